package com.garmenix;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class VacronViewerPlayBack extends Activity {

	private boolean canHWDecode = false;
	private String deviceType = "";
	private GetDXDVRPlayBackThread m_videoThread = null;
	private GetNVRPlayBackThread m_NVRvideoThread = null;
	private GetNVRPlayBackThread[] m_NVRvideoThreadFourWindow =  new GetNVRPlayBackThread[4];
	private GetNVRPlayBackThread[] m_NVRvideoThreadNineWindow =  new GetNVRPlayBackThread[9];
	private GetWINNVRPlayBackThread mWINNVRvideoThread = null;
	
	private LinearLayout ll02 = null;
	private LinearLayout ll03 = null;
	private LinearLayout llWFour01 = null;
	private LinearLayout llWFour02 = null;
	private LinearLayout llW01 = null;
	private LinearLayout llW02 = null;
	private LinearLayout llW03 = null;
	private LinearLayout llW04 = null;
	private LinearLayout llW91 = null;
	private LinearLayout llW92 = null;
	private LinearLayout llW93 = null;
	private LinearLayout llW94 = null;
	private LinearLayout llW81 = null;
	private LinearLayout llW82 = null;
	private LinearLayout llWNine81 = null;
	private LinearLayout llWNine82 = null;

	
	private ImageButton ibtnAction = null;  
	private SeekBar seekbar = null;
	
	private ProgressBar probar = null;
	private TextView tvTotalTime = null;
	
	private LinearLayout llplayAction=null;
	private LinearLayout llplayBack03=null;

	private TextView RecordListAlarmMsg = null;

	private String playBack_StartTime = "";
	private String playBack_EndTime = "";
	private String btnStatus = "P";
	private String currPlayTime = "";
	private String remotePlayBack = "N";

	private String VehicleType = "";   //"1" = WIN NVR

	private boolean isTouchSeekBar = false;

	private String IsFourWindow = "N";
	private String IsNineWindow = "N";
	private String TZ = "";  //time zone offset in minutes

	private boolean isSingle = false;  //단일 채널용
	private String singleIV = "";	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setConfigurationChanged();
	}

	private void setConfigurationChanged() {
		Configuration config = getResources().getConfiguration();

		// In landscape all controls are hidden and the non-video layouts collapse to 0x0 so the
		// video fills the screen; portrait reverses each change below.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			llplayAction.setVisibility(View.GONE);
			seekbar.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			llplayBack03.setVisibility(View.GONE);
			RecordListAlarmMsg.setVisibility(View.GONE);

			// Single-window hardware decode: ll02 and ll03 are collapsed in landscape and restored
			// with weight 1.5 in portrait.
			if(canHWDecode && !IsFourWindow.equalsIgnoreCase("Y") && !IsNineWindow.equalsIgnoreCase("Y")){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
				ll02.setLayoutParams(params);
				ll03.setLayoutParams(params);
			}
			
			if (IsFourWindow.equalsIgnoreCase("Y")){

				// Single-channel mode in a four-window grid: only the row with the selected window
				// keeps its space. Windows "1" and "2" are in llWFour01; others are in llWFour02.
				if(isSingle){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);  //가로, 세로 크기 변경
					LinearLayout.LayoutParams singleParams = new LinearLayout.LayoutParams(-1, -1);
					singleParams.weight = 1.0f;

					llW01.setLayoutParams(params);
					llW02.setLayoutParams(params);
					llW03.setLayoutParams(params);
					llW04.setLayoutParams(params);
					// These two rows are set here and then set again by the singleIV branch; the
					// branch result is what remains.
					llWFour01.setLayoutParams(params);
					llWFour02.setLayoutParams(singleParams);
					if(singleIV.equals("1") || singleIV.equals("2")){
						llWFour01.setLayoutParams(singleParams);
						llWFour02.setLayoutParams(params);
					}else{
						llWFour01.setLayoutParams(params);
						llWFour02.setLayoutParams(singleParams);
					}
				}else{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);  //가로, 세로 크기 변경
					// Hardware decode uses the llW9x containers for the four-window grid; software
					// decode uses llW0x.
					if(canHWDecode){
						llW91.setLayoutParams(params);
						llW92.setLayoutParams(params);
						llW93.setLayoutParams(params);
						llW94.setLayoutParams(params);
					}else{
						llW01.setLayoutParams(params);
						llW02.setLayoutParams(params);
						llW03.setLayoutParams(params);
						llW04.setLayoutParams(params);
					}
				}

			}

			if(IsNineWindow.equalsIgnoreCase("Y")){
				if(isSingle){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);  //가로, 세로 크기 변경
					params.weight = 0.0f;

					llWNine81.setLayoutParams(params);
					llWNine82.setLayoutParams(params);
				}else{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);  //가로, 세로 크기 변경
					// Hardware decode uses llW81/llW82 for the nine-window grid; software decode
					// uses llWNine81/llWNine82.
					if(canHWDecode){
						llW81.setLayoutParams(params);
						llW82.setLayoutParams(params);
					}else{
						llWNine81.setLayoutParams(params);
						llWNine82.setLayoutParams(params);
					}
				}
			}
		} 
		else if(config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			llplayAction.setVisibility(View.VISIBLE);
			// Remote playback shows a seekable bar; otherwise a read-only progress bar is shown
			// and the total time is hidden.
			if (remotePlayBack.equals("Y")){
				seekbar.setVisibility(View.VISIBLE);
				probar.setVisibility(View.GONE);
				RecordListAlarmMsg.setVisibility(View.VISIBLE);
			}
			else{
				seekbar.setVisibility(View.GONE);
				probar.setVisibility(View.VISIBLE);
				tvTotalTime.setVisibility(View.GONE);
				RecordListAlarmMsg.setVisibility(View.GONE);
			}
			llplayBack03.setVisibility(View.VISIBLE);

			if(canHWDecode && !IsFourWindow.equalsIgnoreCase("Y") && !IsNineWindow.equalsIgnoreCase("Y")){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);  //가로, 세로 크기 변경
				params.weight = 1.5f;
				ll02.setLayoutParams(params);
				ll03.setLayoutParams(params);
			}

			if (IsFourWindow.equalsIgnoreCase("Y")){
				if(isSingle){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);  //가로, 세로 크기 변경
					params.weight = 2.0f;

					if(singleIV.equals("1") || singleIV.equals("2")){
						llW01.setLayoutParams(params);
						llW02.setLayoutParams(params);
					}else{
						llW03.setLayoutParams(params);
						llW04.setLayoutParams(params);
					}
				}else{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);  //가로, 세로 크기 변경
					params.weight = 1.4f;
					if(canHWDecode){
						llW91.setLayoutParams(params);
						llW92.setLayoutParams(params);
						llW93.setLayoutParams(params);
						llW94.setLayoutParams(params);
					}else{
						llW01.setLayoutParams(params);
						llW02.setLayoutParams(params);
						llW03.setLayoutParams(params);
						llW04.setLayoutParams(params);
					}
				}

			}

			if(IsNineWindow.equalsIgnoreCase("Y")){
				if(isSingle){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);  //가로, 세로 크기 변경
					params.weight = 2.0f;				

					llWNine81.setLayoutParams(params);	
					llWNine82.setLayoutParams(params);
				}else{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);  //가로, 세로 크기 변경
					params.weight = 1.2f;
					if(canHWDecode){
						llW81.setLayoutParams(params);
						llW82.setLayoutParams(params);
					}else{
						llWNine81.setLayoutParams(params);	
						llWNine82.setLayoutParams(params);
					}
				}
			}

		}

	}

	private void buttonSetting(){
		ibtnAction.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {

				// "P" means playing: a tap pauses or stops the stream and shows the play icon. "S"
				// means stopped: a tap resumes and shows the stop icon.
				if (btnStatus.equals("P")){
					btnStatus = "S";
					ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
					setProcessStatus("4");

					if(deviceType.equals("4")){
						if(IsFourWindow.equalsIgnoreCase("Y")){
							for(int k = 0; k<4; k++){
								if(m_NVRvideoThreadFourWindow[k] != null)
									m_NVRvideoThreadFourWindow[k].setPause();
							}
						}
						else if(IsNineWindow.equalsIgnoreCase("Y")){
							for(int k = 0; k<9; k++){
								if(m_NVRvideoThreadNineWindow[k] != null)
									m_NVRvideoThreadNineWindow[k].setPause();
							}
						}
						else {
							// Assumes single-window NVR playback has already created
							// m_NVRvideoThread; a null here throws.
							m_NVRvideoThread.setPause();
						}
					}
					else if(deviceType.equals("6") && VehicleType.equals("1")){
						// Assumes the WIN NVR thread exists; a null here throws, unlike the
						// null-checked resume path.
						mWINNVRvideoThread.setPause();
					}
					else{
						// Other device types have no pause, so pausing stops the stream outright
						// and resuming must call playBack() again.
						stopVideo("");
					}
				}
				else{
					btnStatus = "P";

					if (deviceType.equals("9")) {
						SimpleDateFormat sdf = new SimpleDateFormat();
						sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
						sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
						try {
							Calendar cal = Calendar.getInstance();

							// Device type "9" times are read as the first 19 chars of an ISO-like
							// string ("yyyy-MM-dd" + char 10 skipped + "HH:mm:ss"), so any string
							// shorter than 19 throws and the catch leaves the display unchanged.
							cal.setTimeInMillis(sdf.parse(currPlayTime.substring(0, 10) + " " + currPlayTime.substring(11, 19)).getTime());
							// TZ holds minutes; e.g. TZ "540" turns 01:00:00 UTC into 10:00:00. A
							// non-numeric or empty TZ throws NumberFormatException, which the
							// catch swallows.
							cal.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String StartTime = sdf.format(cal.getTime());

							Calendar cal2 = Calendar.getInstance();
							cal2.setTimeInMillis(sdf.parse(playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19)).getTime());
							cal2.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String EndTime = sdf.format(cal2.getTime());

							setTotalTime(StartTime,EndTime);
							// Progress is computed from the raw UTC start and end, not the
							// TZ-shifted strings, so the bar position is independent of TZ.
							seekbar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19)
									, playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19), currPlayTime));
							probar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19)
									, playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19), currPlayTime));
						} catch (Exception e) {
						}
					} else {
						// Before any seek, currPlayTime is empty, so the display counts from the
						// playback start.
						setTotalTime((currPlayTime.equals("") ? playBack_StartTime : currPlayTime),playBack_EndTime);
						seekbar.setProgress(timeToProgress(playBack_StartTime, playBack_EndTime, currPlayTime)); 	      		          													
						probar.setProgress(timeToProgress(playBack_StartTime, playBack_EndTime, currPlayTime)); 
					}

					if(deviceType.equals("4")){

						// Multi-window NVR playback is always restarted through playBack() rather
						// than resumed per thread.
						if(IsFourWindow.equalsIgnoreCase("Y") || IsNineWindow.equalsIgnoreCase("Y")){
							playBack();
						}else{
							if(m_NVRvideoThread == null){
								playBack();
							}else{
								m_NVRvideoThread.setReplay();
							}						
						}
					}else if(deviceType.equals("6")) {
						if(VehicleType.equals("1")) {
							if(mWINNVRvideoThread != null)
								mWINNVRvideoThread.setReplay();
							else
								playBack();
						} else
							playBack();
					}
					else{
						if(m_videoThread == null){
							playBack();
						}else{
							// The old stream is stopped and given 100 ms before a new one starts;
							// this sleep runs on the UI thread.
							stopVideo("");
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							} 
							playBack();
						}
					}

					ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_stop));
				}			
			}			
		});


		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// While this flag is set, onProgressChanged treats progress as a user seek and
				// rewrites currPlayTime.
				isTouchSeekBar = true;
				try {
					if(deviceType.equals("6") && VehicleType.equals("1")){
						if(mWINNVRvideoThread != null)
							mWINNVRvideoThread.setPause();
					}
					else{
						// Except for WIN NVR, which can pause, dragging the seek bar stops the
						// stream; playback resumes from the new time on release.
						stopVideo("Y");
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Programmatic setProgress calls outside a drag are ignored here, so they never
				// move currPlayTime.
				if (isTouchSeekBar ){
					if (deviceType.equals("9")) {
						SimpleDateFormat sdf = new SimpleDateFormat();
						sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
						sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
						try {
							Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(sdf.parse(currPlayTime.substring(0, 10) + " " + currPlayTime.substring(11, 19)).getTime());
							cal.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String StartTime = sdf.format(cal.getTime());

							Calendar cal2 = Calendar.getInstance();
							cal2.setTimeInMillis(sdf.parse(playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19)).getTime());
							cal2.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String EndTime = sdf.format(cal2.getTime());
							setTotalTime(StartTime,EndTime);

							// currPlayTime becomes the full "yyyy-MM-dd HH:mm:ss" string from
							// progressToTime, which keeps the 19-char slicing above valid on the
							// next move.
							currPlayTime = progressToTime(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19)
									, playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19), progress);
						} catch (Exception e) {
						}
					} else {
						currPlayTime = progressToTime(playBack_StartTime, playBack_EndTime, progress);          		          	
						setTotalTime(currPlayTime, playBack_EndTime);					
					}
				}				
			}			

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {				
				isTouchSeekBar = false;

				if(deviceType.equals("6") && VehicleType.equals("1")){
					if(mWINNVRvideoThread != null)
						mWINNVRvideoThread.resetTime(currPlayTime);
				}

				// Playback restarts only if the button was in the playing state ("P") before the
				// drag; a stopped session stays stopped.
				if (btnStatus.equals("P")){
					try {
						if(deviceType.equals("6") && VehicleType.equals("1")){
							// Throws if the WIN NVR thread is null; the empty catch swallows it.
							mWINNVRvideoThread.setReplay();
						}else{
							// Pause before restarting so the stream stopped in
							// onStartTrackingTouch can wind down.
							Thread.sleep(300);
							playBack();
						}
					} catch (Exception e) {
					}
				}				
			}
		});   
	}
}
