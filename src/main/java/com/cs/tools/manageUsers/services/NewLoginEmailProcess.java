/*
 * Builds and sends a welcome email carrying new login credentials, in two variants: one chosen by
 * an action ("login" or "signup") and one for a branded CWA login DTO. Each public method reads
 * the deployment mode from JNDI and appends a template name to a base template URL taken from
 * resources. It then asks its private helper for a Hashtable of template values, renders the
 * template with Velocity and sends it through EmailUtil, with the sender and bcc list picked by
 * mode. The helpers return null on any exception, which the senders turn into a false result.
 */
package com.cs.tools.manageUsers.services;

import com.cs.tools.manageUsers.objects.DTO.CWALoginDTO;
import com.cs.tools.manageUsers.objects.DTO.LoginDTO;
import com.cs.tools.util.StringUtilCWA;

import com.cs.tools.util.EmailUtil;
import com.cs.tools.chatbuilder.Util.EnvironmentUtil;
import common.util.VelocityUtil;

import java.net.URL;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.naming.InitialContext;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class NewLoginEmailProcess
{
	/**
	 * The logger is named after the package rather than the class, so its level follows the
	 * package's log4j settings.
	 */
	private static Logger mLogger = Logger.getLogger(NewLoginEmailProcess.class.getPackage().getName());
	/**
	 * A per-instance helper that resolves resource keys to strings; the template URL is built from
	 * two of its lookups.
	 */
	StringUtilCWA objStringUtilCWA = new StringUtilCWA();
	/**
	 * Loaded once when the class initialises, so a missing bundle makes class loading fail. A
	 * missing key makes getString throw MissingResourceException inside the callers' try blocks,
	 * which ends in false or null.
	 */
	private static ResourceBundle rsb = ResourceBundle
			.getBundle("ConversionSupportAdminTools");
	
	// Reads the deployment mode from the JNDI environment; null if the lookup fails
	private String getEnvAttribute()
	{
		String lMode ="";
		try
		{
			// A fresh InitialContext is made on every call, and the value is the component's
			// environment entry named Mode, cast to String.
			InitialContext	LInitContext	= new InitialContext();  
			lMode						=(String)LInitContext.lookup("java:comp/env/Mode");
			mLogger.info("Mode Value stored in the server.xml file ==> "+lMode);
			return lMode;
		}
		catch (Exception e) 
		{
			mLogger.error("Caught Naming Exception: ", e);
			e.printStackTrace();
		}
		// Reached only after an exception, so callers receive null rather than the empty default.
		return null;
	}
	
	/**
	 * Returns true only when the mode matches a send branch and msgSend reports success. A mode
	 * matching no branch sends nothing and returns false.
	 */
	public boolean newLoginSetupSendMail(LoginDTO loginDto, String action) 
	{
		boolean flag = false;
		try 
		{
			// The literal text "null" counts as a missing action, so a parameter rendered as
			// "null" still selects the login template.
			if(action==null || "null".equalsIgnoreCase(action) || "".equalsIgnoreCase(action)) {
				action="login";
			}
			String lMode = getEnvAttribute();
			mLogger.info("newLoginSetupSendMail started ");
			Hashtable ht = null;

			// The URL is the base plus one template name: "login" and "signup" each append their
			// own key, and any other action keeps only the base, which is then fetched as the
			// template.
			String lTemplateUrlString = objStringUtilCWA.getResourceValues("template_clientwebaccess");
			if("login".equalsIgnoreCase(action)) {
				lTemplateUrlString += objStringUtilCWA.getResourceValues("templ_NewLoginCreationClientMail");
			}
			
			if("signup".equalsIgnoreCase(action)) {
				lTemplateUrlString += objStringUtilCWA.getResourceValues("templ_NewChatAccountCreationClientMail");
			}
			
			mLogger.info("constructMailBody:: TeplateUrlString = " + lTemplateUrlString);

			mLogger.info("going to fetch client login details");

			// If the helper returns null, this throws and the catch below turns it into false
			// before any template is fetched.
			ht = getClientDetailsForEmail(loginDto, action);
			if (ht == null) 
			{
				throw new Exception("Hashtable for client details is null");
			}

			// VelocityUtil fetches the URL and renders it with the table as context. A malformed
			// URL throws MalformedURLException and the method returns false.
			VelocityUtil v = new VelocityUtil(new URL(lTemplateUrlString), ht);
			String mailBody = v.getRenderedText();

			String fromAddress = "";
			String toAddress = "";
			String subject = "";
			String mailId = "";

			// The subject and recipient are read back from the helper's table, so its key names
			// must match these.
			subject = (String) ht.get("brandSubject");
			mailId = (String) ht.get("clientEmailId");

			String[] cc = new String[0];
			String[] bcc = new String[] {"sales@acme.example","user1@company.example" ,"user2@company.example"};
			String[] bccToLocalDevStaging = new String[] {"user1@company.example" ,"user3@company.example","user4@company.example","user5@company.example","user6@company.example","user7@company.example","qa-team@company.example"};
			fromAddress = rsb.getString("fromAddress_ChatAccountSetupService");
			// A case-insensitive mode match picks the bcc list: LIVE or BETA use the first list,
			// while LOCAL, staging and dev use the longer list. A null mode makes this call throw,
			// and the catch converts that to false.
			if(lMode.equalsIgnoreCase("LIVE") || lMode.equalsIgnoreCase("BETA"))
			{
				if (new EmailUtil().msgSend(fromAddress, mailId, cc, bcc, subject, mailBody))
				{
					mLogger.info("Mail Sent Successfully to " + mailId);
					flag = true;
				} 
				else 
				{
					mLogger.info("Mail Not Sent Successfully to clientMailId" + mailId);
					flag = false;
				}	
			}
			if(lMode.equalsIgnoreCase("LOCAL"))
			{
				
				if (new EmailUtil().msgSend(fromAddress, mailId, cc, bccToLocalDevStaging, subject, mailBody))
				{
					mLogger.info("Mail Sent Successfully to " + mailId);
					flag = true;
				} 
				else 
				{
					mLogger.info("Mail Not Sent Successfully to  user2@company.example");
					flag = false;
				}
			}
			
			if(lMode.equalsIgnoreCase("staging") || lMode.equalsIgnoreCase("dev"))
			{
				if (new  EmailUtil().msgSend(fromAddress, mailId, cc, bccToLocalDevStaging, subject, mailBody))
				{
					mLogger.info("Mail Sent Successfully to " + mailId);
					flag = true;
				} 
				else 
				{
					mLogger.info("Mail Not Sent Successfully to " + mailId);
					flag = false;
				}
			}


		}
		catch (Exception ex)
		{
			// The sends are the last steps and each branch sets the flag only after msgSend
			// returns, so any exception leaves the result false. Only the message is logged here.
			mLogger.info(ex.getMessage());
			ex.printStackTrace();
		}
		return flag;
	}
	
	
	/**
	 * Builds the Velocity context. Hashtable rejects null values, so a null password, unique PIN
	 * or, for signup, subaccount number throws NullPointerException and the method returns null.
	 * Null first or last names instead become the text "null".
	 */
	private Hashtable getClientDetailsForEmail(LoginDTO loginDto, String action) 
    {
		try
		{

			Hashtable lClientHashtable	= new Hashtable();
			
			String mailId = loginDto.getLoginMailId();
			// brandCode is fixed, so the branch below always runs and the initial subject is
			// always replaced from the bundle.
			String brandCode = "cosu";
			String brandLogoUrl = "";
			String brandSiteUrl = "";
			String brandSubject = "Login Credentials for Acme Portal";
			String firstName = loginDto.getFirstName();
			String lastName = loginDto.getLastName();
			String password = loginDto.getPassword();
			String subdomain = loginDto.getSubDomain();
			String uniquePin  = loginDto.getUniquepin();
			
			// A blank or whitespace-only subdomain falls back to "login", so "" gives login
			// followed by the domain. A non-blank value is used untrimmed.
			if(subdomain==null || "".equals(subdomain.trim())) {
				subdomain ="login";
			}
			String loginURL = subdomain +".acme.example";
			
			String lSubaccountNumber = null;

			mLogger.info("mailId with clientName :"+ mailId+" : "+firstName + " "+lastName);

			if(brandCode.equalsIgnoreCase("cosu")) {
				brandLogoUrl = rsb.getString("conversionSupport.brandLogoUrl");
				brandSiteUrl = rsb.getString("conversionSupport.brandSiteUrl");
				brandSubject = rsb.getString("conversionSupport.login.subject");
				
				// A second mode lookup through EnvironmentUtil, separate from getEnvAttribute.
				// Local, staging and dev get their own subject keys, while live, beta and any
				// other mode keep the login subject.
				String mode = new EnvironmentUtil().getEnvAttribute("Mode");
				mLogger.info(" mode is : "+mode);
				if(mode.equalsIgnoreCase("local")) {
					brandSubject = rsb.getString("conversionSupport.local.subject");
				}else if(mode.equalsIgnoreCase("staging")) {
					brandSubject = rsb.getString("conversionSupport.staging.subject");
				}else if(mode.equalsIgnoreCase("dev")) {
					brandSubject = rsb.getString("conversionSupport.dev.subject");
				}else if(mode.equalsIgnoreCase("live") || mode.equalsIgnoreCase("beta")) {
					brandSubject = rsb.getString("conversionSupport.login.subject");
				}
				
				mLogger.info("BrandSubject for Acme ::"+brandSubject);
			}
			
			lClientHashtable.put("clientEmailId", mailId);
			lClientHashtable.put("clientPassword", password);
			lClientHashtable.put("clientName", firstName + " " + lastName);
			lClientHashtable.put("brandLogoUrl", brandLogoUrl);
			lClientHashtable.put("brandSiteUrl", brandSiteUrl);
			lClientHashtable.put("brandSubject", brandSubject);
			lClientHashtable.put("loginURL", loginURL);
			lClientHashtable.put("uniquePin", uniquePin);
			
			// Only the signup template receives the subaccount number, under the key
			// lSubaccountNumber.
			if("signup".equalsIgnoreCase(action)) {
				lSubaccountNumber = loginDto.getSubaccountNumber();
				lClientHashtable.put("lSubaccountNumber", lSubaccountNumber);
			}
			
			mLogger.info("webChatSetupSendMail:..." + mailId + " and Brandcode: " + brandCode + " "
					+ "and Brandcode: " + brandCode+ " brandLogoUrl : "
					+ brandLogoUrl+" : " + brandSubject + " : " + lSubaccountNumber);
			return lClientHashtable;
		} 
		catch (Exception e)
		{
			mLogger
			.info("Exception occurred while retrieving client details putting into Hashtable");
			e.printStackTrace();
		}
		return null;
    }
	
	
	/**
	 * Follows the same pipeline as newLoginSetupSendMail but uses the CWA template and one bcc
	 * list for every mode. LOCAL sends from a fixed literal sender instead of the bundle address,
	 * staging uses the bundle address, and dev or any other mode sends nothing and returns false.
	 */
	public boolean newLoginSetupSendMailCWA(CWALoginDTO loginDto) 
	{
		boolean flag = false;
		try 
		{
			String lMode = getEnvAttribute();
			mLogger.info("newLoginSetupSendMail started ");
			Hashtable ht = null;

			String lTemplateUrlString = objStringUtilCWA.getResourceValues("template_clientwebaccess");
			lTemplateUrlString += objStringUtilCWA.getResourceValues("templ_NewLoginCreationClientMailCWA");
			
			
			mLogger.info("constructMailBody:: TeplateUrlString = " + lTemplateUrlString);

			mLogger.info("going to fetch client login details");

			ht = getClientDetailsForEmailCWA(loginDto);
			if (ht == null) 
			{
				throw new Exception("Hashtable for client details is null");
			}

			VelocityUtil v = new VelocityUtil(new URL(lTemplateUrlString), ht);
			String mailBody = v.getRenderedText();

			String fromAddress = "";
			String toAddress = "";
			String subject = "";
			String mailId = "";

			subject = (String) ht.get("brandSubject");
			mailId = (String) ht.get("clientEmailId");

			String[] cc = new String[0];
			String[] bcc = new String[] {"user1@company.example" ,"user2@company.example"};
			fromAddress = rsb.getString("fromAddress_ChatAccountSetupServiceCWA");
			if(lMode.equalsIgnoreCase("LIVE") || lMode.equalsIgnoreCase("BETA"))
			{
				if (new EmailUtil().msgSend(fromAddress, mailId, cc, bcc, subject, mailBody))
				{
					mLogger.info("Mail Sent Successfully to " + mailId);
					flag = true;
				} 
				else 
				{
					mLogger.info("Mail Not Sent Successfully to clientMailId" + mailId);
					flag = false;
				}	
			}
			if(lMode.equalsIgnoreCase("LOCAL"))
			{
				
				if (new EmailUtil().msgSend("sender@mail.example", mailId, cc, bcc, subject, mailBody))
				{
					mLogger.info("Mail Sent Successfully to " + mailId);
					flag = true;
				} 
				else 
				{
					mLogger.info("Mail Not Sent Successfully to  user2@company.example");
					flag = false;
				}
			}
			
			if(lMode.equalsIgnoreCase("staging"))
			{
				if (new  EmailUtil().msgSend(fromAddress, mailId, cc, bcc, subject, mailBody))
				{
					mLogger.info("Mail Sent Successfully to " + mailId);
					flag = true;
				} 
				else 
				{
					mLogger.info("Mail Not Sent Successfully to " + mailId);
					flag = false;
				}
			}


		}
		catch (Exception ex)
		{
			mLogger.info(ex.getMessage());
			// Besides the info message, the full exception is logged at ERROR level with its stack
			// trace.
			mLogger.log(org.apache.log4j.Level.ERROR,"Exception has occurred.", ex);
			ex.printStackTrace();
		}
		return flag;
	}
	
	
	/**
	 * Builds the context for the CWA template. The subject defaults to "Login Credentials for "
	 * plus the brand name, and a null brand name throws on the first comparison and yields null.
	 * Nothing replaces a missing subdomain here, so a null subdomain renders as "null." before the
	 * host.
	 */
	private Hashtable getClientDetailsForEmailCWA(CWALoginDTO loginDto) 
    {
		try
		{

			Hashtable lClientHashtable	= new Hashtable();
			
			String mailId = loginDto.getLoginMailId();
			String brandCode = "cosu";
			String brandLogoUrl = "";
			String brandSiteUrl = "";
			String brandSubject = "Login Credentials for "+loginDto.getBrandName();
			String firstName = loginDto.getFirstName();
			String lastName = loginDto.getLastName();
			String password = loginDto.getPassword();
			String subdomain = loginDto.getSubDomain();
			String brandName = loginDto.getBrandName();
			
			String loginURL = subdomain +".access.portal-two.example";
			
			String lSubaccountNumber = null;

			mLogger.info("mailId with clientName :"+ mailId+" : "+firstName + " "+lastName);

			// The three brand checks are independent and case-insensitive. A brand matching none
			// keeps empty logo and site URLs and the default subject.
			if(brandName.equalsIgnoreCase("answerconnect")) {
				brandLogoUrl = rsb.getString("answerConnect.brandLogoUrl");
				brandSiteUrl = rsb.getString("answerConnect.brandSiteUrl");
				brandSubject = rsb.getString("answerConnect.login.subject");
			}
			
			if(brandName.equalsIgnoreCase("voicecurve")) {
				brandLogoUrl = rsb.getString("voicecurve.brandLogoUrl");
				brandSiteUrl = rsb.getString("voiceCurve.brandSiteUrl");
				brandSubject = rsb.getString("voicecurve.login.subject");
			}
			
			if(brandName.equalsIgnoreCase("answerforce")) {
				brandLogoUrl = rsb.getString("answerForce.brandLogoUrl");
				brandSiteUrl = rsb.getString("answerForce.brandSiteUrl");
				brandSubject = rsb.getString("answerForce.login.subject");
			}
			
			// This table gets no unique PIN or subaccount number, so the CWA template sees only
			// these seven keys, and a null password or email throws NullPointerException here.
			lClientHashtable.put("clientEmailId", mailId);
			lClientHashtable.put("clientPassword", password);
			lClientHashtable.put("clientName", firstName + " " + lastName);
			lClientHashtable.put("brandLogoUrl", brandLogoUrl);
			lClientHashtable.put("brandSiteUrl", brandSiteUrl);
			lClientHashtable.put("brandSubject", brandSubject);
			lClientHashtable.put("loginURL", loginURL);
			
			
			mLogger.info("webChatSetupSendMail:..." + mailId + " and Brandcode: " + brandCode + " "
					+ "and Brandcode: " + brandCode+ " brandLogoUrl : "
					+ brandLogoUrl+" : " + brandSubject + " : " + lSubaccountNumber);
			return lClientHashtable;
		} 
		catch (Exception e)
		{
			mLogger
			.info("Exception occurred while retrieving client details putting into Hashtable");
			mLogger.log(org.apache.log4j.Level.ERROR,"Exception has occurred.", e);
			e.printStackTrace();
		}
		return null;
    }
	
	
}
