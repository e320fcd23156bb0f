package com.cs.tools.chatbuilder.Util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton class
 */
public class GeneratedXMLUtil {
	
	private static Map<String,String> mHashMap = Collections.synchronizedMap(new HashMap<String,String>());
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
	 * Synchronized, so two threads calling at the same moment get the same instance.
	 */
	public static synchronized GeneratedXMLUtil getInstance() {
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
