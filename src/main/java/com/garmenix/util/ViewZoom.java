/*
 * Handles touch input on a displayed view: a two-finger pinch resizes one target view in 5% steps,
 * and a one-finger horizontal swipe switches images. The target is an ImageView, a RelativeLayout
 * holding a monitor, or a SurfaceView, chosen by the constructor used. The pinch midpoint is
 * stored on pointer down and steers the enclosing scroll views while zooming. The flags move and
 * isZoom, the swipe start position and the pinch baseline carry state across events and are
 * cleared on ACTION_UP. The host Activity must be a VacronViewerLive, because onTouch casts it to
 * read layout bounds, screen width and channel type.
 */
package com.garmenix.util;

import android.app.Activity;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.welteren.gcd10000.core.device.custom.Monitor;
import com.garmenix.VacronViewerLive;

public class ViewZoom implements View.OnTouchListener {

	Monitor mMonitor;
	RelativeLayout rl_mMonitor;
	/**
	 * When isImageView is also true, this selects rl_mMonitor rather than imageView as the view to
	 * resize.
	 */
	boolean isMonitor = false;

	Activity mActivity;
	ImageView imageView = null;
	SurfaceView surfaceView = null;
	// 用于控制手势
	private float lastDistance = -1;
	/**
	 * Midpoint of the first two pointers in view coordinates; it is multiplied by 0.08 to give the
	 * scroll offset applied with each zoom step.
	 */
	PointF mid = new PointF();
	float oldDist = 1f;
	/**
	 * Set by any two-finger move that is allowed to zoom; it blocks the swipe check on ACTION_UP
	 * and is cleared there.
	 */
	boolean isZoom = false;
	private ScrollView scView;
	private HorizontalScrollView hScrollView;
	private float currentDistance;

	// 控件的宽高
	int view_Height = 0;
	/**
	 * Both sizes are read again on every ACTION_DOWN, because a view that has not been laid out
	 * yet may report 0 when the constructor runs.
	 */
	int view_Width = 0;

	/**
	 * False means surfaceView is the view that gets resized.
	 */
	boolean isImageView = false;

	float downX = -1;// 记录手指按下时的位置
	float upX = -1;// 记录抬起手指时的位置
	boolean move = false;// 手指在移动，用于切换图像

	/**
	 * The ImageView itself is the view that gets resized.
	 */
	public ViewZoom(Activity mActivity, ImageView imageView, ScrollView sc, HorizontalScrollView h) {
		this.mActivity = mActivity;
		this.imageView = imageView;
		this.scView = sc;
		this.hScrollView = h;
		view_Height = imageView.getHeight();
		view_Width = imageView.getWidth();
		isImageView = true;
		isMonitor = false;

	}

	/**
	 * The image branch is taken, but the RelativeLayout is what gets resized, so the image and the
	 * monitor grow together.
	 */
	public ViewZoom(Activity mActivity, ImageView imageView, ScrollView sc, HorizontalScrollView h, RelativeLayout linearLayout,
			Monitor mMonitor) {
		this.mActivity = mActivity;
		this.scView = sc;
		this.hScrollView = h;
		view_Height = linearLayout.getHeight();
		view_Width = linearLayout.getWidth();
		isImageView = true;
		isMonitor = true;
		this.mMonitor = mMonitor;
		this.rl_mMonitor = linearLayout;
		this.imageView = imageView;

	}

	public ViewZoom(Activity mActivity, SurfaceView surfaceView, ScrollView sc, HorizontalScrollView h) {
		this.mActivity = mActivity;
		this.surfaceView = surfaceView;
		this.scView = sc;
		this.hScrollView = h;
		view_Height = surfaceView.getHeight();
		view_Width = surfaceView.getWidth();
		isImageView = false;
		isMonitor = false;
	}

