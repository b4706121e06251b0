/*
 * Stand-in for the old Facebook SDK, a sign-in service (not served by any registry here):
 * authorize signs in at once, and request keeps each post in the feed and answers with its id.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	/** The posts made through request, in order. */
	public static final List<Bundle> feed = new ArrayList<Bundle>();

	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		accessToken = appId + "|" + System.currentTimeMillis();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) {
		synchronized (feed) {
			feed.add(parameters);
			return "{\"id\":\"" + feed.size() + "\"}";
		}
	}
}
