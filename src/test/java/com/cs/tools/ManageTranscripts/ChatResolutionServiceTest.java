/*
 * Checks ChatResolutionService against one seeded history: finding the history id from a
 * connection id, and writing the "Chat Resolution" field through either id. The first write is
 * expected to add a field row with order 10. Each later write, through either path, is expected to
 * overwrite that same row instead of adding one. Unknown or blank ids give null or "failure", and
 * a write that hits a database error reports "failure" instead of throwing.
 */
package com.cs.tools.ManageTranscripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cs.tools.TestDatabase;

/** The resolution of a chat, found by its connection or history. */
public class ChatResolutionServiceTest extends TestDatabase {

	private static final String HISTORY = "d0000000-0000-0000-0000-000000000701";
	/**
	 * The result prints one bracketed pair for each stored resolution row, so a write that
	 * inserted again instead of updating would show two pairs.
	 */
	private static final String RESOLUTION = "select fieldvalue, fieldorder from historysystem.historysub where fieldtitle = 'Chat Resolution' and historyid = '" + HISTORY + "'";

	@BeforeClass
	public static void setUp() throws Exception {
		// The interactiontypehistory row is what links conn-701 to the history. JUnit runs the
		// inherited buildDatabase before this method, so the database already exists here.
		TestDatabase.execute("insert into historysystem.history (historyid) values ('" + HISTORY + "')",
				"insert into historysystem.historysub (fieldtitle, fieldvalue, historyid) values ('Chat Transcript', 'Hello', '" + HISTORY + "')",
				"insert into historysystem.interactiontypehistory (historyid, connectionid) values ('" + HISTORY + "', 'conn-701')");
	}

	@Test
	public void resolutionIsAddedThenUpdated() throws Exception {
		ChatResolutionService lService = new ChatResolutionService();
		assertEquals(HISTORY, lService.getHistoryIdByConnectionId("conn-701"));

		// The three writes mix both lookup paths and still leave a single row, which shows that
		// they address the same field row.
		assertEquals("success", lService.updateChatResolutionByConnectionId("conn-701", "Sale"));
		assertEquals("[[Sale, 10]]", TestDatabase.rows(RESOLUTION).toString());
		assertEquals("success", lService.updateChatResolutionByConnectionId("conn-701", "Lead"));
		assertEquals("[[Lead, 10]]", TestDatabase.rows(RESOLUTION).toString());
		assertEquals("success", lService.updateChatResolutionByHistoryId(HISTORY, "Won"));
		assertEquals("[[Won, 10]]", TestDatabase.rows(RESOLUTION).toString());
	}

	@Test
	public void unknownOrBlankIdsChangeNothing() throws Exception {
		ChatResolutionService lService = new ChatResolutionService();
		assertNull(lService.getHistoryIdByConnectionId("conn-799"));
		// A blank id is treated like an unknown one and gives null.
		assertNull(lService.getHistoryIdByConnectionId(" "));
		assertEquals("failure", lService.updateChatResolutionByConnectionId("conn-799", "Sale"));
		assertEquals("failure", lService.updateChatResolutionByHistoryId("", "Sale"));
		// Counts "Sale" rows on any other history, so a failed call that still inserted a row
		// somewhere would show up here.
		assertEquals("0", TestDatabase.value("select count(*) from historysystem.historysub where fieldvalue = 'Sale' and historyid <> '" + HISTORY + "'"));
	}

	@Test
	public void aFailedWriteIsAFailure() throws Exception {
		ChatResolutionService lService = new ChatResolutionService();
		// With the table renamed, every statement on historysub fails. The finally block restores
		// the name so the other tests, which share this database, still find it.
		TestDatabase.execute("alter table historysystem.historysub rename to historysub_away");
		try {
			assertEquals("failure", lService.updateChatResolutionByHistoryId(HISTORY, "Lost"));
			assertEquals("failure", lService.updateChatResolutionByConnectionId("conn-701", "Lost"));
		} finally {
			TestDatabase.execute("alter table historysystem.historysub_away rename to historysub");
		}
	}
}
