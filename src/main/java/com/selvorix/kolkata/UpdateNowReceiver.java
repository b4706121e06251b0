package com.selvorix.kolkata;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UpdateNowReceiver extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {


		//get the notification id from the extras
	      int notificationId = intent.getIntExtra("notificationId", 0);

	      //cancel the notification
	      ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);

	      // A missing "notificationId" extra defaults to 0, so notification 0 is cancelled. The
	      // broadcast closes the notification shade so the store page is visible.
			context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	      //Redirect to the google play page for the app to update it.
	    Uri storePageUri = Uri.parse("https://play.google.com/store/apps/details?id=com.selvorix.kolkata");
	    Intent storePageIntent = new Intent(Intent.ACTION_VIEW, storePageUri);
	    // Needed because the activity is started from a receiver's Context, not from an Activity.
	    storePageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    context.startActivity(storePageIntent);

	}

}
