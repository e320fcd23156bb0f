/*
 * Tests assigning, changing and removing an agent's skills, and the lookups of a client's skills.
 * setUp adds account 840001, the agent ivy and the skill Billing40 under PIN40; the lookup test
 * builds its own chat and AR subaccounts for PIN41, and the update test adds its own agent and
 * skill under PIN42, so each test works on its own pin. Most results are message strings that are
 * compared exactly.
 */
package com.cs.tools.manageSkills.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.cs.tools.TestDatabase;
import com.cs.tools.chatbuilder.Services.CompleteChatBuild;
import com.cs.tools.manageUsers.objects.DTO.LoginDTO;

/** Skills assigned to agents, the skills of a client, and skill changes. */
public class SkillServicesTest extends TestDatabase {

	@BeforeClass
	public static void setUp() throws Exception {
		TestDatabase.execute("insert into answerconnect.account (accountnumber, uniquepin) values ('840001', 'PIN40')",
				"insert into contactmanagementsystem.people (firstname, uniquepin, login) values ('Ivy', 'PIN40', 'ivy@pin40.example')",
				"insert into contactmanagementsystem.skillset (title) values ('Billing40')");
	}

	@Test
	public void skillIsAssignedOnce() throws Exception {
		AsssignSkill lAssign = new AsssignSkill();

		// The stored level is read back through the joins from login and skill title, so a row
		// under the wrong person or skill would not be found.
		assertEquals("Given Skill Assigned to the Agent", lAssign.assignSkillToAnAgent("PIN40", "ivy@pin40.example", "billing40", "5"));
		assertEquals("[[5]]", TestDatabase.rows("select skilllevel from contactmanagementsystem.peopleskillset ps join contactmanagementsystem.skillset s on s.skillsetid = ps.skillsetid join contactmanagementsystem.people p on p.peopleid = ps.peopleid where p.login = 'ivy@pin40.example' and s.title = 'Billing40'").toString());
		// This matches although the login and the title differ in case from the stored ones, so
		// the lookup ignores case; the call is refused rather than changing the level.
		assertEquals("Skill Already Assigned to the Agent", lAssign.assignSkillToAnAgent("PIN40", "IVY@pin40.example", "Billing40", "3"));
		// An unknown skill title and an unknown agent login each get their own message.
		assertEquals("SkillSet Not Exist in the DataBase", lAssign.assignSkillToAnAgent("PIN40", "ivy@pin40.example", "NoSuchSkill", "5"));
		assertEquals("Agent Login Not Exist", lAssign.assignSkillToAnAgent("PIN40", "nobody@pin40.example", "Billing40", "5"));
	}

	@Test
	public void skillsOfAClientComeFromTheRoutesOfItsSubaccounts() throws Exception {
		LoginDTO lLogin = new LoginDTO();
		lLogin.setAccountNumber("840002");
		lLogin.setUniquepin("PIN41");
		lLogin.setInteractionType("Chat");
		TestDatabase.execute("insert into answerconnect.account (accountnumber, uniquepin) values ('840002', 'PIN41')");
		CompleteChatBuild lBuild = new CompleteChatBuild();
		// The chat build returns subaccount 140002; after the interaction type is set to "ar", the
		// AR build on the same login returns 240002 under the key sSubAccountNumber.
		assertEquals("140002", lBuild.buildChat(lLogin, "local"));
		lLogin.setInteractionType("ar");
		assertEquals("240002", lBuild.buildARWithChatAccont(lLogin).get("sSubAccountNumber"));
		SkillDetail lSkills = new SkillDetail();

		// The values of the returned map are skill titles; they are sorted so the comparison does
		// not depend on the map's order.
		List<String> lTitles = new java.util.ArrayList<String>(lSkills.getSkillsByUniquepin("PIN41").values());
		Collections.sort(lTitles);
		// The expected titles hold one skill per subaccount, cht140002 and ett240002, together
		// with chtLive and chtStaging.
		assertEquals("[cht140002, chtLive, chtStaging, ett240002]", lTitles.toString());
		// Filtering by the type eventtotalk keeps only chtLive and the AR subaccount's skill.
		lTitles = lSkills.getSkillsByUniquepinAndInteractionType("PIN41", "eventtotalk");
		Collections.sort(lTitles);
		assertEquals("[chtLive, ett240002]", lTitles.toString());
		// A pin with no subaccounts gives null from both lookups, not an empty collection.
		assertNull(lSkills.getSkillsByUniquepin("PIN49"));
		assertNull(lSkills.getSkillsByUniquepinAndInteractionType("PIN49", "eventtotalk"));
	}

	@Test
	public void skillLevelIsChangedAndTheSkillRemoved() throws Exception {
		TestDatabase.execute("insert into contactmanagementsystem.people (firstname, uniquepin, login) values ('Jo', 'PIN42', 'jo@pin42.example')",
				"insert into contactmanagementsystem.skillset (title) values ('Sales42')");
		assertEquals("Given Skill Assigned to the Agent", new AsssignSkill().assignSkillToAnAgent("PIN42", "jo@pin42.example", "Sales42", "2"));
		UpdateAndDeleteAgentSkills lSkills = new UpdateAndDeleteAgentSkills();
		// Reads the level through the login column of peopleskillset, so once the skill is deleted
		// this query returns null.
		String lLevel = "select skilllevel from contactmanagementsystem.peopleskillset where login = 'jo@pin42.example'";

		assertEquals("Skill Level Updated", lSkills.updateAgentSkillsToDb("JO@pin42.example", "sales42", "8"));
		assertEquals("8", TestDatabase.value(lLevel));
		// Billing40 exists but is not assigned to jo, which gives a different message from a skill
		// that does not exist.
		assertEquals("Skill CANNOT be Updated", lSkills.updateAgentSkillsToDb("jo@pin42.example", "Billing40", "8"));
		assertEquals("SkillSet Not Exist in the DataBase", lSkills.updateAgentSkillsToDb("jo@pin42.example", "NoSuchSkill", "8"));
		assertEquals("Agent Login Does Not Exist", lSkills.deleteSkillForAgent("nobody@pin42.example", "Sales42"));

		// The expected message holds two spaces after "from", and it must match exactly.
		assertEquals("Sales42 deleted from  jo@pin42.example's profile", lSkills.deleteSkillForAgent("jo@pin42.example", "Sales42"));
		assertNull(TestDatabase.value(lLevel));
		// Deleting the same skill again fails with its own message.
		assertEquals("Sales42 cannot be deleted jo@pin42.example's profile", lSkills.deleteSkillForAgent("jo@pin42.example", "Sales42"));
	}
}
