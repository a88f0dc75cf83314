/*
 * Stands in for the live side of an XM-protocol recorder (device types 5 and 9, port 34567):
 * 20-byte headers (FF 01, session LE at 4, message id LE at 14, length LE at 16) + JSON.
 * Login (1000) is checked against the given account (plain or XM-hashed password) and returns a
 * SessionID; keep-alive (1006) answers Ret 100; a monitor claim (1413) marks its socket as the
 * session's stream socket, and monitor start (1410) on the command socket makes that socket
 * stream 00 00 01 FC frames (16-byte frame header, width/height /8, one JPEG each), each followed
 * by a 00 00 01 FA frame of 320 bytes G.711 A-law sound.
 * File query (1440, OPFileQuery {BeginTime, EndTime, Channel, Event}) answers the recordings held
 * (addRecording) of that channel and event letters overlapping the range, as .h264 files whose
 * name carries the type as "[R]" etc.
 * A playback claim (1424, OPPlayBack {StartTime, EndTime, Parameter.FileName}) on a new socket and
 * playback start (1420) on the command socket make that socket stream the claimed file from the
 * later of its begin and StartTime to the earlier of its end and EndTime: 10 frames a second of
 * H.264 (DrDeviceAnswers' picture, jcodec), one frame a packet, each second a 00 00 01 FC I-frame
 * (codec 2, fps, width/height /8, packed date-time, length) and otherwise 00 00 01 FD frames; the
 * last packet has [13] = 1.
 */
package standin;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.model.Picture;

public class XmLiveAnswer extends LiveAnswer {
	static final int LOGIN = 1000, KEEPALIVE = 1006, MONITOR = 1410, MONITOR_CLAIM = 1413, PLAY = 1420, PLAY_CLAIM = 1424, FILE_QUERY = 1440;
	private final List<String[]> recordings = new ArrayList<String[]>();

	private int nextSession = 0x10;
	private final Set<Integer> started = new HashSet<Integer>();

	public XmLiveAnswer(String account, String password) {
		super(account, password);
	}

	/** A recording of channel (0-based), from..to "yyyy-MM-dd HH:mm:ss", type R/A/M/H. */
	public XmLiveAnswer addRecording(int channel, String from, String to, String type) {
		recordings.add(new String[] { String.valueOf(channel), from, to, type });
		return this;
	}

	private String files(String json) {
		String from = field(json, "BeginTime"), to = field(json, "EndTime"), event = field(json, "Event");
		Matcher m = Pattern.compile("\"Channel\"\\s*:\\s*(\\d+)").matcher(json);
		String ch = m.find() ? m.group(1) : "0";
		StringBuilder sb = new StringBuilder();
		for (String[] r : recordings) {
			if (!r[0].equals(ch) || event.indexOf(r[3]) < 0 || r[2].compareTo(from) < 0 || r[1].compareTo(to) > 0)
				continue;
			sb.append(sb.length() == 0 ? "" : ",").append("{\"BeginTime\":\"").append(r[1]).append("\",\"DiskNo\":\"0\",\"EndTime\":\"")
					.append(r[2]).append("\",\"FileLength\":\"0x00000400\",\"FileName\":\"").append(fileName(r)).append("\"}");
		}
		return "{\"Name\":\"OPFileQuery\",\"OPFileQuery\":[" + sb + "],\"Ret\":\"100\",\"SessionID\":\"" + field(json, "SessionID") + "\"}";
	}

	private static String fileName(String[] r) {
		return "/idea0/" + r[1].substring(0, 10) + "/00" + r[0] + "/" + r[1].substring(11).replace(':', '.') + "-" + r[2].substring(11).replace(':', '.') + "["
				+ r[3] + "][@0][0].h264";
	}

