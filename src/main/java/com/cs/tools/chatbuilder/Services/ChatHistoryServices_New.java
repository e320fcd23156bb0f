/*
 * Reads chat history from the database and turns each history into a ChatHistoryDTO ready for
 * display. The list methods getChats, getChatsByAccountNo, getChatsBasedOnUniquePin and
 * getChatsBasedOnUniquePinAndFromDateAndToDate first select distinct history ids with their
 * dateadded and account number. Each id then goes to getChatHistoryByHistoryID, which reads that
 * history's field title and value rows into a map and copies them onto the DTO. That step may call
 * getChatResolution and getDomainName to fill values that are missing or held elsewhere, and
 * getDateAndTime to split the timestamp; getChatsByHistoryID does the same work for a single id.
 * Every query takes its own connection from DBAccess and closes it in a finally block, and
 * failures are logged and swallowed, so callers get partial or empty results rather than
 * exceptions.
 */
package com.cs.tools.chatbuilder.Services;

import com.acti.webchat.history.business.object.ChatHistoryDTO;

import common.util.DBAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * The class has no instance fields, only the static logger, so calls share no state. Nested
 * lookups each open a separate connection while the calling method's result set is still open.
 */
public class ChatHistoryServices_New {
	
	/***
	 * Instance of the Logger
	 */
	private static Logger mLogger =  Logger.getLogger(ChatHistoryServices_New.class.getPackage().getName());
	
