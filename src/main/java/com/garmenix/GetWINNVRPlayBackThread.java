package com.garmenix;

import android.os.Handler;
import android.util.Log;

import com.garmenix.util.Util;

import java.util.ArrayList;

/**
 * Plays a WinNVR vehicle recording (deviceType "6", VehicleType "1") over the "STOR""V100"
 * storage protocol on the WinNVR playback port (default 19810). indexList holds the 56-byte
 * MAIN_INDEX_T headers of the query (little-endian, pTime at [24..27] and eTime at [28..31] in
 * epoch seconds); they are played in order from the current time, one request per header:
 * body = the header + the start second (4). resetTime moves the position (seek).
 */
public class GetWINNVRPlayBackThread extends PlayBackStreamThread {
	private String IPAddress = "";
	private String Stream_Port = "";
	private ArrayList<byte[]> playBackDataList = null;
	private volatile long seekMs = 0;

	public GetWINNVRPlayBackThread(VacronViewerPlayBack m_PBActivity, String IPAddress, String port, boolean canHWDecode,
			MediaDecoder mDecoder, Handler mtHandler, ArrayList<byte[]> playBackDataList, String startTime, String stopTime) {
		super(m_PBActivity, mtHandler, canHWDecode, mDecoder, 0, true, startTime, stopTime, startTime, false);
		this.IPAddress = IPAddress;
		this.Stream_Port = port;
		this.playBackDataList = playBackDataList;
	}

	/** Seek: play on from time ("yyyy-MM-dd HH:mm:ss"). */
	public void resetTime(String time) {
		try {
			// An unparsable time leaves the position and the reset flag unchanged.
			seekMs = df.parse(toSpace(time)).getTime();
			isReset = true;
		} catch (Exception e) {
		}
	}

	/**
	 * The header fields are unsigned 32-bit epoch seconds. The mask keeps values of 2^31 and above
	 * positive. For example, 1712345678 s becomes 1712345678000 ms.
	 */
	private static long secAt(byte[] header, int off) {
		return (intAt(header, off) & 0xFFFFFFFFL) * 1000L;
	}

	@Override
	public void run() {
		int result = NO_DATA;
		sendStatus("1");
		try {
			while (m_running) {
				if (isReset) {
					isReset = false;
					// A seek takes effect only here, at the top of the loop. playStorage returns
					// RESET to bring control back to this point.
					currMs = seekMs;
				}
				byte[] header = null;
				// Picks the first header that ends after the position and starts before the end of
				// the range. Headers that are already played or fully past are skipped.
				for (byte[] h : playBackDataList) {
					if (secAt(h, 28) > currMs && secAt(h, 24) < endMs) {
						header = h;
						break;
					}
				}
				if (header == null) {
					result = hasPlayed ? END_OF_RANGE : NO_DATA;
					break;
				}
				// Starts the request at the later of the position and the header start. With a
				// position of 09:58:00 and a header from 10:00:00, from is 10:00:00.
				long from = Math.max(currMs, secAt(header, 24));
				byte[] body = new byte[60];
				System.arraycopy(header, 0, body, 0, 56);
				System.arraycopy(Util.toByteArray2((int) (from / 1000)), 0, body, 56, 4);
				int code = requestStorage(IPAddress, Stream_Port, body);
				if (code != REPLY_CODE_OK) {
					result = hasPlayed ? LOST : NO_DATA;
					break;
				}
				if (!hasPlayed)
					sendStatus("2");
				result = playStorage();
				closeSocket();
				if (result == END_OF_DATA)
					currMs = Math.max(currMs, secAt(header, 28));
				else if (result != RESET)
					break;
			}
		} catch (InterruptedException e) {
			result = STOPPED;
		} catch (Exception e) {
			Log.i("TAG", "WinNVR playback:" + e.getMessage());
			result = hasPlayed ? LOST : NO_DATA;
		} finally {
			release();
		}
		finish(result);
	}
}
