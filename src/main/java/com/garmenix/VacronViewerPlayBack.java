/*
 * Plays back recorded video for one device inside an Activity. onCreate reads the connection
 * details, time range, device type and window mode from the intent extras and sizes the single,
 * four-window or nine-window layout. onResume then calls playBack(), which starts the worker
 * thread class that matches deviceType ("5", "4", "6", "16" or "9"). Threads report back through
 * Msg01Handler, whose message codes update the status text, the time label and the bars, show
 * error dialogs, set up hardware decoders and, for pushed IPCam events, start playback once the
 * time zone is known. The play/stop button and the seek bar pause, stop or rebuild the threads,
 * and currPlayTime carries the resume position between them. onPause stops every thread and
 * releases the screen wake lock that onResume acquired.
 */
package com.garmenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.garmenix.util.Util;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Playback screen state. Each device family has its own playback thread field, and the four- and
 * nine-window modes keep one thread per pane.
 *
 * Playback activity. Reads the playback parameters from the intent extras, lays out the
 * single, four or nine window views, and shows the playback total time.
 *
 * Playback screen that starts one or more playback threads for a device, picked by deviceType
 * ("4", "5", "6", "9", "16"), rendering into SurfaceViews and reporting state through
 * Msg01Handler.
 *
 * Playback screen with four video windows (iv01 to iv04) laid out in two rows, llWFour01 and
 * llWFour02, plus side panels llW01 to llW04 whose size depends on orientation.
 *
 * Playback screen with a nine-window grid. Each of iv21..iv29 is one window. iv21-iv23 share the
 * row llWNine91, iv24-iv26 share llWNine92, and iv27-iv29 share llWNine93; the click handlers
 * collapse the other two rows by that grouping.
 */
public class VacronViewerPlayBack extends Activity {

	/**
	 * Thread for deviceType "5". playBack() creates it only while this field is null. stopVideo()
	 * stops it, passes its string argument on to setRunning() and resets the field to null, so the
	 * next playBack() builds a fresh one.
	 */
	private GetDXDVRPlayBackThread m_videoThread = null;
	/**
	 * Single-window thread for deviceType "4". The play button resumes it with setReplay() while
	 * it still exists, and builds a new one through playBack() only after stopVideo() has cleared
	 * it.
	 */
	private GetNVRPlayBackThread m_NVRvideoThread = null;
	/**
	 * Thread for deviceType "16". It is built with the vehicle ID taken from the VehicleID extra.
	 */
	private GetGKPlayBackThread m_GKvideoThread = null;
	/**
	 * Thread for deviceType "9". It also receives the device ID and TZ parsed as an int, so TZ
	 * must hold a number by the time playBack() reaches that branch.
	 */
	private GetIPCamPlayBackThread m_IPCamvideoThread = null;
	/**
	 * Length 4, one thread per pane. Index i pairs with the i-th four-window view, so keep the
	 * array length and the view count equal.
	 *
	 * Index i in this array must match window index i in message 6 and the surface with the same
	 * position.
	 *
     * Four-window slots, indexed by position in the range FourWindowStart..FourWindowEnd; the
     * range must span at most 4 channels or playBack() throws ArrayIndexOutOfBoundsException.
	 *
	 * Holds one playback thread per window, so there are always four slots. A slot may be null,
	 * and every loop over it checks for null before use.
	 */
	private GetNVRPlayBackThread[] m_NVRvideoThreadFourWindow = new GetNVRPlayBackThread[4];
	/**
	 * Length 9, one thread per pane of the nine-window grid. The same index pairing applies as for
	 * the four-window array.
	 *
     * Nine-window slots, indexed the same way; the range must span at most 9 channels.
	 *
	 * One playback thread slot per window. Any slot may be null, and every loop checks null and
	 * getRunning() before calling into a thread.
	 */
	private GetNVRPlayBackThread[] m_NVRvideoThreadNineWindow = new GetNVRPlayBackThread[9];
	/**
	 * Thread for deviceType "6" when VehicleType is "0". stopVideo() clears is3GPlayBack at the
	 * same time it stops this thread.
	 */
	private Get3GPlayBackThread m_3GvideoThread = null;
	/**
	 * Thread for deviceType "6" with any VehicleType other than "0". It is fed
	 * playBackDataList3GNVR. Unlike the other threads, the button and the seek bar pause it,
	 * resume it with setReplay() and move it with resetTime() instead of rebuilding it.
	 */
	private GetWINNVRPlayBackThread mWINNVRvideoThread = null;

// 4分割圖片顯示的View
	private SurfaceView mSurfaceView = null;
	/**
	 * Four-window surfaces. Case 6 and playBack() pair window index 0..3 with
	 * mSurfaceView2..mSurfaceView5 and with mDecoder2..mDecoder5.
	 */
	private SurfaceView mSurfaceView2 = null;
	private SurfaceView mSurfaceView3 = null;
	private SurfaceView mSurfaceView4 = null;
	private SurfaceView mSurfaceView5 = null;
// 9分割圖片顯示的View
	private SurfaceView mSurfaceView21 = null;
	/**
	 * Nine-window surfaces. Window index i pairs with mSurfaceView2(i+1) and mDecoder(i+1), so
	 * index 0 uses mSurfaceView21 with mDecoder1 and index 8 uses mSurfaceView29 with mDecoder9.
	 */
	private SurfaceView mSurfaceView22 = null;
	private SurfaceView mSurfaceView23 = null;
	private SurfaceView mSurfaceView24 = null;
	private SurfaceView mSurfaceView25 = null;
	private SurfaceView mSurfaceView26 = null;
	private SurfaceView mSurfaceView27 = null;
	private SurfaceView mSurfaceView28 = null;
	private SurfaceView mSurfaceView29 = null;

	/**
	 * ll01 gets the 1.2-weight fill once hardware decoding is chosen. ll02 and ll03 are resized
	 * only in single-window hardware mode: collapsed to 0x0 in landscape and given weight 1.5 in
	 * portrait.
	 */
	private LinearLayout ll01 = null;
	private LinearLayout ll02 = null;
	private LinearLayout ll03 = null;
	/**
	 * Top-level containers of the two grid modes. onCreate gives the active one the 1.2-weight
	 * fill and collapses the other to 0x0.
	 */
	private LinearLayout llFourWindow = null;
	private LinearLayout llNineWindow = null;
	/**
	 * ll91 and ll81 are switched only in the hardware grid branch of onCreate. The bitmap grid
	 * path collapses both of them.
	 */
	private LinearLayout ll91 = null;
	private LinearLayout ll81 = null;
	//四分割Layout
	private LinearLayout llWFour01 = null;
	private LinearLayout llWFour02 = null;	
	/**
	 * Side panels of the four-window grid. The tap handlers and setConfigurationChanged() treat
	 * llW01 and llW02 as the panels of row llWFour01, which holds iv01 and iv02, and treat llW03
	 * and llW04 as the panels of row llWFour02, which holds iv03 and iv04.
	 */
	private LinearLayout llW01 = null;
	private LinearLayout llW02 = null;
	private LinearLayout llW03 = null;	
	private LinearLayout llW04 = null;
	//九分割Layout	
	private LinearLayout llW91 = null;
	/**
	 * In setConfigurationChanged(), llW91..llW94 take the place of llW01..llW04 whenever
	 * canHWDecode is true and the four-window grid is shown in full.
	 */
	private LinearLayout llW92 = null;
	private LinearLayout llW93 = null;	
	private LinearLayout llW94 = null;
	//八分割Layout
	private LinearLayout llW81 = null;
	/**
	 * Hardware-mode counterparts of llWNine81 and llWNine82, used by setConfigurationChanged() for
	 * the full nine-window grid.
	 */
	private LinearLayout llW82 = null;
	//--九分割線性layout
	private LinearLayout llWNine91 = null;
	/**
	 * Rows of the nine-window grid. A double tap keeps the row that holds the tapped view and
	 * collapses the other two to 0x0 with weight 0. Undoing the double tap gives those two rows
	 * weight 1 again.
	 */
	private LinearLayout llWNine92 = null;
	private LinearLayout llWNine93 = null;
	/**
	 * The tap handlers give llWNine81 and llWNine82 weight 2 while one window is enlarged in
	 * portrait, and 1.2 for the full grid. In landscape, setConfigurationChanged() collapses them.
	 */
	private LinearLayout llWNine81 = null;
	private LinearLayout llWNine82 = null;

	/**
	 * Bitmap target for single-window playback. refreshImage() draws here when neither grid flag
	 * is "Y". checkOSCanHWDecode() collapses it once frames go to the surface instead.
	 */
	private ImageView imageView1 = null;
	// 四分割下方的縮圖
	private ImageView iv01 = null;
	/**
	 * Four-window views. refreshImage() maps window index 0..3 onto iv01..iv04, and the click
	 * handlers pass 1..4 to setCurrImageView() for them.
	 */
	private ImageView iv02 = null;
	private ImageView iv03 = null;
	private ImageView iv04 = null;
	// 九分割下方的縮圖
// the following fields are for nine-window playback
	private ImageView iv21 = null;
	/**
	 * Nine-window views. refreshImage() maps index 0..8 onto iv21..iv29, and the click handlers
	 * pass 21..29, which setCurrImageView() reads as the nine-view group because the value is 10
	 * or more.
	 */
	private ImageView iv22 = null;
	private ImageView iv23 = null;
	private ImageView iv24 = null;
	private ImageView iv25 = null;
	private ImageView iv26 = null;
	private ImageView iv27 = null;
	private ImageView iv28 = null;
	private ImageView iv29 = null;
	
	/**
	 * Play/stop toggle. It shows playback_stop while playing and playback_play after a stop, a
	 * pause, an error dialog or the end of the range.
	 */
	private ImageButton ibtnAction = null;

	/**
	 * Visible only when remotePlayBack is "Y"; otherwise probar takes its place. Every progress
	 * update sets both bars to the same value, so switching between them keeps the position.
	 */
	private SeekBar seekbar = null;

	private ProgressBar probar = null;

	private LinearLayout llplayAction = null;
	private LinearLayout llplayBack03 = null;
	/**
	 * In portrait it is shown only for remote playback, and setConfigurationChanged() hides it in
	 * landscape.
	 */
	private TextView RecordListAlarmMsg = null;
	private TextView tvTotalTime = null;

	private String deviceName = "";
	private Bundle bundle;

	/**
	 * Start of the requested range. Slicing code expects the date in characters 0-9 and the time
	 * in 11-18, so any separator at index 10 works for substring. timeToProgress() and
	 * progressToTime() need a space there to parse, which is why the IPCam paths rebuild the
	 * string with " " before calling them.
	 */
	private String playBack_StartTime = "";
	private String playBack_EndTime = "";
	/**
	 * Channel number as text. Each single-thread branch of playBack() parses it with
	 * Integer.valueOf and starts a thread only when it is 0 or more. A non-numeric value throws
	 * NumberFormatException out of playBack().
	 */
	private String playBack_Channel = "";
	private String playBack_IPAddress = "";
	/**
	 * Sent to every thread. updateIsReadField also receives it for non-P2P devices, while P2P
	 * devices pass "-1" in its place.
	 */
	private String Stream_Port = "";
	/**
	 * Both are optional. When a thread is built, a null or empty account becomes "admin" and a
	 * null password becomes "".
	 */
	private String Account = "";
	private String Password = "";

	/**
	 * Falls back to "AMRH" when the extra is missing or empty. It reaches only the deviceType "4",
	 * "5" and "9" threads.
	 */
	private String recordType = "";

	/**
	 * When it is "Y", onDestroy() finishes the running VacronViewerActivity and starts it again
	 * with ISPUSH set to "Y".
	 */
	private String isPush = "";
	/**
	 * Read only for deviceType "9". "Y" means playback waits for case 9 of Msg01Handler, which
	 * receives the IPCam record list, instead of starting in onResume().
	 */
	private String isIPCAMPush = "";

	/**
	 * Chooses the thread class in playBack(): "5" GetDXDVRPlayBackThread, "4" GetNVRPlayBackThread
	 * (single or grid), "6" Get3GPlayBackThread or GetWINNVRPlayBackThread by VehicleType, "16"
	 * GetGKPlayBackThread and "9" GetIPCamPlayBackThread. onCreate calls equals on it, so the
	 * extra must be present.
	 */
	private String deviceType = "";
	/**
	 * Playback starts in the "Start" state, with "P" as the initial button state.
	 *
     * Passed to the playback threads as their Mode argument.
	 */
	private String playType = "Start";
	/**
	 * Set from the VehicleID extra only for deviceType "6" and "16". It goes to the 3G and GK
	 * threads and to updateIsReadField; other types keep "".
	 */
	private String selectVehicleID = "";
	/**
	 * "P" while playing and "S" after a stop, a pause or the end of the range. Case 2 refreshes
	 * the status text only in "P", and onStopTrackingTouch restarts playback only in "P".
	 */
	private String btnStatus = "P";
	/**
	 * Last known position; "" means start at playBack_StartTime. Cases 2 and 8 and seek-bar drags
	 * update it. Case 5 resets it to the range start so the next play begins from the top, and
	 * onPause keeps it so onResume() continues from there.
	 */
	private String currPlayTime = "";
	/**
	 * Set true only by checkOSCanHWDecode(), which runs in single-window mode; onCreate sets it
	 * false for both grid modes. Decoders are created only while it is true, and stopVideo()
	 * releases them under the same condition.
	 */
	private boolean canHWDecode = false;

	/**
	 * There are ten decoder slots: the single view plus the nine-window grid. The four-window mode
	 * uses a subset of them.
	 *
	 * Single-view hardware decoder on mSurfaceView; also the decoder handed to every thread when
	 * canHWDecode is false.
	 */
	private MediaDecoder mDecoder = null;
	/**
	 * mDecoder1..mDecoder9 are created lazily in playBack() and in case 6, and stopVideo()
	 * releases and nulls each one that exists.
	 */
	private MediaDecoder mDecoder1 = null;
	private MediaDecoder mDecoder2 = null;
	private MediaDecoder mDecoder3 = null;
	private MediaDecoder mDecoder4 = null;
	private MediaDecoder mDecoder5 = null;
	private MediaDecoder mDecoder6 = null;
	private MediaDecoder mDecoder7 = null;
	private MediaDecoder mDecoder8 = null;
	private MediaDecoder mDecoder9 = null;

	/**
	 * onCreate reduces it to "Y" or "N". "Y" shows the seek bar, the time label and the alarm
	 * text; "N" shows the plain progress bar and hides the label.
	 */
	private String remotePlayBack = "N";

