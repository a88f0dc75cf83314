package com.garmenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garmenix.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

public class VacronViewerPlayBack extends Activity
{

    private TextView tvTotalTime = null;
    private GetDXDVRPlayBackThread m_videoThread = null;
	private GetNVRPlayBackThread m_NVRvideoThread = null;
	/**
	 * Index i in this array must match window index i in message 6 and the surface with the same
	 * position.
	 */
	private GetNVRPlayBackThread[] m_NVRvideoThreadFourWindow = new GetNVRPlayBackThread[4];
	private GetNVRPlayBackThread[] m_NVRvideoThreadNineWindow = new GetNVRPlayBackThread[9];
	private Get3GPlayBackThread m_3GvideoThread = null;
	private GetWINNVRPlayBackThread mWINNVRvideoThread = null;
    private SurfaceView mSurfaceView = null;
    private SurfaceView mSurfaceView2 = null;
    private SurfaceView mSurfaceView3 = null;
    private SurfaceView mSurfaceView4 = null;
    private SurfaceView mSurfaceView5 = null;
    private SurfaceView mSurfaceView21 = null;
    private SurfaceView mSurfaceView22 = null;
    private SurfaceView mSurfaceView23 = null;
    private SurfaceView mSurfaceView24 = null;
    private SurfaceView mSurfaceView25 = null;
    private SurfaceView mSurfaceView26 = null;
    private SurfaceView mSurfaceView27 = null;
    private SurfaceView mSurfaceView28 = null;
    private SurfaceView mSurfaceView29 = null;
    private ImageButton ibtnAction = null;//PLAY or STOP or PAUSE
    
    private SeekBar seekbar = null;
    private ProgressBar probar = null;
    private String playBack_StartTime = "";
    private String playBack_EndTime = "";
    private String deviceType = "";
    /**
     * "P" and "S" are the two states the handler sets for the action button. The handler writes
     * "S" whenever the stream stops.
     */
    private String btnStatus = "P";
    private String currPlayTime = "";
    private boolean canHWDecode = false;
    private MediaDecoder mDecoder = null;
    private MediaDecoder mDecoder1 = null;
    private MediaDecoder mDecoder2 = null;
    private MediaDecoder mDecoder3 = null;
    private MediaDecoder mDecoder4 = null;
    private MediaDecoder mDecoder5 = null;
    private MediaDecoder mDecoder6 = null;
    private MediaDecoder mDecoder7 = null;
    private MediaDecoder mDecoder8 = null;
    private MediaDecoder mDecoder9 = null;
	private String VehicleType = "";

	private String IsFourWindow = "N";
    private String IsNineWindow = "N";
	/**
	 * TZ holds a signed minute offset, read from the camera list in message 9. Until that message
	 * arrives it is "", and valueOf fails in every conversion that uses it.
	 */
	private String TZ = "";
	private String ID = "";

