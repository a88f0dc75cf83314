/*
 * Client end of the loopback link that stands in for the P2P networks (PPCS and TUTK IOTC/AV).
 * The native stand-ins com.p2p.pppp_api.PPCS_APIs, com.tutk.IOTC.IOTCAPIs /
 * AVAPIs use it to reach P2PDeviceStandIn on this machine; nothing here talks to another host.
 *
 * Address: system property garmenix.device.host (default 127.0.0.1) and one port per protocol:
 *   garmenix.p2p.port      PPCS (DID connects)        default 36100
 *   garmenix.iotc.port     IOTC/AV (TUTK UID connects) default 36200
 *
 * Framing (both directions, after the greeting):
 *   client -> device: the DID/UID as one line ("...\n"); device -> client: "OK\n" (device there)
 *   or "NO\n" (no such device online; the device side closes).
 *   then frames [channel: 1 byte][length: int little-endian][length bytes].
 * Bytes the device sends are kept per channel: read() takes them as a byte stream (PPCS),
 * take() takes one whole frame (IOTC login/ioctrl/frame messages).
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public final class P2PLink {
	public static final String HOST_PROPERTY = "garmenix.device.host";
	public static final String P2P_PORT_PROPERTY = "garmenix.p2p.port";
	public static final String IOTC_PORT_PROPERTY = "garmenix.iotc.port";
	public static final int DEFAULT_P2P_PORT = 36100;
	public static final int DEFAULT_IOTC_PORT = 36200;

	private final String id;
	private final Socket socket;
	private final OutputStream out;
	private final Map<Integer, ArrayDeque<byte[]>> queues = new HashMap<Integer, ArrayDeque<byte[]>>();
	private final Map<Integer, Integer> heads = new HashMap<Integer, Integer>(); // bytes already read of each queue's first frame
	private volatile boolean open = true;

	public static String host() {
		return System.getProperty(HOST_PROPERTY, "127.0.0.1");
	}

	public static int port(String property, int defaultPort) {
		return Integer.parseInt(System.getProperty(property, String.valueOf(defaultPort)).trim());
	}

	/**
	 * Connects and greets. Returns the link, or null when the device side answered that no device
	 * with this id is online. Throws IOException when nothing answers (refused or timed out).
	 */
	public static P2PLink open(String host, int port, String id, int timeoutMs) throws IOException {
		if (id.startsWith("p6s---")) // "p6s---ip:port" names the device's own address: its typed port, on loopback
			port = Integer.parseInt(id.substring(id.lastIndexOf(':') + 1));
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(host, port), timeoutMs);
			s.setSoTimeout(timeoutMs);
			s.setTcpNoDelay(true);
			OutputStream o = s.getOutputStream();
			o.write((id + "\n").getBytes("UTF-8"));
			o.flush();
			String answer = readLine(s.getInputStream());
			if (!"OK".equals(answer)) {
				s.close();
				return null;
			}
			s.setSoTimeout(0);
			return new P2PLink(id, s, o);
		} catch (IOException e) {
			s.close();
			throw e;
		}
	}

	static String readLine(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) != '\n') {
			if (c < 0) {
				throw new IOException("closed during greeting");
			}
			if (c != '\r') {
				sb.append((char) c);
			}
		}
		return sb.toString();
	}

	private P2PLink(String id, Socket socket, OutputStream out) {
		this.id = id;
		this.socket = socket;
		this.out = out;
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				receive();
			}
		}, "P2PLink-" + id);
		t.setDaemon(true);
		t.start();
	}

	public String getId() {
		return id;
	}

	public boolean isOpen() {
		return open;
	}

	private void receive() {
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			byte[] lenBuf = new byte[4];
			while (true) {
				int ch = in.read();
				if (ch < 0) {
					break;
				}
				in.readFully(lenBuf);
				int len = (lenBuf[0] & 0xff) | (lenBuf[1] & 0xff) << 8 | (lenBuf[2] & 0xff) << 16 | (lenBuf[3] & 0xff) << 24;
				byte[] data = new byte[len];
				in.readFully(data);
				synchronized (this) {
					ArrayDeque<byte[]> q = queues.get(ch);
					if (q == null) {
						q = new ArrayDeque<byte[]>();
						queues.put(ch, q);
					}
					q.add(data);
					notifyAll();
				}
			}
		} catch (IOException e) {
			// closed by either side
		}
		close();
	}

	/** Sends one frame on a channel. Returns false when the link is closed. */
	public boolean write(int channel, byte[] data, int off, int len) {
		if (!open) {
			return false;
		}
		byte[] frame = new byte[5 + len];
		frame[0] = (byte) channel;
		frame[1] = (byte) len;
		frame[2] = (byte) (len >>> 8);
		frame[3] = (byte) (len >>> 16);
		frame[4] = (byte) (len >>> 24);
		System.arraycopy(data, off, frame, 5, len);
		try {
			synchronized (out) {
				out.write(frame);
				out.flush();
			}
			return true;
		} catch (IOException e) {
			close();
			return false;
		}
	}

	private int available(int channel) {
		ArrayDeque<byte[]> q = queues.get(channel);
		if (q == null) {
			return 0;
		}
		int n = 0;
		for (byte[] b : q) {
			n += b.length;
		}
		Integer h = heads.get(channel);
		return n - (h == null ? 0 : h);
	}

	/**
	 * Byte-stream read: waits until want bytes of this channel are there, the timeout passes or
	 * the link closes, then copies what there is (at most want) to buf[0..]. Returns the count.
	 */
	public synchronized int read(int channel, byte[] buf, int want, int timeoutMs) {
		long end = System.currentTimeMillis() + Math.max(timeoutMs, 0);
		while (open && available(channel) < want) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				break;
			}
			try {
				wait(left);
			} catch (InterruptedException e) {
				break;
			}
		}
		ArrayDeque<byte[]> q = queues.get(channel);
		int copied = 0;
		while (q != null && copied < want && !q.isEmpty()) {
			byte[] first = q.peek();
			Integer h = heads.get(channel);
			int head = h == null ? 0 : h;
			int n = Math.min(want - copied, first.length - head);
			System.arraycopy(first, head, buf, copied, n);
			copied += n;
			head += n;
			if (head >= first.length) {
				q.poll();
				head = 0;
			}
			heads.put(channel, head);
		}
		return copied;
	}

	/** Message read: the next whole frame the device sent on this channel, or null after the timeout. */
	public synchronized byte[] take(int channel, int timeoutMs) {
		long end = System.currentTimeMillis() + Math.max(timeoutMs, 0);
		while (true) {
			ArrayDeque<byte[]> q = queues.get(channel);
			if (q != null && !q.isEmpty()) {
				heads.remove(channel);
				return q.poll();
			}
			long left = end - System.currentTimeMillis();
			if (!open || left <= 0) {
				return null;
			}
			try {
				wait(left);
			} catch (InterruptedException e) {
				return null;
			}
		}
	}

	/** Drops what the device sent on this channel and nobody has read yet. */
	public synchronized void clear(int channel) {
		queues.remove(channel);
		heads.remove(channel);
	}

	public void close() {
		open = false;
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
		synchronized (this) {
			notifyAll();
		}
	}
}
