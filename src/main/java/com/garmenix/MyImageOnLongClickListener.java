/*
 * Installs long-click handlers on a numbered map of channel image views. A long press on the
 * currently selected view switches to tab 1, records that view and sets the live activity's
 * bLongClick flag. A bare SurfaceView subclass with empty surface callbacks is also nested here.
 */
package com.garmenix;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;

/**
 * 自定義OnLongClickListen
 * 長壓CH給Event
 *
 */
class MyImageOnLongClickListener
{
	Activity mActivity;
	/**
	 * Keys must run without gaps from 1 to size(); a gap makes get return null and the loop
	 * throws.
	 */
	Map<Integer,ImageView> mapImageView;
	
	public MyImageOnLongClickListener(Map<Integer,ImageView>  map, Activity act)
	{
		 this.mapImageView = map;
		 this.mActivity = act;
	}
	
	/**
	 * Written by the loop, so it ends equal to the map size.
	 */
	int index=0;
	public class mySelfSurfaceView extends SurfaceView implements SurfaceHolder.Callback
	{
		public mySelfSurfaceView(Context context, AttributeSet attributeSet) 
	    {
	      super(context, attributeSet);
	      // Clears the no-draw flag so the overridden draw is actually called for this
	      // SurfaceView.
	      setWillNotDraw(false);
	      SurfaceHolder localSurfaceHolder = getHolder();
	      localSurfaceHolder.addCallback(this);
	    }

		@Override
		public void draw(Canvas canvas) 
		{
			Log.i("TAG", "M001");
			super.draw(canvas);
			
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) 
		{
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) 
		{
		}
	    
	}
	        
	public void longClickListent()
	{
		for(int i=1; i<=mapImageView.size(); i++)
		{	
			index = i;
			mapImageView.get(i).setOnLongClickListener
			(
				new View.OnLongClickListener()
		    	{
		    	 	public boolean onLongClick(View v)
					{
						// Matches by view id against the view at the current index, so only the
						// selected channel reacts; for other views it returns false and leaves the
						// press unconsumed.
						if( mapImageView.get( VacronViewerLive.currImageViewIdx ).getId() == v.getId() )
						{
							((VacronViewerActivity)VacronViewerActivity.mainActivity).switchTab(1);
							VacronViewerLive.currImageView = (ImageView)v;
							((VacronViewerLive) mActivity).bLongClick = true;
							Log.i("@長按監聽事件@", "" + ((VacronViewerLive) mActivity).bLongClick);
							return true;
						}
						else
						{
							((VacronViewerLive) mActivity).bLongClick = false;
							return false;
						}
					}
		        }
	         ) ;
		}		
			
	}
	
}
