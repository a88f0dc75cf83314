package com.welteren.gcd10000.core.device;

import com.welteren.gcd10000.core.entity.VideoNodeByLocalPlayBack;

/**
 * Frames read from a local file, waiting for the decoder. When full, the oldest frame is dropped.
 */
public class LocalVideoNodeFifo extends BoundedNodeFifo<VideoNodeByLocalPlayBack> {
	/**
	 * Fill and drain rules are those of BoundedNodeFifo.
	 */
	public LocalVideoNodeFifo(int capacity) {
		super(capacity);
	}
}
