/*
 * Sends a chat account setup email that carries an HTML-escaped script tag. The server mode is
 * read from JNDI, and if that lookup fails nothing is sent. The body is rendered with VelocityUtil
 * from a template URL built out of two resource values, using the variables from
 * createHashtableForEmail. The mode then picks the recipients: LIVE or BETA sends to the
 * client-services address and then the given address, staging to the given address, and LOCAL to
 * the given address from a fixed sender. Any other mode sends nothing.
 */
package com.cs.tools.chatbuilder;

import com.cs.tools.util.StringUtilCWA;

import com.cs.tools.util.EmailUtil;
import common.util.VelocityUtil;

import java.net.URL;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.naming.InitialContext;

import org.apache.log4j.Logger;

public class ChatAccountSetUpEmailProcess {

	private static Logger mLogger = Logger
			.getLogger(ChatAccountSetUpEmailProcess.class.getPackage().getName());

	StringUtilCWA objStringUtilCWA = new StringUtilCWA();

	/**
	 * Loaded once when the class initialises; it supplies the sender, client-services recipient
	 * and brand values.
	 */
	private static ResourceBundle rsb = ResourceBundle
			.getBundle("ConversionSupportAdminTools");

	/**
	 * Returns null on any lookup failure, including a bound value that is not a String, since the
	 * ClassCastException is caught too. Callers treat null as "do not send".
	 */
	public String getEnvAttribute() {

		String lMode = "";
		try {
			InitialContext LInitContext = new InitialContext();
			lMode = (String) LInitContext
					.lookup("java:comp/env/Mode");
			mLogger.info("Mode Value stored in the server.xml file ==> " + lMode);
		} catch (Exception e) {
			mLogger.error("Caught Naming Exception: ", e);
			e.printStackTrace();
			return null;
		}
		return lMode;
	}

	/**
	 * flag starts false, so an unmatched mode returns false. In LIVE or BETA two mails go out and
	 * flag holds only the second outcome: first sent and second failed gives false. Any exception
	 * returns false.
	 */
	public boolean sendCodeSnippet(String toAddress, String lScriptTag) {

		boolean flag = false;
		
		String lMode = getEnvAttribute();
		mLogger.info("EnvAttribute returned : " + lMode);
		mLogger.info("lScriptTag from parameter " + lScriptTag);
		if (lMode == null) {
			mLogger.info("cant send email because getEnvAttribute() returned : " + lMode);
			return false;
		} 
		
		// replaceAll takes a regex, but < and > have no special meaning there. For example,
		// <script src=x> becomes &lt;script src=x&gt;. Null or empty tags pass through unchanged.
		if (lScriptTag!=null && !lScriptTag.equals("")){
			// Escape angle brackets so the tag shows as text in the mail
			lScriptTag = lScriptTag.replaceAll("<", "&lt;");
			lScriptTag = lScriptTag.replaceAll(">", "&gt;");
			}
		mLogger.info("Script tag in webChatSetupSendMail method  "
				+ lScriptTag);

		Hashtable ht = null;
		VelocityUtil v;
		
		// A malformed concatenated URL throws when new URL is called inside the try, so the method
		// returns false.
		String lTemplateUrlString=objStringUtilCWA.getResourceValues("template_clientwebaccess");
		lTemplateUrlString+=objStringUtilCWA.getResourceValues("templ_ChatAccountSetupClientMail");
		mLogger.info("TeplateUrlString = " + lTemplateUrlString);
		try {
			ht = createHashtableForEmail(toAddress, lScriptTag);
			if (ht != null) {
				v = new VelocityUtil(new URL(
						lTemplateUrlString), ht);

			} else {
				// Turns a failed hashtable build into an exception, so the method returns false.
				throw new Exception("Hashtable for client details is null");
			}
			
			//Calling Velocity Util to get Mail Body
			String mailBody = v.getRenderedText();
			mLogger.info("constructMailBody:: " + mailBody);

			// The subject is the bundle's brand subject placed in the hashtable.
			String subject = (String) ht.get("brandSubject");
			String mailId = (String) ht.get("clientEmailId");
			String[] cc = {};
			String[] bcc = { "ops1@mail.example","ops2@mail.example" };
			String fromAddress = rsb.getString("fromAddress_ChatAccountSetupService");
			String toClientServicesAddress=rsb.getString("toAddress_ChatAccountSetupService");
			// Mode matching ignores case; the checks are separate ifs, but the values are
			// distinct, so at most one branch runs.
			if(lMode.equalsIgnoreCase("LIVE") || lMode.equalsIgnoreCase("BETA")){
			// CLIENT SERVICES
			if (new EmailUtil().msgSend(fromAddress, toClientServicesAddress, cc,
					bcc, subject, mailBody)) {
				mLogger.info("Mail Sent Successfully to "+toClientServicesAddress);
				flag = true;
			} else {
				mLogger.info("Mail Not Sent to "+toClientServicesAddress);
				flag = false;
			}		
			// CLIENT SERVICES
			// CLIENT
			if (new EmailUtil().msgSend(fromAddress, toAddress, cc,
					bcc, subject, mailBody)) {
				mLogger.info("Mail Sent Successfully to : " + toAddress);
				flag = true;
			} else {
				mLogger.info("Mail Not Sent Successfully to :  ops2@mail.example");
				flag = false;
			}		
			// CLIENT
			}
			// STAGING
			if (lMode.equalsIgnoreCase("staging")){
			if (new EmailUtil().msgSend(fromAddress, toAddress, cc,
			bcc, subject, mailBody)) {
			mLogger.info("Mail Sent Successfully to : " + toAddress);
			flag = true;
			} else {
			mLogger.info("Mail Not Sent Successfully to : " + toAddress);
			flag = false;
			}
			}
			// STAGING

//			LOCAL
			if (lMode.equalsIgnoreCase("LOCAL")){
			if (new EmailUtil().msgSend("tester@mail.example", toAddress, cc,
			bcc, subject, mailBody)) {
			mLogger.info("Mail Sent Successfully to : " + toAddress);
			flag = true;
			} else {
			mLogger.info("Mail Not Sent Successfully to : " + toAddress);
			flag = false;
			}
			}
//			LOCAL

		} catch (Exception ex) {
			mLogger.info("Exception message : "
					+ ex.getMessage());
			ex.printStackTrace();
			return false;
		}

		return flag;

	}



