/*
 * Checks ChatHistoryServices and ChatHistoryServices_New against histories seeded once for account
 * 860001 with pin PIN60. The seed holds four chats and one history of another type on the account.
 * It also holds another-type history with no account that shares conn-602 and carries a "Call
 * Conclusion". The tests expect chats newest first, pages of the given size, "NA" for missing
 * fields and times cut to whole seconds. The older service names the agent from the agent pin's
 * people row when "Agent Name" is missing, and takes the resolution only from a linked call
 * conclusion. The newer one uses only "Agent Name", but reads the resolution from either source.
 */
package com.cs.tools.chatbuilder.Services;

import static com.cs.tools.TestDatabase.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.acti.webchat.history.business.object.ChatHistoryDTO;
import com.cs.tools.TestDatabase;

/** The chat transcripts of a client, a page at a time, as CSV and by each key. */
public class ChatHistoryServicesTest extends TestDatabase {

	/**
	 * This is the history type id that marks a chat; 605 and 606 carry another type.
	 */
	private static final String CHAT = "dc191496-7b27-409b-a4f2-012e73039803";

	@BeforeClass
	public static void setUp() throws Exception {
		// Chats 601 to 603 fall inside the date ranges used below, and 604 lies after them. 606
		// has no account and reaches chat 602 only through the interactiontypehistory row that
		// ties it to conn-602.
		TestDatabase.execute("insert into answerconnect.account (accountid, accountnumber, uniquepin) values ('c0000000-0000-0000-0000-000000000601', '860001', 'PIN60')",
				"insert into contactmanagementsystem.people (firstname, lastname, uniquepin) values ('Rae', 'Sun', 'AGENT61')",
				"insert into clientmap.clientobjects (clientobjid, subaccountnumber, domainname, clientid) values (9601, '160001', 'shop60.example', 9601)",
				"insert into historysystem.history (historyid, dateadded, historytypeid, accountid) values "
						+ "('d0000000-0000-0000-0000-000000000601', '2026-03-05 10:11:12.345+00', '" + CHAT + "', 'c0000000-0000-0000-0000-000000000601'), "
						+ "('d0000000-0000-0000-0000-000000000602', '2026-03-10 09:00:00.5+00', '" + CHAT + "', 'c0000000-0000-0000-0000-000000000601'), "
						+ "('d0000000-0000-0000-0000-000000000603', '2026-03-20 08:00:00.25+00', '" + CHAT + "', 'c0000000-0000-0000-0000-000000000601'), "
						+ "('d0000000-0000-0000-0000-000000000604', '2026-04-02 08:00:00.25+00', '" + CHAT + "', 'c0000000-0000-0000-0000-000000000601'), "
						+ "('d0000000-0000-0000-0000-000000000605', '2026-03-15 08:00:00.25+00', 'e0000000-0000-0000-0000-000000000000', 'c0000000-0000-0000-0000-000000000601'), "
						+ "('d0000000-0000-0000-0000-000000000606', '2026-03-10 09:30:00.5+00', 'e0000000-0000-0000-0000-000000000000', null)",
				"insert into historysystem.historysub (fieldtitle, fieldvalue, historyid) values "
						+ "('Chat Transcript', 'Hi one', 'd0000000-0000-0000-0000-000000000601'), ('Duration', '00:02:00', 'd0000000-0000-0000-0000-000000000601'), "
						+ "('Agent Name', 'Max Pay', 'd0000000-0000-0000-0000-000000000601'), ('Agent Uniquepin', 'AGENT61', 'd0000000-0000-0000-0000-000000000601'), "
						+ "('client Uniquepin', 'PIN60', 'd0000000-0000-0000-0000-000000000601'), ('Subaccount Number', '160001', 'd0000000-0000-0000-0000-000000000601'), "
						+ "('Connectionid', 'conn-601', 'd0000000-0000-0000-0000-000000000601'), ('Chat Resolution', 'Sale', 'd0000000-0000-0000-0000-000000000601'), "
						+ "('ClientUrl', 'https://shop60.example/cart', 'd0000000-0000-0000-0000-000000000601'), "
						+ "('Chat Transcript', 'Hi two', 'd0000000-0000-0000-0000-000000000602'), ('Duration', '00:03:00', 'd0000000-0000-0000-0000-000000000602'), "
						+ "('Agent Uniquepin', 'AGENT61', 'd0000000-0000-0000-0000-000000000602'), ('client Uniquepin', 'PIN60', 'd0000000-0000-0000-0000-000000000602'), "
						+ "('Subaccount Number', '160001', 'd0000000-0000-0000-0000-000000000602'), ('Connectionid', 'conn-602', 'd0000000-0000-0000-0000-000000000602'), "
						+ "('Chat Transcript', 'Hi three', 'd0000000-0000-0000-0000-000000000603'), ('Duration', '00:01:00', 'd0000000-0000-0000-0000-000000000603'), "
						+ "('Chat Transcript', 'Hi four', 'd0000000-0000-0000-0000-000000000604'), ('Note', 'call', 'd0000000-0000-0000-0000-000000000605'), "
						+ "('Call Type', 'chat', 'd0000000-0000-0000-0000-000000000606'), ('Call Conclusion', 'Callback', 'd0000000-0000-0000-0000-000000000606')",
				"insert into historysystem.interactiontypehistory (historyid, connectionid) values ('d0000000-0000-0000-0000-000000000606', 'conn-602')");
	}

