package com.welteren.gcd10000.core.entity;

public class LocalAudioNode {
	public byte[] audioData;
	public int nAudioDataSize;
	public int codeId;

	/**
	 * Only the first len bytes of buf are copied, so buf can be reused.
	 */
	public LocalAudioNode(byte[] buf, int len, int codeId) {
		this.audioData = new byte[len];
		System.arraycopy(buf, 0, audioData, 0, len);
		this.nAudioDataSize = len;
		this.codeId = codeId;
	}
}
