/*
 * Background thread that sends the stored FCM token, with this device's ID, to the server unless
 * both send flags in SettingsInfo already read "Y". A null or non-"Y" value in either flag
 * triggers the attempt. Any exception ends the thread silently.
 */
package com.garmenix.util;

import android.content.Context;
import android.util.Log;

import com.garmenix.ServerUtilities;
import com.garmenix.SettingsInfo;

public class FCMTask extends Thread{

    Context Cont=null;

    public FCMTask(Context cont){
        Cont = cont;
    }

    public void run() {

        SettingsInfo sInfo = new SettingsInfo("");
        String fcmSend = sInfo.getFCMTokenIDSendFlag();
        String fcmSend_New = sInfo.getFCMTokenIDSendFlagNew();

        Log.d("FCM","FCMTask FCM TokenID: "+ sInfo.getFCMTokenID() + "," + fcmSend + "," + fcmSend_New);

        if (fcmSend == null || !fcmSend.equals("Y") || fcmSend_New == null || !fcmSend_New.equals("Y")) {
            Log.d("FCM","001");
            try {
                String deviceID = Util.getDeviceID_New(Cont);
                Log.d("FCM","002");

                String fcmToken = sInfo.getFCMTokenID();
                Log.d("FCM","FCMTask : "+deviceID+","+fcmToken);
                // Both values must be non-empty; otherwise only a log line is written and nothing
                // is sent.
                if (deviceID != null && !deviceID.equals("") && fcmToken != null && !fcmToken.equals("")) {

                    ServerUtilities.FCM_TokenID_To_Server(Cont, fcmToken, deviceID);
                    Log.d("FCM","FCMTask Send to Server~~");
                } else {

                    Log.d("FCM","FCMTask Not Send to Server~~");
                }
            } catch (Exception e) {
            }

        }else{
            Log.d("FCM","FCMTask FCM 01 ff~~");
        }
    }
}
