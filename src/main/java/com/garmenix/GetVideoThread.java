/*
 * Runs one network worker as a TimerTask, in a mode fixed by the constructor used: live video for
 * a tile, audio-only playback, a GPS poll every three seconds, or a single device-list fetch.
 * run() dispatches on that mode. The live and audio paths loop in runStream, which picks a
 * protocol reader from the settings' numeric type and reconnects after a one-second pause until
 * SetRunning(false) clears m_running and closes clientSocket from another thread. Every reader
 * hands frames to onVideoFrame or onAudioFrame, which decode JPEG, H.264/H.265 or G.711 and push
 * bitmaps or samples out. Callers read videoW/videoH, bH265 and the list and GPS collections, and
 * wait for isGetDeviceListEnd().
 */
package com.garmenix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.TextView;

import com.audio.G711;
import com.audio.G711UCodec;
import com.garmenix.util.Util;
import com.welteren.core.FfmpegIF;
import com.welteren.gcd10000.core.device.custom.Monitor;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.json.JSONObject;

/**
 * Live-view worker of one tile (also the GPS poller of the map screens, the audio-only player and
 * the fleet device-list fetch of DeviceList). Scheduled once on a Timer; type 8 is re-run every
 * 100 ms. Frames go to VacronViewerLive.refreshImage, or to a MediaDecoder on the tile's
 * SurfaceView in single view with hardware decoding (and, while recording, to refreshImage too).
 */
public class GetVideoThread extends TimerTask {

	/**
	 * mMode stays MODE_VIDEO unless the GPS, audio or DeviceList constructor sets it;
	 * onVideoFrame, onAudioFrame and setStatus each act only in their own mode.
	 */
	private static final int MODE_VIDEO = 0;
	private static final int MODE_AUDIO = 1;
	private static final int MODE_GPS = 2;
	private static final int MODE_LIST = 3;

	// DVR48 "VMS" packets: 500 bytes, little-endian header words as in PTZControlThread; VMS_LIVE asks
	// for the live stream.
	private static final int VMS_LIVE = 0x11;
	private static final int ProtocolVersion = 1;
	/**
	 * Static, so it is shared by every instance and advanced once per InitRequest call.
	 */
	private static int TransactionNo = 0;
	/**
	 * Compared against the sliding eight-byte window in runDVR48 to find the start of each frame
	 * chunk.
	 */
	private static final String DVR48_TAG_MAIN = "00dcH264";
	private static final String DVR48_TAG_SUB = "01dcH264";

	/**
	 * Written by SetRunning from other threads and by authFailed, and read by every loop on the
	 * worker thread; the audio constructor sets it from openAudio, so false there makes runStream
	 * end at once.
	 */
	private volatile boolean m_running = true;
	/**
	 * Also set in run's finally, so a caller waiting on it is released even when the fetch throws.
	 */
	private volatile boolean bGetDeviceListEnd = false;
	/**
	 * Set on the first frame of a connection and cleared after each attempt; after an error it
	 * chooses between the reconnection and the no-connection status text.
	 */
	private volatile boolean bConnected = false;
	private boolean bIsFocusView = false;
	/**
	 * Only while true may mNumber, if it lies in 1..16, become the TUTK thread number.
	 */
	private boolean bIsNumberChannel = true;
	/**
	 * Set and cleared by the recording calls on the caller's thread and read on the frame path.
	 */
	private volatile boolean bRecording = false;
	/**
	 * Sticky: it is set from an HTTP part type containing "265", from the XM I-frame header, or
	 * from a detected VPS, and only the XM header can set it back to false.
	 */
	private boolean bH265 = false;

	private int mMode = MODE_VIDEO;
	private VacronViewerLive m_MainActivity = null;
	private Activity m_Activity = null;
	private int mViewIdx;
	private int mCH;
	private int mNumber;
	private int mType;
	private SettingsInfo settingsInfo;
	private String mVehicleID = "";
	private Handler handler = null;

	private Socket clientSocket = null;
	/**
	 * Non-null only from the type-8 constructor, and then run hands all work to it.
	 */
	private GetVideoThreadMotion lexThread = null;
	private TUTKClient tutkClient = null;

	/**
	 * Non-null only once a hardware decoder has been made; isSingleHighResolution and
	 * isH265AndHWDecoder depend on that.
	 */
	private MediaDecoder mDecoder = null;
	private SurfaceView surfaceView = null;
	/**
	 * Zero until known; filled from an SPS, a JPEG's size, the XM I-frame header, the grabbed RTSP
	 * image or the FfmpegIF output.
	 */
	private int videoW = 0;
	private int videoH = 0;
	/**
	 * Names this instance's FfmpegIF channel; made on the first software-decoded frame and
	 * released in releaseDecoders.
	 */
	private String decoderKey = null;
	/**
	 * Grows to the largest needed YUV size and is never shrunk.
	 */
	private byte[] yuvBuf = null;
	private FFmpegFrameRecorder recorder = null;
	private AudioTrack audioTrack = null;

	/**
	 * Replaced with a new map by each successful GPS poll, so a reference taken earlier keeps the
	 * older snapshot.
	 */
	private Map<String, String[]> gpsMap = new HashMap<String, String[]>();
	/**
	 * Filled in place by runDeviceList, but swapped for a new list by each successful pollGPS.
	 */
	private List<Map<String, String>> deviceList = new ArrayList<Map<String, String>>();
	private List<String> cloudList = new ArrayList<String>();
	private List<Map<String, String[]>> winNVRDeviceList = new ArrayList<Map<String, String[]>>();

	/** Types 1, 3, 4, 5, 6, 9, 10, 12, 13, 14: n is the tile number, or the layout code in single view. */
	public GetVideoThread(VacronViewerLive activity, int viewIdx, int ch, SettingsInfo si, Handler h, int n) {
		// Delegates to the shared private constructor so mType is parsed from the settings before
		// the handler and number are stored.
		this(activity, viewIdx, ch, si);
		handler = h;
		mNumber = n;
	}

