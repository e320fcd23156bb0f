package com.cs.tools.chatbuilder.Util;

import common.util.BusinessException;

import javax.naming.InitialContext;

import org.apache.log4j.Logger;

/**
 * This class to get the environment variables
 * 
 *
 */
public class EnvironmentUtil {

	private Logger mLogger=Logger.getLogger(EnvironmentUtil.class.getPackage().getName());

	/***
	 * Return the Mode value stored in the server.xml
	 * @return the Mode value, or null if the lookup fails
	 */

	public String getEnvAttribute()
	{
		String lMode=null;

		try
		{
			InitialContext LInitContext=new InitialContext();

			lMode=(String)LInitContext.lookup("java:comp/env/Mode");
			mLogger.info("Mode Value stored in the server xml file ==> "+lMode);
			return lMode;

		}catch (Exception e) {

			mLogger.error("Caught Naming Exception: ", e);
			e.printStackTrace();
			return null;
		}	
	}


	/**
	 * The given name is looked up under java:comp/env, as getS3Bucket does, but a failed lookup
	 * is thrown as a BusinessException.
	 */
	public String getEnvAttribute(String pName) throws BusinessException
	{
		try
		{
			return (String) new InitialContext().lookup("java:comp/env/" + pName);
		}
		catch (Exception e)
		{
			throw new BusinessException(e.toString(), e.getStackTrace());
		}
	}


	/**
	 * The given name is looked up under java:comp/env. For example, "bucket" becomes
	 * "java:comp/env/bucket". Returns null when the lookup fails.
	 */
	public String getS3Bucket(String s3buckname)
	{
		String S3Bucket=null;

		try
		{   
			String envs = "java:comp/env/"+s3buckname;
			mLogger.error("S3 Buck name"+envs);
			InitialContext lInitialCont=new InitialContext();

			S3Bucket=(String)lInitialCont.lookup(envs);
			mLogger.info("S3Bucket Value stored in the server xml file ==> "+S3Bucket);
			return S3Bucket;

		}catch (Exception e)
		{

			mLogger.error("Exception Naming Exception  :", e);
			e.printStackTrace();
			return null;
		}
	}



}
