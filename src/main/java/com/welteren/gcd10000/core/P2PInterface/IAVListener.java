package com.welteren.gcd10000.core.P2PInterface;

import android.graphics.Bitmap;

/**
 * Receives what a device channel plays: frame data, frame time and decoded pictures.
 */
public interface IAVListener {
	/**
	 * Every listener gets the calls for all devices and channels, so it must filter on did and
	 * channel itself.
	 */
	void updateAVInfo(String did, int channel, int type, int value, String info);

	void updateMoreDataAVInfo(String did, int channel, byte[] data, int len, int frameType, int width, int height, int frameSeq, int codecId);

	void updateMoreDataAVInfoDate(String did, int channel, int tvSec, byte reserved0);

	void updateMoreVFrame(String did, int channel, Bitmap bitmap);

	/**
	 * Monitor reads yuv as I420 of width*height*3/2 bytes.
	 */
	void updateMoreYUVFrame(String did, int channel, byte[] yuv, int width, int height, int bitrate, String key);
}
