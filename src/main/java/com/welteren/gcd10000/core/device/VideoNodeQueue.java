package com.welteren.gcd10000.core.device;

import com.welteren.gcd10000.core.entity.VideoNodeByProtocol;

import java.util.LinkedList;

/**
 * Cloud playback frames waiting for the decoder or the audio player. When full, the oldest is dropped.
 */
public class VideoNodeQueue {
	private final LinkedList<VideoNodeByProtocol> nodes = new LinkedList<VideoNodeByProtocol>();
	private final int capacity;

	public VideoNodeQueue(int capacity) {
		this.capacity = capacity;
	}

	public synchronized void push(VideoNodeByProtocol node) {
		if (nodes.size() >= capacity) {
			nodes.pollFirst();
		}
		nodes.addLast(node);
	}

	public synchronized VideoNodeByProtocol pop() {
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
