package com.garmenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

public class DeviceInfo extends Activity {

	SettingsInfo settingsInfo;
	Spinner spinnerChannel;
	ToggleButton toggleButtonOpenDeviceId;
	ToggleButton toggleButtonOpenAudio;
	boolean isDRDrvice = false;
	EditText editTextUID;
	EditText editTextIP;
	EditText editTextCmdPort;
	EditText editTextDisplayPort;
	EditText editTextDeviceId;
	EditText editTextName;
	EditText editTextAcc;
	EditText editTextPwd;
	RadioGroup rgTypes;
	RadioButton rbType1648;
	RadioButton rbTypeDVR48;
	RadioButton rbTypeIPCam;
	RadioButton rbTypeDKDVR;
	RadioButton rbTypeDXDVR;
	RadioButton rbTypeWinNVR;
	RadioButton rbTypeccHDtv;
	RadioButton rbTypeLEXCard;
	RadioButton rbTypeCloud;
	RadioButton rbTypeVacron4G;
	RadioButton rbTypeVehicle;
	RadioButton rbTypePC200;
	RadioButton rbTypeNK100;
	RadioButton rbTypeNVR;
	LinearLayout lltType_4G;
	EditText editTextAllChannel;
	TextView textAllChannel;
	Button btn_Save;
	Button btn_Back;
	String regId;
	String sIsOnClinkOpenDeviceId="0";
	String name="";
	boolean bAdd = true;
	String testＣonnectionUID = "";
	TextView textViewOpenDeviceId;
	TextView textViewOpenAudio;
	TextView gcm;
	String IMEI;
	boolean isDXPushIn = false;	//是否属于大讯推送的列表。
	String sIsOnClinkOpenAudio;
	ToggleButton gcmbtn;
	String togChk = "N";
	boolean NVRPushFunc = false;
	boolean isGetMACData = false;
	boolean DXPushFunc = false;
	boolean IPCAMPushFunc = false;
	TextView tvMainStream = null;
	ToggleButton tbMainStream = null;
	boolean canHWDecode = false;
	String supportGCM;
	ProgressDialog pDGetDeviceList = null;
	AlertDialog.Builder builder = null;
	boolean isIPSearchData = false;
	TextView tvDeviceId;

	RadioButton rbUID = null;
	RadioButton rbServerIP = null;
	LinearLayout llUID = null;
	LinearLayout llUIDInput = null;
	LinearLayout llAddr = null;
	LinearLayout llPort = null;
	LinearLayout llGKChoice = null;
	LinearLayout llHttpPort = null;
	LinearLayout llPBPort = null;
	EditText etHttpPort = null;
	EditText etPBPort = null;
	RadioButton rbVehicleChoice = null;
	RadioButton rbGKChoice = null;


	Button btnScan = null;										//以下为Scan
	private final int ScanAcitvity=1;
	String QRCodeValue = "";
	boolean bIsScanRtn = false;
	private boolean bIsGetTUTKMACData = false;
	private String[] sMACAddress = null;
	boolean isFristLoad = true;

	LinearLayout llMap = null;									//以下为地图
	RadioButton rbGoogleMap = null;
	RadioButton rbBaiduMap = null;
	RadioGroup rgMapTypes = null;

	/**
	 * Runs on the main looper, so every case may touch views directly. Case 1 re-applies the
	 * layout for the chosen type; case 2 carries a "Y"/other push-support reply in obj; case 3
	 * shows the push row only when IPCAMPushFunc is set and supportGCM is "Y"; case 99 stores
	 * supportGCM before relayout.
	 */
	private Handler MsgHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case 1:
					switchType();
					break;
				case 2:
					String strReturn = (String) msg.obj;
					// A null obj would throw here; any reply other than "Y", case ignored, turns
					// push off without unchecking gcmbtn.
					if(strReturn.equalsIgnoreCase("Y")){
						// 同步到推送按钮
						DXPushFunc = true;
						gcmbtn.setChecked(true);
					}else{
						DXPushFunc = false;
					}
					// Marks the device as answered by the push-list query so switchType can use
					// DXPushFunc.
					isDXPushIn = true;
					switchType();
					break;
				case 3:
					// supportGCM is only assigned by message 99, so message 3 before any 99 would
					// throw a NullPointerException here.
					if (IPCAMPushFunc && supportGCM.equalsIgnoreCase("Y")) {
						gcm.setVisibility(View.VISIBLE);
						gcmbtn.setVisibility(View.VISIBLE);
					} else {
						gcm.setVisibility(View.GONE);
						gcmbtn.setVisibility(View.GONE);
					}
					break;
				case 99:
					supportGCM = (String) msg.obj;
					switchType();
					break;
			}
		}
	};


	/**
	 * Handles device-state and auth replies for the connection test. Any exception is caught and
	 * only printed, so a missing view or extra leaves the screen unchanged.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String strReturn = intent.getStringExtra("result");
			int iState = 2;
			try {
				String did = intent.getStringExtra("DID");
				// 只处理当前测试连接的设备
				if (testＣonnectionUID != null && testＣonnectionUID.length() > 0 && did != null && did.length() > 0 && !did.equals(testＣonnectionUID)) {
					return;
				}
				// Switching on a null action throws, which the catch below absorbs.
				switch (action) {
					case "com.welteren.gcd10000.GET_DEVICES_STATE":
						// Status 1 means online; a missing extra defaults to 2 and counts as
						// offline.
						iState = intent.getIntExtra("status", 2);
						if (1 == iState) {
							// Authentication is only attempted once the device reports online; its
							// answer comes back as RET_AUTH.
							devVerify(testＣonnectionUID, editTextAcc.getText().toString(), editTextPwd.getText().toString());
							Log.d("TAG", "设备在线");
						} else {
							// Offline or failed auth falls back to manual channel entry and clears
							// the main-stream choice.
							isDRDrvice = false;
							tvMainStream.setVisibility(View.GONE);
							tbMainStream.setVisibility(View.GONE);
							tbMainStream.setChecked(false);
							editTextAllChannel.setVisibility(View.VISIBLE);
							textAllChannel.setVisibility(View.VISIBLE);
							Log.d("TAG", "设备不在线，重新连接，或检查设备数据或者网络");
						}
						break;
					case "com.welteren.gcd10000.RET_AUTH":
						if ("ok".equals(strReturn)) {
							Log.d("TAG", "验证成功才进行抓去设备信息");
							isDRDrvice = true;
							editTextAllChannel.setVisibility(View.GONE);
							textAllChannel.setVisibility(View.GONE);
							textViewOpenAudio.setVisibility(View.VISIBLE);
							toggleButtonOpenAudio.setVisibility(View.VISIBLE);
							tvMainStream.setVisibility(View.VISIBLE);
							tbMainStream.setVisibility(View.VISIBLE);
							// Defaults are set only when adding, so an edited device keeps its
							// saved audio and stream choices.
							if (bAdd) {
								toggleButtonOpenAudio.setChecked(false);
								tbMainStream.setChecked(true);
							}
						} else {
							Log.d("TAG", "密码错误");
							isDRDrvice = false;
							tvMainStream.setVisibility(View.GONE);
							tbMainStream.setVisibility(View.GONE);
							tbMainStream.setChecked(false);
							editTextAllChannel.setVisibility(View.VISIBLE);
							textAllChannel.setVisibility(View.VISIBLE);
						}
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

}
