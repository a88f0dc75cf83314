/*
 * Stands in for one device account on every protocol at once ("one device stand-in serves every
 * protocol, on one port per protocol"): starts the live and playback answers and the P2P recorder
 * (DrDeviceAnswers on P2PDeviceStandIn's PPCS port) for that account on free loopback ports.
 * port(kind) gives the port of each; get(kind) the answer itself (e.g. to add recordings).
 */
package standin;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DeviceStandIn {
	public static final String DVR48 = "dvr48", IPCAM = "ipcam", XM = "xm", LEX = "lex", NVR_PLAYBACK = "nvrPlayback",
			WINNVR_PLAYBACK = "winnvrPlayback", IPCAM_PLAYBACK = "ipcamPlayback", P2P = "p2p";

	private static final Map<String, LiveAnswer> answers = new LinkedHashMap<String, LiveAnswer>();
	private static final Map<String, Integer> ports = new LinkedHashMap<String, Integer>();

	private DeviceStandIn() {
	}

	public static synchronized void start(String account, String password) throws IOException {
		stop();
		answers.put(DVR48, new Dvr48LiveAnswer(account, password));
		answers.put(IPCAM, new IpCamLiveAnswer(account, password));
		answers.put(XM, new XmLiveAnswer(account, password));
		answers.put(LEX, new LexLiveAnswer(account, password, 4));
		answers.put(NVR_PLAYBACK, new NvrPlaybackAnswer(account, password));
		answers.put(WINNVR_PLAYBACK, new WinNvrPlaybackAnswer());
		answers.put(IPCAM_PLAYBACK, new IpCamPlaybackAnswer(account, password, 0));
		for (Map.Entry<String, LiveAnswer> e : answers.entrySet())
			ports.put(e.getKey(), e.getValue().start(0));
		for (String prop : new String[] { P2PLink.P2P_PORT_PROPERTY, P2PLink.IOTC_PORT_PROPERTY })
			System.setProperty(prop, "0"); // free ports; the stand-in writes the bound ones back
		P2PDeviceStandIn.setHandler(P2PDeviceStandIn.PPCS, new DrDeviceAnswers(account, password, 4));
		P2PDeviceStandIn.start();
		ports.put(P2P, P2PDeviceStandIn.port(P2PDeviceStandIn.PPCS));
	}

	public static synchronized void stop() {
		for (LiveAnswer a : answers.values())
			a.stop();
		answers.clear();
		ports.clear();
		P2PDeviceStandIn.stop();
		P2PDeviceStandIn.setHandler(P2PDeviceStandIn.PPCS, null);
	}

	/** The loopback port of one kind, -1 when not started. */
	public static synchronized int port(String kind) {
		Integer p = ports.get(kind);
		return p == null ? -1 : p.intValue();
	}

	public static synchronized LiveAnswer get(String kind) {
		return answers.get(kind);
	}
}
