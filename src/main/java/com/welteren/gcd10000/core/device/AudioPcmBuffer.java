package com.welteren.gcd10000.core.device;

import java.util.LinkedList;

/**
 * Audio packets (32-byte header + data) waiting to be played; each put copies its bytes.
 */
public class AudioPcmBuffer {
	private final LinkedList<byte[]> packets = new LinkedList<byte[]>();

	/**
	 * The bytes are copied so the caller can reuse src. len must not exceed src.length.
	 */
	public synchronized void put(byte[] src, int len) {
		byte[] b = new byte[len];
		System.arraycopy(src, 0, b, 0, len);
		packets.addLast(b);
	}

	/**
	 * Returns null when empty. There is no limit, so packets pile up until polled or cleared.
	 */
	public synchronized byte[] poll() {
		return packets.pollFirst();
	}

	public synchronized boolean isEmpty() {
		return packets.isEmpty();
	}

	public synchronized void clear() {
		packets.clear();
	}
}
