/*
 * Carries one client account record as a serializable bean: numeric ids, a sub-account number,
 * directory and domain strings, a type id kept as a string, an active flag and a pin, each behind
 * a plain getter and setter with no validation.
 */
package com.cs.tools.chatbuilder.DTO;

import java.io.Serializable;

public class ClientAccountObject implements Serializable {
    private int clientid;
    private String subaccountnumber;
    private String  guidirectory;
    private String domainname;
    private int clientobjid;
    /**
     * Held as a String although the other ids are ints, so a caller starting from a number must
     * format it before setting it.
     */
    private String interactionTypeid;
    /**
     * Defaults to false until setStatus is called; its getter is named isStatus, following bean
     * naming for boolean properties.
     */
    private boolean status;
    private String uniquePin;
    
    public String getUniquePin() {
        return uniquePin;
    }

    public void setUniquePin(String uniquePin) {
        this.uniquePin = uniquePin;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
	
    public int getClientid() {
		return clientid;
	}
    
	public void setClientid(int clientid) {
		this.clientid = clientid;
	}
	public String getSubaccountnumber() {
		return subaccountnumber;
	}
	public void setSubaccountnumber(String subaccountnumber) {
		this.subaccountnumber = subaccountnumber;
	}
	public String getGuidirectory() {
		return guidirectory;
	}
	public void setGuidirectory(String guidirectory) {
		this.guidirectory = guidirectory;
	}
	public String getDomainname() {
		return domainname;
	}
	public void setDomainname(String domainname) {
		this.domainname = domainname;
	}
	public int getClientobjid() {
		return clientobjid;
	}
	public void setClientobjid(int clientobjid) {
		this.clientobjid = clientobjid;
	}
        
        public String getInteractionTypeid() {
          return interactionTypeid;
        }
        public void setInteractionTypeid(String pInteractionTypeid) {
          this.interactionTypeid = pInteractionTypeid;
      }
       
        

	
}
