// Stand-in for com.baidu.mapapi.SDKInitializer (map host, not rebuilt): the app initialises the
// map SDK with its application context before it inflates a MapView; the stand-in keeps it.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context appContext;

	public static void initialize(Context context) {
		// Only keeps the context; the Baidu SDK also sets up its map engine.
		appContext = context.getApplicationContext();
	}
}
