/*
 * Stands in for the two-way talk of an NVR (device type 4, IP mode), on one loopback address of
 * its own (e.g. 127.0.0.2, the device's IP: the app posts vb.cgi to port 80 of that IP, and port
 * 80 of 127.0.0.1 is the cloud stand-in's):
 *   port 80, POST /vb.cgi, form body "talk=1" / "talk=0" with the account's Basic auth: switches
 *        the audio-out on/off (kept in switches); 200 OK, or 401 for a wrong account;
 *   stream port, POST /vb.cgi?channel=C&talkstream=1 (raw request, Basic auth): "HTTP/1.1 200 OK"
 *        when the account is right and the audio-out is on, then talk frames
 *        {PCM length (4, LE), PCM}; pcmBytes counts the PCM bytes received.
 * Anything else is closed unanswered.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class NvrTalkAnswer {
	private final String host;
	private final String auth;
	private final List<ServerSocket> servers = new ArrayList<ServerSocket>();
	/** The switch requests in order ("talk=1", "talk=0"). */
	public final List<String> switches = Collections.synchronizedList(new ArrayList<String>());
	public final AtomicLong pcmBytes = new AtomicLong();
	private volatile boolean talkOn;

	public NvrTalkAnswer(String host, String account, String password) {
		this.host = host;
		this.auth = "Basic " + Base64.getEncoder().encodeToString((account + ":" + password).getBytes());
	}

	/** Listens on host:80 and on a free stream port; returns the stream port. */
	public int start() throws IOException {
		listen(80);
		return listen(0);
	}

	public void stop() {
		for (ServerSocket s : servers)
			try {
				s.close();
			} catch (IOException e) {
			}
	}

	private int listen(int port) throws IOException {
		final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(host));
		servers.add(server);
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket s = server.accept();
						Thread c = new Thread(new Runnable() {
							public void run() {
								try {
									serve(s);
								} catch (Exception e) {
									// the app hung up
								} finally {
									try {
										s.close();
									} catch (IOException e) {
									}
								}
							}
						}, "NvrTalkAnswer-client");
						c.setDaemon(true);
						c.start();
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		}, "NvrTalkAnswer");
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	private void serve(Socket s) throws Exception {
		DataInputStream in = new DataInputStream(s.getInputStream());
		OutputStream out = s.getOutputStream();
		String request = line(in);
		String authorization = "";
		int length = 0;
		for (String h = line(in); h.length() > 0; h = line(in)) {
			if (h.toLowerCase().startsWith("authorization:"))
				authorization = h.substring(14).trim();
			else if (h.toLowerCase().startsWith("content-length:"))
				length = Integer.parseInt(h.substring(15).trim());
		}
		if (!request.startsWith("POST /vb.cgi"))
			return;
		boolean ok = auth.equals(authorization);
		if (request.contains("talkstream=1")) {
			if (!ok || !talkOn) {
				out.write("HTTP/1.1 401 Unauthorized\r\n\r\n".getBytes());
				return;
			}
			out.write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
			out.flush();
			byte[] len = new byte[4];
			while (true) {
				in.readFully(len);
				int n = (len[0] & 0xFF) | (len[1] & 0xFF) << 8 | (len[2] & 0xFF) << 16 | (len[3] & 0xFF) << 24;
				in.readFully(new byte[n]);
				pcmBytes.addAndGet(n);
			}
		}
		byte[] body = new byte[length];
		in.readFully(body);
		if (!ok) {
			out.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes());
			return;
		}
		String form = new String(body);
		if (form.equals("talk=1") || form.equals("talk=0")) {
			talkOn = form.equals("talk=1");
			switches.add(form);
		}
		out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nOK".getBytes());
		out.flush();
	}

	/** One CRLF-ended header line, without the line end. */
	private static String line(DataInputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0 && c != '\n')
			if (c != '\r')
				b.write(c);
		if (c < 0 && b.size() == 0)
			throw new IOException("closed");
		return b.toString();
	}
}
