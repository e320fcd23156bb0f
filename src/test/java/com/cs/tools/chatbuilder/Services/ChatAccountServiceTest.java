/*
 * Exercises ChatAccountService over accounts built through CompleteChatBuild: reading and writing
 * the four chat window colours, the chat icon parameter, client id and rule group lookups,
 * subaccount flags and domain details. Each test builds its own account number, so tests sharing
 * the one database do not touch each other's rows. Colour changes are checked as rule details read
 * back as "subRuleTypeId=value" pairs. They are also checked in the CSS file written under
 * target/test-bucket. Accounts with no mapping are expected to give empty results rather than
 * errors.
 */
package com.cs.tools.chatbuilder.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;

import com.cs.tools.TestDatabase;
import com.cs.tools.chatbuilder.DTO.ChatWindowParametersDTO;
import com.cs.tools.chatbuilder.DTO.ColorPickerObject;
import com.cs.tools.chatbuilder.DTO.ColorPickersDTO;
import com.cs.tools.chatbuilder.DTO.DomainDetailObject;
import com.cs.tools.manageUsers.objects.DTO.LoginDTO;

/** Chat window colours, chat icon and subaccount administration. */
public class ChatAccountServiceTest extends TestDatabase {

	private final ChatAccountService service = new ChatAccountService();

	/**
	 * Only the four colours vary. The logo path is fixed so that the CSS check can find
	 * url(/logo.png).
	 */
	private static ColorPickerObject colors(String pVisitor, String pAgent, String pHead, String pMsgBox) {
		ColorPickerObject lColors = new ColorPickerObject();
		lColors.setVisitorBubbleColor(pVisitor);
		lColors.setAgentBubbleColor(pAgent);
		lColors.setHeadColor(pHead);
		lColors.setMsgboxColor(pMsgBox);
		lColors.setLogoPath("/logo.png");
		return lColors;
	}

	/**
	 * Joins each DTO as "subRuleTypeId=value" with spaces between, in the order the service
	 * returned them, e.g. "4=#111111 5=#222222".
	 */
	private static String colorsOf(ArrayList<ColorPickersDTO> pColors) {
		StringBuilder lText = new StringBuilder();
		for (ColorPickersDTO lColor : pColors) {
			lText.append(lColor.getSubRuleTypeId()).append('=').append(lColor.getValue()).append(' ');
		}
		return lText.toString().trim();
	}

	/** An account whose AR subaccount (2xxxxx) stands between two chat subaccounts (1xxxxx, 3xxxxx). */
	private static void buildChatArChat(String pAccountNumber) throws Exception {
		// For "956789" the suffix is "56789". The expected numbers show subaccounts numbered by a
		// leading 1, 2 or 3 in build order.
		String lSuffix = pAccountNumber.substring(1);
		LoginDTO lLogin = CompleteChatBuildTest.signup(pAccountNumber, "Chat");
		CompleteChatBuild lBuild = new CompleteChatBuild();
		assertEquals("1" + lSuffix, lBuild.buildChat(lLogin, "local"));
		// The AR build in the middle takes 256789. Switching back to "Chat" makes the third build
		// another chat subaccount, 356789.
		lLogin.setInteractionType("ar");
		assertEquals("2" + lSuffix, lBuild.buildARWithChatAccont(lLogin).get("sSubAccountNumber"));
		lLogin.setInteractionType("Chat");
		assertEquals("3" + lSuffix, lBuild.buildChat(lLogin, "local"));
	}

	@Test
	public void changedColoursAreReadBackAndUploaded() throws Exception {
		buildChatArChat("956789");

		// With Mode "local" the call is expected both to store the colours and to write 156789.css
		// under target/test-bucket.
		service.updateChatWindowColor("156789", colors("#111111", "#222222", "#333333", "#444444"), "local");

		assertEquals("4=#111111 5=#222222 6=#333333 7=#444444", colorsOf(service.getColorsDTOList("156789")));
		String lCss = new String(Files.readAllBytes(Paths.get("target/test-bucket/156789.css")), StandardCharsets.UTF_8);
		// The head colour becomes a background followed by the logo on the next line, the message
		// box colour becomes a background, and the bubble colours become text colours.
		assertTrue(lCss, lCss.contains("background:#333333\n url(/logo.png)") && lCss.contains("background:#444444;")
				&& lCss.contains("color:#111111;") && lCss.contains("color:#222222;"));
		// Only chat subaccounts are listed, so the AR subaccount 256789 is left out. Parameter 105
		// names each CSS file, and 356789 keeps the four colours from its build.
		ArrayList<ChatWindowParametersDTO> lDetails = service.getChatAccountDetailsForAccountNumber("956789");
		assertEquals(2, lDetails.size());
		assertEquals("156789", lDetails.get(0).getlSubAccountNumber());
		assertEquals("156789.css", lDetails.get(0).getlChatWindowParameterMap().get(105));
		assertEquals("4=#111111 5=#222222 6=#333333 7=#444444", colorsOf(lDetails.get(0).getlColorPickerList()));
		assertEquals("356789", lDetails.get(1).getlSubAccountNumber());
		assertEquals("356789.css", lDetails.get(1).getlChatWindowParameterMap().get(105));
		assertEquals(4, lDetails.get(1).getlColorPickerList().size());

		// This writes only the rule details; the CSS file is not checked after this call.
		service.updateChatWindowColorToDB("156789", colors("#aaaaaa", "#bbbbbb", "#cccccc", "#dddddd"));
		assertEquals("4=#aaaaaa 5=#bbbbbb 6=#cccccc 7=#dddddd", colorsOf(service.getColorsDTOList("156789")));
	}

