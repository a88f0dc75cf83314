package com.garmenix;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP form POST to a device CGI.
 */
public class webConnect {

	/**
	 * No state is kept, so one instance can serve any number of posts.
	 */
	public webConnect() {
	}

	/**
	 * POSTs params (already "a=1&b=2") to url, with Basic auth when user is not null. Returns the
	 * reply body in charset, or null when the request failed or the reply was not 200.
	 */
	public String doPost(String url, String params, String user, String password, String charset) {
		HttpURLConnection conn = null;
		try {
			// Encoding first means an unsupported charset fails before any connection is opened.
			byte[] body = params.getBytes(charset);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
			conn.setRequestProperty("User-Agent", "VacronViewer for Android");
			// Credentials are encoded with the platform default charset, not with charset.
			if (user != null) {
				String auth = user + ":" + (password == null ? "" : password);
				// NO_WRAP keeps line breaks out of the header value, which must be a single line.
				conn.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP));
			}
			// Setting a fixed length sends a Content-Length header instead of chunks and avoids
			// buffering the body. It must be set before getOutputStream.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();

			// Checked before getInputStream, which throws on error status codes.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;

			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) > 0)
				out.write(buf, 0, len);
			is.close();
			return new String(out.toByteArray(), charset);
		} catch (Exception e) {
			Log.e("TAG", "webConnect.doPost:" + e.toString());
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
