/*
 * Checks StringUtilCWA's request, settings and mode helpers against a request faked with a dynamic
 * proxy and against the settings and mode that TestDatabase supplies. The tests that call
 * TestDatabase.mode show the same helper giving a different answer once the mode changes.
 */
package com.cs.tools.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

import com.cs.tools.TestDatabase;

/** The web helpers over a request, the settings and java:comp/env. */
public class StringUtilCWATest extends TestDatabase {

	private final StringUtilCWA util = new StringUtilCWA();

	/**
	 * Only getServerName, getParameter and getAttribute are answered. Any other request method
	 * throws UnsupportedOperationException with the method's name, so a helper that reaches
	 * further into the request fails loudly.
	 */
	private static HttpServletRequest request(final String pServerName, final Map<String, Object> pParameters,
			final Map<String, Object> pAttributes) {
		return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
				new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getServerName":
						return pServerName;
					case "getParameter":
						// An absent key gives null here, as a real request does for a missing
						// name.
						return pParameters.get(args[0]);
					case "getAttribute":
						return pAttributes.get(args[0]);
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	@Test
	public void readsParametersAttributesAndDomain() {
		Map<String, Object> lParameters = new HashMap<String, Object>();
		lParameters.put("name", "Ann");
		lParameters.put("flag", "TRUE");
		Map<String, Object> lAttributes = new HashMap<String, Object>();
		lAttributes.put("pin", "pin-1");
		lAttributes.put("on", Boolean.TRUE);
		HttpServletRequest lRequest = request("admin.tools.example.com", lParameters, lAttributes);

		assertEquals("Ann", util.getParameter(lRequest, "name"));
		// A missing parameter or attribute comes back as "" rather than null.
		assertEquals("", util.getParameter(lRequest, "missing"));
		assertEquals("pin-1", util.getAttribute(lRequest, "pin"));
		assertEquals("", util.getAttribute(lRequest, "missing"));
		// The upper-case "TRUE" is accepted, while a value that is not a boolean word such as
		// "Ann" gives false.
		assertTrue(util.getBooleanParameter(lRequest, "flag"));
		assertFalse(util.getBooleanParameter(lRequest, "name"));
		// This attribute is a Boolean object, not a string.
		assertTrue(util.getBooleanAttribute(lRequest, "on"));
		assertFalse(util.getBooleanAttribute(lRequest, "missing"));
		// "admin.tools.example.com" keeps only its last two labels, and a dotless host such as
		// "localhost" gives "".
		assertEquals("example.com", util.getDomainName(lRequest));
		assertEquals("", util.getDomainName(request("localhost", lParameters, lAttributes)));
	}

	@Test
	public void readsSettingsAndEnvironmentByMode() throws Exception {
		assertEquals("https://chat.example.com/webchat/script.js?subaccount=", util.getResourceValues("script.tag.url"));
		assertEquals("https://billing.example.com/docs", util.getBillingDocUrl());
		// An unknown environment entry gives "" instead of an exception.
		assertEquals("", util.getEnvironmentValues("no_such_entry"));
		assertEquals("https://test-switchboard.example.com", util.getSwitchboardUrl());
		assertEquals("localwebchat.", util.getDetailsBasedOnMode("local.webchat.url", "live.webchat.url"));

		// "Beta" switches the switchboard to the live address but still picks the first (local)
		// key. Only "Live" selects the second key.
		TestDatabase.mode("Beta");
		assertEquals("https://switchboard.example.com", util.getSwitchboardUrl());
		assertEquals("localwebchat.", util.getDetailsBasedOnMode("local.webchat.url", "live.webchat.url"));
		TestDatabase.mode("Live");
		assertEquals("webchat.", util.getDetailsBasedOnMode("local.webchat.url", "live.webchat.url"));
	}

	@Test
	public void webChatServerUrlFollowsTheMode() throws Exception {
		// The port 8082 is appended. The host prefix depends on the mode: localwebchat by default,
		// devwebchat for staging, webchat for live, and "" for qa.
		assertEquals("https://localwebchat.example.com:8082", util.getWebChatServerUrl("https", "example.com"));
		TestDatabase.mode("staging");
		// The surrounding spaces in the protocol and the domain are trimmed away.
		assertEquals("https://devwebchat.example.com:8082", util.getWebChatServerUrl("https ", " example.com"));
		TestDatabase.mode("live");
		assertEquals("http://webchat.example.com:8082", util.getWebChatServerUrl("http", "example.com"));
		TestDatabase.mode("qa");
		assertEquals("", util.getWebChatServerUrl("http", "example.com"));
	}

	@Test
	public void trimsChatMessagesAndFormatsAgentNames() {
		// The segment from the sender's name up to its closing </div>, plus the blanks after it,
		// is dropped. The run of three spaces inside the paragraph is also cut to one.
		assertEquals("<div><p>Hi there <b>x</b></p>",
				util.getChatTrimmedMessage("<div>System: chat started.</div>  <p>Hi there   <b>x</b></p>", "System"));
		// Without the sender's name, the message is returned as it was.
		assertEquals("<p> untouched </p>", util.getChatTrimmedMessage("<p> untouched </p>", "System"));

		// "%20" is decoded, the first name is capitalised and the last name is cut to its initial
		// and a dot. A single word is left as given, and an empty name gives a fixed default.
		assertEquals("John S.", util.formatUserName("john%20smith"));
		assertEquals("alex", util.formatUserName("alex"));
		assertEquals("James.M", util.formatUserName(""));
	}
}
