/*
 * Declares an empty public class with no fields or methods.
 */
package com.cs.tools.chatbuilder;

public class ChatBuildAPI { 

}