	/**
	 * P2P identifier. onCreate turns null into "" before it reaches the NVR and IPCam threads and
	 * updateIsReadField.
	 */
	private String sUID = "";

	/**
	 * True only when the ISP2P extra is "Y", in any letter case. It decides whether
	 * updateIsReadField is keyed by sUID or by the address and port, and it goes to the NVR and
	 * IPCam threads.
	 */
	private boolean bIsP2P = false;

//flag for 3G remote playback
	private boolean is3GPlayBack = false;

	/**
	 * Used only for deviceType "6". "0" selects Get3GPlayBackThread. "1" also loads DATALIST in
	 * onCreate. playBack() sends any value other than "0" to GetWINNVRPlayBackThread.
	 */
	private String VehicleType = "";

	/**
	 * DATALIST as received. playBackDataList3GNVR is its ArrayList.clone(), a shallow copy that
	 * shares the same byte arrays, and only the clone reaches GetWINNVRPlayBackThread.
	 */
	private ArrayList<byte[]> OrgplayBackDataList3GNVR = new ArrayList<byte[]>();
	private ArrayList<byte[]> playBackDataList3GNVR = new ArrayList<byte[]>();
	/**
	 * First and last entries of the cloned list. They are set only when the list is not empty and
	 * stay null otherwise.
	 */
	private byte[] start3GNVRData = null;
	private byte[] end3GNVRData = null;

	/**
	 * Set in onStartTrackingTouch and cleared in onStopTrackingTouch, so onProgressChanged
	 * recalculates currPlayTime during a drag and ignores setProgress calls made outside one.
	 */
	private boolean isTouchSeekBar = false;

	/**
	 * Four-window and nine-window are independent flags, both "N" by default, which gives
	 * single-window playback unless one is set.
	 *
     * "Y"/"N" flags compared ignoring case; when both are "Y", four-window takes precedence for
     * deviceType "4" and decoders for both layouts are created.
	 */
	private String IsFourWindow = "N";
	private String IsNineWindow = "N";
	/**
	 * Channel numbers as text, read only when IsFourWindow is "Y". playBack() creates one thread
	 * per channel from FourWindowStart through FourWindowEnd. The slot whose channel equals
	 * FourWindowBaseChannel gets true in the flag after the P2P arguments.
	 */
	private String FourWindowStart = "";
	private String FourWindowEnd = "";
	private String FourWindowBaseChannel = "";

	/**
	 * Nine-window counterparts of the four-window range. They are read only when IsNineWindow is
	 * "Y" and are used the same way.
	 */
	private String NineWindowStart = "";
	private String NineWindowEnd = "";
	private String NineWindowBaseChannel = "";

	/**
	 * A null or failing extra becomes "N". Only "Y" enables audio for the deviceType "5", "9",
	 * "16" and single-window "4" threads; grid threads are built with false in that position.
	 */
	private String isAudio = "N";
	
	/**
	 * For a non-push IPCam these replace playBack_StartTime and playBack_EndTime. TZ then shifts
	 * them for display only.
	 */
	private String UTC_Start = ""; 
	private String UTC_End = "";
	/**
	 * Minute offset as text, parsed with Integer.valueOf and added with Calendar.MINUTE. For
	 * example, "480" turns 02:00:00 into 10:00:00. It comes from the TIMEZONE extra or, for push
	 * playback, from the record that case 9 receives.
	 */
	private String TZ = "";
	/**
	 * IPCam identifier from the ID extra or from the case 9 record. It goes to
	 * GetIPCamPlayBackThread.
	 */
	private String ID = "";
	
	/**
	 * This holds the pane currently selected in a multi-window layout. Index 0 is the first pane.
	 *
	 * The view picked by the last tap. Comparing the tapped view against it keeps a quick tap on a
	 * different view from counting as a double tap.
	 */
	private ImageView currImageView = null;
	/**
	 * Time of the last tap on any grid view, in milliseconds. Every tap updates it, including a
	 * toggling one, so three quick taps on the same view toggle the layout twice.
	 */
	private long pressedImageViewTime = 0;
	/**
	 * Holds 1..4 or 21..29, the value last passed to setCurrImageView().
	 */
	private int currImageViewIdx = 0;
	/**
	 * True while one window fills the screen. Each double tap flips it, and it decides which
	 * branch below restores or collapses the layout.
	 *
	 * Each handler reads this flag to choose between collapsing to one window and restoring all
	 * nine. It must stay in step with the row layout params, or the next double tap would run the
	 * wrong branch.
	 */
	private boolean isSingle = false;
    /**
     * 1-based window position; with isSingle, every other window thread gets setPass(true) and
     * only this one setPass(false).
     *
	 * Records which view, "1" to "4", was last made single. It is set when entering single mode
	 * and left unchanged when returning to four windows.
     *
	 * This is 1-based ("1" for iv21 through "9" for iv29), while getDispNum() in the thread loops
	 * is compared 0-based. For example, iv25 stores "5" but keeps the thread with getDispNum() ==
	 * 4 unpaused.
     */
	private String singleIV = "";
	
	/**
	 * Screen-bright wake lock. It is created in onCreate, acquired in onResume and released in
	 * onPause, and isHeld() checks keep the acquire and release paired.
	 */
	private PowerManager.WakeLock mWakeLock;
	private PowerManager mPowerManager;
	
	private byte[] bStartTime = null;
	private byte[] bEndTime = null;

