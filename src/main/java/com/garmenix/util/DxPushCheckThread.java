/*
 * Asks a server for the push registration status of one device, identified by IP address and
 * stream port, and reports the answer to a Handler. run posts a form to the URL, retrying up to
 * three times with a 300 ms pause while the reply is empty. It then parses the URL-decoded reply
 * as JSON. The handler receives what 2 with obj "Y" when STATUS is "000" and "N" in every other
 * case, including errors and three empty replies.
 */
package com.garmenix.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * DxPushCheckThread:取得Sever註冊狀態
 */
public class DxPushCheckThread extends Thread {

	String URL = "";
	String IP_Address = "";
	String Stream_Port = "";

	Handler Hand = null;

	public DxPushCheckThread(String strURL, Handler handler, String ip_address,
			String stream_port) {
		URL = strURL;
		Hand = handler;
		IP_Address = ip_address;
		Stream_Port = stream_port;
	}

	@Override
	public void run() {

		String sData = "N";
		int i = 0;
		// Example: two empty replies followed by {"STATUS":"000"} yield Y. Any non-empty reply, or
		// an exception, ends the loop through the break.
		while (i < 3) {
			try {
				// 回傳目前服務器圖台上的註冊狀態
				String sTemp = sendDeviceDatatoServer(URL, IP_Address,
						Stream_Port);

				if (sTemp == null || sTemp.equals("")) {
					Log.d("TAG", "Server response null!");
					Thread.sleep(300);
					i++;
					continue;
				}

				JSONObject json;
				json = new JSONObject(sTemp);
				String strSTATUS = json.getString("STATUS");

				if (strSTATUS.equals("000"))
					sData = "Y";
			} catch (Exception e) {
				Log.e("TAG", String.valueOf(e.getMessage()));
			}
			break;
		}

		Message m = new Message();
		m.what = 2;
		m.obj = sData;
		Hand.sendMessage(m);
	}

	private String sendDeviceDatatoServer(String url, String ip_address,
			String stream_port) {

		String result = "";
		HttpPost post = new HttpPost(url);

		List params = new ArrayList();
		params.add(new BasicNameValuePair("method", "getDXPushStatus"));
		params.add(new BasicNameValuePair("ipaddress", ip_address));
		params.add(new BasicNameValuePair("streamport", stream_port));

		try {
			// Set request parameter
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			// Make Connection
			DefaultHttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(post);

			// A non-200 status leaves the result empty, which run treats as a reason to retry.
			if (response.getStatusLine().getStatusCode() == 200) {
				// Get Return Result
				result = EntityUtils.toString(response.getEntity());

				if (!result.equals("")) {
					result = URLDecoder.decode(result, "UTF-8");
				}
			}

		} catch (Exception e) {
			Log.e("TAG", e.toString());
		}
		return result;
	}

}
