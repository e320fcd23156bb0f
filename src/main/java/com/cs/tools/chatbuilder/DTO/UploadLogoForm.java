package com.cs.tools.chatbuilder.DTO;

/**
 * Carries chat window display settings as strings: frame height and width, head, body, message
 * box, wrapper and CSS values, pop-up dimensions, and three values for save, edit and delete
 * buttons, each with a plain getter and setter.
 */
public class UploadLogoForm {

	/**
	 * Sizes are kept as strings, so any unit or number format passes through untouched; this class
	 * parses nothing.
	 */
	private String iframeHeight;
	private String iframeWidth;
	private String iframeHead;
	private String iframeBody;
	private String iframeMsgBox;
	private String iframeWrapper;
	private String iframeCSS;
	/**
	 * The pop-up size has its own pair of fields, separate from iframeHeight and iframeWidth, and
	 * setting one pair does not change the other.
	 */
	private String iframePopUpHeight;
	private String iframePopUpWidth;
	/**
	 * All twelve fields start null and no setter checks its argument, so a getter returns null for
	 * any value never set.
	 */
	private String saveButton;
	private String editButton;
	private String deleteButton;

    public String getIframeHeight() {
        return iframeHeight;
    }
    public void setIframeHeight(String iframeHeight) {
        this.iframeHeight = iframeHeight;
    }
    public String getIframeWidth() {
        return iframeWidth;
    }
    public void setIframeWidth(String iframeWidth) {
        this.iframeWidth = iframeWidth;
    }
    
    public String getIframeHead() {
		return iframeHead;
	}
	public void setIframeHead(String iframeHead) {
		this.iframeHead = iframeHead;
	}
	public String getIframeBody() {
		return iframeBody;
	}
	public void setIframeBody(String iframeBody) {
		this.iframeBody = iframeBody;
	}
	public String getIframeMsgBox() {
		return iframeMsgBox;
	}
	public void setIframeMsgBox(String iframeMsgBox) {
		this.iframeMsgBox = iframeMsgBox;
	}
	public String getIframeWrapper() {
		return iframeWrapper;
	}
	public void setIframeWrapper(String iframeWrapper) {
		this.iframeWrapper = iframeWrapper;
	}
	public String getIframeCSS() {
		return iframeCSS;
	}
	public void setIframeCSS(String iframeCSS) {
		this.iframeCSS = iframeCSS;
	}
	public String getIframePopUpHeight() {
		return iframePopUpHeight;
	}
	public void setIframePopUpHeight(String iframePopUpHeight) {
		this.iframePopUpHeight = iframePopUpHeight;
	}
	public String getIframePopUpWidth() {
		return iframePopUpWidth;
	}
	public void setIframePopUpWidth(String iframePopUpWidth) {
		this.iframePopUpWidth = iframePopUpWidth;
	}
	public String getSaveButton() {
		return saveButton;
	}
	public void setSaveButton(String saveButton) {
		this.saveButton = saveButton;
	}
	public String getEditButton() {
		return editButton;
	}
	public void setEditButton(String editButton) {
		this.editButton = editButton;
	}
	public String getDeleteButton() {
		return deleteButton;
	}
	public void setDeleteButton(String deleteButton) {
		this.deleteButton = deleteButton;
	}
	
	
}
