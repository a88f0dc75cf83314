// Stand-in for com.baidu.mapapi.map.MapStatusUpdate (map host, not rebuilt): a change of the map
// zoom level, made by MapStatusUpdateFactory (the plain map centres on what it holds).
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

	final float zoom;	// NaN: keep the zoom

	MapStatusUpdate(float zoom) {
		this.zoom = zoom;
	}
}
