/*
 * Stands in for the recording side of the devices (shared base of the *PlaybackAnswer loopback
 * servers): the recordings a device holds (channel, from, to, type R/A/M/B/H), pictures drawn for
 * a recorded second, and the "STOR""V100" storage packets of the NVR family:
 * 32-byte header "STOR" + version + command (int LE at 8) + int LE at 12 (reply code in a reply,
 * body length in a request, payload length in a frame); frame headers carry the recorded second
 * (epoch seconds LE) at 16; a frame of length 0 ends the recording.
 */
package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public abstract class PlaybackAnswer extends LiveAnswer {
	static final int QUERY_PB_GET_SEGMENTS = 3;
	static final int QUERY_PB_GET_MAIN_INDEX_BY_TIME = 10;
	static final int PB_PLAYBACK = 0x0312;
	static final int REPLY_CODE_NULL = 0, REPLY_CODE_OK = 1, REPLY_CODE_FAIL = 2;

	protected static class Recording {
		final int id;
		final int channel;
		final long from;
		final long to;
		final char type;

		Recording(int id, int channel, long from, long to, char type) {
			this.id = id;
			this.channel = channel;
			this.from = from;
			this.to = to;
			this.type = type;
		}
	}

	protected final List<Recording> recordings = new CopyOnWriteArrayList<Recording>();
	/** Shared by every client thread: used only under its own lock. */
	protected final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	protected volatile int frameMillis = 200;

	/** zone: the zone the device's own times are written in (NVR: local; IP camera: UTC). */
	protected PlaybackAnswer(String account, String password, TimeZone zone) {
		super(account, password);
		df.setTimeZone(zone);
	}

	/** A recording of channel (0-based) from..to ("yyyy-MM-dd HH:mm:ss", device time), type R/A/M/B/H. */
	public PlaybackAnswer addRecording(int channel, String from, String to, String type) {
		recordings.add(new Recording(recordings.size() + 1, channel, parse(from), parse(to), type.charAt(0)));
		return this;
	}

	/** Wall-clock time between two recorded seconds sent (default 200 ms). */
	public void setFrameMillis(int ms) {
		frameMillis = ms;
	}

	/** "yyyy-MM-dd?HH:mm:ss..." (space, "+" or "T") in the device's zone. */
	protected long parse(String t) {
		try {
			synchronized (df) {
				return df.parse(t.substring(0, 10) + " " + t.substring(11, 19)).getTime();
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(t);
		}
	}

	protected Recording covering(int channel, long ms) {
		for (Recording r : recordings)
			if (r.channel == channel && r.from <= ms && ms <= r.to)
				return r;
		return null;
	}

	/** ms itself when recorded, else the start of the next recording of the channel, else -1. */
	protected long nextRecorded(int channel, long ms) {
		if (covering(channel, ms) != null)
			return ms;
		long next = -1;
		for (Recording r : recordings)
			if (r.channel == channel && r.from > ms && (next < 0 || r.from < next))
				next = r.from;
		return next;
	}

	/** The picture of one recorded second: channel colour, a bar that moves with the second, the time. */
	protected byte[] picture(int channel, long ms) throws IOException {
		int w = 352, h = 288;
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((channel * 0.17f) % 1f, 0.6f, 0.8f));
		g.fillRect(0, 0, w, h);
		g.setColor(Color.WHITE);
		g.fillRect((int) ((ms / 1000) * 8 % w), 0, 16, h);
		synchronized (df) {
			g.drawString("CH" + (channel + 1) + " " + df.format(new Date(ms)), 8, 20);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return out.toByteArray();
	}

	////////////////////////////////////////////////////////////////////////////////
	// "STOR""V100"

	static int le(byte[] b, int off) {
		return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
	}

	static void putLe(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >> 8);
		b[off + 2] = (byte) (v >> 16);
		b[off + 3] = (byte) (v >> 24);
	}

	static byte[] storHeader(int cmd, int value) {
		byte[] head = new byte[32];
		System.arraycopy("STORV100".getBytes(), 0, head, 0, 8);
		putLe(head, 8, cmd);
		putLe(head, 12, value);
		return head;
	}

	/** PB_GET_SEGMENTS: reply OK and one segment record {segment id 00 00 00 FF, first 0, last 0}. */
	static void answerSegments(OutputStream out) throws IOException {
		out.write(storHeader(QUERY_PB_GET_SEGMENTS, REPLY_CODE_OK));
		byte[] seg = new byte[32];
		seg[3] = (byte) 0xFF;
		out.write(seg);
		out.flush();
	}

	/** Streams the channel's recorded seconds from..to (recording gaps are skipped), then the end frame. */
	protected void streamRecorded(OutputStream out, int channel, long from, long to) throws Exception {
		long ms = nextRecorded(channel, from);
		while (running && ms >= 0 && ms <= to) {
			byte[] jpg = picture(channel, ms);
			byte[] head = storHeader(PB_PLAYBACK, jpg.length);
			putLe(head, 16, (int) (ms / 1000));
			out.write(head);
			out.write(jpg);
			out.flush();
			Thread.sleep(frameMillis);
			ms = nextRecorded(channel, ms + 1000);
		}
		out.write(storHeader(PB_PLAYBACK, 0));
		out.flush();
	}
}
