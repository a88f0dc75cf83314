/*
 * Stands in for the TUTK IOTC library (native com.tutk.IOTC.IOTCAPIs). Instead of the IOTC
 * network, a session is a TCP connection on loopback to the device stand-in
 * (standin.P2PDeviceStandIn, protocol IOTC):
 *   host: system property garmenix.device.host (default 127.0.0.1)
 *   port: system property garmenix.iotc.port   (default 36200)
 * IOTC_Connect_ByUID_Parallel sends the UID as one line and waits for "OK"; the AV channels of the
 * session (AVAPIs) then send frames [channel byte][int length LE][bytes] on that connection.
 *
 * Return codes as the callers test them: session ids >= 0 (and below the app's 99900 sentinel),
 * IOTC_ER_NoERROR (0) from IOTC_Session_Check for a live session, negatives on failure.
 */
package com.tutk.IOTC;

import java.io.IOException;
import java.util.Arrays;

import standin.P2PLink;

public class IOTCAPIs {
	public static final int IOTC_ER_NoERROR = 0;
	private static final int IOTC_ER_TIMEOUT = -13;
	private static final int IOTC_ER_INVALID_SID = -14;
	private static final int IOTC_ER_EXCEED_MAX_SESSION = -18;
	private static final int IOTC_ER_SESSION_CLOSE_BY_REMOTE = -22;
	private static final int IOTC_ER_DEVICE_OFFLINE = -90;

	private static final int MAX_SESSIONS = 128;
	private static final int CONNECT_TIMEOUT_MS = 3000;
	/** Per sid: null = free, RESERVED = handed out by IOTC_Get_SessionID, else the session's link. */
	private static final Object[] sessions = new Object[MAX_SESSIONS];
	private static final Object RESERVED = new Object();

	/** Nothing to set up for the loopback link. */
	public static int IOTC_Initialize2(int udpPort) {
		return IOTC_ER_NoERROR;
	}

	/** Ends every session. */
	public static synchronized int IOTC_DeInitialize() {
		for (int sid = 0; sid < MAX_SESSIONS; sid++) {
			if (sessions[sid] instanceof P2PLink) {
				((P2PLink) sessions[sid]).close();
			}
			sessions[sid] = null;
		}
		return IOTC_ER_NoERROR;
	}

	public static synchronized int IOTC_Get_SessionID() {
		for (int sid = 0; sid < MAX_SESSIONS; sid++) {
			Object s = sessions[sid];
			if (s == null || (s instanceof P2PLink && !((P2PLink) s).isOpen())) {
				sessions[sid] = RESERVED;
				return sid;
			}
		}
		return IOTC_ER_EXCEED_MAX_SESSION;
	}

	public static int IOTC_Connect_ByUID_Parallel(String uid, int sid) {
		synchronized (IOTCAPIs.class) {
			if (sid < 0 || sid >= MAX_SESSIONS || sessions[sid] != RESERVED) {
				return IOTC_ER_INVALID_SID;
			}
		}
		P2PLink link;
		try {
			link = P2PLink.open(P2PLink.host(), P2PLink.port(P2PLink.IOTC_PORT_PROPERTY, P2PLink.DEFAULT_IOTC_PORT), uid,
					CONNECT_TIMEOUT_MS);
		} catch (IOException e) {
			synchronized (IOTCAPIs.class) {
				sessions[sid] = null;
			}
			return IOTC_ER_TIMEOUT;
		}
		synchronized (IOTCAPIs.class) {
			if (link == null) {
				sessions[sid] = null;
				return IOTC_ER_DEVICE_OFFLINE;
			}
			sessions[sid] = link;
		}
		return sid;
	}

	public static int IOTC_Session_Check(int sid, St_SInfo info) {
		P2PLink link = link(sid);
		if (link == null) {
			return IOTC_ER_INVALID_SID;
		}
		if (!link.isOpen()) {
			return IOTC_ER_SESSION_CLOSE_BY_REMOTE;
		}
		byte[] uid = link.getId().getBytes();
		Arrays.fill(info.UID, (byte) 0);
		System.arraycopy(uid, 0, info.UID, 0, Math.min(uid.length, info.UID.length - 1));
		return IOTC_ER_NoERROR;
	}

	/** The connected session's link, or null (used by AVAPIs). */
	static synchronized P2PLink link(int sid) {
		if (sid < 0 || sid >= MAX_SESSIONS) {
			return null;
		}
		Object s = sessions[sid];
		return s instanceof P2PLink ? (P2PLink) s : null;
	}
}
