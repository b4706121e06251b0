package com.selvorix.kolkata;

/** The Emergency screen of the slide-out menu. */
public class EmergencyInfo extends MenuScreen {
	public EmergencyInfo() {
		// Shares the info layout. "Emergency" is its menu name.
		super("Emergency", "Emergency", R.layout.info_screen);
	}
}
