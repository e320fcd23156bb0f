/*
 * Creates, edits, soft-deletes and reactivates login rows in the contactmanagementsystem.people
 * table, and looks up account data; each SQL statement is built as text, with values passed
 * through escapeSql. Creation runs in two layers. addNewLogin and addNewLoginCWA trim their inputs
 * into a DTO and call a private worker, which checks for duplicates, inserts the people row, reads
 * back its peopleid and inserts an e-mail contactmethod row; the login mail is sent only when the
 * returned message contains "Inbox". The update and flag methods each open their own connection,
 * run one UPDATE and turn the affected row count into a message string or boolean. Every method
 * closes its statement and connection in finally.
 */
package com.cs.tools.manageUsers.services;

import com.cs.tools.manageUsers.objects.DTO.CWALoginDTO;
import com.cs.tools.manageUsers.objects.DTO.LoginDTO;

import common.util.BusinessException;
import common.util.DBAccess;
import common.util.StringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Keeps no per-call state in fields: every method opens and closes its own connection and
 * statement, so an instance may be created for each request.
 */
public class NewLoginCreation  {

	
	/**
	 * Static and shared by all instances, but assigned only in the constructor, so it stays null
	 * until the first object is built; each new instance assigns it again.
	 */
	private static Logger		mLogger				= null;
	
	public NewLoginCreation() {
		// The logger is named after the package rather than the class, so its level and appenders
		// follow the log4j settings for the whole package.
		mLogger	= org.apache.log4j.Logger.getLogger (NewLoginCreation.class.getPackage().getName());
	}
	
	/**
	 * Doubles single quotes so a value can be placed inside a quoted SQL literal.
	 */
	private static String escapeSql(String value)
	{
		// Null passes through unchanged, so concatenating it between quotes gives the text null as
		// a value; for example a null gtalkid becomes gtalkid='null'.
		if(value == null)
		{
			return null;
		}
		// Example: O'Brien becomes O''Brien, which the database reads back as O'Brien inside a
		// '...' literal.
		return value.replace("'", "''");
	}
	
	/**
	 * 
	 * After receiving login Details, addNewLoginDetailCS function is called which returns the message
	 * and this function checks message and then calls the mailer function to send the login email
	 * @param creatorLoginMailId 
	 * @param lUniquepin 
	 * @param clientFirstName
	 * @param clientLastName
	 * @param clientLoginId
	 * @param clientLoginPassword :HIDDEN FIELD
	 * @param subDomain 
	 * @param lAccountNumber
	 * @param gtalkid
	 * @return map holding the result message and the peopleid
	 * @throws NullPointerException
	 */
	
	
	public HashMap<String, String> addNewLogin(String		creatorLoginMailId, String		lUniquepin, String clientFirstName, String clientLastName, String clientLoginId, String clientLoginPassword, String subDomain, String lAccountNumber, String gtalkid) throws NullPointerException
	{	
		
		LoginDTO 		loginDTO				=	null;
		String 			message 				= 	null;
		// Replaced by the worker's own map once addNewLoginDetailCS is called; if that call is
		// never reached, this map stays empty and only gets the message key at the end.
		HashMap<String, String> 	addNewLoginMap	=	new HashMap<String, String>();
		
		try
		{
			// Only these four fields are null-checked. Uniquepin, subdomain and creator id are
			// trimmed below without a check, so a null there throws NullPointerException, which
			// the catch turns into "New Login cannot be created".
			if(clientFirstName != null && clientLastName != null && clientLoginId != null && clientLoginPassword !=null )
			{
				
				loginDTO	=	new LoginDTO();
				
				loginDTO.setUniquepin(lUniquepin.trim());
				loginDTO.setFirstName(clientFirstName.trim());
				loginDTO.setLastName(clientLastName.trim());
				loginDTO.setLoginMailId(clientLoginId.trim());
				loginDTO.setPassword(clientLoginPassword.trim());
				loginDTO.setSubDomain(subDomain.trim());
				// A null gtalkid is stored as an empty string, so the worker skips the gtalk
				// duplicate check and inserts gtalkid ''.
				loginDTO.setGtalkid(gtalkid == null ? "" : gtalkid.trim());
				loginDTO.setCreatorLoginMailId(creatorLoginMailId.trim());
				
				// Because the worker's map replaces the local one, its peopleid entry is what the
				// caller receives; only the message key is overwritten at the end.
				addNewLoginMap 		=  addNewLoginDetailCS(loginDTO, lAccountNumber );
				mLogger.info("gtalkid::"+loginDTO.getGtalkid());
				message = addNewLoginMap.get("message");
				mLogger.info("loginDTO is :"+loginDTO+ " message returned"+ addNewLoginMap.get("message"));
				
				
				// The worker leaves message null when the people insert affects no rows; that, or
				// the literal text null, is reported as a failed creation.
				if(message!=null && !"null".equalsIgnoreCase(message))
				{
					
					// Mail is sent only for the worker's success text "Please Check Inbox for
					// Login Credentials". Any other worker message, such as "EmailId Already
					// Registered", is returned unchanged.
					if(message.contains("Inbox"))
					{
						boolean flag=false;
						// The mail result is only logged; a failed send does not change the
						// message returned to the caller.
						flag =new NewLoginEmailProcess().newLoginSetupSendMail(loginDTO,"login");
						mLogger.info("new login email flag : "+flag);
					}
				
				}
				else
				{
					message="New Login cannot be created";
				}
			}
			else
			{
				message="New Login cannot be created";
			}
		 }
		 catch(Exception e)
		 {
			 // An exception leaves addNewLoginMap as it stood: empty if it came before the worker
			 // call, or holding the worker's peopleid if it came after.
			 message="New Login cannot be created";
			 mLogger.error("Exception in addNewLogin method");
			 e.printStackTrace();
		 }
		
		mLogger.info(message);
		addNewLoginMap.put("message", message);
		return addNewLoginMap;
		
	
	}

