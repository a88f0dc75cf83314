package com.garmenix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garmenix.util.Util;
import com.welteren.core.FfmpegIF;
import com.welteren.gcd10000.core.device.custom.Monitor;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.NALUnit;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;

/**
 * Shared part of GetNVRPlayBackThread, GetWINNVRPlayBackThread and GetIPCamPlayBackThread: the
 * run/pause/pane flags VacronViewerPlayBack sets, the "STOR""V100" storage packets of the NVR
 * family (as playBackQuery.QueryNVRVideoDocThread and TUTKClient build them), the TUTK P2P frame
 * loop, the Msg01Handler messages and the frame sink: a JPEG picture is decoded by BitmapFactory;
 * H.264 goes to the MediaDecoder with hardware decoding (after message 6 with the SPS size), else
 * it is decoded by FfmpegIF to a Bitmap for refreshImage(bitmap, false, dispNum).
 */
abstract class PlayBackStreamThread extends Thread {
	static final String STORAGE_QUERY_PACKET_TAG = "STOR";
	static final String STORAGE_QUERY_PACKET_VERSION = "V100";
	static final int QUERY_PB_GET_SEGMENTS = 3;
	// Stream request over TCP: the id and 72-byte head that TUTKClient sends as
	// IOTYPE_USER_IPCAM_GETRECORD_REQ over P2P, behind the 32-byte "STOR""V100" header with the
	// body length at [12..15].
	static final int PB_PLAYBACK = 0x0312;
	static final int REPLY_CODE_OK = 1;
	static final int REPLY_CODE_FAIL = 2;
	/**
	 * Second port tried when the given one does not answer.
	 */
	static final String P_19810 = "19810";

	// how a play ends
	static final int END_OF_RANGE = 0;
	static final int END_OF_DATA = 1;
	static final int STOPPED = 2;
	static final int RESET = 3;
	static final int LOGIN_FAIL = 4;
	static final int NO_DATA = 5;
	static final int LOST = 6;

	protected VacronViewerPlayBack m_PBActivity = null;
	protected Handler handler = null;
	protected volatile boolean m_running = true;
	protected volatile boolean isPause = false;
	protected volatile boolean isReset = false;
	private volatile boolean isPass = false;
	private boolean canHWDecode = false;
	private volatile MediaDecoder mDecoder = null;
	private int dispNum = 0;
	protected boolean isBaseWindow = true;
	private boolean isUTC = false;

	protected String playBack_StartTime = "";	// "yyyy-MM-dd HH:mm:ss"
	protected String playBack_EndTime = "";
	protected String orgPlayBack_StartTime = "";
	/**
	 * sendTime advances this with every frame. Callers use it as the point to resume from.
	 */
	protected long currMs = 0;
	protected long endMs = 0;
	protected boolean hasPlayed = false;
	protected SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	protected Socket clientSocket = null;
	protected DataInputStream is = null;
	protected OutputStream os = null;
	private TUTKClient tutkClient = null;
	private String decoderKey = null;
	private byte[] yuvBuf = null;
	private boolean bSizeSent = false;
	private long lastSampleSec = -1;

	PlayBackStreamThread(VacronViewerPlayBack activity, Handler handler, boolean canHWDecode, MediaDecoder decoder, int dispNum,
			boolean isBaseWindow, String currTime, String endTime, String startTime, boolean isUTC) {
		this.m_PBActivity = activity;
		this.handler = handler;
		this.canHWDecode = canHWDecode;
		this.mDecoder = decoder;
		this.dispNum = dispNum;
		this.isBaseWindow = isBaseWindow;
		this.isUTC = isUTC;
		// Only the IP camera path passes isUTC. Times are then read and shown in UTC instead of
		// local time.
		if (isUTC)
			df.setTimeZone(TimeZone.getTimeZone("UTC"));
		playBack_StartTime = toSpace(currTime);
		playBack_EndTime = toSpace(endTime);
		orgPlayBack_StartTime = toSpace(startTime);
		// On a parse failure currMs and endMs stay 0. With endMs 0 the first frame already ends
		// the play.
		try {
			currMs = df.parse(playBack_StartTime).getTime();
			endMs = df.parse(playBack_EndTime).getTime();
		} catch (Exception e) {
			Log.e("TAG", "playback time:" + e.getMessage());
		}
	}

