/*
 * Stands in for the PPCS P2P library (native com.p2p.pppp_api.PPCS_APIs). Instead of the P2P
 * network, a session is a TCP connection on loopback to the device stand-in
 * (standin.P2PDeviceStandIn, protocol PPCS):
 *   host: system property garmenix.device.host (default 127.0.0.1)
 *   port: system property garmenix.p2p.port    (default 36100)
 * Connect sends the DID as one line and waits for "OK"; PPCS_Write sends
 * [channel byte][int length LE][bytes]; PPCS_Read returns the bytes the device sent on that
 * channel. The init string of PPCS_ConnectByServer names the vendor's P2P servers and is not used.
 *
 * Return codes as the callers test them: handles >= 0; PPCS_Read 0 = all asked bytes read,
 * ERROR_PPCS_TIME_OUT (-3) = fewer (count in size[0]); other negatives end the read.
 */
package com.p2p.pppp_api;

import java.io.IOException;
import java.net.ConnectException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import standin.P2PLink;

public class PPCS_APIs {
	private static final int ERROR_PPCS_SUCCESS = 0;
	private static final int ERROR_PPCS_TIME_OUT = -3;
	private static final int ERROR_PPCS_DEVICE_NOT_ONLINE = -6;
	private static final int ERROR_PPCS_INVALID_SESSION_HANDLE = -11;
	private static final int ERROR_PPCS_SESSION_CLOSED_REMOTE = -12;

	private static final int CONNECT_TIMEOUT_MS = 3000;
	private static final ConcurrentHashMap<Integer, P2PLink> sessions = new ConcurrentHashMap<Integer, P2PLink>();
	private static final AtomicInteger nextHandle = new AtomicInteger(0);

	public static int PPCS_Connect(String did, byte bEnableLanSearch, int udpPort) {
		try {
			P2PLink link = P2PLink.open(P2PLink.host(), P2PLink.port(P2PLink.P2P_PORT_PROPERTY, P2PLink.DEFAULT_P2P_PORT), did,
					CONNECT_TIMEOUT_MS);
			if (link == null) {
				return ERROR_PPCS_DEVICE_NOT_ONLINE;
			}
			int handle = nextHandle.getAndIncrement();
			sessions.put(handle, link);
			return handle;
		} catch (ConnectException e) {
			return ERROR_PPCS_DEVICE_NOT_ONLINE;
		} catch (IOException e) {
			return ERROR_PPCS_TIME_OUT;
		}
	}

	public static int PPCS_ConnectByServer(String did, byte bEnableLanSearch, int udpPort, String serverString) {
		return PPCS_Connect(did, bEnableLanSearch, udpPort);
	}

	public static int PPCS_Check(int sessionHandle, st_PPCS_Session info) {
		P2PLink link = sessions.get(sessionHandle);
		if (link == null) {
			return ERROR_PPCS_INVALID_SESSION_HANDLE;
		}
		return link.isOpen() ? ERROR_PPCS_SUCCESS : ERROR_PPCS_SESSION_CLOSED_REMOTE;
	}

	public static int PPCS_Write(int sessionHandle, byte channel, byte[] data, int size) {
		P2PLink link = sessions.get(sessionHandle);
		if (link == null) {
			return ERROR_PPCS_INVALID_SESSION_HANDLE;
		}
		return link.write(channel & 0xff, data, 0, size) ? size : ERROR_PPCS_SESSION_CLOSED_REMOTE;
	}

	public static int PPCS_Read(int sessionHandle, byte channel, byte[] data, int[] size, int timeoutMs) {
		P2PLink link = sessions.get(sessionHandle);
		if (link == null) {
			size[0] = 0;
			return ERROR_PPCS_INVALID_SESSION_HANDLE;
		}
		int want = Math.min(size[0], data.length);
		int n = link.read(channel & 0xff, data, want, timeoutMs);
		size[0] = n;
		if (n == want) {
			return ERROR_PPCS_SUCCESS;
		}
		if (n == 0 && !link.isOpen()) {
			return ERROR_PPCS_SESSION_CLOSED_REMOTE;
		}
		return ERROR_PPCS_TIME_OUT;
	}

	public static int PPCS_Close(int sessionHandle) {
		P2PLink link = sessions.remove(sessionHandle);
		if (link == null) {
			return ERROR_PPCS_INVALID_SESSION_HANDLE;
		}
		link.close();
		return ERROR_PPCS_SUCCESS;
	}
}
