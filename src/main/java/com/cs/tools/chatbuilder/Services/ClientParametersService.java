/*
 * Reads and writes per-client parameter values, rule groups with their rules and details, and
 * email listener settings through JDBC, taking SQL text from the "sql" resource bundle or building
 * it inline. Each method that touches JDBC gets its own connection from DBAccess and closes
 * statement, result set and connection in its finally block. Client ids come from a sub account
 * number via ChatAccountService. Parameter type ids come from titles via getClientParamtypes or
 * getClientParamTypeId. Rule keys come from database functions read by
 * getPrimaryKeyByCallingSqlFunction before addRule inserts the rows that use them. Most methods
 * log and swallow failures, returning false, 0, null or an empty collection.
 */
package com.cs.tools.chatbuilder.Services;

import com.cs.tools.chatbuilder.DTO.ClientParamBatchObject;
import com.cs.tools.chatbuilder.DTO.ClientparametersObject;
import com.cs.tools.chatbuilder.DTO.ColorPickerObject;
import com.cs.tools.chatbuilder.DTO.ColorPickersDTO;
import com.cs.tools.chatbuilder.DTO.UploadLogoForm;
import com.cs.tools.chatbuilder.Util.Constants;
import com.cs.tools.manageAccounts.services.RetrieveSubAccountNumberFromDbByAccountNumber;
import com.cs.tools.manageUsers.objects.DTO.RulesObject;

import common.util.DBAccess;
import common.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * Holds no instance state; the only field is the shared static logger, so instances are
 * interchangeable. Several methods simply create a fresh ClientParametersService or
 * ChatAccountService when they need one. SQL for most operations is looked up by key in the "sql"
 * bundle, while a few queries are written inline.
 */
public class ClientParametersService {
	/**
	 * The logger is named after the package rather than the class, so it follows whatever log4j
	 * level and appenders are configured for that package name.
	 */
	private static Logger mLogger = Logger.getLogger(ClientParametersService.class.getPackage().getName());

