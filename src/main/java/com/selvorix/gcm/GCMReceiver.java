package com.selvorix.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvorix.kolkata.R;

/**
 * Receives the push service's registration, or its error, and tells the screens through the
 * DISPLAY_MESSAGE broadcast that Splash waits for.
 */
public class GCMReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String error = intent.getStringExtra("error");
		// Intents carrying neither a registration id nor an error are ignored.
		if (intent.getStringExtra("registration_id") != null || error != null) {
			Intent message = new Intent("com.google.android.gcm.demo.app.DISPLAY_MESSAGE");
			// If both are present, the error message is sent.
			message.putExtra("message", error == null ? context.getString(R.string.gcm_registered)
					: context.getString(R.string.gcm_error, error));
			context.sendBroadcast(message);
		}
	}
}