	/**
	 * This method will check whether the mail id or the gtalk id is already registered
	 * if not, will add the new login details
	 * @param loginDTO		
	 * @param lAccountNumber
	 */
	
	private HashMap<String, String> addNewLoginDetailCS(LoginDTO loginDTO, String lAccountNumber) throws BusinessException{
		
			
			String 			message				= 	null;
			Connection 		con					=	null;
		    Statement 		st					=	null;
		    ResultSet 		lResultSet			=	null;
		    String 			query				=	null;
		    String 			lAccountId			=	null;
		    String 			peopleid			= 	null;
		    
		    HashMap<String,String> addNewLoginMap		=	new HashMap<String,String>();
		   
		    String 			clientFirstName		=	loginDTO.getFirstName();
		    String 			clientLastName		= 	loginDTO.getLastName();
			String 			lUniquepin			=	loginDTO.getUniquepin();
			String 			loginMailId			=	loginDTO.getLoginMailId();
			String 			clientLoginPassword	=	loginDTO.getPassword();
			String 			gtalkid				=	loginDTO.getGtalkid();
			
			mLogger.info("parameters: "+lUniquepin+":"+clientFirstName+":"+clientLastName+":"+loginMailId+":Hidden clientLoginPassword :"+"gtalkid::"+gtalkid);
		
			 int rowCount=0;
			    
			
			try
			{
					
			    	
			    	// An empty or blank login id skips all database work and falls to the else
			    	// branch at the end of this block.
			    	if(loginMailId!=null && !"".equalsIgnoreCase(loginMailId.trim()))
			    	{
			    			
		    			// checkMailIdAndUniquePinAvailablity returns true both when the id is
		    			// taken and when its query fails, so a database error here is reported as
		    			// "EmailId Already Registered".
		    			Boolean lStatusFlag=checkMailIdAndUniquePinAvailablity(loginMailId,lUniquepin);
			    		
		    			if(lStatusFlag)
			    		{
			    			message="EmailId Already Registered";
			    		}
			    		else if(!lStatusFlag)
			    		{
			    			// The gtalk id is run through the same check only when it is
			    			// non-blank; otherwise lStatusFlag keeps the false it got from the
			    			// login check.
			    			if(gtalkid!=null && !"".equalsIgnoreCase(gtalkid.trim()))
				    		{
			    				lStatusFlag=checkMailIdAndUniquePinAvailablity(gtalkid,lUniquepin);
				    		}
			    			if(lStatusFlag)
			    			{
			    				message="GTalkId Already Registered";
			    			}
			    			else
			    			{
			    				// The account number is rejected when it is empty, the text null
			    				// in any letter case, or a single space. Example: "null" or " "
			    				// falls to the else branch, which takes the account id from the
			    				// creator's own people row, matching login case-insensitively and
			    				// uniquepin exactly.
			    				if(lAccountNumber!=null && (lAccountNumber.length()!=0 &&  !"null".equalsIgnoreCase(lAccountNumber)) && !" ".equalsIgnoreCase(lAccountNumber))
			    				{
			    					query = "select distinct accountid,uniquepin from answerconnect.account where accountnumber='"+escapeSql(lAccountNumber)+"'"+"and accountid is not null";
									mLogger.info(" Going to fetch accountid -> for : "+loginDTO.getLoginMailId()+ " SQL : "+query);
			    				}
								else
			    				{	
									query = "select accountid from contactmanagementsystem.people where lower(login)=lower('"+ escapeSql(loginDTO.getCreatorLoginMailId()) +"') and uniquepin='"+escapeSql(lUniquepin)+"'";
									mLogger.info(" Going to fetch accountid -> for : "+loginDTO.getLoginMailId()+ " SQL : "+query);
			    				}

								try
								{
									// The statement opened here is reused by every later query in
									// this method and is closed only in the finally block.
									con = DBAccess.getConnection();
									st = con.createStatement();
									lResultSet=st.executeQuery(query);
									// Only the first row is read. With no row, getString throws,
									// the catch logs the error and lAccountId stays null, and the
									// check below then turns that into an exception.
									lResultSet.next();
									lAccountId=lResultSet.getString("accountid");
									lResultSet.close();
								}
								catch(Exception e)
								{
									e.printStackTrace();
									mLogger.info("Exception occured while getting the accountid ::"+e.getMessage());
								}
								
								mLogger.info("addNewLoginDetail: lAccountId : "+lAccountId);
								// An empty value, null or the text null aborts through the outer
								// catch with "Exception: Error in server" before any insert runs.
								if( "".equals(lAccountId) || lAccountId==null || "null".equals(lAccountId))
								{
									throw new Exception(" account Id is null");
								}
								// The password is passed as a quoted literal to the database's md5
								// function. When the statement is logged, this same literal text
								// is replaced by md5('****').
								String passwordLiteral = "md5('"+escapeSql(clientLoginPassword)+"')";
								query = "insert into contactmanagementsystem.people (firstname,lastname,uniquepin,login,passnew,accountid,activationflag,gtalkid)";
								// activationflag is written as 't', so the new login is active at
								// once; the gtalkid column may receive ''.
								query = query + " values ('"+escapeSql(clientFirstName)+"','"+escapeSql(clientLastName)+"','"+escapeSql(lUniquepin)+"','"+escapeSql(loginMailId)+"',"+passwordLiteral+",'"+escapeSql(lAccountId)+"','t','"+escapeSql(gtalkid)+"')";
								mLogger.info(" SQL : "+query.replace(passwordLiteral, "md5('****')"));
								mLogger.info("lAccountId is "+loginDTO.getLoginMailId() +":"+lAccountId+ "Going to run insert query on contactmanagementsystem.people table" );
								// If this reports zero rows, message stays null, so addNewLogin
								// returns "New Login cannot be created" and sends no mail.
								int addUserSuccessFlag = st.executeUpdate(query);
								if(addUserSuccessFlag!=0)
								{
									// The new row is found by exact login and uniquepin, not the
									// lower-cased match used for the creator lookup; if several
									// rows match, only the first one returned is used.
									query = "select peopleid from contactmanagementsystem.people where login =  '"+escapeSql(loginMailId)+"'"+"and uniquepin='"+escapeSql(lUniquepin)+"'" ;
									mLogger.info(" SQL : "+query);
									
									try
									{
										lResultSet=st.executeQuery(query);
										// If no row comes back, getString throws, the catch logs
										// it and peopleid stays null, so the check below aborts
										// with the server error message.
										lResultSet.next();
										peopleid=lResultSet.getString("peopleid");
										lResultSet.close();
									}
									catch(Exception e)
									{
										e.printStackTrace();
										mLogger.info("Exception occured while getting the peopleid ::"+e.getMessage());
									}
									if(peopleid==null || "null".equals(peopleid))
									{
										throw new Exception(" peopleid came null "+ peopleid);
									}
									
									// Links the login address to the new peopleid as an E-Mail
									// contact method with primarycontactmethodflag 'f' and a fixed
									// methodtypeid.
									query = "insert into contactmanagementsystem.contactmethod (contactmethodtitle,contactmethodaddress,primarycontactmethodflag,methodtypeid,peopleid,uniquepin)";
									query = query + "values ('E-Mail','"+escapeSql(loginMailId)+"','f','e8f41ae1-4ff9-40c4-9a35-3c962952e08a','"+escapeSql(peopleid)+"','"+escapeSql(lUniquepin)+"')";
									mLogger.info(" SQL : "+query);
									mLogger.info(" Going to run insert query on contactmanagementsystem.contactmethod table  ");
									int addContactMethodSuccessFlag = st.executeUpdate(query);
									if(addContactMethodSuccessFlag !=0)
									{
										// addNewLogin tests for this exact text with
										// contains("Inbox") to decide whether to send mail, so
										// changing the wording changes that behaviour.
										message="Please Check Inbox for Login Credentials";
										mLogger.info("New User Added successfully addContactMethodSuccessFlag :"+addContactMethodSuccessFlag);
									}
									else
									{
										message="New User cannot be created ";
										mLogger.info("New User cannot be created  :" + addContactMethodSuccessFlag);
									}
					}
				}
						}
	    			
	    		}
			else
			{
				message = "creatorLoginMailId is Null";
			}
			
		   }
			
		  catch(Exception ex)
		  {
			// Every exception lands here, including the null account id and peopleid checks above;
			// peopleid may already be set if the failure came after it was read.
			message="Exception: Error in server";
		    ex.printStackTrace();
		    mLogger.info("NewLoginCreation:getAllAccountNubmersForUniquePin:Exception occured...."+ex.getMessage());
		  }
		  finally
		  {
			DBAccess.closeResultSet(lResultSet);
			DBAccess.closeStatement(st);
			DBAccess.closeDBConnection(con);
		  }
		  mLogger.info(message);
		  addNewLoginMap.put("message", message);
		  // peopleid is null unless the people row was inserted and its id was read back.
		  addNewLoginMap.put("peopleid", peopleid);
		  return addNewLoginMap;
		}
	