	/*******************************************************************************************************************************************
	 * @param 
	 * @return hashmap
	 * 
	 *         This method returns all the client parameter types
	 ********************************************************************************************************************************************/
	public HashMap<Integer, String> getClientParamtypes() {
		// Loads every parameter type as a paramtypeid → paramtitle map. editClientParameters,
		// insertClientParameters and gettingClientParamTitles use it to turn titles into type ids.
		// A failure before the map is created returns null, while a failure while reading rows
		// returns the rows read so far.
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		HashMap<Integer, String> lClientMap = null;
		try {
			String lSql = ResourceBundle.getBundle("sql").getString("get.all.clientparamtypes");
			lConnection = DBAccess.getConnection();
			lStatement = lConnection.createStatement();
			lResultSet = lStatement.executeQuery(lSql);

			lClientMap = new HashMap<Integer, String>();
			while (lResultSet.next()) {
				// A duplicate paramtypeid overwrites the earlier entry, keeping the last title
				// read. HashMap iteration order is not the query's row order, so callers must not
				// rely on it.
				lClientMap.put(lResultSet.getInt("paramtypeid"), lResultSet.getString("paramtitle"));
			}
		} catch (Exception e) {
			mLogger.error("Exception in ClientParametersService:::: getAllClientParamtypes method " + e.getMessage());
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
		return lClientMap;
	}

	/********************************************************************************************************************************************
	 * @param clientParameterObj
	 * @return
	 * 
	 *         This method insert all the client parameters which is entered in the
	 *         email response
	 ********************************************************************************************************************************************/

	public Boolean storeClientParameter(ClientparametersObject lClientParameterObj) {
		// Inserts one row per entry of the client parameter map (type id → value) for the client
		// id and client object id held by the argument. The map is first copied into
		// ClientParamBatchObject items. Each item is then bound and run as its own one-item batch
		// on one shared connection. insertClientParameters catches the RuntimeException thrown on
		// failure and turns it into false.
		HashMap<Integer, String> lClientMap = null;
		PreparedStatement lPreparedStatement = null;
		Connection lConnection = null;
		Boolean flag = false;
		// Because this starts with length 9, an empty map leaves the loop unrun and
		// numUpdates.length at 9. The method then returns true having inserted nothing.
		int[] numUpdates = new int[9];

		try {

			// A null map throws at keySet below and, like every failure in this method, leaves it
			// as a RuntimeException.
			lClientMap = lClientParameterObj.getClientParameterMap();

			ClientParamBatchObject lClientParamBatchObject = null;
			Iterator lClientParameterTypesMapIterator = lClientMap.keySet().iterator();
			ArrayList lClientParamBatchObjectArrayList = new ArrayList();

			String lSql = ResourceBundle.getBundle("sql").getString("add.clientparam.query");
			mLogger.info("Query to insert values for email REsponse:" + lSql);
			while (lClientParameterTypesMapIterator.hasNext()) {
				Object lParamTypeId = lClientParameterTypesMapIterator.next();
				Object lTitle = lClientMap.get(lParamTypeId);
				lClientParamBatchObject = new ClientParamBatchObject();
				// toString on the map value throws NullPointerException when a form field was
				// null. That aborts the whole store before the connection on the next lines is
				// opened, so no row is inserted.
				lClientParamBatchObject.setParamTitle(lTitle.toString());
				// Round-trips the Integer key through its text, so key 12 becomes paramTypeId 12.
				lClientParamBatchObject.setParamTypeId(Integer.valueOf(lParamTypeId.toString()));
				lClientParamBatchObjectArrayList.add(lClientParamBatchObject);
			}
			lConnection = DBAccess.getConnection();
			for (int k = 0; k < lClientParamBatchObjectArrayList.size(); k++) {
				lClientParamBatchObject = (ClientParamBatchObject) lClientParamBatchObjectArrayList.get(k);

				// A new statement is prepared on each pass once the previous one is closed; the last
				// one is closed in the finally block.
				DBAccess.closeStatement(lPreparedStatement);
				lPreparedStatement = lConnection.prepareStatement(lSql);
				// Binding order is type id, value, client id, client object id. The
				// add.clientparam.query text must take its four placeholders in this order, the
				// same order insertClientParamValue uses.
				lPreparedStatement.setInt(1, lClientParamBatchObject.getParamTypeId());
				lPreparedStatement.setString(2, lClientParamBatchObject.getParamTitle());
				lPreparedStatement.setInt(3, lClientParameterObj.getClientid());
				lPreparedStatement.setInt(4, lClientParameterObj.getClientobjid());

				lPreparedStatement.addBatch();

				// Each pass replaces numUpdates, so after the loop it holds only the counts of the
				// last one-item batch (length 1), not counts for every row.
				numUpdates = lPreparedStatement.executeBatch();

			}
			int returnUpdateSize = numUpdates.length;
			mLogger.info("num of updates" + returnUpdateSize);
			// An array length is never negative, so this check always sets the flag to true.
			// Failures are thrown on from the catch below.
			if (returnUpdateSize >= 0) {
				flag = true;
			} else {
				flag = false;
			}
			mLogger.info("storeClientParameter::::execute batch");
			lConnection.setAutoCommit(false);

		} catch (Exception e) {

			mLogger.error("Exception in ClientParametersService:::: storeClientParameter method " + e.getMessage());
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				DBAccess.closeStatement(lPreparedStatement);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
		return flag;
	}

	/********************************************************************************************************************************************
	 * @param ruleObject
	 * @return
	 * 
	 *         This method add a new rule based on the rule object pass
	 ********************************************************************************************************************************************/
	public int addNewRule(RulesObject lRulesObject) {

		// Builds one rule group and three rules under it. The first rule is a call rule with one
		// detail per sub-rule map entry. The second is a form rule with one detail, and the third
		// is built from the f8 getters with one detail. Every addRule call runs on its own
		// connection and rethrows failures, so a RuntimeException part way stops the sequence and
		// nothing here removes the rows already inserted.
		int lruleGroupId = getPrimaryKeyByCallingSqlFunction("get.ruleGroupId.query", "rulegroupid");

		// All bind values are strings. The group row gets the new group id, the client object id
		// and the rule path, in the order create.rulegroup.query expects.
		String[] lRuleGroupBindVars = { Integer.valueOf(lruleGroupId).toString(), lRulesObject.getClientObjId(),
				lRulesObject.getRulePath() };
		addRule("create.rulegroup.query", lRuleGroupBindVars);

		// A fresh rule id is fetched before each create.ruledata.query insert, and the ruleDetails
		// inserts that follow reuse lruleId to tie themselves to that rule. The order fetch id,
		// insert rule data, insert details must therefore be kept.
		int lruleId = getPrimaryKeyByCallingSqlFunction("get.ruleid.query", "ruleid");
		String[] lCallRuleDataBindVars = { Integer.valueOf(lruleId).toString(), lRulesObject.getCallRuleTypeId(),
				Integer.toString(lruleGroupId) };
		addRule("create.ruledata.query", lCallRuleDataBindVars);

		HashMap lSubRuleValueMap = lRulesObject.getSubRuleIdAndValueMap();
		// The map is raw, and keys and values are cast to String, so a non-String entry fails with
		// ClassCastException, which leaves addNewRule uncaught. An empty map gives the call rule
		// no detail rows.
		Iterator keySetIterator = lSubRuleValueMap.keySet().iterator();
		while (keySetIterator.hasNext()) {
			String lKey = (String) keySetIterator.next();
			String lValue = (String) lSubRuleValueMap.get(lKey);
			mLogger.info("lKey = " + lKey + " lValue = " + lValue);

			String[] lRuleDetailsVars = { Integer.toString(lruleId), lKey, lValue };
			addRule("create.ruleDetails.query", lRuleDetailsVars);
		}

		// Reassigning lruleId here drops the call rule's id. Any further detail meant for the call
		// rule has to be inserted before this line.
		lruleId = getPrimaryKeyByCallingSqlFunction("get.ruleid.query", "ruleid");
		String[] lFormRuleDataBindVars = { Integer.valueOf(lruleId).toString(), lRulesObject.getFormRuleTypeId(),
				Integer.toString(lruleGroupId) };
		addRule("create.ruledata.query", lFormRuleDataBindVars);

		String[] lRuleDetailsVars = { Integer.toString(lruleId), lRulesObject.getSubRuleTypeId(),
				lRulesObject.getValue() };
		addRule("create.ruleDetails.query", lRuleDetailsVars);

		lruleId = getPrimaryKeyByCallingSqlFunction("get.ruleid.query", "ruleid");
		String[] f8RuleDataBindVars = { Integer.valueOf(lruleId).toString(), lRulesObject.getF8disableruletypeid(),
				Integer.toString(lruleGroupId) };
		addRule("create.ruledata.query", f8RuleDataBindVars);

		String[] f8RuleDetailsVars = { Integer.toString(lruleId), lRulesObject.getF8disablesubruletypeid(),
				lRulesObject.getF8disabled() };
		addRule("create.ruleDetails.query", f8RuleDetailsVars);

		// The group id is returned, not a rule id. For example, if the functions yield 57 for the
		// group and 90, 91, 92 for the rules, the caller receives 57.
		return lruleGroupId;
	}

	/********************************************************************************************************************************************
	 * @param subAccountId
	 * @return
	 * 
	 *         This method get clientid and clientobjectid based on subscriber
	 *         account number
	 ********************************************************************************************************************************************/
	public ArrayList getClientIdAndClientObjIdBySubAccountNumber(String lSubAccountNumber) {
		// Returns a two-element list [clientId, clientObjId] for the trimmed sub account number.
		// With no matching row both values are 0, and with several rows the last one read wins. A
		// null argument or a query failure is caught before the adds, so the caller then gets an
		// empty list rather than two zeros and must check the size before reading by index.
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		int lClientId = 0;
		int lClientObjId = 0;
		ArrayList lClientIdAndClientObjIdArrayList = new ArrayList();
		try {

			// Unlike most queries here, this SQL is written inline; the sub account number is
			// still bound as a parameter.
			String lSql = "select clientid,clientobjid from clientmap.clientobjects where subaccountnumber=?";
			mLogger.info("lSql " + lSql);
			lConnection = DBAccess.getConnection();
			lStatement = lConnection.prepareStatement(lSql);
			lStatement.setString(1, lSubAccountNumber.trim());
			lResultSet = lStatement.executeQuery();

			while (lResultSet.next()) {

				lClientId = lResultSet.getInt("clientid");
				lClientObjId = lResultSet.getInt("clientobjid");

			}
			mLogger.info("getClientIdAndClientObjIdBySubAccountNumber()~~~~~lClientId~~~~" + lClientId
					+ "~~~lClientObjId~~~" + lClientObjId);
			// Index 0 holds the client id and index 1 the client object id; callers read them by
			// position.
			lClientIdAndClientObjIdArrayList.add(new Integer(lClientId));
			lClientIdAndClientObjIdArrayList.add(new Integer(lClientObjId));

		} catch (Exception e) {
			mLogger.error("Exception in ChatAccountService:::: updateEventToTalkIdByClientObjId method " + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
		return lClientIdAndClientObjIdArrayList;
	}

	/********************************************************************************************************************************************
	 * @return
	 * 
	 *         This method gets the listenerid from database
	 ********************************************************************************************************************************************/
	public int getListenerIdFromDB() {
		// Calls the listenerid database function and returns the value of its listenerid column,
		// with the last row winning if several come back. A failure is only logged, so 0 comes
		// back both for an empty result and for an error. A caller cannot tell either from a real
		// id of 0.
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		int lListenerId = 0;

		try {

			String lSql = "select clientmap.listenerid()";
			mLogger.info("lSql " + lSql);
			lConnection = DBAccess.getConnection();
			lStatement = lConnection.createStatement();
			lResultSet = lStatement.executeQuery(lSql);

			while (lResultSet.next()) {

				lListenerId = lResultSet.getInt("listenerid");
			}
			mLogger.info("getListenerIdFromDB()~~~~~~~~~lListenerId~~~~~~~~" + lListenerId);

		} catch (Exception e) {
			mLogger.error("Exception in ChatAccountService:::: updateEventToTalkIdByClientObjId method " + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
		return lListenerId;
	}

	/********************************************************************************************************************************************
	 * @param pSqlQueryKey
	 * @param pBindVariables
	 * 
	 *         This method add a particular rule to the database
	 ********************************************************************************************************************************************/

	public void addRule(String pSqlQueryKey, String[] pBindVariables) {
		// Runs one statement named by its sql bundle key, with string binds, on its own
		// connection. Unlike updateRule, failures are rethrown as RuntimeException. That is what
		// makes addNewRule and addNewColorRule stop at the first failed insert.
		Connection lConnection = null;
		PreparedStatement lStatement = null;

		// The bundle lookup sits outside the try, so an unknown key throws
		// MissingResourceException straight to the caller before any connection is taken.
		String lSql = ResourceBundle.getBundle("sql").getString(pSqlQueryKey);
		mLogger.info("The SQL statement created:: " + lSql);
		try {
			lConnection = DBAccess.getConnection();
			lStatement = lConnection.prepareStatement(lSql);
			bindParameters(lStatement, pBindVariables);
			// execute is used rather than executeUpdate, so the key may name any kind of
			// statement. Any result it produces is not read.
			lStatement.execute();
		} catch (Exception e) {
			mLogger.error("Exception caught executing SQL statement:: " + e.getMessage());
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}

		}
	}
	
	/********************************************************************************************************************************************
	 * @param pSqlQueryKey
	 * @param pBindVariables
	 * 
	 *         This method updates a particular rule in the database
	 ********************************************************************************************************************************************/
	public void updateRule(String pSqlQueryKey, String[] pBindVariables) {

		// Follows the same flow as addRule but uses executeUpdate and only logs failures. The
		// caller gets neither an exception nor a row count, so a failed update or one matching
		// zero rows looks the same as success.
		Connection lConnection = null;
		PreparedStatement lStatement = null;

		// As in addRule, a missing bundle key throws from here, outside the try, and is not
		// swallowed by the catch below.
		String lSql = ResourceBundle.getBundle("sql").getString(pSqlQueryKey);
		mLogger.info("The SQL statement created:: " + lSql);
		try {
			lConnection = DBAccess.getConnection();
			lStatement = lConnection.prepareStatement(lSql);
			bindParameters(lStatement, pBindVariables);
			lStatement.executeUpdate();
		} catch (Exception e) {
			mLogger.error("Exception caught executing SQL statement:: " + e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
	}

	private static void bindParameters(PreparedStatement pStatement, String[] pBindVariables) throws SQLException {
		// A null array means the statement has no placeholders; binding is skipped and the SQL
		// runs as is.
		if (pBindVariables == null) {
			return;
		}
		// Every value is bound with setString at 1-based positions; for example, {"57", "12", "*"}
		// becomes ?1 = "57", ?2 = "12", ?3 = "*". Numeric columns therefore rely on the database
		// converting the text, and the array length must match the placeholder count.
		for (int i = 0; i < pBindVariables.length; i++) {
			pStatement.setString(i + 1, pBindVariables[i]);
		}
	}

	/********************************************************************************************************************************************
	 * @param pSqlQueryKey
	 * @param lFunctionName
	 * @return
	 * 
	 *         This method get the function from database for rules/rulegroup
	 ********************************************************************************************************************************************/
	public static int getPrimaryKeyByCallingSqlFunction(String pSqlQueryKey, String lFunctionName) {
		// Runs the query held under pSqlQueryKey and reads the integer from the column named by
		// lFunctionName, for example key get.ruleid.query with column ruleid. It is static and
		// shared by the methods that create rule groups and rules, which call it just before each
		// insert that needs the key.
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		int lPrimaryKeyValue = 0;
		try {
			String lSqlfunction = ResourceBundle.getBundle("sql").getString(pSqlQueryKey);
			lConnection = DBAccess.getConnection();
			lStatement = lConnection.createStatement();
			lResultSet = lStatement.executeQuery(lSqlfunction);
			// If the query returns several rows, the last row wins. If it returns none, 0 is
			// returned; a failure is thrown on.
			while (lResultSet.next()) {
				lPrimaryKeyValue = lResultSet.getInt(lFunctionName);
				mLogger.info("ChatAccountService::::getPrimaryKeyByCallingSqlFunction clientId " + lPrimaryKeyValue);
			}
		} catch (Exception e) {
			mLogger.error("Exception in ClientParametersService:::: getPrimaryKeyByCallingSqlFunction method "
					+ e.getMessage());
			e.printStackTrace();
			throw new RuntimeException(e);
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
		return lPrimaryKeyValue;
	}

	/**
	 * Creates a rule group for the client object with the literal path "*", one rule of the fixed
	 * type id 403 under it, and four detail rows. The details hold the visitor bubble, agent
	 * bubble, header and message box colours, with sub-rule type ids from Constants. Each insert
	 * goes through addRule, so the first failure propagates as RuntimeException and skips the
	 * rest. Unlike addNewRule, it returns nothing, so the caller does not learn the new group id.
	 */
	public void addNewColorRule(ColorPickerObject lColorPickerObject) {

		int lruleGroupId = getPrimaryKeyByCallingSqlFunction("get.ruleGroupId.query", "rulegroupid");

		String[] lRuleGroupBindVars = { Integer.valueOf(lruleGroupId).toString(),
				Integer.valueOf(lColorPickerObject.getClientobjid()).toString(), "*" };
		addRule("create.rulegroup.query", lRuleGroupBindVars);

		int lruleId = getPrimaryKeyByCallingSqlFunction("get.ruleid.query", "ruleid");
		// The rule type id 403 is converted to the string "403", matching the all-string binds of
		// bindParameters.
		String[] lRuleDataBindVars = { Integer.valueOf(lruleId).toString(), Integer.toString(403),
				Integer.toString(lruleGroupId) };
		addRule("create.ruledata.query", lRuleDataBindVars);

		// All four details share lruleId. Each must follow the create.ruledata.query insert above,
		// which creates the rule that lruleId names.
		String[] lRuleDetailsVisitorBubbleColorsVars = { Integer.toString(lruleId), Constants.VISITOR_BUBBLE_COLOR_SUBRULE_TYPE_ID,
				lColorPickerObject.getVisitorBubbleColor() };
		addRule("create.ruleDetails.query", lRuleDetailsVisitorBubbleColorsVars);

		String[] lRuleDetailsAgentBubbleColorsVars = { Integer.toString(lruleId), Constants.AGENT_BUBBLE_COLOR_SUBRULE_TYPE_ID,
				lColorPickerObject.getAgentBubbleColor() };
		addRule("create.ruleDetails.query", lRuleDetailsAgentBubbleColorsVars);

		String[] lRuleDetailsHeaderColorsVars = { Integer.toString(lruleId), Constants.HEAD_COLOR_SUBRULE_TYPE_ID, lColorPickerObject.getHeadColor() };
		addRule("create.ruleDetails.query", lRuleDetailsHeaderColorsVars);

		String[] lRuleDetailsMsgBoxColorsVars = { Integer.toString(lruleId), Constants.MSG_BOX_COLOR_SUBRULE_TYPE_ID, lColorPickerObject.getMsgboxColor() };
		addRule("create.ruleDetails.query", lRuleDetailsMsgBoxColorsVars);

	}

	/**
	 * Updates the colour value of each sub-rule under one rule. The DTO's map goes from sub-rule
	 * type id text to colour, and the DTO's rule id is text as well. Both ids are parsed with
	 * Integer.valueOf, so a non-numeric id throws NumberFormatException, which, like any failure
	 * here, is only logged. Updates already executed before a failure are not undone by this
	 * method.
	 */
	public void updateColorsPickedByColorPicker(ColorPickersDTO lColorsDTO) {
		PreparedStatement lPreparedStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		ArrayList<ColorPickersDTO> lColorsDTOList = null;
		try {

			lConnection = DBAccess.getConnection();
			HashMap<String, String> lColorPickersMap = lColorsDTO.getColorPickersMap();
			Iterator lColorPickersMapIterator = lColorPickersMap.keySet().iterator();
			ArrayList lColorsBatchObjectArrayList = new ArrayList();
			String lSql = ResourceBundle.getBundle("sql").getString("update.ruleDetailsForColors.query");
			ClientParamBatchObject lClientParamBatchObject = null;

			
			while (lColorPickersMapIterator.hasNext()) {
				String lSubRuleTypeId = (String) lColorPickersMapIterator.next();
				Object lColorValue = lColorPickersMap.get(lSubRuleTypeId);
				lClientParamBatchObject = new ClientParamBatchObject();
				lClientParamBatchObject.setSubRuleTypeId(lSubRuleTypeId.toString());
				lClientParamBatchObject.setColorValue(lColorValue.toString());
				lColorsBatchObjectArrayList.add(lClientParamBatchObject);

			}
			for (int k = 0; k < lColorsBatchObjectArrayList.size(); k++) {
				lClientParamBatchObject = (ClientParamBatchObject) lColorsBatchObjectArrayList.get(k);

				DBAccess.closeStatement(lPreparedStatement);
				lPreparedStatement = lConnection.prepareStatement(lSql);
				// Binding order is colour, rule id, sub-rule type id. For example, map entry "12"
				// → "#ffffff" with rule id "90" binds ("#ffffff", 90, 12) into
				// update.ruleDetailsForColors.query.
				lPreparedStatement.setString(1, lClientParamBatchObject.getColorValue());
				lPreparedStatement.setInt(2, Integer.valueOf(lColorsDTO.getRuleId()));
				lPreparedStatement.setInt(3, Integer.valueOf(lClientParamBatchObject.getSubRuleTypeId()));

				lPreparedStatement.addBatch();
				// Each update is executed on its own as it is added; the statement prepared on the
				// previous pass is closed at the start of the next.
				lPreparedStatement.executeBatch();
			}

			System.out.println(" updateColorsPickedByColorPicker :::: execute batch");
			lConnection.setAutoCommit(false);

		

		} catch (Exception e) {
			mLogger.error("Exception in ClientParametersService:::: updateColorsPickedByColorPicker method "
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			DBAccess.closeStatement(lPreparedStatement);
			DBAccess.closeResultSet(lResultSet);
			DBAccess.closeDBConnection(lConnection);
		}

	}

	/**************************************************************************************************************************************
	 * @param ClientParamForm
	 * @return
	 */
	public Boolean editClientParameters(UploadLogoForm ClientParamForm, String lSubAccountNumber) {
		// Updates a client's iframe display parameters from the upload form. It resolves the
		// client ids from the sub account number and walks every parameter type. It keeps only
		// types whose title equals one of nine titles configured in the
		// ConversionSupportAdminTools bundle, pairing each with the matching form field. The
		// resulting type id → value map goes to updateClientParameters. A missing id or null map
		// from ChatAccountService makes the int assignments throw, which is logged and gives
		// false.
		Boolean flag = false;
		try {

			String lIFrameHeight = ClientParamForm.getIframeHeight();
			String lIFrameWidth = ClientParamForm.getIframeWidth();
			String lIFrameHead = ClientParamForm.getIframeHead();
			String lIFrameBody = ClientParamForm.getIframeBody();
			String lIFrameMsgBox = ClientParamForm.getIframeMsgBox();
			String lIFrameWrapper = ClientParamForm.getIframeWrapper();
			String lIFrameCSS = ClientParamForm.getIframeCSS();
			String lIframePopUpHeight = ClientParamForm.getIframePopUpHeight();
			String lIframePopUpWidth = ClientParamForm.getIframePopUpWidth();
			ClientparametersObject lClientParameterObj = new ClientparametersObject();

			int lClientId = 0;
			int lClientObjid = 0;

			ChatAccountService lChatAccountService = new ChatAccountService();
			HashMap hashMap = lChatAccountService.getClientIdAndClientObjId(lSubAccountNumber);
			lClientId = (Integer) hashMap.get("clientId");
			lClientObjid = (Integer) hashMap.get("clientObjId");

			lClientParameterObj.setClientid(lClientId);
			lClientParameterObj.setClientobjid(lClientObjid);

			ClientParametersService lClientParametersService = new ClientParametersService();
			HashMap<Integer, String> lClientParameterTypesMap = lClientParametersService.getClientParamtypes();
			HashMap<Integer, String> lClientParametersTypeMap = new HashMap<Integer, String>();
			Iterator lClientParameterTypesMapIterator = lClientParameterTypesMap.keySet().iterator();
			// The titles compared against come from this bundle. If a parameter title in the
			// database differs from its iframe.* entry, that form field is silently left out of
			// the update.
			ResourceBundle lResourceBundle = ResourceBundle.getBundle("ConversionSupportAdminTools");

			while (lClientParameterTypesMapIterator.hasNext()) {
				Object lParamTypeId = lClientParameterTypesMapIterator.next();
				Object lTitle = lClientParameterTypesMap.get(lParamTypeId);

				// The checks run in a fixed order and stop at the first match, so if two bundle
				// keys held the same title only the earlier field, such as height before width,
				// would be stored. Types matching none of the nine titles stay out of the map, and
				// their stored values are untouched.
				if (lTitle.toString().equals(lResourceBundle.getString("iframe.height"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIFrameHeight);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.width"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIFrameWidth);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.head"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIFrameHead);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.body"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIFrameBody);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.msgbox"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIFrameMsgBox);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.css"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIFrameCSS);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.wrapper"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIFrameWrapper);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.popupHeight"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIframePopUpHeight);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.popupWidth"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIframePopUpWidth);

				}
				mLogger.info("key " + lParamTypeId.toString() + " val " + lTitle.toString());
			}
			lClientParameterObj.setClientParameterMap(lClientParametersTypeMap);
			// updateClientParameters binds only value, type id and client object id, so the client
			// id set above is carried but not used on this path. storeClientParameter, called from
			// insertClientParameters, does bind it.
			flag = lClientParametersService.updateClientParameters(lClientParameterObj);
			mLogger.info("Flag Status " + flag);
			mLogger.info("In storeClientParameters ::::IFrameHeight " + lIFrameHeight + " IFrameWidth " + lIFrameWidth
					+ " IFrameHead " + lIFrameHead + " IFrameBody " + lIFrameBody + " IFrameMsgBox " + lIFrameMsgBox
					+ " IFrameWrapper " + lIFrameWrapper + " IFrameCSS " + lIFrameCSS + " IframePopUpHeight "
					+ lIframePopUpHeight + " IframePopUpWidth " + lIframePopUpWidth);
		} catch (Exception e) {
			mLogger.error("Exception in updateClientParameters :::: of ClientParametersService " + e.getMessage());
			mLogger.error(e.getMessage(), e);

		}

		return flag;

	}

	/***********************************************************************************************************************************************************
	 * @param ClientParameterObj
	 * @return flag
	 */

	public Boolean updateClientParameters(ClientparametersObject lClientParameterObj) {

		// Updates the stored value of each type id in the object's map for its client object id.
		// All rows go into one batch on a single prepared statement and are sent with one
		// executeBatch. The result is true whenever executeBatch returns and false on any
		// exception, which is logged rather than thrown. A batch in which no row matched therefore
		// still returns true.
		PreparedStatement lPreparedStatement = null;
		Connection lConnection = null;

		HashMap<Integer, String> lClientMap = null;
		Boolean flag = false;

		try {

			lClientMap = lClientParameterObj.getClientParameterMap();
			mLogger.info("ClientMap"+lClientMap);

			ClientParamBatchObject lClientParamBatchObject = null;
			Iterator lClientParameterTypesMapIterator = lClientMap.keySet().iterator();
			ArrayList lClientParamBatchObjectArrayList = new ArrayList();
			String lSql = ResourceBundle.getBundle("sql").getString("update.clientparam.query");
			mLogger.info("Query inside the updateClientParameters"+lSql);
			while (lClientParameterTypesMapIterator.hasNext()) {
				Object lParamTypeId = lClientParameterTypesMapIterator.next();
				Object lTitle = lClientMap.get(lParamTypeId);
				lClientParamBatchObject = new ClientParamBatchObject();
				// A null value for a type id throws here via toString, before the connection is
				// opened, and the method returns false.
				lClientParamBatchObject.setParamTitle(lTitle.toString());
				lClientParamBatchObject.setParamTypeId(Integer.parseInt(lParamTypeId.toString()));
				lClientParamBatchObjectArrayList.add(lClientParamBatchObject);
			}
			lConnection = DBAccess.getConnection();
			lPreparedStatement = lConnection.prepareStatement(lSql);
			for (int k = 0; k < lClientParamBatchObjectArrayList.size(); k++) {
				lClientParamBatchObject = (ClientParamBatchObject) lClientParamBatchObjectArrayList.get(k);

				// Only these three values are bound, so update.clientparam.query must have exactly
				// three placeholders in this order; the object's client id plays no part.
				lPreparedStatement.setString(1, lClientParamBatchObject.getParamTitle());
				lPreparedStatement.setInt(2, lClientParamBatchObject.getParamTypeId());
				lPreparedStatement.setInt(3, lClientParameterObj.getClientobjid());

				lPreparedStatement.addBatch();

			}

			// This is one round trip for all rows, whereas storeClientParameter executes a
			// separate one-item batch per row.
			int[] numUpdates = lPreparedStatement.executeBatch();
			int  returnUpdateSize=numUpdates.length;
			mLogger.info("num of updates"+numUpdates.length);
			if(returnUpdateSize >= 0)
            {
                 flag = true;
            } 
			else 
			{
                flag = false;
            }

			mLogger.info(" updateClientParameters :::: execute batch");
			lConnection.setAutoCommit(false);

		} catch (Exception e) {

			mLogger.error("Exception in ClientParametersService:::: updateClientParameters method " + e.getMessage());
			e.printStackTrace();
		} finally {

			try {
				DBAccess.closeStatement(lPreparedStatement);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
		return flag;
	}

	/******************************************************************************************************************************************************
	 * @param clientObjId
	 * @param clientId
	 * @return hashmap of framevalues
	 */

	public HashMap gettingTemplateValuesFromDB(int clientObjId, int clientId) {
		// Reads all stored parameter rows for one client object and client into a paramtypeid →
		// value map. The ids are concatenated into the SQL as quoted literals; for example,
		// clientObjId 8 and clientId 3 give where clientobjid='8' and clientid='3'. No rows give
		// an empty map, and if two rows share a type id the later one read replaces the earlier.
		mLogger.info("Inside the gettingtemplatevalues from database");
		HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
		String lResult = "";
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String lSqlFinal = "";
		String frameValues = null;
		int paramtypeid = 0;
		String query = null;

		try {

			lConnection = DBAccess.getConnection();
			lStatement = lConnection.createStatement();
			query = "select * from clientmap.clientparameters where clientobjid='" + clientObjId + "' and clientid='"
					+ clientId + "'";
			mLogger.info("query " + query);
			lResultSet = lStatement.executeQuery(query);

			while (lResultSet.next()) {
				frameValues = lResultSet.getString("value");
				paramtypeid = lResultSet.getInt("paramtypeid");
				mLogger.info("Framevalues" + frameValues);
				mLogger.info("ParamtypeId" + paramtypeid);
				hashMap.put(lResultSet.getInt("paramtypeid"), lResultSet.getString("value"));

			}

		} catch (Exception exception) {
			mLogger.error("Exception in ClientParametersService:::: gettingTemplateValuesFromDB method " + exception.getMessage());
			exception.printStackTrace();
			// On failure the method returns null, not an empty map, and any rows already read are
			// discarded; callers must tell the two outcomes apart.
			hashMap = null;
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
		return hashMap;

	}

	/*******************************************************************************************************************************************************
	 * @param lSubAccountNumber
	 * @return
	 * 
	 *         Returns the stored client parameter values of the client that
	 *         belongs to the given sub account number
	 */
	
	public HashMap checkingTemplatesWithParamtypeId(String lSubAccountNumber) {
		// Resolves the client ids from the sub account number through ChatAccountService, then
		// returns gettingTemplateValuesFromDB for them. It returns null when that lookup fails
		// (the exception is only printed) or when the read fails. It returns an empty map when the
		// client has no stored values.
		HashMap templateValues = null;
		try {
			
			int lClientId = 0;
			int lClientObjid = 0;

			ChatAccountService lChatAccountService = new ChatAccountService();
			HashMap hashMap = lChatAccountService.getClientIdAndClientObjId(lSubAccountNumber);
			lClientId = (Integer) hashMap.get("clientId");
			lClientObjid = (Integer) hashMap.get("clientObjId");
			mLogger.info("ClientId " + lClientId);
			mLogger.info("ClientObjId" + lClientObjid);
			templateValues = gettingTemplateValuesFromDB(lClientObjid, lClientId);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return templateValues;
	}

	/***********************************************************************************************************************************************************
	 * @param ClientParamForm
	 * @return flag
	 */
	public Boolean insertClientParameters(UploadLogoForm ClientParamForm, String lSubAccountNumber) {

		// Follows the same title-matching flow as editClientParameters but hands the map to
		// storeClientParameter, inserting rows for client id and client object id instead of
		// updating them. storeClientParameter's RuntimeException is caught by the catch below, so
		// any failure ends as false.
		Boolean flag = false;
		mLogger.info("inside the insert client parameters");
		try {

			String lIFrameHeight = ClientParamForm.getIframeHeight();
			String lIFrameWidth = ClientParamForm.getIframeWidth();
			String lIFrameHead = ClientParamForm.getIframeHead();
			String lIFrameBody = ClientParamForm.getIframeBody();
			String lIFrameMsgBox = ClientParamForm.getIframeMsgBox();
			String lIFrameWrapper = ClientParamForm.getIframeWrapper();
			String lIFrameCSS = ClientParamForm.getIframeCSS();
			String lIframePopUpHeight = ClientParamForm.getIframePopUpHeight();
			String lIframePopUpWidth = ClientParamForm.getIframePopUpWidth();
			ClientparametersObject lClientParameterObj = new ClientparametersObject();

			int lClientId = 0;
			int lClientObjid = 0;

			ChatAccountService lChatAccountService = new ChatAccountService();
			HashMap hashMap = lChatAccountService.getClientIdAndClientObjId(lSubAccountNumber);
			lClientId = (Integer) hashMap.get("clientId");
			lClientObjid = (Integer) hashMap.get("clientObjId");

			lClientParameterObj.setClientid(lClientId);
			lClientParameterObj.setClientobjid(lClientObjid);

			ClientParametersService lClientParametersService = new ClientParametersService();
			HashMap<Integer, String> lClientParameterTypesMap = lClientParametersService.getClientParamtypes();
			HashMap<Integer, String> lClientParametersTypeMap = new HashMap<Integer, String>();
			Iterator lClientParameterTypesMapIterator = lClientParameterTypesMap.keySet().iterator();

			// Uses the same nine iframe.* keys as editClientParameters. The two if-else chains
			// must be kept in step, or insert and edit would handle different sets of fields.
			ResourceBundle lResourceBundle = ResourceBundle.getBundle("ConversionSupportAdminTools");

			while (lClientParameterTypesMapIterator.hasNext()) {
				Object lParamTypeId = lClientParameterTypesMapIterator.next();
				Object lTitle = lClientParameterTypesMap.get(lParamTypeId);

				if (lTitle.toString().equals(lResourceBundle.getString("iframe.height"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIFrameHeight);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.width"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIFrameWidth);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.head"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIFrameHead);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.body"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIFrameBody);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.msgbox"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIFrameMsgBox);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.css"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIFrameCSS);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.wrapper"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIFrameWrapper);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.popupHeight"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIframePopUpHeight);

				} else if (lTitle.toString().equals(lResourceBundle.getString("iframe.popupWidth"))) {
					lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lIframePopUpWidth);

				}
				mLogger.info("key " + lParamTypeId.toString() + " val " + lTitle.toString());
			}
			lClientParameterObj.setClientParameterMap(lClientParametersTypeMap);
			// A null form field makes storeClientParameter throw while building its list, before
			// it opens a connection. In that case none of the mapped values is inserted.
			flag = lClientParametersService.storeClientParameter(lClientParameterObj);
			mLogger.info("Flag Status " + flag);
			mLogger.info("In storeClientParameters ::::IFrameHeight " + lIFrameHeight + " IFrameWidth " + lIFrameWidth
					+ " IFrameHead " + lIFrameHead + " IFrameBody " + lIFrameBody + " IFrameMsgBox " + lIFrameMsgBox
					+ " IFrameWrapper " + lIFrameWrapper + " IFrameCSS " + lIFrameCSS + " IframePopUpHeight "
					+ lIframePopUpHeight + " IframePopUpWidth " + lIframePopUpWidth);
		} catch (Exception e) {
			mLogger.error("Exception in insertClientParameters :::: of ClientParametersService " + e.getMessage());
			mLogger.error(e.getMessage(), e);

		}
		return flag;

	}

	/******************************************************************************************************************************************************************
	 * @return lParamTitleList
	 */
	public ArrayList<String> gettingClientParamTitles() {

		// Returns just the titles from getClientParamtypes, in HashMap key order, which is sorted
		// neither by type id nor by title. If getClientParamtypes returns null, the keySet call
		// throws and is caught. An empty list then comes back, the same as when no types exist.
		mLogger.info("Inside the gettingClientParamTitles method ");
		ArrayList<String> lParamTitleList = new ArrayList<String>();
		try {
			HashMap<Integer, String> lClientMap = getClientParamtypes();
			Iterator lClientMapIterator = lClientMap.keySet().iterator();
			while (lClientMapIterator.hasNext()) {
				Integer paramTypeId = (Integer) lClientMapIterator.next();
				String paramTitle = lClientMap.get(paramTypeId);
				mLogger.info("Paramtitle ::" + paramTitle);
				lParamTitleList.add(paramTitle);
			}

		} catch (Exception e) {
			e.printStackTrace();
			mLogger.info(" Exception in the gettingClientParamTitles method " + e.getMessage());
		}
		return lParamTitleList;
	}

	/************************************************************************************************************************************************************
	 * This method insert client parameter value into the database
	 * 
	 * @param clientParamTitle
	 * @param clientParamValue
	 * @param subAccountNumber
	 * 
	 * @return flag
	 */

	public Boolean insertClientParamValue(String clientParamTitle, String clientParamValue, String subAccountNumber) {
		// Inserts one value for a title and sub account number. getClientParamTypeId turns the
		// title into a type id, and ChatAccountService supplies the client ids. The four values
		// are bound in the same order storeClientParameter uses. It returns true when
		// executeUpdate reports a non-zero count, and false when the count is zero or anything
		// fails; a failure is only logged.
		mLogger.info("inside the method insertClientParamValue ");
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String lSqlFinal = "";
		int clientParamTypeId = 0;
		Boolean flag = false;
		try {
			// An unknown title is not rejected here: getClientParamTypeId returns 0, and the
			// insert is attempted with type id 0.
			clientParamTypeId = getClientParamTypeId(clientParamTitle);
			ChatAccountService lChatAccountService = new ChatAccountService();
			HashMap hashMap = lChatAccountService.getClientIdAndClientObjId(subAccountNumber);
			int clientId = (Integer) hashMap.get("clientId");
			int clientObjId = (Integer) hashMap.get("clientObjId");

			String lclientObjId = Integer.toString(clientObjId);
			String lclientId = Integer.toString(clientId);
			String lclientParamTypeId = Integer.toString(clientParamTypeId);

			String lSqlfunction = ResourceBundle.getBundle("sql").getString("add.clientparam.query");
			lConnection = DBAccess.getConnection();
			lStatement = lConnection.prepareStatement(lSqlfunction);
			lStatement.setInt(1, clientParamTypeId);
			lStatement.setString(2, clientParamValue);
			lStatement.setInt(3, clientId);
			lStatement.setInt(4, clientObjId);
			lSqlFinal = lSqlfunction;
			mLogger.info(" add.clientparam.query SQL : " + lSqlFinal + " params: " + lclientParamTypeId + ", "
					+ lclientId + ", " + lclientObjId);
			int addClientParamValueSuccessFlag = lStatement.executeUpdate();

			if (addClientParamValueSuccessFlag != 0) {
				mLogger.info(clientParamValue + "inserted into the database : " + addClientParamValueSuccessFlag);
				flag = true;
			} else {
				mLogger.info(" Cannot add  : " + addClientParamValueSuccessFlag);
				flag = false;
			}

		} catch (Exception e) {
			mLogger.error("Exception in ClientParametersService:::: insertClientParamValue method " + e.getMessage());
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
		return flag;
	}

	/****************************************************************************************************************************************************************
	 * This method update the existing client parameter value
	 * 
	 * @param clientParamTitle
	 * @param clientParamValue
	 * @param subAccountNumber
	 * @return
	 */

	public Boolean updateClientParamValue(String clientParamTitle, String clientParamValue, String subAccountNumber) {

		// Overwrites the value for one title and client. Only the value is a bound parameter; the
		// three ids are integers concatenated into the SQL as quoted literals. For example, type
		// 12, client 3 and object 8 give where paramtypeid='12' and clientid='3' and
		// clientobjid='8'. The result is true only when at least one row changed.
		mLogger.info("inside the method updateClientParamValue ");
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		int clientParamTypeId = 0;
		Boolean flag = false;
		try {
			clientParamTypeId = getClientParamTypeId(clientParamTitle);
			ChatAccountService lChatAccountService = new ChatAccountService();
			HashMap hashMap = lChatAccountService.getClientIdAndClientObjId(subAccountNumber);
			int clientId = (Integer) hashMap.get("clientId");
			int clientObjId = (Integer) hashMap.get("clientObjId");

			lConnection = DBAccess.getConnection();
			String query = "update clientmap.clientparameters set value=? where paramtypeid='"
					+ clientParamTypeId + "' and clientid='" + clientId + "' and clientobjid='" + clientObjId + "'";
			lStatement = lConnection.prepareStatement(query);
			lStatement.setString(1, clientParamValue);

			// A zero count is the normal outcome when no row exists yet for this title and client;
			// the method then returns false rather than inserting. storingClientParamValue covers
			// that case.
			int updateClientParamValueSuccessFlag = lStatement.executeUpdate();
			if (updateClientParamValueSuccessFlag != 0) {
				mLogger.info(clientParamValue + "  updated into the database :: " + updateClientParamValueSuccessFlag);
				flag = true;
			} else {
				mLogger.info(" Cannot add  : " + updateClientParamValueSuccessFlag);
				flag = false;
			}

		} catch (Exception e) {
			mLogger.error(
					"Exception in ClientParametersService:::: updateClientParamValue method " + e.getMessage());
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
		return flag;

	}

	/*****************************************************************************************************************************
	 * @param clientParamTitle
	 * @param subAccountNumber
	 * @return clientParamValue
	 */
	public String selectClientParamValue(String clientParamTitle, String subAccountNumber) {

		// Returns the value column of the first matching row for title, client and client object.
		// It returns null when there is no row, when the stored value is SQL NULL, or when
		// anything fails. storingClientParamValue treats all three null cases alike.
		mLogger.info("inside the method selectClientParamValue");
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String lSqlFinal = "";
		int clientParamTypeId = 0;
		String clientParamValue = null;
		try {
			clientParamTypeId = getClientParamTypeId(clientParamTitle);
			mLogger.info(" clientParamTypeId ::" + clientParamTypeId);
			ChatAccountService lChatAccountService = new ChatAccountService();
			HashMap hashMap = lChatAccountService.getClientIdAndClientObjId(subAccountNumber);
			int clientId = (Integer) hashMap.get("clientId");
			int clientObjId = (Integer) hashMap.get("clientObjId");
			lConnection = DBAccess.getConnection();
			String query = "select * from clientmap.clientparameters where clientobjid='" + clientObjId
					+ "' and clientid='" + clientId + "' and paramtypeid='" + clientParamTypeId + "'";

			lStatement = lConnection.createStatement();
			lResultSet = lStatement.executeQuery(query);
			// if is used rather than while, so only the first row is read. With several matching
			// rows, the result depends on the order in which the database returns them.
			if (lResultSet.next()) {
				clientParamValue = lResultSet.getString("value");
			}
			mLogger.info(" ClientParamValue ::" + clientParamValue);

		} catch (Exception e) {
			mLogger.error(
					"Exception in ClientParametersService:::: selectClientParamValue method " + e.getMessage());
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
		return clientParamValue;

	}

	/***********************************************************************************************************************************
	 * @param clientParamTitle
	 * @param clientParamValue
	 * @param subAccountNumber
	 * @return flag
	 */
	public Boolean storingClientParamValue(String clientParamTitle, String clientParamValue, String subAccountNumber) {
		// Performs an upsert in two steps: select the current value, then update when one exists
		// or insert when null came back. For example, the first call for a title inserts, and a
		// later call with a new value finds the stored one and updates it. The select and the
		// write each run on their own connection.
		mLogger.info("inside the method storingClientParamValue");
		Boolean flag = false;
		try

		{
			String clientParamValueFromDB = selectClientParamValue(clientParamTitle, subAccountNumber);
			// A failed select also returns null, so a read error leads to an insert attempt; if
			// that insert fails too, the result is false.
			if (clientParamValueFromDB != null) {
				flag = updateClientParamValue(clientParamTitle, clientParamValue, subAccountNumber);
			} else {
				flag = insertClientParamValue(clientParamTitle, clientParamValue, subAccountNumber);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			mLogger.info("Exception in the method storingClientParamValue " + ex.getMessage());
		}

		return flag;
	}

	/*******************************************************************************************************************************************************************
	 * This method updates or inserts the given client parameter value, depending on
	 * the option ("update" or "insert").
	 * 
	 * @param clientParamTitle
	 * @param clientParamValue
	 * @param subAccountNumber
	 * @param option
	 * @return
	 */
	public Boolean getAllClientParametersBasedOnSubAccountNumber(String clientParamTitle, String clientParamValue,
			String subAccountNumber, String option) {

		// Only dispatches on option: it calls updateClientParamValue for exactly "update" and
		// insertClientParamValue for exactly "insert". The match is case sensitive, so "Update",
		// null, an empty string or any other value leaves flag false without touching the
		// database. Unlike storingClientParamValue, it does not check whether a value already
		// exists.
		mLogger.info(" inside getAllClientParametersBasedOnSubAccountNumber method ");
		RetrieveSubAccountNumberFromDbByAccountNumber lRetrieveSubAccountNumberFromDbByAccountNumber = new RetrieveSubAccountNumberFromDbByAccountNumber();
		Boolean flag = false;
		try {
			if(option != null && !"".equals(option))
			{
				if(option.equals("update"))
				{
					mLogger.info("option::"+option);
					
					 flag = updateClientParamValue(clientParamTitle, clientParamValue,
							subAccountNumber);

				}
				else if(option.equals("insert") )
				{
					mLogger.info("option::"+option);
					
					flag = insertClientParamValue(clientParamTitle, clientParamValue,
							subAccountNumber);
				}
				mLogger.info("flag::"+flag);
			}
			

		} catch (Exception e) {
			e.printStackTrace();

		}
		return flag;
	}

	// ********************************************************************************************************************************************
	// *
	// * @param clientParamTitle
	// * @return paramtype
	// *
	// * This method return the paramtypeid for the given clientparamTitle
	// *
	// *********************************************************************************************************************************************
	public int getClientParamTypeId(String clientParamTitle) {
		// Looks up the type id for the title bound into get.clientparamtypeid.query. It returns 0
		// when the title is not found or the query fails, and callers such as
		// insertClientParamValue pass that 0 on as the type id.
		mLogger.info(" inside the method getClientParamTypeId ");
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String lSqlFinal = "";
		int clientParamTypeId = 0;

		try {

			String lSqlfunction = ResourceBundle.getBundle("sql").getString("get.clientparamtypeid.query");
			lConnection = DBAccess.getConnection();
			lStatement = lConnection.prepareStatement(lSqlfunction);
			String[] pBindVariables = { clientParamTitle };
			bindParameters(lStatement, pBindVariables);
			lSqlFinal = lSqlfunction;
			mLogger.info("lSqlFinal : " + lSqlFinal);
			lResultSet = lStatement.executeQuery();
			// If several types share the title, only the first row returned is used.
			if (lResultSet.next()) {
				clientParamTypeId = lResultSet.getInt("paramtypeid");
			}

		} catch (Exception e) {
			mLogger.error("Exception in ClientParametersService:::: getClientParamTypeId method " + e.getMessage());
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
		return clientParamTypeId;
	}

	// **********************************************************************************************************************************************
	// *
	// * @param clientParamTitle
	// * @return insertion status
	// *
	// * This method insert a new client parameter title
	// *
	// ***********************************************************************************************************************************************/
	public Boolean insertClientParamTitle(String clientParamTitle) {

		// Adds a parameter type title through insert.clientparamtitle.query, with the title as its
		// only bound value. The new type id is not returned, so getClientParamTypeId must be
		// called afterwards to learn it. true means a non-zero update count, and any failure is
		// logged and gives false.
		mLogger.info("inside the method insertClientParamTitle ");
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String lSqlFinal = "";
		int clientParamTypeId = 0;
		Boolean flag = false;
		try {
			String lSqlfunction = ResourceBundle.getBundle("sql").getString("insert.clientparamtitle.query");
			lConnection = DBAccess.getConnection();
			lStatement = lConnection.prepareStatement(lSqlfunction);
			String[] pBindVariables = { clientParamTitle };
			bindParameters(lStatement, pBindVariables);
			lSqlFinal = lSqlfunction;
			mLogger.info(" add.clientparam.query SQL : " + lSqlFinal);
			int addClientParamValueSuccessFlag = lStatement.executeUpdate();

			if (addClientParamValueSuccessFlag != 0) {
				mLogger.info(clientParamTitle + "inserted into the database : " + addClientParamValueSuccessFlag);
				flag = true;
			} else {
				mLogger.info(" Cannot add  : " + addClientParamValueSuccessFlag);
				flag = false;
			}

		} catch (Exception e) {
			mLogger.error("Exception in ClientParametersService:::: insertClientParamTitle method " + e.getMessage());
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
		return flag;
	}
	
	/**
	 * @param sAccountNumber
	 * The method used to get email account details given subaccount number.
	 * @return
	 * HashMap<SubAccountNumber,HashMap<Key,Value>>
	 */
	public HashMap<String, HashMap<String,String>> getEmailListenerDetailsForAccountNumber(String sAccountNumber) {

		// Groups the email listener rows for an account number into a map of sub account number →
		// (key → value). Only rows with a non-blank sub account number, a non-blank value and one
		// of six type ids are kept, each id mapped to a fixed key. For example, rows (S1,110,a),
		// (S1,112,5) and (S2,110,b) give {S1={EmailId=a, Polingrate=5}, S2={EmailId=b}}. A failure
		// returns null, while no qualifying rows return an empty map.
		HashMap<String,HashMap<String,String>> hmEmailList = new HashMap<String, HashMap<String,String>>();
		HashMap<String,String> hmEmailAccDetail = new HashMap<String, String>();
		PreparedStatement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		try {
		String sqlQuery = ResourceBundle.getBundle("sql").getString("get.emailListenerDetails.query");
		lConnection = DBAccess.getConnection();
		lStatement = lConnection.prepareStatement(sqlQuery);
		String[] pBindVariables = { sAccountNumber };
		bindParameters(lStatement, pBindVariables);
		lResultSet = lStatement.executeQuery();
		mLogger.info("SQL Query for getting client details"+sqlQuery);
		while(lResultSet.next())
		{
			String sSubAccNum = lResultSet.getString("subaccountnumber");
			String sValue = lResultSet.getString("value");
			int paramTypeId = lResultSet.getInt("paramtypeid");
			String sParamTypeKey = null;
			// Password values are masked in the log output
			String sLogValue = paramTypeId == 111 ? "****" : sValue;
	
			mLogger.info(new StringBuilder().append("SubAccNum:").append(sSubAccNum).append(",")
					.append("value:").append(sLogValue).append(",")
					.append("paramTypeId:").append(paramTypeId).toString());
		
			// Blank means null, or empty after trim. A row failing any of the three tests is
			// skipped silently. The type id list here and the switch cases below must be kept in
			// step, since only ids passing this test reach the switch.
			if( (sSubAccNum != null && !"".equals(sSubAccNum.trim())) && (sValue != null && !"".equals(sValue.trim()))
				&& (paramTypeId == 110 || paramTypeId == 111 || paramTypeId == 112 || paramTypeId == 113 
					|| paramTypeId == 114 || paramTypeId == 145) ) {
				switch(paramTypeId) {
					case 110 : sParamTypeKey="EmailId"; break;
					case 111 : sParamTypeKey="Password"; break;
					case 112 : sParamTypeKey="Polingrate"; break;
					case 113 : sParamTypeKey="Status"; break;
					case 114 : sParamTypeKey="ListenerId"; break;
					case 145 : sParamTypeKey="LabelName"; break;
					default : sParamTypeKey = "UnknownParamType";break;
				}
				mLogger.info("ParamTypeKey:"+sParamTypeKey);
				//  To create the new HashMap in case the key is not present
				hmEmailAccDetail = hmEmailList.get(sSubAccNum);
				if ( hmEmailAccDetail == null ) {
					hmEmailAccDetail = new HashMap<String, String>();
				}

				mLogger.info("Key:"+sParamTypeKey+",Value:"+sLogValue);
				// A later row with the same sub account number and type id replaces the earlier
				// value. Putting the inner map back each time is what registers a newly created
				// one; for an existing one it stores the same reference again.
				hmEmailAccDetail.put(sParamTypeKey, sValue);
				mLogger.info("hmEmailAccDetail-"+hmEmailAccDetail.keySet());
				hmEmailList.put(sSubAccNum, hmEmailAccDetail);
				mLogger.info("hmEmailList-"+hmEmailList.keySet());
			}
		}
		mLogger.info("emailListenerDetails:"+hmEmailList.keySet());
		}
		catch (Exception e) {
			mLogger.info("Exception occured in getClientDetails :::::::::::::"+e.getMessage(),e);
			hmEmailList=null;
		
		} finally {
			DBAccess.closeStatement(lStatement);
			DBAccess.closeResultSet(lResultSet);
			DBAccess.closeDBConnection(lConnection);
		}
		return hmEmailList;
	}
}
