// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (maps host, not rebuilt): told by
// SupportMapFragment.getMapAsync when its GoogleMap can be used.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap googleMap);
}
