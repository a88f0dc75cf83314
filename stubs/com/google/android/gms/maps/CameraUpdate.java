// Stand-in for com.google.android.gms.maps.CameraUpdate (maps host, not rebuilt): a change of
// where the camera points and/or its zoom level, made by CameraUpdateFactory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	final LatLng target;	// null: keep the target
	final float zoom;	// NaN: keep the zoom

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
