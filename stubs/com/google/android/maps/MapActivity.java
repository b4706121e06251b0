/* Stand-in for the Maps v1 library, a renderer (not served by any registry here): a plain Activity. */
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}
