/*
 * Posts the device list to a server as one JSON form field, and holds the POST helper that
 * uploadAlarmDataThread also uses. run turns each map in the list into a JSON object with the same
 * keys, wraps them with the MAC under "DEVICES", and sends the result once without reading the
 * reply. sendDeviceDatatoServer builds a UTF-8 url-encoded form with a single field, posts it with
 * a new HTTP client and returns the URL-decoded body.
 */
package com.garmenix.util;

import android.util.Log;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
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

// 上傳已登入設備列表
public class uploadDeviceListDataThread extends Thread {

    String MAC = "";
    ArrayList<HashMap<String, String>> deviceList = null;
    String URL = "";

    public uploadDeviceListDataThread(String MAC, ArrayList<HashMap<String, String>> deviceList, String URL) {
        this.MAC = MAC;
        this.deviceList = deviceList;
        this.URL = URL;
    }

    @Override
    public void run() {
        JSONObject jsonRES = new JSONObject();
        JSONArray deviceDatas = new JSONArray();
        // {"MAC", "DEVICES":[{NAME, TYPE, IP, PORT, UID}...]} as form field "devices"
        try {
            // A null list throws here and ends in the catch, so nothing is sent.
            for (HashMap<String, String> device : deviceList)
                deviceDatas.put(new JSONObject(device));
            jsonRES.put("MAC", MAC);
            jsonRES.put("DEVICES", deviceDatas);
            // The request is sent once, with no retry, and the returned reply is discarded.
            sendDeviceDatatoServer(URL, "devices", jsonRES.toString());
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
    }

    /**
     * Posts the given text as the given form field, UTF-8 encoded. Returns "" on any non-200
     * status, empty body or exception, so callers cannot tell failure from an empty reply.
     */
    static String sendDeviceDatatoServer(String URL, String field, String param) {
        String ResData = "";
        HttpPost httpPost = new HttpPost(URL);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(field, param));

        try {

            UrlEncodedFormEntity encodedEntity = new UrlEncodedFormEntity(params, "UTF-8");
            httpPost.setEntity(encodedEntity);

            DefaultHttpClient httpClient = new DefaultHttpClient();


            HttpResponse response = httpClient.execute(httpPost);
            // Any status other than 200 leaves ResData as "", so the body of an error reply is
            // never returned.
            if (response.getStatusLine().getStatusCode() == 200) {
                ResData = EntityUtils.toString(response.getEntity());
                if (!ResData.equals("")) {
                    // Decoding also turns each '+' in the body into a space, so a literal plus in
                    // a plain JSON reply comes back changed.
                    ResData = URLDecoder.decode(ResData, "UTF-8");
                }
            }
        } catch (Exception e) {
            Log.e("TAG", e.toString());
        }
        return ResData;
    }

}
