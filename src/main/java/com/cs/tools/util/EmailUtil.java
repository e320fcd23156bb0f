package com.cs.tools.util;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Logger;

/**
 * Sends mail over SMTP; the host and port come from the mail.smtp.host and mail.smtp.port
 * settings, which a system property of the same name overrides.
 */
public class EmailUtil {

	private static Logger mLogger = Logger.getLogger(EmailUtil.class.getPackage().getName());

	/**
	 * Sends an HTML mail and returns whether it was sent.
	 */
	public boolean msgSend(String from, String to, String[] cc, String[] bcc, String subject, String body) {
		try {
			ResourceBundle lSettings = ResourceBundle.getBundle("ConversionSupportAdminTools");
			Properties lProperties = new Properties();
			for (String lKey : new String[] { "mail.smtp.host", "mail.smtp.port" }) {
				lProperties.put(lKey, System.getProperty(lKey, lSettings.getString(lKey)));
			}
			MimeMessage lMessage = new MimeMessage(Session.getInstance(lProperties));
			lMessage.setFrom(new InternetAddress(from));
			lMessage.addRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
			for (String lAddress : cc) {
				lMessage.addRecipient(Message.RecipientType.CC, new InternetAddress(lAddress));
			}
			for (String lAddress : bcc) {
				lMessage.addRecipient(Message.RecipientType.BCC, new InternetAddress(lAddress));
			}
			lMessage.setSubject(subject, "UTF-8");
			lMessage.setContent(body, "text/html; charset=UTF-8");
			Transport.send(lMessage);
			return true;
		} catch (Exception e) {
			mLogger.error("Exception in EmailUtil::msgSend " + e.getMessage());
			e.printStackTrace();
			return false;
		}
	}
}
