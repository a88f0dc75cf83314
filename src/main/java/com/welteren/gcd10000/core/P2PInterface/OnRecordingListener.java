package com.welteren.gcd10000.core.P2PInterface;

/**
 * Receives the raw frames of a stream for muxing into a file.
 */
public interface OnRecordingListener {
	void onVideoInit(int codec, int width, int height);

	/**
	 * Only the first len bytes of data belong to the frame.
	 */
	void onVideoCallback(int codec, int frameType, long timestampUs, int width, int height, byte[] data, int len, int frameno, Object extra);

	void onAudioInit(int codec, int channels, int sampleRate, int bytesPerSample);

	/**
	 * Only the first len bytes of pcm belong to the packet.
	 */
	void onAudioCallback(int codec, int channels, int sampleRate, int bytesPerSample, Object extra, byte[] pcm, int len, long timestampUs);
}
