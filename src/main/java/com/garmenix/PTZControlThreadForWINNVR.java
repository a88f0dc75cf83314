package com.garmenix;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * PTZ of a camera behind a WinNVR, sent through the fleet server (ip:port of the WinNVR entry) as
 * the APP_Client_ControlDevice packet of PTZControlThreadForVDVR, addressed by the WinNVR device id.
 * Codes are the NVR ones (0 stop, 1-4 move, 5/6 iris, 7/8 zoom, 9/10 focus, 17 go to preset); a
 * move is followed by stop (0) after 150 ms as PTZControlThreadForNVR does. The preset number
 * goes in the byte after the action, which the vehicle PTZ leaves at 0xFF.
 */
public class PTZControlThreadForWINNVR extends Thread {

	VacronViewerLive	m_MainActivity = null;
	int 				iChannel = 0;
	int 		  		iCmd = 0;
	String				strIPAddress = "";
	String				strPort = "";
	int 				iPreset = -1;
	String				strAccount = "";
	String				strPassword = "";
	String				strDeviceID = "";

	public PTZControlThreadForWINNVR (VacronViewerLive MainActivity, int channel, int Cmd, String ipAddress, String port,
			int presetNumber, String account, String password, String deviceID) {
		m_MainActivity = MainActivity;
		iChannel = channel;
		iCmd = Cmd;
		strIPAddress = ipAddress;
		strPort = port;
		iPreset = presetNumber;
		strAccount = account;
		strPassword = password;
		strDeviceID = deviceID;
	}

	@Override
	public void run() {
		try {
			send(iCmd);
			// preset and auto-pan-off commands need no stop request
			if (iCmd == 17 || iCmd == 0) return;
			// A move runs for 150 ms, then stop (0) ends it, so each press moves the camera one
			// short step.
			Thread.sleep(150);
			send(0);
		}
		catch( Exception e ) {
			// Failures are only logged. If the first send throws, no stop is sent.
			Log.d("TAG", "WINNVR PTZ ERR");
		}
	}

	private void send(int cmd) throws Exception {
		// Only the last 8 digits of the epoch seconds go into the request id, for example
		// 1712345678 gives "12345678".
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		if (time.length() > 8)
			time = time.substring(time.length() - 8);
		byte[] bytes = PTZControlThreadForVDVR.InitRequest_VDVR_PTZ(iChannel, strAccount, strPassword, strDeviceID, strAccount + "-" + time, cmd);
		if (cmd == 17)
			bytes[197] = (byte) iPreset;

		Socket clientSocket = new Socket();
		try {
			// 30 s to connect; a reply then gets 1 s.
			clientSocket.connect(new InetSocketAddress(strIPAddress, Integer.valueOf(strPort).intValue()), 30000);
			clientSocket.setSoTimeout(1000);
			InputStream in = clientSocket.getInputStream();
			OutputStream out = clientSocket.getOutputStream();
			out.write(bytes);
			out.flush();
			byte[] rcvbuf = new byte[128];
			try {
				// The reply is only logged. Silence does not fail the command.
				if (in.read(rcvbuf) > 0)
					Log.i("TAG", "WINNVR PTZ " + cmd + " answered");
			} catch (SocketTimeoutException e) {
				Log.d("TAG", "WINNVR PTZ " + cmd + " no answer");
			}
		} finally {
			clientSocket.close();
		}
	}
}
