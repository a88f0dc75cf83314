/*
 * Robolectric tests drive the Live tab: setUp starts the DeviceStandIn servers and launches
 * VacronViewerActivity, whose LocalActivityManager supplies the VacronViewerLive activity under
 * test. Each test writes device settings and tile slots with addDevice, presses layout, tile or
 * control buttons through press, and then polls with waitFor, which steps the main looper between
 * checks. Pictures are checked by the size of the bitmap in a tile's ImageView, commands by what
 * the servers record, and stream lifetimes by each server's open-connection count. tearDown stops
 * the Live tab's video and audio, then the servers.
 */
package com.garmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garmenix.util.SaveSetData;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standin.CloudStandIn;
import standin.DeviceStandIn;
import standin.Dvr48LiveAnswer;
import standin.IpCamLiveAnswer;
import standin.P2PDeviceStandIn;

/** Live tab: devices put in tiles as DeviceList saves them, played through their device stand-ins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.Group.class, RealTabs.Lam.class })
public class LiveViewTest {
	// The account and password the servers are started with; a device saved with any other
	// password is expected to get the account/password error in its tile status.
	static final String ACC = "admin", PWD = "1234";
	// The host activity, which owns the tab host and the tab activities.
	VacronViewerActivity main;
	// The Live tab's activity; every helper reads its views and resources through it.
	VacronViewerLive live;

	@Before
	public void setUp() throws Exception {
		// The servers start before the activity is built, so DeviceStandIn.port has a value when
		// addDevice asks for it.
		DeviceStandIn.start(ACC, PWD);
		Application app = RuntimeEnvironment.getApplication();
		// Granting these up front lets the app's permission checks pass with no prompt to answer.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		SensorManager sensors = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
		// The shadow SensorManager gets an accelerometer, so a lookup of that sensor type finds
		// one.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The activity is launched through the package's launch intent, as the launcher would
		// start it, and setup() runs create, start and resume, so the tabs exist before the Live
		// one is looked up.
		main = Robolectric.buildActivity(VacronViewerActivity.class, launch).setup().get();
		live = (VacronViewerLive) main.getLocalActivityManager().getActivity(VacronViewerActivity.strTabId.LIVE);
	}

	@After
	public void tearDown() {
		live.stopVideo(true);
		live.stopAudio();
		DeviceStandIn.stop();
	}

	/** The device form's settings and the tile slot (none for 0), as DeviceInfo.saveData and DeviceList write them. */
	SettingsInfo addDevice(String name, int slot, String type, String kind, String pwd) {
		// The settings point at this host and at the port of the server for the given kind, with
		// the test account and the given password.
		SettingsInfo si = new SettingsInfo(name);
		si.setType(type);
		si.setIP("127.0.0.1");
		si.setPort(String.valueOf(DeviceStandIn.port(kind)));
		si.setUserAccount(ACC);
		si.setUserPassword(pwd);
		si.setNVRUIDSelect("1");
		si.setMainStream("N");
		// Slot 0 leaves the device in no tile, for tests that place it through the device list.
		if (slot == 0)
			return si;
		// The tile entry holds the device name, the tile slot and channel 0, and saveFile writes
		// it.
		SaveSetData slotData = new SaveSetData(live);
		slotData.setNameMsg(name);
		slotData.setImageMsg(slot);
		slotData.setShowChannel(0);
		slotData.saveFile();
		return si;
	}

	void press(int id) throws Exception {
		Thread.sleep(550); // Util.isFastClick lets one click through per 500 ms
		live.findViewById(id).performClick();
		// Idling runs whatever the click posted to the main thread before the caller checks the
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(String what, Callable<Boolean> cond) throws Exception {
		// The condition is checked before the deadline, so one that already holds returns at once
		// with no sleep.
		long end = System.currentTimeMillis() + 10000;
		while (!cond.call()) {
			assertTrue("timed out: " + what, System.currentTimeMillis() < end);
			// Frames and statuses from worker threads reach the views through posted main-thread
			// work, so the looper is idled on each pass.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** Viewer connections open at a stand-in. */
	static int clients(String kind) {
		// The live count of open viewer connections, read from the server of that kind.
		return DeviceStandIn.get(kind).clients.get();
	}

	/** After a tab switch: the phone's LocalActivityManager pauses the old tab's activity and resumes the new one's. */
	Activity tabSwitchedFrom(Activity from) {
		// Callers switch the tab before calling, so the current activity is already the new tab's;
		// it is returned so a later switch can pause it.
		Activity to = main.getLocalActivityManager().getCurrentActivity();
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(to);
		shadowOf(Looper.getMainLooper()).idle();
		return to;
	}

	/** The frame a tile shows; null for none or the black placeholder. */
	Bitmap shown(int viewId) {
		Drawable d = ((ImageView) live.findViewById(viewId)).getDrawable();
		// A BitmapDrawable that shares blackicon's constant state is the placeholder, not a frame,
		// so it counts as nothing shown.
		boolean frame = d instanceof BitmapDrawable && d.getConstantState() != live.getResources().getDrawable(R.drawable.blackicon).getConstantState();
		return frame ? ((BitmapDrawable) d).getBitmap() : null;
	}

	String status(int viewId) {
		return ((TextView) live.findViewById(viewId)).getText().toString();
	}

	void waitForFrame(final int viewId, final int w, final int h) throws Exception {
		// Waits until the tile's bitmap has exactly this size, e.g. 352x288 for the camera, XM and
		// DVR48 servers and 160x120 for the LEX one in the test below.
		waitFor("frame " + w + "x" + h + " in " + live.getResources().getResourceEntryName(viewId), () -> {
Bitmap b = shown(viewId);
				return b != null && b.getWidth() == w && b.getHeight() == h;
		});
	}

	@Test
	public void fourFamiliesShowFramesInTheirTiles() throws Exception {
		// Slots 1 to 4 hold four device families; on the 4-tile page they show in ivRight, iv02,
		// imageView5 and imageView6, that is tiles 1, 2, 5 and 6 of the 4x4 grid.
		addDevice("cam", 1, "3", DeviceStandIn.IPCAM, PWD);
		addDevice("dvr48", 2, "1", DeviceStandIn.DVR48, PWD);
		addDevice("xm", 3, "5", DeviceStandIn.XM, PWD);
		addDevice("lex", 4, "8", DeviceStandIn.LEX, PWD);
		press(R.id.btnView4);
		waitForFrame(R.id.ivRight, 352, 288);
		waitForFrame(R.id.iv02, 352, 288);
		waitForFrame(R.id.imageView5, 352, 288);
		waitForFrame(R.id.imageView6, 160, 120);
		// An empty status text in tiles 1, 5 and 6 means the tile shows no error.
		assertEquals("", status(R.id.textStatus1_2));
		assertEquals("", status(R.id.textStatus5_2));
		assertEquals("", status(R.id.textStatus6_2));
	}

	@Test
	public void h264CameraFramesAreDecodedIntoTile() throws Exception {
		((IpCamLiveAnswer) DeviceStandIn.get(DeviceStandIn.IPCAM)).h264 = true;
		// h264 is set on the camera's answer before the device is saved, so the stream is H.264
		// from its first frame.
		addDevice("cam", 1, "3", DeviceStandIn.IPCAM, PWD);
		press(R.id.btnView4);
		waitForFrame(R.id.ivRight, 352, 288);
		Bitmap b = shown(R.id.ivRight);
		// a row of the picture is channel 1's colour, RGB (204, 82, 82), but for the 16 px moving bar
		int r = 0, g = 0, bl = 0;
		// Averaging row 200 over all 352 pixels keeps the 16 px bar to a small share: even a black
		// bar would lower the red mean by about 204 * 16 / 352 = 9, inside the tolerance of 24
		// checked below.
		for (int x = 0; x < 352; x++) {
			int c = b.getPixel(x, 200);
			r += Color.red(c);
			g += Color.green(c);
			bl += Color.blue(c);
		}
		r /= 352;
		g /= 352;
		bl /= 352;
		assertTrue(r + "," + g + "," + bl, Math.abs(r - 204) < 24 && Math.abs(g - 82) < 24 && Math.abs(bl - 82) < 24);
	}

	@Test
	public void wrongPasswordShowsInTileStatus() throws Exception {
		// All three families get the wrong password; slots 1 to 3 map to tiles 1, 2 and 5 on the
		// 4-tile page, hence the three status views awaited.
		addDevice("cam", 1, "3", DeviceStandIn.IPCAM, "bad");
		addDevice("dvr48", 2, "1", DeviceStandIn.DVR48, "bad");
		addDevice("xm", 3, "5", DeviceStandIn.XM, "bad");
		press(R.id.btnView4);
		final String error = live.getString(R.string.Status_acc_pwd_error);
		waitFor("password error in tiles 1, 2, 5", () -> error.equals(status(R.id.textStatus1_2)) && error.equals(status(R.id.textStatus2_2))
				&& error.equals(status(R.id.textStatus5_2)));
	}

	@Test
	public void drP2pRecorderFramesShowOnMonitor() throws Exception {
		SettingsInfo si = addDevice("dr", 1, "1", DeviceStandIn.P2P, PWD);
		// The recorder is reached by UID over P2P rather than by address, and its picture goes to
		// a Monitor view, not to the tile's ImageView.
		si.setIsDR_DVR("Y");
		si.setUID("DRP2P-000123-ABCDE");
		press(R.id.btnView4);
		final com.welteren.gcd10000.core.device.custom.Monitor monitor = (com.welteren.gcd10000.core.device.custom.Monitor) live.findViewById(R.id.live_monitor1);
		// A frame counts as shown once the monitor holds YUV data of the expected 176x144 size.
		waitFor("DR frame on the monitor", () -> monitor.m_yuvDatas != null && monitor.m_width == 176 && monitor.m_height == 144);
		assertEquals("", status(R.id.textStatus1_2));
	}

	@Test
	public void layoutButtonsShowOneFourNineOrSixteenTiles() throws Exception {
		addDevice("cam", 1, "3", DeviceStandIn.IPCAM, PWD);
		press(R.id.btnView16);
		// With one device saved, all 16 tile frames are still visible on the 16-tile page.
		assertTiles(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16);
		// Tile 1 and tile 16 have the same width, so the grid's tiles are equal.
		assertEquals(live.findViewById(R.id.ivRight).getWidth(), live.findViewById(R.id.imageView16).getWidth());
		waitForFrame(R.id.ivRight, 352, 288);
		press(R.id.btnView9);
		// Nine tiles are the 3x3 corner of the 4x4 grid, and four tiles the 2x2 corner.
		assertTiles(1, 2, 3, 5, 6, 7, 9, 10, 11);
		press(R.id.btnView4);
		assertTiles(1, 2, 5, 6);
		press(R.id.btnView1);
		assertTiles(1);
		waitForFrame(R.id.ivRight, 352, 288);
	}

	/** Single view on a large screen decodes on the tile's surface; while a recording runs its frames reach refreshImage, the recorder's caller. */
	@Test
	@Config(qualifiers = "w600dp-h1000dp")
	public void recordingHardwareDecodedSingleViewHandsFramesOn() throws Exception {
		// The large-screen qualifier and the main stream select decoding onto the tile's surface
		// view.
		addDevice("cam", 1, "3", DeviceStandIn.IPCAM, PWD).setMainStream("Y");
		press(R.id.btnView1);
		waitFor("tile drawn on its surface", () -> live.findViewById(R.id.surfaceView1).getVisibility() == View.VISIBLE);
		// With decoding on the surface, the ImageView's bitmap must stay the same object across a
		// second of playing.
		Thread.sleep(1000);
		final Bitmap last = shown(R.id.ivRight);
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(last == shown(R.id.ivRight));
		// FFmpegFrameRecorder needs x86-64 natives: the recording flag is set as startRecordingToFile sets it
		java.lang.reflect.Field f = VacronViewerLive.class.getDeclaredField("currVideoThread");
		f.setAccessible(true);
		java.lang.reflect.Field recording = GetVideoThread.class.getDeclaredField("bRecording");
		recording.setAccessible(true);
		recording.set(f.get(live), true);
		// With recording on, new bitmaps reach the ImageView through refreshImage.
		waitFor("frames handed to refreshImage", () -> shown(R.id.ivRight) != last && shown(R.id.ivRight) != null);
		// The flag is cleared before tearDown stops the video.
		recording.set(f.get(live), false);
	}

	void assertTiles(int... tiles) {
		// Idling first lets layout changes posted by the last press take effect.
		shadowOf(Looper.getMainLooper()).idle();
		// Both lists are built as space-separated tile numbers, e.g. "1 2 5 6 ", so a failure
		// shows the two sets side by side.
		StringBuilder want = new StringBuilder(), got = new StringBuilder();
		for (int t : tiles)
			want.append(t).append(' ');
		for (int t = 1; t <= 16; t++) {
			// Tile containers are found by name, layoutImageView1 to layoutImageView16, through
			// getIdentifier.
			View v = live.findViewById(live.getResources().getIdentifier("layoutImageView" + t, "id", live.getPackageName()));
			if (v.getVisibility() == View.VISIBLE)
				got.append(t).append(' ');
		}
		assertEquals(want.toString(), got.toString());
	}

	@Test
	public void tappedTileIsSelected() throws Exception {
		addDevice("cam1", 1, "3", DeviceStandIn.IPCAM, PWD);
		addDevice("cam2", 2, "3", DeviceStandIn.IPCAM, PWD);
		press(R.id.btnView4);
		// Tapping tile 2 selects it: it gets the highlight background, tile 1 loses it, and the
		// host label shows the device name with its channel.
		press(R.id.iv02);
		Drawable.ConstantState highlight = live.getResources().getDrawable(R.drawable.imageview_background_highlight).getConstantState();
		assertEquals(highlight, live.findViewById(R.id.iv02).getBackground().getConstantState());
		assertTrue(highlight != live.findViewById(R.id.ivRight).getBackground().getConstantState());
		assertEquals("cam2-CH1", ((TextView) live.findViewById(R.id.textViewHost)).getText().toString());
	}

	@Test
	public void ptzButtonSendsCommandToCamera() throws Exception {
		addDevice("cam", 1, "3", DeviceStandIn.IPCAM, PWD);
		press(R.id.btnView4);
		press(R.id.ivRight);
		// PTZ commands go to the selected tile's device, so tile 1 is tapped first and the PTZ
		// panel is opened before the arrow.
		press(R.id.buttonPTZ);
		press(R.id.buttonPtzUp);
		final List<String> requests = ((IpCamLiveAnswer) DeviceStandIn.get(DeviceStandIn.IPCAM)).requests;
		// The list's toString joins paths with ", ", so this match requires the up request to be
		// followed directly by the stop request.
		waitFor("PTZ up then stop at the camera", () -> requests.toString().contains("/vb.htm?ipncptz=3, /vb.htm?ipncptz=0"));
	}

	@Test
	public void ptzButtonSendsCommandToDvr48() throws Exception {
		addDevice("dvr48", 1, "1", DeviceStandIn.DVR48, PWD);
		press(R.id.btnView4);
		press(R.id.ivRight);
		press(R.id.buttonPTZ);
		press(R.id.buttonPtzUp);
		final List<byte[]> requests = ((Dvr48LiveAnswer) DeviceStandIn.get(DeviceStandIn.DVR48)).ptzRequests;
		// The PTZ button sends two requests, one on press and one on release, so the test waits
		// for exactly two before decoding them.
		waitFor("PTZ up then stop at the recorder", () -> requests.size() == 2);
		// every word of the request little-endian: channel 1's bit, then up (1) and stop (11)
		ByteBuffer up = ByteBuffer.wrap(requests.get(0)).order(ByteOrder.LITTLE_ENDIAN);
		ByteBuffer stop = ByteBuffer.wrap(requests.get(1)).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("1 1 11", up.getInt(20) + " " + up.getInt(24) + " " + stop.getInt(24));
	}

	@Test
	public void snapshotWritesPngOfTile() throws Exception {
		addDevice("cam", 1, "3", DeviceStandIn.IPCAM, PWD);
		press(R.id.btnView4);
		// The snapshot is taken of the selected tile, which needs a frame in it first.
		press(R.id.ivRight);
		waitForFrame(R.id.ivRight, 352, 288);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card
		press(R.id.buttonSnapshot);
		assertEquals(live.getString(R.string.snapshot_saved_succeed), ShadowToast.getTextOfLatestToast());
		File[] files = new File(Environment.getExternalStorageDirectory(), "garmenix/snapshots").listFiles();
		// Exactly one file is written, named after the device, the date and time, and the channel,
		// with the .png extension.
		assertEquals(1, files.length);
		assertTrue(files[0].getName(), files[0].getName().matches("cam_\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d_ch1\\.png"));
		byte[] png = Files.readAllBytes(files[0].toPath());
		// The PNG decodes to the 352 px width of the tile's frame.
		assertEquals(352, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
	}

	@Test
	public void stopAllClosesStreamsAndReconnectResumes() throws Exception {
		addDevice("cam", 1, "3", DeviceStandIn.IPCAM, PWD);
		addDevice("lex", 2, "8", DeviceStandIn.LEX, PWD);
		press(R.id.btnView4);
		waitForFrame(R.id.ivRight, 352, 288);
		waitForFrame(R.id.iv02, 160, 120);
		// The reconnect button toggles: the first press closes every stream and the second
		// reconnects them all.
		press(R.id.buttonReconnect);
		waitFor("device streams closed", () -> clients(DeviceStandIn.IPCAM) == 0 && clients(DeviceStandIn.LEX) == 0);
		// The bitmaps are held by reference; new frames are new bitmap objects, so reference
		// inequality shows that playing has resumed.
		final Bitmap last1 = shown(R.id.ivRight), last2 = shown(R.id.iv02);
		press(R.id.buttonReconnect);
		waitFor("new frames in both tiles", () -> shown(R.id.ivRight) != last1 && shown(R.id.ivRight) != null
				&& shown(R.id.iv02) != last2 && shown(R.id.iv02) != null);
	}

	@Test
	public void listenFollowsSelectedTile() throws Exception {
		// Only the XM device has click-to-listen set; tile 1 is selected at start, so its sound
		// plays.
		addDevice("xm", 1, "5", DeviceStandIn.XM, PWD).setIsClickAudio("play");
		addDevice("cam", 2, "3", DeviceStandIn.IPCAM, PWD);
		press(R.id.btnView4);
		waitForFrame(R.id.ivRight, 352, 288);
		// the selected tile 1 plays its sound: command and stream connections for the picture and for the sound
		waitFor("sound connections open", () -> clients(DeviceStandIn.XM) == 4);
		press(R.id.iv02);
		// Selecting tile 2, the camera, closes the XM device's two sound connections and leaves
		// its two for the picture.
		waitFor("sound connections closed", () -> clients(DeviceStandIn.XM) == 2);
		press(R.id.ivRight);
		waitFor("sound connections open again", () -> clients(DeviceStandIn.XM) == 4);
	}

	@Test
	public void doubleTapEntersAndLeavesSingleView() throws Exception {
		// The device sits in slot 2, so tile 2 has a picture to show once it fills the single
		// view.
		addDevice("cam", 2, "3", DeviceStandIn.IPCAM, PWD);
		press(R.id.btnView4);
		doubleTap(R.id.iv02);
		assertTiles(2);
		waitForFrame(R.id.iv02, 352, 288);
		doubleTap(R.id.iv02);
		// A second double tap returns to the 4-tile page that was in use before.
		assertTiles(1, 2, 5, 6);
	}

	void doubleTap(int id) throws Exception {
		// One sleep clears the fast-click window; the two clicks then follow with no gap between
		// them.
		Thread.sleep(550);
		live.findViewById(id).performClick();
		live.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void playStopButtonStopsOnlySelectedTile() throws Exception {
		// Both tiles play the same camera server, so its connection count falls from 2 to 1 when
		// only tile 1 stops.
		addDevice("cam1", 1, "3", DeviceStandIn.IPCAM, PWD);
		addDevice("cam2", 2, "3", DeviceStandIn.IPCAM, PWD);
		press(R.id.btnView4);
		waitForFrame(R.id.ivRight, 352, 288);
		waitForFrame(R.id.iv02, 352, 288);
		press(R.id.ivRight);
		press(R.id.buttonplaystop);
		waitFor("tile 1 stream closed, tile 2 still open", () -> clients(DeviceStandIn.IPCAM) == 1);
		press(R.id.buttonplaystop);
		waitFor("tile 1 stream open again", () -> clients(DeviceStandIn.IPCAM) == 2);
		waitForFrame(R.id.ivRight, 352, 288);
	}

	@Test
	public void fullScreenHidesTabsAndRestoreBringsThemBack() throws Exception {
		// No device is needed, since only the tab bar and the layout are checked.
		press(R.id.btnView4);
		press(R.id.btnViewFullScreen);
		// Full screen hides the host activity's tab bar and shows the restore button in the Live
		// tab.
		assertEquals(View.GONE, main.getTabWidget().getVisibility());
		assertEquals(View.VISIBLE, live.findViewById(R.id.restoreScreenBtn1).getVisibility());
		press(R.id.restoreScreenBtn1);
		assertEquals(View.VISIBLE, main.getTabWidget().getVisibility());
		// Restoring brings back the 4-tile page chosen before full screen.
		assertTiles(1, 2, 5, 6);
	}

	@Test
	public void controlButtonsSendCommandsToCamera() throws Exception {
		addDevice("cam", 1, "3", DeviceStandIn.IPCAM, PWD);
		press(R.id.btnView4);
		press(R.id.ivRight);
		press(R.id.buttonControl);
		press(R.id.ib_control_up);
		press(R.id.ib_control_stop);
		// Up, stop and down are pressed in turn, and the awaited list must hold their three
		// requests in that order with nothing between them.
		press(R.id.ib_control_down);
		final List<String> requests = ((IpCamLiveAnswer) DeviceStandIn.get(DeviceStandIn.IPCAM)).requests;
		waitFor("up, stop, down at the camera", () -> requests.toString().contains("/vb.htm?ipnccontrol=3, /vb.htm?ipnccontrol=1, /vb.htm?ipnccontrol=4"));
	}

	@Test
	public void uidCameraFramesShowThroughP2P() throws Exception {
		// The cloud server maps the device's UID to the camera UID, and the IOTC handler answers
		// for that camera over P2P.
		CloudStandIn cloud = CloudStandIn.start();
		try {
			cloud.p2pDevices.put("00:11:22:33:44:55", new String[] { "CAMUID00000000000001", "001" });
			P2PDeviceStandIn.setHandler(P2PDeviceStandIn.IOTC,
					((IpCamLiveAnswer) DeviceStandIn.get(DeviceStandIn.IPCAM)).iotcHandler("CAMUID00000000000001"));
			SettingsInfo si = addDevice("uidcam", 1, "3", DeviceStandIn.IPCAM, PWD);
			// Choosing UID rather than address sends the connection through the P2P path.
			si.setNVRUIDSelect("0");
			si.setUID("00:11:22:33:44:55");
			press(R.id.btnView4);
			waitForFrame(R.id.ivRight, 352, 288);
			// A frame with no HTTP client at the camera server shows the picture came over P2P.
			assertEquals(0, clients(DeviceStandIn.IPCAM)); // P2P only, no HTTP
		} finally {
			// The handler and the cloud server are reset even when the test fails, so later tests
			// start without them.
			P2PDeviceStandIn.setHandler(P2PDeviceStandIn.IOTC, null);
			CloudStandIn.stop();
		}
	}

	@Test
	public void pinchZoomsSingleViewTile() throws Exception {
		// The pinch needs the single-view page, where the tile is large enough to measure.
		press(R.id.btnView1);
		View tile = live.findViewById(R.id.ivRight);
		int width = tile.getWidth();
		assertTrue(width > 0);
		touch(tile, MotionEvent.ACTION_DOWN, 0);
		// The pointer index is shifted into the action, so this is the second finger, index 1,
		// going down.
		touch(tile, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100);
		// The spread grows 100, 140, 180, 220, 260, 300, six moves in all, each laid out before
		// the next.
		for (int spread = 100; spread <= 300; spread += 40) {
			touch(tile, MotionEvent.ACTION_MOVE, spread);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // a frame: the new size is laid out
		}
		touch(tile, MotionEvent.ACTION_UP, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// The tile must end more than 15 percent wider than before the pinch.
		assertTrue(tile.getWidth() + " after pinch, was " + width, tile.getWidth() > width * 1.15);
	}

	/** A touch at (50,50), with a second finger spread px to the right when spread > 0. */
	static void touch(View v, int action, int spread) {
		// Two pointers when spread > 0, else one; DOWN and UP pass 0 and so use one pointer.
		int n = spread > 0 ? 2 : 1;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// Pointer 0 sits at (50,50) and pointer 1 at (50 + spread, 50), e.g. (150,50) for
			// spread 100.
			coords[i].x = 50 + i * spread;
			coords[i].y = 50;
		}
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now; pressure and size are 1 and every other field is
		// 0.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void deviceChosenInListPlaysInTile() throws Exception {
		addDevice("cam", 0, "3", DeviceStandIn.IPCAM, PWD); // in no tile yet
		press(R.id.btnView4);
		// An empty tile shows its "+" button, channelBtn1 for tile 1.
		assertEquals(View.VISIBLE, live.findViewById(R.id.channelBtn1).getVisibility());
		press(R.id.channelBtn1);
		pickInDeviceList("cam", 1); // channel 1
		waitForFrame(R.id.ivRight, 352, 288);
	}

	/** On the 16-tile page, "All channels of this device" plays the device's 16 channels in the 16 tiles. */
	@Test
	public void allChannelsOfDeviceFillSixteenTiles() throws Exception {
		// Sixteen channels are selected on the device, so its channel dialog lists them after the
		// all-channels entry at index 0.
		addDevice("Xm16", 0, "5", DeviceStandIn.XM, PWD).setSelectChannel("16");
		press(R.id.btnView16);
		press(R.id.channelBtn1);
		pickInDeviceList("Xm16", 0);
		waitForFrame(R.id.ivRight, 352, 288);
		waitForFrame(R.id.imageView16, 352, 288);
	}

	/** The Device list tab as a tile's "+" opens it: taps the device, then the entry of its channel dialog, and comes back to Live. */
	void pickInDeviceList(String name, int entry) throws Exception {
		// The Device list tab's activity is taken from the same LocalActivityManager.
		DeviceList list = (DeviceList) main.getLocalActivityManager().getActivity(VacronViewerActivity.strTabId.DEVICE_LIST);
		// The "+" press has already switched the tab, so the Live tab is paused and the list
		// resumed.
		tabSwitchedFrom(live);
		ListView rows = (ListView) list.findViewById(R.id.lvPlayBack);
		// Rows are built through the adapter, and each row whose name matches is tapped.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (name.equals(((TextView) row.findViewById(R.id.device_name)).getText().toString()))
				row.findViewById(R.id.device_name).performClick();
		}
		waitFor("channel dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView() != null);
		ListView items = ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getListView();
		// Clicking the dialog's entry picks the device's channel or channels, which switches the
		// tab back to Live.
		items.performItemClick(items.getChildAt(entry), entry, entry);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(VacronViewerActivity.TabIdx.LIVE, main.getTabHost().getCurrentTab());
		// The list is paused and Live resumed, so the Live tab runs its resume path with the new
		// choice.
		tabSwitchedFrom(list);
	}

	@Test
	public void alarmTickerShowsAlarmAndTapOpensPlayback() throws Exception {
		// The device is saved with no tile, so the alarm is matched to it by name and address
		// alone.
		addDevice("Gate", 0, "4", DeviceStandIn.IPCAM, PWD);
		Map<String, String> alarm = new HashMap<String, String>();
		alarm.put("EVENT", "1");
		alarm.put("REASON", "Motion");
		alarm.put("CHANNEL", "1");
		alarm.put("TIME", "2026-12-13 10:00:00");
		alarm.put("ADDRESS", "127.0.0.1");
		alarm.put("DEVICE_TYPE", "4");
		alarm.put("STREAMPORT", String.valueOf(DeviceStandIn.port(DeviceStandIn.IPCAM)));
		alarm.put("ACCOUNT", ACC);
		alarm.put("PASSWORD", PWD);
		alarm.put("ALARM_ACCOUNT", "");
		alarm.put("NAME", "Gate");
		// The alarm map is handed to the app as a push message.
		FirebaseMessaging.deliverMessage(RuntimeEnvironment.getApplication(),
				new RemoteMessage("cloud", alarm));
		// the ticker looks for new alarms every 2 s; step the main looper until it shows one
		TextView tip = (TextView) live.findViewById(R.id.tvLiveAlarmMsg);
		// Up to 500 main-looper tasks are run one at a time until the ticker shows text, stepping
		// past its periodic checks.
		for (int k = 0; k < 500 && tip.getText().length() == 0; k++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(tip.getText().toString(), tip.getText().toString().contains("Gate") && tip.getText().toString().contains("2026-12-13 10:00:00"));
		tip.performClick();
		Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VacronViewerPlayBack.class.getName(), play.getComponent().getClassName());
		// The playback window runs from 8 s before the alarm time to 25 s after it: 10:00:00 gives
		// 09:59:52 to 10:00:25.
		assertEquals("2026-12-13 09:59:52", play.getStringExtra("StartDatTime"));
		assertEquals("2026-12-13 10:00:25", play.getStringExtra("EndDatTime"));
		assertEquals("Gate", play.getStringExtra("deviceName"));
	}

	@Test
	public void leavingLiveTabClosesStreamsAndComingBackReplays() throws Exception {
		addDevice("cam", 1, "3", DeviceStandIn.IPCAM, PWD);
		addDevice("xm", 2, "5", DeviceStandIn.XM, PWD);
		press(R.id.btnView4);
		waitForFrame(R.id.iv02, 352, 288);
		// Switching to the Device list tab and pausing Live closes every device stream.
		main.getTabHost().setCurrentTab(VacronViewerActivity.TabIdx.DEVICE_LIST);
		Activity list = tabSwitchedFrom(live);
		waitFor("device streams closed", () -> clients(DeviceStandIn.IPCAM) == 0 && clients(DeviceStandIn.XM) == 0);
		main.getTabHost().setCurrentTab(VacronViewerActivity.TabIdx.LIVE);
		// Coming back resumes Live, which replays both tiles on the same 4-tile page.
		tabSwitchedFrom(list);
		waitForFrame(R.id.ivRight, 352, 288);
		waitForFrame(R.id.iv02, 352, 288);
		assertTiles(1, 2, 5, 6);
	}
}
