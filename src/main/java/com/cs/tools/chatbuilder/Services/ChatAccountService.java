/*
 * Reads and writes chat account data: it looks up and creates client and subaccount records, reads
 * rule and parameter rows, changes active status and domain details, and stores chat window colors
 * and chat icon names. Most SQL text is loaded by key from the "sql" resource bundle and run
 * through the private prepareStatement helper, which binds each value as a string in array order.
 * Methods that query open their own DBAccess connection and close the statement, result set and
 * connection in a finally block. Nearly all failures are logged and swallowed, so callers get a
 * default (0, 65535, "", false, null or an empty collection) instead of an exception. Composite
 * methods chain lookups: a subaccount number gives a client object id, which in turn gives a rule
 * group id, a color list or a parameter map.
 */
package com.cs.tools.chatbuilder.Services;

import com.acti.chatAdmin.services.AwsUtils;
import com.cs.tools.chatbuilder.DTO.ChatWindowParametersDTO;
import com.cs.tools.chatbuilder.DTO.ClientAccountObject;
import com.cs.tools.chatbuilder.DTO.ColorPickerObject;
import com.cs.tools.chatbuilder.DTO.ColorPickersDTO;
import com.cs.tools.chatbuilder.DTO.DomainDetailObject;
import com.cs.tools.chatbuilder.Util.Constants;
import com.cs.tools.chatbuilder.Util.CreateCSSFileUtil;

import common.util.DBAccess;
import common.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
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

public class ChatAccountService {
	
	/**
	 * Named after the package rather than the class, so this output falls under the package's log
	 * category and shares its configuration with anything else logging under that name.
	 */
	private static Logger mLogger = Logger.getLogger(ChatAccountService.class.getPackage().getName());  
	
	/**
	 * Prepares pSql on the caller's connection and binds every element of pBindVariables with
	 * setString, so the number and order of the '?' placeholders in the SQL must match the array.
	 * The caller owns the returned statement and must close it.
	 */
	private static PreparedStatement prepareStatement(Connection pConnection, String pSql, String[] pBindVariables) throws SQLException
	{
		PreparedStatement lPreparedStatement = pConnection.prepareStatement(pSql);
		try
		{
			for (int i = 0; i < pBindVariables.length; i++)
			{
				// JDBC parameter indexes start at 1, so array slot i goes to placeholder i + 1;
				// for example {"A1", "B2"} binds "A1" to the first '?' and "B2" to the second.
				lPreparedStatement.setString(i + 1, pBindVariables[i]);
			}
		}
		catch (SQLException e)
		{
			// If binding fails, the caller never receives the statement, so it is closed here
			// before the exception is rethrown.
			lPreparedStatement.close();
			throw e;
		}
		return lPreparedStatement;
	}
	
