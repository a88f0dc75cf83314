package com.welteren.gcd10000.core.entity;

/**
 * One received video frame. frameBuf holds the 32-byte header followed by the payload and is
 * reused by the reader, so the payload is copied out.
 */
public class VideoNode {
	public RealMediaHeader m_header;
	public byte[] pAVData;
	public int nAVDataSize;

	/**
	 * frameBuf must hold SIZE + len bytes.
	 */
	public VideoNode(RealMediaHeader header, byte[] frameBuf, int len) {
		m_header = header;
		nAVDataSize = len;
		pAVData = new byte[len];
		System.arraycopy(frameBuf, RealMediaHeader.SIZE, pAVData, 0, len);
	}
}
