/*
 * Turns a color-picker selection into a map keyed by subrule type ids from Constants, prefixes
 * each value with "#", and passes the map with a fixed rule id to ClientParametersService to be
 * saved.
 */
package com.cs.tools.chatbuilder.Services;

import com.cs.tools.chatbuilder.DTO.ColorPickerObject;
import com.cs.tools.chatbuilder.DTO.ColorPickersDTO;
import com.cs.tools.chatbuilder.Util.Constants;

import java.util.HashMap;

public class ChatWindowModifier {

	/*
	 * Collects the picked color values and invokes the service call
	 * that updates them.
	 * */
	public void updateChatWindowColor(ColorPickerObject lColorPickerObject){
		// Each value gets "#" added, so a picker value such as "ff0000" is stored as "#ff0000".
		HashMap<String, String> lColorPickersMap = new HashMap<String, String>();
		
		lColorPickersMap.put(Constants.AGENT_BUBBLE_COLOR_SUBRULE_TYPE_ID, "#"+lColorPickerObject.getAgentBubbleColor());
		lColorPickersMap.put(Constants.MSG_BOX_COLOR_SUBRULE_TYPE_ID, "#"+lColorPickerObject.getMsgboxColor());
		lColorPickersMap.put(Constants.HEAD_COLOR_SUBRULE_TYPE_ID, "#"+lColorPickerObject.getHeadColor());
		lColorPickersMap.put(Constants.VISITOR_BUBBLE_COLOR_SUBRULE_TYPE_ID, "#"+lColorPickerObject.getVisitorBubbleColor());
		
		System.out.println("colors set in the dto");
		
		ColorPickersDTO lColorPickersDTO=new ColorPickersDTO();
		lColorPickersDTO.setColorPickersMap(lColorPickersMap);
		// The rule id is fixed, so every call updates the same rule.
		lColorPickersDTO.setRuleId("3555");
		
		System.out.println("Color map set into the dto");
		ClientParametersService lClientParametersService = new ClientParametersService();
		// Saving is left to the service; this method returns nothing and only prints its progress
		// to standard output.
		lClientParametersService.updateColorsPickedByColorPicker(lColorPickersDTO);
		
		System.out.println("color has been updated");
	}
	
	public void uploadChatWindowLogo(){
		
	}
	
	public void updateChatClientParameters(){
		
	}
	
	public void updateCSS(){
		
	}

}
