/*
 * Holds one client parameter value together with its type, client, object and parameter ids, plus
 * an optional map of further parameters, all set and read through plain accessors.
 */
package com.cs.tools.chatbuilder.DTO;

import java.util.HashMap;

public class ClientparametersObject {
    private int paramtypeid;
    private String value;
    private int clientid;
    private int clientobjid;
    private int clientparamid;
    /**
     * Declared as a raw HashMap, so keys and values come back typed as Object and callers must
     * cast what they read; it stays null until set.
     */
    private HashMap clientParameterMap;
    
    
	public int getParamtypeid() {
		return paramtypeid;
	}
	public void setParamtypeid(int paramtypeid) {
		this.paramtypeid = paramtypeid;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public int getClientid() {
		return clientid;
	}
	public void setClientid(int clientid) {
		this.clientid = clientid;
	}
	public int getClientobjid() {
		return clientobjid;
	}
	public void setClientobjid(int clientobjid) {
		this.clientobjid = clientobjid;
	}
	public int getClientparamid() {
		return clientparamid;
	}
	public void setClientparamid(int clientparamid) {
		this.clientparamid = clientparamid;
	}
        
        
         public HashMap getClientParameterMap() {
           return clientParameterMap;
         }
        
         public void setClientParameterMap(HashMap clientParameterMap) {
           this.clientParameterMap = clientParameterMap;
         }

}
