/*
 * Plays back recorded H.264 video for one channel by streaming it from a relay server and drawing
 * each frame. run() first uses VEHICLE_Srv to enter playback mode, pick the item and fetch the
 * relay host and port, and raises the activity's playback flag. runVDVR then connects to the relay
 * and sends a login packet built by InitRequest_VDVR. It reads the stream through a small state
 * machine: scan for the tag, read the frame header and payload, then scan again. Frames go to the
 * MediaDecoder in hardware mode, or through FFmpeg (UpdateFrame, convertFrameToRGBBitmap,
 * MyBitmap) in software mode. currStartTime is advanced from stream timestamps and reported to the
 * handler.
 */
package com.garmenix;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.garmenix.util.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.bytedeco.javacpp.BytePointer;
import org.bytedeco.javacpp.PointerPointer;
import org.bytedeco.javacpp.avcodec;
import org.bytedeco.javacpp.avformat;
import org.bytedeco.javacpp.avutil;
import org.bytedeco.javacpp.swscale;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

public class Get3GPlayBackThread extends Thread {
	final int FIND_00dcH264 = 1;
	final int FIND_00dcH264_01dcH264 = 2;

	/**
	 * State values for runVDVR's switch; CONNECTION_EXCEPTION doubles as the tag-scanning state,
	 * and any value without its own case, RECONNECT included, lands in the default branch, which
	 * closes the socket.
	 */
	final int RECONNECT = 100;
	final int FIND_FRAME_LEN  = 101;
	final int FIND_HEADER     = 201;
	final int FIND_DATA       = 202;

	/**
	 * Checked by run and runVDVR; cleared through setRunning, after more than 100 connects with no
	 * frame shown, or when the stream time passes endTime.
	 */
	private boolean   m_running = false;
	Bitmap            m_Bitmap = null;
	VacronViewerPlayBack m_MainActivity = null;
	/**
	 * Starts in the tag-scanning state; runVDVR also resets it to that state on every new
	 * connection.
	 */
	int               state = CONNECTION_EXCEPTION;
    TextView 		  crrTextView;
	/**
	 * A null socket tells runVDVR to connect again; CloseConnection sets it and inputStream back
	 * to null.
	 */
	Socket clientSocket = null;
	InputStream inputStream = null;
	OutputStream outputStream   = null;
	boolean initAV = false;
	private avformat.AVFormatContext avFormatContext = null;
	int                     mCH = 0;
	String mIP = "";
	String mPort = "";
	String account = "";
	String passwd = "";
	String vehicle_id = "";

	/**
	 * Chooses the decode path for the whole thread: true sends frames to mDecoder, false uses the
	 * FFmpeg objects below.
	 */
	boolean     HWDecoder = false;
	/**
	 * Target size of the RGB scaler output; setAvCodecContextWH sets it to the codec size, so the
	 * scaler converts format without resizing.
	 */
	int         HW_w = 0;
	int         HW_h = 0;
	Handler handler = null;
	/**
	 * Milliseconds runVDVR sleeps after posting the frame size in hardware mode, before it decodes
	 * the first frame.
	 */
	int HWDecoderInitDelayTime = 1500;

    /**
     * Times use the "yyyy-MM-dd HH:mm:ss" pattern parsed in runVDVR; currStartTime is rewritten
     * from each frame header, so a new VEHICLE_Srv session resumes from the last played time.
     */
    String startTime = "";
    String currStartTime = "";
    String endTime = "";
    /**
     * Relay address that run copies from VEHICLE_Srv and runVDVR connects to.
     */
    String reHost = "";
    int rePort = -1;

	private MediaDecoder mDecoder = null;

    /**
     * Tag plus version gives the 8 bytes that runVDVR matches against its sliding cmd_header
     * window before each frame.
     */
    final static String TXSTREAM_TAG = "3GTS";
    final static String TXSTREAM_VERSION = "V100";

    /**
     * Tag plus version open every login packet built by InitRequest_VDVR.
     */
    final static String TXSERVICE_TAG = "3GTX";
    final static String TXSERVICE_VERSION = "V100";

    final static int TIMEROUT_EXCEPTION = 1;
    final static int CONNECTION_EXCEPTION= 2;

    final static int TXService_Type_Unknown   = 0;
    final static int TXService_Type_DevLogin 	 = 1;
    final static int TXService_Type_AppLogin 	 = 2;

