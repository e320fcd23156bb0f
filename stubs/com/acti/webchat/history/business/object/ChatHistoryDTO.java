/*
 * Stand-in for the chat server's history DTO: one chat or AR interaction as the history services
 * read it, with the getters and setters they call.
 */
package com.acti.webchat.history.business.object;

public class ChatHistoryDTO {
	private String historyId;
	private String accountNumber;
	private String dateAddedWithTimeZone;
	private String date;
	private String time;
	private String transcript;
	private String chatDuration;
	private String agentPin;
	private String agentname;
	private String agentname_fromuniquepin;
	private String chatresolution;
	private String clientPin;
	private String subAccountNumber;
	private String connectionId;
	private String channelname;
	private String clientUrl;
	private String formatClientUrl;
	private String domainname;
	private String ARConnectionId;
	private String ARInteractionStatus;
	private String ARAgentLogin;
	private String ARDateAdded;
	private String ARResolution;

	public String getHistoryId() {
		return historyId;
	}

	public void setHistoryId(String pHistoryId) {
		historyId = pHistoryId;
	}

	public void setAccountNumber(String pAccountNumber) {
		accountNumber = pAccountNumber;
	}

	public String getDateAddedWithTimeZone() {
		return dateAddedWithTimeZone;
	}

	public void setDateAddedWithTimeZone(String pDateAddedWithTimeZone) {
		dateAddedWithTimeZone = pDateAddedWithTimeZone;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String pDate) {
		date = pDate;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String pTime) {
		time = pTime;
	}

	public String getTranscript() {
		return transcript;
	}

	public void setTranscript(String pTranscript) {
		transcript = pTranscript;
	}

	public String getChatDuration() {
		return chatDuration;
	}

	public void setChatDuration(String pChatDuration) {
		chatDuration = pChatDuration;
	}

	public void setAgentPin(String pAgentPin) {
		agentPin = pAgentPin;
	}

	public String getAgentname() {
		return agentname;
	}

	public void setAgentname(String pAgentname) {
		agentname = pAgentname;
	}

	public void setAgentname_fromuniquepin(String pAgentname_fromuniquepin) {
		agentname_fromuniquepin = pAgentname_fromuniquepin;
	}

	public void setChatresolution(String pChatresolution) {
		chatresolution = pChatresolution;
	}

	public String getClientPin() {
		return clientPin;
	}

	public void setClientPin(String pClientPin) {
		clientPin = pClientPin;
	}

	public String getSubAccountNumber() {
		return subAccountNumber;
	}

	public void setSubAccountNumber(String pSubAccountNumber) {
		subAccountNumber = pSubAccountNumber;
	}

	public void setConnectionId(String pConnectionId) {
		connectionId = pConnectionId;
	}

	public void setChannelname(String pChannelname) {
		channelname = pChannelname;
	}

	public void setClientUrl(String pClientUrl) {
		clientUrl = pClientUrl;
	}

	public void setFormatClientUrl(String pFormatClientUrl) {
		formatClientUrl = pFormatClientUrl;
	}

	public void setDomainname(String pDomainname) {
		domainname = pDomainname;
	}

	public void setARConnectionId(String pARConnectionId) {
		ARConnectionId = pARConnectionId;
	}

	public void setARInteractionStatus(String pARInteractionStatus) {
		ARInteractionStatus = pARInteractionStatus;
	}

	public void setARAgentLogin(String pARAgentLogin) {
		ARAgentLogin = pARAgentLogin;
	}

	public void setARDateAdded(String pARDateAdded) {
		ARDateAdded = pARDateAdded;
	}

	public void setARResolution(String pARResolution) {
		ARResolution = pARResolution;
	}
}
