/*
 * Gives servlets request values with empty or false defaults, reads settings from the
 * ConversionSupportAdminTools bundle and from EnvironmentUtil, and uses the environment "Mode"
 * value to choose between test and live keys or webchat hosts. It also trims chat transcript HTML,
 * shortens user names to a first name and initial, and builds a webchat server URL from a scheme
 * and domain. The environment-backed lookups catch their exceptions and fall back to an empty or
 * previous value instead of throwing.
 */
package com.cs.tools.util;

import common.util.BusinessException;
import com.cs.tools.chatbuilder.Util.EnvironmentUtil;

import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

public class StringUtilCWA {
	Logger mLogger = Logger.getLogger(StringUtilCWA.class.getPackage().getName());
	/**
	 * Loaded when each instance is built, so a missing bundle makes the constructor throw
	 * MissingResourceException.
	 */
	ResourceBundle rsb = ResourceBundle.getBundle("ConversionSupportAdminTools");

	

	/**
	 * Never returns null: an absent parameter gives the empty string.
	 */
	public String getParameter(HttpServletRequest request, String param) {
		mLogger.info(" inside the the getParameter method of StrinUtilCWA");
		String paramNew = "";

		if (request.getParameter(param) != null)
			paramNew = request.getParameter(param);
		return paramNew;
	}

	/**
	 * The cast throws ClassCastException, uncaught, when the attribute is not a String.
	 */
	public String getAttribute(HttpServletRequest request, String param) {
		String paramNew = "";

		if (request.getAttribute(param) != null)
			paramNew = (String) request.getAttribute(param);
		return paramNew;
	}

	/**
	 * Only "true" in any letter case gives true; "1", "yes" or an absent parameter all give false.
	 */
	public boolean getBooleanParameter(HttpServletRequest request, String param) {
		boolean flag = false;
		if (request.getParameter(param) != null)
			flag = new Boolean(request.getParameter(param)).booleanValue();
		return flag;
	} 

	/**
	 * The attribute must be a Boolean object, or the cast throws ClassCastException.
	 */
	public boolean getBooleanAttribute(HttpServletRequest request, String param) {
		boolean flag = false;
		if (request.getAttribute(param) != null)
			flag = ((Boolean) request.getAttribute(param)).booleanValue();
		return flag;
	}

	/**
	 * Throws MissingResourceException to the caller for an unknown key.
	 */
	public String getResourceValues(String resourceKey) {
		return rsb.getString(resourceKey);
	}

	/**
	 * Returns whatever EnvironmentUtil returns, or the empty string if that call throws.
	 */
	public String getEnvironmentValues(String resourceKey) {
		String value = "";
		try {
			value = new EnvironmentUtil().getEnvAttribute(resourceKey);
			System.out.println("resource key:....." + resourceKey + " value:......." + value);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Exception occured while fetching the environmental values................");
		}
		return value;
	}

	/**
	 * The test key is read outside the try, so a missing test key throws to the caller; a missing
	 * live key or failed mode lookup is caught and leaves the test value in place.
	 */
	public String getDetailsBasedOnMode(String test, String live) {
		String value = rsb.getString(test);
		try {
			String mode = new EnvironmentUtil().getEnvAttribute("Mode");
			if (mode.equalsIgnoreCase("Live"))
				value = rsb.getString(live);
			else
				value = rsb.getString(test);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Exception occured while accessing the url.............");
		}
		return value;
	}

	/**
	 * Unlike getDetailsBasedOnMode, a Mode of "Beta" also selects the live key, and both keys come
	 * from the environment; a null mode throws inside the try and keeps the test value.
	 */
	public String getEnvDetailsBasedOnMode(String test, String live) {
		String value = getEnvironmentValues(test);
		try {
			String mode = getEnvironmentValues("Mode");
			if (mode.equalsIgnoreCase("Live") || mode.equalsIgnoreCase("Beta"))
				value = getEnvironmentValues(live);
			else
				value = getEnvironmentValues(test);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("Exception occured while accessing the url.............");
		}
		return value;
	}

	public String getCWAImageLocation() {
		return getEnvironmentValues("images_clientwebaccess");
	}

	public String getAnswerconnectUrl() {
		return getEnvironmentValues("signup_url_answerconnect");
	}

	public String getAnswerconnectImageUrl() {
		return getEnvironmentValues("images_answerconnect");
	}

	public String getBillingDocUrl() {
		return getEnvironmentValues("billing_docUrl");
	}

	public String getSwitchboardUrl() {
		return getEnvDetailsBasedOnMode("test_switchboard_url", "live_switchboard_url");
	}

