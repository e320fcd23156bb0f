/*
 * Builds accounts from a signup and checks the rows CompleteChatBuild leaves: client mapping,
 * client object, routes, skill sets, default window parameters, colour rules and the CSS file. It
 * also covers AR and email-response subaccounts built beside a chat account, and further
 * subaccounts that take the next number and a changed pin. A build that fails partway is expected
 * to give null or an empty map. Subaccount numbers count up a leading digit placed before the
 * account number minus its first digit, e.g. 912345 gives 112345, then 212345.
 */
package com.cs.tools.chatbuilder.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

import com.cs.tools.TestDatabase;
import com.cs.tools.manageUsers.objects.DTO.LoginDTO;

/** Chat accounts built for a signup, and AR or email-response subaccounts beside them. */
public class CompleteChatBuildTest extends TestDatabase {

	/**
	 * Inserts the account and an owner person tied to it by accountid, with pin "PIN" plus the
	 * account number and a login built from that number. It returns a LoginDTO carrying the same
	 * values for the builders. The other test classes in this package use it too, so each caller
	 * passes an account number of its own.
	 */
	static LoginDTO signup(String pAccountNumber, String pInteractionType) throws Exception {
		String lPin = "PIN" + pAccountNumber;
		TestDatabase.execute("insert into answerconnect.account (accountnumber, uniquepin) values ('" + pAccountNumber + "', '" + lPin + "')",
				"insert into contactmanagementsystem.people (firstname, lastname, uniquepin, login, accountid) select 'Ann', 'Lee', uniquepin, 'owner" + pAccountNumber
						+ "@shop.example', accountid from answerconnect.account where accountnumber = '" + pAccountNumber + "'");
		LoginDTO lLogin = new LoginDTO();
		lLogin.setAccountNumber(pAccountNumber);
		lLogin.setUniquepin(lPin);
		lLogin.setSubDomain("shop" + pAccountNumber);
		lLogin.setLoginMailId("owner" + pAccountNumber + "@shop.example");
		lLogin.setInteractionType(pInteractionType);
		return lLogin;
	}

	@Test
	public void buildChatLeavesTheWholeAccount() throws Exception {
		LoginDTO lLogin = signup("912345", "Chat");
		CompleteChatBuild lBuild = new CompleteChatBuild();

		// The first subaccount takes the leading digit 1.
		assertEquals("112345", lBuild.buildChat(lLogin, "local"));

		assertEquals("PIN912345", TestDatabase.value("select uniquepin from clientmap.clientmapping where accountnumber = '912345'"));
		// The domain joins the subaccount number and subdomain with '-', and the object starts
		// active ("t").
		assertEquals(Arrays.asList("112345-shop912345", "generic", "t", "70158413-3ae0-4896-80b7-50d411ad0cd2"),
				TestDatabase.rows("select domainname, guidirectory, activestatus, interactiontypeid from clientmap.clientobjects where subaccountnumber = '112345'").get(0));
		String lObject = "(select clientobjid from clientmap.clientobjects where subaccountnumber = '112345')";
		// In route id order, the routes are the subaccount's own skill set as type 1, then chtLive
		// as type 3, chtStaging as type 2 and chtLive as type 4.
		assertEquals("[[cht112345, 1, cht112345], [chtLive, 3, chtLive], [chtStaging, 2, chtStaging], [chtLive, 4, chtLive]]",
				TestDatabase.rows("select r.title, r.routetypeid, s.title from clientmap.clientrouting r join contactmanagementsystem.skillset s on s.skillsetid = r.skillsetid where r.clientobjid = " + lObject + " order by r.routeid").toString());
		// The owner gets skill level 9 on its own skill set and on chtStaging, but not on chtLive.
		assertEquals("[[cht112345, 9], [chtStaging, 9]]", TestDatabase.rows("select s.title, p.skilllevel from contactmanagementsystem.peopleskillset p join contactmanagementsystem.skillset s on s.skillsetid = p.skillsetid where p.login = 'owner912345@shop.example' order by s.title").toString());
		// The defaults are window sizes 100 to 104, CSS file 105, wrapper 106, pop-up 107 and 108,
		// subdomain 120, greeting 121, icon position 122 and icon image 124.
		assertEquals("[[100, 325], [101, 390], [102, 60], [103, 192], [104, 110], [105, 112345.css], [106, chatWrapper], [107, 450], [108, 400], [120, shop912345], "
				+ "[121, Thank you for contacting us. How can we help you today?], [122, bottom-right], [124, https://www.conversionsupport.example/images/chat-icon.png]]",
				TestDatabase.rows("select paramtypeid, value from clientmap.clientparameters where clientobjid = " + lObject + " order by paramtypeid").toString());
		// The four colours sit in rule type 403 under the root rule path "*", as sub-rule types 4
		// to 7.
		assertEquals("[[4, #1F6FB2], [5, #E8772E], [6, #2C3E50], [7, #F4F6F7]]",
				TestDatabase.rows("select d.subruletypeid, d.value from clientmap.ruledetails d join clientmap.ruledata r on r.ruleid = d.ruleid join clientmap.rulegroup g on g.rulegroupid = r.rulegroupid where g.clientobjid = " + lObject + " and g.rulepath = '*' and r.ruletypeid = 403 order by 1").toString());
		String lCss = new String(Files.readAllBytes(Paths.get("target/test-bucket/112345.css")), StandardCharsets.UTF_8);
		// The CSS uses the head colour with the default logo, and the agent bubble colour.
		assertTrue(lCss, lCss.contains("background:#2C3E50\n url(https://www.conversionsupport.example/images/chat-logo.png)") && lCss.contains("color:#E8772E;"));

		// A second build for the same login takes the next leading digit, 212345, and keeps the
		// single client mapping row.
		assertEquals("212345", lBuild.buildChat(lLogin, "local"));
		assertEquals("1", TestDatabase.value("select count(*) from clientmap.clientmapping where accountnumber = '912345'"));
	}

