/*
 * Background thread that checks GCM support, registers the device, and optionally sends the
 * registration ID with the device ID to the server. Once checkDevice and checkManifest pass, the
 * handler, if any, gets message 99 carrying "Y". A failure in those checks skips the message, sets
 * supportGCM to "N" and logs the error.
 */
package com.garmenix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.garmenix.ServerUtilities;

public class GCMTask extends Thread{

	Context Cont=null;
	boolean isUpdateServer = false;
	String supportGCM;
	Handler handler;

	public GCMTask(Context cont, String gcmSupport, Handler message, boolean isUpdate){
		Cont = cont;
		supportGCM = gcmSupport;
		handler = message;
		isUpdateServer = isUpdate;
	}
	
	public void run() {
		try {
	        
	        GCMRegistrar.checkDevice(Cont);
	       
	        GCMRegistrar.checkManifest(Cont);
	        
	        supportGCM = "Y";
	        
	        if(handler != null) {
		        Message msg = new Message();
				msg.what = 99;
				msg.obj = supportGCM;
				handler.sendMessage(msg);
	        }

	        GCMRegistrar.register(Cont, "YOUR_GCM_SENDER_ID");
	        
			// An empty registration ID sends nothing to the server, even when isUpdateServer is
			// true.
			String registrationId = GCMRegistrar.getRegistrationId(Cont);
	        
			if(isUpdateServer == true) {
				if(registrationId.equals("") == false){

					String deviceID = Util.getDeviceID_New(Cont);

					if(deviceID != null && deviceID.equals("") == false){
						ServerUtilities.register(Cont, registrationId, deviceID);
					}
				}
			}
				
        } catch (Exception e) {
			supportGCM = "N";
            e.printStackTrace();
            Log.e("TAG", String.valueOf(e.getMessage()));
            
        }
	}
}
