// Stand-in for com.baidu.mapapi.map.MapView (map host, not rebuilt): a plain View, inflated from
// the layout, that draws its BaiduMap. There are no tiles to load or pause, so onResume/onPause
// have nothing to do; onDestroy drops what the map holds.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

	private final BaiduMap map = new BaiduMap(this);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
		// Only drops the overlays.
		map.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		map.draw(canvas, getWidth(), getHeight());
	}
}
