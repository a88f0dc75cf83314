/*
 * Plays back recorded video and audio from a remote recorder over TCP. A running thread first asks
 * the server at IP_Address:port for a relay host and port, then connects to that relay and sends a
 * login/playback request carrying the current playback time. It then reads tagged stream packets
 * one by one. Video goes either to the hardware MediaDecoder or through FFmpeg (via JavaCPP) to an
 * RGB Bitmap for the activity, and audio is detected as AAC or G.711 and played on an AudioTrack.
 * The socket, streams, parser `state` and codec objects are fields shared by the connection loops,
 * and the handler receives a start message and playback-position updates.
 */
package com.garmenix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.audio.G711UCodec;
import com.fuho.audio.jni.nativefaadAudio;
import com.garmenix.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.PointerPointer;
import org.bytedeco.javacpp.avcodec;
import org.bytedeco.javacpp.avutil;
import org.bytedeco.javacpp.swscale;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;
import org.json.JSONObject;

/**
 * The constructor sets m_running to true, so start() runs at once; setRunning(false) ends both
 * network loops, while setPause/setReplay stop and restart only the relay session.
 */
public class GetGKPlayBackThread extends Thread
{
	public static boolean settingNVRTI;
	private boolean m_running=false;
	Bitmap m_Bitmap=null;
	VacronViewerPlayBack m_MainActivity=null;
	DeviceList m_DeviceListActivity=null;
	private String m_vehicleId="";
	/**
	 * Values of `state` for the two byte-scanning parsers: the relay-lookup reply uses
	 * FIND_HEADER, FIND_DATA and RECONNECT, and the stream uses FIND_00dcH264_01dcH264,
	 * FIND_FRAME_LEN and RECONNECT.
	 */
	final int FIND_00dcH264_01dcH264=2;
	final int	FIND_I_FRAME_LEN=3;
	final int FIND_P_FRAME_LEN=4;
	final int  RECONNECT=100;
	final int  FIND_FRAME_LEN=101;
	final int  FIND_HEADER=201;
	final int  FIND_DATA=202;
	final int TXSERVICE_DOUBLELARGE_TXTSIZ=128;
	final int TXSERVICE_SMALL_TXTSIZ=32;
	final int TXSERVICE_LARGE_TXTSIZ=64;
	final String TXSERVICE_TAG="3GTX";
	final String TXSERVICE_VERSION="V100";
	final String  TXSTREAM_TAG="3GTS";
	final String  TXSTREAM_VERSION="V100";
	final String  APP_PACKET_TAG="3GAP";
	final String  APP_PACKET_VERSION="V104";
	final int  APP_SMALL_TXTSIZ=32;
	final int  APP_LARGE_TXTSIZ=64;
	final int  TXService_Type_Unknown=0 ;
	final int  TXService_Type_DevLogin=1 ;
	final int  TXService_Type_AppLogin=2;
	final int  TXVideo_H264_PVOP=3;
	final int APP_Client_QueryServerMainInfo=112;
	final int APP_Client_QueryOnlineDeviceInfo=130;
	final int APP_Client_ControlDevice=134;
	final int APP_Server_ReplyResult=32769;
	final int  APP_Start_VideoStream=1;
	final int  APP_Set_P_Action=22;
	final int  APP_DevInfoInte=284;
	final int APP_Client_QueryAllRecInfoEx=83;
	boolean bSetWH=false;
	/**
	 * Parser position shared by runVDVR_GetRelaySrvAddr and runVDVR, each of which resets it when
	 * it opens a new socket.
	 */
	int state=FIND_00dcH264_01dcH264;
	Socket clientSocket = null;
	InputStream is = null;
	OutputStream os = null;
	boolean initAV=false;
	String relayHost="";
	/**
	 * Fallback relay port, also used when the relay lookup gives up.
	 */
	int relayPort=8900;
	/**
	 * True sends video to mDecoder; false decodes in software with the FFmpeg context `c`.
	 */
	boolean HWDecoder=false;
	int outputWidth;
	int outputHeight;
	private MediaDecoder mDecoder = null;
	private FileOutputStream fos = null;
	boolean haveIFrame=false;
	/**
	 * Video size taken from the first SPS or from setAvCodecContextWH; both stay 0 until one of
	 * these runs.
	 */
	int HW_w=0, HW_h=0;
	Handler handler=null;
	/**
	 * Milliseconds to sleep after createDecoder before the first frame is fed to the hardware
	 * decoder.
	 */
	int HWDecoderInitDelayTime=1500;
	
	private String IP_Address="";
	private String port="";
	private String Account="";
	private String Password="";
	/**
	 * After the constructor these three times have the form "yyyy-MM-dd+HH:mm:ss", which the
	 * formatter in runVDVR parses.
	 */
	private String PBStartTime="";
	private String PBCurrTime="";
	private String PBEndTime="";
	private boolean isPause=false;
	private boolean isAudio = false;
	/**
	 * runVDVR checks this flag at the top of each loop pass, breaks out, and closes the socket and
	 * codec; run() then idles in 500 ms steps.
	 */
	public void setPause(){
	    isPause = true;
	  }

	  /**
	   * The new time is sent in the next login packet, so playback resumes from CurrTime; it must
	   * use the same 19-character layout the constructor expects, with '+' at index 10.
	   */
	  public void setReplay(String CurrTime){
	    PBCurrTime = CurrTime;
	    isPause = false;
	  }
	  
	/**
	 * Each time string must be at least 19 characters long, and ch must parse as an integer, or
	 * the constructor throws. The codec is opened here once, and runVDVR reopens it whenever
	 * FreeAV has cleared it.
	 */
	public GetGKPlayBackThread(VacronViewerPlayBack MainActivity,String ip,String prot,String account,String password,String ch,String currTime,String endTime,Handler handler,String startTime,boolean hwdecoder,MediaDecoder lmDecoder,String vehicleid,boolean isloudspeaker){
		m_MainActivity=MainActivity;
		m_running=true;
		IP_Address=ip;
		port=prot;
		Account=account;
		Password=password;
		PBStartTime=startTime;
		PBCurrTime=currTime;
		PBEndTime=endTime;
		// Keeps characters 0-9 and 11-18 and puts '+' in place of index 10, so "YYYY-MM-DD
		// hh:mm:ss" becomes "YYYY-MM-DD+hh:mm:ss".
		PBStartTime = PBStartTime.substring(0, 10) + "+" + PBStartTime.substring(11, 19);
		PBCurrTime = PBCurrTime.substring(0, 10) + "+" + PBCurrTime.substring(11, 19);
		PBEndTime = PBEndTime.substring(0, 10) + "+" + PBEndTime.substring(11, 19);
		mCH=Integer.valueOf(ch);
		m_vehicleId=vehicleid;
		this.handler=handler;
		isAudio = isloudspeaker;
		HWDecoder=hwdecoder;
		mDecoder = lmDecoder;
		initAV=initAV();
	}
	
