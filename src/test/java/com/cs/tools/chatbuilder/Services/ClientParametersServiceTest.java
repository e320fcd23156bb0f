/*
 * Checks ClientParametersService on accounts built by CompleteChatBuild. The chat window form is
 * stored as parameter types 100 to 108 and edited in place. Named parameter types are created by
 * title, and their values are stored, read and changed per subaccount. It also checks that
 * ChatBuilderService's answer phrase and icon position writers land in the same parameter rows.
 */
package com.cs.tools.chatbuilder.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

import com.cs.tools.TestDatabase;
import com.cs.tools.chatbuilder.DTO.UploadLogoForm;

/** The chat window parameters form and named client parameters. */
public class ClientParametersServiceTest extends TestDatabase {

	private final ClientParametersService service = new ClientParametersService();

	/**
	 * Only the height and CSS vary. The expected maps show the form stored as 100 height, 101
	 * width, 102 head, 103 body, 104 message box, 105 CSS and 106 wrapper, with 107 and 108 for
	 * pop-up height and width.
	 */
	private static UploadLogoForm form(String pHeight, String pCss) {
		UploadLogoForm lForm = new UploadLogoForm();
		lForm.setIframeHeight(pHeight);
		lForm.setIframeWidth("380");
		lForm.setIframeHead("50");
		lForm.setIframeBody("200");
		lForm.setIframeMsgBox("90");
		lForm.setIframeWrapper("wrap");
		lForm.setIframeCSS(pCss);
		lForm.setIframePopUpHeight("500");
		lForm.setIframePopUpWidth("420");
		return lForm;
	}

	@Test
	public void iframeParametersFormIsStoredAndEdited() throws Exception {
		// a subaccount that is not of type Chat gets only the answer phrase (121)
		assertEquals("161234", new CompleteChatBuild().buildSubAccountNumber(CompleteChatBuildTest.signup("961234", ""), "local"));
		// The map is keyed by parameter type id, so its key set lists the types present.
		assertEquals("[121]", service.checkingTemplatesWithParamtypeId("161234").keySet().toString());

		assertTrue(service.insertClientParameters(form("300", "a.css"), "161234"));
		HashMap lValues = service.checkingTemplatesWithParamtypeId("161234");
		// The raw map holds Integer keys, so remove(121) autoboxes and drops the build's answer
		// phrase. That leaves only the form's nine types to compare.
		lValues.remove(121);
		assertEquals("{100=300, 101=380, 102=50, 103=200, 104=90, 105=a.css, 106=wrap, 107=500, 108=420}", lValues.toString());

		// Editing replaces the values in place. Reading through gettingTemplateValuesFromDB, with
		// the ids from ChatAccountService, gives the same map.
		assertTrue(service.editClientParameters(form("333", "b.css"), "161234"));
		HashMap lIds = new ChatAccountService().getClientIdAndClientObjId("161234");
		lValues = service.gettingTemplateValuesFromDB((Integer) lIds.get("clientObjId"), (Integer) lIds.get("clientId"));
		lValues.remove(121);
		assertEquals("{100=333, 101=380, 102=50, 103=200, 104=90, 105=b.css, 106=wrap, 107=500, 108=420}", lValues.toString());
	}

	@Test
	public void namedParametersAreAddedReadAndChanged() throws Exception {
		assertEquals("162345", new CompleteChatBuild().buildChat(CompleteChatBuildTest.signup("962345", "Chat"), "local"));

		assertTrue(service.insertClientParamTitle("Greeting"));
		assertTrue(service.gettingClientParamTitles().contains("Greeting"));
		// New titles get type ids of 1000 or more, and an unknown title gives 0.
		assertTrue(service.getClientParamTypeId("Greeting") >= 1000);
		assertEquals(0, service.getClientParamTypeId("No Such Title"));

		assertNull(service.selectClientParamValue("Greeting", "162345"));
		// A second store for the same title replaces the value, so the count below stays at one
		// row.
		assertTrue(service.storingClientParamValue("Greeting", "Hi", "162345"));
		assertTrue(service.storingClientParamValue("Greeting", "Hello", "162345"));
		assertEquals("Hello", service.selectClientParamValue("Greeting", "162345"));
		assertTrue(service.getAllClientParametersBasedOnSubAccountNumber("Greeting", "Welcome", "162345", "update"));
		assertEquals("Welcome", service.selectClientParamValue("Greeting", "162345"));
		// The last argument picks the action: "update" changes the value, while anything else,
		// such as "replace", returns false.
		assertFalse(service.getAllClientParametersBasedOnSubAccountNumber("Greeting", "Ignored", "162345", "replace"));
		assertEquals("1", TestDatabase.value("select count(*) from clientmap.clientparameters p join clientmap.clientobjects o on o.clientobjid = p.clientobjid where o.subaccountnumber = '162345' and p.paramtypeid = (select paramtypeid from clientmap.clientparamtypes where paramtitle = 'Greeting')"));
		// 100000 has no client object, so the update returns false.
		assertFalse(service.updateClientParamValue("Greeting", "x", "100000"));

		ChatBuilderService lBuilder = new ChatBuilderService();
		// The answer phrase is stored under the title passed in, so the named-parameter read finds
		// it.
		assertTrue(lBuilder.storeAnswerPhraseToDB("Answer Phrase", "We answer in a minute.", "162345"));
		assertEquals("We answer in a minute.", service.selectClientParamValue("Answer Phrase", "162345"));
		assertTrue(lBuilder.storeChatIconPositionToDB("top-left", "162345"));
		// The icon position is added as a second 122 row beside the build's default, listed in
		// insert order.
		assertEquals("[[bottom-right], [top-left]]", TestDatabase.rows("select value from clientmap.clientparameters p join clientmap.clientobjects o on o.clientobjid = p.clientobjid where o.subaccountnumber = '162345' and p.paramtypeid = 122 order by clientparamid").toString());
	}
}
