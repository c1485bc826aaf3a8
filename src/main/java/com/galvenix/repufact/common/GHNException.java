package com.galvenix.repufact.common;

/** Unchecked: thrown from methods that declare nothing as well as from those that name it. */
public class GHNException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public GHNException(String message) {
		super(message);
	}

	public GHNException(Throwable cause) {
		super(cause);
	}

	public GHNException(String message, Throwable cause) {
		super(message, cause);
	}
}
