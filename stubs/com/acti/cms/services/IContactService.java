/*
 * Stand-in for the account platform's contact service interface.
 */
package com.acti.cms.services;

import java.util.Hashtable;

import common.util.BusinessException;

public interface IContactService {

	Hashtable getBrandDetails(String pCustomerId, String pPassword, String pOperation) throws BusinessException;
}
