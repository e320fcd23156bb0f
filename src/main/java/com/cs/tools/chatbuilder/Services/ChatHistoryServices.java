/*
 * Builds chat-history records for one client account from the database. getChats pages through the
 * history rows that match a unique pin and a date range. For each row it calls
 * getChatHistoryByHistoryID, which loads that history's title/value field rows into a map,
 * resolves the agent name and the chat resolution with further queries, splits the timestamp and
 * fills a ChatHistoryDTO. getChatsOnCSVFile takes the first page and hands it to TranscriptRecord
 * to write a CSV file. Every query opens its own DBAccess connection and closes it in finally.
 * Failures are logged and give partly filled or empty results instead of thrown exceptions.
 */
package com.cs.tools.chatbuilder.Services;

import com.acti.webchat.history.business.object.ChatHistoryDTO;
import com.cs.tools.chatbuilder.Util.TranscriptRecord;

import common.util.DBAccess;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class ChatHistoryServices {

	/**
	 * Static logger named after the package, shared by every instance.
	 */
	private static Logger mLogger = Logger.getLogger(ChatHistoryServices.class.getPackage().getName());

	/**
	 * Returns a DTO for one history id and never returns null: if any step throws, the DTO comes
	 * back with only the setters that ran before the failure.
	 */
	public ChatHistoryDTO getChatHistoryByHistoryID(String historyid, String dateAdded) {
		mLogger.info("Inside ChatHistoryServices::getChatHistoryByHistoryID Method");
		mLogger.info("HistoryId::::" + historyid);
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String agentpin = "";
		String agentname = "";
		String agentname_fromfield = "";
		String agentname_fromuniquepin = "";
		String chatresolution = "";
		HashMap<String, String> transcripts = new HashMap<String, String>();
		ChatHistoryDTO lChatHistoryDTO = new ChatHistoryDTO();

		// Each historysub row is one field, with fieldtitle as its name and fieldvalue as its
		// content; ordering by dateadded means a title that appears twice ends up with its latest
		// value in the map.
		String lSql = "select * from historysystem.historysub where historyid = ? order by dateadded";
		mLogger.info("Query after appending the HistoryId::::" + lSql);
		try {
			lConnection = DBAccess.getConnection();

			lStatement = lConnection.prepareStatement(lSql);
			// Types.OTHER leaves the conversion of the string to the column's type to the database
			// instead of the driver.
			lStatement.setObject(1, historyid, Types.OTHER);

			lResultSet = lStatement.executeQuery();
			mLogger.info("Query Executed");
			while (lResultSet.next()) {
				transcripts.put(lResultSet.getString("fieldtitle"), lResultSet.getString("fieldvalue"));
			}

			// Parsed before the lookups; if dateAdded cannot be split, the map is empty and the
			// DTO's date and time stay null.
			HashMap<String, String> dateandtime = getDateAndTime(dateAdded);

			// Null when the history has no "Agent Uniquepin" field.
			agentpin = transcripts.get("Agent Uniquepin");
			mLogger.info("AGENT's UNIQUE PIN:::" + agentpin);

			// The pin counts as missing when it is null, empty or a single space; the null check
			// short-circuits before any equalsIgnoreCase call can run on null.
			if (!(agentpin != "" && agentpin != null && agentpin != " " && !agentpin.equalsIgnoreCase("")
					&& !agentpin.equalsIgnoreCase(null) && !agentpin.equalsIgnoreCase(" "))) {
				mLogger.info("There is no agent pin/name available!");
				agentname_fromuniquepin = "NA";
			} else {
				mLogger.info("Agent pin is available!");

				// Getting agent's name using agent's unique pin
				agentname_fromuniquepin = getAgentnameByPin(agentpin);
			}

			// Getting agent's name directly from the field
			String tempname = transcripts.get("Agent Name");
			// The same blank test as for the pin, applied to the "Agent Name" field.
			if (!(tempname != "" && tempname != null && tempname != " " && !tempname.equalsIgnoreCase("")
					&& !tempname.equalsIgnoreCase(null) && !tempname.equalsIgnoreCase(" "))) {
				mLogger.info("There is no agent pin/name available!");
				agentname_fromfield = "NA";
			} else {
				mLogger.info("Agent's name is available directly");
				agentname_fromfield = transcripts.get("Agent Name");
				mLogger.info("Agent's name is::" + agentname);
			}

			// The agent name prefers the name field and falls back to a lookup by pin: for
			// example, "Agent Name" = " " with a pin present gives the people-table name, and both
			// blank gives "NA".
			if (tempname != "" && tempname != null && tempname != " " && !tempname.equalsIgnoreCase("")
					&& !tempname.equalsIgnoreCase(null) && !tempname.equalsIgnoreCase(" ")) {
				mLogger.info("Agent's name is available directly");
				agentname = transcripts.get("Agent Name");
				mLogger.info("Agent's name is::" + agentname);

			} else {
				if (agentpin != "" && agentpin != null && agentpin != " " && !agentpin.equalsIgnoreCase("")
						&& !agentpin.equalsIgnoreCase(null) && !agentpin.equalsIgnoreCase(" ")) {
					mLogger.info("Agent pin is available!");

					// Getting agent's name using agent's unique pin
					agentname = getAgentnameByPin(agentpin);
				} else {
					mLogger.info("There is no agent pin/name available!");
					agentname = "NA";
				}
			}
			
			if(transcripts.get("Connectionid") != null || transcripts.get("Connectionid") != "" ||  transcripts.get("Connectionid") != " "){
				
				// Getting chat resolution using connectionid
				chatresolution = getChatResolution(transcripts.get("Connectionid"));
				mLogger.info("The Chat Resolution is:::" + chatresolution);
								
			}
			

			// Titles are matched exactly and case-sensitively (note "client Uniquepin" with a
			// lowercase c); a title that is absent leaves that DTO property null.
			mLogger.info("Setting the Data Into ChatHistoryDTO");
			// Setting the data into the DTO from the HashMap
			lChatHistoryDTO.setTranscript(transcripts.get("Chat Transcript"));
			lChatHistoryDTO.setChatDuration(transcripts.get("Duration"));
			lChatHistoryDTO.setAgentPin(transcripts.get("Agent Uniquepin"));
			lChatHistoryDTO.setAgentname_fromuniquepin(agentname_fromuniquepin);
			lChatHistoryDTO.setAgentname(agentname);
			lChatHistoryDTO.setChatresolution(chatresolution);
			lChatHistoryDTO.setClientPin(transcripts.get("client Uniquepin"));
			lChatHistoryDTO.setSubAccountNumber(transcripts.get("Subaccount Number"));
			lChatHistoryDTO.setConnectionId(transcripts.get("Connectionid"));
			lChatHistoryDTO.setDate(dateandtime.get("date"));
			lChatHistoryDTO.setTime(dateandtime.get("time"));
			// The raw timestamp string is kept next to the split date and time.
			lChatHistoryDTO.setDateAddedWithTimeZone(dateAdded);
			mLogger.info("Clearing the HashMap");

			// Clearing the HashMap
			transcripts.clear();

		} catch (Exception e) {
			// The error is logged and the partly filled DTO is still returned below.
			mLogger.error("Exception in ChatHistoryServices :::: getChatHistoryByHistoryID method " + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				// Each close has its own try, so a failure closing one resource does not stop the
				// others from being closed.
				DBAccess.closeStatement(lStatement);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
				e.printStackTrace();
			}
			try {

				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}

		return lChatHistoryDTO;
	}

	/**
	 * Returns one page of chats for the account with this unique pin, within FromDate inclusive to
	 * ToDate exclusive, newest first; Limit is the page size and count is the 1-based page number.
	 */
	public ArrayList<ChatHistoryDTO> getChats(String UniquePin, String FromDate, String ToDate, String Limit,
			String count) {
		mLogger.info("Inside TranscriptsNew");
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;

		// Declaring variables for limiting records per page
		int messagesperpage = 0;
		int counter = 0;
		try {
			// If either value fails to parse, both are reset, giving page 1 of 20 rows; a bad
			// Limit therefore also discards a valid count.
			counter = Integer.parseInt(count);
			messagesperpage = Integer.parseInt(Limit);
		} catch (NumberFormatException e1) {
			counter = 0;
			messagesperpage = 20;
			e1.printStackTrace();
		}

		// A count of 0 is treated as the first page
		if (counter == 0) {
			counter = 1;
			mLogger.info("in if Count Value  is " + counter);
		}

		// Example: count "3" and Limit "20" give (3-1)*20 = 40, so the page holds rows 41 to 60.
		int offset = (counter - 1) * messagesperpage;
		mLogger.info("calculated offset value : " + offset);

		// Only a plain number is placed into the LIMIT clause
		String lLimit = (Limit != null && Limit.matches("\\d+")) ? Limit : String.valueOf(messagesperpage);

		// Only the dates and pin are bound; LIMIT and OFFSET are concatenated from the checked
		// digits and the computed int. DISTINCT is needed because the join to historysub yields
		// one row per field, and the fixed historytypeid keeps a single history type.
		String Sql1 = "select distinct h.historyid , h.dateadded,a.accountnumber from historysystem.history h inner join "
				+ "historysystem.historysub s on s.historyid=h.historyid inner join answerconnect.account a on "
				+ "a.accountid = h.accountid where h.dateadded >= ? and "
				+ "h.dateadded < ? and h.historytypeid = 'dc191496-7b27-409b-a4f2-012e73039803' " + "and a.uniquepin="
				+ "?  order by h.dateadded  desc limit " + lLimit + " OFFSET " + offset;

		// j indexes the parallel historyid and dateAdded lists at the current row.
		int j = 0;
		ChatHistoryDTO lChatHistoryDTO = null;
		ArrayList<String> historyid = new ArrayList();
		ArrayList<String> dateAdded = new ArrayList();
		ArrayList<ChatHistoryDTO> chatHistoryDTOList = new ArrayList();

		// The class holds no instance state, so this separate instance behaves like this.
		ChatHistoryServices lChatHistoryServices = new ChatHistoryServices();
		try {
			lConnection = DBAccess.getConnection();
			lStatement = lConnection.prepareStatement(Sql1);
			lStatement.setObject(1, FromDate, Types.OTHER);
			lStatement.setObject(2, ToDate, Types.OTHER);
			lStatement.setObject(3, UniquePin, Types.OTHER);
			lResultSet = lStatement.executeQuery();
			mLogger.info("Executed Query:::" + Sql1);
			// Each row triggers further queries on their own connections while this result set
			// stays open.
			while (lResultSet.next()) {

				lChatHistoryDTO = new ChatHistoryDTO();
				lChatHistoryDTO.setHistoryId(lResultSet.getString("historyid"));
				lChatHistoryDTO.setDateAddedWithTimeZone(lResultSet.getString("dateadded"));
				lChatHistoryDTO.setAccountNumber(lResultSet.getString("accountnumber"));
				mLogger.info("Got the HistoryId" + lResultSet.getString("historyid"));
				mLogger.info("Got the DateAddedWithTimeZone" + lResultSet.getString("dateadded"));
				mLogger.info("Got the Accountnumber" + lResultSet.getString("accountnumber"));

				lChatHistoryDTO = lChatHistoryServices.getChatHistoryByHistoryID(lResultSet.getString("historyid"),
						lResultSet.getString("dateadded"));
				mLogger.info("Writing into csv");

				// Adding the values into Arraylist - historyid & dateadded
				historyid.add(lResultSet.getString("historyid"));
				dateAdded.add(lResultSet.getString("dateadded"));

				mLogger.info("Got the HistoryId" + historyid.get(j));
				mLogger.info("Got the HistoryId" + dateAdded.get(j));

				// Passing the values from the arraylist to the method -
				// getChatHistoryByHistoryID
				lChatHistoryDTO = lChatHistoryServices.getChatHistoryByHistoryID(historyid.get(j), dateAdded.get(j));
				// getChatHistoryByHistoryID does not set the history id or account number, so both
				// are copied from the current row.
				lChatHistoryDTO.setHistoryId(historyid.get(j));
				lChatHistoryDTO.setAccountNumber(lResultSet.getString("accountnumber"));
				mLogger.info("Writing into csv");

				chatHistoryDTOList.add(lChatHistoryDTO);
				j++;

			}
		} catch (Exception e) {
			// On failure the list keeps the DTOs built before the exception.
			mLogger.error("Exception in Trans:::: createRouteParameters method " + e.getMessage());
			e.printStackTrace();
		} finally {

			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}

		return chatHistoryDTOList;
	}
	
	
	/**
	 * Always asks for the first page ("0" becomes page 1), sized by Limit or 20 if Limit is not a
	 * number; returns null if the CSV generation throws.
	 */
	public File getChatsOnCSVFile(String UniquePin, String FromDate, String ToDate, String Limit) {
		File transcriptsCSV = null;
		ArrayList<ChatHistoryDTO> lChatTranscriptList = this.getChats(UniquePin, FromDate, ToDate, Limit, "0");
		try {

			TranscriptRecord lTranscriptRecord = new TranscriptRecord();
			transcriptsCSV = lTranscriptRecord.generateCsvFile(lChatTranscriptList);
		} catch (Exception exception) {
			mLogger.info("Exception in getChatsOnCSVFile : " + exception.getMessage());
			exception.printStackTrace();
		}

		return transcriptsCSV;

	}
	
	
	/**
	 * Joins first and last name with a space; with several matching rows the last one wins, and
	 * with none the result is a single space, which the caller keeps as the name instead of "NA".
	 */
	private String getAgentnameByPin(String agentpin) {
		mLogger.info("Inside getAgentnameByPin");
		mLogger.info("Agentpin::::" + agentpin);

		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String firstname = "";
		String lastname = "";
		String agentname = "";

		String lSql = " select firstname,lastname from contactmanagementsystem.people where uniquepin = ?";
		mLogger.info("Query after appending the HistoryId::::" + lSql);
		try {
			lConnection = DBAccess.getConnection();

			lStatement = lConnection.prepareStatement(lSql);
			lStatement.setObject(1, agentpin, Types.OTHER);

			lResultSet = lStatement.executeQuery();
			mLogger.info("Query Executed");
			while (lResultSet.next()) {

				// A failure reading one row is logged and the loop goes on to the next row.
				try {
					firstname = lResultSet.getString("firstname");
					lastname = lResultSet.getString("lastname");

				} catch (Exception e) {
					mLogger.error("Exception getting values from DB::" + e.getMessage());
					e.getMessage();
				}
			}
			agentname = firstname + " " + lastname;
			mLogger.info("Agentname is :::" + agentname);

		} catch (Exception e) {
			mLogger.error("Exception in getAgentnameByPin :::: " + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
				e.printStackTrace();
			}
			try {

				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}

		return agentname;
	}

	/**
	 * Returns "" if the query fails, "NA" when no rows join to the connection id, and otherwise
	 * the "Call Conclusion" field gathered from every history tied to that connection.
	 */
	private String getChatResolution(String connectionid) {
		mLogger.info("Inside getChatResolution");
		mLogger.info("Connectionid::::" + connectionid);

		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String chatresolution = "";

		HashMap<String, String> historydetails = new HashMap<String, String>();
		String lSql = "select * from historysystem.historysub hsub inner join historysystem.interactiontypehistory ith on ith.historyid "
				+ "= hsub.historyid where ith.connectionid = ? order by hsub.dateadded";
		mLogger.info("Query after appending the ConnectionID::::" + lSql);
		try {
			lConnection = DBAccess.getConnection();

			lStatement = lConnection.prepareStatement(lSql);
			lStatement.setObject(1, connectionid, Types.OTHER);

			lResultSet = lStatement.executeQuery();
			mLogger.info("Query Executed");
			// Every joined row is read, oldest first, so the latest "Call Conclusion" is found in
			// whichever row carries it; when none does the result is null, not "NA".
			if (lResultSet.next()) {
				// do-while because the if above has already moved the cursor to the first row.
				do {
					historydetails.put(lResultSet.getString("fieldtitle"), lResultSet.getString("fieldvalue"));
				} while (lResultSet.next());

				chatresolution = historydetails.get("Call Conclusion");

			} else {
				chatresolution = "NA";
			}

		} catch (Exception e) {
			mLogger.error("Exception in getChatResolution:::: " + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
				e.printStackTrace();
			}
			try {

				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}

		return chatresolution;
	}

	/**
	 * Splits a timestamp at its first space into date and time and cuts the time at its first dot:
	 * "YYYY-MM-DD 10:15:30.123-05" gives date "YYYY-MM-DD" and time "10:15:30", while
	 * "10:15:30-05" without a fraction keeps its offset.
	 */
	public HashMap<String, String> getDateAndTime(String dateAdded) {
		HashMap<String, String> dateandtime = new HashMap<String, String>();
		try {
			String[] date = dateAdded.split(" ");
			// A null value or one without a space throws before any put, so the caught exception
			// leaves an empty map.
			String[] time = date[1].replace(".", "%20").split("%20");

			dateandtime.put("date", date[0]);
			dateandtime.put("time", time[0]);
			mLogger.info("Date :::" + date[0]);
			mLogger.info("Time:::" + time[0]);

		} catch (Exception e) {
			mLogger.error("Exception in getDateAndTime:::" + e.getMessage());
			e.getMessage();
		}

		return dateandtime;
	}

}
