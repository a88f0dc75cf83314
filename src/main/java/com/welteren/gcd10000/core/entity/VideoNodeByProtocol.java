package com.welteren.gcd10000.core.entity;

/**
 * One frame handed over by the cloud stream parser. Its buffer starts with the 28-byte protocol
 * head, followed by len payload bytes.
 */
public class VideoNodeByProtocol {
	public static final int HEAD_SIZE = 28;

	public RealMediaHeader m_header;
	public byte[] pAVData;
	public int nAVDataSize;

	/**
	 * The payload starts at 28, not at RealMediaHeader.SIZE (32). buf must hold 28 + len bytes.
	 */
	public VideoNodeByProtocol(RealMediaHeader header, byte[] buf, int len) {
		m_header = header;
		nAVDataSize = len;
		pAVData = new byte[len];
		System.arraycopy(buf, HEAD_SIZE, pAVData, 0, len);
	}
}
