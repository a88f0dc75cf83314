/*
 * Sends one camera-control command as a raw HTTP GET to vb.htm on a background thread, then, for
 * every command other than 17, sends an ipncptz=0 request about 120 ms later. run builds both
 * requests up front from the constructor's fields and opens a fresh socket for each request. It
 * logs the first reply bytes and closes everything in finally. Failures, such as a non-numeric
 * port or an unreachable host, are printed and end the thread without retry.
 */
package com.garmenix;

import android.util.Base64;
import android.util.Log;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PTZControlThreadForIPCAM extends Thread {

	VacronViewerLive	m_MainActivity = null;
	String				strIPAddress="";
	String				strPort="";
	String				strAccount="";
	String				strPassword="";
	int					iIPncptz  =-1;
	int 				iPTZpreset=-1;


	final int PTZ_STOP       	=0;
	final int PTZ_LEFT         	=1;
	final int PTZ_RIGHT     	=2;
	final int PTZ_UP           	=3;
	final int PTZ_DOWN         	=4;
	final int PTZ_IRISDEC      	=5;
	final int PTZ_IRISINC      	=6;
	final int PTZ_ZOOMDEC      	=7;
	final int PTZ_ZOOMINC      	=8;
	final int PTZ_FOCUSDEC     	=9;
	final int PTZ_FOCUSINC     	=10;
	final int PTZ_LEFT_UP       =21;
	final int PTZ_LEFT_DOWN     =22;
	final int PTZ_RIGHT_UP      =23;
	final int PTZ_RIGHT_DOWNP   =24;


	public PTZControlThreadForIPCAM (VacronViewerLive MainActivity ,int ipncptz ,String ipAddress ,String port ,int ptzpreset ,String account ,String password) {
		m_MainActivity = MainActivity;
		strIPAddress   = ipAddress;
		strPort = port;

		strAccount = account;
		strPassword = password;
		
		iIPncptz   = ipncptz;
		iPTZpreset = ptzpreset;
	}


	@Override
	public void run() {

		// Basic credentials are "account:password" Base64-encoded with NO_WRAP, so no newline
		// breaks the Authorization header line; for example "a:b" becomes "YTpi".
		String 	strAuth = strAccount + ":" +strPassword;
		
		String encoding=null;
		String 	strRequest1 = "";
		String 	strRequest2 = "";
		
		encoding = new String( Base64.encode(strAuth.getBytes(), Base64.NO_WRAP) );


       	byte[] rcvbuf = new byte[128];

       	InputStream  in  = null ;
       	OutputStream out = null ;
        Socket clientSocket = null ;

		try {
            String strDomain ="vb.htm";
			
			// Only command 17 carries the preset value: ipncptz 17 with ptzpreset 3 gives "GET
			// /vb.htm?ipncptz=17&ptzpreset=3 HTTP/1.1".
			if (iIPncptz==17){
				strRequest1 = "GET /"+strDomain+"?ipncptz=" + iIPncptz+"&ptzpreset="+iPTZpreset+ " HTTP/1.1\r\n" ;
			}
			else{
				strRequest1 = "GET /"+strDomain+"?ipncptz=" + iIPncptz + " HTTP/1.1\r\n" ;
			}

			strRequest1 += "User-Agent: VacronViewer for Android\r\n"; 
			strRequest1 += "Accept: */*\r\n";
			strRequest1 += "Authorization: Basic "+encoding+"\r\n";
			
			strRequest1 += "Range: bytes=0-\r\n";
			strRequest1 += "Host: "+strIPAddress+"\r\n";
			// The empty line after Connection: close ends the header block, and each request gets
			// its own connection because the server is asked to close after replying.
			strRequest1 += "Connection: close\r\n\r\n";


			// stop request sent after a move command
			strDomain ="vb.htm";
			strRequest2 = "GET /"+strDomain+"?ipncptz=0"+ " HTTP/1.1\r\n" ;
			strRequest2 += "User-Agent: VacronViewer for Android\r\n"; 
			strRequest2 += "Accept: */*\r\n";
			strRequest2 += "Authorization: Basic "+encoding+"\r\n";

			strRequest2 += "Range: bytes=0-\r\n";
			strRequest2 += "Host: "+strIPAddress+"\r\n";
			strRequest2 += "Connection: close\r\n\r\n";


			clientSocket = new Socket();
			// Connecting waits at most 3000 ms and each read at most 1000 ms; Integer.valueOf
			// throws NumberFormatException for a non-numeric port, and the outer catch prints it.
			clientSocket.connect(new InetSocketAddress(strIPAddress ,Integer.valueOf(strPort).intValue()) ,3000);
			clientSocket.setSoTimeout(1000);
			in = clientSocket.getInputStream();
			
			out = clientSocket.getOutputStream();
			out.write(strRequest1.getBytes());
			out.flush();

			int len = 0; 
			// A silent camera costs only one second here, because the timeout is swallowed and the
			// stop request is still sent.
			try {
				if( (len=in.read(rcvbuf))>0 ) {
					// All 128 bytes are decoded, not just len, so a short reply is logged with
					// trailing zero characters.
					String stringBuffer = new String(rcvbuf);
					Log.i("TAG" , "01:"+stringBuffer);
				}
			} catch (java.net.SocketTimeoutException e) {
			}

			in.close();
			out.close();
			in  = null ;
			out = null ;


			clientSocket.close();
			clientSocket = null;
			
			// preset commands need no stop request
			if (iIPncptz==17) return;
			
			// The move runs for roughly this pause plus the second connect before the stop request
			// halts it.
			Thread.sleep(120);
			
			clientSocket = new Socket();
			clientSocket.connect(new InetSocketAddress(strIPAddress ,Integer.valueOf(strPort).intValue()) ,3000);
			clientSocket.setSoTimeout(1000);
			in = clientSocket.getInputStream();
			
			out = clientSocket.getOutputStream();
			out.write(strRequest2.getBytes());
			out.flush();

			// Unlike the first read, a timeout here reaches the outer catch, and finally still
			// closes the socket.
			if( (len=in.read(rcvbuf))>0 ) {
				String stringBuffer = new String(rcvbuf);
				Log.i("TAG" , "02:"+stringBuffer);
			}

			in.close();
			out.close();
			in  = null ;
			out = null ;


			clientSocket.close();
			clientSocket = null;
			
		
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
		finally {
			// Only streams and sockets that are still non-null are closed, so those already closed
			// on the normal path are skipped.
			try{
				if( in != null ) in.close();
				if( out != null )out.close();
				if (clientSocket!=null) clientSocket.close ();
			}
			catch( Exception ee ) { }
			in = null;
			out = null;
			clientSocket = null;
		}
	}

}
