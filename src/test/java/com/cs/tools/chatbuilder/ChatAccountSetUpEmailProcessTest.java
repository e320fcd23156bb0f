/*
 * Checks that ScriptTagService wraps a subaccount number into a script tag, and that
 * ChatAccountSetUpEmailProcess mails that tag, HTML-escaped, to the client when Mode is "local".
 * Under a Mode it does not serve, the process returns false and sends nothing. GreenMail from
 * TestDatabase catches the mail, and its @After hook puts Mode back to "local" after each test.
 */
package com.cs.tools.chatbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.Test;

import com.cs.tools.TestDatabase;
import com.cs.tools.chatbuilder.Services.ScriptTagService;
import com.icegreen.greenmail.util.GreenMailUtil;

/** The script tag of a subaccount and the set-up mail that carries it. */
public class ChatAccountSetUpEmailProcessTest extends TestDatabase {

	@Test
	public void localModeMailsTheEscapedScriptTagToTheClient() throws Exception {
		String lTag = new ScriptTagService().getScriptTag("112345");
		assertEquals("<script type=\"text/javascript\" src=\"https://chat.example.com/webchat/script.js?subaccount=112345\"></script>", lTag);

		assertTrue(new ChatAccountSetUpEmailProcess().sendCodeSnippet("client11@snippet.example", lTag));

		List<MimeMessage> lMails = TestDatabase.inbox("client11@snippet.example");
		assertEquals(1, lMails.size());
		assertEquals("Your Chat Account Set-up", lMails.get(0).getSubject());
		String lBody = GreenMailUtil.getBody(lMails.get(0));
		// Angle brackets arrive as &lt; and &gt; while the quotes stay literal. The body is passed
		// as the assertion message, so a mismatch prints it.
		assertTrue(lBody, lBody.contains("&lt;script type=\"text/javascript\" src=\"https://chat.example.com/webchat/script.js?subaccount=112345\"&gt;&lt;/script&gt;"));
	}

	@Test
	public void unknownModeSendsNothing() throws Exception {
		// "qa" is a Mode the sender is expected to refuse.
		TestDatabase.mode("qa");
		assertFalse(new ChatAccountSetUpEmailProcess().sendCodeSnippet("client11b@snippet.example", "<script></script>"));
		assertEquals(0, TestDatabase.inbox("client11b@snippet.example").size());
	}
}
