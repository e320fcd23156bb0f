/*
 * Reads people and their skills from the contactmanagementsystem schema and changes a person's
 * activation flag, each call taking its own DBAccess connection and closing it before returning.
 * getAllagentDetailsForUniquePin runs two queries in sequence: first the non-deleted people with a
 * pin, then each one's skill rows, folded into three maps on its AgentDetailDTO.
 * changeActivationFlag parses a JSON string and reports whether any row changed.
 */
package com.cs.tools.manageUsers.services;

import com.cs.tools.manageUsers.objects.DTO.AgentDetailDTO;

import common.util.BusinessException;
import common.util.DBAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class AgentDetailUtil {
	/**
	 * Static but assigned in the constructor, so each new instance resets it for all, and it stays
	 * null until an instance has been built.
	 */
	private static Logger mLogger  = null;	
	private static ResourceBundle rsb = null;

	/**
	 *Constructor for the AgentDetailUtil object
	 */
	public AgentDetailUtil() {
		this.mLogger  = Logger.getLogger(AgentDetailUtil.class.getPackage().getName());
		this.rsb = ResourceBundle.getBundle("sql");
	}


	/**
	 * Gets the allagentDetailsForUniquePin attribute of the AgentDetailUtil  object
	 *
	 @return   The allagentDetailsForUniquePin value
	* @exception BusinessException  BusinessException
	 */	
	public ArrayList getAllagentDetailsForUniquePin(String uniquepin) throws BusinessException {

		AgentDetailDTO lAgentDetailDTO = null;
		ArrayList lAgentDetailDTOList = new ArrayList();
		String loginMailId = null;
		String lskillSet = null;
		String lskillLevel = null;
		Connection con =null;
		PreparedStatement skillPst = null;
		PreparedStatement pst = null;
		ResultSet lResultSet = null;
		String query = null;
		String sqlQuery = null;
		HashMap skillDetail = null;
		HashMap <String,String>skill_IdMap = null;
		HashMap hSkillDescription=null;
		String peopleid = null;
	
		try {
			
			// The pin is compared case-insensitively, so AB12 matches stored ab12 and Ab12; rows
			// come sorted by lowercased first name and the returned list keeps that order.
			query = "select cp.peopleid,cp.firstname, cp.lastname, cp.uniquepin, cp.login , cp.deleteflag,cp.gtalkid,cp.activationflag from contactmanagementsystem.people cp where lower( uniquepin )=lower( ? ) order by lower(cp.firstname)";
			
			mLogger.info("AgentDetailUtil : getAllagentDetailsForUniquePin :query:........"+query);
			
			con = DBAccess.getConnection();
			pst = con.prepareStatement(query);
			pst.setString(1, uniquepin);
			lResultSet = pst.executeQuery();
			
			while(lResultSet.next()){
				// Deleted rows are skipped; getBoolean returns false for SQL NULL, so a person
				// with no deleteflag value is kept.
				Boolean flag =lResultSet.getBoolean("deleteflag");
				if(!flag){

					lAgentDetailDTO = new AgentDetailDTO();
					lAgentDetailDTO.setPeopleid(lResultSet.getString("peopleid"));
					lAgentDetailDTO.setFirstName(lResultSet.getString("firstname"));
					lAgentDetailDTO.setLastName(lResultSet.getString("lastname"));
					lAgentDetailDTO.setUniquepin(lResultSet.getString("uniquepin"));
					lAgentDetailDTO.setGtalkid(lResultSet.getString("gtalkid"));
					lAgentDetailDTO.setActivationFlag(lResultSet.getString("activationflag"));

					// An empty or null login leaves loginMailId at null, so callers see null in
					// both cases.
					loginMailId = lResultSet.getString("login");
					if(loginMailId != null && !loginMailId.isEmpty()){
						lAgentDetailDTO.setLoginMailId(loginMailId);
					}
					
					lAgentDetailDTOList.add(lAgentDetailDTO);
				}			
			}
			
			mLogger.info("getAllagentDetailsForUniquePin:..........."+lAgentDetailDTOList.size());
			
			Iterator it = lAgentDetailDTOList.iterator();

			// Prepared once and reused for every agent with only peopleid changing; if no live
			// person was found the loop never runs and an empty list is returned.
			query = "select ps.skillsetid, ps.login,ss.title as skillSet ,ss.description , ps.skilllevel as skillLevel from contactmanagementsystem.peopleskillset ps inner join contactmanagementsystem.skillset ss on ss.skillsetid = ps.skillsetid where ps.peopleid = ?";
			skillPst = con.prepareStatement(query);

			while(it.hasNext()){
				
				lAgentDetailDTO = (AgentDetailDTO)it.next();
				
				peopleid =lAgentDetailDTO.getPeopleid() ;

				skillDetail = new HashMap();
				skill_IdMap = new HashMap();
				hSkillDescription = new HashMap();
				mLogger.info("Query to print skills:::"+query+" : peopleid="+peopleid);

				skillPst.setString(1, peopleid);
				lResultSet = skillPst.executeQuery();
				
				try{
				while(lResultSet.next()){
					
					lskillSet = lResultSet.getString("skillSet") ;
					   String sDescription= lResultSet.getString("description");
					lskillLevel = lResultSet.getString("skillLevel") ;
					String lSkillSetID = lResultSet.getString("skillsetid");
					
					// All three maps are keyed by skill title; rows with an empty title or level
					// are logged but not stored, and a repeated title overwrites: rows (Sales, 3,
					// id 7) then (Sales, 5, id 9) leave Sales mapped to 5 and 9.
					if(lskillSet != null && !lskillSet.isEmpty() && lskillLevel != null && !lskillLevel.isEmpty() ){
						skillDetail.put(lskillSet, lskillLevel);
						skill_IdMap.put(lskillSet, lSkillSetID);
						hSkillDescription.put(lskillSet, sDescription);
					}
					mLogger.info(lskillSet+"####"+sDescription+"####"+lskillLevel+"####"+lSkillSetID);
				}
							
				lAgentDetailDTO.setSkillDetail(skillDetail);
				lAgentDetailDTO.setSkillIDMap(skill_IdMap);
				lAgentDetailDTO.setSkillDescription(hSkillDescription);
				skillDetail = null;
				skill_IdMap = null;
				hSkillDescription=null;
				}
				catch(Exception e){
					// Rethrown so the outer handler wraps it, after the inner finally closes this
					// agent's result set.
					e.printStackTrace();
					mLogger.info("Exception from inner while loop ");
					throw e;
				}
				finally{
					DBAccess.closeResultSet(lResultSet);
					}
			}
		
		}catch (Exception ex) {
			ex.printStackTrace();
			mLogger.info("getAllagentDetailsForUniquePin :Exception occurred....");
			// Every failure reaches the caller as a BusinessException with the original message
			// and stack trace; no partial list is returned.
			throw new BusinessException(ex.toString(), ex.getStackTrace());
		}finally{
			DBAccess.closeResultSet(lResultSet);
			DBAccess.closeStatement(pst);
			DBAccess.closeStatement(skillPst);
			DBAccess.closeDBConnection(con);
		}
		return lAgentDetailDTOList;
	}
	
	
	/**
	 * Expects JSON with status, emailid and uniquepin keys; status equal, ignoring case, to
	 * Activate stores 't', and to Deactivate stores 'f'. Returns true only if the update changed
	 * at least one row; no match, bad JSON, a missing status or any other exception give false,
	 * logged and never thrown.
	 */
	public Boolean changeActivationFlag(String status) {
		ObjectMapper mapper = new ObjectMapper();
		Boolean flag=false;
		Connection con = null;
		PreparedStatement st = null;
		int lResultSet =0;
		String query =null;
		try{
			mLogger.info("the string is :"+status);
			HashMap details = mapper.readValue(status, HashMap.class);
			mLogger.info("the value in hash map is :"+details);
			String aFlag = "t";
			con = DBAccess.getConnection();
			String flagStatus =(String) details.get("status");
			if(flagStatus.equalsIgnoreCase("Activate")){
				query = "update contactmanagementsystem.people set activationflag='"+aFlag+"' where lower(login)=lower(?) and uniquepin=(?)";
			}
			else if(flagStatus.equalsIgnoreCase("Deactivate")){
				aFlag ="f";
				query =  "update contactmanagementsystem.people set activationflag='"+aFlag+"' where lower(login)=lower(?) and uniquepin=(?)";
			}
			mLogger.info("the query is :"+query);
			st = con.prepareStatement(query);
			// The email and the stored login are both lower-cased in SQL, so case does not matter;
			// the pin is compared exactly.
			st.setString(1, (String)details.get("emailid"));
			st.setString(2, (String)details.get("uniquepin"));
			lResultSet = st.executeUpdate();
			if(lResultSet >0){
				flag = true;
			}		 
		}catch(Exception e){
			e.printStackTrace();
			mLogger.log(Level.ERROR, "Exception has occurred.", e);
			mLogger.info("getAllagentDetailsForUniquePin :Exception occurred....");
			
		}finally{
			DBAccess.closeStatement(st);
			DBAccess.closeDBConnection(con);
		}
		return flag;
	}
}
