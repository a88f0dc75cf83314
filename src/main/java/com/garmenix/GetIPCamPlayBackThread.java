package com.garmenix;

import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Plays one IP-camera recording (deviceType "9"). Times are UTC; samples go out as message 8
 * {currUTC, endUTC} and the screen adds the camera's time zone. IP mode: the camera's HTTP port
 * as GetIPCamRecordListThread talks to it (raw socket, Basic auth, the same headers).
 * The request is GET /playback.cgi?id=<record id>&starttime=<UTC>&endtime=<UTC> (times as
 * /recordlist.cgi takes them), answered by a multipart stream with one JPEG or H.264 frame a part,
 * as the live stream.
 * UID mode: TUTKClient's playback request. The position is the start plus the time played.
 */
public class GetIPCamPlayBackThread extends PlayBackStreamThread {
	private String IPAddress = "";
	private String Stream_Port = "";
	private String Account = "";
	private String Password = "";
	private int mCH = 0;
	private boolean bIsP2P = false;
	private String sUID = "";
	private String recordId = "";

	public GetIPCamPlayBackThread(VacronViewerPlayBack m_PBActivity, String IPAddress, String port, String userName, String password,
			String playBack_Channel, String playBack_StartDateTime, String playBack_EndDateTime, Handler mtHandler,
			String orgPlayBack_StartTime, String recordType, String playType, boolean canHWDecode, MediaDecoder mDecoder,
			boolean bIsP2P, String sUID, boolean isBaseWindow, int dispNum, boolean isAudio, String recordId, int timeZone) {
		super(m_PBActivity, mtHandler, canHWDecode, mDecoder, dispNum, isBaseWindow, playBack_StartDateTime, playBack_EndDateTime,
				orgPlayBack_StartTime, true);
		this.IPAddress = IPAddress;
		this.Stream_Port = port;
		this.Account = userName;
		this.Password = password;
		this.mCH = Integer.valueOf(playBack_Channel).intValue();
		this.bIsP2P = bIsP2P;
		this.sUID = sUID;
		this.recordId = recordId;
	}

	@Override
	public void run() {
		// Stays NO_DATA when the play method returns nothing else, e.g. a non-200 status.
		int result = NO_DATA;
		sendStatus("1");
		try {
			if (bIsP2P)
				result = playTUTK(sUID, mCH, Account, Password, true, "3");
			else
				result = playHttp();
		} catch (InterruptedException e) {
			result = STOPPED;
		} catch (Exception e) {
			Log.i("TAG", "IPCam playback:" + e.getMessage());
			// Any other failure counts as LOST once a frame was shown, and as NO_DATA before that.
			result = hasPlayed ? LOST : NO_DATA;
		} finally {
			// Runs on every path, an interrupt included, before finish reports the result.
			release();
		}
		finish(result);
	}

	private int playHttp() throws Exception {
		Socket s = new Socket();
		// Stored before connecting so the socket is already reachable through clientSocket while
		// the connect waits up to 3 s.
		clientSocket = s;
		s.connect(new InetSocketAddress(IPAddress, Integer.valueOf(Stream_Port)), 3000);
		DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
		String auth = new String(Base64.encode((Account + ":" + Password).getBytes(), Base64.NO_WRAP));
		String request = "GET /playback.cgi?id=" + recordId + "&starttime=" + toPlus(playBack_StartTime) + "&endtime="
				+ toPlus(playBack_EndTime) + " HTTP/1.1\r\n"
				+ "Accept: image/jpeg, application/x-ms-application, image/gif, application/xaml+xml, image/pjpeg, */*\r\n"
				+ "User-Agent: VacronViewer for Android\r\n"
				+ "Authorization: Basic " + auth + "\r\n"
				+ "Host: " + IPAddress + "\r\n"
				+ "Connection: Keep-Alive\r\n\r\n";
		s.getOutputStream().write(request.getBytes());
		s.getOutputStream().flush();

		String line = GetVideoThread.readLine(in);
		if (line == null)
			return NO_DATA;
		// The status line is searched, not parsed. " 401" is a login failure and anything else
		// without " 200" counts as no data.
		if (line.contains(" 401"))
			return LOGIN_FAIL;
		if (!line.contains(" 200"))
			return NO_DATA;
		String boundary = GetVideoThread.readBoundary(in);
		if (boundary == null)
			return NO_DATA;
		sendStatus("2");

		// The position starts at currMs and moves by wall-clock time between frames, not by stream
		// timestamps. Frames shown at 1000 and 1040 ms advance it by 40 ms.
		long ms = currMs;
		long last = 0;
		byte[] part = new byte[256 * 1024];
		String[] type = new String[1];
		while (m_running && (line = GetVideoThread.readLine(in)) != null) {
			// Lines up to the next boundary are skipped, such as the CRLF after a part body.
			if (!line.startsWith(boundary))
				continue;
			// The closing boundary ("--" appended) ends the stream normally.
			if (line.startsWith(boundary + "--"))
				break;
			int len = GetVideoThread.readPartHeaders(in, type);
			// A part without Content-Length is skipped. Its body is then scanned line by line for
			// the next boundary.
			if (len < 0)
				continue;
			// The buffer grows to the largest part seen and never shrinks.
			if (len > part.length)
				part = new byte[len];
			in.readFully(part, 0, len);
			// Audio parts are still read in full so the stream stays aligned, then dropped.
			if (type[0].startsWith("audio"))
				continue;
			long now = System.currentTimeMillis();
			// The first frame does not move the position. Only gaps between later frames count.
			if (hasPlayed)
				ms += now - last;
			last = now;
			hasPlayed = true;
			onFrame(part, len);
			sendTime(ms);
			// Checked after the frame is shown, so the frame that reaches endMs is still
			// displayed.
			if (ms >= endMs)
				return END_OF_RANGE;
		}
		// The loop ends because m_running was cleared (STOPPED) or because the stream closed
		// (END_OF_DATA).
		return m_running ? END_OF_DATA : STOPPED;
	}
}
