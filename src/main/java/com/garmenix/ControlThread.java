/*
 * Sends one control command to an IP camera as a hand-written HTTP GET to vb.htm over a raw
 * socket, with Basic auth built from the account and password. The thread connects, writes the
 * request, logs the first chunk of the reply and closes the socket whether or not anything failed.
 */
package com.garmenix;

import android.util.Base64;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The IP camera's up/stop/down control (cmd 3 up, 1 stop, 4 down), one request per press. Same
 * raw vb.htm request as PTZControlThreadForIPCAM, with the command in its own "ipnccontrol"
 * key. No stop is sent after it: the user presses stop.
 */
public class ControlThread extends Thread {

	VacronViewerLive	m_MainActivity = null;
	String				strIPAddress="";
	String				strPort="";
	String				strAccount="";
	String				strPassword="";
	int					iCmd = -1;
	int					iPreset = -1;

	public ControlThread (VacronViewerLive MainActivity ,int cmd ,String ipAddress ,String port ,int preset ,String account ,String password) {
		m_MainActivity = MainActivity;
		iCmd = cmd;
		strIPAddress = ipAddress;
		strPort = port;
		iPreset = preset;
		strAccount = account;
		strPassword = password;
	}

	@Override
	public void run() {
		// Joins account and password with a colon, then Base64-encodes them with NO_WRAP so the
		// header stays on one line.
		String encoding = new String( Base64.encode((strAccount + ":" + strPassword).getBytes(), Base64.NO_WRAP) );
		String strRequest = "GET /vb.htm?ipnccontrol=" + iCmd + " HTTP/1.1\r\n";
		strRequest += "User-Agent: VacronViewer for Android\r\n";
		strRequest += "Accept: */*\r\n";
		strRequest += "Authorization: Basic "+encoding+"\r\n";
		strRequest += "Host: "+strIPAddress+"\r\n";
		// The empty line ends the header block. Connection: close asks the camera to close the
		// socket after it answers.
		strRequest += "Connection: close\r\n\r\n";

		Socket clientSocket = null;
		try {
			clientSocket = new Socket();
			// A port string that is not a number throws NumberFormatException, which the catch
			// below handles like a failed connect. The connect gives up after 3000 ms.
			clientSocket.connect(new InetSocketAddress(strIPAddress ,Integer.valueOf(strPort).intValue()) ,3000);
			InputStream in = clientSocket.getInputStream();
			OutputStream out = clientSocket.getOutputStream();
			out.write(strRequest.getBytes());
			out.flush();

			byte[] rcvbuf = new byte[128];
			// Only this one read is logged, at most 128 bytes, so a longer reply is cut short. A
			// return of -1 at end of stream logs nothing.
			int len = in.read(rcvbuf);
			if (len > 0)
				Log.i("TAG", "control:" + new String(rcvbuf, 0, len));
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
		finally {
			try {
				// Closes the socket in finally, so it is released after an error as well.
				if (clientSocket != null) clientSocket.close();
			}
			catch( Exception ee ) { }
		}
	}
}
