/*
 * Stand-in for the S3 bucket that serves the chat window CSS: stores the stream's bytes under
 * the file's name in the local folder that the "bucket.folder" setting names (a system property
 * of that name overrides it), so an upload can be read back.
 */
package com.acti.chatAdmin.services;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ResourceBundle;

public class AwsUtils {

	public void uploadCssFile(File pFile, InputStream pInputStream, String pMode) throws IOException {
		String lFolder = System.getProperty("bucket.folder",
				ResourceBundle.getBundle("ConversionSupportAdminTools").getString("bucket.folder"));
		Path lTarget = new File(lFolder, pFile.getName()).toPath();
		Files.createDirectories(lTarget.getParent());
		try {
			Files.copy(pInputStream, lTarget, StandardCopyOption.REPLACE_EXISTING);
		} finally {
			pInputStream.close();
		}
	}
}
