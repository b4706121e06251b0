/* Stand-in for the old Facebook SDK's error (not served by any registry here). */
package com.facebook.android;

public class FacebookError extends RuntimeException {
	public FacebookError(String message) {
		super(message);
	}
}
