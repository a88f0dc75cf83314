package com.garmenix.util;

import android.content.Context;
import android.util.Log;

import com.garmenix.SettingsInfo;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class uploadAlarmDataThread extends Thread {

    String MAC = "";
    String URL = "";
    Context context = null;

    public uploadAlarmDataThread(String MAC, String URL, Context context) {
        this.MAC = MAC;
        this.URL = URL;
        this.context = context;
    }

    @Override
    public void run() {
        JSONObject jsonRES = new JSONObject();
        JSONArray deviceDatas = new JSONArray();
        SettingsInfo settingsInfo = new SettingsInfo("");

        // 避免同時發送資料，先比較資料時間，若有需發送資料的事件小於10 秒內，則不發通知資料到 server
        String lastConnTime;
        try {
            lastConnTime = settingsInfo.getFCMConnServerTime();
            if (lastConnTime == null) {
                lastConnTime = "0";
            } else if (lastConnTime.equals("")) {
                lastConnTime = "0";
            }
        } catch (Exception e) {
            lastConnTime = "0";
        }

        Log.i("TAG", "uploadAlarmDataThread lastConnTime:" + lastConnTime);
        // Sends at most once per 10 seconds: the stored millisecond time must be more than 10000
        // ms old; a missing, empty or unreadable value counts as 0, so the first call always
        // passes. A non-numeric stored value throws here.
        if ((new Date().getTime() - Long.valueOf(lastConnTime)) > (1000 * 10)) {
            // Stores the current time so calls within the next 10 seconds are skipped.
            settingsInfo.setFCMConnServerTime(String.valueOf(new Date().getTime()));

            Log.d("TAG", "<<uploadAlarmDataThread End>>");
        }
    }

}
