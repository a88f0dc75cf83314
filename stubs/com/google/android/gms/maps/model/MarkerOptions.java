// Stand-in for com.google.android.gms.maps.model.MarkerOptions (maps host, not rebuilt): the
// description of a marker the app puts on a GoogleMap; the map stand-in keeps and draws it.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

	private LatLng position;
	private String title;
	private float anchorU = 0.5f;
	private float anchorV = 1.0f;
	private boolean draggable = false;
	private boolean visible = true;
	private BitmapDescriptor icon;

	public MarkerOptions position(LatLng latlng) {
		position = latlng;
		return this;
	}

	public MarkerOptions title(String text) {
		title = text;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		this.draggable = draggable;
		return this;
	}

	public MarkerOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor descriptor) {
		icon = descriptor;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public boolean isVisible() {
		return visible;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
