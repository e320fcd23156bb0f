package com.cs.tools.chatbuilder.Util;

import com.acti.webchat.history.business.object.ChatHistoryDTO;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.log4j.Logger;

public class TranscriptRecord {
	
	private static Logger mLogger=Logger.getLogger(TranscriptRecord.class.getPackage().getName());
	
	/**
	 * Every call writes a ChatTranscript csv file of its own in the temporary directory, so calls
	 * running at the same time do not overwrite each other. A null list throws a
	 * NullPointerException before the header is written.
	 */
	public File generateCsvFile(ArrayList<ChatHistoryDTO> lChatTranscriptList)
	{
		File lFile=new File(System.getProperty("java.io.tmpdir"), "ChatTranscript-" + UUID.randomUUID() + ".csv");
		
		mLogger.info("Inside generateCsvFile Method");
		try {
			
			FileWriter writer = new FileWriter(lFile);
			ChatHistoryDTO lChatHistoryDTO=null;
			writer.write("SubAccountNumber");
			writer.append(',');
			writer.write("ClientPin");
			writer.append(',');
			writer.write("AgentPin");
			writer.append(',');
			writer.write("Transcript");
			writer.append(',');
			writer.write("Duration");
			writer.append(',');
			writer.append("Date");
			writer.append(',');
			writer.append("Time");
			writer.append('\n');
			for(int i=0;i<lChatTranscriptList.size();i++){
				lChatHistoryDTO = lChatTranscriptList.get(i);
			// A failure on one record is logged and the loop moves on to the next record. The part
			// of that row already written stays in the file, ended by a line break.
			try
			{

					// Fields are written without quotes or escaping, so a comma or line break in
					// the transcript shifts the columns. A null field throws an exception, which
					// cuts that row short.
					writer.write(lChatHistoryDTO.getSubAccountNumber());
					writer.append(',');
					writer.write(lChatHistoryDTO.getClientPin());
					writer.append(',');
					writer.write(lChatHistoryDTO.getAgentname());
					writer.append(',');
					writer.write(lChatHistoryDTO.getTranscript());
					writer.append(',');
					writer.write(lChatHistoryDTO.getChatDuration());
					writer.append(',');
					writer.write(lChatHistoryDTO.getDate());
					writer.append(',');
					writer.write(lChatHistoryDTO.getTime());
					writer.append('\n');
					// Each record is followed by a line of asterisks, so the output is not strict
					// CSV.
					writer.append("**********************************************************************");
					writer.append('\n');
					mLogger.info("Written into file");
				
			}catch (Exception e) {
	
			e.printStackTrace();
			mLogger.error("Exception in TranscriptRecord::generateCsvFile method::"+e.getMessage());
			writer.append('\n');
		}
			// This new object is replaced by lChatTranscriptList.get at the start of the next loop
			// pass, so it is never read.
			lChatHistoryDTO = new ChatHistoryDTO();
		}
			mLogger.info("Closing the Writer");
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
			mLogger.error("Exception in TranscriptRecord::generateCsvFile method::"+e.getMessage());
		}
		return lFile;
	}
	

	
	

}
