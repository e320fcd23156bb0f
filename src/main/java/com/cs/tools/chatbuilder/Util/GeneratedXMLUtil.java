package com.cs.tools.chatbuilder.Util;

import java.util.HashMap;

/**
 * Singleton class
 */
public class GeneratedXMLUtil {
	
	private static HashMap<String,String> mHashMap = new HashMap<String,String>();
	private static GeneratedXMLUtil INSTANCE = null;
	private String storedXML = "";
	private String storedURL = "";
	

	public String getStoredURL() {
		return storedURL;
	}
	
	public void setStoredURL(String storedURL) {
		this.storedURL = storedURL;
	}
	private GeneratedXMLUtil() {
		
	}
	
	/**
	 * This check is not synchronized, so two threads calling at the same moment can each create
	 * their own instance.
	 */
	public static GeneratedXMLUtil getInstance() {
		if(INSTANCE == null) {
			INSTANCE = new GeneratedXMLUtil();
		}
		return INSTANCE;
		
	}
	
	/**
	 * Sets the generated xml
	 * @param clientID - Client id
	 * @param generatedXML - Generated XML
	 */
	public void setGeneratedXML(String clientID, String generatedXML) {
		// getStoredXML returns whatever was set last, for any client.
		this.storedXML = generatedXML;
		mHashMap.put(clientID, generatedXML);
	}
	

	/**
	 * Gets the stored xml
	 * @param clientID - Client id
	 * @return
	 */
	public String getGeneratedXML(String clientID) {
		
		return mHashMap.get(clientID);
	}
	
	/**
	 * Gets the lately stored xml
	 * @return
	 */
	public String getStoredXML() {
		
		return this.storedXML;
	}

}
