// Stand-in for com.baidu.mapapi.map.PolylineOptions (map host, not rebuilt): a line the app adds
// to a BaiduMap. Like the real host it needs at least two points; it keeps a copy of them.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {

	private List<LatLng> points = new ArrayList<LatLng>();
	private int color = 0xff000000;
	private int width = 5;

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions points(List<LatLng> points) {
		if (points.size() < 2)
			throw new IllegalArgumentException("points count can not less than 2");
		this.points = new ArrayList<LatLng>(points);
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public int getColor() {
		return color;
	}

	public int getWidth() {
		return width;
	}
}
