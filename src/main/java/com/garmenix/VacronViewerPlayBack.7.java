package com.garmenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garmenix.util.Util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VacronViewerPlayBack extends Activity
{
private SurfaceView mSurfaceView=null;
private LinearLayout ll01=null;
private ImageView imageView1=null;

private ImageView iv01=null,iv02=null,iv03=null,iv04=null;
// the following fields are for nine-window playback
private ImageView iv21=null,iv22=null,iv23=null,iv24=null,iv25=null;
private ImageView iv26=null,iv27=null,iv28=null,iv29=null;

private String isPush="";

private boolean canHWDecode=false;

private MediaDecoder mDecoder=null;

//flag for 3G remote playback
private boolean is3GPlayBack=false;

private ImageView currImageView=null;
private int currImageViewIdx=0;


// convert progressbar value to the time
private String progressToTime(String startPlayTime,String endPlayTime,int progress)
{
    // Stays empty unless every step in the try block succeeds.
    String timeStr=new String("");
//  0-100
    SimpleDateFormat sdf=new SimpleDateFormat();
    sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
    try
    {
        Date D1=sdf.parse(endPlayTime);
        Date D2=sdf.parse(startPlayTime);

        Calendar cl_1 = Calendar.getInstance();
        cl_1.setTime(D1);
        Date startTime_1=cl_1.getTime(); 

        Calendar cl_2 = Calendar.getInstance();
        cl_2.setTime(D2);
        Date startTime_2=cl_2.getTime(); 

        long l=startTime_1.getTime()-startTime_2.getTime();

        // Integer division runs left to right, so the result is truncated to whole seconds and
        // Math.round has nothing to round. Example: a 3600000 ms span at progress 25 gives
        // 3600000*25/100/1000 = 900 s.
        int diff=Math.round(l*progress/100/1000);

        // The start time is parsed again so the seconds offset is added to a fresh calendar.
        Date D3=sdf.parse(startPlayTime);
        Calendar cl3 = Calendar.getInstance();
        cl3.setTime(D3);
        cl3.add(Calendar.SECOND,diff);

        Date startTime_3=cl3.getTime(); 
        timeStr=new String(sdf.format(startTime_3));
    }
    catch(Exception e)
    {
    }
    // Returns an empty string when either time fails to parse, so callers must accept "" as a
    // result.
    return(timeStr);
}

// calculate the progress according to the date time
private int timeToProgress(String startPlayTime,String endPlayTime,String currPlayTime) 
{
    int progress=0;
    SimpleDateFormat sdf=new SimpleDateFormat();
    sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
    try
    {
        Date D1=sdf.parse(startPlayTime);
        Date D2=sdf.parse(endPlayTime);
        Date D3=sdf.parse(currPlayTime);

        Calendar cl_1 = Calendar.getInstance();
        cl_1.setTime(D1);
        Date startTime_1=cl_1.getTime(); 

        Calendar cl_2 = Calendar.getInstance();
        cl_2.setTime(D2);
        Date startTime_2=cl_2.getTime(); 

        Calendar cl_3 = Calendar.getInstance();
        cl_3.setTime(D3);
        Date startTime_3=cl_3.getTime(); 

        long l=startTime_2.getTime()-startTime_1.getTime();
        
        // The float cast keeps the fraction before scaling to percent. Example: start 10:00:00,
        // end 11:00:00, current 10:15:00 gives 900000/3600000*100 = 25.
        progress=Math.round(((float)(startTime_3.getTime()-startTime_1.getTime()))/l*100);
    }
    catch(Exception e)
    {
    }
    // Stays 0 when any of the three strings fails to parse against the pattern above.
    return(progress);
}

//Push return to monitoring interfaces 
@Override
protected void onDestroy() 
{
    stopVideo("");
    // Only a launch with isPush set to "Y" returns to the monitoring screen.
    if(isPush!=null && isPush.equals("Y"))
    {
    	boolean isExists=Util.CheckActivityExist(this,"com.garmenix","VacronViewerActivity");
    	if(isExists)
        {
        	try
        	{
		    	// Any exception from finishing the running monitoring activity is swallowed, so an
		    	// already finished instance does not block the restart below.
		    	VacronViewerActivity.mainActivity.finish();
        	}
        	catch(Exception e)
        	{
        	}
        	
        	try
        	{
        		// The short pause gives the finished activity time to close before a new one is
        		// started.
        		Thread.sleep(250);
        	}
        	catch(Exception e)
        	{
        	}
        	
        }
           
        // Although named as a stop-service intent, this starts VacronViewerActivity with ISPUSH
        // set to "Y".
        Intent stopServiceIntent=new Intent(this,VacronViewerActivity.class);
        
        stopServiceIntent.putExtra("ISPUSH","Y");
        startActivity(stopServiceIntent);       
    }
    
    // The decoder is released after playback is stopped, then cleared so later calls see null.
    if(mDecoder != null)
    {
    	mDecoder.release();
    }
    
    mDecoder=null;
    
  
    super.onDestroy();       
}

public void setPlayBackFlag(boolean flag)
{
	this.is3GPlayBack=flag;
}

public boolean getPlayBackFlag()
{
	return(this.is3GPlayBack);
}

private void checkOSCanHWDecode()
{
	// devices with SDK version 16 or later and a large enough screen use hardware decoding
	WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);  
	Display display = wm.getDefaultDisplay();  

	int ScreenWidth=display.getWidth();
	int ScreenHeight=display.getHeight();
	Log.i("TAG","Screen width:"+ScreenWidth);
	Log.i("TAG","Screen height:"+ScreenHeight);
	Log.i("TAG","SDK:"+android.os.Build.VERSION.SDK_INT);
	
	// Hardware decoding needs SDK 16 or later and both screen sides above 485 pixels. Otherwise
	// canHWDecode stays false and the layout is left as it is.
	if(android.os.Build.VERSION.SDK_INT >= 16 && ScreenWidth > 485 && ScreenHeight > 485)
	{
		canHWDecode=true;
		// The surface callbacks are empty, so nothing here reacts to surface creation or
		// destruction.
		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
		SurfaceHolder mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(new SurfaceHolder.Callback()
		{
		@Override
	    public void surfaceChanged(SurfaceHolder holder, int format,int width, int height) 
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
		});
		
		// ll01 takes the whole area, while imageView1 is reduced to 0 by 0 with no weight, which
		// hides it.
		LinearLayout.LayoutParams ll02Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout.LayoutParams ll03Params = new LinearLayout.LayoutParams(0,0);
	    
		ll02Params.weight=1.2F;
		ll03Params.weight=0.0F;
			
		ll01.setLayoutParams(ll02Params);
		imageView1.setLayoutParams(ll03Params);
	}
	else
	{
		canHWDecode=false;
		return;
	}
}