	@Override
	protected void serve(Socket s) throws Exception {
		DataInputStream in = new DataInputStream(s.getInputStream());
		OutputStream out = s.getOutputStream();
		byte[] head = new byte[20];
		while (running) {
			in.readFully(head);
			int session = le(head, 4);
			int msgId = (head[14] & 0xFF) | ((head[15] & 0xFF) << 8);
			int len = le(head, 16);
			if ((head[0] & 0xFF) != 0xFF || len < 0 || len > 64 * 1024)
				return; // not an XM packet
			byte[] body = new byte[len];
			in.readFully(body);
			String json = new String(body, "UTF-8");
			switch (msgId) {
				case LOGIN:
					String user = field(json, "UserName");
					String pwd = field(json, "PassWord");
					if (account.equals(user) && (password.equals(pwd) || sofiaHash(password).equals(pwd))) {
						synchronized (this) {
							session = nextSession++;
						}
						reply(out, session, msgId + 1, "{\"Ret\":\"100\",\"SessionID\":\"" + String.format("0x%08X", session) + "\",\"AliveInterval\":30}");
					} else
						reply(out, 0, msgId + 1, "{\"Ret\":\"203\",\"SessionID\":\"0x00000000\"}");
					break;
				case MONITOR:
				case PLAY:
					synchronized (started) {
						started.add(session);
						started.notifyAll();
					}
					reply(out, session, msgId + 1, "{\"Ret\":\"100\",\"Name\":\"" + field(json, "Name") + "\"}");
					break;
				case MONITOR_CLAIM:
					reply(out, session, msgId + 1, "{\"Ret\":\"100\",\"Name\":\"OPMonitor\"}");
					Matcher m = Pattern.compile("\"Channel\"\\s*:\\s*(\\d+)").matcher(json);
					stream(out, session, m.find() ? Integer.parseInt(m.group(1)) : 0);
					return;
				case PLAY_CLAIM:
					reply(out, session, msgId + 1, "{\"Ret\":\"100\",\"Name\":\"OPPlayBack\"}");
					play(out, session, json);
					return;
				case FILE_QUERY:
					reply(out, session, msgId + 1, files(json));
					break;
				default:
					reply(out, session, msgId + 1, "{\"Ret\":\"100\"}");
					break;
			}
		}
	}

	/** Waits for the start (1410/1420) that goes with this session's claim. */
	private void awaitStart(int session) throws InterruptedException {
		synchronized (started) {
			while (running && !started.remove(session))
				started.wait(500);
		}
	}

	private void stream(OutputStream out, int session, int channel) throws Exception {
		awaitStart(session);
		int w = 352, h = 288;
		for (int n = 1; running; n++) {
			byte[] jpg = jpegFrame(channel, n, w, h);
			byte[] frame = new byte[16 + jpg.length];
			frame[2] = 1;
			frame[3] = (byte) 0xFC;
			frame[4] = 2; // codec nibble: 2 = H.264, 3 = H.265 (here the picture is a JPEG)
			frame[5] = 10; // frames per second
			frame[6] = (byte) (w / 8);
			frame[7] = (byte) (h / 8);
			putLe(frame, 12, jpg.length);
			System.arraycopy(jpg, 0, frame, 16, jpg.length);
			byte[] pkt = header(session, n, 1412, frame.length);
			out.write(pkt);
			out.write(frame);
			// 40 ms of G.711 A-law sound (a 500 Hz square wave) after each picture
			byte[] audio = new byte[8 + 320];
			audio[2] = 1;
			audio[3] = (byte) 0xFA;
			audio[6] = (byte) 320;
			audio[7] = (byte) (320 >> 8);
			for (int i = 0; i < 320; i++)
				audio[8 + i] = (byte) ((i / 8) % 2 == 0 ? 0xAA : 0x2A);
			out.write(header(session, n, 1412, audio.length));
			out.write(audio);
			out.flush();
			Thread.sleep(100);
		}
	}

