package com.welteren.gcd10000.core.entity;

/**
 * 32-byte media header in front of every frame on the stream channels (all ints little-endian):
 * 0 sync_code, 4 channel, 5 codec_id, 6 frametype, 7 unused, 8 frameno, 12 tv_sec, 16 tv_msec,
 * 20 media_length, 24 resevered[8].
 */
public class RealMediaHeader {
	public static final int SIZE = 32;

	public int sync_code;
	public int channel;
	public int codec_id;
	public int frametype;
	public int frameno;
	public int tv_sec;
	public int tv_msec;
	public int media_length;
	public byte[] resevered = new byte[8];

	public RealMediaHeader() {
	}

	/**
	 * sync_code and resevered are left at zero by this constructor.
	 */
	public RealMediaHeader(int frametype, int frameno, int channel, int codec_id, int tv_sec, int tv_msec, int media_length) {
		this.frametype = frametype;
		this.frameno = frameno;
		this.channel = channel;
		this.codec_id = codec_id;
		this.tv_sec = tv_sec;
		this.tv_msec = tv_msec;
		this.media_length = media_length;
	}

	/**
	 * buf must hold at least SIZE bytes. Byte 7 is never read.
	 */
	public void setData(byte[] buf) {
		sync_code = readInt(buf, 0);
		// Single-byte fields are masked to 0..255, so values above 127 do not turn negative.
		channel = buf[4] & 0xff;
		codec_id = buf[5] & 0xff;
		frametype = buf[6] & 0xff;
		frameno = readInt(buf, 8);
		tv_sec = readInt(buf, 12);
		tv_msec = readInt(buf, 16);
		media_length = readInt(buf, 20);
		System.arraycopy(buf, 24, resevered, 0, 8);
	}

	/**
	 * Little-endian: the bytes 01 02 00 00 read as 0x0201 = 513.
	 */
	private static int readInt(byte[] b, int off) {
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
	}

	/**
	 * Returns the internal array, so changes to it show in this header.
	 */
	public byte[] getResevered() {
		return resevered;
	}

	public int getTv_sec() {
		return tv_sec;
	}

	public int getTv_msec() {
		return tv_msec;
	}

	public int getMedia_length() {
		return media_length;
	}

	public int getFrameno() {
		return frameno;
	}
}
