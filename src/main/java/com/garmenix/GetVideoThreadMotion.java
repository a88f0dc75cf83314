/*
 * Opens a socket to the device's video port, logs in with a "101" request that carries the
 * channel, and decodes each "$$boundary\r\n"-framed reply as a JPEG. Each image goes to the live
 * activity's refreshImage for view mViewIdx after a call to connected on the GetVideoThread.
 * Reading continues until the stream ends, SetRunning(false) clears m_running, or the activity is
 * in frame mode, where it stops after the first image.
 */
package com.garmenix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.TimerTask;

public class GetVideoThreadMotion extends TimerTask
{
	/**
	 * Once cleared by SetRunning or by frame mode, later timer runs do nothing.
	 */
	private boolean m_running = false;
	int mViewIdx;
	int mCH;
	Bitmap m_Bitmap = null;
	VacronViewerLive m_LiveActivity = null;
	SettingsInfo settingsInfo;
	GetVideoThread m_VideoThread = null;

	public GetVideoThreadMotion(VacronViewerLive LiveActivity, int ViewIdx, int CH, SettingsInfo mysettingsInfo, GetVideoThread VideoThread)
	{
		m_LiveActivity = LiveActivity;
		m_VideoThread = VideoThread;
		settingsInfo = mysettingsInfo;	
		
		m_running = true;
		mViewIdx = ViewIdx;
		mCH = CH;
	}

	public void SetParams(Activity activity)
	{

	}

	public void SetRunning(boolean isRunning)
	{
		m_running = isRunning;
	}
	
	/**
	 * Returns the index of the first (mode 0) or last (any other mode) occurrence of aryobj in the
	 * first srclen bytes, or -1.
	 */
	private int findfrombuffer(byte[] arysrc, int srclen, byte[] aryobj, int objlen, int mode){
		int i,j,startindex=-1;
		
		if(mode==0){
			for(i=0;i<=srclen-objlen;i++){			
				for(j=0;j<objlen;j++){
					if(arysrc[i+j]!=aryobj[j])
						break;
					if(j==objlen-1){
						startindex = i;											 						
						return startindex;
					}
				}
			}
		}
		else{
			for(i=srclen-objlen;i>=0;i--){			
				for(j=0;j<objlen;j++){
					if(arysrc[i+j]!=aryobj[j])
						break;
					if(j==objlen-1){
						startindex = i;											 						
						return startindex;
					}
				}
			}
		}
		return startindex;
	}
	
	@Override
	public void run()
	{
		if (m_running)
		{

			byte [] socketbuffer = new byte[1024*8];
			Socket socketGetVideo = new Socket();

			try {

				socketGetVideo.connect(new InetSocketAddress(settingsInfo.getIP(), Integer.valueOf(settingsInfo.getPort())), 1500);

				InputStream in = socketGetVideo.getInputStream();
				OutputStream out = socketGetVideo.getOutputStream();

				String strSend = "101^" + settingsInfo.getUserAccount() + "^" + settingsInfo.getUserPassword() + "^" + mCH + "$$boundary\r\n";
				out.write(strSend.getBytes());

				int i = in.read(socketbuffer,0,1024);
				int recvdatalen = 0;

				while (i != -1 && m_running)
				{					
					recvdatalen = recvdatalen + i;
					// The reset keeps offset plus 1024 within the 8192-byte buffer by discarding
					// the partial data.
					if(recvdatalen > 7168)
					{
						recvdatalen = 0;
					}	

					int idx;		
					// Mode 1 finds the last boundary; idx must exceed 0 to treat the bytes before
					// it as a frame.
					idx = findfrombuffer(socketbuffer, recvdatalen, "$$boundary\r\n".getBytes(), "$$boundary\r\n".length(), 1);	
					if(idx>0)
					{
						// the JPEG frame follows a 4-byte header
						m_Bitmap = BitmapFactory.decodeByteArray(socketbuffer, 4, idx -4);

						m_VideoThread.connected();
						m_LiveActivity.refreshImage(mViewIdx, m_Bitmap);
						
						if ( m_LiveActivity.m_bFrameMode )
						{
							m_running = false;
							break;
						}
						
						// Bytes after the boundary are kept for the next frame: with 5000 bytes
						// and the boundary at 4000, the 988 bytes after it move to the front and
						// the next read appends to them.
						int tail = recvdatalen - (idx + "$$boundary\r\n".length());
						System.arraycopy(socketbuffer, idx + "$$boundary\r\n".length(), socketbuffer, 0, tail);
						recvdatalen = tail;
					}

					i = in.read(socketbuffer,recvdatalen,1024);								
				}

				in.close();
				socketGetVideo.close();
			}
			catch (Exception e) {
				Log.d("MobileView", "Exception_GetVideo : " + e.getMessage());

				e.printStackTrace();
				try{
					socketGetVideo.close();
				}catch(Exception e2){}
				try{
					// After a failure the timer thread waits one second before run returns.
					Thread.sleep(1000);
				}catch(Exception e1){}
			}
		}
	}
}
