package com.selvorix.gcm;

/** The backend's reply to a device registration. */
public class MessageResult {
	/**
	 * Filled from the reply's JSON by field name; there are no setters.
	 */
	private String status, message;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
