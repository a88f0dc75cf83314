/*
 * Stands in for the HTTP side of an IP camera / TI NVR (device types 3, 4 in IP mode, 6, 10, 12,
 * 13, 14): Basic auth against the given account; GET /ipcam/stream.cgi?channel=N answers a
 * multipart/x-mixed-replace stream of JPEG parts; GET /vb.htm?... (PTZ, control) answers "OK".
 * With h264 set the camera streams H.264 instead: each part one I-frame access unit (SPS, PPS,
 * IDR; Content-Type video/h264) encoded by jcodec from the same picture.
 * A bare POST (no query, no body; no credentials asked) answers the JSON array [{"address":MAC},..] of macs
 * (the push-capability probe's MAC list).
 * iotcHandler(uid) is the same camera behind a TUTK UID (types 3/4 in UID mode).
 */
package standin;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class IpCamLiveAnswer extends LiveAnswer {
	static final String BOUNDARY = "liveframe";
	/** Streams H.264 instead of JPEG (the camera's encoder setting). */
	public volatile boolean h264;
	private final org.jcodec.codecs.h264.H264Encoder encoder = new org.jcodec.codecs.h264.H264Encoder();
	/** Request paths of the authorised requests and the MAC-list requests, in order (PTZ and control commands included). */
	public final java.util.List<String> requests = java.util.Collections.synchronizedList(new java.util.ArrayList<String>());
	/** The device's MAC addresses, as the MAC-list request and DEVINFO_REQ answer them (none by default). */
	public final java.util.List<String> macs = new java.util.concurrent.CopyOnWriteArrayList<String>();

	public IpCamLiveAnswer(String account, String password) {
		super(account, password);
	}

	@Override
	protected void serve(Socket s) throws Exception {
		InputStream in = s.getInputStream();
		OutputStream out = s.getOutputStream();
		String request = readLine(in);
		if (request == null)
			return;
		String auth = "";
		int length = 0;
		String line;
		while ((line = readLine(in)) != null && line.length() > 0) {
			if (line.toLowerCase().startsWith("authorization: basic "))
				auth = line.substring(21).trim();
			else if (line.toLowerCase().startsWith("content-length:"))
				length = Integer.parseInt(line.substring(15).trim());
		}
		String path = request.split(" ")[1];
		if (request.startsWith("POST ") && path.indexOf('?') < 0 && length == 0) {
			requests.add(path);
			String body = macList();
			out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length() + "\r\n\r\n" + body).getBytes());
			out.flush();
			return;
		}
		String expected = java.util.Base64.getEncoder().encodeToString((account + ":" + password).getBytes());
		if (!expected.equals(auth)) {
			out.write("HTTP/1.1 401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"camera\"\r\nContent-Length: 0\r\n\r\n".getBytes());
			out.flush();
			return;
		}
		requests.add(path);
		if (!path.startsWith("/ipcam/stream.cgi")) {
			String body = "OK " + (path.indexOf('?') >= 0 ? path.substring(path.indexOf('?') + 1) : path) + "\r\n";
			out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + body.length() + "\r\n\r\n" + body).getBytes());
			out.flush();
			return;
		}
		int channel = 0;
		for (String p : path.substring(path.indexOf('?') + 1).split("&")) {
			if (p.startsWith("channel="))
				channel = Integer.parseInt(p.substring(8));
		}
		out.write(("HTTP/1.1 200 OK\r\nContent-Type: multipart/x-mixed-replace; boundary=" + BOUNDARY + "\r\n\r\n").getBytes());
		for (int n = 0; running; n++) {
			byte[] jpg = h264 ? h264Frame(channel, n) : jpegFrame(channel, n, 352, 288);
			out.write(("--" + BOUNDARY + "\r\nContent-Type: " + (h264 ? "video/h264" : "image/jpeg") + "\r\nContent-Length: " + jpg.length + "\r\n\r\n").getBytes());
			out.write(jpg);
			out.write("\r\n".getBytes());
			out.flush();
			Thread.sleep(100);
		}
	}

	/** The JPEG frame's picture as one H.264 I-frame (BT.601 RGB to YUV 4:2:0). */
	private byte[] h264Frame(int channel, int n) throws java.io.IOException {
		java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(jpegFrame(channel, n, 352, 288)));
		org.jcodec.common.model.Picture p = org.jcodec.common.model.Picture.create(352, 288, org.jcodec.common.model.ColorSpace.YUV420);
		int[] y = p.getPlaneData(0), u = p.getPlaneData(1), v = p.getPlaneData(2);
		for (int r = 0; r < 288; r++) {
			for (int c = 0; c < 352; c++) {
				int rgb = img.getRGB(c, r), R = rgb >> 16 & 255, G = rgb >> 8 & 255, B = rgb & 255;
				y[r * 352 + c] = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
				if (r % 2 == 0 && c % 2 == 0) {
					u[r / 2 * 176 + c / 2] = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
					v[r / 2 * 176 + c / 2] = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
				}
			}
		}
		java.nio.ByteBuffer es;
		synchronized (encoder) {
			es = encoder.encodeFrame(p, java.nio.ByteBuffer.allocate(352 * 288 * 3));
		}
		byte[] au = new byte[es.remaining()];
		es.get(au);
		return au;
	}

	/**
	 * For P2PDeviceStandIn.setHandler(IOTC, ..): login (AV channel = camera channel) checked against
	 * the account (the password may carry TUTKClient's ";"+MAC tail); IOTYPE_USER_IPCAM_START (0x01FF)
	 * streams JPEG frames of that channel every 100 ms, IOTYPE_USER_IPCAM_STOP (0x02FF) ends them;
	 * IOTYPE_USER_IPCAM_DEVINFO_REQ (0x0330) answers DEVINFO_RESP (0x0331) carrying the MAC list JSON.
	 */
	public P2PDeviceStandIn.ChannelHandler iotcHandler(final String uid) {
		return new P2PDeviceStandIn.ChannelHandler() {
			private final java.util.Map<Integer, Thread> streams = new java.util.concurrent.ConcurrentHashMap<Integer, Thread>();

			public boolean accept(String id) {
				return uid.equals(id);
			}

			public void onData(String id, int channel, byte[] data, final P2PDeviceStandIn.Reply out) {
				final int ch = channel % 64;
				if (channel < P2PDeviceStandIn.IOTC_IOCTRL) {
					String[] login = new String(data).split("\0", -1);
					boolean ok = login.length >= 2 && account.equals(login[0])
							&& (password.equals(login[1]) || login[1].startsWith(password + ";"));
					out.send(channel, java.nio.ByteBuffer.allocate(8).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(ok ? 0 : -20009).putInt(0).array());
					return;
				}
				if (channel >= P2PDeviceStandIn.IOTC_FRAME || data.length < 4)
					return;
				int ioType = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt();
				if (ioType == 0x0330) {
					byte[] list = macList().getBytes();
					out.send(channel, java.nio.ByteBuffer.allocate(4 + list.length).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(0x0331).put(list).array());
					return;
				}
				Thread old = ioType == 0x01FF || ioType == 0x02FF ? streams.remove(ch) : null;
				if (old != null)
					old.interrupt();
				if (ioType != 0x01FF)
					return;
				Thread t = new Thread(new Runnable() {
					public void run() {
						try {
							for (int n = 0; running && out.isOpen(); n++) {
								byte[] jpg = jpegFrame(ch, n, 352, 288);
								out.send(P2PDeviceStandIn.IOTC_FRAME + ch, java.nio.ByteBuffer.allocate(8 + jpg.length)
										.order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(n).putInt(0).put(jpg).array());
								Thread.sleep(100);
							}
						} catch (Exception e) {
							// stopped
						}
					}
				}, "IpCamLiveAnswer-iotc");
				t.setDaemon(true);
				streams.put(ch, t);
				t.start();
			}

			public void onClose(String id, P2PDeviceStandIn.Reply out) {
				for (Thread t : streams.values())
					t.interrupt();
				streams.clear();
			}
		};
	}

	/** [{"address":MAC},..] of macs. */
	private String macList() {
		StringBuilder sb = new StringBuilder("[");
		for (String mac : macs)
			sb.append(sb.length() > 1 ? "," : "").append("{\"address\":\"").append(mac).append("\"}");
		return sb.append("]").toString();
	}
}
