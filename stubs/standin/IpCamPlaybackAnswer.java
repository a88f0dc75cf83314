/*
 * Stands in for the recording side of an IP camera (device type 3): HTTP on one port, Basic auth
 * checked against the given account (401 otherwise). Replies to the two list requests have one
 * header line, as GetIPCamRecordListThread reads them.
 *   GET /vb.htm?timezone            "OK timezone=<minutes>" (the camera's offset from UTC)
 *   GET /recordlist.cgi?starttime=<UTC>&endtime=<UTC>&maxcount=N
 *                                   {"recordlist":[{"start":"yyyy-MM-ddTHH:mm:ssZ","end":..,
 *                                   "id":"n","type":"0"|"1"|"2"}]} (type R/H 0, M 1, A 2)
 *   GET /playback.cgi?id=n&starttime=<UTC>&endtime=<UTC>
 *                                   multipart/x-mixed-replace, one JPEG a recorded second of
 *                                   recording n inside the range; the stream ends with it.
 * Times in addRecording are UTC. Frames go out at the recording's own pace (one a second by
 * default), since the app takes the position from the time played.
 */
package standin;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class IpCamPlaybackAnswer extends PlaybackAnswer {
	static final String BOUNDARY = "playbackframe";
	private final int timeZoneMinutes;

	public IpCamPlaybackAnswer(String account, String password, int timeZoneMinutes) {
		super(account, password, TimeZone.getTimeZone("UTC"));
		this.timeZoneMinutes = timeZoneMinutes;
		frameMillis = 1000;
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
			out.write("HTTP/1.1 401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"camera\"\r\n\r\n".getBytes());
			out.flush();
			return;
		}
		String path = request.split(" ")[1];
		Map<String, String> q = query(path);
		if (path.startsWith("/vb.htm") && q.containsKey("timezone")) {
			text(out, "OK timezone=" + timeZoneMinutes);
		} else if (path.startsWith("/recordlist.cgi")) {
			long from = parse(q.get("starttime"));
			long to = parse(q.get("endtime"));
			int max = q.containsKey("maxcount") ? Integer.parseInt(q.get("maxcount")) : 9999;
			StringBuilder sb = new StringBuilder("{\"recordlist\":[");
			int n = 0;
			for (Recording r : recordings) {
				if (r.to < from || r.from > to || n >= max)
					continue;
				sb.append(n++ == 0 ? "" : ",").append("{\"start\":\"").append(iso(r.from)).append("\",\"end\":\"").append(iso(r.to))
						.append("\",\"id\":\"").append(r.id).append("\",\"type\":\"")
						.append(r.type == 'M' ? "1" : r.type == 'A' ? "2" : "0").append("\"}");
			}
			text(out, sb.append("]}").toString());
		} else if (path.startsWith("/playback.cgi")) {
			Recording rec = null;
			for (Recording r : recordings)
				if (String.valueOf(r.id).equals(q.get("id")))
					rec = r;
			if (rec == null) {
				out.write("HTTP/1.1 404 Not Found\r\n\r\n".getBytes());
				out.flush();
				return;
			}
			long from = Math.max(rec.from, parse(q.get("starttime")));
			long to = Math.min(rec.to, parse(q.get("endtime")));
			out.write(("HTTP/1.1 200 OK\r\nContent-Type: multipart/x-mixed-replace; boundary=" + BOUNDARY + "\r\n\r\n").getBytes());
			for (long ms = from; running && ms <= to; ms += 1000) {
				byte[] jpg = picture(rec.channel, ms);
				out.write(("--" + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpg.length + "\r\n\r\n").getBytes());
				out.write(jpg);
				out.write("\r\n".getBytes());
				out.flush();
				Thread.sleep(frameMillis);
			}
			out.write(("--" + BOUNDARY + "--\r\n").getBytes());
			out.flush();
		} else {
			out.write("HTTP/1.1 404 Not Found\r\n\r\n".getBytes());
			out.flush();
		}
	}

	private String iso(long ms) {
		synchronized (df) {
			return df.format(new Date(ms)).replace(' ', 'T') + "Z";
		}
	}

	private static void text(OutputStream out, String body) throws Exception {
		out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\n\r\n" + body).getBytes());
		out.flush();
	}

	private static Map<String, String> query(String path) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		int i = path.indexOf('?');
		if (i < 0)
			return q;
		for (String p : path.substring(i + 1).split("&")) {
			int e = p.indexOf('=');
			// "+" is the date/time separator here, not an encoded space
			q.put(e < 0 ? p : p.substring(0, e), e < 0 ? "" : URLDecoder.decode(p.substring(e + 1).replace("+", "%2B"), "UTF-8"));
		}
		return q;
	}
}
