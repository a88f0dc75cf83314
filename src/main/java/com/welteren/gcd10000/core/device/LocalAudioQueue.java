package com.welteren.gcd10000.core.device;

import com.welteren.gcd10000.core.entity.LocalAudioNode;

import java.util.LinkedList;

/**
 * Unbounded, unlike the video FIFOs: nothing is dropped, and poll returns null when empty.
 */
public class LocalAudioQueue {
	private final LinkedList<LocalAudioNode> nodes = new LinkedList<LocalAudioNode>();

	public synchronized void put(LocalAudioNode node) {
		nodes.addLast(node);
	}

	public synchronized LocalAudioNode poll() {
		return nodes.pollFirst();
	}

	public synchronized boolean isEmpty() {
		return nodes.isEmpty();
	}

	public synchronized void clear() {
		nodes.clear();
	}
}
