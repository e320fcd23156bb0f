/*
 * Stand-in for the account platform's service locator: hands out the project's ResetPassword as
 * the common service and the ContactService stand-in as the contact service.
 */
package com.acti.manager;

import com.acti.cms.services.ContactService;
import com.acti.cms.services.IContactService;
import com.acti.common.services.ICommonService;
import com.cs.tools.forgotPassword.resetpassword.ResetPassword;

public class DispatchService {

	public static DispatchService initializeManager() {
		return new DispatchService();
	}

	public ICommonService getCommonServiceInstance() {
		return new ResetPassword();
	}

	public IContactService getContactServiceInstance() {
		return new ContactService();
	}
}