	public void run()
	{
		try
		{
			
			String guid_salt="";
			// what=1 is posted before any network work begins, so the UI can show that loading has
			// started.
			Message m1 = new Message();
			m1.what = 1;
			m1.obj = "1";
			handler.sendMessage(m1);
			
			// Builds a six-digit decimal client id, one random digit 0-9 per pass, which goes into
			// the 12-byte id slot of every login packet this thread sends.
			for(int i=0;i<6;i++)
			{
				guid_salt=guid_salt+String.valueOf((int)(Math.random()*10));
			}
			
			Log.i("TAG", "PBCurrTime:"+PBCurrTime);
			Log.i("TAG", "PBStartTime:"+PBStartTime);
			Log.i("TAG", "PBEndTime:"+PBEndTime);
			Log.i("TAG", "GK clientid:"+guid_salt);

			while(m_running)
			{
			    if(isPause){
                  Thread.sleep(500);
			    }else{
			        // runVDVR_GetRelaySrvAddr sets relayHost to IP_Address before it tries
			        // anything, so when IP_Address is not empty the lookup runs only once per
			        // thread.
			        if(relayHost.equals(""))
			        {
			            runVDVR_GetRelaySrvAddr();
			        }
	                Log.i("TAG", "relayHost:"+relayHost);
	                if(!relayHost.equals(""))
	                {
	                	// Returns on pause, on stop, or never while streaming; after it returns,
	                	// the loop waits a second and reconnects unless paused.
	                	runVDVR(guid_salt);
	                }    
			    }
				Thread.sleep(1000);
			}
		}catch(Exception e){
			Log.i("Tag","run error");
		}
	}

public boolean isSingleHighResolution()
{
	return HWDecoder;
}

/**
 * Returns {0, 0} until an SPS has been parsed or a size has been set.
 */
public int[] getSingleHighResolution()
{
	int[] resltionArr = {HW_w, HW_h};
	return resltionArr;
}

/**
 * Returns null once setMediaCodecRelease has cleared the decoder.
 */
public byte[] getMediaCodecImageData()
{
	if(mDecoder!=null)
	{
		return mDecoder.captureImage();
	}
	else
	{
		return null;
	}
}

public void setMediaCodecRelease()
{
	if(mDecoder!=null)
	{
		mDecoder.release();
		mDecoder = null;
	}
}

	/**
	 * Each failing step returns false and leaves the fields that were already set. point2 is null,
	 * so avcodec_open2 gets no options. The 352x288 size is only a placeholder until
	 * setAvCodecContextWH applies the size from the stream's SPS. pic and apic wrap the source
	 * frame and the RGB picture for sws_scale.
	 */
	private boolean initAV()
	{
		avcodec.avcodec_register_all();
		// 28: H.264 decoder
		codec=avcodec.avcodec_find_decoder(28);
		if(codec==null)
			return false;
		c=avcodec.avcodec_alloc_context3(codec);
		if(c==null)
			return false;
		// Truncated-stream capability / flag
		if((codec.capabilities()&8)!=0)
			c.flags(c.flags() | 0x10000);
		if (avcodec.avcodec_open2(c, codec,point2)<0)
		{
			return false;
		}
		// 0: YUV420P
		c.pix_fmt(0);
		c.width(352);
		c.height(288);
		
		picture=avutil.av_frame_alloc();
		avPicture=new avcodec.AVPicture();
		if(picture==null)
			return false;
		pic=new PointerPointer(picture);
		apic=new PointerPointer(avPicture);
		return true;
	}
	
	public void setRunning(boolean m_running) {
		this.m_running = m_running;
	}
	
	public boolean getRunning() {
		return m_running;
	}

	/**
	 * Little-endian: the loop writes the top byte into index 3 and then shifts, so 164 becomes
	 * {0xA4,0,0,0} and 0x01020304 becomes {04,03,02,01}.
	 */
	private byte[] toByteArray2(int iSource) {
			byte[] bLocalArr = new byte[4];
			for (int i = 3; i >= 0; --i) {
				bLocalArr[i] = Integer.valueOf(iSource >>> 24).byteValue();
				iSource <<= 8;
			}
			return bLocalArr;
		}
	//轉換byte[]成int
	public int toInt2(byte[] bRefArr) {
		int iOutcome = 0;
		byte bLoop;
		for (int i = 3; i >= 0; i--) {
			iOutcome <<= 8;
			bLoop = bRefArr[i];
			iOutcome |= bLoop & 0xFF;
		}
		return iOutcome;
	}
	
	/**
	 * Two hex characters make one byte, in order, and a trailing odd character is dropped. The
	 * k>127 step does the same thing as the byte cast, so "7f80" gives {0x7F, (byte)0x80}.
	 */
	public byte[] hexToBytes(String s) {  
	    char[] chars = s.toCharArray();  
	    byte[] bytes = new byte[chars.length / 2];  
	    for (int i = 0; i < bytes.length; i++) {  
	      int j = i * 2;  
	      int k = Character.digit(chars[j], 16) << 4;  
	      k = k | Character.digit(chars[j + 1], 16);  
	      if (k > 127) {  
	        k = k - 256;  
	      }  
	      bytes[i] = (byte) k;  
	    }  
	    return bytes;  
	  } 
	
	/**
	 * Same as hexToBytes but fills from the end, so "7f80" gives {(byte)0x80, 0x7F}.
	 */
	public byte[] hexToBytes2(String s) {  
	    char[] chars = s.toCharArray();  
	    byte[] bytes = new byte[chars.length / 2];  
	    for (int i = 0; i < bytes.length; i++) {  
	      int j = i * 2;  
	      int k = Character.digit(chars[j], 16) << 4;  
	      k = k | Character.digit(chars[j + 1], 16);  
	      if (k > 127) {  
	        k = k - 256;  
	      }  
	      bytes[(bytes.length-1-i)] = (byte) k;  
	    }  
	    return bytes;  
	  } 
	
	/**
	 * Lowercase hex, two characters per byte, e.g. {0x0A,(byte)0xFF} gives "0aff". A null array
	 * throws inside the try, which makes the method return "".
	 */
	public String getHexString(byte[] b) {
		  try {
		 final char[] digit = new char[2 * b.length];
		        final int length = b.length;
		        int index = 0;

		        for (int i = 0; i < length; ++i) {
		            final int value = b[i] & 0xff;
		            digit[index++] = Character.forDigit(value >>> 4, 16);
		            digit[index++] = Character.forDigit(value & 0xf, 16);
		        }
		        return new String(digit);
		} catch (Exception e) {
			e.getMessage();
		}
		  return "";
		 }
	
