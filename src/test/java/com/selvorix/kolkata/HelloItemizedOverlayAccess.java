package com.selvorix.kolkata;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;

import com.google.android.maps.Overlay;

import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;

/** Reaches a map marker's image, and taps it, from tests outside this package. */
public final class HelloItemizedOverlayAccess {

	/**
	 * Lives in HelloItemizedOverlay's package so tests elsewhere can reach it. The cast throws for
	 * any other overlay type.
	 */
	public static Drawable marker(Overlay overlay) {
		return ((HelloItemizedOverlay) overlay).getDefaultMarker();
	}

	/** Taps the first item and gives the dialog's title and message. */
	public static List<String> tap(Overlay overlay) {
		((HelloItemizedOverlay) overlay).onTap(0);
		// Reads the latest alert, so if the tap shows none, an earlier dialog is returned.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return List.of(shadowOf(dialog).getTitle().toString(), shadowOf(dialog).getMessage().toString());
	}
}
