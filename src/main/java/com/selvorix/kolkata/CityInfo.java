package com.selvorix.kolkata;

/** The City Info screen of the slide-out menu. */
public class CityInfo extends MenuScreen {
	public CityInfo() {
		// The menu highlights this screen under "Metro", not its title.
		super("City Info", "Metro", R.layout.info_screen);
	}
}
