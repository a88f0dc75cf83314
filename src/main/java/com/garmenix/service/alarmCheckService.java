/*
 * Runs a background service that schedules itself with AlarmManager and launches an upload of
 * alarm data on each start. onCreate sets a repeating alarm whose PendingIntent starts this same
 * service again, and it registers receiverScreen for screen on and off. onDestroy cancels the
 * alarm and unregisters that receiver.
 */
package com.garmenix.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.garmenix.util.Util;
import com.garmenix.util.uploadAlarmDataThread;

public class alarmCheckService extends Service {

    MyBinder myBinder = new MyBinder();
    AlarmManager alarmManager;
    PendingIntent pendingintent;
    long repeatTime = 300;
    int diffSec = 0;
    BroadcastReceiver mReceiver = null;

    public alarmCheckService() {
    }

    public class MyBinder extends Binder {
        alarmCheckService getService() {
            return alarmCheckService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    public void onCreate() {
        super.onCreate();
        String Server_date = new Util().getCurrentTime();
        // Takes the two characters at positions 17 and 18 of the current time string as an int and
        // reduces it modulo 10 when above 10, which gives 0 to 10. For example, "37" becomes 7.
        diffSec = Integer.parseInt(Server_date.substring(17, 19));
        if (diffSec > 10)
            diffSec = diffSec % 10;

        Intent intent;
        intent = new Intent(this, alarmCheckService.class);
        alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        pendingintent = PendingIntent.getService(
                this, 0, intent, 0);
        // Type 1 is AlarmManager.RTC, and a trigger time of 0 is already past, so the first firing
        // comes at once. The period is 300 s plus diffSec, e.g. 300000 + 7000 = 307000 ms.
        alarmManager.setRepeating(1, 0, repeatTime * 1000+ (diffSec*1000), pendingintent);

        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            mReceiver = new receiverScreen();
            registerReceiver(mReceiver, filter);

        } catch (Exception e) {
            Log.d("TAG", e.toString());
        }
    }

    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Every start, including each alarm firing, triggers one upload attempt.
        sendAlarmDataToServer();
    }


    public void sendAlarmDataToServer() {

        // Upload alarm data only when the device has an ID and a usable network address
        String Sender_IMEI;
        String Sender_IP;
        String url = "http://cloudapi.vendor.example/cloudWeb/cloudAPIsAction.do";
        Sender_IMEI = Util.getDeviceID_New(this);
        if (Sender_IMEI != null && !Sender_IMEI.equals("")) {
            Sender_IP = Util.getMyIp();
            if (!Sender_IP.equals("") && !Sender_IP.equals("127.0.0.1")) {
                // A new thread is started on each call, so the upload runs off the main thread and
                // each firing gets its own thread.
                uploadAlarmDataThread tmp = new uploadAlarmDataThread(Sender_IMEI, url, this);
                tmp.start();
            }
        }

    }

    @Override
    public void onDestroy() {
        alarmManager.cancel(pendingintent);
        alarmManager = null;

        pendingintent.cancel();
        pendingintent = null;

        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }
}
