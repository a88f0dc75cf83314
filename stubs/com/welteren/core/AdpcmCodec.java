/*
 * Stands in for the native audio codec library (com.welteren.core.AdpcmCodec). The app uses its
 * G.711 calls only: 320-byte A-law / µ-law frames -> 640 bytes of 16-bit little-endian PCM (as
 * written to an AudioTrack), and 16-bit little-endian PCM (from an AudioRecord) -> µ-law.
 * G.711 keeps no state between frames, so the state array is left as it is.
 */
package com.welteren.core;

import com.audio.G711;

public class AdpcmCodec {
	public static int G711A_AudioDecode(byte[] pcmOut, int[] state, byte[] in, int len) {
		return decode(G711.aLawDecode, pcmOut, in, len);
	}

	public static int G711U_AudioDecode(byte[] pcmOut, int[] state, byte[] in, int len) {
		return decode(G711.uLawDecode, pcmOut, in, len);
	}

	/** len bytes of PCM16 LE -> len/2 µ-law bytes in out; outLen[0] = that count. */
	public static int G711U_AudioEncode(byte[] out, int[] outLen, byte[] pcm, int len) {
		int n = len / 2;
		for (int i = 0; i < n; i++) {
			int sample = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
			out[i] = G711.linear2ulaw(sample);
		}
		outLen[0] = n;
		return n;
	}

	private static int decode(short[] table, byte[] pcmOut, byte[] in, int len) {
		for (int i = 0; i < len; i++) {
			short s = table[in[i] & 0xff];
			pcmOut[2 * i] = (byte) s;
			pcmOut[2 * i + 1] = (byte) (s >> 8);
		}
		return len * 2;
	}
}