	/** Streams the claimed file once the start of its session comes. */
	private void play(OutputStream out, int session, String json) throws Exception {
		String name = field(json, "FileName").replace("\\/", "/");
		String[] rec = null;
		for (String[] r : recordings)
			if (fileName(r).equals(name))
				rec = r;
		if (rec == null)
			return;
		awaitStart(session);
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long from = Math.max(f.parse(rec[1]).getTime(), f.parse(field(json, "StartTime")).getTime());
		long to = Math.min(f.parse(rec[2]).getTime(), f.parse(field(json, "EndTime")).getTime());
		int fps = 10;
		H264Encoder encoder = new H264Encoder();
		Calendar c = Calendar.getInstance();
		for (int n = 0; running; n++) {
			long t = from + n * 1000L / fps;
			Picture pic = DrDeviceAnswers.picture(Integer.parseInt(rec[0]), t, true);
			ByteBuffer es = n % fps == 0 ? encoder.encodeFrame(pic, ByteBuffer.allocate(32 * 1024))
					: encoder.encodeFrame(pic, ByteBuffer.allocate(32 * 1024), false, n % fps);
			int head = n % fps == 0 ? 16 : 8;
			byte[] frame = new byte[head + es.remaining()];
			frame[2] = 1;
			frame[3] = (byte) (head == 16 ? 0xFC : 0xFD);
			if (head == 16) {
				c.setTimeInMillis(t);
				frame[4] = 2; // H.264
				frame[5] = (byte) fps;
				frame[6] = (byte) (pic.getWidth() / 8);
				frame[7] = (byte) (pic.getHeight() / 8);
				// second, minute, hour, day, month, year - 2000 in 6, 6, 5, 5, 4 and 6 bits
				putLe(frame, 8, c.get(Calendar.SECOND) | c.get(Calendar.MINUTE) << 6 | c.get(Calendar.HOUR_OF_DAY) << 12 | c.get(Calendar.DAY_OF_MONTH) << 17
						| (c.get(Calendar.MONTH) + 1) << 22 | (c.get(Calendar.YEAR) - 2000) << 26);
			}
			putLe(frame, head - 4, es.remaining());
			es.get(frame, head, es.remaining());
			boolean last = t + 1000L / fps > to;
			// one write: the app reads the 20-byte head in single reads of 8, 8 and 4
			byte[] pkt = java.util.Arrays.copyOf(header(session, n + 1, 1426, frame.length), 20 + frame.length);
			System.arraycopy(frame, 0, pkt, 20, frame.length);
			pkt[13] = (byte) (last ? 1 : 0); // 1: the file's last packet
			out.write(pkt);
			out.flush();
			if (last)
				return;
			Thread.sleep(1000 / fps);
		}
	}

	private static void reply(OutputStream out, int session, int msgId, String json) throws Exception {
		// one write: the app takes a single read as the whole reply
		byte[] body = json.getBytes("UTF-8");
		byte[] pkt = java.util.Arrays.copyOf(header(session, 0, msgId, body.length), 20 + body.length);
		System.arraycopy(body, 0, pkt, 20, body.length);
		out.write(pkt);
		out.flush();
	}

	private static byte[] header(int session, int seq, int msgId, int len) {
		byte[] h = new byte[20];
		h[0] = (byte) 0xFF;
		h[1] = 1;
		putLe(h, 4, session);
		putLe(h, 8, seq);
		h[14] = (byte) msgId;
		h[15] = (byte) (msgId >> 8);
		putLe(h, 16, len);
		return h;
	}

	private static int le(byte[] b, int off) {
		return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8) | ((b[off + 2] & 0xFF) << 16) | ((b[off + 3] & 0xFF) << 24);
	}

	private static void putLe(byte[] b, int off, int v) {
		for (int i = 0; i < 4; i++)
			b[off + i] = (byte) (v >> (8 * i));
	}

	private static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
		return m.find() ? m.group(1) : null;
	}

	/** The XM password hash: MD5, then each byte pair summed mod 62 into [0-9A-Za-z]. */
	static String sofiaHash(String pwd) throws Exception {
		byte[] md5 = MessageDigest.getInstance("MD5").digest(pwd.getBytes("UTF-8"));
		String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 8; i++)
			sb.append(chars.charAt(((md5[2 * i] & 0xFF) + (md5[2 * i + 1] & 0xFF)) % 62));
		return sb.toString();
	}
}
