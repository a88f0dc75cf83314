/*
 * Receives Firebase Cloud Messaging callbacks for the app. A new token is stored in SettingsInfo
 * with send flag N and, when a device ID is available, sent to the server together with that ID.
 * Data payloads are read into named fields, filtered by account for one device type, and passed to
 * Util.generateNotification. A notification payload is only logged.
 */
package com.garmenix.service;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garmenix.ServerUtilities;
import com.garmenix.SettingsInfo;
import com.garmenix.util.Util;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM";

    public MyFirebaseMessagingService() {
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        Log.d(TAG, "onNewToken: " + s);
        // The token and flag are set before the device ID check, so they are written even when the
        // upload below is skipped.
        SettingsInfo set = new SettingsInfo("");

        /*狀態標記N:未送到Server*/
        set.setFCMTokenID(s);
        set.setFCMTokenIDSendFlag("N");

        String imei = Util.getDeviceID_New(this);

        Log.d(TAG, "IMEI: " + imei);
        // Without a non-empty device ID the token is not sent, and this method leaves the flag at
        // N.
        if (imei != null && !imei.equals("")) {
            ServerUtilities.FCM_TokenID_To_Server(this, s, imei);
            Log.d(TAG, "Send to Server: " + imei + "," + s);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "ADD 001 From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> tmpMapArray = remoteMessage.getData();
            boolean sendAlarm = false;

            // Any exception while reading fields or building the notification is caught and
            // logged, so one bad payload does not end the callback with an error.
            try {
                // Each missing key becomes an empty string, so the equals and toUpperCase calls
                // below never see null.
                String EVENT = (tmpMapArray.get("EVENT") == null) ? "" : tmpMapArray.get("EVENT");
                String REASON = (tmpMapArray.get("REASON") == null) ? "" : tmpMapArray.get("REASON");
                String CHANNEL = (tmpMapArray.get("CHANNEL") == null) ? "" : tmpMapArray.get("CHANNEL");
                String TIME = (tmpMapArray.get("TIME") == null) ? "" : tmpMapArray.get("TIME");
                String ADDRESS = (tmpMapArray.get("ADDRESS") == null) ? "" : tmpMapArray.get("ADDRESS");
                String DEVICE_TYPE = (tmpMapArray.get("DEVICE_TYPE") == null) ? "" : tmpMapArray.get("DEVICE_TYPE");
                String STREAMPORT = (tmpMapArray.get("STREAMPORT") == null) ? "" : tmpMapArray.get("STREAMPORT");
                String ACCOUNT = (tmpMapArray.get("ACCOUNT") == null) ? "" : tmpMapArray.get("ACCOUNT");
                String PASSWORD = (tmpMapArray.get("PASSWORD") == null) ? "" : tmpMapArray.get("PASSWORD");
                String Device_ID = (tmpMapArray.get("DEVICE_ID") == null) ? "" : tmpMapArray.get("DEVICE_ID");
                String ALARM_Account = (tmpMapArray.get("ALARM_ACCOUNT") == null) ? "" : tmpMapArray.get("ALARM_ACCOUNT");
                String LOCATION_Name = (tmpMapArray.get("LOCATION") == null) ? "" : tmpMapArray.get("LOCATION");
                String Message_Name = (tmpMapArray.get("NAME") == null) ? "" : tmpMapArray.get("NAME");

                // The password is logged as *** while every other field, including the account, is
                // written as received.
                Log.i("FCM", "ADD 002 Message data payload: DEVICE_TYPE:" + DEVICE_TYPE + ",EVENT:" + EVENT + ",REASON:" + REASON + ",CHANNEL:" + CHANNEL + ",TIME:" + TIME + ",ADDRESS:" + ADDRESS + ",STREAMPORT:" + STREAMPORT + ",ACCOUNT:" + ACCOUNT + ",PASSWORD:***" + ",Device_ID:" + Device_ID + "Device_name:" + Message_Name);

                //只有和alarm account 和本機account一樣才會收到告警訊息
                if (DEVICE_TYPE.equals("16")) {
                    String str_ALARM_Account = ALARM_Account.toUpperCase();
                    String str_Account = ACCOUNT.toUpperCase();
                    if (str_ALARM_Account.equals("") || str_Account.equals("") || (str_ALARM_Account.indexOf(str_Account) >= 0)) {
                        sendAlarm = true;
                    }
                } else {
                    sendAlarm = true;
                }

                if (sendAlarm) {
                    Util.generateNotification(this, EVENT, REASON, CHANNEL, TIME, ADDRESS, DEVICE_TYPE, STREAMPORT, ACCOUNT, PASSWORD, Device_ID, ALARM_Account, LOCATION_Name, Message_Name, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("FCM", String.valueOf(e.getMessage()));
            }
        }
        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            // Notification payloads are only logged; this method builds no notification for them.
            Log.d(TAG, "Message Notification Title: " + remoteMessage.getNotification().getTitle());
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }


    private void sendNotification(String messageBody) {
        Log.i("DevLog", "sendNotification:" + messageBody);
    }
}
