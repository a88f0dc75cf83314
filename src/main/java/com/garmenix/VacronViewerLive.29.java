package com.garmenix;

import android.app.Activity;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.garmenix.util.DRP2PDevice;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation{
	

    //IMG
    ImageView imageView6;
    ImageView imageView1;
    ImageView imageView10;
    ImageView imageView7;
	ImageView imageView4;
	ImageView imageView2;
	ImageView imageView11;
	ImageView imageView8;
	ImageView imageView5;
	ImageView imageView3;
	ImageView imageView12;
	ImageView imageView9;
	ImageView imageView15;
	ImageView imageView13;
	ImageView imageView14;
	ImageView imageView16;
	
	//Monitor
	private Monitor mMonitor1;
	private Monitor mMonitor2;
	private Monitor mMonitor3;
	private Monitor mMonitor4;
	private Monitor mMonitor5;
	private Monitor mMonitor6;
	private Monitor mMonitor7;
	private Monitor mMonitor8;
	private Monitor mMonitor9;
	private Monitor mMonitor10;
	private Monitor mMonitor11;
	private Monitor mMonitor12;
	private Monitor mMonitor13;
	private Monitor mMonitor14;
	private Monitor mMonitor15;
	private Monitor mMonitor16;
	
	RelativeLayout rl_mMonitor1;
	RelativeLayout rl_mMonitor2;
	RelativeLayout rl_mMonitor3;
	RelativeLayout rl_mMonitor4;
	RelativeLayout rl_mMonitor5;
	RelativeLayout rl_mMonitor6;
	RelativeLayout rl_mMonitor7;
	RelativeLayout rl_mMonitor8;
	RelativeLayout rl_mMonitor9;
	RelativeLayout rl_mMonitor10;
	RelativeLayout rl_mMonitor11;
	RelativeLayout rl_mMonitor12;
	RelativeLayout rl_mMonitor13;
	RelativeLayout rl_mMonitor14;
	RelativeLayout rl_mMonitor15;
	RelativeLayout rl_mMonitor16;
	
	ImageButton tbRec;
	
	//Video threads
	private GetVideoThread m_videoThread1;
	private GetVideoThread m_videoThread2;
	private GetVideoThread m_videoThread3;
	private GetVideoThread m_videoThread4;
	private GetVideoThread m_videoThread5;
	private GetVideoThread m_videoThread6;
	private GetVideoThread m_videoThread7;
	private GetVideoThread m_videoThread8;
	private GetVideoThread m_videoThread9;
	private GetVideoThread m_videoThread10;
	private GetVideoThread m_videoThread11;
	private GetVideoThread m_videoThread12;
	private GetVideoThread m_videoThread13;
	private GetVideoThread m_videoThread14;
	private GetVideoThread m_videoThread15;
	private GetVideoThread m_videoThread16;
	
	private Timer m_videoTimer1;
	private Timer m_videoTimer2;
	private Timer m_videoTimer3;
	private Timer m_videoTimer4;
	private Timer m_videoTimer5;
	private Timer m_videoTimer6;
	private Timer m_videoTimer7;
	private Timer m_videoTimer8;
	private Timer m_videoTimer9;
	private Timer m_videoTimer10;
	private Timer m_videoTimer11;
	private Timer m_videoTimer12;
	private Timer m_videoTimer13;
	private Timer m_videoTimer14;
	private Timer m_videoTimer15;
	private Timer m_videoTimer16;
	
	private TimerTask mAutoReconnectTask;
	private Timer mAutoReconnectTimer;
	
	//SurfaceView
	private SurfaceView mSurfaceView1;
	private SurfaceView mSurfaceView2;
	private SurfaceView mSurfaceView3;
	private SurfaceView mSurfaceView4;
	private SurfaceView mSurfaceView5;
	private SurfaceView mSurfaceView6;
	private SurfaceView mSurfaceView7;
	private SurfaceView mSurfaceView8;
	private SurfaceView mSurfaceView9;
	private SurfaceView mSurfaceView10;
	private SurfaceView mSurfaceView11;
	private SurfaceView mSurfaceView12;
	private SurfaceView mSurfaceView13;
	private SurfaceView mSurfaceView14;
	private SurfaceView mSurfaceView15;
	private SurfaceView mSurfaceView16;

	
	//DR
	boolean isExitDRThread = false;
	boolean isSetBitmap = true;

	private boolean HWDecoder;
	
	/**
	 * Stops recording and video for the grid. With clear true every window is torn down, its text
	 * and image wiped and the DR device maps emptied; with clear false only the video threads
	 * whose P2P link is down are stopped and the rest keep running. This blocks the caller for at
	 * least 200 ms, plus 50 ms for each thread it stops.
	 */
	public void stopVideo(boolean clear) {
		stopRecord();
	    isExitDRThread = false;  
	    
	    if(clear){
	    	//清掉所有的字
	    	for (int i=1;i<=16;i++){
				getStatusText(i).setText("");
			}
	    	
	    	// One catch covers the whole DR loop, so an exception on one device (for example a
	    	// link map with no "ISLINK" entry) skips every device after it, though the code below
	    	// still runs.
	    	try{
		    	for (Object key : VacronViewerActivity.HP_aryDRDeviceIsLink.keySet()){
		    		Map<String,String> m = (Map<String,String>) VacronViewerActivity.HP_aryDRDeviceIsLink.get(key);
		    		if(m.get("ISLINK").equals("Y")){
		    			// A device can occupy several windows, so every window entry is scanned
		    			// and each one bound to this did is closed.
		    			for (Object winKey : VacronViewerActivity.HP_aryDRDeviceWin.keySet()){
		    				int no = (Integer) winKey;
		    				DRP2PDevice de = (DRP2PDevice) VacronViewerActivity.HP_aryDRDeviceWin.get(winKey);
		    				if(key.equals(de.did)){
		    					// Windows with no monitor or layout attached are skipped and get
		    					// no unRegMonitor or closeStream call.
		    					if(de.mMonitor!=null && de.mRLMonitor!=null){
		    						final Monitor mMonitor = de.mMonitor;
		    						final RelativeLayout  mRLMonitor = de.mRLMonitor;
				    				int ch = de.channel;    				
				    				
				    				// The hide runs later on the UI thread, while the stream
				    				// teardown below runs now on the calling thread.
				    				runOnUiThread(new Runnable() {	
				    					@Override
				    					public void run() {
				    		        		mRLMonitor.setVisibility(View.GONE);
				    		        		mMonitor.setVisibility(View.GONE);
				    					}            	
				    		        });
				    				//清畫面
				    				unRegMonitor(de.did, de.channel, mMonitor);
				    				closeStream(de.did,String.valueOf(de.channel));
				    				clearMonitor(mMonitor);
		    					}
		    				}
		    			}
		    		}
		    	}
	    	}catch (Exception e) {
	    		Log.d("TAG","DR closeStream err");
			}
	    	
	    	
	    	// The window and channel maps are only emptied after the loop above has used them to
	    	// find the open streams; clearing them first would leave those streams open.
	    	VacronViewerActivity.HP_aryDRDeviceWin.clear();
	    	VacronViewerActivity.HP_aryDRDeviceCH.clear();
	    	
			// All 16 layouts and monitors are hidden and cleared, including those that were never
			// bound to a DR device.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					rl_mMonitor1.setVisibility(View.GONE);
					rl_mMonitor2.setVisibility(View.GONE);
					rl_mMonitor3.setVisibility(View.GONE);
					rl_mMonitor4.setVisibility(View.GONE);
					rl_mMonitor5.setVisibility(View.GONE);
					rl_mMonitor6.setVisibility(View.GONE);
					rl_mMonitor7.setVisibility(View.GONE);
					rl_mMonitor8.setVisibility(View.GONE);
					rl_mMonitor9.setVisibility(View.GONE);
					rl_mMonitor10.setVisibility(View.GONE);
					rl_mMonitor11.setVisibility(View.GONE);
					rl_mMonitor12.setVisibility(View.GONE);
					rl_mMonitor13.setVisibility(View.GONE);
					rl_mMonitor14.setVisibility(View.GONE);
					rl_mMonitor15.setVisibility(View.GONE);
					rl_mMonitor16.setVisibility(View.GONE);
					
					mMonitor1.setVisibility(View.GONE);
					mMonitor2.setVisibility(View.GONE);
					mMonitor3.setVisibility(View.GONE);
					mMonitor4.setVisibility(View.GONE);
					mMonitor5.setVisibility(View.GONE);
					mMonitor6.setVisibility(View.GONE);
					mMonitor7.setVisibility(View.GONE);
					mMonitor8.setVisibility(View.GONE);
					mMonitor9.setVisibility(View.GONE);
					mMonitor10.setVisibility(View.GONE);
					mMonitor11.setVisibility(View.GONE);
					mMonitor12.setVisibility(View.GONE);
					mMonitor13.setVisibility(View.GONE);
					mMonitor14.setVisibility(View.GONE);
					mMonitor15.setVisibility(View.GONE);
					mMonitor16.setVisibility(View.GONE);
					
					mMonitor1.clearDraw(true);
					mMonitor2.clearDraw(true);
					mMonitor3.clearDraw(true);
					mMonitor4.clearDraw(true);
					mMonitor5.clearDraw(true);
					mMonitor6.clearDraw(true);
					mMonitor7.clearDraw(true);
					mMonitor8.clearDraw(true);
					mMonitor9.clearDraw(true);
					mMonitor10.clearDraw(true);
					mMonitor11.clearDraw(true);
					mMonitor12.clearDraw(true);
					mMonitor13.clearDraw(true);
					mMonitor14.clearDraw(true);
					mMonitor15.clearDraw(true);
					mMonitor16.clearDraw(true);
				}
			});
			
			Log.i("clear", "clear image !");
			
			// isSetBitmap is false for about one second after a clear and is set back to true even
			// if the sleep is interrupted, so it never stays false.
			isSetBitmap = false;
			new Thread() {
				public void run() {
					try {
						sleep(1000);
						isSetBitmap = true;
					} catch (InterruptedException e) {
						e.printStackTrace();
						isSetBitmap = true;
					}
					;
				}
			}.start();
	    }
	    
	    
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(VacronViewerLive.this.tbRec != null)
						VacronViewerLive.this.tbRec.setSelected(false);
				}
			});

			// The auto reconnect timer is cancelled and dropped before any video thread is
			// stopped.
			if(mAutoReconnectTimer != null){
				mAutoReconnectTimer.cancel();
				mAutoReconnectTimer = null;
			}
			// A thread is stopped when clear is set or when its P2P link is down; a connected
			// thread survives a non-clearing stop.
			if (m_videoThread1 != null && (clear || !m_videoThread1.isP2PConnect())) {
				// The running flag is dropped first and the thread gets 50 ms to see it before
				// cancel() is called and the field is nulled.
				m_videoThread1.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread1.cancel();
				m_videoThread1 = null;

			}

			// A timer is cancelled only when its thread was stopped or never existed, so a
			// surviving connected thread keeps its timer. The same pair of steps repeats for
			// windows 2 to 16.
			if (m_videoTimer1 != null && m_videoThread1 == null) {
				m_videoTimer1.cancel();
				m_videoTimer1 = null;
			}
			if (m_videoThread2 != null && (clear || !m_videoThread2.isP2PConnect())) {
				m_videoThread2.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread2.cancel();
				m_videoThread2 = null;

			}
			if (m_videoTimer2 != null && m_videoThread2 == null) {
				m_videoTimer2.cancel();
				m_videoTimer2 = null;
			}
			if (m_videoThread3 != null && (clear || !m_videoThread3.isP2PConnect())) {
				m_videoThread3.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread3.cancel();
				m_videoThread3 = null;

			}
			if (m_videoTimer3 != null && m_videoThread3 == null) {
				m_videoTimer3.cancel();
				m_videoTimer3 = null;
			}
			if (m_videoThread4 != null && (clear || !m_videoThread4.isP2PConnect())) {
				m_videoThread4.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread4.cancel();
				m_videoThread4 = null;

			}
			if (m_videoTimer4 != null && m_videoThread4 == null) {
				m_videoTimer4.cancel();
				m_videoTimer4 = null;
			}
			if (m_videoThread5 != null && (clear || !m_videoThread5.isP2PConnect())) {
				m_videoThread5.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread5.cancel();
				m_videoThread5 = null;

			}
			if (m_videoTimer5 != null && m_videoThread5 == null) {
				m_videoTimer5.cancel();
				m_videoTimer5 = null;
			}
			if (m_videoThread6 != null && (clear || !m_videoThread6.isP2PConnect())) {
				m_videoThread6.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread6.cancel();
				m_videoThread6 = null;

			}
			if (m_videoTimer6 != null && m_videoThread6 == null) {
				m_videoTimer6.cancel();
				m_videoTimer6 = null;
			}
			
			
			
			if (m_videoThread7 != null && (clear || !m_videoThread7.isP2PConnect())) {
				m_videoThread7.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
								
				m_videoThread7.cancel();
				m_videoThread7 = null;
			}
			if (m_videoTimer7 != null && m_videoThread7 == null) {
				m_videoTimer7.cancel();
				m_videoTimer7 = null;
			}
			if (m_videoThread8 != null && (clear || !m_videoThread8.isP2PConnect())) {
				m_videoThread8.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
								
				m_videoThread8.cancel();
				m_videoThread8 = null;
			}
			if (m_videoTimer8 != null && m_videoThread8 == null) {
				m_videoTimer8.cancel();
				m_videoTimer8 = null;
			}
			if (m_videoThread9 != null && (clear || !m_videoThread9.isP2PConnect())) {
				m_videoThread9.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
								
				m_videoThread9.cancel();
				m_videoThread9 = null;
			}
			if (m_videoTimer9 != null && m_videoThread9 == null) {
				m_videoTimer9.cancel();
				m_videoTimer9 = null;
			}
			// The reconnect task is cancelled here, between windows 9 and 10, separately from the
			// reconnect timer cancelled above.
			if(mAutoReconnectTask != null){
				mAutoReconnectTask.cancel();
				mAutoReconnectTask = null;
			}
			
			
			if (m_videoThread10 != null && (clear || !m_videoThread10.isP2PConnect())) {
				m_videoThread10.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
								
				m_videoThread10.cancel();
				m_videoThread10 = null;

			}

			if (m_videoTimer10 != null && m_videoThread10 == null) {
				m_videoTimer10.cancel();
				m_videoTimer10 = null;
			}
			if (m_videoThread11 != null && (clear || !m_videoThread11.isP2PConnect())) {
				m_videoThread11.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
								
				m_videoThread11.cancel();
				m_videoThread11 = null;

			}
			if (m_videoTimer11 != null && m_videoThread11 == null) {
				m_videoTimer11.cancel();
				m_videoTimer11 = null;
			}
			if (m_videoThread12 != null && (clear || !m_videoThread12.isP2PConnect())) {
				m_videoThread12.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
								
				m_videoThread12.cancel();
				m_videoThread12 = null;

			}
			if (m_videoTimer12 != null && m_videoThread12 == null) {
				m_videoTimer12.cancel();
				m_videoTimer12 = null;
			}
			if (m_videoThread13 != null && (clear || !m_videoThread13.isP2PConnect())) {
				m_videoThread13.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread13.cancel();
				m_videoThread13 = null;

			}
			if (m_videoTimer13 != null && m_videoThread13 == null) {
				m_videoTimer13.cancel();
				m_videoTimer13 = null;
			}
			if (m_videoThread14 != null && (clear || !m_videoThread14.isP2PConnect())) {
				m_videoThread14.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread14.cancel();
				m_videoThread14 = null;

			}
			if (m_videoTimer14 != null && m_videoThread14 == null) {
				m_videoTimer14.cancel();
				m_videoTimer14 = null;
			}
			if (m_videoThread15 != null && (clear || !m_videoThread15.isP2PConnect())) {
				m_videoThread15.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread15.cancel();
				m_videoThread15 = null;

			}
			if (m_videoTimer15 != null && m_videoThread15 == null) {
				m_videoTimer15.cancel();
				m_videoTimer15 = null;
			}
			if (m_videoThread16 != null && (clear || !m_videoThread16.isP2PConnect())) {
				m_videoThread16.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread16.cancel();
				m_videoThread16 = null;

			}
			if (m_videoTimer16 != null && m_videoThread16 == null) {
				m_videoTimer16.cancel();
				m_videoTimer16 = null;
			}
			
			
			// Images are only wiped on a full clear; after a partial stop the last frames stay on
			// screen.
			if(clear){
				imageView1.setImageBitmap(null);
				imageView2.setImageBitmap(null);
				imageView3.setImageBitmap(null);
				imageView4.setImageBitmap(null);
				imageView5.setImageBitmap(null);
				imageView6.setImageBitmap(null);
				imageView7.setImageBitmap(null);
				imageView8.setImageBitmap(null);
				imageView9.setImageBitmap(null);
				imageView10.setImageBitmap(null);
				imageView11.setImageBitmap(null);
				imageView12.setImageBitmap(null);
				imageView13.setImageBitmap(null);
				imageView14.setImageBitmap(null);
				imageView15.setImageBitmap(null);
				imageView16.setImageBitmap(null);
				// With hardware decoding the frames go to the SurfaceViews, so a black background
				// is set on them in place of clearing a bitmap.
				if(HWDecoder){
					mSurfaceView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView4.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView5.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView6.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView7.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView8.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView9.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView10.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView11.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView12.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView13.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView14.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView15.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView16.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
				}
				
			}
			 // A fixed 200 ms pause ends every call, whether or not anything was stopped.
			 try {
					Thread.sleep(200);
					} catch (InterruptedException e) {
					e.printStackTrace();
					} 			
			
			
		} catch (Exception ex) {
			Log.i("stopVideo", "重新連線錯誤" + ex.getMessage());
		}		
				
	}
	
	
	/**
	 * Blocks the calling thread for 10 seconds and then drops the bitmap of all 16 image views. If
	 * the sleep is interrupted no image is cleared.
	 */
	void clearImageBitmap(){
		try {
			Thread.sleep(10*1000);
			
			imageView1.setImageBitmap(null);
			imageView2.setImageBitmap(null);
			imageView3.setImageBitmap(null);
			imageView4.setImageBitmap(null);
			imageView5.setImageBitmap(null);
			imageView6.setImageBitmap(null);
			imageView7.setImageBitmap(null);
			imageView8.setImageBitmap(null);
			imageView9.setImageBitmap(null);
			imageView10.setImageBitmap(null);
			imageView11.setImageBitmap(null);
			imageView12.setImageBitmap(null);
			imageView13.setImageBitmap(null);
			imageView14.setImageBitmap(null);
			imageView15.setImageBitmap(null);
			imageView16.setImageBitmap(null);
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	

	}
	
	
}
