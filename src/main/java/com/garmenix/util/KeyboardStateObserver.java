/*
 * Reports the soft keyboard opening or closing by watching layouts of the activity's content view.
 * On each global layout it compares the window's visible frame height with the root view's height.
 * usableHeightPrevious skips layouts where that height has not changed, and it keeps the first
 * layout from reporting a hide.
 */
package com.garmenix.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Tells when the soft keyboard opens or closes, from the height of the activity's visible frame.
 */
public class KeyboardStateObserver {

	public interface OnKeyboardVisibilityListener {
		void onKeyboardShow();

		void onKeyboardHide();
	}

	private View mChildOfContent;
	private int usableHeightPrevious;
	private OnKeyboardVisibilityListener listener;

	public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
		return new KeyboardStateObserver(activity);
	}

	private KeyboardStateObserver(Activity activity) {
		// Reads the content's first child once, so this has to run after setContentView.
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
	}

	public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
		this.listener = listener;
	}

	/** A visible frame a quarter or more shorter than the view means the keyboard is up. */
	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		int usableHeightNow = r.bottom - r.top;
		if (usableHeightNow == usableHeightPrevious)
			return;
		int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
		int heightDifference = usableHeightSansKeyboard - usableHeightNow;
		if (listener != null) {
			// Example: with a root of 1920 and a visible height of 1100 the difference is 820,
			// which is above 480, so it reports a show. A hide is only reported once a previous
			// height has been stored.
			if (heightDifference > usableHeightSansKeyboard / 4)
				listener.onKeyboardShow();
			else if (usableHeightPrevious != 0)
				listener.onKeyboardHide();
		}
		// Stored even without a listener, so a listener set later only hears about later changes.
		usableHeightPrevious = usableHeightNow;
	}
}