	public void setRunning(boolean running) {
		m_running = running;
		if (!running) {
			// Closing the socket breaks a readFully blocked in the play thread, so the thread
			// notices the stop.
			closeSocket();
			if (tutkClient != null)
				tutkClient.setThreadStop();
		}
	}

	public boolean getRunning() {
		return m_running;
	}

	public void setPause() {
		isPause = true;
	}

	public void setReplay() {
		isPause = false;
	}

	public void setMediaDecoder(MediaDecoder decoder) {
		mDecoder = decoder;
	}

	/** true: this pane is hidden (another pane is zoomed), its frames are not drawn. */
	public void setPass(boolean pass) {
		isPass = pass;
	}

	public int getDispNum() {
		return dispNum;
	}

	/** "yyyy-MM-dd?HH:mm:ss..." (space, "+" or "T") to "yyyy-MM-dd HH:mm:ss". */
	static String toSpace(String t) {
		// t must have at least 19 characters, else substring throws. The character at index 10 is
		// dropped whatever it is.
		return t.substring(0, 10) + " " + t.substring(11, 19);
	}

	static String toPlus(String t) {
		return t.substring(0, 10) + "+" + t.substring(11, 19);
	}

	protected void sendMsg(int what, Object obj) {
		Message m = new Message();
		m.what = what;
		m.obj = obj;
		handler.sendMessage(m);
	}

	/** Status "1" connecting, "2" connected; only the base pane speaks for the screen. */
	protected void sendStatus(String status) {
		if (isBaseWindow)
			sendMsg(1, status);
	}

	/** One sample a second: message 2 {curr, end, start} local, or 8 {currUTC, endUTC} for the IP camera. */
	protected void sendTime(long ms) {
		currMs = ms;
		// currMs is updated even when no message goes out. Messages are limited to one per whole
		// second.
		if (!isBaseWindow || !m_running || ms / 1000 == lastSampleSec)
			return;
		lastSampleSec = ms / 1000;
		String curr = df.format(new Date(ms));
		if (isUTC)
			sendMsg(8, new String[] { curr, playBack_EndTime });
		else
			sendMsg(2, new String[] { curr, playBack_EndTime, orgPlayBack_StartTime });
	}

	/** Messages for how the play ended: 5 end of range, 3 login refused, status "4" connection lost
	 * while playing, 4 no data or no device (retry offered). */
	protected void finish(int result) {
		// A stopped play, a pane that is not the base pane, and a thread already stopped report
		// nothing.
		if (m_running && isBaseWindow && result != STOPPED) {
			// END_OF_DATA before any frame was shown falls through to message 4 (no data).
			if (result == END_OF_RANGE || (result == END_OF_DATA && hasPlayed))
				sendMsg(5, null);
			else if (result == LOGIN_FAIL)
				sendMsg(3, "1");
			else if (result == LOST)
				sendMsg(1, "4");
			else
				sendMsg(4, "1");
		}
		m_running = false;
	}

	////////////////////////////////////////////////////////////////////////////////
	// "STOR""V100" storage protocol (NVR and WinNVR)

	static byte[] storHeader(int cmd, int bodyLength) {
		// Bytes 16..31 of the header stay zero.
		byte[] head = new byte[32];
		System.arraycopy(STORAGE_QUERY_PACKET_TAG.getBytes(), 0, head, 0, 4);
		System.arraycopy(STORAGE_QUERY_PACKET_VERSION.getBytes(), 0, head, 4, 4);
		System.arraycopy(Util.toByteArray2(cmd), 0, head, 8, 4);
		System.arraycopy(Util.toByteArray2(bodyLength), 0, head, 12, 4);
		return head;
	}

	static int intAt(byte[] b, int off) {
		return Util.toInt2(Arrays.copyOfRange(b, off, off + 4));
	}

	/** The 72-byte playback head of TUTKClient: {ch, HasPbData 1, bStreamType 1, type 0, bIsLive 1,
	 * start[20] "yyyy-MM-dd+HH:mm:ss", "STOR""V100" + count 9999 [32]}. */
	static byte[] playBackHead(int channel, String start) {
		// Bytes 12..15 (type) and byte 39 (after the 19-character start) stay zero.
		byte[] head = new byte[72];
		System.arraycopy(Util.toByteArray2(channel), 0, head, 0, 4);
		System.arraycopy(Util.toByteArray2(1), 0, head, 4, 4);
		System.arraycopy(Util.toByteArray2(1), 0, head, 8, 4);
		System.arraycopy(Util.toByteArray2(1), 0, head, 16, 4);
		// start must hold at least 19 bytes, else arraycopy throws.
		System.arraycopy(start.getBytes(), 0, head, 20, 19);
		System.arraycopy(STORAGE_QUERY_PACKET_TAG.getBytes(), 0, head, 40, 4);
		System.arraycopy(STORAGE_QUERY_PACKET_VERSION.getBytes(), 0, head, 44, 4);
		System.arraycopy(Util.toByteArray2(9999), 0, head, 48, 4);
		return head;
	}

