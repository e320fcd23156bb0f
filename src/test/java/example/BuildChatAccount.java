package example;

import com.cs.tools.chatbuilder.Services.CompleteChatBuild;
import com.cs.tools.chatbuilder.Services.ScriptTagService;
import com.cs.tools.manageUsers.objects.DTO.LoginDTO;

/** The README's example: build a chat account for a new signup and print its script tag. */
public class BuildChatAccount {

	public static void main(String[] args) {
		LoginDTO signup = new LoginDTO();
		// An optional first argument replaces the sample account number.
		signup.setAccountNumber(args.length > 0 ? args[0] : "987654");
		signup.setUniquepin("PIN-EXAMPLE");
		signup.setSubDomain("myshop");
		signup.setLoginMailId("owner@myshop.example");
		signup.setInteractionType("Chat");

		// The returned sub-account number is what the script tag is built from.
		String subAccountNumber = new CompleteChatBuild().buildChat(signup, "local");

		System.out.println("subaccount number: " + subAccountNumber);
		System.out.println("script tag: " + new ScriptTagService().getScriptTag(subAccountNumber));
	}
}