	/**
	 * Reads one field from each DTO by reflection, in list order, so a whole page can be compared
	 * as one printed list.
	 */
	private static List<Object> values(List<ChatHistoryDTO> pChats, String pField) throws Exception {
		List<Object> lValues = new ArrayList<Object>();
		for (ChatHistoryDTO lChat : pChats) {
			lValues.add(field(lChat, pField));
		}
		return lValues;
	}

	@Test
	public void chatsOfAPinArePagedNewestFirst() throws Exception {
		ChatHistoryServices lService = new ChatHistoryServices();

		// The arguments are pin, from, to, page size and page number. The range drops 604, and
		// page 1 of size 2 holds the two newest of 601 to 603.
		ArrayList<ChatHistoryDTO> lPage = lService.getChats("PIN60", "2026-03-01", "2026-04-01", "2", "1");
		assertEquals("[Hi three, Hi two]", values(lPage, "transcript").toString());
		// 603 has no agent fields, so it shows "NA". 602 has only an agent pin, whose people row
		// supplies the name.
		assertEquals("[NA, Rae Sun]", values(lPage, "agentname").toString());
		// 602's "Callback" comes from history 606 through the shared conn-602.
		assertEquals("[NA, Callback]", values(lPage, "chatresolution").toString());
		assertEquals("[2026-03-20, 2026-03-10]", values(lPage, "date").toString());
		// Fractional seconds are dropped, so 08:00:00.25 gives 08:00:00.
		assertEquals("[08:00:00, 09:00:00]", values(lPage, "time").toString());
		assertEquals("[d0000000-0000-0000-0000-000000000603, d0000000-0000-0000-0000-000000000602]", values(lPage, "historyId").toString());
		assertEquals("[860001, 860001]", values(lPage, "accountNumber").toString());

		lPage = lService.getChats("PIN60", "2026-03-01", "2026-04-01", "2", "2");
		// Page 2 holds only 601. Its "Agent Name" field wins over the agent pin, and its own "Chat
		// Resolution" field is not read by this service, hence "NA".
		assertEquals(Arrays.asList("Hi one", "00:02:00", "Max Pay", "PIN60", "160001", "conn-601", "NA"),
				Arrays.asList(field(lPage.get(0), "transcript"), field(lPage.get(0), "chatDuration"), field(lPage.get(0), "agentname"), field(lPage.get(0), "clientPin"),
						field(lPage.get(0), "subAccountNumber"), field(lPage.get(0), "connectionId"), field(lPage.get(0), "chatresolution")));
		assertEquals(1, lPage.size());

		// a page that is not a number is the first page
		assertEquals("[Hi three, Hi two]", values(lService.getChats("PIN60", "2026-03-01", "2026-04-01", "2", "x"), "transcript").toString());
		// An unknown pin gives an empty list.
		assertTrue(lService.getChats("PIN69", "2026-03-01", "2026-04-01", "2", "1").isEmpty());
	}

