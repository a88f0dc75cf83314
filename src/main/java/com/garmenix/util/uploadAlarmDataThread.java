/*
 * Uploads alarm rows not yet sent from the local alarm_data table to a server, at most once per
 * 10-second window. run reads the last upload stamp from SettingsInfo. Only when more than 10 s
 * have passed does it store the current time, gather the pending rows into one JSON array and post
 * it through uploadDeviceListDataThread.sendDeviceDatatoServer. Failures are only logged, and the
 * rows stay pending for a later run.
 */
package com.garmenix.util;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.garmenix.SettingsInfo;

import java.util.ArrayList;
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
            // Null, empty or unreadable stamps all become "0". That always passes the gate below,
            // because the difference is then the full current epoch time.
            if (lastConnTime == null) {
                lastConnTime = "0";
            } else if (lastConnTime.equals("")) {
                lastConnTime = "0";
            }
        } catch (Exception e) {
            lastConnTime = "0";
        }

        Log.i("TAG", "uploadAlarmDataThread lastConnTime:" + lastConnTime);
        // Example: a stamp written 4000 ms ago gives 4000, which is not above 10000, so this run
        // does nothing.
        if ((new Date().getTime() - Long.valueOf(lastConnTime)) > (1000 * 10)) {
            // The stamp is stored before any upload, so a run starting within 10 s is skipped even
            // if this upload fails.
            settingsInfo.setFCMConnServerTime(String.valueOf(new Date().getTime()));

            // Alarms not yet sent (is_send_to_server 'N') go to the server as form field "alarms"
            // {"MAC", "ALARMS":[...]}; once it answers STATUS "000" they are marked 'Y'.
            DBService dbService = new DBService(context);
            try {
                // Row ids are collected in the same pass as the JSON, so only the rows actually
                // sent get flagged, and rows inserted after the query stay 'N'.
                ArrayList<String> rowIds = new ArrayList<String>();
                Cursor cursor = dbService.executeQuery(" select rowid, ip_address, event_time, device_type, channel, device_id, "
                        + " location, stream_port, event_num, reason from alarm_data where is_send_to_server = ? ", new String[] { "N" });
                while (cursor.moveToNext()) {
                    JSONObject alarm = new JSONObject();
                    alarm.put("ADDRESS", cursor.getString(1));
                    alarm.put("TIME", cursor.getString(2));
                    alarm.put("DEVICE_TYPE", cursor.getString(3));
                    alarm.put("CHANNEL", cursor.getString(4));
                    alarm.put("DEVICE_ID", cursor.getString(5));
                    alarm.put("LOCATION", cursor.getString(6));
                    alarm.put("STREAMPORT", cursor.getString(7));
                    alarm.put("EVENT", cursor.getString(8));
                    alarm.put("REASON", cursor.getString(9));
                    deviceDatas.put(alarm);
                    rowIds.add(cursor.getString(0));
                }
                cursor.close();
                if (deviceDatas.length() > 0) {
                    jsonRES.put("MAC", MAC);
                    jsonRES.put("ALARMS", deviceDatas);
                    String reply = uploadDeviceListDataThread.sendDeviceDatatoServer(URL, "alarms", jsonRES.toString());
                    // The empty reply is checked first because it cannot be parsed. A reply that
                    // is not JSON, or that lacks STATUS, throws to the catch and leaves every row
                    // 'N'.
                    if (!reply.equals("") && new JSONObject(reply).getString("STATUS").equals("000")) {
                        // Rows are updated one at a time, so a failure partway leaves the earlier
                        // rows 'Y' and the rest 'N'.
                        for (String rowId : rowIds)
                            dbService.executeUpdate(" update alarm_data set is_send_to_server = 'Y' where rowid = ? ", new Object[] { rowId });
                    }
                }
            } catch (Exception e) {
                Log.e("TAG", "uploadAlarmDataThread:" + e.toString());
            } finally {
                dbService.close();
            }

            Log.d("TAG", "<<uploadAlarmDataThread End>>");
        }
    }

}
