/*
 * Posts a channel-addressed PTZ command to the device's vb.cgi through webConnect on a background
 * thread, then, for every command except 17, posts ipncptz=0 to the same channel 150 ms later.
 */
package com.garmenix;

public class PTZControlThreadForNVR extends Thread {

	VacronViewerLive	m_MainActivity = null;
	String				strURL="";
	String 				strParameter="";
	String 				strParameterStop="";
	int 		  		iCmd=0;

	public PTZControlThreadForNVR (VacronViewerLive MainActivity
			                      ,int channel
			                      ,int Cmd
			                      ,String ipAddress
			                      ,String port
			                      ,int presetNumber) {
		m_MainActivity = MainActivity;
		
		iCmd = Cmd;

		strURL = "http://"+ipAddress+":"+port+"/vb.cgi";

		// For channel 2 and Cmd 3 the body is "channel=2&ipncptz=3"; the stop body keeps the
		// channel, so only that channel is halted.
		strParameter     = "channel=" + channel + "&ipncptz=" + Cmd;
		strParameterStop = "channel=" + channel + "&ipncptz=0";


		if (Cmd==17){
			strParameter += "&ptzpreset="+presetNumber;
		}
	}

	@Override
	public void run() {

		try {
		    String Response = "";
		   
		    webConnect w = new  webConnect ();
		    
		    Response = w.doPost(strURL,strParameter, null, null, "UTF-8") ;
		    if (Response!=null) if (Response.equals("")==false) { }

            // preset commands need no stop request
            if (iCmd==17) return;

			// An exception from either post or from the sleep is printed and skips any remaining
			// step.
			Thread.sleep(150);

			
		    Response =w.doPost(strURL,strParameterStop, null, null, "UTF-8") ;
		    if (Response!=null) if (Response.equals("")==false) { }
		  
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
	}

}
