/*
 * Reacts to the screen on and off broadcasts that alarmCheckService registers it for, checking the
 * service by class name through Util.isServiceRunning.
 */
package com.garmenix.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garmenix.util.Util;

public class receiverScreen extends BroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
		// Restart alarmCheckService on screen on/off if it is not running
		if (!Util.isServiceRunning("com.garmenix.service.alarmCheckService",context)) {
			Intent in = new Intent(context, alarmCheckService.class);
            context.startService(in);
		}
		
	}
}
