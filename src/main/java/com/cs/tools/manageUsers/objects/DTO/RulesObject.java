/*
 * Holds one rule's settings as mutable strings plus one untyped map, with no validation or derived
 * values: each getter returns exactly what its setter last stored, or null if never set. Several
 * values sit beside a matching rule type id, such as pauseDuration with pausedurationruletypeid
 * and i8ldialingflag with i8lruletypeid, but nothing here links the pairs. Unlike the other DTO
 * classes in this package it implements neither Serializable nor Cloneable.
 */
package com.cs.tools.manageUsers.objects.DTO;

import java.util.HashMap;

public class RulesObject {

	private String callRuleTypeId;
	private String formRuleTypeId;
	private String subRuleTypeId;
	private String rulePath;
	private String clientObjId;
	private String value;
	/**
	 * Kept separately from subRuleIdAndValueMap; setting either never updates the other, so a
	 * caller filling both must keep them consistent.
	 */
	private String subRuleAndValue;
	/**
	 * Raw HashMap, so keys and values are unchecked Objects that callers must cast; the getter
	 * returns the stored reference, so changes made through it show in this object.
	 */
	private HashMap  subRuleIdAndValueMap;
	private String scheduleEventId;
	private String scheduleEvent;
	private String i8ldialingflag;
	
	/**
	 * Held as text, not a number; no parsing or range check happens here, so any conversion and
	 * its failure belong to the caller.
	 */
	private String pauseDuration;
	
	private String i8lruletypeid;
	private String pausedurationruletypeid;
	
	/**
	 * f8disabled and its two type ids are three independent fields; nothing checks that they are
	 * set together.
	 */
	private String f8disabled;
	private String f8disableruletypeid;
	private String f8disablesubruletypeid;
	
	
	public String getF8disablesubruletypeid() {
		return f8disablesubruletypeid;
	}

	public void setF8disablesubruletypeid(String f8disablesubruletypeid) {
		this.f8disablesubruletypeid = f8disablesubruletypeid;
	}

	public String getF8disableruletypeid() {
		return f8disableruletypeid;
	}

	public void setF8disableruletypeid(String f8disableruletypeid) {
		this.f8disableruletypeid = f8disableruletypeid;
	}

	public String getF8disabled() {
		return f8disabled;
	}

	public void setF8disabled(String f8disabled) {
		this.f8disabled = f8disabled;
	}

	public String getI8lruletypeid() {
		return i8lruletypeid;
	}

	public void setI8lruletypeid(String i8lruletypeid) {
		this.i8lruletypeid = i8lruletypeid;
	}

	public String getPausedurationruletypeid() {
		return pausedurationruletypeid;
	}

	public void setPausedurationruletypeid(String pausedurationruletypeid) {
		this.pausedurationruletypeid = pausedurationruletypeid;
	}

	public String getI8ldialingflag() {
		return i8ldialingflag;
	}

	public void setI8ldialingflag(String i8ldialingflag) {
		this.i8ldialingflag = i8ldialingflag;
	}

	public String getPauseDuration() {
		return pauseDuration;
	}

	public void setPauseDuration(String pauseDuration) {
		this.pauseDuration = pauseDuration;
	}

	public String getSubRuleAndValue() {
		return subRuleAndValue;
	}

	public void setSubRuleAndValue(String subRuleAndValue) {
		this.subRuleAndValue = subRuleAndValue;
	}

	public String getSubRuleTypeId() {
		return subRuleTypeId;
	}

	public void setSubRuleTypeId(String subRuleTypeId) {
		this.subRuleTypeId = subRuleTypeId;
	}

	public String getRulePath() {
		return rulePath;
	}

	public void setRulePath(String rulePath) {
		this.rulePath = rulePath;
	}

	public String getClientObjId() {
		return clientObjId;
	}

	public void setClientObjId(String clientObjId) {
		this.clientObjId = clientObjId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCallRuleTypeId() {
		return callRuleTypeId;
	}

	public void setCallRuleTypeId(String callRuleTypeId) {
		this.callRuleTypeId = callRuleTypeId;
	}

	public String getFormRuleTypeId() {
		return formRuleTypeId;
	}

	public void setFormRuleTypeId(String formRuleTypeId) {
		this.formRuleTypeId = formRuleTypeId;
	}

	public HashMap getSubRuleIdAndValueMap() {
		return subRuleIdAndValueMap;
	}

	public void setSubRuleIdAndValueMap(HashMap subRuleIdAndValueMap) {
		this.subRuleIdAndValueMap = subRuleIdAndValueMap;
	}

	public String getScheduleEventId() {
		return scheduleEventId;
	}

	public void setScheduleEventId(String scheduleEventId) {
		this.scheduleEventId = scheduleEventId;
	}

	public String getScheduleEvent() {
		return scheduleEvent;
	}

	public void setScheduleEvent(String scheduleEvent) {
		this.scheduleEvent = scheduleEvent;
	}

}