	/**
	 * Builds the Velocity variables. clientName is always a single space because both name parts
	 * are empty. The default subject is replaced by the bundle value. Returns null on any
	 * exception, for example a missing bundle key. A null toAddress or lScriptTag also returns
	 * null, because Hashtable.put throws NullPointerException for null values.
	 */
	public Hashtable createHashtableForEmail(String toAddress, String lScriptTag){

		try {

			Hashtable lClientHashtable = new Hashtable();

			String mailId = toAddress;
			String brandCode = "cosu";

			String brandLogoUrl = "";
			String brandSiteUrl = "";
			String brandSubject = "Chat Account Setup";

			String firstName = "";
			String lastName = "";

			mLogger.info("mailId with clientName :" + mailId + " : " + firstName
					+ " " + lastName);
			brandLogoUrl = rsb.getString("conversionSupport.brandLogoUrl");
			brandSiteUrl = rsb.getString("conversionSupport.brandSiteUrl");
			brandSubject = rsb.getString("conversionSupport.brandSubject");


			lClientHashtable.put("clientEmailId", mailId);
			lClientHashtable.put("clientName", firstName + " " + lastName);
			lClientHashtable.put("lScriptTag", lScriptTag );
			lClientHashtable.put("brandLogoUrl", brandLogoUrl);
			lClientHashtable.put("brandSiteUrl", brandSiteUrl);
			lClientHashtable.put("brandSubject", brandSubject);
			mLogger.info("webChatSetupSendMail:..." + mailId
					+ " and Brandcode: " + brandCode + " " + "and Brandcode: "
					+ brandCode + " brandLogoUrl : " + brandLogoUrl + " : "
					+ brandSubject);
			return lClientHashtable;
		} catch (Exception e) {
			mLogger.info("Exception occurred while retrieving client details putting into Hashtable");
			e.printStackTrace();
			return null;
		}
	}

}