	/** Types 2, 7, 11: streamed from the fleet server's relay by device id. */
	public GetVideoThread(VacronViewerLive activity, int viewIdx, int ch, SettingsInfo si, String vehicleId, Handler h) {
		this(activity, viewIdx, ch, si);
		// A null id becomes "" so the relay and server calls never get null.
		mVehicleID = vehicleId == null ? "" : vehicleId;
		handler = h;
	}

	/** Type 8: the LEX card JPEG stream, spoken by GetVideoThreadMotion. */
	public GetVideoThread(VacronViewerLive activity, int viewIdx, int ch, SettingsInfo si, int devType) {
		this(activity, viewIdx, ch, si);
		mType = devType;
		lexThread = new GetVideoThreadMotion(activity, viewIdx, ch, si, this);
	}

	/** GPS poller of the fleet server (VacronViewerLive.playGetGPS and the map screens). */
	public GetVideoThread(Activity activity, int viewIdx, int ch, SettingsInfo si, boolean gps) {
		// Does not set m_MainActivity, so setStatus and showBitmap do nothing in this mode.
		m_Activity = activity;
		mViewIdx = viewIdx;
		mCH = ch;
		settingsInfo = si;
		mMode = MODE_GPS;
	}

	/** Audio only (types 2, 4, 5, 6, 10, 13): the tile's stream is opened for its sound. */
	public GetVideoThread(int viewIdx, int ch, SettingsInfo si, boolean openAudio) {
		// No activity is stored, so only the audio path has any visible effect.
		mViewIdx = viewIdx;
		mCH = ch;
		settingsInfo = si;
		mType = parseType(si);
		mMode = MODE_AUDIO;
		m_running = openAudio;
	}

	/** DeviceList: vehicle list (type 2) or WinNVR device list (type 11) from the fleet server. */
	public GetVideoThread(DeviceList deviceListActivity, SettingsInfo si) {
		m_Activity = deviceListActivity;
		settingsInfo = si;
		mType = parseType(si);
		mMode = MODE_LIST;
	}

	private GetVideoThread(VacronViewerLive activity, int viewIdx, int ch, SettingsInfo si) {
		m_MainActivity = activity;
		m_Activity = activity;
		mViewIdx = viewIdx;
		mCH = ch;
		settingsInfo = si;
		mType = parseType(si);
	}

