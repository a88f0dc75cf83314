package com.welteren.gcd10000.core.entity;

/**
 * Talk packet for the talk channel: a 32-byte media header (audio, G711U) and the encoded data.
 */
public class TalkHeader {
	/**
	 * Static, so the count is shared by every TalkHeader. The first packet carries 1.
	 */
	private static int frameno = 0;

	public byte[] getData(byte[] g711, int len) {
		// Offsets follow RealMediaHeader. Bytes 4 and 7 stay 0, so the channel byte is 0.
		byte[] buf = new byte[RealMediaHeader.SIZE + len];
		long now = System.currentTimeMillis();
		// This value goes into the sync_code field.
		putInt(buf, 0, 0xff0001a6);
		buf[5] = (byte) 137;
		buf[6] = 8;
		putInt(buf, 8, ++frameno);
		putInt(buf, 12, (int) (now / 1000));
		// The low three digits of the milliseconds times 1000: a time ending in 250 ms writes
		// 250000.
		putInt(buf, 16, (int) (now % 1000) * 1000);
		putInt(buf, 20, len);
		System.arraycopy(g711, 0, buf, RealMediaHeader.SIZE, len);
		return buf;
	}

	/**
	 * Little-endian, matching RealMediaHeader.readInt.
	 */
	private static void putInt(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >>> 8);
		b[off + 2] = (byte) (v >>> 16);
		b[off + 3] = (byte) (v >>> 24);
	}
}
