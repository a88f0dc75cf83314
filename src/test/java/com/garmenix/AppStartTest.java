/*
 * Robolectric smoke test that boots the app from its launcher intent, with native graphics and the
 * RealTabs shadows, and then walks every tab of VacronViewerActivity's TabHost. For each tab it
 * drains the main looper and checks that the tab's activity exists in the LocalActivityManager. It
 * then renders the decor view to a PNG and prints all visible text. CloudStandIn is started first
 * and stopped in finally, so it does not outlive a failing test.
 */
package com.garmenix;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the manifest's launcher in Robolectric with the stand-ins running, opens each tab,
 * writes a PNG of each screen to target/start/ and prints what each shows (README: Start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.Group.class, RealTabs.Lam.class })
public class AppStartTest {

	@Test
	public void launcherOpensEveryTab() throws Exception {
		standin.CloudStandIn.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			// Permissions are granted before the activity is built, so the launcher's permission
			// checks pass without a prompt.
			shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
			// the phone has an accelerometer: the launcher follows its orientation
			android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
			shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			assertNotNull(launch);
			// setup() drives the activity through create, start, resume and visible, so the tab
			// host is filled when it is read.
			VacronViewerActivity main = Robolectric.buildActivity(VacronViewerActivity.class, launch).setup().get();
			TabHost tabs = main.getTabHost();
			File dir = new File("target/start");
			dir.mkdirs();
			// The order must match the tab host's tabs, because tab i is looked up by names[i]; a
			// fifth tab would run past the array.
			String[] names = { VacronViewerActivity.strTabId.LIVE, VacronViewerActivity.strTabId.DEVICE_LIST,
					VacronViewerActivity.strTabId.RECORDS, VacronViewerActivity.strTabId.PLAYBACK };
			for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
				tabs.setCurrentTab(i);
				// Twenty rounds of idling and 50 ms sleeps give work posted from other threads
				// about a second to reach the main looper.
				for (int n = 0; n < 20; n++) {
					shadowOf(Looper.getMainLooper()).idle();
					Thread.sleep(50);
				}
				Activity shown = main.getLocalActivityManager().getActivity(names[i]);
				assertNotNull(names[i], shown);
				View root = main.getWindow().getDecorView();
				File png = new File(dir, (i + 1) + "-" + names[i] + ".png");
				save(root, png);
				StringBuilder text = new StringBuilder();
				texts(root, text);
				System.out.println("[start] tab " + names[i] + " (" + shown.getClass().getSimpleName() + ") -> " + png + "\n        shows:" + text);
			}
		} finally {
			standin.CloudStandIn.stop();
		}
	}

	static void save(View root, File png) throws Exception {
		// A view that has not been laid out has zero size; clamping to 1 keeps createBitmap from
		// throwing on a zero width or height.
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		FileOutputStream out = new FileOutputStream(png);
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	static void texts(View v, StringBuilder sb) {
		// Views that are not visible, and everything under them, are skipped, so only shown text
		// is printed.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Text is trimmed and blank strings are dropped; each piece is appended as [text] in
			// depth-first order.
			if (t != null && t.toString().trim().length() > 0) sb.append(" [").append(t.toString().trim()).append(']');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
		}
	}
}