	/**
	 * These messages come from the playback threads and touch views, so the handler has to run on
	 * the UI thread. msg.what selects a case: 1 is status, 2 and 8 are time samples, 3 and 4 are
	 * error dialogs, 5 is end of range, 6 means create the decoder, 7 means set status "1", and 9
	 * carries the camera timezone.
	 */
	private Handler Msg01Handler = new Handler()
    {
		  public void handleMessage(Message msg)
		  {
			  super.handleMessage(msg);
			  switch(msg.what)
			  {
			  case 1:
				  String status = (String)msg.obj;
				  setProcessStatus(status);
				  // Status "4" means the stream has ended, so the play icon is restored and the
				  // stream is stopped.
				  if(status.equals("4"))
				  {
					  ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
					  btnStatus = "S";
					  stopVideo("");
				  }
				  break;
			  case 2:
				  String[] timeArray = (String[])msg.obj;
				  String oldTimestr = (String)tvTotalTime.getText();
				  int oldTime =0, totalTime = 0;
				  if(oldTimestr!=null && !oldTimestr.equals(""))
				  {
					  // Both sides reduce an "HH:mm:ss" slice to an HHmmss integer, so 12:05:30
					  // becomes 120530. A sample replaces the shown time only when it is later,
					  // which keeps the clock and bars from moving backwards. The shown text must
					  // start with the time and the sample must be "yyyy-MM-dd HH:mm:ss"-shaped,
					  // or substring and valueOf throw.
					  oldTime = Integer.valueOf(oldTimestr.substring(0,8).replace(":", ""));
					  totalTime = Integer.valueOf(timeArray[0].substring(11,19).replace(":", ""));
				  }
				  // With no time shown yet, both values stay 0 and the first sample is skipped. A
				  // sample at exactly 00:00:00 is also skipped.
				  if(totalTime > oldTime)
				  {  
					  setTotalTime(timeArray[0],timeArray[1]);
					  seekbar.setProgress(timeToProgress(playBack_StartTime, playBack_EndTime, timeArray[0]));
					  probar.setProgress(timeToProgress(playBack_StartTime, playBack_EndTime, timeArray[0]));
					  setcurrPlayTime(timeArray[0]);
					  setProcessStatus("3");
				  }
				  break;
			  case 3:		  
			  try
			  {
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
						 // The retry is offered only when the DXDVR or NVR thread is set. For
						 // other device types, pressing OK just shows the stopped state.
						 if(m_videoThread != null || m_NVRvideoThread != null)
						 {
							stopVideo("");
							try
							{
								// The one-second pause between stopVideo and playBack runs on the
								// UI thread, which blocks the interface for that time.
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
			  case 5:
				  // Reaching the end forces both bars to full before stopping, whatever the last
				  // sample was.
				  seekbar.setProgress(100);
				  probar.setProgress(100);
				  setProcessStatus("4");
				  if(deviceType.equals("9"))
				  {
					  SimpleDateFormat sdf = new SimpleDateFormat();
					  sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
					  sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
					  try
					  {
						  //ipc timezone to mobile	
						    Calendar cal = Calendar.getInstance();
							// The end time is parsed and re-formatted in UTC, so the only shift is
							// the TZ minute offset. A TZ of 480 turns 2020-01-01 23:00:00 into
							// 2020-01-02 07:00:00. A TZ that is not an integer makes valueOf
							// throw, and the catch leaves the total time unchanged.
							cal.setTimeInMillis(sdf.parse(playBack_EndTime.substring(0,10)+" "+playBack_EndTime.substring(11,19)).getTime());
							cal.add(Calendar.MINUTE, Integer.valueOf(TZ));
							String TimeAdjust = sdf.format(cal.getTime());
							setTotalTime(TimeAdjust,TimeAdjust);
					  }
					  catch(Exception e){}	
				  }
				  else
				  setTotalTime(playBack_EndTime,playBack_EndTime);
				  btnStatus = "S";
				  ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
				  stopVideo("");
				  // This rewinds the position so that the next play starts from the beginning of
				  // the range.
				  currPlayTime = playBack_StartTime;
				  break;
			  case 6:			  
				  if(canHWDecode)
				  {
					  if(IsFourWindow.equalsIgnoreCase("N") && IsNineWindow.equalsIgnoreCase("N"))
					  {	 
						  // The decoder is created only once for the single surface, using the
						  // surface size at the time of the first message 6. Later messages only
						  // recreate the codec at the new size.
						  if(mDecoder == null)
	        		      mDecoder = new MediaDecoder(mSurfaceView.getHolder(), VacronViewerPlayBack.this,mSurfaceView.getWidth(),mSurfaceView.getHeight());
						  
						  int[] msgArray = (int[])msg.obj;
						  if(msgArray != null)
						  {   
							  try
							  {							   
								  // H.265 is chosen only for type 5 when the thread reports it.
								  // Any failure falls back to createDecoder, which can throw again
								  // with nothing to catch it.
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
							  // For type 4 the decoder goes to m_NVRvideoThread, and for type 6 it
							  // goes to mWINNVRvideoThread or m_3GvideoThread depending on
							  // VehicleType. The chosen thread must already exist.
							  if(deviceType.equals("4"))
							  m_NVRvideoThread.setMediaDecoder(mDecoder);
							  if(deviceType.equals("6"))
							  {
								  if(VehicleType.equals("1"))
								  mWINNVRvideoThread.setMediaDecoder(mDecoder);
								  else
								  m_3GvideoThread.setMediaDecoder(mDecoder);
							  }
						  } 
					  }
					  else
					  {
						  if(deviceType.equals("4"))
						  {
							  if(IsFourWindow.equalsIgnoreCase("Y"))
							  {
								  int[] msgArray = (int[])msg.obj;
								  // msgArray[2] is the window index, counting from 0. It chooses
								  // both the decoder and the thread slot, so the index must stay
								  // within the array length, which is 4 here and 9 in the grid
								  // below.
								  if(msgArray[2] == 0)
								  {
								      // mDecoder2 through mDecoder5 are shared with the
								      // nine-window branch, where they are bound to other
								      // surfaces. Whichever layout creates a decoder first fixes
								      // which surface it draws on.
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
			  case 7:
				  setProcessStatus("1");
				  break;
			  case 8:
				  String[] timeArray8 = (String[])msg.obj;
				  String oldTimestr8 = (String)tvTotalTime.getText();
				  String oldTime8 ="", totalTime8="";
				  
				  SimpleDateFormat sdf = new SimpleDateFormat();
				  sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
				  sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
				  
			      if(oldTimestr8!=null && !oldTimestr8.equals(""))
				  {
			    	  try{
			    		  //ipc timezone to mobile
			    		  Calendar cal = Calendar.getInstance();
						  // This converts the current sample from camera time to phone time in the
						  // same way as case 5, using UTC plus TZ minutes. If this fails, oldTime8
						  // stays empty and setTotalTime receives "".
						  cal.setTimeInMillis(sdf.parse(timeArray8[0].substring(0, 10)+" "+timeArray8[0].substring(11,19)).getTime());
						  cal.add(Calendar.MINUTE, Integer.valueOf(TZ));
						  oldTime8 =  sdf.format(cal.getTime());
					 }
					 catch(Exception e){e.printStackTrace();} 
					 oldTimestr8.substring(0,8).replace(":", "");
					 oldTime8.substring(11,19).replace(":", "");
				  }
			      
				 try{
					 Calendar cal = Calendar.getInstance();
					 cal.setTimeInMillis(sdf.parse(timeArray8[1].substring(0, 10)+" "+timeArray8[1].substring(11,19)).getTime());
					 cal.add(Calendar.MINUTE, Integer.valueOf(TZ));
					 totalTime8 =  sdf.format(cal.getTime());
				    setTotalTime(oldTime8,totalTime8);	
						// The stored range is rebuilt as "yyyy-MM-dd HH:mm:ss" from characters 0-9
						// and 11-18, with any other separator at index 10 replaced by a space. The
						// progress uses the raw sample, not the TZ-shifted one.
						seekbar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10)+" "+playBack_StartTime.substring(11,19), playBack_EndTime.substring(0, 10)+" "+playBack_EndTime.substring(11,19), timeArray8[0]));
						probar.setProgress(timeToProgress(playBack_StartTime.substring(0, 10)+" "+playBack_StartTime.substring(11,19), playBack_EndTime.substring(0, 10)+" "+playBack_EndTime.substring(11,19), timeArray8[0]));
						setcurrPlayTime(timeArray8[0]);
						setProcessStatus("3");
				}
				catch(Exception e){e.printStackTrace();}
				  break;
				  
			  case 9://ipc timezone to mobile
				  ArrayList<HashMap<String, String>> ipcamlist = (ArrayList<HashMap<String, String>>)msg.obj;
				  Log.i("TAG","ipcamlist size:"+ipcamlist.size());
				  // ipcamlist.size() is already called in the log line above, so a null list
				  // throws there before this check runs.
				  if(ipcamlist != null && ipcamlist.size() >0 )
				  {
					  HashMap<String, String> ipcam = new HashMap<String, String>();
	    			  ipcam = ipcamlist.get(0);
	    			  TZ = ipcam.get("TIMEZONE");
	    			  ID = ipcam.get("ID");
	    			  // Start and end are rewritten with Util.dateMinUTCDate before playBack()
	    			  // runs, so later handlers read the rewritten values. A second message 9
	    			  // would rewrite them again.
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
							// The display adds TZ back onto the rewritten times, so the screen
							// shows the camera-local range while playBack() uses the rewritten
							// one.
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
					  // Playback only starts once the camera list is non-empty and TZ has been
					  // read. An empty list leaves playback idle.
					  playBack();
				  } 
				  break;
			  default:
			  }
		  }
   	  };	 

}