	/***
	 * Returns one page of chats for the given unique pin between the given dates.
	 */
	public ArrayList<ChatHistoryDTO> getChats(String UniquePin,String FromDate,String ToDate,String Limit,String count) {
		mLogger.info("Inside getChats method");
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		ArrayList<ChatHistoryDTO> chatHistoryDTOList = new ArrayList<ChatHistoryDTO>();
		//Counter value
		int messagesperpage=0;
		// counter is a one-based page number; the values 0 and 1 both mean the first page.
		int counter=0;
		try{
			// If either count or Limit fails to parse, both fall back together to page 0 (treated
			// as 1 below) and 20 per page, even when count itself was valid.
			counter = Integer.parseInt(count);
			messagesperpage=Integer.parseInt(Limit);
		}
		catch(NumberFormatException e1){
			counter=0;
			messagesperpage=20;
			e1.printStackTrace();
		}
		// Page 0 is mapped to page 1; otherwise the offset below would be -messagesperpage.
		if (counter == 0) {
			counter = 1;
			mLogger.info("in if Count Value  is "+counter);
		}
		// Number of rows to skip before this page. For example, count "3" with Limit "50" gives (3
		// - 1) * 50 = 100, so rows 101 to 150 of the newest-first list are returned.
		int offset = (counter - 1) * messagesperpage;
		mLogger.info("calculated offset value : "+offset);
		// The join to historysub keeps only histories that have at least one field row, and
		// distinct collapses the several field rows of each history back to one row. Rows are then
		// filtered to one fixed historytypeid and the pin, ordered newest first and paged by limit
		// and offset.
		String Sql1 = "select distinct h.historyid , h.dateadded,a.accountnumber from historysystem.history h "+
						"inner join historysystem.historysub s on s.historyid=h.historyid "+
						"inner join answerconnect.account a on a.accountid = h.accountid "+
						"where h.dateadded >= ? and h.dateadded < ? and "+
						"h.historytypeid = 'dc191496-7b27-409b-a4f2-012e73039803' and a.uniquepin=? order by h.dateadded "+
						" desc limit ? OFFSET ?";
		
		ChatHistoryDTO lChatHistoryDTO = null;
		try
		{
			//Get a connection
			lConnection = DBAccess.getConnection();
			//Create a statement
			lStatement = lConnection.prepareStatement(Sql1);
			// The lower bound is inclusive from midnight at the start of FromDate.
			lStatement.setString(1, FromDate+" 00:00:00");
			// The upper bound is strict (<) at 24:00:00 of ToDate, so the whole of ToDate is in the
			// range.
			lStatement.setString(2, ToDate+" 24:00:00");
			lStatement.setString(3, UniquePin);
			// The page size is Limit when it is a plain number, else the fallback in messagesperpage.
			lStatement.setInt(4, Limit != null && Limit.trim().matches("\\d+") ? Integer.parseInt(Limit.trim()) : messagesperpage);
			// The offset comes from the page calculation above, so page 1 always starts at row 0.
			lStatement.setInt(5, offset);
			//execute the query
			lResultSet = lStatement.executeQuery();
			mLogger.info("Executed Query:::" +Sql1);
			// Each history row triggers getChatHistoryByHistoryID, which runs its own queries on
			// fresh connections while this result set stays open. One page of N chats therefore
			// costs at least N + 1 queries.
			while(lResultSet.next()){
				lChatHistoryDTO = new ChatHistoryDTO();
				lChatHistoryDTO.setHistoryId(lResultSet.getString("historyid"));
				lChatHistoryDTO.setDateAddedWithTimeZone(lResultSet.getString("dateadded"));
				lChatHistoryDTO.setAccountNumber(lResultSet.getString("accountnumber"));
				mLogger.info("Got the HistoryId"+lResultSet.getString("historyid"));
				mLogger.info("Got the DateAddedWithTimeZone"+lResultSet.getString("dateadded"));
				mLogger.info("Got the Accountnumber"+lResultSet.getString("accountnumber"));
				// The returned DTO is the same object that was passed in, now filled in. If that
				// lookup fails, the DTO comes back with at least the three fields set here and is
				// still added.
				lChatHistoryDTO = getChatHistoryByHistoryID(lChatHistoryDTO);
				mLogger.info("Got the DTO!"+lChatHistoryDTO);
				chatHistoryDTOList.add(lChatHistoryDTO);
			}
		}catch(Exception e){
			// Any failure, including a failed connection, ends the loop. The chats already added
			// are still returned, so a short page looks the same as an error to the caller.
			mLogger.error("Exception in Trans:::: createRouteParameters method "+e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			// Each close runs in its own try, so a failure closing one resource does not skip
			// closing the others. The statement is closed before its result set and the connection
			// last.
			try
			{
				DBAccess.closeStatement(lStatement);
				
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the statement"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeResultSet(lResultSet);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the ResultSet"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeDBConnection(lConnection);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the DBConnection"+e.getMessage());
				e.printStackTrace();
			}
		}
		// Never null: the list is empty when nothing matched or the query failed before the first
		// row.
		return chatHistoryDTOList;
	}
	
	
	/***
	 * Returns the latest 20 chats for the given unique pin.
	 */
	public ArrayList<ChatHistoryDTO> getChatsBasedOnUniquePin(String uniquePin) {
		mLogger.info("Inside getChatsBasedOnUniquePin method");
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		ArrayList<ChatHistoryDTO> chatHistoryDTOList = new ArrayList<ChatHistoryDTO>();
		// Same shape as the getChats query but with no date range or paging: it returns the newest
		// 20 histories of the fixed type for the pin.
		String Sql1 = "select distinct h.historyid , h.dateadded,a.accountnumber from historysystem.history h "+
						"inner join historysystem.historysub s on s.historyid=h.historyid "+
						"inner join answerconnect.account a on a.accountid = h.accountid "+
						"where "+
						"h.historytypeid = 'dc191496-7b27-409b-a4f2-012e73039803' and a.uniquepin=? order by h.dateadded "+
						" desc limit 20";
		
		ChatHistoryDTO lChatHistoryDTO = null;
		try
		{
			//Get a connection
			lConnection = DBAccess.getConnection();
			//Create a statement
			lStatement = lConnection.prepareStatement(Sql1);
			lStatement.setString(1, uniquePin);
			//execute the query
			lResultSet = lStatement.executeQuery();
			mLogger.info("Executed Query:::" +Sql1);
			// Each row is completed by getChatHistoryByHistoryID, just as in getChats, so a
			// failure partway through returns the chats gathered so far.
			while(lResultSet.next()){
				lChatHistoryDTO = new ChatHistoryDTO();
				lChatHistoryDTO.setHistoryId(lResultSet.getString("historyid"));
				lChatHistoryDTO.setDateAddedWithTimeZone(lResultSet.getString("dateadded"));
				lChatHistoryDTO.setAccountNumber(lResultSet.getString("accountnumber"));
				mLogger.info("Got the HistoryId"+lResultSet.getString("historyid"));
				mLogger.info("Got the DateAddedWithTimeZone"+lResultSet.getString("dateadded"));
				mLogger.info("Got the Accountnumber"+lResultSet.getString("accountnumber"));
				lChatHistoryDTO = getChatHistoryByHistoryID(lChatHistoryDTO);
				mLogger.info("Got the DTO!"+lChatHistoryDTO);
				chatHistoryDTOList.add(lChatHistoryDTO);
			}
		}catch(Exception e){
			mLogger.error("Exception in Trans:::: createRouteParameters method "+e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			try
			{
				DBAccess.closeStatement(lStatement);
				
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the statement"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeResultSet(lResultSet);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the ResultSet"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeDBConnection(lConnection);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the DBConnection"+e.getMessage());
				e.printStackTrace();
			}
		}
		return chatHistoryDTOList;
	}
	
	
	/***
	 * Returns the latest 20 history entries of any type for the given unique pin.
	 */
	public ArrayList<ChatHistoryDTO> getChatsBasedOnUniquePinAndFromDateAndToDate(String uniquePin) {
		mLogger.info("Inside getChatsBasedOnUniquePin method");
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		ArrayList<ChatHistoryDTO> chatHistoryDTOList = new ArrayList<ChatHistoryDTO>();
		// There is no historytypeid filter and no date range; only the pin limits the rows, so
		// histories of every type count toward the newest 20.
		String Sql1 = "select distinct h.historyid , h.dateadded,a.accountnumber from historysystem.history h "+
						"inner join historysystem.historysub s on s.historyid=h.historyid "+
						"inner join answerconnect.account a on a.accountid = h.accountid "+
						"where "+
						"a.uniquepin=? order by h.dateadded "+
						" desc limit 20";
		
		ChatHistoryDTO lChatHistoryDTO = null;
		try
		{
			//Get a connection
			lConnection = DBAccess.getConnection();
			//Create a statement
			lStatement = lConnection.prepareStatement(Sql1);
			lStatement.setString(1, uniquePin);
			//execute the query
			lResultSet = lStatement.executeQuery();
			mLogger.info("Executed Query:::" +Sql1);
			// Rows are completed one by one through getChatHistoryByHistoryID, each on its own
			// connection.
			while(lResultSet.next()){
				lChatHistoryDTO = new ChatHistoryDTO();
				lChatHistoryDTO.setHistoryId(lResultSet.getString("historyid"));
				lChatHistoryDTO.setDateAddedWithTimeZone(lResultSet.getString("dateadded"));
				lChatHistoryDTO.setAccountNumber(lResultSet.getString("accountnumber"));
				mLogger.info("Got the HistoryId"+lResultSet.getString("historyid"));
				mLogger.info("Got the DateAddedWithTimeZone"+lResultSet.getString("dateadded"));
				mLogger.info("Got the Accountnumber"+lResultSet.getString("accountnumber"));
				lChatHistoryDTO = getChatHistoryByHistoryID(lChatHistoryDTO);
				mLogger.info("Got the DTO!"+lChatHistoryDTO);
				chatHistoryDTOList.add(lChatHistoryDTO);
			}
		}catch(Exception e){
			mLogger.error("Exception in Trans:::: createRouteParameters method "+e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			try
			{
				DBAccess.closeStatement(lStatement);
				
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the statement"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeResultSet(lResultSet);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the ResultSet"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeDBConnection(lConnection);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the DBConnection"+e.getMessage());
				e.printStackTrace();
			}
		}
		return chatHistoryDTOList;
	}
	
	
	/***
	 * Fills the given DTO with the details stored for its history id.
	 */
	private ChatHistoryDTO getChatHistoryByHistoryID(ChatHistoryDTO lChatHistoryDTO) {
		mLogger.info("Inside getChatHistoryByHistoryID Method");
		// The DTO must be non-null with its history id set. A null DTO throws here, before the
		// try, and the exception reaches the caller's catch.
		mLogger.info("HistoryId::::"+lChatHistoryDTO.getHistoryId());
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		// Maps each field title to its value for this history. Because rows are ordered by
		// dateadded, a title that appears twice keeps the value from the later row.
		HashMap<String,String> transcripts = new HashMap<String, String>();
		String lSql = "select * from historysystem.historysub where historyid =?" +" order by dateadded";
		mLogger.info("Query after appending the HistoryId::::"+lSql);
		try {
			//Get a connection
			lConnection = DBAccess.getConnection();
			//Create a statement
			lStatement = lConnection.prepareStatement(lSql);
			lStatement.setString(1, lChatHistoryDTO.getHistoryId());
			//execute the query
			lResultSet = lStatement.executeQuery();
			mLogger.info("Query Executed");
			while(lResultSet.next()){
				transcripts.put(lResultSet.getString("fieldtitle"), lResultSet.getString("fieldvalue"));
			}
			String lAgentName = transcripts.get("Agent Name");
			mLogger.info("Agent Name from 'AgentName field:::'"+transcripts.get("Agent Name"));
			// The agent name counts as missing when it is null, the text "null" in any case,
			// empty, or a single space. A missing name becomes "NA".
			if(lAgentName!=null && !"null".equalsIgnoreCase(lAgentName) && !"".equalsIgnoreCase(lAgentName) && !" ".equalsIgnoreCase(lAgentName)){
				lChatHistoryDTO.setAgentname(transcripts.get("Agent Name"));
			}else{
				lChatHistoryDTO.setAgentname("NA");
			}
			String chatresolution = transcripts.get("Chat Resolution");
			mLogger.info("******The chat resolution is :: "+ chatresolution +"*********");
			
			// Only a missing resolution, judged by the same blank test, is looked up through the
			// connection id. A stored resolution is used as it is.
			if (chatresolution == null || "null".equalsIgnoreCase(chatresolution)
					|| " ".equals(chatresolution)
					|| chatresolution.length() == 0) {
				
				String lConnectionId = transcripts.get("Connectionid");
				if(lConnectionId!=null && !"null".equalsIgnoreCase(lConnectionId) && !"".equalsIgnoreCase(lConnectionId) && !" ".equalsIgnoreCase(lConnectionId)){
					mLogger.info("Connection Id is available:::"+transcripts.get("Connectionid"));
					// getChatResolution maps a missing conclusion, or a failed query, to "NA".
					chatresolution = getChatResolution(transcripts.get("Connectionid"));
					mLogger.info("The Chat Resolution is:::"+chatresolution);
				}else {
					mLogger.info("Connection Id is not available : "+lConnectionId);
					// Without a connection id there is nothing to look up, so the resolution is
					// "NA".
					chatresolution = "NA";
				}
			}
			String lSubAccountNumber = transcripts.get("Subaccount Number");
			mLogger.info("The subaccount number is:::"+ lSubAccountNumber);
			
				// Only a subaccount number that is not blank leads to getDomainName; a blank one
				// gives "NA".
				if(lSubAccountNumber!=null && lSubAccountNumber!="" && lSubAccountNumber!=" " && !lSubAccountNumber.equalsIgnoreCase(null) && !"null".equalsIgnoreCase(lSubAccountNumber) && !"".equalsIgnoreCase(lSubAccountNumber) && !" ".equalsIgnoreCase(lSubAccountNumber)){
				mLogger.info("Since the subaccount number is available we try to get the domain name");
				try {
					// getDomainName returns "NA" when no row or a blank domain is found, and an
					// empty string when its query throws.
					lChatHistoryDTO.setDomainname(getDomainName(transcripts.get("Subaccount Number")));
				} catch (Exception e) {
					mLogger.error("Exception while trying to get the DomainName::: "+e.getMessage());
					e.printStackTrace();
				}
			}else {
				mLogger.info("There is no subaccount number available for this in the DB");
				lChatHistoryDTO.setDomainname("NA");
			}
			
			try {
				// getDateAndTime returns an empty map for a null timestamp or one without a space.
				// In that case date and time are set to null rather than throwing.
				HashMap<String, String> dateandtime = getDateAndTime(lChatHistoryDTO.getDateAddedWithTimeZone());
				mLogger.info("The date and time are::"+dateandtime.get("date")+"&&"+dateandtime.get("time"));
				//Setting the date and time into the object
				lChatHistoryDTO.setDate(dateandtime.get("date"));
				lChatHistoryDTO.setTime(dateandtime.get("time"));
			} catch (Exception e) {
				mLogger.error("Exception while formatting the date and time::"+e.getMessage());
				e.printStackTrace();
			}
			
			mLogger.info("Setting the Data Into ChatHistoryDTO");
			// These raw fields are copied even when absent, so a missing title leaves null in the
			// DTO. Titles are matched exactly, including case, because they are map keys.
			lChatHistoryDTO.setTranscript(transcripts.get("Chat Transcript"));
			lChatHistoryDTO.setChatDuration(transcripts.get("Duration"));
			lChatHistoryDTO.setAgentPin(transcripts.get("Agent Uniquepin"));
			lChatHistoryDTO.setClientPin(transcripts.get("client Uniquepin"));
			lChatHistoryDTO.setSubAccountNumber(transcripts.get("Subaccount Number"));
			lChatHistoryDTO.setConnectionId(transcripts.get("Connectionid"));
			lChatHistoryDTO.setChannelname(transcripts.get("Channelname"));
			lChatHistoryDTO.setClientUrl(transcripts.get("ClientUrl"));
			// By this point the resolution is the stored value, the value looked up through the
			// connection id, or "NA".
			lChatHistoryDTO.setChatresolution(chatresolution);
			mLogger.info("Clearing the HashMap");
			transcripts.clear();
			
		} catch (Exception e) {
			// A failure leaves the DTO with whatever was set before it. The DTO is still returned,
			// and the list methods still add it.
			mLogger.error("Exception in ChatHistoryServices_new :::: getChatHistoryByHistoryID method "+e.getMessage());
			e.printStackTrace();
		}finally 
		{
			try
			{
				DBAccess.closeStatement(lStatement);
				
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the statement"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeResultSet(lResultSet);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the ResultSet"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeDBConnection(lConnection);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the DBConnection"+e.getMessage());
				e.printStackTrace();
			}
		}
		return lChatHistoryDTO;
	}
	
	
	/***
	 * Returns a list holding the details of the chat with the given history id.
	 */
	public ArrayList<ChatHistoryDTO> getChatsByHistoryID(String historyId) {
		mLogger.info("Inside getChatHistoryByHistoryID Method");
		// The DTO takes the history id and, from the history row, the dateadded that the date and
		// time step below splits.
		ChatHistoryDTO lChatHistoryDTO = new ChatHistoryDTO();
		lChatHistoryDTO.setHistoryId(historyId);
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		// The list holds at most one DTO. The DTO is added only after every field is set, so any
		// failure before the add leaves the list empty.
		ArrayList<ChatHistoryDTO> chatHistoryDTOList = new ArrayList<ChatHistoryDTO>();
		HashMap<String,String> transcripts = new HashMap<String, String>();
		// Joining history supplies its dateadded on every field row, because this method has no
		// outer query to provide it.
		String lSql = "select s.*, h.dateadded as historydateadded from historysystem.historysub s inner join historysystem.history h on h.historyid = s.historyid where s.historyid =?" +" order by s.dateadded";
		mLogger.info("Query after appending the HistoryId::::"+lSql);
		try {
			//Get a connection
			lConnection = DBAccess.getConnection();
			//Create a statement
			lStatement = lConnection.prepareStatement(lSql);
			lStatement.setString(1, historyId);
			//execute the query
			lResultSet = lStatement.executeQuery();
			mLogger.info("Query Executed");
			while(lResultSet.next()){
				transcripts.put(lResultSet.getString("fieldtitle"), lResultSet.getString("fieldvalue"));
				// Every row carries the same history dateadded, so setting it on each pass leaves
				// that one value. With no rows it stays unset.
				lChatHistoryDTO.setDateAddedWithTimeZone(lResultSet.getString("historydateadded"));
			}
			
			String lAgentName = transcripts.get("Agent Name");
			mLogger.info("Agent Name from 'AgentName field:::'"+transcripts.get("Agent Name"));
			if(lAgentName!=null && !"null".equalsIgnoreCase(lAgentName) && !"".equalsIgnoreCase(lAgentName) && !" ".equalsIgnoreCase(lAgentName)){
				lChatHistoryDTO.setAgentname(transcripts.get("Agent Name"));
			}else{
				lChatHistoryDTO.setAgentname("NA");
			}
			
			String lChatResolution = transcripts.get("Chat Resolution");
			
			// Unlike getChatHistoryByHistoryID, a missing connection id leaves the resolution
			// blank here. The check below then turns it into "NA".
			if (lChatResolution == null || lChatResolution.length() == 0
					|| "null".equalsIgnoreCase(lChatResolution)
					|| " ".equals(lChatResolution)) {
				String lConnectionId = transcripts.get("Connectionid");
				if(lConnectionId!=null && !"null".equalsIgnoreCase(lConnectionId) && !"".equalsIgnoreCase(lConnectionId) && !" ".equalsIgnoreCase(lConnectionId)){
					mLogger.info("Connection Id is available:::"+transcripts.get("Connectionid"));
					lChatResolution = getChatResolution(transcripts.get("Connectionid"));
					mLogger.info("The Chat Resolution is:::"+lChatResolution);

				}
			}
			// Ensures the resolution is never blank.
			if(lChatResolution!=null && lChatResolution.length()!=0 && !"null".equalsIgnoreCase(lChatResolution) && !" ".equals(lChatResolution)){
				lChatHistoryDTO.setChatresolution(lChatResolution);
			}else{
				lChatHistoryDTO.setChatresolution("NA");
			}
			
			String lSubAccountNumber = transcripts.get("Subaccount Number");
			mLogger.info("The subaccount number is:::"+ lSubAccountNumber);
			
				// The rule is the same as in getChatHistoryByHistoryID: a blank subaccount number
				// gives "NA" without a query.
				if(lSubAccountNumber!=null && lSubAccountNumber!="" && lSubAccountNumber!=" " && !lSubAccountNumber.equalsIgnoreCase(null) && !"null".equalsIgnoreCase(lSubAccountNumber) && !"".equalsIgnoreCase(lSubAccountNumber) && !" ".equalsIgnoreCase(lSubAccountNumber)){
				mLogger.info("Since the subaccount number is available we try to get the domain name");
				try {
					lChatHistoryDTO.setDomainname(getDomainName(transcripts.get("Subaccount Number")));
				} catch (Exception e) {
					mLogger.error("Exception while trying to get the DomainName::: "+e.getMessage());
					e.printStackTrace();
				}
			}else {
				mLogger.info("There is no subaccount number available for this in the DB");
				lChatHistoryDTO.setDomainname("NA");
			}
			
			try {
				// With no field rows, dateadded is never set, so getDateAndTime receives null and
				// returns an empty map, leaving date and time null.
				HashMap<String, String> dateandtime = getDateAndTime(lChatHistoryDTO.getDateAddedWithTimeZone());
				mLogger.info("The date and time are::"+dateandtime.get("date")+"&&"+dateandtime.get("time"));
				//Setting the date and time into the object
				lChatHistoryDTO.setDate(dateandtime.get("date"));
				lChatHistoryDTO.setTime(dateandtime.get("time"));
			} catch (Exception e) {
				mLogger.error("Exception while formatting the date and time::"+e.getMessage());
				e.printStackTrace();
			}
			
			mLogger.info("Setting the Data Into ChatHistoryDTO");
			lChatHistoryDTO.setTranscript(transcripts.get("Chat Transcript"));
			lChatHistoryDTO.setChatDuration(transcripts.get("Duration"));
			lChatHistoryDTO.setAgentPin(transcripts.get("Agent Uniquepin"));
			lChatHistoryDTO.setClientPin(transcripts.get("client Uniquepin"));
			lChatHistoryDTO.setSubAccountNumber(transcripts.get("Subaccount Number"));
			lChatHistoryDTO.setConnectionId(transcripts.get("Connectionid"));
			lChatHistoryDTO.setChannelname(transcripts.get("Channelname"));
			lChatHistoryDTO.setClientUrl(transcripts.get("ClientUrl"));
			
			String clienturl = transcripts.get("ClientUrl");
			// formatClientUrl is a short display form. URLs of up to 15 characters are kept whole,
			// and longer ones are cut to their first 13, so a 20-character URL becomes 13
			// characters. Null, empty or a single space give "NA".
			if(!"".equals(clienturl) && clienturl!=null && !" ".equals(clienturl)){
				if(clienturl.length()<=15)
				{
					lChatHistoryDTO.setFormatClientUrl(clienturl);
					
				}
				else
				{
					lChatHistoryDTO.setFormatClientUrl(clienturl.substring(0, 13));
				}
			}else{
				lChatHistoryDTO.setFormatClientUrl("NA");
			}
			// Even when the history has no field rows, the DTO is added with "NA" for agent,
			// resolution, domain and formatted URL, and null for the raw fields.
			chatHistoryDTOList.add(lChatHistoryDTO);
			mLogger.info("Clearing the HashMap");
			transcripts.clear();
			
		} catch (Exception e) {
			mLogger.error("Exception in ChatHistoryServices_new :::: getChatHistoryByHistoryID method "+e.getMessage());
			e.printStackTrace();
		}finally 
		{
			try
			{
				DBAccess.closeStatement(lStatement);
				
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the statement"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeResultSet(lResultSet);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the ResultSet"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeDBConnection(lConnection);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the DBConnection"+e.getMessage());
				e.printStackTrace();
			}
		}
		// The list is empty only when an exception happened before the add.
		return chatHistoryDTOList;
	}
	
	/***
	 * Splits the given timestamp into a "date" part and a "time" part without fractional seconds.
	 * @param dateAdded
	 * @return
	 */
	public HashMap<String,String> getDateAndTime(String dateAdded){
		// Both entries are put only after both splits succeed, so the map has either both keys or
		// none.
		HashMap<String,String> dateandtime = new HashMap<String, String>();
		try {
			// The string is split on spaces: the first token is the date and the second is the
			// time of day. Any further tokens are ignored.
			String[] date = dateAdded.split(" ");
			// Turning each dot into a split mark drops the fractional seconds, so "12:34:56.789"
			// becomes "12:34:56". A time with no dot is kept whole.
			String time[] = (date[1].replace(".", "%20")).split("%20");
			dateandtime.put("date", date[0]);
			dateandtime.put("time", time[0]);
			mLogger.info("Date :::"+date[0]);
			mLogger.info("Time:::"+time[0]);
		}catch (Exception e) {
			// Errors are only logged, and callers receive an empty map.
			mLogger.error("Exception in getDateAndTime:::"+e.getMessage());
			e.getMessage();
		}
		return dateandtime;
	}
	
	
	
	/**
	 * Looks up a person by unique pin. Returns the first row's first and last names joined by a
	 * space, "NA" when no row matches, and an empty string when the query throws. A null name
	 * column appears as the text "null" through string concatenation.
	 */
	private String getAgentnameByPin(String agentpin){
		mLogger.info("Inside getAgentnameByPin");
		mLogger.info("Agentpin::::"+agentpin);
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String agentname="";
		String lSql = " select firstname,lastname from contactmanagementsystem.people where uniquepin =?";
		mLogger.info("Query after appending the HistoryId::::"+lSql);
		try {
			//Get a connection
			lConnection = DBAccess.getConnection();
			//Create a statement
			lStatement = lConnection.prepareStatement(lSql);
			lStatement.setString(1, agentpin);
			//execute the query
			lResultSet = lStatement.executeQuery();
			mLogger.info("Query Executed");
			// Only the first matching row is read. The query has no ORDER BY, so when several rows
			// match, the database decides which one comes first.
			if(lResultSet.next()){
				agentname = lResultSet.getString("firstname")+" "+lResultSet.getString("lastname");
			}else{
				agentname = "NA";
			}
			mLogger.info("Agentname is :::"+agentname);
		} catch (Exception e) {
			mLogger.error("Exception in getAgentnameByPin :::: "+e.getMessage());
			e.printStackTrace();
		}finally 
		{
			try
			{
				DBAccess.closeStatement(lStatement);
				
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the statement"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeResultSet(lResultSet);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the ResultSet"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeDBConnection(lConnection);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the DBConnection"+e.getMessage());
				e.printStackTrace();
			}
		}
		return agentname;
		
	}
	
	/**
	 * Looks up the "Call Conclusion" field across every history linked to the connection id. The
	 * result is "NA" when it is missing or blank, or when the query fails.
	 */
	private String getChatResolution(String connectionid){
		mLogger.info("Inside getChatResolution");
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		// Starts empty so that zero matching rows end as "NA" below.
		String chatresolution="";
		// Rows come oldest first, so when several linked histories carry a "Call Conclusion", the
		// latest one is kept.
		String lSql = "select * from historysystem.historysub hsub inner join historysystem.interactiontypehistory ith on ith.historyid = hsub.historyid where ith.connectionid =? order by hsub.dateadded";
		mLogger.info("Query after appending the ConnectionID::::"+lSql);
		HashMap<String,String> historydetails = new HashMap<String, String>();
		try {
			//Get a connection
			lConnection = DBAccess.getConnection();
			//Create a statement
			lStatement = lConnection.prepareStatement(lSql);
			lStatement.setString(1, connectionid);
			//execute the query
			lResultSet = lStatement.executeQuery();
			mLogger.info("Query Executed");
			while(lResultSet.next()){
				// One map is shared by all linked histories, so every field title is overwritten
				// by the latest row that has it. Reading the conclusion after each put therefore
				// ends with the newest "Call Conclusion", or null if no row had one.
				historydetails.put(lResultSet.getString("fieldtitle"), lResultSet.getString("fieldvalue"));
				chatresolution = historydetails.get("Call Conclusion");
			}
			// A null, "null", empty or single-space conclusion becomes "NA", including when no row
			// had that title.
			if(chatresolution==null || "null".equalsIgnoreCase(chatresolution) || "".equalsIgnoreCase(chatresolution) || " ".equalsIgnoreCase(chatresolution)){
				chatresolution = "NA";
			}
		} catch (Exception e) {
			mLogger.error("Exception in getChatResolution:::: "+e.getMessage());
			e.printStackTrace();
			chatresolution = "NA";
		}finally 
		{
			try
			{
				DBAccess.closeStatement(lStatement);
				
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the statement"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeResultSet(lResultSet);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the ResultSet"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeDBConnection(lConnection);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the DBConnection"+e.getMessage());
				e.printStackTrace();
			}
		}
		return chatresolution;
	}
	
	/**
	 * Returns the domain name of the first clientobjects row for the subaccount number. The result
	 * is "NA" when no row matches or when the domain is null, "null" in any case, empty or a
	 * single space. It is an empty string when the query or the connection fails.
	 */
	private String getDomainName(String subaccountnumber){
		mLogger.info("Inside getDomainName");
		mLogger.info("Subaccount Number::::"+subaccountnumber);
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String domainname = "";
		String lSql = "select domainname from clientmap.clientobjects where subaccountnumber = ?";
		mLogger.info("Query after appending the SubAccount Number::::"+lSql);
		try {
			//Get a connection
			lConnection = DBAccess.getConnection();
			//Create a statement
			lStatement = lConnection.prepareStatement(lSql);
			lStatement.setString(1, subaccountnumber);
			//execute the query
			lResultSet = lStatement.executeQuery();
			mLogger.info("Query Executed");
			// Only the first row is read. With no ORDER BY, the database decides which of several
			// matching rows comes first.
			if(lResultSet.next()){
				String lDomainName = lResultSet.getString("domainname");
				if(lDomainName!=null && !"null".equalsIgnoreCase(lDomainName) && !"".equalsIgnoreCase(lDomainName) && !" ".equalsIgnoreCase(lDomainName) && lDomainName !="null"){
					domainname = lResultSet.getString("domainname");
					mLogger.info("Domain Name:::"+domainname);
				}else {
					domainname = "NA";
					mLogger.info("The query returned results but domain name was found to be 'null' ");
				}
			}else{
				mLogger.info("The query returned no results");
				domainname = "NA";
			}
		} catch (Exception e) {
			mLogger.error("Exception in getDomainName:::: "+e.getMessage());
			e.printStackTrace();
		}finally 
		{
			try
			{
				DBAccess.closeStatement(lStatement);
				
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the statement"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeResultSet(lResultSet);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the ResultSet"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeDBConnection(lConnection);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the DBConnection"+e.getMessage());
				e.printStackTrace();
			}
		}
		return domainname;
	}
	
	/***
	 * Returns one page of chats for the given unique pin and account number between the given dates.
	 */
	public ArrayList<ChatHistoryDTO> getChatsByAccountNo(String UniquePin,String FromDate,String ToDate,String Limit,String count,String accountNumber) {
		mLogger.info("Inside getChats method");
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		ArrayList<ChatHistoryDTO> chatHistoryDTOList = new ArrayList<ChatHistoryDTO>();
		//Counter value
		int messagesperpage=0;
		int counter=0;
		try{
			// Same fallback as getChats: if either value fails to parse, the method uses page 1
			// with 20 rows per page.
			counter = Integer.parseInt(count);
			messagesperpage=Integer.parseInt(Limit);
		}
		catch(NumberFormatException e1){
			counter=0;
			messagesperpage=20;
			e1.printStackTrace();
		}
		if (counter == 0) {
			counter = 1;
			mLogger.info("in if Count Value  is "+counter);
		}
		// For example, count "2" with Limit "25" skips 25 rows, so rows 26 to 50 are returned.
		int offset = (counter - 1) * messagesperpage;
		mLogger.info("calculated offset value : "+offset);
		mLogger.info("Inside Char History Services Got the Accountnumber"+accountNumber);
		// Same as the getChats query with an extra account number match, so only histories of that
		// account under the pin are returned.
		String Sql1 = "select distinct h.historyid , h.dateadded , a.accountnumber from historysystem.history h "+
						"inner join historysystem.historysub s on s.historyid=h.historyid "+
						"inner join answerconnect.account a on a.accountid = h.accountid "+
						"where h.dateadded >= ? and h.dateadded < ? and "+
						"h.historytypeid = 'dc191496-7b27-409b-a4f2-012e73039803' and a.uniquepin=? and a.accountnumber=? order by h.dateadded "+
						" desc limit ? OFFSET ?";
		mLogger.info("---------------------------------------------------------");
		mLogger.info("Query to run : "+Sql1);
		ChatHistoryDTO lChatHistoryDTO = null;
		try
		{
			//Get a connection
			lConnection = DBAccess.getConnection();
			//Create a statement
			lStatement = lConnection.prepareStatement(Sql1);
			// Unlike getChats, FromDate and ToDate are bound exactly as passed, with no time of
			// day added, and the upper bound stays strict.
			lStatement.setString(1, FromDate);
			lStatement.setString(2, ToDate);
			lStatement.setString(3, UniquePin);
			lStatement.setString(4, accountNumber);
			// As in getChats, a non-numeric Limit falls back to messagesperpage.
			lStatement.setInt(5, Limit != null && Limit.trim().matches("\\d+") ? Integer.parseInt(Limit.trim()) : messagesperpage);
			lStatement.setInt(6, offset);
			//execute the query
			lResultSet = lStatement.executeQuery();
			mLogger.info("Executed Query:::" +Sql1);
			// Each row is completed by getChatHistoryByHistoryID, so the returned DTOs carry the
			// same fields as those from getChats.
			while(lResultSet.next()){
				lChatHistoryDTO = new ChatHistoryDTO();
				lChatHistoryDTO.setHistoryId(lResultSet.getString("historyid"));
				lChatHistoryDTO.setDateAddedWithTimeZone(lResultSet.getString("dateadded"));
				lChatHistoryDTO.setAccountNumber(lResultSet.getString("accountnumber"));
				mLogger.info("Got the HistoryId"+lResultSet.getString("historyid"));
				mLogger.info("Got the DateAddedWithTimeZone"+lResultSet.getString("dateadded"));
				mLogger.info("Got the Accountnumber"+lResultSet.getString("accountnumber"));
				lChatHistoryDTO = getChatHistoryByHistoryID(lChatHistoryDTO);
				mLogger.info("Got the DTO!"+lChatHistoryDTO);
				chatHistoryDTOList.add(lChatHistoryDTO);
			}
		}catch(Exception e){
			// A failure ends the loop, and the chats gathered so far are returned.
			mLogger.error("Exception in Trans:::: createRouteParameters method "+e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			try
			{
				DBAccess.closeStatement(lStatement);
				
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the statement"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeResultSet(lResultSet);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the ResultSet"+e.getMessage());
				e.printStackTrace();
			}

			try
			{
				DBAccess.closeDBConnection(lConnection);
				
			}
			catch (Exception e)
			{
				
				mLogger.error("Exception :: while closing the DBConnection"+e.getMessage());
				e.printStackTrace();
			}
		}
		// Never null: the list is empty when nothing matched or the query failed first.
		return chatHistoryDTOList;
	}
}
