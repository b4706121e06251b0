/*
 * Tests Splash's launch paths. These are sorting the screen width into Constants.DeviceVersion and
 * storing it, push registration on a first launch with the id sent to the server, a registration
 * error shown as a toast, and a launch without network. Each path ends by starting Weather.
 * Registration state is read back from GCMRegistrar and the "CityGuideMobile" preferences.
 */
package com.selvorix.kolkata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.android.gcm.GCMRegistrar;
import com.selvorix.gcm.GCMReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import constantcodes.Constants;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void launchWithStoredIdSortsWidthAndOpensWeather() throws Exception {
		SharedPreferences prefs = app.getSharedPreferences("CityGuideMobile", 0);
		// A stored id and isFragment true are set once for all widths, and every launch must leave
		// isFragment false.
		prefs.edit().putString("GCM_REG_ID", "stored-id").putBoolean("isFragment", true).commit();
		// Each pair is a dp width and the DeviceVersion it must give: 1080 gives 4, 720 gives 3,
		// 600 gives 2, 480 gives 1, and 479 gives 0.
		int[][] bands = { { 1080, 4 }, { 720, 3 }, { 600, 2 }, { 480, 1 }, { 479, 0 } };
		for (int[] band : bands) {
			// The qualifiers are changed before each build, so that Splash reads the new width.
			RuntimeEnvironment.setQualifiers("w" + band[0] + "dp-h1280dp-mdpi");
			long started = System.currentTimeMillis();
			Robolectric.buildActivity(Splash.class).setup();
			assertEquals("width " + band[0], band[1], Constants.DeviceVersion);
			// The same value must land in the static and under "DeviceVersion" in both preference
			// files.
			assertEquals(band[1], app.getSharedPreferences("DeviceDetail", 0).getInt("DeviceVersion", -1));
			assertEquals(band[1], prefs.getInt("DeviceVersion", -1));
			assertFalse(prefs.getBoolean("isFragment", true));
			Intent next = TestSupport.nextStartedActivity();
			assertEquals(Weather.class.getName(), next.getComponent().getClassName());
			assertEquals(1, next.getIntExtra("Activity", 0));
			// At least 1000 ms pass from building Splash until Weather has been started with
			// "Activity" set to 1.
			assertTrue(System.currentTimeMillis() - started >= 1000);
		}
	}

	@Test
	public void firstLaunchRegistersUploadsTokenAndOpensWeather() throws Exception {
		StandInServer server = TestSupport.server();
		Robolectric.buildActivity(Splash.class).setup();
		assertEquals(Weather.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
		String id = GCMRegistrar.getRegistrationId(app);
		assertFalse(id.isEmpty());
		assertEquals(id, app.getSharedPreferences("CityGuideMobile", 0).getString("GCM_REG_ID", null));
		// The last device sent to the server is the city, the platform and the newly registered
		// id.
		String[] device = server.devices.get(server.devices.size() - 1);
		assertArrayEquals(new String[] { "Kolkata", "android", id }, device);
	}

	@Test
	public void registrationErrorIsShownAsToastAndOpensWeather() throws Exception {
		TestSupport.server();
		// The push service's answer to the splash's registration is held back; an error comes in its place.
		ShadowApplication.Wrapper push = shadowOf((Application) app).getRegisteredReceivers().stream()
				.filter(w -> w.broadcastReceiver instanceof GCMReceiver).findFirst().get();
		// The push receiver is unregistered while Splash builds, so the registration answer never
		// reaches it. It is then registered again and handed an error broadcast in its place.
		app.unregisterReceiver(push.broadcastReceiver);
		Robolectric.buildActivity(Splash.class).setup();
		app.registerReceiver(push.broadcastReceiver, push.intentFilter);
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(app.getPackageName())
				.putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals(Weather.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
		// The error code appears in the toast text, and Weather still opens.
		assertEquals("From GCM: error (SERVICE_NOT_AVAILABLE).", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void firstLaunchWithoutNetworkOpensWeatherAndStoresNothing() throws Exception {
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(Splash.class).setup();
		assertEquals(Weather.class.getName(), TestSupport.nextStartedActivity().getComponent().getClassName());
		// Without network, nothing is registered: GCMRegistrar gives "", and no id is stored in
		// the preferences.
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		assertNull(app.getSharedPreferences("CityGuideMobile", 0).getString("GCM_REG_ID", null));
	}
}
