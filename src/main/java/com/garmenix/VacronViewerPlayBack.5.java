package com.garmenix;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;
import java.util.ArrayList;

/**
 * Playback screen that starts one or more playback threads for a device, picked by deviceType
 * ("4", "5", "6", "9", "16"), rendering into SurfaceViews and reporting state through
 * Msg01Handler.
 */
public class VacronViewerPlayBack extends Activity {

    private GetDXDVRPlayBackThread m_videoThread = null;
    private GetNVRPlayBackThread m_NVRvideoThread = null;
    private GetGKPlayBackThread m_GKvideoThread = null;
    private GetIPCamPlayBackThread m_IPCamvideoThread = null;
    /**
     * Four-window slots, indexed by position in the range FourWindowStart..FourWindowEnd; the
     * range must span at most 4 channels or playBack() throws ArrayIndexOutOfBoundsException.
     */
    private GetNVRPlayBackThread[] m_NVRvideoThreadFourWindow = new GetNVRPlayBackThread[4];
    /**
     * Nine-window slots, indexed the same way; the range must span at most 9 channels.
     */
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
    private String playBack_StartTime = "";
    private String playBack_EndTime = "";
    private String playBack_Channel = "";
    private String playBack_IPAddress = "";
    private String Stream_Port = "";
    private String Account = "";
    private String Password = "";
    private String recordType = "";
    private String deviceType = "";
    /**
     * Passed to the playback threads as their Mode argument.
     */
    private String playType = "Start";
    private String selectVehicleID = "";
    /**
     * Non-empty means resume from this time instead of playBack_StartTime; the original start is
     * still passed separately as "where".
     */
    private String currPlayTime = "";
    private boolean canHWDecode = false;
	
	/**
	 * Single-view hardware decoder on mSurfaceView; also the decoder handed to every thread when
	 * canHWDecode is false.
	 */
	private MediaDecoder mDecoder      = null;	
	
    /**
     * mDecoder1 serves only the nine-window layout; mDecoder2..5 are shared by the four-window
     * layout (mSurfaceView2..5) and the nine-window layout (mSurfaceView22..25), whichever layout
     * creates them first.
     */
    private MediaDecoder mDecoder1      = null;	
    private MediaDecoder mDecoder2      = null;	
    private MediaDecoder mDecoder3      = null;	
    private MediaDecoder mDecoder4      = null;	
    private MediaDecoder mDecoder5      = null;
    private MediaDecoder mDecoder6      = null;	
    private MediaDecoder mDecoder7      = null;	
    private MediaDecoder mDecoder8      = null;	
    private MediaDecoder mDecoder9      = null;
    
    private String sUID = "";
    private boolean bIsP2P = false;
    private String VehicleType = "";
    
    /**
     * Handed by reference to GetWINNVRPlayBackThread for deviceType "6" when VehicleType is not
     * "0".
     */
    private ArrayList<byte[]> playBackDataList3GNVR = new ArrayList<byte[]>();
    /**
     * "Y"/"N" flags compared ignoring case; when both are "Y", four-window takes precedence for
     * deviceType "4" and decoders for both layouts are created.
     */
    private String IsFourWindow = "N";
    private String IsNineWindow = "N";
    private String FourWindowStart = "";
    private String FourWindowEnd = "";
    
    
    private String FourWindowBaseChannel = "";
    
    private String NineWindowStart = "";
    private String NineWindowEnd = "";
    
    private String NineWindowBaseChannel = "";
    
    
    
    private String isAudio = "N";
    
    
    
    private String TZ = "";
    private String ID = "";
    
    
    
