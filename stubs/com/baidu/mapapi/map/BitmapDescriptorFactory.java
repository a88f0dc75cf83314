// Stand-in for com.baidu.mapapi.map.BitmapDescriptorFactory (map host, not rebuilt).
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

	private BitmapDescriptorFactory() {
	}

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
