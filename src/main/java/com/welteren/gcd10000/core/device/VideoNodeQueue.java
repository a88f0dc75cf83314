package com.welteren.gcd10000.core.device;

import com.welteren.gcd10000.core.entity.VideoNodeByProtocol;

/**
 * Cloud playback frames waiting for the decoder or the audio player. When full, the oldest is dropped.
 */
public class VideoNodeQueue extends BoundedNodeFifo<VideoNodeByProtocol> {
	public VideoNodeQueue(int capacity) {
		super(capacity);
	}

	/**
	 * push and pop are the same operations as put and poll.
	 */
	public void push(VideoNodeByProtocol node) {
		put(node);
	}

	public VideoNodeByProtocol pop() {
		return poll();
	}
}