	/**
	 * Runs the "get.account.Query" SQL with the account number as its only bind value and returns
	 * the "clientid" column. Any exception, including a missing bundle key, is logged, and the
	 * default value is returned.
	 */
	public int getClientIdByAccountNumber(String lAccountNumber)
	{
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		// Returned unchanged when no row matches or the query fails, so callers can tell "not
		// found" apart from a real id only by comparing with 65535.
		int lClientId = 65535;
		try
		{
			mLogger.info(" lAccountNumber in getCientIdByAccountNumber "+lAccountNumber);
			// The bundle is looked up on every call. A missing "sql" bundle or key throws
			// MissingResourceException, which the catch below logs.
			ResourceBundle rb = ResourceBundle.getBundle("sql");
			String lSql = rb.getString("get.account.Query");
			mLogger.info(" lSQl query in getCientIdByAccountNumber "+lSql);
			lConnection = DBAccess.getConnection();
			String[] pBindVariables = new String[] {lAccountNumber};
			String lSqlFinal = lSql;
			mLogger.info(" lSqlFinal in getCientIdByAccountNumber "+lSqlFinal);
			PreparedStatement lPreparedStatement = prepareStatement(lConnection, lSqlFinal, pBindVariables);
			lStatement = lPreparedStatement;
			lResultSet = lPreparedStatement.executeQuery();
			mLogger.info(" lAccountNumber "+lAccountNumber);
			mLogger.info("ChatAccountService::::getClientIdByAccountNumber SqlFinal "+lSqlFinal);
			// Every row overwrites lClientId, so if the query returns several rows, the last one
			// wins.
			while(lResultSet.next()){
				lClientId=lResultSet.getInt("clientid");
			    mLogger.info(" lClientId in getCientIdByAccountNumber "+lClientId);
			}
			
		}
		catch(Exception e)
		{
			mLogger.error("Exception in ChatAccountService:::: getClientIdByAccountNumber method "+e.getMessage());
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
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try
			{
				DBAccess.closeResultSet(lResultSet);
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
				e.printStackTrace();
			}
			try
			{
				DBAccess.closeDBConnection(lConnection);
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
		
		return lClientId;
		
	}
	
	/**
	 * Returns the "subaccountnumber" column of every row from "get.subaccount.Query" for the given
	 * client id. The id is bound as its decimal string, for example 42 becomes "42".
	 */
	public ArrayList<String> getSubaccountnumbersListByClientId(int lclientId)
	{
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		ArrayList<String> lArrayList = null;
		try
		{
			ResourceBundle rb = ResourceBundle.getBundle("sql");
			String lSql = rb.getString("get.subaccount.Query");
			
			lConnection = DBAccess.getConnection();
			String[] pBindVariables = new String[] {Integer.toString(lclientId)};
			String lSqlFinal = lSql;
			mLogger.info("ChatAccountService::::getClientIdByAccountNumber SqlFinal "+lSqlFinal);
			PreparedStatement lPreparedStatement = prepareStatement(lConnection, lSqlFinal, pBindVariables);
			lStatement = lPreparedStatement;
			lResultSet = lPreparedStatement.executeQuery();
			// The list is created only after the query has run. A failure while connecting or
			// preparing therefore returns null, while a query with no rows returns an empty list.
			lArrayList = new ArrayList<String>();
			while(lResultSet.next()){
				lArrayList.add(lResultSet.getString("subaccountnumber"));
			}
			
		}
		catch(Exception e)
		{
			mLogger.error("Exception in ChatAccountService:::: getSubaccountnumbersListByClientId method "+e.getMessage());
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
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try
			{
				DBAccess.closeResultSet(lResultSet);
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
				e.printStackTrace();
			}
			try
			{
				DBAccess.closeDBConnection(lConnection);
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
		
		return lArrayList;
		
	}

	/**
	 * Two steps on one connection: a plain query picks a client id, then "create.account.query"
	 * inserts the account with that id, the account number and the unique PIN. The id from the
	 * first step is returned even if the insert then fails, because the insert's exception is
	 * caught and logged.
	 */
	public int createWebchatAccount(String lAccountNumber, String lUniquePin)
	{
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		int lclientId = 0;
		try
		{
			ResourceBundle rb = ResourceBundle.getBundle("sql");
			String lSqlfunction=rb.getString("get.clientId.query");
			lConnection = DBAccess.getConnection();
			// "get.clientId.query" has no placeholders, so it runs on a plain Statement rather
			// than through prepareStatement.
			lStatement = lConnection.createStatement();
			lResultSet = lStatement.executeQuery(lSqlfunction);
			// Reads the "clientmapping" column; with several rows the last one is kept. With no
			// rows lclientId stays 0, and 0 is bound into the insert.
			while(lResultSet.next()){
				lclientId=lResultSet.getInt("clientmapping");
				mLogger.info("ChatAccountService::::createWebchatAccount clientId "+lclientId);
			}
			
			rb = ResourceBundle.getBundle("sql");
			String lSql = rb.getString("create.account.query");
			// Bind order must match create.account.query: client id as a string, then account
			// number, then unique PIN.
			String[] pBindVariables = new String[] {Integer.toString(lclientId), lAccountNumber, lUniquePin};
			String lSqlFinal = lSql;
			mLogger.info("ChatAccountService::::createWebchatAccount SqlFinal "+lSqlFinal);
			// The first Statement is closed before lStatement is pointed at the prepared insert;
			// otherwise the finally block could only close the second one. Under JDBC, closing it
			// also closes lResultSet, so the later closeResultSet call meets an already closed
			// set.
			DBAccess.closeStatement(lStatement);
			PreparedStatement lPreparedStatement = prepareStatement(lConnection, lSqlFinal, pBindVariables);
			lStatement = lPreparedStatement;
			lPreparedStatement.execute();
		}
		catch(Exception e)
		{
			mLogger.error("Exception in ChatAccountService:::: createWebchatAccount method "+e.getMessage());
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
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try
			{
				DBAccess.closeResultSet(lResultSet);
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
				e.printStackTrace();
			}
			try
			{
				DBAccess.closeDBConnection(lConnection);
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
		
		return lclientId;
		
	}
	
	/**
	 * Gets a client object id from "get.clientObjId.query", then inserts the subaccount row with
	 * that id and the fields of lClientAccountObject. The id read in the first step is returned
	 * whether or not the insert succeeds.
	 */
	public int createSubAccount(ClientAccountObject lClientAccountObject) {
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String lSqlFinal = "";
		int lClientObjId = 0;
		try {
			ResourceBundle rb = ResourceBundle.getBundle("sql");
			String lSqlfunction=rb.getString("get.clientObjId.query");

			mLogger.info("query to get the clientObjid =  " + lSqlfunction);
			lConnection = DBAccess.getConnection();
			lStatement = lConnection.createStatement();
			lResultSet = lStatement.executeQuery(lSqlfunction);
			String sSubAccountNumber = lClientAccountObject.getSubaccountnumber();
			String sDomainName = lClientAccountObject.getDomainname();
			String sModifiedDomainName = "";
			// Only an empty string gets the "-EmptyDomain" suffix. With subaccount "S1", "" gives
			// "S1-EmptyDomain", "site.com" gives "S1-site.com", and a null domain goes to the else
			// branch and gives "S1-null" through string concatenation.
			if(sDomainName!=null && "".equals(sDomainName))
			{
				sModifiedDomainName = sSubAccountNumber+"-EmptyDomain";
			}
			else
			{
				sModifiedDomainName = sSubAccountNumber+"-"+sDomainName;
			}
			// Reads the "clientobjects" column; if several rows come back, the last one wins, and
			// with no rows the id stays 0.
			while (lResultSet.next()) {
				lClientObjId = lResultSet.getInt("clientobjects");
				mLogger.info("ChatAccountService::::createSubAccount ClientObjId " + lClientObjId);
			}
			rb = ResourceBundle.getBundle("sql");
			String lSql = rb.getString("create.subaccount.query");
				if (lClientAccountObject != null) {
					// Eight values in placeholder order: client object id, subaccount number, the
					// composed domain name, client id, GUI directory, interaction type id, the
					// default status from the "ConversionSupportAdminTools" bundle key
					// "account.default.status", and the unique PIN.
					String[] pBindVariables = new String[] { String.valueOf(lClientObjId),
							lClientAccountObject.getSubaccountnumber(), sModifiedDomainName,
							String.valueOf(lClientAccountObject.getClientid()), lClientAccountObject.getGuidirectory(),
							lClientAccountObject.getInteractionTypeid(), ResourceBundle.getBundle("ConversionSupportAdminTools").getString("account.default.status"), lClientAccountObject.getUniquePin() };
					lSqlFinal = lSql;
					mLogger.info("lSqlFinal : " + lSqlFinal);
					// Closes the plain Statement used for the id query before lStatement is reused
					// for the prepared insert, so the finally block does not have to track two
					// statements.
					DBAccess.closeStatement(lStatement);
					lStatement = prepareStatement(lConnection, lSqlFinal, pBindVariables);
				}

			((PreparedStatement) lStatement).execute();
		} catch (Exception e) {
			mLogger.error("Exception in ChatAccountService:::: createSubAccount method " + e.getMessage());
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

		return lClientObjId;

	}
	
	
	
	/**
	 * Binds the subaccount number into "get.clientobjidbySubaccountnumber.query" and returns the
	 * "clientobjid" column, or 0 when no row matches or the query fails. Failures are printed to
	 * stderr only, not logged.
	 */
	public int getClientObjIdFromSubAccountNumber(String lSubaccountNumber){
		int lClientObjId=0;
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String lSqlFinal = "";
		try {
			ResourceBundle rb = ResourceBundle.getBundle("sql");
			String lSqlfunction=rb.getString("get.clientobjidbySubaccountnumber.query");
			mLogger.info("query to get the clientObjid =  " + lSqlfunction);
			lConnection = DBAccess.getConnection();
			String[] pBindVariables = new String[] {lSubaccountNumber};
			lSqlFinal = lSqlfunction;
			mLogger.info("lSqlFinal : "+lSqlFinal);
			PreparedStatement lPreparedStatement = prepareStatement(lConnection, lSqlFinal, pBindVariables);
			lStatement = lPreparedStatement;
			lResultSet = lPreparedStatement.executeQuery();
			// getInt returns 0 for SQL NULL, so a NULL column cannot be told apart from "not
			// found"; with several rows the last one wins.
			while (lResultSet.next()) {
				lClientObjId = lResultSet.getInt("clientobjid");
			}
			mLogger.info("client objid got from the above query  " + lClientObjId);
		} catch (Exception exception) {
			exception.printStackTrace();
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

		return lClientObjId;
	}
	
	
	/**
	 * Returns the "rulegroupid" column for a client object id from "get.clientParameter.query", or
	 * "" when no row matches or the query fails.
	 */
	public String getClientRuleFromClientObjId(int lClientObjId){
		String lClientRuleId="";
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String lSqlFinal = "";
		try {
			ResourceBundle rb = ResourceBundle.getBundle("sql");
			String lSqlfunction=rb.getString("get.clientParameter.query");
			mLogger.info("query to get the clientObjid =  " + lSqlfunction);
			
			lConnection = DBAccess.getConnection();
			
			// The int is turned into its decimal string because prepareStatement binds only
			// strings; for example 17 becomes "17".
			String[] pBindVariables = new String[] {""+lClientObjId};
			lSqlFinal = lSqlfunction;
			
			mLogger.info("lSqlFinal =  " + lSqlFinal);
			PreparedStatement lPreparedStatement = prepareStatement(lConnection, lSqlFinal, pBindVariables);
			lStatement = lPreparedStatement;
			lResultSet = lPreparedStatement.executeQuery();
			// getString can return null for a SQL NULL column, so the result may be null as well
			// as "". The last row read wins.
			while (lResultSet.next()) {
				
				lClientRuleId = lResultSet.getString("rulegroupid");
				mLogger.info("lClientRuleId =  " + lClientRuleId);
			}

			mLogger.info("final client ruleid got from the above query  " + lClientRuleId);

		} catch (Exception exception) {
			exception.printStackTrace();
			mLogger.info("Exception");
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

		
		return lClientRuleId;
		
	}
	
	/**
	 * Chains the two lookups: subaccount number to client object id, then client object id to rule
	 * group id. An unknown subaccount makes the first step return 0, and the second step then
	 * searches for client object id 0.
	 */
	public String getSubRuleTypeId(String lSubAccountNumber){
		String lSubRuleTypeId="";
		// Both callees catch their own exceptions and return defaults, so this catch handles only
		// failures raised outside them, such as in logging.
		try{
			int clientObjId=getClientObjIdFromSubAccountNumber(lSubAccountNumber);
			mLogger.info("the clientObjId from the subaccountnumber  = "+clientObjId);
			lSubRuleTypeId=getClientRuleFromClientObjId(clientObjId);
			mLogger.info("the clientObjId from the subaccountnumber  = "+clientObjId);
		}
		catch(Exception exception){
			mLogger.info(" Exception while getting the subRuleTypeId "+exception.getMessage());
		}
		return lSubRuleTypeId;
		
	}
	
	/**
	 * get the rule group id by subaccountnumber
	 * @param lSubAccountNumber
	 * @return String - rulegroupid
	 */
	public String getRuleIdForSubAccountNumber(String lSubAccountNumber){
		// Same body as getSubRuleTypeId: subaccount number to client object id to rule group id,
		// with "" as the default.
		String lSubRuleTypeId="";
		try{
			int clientObjId=getClientObjIdFromSubAccountNumber(lSubAccountNumber);
			mLogger.info("the clientObjId from the subaccountnumber  = "+clientObjId);
			lSubRuleTypeId=getClientRuleFromClientObjId(clientObjId);
			mLogger.info("the clientObjId from the subaccountnumber  = "+clientObjId);
		}
		catch(Exception exception){
			mLogger.info(" Exception while getting the subRuleTypeId "+exception.getMessage());
		}
		return lSubRuleTypeId;
		
	}
	
	/**
	 * Runs "get.clientParametersbySubAccountNumber.query" for the subaccount and returns the value
	 * of whichever column lParameter names. updateChatWindowColor and updateChatWindowColorToDB
	 * call it with "ruleid".
	 */
	public String getClientRuleDetails(String lSubAccountNumber,String lParameter){
		String lResult="";
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String lSqlFinal = "";
		try {
			ResourceBundle rb = ResourceBundle.getBundle("sql");
			String lSqlfunction=rb.getString("get.clientParametersbySubAccountNumber.query");
			mLogger.info("query to get the getClientRuleDetails =  " + lSqlfunction);
			
			lConnection = DBAccess.getConnection();
			String[] pBindVariables = new String[] {lSubAccountNumber};
			lSqlFinal = lSqlfunction;
			mLogger.info("lSqlFinal : "+lSqlFinal);
			PreparedStatement lPreparedStatement = prepareStatement(lConnection, lSqlFinal, pBindVariables);
			lStatement = lPreparedStatement;
			lResultSet = lPreparedStatement.executeQuery();
			while (lResultSet.next()) {
				// lParameter is used as a column label, so a name the query does not select throws
				// SQLException; it is caught and "" is returned. With several rows the last one
				// wins.
				lResult = lResultSet.getString(lParameter);
			}

			mLogger.info("client ruleid got from the above query  " + lResult);

		} catch (Exception exception) {
			exception.printStackTrace();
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

		return lResult;
		
	}
	
	/** Function lets the user update/change the chat window color on CS Admin tool
	 * @param lSubAccountNumber
	 * @param lColorPickerObject
	 * @param webservicesMode
	 */
	public void updateChatWindowColor(String lSubAccountNumber,ColorPickerObject lColorPickerObject, String webservicesMode) {
		// Steps run in order inside one try: set the CSS file name, save the colors to the
		// database, then build and upload the CSS file. An exception at any step skips the steps
		// after it and is only logged.
		try {
			// the CSS file is named after the subaccount number
			lColorPickerObject.setCssFileName(lSubAccountNumber + ".css");
			/**
			 * Create a hashmap which takes the param type as key and its value
			 * as the corresponding value passed by the users in the color picker
			 */
			HashMap<String, String> lColorPickersMap = new HashMap<String, String>();
			// Each color is stored under its Constants subrule type id key, so
			// ClientParametersService can match each value to its rule detail row. Null getters
			// store null values in the map.
			lColorPickersMap.put(Constants.AGENT_BUBBLE_COLOR_SUBRULE_TYPE_ID,lColorPickerObject.getAgentBubbleColor());
			lColorPickersMap.put(Constants.MSG_BOX_COLOR_SUBRULE_TYPE_ID,lColorPickerObject.getMsgboxColor());
			lColorPickersMap.put(Constants.HEAD_COLOR_SUBRULE_TYPE_ID,lColorPickerObject.getHeadColor());
			lColorPickersMap.put(Constants.VISITOR_BUBBLE_COLOR_SUBRULE_TYPE_ID,lColorPickerObject.getVisitorBubbleColor());
			mLogger.info("colors set in the dto");

			/**
			 * Creating the ColorPickersDTO object that will be used to update entry
			 * in the database ( DTO holds the hashmap and the ruleId )
			 */
			ColorPickersDTO lColorPickersDTO = new ColorPickersDTO();
			lColorPickersDTO.setColorPickersMap(lColorPickersMap);
			// The rule id comes from the "ruleid" column for this subaccount. If nothing matches,
			// "" is set on the DTO and the update runs with an empty rule id.
			String lRuleId = getClientRuleDetails(lSubAccountNumber, "ruleid");
			lColorPickersDTO.setRuleId(lRuleId);
			mLogger.info(" The Rule Id that got set into the ColorPickersDTO =  "+ lColorPickersDTO.getRuleId());

			/**
			 * create an object of ClientParametersService and call the updateColorsPickedByColorPicker which will update  
			 * the colors picked by the users into the database
			 */
			ClientParametersService lClientParametersService = new ClientParametersService();
			// The database update comes before the upload, so if the update throws, no CSS file is
			// built or uploaded for colors that were not saved.
			lClientParametersService.updateColorsPickedByColorPicker(lColorPickersDTO);
			mLogger.info("color has been updated");
			
			/**
			 * Call the uploadFileOnS3Server and pass the lColorPickerObject as well 
			 * as the webservices mode as parameters
			 */
			uploadFileOnS3Server(lColorPickerObject, webservicesMode);
			mLogger.info("after uploading file to S3 server");
		} catch (Exception exception) {
			mLogger.error("Exception in the updateChatWindowColor method "+ exception.getMessage());
			exception.printStackTrace();
		}
	}
	
	/**
	 * Does the same database half of updateChatWindowColor: it builds the same four-entry color
	 * map and rule id and calls updateColorsPickedByColorPicker. It sets no CSS file name and
	 * uploads nothing.
	 */
	public void updateChatWindowColorToDB(String lSubAccountNumber,ColorPickerObject lColorPickerObject) {
		try {

			HashMap<String, String> lColorPickersMap = new HashMap<String, String>();
			lColorPickersMap.put(Constants.AGENT_BUBBLE_COLOR_SUBRULE_TYPE_ID,lColorPickerObject.getAgentBubbleColor());
			lColorPickersMap.put(Constants.MSG_BOX_COLOR_SUBRULE_TYPE_ID,lColorPickerObject.getMsgboxColor());
			lColorPickersMap.put(Constants.HEAD_COLOR_SUBRULE_TYPE_ID,lColorPickerObject.getHeadColor());
			lColorPickersMap.put(Constants.VISITOR_BUBBLE_COLOR_SUBRULE_TYPE_ID,lColorPickerObject.getVisitorBubbleColor());
			mLogger.info("colors set in the dto");

			ColorPickersDTO lColorPickersDTO = new ColorPickersDTO();
			lColorPickersDTO.setColorPickersMap(lColorPickersMap);
			String lRuleId = getClientRuleDetails(lSubAccountNumber, "ruleid");
			lColorPickersDTO.setRuleId(lRuleId);
			mLogger.info(" The Rule Id that got set into the ColorPickersDTO =  "+ lColorPickersDTO.getRuleId());
			ClientParametersService lClientParametersService = new ClientParametersService();
			lClientParametersService.updateColorsPickedByColorPicker(lColorPickersDTO);
			mLogger.info("color has been updated");
			
		} catch (Exception exception) {
			mLogger.error("Exception in the updateChatWindowColor method "+ exception.getMessage());
			exception.printStackTrace();
		}
	}
	
	/**
	 * Builds a CSS file from the color object with CreateCSSFileUtil, opens a FileInputStream on
	 * it and passes both, with the webservices mode, to AwsUtils.uploadCssFile. A
	 * FileNotFoundException from opening the file and any other exception are printed and logged,
	 * not rethrown.
	 */
	public void uploadFileOnS3Server(ColorPickerObject lColorPickerObject, String webservicesMode){
		mLogger.info(" Inside uploadFileOnS3Server " + webservicesMode);
		try{
			
			CreateCSSFileUtil lCreateCSSFileUtil = new CreateCSSFileUtil();
			// createCSSFile is given the whole color object, so the CSS file name must already be
			// set on it, as updateChatWindowColor does before calling this.
			File lCSSFile = lCreateCSSFileUtil.createCSSFile(lColorPickerObject);
			InputStream inputStream = new FileInputStream(lCSSFile);
			AwsUtils awsUtils=new AwsUtils();
			awsUtils.uploadCssFile(lCSSFile, inputStream, webservicesMode);
			mLogger.info(" FileUploaded on the S3 server ");
		}
		catch(FileNotFoundException fileNotFoundException)
		{
			fileNotFoundException.printStackTrace();
			mLogger.error("Exception while uploading the file on s3 server "+fileNotFoundException.getMessage());
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
			mLogger.error("Exception while uploading the file on s3 server "+exception.getMessage());
		}
		
	}
	
	/**
	 * Sets the active status of one subaccount through "change.activestatus.query". Boolean false
	 * is bound as the string "false", and the subaccount number fills the second placeholder.
	 */
	public void deactivateAccount(String pSubAccountNumber){
		
		Statement lStatement = null;
		Connection lConnection = null;
		
		int lReturnValue = 0;
		String lSqlFinal = "";
		Boolean deactivate = new Boolean(false);
		try {
			ResourceBundle rb = ResourceBundle.getBundle("sql");
			String lSqlfunction=rb.getString("change.activestatus.query");

			mLogger.info("query to deactivate the account =  " + lSqlfunction);
			lConnection = DBAccess.getConnection();
			// Bind order: the status text "false" first, then the subaccount number.
			String[] pBindVariables = new String[] {deactivate.toString(), pSubAccountNumber};
			lSqlFinal = lSqlfunction;
			mLogger.info("lSqlFinal : "+lSqlFinal);
			PreparedStatement lPreparedStatement = prepareStatement(lConnection, lSqlFinal, pBindVariables);
			lStatement = lPreparedStatement;
			// The affected row count is only logged. The method returns nothing, so a subaccount
			// number that matches no row passes silently with a count of 0.
			lReturnValue = lPreparedStatement.executeUpdate();
			mLogger.info("The integer that is returned after the update query "+lReturnValue);
				
		} catch (Exception exception) {
			exception.printStackTrace();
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
	
	/**
	 * Writes domain name, GUI directory and active status for one subaccount through
	 * "update.domainDetails.query". No result set is opened, so only the statement and connection
	 * are closed.
	 */
	public void updateDomainDetails(DomainDetailObject pDomainDetailObject){
		Statement lStatement = null;
		Connection lConnection = null;
		
		int lReturnValue = 0;
		String lSqlFinal = "";
		Boolean deactivate = new Boolean(false);
		try {
			ResourceBundle rb = ResourceBundle.getBundle("sql");
			String lSqlfunction=rb.getString("update.domainDetails.query");

			mLogger.info("query to deactivate the account =  " + lSqlfunction);
			
			lConnection = DBAccess.getConnection();
			// Bind order must match the SQL: domain name, GUI directory, active status, then the
			// subaccount number in the WHERE placeholder.
			String[] pBindVariables = new String[] {pDomainDetailObject.getDomainName(), pDomainDetailObject.getGuidirectory(), pDomainDetailObject.getActiveStatus(), pDomainDetailObject.getSubAccountNumber()};
			lSqlFinal = lSqlfunction;
			mLogger.info("Final sql query  =  " + lSqlFinal);
			PreparedStatement lPreparedStatement = prepareStatement(lConnection, lSqlFinal, pBindVariables);
			lStatement = lPreparedStatement;
			lReturnValue = lPreparedStatement.executeUpdate();
			mLogger.info("The integer that is returned after the update query "+lReturnValue);
				
		} catch (Exception exception) {
			exception.printStackTrace();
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
	
	/**
	 * Builds a map from "paramtypeid" to "value" for one client object id, using
	 * "get.all.clientparamtypesByObjid". The id is already a string, as getColorsDTOList supplies
	 * it.
	 */
	public HashMap<Integer, String> getClientParametersByClientObjId(String lClientObjId)
	{
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		
		HashMap<Integer, String> lClientParameterMap = null;
		try
		{
			ResourceBundle rb = ResourceBundle.getBundle("sql");
			String lSql = rb.getString("get.all.clientparamtypesByObjid");
			String[] pBindVariables = new String[] {lClientObjId};
			String lSqlFinal = lSql;
			mLogger.info("lSqlFinal : "+lSqlFinal);

			lConnection = DBAccess.getConnection();
			PreparedStatement lPreparedStatement = prepareStatement(lConnection, lSqlFinal, pBindVariables);
			lStatement = lPreparedStatement;
			lResultSet = lPreparedStatement.executeQuery();
			// The map is created only after the query runs: a failure before this point returns
			// null, while no rows returns an empty map.
			lClientParameterMap = new HashMap<Integer, String>();
			while (lResultSet.next())
			{	

				// A repeated paramtypeid replaces the earlier entry, so only the last value read
				// for each type is kept.
				lClientParameterMap.put(lResultSet.getInt("paramtypeid"),lResultSet.getString("value"));
			}
			mLogger.info("getClientParametersByClientObjId::::ClientParameterMap size "+lClientParameterMap.size());
		}
		catch(Exception e)
		{
			mLogger.error("Exception in ClientParametersService:::: getClientParametersByClientObjId method "+e.getMessage());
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
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try
			{
				DBAccess.closeResultSet(lResultSet);
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
				e.printStackTrace();
			}
			try
			{
				DBAccess.closeDBConnection(lConnection);
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
		return lClientParameterMap;
	}
	
	/**
	 * Returns one ColorPickersDTO per row of "get.colorsByPathAndSubAccountNumber" for the
	 * subaccount. Each DTO carries the rule detail, rule, subrule type, value, rule group, rule
	 * path, client object id, client id and subaccount number columns.
	 */
	public ArrayList<ColorPickersDTO> getColorsDTOList(String lSubaccountNumber) {

		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;

		ArrayList<ColorPickersDTO> lColorsDTOList = null;
		ColorPickersDTO lColorsDTO = new ColorPickersDTO();
		
		// The list is created before any database work, so callers always get a non-null list,
		// empty when the query fails or matches nothing.
		lColorsDTOList = new ArrayList<ColorPickersDTO>();
		
		ResourceBundle rb = ResourceBundle.getBundle("sql");
		String lSql = rb.getString("get.colorsByPathAndSubAccountNumber");
		
		
		String lSqlFinal = "";
		
		try {
			lSqlFinal = lSql;
			mLogger.info("lSqlFinal : "+lSqlFinal);

		} catch (Exception e) {
			mLogger.error("Exception caught creating SQL statement:: " + e.getMessage());
			e.printStackTrace() ;
		}
		mLogger.info("getColorsDTOList using SQL Query = " + lSqlFinal) ;
		
		try {

			lConnection = DBAccess.getConnection();
			// The bind values must follow the order of the '?' placeholders in the SQL property
			String[] lRuleDataBindVars = {lSubaccountNumber,"*"};
			PreparedStatement lPreparedStatement = prepareStatement(lConnection, lSqlFinal, lRuleDataBindVars);
			lStatement = lPreparedStatement;
			lResultSet = lPreparedStatement.executeQuery();
			while (lResultSet.next()) {
				// A new DTO for every row, so the list holds separate objects and not many
				// references to one shared instance.
				lColorsDTO = new ColorPickersDTO();
				lColorsDTO.setRuleDetailId(lResultSet.getString("ruledetailid")) ;
				lColorsDTO.setRuleId(lResultSet.getString("ruleid")) ;
				lColorsDTO.setSubRuleTypeId(lResultSet.getString("subruletypeid")) ;
				lColorsDTO.setValue(lResultSet.getString("value")) ;
				lColorsDTO.setRuleTypeId(lResultSet.getString("ruletypeid")) ;
				lColorsDTO.setRuleGroupId(lResultSet.getString("rulegroupid")) ;
				lColorsDTO.setRulePath(lResultSet.getString("rulepath")) ;
				lColorsDTO.setClientObjId(lResultSet.getString("clientobjid")) ;
				lColorsDTO.setClientId(lResultSet.getString("clientid")) ;
				lColorsDTO.setSubAccountNumber(lResultSet.getString("subaccountnumber")) ;
				lColorsDTOList.add(lColorsDTO);
			}
		} catch (SQLException e) {
			mLogger.error("getColorsDTOList:: SQL Exception :: " + e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			mLogger.error("getColorsDTOList:: Exception :: " + e.getMessage());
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
		
		mLogger.info("getColorsDTOList:: Returning ArrayList from the database.") ;
		return lColorsDTOList;
	}

	/**
	 * Returns the "subaccountnumber" column of every row from
	 * "get.subAccountNumberByAccountNumber.query" for an account number. The list is never null,
	 * only empty when nothing matches or the query fails.
	 */
	public ArrayList<String> getChatSubAccountNumbers(String pAccountNumber){
		
		ArrayList<String> lSubAccountNumberList = new ArrayList<String>();
		String lResult="";
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String lSqlFinal = "";
		
		try {
			ResourceBundle rb = ResourceBundle.getBundle("sql");
			String lSqlfunction=rb.getString("get.subAccountNumberByAccountNumber.query");			
			mLogger.info("query to get the getChatSubAccountNumbers =  " + lSqlfunction);
			lConnection = DBAccess.getConnection();
			
			String[] pBindVariables = new String[] {pAccountNumber};
			lSqlFinal = lSqlfunction;
			
			mLogger.info("final query to get the getChatSubAccountNumbers =  " + lSqlFinal);

			PreparedStatement lPreparedStatement = prepareStatement(lConnection, lSqlFinal, pBindVariables);
			lStatement = lPreparedStatement;
			lResultSet = lPreparedStatement.executeQuery();
			while (lResultSet.next()) {
				lSubAccountNumberList.add(lResultSet.getString("subaccountnumber"));
			}
			
			mLogger.info("The Array List size in getChatSubAccountNumbers  "+lSubAccountNumberList.size() );

		} catch (Exception exception) {
			exception.printStackTrace();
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

		return lSubAccountNumberList;
	
	}
	
	/**
	 * For each subaccount of the account, gathers its color DTOs and its client parameter map into
	 * one ChatWindowParametersDTO. Every helper opens its own connection, so an account with n
	 * subaccounts makes 1 + 2n connections.
	 */
	public ArrayList<ChatWindowParametersDTO> getChatAccountDetailsForAccountNumber(String lAccountNumber)
	{
		ArrayList<ChatWindowParametersDTO> lChatWindowParameterList = new ArrayList<ChatWindowParametersDTO>();
		try{
		ArrayList<String> lSubAccountNumberList= getChatSubAccountNumbers(lAccountNumber);
		mLogger.info(" The size of subaccountnumberlist =  "+lSubAccountNumberList.size() );

		Iterator<String> lSubAccountNumberListIterator=lSubAccountNumberList.iterator();
		while(lSubAccountNumberListIterator.hasNext())
		{
			String lSubAccountNumber = lSubAccountNumberListIterator.next();
			// The color list doubles as the source of the client object id, so a subaccount must
			// have at least one color row for the rest of this loop body to work.
			ArrayList<ColorPickersDTO> lColorDTOList = getColorsDTOList(lSubAccountNumber);
			mLogger.info(" The SubAccountNumber =  "+lSubAccountNumber );

			// An empty color list throws IndexOutOfBoundsException here. That ends the whole loop,
			// and the list returned holds only the subaccounts processed before it.
			String lClientObjId = lColorDTOList.get(0).getClientObjId();
			mLogger.info(" The SublClientObjIdAccountNumber =  "+lClientObjId );

			// The id taken from the first color row decides which parameter rows are loaded for
			// this subaccount.
			HashMap<Integer, String> lClientParameterMap = getClientParametersByClientObjId(lClientObjId);
			mLogger.info(" ClientParameterMap =  "+lClientParameterMap );

			
			ChatWindowParametersDTO lChatWindowParametersDTO = new ChatWindowParametersDTO();
			lChatWindowParametersDTO.setlSubAccountNumber(lSubAccountNumber);
			lChatWindowParametersDTO.setlColorPickerList(lColorDTOList);
			lChatWindowParametersDTO.setlChatWindowParameterMap(lClientParameterMap);
			lChatWindowParameterList.add(lChatWindowParametersDTO);
		}
		}  catch (IndexOutOfBoundsException indexOutOfBoundsException) {
			// Either catch ends processing; the partial list built so far is still returned below,
			// not null.
			mLogger.info("IndexOutOfBoundsException in getChatAccountDetailsForAccountNumber = "
							+ indexOutOfBoundsException.getMessage());
			indexOutOfBoundsException.printStackTrace();
		} catch (Exception exception) {
			mLogger.info("Exception in getChatAccountDetailsForAccountNumber = " + exception.getMessage());
			exception.printStackTrace();
		}
		
		return lChatWindowParameterList;
		
	}
	
	

	/**
	 * Returns a raw HashMap with Integer values under the keys "clientId" and "clientObjId", read
	 * from "get.clientObjIdAndClientIdBySubaccountNumber.query". Both keys are present only if at
	 * least one row matched.
	 */
	public HashMap getClientIdAndClientObjId(String lSubAccountNumber) {
		HashMap hashMap = new HashMap();
		String lResult = "";
		
		
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String lSqlFinal = "";
		int clientObjId = 0;
		int clientId = 0;

		try{
			ResourceBundle rb = ResourceBundle.getBundle("sql");
			String lSqlfunction= rb.getString("get.clientObjIdAndClientIdBySubaccountNumber.query");
			mLogger.info("query to get the getclientIdAndClientObjId =  " + lSqlfunction);
			
			lConnection = DBAccess.getConnection();
			String[] pBindVariables = new String[] {lSubAccountNumber};
			lSqlFinal = lSqlfunction;
			
			mLogger.info("final query to get the getclientIdandClientObjId =  " + lSqlFinal);
			
			PreparedStatement lPreparedStatement = prepareStatement(lConnection, lSqlFinal, pBindVariables);
			lStatement = lPreparedStatement;
			lResultSet = lPreparedStatement.executeQuery();
			// Each row overwrites both keys, so with several rows the map holds the last row's
			// pair.
			while (lResultSet.next()) {
				
				clientObjId = lResultSet.getInt("clientobjid");
				clientId = lResultSet.getInt("clientid");
				mLogger.info("clientObjId" +clientObjId);
				mLogger.info("clientId" +clientId);
				hashMap.put("clientId", clientId);
				hashMap.put("clientObjId", clientObjId);
			
			}

		} catch (Exception exception) {
			exception.printStackTrace();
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

		
		// An empty map means no row matched or the query failed. Callers that unbox the values
		// must handle missing keys.
		return hashMap;
	
		
	}
	//For Fetching Chat Icon Image Details from Database
	public String gettingchatIconImageFromDB(int clientObjId,int clientId,int paramtypeId){
			
		// Looks up the "value" column of clientmap.clientparameters for one client object id,
		// client id and parameter type id. The result is null when nothing matches, and the icon
		// methods below read that null as "no icon stored yet".
		HashMap lChatIconName = new HashMap();
		String lResult = "";
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String lSqlFinal = "";
		// Stays null when no row matches or the query fails, so both cases look the same to the
		// caller.
		String chatIconImageName = null ;
		String query = null;
		try{
		
		lConnection = DBAccess.getConnection();
		lStatement = lConnection.createStatement();
		// The three ints are put into the SQL text inside quotes; for example 5, 9 and 124 give
		// clientobjid='5' and clientid='9' and paramtypeid='124'.
		query = "select * from clientmap.clientparameters where clientobjid='" +clientObjId+ "' and clientid='" +clientId+ "' and paramtypeid='" +paramtypeId+ "'";
		lResultSet = lStatement.executeQuery(query);
		// With several matching rows the last row's value is returned.
		while (lResultSet.next()) {
			
			chatIconImageName = lResultSet.getString("value");
			mLogger.info("chatIconImageName "+chatIconImageName);
		}
		}catch (Exception exception) {
			exception.printStackTrace();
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
	
		
		return chatIconImageName;
	}
	//For inserting Chat Icon Image to Database
	public Boolean  insertChatIconToDb(String lSubAccountNumber,String chatIconName){
		
		// Returns true only when a new row was inserted. It returns false when a value already
		// exists for parameter type 124 or the insert fails.
		Boolean addchatIconSuccessFlag = false;
		
		// The lookup runs before the try block, so exceptions raised here or while unboxing reach
		// the caller uncaught.
		HashMap hashMap = getClientIdAndClientObjId(lSubAccountNumber);
		
		// If the subaccount matched no row, the map has no "clientId" entry, and unboxing null
		// throws NullPointerException to the caller.
		int clientId = (Integer) hashMap.get("clientId");
		int clientObjId = (Integer) hashMap.get("clientObjId");
		
		mLogger.info("ClientId" +clientId + "clientObjId" +clientObjId);
		
		String chatIcon = chatIconName;
		
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String query = null;
		String chatIconNameFromDB = null;
		// The existence check uses this variable, while the INSERT below writes the literal '124',
		// so the two must stay the same number.
		int paramtypeid = 124;
		try {
			
			// Checking Whether any data is available for the ClientId and ClientObjId
			 chatIconNameFromDB = gettingchatIconImageFromDB(clientObjId, clientId,paramtypeid);
			 mLogger.info("ChatIconName From Database"+chatIconNameFromDB);
			 lConnection = DBAccess.getConnection();
			// An existing value is left unchanged here. Replacing it is done by
			// updateChatIconToDB.
			if (chatIconNameFromDB != null){
				mLogger.info("chatIconImage is already there");
			}else {
			// Only the icon name is a bound parameter. The client id and client object id are
			// written into the SQL text as quoted numbers, for example '9' and '5'.
			query = "insert into clientmap.clientparameters(paramtypeid,value,clientid,clientobjid) values ('124',?,'" +clientId+"','"+clientObjId+"')";
			mLogger.info("query "+query);
			PreparedStatement lPreparedStatement = lConnection.prepareStatement(query);
			lStatement = lPreparedStatement;
			lPreparedStatement.setString(1, chatIcon);
			int insertCount = lPreparedStatement.executeUpdate();
			
			// executeUpdate returns the number of rows inserted, so any non-zero count is treated
			// as success.
			if(insertCount!=0)
			{
				mLogger.info(chatIcon+"inserted into the database : " + insertCount);
				addchatIconSuccessFlag = true;
			}
			else
			{
				mLogger.info(" Cannot add  : " + insertCount);
				addchatIconSuccessFlag = false;
			}
			}
		} catch (Exception e) {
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
			
		return addchatIconSuccessFlag;
	
	}
	//For updating Chat Icon Image to Database
	public Boolean  updateChatIconToDB(String lSubAccountNumber,String chatIconName){
		
		// Mirror of insertChatIconToDb: it returns true only when an existing parameter-type-124
		// row was updated. It returns false when none exists or the update fails.
		Boolean updatechatIconSuccessFlag = false;
		
		// As in the insert method, an unknown subaccount leaves "clientId" missing, and the
		// unboxing below throws NullPointerException outside the try block.
		HashMap hashMap = getClientIdAndClientObjId(lSubAccountNumber);
		
		int clientId = (Integer) hashMap.get("clientId");
		int clientObjId = (Integer) hashMap.get("clientObjId");
		
		mLogger.info("ClientId" +clientId + "clientObjId" +clientObjId);
		
		String chatIcon = chatIconName;
		
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		String query = null;
		String chatIconNameFromDB = null;
		int paramtypeid = 124;
		try {
			
			// Checking Whether any data is available for the ClientId and ClientObjId
			 chatIconNameFromDB = gettingchatIconImageFromDB(clientObjId, clientId,paramtypeid);
			 mLogger.info("ChatIconName From Database"+chatIconNameFromDB);
			 lConnection = DBAccess.getConnection();
			// The update runs only when a value is already stored; a subaccount with no icon row
			// gets false here, not an insert.
			if (chatIconNameFromDB != null){
				
			
			// The WHERE clause matches every row for this parameter type, client and client
			// object, so each such row gets the new name.
			query = "update clientmap.clientparameters set value=? where paramtypeid='124' and clientid='" +clientId+ "' and clientobjid='" +clientObjId+"'";
			mLogger.info("query "+query);
			PreparedStatement lPreparedStatement = lConnection.prepareStatement(query);
			lStatement = lPreparedStatement;
			lPreparedStatement.setString(1, chatIconName);
			int updateChatIconName = lPreparedStatement.executeUpdate();
			
			// Any non-zero count counts as success, including counts above 1 when several matching
			// rows were updated.
			if(updateChatIconName!=0)
			{
				mLogger.info(chatIcon+"updated to the database : " + updateChatIconName);
				updatechatIconSuccessFlag = true;
			}
			else
			{
				mLogger.info(" Cannot update  : " + updateChatIconName);
				updatechatIconSuccessFlag = false;
			}
			
			
			}
		} catch (Exception e) {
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
			
		return updatechatIconSuccessFlag;
	
	}
	
	/**
	 * Returns the boolean value of the uploadlogostatus database field
	 * @param lSubAccountnumber
	 * @return
	 */
	public boolean getUploadLogoFlagStatus(String lSubAccountnumber) {
		Statement lStatement = null;
		Connection lConnection = null;
		ResultSet lResultSet = null;
		// Returned when no row matches or the query fails, so false can also mean "unknown
		// subaccount".
		boolean lLogoStatusFlag = false;
		
		try
		{
			ResourceBundle rb = ResourceBundle.getBundle("sql");
			String lSql = rb.getString("get.subAccountNumber.query");
			lConnection = DBAccess.getConnection();
			String[] pBindVariables = new String[] {lSubAccountnumber};
			String lSqlFinal = lSql;
			mLogger.info("ChatAccountService::::getUploadLogoFlagStatus SqlFinal "+lSqlFinal);
			PreparedStatement lPreparedStatement = prepareStatement(lConnection, lSqlFinal, pBindVariables);
			lStatement = lPreparedStatement;
			lResultSet = lPreparedStatement.executeQuery();
			// getBoolean reads the "uploadlogostatus" column from "get.subAccountNumber.query" and
			// maps SQL NULL to false. With several rows, the last one decides the result.
			while(lResultSet.next()){
				lLogoStatusFlag=lResultSet.getBoolean("uploadlogostatus");
			}
			
		}
		catch(Exception e)
		{
			mLogger.error("Exception in ChatAccountService:::: getUploadLogoFlagStatus method "+e.getMessage());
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
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try
			{
				DBAccess.closeResultSet(lResultSet);
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
				e.printStackTrace();
			}
			
			try
			{
				DBAccess.closeDBConnection(lConnection);
			}
			catch (Exception e)
			{
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
		
		return lLogoStatusFlag;
		
	}

}
