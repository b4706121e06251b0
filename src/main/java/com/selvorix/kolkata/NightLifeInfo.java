package com.selvorix.kolkata;

/** The Night Life screen of the slide-out menu. */
public class NightLifeInfo extends MenuScreen {
	public NightLifeInfo() {
		super("Night Life", "NightLife", R.layout.info_screen);
	}
}
