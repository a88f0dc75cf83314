// Stand-in for com.baidu.mapapi.map.BitmapDescriptor (map host, not rebuilt): a marker image,
// kept as the drawable resource id it was made from.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
