/*
 * Tests the two account lookup services against accounts 870001 and 870002 of unique pin PIN80.
 * setUp adds a brand and a contact for the pin, then runs three chat builds, the last two both for
 * 870002, which the assertions show gives that account the subaccounts 170002 and 270002. It then
 * makes 270002 inactive. The tests read accounts, subaccounts, paged results, client parameters
 * and active status from this data, and one test renames a table for a moment to force a database
 * failure.
 */
package com.cs.tools.manageAccounts.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cs.tools.TestDatabase;
import com.cs.tools.chatbuilder.Services.CompleteChatBuild;
import com.cs.tools.manageUsers.objects.DTO.LoginDTO;

/** The accounts and subaccounts of a unique pin. */
public class AccountLookupTest extends TestDatabase {

	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.execute("insert into contactmanagementsystem.brands (brandid, brandname) values (801, 'Brand Eighty')",
				"insert into contactmanagementsystem.contact (contactname, uniquepin, brandid) values ('Acme Shops', 'PIN80', 801)",
				"insert into answerconnect.account (accountnumber, uniquepin) values ('870001', 'PIN80'), ('870002', 'PIN80')");
		CompleteChatBuild lBuild = new CompleteChatBuild();
		// Building 870002 a second time yields a second subaccount, 270002, next to 170002; 870001
		// gets only 170001.
		for (String lAccount : new String[] { "870001", "870002", "870002" }) {
			LoginDTO lLogin = new LoginDTO();
			lLogin.setAccountNumber(lAccount);
			lLogin.setUniquepin("PIN80");
			// Each subaccount gets the subdomain "s" plus its account number, which the domain
			// lookup later returns as 170001-s870001.
			lLogin.setSubDomain("s" + lAccount);
			lLogin.setInteractionType("Chat");
			lBuild.buildChat(lLogin, "local");
		}
		// 270002 is left inactive so the paged domain lookup can show that it returns active
		// subaccounts only.
		new RetrieveSubAccountNumberFromDbByAccountNumber().updateActiveStatusBasedOnSubAccountNumber("270002", "false");
	}

	@Test
	public void subaccountnumberServiceLooksUpAccountsOfAPin() throws Exception {
		SubaccountnumberService lService = new SubaccountnumberService();

		assertEquals("{PIN80=[870001, 870002]}", lService.getAccountnumbersByUniquePin("PIN80").toString());
		// The last two arguments limit the list: "1", "1" skips 870001 and returns one account,
		// while "2", "0" below returns both.
		assertEquals("{PIN80=[870002]}", lService.getAccountnumbersByUniquePin("PIN80", "1", "1").toString());
		HashMap lSubaccounts = lService.getSubaccountnoByAccountno("PIN80");
		assertEquals("[170001]", lSubaccounts.get("870001").toString());
		assertEquals("[170002, 270002]", lSubaccounts.get("870002").toString());
		assertEquals("{accountname=Acme Shops, accountnumber=870001, brandname=Brand Eighty, uniquepin=PIN80}", new TreeMap<String, String>(lService.getAccountNameByAccountNo("870001")).toString());
		// An unknown account number gives an empty map, not null.
		assertTrue(lService.getAccountNameByAccountNo("870009").isEmpty());
		// two accounts in one page: each its own active subaccounts
		HashMap<String, ArrayList<HashMap<String, String>>> lDomains = lService.getSubaccountNumberAndDomainName("PIN80", "2", "0");
		// Each entry maps a subaccount to subaccount-subdomain; 870002 lists only 170002, since
		// 270002 was made inactive in setUp.
		assertEquals("[{170001=170001-s870001}]", lDomains.get("870001").toString());
		assertEquals("[{170002=170002-s870002}]", lDomains.get("870002").toString());
		assertEquals(2, lDomains.size());
	}

	@Test
	public void retrieveServiceLooksUpSubaccountsAndTheirParameters() throws Exception {
		RetrieveSubAccountNumberFromDbByAccountNumber lService = new RetrieveSubAccountNumberFromDbByAccountNumber();

		assertEquals("[170002, 270002]", lService.getSubAccountNumberFromDBByAccountNumber("870002").toString());
		// The lookup by unique pin ignores case, so "pin80" finds PIN80's accounts.
		assertEquals("[870001, 870002]", lService.getAccountNumbersFromDBByUniquepin("pin80").toString());
		assertEquals("[170001, 170002, 270002]", lService.getSubAccountNumbersByUniquepin("PIN80").toString());
		assertEquals("PIN80", lService.getUniquepinByAccountNumber("870001"));
		// A blank or an unknown account number yields an empty string, not null.
		assertEquals("", lService.getUniquepinByAccountNumber(" "));
		assertEquals("", lService.getUniquepinByAccountNumber("870009"));

		HashMap<String, String> lParameters = lService.getClientParams("170001");
		assertEquals("s870001", lParameters.get("Subdomain"));
		assertEquals("170001.css", lParameters.get("IFrame CSS"));
		// getClientParams reports its outcome under the key lDoesSubAcctNoExist: null for an
		// unknown subaccount, and "exception" when the query fails.
		assertEquals("{lDoesSubAcctNoExist=null}", lService.getClientParams("179999").toString());
		// Renaming the parameters table makes the query fail; the finally block renames it back so
		// that later queries still find it.
		TestDatabase.execute("alter table clientmap.clientparameters rename to clientparameters_away");
		try {
			assertEquals("{lDoesSubAcctNoExist=exception}", lService.getClientParams("170001").toString());
		} finally {
			TestDatabase.execute("alter table clientmap.clientparameters_away rename to clientparameters");
		}

		// "f" and "t" are the database's text for false and true.
		assertEquals("f", TestDatabase.value("select activestatus from clientmap.clientobjects where subaccountnumber = '270002'"));
		assertTrue(lService.updateActiveStatusBasedOnSubAccountNumber("270002", "true"));
		assertEquals("t", TestDatabase.value("select activestatus from clientmap.clientobjects where subaccountnumber = '270002'"));
		// Setting 270002 back to false restores the setUp state that the paged lookup in the other
		// test expects.
		assertTrue(lService.updateActiveStatusBasedOnSubAccountNumber("270002", "false"));
		// An unknown subaccount number returns false.
		assertFalse(lService.updateActiveStatusBasedOnSubAccountNumber("279999", "true"));

		// the client object of the subaccount's unique pin
		LoginDTO lLogin = new LoginDTO();
		lLogin.setAccountNumber("870003");
		lLogin.setUniquepin("PIN81");
		lLogin.setInteractionType("Chat");
		// A pin with no earlier subaccount gets 170003 from its first chat build; the service must
		// return the same object id as the direct query.
		assertEquals("170003", new CompleteChatBuild().buildChat(lLogin, "local"));
		assertEquals(TestDatabase.value("select clientobjid from clientmap.clientobjects where subaccountnumber = '170003'"), lService.getClientObjIdBasedOnSubaccountnumber("170003"));
	}
}
