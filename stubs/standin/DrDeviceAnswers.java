/*
 * Stand-in for the recorder (DVR/NVR) at the far end of a P2P or p6s--- connection: the answers
 * of the device to the app's command channel, and the live and playback streams it sends.
 * Plugs into P2PDeviceStandIn as the PPCS handler:
 *   P2PDeviceStandIn.setHandler(P2PDeviceStandIn.PPCS,
 *       new DrDeviceAnswers("admin", "123456", 4).addRecording(0, "2024-03-07 08:00:00", "2024-03-07 09:00:00"));
 */
package standin;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Channels: 0 commands and answers, 1 media (live and playback), 2 raw control, 3 talk.
 * Commands: [0..3] 0xff0001a3 LE, [4..5] code LE, [12..15] length LE, then JSON. Answers use the
 * same code. Media frames: 32-byte header (0 sync 0xff0001a5 video / 0xff0001a6 audio, 4 channel,
 * 5 codec 78 H264 / 137 G711U, 6 frametype 1 I / 8 audio, 8 frameno, 12 tv_sec, 16 tv_msec
 * (live: microseconds, playback: milliseconds), 20 length, 24 reserved[0] = seek generation),
 * then the data. Times are the recorder's wall clock, sent as if it were UTC.
 */
public class DrDeviceAnswers implements P2PDeviceStandIn.ChannelHandler {
	public static final int LOGIN = 1, DEVICE_INFO = 2, START_MONITOR = 100, STOP_MONITOR = 101, AUDIO_START = 102, AUDIO_STOP = 103,
			IMAGE_QUALITY = 110, RECORD_BY_MONTH = 400, RECORD_BY_DAY = 401, PLAYBACK_START = 402, PLAYBACK_PAUSE = 403,
			PLAYBACK_SEEK = 405, PLAYBACK_STOP = 406;
	private static final int CMD_MAGIC = 0xff0001a3;
	private static final int SYNC_VIDEO = 0xff0001a5, SYNC_AUDIO = 0xff0001a6;
	private static final int WIDTH = 176, HEIGHT = 144;
	private static final int TICK_MS = 40;

	private final String user;
	private final String password;
	private final int channels;
	private final String devType;
	private final List<String> ids;
	/** {channel, start ms, end ms}, times as wall clock read as UTC */
	private final List<long[]> recordings = new ArrayList<long[]>();
	/** One session per connection: a new connection has to log in again. */
	private final Map<P2PDeviceStandIn.Reply, Session> sessions = new ConcurrentHashMap<P2PDeviceStandIn.Reply, Session>();

	/**
	 * A recorder with this account and channel count. With ids, only those DIDs are online here;
	 * without, every DID reaches this recorder (a "p6s---ip:port" id included).
	 */
	public DrDeviceAnswers(String user, String password, int channels, String... ids) {
		this.user = user;
		this.password = password;
		this.channels = channels;
		this.devType = "DVR";
		this.ids = Arrays.asList(ids);
	}

	/** A recording held by the device; times "yyyy-MM-dd HH:mm:ss", channel 0-based. */
	public synchronized DrDeviceAnswers addRecording(int channel, String start, String end) {
		recordings.add(new long[] { channel, parse(start, "yyyy-MM-dd HH:mm:ss"), parse(end, "yyyy-MM-dd HH:mm:ss") });
		return this;
	}

	@Override
	public boolean accept(String id) {
		return ids.isEmpty() || ids.contains(id);
	}

	@Override
	public void onClose(String id, P2PDeviceStandIn.Reply out) {
		Session s = sessions.remove(out);
		if (s != null) {
			s.stopAll();
		}
	}

	@Override
	public void onData(String id, int channel, byte[] data, P2PDeviceStandIn.Reply out) {
		Session s = sessions.get(out);
		if (s == null) {
			s = new Session(id, out);
			sessions.put(out, s);
		}
		if (channel == 0) {
			s.commands.write(data, 0, data.length);
			byte[] buf = s.commands.toByteArray();
			int off = 0;
			while (buf.length - off >= 16) {
				int len = readInt(buf, off + 12);
				if (buf.length - off < 16 + len) {
					break;
				}
				boolean isCommand = readInt(buf, off) == CMD_MAGIC;
				int code = (buf[off + 4] & 0xff) | (buf[off + 5] & 0xff) << 8;
				String text = new String(buf, off + 16, len);
				off += 16 + len;
				if (isCommand) {
					command(s, code, text);
				}
			}
			s.commands.reset();
			s.commands.write(buf, off, buf.length - off);
		} else if (channel == 2) {
			int type = data.length >= 6 ? (data[4] & 0xff) | (data[5] & 0xff) << 8 : 0;
			if (type == 2 || type == 4) {
				s.stopAll();
				s.loggedIn = false;
			}
		}
		// channel 3: the app's talk audio, which this recorder has no speaker for
	}

