/*
 * Builds a chat-window stylesheet, writes it to the path named by a ColorPickerObject and returns
 * the File. The header, form and name colors and the header logo URL come from that object. All
 * sizes, fonts and other image paths are hard-coded.
 */
package com.cs.tools.chatbuilder.Util;

import com.cs.tools.chatbuilder.DTO.ColorPickerObject;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class CreateCSSFileUtil {
	
/**
 * The File is returned even when writing fails after it was built, so the result does not show
 * whether the content reached disk. It is null only when the exception comes first, for example
 * when lColorPickerObject is null.
 */
public File createCSSFile(ColorPickerObject lColorPickerObject){
		
		File cssFile = null;
		
		try {
			
			cssFile = new File(lColorPickerObject.getCssFileName());
			
			String lCssfilecontent ="";
			
			// Each color getter is spliced in as raw text with no check, so a null value becomes
			// the word null in the CSS. The header color is used twice, for the background and the
			// bottom border. The visitor bubble color sets .name, and the agent bubble color
			// overrides it for .agent .name.
			lCssfilecontent = "#chatWrapper {\n width:390px;\n height: 325px;\n position: absolute;\n z-index: 500;\n margin-left: 30px;\n margin-top: 25px;\n top:-2px;\n left:-1px; \n}" +
								"\n #chatLoader {\n background: url(/accura/images/chat_loader.gif) no-repeat 170px 65px; \n height: 245px; \n}" +
								"\n #chatFrame {\n z-index: 500;\n position: absolute;\n background: transparent; \n width:100%; \n}" +
								"\n #chatContentWrapper {\n font-family: Arial;\n font-size: 12px; \n width:391px; \n}" +
								"\n #chatHeader {\n height:60px; \n background:"+lColorPickerObject.getHeadColor() +"\n url("+lColorPickerObject.getLogoPath() +") no-repeat 2px 2px;\n border-bottom: solid 2px " +lColorPickerObject.getHeadColor() +";\n overflow: hidden; \n}"+
								"\n #chatIcon {\n cursor: pointer;\n}"+
								"\n #messageBox {\n height: 192px; \n width:391px;\n margin: 0 auto;\n overflow-y: scroll;\n background: #fff;\n }"+
								"\n #chatForm {\n height: 110px; \n padding-top: 15px;\n width:391px; \n clear: both; \n background:" +lColorPickerObject.getMsgboxColor() +";\n}"
								+"\n #chatFooter {\n height: 10px; \n width:387px; \n clear: both; \n }" +
									"\n .bubble {\n width:340px; \n margin: 15px auto; \n padding-bottom: 0px;\n }" +
									"\n .name {\n line-height: 24px;\n font:\"Tahoma\", Arial;\n font-size: 12px;\n color:" +lColorPickerObject.getVisitorBubbleColor()+";\n font-weight: bold;\n padding-left: 5px;\n padding-top: 1px;\n}" +
									"\n .agent .name {\n color:" +lColorPickerObject.getAgentBubbleColor()+"; \n font-weight: bold;\n}" +
									"\n .message {\n padding: 0px 15px 0px 5px;\n font-size: 12px;\n color: #333;\n background: #fff;\n line-height: 1.2em;\n}" +
									"\n .typing {\n text-align: center;\n color:#999;\n padding-bottom: 5px;\n}" +
									"\n fieldset {\n border:0px; \n margin:0px; \n padding:0px;\n}" +
									"\n textarea#chatInput {\n width:353px;\n margin-left: 18px;\n font-family: Arial;\n font-size: 12px;\n color: #333;\n height: 38px;\n border: none;\n}" +
									"\n input#send {\n width:67px;\n height: 25px;\n background: url(/images/sendButton.gif) no-repeat;\n cursor: pointer;\n position: relative;\n top:-17px;\n display: none;\n }"+
									"\n #chatWindow {\n margin:0px;\n }"+
									"\n .timestamp { \n display:none;\n }";
			
			// FileWriter replaces any existing file at this path and uses the platform default
			// charset.
			FileWriter fstream = new FileWriter(cssFile);
			
			BufferedWriter out = new BufferedWriter(fstream);
			
			out.write(lCssfilecontent);
			
			out.close();
			
		} catch (Exception e) {
			System.out.println("Exception:::In CreateCSSFileService ::createCSSFile method ");
			e.printStackTrace();
		}
		return cssFile;
		
	}


}
