/*
 * Tests the forgotten-password mail and the password reset against the test database, reading sent
 * mail back with TestDatabase.inbox. setUp adds three brands, one account for each brand and one
 * login per account, all with the password md5('old'). The mail test shows that the brand of the
 * login's account decides the sender, the subject and the form of the reset link, with LOCAL both
 * as the subject prefix and as the host prefix. The reset test checks that only the named login's
 * password changes.
 */
package com.cs.tools.forgotPassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cs.tools.TestDatabase;
import com.cs.tools.forgotPassword.resetpassword.ResetPassword;
import com.icegreen.greenmail.util.GreenMailUtil;

/** The forgotten password mail and the password reset. */
public class ForgotPasswordTest extends TestDatabase {

	@BeforeClass
	public static void setUp() throws Exception {
		// Each login is kim@<pin>.example, built from its account's unique pin, so every login
		// belongs to one brand: PIN50 to 501, PIN51 to 502 and PIN52 to 503.
		TestDatabase.execute("insert into contactmanagementsystem.brands (brandid, brandname, branddomain) values "
				+ "(501, 'conversionsupport', 'www.conversionsupport.example'), (502, 'answerconnect', 'www.answerconnect.example'), (503, 'clientwebaccess', 'www.clientwebaccess.example')",
				"insert into answerconnect.account (accountnumber, uniquepin, brandid) values ('850001', 'PIN50', 501), ('850002', 'PIN51', 502), ('850003', 'PIN52', 503)",
				"insert into contactmanagementsystem.people (firstname, lastname, uniquepin, login, passnew, accountid) "
						+ "select 'Kim', 'Lo', uniquepin, 'kim@' || uniquepin || '.example', md5('old'), accountid from answerconnect.account where accountnumber in ('850001', '850002', '850003')");
	}

	@Test
	public void resetLinkIsMailedForTheBrandAndMode() throws Exception {
		ForgotPassword lForgot = new ForgotPassword();

		assertEquals("Your password is sent to your Email", lForgot.sendMailToResetPassword("kim@PIN50.example"));
		List<MimeMessage> lMails = TestDatabase.inbox("kim@PIN50.example");
		assertEquals(1, lMails.size());
		assertEquals("LOCAL: Reset your password", lMails.get(0).getSubject());
		assertEquals("password@conversionsupport.example", lMails.get(0).getFrom()[0].toString());
		String lBody = GreenMailUtil.getBody(lMails.get(0));
		// The @ of the login is percent-encoded as %40 in the link query, and the greeting joins
		// the first and last name: "Hello Kim Lo,".
		assertTrue(lBody, lBody.contains("Hello Kim Lo,") && lBody.contains("LOCAL.conversionsupport.example/resetpassword?loginid=kim%40PIN50.example&source=Email"));

		// For brand 502 the subject changes, and the link becomes /redirect/resetPassword with a
		// mailId parameter instead of loginid and source.
		assertEquals("Your password is sent to your Email", lForgot.sendMailToResetPassword("kim@PIN51.example"));
		lMails = TestDatabase.inbox("kim@PIN51.example");
		assertEquals("Reset your Client Web Access password", lMails.get(0).getSubject());
		assertTrue(GreenMailUtil.getBody(lMails.get(0)).contains("LOCAL.answerconnect.example/redirect/resetPassword?mailId=kim%40PIN51.example"));

		// Brand 503 gets the same /redirect/resetPassword form on its own domain.
		lForgot.sendMailToResetPassword("kim@PIN52.example");
		assertTrue(GreenMailUtil.getBody(TestDatabase.inbox("kim@PIN52.example").get(0)).contains("LOCAL.clientwebaccess.example/redirect/resetPassword?mailId=kim%40PIN52.example"));
	}

	@Test
	public void unknownLoginGetsNoMail() throws Exception {
		ForgotPassword lForgot = new ForgotPassword();
		// An unknown login is reported through the returned message rather than an exception, and
		// no mail reaches its inbox.
		assertFalse(lForgot.UserNameExist("nobody@PIN50.example"));
		assertEquals("Login Name doesnt exists", lForgot.sendMailToResetPassword("nobody@PIN50.example"));
		assertEquals(0, TestDatabase.inbox("nobody@PIN50.example").size());
		// Account details of an unknown login come back empty, not null.
		assertTrue(lForgot.getAccountDetails("nobody@PIN50.example", "", "resetPassword").isEmpty());
		// getDomainAbbr returns a short code for a domain it knows and an empty string for any
		// other domain.
		assertEquals("VOCU", ForgotPassword.getDomainAbbr("www.voicecurve.example"));
		assertEquals("", ForgotPassword.getDomainAbbr("www.other.example"));
	}

	@Test
	public void passwordIsResetForAnExistingLoginOnly() throws Exception {
		ResetPassword lReset = new ResetPassword();
		assertEquals("850001", lReset.getAccountNumberByLoginMailId("KIM@pin50.example"));
		assertTrue(lReset.UserNameExist("kim@PIN50.example"));

		assertTrue(lReset.createAccount("kim@PIN50.example", "n3w"));
		// The hash comparison runs in SQL, and "t" is the database's text for true; the PIN51
		// login must still hold md5('old').
		assertEquals("t", TestDatabase.value("select passnew = md5('n3w') from contactmanagementsystem.people where login = 'kim@PIN50.example'"));
		assertEquals("t", TestDatabase.value("select passnew = md5('old') from contactmanagementsystem.people where login = 'kim@PIN51.example'"));

		// An unknown login gets false from createAccount and a null account number.
		assertFalse(lReset.createAccount("nobody@PIN50.example", "n3w"));
		assertNull(lReset.getAccountNumberByLoginMailId("nobody@PIN50.example"));
	}
}
