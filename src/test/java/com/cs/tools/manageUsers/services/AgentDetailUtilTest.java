/*
 * Tests listing a unique pin's agents with their skills, switching an agent's activation through a
 * JSON request, and that both pin lookups throw BusinessException when the database cannot be
 * reached. Agents are inserted with fixed people ids so that the skill row can point at zoe.
 */
package com.cs.tools.manageUsers.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import org.junit.Test;

import com.cs.tools.TestDatabase;
import com.cs.tools.manageUsers.objects.DTO.AgentDetailDTO;

import common.util.BusinessException;

/** The agents of a unique pin with their skills, and their activation. */
public class AgentDetailUtilTest extends TestDatabase {

	@Test
	public void agentsComeWithTheirSkillsAndCanBeDeactivated() throws Exception {
		// Gone carries deleteflag true and must be left out, so only Al and zoe are listed; Al has
		// no gtalk id and no skill.
		TestDatabase.execute("insert into contactmanagementsystem.people (peopleid, firstname, lastname, uniquepin, login, gtalkid) values "
				+ "('a0000000-0000-0000-0000-000000000231', 'zoe', 'Ng', 'PIN31', 'zoe@pin31.example', 'zoe.chat'), "
				+ "('a0000000-0000-0000-0000-000000000232', 'Al', 'Bo', 'PIN31', 'Al@Pin31.example', null)",
				"insert into contactmanagementsystem.people (firstname, uniquepin, login, deleteflag) values ('Gone', 'PIN31', 'gone@pin31.example', true)",
				"insert into contactmanagementsystem.skillset (skillsetid, title, description) values ('s31', 'cht31', 'Shop chat')",
				"insert into contactmanagementsystem.peopleskillset (peopleid, login, skillsetid, uniquepin, skilllevel) values ('a0000000-0000-0000-0000-000000000231', 'zoe@pin31.example', 's31', 'PIN31', 7)");
		AgentDetailUtil lUtil = new AgentDetailUtil();

		// The lowercase pin "pin31" still finds PIN31's agents.
		ArrayList lAgents = lUtil.getAllagentDetailsForUniquePin("pin31");

		assertEquals(2, lAgents.size());
		// The list is expected with Al first and zoe second.
		AgentDetailDTO lAl = (AgentDetailDTO) lAgents.get(0);
		AgentDetailDTO lZoe = (AgentDetailDTO) lAgents.get(1);
		assertEquals("Al", lAl.getFirstName());
		assertTrue(lAl.getSkillDetail().isEmpty());
		assertEquals("zoe@pin31.example", lZoe.getLoginMailId());
		assertEquals("zoe.chat", lZoe.getGtalkid());
		assertEquals("t", lZoe.getActivationFlag());
		// Three maps keyed by skill title hold the level, the skill id and the description.
		assertEquals("{cht31=7}", lZoe.getSkillDetail().toString());
		assertEquals("{cht31=s31}", lZoe.getSkillIDMap().toString());
		assertEquals("{cht31=Shop chat}", lZoe.getSkillDescription().toString());

		// The request is JSON with status, emailid and uniquepin; the mail id matches ignoring
		// case, Deactivate sets the flag to f and Activate sets it back to t.
		assertTrue(lUtil.changeActivationFlag("{\"status\":\"Deactivate\",\"emailid\":\"ZOE@pin31.example\",\"uniquepin\":\"PIN31\"}"));
		assertEquals("f", TestDatabase.value("select activationflag from contactmanagementsystem.people where login = 'zoe@pin31.example'"));
		assertTrue(lUtil.changeActivationFlag("{\"status\":\"Activate\",\"emailid\":\"zoe@pin31.example\",\"uniquepin\":\"PIN31\"}"));
		assertEquals("t", TestDatabase.value("select activationflag from contactmanagementsystem.people where login = 'zoe@pin31.example'"));
		// A wrong pin, an unknown status such as Pause, or text that is not valid JSON each return
		// false.
		assertFalse(lUtil.changeActivationFlag("{\"status\":\"Activate\",\"emailid\":\"zoe@pin31.example\",\"uniquepin\":\"PIN32\"}"));
		assertFalse(lUtil.changeActivationFlag("{\"status\":\"Pause\",\"emailid\":\"zoe@pin31.example\",\"uniquepin\":\"PIN31\"}"));
		assertFalse(lUtil.changeActivationFlag("{status: Activate"));
		// A login stored in mixed case is found by its own spelling.
		assertTrue(lUtil.changeActivationFlag("{\"status\":\"Deactivate\",\"emailid\":\"Al@Pin31.example\",\"uniquepin\":\"PIN31\"}"));
		assertEquals("f", TestDatabase.value("select activationflag from contactmanagementsystem.people where login = 'Al@Pin31.example'"));
	}

	@Test
	public void lookupsOfAPinThrowWhenTheDatabaseFails() throws Exception {
		// db.url is pointed at a database that does not exist, which only works if the services
		// read the property when they are called; the finally block restores it for later tests.
		String lUrl = System.getProperty("db.url");
		System.setProperty("db.url", lUrl.replace("cs_admin_test", "cs_admin_missing"));
		try {
			try {
				new AgentDetailUtil().getAllagentDetailsForUniquePin("PIN31");
				// fail is reached only if the lookup returns normally, since a failing database
				// must not read as a pin with no agents.
				fail("agents of a pin read as none");
			} catch (BusinessException e) {
			}
			try {
				new NewLoginCreation().getAllLoginsForUniquePin("PIN31");
				fail("logins of a pin read as none");
			} catch (BusinessException e) {
			}
		} finally {
			System.setProperty("db.url", lUrl);
		}
	}
}
