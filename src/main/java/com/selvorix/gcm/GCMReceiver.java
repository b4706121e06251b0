package com.selvorix.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvorix.kolkata.R;

/**
 * Receives the push service's registration and tells the screens through the DISPLAY_MESSAGE
 * broadcast that Splash waits for.
 */
public class GCMReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getStringExtra("registration_id") != null) {
			Intent message = new Intent("com.google.android.gcm.demo.app.DISPLAY_MESSAGE");
			message.putExtra("message", context.getString(R.string.gcm_registered));
			context.sendBroadcast(message);
		}
	}
}
