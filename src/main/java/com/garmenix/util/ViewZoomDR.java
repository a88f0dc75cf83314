/*
 * Turns touches on a video SurfaceView, an ImageView, or a RelativeLayout that holds a monitor
 * view into pinch zoom and left/right swipe navigation for the playback activity. ACTION_DOWN
 * re-reads the target's size. When the target is exactly the activity's layout size and one finger
 * is down, it also keeps the enclosing scroll views from intercepting. ACTION_MOVE with two or
 * more pointers resizes the target in 5% steps and scrolls both scroll views using the pinch
 * midpoint recorded at ACTION_POINTER_DOWN; any other move marks the gesture as a drag. ACTION_UP
 * turns a long enough drag into a slide only if no zoom move happened during the gesture, then
 * clears the gesture flags.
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
import com.garmenix.PlayBackDRActivity;

/**
 * The Activity given to any constructor must be a PlayBackDRActivity, because events cast it to
 * one to get layout size, screen width and channel type and to call the slide methods.
 */
public class ViewZoomDR implements View.OnTouchListener {

	Activity mActivity;	
	private ScrollView scView;
	private HorizontalScrollView hScrollView;
	
	boolean isMonitor=false;
	
	ImageView imageView = null;
	SurfaceView surfaceView = null;
	
	/**
	 * -1 means no baseline spacing yet; after that it holds the finger spacing at the last resize
	 * step.
	 */
	private float lastDistance = -1;
	private float currentDistance;
	PointF mid = new PointF();
	float oldDist = 1f;
	
	boolean isZoom=false;
	int view_Height=0;
	int view_Width=0;
	
	/**
	 * Together with isMonitor this picks the resized target: surfaceView when false, imageView
	 * when true without monitor mode, rl_mMonitor when both are true.
	 */
	boolean isImageView=false;
	
	/**
	 * Channel types at or above this value are never zoomed; their two-finger moves count as
	 * drags.
	 */
	final int IIMAGETYPE_41 = 41;
	
	/**
	 * Raw screen X at ACTION_DOWN and ACTION_UP; their difference decides the swipe direction.
	 */
	float downX = -1;
	float upX = -1;
	boolean move = false;
	
	Monitor mMonitor;
	RelativeLayout rl_mMonitor;
	/**
	 * Sizes read here are 0 if the view has not been laid out yet; onTouch reads them again on
	 * every ACTION_DOWN, so these are only starting values.
	 */
	public ViewZoomDR(Activity activity, SurfaceView sView,
			ScrollView scView, HorizontalScrollView hScrollView) {
		this.mActivity = activity;
		this.surfaceView = sView;
		this.scView = scView;
		this.hScrollView = hScrollView;
		
		view_Height = sView.getHeight();
		view_Width = sView.getWidth();
		
		isImageView = false;
		isMonitor=false;
	}
	
	public ViewZoomDR(Activity activity, ImageView iv, 
			ScrollView scView, HorizontalScrollView hScrollView) {
		this.mActivity = activity;
		
		this.imageView = iv;
		this.scView = scView;
		this.hScrollView = hScrollView;

		view_Height = iv.getHeight();
		view_Width = iv.getWidth();
		
		isImageView = true;	
		isMonitor=false;
	}
	

