package com.welteren.gcd10000.core.device;

import com.welteren.gcd10000.core.entity.VideoNode;

import java.util.LinkedList;

/**
 * Frames waiting for a decoder. When full, the oldest frame is dropped.
 */
public class VideoNodeFifo {
	private final LinkedList<VideoNode> nodes = new LinkedList<VideoNode>();
	private final int capacity;

	public VideoNodeFifo(int capacity) {
		this.capacity = capacity;
	}

	public synchronized void put(VideoNode node) {
		if (nodes.size() >= capacity) {
			nodes.pollFirst();
		}
		nodes.addLast(node);
	}

	public synchronized VideoNode poll() {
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
