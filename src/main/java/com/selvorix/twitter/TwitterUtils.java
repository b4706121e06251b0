/*
 * Builds Twitter clients with the app's consumer key and secret, tells whether an access token and
 * secret are stored, and posts a status with them. TwitterShareActivity writes the token under
 * these preference keys.
 */
package com.selvorix.twitter;

import android.content.SharedPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/** The stored Twitter access token, and posting a status with it. */
public class TwitterUtils {

	public static final String PREFERENCE_NAME = "twitter_oauth";
	static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
	static final String PREF_KEY_TOKEN = "oauth_token";
	static final String PREF_KEY_SECRET = "oauth_token_secret";

	public static boolean isAuthenticated(SharedPreferences prefs) {
		// Both values must be present; one alone counts as not signed in.
		return prefs.getString(PREF_KEY_TOKEN, null) != null && prefs.getString(PREF_KEY_SECRET, null) != null;
	}

	static Twitter newTwitter() {
		Twitter twitter = new TwitterFactory().getInstance();
		twitter.setOAuthConsumer(CONSUMER_KEY, CONSUMER_SECRET);
		return twitter;
	}

	public static void sendTweet(SharedPreferences prefs, String msg) throws TwitterException {
		Twitter twitter = newTwitter();
		// Uses the pair TwitterShareActivity stored; updateStatus passes a TwitterException on to
		// the caller.
		twitter.setOAuthAccessToken(new AccessToken(prefs.getString(PREF_KEY_TOKEN, ""), prefs.getString(PREF_KEY_SECRET, "")));
		twitter.updateStatus(msg);
	}
}
