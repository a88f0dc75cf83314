package com.welteren.gcd10000.core.global;

import java.util.Arrays;

public class ConstantsCore {
	/** Size of one read from a stream channel, and of the largest frame kept (set by initMaxMemory). */
	public static long lMaxMemory = 1024000;
	public static long lMaxVideoBuff = 1024000;

	/** Decoder state per decode slot 0..15; -1 = no decoder. */
	public static int[] m_nInitH265DecoderMore = newSlots();
	/**
	 * A slot index i is passed to the decoder as the channel string "i", 0 to 15.
	 */
	public static int[] m_nInitH264DecoderMore = newSlots();

	/** Head of a local record file (.prv); frames of 28-byte head + payload follow it. */
	public static final byte[] LOCAL_FILE_HEAD = "GCD10000 PRV V1.0\r\n".getBytes();

	private static int[] newSlots() {
		int[] slots = new int[16];
		Arrays.fill(slots, -1);
		return slots;
	}

	/** Broadcasts sent to the screens. Extras: DID, result ("ok" on success) and per action the ones noted. */
	public static class Action {
		/**
		 * PREFIX is a compile-time constant, so the action strings below are constants too and can
		 * be used in switch cases.
		 */
		private static final String PREFIX = "com.welteren.gcd10000.";
		/** status: int, 1 online, 2 offline */
		public static final String GET_DEVICES_STATE = PREFIX + "GET_DEVICES_STATE";
		public static final String RET_AUTH = PREFIX + "RET_AUTH";
		/** channel: channel count as text, dev_type */
		public static final String RET_DEVICEINFO = PREFIX + "RET_DEVICEINFO";
		/** channel */
		public static final String RET_OPENSTREAM = PREFIX + "RET_OPENSTREAM";
		public static final String RET_CLOSESTREAM = PREFIX + "RET_CLOSESTREAM";
		public static final String RET_AUDIOSTART = PREFIX + "RET_AUDIOSTART";
		public static final String RET_AUDIOSTOP = PREFIX + "RET_AUDIOSTOP";
		public static final String RET_PLAYBACK_START = PREFIX + "RET_PLAYBACK_START";
		public static final String RET_PLAYBACK_CLOSE = PREFIX + "RET_PLAYBACK_CLOSE";
		public static final String RET_PLAYBACK_SEEK = PREFIX + "RET_PLAYBACK_SEEK";
		/** queryResult: one '0'/'1' per day of the month, day 1 first */
		public static final String RET_GET_RECORDINFO_BY_MONTH = PREFIX + "RET_GET_RECORDINFO_BY_MONTH";
		/** count: text, recordList: ArrayList of RecordListVO */
		public static final String RET_GET_RECORDINFO_BY_DAY = PREFIX + "RET_GET_RECORDINFO_BY_DAY";
		public static final String RET_REMOTE_IMAGE_DOWNLOAD_FINISH = PREFIX + "RET_REMOTE_IMAGE_DOWNLOAD_FINISH";
		public static final String RET_LOCAL_PLAYBACK_FINISH = PREFIX + "RET_LOCAL_PLAYBACK_FINISH";
	}

	/**
	 * Command codes on the command channel. A command is [0..3] 0xff0001a3, [4..5] code, [12..15]
	 * payload length, then the payload: UTF-8 JSON. The device answers with the same code and a
	 * JSON payload that holds at least "result" ("ok" or an error word).
	 */
	public static class Command {
		public static final int LOGIN = 1;             // {"user","password"}
		public static final int DEVICE_INFO = 2;       // {} -> {"channel","dev_type"}
		public static final int START_MONITOR = 100;   // {"channel","stream" 5 sub/6 main}
		public static final int STOP_MONITOR = 101;    // {"channel"}
		public static final int AUDIO_START = 102;     // {"channel"}
		public static final int AUDIO_STOP = 103;      // {"channel"}
		public static final int IMAGE_QUALITY = 110;   // {"channel","stream"}
		public static final int RECORD_BY_MONTH = 400; // {"channel","type","year","month"} -> {"queryResult"}
		public static final int RECORD_BY_DAY = 401;   // {"channel" mask,"type","year","month","day"} -> {"records":[{"start","end"}]}
		public static final int PLAYBACK_START = 402;  // {"channel" mask,"type","start","end" "yyyyMMdd HH:mm:ss","stream" main/sub}
		public static final int PLAYBACK_PAUSE = 403;  // {"pause" "true"/"false"}
		public static final int PLAYBACK_SEEK = 405;   // {"time" "yyyyMMdd HH:mm:ss"}
		public static final int PLAYBACK_STOP = 406;   // {"channel"}
	}
}