	/**
	 * Built without an explicit Looper while the activity is constructed, so it is bound to the
	 * main looper and handleMessage may touch views. msg.what selects the report: 1 status code, 2
	 * progress times, 3 and 4 error dialogs, 5 end of range, 6 decoder setup, 7 status code "1", 8
	 * IPCam progress times, 9 IPCam record list.
	 */
	private Handler Msg01Handler = new Handler()
    {
		  public void handleMessage(Message msg)
		  {
			  super.handleMessage(msg);
			  switch(msg.what)
			  {
			  // obj is a status code string. Code "4" also flips the button to play, sets
			  // btnStatus to "S" and stops every thread.
			  case 1:
				  String status = (String)msg.obj;
				  // setProcessStatus() ignores codes outside "1" to "5", so only those change the
				  // text.
				  setProcessStatus(status);
				  if(status.equals("4"))
				  {
					  ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
					  btnStatus = "S";
					  stopVideo("");
				  }
				  break;
			  case 2:
				  // obj holds the current time and the end time, each with the time of day in
				  // characters 11-18.
				  String[] timeArray = (String[])msg.obj;
				  String oldTimestr = (String)tvTotalTime.getText();
				  // The label holds "HH:mm:ss/HH:mm:ss". Its first eight characters and the
				  // reported time both become HHmmss integers: a label starting "10:15:30" gives
				  // 101530 and a report of 10:15:32 gives 101532, so the display moves only
				  // forward. With an empty label both values stay 0 and nothing updates.
				  int oldTime =0, totalTime = 0;
				  if(oldTimestr!=null && !oldTimestr.equals(""))
				  {
					  oldTime = Integer.valueOf(oldTimestr.substring(0,8).replace(":", ""));
					  totalTime = Integer.valueOf(timeArray[0].substring(11,19).replace(":", ""));
				  }
				  if(totalTime > oldTime)
				  {  
					  // Label, both bars and currPlayTime move together, so a later pause or seek
					  // resumes from the time shown.
					  setTotalTime(timeArray[0],timeArray[1]);
					  seekbar.setProgress(timeToProgress(playBack_StartTime, playBack_EndTime, timeArray[0]));
					  probar.setProgress(timeToProgress(playBack_StartTime, playBack_EndTime, timeArray[0]));
					  setcurrPlayTime(timeArray[0]);
					  // Status "3" is shown only while playing, so a report arriving after a pause
					  // leaves the stopped text in place.
					  if (btnStatus.equals("P"))
						  setProcessStatus("3");
				  }
				  break;
			  // Fatal error with a single OK button. OK stops the threads only when m_videoThread
			  // or m_NVRvideoThread exists; btnStatus is left unchanged.
			  case 3:		  
			  try
			  {
				  // show() can throw once the activity window is gone. The empty catch then drops
				  // the dialog instead of ending the message loop.
				  new AlertDialog.Builder(VacronViewerPlayBack.this)
				  .setCancelable(false)
				  .setTitle(getResources().getString(R.string.PlayBackAlarmMsgTitleError))
				  .setMessage(getResources().getString(R.string.PlayBackError01))
				  .setPositiveButton(getResources().getString(R.string.ok),
				  new DialogInterface.OnClickListener()
				  {
					 public void onClick(DialogInterface dialog,int which)
					 {
						 ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
						 setProcessStatus("4");
						 if(m_videoThread != null || m_NVRvideoThread != null)
						 stopVideo("");						 
					 }
				  })
				  .show();
			  }
			  catch(Exception e)
			  {
			  }
				  break;
			  // Recoverable error. OK stops, waits one second and calls playBack() again; Cancel
			  // only stops. Both act on the threads only when m_videoThread or m_NVRvideoThread
			  // exists.
			  case 4:
			  try
			  {
				  new AlertDialog.Builder(VacronViewerPlayBack.this)
				  .setCancelable(false)
				  .setTitle(getResources().getString(R.string.PlayBackAlarmMsgTitleError))
				  .setMessage(getResources().getString(R.string.PlayBackError02))
				  .setPositiveButton(getResources().getString(R.string.ok),
				  new DialogInterface.OnClickListener()
				  {
					 public void onClick(DialogInterface dialog,int which)
					 {
						 ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
						 setProcessStatus("4");
						 if(m_videoThread != null || m_NVRvideoThread != null)
						 {
							stopVideo("");
							try
							{
								// The one-second sleep runs on the main thread, between
								// stopVideo() and the new threads from playBack().
								Thread.sleep(1000);
							}
							catch(Exception e)
							{
			
							}
							playBack();
						 }
					 }
				  })
				  .setNegativeButton(getResources().getString(R.string.cancel),
				  new DialogInterface.OnClickListener()
				  {
					  public void onClick(DialogInterface dialog,int which)
					  {
						  ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
						  setProcessStatus("4");
						  if(m_videoThread != null || m_NVRvideoThread != null)
						  stopVideo("");
					  }
				  })
				  .show();
			  }
			  catch(Exception e)
			  {
			  }
				  break;
			  // End of the range. Both bars go to 100, the label shows the end time on both sides,
			  // the threads stop, and currPlayTime returns to the start so the next play begins
			  // again from the top.
			  case 5:
				  seekbar.setProgress(100);
				  probar.setProgress(100);
				  setProcessStatus("4");
				  if(deviceType.equals("9"))
				  {
					  SimpleDateFormat sdf = new SimpleDateFormat();
					  sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
					  // Parsing and formatting both in UTC makes the TZ shift plain minute
					  // arithmetic, independent of the phone's own zone. A parse or number error
					  // leaves the label as it was.
					  sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
					  try
					  {
						  //ipc timezone to mobile	
						    Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(sdf.parse(playBack_EndTime.substring(0,10)+" "+playBack_EndTime.substring(11,19)).getTime());
							cal.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String TimeAdjust = sdf.format(cal.getTime());
							setTotalTime(TimeAdjust,TimeAdjust);
					  }
					  catch(Exception e){}	
				  }
				  else
				  setTotalTime(playBack_EndTime,playBack_EndTime);
				  // With btnStatus "S", the next button press takes the play branch.
				  btnStatus = "S";
				  ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
				  stopVideo("");
				  currPlayTime = playBack_StartTime;
				  break;
			  // obj is {width, height, window index}. Nothing happens unless canHWDecode is true.
			  // The single-window branch ignores the index; the grid branch uses it to pick the
			  // surface, the decoder and the thread slot.
			  case 6:			  
				  if(canHWDecode)
				  {
					  if(IsFourWindow.equalsIgnoreCase("N") && IsNineWindow.equalsIgnoreCase("N"))
					  {	 
						  // The decoder is built lazily on mSurfaceView's current size. Every
						  // message then calls createDecoder with the stream size that the thread
						  // reports.
						  if(mDecoder == null)
	        		      mDecoder = new MediaDecoder(mSurfaceView.getHolder(), VacronViewerPlayBack.this,mSurfaceView.getWidth(),mSurfaceView.getHeight());
						  
						  int[] msgArray = (int[])msg.obj;
						  if(msgArray != null)
						  {   
							  try
							  {							   
								  // For deviceType "5", a stream that isH265() reports gets
								  // createDecoderH265. Any exception from either call retries once
								  // with createDecoder, and a failure there propagates out of
								  // handleMessage.
								  if(deviceType.equals(String.valueOf(5)))
								  {
									  if(m_videoThread != null && m_videoThread.isH265())
									  mDecoder.createDecoderH265(msgArray[0],msgArray[1]);
									  else
									  mDecoder.createDecoder(msgArray[0],msgArray[1]);
								  }
								  else
								  mDecoder.createDecoder(msgArray[0],msgArray[1]);
							  }	
							  catch(Exception e)
							  {								  
								  mDecoder.createDecoder(msgArray[0],msgArray[1]);
							  }
							  // Only deviceType "4" and "6" threads receive the decoder here. The
							  // "5", "9" and "16" threads got mDecoder when they were built and
							  // are not updated by this message.
							  if(deviceType.equals("4"))
							  m_NVRvideoThread.setMediaDecoder(mDecoder);
							  if(deviceType.equals("6"))
							  {
								  // Here VehicleType "1" routes to mWINNVRvideoThread and any
								  // other value to m_3GvideoThread.
								  if(VehicleType.equals("1"))
								  mWINNVRvideoThread.setMediaDecoder(mDecoder);
								  else
								  m_3GvideoThread.setMediaDecoder(mDecoder);
							  }
						  } 
					  }
					  else
					  {
						  // Grid decoders exist only for deviceType "4". For example, {1280, 720,
						  // 2} in four-window mode configures mDecoder4 on mSurfaceView4 and hands
						  // it to slot 2. The slot must already hold a thread, or setMediaDecoder
						  // throws.
						  if(deviceType.equals("4"))
						  {
							  if(IsFourWindow.equalsIgnoreCase("Y"))
							  {
								  int[] msgArray = (int[])msg.obj;
								  if(msgArray[2] == 0)
								  {
								      if(mDecoder2 == null)
									  mDecoder2 = new MediaDecoder(mSurfaceView2.getHolder(), VacronViewerPlayBack.this,mSurfaceView2.getWidth(),mSurfaceView2.getHeight());
									  mDecoder2.createDecoder(msgArray[0],msgArray[1]);
								      m_NVRvideoThreadFourWindow[0].setMediaDecoder(mDecoder2);
							      }
								  if(msgArray[2] == 1)
								  {
									  if(mDecoder3 == null)
									  mDecoder3 = new MediaDecoder(mSurfaceView3.getHolder(), VacronViewerPlayBack.this,mSurfaceView3.getWidth(),mSurfaceView3.getHeight());
									  mDecoder3.createDecoder(msgArray[0],msgArray[1]);
								      m_NVRvideoThreadFourWindow[1].setMediaDecoder(mDecoder3);
								  }
								  if(msgArray[2] == 2)
								  {
									  if(mDecoder4 == null)
									  mDecoder4 = new MediaDecoder(mSurfaceView4.getHolder(), VacronViewerPlayBack.this,mSurfaceView4.getWidth(),mSurfaceView4.getHeight());
									  mDecoder4.createDecoder(msgArray[0],msgArray[1]);
								      m_NVRvideoThreadFourWindow[2].setMediaDecoder(mDecoder4);
								  } 
								  if(msgArray[2] == 3)
								  {
									  if(mDecoder5 == null)
									  mDecoder5 = new MediaDecoder(mSurfaceView5.getHolder(), VacronViewerPlayBack.this,mSurfaceView5.getWidth(),mSurfaceView5.getHeight());
									  mDecoder5.createDecoder(msgArray[0],msgArray[1]);
								      m_NVRvideoThreadFourWindow[3].setMediaDecoder(mDecoder5);
								  }
						      }
							  // Nine-window index i maps to mDecoder(i+1). For example, {640, 480,
							  // 4} configures mDecoder5 on mSurfaceView25 for slot 4. When both
							  // grid flags are "Y", this block runs after the four-window block
							  // for the same index.
							  if(IsNineWindow.equalsIgnoreCase("Y"))
							  {
								  int[] msgArray = (int[])msg.obj;
								  if(msgArray[2] == 0)
								  {
								      if(mDecoder1 == null)
									  mDecoder1 = new MediaDecoder(mSurfaceView21.getHolder(), VacronViewerPlayBack.this,mSurfaceView21.getWidth(),mSurfaceView21.getHeight());
									  mDecoder1.createDecoder(msgArray[0],msgArray[1]);
								      m_NVRvideoThreadNineWindow[0].setMediaDecoder(mDecoder1);
							      }
								  if(msgArray[2] == 1)
								  {
									  if(mDecoder2 == null)
									  mDecoder2 = new MediaDecoder(mSurfaceView22.getHolder(), VacronViewerPlayBack.this,mSurfaceView22.getWidth(),mSurfaceView22.getHeight());
									  mDecoder2.createDecoder(msgArray[0],msgArray[1]);
								      m_NVRvideoThreadNineWindow[1].setMediaDecoder(mDecoder2);
								  }
								  if(msgArray[2] == 2)
								  {
									  if(mDecoder3 == null)
									  mDecoder3 = new MediaDecoder(mSurfaceView23.getHolder(), VacronViewerPlayBack.this,mSurfaceView23.getWidth(),mSurfaceView23.getHeight());
									  mDecoder3.createDecoder(msgArray[0],msgArray[1]);
								      m_NVRvideoThreadNineWindow[2].setMediaDecoder(mDecoder3);
								  } 
								  if(msgArray[2] == 3)
								  {
									  if(mDecoder4 == null)
									  mDecoder4 = new MediaDecoder(mSurfaceView24.getHolder(), VacronViewerPlayBack.this,mSurfaceView24.getWidth(),mSurfaceView24.getHeight());
									  mDecoder4.createDecoder(msgArray[0],msgArray[1]);
								      m_NVRvideoThreadNineWindow[3].setMediaDecoder(mDecoder4);
								  }
								  if(msgArray[2] == 4)
								  {
									  if(mDecoder5 == null)
									  mDecoder5 = new MediaDecoder(mSurfaceView25.getHolder(), VacronViewerPlayBack.this,mSurfaceView25.getWidth(),mSurfaceView25.getHeight());
									  mDecoder5.createDecoder(msgArray[0],msgArray[1]);
								      m_NVRvideoThreadNineWindow[4].setMediaDecoder(mDecoder5);
								  } 
								  if(msgArray[2] == 5)
								  {
									  if(mDecoder6 == null)
									  mDecoder6 = new MediaDecoder(mSurfaceView26.getHolder(), VacronViewerPlayBack.this,mSurfaceView26.getWidth(),mSurfaceView26.getHeight());
									  mDecoder6.createDecoder(msgArray[0],msgArray[1]);
								      m_NVRvideoThreadNineWindow[5].setMediaDecoder(mDecoder6);
								  }
								  if(msgArray[2] == 6)
								  {
									  if(mDecoder7 == null)
									  mDecoder7 = new MediaDecoder(mSurfaceView27.getHolder(), VacronViewerPlayBack.this,mSurfaceView27.getWidth(),mSurfaceView27.getHeight());
									  mDecoder7.createDecoder(msgArray[0],msgArray[1]);
								      m_NVRvideoThreadNineWindow[6].setMediaDecoder(mDecoder7);
								  }
								  if(msgArray[2] == 7)
								  {
									  if(mDecoder8 == null)
									  mDecoder8 = new MediaDecoder(mSurfaceView28.getHolder(), VacronViewerPlayBack.this,mSurfaceView28.getWidth(),mSurfaceView28.getHeight());
									  mDecoder8.createDecoder(msgArray[0],msgArray[1]);
								      m_NVRvideoThreadNineWindow[7].setMediaDecoder(mDecoder8);
								  } 
								  if(msgArray[2] == 8)
								  {
									  if(mDecoder9 == null)
									  mDecoder9 = new MediaDecoder(mSurfaceView29.getHolder(), VacronViewerPlayBack.this,mSurfaceView29.getWidth(),mSurfaceView29.getHeight());
									  mDecoder9.createDecoder(msgArray[0],msgArray[1]);
								      m_NVRvideoThreadNineWindow[8].setMediaDecoder(mDecoder9);
								  }
						      }
						  }
					  }
				  }
				  break;
			  // Shows status code "1"; nothing else changes.
			  case 7:
				  setProcessStatus("1");
				  break;
			  // IPCam progress. obj holds the current and end times in the device's UTC-based
			  // form. The label shows both shifted by TZ, while the bars and currPlayTime use the
			  // unshifted values, which match the unshifted playBack_StartTime and
			  // playBack_EndTime.
			  case 8:
				  String[] timeArray8 = (String[])msg.obj;
				  String oldTimestr8 = (String)tvTotalTime.getText();
				  String oldTime8 ="", totalTime8="";
				  
				  SimpleDateFormat sdf = new SimpleDateFormat();
				  sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
				  sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				  
			      // oldTime8 is filled only when the label already has text. Otherwise it stays
			      // "", setTotalTime() fails on substring and logs, and the label keeps its old
			      // text.
			      if(oldTimestr8!=null && !oldTimestr8.equals(""))
				  {
			    	  try{
			    		  //ipc timezone to mobile
			    		  Calendar cal = Calendar.getInstance();
						  cal.setTimeInMillis(sdf.parse(timeArray8[0].substring(0, 10)+" "+timeArray8[0].substring(11,19)).getTime());
						  cal.add(Calendar.MINUTE, Integer.valueOf(TZ));
						  oldTime8 =  sdf.format(cal.getTime());
						  oldTime8.substring(11,19).replace(":", "");
					 }
					 catch(Exception e){e.printStackTrace();} 
					 oldTimestr8.substring(0,8).replace(":", "");
				  }
			      
				 // One try covers the end-time shift, the label, the bars, currPlayTime and the
				 // status, so a parse or TZ number error skips all of them together.
				 try{
					 Calendar cal = Calendar.getInstance();
					 cal.setTimeInMillis(sdf.parse(timeArray8[1].substring(0, 10)+" "+timeArray8[1].substring(11,19)).getTime());
					 cal.add(Calendar.MINUTE, Integer.valueOf(TZ));
					 totalTime8 =  sdf.format(cal.getTime());
				    setTotalTime(oldTime8,totalTime8);	
						// timeToProgress() needs a space between date and time, so the range is
						// rebuilt from characters 0-9 and 11-18, whatever separator the stored
						// strings hold.
						seekbar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10)+" "+playBack_StartTime.substring(11,19), playBack_EndTime.substring(0, 10)+" "+playBack_EndTime.substring(11,19), timeArray8[0]));
						probar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10)+" "+playBack_StartTime.substring(11,19), playBack_EndTime.substring(0, 10)+" "+playBack_EndTime.substring(11,19), timeArray8[0]));
						setcurrPlayTime(timeArray8[0]);
						setProcessStatus("3");
				}
				catch(Exception e){e.printStackTrace();}
				  break;
				  
			  // Reply from the GetIPCamRecordListThread started in onCreate. The first record
			  // supplies TIMEZONE and ID, the range is passed through Util.dateMinUTCDate with TZ,
			  // the label shows it shifted by TZ, and playback starts. An empty list changes
			  // nothing and starts no playback.
			  case 9://ipc timezone to mobile
				  ArrayList<HashMap<String, String>> ipcamlist = (ArrayList<HashMap<String, String>>)msg.obj;
				  Log.i("TAG","ipcamlist size:"+ipcamlist.size());
				  if(ipcamlist != null && ipcamlist.size() >0 )
				  {
					  HashMap<String, String> ipcam = new HashMap<String, String>();
	    			  ipcam = ipcamlist.get(0);
	    			  TZ = ipcam.get("TIMEZONE");
	    			  ID = ipcam.get("ID");
	    			  playBack_StartTime = Util.dateMinUTCDate(playBack_StartTime,TZ);
	    			  playBack_EndTime = Util.dateMinUTCDate(playBack_EndTime,TZ);
	    			  
	    			  Log.i("TAG","playBack_StartTime:"+playBack_StartTime+",playBack_EndTime:"+playBack_EndTime+",TZ:"+TZ+",ID:"+ID);
	    			  
	    			  SimpleDateFormat sdf9 = new SimpleDateFormat();
					  sdf9.applyPattern("yyyy-MM-dd HH:mm:ss");
					  sdf9.setTimeZone(TimeZone.getTimeZone("UTC"));
	    			  
					  try
					  {
						  //ipc timezone to mobile	
						    Calendar cal = Calendar.getInstance();
							// If the parse or TZ conversion fails, the label is skipped, but
							// playBack() below still runs.
							cal.setTimeInMillis(sdf9.parse(playBack_StartTime.substring(0,10)+" "+playBack_StartTime.substring(11,19)).getTime());
							cal.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String TimeAdjust = sdf9.format(cal.getTime());
							
							//ipc timezone to mobile	
						    Calendar cal2 = Calendar.getInstance();
							cal2.setTimeInMillis(sdf9.parse(playBack_EndTime.substring(0,10)+" "+playBack_EndTime.substring(11,19)).getTime());
							cal2.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String TimeAdjust2 = sdf9.format(cal2.getTime());
							setTotalTime(TimeAdjust,TimeAdjust2);
					  }
					  catch(Exception e){}	
					  // onResume() skips playBack() for push IPCam playback, so this call is what
					  // starts it.
					  playBack();
				  } 
				  break;
			  default:
			  }
		  }
   	  };	 
	private TextView tvProcessStatus;

	/**
	 * Reads the extras, picks the layout and decoding path, marks the event as read, shows the
	 * range and wires the controls. Threads are started later by onResume(), or by case 9 for push
	 * IPCam playback.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must come before setContentView, which would otherwise make it
		// throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.playback);

		tvProcessStatus = (TextView) findViewById(R.id.tvProcessStatus);
		tvTotalTime = (TextView) findViewById(R.id.tvTotalTime);
		imageView1 = (ImageView) findViewById(R.id.imageView001);
		ibtnAction = (ImageButton) findViewById(R.id.ibtnAction);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		probar = (ProgressBar) findViewById(R.id.progressBar1);
		llplayAction = (LinearLayout) findViewById(R.id.llPlayAction);
		llplayBack03 = (LinearLayout) findViewById(R.id.llPlayBack03);
		RecordListAlarmMsg = (TextView) findViewById(R.id.tvRecordListAlarmMsg);

		ll01 = (LinearLayout) findViewById(R.id.ll01);
		ll02 = (LinearLayout) findViewById(R.id.ll02);
		ll03 = (LinearLayout) findViewById(R.id.ll03);
		ll91 = (LinearLayout) findViewById(R.id.ll91);
		ll81 = (LinearLayout) findViewById(R.id.ll81);

		llW01 = (LinearLayout) findViewById(R.id.llW01);
		llW02 = (LinearLayout) findViewById(R.id.llW02);
		llW03 = (LinearLayout) findViewById(R.id.llW03);
		llW04 = (LinearLayout) findViewById(R.id.llW04);
		llW91 = (LinearLayout) findViewById(R.id.llW91);
		llW92 = (LinearLayout) findViewById(R.id.llW92);
		llW93 = (LinearLayout) findViewById(R.id.llW93);
		llW94 = (LinearLayout) findViewById(R.id.llW94);
		llW81 = (LinearLayout) findViewById(R.id.llW81);
		llW82 = (LinearLayout) findViewById(R.id.llW82);

		llWNine91 = (LinearLayout) findViewById(R.id.llWNine91);
		llWNine92 = (LinearLayout) findViewById(R.id.llWNine92);
		llWNine93 = (LinearLayout) findViewById(R.id.llWNine93);
		llWNine81 = (LinearLayout) findViewById(R.id.llWNine81);
		llWNine82 = (LinearLayout) findViewById(R.id.llWNine82);

		llFourWindow = (LinearLayout) findViewById(R.id.llFourWindow);
		llNineWindow = (LinearLayout) findViewById(R.id.llNineWindow);

		llWFour01 = (LinearLayout) findViewById(R.id.llWFour01);
		llWFour02 = (LinearLayout) findViewById(R.id.llWFour02);

		iv01 = (ImageView) findViewById(R.id.iv01);
		iv02 = (ImageView) findViewById(R.id.iv02);
		iv03 = (ImageView) findViewById(R.id.iv03);
		iv04 = (ImageView) findViewById(R.id.iv04);

		iv21 = (ImageView) findViewById(R.id.iv21);
		iv22 = (ImageView) findViewById(R.id.iv22);
		iv23 = (ImageView) findViewById(R.id.iv23);
		iv24 = (ImageView) findViewById(R.id.iv24);
		iv25 = (ImageView) findViewById(R.id.iv25);
		iv26 = (ImageView) findViewById(R.id.iv26);
		iv27 = (ImageView) findViewById(R.id.iv27);
		iv28 = (ImageView) findViewById(R.id.iv28);
		iv29 = (ImageView) findViewById(R.id.iv29);

		// Extras are read with getSerializable and cast to String. The required ones below have no
		// try, so a missing Bundle or a missing deviceType ends in an exception.
		this.bundle = this.getIntent().getExtras();
		try {
			this.isPush = (String) this.bundle.getSerializable("ISPUSH");
		} catch (Exception e) {
		}
		try {
			// Anything but "Y" in any letter case, including a missing extra, becomes "N".
			this.remotePlayBack = (String) this.bundle.getSerializable("remotePlayBack");
			if (this.remotePlayBack == null || !this.remotePlayBack.equalsIgnoreCase("Y"))
				this.remotePlayBack = "N";
		} catch (Exception e) {
			this.remotePlayBack = "N";
		}

		this.playBack_Channel = (String) this.bundle.getSerializable("Channel");
		this.playBack_StartTime = (String) this.bundle.getSerializable("StartDatTime");
		this.playBack_EndTime = (String) this.bundle.getSerializable("EndDatTime");
		this.playBack_IPAddress = (String) this.bundle.getSerializable("IPAddress");
		this.Stream_Port = (String) this.bundle.getSerializable("Stream_Port");
		this.Account = (String) this.bundle.getSerializable("Account");
		this.Password = (String) this.bundle.getSerializable("Password");
		this.deviceName = (String) this.bundle.getSerializable("deviceName");
		this.deviceType = (String) this.bundle.getSerializable("deviceType");
		this.sUID = (String) this.bundle.getSerializable("UID");

		String bdgIsp2p = (String) this.bundle.getSerializable("ISP2P");

		try {
			// A missing extra leaves null here. The NullPointerException from equalsIgnoreCase
			// lands in the catch, which restores "N".
			this.IsFourWindow = (String) this.bundle.getSerializable("IsFourWindow");
			if (IsFourWindow.equalsIgnoreCase("Y")) {
				this.FourWindowStart = (String) this.bundle.getSerializable("FourWindowStart");
				this.FourWindowEnd = (String) this.bundle.getSerializable("FourWindowEnd");
				this.FourWindowBaseChannel = (String) this.bundle.getSerializable("FourWindowBaseChannel");
			}
		} catch (Exception e) {
			this.IsFourWindow = "N";

		}
		try {
			// Same fallback for the nine-window flag. Both flags may end up "Y", and later code
			// handles that case in order.
			this.IsNineWindow = (String) this.bundle.getSerializable("IsNineWindow");
			if (IsNineWindow.equalsIgnoreCase("Y")) {
				this.NineWindowStart = (String) this.bundle.getSerializable("NineWindowStart");
				this.NineWindowEnd = (String) this.bundle.getSerializable("NineWindowEnd");
				this.NineWindowBaseChannel = (String) this.bundle.getSerializable("NineWindowBaseChannel");
			}
		} catch (Exception e) {
			this.IsNineWindow = "N";
		}

		try {
			this.isAudio = (String) this.bundle.getSerializable("ISAUDIO");
			if (isAudio == null)
				isAudio = "N";
		} catch (Exception e) {
			this.isAudio = "N";
		}

		// VehicleType is compared with equals, so deviceType "6" needs the VEHICLETYPE extra.
		if (deviceType.equals("6")) {
			this.selectVehicleID = (String) this.bundle.getSerializable("VehicleID");
			VehicleType = (String) this.bundle.getSerializable("VEHICLETYPE");

			if (VehicleType.equals("1")) {
				this.OrgplayBackDataList3GNVR = (ArrayList<byte[]>) this.bundle.getSerializable("DATALIST");
				// Only the clone goes to the thread. An empty list leaves start3GNVRData and
				// end3GNVRData null.
				playBackDataList3GNVR = (ArrayList<byte[]>) OrgplayBackDataList3GNVR.clone();

				if (playBackDataList3GNVR.size() > 0) {
					start3GNVRData = playBackDataList3GNVR.get(0);
					end3GNVRData = playBackDataList3GNVR.get(playBackDataList3GNVR.size() - 1);
				}
			}
		}

		if (deviceType.equals("16")) {
			this.selectVehicleID = (String) this.bundle.getSerializable("VehicleID");
			Log.i("TAG", "A001 selectVehicleID:" + this.selectVehicleID);
		}

		if (deviceType.equals("9")) {
			try {
				this.isIPCAMPush = (String) this.bundle.getSerializable("IPCAMPUSH");
				if (isIPCAMPush == null)
					isIPCAMPush = "";
			} catch (Exception e) {
				this.isIPCAMPush = "";
			}

			Log.i("TAG", "deviceType:" + deviceType + ",isIPCAMPush:" + isIPCAMPush);

			// Push case. The range is rewritten as the date, a "+", then the time, and passed to
			// GetIPCamRecordListThread. Its reply arrives as case 9, which sets TZ and ID and
			// starts playback.
			if (isIPCAMPush.equals("Y")) {
				tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction1));

				this.playBack_StartTime = (String) this.bundle.getSerializable("StartDatTime");
				this.playBack_EndTime = (String) this.bundle.getSerializable("EndDatTime");

				this.playBack_StartTime = this.playBack_StartTime.substring(0, 10) + "+"
						+ this.playBack_StartTime.substring(11, 19);
				this.playBack_EndTime = this.playBack_EndTime.substring(0, 10) + "+"
						+ this.playBack_EndTime.substring(11, 19);

				new GetIPCamRecordListThread(this.playBack_IPAddress, this.Stream_Port, this.Account, this.Password,
						this.playBack_StartTime, this.playBack_EndTime, Msg01Handler).start();
			} else {
				// Non-push case. The UTC range from START_UTC and END_UTC replaces the
				// StartDatTime and EndDatTime values, and TIMEZONE and ID come straight from the
				// extras.
				this.UTC_Start = (String) this.bundle.getSerializable("START_UTC");
				this.UTC_End = (String) this.bundle.getSerializable("END_UTC");
				this.TZ = (String) this.bundle.getSerializable("TIMEZONE");
				this.ID = (String) this.bundle.getSerializable("ID");
				this.playBack_StartTime = this.UTC_Start;
				this.playBack_EndTime = this.UTC_End;
			}
		}

		if (bdgIsp2p == null || !bdgIsp2p.equalsIgnoreCase("Y"))
			this.bIsP2P = false;
		else
			this.bIsP2P = true;

		// sUID becomes "" here, so the threads and updateIsReadField do not receive null.
		if (this.sUID == null)
			this.sUID = "";

		try {
			this.recordType = (String) this.bundle.getSerializable("recordType");
		} catch (Exception e) {
		}

		if (this.recordType == null || this.recordType.equals(""))
			recordType = "AMRH";

		try {
			this.playType = (String) this.bundle.getSerializable("PlayType");
		} catch (Exception e) {
		}

		if (this.playType == null || this.playType.equals(""))
			playType = "Start";

		// Only single-window mode may use hardware decoding. The grid branch sets canHWDecode to
		// false and then sizes the containers.
		if (this.IsFourWindow.equalsIgnoreCase("N")
				&& this.IsNineWindow.equalsIgnoreCase("N")) {
			this.checkOSCanHWDecode();
		} else {
			canHWDecode = false;

			// FLLP fills with weight 1.2, and ZLLP collapses a view to 0x0 with weight 0. Each
			// params object is shared by several views.
			LinearLayout.LayoutParams FLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			LinearLayout.LayoutParams ZLLP = new LinearLayout.LayoutParams(0, 0);

			FLLP.weight = 1.2f;
			ZLLP.weight = 0f;

			if (this.canHWDecode == true) {
				if (this.IsFourWindow.equalsIgnoreCase("Y")) {
					this.mSurfaceView2 = (SurfaceView) findViewById(R.id.surfaceView2);

					this.mSurfaceView2.getHolder().addCallback(new SurfaceHolder.Callback() {
						@Override
						public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
						}

						@Override
						public void surfaceCreated(SurfaceHolder holder) {
						}

						@Override
						public void surfaceDestroyed(SurfaceHolder holder) {
						}
					});

					this.mSurfaceView3 = (SurfaceView) findViewById(R.id.surfaceView3);
					this.mSurfaceView4 = (SurfaceView) findViewById(R.id.surfaceView4);
					this.mSurfaceView5 = (SurfaceView) findViewById(R.id.surfaceView5);

					this.llNineWindow.setLayoutParams(ZLLP);
					this.llFourWindow.setLayoutParams(ZLLP);
					this.imageView1.setLayoutParams(ZLLP);
					this.ll81.setLayoutParams(ZLLP);
					this.ll91.setLayoutParams(FLLP);
				}

				if (this.IsNineWindow.equalsIgnoreCase("Y")) {
					this.mSurfaceView21 = (SurfaceView) findViewById(R.id.surfaceView21);

					this.mSurfaceView21.getHolder().addCallback(new SurfaceHolder.Callback() {
						@Override
						public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
						}

						@Override
						public void surfaceCreated(SurfaceHolder holder) {
						}

						@Override
						public void surfaceDestroyed(SurfaceHolder holder) {
						}
					});

					this.mSurfaceView22 = (SurfaceView) findViewById(R.id.surfaceView22);
					this.mSurfaceView23 = (SurfaceView) findViewById(R.id.surfaceView23);
					this.mSurfaceView25 = (SurfaceView) findViewById(R.id.surfaceView25);
					this.mSurfaceView26 = (SurfaceView) findViewById(R.id.surfaceView26);
					this.mSurfaceView27 = (SurfaceView) findViewById(R.id.surfaceView27);
					this.mSurfaceView28 = (SurfaceView) findViewById(R.id.surfaceView28);
					this.mSurfaceView29 = (SurfaceView) findViewById(R.id.surfaceView29);

					this.llNineWindow.setLayoutParams(ZLLP);
					this.llFourWindow.setLayoutParams(ZLLP);
					this.imageView1.setLayoutParams(ZLLP);
					this.ll91.setLayoutParams(ZLLP);
					this.ll81.setLayoutParams(FLLP);
				}
			} else {
				// Without hardware decoding, the active grid container fills and imageView1, ll91
				// and ll81 collapse. If both flags are "Y", the nine-window block runs second, so
				// llNineWindow fills and llFourWindow stays collapsed.
				if (this.IsFourWindow.equalsIgnoreCase("Y")) {
					this.llFourWindow.setLayoutParams(FLLP);
					this.llNineWindow.setLayoutParams(ZLLP);
					this.imageView1.setLayoutParams(ZLLP);
					this.ll91.setLayoutParams(ZLLP);
					this.ll81.setLayoutParams(ZLLP);
				}

				if (this.IsNineWindow.equalsIgnoreCase("Y")) {
					this.llFourWindow.setLayoutParams(ZLLP);
					this.llNineWindow.setLayoutParams(FLLP);
					this.imageView1.setLayoutParams(ZLLP);
					this.ll91.setLayoutParams(ZLLP);
					this.ll81.setLayoutParams(ZLLP);
				}
			}

			// Thumbnails return to equal weights and the first window is highlighted.
			// setCurrImageView() highlights currImageView, so currImageView must be assigned
			// first.
			if (this.IsFourWindow.equalsIgnoreCase("Y")) {
				this.singleTofourWindowNormal();
				this.currImageView = this.iv01;
				this.setCurrImageView(1);
			}

			if (this.IsNineWindow.equalsIgnoreCase("Y")) {
				this.singleTonineWindowNormal();
				this.currImageView = this.iv21;
				this.setCurrImageView(21);
			}

			// Both sets of click handlers are attached whichever grid is active.
			this.setFourImageViewOnClick();
			this.setNineImageViewOnClick();
		}

		try {
			// Marks the event at TIME as read through Util.updateIsReadField: keyed by UID and
			// port "-1" for P2P, otherwise by address and Stream_Port. Any exception is ignored.
			String delTime = (String) this.bundle.getSerializable("TIME");

			if (this.bIsP2P) {
				Util.updateIsReadField(this, this.sUID, delTime, this.playBack_Channel, "-1",
						this.selectVehicleID);
			} else {
				Util.updateIsReadField(this, this.playBack_IPAddress, delTime, this.playBack_Channel,
						this.Stream_Port, this.selectVehicleID);
			}
		} catch (Exception e) {
		}

		// For push IPCam playback the label is left for case 9 to fill. Every type other than "9"
		// shows the range unshifted.
		if (deviceType.equals("9")) {
			if (!this.isIPCAMPush.equals("Y")) {
				// Times arrive in UTC; shift them by the device time zone offset in minutes
				SimpleDateFormat sdf = new SimpleDateFormat();
				sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

				try {
					Calendar calTemp = Calendar.getInstance();
					calTemp.setTimeInMillis(sdf.parse(this.playBack_StartTime.substring(0, 10) + " "
							+ this.playBack_StartTime.substring(11, 19)).getTime());
					calTemp.add(Calendar.MINUTE, Integer.valueOf(this.TZ));
					String StartTime = sdf.format(calTemp.getTime());

					calTemp = Calendar.getInstance();
					calTemp.setTimeInMillis(sdf.parse(this.playBack_EndTime.substring(0, 10) + " "
							+ this.playBack_EndTime.substring(11, 19)).getTime());
					calTemp.add(Calendar.MINUTE, Integer.valueOf(this.TZ));
					String EndTime = sdf.format(calTemp.getTime());

					this.setTotalTime(StartTime, EndTime);
				} catch (Exception e) {
				}
			}
		} else {
			this.setTotalTime(this.playBack_StartTime, this.playBack_EndTime);
		}

		// The screen opens in the playing state because onResume() starts playback right after
		// onCreate.
		this.btnStatus = "P";
		this.ibtnAction.setImageDrawable(this.getResources().getDrawable(R.drawable.playback_stop));
		this.buttonSetting();

		this.mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The wake lock is only created here; onResume() acquires it.
		this.mWakeLock = this.mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BackLight");

		// setConfigurationChanged() in onResume() applies these visibilities again for the current
		// orientation.
		if (this.remotePlayBack.equals("Y")) {
			this.seekbar.setVisibility(View.VISIBLE);
			this.probar.setVisibility(View.GONE);
		} else {
			this.seekbar.setVisibility(View.GONE);
			this.probar.setVisibility(View.VISIBLE);
			this.tvTotalTime.setVisibility(View.GONE);
			this.RecordListAlarmMsg.setVisibility(View.GONE);
		}
	}

    /**
     * Called when the activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Sets Util's shared running flag and resets its channel and UID state before playback.
        // onPause() clears the flag again.
        Util.bLiveIsRunningForTUTK	= true;
        Util.initTUTK_Run_Channel();
        Util.clear_p2pDynamic_UID();

        // isHeld() prevents a second acquire, because a reference-counted wake lock would then
        // need two releases.
        if(!mWakeLock.isHeld()){
            mWakeLock.acquire();
        }
        // The layout for the current orientation is applied before any thread starts.
        setConfigurationChanged();
        // Playback needs an address and a start time. A push IPCam waits for case 9 but still
        // shows the stop icon. Without either value, threads are stopped and the play icon is
        // shown.
        if(playBack_IPAddress != null && !playBack_IPAddress.equals("") && playBack_StartTime != null && !playBack_StartTime.equals("")){
            if( !(deviceType.equals("9") && isIPCAMPush.equals("Y")) ){
                playBack();
            }
            ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_stop));
        }else{
            stopVideo("");
            ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
        }
    }

    /**
     * Maps status codes "1" to "5" onto status strings. null or any other code leaves the text
     * unchanged.
     */
    public void setProcessStatus(String m_status){
        if(m_status != null){
            if(m_status.equals("1"))
                tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction1));
            else if(m_status.equals("2"))
                tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction2));
            else if(m_status.equals("3"))
                tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction3));
            else if(m_status.equals("4"))
                tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction4));
            else if(m_status.equals("5")){
                tvProcessStatus.setText(getResources().getString(R.string.Status_authorityInadequate));
            }
        }
    }

    public void setcurrPlayTime(String m_currPlayTime){
        currPlayTime = m_currPlayTime;
    }

    /**
     * Shows each string from index 11 on, joined by "/". For 19-character timestamps whose time
     * parts are 10:15:30 and 11:00:00, the label reads 10:15:30/11:00:00. A null or a string
     * shorter than 11 characters throws, which is logged and leaves the label unchanged.
     */
    public void setTotalTime(String m_fromTime, String m_toTime){
        try{
            String showTime = m_fromTime.substring(11, m_fromTime.length())+"/"+m_toTime.substring(11, m_toTime.length());
            tvTotalTime.setText(showTime);
        }catch (Exception e){
            Log.e("TAG", "VacronViewerPlayBack B01:"+e.getMessage());
        }
    }

    /**
     * Called when the activity pauses.
     */
    @Override
    protected void onPause() {
        // Everything stops before super.onPause(). currPlayTime is kept, so onResume() restarts
        // from the last position.
        stopVideo("");

        ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
        // The button is left in its stopped state while the screen is away.
        btnStatus = "S";
        // Reverses the Util state set in onResume() and also clears Util's stored connection data.
        Util.bLiveIsRunningForTUTK	= false;
        Util.initTUTK_Run_Channel();
        Util.clearALL_alTUTK_Connect_Data();
        Util.clear_p2pDynamic_UID();
    	// wake off.
        if( mWakeLock.isHeld() ) {
            mWakeLock.release();
        }

        super.onPause();
    }

    /**
     * Single-thread fields are stopped the same way: setRunning(false), a 20 ms sleep on the
     * calling thread, interrupt(), then null. mttt reaches only m_videoThread. Grid slots get
     * setRunning(false) and null without interrupt(). One outer catch covers the whole body, so an
     * exception midway skips the remaining steps.
     */
    private void stopVideo(String mttt) {
        try{
            if (m_videoThread != null) {
                m_videoThread.setRunning(false, mttt);

                // These pauses run on the caller's thread, usually the main thread, so stopping
                // all six single threads can block it for about 120 ms.
                Thread.sleep(20, 0);
                m_videoThread.interrupt();
                m_videoThread = null;
            }

            if (m_NVRvideoThread != null) {
                m_NVRvideoThread.setRunning(false);

                Thread.sleep(20, 0);
                m_NVRvideoThread.interrupt();
                m_NVRvideoThread = null;
            }

            if (m_3GvideoThread != null) {
                m_3GvideoThread.setRunning(false);
                // is3GPlayBack is cleared together with both the 3G and the WINNVR thread, and
                // getPlayBackFlag() reports it.
                is3GPlayBack = false;
                Thread.sleep(20, 0);
                m_3GvideoThread.interrupt();
                m_3GvideoThread = null;
            }

            if (mWINNVRvideoThread != null) {
                mWINNVRvideoThread.setRunning(false);
                is3GPlayBack = false;
                Thread.sleep(20, 0);
                mWINNVRvideoThread.interrupt();
                mWINNVRvideoThread = null;
            }

            if (m_GKvideoThread != null) {
                m_GKvideoThread.setRunning(false);

                Thread.sleep(20, 0);
                m_GKvideoThread.interrupt();
                m_GKvideoThread = null;
            }
            if (m_IPCamvideoThread != null) {
                m_IPCamvideoThread.setRunning(false);

                Thread.sleep(20, 0);
                m_IPCamvideoThread.interrupt();
                m_IPCamvideoThread = null;
            }
            // Each grid slot has its own try, so an exception in one slot does not stop the loop.
            for (int i = 0; i < 4; i++) {
                if (m_NVRvideoThreadFourWindow[i] != null) {
                    try {
                        m_NVRvideoThreadFourWindow[i].setRunning(false);
                        m_NVRvideoThreadFourWindow[i] = null;
                    } catch (Exception e) {}
                }
            }
            for (int i = 0; i < 9; i++) {
                if (m_NVRvideoThreadNineWindow[i] != null) {
                    try {
                        m_NVRvideoThreadNineWindow[i].setRunning(false);
                        m_NVRvideoThreadNineWindow[i] = null;
                    } catch (Exception e) {}
                }
            }

            // Decoders are only ever created while canHWDecode is true, so this guard covers every
            // decoder that exists.
            if(canHWDecode)
            {
                if(mDecoder != null)
                {
                    mDecoder.release();
                    mDecoder = null;
                }
                if(mDecoder1 != null)
                {
                    mDecoder1.release();
                    mDecoder1 = null;
                }
                if(mDecoder2 != null)
                {
                    mDecoder2.release();
                    mDecoder2 = null;
                }
                if(mDecoder3 != null)
                {
                    mDecoder3.release();
                    mDecoder3 = null;
                }
                if(mDecoder4 != null)
                {
                    mDecoder4.release();
                    mDecoder4 = null;
                }
                if(mDecoder5 != null)
                {
                    mDecoder5.release();
                    mDecoder5 = null;
                }
                if(mDecoder6 != null)
                {
                    mDecoder6.release();
                    mDecoder6 = null;
                }
                if(mDecoder7 != null)
                {
                    mDecoder7.release();
                    mDecoder7 = null;
                }
                if(mDecoder8 != null)
                {
                    mDecoder8.release();
                    mDecoder8 = null;
                }
                if(mDecoder9 != null)
                {
                    mDecoder9.release();
                    mDecoder9 = null;
                }
            }
        }catch(Exception ee){}

    }

    /**
     * Receives a bitmap and its window index from a thread. The view update is posted with
     * runOnUiThread because views may only be changed on the main thread. Four-window mode maps
     * Num 0..3 to iv01..iv04 and nine-window mode maps 0..8 to iv21..iv29, dropping other indexes.
     * In single mode the bitmap goes to imageView1 whatever Num is.
     */
    public void refreshImage(final Bitmap mBitmap, boolean is16X9, final int Num) {
        if(IsFourWindow.equals("Y")) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (Num == 0)
                        iv01.setImageBitmap(mBitmap);
                    else if (Num == 1)
                        iv02.setImageBitmap(mBitmap);
                    else if (Num == 2)
                        iv03.setImageBitmap(mBitmap);
                    else if (Num == 3)
                        iv04.setImageBitmap(mBitmap);
                }
            });
        }else{
            if(IsNineWindow.equals("Y")){
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (Num == 0)
                            iv21.setImageBitmap(mBitmap);
                        else if (Num == 1)
                            iv22.setImageBitmap(mBitmap);
                        else if (Num == 2)
                            iv23.setImageBitmap(mBitmap);
                        else if (Num == 3)
                            iv24.setImageBitmap(mBitmap);
                        else if (Num == 4)
                            iv25.setImageBitmap(mBitmap);
                        else if (Num == 5)
                            iv26.setImageBitmap(mBitmap);
                        else if (Num == 6)
                            iv27.setImageBitmap(mBitmap);
                        else if (Num == 7)
                            iv28.setImageBitmap(mBitmap);
                        else if (Num == 8)
                            iv29.setImageBitmap(mBitmap);
                    }
                });
            }else{
                runOnUiThread(new Runnable() {
                    public void run() {
                        imageView1.setImageBitmap(mBitmap);
                    }
                });
            }
        }
    }

	
	/**
	 * Starts the thread for deviceType. When canHWDecode is true it first creates any missing
	 * decoder on its surface. Each type checks the address, resumes from currPlayTime when it is
	 * set, and passes playBack_StartTime separately as the where argument.
	 */
	private void playBack(){
		// The 200 ms pause runs on the caller's thread before any decoder or thread is created.
		try {Thread.sleep(200);
		} catch (InterruptedException e) {}
		if(this.canHWDecode == true){
			if(IsFourWindow.equalsIgnoreCase("N") && IsNineWindow.equalsIgnoreCase("N"))
			{
				// Surface sizes are read at this moment; a surface not yet laid out reports 0.
				// Case 6 later calls createDecoder with the stream size.
				if (mDecoder == null){
					SurfaceHolder holder = mSurfaceView.getHolder();
			        int width = mSurfaceView.getWidth();
			        int height = mSurfaceView.getHeight();
			        mDecoder = new MediaDecoder(holder, this, width, height);
				}
			}
			else 
			{
				if(IsFourWindow.equalsIgnoreCase("Y")){
					if (mDecoder2 == null){
						SurfaceHolder holder = mSurfaceView2.getHolder();
				        int width = mSurfaceView2.getWidth();
				        int height = mSurfaceView2.getHeight();
				        mDecoder2 = new MediaDecoder(holder, this, width, height);
					}
					if (mDecoder3 == null){
						SurfaceHolder holder = mSurfaceView3.getHolder();
				        int width = mSurfaceView3.getWidth();
				        int height = mSurfaceView3.getHeight();
				        mDecoder3 = new MediaDecoder(holder, this, width, height);
					}
					if (mDecoder4 == null){
						SurfaceHolder holder = mSurfaceView4.getHolder();
				        int width = mSurfaceView4.getWidth();
				        int height = mSurfaceView4.getHeight();
				        mDecoder4 = new MediaDecoder(holder, this, width, height);
					}
					if (mDecoder5 == null){
						SurfaceHolder holder = mSurfaceView5.getHolder();
				        int width = mSurfaceView5.getWidth();
				        int height = mSurfaceView5.getHeight();
				        mDecoder5 = new MediaDecoder(holder, this, width, height);
					}
				}
				if(IsNineWindow.equalsIgnoreCase("Y")){				
					if (mDecoder1 == null){
						SurfaceHolder holder = mSurfaceView21.getHolder();
				        int width = mSurfaceView21.getWidth();
				        int height = mSurfaceView21.getHeight();
				        mDecoder1 = new MediaDecoder(holder, this, width, height);
					}
					if (mDecoder2 == null){
						SurfaceHolder holder = mSurfaceView22.getHolder();
				        int width = mSurfaceView22.getWidth();
				        int height = mSurfaceView22.getHeight();
				        mDecoder2 = new MediaDecoder(holder, this, width, height);
					}
					if (mDecoder3 == null){
						SurfaceHolder holder = mSurfaceView23.getHolder();
				        int width = mSurfaceView23.getWidth();
				        int height = mSurfaceView23.getHeight();
				        mDecoder3 = new MediaDecoder(holder, this, width, height);
					}
					if (mDecoder4 == null){
						SurfaceHolder holder = mSurfaceView24.getHolder();
				        int width = mSurfaceView24.getWidth();
				        int height = mSurfaceView24.getHeight();
				        mDecoder4 = new MediaDecoder(holder, this, width, height);
					}
					if (mDecoder5 == null){
						SurfaceHolder holder = mSurfaceView25.getHolder();
				        int width = mSurfaceView25.getWidth();
				        int height = mSurfaceView25.getHeight();
				        mDecoder5 = new MediaDecoder(holder, this, width, height);
					}
					
					if (mDecoder6 == null){
						SurfaceHolder holder = mSurfaceView26.getHolder();
				        int width = mSurfaceView26.getWidth();
				        int height = mSurfaceView26.getHeight();
				        mDecoder6 = new MediaDecoder(holder, this, width, height);
					}
					if (mDecoder7 == null){
						SurfaceHolder holder = mSurfaceView27.getHolder();
				        int width = mSurfaceView27.getWidth();
				        int height = mSurfaceView27.getHeight();
				        mDecoder7 = new MediaDecoder(holder, this, width, height);
					}
					if (mDecoder8 == null){
						SurfaceHolder holder = mSurfaceView28.getHolder();
				        int width = mSurfaceView28.getWidth();
				        int height = mSurfaceView28.getHeight();
				        mDecoder8 = new MediaDecoder(holder, this, width, height);
					}
					if (mDecoder9 == null){
						SurfaceHolder holder = mSurfaceView29.getHolder();
				        int width = mSurfaceView29.getWidth();
				        int height = mSurfaceView29.getHeight();
				        mDecoder9 = new MediaDecoder(holder, this, width, height);
					}
				}
			}
			
		}		
		
		if(deviceType.equals("5")){
			
			// An empty address shows a toast and starts nothing for this type.
			if(this.playBack_IPAddress.length() == 0 || this.playBack_IPAddress.length() == 0){
				Toast.makeText(VacronViewerPlayBack.this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
			}else{
				// A thread is created only when none exists, so calling again while one runs does
				// nothing here. The channel must parse as an integer and be 0 or more.
				if (m_videoThread == null && Integer.valueOf(this.playBack_Channel) >= 0 ) {
					
					String Ip = this.playBack_IPAddress;
					String Port = Stream_Port;
					String User = "admin";
					if(Account != null && !Account.equals("")){
						User = Account;
					}
					String Pwd = "";
					if(Password != null) {
						Pwd = Password;
					}
					String Chnnel = this.playBack_Channel;
					String StartTime = this.playBack_StartTime;
					// A non-empty currPlayTime resumes from the last reported or dragged position,
					// while where still receives the range start.
					if(!(currPlayTime.equals(""))) StartTime = currPlayTime;
					String StopTime = this.playBack_EndTime;
					Handler StateHandler = Msg01Handler;
					

					String where = this.playBack_StartTime;
					String ReType = this.recordType;
					String Mode = this.playType;
					boolean canHWDecode = this.canHWDecode;
					MediaDecoder mDecoder = this.mDecoder;
					
					boolean IsAudio = false;
					if(isAudio != null && isAudio.equals("Y")){
						IsAudio = true;
					}
					
					m_videoThread = new GetDXDVRPlayBackThread(this, Ip, Port, User, Pwd, Chnnel, StartTime, StopTime,
							StateHandler, where, ReType, Mode, canHWDecode,  mDecoder,IsAudio);
					m_videoThread.start();
				}
			}
		}
		
		if(deviceType.equals("4")){
			
			if(this.playBack_IPAddress.length() == 0 || this.playBack_IPAddress.length() == 0){
				Toast.makeText(VacronViewerPlayBack.this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
			}else{
				
				
				if(IsFourWindow.equalsIgnoreCase("Y")){
					// Slots 0 through End minus Start are filled. For example, Start 5, End 8 and
					// Base 6 give slots 0..3 on channels 5..8, with slot 1 flagged as base. Each
					// existing slot is stopped and replaced, so every replay rebuilds all windows
					// from currPlayTime.
					int FourWindowStartTmp = Integer.valueOf(this.FourWindowStart);
					int FourWindowEndTmp = Integer.valueOf(this.FourWindowEnd);
					for(int i = 0; i<=(FourWindowEndTmp - FourWindowStartTmp); i++){
						if(this.m_NVRvideoThreadFourWindow[i] != null) {
							this.m_NVRvideoThreadFourWindow[i].setRunning(false);
							this.m_NVRvideoThreadFourWindow[i] = null;
						}
						// With hardware decoding, slot i gets mDecoder2..mDecoder5 by index.
						// Otherwise every slot gets mDecoder, and frames come back through
						// refreshImage().
						if(canHWDecode){
							this.m_NVRvideoThreadFourWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,
									this.playBack_IPAddress,
									Stream_Port,
									((Account != null && !Account.equals(""))?Account:"admin"),
									(Password==null?"":Password),
									String.valueOf(FourWindowStartTmp + i),
									(currPlayTime.equals("")?this.playBack_StartTime:currPlayTime),
									this.playBack_EndTime,
									Msg01Handler,
									this.playBack_StartTime,
									this.recordType,
									this.playType,
									canHWDecode,
									(i == 0 ? mDecoder2:
										i == 1 ? mDecoder3 :
											i == 2 ? mDecoder4 : mDecoder5),
											this.bIsP2P,
											this.sUID,
											true,
											(i == (Integer.valueOf(this.FourWindowBaseChannel) - FourWindowStartTmp)?true:false),
											i,
											false);
						}else{
							this.m_NVRvideoThreadFourWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,
									this.playBack_IPAddress,
									Stream_Port,
									((Account != null && !Account.equals(""))?Account:"admin"),
									(Password==null?"":Password),
									String.valueOf(FourWindowStartTmp + i),
									(currPlayTime.equals("")?this.playBack_StartTime:currPlayTime),
									this.playBack_EndTime,
									Msg01Handler,
									this.playBack_StartTime,
									this.recordType,
									this.playType,
									canHWDecode,
									mDecoder,
									this.bIsP2P,
									this.sUID,
									true,
									(i == (Integer.valueOf(this.FourWindowBaseChannel) - FourWindowStartTmp)?true:false),
									i,
									false);
						}
						
						
						// Grid threads run at minimum priority. While one window is enlarged, a
						// rebuilt slot gets setPass(false) only if its index equals singleIV - 1,
						// so singleIV "3" keeps slot 2.
						this.m_NVRvideoThreadFourWindow[i].setPriority(Thread.MIN_PRIORITY);;		
						this.m_NVRvideoThreadFourWindow[i].start();
						if(isSingle){
							
							if(Integer.valueOf(this.singleIV) - 1 == i){
								this.m_NVRvideoThreadFourWindow[i].setPass(false);
							}else{
								this.m_NVRvideoThreadFourWindow[i].setPass(true);
							}
							
						}
					}
				}else if(IsNineWindow.equalsIgnoreCase("Y")){
					
					// Same scheme for nine windows. Start 1 and End 9 fill all nine slots on
					// channels 1..9, and slot i is flagged as base when i equals
					// NineWindowBaseChannel minus NineWindowStart.
					int NineWindowStartTmp = Integer.valueOf(this.NineWindowStart);
					int NineWindowEndTmp = Integer.valueOf(this.NineWindowEnd);
					for(int i = 0; i<=(NineWindowEndTmp - NineWindowStartTmp); i++){
						if(this.m_NVRvideoThreadNineWindow[i] != null) {
							this.m_NVRvideoThreadNineWindow[i].setRunning(false);
							this.m_NVRvideoThreadNineWindow[i] = null;
						}
						if(canHWDecode){
							this.m_NVRvideoThreadNineWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,
									this.playBack_IPAddress,
									Stream_Port,
									((Account != null && !Account.equals(""))?Account:"admin"),
									(Password==null?"":Password),
									String.valueOf(NineWindowStartTmp + i),
									(currPlayTime.equals("")?this.playBack_StartTime:currPlayTime),
									this.playBack_EndTime,
									Msg01Handler,
									this.playBack_StartTime,
									this.recordType,
									this.playType,
									canHWDecode,
									(i == 0 ? mDecoder1: i == 1 ? mDecoder2 :
										i == 2 ? mDecoder3 : i == 3 ? mDecoder4 : 
										i == 4 ? mDecoder5 : i == 5 ? mDecoder6 :
									    i == 6 ? mDecoder7 : i == 7 ? mDecoder8 : mDecoder9
											),
											this.bIsP2P,
											this.sUID,
											true,
											(i == (Integer.valueOf(this.NineWindowBaseChannel) - NineWindowStartTmp)?true:false),
											i,
											false);
						}else{
							this.m_NVRvideoThreadNineWindow[i] = new GetNVRPlayBackThread(VacronViewerPlayBack.this,
									this.playBack_IPAddress,
									Stream_Port,
									((Account != null && !Account.equals(""))?Account:"admin"),
									(Password==null?"":Password),
									String.valueOf(NineWindowStartTmp + i),
									(currPlayTime.equals("")?this.playBack_StartTime:currPlayTime),
									this.playBack_EndTime,
									Msg01Handler,
									this.playBack_StartTime,
									this.recordType,
									this.playType,
									canHWDecode,
									mDecoder,
									this.bIsP2P,
									this.sUID,
									true,
									(i == (Integer.valueOf(this.NineWindowBaseChannel) - NineWindowStartTmp)?true:false),
									i,
									false);
						}
						
						
						this.m_NVRvideoThreadNineWindow[i].setPriority(Thread.MIN_PRIORITY);;		
						this.m_NVRvideoThreadNineWindow[i].start();
						if(isSingle){
							
							if(Integer.valueOf(this.singleIV) - 1 == i){
								this.m_NVRvideoThreadNineWindow[i].setPass(false);
							}else{
								this.m_NVRvideoThreadNineWindow[i].setPass(true);
							}
							
						}
					}
				}
				else {
					// Single-window NVR playback. The thread gets the P2P flag and sUID, window
					// index 0 and the audio choice.
					Log.i("TAG", "playBack_Channel:" + this.playBack_Channel);
					if (m_NVRvideoThread == null && Integer.valueOf(this.playBack_Channel) >= 0 ) {
						
						String Ip = this.playBack_IPAddress;
						String Port = Stream_Port;
						String User = "admin";
						
						if(Account != null && !Account.equals("")){
							User = Account;						
						}
						String Pwd = "";
						if(Password != null){
							Pwd = Password;
						}
						String Chnnel = this.playBack_Channel;
						String StartTime = this.playBack_StartTime;
						if(!(currPlayTime.equals(""))) StartTime = currPlayTime;
						String StopTime = this.playBack_EndTime;
						Handler StateHandler = Msg01Handler;
						
						
						String where = this.playBack_StartTime;
						String ReType = this.recordType;
						String Mode = this.playType;
						boolean canHWDecode = this.canHWDecode;
						MediaDecoder mDecoder = this.mDecoder;
						
						boolean IsAudio = false;
						if(isAudio.equals("Y")) IsAudio = true;
						m_NVRvideoThread = new GetNVRPlayBackThread(VacronViewerPlayBack.this, Ip, Port, User, Pwd, Chnnel, StartTime, StopTime,
								StateHandler, where, ReType, Mode, canHWDecode,  mDecoder, this.bIsP2P, this.sUID, false, true, 0,IsAudio);
						m_NVRvideoThread.start();
					}
				}
			}
		}
		
		if(deviceType.equals("6")){
			if(this.playBack_IPAddress.length() == 0 || this.playBack_IPAddress.length() == 0){
				Toast.makeText(VacronViewerPlayBack.this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
			}else{
				// VehicleType "0" gets Get3GPlayBackThread with the channel as an int; any other
				// value goes to GetWINNVRPlayBackThread.
				if(this.VehicleType.equals("0")) {
					if (m_3GvideoThread == null && Integer.valueOf(this.playBack_Channel) >= 0 ) {
						String Ip = this.playBack_IPAddress;
						String Port = Stream_Port;
						String User = "admin";
						if(Account != null && !Account.equals("")){
							User = Account;
						}
						String Pwd = "";
						if(Password != null) {
							Pwd = Password;
						}
						
						String VehicleID = this.selectVehicleID;
						int ChannelID = Integer.valueOf(this.playBack_Channel);
						String where = this.playBack_StartTime;
						String StopWhere = this.playBack_EndTime;
						boolean canHWDecode = this.canHWDecode;
						MediaDecoder mDecoder = this.mDecoder;
						Handler StateHandler = Msg01Handler;
						
						// StartTime resumes from currPlayTime, while where and StopWhere carry the
						// full requested range.
						String StartTime = (currPlayTime.equals("")?this.playBack_StartTime:currPlayTime);
						
						m_3GvideoThread = new Get3GPlayBackThread(VacronViewerPlayBack.this, Ip, Port, User, Pwd, VehicleID, ChannelID, where, StopWhere, canHWDecode,
								mDecoder, StateHandler,StartTime);
						m_3GvideoThread.start();
					}
				}
				else{
					
					// No null check guards this branch: each call builds a new
					// GetWINNVRPlayBackThread from the full range and replaces the field. It
					// ignores currPlayTime, and seeking reaches it through resetTime() instead.
					String Ip = this.playBack_IPAddress;
					String Port = Stream_Port;
					boolean canHWDecode = this.canHWDecode;
					MediaDecoder mDecoder = this.mDecoder;
					Handler StateHandler = Msg01Handler;
					ArrayList<byte[]> permitSensorList = playBackDataList3GNVR;
					String StartTime    = this.playBack_StartTime;
					String StopTime     = this.playBack_EndTime;
					
					mWINNVRvideoThread = new GetWINNVRPlayBackThread(VacronViewerPlayBack.this, Ip, Port, canHWDecode, mDecoder, StateHandler, 
																	permitSensorList, StartTime, StopTime);
					mWINNVRvideoThread.start();
				}
			}
		}
		
		// deviceType "16" uses the same resume rule as the others and also passes the vehicle ID
		// to GetGKPlayBackThread.
		if(deviceType.equals("16")){
			if(this.playBack_IPAddress.length() == 0 || this.playBack_IPAddress.length() == 0){
				Toast.makeText(VacronViewerPlayBack.this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
			}else{
				if (m_GKvideoThread == null && Integer.valueOf(this.playBack_Channel) >= 0 ) {
					String Ip = this.playBack_IPAddress;
					String Port = Stream_Port;
					String User = "admin";
					if(Account != null && !Account.equals("")){
						User = Account;
					}
					String Pwd = "";
					if(Password != null) {
						Pwd = Password;
					}
					String Chnnel = this.playBack_Channel;
					
					String StartTime = this.playBack_StartTime;
					if(!(currPlayTime.equals(""))) StartTime = currPlayTime;
					String StopTime = this.playBack_EndTime;
					Handler StateHandler = Msg01Handler;
					String where = this.playBack_StartTime;
					boolean canHWDecode = this.canHWDecode;
					MediaDecoder mDecoder = this.mDecoder;
					String VehicleID = this.selectVehicleID;
					
					boolean IsAudio = false;
					if(isAudio.equals("Y")) IsAudio = true;
					
					m_GKvideoThread = new GetGKPlayBackThread(VacronViewerPlayBack.this, Ip, Port, User, Pwd, Chnnel, StartTime, StopTime,
							StateHandler, where,canHWDecode,  mDecoder,VehicleID ,IsAudio);
					m_GKvideoThread.start();
				}
			}
		}
		
		//IPCam
		//實作IPCam回放
		if(deviceType.equals("9")){
			
			if(this.playBack_IPAddress.length() == 0 || this.playBack_IPAddress.length() == 0){
				Toast.makeText(VacronViewerPlayBack.this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
			}else{
				Log.i("TAG", "Q001 " + this.currPlayTime + "," + this.playBack_StartTime + "," +this.playBack_EndTime);
				// TZ must hold an integer here, or Integer.valueOf in the constructor call throws
				// out of playBack().
				if (m_IPCamvideoThread == null && Integer.valueOf(this.playBack_Channel) >= 0 ) {
					
					String Ip = this.playBack_IPAddress;
					String Port = Stream_Port;
					String User = "admin";
					if(Account != null && !Account.equals("")){
						User = Account;
					}
					String Pwd = "";
					if(Password != null) {
						Pwd = Password;
					}
					String Chnnel = this.playBack_Channel;
					
					
					
					String StartTime = this.playBack_StartTime;
					if(!(currPlayTime.equals(""))) StartTime = currPlayTime;
					
					String StopTime = this.playBack_EndTime;
					
					Handler StateHandler = Msg01Handler;
					
					String where = this.playBack_StartTime;
					String ReType = this.recordType;
					String Mode = this.playType;
					boolean canHWDecode = this.canHWDecode;
					MediaDecoder mDecoder = this.mDecoder;
					
					boolean IsAudio = false;
					if(isAudio.equals("Y")) IsAudio = true;
					
					// ID and TZ come from the extras or from the record that case 9 received.
					m_IPCamvideoThread = new GetIPCamPlayBackThread(VacronViewerPlayBack.this, Ip, Port, User, Pwd, Chnnel, StartTime, StopTime,
							StateHandler, where, ReType, Mode, canHWDecode,  mDecoder, this.bIsP2P, this.sUID, true, 0,IsAudio, ID, Integer.valueOf(TZ));
					m_IPCamvideoThread.start();
				}
			}
			
			
			
		}
		
	}	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setConfigurationChanged();
	}

	/**
	 * Landscape hides the controls and bars and collapses side panels so the video fills the
	 * screen; portrait restores them. Weights depend on the mode and on isSingle. It reads
	 * isSingle and singleIV, so the enlarged window's row stays in place across rotations.
	 */
	private void setConfigurationChanged() {
		Configuration config = getResources().getConfiguration();

		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			llplayAction.setVisibility(View.GONE);
			seekbar.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			llplayBack03.setVisibility(View.GONE);
			RecordListAlarmMsg.setVisibility(View.GONE);

			// Single-window hardware decoding collapses ll02 and ll03 so the surface gets the
			// screen.
			if(canHWDecode && !IsFourWindow.equalsIgnoreCase("Y") && !IsNineWindow.equalsIgnoreCase("Y")){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
				ll02.setLayoutParams(params);
				ll03.setLayoutParams(params);
			}
			
			if (IsFourWindow.equalsIgnoreCase("Y")){

				// Enlarged four-window view. Every side panel collapses and only the row holding
				// singleIV keeps weight 1: "1" or "2" means row llWFour01, "3" or "4" means
				// llWFour02. The earlier assignment to llWFour02 is overwritten by this choice.
				if(isSingle){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);  //가로, 세로 크기 변경
					LinearLayout.LayoutParams singleParams = new LinearLayout.LayoutParams(-1, -1);
					singleParams.weight = 1.0f;

					llW01.setLayoutParams(params);
					llW02.setLayoutParams(params);
					llW03.setLayoutParams(params);
					llW04.setLayoutParams(params);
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
					// Full four-window grid. The side panels collapse: llW91..llW94 with hardware
					// decoding, llW01..llW04 without.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);  //가로, 세로 크기 변경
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

			// Nine-window. While a window is enlarged, llWNine81 and llWNine82 collapse. For the
			// full grid, hardware mode collapses llW81 and llW82 instead.
			if(IsNineWindow.equalsIgnoreCase("Y")){
				if(isSingle){
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);  //가로, 세로 크기 변경
					params.weight = 0.0f;

					llWNine81.setLayoutParams(params);
					llWNine82.setLayoutParams(params);
				}else{
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);  //가로, 세로 크기 변경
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
			// Portrait shows the controls again. Remote playback restores the seek bar and alarm
			// text; local playback restores the progress bar with the time label hidden.
			llplayAction.setVisibility(View.VISIBLE);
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

			// Single-window hardware mode gives ll02 and ll03 weight 1.5.
			if(canHWDecode && !IsFourWindow.equalsIgnoreCase("Y") && !IsNineWindow.equalsIgnoreCase("Y")){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);  //가로, 세로 크기 변경
				params.weight = 1.5f;
				ll02.setLayoutParams(params);
				ll03.setLayoutParams(params);
			}

			if (IsFourWindow.equalsIgnoreCase("Y")){
				// Enlarged window: the two side panels of its row get weight 2. The other row was
				// already collapsed by the tap handler, so its panels are left as they are.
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
					// Full four-window grid: every side panel gets weight 1.4, the same value the
					// tap handlers restore.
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

			// Nine-window panels get weight 2 while a window is enlarged and 1.2 for the full
			// grid, the same values the portrait tap handlers use.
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

	/**
	 * Wires the play/stop button and the seek bar. Stopping pauses the NVR and WINNVR threads and
	 * stops all others. Playing first refreshes the label and bars from currPlayTime, then resumes
	 * or rebuilds the threads. A drag halts playback, turns the thumb position into currPlayTime,
	 * and restarts from it on release while playing.
	 */
	private void buttonSetting(){
		ibtnAction.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View v) {

				if (btnStatus.equals("P")){
					btnStatus = "S";
					ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
					setProcessStatus("4");

					// deviceType "4" threads are paused rather than stopped, so they stay in their
					// fields for setReplay() or for replacement by playBack().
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
							// Single-window NVR playback pauses m_NVRvideoThread when it
							// exists; if it was stopped, the resume path calls playBack().
							if(m_NVRvideoThread != null)
								m_NVRvideoThread.setPause();
						}
					}
					else if(deviceType.equals("6") && VehicleType.equals("1")){
						if(mWINNVRvideoThread != null)
							mWINNVRvideoThread.setPause();
					}
					else{
						// Every other type, including the 3G thread, is stopped, and pressing play
						// rebuilds it from currPlayTime.
						stopVideo("");
					}
				}
				else{
					btnStatus = "P";

					// For IPCam the label shows currPlayTime and the end, both shifted by TZ. An
					// empty currPlayTime makes substring throw, and the catch leaves the label and
					// the bars unchanged.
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
							seekbar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19)
									, playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19), currPlayTime));
							probar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19)
									, playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19), currPlayTime));
						} catch (Exception e) {
						}
					} else {
						// An empty currPlayTime shows the range start. timeToProgress() then fails
						// to parse "" and returns 0.
						setTotalTime((currPlayTime.equals("") ? playBack_StartTime : currPlayTime),playBack_EndTime);
						seekbar.setProgress(timeToProgress(playBack_StartTime, playBack_EndTime, currPlayTime)); 	      		          													
						probar.setProgress(timeToProgress(playBack_StartTime, playBack_EndTime, currPlayTime)); 
					}

					if(deviceType.equals("4")){

						// Grid mode rebuilds every slot through playBack(), which stops and
						// replaces the paused threads.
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
						// Other types restart. An existing m_videoThread is stopped, with a 100 ms
						// pause before playBack(). For "9" and "16", m_videoThread is null, and
						// their own threads were already cleared by stopVideo() when stop was
						// pressed.
						if(m_videoThread == null){
							playBack();
						}else{
							stopVideo("");
							try {
								Thread.sleep(100);
							} catch (InterruptedException e) {
								e.printStackTrace();
							} 
							playBack();
						}
					}

					// The icon switches to stop once a resume or restart has been requested,
					// whether or not a thread actually started.
					ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_stop));
				}			
			}			
		});


		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// Touch-down halts playback: WINNVR pauses, and every other type is stopped with
				// "Y" passed on to m_videoThread's setRunning().
				isTouchSeekBar = true;
				try {
					if(deviceType.equals("6") && VehicleType.equals("1")){
						if(mWINNVRvideoThread != null)
							mWINNVRvideoThread.setPause();
					}
					else{
						stopVideo("Y");
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Only drags recompute the position, so setProgress calls from the handler do not
				// overwrite currPlayTime.
				if (isTouchSeekBar ){
					// IPCam converts progress against the range rebuilt with a space separator,
					// which progressToTime() needs to parse. An empty currPlayTime makes the label
					// step throw, and the catch then skips the new position too.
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

							currPlayTime = progressToTime(playBack_StartTime.substring(0, 10) + " " + playBack_StartTime.substring(11, 19)
									, playBack_EndTime.substring(0, 10) + " " + playBack_EndTime.substring(11, 19), progress);
						} catch (Exception e) {
						}
					} else {
						// Example: a 10:00:00 to 11:00:00 range at progress 25 gives 10:15:00,
						// which also becomes the left time on the label.
						currPlayTime = progressToTime(playBack_StartTime, playBack_EndTime, progress);          		          	
						setTotalTime(currPlayTime, playBack_EndTime);					
					}
				}				
			}			

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {				
				// WINNVR is moved with resetTime(currPlayTime) whatever btnStatus is. Other types
				// only reach the new position when playback restarts.
				isTouchSeekBar = false;

				if(deviceType.equals("6") && VehicleType.equals("1")){
					if(mWINNVRvideoThread != null)
						mWINNVRvideoThread.resetTime(currPlayTime);
				}

				// Only a playing screen restarts. WINNVR resumes with setReplay(); the others wait
				// 300 ms on the main thread and rebuild through playBack() from currPlayTime. When
				// stopped, the new position waits for the play button.
				if (btnStatus.equals("P")){
					try {
						if(deviceType.equals("6") && VehicleType.equals("1")){
							mWINNVRvideoThread.setReplay();
						}else{
							Thread.sleep(300);
							playBack();
						}
					} catch (Exception e) {
					}
				}				
			}
		});   
	}


