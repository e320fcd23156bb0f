/*
 * Checks that ChatBuilderService.manageOverflow adds overflow routes to chtLive only when Mode is
 * "Live", and adds nothing for a client object id that is not a number. Only routes above the
 * highest route id found before the calls are compared, which leaves out the routes the build
 * itself created.
 */
package com.cs.tools.chatbuilder.Services;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.cs.tools.TestDatabase;

/** The overflow route of a subaccount, by Mode. */
public class ChatBuilderServiceTest extends TestDatabase {

	@Test
	public void overflowRouteFollowsTheMode() throws Exception {
		assertEquals("163456", new CompleteChatBuild().buildChat(CompleteChatBuildTest.signup("963456", "Chat"), "local"));
		String lObject = TestDatabase.value("select clientobjid from clientmap.clientobjects where subaccountnumber = '163456'");
		String lRoutes = "select r.routetypeid, s.title from clientmap.clientrouting r join contactmanagementsystem.skillset s on s.skillsetid = r.skillsetid where r.clientobjid = " + lObject + " and r.routeid > ";
		// Any route with a higher id than this one was added by the manageOverflow calls below.
		String lLast = TestDatabase.value("select max(routeid) from clientmap.clientrouting");
		ChatBuilderService lService = new ChatBuilderService();

		lService.manageOverflow("163456", lObject, "chtLive");
		TestDatabase.mode("Live");
		lService.manageOverflow("163456", lObject, "chtLive");
		lService.manageOverflow("163456", "not-a-number", "chtLive");

		// Of the three calls, only the one under "Live" with a numeric id adds routes: type 4,
		// then type 3.
		assertEquals("[[4, chtLive], [3, chtLive]]", TestDatabase.rows(lRoutes + lLast + " order by r.routeid").toString());
	}
}
