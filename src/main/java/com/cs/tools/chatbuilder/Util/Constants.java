/*
 * Holds shared string key names, fixed UUID-format identifier strings and numeric rule and subrule
 * type codes as static fields that other classes read directly. A few non-final static fields also
 * act as mutable state shared by every user of the class in the same JVM.
 */
package com.cs.tools.chatbuilder.Util;

/**
 * This holds the constant value for the chat builder
 */

public class Constants {
	public final static String ACCOUNT_NUMBER="accountNumber";
	public final static String SUB_ACCOUNT_NUMBER="subAccountNumber";
	public final static String CLIENT_ID="clientId";
	public final static String CLIENT_OBJECT_ID="clientObjId";
	/**
	 * This holds "domainname" while DOMAIN_NAME below holds "domainName". The two differ in case,
	 * so they are not interchangeable wherever strings are compared exactly.
	 */
	public final static String CLIENT_DOMAIN_NAME="domainname";
	public final static String TYPE_OF_ACCOUNT="accountType";
	public final static String UPLOAD_LOGO_STATUS="uploadLogoStatus";
	public final static String CLIENT_GUI_DIR="clientGuiDirectory";
	public final static String WEBCHAT_URL_LINK = "webchaturllink";
	public final static String CLICK_TO_TALK_INTERACTION_TYPE_ID = "8333d8c0-e22a-4e32-9bf5-0f578461823e";
	public final static String REGISTER_TO_TALK_INTERACTION_TYPE_ID = "56453114-8023-4612-a4c4-bb8184d5bfdd";
	public final static String OUTBOUND_CALL_INTERACTION_TYPE_ID = "b3485731-3c4e-4eeb-a15e-c5bc41286205";
	public final static String EMAIL_RESPONSE_INTERACTION_TYPE_ID = "84d52042-cc6d-4df8-acf4-1ecc278f790e";
	public final static String EMAIL_OUTBOUND_INTERACTION_TYPE_ID = "a7359531-3e43-4da1-be98-5a1392638e42";
	public final static String INTERACTION_TYPE_ID_FOR_CHAT = "70158413-3ae0-4896-80b7-50d411ad0cd2";
	/**
	 * Subrule type ids are numeric strings, not ints. Across this class they cover each value from
	 * 4 to 24 exactly once; for example CAMPAIGN_DELAY is 8 and CALL_DELAY is 9.
	 */
	public final static String CALL_DELAY_SUBRULE_TYPE_ID = "9";
	public final static String CAMPAIGN_DELAY_SUBRULE_TYPE_ID = "8";
	public final static String EVENT_TO_PAUSE_SUBRULE_TYPE_ID = "10";
	public final static String FORM_DATA_FIELD_SUBRULE_TYPE_ID = "11";
	public final static String FORM_PHONE_FIELD_SUBRULE_TYPE_ID = "12";
	public final static String FORM_XML_SUBRULE_TYPE_ID = "13";
	/**
	 * Rule ids use a separate series from 404 to 408: call 404, form 405, call requeue 406, call
	 * requeue email 407 and F8 disable 408.
	 */
	public final static String EVENT_TO_TALK_CALL_RULE_Id= "404";
	public final static String EVENT_TO_TALK_FORM_RULE_Id="405";
	public final static String SCHEDULE_EVENT_SUBRULE_TYPE_ID = "14";
	public final static String I8L_DIALING_FLAG_SUBRULE_TYPE_ID = "16";
	public final static String PAUSE_DURATION_SUBRULE_TYPE_ID = "15";
	public final static String F8DISABLED_SUBRULE_TYPE_ID = "24";
	public final static String F8DISABLE_RULE_ID="408";
	public final static String CLICK_TO_TALK_DEFAULT_LIVE_SKILLSETID="1e746099-e1ee-4605-b69e-f2cc6ec7993b";
	public final static String CLICK_TO_TALK_DEFAULT_STAGING_SKILLSETID = "8965edf0-3296-485e-a09e-1c7266b0c829";
	public final static String GENERATED_XML="generatedXML";
	/**
	 * This is not final, so any class can change it and every reader in the JVM sees the change.
	 * It is a boolean, unrelated to the ACITVE_STATUS key string below.
	 */
	public static boolean ACTIVE_STATUS = true;
	public final static String ACCOUNT_STATUS = "accountStatus";
	public final static String NAME_ID_PAIR="nameIdPair";
	public final static String TITLE_ID_PAIR = "titleIdPair";
	public final static String PEOPLE_ID ="peopleID";
	public final static String LOGIN_NAME = "loginName";
	public final static String UNIQUE_PIN ="uniquePin";
	/**
	 * These start empty and are not final, so each holds whatever value was last assigned
	 * anywhere. Being static, one value is shared by all clients in the JVM.
	 */
	public static String NEW_XML ="";
	public static String CALL_DELAY="";
	public static String CAMPAIGN_DELAY = "";
	public static String EVENT_TO_PAUSE="";
	public static String SCHEDULE_EVENT = "";
	public static String RULE_GROUP_ID="";
	public static String I8L_DIALING="";
	public static String PAUSE_DURATION = "";
	public static String F8_DISABLE="";
	/**
	 * The requeue ids run from 17 to 20 and the email-record ids from 21 to 23, in the order of
	 * their numeric suffixes.
	 */
	public final static String REQUEUE_SUBRULE_TYPE_ID1 = "17";
	public final static String REQUEUE_SUBRULE_TYPE_ID2 = "18";
	public final static String REQUEUE_SUBRULE_TYPE_ID3 = "19";
	public final static String REQUEUE_SUBRULE_TYPE_ID4 = "20";
	public final static String REQUEUE_GROUP_EMAIL_RECORD1 = "21";
	public final static String REQUEUE_GROUP_EMAIL_RECORD2 = "22";
	public final static String REQUEUE_GROUP_EMAIL_RECORD3 = "23";
	public final static String EVENT_TO_TALK_CALL_REQUEUE_RULE_Id = "406";
	public final static String EVENT_TO_TALK_CALL_REQUEUE_EMAIL_RULE_Id = "407";
	public final static String AGENT_BUBBLE_COLOR_SUBRULE_TYPE_ID = "5";
	public final static String MSG_BOX_COLOR_SUBRULE_TYPE_ID = "7";
	public final static String HEAD_COLOR_SUBRULE_TYPE_ID = "6";
	public final static String VISITOR_BUBBLE_COLOR_SUBRULE_TYPE_ID="4";
	
	public final static String DOMAIN_NAME ="domainName";
	public final static String GUI_DIRECTORY ="guiDirectory";
	/**
	 * This is the key string "activeStatus", distinct from both the boolean ACTIVE_STATUS and the
	 * ACCOUNT_STATUS key.
	 */
	public final static String ACITVE_STATUS ="activeStatus";
	public final static String FROM_DATE ="fromDate";
	public final static String TO_DATE ="toDate";
	public final static String LIMIT ="limit";
	public final static String COUNT ="count";
}
