/*
 * Sets up the database records for a new client account whose interaction type is chat,
 * click-to-talk ("ar") or email response, read from the LoginDTO. getClientObjId creates the sub
 * account through ChatAccountService and returns its id. createDefaultClientRoutingDBEntries
 * creates the account's skill, stores its routes and assigns the skill to the creating user. The
 * client-parameter, rule and colour methods then store defaults taken from the
 * "ConversionSupportAdminTools" resource bundle, keyed by the client object id that the
 * ChatBuilderObject carries. Each private JDBC helper opens and closes its own DBAccess
 * connection, so the methods share no state besides the logger.
 */
package com.cs.tools.chatbuilder.Services;

import com.cs.tools.chatbuilder.DTO.ChatBuilderObject;
import com.cs.tools.chatbuilder.DTO.ClientAccountObject;
import com.cs.tools.chatbuilder.DTO.ClientRoutingObject;
import com.cs.tools.chatbuilder.DTO.ClientparametersObject;
import com.cs.tools.chatbuilder.DTO.ColorPickerObject;
import com.cs.tools.chatbuilder.DTO.RouteTypeDTO;
import com.cs.tools.chatbuilder.Util.Constants;
import com.cs.tools.chatbuilder.Util.EnvironmentUtil;
import com.cs.tools.manageUsers.objects.DTO.LoginDTO;
import com.cs.tools.manageUsers.objects.DTO.RulesObject;

import common.util.DBAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

public class ChatBuilderService {

	/**
	 * The logger is keyed on the package name rather than the class, so its level and appenders
	 * come from the package-level log4j category.
	 */
	private static Logger mLogger = Logger.getLogger(ChatBuilderService.class.getPackage().getName());

	/**
	 * Copies the client id, unique pin, sub account number, domain name and GUI directory into a
	 * ClientAccountObject and returns whatever ChatAccountService.createSubAccount returns for it.
	 * Any exception is logged and 0 is returned, so callers must treat 0 as the failure value.
	 */
	public int getClientObjId(ChatBuilderObject lChatBuilderObject, LoginDTO loginDTO) {
		int lClientObjId = 0;
		mLogger.info("ChatBuilderService::::: execute method ClientId " + lChatBuilderObject.getClientid());
		try {

			ClientAccountObject lClientAccountObject = new ClientAccountObject();
			lClientAccountObject.setClientid(lChatBuilderObject.getClientid());
			lClientAccountObject.setUniquePin(loginDTO.getUniquepin());
			lClientAccountObject.setSubaccountnumber(lChatBuilderObject.getSubAccountnumber());
			lClientAccountObject.setDomainname(lChatBuilderObject.getDomainname());

			mLogger.info("executing for chat ChatBuilderService");

			// An empty, single-space, literal "null" or null interaction type counts as chat.
			// Testing null last does no harm, because equalsIgnoreCase returns false for a null
			// argument rather than throwing.
			if ("Chat".equalsIgnoreCase(loginDTO.getInteractionType())
					|| "".equalsIgnoreCase(loginDTO.getInteractionType())
					|| " ".equalsIgnoreCase(loginDTO.getInteractionType())
					|| "null".equalsIgnoreCase(loginDTO.getInteractionType())
					|| loginDTO.getInteractionType() == null) {

				lClientAccountObject.setInteractionTypeid(Constants.INTERACTION_TYPE_ID_FOR_CHAT);
			} else {

				// Only "ar" and "emailResponse" (any case) get an id in this branch. Any other
				// type leaves the interaction type id unset on the account object passed to
				// createSubAccount.
				if ("ar".equalsIgnoreCase(loginDTO.getInteractionType())) {
					lClientAccountObject.setInteractionTypeid(Constants.CLICK_TO_TALK_INTERACTION_TYPE_ID);
				} else if ("emailResponse".equalsIgnoreCase(loginDTO.getInteractionType())) {
					lClientAccountObject.setInteractionTypeid(Constants.EMAIL_RESPONSE_INTERACTION_TYPE_ID);
				}

			}

			lClientAccountObject.setGuidirectory(lChatBuilderObject.getGuidirectory());
			ChatAccountService lChatAccountService = new ChatAccountService();
			lClientObjId = lChatAccountService.createSubAccount(lClientAccountObject);

		} catch (Exception exception) {
			mLogger.info("Exception in getClientObjId " + exception.getMessage());
			exception.printStackTrace();

		}

		return lClientObjId;
	}