	/**
	 * Pinch zoom runs only while the activity's channel type is below this value.
	 */
	final int IIMAGETYPE_41 = 41;// iChannelType 达到此值时不再支持双指放大画面

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking removes the pointer-index bits, so POINTER_DOWN and POINTER_UP match no matter
		// which finger caused them.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// The midpoint is refreshed only when the fingers are more than 10 px apart; otherwise
			// mid keeps its previous value.
			if (oldDist > 10f) {
				midPoint(mid, event);
			}
			break;
		case MotionEvent.ACTION_DOWN: {
			if (isImageView) {
				if (!isMonitor) {
					view_Height = imageView.getHeight();
					view_Width = imageView.getWidth();
				} else {
					view_Height = rl_mMonitor.getHeight();
					view_Width = rl_mMonitor.getWidth();
				}

			} else {
				view_Height = surfaceView.getHeight();
				view_Width = surfaceView.getWidth();
			}
			// When the view is exactly the layout size (not zoomed), a single finger stops the
			// parents from intercepting, so the swipe reaches this listener; when the view is
			// zoomed, the scroll views stay free to pan.
			if (((VacronViewerLive) mActivity).getViewLayoutHeight() == view_Height
					&& ((VacronViewerLive) mActivity).getViewLayoutWidth() == view_Width) {
				if (event.getPointerCount() == 1) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			// Raw screen coordinates keep the swipe distance unaffected by resizing or scrolling
			// of the view.
			downX = event.getRawX();
		}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_MOVE: {
			if (event.getPointerCount() >= 2&&((VacronViewerLive) mActivity).getiChannelType() < IIMAGETYPE_41) {
				isZoom = true;
				v.getParent().requestDisallowInterceptTouchEvent(true);
				final float xMove = event.getX(0) - event.getX(1);
				final float yMove = event.getY(0) - event.getY(1);
				currentDistance = (float) Math.sqrt(xMove * xMove
						+ yMove * yMove);
				// The first measured distance only becomes the baseline, and no resize happens on
				// that event.
				if (lastDistance < 0) {
					lastDistance = currentDistance;
					return false;
				}
				// A step fires only when the distance changes by more than 10 px. With a baseline
				// of 200, 215 grows the view, while 205 does nothing and keeps the baseline, so
				// small moves add up.
				if (currentDistance - lastDistance > 10) {
					if (isImageView) {
						if (!isMonitor) {
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView
									.getLayoutParams();
							// Grows by 5% and truncates, e.g. 1080x608 becomes 1134x638.
							lp.width = (int) (imageView.getWidth() * 1.05);
							lp.height = (int) (imageView.getHeight() * 1.05);
							// If either new dimension would exceed three times the layout size,
							// the params are reset to the current size, so the view stops growing.
							if (((VacronViewerLive) mActivity)
									.getViewLayoutHeight() * 3 < lp.height
									|| ((VacronViewerLive) mActivity)
											.getViewLayoutWidth() * 3 < lp.width) {
								lp.height = imageView.getHeight();
								lp.width = imageView.getWidth();
								imageView.setLayoutParams(lp);
							} else {
								imageView.setLayoutParams(lp);
								// Scrolls toward the pinch centre, e.g. mid (500, 300) scrolls 40
								// px right and 24 px down.
								scView.scrollBy(0, (int) (mid.y * 0.08));
								hScrollView.scrollBy((int) (mid.x * 0.08), 0);
							}

						} else {
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_mMonitor
									.getLayoutParams();
							lp.width = (int) (rl_mMonitor.getWidth() * 1.05);
							lp.height = (int) (rl_mMonitor.getHeight() * 1.05);
							Log.d("TAG", "lp.width = "+lp.width + "   lp.height = "+lp.height);
							if (((VacronViewerLive) mActivity)
									.getViewLayoutHeight() * 3 < lp.height
									|| ((VacronViewerLive) mActivity)
											.getViewLayoutWidth() * 3 < lp.width) {
								lp.height = rl_mMonitor.getHeight();
								lp.width = rl_mMonitor.getWidth();
								rl_mMonitor.setLayoutParams(lp);
							} else {
								rl_mMonitor.setLayoutParams(lp);
								scView.scrollBy(0, (int) (mid.y * 0.08));
								hScrollView.scrollBy((int) (mid.x * 0.08), 0);
							}

						}

					} else {
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView
								.getLayoutParams();
						lp.width = (int) (surfaceView.getWidth() * 1.05);
						lp.height = (int) (surfaceView.getHeight() * 1.05);

						if (((VacronViewerLive) mActivity)
								.getViewLayoutHeight() * 3 < lp.height
								|| ((VacronViewerLive) mActivity)
										.getViewLayoutWidth() * 3 < lp.width) {
							lp.height = surfaceView.getHeight();
							lp.width = surfaceView.getWidth();
							surfaceView.setLayoutParams(lp);
						} else {
							surfaceView.setLayoutParams(lp);
							scView.scrollBy(0, (int) (mid.y * 0.08));
							hScrollView.scrollBy((int) (mid.x * 0.08), 0);
						}

					}
					// The baseline moves only after a step, so the next step needs another 10 px
					// of change.
					lastDistance = currentDistance;
				} else if (lastDistance - currentDistance > 10) {
					if (isImageView) {
						if (!isMonitor) {
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView
									.getLayoutParams();
							lp.width = (int) (imageView.getWidth() * 0.95);
							lp.height = (int) (imageView.getHeight() * 0.95);
							// Shrinking is allowed only while both dimensions stay above the
							// layout size; otherwise the view snaps to the layout size, e.g.
							// 1100x619 shrinks to 1045x588, so a 1080x608 layout snaps it back to
							// 1080x608.
							if (((VacronViewerLive) mActivity)
									.getViewLayoutHeight() < lp.height
									&& ((VacronViewerLive) mActivity)
											.getViewLayoutWidth() < lp.width) {
								imageView.setLayoutParams(lp);
								scView.scrollBy(0, -(int) (mid.y * 0.08));
								hScrollView.scrollBy(-(int) (mid.x * 0.08), 0);
							} else {
								// Snapping to the layout size makes the ACTION_DOWN size check
								// match again, which re-enables swipe handling.
								lp.height = ((VacronViewerLive) mActivity)
										.getViewLayoutHeight();
								lp.width = ((VacronViewerLive) mActivity)
										.getViewLayoutWidth();
								imageView.setLayoutParams(lp);
							}
						} else {
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl_mMonitor
									.getLayoutParams();
							lp.width = (int) (rl_mMonitor.getWidth() * 0.95);
							lp.height = (int) (rl_mMonitor.getHeight() * 0.95);
							if (((VacronViewerLive) mActivity)
									.getViewLayoutHeight() < lp.height
									&& ((VacronViewerLive) mActivity)
											.getViewLayoutWidth() < lp.width) {
								rl_mMonitor.setLayoutParams(lp);
								scView.scrollBy(0, -(int) (mid.y * 0.08));
								hScrollView.scrollBy(-(int) (mid.x * 0.08), 0);
							} else {
								lp.height = ((VacronViewerLive) mActivity)
										.getViewLayoutHeight();
								lp.width = ((VacronViewerLive) mActivity)
										.getViewLayoutWidth();
								rl_mMonitor.setLayoutParams(lp);
							}
						}

					} else {
						RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView
								.getLayoutParams();
						lp.width = (int) (surfaceView.getWidth() * 0.95);
						lp.height = (int) (surfaceView.getHeight() * 0.95);

						if (((VacronViewerLive) mActivity)
								.getViewLayoutHeight() < lp.height
								&& ((VacronViewerLive) mActivity)
										.getViewLayoutWidth() < lp.width) {
							surfaceView.setLayoutParams(lp);
							scView.scrollBy(0, -(int) (mid.y * 0.08));
							hScrollView.scrollBy(-(int) (mid.x * 0.08), 0);
						} else {
							lp.height = ((VacronViewerLive) mActivity)
									.getViewLayoutHeight();
							lp.width = ((VacronViewerLive) mActivity)
									.getViewLayoutWidth();
							surfaceView.setLayoutParams(lp);
						}

					}
					lastDistance = currentDistance;
				}
			} else {
				//左右滑动切换图像
				move = true;
					
				}
		}
			break;
		case MotionEvent.ACTION_UP:
			upX = event.getRawX();
			
			if (!isZoom) {//进行放大或缩小的时候不进行图像的切换
				// The swipe must travel a quarter of the screen width, e.g. 270 px on a 1080 px
				// screen; going down at 100 and up at 400 slides right.
				if (move&& upX >= downX + ((VacronViewerLive) mActivity)
						.getScreenWidth()/4) {
					((VacronViewerLive) mActivity).stopVideo(true);
					((VacronViewerLive) mActivity).slideToRight();
				}else if (move&& upX <= downX - ((VacronViewerLive) mActivity)
						.getScreenWidth()/4) {
					((VacronViewerLive) mActivity).stopVideo(true);
					((VacronViewerLive) mActivity).slideToLeft();
				}
			}
			// These resets let the next gesture start without a stale swipe or zoom state and give
			// parents back their touch interception.
			move = false;
			isZoom = false;
			v.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}
		// Returns false in every case, so the view's own onTouchEvent still runs.
		return false;
	}

	/**
	 * 触碰两点间距离
	 */
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it needs at least two pointers down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * 取手势中心点
	 */
	private void midPoint(PointF point, MotionEvent event) {
		// Averages the first two pointers' coordinates.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
}
