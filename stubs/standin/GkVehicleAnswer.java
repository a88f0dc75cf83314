/*
 * Stands in for a GK vehicle server (device type 2 with VehicleGKSelect "G"): its HTTP API and its
 * video relay, both on 127.0.0.1.
 * HTTP (startHttp): POST /loginAuth (form username/password) sets cookie connect.sid on a match;
 * the API answers a request with that cookie, or a POST whose form carries the account and the
 * SHA-256 hex of the password: GET /api/device/status -> [{deviceId, vehicleId}];
 * GET /api/record/deviceId/<id>/date/<yyyy-MM-dd> -> {deviceId, hasData, data[{hourIndex,
 * hourLabel, raw[60 minute flags]}]} from the recordings held; anything else 401.
 * Relay (start): "3GAP""V104" relay request -> reply carrying this relay's own address and port;
 * "3GTX""V100" AppLogin checked against the account -> "3GTS""V100" frames (size, PTS s, length,
 * 16-byte head with [4] 0x56 video and [6] fps, one jcodec H.264 I-frame) for each recorded second
 * of the vehicle from the login's play position to the end of its recording.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

public class GkVehicleAnswer extends LiveAnswer {
	private static final int W = 352, H = 288, FPS = 5;
	private final Map<String, String> vehicles = new HashMap<String, String>();
	private final List<Object[]> recordings = new CopyOnWriteArrayList<Object[]>(); // {deviceId, from ms, to ms, flag}
	private final Set<String> sessions = new CopyOnWriteArraySet<String>();
	private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private final H264Encoder encoder = new H264Encoder();
	private HttpServer http;
	private int relayPort;

	public GkVehicleAnswer(String account, String password) {
		super(account, password);
	}

	public GkVehicleAnswer addDevice(String deviceId, String vehicleId) {
		vehicles.put(deviceId, vehicleId);
		return this;
	}

	/** A recording of the device from..to ("yyyy-MM-dd HH:mm:ss"), minute flag 1 normal, 2 event. */
	public GkVehicleAnswer addRecording(String deviceId, String from, String to, int flag) throws Exception {
		recordings.add(new Object[] { deviceId, df.parse(from).getTime(), df.parse(to).getTime(), flag });
		return this;
	}

	@Override
	public int start(int port) throws IOException {
		return relayPort = super.start(port);
	}

	public int startHttp(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange x) throws IOException {
				answer(x);
			}
		});
		http.start();
		return http.getAddress().getPort();
	}

	@Override
	public void stop() {
		super.stop();
		if (http != null)
			http.stop(0);
	}

	private void answer(HttpExchange x) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String kv : new String(readAll(x.getRequestBody()), "UTF-8").split("&"))
			if (kv.indexOf('=') > 0)
				form.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), "UTF-8"), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
		String path = x.getRequestURI().getPath(), cookie = x.getRequestHeaders().getFirst("Cookie"), body = null;
		boolean authorised = account.equals(form.get("username")) && sha256(password).equalsIgnoreCase(form.get("password"));
		for (String s : sessions)
			authorised |= cookie != null && cookie.contains("connect.sid=" + s);
		if (path.equals("/loginAuth") && account.equals(form.get("username")) && password.equals(form.get("password"))) {
			String s = Long.toHexString(System.nanoTime());
			sessions.add(s);
			x.getResponseHeaders().add("Set-Cookie", "connect.sid=" + s + "; Path=/");
			body = "{\"success\":true}";
		} else if (authorised && path.equals("/api/device/status")) {
			StringBuilder b = new StringBuilder("[");
			for (Map.Entry<String, String> v : vehicles.entrySet())
				b.append(b.length() > 1 ? "," : "").append("{\"deviceId\":\"").append(v.getKey()).append("\",\"vehicleId\":\"").append(v.getValue()).append("\"}");
			body = b.append("]").toString();
		} else if (authorised && path.startsWith("/api/record/deviceId/")) {
			String[] p = path.split("/"); // "", api, record, deviceId, <id>, date, <day>
			body = hours(p[4], p[6]);
		}
		byte[] b = body == null ? new byte[0] : body.getBytes("UTF-8");
		x.getResponseHeaders().add("Content-Type", "application/json");
		x.sendResponseHeaders(body == null ? 401 : 200, b.length == 0 ? -1 : b.length);
		x.getResponseBody().write(b);
		x.close();
	}

	/** The day's hours that hold recordings of the device, one flag per minute. */
	private String hours(String deviceId, String day) {
		StringBuilder data = new StringBuilder();
		for (int h = 0; h < 24; h++) {
			StringBuilder raw = new StringBuilder();
			boolean any = false;
			for (int m = 0; m < 60; m++) {
				int flag = 0;
				try {
					Object[] r = covering(deviceId, df.parse(day + String.format(" %02d:%02d:00", h, m)).getTime(), 59999);
					flag = r == null ? 0 : (Integer) r[3];
				} catch (Exception e) {
				}
				any |= flag != 0;
				raw.append(m > 0 ? "," : "").append(flag);
			}
			if (any)
				data.append(data.length() > 0 ? "," : "").append("{\"hourIndex\":" + h + ",\"hourLabel\":" + h + ",\"raw\":[" + raw + "]}");
		}
		return "{\"deviceId\":\"" + deviceId + "\",\"hasData\":" + (data.length() > 0) + ",\"data\":[" + data + "]}";
	}

	private Object[] covering(String deviceId, long ms, long span) {
		for (Object[] r : recordings)
			if (r[0].equals(deviceId) && (Long) r[1] <= ms + span && ms <= (Long) r[2])
				return r;
		return null;
	}

	@Override
	protected void serve(Socket s) throws Exception {
		DataInputStream in = new DataInputStream(s.getInputStream());
		byte[] tag = new byte[8];
		in.readFully(tag);
		if (new String(tag).startsWith("3GAP")) {
			byte[] req = new byte[204];
			System.arraycopy(tag, 0, req, 0, 8);
			in.readFully(req, 8, 196);
			ByteBuffer reply = ByteBuffer.allocate(132).order(ByteOrder.LITTLE_ENDIAN);
			reply.put(tag).putInt(1).putInt(32769).putInt(8).put(req, 20, 104); // result 8 bytes: relay address, port
			reply.put(InetAddress.getByName("127.0.0.1").getAddress()).putInt(relayPort);
			s.getOutputStream().write(reply.array());
		} else if (new String(tag).equals("3GTXV100")) {
			byte[] login = new byte[180];
			in.readFully(login, 8, 172);
			String acct = text(login, 16, 32), pwd = text(login, 48, 32), vehicle = text(login, 112, 32), time = text(login, 144, 19);
			if (account.equals(acct) && password.equals(pwd)) {
				long t = df.parse(time.replace('+', ' ')).getTime();
				Object[] r = covering(vehicle, t, 0);
				for (; running && r != null && t <= (Long) r[2]; t += 1000) {
					s.getOutputStream().write(frame((int) (t / 1000), login[178]));
					Thread.sleep(1000 / FPS);
				}
			}
		}
		while (in.read() >= 0)
			; // until the viewer hangs up
	}

	/** One "3GTS""V100" video packet: an I-frame of the recorded second (a bar moves with it). */
	private byte[] frame(int pts, int channel) {
		Picture p = Picture.create(W, H, ColorSpace.YUV420);
		int[] y = p.getPlaneData(0);
		Arrays.fill(y, 110);
		for (int row = 0; row < H; row++)
			Arrays.fill(y, row * W + (pts % 10) * (W / 10), row * W + (pts % 10 + 1) * (W / 10), 235);
		Arrays.fill(p.getPlaneData(1), 64 + channel * 37 % 128);
		Arrays.fill(p.getPlaneData(2), 192 - channel * 53 % 128);
		ByteBuffer es;
		synchronized (encoder) {
			es = encoder.encodeFrame(p, ByteBuffer.allocate(W * H * 3));
		}
		ByteBuffer f = ByteBuffer.allocate(36 + es.remaining()).order(ByteOrder.LITTLE_ENDIAN);
		f.put("3GTSV100".getBytes()).putInt(16 + es.remaining()).putInt(pts).putInt(es.remaining());
		f.putInt(pts).put((byte) 0x56).put((byte) 0).put((byte) FPS).put(new byte[9]).put(es);
		return f.array();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;)
			out.write(b, 0, n);
		return out.toByteArray();
	}

	private static String sha256(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes()))
				hex.append(String.format("%02x", b & 255));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