	/**
	 * Connects to port, else 19810, in turn (10 tries 200 ms apart) as QueryNVRVideoDocThread does,
	 * keeps the connection that answers PB_GET_SEGMENTS with REPLY_CODE_OK (plus its 32-byte segment
	 * record), sends header+body on it and returns the reply code at [12..15] of the 32-byte reply,
	 * or -1 when no device answered.
	 */
	protected int requestStorage(String ip, String port, byte[] body) throws InterruptedException {
		// Even tries use the given port and odd tries use 19810, so each port gets 5 tries.
		String[] ports = { port, P_19810 };
		byte[] reply = new byte[32];
		for (int i = 0; i < 10 && m_running; i++) {
			try {
				Socket s = new Socket();
				// Kept in the field so setRunning(false) can close it from another thread.
				clientSocket = s;
				s.setTcpNoDelay(true);
				s.setSoTimeout(10000);
				s.connect(new InetSocketAddress(ip, Integer.valueOf(ports[i % 2])), 3000);
				is = new DataInputStream(s.getInputStream());
				os = s.getOutputStream();
				os.write(storHeader(QUERY_PB_GET_SEGMENTS, 0));
				os.flush();
				is.readFully(reply);
				if (intAt(reply, 12) == REPLY_CODE_OK) {
					// Reads the 32-byte segment record that follows an OK reply and does not use
					// it.
					is.readFully(reply);
					os.write(storHeader(PB_PLAYBACK, body.length));
					os.write(body);
					os.flush();
					is.readFully(reply);
					return intAt(reply, 12);
				}
			} catch (Exception e) {
				Log.i("TAG", "storage connect " + ports[i % 2] + ":" + e.getMessage());
			}
			// Reached after an exception or a reply that is not OK. Every try opens a fresh
			// socket.
			closeSocket();
			Thread.sleep(200);
		}
		// -1 never equals REPLY_CODE_OK, so callers treat it as a failed request.
		return -1;
	}

	/** Frames after an OK reply: 32-byte header (payload length at [12..15], frame time in epoch
	 * seconds at [16..19]) and the payload; length 0 ends the recording. */
	protected int playStorage() throws Exception {
		byte[] head = new byte[32];
		byte[] frame = new byte[256 * 1024];
		while (m_running) {
			// On reset the rest of the stream is abandoned. The caller closes the socket and sends
			// a new request.
			if (isReset)
				return RESET;
			if (isPause) {
				Thread.sleep(200);
				continue;
			}
			is.readFully(head);
			int len = intAt(head, 12);
			if (len <= 0)
				return END_OF_DATA;
			// The buffer grows to the largest frame seen and never shrinks.
			if (len > frame.length)
				frame = new byte[len];
			is.readFully(frame, 0, len);
			// Pause is checked again after the read, so a frame read just before the pause is
			// shown on resume rather than dropped.
			while (isPause && m_running && !isReset)
				Thread.sleep(200);
			hasPlayed = true;
			onFrame(frame, len);
			// Unsigned epoch seconds, as in the index headers.
			long ms = (intAt(head, 16) & 0xFFFFFFFFL) * 1000L;
			sendTime(ms);
			if (ms >= endMs)
				return END_OF_RANGE;
		}
		return STOPPED;
	}

	protected void closeSocket() {
		try {
			if (clientSocket != null)
				clientSocket.close();
		} catch (Exception e) {
		}
		clientSocket = null;
	}

	////////////////////////////////////////////////////////////////////////////////
	// P2P (UID): TUTKClient runs the session and asks for the recording from start ("S" = ask for
	// a frame, "F" = one is ready). Its frames carry no time readable here, so the position is
	// the start plus the time played.

