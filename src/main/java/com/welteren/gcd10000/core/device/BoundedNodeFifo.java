package com.welteren.gcd10000.core.device;

import java.util.LinkedList;

/**
 * Nodes waiting for a decoder or player, in arrival order. When full, the oldest node is dropped.
 */
public class BoundedNodeFifo<T> {
	private final LinkedList<T> nodes = new LinkedList<T>();
	private final int capacity;

	public BoundedNodeFifo(int capacity) {
		this.capacity = capacity;
	}

	/**
	 * One drop per put keeps the size at capacity or below. A capacity of 0 or less still keeps 1
	 * node.
	 */
	public synchronized void put(T node) {
		if (nodes.size() >= capacity) {
			nodes.pollFirst();
		}
		nodes.addLast(node);
	}

	/**
	 * Returns null when empty.
	 */
	public synchronized T poll() {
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