	/**
	 * Returns one LoginDTO per people row for the uniquepin, oldest dateadded first, holding only
	 * first name, last name and login. No deleteflag or activationflag filter is applied, so
	 * soft-deleted rows are included. Unlike the other methods here, a failure is rethrown as
	 * BusinessException.
	 */
	public ArrayList getAllLoginsForUniquePin(String uniquepin) throws BusinessException{
		
			LoginDTO 		lLoginDTO			=	null;
		    ArrayList 		lLoginDTOList		=	new ArrayList();
		    String 			loginMailId			=	null;	
		    Connection 		con					=	null;
		 	Statement 		st					=	null;
		 	ResultSet 		lResultSet			=	null;
		 
		 	String query = "";
		  try
		  {
				// select * is run, but only the firstname, lastname and login columns are read
				// from each row.
				query ="select * from contactmanagementsystem.people where uniquepin='"+escapeSql(uniquepin)+"'"+" order by dateadded";
				mLogger.info("NewLoginCreation :getAllAccountNumbersForUniquepin:query:........"+query);
				
				con = DBAccess.getConnection();
		  		st = con.createStatement();
		  		
		  		lResultSet=st.executeQuery(query);
		  		
		  		while(lResultSet.next())
		  		{
		  				lLoginDTO	=	new LoginDTO();
		  				
			  			lLoginDTO.setFirstName(lResultSet.getString("firstname"));
			  			lLoginDTO.setLastName(lResultSet.getString("lastname"));
			  			loginMailId					= 	lResultSet.getString("login");
			  			// A null or empty login leaves the DTO's login mail id unset instead of
			  			// storing ''.
			  			if(loginMailId!=null && !"".equals(loginMailId))
			  			{
			  				lLoginDTO.setLoginMailId(loginMailId);
			  			}
			  			lLoginDTOList.add(lLoginDTO);
		  		}
		  			mLogger.info("getAllAccountNumbersForUniquePin:..........."+ lLoginDTOList.size());
		  		}
		  		catch(Exception ex)
			 	{
		  		    ex.printStackTrace();
		  			mLogger.info("getAllAccountNubmersForUniquePin:Exception occured....");
		  			throw new BusinessException(ex.toString(), ex.getStackTrace());
				}
				finally
				{
					DBAccess.closeResultSet(lResultSet);
				    DBAccess.closeStatement(st);
				    DBAccess.closeDBConnection(con);
				
				}
		  		
	    return lLoginDTOList;
	}
	
	
	/**
	 * Rewrites first name, last name and gtalk id on rows that match the exact login and
	 * uniquepin; the login itself is not changed. A null argument is written as the text null,
	 * because escapeSql passes null through.
	 */
	public String  updateLoginDetails(String lUniquepin, String clientLoginId, String clientFirstName, String clientLastName, String gtalkid)
	{
		String 			message				= 	null;
		Connection 		con					=	null;
	    Statement 		st					=	null;
	    
	    String 			query				=	null;
	    
		try
		{
			query = "update contactmanagementsystem.people set firstname='"+escapeSql(clientFirstName)+"' , lastname='"+escapeSql(clientLastName)+"' , gtalkid='"+escapeSql(gtalkid)+"' where login='"+escapeSql(clientLoginId)+"' and uniquepin='"+escapeSql(lUniquepin)+"'" ;
			mLogger.info("updateLogin : " + query);
			con = DBAccess.getConnection();
			st=con.createStatement();
			int addUserSuccessFlag = st.executeUpdate(query);
			// executeUpdate returns the affected row count. Zero means no row matched; if several
			// rows share the login and uniquepin, all of them are updated and the success message
			// is returned.
			if(addUserSuccessFlag!=0)
			{
				message="Name Update Successful";
				mLogger.info("updateLogin : addUserSuccessFlag "+addUserSuccessFlag+"message : "+message);
			}
			else
			{
				message="Update not successful ";
				mLogger.info("updateLogin : addUserSuccessFlag "+addUserSuccessFlag+"message : "+message);
			}
			mLogger.info(" updateLogin :...........");
		}
		 catch(Exception ex)
		 {
			ex.printStackTrace();
		    mLogger.info(" updateLogin :Exception occured....");
		    message="Update not successful ";
		    // Returning from the catch still runs finally, so the statement and connection are
		    // closed on this path too.
		    return message;
		  }
		  finally
		  {
		    DBAccess.closeStatement(st);
		    DBAccess.closeDBConnection(con);
		  }
		return message;
	}
	
	
	/**
	 * Same update as updateLoginDetails but keyed by peopleid, and it also overwrites login with
	 * clientLoginId.
	 */
	public String  updateAgentDetailsbyPeopleId(String lUniquepin, String clientLoginId, String clientFirstName, String clientLastName, String gtalkid, String peopleId)
	{
		String 			message				= 	null;
		Connection 		con					=	null;
	    Statement 		st					=	null;
	    
	    String 			query				=	null;
	    
		try
		{
			query = "update contactmanagementsystem.people set firstname='"+escapeSql(clientFirstName)+"' , lastname='"+escapeSql(clientLastName)+"' , gtalkid='"+escapeSql(gtalkid)+"' , login='"+escapeSql(clientLoginId)+"' where peopleid ='"+escapeSql(peopleId)+"'" ;
			mLogger.info("updateLogin : " + query);
			con = DBAccess.getConnection();
			st=con.createStatement();
			int addUserSuccessFlag = st.executeUpdate(query);
			if(addUserSuccessFlag!=0)
			{
				message="Name Update Successful";
				mLogger.info("updateLogin : addUserSuccessFlag "+addUserSuccessFlag+"message : "+message);
			}
			else
			{
				message="Update not successful ";
				mLogger.info("updateLogin : addUserSuccessFlag "+addUserSuccessFlag+"message : "+message);
			}
			mLogger.info(" updateLogin :...........");
		}
		 catch(Exception ex)
		 {
			ex.printStackTrace();
		    mLogger.info(" updateLogin :Exception occured....");
		    message="Update not successful ";
		    return message;
		  }
		  finally
		  {
		    DBAccess.closeStatement(st);
		    DBAccess.closeDBConnection(con);
		  }
		return message;
	}
	
