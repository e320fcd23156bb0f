/*
 * Holds one routing entry: a title, client and route type ids, an object id and a skill set type
 * id kept as text.
 */
package com.cs.tools.chatbuilder.DTO;

public class ClientRoutingObject {
	private String title;
	private int clientid;
	private int routetypeid;
	private int clientobjid;
	/**
	 * The field name starts with an upper-case letter, but the accessors are getSkillsettypeid and
	 * setSkillsettypeid, so bean tooling sees the property as skillsettypeid.
	 */
	private String Skillsettypeid;
	
		
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getClientid() {
		return clientid;
	}
	public void setClientid(int clientid) {
		this.clientid = clientid;
	}
	public int getRoutetypeid() {
		return routetypeid;
	}
	public void setRoutetypeid(int routetypeid) {
		this.routetypeid = routetypeid;
	}
	public int getClientobjid() {
		return clientobjid;
	}
	public void setClientobjid(int clientobjid) {
		this.clientobjid = clientobjid;
	}
        
    public String getSkillsettypeid() {
        return Skillsettypeid;
    }
    public void setSkillsettypeid(String skillsettypeid) {
        Skillsettypeid = skillsettypeid;
    }
	
	
}
