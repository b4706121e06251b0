package com.selvorix.twitter;

/** Told when the Twitter sign-in screen has finished. */
public interface TweetListner {
	/**
	 * TwitterShareActivity calls it only with true, after the token is stored.
	 */
	void isLoginSuccussfull(boolean isSuccessfull);
}
