package com.cs.tools.util;

/**
 * Declares no members.
 */
public class EmailUtil {
}