	@Test
	public void chatWindowModifierChangesTheSameColourRows() throws Exception {
		// ChatWindowModifier always updates the colour rule 3555
		TestDatabase.execute("select setval('clientmap.ruledata_seq', greatest(3554, (select last_value from clientmap.ruledata_seq)))");
		assertEquals("157890", new CompleteChatBuild().buildChat(CompleteChatBuildTest.signup("957890", "Chat"), "local"));
		assertEquals("3555", service.getClientRuleDetails("157890", "ruleid"));

		// The colours go in without '#', and the read-back shows them stored with it.
		new ChatWindowModifier().updateChatWindowColor(colors("101010", "202020", "303030", "404040"));

		assertEquals("4=#101010 5=#202020 6=#303030 7=#404040", colorsOf(service.getColorsDTOList("157890")));
	}

	@Test
	public void chatIconIsInsertedOnceThenUpdated() throws Exception {
		CompleteChatBuild lBuild = new CompleteChatBuild();
		assertEquals("158901", lBuild.buildChat(CompleteChatBuildTest.signup("958901", "Chat"), "local"));
		// The null icon read below shows that buildSubAccountNumber, unlike buildChat, leaves the
		// new subaccount without a parameter 124.
		assertEquals("258901", lBuild.buildSubAccountNumber(CompleteChatBuildTest.signup("958901", "Chat"), "local"));
		HashMap lIds = service.getClientIdAndClientObjId("258901");
		int lClientId = (Integer) lIds.get("clientId");
		int lClientObjId = (Integer) lIds.get("clientObjId");
		assertEquals(null, service.gettingchatIconImageFromDB(lClientObjId, lClientId, 124));

		// The insert succeeds only while no icon row exists, so the second insert returns false
		// and keeps icon-a.png. The update then changes that one row in place.
		assertTrue(service.insertChatIconToDb("258901", "icon-a.png"));
		assertFalse(service.insertChatIconToDb("258901", "icon-b.png"));
		assertEquals("icon-a.png", service.gettingchatIconImageFromDB(lClientObjId, lClientId, 124));
		assertTrue(service.updateChatIconToDB("258901", "icon-c.png"));
		assertEquals("icon-c.png", service.gettingchatIconImageFromDB(lClientObjId, lClientId, 124));
		assertEquals("1", TestDatabase.value("select count(*) from clientmap.clientparameters where paramtypeid = 124 and clientobjid = " + lClientObjId));
	}

	@Test
	public void subaccountAdministration() throws Exception {
		buildChatArChat("959012");

		// Only the two chat subaccounts are listed, in ascending order.
		assertEquals("[159012, 359012]", service.getChatSubAccountNumbers("959012").toString());
		HashMap lIds = service.getClientIdAndClientObjId("159012");
		// value returns text, so the integer client id is compared through toString.
		assertEquals(TestDatabase.value("select clientid from clientmap.clientmapping where accountnumber = '959012'"), lIds.get("clientId").toString());
		String lGroup = TestDatabase.value("select rulegroupid from clientmap.rulegroup where clientobjid = " + lIds.get("clientObjId"));
		assertEquals(lGroup, service.getSubRuleTypeId("159012"));
		assertEquals(lGroup, service.getRuleIdForSubAccountNumber("159012"));
		// getClientRuleDetails reads the named column of the subaccount's rule group and gives ""
		// for a column that does not exist.
		assertEquals("*", service.getClientRuleDetails("159012", "rulepath"));
		assertEquals("", service.getClientRuleDetails("159012", "nosuchcolumn"));

		assertFalse(service.getUploadLogoFlagStatus("159012"));
		TestDatabase.execute("update clientmap.clientobjects set uploadlogostatus = true where subaccountnumber = '159012'");
		assertTrue(service.getUploadLogoFlagStatus("159012"));

		service.deactivateAccount("159012");
		// A PostgreSQL boolean read with getString comes back as "t" or "f".
		assertEquals("f", TestDatabase.value("select activestatus from clientmap.clientobjects where subaccountnumber = '159012'"));
		DomainDetailObject lDomain = new DomainDetailObject();
		lDomain.setSubAccountNumber("359012");
		lDomain.setDomainName("www.shop.example");
		lDomain.setGuidirectory("custom");
		lDomain.setActiveStatus(false);
		// The DomainDetailObject selects the row by its subaccount number and carries the domain,
		// GUI directory and active status to write.
		service.updateDomainDetails(lDomain);
		assertEquals("[[www.shop.example, custom, f]]", TestDatabase.rows("select domainname, guidirectory, activestatus from clientmap.clientobjects where subaccountnumber = '359012'").toString());
	}

	@Test
	public void accountWithoutMappingHasNoChatAccount() throws Exception {
		// 900000 has no client mapping and 100000 has no client object. The lookups give 65535 or
		// empty results instead of failing.
		assertEquals(65535, service.getClientIdByAccountNumber("900000"));
		assertTrue(service.getChatSubAccountNumbers("900000").isEmpty());
		assertTrue(service.getChatAccountDetailsForAccountNumber("900000").isEmpty());
		assertTrue(service.getClientIdAndClientObjId("100000").isEmpty());
		assertTrue(new ClientParametersService().getEmailListenerDetailsForAccountNumber("900000").isEmpty());
	}
}
