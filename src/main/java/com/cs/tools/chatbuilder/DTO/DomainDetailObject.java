/*
 * Describes one domain entry with a name, directory, active flag and sub-account number, each
 * starting from a default so a new object is usable before any setter runs.
 */
package com.cs.tools.chatbuilder.DTO;

public class DomainDetailObject {
    
    private String domainName = "";
    private String guidirectory = "generic";
    private Boolean activeStatus = true;
    private String subAccountNumber = "";
    
    public String getDomainName() {
	return domainName;
    }
    public void setDomainName(String domainName) {
	this.domainName = domainName;
    }
    public String getGuidirectory() {
	return guidirectory;
    }
    public void setGuidirectory(String guidirectory) {
	this.guidirectory = guidirectory;
    }
    /**
     * Returns the flag as the text "true" or "false"; if setActiveStatus was given null, this call
     * throws NullPointerException.
     */
    public String getActiveStatus() {
	return activeStatus.toString();
    }
    public void setActiveStatus(Boolean activeStatus) {
	this.activeStatus = activeStatus;
    }
    public String getSubAccountNumber() {
	return subAccountNumber;
    }
    public void setSubAccountNumber(String subAccountNumber) {
	this.subAccountNumber = subAccountNumber;
    }

}
