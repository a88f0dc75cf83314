/*
 * Draws a month as eight equal rows (title, weekday names, six weeks) of seven columns, and turns
 * taps into month changes or day picks. The shown year and month, the picked date and the flag
 * string are shared by drawing and touch handling. showMonth clears the flags and reports
 * "month,year", and reUpdateDate later supplies that month's flags and redraws. onTouchEvent and
 * onDraw both place days with offset(), cellWidth() and rowHeight(), so a tap maps back to the
 * same cell that was drawn.
 */
package com.garmenix.calendar;

import java.text.DateFormatSymbols;
import java.util.Calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A month view for playback queries. The top row shows the month with arrows to the previous and
 * next month, then the weekday names and the days. Days whose flag is '1' (the device has
 * recordings that day) are marked, the picked day is ringed. Changing the month reports
 * "month,year" so the caller can ask the device for that month's flags.
 */
public class SimpleCalendarView extends View {

	/**
	 * Called once for each tap on a real day, after the selection is stored and a redraw is
	 * requested.
	 */
	public interface OnDatePickListener {
		void onDatePick(MyCalendarBean bean);
	}

	/** date is "month,year", e.g. "3,2019". */
	public interface OnChangDateListener {
		/**
		 * Fired by every showMonth call, from an arrow tap or from reYYYY_MM, even when the month
		 * did not change.
		 */
		void onDateChang(String date);
	}

	static final int BG_COLOR = Color.WHITE;
	static final int RECORD_COLOR = Color.rgb(0xA5, 0xD6, 0xA7);
	static final int SELECT_COLOR = Color.rgb(0x15, 0x65, 0xC0);
	/**
	 * onMeasure asks for 40 dp per row, so the preferred height is 320 dp.
	 */
	private static final int ROWS = 8; // month row, weekday row, six weeks

	private OnDatePickListener datePickListener;
	private OnChangDateListener changDateListener;

	private int year;
	/**
	 * Calendar months are 0-based, so firstOfMonth subtracts one and the constructor adds one.
	 */
	private int month; // 1-based
	private int selYear, selMonth, selDay;
	/**
	 * Never null, because reUpdateDate maps null to "" and hasRecord relies on that.
	 */
	private String flags = "";

	/**
	 * Scales the text sizes, the ring's stroke width and the preferred height.
	 */
	private final float density;
	private final Paint bgPaint = new Paint();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint weekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint recordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SimpleCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		Calendar today = Calendar.getInstance();
		year = selYear = today.get(Calendar.YEAR);
		// Shown and picked dates both start at today, so today is ringed until another day is
		// tapped.
		month = selMonth = today.get(Calendar.MONTH) + 1;
		selDay = today.get(Calendar.DAY_OF_MONTH);

		bgPaint.setColor(BG_COLOR);
		textPaint.setColor(Color.rgb(0x21, 0x21, 0x21));
		textPaint.setTextSize(14 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setColor(SELECT_COLOR);
		titlePaint.setTextSize(16 * density);
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setFakeBoldText(true);
		weekPaint.setColor(Color.rgb(0x61, 0x61, 0x61));
		weekPaint.setTextSize(12 * density);
		weekPaint.setTextAlign(Paint.Align.CENTER);
		recordPaint.setColor(RECORD_COLOR);
		selectPaint.setColor(SELECT_COLOR);
		selectPaint.setStyle(Paint.Style.STROKE);
		selectPaint.setStrokeWidth(2 * density);
	}

	public void setOnDatePickListener(OnDatePickListener listener) {
		datePickListener = listener;
	}

	public void setOnChangDateListener(OnChangDateListener listener) {
		changDateListener = listener;
	}

	/** Shows the given month (mm as "3" or "03") and reports it so its flags can be asked for. */
	public void reYYYY_MM(String yyyy, String mm) {
		// Both parts go through trim and parseInt, so "03" and " 3" both give 3; non-numeric text
		// throws NumberFormatException.
		showMonth(Integer.parseInt(yyyy.trim()), Integer.parseInt(mm.trim()));
	}

	/** One '0'/'1' per day of the shown month, first day first; '1' marks a day with recordings. */
	public void reUpdateDate(String flags) {
		// The length is not checked: days beyond a short string show no mark, and extra characters
		// are ignored.
		this.flags = flags == null ? "" : flags;
		invalidate();
	}

	private void showMonth(int y, int m) {
		// Wraps one step only: 0 becomes December of the year before and 13 becomes January of the
		// next; any value above 12, such as 14, also becomes January of the next year.
		if (m < 1) {
			m = 12;
			y--;
		} else if (m > 12) {
			m = 1;
			y++;
		}
		year = y;
		month = m;
		// Old flags are dropped so the previous month's marks never show on the new month's days
		// before its own flags arrive.
		flags = "";
		invalidate();
		if (changDateListener != null)
			changDateListener.onDateChang(month + "," + year);
	}

