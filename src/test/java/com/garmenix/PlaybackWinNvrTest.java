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

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.FleetLiveAnswer;
import standin.WinNvrPlaybackAnswer;

/** WinNVR (type 11): the fleet server names its WinNVRs and their playback port; the hour query lists a vehicle's recording and its row plays. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackWinNvrTest {
	static final String DAY = "2026-12-01";
	/**
	 * These credentials must match the account stored at 616–617.
	 */
	FleetLiveAnswer fleet = new FleetLiveAnswer("fleet", "pw");
	WinNvrPlaybackAnswer nvr = new WinNvrPlaybackAnswer();
	ActivityController<VacronViewerPlayBack> player;

	@Before
	public void setUp() throws Exception {
		// Spinners report a selection on layout, as on a phone.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// Puts a real activity in the static field before any screen is built.
		VacronViewerActivity.mainActivity = Robolectric.buildActivity(Activity.class).get();
		fleet.addDevice("DEV-A", "CAR-A", "2502.5000", "N", "12130.0000", "E", "90.0", 4);
		fleet.winNvrPlaybackPort = nvr.start(0);
		SettingsInfo s = new SettingsInfo("WinNvr");
		s.setType("11");
		s.setIP("127.0.0.1");
		s.setPort(String.valueOf(fleet.start(0)));
		s.setUserAccount("fleet");
		s.setUserPassword("pw");
		s.setSelectChannel("4");
	}

	@After
	public void tearDown() {
		// player is null when the test fails before 661.
		if (player != null)
			player.pause().stop().destroy();
		fleet.stop();
		nvr.stop();
	}

	/**
	 * Returns false on timeout instead of failing, so callers wrap it in assertTrue.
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

	@Test
	public void vehicleRecordingListsAndPlays() throws Exception {
		nvr.addRecording(0, DAY + " 10:05:00", DAY + " 10:07:30", "R"); // REC_INDEX 0 = the first WinNVR
		final playBackQuery q = Robolectric.buildActivity(playBackQuery.class).setup().get();
		final Spinner vehicles = (Spinner) q.findViewById(R.id.spinVehicleID);
		// The vehicle list fills from the fleet server off the main thread, so this polls until
		// the adapter has entries.
		assertTrue(waitFor(10000, () -> vehicles.getAdapter() != null && vehicles.getAdapter().getCount() > 0));
		assertEquals("001:[CAR-A-04]", vehicles.getSelectedItem());
		((Button) q.findViewById(R.id.btnDate)).setText(DAY);
		((Button) q.findViewById(R.id.btnTimeStart)).setText("10:00");
		((Button) q.findViewById(R.id.btnTimeEnd)).setText("10:30");
		q.findViewById(R.id.btnPlay).performClick();
		final ListView lv = (ListView) q.findViewById(R.id.lvPlayBack);
		assertTrue(waitFor(10000, () -> lv.getCount() > 0));
		assertEquals(1, lv.getCount());
		android.view.View row = lv.getAdapter().getView(0, null, lv);
		// The row shows the whole recording, 10:05:00–10:07:30, even though the query window is
		// 10:00–10:30.
		assertEquals("10:05:00 ~ 10:07:30", ((TextView) row.findViewById(R.id.tvPlayBackQueryListTime)).getText().toString());
		lv.performItemClick(row, 0, 0);
		Intent i = shadowOf(q).getNextStartedActivityForResult().intent;
		assertEquals("6", i.getStringExtra("deviceType"));
		assertEquals(String.valueOf(fleet.winNvrPlaybackPort), i.getStringExtra("Stream_Port"));
		assertEquals(3, ((ArrayList<?>) i.getSerializableExtra("DATALIST")).size());
		player = Robolectric.buildActivity(VacronViewerPlayBack.class, i).setup();
		final VacronViewerPlayBack p = player.get();
		// Plain string comparison works because the text starts with a fixed-width HH:mm:ss, e.g.
		// "10:05:03" >= "10:05:02"; any longer suffix does not change the result.
		assertTrue(waitFor(8000, () -> {
			String t = ((TextView) p.findViewById(R.id.tvTotalTime)).getText().toString();
			return t.compareTo("10:05:02") >= 0;
		}));
		// Shows that a decoded frame reached the first pane.
		assertTrue(((android.widget.ImageView) p.findViewById(R.id.imageView001)).getDrawable() != null);
	}
}
