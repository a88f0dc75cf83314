package com.welteren.gcd10000.core.entity;

/**
 * One frame read from a local record file. The payload starts at index 0 of the read buffer,
 * which is reused, so it is copied.
 */
public class VideoNodeByLocalPlayBack {
	public RealMediaHeader m_header;
	public byte[] pAVData;
	public int nAVDataSize;

	/**
	 * Here the payload starts at 0, not after a header. buf must hold len bytes.
	 */
	public VideoNodeByLocalPlayBack(RealMediaHeader header, byte[] buf, int len) {
		m_header = header;
		nAVDataSize = len;
		pAVData = new byte[len];
		System.arraycopy(buf, 0, pAVData, 0, len);
	}
}
