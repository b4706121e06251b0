/*
 * Keeps the first-launch time, a launch count and an opt-out flag in the private "RateThisApp"
 * preferences. onStart must run on each launch for the count to grow; showRateDialogIfNeeded then
 * shows the dialog once either limit is reached, unless the user opted out. "Rate" opens the store
 * page and opts out, "No thanks" opts out, "Later" restarts both limits.
 */
package com.selvorix.kolkata;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app once it has been launched often enough or installed long enough,
 * until the user rates it or declines.
 */
public class RateThisApp {

	private static final String PREF_NAME = "RateThisApp";
	private static final String KEY_INSTALL_DATE = "install_date";
	private static final String KEY_LAUNCH_TIMES = "launch_times";
	private static final String KEY_OPT_OUT = "opt_out";
	public static final int INSTALL_DAYS = 7;
	public static final int LAUNCH_TIMES = 10;

	/** Stores the first-launch date and counts this launch. */
	public static void onStart(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// 0 means no date stored yet, so only the first launch writes it and later launches keep
		// that time.
		if (pref.getLong(KEY_INSTALL_DATE, 0) == 0) {
			editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
		}
		// Example: 9 stored becomes 10, which meets LAUNCH_TIMES.
		editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
		editor.commit();
	}

	public static void showRateDialogIfNeeded(final Context context) {
		final SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// If onStart never ran, defaulting to now makes the elapsed time 0, so only the launch
		// count can make the dialog due.
		long installDate = pref.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
		// Either limit is enough; 7 days is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, and 24L
		// keeps the product in long arithmetic.
		boolean due = pref.getInt(KEY_LAUNCH_TIMES, 0) >= LAUNCH_TIMES
				|| System.currentTimeMillis() - installDate >= INSTALL_DAYS * 24L * 60 * 60 * 1000;
		// Opting out wins over being due.
		if (pref.getBoolean(KEY_OPT_OUT, false) || !due) {
			return;
		}
		new AlertDialog.Builder(context).setTitle("Rate " + context.getString(R.string.app_name))
				.setMessage("If you enjoy using this app, please take a moment to rate it. Thanks for your support!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
								"https://play.google.com/store/apps/details?id=" + context.getPackageName())));
						// Rating counts as a final answer, so the dialog is never shown again.
						pref.edit().putBoolean(KEY_OPT_OUT, true).commit();
					}
				}).setNeutralButton("Later", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// asked again after as many launches or days as the first time
						pref.edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
								.putInt(KEY_LAUNCH_TIMES, 0).commit();
					}
				}).setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						pref.edit().putBoolean(KEY_OPT_OUT, true).commit();
					}
				}).show();
	}
}
