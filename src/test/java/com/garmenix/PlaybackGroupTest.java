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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Four-window query of the second channel group finds a recording on the group's first channel. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackGroupTest {
	standin.NvrPlaybackAnswer nvr = new standin.NvrPlaybackAnswer("admin", "1234");

	@After
	public void tearDown() {
		nvr.stop();
	}

	@Test
	public void secondGroupFindsItsFirstChannel() throws Exception {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		VacronViewerActivity.mainActivity = Robolectric.buildActivity(Activity.class).get();
		nvr.addRecording(4, "2026-12-01 10:05:00", "2026-12-01 10:05:59", "R"); // CH5
		SettingsInfo s = new SettingsInfo("Nvr");
		s.setType("4");
		s.setIP("127.0.0.1");
		s.setPort(String.valueOf(nvr.start(0)));
		s.setUserAccount("admin");
		s.setUserPassword("1234");
		s.setSelectChannel("8");
		playBackQuery q = Robolectric.buildActivity(playBackQuery.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) q.findViewById(R.id.spinWindowsChoice)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		((Spinner) q.findViewById(R.id.spinChannel)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("CH5 ~ CH8", ((Spinner) q.findViewById(R.id.spinChannel)).getSelectedItem());
		((Button) q.findViewById(R.id.btnDate)).setText("2026-12-01");
		((Button) q.findViewById(R.id.btnTimeStart)).setText("10:00");
		((Button) q.findViewById(R.id.btnTimeEnd)).setText("10:30");
		q.findViewById(R.id.btnPlay).performClick();
		ListView lv = (ListView) q.findViewById(R.id.lvPlayBack);
		for (long end = System.currentTimeMillis() + 10000; lv.getCount() == 0 && System.currentTimeMillis() < end; Thread.sleep(50))
			shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, lv.getCount());
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		Intent i = shadowOf(q).getNextStartedActivityForResult().intent;
		assertEquals("4", i.getStringExtra("FourWindowStart"));
		assertEquals("4", i.getStringExtra("FourWindowBaseChannel"));
	}
}
