/*
 * Reads and writes branding parameters, stored as rows of clientmap.clientparameters keyed by a
 * numeric parameter type id and a client id. The two read methods call a database function with
 * one lookup value, fold each returned (type id, value) row into a string map through
 * putInHashMap, and add an "isstyleexist" flag saying whether any row came back. The two write
 * methods first find a client id, then for types 117, 118 and 119 in turn update the existing row
 * or insert a new one. Each public method opens its own connection from DBAccess, runs all its SQL
 * on one Statement, and closes statement, result set and connection in a finally block. Failures
 * are logged and end in a partial map or a false result rather than an exception.
 */
package com.cs.tools.csbrandstyle.service;

import common.util.DBAccess;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class BrandStyleFromDB {

	/**
	 * The logger is named after the package, not the class, so package-level log settings decide
	 * what these messages show.
	 */
	private Logger mLogger = Logger.getLogger(BrandStyleFromDB.class.getPackage().getName());

	/**
	 * Never returns null: if the query fails before any row is read, the map holds only
	 * isstyleexist "false"; rows read before a failure stay in the map and count toward the flag.
	 */
	public HashMap<String, String> getStyleStringBySubdomain(String subdomain) {
		// escapeSql doubles single quotes, so a'b is sent as 'a''b'; a null subdomain comes back
		// as null and concatenation then writes the text null between the quotes.
		String lSQL = "select * from public.getSubDomainDetailsIfSubDomainExists('"+escapeSql(subdomain)+"')";
		mLogger.info("lSQL is :: "+lSQL);
		HashMap<String, String> resultMap=new HashMap<String, String>();
		
		Connection lConnection=null;
		Statement lStatement=null;
		ResultSet lResultSet=null;
		int rowCount=0;
		int paramkey=-1;
		String paramValue=null;
		try
		{
			lConnection=DBAccess.getConnection();
			lStatement=lConnection.createStatement();
			lResultSet=lStatement.executeQuery(lSQL);
			
			mLogger.info("lResultSet  in getStyleStringBySubdomain " + lResultSet);
			
			while(lResultSet.next())
			{
				// Columns are read by position, column 1 as the int type id and column 2 as the
				// value, so the function's column order must match.
				paramkey=lResultSet.getInt(1);
				paramValue=lResultSet.getString(2);
				
				mLogger.info("paramkey is : "+paramkey + " >>> paramValue is : " + paramValue);
				// putInHashMap changes and returns the same map; an id that occurs twice
				// overwrites the earlier value, so the last row wins.
				resultMap=putInHashMap(resultMap, paramkey,paramValue);
				// Every row counts here, including ones whose type id putInHashMap ignores, so the
				// flag can be "true" while no style key was added.
				rowCount++;
			}
			mLogger.info("rowCount is : "+rowCount);
		}
		catch(Exception e)
		{
			mLogger.info("Exception in getStyleStringBySubdomain:::"+e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			DBAccess.closeStatement(lStatement);
			DBAccess.closeResultSet(lResultSet);
			DBAccess.closeDBConnection(lConnection);
		}
		// The flag is added after the resources are closed and on the failure path too. Example:
		// rows 117, 118 and 119 give colorone, colortwo, logo and isstyleexist "true".
		try {
			mLogger.info("rowCount is : "+rowCount);
		if(rowCount>0){
			resultMap.put("isstyleexist", "true");
		}else{
			resultMap.put("isstyleexist", "false");
		}
		}catch(Exception e){
			mLogger.info("exception while puting rowcount in HashMap");
			e.printStackTrace();
		}
		return resultMap;
	}

	// Param type ids: 117 first color, 118 second color, 119 logo, 120 subdomain name
	private HashMap<String, String> putInHashMap(
			HashMap<String, String> resultMap, int paramTypeId,
			String paramValue) {
		// The id is turned into a string and compared with literals; the checks are independent,
		// at most one matches, and any other id leaves the map unchanged.
		String paramkey=Integer.toString(paramTypeId);
		mLogger.info("going to put in HashMap >>> paramkey : " + paramkey + " >>> paramValue : " + paramValue);
		if("117".equalsIgnoreCase(paramkey))
			resultMap.put("colorone", paramValue);
		if("118".equalsIgnoreCase(paramkey))
			resultMap.put("colortwo", paramValue);
		if("119".equalsIgnoreCase(paramkey))
			resultMap.put("logo", paramValue);
		if("120".equalsIgnoreCase(paramkey))
			resultMap.put("subdomainname", paramValue);
		return resultMap;
	}

	// Doubles single quotes so a value can be embedded in an SQL string literal
	private String escapeSql(String value) {
		// Only single quotes are changed; every other character goes through as it is.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns true only when a client id was found and all three upserts ran without an exception;
	 * an unknown subdomain or any failure gives false.
	 */
	public Boolean storeBrandLogodetailsInDataBase(String subDomainName, String color1, String color2, String imagePath) {


		mLogger.info("inside storeBrandLogodetailsInDataBase method of cs admin tools");
		boolean flag=false;
		Connection lConnection=null;
		Statement lStatement=null;
		ResultSet lResultSet=null;
		try
		{
			// The client is found through its type 120 row whose value equals the given subdomain
			// name.
			String query="select * from clientmap.clientparameters where value = '"+escapeSql(subDomainName)+"'" +" and paramtypeid=120";
			
			mLogger.info("query for getting clientId :: " + query);
			lConnection=DBAccess.getConnection();
			lStatement=lConnection.createStatement();
			lResultSet=lStatement.executeQuery(query);
			int clientId =  0;
			int rowCount = 0;
			int updaterowscount=0;
			// If several rows match, the clientid of the last one read is kept.
			while(lResultSet.next())
			{
				clientId = lResultSet.getInt("clientid");
				mLogger.info("clientId:"+clientId);
			}
			lResultSet.close();
		// Zero stands for "not found", so a client whose id really is 0 is handled the same as no
		// match.
		if(clientId!=0){
				mLogger.info("clientId != 0");
				// The int client id is written inside quotes, so the database must accept a quoted
				// literal for the clientid column.
				query="select * from clientmap.clientparameters where paramtypeid = 117 and clientid='"+clientId+"'";
				lResultSet=lStatement.executeQuery(query);

				while(lResultSet.next()){
					rowCount++;
				}
				lResultSet.close();
				// With one or more existing type 117 rows, the update sets the value on all of
				// them; with none, a single row ('117', color1, clientId) is inserted.
				if(rowCount!=0){					
					mLogger.info("paramtypeid already in db: rowCount : "+rowCount);
					// No space is needed before where because the closing quote of the literal
					// already ends the token.
					query="update clientmap.clientparameters SET  value = '"+escapeSql(color1)+"'"+"where paramtypeid = 117 and clientid='"+clientId+"'";				
					updaterowscount= lStatement.executeUpdate(query);
					mLogger.info("No of Rows Updated for the query "+query+updaterowscount);
				}
				else{
					query="insert into clientmap.clientparameters( paramtypeid, value, clientid)";
					query=query+"values ('117','"+escapeSql(color1)+"','"+clientId+ "')";
					updaterowscount= lStatement.executeUpdate(query);
					mLogger.info("No of Rows Updated for the query "+query+updaterowscount);
				}
				// The same check-then-write step is repeated for type 118 with color2; rowCount is
				// reset first so the 117 count does not carry over.
				query="select * from clientmap.clientparameters where paramtypeid = 118 and clientid='"+clientId+"'";
				lResultSet=lStatement.executeQuery(query);
				rowCount=0;
				while(lResultSet.next()){
					rowCount++;
				}
				lResultSet.close();
				if(rowCount!=0){
					mLogger.info("value already in db: rowCount : "+rowCount);
					query="update clientmap.clientparameters SET  value = '"+escapeSql(color2)+"' where paramtypeid = 118 and clientid='"+clientId+"'";
					updaterowscount= lStatement.executeUpdate(query);
					mLogger.info("No of Rows Updated for the query "+query+updaterowscount);
				}
				else{
					query="insert into clientmap.clientparameters( paramtypeid, value, clientid)";
					query=query+"values ('118','"+escapeSql(color2)+"','"+clientId+"')";
					updaterowscount= lStatement.executeUpdate(query);
					mLogger.info("No of Rows Updated for the query "+query+updaterowscount);
				}
				
				// The third step stores imagePath under type 119 in the same way.
				query="select * from clientmap.clientparameters where paramtypeid = 119 and clientid='"+clientId+"'";
				lResultSet=lStatement.executeQuery(query);
				rowCount=0;
				while(lResultSet.next()){
					rowCount++;
				}
				lResultSet.close();
				if(rowCount!=0){
					mLogger.info("value already in db: rowCount : "+rowCount);
					query="update clientmap.clientparameters SET value = '"+escapeSql(imagePath)+"'"+"where paramtypeid = 119 and clientid='"+clientId+"'";
					updaterowscount= lStatement.executeUpdate(query);
					mLogger.info("No of Rows Updated for the query "+query+updaterowscount);
				}
				else{
					query="insert into clientmap.clientparameters( paramtypeid, value, clientid)";
					query=query+"values ('119','"+escapeSql(imagePath)+"','"+clientId+"')";
					updaterowscount= lStatement.executeUpdate(query);
					mLogger.info("No of Rows Updated for the query "+query+updaterowscount);
				}
				// Reached only after all three writes; an exception in any of them skips this and
				// the flag stays false.
				flag=true;
		}
		else{
			mLogger.info("clientId == 0");
			flag=false;
		}
		}
		catch(Exception e)
		{
			mLogger.info("Exception in storeBrandLogodetailsInDataBase method:::"+e.getMessage());
			e.printStackTrace();
			
		}finally
		{
			// Each close has its own try so a failure closing one resource does not stop the
			// others from being closed.
			try
			{
				DBAccess.closeStatement(lStatement);
			}
			catch(Exception e)
			{
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try
			{
				DBAccess.closeResultSet(lResultSet);
			}
			catch(Exception e)
			{
				mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
				e.printStackTrace();
			}
			try
			{
				DBAccess.closeDBConnection(lConnection);
			}
			catch(Exception e)
			{
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
		mLogger.info("returning the flag:"+flag);
		return flag;
	}
	
	
	/**
	 * Same three-step update-or-insert as storeBrandLogodetailsInDataBase, but the client is found
	 * by account number, with headerColor stored as 117, bodyColor as 118 and logoPath as 119.
	 */
	public boolean saveBrandingByAccountNumber(String accountNo,
			String headerColor, String bodyColor, String logoPath) {

		mLogger.info("inside saveBrandingByAccountNumber method of cs admin tools");
		boolean flag=false;
		Connection lConnection=null;
		Statement lStatement=null;
		ResultSet lResultSet=null;
		try
		{
			// The outer query returns every parameter row of the mapped client, so a client that
			// has a mapping but no parameter rows yet yields no rows, clientId stays 0 and the
			// method returns false.
			String query="select * from clientmap.clientparameters  where  clientid=(select clientid from clientmap.clientmapping where accountnumber= '"+escapeSql(accountNo)+"' )";
			
			mLogger.info("query for getting clientId :: " + query);
			lConnection=DBAccess.getConnection();
			lStatement=lConnection.createStatement();
			lResultSet=lStatement.executeQuery(query);
			
			int clientId =  0;
			int clientObjId= 0;
			int rowCount = 0;
			int updaterowscount=0;
			while(lResultSet.next())
			{
				clientId = lResultSet.getInt("clientid");
				// clientObjId is only read and logged; the check below decides on clientId alone.
				clientObjId=lResultSet.getInt("clientobjid");
				mLogger.info("clientId:"+clientId);
				mLogger.info("clientObjid:"+clientObjId);
			}
			lResultSet.close();
		// As in the subdomain case, the last row read supplies clientId and zero means no client.
		if(clientId!=0){
				mLogger.info("clientId != 0 and clientObjid!= 0 ");
				query="select * from clientmap.clientparameters where paramtypeid = 117 and clientid='"+clientId+"'";
				lResultSet=lStatement.executeQuery(query);

				while(lResultSet.next()){
					rowCount++;
				}
				lResultSet.close();
				// An existing 117 row is updated with headerColor; otherwise one is inserted.
				if(rowCount!=0){					
					mLogger.info("paramtypeid already in db: rowCount : "+rowCount);
					query="update clientmap.clientparameters SET  value = '"+escapeSql(headerColor)+"' where paramtypeid = 117 and clientid='"+clientId+"'";				
					updaterowscount= lStatement.executeUpdate(query);
					mLogger.info("No of Rows Updated for the query "+query+updaterowscount);
				}
				else{
					query="insert into clientmap.clientparameters( paramtypeid, value, clientid )";
					query=query+"values ('117','"+escapeSql(headerColor)+"','"+clientId+ "')";
					updaterowscount= lStatement.executeUpdate(query);
					mLogger.info("No of Rows Updated for the query "+query+updaterowscount);
				}
				query="select * from clientmap.clientparameters where paramtypeid = 118 and clientid='"+clientId+"'";
				lResultSet=lStatement.executeQuery(query);
				rowCount=0;
				while(lResultSet.next()){
					rowCount++;
				}
				lResultSet.close();
				// Type 118 takes bodyColor under the same rule, with rowCount reset just above.
				if(rowCount!=0){
					mLogger.info("value already in db: rowCount : "+rowCount);
					query="update clientmap.clientparameters SET  value = '"+escapeSql(bodyColor)+"' where paramtypeid = 118 and clientid='"+clientId+"'";
					updaterowscount= lStatement.executeUpdate(query);
					mLogger.info("No of Rows Updated for the query "+query+updaterowscount);
				}
				else{
					query="insert into clientmap.clientparameters( paramtypeid, value, clientid )";
					query=query+"values ('118','"+escapeSql(bodyColor)+"','"+clientId+"')";
					updaterowscount= lStatement.executeUpdate(query);
					mLogger.info("No of Rows Updated for the query "+query+updaterowscount);
				}
				
				query="select * from clientmap.clientparameters where paramtypeid = 119 and clientid='"+clientId+"'";
				lResultSet=lStatement.executeQuery(query);
				rowCount=0;
				while(lResultSet.next()){
					rowCount++;
				}
				lResultSet.close();
				// Type 119 takes logoPath; success is set only after this third write.
				if(rowCount!=0){
					mLogger.info("value already in db: rowCount : "+rowCount);
					query="update clientmap.clientparameters SET value = '"+escapeSql(logoPath)+"'"+"where paramtypeid = 119 and clientid='"+clientId+"'";
					updaterowscount= lStatement.executeUpdate(query);
					mLogger.info("No of Rows Updated for the query "+query+updaterowscount);
				}
				else{
					query="insert into clientmap.clientparameters( paramtypeid, value, clientid)";
					query=query+"values ('119','"+escapeSql(logoPath)+"','"+clientId+"')";
					updaterowscount= lStatement.executeUpdate(query);
					mLogger.info("No of Rows Updated for the query "+query+updaterowscount);
				}
				flag=true;

		}
		else{
			mLogger.info("clientId and clientObjids == 0");
			flag=false;
		}
		}
		catch(Exception e)
		{
			mLogger.info("Exception in storeBrandLogodetailsInDataBase method:::"+e.getMessage());
			e.printStackTrace();
		}	
		finally
		{
			try
			{
				DBAccess.closeStatement(lStatement);
			}
			catch(Exception e)
			{
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try
			{
				DBAccess.closeResultSet(lResultSet);
			}
			catch(Exception e)
			{
				mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
				e.printStackTrace();
			}
			try
			{
				DBAccess.closeDBConnection(lConnection);
			}
			catch(Exception e)
			{
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
		mLogger.info("returning the flag:"+flag);
		return flag;
		
	}

	/**
	 * Works like getStyleStringBySubdomain but calls a lookup function keyed by account number,
	 * and closes each resource in its own try.
	 */
	public HashMap<String, String> getStyleStringByAccountNumber(
			String accountnumber) {
		// The account number is embedded as an escaped string literal in the function call.
		String lSQL = "select * from public.cs_checkifstyleexistbyaccountnumber('"+escapeSql(accountnumber)+"')";
		mLogger.info("lSQL is :: "+lSQL);
		
		HashMap<String, String> result=new HashMap<String, String>();
		
		Connection lConnection=null;
		Statement lStatement=null;
		ResultSet lResultSet=null;
		int rowCount=0;
		int paramkey=-1;
		String paramValue=null;
		try
		{
			lConnection=DBAccess.getConnection();
			lStatement=lConnection.createStatement();
			lResultSet=lStatement.executeQuery(lSQL);
			
			while(lResultSet.next())
			{
				paramkey=lResultSet.getInt(1);
				paramValue=lResultSet.getString(2);
				
				mLogger.info("paramkey is : "+paramkey + " >>> paramValue is : " + paramValue);
				// Rows are folded into the map in the order returned; a repeated type id keeps the
				// later value.
				result=putInHashMap(result, paramkey,paramValue);
				rowCount++;
			}
			mLogger.info("rowCount is : "+rowCount);
		}
		catch(Exception e)
		{
			mLogger.info("Exception in getStyleStringByAccountNumber:::"+e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			try
			{
				DBAccess.closeStatement(lStatement);
			}
			catch(Exception e)
			{
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}
			try
			{
				DBAccess.closeResultSet(lResultSet);
			}
			catch(Exception e)
			{
				mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
				e.printStackTrace();
			}
			try
			{
				DBAccess.closeDBConnection(lConnection);
			}
			catch(Exception e)
			{
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}
		}
		// The flag is set from rowCount even after a failed query, so an error before any row
		// reads as isstyleexist "false".
		try {
			mLogger.info("rowCount is : "+rowCount);
		if(rowCount>0){
			result.put("isstyleexist", "true");
		}else{
			result.put("isstyleexist", "false");
		}
		}catch(Exception e){
			mLogger.info("exception while puting rowcount in HashMap");
			e.printStackTrace();
		}
		return result;
	}

	
}
