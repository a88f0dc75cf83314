/*
 * Stands in for the G.711 µ-law codec class (com.audio.G711UCodec). The app calls
 * decode(out, in, len, offset): len µ-law bytes from in[offset..] -> 16-bit samples in out[0..len).
 */
package com.audio;

public class G711UCodec {
	public int decode(short[] out, byte[] in, int len, int offset) {
		for (int i = 0; i < len; i++) {
			out[i] = G711.uLawDecode[in[offset + i] & 0xff];
		}
		return len;
	}
}
