/*
 * Reads and updates client-mapping data over JDBC. It can list sub-account numbers by account
 * number or unique pin, list account numbers by unique pin, get a unique pin for an account
 * through ContactService, collect a sub-account's parameter title/value pairs, look up a client
 * object id, and set a sub-account's active status. Each database method opens its own connection
 * from DBAccess, binds inputs to a prepared statement, reads the rows, and then closes the
 * statement, result set and connection in its finally block. No state is shared besides the
 * logger, so calls need no order. getClientParams is the one chained path: it first resolves the
 * client id and client object id, then passes them to the private parameter lookup.
 */
package com.cs.tools.manageAccounts.services;

import com.acti.cms.services.ContactService;

import common.util.BusinessException;
import common.util.DBAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Has no instance fields, and every method acquires and releases its own JDBC resources, so calls
 * on one instance do not depend on each other.
 */
public class RetrieveSubAccountNumberFromDbByAccountNumber {

	/**
	 * The logger is named after the package rather than the class, so its output follows whatever
	 * log4j settings apply to that package name.
	 */
	private static Logger mLogger = Logger.getLogger(RetrieveSubAccountNumberFromDbByAccountNumber.class.getPackage().getName());

	/**
	 * This method takes accnt no. from the user and returns the list of sub-accnt nos
	 * 
	 * @param String lAccountNumber
	 *            provided by the user
	 * @return sub account numbers
	 * @exception SQLException
	 * 
	 */
	public ArrayList<String> getSubAccountNumberFromDBByAccountNumber(String lAccountNumber) throws SQLException {

		// These are declared null outside the try so the finally block can reach them; if
		// getConnection fails, the close helpers are handed null.
		Connection lConnection = null;
		PreparedStatement lStatement = null;
		ResultSet lResultSet = null;
		ArrayList<String> subAccountArrayList = new ArrayList<String>();
		try {
			lConnection = DBAccess.getConnection();
			// Joins clientobjects to clientmapping on clientid, so each matching object row adds
			// one entry; duplicates are kept in the order returned, and an unknown account gives
			// an empty list.
			String query = "select co.subaccountnumber from clientmap.clientobjects co "
			               + " inner join clientmap.clientmapping cm on " + " cm.clientid=co.clientid " + " where cm.accountnumber =?";
			mLogger.info(" query that got created =  " + query);
			lStatement = lConnection.prepareStatement(query);
			lStatement.setString(1, lAccountNumber);
			lResultSet = lStatement.executeQuery();
			while (lResultSet.next()) {
				mLogger.info("Subaccountnumber:" + lResultSet.getString("subaccountnumber"));
				String subaccountnumber = lResultSet.getString("subaccountnumber");
				subAccountArrayList.add(subaccountnumber);
			}
		} catch (Exception e) {
			mLogger.error("Exception :: " + e.getMessage());
			// Unlike the other lookups here, this one logs and then rethrows, so the caller sees
			// the failure instead of an empty list; the finally block still runs first.
			throw e;
		} finally {
			// Each close has its own try, so a failure closing the statement still lets the result
			// set and connection be closed; every method below repeats this pattern.
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception exception) {
				mLogger.error("Exception :: while closing the statement" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception exception) {
				mLogger.error("Exception :: while closing the ResultSet" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}

		}
		return subAccountArrayList;
	}

	/**
	 * This method takes Uniquepin from the user and returns the list of accnt
	 * nos
	 * 
	 * @param String
	 *            lUniquepin provided by the user
	 * @return Account numbers
	 * 
	 */
	public ArrayList<String> getAccountNumbersFromDBByUniquepin(String lUniquepin) {
		Connection lConnection = null;
		PreparedStatement lStatement = null;
		ResultSet lResultSet = null;
		ArrayList<String> accountNumberArrayList = new ArrayList<String>();
		try {
			lConnection = DBAccess.getConnection();
			// lower() on both sides makes the pin match case-insensitive, so an input of "AbC12"
			// finds a stored "abc12".
			String query = "select accountnumber from answerconnect.account where lower(uniquepin)=lower(?)";
			mLogger.info(" query created =  " + query);
			lStatement = lConnection.prepareStatement(query);
			lStatement.setString(1, lUniquepin);
			lResultSet = lStatement.executeQuery();
			while (lResultSet.next()) {
				mLogger.info("AccountNumber:" + lResultSet.getString("accountnumber"));
				String accountnumber = lResultSet.getString("accountnumber");
				accountNumberArrayList.add(accountnumber);
			}
		} catch (Exception e) {
			// The exception is swallowed, so the caller gets whatever rows were added before the
			// failure, or an empty list if it failed earlier; an empty result cannot be told apart
			// from "no match".
			mLogger.error("Exception :: " + e.getMessage());
		} finally {
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception exception) {
				mLogger.error("Exception :: while closing the statement" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception exception) {
				mLogger.error("Exception :: while closing the ResultSet" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}

		}
		return accountNumberArrayList;
	}

	/**
	 * This method retrieves the sub accnt no from DB based on UniquePin
	 * 
	 * @param String
	 *            lUniquepin provided by the user
	 * @return Sub-Account numbers
	 * 
	 */
	public ArrayList<String> getSubAccountNumbersByUniquepin(String lUniquepin) {
		Connection lConnection = null;
		PreparedStatement lStatement = null;
		ResultSet lResultSet = null;
		ArrayList<String> lSubAccountNumberArrayList = new ArrayList<String>();
		try {
			lConnection = DBAccess.getConnection();
			// Three-table join from pin to account to mapping to objects; here the pin is compared
			// exactly, so "AbC12" does not match "abc12" as it would in
			// getAccountNumbersFromDBByUniquepin.
			String query = "select co.subaccountnumber from clientmap.clientobjects co"
			               + " inner join clientmap.clientmapping cm on cm.clientid=co.clientid"
			               + " inner join answerconnect.account ac on ac.accountnumber=cm.accountnumber"
			               + " where ac.uniquepin=?";
			mLogger.info(" query created =  " + query);
			lStatement = lConnection.prepareStatement(query);
			lStatement.setString(1, lUniquepin);
			lResultSet = lStatement.executeQuery();
			while (lResultSet.next()) {
				mLogger.info("subaccountnumber:" + lResultSet.getString("subaccountnumber"));
				String lsubaccountnumber = lResultSet.getString("subaccountnumber");
				lSubAccountNumberArrayList.add(lsubaccountnumber);
			}
			mLogger.info("final lSubAccountNumberArrayList : " + lSubAccountNumberArrayList);
		} catch (Exception e) {
			// Failures are only logged, leaving a partial or empty list for the caller, as in the
			// pin lookup above.
			mLogger.error("Exception :: " + e.getMessage());
		} finally {
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception exception) {
				mLogger.error("Exception :: while closing the statement" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception exception) {
				mLogger.error("Exception :: while closing the ResultSet" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}

		}
		return lSubAccountNumberArrayList;
	}

	/**
	 * Delegates to ContactService and returns "" both for blank input (without calling the
	 * service) and when the service throws BusinessException, because uniquepin keeps its initial
	 * value in that case.
	 */
	public String getUniquepinByAccountNumber(String lAccountNumber){
		String uniquepin="";
		ContactService lContactService = new ContactService();
		try {
			// Only null, "" and exactly one space count as blank; a value of two spaces is still
			// passed to the service.
			if (lAccountNumber == null || "".equalsIgnoreCase(lAccountNumber) || " ".equalsIgnoreCase(lAccountNumber)) {
				return uniquepin;
			}
			uniquepin = lContactService.getUniquepinByAccountNumber(lAccountNumber);
		} catch (BusinessException e) {
			e.printStackTrace();
			mLogger.error("Exception in getUniquepinByAccountNumber::"+e.getMessage());
		}
		return uniquepin;
	}
	
	/**
	 * This method takes subaccountnumber as input and finds corresponding
	 * clientid and clientobjid from clientobjects table. With clientid and
	 * clientobjid the values for the paramtitles are fetched from clientparam
	 * table. this paramtitle and values are added to hashmap and hashmap is
	 * returned.
	 * 
	 * @param subaccnt
	 *            no provided by the user
	 * @return HashMap
	 * 
	 */
	public HashMap<String, String> getClientParams(String lSubAccountNumber) throws SQLException {
		mLogger.info("Inside getClientParams method");

		Connection lConnection = null;
		PreparedStatement lStatement = null;
		ResultSet lResultSet = null;
		String subaccountnumber = null;
		String clientObjId = null;
		String clientId = null;
		HashMap<String, String> lClientParamsMap = new HashMap<String, String>();

		mLogger.info("=====RetriveSubAccountNumber=========getClientParams method====");
		try {
			lConnection = DBAccess.getConnection();
			// Selects every column so the client id and client object id can be read together with
			// the sub-account number from one row.
			String query = "select * from clientmap.clientobjects where subaccountnumber =?";
			mLogger.info(" query that got created =  " + query);
			lStatement = lConnection.prepareStatement(query);
			lStatement.setString(1, lSubAccountNumber);
			lResultSet = lStatement.executeQuery();
			// The loop overwrites all three values on each row, so if several rows share the
			// sub-account number, the last row returned supplies the ids.
			while (lResultSet.next()) {
				mLogger.info("Subaccountnumber:" + lResultSet.getString("subaccountnumber"));
				subaccountnumber = lResultSet.getString("subaccountnumber");
				clientObjId = lResultSet.getString("clientobjid");
				mLogger.info("========clientObjId========" + clientObjId);
				clientId = lResultSet.getString("clientid");
				mLogger.info("===========clientId=========" + clientId);
			}
			// All three values must be non-null and must not be "", a single space, or the text
			// "null" in any case; for example a clientid stored as "NULL" sends control to the
			// else branch.
			if (subaccountnumber != null && !("").equals(subaccountnumber) && !("null").equalsIgnoreCase(subaccountnumber)
			    && !(" ").equals(subaccountnumber) && clientObjId != null && !("").equals(clientObjId)
			    && !("null").equalsIgnoreCase(clientObjId) && !(" ").equals(clientObjId) && clientId != null
			    && !("").equals(clientId) && !("null").equalsIgnoreCase(clientId) && !(" ").equals(clientId)) {
				// The map built here replaces the local one, so a found sub-account yields only
				// parameter entries, and the "exception" marker only when the parameter query failed.
				lClientParamsMap = getClientParamsByClientIdAndClientObjID(clientId, clientObjId);
			} else {
				mLogger.error("==================else part only=============");
				// The string "null" under this key marks "no usable sub-account row", which
				// differs from an empty map, meaning the row was found but had no parameters.
				lClientParamsMap.put("lDoesSubAcctNoExist", "null");
			}
		} catch (Exception e) {
			mLogger.error("Exception :: new Exception" + e.getMessage());
			// The "exception" marker is put into the local map, so any failure in the first query,
			// or before the helper is called, is reported the same way as a helper failure.
			lClientParamsMap.put("lDoesSubAcctNoExist", "exception");
		} finally {
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception exception) {
				mLogger.error("Exception :: while closing the statement" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception exception) {
				mLogger.error("Exception :: while closing the ResultSet" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}

		}
		return lClientParamsMap;
	}

	/**
	 * This method takes clientid and clientobjid as input and fetches the
	 * values for the paramtitles from clientparam table. this paramtitle and
	 * values are added to hashmap and hashmap is returned.
	 * 
	 * @param clientId
	 * @param clientObjId
	 * @return HashMap
	 * 
	 */
	private HashMap<String, String> getClientParamsByClientIdAndClientObjID(String clientId, String clientObjId) {
		mLogger.info("inside getClientParamsByClientIdAndClientObjID method ");
		Connection lConnection = null;
		PreparedStatement lStatement = null;
		ResultSet lResultSet = null;
		HashMap<String, String> lClientParamsMap = new HashMap<String, String>();
		try {
			lConnection = DBAccess.getConnection();
			// Joins parameter values to their types so each row carries the readable paramtitle
			// alongside its value.
			String query1 = "select paramtitle,value from clientmap.clientparameters cp"
			                + " inner join clientmap.clientparamtypes cpt on cp.paramtypeid=cpt.paramtypeid"
			                + " where cp.clientobjid=? and cp.clientid=?";
			mLogger.info("query1:" + query1);
			lStatement = lConnection.prepareStatement(query1);
			// The object id binds to the first placeholder and the client id to the second,
			// matching the order in the WHERE clause; swapping them would search by the wrong
			// columns.
			lStatement.setString(1, clientObjId);
			lStatement.setString(2, clientId);
			lResultSet = lStatement.executeQuery();
			while (lResultSet.next()) {
				mLogger.info("------------while loooop---------------- ");
				// Rows with a null title or value are skipped; if two rows share a title, the
				// later row's value replaces the earlier one in the map.
				if (lResultSet.getString("paramtitle") != null && lResultSet.getString("value") != null) {
					lClientParamsMap.put(lResultSet.getString("paramtitle"), lResultSet.getString("value"));
				}
				mLogger.info("paramtitle::" + lResultSet.getString("paramtitle") + ":" + lResultSet.getString("value"));
			}
		} catch (Exception e) {
			mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
			e.printStackTrace();
			// The same marker as in getClientParams, so callers can tell a failed parameter query
			// from one that found nothing.
			lClientParamsMap.put("lDoesSubAcctNoExist", "exception");
		} finally {
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception exception) {
				mLogger.error("Exception :: while closing the statement" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception exception) {
				mLogger.error("Exception :: while closing the ResultSet" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}

		}
		return lClientParamsMap;
	}

	/**
	 * This method takes subaccountnumber as input and active status as input
	 * and sets the value corresponding to the sub account number.
	 * 
	 * @param subaccnt
	 *            no provided by the user
	 * @return boolean
	 * 
	 */
	public boolean updateActiveStatusBasedOnSubAccountNumber(String subAccountNumber, String activeStatus) {
		mLogger.info("Inside setActiveStatusBasedOnSubAccountNumber method");
		Connection lConnection = null;
		PreparedStatement lStatement = null;
		// Never assigned here; it stays null and is passed to the close helper only because the
		// finally block follows the shared pattern.
		ResultSet lResultSet = null;
		boolean flag = false;
		try {
			lConnection = DBAccess.getConnection();
			String query = "update clientmap.clientobjects set activestatus=? where subaccountnumber=?";
			mLogger.info(" query that got updated =  " + query);
			lStatement = lConnection.prepareStatement(query);
			lStatement.setString(1, activeStatus);
			lStatement.setString(2, subAccountNumber);
			// executeUpdate returns the number of rows changed, so a sub-account number matching
			// three rows yields true, and one matching none yields false.
			int lResultValue = lStatement.executeUpdate();
			if (lResultValue > 0) {
				flag = true;
			}
			mLogger.info("no of rows updated :: " + lResultValue);
			// Returning inside the try still runs the finally block; close failures there are only
			// logged, so they never change the boolean the caller receives.
			return flag;
		} catch (Exception e) {
			e.printStackTrace();
			mLogger.error("Exception :: new Exception" + e.getMessage());
			// Any failure, including a failed connection, is reported as false, the same result as
			// "no rows updated".
			return false;
		} finally {
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception exception) {
				mLogger.error("Exception :: while closing the statement" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception exception) {
				mLogger.error("Exception :: while closing the ResultSet" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	/**
	 * This method takes subaccountnumber as input and finds out unique pin and
	 * from that finds out clienObjid.
	 * 
	 * @param subaccnt
	 *            no provided by the user
	 * @return clientobjid, or null on error
	 * 
	 */
	public String getClientObjIdBasedOnSubaccountnumber(String subaccountnumber) {
		mLogger.info("Inside getClientObjIdBasedOnSubaccountnumber method");
		Connection lConnection = null;
		PreparedStatement lStatement = null;
		ResultSet lResultSet = null;
		String uniquepin = null;
		String clientObjid = null;
		try {
			lConnection = DBAccess.getConnection();
			// The first step reads the unique pin stored on the sub-account's object row; with
			// several matching rows, the last one's pin is kept.
			String uniquePinQuery = "select uniquepin from clientmap.clientobjects where subaccountnumber=?";
			mLogger.info(" query that got updated =  " + uniquePinQuery);
			lStatement = lConnection.prepareStatement(uniquePinQuery);
			lStatement.setString(1, subaccountnumber);
			lResultSet = lStatement.executeQuery();
			while (lResultSet.next()) {
				uniquepin = lResultSet.getString("uniquepin");
				mLogger.info("uniquepin:" + uniquepin);
			}
			// The second step finds objects carrying that pin; if the first query found nothing,
			// uniquepin is still null when it is bound below.
			String clientObjIdQuery = "select clientobjid from clientmap.clientobjects where uniquepin=?";
			mLogger.info(" query that got updated =  " + clientObjIdQuery);
			// closing the first statement also closes its result set
			DBAccess.closeStatement(lStatement);
			// Reusing lStatement and lResultSet means the finally block closes only the second
			// statement and result set.
			lStatement = lConnection.prepareStatement(clientObjIdQuery);
			lStatement.setString(1, uniquepin);
			lResultSet = lStatement.executeQuery();
			// When several objects share the pin, the last clientobjid returned wins; with no rows
			// the method returns null.
			while (lResultSet.next()) {
				clientObjid = lResultSet.getString("clientobjid");
				mLogger.info("clientObjid:" + clientObjid);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mLogger.error("Exception :: new Exception" + e.getMessage());
			// null here means an error, but the method also returns null when nothing matched, so
			// callers cannot tell the two cases apart from the result alone.
			return null;
		} finally {
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception exception) {
				mLogger.error("Exception :: while closing the statement" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception exception) {
				mLogger.error("Exception :: while closing the ResultSet" + exception.getMessage());
				exception.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
		return clientObjid;
	}
}