	/**
	 * Monitor mode: the RelativeLayout is the view that gets resized, and its size is what the
	 * ACTION_DOWN check compares with the layout size.
	 */
	public ViewZoomDR(Activity act,ImageView mImageView,ScrollView scView,HorizontalScrollView hScrollView
			,RelativeLayout mrlMonitor,Monitor mMonitor)
	{
		mActivity = act;
		this.scView = scView;
		this.hScrollView = hScrollView;
		
		view_Height = mrlMonitor.getHeight();
		view_Width = mrlMonitor.getWidth();
		
		isImageView = true;	
		isMonitor=true;
		
		this.mMonitor = mMonitor;
		rl_mMonitor = mrlMonitor;
		imageView  = mImageView;
	}
	
	
	/* 手指移动的事件 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			
			if (isImageView == true) {
				if (!isMonitor) {
					view_Height = imageView.getHeight();
					view_Width = imageView.getWidth();
				} else {
					view_Height = rl_mMonitor.getHeight();
					view_Width = rl_mMonitor.getWidth();
				}
			} else
			{
				view_Height = surfaceView.getHeight();
				view_Width = surfaceView.getWidth();
			}	
			//解决滑动冲突
			if(((PlayBackDRActivity)mActivity).getViewLayoutHeight() == view_Height 
					&& ((PlayBackDRActivity)mActivity).getViewLayoutWidth() == view_Width
					&& event.getPointerCount() == 1)
			{
				// Only when the target is unzoomed and one finger is down, so the scroll views do
				// not take the one-finger drag that ACTION_UP may turn into a slide.
				v.getParent().requestDisallowInterceptTouchEvent(true);
			}
			
			// Raw coordinates are screen based, so scrolling or resizing the view during the
			// gesture does not shift them.
			downX = event.getRawX();	
			
			break;
			
		case MotionEvent.ACTION_POINTER_DOWN:// 多点触摸
			oldDist = spacing(event);// 获取两点之间的距离
			// The midpoint is refreshed only when the second finger lands more than 10 px away;
			// otherwise the previous midpoint stays in use for the scroll offsets.
			if (oldDist > 10f) {
				midPoint(mid, event);// 获取两点之间的中点
			}
			break;
		case MotionEvent.ACTION_UP:		
			upX = event.getRawX();

			//左右滑动切换
			if(!isZoom)
			{
				// With a screen width of 1080 the threshold is 270: pressing at 500 and lifting at
				// 770 or beyond slides right, lifting at 230 or less slides left, and playback is
				// stopped before either slide.
				if(move && upX >= (downX + ((PlayBackDRActivity)mActivity).getScreenWidth()/4))
				{
					((PlayBackDRActivity)mActivity).stopVideo(true);
					((PlayBackDRActivity) mActivity).slideToRight();
				}else if(move && upX <= downX - ((PlayBackDRActivity)mActivity).getScreenWidth()/4){
					((PlayBackDRActivity)mActivity).stopVideo(true);
					((PlayBackDRActivity) mActivity).slideToLeft();
				}
			}
			
			
			
			
			// Cleared on every ACTION_UP so the next gesture starts as neither drag nor zoom.
			move = false;
			isZoom=false;

			// Hands interception back to the parents that ACTION_DOWN or a zoom move may have
			// blocked.
			v.getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:	
			if(event.getPointerCount() >=2 && ((PlayBackDRActivity) mActivity).getiChannelType()<IIMAGETYPE_41)
			{	
				isZoom=true;
				// Blocked while zooming so the scroll views do not treat the two-finger move as a
				// scroll.
				v.getParent().requestDisallowInterceptTouchEvent(true);

				float currentDistanceY = event.getX(0) - event.getX(1);
				float currentDistanceX = event.getY(0) - event.getY(1);
				
				// Straight-line spacing of pointers 0 and 1, the same value spacing() returns.
				currentDistance = (float) Math.sqrt((currentDistanceY * currentDistanceY)
						+ (currentDistanceX * currentDistanceX));
								
				// The first two-finger move only records the spacing; nothing sets lastDistance
				// back to -1, so later gestures compare against the spacing kept from the last
				// step.
				if (lastDistance < 0) {
					lastDistance = currentDistance;
				} else {
					// A grow step runs only after the spacing has grown by more than 10 px since
					// the last step; each step scales the current size by 1.05 with truncation,
					// e.g. 800x450 becomes 840x472.
					if (currentDistance - lastDistance > 10) {
						if (isImageView == true) {//放大
							if (!isMonitor) {
								RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) imageView
										.getLayoutParams();
								lps.width = (int) (imageView.getWidth() * 1.05);
								lps.height = (int) (imageView.getHeight() * 1.05);
								
								// Upper bound: if either new side exceeds three times the layout's
								// side, the params are set back to the current size so the view
								// stops growing; an 800x450 layout caps at 2400x1350.
								if(((PlayBackDRActivity)mActivity).getViewLayoutHeight() * 3 < lps.height
										|| ((PlayBackDRActivity)mActivity).getViewLayoutWidth() * 3 < lps.width)
								{
									lps.height = imageView.getHeight();
									lps.width = imageView.getWidth();
									
									imageView.setLayoutParams(lps);
								}else{

									imageView.setLayoutParams(lps);// 缩放
									
									
									// Scrolls by 8% of the midpoint, in the touched view's
									// coordinates: a midpoint of (400, 200) scrolls 32 px right
									// and 16 px down.
									scView.scrollBy(0, (int)(mid.y*0.08));
									hScrollView.scrollBy((int)(mid.x*0.08),0);
								}	
								

							}else
							{
								RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) rl_mMonitor
										.getLayoutParams();
								
								lps.width = (int) (rl_mMonitor.getWidth());
								lps.height = (int) (rl_mMonitor.getHeight());
								
								lps.width = (int) (lps.width  * 1.05);
								lps.height = (int) (lps.height * 1.05);
								
								Log.d("TAG", "lp.width = "+lps.width+"   lp.height = "+lps.height);
								
								// The same 3x cap as the other targets, with the allowed case
								// tested first.
								if(((PlayBackDRActivity)mActivity).getViewLayoutHeight()*3>=lps.height
										&& ((PlayBackDRActivity)mActivity).getViewLayoutWidth()*3>=lps.width)
								{
									rl_mMonitor.setLayoutParams(lps);// 缩放
									scView.scrollBy(0, (int)(mid.y*0.08));
									hScrollView.scrollBy((int)(mid.x*0.08), 0);
								}else
								{
									lps.height = rl_mMonitor.getHeight();
									lps.width = rl_mMonitor.getWidth();
									
									rl_mMonitor.setLayoutParams(lps);
								}
							}
						} else {
							RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) surfaceView
									.getLayoutParams();

							lps.width = (int) (surfaceView.getWidth() * 1.05);
							lps.height = (int) (surfaceView.getHeight() * 1.05);
							
							if(((PlayBackDRActivity)mActivity).getViewLayoutHeight() * 3 < lps.height
									|| ((PlayBackDRActivity)mActivity).getViewLayoutWidth() * 3 < lps.width)
							{
								lps.height = surfaceView.getHeight();
								lps.width = surfaceView.getWidth();
								
								surfaceView.setLayoutParams(lps);
							}else{
								
								surfaceView.setLayoutParams(lps);// 缩放
								
								scView.scrollBy(0, (int)(mid.y*0.08));
								hScrollView.scrollBy((int)(mid.x*0.08),0);
							}


						}
						// The baseline moves only when a step runs, so slow pinches add up until
						// they pass 10 px.
						lastDistance = currentDistance;
					} else if (lastDistance - currentDistance > 10) {//缩小
						// Shrinking mirrors growing with factor 0.95, e.g. 840x472 becomes
						// 798x448.
						if (isImageView == true) {
							if (!isMonitor) {
								RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) imageView
										.getLayoutParams();
								lps.width = (int) (imageView.getWidth() * 0.95);
								lps.height = (int) (imageView.getHeight() * 0.95);
								
								// Lower bound: once either side would reach the layout's side or
								// less, the target is set to exactly the layout size, the state
								// the ACTION_DOWN check treats as unzoomed; 820x461 in an 800x450
								// layout would become 779x437, so it snaps to 800x450.
								if(((PlayBackDRActivity)mActivity).getViewLayoutHeight() >= lps.height
										|| ((PlayBackDRActivity)mActivity).getViewLayoutWidth() >= lps.width)
								{
									lps.height = ((PlayBackDRActivity)mActivity).getViewLayoutHeight();
									lps.width = ((PlayBackDRActivity)mActivity).getViewLayoutWidth();
									
									imageView.setLayoutParams(lps);
								}else{

									imageView.setLayoutParams(lps);// 缩放
									
									
									// Scrolls back by the same 8% of the midpoint that a grow step
									// adds.
									scView.scrollBy(0, -(int)(mid.y*0.08));
									hScrollView.scrollBy(-(int)(mid.x*0.08),0);
								}
							}else 
							{
								RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) rl_mMonitor
										.getLayoutParams();
								lps.width = (int) (rl_mMonitor.getWidth() * 0.95);
								lps.height = (int) (rl_mMonitor.getHeight() * 0.95);
								
								if(((PlayBackDRActivity)mActivity).getViewLayoutHeight() >= lps.height
										|| ((PlayBackDRActivity)mActivity).getViewLayoutWidth() >= lps.width)
								{
									lps.height = ((PlayBackDRActivity)mActivity).getViewLayoutHeight();
									lps.width = ((PlayBackDRActivity)mActivity).getViewLayoutWidth();
									
									rl_mMonitor.setLayoutParams(lps);
								}else{

									rl_mMonitor.setLayoutParams(lps);// 缩放
									
									
									scView.scrollBy(0, -(int)(mid.y*0.08));
									hScrollView.scrollBy(-(int)(mid.x*0.08),0);
								}
							}	
						}else
						{
							RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) surfaceView
									.getLayoutParams();

							lps.width = (int) (surfaceView.getWidth() * 0.95);
							lps.height = (int) (surfaceView.getHeight() * 0.95);
							
							if(((PlayBackDRActivity)mActivity).getViewLayoutHeight() >= lps.height
									|| ((PlayBackDRActivity)mActivity).getViewLayoutWidth() >= lps.width)
							{
								lps.height = ((PlayBackDRActivity)mActivity).getViewLayoutHeight();
								lps.width = ((PlayBackDRActivity)mActivity).getViewLayoutWidth();
								
								surfaceView.setLayoutParams(lps);
							}else{

								surfaceView.setLayoutParams(lps);// 缩放
								
								
								scView.scrollBy(0, -(int)(mid.y*0.08));
								hScrollView.scrollBy(-(int)(mid.x*0.08),0);
							}
							
						}						

						lastDistance = currentDistance;
					}
				}
				
			}else
			{
				// Any other move marks the gesture as a drag for the swipe check at ACTION_UP.
				// That covers one finger, or two fingers on a channel type of 41 or more.
				move = true;
			}
			
			break;		
		default:
			break;
		}

		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs.
		return false;
	}
	
	/**
	 * 两点的触摸点的距离
	 */
	private float spacing(MotionEvent event) {
		// Pythagoras on pointers 0 and 1; it is only called from ACTION_POINTER_DOWN, when at
		// least two pointers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
	
	/**
	 * 取得两个触摸点的中点坐标
	 */
	private void midPoint(PointF point, MotionEvent event) {
		// Writes the average of pointers 0 and 1 into the given PointF instead of creating one, so
		// the shared mid field is reused.
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

}
