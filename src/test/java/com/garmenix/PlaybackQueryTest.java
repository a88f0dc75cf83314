package com.garmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Playback query form → record list → player, per device family, through the device stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackQueryTest {
	/**
	 * Every recording, window and expected start time below is built on this one day.
	 */
	static final String DAY = "2026-12-01";
	standin.LiveAnswer device;
	/**
	 * Kept in fields so tearDown can close them even when an assertion fails first.
	 */
	ActivityController<?> player;

	@Before
	public void setUp() {
		// spinners report a selection on layout, as on a phone (not inside setSelection)
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		VacronViewerActivity.mainActivity = Robolectric.buildActivity(Activity.class).get();
	}

	@After
	public void tearDown() {
		// The player goes through pause, stop and destroy before the device is stopped. It is null
		// when a test never opened one.
		if (player != null)
			player.pause().stop().destroy();
		if (device != null)
			device.stop();
	}

	/** A device as DeviceInfo.saveData stores it. */
	static void addDevice(String name, int type, int port, String user, String pwd) {
		// Settings are keyed by name: a later SettingsInfo with the same name edits the same
		// device, as nvrByUidListAndPlay does.
		SettingsInfo s = new SettingsInfo(name);
		s.setType(String.valueOf(type));
		s.setIP("127.0.0.1");
		s.setPort(String.valueOf(port));
		s.setUserAccount(user);
		s.setUserPassword(pwd);
		s.setSelectChannel("4");
	}

	static boolean waitFor(long ms, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call())
				return true;
			Thread.sleep(50);
		}
		return false;
	}

	/** Picks windows (0 single, 1 four), channel entry, date and time range as the user does and presses Search; returns once the list fills (or a message shows). */
	static playBackQuery query(int windows, int channel, String from, String to) throws Exception {
		final playBackQuery q = Robolectric.buildActivity(playBackQuery.class).setup().get();
		// Lets the layout-time selection of the spinners be reported first, so it does not
		// override the choices made below.
		shadowOf(Looper.getMainLooper()).idle();
		((android.widget.Spinner) q.findViewById(R.id.spinWindowsChoice)).setSelection(windows);
		// The channel entries depend on the window choice (four windows offer "CH1 ~ CH4"), so
		// that listener must run before a channel is picked.
		shadowOf(Looper.getMainLooper()).idle();
		((Button) q.findViewById(R.id.btnDate)).setText(DAY);
		((Button) q.findViewById(R.id.btnTimeStart)).setText(from);
		((Button) q.findViewById(R.id.btnTimeEnd)).setText(to);
		((android.widget.Spinner) q.findViewById(R.id.spinChannel)).setSelection(channel);
		shadowOf(Looper.getMainLooper()).idle();
		q.findViewById(R.id.btnPlay).performClick();
		// The result is left to the caller, which checks either the list or the toast.
		waitFor(10000, new Callable<Boolean>() {
			public Boolean call() {
				return list(q).getCount() > 0 || ShadowToast.getLatestToast() != null;
			}
		});
		return q;
	}

	static ListView list(playBackQuery q) {
		return (ListView) q.findViewById(R.id.lvPlayBack);
	}

	static String rowText(playBackQuery q, int row) {
		ListView lv = list(q);
		android.view.View v = lv.getAdapter().getView(row, null, lv);
		return ((TextView) v.findViewById(R.id.tvPlayBackQueryListTime)).getText() + " "
				+ ((TextView) v.findViewById(R.id.tvPlayBackQueryListType)).getText();
	}

	/** Taps a row and opens the player with the intent the list started. */
	Intent tapRow(playBackQuery q, int row) {
		ListView lv = list(q);
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		// The list starts the player for a result, so only that queue holds its intent.
		Intent i = shadowOf(q).getNextStartedActivityForResult().intent;
		assertEquals(VacronViewerPlayBack.class.getName(), i.getComponent().getClassName());
		return i;
	}

	VacronViewerPlayBack play(Intent i) {
		// Kept in the field so tearDown destroys it.
		player = Robolectric.buildActivity(VacronViewerPlayBack.class, i).setup();
		return (VacronViewerPlayBack) player.get();
	}

	static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	String status(Activity a) {
		return shown(a, R.id.tvProcessStatus);
	}

	String str(int id) {
		return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
	}

	/** NVR (type 4): the hour query lists the channel's recording; its row plays to the end of the range. */
	@Test
	public void nvrListAndPlay() throws Exception {
		// The recording ends at 10:05:08, but the row and the player end at 10:05:59: the hour
		// query lists whole minutes.
		final VacronViewerPlayBack p = nvrPlayer("1234", DAY + " 10:05:00", DAY + " 10:05:08");
		assertTrue(waitFor(8000, moved(p, "10:05:03")));
		assertNotNull(((android.widget.ImageView) p.findViewById(R.id.imageView001)).getDrawable());
		assertTrue(waitFor(8000, new Callable<Boolean>() {
			public Boolean call() {
				// Progress reaches 100 only when the time reaches the end of the range.
				return ((android.widget.SeekBar) p.findViewById(R.id.seekBar1)).getProgress() == 100;
			}
		}));
		assertEquals("10:05:59/10:05:59", shown(p, R.id.tvTotalTime));
		assertEquals(str(R.string.PlayBackAction4), status(p));
	}

	/** Play button pauses (the time and the status stand, even for a frame time already on its way) and resumes with the frame that came meanwhile. */
	@Test
	public void nvrPauseResume() throws Exception {
		final VacronViewerPlayBack p = nvrPlayer("1234", DAY + " 10:05:00", DAY + " 10:05:04");
		((standin.PlaybackAnswer) device).setFrameMillis(1000);
		assertTrue(waitFor(6000, moved(p, "10:05:01")));
		// The loop spins while the main looper is idle, so the click below happens with the
		// 10:05:02 update queued but not yet run.
		while (shadowOf(Looper.getMainLooper()).isIdle()) // until 10:05:02's time is sent
			Thread.sleep(10);
		p.findViewById(R.id.ibtnAction).performClick();
		// The queued 10:05:02 update runs now, after pause. It may set the time, but the status
		// must stay paused.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(str(R.string.PlayBackAction4), status(p));
		String paused = shown(p, R.id.tvTotalTime);
		assertEquals("10:05:02", paused.substring(0, 8));
		// "99" sorts after any "10:..." time, so this never succeeds. It only drains the looper
		// for 1.5 s while 10:05:03 arrives.
		waitFor(1500, moved(p, "99")); // 10:05:03 comes meanwhile
		assertEquals(paused, shown(p, R.id.tvTotalTime));
		assertEquals(str(R.string.PlayBackAction4), status(p));
		p.findViewById(R.id.ibtnAction).performClick();
		// Runs one task at a time and stops at the first change of time. idle() could run several
		// updates and skip past 10:05:03.
		long end = System.currentTimeMillis() + 3000;
		while (shown(p, R.id.tvTotalTime).equals(paused)) {
			assertTrue(System.currentTimeMillis() < end);
			if (shadowOf(Looper.getMainLooper()).isIdle())
				Thread.sleep(20);
			else
				shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// The first time after resume is the frame held during the pause, not a later one.
		assertEquals("10:05:03", shown(p, R.id.tvTotalTime).substring(0, 8));
	}

	/** Dragging the seek bar to the middle restarts the play from there. */
	@Test
	public void nvrSeek() throws Exception {
		final VacronViewerPlayBack p = nvrPlayer("1234", DAY + " 10:05:00", DAY + " 10:05:59");
		assertTrue(waitFor(6000, moved(p, "10:05:01")));
		android.widget.SeekBar bar = (android.widget.SeekBar) p.findViewById(R.id.seekBar1);
		// The listener sits in a private SeekBar field. Calling it directly with fromUser true
		// stands for a user's drag.
		java.lang.reflect.Field f = android.widget.SeekBar.class.getDeclaredField("mOnSeekBarChangeListener");
		f.setAccessible(true);
		android.widget.SeekBar.OnSeekBarChangeListener l = (android.widget.SeekBar.OnSeekBarChangeListener) f.get(bar);
		l.onStartTrackingTouch(bar);
		// Half of the 59 s range from 10:05:00 to 10:05:59 is about 10:05:30, so 10:05:31 can only
		// be reached after the seek.
		bar.setProgress(50);
		l.onProgressChanged(bar, 50, true);
		l.onStopTrackingTouch(bar);
		assertTrue(waitFor(6000, moved(p, "10:05:31")));
	}

	/** The NVR refuses the account: the player shows the login error; after OK the button turns to play, and play tries again. */
	@Test
	public void nvrWrongPassword() throws Exception {
		// The device accepts admin/1234, but the settings and the intent carry 9999, so the
		// player's login fails.
		VacronViewerPlayBack p = nvrPlayer("9999", DAY + " 10:05:00", DAY + " 10:05:08");
		assertTrue(waitFor(5000, loginError(null)));
		android.app.AlertDialog first = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		first.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		p.findViewById(R.id.ibtnAction).performClick();
		p.findViewById(R.id.ibtnAction).performClick();
		// A new dialog is required, so the retry has to fail on its own and not just leave the
		// first dialog showing.
		assertTrue(waitFor(5000, loginError(first)));
	}

	Callable<Boolean> loginError(final android.app.AlertDialog before) {
		return new Callable<Boolean>() {
			public Boolean call() {
				android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
				// Compares the message text, so other dialogs do not count.
				return d != null && d != before && str(R.string.PlayBackError01).equals(shadowOf(d).getMessage().toString());
			}
		};
	}

	/** Nothing recorded in the range: the form says so and lists nothing. */
	@Test
	public void nvrNoRecords() throws Exception {
		// 12:05 lies outside the 10:00-10:30 window.
		device = new standin.NvrPlaybackAnswer("admin", "1234").addRecording(1, DAY + " 12:05:00", DAY + " 12:05:08", "R");
		addDevice("Nvr", 4, device.start(0), "admin", "1234");
		playBackQuery q = query(0, 1, "10:00", "10:30");
		assertEquals(0, list(q).getCount());
		assertEquals(str(R.string.PlayBackPlayProgressMsg02), ShadowToast.getTextOfLatestToast());
	}

	/** Four windows: the query finds the channel with data among CH1~CH4; the player plays all four panes, that one drives the time. */
	@Test
	public void nvrFourWindows() throws Exception {
		// The data is only on channel index 1, which becomes the base channel that drives the
		// time.
		device = new standin.NvrPlaybackAnswer("admin", "1234").addRecording(1, DAY + " 10:05:00", DAY + " 10:05:59", "R");
		addDevice("Nvr", 4, device.start(0), "admin", "1234");
		playBackQuery q = query(1, 0, "10:00", "10:30");
		assertEquals("CH1 ~ CH4", ((android.widget.Spinner) q.findViewById(R.id.spinChannel)).getSelectedItem());
		assertEquals(1, list(q).getCount());
		Intent i = tapRow(q, 0);
		assertEquals("Y", i.getStringExtra("IsFourWindow"));
		// Panes cover channels 0 to 3.
		assertEquals("0", i.getStringExtra("FourWindowStart"));
		assertEquals("3", i.getStringExtra("FourWindowEnd"));
		assertEquals("1", i.getStringExtra("FourWindowBaseChannel"));
		final VacronViewerPlayBack p = play(i);
		assertTrue(waitFor(8000, moved(p, "10:05:03")));
		assertNotNull(((android.widget.ImageView) p.findViewById(R.id.iv02)).getDrawable());
	}

	/** XM recorder (type 5): the file query lists the channel's files with their type. */
	@Test
	public void dxList() throws Exception {
		// The rows come out in start order, although added out of order. The channel 2 file is
		// left out.
		device = new standin.XmLiveAnswer("admin", "1234").addRecording(0, DAY + " 10:05:00", DAY + " 10:09:59", "M")
				.addRecording(0, DAY + " 10:01:00", DAY + " 10:02:00", "R").addRecording(2, DAY + " 10:03:00", DAY + " 10:04:00", "R");
		addDevice("Xm", 5, device.start(0), "admin", "1234");
		playBackQuery q = query(0, 0, "10:00", "10:30");
		assertEquals(2, list(q).getCount());
		assertEquals("10:01:00 ~ 10:02:00 [Schedule]", rowText(q, 0));
		assertEquals("10:05:00 ~ 10:09:59 [Motion]", rowText(q, 1));
		Intent i = tapRow(q, 1);
		assertEquals("5", i.getStringExtra("deviceType"));
		assertEquals(DAY + " 10:05:00", i.getStringExtra("StartDatTime"));
	}

	/** IP camera (type 3): the UTC record list shows in camera time and its row plays. */
	@Test
	public void ipCamListAndPlay() throws Exception {
		// A recording added at 09:05 is listed at 10:05, one hour later in camera time.
		standin.IpCamPlaybackAnswer cam = new standin.IpCamPlaybackAnswer("admin", "1234", 60);
		cam.addRecording(0, DAY + " 09:05:00", DAY + " 09:05:04", "R");
		cam.setFrameMillis(300);
		device = cam;
		addDevice("Cam", 3, device.start(0), "admin", "1234");
		playBackQuery q = query(0, 0, "10:00", "10:30");
		assertEquals(1, list(q).getCount());
		assertEquals("10:05:00 ~ 10:05:04 [Normal]", rowText(q, 0));
		Intent i = tapRow(q, 0);
		// An IP camera (settings type 3) opens the player with deviceType 9.
		assertEquals("9", i.getStringExtra("deviceType"));
		final VacronViewerPlayBack p = play(i);
		assertTrue(waitFor(8000, moved(p, "10:05:02")));
		assertNotNull(((android.widget.ImageView) p.findViewById(R.id.imageView001)).getDrawable());
	}

	/** A record list longer than one read of the answer (over 8 KB) lists every recording. */
	@Test
	public void ipCamLongList() throws Exception {
		standin.IpCamPlaybackAnswer cam = new standin.IpCamPlaybackAnswer("admin", "1234", 60);
		// Six recordings per minute, 10 s apart and 5 s long. For k = 119: minute 19, second 50,
		// giving 09:19:50-09:19:55, listed as 10:19:50.
		for (int k = 0; k < 120; k++)
			cam.addRecording(0, String.format("%s 09:%02d:%02d", DAY, k / 6, k % 6 * 10), String.format("%s 09:%02d:%02d", DAY, k / 6, k % 6 * 10 + 5), "R");
		device = cam;
		addDevice("Cam", 3, device.start(0), "admin", "1234");
		playBackQuery q = query(0, 0, "10:00", "10:30");
		assertEquals(120, list(q).getCount());
		// The last row can only come from the part of the answer past the first read.
		assertEquals("10:19:50 ~ 10:19:55 [Normal]", rowText(q, 119));
	}

	/** NVR added by UID (its MAC, which the cloud resolves to the TUTK UID): the query and the player go over P2P. */
	@Test
	public void nvrByUidListAndPlay() throws Exception {
		// Cleared in finally so later tests do not see it.
		System.setProperty("garmenix.iotc.port", "0");
		standin.CloudStandIn cloud = standin.CloudStandIn.start();
		try {
			cloud.p2pDevices.put("00:11:22:33:44:55", new String[] { "NVRUID00000000000001", "001" });
			// one account for the queries (TUTKClient's own) and the play (the device's)
			standin.NvrPlaybackAnswer nvr = new standin.NvrPlaybackAnswer("p2puser", "YOUR_DEVICE_PASSWORD");
			nvr.addRecording(1, DAY + " 10:05:00", DAY + " 10:05:30", "A");
			standin.P2PDeviceStandIn.setHandler(standin.P2PDeviceStandIn.IOTC, nvr.iotcHandler("NVRUID00000000000001"));
			standin.P2PDeviceStandIn.start();
			// Port 0 and, below, blank IP and port leave only the UID to reach the device.
			addDevice("Nvr", 4, 0, "p2puser", "YOUR_DEVICE_PASSWORD");
			SettingsInfo s = new SettingsInfo("Nvr");
			s.setIP("");
			s.setPort("");
			s.setNVRUIDSelect("0");
			s.setUID("00:11:22:33:44:55");
			playBackQuery q = query(0, 1, "10:00", "10:30");
			assertEquals(1, list(q).getCount());
			Intent i = tapRow(q, 0);
			assertEquals("00:11:22:33:44:55", i.getStringExtra("UID"));
			assertTrue(waitFor(8000, moved(play(i), "10:05:02")));
		} finally {
			standin.P2PDeviceStandIn.stop();
			standin.CloudStandIn.stop();
			System.clearProperty("garmenix.iotc.port");
		}
	}

	/**
	 * Compares "HH:mm:ss" prefixes as text, which orders correctly only because the times are
	 * zero-padded and equal in length. Shorter text never counts as moved.
	 */
	Callable<Boolean> moved(final Activity p, final String past) {
		return new Callable<Boolean>() {
			public Boolean call() {
				String t = shown(p, R.id.tvTotalTime);
				return t.length() >= 8 && t.substring(0, 8).compareTo(past) >= 0;
			}
		};
	}

	/** Lists an NVR recording of channel 2 and opens its row in the player. */
	VacronViewerPlayBack nvrPlayer(String pwd, String from, String to) throws Exception {
		// Kind "A" lists as Alarm. The row always ends at 10:05:59, whatever `to` is.
		device = new standin.NvrPlaybackAnswer("admin", "1234").addRecording(1, from, to, "A");
		addDevice("Nvr", 4, device.start(0), "admin", pwd);
		playBackQuery q = query(0, 1, "10:00", "10:30");
		assertEquals(1, list(q).getCount());
		assertEquals("10:05:00 ~ 10:05:59 [Alarm]", rowText(q, 0));
		Intent i = tapRow(q, 0);
		assertEquals("4", i.getStringExtra("deviceType"));
		assertEquals("1", i.getStringExtra("Channel"));
		assertEquals(DAY + " 10:05:00", i.getStringExtra("StartDatTime"));
		assertEquals(DAY + " 10:05:59", i.getStringExtra("EndDatTime"));
		assertEquals("127.0.0.1", i.getStringExtra("IPAddress"));
		// The settings password passes unchanged into the intent, so a wrong one surfaces only in
		// the player.
		assertEquals(pwd, i.getStringExtra("Password"));
		assertEquals("N", i.getStringExtra("IsFourWindow"));
		return play(i);
	}
}