	/**
	 * Follows the addNewLogin flow for the CWA variant but returns only the message string. It
	 * also requires a non-null account number, trims the brand name, and stores accountId in the
	 * DTO without trimming it. A null uniquepin, subdomain or brand name throws on trim, which is
	 * reported as "New Login cannot be created".
	 */
	public String addNewLoginCWA(String		creatorLoginMailId, String		lUniquepin, String clientFirstName, String clientLastName, String clientLoginId, String clientLoginPassword, String subDomain, String brandName, String accountNumber, String accountId) {
		mLogger.info("Inside addNewLoginCWA method");
		CWALoginDTO 				cwaloginDTO				=	null;
		String 						message 				= 	null;
				
		try
		{
			if(clientFirstName != null && clientLastName != null && clientLoginId != null && clientLoginPassword !=null && accountNumber != null)
			{
				
				cwaloginDTO	=	new CWALoginDTO();
				
				cwaloginDTO.setUniquepin(lUniquepin.trim());
				cwaloginDTO.setFirstName(clientFirstName.trim());
				cwaloginDTO.setLastName(clientLastName.trim());
				cwaloginDTO.setLoginMailId(clientLoginId.trim());
				cwaloginDTO.setPassword(clientLoginPassword.trim());
				cwaloginDTO.setSubDomain(subDomain.trim());
				cwaloginDTO.setBrandName(brandName.trim());
				cwaloginDTO.setAccountid(accountId);
				accountNumber = accountNumber.trim();
				
				
				
				// CWALoginDTO is passed where the worker expects a LoginDTO; the worker reads the
				// account id from it with getAccountid rather than looking it up.
				message 		=  addNewLoginDetail(creatorLoginMailId, cwaloginDTO, accountNumber);
				
				mLogger.info("CWAloginDTO is :"+cwaloginDTO+ " message returned"+ message);
				
				
				if(message!=null && !"null".equalsIgnoreCase(message))
				{
					
					// Mail goes out through newLoginSetupSendMailCWA only for the worker's success
					// text, which contains "Inbox".
					if(message.contains("Inbox"))
					{
						boolean flag=false;
						flag =new NewLoginEmailProcess().newLoginSetupSendMailCWA(cwaloginDTO);
						mLogger.info("new login email flag : "+flag);
					}
				
				}
				else
				{
					message="New Login cannot be created";
				}
			}
			else
			{
				message="New Login cannot be created";
			}
		 }
		 catch(Exception e)
		 {
			 message="New Login cannot be created";
			 mLogger.error("Exception in addNewLogin method");
			 mLogger.log(Level.ERROR, "Exception has occurred.", e);
			 e.printStackTrace();
		 }
		
		mLogger.info(message);
		return message;
	}
	
	
	/**
	 * Soft-deletes matching rows by setting deleteflag true and activationflag false on exact
	 * login and uniquepin; the rows stay in the table, and reActivateLoginId reverses both flags.
	 */
	public String deleteAgentDetails(String lUniquepin, String clientLoginId, String clientFirstName, String clientLastName){
			String 			message				= 	null;
			Connection 		con					=	null;
		    Statement 		st					=	null;
		    
		    String 			query				=	null;
		    
			try
			{
				query = "update contactmanagementsystem.people set deleteflag='true',activationflag='false' where login='"+escapeSql(clientLoginId)+"' and uniquepin='"+escapeSql(lUniquepin)+"'" ;
				mLogger.info("deleteQuery : " + query);
				con = DBAccess.getConnection();
				st=con.createStatement();
				int addUserDeleteFlag = st.executeUpdate(query);
				if(addUserDeleteFlag!=0)
				{
					message="Deleted Successfully";
					mLogger.info("updateLogin : addUserSuccessFlag "+addUserDeleteFlag+"message : "+message);
				}
				else
				{
					message="Not Deleted Successfully";
					mLogger.info("updateLogin : addUserSuccessFlag "+addUserDeleteFlag+"message : "+message);
				}
				mLogger.info(" DeleteAgent :...........");
			}
			 catch(Exception ex)
			 {
				ex.printStackTrace();
			    mLogger.info(" DeleteAgent :Exception occured....");
			    // This text differs from the zero-row message "Not Deleted Successfully", so a
			    // caller can tell an error apart from no match.
			    message="Delete not successful ";
			    return message;
			  }
			  finally
			  {
			    DBAccess.closeStatement(st);
			    DBAccess.closeDBConnection(con);
			  }
			return message;
		}
	