	/**
	 * The replace text is used as a regex, though the indexOf check is literal. With replace
	 * "Agent", "<div>Agent: Hi there</div>  <b>" loses "Agent: Hi there</div>", giving "<div>
	 * <b>", and the space collapse then yields "<div><b>".
	 */
	public String getChatTrimmedMessage(String transcript, String replace) {
		System.out.println("input:" + transcript);
		if (transcript.indexOf(replace) != -1) {

			Pattern pattern = Pattern.compile(replace + "[a-zA-Z0-9: \\.']+</div>");
			Pattern pattern_space1 = Pattern.compile(">\\s+");
			Pattern pattern_space2 = Pattern.compile("\\s+<");

			transcript = replaceBasedOnFlag(transcript, pattern, "");
			transcript = replaceBasedOnFlag(transcript, pattern_space1, ">");
			transcript = replaceBasedOnFlag(transcript, pattern_space2, " <");
		}
		return transcript;

	}

	/**
	 * Returns the input unchanged when the pattern has no match.
	 */
	public String replaceBasedOnFlag(String transcript, Pattern pattern, String replace) {
		Matcher matcher = pattern.matcher(transcript);
		boolean flag = matcher.find();
		if (flag)
			transcript = matcher.replaceAll(replace);
		return transcript;
	}
	
	/**
	 * With "john%20smith" the parts are "john" and "smith", giving "John S."; a single part comes
	 * back unchanged, and only the first two parts are used, so "a%20b%20c" gives "A B.".
	 */
	public String formatUserName(String userName){
		try{
		String agent[] =userName.split("%20");
		
		
		if(!"".equals(userName) && userName !=null){
				mLogger.info("parseResponse      agent length::            " + agent.length);
				if (agent.length > 1) {

					String firstName = agent[0].trim();
					String lastName = agent[1];

					firstName = firstName.trim().substring(0, 1).toUpperCase() + firstName.trim().substring(1);
					mLogger.info("parseResponse       firstName.substring(0,1).toUpperCase() :: " + firstName.substring(0, 1).toUpperCase());
					mLogger.info("parseResponse      firstName.substring(1) ::            " + firstName.substring(1));
					mLogger.info("parseResponse      agent ::            " + firstName);

					userName = firstName + " " + lastName.substring(0, 1).toUpperCase() + ".";
					mLogger.info("parseResponse      agent ::            " + userName);
				
				}
					return userName;
				
			}else{
				// An empty name is replaced by this fixed default.
				userName = "James.M";
			}}catch (Exception e) {
				mLogger.info("Exception Occured in formatUserName Method");
				e.printStackTrace();
			}
			return userName;		
	}
	
	/**
	 * Keeps the last two dot-separated labels, so "chat.example.com" gives "example.com"; a single
	 * label like "localhost" gives the empty string.
	 */
	public String getDomainName(HttpServletRequest request){
		String domainName ="";
		String[] lStringArray = request.getServerName().split("\\.");
		System.out.println(" length = " +lStringArray.length);
		if(lStringArray.length>1){
		domainName = lStringArray[lStringArray.length-2] + "." +lStringArray[lStringArray.length-1];
		}
		return domainName;
		
	}
	
	public String getWebChatServerUrl(String lScheme,String lDomainName){
		String webChatServerUrl = "";
		// Loaded outside the try, so a missing bundle throws to the caller, while a missing key
		// inside is caught and gives the empty string.
		ResourceBundle lResourceBundle =ResourceBundle.getBundle("ConversionSupportAdminTools");
		try{
			String environmentMode = new EnvironmentUtil().getEnvAttribute("Mode");
		
			if("live".equalsIgnoreCase(environmentMode)||"beta".equalsIgnoreCase(environmentMode))
			{
				webChatServerUrl = lScheme.trim() + "://" + lResourceBundle.getString("live.webchat.url").trim() + lDomainName.trim() + ":8082";
			}else if("dev".equalsIgnoreCase(environmentMode)||"staging".equalsIgnoreCase(environmentMode)||"testing".equalsIgnoreCase(environmentMode)){
			 webChatServerUrl = lScheme.trim() + "://" + lResourceBundle.getString("dev.webchat.url").trim() +lDomainName.trim() + ":8082";
			}else if("local".equalsIgnoreCase(environmentMode)){
				 webChatServerUrl = lScheme.trim() + "://" + lResourceBundle.getString("local.webchat.url").trim() +lDomainName.trim() + ":8082";
				}
			mLogger.info("webchat server url = "+webChatServerUrl);
		}catch(BusinessException businessException){
			businessException.printStackTrace();
		}catch(Exception exception){
			exception.printStackTrace();
		}
		return webChatServerUrl;
	
	}

}
