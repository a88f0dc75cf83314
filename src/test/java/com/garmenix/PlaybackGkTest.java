package com.garmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GkVehicleAnswer;

/**
 * GK vehicle server (type 2, "G"): the HTTP API names the vehicles and lists a day's minute flags as records;
 * a row opens the player for that vehicle (GetGKPlayBackThread itself sets up FFmpeg's x86-64-only natives).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackGkTest {
	/**
	 * Every recording, window and expected start time below is built on this one day.
	 */
	static final String DAY = "2026-12-01";
	GkVehicleAnswer gk = new GkVehicleAnswer("admin", "1234");

	@Before
	public void setUp() throws Exception {
		// Makes spinners report their selection on layout, as on a phone, so the form's spinner
		// listeners fire as they would for a user.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		VacronViewerActivity.mainActivity = Robolectric.buildActivity(Activity.class).get();
		// The spinner shows the name CAR-01, while the player intent carries the ID D-01.
		gk.addDevice("D-01", "CAR-01");
		SettingsInfo s = new SettingsInfo("Gk"); // as DeviceInfo.saveData stores a GK server
		s.setType("2");
		s.setIP("127.0.0.1");
		// The port returned by start() becomes the server port; the playback port below reuses it.
		s.setPort(String.valueOf(gk.start(0)));
		s.setUserAccount("admin");
		s.setUserPassword("1234");
		s.setSelectChannel("4");
		s.setVehicleGKSelect("G");
		// The HTTP API has its own port, apart from the main server port.
		s.setVehicleGKHttpPort(String.valueOf(gk.startHttp(0)));
		s.setVehicleGKPBPort(s.getPort());
	}

	@After
	public void tearDown() {
		gk.stop();
	}

	/**
	 * Polls until done or ms pass, draining the main looper each round so results posted from
	 * worker threads reach the views. A timeout returns false instead of failing; callers decide
	 * whether to assert.
	 */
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

	/** Picks the vehicle list's first entry, CH2, 10:00-10:30 and presses Search; returns once the list fills or a toast shows. */
	playBackQuery query() throws Exception {
		final playBackQuery q = Robolectric.buildActivity(playBackQuery.class).setup().get();
		final Spinner vehicles = (Spinner) q.findViewById(R.id.spinVehicleID);
		// The vehicle list arrives over HTTP after setup, so the test must wait before reading the
		// selection.
		assertTrue(waitFor(10000, () -> vehicles.getAdapter() != null && vehicles.getAdapter().getCount() > 0));
		assertEquals("CAR-01", vehicles.getSelectedItem());
		((Button) q.findViewById(R.id.btnDate)).setText(DAY);
		((Button) q.findViewById(R.id.btnTimeStart)).setText("10:00");
		((Button) q.findViewById(R.id.btnTimeEnd)).setText("10:30");
		((Spinner) q.findViewById(R.id.spinChannel)).setSelection(1);
		// Lets the channel spinner's listener run before Search reads the form.
		shadowOf(Looper.getMainLooper()).idle();
		q.findViewById(R.id.btnPlay).performClick();
		// Not asserted, because an empty result shows up only as a toast.
		waitFor(10000, () -> ((ListView) q.findViewById(R.id.lvPlayBack)).getCount() > 0 || ShadowToast.getLatestToast() != null);
		return q;
	}

	static String row(ListView lv, int i) {
		// A null convertView makes the adapter build a fresh row.
		android.view.View v = lv.getAdapter().getView(i, null, lv);
		return ((TextView) v.findViewById(R.id.tvPlayBackQueryListTime)).getText() + " "
				+ ((TextView) v.findViewById(R.id.tvPlayBackQueryListType)).getText();
	}

	/** Minute runs inside the window become rows (flag 1 normal, 2 alarm); a row opens the player at its start. */
	@Test
	public void recordListAndPlay() throws Exception {
		// The first run starts at 09:50 and is clipped to the 10:00:00 window start. The 10:40 run
		// lies past 10:30 and is not listed. Flag 2 shows as Alarm.
		gk.addRecording("D-01", DAY + " 09:50:00", DAY + " 10:02:59", 1).addRecording("D-01", DAY + " 10:03:00", DAY + " 10:04:59", 2)
				.addRecording("D-01", DAY + " 10:40:00", DAY + " 10:45:00", 1);
		playBackQuery q = query();
		ListView lv = (ListView) q.findViewById(R.id.lvPlayBack);
		assertEquals(2, lv.getCount());
		assertEquals("10:00:00 ~ 10:02:59 [Schedule]", row(lv, 0));
		assertEquals("10:03:00 ~ 10:04:59 [Alarm]", row(lv, 1));
		// Taps the alarm row, index 1.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		Intent i = shadowOf(q).getNextStartedActivityForResult().intent;
		// A GK server (settings type 2) opens the player with deviceType 16.
		assertEquals("16", i.getStringExtra("deviceType"));
		assertEquals("D-01", i.getStringExtra("VehicleID"));
		assertEquals("1", i.getStringExtra("Channel"));
		// The player starts at the row's start, not the window's.
		assertEquals(DAY + " 10:03:00", i.getStringExtra("StartDatTime"));
	}

	/** Nothing recorded that day: the form says so and lists nothing. */
	@Test
	public void noRecords() throws Exception {
		// Same time of day, but on the following date, so nothing falls on DAY.
		gk.addRecording("D-01", "2026-12-02 10:05:00", "2026-12-02 10:08:00", 1);
		playBackQuery q = query();
		assertEquals(0, ((ListView) q.findViewById(R.id.lvPlayBack)).getCount());
		assertEquals(q.getString(R.string.PlayBackPlayProgressMsg02), ShadowToast.getTextOfLatestToast());
	}
}
