package com.drabetro.exception;

/**
 * Checked failure of loading or reading content (network, file or parse).
 */
public class AppException extends Exception {

	public AppException(Throwable cause) {
		// Keeps the original failure as the cause.
		super(cause);
	}
}
