/*
 * Stands in for the native AAC (faad) decoder (com.fuho.audio.jni.nativefaadAudio). No served
 * package decodes AAC, so init answers -1 (the caller then closes it and drops AAC) and decode
 * answers null (no PCM).
 */
package com.fuho.audio.jni;

public class nativefaadAudio {
	public int nativeAACInit(byte[] data, int len) {
		return -1;
	}

	public byte[] nativeAACDecode(byte[] data, int len) {
		return null;
	}

	public void nativeAACClose() {
	}
}
