/*
 * Allocates a client routing id with one query and inserts a client routing row that uses it, both
 * on a single connection and statement, then returns the id.
 */
package com.cs.tools.chatbuilder.Services;

import com.cs.tools.chatbuilder.DTO.ClientRoutingObject;

import common.util.DBAccess;
import common.util.StringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class ClientRoutingService {
	
	private static Logger mLogger = Logger.getLogger(ClientRoutingService.class.getPackage().getName());
	
	/**
	 * Any failure is logged and rethrown as a RuntimeException, including a missing sql bundle key
	 * or a null skill set type id reaching trim, so a normal return means the insert ran.
	 */
	public int createRouteParameters(ClientRoutingObject lClientRoutingObj) {
		Statement lStatement = null;
		Connection lConnection = null;
    	ResultSet lResultSet = null;
    	int lRouteid = 0;
    	try {
    		String lSqlfunction = ResourceBundle.getBundle("sql").getString("get.routeid.query");
    		lConnection = DBAccess.getConnection();
    		lStatement = lConnection.createStatement();
    		lResultSet = lStatement.executeQuery(lSqlfunction);
    		// With several rows the last clientrouting value wins; with none the id stays 0 and is
    		// still inserted.
    		while(lResultSet.next()){
        		lRouteid = lResultSet.getInt("clientrouting");
        		mLogger.info("ChatAccountService::::createSubAccount Routeid "+lRouteid);

        	}
    		String lSql = ResourceBundle.getBundle("sql").getString("create.clientRoute.query");
    		mLogger.info("lSql: "+lSql);
    		// Positional values for the insert template: route id, title, client id, route type
    		// id, client object id and trimmed skill set type id.
    		String pBindVariables[] = {Integer.toString(lRouteid), lClientRoutingObj.getTitle(), Integer.toString(lClientRoutingObj.getClientid()), Integer.toString(lClientRoutingObj.getRoutetypeid()),Integer.toString(lClientRoutingObj.getClientobjid()),lClientRoutingObj.getSkillsettypeid().trim()};
    		String lSqlFinal = StringUtil.replacePreparedStatementSQLWithParameters(lSql, pBindVariables);
    		mLogger.info("Final query got created in createRouteParameters ="+ lSqlFinal);
    		// Running this on lStatement closes the id query's ResultSet under JDBC rules.
    		lStatement.execute(lSqlFinal);
    		
    		
    	} catch (Exception e) {
    		mLogger.error("Exception in ChatAccountService:::: createRouteParameters method "+e.getMessage());
			e.printStackTrace();
			throw new RuntimeException(e);
		}
    	finally {
    		// Separate try blocks let the remaining resources close when one close fails; those
    		// errors are only logged.
    		try {
    			DBAccess.closeStatement(lStatement);
    		} catch (Exception e3) {
    			mLogger.error("Exception :: while closing the statement"+e3.getMessage());
    			e3.printStackTrace();
    		}
    		try {
    			DBAccess.closeResultSet(lResultSet);
    		} catch (Exception e2) {
    			mLogger.error("Exception :: while closing the ResultSet"+e2.getMessage());
    			e2.printStackTrace();
    		}
    		try {
    			DBAccess.closeDBConnection(lConnection);
    		} catch (Exception e1) {
    			mLogger.error("Exception :: while closing the DBConnection"+e1.getMessage());
    			e1.printStackTrace();
    		}
		}
		
		return lRouteid;
		
	}

}
