package com.garmenix.videobar;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 24-hour timeline for playback. The whole day spans the width of the view: the recorded parts
 * of the day are drawn as bars, and a cursor line marks the playing time. Touching or dragging
 * moves the cursor under the finger; the time under it is reported while dragging and on release.
 */
public class TimeScaleView extends View {

	public interface OnScrollListener {
		void onScroll(int h, int m, int s);

		void onScrollFinish(int h, int m, int s);
	}

	/** While dragging: the time under the cursor as "HH:mm:ss". */
	public interface OnChangDateListener {
		void setDateChang(String date);
	}

	/** On release: the time under the cursor as "HH:mm:ss". */
	public interface OnChangDateUPListener {
		void setDateChangUP(String date);
	}

	/** One recorded stretch of the day, from start to end (hour, minute, second). */
	public static class TimePart {
		int start;
		int end;

		public TimePart(int sh, int sm, int ss, int eh, int em, int es) {
			start = sh * 3600 + sm * 60 + ss;
			end = eh * 3600 + em * 60 + es;
			// A part running past midnight is drawn to the end of the day.
			if (end < start)
				end = DAY_SECONDS;
		}
	}

	static final int DAY_SECONDS = 24 * 60 * 60;

	private OnScrollListener scrollListener;
	private OnChangDateListener changDateListener;
	private OnChangDateUPListener changDateUPListener;

	/**
	 * The list is replaced, never changed in place, so a draw already looping over the old list is
	 * unaffected and the setters may be called from any thread.
	 */
	private volatile List<TimePart> timeParts = new ArrayList<TimePart>();
	private volatile int cursorSec = 0;

	private final Paint bgPaint = new Paint();
	private final Paint partPaint = new Paint();
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint cursorTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TimeScaleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		bgPaint.setColor(Color.rgb(0x30, 0x30, 0x30));
		partPaint.setColor(Color.rgb(0x2E, 0x9B, 0x4E));
		linePaint.setColor(Color.rgb(0xC8, 0xC8, 0xC8));
		linePaint.setStrokeWidth(density);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(10 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		cursorPaint.setColor(Color.rgb(0xFF, 0x40, 0x40));
		cursorPaint.setStrokeWidth(2 * density);
		cursorTextPaint.setColor(Color.rgb(0xFF, 0xD0, 0x40));
		cursorTextPaint.setTextSize(12 * density);
		cursorTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setScrollListener(OnScrollListener listener) {
		scrollListener = listener;
	}

	public void setOnChangDateListener(OnChangDateListener listener) {
		changDateListener = listener;
	}

	public void setOnChangUPDateListener(OnChangDateUPListener listener) {
		changDateUPListener = listener;
	}

	public void clearData() {
		timeParts = new ArrayList<TimePart>();
		postInvalidate();
	}

	/** Callers pass every part found so far on each call, so the list replaces the parts shown. */
	public void addTimePart(List<TimePart> parts) {
		// Copying keeps later changes to the caller's list out of what is drawn.
		timeParts = new ArrayList<TimePart>(parts);
		postInvalidate();
	}

	/** Moves the cursor to a second of the day, as playback goes on. */
	public void reSetMoveDate(int secOfDay) {
		cursorSec = clampSec(secOfDay);
		postInvalidate();
	}

	/** Places the cursor at the second of the day playback starts from. */
	public void setInitMoveDate(int secOfDay) {
		cursorSec = clampSec(secOfDay);
		postInvalidate();
	}

	private static int clampSec(int sec) {
		if (sec < 0)
			return 0;
		// Capping at 86399 keeps the cursor and its label at 23:59:59 at most, never 24:00:00.
		if (sec >= DAY_SECONDS)
			return DAY_SECONDS - 1;
		return sec;
	}

	private float left() {
		return getPaddingLeft();
	}

	private float span() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private float secToX(int sec) {
		// Second 86400 maps to the right edge; 06:00 (21600) on a 960 px span lands 240 px in.
		return left() + span() * sec / DAY_SECONDS;
	}

	private int xToSec(float x) {
		// The double keeps the product exact; in float, 1080 px times 86400 already loses whole
		// seconds. At 500 px into a 1000 px span this gives 43200, which is 12:00:00. Clamping
		// pins touches in the padding to 0 or 86399.
		return clampSec((int) ((x - left()) * (double) DAY_SECONDS / span()));
	}

	static String format(int sec) {
		return String.format("%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a scrolling parent from taking over the drag. Returning true on down is what
			// brings the move and up events here; down only moves the cursor and reports nothing.
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			cursorSec = xToSec(event.getX());
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			cursorSec = xToSec(event.getX());
			invalidate();
			if (changDateListener != null)
				changDateListener.setDateChang(format(cursorSec));
			if (scrollListener != null)
				scrollListener.onScroll(cursorSec / 3600, cursorSec / 60 % 60, cursorSec % 60);
			return true;
		case MotionEvent.ACTION_UP:
			cursorSec = xToSec(event.getX());
			invalidate();
			if (changDateUPListener != null)
				changDateUPListener.setDateChangUP(format(cursorSec));
			if (scrollListener != null)
				scrollListener.onScrollFinish(cursorSec / 3600, cursorSec / 60 % 60, cursorSec % 60);
			return true;
		// A cancelled gesture leaves the cursor where the last move put it and sends no finish
		// call.
		case MotionEvent.ACTION_CANCEL:
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		canvas.drawRect(0, 0, w, h, bgPaint);

		// Recorded parts fill the lower half of the bar.
		float partTop = h / 2f;
		// A part with equal start and end still draws one pixel wide.
		for (TimePart p : timeParts)
			canvas.drawRect(secToX(p.start), partTop, Math.max(secToX(p.end), secToX(p.start) + 1), h, partPaint);

		// Hour ticks; labels are spaced so they never overlap.
		float labelWidth = textPaint.measureText("00") * 2;
		int labelStep = 1;
		// For example, a 240 px span gives 10 px per hour; with 24 px labels the step rises to 3.
		// A step of 24 labels only 00 and 24.
		while (labelStep < 24 && span() * labelStep / 24 < labelWidth)
			labelStep++;
		// Puts the bottom of the labels 2 px above the bars.
		float textY = partTop - textPaint.descent() - 2;
		// Runs to 24 so the end of the day also gets a tick.
		for (int hour = 0; hour <= 24; hour++) {
			float x = secToX(hour * 3600);
			boolean labelled = hour % labelStep == 0;
			canvas.drawLine(x, labelled ? h * 0.6f : h * 0.75f, x, h, linePaint);
			if (labelled) {
				float half = textPaint.measureText("00") / 2;
				// Keeps labels at the edges wholly inside the view.
				float tx = Math.min(Math.max(x, half), w - half);
				canvas.drawText(String.format("%02d", hour), tx, textY, textPaint);
			}
		}

		// The cursor and the time under it.
		float cx = secToX(cursorSec);
		canvas.drawLine(cx, 0, cx, h, cursorPaint);
		String time = format(cursorSec);
		float half = cursorTextPaint.measureText(time) / 2;
		float tx = Math.min(Math.max(cx, half), w - half);
		// Puts the top of the text 2 px below the top of the view.
		canvas.drawText(time, tx, -cursorTextPaint.ascent() + 2, cursorTextPaint);
	}
}
