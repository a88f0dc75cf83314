/*
 * Stands in for the G.711 helper library (com.audio.G711). The app reads aLawDecode, the A-law
 * byte -> 16-bit linear PCM table. The µ-law table and encoder beside it serve the other G.711
 * stand-ins (G711UCodec, com.welteren.core.AdpcmCodec) and the DR device stand-in's audio
 * (standin.DrDeviceAnswers). Standard ITU-T G.711 conversions.
 */
package com.audio;

public class G711 {
	public static final short[] aLawDecode = new short[256];
	public static final short[] uLawDecode = new short[256];

	private static final int BIAS = 0x84;
	private static final int CLIP = 8159;
	private static final int[] SEG_UEND = { 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF };

	static {
		for (int i = 0; i < 256; i++) {
			aLawDecode[i] = (short) alaw2linear(i);
			uLawDecode[i] = (short) ulaw2linear(i);
		}
	}

	private static int alaw2linear(int a) {
		a ^= 0x55;
		int t = (a & 0x0f) << 4;
		int seg = (a & 0x70) >> 4;
		if (seg == 0) {
			t += 8;
		} else {
			t += 0x108;
			t <<= seg - 1;
		}
		return (a & 0x80) != 0 ? t : -t;
	}

	private static int ulaw2linear(int u) {
		u = ~u & 0xff;
		int t = ((u & 0x0f) << 3) + BIAS;
		t <<= (u & 0x70) >> 4;
		return (u & 0x80) != 0 ? BIAS - t : t - BIAS;
	}

	/** 16-bit linear PCM sample -> µ-law byte. */
	public static byte linear2ulaw(int pcm) {
		int mask;
		pcm >>= 2;
		if (pcm < 0) {
			pcm = -pcm;
			mask = 0x7F;
		} else {
			mask = 0xFF;
		}
		if (pcm > CLIP) {
			pcm = CLIP;
		}
		pcm += BIAS >> 2;
		int seg = 0;
		while (seg < 8 && pcm > SEG_UEND[seg]) {
			seg++;
		}
		if (seg >= 8) {
			return (byte) (0x7F ^ mask);
		}
		int uval = (seg << 4) | ((pcm >> (seg + 1)) & 0xF);
		return (byte) (uval ^ mask);
	}
}
