/*
 * Click handler that switches the main activity to tab 1 and records the clicked view as the live
 * screen's current image view.
 */
package com.garmenix;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/**
 * 自定義OnClick
 *
 */
class MyChannelOnClick implements android.view.View.OnClickListener
{
	Activity mActivity;
    public MyChannelOnClick(Activity act) {
		 mActivity = act;
	}
    
	@Override
    public void onClick(View v) 
    {
    	((VacronViewerActivity)VacronViewerActivity.mainActivity).switchTab(1);
		
		VacronViewerLive.currImageView = (ImageView)v;
    }																		   
}
