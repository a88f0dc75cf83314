/*
 * Stands in for the live side of an XM-protocol recorder (device types 5 and 9, port 34567):
 * 20-byte headers (FF 01, session LE at 4, message id LE at 14, length LE at 16) + JSON.
 * Login (1000) is checked against the given account (plain or XM-hashed password) and returns a
 * SessionID; keep-alive (1006) answers Ret 100; a monitor claim (1413) marks its socket as the
 * session's stream socket, and monitor start (1410) on the command socket makes that socket
 * stream 00 00 01 FC frames (16-byte frame header, width/height /8, one JPEG each).
 */
package standin;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XmLiveAnswer extends LiveAnswer {
	static final int LOGIN = 1000, KEEPALIVE = 1006, MONITOR = 1410, MONITOR_CLAIM = 1413;

	private int nextSession = 0x10;
	private final Set<Integer> started = new HashSet<Integer>();

	public XmLiveAnswer(String account, String password) {
		super(account, password);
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
					synchronized (started) {
						started.add(session);
						started.notifyAll();
					}
					reply(out, session, msgId + 1, "{\"Ret\":\"100\",\"Name\":\"OPMonitor\"}");
					break;
				case MONITOR_CLAIM:
					reply(out, session, msgId + 1, "{\"Ret\":\"100\",\"Name\":\"OPMonitor\"}");
					Matcher m = Pattern.compile("\"Channel\"\\s*:\\s*(\\d+)").matcher(json);
					stream(out, session, m.find() ? Integer.parseInt(m.group(1)) : 0);
					return;
				default:
					reply(out, session, msgId + 1, "{\"Ret\":\"100\"}");
					break;
			}
		}
	}

	private void stream(OutputStream out, int session, int channel) throws Exception {
		synchronized (started) {
			while (running && !started.contains(session))
				started.wait(500);
		}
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
			out.flush();
			Thread.sleep(100);
		}
	}

	private static void reply(OutputStream out, int session, int msgId, String json) throws Exception {
		byte[] body = json.getBytes("UTF-8");
		out.write(header(session, 0, msgId, body.length));
		out.write(body);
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
