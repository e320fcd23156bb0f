/*
 * Holds the look of one chat window for an object id: colors for visitor bubbles, agent bubbles,
 * header and message box, a CSS file name and a logo path, kept as strings with plain accessors.
 */
package com.cs.tools.chatbuilder.DTO;

public class ColorPickerObject {
	
	private int clientobjid;
	/**
	 * An int, so it reads 0 until set; its setter keeps the field's own spelling,
	 * setoverflow_status.
	 */
	private int overflow_status;
	/**
	 * Each color is stored exactly as passed, with no format or null check, and every string field
	 * here starts null.
	 */
	private String visitorBubbleColor;
	private String agentBubbleColor;
	private String headColor;
	private String msgboxColor;
	private String cssFileName;
        private String logoPath;
        
        public String getLogoPath() {
          return logoPath;
        }
        
        public void setLogoPath(String logoPath) {
          this.logoPath = logoPath;
        }
	
        public int getClientobjid() {
          return clientobjid;
        }

        public void setClientobjid(int clientobjid) {
          this.clientobjid = clientobjid;
        }
  
	public void setoverflow_status(int overflow_status) {
		this.overflow_status = overflow_status;
	}
	
	public String getVisitorBubbleColor() {
		return visitorBubbleColor;
	}
	public void setVisitorBubbleColor(String visitorBubbleColor) {
		this.visitorBubbleColor = visitorBubbleColor;
	}
	public String getAgentBubbleColor() {
		return agentBubbleColor;
	}
	public void setAgentBubbleColor(String agentBubbleColor) {
		this.agentBubbleColor = agentBubbleColor;
	}
	public String getHeadColor() {
		return headColor;
	}
	public void setHeadColor(String headColor) {
		this.headColor = headColor;
	}
	public String getMsgboxColor() {
		return msgboxColor;
	}
	public void setMsgboxColor(String msgboxColor) {
		this.msgboxColor = msgboxColor;
	}
	public String getCssFileName() {
		return cssFileName;
	}
	public void setCssFileName(String cssFileName) {
		this.cssFileName = cssFileName;
	}
	 
}
