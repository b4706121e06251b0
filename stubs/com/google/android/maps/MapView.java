/*
 * Stand-in for the Maps v1 map view, a renderer (not served by any registry here): it keeps its
 * overlays, zoom and centre, and draws nothing.
 */
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public int getZoomLevel() {
		return controller.zoom;
	}

	public GeoPoint getMapCenter() {
		return controller.center;
	}
}
