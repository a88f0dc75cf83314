/*
 * Stands in for the P6S protocol library (native com.p2p.protocol.Protocol_APIs). The app calls
 * only: videoNetClientStart/Stop (start and stop of the library's network client), the 28-byte
 * frame head of its local record files (P2PtoP6SHead) and the reader of that head
 * (getLocalPlayHead). Both sides of the head are here, so files written by recording play back.
 * No app code sends bytes through this library, so no transport member is written.
 *
 * Frame head, 28 bytes, ints little-endian:
 *   0 magic "P6SH", 4 frameno, 8 frametype (1 I, 2 P, 8 audio), 9 codec (0 H264, 4 H265, 2 G711U),
 *   10 reserved0, 11 0, 12 dts (90 kHz), 16 tv_sec, 20 tv_usec, 24 payload length.
 */
package com.p2p.protocol;

import com.welteren.gcd10000.core.entity.RealMediaHeader;

public class Protocol_APIs {
	private static final Protocol_APIs instance = new Protocol_APIs();

	public static Protocol_APIs getInstance() {
		return instance;
	}

	/** Starts the library's network client; with no network behind it there is nothing to start. */
	public static int videoNetClientStart() {
		return 0;
	}

	public static int videoNetClientStop() {
		return 0;
	}

	public byte[] P2PtoP6SHead(int frameno, int frametype, int codec, int dts, int tvSec, int tvUsec, byte reserved0, int length) {
		byte[] head = new byte[28];
		head[0] = 'P';
		head[1] = '6';
		head[2] = 'S';
		head[3] = 'H';
		writeInt(head, 4, frameno);
		head[8] = (byte) frametype;
		head[9] = (byte) codec;
		head[10] = reserved0;
		writeInt(head, 12, dts);
		writeInt(head, 16, tvSec);
		writeInt(head, 20, tvUsec);
		writeInt(head, 24, length);
		return head;
	}

	/** Parses a head written by P2PtoP6SHead; null when the bytes are not one. tv_msec carries the µs. */
	public static RealMediaHeader getLocalPlayHead(byte[] head) {
		if (head == null || head.length < 28 || head[0] != 'P' || head[1] != '6' || head[2] != 'S' || head[3] != 'H') {
			return null;
		}
		int codecId;
		switch (head[9]) {
		case 0:
			codecId = 78;
			break;
		case 4:
			codecId = 80;
			break;
		case 2:
			codecId = 137;
			break;
		default:
			return null;
		}
		int length = readInt(head, 24);
		if (length < 0) {
			return null;
		}
		RealMediaHeader h = new RealMediaHeader(head[8] & 0xff, readInt(head, 4), 0, codecId, readInt(head, 16), readInt(head, 20), length);
		h.resevered[0] = head[10];
		return h;
	}

	private static int readInt(byte[] b, int off) {
		return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
	}

	private static void writeInt(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >>> 8);
		b[off + 2] = (byte) (v >>> 16);
		b[off + 3] = (byte) (v >>> 24);
	}
}