	/**
	 * Creates the live skill if it is missing, stores the four default routes, and assigns the
	 * live skill to the creating user at skill level "9". In local or staging mode it also assigns
	 * the staging skill. Number parsing exceptions are logged and swallowed; any other exception
	 * is logged and thrown on, and the setup made so far remains.
	 */
	public void createDefaultClientRoutingDBEntries(ChatBuilderObject lChatBuilderObject, LoginDTO loginDTO) {
		try {
			String sLiveSkill = null;
			String sLiveOverflowSkill = null;
			String sStagingSkill = null;
			String lSubAccountNumber = lChatBuilderObject.getSubAccountnumber();
			mLogger.info(" lSubAccountNumber : " + lSubAccountNumber);
			// getBundle throws MissingResourceException when the bundle cannot be found, and so
			// does getString for a missing key. The general catch below logs that exception and
			// throws it on.
			ResourceBundle lResourceBundle = ResourceBundle.getBundle("ConversionSupportAdminTools");

			ClientRoutingObject lClientRoutingObj = new ClientRoutingObject();

			lClientRoutingObj.setClientid(lChatBuilderObject.getClientid());
			lClientRoutingObj.setClientobjid(lChatBuilderObject.getClientObjid());

			// Chat-like types name the live skill "cht" plus the sub account number and take the
			// staging title from the bundle. "ar" and "emailResponse" use "ett" plus the number
			// for both titles, so sub account 1234 gives "cht1234" or "ett1234". For any other
			// type both titles stay null.
			if ("Chat".equalsIgnoreCase(loginDTO.getInteractionType())
					|| "".equalsIgnoreCase(loginDTO.getInteractionType())
					|| " ".equalsIgnoreCase(loginDTO.getInteractionType())
					|| "null".equalsIgnoreCase(loginDTO.getInteractionType())
					|| loginDTO.getInteractionType() == null) {
				sLiveSkill = "cht" + lSubAccountNumber;
				sStagingSkill = lResourceBundle.getString("staging.default.routeTitle");
			} else {
				if ("ar".equalsIgnoreCase(loginDTO.getInteractionType())
						|| "emailResponse".equalsIgnoreCase(loginDTO.getInteractionType())) {
					sLiveSkill = "ett" + lSubAccountNumber;
					sStagingSkill = sLiveSkill;
				}
			}
			// The overflow title is read whatever the interaction type. The charAt(0) log below
			// throws StringIndexOutOfBoundsException on an empty title, which the general catch
			// logs and throws on before any skill or route is written.
			sLiveOverflowSkill = lResourceBundle.getString("live.default.routeTitle");
			mLogger.info(" lDefaultLiveSkillTitle : " + sLiveSkill);
			mLogger.info(" lDefaultStagingSkillTitle : " + sStagingSkill);
			mLogger.info(" lLiveOverflowSkillTitle : " + sLiveOverflowSkill);
			mLogger.info(" lLiveOverflowSkillTitle : charAt" + sLiveOverflowSkill.charAt(0));

			// The route type ids are read as text and parsed only by Integer.valueOf when the
			// route list is built. A non-numeric value therefore raises NumberFormatException
			// after the skill may already exist but before any route is stored.
			String lRouteTypeidLive = lResourceBundle.getString("routetype.liveid");
			String lRouteTypeidStaging = lResourceBundle.getString("routetype.dev/stagingid");
			String lOverflowRouteTypeId = lResourceBundle.getString("routetype.overflow_liveid");
			String lOverflowRouteTypeIdStaging = lResourceBundle.getString("routetype.overflow_dev/stagingid");

			// Inserting chat skill into database

			boolean bSkillCreated = checkAndCreateSkillIfNotPresent(sLiveSkill, loginDTO);
			// The result only decides which log line is written. A false result does not stop the
			// routes from being stored or the skill from being assigned.
			if (bSkillCreated) {
				mLogger.info("flag is : " + bSkillCreated + " that is :" + sLiveSkill + " in the database");
			} else {
				mLogger.info("flag is : " + bSkillCreated + " that is :" + sLiveSkill + " NOT in the database");
			}

			// The four routes are built in a fixed order: the live skill on the live route type,
			// the overflow title on the live overflow type, the staging skill on the staging type,
			// and the overflow title again on the staging overflow type. The overflow title is
			// thus routed once for each environment.
			ArrayList<RouteTypeDTO> lRouteTypeDTOs = new ArrayList<>();
			lRouteTypeDTOs.add(new RouteTypeDTO(sLiveSkill, Integer.valueOf(lRouteTypeidLive)));
			lRouteTypeDTOs.add(new RouteTypeDTO(sLiveOverflowSkill, Integer.valueOf(lOverflowRouteTypeId)));
			lRouteTypeDTOs.add(new RouteTypeDTO(sStagingSkill, Integer.valueOf(lRouteTypeidStaging)));
			lRouteTypeDTOs.add(new RouteTypeDTO(sLiveOverflowSkill, Integer.valueOf(lOverflowRouteTypeIdStaging)));
			ClientRoutingService lClientRoutingService = new ClientRoutingService();
			RouteTypeDTO lRouteTypeDTO;
			// The for-update clause calls createRouteParameters after each body. Each pass
			// therefore first writes the title, route type and skillset id into the one reused
			// ClientRoutingObject and then stores it. The skillset id is looked up by title and is
			// null when no skill has that title.
			for (Iterator<RouteTypeDTO> lIterator = lRouteTypeDTOs.iterator(); lIterator.hasNext(); lClientRoutingService
					.createRouteParameters(lClientRoutingObj)) {
				lRouteTypeDTO = lIterator.next();
				lClientRoutingObj.setTitle(lRouteTypeDTO.getSkillTitle());
				lClientRoutingObj.setRoutetypeid(lRouteTypeDTO.getRouteTypeId());
				lClientRoutingObj.setSkillsettypeid(getSkillsetidBySkillset(lRouteTypeDTO.getSkillTitle()));
			}

			// assigning the skill to the chat account creator
			String lUniquepin = loginDTO.getUniquepin();
			String loginMailId = loginDTO.getLoginMailId();
			// The creator is found by login mail and unique pin. getPeopleidByLoginid wraps
			// database errors in a RuntimeException, which the general catch logs and throws on,
			// so the skill is then left unassigned while the routes already stored remain.
			String peopleid = getPeopleidByLoginid(loginMailId, lUniquepin);
			String skillsetid = getSkillsetidBySkillset(sLiveSkill);
			mLogger.info("parmas for assigning skill to creator : " + lUniquepin + loginMailId);
			// When any of the four values is null, the assignment is skipped and bSkillCreated
			// keeps the skill-creation result, which then decides the log line that follows.
			if (lUniquepin != null && loginMailId != null && peopleid != null && skillsetid != null) {
				bSkillCreated = assignSkillToAnAgent(lUniquepin, loginMailId, peopleid, skillsetid, "9");
			}
			if (bSkillCreated) {
				mLogger.info("skill assigned to " + loginMailId + " in the database");
			} else {
				mLogger.info("skill to " + loginMailId + " NOT assigned in the database");
			}

			// Only "local" or "staging" mode (any case) also assigns the staging skill. For ar and
			// emailResponse the staging and live titles are the same, so assignSkillToAnAgent
			// finds the row just inserted and returns true without a second insert.
			String mode = new EnvironmentUtil().getEnvAttribute();
			mLogger.info(" mode is : " + mode);
			if ("local".equalsIgnoreCase(mode) || "staging".equalsIgnoreCase(mode)) {
				// For chat, the staging title comes from the bundle. If no skill has that title,
				// the lookup returns null and assignSkillToAnAgent skips the insert and returns
				// false.
				skillsetid = getSkillsetidBySkillset(sStagingSkill);
				mLogger.info("going to assign chtStaging to "+ loginMailId);
				bSkillCreated = assignSkillToAnAgent(lUniquepin, loginMailId, peopleid, skillsetid, "9");
			}
			if (bSkillCreated) {
				mLogger.info("flag is : " + bSkillCreated + " that is : chtStaging assigned to " + loginMailId + " in the database");
			} else {
				mLogger.info("flag is : " + bSkillCreated + " that is :chtStaging skill to " + loginMailId + " NOT assigned in the database");
			}

			mLogger.info("chat account creation end");
		} catch (NumberFormatException e) {
			mLogger.info(" ");
			e.printStackTrace();
		} catch (Exception e) {
			mLogger.info(" ");
			e.printStackTrace();
			throw e;
		}
	}
	
	
	/**
	 * Stores one overflow route for the given client object id, choosing its route type by
	 * environment mode. Both catches only log, so nothing is thrown to the caller, including a
	 * NumberFormatException from parsing clientObjId or from a non-numeric route type id.
	 */
	public void manageOverflow(String lSubAccountNumber,String clientObjId,String sLiveOverflowSkill) {
		try {
			mLogger.info(" lSubAccountNumber : " + lSubAccountNumber);
			ResourceBundle lResourceBundle = ResourceBundle.getBundle("ConversionSupportAdminTools");

			
			mLogger.info(" lLiveOverflowSkillTitle : " + sLiveOverflowSkill);
			// A null or empty overflow title fails here, before any route is built, and the
			// failure is only logged.
			mLogger.info(" lLiveOverflowSkillTitle : charAt" + sLiveOverflowSkill.charAt(0));

			
			String lOverflowRouteTypeId = lResourceBundle.getString("routetype.overflow_liveid");
			String lOverflowRouteTypeIdStaging = lResourceBundle.getString("routetype.overflow_dev/stagingid");

			ArrayList<RouteTypeDTO> lRouteTypeDTOs = new ArrayList<RouteTypeDTO>();
			EnvironmentUtil environmentUtil = new EnvironmentUtil();
			String mode = environmentUtil.getEnvAttribute();
			// "Live" or "Beta" in any case selects the live overflow route type. A null mode or
			// any other value, such as "staging" or "local", selects the staging overflow type.
			if (mode != null && ((mode.equalsIgnoreCase("Live")) || (mode.equalsIgnoreCase("Beta")))) {
				lRouteTypeDTOs.add(new RouteTypeDTO(sLiveOverflowSkill, Integer.valueOf(lOverflowRouteTypeId)));
			} else {
				lRouteTypeDTOs.add(new RouteTypeDTO(sLiveOverflowSkill, Integer.valueOf(lOverflowRouteTypeIdStaging)));
			}
			ClientRoutingService lClientRoutingService = new ClientRoutingService();
			RouteTypeDTO lRouteTypeDTO;
			Iterator<RouteTypeDTO> lIterator = lRouteTypeDTOs.iterator();
			// Only the client object id is set on this routing object; the client id keeps the
			// object's default value.
			ClientRoutingObject lClientRoutingObj =  new ClientRoutingObject();
			lClientRoutingObj.setClientobjid(Integer.parseInt(clientObjId));
			// The list holds exactly one route, so this loop stores a single route parameter row.
			while(lIterator.hasNext()) {
				lRouteTypeDTO = lIterator.next();
				lClientRoutingObj.setTitle(lRouteTypeDTO.getSkillTitle());
				lClientRoutingObj.setRoutetypeid(lRouteTypeDTO.getRouteTypeId());
				lClientRoutingObj.setSkillsettypeid(getSkillsetidBySkillset(lRouteTypeDTO.getSkillTitle()));
				lClientRoutingService.createRouteParameters(lClientRoutingObj);
			}

			
		} catch (NumberFormatException e) {
			mLogger.info(" ");
			e.printStackTrace();
		} catch (Exception e) {
			mLogger.info(" ");
			e.printStackTrace();
		}
	}