	/**
	 * Sets only activationflag. deleteflag is left unchanged, so a soft-deleted login stays
	 * deleted.
	 */
	public String updateActivateFlagStatus(String lUniquepin, String clientLoginId){
			String 			message				= 	null;
			Connection 		con					=	null;
		    Statement 		st					=	null;
		    
		    String 			query				=	null;
		    
			try
			{
				query = "update contactmanagementsystem.people set activationflag='true' where login='"+escapeSql(clientLoginId)+"' and uniquepin='"+escapeSql(lUniquepin)+"'" ;
				mLogger.info("deleteQuery : " + query);
				con = DBAccess.getConnection();
				st=con.createStatement();
				int addActivateFlagStatus = st.executeUpdate(query);
				if(addActivateFlagStatus!=0)
				{
					message="Updated Activate Flag Successfully";
					mLogger.info("updateActivateFlagStatus "+addActivateFlagStatus+"message : "+message);
				}
				else
				{
					message="Not Updated Activate Flag Successfully";
					mLogger.info("updateActivateFlagStatus "+addActivateFlagStatus+"message : "+message);
				}
				mLogger.info(" updateActivateFlagStatus :...........");
			}
			 catch(Exception ex)
			 {
				ex.printStackTrace();
			    mLogger.info(" updateActivateFlagStatus :Exception occured....");
			    message="updateActivateFlagStatus not successful ";
			    return message;
			  }
			  finally
			  {
			    DBAccess.closeStatement(st);
			    DBAccess.closeDBConnection(con);
			  }
			return message;
		}
		
		
		/**
		 * Clears only deleteflag. After deleteAgentDetails, activationflag stays false unless
		 * updateActivateFlagStatus or reActivateLoginId also runs.
		 */
		public String updateDeleteFlagStatus(String lUniquepin, String clientLoginId){
			String 			message				= 	null;
			Connection 		con					=	null;
		    Statement 		st					=	null;
		    
		    String 			query				=	null;
		    
			try
			{
				query = "update contactmanagementsystem.people set deleteflag='false' where login='"+escapeSql(clientLoginId)+"' and uniquepin='"+escapeSql(lUniquepin)+"'" ;
				mLogger.info("deleteQuery : " + query);
				con = DBAccess.getConnection();
				st=con.createStatement();
				int addDeleteFlagStatus = st.executeUpdate(query);
				if(addDeleteFlagStatus!=0)
				{
					message="Updated Delete Flag Successfully";
					mLogger.info("updateDeleteFlagStatus "+addDeleteFlagStatus+"message : "+message);
				}
				else
				{
					message="Not Updated Delete Flag Successfully";
					mLogger.info("updateDeleteFlagStatus "+addDeleteFlagStatus+"message : "+message);
				}
				mLogger.info(" updateDeleteFlagStatus :...........");
			}
			 catch(Exception ex)
			 {
				ex.printStackTrace();
			    mLogger.info(" updateDeleteFlagStatus :Exception occured....");
			    message="updateDeleteFlagStatus not successful ";
			    return message;
			  }
			  finally
			  {
			    DBAccess.closeStatement(st);
			    DBAccess.closeDBConnection(con);
			  }
			return message;
		}
		
