/*
 * Thin wrappers over Apache Commons Codec that Base64-decode bytes and encode bytes to a String.
 */
package com.garmenix.util;

import org.apache.commons.codec.binary.Base64;

public class Base64Util {
	/**
	 * base64 解碼
	 */
	public static byte[] decode(byte[] data) {
		return Base64.decodeBase64(data);
	}

	/**
	 * base64 編碼
	 */

	public static String encode(byte[] data) {
		return new String(Base64.encodeBase64(data));
	}
}
