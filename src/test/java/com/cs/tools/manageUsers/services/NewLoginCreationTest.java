/*
 * Tests adding logins with their credentials mail, and the later changes to a login: name updates,
 * delete, reactivation and flag resets. Each test makes its own account and pin through account(),
 * so no test needs another's data. Mails are read back with TestDatabase.inbox, and stored rows
 * are checked with direct SQL, with the password hash compared using md5 inside the database.
 */
package com.cs.tools.manageUsers.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.cs.tools.TestDatabase;
import com.cs.tools.manageUsers.objects.DTO.LoginDTO;
import com.icegreen.greenmail.util.GreenMailUtil;

/** Logins added with their credentials mail, and managed. */
public class NewLoginCreationTest extends TestDatabase {

	/**
	 * JUnit makes a new test-class instance for each test method, so every test gets its own
	 * service.
	 */
	private final NewLoginCreation service = new NewLoginCreation();

	/** An account with its owner's login. */
	static void account(String pAccountNumber, String pPin) throws Exception {
		// The owner's login is owner@<pin>.example, linked to the new account through accountid,
		// so it can act as the creator in addNewLogin.
		TestDatabase.execute("insert into answerconnect.account (accountnumber, uniquepin) values ('" + pAccountNumber + "', '" + pPin + "')",
				"insert into contactmanagementsystem.people (firstname, lastname, uniquepin, login, accountid) select 'Owner', 'One', '" + pPin
						+ "', 'owner@" + pPin + ".example', accountid from answerconnect.account where accountnumber = '" + pAccountNumber + "'");
	}

	@Test
	public void addNewLoginStoresThePersonAndMailsTheCredentials() throws Exception {
		account("820001", "PIN20");
		// The arguments are the creator's login, the pin, first and last name, the new login, the
		// password, the text that prefixes the mail's host, the account number and the gtalk id;
		// the trailing space in "Bea " must be trimmed on storage.
		HashMap<String, String> lResult = service.addNewLogin("owner@PIN20.example", "PIN20", "Bea ", "Kay", "bea@PIN20.example", "s3cret", "shop", "820001", "bea.chat");

		assertEquals("Please Check Inbox for Login Credentials", lResult.get("message"));
		// The result's peopleid must match the stored row, which is linked to account 820001,
		// active, with the gtalk id and a matching password hash.
		assertEquals(Arrays.asList(lResult.get("peopleid"), "Bea", "Kay", "t", "bea.chat", "t"), TestDatabase.rows(
				"select p.peopleid, p.firstname, p.lastname, p.activationflag, p.gtalkid, p.passnew = md5('s3cret') from contactmanagementsystem.people p join answerconnect.account a on a.accountid = p.accountid "
						+ "where p.login = 'bea@PIN20.example' and a.accountnumber = '820001'").get(0));
		// One E-Mail contact method is added for the new person under the pin.
		assertEquals("[[E-Mail, bea@PIN20.example, PIN20]]", TestDatabase.rows("select contactmethodtitle, contactmethodaddress, uniquepin from contactmanagementsystem.contactmethod where peopleid = '" + lResult.get("peopleid") + "'").toString());
		List<MimeMessage> lMails = TestDatabase.inbox("bea@PIN20.example");
		assertEquals(1, lMails.size());
		assertEquals("LOCAL: Your Login Credentials", lMails.get(0).getSubject());
		String lBody = GreenMailUtil.getBody(lMails.get(0));
		// The body carries the greeting, the password as plain text and the host
		// shop.acme.example.
		assertTrue(lBody, lBody.contains("Hello Bea Kay,") && lBody.contains("Password: s3cret") && lBody.contains("shop.acme.example"));

		// A login that differs only in case counts as already registered, and so does a gtalk id
		// already in use.
		assertEquals("EmailId Already Registered", service.addNewLogin("owner@PIN20.example", "PIN20", "Bea", "Kay", "BEA@pin20.example", "x", "", "820001", "").get("message"));
		assertEquals("GTalkId Already Registered", service.addNewLogin("owner@PIN20.example", "PIN20", "Cy", "Dee", "cy@PIN20.example", "x", "", "820001", "bea.chat").get("message"));
		// Returns true for bea.chat under PIN20, where it is registered, and false under PIN21.
		assertTrue(service.checkMailIdAndUniquePinAvailablity("bea.chat", "PIN20"));
		assertFalse(service.checkMailIdAndUniquePinAvailablity("bea.chat", "PIN21"));
		// Neither refused call sent a mail: the inbox still holds only the first one.
		assertEquals(1, TestDatabase.inbox("bea@PIN20.example").size());

		// A null gtalk id is accepted and stored as an empty string.
		assertEquals("Please Check Inbox for Login Credentials", service.addNewLogin("owner@PIN20.example", "PIN20", "Cy", "Dee", "cy@PIN20.example", "x", "", "820001", null).get("message"));
		assertEquals("", TestDatabase.value("select gtalkid from contactmanagementsystem.people where login = 'cy@PIN20.example'"));
	}

