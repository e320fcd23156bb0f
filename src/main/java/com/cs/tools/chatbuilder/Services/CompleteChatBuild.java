/*
 * Sets up the database rows for a new chat or AR sub-account from a LoginDTO. Each method resolves
 * the sub-account number and client id through AccountNumberService or ChatAccountService and
 * fills a fresh ChatBuilderObject. It then looks up the client object id, stores it on that object
 * and hands the object to ChatBuilderService to create routing and parameter rows. The three entry
 * points differ in which defaults they write and in how failures reach the caller: two return the
 * sub-account number or null, and one returns a map that stays empty on failure.
 */
package com.cs.tools.chatbuilder.Services;

import com.cs.tools.chatbuilder.DTO.ChatBuilderObject;
import com.cs.tools.manageUsers.objects.DTO.LoginDTO;

import java.util.HashMap;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class CompleteChatBuild {
	private static Logger mLogger = Logger.getLogger(CompleteChatBuild.class.getPackage().getName());
	
	/**
	 * Returns the sub-account number after writing routing rows, interaction-specific parameters,
	 * answer phrase, chat icon position and chat icon path, or null if anything inside the try
	 * throws. The loginDTO reads and the three bundle lookups sit before the try, so a null
	 * loginDTO or a missing bundle key propagates to the caller instead of yielding null.
	 */
	public String buildChat(LoginDTO loginDTO , String webservicesMode){
		//default colors entries into the database.
		mLogger.info("::::::::::::builChat method :::::::::::::");
		String lSubDomainname    = loginDTO.getSubDomain();
		String lAccountnumber    = loginDTO.getAccountNumber();
		String clientParamTitle  = "Answer Phrase";
		String lInteractionType  = loginDTO.getInteractionType();
		String luniquePin        = loginDTO.getUniquepin();
		String defaultAnswerPhrase  = ResourceBundle.getBundle("ConversionSupportAdminTools").getString("generic.design.answerphrase.content");
		String defaultChatIconPosition = ResourceBundle.getBundle("ConversionSupportAdminTools").getString("default.chaticonposition.value");
		String defaultChatIconPath = ResourceBundle.getBundle("ConversionSupportAdminTools").getString("default.chaticonpath.value");
		
		ChatBuilderObject lChatBuilderObject = new ChatBuilderObject();
		try {
			
			AccountNumberService lClientIdService    = new AccountNumberService();
			ChatBuilderService   lChatBuilderService = new ChatBuilderService();
			mLogger.info(" lDomainName in buildChat \t = "+ lSubDomainname);
			mLogger.info(" lAccountnumber in buildChat = "+ lAccountnumber);
			
            String lClientGuiDirectory = ResourceBundle.getBundle("ConversionSupportAdminTools").getString("guiDir.generic.design");
			mLogger.info(" lClientGuiDirectory in buildChat = "+ lClientGuiDirectory);
			
			// Both lookups take the account number and unique pin; the results are stored on the
			// builder object that the later create calls receive.
			String lSubAccountnumber   = lClientIdService.getSubAccountNumber(lAccountnumber, luniquePin );
			mLogger.info(" lSubAccountnumber in buildChat = "+ lSubAccountnumber);
			
			int    lClientId           = lClientIdService.getClientId( lAccountnumber, luniquePin );
			mLogger.info(" lClientId in buildChat = "+ lClientId);
			
			lChatBuilderObject.setClientid(lClientId);
			lChatBuilderObject.setDomainname(lSubDomainname);
			lChatBuilderObject.setGuidirectory(lClientGuiDirectory);
			lChatBuilderObject.setSubAccountnumber(lSubAccountnumber);
			
			// The client object id is set on lChatBuilderObject before the routing and parameter
			// calls receive that object, and it is passed directly to createDefaultColorEntries.
			int lClientObjId = lChatBuilderService.getClientObjId(lChatBuilderObject,loginDTO);
			mLogger.info(" lClientObjId in buildChat = "+ lClientObjId);
			
			lChatBuilderObject.setClientObjid(lClientObjId);
			
			mLogger.info(" Creating clientRouting default database entry ");
			lChatBuilderService.createDefaultClientRoutingDBEntries(lChatBuilderObject , loginDTO);

			mLogger.info(" Creating clientParameters defaults database entries & creating default entries of clientParameters in the database ");
			
			// Chat, an empty string, a single space, the text null and a real null all take the
			// chat defaults, compared ignoring case. So CHAT qualifies, but a two-space string or
			// Email does not. The value ar gets the AR parameter set, and any other type gets
			// neither branch but still receives the answer phrase and icon settings below.
			if("Chat".equalsIgnoreCase(lInteractionType) || "".equalsIgnoreCase(lInteractionType) || " ".equalsIgnoreCase(lInteractionType) || "null".equalsIgnoreCase(lInteractionType) || ((lInteractionType == null))){
				lChatBuilderService.createDefaultClientParamDBEntries(lChatBuilderObject);
			}
			else if("ar".equalsIgnoreCase(lInteractionType)){
				lChatBuilderService.createDefaultClientParamDBEntriesForAR(lChatBuilderObject , loginDTO);
			}
			// Same test as above, repeated so that colour entries follow the parameter rows;
			// webservicesMode is used only here.
			if("Chat".equalsIgnoreCase(lInteractionType) || "".equalsIgnoreCase(lInteractionType) || " ".equalsIgnoreCase(lInteractionType) || "null".equalsIgnoreCase(lInteractionType) || ((lInteractionType == null))){
				mLogger.info("adding  the default colors to the database,going to make css file and upload to S3 server ");
		 		lChatBuilderService.createDefaultColorEntries(lClientObjId,lSubAccountnumber, webservicesMode);
		 		}
			
			mLogger.info("adding the default answerphrasecontent to the database" );
			// These three writes run for every interaction type and take the sub-account number
			// rather than the client object id.
			lChatBuilderService.storeAnswerPhraseToDB(clientParamTitle, defaultAnswerPhrase, lSubAccountnumber);
			
			mLogger.info("Setting the chaticonposition to the database ::");
			lChatBuilderService.storeChatIconPositionToDB(defaultChatIconPosition, lSubAccountnumber);
			
			mLogger.info("setting the default chaticonname path to the database when we signup ::");
			ChatAccountService lChatAccountService = new ChatAccountService();
			lChatAccountService.insertChatIconToDb(lSubAccountnumber, defaultChatIconPath);
			
			mLogger.info("going to create css file and upload it to the S3 server");
			
			mLogger.info("  Made all the entries in the database now alex says the account got created for Chat.....lets see ");
			
		} catch (Exception exception) {
			exception.printStackTrace();
			mLogger.info(" Exception in buildChat  "+ exception.getMessage());
			// The caller sees only null, so the stack trace and logged message are the sole record
			// of which step failed.
			return null;
		}
		return lChatBuilderObject.getSubAccountnumber();
	}
	/** This will build the necessary DB entries for the AR accounts
	 *  
	 * **/
	public HashMap<String, String> buildARWithChatAccont(LoginDTO loginDTO){
		
		// On success the map holds both sSubAccountNumber and sListenerId, put after every other
		// step; when any step throws it is returned empty, so callers test for missing keys rather
		// than null.
		HashMap<String, String> sHash = new HashMap<String, String>();
		
		String lSubDomainname    = loginDTO.getSubDomain();
		String lAccountnumber    = loginDTO.getAccountNumber();
		String listenerId        = "";
		
		ChatBuilderObject lChatBuilderObject = new ChatBuilderObject();
		try {
			AccountNumberService lClientIdService    = new AccountNumberService();
			ChatBuilderService   lChatBuilderService = new ChatBuilderService();
			ChatAccountService   lChatAccountService = new ChatAccountService();
			
			mLogger.info(" lDomainName in buildAR \t = \t" + lSubDomainname);
			mLogger.info(" lAccountnumber in buildAR   = " + lAccountnumber);
			
            String lClientGuiDirectory = ResourceBundle.getBundle("ConversionSupportAdminTools").getString("guiDir.generic.design");
			mLogger.info(" lClientGuiDirectory in buildChat = "+ lClientGuiDirectory);
			
			// Unlike the chat paths, the client id comes from the account number alone through
			// ChatAccountService, while the sub-account number still uses the unique pin.
			int    lClientId           = lChatAccountService.getClientIdByAccountNumber(lAccountnumber);
			String lSubAccountnumber   = lClientIdService.getSubAccountNumber(lAccountnumber, loginDTO.getUniquepin());
			
			mLogger.info(" lClientId in buildAR   = "+ lClientId);
			mLogger.info(" lSubAccountnumber in AR = "+ lSubAccountnumber);
			
			lChatBuilderObject.setClientid(lClientId);
			lChatBuilderObject.setDomainname(lSubDomainname);
			lChatBuilderObject.setGuidirectory(lClientGuiDirectory);
			lChatBuilderObject.setSubAccountnumber(lSubAccountnumber);
			
			int lClientObjId = lChatBuilderService.getClientObjId(lChatBuilderObject,loginDTO);
			
			mLogger.info(" lClientObjId in buildChat = "+ lClientObjId);
			
			lChatBuilderObject.setClientObjid(lClientObjId);
			
			mLogger.info(" Making SkillSet Entries in ClientRouting schema ");
			
			lChatBuilderService.createDefaultClientRoutingDBEntries(lChatBuilderObject , loginDTO);
			
			mLogger.info("Adding AR account associated parameters in ClientParams schema");
			// AR parameters are created here with no interaction-type check, and the listener id
			// returned by that call is the only value kept from it.
			listenerId = lChatBuilderService.createDefaultClientParamDBEntriesForAR(lChatBuilderObject , loginDTO);
			
			sHash.put("sSubAccountNumber", lSubAccountnumber);
			sHash.put("sListenerId", listenerId);
			
		} catch (Exception exception) {
			exception.printStackTrace();
			mLogger.info(" Exception in buildChat  "+ exception.getMessage());
		}
		return sHash;
	}
	
	/**
	 * Like buildChat, but it first stores the unique pin against the account number, and only an
	 * interaction type equal to Chat ignoring case gets parameter and colour rows. Null or blank
	 * types therefore get neither, and no icon position, icon path or AR parameters are written.
	 * All reads sit inside the try, so every failure returns null.
	 */
	public String buildSubAccountNumber(LoginDTO loginDTO , String webservicesMode){
		mLogger.info("inside  buildSubAccountNumber method ");
     ChatBuilderObject lChatBuilderObject = new ChatBuilderObject();
		
		try {
			String lSubDomainname    = loginDTO.getSubDomain();
			String lAccountnumber    = loginDTO.getAccountNumber();
			String lInteractionType  = loginDTO.getInteractionType();
			String luniquepin        = loginDTO.getUniquepin();
			String defaultAnswerPhrase  = ResourceBundle.getBundle("ConversionSupportAdminTools").getString("generic.design.answerphrase.content");
			String clientParamTitle  = "Answer Phrase";
			
			AccountNumberService lClientIdService    = new AccountNumberService();
			ChatBuilderService   lChatBuilderService = new ChatBuilderService();
			
			mLogger.info(" lDomainName in buildChat \t=  " + lSubDomainname);
			mLogger.info(" lAccountnumber in buildChat \t=  " + lAccountnumber);
			
            String lClientGuiDirectory = ResourceBundle.getBundle("ConversionSupportAdminTools").getString("guiDir.generic.design");
			mLogger.info(" lClientGuiDirectory in buildChat = "+ lClientGuiDirectory);
			
			String lSubAccountnumber   = lClientIdService.getSubAccountNumber(lAccountnumber, luniquepin );
			mLogger.info(" lSubAccountnumber in buildChat = "+ lSubAccountnumber);
			
			// Stored before getClientId, which is then called with the same pin.
			lClientIdService.insertUniquePinBasedonAccountnumber(luniquepin, lAccountnumber);
			
			int    lClientId = lClientIdService.getClientId( lAccountnumber, luniquepin );
			mLogger.info(" lClientId in buildChat = "+ lClientId);
			
			lChatBuilderObject.setClientid(lClientId);
			lChatBuilderObject.setDomainname(lSubDomainname);
			lChatBuilderObject.setGuidirectory(lClientGuiDirectory);
			lChatBuilderObject.setSubAccountnumber(lSubAccountnumber);
			
			int lClientObjId = lChatBuilderService.getClientObjId(lChatBuilderObject,loginDTO);
			
			mLogger.info(" lClientObjId in buildChat = "+ lClientObjId);
			
			lChatBuilderObject.setClientObjid(lClientObjId);
			
			mLogger.info(" Creating clientRouting default database entry ");
			
			lChatBuilderService.createDefaultClientRoutingDBEntries(lChatBuilderObject , loginDTO);
			
			mLogger.info(" Creating clientParameters defaults database entries & creating default entries of clientParameters in the database ");
			
			if("Chat".equalsIgnoreCase(lInteractionType)){
				lChatBuilderService.createDefaultClientParamDBEntries(lChatBuilderObject);
			}
			if("Chat".equalsIgnoreCase(lInteractionType)){
				mLogger.info("adding  the default colors to the database,going to make css file and upload to S3 server ");
		 		lChatBuilderService.createDefaultColorEntries(lClientObjId,lSubAccountnumber,webservicesMode);
		 		}
			
			mLogger.info("adding the default answerphrasecontent to the database" );
			lChatBuilderService.storeAnswerPhraseToDB(clientParamTitle, defaultAnswerPhrase, lSubAccountnumber);
			
			mLogger.info("going to create css file and upload it to the S3 server");
		 	
			mLogger.info("Made all the entries in the database now says the account got created for Chat.....lets see ");
		} catch (Exception exception) {
			exception.printStackTrace();
			mLogger.info(" Exception in buildChat  "+ exception.getMessage());
			return null;
		}
		return lChatBuilderObject.getSubAccountnumber();
	}

}
