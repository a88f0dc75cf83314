package com.garmenix;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import com.garmenix.util.Util;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class playBackQuery extends Activity {
	// 查詢影片主要 Thread
	public class QueryDXDVRVideoDocThread extends Thread {
		// Thread Parameter
		String strStartDateTime = "";
		String strEndDateTime = "";
		String strIPAddress = "";
		String strStreamPort = "";
		String strChannel = "";
		String strRecordType = "";
		String strAccount = "";
		String strPassword = "";
		Handler Hand = null;
		String XM_SessionID = "";

		// Socket Client
		Socket clientSocket = null;
		InputStream is = null;
		OutputStream os = null;
		byte[] cmd = null;
		int len = 0;
		byte[] playBacktempData = null;
		String data = "";
		ArrayList<HashMap<String, String>> playbackdoc = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> playbackdoc2 = new ArrayList<HashMap<String, String>>();
		ArrayList<String> sortData = new ArrayList<String>();
		Message msg = new Message();
		boolean XM_isShowVideo = false;

		public QueryDXDVRVideoDocThread(String strStartDateTime,
				String strEndDateTime, String strIPAddress,
				String strStreamPort, String strChannel, String strRecordType,
				String strAccount, String strPassword, Handler Hand) {
			this.strStartDateTime = strStartDateTime;
			this.strEndDateTime = strEndDateTime;
			this.strIPAddress = strIPAddress;
			this.strStreamPort = strStreamPort;
			this.strChannel = strChannel;
			this.strRecordType = strRecordType;
			this.strAccount = strAccount;
			this.strPassword = strPassword;
			this.Hand = Hand;
		}

		public void closeConnect() {
			try {
				if (is != null) {
					is.close();
					is = null;
				}
				if (os != null) {
					os.close();
					os = null;
				}
				if (clientSocket != null) {
					clientSocket.close();
					clientSocket = null;
				}
			} catch (Exception ex) {
			}
		}

		public void run() {
			playBacktempData = new byte[204800];
			boolean bResult = false;
			// 建立連線
			bResult = XMLogin(strAccount, strPassword);

			if (bResult) {
				for (int i = 0; i < 3; i++) {
					try {
						// 錄影回放 Record Playback
						cmd = Util.InitRequestXM_GetPlayBackDoc(XM_SessionID,
								strStartDateTime, strEndDateTime, strChannel,
								strRecordType);
						// 回傳 Return
						os.write(cmd);
						len = Util.readInputDataWithTimeout(is,
								playBacktempData, 1000);
						if (len > 0) {
							// Every reply carries a 20-byte header before its JSON body, so only
							// the bytes from offset 20 up to len are decoded. A reply of 20 bytes
							// or fewer leaves no JSON to parse, and the exception it raises ends
							// the retry loop.
							data = new String(playBacktempData, 20, len - 20);

							JSONObject jsObj1 = new JSONObject(data);
							if (jsObj1.getString("Ret").compareTo("100") == 0) {
								JSONArray arraydata1 = jsObj1
										.getJSONArray("OPFileQuery");
								if (arraydata1.length() > 0) {
									for (int j = 0; j < arraydata1.length(); j++) {
										if (!arraydata1.getJSONObject(j)
												.getString("FileName")
												.contains(".h264"))
											continue;
										HashMap<String, String> map = new HashMap<String, String>();

										String getBeginTime = arraydata1
												.getJSONObject(j).getString(
														"BeginTime");
										String getEndTime = arraydata1
												.getJSONObject(j).getString(
														"EndTime");

										map.put("BeginTime", getBeginTime);
										map.put("DiskNo",
												arraydata1.getJSONObject(j)
														.getString("DiskNo"));
										map.put("EndTime", getEndTime);
										map.put("FileLength",
												arraydata1.getJSONObject(j)
														.getString("FileLength"));
										map.put("FileName",
												arraydata1.getJSONObject(j)
														.getString("FileName"));
										// sort key: HHmmss of begin time followed by HHmmss of end time
										map.put("SORTID",
												getBeginTime.substring(11, 13)
														+ getBeginTime
																.substring(14,
																		16)
														+ getBeginTime
																.substring(17,
																		19)
														+ getEndTime.substring(
																11, 13)
														+ getEndTime
																.substring(14,
																		16)
														+ getEndTime
																.substring(17,
																		19));
										playbackdoc.add(map);

										// sortData add filed
										sortData.add(getBeginTime.substring(11,
												13)
												+ getBeginTime.substring(14, 16)
												+ getBeginTime
														.substring(17, 19)
												+ getEndTime
														.substring(11, 13)
												+ getEndTime.substring(14, 16)
												+ getEndTime.substring(17, 19));
									}

									if (playbackdoc.size() > 0) {
										// sort and add data to ArrayList
										Collections.sort(sortData);
										// This sort replaces the one above it. Parsing the
										// 12-digit keys as Double orders them numerically, which
										// for equal-length digit strings is the same order as the
										// string sort.
										Collections.sort(sortData,
												new Comparator() {
													public int compare(Object o1,
															Object o2) {
														Double x1 = new Double(
																(String) o1);
														Double x2 = new Double(
																(String) o2);
														return x1.compareTo(x2);
													}
												});

										// Rebuilds the list in sorted order by matching each key
										// to the first entry in playbackdoc that has it. Two files
										// with identical begin and end times both map to that
										// first entry, so the first file is added twice and the
										// other is left out.
										for (int j = 0; j < sortData.size(); j++) {
											for (int k = 0; k < playbackdoc.size(); k++) {
												HashMap<String, String> map = playbackdoc
														.get(k);
												if (map.get("SORTID").equals(
														sortData.get(j))) {
													HashMap<String, String> map2 = new HashMap<String, String>();
													map2.put("BeginTime", map
															.get("BeginTime"));
													map2.put("DiskNo",
															map.get("DiskNo"));
													map2.put("EndTime",
															map.get("EndTime"));
													map2.put("FileLength",
															map.get("FileLength"));
													map2.put("FileName",
															map.get("FileName"));
													playbackdoc2.add(map2);
													break;
												}
											}
										}
										// Leaves the retry loop once at least one ".h264" file was
										// found. Otherwise the query is repeated, up to three
										// tries with 500 ms between them.
										break;
									}
								} else {
									// 無資料或需換台
									Log.i("TAG", "No Play Back Video Data!!");
								}
							} else {
								Log.i("TAG", "001");
							}
						} else {
							Log.i("TAG", "002");
						}
						Thread.sleep(500);
					} catch (Exception ex) {
						// Any parse or I/O failure stops retrying, and whatever was collected so
						// far is still reported below.
						Log.e("TAG", "QueryDXDVRVideoDocThread:" + ex.getMessage());
						break;
					}
				}
				// Once login succeeded, LOGINFLAG is "Y" even if every query attempt failed. In
				// that case DATA is an empty list.
				bResult = true;
			}
			HashMap<String, Object> mapAll = new HashMap<String, Object>();
			mapAll.put("LOGINFLAG", (bResult) ? "Y" : "N");
			mapAll.put("DATA", playbackdoc2);
			msg = new Message();
			msg.what = 1;
			msg.obj = mapAll;
			// The handler always receives what = 1 exactly once per run, whether or not login
			// succeeded.
			Hand.sendMessage(msg);
		}

		private boolean XMLogin(String strID, String strPwd) {
			byte buf[] = new byte[1024];
			int len = 0;
			String data = "";
			boolean bResult = false;

			// Up to three login attempts, each on a fresh socket, with a 1 s pause after a failed
			// or empty reply or after an exception.
			for (int i = 0; i < 3; i++) {
				try {
					if (clientSocket != null) {
						clientSocket.close();
						clientSocket = null;
					}
					if (is != null) {
						is.close();
						is = null;
					}
					if (os != null) {
						os.close();
						os = null;
					}

					clientSocket = new Socket();
					// An empty port string falls back to 34567. The connect attempt times out
					// after 5000 ms.
					clientSocket.connect(new InetSocketAddress(strIPAddress, Integer
							.valueOf((strStreamPort.equals("") ? "34567"
									: strStreamPort))), 5000);

					is = clientSocket.getInputStream();
					os = clientSocket.getOutputStream();

					byte[] cmd = Util.InitRequestXM_Login(strID, strPwd);
					os.write(cmd);
					// A single read is taken as the whole login reply. A reply longer than 1024
					// bytes, or one split across reads, leaves the JSON incomplete and that
					// attempt fails.
					len = is.read(buf, 0, buf.length);
					if (len > 0) {
						data = new String(buf, 20, len - 20);
						// Message JSON
						JSONObject jsObj = new JSONObject(data);
						// Ret "100" marks success. The SessionID is kept for the playback query
						// requests.
						if (jsObj.getString("Ret").compareTo("100") == 0) {
							bResult = true;
							XM_SessionID = jsObj.getString("SessionID");
						} else {
							Thread.sleep(1000);
							continue;
						}
					} else {
						Thread.sleep(1000);
						continue;
					}
					bResult = true;
					break;
				} catch (Exception ex) {
					Log.i("TAG", "AA01");
					Log.e("TAG", ex.getMessage());
					try {
						Thread.sleep(1000);
					} catch (Exception ex2) {
					}
				}
			}

			return bResult;
		}

		// 檢查是否需顯示主/子畫面
		private boolean isShowvideo(JSONObject jsObj, String strName, int Channel) {
			boolean bResult = false;
			JSONArray arrayData = null;
			try {
				// 帳號為空為admin
				if (strName.equals(""))
					strName = "admin";

				if (jsObj.has("Users") == true) {
					// Users
					arrayData = jsObj.getJSONArray("Users");
					for (int i = 0; i < arrayData.length(); i++) {
						JSONObject obj = arrayData.getJSONObject(i);
						// Only the first user whose name matches with the needed authority sets
						// the result. A matching user without it does not stop the search.
						if (obj.getString("Name").equals(strName)) {
							arrayData = obj.getJSONArray("AuthorityList");
							// Looks for "Replay_NN" in the user's AuthorityList, where NN is the
							// channel plus one, zero-padded to two digits. Channel 0 gives
							// "Replay_01". The match must be at an index greater than 0, which
							// holds inside the array's JSON text because it begins with "[".
							if (arrayData.toString().indexOf(
									"Replay_"
											+ ((Channel + 1) < 10 ? "0"
													+ String.valueOf((Channel + 1))
													: String.valueOf((Channel + 1)))) > 0) {
								bResult = true;
								break;
							}
						}
					}
				}
			} catch (JSONException ex) {
				ex.getLocalizedMessage();
			}
			return bResult;
		}
	}
}
