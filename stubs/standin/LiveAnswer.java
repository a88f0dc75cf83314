/*
 * Stands in for the devices' live-view side (shared base of the *LiveAnswer loopback servers):
 * accepts on 127.0.0.1 and streams JPEG frames drawn at runtime in each protocol's framing.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.imageio.ImageIO;

public abstract class LiveAnswer {
	protected final String account;
	protected final String password;
	protected volatile boolean running;
	/** Viewer connections open now. */
	public final java.util.concurrent.atomic.AtomicInteger clients = new java.util.concurrent.atomic.AtomicInteger();
	private ServerSocket server;

	protected LiveAnswer(String account, String password) {
		this.account = account;
		this.password = password;
	}

	/** Listens on 127.0.0.1:port (0 = any free port) and returns the port. */
	public int start(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		running = true;
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (running) {
					try {
						final Socket s = server.accept();
						Thread c = new Thread(new Runnable() {
							public void run() {
								clients.incrementAndGet();
								try {
									serve(s);
								} catch (Exception e) {
									// the viewer hung up
								} finally {
									clients.decrementAndGet();
									try {
										s.close();
									} catch (IOException e) {
									}
								}
							}
						}, getClass().getSimpleName() + "-client");
						c.setDaemon(true);
						c.start();
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		}, getClass().getSimpleName());
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	public void stop() {
		running = false;
		try {
			if (server != null)
				server.close();
		} catch (IOException e) {
		}
	}

	protected abstract void serve(Socket s) throws Exception;

	/** A w x h JPEG: channel-coloured background with a bar that moves with frame n. */
	protected static byte[] jpegFrame(int channel, int n, int w, int h) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((channel * 0.17f) % 1f, 0.6f, 0.8f));
		g.fillRect(0, 0, w, h);
		g.setColor(Color.WHITE);
		g.fillRect((n * 8) % w, 0, 16, h);
		g.drawString("CH" + (channel + 1) + " #" + n, 8, 20);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	/** NUL-terminated text in a fixed field. */
	protected static String text(byte[] b, int off, int len) {
		int n = 0;
		while (n < len && b[off + n] != 0)
			n++;
		return new String(b, off, n);
	}

	/** One text line without its CR LF; null at the end of the stream. */
	protected static String readLine(InputStream in) throws Exception {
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