    /**
     * Value of header byte 13 that marks a P frame; such frames are dropped when the sequence
     * number has a gap.
     */
    final static int TXVideo_H264_PVOP = 3;

    /**
     * Byte widths of the text fields in the login packet.
     */
    final static int APP_SMALL_TXTSIZ   	= 0x0020;
    final static int APP_LARGE_TXTSIZ   	= 0x0040;

    final static int TXSERVICE_SMALL_TXTSIZ   	= 0x0020;
    final static int TXSERVICE_LARGE_TXTSIZ   	= 0x0040;

    final static String APP_PACKET_TAG = "3GAP";
    final static String APP_PACKET_VERSION = "V104";

	/**
	 * FFmpeg state for the software path, created by initAV, resized by setAvCodecContextWH and
	 * released by FreeAV.
	 */
	avcodec.AVCodecContext codecContext = null;
	avutil.AVFrame picture = null;
	PointerPointer            picPointers = null;
	PointerPointer            avPicPointers = null;
	PointerPointer            pointerOptions = null;
	avcodec.AVCodec codec = null;
	avcodec.AVPicture      avPicture = null;
	swscale.SwsContext     img_convert_ctx = null;
	/**
	 * Registers codecs, opens the H.264 decoder and allocates the decoded frame and the RGB
	 * picture holder, returning false at the first failure. The RGB buffer itself is only
	 * allocated later, in setupScaler. The pointer wrappers work because data is the first member
	 * of AVFrame and AVPicture, so a pointer to the struct also addresses its plane-pointer array,
	 * which is what sws_scale expects.
	 */
	private boolean initAV() {
		avcodec.avcodec_register_all();
		// 28 = H.264 decoder id
		codec = avcodec.avcodec_find_decoder(28);
		if (codec == null) {
			return false;
		}
		codecContext = avcodec.avcodec_alloc_context3(codec);
		if (codecContext == null) return false;

		// decoder accepts truncated bitstreams: enable the truncated flag
		if ((codec.capabilities() & 0x0008) != 0) {
			codecContext.flags(codecContext.flags() | 0x10000);
		}

		if ((avcodec.avcodec_open2(codecContext, codec, pointerOptions)) < 0)
			return false;
		// These are set after the codec is opened; setAvCodecContextWH overwrites the size once an
		// SPS gives the real frame dimensions.
		codecContext.pix_fmt(avutil.AV_PIX_FMT_YUV420P);
		codecContext.width(352);
		codecContext.height(288);

		picture = avutil.av_frame_alloc();
		avPicture = new avcodec.AVPicture();

		if (picture == null) return false;
		picPointers = new PointerPointer(picture);
		avPicPointers = new PointerPointer(avPicture);
		return true;
	}

	/**
	 * Stores the connection, account and time settings and marks the thread as running. In
	 * software mode it calls initAV here, so the decoder exists before run starts. The channel is
	 * kept as given, and the login packet sends it as ch+1.
	 */
	public Get3GPlayBackThread(
        VacronViewerPlayBack       mainActivity,
        String ip,
        String port,
        String account,
        String password,
        String vehicle_id,
        int    ch,
        String startTime,
        String endTime,
        boolean hwdecoder,
        MediaDecoder           decoder,
        Handler handler,
        String currt
        )
    {
		m_MainActivity = mainActivity;
		m_running = true;
		mCH = ch;
		mIP = ip;
		mPort = port;
		this.account = account;
		this.passwd = password;
		this.vehicle_id = vehicle_id;
		this.startTime = startTime;
        this.currStartTime = currt;
        this.endTime = endTime;

		mDecoder = decoder;
		HWDecoder = hwdecoder;

		this.handler = handler;
		if (!HWDecoder)
        {
		    initAV = initAV();
		}
		Log.i("TAG", "Get3GPlayBackThread:" + HWDecoder);
	}
	/**
	 * Clearing the flag stops both loops at their next check; a blocked socket read ends only at
	 * end of stream or at the 7-second read timeout.
	 */
	public void setRunning(boolean running) {
		m_running = running;
	}
	
	public boolean getRunning() {
		return m_running;
	}
	
