// Stand-in for com.baidu.mapapi.map.MarkerOptions (map host, not rebuilt): a marker the app adds
// to a BaiduMap; the map stand-in keeps it and draws it as a dot.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {

	private LatLng position;
	private BitmapDescriptor icon;
	private String title;
	private float anchorX = 0.5f;
	private float anchorY = 1.0f;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions anchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}
}