		/**
		 * Undoes deleteAgentDetails in one statement by setting deleteflag false and
		 * activationflag true together.
		 */
		public String  reActivateLoginId(String lUniquepin, String clientLoginId)
		{
			String 			message				= 	null;
			Connection 		con					=	null;
		    Statement 		st					=	null;
		    
		    String 			query				=	null;
		    
			try
			{
				query = "update contactmanagementsystem.people set deleteflag='false',activationflag='true' where login='"+escapeSql(clientLoginId)+"' and uniquepin='"+escapeSql(lUniquepin)+"'" ;
				mLogger.info("deleteQuery : " + query);
				con = DBAccess.getConnection();
				st=con.createStatement();
				int addUserSuccessFlag = st.executeUpdate(query);
				if(addUserSuccessFlag!=0)
				{
					message="LoginId reActivated Successfully";
					mLogger.info("reActivateFlagStatus : addUserSuccessFlag "+addUserSuccessFlag+"message : "+message);
				}
				else
				{
					message="LoginId not reActivated Successfully";
					mLogger.info("reActivateFlagStatus : addUserSuccessFlag "+addUserSuccessFlag+"message : "+message);
				}
				mLogger.info(" reActivateFlagStatus :...........");
			}
			 catch(Exception ex)
			 {
				ex.printStackTrace();
			    mLogger.info(" reActivateFlagStatus :Exception occured....");
			    message="LoginId not reActivated Successfully";
			    return message;
			  }
			  finally
			  {
			    DBAccess.closeStatement(st);
			    DBAccess.closeDBConnection(con);
			  }
			return message;
		}
	/**
	 * This method will check whether any user with the same login exists or not
	 * if not, will add the new login details
	 * @param creatorLoginMailId 
	 * @param loginDTO		
	 * @param accountNumber
	 */
	
