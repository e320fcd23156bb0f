/*
 * Mutable holder that ResetPassword fills from a login and a new password, then reads back in
 * createAccount(bean). Every field is public and starts as an empty string, so an unset field
 * reads as "" while a setter may still store null.
 */
package com.cs.tools.forgotPassword.resetpassword;

public class ResetPasswordBean {
	public String clientLoginId = "";
	public String newClientLoginId = "";
	public String mailId = "";
	public String brandCode = "";
	public String clientLoginPassword = "";

	public String getClientLoginPassword() {
		return clientLoginPassword;
	}
	public void setClientLoginPassword(String clientLoginPassword) {
		this.clientLoginPassword = clientLoginPassword;
	}
	public String brandDomain = "";
	
	/**
	 * In ResetPassword this holds the account number found for the login, not the login itself.
	 */
	public String getClientLoginId() {
		return clientLoginId;
	}
	public void setClientLoginId(String clientLoginId) {
		this.clientLoginId = clientLoginId;
	}
	
	public String getNewClientLoginId() {
		return newClientLoginId;
	}
	public void setNewClientLoginId(String newClientLoginId) {
		this.newClientLoginId = newClientLoginId;
	}
	public String getMailId() {
		return mailId;
	}
	public void setMailId(String mailId) {
		this.mailId = mailId;
	}
	public String getBrandCode() {
		return brandCode;
	}
	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}
	public String getBrandDomain() {
		return brandDomain;
	}
	public void setBrandDomain(String brandDomain) {
		this.brandDomain = brandDomain;
	}	
}
