/*
 * Tests the menu activity MyFragment and what it opens: button highlights and navigation, network
 * checks with a settings dialog, resetting gas-station search state, the rate-this-app prompt,
 * More to TermsOfUse, and UpdateNowReceiver. The state is shared through statics.
 * Constants.CurrentClass picks the highlighted button, MyApplication holds search state and
 * isRateDialogShown, and RateThisApp counts launches through onStart. Before each test, one launch
 * is counted and the rate flag is cleared.
 */
package com.selvorix.kolkata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.selvorix.gasstation.GasStation_MainActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import constantcodes.Constants;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void launchedOnce() {
		RateThisApp.onStart(app);
		MyApplication.isRateDialogShown = false;
	}

	private MyFragment menu() {
		return Robolectric.buildActivity(MyFragment.class).setup().get();
	}

	/**
	 * Gives the resource entry name the view's background was created from, for example
	 * "metro_hover", using the resource id Robolectric records.
	 */
	private static String background(Activity screen, int id) {
		int res = shadowOf(screen.findViewById(id).getBackground()).getCreatedFromResId();
		return screen.getResources().getResourceEntryName(res);
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void plainButtonOpensItsScreenWhoseMenuButtonOpensTheMenu() {
		MyFragment menu = menu();
		menu.findViewById(R.id.btnMetro).performClick();
		// Only the pressed button takes its hover background; weather keeps its plain one.
		assertEquals("metro_hover", background(menu, R.id.btnMetro));
		assertEquals("weather", background(menu, R.id.imgweatherbtn));
		Intent intent = nextStarted();
		assertEquals(CityInfo.class.getName(), intent.getComponent().getClassName());
		CityInfo screen = Robolectric.buildActivity(CityInfo.class, intent).setup().get();
		assertEquals("City Info", ((TextView) screen.findViewById(R.id.txt_title_bar)).getText().toString());
		// Opening CityInfo sets CurrentClass to "Metro", which a later menu uses for its
		// highlight. CityInfo's sample_button leads back to MyFragment.
		assertEquals("Metro", Constants.CurrentClass);
		screen.findViewById(R.id.sample_button).performClick();
		assertEquals(MyFragment.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void networkButtonOpensOnlyWithNetwork() {
		MyFragment menu = menu();
		menu.findViewById(R.id.imgweatherbtn).performClick();
		// Weather opens here because the network is still present. The network is removed only
		// after this line.
		assertEquals(Weather.class.getName(), nextStarted().getComponent().getClassName());
		// A null active network means no connection. Hotels then starts nothing and shows
		// NoInternet with a "Settings" positive button.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		menu.findViewById(R.id.btnHotels).performClick();
		assertNull(nextStarted());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.NoInternet), shadowOf(dialog).getMessage().toString());
		assertEquals("Settings", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void gasStationResetsTheSearchState() {
		// These start as non-default values so each reset shows up: TYPE back to "CNG", the LPG
		// query back to "", and the CNG list back to null.
		MyApplication.TYPE = "LPG";
		MyApplication.AG_Search_Query_LPG = "howrah";
		MyApplication.DetailList_CNG = new ArrayList<>();
		menu().findViewById(R.id.btnGasStation).performClick();
		assertEquals(GasStation_MainActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("CNG", MyApplication.TYPE);
		assertEquals("", MyApplication.AG_Search_Query_LPG);
		assertNull(MyApplication.DetailList_CNG);
	}

	@Test
	public void returningHighlightsTheCurrentScreen() {
		// This is set before the menu is built, so the menu opens with must-visit highlighted and
		// share plain.
		Constants.CurrentClass = "Must";
		MyFragment menu = menu();
		assertEquals("mustvisit_hover", background(menu, R.id.btnMustVisit));
		assertEquals("share", background(menu, R.id.btnShare));
	}

	@Test
	public void rateDialogIsAskedWhenDueOnceAndNotAfterNoThanks() {
		// After one counted launch, the menu asks nothing.
		menu();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// LAUNCH_TIMES more onStart calls make the prompt due.
		for (int i = 0; i < RateThisApp.LAUNCH_TIMES; i++) {
			RateThisApp.onStart(app);
		}
		menu();
		// This menu still asks nothing because the earlier menu in this test already set
		// isRateDialogShown.
		assertNull("flag already set in this launch", ShadowAlertDialog.getLatestAlertDialog());
		MyApplication.isRateDialogShown = false;
		menu();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// "No thanks" is pressed, and idling the main looper lets the click's handling run. Even
		// with the flag cleared again and a fresh menu, the prompt does not come back.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.reset();
		MyApplication.isRateDialogShown = false;
		menu();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void moreOpensTermsOfUseWithItsText() {
		More more = Robolectric.buildActivity(More.class).setup().get();
		more.findViewById(R.id.btnTermsOfUse).performClick();
		TermsOfUse terms = Robolectric.buildActivity(TermsOfUse.class, nextStarted()).setup().get();
		assertEquals("Terms of Use", ((TextView) terms.findViewById(R.id.txt_title_bar)).getText().toString());
		String text = ((TextView) terms.findViewById(R.id.txtTermsOfUse)).getText().toString();
		// The terms text must start with the app's description and contain no literal <BR/>
		// markup.
		assertTrue(text.startsWith("This is a City Guide App for Kolkata."));
		assertFalse(text.contains("<BR/>"));
	}

	@Test
	public void updateNowCancelsTheNotificationAndOpensTheStorePage() {
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification with id 7 is posted, and the receiver is given 7 as "notificationId".
		// Afterwards it is cancelled, leaving 0, and an ACTION_VIEW intent for the app's store
		// page is started.
		notifications.notify(7, new Notification());
		new UpdateNowReceiver().onReceive(app, new Intent(app, UpdateNowReceiver.class).putExtra("notificationId", 7));
		assertEquals(0, shadowOf(notifications).size());
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.selvorix.kolkata", store.getDataString());
	}
}
