package com.galvenix.repufact.bulkupload.exception;

/**
 * Thrown when an uploaded bulk-upload workbook does not match the expected template (file type, sheets,
 * headers, configuration values) or cannot be processed.
 */
public class GHNInvalidTemplateException extends Exception {

	private static final long serialVersionUID = 1L;

	public GHNInvalidTemplateException(String message) {
		super(message);
	}

	public GHNInvalidTemplateException(String message, Throwable cause) {
		super(message, cause);
	}
}