	/**
	 * Builds a map from client parameter type id to a default value, choosing each value by the
	 * type's title, and stores the whole map for the client in one storeClientParameter call.
	 * There is no try block, so a missing bundle key or a storage failure propagates to the
	 * caller.
	 */
	public void createDefaultClientParamDBEntries(ChatBuilderObject lChatBuilderObject) {
		ResourceBundle lResourceBundle = ResourceBundle.getBundle("ConversionSupportAdminTools");
		ClientParametersService lClientParametersService = new ClientParametersService();

		ClientparametersObject lClientParameterObj = new ClientparametersObject();

		HashMap<Integer, String> lClientParametersTypeMap = new HashMap<Integer, String>();

		HashMap<Integer, String> lClientParameterTypesMap = lClientParametersService.getClientParamtypes();
		// The raw Iterator yields Objects, so each key is turned back into an Integer through
		// toString and Integer.valueOf before it is used in the map.
		Iterator lClientParameterTypesMapIterator = lClientParameterTypesMap.keySet().iterator();
		String lSubDomainname = lChatBuilderObject.getDomainname();
		lClientParameterObj.setClientobjid(lChatBuilderObject.getClientObjid());
		lClientParameterObj.setClientid(lChatBuilderObject.getClientid());
		while (lClientParameterTypesMapIterator.hasNext()) {
			Object lParamTypeId = lClientParameterTypesMapIterator.next();
			Object ltilte = lClientParameterTypesMap.get(lParamTypeId);
			// Titles are compared exactly, case and whitespace included, against titles held in
			// the bundle. A type whose title matches none of them gets no entry and is not stored.
			// Bundle keys are read on every pass, so a key missing from the bundle throws as soon
			// as the chain reaches it.
			if (ltilte.toString().equals(lResourceBundle.getString("iframe.height")))
				lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()),
						lResourceBundle.getString("iframe.height.value"));
			else if (ltilte.toString().equals(lResourceBundle.getString("iframe.width")))
				lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()),
						lResourceBundle.getString("iframe.width.value"));
			else if (ltilte.toString().equals(lResourceBundle.getString("iframe.head")))
				lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()),
						lResourceBundle.getString("iframe.head.value"));
			else if (ltilte.toString().equals(lResourceBundle.getString("iframe.body")))
				lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()),
						lResourceBundle.getString("iframe.body.value"));
			else if (ltilte.toString().equals(lResourceBundle.getString("iframe.msgbox")))
				lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()),
						lResourceBundle.getString("iframe.msgbox.value"));
			else if (ltilte.toString().equals(lResourceBundle.getString("iframe.css"))) {
				// The CSS parameter is built from the sub account number rather than read from the
				// bundle, so "1234" becomes "1234.css".
				String lSubAccountNumber = lChatBuilderObject.getSubAccountnumber();
				mLogger.info(" lSubAccountNumber : " + lSubAccountNumber);
				String lCssFileName = lSubAccountNumber + ".css";
				mLogger.info(" lCssFileName : " + lCssFileName);
				lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()), lCssFileName);
			} else if (ltilte.toString().equals(lResourceBundle.getString("iframe.wrapper")))
				lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()),
						lResourceBundle.getString("iframe.wrapper.value"));
			else if (ltilte.toString().equals(lResourceBundle.getString("iframe.popupHeight"))) {
				lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()),
						lResourceBundle.getString("iframe.popupHeight.value"));
			} else if (ltilte.toString().equals(lResourceBundle.getString("iframe.popupWidth"))) {
				lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()),
						lResourceBundle.getString("iframe.popupWidth.value"));
			}

			else if(ltilte.toString().equals(lResourceBundle.getString("client.subdomain"))) {
			// The subdomain type takes the domain name carried by the ChatBuilderObject.
			lClientParametersTypeMap.put(Integer.valueOf(lParamTypeId.toString()),lSubDomainname);
		}

			// Logs the type's title, not the value stored for it, and runs for unmatched types as
			// well.
			mLogger.info("param key: " + lParamTypeId.toString() + " : param val: " + ltilte.toString());
		}

		lClientParameterObj.setClientParameterMap(lClientParametersTypeMap);
		mLogger.info(" after lClientParameterObj.setClientParameterMap ");
		lClientParametersService.storeClientParameter(lClientParameterObj);
		mLogger.info(" after lClientParametersService.storeClientParameter ");
	}

	/**
	 * Adds the click-to-talk rule for every interaction type. Only for "emailresponse" does it
	 * first store the mail polling parameters. Returns the new listener id as text, or "" when no
	 * listener id is fetched. An exception is logged and thrown on.
	 */
	public String createDefaultClientParamDBEntriesForAR(ChatBuilderObject lChatBuilderObject, LoginDTO loginDTO) {

		ResourceBundle lResourceBundle = ResourceBundle.getBundle("ConversionSupportAdminTools");
		RulesObject lRulesObject = new RulesObject();
		ClientParametersService lClientParametersService = new ClientParametersService();
		String lListenerIdString = "";
		try {
			String lCampaignDelay = null;
			String lCallDelay = null;
			String lPauseEvent = null;
			String lGeneratedXML = null;
			String lI8ldiallingflag = null;
			String lPauseDuration = null;
			String f8disable = null;
			// Seven values come from the bundle. Five go into the sub-rule map keyed by sub-rule
			// type id, while the form XML and the F8 flag are set on the RulesObject with their
			// own rule and sub-rule ids.
			lCampaignDelay = lResourceBundle.getString("campaignDelay.value");
			lCallDelay = lResourceBundle.getString("callDelay.value");
			lPauseEvent = lResourceBundle.getString("pauseEvent.value");
			lPauseDuration = lResourceBundle.getString("pauseDuration.value");
			lI8ldiallingflag = lResourceBundle.getString("internationalDialing.value");
			f8disable = lResourceBundle.getString("allowF8.value");
			lGeneratedXML = lResourceBundle.getString("generatedXML.value");
			HashMap lSubRuleValueMap = new HashMap();
			lSubRuleValueMap.put(Constants.CAMPAIGN_DELAY_SUBRULE_TYPE_ID, lCampaignDelay);
			lSubRuleValueMap.put(Constants.CALL_DELAY_SUBRULE_TYPE_ID, lCallDelay);
			lSubRuleValueMap.put(Constants.EVENT_TO_PAUSE_SUBRULE_TYPE_ID, lPauseEvent);
			lSubRuleValueMap.put(Constants.PAUSE_DURATION_SUBRULE_TYPE_ID, lPauseDuration);
			lSubRuleValueMap.put(Constants.I8L_DIALING_FLAG_SUBRULE_TYPE_ID, lI8ldiallingflag);
			// The rule path is fixed to "/clicktotalk", and the client object id from the
			// ChatBuilderObject is passed as text.
			lRulesObject.setRulePath("/clicktotalk");
			lRulesObject.setClientObjId(Integer.toString(lChatBuilderObject.getClientObjid()));
			lRulesObject.setCallRuleTypeId(Constants.EVENT_TO_TALK_CALL_RULE_Id);
			lRulesObject.setSubRuleIdAndValueMap(lSubRuleValueMap);
			lRulesObject.setFormRuleTypeId(Constants.EVENT_TO_TALK_FORM_RULE_Id);
			lRulesObject.setSubRuleTypeId(Constants.FORM_XML_SUBRULE_TYPE_ID);
			lRulesObject.setValue(lGeneratedXML);

			lRulesObject.setF8disableruletypeid(Constants.F8DISABLE_RULE_ID);
			lRulesObject.setF8disablesubruletypeid(Constants.F8DISABLED_SUBRULE_TYPE_ID);
			lRulesObject.setF8disabled(f8disable);

			String sInteractionType = loginDTO.getInteractionType();
			mLogger.info("sInteractionType inside :" + sInteractionType);
			// The comparison ignores case, so "emailResponse" as spelled elsewhere in this class
			// matches. For "ar" this block is skipped and the returned listener id stays "".
			if ("emailresponse".equalsIgnoreCase(sInteractionType)) {
				mLogger.info(
						"*******************************trying to entere emailResponse account details in DB*******************************");
				ArrayList lClientIdAndClientObjIdList = new ArrayList();

				String lSubAccountNumber = lChatBuilderObject.getSubAccountnumber();
				mLogger.info("lSubAccountNumber:" + lSubAccountNumber);

				// Get all the emailresponse attributes from the form
				String lEmailid = loginDTO.getLoginMailId();
				String lClientemailid = loginDTO.getsClientEamil();
				String lClientPassword = loginDTO.getsClientPassword();
				String lPollingRate = loginDTO.getsPolingrate();
				String lcc = loginDTO.getsCC();
				String llabel = loginDTO.getsLabel();
				mLogger.info("lEmailid:" + lEmailid);
				mLogger.info("lClientemailid:" + lClientemailid);
				mLogger.info("lClientPassword:" + (lClientPassword != null ? "****" : null));
				mLogger.info("lcc:" + lcc);
				mLogger.info("lPollingRate:" + lPollingRate);
				mLogger.info("label:" + llabel);

				// Get client id and client obj id
				lClientIdAndClientObjIdList = lClientParametersService
						.getClientIdAndClientObjIdBySubAccountNumber(lSubAccountNumber);

				// The list must hold the client id at index 0 and the client object id at index 1
				// as Integers. A shorter list throws IndexOutOfBoundsException and a null element
				// throws on unboxing, either of which is thrown on before the rule is added. These
				// ids come from the sub account lookup, not from the ChatBuilderObject used for
				// the rule.
				int lClientId = (Integer) lClientIdAndClientObjIdList.get(0);
				int lClientObjId = (Integer) lClientIdAndClientObjIdList.get(1);
				mLogger.info("~~~~~~~lClientId~~~~~~~~~ " + lClientId + "~~~~~~~lClientObjId~~~~~~~~~ "
						+ lClientObjId);
				// The same listener id is stored as the "Listnerid" parameter and returned, so the
				// caller and the stored parameter hold one value.
				int lListenerId_Seq = lClientParametersService.getListenerIdFromDB();

				lListenerIdString = Integer.toString(lListenerId_Seq);

				mLogger.info("~~~~~~~lListenerIdString~~~~~~~~~ " + lListenerIdString);

				// Mail accounts are always stored with the Status parameter set to "false".
				String lStatus = "false";

				HashMap<Integer, String> lClientParameterTypesMap = lClientParametersService.getClientParamtypes();

				HashMap<Integer, String> hmClientParamMap = new HashMap<Integer, String>();

				Iterator lClientParameterTypesMapIterator = lClientParameterTypesMap.keySet().iterator();

				ClientparametersObject lClientParameterObj = new ClientparametersObject();

				lClientParameterObj.setClientobjid(lClientObjId);

				lClientParameterObj.setClientid(lClientId);

				while (lClientParameterTypesMapIterator.hasNext()) {

					Object lParamTypeId = lClientParameterTypesMapIterator.next();
					Object ltilte = lClientParameterTypesMap.get(lParamTypeId);

					// Titles are trimmed and matched against fixed English titles. A null email,
					// password or polling rate is stored as null, while a null cc or label is
					// stored as "". Types with other titles get no entry.
					if (ltilte.toString().trim().equals("Email address".trim())) {
						if (lClientemailid != null) {
							hmClientParamMap.put(Integer.valueOf(lParamTypeId.toString()), lClientemailid.trim());
						} else {
							hmClientParamMap.put(Integer.valueOf(lParamTypeId.toString()), lClientemailid);
						}
					} else if (ltilte.toString().trim().equals("Password".trim())) {
						if (lClientPassword != null) {
							hmClientParamMap.put(Integer.valueOf(lParamTypeId.toString()), lClientPassword.trim());
						} else {
							hmClientParamMap.put(Integer.valueOf(lParamTypeId.toString()), lClientPassword);
						}
					} else if (ltilte.toString().trim().equals("Polling rate".trim())) {
						if (lPollingRate != null) {
							hmClientParamMap.put(Integer.valueOf(lParamTypeId.toString()), lPollingRate.trim());
						} else {
							hmClientParamMap.put(Integer.valueOf(lParamTypeId.toString()), lPollingRate);
						}
					} else if (ltilte.toString().trim().equals("Listnerid".trim())) {
						// lListenerIdString comes from Integer.toString and is never null here, so
						// the trimmed branch is the one that runs.
						if (lListenerIdString != null) {
							hmClientParamMap.put(Integer.valueOf(lParamTypeId.toString()),
									lListenerIdString.trim());
						} else {
							hmClientParamMap.put(Integer.valueOf(lParamTypeId.toString()), lListenerIdString);
						}
					} else if (ltilte.toString().trim().equals("Status".trim())) {
						if (lStatus != null) {
							hmClientParamMap.put(Integer.valueOf(lParamTypeId.toString()), lStatus.trim());
						} else {
							hmClientParamMap.put(Integer.valueOf(lParamTypeId.toString()), lStatus);
						}
					} else if (ltilte.toString().trim().equals("cc".trim())) {
						if (lcc != null) {
							hmClientParamMap.put(Integer.valueOf(lParamTypeId.toString()), lcc.trim());
						} else {
							hmClientParamMap.put(Integer.valueOf(lParamTypeId.toString()), "");
						}
					} else if (ltilte.toString().trim().equals("EmailScanLabel".trim())) {
						mLogger.info("inside if condition printing label:" + llabel);
						if (llabel != null) {
							hmClientParamMap.put(Integer.valueOf(lParamTypeId.toString()), llabel.trim());
						} else {
							hmClientParamMap.put(Integer.valueOf(lParamTypeId.toString()), "");
						}
					}

					mLogger.info("~~~~~~~key~~~~~~~~~ " + lParamTypeId);

				}

				lClientParameterObj.setClientParameterMap(hmClientParamMap);
				lClientParametersService.storeClientParameter(lClientParameterObj);
			}

			// addNewRule runs for every interaction type, after the optional mail parameters. If
			// storing those parameters throws, the rule is never added.
			int lruleGroupId = lClientParametersService.addNewRule(lRulesObject);
			mLogger.info("lruleGroupId::" + lruleGroupId);
		} catch (Exception e) {
			mLogger.info("Exception in SubmitManageEventToTalkDetailsAction execute method " + e.getMessage());
			throw e;
		}

		return lListenerIdString;
	}

	/**
	 * Stores the generic design colours and logo path for the client object, then pushes the same
	 * colours to the chat window for the sub account. Any exception is logged and thrown on.
	 */
	public void createDefaultColorEntries(int lClientObjId, String subAccountNumber, String webservicesMode) {
		// The colour rule is stored through addNewColorRule before updateChatWindowColor runs. If
		// the window update throws, the stored rule remains and the exception is thrown on.
		try {
			ColorPickerObject lColorPickerObject = new ColorPickerObject();
			ResourceBundle lResourceBundle = ResourceBundle.getBundle("ConversionSupportAdminTools");
			lColorPickerObject.setAgentBubbleColor(lResourceBundle.getString("generic.design.agentbubble.color"));
			lColorPickerObject.setVisitorBubbleColor(lResourceBundle.getString("generic.design.visitorbubble.color"));
			lColorPickerObject.setHeadColor(lResourceBundle.getString("generic.design.head.color"));
			lColorPickerObject.setMsgboxColor(lResourceBundle.getString("generic.design.msgbox.color"));
			lColorPickerObject.setLogoPath(lResourceBundle.getString("generic.design.logopath.url"));
			lColorPickerObject.setClientobjid(Integer.valueOf(lClientObjId));
			mLogger.info("ChatBuilderService ::::unspecified method ClientObjId " + lClientObjId);
			ClientParametersService lClientParametersService = new ClientParametersService();
			lClientParametersService.addNewColorRule(lColorPickerObject);
			ChatAccountService lChatAccountService = new ChatAccountService();
			lChatAccountService.updateChatWindowColor(subAccountNumber, lColorPickerObject, webservicesMode);
		} catch (Exception exception) {
			mLogger.info(" Exception in updateChatWindow :: " + exception.getMessage());
			throw exception;
		}
	}

	/**
	 * Sends four fixed colour strings to ChatWindowModifier without any client or sub account, and
	 * with no logo path. Exceptions are only logged.
	 */
	public void updateChatWindowColor() {
		try {
			ColorPickerObject lColorPickerObject = new ColorPickerObject();
			lColorPickerObject.setVisitorBubbleColor("aaabb");
			lColorPickerObject.setAgentBubbleColor("bbbcc");
			lColorPickerObject.setMsgboxColor("cccdd");
			lColorPickerObject.setHeadColor("dddeee");
			ChatWindowModifier lChatWindowModifier = new ChatWindowModifier();
			lChatWindowModifier.updateChatWindowColor(lColorPickerObject);
			mLogger.info("colors set in the dto");
		} catch (Exception exception) {
			mLogger.info(" Exception in updateChatWindow :: " + exception.getMessage());
		}

	}

	/**
	 * Looks up the skill by title, ignoring case, and inserts it when it is absent. Returns true
	 * when a matching row already exists or the insert changes a row. Returns false when the
	 * insert changes no row or any exception occurs, because both catches turn errors into false.
	 */
	private boolean checkAndCreateSkillIfNotPresent(String newChatSkill, LoginDTO loginDTO) {
		Connection lConnection = null;
		PreparedStatement lStatement = null;
		ResultSet lResultSet = null;
		String query = null;
		String skillsetid = null;
		try {

			mLogger.info(" Inside the setChatSkillInDatabase method ");
			lConnection = DBAccess.getConnection();

			query = "select * from contactmanagementsystem.skillset where lower( title ) =lower(?)";
			lStatement = lConnection.prepareStatement(query);
			lStatement.setString(1, newChatSkill);
			lResultSet = lStatement.executeQuery();
			try {
				lResultSet = lStatement.executeQuery();

				if (lResultSet.next()) {
					skillsetid = lResultSet.getString("skillsetid");
					mLogger.info("skillsetid: " + skillsetid);
				}
				lResultSet.close();

				if ((skillsetid == null) || (skillsetid == "")) {

					// insert the skill into the skillset table
					String sDescription = null;
					// The inserted skillset type is chosen by title prefix and interaction type:
					// one fixed type for "cht" titles, and for "ett" titles one type for "ar" and
					// another for "emailResponse". The description is the user's group name.
					if (newChatSkill.startsWith("cht")) {
						query = "insert into contactmanagementsystem.skillset( skillsettypeid,title,description ) values( '70158413-3ae0-4896-80b7-50d411ad0cd2',?,?)";
						sDescription = loginDTO.getsGroupName();
					} else if (newChatSkill.startsWith("ett")) { // for ar and
																// emailresponse
						if ("ar".equalsIgnoreCase(loginDTO.getInteractionType())) {
							query = "insert into contactmanagementsystem.skillset( skillsettypeid,title,description ) values( '8333d8c0-e22a-4e32-9bf5-0f578461823e',?,?)";
							sDescription = loginDTO.getsGroupName();
						} else if ("emailResponse".equalsIgnoreCase(loginDTO.getInteractionType())) {
							String sGroupName = loginDTO.getsGroupName();
							if (sGroupName == null || "null".equalsIgnoreCase(sGroupName)
									|| "".equalsIgnoreCase(sGroupName)) {
								String[] s = loginDTO.getsClientEamil().split("@");
								sGroupName = s[0];
							}

							query = "insert into contactmanagementsystem.skillset( skillsettypeid,title,description ) values( '84d52042-cc6d-4df8-acf4-1ecc278f790e',?,?)";
							sDescription = sGroupName;
						}
					}
					mLogger.info(" insert SQL : " + query);
					// The select statement is closed before the variable is reassigned, because
					// the finally block closes only the statement the variable holds last.
					DBAccess.closeStatement(lStatement);
					lStatement = lConnection.prepareStatement(query);
					lStatement.setString(1, newChatSkill);
					// String.valueOf turns a null description into the four-character text "null"
					// instead of a SQL NULL.
					lStatement.setString(2, String.valueOf(sDescription));
					int addSkillSuccessFlag = lStatement.executeUpdate();

					if (addSkillSuccessFlag != 0) {
						mLogger.info(
								"Skill: " + newChatSkill + " inserted into the database Flag :" + addSkillSuccessFlag);
						return true;
					} else {
						mLogger.info(" Problem creating skill:" + addSkillSuccessFlag);
						return false;
					}
				}

				else {
					mLogger.info("Skill: " + newChatSkill + " :already exist in the database ");
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		} catch (Exception exception) {
			mLogger.error(" Exception in setSkillInDatabase ::  " + exception.getMessage());
			exception.printStackTrace();
			return false;
		} finally {
			try {
				DBAccess.closeStatement(lStatement);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the statement" + e.getMessage());
				e.printStackTrace();
			}

			try {
				DBAccess.closeResultSet(lResultSet);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the ResultSet" + e.getMessage());
				e.printStackTrace();
			}

			try {
				DBAccess.closeDBConnection(lConnection);
			} catch (Exception e) {
				mLogger.error("Exception :: while closing the DBConnection" + e.getMessage());
				e.printStackTrace();
			}

		}

	}

	/**
	 * Returns the skillsetid of the first row whose title matches, ignoring case, the same way
	 * checkAndCreateSkillIfNotPresent matches. Returns null when no row matches or any exception
	 * occurs, and callers read null as "no such skill".
	 */
	private String getSkillsetidBySkillset(String newChatSkill) {

		Connection lConnection = null;
		PreparedStatement lStatement = null;
		ResultSet lResultSet = null;
		String query = null;
		String skillsetid = null;
		try {

			mLogger.info(" Inside the getSkillsetidBySkillset method ");
			lConnection = DBAccess.getConnection();

			query = "select * from contactmanagementsystem.skillset where lower( title ) =lower(?)";
			mLogger.info(" query : " + query);
			lStatement = lConnection.prepareStatement(query);
			lStatement.setString(1, newChatSkill);
			lResultSet = lStatement.executeQuery();
			try {
				lResultSet = lStatement.executeQuery();

				if (lResultSet.next()) {
					skillsetid = lResultSet.getString("skillsetid");
					mLogger.info(" skillsetid = "+ skillsetid);
				}
				lResultSet.close();
				return skillsetid;

			} catch (Exception e) {
				mLogger.error(" Exception ::  " + e.getMessage());
				e.printStackTrace();
				return null;
			}
		} catch (Exception exception) {
			mLogger.error(" Exception ::  " + exception.getMessage());
			exception.printStackTrace();
			return null;
		} finally {
			// These closes run on every exit, including the returns inside the try blocks, so the
			// connection is released even when the lookup fails.
			DBAccess.closeResultSet(lResultSet);
			DBAccess.closeStatement(lStatement);
			DBAccess.closeDBConnection(lConnection);

		}

	}
	/**
	 * Looks up the person by login, matched case-insensitively, and unique pin. Returns null when
	 * none is found; an error is thrown on.
	 */
	private String getPeopleidByLoginid(String loginid, String uniquepin) {

		Connection lConnection = null;
		PreparedStatement lStatement = null;
		ResultSet lResultSet = null;
		String query = null;
		String peopleid = null;
		try {

			mLogger.info(" Inside the getPeopleidByLoginid method ");
			lConnection = DBAccess.getConnection();

			// Login is matched ignoring case, while the unique pin must match exactly.
			query = "select * from contactmanagementsystem.people where lower( login ) =lower(?)  and uniquepin=?";
			mLogger.info(" query : " + query);
			lStatement = lConnection.prepareStatement(query);
			lStatement.setString(1, loginid);
			lStatement.setString(2, uniquepin);
			lResultSet = lStatement.executeQuery();
			try {
				lResultSet = lStatement.executeQuery();

				// When several rows match, only the first row's peopleid is kept.
				if (lResultSet.next()) {
					peopleid = lResultSet.getString("peopleid");
					mLogger.info(" peopleid = "+ peopleid);
				}
				lResultSet.close();

			} catch (Exception e) {
				// The inner catch throws the exception on, so the outer catch wraps it in an
				// unchecked RuntimeException that callers receive without a throws clause.
				e.printStackTrace();
				throw e;
			}
		} catch (Exception exception) {
			mLogger.error(" Exception in contactmanagementsystem.people ::  " + exception.getMessage());
			exception.printStackTrace();
			throw new RuntimeException(exception);
		} finally {
			DBAccess.closeResultSet(lResultSet);
			DBAccess.closeStatement(lStatement);
			DBAccess.closeDBConnection(lConnection);

		}
		return peopleid;
	}

	/**
	 * An existing peopleskillset row for the login, pin and skillset id (login and id compared
	 * ignoring case) counts as success and returns true, leaving the stored skill level unchanged.
	 * Otherwise a row is inserted only when all five arguments are non-null, and a null argument
	 * gives false without an insert. Any exception gives false.
	 */
	private boolean assignSkillToAnAgent(String lUniquepin, String loginMailId, String peopleid, String skillSetid,
			String skillLevel) {
		Connection con = null;
		PreparedStatement st = null;
		ResultSet lResultSet = null;
		String query = null;
		boolean flag = false;
		int rowCount = 0;

		mLogger.info("parameters for assignSkillToAnAgent: " + lUniquepin + ":" + loginMailId + ":" + peopleid + ":"
				+ skillSetid + ":" + skillLevel);
		try {
			// Check if the skill is already assigned to the agent

			con = DBAccess.getConnection();

			query = "select * from  contactmanagementsystem.peopleskillset where lower(login) = lower(?) and uniquepin = ? and lower(skillsetid)=lower ( ? )";
			mLogger.info(" get.peopleskill.query SQL : " + query);
			st = con.prepareStatement(query);
			st.setString(1, loginMailId);
			st.setString(2, lUniquepin);
			st.setString(3, skillSetid);
			lResultSet = st.executeQuery();

			// Every matching row is counted, but only whether the count is zero matters.
			while (lResultSet.next()) {
				rowCount++;
			}
			lResultSet.close();
			if (rowCount != 0) {
				mLogger.info("Skill Already Assigned to the Agent");
				mLogger.info("assignSkillToAnAgent : rowCount : " + rowCount);
				return true;
			} else {
				// assign the skill if not already assigned
				if ( (lUniquepin != null) && (loginMailId != null) && (peopleid != null) && (skillSetid != null)
						&& (skillLevel != null)) {
					query = "insert into  contactmanagementsystem.peopleskillset( peopleid, login, skillsetid, uniquepin, skilllevel) values (?,?,?,?,?)";
					
					mLogger.info(" assign skill query SQL : " + query);
					mLogger.info(" Going to run insert query on contactmanagementsystem.peopleskillset table  ");
					mLogger.info(" insert SQL : " + query);

					// The select statement is closed before the variable is reassigned, since
					// finally closes only the statement it holds last.
					DBAccess.closeStatement(st);
					st = con.prepareStatement(query);
					st.setString(1, peopleid);
					st.setString(2, loginMailId);
					st.setString(3, skillSetid);
					st.setString(4, lUniquepin);
					st.setString(5, skillLevel);
					int addSkillSuccessFlag = st.executeUpdate();

					if (addSkillSuccessFlag != 0) {
						mLogger.info("Assigned Skill successfully rowCount :" + addSkillSuccessFlag);
						flag = true;
					} else {
						mLogger.info(" Cannot assign skill  :" + addSkillSuccessFlag);
						flag = false;
					}
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			mLogger.error(" AsssignSkill : assignSkillToAnAgent :Exception occured...." + ex.getMessage());
			return false;
		} finally {
			DBAccess.closeResultSet(lResultSet);
			DBAccess.closeStatement(st);
			DBAccess.closeDBConnection(con);
		}
		mLogger.info("flag to be returned : " + flag);
		return flag;
	}

	/**
	 * Updates or inserts one client parameter by title for the sub account. A non-null stored
	 * value leads to an update; a null one leads to an insert. Exceptions are logged and false is
	 * returned.
	 */
	public Boolean storeAnswerPhraseToDB(String clientParamTitle, String answerPhraseContent, String subAccountNumber) {
		mLogger.info("inside the method storeAnswerPhraseToDB");
		Boolean flag = false;
		try {
			ClientParametersService lClientParametersService = new ClientParametersService();
			String clientParamValueFromDB = lClientParametersService.selectClientParamValue(clientParamTitle,
					subAccountNumber);
			if (clientParamValueFromDB != null) {
				flag = lClientParametersService.updateClientParamValue(clientParamTitle, answerPhraseContent,
						subAccountNumber);
			} else {
				flag = lClientParametersService.insertClientParamValue(clientParamTitle, answerPhraseContent,
						subAccountNumber);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			mLogger.info("Exception in the method storingClientParamValue " + ex.getMessage());
		}
		return flag;
	}

	/**
	 * Always inserts the "ChatIconPosition" parameter, without first checking for an existing
	 * value as storeAnswerPhraseToDB does. Exceptions are logged and false is returned.
	 */
	public Boolean storeChatIconPositionToDB(String chatIconPosition, String subAccountNumber) {
		mLogger.info("inside the method storeAnswerPhraseToDB");
		Boolean flag = false;
		String clientParamTitle = "ChatIconPosition";
		try {
			ClientParametersService lClientParametersService = new ClientParametersService();
			flag = lClientParametersService.insertClientParamValue(clientParamTitle, chatIconPosition, subAccountNumber);

		} catch (Exception ex) {
			ex.printStackTrace();
			mLogger.info("Exception in the method storingClientParamValue " + ex.getMessage());
		}
		return flag;
	}
}