	@Test
	public void arAccountGetsItsCallFormAndF8Rules() throws Exception {
		LoginDTO lLogin = signup("923456", "Chat");
		assertEquals("123456", new CompleteChatBuild().buildChat(lLogin, "local"));
		lLogin.setInteractionType("ar");
		// The result map holds the new number under sSubAccountNumber and the listener id under
		// sListenerId, which is empty for an AR build.
		HashMap<String, String> lResult = new CompleteChatBuild().buildARWithChatAccont(lLogin);

		assertEquals("223456", lResult.get("sSubAccountNumber"));
		assertEquals("", lResult.get("sListenerId"));
		assertEquals("8333d8c0-e22a-4e32-9bf5-0f578461823e", TestDatabase.value("select interactiontypeid from clientmap.clientobjects where subaccountnumber = '223456'"));
		// All rules sit under /clicktotalk, with rule types 404, 405 and 408, ordered by rule type
		// and then by sub-rule type.
		assertEquals("[[/clicktotalk, 404, 8, 0], [/clicktotalk, 404, 9, 30], [/clicktotalk, 404, 10, false], [/clicktotalk, 404, 15, 0], [/clicktotalk, 404, 16, false], "
				+ "[/clicktotalk, 405, 13, <form></form>], [/clicktotalk, 408, 24, true]]",
				TestDatabase.rows("select g.rulepath, r.ruletypeid, d.subruletypeid, d.value from clientmap.ruledetails d join clientmap.ruledata r on r.ruleid = d.ruleid join clientmap.rulegroup g on g.rulegroupid = r.rulegroupid "
						+ "join clientmap.clientobjects o on o.clientobjid = g.clientobjid where o.subaccountnumber = '223456' order by 2, 3").toString());
		// The first route is titled "ett" plus the subaccount number.
		assertEquals("ett223456", TestDatabase.value("select title from clientmap.clientrouting r join clientmap.clientobjects o on o.clientobjid = r.clientobjid where o.subaccountnumber = '223456' order by routeid limit 1"));

		// With no interaction type, the build still gives the next number and the same three
		// /clicktotalk rules.
		lLogin.setInteractionType(null);
		assertEquals("323456", new CompleteChatBuild().buildARWithChatAccont(lLogin).get("sSubAccountNumber"));
		assertEquals("3", TestDatabase.value("select count(*) from clientmap.ruledata r join clientmap.rulegroup g on g.rulegroupid = r.rulegroupid "
				+ "join clientmap.clientobjects o on o.clientobjid = g.clientobjid where o.subaccountnumber = '323456' and g.rulepath = '/clicktotalk'"));
	}

