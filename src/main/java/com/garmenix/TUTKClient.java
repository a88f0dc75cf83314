/*
 * Connects to a networked camera or recorder through the TUTK IOTC and AV libraries, and then
 * either receives its video frames or asks it for its device information. start() stores the
 * settings and launches TUTKThread, which calls getDevice_UID to resolve a UID from the MAC
 * address (shared Util cache, a server name cached in SQLite, then HTTP lookups). It then gets or
 * reuses an IOTC session from Util's per-UID table, opens an AV channel, and runs VideoStream or
 * the device-info request. Frames are handed over through one shared buffer guarded by a string
 * flag: the receive loop reads only while the flag, set through setStreamDataFlag, equals "S", and
 * switches it to "F" after each good frame. The NVR_PlayBack_* methods run on the caller's thread,
 * use the same sid/avIndex fields through NVR_PlayBack_Connect, and exchange fixed-size binary
 * blocks. setThreadStop raises a flag that every loop checks between steps.
 */
package com.garmenix;

import android.database.Cursor;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmenix.util.DBService;
import com.garmenix.util.Util;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.St_SInfo;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class TUTKClient {
	/**
	 * IO control type codes passed to avSendIOCtrl and avRecvIOCtrl; a request and its matching
	 * response type must agree with what the device sends back.
	 */
	private final int IOTYPE_USER_IPCAM_STOP = 0x02FF;
	private final int IOTYPE_USER_IPCAM_GETMOTIONDETECT_REQ = 0x0326;
	private final int IOTYPE_USER_IPCAM_START = 0x01FF;
	private final int IOTYPE_USER_IPCAM_DEVINFO_REQ = 0x0330;
	private final int IOTYPE_USER_IPCAM_DEVINFO_RESP = 0x0331;
	private final int IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ = 0x0316;
	@SuppressWarnings("unused")
	private final int IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP = 0x0317;
	private final int IOTYPE_USER_IPCAM_GETRECORD_REQ = 0x0312;
	private final int IOTYPE_USER_IPCAM_GETRECORD_RESP = 0x0313;
	/**
	 * Written as the first eight bytes (tag at 0-3, version at 4-7) of the 32-byte segment header
	 * built by PB_GET_SEGMENTS.
	 */
	private final String STORAGE_QUERY_PACKET_TAG = "STOR";	//Tag:STOR
	private final String STORAGE_QUERY_PACKET_VERSION = "V100";	//Version:v100
	/**
	 * Playback query codes, passed as the totalFileCount argument of
	 * proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct, so they land in the segment-count field; e.g.
	 * QUERY_PB_GET_SEGMENTS gives count 3 and, being above zero, sets HasPbData to 1.
	 */
	private final int QUERY_PB_GET_SEGMENTS = 0x03;
	private final int QUERY_PB_GET_MAIN_INDEX_BY_TIME = 0x0A;
	private final int QUERY_PB_GET_CHANNEL_START_END = 0x0B;
	private final long lDiffTime = 8000;	//毫秒
	@SuppressWarnings("unused")
	private final long lDiffTimePlayback = 15000;	//毫秒
	
	/**
	 * Login used on the device-info path (sRunType other than "1") and by NVR_PlayBack_Connect;
	 * with firmware version "002" the password gets ";" plus the last five MAC characters
	 * appended.
	 */
	private final String sMAC_Acc = "p2puser";
	private final String sMAC_Pass = "YOUR_DEVICE_PASSWORD";
	
    /**
     * Capacity handed to avRecvFrameData2 for one frame; a larger frame is reported by an error
     * code and skipped.
     */
    final int VIDEO_BUF_SIZE = 262144;
    final int FRAME_INFO_SIZE = 32;
    /**
     * Starting size of bMACInfo and of the device-info receive; both are replaced when that
     * receive fails.
     */
    final int MAC_INFO_SIZE = 128;
	private String MAC_Address = "";
	/**
	 * -1 means no session or no AV channel; run() resets both at the start of every connection
	 * attempt.
	 */
	private int sid = -1;
	private int avIndex = -1;
	/**
	 * Zero-based (threadNo - 1): sets the startup stagger delays, the Util run-channel slot, the
	 * owner tag in the shared UID cache and, on the device-info path, the AV channel number.
	 */
	private int ThreadID = 0;	//多個device同時執行要使用
    /**
     * Handshake flag for videoBuffer: "S" lets VideoStream receive the next frame, and VideoStream
     * sets "F" once a frame is stored.
     */
    private String sGetStreamData = "";
    /**
     * Set to "F" by recvMACAddressThread when its receive ends, whether it succeeded or not.
     */
    private String sGetMACData = "";
    private byte[] frameInfo = new byte[FRAME_INFO_SIZE];
	private byte[] videoBuffer = new byte[VIDEO_BUF_SIZE];
	/**
	 * One-element arrays used as out-parameters of avRecvFrameData2; ActualFrameSize[0] is the
	 * size reported by getStreamData.
	 */
	private int[] frameNumber = new int[1];
    private int[] ActualFrameSize = new int[1];
    private int[] ExpectedFrameSize = new int[1];
	private int[] ActualFrameInfoSize = new int[1];
	private Thread tutkThread = null;
	private Thread tutkGetMACThread = null;
    /**
     * True only after avClientStart2 succeeded in the current pass of run(); cleared at the start
     * of every pass.
     */
    private boolean isRunVideoThread=false;
    private int iChannel = 0;
    private boolean bThreadStop = false;
    /**
     * Selects the stream-type field of the request header: 1 when true, 0 when false.
     */
    private boolean isBigStreamData = false;
	/**
	 * Mark that a blocking session connect or avClientStart2 call is in progress, so setThreadStop
	 * knows what to abort.
	 */
	private boolean bIsGetSID = false;
	private boolean bIsGetAVIndex = false;
    private String sAccount = "";
    private String sPassword = "";
    /**
     * "1" streams video; any other value requests device info once and ends the thread.
     */
    private String sRunType="1";	//1:程式、2:MAC Address
	/**
	 * After a failed device-info receive this becomes null and the size 0, which getMACData passes
	 * on unchanged.
	 */
	private byte[] bMACInfo = new byte[MAC_INFO_SIZE];
	private int iRecvMAC_DATA_SIZE = MAC_INFO_SIZE;
	private boolean bIsGetStreamDataTimeout = false;
	/**
	 * Reset to 0 when run() starts and on every received frame, and incremented each time
	 * VideoStream returns.
	 */
	private int iIsGetAvClientStartFailCoount = 0;
	/**
	 * A non-empty value switches the start and stop requests to playback mode using this time.
	 */
	private String playBack_StartTime = "";
	private boolean bIsIPCam = false;
	private VacronViewerLive m_MainActivity = null;
	private int mViewIdx = 0;		//影像的index
	private TextView crrTextView = null;
	/**
	 * Set by resetBigStreamToSmallStream to end the current VideoStream loop; run() clears it
	 * after VideoStream returns.
	 */
	private boolean bReset = false;
    /**
     * Empty until getDevice_UID resolves it; run()'s connect loop does not start while it is
     * empty.
     */
    private String sUID = "";
    /**
     * Firmware version from the UID lookup; "002" changes the password format sent to
     * avClientStart2.
     */
    private String sFWVersion = "";
    private String sDeviceType = "";
	
	/**
	 * @param sRunType:1:程式、2:MAC Address
	 * @param threadNo:thread number:值:1-16
	 * @param playBack_StartTime:要連接回放的開始時間
	 * @param bIsIPCam:是否為IPCam
	 * @param m_MainActivity:UI
	 * @param mViewIdx:影像的index
	 */
	public void start(String MAC_Address, int iChannel, boolean isBigStreamData, String sAccount, String sPassword, String sRunType, int threadNo, String playBack_StartTime, boolean bIsIPCam, VacronViewerLive m_MainActivity, int mViewIdx, TextView crrTextView, String sDeviceType) {
		// Meant to be called once per instance, because each call starts a new TUTKThread over the
		// same fields; all settings must be stored before the thread starts.
		this.MAC_Address = MAC_Address;
		this.iChannel = iChannel;
		this.isBigStreamData = isBigStreamData;
		this.sAccount = sAccount;
		this.sPassword = sPassword;
		this.sDeviceType = sDeviceType;
		this.sRunType = sRunType;
		this.ThreadID = threadNo - 1;
		this.playBack_StartTime = playBack_StartTime;
		this.bIsIPCam = bIsIPCam;
		this.m_MainActivity = m_MainActivity;
		this.mViewIdx = mViewIdx;
		this.crrTextView = crrTextView;
		
		// A threadNo outside 1-16 is only logged; the thread still starts with that ThreadID.
		if(this.ThreadID < 0 || this.ThreadID >= 16) {
			Log.e("TAG", "ThreadID:" + this.ThreadID);
		}
		
		// Everything after this point happens on TUTKThread; start() returns at once.
		tutkThread = new TUTKThread();
		tutkThread.start();	
	}
	
	/**
	 * Resolves the current image view on the calling thread, then posts the text change to the UI
	 * thread; the two comparison strings are read when the Runnable is created, before it runs.
	 */
	public void setStatusText(final String statusText, final TextView statusTextView) {
		///取得現在顯示的影像view
		final ImageView currImageView = m_MainActivity.getCrrImageView(mViewIdx);
		
		m_MainActivity.runOnUiThread(new Runnable() {
			// Only these two status strings also switch the image view to the black background.
			String strNoNetWork = m_MainActivity.getResources().getString(R.string.Status_Network_no_connect);
			String strUnknownHost = m_MainActivity.getResources().getString(R.string.Status_hostIsUnresolved);

			@Override
			public void run() {
				statusTextView.setText(statusText);
				
				///無法連線時顯示黑色背景
				if(statusText.equals(strNoNetWork) || statusText.equals(strUnknownHost)) {
					currImageView.setImageDrawable(m_MainActivity.getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
				}
			}
		});
	}
	
	public void setplayBack_StartTime(String playBack_StartTime) {
		this.playBack_StartTime = playBack_StartTime;
	}
	
	/**
	 * Takes effect on the next pass of VideoStream's loop: bReset ends it, and the start request
	 * sent on reconnect carries stream type 0.
	 */
	public void resetBigStreamToSmallStream() {
		isBigStreamData = false;
		bReset = true;
	}

	//送出開始即時影像或回放的請求
	private boolean startIpcamStream(int avIndex, int flag) {
		byte[] head = null;
		int ret;
		
		// With a playback start time, the header carries count 9999 and that time and goes out as
		// GETRECORD_REQ; otherwise it is a zero-count header sent as START. flag fills the type
		// field at bytes 12-15.
		if(playBack_StartTime != null && !playBack_StartTime.equals("")) {
			head = proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct(9999, playBack_StartTime, flag, iChannel);
		} else {
			head = proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct(0, "", flag, iChannel);
		}
		
		if(playBack_StartTime != null && !playBack_StartTime.equals("")) {
			ret = AVAPIs.avSendIOCtrl(avIndex, IOTYPE_USER_IPCAM_GETRECORD_REQ, head, head.length);	//實作回放
		} else {
			ret = AVAPIs.avSendIOCtrl(avIndex, IOTYPE_USER_IPCAM_START, head, head.length);	//POWERON
		}
		
		// Only a negative avSendIOCtrl result counts as failure; the device's reply is not awaited
		// here.
		if(ret < 0) {
			Log.i("TAG", "008 start_ipcam_stream failed(IOTYPE_USER_IPCAM_START):" + ret + " ,channel:" + iChannel + "ThreadID:" + ThreadID);
			return false;
		}
		
		return true;
	}
	
	//return 72
	private byte[] proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct(int totalFileCount, String spbStartTime, int type, int iChannel) {
		// Builds the 72-byte request header: channel 0-3, HasPbData 4-7, stream type 8-11, type
		// 12-15, isLive (always 1) 16-19, start time 20-39, segment header 40-71; integer fields
		// are encoded by Util.toByteArray2.
		byte[] btspbStartTime = new byte[20];
		byte[] head = new byte[20 + 32 + 20];
		
		for(int i = 0; i < 72; i++) {
			head[i] = 0;
		}
		
		for(int i = 0; i < 20; i++) {
			btspbStartTime[i] = 0;
		}

		int isHasPbData = 0;
		// Taken from the field at call time, so resetBigStreamToSmallStream affects every header
		// built afterwards.
		int isbStreamType = isBigStreamData ? 1 : 0;
		int ibtIsLive = 1;
		byte[] btSegment_Header = null;
		
		// Any count above zero embeds a STOR segment header and sets HasPbData to 1; zero or
		// negative leaves 32 zero bytes and HasPbData 0, as for live START and STOP.
		if(totalFileCount > 0) {
			btSegment_Header = PB_GET_SEGMENTS(totalFileCount);
			
			if(spbStartTime != null && !spbStartTime.equals("")) {
				// Copies exactly 19 bytes, so the 20th byte of the time slot stays 0; the time
				// string must encode to at least 19 bytes or arraycopy throws. The NVR query
				// methods pass "", so their time field stays zero.
				System.arraycopy(spbStartTime.getBytes(), 0, btspbStartTime, 0, 19);
				Log.i("TAG", "spbStartTime:" + spbStartTime);
			}
			
			isHasPbData = 1;
		} else {
			btSegment_Header = new byte[32];
			
			for(int i = 0; i < btSegment_Header.length; i++) {
				btSegment_Header[i] = 0;
			}
		}
		
		System.arraycopy(Util.toByteArray2(iChannel), 0, head, 0, 4);	//CHANNEL(4 byte)
		System.arraycopy(Util.toByteArray2(isHasPbData), 0, head, 4, 4);	//HasPbData(4 byte): 如果該值爲1,則包含第三段 altSegment_Header
		System.arraycopy(Util.toByteArray2(isbStreamType), 0, head, 8, 4);	//bStreamType(4 byte): 1=大流, 0=小流
		System.arraycopy(Util.toByteArray2(type), 0, head, 12, 4);
		System.arraycopy(Util.toByteArray2(ibtIsLive), 0, head, 16, 4);	//bIsLive(4 byte)
		// The time goes in only on the count-above-zero path; with count 0 these 20 bytes are all
		// zero.
		System.arraycopy(btspbStartTime, 0, head, 20, 20);
		System.arraycopy(btSegment_Header, 0, head, 40, 32);
	
		return head;
	}
	
	//return 32
	private byte[] PB_GET_SEGMENTS(int segment_count) {
		// Builds the 32-byte segment header: "STOR" at 0-3, "V100" at 4-7, count at 8-11, zeros
		// after that.
		byte[] altSegment_Header = new byte[32];

		for(int i = 0; i < 32; i++) {
			altSegment_Header[i] = 0;
		}
		
		int pos = 0;
		// pos moves 0 to 4 to 8 because both strings are four bytes.
		System.arraycopy(STORAGE_QUERY_PACKET_TAG.getBytes(), 0, altSegment_Header, pos, STORAGE_QUERY_PACKET_TAG.getBytes().length);
		pos += STORAGE_QUERY_PACKET_TAG.getBytes().length;
		System.arraycopy(STORAGE_QUERY_PACKET_VERSION.getBytes(), 0, altSegment_Header, pos, STORAGE_QUERY_PACKET_VERSION.getBytes().length);	//位置4
		pos += STORAGE_QUERY_PACKET_VERSION.getBytes().length;
		System.arraycopy(Util.toByteArray2(segment_count), 0, altSegment_Header, pos, 4);	//Count:位置8-11	//segment count 
		
		return altSegment_Header;
	}
	
	//return 32
	private byte[] PB_SEND_GET_CHANNEL_START_END_T(int nChannel, byte[] QUERY_P_TAG_channel_no) {
		// 32-byte body: first four bytes of the segment key, channel at 4-7, zeros after that; the
		// key must hold at least four bytes.
		byte[] channel_start_end = new byte[32];
		
		for(int i = 0; i < 32; i++) {
			channel_start_end[i] = 0;
		}
		
		System.arraycopy(QUERY_P_TAG_channel_no, 0, channel_start_end, 0, 4);
		System.arraycopy(Util.toByteArray2(nChannel), 0, channel_start_end, 4, 4);
		
		return channel_start_end;
	}

	//return 64
	private byte[] PB_GET_MAIN_INDEX_BY_TIME_T(int nChannel, byte[] QUERY_P_TAG_channel_no, String lowerTime, String upperTime) {
		// 64-byte body: key 0-3, channel 4-7, lowerTime from 8, upperTime from 28, zeros
		// elsewhere.
		byte[] pbGetMainIndexByTime_T = new byte[64];
		
		for(int i = 0; i < 64; i++) {
			pbGetMainIndexByTime_T[i] = 0;
		}
		
		System.arraycopy(QUERY_P_TAG_channel_no, 0, pbGetMainIndexByTime_T, 0, 4);	//QUERY_P_TAG_channel_no(4 byte)
		System.arraycopy(Util.toByteArray2(nChannel), 0, pbGetMainIndexByTime_T, 4, 4);	//nChannel(4 byte)
		// The copy length is length() in chars, so each time is expected to be single-byte text of
		// at most 20 characters to stay inside its slot.
		System.arraycopy(lowerTime.getBytes(), 0, pbGetMainIndexByTime_T, 8, lowerTime.length());	//lowerTime(20 byte)
		System.arraycopy(upperTime.getBytes(), 0, pbGetMainIndexByTime_T, 28, upperTime.length());	//upperTime(20 byte)
		
		return pbGetMainIndexByTime_T;
	}

	/**
	 * Receives one device-info response on the current avIndex; started by run() just before the
	 * request is sent.
	 */
	private class recvMACAddressThread extends Thread {
		
		public recvMACAddressThread() {
		}
		
		@Override
        public void run() {
			
			int[] outIOType = new int[1];
		    outIOType[0]  = IOTYPE_USER_IPCAM_DEVINFO_RESP;
            // Waits up to 5000 ms for a DEVINFO_RESP into bMACInfo; a negative result clears the
            // buffer and size, which is how getMACData reports failure.
            if(AVAPIs.avRecvIOCtrl(avIndex, outIOType, bMACInfo, iRecvMAC_DATA_SIZE, 5000) < 0) {
            	bMACInfo = null;
            	iRecvMAC_DATA_SIZE = 0;
            }
            
            // Signals completion even on failure, so a caller polling this flag has to check
            // getMACData's size as well.
            sGetMACData = "F";
            // Calls Util's reset routines for the run-channel and connection tables after the
            // one-time device-info exchange.
            Util.initTUTK_Run_Channel();
            Util.clearALL_alTUTK_Connect_Data();
		}
	}
	
	/**
	 * Puts the bMACInfo array itself in the map; DATA is null and DATASIZE 0 when the receive
	 * failed.
	 */
	public HashMap<String, Object> getMACData(){
		HashMap<String, Object> retMap  = new HashMap<String, Object>();
		
		retMap.put("DATA", bMACInfo);
		retMap.put("DATASIZE", iRecvMAC_DATA_SIZE);
		
		return retMap;
	}
	
	public String getsGetMACData() {
		return this.sGetMACData;
	}
	
	public void setsGetMACData(String sGetMACData) {
		this.sGetMACData = sGetMACData; 
	}
	
	private class TUTKThread extends Thread {
		
		public TUTKThread() {
		}

		@Override
        public void run() {
			// getDevice_UID blocks until a UID is known or the client stops; the extra 500 ms
			// pause happens only when it found the UID during this call.
			iIsGetAvClientStartFailCoount = 0;
			
			///取得UID
			if(getDevice_UID(MAC_Address, String.valueOf(ThreadID))) {
				try {
					Thread.sleep(500);
				} catch (Exception ex) {
					
				}
			}          

			///連線至Device, 依sRunType取得影像或Device端之MAC Address
			while (Util.bLiveIsRunningForTUTK && !bThreadStop && sUID != null && !sUID.equals("")) {
				// Each pass of the loop is one full connection attempt; a session dropped by the
				// device or a caught exception simply leads to the next pass.
				isRunVideoThread=false;
				bIsGetStreamDataTimeout = false;
				sid = -1;
				avIndex = -1;
				
            	try {
            		///初始化TUTK
            		if(!Util.getTUTK_Initialize()) {
            			// Util's initialization state is shared by all clients, so only the first
            			// pass that finds it uninitialized runs it.
            			Util.TUTK_Initialize();    			
            		}
                    
            		// continue goes back to the while test, which ends the thread if it was
            		// stopped.
            		if(!Util.bLiveIsRunningForTUTK || bThreadStop || !Util.getTUTK_Initialize()) {
            			Log.i("TAG", "Util.bLiveIsRunningForTUTK:" + Util.bLiveIsRunningForTUTK + " ,bThreadStop:" + bThreadStop + ", Util.getTUTK_Initialize():" + Util.getTUTK_Initialize());
            			continue;
            		}
            		
            		// Waits (ThreadID + 1) × 10 ms, e.g. 40 ms for ThreadID 3, so clients with
            		// different ThreadIDs reach the shared connection table at different times.
            		for(int i = 0; i < (ThreadID + 1); i++) {
            			if(Util.bLiveIsRunningForTUTK && !bThreadStop) {
            				Thread.sleep(10);
            			}
            			else {
            				break;
            			}
            		}

					///透過UID取得SID
            		if(Util.bLiveIsRunningForTUTK && !bThreadStop) {
                    	// Looks up the shared entry for this UID. On 99900 this thread opens the
                    	// session and first records 99901, so another thread reading 99901 falls
                    	// to the 20 ms wait below and then to the reconnect delay.
                    	sid = Util.get_alTUTK_Connect_Data_SID(sUID);
        				if(sid == 99900) {
        					Util.Add_alTUTK_Connect_Data(sUID, 99901);
                    		bIsGetSID = true;
                    		
                    		if(Util.bLiveIsRunningForTUTK && !bThreadStop) {
                    			// A fresh session ID is needed before IOTC_Connect_ByUID_Parallel;
                    			// a negative ID leaves sid at 99900, so the pass ends in the
                    			// reconnect branch.
                    			int _sID = IOTCAPIs.IOTC_Get_SessionID();
                    			
                    			if(_sID >= 0) {
                    				sid = IOTCAPIs.IOTC_Connect_ByUID_Parallel(sUID, _sID);	
                    			} else {
                    				Log.i("TAG", "IOTCAPIs.IOTC_Get_SessionID(): SID" + _sID);	
                    			}
                    			
                    		} else {
                    			Log.i("TAG", "A32");
                    			sid = -1;
                    		}
                    		
                    		bIsGetSID = false;
                			Log.i("TAG", "002 call IOTC_Connect_ByUID(), sid:" + sid + ", channel:" + iChannel + ",ThreadID:" + ThreadID);
							
                			// If the connect failed but the entry still holds 99901, the code
                			// looks for an existing session to this UID; if the entry changed to a
                			// value in 0-99899 in the meantime, that session is adopted.
                			if(sid >= 0) {
                    			Util.Add_alTUTK_Connect_Data(sUID, sid);
                			} else if(Util.get_alTUTK_Connect_Data_SID(sUID) == 99901) {
                    			boolean bGetSession = false;
                    			St_SInfo masterinfo = new St_SInfo();
                				
                    			//尋找已連線到此UID的session
                				for(int sidIndex = 0; sidIndex < 6; sidIndex++) {				
        			    			// Only session indexes 0 to 5 are checked.
        			    			int iSInfo = -1;
        			    			
        			    			try {
                            			iSInfo = IOTCAPIs.IOTC_Session_Check(sidIndex, masterinfo);
        			    			} catch (Exception ex) {
        			    				iSInfo = -1;
        			    			}
                					
                					if(iSInfo == IOTCAPIs.IOTC_ER_NoERROR) {
                						// startsWith lets bytes after the UID in the fixed-size
                						// field still match.
                						String deviceUID = new String(masterinfo.UID);
                						
                						if(deviceUID.startsWith(sUID)) {
                        					sid = sidIndex;
                        					bGetSession = true;
                            				break;
                						}
                					}	
                				}
                				
                				// With no matching session, the entry is cleared so a later pass
                				// can start a fresh connect.
                				if(!bGetSession) {
                					Util.clear_alTUTK_Connect_Data(sUID);
                					Log.i("TAG", "ABC101");
                				} else if(sid >= 0) {
                        			Util.Add_alTUTK_Connect_Data(sUID, sid);
                    			}
                			} else if(Util.get_alTUTK_Connect_Data_SID(sUID) >= 0 && Util.get_alTUTK_Connect_Data_SID(sUID) < 99900) {
        						sid = Util.get_alTUTK_Connect_Data_SID(sUID);
                			}
                		}
                		else if(sid >= 0 && sid < 99900) {
                			// Reused sessions are marked with true here; the finally block calls
                			// the same update with false when the pass ends.
                			Util.update_alTUTK_Connect_Data(sUID, sid, true);
                		} else {
                    		// Reached when another thread is still connecting this UID; sid stays
                    		// at or above 99900, so the pass ends in the reconnect branch.
                    		Thread.sleep(20);
                		}
					} else {
						Log.i("TAG", "A27");
					}
                    
					// Any sid outside 0-99899 ends the pass; the 800 ms wait and the reconnect
					// text appear only if the client is still meant to run.
					if(sid < 0 || sid >= 99900 || bThreadStop || !Util.bLiveIsRunningForTUTK) {
						if(!bThreadStop && Util.bLiveIsRunningForTUTK) {
							Thread.sleep(800);
							
							if(m_MainActivity != null) {
								setStatusText(m_MainActivity.getResources().getString(R.string.Status_reconnection), crrTextView);	
							}
						}
						
						continue;
					} 
					
					int[] servType = new int[1];
					int[] resend = {-1};
					bIsGetAVIndex = true;
					// MAC_Address must have at least five characters; the same suffix is appended
					// to the password for firmware "002".
					String sDevice_MAC = MAC_Address.substring(MAC_Address.length() - 5, MAC_Address.length());

                	// A slot marked "Y" with a stored avIndex of 0 or more is reused without a new
                	// avClientStart2; a "Y" slot without one is released first. Live mode uses
                	// channel 0 for IP cameras and iChannel otherwise; device-info mode uses
                	// ThreadID.
                	if(Util.getTUTK_Run_Channel(ThreadID).equals("Y")) {
                		if(Util.getTUTK_Run_ChannelAvIndex(ThreadID) >= 0) {     
                			avIndex = Util.getTUTK_Run_ChannelAvIndex(ThreadID);
                		} else {
                        	Util.releaseTUTK_Run_Channel(ThreadID);
                        	
                    		if(sRunType.equals("1")) {
                    			if(sFWVersion != null && sFWVersion.equals("002")) {
                    				avIndex = AVAPIs.avClientStart2(sid, sAccount, (sPassword + ";" + sDevice_MAC), 8, servType, (bIsIPCam ? 0 : iChannel), resend);
                    			} else if(sDeviceType.equals("1")) {
                    				avIndex = AVAPIs.avClientStart2(sid, "admin", "admin", 8, servType, (bIsIPCam ? 0 : iChannel), resend);
                    			} else {
                                	avIndex = AVAPIs.avClientStart2(sid, sAccount, sPassword, 8, servType, (bIsIPCam ? 0 : iChannel), resend);
                    			}
                    		} else {
                    			if(sFWVersion != null && sFWVersion.equals("002")) {                    				
                                    avIndex = AVAPIs.avClientStart2(sid, sMAC_Acc, (sMAC_Pass + ";" + sDevice_MAC), 8, servType, ThreadID, resend);
                    			} else if(sDeviceType.equals("1")) {
                                    avIndex = AVAPIs.avClientStart2(sid, "admin", "admin", 8, servType, ThreadID, resend);
                    			} else {
                                    avIndex = AVAPIs.avClientStart2(sid, sMAC_Acc, sMAC_Pass, 8, servType, ThreadID, resend);
                    			}                 			
                    		}
                    	}
                	} else {
                		if(sRunType.equals("1")) {
                			if(sFWVersion != null && sFWVersion.equals("002")) {
                				avIndex = AVAPIs.avClientStart2(sid, sAccount, (sPassword + ";" + sDevice_MAC), 8, servType, (bIsIPCam ? 0 : iChannel), resend);
                			} else if(sDeviceType.equals("1")) {
                				avIndex = AVAPIs.avClientStart2(sid, "admin", "admin", 8, servType, (bIsIPCam ? 0 : iChannel), resend);
                			} else {
                				avIndex = AVAPIs.avClientStart2(sid, sAccount, sPassword, 8, servType, (bIsIPCam ? 0 : iChannel), resend);
                			}                  		
                		} else {
                			if(sFWVersion != null && sFWVersion.equals("002")) {
                				avIndex = AVAPIs.avClientStart2(sid, sMAC_Acc, (sMAC_Pass + ";" + sDevice_MAC), 8, servType, ThreadID, resend);
                			} else if(sDeviceType.equals("1")) {
                				avIndex = AVAPIs.avClientStart2(sid, "admin", "admin", 8, servType, ThreadID, resend);
                			} else {
                				avIndex = AVAPIs.avClientStart2(sid, sMAC_Acc, sMAC_Pass, 8, servType, ThreadID, resend);
                			}
                		}             		
                	}
                	
                	bIsGetAVIndex = false;
					
                	Log.i("TAG", "003 call avClientStart2(" + avIndex + "), sid:" + sid + ", channel:" + iChannel + ",ThreadID:" + ThreadID);
                	
					// A stop or a failed start clears this slot so the next pass does not reuse
					// it.
					if(bThreadStop || avIndex < 0){
                        Log.i("TAG", "004 avClientStart failed(" + avIndex + ") , channel:" + iChannel + ",ThreadID:" + ThreadID);
                        Util.clearTUTK_Run_Channel(ThreadID);
                        
						if(!bThreadStop) {
							Thread.sleep(100);
						}
						
						continue;
                    }
					
                    Log.i("TAG", "reSend[0]:" + resend[0]);
                	// Records avIndex in the shared slot so a later pass can reuse it after the
                	// video session ends.
                	Util.lockTUTK_Run_Channel(ThreadID, avIndex);
                    
                    isRunVideoThread=true;
                    
                	// VideoStream blocks until the session ends or a stop or reset; the flags are
                	// then cleared so the next pass reconnects.
                	if(sRunType.equals("1")) {
						VideoStream();
                		
                    	bReset = false;
                    	iIsGetAvClientStartFailCoount++;
                    	bIsGetStreamDataTimeout = false;
					} else {
                		//Get MAC取得Device端之MAC Address
	                	tutkGetMACThread = new recvMACAddressThread();
	                	// The receiver thread starts before the request is sent, so it is already
	                	// waiting when the response arrives.
	                	tutkGetMACThread.start();
                		getMACAddress();
                		Thread.sleep(100);
                		
                		//取得MAC Address後結束thread
                		break;
					}              	
                	
                } catch (Exception e) {
                	// Exceptions only end the current pass; the finally block still clears the
                	// in-progress flags and closes the session-use mark.
                	e.printStackTrace();
                } finally {
        			bIsGetAVIndex = false;
        			bIsGetSID = false;
        			
        			if(sid >= 0 && sid < 99900) {
            			Util.update_alTUTK_Connect_Data(sUID, sid, false);
        			}
                }
				
			}
			
			Log.i("TAG", "TUTKThread Close ,channel:" + iChannel + ",ThreadID:" + ThreadID);
		}
			
		/**
		 * Sends the start request, then polls frames until stop, reset or a session-level error;
		 * the finally block always sends the matching stop request.
		 */
		public void VideoStream() {
			long NowTime = System.currentTimeMillis();
			
			Log.i("TAG", "VideoStream Start sid:" + sid + ", channel:" + iChannel + ",ThreadID:" + ThreadID);
			
			try {
	            // Flag 0 goes into the header's type field; if the request is rejected the loop is
	            // skipped but the stop request is still sent.
	            if(startIpcamStream(avIndex, 0)) {
		            while((bThreadStop == false) && Util.bLiveIsRunningForTUTK && !bReset) {	
		            	// While the flag is not "S", the loop only sleeps 3 ms, so a stored frame
		            	// is not overwritten before it is read.
		            	if(sGetStreamData.equalsIgnoreCase("S")) {	//S:表示已可取得資料
		            		int ret = AVAPIs.avRecvFrameData2(avIndex, videoBuffer, VIDEO_BUF_SIZE,
		                    		ActualFrameSize, ExpectedFrameSize, frameInfo, FRAME_INFO_SIZE, ActualFrameInfoSize, frameNumber);

		                    // Transient results continue (no data waits 3 ms first; lost,
		                    // incomplete, oversize and low-memory frames retry at once);
		                    // session-level errors break out so run() reconnects.
		                    if(ret == AVAPIs.AV_ER_DATA_NOREADY) {
		                    	Thread.sleep(3);
		                        continue;
		                    }
		                    else if(ret == AVAPIs.AV_ER_LOSED_THIS_FRAME) {
		                    	Log.i("TAG", "Lost video frame number:" + frameNumber[0] + ", channel:" + iChannel);
		                        continue;
		                    }
                            else if(ret == AVAPIs.AV_ER_INCOMPLETE_FRAME) {
                            	Log.i("TAG", "Incomplete video frame number:" + frameNumber[0] + ", channel:" + iChannel);
                                continue;
                            }
                            else if(ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE) {
                            	Log.i("TAG", "AV_ER_SESSION_CLOSE_BY_REMOTE!, channel:" + iChannel);
                                break;
                            }
                            else if(ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
                            	Log.i("TAG", "AV_ER_REMOTE_TIMEOUT_DISCONNECT!, channel:" + iChannel);
                                break;
                            }
                            else if(ret == AVAPIs.AV_ER_INVALID_SID) {
                            	Log.i("TAG", "Session cant be used anymore!, channel:" + iChannel);
                                break;
                            }
                            else if(ret == AVAPIs.AV_ER_INVALID_ARG) {
                            	Log.i("TAG", "The AV channel ID is not valid or frame data is null, channel:" + iChannel);
                                break;
                            }
                            else if(ret == -20001) {
                            	Log.i("TAG", "The frame to be received exceeds the size of abFrameData, i.e. nFrameDataMaxSize, channel:" + iChannel);
                                continue;
                            }
                            else if(ret == AVAPIs.AV_ER_MEM_INSUFF) {
                            	Log.i("TAG", "Insufficient memory for allocation, channel:" + iChannel);
                                continue;
                            }
                            else if(ret == -20023) {
                            	Log.i("TAG", "the AV module does not support Lite UID, channel:" + iChannel);
                                break;
                            }
		                    else {
		                    	sGetStreamData = "F";
								NowTime = System.currentTimeMillis();
								iIsGetAvClientStartFailCoount = 0;
		                	}

		                	Thread.sleep(3);
		            	} else {
		                	Thread.sleep(3);
		            	}
		            } //while
		            
		            Log.i("TAG", "Exit Channel:" + iChannel + ",ThreadID:" + ThreadID);
	            }
	        } catch (Exception e)
	        {
	        	e.printStackTrace();
	        } finally {
	        	// Playback is ended with a GETRECORD_REQ carrying count 1, type 1 and the start
	        	// time; live video with a STOP carrying an all-zero header.
	        	if(playBack_StartTime != null && !playBack_StartTime.equals("")) {
	        		byte[] head = proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct(1, playBack_StartTime, 1, iChannel);
	        		AVAPIs.avSendIOCtrl(avIndex, IOTYPE_USER_IPCAM_GETRECORD_REQ, head, head.length);				
				} else {
		            byte[] head = proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct(0, "", 0, iChannel);	//POWEROFF
		            AVAPIs.avSendIOCtrl(avIndex, IOTYPE_USER_IPCAM_STOP, head, head.length);
				}
	        }
		}

        /**
         * Sends DEVINFO_REQ with 16 zero bytes; a failure is only logged, and the reply is read by
         * recvMACAddressThread.
         */
        public void getMACAddress(){
        	try{
            	//Get MAC取得Device端之MAC Address
                int ret  = AVAPIs.avSendIOCtrl(avIndex, IOTYPE_USER_IPCAM_DEVINFO_REQ, new byte[16], 16);
            	if(ret < 0){
                    Log.i("TAG", "A02 start_ipcam_stream failed(IOTYPE_USER_IPCAM_DEVINFO_REQ):" + ret + " ,channel:" + iChannel);
                }
        	}catch(Exception e){
        		e.printStackTrace();
	        }
        }
	}

	/**取得UID <br>
	 * @param sMAC_Address : MAC Address
	 * @param sThreadID : ThreadID
	 * @return
	 */
	private boolean getDevice_UID(String sMAC_Address, String sThreadID) {
		boolean bGetDevice_UID = false;
		
        while (Util.bLiveIsRunningForTUTK && !bThreadStop && sMAC_Address != null && !sMAC_Address.equals("") && (sUID != null && sUID.equals(""))) {
        	try {
        		// Waits 50 + 50 × thread number ms before each try, e.g. 150 ms for thread "2".
        		Thread.sleep(50 + (50 * Integer.valueOf(sThreadID).intValue()));
        	
				// The cached entry holds the UID at index 1, the owning thread at 2 and the
				// firmware version at 3.
				String[] sDeviceIP_UID = Util.get_p2pDynamic_UID(sMAC_Address);
				
				// This thread does the lookup when there is no entry or the empty-UID entry is its
				// own; an empty entry owned by another thread goes to the else branch and is
				// polled until that thread fills it.
				if(sDeviceIP_UID == null || (sDeviceIP_UID != null && sDeviceIP_UID[1].equals("") && sDeviceIP_UID[2].equals(String.valueOf(sThreadID)))) {
					// Registers an empty entry under this thread's ID so other threads wait
					// instead of querying too.
					Util.Add_p2pDynamic(sMAC_Address, "", sThreadID, "");
					// A server name stored in SQLite is reused only if under 12 hours old;
					// otherwise the server list is queried and the result stored.
					String sServerName = getServerNameFromSQLite();
					
					if(sServerName.equals("")) {
						String sServerData = getServerData("http://p2p01.camcloud.example/cloudWeb/p2pAction.do?method=cliegetservname");
						
						if(sServerData != null && !sServerData.equals("")) {
							JSONObject json = new JSONObject(sServerData);
							sServerName = json.getString("servname");
							json = null;
							
							if(sServerName != null && !sServerName.equals("")) {
								insertServerNameToSQLite(sServerName);
							}
						} else {
							Log.i("TAG", "TT06 , ThreadID:" + ThreadID);
						}
					} else {
						Log.i("TAG", "TT05 , ThreadID:" + ThreadID);
					}
					
					sDeviceIP_UID = Util.get_p2pDynamic_UID(sMAC_Address);
					
					// With no server name this loop is skipped and the outer loop tries again
					// after its delay.
					while (!sServerName.equals("") && Util.bLiveIsRunningForTUTK && !bThreadStop && sDeviceIP_UID != null && sDeviceIP_UID[1].equals("")) {
						String sServerData = getServerData("http://" + sServerName + "/cloudWeb/p2pAction.do?method=clieconnreq&version=001&deviceid=" + sMAC_Address);
						
		            	if(sServerData != null && !sServerData.equals("")) {
			            	JSONObject json = new JSONObject(sServerData);
			            	// getString throws if a key is missing; the outer catch logs it and
			            	// the outer loop retries.
			            	String sGetUID = json.getString("uid");
			            	sFWVersion = json.getString("version");
			            	json = null;
			            	
			            	if(sGetUID != null && !sGetUID.equals("")) {
			            		Log.i("TAG", "UID received, sFWVersion:" + sFWVersion);
			            		// The UID from the server is passed through Util.UIDDecpty before
			            		// it is stored.
			            		sGetUID = Util.UIDDecpty(sGetUID);

								if(sGetUID != null && !sGetUID.equals("")) {
									// Stores the UID in the shared cache so other threads with the
									// same MAC read it instead of querying.
									Util.Add_p2pDynamic(sMAC_Address, new String(sGetUID), sThreadID, sFWVersion);
						        	sUID = new String(sGetUID);
						        	
						        	Log.i("TAG", "001 UID received");
						        	bGetDevice_UID = true;
						        	break;
			            		}
								
								Log.i("TAG", "TT13 , ThreadID:" + ThreadID);
			            	} else {
								Log.i("TAG", "TT12 , ThreadID:" + ThreadID);
			            	}
		            	} else {
		            		Log.i("TAG", "TT10 , ThreadID:" + ThreadID);
		            	}
		            	
		            	// Waits 3500 ms between UID queries while the server returns no usable
		            	// UID.
		            	Thread.sleep(3500);
					}
				} else {
		    		// Reuses the UID and firmware version another thread stored; an empty UID
		    		// owned elsewhere loops again.
		    		if(sDeviceIP_UID != null && !sDeviceIP_UID[1].equals("")) {
			    		sUID = sDeviceIP_UID[1];
			    		sFWVersion = sDeviceIP_UID[3];
			    		bGetDevice_UID = true;
			    		break;
		        	}
				}
        	} catch (Exception ex) {
        		Log.e("TAG", "TUTKClient B01:" + ex.getMessage());
        		ex.printStackTrace();
        	}
        }
	
        return bGetDevice_UID;
	}

	/**取得後端服務之資料 <br>
	 * @param sURL : 後端服務URL
	 * @return
	 */
	private String getServerData(String sURL) {
		// Sends a POST with an empty form body; returns the URL-decoded body on status 200, and ""
		// on any other status or on an exception.
		String sResult = "";
		
		HttpPost request = new HttpPost(sURL);			
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	
    	try {
    		request.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
    		HttpResponse response = new DefaultHttpClient().execute(request);

    		if(response.getStatusLine().getStatusCode() == 200) {
				sResult = EntityUtils.toString(response.getEntity());
				
				if(!sResult.equals("")) {
					sResult = URLDecoder.decode(sResult, HTTP.UTF_8);
				}
    		}
    		
		} catch (Exception e) {
			Log.e("TAG", "TUTKClient getServerData():" + e.toString());
		}
		
		return sResult;
	}

	/**取得後端服務名稱 <br>
	 * @return
	 */
	private String getServerNameFromSQLite() {
		// Returns "" when there is no activity, no row, an expired row or an error.
		String sServerName = "";
		
		if(m_MainActivity != null) {
			DBService dbService = null;
			Cursor dbCursor = null;
				
			try {
				dbService = new DBService(m_MainActivity);
				dbCursor = dbService.executeQuery(" select servername, servertime from server_data ", new String[] {});
				
				if(dbCursor.getCount() > 0) {
					dbCursor.moveToFirst();
					
					String sServerTime = dbCursor.getString(dbCursor.getColumnIndex("servertime"));
					
					//12小時內存入的才使用
					if(sServerTime != null && !sServerTime.equals("") && (new Date().getTime() - Long.parseLong(sServerTime)) < 43200000L) {
						// Used only if servertime, epoch milliseconds as text, is under 43,200,000
						// ms (12 hours) old; a row saved 11 hours ago (39,600,000 ms) qualifies.
						sServerName = dbCursor.getString(dbCursor.getColumnIndex("servername"));
					}
				}
				
				dbCursor.close();
			} catch (Exception ex) {
		    	Log.e("TAG", "TUTKClient getServerName:" + ex.getMessage());
		    	ex.printStackTrace();
	        } finally {
	        	if(dbCursor != null) {
	        		dbCursor.close();
	        	}
	        	
	        	if(dbService != null) {
	        		dbService.close();
	        	}
	        }			
		}
		
		return sServerName;
	}

	/**存入後端服務名稱 <br>
	 */
	private void insertServerNameToSQLite(String sServerName) {
		// Deletes every row before the insert, so server_data keeps a single row that
		// getServerNameFromSQLite reads first.
		long lServerTime = (new Date()).getTime();
		
		if(m_MainActivity != null) {
			DBService dbService = null;
					
			try {
				dbService = new DBService(m_MainActivity);
				
	    		// Delete All Data
				dbService.executeUpdate(" delete from server_data ", new Object[] {});
					
			    // Insert Data
				dbService.executeUpdate(" insert into server_data(servername, servertime) values(?, ?)", 
						new Object[] {sServerName, String.valueOf(lServerTime)});
			} catch (Exception ex) {
		    	Log.e("TAG", "TUTKClient getServerName:" + ex.getMessage());
		    	ex.printStackTrace();
	        } finally {
	        	if(dbService != null) {
	        		dbService.close();
	        	}
	        }			
		}
	}

	/**取得錄像片段資料(NVR回放程式用) <br>
	 * @param sMAC_Address: MAC Address, 為取得deviceUID
	 * @return
	 */
	
	public byte[] NVR_PlayBack_PB_GET_SEGMENTS(String sMAC_Address, int iChannel) {
		// Result is 64 bytes: list-manager part at 0-31 and segment header at 32-63. On failure it
		// comes back all zeros or with only the first part filled, so callers judge success from
		// its contents.
		byte[] pbGetSegments = new byte[32 + 32];
		
		// At most two attempts; a failed step waits 200 ms and retries, while an exception stops
		// retrying.
		for(int iLoop = 0; iLoop < 2; iLoop++) {
			try {
				if(NVR_PlayBack_Connect(sMAC_Address)) {
					// QUERY_PB_GET_SEGMENTS goes in as the count, giving a header with HasPbData 1
					// and count 3 in the segment header.
					byte[] head = this.proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct(QUERY_PB_GET_SEGMENTS, "", 0, iChannel);	//請求取得錄像文件信息
	            	int ret  = AVAPIs.avSendIOCtrl(avIndex, IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ, head, head.length);
	            	
	            	if(ret < 0) {
		            	Log.i("TAG", "P008 avRecvIOCtrl Fail ret:" + ret);
		            	Thread.sleep(200);
		            	continue;
	            	}
	            	
	    			// The device answers with two consecutive GETRCD_DURATION_RESP messages, read
	    			// in order into 32-byte buffers.
	    			byte[] dwListManager_Part = new byte[32];	//ListManager Part
	    			
	    			int[] outIOType = {IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP};
	            	ret = AVAPIs.avRecvIOCtrl(avIndex, outIOType, dwListManager_Part, dwListManager_Part.length, 5000);

	            	if(ret < 0) {
		            	Log.i("TAG", "P009 avRecvIOCtrl Fail ret:" + ret);
		            	Thread.sleep(200);
		            	continue;
	            	}
	
	            	System.arraycopy(dwListManager_Part, 0, pbGetSegments, 0, 32);
	
	    			byte[] altSegment_Header = new byte[32];	//SEGMENTS_HEAD Part
	    			
	            	ret = AVAPIs.avRecvIOCtrl(avIndex, outIOType, altSegment_Header, altSegment_Header.length, 5000);
	            	
	            	if(ret < 0) {
	            		Log.i("TAG", "P019 avRecvIOCtrl Fail ret:" + ret);
	            		Thread.sleep(200);
	            		continue;
	            	} else {
	                	System.arraycopy(altSegment_Header, 0, pbGetSegments, 32, 32);	//SEGMENTS_HEAD Part
	            		Log.i("TAG", "P015 avRecvIOCtrl Success ret:" + ret);
	                	
	                	return pbGetSegments;
	            	}
				} else {
					// A failed connect calls Util's reset routines for the run-channel and
					// connection tables, then retries after 100 ms.
					Log.i("TAG", "Can not connect to Device !!");
					Util.initTUTK_Run_Channel();
					Util.clearALL_alTUTK_Connect_Data();
					Thread.sleep(100);
				}
			} catch (Exception ex){
				ex.printStackTrace();
				Log.e("TAG", "P010 " + ex.getMessage());
				break;
	        }
		}
		
		return pbGetSegments;
	}

	/**請求取得錄像開始及結束時間資料體<br>
	 * @param segmentKey：==4 byte
	 * @return
	 */	
	public byte[] NVR_PlayBack_PB_GET_CHANNEL_START_TIME_END_Time(int iChannel, byte[] segmentKey) {
		// Does not connect itself and uses the avIndex from an earlier NVR_PlayBack_Connect.
		// Result is 96 bytes: list-manager part at 0-31, start/end time block at 32-95.
		byte[] pbGetChannelStartTimeEndTime = new byte[32 + 64];
		
		// Up to three attempts; each sends the header, then the 32-byte key and channel body, as
		// two GETRCD_DURATION_REQ messages.
		for(int iLoop = 0; iLoop < 3; iLoop++) {
			try {
            	byte[] head = this.proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct(QUERY_PB_GET_CHANNEL_START_END, "", 0, iChannel);	//請求取得錄像文件信息
            	int ret  = AVAPIs.avSendIOCtrl(avIndex, IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ, head, head.length);
            	
            	if(ret < 0) {
	            	Log.i("TAG", "P020 avRecvIOCtrl Fail ret:" + ret);
	            	Thread.sleep(200);
	            	continue;
            	}
            	
            	byte[] dwListManager_Part = this.PB_SEND_GET_CHANNEL_START_END_T(iChannel, segmentKey);	//ListManager Part
            	ret  = AVAPIs.avSendIOCtrl(avIndex, IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ, dwListManager_Part, dwListManager_Part.length);
            	
            	if(ret < 0) {
	            	Log.i("TAG", "P026 avRecvIOCtrl Fail ret:" + ret);
	            	Thread.sleep(200);
	            	continue;
            	}

    			// A fresh buffer for the reply; the request body sent above is not reused.
    			dwListManager_Part = new byte[32];	//ListManager Part

    			int[] outIOType = {IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP};
            	ret = AVAPIs.avRecvIOCtrl(avIndex, outIOType, dwListManager_Part, dwListManager_Part.length, 5000);

            	if(ret < 0) {
	            	Log.i("TAG", "P021 avRecvIOCtrl Fail ret:" + ret);
	            	Thread.sleep(200);
	            	continue;
            	}

            	System.arraycopy(dwListManager_Part, 0, pbGetChannelStartTimeEndTime, 0, 32);

    			byte[] channel_start_end_time = new byte[64];	//channel_start_end_time
    			
            	ret = AVAPIs.avRecvIOCtrl(avIndex, outIOType, channel_start_end_time, channel_start_end_time.length, 5000);
            	
            	if(ret < 0) {
            		Log.i("TAG", "P025 avRecvIOCtrl Fail ret:" + ret);
            		Thread.sleep(200);
            		continue;
            	} else {
                	System.arraycopy(channel_start_end_time, 0, pbGetChannelStartTimeEndTime, 32, 64);
            		Log.i("TAG", "P022 avRecvIOCtrl Success ret:" + ret);
                	
                	return pbGetChannelStartTimeEndTime;
            	}
			} catch (Exception ex){
				ex.printStackTrace();
				Log.e("TAG", "P023 " + ex.getMessage());
				break;
	        }
		}
		
		// Reached when every attempt failed; the array may still hold a first part received on an
		// earlier attempt.
		return pbGetChannelStartTimeEndTime;
	}

	/**請求錄像文件<br>
	 * @param segmentKey：》=4 byte
	 * @param lowerTime
	 * @param upperTime
	 * @return
	 */	
	public byte[] NVR_PlayBack_PB_GET_MAIN_INDEX(int iChannel, byte[] segmentKey, String lowerTime, String upperTime) {
		// Result is 132 bytes: list-manager part 0-31, segment header 32-63, event index 64-131,
		// received as three consecutive responses.
		byte[] pbGetMainIndexByTime = new byte[32 + 32 + 68];
		
		for(int iLoop = 0; iLoop < 3; iLoop++) {
			try {
				// Rebuilt here because a failed segment-header receive nulls it; if the last
				// attempt fails at that step, the method returns null.
				if(pbGetMainIndexByTime == null) {
					pbGetMainIndexByTime = new byte[32 + 32 + 68];
				}
				
            	byte[] head = this.proc_NVR_PlayBack_Get_SEGMEMNTS_HEAD_Struct(QUERY_PB_GET_MAIN_INDEX_BY_TIME, "", 0, iChannel);	//請求取得錄像文件信息
            	int ret  = AVAPIs.avSendIOCtrl(avIndex, IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ, head, head.length);
            	
            	if(ret < 0) {
	            	Log.i("TAG", "P030 avRecvIOCtrl Fail ret:" + ret);
	            	Thread.sleep(200);
	            	continue;
            	}

            	// The body carries the key, channel and time range built by
            	// PB_GET_MAIN_INDEX_BY_TIME_T.
            	byte[] dwListManager_Part = this.PB_GET_MAIN_INDEX_BY_TIME_T(iChannel, segmentKey, lowerTime, upperTime);	//ListManager Part
            	ret  = AVAPIs.avSendIOCtrl(avIndex, IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ, dwListManager_Part, dwListManager_Part.length);
            	
            	if(ret < 0) {
	            	Log.i("TAG", "P037 avRecvIOCtrl Fail ret:" + ret);
	            	Thread.sleep(200);
	            	continue;
            	}

            	dwListManager_Part = new byte[32];	//ListManager Part

    			int[] outIOType = {IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP};
            	ret = AVAPIs.avRecvIOCtrl(avIndex, outIOType, dwListManager_Part, dwListManager_Part.length, 5000);

            	if(ret < 0) {
	            	Log.i("TAG", "P031 avRecvIOCtrl Fail ret:" + ret);
	            	Thread.sleep(200);
	            	continue;
            	}
            	
            	System.arraycopy(dwListManager_Part, 0, pbGetMainIndexByTime, 0, 32);

    			byte[] segments_header = new byte[32];	//SEGMENTS_HEAD Part
            	ret = AVAPIs.avRecvIOCtrl(avIndex, outIOType, segments_header, segments_header.length, 5000);
            	
            	if(ret < 0) {
            		pbGetMainIndexByTime = null;
            		Log.i("TAG", "P035 avRecvIOCtrl Fail ret:" + ret);
            		Thread.sleep(200);
            		continue;
            	} else {
                	System.arraycopy(segments_header, 0, pbGetMainIndexByTime, 32, 32);	//SEGMENTS_HEAD Part
            	}

    			dwListManager_Part = new byte[68];	//Event Index Part

            	ret = AVAPIs.avRecvIOCtrl(avIndex, outIOType, dwListManager_Part, dwListManager_Part.length, 5000);
            	
            	if(ret < 0) {
	            	Log.i("TAG", "P036 avRecvIOCtrl Fail ret:" + ret);
	            	Thread.sleep(200);
	            	continue;
            	}
            	
            	// Copied only after all three parts arrived; earlier failures leave partial data
            	// in the array.
            	System.arraycopy(dwListManager_Part, 0, pbGetMainIndexByTime, (32 + 32), 68);

            	Log.i("TAG", "P032 avRecvIOCtrl Success ret:" + ret);
            	
				return pbGetMainIndexByTime;
			} catch (Exception e){
				e.printStackTrace();
				Log.e("TAG", "P033 " + e.getMessage());
				break;
	        }
		}
		
		return pbGetMainIndexByTime;
	}
	
	/**取得sid<br>
	 * @param sMAC_Address: MAC Address, 為取得deviceUID
	 * @return
	 */
	private boolean NVR_PlayBack_Connect(String sMAC_Address) {
        // Forces ThreadID to 0, so the UID lookup runs as thread "0" and run-channel slot 0 is
        // used.
        ThreadID = 0;
        
        try {        	
    		///初始化TUTK
        	if(!Util.getTUTK_Initialize()) {
        		Util.TUTK_Initialize();    			
        	}
        	
        	// Same session logic as run(), except that a UID another thread is still connecting
        	// (99901) is not waited for.
        	if(Util.getTUTK_Initialize()) {
        		//取得UID
        		if(getDevice_UID(sMAC_Address, String.valueOf(ThreadID))) {
					Thread.sleep(1000);
        		}

        		//透過UID取得SID
        		if(!bThreadStop && sUID != null && !sUID.equals("")) {
            		sid = Util.get_alTUTK_Connect_Data_SID(sUID);
    				if(sid == 99900) {
    					Util.Add_alTUTK_Connect_Data(sUID, 99901);
                		bIsGetSID = true;
                		int _sID = IOTCAPIs.IOTC_Get_SessionID();
                		
                		if(_sID >= 0) {
                			sid = IOTCAPIs.IOTC_Connect_ByUID_Parallel(sUID, _sID);
                		} else {
                			Log.i("TAG", "P001 IOTCAPIs.IOTC_Get_SessionID(): SID" + _sID);
                		}
                		
                		bIsGetSID = false;
            			Log.i("TAG", "P002 call IOTC_Connect_ByUID(), sid:" + sid);

                		if(sid >= 0) {
                			Util.Add_alTUTK_Connect_Data(sUID, sid);
            			} else if(Util.get_alTUTK_Connect_Data_SID(sUID) == 99901) {
                			boolean bGetSession = false;
                			St_SInfo masterinfo = new St_SInfo();
            				
                			//尋找已連線到此UID的session
            				for(int sidIndex = 0; sidIndex < 6; sidIndex++) {				
    			    			int iSInfo = -1;
    			    			
    			    			try {
                        			iSInfo = IOTCAPIs.IOTC_Session_Check(sidIndex, masterinfo);
    			    			} catch (Exception ex) {
    			    				iSInfo = -1;
    			    			}
            					
            					if(iSInfo == IOTCAPIs.IOTC_ER_NoERROR) {
            						String deviceUID = new String(masterinfo.UID);
            						
            						if(deviceUID.startsWith(sUID)) {
                    					sid = sidIndex;
                    					bGetSession = true;
                        				break;
            						}
            					}	
            				}
            				
            				if(!bGetSession) {
            					Util.clear_alTUTK_Connect_Data(sUID);
        					} else if(sid >= 0) {
                    			Util.Add_alTUTK_Connect_Data(sUID, sid);
        					}
            			} else if(Util.get_alTUTK_Connect_Data_SID(sUID) >= 0 && Util.get_alTUTK_Connect_Data_SID(sUID) < 99900) {
    						sid = Util.get_alTUTK_Connect_Data_SID(sUID);
            			}
            		}
            	}
        	}
        	
			// Out-of-range sids only add a 100 ms pause; the avIndex loop below is then skipped.
			if(sid >= 0 && sid < 99900) {
    			Log.i("TAG", "P005 sid:" + sid);
    			Log.i("TAG", "P006 sid:" + Util.get_alTUTK_Connect_Data_SID(sUID));
			} else {
				Thread.sleep(100);
			}
    			
    		// An avIndex of 0 or more already stored in slot 0, together with a valid sid, is
    		// returned as connected without starting a new channel.
    		avIndex = Util.getTUTK_Run_ChannelAvIndex(0);
    		Log.i("TAG", "P0061 avIndex:" + avIndex);
    		
        	if(avIndex >= 0 && sid >= 0 && sid < 99900) {
        		return true;
        	}
    		
        	// Up to ten avClientStart2 tries 200 ms apart; an invalid sid breaks out at once and
        	// the method returns false.
        	for(int i = 0; i < 10; i++) {
        		if(sid >= 0 && sid < 99900) {
        			int[] servType = new int[1];
		        	int[] resend = new int[1];
		        	resend[0] = -1;
					bIsGetAVIndex = true;
						
					// Channel 0's buffer is cleaned before every start attempt.
					AVAPIs.avClientCleanBuf(0);
					
	            	if(Util.getTUTK_Run_Channel(0).equals("Y")) {
	            		if(Util.getTUTK_Run_ChannelAvIndex(0) >= 0) {     
	            			avIndex = Util.getTUTK_Run_ChannelAvIndex(0);
	            		} else {
	                		avIndex = AVAPIs.avClientStart2(sid, sMAC_Acc, sMAC_Pass, 5, servType, 0, resend);
	                	}
	            	} else {
	            		avIndex = AVAPIs.avClientStart2(sid, sMAC_Acc, sMAC_Pass, 5, servType, 0, resend);
	            	}
	            	
					bIsGetAVIndex = false;
	            	
	            	Log.i("TAG", "P003 call avClientStart2(" + avIndex + "), sid:" + sid + ", channel:" + iChannel + ",ThreadID:0");
	            	
					if(bThreadStop || avIndex < 0){
	                    Log.i("TAG", "P004 avClientStart failed(" + avIndex + ") , channel:" + iChannel + ",ThreadID:0");
						Thread.sleep(200);
						
						continue;
	                }
					
	                Log.i("TAG", "reSend[0]:" + resend[0]);
	            	// Locks slot 0 with the new avIndex so later calls reuse it.
	            	Util.lockTUTK_Run_Channel(0, avIndex);
	                
	            	return true;
        		}
        		else {
        			break;
        		}
        	}
        	
        	return false;
	    } catch (Exception ex) {
	    	ex.printStackTrace();
	    	return false;
	    } finally {
			bIsGetAVIndex = false;
			bIsGetSID = false;
		}
	}

    /**
     * Hands out the live videoBuffer array and the last frame size; the contents stay stable only
     * while the flag is not "S".
     */
    public HashMap<String, Object> getStreamData(){
        HashMap<String, Object> retMap  = new HashMap<String, Object>();
		retMap.put("DATA", videoBuffer);
        retMap.put("DATASIZE", ActualFrameSize[0]);
        return retMap;
    }
	
    /**
     * Setting "S" lets VideoStream overwrite videoBuffer with the next frame.
     */
    public void setStreamDataFlag(String sSetStreamData){
    	sGetStreamData = sSetStreamData;
    }
    
    public String getStreamDataFlag(){
    	return sGetStreamData;
    }
    
    /**取得deviceThread是否運行<br>
	 * @return
	 */
    public boolean getIsRunVideoThread(){
    	return isRunVideoThread;
    }
    
    /**批次連線關閉
	 */
    public void setThreadStop(){
    	// Loops notice the flag only at their next check; sleeps and blocking receives finish
    	// first.
    	bThreadStop = true;
    	
		// Aborts an avClientStart2 still in progress on a valid session, using ThreadID as the
		// channel.
		if(bIsGetAVIndex && sid >= 0) {
			Log.i("TAG", "call avClientExit now!!");
			AVAPIs.avClientExit(sid, ThreadID);
			bIsGetAVIndex = false;
		}
    	
		// If this client was still connecting and the shared entry still reads 99901, the entry is
		// cleared so other threads stop waiting for it.
		if(bIsGetSID) {
			int _sID = sid;
			Log.i("TAG", "call IOTC_Connect_Stop now 2!!");
			bIsGetSID = false;
			
			if(Util.get_alTUTK_Connect_Data_SID(sUID) == 99901) {
				Util.clear_alTUTK_Connect_Data(sUID);
			}
		}
    }
    
    /**
     * Reads b[0..3] as a little-endian int with b[0] lowest, e.g. {1, 0, 0, 0} gives 1; b[3] is
     * not masked, so its sign carries into the result.
     */
    private int toInt2(byte[] b){
		return   b[3] << 24 | (b[2] & 0xFF) << 16 | (b[1] & 0xFF) << 8 | (b[0] & 0xFF);
	}
    
	private String getHexString(byte[] b) {
		String result = "";
		
		try {
		    // Two lowercase hex digits per byte, high nibble first, e.g. {0x0A, 0xFF} gives
		    // "0aff"; a null array is caught and returns "".
		    char[] chars = new char[2 * b.length];
		    for(int i = 0; i < b.length; ++i) {
		        chars[2 * i] = "0123456789abcdef".charAt((b[i] & 0xF0) >>> 4);
		        chars[2 * i + 1] = "0123456789abcdef".charAt(b[i] & 0x0F);
		    }
		    
		    result = new String(chars);
		} catch (Exception e) {
			e.getMessage();
		}
		
		return result;
	}
}
