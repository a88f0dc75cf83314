/*
 * A hand-built search reply goes by UDP to port 55487 on the loopback address, and
 * deviceIPCamSearchServer reports what it parsed to a main-looper Handler as a map in a message
 * with what == 2. The test resends every 100 ms, up to 50 times, until that map arrives, then
 * checks which reply values land under which keys; NAME is expected to hold the type value, not
 * "Garage".
 */
package com.garmenix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceSearchTest {

	/** A LAN search reply becomes the device fields that DeviceList shows. */
	@Test
	public void ipCamSearchReplyBecomesDeviceFields() throws Exception {
		final Map<?, ?>[] found = new Map<?, ?>[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 2) found[0] = (Map<?, ?>) msg.obj;
			}
		};
		deviceIPCamSearchServer server = new deviceIPCamSearchServer(handler);
		server.start();
		// Each line is FSRC, a one-character tag, a NUL and the value.
		String reply = "FSRCc\0MDVR\nFSRCY\0Garage\nFSRCa\0" + "00:11:22:33:44:55\nFSRCZ\0" + "127.0.0.1\nFSRC[\0" + "8000\n";
		// ISO-8859-1 turns each char, NUL included, into exactly one byte.
		byte[] data = reply.getBytes("ISO-8859-1");
		DatagramSocket socket = new DatagramSocket();
		try {
			// Resending covers packets sent before the server is listening.
			for (int i = 0; i < 50 && found[0] == null; i++) {
				socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), 55487));
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} finally {
			socket.close();
			// Closed in finally so the port is freed even when the test fails.
			server.close();
		}
		assertNotNull(found[0]);
		assertEquals("MDVR", found[0].get("TYPE"));
		assertEquals("MDVR", found[0].get("NAME"));
		assertEquals("127.0.0.1", found[0].get("IP"));
		assertEquals("8000", found[0].get("STREAMPORT"));
		assertEquals("00:11:22:33:44:55", found[0].get("MAC"));
	}
}
