/*
 * VideoView whose measured size comes only from changeVideoSize, not from layout constraints.
 */
package com.garmenix;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyNewVideoView extends VideoView 
{
	int mVideoWidth = 0;
	int mVideoHeight = 0;
	
   public MyNewVideoView(Context context, AttributeSet attrs) 
   {
      super(context, attrs);
   }
   
   public enum DisplayMode { ORIGINAL, FULL_SCREEN, ZOOM }
	DisplayMode screenMode = DisplayMode.ORIGINAL;
   
	
   public MyNewVideoView(Context context) {
	   super(context);
	      }

   public MyNewVideoView(Context context, AttributeSet attrs, int defStyle) {
	   super(context, attrs, defStyle);
	   }
	
   
	 @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
   {
      // The measure specs are ignored, so until changeVideoSize runs the view measures 0 by 0.
      setMeasuredDimension(mVideoWidth, mVideoHeight);
   }

   public void changeVideoSize(int width, int height) {
	   mVideoWidth = width;
	   mVideoHeight = height;
	  // Sets the surface buffer to the same size; requestLayout then re-runs onMeasure with the
	  // new values and invalidate redraws.
	  getHolder().setFixedSize(width, height);
      requestLayout();
      invalidate();
   }
}
