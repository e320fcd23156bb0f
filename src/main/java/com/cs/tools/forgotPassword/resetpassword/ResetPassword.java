/*
 * Resets a login's password in the database for the conversionsupport brand.
 * createAccount(loginId, newPassword) trims the login, looks up its account number with a SQL
 * join, and fills a ResetPasswordBean with a fixed brand code and domain before calling
 * createAccount(bean). That overload checks the login through checkUserNameExists, UserNameExist
 * and the cwa_checkUserNameExists function. Only when the login exists does it go on through
 * createAndUpdateAccount to the cwa_createAndUpdateAccountDetails function with operation
 * "update". Each database method opens its own DBAccess connection and closes its resources in
 * finally, and along the createAccount path any failure ends as false.
 */
package com.cs.tools.forgotPassword.resetpassword;

import com.acti.common.services.ICommonService;

import common.util.BusinessException;
import common.util.DBAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class ResetPassword implements ICommonService {

	private static Logger mLogger = Logger.getLogger(ResetPassword.class.getPackage().getName());

	/**
	 * Returns true only when the login exists and the update function reports true. A null loginId
	 * throws on trim and is caught, as is a BusinessException from the account lookup, and both
	 * yield false. If no account row matches, a null account number is passed on.
	 */
	public boolean createAccount(String loginId, String newPassword) {
		boolean createFlag = false;
		try {

			String mailId = loginId.trim();
			String mailIdNew = loginId.trim();
			String accountNumber = getAccountNumberByLoginMailId(mailId);
			String password = newPassword;
			String branchCode = "cosu";
			String brandDomain = "conversionsupport.com";
			String action = "resetPassword";
			
			ResetPasswordBean objInitializeVariables = new ResetPasswordBean();
			objInitializeVariables.setMailId(mailId);
			objInitializeVariables.setNewClientLoginId(mailIdNew);
			objInitializeVariables.setClientLoginId(accountNumber);
			objInitializeVariables.setClientLoginPassword(password);
			objInitializeVariables.setBrandCode(branchCode);
			objInitializeVariables.setBrandDomain(brandDomain);
			createFlag = createAccount(objInitializeVariables);

			mLogger.info("clientwebaccessaction:createAccount.............flag:"+ createFlag);
			
		} catch (Exception e) {
			mLogger.info("Exception" + e.getMessage());
			e.printStackTrace();		
		}
		return createFlag;
	}
	
	/**
	 * Matches the login case-insensitively, with both sides lowered, against people rows joined to
	 * their account on uniquepin and accountid. It returns the first row's account number, or null
	 * when none match. An SQLException is rethrown as BusinessException after finally closes the
	 * result set, statement and connection.
	 */
	public String getAccountNumberByLoginMailId(String mailId) throws BusinessException {
		Connection lConn                =  null;
		PreparedStatement lStatement    =  null;
		ResultSet  lResultSet           =  null;
		String accountNumber = null;
		String lSql                     =   "select accountnumber from answerconnect.account ac " + 
				" inner join contactmanagementsystem.people cp on  ac.uniquepin=cp.uniquepin " +
				" where lower(cp.login ) = lower(?) and cp.accountid=ac.accountid";
		
		mLogger.info("CommonService:getUserNameAlreadyExist::::query is:::" +lSql );
		
		try {
			
			lConn               =   DBAccess.getConnection();
			lStatement          =   lConn.prepareStatement(lSql);
			lStatement.setString(1, mailId);
			lResultSet          =   lStatement.executeQuery();
			
			if(lResultSet.next()) {
				accountNumber    =   lResultSet.getString(1);
			}
			mLogger.info("CommonService:getUserNameAlreadyExist::::value of the flag is "+ accountNumber );
			
		} catch (SQLException ex) {
			ex.printStackTrace();

			mLogger.info("CommonService: Exception Occured in getUserNameAlreadyExist");
			throw new BusinessException(ex.toString(), ex.getStackTrace());

		} finally {
			DBAccess.closeResultSet(lResultSet);
			DBAccess.closeStatement(lStatement); 	
			DBAccess.closeDBConnection(lConn);
		}
		return accountNumber;
	}
	
	/**
	 * Because action is fixed to "resetPassword", both checks on it always pass. An unknown login
	 * gives false without touching the account, and otherwise the result is whatever
	 * createAndUpdateAccount returns. Any exception gives false.
	 */
	public boolean createAccount(ResetPasswordBean objInitializeVariables) {
		boolean flag = true;
		try {

			String userName = objInitializeVariables.getMailId();
			String userName_new = objInitializeVariables.getNewClientLoginId();
			String accountNumber = objInitializeVariables.getClientLoginId();
			String password = objInitializeVariables.getClientLoginPassword();

			String action = "resetPassword";

			mLogger.info("accountNumber:........." + accountNumber);
			mLogger.info("clientwebaccessactionhelper:createAccount:action.................."+ action + 
					" mailId:.." + userName);
			
			if (action.equalsIgnoreCase("resetPassword")) {
				//Check Username Exists.
				if (!checkUserNameExists(objInitializeVariables)) {
					mLogger.info("User Name doesnt Exist");
					flag = false;
				}
			}

			mLogger.info("createAccount:flag..." + flag);

			if (!flag) {
				mLogger.info("clientwebactionaccesshelper:username doesnt exists............");

			} else {
				mLogger.info("username exists , so started the updation process............");

				//resetPassword
				if (action.equalsIgnoreCase("resetPassword")) {
					// The same trimmed login is passed as both the current and the new login.
					flag = createAndUpdateAccount(accountNumber, userName, userName_new,  password, "update");

				} 

				
			}
		} catch (Exception ex) {

			flag = false;
			mLogger.info("ClientWebAccessActionHelper:createAccount:Exception occured while creating account...................");
		}

		mLogger.info("create Account flag:................." + flag);
		
		return flag;
	}
	
	
	/**
	 * Turns any exception from the database call into false.
	 */
	public boolean createAndUpdateAccount(String accountNumber, String mailId, String newMailId,
			String password, String typeOfOperation) {

		boolean flag = false;
		try {
			mLogger.info("SBCoreHelperClass:createAndUpdateAccount..........mailId:"
					+ mailId + " accountNumber:" + accountNumber);

			flag = createAndUpdateAccountDetailsForClients(accountNumber,
					mailId, newMailId, password, typeOfOperation);

		} catch (Exception ex) {

			ex.printStackTrace();
			flag = false;
			mLogger
					.info("SBCoreHelperClass:Exception occured in createAndUpdateAccount ");
		}

		return flag;

	}
	
	/**
	 * Reads only the bean's mailId, which UserNameExist trims again before querying.
	 */
	public boolean checkUserNameExists(ResetPasswordBean objInitializeVariables) {
		boolean userExist = false;
		String mailId = "";
		String password = "";

			mailId = objInitializeVariables.getMailId();

			// Check user Name Existence
			userExist = UserNameExist(mailId);
			mLogger.info("ActionHelper:newClientLoginid is::::: " + mailId);
			mLogger.info("ActionHelper:newClentLoginPassword is :::::"+ mailId);

		return userExist;
	}
	
	
	/**
	 * A BusinessException from the lookup, or a NullPointerException from a null login, is logged
	 * and returns false. To callers, a database failure therefore looks the same as an unknown
	 * login.
	 */
	public boolean UserNameExist(String newClientLoginId) {

		boolean userExist = false;
		try {

			mLogger.info("SBCoreHelperClass:UserNameExist.........." + newClientLoginId);
			
				userExist = getUserNameAlreadyExist(newClientLoginId.trim());
		

		} catch (Exception ex) {

			ex.printStackTrace();
			mLogger.info("SBCoreHelperClass:Exception occured in UserNameExist ");
		}

		return userExist;

	}

	/**
	 * Calls the cwa_checkUserNameExists function with the login and reads its boolean column by
	 * name. When no row comes back, the answer stays false.
	 */
	public boolean getUserNameAlreadyExist(String newLoginId) throws BusinessException
		 {
			Connection lConn = null;
			PreparedStatement lStatement = null;
			ResultSet lResultSet = null;
			boolean flag = false;
			String lSql = "select * from public.cwa_checkUserNameExists(?)";
			mLogger.info("CommonService:getUserNameAlreadyExist::::query is:::" + lSql);
			try {
				
				lConn = DBAccess.getConnection();
				lStatement = lConn.prepareStatement(lSql);
				lStatement.setString(1, String.valueOf(newLoginId));
				lResultSet = lStatement.executeQuery();
				
				if(lResultSet.next()) {
					flag = lResultSet.getBoolean("cwa_checkusernameexists");
				}
				mLogger.info("CommonService:getUserNameAlreadyExist::::value of the flag is " + flag);
				
			} catch (SQLException ex) {
				ex.printStackTrace();
	
				mLogger.info("CommonService: Exception Occured in getUserNameAlreadyExist");
				throw new BusinessException(ex.toString(), ex.getStackTrace());
	
			} finally {
				DBAccess.closeResultSet(lResultSet);
				DBAccess.closeStatement(lStatement); 	
				DBAccess.closeDBConnection(lConn);
			}
	
			return flag;
		}


	 /**
	  * Binds the five values in order and returns the first column of the last returned row as a
	  * boolean, or false when there are no rows. Every exception is caught and yields false, so
	  * the declared BusinessException is never thrown from here.
	  */
	 public boolean createAndUpdateAccountDetailsForClients(String accountNumber, String username, String username_new,
			String password, String operationType) throws BusinessException {

		boolean flag = false;
		Connection con = null;
		PreparedStatement st = null;
		ResultSet rs = null;
		String query = "";

		try {
			query = "select * from public.cwa_createAndUpdateAccountDetails(?,?,?,?,?)";
			mLogger.info("createAndUpdateAccountDetailsForClients:query....................."+query);
			con = DBAccess.getConnection();
			st = con.prepareStatement(query);
			st.setString(1, accountNumber);
			st.setString(2, username);
			st.setString(3, username_new);
			st.setString(4, password);
			st.setString(5, operationType);
			rs = st.executeQuery();

			while (rs.next()) {
				mLogger.info("contactService:createAccountDetailsForClients.................flag:"+ rs.getBoolean(1));
				flag = rs.getBoolean(1);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			flag = false;
			mLogger.info("ContactService:createAccountDetailsForClients:Exception occured....................");
		} finally {
			DBAccess.closeStatement(st);
			DBAccess.closeResultSet(rs);
			DBAccess.closeDBConnection(con);
		}

		return flag;
	}
	
}
