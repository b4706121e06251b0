package com.selvorix.kolkata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import constantcodes.Constants;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void launchWithStoredIdSortsWidthAndOpensWeather() throws Exception {
		SharedPreferences prefs = app.getSharedPreferences("CityGuideMobile", 0);
		prefs.edit().putString("GCM_REG_ID", "stored-id").putBoolean("isFragment", true).commit();
		int[][] bands = { { 1080, 4 }, { 720, 3 }, { 600, 2 }, { 480, 1 }, { 479, 0 } };
		for (int[] band : bands) {
			RuntimeEnvironment.setQualifiers("w" + band[0] + "dp-h1280dp-mdpi");
			long started = System.currentTimeMillis();
			Robolectric.buildActivity(Splash.class).setup();
			assertEquals("width " + band[0], band[1], Constants.DeviceVersion);
			assertEquals(band[1], app.getSharedPreferences("DeviceDetail", 0).getInt("DeviceVersion", -1));
			assertEquals(band[1], prefs.getInt("DeviceVersion", -1));
			assertFalse(prefs.getBoolean("isFragment", true));
			Intent next = TestSupport.nextStartedActivity();
			assertEquals(Weather.class.getName(), next.getComponent().getClassName());
			assertEquals(1, next.getIntExtra("Activity", 0));
			assertTrue(System.currentTimeMillis() - started >= 1000);
		}
	}
}
