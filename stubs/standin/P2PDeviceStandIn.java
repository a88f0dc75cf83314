/*
 * Device side of the P2P transports (stands in for the P2P networks and the devices behind them:
 * PPCS DIDs and TUTK IOTC/AV UIDs). It listens on loopback only, takes
 * the framing that the native stand-ins send (see P2PLink) and hands each channel's bytes to the
 * handler plugged in for that protocol, which answers through Reply.
 *
 * Ports (loopback 127.0.0.1; the same properties the client stand-ins read):
 *   PPCS      garmenix.p2p.port      default 36100
 *   IOTC      garmenix.iotc.port     default 36200
 * A port property of "0" binds a free port and writes the bound port back into the property,
 * so clients started afterwards in the same JVM find it.
 *
 * Framing: the client sends its DID/UID as one line; if a handler is set for that protocol and
 * its accept(id) is true the stand-in answers "OK\n", otherwise "NO\n" and closes (the client then
 * reports the device offline). Then both directions carry frames
 * [channel: 1 byte][length: int little-endian][bytes]; each frame the client writes becomes one
 * onData call (on the connection's own thread, in order), and Reply.send writes one frame back.
 *
 * Channels:
 *   PPCS: the PPCS channel numbers the app uses (0 commands, 1 media, 2 raw control, 3 talk,
 *         4 file download). The app reads them as byte streams, so replies may be split freely.
 *   IOTC: channel = kind + AV channel (the ch passed to avClientStart2, 0..63), one message a frame:
 *     IOTC_LOGIN  + ch  client: account UTF-8, 0, password UTF-8, 0
 *                       device: [int result LE][int servType LE]; result >= 0 accepts the login,
 *                       a negative result is handed back from avClientStart2 (e.g. -20009 wrong password)
 *     IOTC_IOCTRL + ch  both ways: [int ioType LE][data] (avSendIOCtrl / avRecvIOCtrl)
 *     IOTC_FRAME  + ch  device: [int frameNo LE][int infoLength LE][info][frame data] (avRecvFrameData2)
 *
 * Public API for the protocol answerers (the device command answers live in other files under
 * stubs/standin/ and plug in here): setHandler(protocol, handler), start(), stop(), port(protocol).
 * Example:  P2PDeviceStandIn.setHandler(P2PDeviceStandIn.PPCS, myHandler); P2PDeviceStandIn.start();
 */
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class P2PDeviceStandIn {
	public static final int PPCS = 0;
	public static final int IOTC = 1;

	public static final int IOTC_LOGIN = 0;
	public static final int IOTC_IOCTRL = 64;
	public static final int IOTC_FRAME = 128;

	/** The answering side for one connection. Safe to call from any thread. */
	public interface Reply {
		void send(int channel, byte[] data);

		void send(int channel, byte[] data, int off, int len);

		/** False once the client closed the session or the stand-in stopped. */
		boolean isOpen();

		/** Closes the session from the device side (the client sees it closed by the remote). */
		void close();
	}

	public interface ChannelHandler {
		/** Is a device with this DID/UID online here? */
		boolean accept(String id);

		void onData(String id, int channel, byte[] data, Reply out);

		/** The session ended (either side). */
		void onClose(String id, Reply out);
	}

	private static final String[] PORT_PROPERTIES = { P2PLink.P2P_PORT_PROPERTY, P2PLink.IOTC_PORT_PROPERTY };
	private static final int[] DEFAULT_PORTS = { P2PLink.DEFAULT_P2P_PORT, P2PLink.DEFAULT_IOTC_PORT };

	private static final ChannelHandler[] handlers = new ChannelHandler[2];
	private static final ServerSocket[] servers = new ServerSocket[2];
	private static final List<Socket> connections = new ArrayList<Socket>();

	private P2PDeviceStandIn() {
	}

	public static synchronized void setHandler(int protocol, ChannelHandler handler) {
		handlers[protocol] = handler;
	}

	public static synchronized ChannelHandler getHandler(int protocol) {
		return handlers[protocol];
	}

	/** The bound port of a protocol, or -1 when not started. */
	public static synchronized int port(int protocol) {
		return servers[protocol] == null ? -1 : servers[protocol].getLocalPort();
	}

	public static synchronized void start() throws IOException {
		for (int p = 0; p < 2; p++) {
			if (servers[p] != null) {
				continue;
			}
			ServerSocket ss = new ServerSocket();
			ss.setReuseAddress(true);
			ss.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), P2PLink.port(PORT_PROPERTIES[p], DEFAULT_PORTS[p])));
			System.setProperty(PORT_PROPERTIES[p], String.valueOf(ss.getLocalPort()));
			servers[p] = ss;
			final int protocol = p;
			final ServerSocket server = ss;
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					acceptLoop(protocol, server);
				}
			}, "P2PDeviceStandIn-" + p);
			t.setDaemon(true);
			t.start();
		}
	}

	public static synchronized void stop() {
		for (int p = 0; p < 2; p++) {
			if (servers[p] != null) {
				try {
					servers[p].close();
				} catch (IOException e) {
					// closing anyway
				}
				servers[p] = null;
			}
		}
		for (Socket s : new ArrayList<Socket>(connections)) {
			try {
				s.close();
			} catch (IOException e) {
				// closing anyway
			}
		}
		connections.clear();
	}

	private static void acceptLoop(final int protocol, ServerSocket server) {
		while (!server.isClosed()) {
			try {
				final Socket s = server.accept();
				synchronized (P2PDeviceStandIn.class) {
					connections.add(s);
				}
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						serve(protocol, s);
					}
				}, "P2PDeviceStandIn-conn");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// server closed
			}
		}
	}

	private static void serve(int protocol, final Socket s) {
		String id = null;
		ChannelHandler handler = null;
		SocketReply reply = null;
		try {
			s.setTcpNoDelay(true);
			DataInputStream in = new DataInputStream(s.getInputStream());
			OutputStream out = s.getOutputStream();
			id = P2PLink.readLine(in);
			handler = getHandler(protocol);
			if (handler == null || !handler.accept(id)) {
				out.write("NO\n".getBytes("UTF-8"));
				out.flush();
				return;
			}
			reply = new SocketReply(s, out);
			synchronized (out) {
				out.write("OK\n".getBytes("UTF-8"));
				out.flush();
			}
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
				try {
					handler.onData(id, ch, data, reply);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			// connection ended
		} finally {
			if (reply != null) {
				reply.close();
				try {
					handler.onClose(id, reply);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			} else {
				try {
					s.close();
				} catch (IOException e) {
					// closing anyway
				}
			}
			synchronized (P2PDeviceStandIn.class) {
				connections.remove(s);
			}
		}
	}

	private static final class SocketReply implements Reply {
		private final Socket socket;
		private final OutputStream out;
		private volatile boolean open = true;

		SocketReply(Socket socket, OutputStream out) {
			this.socket = socket;
			this.out = out;
		}

		@Override
		public void send(int channel, byte[] data) {
			send(channel, data, 0, data.length);
		}

		@Override
		public void send(int channel, byte[] data, int off, int len) {
			if (!open) {
				return;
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
			} catch (IOException e) {
				close();
			}
		}

		@Override
		public boolean isOpen() {
			return open && !socket.isClosed();
		}

		@Override
		public void close() {
			open = false;
			try {
				socket.close();
			} catch (IOException e) {
				// closing anyway
			}
		}
	}
}
