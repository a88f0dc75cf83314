/*
 * Stands in for a DVR48 recorder's live port (answering GetVideoThread.InitRequest): checks the
 * account in the 500-byte request, replies with a 500-byte VMS packet (little-endian words) whose
 * word at 12 is the result (0 ok, 1 login failed), then streams "00dcH264"/"01dcH264" chunks
 * (big-endian length + one JPEG frame) of the channel in the request's bit mask. PTZ requests
 * (PTZControlThread) are kept and get no reply.
 */
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Dvr48LiveAnswer extends LiveAnswer {
	static final int VMS_LIVE = 0x11, VMS_PTZ = 0x18;
	/** PTZ requests received, as the 500 bytes sent. */
	public final List<byte[]> ptzRequests = new CopyOnWriteArrayList<byte[]>();

	public Dvr48LiveAnswer(String account, String password) {
		super(account, password);
	}

	@Override
	protected void serve(Socket s) throws Exception {
		DataInputStream in = new DataInputStream(s.getInputStream());
		DataOutputStream out = new DataOutputStream(s.getOutputStream());
		byte[] req = new byte[500];
		in.readFully(req);
		ByteBuffer b = ByteBuffer.wrap(req).order(ByteOrder.LITTLE_ENDIAN);
		int version = b.getInt(0);
		int cmd = b.getInt(4);
		if (version == 1 && cmd == VMS_PTZ)
			ptzRequests.add(req);
		if (version != 1 || cmd != VMS_LIVE)
			return; // PTZ and other requests expect no reply
		int mask = b.getInt(20);
		int channel = Integer.numberOfTrailingZeros(mask);
		boolean ok = account.equals(text(req, 24, 32)) && password.equals(text(req, 56, 32));

		ByteBuffer reply = ByteBuffer.allocate(500).order(ByteOrder.LITTLE_ENDIAN);
		reply.putInt(version).putInt(VMS_LIVE | 0x8000).putInt(b.getInt(8)).putInt(ok ? 0 : 1).putInt(0x70).putInt(mask);
		out.write(reply.array());
		out.flush();
		if (!ok)
			return;
		for (int n = 0; running; n++) {
			byte[] jpg = jpegFrame(channel, n, 352, 288);
			out.write("00dcH264".getBytes());
			out.writeInt(jpg.length);
			out.write(jpg);
			out.flush();
			Thread.sleep(100);
		}
	}
}
