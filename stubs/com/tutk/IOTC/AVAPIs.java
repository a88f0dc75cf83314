/*
 * Stands in for the TUTK AV library (native com.tutk.IOTC.AVAPIs). An AV channel rides on the
 * IOTC session's loopback connection to the device stand-in (see IOTCAPIs; port property
 * garmenix.iotc.port, default 36200). Channel byte = kind + AV channel ch (0..63):
 *   0   + ch  login:  client "account\0password\0"; device [int result LE][int servType LE]
 *   64  + ch  ioctrl: both ways [int ioType LE][data]
 *   128 + ch  frames: device [int frameNo LE][int infoLength LE][info][frame data]
 *
 * Return codes as the callers test them (values of the TUTK AV error list): avClientStart2
 * gives an AV index >= 0 or a negative code; avSendIOCtrl 0 / negative; avRecvIOCtrl the data
 * length / negative; avRecvFrameData2 the frame length or AV_ER_DATA_NOREADY when no frame is
 * waiting (the caller polls), -20001 when the frame does not fit.
 */
package com.tutk.IOTC;

import java.util.HashSet;
import java.util.Set;

import standin.P2PLink;

public class AVAPIs {
	public static final int AV_ER_INVALID_ARG = -20000;
	private static final int AV_ER_BUFPARA_MAXSIZE_INSUFF = -20001;
	public static final int AV_ER_MEM_INSUFF = -20003;
	public static final int AV_ER_INVALID_SID = -20010;
	private static final int AV_ER_TIMEOUT = -20011;
	public static final int AV_ER_DATA_NOREADY = -20012;
	public static final int AV_ER_INCOMPLETE_FRAME = -20013;
	public static final int AV_ER_LOSED_THIS_FRAME = -20014;
	public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;
	public static final int AV_ER_REMOTE_TIMEOUT_DISCONNECT = -20016;

	private static final int LOGIN = 0;
	private static final int IOCTRL = 64;
	private static final int FRAME = 128;
	private static final int MAX_AV = 128;

	/** Per AV index: {sid, ch}, or null when free. */
	private static final int[][] channels = new int[MAX_AV][];
	/** "sid:ch" of logins that avClientExit asked to give up. */
	private static final Set<String> exits = new HashSet<String>();

	/** Nothing to set up for the loopback link; answers the number of AV channels asked for. */
	public static int avInitialize(int maxChannels) {
		return maxChannels;
	}

	/** Forgets every AV channel. */
	public static synchronized int avDeInitialize() {
		for (int av = 0; av < MAX_AV; av++) {
			channels[av] = null;
		}
		exits.clear();
		return 0;
	}

	public static int avClientStart2(int sid, String account, String password, int timeoutSec, int[] servType, int ch,
			int[] resend) {
		P2PLink link = IOTCAPIs.link(sid);
		if (link == null) {
			return AV_ER_INVALID_SID;
		}
		if (ch < 0 || ch >= 64) {
			return AV_ER_INVALID_ARG;
		}
		String key = sid + ":" + ch;
		synchronized (AVAPIs.class) {
			exits.remove(key);
		}
		byte[] acc = (account == null ? "" : account).getBytes();
		byte[] pwd = (password == null ? "" : password).getBytes();
		byte[] login = new byte[acc.length + pwd.length + 2];
		System.arraycopy(acc, 0, login, 0, acc.length);
		System.arraycopy(pwd, 0, login, acc.length + 1, pwd.length);
		link.clear(LOGIN + ch);
		if (!link.write(LOGIN + ch, login, 0, login.length)) {
			return AV_ER_SESSION_CLOSE_BY_REMOTE;
		}
		long end = System.currentTimeMillis() + timeoutSec * 1000L;
		byte[] answer = null;
		while (answer == null) {
			synchronized (AVAPIs.class) {
				if (exits.remove(key)) {
					return AV_ER_TIMEOUT;
				}
			}
			if (!link.isOpen()) {
				return AV_ER_SESSION_CLOSE_BY_REMOTE;
			}
			if (System.currentTimeMillis() >= end) {
				return AV_ER_TIMEOUT;
			}
			answer = link.take(LOGIN + ch, 50);
		}
		if (answer.length < 4) {
			return AV_ER_INVALID_ARG;
		}
		int result = readInt(answer, 0);
		if (result < 0) {
			return result;
		}
		if (servType != null && servType.length > 0) {
			servType[0] = answer.length >= 8 ? readInt(answer, 4) : 0;
		}
		if (resend != null && resend.length > 0) {
			resend[0] = 0;
		}
		synchronized (AVAPIs.class) {
			for (int av = 0; av < MAX_AV; av++) {
				if (channels[av] == null || !isOpen(channels[av]) || channels[av][0] == sid && channels[av][1] == ch) {
					channels[av] = new int[] { sid, ch };
					return av;
				}
			}
		}
		return AV_ER_MEM_INSUFF;
	}