	@Test
	public void chatsAreWrittenToTheCsvFile() throws Exception {
		// The last argument is the page size. The range takes in 601 and 602, newest first.
		File lFile = new ChatHistoryServices().getChatsOnCSVFile("PIN60", "2026-03-01", "2026-03-15", "10");

		List<String> lLines = Files.readAllLines(lFile.toPath(), StandardCharsets.UTF_8);
		// The AgentPin column carries the agent name, resolved as in getChats.
		assertEquals("SubAccountNumber,ClientPin,AgentPin,Transcript,Duration,Date,Time", lLines.get(0));
		assertEquals("160001,PIN60,Rae Sun,Hi two,00:03:00,2026-03-10,09:00:00", lLines.get(1));
		assertEquals("160001,PIN60,Max Pay,Hi one,00:02:00,2026-03-05,10:11:12", lLines.get(3));
		assertEquals(5, lLines.size());

		new ChatHistoryServices().getChatsOnCSVFile("PIN60", "2026-03-15", "2026-04-01", "10");
		// A second call over another range must leave the first file's lines as they were.
		assertEquals(lLines, Files.readAllLines(lFile.toPath(), StandardCharsets.UTF_8));
	}

	@Test
	public void newerCallsFindTheSameChatsByTheirOwnKey() throws Exception {
		ChatHistoryServices_New lService = new ChatHistoryServices_New();

		ArrayList<ChatHistoryDTO> lChats = lService.getChats("PIN60", "2026-03-01", "2026-03-31", "10", "1");
		// Same pin and range as before, but this service reads 601's own resolution field, and
		// 602's agent pin no longer yields a name.
		assertEquals("[Hi three, Hi two, Hi one]", values(lChats, "transcript").toString());
		assertEquals("[NA, Callback, Sale]", values(lChats, "chatresolution").toString());
		assertEquals("[NA, NA, Max Pay]", values(lChats, "agentname").toString());
		// The domain comes from the client object named by the "Subaccount Number" field; 603 has
		// none, so it shows "NA".
		assertEquals("[NA, shop60.example, shop60.example]", values(lChats, "domainname").toString());
		assertEquals("[860001, 860001, 860001]", values(lChats, "accountNumber").toString());
		// Page size 1 with page 2 gives the second newest chat.
		assertEquals("[Hi two]", values(lService.getChats("PIN60", "2026-03-01", "2026-03-31", "1", "2"), "transcript").toString());

		// No date range applies here, so all four chats come back newest first, 604 included.
		assertEquals("[Hi four, Hi three, Hi two, Hi one]", values(lService.getChatsBasedOnUniquePin("PIN60"), "transcript").toString());
		// Despite its name, this call takes only the pin. It lists every history of the account
		// newest first, so 605 of the other type appears while 606, with no account, does not.
		assertEquals("[d0000000-0000-0000-0000-000000000604, d0000000-0000-0000-0000-000000000603, d0000000-0000-0000-0000-000000000605, d0000000-0000-0000-0000-000000000602, d0000000-0000-0000-0000-000000000601]",
				values(lService.getChatsBasedOnUniquePinAndFromDateAndToDate("PIN60"), "historyId").toString());
		// Results are also filtered by account number, so a number that the pin does not belong to
		// gives nothing.
		assertEquals("[Hi three, Hi two, Hi one]", values(lService.getChatsByAccountNo("PIN60", "2026-03-01", "2026-04-01", "10", "1", "860001"), "transcript").toString());
		assertTrue(lService.getChatsByAccountNo("PIN60", "2026-03-01", "2026-04-01", "10", "1", "860002").isEmpty());
		// A page size that is not a number still returns all three chats.
		assertEquals("[Hi three, Hi two, Hi one]", values(lService.getChats("PIN60", "2026-03-01", "2026-03-31", "ten", "1"), "transcript").toString());

		ArrayList<ChatHistoryDTO> lById = lService.getChatsByHistoryID("d0000000-0000-0000-0000-000000000601");
		assertEquals(1, lById.size());
		assertEquals("Sale", field(lById.get(0), "chatresolution"));
		// The stored client URL is expected cut to its first 13 characters.
		assertEquals("https://shop6", field(lById.get(0), "formatClientUrl"));
		// 602 gets "Callback" through the connection link in this service too.
		assertEquals("Callback", field(lService.getChatsByHistoryID("d0000000-0000-0000-0000-000000000602").get(0), "chatresolution"));
		assertEquals(Arrays.asList("d0000000-0000-0000-0000-000000000601", "2026-03-05", "10:11:12"),
				Arrays.asList(field(lById.get(0), "historyId"), field(lById.get(0), "date"), field(lById.get(0), "time")));
	}
}
