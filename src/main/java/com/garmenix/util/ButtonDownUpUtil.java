package com.garmenix.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for image buttons: dimmed while held down.
 */
public class ButtonDownUpUtil {

	/** Returns false from the touch listener, so the view's click listener still runs. */
	public static void setButtonStateChangeListener(View view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Only DOWN, UP and CANCEL change alpha.
					v.setAlpha(0.5f);
					break;
				case MotionEvent.ACTION_UP:
				// CANCEL also restores alpha, so an intercepted gesture does not leave the button
				// dimmed.
				case MotionEvent.ACTION_CANCEL:
					v.setAlpha(1.0f);
					break;
				}
				return false;
			}
		});
	}
}