// convert progressbar value to the time
private String progressToTime(String startPlayTime,String endPlayTime,int progress)
{
    // Returns startPlayTime plus progress percent of the range, formatted "yyyy-MM-dd HH:mm:ss",
    // or "" when a bound fails to parse.
    String timeStr=new String("");
//  0-100
    SimpleDateFormat sdf=new SimpleDateFormat();
    // No time zone is set, so parsing and formatting both use the device's default zone.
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

        // Example: 10:00:00 to 11:00:00 gives l = 3,600,000 ms. At progress 25, 3,600,000 * 25 /
        // 100 / 1000 = 900 s, so the result is 10:15:00. The long arithmetic truncates before
        // Math.round sees the value.
        long l=startTime_1.getTime()-startTime_2.getTime();

        int diff=Math.round(l*progress/100/1000);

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
    return(timeStr);
}

// calculate the progress according to the date time
private int timeToProgress(String startPlayTime,String endPlayTime,String currPlayTime) 
{
    // Returns (current - start) / (end - start) * 100, rounded, or 0 when any string fails to
    // parse. Example: 10:00:00 to 11:00:00 at 10:30:00 gives 1,800,000 / 3,600,000 * 100 = 50.
    // Times outside the range give values below 0 or above 100.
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
        
        // The division is in float, so equal start and end do not throw. NaN rounds to 0 and
        // positive infinity to Integer.MAX_VALUE.
        progress=Math.round(((float)(startTime_3.getTime()-startTime_1.getTime()))/l*100);
    }
    catch(Exception e)
    {
    }
    return(progress);
}

