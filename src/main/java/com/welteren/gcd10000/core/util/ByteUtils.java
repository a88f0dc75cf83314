package com.welteren.gcd10000.core.util;

public class ByteUtils {
	/**
	 * Little-endian: byte 0 is the lowest byte.
	 */
	public static byte[] intToBytes(int value) {
		// Example: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
		byte[] b = new byte[4];
		b[0] = (byte) value;
		b[1] = (byte) (value >>> 8);
		b[2] = (byte) (value >>> 16);
		b[3] = (byte) (value >>> 24);
		return b;
	}
}
