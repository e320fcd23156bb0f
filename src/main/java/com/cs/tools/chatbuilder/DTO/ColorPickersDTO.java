package com.cs.tools.chatbuilder.DTO;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The explicit serialVersionUID of 1L keeps serialized forms compatible across recompiles only
 * while it stays unchanged and the fields stay compatible.
 */
public class ColorPickersDTO implements Serializable
{
  private static final long              	serialVersionUID 					= 1L;
  /**
   * Every field, ids included, is a String that starts null, so callers must null-check and parse
   * ids themselves.
   */
  private String              				ruleDetailId             			= null;
  private String              				ruleId                  			= null;
  private String              				subRuleTypeId              			= null;
  private String              				value              					= null;
  private String              				ruleTypeId                  		= null;
  private String              				ruleGroupId             			= null;
  private String              				rulePath                			= null;
  /**
   * Unlike the int clientobjid in other DTOs, the client and object ids here are Strings, so
   * converting between these types needs explicit parsing.
   */
  private String              				clientObjId                			= null;
  private String              				clientId                			= null;
  private String              				subAccountNumber              		= null;
  /**
   * Starts null, not empty, so callers must null-check before doing a lookup.
   */
  private HashMap<String,String>            colorPickersMap              	  	= null;
  
  
  public String getRuleDetailId() {
  	return ruleDetailId;
  }
  /**
	 * @param ruleDetailId the ruleDetailId to set
	 */
  public void setRuleDetailId(String ruleDetailId) {
  	this.ruleDetailId = ruleDetailId;
  }
  /**
	 * @return the ruleId
	 */
  public String getRuleId() {
  	return ruleId;
  }
  /**
	 * @param ruleId the ruleId to set
	 */
  public void setRuleId(String ruleId) {
  	this.ruleId = ruleId;
  }
  /**
	 * @return the subRuleTypeId
	 */
  public String getSubRuleTypeId() {
  	return subRuleTypeId;
  }
  /**
	 * @param subRuleTypeId the subRuleTypeId to set
	 */
  public void setSubRuleTypeId(String subRuleTypeId) {
  	this.subRuleTypeId = subRuleTypeId;
  }
  /**
	 * @return the value
	 */
  public String getValue() {
  	return value;
  }
  /**
	 * @param value the value to set
	 */
  public void setValue(String value) {
  	this.value = value;
  }
  /**
	 * @return the ruleTypeId
	 */
  public String getRuleTypeId() {
  	return ruleTypeId;
  }
  /**
	 * @param ruleTypeId the ruleTypeId to set
	 */
  public void setRuleTypeId(String ruleTypeId) {
  	this.ruleTypeId = ruleTypeId;
  }
	/**
	 * @return the ruleGroupId
	 */
  public String getRuleGroupId() {
  	return ruleGroupId;
  }
	/**
	 * @param ruleGroupId the ruleGroupId to set
	 */
  public void setRuleGroupId(String ruleGroupId) {
  	this.ruleGroupId = ruleGroupId;
  }
  /**
	 * @return the rulePath
	 */
  public String getRulePath() {
  	return rulePath;
  }
  /**
	 * @param rulePath the rulePath to set
	 */
  public void setRulePath(String rulePath) {
  	this.rulePath = rulePath;
  }
	/**
	 * @return the clientObjId
	 */
  public String getClientObjId() {
  	return clientObjId;
  }
	/**
	 * @param clientObjId the clientObjId to set
	 */
  public void setClientObjId(String clientObjId) {
  	this.clientObjId = clientObjId;
  }
  public String getClientId() {
  	return clientId;
  }
  
  public void setClientId(String pClientId) {
  	clientId = pClientId;
  }
  
  public String getSubAccountNumber() {
  	return subAccountNumber;
  }
  
  public void setSubAccountNumber(String pSubAccountNumber) {
  	subAccountNumber = pSubAccountNumber;
  }
  
  /**
   * Returns the stored map itself, so changes made through the returned reference are visible in
   * this object.
   */
  public HashMap<String,String> getColorPickersMap() {
  	return colorPickersMap;
  }
  
  /**
   * Keeps the reference passed in, so later changes the caller makes to that map show through
   * here.
   */
  public void setColorPickersMap(HashMap<String,String> pColorPickersMap) {
	  colorPickersMap = pColorPickersMap;
  }

  
}