//Push return to monitoring interfaces 
@Override
protected void onDestroy() 
{
    // stopVideo() runs again here; after onPause() the thread fields are already null, so it only
    // walks its null checks.
    stopVideo("");
    // A push-opened screen returns to VacronViewerActivity. An instance found by
    // Util.CheckActivityExist is finished through its static mainActivity field. Then, after a 250
    // ms sleep on the main thread, a new one starts with ISPUSH "Y".
    if(isPush!=null && isPush.equals("Y"))
    {
    	boolean isExists=Util.CheckActivityExist(this,"com.garmenix","VacronViewerActivity");
    	if(isExists)
        {
        	try
        	{
		    	VacronViewerActivity.mainActivity.finish();
        	}
        	catch(Exception e)
        	{
        	}
        	
        	try
        	{
        		Thread.sleep(250);
        	}
        	catch(Exception e)
        	{
        	}
        	
        }
           
        Intent stopServiceIntent=new Intent(this,VacronViewerActivity.class);
        
        stopServiceIntent.putExtra("ISPUSH","Y");
        startActivity(stopServiceIntent);       
    }
    
    // mDecoder is released here without the canHWDecode condition that stopVideo() uses.
    if(mDecoder != null)
    {
    	mDecoder.release();
    }
    
    mDecoder=null;
    
  
    super.onDestroy();       
}

