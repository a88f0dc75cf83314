/*
 * Stands in for the playback port of a WinNVR (device type 11, default 19810): "STOR""V100".
 *   3  PB_GET_SEGMENTS: OK + one segment record (the connection probe).
 *  10  main index by time, 32-byte body {segment id, REC_INDEX, from, to (epoch seconds LE)}:
 *      header with segment count 1 and the index count in its last 4 bytes, a 32-byte record
 *      with the count at [0..3], then one 56-byte MAIN_INDEX_T a recorded minute of that
 *      REC_INDEX inside from..to: [0..3] iTime, [4..5] iLen 1, [6..7] eLen 1, [8..11] REC_INDEX,
 *      [24..27] pTime (start), [28..31] eTime (end).
 *  0x0312 playback, body = a MAIN_INDEX_T + start second (4): REPLY_CODE_NULL when the entry is
 *      not one of its recordings, else OK and that entry's recorded seconds from start as
 *      frames (one JPEG each), then the end frame.
 * The WinNVR takes no account on this port (the app sends none); addRecording's channel is the
 * REC_INDEX.
 */
package standin;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.TimeZone;

public class WinNvrPlaybackAnswer extends PlaybackAnswer {

	public WinNvrPlaybackAnswer() {
		super("", "", TimeZone.getDefault());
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
			if (cmd == QUERY_PB_GET_SEGMENTS) {
				answerSegments(out);
			} else if (cmd == QUERY_PB_GET_MAIN_INDEX_BY_TIME) {
				// the app sets [12] = 64 here but sends a 32-byte body
				byte[] body = new byte[32];
				in.readFully(body);
				answerIndex(out, le(body, 4), (le(body, 8) & 0xFFFFFFFFL) * 1000L, (le(body, 12) & 0xFFFFFFFFL) * 1000L);
			} else if (cmd == PB_PLAYBACK) {
				byte[] body = new byte[le(head, 12) == 60 ? 60 : 0];
				in.readFully(body);
				if (body.length == 0)
					return;
				int recIndex = le(body, 8);
				long pTime = (le(body, 24) & 0xFFFFFFFFL) * 1000L;
				long eTime = (le(body, 28) & 0xFFFFFFFFL) * 1000L;
				long from = Math.max(pTime, (le(body, 56) & 0xFFFFFFFFL) * 1000L);
				if (covering(recIndex, pTime) == null || from > eTime) {
					out.write(storHeader(PB_PLAYBACK, REPLY_CODE_NULL));
					out.flush();
					return;
				}
				out.write(storHeader(PB_PLAYBACK, REPLY_CODE_OK));
				streamRecorded(out, recIndex, from, eTime);
			} else {
				return;
			}
		}
	}

	private void answerIndex(OutputStream out, int recIndex, long from, long to) throws Exception {
		java.io.ByteArrayOutputStream entries = new java.io.ByteArrayOutputStream();
		int count = 0;
		for (long m = from - from % 60000L; m <= to; m += 60000L) {
			long start = -1, end = -1;
			for (long t = Math.max(m, from); t < m + 60000L && t <= to; t += 1000L) {
				if (covering(recIndex, t) != null) {
					if (start < 0)
						start = t;
					end = t;
				}
			}
			if (start < 0)
				continue;
			byte[] e = new byte[56];
			putLe(e, 0, (int) (start / 1000));
			e[4] = 1;
			e[6] = 1;
			putLe(e, 8, recIndex);
			putLe(e, 24, (int) (start / 1000));
			putLe(e, 28, (int) (end / 1000));
			entries.write(e);
			count++;
		}
		byte[] reply = storHeader(QUERY_PB_GET_MAIN_INDEX_BY_TIME, 1);
		putLe(reply, 28, count);
		byte[] record = new byte[32];
		putLe(record, 0, count);
		out.write(reply);
		out.write(record);
		out.write(entries.toByteArray());
		out.flush();
	}
}
