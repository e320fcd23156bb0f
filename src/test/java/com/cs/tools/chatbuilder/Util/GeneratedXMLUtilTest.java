package com.cs.tools.chatbuilder.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/** The generated XML is kept per client, and the last one stored is kept apart. */
public class GeneratedXMLUtilTest {

	/**
	 * Both calls to getInstance must return the same object, or client-b's XML would land in a
	 * different store.
	 */
	@Test
	public void keepsTheXmlOfEachClient() {
		GeneratedXMLUtil lUtil = GeneratedXMLUtil.getInstance();
		lUtil.setGeneratedXML("client-a", "<rules a=\"1\"/>");
		GeneratedXMLUtil.getInstance().setGeneratedXML("client-b", "<rules b=\"2\"/>");

		assertSame(lUtil, GeneratedXMLUtil.getInstance());
		assertEquals("<rules a=\"1\"/>", lUtil.getGeneratedXML("client-a"));
		assertEquals("<rules b=\"2\"/>", lUtil.getGeneratedXML("client-b"));
		// The stored XML is the last one set, whichever client it was for, so client-b's rules are
		// expected.
		assertEquals("<rules b=\"2\"/>", lUtil.getStoredXML());
	}
}
