package com.selvorix.kolkata;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.selvorix.gasstation.GasStation_Pojo_StationDetail;

import java.util.ArrayList;

/**
 * The application: state shared by the screens (rate dialog flag, gas-station search state), the
 * analytics tracker, the network check and the alerts of the server calls.
 */
public class MyApplication extends Application {

	public static boolean isRateDialogShown = false;

	/* Gas-station state: the chosen type, and the last query and list of each type */
	public static String TYPE = "CNG";
	/**
	 * Empty until the first successful search of that type.
	 */
	public static String AG_Search_Query_CNG = "";
	public static String AG_Search_Query_LPG = "";
	/**
	 * Null until the first successful search of that type.
	 */
	public static ArrayList<GasStation_Pojo_StationDetail> DetailList_CNG;
	public static ArrayList<GasStation_Pojo_StationDetail> DetailList_LPG;
	public static boolean CurrentLocation = false;
	public static boolean CurrentLocationbtn_pressed = false;

	private static Tracker gaTracker;
	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	/* Condition words, checked in this order, and the large and small image of each */
	private static final String[][] CONDITION_WORDS = { { "storm" }, { "rain", "shower" },
			{ "haze", "fog", "mist" }, { "cloud" }, { "sun", "clear" } };
	/**
	 * One more row than CONDITION_WORDS; the last row is used when no word matches.
	 */
	private static final int[][] CONDITION_IMAGES = {
			{ R.drawable.weather_storm, R.drawable.weather_storm_small },
			{ R.drawable.weather_rain, R.drawable.weather_rain_small },
			{ R.drawable.weather_haze, R.drawable.weather_haze_small },
			{ R.drawable.weather_cloud, R.drawable.weather_cloud_small },
			{ R.drawable.weather_sun, R.drawable.weather_sun_small },
			{ R.drawable.weather_default, R.drawable.weather_default_small } };

	@Override
	public void onCreate() {
		super.onCreate();
		// getGaTracker returns null until this runs.
		gaTracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_GA_TRACKING_ID");
	}

	public static Tracker getGaTracker() {
		return gaTracker;
	}

	public boolean checkNetworkRechability() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// True only when a network is active and connected, not just present.
		return info != null && info.isConnected();
	}

	public void showConnectionMessage(Activity activity) {
		Toast.makeText(activity, R.string.NoInternet, Toast.LENGTH_LONG).show();
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Shows the alert of a failed server call: kind "Timeout" when the server did not answer in
	 * time, "NonTimeout" for any other failure. Callers run on background threads, so the dialog
	 * is posted to the main thread.
	 */
	public static void EnableTimeoutAlert(final String kind, final Context context) {
		// The context must be an Activity; the dialog is built later, when the main thread runs
		// the post.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(context).setTitle(R.string.alertDialogTitle)
						.setMessage("Timeout".equals(kind) ? "The server took too long to answer. Please try again."
								: "The server could not be reached. Please try again later.")
						.setPositiveButton("OK", null).show();
			}
		});
	}

	/**
	 * The image for a weather condition text such as "Partly Cloudy": the large one for the current
	 * conditions, the small one for a forecast row.
	 */
	public int getWeatherImageResorceID(String condition, boolean current) {
		// A null condition gets the default image.
		String text = condition == null ? "" : condition.toLowerCase();
		int kind = 0;
		// The first matching group wins: "Thunderstorm with rain" gives storm, and "Partly Cloudy"
		// gives cloud (index 3). No match leaves kind at 5, the default row.
		search: for (; kind < CONDITION_WORDS.length; kind++) {
			for (String word : CONDITION_WORDS[kind]) {
				if (text.contains(word)) {
					break search;
				}
			}
		}
		return CONDITION_IMAGES[kind][current ? 0 : 1];
	}
}
