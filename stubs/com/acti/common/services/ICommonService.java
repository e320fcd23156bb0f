/*
 * Stand-in for the account platform's common service interface; the project's ResetPassword
 * implements it.
 */
package com.acti.common.services;

import common.util.BusinessException;

public interface ICommonService {

	boolean getUserNameAlreadyExist(String pLoginId) throws BusinessException;
}
