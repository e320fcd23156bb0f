package com.cs.tools;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.naming.InitialContext;

import org.junit.After;
import org.junit.BeforeClass;

import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import common.util.DBAccess;

/**
 * Base of the tests: builds a fresh test database on the local PostgreSQL from the project's
 * schema once per run, points DBAccess, EmailUtil and the bucket stand-in at it, catches mail with
 * GreenMail, and puts java:comp/env/Mode back to "local" after each test.
 */
public abstract class TestDatabase {

	private static final String SERVER = "jdbc:postgresql://127.0.0.1:5432/";
	private static final String NAME = "cs_admin_test";
	public static GreenMail mail;

	@BeforeClass
	public static synchronized void buildDatabase() throws Exception {
		// mail also marks the build as done. JUnit calls this @BeforeClass once per subclass, and
		// only the first call in the JVM builds; synchronized stops two classes building at once.
		if (mail != null) {
			return;
		}
		try (Connection lConnection = DriverManager.getConnection(SERVER + "postgres", "postgres", "");
				Statement lStatement = lConnection.createStatement()) {
			// WITH (FORCE) ends sessions still open on the old database, which would otherwise
			// block the drop.
			lStatement.execute("DROP DATABASE IF EXISTS " + NAME + " WITH (FORCE)");
			lStatement.execute("CREATE DATABASE " + NAME);
		}
		// stringtype=unspecified makes the driver send string parameters untyped, so the server
		// casts them into uuid, numeric or boolean columns. This is set before DBAccess is used
		// below.
		System.setProperty("db.url", SERVER + NAME + "?stringtype=unspecified");
		try (Connection lConnection = DBAccess.getConnection(); Statement lStatement = lConnection.createStatement()) {
			// The whole schema file goes to one execute call as a single script.
			lStatement.execute(new String(Files.readAllBytes(Paths.get("src/main/resources/db/schema.sql")),
					StandardCharsets.UTF_8));
		}
		System.setProperty("bucket.folder", "target/test-bucket");
		// Points the code under test at the GreenMail SMTP port started below.
		System.setProperty("mail.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
		mail = new GreenMail(ServerSetupTest.SMTP);
		// mail is assigned only after every step above succeeds, so a failed build leaves it null
		// and the next class tries again.
		mail.start();
	}

	/** Runs statements that set up a test's own data. */
	public static void execute(String... pSql) throws Exception {
		try (Connection lConnection = DBAccess.getConnection(); Statement lStatement = lConnection.createStatement()) {
			for (String lSql : pSql) {
				lStatement.execute(lSql);
			}
		}
	}

	/** The rows of a query, each row its columns as text. */
	public static List<List<String>> rows(String pSql) throws Exception {
		List<List<String>> lRows = new ArrayList<List<String>>();
		try (Connection lConnection = DBAccess.getConnection(); Statement lStatement = lConnection.createStatement();
				ResultSet lResultSet = lStatement.executeQuery(pSql)) {
			while (lResultSet.next()) {
				List<String> lRow = new ArrayList<String>();
				// JDBC columns count from 1. getString gives text for any type, so PostgreSQL
				// booleans come back as "t" or "f".
				for (int i = 1; i <= lResultSet.getMetaData().getColumnCount(); i++) {
					lRow.add(lResultSet.getString(i));
				}
				lRows.add(lRow);
			}
		}
		return lRows;
	}

	/** The first column of the first row, or null. */
	public static String value(String pSql) throws Exception {
		List<List<String>> lRows = rows(pSql);
		// An empty result and a first column that is SQL NULL both give null.
		return lRows.isEmpty() ? null : lRows.get(0).get(0);
	}

	/** The mails delivered to one address, the copies for other recipients left out. */
	public static List<MimeMessage> inbox(String pAddress) throws Exception {
		List<MimeMessage> lMails = new ArrayList<MimeMessage>();
		// An address that never received mail has no GreenMail user and gives an empty list.
		GreenMailUser lUser = mail.getUserManager().getUserByEmail(pAddress);
		if (lUser != null) {
			for (StoredMessage lMessage : mail.getManagers().getImapHostManager().getInbox(lUser).getMessages()) {
				lMails.add(lMessage.getMimeMessage());
			}
		}
		return lMails;
	}

	/** A field of an object whose class has no getter for it, such as the history DTO stand-in. */
	public static Object field(Object pObject, String pName) throws Exception {
		java.lang.reflect.Field lField = pObject.getClass().getDeclaredField(pName);
		lField.setAccessible(true);
		return lField.get(pObject);
	}

	/** Changes java:comp/env/Mode for the rest of the test. */
	public static void mode(String pMode) throws Exception {
		// The rebind lasts for every later lookup in the JVM, not only this test; localMode resets
		// it.
		new InitialContext().rebind("java:comp/env/Mode", pMode);
	}

	@After
	public void localMode() throws Exception {
		mode("local");
	}
}
