/*
 * Logs into a device's command port with a "101" request, and after a "201" reply sends "102" and
 * reads the channel count from a "205^" reply into iLexCardChannel. Replies are framed by
 * "$$boundary\r\n", and each phase stops after ten reads. isGetChannel becomes true whether the
 * exchange succeeds or fails, so a poller of isGetLexCardChannelEnd learns that run has finished;
 * getLexCardChl stays "0" unless a count was parsed.
 */
package com.garmenix;

import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.TimerTask;

public class GetChannelAmountThreadMotion extends TimerTask
{
	DeviceList m_DeviceList = null;
	/**
	 * Volatile because it is set on the timer thread and polled from another.
	 */
	volatile boolean	isGetChannel = false;  
	String iLexCardChannel = "0";
	SettingsInfo settingsInfo;
	
	public GetChannelAmountThreadMotion(DeviceList m_DeviceList, SettingsInfo settingsInfo)
	{
		this.m_DeviceList = m_DeviceList;
		this.settingsInfo = settingsInfo;
	}

	/**
	 * Returns the index of the first (mode 0) or last (any other mode) occurrence of aryobj within
	 * the first srclen bytes, or -1. For a 14-byte "AB$$boundary\r\n" and the 12-byte boundary,
	 * mode 1 starts at i=2 and returns 2. When srclen is less than objlen neither loop runs and -1
	 * comes back.
	 */
	private int findfrombuffer(byte[] arysrc, int srclen, byte[] aryobj, int objlen, int mode){
		int i,j,startindex=-1;
		
		if(mode==0){
			for(i=0;i<=(srclen-objlen);i++){			
				for(j=0;j<objlen;j++){
					if(arysrc[i+j]!=aryobj[j])
						break;
					if(j==(objlen-1)){
						startindex = i;											 						
						return startindex;
					}
				}
			}
		}
		else{
			for(i=(srclen-objlen);i>=0;i--){			
				for(j=0;j<objlen;j++){
					if(arysrc[i+j]!=aryobj[j])
						break;
					if(j==(objlen-1)){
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
		byte [] socketbuffer = new byte[8192];
		boolean res;
		int i;

		Log.d("MobileView", "GetChAmt Timer running");
		
		Socket socketGetChannel = new Socket();
		try {
			socketGetChannel.connect(new InetSocketAddress(settingsInfo.getIP(), Integer.valueOf(settingsInfo.getCmdPort())), 1500);
			// A read that waits longer than 1500 ms throws, which ends the exchange in the catch
			// block.
			socketGetChannel.setSoTimeout(1500);

			InputStream in = socketGetChannel.getInputStream();
			OutputStream out = socketGetChannel.getOutputStream();
	
			String strSend = "101^" + settingsInfo.getUserAccount() + "^" + settingsInfo.getUserPassword() + "$$boundary\r\n";
			out.write(strSend.getBytes());

			res = false;
			int recvedDataLen = 0;
			int readCount = 0;
			// Each read appends at most 1024 bytes at recvedDataLen; resetting above 7168 keeps
			// offset plus 1024 within the 8192-byte buffer.
			i = in.read(socketbuffer,recvedDataLen,1024);	
			while(i!=-1)
			{				
				recvedDataLen = recvedDataLen + i;
				if(recvedDataLen > 7168)
				{
					recvedDataLen = 0;
				}	

				int idx;		
				idx = findfrombuffer(socketbuffer, recvedDataLen, "$$boundary\r\n".getBytes(), "$$boundary\r\n".length(), 1);	
				// The reply is the bytes before the last boundary; idx must exceed 0, so a
				// boundary at offset 0 is not taken as a reply.
				if(idx>0)
				{
					byte [] test = new byte[idx];					
					System.arraycopy(socketbuffer, 0, test, 0, idx);
					String temp = new String(test, "UTF-8");
    				    				
    				// "201" accepts the login and "202" rejects it. Any other reply is discarded
    				// and reading goes on.
    				if ( temp.startsWith("201") )  {
    					res = true;
 						recvedDataLen = 0;  						    					
 						break;
    				}
    				else if(temp.startsWith("202"))
    				{
    					res = false;
						recvedDataLen = 0;
						break;
    				}
    				
    				recvedDataLen = 0;
				}
				// give up after 10 reads
				if(readCount>=9)	break;
				readCount++;

				i = in.read(socketbuffer,recvedDataLen,1024);	
			}	

			if ( res )
			{
				strSend = "102$$boundary\r\n";
				out.write(strSend.getBytes());
				
				readCount = 0;
				// recvedDataLen is 0 here, since every exit from the first loop reset it.
				i = in.read(socketbuffer,recvedDataLen,1024);	
				while(i!=-1)
				{				
					recvedDataLen = recvedDataLen + i;
					if(recvedDataLen > 7168)
					{
						recvedDataLen = 0;
					}	

					int idx;		
					idx = findfrombuffer(socketbuffer, recvedDataLen, "$$boundary\r\n".getBytes(), "$$boundary\r\n".length(), 1);
					if(idx>0)
					{
						byte [] test = new byte[idx];					
						System.arraycopy(socketbuffer, 0, test, 0, idx);
						String temp = new String(test, "UTF-8");
								
						if ( temp.startsWith("205^") ) {
							int icard;
							// For "205^16^...", indexOf("^", 4) is 6 and substring(4, 6) gives
							// "16". Without a second '^' the substring throws, and the catch still
							// marks the task finished.
							icard =  temp.indexOf("^", 4);
							String strChannel = temp.substring(4, icard);
							Log.i("MobileView", "CH_Amt : " + strChannel);
							iLexCardChannel = strChannel;
							break;
						}
						
						recvedDataLen = 0;
					}
					if(readCount>=9)	break;
					readCount++;

					i = in.read(socketbuffer,recvedDataLen,1024);	
				}	
					
			}				

			in.close();
			socketGetChannel.close();
			
			isGetChannel = true;
		}
		catch (Exception e) {
			isGetChannel = true;
			try{
				socketGetChannel.close();
			}catch(Exception e2){}
			
			Log.i("MobileView", "Exception_GetChAmt : " + e.getMessage());
	
			e.printStackTrace();
			try{
				// After a failure the timer thread waits one second before run returns.
				Thread.sleep(1000);
			}catch(Exception e1){}
		}
	}
	
	public boolean isGetLexCardChannelEnd(){
		return isGetChannel;
	}
	public String getLexCardChl(){
		return iLexCardChannel;
	}
}
