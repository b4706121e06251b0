package com.selvorix.kolkata;

/** The Help screen of the slide-out menu. */
public class Help extends MenuScreen {
	public Help() {
		// Shares the info layout. "Help" is its menu name.
		super("Help", "Help", R.layout.info_screen);
	}
}
