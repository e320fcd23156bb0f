/*
 * Stand-in for the account platform's contact service. Answers from the people, account and
 * brand tables of the project's own schema.
 */
package com.acti.cms.services;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import common.util.BusinessException;
import common.util.DBAccess;

public class ContactService implements IContactService {

	/**
	 * First name, last name and brand domain of the login's account; empty when the login is
	 * unknown. The password and operation are not needed for the look-up.
	 */
	public Hashtable getBrandDetails(String pCustomerId, String pPassword, String pOperation) throws BusinessException {
		Hashtable lDetails = new Hashtable();
		String[] lRow = queryRow("select p.firstname, p.lastname, b.branddomain from contactmanagementsystem.people p"
				+ " inner join answerconnect.account a on a.accountid = p.accountid"
				+ " inner join contactmanagementsystem.brands b on b.brandid = a.brandid"
				+ " where lower(p.login) = lower(?)", pCustomerId, 3);
		if (lRow != null) {
			lDetails.put("firstName", lRow[0]);
			lDetails.put("lastName", lRow[1]);
			lDetails.put("branddomain", lRow[2]);
		}
		return lDetails;
	}

	/**
	 * The unique pin of the account, or "" when the account number is unknown.
	 */
	public String getUniquepinByAccountNumber(String pAccountNumber) throws BusinessException {
		String[] lRow = queryRow("select uniquepin from answerconnect.account where accountnumber = ?", pAccountNumber, 1);
		return lRow == null ? "" : lRow[0];
	}

	private String[] queryRow(String pSql, String pValue, int pColumns) throws BusinessException {
		Connection lConnection = null;
		PreparedStatement lStatement = null;
		ResultSet lResultSet = null;
		try {
			lConnection = DBAccess.getConnection();
			lStatement = lConnection.prepareStatement(pSql);
			lStatement.setString(1, pValue);
			lResultSet = lStatement.executeQuery();
			if (!lResultSet.next()) {
				return null;
			}
			String[] lRow = new String[pColumns];
			for (int i = 0; i < pColumns; i++) {
				lRow[i] = lResultSet.getString(i + 1);
			}
			return lRow;
		} catch (SQLException e) {
			throw new BusinessException(e.toString(), e.getStackTrace());
		} finally {
			DBAccess.closeResultSet(lResultSet);
			DBAccess.closeStatement(lStatement);
			DBAccess.closeDBConnection(lConnection);
		}
	}
}
