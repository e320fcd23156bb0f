/*
 * Looks up an agent's people id and a skill set's id using SQL text kept in the "sql" resource
 * bundle, then uses both ids to update the agent's skill level or delete that skill set from the
 * agent. Both write methods call the two lookups first and run their statement only when both ids
 * come back non-null, so each write can open up to three connections in turn. Results are reported
 * as message strings; a caught exception is logged and leaves the method's default error message.
 * The logger and bundle are static and set by the constructor, so an instance must be created
 * before any method runs.
 */
package com.cs.tools.manageSkills.services;

import common.util.DBAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class UpdateAndDeleteAgentSkills {

	/**
	 * Static, so each new instance reassigns it for all instances; it is null until the first
	 * constructor call.
	 */
	private static Logger mLogger = null;
	/**
	 * Holds the "sql" bundle; each query is read from it by key, so the SQL text and its
	 * placeholder order live outside this class.
	 */
	private static ResourceBundle rsb = null;

	public UpdateAndDeleteAgentSkills() {

		mLogger = Logger.getLogger(UpdateAndDeleteAgentSkills.class
				.getPackage().getName());
		rsb = ResourceBundle.getBundle("sql");

	}

	/**
	 * Returns the peopleid column of the first row matching the login, or null when no row
	 * matches. SQL and other exceptions are caught and logged here, so callers also get null on a
	 * database failure and cannot tell it apart from an unknown login.
	 */
	public String getPeopleIdByLogin(String login) throws Exception {

		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String lPeopleId = null;

		try {

			lConnection = DBAccess.getConnection();

			String sqlQuery = rsb.getString("get.peopleidByLoginOnly.query");

			lStatement = lConnection.prepareStatement(sqlQuery);
			lStatement.setString(1, login);
			lResultSet = lStatement.executeQuery();

			mLogger.info("SQL query =" + sqlQuery);

			// Only the first row is read; any further rows for the same login are ignored.
			if (lResultSet.next()) {

				lPeopleId = lResultSet.getString("peopleid");

			}

			mLogger.info("SQL result lPeopleId =" + lPeopleId);

		} catch (SQLException sqlException) {
			mLogger.error("Exception in String getPeopleIdByLogin() ");
			sqlException.printStackTrace();
		} catch (Exception exception) {
			mLogger.error("Exception in String getPeopleIdByLogin() ");
			exception.printStackTrace();
		} finally {
			DBAccess.closeResultSet(lResultSet);
			DBAccess.closeDBConnection(lConnection);
			DBAccess.closeStatement(lStatement);
		}

		return lPeopleId;

	}

	/**
	 * Same pattern as the people id lookup: the first matching row's skillsetid, or null on no
	 * match or on any caught exception.
	 */
	public String getSkillSetIdBySkillSetTitle(String skillSet) throws Exception {

		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String lSkillSetId = null;

		try {

			lConnection = DBAccess.getConnection();

			String sqlQuery = rsb.getString("get.skillsetid.query");

			lStatement = lConnection.prepareStatement(sqlQuery);
			lStatement.setString(1, skillSet);
			lResultSet = lStatement.executeQuery();

			mLogger.info("SQL query =" + sqlQuery);
			if (lResultSet.next()) {

				lSkillSetId = lResultSet.getString("skillsetid");

			}

			mLogger.info("SQL result toReturnString =" + lSkillSetId);
		} catch (SQLException sqlException) {
			mLogger.error(" SQLException in getSkillSetIdBySkillSet() ");
			sqlException.printStackTrace();
		} catch (Exception exception) {
			mLogger.error("Exception in String getPeopleIdByLogin() ");
			exception.printStackTrace();
		} finally {
			DBAccess.closeResultSet(lResultSet);
			DBAccess.closeDBConnection(lConnection);
			DBAccess.closeStatement(lStatement);
		}

		return lSkillSetId;
	}



	/**
	 * Returns a status message. For example, an unknown login returns "Agent Login Does Not Exist"
	 * without looking up the skill set, while a known login and skill set whose update matches no
	 * row returns "Skill CANNOT be Updated".
	 */
	public String updateAgentSkillsToDb(String login, String skillSet,
			String skillLevel) {

		PreparedStatement lStatement = null;
		Connection lConnection = null;

		// Stays the result if an exception is thrown anywhere in the try block, including inside
		// either lookup.
		String message = "Error occurred in server";

		try {

			String lPeopleId = getPeopleIdByLogin(login);

			if (lPeopleId != null && lPeopleId != "") {

				String lSkillSetId = getSkillSetIdBySkillSetTitle(skillSet);

				if (lSkillSetId != null && lSkillSetId != "") {

					mLogger.info("Executing UpdateSkillForAgent:::::::::::::::::::::::::::::::::::::::");

					lConnection = DBAccess.getConnection();

					String sqlQuery = rsb
							.getString("get.updateAgentSkill.query");

					lStatement = lConnection.prepareStatement(sqlQuery);

					// Order matters: placeholders 1, 2 and 3 of the bundle's update query receive
					// the skill level, the people id and the skill set id.
					String[] pBindVariables = { skillLevel, lPeopleId,
							lSkillSetId };
					for (int index = 0; index < pBindVariables.length; index++) {
						lStatement.setString(index + 1, pBindVariables[index]);
					}

					mLogger.info("updateSQL skilllevel SQL =" + sqlQuery);

					int rowCount = lStatement.executeUpdate();
					mLogger.info(rowCount + " rows updated in the DB");
					// A zero count means no row matched this people id and skill set id pair, for
					// example when the agent does not hold that skill set.
					if (rowCount != 0) {
						message = "Skill Level Updated";
					} else {
						message = "Skill CANNOT be Updated";
					}

				} else {

					message = "SkillSet Not Exist in the DataBase";

				}

			} else {

				message = "Agent Login Does Not Exist";

			}

		} catch (SQLException sqlException) {
			mLogger.error("SQLException in updateAgentSkillsToDb() ");
			sqlException.printStackTrace();
		} catch (Exception e) {
			mLogger.error("Exception in updateAgentSkillsToDb() ");
			e.printStackTrace();
		} finally {
			// Each close has its own try, so a failure closing the statement still lets the
			// connection close; both are null when a lookup failed before a connection opened
			// here.
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the statement "
						+ e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection "
						+ e.getMessage());
				e.printStackTrace();
			}
		}
		return message;
	}

	/*
	 * Removes the given skill set from the agent's profile.
	 */
	public String deleteSkillForAgent(String login, String skillSet) {

		PreparedStatement lStatement = null;
		Connection lConnection = null;
		int rowCount = 0;

		String message = "error in server";

		try {

			String lPeopleId = getPeopleIdByLogin(login);

			if (lPeopleId != null && lPeopleId != "") {

				String lSkillSetId = getSkillSetIdBySkillSetTitle(skillSet);

				if (lSkillSetId != null && lSkillSetId != "") {

					mLogger.info("Executing UpdateSkillForAgent:::::::::::::::::::::::::::::::::::::::");

					lConnection = DBAccess.getConnection();

					// Reads the bundle directly rather than through the static field, though the
					// logger field must still be set.
					String sqlQuery = ResourceBundle.getBundle("sql")
							.getString("get.deleteAgentSkillDetail.query");

					lStatement = lConnection.prepareStatement(sqlQuery);

					// Placeholder 1 receives the people id and placeholder 2 the skill set id.
					String[] pBindVariables = { lPeopleId, lSkillSetId };
					for (int index = 0; index < pBindVariables.length; index++) {
						lStatement.setString(index + 1, pBindVariables[index]);
					}

					mLogger.info("updateSQL skilllevel SQL =" + sqlQuery);

					rowCount = lStatement.executeUpdate();
					// Zero rows means the agent had no row for this skill set; on success the
					// message reads like "Java deleted from  jdoe's profile" for skill set "Java"
					// and login "jdoe".
					if (rowCount == 0) {
						message = skillSet + " cannot be deleted " + login
								+ "'s profile";
					} else {
						message = skillSet + " deleted from  " + login
								+ "'s profile";
					}

				} else {
					message = "SkillSet Not Exist in the DataBase";

				}

			} else {

				message = "Agent Login Does Not Exist";

			}

		} catch (SQLException sqlException) {
			mLogger.error("SQLException in String getAgentsNameAndId() ");
			sqlException.printStackTrace();
		} catch (Exception e) {
			mLogger.error("Exception in String getAgentsNameAndId() ");
			e.printStackTrace();
		} finally {
			// Closed separately, as in the update method, so one failed close does not skip the
			// other.
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the statement"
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
		return message;
	}
}
