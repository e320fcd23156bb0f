/*
 * Bundles a sub-account number with a list of color picker entries and an integer-keyed parameter
 * map, as a serializable carrier with plain getters and setters.
 */
package com.cs.tools.chatbuilder.DTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ChatWindowParametersDTO implements Serializable
{

  /**
   * This one starts as an empty string, while the list and map start null, so readers must check
   * both collections for null before iterating them.
   */
  private String              		lSubAccountNumber              		= "";
  private ArrayList<ColorPickersDTO> 		lColorPickerList 					= null;
  private HashMap<Integer,String>  		lChatWindowParameterMap 			= null;
  
  
  public String getlSubAccountNumber() {
  	return lSubAccountNumber;
  }
  
  public void setlSubAccountNumber(String pSubAccountNumber) {
  	lSubAccountNumber = pSubAccountNumber;
  }
  
  public ArrayList<ColorPickersDTO> getlColorPickerList() {
  	return lColorPickerList;
  }
  
  public void setlColorPickerList(ArrayList<ColorPickersDTO> pColorPickerList) {
  	lColorPickerList = pColorPickerList;
  }
  
  /**
   * Returns the stored map itself, not a copy, so changes a caller makes are seen by everyone else
   * holding this object.
   */
  public HashMap<Integer,String>  getlChatWindowParameterMap() {
  	return lChatWindowParameterMap;
  }
  
  public void setlChatWindowParameterMap(HashMap<Integer,String> pChatWindowParameterMap) {
  	lChatWindowParameterMap = pChatWindowParameterMap;
  }

}
