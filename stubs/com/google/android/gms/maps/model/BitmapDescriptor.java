// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (maps host, not rebuilt): a
// marker image, kept as what it was made from: a drawable resource id, or the hue of the default
// marker. The map stand-in draws a marker as a dot, in that hue if it has one.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	private final int resourceId;
	private final float hue;

	BitmapDescriptor(int resourceId, float hue) {
		this.resourceId = resourceId;
		this.hue = hue;
	}

	/** The drawable resource id, or 0 for a default marker. */
	public int getResourceId() {
		return resourceId;
	}

	/** The default marker's hue in degrees, or NaN for a resource image. */
	public float getHue() {
		return hue;
	}
}
