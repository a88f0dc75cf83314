/*
 * Stands in for the storage side of a TI NVR (device types 4, 6, 10, 13; the app tries the
 * stream port, then 19810): "STOR""V100" commands, one connection serving any number of them.
 *   3  PB_GET_SEGMENTS: OK + one segment record (playBackQuery's connection probe).
 *  10  PB_GET_MAIN_INDEX_BY_TIME, 64-byte body {segment id, channel, from[20], to[20]
 *      "yyyy-MM-dd+HH:mm:ss"}: header with segment count 1, a 32-byte record header and 68 bytes
 *      whose first 60 are one code a minute of that hour (0x30 none, 31 R, 32 A, 33 M, 34 B,
 *      35 H) from the recordings held, inside from..to.
 *  0x0312 playback, body = 72-byte head {channel, .., start[20] at 20} + account[32] +
 *      password[32]: REPLY_CODE_FAIL for a wrong account, REPLY_CODE_NULL when the channel has
 *      nothing from start on, else OK and the recorded seconds as frames (one JPEG each) until
 *      the recordings end.
 */
package standin;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.TimeZone;

public class NvrPlaybackAnswer extends PlaybackAnswer {

	/** Times of addRecording are NVR local time (the JVM's zone, as the app reads them). */
	public NvrPlaybackAnswer(String account, String password) {
		super(account, password, TimeZone.getDefault());
	}

	@Override
	protected void serve(Socket s) throws Exception {
		DataInputStream in = new DataInputStream(s.getInputStream());
		OutputStream out = s.getOutputStream();
		byte[] head = new byte[32];
		while (running) {
			in.readFully(head);
			if (!new String(head, 0, 4).equals("STOR"))
				return;
			int cmd = le(head, 8);
			int bodyLength = le(head, 12);
			byte[] body = new byte[Math.max(0, Math.min(bodyLength, 4096))];
			in.readFully(body);
			if (cmd == QUERY_PB_GET_SEGMENTS) {
				answerSegments(out);
			} else if (cmd == QUERY_PB_GET_MAIN_INDEX_BY_TIME && body.length >= 48) {
				answerMinutes(out, le(body, 4), text(body, 8, 20), text(body, 28, 20));
			} else if (cmd == PB_PLAYBACK && body.length >= 136) {
				int channel = le(body, 0);
				long from = parse(text(body, 20, 20));
				if (!account.equals(text(body, 72, 32)) || !password.equals(text(body, 104, 32))) {
					out.write(storHeader(PB_PLAYBACK, REPLY_CODE_FAIL));
					out.flush();
					return;
				}
				if (nextRecorded(channel, from) < 0) {
					out.write(storHeader(PB_PLAYBACK, REPLY_CODE_NULL));
					out.flush();
					return;
				}
				out.write(storHeader(PB_PLAYBACK, REPLY_CODE_OK));
				streamRecorded(out, channel, from, Long.MAX_VALUE);
			} else {
				out.write(storHeader(cmd, REPLY_CODE_NULL));
				out.flush();
			}
		}
	}

	private void answerMinutes(OutputStream out, int channel, String from, String to) throws Exception {
		byte[] reply = storHeader(QUERY_PB_GET_MAIN_INDEX_BY_TIME, 1);
		putLe(reply, 28, 1);
		out.write(reply);
		out.write(new byte[32]);
		out.write(minuteCodes(channel, from, to));
		out.flush();
	}

	/** 68 bytes: one code a minute of from's hour (0x30 none, 0x31.. R A M B H) inside from..to. */
	private byte[] minuteCodes(int channel, String from, String to) {
		long start = parse(from);
		long end = parse(to);
		long hour = parse(from.substring(0, 14) + "00:00");
		byte[] data = new byte[68];
		for (int m = 0; m < 60; m++) {
			long ms = hour + m * 60000L;
			Recording r = null;
			for (int sec = 0; sec < 60 && r == null; sec++) {
				long t = ms + sec * 1000L;
				if (t >= start && t <= end)
					r = covering(channel, t);
			}
			data[m] = (byte) (r == null ? 0x30 : 0x30 + 1 + "RAMBH".indexOf(r.type));
		}
		return data;
	}

	////////////////////////////////////////////////////////////////////////////////
	// UID mode (TUTKClient over P2PDeviceStandIn's IOTC transport)

	static final int IOTYPE_USER_IPCAM_GETRECORD_REQ = 0x0312;
	static final int IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ = 0x0316;
	static final int IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP = 0x0317;
	static final int QUERY_PB_GET_CHANNEL_START_END = 11;