	@Test
	public void withoutAccountNumberTheCreatorsAccountIsUsed() throws Exception {
		account("820002", "PIN22");
		// With an empty account number the new login goes to the creator's account, 820002.
		assertEquals("Please Check Inbox for Login Credentials", service.addNewLogin("owner@PIN22.example", "PIN22", "Di", "Eve", "di@PIN22.example", "pw", "", "", "").get("message"));
		assertEquals("820002", TestDatabase.value("select a.accountnumber from contactmanagementsystem.people p join answerconnect.account a on a.accountid = p.accountid where p.login = 'di@PIN22.example'"));

		// An unknown creator with a blank account number ends in "Exception: Error in server", and
		// a null first name in "New Login cannot be created"; neither stores a row or sends a
		// mail.
		assertEquals("Exception: Error in server", service.addNewLogin("nobody@PIN22.example", "PIN22", "Ed", "Fox", "ed@PIN22.example", "pw", "", " ", "").get("message"));
		assertEquals("New Login cannot be created", service.addNewLogin("owner@PIN22.example", "PIN22", null, "Fox", "ed@PIN22.example", "pw", "", "820002", "").get("message"));
		assertEquals("0", TestDatabase.value("select count(*) from contactmanagementsystem.people where login = 'ed@PIN22.example'"));
		assertEquals(0, TestDatabase.inbox("ed@PIN22.example").size());
	}

	@Test
	public void addNewLoginCWAStoresTheLoginOnce() throws Exception {
		account("820003", "PIN23");
		// Returns accountidexist as the string "true" or "false", with the pin and the account id
		// when the account exists.
		HashMap<String, Object> lAccount = service.getUniquePinAndAccountIdFromAccountNo("820003");
		assertEquals("true", lAccount.get("accountidexist"));
		assertEquals("PIN23", lAccount.get("uniquepin"));
		assertEquals("false", service.getUniquePinAndAccountIdFromAccountNo("820999").get("accountidexist"));

		// The CWA form takes a brand name and the account id; its mail has its own subject, and
		// its host starts with acct.
		assertEquals("Please Check Inbox for Login Credentials", service.addNewLoginCWA("owner@PIN23.example", "PIN23", "Flo", "Gray", "flo@PIN23.example", "pw23", "acct",
				"answerconnect", "820003", (String) lAccount.get("accountid")));
		assertEquals("t", TestDatabase.value("select passnew = md5('pw23') from contactmanagementsystem.people where login = 'flo@PIN23.example' and accountid = '" + lAccount.get("accountid") + "'"));
		List<MimeMessage> lMails = TestDatabase.inbox("flo@PIN23.example");
		assertEquals(1, lMails.size());
		assertEquals("Your Client Web Access Login", lMails.get(0).getSubject());
		assertTrue(GreenMailUtil.getBody(lMails.get(0)).contains("acct.access.portal-two.example"));

		// Repeating the login in another case returns "User already exists" and sends no second
		// mail.
		assertEquals("User already exists", service.addNewLoginCWA("owner@PIN23.example", "PIN23", "Flo", "Gray", "FLO@PIN23.example", "pw", "acct",
				"answerconnect", "820003", (String) lAccount.get("accountid")));
		assertEquals(1, TestDatabase.inbox("flo@PIN23.example").size());
	}

