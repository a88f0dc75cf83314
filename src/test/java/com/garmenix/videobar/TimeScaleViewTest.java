/*
 * A 1440 px wide TimeScaleView gets touch events, and the test records what its listeners report.
 * The two date listeners get zero-padded HH:mm:ss, while the scroll-finish listener gets unpadded
 * h:m:s.
 */
package com.garmenix.videobar;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.MotionEvent;

@RunWith(RobolectricTestRunner.class)
public class TimeScaleViewTest {

	private TimeScaleView view;
	private final List<String> moving = new ArrayList<String>();
	private final List<String> released = new ArrayList<String>();
	private final List<String> finished = new ArrayList<String>();

	@Before
	public void setUp() {
		view = new TimeScaleView(RuntimeEnvironment.getApplication(), null);
		// 1440 px for the 1440 minutes of a day.
		view.layout(0, 0, 1440, 80); // one pixel a minute
		view.setOnChangDateListener(new TimeScaleView.OnChangDateListener() {
			@Override
			public void setDateChang(String date) {
				moving.add(date);
			}
		});
		view.setOnChangUPDateListener(new TimeScaleView.OnChangDateUPListener() {
			@Override
			public void setDateChangUP(String date) {
				released.add(date);
			}
		});
		view.setScrollListener(new TimeScaleView.OnScrollListener() {
			@Override
			public void onScroll(int h, int m, int s) {
			}

			@Override
			public void onScrollFinish(int h, int m, int s) {
				finished.add(h + ":" + m + ":" + s);
			}
		});
	}

	private void touch(int action, float x) {
		// y=40 is the middle of the 80 px high view.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, 40, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void tapReportsTheTimeUnderTheFinger() {
		// x=750 is 750 minutes, which is 12:30:00.
		touch(MotionEvent.ACTION_DOWN, 750);
		touch(MotionEvent.ACTION_UP, 750);

		assertEquals(Arrays.asList("12:30:00"), released);
		assertEquals(Arrays.asList("12:30:0"), finished);
		// A tap without moves reports nothing while moving.
		assertEquals(0, moving.size());
	}

	@Test
	public void dragReportsTheTimeWhileMovingAndOnRelease() {
		touch(MotionEvent.ACTION_DOWN, 60);
		// The down at 60 is not reported, and 360 px gives 06:00:00.
		touch(MotionEvent.ACTION_MOVE, 360);
		// 480.5 px is 480 minutes plus half a minute, which is 08:00:30, so fractions of a pixel
		// become seconds.
		touch(MotionEvent.ACTION_MOVE, 480.5f);
		// The release at 485 px gives 08:05:00, reported padded to the release listener and as
		// 8:5:0 to the finish listener.
		touch(MotionEvent.ACTION_UP, 485);

		assertEquals(Arrays.asList("06:00:00", "08:00:30"), moving);
		assertEquals(Arrays.asList("08:05:00"), released);
		assertEquals(Arrays.asList("8:5:0"), finished);
	}
}
