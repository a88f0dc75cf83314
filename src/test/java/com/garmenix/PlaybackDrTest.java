package com.garmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garmenix.calendar.SimpleCalendarView;
import com.garmenix.videobar.TimeScaleView;
import com.welteren.gcd10000.core.ReceiveSettingListener;
import com.welteren.gcd10000.core.SettingListenerByProcotol;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.welteren.gcd10000.core.global.DevicesOperate;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** DR recorder (type 1 over p6s---): month calendar in the query screen, day query, playback and seek in PlayBackDRActivity. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackDrTest {
	/**
	 * The recordings, the calendar check and the extras expected from the search all use this one
	 * yyyy-MM-dd string.
	 */
	final String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
	ActivityController<PlayBackDRActivity> dr;
	String uid;

	@Before
	public void setUp() throws Exception {
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		System.setProperty("garmenix.p2p.port", "0");
		// The handler is registered before the server starts, so it answers from the first
		// connection.
		standin.P2PDeviceStandIn.setHandler(standin.P2PDeviceStandIn.PPCS,
				new standin.DrDeviceAnswers("admin", "1234", 4).addRecording(0, today + " 08:00:00", today + " 08:05:00")
						.addRecording(1, today + " 08:00:00", today + " 08:05:00"));
		standin.P2PDeviceStandIn.start();
		Activity main = Robolectric.buildActivity(Activity.class).get();
		// Code that reaches VacronViewerActivity.mainActivity statically gets a plain activity,
		// since the tab host is not built here.
		VacronViewerActivity.mainActivity = main;
		// the SDK start of VacronViewerActivity.initializePPCS
		DevicesManage.getInstance().initMaxMemory(main.getApplication());
		DevicesManage.getInstance().initAll();
		DevicesOperate.getInstance().setCallBack(ReceiveSettingListener.getInstance(main));
		com.p2p.protocol.Protocol_APIs.videoNetClientStart();
		DevicesManage.getInstance().setCallBackByProtocol(SettingListenerByProcotol.getInstance(main.getApplication()));
		// Set last, once the SDK calls above have run.
		VacronViewerActivity.ISINIT_DRSDK = true;
		// a DR DVR added by address (the stand-in's port), as DeviceInfo.saveData stores it
		uid = "p6s---127.0.0.1:" + standin.P2PDeviceStandIn.port(standin.P2PDeviceStandIn.PPCS);
		SettingsInfo s = new SettingsInfo("Dr");
		s.setType("1");
		s.setIP("127.0.0.1");
		s.setPort(uid.substring(uid.lastIndexOf(':') + 1));
		s.setUserAccount("admin");
		s.setUserPassword("1234");
		s.setSelectChannel("4");
		s.setNVRUIDSelect("1");
		s.setUID(uid);
		s.setIsDR_DVR("Y");
	}

	@After
	public void tearDown() {
		// dr stays null when the test fails before the playback activity is built.
		if (dr != null)
			dr.pause().stop().destroy();
		standin.P2PDeviceStandIn.stop();
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Unlike the Live tests' waitFor, this returns false on timeout and leaves the assertion to
	 * the caller.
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
	@Config(shadows = { RealTabs.Host.class, RealTabs.Spec.class })
	public void calendarDayQueryPlayAndSeek() throws Exception {
		playBackQuery q = Robolectric.buildActivity(playBackQuery.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Play opens the calendar, which loads the month's recording flags from the recorder.
		q.findViewById(R.id.btnPlay).performClick();
		final SimpleCalendarView cal = (SimpleCalendarView) q.findViewById(R.id.calendarView);
		final int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		assertTrue(waitFor(8000, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// flags has one character per day of the month, so waiting for at least day
				// characters makes today's entry readable.
				return ((String) field(cal, "flags")).length() >= day;
			}
		}));
		String flags = (String) field(cal, "flags");
		// Today's flag is '1', e.g. charAt(12) on the 13th, and it is the only '1', because both
		// recordings are on the same day.
		assertEquals('1', flags.charAt(day - 1));
		assertEquals(1, flags.replace("0", "").length());

		TimePicker tp = (TimePicker) q.findViewById(R.id.timePicker);
		tp.setHour(8);
		tp.setMinute(0);
		q.findViewById(R.id.btnSearch).performClick();
		// Search starts PlayBackDRActivity for a result, carrying the UID, the day and the picked
		// time.
		Intent i = shadowOf(q).getNextStartedActivityForResult().intent;
		assertEquals(PlayBackDRActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(uid, i.getStringExtra("UID"));
		assertEquals(today, i.getStringExtra("SELECT_DATE"));
		assertEquals("08:00:00", i.getStringExtra("SELECT_TIME"));

		dr = Robolectric.buildActivity(PlayBackDRActivity.class, i).setup();
		final PlayBackDRActivity p = dr.get();
		final TimeScaleView bar = (TimeScaleView) p.findViewById(R.id.timeScaleView);
		final Monitor monitor = (Monitor) p.findViewById(R.id.live_monitor1);
		final TextView label = (TextView) p.findViewById(R.id.tvNewDate);
		assertTrue(waitFor(10000, new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Playback counts as running when the bar has one time part, the monitor has a
				// frame and the date label has passed 08:00:02; the fixed-width date format makes
				// string order the same as time order.
				return ((List<?>) field(bar, "timeParts")).size() == 1 && monitor.m_width > 0 && label.getText().toString().compareTo(today + " 08:00:02") >= 0;
			}
		}));
		// drag the time line to 08:00:40
		bar.layout(0, 0, 86400, 100);
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 8 * 3600 + 40, 50, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 8 * 3600 + 40, 50, 0));
		assertTrue(waitFor(6000, new Callable<Boolean>() {
			public Boolean call() {
				return label.getText().toString().compareTo(today + " 08:00:42") >= 0;
			}
		}));
		// 4, 9, 16, 9, 4 and 1 windows: each page is a grid of equal panes inside the screen, channels 1 and 2 in their own
		final Monitor pane2 = (Monitor) p.findViewById(R.id.live_monitor2);
		// Each pair is a window button and the grid's side: 2, 3, 4, 3, 2, 1 panes across.
		int[][] pages = { { R.id.ibtnWind4, 2 }, { R.id.ibtnWind9, 3 }, { R.id.ibtnWind16, 4 }, { R.id.ibtnWind9, 3 }, { R.id.ibtnWind4, 2 },
				{ R.id.ibtnWind1, 1 } };
		for (final int[] page : pages) {
			long pressed = System.currentTimeMillis();
			p.findViewById(page[0]).performClick();
			// The click must return within a second, before the panes are checked.
			assertTrue(page[1] + " windows: the button answers at once", System.currentTimeMillis() - pressed < 1000);
			assertTrue(waitFor(10000, new Callable<Boolean>() {
				public Boolean call() {
					// In each pane's YUV buffer, index width * height is the first byte after the
					// luma plane; channels 1 and 2 must differ there.
					return monitor.m_width > 0 && (page[1] == 1 || pane2.m_width > 0
							&& monitor.m_yuvDatas[monitor.m_width * monitor.m_height] != pane2.m_yuvDatas[pane2.m_width * pane2.m_height]);
				}
			}));
			// Every pane is expected at the screen width divided by n, with the first monitor's
			// height.
			int n = page[1], w = p.getWindow().getDecorView().getWidth() / n, h = monitor.getHeight();
			int[] first = new int[2], at = new int[2];
			monitor.getLocationInWindow(first);
			for (int k = 0; k < 16; k++) {
				View m = p.findViewById(p.getResources().getIdentifier("live_monitor" + (k + 1), "id", p.getPackageName()));
				m.getLocationInWindow(at);
				String pane = n + " windows, pane " + (k + 1);
				// Pane k sits at column k % 4 and row k / 4 and is shown only when both are below
				// n; e.g. with n = 3, pane 6 (k = 5) is at (w, top + h) and pane 4 (k = 3) is
				// hidden.
				assertEquals(pane, k % 4 < n && k / 4 < n, m.isShown());
				if (m.isShown())
					assertEquals(pane, (k % 4 * w) + "," + (first[1] + k / 4 * h) + " " + w + "x" + h, at[0] + "," + at[1] + " " + m.getWidth() + "x" + m.getHeight());
			}
		}
		// a pane picked on the 4-pane page is the one the 1-pane page shows and plays
		p.findViewById(R.id.ibtnWind4).performClick();
		assertTrue(waitFor(10000, () -> pane2.m_width > 0));
		// Tapping pane 2's frame selects it, so the 1-pane page shows pane 2 and hides pane 1.
		p.findViewById(R.id.rl_iv2).performClick();
		p.findViewById(R.id.ibtnWind1).performClick();
		assertTrue(waitFor(10000, () -> pane2.isShown() && !monitor.isShown() && pane2.mchannel >= 0 && pane2.m_width > 0));
		// turned sideways, the 16-pane page keeps all 16 panes
		android.widget.TabHost host = new android.widget.TabHost(p, null);
		android.widget.TabWidget tabs = new android.widget.TabWidget(p);
		tabs.setId(android.R.id.tabs);
		host.addView(tabs);
		android.widget.FrameLayout content = new android.widget.FrameLayout(p);
		content.setId(android.R.id.tabcontent);
		host.addView(content);
		host.setup();
		VacronViewerActivity.mTabHost = host;
		p.findViewById(R.id.ibtnWind16).performClick();
		assertTrue(waitFor(10000, () -> ((View) p.findViewById(R.id.live_monitor16)).isShown()));
		// The landscape qualifier is applied and the configuration change is delivered to the
		// activity, which must keep all 16 panes on show.
		RuntimeEnvironment.setQualifiers("+land");
		dr.configurationChange(p.getResources().getConfiguration());
		shadowOf(Looper.getMainLooper()).idle();
		for (int k = 1; k <= 16; k++)
			assertTrue("landscape, pane " + k, p.findViewById(p.getResources().getIdentifier("live_monitor" + k, "id", p.getPackageName())).isShown());
	}
}
