/*
 * Looks up skill sets for the sub-accounts of a unique pin. Both methods first get the sub-account
 * numbers from RetrieveSubAccountNumberFromDbByAccountNumber, quote them into an SQL IN list, then
 * run a plain Statement over the client routing and client object tables; one returns skill set
 * ids mapped to titles, the other only titles filtered by interaction type. Both return null when
 * no sub-accounts are found, and otherwise return whatever rows were read before any database
 * error, after logging it.
 */
package com.cs.tools.manageSkills.services;

import com.cs.tools.manageAccounts.services.RetrieveSubAccountNumberFromDbByAccountNumber;

import common.util.DBAccess;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class SkillDetail {

	/**
	 * Logs under the package name of RetrieveSubAccountNumberFromDbByAccountNumber, not this
	 * class's own package.
	 */
	private static Logger mLogger = Logger.getLogger(RetrieveSubAccountNumberFromDbByAccountNumber.class.getPackage().getName());

	/**
	 * Returns skill set id to title for each skill set routed to any sub-account of the pin; a
	 * null or empty pin skips the lookup and returns null.
	 */
	public HashMap<String,String> getSkillsByUniquepin(String lUniquepin)
	{

		HashMap<String,String> lSkillMap = new HashMap<String,String>();

		Connection lConnection = null;
		Statement lStatement = null;
		ResultSet lResultSet = null;
		StringBuilder subaccountListForQuery = null;
		
		ArrayList<String> subAccountNumberArrayList = null;
		
		try{
			// Skipping the lookup leaves the list null, which the next check turns into a null
			// return.
			if(lUniquepin != null && !"".equals(lUniquepin)){
				RetrieveSubAccountNumberFromDbByAccountNumber rsab = new RetrieveSubAccountNumberFromDbByAccountNumber();
				subAccountNumberArrayList = rsab.getSubAccountNumbersByUniquepin(lUniquepin);
			}
			
			if(subAccountNumberArrayList != null && subAccountNumberArrayList.size() > 0){
				subaccountListForQuery = new StringBuilder();
				for(int i = 0; i < subAccountNumberArrayList.size();i++){
					
					// Each number is wrapped in single quotes and followed by a comma; for
					// ["A1","B2"] the list becomes 'A1','B2','' once the empty literal is added.
					subaccountListForQuery.append("'"+subAccountNumberArrayList.get(i)+"',");
				}
				// empty literal closes the list after the trailing comma
				subaccountListForQuery.append("''");
				mLogger.info("final subaccountListForQuery is : " + subaccountListForQuery);
			}
			else{
				return null;
			}
		}
		catch(Exception e){
			mLogger.error("Exception while getting the subAccountNumber list:: " + e.getMessage());
			e.printStackTrace();
		}
		
		try{
		lConnection = DBAccess.getConnection();

		lStatement = lConnection.createStatement();
		
		// Joins routing to client objects by clientobjid and to skillset by skillsetid, so only
		// skill sets that some routing row for these sub-accounts points at are returned; distinct
		// drops repeated id and title pairs.
		String query="select distinct cs.title as skilltitle,cs.skillsetid  from clientmap.clientrouting cr inner join clientmap.clientobjects co on cr.clientobjid=co.clientobjid inner join contactmanagementsystem.skillset cs on cr.skillsetid = cs.skillsetid  where co.subaccountnumber in ( "+subaccountListForQuery+")";

		lResultSet = lStatement.executeQuery(query);

		while(lResultSet.next()){

				mLogger.info("skilltitle: " + lResultSet.getString("skilltitle"));
				mLogger.info("skillsetid: " + lResultSet.getString("skillsetid"));
				String skilltitle = lResultSet.getString("skilltitle");
				String skillSetId = lResultSet.getString("skillsetid");
				
				mLogger.info("skilltitle :" + skilltitle+" skillSetId :"+skillSetId);
				// A row is skipped when its trimmed id is already a key, so the first title read
				// for an id is kept.
				if(!lSkillMap.containsKey(skillSetId.trim())){
					lSkillMap.put(skillSetId, skilltitle);
				}
			}
		
		mLogger.info("skillDetails HashMap: "+ lSkillMap.size());

		}catch (Exception e) {
			mLogger.error("Exception while getting the skillTitle and also skillSetId:: " + e.getMessage());
			e.printStackTrace();
		}finally{

			// Each close has its own try so that a failure closing one resource does not skip
			// closing the others.
			try{
				DBAccess.closeStatement(lStatement);
			}catch(Exception exception){
				mLogger.error("Exception while closing the statement : " + exception.getMessage());
				exception.printStackTrace();
			}

			try{
				DBAccess.closeResultSet(lResultSet);
			}catch(Exception exception){
				mLogger.error("Exception :: while closing the ResultSet" + exception.getMessage());
				exception.printStackTrace();
			}

			try{
				DBAccess.closeDBConnection(lConnection);
			}catch(Exception e){
				mLogger.error("Exception while closing the DBConnection :: " + e.getMessage());
				e.printStackTrace();
			}
		}

		return lSkillMap;

	}

	// Skill titles of the sub-accounts, filtered by interaction type
	public ArrayList<String> getSkillsByUniquepinAndInteractionType(String lUniquepin,String lInteractionType)
	{
		Connection lConnection = null;
		Statement lStatement = null;
		ResultSet lResultSet = null;
		StringBuilder subaccountListForQuery = null;
		StringBuilder interactionTypeIdListForQuery = new StringBuilder();
		RetrieveSubAccountNumberFromDbByAccountNumber rsab = new RetrieveSubAccountNumberFromDbByAccountNumber();
		// The lookup runs before any check, so unlike getSkillsByUniquepin the pin is passed on
		// even when null or empty.
		ArrayList<String> subAccountNumberArrayList = rsab.getSubAccountNumbersByUniquepin(lUniquepin);
		ArrayList<String> skillDetails = new ArrayList<String>();

		if(subAccountNumberArrayList != null && subAccountNumberArrayList.size() > 0){
			subaccountListForQuery = new StringBuilder();
			for(int i = 0; i < subAccountNumberArrayList.size();i++){				
				subaccountListForQuery.append("'"+subAccountNumberArrayList.get(i)+"',");
			}			
			subaccountListForQuery.append("''");
			mLogger.info("final subaccountListForQuery is : " + subaccountListForQuery);

			try{
				mLogger.info("lInteractionType:::: : "+lInteractionType);

				lConnection = DBAccess.getConnection();
				lStatement = lConnection.createStatement();

				// Only "eventtotalk", in any letter case, fills the interaction type list, with
				// five fixed ids; for any other value the list stays empty.
				if(lInteractionType != null && !lInteractionType.equals("") && lInteractionType.equalsIgnoreCase("eventtotalk")){	
					mLogger.info("Retrieving the interactiontypeids for AR:::: : ");
					interactionTypeIdListForQuery.append("'8333d8c0-e22a-4e32-9bf5-0f578461823e',");
					interactionTypeIdListForQuery.append("'56453114-8023-4612-a4c4-bb8184d5bfdd',");
					interactionTypeIdListForQuery.append("'b3485731-3c4e-4eeb-a15e-c5bc41286205',");
					interactionTypeIdListForQuery.append("'84d52042-cc6d-4df8-acf4-1ecc278f790e',");
					interactionTypeIdListForQuery.append("'a7359531-3e43-4da1-be98-5a1392638e42',");
					// The trailing comma after the last id is removed here, whereas the
					// sub-account list keeps its comma and closes with an empty literal instead.
					int indexOfLastComma = interactionTypeIdListForQuery.lastIndexOf(",");
					interactionTypeIdListForQuery.deleteCharAt(indexOfLastComma);
				}
				mLogger.info(" interactionTypeIdListForQuery =  "+interactionTypeIdListForQuery);

				// Selects routing titles, not skillset titles, limited to client objects that
				// match both the sub-accounts and the listed interaction types.
				String query="select distinct cr.title as skilltitle from clientmap.clientrouting cr inner join clientmap.clientobjects co on cr.clientobjid=co.clientobjid "
						+ "where co.subaccountnumber in ( "+subaccountListForQuery+") and co.interactiontypeid in ( "+interactionTypeIdListForQuery+")";
				mLogger.info(" query created =  "+query);
				lResultSet = lStatement.executeQuery(query);

				while(lResultSet.next()){
					mLogger.info("skilltitle: " + lResultSet.getString("skilltitle"));
					String skilltitle = lResultSet.getString("skilltitle");
					// Titles are trimmed and kept once each in the order first read, so the list
					// has no duplicates after trimming.
					if(!skillDetails.contains(skilltitle.trim())){
						skillDetails.add(skilltitle.trim());
					}
				}
				mLogger.info("skillDetails arraylist: "+skillDetails);

			}catch (Exception e) {
				// The error is only logged; the method still returns the titles gathered so far.
				mLogger.error("Exception :: " + e.getMessage());
			}
			finally{
				try{
					DBAccess.closeStatement(lStatement);
				}catch(Exception exception){
					mLogger.error("Exception :: while closing the statement" + exception.getMessage());
					exception.printStackTrace();
				}
				try{
					DBAccess.closeResultSet(lResultSet);
				}catch(Exception exception){
					mLogger.error("Exception :: while closing the ResultSet" + exception.getMessage());
					exception.printStackTrace();
				}
				try{
					DBAccess.closeDBConnection(lConnection);
				}catch(Exception e){
					mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
					e.printStackTrace();
				}
			}
		}
		else{
			return null;
		}
		return skillDetails;
	}

}
