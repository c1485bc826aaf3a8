package com.galvenix.repufact.common;

import java.util.Locale;

import org.springframework.context.MessageSource;

/**
 * The messages of the exceptions the DAOs and services throw, read from the customExceptionMessages
 * bundle with the name of what failed as argument {0} (e.g. "Department", "Users").
 */
public class CustomExceptionMessages {

	private static final String BUNDLE = "customExceptionMessages";

	/** A single record could not be read or written. */
	public static String runtimeExceptionMessageForObject(String name, MessageSource messageSource) {
		return getMessage("exception.runtime.object", name, messageSource);
	}

	/** A list of records could not be read. */
	public static String runtimeExceptionMessageForList(String name, MessageSource messageSource) {
		return getMessage("exception.runtime.list", name, messageSource);
	}

	/** An operation (e.g. "Remove Keyword") failed. */
	public static String runtimeExceptionMessage(String name, MessageSource messageSource) {
		return getMessage("exception.runtime", name, messageSource);
	}

	/** The SQL of a query was rejected by the database. */
	public static String badSqlGrammerException(String name, MessageSource messageSource) {
		return getMessage("exception.badSqlGrammar", name, messageSource);
	}

	/** The record looked for does not exist. */
	public static String dataNotFoundExceptionMessage(String name, MessageSource messageSource) {
		return getMessage("exception.dataNotFound", name, messageSource);
	}

	/** The record to save exists already. */
	public static String duplicateDataFoundExceptionMessage(String name, MessageSource messageSource) {
		return getMessage("exception.duplicateData", name, messageSource);
	}

	/** A value read for the record is not a valid number. */
	public static String numberFormatExceptionMessageForObject(String name, MessageSource messageSource) {
		return getMessage("exception.numberFormat.object", name, messageSource);
	}

	private static String getMessage(String key, String name, MessageSource messageSource) {
		Object[] args = new Object[] { name };
		if (messageSource == null) {
			return MessageBundleUtil.getMessageResourceString(BUNDLE, key, args, Locale.ENGLISH);
		}
		return messageSource.getMessage(key, args, Locale.ENGLISH);
	}
}
