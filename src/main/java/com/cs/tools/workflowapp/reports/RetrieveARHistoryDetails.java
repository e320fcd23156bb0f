/*
 * Lists, for one agent's unique pin and a date range, each scheduled interaction joined with its
 * interaction-type history comments, newest first, as ChatHistoryDTO objects. The connection comes
 * from DBAccess, and the statement, result set and connection are each closed in their own try in
 * the finally block, so one failed close does not skip the others.
 */
package com.cs.tools.workflowapp.reports;

import com.acti.webchat.history.business.object.ChatHistoryDTO;

import common.util.DBAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class RetrieveARHistoryDetails {
	private static Logger mLogger = Logger.getLogger(RetrieveARHistoryDetails.class.getPackage().getName());
	
	public ArrayList<ChatHistoryDTO> getResolutionAndDetailsFromDB(String uniquePin,String fromDate,String toDate)
			throws SQLException {
		Connection lConnection = null;
		PreparedStatement lStatement = null;
		ResultSet lResultSet = null;
		ArrayList<ChatHistoryDTO> ARHistoryDTOList = new ArrayList<ChatHistoryDTO>();
		try {

			lConnection = DBAccess.getConnection();
			// Both dates are MM/DD/YYYY text; adding integer 1 to toDate moves the upper bound to
			// midnight after that day, so the whole of toDate is included.
			String query="select sch.connid,sch.interactionstatus,sch.agentlogin,sch.dateadded,ith.comments from jobssystem.scheduledinteractions sch inner join historysystem.interactiontypehistory ith on sch.connid=ith.connectionid where sch.agentuniquepin=? " +
					"and sch.dateadded >= to_date(?,'MM/DD/YYYY') and (sch.dateadded <= to_date(?,'MM/DD/YYYY')+ integer '1') order by dateadded desc";
			lStatement = lConnection.prepareStatement(query);
			lStatement.setString(1, uniquePin);
			lStatement.setString(2, fromDate);
			lStatement.setString(3, toDate);
			System.out.println("query::::  "+query);
			lResultSet = lStatement.executeQuery();
			// Because of the inner join, an interaction with several history rows yields one DTO
			// per row, and one with none yields nothing.
			while (lResultSet.next()) {
				ChatHistoryDTO lChatHistoryDTO = new ChatHistoryDTO();
				lChatHistoryDTO.setARConnectionId(lResultSet.getString("connid"));
				lChatHistoryDTO.setARInteractionStatus(lResultSet.getString("interactionstatus"));
				lChatHistoryDTO.setARAgentLogin(lResultSet.getString("agentlogin"));
				lChatHistoryDTO.setARDateAdded(lResultSet.getString("dateadded"));
				lChatHistoryDTO.setARResolution(lResultSet.getString("comments"));
				ARHistoryDTOList.add(lChatHistoryDTO);
			}
		} catch (Exception e) {
			System.out.println("Exception :: " + e.getMessage());
			e.printStackTrace();
		} finally {
			
			// The statement is closed before its result set.
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception exception) {
				System.out.println("Exception :: while closing the statement" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception exception) {
				System.out.println("Exception :: while closing the ResultSet" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				System.out.println("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
		return ARHistoryDTOList;
	}
}
