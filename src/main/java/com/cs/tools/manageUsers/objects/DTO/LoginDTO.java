/*
 * Carries one user's login record as plain strings, filled and read through getters and setters
 * with no validation; CWALoginDTO extends it with brand fields and appends them to this toString.
 * Most fields start null, but sGroupName starts as an empty string and getSubDomain turns a null
 * into an empty string, so only those two can be used without a null check.
 */
package com.cs.tools.manageUsers.objects.DTO;

import java.io.Serializable;

public class LoginDTO implements Serializable, Cloneable {
	
	private String firstName 		= null;
	private String lastName 		= null;
	private String department 		= null;
	private String uniquepin 		= null;
	private String loginMailId		= null;
	/**
	 * Stored exactly as given; nothing here hashes or masks it, and toString leaves it out.
	 */
	private String password  		= null;
	private String accountNumber	= null;
	private String subDomain		= null;
	private String subaccountNumber = null;
	private String interactionType		= null;
	private String gtalkid		= null;
	private String accountid			= null;
	private String sClientEamil  =null;
	private String sClientPassword     =null;
	private String sCC		=null;
	private String sPolingrate		=null;
	private String sLabel		=null;
	/**
	 * Starts as an empty string rather than null, so getsGroupName returns "" until a setter runs,
	 * though setsGroupName(null) still makes it null.
	 */
	private String sGroupName		="";

	public String getsGroupName() {
		return sGroupName;
	}

	public void setsGroupName(String sGroupName) {
		this.sGroupName = sGroupName;
	}

	public String getsLabel() {
		return sLabel;
	}

	public void setsLabel(String sLabel) {
		this.sLabel = sLabel;
	}

	public String getsClientEamil() {
		return sClientEamil;
	}

	public void setsClientEamil(String sClientEamil) {
		this.sClientEamil = sClientEamil;
	}

	public String getsClientPassword() {
		return sClientPassword;
	}

	public void setsClientPassword(String sClientPassword) {
		this.sClientPassword = sClientPassword;
	}

	public String getsCC() {
		return sCC;
	}

	public void setsCC(String sCC) {
		this.sCC = sCC;
	}

	public String getsPolingrate() {
		return sPolingrate;
	}

	public void setsPolingrate(String sPolingrate) {
		this.sPolingrate = sPolingrate;
	}

	public String getCreatorLoginMailId() {
		return creatorLoginMailId;
	}

	public void setCreatorLoginMailId(String creatorLoginMailId) {
		this.creatorLoginMailId = creatorLoginMailId;
	}

	/**
	 * Declared below its accessors; field order does not matter in Java, so it behaves like the
	 * fields above and starts null.
	 */
	private String creatorLoginMailId		= null;

	public String getGtalkid() {
		return gtalkid;
	}

	public void setGtalkid(String gtalkid) {
		this.gtalkid = gtalkid;
	}
	
	public String getInteractionType() {
		return interactionType;
	}

	public void setInteractionType(String interactionType) {
		this.interactionType = interactionType;
	}

	public String getSubaccountNumber() {
		return subaccountNumber;
	}

	public void setSubaccountNumber(String subaccountNumber) {
		this.subaccountNumber = subaccountNumber;
	}

	public String getSubDomain() {
		// The check writes the empty string back into the field, so reading changes state: after
		// one call the object holds "" instead of null, and a later setSubDomain(null) restores
		// null only until the next read.
		if(subDomain == null){
			subDomain = "";
		}
		return subDomain;
	}

	public void setSubDomain(String subDomain) {
		this.subDomain = subDomain;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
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
	 * @return the department
	 */
	public String getDepartment() {
		return department;
	}

	/**
	 * @param department the department to set
	 */
	public void setDepartment(String department) {
		this.department = department;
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

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String toString() {
		// Prints uniquepin, firstName, lastName, loginMailId and accountNumber in that order;
		// unset values print as null, and password and the other fields are left out. For example
		// pin P1, names A and B, no mail and account 42 give "LoginDTo -> P1 : A : B : null : 42".
		return "LoginDTo -> "+ this.getUniquepin()+" : "+this.getFirstName()+" : "+this.getLastName()+" : "+this.getLoginMailId()+" : "+this.getAccountNumber();
	}
	public String getAccountid() {
		return accountid;
	}

	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}
}