public void setPlayBackFlag(boolean flag)
{
	// stopVideo() also clears this flag when it stops the 3G or WINNVR thread.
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
	// Both display dimensions must exceed 485 pixels, so the test gives the same answer in either
	// orientation.
	Display display = wm.getDefaultDisplay();  

	int ScreenWidth=display.getWidth();
	int ScreenHeight=display.getHeight();
	Log.i("TAG","Screen width:"+ScreenWidth);
	Log.i("TAG","Screen height:"+ScreenHeight);
	Log.i("TAG","SDK:"+android.os.Build.VERSION.SDK_INT);
	
	if(android.os.Build.VERSION.SDK_INT >= 16 && ScreenWidth > 485 && ScreenHeight > 485)
	{
		// On success, output switches to the surface: surfaceView1 is bound with empty callbacks,
		// ll01 takes weight 1.2 and imageView1 collapses to 0x0.
		canHWDecode=true;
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
		
		LinearLayout.LayoutParams ll02Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout.LayoutParams ll03Params = new LinearLayout.LayoutParams(0,0);
	    
		ll02Params.weight=1.2F;
		ll03Params.weight=0.0F;
			
		ll01.setLayoutParams(ll02Params);
		imageView1.setLayoutParams(ll03Params);
	}
	else
	{
		// Otherwise frames keep going to imageView1 through refreshImage().
		canHWDecode=false;
		return;
	}
}

