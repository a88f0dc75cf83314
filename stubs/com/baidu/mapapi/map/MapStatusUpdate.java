// Stand-in for com.baidu.mapapi.map.MapStatusUpdate (map host, not rebuilt): a change of the map
// centre and/or zoom level, made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {

	final LatLng target;	// null: keep the centre
	final float zoom;	// NaN: keep the zoom

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
