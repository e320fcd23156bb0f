/*
 * Holds one client's identifiers and settings as plain mutable fields, filled through setters and
 * read through getters that do no checking or conversion.
 */
package com.cs.tools.chatbuilder.DTO;

public class ChatBuilderObject {
	
	/**
	 * These fields have package access, so classes in this package can read and write them
	 * directly without the accessors; unset ints stay 0 and unset strings stay null.
	 */
	int lClientId;
    String lDomainname;
    String  lSubAccountnumber;
    String lClientGuiDirectory;
    int lClientObjId;
    
    public int getClientid() {
		return lClientId;
	}
    
	public void setClientid(int pClientid) {
		lClientId = pClientid;
	}
	
	public String getGuidirectory() {
		return lClientGuiDirectory;
	}
	
	public void setGuidirectory(String pGuidirectory) {
		lClientGuiDirectory = pGuidirectory;
	}
	
	public String getDomainname() {
		return lDomainname;
	}
	
	public void setDomainname(String pdomainname) {
		lDomainname = pdomainname;
	}
	
	public String getSubAccountnumber() {
		return lSubAccountnumber;
	}
	
	public void setSubAccountnumber(String pSubAccountnumber) {
		lSubAccountnumber = pSubAccountnumber;
	}
	
	public int getClientObjid() {
		return lClientObjId;
	}
	
	public void setClientObjid(int pClientObjid) {
		lClientObjId = pClientObjid;
	}
    
       
    
}
