/*
 * Starts alarmCheckService by explicit intent whenever a broadcast arrives and
 * Util.isServiceRunning does not find it by class name. The received intent's action and extras
 * are never read.
 */
package com.garmenix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garmenix.util.Util;

/*若alarmCheckService未執行，則再啟動一次*/
public class StartupAlarmCheckReceiver extends BroadcastReceiver {
    public void onReceive(Context context, Intent arg) {
        Log.i("TAG", "StartupAlarmCheckReceiver onReceive");


        if (!Util.isServiceRunning("com.garmenix.service.alarmCheckService", context)) {
            Intent in = new Intent(context, alarmCheckService.class);
            context.startService(in);
        }
    }
}
