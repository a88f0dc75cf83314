/*
 * Sends a PTZ command to a DVR that needs a login session first; its replies carry JSON after a
 * 20-byte prefix. run logs in with up to three attempts, each on a new socket, and then writes a
 * request built by Util.InitRequestXM_PTZ with the session ID taken from the login reply. When
 * bStop is set, a second request follows that carries param_Stop in place of the preset, and one
 * reply is awaited. If anything throws, the handler tries to send a stop or StopTour request
 * before the connection is closed.
 */
package com.garmenix;

import android.util.Log;

import com.garmenix.util.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.TimerTask;

import org.json.JSONObject;

public class PTZControlThreadForDX extends TimerTask  {
	
	VacronViewerLive m_MainActivity = null;
	
	String	IPAddress = ""; 
	String	stream_Port = "";  //DVR 장비의 IP-CAM TCP Port	
	int 	channel = 0;
	long param_Number = 0;
	long param_Preset = 0;
	long param_Tour = 0;
	long param_Step = 5;
	boolean XM_login = false;
	
	/**
	 * These defaults apply unless the constructor receives both a non-empty account and a
	 * non-empty password.
	 */
	String	account = "admin", password = "";
	
	Socket clientSocket = null;
	InputStream is = null;
	OutputStream os = null;
	
	String	XM_SessionID = "";
	/**
	 * Passed in the preset position to build the stop request.
	 */
	int param_Stop = -1;
	
	String		 PTZcommand = "";

	boolean bStop=false;
	
	public PTZControlThreadForDX( VacronViewerLive activity, String aServer, String aDisplayPort, String DX_account, String DX_password, 
			int aChannel, String arg_Command, boolean arg_bStop, long arg_param_Preset, long arg_param_Step, long arg_param_Tour)
	{
		// The credentials are replaced only when both are non-empty, so an account given with a
		// blank password keeps the defaults.
		if ( !(DX_account.equals("")) && !(DX_password.equals(""))){
			account = DX_account;
			password = DX_password;
		}
		
		m_MainActivity = activity;
		
		IPAddress = aServer; 
		stream_Port = aDisplayPort;
		channel = aChannel;
		PTZcommand = arg_Command;
		
		param_Preset = arg_param_Preset;
		param_Step = arg_param_Step;
		param_Tour = arg_param_Tour;
		
		bStop = arg_bStop;
	}	
	
	@Override
	public void run() {	
		runDVR_XM_PTZControl();
	}
	
	void runDVR_XM_PTZControl( ){
		try{
			
			XM_login = false;
			if( XMLogin( account, password ) == true) {
				byte[] rcvedBuffer = new byte[1024];
				
				XM_login = true;
				
				//After log ins 
				byte[] SendBuff3=Util.InitRequestXM_PTZ(XM_SessionID, PTZcommand, (int)channel, param_Number, param_Preset, param_Step, param_Tour);
				os.write(SendBuff3);
				
				Log.i("start", "   " + PTZcommand);
				
				if(bStop){
					byte[] SendBuff4  =Util.InitRequestXM_PTZ(XM_SessionID, PTZcommand, (int)channel, param_Number, param_Stop, param_Step, param_Tour);
					os.write(SendBuff4);	
					// Blocks until the device answers or the stream ends, since no read timeout is
					// set; the reply is not examined.
					int nLen = is.read(rcvedBuffer,0,rcvedBuffer.length);
				}	
			}	
		} catch(Exception e){
			Log.i("runDVR_XM_PTZControl Exception1", String.valueOf(e.getMessage()));
			// The fallback write has its own catch because os may be null when login never
			// connected, or broken after a failed write.
			try{
				if(bStop){
					byte[] SendBuff4  =Util.InitRequestXM_PTZ(XM_SessionID, PTZcommand, (int)channel, param_Number, param_Stop, param_Step, param_Tour);
					os.write(SendBuff4);
				}
				else{
					// Without bStop the fallback sends StopTour, using the preset that was passed
					// in.
					byte[] SendBuff4  =Util.InitRequestXM_PTZ(XM_SessionID, "StopTour", (int)channel, param_Number, param_Preset, param_Step, param_Tour);
					os.write(SendBuff4);
				}
			} catch(Exception f){
				Log.i("runDVR_XM_PTZControl Exception2", String.valueOf(e.getMessage()));
			}
		}
		
		CloseConnection();
	}
	
	private boolean XMLogin( String account, String password) {
		byte[] rcvedBuffer = new byte[1024];
		int iLoop=0;
		boolean isLogin = false;
		
		// Each attempt drops any earlier socket and streams, connects with a 5-second timeout,
		// sends the login and reads one reply; a failed attempt waits one second, so three
		// failures take at least three seconds.
		while(iLoop<3) {
			iLoop++;
			try{
				if( clientSocket != null ){
					clientSocket.close();
					clientSocket = null;
				}	
			
				if(is != null){
					is.close();
					is = null;
				}	
			
				if(os != null){
					os.close();
					os = null;
				}
			
				clientSocket = new Socket();
				clientSocket.connect(new InetSocketAddress(IPAddress, Integer.valueOf(stream_Port.equals("") ? "34567" : stream_Port)), 5000); //default DVR TCP Port is 34567
				is = clientSocket.getInputStream();
				os = clientSocket.getOutputStream();
		
				//Socket 을 통해 데이터 전송	
				byte[] SendBuff=Util.InitRequestXM_Login(account, password);
				os.write(SendBuff);
				
				int nLen = is.read(rcvedBuffer,0,rcvedBuffer.length);	//Socket 에서 데이터를 읽어 옴			
				if(nLen >0 ) { 
	
					// A reply of 20 bytes or fewer gives an empty or negative length and throws,
					// which counts as a failed attempt.
					String s = new String( rcvedBuffer, 20, nLen - 20 );
		            JSONObject jObject  = new JSONObject(s);
		            String loginResult = jObject.getString("Ret");
		            
		            
		            // A Ret of 100 counts as success; the session ID is kept for the PTZ requests
		            // and the loop ends without the one-second wait.
		            if(loginResult.compareTo("100") == 0){
		            	isLogin = true;	
		            	XM_SessionID = jObject.getString("SessionID");
		            	break;
		            }
				}
				Thread.sleep(1000);
			} catch(Exception e){
				Log.i("TAG", "AA01");	
				Log.e("TAG", String.valueOf(e.getMessage()));
			   	try{Thread.sleep(1000);} catch(Exception ee){};
			}
		}
		
		if( isLogin == true )
			return true;
		else
			return false;
		
	}

	/**
	 * Same teardown as in PTZControlThread; clearing clientSocket lets XMLogin skip closing a
	 * socket that is already closed.
	 */
	void CloseConnection(){
		try	{
			if( clientSocket != null ){			
				clientSocket.shutdownOutput();
				clientSocket.shutdownInput();
				clientSocket.close();	
				is = null;
				clientSocket = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
