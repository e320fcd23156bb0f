/*
 * Builds the HTML script element that loads the web chat for a sub-account, using a URL prefix
 * read from the ConversionSupportAdminTools bundle.
 */
package com.cs.tools.chatbuilder.Services;

import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class ScriptTagService {
	private static Logger mLogger = Logger.getLogger(ScriptTagService.class.getPackage().getName());	
	
	public String getScriptTag(String lSubAccountNumber){
		String lWebchatScriptTag = null;
		try {
			ResourceBundle lResourceBundle   = ResourceBundle.getBundle("ConversionSupportAdminTools");
			String lWebchatScriptTagUrl = lResourceBundle.getString("script.tag.url");
			// The sub-account number is appended directly to the prefix, so prefix X and number
			// 123 give src="X123", and a null number appends the text null; a missing bundle or
			// key is logged and null is returned.
			lWebchatScriptTag = new StringBuilder()
			.append("<script type=\"text/javascript\" src=\"")
			.append(lWebchatScriptTagUrl)
			.append(lSubAccountNumber)
			.append("\"")
			.append(">")
			.append("</script>")
			.toString();
			mLogger.info(" The script tag that got generated = "+ lWebchatScriptTag);
		} catch (Exception e) {
			mLogger.error("Exception in  ScriptTagService:::getWebchatScriptTag method "+e.getMessage());
			e.printStackTrace();
		}
		return lWebchatScriptTag;
		
	}
}