//highlight the current ImageView in the 4-window or 9-window layout which is about to play video
private void setCurrImageView(int idx)
{
    // idx below 10 resets iv01..iv04 and any larger value resets iv21..iv29 to the plain
    // background; then currImageView gets the highlight. The caller must set currImageView first,
    // and a null currImageView throws.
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
    currImageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight));
    currImageViewIdx=idx;
} 

private void singleTofourWindowNormal()
{ 
	// Gives iv01..iv04 fill size with weight 1, so the four views share their rows equally again.
	LinearLayout.LayoutParams ll02Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	ll02Params.weight=1.0F;
	
	iv01.setLayoutParams(ll02Params);
	iv02.setLayoutParams(ll02Params);
	iv03.setLayoutParams(ll02Params);
	iv04.setLayoutParams(ll02Params);
}

private void singleTofourWindowHidden()
{
	// Collapses all four views to 0x0. Each enlarge branch calls this first, then restores only
	// the chosen view.
	LinearLayout.LayoutParams ll02Params = new LinearLayout.LayoutParams(0,0);
	ll02Params.weight=0.0F;
	
	iv01.setLayoutParams(ll02Params);
	iv02.setLayoutParams(ll02Params);
	iv03.setLayoutParams(ll02Params);
	iv04.setLayoutParams(ll02Params);
}