	private String addNewLoginDetail(String creatorLoginMailId, LoginDTO loginDTO, String accountNumber) throws BusinessException{
		// Unlike addNewLoginDetailCS, the account id comes from the DTO instead of a query, there
		// is no gtalk check, and a duplicate is detected by a direct query rather than
		// checkMailIdAndUniquePinAvailablity.
		mLogger.info("Inside addNewLoginDetail method");
			
			String 			message				= 	null;
			Connection 		con					=	null;
		    Statement 		st					=	null;
		    ResultSet 		lResultSet			=	null;
		    String 			query				=	null; 
		    String 			lAccountId			=	null;
		    String 			peopleid			= 	null;
		    
		    
		    String 			clientFirstName		=	loginDTO.getFirstName();
		    String 			clientLastName		= 	loginDTO.getLastName();
			String 			lUniquepin			=	loginDTO.getUniquepin();
			String 			loginMailId			=	loginDTO.getLoginMailId();
			String 			clientLoginPassword	=	loginDTO.getPassword();
			
			
			mLogger.info("parameters: "+lUniquepin+":"+clientFirstName+":"+clientLastName+":"+loginMailId+":Hidden clientLoginPassword :");
		
			 int rowCount=0;
			    
			
			try
			{
					
				// A null account id from the DTO reaches the insert below as the quoted text null.
				lAccountId = loginDTO.getAccountid();
			    	mLogger.info("lAccountId : "+lAccountId);
			    		
					// Login is compared lower-cased on both sides, so ABC and abc count as the
					// same user under one uniquepin.
					query	= "select * from contactmanagementsystem.people where uniquepin='"+escapeSql(lUniquepin)+"'"+" and lower( login )=lower( '"+escapeSql(loginMailId)+"')";
					mLogger.info("NewLoginCreation: addNewLoginDetail :SQL : "+query);			
					con = DBAccess.getConnection();
	    			st = con.createStatement();
	    			
	    			lResultSet = st.executeQuery(query);
	    			
	    			// Any matching row counts, including soft-deleted ones, so a deleted login
	    			// still blocks creating the same login again under that uniquepin.
	    			while(lResultSet.next()){
	    				rowCount++;
	    			}
	    			
	    			lResultSet.close();
	    			
	    			if(rowCount	!= 0)
	    			{
	    				message = "User already exists";
	    				mLogger.info("addNewLoginDetail: rowCount : "+rowCount);
	    			}
	    			else
	    			{
	    				String passwordLiteral = "md5('"+escapeSql(clientLoginPassword)+"')";
	    				query = "insert into contactmanagementsystem.people (firstname,lastname,uniquepin,login,passnew,accountid,activationflag)";
		    			// Same people insert as the CS path, but without the gtalkid column.
		    			query = query + " values ('"+escapeSql(clientFirstName)+"','"+escapeSql(clientLastName)+"','"+escapeSql(lUniquepin)+"','"+escapeSql(loginMailId)+"',"+passwordLiteral+",'"+escapeSql(lAccountId)+"','t')";
						mLogger.info(" SQL : "+query.replace(passwordLiteral, "md5('****')"));
						mLogger.info("AccountId is :"+lAccountId+ "Going to run insert query on contactmanagementsystem.people table" );
		    			int addUserSuccessFlag = st.executeUpdate(query);
		    			if(addUserSuccessFlag!=0)
		    			{
		    				query = "select peopleid from contactmanagementsystem.people where login =  '"+escapeSql(loginMailId)+"'"+"and uniquepin='"+escapeSql(lUniquepin)+"'" ;
		    				mLogger.info(" SQL : "+query);
		    				// This read has no inner catch, unlike the CS path, so a missing row
		    				// throws straight to the outer catch and the method returns
		    				// "Exception: Error in server".
		    				lResultSet=st.executeQuery(query);lResultSet.next(); 
		    				peopleid=lResultSet.getString("peopleid"); lResultSet.close();	
		    				
		    				
		    				if(peopleid==null || "null".equals(peopleid))
		    				{
		    					throw new Exception(" peopleid came null "+ peopleid);
		    				}
		    				
		    				query = "insert into contactmanagementsystem.contactmethod (contactmethodtitle,contactmethodaddress,primarycontactmethodflag,methodtypeid,peopleid,uniquepin)";
		    				query = query + "values ('E-Mail','"+escapeSql(loginMailId)+"','f','e8f41ae1-4ff9-40c4-9a35-3c962952e08a','"+escapeSql(peopleid)+"','"+escapeSql(lUniquepin)+"')";
							mLogger.info(" SQL : "+query);
							mLogger.info(" Going to run insert query on contactmanagementsystem.contactmethod table  ");
		    				int addContactMethodSuccessFlag = st.executeUpdate(query);
		    				if(addContactMethodSuccessFlag !=0)
		    				{
		    					// Same success text as the CS path; addNewLoginCWA tests it with
		    					// contains("Inbox").
		    					message="Please Check Inbox for Login Credentials";
		    					mLogger.info("New User Added successfully addContactMethodSuccessFlag :"+addContactMethodSuccessFlag);
		    				}
		    				else
		    				{
		    					message="New User cannot be created ";
		    					mLogger.info("New User cannot be created  :" + addContactMethodSuccessFlag);
		    				}
					}
				}	
			}
			  catch(Exception ex)
			  {
				message="Exception: Error in server";
			    ex.printStackTrace();
			    mLogger.info("NewLoginCreation:getAllAccountNubmersForUniquePin:Exception occured...."+ex.getMessage());
			  }
			  finally
			  {
				DBAccess.closeResultSet(lResultSet);
				DBAccess.closeStatement(st);
				DBAccess.closeDBConnection(con);
			  }
			  mLogger.info(message);
			  return message;
			}

		/**
		 * Returns accountidexist "true" plus uniquepin, accountid and the given number as
		 * defaultAccountNumber when answerconnect.account has a row for the number; otherwise it
		 * returns accountidexist "false". A null number gives an empty map, and after an exception
		 * the map holds whatever was put before the failure.
		 */
		public HashMap<String, Object> getUniquePinAndAccountIdFromAccountNo(String accountNumber)
		{
			
			
			HashMap<String, Object> accountMap = null;
			Connection con = null;
			Statement st = null;
			ResultSet lResultSet=null;
			String query = null;
			int rowCount=0;

			mLogger.info(" ************************ Inside the getUniquePinAndAccountIdFromAccountNo Method ************************ ");
			mLogger.info(" The accountNumber got from the parameter is : " + accountNumber);

			try
			{
				
				accountMap = new HashMap<String, Object>();
				if(accountNumber != null)
				{
					query = "select distinct accountid,uniquepin from answerconnect.account where accountnumber='"+escapeSql(accountNumber)+"'"+"and accountid is not null";
					mLogger.info("The query is : " + query);
					
					con = DBAccess.getConnection();
	    			st = con.createStatement();
	    			lResultSet=st.executeQuery(query);
	    			mLogger.info("The content of the resultset is : " + lResultSet);
	    			
	    			// Only the first row is used even if several distinct accountid and uniquepin
	    			// pairs exist, so rowCount is only ever 0 or 1.
	    			if(lResultSet.next()){
	    				rowCount++;
	    			}
	    			mLogger.info(" The row count is  : " + rowCount);
	    			if(rowCount>0 )
	    			{
	    				accountMap.put("accountidexist", "true");
	    				accountMap.put("uniquepin", lResultSet.getString("uniquepin"));
	    				accountMap.put("accountid", lResultSet.getString("accountid"));
	    				accountMap.put("defaultAccountNumber", accountNumber);
	    				
	    				mLogger.info("uniquepin  is : " + accountMap.get("uniquepin"));
	    				mLogger.info("accountid  is : " + accountMap.get("accountid"));
	    				mLogger.info("defaultAccountNumber  is : " + accountMap.get("defaultAccountNumber"));
	    			}
					else
					{
						 accountMap.put("accountidexist", "false");
					}
					
					mLogger.info("The hash map is : " + accountMap);	
				}
			
			} catch (Exception e)
			{
				mLogger.log(Level.ERROR, "Exception has occurred.", e);
				mLogger.info(" reActivateFlagStatus :Exception occured....");
			    e.printStackTrace();
			    return accountMap;
			}
			finally
			{				
				// Under JDBC, closing the statement also closes its open result set.
				DBAccess.closeStatement(st);
				DBAccess.closeDBConnection(con);
			}
			
			return accountMap;
		}
		
