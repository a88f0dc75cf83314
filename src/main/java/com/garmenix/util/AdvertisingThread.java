/*
 * Downloads one ad image on a background thread and hands it to a Handler. The constructor runs on
 * the caller's thread. It derives the local file name, creates the per-language folder under
 * external storage and, when saving, writes a comma-separated record of name, link, seconds and
 * count. run then fetches the bitmap and writes it as PNG when saving. It posts a message whose
 * obj is the [ImageView, bitmap] pair, with what 0 on success or 1 when no bitmap was obtained.
 */
package com.garmenix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdvertisingThread extends Thread {

	Handler Hand = null;
	/**
	 * Sent as msg.obj: slot 0 is the target view, and slot 1 is the bitmap filled in by run.
	 */
	Object[] rtnValue = new Object[2];
	private String sURL;
	private String sPageLink;
	private String sPlayTime;
	private String sPlayCount;
	private String sADdata;
	String file_path;
	String fileName = "banner";
	String sLanguagesFileName;
	Bitmap urlBitmap = null;// 取得廣告圖片Bitmap
	File dir;
	// 是否要儲存檔案及記錄
	boolean isSave;

	public AdvertisingThread(String[] strURL, ImageView iamgeView,
			Handler handler, int iX, String sName, boolean bisSave) {
		Log.i("Advertising", "AdvertisingThread");
		sURL = strURL[0];
		sPageLink = strURL[1];
		sPlayTime = strURL[2];
		sPlayCount = strURL[3];

		Hand = handler;
		rtnValue[0] = iamgeView;
		rtnValue[1] = null;

		// Default name, e.g. index 2 gives banner2.png, kept when the URL yields no usable name.
		fileName = fileName + iX + ".png";
		sLanguagesFileName = sName;
		isSave = bisSave;
		/* 請SD卡資料夾下的檔案 */
		file_path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/VacronViewer/advertising/" + sLanguagesFileName;

		fileName = getImageName(sURL, fileName);
		// 建立檔案記錄字串
		sADdata = String.format("%s,%s,%s,%s", fileName, sPageLink, sPlayTime,
				sPlayCount);

		dir = new File(file_path);
		// 判断文件是否存在(不存在就創建)
		if (!dir.exists()) {
			dir.mkdirs();
		}
		if (isSave) {
			// 存放廣告圖片檔案記錄到語系資料夾下
			Util.WriteToFile_AD(file_path, sADdata);
		}
	}

	@Override
	public void run() {
		Util.getURLFlag_AD(sLanguagesFileName);
		urlBitmap = getBitmapFromURL(sURL);
		if (isSave)
			setADImage(urlBitmap, fileName);

		rtnValue[1] = urlBitmap;
		Message msg = new Message();

		// A null bitmap, from a network error or undecodable data, gives what 1.
		if (rtnValue[1] != null)
			msg.what = 0;
		else
			msg.what = 1;

		msg.obj = rtnValue;
		Hand.sendMessage(msg);
	}

	/**
	 * Get image from newwork
	 * 
	 * @param stringURL
	 *            The URL where the image is located
	 * @return
	 */
	private Bitmap getBitmapFromURL(String stringURL) {
		try {
			URL url = new URL(stringURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();

			InputStream inputStream = conn.getInputStream();
			// decodeStream returns null for data it cannot decode, so the caller sees null both
			// here and on IOException.
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	void setADImage(Bitmap bmp, String filename) {
		/* 判斷sd card是否存在 */
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Nothing is written unless external storage is mounted.
			return;
		}
		FileOutputStream fOut = null;
		try {
			// 打開指定檔案對應的輸出流
			File file = new File(dir, filename);
			// Overwrites any earlier file of the same name; PNG ignores the quality argument.
			fOut = new FileOutputStream(file);// 创建文件流
			// 寫入資料到檔案上
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fOut != null) {
				try {
					// 關閉輸出流
					fOut.close();
				} catch (Exception e) {
				}
			}
		}
	}

	/** 截取得到廣告圖片名 */
	private String getImageName(String sURL, String sDefaultName) {
		String sFileName = sDefaultName;
		try {
			String sdata = "/advertising/";
			// Takes everything after the first "/advertising/", e.g. ".../advertising/a.png" gives
			// a.png. Without the marker, indexOf is -1 and the cut starts at index 12. A result
			// outside file_path, or any exception, falls back to the default name.
			int iIndex = sURL.indexOf(sdata);
			sFileName = sURL.substring(iIndex + sdata.length());
			if (!isInsideFolder(file_path, sFileName))
				sFileName = sDefaultName;
		} catch (Exception e) {
		}
		return sFileName;
	}

	/** 確認檔案位於指定資料夾內 */
	private static boolean isInsideFolder(String sBase, String sName) {
		try {
			// Canonical paths resolve "..", so a name like ../x.png maps outside the base and
			// fails. The added separator also rejects the base itself and sibling folders such as
			// base2.
			File baseDir = new File(sBase).getCanonicalFile();
			File target = new File(baseDir, sName).getCanonicalFile();
			return target.getPath().startsWith(
					baseDir.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
}