//highlight the current ImageView in the 4-window or 9-window layout which is about to play video
private void setCurrImageView(int idx)
{
    // Indices below 10 belong to the four-window layout, and 10 or more to the nine-window layout.
    // Only the frames of the matching layout are reset.
    if(idx<10)
    {
        iv01.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
        iv02.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
        iv03.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
        iv04.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
    }
    else
    {
        // nine-window playback
        iv21.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
        iv22.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
        iv23.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
        iv24.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
        iv25.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
        iv26.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
        iv27.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
        iv28.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
        iv29.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background));
    }
    // currImageView must already be set to the chosen view before this call, because only that
    // view gets the highlight.
    currImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight));
    currImageViewIdx=idx;
} 

private void singleTofourWindowNormal()
{ 
	LinearLayout.LayoutParams ll02Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	// Equal weights split the row evenly among the four views.
	ll02Params.weight=1.0F;
	
	iv01.setLayoutParams(ll02Params);
	iv02.setLayoutParams(ll02Params);
	iv03.setLayoutParams(ll02Params);
	iv04.setLayoutParams(ll02Params);
}

private void singleTofourWindowHidden()
{
	// A zero size with zero weight hides the views while keeping them in the layout.
	LinearLayout.LayoutParams ll02Params = new LinearLayout.LayoutParams(0,0);
	ll02Params.weight=0.0F;
	
	iv01.setLayoutParams(ll02Params);
	iv02.setLayoutParams(ll02Params);
	iv03.setLayoutParams(ll02Params);
	iv04.setLayoutParams(ll02Params);
}

private void singleTonineWindowNormal()
{ 
	LinearLayout.LayoutParams ll02Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	// Equal weights split the space evenly among the nine views.
	ll02Params.weight=1.0F;
	
	iv21.setLayoutParams(ll02Params);
	iv22.setLayoutParams(ll02Params);
	iv23.setLayoutParams(ll02Params);
	iv24.setLayoutParams(ll02Params);
    iv25.setLayoutParams(ll02Params);
    iv26.setLayoutParams(ll02Params);
    iv27.setLayoutParams(ll02Params);
    iv28.setLayoutParams(ll02Params);
    iv29.setLayoutParams(ll02Params);
}

private void singleTonineWindowHidden()
{
	// Same hiding rule as the four-window case, applied to the nine-window views.
	LinearLayout.LayoutParams ll02Params = new LinearLayout.LayoutParams(0,0);
	ll02Params.weight=0.0F;
	
    iv21.setLayoutParams(ll02Params);
	iv22.setLayoutParams(ll02Params);
	iv23.setLayoutParams(ll02Params);
	iv24.setLayoutParams(ll02Params);
    iv25.setLayoutParams(ll02Params);
    iv26.setLayoutParams(ll02Params);
    iv27.setLayoutParams(ll02Params);
    iv28.setLayoutParams(ll02Params);
    iv29.setLayoutParams(ll02Params);
}
}
