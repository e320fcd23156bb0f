/*
 * Records a chat resolution value against an interaction history. The by-connection method looks
 * up the history id for a connection id in interactiontypehistory, then hands it to the by-history
 * method. That method updates the 'Chat Resolution' field row in historysub, and inserts one when
 * no row was updated. Each query method opens its own connection through DBAccess and closes it in
 * its finally block. Outcomes come back as "success"/"failure" strings, or null from the lookup,
 * rather than as exceptions.
 */
package com.cs.tools.ManageTranscripts;

import common.util.DBAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class ChatResolutionService {
	private static Logger mLogger = Logger
			.getLogger(ChatResolutionService.class.getPackage().getName());
	/**
	 * Returns the historyid of a matching row, or null when none matches. Input of "" or a single
	 * space returns null without a query; other whitespace still queries. On a query error the
	 * error is logged and the value read so far is returned, usually null.
	 */
	public String getHistoryIdByConnectionId(String lConnectionId) {

		mLogger.info("Inside getHistoryIdByConnectionId method");
		mLogger.info("The ConnectionId is  :: " + lConnectionId);
		if (null == lConnectionId || "".equals(lConnectionId)
				|| " ".equals(lConnectionId)) {
			mLogger.info("The ConnectionID is coming here as :: "
					+ lConnectionId + "  && therefore we return null");
			return null;
		}
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;

		// Selects every column, though only historyid is read below.
		String lSql = "select * from historysystem.interactiontypehistory where "
				+ "connectionid=?";

		String lHistoryId = null;
		try {

			lConnection = DBAccess.getConnection();
			lStatement = lConnection.prepareStatement(lSql);
			lStatement.setString(1, lConnectionId);
			lResultSet = lStatement.executeQuery();
			mLogger.info("Executed Query:::" + lSql);

			// Each row overwrites the previous value, so if rows A then B match, B's id is
			// returned; with no ORDER BY the row order is up to the database.
			while (lResultSet.next()) {
				lHistoryId = lResultSet.getString("historyid");
			}

			mLogger.info("The HistoryId corresponding to the ConnectionId "
					+ lConnectionId + " is ::: " + lHistoryId);

		} catch (Exception e) {
			mLogger.error("An Exception Occurred while trying to update the lead status! :: "
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			// Each close has its own try, so a failure closing the statement still lets the result
			// set and connection be closed.
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the statement"
						+ e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the ResultSet"
						+ e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection"
						+ e.getMessage());
				e.printStackTrace();
			}
		}
		return lHistoryId;
	}

	/**
	 * Returns "failure" when no usable history id is found or the update reports failure, and
	 * "success" otherwise.
	 */
	public String updateChatResolutionByConnectionId(String lConnectionId,
			String lChatResolution) {
		mLogger.info("Inside updateChatResolutionByConnectionId method");
		mLogger.info("The ConnectionID is :: " + lConnectionId
				+ " and the ChatResolution is :: " + lChatResolution);

		try {
			String lHistoryId = getHistoryIdByConnectionId(lConnectionId);
			// Also rejects the literal text "null" in any letter case, in addition to null and
			// blank ids.
			if (null == lHistoryId || "".equals(lHistoryId)
					|| " ".equals(lHistoryId) || "null".equalsIgnoreCase(lHistoryId)) {
				mLogger.info("The History ID is coming as "
						+ "null or " + lHistoryId
						+ " .Therefore lead status could not be entered");
				return "failure";
			}

			// Only an exact "failure" counts as failure here; any other returned string is treated
			// as success.
			if ("failure".equals(updateChatResolutionByHistoryId(lHistoryId, lChatResolution))) {
				return "failure";
			}
			mLogger.info("Successfully entered the chat resolution "
					+ "as : " + lChatResolution + " for the HistoryId : "
					+ lHistoryId);

			return "success";

		} catch (Exception e) {
			mLogger.error("Exception occurred while trying to update ChatResolution by connectionId"
					+ e.getMessage());
			e.printStackTrace();
			return "failure";
		}
	}

	/**
	 * Writes the resolution as an update-or-insert on historysub. Blank ids ("" or one space)
	 * return "failure" before any connection is opened.
	 */
	public String updateChatResolutionByHistoryId(String lHistoryId,
			String lChatResolution) {
		mLogger.info("Inside updateChatResolutionByHistoryId method");
		mLogger.info("The HistoryId is  :: " + lHistoryId);

		if (null == lHistoryId || "".equals(lHistoryId)
				|| " ".equals(lHistoryId)) {
			mLogger.info("The HistoryId is coming here as :: " + lHistoryId
					+ "  && therefore we return null");
			return "failure";
		}

		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;

		// Tries the update first; the row is matched by both field title and history id.
		String lSql = "update historysystem.historysub SET fieldvalue = ?"
				+ " where "
				+ "fieldtitle = 'Chat Resolution' and historyid = ?";

		try {
			lConnection = DBAccess.getConnection();
			lStatement = lConnection.prepareStatement(lSql);
			// Errors from the update or insert are caught here, logged and returned as "failure";
			// connection or prepare failures reach the outer catch.
			try{
			lStatement.setString(1, lChatResolution);
			lStatement.setString(2, lHistoryId);
			int updateCount = lStatement.executeUpdate();
			// No existing row for this history: insert one instead
			if(updateCount==0){
				mLogger.info("Running insert query");
				lSql = "insert into historysystem.historysub" + "  ( fieldid , fieldtitle , fieldvalue , fieldorder , historyid ) "
						+ "VALUES ( 'c92f49eb-51fa-4ebf-8335-1a69ba9383d7' , 'Chat Resolution' , ? , '10' , ?   )";
				// The update statement is closed before the variable is reassigned, because the
				// finally block only closes whatever lStatement holds last.
				DBAccess.closeStatement(lStatement);
				lStatement = lConnection.prepareStatement(lSql);
				lStatement.setString(1, lChatResolution);
				lStatement.setString(2, lHistoryId);
				// The insert's row count is only logged; reaching the next step returns "success"
				// either way.
				updateCount = lStatement.executeUpdate();
				mLogger.info("The Number of rows affected :: " + updateCount);

			}
			}catch(Exception e)
			{
				e.printStackTrace();
				mLogger.error("*************Exception :: "+e.getMessage());
				return "failure";
			}
			// Logs whichever SQL ran last, so after an insert this is the insert text.
			mLogger.info("Executed Query:::" + lSql);

			return "success";

		} catch (Exception e) {
			mLogger.error("An Exception Occurred while trying to update the chat resolution! :: "
					+ e.getMessage());
			e.printStackTrace();
			return "failure";
		} finally {
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the statement"
						+ e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the ResultSet"
						+ e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection"
						+ e.getMessage());
				e.printStackTrace();
			}
		}
	}
}
