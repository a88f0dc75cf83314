/*
 * Asks a server for the current app version and advertising settings, and passes the outcome to a
 * Handler. run posts a fixed VersionCheck form up to three times. On the first reply with STATUS
 * "000" it fills the seven-slot result array, writes the server version and advertising flag to
 * files through Util, and stops retrying. A message with what = 1 and the array as obj is sent on
 * both the normal and the exception path, so the receiver reads result[2] and result[6] to see how
 * far the check got.
 */
package com.garmenix.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class versionCheckThread extends Thread {

    String URL = "";
    Handler Hand = null;
    String appVersionName = "";

    /**
     * Hand receives the result; appVersionName is the local version compared with the server's.
     */
    public versionCheckThread(String URL, Handler Hand, String appVersionName) {
        this.URL = URL;
        this.Hand = Hand;
        this.appVersionName = appVersionName;
    }

    @Override
    public void run() {
        Message message = new Message();

        Object[] result = new Object[7];
        //{version comp result , Server version , return status , advertising flag , advertising version, advertising_datas, server status}


        try {
            result[0] = "Y"; // 版本比對結果，初始為 Y
            result[1] = ""; //server version num
            result[2] = "N"; // Y:伺服器已回應
            result[3] = "N"; // 廣告顯示碼
            result[4] = "-1"; // 廣告檔版本
            result[5] = null; // JSONArray 廣告資料
            result[6] = "N"; // server STATUS

            String ResData = "";
            // Each attempt without a "000" reply is followed by a 300 ms sleep, so three misses
            // add about 900 ms to the request times. A success breaks before sleeping.
            for (int idx = 0; idx < 3; idx++) {

                ResData = sendDeviceDatatoServer(URL);

                if ((ResData == null) || (ResData.equals(""))) {
                    Log.d("TAG", "Server response null!");
                } else {
                    Log.d("TAG", "versionCheckThread 001 ResData:" + ResData);
                    // A body that is not JSON throws to the catch, which ends the retries at once
                    // instead of trying again.
                    JSONObject jObj = new JSONObject(ResData);
                    if (jObj.getString("STATUS").equals("000")) {
                        ResData = jObj.getString("SERVERVERSION");
                        //server version num
                        result[0] = Util.versionCompare(appVersionName, ResData);
                        result[1] = ResData;
                        result[2] = "Y";

                        Util.WriteStringToFile("ServerVersionNum", ResData);

                        // If a key from here on is missing, getString throws after result[0] to
                        // result[2] are already set. The receiver then sees a version while
                        // result[6] is still "N".
                        ResData = jObj.getString("ADVERTISING_FLAG");
                        String advertisingVersion = jObj.getString("ADVERTISING_VERSION");
                        JSONArray advertising_datas = null;

                        result[3] = ResData;
                        result[4] = advertisingVersion;

                        Util.WriteAdvertising_Flag_ToFile(ResData);

                        // Only the flag "Y" loads the advertising data; any other value leaves
                        // result[5] null.
                        if ((ResData == null) || (ResData.equals(""))) {
                            //廣告檔不存在
                        } else if ((ResData.equals("Y"))) {
                            advertising_datas = jObj.getJSONArray("ADVERTISING_DATAS");
                            result[5] = advertising_datas;
                        }

                        // This is set last, so "Y" here means every field above was read.
                        result[6] = "Y";

                        break;
                    }
                }
                Thread.sleep(300);
            }
            // send message to UIThread
            message.what = 1;
            // what is 1 on both paths, so success and failure differ only in the array contents.
            message.obj = result;
            Hand.sendMessage(message);

        } catch (Exception e) {
            Log.e("TAG", e.toString());
            // send message to UIThread
            message.what = 1;
            message.obj = result;
            Hand.sendMessage(message);
        }

    }

    /**
     * Unlike the helper in uploadDeviceListDataThread, this one sends three fixed fields and no
     * payload, with lang taken from Util.getLanguagesTag. It returns "" on a non-200 status, an
     * empty body or an exception.
     */
    private String sendDeviceDatatoServer(String URL) {
        String ResData = "";
        HttpPost httpPost = new HttpPost(URL);

        String lang = Util.getLanguagesTag();

        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("method", "VersionCheck"));
        params.add(new BasicNameValuePair("versionType", "TTCA"));
        params.add(new BasicNameValuePair("lang", lang));

        try {

            UrlEncodedFormEntity encodedEntity = new UrlEncodedFormEntity(params, "UTF-8");
            httpPost.setEntity(encodedEntity);

            DefaultHttpClient httpClient = new DefaultHttpClient();


            HttpResponse response = httpClient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200) {
                ResData = EntityUtils.toString(response.getEntity());
                if (!ResData.equals("")) {
                    ResData = URLDecoder.decode(ResData, "UTF-8");
                }
            }
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
        return ResData;
    }

}
