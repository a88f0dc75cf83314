/*
 * Opens screens of the app under Robolectric at a fixed 360x640dp xhdpi size with native graphics,
 * and checks each one the same way. For each screen, reflection asserts that every View field the
 * activity declares holds a view, except fields named by a regex. The window is then drawn to a
 * PNG under target/screens, and the test asserts that the activity has not finished. launch()
 * prepares permissions, an accelerometer and CloudStandIn, then starts the launcher from the
 * package's launch intent. Tab screens are reached through that launcher's TabHost; other screens
 * are built from their own intent. Devices are saved through SettingsInfo setters before the
 * screen that reads them opens.
 */
package com.garmenix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Every screen of the manifest opens from the intent the app sends it, inflates its real layout and
 * finds every view its onCreate/onResume looks up; each is drawn to target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = { RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.Group.class, RealTabs.Lam.class })
public class ScreensTest {
	// The Robolectric application, used to grant permissions, find the launch intent and resolve
	// intent targets.
	private Application app;
	// Kept so tabs() can tear the launcher down and launch it again once a device is saved.
	private ActivityController<VacronViewerActivity> launcher;
	private VacronViewerActivity main;

	@Before
	public void launch() throws Exception {
		System.setProperty("robolectric.useRealSpinnerSelection", "true"); // a spinner reports its selection on layout, as on the phone
		standin.CloudStandIn.start();
		app = RuntimeEnvironment.getApplication();
		// Granted before the launcher is built, so permission checks made during its startup
		// already see them.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
		// Added before the launch, so a lookup of the default accelerometer finds a sensor.
		shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
		// Built from getLaunchIntentForPackage, the same intent a home screen sends; setup() runs
		// create, start, resume and makes the window visible.
		launcher = Robolectric.buildActivity(VacronViewerActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
		main = launcher.get();
		idle();
	}

	@After
	public void stop() {
		standin.CloudStandIn.stop();
	}

	/** A device as DeviceInfo.saveData stores it. */
	private SettingsInfo device(String name, String type) {
		// Several tests ignore the returned object, so they rely on these setters storing each
		// value as they are called.
		SettingsInfo s = new SettingsInfo(name);
		s.setType(type);
		s.setName(name);
		s.setIP("127.0.0.1");
		s.setPort("8080");
		s.setCmdPort("8080");
		s.setUserAccount("admin");
		s.setUserPassword("admin");
		s.setSelectChannel("4");
		s.setGcm("N");
		s.setMainStream("N");
		s.setUseBaiduMap("N");
		s.setIsClickAudio("stop");
		s.setNVRUIDSelect("1");
		s.setUID("");
		return s;
	}

	// Ten rounds of idling the main looper with 30 ms sleeps, about 300 ms in all, let work on
	// background threads post its results and have them run.
	private static void idle() throws Exception {
		for (int n = 0; n < 10; n++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(30);
		}
	}

	/** Opens cls from intent, checks its views and draws it; late matches view fields the code fills only later or never. */
	private <T extends Activity> void open(Class<T> cls, Intent intent, String png, String late) throws Exception {
		// setClass changes the caller's intent to target cls, so any Intent passed here is
		// retargeted.
		ActivityController<T> c = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup();
		idle();
		// A standalone screen owns its window, so the same activity is both checked and drawn.
		check(c.get(), c.get(), png, late);
	}

	/** The tab's activity as the launcher starts it on a tab press. */
	private void tab(String id, String png, String late) throws Exception {
		// The tab's activity is embedded in the launcher, so it is looked up in the
		// LocalActivityManager by the same tag, and the launcher's window is what gets drawn.
		main.getTabHost().setCurrentTabByTag(id);
		idle();
		Activity a = main.getLocalActivityManager().getActivity(id);
		assertNotNull(id, a);
		check(a, main, png, late);
	}

	/** Every View field of a's class holds a view (but those matching late), and shown's window is drawn to target/screens/png.png. */
	private void check(Activity a, Activity shown, String png, String late) throws Exception {
		StringBuilder missing = new StringBuilder();
		// getDeclaredFields covers only fields of the activity's own class, not inherited ones.
		for (Field f : a.getClass().getDeclaredFields()) {
			// matches needs the whole name to match, so "" exempts no field, and "playbackBtn\\d+"
			// exempts playbackBtn1 and playbackBtn12 but not playbackBtn.
			if (!View.class.isAssignableFrom(f.getType()) || f.getName().matches(late)) continue;
			f.setAccessible(true);
			// A static field is read with a null receiver, an instance field from a.
			if (f.get(Modifier.isStatic(f.getModifiers()) ? null : a) == null) missing.append(' ').append(f.getName());
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		View root = shown.getWindow().getDecorView();
		// A view that was never laid out has width or height 0, and createBitmap rejects sizes
		// below 1, so each side is at least 1 pixel.
		Bitmap bmp = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		FileOutputStream out = new FileOutputStream(new File(dir, png + ".png"));
		// PNG is lossless, so the quality argument of 100 has no effect.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Asserted only after the PNG is written, so the image is kept even when views are
		// missing.
		assertTrue(png + " views not found:" + missing, missing.length() == 0);
		// Catches screens that finish themselves during startup, for example on extras they cannot
		// use.
		assertFalse(png + " finished", a.isFinishing());
	}

	@Test
	public void tabs() throws Exception {
		device("Home", "4");
		launcher.pause().stop().destroy(); // the app opened again with a device saved
		// A fresh launch reassigns launcher and main, so the tab() calls below use the new
		// instance.
		launch();
		// In the live tab these fields are exempt; the other tabs must fill every view field.
		tab(VacronViewerActivity.strTabId.LIVE, "live", "addImage1|playbackBtn\\d+|buttonStopConnecting|pressedImageView");
		tab(VacronViewerActivity.strTabId.DEVICE_LIST, "device_list", "");
		tab(VacronViewerActivity.strTabId.RECORDS, "records", "");
		tab(VacronViewerActivity.strTabId.PLAYBACK, "playback_query", "");
	}

	@Test
	public void deviceForm() throws Exception {
		// An empty intent opens the form with nothing filled in.
		open(DeviceInfo.class, new Intent(), "device_info_add", "spinnerChannel");
		// Saved before the edit case, so the "Name" extra names a stored device.
		device("Home", "4");
		Bundle b = new Bundle();
		b.putString("Name", "Home");
		open(DeviceInfo.class, new Intent().putExtras(b), "device_info_edit", "spinnerChannel");
		// Extras in the shape a search result passes: type, name, address and stream port.
		open(DeviceInfo.class, new Intent().putExtra("DEVICETYPE", "4").putExtra("DEVICENAME", "NVR-LAN")
				.putExtra("DEVICEIP", "127.0.0.1").putExtra("STREAMPORT", "8080"), "device_info_search", "spinnerChannel");
	}

	@Test
	public void playback() throws Exception {
		device("Home", "4");
		// Each value is a string extra; the window flags "IsFourWindow" and "IsNineWindow" are
		// both "N".
		open(VacronViewerPlayBack.class, new Intent().putExtra("StartDatTime", "2026-12-13 10:00:00")
				.putExtra("EndDatTime", "2026-12-13 10:05:00").putExtra("IPAddress", "127.0.0.1").putExtra("Stream_Port", "8080")
				.putExtra("Account", "admin").putExtra("Password", "admin").putExtra("Channel", "0").putExtra("recordType", "R")
				.putExtra("PlayType", "DownloadStart").putExtra("deviceType", "4").putExtra("remotePlayBack", "Y")
				.putExtra("UID", "").putExtra("ISP2P", "N").putExtra("ISAUDIO", "N").putExtra("IsFourWindow", "N")
				.putExtra("IsNineWindow", "N"), "playback", "mSurfaceView\\d+|currImageView");
	}

	@Test
	public void playbackDr() throws Exception {
		SettingsInfo dr = device("Car", "1"); // a DR DVR by address: saveData stores it under a p6s--- UID on channel 0
		dr.setUID("p6s---127.0.0.1:8080");
		dr.setSelectChannel("0");
		dr.setIsDR_DVR("Y");
		open(PlayBackDRActivity.class, new Intent().putExtra("ACC", "admin").putExtra("PWD", "admin")
				.putExtra("UID", "p6s---127.0.0.1:8080").putExtra("DEVICE_NAME", "Car").putExtra("SELECT_DATE", "2026-12-13")
				.putExtra("CHANNEL", 1).putExtra("SELECT_TIME", "10:00:00").putExtra("ISAUDIO", "N"), "playback_dr", "pressedImageView");
	}

	@Test
	public void maps() throws Exception {
		SettingsInfo car = device("Car", "2");
		car.setVehicleID("V001");
		// Opened with no extras, relying only on the saved device.
		open(com.garmenix.lbs.MapRoute.class, new Intent(), "map_route", "");
		Bundle b = new Bundle();
		// Passed as a Serializable, so SettingsInfo must implement Serializable for this to
		// compile.
		b.putSerializable("settingsInfo", car);
		b.putString("isAll", "Y");
		open(com.garmenix.lbs.MapRouteAll.class, new Intent().putExtras(b), "map_route_all", "");
		// The saved device changes before the last two map screens open, since the setter stores
		// at once.
		car.setUseBaiduMap("Y");
		open(com.garmenix.lbs.baiduMapRoute.class, new Intent(), "baidu_map_route", "");
		// The same bundle is reused: settingsInfo stays, "isAll" becomes "N" and "DeviceID" is
		// added.
		b.putString("isAll", "N");
		b.putString("DeviceID", "V001");
		open(com.garmenix.lbs.baiduMapRouteAll.class, new Intent().putExtras(b), "baidu_map_route_all", "");
	}

	@Test
	public void scanner() throws Exception {
		open(com.garmenix.scan.CaptureActivity.class, new Intent(), "capture", "");
	}
}
