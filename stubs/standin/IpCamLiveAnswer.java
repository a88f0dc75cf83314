/*
 * Stands in for the HTTP side of an IP camera / TI NVR (device types 3, 4 in IP mode, 6, 10, 12,
 * 13, 14): Basic auth against the given account; GET /ipcam/stream.cgi?channel=N answers a
 * multipart/x-mixed-replace stream of JPEG parts; GET /vb.htm?... (PTZ, control) answers "OK".
 */
package standin;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class IpCamLiveAnswer extends LiveAnswer {
	static final String BOUNDARY = "liveframe";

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
		String line;
		while ((line = readLine(in)) != null && line.length() > 0) {
			if (line.toLowerCase().startsWith("authorization: basic "))
				auth = line.substring(21).trim();
		}
		String expected = java.util.Base64.getEncoder().encodeToString((account + ":" + password).getBytes());
		if (!expected.equals(auth)) {
			out.write("HTTP/1.1 401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"camera\"\r\nContent-Length: 0\r\n\r\n".getBytes());
			out.flush();
			return;
		}
		String path = request.split(" ")[1];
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
			byte[] jpg = jpegFrame(channel, n, 352, 288);
			out.write(("--" + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpg.length + "\r\n\r\n").getBytes());
			out.write(jpg);
			out.write("\r\n".getBytes());
			out.flush();
			Thread.sleep(100);
		}
	}

	private static String readLine(InputStream in) throws Exception {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) >= 0) {
			if (c == '\n')
				return sb.toString();
			if (c != '\r')
				sb.append((char) c);
		}
		return sb.length() > 0 ? sb.toString() : null;
	}
}