	@Test
	public void loginsAreListedUpdatedDeletedAndReactivated() throws Exception {
		account("820004", "PIN24");
		// Gus is dated one minute after the owner, and the list is expected with the owner first
		// and Gus second.
		TestDatabase.execute("insert into contactmanagementsystem.people (firstname, lastname, uniquepin, login, dateadded) values ('Gus', 'Hill', 'PIN24', 'gus@PIN24.example', now() + interval '1 minute')");
		// The columns end with deleteflag and then activationflag, the two flags the later asserts
		// track.
		String lFlags = "select firstname, lastname, gtalkid, deleteflag, activationflag from contactmanagementsystem.people where login = 'gus@PIN24.example'";

		ArrayList lLogins = service.getAllLoginsForUniquePin("PIN24");
		assertEquals(2, lLogins.size());
		assertEquals("owner@PIN24.example", ((LoginDTO) lLogins.get(0)).getLoginMailId());
		assertEquals("Gus", ((LoginDTO) lLogins.get(1)).getFirstName());

		// The apostrophe in O'Hill is stored unchanged; Gus stays undeleted (f) and active (t).
		assertEquals("Name Update Successful", service.updateLoginDetails("PIN24", "gus@PIN24.example", "Gus", "O'Hill", "gus.chat"));
		assertEquals("[[Gus, O'Hill, gus.chat, f, t]]", TestDatabase.rows(lFlags).toString());
		// An unknown login gets this message, trailing space included.
		assertEquals("Update not successful ", service.updateLoginDetails("PIN24", "nobody@PIN24.example", "A", "B", ""));
		String lPeopleId = TestDatabase.value("select peopleid from contactmanagementsystem.people where login = 'gus@PIN24.example'");
		// The update by people id changes names and gtalk id; the CWA update changes names only,
		// keeps g.chat, and returns false under another pin.
		assertEquals("Name Update Successful", service.updateAgentDetailsbyPeopleId("PIN24", "gus@PIN24.example", "Gustav", "Hill", "g.chat", lPeopleId));
		assertTrue(service.updateAgentDetailsByUniquepinCWA("PIN24", "gus@PIN24.example", "Gustav", "Hall"));
		assertFalse(service.updateAgentDetailsByUniquepinCWA("PIN25", "gus@PIN24.example", "X", "Y"));
		assertEquals("[[Gustav, Hall, g.chat, f, t]]", TestDatabase.rows(lFlags).toString());

		// Deleting only sets deleteflag to t and activationflag to f; the row stays and keeps its
		// names.
		assertEquals("Deleted Successfully", service.deleteAgentDetails("PIN24", "gus@PIN24.example", "Gustav", "Hall"));
		assertEquals("[[Gustav, Hall, g.chat, t, f]]", TestDatabase.rows(lFlags).toString());
		// Each of these two calls resets one flag: the first sets activation back to t, the second
		// clears deleteflag.
		assertEquals("Updated Activate Flag Successfully", service.updateActivateFlagStatus("PIN24", "gus@PIN24.example"));
		assertEquals("[[Gustav, Hall, g.chat, t, t]]", TestDatabase.rows(lFlags).toString());
		assertEquals("Updated Delete Flag Successfully", service.updateDeleteFlagStatus("PIN24", "gus@PIN24.example"));
		assertEquals("[[Gustav, Hall, g.chat, f, t]]", TestDatabase.rows(lFlags).toString());
		// After a second delete, reActivateLoginId restores both flags in one call.
		service.deleteAgentDetails("PIN24", "gus@PIN24.example", "Gustav", "Hall");
		assertEquals("LoginId reActivated Successfully", service.reActivateLoginId("PIN24", "gus@PIN24.example"));
		assertEquals("[[Gustav, Hall, g.chat, f, t]]", TestDatabase.rows(lFlags).toString());
		// An unknown login is not reactivated and gets its own message.
		assertEquals("LoginId not reActivated Successfully", service.reActivateLoginId("PIN24", "nobody@PIN24.example"));
	}
}
