package com.garmenix.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import com.garmenix.SettingsInfo;
import com.garmenix.VacronViewerActivity;
import com.garmenix.webConnect;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Shared helpers: byte/hex conversion, the TUTK session and run-channel tables, the XM (DX-DVR)
 * request builders, the alarm store, small files, dates and system checks.
 */
public class Util {

	/** The cloud server every upload and registration goes to. */
	private static final String CLOUD_API_URL = "http://cloud.example/cloudWeb/cloudAPIsAction.do";

	/** TUTK threads run only while a screen that uses them is in front. */
	public static volatile boolean bLiveIsRunningForTUTK = false;

	/** Released by VacronViewerActivity.onStop after a push launch. */
	public static KeyguardManager.KeyguardLock keyguardLock = null;

	public Util() {
	}

	// ------------------------------------------------------------------ bytes and hex

	/** int to 4 bytes, low byte first (little-endian). */
	public static byte[] toByteArray2(int a) {
		// Index 3 is written first with the top byte, so targets[0] ends up as the low byte. For
		// example, 0x0A0B0C0D gives 0D 0C 0B 0A.
		byte[] targets = new byte[4];
		for (int i = 3; i >= 0; i--) {
			targets[i] = Integer.valueOf(a >>> 24).byteValue();
			a = a << 8;
		}
		return targets;
	}

	/** b[0..3] as a little-endian int; further bytes are ignored. */
	public static int toInt2(byte[] b) {
		// Walks down from b[3] so that b[3] lands in the top byte. Fewer than 4 bytes throws
		// ArrayIndexOutOfBoundsException.
		int iOutcome = 0;
		for (int i = 3; i >= 0; i--) {
			iOutcome <<= 8;
			iOutcome |= b[i] & 0xFF;
		}
		return iOutcome;
	}

	/**
	 * Same result as toInt2.
	 */
	public static int byteArrayToInt_little_endian(byte[] b) {
		return (b[3] & 0xFF) << 24 | (b[2] & 0xFF) << 16 | (b[1] & 0xFF) << 8 | (b[0] & 0xFF);
	}

	public static int byteArrayToInt_big_endian(byte[] b) {
		// Needs at least 4 bytes. For example, 00 00 01 00 gives 256.
		return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
	}

	public static byte[] intToFourByteLittleEndian(int a) {
		return toByteArray2(a);
	}

	public static int unsignedToBytes(byte b) {
		return b & 0xFF;
	}

