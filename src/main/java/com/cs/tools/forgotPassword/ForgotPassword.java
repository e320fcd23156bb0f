/*
 * Builds and sends a password-reset email for a login name. sendMailToResetPassword first confirms
 * the login exists through UserNameExist. It then pulls first name, last name and brand domain
 * from getAccountDetails. The environment Mode picks a host prefix and subject, and the brand
 * domain picks the template, sender, subject and link. The account table, extended with mailId,
 * username and passwordUrl, is rendered by VelocityUtil into the body that EmailUtil sends. All
 * text values come from the ConversionSupportAdminTools bundle held in the static rsb, which every
 * method shares.
 */
package com.cs.tools.forgotPassword;

import com.acti.cms.services.IContactService;
import com.acti.common.services.ICommonService;
import com.acti.manager.DispatchService;

import com.cs.tools.util.EmailUtil;
import com.cs.tools.chatbuilder.Util.EnvironmentUtil;
import common.util.VelocityUtil;

import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class ForgotPassword {
	
	private static Logger mLogger = Logger.getLogger(ForgotPassword.class.getPackage().getName());
	private static ResourceBundle rsb = ResourceBundle.getBundle("ConversionSupportAdminTools");	
	
	/**
	 * Maps a domain name to a brand value from the bundle by case-sensitive substring tests, and
	 * the first match in the order shown wins. For example, "mail.answerconnect.com" yields the
	 * brand_answerconnect value, a name matching none yields the empty string, and a null
	 * domainName throws NullPointerException.
	 */
	public static String getDomainAbbr(String domainName) {
		String domainAbbr = "";
		if (domainName.indexOf("answerconnect") != -1) {
			domainAbbr = rsb.getString("brand_answerconnect");
		} else if (domainName.indexOf("answerforce") != -1) {
			domainAbbr = rsb.getString("brand_answerforce");
		} else if (domainName.indexOf("voicecurve") != -1) {
			domainAbbr = rsb.getString("brand_voicecurve");
		} else if (domainName.indexOf("clientwebaccess") != -1) {
			domainAbbr = rsb.getString("brand_clientwebaccess");
		} else if(domainName.indexOf("conversionsupport") != -1) {
			domainAbbr = rsb.getString("brand_conversionsupport");
		}
		mLogger.info("inside clientlogin:getDomainName:domainAbbr:............."
				+ domainAbbr + "domainName:........." + domainName);
		return domainAbbr;
	}
	
	/**
	 * Returns the bundle value unchanged, and getString throws MissingResourceException for an
	 * absent key. Callers below join these values as-is with no separator added.
	 */
	public String getResourceValues(String resourceKey) {
		String value = "";

		value = rsb.getString(resourceKey);

		mLogger.info("From Application Resource Properties.....value:.." + value);
		return value;
	}
	
	/**
	 * Returns one of four messages: login missing, mail sent, send refused by EmailUtil, or "Mail
	 * Not Sent Successfully" for any exception along the way. The local flag only chooses between
	 * the two send outcomes and is never returned.
	 */
	public String sendMailToResetPassword(String newClientLoginId) {
		boolean flag = false;
		String message = "Error occurred";
		String mailId = newClientLoginId;
		String fromAddress = "";
	    String subject = "";
	    String lCSMailSubject = "";
		mLogger.info("sendMailToResetPassword:..................." + mailId);

		//Check UserName Exists
		if (!UserNameExist(newClientLoginId)) {
			flag = false;
			message = "Login Name doesnt exists";
		} else {
			// Send Mail to Reset the Password
			Hashtable ht = new Hashtable();
			try {
				// If the contact service call fails, getAccountDetails returns null and the first
				// ht.get throws, which ends in the catch below.
				ht = getAccountDetails(mailId, "", "resetPassword");
				String firstName = (String)ht.get("firstName");
				String lastName = (String)ht.get("lastName");
				String url = (String)ht.get("branddomain");
				mLogger.info(" firstName " + firstName + " lastName " + lastName + " url "  + url);
				
				// Mode sets the host prefix: local gives "LOCAL.", staging or testing gives
				// "staging.", beta gives "beta.", dev gives "dev." and live gives "login.". Any
				// other value leaves modePartOfUrl null, and a null Mode throws here. The mode
				// subject is used only for conversionsupport domains.
				String mode = new EnvironmentUtil().getEnvAttribute("Mode");
				mLogger.info(" mode is : " + mode);
				
				String modePartOfUrl = null;
				if (mode.equalsIgnoreCase("local")){
					modePartOfUrl = "LOCAL.";
					lCSMailSubject = rsb.getString("cs_resetpassword_local_subject");
				} else if (mode.equalsIgnoreCase("staging") || mode.equalsIgnoreCase("testing")){
					modePartOfUrl = "staging.";
					lCSMailSubject = rsb.getString("cs_resetpassword_staging_subject");
				} else if (mode.equalsIgnoreCase("beta")){
					modePartOfUrl = "beta.";
					lCSMailSubject = rsb.getString("cs_resetpassword_subject");
				} else if (mode.equalsIgnoreCase("dev")){
					modePartOfUrl = "dev.";
					lCSMailSubject = rsb.getString("cs_resetpassword_dev_subject");
				} else if (mode.equalsIgnoreCase("live")) {
					modePartOfUrl = "login.";
					lCSMailSubject = rsb.getString("cs_resetpassword_subject");
				} 
				mLogger.info(" modePartOfUrl is : " + modePartOfUrl);
				mLogger.info("CS Subject : " + lCSMailSubject);
				
				// Template, sender, subject and link depend on the brand domain
				String linkUrl =null;
				String lTemplateUrlString;
				
				// Only brand domains containing "conversionsupport" (any case) get the
				// mode-specific subject and their own sender and template. Every other domain
				// shares the clientwebaccess template, one subject and one sender.
				if(url.toLowerCase().contains("conversionsupport")) {
					mLogger.info("Mail to ConversionSupport Clients");
					subject = lCSMailSubject;
					
					mLogger.info( "Subject For Conversion Support Mails : :" +subject);

					fromAddress = rsb.getString("cs_fromAddress_changepassword");
					
					lTemplateUrlString = getResourceValues("template_conversionsupport");
					lTemplateUrlString += getResourceValues("templateName_forgotPasswordMail");
					mLogger.info("constructMailBody:: TeplateUrlString = " + lTemplateUrlString);
					
					linkUrl = getResourceValues("access.conversionSupport.brandSiteUrl");
					linkUrl = modePartOfUrl + linkUrl + "resetpassword?loginid="+URLEncoder.encode(mailId, "UTF-8")+"&source=Email";
					mLogger.info("sendMailToResetPassword:link url..................."+linkUrl);
	                
				} else { 
					lTemplateUrlString = getResourceValues("template_clientwebaccess");
					lTemplateUrlString += getResourceValues("templateName_forgotPasswordMail");
					mLogger.info("constructMailBody:: TeplateUrlString = " + lTemplateUrlString);
					
					subject = rsb.getString("subject_resetPassword");
					fromAddress = rsb.getString("fromAddress_resetPassword");
					
					if(url.toLowerCase().contains("answerconnect")){
						linkUrl = getResourceValues("access.answerConnect.brandSiteUrl");	
					}
					else if(url.toLowerCase().contains("voicecurve")){
						linkUrl = getResourceValues("access.voiceCurve.brandSiteUrl");
					}
					else if(url.toLowerCase().contains("answerforce")){
						linkUrl = getResourceValues("access.answerForce.brandSiteUrl");
					}
					else {
						linkUrl = getResourceValues("access.clientWebAccess.brandSiteUrl");
					}
					// These brands use the path redirect/resetPassword with a mailId parameter
					// instead of the conversionsupport path, with the same prefix and encoding.
					linkUrl = modePartOfUrl + linkUrl + "redirect/resetPassword?mailId="+URLEncoder.encode(mailId, "UTF-8");
					mLogger.info("sendMailToResetPassword:link url..................."+linkUrl);
					
				}
				// The account details table is reused as the template data, so its own fields
				// reach the template alongside these three keys.
				ht.put("mailId",mailId);
				ht.put("username", firstName+" "+lastName);	
				ht.put("passwordUrl", linkUrl);
				
				// A template string that is not a valid URL makes new URL throw
				// MalformedURLException, which also lands in the catch.
				VelocityUtil v = new VelocityUtil(new URL(lTemplateUrlString), ht);

				mLogger.info("rendered text from template:......."
						+ v.getRenderedText());

				String mailBody = v.getRenderedText();

				String[] cc = {};
				String[] bcc = {};

				mLogger.info("subject:............" + subject
						+ " fromAddress:...." + fromAddress + "mailBody"
						+ mailBody);
				
				flag = new EmailUtil().msgSend(fromAddress, mailId, cc, bcc, subject, mailBody);

				if (flag) {
					mLogger.info("Your password is sent to your Email");
					message = "Your password is sent to your Email";
					flag = true;
				} else {
					mLogger.info("Could not reset the password. Please try again.");
					message = "Could not reset the password. Please try again.";
					flag = false;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				mLogger
						.info("Exception occured while sending the mail to reset the password..............");
				message = "Mail Not Sent Successfully";
			}

		}

		return message;
	}
	
	
	
	/**
	 * Asks the common service whether the trimmed login exists. Any exception, including one from
	 * a null login, is logged and returns false, which the caller reports as an unknown login.
	 */
	public boolean UserNameExist(String newClientLoginId) {
		DispatchService objDispatchService = DispatchService
				.initializeManager();
		boolean userExist = false;
		ICommonService lCommonService = null;
		try {
			lCommonService = objDispatchService.getCommonServiceInstance();
			mLogger.info("SBCoreHelperClass:UserNameExist.........."
					+ newClientLoginId);

			userExist = lCommonService.getUserNameAlreadyExist(newClientLoginId
					.trim());
		} catch (Exception ex) {
			ex.printStackTrace();
			mLogger.info("SBCoreHelperClass:Exception occured in UserNameExist ");
		}

		return userExist;

	}
	
	/**
	 * Returns the contact service's details for the login, or null when that call throws.
	 */
	public Hashtable getAccountDetails(String lCustomerId, String lcustomerPassword, String operation) {
		Hashtable htBrandCode = null;
		IContactService lContactService = null;
		DispatchService objDispatchService = DispatchService.initializeManager();
		mLogger.info("SBCoreHelperClass:getBrandCode Started...............");
		try {
			lContactService = objDispatchService.getContactServiceInstance();
			htBrandCode = lContactService.getBrandDetails(lCustomerId, lcustomerPassword, operation);
		} catch (Exception ex) {
			mLogger.error("SBCoreHelperClass::Method getBrandCode::Exception Occured:");
			ex.printStackTrace();
		}
		mLogger.info("SBCoreHelperClass:getBrandCode Finished...............");
		return htBrandCode;
	}
}
