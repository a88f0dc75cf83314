/*
 * Drives SimpleCalendarView directly, with no activity: the view is laid out at 700x800 and its
 * two listeners append each month change and each picked date to lists. The tests assert on those
 * lists, or on pixels of a bitmap the view is drawn into.
 */
package com.garmenix.calendar;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimpleCalendarViewTest {

	private SimpleCalendarView view;
	/**
	 * Entries read month then year, e.g. "3,2019", with no zero padding.
	 */
	private final List<String> months = new ArrayList<String>();
	private final List<MyCalendarBean> picks = new ArrayList<MyCalendarBean>();

	@Before
	public void setUp() {
		view = new SimpleCalendarView(RuntimeEnvironment.getApplication(), null);
		view.layout(0, 0, 700, 800); // cells of 100 x 100
		view.setOnChangDateListener(new SimpleCalendarView.OnChangDateListener() {
			@Override
			public void onDateChang(String date) {
				months.add(date);
			}
		});
		view.setOnDatePickListener(new SimpleCalendarView.OnDatePickListener() {
			@Override
			public void onDatePick(MyCalendarBean bean) {
				picks.add(bean);
			}
		});
	}

	/**
	 * A down at time 0 and an up 10 ms later at the same point, so the view sees a tap, not a
	 * drag.
	 */
	private void tap(float x, float y) {
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
		view.dispatchTouchEvent(down);
		down.recycle();
		MotionEvent up = MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(up);
		up.recycle();
	}

	/** A pixel inside the day's mark, beside its number. */
	private int markPixel(Bitmap bitmap, int day) {
		// Samples 28% of the cell width left of centre on the centre row; for a 100-pixel cell
		// centred at x=250 that is x=222.
		RectF r = view.dayRect(day);
		return bitmap.getPixel((int) (r.centerX() - r.width() * 0.28f), (int) r.centerY());
	}

	@Test
	public void monthWithFlagsMarksThoseDays() {
		view.reYYYY_MM("2019", "03");
		// The month "03" is reported as 3.
		assertEquals(Arrays.asList("3,2019"), months);

		// Character i marks day i+1, so the 1s at indexes 4 and 30 mark days 5 and 31.
		view.reUpdateDate("00001000000000000000000000000010");
		Bitmap bitmap = Bitmap.createBitmap(700, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));

		assertEquals(SimpleCalendarView.RECORD_COLOR, markPixel(bitmap, 5));
		assertEquals(SimpleCalendarView.RECORD_COLOR, markPixel(bitmap, 31));
		// Day 6 has a 0, so its mark spot shows the background.
		assertEquals(SimpleCalendarView.BG_COLOR, markPixel(bitmap, 6));
	}

	@Test
	public void pickReportsTheDate() {
		// Unpadded "3" is taken the same as "03".
		view.reYYYY_MM("2019", "3");
		RectF r = view.dayRect(7);
		tap(r.centerX(), r.centerY());

		assertEquals(1, picks.size());
		assertEquals(2019, picks.get(0).getYear());
		assertEquals(3, picks.get(0).getMonth());
		assertEquals(7, picks.get(0).getDay());
	}

	@Test
	public void nextMonthArrowReportsTheMonth() {
		view.reYYYY_MM("2019", "12");
		// With 100-pixel cells, (650, 50) lies in the rightmost cell of the top row; going forward
		// from December also advances the year.
		tap(650, 50);

		assertEquals(Arrays.asList("12,2019", "1,2020"), months);
	}
}