	/** Lowercase, two digits a byte; null for a null or empty array. */
	public static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		for (int i = 0; i < src.length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			// Values below 0x10 get a leading 0, so 0x0A becomes "0a".
			if (hv.length() < 2) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/** One byte as two lowercase hex digits. */
	public static String bytesToHexString(byte src) {
		return bytesToHexString(new byte[] { src });
	}

	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		// Uppercased because charToByte looks up only 0-9 and A-F.
		hexString = hexString.toUpperCase();
		// An odd trailing digit is dropped, so "ABC" gives the single byte AB.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	private static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/** Parses hex and reverses the byte order ("0000000A" gives 0A 00 00 00). */
	public static byte[] hexToBytes2(String hexStr) {
		char[] hex = hexStr.toCharArray();
		int length = hex.length / 2;
		byte[] raw = new byte[length];
		for (int i = 0; i < length; i++) {
			int high = Character.digit(hex[i * 2], 16);
			int low = Character.digit(hex[i * 2 + 1], 16);
			// Character.digit also accepts lowercase, so no uppercasing is needed here.
			raw[length - i - 1] = (byte) ((high << 4) | low);
		}
		return raw;
	}

	/** Uppercase hex. */
	public static String byteArrayToHexString(byte[] b) {
		char hexDigit[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		// A null array throws; an empty one gives "".
		char[] out = new char[b.length * 2];
		for (int i = 0; i < b.length; i++) {
			int c = b[i] & 0xFF;
			out[i * 2] = hexDigit[c >>> 4];
			out[i * 2 + 1] = hexDigit[c & 0x0F];
		}
		return new String(out);
	}

	/** Lowercase hex (used for the SHA-256 password digest). */
	public static String byte2hex(byte[] b) {
		return bytesToHexString(b);
	}

	// ------------------------------------------------------------------ stream reading

	/**
	 * Reads what arrives until buf is full or timeoutMs has passed; returns the byte count, or -1
	 * when the stream failed before any byte came.
	 */
	public static int readInputDataWithTimeout(InputStream is, byte[] buf, int timeoutMs) {
		int total = 0;
		// The timeout is an overall deadline. available() keeps read from blocking, so the loop
		// can keep checking the clock.
		long end = System.currentTimeMillis() + timeoutMs;
		try {
			while (total < buf.length && System.currentTimeMillis() < end) {
				int n = is.available();
				if (n > 0) {
					// Reads only what is already buffered, and never past the end of buf.
					int r = is.read(buf, total, Math.min(n, buf.length - total));
					if (r < 0)
						break;
					total += r;
				} else {
					// Polls every 10 ms while nothing is buffered.
					Thread.sleep(10);
				}
			}
		} catch (Exception e) {
			Log.e("TAG", "readInputDataWithTimeout:" + e.toString());
			// A failure after some bytes have arrived still returns the partial count.
			if (total == 0)
				return -1;
		}
		return total;
	}

	/** Reads exactly len bytes into buf at off; returns len, or -1 when the stream ends first. */
	public static int readFully(InputStream is, byte[] buf, int off, int len) throws IOException {
		int total = 0;
		while (total < len) {
			// read may return fewer bytes than asked for, hence the loop. len 0 returns 0 at once.
			int n = is.read(buf, off + total, len - total);
			if (n < 0)
				return -1;
			total += n;
		}
		return total;
	}

	/** Fills buf (a fixed-size playback record) or stops at the timeout; returns the byte count. */
	public static int readInputDataWithTimeoutPlayBack(InputStream is, byte[] buf, int timeoutMs) {
		return readInputDataWithTimeout(is, buf, timeoutMs);
	}

	// ------------------------------------------------------------------ TUTK tables

	private static final Object TUTK_LOCK = new Object();
	/**
	 * TUTK_LOCK guards this flag, the session table, the run-channel slots and p2pDynamic.
	 */
	private static boolean bTUTKInitialize = false;
	/** uid -> {sid, users}; 99901 marks a connect in progress. */
	private static final HashMap<String, int[]> alTUTK_Connect_Data = new HashMap<String, int[]>();
	/**
	 * This is also the channel count given to avInitialize. A threadId must stay within 0..63, or
	 * the slot lookups throw.
	 */
	private static final int TUTK_RUN_CHANNEL_MAX = 64;
	private static final String[] TUTK_Run_Channel = new String[TUTK_RUN_CHANNEL_MAX];
	private static final int[] TUTK_Run_ChannelAvIndex = new int[TUTK_RUN_CHANNEL_MAX];
	/** mac -> {mac, uid, threadId, fw version}. */
	private static final HashMap<String, String[]> p2pDynamic = new HashMap<String, String[]>();

	static {
		for (int i = 0; i < TUTK_RUN_CHANNEL_MAX; i++) {
			TUTK_Run_Channel[i] = "N";
			TUTK_Run_ChannelAvIndex[i] = -1;
		}
	}

	public static boolean getTUTK_Initialize() {
		synchronized (TUTK_LOCK) {
			return bTUTKInitialize;
		}
	}

	public static void TUTK_Initialize() {
		synchronized (TUTK_LOCK) {
			// A second call while initialised does nothing.
			if (bTUTKInitialize)
				return;
			int ret = IOTCAPIs.IOTC_Initialize2(0);
			Log.i("TAG", "IOTC_Initialize2() ret = " + ret);
			// On IOTC failure the flag stays false, so a later call tries again.
			if (ret != IOTCAPIs.IOTC_ER_NoERROR)
				return;
			ret = AVAPIs.avInitialize(TUTK_RUN_CHANNEL_MAX);
			Log.i("TAG", "avInitialize() ret = " + ret);
			if (ret < 0) {
				// AV init failed, so IOTC is undone and a retry starts from scratch.
				IOTCAPIs.IOTC_DeInitialize();
				return;
			}
			bTUTKInitialize = true;
		}
	}

	public static void TUTK_DeInitialize() {
		synchronized (TUTK_LOCK) {
			if (!bTUTKInitialize)
				return;
			// Torn down in the reverse order of initialisation.
			AVAPIs.avDeInitialize();
			IOTCAPIs.IOTC_DeInitialize();
			bTUTKInitialize = false;
		}
	}

	/** 99900: no entry; 99901: another thread is connecting; otherwise the live SID. */
	public static int get_alTUTK_Connect_Data_SID(String uid) {
		synchronized (TUTK_LOCK) {
			int[] data = alTUTK_Connect_Data.get(uid);
			if (data == null)
				return 99900;
			// Holds 99901 only if a caller stored it with Add_alTUTK_Connect_Data.
			return data[0];
		}
	}

	public static void Add_alTUTK_Connect_Data(String uid, int sid) {
		synchronized (TUTK_LOCK) {
			int[] data = alTUTK_Connect_Data.get(uid);
			// A new entry starts with zero users; an existing entry keeps its count and takes the
			// new sid.
			if (data == null)
				alTUTK_Connect_Data.put(uid, new int[] { sid, 0 });
			else
				data[0] = sid;
		}
	}

	/** Counts the threads using the SID (inUse true adds one, false drops one). */
	public static void update_alTUTK_Connect_Data(String uid, int sid, boolean inUse) {
		synchronized (TUTK_LOCK) {
			int[] data = alTUTK_Connect_Data.get(uid);
			// Ignored when the uid is unknown or its sid has been replaced, so a thread holding an
			// old SID cannot change the new session's count.
			if (data == null || data[0] != sid)
				return;
			// The count never drops below 0.
			if (inUse)
				data[1]++;
			else if (data[1] > 0)
				data[1]--;
		}
	}

	public static void clear_alTUTK_Connect_Data(String uid) {
		synchronized (TUTK_LOCK) {
			alTUTK_Connect_Data.remove(uid);
		}
	}

	public static void clearALL_alTUTK_Connect_Data() {
		synchronized (TUTK_LOCK) {
			alTUTK_Connect_Data.clear();
		}
	}

	public static void initTUTK_Run_Channel() {
		synchronized (TUTK_LOCK) {
			for (int i = 0; i < TUTK_RUN_CHANNEL_MAX; i++) {
				TUTK_Run_Channel[i] = "N";
				TUTK_Run_ChannelAvIndex[i] = -1;
			}
		}
	}

	/** "Y" while the thread's slot holds a started AV channel, else "N". */
	public static String getTUTK_Run_Channel(int threadId) {
		synchronized (TUTK_LOCK) {
			// A threadId outside 0..63 throws ArrayIndexOutOfBoundsException.
			return TUTK_Run_Channel[threadId];
		}
	}

	public static int getTUTK_Run_ChannelAvIndex(int threadId) {
		synchronized (TUTK_LOCK) {
			return TUTK_Run_ChannelAvIndex[threadId];
		}
	}

	public static void lockTUTK_Run_Channel(int threadId, int avIndex) {
		synchronized (TUTK_LOCK) {
			TUTK_Run_Channel[threadId] = "Y";
			TUTK_Run_ChannelAvIndex[threadId] = avIndex;
		}
	}

	public static void releaseTUTK_Run_Channel(int threadId) {
		clearTUTK_Run_Channel(threadId);
	}

	public static void clearTUTK_Run_Channel(int threadId) {
		synchronized (TUTK_LOCK) {
			TUTK_Run_Channel[threadId] = "N";
			TUTK_Run_ChannelAvIndex[threadId] = -1;
		}
	}

	/** {mac, uid ("" while a thread resolves it), threadId, fw version}, or null if unknown. */
	public static String[] get_p2pDynamic_UID(String mac) {
		synchronized (TUTK_LOCK) {
			String[] data = p2pDynamic.get(mac);
			// Returns a copy, so callers cannot change the stored entry.
			return data == null ? null : data.clone();
		}
	}

	public static void Add_p2pDynamic(String mac, String uid, String threadId, String fwVersion) {
		synchronized (TUTK_LOCK) {
			// Replaces any entry for the same mac.
			p2pDynamic.put(mac, new String[] { mac, uid, threadId, fwVersion });
		}
	}

	public static void clear_p2pDynamic_UID() {
		synchronized (TUTK_LOCK) {
			p2pDynamic.clear();
		}
	}

	/** The cloud's "uid" field is the UID in Base64. */
	public static String UIDDecpty(String data) {
		try {
			// trim drops trailing NULs and spaces. Input that is not Base64 gives "".
			return new String(Base64.decode(data, Base64.DEFAULT), "UTF-8").trim();
		} catch (Exception e) {
			return "";
		}
	}

	// ------------------------------------------------------------------ XM (DX-DVR) requests

	private static final int XM_LOGIN_REQ = 1000;
	private static final int XM_KEEPALIVE_REQ = 1006;
	private static final int XM_PTZ_REQ = 1400;
	private static final int XM_MONITOR_REQ = 1410;
	private static final int XM_MONITOR_CLAIM = 1413;
	private static final int XM_PLAY_REQ = 1420;
	private static final int XM_PLAY_CLAIM = 1424;
	private static final int XM_FILESEARCH_REQ = 1440;

	/**
	 * 20-byte header (FF 00, session LE at 4-7, sequence 0 at 8-11, message id LE at 14-15, body
	 * length LE at 16-19) followed by the JSON body, "\n" and a NUL.
	 */
	private static byte[] xmPacket(String sessionId, int msgId, JSONObject body) {
		byte[] json;
		try {
			// The body length includes the "\n" and the NUL.
			json = (body.toString() + "\n\0").getBytes("UTF-8");
		} catch (Exception e) {
			// Falls back to the platform charset only if UTF-8 is refused.
			json = (body.toString() + "\n\0").getBytes();
		}
		byte[] packet = new byte[20 + json.length];
		// Bytes 2-3 and 12-13 stay 0.
		packet[0] = (byte) 0xFF;
		packet[1] = 0x00;
		System.arraycopy(toByteArray2(xmSessionToInt(sessionId)), 0, packet, 4, 4);
		System.arraycopy(toByteArray2(0), 0, packet, 8, 4);
		// Only the two low bytes of the id are copied. For example, 1440 (0x05A0) becomes A0 05 at
		// 14-15.
		System.arraycopy(toByteArray2(msgId), 0, packet, 14, 2);
		// For example, a 100-byte body gives 64 00 00 00 at 16-19.
		System.arraycopy(toByteArray2(json.length), 0, packet, 16, 4);
		System.arraycopy(json, 0, packet, 20, json.length);
		return packet;
	}

	/** "0x0000000A" -> 10; empty (before login) -> 0. */
	private static int xmSessionToInt(String sessionId) {
		if (sessionId == null || sessionId.equals(""))
			return 0;
		String hex = sessionId.startsWith("0x") || sessionId.startsWith("0X") ? sessionId.substring(2) : sessionId;
		// Parsed as a long so that 0x80000000 and above do not overflow; the cast keeps the low 32
		// bits.
		return (int) Long.parseLong(hex, 16);
	}

	/** The XM login password digest: MD5, then each byte pair summed mod 62 into [0-9A-Za-z]. */
	private static String xmPasswordHash(String password) {
		String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		StringBuilder sb = new StringBuilder();
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			// Eight byte pairs from the 16-byte MD5 give an 8-character digest.
			for (int i = 0; i < 8; i++) {
				// Worked: bytes 0x10 and 0x20 sum to 48, and 48 % 62 = 48, which gives 'm'.
				int n = ((md5[2 * i] & 0xFF) + (md5[2 * i + 1] & 0xFF)) % 62;
				sb.append(chars.charAt(n));
			}
		} catch (Exception e) {
			Log.e("TAG", "xmPasswordHash:" + e.toString());
		}
		return sb.toString();
	}

	/**
	 * Arguments alternate key and value. An odd count or a non-String key throws
	 * IllegalArgumentException.
	 */
	private static JSONObject json(Object... keyValues) {
		JSONObject obj = new JSONObject();
		try {
			for (int i = 0; i < keyValues.length; i += 2)
				obj.put((String) keyValues[i], keyValues[i + 1]);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
		return obj;
	}

	public static byte[] InitRequestXM_Login(String user, String password) {
		// The session is "" (sent as 0) because no session exists before login.
		return xmPacket("", XM_LOGIN_REQ, json(
				"EncryptType", "MD5",
				"LoginType", "DVRIP-Web",
				"PassWord", xmPasswordHash(password),
				"UserName", user));
	}

	public static byte[] InitRequestXM_KeepAlive(String sessionId) {
		return xmPacket(sessionId, XM_KEEPALIVE_REQ, json(
				"Name", "KeepAlive",
				"SessionID", sessionId));
	}

	/** begin/end "yyyy-MM-dd HH:mm:ss", channel 0-based, recType the XM event letters ("AMRH", "H", ...). */
	public static byte[] InitRequestXM_GetPlayBackDoc(String sessionId, String begin, String end, String channel, String recType) {
		// channel must be a decimal string; anything else throws NumberFormatException.
		return xmPacket(sessionId, XM_FILESEARCH_REQ, json(
				"Name", "OPFileQuery",
				"OPFileQuery", json(
						"BeginTime", begin,
						"EndTime", end,
						"Channel", Integer.parseInt(channel),
						"DriverTypeMask", "0x0000FFFF",
						"Event", recType,
						"Type", "h264"),
				"SessionID", sessionId));
	}

	private static byte[] xmPlayBack(int msgId, String sessionId, String fileName, String begin, String end, String action) {
		return xmPacket(sessionId, msgId, json(
				"Name", "OPPlayBack",
				"OPPlayBack", json(
						"Action", action,
						"StartTime", begin,
						"EndTime", end,
						"Parameter", json(
								"FileName", fileName,
								"PlayMode", "ByName",
								"TransMode", "TCP",
								"Value", 0)),
				"SessionID", sessionId));
	}

	/** Sent on the stream socket to bind it to the playback of fileName. */
	public static byte[] InitRequestXM_PlayBackClaim(String sessionId, String fileName, String begin, String end) {
		return xmPlayBack(XM_PLAY_CLAIM, sessionId, fileName, begin, end, "Claim");
	}

	public static byte[] InitRequestXM_PlayBackStart(String sessionId, String fileName, String begin, String end, String action) {
		return xmPlayBack(XM_PLAY_REQ, sessionId, fileName, begin, end, action);
	}

	/** channel 0-based, streamType "Main"/"Extra1"; action "Claim" (on the stream socket) or "Start". */
	public static byte[] InitRequestXM_Monitor(String sessionId, int channel, String streamType, String action) {
		// Claim and Start send the same body under different message ids (1413 and 1410).
		return xmPacket(sessionId, action.equals("Claim") ? XM_MONITOR_CLAIM : XM_MONITOR_REQ, json(
				"Name", "OPMonitor",
				"OPMonitor", json(
						"Action", action,
						"Parameter", json(
								"Channel", channel,
								"CombinMode", "NONE",
								"StreamType", streamType,
								"TransMode", "TCP")),
				"SessionID", sessionId));
	}

	/** Preset -1 is the stop request for the same command. */
	public static byte[] InitRequestXM_PTZ(String sessionId, String command, int channel, long number, long preset, long step, long tour) {
		return xmPacket(sessionId, XM_PTZ_REQ, json(
				"Name", "OPPTZControl",
				"OPPTZControl", json(
						"Command", command,
						"Parameter", json(
								"AUX", json("Number", number, "Status", "On"),
								"Channel", channel,
								"MenuOpts", "Enter",
								"Pattern", "Start",
								"Preset", preset,
								"Step", step,
								"Tour", tour)),
				"SessionID", sessionId));
	}

	// ------------------------------------------------------------------ NVR-TI two-way audio

	/** Switches the NVR's audio-out (talk) on (1) or off (0) through its vb.cgi on the device's default HTTP port, as the PTZ form does. */
	public static boolean setIsOpenNKTalk(int on1off0, String ip, String account, String password) {
		// Success means only that doPost returned a non-null response.
		String response = new webConnect().doPost("http://" + ip + "/vb.cgi", "talk=" + on1off0, account, password, "UTF-8");
		return response != null;
	}

	/** Raw HTTP request that opens the talk stream of channel ch on ip:port (Basic auth "acc:pwd" in Base64). */
	public static byte[] TalkRequest_NVRTI(int ch, String ip, String authorization) {
		// Declares 16-bit linear PCM, 8000 Hz, mono. The frames that follow are built by
		// ToTalkRequest_NVRTI.
		String request = "POST /vb.cgi?channel=" + ch + "&talkstream=1 HTTP/1.1\r\n"
				+ "Content-Type: audio/L16;rate=8000;channels=1\r\n"
				+ "User-Agent: VacronViewer for Android\r\n"
				+ "Authorization: Basic " + authorization + "\r\n"
				+ "Host: " + ip + "\r\n"
				+ "Connection: Keep-Alive\r\n\r\n";
		return request.getBytes();
	}

	/** One talk frame: the PCM length (4 bytes, little-endian) followed by the PCM bytes. */
	public static byte[] ToTalkRequest_NVRTI(byte[] pcm) {
		byte[] frame = new byte[4 + pcm.length];
		// For example, 320 PCM bytes give the prefix 40 01 00 00.
		System.arraycopy(toByteArray2(pcm.length), 0, frame, 0, 4);
		System.arraycopy(pcm, 0, frame, 4, pcm.length);
		return frame;
	}

	// ------------------------------------------------------------------ time and strings

	private static int tzMinutes(String tz) {
		// A missing offset means 0 minutes. A non-integer throws, and the callers catch it.
		if (tz == null || tz.trim().equals(""))
			return 0;
		return Integer.parseInt(tz.trim());
	}

	/**
	 * Camera-local "yyyy-MM-dd HH:mm:ss" (any separator at 10) minus the camera's minute offset,
	 * as UTC "yyyy-MM-dd+HH:mm:ss" (the form START_UTC takes).
	 */
	public static String dateMinUTCDate(String localDate, String tz) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			// Only characters 0-9 and 11-18 are read, so the separator at 10 and any suffix such
			// as "Z" are ignored.
			cal.setTime(sdf.parse(localDate.substring(0, 10) + " " + localDate.substring(11, 19)));
			// Worked: "2019-03-01 08:00:00" with tz "480" gives "2019-03-01+00:00:00".
			cal.add(Calendar.MINUTE, -tzMinutes(tz));
			String s = sdf.format(cal.getTime());
			return s.substring(0, 10) + "+" + s.substring(11, 19);
		} catch (Exception e) {
			Log.e("TAG", "dateMinUTCDate:" + e.toString());
			// Input that cannot be parsed comes back unchanged.
			return localDate;
		}
	}

