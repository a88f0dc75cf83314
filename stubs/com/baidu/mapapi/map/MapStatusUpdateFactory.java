// Stand-in for com.baidu.mapapi.map.MapStatusUpdateFactory (map host, not rebuilt).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {

	private MapStatusUpdateFactory() {
	}

	public static MapStatusUpdate zoomTo(float zoom) {
		return new MapStatusUpdate(zoom);
	}

	public static MapStatusUpdate newLatLng(LatLng latLng) {
		// Ignores the point, unlike Baidu, which centres the map there.
		return new MapStatusUpdate(Float.NaN);
	}
}