	protected int playTUTK(String uid, int channel, String user, String pwd, boolean isIPCam, String deviceType) throws Exception {
		tutkClient = new TUTKClient();
		tutkClient.start(uid, channel, true, user, pwd, "1", dispNum + 1, toPlus(df.format(new Date(currMs))), isIPCam, null, 0, null, deviceType);
		tutkClient.setStreamDataFlag("S");
		// The position starts at currMs and grows by the wall-clock time between frames. The first
		// frame adds nothing.
		long ms = currMs;
		long last = 0;
		try {
			while (m_running) {
				if (!isPause && "F".equalsIgnoreCase(tutkClient.getStreamDataFlag())) {
					HashMap<String, Object> data = tutkClient.getStreamData();
					long now = System.currentTimeMillis();
					if (!hasPlayed)
						sendStatus("2");
					else
						ms += now - last;
					last = now;
					hasPlayed = true;
					onFrame((byte[]) data.get("DATA"), ((Integer) data.get("DATASIZE")).intValue());
					sendTime(ms);
					if (ms >= endMs)
						return END_OF_RANGE;
					tutkClient.setStreamDataFlag("S");
				} else {
					if (isPause)
						last = System.currentTimeMillis();
					Thread.sleep(5);
				}
			}
		} finally {
			tutkClient.setThreadStop();
		}
		return STOPPED;
	}

	////////////////////////////////////////////////////////////////////////////////
	// frames

	/** One JPEG picture or one H.264 access unit (Annex B). */
	protected void onFrame(byte[] buf, int len) throws InterruptedException {
		// Frames of a hidden pane are dropped. len > 4 also makes buf[1] safe to read.
		if (isPass || len <= 4)
			return;
		// 0xFF 0xD8 is the JPEG start-of-image marker.
		if ((buf[0] & 0xFF) == 0xFF && (buf[1] & 0xFF) == 0xD8) {
			Bitmap bm = BitmapFactory.decodeByteArray(buf, 0, len);
			if (bm != null)
				m_PBActivity.refreshImage(bm, false, dispNum);
			return;
		}
		if (canHWDecode) {
			if (!bSizeSent) {
				int[] size = spsSize(buf, 0, len);
				// Frames before the first one with an SPS are dropped, because the codec needs the
				// size first.
				if (size == null)
					return;
				bSizeSent = true;
				sendMsg(6, new int[] { size[0], size[1], dispNum });
				// the screen makes the codec and hands it back by setMediaDecoder (as Get3G/GK wait)
				Thread.sleep(1500);
			}
			if (mDecoder != null)
				mDecoder.doDecode_PB(Arrays.copyOf(buf, len), len);
			return;
		}
		if (decoderKey == null) {
			// The key is unique per thread, so panes never share a native decoder.
			decoderKey = "pb_" + dispNum + "_" + System.identityHashCode(this);
			FfmpegIF.DecodeInitWithStringChannel(decoderKey, 352, 288, 28);
			// Sized for 1920x1088 YUV 4:2:0: 1920*1088*3/2 = 3133440 bytes.
			yuvBuf = new byte[1920 * 1088 * 3 / 2];
		}
		int[] info = new int[4];
		if (FfmpegIF.DecodingNewYUVWithStringChannel(decoderKey, yuvBuf, yuvBuf.length, buf, len, info) > 0 && info[0] > 0 && info[1] > 0)
			m_PBActivity.refreshImage(Monitor.convertBitmap(yuvBuf, info[0], info[1]), false, dispNum);
	}

	static int[] spsSize(byte[] buf, int off, int len) {
		try {
			ByteBuffer bb = ByteBuffer.wrap(buf, off, len);
			ByteBuffer nal;
			// Only the first 8 NAL units are searched for the SPS.
			for (int i = 0; i < 8 && (nal = H264Utils.nextNALUnit(bb)) != null; i++) {
				if (NALUnit.read(nal).type.getValue() == 7) {
					SeqParameterSet sps = SeqParameterSet.read(nal);
					// Width is macroblocks times 16, e.g. 119+1 gives 1920. A coded height of 1088
					// is reported as 1080.
					int w = (sps.pic_width_in_mbs_minus1 + 1) << 4;
					int h = (sps.pic_height_in_map_units_minus1 + 1) << 4;
					return new int[] { w, h == 1088 ? 1080 : h };
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	protected void release() {
		closeSocket();
		if (decoderKey != null) {
			// Frees the native decoder; the next onFrame would create a new one.
			FfmpegIF.DecodeReleaseWithStringChannel(decoderKey);
			decoderKey = null;
		}
	}
}
