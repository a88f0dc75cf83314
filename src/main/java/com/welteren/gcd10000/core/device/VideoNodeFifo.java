package com.welteren.gcd10000.core.device;

import com.welteren.gcd10000.core.entity.VideoNode;

/**
 * Frames waiting for a decoder. When full, the oldest frame is dropped.
 */
public class VideoNodeFifo extends BoundedNodeFifo<VideoNode> {
	/**
	 * Fill and drain rules are those of BoundedNodeFifo.
	 */
	public VideoNodeFifo(int capacity) {
		super(capacity);
	}
}