	/**
	 * Hex pairs to bytes in order; an odd-length string throws StringIndexOutOfBoundsException on
	 * its last charAt(i+1).
	 */
	public byte[] hexStringToByteArray(String s) {
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    }
	    return data;
	}
	
	
	 /**
	  * Returns null instead of throwing when the text is not a JSON object.
	  */
	 JSONObject getJosnFormat(String json){  
		  
	        try{  
	            JSONObject jsonObj;  
	             jsonObj = new JSONObject(json);  
	             return jsonObj;  
	        }  
	        catch(Exception ex){  
	            return null;  
	        }  
	    }  
	 
	/**
	 * Builds the 180-byte stream login. Bytes 0-7 hold the tag and version, 8-11 login type 2,
	 * 12-15 the length 164 (everything after this 16-byte header), then account 16-47, password
	 * 48-79, session 80-111, vehicle 112-143, server time 144-162, '_' at 163 and client id
	 * 164-175. Each string is copied with its own byte length, so field widths are not checked
	 * here.
	 */
	public byte[] InitRequest_VDVR(int CH,String Account, String Password,String vehicleId,String SessionID,String ServerTime,String guid_salt, boolean isAudio)
	{	
		byte[] requestData=new byte[180];
		for(int i=0;i<180;i++)
			requestData[i]=0;
		
		// Mark & version
		System.arraycopy(TXSERVICE_TAG.getBytes(), 0, requestData, 0, TXSERVICE_TAG.getBytes().length);
		System.arraycopy(TXSERVICE_VERSION.getBytes(), 0, requestData, TXSERVICE_TAG.getBytes().length, TXSERVICE_VERSION.getBytes().length);
		
		// Login Type
		System.arraycopy(toByteArray2(TXService_Type_AppLogin), 0, requestData, TXSERVICE_TAG.getBytes().length+TXSERVICE_VERSION.getBytes().length, 4);
		
		// Packet Size:164
		System.arraycopy(toByteArray2(32+32+32+32+19+1+12+4), 0, requestData, TXSERVICE_TAG.getBytes().length+TXSERVICE_VERSION.getBytes().length+4, 4);
		
		// Account
		System.arraycopy(Account.getBytes(), 0, requestData, TXSERVICE_TAG.getBytes().length+TXSERVICE_VERSION.getBytes().length+4+4, Account.getBytes().length);
		
		// Password
		System.arraycopy(Password.getBytes(), 0, requestData, TXSERVICE_TAG.getBytes().length+TXSERVICE_VERSION.getBytes().length+4+4+32, Password.getBytes().length);
		
		// SessionID
		System.arraycopy(SessionID.getBytes(), 0, requestData, TXSERVICE_TAG.getBytes().length+TXSERVICE_VERSION.getBytes().length+4+4+32+32, SessionID.getBytes().length);
		// VehicleID
		System.arraycopy(vehicleId.getBytes(), 0, requestData, TXSERVICE_TAG.getBytes().length+TXSERVICE_VERSION.getBytes().length+4+4+32+32+32, vehicleId.getBytes().length);
		
		// ServerTime
		System.arraycopy(ServerTime.getBytes(), 0, requestData, TXSERVICE_TAG.getBytes().length+TXSERVICE_VERSION.getBytes().length+4+4+32+32+32+32, ServerTime.getBytes().length);
		
		// Separator and client id
		System.arraycopy("_".getBytes(), 0, requestData, TXSERVICE_TAG.getBytes().length+TXSERVICE_VERSION.getBytes().length+4+4+32+32+32+32+19, 1);
		System.arraycopy(guid_salt.getBytes(), 0, requestData, TXSERVICE_TAG.getBytes().length+TXSERVICE_VERSION.getBytes().length+4+4+32+32+32+32+19+1, guid_salt.getBytes().length);
		
		// The guid_salt length cancels out, so LlowPos is always 176: 16 + 4×32 + 19 + 1 + 12.
		int LlowPos=TXSERVICE_TAG.getBytes().length+TXSERVICE_VERSION.getBytes().length+4+4+32+32+32+32+19+1+guid_salt.getBytes().length+(12-guid_salt.getBytes().length);
		
		
		// Bytes 176-179 are a fixed 2, a media type (2 with audio, 1 without), the one-based
		// channel and a 0.
		System.arraycopy(ByteBuffer.allocate(1).put((byte)2).array(), 0, requestData,LlowPos , 1);
		LlowPos+=1;
		
		if(isAudio)
		{
			System.arraycopy(ByteBuffer.allocate(1).put((byte)2).array(), 0, requestData,LlowPos , 1);
			LlowPos+=1;
			
			// The channel is zero-based in this class and one-based on the wire, so mCH 0 is sent
			// as 1. runVDVR passes isAudio=false, so the byte before this is 1.
			System.arraycopy(ByteBuffer.allocate(1).put((byte)(CH+1)).array(), 0, requestData,LlowPos , 1);
			LlowPos+=1;
		}
		else
		{
			System.arraycopy(ByteBuffer.allocate(1).put((byte)1).array(), 0, requestData,LlowPos , 1);
			LlowPos+=1;
			
			System.arraycopy(ByteBuffer.allocate(1).put((byte)(CH+1)).array(), 0, requestData,LlowPos , 1);
			LlowPos+=1;
		}
		
		System.arraycopy(ByteBuffer.allocate(1).put((byte)0).array(), 0, requestData,LlowPos , 1);

		
		return requestData;
	}
	
	/**
	 * Builds the 500-byte relay-lookup request. The layout is "3GAPV104" at 0-7, relay type 1 at
	 * 8-11, attribute 134 at 12-15 and size 84 at 16-19. Account, password and session fill 20-51,
	 * 52-83 and 84-115, and action id, device id and info id go at 116-127. The vehicle id takes
	 * 128-191, the channel+1 196's predecessor 192-195, and the action and data size, both 0, take
	 * 196-203. All 500 bytes are sent, and the rest stay zero.
	 */
	public byte[] InitRequest_VDVR_GetRelaySrvAddr(int CH,String Account, String Password,String vehicleId,String SessionID)
	{
		byte[] requestData=new byte[500];
		for(int i=0;i<500;i++)
			requestData[i]=0;
		
		// Mark & version
		System.arraycopy(APP_PACKET_TAG.getBytes(), 0, requestData, 0, APP_PACKET_TAG.getBytes().length);
		System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, requestData, APP_PACKET_TAG.getBytes().length, APP_PACKET_VERSION.getBytes().length);
		
		// RelayType
		System.arraycopy(toByteArray2(1), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length, 4);
		
		// PktAttr
		System.arraycopy(toByteArray2(APP_Client_ControlDevice), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4, 4);
		
		// PacketSize
		System.arraycopy(toByteArray2(84), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4, 4);
		
		// Account
		System.arraycopy(Account.getBytes(), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4, Account.getBytes().length);
		
		// Password
		System.arraycopy(Password.getBytes(), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4+32, Password.getBytes().length);
		
		// SessionID
		System.arraycopy(SessionID.getBytes(), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4+32+32, SessionID.getBytes().length);
		
		// Actionid
		System.arraycopy(toByteArray2(1), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4+32+32+32, 4);
		
		// DevID
		System.arraycopy(toByteArray2(84), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4+32+32+32+4, 4);
		
		// InfoID
		System.arraycopy(toByteArray2(1), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4+32+32+32+4+4, 4);
		
		// VehicleID
		System.arraycopy(vehicleId.getBytes(), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4+32+32+32+4+4+4, vehicleId.getBytes().length);
		
		// CH+Audio
		System.arraycopy(toByteArray2(CH+1), 0, requestData, APP_PACKET_TAG.getBytes().length + APP_PACKET_VERSION.getBytes().length+4+4+4+32+32+32+4+4+4+64, 4);
		
		// Action
		int LpktLen = APP_PACKET_TAG.getBytes().length + APP_PACKET_VERSION.getBytes().length+4+4+4+32+32+32+4+4+4+64+4;
		System.arraycopy(toByteArray2(0), 0, requestData,LpktLen , 4);
		
		// Data Size
		System.arraycopy(toByteArray2(0), 0, requestData, LpktLen+4, 4);

		return requestData;
	}

	
	/**
	 * Same layout as the relay lookup, but with info id 22 and the four action bytes {action,
	 * 0xFF, 0x11, 0x00} at offset 196.
	 */
	public byte[] InitRequest_VDVR_PTZ(int CH,String Account, String Password,String vehicleId,String SessionID,int action)
	{
		byte[] requestData=new byte[500];
		for(int i=0;i<500;i++)
			requestData[i]=0;
		byte[] byteTemp = new byte[4];
		
		// Mark & version
		System.arraycopy(APP_PACKET_TAG.getBytes(), 0, requestData, 0, APP_PACKET_TAG.getBytes().length);
		System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, requestData, APP_PACKET_TAG.getBytes().length, APP_PACKET_VERSION.getBytes().length);
		
		// RelayType
		System.arraycopy(toByteArray2(1), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length, 4);
		
		// PktAttr
		System.arraycopy(toByteArray2(APP_Client_ControlDevice), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4, 4);
		
		// PacketSize
		System.arraycopy(toByteArray2(84), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4, 4);
		
		// Account
		System.arraycopy(Account.getBytes(), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4, Account.getBytes().length);
		
		// Password
		System.arraycopy(Password.getBytes(), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4+32, Password.getBytes().length);
		
		// SessionID
		System.arraycopy(SessionID.getBytes(), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4+32+32, SessionID.getBytes().length);
		
		// Actionid
		System.arraycopy(toByteArray2(1), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4+32+32+32, 4);
		
		// DevID
		System.arraycopy(toByteArray2(84), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4+32+32+32+4, 4);
		
		// InfoID
		System.arraycopy(toByteArray2(APP_Set_P_Action), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4+32+32+32+4+4, 4);
		
		// VehicleID
		System.arraycopy(vehicleId.getBytes(), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4+32+32+32+4+4+4, vehicleId.getBytes().length);
		
		// CH+Audio
		System.arraycopy(toByteArray2(CH+1), 0, requestData, APP_PACKET_TAG.getBytes().length + APP_PACKET_VERSION.getBytes().length+4+4+4+32+32+32+4+4+4+64, 4);
		
		// Action
		int LpktLen = APP_PACKET_TAG.getBytes().length + APP_PACKET_VERSION.getBytes().length+4+4+4+32+32+32+4+4+4+64+4;
		byteTemp[0]=(byte)action;
		byteTemp[1]=(byte)0xFF;
		byteTemp[2]=(byte)0x11;
		byteTemp[3]=(byte)0x00;
		System.arraycopy(byteTemp, 0, requestData,LpktLen , 4);
		
		// Data Size
		byte[] dataSize = new byte[4];
		byteTemp[0]=(byte)0;
		byteTemp[1]=(byte)0;
		byteTemp[2]=(byte)0;
		byteTemp[3]=(byte)1;
		System.arraycopy(dataSize, 0, requestData, LpktLen+4, 4);

		return requestData;
	}
	
	/**
	 * Device-list query: attribute 130 and size field 284. Account, password and vehicle id go at
	 * 20, 52 and 84, and a zero data size at 116-119, inside a 500-byte zeroed buffer.
	 */
	public byte[] InitRequest_VDVR_GetDeviceList(String Account, String Password,String vehicleId)
	{
		byte[] requestData=new byte[500];
		for(int i=0;i<500;i++)
			requestData[i]=0;
		
		// Mark & version
		System.arraycopy(APP_PACKET_TAG.getBytes(), 0, requestData, 0, APP_PACKET_TAG.getBytes().length);
		System.arraycopy(APP_PACKET_VERSION.getBytes(), 0, requestData, APP_PACKET_TAG.getBytes().length, APP_PACKET_VERSION.getBytes().length);
		
		// RelayType
		System.arraycopy(toByteArray2(1), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length, 4);
		
		// PktAttr
		System.arraycopy(toByteArray2(APP_Client_QueryOnlineDeviceInfo), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4, 4);
		
		// PacketSize
		System.arraycopy(toByteArray2(APP_DevInfoInte), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4, 4);
		
		// Account
		System.arraycopy(Account.getBytes(), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4, Account.getBytes().length);
		
		// Password
		System.arraycopy(Password.getBytes(), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4+32, Password.getBytes().length);
		
		// VehicleID
		System.arraycopy(vehicleId.getBytes(), 0, requestData, APP_PACKET_TAG.getBytes().length+ APP_PACKET_VERSION.getBytes().length+4+4+4+32+32, vehicleId.getBytes().length);
		
		// Data Size
		
		System.arraycopy(toByteArray2(0), 0, requestData, APP_PACKET_TAG.getBytes().length + APP_PACKET_VERSION.getBytes().length+4+4+4+32+32+32, 4);

		return requestData;
	}
	
	
	/**
	 * Sends the lookup to IP_Address:port and parses the reply one byte at a time. On success it
	 * stores the relay address and port, closes the socket and returns true. If three
	 * SocketExceptions happen while reconnecting, it returns true with the defaults
	 * IP_Address:8900. It returns false only when m_running turns false, and then it also frees
	 * the codec.
	 */
	boolean runVDVR_GetRelaySrvAddr()
	{
		byte[] recTag = new byte[8];
		byte[] recBuf = new byte[1];
		byte[] commandId = new byte[4];
		byte[] requestPacket = new byte[200];
		int  recBufLen=0,packetSize=0,nTryCount=0;
		// The defaults are set first, so every exit leaves relayHost non-empty whenever IP_Address
		// is.
		relayHost=IP_Address;
		relayPort=8900;
		while(m_running)
		{
			try
			{
				//**********連接
				if(clientSocket==null)
				{
					// Checked only before a new connection. ConnectException is a SocketException
					// but is caught earlier, so refused connections do not count toward this
					// limit.
					if(nTryCount>=3)
					{
						relayHost=IP_Address;
						relayPort=8900;
						CloseConnection();
						return true;
					}
					// Set before sending, so the reply parser starts by scanning for a header.
					state=FIND_HEADER;
					Log.i("TAG", "001 runVDVR_GetRelaySrvAddr:"+IP_Address+","+port);

					clientSocket = new Socket();
					clientSocket.connect(new InetSocketAddress(IP_Address, Integer.valueOf(port).intValue()), 30000);
					
					is = clientSocket.getInputStream();
					os = clientSocket.getOutputStream();
					
					// Keeps the last 8 digits of the Unix time in seconds and prefixes the account
					// and '-'. A 10-digit value loses its first two digits.
					String sessionId = String.valueOf((long)(System.currentTimeMillis()/1000));
					if(sessionId.length() > 8)
					{
						sessionId = sessionId.substring(sessionId.length() - 8);
					}
					sessionId = Account + "-" + sessionId;
					Log.i("TAG", "002 runVDVR_GetRelaySrvAddr:"+IP_Address+","+port);
					Log.i("TAG", "003 runVDVR_GetRelaySrvAddr:"+m_vehicleId+","+Account+","+mCH);

					byte[] sendBuf = InitRequest_VDVR_GetRelaySrvAddr(mCH,Account, Password,m_vehicleId,sessionId);
					
					os.write(sendBuf);

				}
				//*****************Response Return TagID
				switch(state)
				{
					case FIND_HEADER:
						// With no read timeout, this blocks until a byte arrives or the stream
						// ends; a negative result means end of stream.
						recBufLen=is.read(recBuf,0,1);
						if(recBufLen==1)
						{
							// Slides an 8-byte window so a header is found at any byte offset,
							// even after stray data.
							for(int i = 0; i < recTag.length - 1; i++)
							{
								recTag[i] = recTag[i + 1];
							}
							recTag[recTag.length - 1] = recBuf[0];
							
							// Reply header may carry version V104, V105 or V103
							if(Arrays.equals(recTag, (APP_PACKET_TAG+APP_PACKET_VERSION).getBytes())
									|| Arrays.equals(recTag, (APP_PACKET_TAG+"V105").getBytes())
									|| Arrays.equals(recTag, (APP_PACKET_TAG+"V103").getBytes()))
							{
								// CommandID
								if(is.read(requestPacket,0,4)<4)
								{
									state=RECONNECT;
									break;
								}
								//*************result
								if(is.read(commandId,0,4)<4)
								{
									state=RECONNECT;
									break;
								}
								if(toInt2(commandId)!=APP_Server_ReplyResult)
								{
									state=RECONNECT;
									break;
								}
								//****************size
								if(is.read(commandId,0,4)<4)
								{
									state=RECONNECT;
									break;
								}
								packetSize=toInt2(commandId);
								// FIND_DATA reads packetSize-8 bytes, so a size below 8 is
								// rejected rather than producing a negative length.
								if(packetSize<8)
								{
									state=RECONNECT;
									break;
								}
								//***********body
								if(is.read(requestPacket,0,104)<104)
									state=RECONNECT;
								else
									state=FIND_DATA;
							}
						}else if(recBufLen<0){
							state=RECONNECT;
						}
						break;
					case FIND_DATA:
                        // Skips the rest of the sized block; the relay IPv4 address and port
                        // follow it.
                        if(is.read(requestPacket,0,packetSize-8)<packetSize-8)
                        {
                        	state=RECONNECT;
                        	break;
                        }else{
                        	int[] ip_address=new int[4];
                        	
                        	boolean readOK = true;
                        	
							for (int ip_i=0; ip_i<4;ip_i++ )
							{
								if(is.read(recBuf,0,1)<1)
								{
									
									state=RECONNECT;
									readOK = false;
									break;
								}
								
								// Masked so a byte such as 0xC8 prints as 200 rather than -56.
								ip_address[ip_i] = unsignedToBytes(recBuf[0]);
							}
							
							if(!readOK)
								break;
							
							// The four bytes form a dotted address in arrival order, first byte
							// first.
							String temp_host = String.format("%d.%d.%d.%d",ip_address[0], 
							         ip_address[1],ip_address[2],ip_address[3]);
							
							relayHost = temp_host;
                        	
                        	// A negative readFully result is treated as failure.
                        	if(Util.readFully(is,commandId,0,4)<0)
                        		state=RECONNECT;
                        	else
                        	{
                        		// Little-endian, so the bytes {0xC4,0x22,0,0} give 0x22C4 = 8900.
                        		relayPort=toInt2(commandId);
                        		// CloseConnection2 closes even a socket whose output is shut down,
                        		// before the relay connection replaces it.
                        		CloseConnection2();
                        		return true;
                        	}
                        }
                        
						break;
					// RECONNECT: the socket is closed and nulled, so the next pass reconnects and
					// sends the request again.
					default:
						CloseConnection();
						try {
							  if (m_running) {
							    Thread.sleep(1000);
							  } else {
							    Thread.sleep(3000);
							  }
							} catch (Exception e) {
							  e.printStackTrace();
							}
						break;
				}
               
			}catch (SocketTimeoutException e) {
			  	CloseConnection();
		        try {
		          if (m_running) {
		            Thread.sleep(1000);
		          } else {
		            Thread.sleep(3000);
		          }
		        } catch (Exception e2) {
		          e2.printStackTrace();
		        }
		      } 
		      catch (ConnectException e) {  
			  	  CloseConnection();
		          try {
		            if (m_running) {
		              Thread.sleep(2000);
		            } else {
		              Thread.sleep(3000);
		            }
		          } catch (Exception e1) {
		            e1.printStackTrace();
		          }
		      }
		      catch (UnknownHostException e) {
		    	  CloseConnection();
			      e.printStackTrace();
			      try {
			        if (m_running) {
			          Thread.sleep(2000);
			        } else {
			          Thread.sleep(3000);
			        }
			      } catch (Exception e1) {
			        e1.printStackTrace();
			      }
		            
		      }
		      catch (SocketException e) {
		    	  nTryCount++;
		    	  CloseConnection();
		            try {
		              if (m_running) {
		                Thread.sleep(2000);
		              } else {
		                Thread.sleep(3000);
		              }
		            } catch (Exception e2) {
		              e2.printStackTrace();
		            }
		      }
		      catch (Exception e) {
		    	  	e.printStackTrace();
		    	  	CloseConnection();
		            try {
		              if (m_running) {
		                Thread.sleep(2000);
		              } else {
		                Thread.sleep(3000);
		              }
		            } catch (Exception e1) {
		              e1.printStackTrace();
		            }
		      }
			
			}
			// Reached only after m_running becomes false.
			CloseConnection();
			FreeAV();
			return false;
		}
			