	public static void avClientExit(int sid, int ch) {
		synchronized (AVAPIs.class) {
			exits.add(sid + ":" + ch);
		}
	}

	public static void avClientCleanBuf(int avIndex) {
		int[] c = channel(avIndex);
		P2PLink link = c == null ? null : IOTCAPIs.link(c[0]);
		if (link != null) {
			link.clear(IOCTRL + c[1]);
			link.clear(FRAME + c[1]);
		}
	}

	public static int avSendIOCtrl(int avIndex, int ioType, byte[] data, int size) {
		int[] c = channel(avIndex);
		P2PLink link = c == null ? null : IOTCAPIs.link(c[0]);
		if (link == null) {
			return AV_ER_INVALID_SID;
		}
		byte[] msg = new byte[4 + size];
		writeInt(msg, 0, ioType);
		System.arraycopy(data, 0, msg, 4, size);
		return link.write(IOCTRL + c[1], msg, 0, msg.length) ? 0 : AV_ER_SESSION_CLOSE_BY_REMOTE;
	}

	public static int avRecvIOCtrl(int avIndex, int[] ioType, byte[] buf, int maxSize, int timeoutMs) {
		int[] c = channel(avIndex);
		P2PLink link = c == null ? null : IOTCAPIs.link(c[0]);
		if (link == null) {
			return AV_ER_INVALID_SID;
		}
		byte[] msg = link.take(IOCTRL + c[1], timeoutMs);
		if (msg == null) {
			return link.isOpen() ? AV_ER_TIMEOUT : AV_ER_SESSION_CLOSE_BY_REMOTE;
		}
		int len = msg.length - 4;
		ioType[0] = readInt(msg, 0);
		if (len > maxSize || len > buf.length) {
			return AV_ER_BUFPARA_MAXSIZE_INSUFF;
		}
		System.arraycopy(msg, 4, buf, 0, len);
		return len;
	}

	public static int avRecvFrameData2(int avIndex, byte[] buf, int bufSize, int[] actualSize, int[] expectedSize,
			byte[] info, int infoSize, int[] actualInfoSize, int[] frameNo) {
		int[] c = channel(avIndex);
		P2PLink link = c == null ? null : IOTCAPIs.link(c[0]);
		if (link == null) {
			return AV_ER_INVALID_SID;
		}
		byte[] msg = link.take(FRAME + c[1], 0);
		if (msg == null) {
			return link.isOpen() ? AV_ER_DATA_NOREADY : AV_ER_SESSION_CLOSE_BY_REMOTE;
		}
		frameNo[0] = readInt(msg, 0);
		int infoLen = readInt(msg, 4);
		int n = Math.min(infoLen, Math.min(infoSize, info.length));
		System.arraycopy(msg, 8, info, 0, n);
		actualInfoSize[0] = n;
		int dataLen = msg.length - 8 - infoLen;
		expectedSize[0] = dataLen;
		if (dataLen > bufSize || dataLen > buf.length) {
			actualSize[0] = 0;
			return AV_ER_BUFPARA_MAXSIZE_INSUFF;
		}
		System.arraycopy(msg, 8 + infoLen, buf, 0, dataLen);
		actualSize[0] = dataLen;
		return dataLen;
	}

	private static synchronized int[] channel(int avIndex) {
		return avIndex < 0 || avIndex >= MAX_AV ? null : channels[avIndex];
	}

	private static boolean isOpen(int[] c) {
		P2PLink link = IOTCAPIs.link(c[0]);
		return link != null && link.isOpen();
	}

	private static int readInt(byte[] b, int off) {
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
	}

	private static void writeInt(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >>> 8);
		b[off + 2] = (byte) (v >>> 16);
		b[off + 3] = (byte) (v >>> 24);
	}
}
