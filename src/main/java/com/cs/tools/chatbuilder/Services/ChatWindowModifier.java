package com.cs.tools.chatbuilder.Services;

import com.cs.tools.chatbuilder.DTO.ColorPickerObject;
import com.cs.tools.chatbuilder.DTO.ColorPickersDTO;

import java.util.HashMap;

public class ChatWindowModifier {

	/*
	 * Collects the picked color values and invokes the service call
	 * that updates them.
	 * */
	public void updateChatWindowColor(ColorPickerObject lColorPickerObject){
		HashMap<String, String> lColorPickersMap = new HashMap<String, String>();
		
		lColorPickersMap.put("5", "#"+lColorPickerObject.getAgentBubbleColor());
		lColorPickersMap.put("7", "#"+lColorPickerObject.getMsgboxColor());
		lColorPickersMap.put("6", "#"+lColorPickerObject.getHeadColor());
		lColorPickersMap.put("4", "#"+lColorPickerObject.getVisitorBubbleColor());
		
		System.out.println("colors set in the dto");
		
		ColorPickersDTO lColorPickersDTO=new ColorPickersDTO();
		lColorPickersDTO.setColorPickersMap(lColorPickersMap);
		lColorPickersDTO.setRuleId("3555");
		
		System.out.println("Color map set into the dto");
		ClientParametersService lClientParametersService = new ClientParametersService();
		lClientParametersService.updateColorsPickedByColorPicker(lColorPickersDTO);
		
		System.out.println("color has been updated");
	}
	
	/**
	 * These three methods have no body, so calling them has no effect.
	 */
	public void uploadChatWindowLogo(){
		
	}
	
	public void updateChatClientParameters(){
		
	}
	
	public void updateCSS(){
		
	}

}