/**
 * One streaming session against the relay. It connects, logs in with PBCurrTime, then loops: scan
 * for the stream tag, read one packet, decode video or audio, and scan again. A pause or a stop
 * ends it, and on exit it closes the socket, frees the codec and releases the AudioTrack.
 */
private void runVDVR(String guid_salt)
{
	byte[] recTag = new byte[8];
	byte[] recBuf = new byte[1];
	int  recBufLen=0;
	byte[] readPacket;
    // Timestamp of the first packet with a positive time in this call, used as zero for the
    // position reports; it survives reconnects inside this call.
    int PTS_base=0;
	long lastTime = 0;
	long loopCallSleepTime = 0;
    // Default playback rate until a video header supplies one; it sets the pacing interval in the
    // hardware path.
    int  frame_rate=10;
	int read_len;

	boolean firstSPS = false;
	boolean firstInitW = true;
	int wWidth=0, nHeight=0;
	
	//************************audio
	byte[] pktStreamSize = new byte[4];
	byte[] pktStreamHead = new byte[16];
	byte[] audioPCM =null;
	nativefaadAudio audio = null;
	AudioTrack track = null;
	boolean isAAC = false;
	G711UCodec cc=null;
	short[] lin=null;
	byte PktType;
	int     PktSize=0;
	// Matches the '+' format the constructor gives PBCurrTime and the others.
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd+HH:mm:ss");
	int audio_track_size=0;
	Date datePlayTime = null;
	// FreeAV nulls c at the end of each earlier call, so a replay after a pause reopens the
	// decoder here.
	if(c==null)
		initAV=initAV();
	//**************************
	
	while(m_running)
	{
		if(isPause){
		  break;
		}
		try
		{
			if(clientSocket==null)
			{
				firstSPS = false;
				// Rebuilds the RGB buffer and scaler from the current context size before each new
				// connection.
				setupScaler();
				state=FIND_00dcH264_01dcH264;
				
				clientSocket = new Socket();
				clientSocket.connect(new InetSocketAddress(relayHost, relayPort), 30000);
			
				is = clientSocket.getInputStream();
				os = clientSocket.getOutputStream();
				
				String sessionId = String.valueOf((long)(System.currentTimeMillis()/1000));
				if(sessionId.length() > 8)
				{
					sessionId = sessionId.substring(sessionId.length() - 8);
				}
				sessionId = Account + "-" + sessionId;
				// Every reconnect sends PBCurrTime, which changes only through setReplay or the
				// constructor, not as playback moves on.
				byte[] sendBuf = InitRequest_VDVR(mCH,Account, Password,m_vehicleId,sessionId,PBCurrTime,guid_salt, false);
				os.write(sendBuf);
			}
			//*****************Request  TagID
			if(state==FIND_00dcH264_01dcH264)
			{
				//******伺服器回應
				recBufLen=is.read(recBuf,0,1);
				if(recBufLen==1)
				{
					for(int i=0;i<recTag.length-1;i++)
					{
						recTag[i]=recTag[i+1];
					}
					recTag[recTag.length-1]=recBuf[0];
            
            		if(Arrays.equals(recTag, (TXSTREAM_TAG+TXSTREAM_VERSION).getBytes())){
						state=FIND_FRAME_LEN;
					}
				}
				else if(recBufLen<0)
					state=RECONNECT;
				continue;
			}
				//***********************************Packet size
			switch(state)
			{
				// After the tag, a packet holds a 4-byte size, a 4-byte time in seconds, a 4-byte
				// payload length l, a 16-byte stream header and l payload bytes, all
				// little-endian.
				case FIND_FRAME_LEN:
					if(Util.readFully(is,pktStreamSize,0,4)<0)
					{
						state=RECONNECT;
						break;
					}
					PktSize=toInt2(pktStreamSize);
					// packettime
					if (Util.readFully(is,pktStreamHead,0,4)<0)
					{
						state=RECONNECT;
						break;
					}
					int nN=toInt2(pktStreamHead);
					// PTS_base is taken only once, so a later time of 0 or less never becomes the
					// base.
					if(nN>0&&PTS_base==0)
						PTS_base=nN;
					//***********Payload										
					if (Util.readFully(is,pktStreamSize,0,4)<0)
					{
						state=RECONNECT;
						break;
					}										
					int l=toInt2(pktStreamSize);																				
					read_len=Util.readFully(is,pktStreamHead,0,16);
					if (read_len<0)
					{
						state=RECONNECT;
						break;
					}
					
					// pkt_type:V/A
					PktType = pktStreamHead[4];
					
					
					// Byte 6 holds the video frame rate, padded to an int so it reads as an
					// unsigned 0-255; a byte 25 gives 25 fps.
					byte[] byckey=new byte[]{pktStreamHead[6],0x00,0x00,0x00};
					
					if (PktType==0x56) {
						// frame_rate				
						frame_rate=toInt2(byckey);
					}
					
				    // A negative length forces a reconnect. A zero length gives an empty array,
				    // which the video branch skips because read_total is 0.
				    readPacket = l<0 ? null : readPayload(is, l);
				    if (readPacket==null){
				      state=RECONNECT;
					  break;
				    }
				    int read_total=readPacket.length;
				
					if (PktType==0x56) { // Video
						if (read_total>0 && read_total==l)
						{
							// Report the playback position from the offset to the first timestamp
							if(nN>0 && PTS_base>0)
							{
								// The offset in seconds from the first packet is added to the
								// requested start time; a 90-second offset reports PBCurrTime plus
								// 90 s. The handler gets what=2 with {current, end, start} in
								// "yyyy-MM-dd HH:mm:ss" form, and no report is sent while the
								// offset is 0.
								int elapsed=nN-PTS_base;
								if(elapsed>0)
								{
									datePlayTime = new Date(formatter.parse(PBCurrTime).getTime()+elapsed*1000);
									String currTime=formatter.format(datePlayTime).substring(0, 10)+" "+formatter.format(datePlayTime).substring(11, 19);
									String stopTime = PBEndTime.substring(0, 10) + " " + PBEndTime.substring(11, 19);
									String startTime = PBStartTime.substring(0, 10) + " " + PBStartTime.substring(11, 19);
									final String infoStr[] = new String[]{currTime,stopTime,startTime};
									Message m = new Message();
									m.what = 2;
									m.obj = infoStr;
									handler.sendMessage(m);
								}
							}
					
							//Parsing SPS
							if (!firstSPS)
							{
								// Only the first NAL unit of the packet is tested for SPS (type
								// 7); video packets are not decoded until one is found.
								ByteBuffer buf =
								        H264Utils.nextNALUnit(ByteBuffer.wrap(readPacket));

								if(buf!=null && NALUnit.read(buf).type.getValue() == 7)
								{
									 SeqParameterSet sps =SeqParameterSet.read(buf);
									 // The size comes from macroblock counts times 16:
									 // pic_width_in_mbs_minus1 79 gives 1280, and map units minus1
									 // 44 gives 720. Frame cropping is not applied.
									 wWidth=(sps.pic_width_in_mbs_minus1+1)<<4;
									 nHeight=(sps.pic_height_in_map_units_minus1+1)<<4;
								}
								
								if(wWidth > 0 || nHeight > 0)
								{
									Log.i("TAG","width:"+wWidth+",Height:"+nHeight);
									HW_w = wWidth;
									HW_h = nHeight;
									// The hardware decoder is created with the SPS size, then the
									// thread waits HWDecoderInitDelayTime ms before feeding
									// frames.
									if(HWDecoder){
										mDecoder.createDecoder(wWidth, nHeight);
										Thread.sleep(HWDecoderInitDelayTime);
									}else{
										setAvCodecContextWH(wWidth, nHeight);
									}

									firstSPS = true;
									firstInitW = true;
								}
							}
							
							if(firstSPS){
								if(HWDecoder){
									if(firstInitW){
										// The first frame after an SPS is offered up to 10000
										// times until doDecode reports success; later frames are
										// offered once.
										for (int i = 0; i < 10000; i++) {
											boolean success = mDecoder.doDecode(
													readPacket, l);
											if (success)
												break;
										}

										firstInitW = false;
									}else{
										mDecoder.doDecode(readPacket, l);

										// Frame pacing. Each frame adds the interval
										// 1000/frame_rate ms minus the time used since the last
										// frame; at 10 fps with 30 ms used, it sleeps 70 ms. A
										// shortfall carries over to later frames, and is reset
										// once it passes 1 s behind.
										if (lastTime > 0 && frame_rate > 0) {
											loopCallSleepTime = loopCallSleepTime
													+ Math.round(1000
															/ frame_rate)
													- (new Date().getTime() - lastTime);
											// calculate the lack of time.

											if (loopCallSleepTime > 0) {
												Thread.sleep(loopCallSleepTime);
												loopCallSleepTime = 0;
											} else if (loopCallSleepTime < -1000) {
												loopCallSleepTime = 0;
											}

										}

										lastTime = new Date().getTime();
									}
									

								}else{
									// The software path decodes and draws at once with no pacing,
									// so it runs as fast as packets arrive.
									UpdateFrame(readPacket,l);
								}
							} 
						}
					}
					else if (PktType==0x41) { // Audio
						byte[] audioData=new byte[l];
						System.arraycopy(readPacket, 0, audioData, 0, l);
						// isAAC persists across packets. Once ADTS is detected, later packets skip
						// the scan, and the track created for AAC is reused.
						if(isAAC)
						{
							if(audio==null)
							{
								audio=new nativefaadAudio();
								// The first packet initializes the native AAC decoder. If that
								// fails, the decoder is closed and isAAC cleared, so the next
								// packet is scanned again.
								if(audio.nativeAACInit(audioData, audioData.length)<0)
								{
									audio.nativeAACClose();
									audio=null;
									isAAC=false;
								}
							}
							if(audio!=null)
							{
								byte[] adtsHeader={audioData[0],audioData[1]};
								new Date();
								audioPCM=audio.nativeAACDecode(audioData, audioData.length);
								if(audioPCM!=null && audioPCM.length>0)
									track.write(audioPCM, 0, audioPCM.length);
							}
						}
						else
						{
							// An ADTS sync word marks AAC, anything else is played as G.711
							for(int i=0;i<audioData.length-1;i++)
							{
								// An ADTS sync word is 0xFF and then a byte whose top four bits
								// are 1 and whose layer bits are 00. The 0xF6 mask leaves the
								// version and protection bits free, so 0xF1 and 0xF9 both match.
								if(audioData[i]==(byte)0xFF && (audioData[i+1]&0xF6)==0xF0)
								{
									isAAC=true;
									break;
								}
							}
							if(isAAC)
							{
								if(track==null)
								{
									// AAC is played as 16 kHz stereo 16-bit PCM with five times
									// the minimum buffer; G.711 as 8 kHz mono with twice the
									// minimum.
									audio_track_size=AudioTrack.getMinBufferSize(16000, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);
									track=new AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, audio_track_size*5, AudioTrack.MODE_STREAM);
									track.setStereoVolume(4.0f, 4.0f);
									track.play();
									Log.i("TAG","0040 AAC audio_track_size:"+audio_track_size);
								}
								if(audio==null)
								{
									audio=new nativefaadAudio();
									if(audio.nativeAACInit(audioData, audioData.length)<0)
									{
										audio.nativeAACClose();
										audio=null;
										isAAC=false;
									}
								}
								if(audio!=null)
								{
									audioPCM=audio.nativeAACDecode(audioData, audioData.length);
									if(audioPCM!=null && audioPCM.length>0)
										track.write(audioPCM, 0, audioPCM.length);
								}
							}
							else
							{
								// G.711
								if(cc==null)
									cc=new G711UCodec();
								if(track==null)
								{
									audio_track_size=AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
									track=new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, audio_track_size*2, AudioTrack.MODE_STREAM);
									track.setStereoVolume(4.0f, 4.0f);
									track.play();
									Log.i("TAG","0041 G711 audio_track_size:"+audio_track_size);
								}
								if(cc!=null)
								{
									// G.711 gives one 16-bit sample per input byte, so l bytes
									// become l samples.
									lin=new short[audioData.length];
									cc.decode(lin, audioData, audioData.length, 0);
									track.write(lin, 0, lin.length);
								}
							}
						}
					}
					// After each packet the parser goes back to scanning for the next stream tag.
					state=FIND_00dcH264_01dcH264;
					break;

				// RECONNECT closes the socket, so the next pass reconnects and logs in again with
				// PBCurrTime.
				default:
					CloseConnection();
					break;
		
			  }//*state*//

			}catch (SocketTimeoutException e) {
			  	// Timeouts, unknown hosts and other errors retry at once; refused or reset
			  	// connections wait one second first.
			  	CloseConnection();
		      } 
		      catch (ConnectException e) {  
			  	CloseConnection();
				try {
					Thread.sleep(1000);
				} catch (Exception e1) {
				}
		      }
		      catch (UnknownHostException e) {
		    	  e.printStackTrace();
			  	CloseConnection();
		      }
		      catch (SocketException e) {
			  	CloseConnection();
				try {
					Thread.sleep(1000);
				} catch (Exception e1) {
				}
		      }
		      catch (Exception e) {
		    	  e.printStackTrace();
			  	  CloseConnection();
		      }
			
		}
		
		// Runs after a pause or a stop, so a replay starts with a new socket, a new codec and a
		// new AudioTrack.
		CloseConnection();
		
		FreeAV();
		
		if(track != null){
			track.flush();
			track.stop();
			track.release();
		}
		
		
	}

	// Reads exactly length bytes, growing the buffer only as data arrives; null at end of stream
	private byte[] readPayload(InputStream in, int length) throws IOException
	{
		// Reads in chunks of at most 64 KiB, so a bad length cannot force one huge allocation up
		// front. A length of 200000 takes four or more reads, and a length of 0 returns an empty
		// array.
		int chunkSize = Math.min(length, 65536);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int left = length;
		while (left > 0) {
			int n = in.read(chunk, 0, Math.min(left, chunk.length));
			if (n < 0)
				return null;
			out.write(chunk, 0, n);
			left -= n;
		}
		return out.toByteArray();
	}

	// byte to unsigned int
	public static int unsignedToBytes(byte b){     
	    return b & 0xFF;   
	} 
	
	/**
	 * Closes the socket only when its output is not shut down and it is not closed, then nulls is
	 * and clientSocket so the loops reconnect. If an exception occurs, it falls back to
	 * CloseConnection2.
	 */
	private void CloseConnection()
    {
        try
          {
              if(clientSocket != null)
              {
            	  if (!clientSocket.isOutputShutdown() && !clientSocket.isClosed()) {
		                clientSocket.close();
		              }
				is = null;
				clientSocket = null;
              }
          }
        catch(Exception e)
        {
        	CloseConnection2();
            e.printStackTrace();
        }
    }
	
	/**
	 * Closes whenever the socket is not closed, whatever its output state, then nulls the same
	 * fields.
	 */
	void CloseConnection2()
	{
		try
        {
            if(clientSocket != null)
            {
                if (!clientSocket.isClosed()) 
                {
                    clientSocket.close();
                }
				is = null;
				clientSocket = null;
            }
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        }
	}

	/**
	 * Frees the context, the frame and the RGB picture data, and nulls all of them. runVDVR treats
	 * c==null as the signal to call initAV again. The scaler is kept and is freed by the next
	 * setupScaler.
	 */
	private void FreeAV()
	{
	    // Close the codec
		if (c!=null)
		{
			avcodec.avcodec_close(c);
			avutil.av_free(c);
		}	
		c=null;

		if (picture!=null)
		{
			avutil.av_free(picture);
	    
		}	
		picture=null;

		if (avPicture!=null)
		{
			avcodec.avpicture_free(avPicture);
		}	
		avPicture=null;

		if (pic!=null)
		{
			pic=null;
		}	

		if (apic!=null)
		{
			apic=null;
		}	
	}
	
    /**
     * Allocates an RGB24 buffer at outputWidth x outputHeight and a scaler from the context's
     * current size, first freeing the previous buffer and scaler. It must run after any size
     * change so that sws_scale writes into a buffer of matching size.
     */
    private void setupScaler()
    {
        // Release old picture and scaler
        if (avPicture!=null)
        	avcodec.avpicture_free(avPicture);
        if (img_convert_ctx!=null)
        	swscale.sws_freeContext(img_convert_ctx);
        // Setup scaler: YUV420P (0) to RGB24 (2), fast bilinear (1)
        int pixFormat=2;
        avcodec.avpicture_alloc(avPicture, pixFormat, outputWidth, outputHeight);
        img_convert_ctx = swscale.sws_getContext(c.width(), c.height(),0, outputWidth, outputHeight, pixFormat,1, null, null, (double[]) null);
    }
	
	/**
	 * Removes H.264 emulation-prevention bytes: each 00 00 03 is copied as 00 00, so 00 00 03 01
	 * becomes 00 00 01.
	 */
	private ByteArrayInputStream cleanBuffer(byte[] h264Data) {
	    byte[] buf = new byte[h264Data.length];
	    int i = 0, j = 0;
	    //Do this loop until reach 3 before the last element
	    while (i < h264Data.length - 2) {
	      if (h264Data[i] == 0 && h264Data[i + 1] == 0 && h264Data[i + 2] == 0x03) {
	        //Copy only the first two 0x00s to the new buffer
	        buf[j] = 0;
	        buf[j + 1] = 0;
	        //Now we can skip over the 0x03
	        //Both the loop counters should be increase by 3 now
	        i += 3;
	        j += 2;
	      }
	      else {
	        buf[j] = h264Data[i];
	        i++;
	        j++;
	      }
	    }
	    return new ByteArrayInputStream(buf, 0, j);
	  }
	
    /**
     * Feeds the whole packet to the decoder, moving the data pointer past the bytes each call
     * consumed, until the packet is used up or the decoder returns 0 or an error. The current
     * frame is then converted and passed to the activity.
     */
    private void UpdateFrame(byte[] recvDecode,int dataLen_decode)
    {
    	BytePointer recvDecode_=new BytePointer(recvDecode);
    	int[] got_frame=new int[1];
    	int FrameLen=0;
		avcodec.AVPacket avpkt=new avcodec.AVPacket();
		avcodec.av_init_packet(avpkt);
		avpkt.data(recvDecode_);
		avpkt.size(dataLen_decode);
		int nUsedBytes=0;
		while(avpkt.size()>0){
			FrameLen=avcodec.avcodec_decode_video2(c,picture,got_frame,avpkt);
			if (FrameLen<=0) {
				break;
			}
			nUsedBytes+=FrameLen;
			avpkt.size(avpkt.size()-FrameLen);
			avpkt.data(recvDecode_.position(nUsedBytes));
		}

		Bitmap bitmap=convertFrameToRGBBitmap();
		m_MainActivity.refreshImage(bitmap,false,0);
	}
    
    /**
     * Converts the decoded YUV frame into avPicture as RGB24 and copies plane 0 (linesize × height
     * bytes). It then builds a Bitmap from those bytes, and any failure returns null.
     */
    Bitmap convertFrameToRGBBitmap() {          
        Bitmap bmp = null;
	try {
            int frameWidth = c.width();
            int frameHeight = c.height();
            swscale.sws_scale(img_convert_ctx, pic, picture.linesize(), 0, frameHeight, apic, avPicture.linesize());
            
            int size=avPicture.linesize(0)*frameHeight;
            byte[] raw =new byte[size];
            avPicture.data(0).get(raw, 0, size);
            
            MyBitmap mb=new MyBitmap();
            bmp=mb.createMyBitmap(raw, frameWidth, frameHeight);
        } catch (Exception e) {
        			System.gc();
        			e.getStackTrace();
		}
        return bmp;
    }  
    
	/**
	 * Turns packed RGB24 bytes into opaque ARGB_8888 pixels.
	 */
	private class MyBitmap {
		public  Bitmap createMyBitmap(byte[] rgbData, int width, int height) {
			int [] colors=convertByteToColor(rgbData);
			if(colors==null){
				return null;
			}

			Bitmap bmp=null;
            // Create bitmap
			try{
				bmp = Bitmap.createBitmap(colors, 0, width, width, height, Bitmap.Config.ARGB_8888);
			}catch (Exception e) {
				
			}

            return bmp;
		}
		
		/**
		 * Three bytes make one pixel. If the length is not a multiple of 3, the 1-2 leftover bytes
		 * become one extra opaque black pixel, so 7 bytes give 3 pixels, the last 0xFF000000. An
		 * empty array returns null.
		 */
		public int[] convertByteToColor(byte[] data){
			int size=data.length;
			if(size==0){
				return null;
			}

			// change byte[] to int[]
			boolean arg = false;
			if (size % 3 != 0) {
				arg = true;
			}
			
			int [] color=new int[size/3 + (arg ? 1 : 0)];
			int red, green, blue;
			
	        if(arg==true){
		        for(int i=0;i<color.length-1;++i){
		        	 red=convertByteToInt(data[i*3]);
		        	 green=convertByteToInt(data[i*3+1]);
		        	 blue=convertByteToInt(data[i*3+2]);
		        	 
		        	 // R=0x10, G=0x20, B=0x30 gives 0xFF102030, with the alpha forced to opaque.
		        	 color[i]=red<<16|green<<8|blue|0xFF000000;
		        }
		       color[color.length-1] = 0xFF000000; 
	        }else{
		        for(int i=0;i<color.length;++i){
		        	 red=convertByteToInt(data[i*3]);
		        	 green=convertByteToInt(data[i*3+1]);
		        	 blue=convertByteToInt(data[i*3+2]);
		        	 
		        	 color[i]=red<<16|green<<8|blue|0xFF000000;
		        	 
		        }
	        }
			
			return color;
			
		}

		
		/**
		 * Splits the byte into nibbles and rebuilds it unsigned, the same as data & 0xFF:
		 * (byte)0xC8 gives 12×16+8 = 200.
		 */
		public int convertByteToInt(byte data){
		    int heightBit = (int) ((data>>4) & 0x0F);
	        int lowBit = (int) (0x0F & data);
	       
	        return heightBit*16 + lowBit;
		}
	}
	
	/**
	 * Returns 0 after FreeAV has cleared the context.
	 */
	public int getRecorderFrameWidth()
	{
		if (c!=null)
			return c.width();
		return 0;
	}
	public int getRecorderFrameHeight()
	{
		if (c!=null)
			return c.height();
		return 0;
	}
    
	/**
	 * Maps a size code to a frame size; code 5 gives 1280x720, and any code not listed gives
	 * 352x288.
	 */
	void setAvCodecContextWHForVDVR(int VideoSize)
	{
		int wWidth=352,nHeight=288;
		try
		{
	        switch(VideoSize)
	        {
	            case 1:
	                wWidth=176;
	                nHeight=144;
	                break;
	            case 3:
	                wWidth=720;
	                nHeight=288;
	                break;
	            case 4:
	                wWidth=720;
	                nHeight=576;
	                break;
	            case 5:
	                wWidth=1280;
	                nHeight=720;
	                break;
	            case 6:
	                wWidth=1920;
	                nHeight=1072;
	                break;
	            case 7:
	                wWidth=704;
	                nHeight=480;
	                break;
	            case 8:
	                wWidth=176;
	                nHeight=120;
	                break;
	            case 32:
	                wWidth=320;
	                nHeight=240;
	                break;
	            case 33:
	                wWidth=640;
	                nHeight=480;
	                break;
	            case 34:
	                wWidth=1024;
	                nHeight=768;
	                break;
	            case 35:
	                wWidth=1280;
	                nHeight=1024;
	                break;
	            case 36:
	                wWidth=1600;
	                nHeight=1200;
	                break;
	            default :
	                wWidth=352;
	                nHeight=288;
	                break;
		    }
			setAvCodecContextWH(wWidth, nHeight);
	    }catch(Exception ee)
	    {
	    	ee.getStackTrace();
	    	Log.i("Err","SetAvCodecContextWHForVDVR err");
	    }
	}
	
	/**
	 * Stores the size for getSingleHighResolution, sets the decoder context to it, and sets the
	 * output size equal to it. The scaler then changes only the pixel format, and it is rebuilt at
	 * once.
	 */
	void setAvCodecContextWH(int wWidth,int nHeight)
	{
		HW_w = wWidth;
		HW_h = nHeight;
		
		c.width(wWidth);
		c.height(nHeight);
		
		outputWidth = c.width();
		outputHeight = c.height();
		setupScaler();
	}
	public void SetParams(Activity act)
	{
	}
    avcodec.AVCodec codec = null;
    avcodec.AVCodecContext c = null;
    avutil.AVFrame picture = null;
    /**
     * pic wraps the decoded frame as the sws_scale source, and apic wraps avPicture as its target.
     */
    PointerPointer pic=null;
    PointerPointer apic=null;
    /**
     * Never assigned, so avcodec_open2 gets a null options pointer.
     */
    PointerPointer point2=null;
    avcodec.AVPicture avPicture=null;
    swscale.SwsContext img_convert_ctx=null;
    /**
     * Zero-based channel parsed in the constructor and sent as mCH+1.
     */
    int mCH;
}