	private void command(Session s, int code, String text) {
		JSONObject in;
		JSONObject ret = new JSONObject();
		try {
			in = text.length() > 0 ? new JSONObject(text) : new JSONObject();
			if (code == LOGIN) {
				s.loggedIn = user.equals(in.optString("user")) && password.equals(in.optString("password"));
				ret.put("result", s.loggedIn ? "ok" : "fail");
			} else if (!s.loggedIn) {
				ret.put("result", "nologin");
				ret.put("channel", in.optString("channel"));
			} else {
				ret.put("result", "ok");
				answer(s, code, in, ret);
			}
		} catch (JSONException | RuntimeException e) {
			try {
				ret.put("result", "fail");
			} catch (JSONException e1) {
				// cannot happen for a plain string
			}
		}
		byte[] body = ret.toString().getBytes();
		byte[] frame = new byte[16 + body.length];
		putInt(frame, 0, CMD_MAGIC);
		frame[4] = (byte) code;
		frame[5] = (byte) (code >>> 8);
		putInt(frame, 12, body.length);
		System.arraycopy(body, 0, frame, 16, body.length);
		s.send(0, frame);
	}

	private void answer(Session s, int code, JSONObject in, JSONObject ret) throws JSONException {
		String channel = in.optString("channel");
		switch (code) {
		case DEVICE_INFO:
			ret.put("channel", String.valueOf(channels));
			ret.put("dev_type", devType);
			break;
		case START_MONITOR:
			ret.put("channel", channel);
			s.live.add(Integer.parseInt(channel));
			s.startSender();
			break;
		case STOP_MONITOR:
			ret.put("channel", channel);
			s.live.remove(Integer.valueOf(Integer.parseInt(channel)));
			break;
		case AUDIO_START:
			ret.put("channel", channel);
			s.audioChannel = Integer.parseInt(channel);
			break;
		case AUDIO_STOP:
			ret.put("channel", channel);
			s.audioChannel = -1;
			break;
		case IMAGE_QUALITY:
			ret.put("channel", channel);
			break;
		case RECORD_BY_MONTH:
			ret.put("queryResult", monthFlags(channel, Integer.parseInt(in.getString("year")), Integer.parseInt(in.getString("month"))));
			break;
		case RECORD_BY_DAY:
			ret.put("records", dayRecords(channel, in.getString("year"), in.getString("month"), in.getString("day")));
			break;
		case PLAYBACK_START:
			ret.put("channel", channel);
			synchronized (s) {
				// each start adds its mask's channels to those playing; a stop takes one away
				for (int i = 0; i < channel.length(); i++) {
					if (channel.charAt(i) == '1' && !s.playChannels.contains(i)) {
						s.playChannels.add(i);
					}
				}
				s.playEnd = parse(in.getString("end"), "yyyyMMdd HH:mm:ss");
				s.playTime = firstRecordedTime(s.playChannels, parse(in.getString("start"), "yyyyMMdd HH:mm:ss"), s.playEnd);
				s.playPaused = false;
			}
			s.startSender();
			break;
		case PLAYBACK_PAUSE:
			s.playPaused = "true".equals(in.optString("pause"));
			break;
		case PLAYBACK_SEEK:
			synchronized (s) {
				s.playTime = firstRecordedTime(s.playChannels, parse(in.getString("time"), "yyyyMMdd HH:mm:ss"), s.playEnd);
				s.generation++;
			}
			break;
		case PLAYBACK_STOP:
			ret.put("channel", channel);
			synchronized (s) {
				s.playChannels.remove(Integer.valueOf(Integer.parseInt(channel)));
			}
			break;
		default:
			ret.put("result", "unsupported");
			break;
		}
	}

