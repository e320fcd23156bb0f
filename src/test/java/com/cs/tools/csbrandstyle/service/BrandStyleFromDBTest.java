/*
 * Checks that BrandStyleFromDB stores a client's two colours and logo, reads them back by
 * subdomain or by account number, and answers {isstyleexist=false} where nothing is stored or the
 * client is unknown. setUp runs one chat build so that account 880001 has a client under subdomain
 * brand88, which both tests use. The parameter rows are also counted with direct SQL, to show that
 * saving again replaces the values instead of adding rows.
 */
package com.cs.tools.csbrandstyle.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cs.tools.TestDatabase;
import com.cs.tools.chatbuilder.Services.CompleteChatBuild;
import com.cs.tools.manageUsers.objects.DTO.LoginDTO;

/** The brand style of a client, stored and read by subdomain or account number. */
public class BrandStyleFromDBTest extends TestDatabase {

	/**
	 * The chat build must run before the tests, because a store for a subdomain with no client
	 * returns false, as the second test shows.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		LoginDTO lLogin = new LoginDTO();
		lLogin.setAccountNumber("880001");
		lLogin.setUniquepin("PIN88");
		lLogin.setSubDomain("brand88");
		lLogin.setInteractionType("Chat");
		new CompleteChatBuild().buildChat(lLogin, "local");
	}

	@Test
	public void styleIsStoredThenUpdatedAndReadBack() throws Exception {
		BrandStyleFromDB lStyles = new BrandStyleFromDB();
		// Counts this client's rows of parameter types 117, 118 and 119; the count must stay 3
		// after every save, so each save must update rows in place.
		String lCount = "select count(*) from clientmap.clientparameters where paramtypeid in (117, 118, 119) and clientid = (select clientid from clientmap.clientmapping where accountnumber = '880001')";

		assertEquals("{isstyleexist=false}", lStyles.getStyleStringBySubdomain("brand88").toString());
		assertTrue(lStyles.storeBrandLogodetailsInDataBase("brand88", "#111111", "#222222", "/logo-1.png"));
		// The map is copied into a TreeMap so its keys print sorted, which keeps the string
		// comparison apart from the returned map's own order.
		assertEquals("{colorone=#111111, colortwo=#222222, isstyleexist=true, logo=/logo-1.png}", new TreeMap<String, String>(lStyles.getStyleStringBySubdomain("brand88")).toString());
		assertTrue(lStyles.storeBrandLogodetailsInDataBase("brand88", "#333333", "#444444", "/logo-2.png"));
		assertEquals("{colorone=#333333, colortwo=#444444, isstyleexist=true, logo=/logo-2.png}", new TreeMap<String, String>(lStyles.getStyleStringByAccountNumber("880001")).toString());
		assertEquals("3", TestDatabase.value(lCount));

		// The logo path holds an apostrophe, so the save must carry a quote inside a value and
		// read it back unchanged.
		assertTrue(lStyles.saveBrandingByAccountNumber("880001", "#555555", "#666666", "/it's-3.png"));
		assertEquals("{colorone=#555555, colortwo=#666666, isstyleexist=true, logo=/it's-3.png}", new TreeMap<String, String>(lStyles.getStyleStringBySubdomain("brand88")).toString());
		assertEquals("3", TestDatabase.value(lCount));
	}

	@Test
	public void unknownSubdomainOrAccountHasNoStyle() throws Exception {
		BrandStyleFromDB lStyles = new BrandStyleFromDB();
		assertEquals("{isstyleexist=false}", lStyles.getStyleStringBySubdomain("nobrand").toString());
		assertEquals("{isstyleexist=false}", lStyles.getStyleStringByAccountNumber("889999").toString());
		// Saving under an unknown subdomain or account number returns false instead of creating
		// anything.
		assertFalse(lStyles.storeBrandLogodetailsInDataBase("nobrand", "#1", "#2", "/l.png"));
		assertFalse(lStyles.saveBrandingByAccountNumber("889999", "#1", "#2", "/l.png"));
	}
}
