/*
 * Stands in for the fleet server and its relay (device types 2, 7, 11; one port serves both):
 * "3GAP" requests are checked against the given account and answered with the 124-byte reply head
 * ("3GAPV105", type, 0x8001, length, 96-byte echo, reply code, count) plus:
 *   0x82/0x83 online/all devices: per device size(4) DeviceID[64] VehicleID[32] Remote1IP[40]
 *             Remote2Port[12] RMC sentence[128] (284 bytes, so the GPS readers find a fix);
 *   0x86 with InfoLen 1 at 124: relay lookup for device+channel -> this server's address and port;
 *   0x53: WinNVR device items of 344 bytes;
 *   0x70: server main info, one 308-byte item with the WinNVR playback port at 40 (winNvrPlaybackPort).
 * "3GTX" app login (500 bytes) at the relay streams "3GTSV100" frames of the looked-up channel:
 * seq, time, length, 16-byte info ([13] = 1 key frame), one JPEG.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FleetLiveAnswer extends LiveAnswer {
	private final List<String[]> devices = new ArrayList<String[]>();
	private final Map<String, Integer> relayChannel = Collections.synchronizedMap(new HashMap<String, Integer>());
	/** The playback port the server names for its WinNVRs (a WinNvrPlaybackAnswer's port). */
	public volatile int winNvrPlaybackPort = 19810;
	private int port;

	public FleetLiveAnswer(String account, String password) {
		super(account, password);
	}

	/** lat/lon as in an RMC sentence (ddmm.mmmm,N / dddmm.mmmm,E), course in degrees. */
	public void addDevice(String deviceId, String vehicleId, String lat, String ns, String lon, String ew, String course, int channels) {
		devices.add(new String[] { deviceId, vehicleId, lat, ns, lon, ew, course, String.valueOf(channels) });
	}

	@Override
	public int start(int port) throws java.io.IOException {
		this.port = super.start(port);
		return this.port;
	}

	@Override
	protected void serve(Socket s) throws Exception {
		DataInputStream in = new DataInputStream(s.getInputStream());
		OutputStream out = s.getOutputStream();
		byte[] req = readRequest(s, in);
		String tag = new String(req, 0, 4);
		if (tag.equals("3GTX")) {
			if (account.equals(text(req, 16, 32)) && password.equals(text(req, 48, 32)))
				stream(out, text(req, 112, 64), req[178] & 0xFF);
			return;
		}
		if (!tag.equals("3GAP") || req.length < 84 || !account.equals(text(req, 20, 32)) || !password.equals(text(req, 52, 32)))
			return;
		int action = le(req, 12);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int count = 0;
		if (action == 0x82 || action == 0x83) {
			for (String[] d : devices) {
				byte[] e = new byte[284];
				putLe(e, 0, e.length);
				put(e, 4, d[0]);
				put(e, 68, d[1]);
				put(e, 100, "127.0.0.1");
				put(e, 140, String.valueOf(port));
				put(e, 152, "$GPRMC,120000.00,A," + d[2] + "," + d[3] + "," + d[4] + "," + d[5] + ",0.0," + d[6] + ",010125,,,A");
				body.write(e);
				count++;
			}
		} else if (action == 0x86 && le(req, 124) == 1) {
			relayChannel.put(text(req, 128, 64), le(req, 192));
			body.write(new byte[] { 127, 0, 0, 1 });
			byte[] p = new byte[4];
			putLe(p, 0, port);
			body.write(p);
		} else if (action == 0x53) {
			int i = 0;
			for (String[] d : devices) {
				byte[] e = new byte[344];
				put(e, 64, d[0]);
				e[128] = (byte) Integer.parseInt(d[7]);
				put(e, 129, d[1]);
				put(e, 161, "127.0.0.1:" + port);
				putBe(e, 301, ++i);
				putBe(e, 305, Integer.parseInt(d[7]));
				body.write(e);
				count++;
			}
		} else if (action == 0x70) {
			byte[] e = new byte[308];
			putLe(e, 40, winNvrPlaybackPort);
			body.write(e);
			count++;
		}
		byte[] b = body.toByteArray();
		byte[] head = new byte[124];
		System.arraycopy("3GAPV105".getBytes(), 0, head, 0, 8);
		putLe(head, 8, 1);
		putLe(head, 12, 0x8001);
		// the relay reply reads its address right after the head; the lists read 8 + items
		putLe(head, 16, action == 0x86 ? 8 : 8 + b.length);
		System.arraycopy(req, 20, head, 20, Math.min(96, req.length - 20));
		putLe(head, 116, 0);
		putLe(head, 120, count);
		if (action == 0x86 && le(req, 124) == 1) {
			// relay reply: head up to the 104 bytes after the length, then ip[4] and port
			byte[] r = new byte[8 + 4 + 4 + 4 + 104 + b.length];
			System.arraycopy(head, 0, r, 0, 20);
			System.arraycopy(b, 0, r, 124, b.length);
			out.write(r);
		} else {
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			all.write(head);
			all.write(b);
			out.write(all.toByteArray());
		}
		out.flush();
		Thread.sleep(300);
	}

	private void stream(OutputStream out, String deviceId, int loginChannel) throws Exception {
		Integer ch = relayChannel.get(deviceId);
		int channel = (ch != null ? ch.intValue() : loginChannel) - 1;
		for (int n = 1; running; n++) {
			byte[] jpg = jpegFrame(Math.max(channel, 0), n, 352, 288);
			byte[] f = new byte[8 + 12 + 16 + jpg.length];
			System.arraycopy("3GTSV100".getBytes(), 0, f, 0, 8);
			putLe(f, 8, n);
			putLe(f, 12, (int) (System.currentTimeMillis() / 1000));
			putLe(f, 16, jpg.length);
			f[20 + 13] = 1;
			System.arraycopy(jpg, 0, f, 36, jpg.length);
			out.write(f);
			out.flush();
			Thread.sleep(100);
		}
	}

	/** A request is one write: its header, then whatever follows within 150 ms (at most 500 bytes). */
	private static byte[] readRequest(Socket s, DataInputStream in) throws Exception {
		byte[] buf = new byte[500];
		in.readFully(buf, 0, 20);
		int len = 20;
		s.setSoTimeout(150);
		try {
			int n;
			while (len < buf.length && (n = in.read(buf, len, buf.length - len)) > 0)
				len += n;
		} catch (SocketTimeoutException e) {
		}
		s.setSoTimeout(0);
		byte[] r = new byte[len];
		System.arraycopy(buf, 0, r, 0, len);
		return r;
	}

	private static int le(byte[] b, int off) {
		if (off + 4 > b.length)
			return -1;
		return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8) | ((b[off + 2] & 0xFF) << 16) | ((b[off + 3] & 0xFF) << 24);
	}

	private static void putLe(byte[] b, int off, int v) {
		for (int i = 0; i < 4; i++)
			b[off + i] = (byte) (v >> (8 * i));
	}

	private static void putBe(byte[] b, int off, int v) {
		for (int i = 0; i < 4; i++)
			b[off + 3 - i] = (byte) (v >> (8 * i));
	}

	private static void put(byte[] b, int off, String s) {
		byte[] t = s.getBytes();
		System.arraycopy(t, 0, b, off, Math.min(t.length, b.length - off));
	}
}
