// Stand-in for com.google.android.gms.maps.SupportMapFragment (maps host, not rebuilt): a support
// Fragment whose view is a plain View that draws the fragment's GoogleMap; getMapAsync hands that
// map to the callback on the main thread, as the real fragment does once the map is ready.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	public SupportMapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new MapCanvas(inflater.getContext(), map);
		map.attach(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		map.attach(null);
		super.onDestroyView();
	}

	public void getMapAsync(final OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onMapReady(map);
			}
		});
	}

	static class MapCanvas extends View {
		private final GoogleMap map;

		MapCanvas(Context context, GoogleMap map) {
			super(context);
			this.map = map;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			map.draw(canvas, getWidth(), getHeight());
		}
	}
}
