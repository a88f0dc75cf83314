// Stand-in for com.google.android.gms.maps.GoogleMap (maps host, not rebuilt): keeps what the app
// puts on the map (markers, polylines, map type, where the camera points and its zoom) and draws it
// plainly on the SupportMapFragment's view: a background, polylines as lines, markers as dots,
// scaled to the bounds of what it holds (at least the span one screen shows at the camera zoom).
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_HYBRID = 4;

	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private final List<Polyline> polylines = new ArrayList<Polyline>();
	private int mapType = MAP_TYPE_NORMAL;
	private LatLng cameraTarget = new LatLng(0, 0);
	private float zoom = 2.0f;
	private View view;

	GoogleMap() {
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null)
			cameraTarget = update.target;
		if (!Float.isNaN(update.zoom))
			zoom = update.zoom;
		changed();
	}

	/**
	 * This applies the change at once, with no animation, where the real GoogleMap moves the
	 * camera gradually.
	 */
	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public void setMapType(int type) {
		mapType = type;
		changed();
	}

	public void clear() {
		markers.clear();
		polylines.clear();
		changed();
	}

	/**
	 * This returns nothing and keeps the options object itself, so later changes to it show at the
	 * next redraw; the real addMarker returns a Marker that is not tied to the options.
	 */
	public void addMarker(MarkerOptions options) {
		markers.add(options);
		changed();
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline line = new Polyline(options);
		polylines.add(line);
		changed();
		return line;
	}

	/** What the map holds, for the start and tests to read. */
	public List<MarkerOptions> getMarkers() {
		return markers;
	}

	public List<Polyline> getPolylines() {
		return polylines;
	}

	public LatLng getCameraTarget() {
		return cameraTarget;
	}

	public float getZoom() {
		return zoom;
	}

	void attach(View v) {
		view = v;
	}

	private void changed() {
		if (view != null)
			view.postInvalidate();
	}

	/**
	 * This centres on the middle of the markers and polylines, not on cameraTarget, unlike the
	 * real map. At least 360/2^zoom degrees fit on screen (90 at the default zoom 2), so zoom can
	 * widen the view but never crops what the map holds.
	 */
	void draw(Canvas canvas, int width, int height) {
		canvas.drawColor(mapType == MAP_TYPE_NORMAL ? 0xffe8e4d8 : 0xff3b4a3a);
		double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
		List<LatLng> all = new ArrayList<LatLng>();
		for (Polyline line : polylines)
			all.addAll(line.getPoints());
		for (MarkerOptions m : markers)
			if (m.isVisible() && m.getPosition() != null)
				all.add(m.getPosition());
		if (all.isEmpty())
			return;
		for (LatLng p : all) {
			minLat = Math.min(minLat, p.latitude);
			maxLat = Math.max(maxLat, p.latitude);
			minLng = Math.min(minLng, p.longitude);
			maxLng = Math.max(maxLng, p.longitude);
		}
		double screenSpan = 360.0 / Math.pow(2, zoom);
		double pad = 24;
		double scale = Math.min((width - 2 * pad) / Math.max(maxLng - minLng, screenSpan),
				(height - 2 * pad) / Math.max(maxLat - minLat, screenSpan));
		double cLat = (minLat + maxLat) / 2, cLng = (minLng + maxLng) / 2;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		for (Polyline line : polylines) {
			paint.setColor(line.getColor());
			paint.setStrokeWidth(line.getWidth());
			List<LatLng> pts = line.getPoints();
			for (int i = 1; i < pts.size(); i++) {
				LatLng a = pts.get(i - 1), b = pts.get(i);
				canvas.drawLine((float) (width / 2 + (a.longitude - cLng) * scale), (float) (height / 2 - (a.latitude - cLat) * scale),
						(float) (width / 2 + (b.longitude - cLng) * scale), (float) (height / 2 - (b.latitude - cLat) * scale), paint);
			}
		}
		Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
		for (MarkerOptions m : markers) {
			if (!m.isVisible() || m.getPosition() == null)
				continue;
			float x = (float) (width / 2 + (m.getPosition().longitude - cLng) * scale);
			float y = (float) (height / 2 - (m.getPosition().latitude - cLat) * scale);
			BitmapDescriptor icon = m.getIcon();
			dot.setStyle(Paint.Style.FILL);
			if (icon == null)
				dot.setColor(Color.RED);
			else if (!Float.isNaN(icon.getHue()))
				dot.setColor(Color.HSVToColor(new float[] { icon.getHue(), 1f, 1f }));
			else
				dot.setColor(0xff1565c0);
			canvas.drawCircle(x, y, 10, dot);
			dot.setStyle(Paint.Style.STROKE);
			dot.setStrokeWidth(3);
			dot.setColor(Color.WHITE);
			canvas.drawCircle(x, y, 10, dot);
		}
	}
}
