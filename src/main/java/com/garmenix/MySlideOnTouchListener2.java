/*
 * Handles touches on a live video view, either an ImageView or a SurfaceView placed inside a
 * vertical and a horizontal scroll view. A one-finger horizontal drag of at least a quarter of the
 * screen width stops the video and slides to the neighbouring view. A two-finger pinch resizes the
 * view in 10% steps, between the layout size and three times that size. ACTION_DOWN records the
 * start X, ACTION_MOVE sets either the move flag or the isZoom flag, and ACTION_UP reads both
 * flags to decide on a slide before clearing them. The host activity is cast to VacronViewerLive
 * for the layout size, the screen width and the slide calls.
 */
package com.garmenix;

import android.app.Activity;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class MySlideOnTouchListener2 implements View.OnTouchListener{
	Activity mActivity = null;
	ImageView imageView = null;
    SurfaceView surfaceView = null;
    private android.widget.ScrollView scView;
    private HorizontalScrollView hScrollView;
    private float currentDistance;
    /**
     * A negative value means no pinch baseline exists yet, so the first two-finger move stores the
     * distance instead of zooming.
     */
    private float lastDistance=-1;
    /**
     * Midpoint between the two fingers, refreshed when a second finger goes down and used to size
     * the scroll offsets while zooming.
     */
    PointF mid = new PointF();
	/**
	 * Finger spacing at the moment the second pointer goes down; it only decides whether mid is
	 * refreshed.
	 */
	float oldDist = 1f;
	boolean isZoom = false;
	/**
	 * These are re-read on every ACTION_DOWN because the constructor can run before layout, when
	 * getHeight and getWidth may still return 0.
	 */
	int view_Height = 0;
	int view_Width = 0;
	/**
	 * Chooses which of imageView and surfaceView is used; the other one stays null.
	 */
	boolean isImageView = false;

	/**
	 * Raw screen X coordinates, so the swipe distance does not depend on how far the scroll views
	 * have moved.
	 */
	float	downX=-1;
	float	upX=-1;
	/**
	 * Set by any one-finger move; ACTION_UP acts on a swipe only when this is true.
	 */
	boolean	move = false;
	
	public MySlideOnTouchListener2(Activity activity, SurfaceView a,android.widget.ScrollView sView,HorizontalScrollView Hview ) {
		mActivity = activity;
		surfaceView = a;
		scView = sView;
		hScrollView = Hview;
		view_Height = a.getHeight();
		view_Width = a.getWidth();
		isImageView = false;
	}

	public MySlideOnTouchListener2(Activity activity, ImageView a,android.widget.ScrollView sView,HorizontalScrollView Hview ) {
		mActivity = activity;
		imageView = a;
		scView = sView;
		hScrollView = Hview;
		view_Height = a.getHeight();
		view_Width = a.getWidth();
		isImageView = true;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking strips the pointer index, so a second finger arrives as ACTION_POINTER_DOWN and
		// can be matched by a single case.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:
			if (isImageView){
				view_Height = imageView.getHeight();
				view_Width = imageView.getWidth();
			}
			else{
				view_Height = surfaceView.getHeight();
				view_Width = surfaceView.getWidth();
			}
			// Only an unzoomed view, exactly the layout size, claims a single-finger gesture from
			// the scroll parents, so the drag reaches ACTION_UP as a swipe; a zoomed view leaves
			// the parents free to pan.
			if ( ((VacronViewerLive)mActivity).getViewLayoutHeight() ==  view_Height && 
				((VacronViewerLive)mActivity).getViewLayoutWidth() ==  view_Width){
				if( event.getPointerCount() == 1 ) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
				}	
			}
			downX = event.getRawX();
			break;
		case MotionEvent.ACTION_UP:
			upX = event.getRawX();	
			
			if (!isZoom){
				// Example: with mScreenWidth 1080, integer division gives 270, so the finger must
				// end at least 270 px right of downX to slide right; a pinch is excluded because
				// isZoom is set.
				if( move == true &&  (upX >= downX + ((VacronViewerLive)mActivity).mScreenWidth / 4)   ){
					((VacronViewerLive)mActivity).stopVideo(true);
					((VacronViewerLive)mActivity).slideToRight();
				}
				else if ( move == true && (upX <= downX - ((VacronViewerLive)mActivity).mScreenWidth / 4)   ){
					((VacronViewerLive)mActivity).stopVideo(true);
					((VacronViewerLive)mActivity).slideToLeft();
				}
			}
			move = false;
			isZoom = false;
			// Hands interception back to the parents so that the next gesture starts without the
			// claim.
			v.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			Log.i("ACTION_POINTER_DOWN", "ACTION_POINTER_DOWN");
			oldDist = spacing(event);
			// A spacing of 10 px or less keeps the previous midpoint.
			if (oldDist > 10f) {			 
	    	    midPoint(mid, event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2){
				isZoom = true;
				// 화면 확대
				float x = event.getX(0)-event.getX(1);
				float y = event.getY(0)-event.getY(1);
				currentDistance = (float)Math.sqrt(x*x + y*y);
			    if(lastDistance <0){
			    	lastDistance = currentDistance;
			    }else{
					// A step needs the fingers to move more than 10 px apart since the last step,
					// and lastDistance changes only when a step happens, so slow movement
					// accumulates until it crosses the threshold.
					if(currentDistance - lastDistance > 10){   
						// ZOOM IN							
						if (isImageView){
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
							 // Example: a 1000x600 view becomes 1100x660, which is applied only
							 // while both sides stay within three times the layout size; otherwise
							 // the current size is reapplied.
							 lp.width = (int) (imageView.getWidth() * 1.1);
							 lp.height = (int) (imageView.getHeight() * 1.1);
							 
						 // 화면이 3배 이상을 조과 하지 안도록 방지
							 if (((VacronViewerLive)mActivity).getViewLayoutHeight() * 3  >=  lp.height && 
									 ((VacronViewerLive)mActivity).getViewLayoutWidth() * 3  >=  lp.width){
							 
							 imageView.setLayoutParams(lp);
							 // Scrolling by a tenth of the midpoint roughly keeps the area under
							 // the fingers in place while the view grows by a tenth.
							 scView.scrollBy(0,(int) (mid.y * 0.1));
							 hScrollView.scrollBy((int) (mid.x * 0.1),0);
						
							 }
							 else{
								 lp.height = imageView.getHeight();
								 lp.width = imageView.getWidth();
								 imageView.setLayoutParams(lp);
							 }
						}
						else{	
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
							lp.width = (int) (surfaceView.getWidth() * 1.1);
							lp.height = (int) (surfaceView.getHeight() * 1.1);
							
						 // 화면이 3배 이상을 조과 하지 안도록 방지
							 if (((VacronViewerLive)mActivity).getViewLayoutHeight() * 3  >=  lp.height && 
									 ((VacronViewerLive)mActivity).getViewLayoutWidth() * 3  >=  lp.width){
								 surfaceView.setLayoutParams(lp);
								 scView.scrollBy(0,(int) (mid.y * 0.1));
								 hScrollView.scrollBy((int) (mid.x * 0.1),0);
							 }
							 else{
								 lp.height = surfaceView.getHeight();
								 lp.width = surfaceView.getWidth();
								 surfaceView.setLayoutParams(lp);
							 }
						}
						lastDistance = currentDistance;
			    	}
			    	
			    	/** 화면 축소*/
					else if(lastDistance - currentDistance > 10){
						 // ZOOM OUT
						if (isImageView){
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
							// Example: 1100x660 becomes 990x594; if either side would be at or
							// below the layout size, the view snaps to exactly the layout size,
							// which lets the next ACTION_DOWN claim swipes again.
							lp.width = (int) (imageView.getWidth() * 0.9);
							lp.height = (int) (imageView.getHeight() * 0.9);
							 // 화면이 VIEW-H 한배 이하로 떨어지지 안도록 방지
							if (((VacronViewerLive)mActivity).getViewLayoutHeight()  <  lp.height && 
									((VacronViewerLive)mActivity).getViewLayoutWidth() <  lp.width ){
								 imageView.setLayoutParams(lp);
								 // Scrolls back by the same tenth of the midpoint that a zoom-in
								 // step adds.
								 scView.scrollBy(0,-(int) (mid.y * 0.1));
								 hScrollView.scrollBy(-(int) (mid.x * 0.1),0);
							}
							else{
								 lp.height = ((VacronViewerLive)mActivity).getViewLayoutHeight();
								 lp.width = ((VacronViewerLive)mActivity).getViewLayoutWidth();
								 imageView.setLayoutParams(lp);
							}
						}
						else{
							RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
							lp.width = (int) (surfaceView.getWidth() * 0.9);
							lp.height = (int) (surfaceView.getHeight() * 0.9);
							 // 화면이 VIEW-H 한배 이하로 떨어지지 안도록 방지
							if (((VacronViewerLive)mActivity).getViewLayoutHeight()  <  lp.height && 
									((VacronViewerLive)mActivity).getViewLayoutWidth() <  lp.width ){
								surfaceView.setLayoutParams(lp);
								scView.scrollBy(0,-(int) (mid.y * 0.1));
								hScrollView.scrollBy(-(int) (mid.x * 0.1),0);
							}
							else{
								lp.height = ((VacronViewerLive)mActivity).getViewLayoutHeight();
								lp.width = ((VacronViewerLive)mActivity).getViewLayoutWidth();
								surfaceView.setLayoutParams(lp);
							}
						}
						lastDistance = currentDistance;
			    	}	
				}
			}
			else{
				// A one-finger move marks the gesture as a possible swipe.
				move = true;
			}
			break;
		}
		// Does not consume the event, so the view's own onTouchEvent still receives it.
		return false;
	}
	
	/**
	 * Reads pointers 0 and 1, so it must only be called when at least two pointers are down, as in
	 * ACTION_POINTER_DOWN.
	 */
	private float spacing(MotionEvent event) {
	   float x = event.getX(0) - event.getX(1);
	   float y = event.getY(0) - event.getY(1);
	   return (float)Math.sqrt(x * x + y * y);
	}
	/*
	 * 중간 지점을 계산한다.
	 */
	private void midPoint(PointF point, MotionEvent event) {

	   // Writes into the given point instead of returning a new one, so the shared mid object is
	   // reused.
	   float x = event.getX(0) + event.getX(1);
	   float y = event.getY(0) + event.getY(1);
	   point.set(x / 2, y / 2);
	}
}
