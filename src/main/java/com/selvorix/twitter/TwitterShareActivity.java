/*
 * Runs the Twitter OAuth sign-in in a WebView. A background thread gets the request token, then
 * the authorisation page loads on the UI thread. When the page redirects to the callback, another
 * thread swaps the verifier for an access token, stores it, tells the listener and closes the
 * screen. twitter and requestToken are set in onCreate and read in getAccessToken, so the callback
 * only works after the request token has arrived.
 */
package com.selvorix.twitter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Twitter;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * The Twitter sign-in screen: loads the authorisation page, catches the callback, stores the access
 * token under TwitterUtils.PREFERENCE_NAME and tells the listener.
 */
public class TwitterShareActivity extends Activity {

	/**
	 * Only URLs starting with this are caught; any other page loads in the WebView as usual.
	 */
	static final String CALLBACK_URL = "oauth://kolkata.twitter";

	/* Static: the instance that setTweetListner is called on is not the one the system starts. */
	private static TweetListner tweetListner;
	private static boolean notifyListner;

	private Twitter twitter;
	private RequestToken requestToken;
	private WebView webView;

	/**
	 * The fields are static, so a listener set on any instance applies to the next screen started.
	 */
	public void setTweetListner(TweetListner listner, boolean notify) {
		tweetListner = listner;
		notifyListner = notify;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		setContentView(webView);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load the page itself.
				if (!url.startsWith(CALLBACK_URL)) {
					return false;
				}
				getAccessToken(Uri.parse(url).getQueryParameter("oauth_verifier"));
				return true;
			}
		});
		twitter = TwitterUtils.newTwitter();
		new Thread() {
			@Override
			public void run() {
				try {
					// A network call, so it runs on this thread and not the main one.
					requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							webView.loadUrl(requestToken.getAuthorizationURL());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the screen closes without telling the listener.
					finish();
				}
			}
		}.start();
	}

	private void getAccessToken(final String verifier) {
		new Thread() {
			@Override
			public void run() {
				try {
					AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
					getSharedPreferences(TwitterUtils.PREFERENCE_NAME, MODE_PRIVATE).edit()
							.putString(TwitterUtils.PREF_KEY_TOKEN, accessToken.getToken())
							.putString(TwitterUtils.PREF_KEY_SECRET, accessToken.getTokenSecret()).commit();
					// The listener hears only of success, only when notify was true, and is called
					// on this background thread.
					if (notifyListner && tweetListner != null) {
						tweetListner.isLoginSuccussfull(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The screen closes whether or not the token was stored.
				finish();
			}
		}.start();
	}
}
