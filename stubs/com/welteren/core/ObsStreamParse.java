/*
 * Stands in for the native cloud (OBS) stream parser (com.welteren.core.ObsStreamParse). No served
 * package parses this stream format, so the parser never opens: createStreamParse answers
 * {-1, -1} (result not 0 and handle -1, which the caller treats as "no parse handle", so cloud
 * playback does not start), and the other calls do nothing. No frame callback is ever made.
 */
package com.welteren.core;

public class ObsStreamParse {
	private static final ObsStreamParse instance = new ObsStreamParse();

	public static ObsStreamParse getInstance() {
		return instance;
	}

	public static int initialize() {
		return 0;
	}

	public int initCallback() {
		return 0;
	}

	public static int[] createStreamParse(int interval, String params) {
		return new int[] { -1, -1 };
	}

	public static int input(int handle, byte[] data, int size) {
		return -1;
	}

	public static int destroy(int handle) {
		return -1;
	}

	public static int release() {
		return 0;
	}
}
