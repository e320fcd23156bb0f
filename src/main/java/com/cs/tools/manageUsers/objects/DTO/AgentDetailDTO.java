package com.cs.tools.manageUsers.objects.DTO;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Agent row from contactmanagementsystem.people plus its skills; AgentDetailUtil fills the skill
 * maps, all keyed by the skill title.
 */
public class AgentDetailDTO implements Serializable , Cloneable {
	
	private String peopleid 		= null;
	private String firstName 		= null;
	private String lastName 		= null;
	private String uniquepin 		= null;
	private String loginMailId		= null;
	/**
	 * Raw map from skill title to skill level as text; AgentDetailUtil only puts entries where
	 * both are non-empty.
	 */
	private HashMap  skillDetail	= null;
	private String displayFormatName 	= null;
	private String gtalkid		 		= null;
	private String activationFlag		= null;
	/**
	 * Skill title to skillsetid, filled under the same keys as skillDetail.
	 */
	private HashMap<String, String> skillIDMap      = null;
	private HashMap<String, String> skillOption     = null;
	/**
	 * Skill title to description text; the description itself may be null.
	 */
	private HashMap skillDescription = null;
	public HashMap getSkillDescription() {
		return skillDescription;
	}

	public void setSkillDescription(HashMap skillDescription) {
		this.skillDescription = skillDescription;
	}

	public String getGtalkid() {
		return gtalkid;
	}

	public void setGtalkid(String gtalkid) {
		this.gtalkid = gtalkid;
	}

	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @param firstName the firstName to set
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * @param lastName the lastName to set
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @return the uniquepin
	 */
	public String getUniquepin() {
		return uniquepin;
	}

	/**
	 * @param uniquepin the uniquepin to set
	 */
	public void setUniquepin(String uniquepin) {
		this.uniquepin = uniquepin;
	}

	/**
	 * @return the loginMailId
	 */
	public String getLoginMailId() {
		return loginMailId;
	}

	/**
	 * @param loginMailId the loginMailId to set
	 */
	public void setLoginMailId(String loginMailId) {
		this.loginMailId = loginMailId;
	}
	
	public String toString() {
		// Prints the skillDetail map (or "null" if unset) and never the peopleid or pin.
		return "AgentDetailDTO -> "+ this.getFirstName()+" : "+this.getLastName()+" : "+this.getLoginMailId()+":"+this.getSkillDetail();
	}

	public String getPeopleid() {
		return peopleid;
	}

	public void setPeopleid(String peopleid) {
		this.peopleid = peopleid;
	}

	/**
	 * @return the skillDetail
	 */
	public HashMap getSkillDetail() {
		return skillDetail;
	}

	/**
	 * @param skillDetail the skillDetail to set
	 */
	public void setSkillDetail(HashMap skillDetail) {
		this.skillDetail = skillDetail;
	}

	public String getActivationFlag() {
		return activationFlag;
	}

	public void setActivationFlag(String activationFlag) {
		this.activationFlag = activationFlag;
	}

	/**
	 * @return the displayFormatName
	 */
	public String getDisplayFormatName() {
		return displayFormatName;
	}

	/**
	 * @param displayFormatName the displayFormatName to set
	 */
	public void setDisplayFormatName(String displayFormatName) {
		this.displayFormatName = displayFormatName;
	}
	
	/**
	 * @return the skillIDMap
	 */
	public HashMap<String, String> getSkillIDMap() {
		return skillIDMap;
	}
	/**
	 * @param skillIDMap the skillIDMap to set
	 */
	public void setSkillIDMap(HashMap<String, String> skillIDMap) {
		this.skillIDMap = skillIDMap;
	}

	/**
	 * @return the skillOption
	 */
	public HashMap<String, String> getSkillOption() {
		return skillOption;
	}

	/**
	 * @param skillOption the skillOption to set
	 */
	public void setSkillOption(HashMap<String, String> skillOption) {
		this.skillOption = skillOption;
	}
}
