package com.selvorix.kolkata;

/** The Must Visit screen of the slide-out menu. */
public class MustVisitInfo extends MenuScreen {
	public MustVisitInfo() {
		super("Must Visit", "Must", R.layout.info_screen);
	}
}
