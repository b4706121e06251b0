package com.selvorix.hotel;

import com.selvorix.kolkata.MenuScreen;
import com.selvorix.kolkata.R;

/** The Hotels screen of the slide-out menu. */
public class HotelBookingActivity extends MenuScreen {
	public HotelBookingActivity() {
		// "Hotels" is the name the menu highlights for this screen.
		super("Hotels", "Hotels", R.layout.info_screen);
	}
}
