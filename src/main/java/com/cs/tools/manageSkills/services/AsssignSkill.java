/*
 * Assigns a named skill set to an agent at a given skill level in four steps on one connection:
 * find the skill set id by name, check for an existing assignment, find the agent's people id,
 * then insert the assignment row. Each step stops early with a user-facing message when its check
 * fails, and every SQL text comes from the "sql" resource bundle. Outcomes are reported only as
 * returned strings, and an exception anywhere leaves the default "Error in Server".
 */
package com.cs.tools.manageSkills.services;

import common.util.DBAccess;
import common.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class AsssignSkill {
	/**
	 * Static, but set only in the constructor, so an instance must be built before
	 * assignSkillToAnAgent runs, because that method's first logging call sits outside any try
	 * block.
	 */
	private static Logger mLogger = null;
	private static ResourceBundle rsb = null;
	
	public AsssignSkill() {
		mLogger = Logger.getLogger(AsssignSkill.class.getPackage().getName());
		rsb = ResourceBundle.getBundle("sql");
	}

	/**
	 * Binds each parameter as a string at positions 1..n in array order, so each bundle query's
	 * placeholders must follow the order of the array passed in.
	 */
	private static PreparedStatement prepare(Connection con, String sql, String[] params) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setString(i + 1, params[i]);
		}
		return ps;
	}

	public String assignSkillToAnAgent(String lUniquepin, String loginMailId, String skillSet, String skillLevel) {
		
		String message = "Error in Server";
		Connection con = null;
		PreparedStatement st = null;
		ResultSet lResultSet = null;
		String query = null;
		String lAccountId =null;
		String peopleid =null;
		String skillsetid =null;
		String[] pBindVariables = null;
		String sqlQuery = null;
		int rowCount = 0;

		mLogger.info("parameters for assignSkillToAnAgent: " + lUniquepin+":"+loginMailId+":"+skillSet+":"+ skillLevel);

		try {
			con = DBAccess.getConnection();
			
			pBindVariables = new String[] {skillSet};
			sqlQuery = rsb.getString("get.skillsetid.query");
			// The substituted text is used only for logging; execution uses the unsubstituted SQL
			// with bound parameters.
			query = StringUtil.replacePreparedStatementSQLWithParameters(sqlQuery, pBindVariables);
			mLogger.info(" get.skillsetid.query SQL : " + query);
			try {
				st = prepare(con, sqlQuery, pBindVariables);
				lResultSet = st.executeQuery();
				if (lResultSet.next()) {
					skillsetid = lResultSet.getString("skillsetid");
					mLogger.info("skillsetid : " + skillsetid);
				}
				lResultSet.close();

				// No matching row leaves skillsetid null, which ends the method here; the finally
				// block still closes the statement and connection.
				if (skillsetid == null || skillsetid=="") {
					message ="SkillSet Not Exist in the DataBase";
					mLogger.info(message);
					return message;
				}
				else {
					mLogger.info(" assignSkillToAnAgent : retrieved skillsetid "+ skillsetid);
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Rethrown to the outer handler, which logs it and returns the default error
				// message.
				throw e;
			}
			
			pBindVariables = new String[] {loginMailId, lUniquepin, skillsetid};
			sqlQuery = rsb.getString("get.peopleskill.query");
			query = StringUtil.replacePreparedStatementSQLWithParameters(sqlQuery, pBindVariables);
			mLogger.info(" get.peopleskill.query SQL : " + query);
			
			if (st != null) {
				DBAccess.closeStatement(st);
			}
			st = prepare(con, sqlQuery, pBindVariables);
			lResultSet = st.executeQuery();
			// Only the row count matters: any existing row for this mail id, pin and skill set
			// means the assignment already exists.
			while (lResultSet.next()) {
				rowCount++;
			}
			lResultSet.close();



			if (rowCount !=0) {
				message = "Skill Already Assigned to the Agent";
				mLogger.info("assignSkillToAnAgent : rowCount : "+ rowCount);
				return message;
			}
			
			


			pBindVariables = new String[] {loginMailId, lUniquepin};
			sqlQuery = rsb.getString("get.peopleid.query");
			query = StringUtil.replacePreparedStatementSQLWithParameters(sqlQuery, pBindVariables);
			mLogger.info(" get.peopleid.query SQL : " + query);
			DBAccess.closeStatement(st);
			st = null;
			try {
				st = prepare(con, sqlQuery, pBindVariables);
				lResultSet = st.executeQuery();
				if (lResultSet.next()) {
					peopleid = lResultSet.getString("peopleid");
				}
				lResultSet.close();

				if (peopleid == null || peopleid=="") {
					message ="Agent Login Not Exist";
					return message;
				}
				else {
					mLogger.info(" assignSkillToAnAgent : retrieved peopleid "+ peopleid);
				}

			} catch (Exception e) {
				mLogger.error(" exception occurred while retrieving peopleid ");
				e.printStackTrace();
				throw e;
			}
			
			// Both ids are set at this point, since a missing id returned earlier.
			if (peopleid != null && skillsetid != null) {
				// This order must match the placeholders of assign.skill.query.
				pBindVariables = new String[] {peopleid,loginMailId,skillsetid, lUniquepin, skillLevel};
				sqlQuery = rsb.getString("assign.skill.query");
				query = StringUtil.replacePreparedStatementSQLWithParameters(sqlQuery, pBindVariables);			
				mLogger.info(" assign.skill.query SQL : " + query);
				mLogger.info(" Going to run insert query on contactmanagementsystem.peopleskillset table  ");
				mLogger.info(" insert SQL : " + query);
				if (st != null) {
					DBAccess.closeStatement(st);
				}
				st = prepare(con, sqlQuery, pBindVariables);
				int addSkillSuccessFlag = st.executeUpdate();
				// executeUpdate returns the number of rows inserted; zero gives "Cannot assign
				// skill".
				if (addSkillSuccessFlag != 0) {
					message = "Given Skill Assigned to the Agent";
					mLogger.info("New User Added successfully addContactMethodSuccessFlag :"+ addSkillSuccessFlag);
				} else {
					message = "Cannot assign skill";
					mLogger.info(" Cannot assign skill  :"+ addSkillSuccessFlag);
				}
			}
			
		} catch (Exception ex) {
			ex.printStackTrace();
			mLogger.error(" AsssignSkill : assignSkillToAnAgent :Exception occured...." + ex.getMessage());
		}
		finally{
			DBAccess.closeResultSet(lResultSet);
			DBAccess.closeStatement(st);
			DBAccess.closeDBConnection(con);
		}
		mLogger.info(message);
		return message;
	}


	
}