	@Test
	public void aBuildThatFailsPartwayGivesNoSubAccountNumber() throws Exception {
		LoginDTO lLogin = signup("956789", "Chat");
		CompleteChatBuild lBuild = new CompleteChatBuild();
		// Without clientrouting the build fails partway and buildChat returns null. The finally
		// block restores the table for the tests that follow.
		TestDatabase.execute("alter table clientmap.clientrouting rename to clientrouting_away");
		try {
			assertNull(lBuild.buildChat(lLogin, "local"));
		} finally {
			TestDatabase.execute("alter table clientmap.clientrouting_away rename to clientrouting");
		}
		TestDatabase.execute("alter table clientmap.ruledetails rename to ruledetails_away");
		try {
			// Without ruledetails, buildSubAccountNumber gives null and the AR build gives an
			// empty map.
			assertNull(lBuild.buildSubAccountNumber(lLogin, "local"));
			lLogin.setInteractionType("ar");
			assertTrue(lBuild.buildARWithChatAccont(lLogin).isEmpty());
		} finally {
			TestDatabase.execute("alter table clientmap.ruledetails_away rename to ruledetails");
		}
	}

	@Test
	public void emailResponseAccountGetsItsListener() throws Exception {
		LoginDTO lLogin = signup("934567", "Chat");
		// The trailing space is expected to be gone from the stored address.
		lLogin.setsClientEamil("support@client.example ");
		lLogin.setsClientPassword("secret");
		lLogin.setsPolingrate("5");
		lLogin.setsLabel("Inbox");
		assertEquals("134567", new CompleteChatBuild().buildChat(lLogin, "local"));
		lLogin.setInteractionType("emailResponse");
		// Predicts the next listener id. With is_called true the next value is last_value + 1
		// (e.g. 7 gives 8), while a sequence not yet called hands out last_value itself.
		String lNextListener = TestDatabase.value("select case when is_called then last_value + 1 else last_value end from clientmap.listenerid_seq");

		HashMap<String, String> lResult = new CompleteChatBuild().buildARWithChatAccont(lLogin);

		assertEquals("234567", lResult.get("sSubAccountNumber"));
		assertEquals(lNextListener, lResult.get("sListenerId"));
		// Listener details come keyed by subaccount number, and a new listener starts with Status
		// "false".
		HashMap<String, String> lListener = new ClientParametersService().getEmailListenerDetailsForAccountNumber("934567").get("234567");
		assertEquals("support@client.example", lListener.get("EmailId"));
		assertEquals("secret", lListener.get("Password"));
		assertEquals("5", lListener.get("Polingrate"));
		assertEquals("false", lListener.get("Status"));
		assertEquals(lNextListener, lListener.get("ListenerId"));
		assertEquals("Inbox", lListener.get("LabelName"));
		// The new skill set's description is the part of the address before '@'.
		assertEquals("support", TestDatabase.value("select description from contactmanagementsystem.skillset where title = 'ett234567'"));
	}

	@Test
	public void anotherSubaccountTakesTheNextNumberAndThePin() throws Exception {
		LoginDTO lLogin = signup("945678", "Chat");
		CompleteChatBuild lBuild = new CompleteChatBuild();
		assertEquals("145678", lBuild.buildChat(lLogin, "local"));
		// Changing the pin before the next build makes the mapping and both client objects of the
		// account take the new pin.
		lLogin.setUniquepin("NEWPIN945678");

		assertEquals("245678", lBuild.buildSubAccountNumber(lLogin, "local"));

		assertEquals("NEWPIN945678", TestDatabase.value("select uniquepin from clientmap.clientmapping where accountnumber = '945678'"));
		assertEquals("[[145678, NEWPIN945678], [245678, NEWPIN945678]]",
				TestDatabase.rows("select subaccountnumber, uniquepin from clientmap.clientobjects where subaccountnumber like '_45678' order by 1").toString());
		// The new subaccount gets four rule detail rows.
		assertEquals("4", TestDatabase.value("select count(*) from clientmap.ruledetails d join clientmap.ruledata r on r.ruleid = d.ruleid join clientmap.rulegroup g on g.rulegroupid = r.rulegroupid join clientmap.clientobjects o on o.clientobjid = g.clientobjid where o.subaccountnumber = '245678'"));
	}
}
