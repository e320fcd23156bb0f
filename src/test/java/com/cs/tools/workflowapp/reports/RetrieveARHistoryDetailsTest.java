/*
 * Seeds four AR interactions and their comments once for the class, then asks for one agent pin
 * between two MM/dd/yyyy dates. Only that pin's rows inside the range should come back, newest
 * first, each carrying the comment joined on its connection id.
 */
package com.cs.tools.workflowapp.reports;

import static com.cs.tools.TestDatabase.field;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;

import com.acti.webchat.history.business.object.ChatHistoryDTO;
import com.cs.tools.TestDatabase;

/** The AR interactions of an agent's unique pin between two dates, with their comments. */
public class RetrieveARHistoryDetailsTest extends TestDatabase {

	@BeforeClass
	public static void setUp() throws Exception {
		// ar-3 is after the range and ar-4 belongs to another pin, so only ar-1 and ar-2 should
		// match. ar-2, at 18:00 on the end date, shows that the whole end day is included.
		TestDatabase.execute("insert into jobssystem.scheduledinteractions (connid, interactionstatus, agentlogin, agentuniquepin, dateadded) values "
				+ "('ar-1', 'Completed', 'una@ar.example', 'AGENT70', '2026-03-02 10:00+00'), ('ar-2', 'NoAnswer', 'una@ar.example', 'AGENT70', '2026-03-31 18:00+00'), "
				+ "('ar-3', 'Completed', 'una@ar.example', 'AGENT70', '2026-04-05 10:00+00'), ('ar-4', 'Completed', 'vic@ar.example', 'AGENT71', '2026-03-03 10:00+00')",
				"insert into historysystem.interactiontypehistory (connectionid, comments) values ('ar-1', 'Booked'), ('ar-2', 'No answer'), ('ar-3', 'Late'), ('ar-4', 'Other')");
	}

	@Test
	public void interactionsBetweenTheDatesComeNewestFirst() throws Exception {
		ArrayList<ChatHistoryDTO> lRows = new RetrieveARHistoryDetails().getResolutionAndDetailsFromDB("AGENT70", "03/01/2026", "03/31/2026");

		assertEquals(2, lRows.size());
		// field reads the DTO by field name, since the DTO has setters but no getters for these AR
		// values.
		assertEquals("ar-2 NoAnswer una@ar.example No answer", field(lRows.get(0), "ARConnectionId") + " " + field(lRows.get(0), "ARInteractionStatus") + " "
				+ field(lRows.get(0), "ARAgentLogin") + " " + field(lRows.get(0), "ARResolution"));
		assertEquals("ar-1 Booked", field(lRows.get(1), "ARConnectionId") + " " + field(lRows.get(1), "ARResolution"));
		// Dates given as yyyy-MM-dd give an empty list, not an exception.
		assertEquals(0, new RetrieveARHistoryDetails().getResolutionAndDetailsFromDB("AGENT70", "2026-03-01", "2026-03-31").size());
	}
}
