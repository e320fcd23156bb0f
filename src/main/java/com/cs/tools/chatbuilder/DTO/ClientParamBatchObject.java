/*
 * Holds one parameter row: an int type id, a title, a sub-rule type id kept as text and a color
 * value, each set and read through plain accessors.
 */
package com.cs.tools.chatbuilder.DTO;

public class ClientParamBatchObject {
	private int paramTypeId;
	private String paramTitle;
	private String subRuleTypeId;
	private String colorValue;

	public int getParamTypeId() {
		return paramTypeId;
	}

	public void setParamTypeId(int paramTypeId) {
		this.paramTypeId = paramTypeId;
	}

	public String getParamTitle() {
		return paramTitle;
	}

	public void setParamTitle(String paramTitle) {
		this.paramTitle = paramTitle;
	}

	public String getSubRuleTypeId() {
		return subRuleTypeId;
	}

	public void setSubRuleTypeId(String subRuleTypeId) {
		this.subRuleTypeId = subRuleTypeId;
	}

	public String getColorValue() {
		return colorValue;
	}

	/**
	 * The color string is stored exactly as given; no format or null check is made here.
	 */
	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}
}
