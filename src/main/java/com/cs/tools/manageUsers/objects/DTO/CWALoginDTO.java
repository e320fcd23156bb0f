package com.cs.tools.manageUsers.objects.DTO;

/**
 * LoginDTO with brand name and code; both getters return an empty string, never null.
 */
public class CWALoginDTO extends LoginDTO{

	private String brandName 		= null;
	private String brandCode 		= null;
	/**
	 * @return the brandName
	 */
	public String getBrandName() {
		// Replaces a null field with "" on read, so after the first get the field itself is no
		// longer null.
		if(brandName==null)brandName="";
		return brandName;
	}
	/**
	 * @param brandName the brandName to set
	 */
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	/**
	 * @return the brandCode
	 */
	public String getBrandCode() {
		// Same lazy null-to-empty swap as getBrandName.
		if(brandCode==null)brandCode="";
		return brandCode;
	}
	/**
	 * @param brandCode the brandCode to set
	 */
	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}
	
	public String toString(){
		// Relies on the getters so unset brand values print as empty text, not "null".
		return super.toString()+" : "+this.getBrandName()+" : "+this.getBrandCode();
	}
}
