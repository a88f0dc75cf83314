/*
 * Stands in for the native MP4 muxer (com.welteren.core.Mp4V2Converter, mp4v2-based). Its only
 * caller, P2PNewDev's Mp4ConvertThread, is created nowhere, so no conversion ever runs: every handle
 * is unknown, getProgress answers -1 (never the >= 100 that the caller waits for) and destroy does
 * nothing.
 */
package com.welteren.core;

public class Mp4V2Converter {
	public static double getProgress(int handle) {
		return -1;
	}

	public static int destroy(int handle) {
		return -1;
	}
}