    private boolean isSingle = false;
    /**
     * 1-based window position; with isSingle, every other window thread gets setPass(true) and
     * only this one setPass(false).
     */
    private String singleIV = "";

	
	/**
	 * Starts playback for the current deviceType. Each single-stream branch only starts a thread
	 * when its field is null, so a second call is a no-op for that type; the multi-window and WIN
	 * NVR branches always create new threads.
	 */
	private void playBack(){
		// Short pause before reading the SurfaceViews' sizes; an interrupt is swallowed and
		// playback proceeds.
		try {Thread.sleep(200);
		} catch (InterruptedException e) {}
		// Hardware decoders are created lazily and reused, so each one keeps the width and height
		// its view had at first creation; software decoding leaves them all null.
		if(this.canHWDecode == true){
			if(IsFourWindow.equalsIgnoreCase("N") && IsNineWindow.equalsIgnoreCase("N"))
			{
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
			
			// Only the IP address is checked; an empty or non-numeric playBack_Channel still
			// throws NumberFormatException from Integer.valueOf below.
			if(this.playBack_IPAddress.length() == 0 || this.playBack_IPAddress.length() == 0){
				Toast.makeText(VacronViewerPlayBack.this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
			}else{
				// A negative channel skips playback silently, with no toast.
				if (m_videoThread == null && Integer.valueOf(this.playBack_Channel) >= 0 ) {
					
					String Ip = this.playBack_IPAddress;
					String Port = Stream_Port;
					// An empty or null Account falls back to "admin"; a null Password becomes "".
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
					// This local shadows the field; when canHWDecode is false it is null, and each
					// thread receives that null.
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
					// Channels are numbered; e.g. FourWindowStart "5", FourWindowEnd "8" gives i =
					// 0..3 for channels 5..8.
					int FourWindowStartTmp = Integer.valueOf(this.FourWindowStart);
					int FourWindowEndTmp = Integer.valueOf(this.FourWindowEnd);
					for(int i = 0; i<=(FourWindowEndTmp - FourWindowStartTmp); i++){
						// Any thread already in the slot is told to stop and dropped before being
						// replaced, so repeated calls restart every window.
						if(this.m_NVRvideoThreadFourWindow[i] != null) {
							this.m_NVRvideoThreadFourWindow[i].setRunning(false);
							this.m_NVRvideoThreadFourWindow[i] = null;
						}
						// With hardware decoding, window i draws to its own decoder (i 0..3 →
						// mDecoder2..5); otherwise all windows get mDecoder, which is null in that
						// case.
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
											(i == ((Integer.valueOf(this.FourWindowBaseChannel) + 1) - FourWindowStartTmp)?true:false),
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
									(i == ((Integer.valueOf(this.FourWindowBaseChannel) + 1) - FourWindowStartTmp)?true:false),
									i,
									false);
						}
						
						
						// Windows run at minimum priority so several streams don't starve the UI
						// thread.
						this.m_NVRvideoThreadFourWindow[i].setPriority(Thread.MIN_PRIORITY);;		
						this.m_NVRvideoThreadFourWindow[i].start();
						// setPass is applied after start(), so a thread can process data briefly
						// before its pass flag is set.
						if(isSingle){
							
							// e.g. singleIV "2" keeps only window i == 1 active.
							if(Integer.valueOf(this.singleIV) - 1 == i){
								this.m_NVRvideoThreadFourWindow[i].setPass(false);
							}else{
								this.m_NVRvideoThreadFourWindow[i].setPass(true);
							}
							
						}
					}
				}else if(IsNineWindow.equalsIgnoreCase("Y")){
					
					int NineWindowStartTmp = Integer.valueOf(this.NineWindowStart);
					int NineWindowEndTmp = Integer.valueOf(this.NineWindowEnd);
					// Same loop as the four-window case; a range longer than 9 channels overflows
					// the slot array.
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
											(i == ((Integer.valueOf(this.NineWindowBaseChannel) + 1) - NineWindowStartTmp)?true:false),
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
									(i == ((Integer.valueOf(this.NineWindowBaseChannel) + 1) - NineWindowStartTmp)?true:false),
									i,
									false);
						}
						
						
						this.m_NVRvideoThreadNineWindow[i].setPriority(Thread.MIN_PRIORITY);;		
						this.m_NVRvideoThreadNineWindow[i].start();
						// Same single-window selection as the four-window case, against the
						// nine-window slots.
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
					Log.i("TAG", "playBack_Channel:" + this.playBack_Channel);
					// Single NVR stream: not multi-window (false), marked as base window (true),
					// index 0.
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
						// Unlike the "5" branch, isAudio is not null-checked here or in the "16"
						// and "9" branches.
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
				// VehicleType "0" uses a single 3G stream by vehicle and channel; anything else
				// uses the WIN NVR thread, which takes no credentials or channel.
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
						
						// Resume time goes in as StartTime while "where" stays the original start.
						String StartTime = (currPlayTime.equals("")?this.playBack_StartTime:currPlayTime);
						
						m_3GvideoThread = new Get3GPlayBackThread(VacronViewerPlayBack.this, Ip, Port, User, Pwd, VehicleID, ChannelID, where, StopWhere, canHWDecode,
								mDecoder, StateHandler,StartTime);
						m_3GvideoThread.start();
					}
				}
				else{
					
					// This branch has no null check on mWINNVRvideoThread, so each call starts
					// another thread and overwrites the reference to the old one.
					String Ip = this.playBack_IPAddress;
					String Port = Stream_Port;
					boolean canHWDecode = this.canHWDecode;
					MediaDecoder mDecoder = this.mDecoder;
					Handler StateHandler = Msg01Handler;
					ArrayList<byte[]> permitSensorList = playBackDataList3GNVR;
					// This branch ignores currPlayTime and always starts from playBack_StartTime.
					String StartTime    = this.playBack_StartTime;
					String StopTime     = this.playBack_EndTime;
					
					mWINNVRvideoThread = new GetWINNVRPlayBackThread(VacronViewerPlayBack.this, Ip, Port, canHWDecode, mDecoder, StateHandler, 
																	permitSensorList, StartTime, StopTime);
					mWINNVRvideoThread.start();
				}
			}
		}
		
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
					
					m_IPCamvideoThread = new GetIPCamPlayBackThread(VacronViewerPlayBack.this, Ip, Port, User, Pwd, Chnnel, StartTime, StopTime,
							StateHandler, where, ReType, Mode, canHWDecode,  mDecoder, this.bIsP2P, this.sUID, true, 0,IsAudio, ID, Integer.valueOf(TZ));
					m_IPCamvideoThread.start();
				}
			}
			
			
			
		}
		
	}	
}
