/*
 * Stand-in for the shared connection helper that the servlet container's libraries provide.
 * Opens a plain JDBC connection to PostgreSQL from the "database" settings bundle (db.url,
 * db.user, db.password); a system property of the same name overrides each entry.
 */
package common.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;

public class DBAccess {

	private static String setting(String key) {
		return System.getProperty(key, ResourceBundle.getBundle("database").getString(key));
	}

	public static Connection getConnection() throws SQLException {
		return DriverManager.getConnection(setting("db.url"), setting("db.user"), setting("db.password"));
	}

	public static void closeStatement(Statement pStatement) {
		close(pStatement);
	}

	public static void closeResultSet(ResultSet pResultSet) {
		close(pResultSet);
	}

	public static void closeDBConnection(Connection pConnection) {
		close(pConnection);
	}

	private static void close(AutoCloseable pResource) {
		try {
			if (pResource != null) {
				pResource.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
