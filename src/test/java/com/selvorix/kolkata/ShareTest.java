/*
 * Tests the Share activity's buttons: the mail invitation, a Facebook feed post, Twitter posting
 * with stored tokens or through its sign-in page, behaviour without network, and the fallback
 * banners. @Before calls TestSupport.server() and builds a fresh Share for each test. Results are
 * read from started intents, Facebook.feed, toasts and dialogs, waiting with TestSupport.waitUntil
 * for those that arrive later.
 */
package com.selvorix.kolkata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;

import com.facebook.android.Facebook;
import com.selvorix.twitter.TwitterShareActivity;
import com.selvorix.twitter.TwitterUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private Share share;

	@Before
	public void open() throws Exception {
		TestSupport.server();
		share = Robolectric.buildActivity(Share.class).setup().get();
	}

	private void toastSays(String text) throws InterruptedException {
		// The constant goes first in the equals, so when there is no toast yet (null) the result
		// is false and the wait simply goes on.
		TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tellAFriendOpensMailWithInvitation() {
		share.findViewById(R.id.btnTell_A_Friend).performClick();
		Uri mail = shadowOf(app).getNextStartedActivity().getData();
		assertEquals("mailto", mail.getScheme());
		// The encoded scheme-specific part keeps the percent escapes, so spaces appear as %20.
		assertTrue(mail.getEncodedSchemeSpecificPart().startsWith("?subject=Kolkata%20City%20Guide&body=I%20am%20using"));
		// The invitation must contain the short link followed by a newline, in encoded form.
		assertTrue(mail.toString().contains(Uri.encode("http://short.example/kol\n")));
	}

	@Test
	public void facebookPostsToTheFeed() throws Exception {
		share.findViewById(R.id.btnFacebook).performClick();
		// The last entry of Facebook.feed is the post made by this click.
		String message = Facebook.feed.get(Facebook.feed.size() - 1).getString("message");
		assertEquals("Try Kolkata City Guide on your Android today ! \nhttp://short.example/kol", message);
		toastSays("Message Uploaded Successfully");
	}

	@Test
	public void signedInTwitterPostsOnceThenRefusesTheRepeat() throws Exception {
		// The token comes from System.nanoTime, so each run stores a new one. With it stored, the
		// first tap posts and the second is refused.
		String token = "access-" + System.nanoTime();
		app.getSharedPreferences(TwitterUtils.PREFERENCE_NAME, 0).edit().putString("oauth_token", token)
				.putString("oauth_token_secret", "secret").commit();
		share.findViewById(R.id.btnTwitter).performClick();
		toastSays("Message Successfully Posted");
		share.findViewById(R.id.btnTwitter).performClick();
		toastSays("You have already posted.");
	}

	@Test
	public void twitterSignInThenPosts() throws Exception {
		share.findViewById(R.id.btnTwitter).performClick();
		Intent signIn = TestSupport.nextStartedActivity();
		TwitterShareActivity screen = Robolectric.buildActivity(TwitterShareActivity.class, signIn).setup().get();
		// A one-element array lets the lambda store the WebView it finds. The wait lasts until the
		// page exists and has loaded a URL.
		WebView[] page = new WebView[1];
		TestSupport.waitUntil(() -> (page[0] = findWebView(screen)) != null && shadowOf(page[0]).getLastLoadedUrl() != null);
		// the user taps the page's authorise link, which leads to the callback
		try (InputStream in = new URL(shadowOf(page[0]).getLastLoadedUrl()).openStream()) {
			// The first href on the sign-in page is handed to the page's WebViewClient. A true
			// result means the client handles that link itself instead of loading it.
			Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			assertTrue(link.find());
			assertTrue(shadowOf(page[0]).getWebViewClient().shouldOverrideUrlLoading(page[0], link.group(1)));
		}
		toastSays("Message Successfully Posted");
		// After the callback, the tokens are stored so TwitterUtils reports signed in, and the
		// sign-in screen is finishing.
		assertTrue(TwitterUtils.isAuthenticated(app.getSharedPreferences(TwitterUtils.PREFERENCE_NAME, 0)));
		assertTrue(screen.isFinishing());
	}

	private static WebView findWebView(TwitterShareActivity screen) {
		android.view.ViewGroup content = screen.findViewById(android.R.id.content);
		// The WebView is taken to be the first child of the content view, and null is returned
		// while that view is still empty.
		return content.getChildCount() > 0 ? (WebView) content.getChildAt(0) : null;
	}

	@Test
	public void withoutNetworkFacebookAndTwitterAskForSettings() {
		// With no active network, both Facebook and Twitter show NoInternet. No post is added to
		// the feed and no activity is started.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		int posts = Facebook.feed.size();
		for (int button : new int[] { R.id.btnFacebook, R.id.btnTwitter }) {
			// Resetting before each button makes the assertions see that button's own dialog.
			ShadowAlertDialog.reset();
			share.findViewById(button).performClick();
			assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals(app.getString(R.string.NoInternet), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
		assertEquals(posts, Facebook.feed.size());
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void withoutAdsTheFallbackBannersRotateAndOpenTheirLink() throws Exception {
		android.view.View banner = share.findViewById(R.id.MyAdView);
		TestSupport.waitUntil(() -> banner.getBackground() != null);
		// The banner shows admob_1 first. More than 9000 ms pass before it becomes admob_2, and
		// clicking it opens its link.
		assertEquals(R.drawable.admob_1, shadowOf(banner.getBackground()).getCreatedFromResId());
		long shown = System.currentTimeMillis();
		TestSupport.waitUntil(() -> shadowOf(banner.getBackground()).getCreatedFromResId() == R.drawable.admob_2);
		assertTrue(System.currentTimeMillis() - shown > 9000);
		banner.performClick();
		assertEquals("http://www.appmaker.example/mynino", shadowOf(app).getNextStartedActivity().getDataString());
	}
}
