/*
 * Stands in for the native pixel converter (com.fuho.vacronviewer.jni.H264Util). Its caller
 * (GetDXDVRPlayBackThread) hands it the picture that swscale wrote as packed RGB24 (pixel format
 * 2) and builds an ARGB_8888 Bitmap from the result: three bytes R,G,B -> one opaque ARGB int;
 * a trailing partial pixel becomes opaque black. null when there are no bytes.
 */
package com.fuho.vacronviewer.jni;

public class H264Util {
	public int[] jniconvertByteToColor(byte[] data) {
		int size = data.length;
		if (size == 0) {
			return null;
		}
		int[] color = new int[(size + 2) / 3];
		for (int i = 0; i < size / 3; i++) {
			color[i] = 0xff000000 | (data[i * 3] & 0xff) << 16 | (data[i * 3 + 1] & 0xff) << 8 | (data[i * 3 + 2] & 0xff);
		}
		if (size % 3 != 0) {
			color[color.length - 1] = 0xff000000;
		}
		return color;
	}
}
