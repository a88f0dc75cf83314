// Stand-in for com.baidu.mapapi.map.BaiduMap (map host, not rebuilt): keeps what the app puts on
// the map (overlays, map type, zoom) and draws it plainly on its MapView:
// a background, polylines as lines, markers as dots, scaled to the bounds of what it holds (at
// least the span one screen shows at the current zoom).
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;

	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private int mapType = MAP_TYPE_NORMAL;
	private float zoom = 12.0f;
	private final View view;

	BaiduMap(View view) {
		this.view = view;
	}

	public void setMapType(int type) {
		mapType = type;
		view.postInvalidate();
	}

	public void animateMapStatus(MapStatusUpdate update) {
		if (!Float.isNaN(update.zoom))
			zoom = update.zoom;
		view.postInvalidate();
	}

	/** The plain map draws no own location, so the flag changes nothing. */
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void clear() {
		overlays.clear();
		view.postInvalidate();
	}

	/**
	 * Returns nothing here; the Baidu SDK returns the added Overlay.
	 */
	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
		view.postInvalidate();
	}

	/** What the map holds, for the start and tests to read. */
	public List<OverlayOptions> getOverlays() {
		return overlays;
	}

	void draw(Canvas canvas, int width, int height) {
		// Unlike the Baidu SDK's tiled map, this draws only a flat background and the overlays.
		canvas.drawColor(mapType == MAP_TYPE_NORMAL ? 0xffe8e4d8 : 0xff3b4a3a);
		List<LatLng> all = new ArrayList<LatLng>();
		for (OverlayOptions o : overlays) {
			if (o instanceof PolylineOptions)
				all.addAll(((PolylineOptions) o).getPoints());
			else if (o instanceof MarkerOptions && ((MarkerOptions) o).getPosition() != null)
				all.add(((MarkerOptions) o).getPosition());
		}
		if (all.isEmpty())
			return;
		double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
		for (LatLng p : all) {
			minLat = Math.min(minLat, p.latitude);
			maxLat = Math.max(maxLat, p.latitude);
			minLng = Math.min(minLng, p.longitude);
			maxLng = Math.max(maxLng, p.longitude);
		}
		// Example: zoom 12 spans 360/4096 ≈ 0.088°, a floor that keeps a single marker from being
		// scaled by a zero span.
		double screenSpan = 360.0 / Math.pow(2, zoom);
		double pad = 24;
		double scale = Math.min((width - 2 * pad) / Math.max(maxLng - minLng, screenSpan),
				(height - 2 * pad) / Math.max(maxLat - minLat, screenSpan));
		double cLat = (minLat + maxLat) / 2, cLng = (minLng + maxLng) / 2;

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		for (OverlayOptions o : overlays) {
			if (!(o instanceof PolylineOptions))
				continue;
			PolylineOptions line = (PolylineOptions) o;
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
		dot.setStrokeWidth(3);
		for (OverlayOptions o : overlays) {
			if (!(o instanceof MarkerOptions) || ((MarkerOptions) o).getPosition() == null)
				continue;
			LatLng p = ((MarkerOptions) o).getPosition();
			float x = (float) (width / 2 + (p.longitude - cLng) * scale);
			float y = (float) (height / 2 - (p.latitude - cLat) * scale);
			dot.setStyle(Paint.Style.FILL);
			dot.setColor(0xff1565c0);
			canvas.drawCircle(x, y, 10, dot);
			dot.setStyle(Paint.Style.STROKE);
			dot.setColor(Color.WHITE);
			canvas.drawCircle(x, y, 10, dot);
		}
	}
}