private void singleTonineWindowNormal()
{ 
	// Nine-view counterpart of the four-window restore, giving iv21..iv29 equal weight 1.
	LinearLayout.LayoutParams ll02Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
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
	// Collapses all nine views. The enlarge branches then give only the tapped view weight 1.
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

	// A second tap on the same view within 500 ms toggles between single and four-window layout
	private void setFourImageViewOnClick() {
        iv01.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // A tap counts as a double tap only when it lands on the same view less than 500
                // ms after the previous tap; any other tap just selects and highlights the view.
                // Taps at 1000 and 1300 ms on iv01 toggle, while taps at 1000 and 1600 ms only
                // reselect it.
                long currTime = System.currentTimeMillis();
                if (pressedImageViewTime < (currTime - 500) || currImageView != v) {
                    currImageView = (ImageView) v;
                    setCurrImageView(1);
                } else {
                    // Landscape restore. Every side panel stays collapsed, both rows get weight 1,
                    // all views return to normal, and every running thread gets setPass(false).
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (isSingle) {
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            llW01.setLayoutParams(hidden);
                            llW02.setLayoutParams(hidden);
                            llW03.setLayoutParams(hidden);
                            llW04.setLayoutParams(hidden);
                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);

                            singleTofourWindowNormal();

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            isSingle = false;
                        } else {
                            // Landscape enlarge of iv01. All views collapse, row llWFour02 and the
                            // panels llW01 and llW02 collapse, and iv01 alone fills row llWFour01.
                            // Only the running thread whose getDispNum() is 0 gets setPass(false).
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP01 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP01.weight = 1;
                            llW01.setLayoutParams(hidden);
                            llW02.setLayoutParams(hidden);
                            llWFour01.setLayoutParams(layoutP01);
                            llWFour02.setLayoutParams(hidden);

                            iv01.setLayoutParams(layoutP01);
                            isSingle = true;
                            singleIV = "1";
                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 0)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    } else {
                        // Portrait restore. Rows get weight 1 and all four side panels get 1.4,
                        // matching setConfigurationChanged() for the full grid.
                        if (isSingle) {
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            layoutP2.weight = 1.4f;

                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);

                            llW01.setLayoutParams(layoutP2);
                            llW02.setLayoutParams(layoutP2);
                            llW03.setLayoutParams(layoutP2);
                            llW04.setLayoutParams(layoutP2);

                            singleTofourWindowNormal();

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            isSingle = false;
                        } else {
                            // Portrait enlarge. Row llWFour01 keeps weight 1, row llWFour02
                            // collapses, and llW01 and llW02 grow to weight 2 around iv01.
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            hidden.weight = 0;
                            layoutP2.weight = 2;

                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(hidden);
                            llW01.setLayoutParams(layoutP2);
                            llW02.setLayoutParams(layoutP2);

                            iv01.setLayoutParams(layoutP);
                            singleIV = "1";

                            isSingle = true;
                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 0)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    }
                }
                pressedImageViewTime = currTime;
			}
		});
        // iv02 shares row llWFour01 with iv01, so this handler differs only in the view it
        // enlarges, singleIV "2" and display number 1.
        iv02.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                long currTime = System.currentTimeMillis();
                if (pressedImageViewTime < (currTime - 500) || currImageView != v) {
                    currImageView = (ImageView) v;
                    setCurrImageView(2);
                } else {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (isSingle) {
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            llW01.setLayoutParams(hidden);
                            llW02.setLayoutParams(hidden);
                            llW03.setLayoutParams(hidden);
                            llW04.setLayoutParams(hidden);
                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);
                            singleTofourWindowNormal();
                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            isSingle = false;
                        } else {
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP01 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP01.weight = 1;
                            llW01.setLayoutParams(hidden);
                            llW02.setLayoutParams(hidden);
                            llWFour01.setLayoutParams(layoutP01);
                            llWFour02.setLayoutParams(hidden);

                            // iv02 alone fills row llWFour01, and the running thread with
                            // getDispNum() 1 is the one given setPass(false).
                            iv02.setLayoutParams(layoutP01);

                            singleIV = "2";
                            isSingle = true;

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 1)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    } else {
                        if (isSingle) {
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            layoutP2.weight = 1.4f;

                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);

                            llW01.setLayoutParams(layoutP2);
                            llW02.setLayoutParams(layoutP2);
                            llW03.setLayoutParams(layoutP2);
                            llW04.setLayoutParams(layoutP2);

                            singleTofourWindowNormal();

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            isSingle = false;
                        } else {
                            // Portrait enlarge mirrors iv01: llW01 and llW02 take weight 2 and row
                            // llWFour02 collapses.
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            hidden.weight = 0;
                            layoutP2.weight = 2;

                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(hidden);
                            llW01.setLayoutParams(layoutP2);
                            llW02.setLayoutParams(layoutP2);

                            iv02.setLayoutParams(layoutP);
                            singleIV = "2";

                            isSingle = true;
                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 1)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    }
                }
                pressedImageViewTime = currTime;
			}
		});
        // iv03 and iv04 sit in row llWFour02, so their enlarge branches collapse llWFour01 and the
        // panels llW03 and llW04.
        iv03.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                long currTime = System.currentTimeMillis();
                if (pressedImageViewTime < (currTime - 500) || currImageView != v) {
                    currImageView = (ImageView) v;
                    setCurrImageView(3);
                } else {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (isSingle) {
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            llW01.setLayoutParams(hidden);
                            llW02.setLayoutParams(hidden);
                            llW03.setLayoutParams(hidden);
                            llW04.setLayoutParams(hidden);
                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);

                            singleTofourWindowNormal();

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            isSingle = false;
                        } else {
                            // Landscape enlarge of iv03. llW03, llW04 and row llWFour01 collapse,
                            // iv03 fills row llWFour02, and display number 2 keeps setPass(false).
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP01 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP01.weight = 1;
                            llW03.setLayoutParams(hidden);
                            llW04.setLayoutParams(hidden);
                            llWFour01.setLayoutParams(hidden);
                            llWFour02.setLayoutParams(layoutP01);

                            iv03.setLayoutParams(layoutP01);

                            singleIV = "3";
                            isSingle = true;

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 2)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    } else {
                        if (isSingle) {
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            layoutP2.weight = 1.4f;

                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);

                            llW01.setLayoutParams(layoutP2);
                            llW02.setLayoutParams(layoutP2);
                            llW03.setLayoutParams(layoutP2);
                            llW04.setLayoutParams(layoutP2);

                            singleTofourWindowNormal();

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            isSingle = false;
                        } else {
                            // Portrait enlarge. llWFour01 collapses, llWFour02 keeps weight 1, and
                            // llW03 and llW04 grow to weight 2.
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            hidden.weight = 0;
                            layoutP2.weight = 2;

                            llWFour01.setLayoutParams(hidden);
                            llWFour02.setLayoutParams(layoutP);
                            llW03.setLayoutParams(layoutP2);
                            llW04.setLayoutParams(layoutP2);

                            iv03.setLayoutParams(layoutP);
                            singleIV = "3";

                            isSingle = true;
                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 2)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    }
                }
                pressedImageViewTime = currTime;
			}
		});
        // Same as iv03 for the last view, with singleIV "4" and display number 3.
        iv04.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                long currTime = System.currentTimeMillis();
                if (pressedImageViewTime < (currTime - 500) || currImageView != v) {
                    currImageView = (ImageView) v;
                    setCurrImageView(4);
                } else {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (isSingle) {
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            llW01.setLayoutParams(hidden);
                            llW02.setLayoutParams(hidden);
                            llW03.setLayoutParams(hidden);
                            llW04.setLayoutParams(hidden);
                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);

                            singleTofourWindowNormal();

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            isSingle = false;
                        } else {
                            // iv04 fills row llWFour02 while llW03, llW04 and llWFour01 collapse.
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP01 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP01.weight = 1;
                            llW03.setLayoutParams(hidden);
                            llW04.setLayoutParams(hidden);
                            llWFour01.setLayoutParams(hidden);
                            llWFour02.setLayoutParams(layoutP01);

                            iv04.setLayoutParams(layoutP01);
                            singleIV = "4";

                            isSingle = true;

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 3)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    } else {
                        if (isSingle) {
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            layoutP2.weight = 1.4f;

                            llWFour01.setLayoutParams(layoutP);
                            llWFour02.setLayoutParams(layoutP);

                            llW01.setLayoutParams(layoutP2);
                            llW02.setLayoutParams(layoutP2);
                            llW03.setLayoutParams(layoutP2);
                            llW04.setLayoutParams(layoutP2);

                            singleTofourWindowNormal();

                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        m_NVRvideoThreadFourWindow[index].setPass(false);
                                    }
                                }
                            }
                            isSingle = false;
                        } else {
                            // Portrait enlarge of iv04 uses the same row and panel weights as
                            // iv03.
                            singleTofourWindowHidden();
                            LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            LinearLayout.LayoutParams hidden = new LinearLayout.LayoutParams(0, 0);
                            LinearLayout.LayoutParams layoutP2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            layoutP.weight = 1;
                            hidden.weight = 0;
                            layoutP2.weight = 2;

                            llWFour01.setLayoutParams(hidden);
                            llWFour02.setLayoutParams(layoutP);
                            llW03.setLayoutParams(layoutP2);
                            llW04.setLayoutParams(layoutP2);

                            iv04.setLayoutParams(layoutP);
                            singleIV = "4";

                            isSingle = true;
                            for (int index = 0; index < 4; index++) {
                                if (m_NVRvideoThreadFourWindow[index] != null) {
                                    if (m_NVRvideoThreadFourWindow[index].getRunning()) {
                                        if (m_NVRvideoThreadFourWindow[index].getDispNum() == 3)
                                            m_NVRvideoThreadFourWindow[index].setPass(false);
                                        else
                                            m_NVRvideoThreadFourWindow[index].setPass(true);
                                    }
                                }
                            }
                        }
                    }
                }
                pressedImageViewTime = currTime;
			}
		});
	}
	/**
	 * The nine handlers follow one pattern and differ only in the row they keep, the singleIV
	 * value and the display number. Portrait also switches llWNine81 and llWNine82 between weight
	 * 2 and 1.2, while landscape leaves them to setConfigurationChanged().
	 */
	private void setNineImageViewOnClick(){
		iv21.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v ){//single tap selects; a second tap on the same view within 500 ms toggles single view
					currImageView = (ImageView)v;
					setCurrImageView(21);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					// Landscape restore only reopens the two collapsed rows. llWNine81 and
					// llWNine82 stay as the landscape layout left them.
					if(isSingle){
						singleTonineWindowNormal();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1f;
						llWNine92.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						
						
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						// Landscape enlarge. All nine views collapse, iv21 alone fills row
						// llWNine91, and the running thread with getDispNum() 0 keeps
						// setPass(false).
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv21.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "1";
						//only the thread drawing the enlarged window keeps rendering
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 0)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{//portrait
					// Portrait restore. The reopened rows get weight 1 and the side panels
					// llWNine81 and llWNine82 get 1.2.
					if(isSingle){		
						singleTonineWindowNormal();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine92.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						// Portrait enlarge. Besides collapsing the other rows, the side panels
						// grow to weight 2 beside the single view.
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv21.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "1";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 0)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;
			}
		});
		
		// Same as iv21, with singleIV "2" and display number 1.
		iv22.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					setCurrImageView(22);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						llWNine92.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv22.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "2";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 1)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){		
						singleTonineWindowNormal();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine92.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv22.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "2";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 1)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;
			}
		});
		
		// Same as iv21, with singleIV "3" and display number 2, the last view of row llWNine91.
		iv23.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					setCurrImageView(23);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						llWNine92.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv23.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "3";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 2)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){		
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine92.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						isSingle = false;
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv23.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "3";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 2)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;
			}
		});

		// iv24..iv26 keep row llWNine92, so their branches collapse and reopen llWNine91 and
		// llWNine93 instead.
		iv24.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					setCurrImageView(24);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						llWNine91.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						// iv24 alone fills llWNine92, and display number 3 keeps setPass(false).
						iv24.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "4";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 3)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){		
						singleTonineWindowNormal();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine91.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						isSingle = false;
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv24.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "4";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 3)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;
			}
		});
		
		// Same as iv24, with singleIV "5" and display number 4.
		iv25.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					setCurrImageView(25);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						llWNine91.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv25.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "5";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 4)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){		
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine91.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv25.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "5";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 4)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;
			}
		});

		// Same as iv24, with singleIV "6" and display number 5.
		iv26.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					setCurrImageView(26);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						llWNine91.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv26.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "6";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 5)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){		
						singleTonineWindowNormal();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine91.setLayoutParams(llParams);
						llWNine93.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv26.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine93.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "6";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 5)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;
			}
		});

		// iv27..iv29 keep row llWNine93, so their branches collapse and reopen llWNine91 and
		// llWNine92.
		iv27.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					setCurrImageView(27);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						llWNine91.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv27.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine92.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "7";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 6)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){		
						singleTonineWindowNormal();			
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine91.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv27.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "7";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 6)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;
			}
		});
		
		// Same as iv27, with singleIV "8" and display number 7.
		iv28.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					setCurrImageView(28);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						llWNine91.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv28.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine92.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "8";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 7)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){		
						singleTonineWindowNormal();			
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine91.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv28.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "8";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 7)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;				
			}
		});

		// Last window: singleIV "9" and display number 8, which matches the top slot of
		// m_NVRvideoThreadNineWindow.
		iv29.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if(pressedImageViewTime < now - 500 || currImageView != (ImageView)v){
					currImageView = (ImageView)v;
					setCurrImageView(29);
				}else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
					if(isSingle){
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						llWNine91.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParams);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						iv29.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine92.setLayoutParams(llParamsZero);
						isSingle = true;
						singleIV = "9";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 8)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}else{
					if(isSingle){
						singleTonineWindowNormal();		
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParams90 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams90.weight = 1.2f;
						llWNine91.setLayoutParams(llParams);
						llWNine92.setLayoutParams(llParams);
						llWNine81.setLayoutParams(llParams90);
						llWNine82.setLayoutParams(llParams90);
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								m_NVRvideoThreadNineWindow[i].setPass(false);
							}
						}
						isSingle = false;
					}else{
						singleTonineWindowHidden();
						LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams.weight = 1.0f;
						LinearLayout.LayoutParams llParamsZero = new LinearLayout.LayoutParams(0,0);
						llParamsZero.weight = 0.0f;
						LinearLayout.LayoutParams llParams80 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
						llParams80.weight = 2.0f;
						iv29.setLayoutParams(llParams);
						llWNine91.setLayoutParams(llParamsZero);
						llWNine92.setLayoutParams(llParamsZero);
						llWNine81.setLayoutParams(llParams80);
						llWNine82.setLayoutParams(llParams80);
						isSingle = true;
						singleIV = "9";
						for(int i = 0 ; i < 9 ; i++){
							if(m_NVRvideoThreadNineWindow[i] != null && m_NVRvideoThreadNineWindow[i].getRunning() ){
								if(m_NVRvideoThreadNineWindow[i].getDispNum() == 8)
									m_NVRvideoThreadNineWindow[i].setPass(false);
								else
									m_NVRvideoThreadNineWindow[i].setPass(true);
							}
						}
					}
				}
				pressedImageViewTime = now;
			}
		});
	}
}
