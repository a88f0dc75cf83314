// Stand-in for com.google.android.gms.maps.model.PolylineOptions (maps host, not rebuilt): the
// points and colour of a line the app puts on a GoogleMap.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

	private final List<LatLng> points = new ArrayList<LatLng>();
	private int color = 0xff000000;
	private float width = 10.0f;

	public PolylineOptions addAll(Iterable<LatLng> latlngs) {
		for (LatLng p : latlngs)
			points.add(p);
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}

	public float getWidth() {
		return width;
	}
}