	/**
	 * Replaces the decoder that the hardware path uses for the frames that follow.
	 */
	public void setMediaDecoder(MediaDecoder decoder) {
		mDecoder = decoder;
	}

    /**
     * Builds an int from the first four bytes in little-endian order: {0x01,0x02,0x00,0x00} gives
     * 0x0201, which is 513.
     */
    public static int toInt2(byte[] b)	{
		int ren = 0;
		for(int i=3; i>=0; i--){
			ren = ren<<8 | (b[i] & 0xff);
		}
		return ren;
	}

	/**
	 * Reads hex digits in pairs, so a trailing odd character is ignored; "ff" gives 255, which is
	 * stored as -1, the same result a plain byte cast gives.
	 */
	public static byte[]  hexToBytes(String hexStr) {
	      char[] hex = hexStr.toCharArray();
	      int length = hex.length / 2;
	      byte[] raw = new byte[length];
	      for (int i = 0; i < length; i++) {
	         int high = Character.digit(hex[i * 2], 16);
	         int low = Character.digit(hex[i * 2 + 1], 16);
	         int value = (high << 4) | low;
	         if (value > 127)
	        	  value -= 256;
	         raw[i] = (byte) value;
	      }
	      return raw;
	}
	/**
	 * Same as hexToBytes, but the bytes are stored in reverse order: "0102" gives {0x02,0x01}, the
	 * little-endian layout that toInt2 reads.
	 */
	public static byte[]  hexToBytes2(String hexStr) {
	      char[] hex = hexStr.toCharArray();
	      int length = hex.length / 2;
	      byte[] raw = new byte[length];
	      for (int i = 0; i < length; i++) {
	         int high = Character.digit(hex[i * 2], 16);
	         int low = Character.digit(hex[i * 2 + 1], 16);
	         int value = (high << 4) | low;
	         if (value > 127)
	        	  value -= 256;
	         raw[length-i-1] = (byte) value;
	      }
	      return raw;
	}
	/**
	 * Emits two lowercase hex digits per byte: {0x0A,(byte)0xFF} gives "0aff". Any exception, null
	 * input included, is swallowed and "" is returned.
	 */
	public static String getHexString(byte[] b) {   
	       String result = ""; 

		   try {
			   char[] lookup = new char[b.length * 2];
			   int v;
			   int idx = 0;
				for (byte aB : b) {
					v = aB  & 0xff;
					lookup[idx] = Character.forDigit(v >>> 4, 16);
					idx++;
					lookup[idx] = Character.forDigit(v & 0xF, 16);
					idx++;
				}
			   result = new String(lookup);
		   } catch (Exception e) {
			  e.getMessage();
		   }
		   return result; 
       }  
	/**
	 * Expects an even-length string; each pair becomes one byte, so "0aff" gives
	 * {0x0A,(byte)0xFF}.
	 */
	public static byte[] hexStringToByteArray(String s) {
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    }
	    return data;
	}

	/**
	 * Repeats session setup until it succeeds, then streams; it stops on any exception or when
	 * m_running is cleared.
	 */
	public void run() {
		try {
            Log.i("TAG", "startTime:" + currStartTime);
			while (m_running) {
				// The flag lives in the activity, so setup is skipped while the activity still
				// holds a valid relay session.
				if (!m_MainActivity.getPlayBackFlag())
                {
                    // Passes currStartTime rather than startTime, so a new session starts from the
                    // most recently played position.
                    VEHICLE_Srv vehicle_srv = new VEHICLE_Srv(this.mIP, this.mPort, this.account, this.passwd, currStartTime, "", mCH, this.vehicle_id);
                    Log.i("TAG", "Begin Time:" + startTime);
                    if (vehicle_srv.runVDVR_SetEnterPlaybackMode(true)) {
                        if (vehicle_srv.runVDVR_SetPlaybackItem(false)) {
                            boolean isGetRelaySrvAddr = vehicle_srv.runVDVR_GetRelaySrvAddr(this.vehicle_id, mCH);
                            Log.i("TAG", "isGetRelaySrvAddr:" + isGetRelaySrvAddr);
                            if (isGetRelaySrvAddr) {
                                reHost = vehicle_srv.getrelayHost();
                                rePort = vehicle_srv.getrelayPort();
                                Log.i("TAG", "relay Host:" + reHost + ", Port:" + rePort);
                                m_MainActivity.setPlayBackFlag(true);
                            } else
                                Log.i("TAG", "0001");
                        } else
                            Log.i("TAG", "0002");
                    } else
                        Log.i("TAG", "0003");
                }
                // runVDVR loops until m_running is cleared, so once it returns the outer loop ends
                // too; the 2-second sleep only spaces out failed setup attempts.
                if (m_MainActivity.getPlayBackFlag())
                    runVDVR();
				if (m_running)
					Thread.sleep(2000);
				Log.i("TAG", "AA0004");
			}
		}catch (Exception e) {
			Log.i("Tag", "run error");
		}
		Log.i("TAG", "AA0005");
	}
  /**
   * Connects to the relay, logs in and then reads one byte or one frame per iteration under the
   * state switch. It reconnects after stream errors or exceptions. It leaves only when m_running
   * is false, and then it closes the socket and, in software mode, frees the FFmpeg objects.
   */
  private void runVDVR()
    {
        int     reconnectcount = 0;
        int     videoLen = 0;
        int     videoFPS = 0;

        int w = 0;
        int h = 0;

        long currentTime = 0;

        int     seqNum = 0;
        int     GMTTime = 0;
        int     iseq = 0;

        long    difGMTTime = 0;

        boolean gmtInitial = false;
        boolean intial = false;

        // oneByte feeds the tag scan, yen holds 4-byte integers, headerContext holds the timestamp
        // and then the 16-byte frame header, and buffer holds one frame and grows as needed.
        byte[] oneByte = new byte[1];
        byte[] yen = new byte[4];
        byte[] headerContext = new byte[50];
        byte[] nalLen = new byte[5];

        int     buf_size = (1024*32);
        byte[]  buffer = new byte[buf_size];
        byte[]  cmd_header = new byte[8];

        long    waitMs = Math.round(200f);

        SimpleDateFormat sdf = new SimpleDateFormat();
        sdf.applyPattern("yyyy-MM-dd HH:mm:ss");

        Date beginDate = null;
        Date endDate = null;
        // If endTime does not parse, endDate stays null.
        try {
            endDate = sdf.parse(endTime);
        }catch (Exception e) {
            endDate = null;
        }
        while (m_running) {
            try {               
				// A fresh connection clears intial so that the frame size is taken again, and it
				// returns to tag scanning.
				if (clientSocket == null) {
                        intial = false;
                        state = CONNECTION_EXCEPTION;
                        clientSocket = new Socket();
                        clientSocket.setSoTimeout(7 * 1000);
                        SocketAddress sockAddr = new InetSocketAddress(reHost, rePort);
                        clientSocket.connect(sockAddr, 5 * 1000);
                        inputStream = clientSocket.getInputStream();
                        outputStream   = clientSocket.getOutputStream();

                        // Keeps the last 8 digits of millis/800: a quotient of 2125000000 gives
                        // "25000000". The result is appended to the account name as
                        // "account-digits".
                        String aTime = String.valueOf(System.currentTimeMillis() / 800);
                        if (aTime.length() > 8)
                            aTime = aTime.substring(aTime.length() - 8);
                        String strAcct = account + "-" + aTime;
                        byte[] byt = InitRequest_VDVR(this.mCH, this.account, this.passwd, this.vehicle_id, strAcct);
                        outputStream.write(byt);
                        outputStream.flush();

                        // Reset to 0 after each frame shown, so only more than 100 connects in a
                        // row without a frame stop the thread.
                        reconnectcount++;
                        if (reconnectcount > 100)
                            m_running = false;
                   }
                    switch (state)
                    {
                        case CONNECTION_EXCEPTION:
                            // A failed read (end of stream) moves to RECONNECT; the default branch
                            // then closes the socket and the next iteration reconnects.
                            if (inputStream.read(oneByte, 0, 1) != 1) {
                                state = RECONNECT;
                                break;
                            }
                            // shift the last 8 received bytes and look for the stream tag
                            for (int k = 0; k < cmd_header.length - 1; k++)
                                cmd_header[k] = cmd_header[k + 1];
                            cmd_header[cmd_header.length - 1] = oneByte[0];
                            if (Arrays.equals(cmd_header, (TXSTREAM_TAG + TXSTREAM_VERSION).getBytes()))
                                state = FIND_FRAME_LEN;
                            break;
                        // After the tag comes a 4-byte sequence number, a 4-byte time in seconds,
                        // a 4-byte payload length and 16 more header bytes, then the payload; the
                        // integers are decoded by Util.toInt2.
                        case FIND_FRAME_LEN:
                            if (Util.readFully(inputStream, yen, 0, 4) < 0)
                            {
                                state = RECONNECT;
                                // continue skips the rest of this iteration of the enclosing while
                                // loop, not just the switch, so the next pass runs the RECONNECT
                                // (default) branch.
                                continue;
                            }

                            iseq = Util.toInt2(yen);

                            if (Util.readFully(inputStream, headerContext, 0, 4) < 0)
                            {
                                state = RECONNECT;
                                continue;
                            }

                            GMTTime = Util.toInt2(headerContext);

                            // The first timestamp is tied to currStartTime. If GMTTime is 1000 and
                            // currStartTime parses to 400000 ms, the offset is
                            // 1000000-400000=600000. A later GMTTime of 1005 then maps to 405000
                            // ms, five seconds further on.
                            if (!gmtInitial) {
                                gmtInitial = true;
                                difGMTTime = 1000L*GMTTime - sdf.parse(currStartTime).getTime();
                            }

                            currentTime = 1000L*GMTTime - difGMTTime;

                            // DateFormat.format(Object) accepts the Long as milliseconds.
                            currStartTime = sdf.format(currentTime);

                            Log.i("TAG", "GMT Time:" + GMTTime + "," + currStartTime);

                            // Past the end time, message 5 is sent and the loop is told to stop;
                            // the current frame is still read and shown before the loop exits.
                            if (currentTime > endDate.getTime())
                            {
                                Message msg = new Message();
                                msg.what = 5;
                                handler.sendMessage(msg);
                                m_running = false;
                            }

                            if (Util.readFully(inputStream, yen, 0, 4) < 0)
                            {
                                state = RECONNECT;
                                continue;
                            }
                            videoLen = Util.toInt2(yen);

                            int bytesRead = Util.readFully(inputStream, headerContext, 0, 16);
                            if (bytesRead < 0)
                            {	 
                                state = RECONNECT;
                                continue;
                            }

                            if (headerContext[6] > 0)
                                videoFPS = Math.round(1000 / headerContext[6]);

                            // A P frame that does not follow the last accepted sequence number is
                            // dropped without reading its payload. Tag scanning then runs over
                            // those payload bytes. seqNum is not updated, so P frames keep being
                            // dropped until a frame of another type is accepted. With seqNum 10, a
                            // P frame numbered 12 is dropped.
                            if (headerContext[13] == TXVideo_H264_PVOP && iseq != seqNum + 1)
                            {
                                state = CONNECTION_EXCEPTION;
                                continue;
                            }
                            seqNum = iseq;

                            int ret = bytesRead;

                            // The buffer only grows, to the largest frame seen so far.
                            if (videoLen > buf_size)
                            {
                                buf_size = videoLen;
                                buffer = new byte[buf_size];
                            }

                            if (videoLen <= buf_size)
                            {
                                int nLen = videoLen;
                                int dataPos = 0;
                                // Repeats reads until the full payload is in, since a single read
                                // can return fewer bytes.
                                while (nLen > 0 && ret >= 0) {
                                    ret = inputStream.read(buffer, dataPos, nLen);
                                    nLen -= ret;
                                    dataPos += ret;
                                    if (ret < 0)
                                        state = RECONNECT;
                                }

                                // Only a complete payload is decoded or used to find the frame
                                // size.
                                if (dataPos > 0 && dataPos == videoLen) {
                                    for (int j = 0; j < 5; j++)
                                        nalLen[j] = buffer[j];
                                    // Until the size is known, the first NAL unit is checked for
                                    // an SPS (type 7). The width is
                                    // (pic_width_in_mbs_minus1+1)*16, so 119 gives 1920, and the
                                    // height is computed the same way, so 67 gives 1088. A frame
                                    // that starts with no SPS is not shown unless w and h hold a
                                    // size from an earlier connection.
                                    if (!intial) {
                                        ByteBuffer buf = ByteBuffer.wrap(buffer);
                                        ByteBuffer result = H264Utils.nextNALUnit(buf);
                                        if (result != null) {
                                            NALUnit nu = NALUnit.read(result);
                                            if ((7 == nu.type.getValue())) {

                                                SeqParameterSet sps = SeqParameterSet.read(result);

                                                w = (((sps.pic_width_in_mbs_minus1 + 1) << 4));
                                                h = (((sps.pic_height_in_map_units_minus1 + 1) << 4));

                                                if (w == 0 || h == 0) {
                                                    state = RECONNECT;
                                                    continue;
                                                }
                                            }
                                        }

                                        if (w > 0 && h > 0) {
                                            // 1088 is 68 whole macroblocks; a 1088 height that
                                            // comes with a 1920 width is shown as 1080.
                                            if (w == 1920 && h == 1088)
                                                h = 1080;

                                            Log.i("TAG", "W:" + w + ", H:" + h);

                                            // In software mode the codec size is set and the
                                            // scaler is rebuilt; in hardware mode message 6
                                            // carries {w, h} to the handler before any frame is
                                            // decoded.
                                            if (!HWDecoder)
                                                setAvCodecContextWH(w, h);
                                            else {
                                                int[] dim = new int[2];
                                                dim[0] = w;
                                                dim[1] = h;
                                                Message msg = new Message();
                                                msg.what = 6;
                                                msg.obj = dim;
                                                handler.sendMessage(msg);

                                                Thread.sleep(HWDecoderInitDelayTime);
                                            }

                                            intial = true;
                                        }
                                    }

                                    // After each decoded frame, message 2 carries {currStartTime,
                                    // endTime, startTime}.
                                    if (intial)
                                    {
                                        if (HWDecoder)
                                            mDecoder.doDecode(buffer, dataPos);
                                        else
                                            UpdateFrame(buffer, dataPos);

                                        Date startDate = new Date();
                                        long difTime = startDate.getTime();
                                        beginDate = new Date();
                                        beginDate.getTime();
                                        String[] resultInfo = new String[3];
                                        resultInfo[0] = currStartTime;
                                        resultInfo[1] = endTime;
                                        resultInfo[2] = startTime;

                                        Message msg = new Message();
                                        msg.what = 2;
                                        msg.obj = resultInfo;
                                        handler.sendMessage(msg);
                                        reconnectcount = 0;
                                    }
                                }
                            }
                            // every frame is preceded by its own stream tag
                            state = CONNECTION_EXCEPTION;
                            break;
                        // Handles RECONNECT and any other state: closing leaves clientSocket null,
                        // so the next iteration reconnects.
                        default:
                        {
                            CloseConnection();
                            Thread.sleep(500);
                            break;
                        }
                    }
                }
            catch (Exception e) {
                e.printStackTrace();
                CloseConnection();
                try {
                    Thread.sleep(100);
                } catch (Exception e2) {
                }
            }
        }
        // FreeAV runs only on the software path, which is the only path that allocated FFmpeg
        // objects, and UpdateFrame must not run after it.
        CloseConnection();
        if (!HWDecoder)
            FreeAV();
    }

    /**
     * Fills a zeroed 500-byte login packet. It holds tag and version (bytes 0-7), the int 2, which
     * equals TXService_Type_AppLogin, and the int 164 (32*3+64+4). Then come the login at offset
     * 16, the password at 48 and accountTime at 80, each in a 32-byte field, and dvr_sno at 112 in
     * a 64-byte field. Bytes 176-179 hold 2, 1, nCH+1 and 0. Strings are copied without
     * truncation, so each must fit its field.
     */
    public static byte[]  InitRequest_VDVR(int nCH, String loginaddr,String passwd, String dvr_sno, String accountTime)
    {
        int 	i = 0;
        byte[]	txPacket = new byte[500];

        for (i = 0; i < txPacket.length; i++)
            txPacket[i] = 0x0;

        int j = 0;

        i=0;
        System.arraycopy(TXSERVICE_TAG.getBytes(), 0, txPacket, j, TXSERVICE_TAG.getBytes().length);
        j += TXSERVICE_TAG.getBytes().length;
        System.arraycopy(TXSERVICE_VERSION.getBytes(), 0, txPacket, j, TXSERVICE_VERSION.getBytes().length);
        j += TXSERVICE_VERSION.getBytes().length;

        i=2;
        System.arraycopy(Util.toByteArray2(i), 0, txPacket, j, 4);
        j += 4;

        i=APP_SMALL_TXTSIZ+(APP_LARGE_TXTSIZ*2)+4;
        System.arraycopy(Util.toByteArray2(i), 0, txPacket, j, 4);
        j += 4;

        System.arraycopy(loginaddr.getBytes(), 0, txPacket, j, loginaddr.getBytes().length);
        j += APP_SMALL_TXTSIZ;
        System.arraycopy(passwd.getBytes(), 0, txPacket, j, passwd.getBytes().length);
        j += APP_SMALL_TXTSIZ;
        System.arraycopy(accountTime.getBytes(), 0, txPacket, j, accountTime.getBytes().length);
        j += APP_SMALL_TXTSIZ;
        System.arraycopy(dvr_sno.getBytes(), 0, txPacket, j, dvr_sno.getBytes().length);
        j += APP_LARGE_TXTSIZ;

        System.arraycopy(ByteBuffer.allocate(1).put((byte) 2).array(), 0, txPacket, j, 1);
        j += 1;

        System.arraycopy(ByteBuffer.allocate(1).put((byte) 1).array(), 0, txPacket, j, 1);
        j += 1;

        System.arraycopy(ByteBuffer.allocate(1).put((byte) (nCH+1)).array(), 0, txPacket, j, 1);
        j += 1;

        int playback = 0;

        System.arraycopy(ByteBuffer.allocate(1).put((byte) playback).array(), 0, txPacket, j, 1);

        return txPacket;
    }

	/**
	 * Shuts down input only while both directions are still open, closes the socket and clears the
	 * references that make runVDVR reconnect; the output stream is replaced on the next connect.
	 */
	private void CloseConnection() {
		try {
			if(clientSocket != null){
				if(!clientSocket.isOutputShutdown() && !clientSocket.isInputShutdown())
				{
					clientSocket.shutdownInput();
				}
				if(!clientSocket.isClosed())
				{
					clientSocket.close();
				}
				inputStream = null;
				clientSocket = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Releases the codec context, the decoded frame and the RGB buffer, and drops the pointer
	 * wrappers; the fields are set to null so that a repeated call does nothing.
	 */
	private void FreeAV() {
		if (codecContext != null) {
			avcodec.avcodec_close(codecContext);
			avutil.av_free(codecContext);
			codecContext = null;
		}
		if (picture != null) {
		    avutil.av_free(picture);
		    picture = null;
		}
            if (avPicture != null) {
            avcodec.avpicture_free(avPicture);
            avPicture = null;
        }
		if (picPointers != null) {
			picPointers = null;
		}
        if (avPicPointers != null) {
            avPicPointers = null;
        }
	}
	
	/**
	 * Rebuilds the RGB24 buffer and the scaler context for the current sizes; the codec size must
	 * be set before this runs, as setAvCodecContextWH does.
	 */
	private void setupScaler() {
		if (avPicture != null)
			avcodec.avpicture_free(avPicture);
		if (img_convert_ctx != null)
			swscale.sws_freeContext(img_convert_ctx);
		avcodec.avpicture_alloc(avPicture, avutil.AV_PIX_FMT_RGB24, HW_w, HW_h);
		img_convert_ctx = swscale.sws_getContext(codecContext.width(), codecContext.height(), avutil.AV_PIX_FMT_YUV420P, HW_w, HW_h, avutil.AV_PIX_FMT_RGB24, swscale.SWS_FAST_BILINEAR, (swscale.SwsFilter) null, (swscale.SwsFilter) null, (double[])null);
	}
	
	/**
	 * Feeds the packet to the decoder repeatedly, moving the data pointer past the bytes each call
	 * consumed. For a 5000-byte packet of which 3000 bytes are consumed, the next call sees 2000
	 * bytes at offset 3000. The loop stops when nothing is left or the decoder returns 0 or an
	 * error. The current frame is then converted and passed to the activity while the thread is
	 * running.
	 */
	private void UpdateFrame(byte[] buff, int packet_size) {
		int[] got_frame = new int[1];
		int  result = -1;
		int             size = 0;
		int             total = 0;
		Bitmap          bitmap = null;
		
		BytePointer pointer = new BytePointer(buff);
		avcodec.AVPacket packet = new avcodec.AVPacket();

		avcodec.av_init_packet(packet);

		packet.data(pointer);
		packet.size(packet_size);
				
		while (packet.size() > 0) {
			result = avcodec.avcodec_decode_video2(codecContext, picture, got_frame, packet);
			if(result <= 0)
			    break;
			total += result;
			size = packet.size();
			packet.size(size - result);
			packet.data(pointer.position(total));
		}
		bitmap = convertFrameToRGBBitmap();
		if (m_running)
		    m_MainActivity.refreshImage(bitmap, false, 0);
	}
	
	/**
	 * Scales all h rows into the RGB24 picture and copies linesize(0)*h bytes of plane 0 into a
	 * Java array, which MyBitmap turns into a Bitmap; any exception yields null.
	 */
	private Bitmap convertFrameToRGBBitmap() {
		Bitmap bitmap = null;
		try {
			int w = codecContext.width();
			int h = codecContext.height();
			swscale.sws_scale(img_convert_ctx, picPointers, picture.linesize(), 0, h, avPicPointers, avPicture.linesize());

			int size = avPicture.linesize(0)*h;
			byte[] byt = new byte[size];

			avPicture.data(0).get(byt, 0, size);
			MyBitmap mBitmap = new MyBitmap();
			
			bitmap = mBitmap.createMyBitmap(byt, w, h);
			mBitmap = null;
		} catch (Exception e) {
	    	  System.gc();
	    	  e.getStackTrace();
	    }
	    return bitmap;
	}
	
	/**
	 * Reads the size back from the codec context so that the scaler output matches it exactly.
	 */
	private void setAvCodecContextWH(int w, int h) {
		HW_w = w;
		HW_h = h;
		codecContext.width(w);
		codecContext.height(h);
		HW_w = codecContext.width();
		HW_h = codecContext.height();
		setupScaler();
	}

	/**
	 * Maps a signed byte to 0..255: -1 gives 255.
	 */
	public static int unsignedToBytes(byte b) {  
        return b & 0xFF;  
    }
	
	/**
	 * Turns packed RGB byte triples into opaque ARGB pixels for Bitmap.createBitmap; empty input
	 * or a failed bitmap creation gives null.
	 */
	private class MyBitmap {
		public Bitmap createMyBitmap(byte[] data, int width, int height) {
			int[] colors = convertByteToColor(data);		
			Bitmap bmp;    
			if (colors == null) {
				return null;   
			}           
			try {
		          bmp = Bitmap.createBitmap(colors, 0, width, width, height,  Bitmap.Config.ARGB_8888); 
		     } catch (Exception e) {
		          bmp = null;
		     }
			return bmp;
		}
		
		/**
		 * Each 3 bytes become one pixel. A length that is not a multiple of 3 adds one opaque
		 * black pixel: 10 bytes give 3 pixels from data plus a fourth that is 0xFF000000.
		 */
		public int[] convertByteToColor(byte[] data){
		     int size = data.length;
		     if (size == 0) {
			  return null;
		     }
	    
		     int arg = 0;
		     if (size % 3 != 0) {
		    	 arg = 1;
		     }
	    
		     int[] color = new int[size / 3 + arg];
		     int red, green, blue;
		     if (arg == 0) {
			  	for (int i = 0; i < color.length; ++i) {
					   red = convertByteToInt(data[i * 3]);
					   green = convertByteToInt(data[i * 3 + 1]);
					   blue = convertByteToInt(data[i * 3 + 2]);
					   color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;
			  	}
		     } else {
			  	for (int i = 0; i < color.length - 1; ++i) {
				   	red = convertByteToInt(data[i * 3]);
				   	green = convertByteToInt(data[i * 3 + 1]);
				   	blue = convertByteToInt(data[i * 3 + 2]);
				   	color[i] = (red << 16) | (green << 8) | blue | 0xFF000000;
			  	}
			  	color[color.length - 1] = 0xFF000000;
		     }
		     return color;
		}
		/**
		 * Recombines the two nibbles, which amounts to data & 0xFF: -56 (0xC8) gives 12*16+8 =
		 * 200.
		 */
		public int convertByteToInt(byte data) {
	    	 int heightBit = (int) ((data >> 4) & 0x0F);
	    	 int lowBit = (int) (0x0F & data);
	    	 return heightBit * 16 + lowBit;
		}
	}
}