	boolean hasRecord(int day) {
		// Day 5 reads flags.charAt(4); days outside 1 to flags.length() count as unmarked.
		return day >= 1 && day <= flags.length() && flags.charAt(day - 1) == '1';
	}

	private Calendar firstOfMonth() {
		Calendar c = Calendar.getInstance();
		// clear() removes the current time fields, so the calendar holds only the first of the
		// shown month.
		c.clear();
		c.set(year, month - 1, 1);
		return c;
	}

	private int daysInMonth() {
		// The actual maximum follows leap years: February 2020 gives 29, February 2019 gives 28.
		return firstOfMonth().getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** Cells before day 1 in its week (Sunday first). */
	private int offset() {
		// Calendar.SUNDAY is 1, so the result runs from 0 for a Sunday start to 6 for a Saturday
		// start.
		return firstOfMonth().get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	private float cellWidth() {
		return getWidth() / 7f;
	}

	private float rowHeight() {
		return getHeight() / (float) ROWS;
	}

	/** Where a day of the shown month is drawn. */
	RectF dayRect(int day) {
		// For a month starting on Wednesday the offset is 3, so day 10 has index 12, which is
		// column 5 and row 12/7+2 = 3. The +2 skips the title and weekday rows.
		int idx = offset() + day - 1;
		float l = idx % 7 * cellWidth();
		float t = (idx / 7 + 2) * rowHeight();
		return new RectF(l, t, l + cellWidth(), t + rowHeight());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		// The width takes the parent's size. The height is 320 dp unless the parent sets or limits
		// it.
		int h = resolveSize((int) (ROWS * 40 * density), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		// ACTION_DOWN must be consumed, or the view does not get the ACTION_UP that does the work.
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_UP:
			float x = event.getX();
			float y = event.getY();
			// The title row is split into thirds: a tap on the left goes back a month, a tap on
			// the right goes forward, and a tap in the middle does nothing.
			if (y < rowHeight()) {
				if (x < getWidth() / 3f)
					showMonth(year, month - 1);
				else if (x > getWidth() * 2 / 3f)
					showMonth(year, month + 1);
				return true;
			}
			// The row is counted from the first week row. col can reach 7 only when x equals the
			// full width.
			int row = (int) (y / rowHeight()) - 2;
			int col = (int) (x / cellWidth());
			if (row < 0 || col > 6)
				return true;
			// This reverses the dayRect index: row 1, column 5 with offset 3 gives 7+5-3+1 = day
			// 10.
			int day = row * 7 + col - offset() + 1;
			// Taps on blank cells before day 1 or after the last day are consumed without changing
			// the selection.
			if (day < 1 || day > daysInMonth())
				return true;
			selYear = year;
			selMonth = month;
			selDay = day;
			invalidate();
			if (datePickListener != null)
				datePickListener.onDatePick(new MyCalendarBean(year, month, day));
			return true;
		}
		return super.onTouchEvent(event);
	}

	private static float baseline(RectF r, Paint p) {
		// ascent is negative, so shifting the centre by half of ascent plus descent centres the
		// glyphs vertically in r.
		return r.centerY() - (p.ascent() + p.descent()) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float rh = rowHeight();
		float cw = cellWidth();
		canvas.drawRect(0, 0, w, getHeight(), bgPaint);

		RectF title = new RectF(0, 0, w, rh);
		float ty = baseline(title, titlePaint);
		canvas.drawText(String.format("%d-%02d", year, month), w / 2, ty, titlePaint);
		canvas.drawText("<", cw / 2, ty, titlePaint);
		canvas.drawText(">", w - cw / 2, ty, titlePaint);

		// The short-weekday array is indexed by Calendar constants and index 0 is unused, so
		// SUNDAY+i lists Sunday to Saturday, matching offset().
		String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
		RectF weekRow = new RectF(0, rh, w, 2 * rh);
		for (int i = 0; i < 7; i++)
			canvas.drawText(weekdays[Calendar.SUNDAY + i], (i + 0.5f) * cw, baseline(weekRow, weekPaint), weekPaint);

		// A radius of 40% of the smaller cell side keeps the disc and the ring inside the cell.
		float radius = Math.min(cw, rh) * 0.4f;
		int days = daysInMonth();
		for (int day = 1; day <= days; day++) {
			RectF r = dayRect(day);
			// The record disc is drawn first, so the selection ring and the day number stay
			// visible on top of it.
			if (hasRecord(day))
				canvas.drawCircle(r.centerX(), r.centerY(), radius, recordPaint);
			if (year == selYear && month == selMonth && day == selDay)
				canvas.drawCircle(r.centerX(), r.centerY(), radius, selectPaint);
			canvas.drawText(String.valueOf(day), r.centerX(), baseline(r, textPaint), textPaint);
		}
	}
}
