package com.welteren.gcd10000.core.device;

import com.welteren.gcd10000.core.entity.VideoNodeByLocalPlayBack;

import java.util.LinkedList;

/**
 * Frames read from a local file, waiting for the decoder. When full, the oldest frame is dropped.
 */
public class LocalVideoNodeFifo {
	private final LinkedList<VideoNodeByLocalPlayBack> nodes = new LinkedList<VideoNodeByLocalPlayBack>();
	private final int capacity;

	public LocalVideoNodeFifo(int capacity) {
		this.capacity = capacity;
	}

	public synchronized void put(VideoNodeByLocalPlayBack node) {
		if (nodes.size() >= capacity) {
			nodes.pollFirst();
		}
		nodes.addLast(node);
	}

	public synchronized VideoNodeByLocalPlayBack poll() {
		return nodes.pollFirst();
	}

	public synchronized boolean isEmpty() {
		return nodes.isEmpty();
	}

	public synchronized int size() {
		return nodes.size();
	}

	public synchronized void clear() {
		nodes.clear();
	}
}
