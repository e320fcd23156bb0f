/*
 * Stand-in for the shared checked exception that carries a message and the stack trace of the
 * failure it wraps.
 */
package common.util;

public class BusinessException extends Exception {

	public BusinessException(String pMessage, StackTraceElement[] pStackTrace) {
		super(pMessage);
		setStackTrace(pStackTrace);
	}
}
