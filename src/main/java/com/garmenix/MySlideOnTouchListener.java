/*
 * Detects horizontal swipes on a view: a drag of at least a quarter of the live activity's screen
 * width stops the video and slides right or left.
 */
package com.garmenix;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

class MySlideOnTouchListener  implements View.OnTouchListener
{
	Activity mActivity;
	
	public MySlideOnTouchListener(Activity act)
	{
		 this.mActivity = act;
	}
	//判斷滑動.
    float downX=-1, upX=-1;
    /**
     * Set by any move event and cleared on release, so a tap without movement never counts as a
     * swipe.
     */
    boolean move=false;
    
  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
  	switch (event.getAction() & MotionEvent.ACTION_MASK)
  	{
	  	case MotionEvent.ACTION_DOWN:
		{
	    	 downX = event.getRawX();

			break;
		}
	       
	    case MotionEvent.ACTION_MOVE:
	    {
	   		move = true;
			break;
		}
    
		case MotionEvent.ACTION_UP:
		{
	     	upX = event.getRawX();
	     	// With mScreenWidth 1080 the threshold is 270: a press at 100 released at 400 slides
	     	// right, and a press at 700 released at 400 slides left.
	     	if(move && upX >= downX + ((VacronViewerLive) mActivity).mScreenWidth/4)
	     	{
	    		 ((VacronViewerLive) mActivity).stopVideo(true);
	     		((VacronViewerLive) mActivity).slideToRight();
	     	}
	     	else if(move && upX <= downX - ((VacronViewerLive) mActivity).mScreenWidth/4)
	     	{
	    		 ((VacronViewerLive) mActivity).stopVideo(true);
	     		((VacronViewerLive) mActivity).slideToLeft();
	     	}
	     	move=false;
	        break;
	    }
	} 
	// Returns false so the view and other handlers still receive every event.
	return false;
	}																		   
}
