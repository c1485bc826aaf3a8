package com.galvenix.repufact.common.review.directreply.exceptions;

/**
 * Thrown when a Selenium script posting a direct review reply on a review source fails; the reply is
 * then queued for retry.
 */
public class SeleniumScriptExecutionException extends Exception {

	private static final long serialVersionUID = 1L;

	public SeleniumScriptExecutionException(String message, Throwable cause) {
		super(message, cause);
	}

	public SeleniumScriptExecutionException(Throwable cause) {
		super(cause);
	}
}
