package com.garmenix;

import android.content.Context;
import android.util.Base64;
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
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Device probe and push registration with the cloud servers.
 */
public final class ServerUtilities {

	/** The cloud server the app reports to (FCMTokenIDSendFlag.dat). */
	private static final String SERVER_URL = "http://cloud.example/cloudWeb/cloudAPIsAction.do";
	/** The cloud API server the alarm service reports to (FCMTokenIDSendFlagNew.dat). */
	private static final String SERVER_URL_NEW = "http://cloudapi.vendor.example/cloudWeb/cloudAPIsAction.do";

	/**
	 * POSTs params to a device CGI with HTTP Basic auth; true when the device answers 200 (an
	 * AVTECH device serving the CGI and accepting the account).
	 */
	public static boolean AVTECHHttpAction(String url, String user, String password, String params) {
		try {
			HttpPost httpPost = new HttpPost(url);
			String auth = user + ":" + password;
			// NO_WRAP keeps the encoded credentials on one line. A line break would spoil the
			// header.
			httpPost.addHeader("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));
			httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
			httpPost.setEntity(new org.apache.http.entity.StringEntity(params, "UTF-8"));

			DefaultHttpClient httpClient = new DefaultHttpClient();
			// 3 s to connect and 3 s per read, so a missing device fails fast.
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 3000);
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), 3000);
			HttpResponse response = httpClient.execute(httpPost);
			int status = response.getStatusLine().getStatusCode();
			// Consuming the body releases the connection.
			EntityUtils.consume(response.getEntity());
			// Any other status, including 401 for a rejected account, gives false.
			return status == 200;
		} catch (Exception e) {
			Log.e("TAG", "AVTECHHttpAction:" + e.toString());
			return false;
		}
	}

	/** Registers the GCM registration id of this phone with the cloud server. */
	public static boolean register(Context context, String regId, String imei) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "GCMRegister"));
		params.add(new BasicNameValuePair("regid", regId));
		params.add(new BasicNameValuePair("imei", imei));
		return isStatusOk(post(SERVER_URL, params));
	}

	/**
	 * Sends the FCM token of this phone to both cloud servers; each one that accepts it sets its
	 * send flag to "Y" so FCMTask stops re-sending.
	 */
	public static void FCM_TokenID_To_Server(Context context, String token, String imei) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", "FCMRegister"));
		params.add(new BasicNameValuePair("tokenid", token));
		params.add(new BasicNameValuePair("imei", imei));

		SettingsInfo sInfo = new SettingsInfo("");
		// Each server is tried on its own. Only the one that accepts gets its flag set, so a
		// refusal leaves that flag for a later resend.
		if (isStatusOk(post(SERVER_URL, params)))
			sInfo.setFCMTokenIDSendFlag("Y");
		if (isStatusOk(post(SERVER_URL_NEW, params)))
			sInfo.setFCMTokenIDSendFlagNew("Y");
	}

	/** The server answers {"STATUS":"000"} on success. */
	private static boolean isStatusOk(String reply) {
		try {
			// A reply without a STATUS key throws and counts as a failure.
			return reply != null && !reply.equals("") && new JSONObject(reply).getString("STATUS").equals("000");
		} catch (Exception e) {
			Log.e("TAG", "ServerUtilities reply:" + e.toString());
			return false;
		}
	}

	/** Form POST; "" on a non-200 reply or an error, else the URL-decoded body. */
	private static String post(String url, List<NameValuePair> params) {
		String resData = "";
		try {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(httpPost);
			// A non-200 reply leaves "", which isStatusOk treats as a failure.
			if (response.getStatusLine().getStatusCode() == 200) {
				resData = EntityUtils.toString(response.getEntity());
				// URL-decoding turns "+" into a space and %xx into characters before the JSON is
				// parsed.
				if (!resData.equals(""))
					resData = URLDecoder.decode(resData, "UTF-8");
			}
		} catch (Exception e) {
			Log.e("TAG", "ServerUtilities post:" + e.toString());
		}
		return resData;
	}
}