	/** UTC "yyyy-MM-ddTHH:mm:ssZ" plus the camera's minute offset, as local "yyyy-MM-dd HH:mm:ss". */
	public static String dateAddDate(String utcDate, String tz) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
			Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			cal.setTime(sdf.parse(utcDate.substring(0, 10) + " " + utcDate.substring(11, 19)));
			// Worked: "2019-03-01T00:00:00Z" with tz "480" gives "2019-03-01 08:00:00".
			cal.add(Calendar.MINUTE, tzMinutes(tz));
			return sdf.format(cal.getTime());
		} catch (Exception e) {
			Log.e("TAG", "dateAddDate:" + e.toString());
			return utcDate;
		}
	}

	/** Drops spaces, tabs and line breaks. */
	public static String replaceBlank(String str) {
		if (str == null)
			return "";
		// \s already covers tabs and line breaks, so every whitespace character is removed.
		return Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("");
	}

	/** "Y" when appVersion is the same as or newer than serverVersion, "N" when the server's is newer. */
	public static String versionCompare(String appVersion, String serverVersion) {
		String[] app = appVersion.trim().split("\\.");
		String[] srv = serverVersion.trim().split("\\.");
		// Missing parts count as "0", so "1.2" equals "1.2.0".
		for (int i = 0; i < Math.max(app.length, srv.length); i++) {
			String a = i < app.length ? app[i] : "0";
			String s = i < srv.length ? srv[i] : "0";
			int cmp;
			// Numeric parts compare by value ("10" is greater than "9"); other parts compare as
			// strings.
			if (a.matches("\\d+") && s.matches("\\d+"))
				cmp = Long.valueOf(a).compareTo(Long.valueOf(s));
			else
				cmp = a.compareTo(s);
			if (cmp != 0)
				return cmp > 0 ? "Y" : "N";
		}
		return "Y";
	}

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * Shared by every caller, so one accepted click refuses clicks anywhere in the app for 500 ms.
	 */
	private static long lastClickTime = 0;

	/** true = accept the click; a tap within 500 ms of the last accepted one is refused. */
	public static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		if (now - lastClickTime < 500)
			return false;
		lastClickTime = now;
		return true;
	}

	// ------------------------------------------------------------------ files and ads

	public static String ReadStringFromFile(String fileName) {
		try {
			// Needs VacronViewerActivity.mainActivity to be set; otherwise the exception is caught
			// and null is returned.
			return SettingsInfo.ReadStringFromFile(fileName, VacronViewerActivity.mainActivity.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void WriteStringToFile(String fileName, String data) {
		try {
			SettingsInfo.WriteStringToFile(fileName, data, VacronViewerActivity.mainActivity.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String ReadAdvertising_Flag_FromFile() {
		return ReadStringFromFile("Advertising_Flag");
	}

	public static void WriteAdvertising_Flag_ToFile(String flag) {
		WriteStringToFile("Advertising_Flag", flag);
	}

	/** Appends one "fileName,pageLink,playTime,playCount" line to folder/AD_Data.txt. */
	public static void WriteToFile_AD(String folder, String record) {
		try {
			File dir = new File(folder);
			if (!dir.exists())
				dir.mkdirs();
			// Opened in append mode: each record adds a line and earlier lines stay.
			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(new File(dir, "AD_Data.txt"), true), "UTF-8");
			writer.write(record + "\n");
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** folder/AD_Data.txt as {local image path, page link, play time, play count} per line. */
	public static ArrayList<String[]> ReadToFile_AD(String folder) {
		ArrayList<String[]> list = new ArrayList<String[]>();
		File file = new File(folder, "AD_Data.txt");
		if (!file.exists())
			return list;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// -1 keeps empty trailing fields so that they still count toward four. Shorter
				// lines are skipped.
				String[] item = line.split(",", -1);
				if (item.length < 4)
					continue;
				// The first field is a file name inside folder and is turned into a path here.
				list.add(new String[] { folder + "/" + item[0], item[1], item[2], item[3] });
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** The stored advertising flag, whatever the language. */
	public static String getURLFlag_AD(String language) {
		// language is not used.
		return ReadAdvertising_Flag_FromFile();
	}

	/** Deletes a file or a folder with everything in it. */
	public static void deleteFile(File file) {
		if (file == null || !file.exists())
			return;
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			// listFiles can return null; then only the delete below is tried.
			if (children != null)
				for (File child : children)
					deleteFile(child);
		}
		// Children are deleted first, since a non-empty directory cannot be deleted.
		file.delete();
	}

	/** The ad folder name for the phone's language, e.g. "zh_TW" or "en". */
	public static String getLanguages() {
		Locale locale = Locale.getDefault();
		if (locale.getCountry().equals(""))
			return locale.getLanguage();
		return locale.getLanguage() + "_" + locale.getCountry();
	}

	/** The language tag sent to the server, e.g. "zh-TW" or "en". */
	public static String getLanguagesTag() {
		Locale locale = Locale.getDefault();
		if (locale.getCountry().equals(""))
			return locale.getLanguage();
		return locale.getLanguage() + "-" + locale.getCountry();
	}

	// ------------------------------------------------------------------ server, device id, network

	public static void versionCheckToServer(Context context, Handler handler) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The version name stays "" if the package lookup fails.
		new versionCheckThread(CLOUD_API_URL, handler, versionName).start();
	}

	/** Uploads the stored device list (one map per Dev_<name>_IP.dat device). */
	public static void sendDeviceDataToServer(Context context) {
		ArrayList<HashMap<String, String>> deviceList = new ArrayList<HashMap<String, String>>();
		File[] files = context.getFilesDir().listFiles();
		if (files != null) {
			for (File file : files) {
				String fileName = file.getName();
				// Device files are named Dev_<name>_IP..., so the name runs from index 4 to "_IP".
				// For example, "Dev_Home_IP.dat" gives "Home".
				if (file.isFile() && fileName.contains("Dev_") && fileName.contains("_IP")) {
					String devName = fileName.substring(4, fileName.indexOf("_IP"));
					SettingsInfo info = new SettingsInfo(devName);
					HashMap<String, String> device = new HashMap<String, String>();
					device.put("NAME", devName);
					// Missing values are sent as "" rather than null.
					device.put("TYPE", info.getType() == null ? "" : info.getType());
					device.put("IP", info.getIP() == null ? "" : info.getIP());
					device.put("PORT", info.getPort() == null ? "" : info.getPort());
					device.put("UID", info.getUID() == null ? "" : info.getUID());
					deviceList.add(device);
				}
			}
		}
		// Uses the stored id without making one, so it is "" if getDeviceID has never run.
		new uploadDeviceListDataThread(getDeviceID_New(context), deviceList, CLOUD_API_URL).start();
	}

	/** The stored device id (imei_data), "" when none has been made yet. */
	public static String getDeviceID_New(Context context) {
		String id = "";
		DBService dbService = new DBService(context);
		Cursor cursor = null;
		try {
			// Only the first row is used.
			cursor = dbService.executeQuery(" select imei from imei_data ", new String[] {});
			if (cursor.moveToFirst())
				id = cursor.getString(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			dbService.close();
		}
		return id == null ? "" : id;
	}

	/** Makes the device id once (a random id; the phone's IMEI is not readable) and stores it in imei_data. */
	public static String getDeviceID(Context context) {
		String id = getDeviceID_New(context);
		// The id is made only once; later calls return the stored one.
		if (!id.equals(""))
			return id;
		// 32 hex characters: the UUID without dashes.
		id = UUID.randomUUID().toString().replace("-", "");
		DBService dbService = new DBService(context);
		try {
			dbService.executeUpdate(" insert into imei_data(imei) values(?) ", new Object[] { id });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbService.close();
		}
		return id;
	}

	/** The first non-loopback IPv4 address, "" with no network. */
	public static String getMyIp() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				NetworkInterface ni = interfaces.nextElement();
				Enumeration<InetAddress> addresses = ni.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// Four-byte addresses are IPv4. Interfaces are taken in the order the system
					// lists them.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4)
						return address.getHostAddress();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// ------------------------------------------------------------------ alarm store

	/** Stores the alarm in alarm_data and posts a notification that opens the app. */
	public static void generateNotification(Context context, String event, String reason, String channel, String time,
			String address, String deviceType, String streamPort, String account, String password, String deviceId,
			String alarmAccount, String location, String name, boolean flag) {
		DBService dbService = new DBService(context);
		try {
			// The alarm is stored before notifying, so it is listed even if the notification
			// fails. A failed insert still notifies.
			dbService.executeUpdate(" insert into alarm_data(ip_address, event_time, device_type, channel, device_id, location, "
					+ " stream_port, account, password, event_num, reason) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ",
					new Object[] { address, time, deviceType, channel, deviceId, location, streamPort, account, password, event, reason });
		} catch (Exception e) {
			Log.e("TAG", "generateNotification insert:" + e.toString());
		} finally {
			dbService.close();
		}

		try {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			String title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
			String text = name + " " + time;

			Intent intent = new Intent(context, VacronViewerActivity.class);
			// ISPUSH "Y" marks a launch from an alarm for VacronViewerActivity.
			intent.putExtra("ISPUSH", "Y");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			int piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
			// FLAG_IMMUTABLE exists from API 23, and from API 31 one of the mutability flags is
			// required.
			if (Build.VERSION.SDK_INT >= 23)
				piFlags |= PendingIntent.FLAG_IMMUTABLE;
			// Request code 0 with FLAG_UPDATE_CURRENT: every alarm notification shares one
			// PendingIntent.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, piFlags);

			Notification.Builder builder;
			if (Build.VERSION.SDK_INT >= 26) {
				// Creating an existing channel again changes nothing, so this can run for every
				// alarm.
				NotificationChannel notificationChannel = new NotificationChannel("alarm", title, NotificationManager.IMPORTANCE_HIGH);
				manager.createNotificationChannel(notificationChannel);
				builder = new Notification.Builder(context, "alarm");
			} else {
				builder = new Notification.Builder(context);
			}
			builder.setSmallIcon(context.getApplicationInfo().icon)
					.setContentTitle(title)
					.setContentText(text)
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(true)
					.setContentIntent(pendingIntent);
			// The id comes from address, time and channel, so the same alarm arriving again
			// replaces its notification rather than adding one.
			manager.notify((address + time + channel).hashCode(), builder.build());
		} catch (Exception e) {
			Log.e("TAG", "generateNotification notify:" + e.toString());
		}
	}

	/** Refills list with the alarms not yet shown in the banner, newest first. */
	public static void initAlarmListData(Context context, ArrayList<HashMap<String, String>> list) {
		list.clear();
		DBService dbService = new DBService(context);
		Cursor cursor = null;
		try {
			// Only rows with is_display 'N' are read; updateIsDisplayField sets it to 'Y'.
			cursor = dbService.executeQuery(" select ip_address, event_time, device_type, channel, event_num, reason, stream_port, "
					+ " account, password, is_read, device_id, location from alarm_data where is_display = ? order by event_time desc ",
					new String[] { "N" });
			while (cursor.moveToNext()) {
				String ipAddress = cursor.getString(cursor.getColumnIndex("ip_address"));
				String streamPort = cursor.getString(cursor.getColumnIndex("stream_port"));
				String deviceName = "";
				try {
					// If the lookup fails, the name stays "".
					deviceName = searchDeviceName(context, ipAddress, streamPort);
				} catch (Exception e) {
				}
				HashMap<String, String> data = new HashMap<String, String>();
				data.put("ADDRESS", ipAddress);
				data.put("TIME", cursor.getString(cursor.getColumnIndex("event_time")));
				data.put("CHANNEL", cursor.getString(cursor.getColumnIndex("channel")));
				data.put("STREAMPORT", streamPort);
				data.put("DEVICE_ID", cursor.getString(cursor.getColumnIndex("device_id")));
				data.put("DEVICE_TYPE", cursor.getString(cursor.getColumnIndex("device_type")));
				data.put("EVENTNUM", cursor.getString(cursor.getColumnIndex("event_num")));
				data.put("REASON", cursor.getString(cursor.getColumnIndex("reason")));
				data.put("LOCATION", cursor.getString(cursor.getColumnIndex("location")));
				data.put("ACCOUNT", cursor.getString(cursor.getColumnIndex("account")));
				data.put("PASSWORD", cursor.getString(cursor.getColumnIndex("password")));
				data.put("IS_READ", cursor.getString(cursor.getColumnIndex("is_read")));
				data.put("NAME", deviceName);
				list.add(data);
			}
		} catch (Exception e) {
			Log.e("TAG", "initAlarmListData:" + e.toString());
		} finally {
			if (cursor != null)
				cursor.close();
			dbService.close();
		}
	}

	private static void updateAlarmFlag(Context context, String column, String address, String time, String channel,
			String streamPort, String deviceId) {
		DBService dbService = new DBService(context);
		try {
			// column is placed into the SQL text, and only the two fixed names from the wrappers
			// below are passed. A null deviceId is matched as "".
			dbService.executeUpdate(" update alarm_data set " + column + " = 'Y' "
					+ " where ip_address = ? and event_time = ? and channel = ? and stream_port = ? and device_id = ? ",
					new Object[] { address, time, channel, streamPort, deviceId == null ? "" : deviceId });
		} catch (Exception e) {
			Log.e("TAG", "updateAlarmFlag:" + e.toString());
		} finally {
			dbService.close();
		}
	}

	public static void updateIsReadField(Context context, String address, String time, String channel, String streamPort,
			String deviceId) {
		updateAlarmFlag(context, "is_read", address, time, channel, streamPort, deviceId);
	}

	public static void updateIsDisplayField(Context context, String address, String time, String channel, String streamPort,
			String deviceId) {
		updateAlarmFlag(context, "is_display", address, time, channel, streamPort, deviceId);
	}

	/** Keeps the newest 500 alarms and drops the rest. */
	public static void deleteAlarmData(Context context) {
		DBService dbService = new DBService(context);
		try {
			// event_time is ordered as text, which follows time order for "yyyy-MM-dd HH:mm:ss".
			dbService.executeUpdate(" delete from alarm_data where rowid not in "
					+ " (select rowid from alarm_data order by event_time desc limit ?) ", new Object[] { 500 });
		} catch (Exception e) {
			Log.e("TAG", "deleteAlarmData:" + e.toString());
		} finally {
			dbService.close();
		}
	}

	/** The stored device whose IP and stream port (or UID) match, "" when none does. */
	public static String searchDeviceName(Context context, String address, String streamPort) {
		File[] files = context.getFilesDir().listFiles();
		if (files == null || address == null)
			return "";
		for (File file : files) {
			String fileName = file.getName();
			if (file.isFile() && fileName.contains("Dev_") && fileName.contains("_IP")) {
				String devName = fileName.substring(4, fileName.indexOf("_IP"));
				SettingsInfo info = new SettingsInfo(devName);
				// A null streamPort matches any port.
				if (address.equals(info.getIP()) && (streamPort == null || streamPort.equals(info.getPort())))
					return devName;
				// P2P alarms carry the UID as their address.
				if (address.equals(info.getUID()))
					return devName;
			}
		}
		return "";
	}

	/** Any alarm naming its device type and event can open playback. */
	public static boolean checkPushVideoPlayBack(String deviceType, String eventNum) {
		return deviceType != null && !deviceType.equals("") && eventNum != null && !eventNum.equals("");
	}

	/** Puts an alarm's device type on its playback intent: an IP camera's alarm (type "3") plays as type "9" with IPCAMPUSH "Y". */
	public static void putPushDeviceType(Intent intent, String deviceType) {
		// deviceType must not be null.
		if (deviceType.equals("3")) {
			deviceType = "9";
			intent.putExtra("IPCAMPUSH", "Y");
		}
		intent.putExtra("deviceType", deviceType);
	}

	/** Puts an alarm's P2P flags on its playback intent: a stream port of "-1" marks a P2P device, whose address is then its UID. */
	public static void putPushP2P(Intent intent, Map<String, String> alarm) {
		// Throws if the map has no STREAMPORT.
		boolean isP2P = alarm.get("STREAMPORT").equals("-1");
		intent.putExtra("UID", isP2P ? alarm.get("ADDRESS") : "");
		intent.putExtra("ISP2P", isP2P ? "Y" : "N");
	}

	// ------------------------------------------------------------------ system

	public static boolean isServiceRunning(String className, Context context) {
		return CheckServiceExit(context, Context.ACTIVITY_SERVICE, className);
	}

	public static boolean CheckServiceExit(Context context, String serviceName, String className) {
		ActivityManager manager = (ActivityManager) context.getSystemService(serviceName);
		// On newer Android, getRunningServices lists only the caller's own services.
		List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
		if (services == null)
			return false;
		for (ActivityManager.RunningServiceInfo info : services) {
			if (info.service.getClassName().equals(className))
				return true;
		}
		return false;
	}

	/** Whether pkg.simpleName is the base or top activity of one of the app's tasks. */
	public static boolean CheckActivityExist(Context context, String packageName, String simpleName) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Since API 21, getRunningTasks lists only the caller's own tasks.
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100);
		if (tasks == null)
			return false;
		// Compared against the fully qualified class name.
		String className = packageName + "." + simpleName;
		for (ActivityManager.RunningTaskInfo task : tasks) {
			if ((task.baseActivity != null && task.baseActivity.getClassName().equals(className))
					|| (task.topActivity != null && task.topActivity.getClassName().equals(className)))
				return true;
		}
		return false;
	}
}
