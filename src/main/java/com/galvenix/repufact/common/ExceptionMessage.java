/*
 * Builds ValidationResponse objects that carry status EXCEPTION_ERROR and an HTML-wrapped message
 * for display, and logs through log4j if building the message fails.
 */
package com.galvenix.repufact.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Logger;
import org.springframework.context.MessageSource;

public class ExceptionMessage {

	static final Logger logger =  Logger.getLogger(ExceptionMessage.class);
	
	
	
	/**
	 * Fills the EXCEPTION.ERROR message with the current timestamp in red markup, then wraps the
	 * whole text in green markup. If the lookup throws, the error is logged and the response is
	 * returned with no status or message set.
	 */
	public static ValidationResponse getExceptionMessage(MessageSource messageSource){
		String exceptionMessage = "";
		ValidationResponse response = new ValidationResponse();
		try
		{
			String dateString = getDateForLogs();
			dateString = "<font style='color:red'>"+dateString+"</font>";
			exceptionMessage = messageSource.getMessage("EXCEPTION.ERROR", new Object[]{dateString}, Locale.ENGLISH);
			exceptionMessage = "<font style='color:green'>"+exceptionMessage+"</font>";
			response.setStatus("EXCEPTION_ERROR");
			response.setErrorMessage(exceptionMessage);
		}
		catch(Exception e)
		{
			logger.error("********Error In getExceptionMessage()************* ",e);
		}
		return response;
	}
	
	
	/**
	 * Wraps the caller's text in green markup as it is, with no message-source lookup.
	 */
	public static ValidationResponse getCustomExceptionMessage(MessageSource messageSource, String message){
		
		ValidationResponse response = new ValidationResponse();
		try
		{
			String dateString = getDateForLogs();
			dateString = "<font style='color:red'>"+dateString+"</font>";
			message = "<font style='color:green'>"+message+"</font>";
			response.setStatus("EXCEPTION_ERROR");
			response.setErrorMessage(message);
		}
		catch(Exception e)
		{
			logger.error("********Error In getExceptionMessage()************* ",e);
		}
		return response;
	}
	
	
	
	
	/**
	 * Uses a new formatter on each call, with the JVM's default time zone, and returns an empty
	 * string if formatting throws.
	 */
	public static String getDateForLogs() {
		String dateString = "";
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateString = dateFormat.format(new Date());
		} catch (Exception e) {
			logger.error("*******Error In getDateForLogs()*************************** ", e);
		}
		return dateString;
	}
	
}
