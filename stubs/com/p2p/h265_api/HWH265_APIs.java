/*
 * Stands in for the native H.265 decoder (com.p2p.h265_api.HWH265_APIs). No served package
 * decodes H.265, so no decoder is ever made: createWithChannel answers -1 (the callers' "no
 * decoder" mark), decodeAU answers -1 (callers treat <= 0 as a failed frame and wait for the next
 * key frame), delete answers 0 (nothing left to free).
 */
package com.p2p.h265_api;

public class HWH265_APIs {
	public static int createWithChannel(int slot, int width, int height) {
		return -1;
	}

	public static int delete(int slot) {
		return 0;
	}

	public static int decodeAU(int slot, byte[] in, int inLen, byte[] yuvOut, int yuvSize, int[] info) {
		return -1;
	}
}