	/**
	 * Any failure, such as a non-numeric type, gives 0, which runStream serves with runHttp.
	 */
	private static int parseType(SettingsInfo si) {
		try {
			return Integer.valueOf(si.getType()).intValue();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Closing the socket breaks a blocking read on the worker thread, so the loop notices the
	 * cleared flag without waiting for more data.
	 */
	public void SetRunning(boolean isRunning) {
		m_running = isRunning;
		if (lexThread != null)
			lexThread.SetRunning(isRunning);
		if (!isRunning)
			closeSocket();
	}

	public boolean getIsRunning() {
		return m_running;
	}

	public boolean isP2PConnect() {
		return bConnected;
	}

	public void setIsFocusView(boolean isFocus) {
		bIsFocusView = isFocus;
	}

	/** false: the last constructor argument was the layout code, not a tile number. */
	public void isNumberChannel(boolean isNumber) {
		bIsNumberChannel = isNumber;
	}

	public boolean isSingleHighResolution() {
		return mDecoder != null;
	}

	/**
	 * Returns a new array each call; {0, 0} until a size is known.
	 */
	public int[] getSingleHighResolution() {
		return new int[] { videoW, videoH };
	}

	public boolean isH265AndHWDecoder() {
		return bH265 && mDecoder != null;
	}

	public Map<String, String[]> getGpsMap() {
		return gpsMap;
	}

	public List<Map<String, String>> getDeviceList() {
		return deviceList;
	}

	public List<String> getCloudList() {
		return cloudList;
	}

	public List<Map<String, String[]>> getWinNVRDeviceList() {
		return winNVRDeviceList;
	}

	public boolean isGetDeviceListEnd() {
		return bGetDeviceListEnd;
	}

	@Override
	public void run() {
		try {
			if (mMode == MODE_LIST) {
				runDeviceList();
			} else if (mMode == MODE_GPS) {
				while (m_running) {
					// pollGPS catches its own errors, so one failed poll does not end the loop.
					pollGPS();
					Thread.sleep(3000);
				}
			} else if (lexThread != null) {
				lexThread.run();
			} else {
				runStream();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bGetDeviceListEnd = true;
		}
	}

	////////////////////////////////////////////////////////////////////////////////
	// stream loop per device type

	private void runStream() {
		// Posts message 1 before any connection attempt when this tile will be decoded in
		// hardware.
		if (mMode == MODE_VIDEO && handler != null && useHWDecoder())
			handler.sendEmptyMessage(1);
		try {
			while (m_running) {
				try {
					// Each branch returns when its stream ends or throws on error; either way the
					// socket is closed and, while m_running holds, the attempt is retried a second
					// later.
					switch (mType) {
						case 1:
							if ("Y".equals(settingsInfo.getIsRtsp()))
								runRtsp();
							else
								runDVR48();
							break;
						case 2:
						case 7:
						case 11:
							runRelay();
							break;
						case 3:
						case 4:
							if (settingsInfo.getNVRUIDSelect() == null || settingsInfo.getNVRUIDSelect().equals("1"))
								runHttp();
							else
								runTUTK();
							break;
						case 5:
						case 9:
							runXM();
							break;
						default:
							runHttp();
							break;
					}
				} catch (UnknownHostException e) {
					// Sets the status even after a stop, unlike the general error branch.
					setStatus(R.string.Status_hostIsUnresolved);
				} catch (Exception e) {
					Log.d("GetVideoThread", "live " + mType + ": " + e.getMessage());
					if (m_running)
						setStatus(bConnected ? R.string.Status_reconnection : R.string.Status_Network_no_connect);
				}
				// Clearing bConnected after every attempt makes the first frame of the next
				// connection clear the status again.
				closeSocket();
				bConnected = false;
				if (m_running)
					Thread.sleep(1000);
			}
		} catch (InterruptedException e) {
		} finally {
			closeSocket();
			bConnected = false;
			releaseDecoders();
			stopAudio();
			// Stops a recording left running when the worker ends, so the file is finished.
			if (bRecording)
				stopRecordingToFile();
		}
	}

	/**
	 * The socket is stored before m_running is checked: a stop that arrived while connecting found
	 * no socket to close, and the check catches it so runStream's closeSocket closes this one.
	 */
	private DataInputStream connect(String ip, String port, int timeout) throws Exception {
		Socket s = new Socket();
		s.connect(new InetSocketAddress(ip, Integer.valueOf(port).intValue()), timeout);
		clientSocket = s;
		if (!m_running)
			throw new Exception("stopped");
		return new DataInputStream(s.getInputStream());
	}

	/**
	 * May be called from the worker and from SetRunning; close errors are ignored and the
	 * reference is always cleared.
	 */
	private void closeSocket() {
		try {
			if (clientSocket != null)
				clientSocket.close();
		} catch (Exception e) {
		}
		clientSocket = null;
	}

	private boolean isMainStream() {
		// Null or anything but "Y" in any case selects the sub stream.
		return settingsInfo.getMainStream() != null && settingsInfo.getMainStream().equalsIgnoreCase("Y");
	}

	/** Type 1 (DVR48 binary): InitRequest, a 500-byte VMS reply with the login result, then
	 * "00dcH264"/"01dcH264" chunks: tag, big-endian length, one frame. */
	private void runDVR48() throws Exception {
		// Only the connect has a timeout; reads block until data arrives or SetRunning closes the
		// socket.
		DataInputStream in = connect(settingsInfo.getIP(), settingsInfo.getPort(), 3000);
		OutputStream out = clientSocket.getOutputStream();
		out.write(InitRequest(mCH, settingsInfo.getUserAccount(), settingsInfo.getUserPassword()));
		out.flush();

		byte[] reply = new byte[500];
		in.readFully(reply);
		// Reply bytes 12 to 15, read little-endian, hold the login result; nonzero stops the
		// worker with no retry.
		if (ByteBuffer.wrap(reply, 12, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() != 0) {
			authFailed();
			return;
		}
		byte[] tag = new byte[8];
		byte[] frame = new byte[256 * 1024];
		while (m_running) {
			// Shifts the window left one byte and appends the next, so a tag is found at any byte
			// offset; after reading "x00dcH26", the byte '4' makes the window "00dcH264".
			System.arraycopy(tag, 1, tag, 0, 7);
			tag[7] = in.readByte();
			String sTag = new String(tag, "ISO-8859-1");
			if (!sTag.equals(DVR48_TAG_MAIN) && !sTag.equals(DVR48_TAG_SUB))
				continue;
			// DataInputStream.readInt reads big-endian.
			int len = in.readInt();
			// A length outside 1..4 MiB is skipped by going back to the tag scan, so the body
			// bytes are searched as tag bytes.
			if (len <= 0 || len > 4 * 1024 * 1024)
				continue;
			// The buffer grows to the largest frame seen and keeps that size.
			if (len > frame.length)
				frame = new byte[len];
			in.readFully(frame, 0, len);
			onVideoFrame(frame, 0, len);
		}
	}

	/** Type 1 with IsRtsp=Y: rtsp://account:password@ip:port/live/ch<n> (n from 1), decoded by
	 * javacv (FFmpeg natives). */
	private void runRtsp() throws Exception {
		// mCH counts from 0, so mCH 2 requests /live/ch3.
		String url = "rtsp://" + settingsInfo.getUserAccount() + ":" + settingsInfo.getUserPassword() + "@"
				+ settingsInfo.getIP() + ":" + settingsInfo.getPort() + "/live/ch" + (mCH + 1);
		FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(url);
		grabber.setOption("rtsp_transport", "tcp");
		AndroidFrameConverter converter = new AndroidFrameConverter();
		try {
			grabber.start();
			while (m_running) {
				Frame f = grabber.grabImage();
				// A null grab ends the stream; the finally releases the grabber and runStream
				// reconnects a second later.
				if (f == null)
					break;
				Bitmap bm = converter.convert(f);
				if (bm != null) {
					videoW = bm.getWidth();
					videoH = bm.getHeight();
					connected();
					// The activity gets a new bitmap from copy rather than the object the
					// converter returned.
					showBitmap(bm.copy(Bitmap.Config.ARGB_8888, false));
				}
			}
		} finally {
			grabber.release();
		}
	}

	/** Types 2, 7, 11: the fleet server names the relay for device+channel (VEHICLE_Srv), the relay
	 * streams "3GTSV100" frames after a "3GTX" login (fuho_p2p_fleetSrv.runVDVR), which hands
	 * each frame to UpdatFrame_IPCAM_P2P while getIsRunning() holds. */
	private void runRelay() throws Exception {
		if (mMode == MODE_AUDIO) {
			// the relay stream carries video only: nothing to play
			m_running = false;
			return;
		}
		String acc = settingsInfo.getUserAccount();
		String pwd = settingsInfo.getUserPassword();
		VEHICLE_Srv srv = new VEHICLE_Srv(settingsInfo.getIP(), settingsInfo.getPort(), acc, pwd, mVehicleID);
		// A false result becomes an exception, so runStream waits a second and asks again.
		if (!srv.runVDVR_GetRelaySrvAddr(mVehicleID, mCH))
			throw new Exception("no relay");
		fuho_p2p_fleetSrv fleet = new fuho_p2p_fleetSrv(settingsInfo.getIP(), settingsInfo.getPort(), acc, pwd, "", "", false, this);
		fleet.runVDVR(srv.getrelayHost(), srv.getrelayPort(), mVehicleID, acc, pwd);
	}

	public void UpdatFrame_IPCAM_P2P(byte[] buf, int len, boolean first) {
		// The first frame of a relay session clears a size not yet locked by a hardware decoder,
		// so it is read again from the next SPS.
		if (first && mDecoder == null)
			videoW = videoH = 0;
		onVideoFrame(buf, 0, len);
	}

	/** Types 3/4 in IP mode and 6, 10, 12, 13, 14: the camera's HTTP port, Basic auth, a
	 * GET /ipcam/stream.cgi, answered by a multipart reply whose parts carry one JPEG, H.264/H.265
	 * frame or G.711u block each. */
	private void runHttp() throws Exception {
		DataInputStream in = connect(settingsInfo.getIP(), settingsInfo.getPort(), 3000);
		OutputStream out = clientSocket.getOutputStream();
		// NO_WRAP keeps the encoded credentials on a single header line.
		String auth = new String(Base64.encode((settingsInfo.getUserAccount() + ":" + settingsInfo.getUserPassword()).getBytes(), Base64.NO_WRAP));
		String req = "GET /ipcam/stream.cgi?channel=" + mCH + "&stream=" + (isMainStream() ? "main" : "sub")
				+ (mMode == MODE_AUDIO ? "&audio=1" : "") + " HTTP/1.1\r\n"
				+ "User-Agent: VacronViewer for Android\r\n"
				+ "Accept: */*\r\n"
				+ "Authorization: Basic " + auth + "\r\n"
				+ "Host: " + settingsInfo.getIP() + "\r\n"
				+ "Connection: keep-alive\r\n\r\n";
		out.write(req.getBytes());
		out.flush();

		// A status line such as "HTTP/1.1 401 Unauthorized" stops the worker; one with " 200" goes
		// on; any other throws and is retried.
		String status = readLine(in);
		if (status == null)
			throw new Exception("no reply");
		if (status.contains(" 401")) {
			authFailed();
			return;
		}
		if (!status.contains(" 200"))
			throw new Exception(status);
		// readBoundary consumes the rest of the reply headers up to the blank line.
		String boundary = readBoundary(in);
		if (boundary == null)
			throw new Exception("no boundary");
		String line;
		String[] type = new String[1];

		byte[] part = new byte[256 * 1024];
		while (m_running) {
			line = readLine(in);
			// End of stream breaks out, and runStream reconnects.
			if (line == null)
				break;
			if (!line.startsWith(boundary))
				continue;
			int len = readPartHeaders(in, type);
			// A part with no Content-Length is skipped by going back to scanning lines for the
			// next boundary.
			if (len < 0)
				continue;
			if (len > part.length)
				part = new byte[len];
			in.readFully(part, 0, len);
			// Types are lower-cased by readPartHeaders, so "Audio/..." matches too.
			if (type[0].startsWith("audio"))
				onAudioFrame(part, len, false);
			else {
				if (type[0].contains("265"))
					bH265 = true;
				onVideoFrame(part, 0, len);
			}
		}
	}

	/**
	 * Reads byte by byte, each byte becoming one char; CR is dropped and LF ends the line. A blank
	 * line gives "" and end of stream with nothing read gives null, which callers treat
	 * differently.
	 */
	static String readLine(InputStream in) throws Exception {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) >= 0) {
			if (c == '\n')
				return sb.toString();
			if (c != '\r')
				sb.append((char) c);
		}
		return sb.length() > 0 ? sb.toString() : null;
	}

	/** The multipart boundary named in the reply headers, with its leading "--"; null when there is none. */
	static String readBoundary(InputStream in) throws Exception {
		String boundary = null, line;
		while ((line = readLine(in)) != null && line.length() > 0) {
			int b = line.toLowerCase().indexOf("boundary=");
			if (b >= 0)
				boundary = line.substring(b + 9).trim();
		}
		return boundary == null || boundary.startsWith("--") ? boundary : "--" + boundary;
	}

	/** Reads one part's headers: its content type goes to type[0]; returns its content length, -1 when it has none. */
	static int readPartHeaders(InputStream in, String[] type) throws Exception {
		String line;
		int len = -1;
		type[0] = "";
		while ((line = readLine(in)) != null && line.length() > 0) {
			String l = line.toLowerCase();
			if (l.startsWith("content-type:"))
				type[0] = l.substring(13).trim();
			else if (l.startsWith("content-length:"))
				len = Integer.valueOf(l.substring(15).trim()).intValue();
		}
		return len;
	}

	/** Types 3/4 in UID mode: TUTKClient runs the P2P session; its stream handshake hands one frame
	 * at a time ("S" = ask for one, "F" = one is ready). */
	private void runTUTK() throws Exception {
		tutkClient = new TUTKClient();
		// Thread 1 unless the last constructor argument is a tile number from 1 to 16.
		int threadNo = bIsNumberChannel && mNumber >= 1 && mNumber <= 16 ? mNumber : 1;
		TextView status = m_MainActivity == null ? null : m_MainActivity.getStatusText(mViewIdx);
		tutkClient.start(settingsInfo.getUID(), mCH, isMainStream(), settingsInfo.getUserAccount(), settingsInfo.getUserPassword(),
				"1", threadNo, "", mType == 3, m_MainActivity, mViewIdx, status, settingsInfo.getType());
		tutkClient.setStreamDataFlag("S");
		try {
			while (m_running) {
				// Polls the flag every 5 ms; after a frame is used, "S" asks for the next one.
				if ("F".equalsIgnoreCase(tutkClient.getStreamDataFlag())) {
					HashMap<String, Object> data = tutkClient.getStreamData();
					onVideoFrame((byte[]) data.get("DATA"), 0, ((Integer) data.get("DATASIZE")).intValue());
					tutkClient.setStreamDataFlag("S");
				} else {
					Thread.sleep(5);
				}
			}
		} finally {
			// Runs on a normal end and on an exception, so the P2P session never outlives the
			// loop.
			tutkClient.setThreadStop();
			tutkClient = null;
		}
	}

	/** Types 5 and 9 (XM, default port 34567): login on the command socket as
	 * GetDXDVRPlayBackThread does, claim the monitor on a second socket, start it on the first,
	 * keep alive every 30 s; the second socket carries 20-byte-header packets whose payload holds
	 * 00 00 01 FC (I) / FD (P) / FA (audio) frames. */
	private void runXM() throws Exception {
		// A null or empty port falls back to 34567.
		String port = settingsInfo.getPort() == null || settingsInfo.getPort().equals("") ? "34567" : settingsInfo.getPort();
		DataInputStream cmdIn = connect(settingsInfo.getIP(), port, 5000);
		// The command socket is kept apart because clientSocket is then pointed at the stream
		// socket, where the loop blocks and which SetRunning must close.
		Socket cmdSocket = clientSocket;
		OutputStream cmdOut = cmdSocket.getOutputStream();
		Socket streamSocket = null;
		try {
			cmdOut.write(Util.InitRequestXM_Login(settingsInfo.getUserAccount(), settingsInfo.getUserPassword()));
			cmdOut.flush();
			JSONObject login = readXMReply(cmdIn);
			// Ret "100" means success; anything else stops the worker.
			if (!login.optString("Ret").equals("100")) {
				authFailed();
				return;
			}
			String session = login.getString("SessionID");

			streamSocket = new Socket();
			streamSocket.connect(new InetSocketAddress(settingsInfo.getIP(), Integer.valueOf(port).intValue()), 5000);
			clientSocket = streamSocket;
			DataInputStream in = new DataInputStream(streamSocket.getInputStream());
			OutputStream out = streamSocket.getOutputStream();
			out.write(Util.InitRequestXM_Monitor(session, mCH, isMainStream() ? "Main" : "Extra1", "Claim"));
			out.flush();
			// The Claim reply is read but not inspected; only the Start reply's Ret is checked.
			readXMReply(in);
			cmdOut.write(Util.InitRequestXM_Monitor(session, mCH, isMainStream() ? "Main" : "Extra1", "Start"));
			cmdOut.flush();
			if (!readXMReply(cmdIn).optString("Ret").equals("100"))
				throw new Exception("monitor refused");

			long keepAlive = System.currentTimeMillis();
			byte[] head = new byte[20];
			byte[] buf = new byte[256 * 1024];
			int bufLen = 0;
			while (m_running) {
				in.readFully(head);
				// Header bytes 16 to 19 give the payload length, and byte 0 must be 0xFF; a bad
				// header throws and the whole login is repeated.
				int payload = Util.toInt2(Arrays.copyOfRange(head, 16, 20));
				if ((head[0] & 0xFF) != 0xFF || payload < 0 || payload > 1024 * 1024)
					throw new Exception("bad packet");
				// Leftover bytes stay at the front, so the buffer grows past their sum plus 64
				// KiB; 200000 left plus a 100000-byte payload gives 365536 bytes.
				if (bufLen + payload > buf.length)
					buf = Arrays.copyOf(buf, bufLen + payload + 64 * 1024);
				in.readFully(buf, bufLen, payload);
				bufLen += payload;
				// Keeps only an incomplete frame's bytes for the next packet to add to.
				bufLen = parseXMFrames(buf, bufLen);

				// Checked only after a packet arrives, so an idle stream sends no keep-alive.
				if (System.currentTimeMillis() - keepAlive > 30000) {
					cmdOut.write(Util.InitRequestXM_KeepAlive(session));
					cmdOut.flush();
					readXMReply(cmdIn);
					keepAlive = System.currentTimeMillis();
				}
			}
		} finally {
			try {
				cmdSocket.close();
			} catch (Exception e) {
			}
			try {
				if (streamSocket != null)
					streamSocket.close();
			} catch (Exception e) {
			}
		}
	}

	/** Takes whole frames from the front of buf and returns the bytes left over. */
	private int parseXMFrames(byte[] buf, int len) {
		while (len >= 8) {
			if (buf[0] != 0 || buf[1] != 0 || buf[2] != 1)
				return 0;
			int tag = buf[3] & 0xFF;
			int hdr;
			int flen;
			if (tag == 0xFC) {
				if (len < 16)
					return len;
				hdr = 16;
				flen = Util.toInt2(Arrays.copyOfRange(buf, 12, 16));
				// The low nibble of byte 4 is read again on every I-frame; the size is read only
				// while still unknown, so byte 6 of 240 gives width 1920.
				bH265 = (buf[4] & 0x0F) == 3;
				if (videoW == 0) {
					videoW = (buf[6] & 0xFF) * 8;
					videoH = (buf[7] & 0xFF) * 8;
				}
			} else if (tag == 0xFD) {
				hdr = 8;
				flen = Util.toInt2(Arrays.copyOfRange(buf, 4, 8));
			} else if (tag == 0xFA || tag == 0xF9) {
				hdr = 8;
				// Little-endian from bytes 6 and 7: 0x40 and 0x01 give 320.
				flen = (buf[6] & 0xFF) | ((buf[7] & 0xFF) << 8);
			} else {
				return 0;
			}
			if (flen < 0)
				return 0;
			if (len < hdr + flen)
				return len;
			if (tag == 0xFA)
				onAudioFrame(Arrays.copyOfRange(buf, hdr, hdr + flen), flen, true);
			else if (tag != 0xF9)
				onVideoFrame(buf, hdr, flen);
			len -= hdr + flen;
			System.arraycopy(buf, hdr + flen, buf, 0, len);
		}
		return len;
	}

	/**
	 * The body length comes from bytes 16 to 19 of the 20-byte header; trailing NUL and newline
	 * bytes are cut before parsing, and an empty body makes the JSON parse throw.
	 */
	private static JSONObject readXMReply(DataInputStream in) throws Exception {
		byte[] head = new byte[20];
		in.readFully(head);
		int len = Util.toInt2(Arrays.copyOfRange(head, 16, 20));
		byte[] body = new byte[len];
		in.readFully(body);
		int end = len;
		while (end > 0 && (body[end - 1] == 0 || body[end - 1] == '\n'))
			end--;
		return new JSONObject(new String(body, 0, end));
	}

	private void authFailed() {
		// Clearing m_running makes runStream end without another attempt.
		setStatus(R.string.Status_acc_pwd_error);
		m_running = false;
	}

	////////////////////////////////////////////////////////////////////////////////
	// frames

	private boolean useHWDecoder() {
		// Checked again for every frame, so the choice follows the activity's current answer.
		if (m_MainActivity == null || mMode != MODE_VIDEO || !isMainStream())
			return false;
		switch (mType) {
			case 2: case 3: case 4: case 5: case 9: case 10: case 11: case 13: case 14:
				return m_MainActivity.checkSingleVideoAndAndroid41();
		}
		return false;
	}

	/**
	 * Acts only on the first frame after a (re)connect; status 0 clears the tile's text.
	 */
	void connected() {
		if (!bConnected) {
			bConnected = true;
			setStatus(0);
		}
	}

	/** One JPEG picture or one H.264/H.265 access unit (Annex B). */
	private void onVideoFrame(byte[] buf, int off, int len) {
		// Audio mode ignores video, and frames of four bytes or fewer are dropped.
		if (mMode != MODE_VIDEO || len <= 4)
			return;
		connected();
		// FF D8 is the JPEG start marker; with hardware decoding the picture is drawn on the
		// surface and also sent to refreshImage while recording.
		if ((buf[off] & 0xFF) == 0xFF && (buf[off + 1] & 0xFF) == 0xD8) {
			Bitmap bm = BitmapFactory.decodeByteArray(buf, off, len);
			if (bm != null) {
				videoW = bm.getWidth();
				videoH = bm.getHeight();
				if (useHWDecoder())
					drawOnSurface(bm);
				if (!useHWDecoder() || bRecording)
					showBitmap(bm);
			}
			return;
		}
		// Detection runs only until it first finds H.265.
		if (!bH265 && isH265Stream(buf, off, len))
			bH265 = true;
		if (!bH265 && videoW == 0)
			parseSPS(buf, off, len);

		if (useHWDecoder()) {
			if (mDecoder == null) {
				// H.264 frames are dropped until an SPS gives a size; H.265 starts at once, at
				// 1920x1080 if no size is known.
				if (videoW == 0 && !bH265)
					return;
				if (videoW == 0) {
					videoW = 1920;
					videoH = 1080;
				}
				if (surfaceView == null)
					surfaceView = m_MainActivity.initSingleHWMediaDecoder(mViewIdx);
				// With no surface yet the frame is dropped, and the next frame asks again.
				if (surfaceView == null)
					return;
				mDecoder = new MediaDecoder(surfaceView.getHolder(), videoW, videoH);
				if (bH265) {
					mDecoder.createDecoderH265(videoW, videoH);
					// Message 10 follows an H.265 decoder; message 2 is sent only for the focus
					// view.
					if (handler != null)
						handler.sendEmptyMessage(10);
				} else
					mDecoder.createDecoder(videoW, videoH);
				if (handler != null && bIsFocusView)
					handler.sendEmptyMessage(2);
			}
			mDecoder.doDecode(Arrays.copyOfRange(buf, off, off + len), len);
			// While recording, the frame also goes through the software path, so refreshImage
			// still gets bitmaps for the recorder.
			if (!bRecording)
				return;
		}

		if (decoderKey == null) {
			// View index plus the identity hash keeps channels of different instances apart.
			decoderKey = "live_" + mViewIdx + "_" + System.identityHashCode(this);
			// The codec argument is fixed by bH265 as it stands when the key is first made.
			FfmpegIF.DecodeInitWithStringChannel(decoderKey, 640, 360, bH265 ? 174 : 28);
		}
		// YUV at 1.5 bytes per pixel: 1280x720 needs 1382400 bytes; with no size, 1920x1088 gives
		// 3133440.
		int size = (videoW > 0 ? videoW * videoH : 1920 * 1088) * 3 / 2;
		if (yuvBuf == null || yuvBuf.length < size)
			yuvBuf = new byte[size];
		int[] info = new int[4];
		// Copies only when the frame starts past index 0, because the whole array is passed from
		// its start.
		byte[] in = off == 0 ? buf : Arrays.copyOfRange(buf, off, off + len);
		if (FfmpegIF.DecodingNewYUVWithStringChannel(decoderKey, yuvBuf, yuvBuf.length, in, len, info) > 0
				&& info[0] > 0 && info[1] > 0) {
			videoW = info[0];
			videoH = info[1];
			showBitmap(Monitor.convertBitmap(yuvBuf, info[0], info[1]));
		}
	}

	/**
	 * Decides from the first start code within the first 64 bytes: a NAL byte of 0x40 gives H.265
	 * type 32 and H.264 type 0, so true; an H.264 SPS byte of 0x67 gives H.265 type 51, so false.
	 */
	private static boolean isH265Stream(byte[] buf, int off, int len) {
		for (int i = off; i + 4 < off + len && i < off + 64; i++) {
			if (buf[i] == 0 && buf[i + 1] == 0 && buf[i + 2] == 1) {
				int h265Type = (buf[i + 3] >> 1) & 0x3F;
				int h264Type = buf[i + 3] & 0x1F;
				// an H.265 VPS (32) has no H.264 counterpart with forbidden bit clear and type 0
				return h265Type == 32 && h264Type == 0;
			}
		}
		return false;
	}

	/**
	 * A null result from spsSize leaves the size unknown, so the next frame tries again.
	 */
	private void parseSPS(byte[] buf, int off, int len) {
		int[] size = PlayBackStreamThread.spsSize(buf, off, len);
		if (size != null) {
			videoW = size[0];
			videoH = size[1];
		}
	}

	/** Single view with hardware decoding shows the SurfaceView only: a JPEG frame is drawn on it. */
	private void drawOnSurface(Bitmap bm) {
		if (surfaceView == null)
			surfaceView = m_MainActivity.initSingleHWMediaDecoder(mViewIdx);
		if (surfaceView == null || !m_running)
			return;
		Canvas c = surfaceView.getHolder().lockCanvas();
		if (c != null) {
			c.drawBitmap(bm, null, new Rect(0, 0, c.getWidth(), c.getHeight()), null);
			surfaceView.getHolder().unlockCanvasAndPost(c);
		}
	}

	/**
	 * Drops frames once stopped, so the activity gets no late picture.
	 */
	private void showBitmap(Bitmap bm) {
		if (bm != null && m_MainActivity != null && m_running)
			m_MainActivity.refreshImage(mViewIdx, bm);
	}

	/**
	 * Both decoders can exist at once while recording in hardware mode, so each is released on its
	 * own.
	 */
	private void releaseDecoders() {
		if (mDecoder != null) {
			mDecoder.release();
			mDecoder = null;
		}
		if (decoderKey != null) {
			FfmpegIF.DecodeReleaseWithStringChannel(decoderKey);
			decoderKey = null;
		}
	}

	/**
	 * TextView changes are posted to the UI thread; resId 0 clears the text.
	 */
	private void setStatus(final int resId) {
		if (m_MainActivity == null || mMode != MODE_VIDEO)
			return;
		final TextView tv = m_MainActivity.getStatusText(mViewIdx);
		if (tv == null)
			return;
		m_MainActivity.runOnUiThread(new Runnable() {
			public void run() {
				tv.setText(resId == 0 ? "" : m_MainActivity.getResources().getString(resId));
			}
		});
	}

	////////////////////////////////////////////////////////////////////////////////
	// audio (G.711 at 8 kHz mono: A-law from XM as GetDXDVRPlayBackThread, mu-law otherwise)

	private void onAudioFrame(byte[] data, int len, boolean aLaw) {
		if (mMode != MODE_AUDIO || !m_running)
			return;
		try {
			if (audioTrack == null) {
				int size = AudioTrack.getMinBufferSize(8000, 4, 2);
				audioTrack = new AudioTrack(3, 8000, 4, 2, size * 5, 1);
				audioTrack.play();
			}
			short[] pcm = new short[len];
			if (aLaw) {
				for (int i = 0; i < len; i++)
					pcm[i] = G711.aLawDecode[data[i] & 0xFF];
			} else {
				new G711UCodec().decode(pcm, data, len, 0);
			}
			audioTrack.write(pcm, 0, len);
		} catch (Exception e) {
			Log.i("GetVideoThread", "audio: " + e.getMessage());
		}
	}

	/**
	 * Errors are logged and the reference is cleared either way, so a later frame builds a new
	 * track.
	 */
	public void stopAudio() {
		try {
			if (audioTrack != null) {
				audioTrack.flush();
				audioTrack.stop();
				audioTrack.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		audioTrack = null;
	}

	////////////////////////////////////////////////////////////////////////////////
	// recording (frames are pushed by VacronViewerLive.refreshImage through getRecorder())

	public boolean isRecording() {
		return bRecording;
	}

	public FFmpegFrameRecorder getRecorder() {
		return recorder;
	}

	/**
	 * With mCH 2 the name is <name>_<yyyy-MM-dd_HH-mm-ss>_ch3.mp4. An unknown size gives 640x480,
	 * and any size wider than 640 or taller than 480 is forced to 640x480, so 1920x1080 is stored
	 * at 640x480, at 6 frames a second.
	 */
	public boolean startRecordingToFile() {
		try {
			File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/garmenix/videos");
			if (!dir.exists())
				dir.mkdirs();
			String name = String.format("%s_%s_ch%d.mp4", settingsInfo.getName(),
					new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date()), mCH + 1);
			int w = videoW > 0 ? videoW : 640;
			int h = videoH > 0 ? videoH : 480;
			if (w > 640 || h > 480) {
				w = 640;
				h = 480;
			}
			FFmpegFrameRecorder r = new FFmpegFrameRecorder(new File(dir, name), w, h);
			r.setVideoCodec(13);
			r.setFormat("mp4");
			r.setPixelFormat(0);
			r.setFrameRate(6);
			r.start();
			// The recorder is stored before the flag is raised, so code that sees bRecording finds
			// a recorder.
			recorder = r;
			bRecording = true;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			recorder = null;
			return false;
		}
	}

	public void stopRecordingToFile() {
		// The flag drops first so no new frames are pushed; the recorder is stopped and released
		// on a separate thread a second later.
		bRecording = false;
		final FFmpegFrameRecorder r = recorder;
		new Thread(new Runnable() {
			public void run() {
				try {
					// lets a frame already being recorded finish first
					Thread.sleep(1000);
					if (r != null) {
						r.stop();
						r.release();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	////////////////////////////////////////////////////////////////////////////////
	// DVR48 login / live request (DeviceList and DeviceInfo probe with it: any reply = DVR48)

	/** 500 bytes: LE words version 1, VMS_LIVE, transaction no, 0, 0x70 (as PTZControlThread), then
	 * the channel bit mask at 20, account[32] at 24, password[32] at 56. */
	public static byte[] InitRequest(int channel, String account, String password) {
		ByteBuffer b = ByteBuffer.allocate(500).order(ByteOrder.LITTLE_ENDIAN);
		b.putInt(ProtocolVersion);
		b.putInt(VMS_LIVE);
		b.putInt(TransactionNo++);
		b.putInt(0);
		b.putInt(0x70);
		b.putInt(1 << channel);
		byte[] acc = account == null ? new byte[0] : account.getBytes();
		byte[] pwd = password == null ? new byte[0] : password.getBytes();
		// Names longer than 32 bytes are cut; shorter ones leave zero fill, since allocate gives a
		// zeroed buffer.
		b.put(acc, 0, Math.min(acc.length, 32));
		// The position is set because the account may have filled fewer than 32 bytes.
		b.position(56);
		b.put(pwd, 0, Math.min(pwd.length, 32));
		return b.array();
	}

	////////////////////////////////////////////////////////////////////////////////
	// fleet server lists and GPS

	private void runDeviceList() {
		String ip = settingsInfo.getIP();
		String port = settingsInfo.getPort();
		String acc = settingsInfo.getUserAccount();
		String pwd = settingsInfo.getUserPassword();
		VEHICLE_Srv srv = new VEHICLE_Srv(ip, port, acc, pwd, settingsInfo.getDeviceID());
		if (mType == 11) {
			// value: [0] name, [1] device id (streamed as the vehicle id), [2] channel count, [3] channel index
			srv.InitRequest_VDVR_getWinNVRInfoItemEx();
			List<Map<String, String[]>> list = new ArrayList<Map<String, String[]>>();
			if (srv.getvDvrList() != null) {
				for (Map<String, String> m : srv.getvDvrList()) {
					Map<String, String[]> item = new HashMap<String, String[]>();
					item.put(m.get("DEVICENAME"), new String[] { m.get("DEVICENAME"), m.get("DEVICEID"), m.get("CH_COUNT"), m.get("REC_INDEX") });
					list.add(item);
				}
			}
			winNVRDeviceList.addAll(list);
		} else {
			srv.runVDVR_GetDeviceList(true);
			List<String> names = new ArrayList<String>();
			if (srv.getvDvrList() != null) {
				// filled in place: DeviceList keeps the list it read while it waited for the end flag
				deviceList.addAll(srv.getvDvrList());
				for (Map<String, String> m : deviceList)
					names.addAll(m.keySet());
			}
			cloudList.addAll(names);
		}
		// Raised only after the lists are filled, so a caller seeing true reads complete data.
		bGetDeviceListEnd = true;
	}

	/** One query of the online devices (APP_Client_QueryOnlineDeviceInfo, as VEHICLE_Srv and
	 * fuho_p2p_fleetSrv send it); entries of 280 bytes or more carry the GPS fields that their
	 * mFlag branch reads: Remote1IP[40], Remote2Port[12], an RMC sentence[128]. */
	private void pollGPS() {
		Socket s = null;
		try {
			s = new Socket();
			s.connect(new InetSocketAddress(settingsInfo.getIP(), Integer.valueOf(settingsInfo.getPort()).intValue()), 5000);
			// The 15-second read timeout ends a stalled poll with an exception instead of blocking
			// the loop.
			s.setSoTimeout(15000);
			clientSocket = s;
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			String time = String.valueOf(System.currentTimeMillis() / 1000);
			// A ten-digit seconds value such as 1234567890 keeps its last eight digits, 34567890.
			if (time.length() > 8)
				time = time.substring(time.length() - 8);
			out.write(InitRequest_QueryOnlineDevice(settingsInfo.getUserAccount(), settingsInfo.getUserPassword(), settingsInfo.getUserAccount() + "-" + time));
			out.flush();

			byte[] tag = new byte[8];
			// Slides a byte window until it reads 3GAPV103, 104 or 105; only a match or end of
			// stream ends the scan.
			while (true) {
				System.arraycopy(tag, 1, tag, 0, 7);
				tag[7] = in.readByte();
				if (new String(tag, "ISO-8859-1").matches("3GAPV10[345]"))
					break;
			}
			byte[] int4 = new byte[4];
			in.readFully(int4);
			in.readFully(int4);
			// The second word after the tag must be 0x8001, or the poll ends and the previous maps
			// stay.
			if (Util.toInt2(int4) != 0x8001)
				return;
			in.readFully(int4);
			in.skipBytes(100);
			in.readFully(int4);
			int count = Util.toInt2(int4);
			Map<String, String[]> gps = new HashMap<String, String[]>();
			// one map of every device id -> name: the map screens look a single device up in the first map
			Map<String, String> names = new HashMap<String, String>();
			List<Map<String, String>> ids = new ArrayList<Map<String, String>>();
			ids.add(names);
			for (int i = 0; i < count; i++) {
				in.readFully(int4);
				// The size counts its own four bytes: 4 + 64 + 32 = 100 for a plain entry, and 100
				// + 52 + 128 = 280 for one with GPS.
				int size = Util.toInt2(int4);
				String deviceId = readText(in, 64);
				String vehicleId = readText(in, 32);
				int rest = size - 100;
				if (size >= 280) {
					in.skipBytes(52);
					String[] f = readText(in, 128).split(",");
					rest = size - 280;
					// Split fields 3 to 6 are the RMC latitude, N/S, longitude and E/W, and f[8]
					// is its course; entries with fewer than nine fields get no GPS.
					if (f.length >= 9)
						gps.put(deviceId, new String[] { toDegrees(f[3], 2, f[4].equals("S")), toDegrees(f[5], 3, f[6].equals("W")), f[8] });
				}
				// Skips whatever the entry holds past the fields read, so the next entry starts in
				// place.
				in.skipBytes(Math.max(rest, 0));
				names.put(deviceId, vehicleId);
			}
			// Both maps are replaced only after every entry is read, so a failed poll keeps the
			// last good data.
			gpsMap = gps;
			deviceList = ids;
		} catch (Exception e) {
			Log.d("GetVideoThread", "GPS: " + e.getMessage());
		} finally {
			try {
				if (s != null)
					s.close();
			} catch (Exception e) {
			}
		}
	}

	/** ddmm.mmmm / dddmm.mmmm to signed decimal degrees. */
	private static String toDegrees(String v, int degDigits, boolean negative) {
		// "2503.1234" with two degree digits has its dot at index 4 and gives 25 + 3.1234/60 =
		// 25.05206; "12130.5" with three gives 121.50833. Any other layout, even "", is returned
		// as it is.
		if (v.indexOf(".") != degDigits + 2)
			return v;
		double d = Double.parseDouble(v.substring(0, degDigits)) + Double.parseDouble(v.substring(degDigits)) / 60;
		return String.valueOf(negative ? -d : d);
	}

	/**
	 * Reads a fixed-size field and keeps the bytes before the first NUL.
	 */
	private static String readText(DataInputStream in, int size) throws Exception {
		byte[] b = new byte[size];
		in.readFully(b);
		int n = 0;
		while (n < size && b[n] != 0)
			n++;
		return new String(b, 0, n, "UTF-8");
	}

	/**
	 * Eight tag bytes, three four-byte words from Util.toByteArray2, then user, password and check
	 * string at 20, 52 and 84, each cut to 32 bytes; the rest of the 500 bytes stays zero.
	 */
	private static byte[] InitRequest_QueryOnlineDevice(String user, String password, String checkNum) {
		byte[] req = new byte[500];
		System.arraycopy("3GAPV105".getBytes(), 0, req, 0, 8);
		System.arraycopy(Util.toByteArray2(1), 0, req, 8, 4);
		System.arraycopy(Util.toByteArray2(0x82), 0, req, 12, 4);
		System.arraycopy(Util.toByteArray2(284), 0, req, 16, 4);
		System.arraycopy(user.getBytes(), 0, req, 20, Math.min(user.getBytes().length, 32));
		System.arraycopy(password.getBytes(), 0, req, 52, Math.min(password.getBytes().length, 32));
		System.arraycopy(checkNum.getBytes(), 0, req, 84, Math.min(checkNum.getBytes().length, 32));
		return req;
	}
}
