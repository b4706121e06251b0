/* Stand-in for the Maps v1 controller (not served by any registry here): keeps zoom and centre. */
package com.google.android.maps;

public class MapController {

	int zoom = 1;
	GeoPoint center = new GeoPoint(0, 0);

	public int setZoom(int zoomLevel) {
		zoom = zoomLevel;
		return zoom;
	}

	public void setCenter(GeoPoint point) {
		center = point;
	}
}
