/*
 * Stands in for the native helper library's byte reader (com.welteren.core.utils.PublicFunction).
 * byteToInt reads a little-endian int at an offset (the app's headers are little-endian; it
 * matches ByteUtils.intToBytes, and finds the sync code a5 01 00 ff as 0xff0001a5).
 */
package com.welteren.core.utils;

public class PublicFunction {
	public static int byteToInt(byte[] b, int off) {
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
	}
}