		/**
		 * Updates only first and last name on rows matching the exact login and uniquepin, and
		 * reports the outcome as a boolean rather than a message.
		 */
		public boolean updateAgentDetailsByUniquepinCWA(String lUniquepin, String clientLoginId, String clientFirstName, String clientLastName)
		{
			boolean 		result				=	false;
			Connection 		con					=	null;
		    Statement 		st					=	null;
		    
		    String 			query				=	null;
		    
			try
			{
				query = "update contactmanagementsystem.people set firstname='"+escapeSql(clientFirstName)+"' , lastname='"+escapeSql(clientLastName)+"' where login='"+escapeSql(clientLoginId)+"' and uniquepin='"+escapeSql(lUniquepin)+"'" ;
				mLogger.info("updateLogin : " + query);
				con = DBAccess.getConnection();
				st=con.createStatement();
				int addUserSuccessFlag = 0;
				// An update error is caught here and leaves the count at 0, so it returns false
				// just like a no-match; the outer catch only sees failures in getting the
				// connection or creating the statement.
				try
				{
					addUserSuccessFlag = st.executeUpdate(query);
				}
				catch(Exception e)
				{
					mLogger.error("Exception in updateAgentDetailsByUniquepinCWA");
					mLogger.log(Level.ERROR, "Exception has occurred.", e);
				}
				if(addUserSuccessFlag!=0)
				{
					result=true;
					mLogger.info("updateLogin : addUserSuccessFlag "+addUserSuccessFlag+"message : "+result);
				}
				else
				{
					result=false;
					mLogger.info("updateLogin : addUserSuccessFlag "+addUserSuccessFlag+"message : "+result);
				}
				mLogger.info(" updateLogin :...........");
			}
			 catch(Exception ex)
			 {
				ex.printStackTrace();
			    mLogger.error(" updateLogin :Exception occured....");
			    result=false;
			    mLogger.log(Level.ERROR, "Exception has occurred.", ex);
			    return result;
			  }
			  finally
			  {
			    DBAccess.closeStatement(st);
			    DBAccess.closeDBConnection(con);
			  }
			return result;
		}
		
		/**
		 * Returns true when the given id is already used as login or gtalk id for the uniquepin,
		 * and also when the check itself fails.
		 */
		public Boolean checkMailIdAndUniquePinAvailablity(String lMailId, String uniquePin)
		{
			mLogger.info("Inside checkMailIdAndUniquePinAvailablity method");
			boolean 		flag				=	false;
			Connection 		lConnection			=	null;
			Statement 		lStatement			=	null;
			ResultSet 		lResultSet			=	null;
			
			mLogger.info("parameters: pGTalkId : "+lMailId);
			int rowCount=0;
			try
			{
				// The SQL text is read from the sql resource bundle on every call. If the bundle
				// or key is missing, getBundle or getString throws, and the catch reports the id
				// as taken.
				String lQueryToCheckMailId = ResourceBundle.getBundle("sql").getString("check.MailidInLoginIdAndGtalkidFieldAndUniquePin.query");
				mLogger.info("lQueryToCheckMailId =  "+lQueryToCheckMailId);
				lConnection = DBAccess.getConnection();
				lStatement = lConnection.createStatement();
				// The values are passed in this order, uniquepin first and then the same id twice,
				// so the placeholders in the bundle query must expect them in that order.
				String[] pBindVariables = {uniquePin, lMailId, lMailId};
				String lSqlQuery = StringUtil.replacePreparedStatementSQLWithParameters(lQueryToCheckMailId, pBindVariables);
				mLogger.info("lSqlQuery: SQL : "+lSqlQuery);
				lResultSet = lStatement.executeQuery(lSqlQuery);
				
				// Only whether any row exists matters; the count is used only for logging.
				while(lResultSet.next()){
					rowCount++;
				}
				
				if(rowCount != 0)
				{
					flag = true;
					mLogger.info("checkMailId: rowCount : "+rowCount+" message : "+"MailId is available");
					return flag;
				}
				flag = false;
				mLogger.info("checkGtalkId: rowCount : "+rowCount+" message : "+"MailId is UnAvailable");
				return flag;
			}
			catch(Exception e)
			{
				mLogger.error("exception in checkGtalkIdAvailablity :: "+e.getMessage());
				e.printStackTrace();
				// A failed check returns true, so callers treat an unknown result as already
				// registered and do not create the login.
				flag = true;
				return flag;
			}
			finally
			{
				DBAccess.closeStatement(lStatement);
				DBAccess.closeResultSet(lResultSet);
				DBAccess.closeDBConnection(lConnection);
			}
		}
}
