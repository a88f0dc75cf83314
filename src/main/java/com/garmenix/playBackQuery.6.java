package com.garmenix;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.garmenix.util.Util;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class playBackQuery extends Activity{

	private int WindowsChoice;
	private String WindowsChoiceStartEnd;
	boolean bIsP2P = false;

	/**
	 * 列表使用到的容器
	 */
	static class ViewHolder {
		public TextView Type;
		public TextView Time;
		public TextView Channel;
	}

	private class ViewAdapter extends BaseAdapter {
		private Context context; // 運行上下文
		private ArrayList<HashMap<String, Object>> textList = new ArrayList<HashMap<String, Object>>(); // 時間日期內容

		public ViewAdapter(Context context) {
			this.context = context;
		}

		public void setTextList(ArrayList<HashMap<String, Object>> textList) {
			this.textList = textList;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			ViewHolder holder = null;
			LayoutInflater _LayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (contentView == null) {
				contentView = _LayoutInflater.inflate(R.layout.playbackquery_list_detail, null);
				holder = new ViewHolder();
				holder.Type = (TextView) contentView.findViewById(R.id.tvPlayBackQueryListType);
				holder.Time = (TextView) contentView.findViewById(R.id.tvPlayBackQueryListTime);
				holder.Channel = (TextView) contentView.findViewById(R.id.tvPlayBackQueryListChannel);
			} else {
				holder = (ViewHolder) contentView.getTag();
			}
			HashMap<String, Object> mapData = textList.get(position);
			/*依 TYPE 與 DEVICETYPE 顯示錄影類型*/
			if (mapData.get("TYPE") != null &&((String) mapData.get("TYPE")).equals("A")){
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType04) + "]");
			}else if(mapData.get("TYPE") != null &&((String) mapData.get("TYPE")).equals("R")) {                                                              
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType02) + "]");
			}else if(mapData.get("TYPE") != null &&((String) mapData.get("TYPE")).equals("M")) {
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType03) + "]");
			}else if(mapData.get("TYPE") != null &&((String) mapData.get("TYPE")).equals("H")) { 
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType01) + "]");
			}else if(mapData.get("TYPE") != null &&((String) mapData.get("TYPE")).equals("B")) { 
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType05) + "]");
			}else if(mapData.get("DEVICETYPE").equals("6") &&(String) mapData.get("TYPE") != null && ((String) mapData.get("TYPE")).equals("0")) {
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType06) + "]");
			}else if(mapData.get("DEVICETYPE").equals("6") &&(String) mapData.get("TYPE") != null && ((String) mapData.get("TYPE")).equals("1")) {
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType07) + "]");
			}else if(mapData.get("DEVICETYPE").equals("6") &&(String) mapData.get("TYPE") != null && ((String) mapData.get("TYPE")).equals("2")) {
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType01) + "]");
			}else if(mapData.get("TYPE") != null &&((String) mapData.get("TYPE")).equals("0")) {
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType06) + "]");
			}else if(mapData.get("DEVICETYPE").equals("9") &&(String) mapData.get("TYPE") != null && ( ((String) mapData.get("TYPE")).equals("1")||((String) mapData.get("TYPE")).equals("2")) ) {
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType09) + "]");
			}else {
				holder.Type.setText("[" + "" + "]");
			}
			holder.Time.setText(((String) mapData.get("STARTTIME")).substring(11, ((String) mapData.get("STARTTIME")).length()) + " ~ " + ((String) mapData.get("ENDTIME")).substring(11, ((String) mapData.get("ENDTIME")).length())); 
			
			if (WindowsChoice == 1 || WindowsChoice == 2){ //選單切割個數
				holder.Channel.setText(WindowsChoiceStartEnd.replaceAll("CH",""));
			}else{
				holder.Channel.setText("CH " + String.valueOf(Integer.valueOf((String) mapData.get("CHANNEL")) + 1) );
			}
			contentView.setTag(holder);
			return contentView;
		}

		@Override
		public int getCount() {
			return textList.size();
		}

		@Override
		public Object getItem(int position) {
			return textList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
	

	public class VehicleList extends Thread {
		private String IP = "";
		private String Port = "";
		private String Acc = "";
		private String Pwd = "";
		private Handler Hand = null;
		private int Type = -1;

		public VehicleList(String _IP, String _Port, String _Acc, String _Pwd, Handler _Hand, int _Type) {
			IP = _IP;
			Port = _Port;
			Acc = _Acc;
			Pwd = _Pwd;
			Hand = _Hand;
			Type = _Type;
		}

		public void run() {
			VEHICLE_Srv vsrv = new VEHICLE_Srv(IP, Port, Acc, Pwd, "");
			vsrv.InitRequest_VDVR_getWinNVRInfoItemEx();
			int PlayBackPort = vsrv.InitRequest_VDVR_APP_Client_QueryServerMainInfo();
			ArrayList<Map<String, String>> Detail = vsrv.getvDvrList();
			HashMap<String, Object> rmap = new HashMap<String, Object>();
			rmap.put("PLAYBACK_PORT", String.valueOf(PlayBackPort));
			rmap.put("LIST", Detail);

			Message msg = new Message();
			msg.what = 3;
			msg.obj = rmap;
			Hand.sendMessage(msg);
		}
	}

	
	public class VehicleGKList extends Thread {
		private String IP = "";
		private String Port = "";
		private String Acc = "";
		private String Pwd = "";
		private String deviceID = "";
		private String pbDate = "";
		private int Type = 1;
		private Handler Hand = null;
		String cookie01 = "", cookie02 = "", cookie03 = "";
		private CookieManager cookieManager = null;

		public VehicleGKList(String _IP, String _Port, String _Acc, String _Pwd,String deviceid,String _pbDate,int _Type, Handler _Hand) {
			IP = _IP;
			Port = _Port;
			Acc = _Acc;
			Pwd = _Pwd;
			Hand = _Hand;
			deviceID = deviceid;
			pbDate = _pbDate;
			Type = _Type;
		}

		public void run() {
			String loginURL = "http://" + IP + ":" + Port + "/loginAuth";
			String deviceURL = "http://" + IP + ":" + Port + "/api/device/status";
			String querypbURL = "http://" + IP + ":" + Port + "/api/record/deviceId/" + deviceID + "/date/" + pbDate;
			String pbRt = "";
	
			sendPost(loginURL, Acc, Pwd,false);
			
			if( (cookie01!=null && !cookie01.equals("")) || 
				(cookie02!=null && !cookie02.equals("")) ||
				(cookie03!=null && !cookie03.equals(""))){ 
				/*已經第一次連結*/
				if (Type == 1){
					/*取得遠端裝置*/
					pbRt = sendGet(deviceURL);
				}else if (Type == 2){
					/*取得回放影像*/
					pbRt = sendGet(querypbURL);
				}	
			}else{
				if (Type == 1){
					/*取得遠端裝置*/
					pbRt = sendPost(deviceURL, Acc, Pwd,true);
				}else if (Type == 2){
					/*取得回放影像*/
					pbRt = sendPost(querypbURL, Acc, Pwd,true);
				}
			}

			Message msg = new Message();
			if (Type == 1){
				msg.what = 7;
			}else if (Type == 2){
				msg.what = 8;
			}
			msg.obj = pbRt;
			Hand.sendMessage(msg);
			

		}
		
		private String sendPost(String url, String strAccount,String strPassword,boolean bPsdSHA) { 
			CookieSyncManager.createInstance(playBackQuery.this);
			removeAllCookie();
			HttpPost httpPost = new HttpPost(url); 
			DefaultHttpClient httpClient = new DefaultHttpClient(); 
			HttpResponse response = null;
			String result = ""; 
			
			// 建立 List 並加入 BasicNameValuePair 物件
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			/*判斷密碼是否使用sha256*/
			if(bPsdSHA){
				MessageDigest sha256 = null;
				String password_sha = "";
				try {
					sha256 = MessageDigest.getInstance("SHA-256");
					sha256.update(strPassword.getBytes());
				} catch (Exception e) {
				}
				password_sha = Util.byte2hex(sha256.digest());
				
				params.add(new BasicNameValuePair("username", strAccount));
				params.add(new BasicNameValuePair("password", password_sha));
			}else{
				params.add(new BasicNameValuePair("username", strAccount));
				params.add(new BasicNameValuePair("password", strPassword));
			}
			httpPost.addHeader("Accept", "application/json, text/javascript, */*; q=0.01");
			httpPost.addHeader("Content-Type",	"application/x-www-form-urlencoded; charset=UTF-8");
			httpPost.addHeader("Origin", "http://www.portal.example");
	        httpPost.addHeader("Referer", "http://www.portal.example/login");  
	        httpPost.addHeader("X-Requested-With", "XMLHttpRequest"); 
	        
			try {
				// 建立一個 UrlEncodedFormEntity 物件
				UrlEncodedFormEntity param_entity = null;
				param_entity = new UrlEncodedFormEntity(params, "UTF-8");
				httpPost.setEntity(param_entity);
				// 取得回應的訊息包裝
				response = httpClient.execute(httpPost);
				if (response.getStatusLine().getStatusCode() == 200) {
					// 將網頁內容轉為文字
					result = EntityUtils.toString(response.getEntity());
					List<Cookie> cookies=httpClient.getCookieStore().getCookies(); 
		               if (cookies.isEmpty()) { 
		            	   Log.i("TAG","Cookies is empty");
		               } else { 
		                  for(int i=0;i<cookies.size();i++){ 
		                     Cookie cookie = (Cookie) cookies.get(i);
		                     Log.i("TAG","SSS:"+cookies.get(i).getName());
		                    //保存cookie 
		                     if((cookies.get(i).getName()).equalsIgnoreCase("session")){
			                     cookie01 = cookie.getValue();
			                     Log.i("TAG","cookie01 saved");
		                     }else if((cookies.get(i).getName()).equalsIgnoreCase("session.sig")){ 
			                     cookie02 = cookie.getValue();
			                     Log.i("TAG","cookie02 saved");
		                     }else if((cookies.get(i).getName()).equalsIgnoreCase("connect.sid")){ 
			                     cookie03 = cookie.getValue();
			                     Log.i("TAG","cookie03 saved");
		                     }
		                  } 
		               } 

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		private void removeAllCookie() { 
			// 移除Cookie 
			cookieManager = CookieManager.getInstance(); 
			cookieManager.removeAllCookie(); 
			CookieSyncManager.getInstance().sync(); 
		} 
		

		private String sendGet(String url) 
	    {
			String result = ""; 
	        try 
	        {
	            HttpClient httpClient = new DefaultHttpClient();
	            HttpGet httpGet = new HttpGet(url);

	            Log.i("TAG","RRR: send session cookies");
	             /*傳入類似JS 的Cookie 模式*/
	            if((cookie01!=null && !cookie01.equals("")) || (cookie02!=null && !cookie02.equals(""))){ 
	            	httpGet.setHeader("Cookie", "session="+cookie01+"; session.sig="+cookie02); 
	            }else{
		            httpGet.setHeader("Cookie", "connect.sid="+cookie03); 
	            }

	            Log.d("TAG", "Try to open => " + url);
	            HttpResponse httpResponse = httpClient.execute(httpGet);
	            HttpEntity httpEntity = httpResponse.getEntity();
	            result = EntityUtils.toString(httpEntity);
	            Log.d("TAG","Server response for request:" + result);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	        return result;
	    }
	}

		public class QueryNVRVideoDocThread extends Thread {
			private final String STORAGE_QUERY_PACKET_TAG = "STOR"; // 查詢訊包標頭
			private final String STORAGE_QUERY_PACKET_VERSION = "V100"; // 查詢訊包版本
			private final String STORAGE_QUERY_PACKET_VERSION_PC200 = "VP10"; // 查詢訊包版本
			private final String STORAGE_QUERY_PACKET_VERSION_NK700 = "VN10"; // 查詢訊包版本

			private final int QUERY_PB_GET_DISK_SIZE = 1; // 查詢硬碟大小
			private final int QUERY_PB_ERASE_ALL     = 2; // 抹去所有錄像
			private final int QUERY_PB_GET_SEGMENTS  = 3; // 查詢SEGMENT
			private final int QUERY_PB_GET_SEGMENT_START_END  = 4; // 查詢SEGMENT_START_END
			private final int QUERY_PB_GET_TIME2SERIAL_NEXT  = 5; // QUERY_PB_GET_TIME2SERIAL_NEXT
			private final int QUERY_PB_GET_TIME2SERIAL_PREV  = 6; // QUERY_PB_GET_TIME2SERIAL_PREV
			private final int QUERY_PB_GET_MAIN_INDEX  = 7; // 查詢索引
			private final int QUERY_PB_GET_SUBINDEX_DATA  = 8; // 取得索引
			private final int QUERY_PB_GET_RECORD_HOURS  = 9; // 查詢每小時錄影
			private final int QUERY_PB_GET_MAIN_INDEX_BY_TIME  = 10; // QUERY_PB_GET_MAIN_INDEX_BY_TIME
			private final int QUERY_PB_GET_CHANNEL_START_END  = 11; // QUERY_PB_GET_CHANNEL_START_END

			private final int QUERY_PB_A_GET_SEGMENT_START_END  = 12; // QUERY_PB_A_GET_SEGMENT_START_END
			private final int QUERY_PB_A_GET_TIME2SERIAL_NEXT  = 13; // QUERY_PB_A_GET_TIME2SERIAL_NEXT
			private final int QUERY_PB_A_GET_TIME2SERIAL_PREV  = 14; // QUERY_PB_A_GET_TIME2SERIAL_PREV
			private final int QUERY_PB_A_GET_MAIN_INDEX  = 15; // QUERY_PB_A_GET_MAIN_INDEX
			private final int QUERY_PB_A_GET_SUBINDEX_DATA  = 16; // QUERY_PB_A_GET_SUBINDEX_DATA
			private final int QUERY_PB_A_GET_RECORD_HOURS  = 17; // QUERY_PB_A_GET_RECORD_HOURS
			private final int QUERY_PB_A_GET_MAIN_INDEX_BY_TIME  = 18; // QUERY_PB_A_GET_MAIN_INDEX_BY_TIME
			private final int QUERY_PB_A_GET_CHANNEL_START_END  = 19; // QUERY_PB_A_GET_CHANNEL_START_END
			private final int QUERY_PB_CHECK_STORAGE_ON = 20; // QUERY_PB_CHECK_STORAGE_ON
			private final int QUERY_PB_GET_CHANNEL_SEGMENTS = 21; // QUERY_PB_GET_CHANNEL_SEGMENTS
			private final int QUERY_PB_A_GET_CHANNEL_SEGMENTS = 22; // QUERY_PB_A_GET_CHANNEL_SEGMENTS
			private final int QUERY_PB_GET_CHANNEL_SEGMENT_START_END = 23; // QUERY_PB_GET_CHANNEL_SEGMENT_START_END
			private final int QUERY_PB_A_GET_CHANNEL_SEGMENT_START_END = 24; //QUERY_PB_A_GET_CHANNEL_SEGMENT_START_END
			private final int QUERY_PB_GET_CHANNEL_SEGMENTS_DETAIL = 25; // QUERY_PB_GET_CHANNEL_SEGMENTS_DETAIL
			private final int QUERY_PB_A_GET_CHANNEL_SEGMENTS_DETAIL = 26; //QUERY_PB_A_GET_CHANNEL_SEGMENTS_DETAIL
			private final int QUERY_PB_GET_CHANNEL_SEGMENTS_RAW_DETAIL = 27; // QUERY_PB_GET_CHANNEL_SEGMENTS_RAW_DETAIL
			private final int QUERY_PB_A_GET_CHANNEL_SEGMENTS_RAW_DETAIL = 28; //QUERY_PB_A_GET_CHANNEL_SEGMENTS_RAW_DETAIL
			private final int QUERY_PB_GET_RAW_SEGMENTS = 29; // QUERY_PB_GET_RAW_SEGMENTS
			private final int QUERY_PB_GET_RAW_RECORD_HOURS = 30; // QUERY_PB_GET_RAW_RECORD_HOURS
			private final int QUERY_PB_A_GET_RAW_RECORD_HOURS = 31; // QUERY_PB_A_GET_RAW_RECORD_HOURS

			private final int QUERY_SCH_GET_MAX_CONNECTION_LICENSED = 64; // 查詢License最多連線台數
			private final int QUERY_SCH_GET_MAX_CONNECTION_ENABLED  = 65; // 查詢最多可連線台數
			private final int QUERY_SCH_SET_CHANNEL_DEVICE          = 66; // 設定通道設備ID
			private final int QUERY_SCH_GET_CHANNEL_DEVICE          = 67; // 查詢通道設備ID
			private final int QUERY_SCH_SET_CHANNEL_AUDIO_DEVICE    = 68; // 設定音訊設備ID
			private final int QUERY_SCH_GET_CHANNEL_AUDIO_DEVICE    = 69; // 查詢音訊設備ID
			private final int QUERY_SCH_SET_CHANNEL_GPS_DEVICE      = 70; // 設定GPS設備ID
			private final int QUERY_SCH_GET_CHANNEL_GPS_DEVICE      = 71; // 查詢GPS設備ID
			private final int QUERY_SCH_SET_CHANNEL_SCHEDULE        = 72; // 設定錄像排程
			private final int QUERY_SCH_GET_CHANNEL_SCHEDULE        = 73; // 查詢錄像排程
			private final int QUERY_SCH_SET_CHANNEL_EVENT           = 74; // 設定事件設定
			private final int QUERY_GET_LAST_TIME                   = 125; //查詢最後指令錄影時間

			private final int REPLY_CODE_NULL       = 0; // 出錯
			private final int REPLY_CODE_OK         = 1; // 正常
			private final int REPLY_CODE_FAIL       = 2; // 目前連接沒有授權或不正確
			private final int REPLY_CODE_STORAGE_BAD = 3; // 硬碟錄影故障
			private final int REPLY_CODE_SYS_NOT_INIT  = 4; // 系統沒有成功初始化

			private final int cmdPort = 19810;
			private final int cmdPortNew = 80;
			String strDate = "";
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
			boolean bIsP2P = false;
			String sUID = "";
			boolean isRunning = true;
			
			int connectTimeOut = 2000;
			boolean isFourWindws = false;
			int FourWindwsStart = 1;
			int FourWindwsEnd = 4;
			boolean isWinNVR = false;
			
			public QueryNVRVideoDocThread(String strDate, String strStartDateTime, String strEndDateTime, String strIPAddress, String strStreamPort, 
					String strChannel, String strRecordType, String strAccount, String strPassword, Handler Hand,boolean bIsP2P,String sUID,boolean isFourWindws,int FourWindwsStart,int FourWindwsEnd,boolean isWinNVR) {
				this.strDate = strDate;
				this.strStartDateTime = strStartDateTime;
				this.strEndDateTime = strEndDateTime;
				this.strIPAddress = strIPAddress;
				this.strStreamPort = strStreamPort;
				this.strChannel = strChannel;
				this.strRecordType = strRecordType;
				this.strAccount = strAccount;
				this.strPassword = strPassword;
				this.Hand = Hand;
				this.bIsP2P = bIsP2P;
				this.sUID = sUID;
				this.isFourWindws = isFourWindws;
				this.FourWindwsStart = FourWindwsStart;
				this.FourWindwsEnd = FourWindwsEnd;
				this.isWinNVR = isWinNVR;
				//設置參數預設為4訊道模式
				if (this.isFourWindws){
					this.strChannel = String.valueOf(FourWindwsStart-1); //從 0
					this.strRecordType = "RH"; //預設為 RH
				}

				Log.i("TAG", "isFourWindws:"+this.isFourWindws+",Channel:"+this.strChannel+",strRecordType:"+this.strRecordType);	
			}
		}

}
