package com.galvenix.repufact.common;

/** Unchecked: thrown from methods that declare nothing as well as from those that name it. */
public class GHNDataAccessException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public GHNDataAccessException(String message) {
		super(message);
	}

	public GHNDataAccessException(Throwable cause) {
		super(cause);
	}

	public GHNDataAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
