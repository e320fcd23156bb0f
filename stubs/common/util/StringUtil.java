/*
 * Stand-in for the shared string helper: puts each value into the next '?' of the SQL as a
 * quoted SQL literal, its single quotes doubled; a null value becomes NULL.
 */
package common.util;

public class StringUtil {

	public static String replacePreparedStatementSQLWithParameters(String pSql, String[] pBindVariables) {
		StringBuilder lSql = new StringBuilder();
		int lIndex = 0;
		for (char lChar : pSql.toCharArray()) {
			if (lChar == '?' && lIndex < pBindVariables.length) {
				String lValue = pBindVariables[lIndex++];
				lSql.append(lValue == null ? "NULL" : "'" + lValue.replace("'", "''") + "'");
			} else {
				lSql.append(lChar);
			}
		}
		return lSql.toString();
	}
}