	/**
	 * The same NVR behind a UID, for P2PDeviceStandIn.setHandler(IOTC, ..):
	 * login (AV channel = NVR channel) checked against the account (the password may carry
	 * ";"+MAC tail as TUTKClient sends it for firmware "002");
	 * GETRCD_DURATION_REQ with TUTKClient's 72-byte head, command at [48..51]: 3 segments
	 * (32 reply + 32 {count 1, min 0, max 0}); 11 then a 32-byte part: 32 reply + 64 {interval 1};
	 * 10 then a 64-byte part {key, ch, lower[20], upper[20]}: 32 reply + 32 + 68 minute codes;
	 * GETRECORD_REQ head with count > 1 and type 0 streams the channel's recorded seconds from
	 * start[20..39] as frames (one JPEG each), type 1 stops them.
	 */
	public P2PDeviceStandIn.ChannelHandler iotcHandler(final String uid) {
		return new P2PDeviceStandIn.ChannelHandler() {
			private final java.util.Map<Integer, Integer> pending = new java.util.concurrent.ConcurrentHashMap<Integer, Integer>();
			private final java.util.Map<Integer, Thread> streams = new java.util.concurrent.ConcurrentHashMap<Integer, Thread>();

			public boolean accept(String id) {
				return uid.equals(id);
			}

			public void onData(String id, int channel, byte[] data, final P2PDeviceStandIn.Reply out) {
				final int ch = channel % 64;
				if (channel < P2PDeviceStandIn.IOTC_IOCTRL) {
					String[] login = new String(data).split("\0", -1);
					boolean ok = login.length >= 2 && account.equals(login[0])
							&& (password.equals(login[1]) || login[1].startsWith(password + ";"));
					byte[] answer = new byte[8];
					putLe(answer, 0, ok ? 0 : -20009);
					out.send(channel, answer);
					return;
				}
				if (channel >= P2PDeviceStandIn.IOTC_FRAME || data.length < 4)
					return;
				int ioType = le(data, 0);
				byte[] body = java.util.Arrays.copyOfRange(data, 4, data.length);
				if (ioType == IOTYPE_USER_IPCAM_GETRECORD_REQ && body.length >= 72) {
					stop(ch);
					if (le(body, 48) > 1 && le(body, 12) == 0)
						play(ch, le(body, 0), parse(text(body, 20, 20)), out);
				} else if (ioType == IOTYPE_USER_IPCAM_GETRCD_DURATION_REQ) {
					Integer cmd = pending.remove(ch);
					if (cmd == null && body.length >= 72) {
						cmd = le(body, 48);
						if (cmd == QUERY_PB_GET_SEGMENTS) {
							resp(out, ch, storHeader(cmd, REPLY_CODE_OK));
							byte[] seg = new byte[32];
							putLe(seg, 0, 1);
							resp(out, ch, seg);
						} else {
							pending.put(ch, cmd);
						}
					} else if (cmd != null && cmd == QUERY_PB_GET_CHANNEL_START_END) {
						resp(out, ch, storHeader(cmd, REPLY_CODE_OK));
						byte[] interval = new byte[64];
						putLe(interval, 0, 1);
						resp(out, ch, interval);
					} else if (cmd != null && cmd == QUERY_PB_GET_MAIN_INDEX_BY_TIME && body.length >= 48) {
						resp(out, ch, storHeader(cmd, REPLY_CODE_OK));
						resp(out, ch, new byte[32]);
						resp(out, ch, minuteCodes(le(body, 4), text(body, 8, 20), text(body, 28, 20)));
					}
				}
			}

			public void onClose(String id, P2PDeviceStandIn.Reply out) {
				for (Integer ch : streams.keySet())
					stop(ch);
			}

			private void resp(P2PDeviceStandIn.Reply out, int ch, byte[] data) {
				byte[] msg = new byte[4 + data.length];
				putLe(msg, 0, IOTYPE_USER_IPCAM_GETRCD_DURATION_RESP);
				System.arraycopy(data, 0, msg, 4, data.length);
				out.send(P2PDeviceStandIn.IOTC_IOCTRL + ch, msg);
			}

			private void stop(int ch) {
				Thread t = streams.remove(ch);
				if (t != null)
					t.interrupt();
			}

			private void play(final int ch, final int recChannel, final long from, final P2PDeviceStandIn.Reply out) {
				Thread t = new Thread(new Runnable() {
					public void run() {
						try {
							int n = 0;
							for (long ms = nextRecorded(recChannel, from); ms >= 0 && out.isOpen(); ms = nextRecorded(recChannel, ms + 1000)) {
								byte[] jpg = picture(recChannel, ms);
								byte[] frame = new byte[8 + 32 + jpg.length];
								putLe(frame, 0, n++);
								putLe(frame, 4, 32);
								System.arraycopy(jpg, 0, frame, 40, jpg.length);
								out.send(P2PDeviceStandIn.IOTC_FRAME + ch, frame);
								Thread.sleep(frameMillis);
							}
						} catch (Exception e) {
							// stopped
						}
					}
				}, "NvrPlaybackAnswer-p2p");
				t.setDaemon(true);
				streams.put(ch, t);
				t.start();
			}
		};
	}
}
