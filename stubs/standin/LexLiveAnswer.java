/*
 * Stands in for a LEX capture card (device type 8), both ports in one: a request
 * "101^user^pwd^ch$$boundary\r\n" gets a stream of [4-byte header (JPEG length, LE) + small JPEG +
 * "$$boundary\r\n"] (GetVideoThreadMotion reads at most ~7 KB per frame); the command-port login
 * "101^user^pwd$$boundary\r\n" gets "201" (ok) or "202", then "102" gets "205^<channels>^".
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class LexLiveAnswer extends LiveAnswer {
	static final String BOUNDARY = "$$boundary\r\n";
	private final int channels;

	public LexLiveAnswer(String account, String password, int channels) {
		super(account, password);
		this.channels = channels;
	}

	@Override
	protected void serve(Socket s) throws Exception {
		InputStream in = s.getInputStream();
		OutputStream out = s.getOutputStream();
		String msg;
		while ((msg = readMessage(in)) != null) {
			String[] f = msg.split("\\^", -1);
			if (f[0].equals("101")) {
				boolean ok = f.length >= 3 && account.equals(f[1]) && password.equals(f[2]);
				if (f.length >= 4) {
					if (ok)
						stream(out, Integer.parseInt(f[3].trim()));
					return;
				}
				out.write(((ok ? "201" : "202") + BOUNDARY).getBytes());
				out.flush();
				if (!ok)
					return;
			} else if (f[0].equals("102")) {
				out.write(("205^" + channels + "^" + BOUNDARY).getBytes());
				out.flush();
			} else
				return;
		}
	}

	private void stream(OutputStream out, int channel) throws Exception {
		for (int n = 0; running; n++) {
			byte[] jpg = jpegFrame(channel, n, 160, 120);
			byte[] head = { (byte) jpg.length, (byte) (jpg.length >> 8), (byte) (jpg.length >> 16), 0 };
			ByteArrayOutputStream frame = new ByteArrayOutputStream();
			frame.write(head);
			frame.write(jpg);
			frame.write(BOUNDARY.getBytes());
			out.write(frame.toByteArray());
			out.flush();
			Thread.sleep(100);
		}
	}

	private static String readMessage(InputStream in) throws Exception {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) >= 0) {
			sb.append((char) c);
			if (sb.length() >= BOUNDARY.length() && sb.toString().endsWith(BOUNDARY))
				return sb.substring(0, sb.length() - BOUNDARY.length());
		}
		return null;
	}
}
