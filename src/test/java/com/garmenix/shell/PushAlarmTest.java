/*
 * Tests push registration and alarm handling. Each test starts CloudStandIn and launches the main
 * activity through DeviceManagementTest.launch. Alarms are delivered as RemoteMessages built by
 * alarm(), and the tests check what follows: rows in alarm_data counted through DBService, posted
 * notifications, the device list banner and the playback intent its tap starts, and requests
 * recorded per method and host. Field port is shared: alarm() writes it into every message, and
 * the banner test replaces it with the camera's real port before delivering an alarm, so the alarm
 * matches the saved device. Scheduled work is stepped with runOneTask or idle; background threads
 * are awaited by polling with sleeps.
 */
package com.garmenix.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garmenix.DeviceList;
import com.garmenix.R;
import com.garmenix.RealTabs;
import com.garmenix.SettingsInfo;
import com.garmenix.VacronViewerActivity;
import com.garmenix.VacronViewerPlayBack;
import com.garmenix.service.alarmCheckService;
import com.garmenix.util.DBService;
import com.garmenix.util.FCMTask;
import com.garmenix.util.Util;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.CloudStandIn;

/** Push token registration, FCM alarm to database and notification, the alarm banner, the alarm service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.Group.class, RealTabs.Lam.class })
public class PushAlarmTest {

	CloudStandIn cloud;
	Application app;
	// Set only by the banner test; tearDown stops it when present.
	standin.IpCamPlaybackAnswer cam;
	// Copied into each alarm's STREAMPORT; "8080" unless a test replaces it.
	String port = "8080";

	@Before
	public void setUp() throws Exception {
		cloud = CloudStandIn.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		CloudStandIn.stop();
		if (cam != null)
			cam.stop();
	}

	@Test
	public void newTokenIsRegisteredWithBothCloudsOnce() throws Exception {
		DeviceManagementTest.launch(true);
		String phone = Util.getDeviceID_New(app);
		assertTrue(phone.length() > 0);
		FirebaseInstanceId.setToken(app, "tok-1");
		// Every host in HOSTS that does not start with "p2p" must have received the token and the
		// phone id, each matched on its own.
		for (String host : CloudStandIn.HOSTS)
			if (!host.startsWith("p2p"))
				assertTrue(host, sent("FCMRegister", host, "tokenid", "tok-1") && sent("FCMRegister", host, "imei", phone));
		SettingsInfo s = new SettingsInfo("");
		// The token and both send flags are stored.
		assertEquals("tok-1", s.getFCMTokenID());
		assertEquals("Y", s.getFCMTokenIDSendFlag());
		assertEquals("Y", s.getFCMTokenIDSendFlagNew());
		// with both flags "Y" the startup task sends nothing again
		int n = cloud.received("FCMRegister").size();
		// Run on the test thread, so the count can be compared right after.
		new FCMTask(app).run();
		assertEquals(n, cloud.received("FCMRegister").size());
	}

	@Test
	public void fcmAlarmIsStoredAndItsNotificationOpensRecords() throws Exception {
		DeviceManagementTest.launch(false);
		FirebaseMessaging.deliverMessage(app, alarm("2026-12-13 10:00:00", "3", "admin", ""));
		// type 16 alarms only reach the phone whose account the alarm names
		FirebaseMessaging.deliverMessage(app, alarm("2026-12-13 10:05:00", "16", "bob", "alice"));
		// Only the first alarm is stored; the type 16 alarm names "alice" while the account is
		// "bob".
		assertEquals(1, alarmRows("select event_time from alarm_data"));

		List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, shown.size());
		// Launching the main activity with the notification's intent must select the records tab.
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		ActivityController<VacronViewerActivity> main = Robolectric.buildActivity(VacronViewerActivity.class, open).setup();
		assertEquals(VacronViewerActivity.TabIdx.RECORDS, main.get().getTabHost().getCurrentTab());
	}

	/** An IP camera's alarm (type 3) in the device list's banner plays its recording from the camera. */
	@Test
	public void bannerShowsAlarmAndTapOpensItsPlayback() throws Exception {
		ActivityController<VacronViewerActivity> main = DeviceManagementTest.launch(false);
		cam = new standin.IpCamPlaybackAnswer("admin", "pw1", 0);
		// Channel 0 holds one recording from 09:59:50 to 10:00:30, enclosing the alarm at
		// 10:00:00.
		cam.addRecording(0, "2026-12-13 09:59:50", "2026-12-13 10:00:30", "M");
		cam.setFrameMillis(300);
		// Assigned before the alarm is built, so its STREAMPORT names the camera's real port.
		port = String.valueOf(cam.start(0));
		// Same name, address and port as the alarm, so the banner can match it to a saved device.
		SettingsInfo dev = new SettingsInfo("Gate");
		dev.setType("3");
		dev.setIP("127.0.0.1");
		dev.setPort(port);
		main.get().getTabHost().setCurrentTab(VacronViewerActivity.TabIdx.DEVICE_LIST);
		DeviceList list = (DeviceList) main.get().getLocalActivityManager().getActivity(VacronViewerActivity.strTabId.DEVICE_LIST);
		// the tab switch pauses the live tab (and its own alarm banner)
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main.get().getLocalActivityManager().getActivity(VacronViewerActivity.strTabId.LIVE));
		FirebaseMessaging.deliverMessage(app, alarm("2026-12-13 10:00:00", "3", "admin", ""));
		// the banner looks for new alarms every 2 s; step the main looper until it shows one
		TextView tip = (TextView) list.findViewById(R.id.tvDeviceListAlarmMsg);
		// Each runOneTask runs the next scheduled task, advancing the clock, so the 2 s polls pass
		// without real waiting; at most 500 tasks.
		for (int k = 0; k < 500 && tip.getText().length() == 0; k++)
			shadowOf(Looper.getMainLooper()).runOneTask();
		String text = tip.getText().toString();
		// The message's CHANNEL "1" is shown as "CH 2".
		assertTrue(text, text.contains("Gate") && text.contains("2026-12-13 10:00:00") && text.contains("CH 2"));

		tip.performClick();
		Intent play = shadowOf(app).getNextStartedActivity();
		assertNotNull(play);
		assertEquals(VacronViewerPlayBack.class.getName(), play.getComponent().getClassName());
		// 8 s before the alarm at 10:00:00, and 2 s after the recording starts.
		assertEquals("2026-12-13 09:59:52", play.getStringExtra("StartDatTime"));
		// 25 s after the alarm, within the recording's end at 10:00:30.
		assertEquals("2026-12-13 10:00:25", play.getStringExtra("EndDatTime"));
		assertEquals("127.0.0.1", play.getStringExtra("IPAddress"));
		assertEquals(port, play.getStringExtra("Stream_Port"));
		assertEquals("1", play.getStringExtra("Channel"));
		assertEquals("Gate", play.getStringExtra("deviceName"));
		assertEquals("9", play.getStringExtra("deviceType"));
		assertEquals("Y", play.getStringExtra("IPCAMPUSH"));
		// The tap marks the alarm as read.
		assertEquals(1, alarmRows("select event_time from alarm_data where is_read = 'Y'"));
		// the player lists the camera's recordings around the alarm and plays on from 09:59:52
		ActivityController<VacronViewerPlayBack> player = Robolectric.buildActivity(VacronViewerPlayBack.class, play).setup();
		TextView time = (TextView) player.get().findViewById(R.id.tvTotalTime);
		// Waits up to 200 x 50 ms = 10 s; string comparison works because the times are
		// zero-padded HH:MM:SS.
		for (int k = 0; k < 200 && time.getText().toString().compareTo("09:59:54") < 0; k++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The text reads current/end, so reaching "09:59:54/10:00:25" means playback moved 2 s
		// past its start.
		assertTrue(time.getText().toString(), time.getText().toString().compareTo("09:59:54/10:00:25") >= 0);
		player.pause().stop().destroy();
	}

	@Test
	public void alarmServiceRepeatsAndUploadsPendingAlarms() throws Exception {
		ActivityController<VacronViewerActivity> main = DeviceManagementTest.launch(false);
		FirebaseMessaging.deliverMessage(app, alarm("2026-12-13 10:00:00", "4", "admin", ""));
		// the user allows the startup permissions: the launcher starts the alarm service
		int ok = PackageManager.PERMISSION_GRANTED;
		// All three permissions granted; the launcher must start alarmCheckService in reply.
		main.get().onRequestPermissionsResult(1, new String[] { Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, new int[] { ok, ok, ok });
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(alarmCheckService.class.getName(), start.getComponent().getClassName());
		// Built from the recorded start intent, then created and started with start id 1.
		alarmCheckService service = Robolectric.buildService(alarmCheckService.class, start).create().startCommand(0, 1).get();

		ShadowAlarmManager.ScheduledAlarm repeat = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, repeat.getType());
		// A repeat of 300000 to 310000 ms, about 5 minutes with 10 s leeway.
		assertTrue(repeat.getIntervalMs() >= 300000 && repeat.getIntervalMs() <= 310000);
		assertEquals(alarmCheckService.class.getName(), shadowOf(repeat.operation).getSavedIntent().getComponent().getClassName());

		// Up to 5 s for the service's background upload to mark the row as sent.
		for (int i = 0; i < 100 && alarmRows("select event_time from alarm_data where is_send_to_server = 'Y'") == 0; i++)
			Thread.sleep(50);
		assertEquals(1, alarmRows("select event_time from alarm_data where is_send_to_server = 'Y'"));
		Map<String, String> up = cloud.received("alarms").get(0);
		assertEquals("cloudapi.vendor.example", up.get(":host"));
		// The upload carries the alarm time and the phone's id.
		assertTrue(up.get("alarms"), up.get("alarms").contains("2026-12-13 10:00:00") && up.get("alarms").contains(Util.getDeviceID_New(app)));
		// a second start within 10 s sends nothing
		service.onStart(null, 2);
		Thread.sleep(500);
		assertEquals(1, cloud.received("alarms").size());
	}

	// ---- helpers

	private RemoteMessage alarm(String time, String type, String account, String alarmAccount) {
		Map<String, String> d = new HashMap<String, String>();
		d.put("EVENT", "1");
		d.put("REASON", "Motion");
		d.put("CHANNEL", "1");
		d.put("TIME", time);
		d.put("ADDRESS", "127.0.0.1");
		d.put("DEVICE_TYPE", type);
		d.put("STREAMPORT", port);
		d.put("ACCOUNT", account);
		d.put("PASSWORD", "pw1");
		d.put("ALARM_ACCOUNT", alarmAccount);
		d.put("NAME", "Gate");
		// Built from the map alone; the tests read only these data fields.
		return new RemoteMessage("cloud", d);
	}

	// True when any recorded request for method went to host with key equal to value.
	private boolean sent(String method, String host, String key, String value) {
		for (Map<String, String> r : cloud.received(method))
			if (host.equals(r.get(":host")) && value.equals(r.get(key)))
				return true;
		return false;
	}

	private int alarmRows(String sql) {
		// A new DBService for each count, closed in finally even when the query throws.
		DBService db = new DBService(app);
		try {
			Cursor c = db.executeQuery(sql, new String[] {});
			int n = c.getCount();
			c.close();
			return n;
		} finally {
			db.close();
		}
	}
}