	/** One '0'/'1' per day of the month, day 1 first: '1' when a recording of the asked channels touches that day. */
	private synchronized String monthFlags(String channelMask, int year, int month) {
		Calendar c = utc();
		c.set(year, month - 1, 1, 0, 0, 0);
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		StringBuilder flags = new StringBuilder();
		for (int d = 1; d <= days; d++) {
			c.set(year, month - 1, d, 0, 0, 0);
			long from = c.getTimeInMillis();
			long to = from + 24 * 3600 * 1000L;
			boolean any = false;
			for (long[] r : recordings) {
				if (inMask(channelMask, (int) r[0]) && r[1] < to && r[2] >= from) {
					any = true;
				}
			}
			flags.append(any ? '1' : '0');
		}
		return flags.toString();
	}

	/** Recordings of the asked channels on that day, cut to the day, oldest first. */
	private synchronized JSONArray dayRecords(String channelMask, String year, String month, String day) throws JSONException {
		long from = parse(year + "-" + month + "-" + day + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
		long to = from + 24 * 3600 * 1000L - 1000;
		List<long[]> found = new ArrayList<long[]>();
		for (long[] r : recordings) {
			if (inMask(channelMask, (int) r[0]) && r[1] <= to && r[2] >= from) {
				found.add(new long[] { Math.max(r[1], from), Math.min(r[2], to) });
			}
		}
		java.util.Collections.sort(found, new java.util.Comparator<long[]>() {
			@Override
			public int compare(long[] a, long[] b) {
				return a[0] < b[0] ? -1 : (a[0] == b[0] ? 0 : 1);
			}
		});
		JSONArray list = new JSONArray();
		for (long[] r : found) {
			JSONObject o = new JSONObject();
			o.put("start", format(r[0]));
			o.put("end", format(r[1]));
			list.put(o);
		}
		return list;
	}

	private static boolean inMask(String mask, int channel) {
		if (mask == null || mask.equals("all") || mask.length() == 0) {
			return true;
		}
		return channel < mask.length() && mask.charAt(channel) == '1';
	}

	/** The first recorded moment at or after t (before end) on those channels, or -1. */
	private synchronized long firstRecordedTime(List<Integer> chs, long t, long end) {
		long best = -1;
		for (long[] r : recordings) {
			if (!chs.contains((int) r[0]) || r[2] <= t || r[1] > end) {
				continue;
			}
			long at = Math.max(r[1], t);
			if (best < 0 || at < best) {
				best = at;
			}
		}
		return best;
	}

	private synchronized boolean recorded(int channel, long t) {
		for (long[] r : recordings) {
			if (r[0] == channel && r[1] <= t && t < r[2]) {
				return true;
			}
		}
		return false;
	}

	private class Session {
		final String id;
		final ByteArrayOutputStream commands = new ByteArrayOutputStream();
		final P2PDeviceStandIn.Reply out;
		volatile boolean loggedIn = false;
		final List<Integer> live = new java.util.concurrent.CopyOnWriteArrayList<Integer>();
		volatile int audioChannel = -1;
		final List<Integer> playChannels = new java.util.concurrent.CopyOnWriteArrayList<Integer>();
		volatile long playTime = -1;
		volatile long playEnd;
		volatile boolean playPaused = false;
		volatile int generation = 0;
		private Thread sender;
		private final H264Encoder encoder = new H264Encoder();
		private int frameno = 0;
		private int audioFrameno = 0;

		Session(String id, P2PDeviceStandIn.Reply out) {
			this.id = id;
			this.out = out;
		}

		void send(int channel, byte[] data) {
			if (out.isOpen()) {
				out.send(channel, data);
			} else {
				stopAll();
			}
		}

		void stopAll() {
			live.clear();
			playChannels.clear();
			audioChannel = -1;
		}

		synchronized void startSender() {
			if (sender != null) {
				return;
			}
			sender = new Thread(new Runnable() {
				@Override
				public void run() {
					sendLoop();
				}
			}, "DrDeviceAnswers-" + id);
			sender.setDaemon(true);
			sender.start();
		}

		/** Every 40 ms: audio when on; every other tick a picture per live channel and one playback step. */
		private void sendLoop() {
			long tick = 0;
			while (true) {
				synchronized (this) {
					if (live.isEmpty() && playChannels.isEmpty()) {
						sender = null;
						return;
					}
				}
				long nowMs = System.currentTimeMillis();
				long wall = nowMs + TimeZone.getDefault().getOffset(nowMs);
				if (audioChannel >= 0 && live.contains(audioChannel)) {
					sendAudio(audioChannel, wall, false);
				}
				if (tick % 2 == 0) {
					for (Integer ch : live) {
						sendVideo(ch, wall, false, 0);
					}
					stepPlayback();
				}
				tick++;
				try {
					Thread.sleep(TICK_MS);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		private void stepPlayback() {
			long t;
			int gen;
			synchronized (this) {
				t = playTime;
				gen = generation;
				if (playChannels.isEmpty() || playPaused || t < 0) {
					return;
				}
				if (t > playEnd) {
					playChannels.clear();
					return;
				}
				playTime = t + 2 * TICK_MS;
				boolean any = false;
				for (Integer ch : playChannels) {
					any |= recorded(ch, playTime);
				}
				if (!any) {
					playTime = firstRecordedTime(playChannels, playTime, playEnd);
				}
			}
			for (Integer ch : playChannels) {
				if (recorded(ch, t)) {
					sendVideo(ch, t, true, gen);
					if (audioChannel == ch) {
						sendAudio(ch, t, true);
					}
				}
			}
		}

		private void sendVideo(int channel, long wallMs, boolean playback, int gen) {
			ByteBuffer es = encoder.encodeFrame(picture(channel, wallMs, playback), ByteBuffer.allocate(WIDTH * HEIGHT * 3));
			byte[] payload = new byte[es.remaining()];
			es.get(payload);
			send(1, frame(SYNC_VIDEO, channel, 78, 1, ++frameno, wallMs, playback, gen, payload));
		}

		/** 40 ms of a 500 Hz tone, G.711 mu-law. */
		private void sendAudio(int channel, long wallMs, boolean playback) {
			byte[] g711 = new byte[320];
			for (int i = 0; i < g711.length; i++) {
				g711[i] = com.audio.G711.linear2ulaw((short) (4000 * Math.sin(2 * Math.PI * 500 * i / 8000.0)));
			}
			send(1, frame(SYNC_AUDIO, channel, 137, 8, ++audioFrameno, wallMs, playback, generation, g711));
		}
	}

	private static byte[] frame(int sync, int channel, int codec, int frametype, int frameno, long wallMs, boolean playback, int gen, byte[] payload) {
		byte[] f = new byte[32 + payload.length];
		putInt(f, 0, sync);
		f[4] = (byte) channel;
		f[5] = (byte) codec;
		f[6] = (byte) frametype;
		putInt(f, 8, frameno);
		putInt(f, 12, (int) (wallMs / 1000));
		putInt(f, 16, playback ? (int) (wallMs % 1000) : (int) (wallMs % 1000) * 1000);
		putInt(f, 20, payload.length);
		f[24] = (byte) gen;
		System.arraycopy(payload, 0, f, 32, payload.length);
		return f;
	}

	/**
	 * The picture of a channel: a colour per channel, a white bar that moves with the seconds of
	 * the frame time, and for playback a dark band at the top.
	 */
	static Picture picture(int channel, long wallMs, boolean playback) {
		Picture p = Picture.create(WIDTH, HEIGHT, ColorSpace.YUV420);
		int[] y = p.getPlaneData(0);
		Arrays.fill(y, 110);
		int bar = (int) ((wallMs / 1000) % 10) * (WIDTH / 10);
		for (int row = 0; row < HEIGHT; row++) {
			for (int col = bar; col < bar + WIDTH / 10; col++) {
				y[row * WIDTH + col] = 235;
			}
			if (playback && row < 16) {
				Arrays.fill(y, row * WIDTH, row * WIDTH + WIDTH, 30);
			}
		}
		Arrays.fill(p.getPlaneData(1), 64 + (channel * 37) % 128);
		Arrays.fill(p.getPlaneData(2), 192 - (channel * 53) % 128);
		return p;
	}

	private static Calendar utc() {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		c.clear();
		return c;
	}

	private static long parse(String text, String pattern) {
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			return f.parse(text).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException("bad time " + text);
		}
	}

	private static String format(long ms) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(new java.util.Date(ms));
	}

	private static int readInt(byte[] b, int off) {
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
	}

	private static void putInt(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >>> 8);
		b[off + 2] = (byte) (v >>> 16);
		b[off + 3] = (byte) (v >>> 24);
	}
}
