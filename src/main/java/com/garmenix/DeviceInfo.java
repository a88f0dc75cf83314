/*
 * Edits one saved camera or recorder entry through a form whose rows, toggles and default values
 * change with the chosen device type and with whether the device is reached by UID or by IP
 * address and port. onCreate binds the views, reads the launch extras and installs every listener.
 * onResume fills the form: it selects the DX DVR type unless a scan is returning or the screen
 * came from a device search, loads the saved values when editing, and ends in switchType, which
 * lays out the form for the checked type. saveData writes the form back into SettingsInfo when
 * Save is tapped. Background probes (a bare HTTP POST, a TUTKClient session, a cloud check) report
 * through MsgHandler, and DevicesManage status and login results arrive as broadcasts; both set
 * shared flags such as NVRPushFunc, sMACAddress and isDRDrvice that switchType and saveData read.
 * The receiver is registered in onResume and removed in onPause, and bIsScanRtn makes the next
 * onResume keep the form after a scan.
 */
package com.garmenix;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.garmenix.scan.CaptureActivity;
import com.garmenix.util.KeyboardStateObserver;
import com.garmenix.util.Util;
import com.welteren.gcd10000.core.global.DevicesManage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import org.json.JSONArray;

public class DeviceInfo extends Activity {

	/**
	 * Holds the entry being edited, built from the "Name" extra, which is empty for a new entry.
	 * switchType reads its saved values to decide which defaults may overwrite the fields,
	 * onResume copies them into the form, and saveData writes every field back into it before Util
	 * uploads the data.
	 */
	SettingsInfo settingsInfo;
	Spinner spinnerChannel;
	ToggleButton toggleButtonOpenDeviceId;
	ToggleButton toggleButtonOpenAudio;
	/**
	 * Becomes true when a type 1 (DVR48) device in server-IP mode passes the DevicesManage login
	 * check in the receiver, or when an edited entry was saved with the DR flag "Y". saveData then
	 * stores the "p6s---" UID and the DR flags directly instead of starting the socket and HTTP
	 * probes. Every path that starts a new connection test clears it first.
	 */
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
	/**
	 * Mirrors the device-ID toggle as "1" (on) or "0" (off); onResume sets it when restoring a
	 * vehicle entry.
	 */
	String sIsOnClinkOpenDeviceId="0";
	String name="";
	/**
	 * True for a new entry. It turns false when the launching intent carries a non-empty "Name",
	 * and is forced back to true when device-search extras carry a device type. Several switchType
	 * branches overwrite account and password with the defaults only while it is true, and the
	 * UID/IP row layout follows the saved mode only while it is false.
	 */
	boolean bAdd = true;
	/**
	 * Key of the connection test in progress, built as "p6s---" followed by the IP text, ":" and
	 * the display port text; with IP "host" and port "5575" it reads "p6s---host:5575". The
	 * receiver drops broadcasts whose DID is set and differs from this key. saveData stores the
	 * same form as the UID of a DR device.
	 */
	String testＣonnectionUID = "";
	TextView textViewOpenDeviceId;
	TextView textViewOpenAudio;
	TextView gcm;
	String IMEI;
	/**
	 * "play" or "stop" once the audio toggle is tapped or a saved value is restored in onResume;
	 * it stays null until then. saveData stores null as "stop" for the types that keep an audio
	 * setting.
	 */
	String sIsOnClinkOpenAudio;
	ToggleButton gcmbtn;
	String togChk = "N";
	/**
	 * Push support found by the probes: NVR and DK DVR share this flag, set by
	 * checkNVRPushFuncThread or the TUTK thread. The next two flags belong to DX DVR (set from the
	 * cloud reply in MsgHandler case 2) and IP cameras (set by checkIPCAMPushFuncThread).
	 * switchType shows the push row when the matching flag is true and supportGCM is "Y".
	 */
	boolean NVRPushFunc = false;
	boolean isGetMACData = false;
	boolean DXPushFunc = false;
	boolean IPCAMPushFunc = false;
	TextView tvMainStream = null;
	ToggleButton tbMainStream = null;
	/**
	 * Set in onCreate when the platform level is 16 or higher and both display sides exceed 485
	 * pixels. switchType shows the main-stream toggle for IP camera, NVR, ccHDtv, DK DVR, 4G,
	 * vehicle, NK100, WinNVR and DX DVR only while it is true.
	 */
	boolean canHWDecode = false;
	/**
	 * Second gate for the push row, checked with equalsIgnoreCase against "Y" next to the
	 * per-family flags. onCreate sets it to "Y" as its last step, and MsgHandler case 99 can
	 * replace it and relayout.
	 */
	String supportGCM;
	ProgressDialog pDGetDeviceList = null;
	AlertDialog.Builder builder = null;
	/**
	 * True when the screen was opened with device-search extras. onResume then keeps the type
	 * chosen from those extras instead of resetting to DX DVR, and the 1648, IP camera and WinNVR
	 * branches of switchType fill the default password even though a name is set.
	 */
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
	//---------------------------------p2p---------------------------------
	RadioButton rbVehicleChoice = null;
	RadioButton rbGKChoice = null;


	Button btnScan = null;										//以下为Scan
	private final int ScanAcitvity=1;
	/**
	 * Last scanned code. onActivityResult stores it; the next switchType branch for IP camera,
	 * NVR, ccHDtv, DK DVR, 4G or DVR48 copies it into the UID field and empties it, so it is
	 * applied only once and never overrides a UID typed later.
	 */
	String QRCodeValue = "";
	/**
	 * Keeps the wait loops of checkTUTKUIDNVRPushFuncThread running. checkNVRPushFunc sets it just
	 * before starting the thread; onPause or the thread's own finally block clears it, which ends
	 * both polling loops and makes the probe report no support.
	 */
	private boolean bIsGetTUTKMACData = false;
	/**
	 * Lets the add path of onResume clear a saved NVRUIDSelect of "0" only on the first resume of
	 * this screen.
	 */
	boolean isFristLoad = true;
	RadioButton rbGoogleMap = null;

	/**
	 * Runs on the main looper, so every case may touch views directly. Case 1 shows the push row
	 * when NVRPushFunc is set and supportGCM is "Y"; case 2 carries a "Y"/other push-support reply
	 * in obj; case 3 shows the push row only when IPCAMPushFunc is set and supportGCM is "Y"; case
	 * 99 stores supportGCM before relayout.
	 */
	private Handler MsgHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
				case 1:
					// Unlike case 3 this case only ever shows the row; the focus listeners hide it
					// before they start an NVR probe, so a failed probe leaves it hidden.
					if (NVRPushFunc && supportGCM.equalsIgnoreCase("Y")) {
						gcm.setVisibility(View.VISIBLE);
						gcmbtn.setVisibility(View.VISIBLE);
					}
					break;
				case 2:
					String strReturn = (String) msg.obj;
					// Any reply other than "Y" clears DX push support but leaves the push toggle
					// as it was; a "Y" both records support and checks the toggle.
					if(strReturn.equalsIgnoreCase("Y")){
						// 同步到推送按钮
						DXPushFunc = true;
						gcmbtn.setChecked(true);
					}else{
						DXPushFunc = false;
					}
					// Set before the relayout so the default (DX DVR) branch of switchType keeps
					// the ports, account and password the user typed; that branch clears the flag
					// again at its end.
					isDXPushIn = true;
					switchType();
					break;
				case 3:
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
	 * Handles the two-step connection test for a DVR48 in server-IP mode: a status broadcast for
	 * an online device triggers a login check with the typed account and password, and the login
	 * reply decides whether the device is treated as DR (main-stream and audio toggles shown,
	 * channel count hidden) or not (main stream hidden and unchecked, channel count shown).
	 * Registered in onResume through regFileter and removed in onPause.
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
				switch (action) {
					case "com.welteren.gcd10000.GET_DEVICES_STATE":
						// Status 1 counts as online; a missing status extra defaults to 2 and
						// takes the offline branch, so the form falls back to the manual channel
						// count.
						iState = intent.getIntExtra("status", 2);
						if (1 == iState) {
							// Second step: DevicesManage answers this verification with a RET_AUTH
							// broadcast, handled in the next case.
							devVerify(testＣonnectionUID, editTextAcc.getText().toString(), editTextPwd.getText().toString());
							Log.d("TAG", "设备在线");
						} else {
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
							// Defaults for a new entry only: audio off and main stream on. An
							// edited entry keeps the toggle states onResume restored.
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
				// Any exception while updating the views is printed and the broadcast is otherwise
				// ignored, leaving the form as it was.
				e.printStackTrace();
			}
		}
	};
	boolean isDXPushIn = false;
	boolean bIsScanRtn;
	private String[] sMACAddress;
	LinearLayout llMap;
	RadioButton rbBaiduMap;
	RadioGroup rgMapTypes;
	
	/**
	 * Binds views, reads launch extras and installs every listener; the form's values are filled
	 * later by onResume, which always runs after this. bAdd and settingsInfo are settled before
	 * any listener can fire, and the listeners that touch gcm, gcmbtn or tbMainStream only run on
	 * later user input, after those views are bound further down.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 去掉信息栏
		setContentView(R.layout.device_info);
		
		// When the soft keyboard hides while a DVR48 entry is in server-IP mode with IP and port
		// filled, the field that still has focus decides whether a new connection test starts. The
		// test runs only if that field's text differs from the saved value or nothing is saved.
		// The focus listeners below do the same on focus loss; this path covers dismissing the
		// keyboard while the field keeps focus.
		KeyboardStateObserver.getKeyboardStateObserver(DeviceInfo.this).
        setKeyboardVisibilityListener(new KeyboardStateObserver. OnKeyboardVisibilityListener() {
            
            @Override
            public void onKeyboardShow() {
            }
            
            @Override
            public void onKeyboardHide() {
					try {
						if (rbTypeDVR48.isChecked() && rbServerIP.isChecked()
								&& !editTextIP.getText().toString().equals("")
								&& !editTextDisplayPort.getText().toString()
										.equals("")) {

							if(editTextAcc.isFocused()){
								 if (settingsInfo.getUserAccount() == null || (settingsInfo
										.getUserAccount() != null && !settingsInfo
										.getUserAccount().equals(
												editTextAcc.getText()
														.toString()))) {
										// Clearing the DR flag before the test means an unanswered
										// or failed test leaves the device treated as non-DR when
										// saved.
										isDRDrvice = false;
										testＣonnectionUID = "p6s---" +
												editTextIP.getText().toString() + ":" +
												editTextDisplayPort.getText().toString();
										// The answer arrives as a GET_DEVICES_STATE broadcast,
										// which the receiver matches against this key.
										DevicesManage.getInstance().checkStatus(testＣonnectionUID);
								 }	
	                        }else if(editTextPwd.isFocused()){
								 if (settingsInfo
											.getUserPassword() == null || (settingsInfo
											.getUserPassword() != null && !settingsInfo
											.getUserPassword().equals(
													editTextPwd.getText()
															.toString()))) {
										isDRDrvice = false;
										testＣonnectionUID = "p6s---" +
												editTextIP.getText().toString() + ":" +
												editTextDisplayPort.getText().toString();
										DevicesManage.getInstance().checkStatus(testＣonnectionUID);
								 }
	                        }else if(editTextIP.isFocused()){
								 if (settingsInfo.getIP() == null || (settingsInfo
											.getIP() != null && !settingsInfo
											.getIP().equals(
													editTextIP.getText()
															.toString()))) {
										isDRDrvice = false;
										testＣonnectionUID = "p6s---" +
												editTextIP.getText().toString() + ":" +
												editTextDisplayPort.getText().toString();
										DevicesManage.getInstance().checkStatus(testＣonnectionUID);
								 }
	                        }else if (editTextDisplayPort.isFocused() && !editTextIP.getText().toString().equals("")
			                && !editTextDisplayPort.getText().toString().equals("")) {
	                             if (settingsInfo.getPort() == null || (settingsInfo
											.getPort() != null && !settingsInfo
											.getPort().equals(
													editTextDisplayPort.getText()
															.toString()))) {
										isDRDrvice = false;
											testＣonnectionUID = "p6s---" +
												editTextIP.getText().toString() + ":" +
												editTextDisplayPort.getText().toString();
										DevicesManage.getInstance().checkStatus(testＣonnectionUID);
								}
	                        }
	                    
	                    }
					} catch (Exception e) {
					}
            }
        });

		

		Bundle bundle = this.getIntent().getExtras();
		// A non-empty "Name" extra switches to edit mode; a missing bundle or an empty name keeps
		// add mode and an empty-named SettingsInfo.
		if (bundle != null) {
			name = bundle.getString("Name");
			if ((name != null) && (name.length() > 0)) {
				bAdd = false;
			}
		}

		if (bAdd) {
			setTitle(getResources().getString(R.string.add));
		} else {
			setTitle(getResources().getString(R.string.edit));
		}

		lltType_4G = (LinearLayout)findViewById(R.id.lltType_4G);
		lltType_4G.setVisibility(View.GONE);
		
		btn_Back = (Button) findViewById(R.id.btnback);
		btn_Save = (Button) findViewById(R.id.btnsave);

		// 數據由SettingsInfo 讀取 
		settingsInfo = new SettingsInfo(name);

		editTextName = (EditText) findViewById(R.id.editTextName);
		editTextIP = (EditText) findViewById(R.id.editTextIP);

		editTextDisplayPort = (EditText) findViewById(R.id.editTextDisplayPort);
		editTextCmdPort = (EditText) findViewById(R.id.editTextCmdPort);

		editTextAcc = (EditText) findViewById(R.id.editTextAcc);
		editTextPwd = (EditText) findViewById(R.id.editTextPwd);
		editTextDeviceId = (EditText) findViewById(R.id.editTextDeviceId);
		tvDeviceId = (TextView) findViewById(R.id.textViewDeviceId);

		textAllChannel = (TextView) findViewById(R.id.textViewChl);
		editTextAllChannel = (EditText) findViewById(R.id.editTextChl);

		rgTypes = (RadioGroup) findViewById(R.id.radioGroupTypes);
		rbTypeDVR48 = (RadioButton) findViewById(R.id.radioButtonDVR48);
		rbTypeVehicle = (RadioButton) findViewById(R.id.radioButtonVehicle);
		rbTypeIPCam = (RadioButton) findViewById(R.id.radioButtonIPCamTI);
		rbTypeNVR = (RadioButton) findViewById(R.id.radioButtonNVRTI);
		rbTypePC200 = (RadioButton) findViewById(R.id.radioButtonPC200TI);
		rbTypeDXDVR = (RadioButton) findViewById(R.id.radioButtonDX_DVR);
		rbTypeCloud = (RadioButton) findViewById(R.id.radioButtonCloud);
		rbTypeLEXCard = (RadioButton) findViewById(R.id.radioButtonLEXCard);
		rbTypeNK100 = (RadioButton) findViewById(R.id.radioButtonNK100);
		rbTypeccHDtv = (RadioButton)findViewById(R.id.radioButtonccHDtv);
		rbTypeWinNVR = (RadioButton)findViewById(R.id.radioButtonWinNVR);
		rbType1648 = (RadioButton) findViewById(R.id.radioButton1648);
		rbTypeDKDVR = (RadioButton) findViewById(R.id.radioButtondkdvr);
		
		//-------4G routine 
		rbTypeVacron4G = (RadioButton)findViewById(R.id.radioButton4G);
		
		rbUID = (RadioButton) findViewById(R.id.rbUID);
		rbServerIP = (RadioButton) findViewById(R.id.rbServerIP);
		llUID = (LinearLayout) findViewById(R.id.llUID);
		llUIDInput = (LinearLayout) findViewById(R.id.llUIDInput);
		llAddr = (LinearLayout) findViewById(R.id.llAddr);
		llPort = (LinearLayout) findViewById(R.id.llPort);
		editTextUID = (EditText)findViewById(R.id.editTextUID);
		btnScan = (Button)findViewById(R.id.btnScan);
		
		llMap = (LinearLayout)findViewById(R.id.llMap);
		rbGoogleMap = (RadioButton)findViewById(R.id.rbGoogleMap);
		rbBaiduMap= (RadioButton)findViewById(R.id.rbBaiduMap);
		rgMapTypes = (RadioGroup)findViewById(R.id.radioGroupMap);
		
		// P2P
		llGKChoice = (LinearLayout)findViewById(R.id.llGKChoice);
		llHttpPort = (LinearLayout)findViewById(R.id.llHttpPort);
		llPBPort = (LinearLayout)findViewById(R.id.llPBPort);
		
		etHttpPort = (EditText)findViewById(R.id.etHttpPort);
		etPBPort = (EditText)findViewById(R.id.etPBPort);
		
		rbVehicleChoice = (RadioButton)findViewById(R.id.rbVehicleChoice);
		rbGKChoice = (RadioButton)findViewById(R.id.rbGKChoice);

		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);  
		Display display = wm.getDefaultDisplay();  
		// Example: a 720 by 1280 screen on level 21 passes both tests; a 480 pixel wide screen
		// fails the width test, so the main-stream toggle stays hidden for the types that depend
		// on this flag.
		if (Build.VERSION.SDK_INT >= 16 && (display.getWidth() > 485) && (display.getHeight() > 485)) {
			canHWDecode = true;
		}

		
		// Starting state before any saved data: server-IP mode, the vehicle choice rather than GK,
		// and the HTTP and playback ports from string resources. onResume and switchType may
		// change all of these.
		rbUID.setChecked(false);
		rbServerIP.setChecked(true);
		rbGKChoice.setChecked(false);
		rbVehicleChoice.setChecked(true);
		etHttpPort.setText(getResources().getString(R.string.text_pb_port_80));
		etPBPort.setText(getResources().getString(R.string.text_pb_port_8900));
				
		if(bundle != null){
			String deviceName = bundle.getString("DEVICENAME");
			String deviceType = bundle.getString("DEVICETYPE");
			String deviceIp = bundle.getString("DEVICEIP");
			String streamPort = bundle.getString("STREAMPORT");
			
			// Device-search extras: a non-empty DEVICETYPE forces add mode, sets isIPSearchData
			// and pre-selects the type, "3" IP camera, "4" NVR, "5" DX DVR, "6" PC200, "7" NK100.
			// Name, IP and stream port are copied first; any other type value copies only those
			// three fields.
			if(deviceType != null && !deviceType.equals("")){
				bAdd = true;
				isIPSearchData = true;
				editTextName.setText(deviceName);
				editTextIP.setText(deviceIp);
				editTextDisplayPort.setText(streamPort);
				
				if(deviceType.equals("3")){
					
					// Both the group check and the per-button setChecked calls are made, as in
					// every type handler; switchType later reads only the group's checked id.
					rgTypes.clearCheck();
					rgTypes.check(R.id.radioButtonIPCamTI);
					rbTypeDXDVR.setChecked(false);
					rbTypeDVR48.setChecked(false);
					rbTypeVehicle.setChecked(false);
					rbTypeIPCam.setChecked(true);
					rbTypeNVR.setChecked(false);
					rbTypePC200.setChecked(false);
					rbTypeCloud.setChecked(false);
					rbTypeLEXCard.setChecked(false);
					rbTypeNK100.setChecked(false);
					rbTypeccHDtv.setChecked(false);
					rbTypeWinNVR.setChecked(false);
					rbType1648.setChecked(false);
					rbTypeDKDVR.setChecked(false);

					rbTypeVacron4G.setChecked(false);
					rbUID.setChecked(false);
					rbServerIP.setChecked(true);
					llUID.setVisibility(View.VISIBLE);
					llUIDInput.setVisibility(View.GONE);
					llAddr.setVisibility(View.VISIBLE);
					llPort.setVisibility(View.VISIBLE);
					
				}else if(deviceType.equals("4")){
					
					rgTypes.clearCheck();
					rgTypes.check(R.id.radioButtonNVRTI);
					rbTypeDXDVR.setChecked(false);
					rbTypeDVR48.setChecked(false);
					rbTypeVehicle.setChecked(false);
					rbTypeIPCam.setChecked(false);
					rbTypeNVR.setChecked(true);
					rbTypePC200.setChecked(false);
					rbTypeCloud.setChecked(false);
					rbTypeLEXCard.setChecked(false);
					rbTypeNK100.setChecked(false);
					rbTypeccHDtv.setChecked(false);
					rbTypeWinNVR.setChecked(false);
					rbType1648.setChecked(false);
					rbTypeDKDVR.setChecked(false);

					rbTypeVacron4G.setChecked(false);
					
					editTextAllChannel.setText(getResources().getString(R.string.default_chlnvr));
					
					rbUID.setChecked(false);
					rbServerIP.setChecked(true);
					llUID.setVisibility(View.VISIBLE);
					llUIDInput.setVisibility(View.GONE);
					llAddr.setVisibility(View.VISIBLE);
					llPort.setVisibility(View.VISIBLE);
					
					// An NVR from a search already has IP and port, so push support is probed
					// right away rather than on the next focus change; it is skipped when support
					// is already known.
					if (!editTextIP.getText().toString().equals("")
							&& !editTextDisplayPort.getText().toString().equals("")) {
						if (rbTypeNVR.isChecked() && !NVRPushFunc) {
							checkNVRPushFunc();
						}
					}
					
				}else if(deviceType.equals("5")){
					
					rgTypes.clearCheck();
					rgTypes.check(R.id.radioButtonDX_DVR);
					rbTypeDXDVR.setChecked(true);
					rbTypeDVR48.setChecked(false);
					rbTypeVehicle.setChecked(false);
					rbTypeIPCam.setChecked(false);
					rbTypeNVR.setChecked(false);
					rbTypePC200.setChecked(false);
					rbTypeCloud.setChecked(false);
					rbTypeLEXCard.setChecked(false);
					rbTypeNK100.setChecked(false);
					rbTypeccHDtv.setChecked(false);
					rbTypeWinNVR.setChecked(false);
					rbType1648.setChecked(false);
					rbTypeDKDVR.setChecked(false);

					rbTypeVacron4G.setChecked(false);

					editTextAllChannel.setText(getResources().getString(R.string.default_chldxdvr));
					
				}else if(deviceType.equals("6")){
					
					rgTypes.clearCheck();
					rgTypes.check(R.id.radioButtonPC200TI);
					rbTypeDXDVR.setChecked(false);
					rbTypeDVR48.setChecked(false);
					rbTypeVehicle.setChecked(false);
					rbTypeIPCam.setChecked(false);
					rbTypeNVR.setChecked(false);
					rbTypePC200.setChecked(true);
					rbTypeCloud.setChecked(false);
					rbTypeLEXCard.setChecked(false);
					rbTypeNK100.setChecked(false);
					rbTypeccHDtv.setChecked(false);
					rbTypeWinNVR.setChecked(false);
					rbType1648.setChecked(false);
					rbTypeDKDVR.setChecked(false);

					rbTypeVacron4G.setChecked(false);

					editTextAllChannel.setText(getResources().getString(R.string.default_chlpc200));
					
				}else if(deviceType.equals("7")){
					
					rgTypes.clearCheck();
					rgTypes.check(R.id.radioButtonNK100);
					rbTypeDXDVR.setChecked(false);
					rbTypeDVR48.setChecked(false);
					rbTypeVehicle.setChecked(false);
					rbTypeIPCam.setChecked(false);
					rbTypeNVR.setChecked(false);
					rbTypePC200.setChecked(false);
					rbTypeCloud.setChecked(false);
					rbTypeLEXCard.setChecked(false);
					rbTypeNK100.setChecked(true);
					rbTypeccHDtv.setChecked(false);
					rbTypeWinNVR.setChecked(false);
					rbType1648.setChecked(false);
					rbTypeDKDVR.setChecked(false);

					rbTypeVacron4G.setChecked(false);

					editTextAllChannel.setText(getResources().getString(R.string.default_chlnk100));
				}
			}
		}

			btn_Back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			// On success the device ID list and device data are sent through Util before the
			// screen closes. saveData returns false only when one of its steps threw, and the form
			// then stays open with a failure toast.
			btn_Save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					if (saveData()) {
						Util.getDeviceID_New(DeviceInfo.this);
						Util.sendDeviceDataToServer(DeviceInfo.this);// 上傳設備信息數據到服務器
						Toast.makeText(DeviceInfo.this, "存檔成功",
								Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(DeviceInfo.this, "存檔失敗",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		
		// On level 23 and up the camera permission is requested first under code 2, and
		// onRequestPermissionsResult launches the scanner once it is granted. The button stays
		// disabled until onResume re-enables it, preventing a second launch, and bIsScanRtn tells
		// the next onResume and switchType that a scan is returning, even when the scan is
		// cancelled.
		btnScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
					if (DeviceInfo.this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
						Log.d("Jerry","ActivityCompat.requestPermissions~~~");
						ActivityCompat.requestPermissions(DeviceInfo.this,
								new String[]{Manifest.permission.CAMERA},2);
					}else{
						btnScan.setEnabled(false);
						Intent openCameraIntent = new Intent(DeviceInfo.this, CaptureActivity.class);
						startActivityForResult(openCameraIntent, 1);
						bIsScanRtn = true;
					}
				}else{
					btnScan.setEnabled(false);
					Intent openCameraIntent = new Intent(DeviceInfo.this, CaptureActivity.class);
					startActivityForResult(openCameraIntent, 1);
					bIsScanRtn = true;
				}
			}
		});

		// IP輸入框失去焦點且IP有變化時，按設備類型重新檢測推送支持
		editTextIP.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					if(!editTextIP.getText().toString().equals("")&&!editTextDisplayPort.getText().toString().equals("")){
		
						// Only an IP that differs from the saved one restarts probes: the NVR/DK
						// MAC probe, the DX cloud check or the IP camera probe for the checked
						// type. Each first clears its flag and hides the push row so an answer for
						// the old address is not shown. A DVR48 in server-IP mode also restarts
						// the DevicesManage connection test.
						if (settingsInfo.getIP() == null
								|| (settingsInfo.getIP() != null && !settingsInfo.getIP().equals(editTextIP.getText().toString()))
								) {
							if(rbTypeNVR.isChecked() || rbTypeDKDVR.isChecked()){
								NVRPushFunc = false;
								sMACAddress = null;
								gcm.setVisibility(View.GONE);
								gcmbtn.setVisibility(View.GONE);
								checkNVRPushFunc();
							}else if (rbTypeDXDVR.isChecked()) {
								// Marks the relayout that follows the DX reply as a push update,
								// so the default branch of switchType keeps the typed fields.
								isDXPushIn = true;
								DXPushFunc = false;
								gcm.setVisibility(View.GONE);
								gcmbtn.setVisibility(View.GONE);
								checkDXPushFunc(editTextIP.getText().toString()
										.trim(), editTextDisplayPort.getText()
										.toString().trim());
		
							} else if (rbTypeIPCam.isChecked()) {
								IPCAMPushFunc = false;
								gcm.setVisibility(View.GONE);
								gcmbtn.setVisibility(View.GONE);
								checkIPCAMPushFunc();
							}
							
							if(rbTypeDVR48.isChecked() && rbServerIP.isChecked()){
								 isDRDrvice = false;
								 testＣonnectionUID = "p6s---" +
										 editTextIP.getText().toString() + ":" +
										 editTextDisplayPort.getText().toString();
								 DevicesManage.getInstance().checkStatus(testＣonnectionUID);
							}
						}
					}
					
				}
				
			}
		});

		// Same probes as the IP listener, triggered when the display port differs from the saved
		// one, so changing either half of the address re-checks the device.
		editTextDisplayPort.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					if(!editTextIP.getText().toString().equals("")&&!editTextDisplayPort.getText().toString().equals("")){
		
						if (settingsInfo.getPort() == null
								|| (settingsInfo.getPort() != null && !settingsInfo.getPort().equals(editTextDisplayPort.getText()
										.toString()))
								) {
							if(rbTypeNVR.isChecked() || rbTypeDKDVR.isChecked()){
		
								NVRPushFunc = false;
								sMACAddress = null;
								gcm.setVisibility(View.GONE);
								gcmbtn.setVisibility(View.GONE);
								checkNVRPushFunc();
		
							}else if (rbTypeDXDVR.isChecked()) {
								DXPushFunc = false;
								gcm.setVisibility(View.GONE);
								gcmbtn.setVisibility(View.GONE);
								checkDXPushFunc(editTextIP.getText().toString()
										.trim(), editTextDisplayPort.getText()
										.toString().trim());
		
							} else if (rbTypeIPCam.isChecked()) {
								IPCAMPushFunc = false;
								gcm.setVisibility(View.GONE);
								gcmbtn.setVisibility(View.GONE);
								checkIPCAMPushFunc();
							}
							
							if(rbTypeDVR48.isChecked() && rbServerIP.isChecked()){
								 isDRDrvice = false;
								 testＣonnectionUID = "p6s---" +
										 editTextIP.getText().toString() + ":" +
										 editTextDisplayPort.getText().toString();
								 DevicesManage.getInstance().checkStatus(testＣonnectionUID);
							}
						}
					}
				}
			}
		});

		// A changed account only matters for a DVR48 in server-IP mode, where it feeds the login
		// step of the connection test; for other types this listener does nothing.
		editTextAcc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					if (settingsInfo.getUserAccount() == null
							|| (settingsInfo.getUserAccount() != null && !settingsInfo.getUserAccount().equals(editTextAcc.getText()
									.toString()))
							) {
						if(rbTypeDVR48.isChecked() && rbServerIP.isChecked()){
							isDRDrvice = false;
							testＣonnectionUID = "p6s---" +
									editTextIP.getText().toString() + ":" +
									editTextDisplayPort.getText().toString();
							DevicesManage.getInstance().checkStatus(testＣonnectionUID);
						}
					}
				}
			}
		});

		// Same rule as the account listener, for the password.
		editTextPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					if (settingsInfo.getUserPassword() == null
							|| (settingsInfo.getUserPassword() != null && !settingsInfo
									.getUserPassword().equals(editTextPwd.getText().toString()))
									) {
						if(rbTypeDVR48.isChecked() && rbServerIP.isChecked()){
							isDRDrvice = false;
							testＣonnectionUID = "p6s---" +
									editTextIP.getText().toString() + ":" +
									editTextDisplayPort.getText().toString();
							DevicesManage.getInstance().checkStatus(testＣonnectionUID);
						}
					}
				}
			}
		});

		// For NVR or DK DVR in UID mode, a non-empty UID that differs from the saved one starts
		// the TUTK MAC probe through checkNVRPushFunc, after clearing the old flag, MAC list and
		// push row.
		editTextUID.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					if(!editTextUID.getText().toString().equals("")){
						if ((rbTypeNVR.isChecked() || rbTypeDKDVR.isChecked())
								&& rbUID.isChecked()
								&& (settingsInfo.getUID() == null
										|| (settingsInfo.getUID() != null && !settingsInfo.getUID().equals(editTextUID.getText()
												.toString())))
								) {
							NVRPushFunc = false;
							sMACAddress = null;
							gcm.setVisibility(View.GONE);
							gcmbtn.setVisibility(View.GONE);
							checkNVRPushFunc();
						}
					}
				}
			}
		});

		// Push label and toggle. saveData turns the toggle's checked state, and for most types
		// also its visibility, into the stored push flag, so hiding the row changes what is saved.
		gcm = (TextView) findViewById(R.id.gcm);
		gcmbtn = (ToggleButton) findViewById(R.id.gcmbtn);
		gcmbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});

		tvMainStream = (TextView) findViewById(R.id.tvMainStream);
		tbMainStream = (ToggleButton) findViewById(R.id.btnMainStream);
		// Has no effect of its own; the main-stream toggle's checked state is read directly by
		// saveData.
		tbMainStream.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		textViewOpenAudio = (TextView) findViewById(R.id.textViewAudio);
		toggleButtonOpenAudio = (ToggleButton) findViewById(R.id.toggleButtonOpenAudio);
		// Keeps sIsOnClinkOpenAudio in step with the toggle so saveData can store it without
		// reading the view.
		toggleButtonOpenAudio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (toggleButtonOpenAudio.isChecked()) {
					sIsOnClinkOpenAudio = "play";

				} else {
					sIsOnClinkOpenAudio = "stop";
				}
			}
		});

		textViewOpenDeviceId = (TextView) findViewById(R.id.textViewOpenDeviceId);

		toggleButtonOpenDeviceId = (ToggleButton) findViewById(R.id.toggleButtonOpenDeviceId);
		// The device-ID field is editable only while this toggle is on; saveData writes the
		// vehicle ID only in that state.
		toggleButtonOpenDeviceId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (toggleButtonOpenDeviceId.isChecked()) {
					editTextDeviceId.setEnabled(true);
					sIsOnClinkOpenDeviceId = "1";
				} else {
					editTextDeviceId.setEnabled(false);
					sIsOnClinkOpenDeviceId = "0";
				}
			}
		});
		
		// UID mode hides the address and port rows. A DVR48 is then laid out as a DR device: main
		// stream checked and shown, audio shown, channel count hidden. Other types get the channel
		// count back and audio hidden, with the main-stream toggle shown only for IP cameras and
		// always unchecked.
		rbUID.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The click already runs on the UI thread, so runOnUiThread executes this block
				// immediately rather than queueing it.
				runOnUiThread(new Runnable() {
					public void run() {
						rbUID.setChecked(true);
						rbServerIP.setChecked(false);
						llUIDInput.setVisibility(View.VISIBLE);
						llAddr.setVisibility(View.GONE);
						llPort.setVisibility(View.GONE);
					     if(rbTypeDVR48.isChecked()){
								 tvMainStream.setVisibility(View.VISIBLE);
								 tbMainStream.setVisibility(View.VISIBLE);
								 editTextAllChannel.setVisibility(View.GONE);
								 textAllChannel.setVisibility(View.GONE);
								 tbMainStream.setChecked(true);
								 toggleButtonOpenAudio.setVisibility(View.VISIBLE);
								 textViewOpenAudio.setVisibility(View.VISIBLE);
								 if(!bAdd && settingsInfo.getNVRUIDSelect() != null && settingsInfo.getNVRUIDSelect().equals("0")){
									 editTextUID.setText("");
								 }
						 }
						 else{
							 if(rbTypeIPCam.isChecked()){
								 tvMainStream.setVisibility(View.VISIBLE);
								 tbMainStream.setVisibility(View.VISIBLE);
							 }
							 else{
								 tvMainStream.setVisibility(View.GONE);
								 tbMainStream.setVisibility(View.GONE);
							 }
							 
							 tbMainStream.setChecked(false);
							 editTextAllChannel.setVisibility(View.VISIBLE);
							 textAllChannel.setVisibility(View.VISIBLE);
							 toggleButtonOpenAudio.setVisibility(View.GONE);
							 textViewOpenAudio.setVisibility(View.GONE);
						 }
					}
				});
			}
		});

		// Server-IP mode shows address and port rows. For a DVR48 the main-stream and audio
		// toggles stay hidden until the connection test proves a DR device, except that an edited
		// entry already flagged DR gets them back at once. Other types show main stream and show
		// audio except for IP cameras.
		rbServerIP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				runOnUiThread(new Runnable() {
					public void run() {
						rbUID.setChecked(false);
						rbServerIP.setChecked(true);
						llUIDInput.setVisibility(View.GONE);
						llAddr.setVisibility(View.VISIBLE);
						llPort.setVisibility(View.VISIBLE);
						if(rbTypeDVR48.isChecked()){
							tvMainStream.setVisibility(View.GONE);
							tbMainStream.setVisibility(View.GONE);
							tbMainStream.setChecked(false);
							toggleButtonOpenAudio.setVisibility(View.GONE);
							textViewOpenAudio.setVisibility(View.GONE);
							if(!isDRDrvice){
								editTextAllChannel.setVisibility(View.VISIBLE);
								textAllChannel.setVisibility(View.VISIBLE);
							}else{
								if(!bAdd){
									textViewOpenAudio.setVisibility(View.VISIBLE);
									toggleButtonOpenAudio.setVisibility(View.VISIBLE);

									tvMainStream.setVisibility(View.VISIBLE);
									tbMainStream.setVisibility(View.VISIBLE);
								}
							}
							 
						}else{
							 tvMainStream.setVisibility(View.VISIBLE);
						    	tbMainStream.setVisibility(View.VISIBLE);
						    	if(rbTypeIPCam.isChecked()){
						    		toggleButtonOpenAudio.setVisibility(View.GONE);
									 textViewOpenAudio.setVisibility(View.GONE);
						    	}else{
						    		toggleButtonOpenAudio.setVisibility(View.VISIBLE);
									 textViewOpenAudio.setVisibility(View.VISIBLE);
						    	}
					    	editTextAllChannel.setVisibility(View.VISIBLE);
					    	textAllChannel.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		});
		
		//P2P
		rbGKChoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				runOnUiThread(new Runnable() {
					public void run() {
						rbGKChoice.setChecked(true);
						rbVehicleChoice.setChecked(false);
						llHttpPort.setVisibility(View.VISIBLE);
						llPBPort.setVisibility(View.GONE);
					}
				});
			}
		});
		
		// Vehicle choice hides both GK port rows; saveData then stores "V" and leaves the saved GK
		// ports alone.
		rbVehicleChoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				runOnUiThread(new Runnable() {
					public void run() {
						rbGKChoice.setChecked(false);
						rbVehicleChoice.setChecked(true);
						llHttpPort.setVisibility(View.GONE);
						llPBPort.setVisibility(View.GONE);
					}
				});
			}
		});
		
		// Each type handler selects its button, loads the type's default channel count where it
		// has one, unchecks the push toggle for most types, and calls switchType, which relays the
		// whole form for the new type.
		rbTypeDVR48.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				runOnUiThread(new Runnable() {
					public void run() {

						rgTypes.clearCheck();
						rgTypes.check(R.id.radioButtonDVR48);
						rbTypeDVR48.setChecked(true);
						rbTypeVehicle.setChecked(false);
						rbTypeIPCam.setChecked(false);
						rbTypeNVR.setChecked(false);
						rbTypePC200.setChecked(false);
						rbTypeDXDVR.setChecked(false);
						rbTypeCloud.setChecked(false);
						rbTypeLEXCard.setChecked(false);
						rbTypeNK100.setChecked(false);
						rbTypeccHDtv.setChecked(false);
						rbTypeWinNVR.setChecked(false);
						rbType1648.setChecked(false);
						editTextAllChannel.setText(getResources().getString(R.string.default_chldvr));
						gcmbtn.setChecked(false);
						switchType();
					}
				});
			}
		});

		rbTypeVehicle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					public void run() {
						rgTypes.clearCheck();
						rgTypes.check(R.id.radioButtonVehicle);

						rbTypeVehicle.setChecked(true);
						rbTypeDVR48.setChecked(false);
						rbTypeIPCam.setChecked(false);
						rbTypeNVR.setChecked(false);
						rbTypePC200.setChecked(false);
						rbTypeDXDVR.setChecked(false);
						rbTypeCloud.setChecked(false);
						rbTypeLEXCard.setChecked(false);
						rbTypeNK100.setChecked(false);
						rbTypeccHDtv.setChecked(false);
						rbTypeWinNVR.setChecked(false);
						rbType1648.setChecked(false);
						editTextAllChannel.setText(getResources().getString(R.string.default_chlvehicle));
						gcmbtn.setChecked(false);
						switchType();
					}
				});
			}
		});

		rbTypeIPCam.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					public void run() {
						rgTypes.clearCheck();
						rgTypes.check(R.id.radioButtonIPCamTI);

						rbTypeIPCam.setChecked(true);
						rbTypeDVR48.setChecked(false);
						rbTypeVehicle.setChecked(false);
						rbTypeNVR.setChecked(false);
						rbTypePC200.setChecked(false);
						rbTypeDXDVR.setChecked(false);
						rbTypeCloud.setChecked(false);
						rbTypeLEXCard.setChecked(false);
						rbTypeNK100.setChecked(false);
						rbTypeccHDtv.setChecked(false);
						rbTypeWinNVR.setChecked(false);
						rbType1648.setChecked(false);
						gcmbtn.setChecked(false);
						switchType();
					}
				});
			}
		});

		// NVR keeps the push toggle state and, after relayout, probes push support when IP and
		// port are filled.
		rbTypeNVR.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					public void run() {

						rgTypes.clearCheck();
						rgTypes.check(R.id.radioButtonNVRTI);

						rbTypeNVR.setChecked(true);
						rbTypeDVR48.setChecked(false);
						rbTypeVehicle.setChecked(false);
						rbTypeIPCam.setChecked(false);
						rbTypePC200.setChecked(false);
						rbTypeDXDVR.setChecked(false);
						rbTypeCloud.setChecked(false);
						rbTypeLEXCard.setChecked(false);
						rbTypeNK100.setChecked(false);
						rbTypeccHDtv.setChecked(false);
						rbTypeWinNVR.setChecked(false);
						rbType1648.setChecked(false);
						editTextAllChannel.setText(getResources().getString(R.string.default_chlnvr));
						switchType();
					}
				});

				// Runs after the block above because that block already executed on this thread,
				// so the NVR button is checked here; the probe is skipped when push support is
				// already known.
				if (!editTextIP.getText().toString().equals("")
						&& !editTextDisplayPort.getText().toString().equals("")) {
					if (rbTypeNVR.isChecked() && !NVRPushFunc) {
						checkNVRPushFunc();
					}
				}
			}
		});

		rbTypePC200.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					public void run() {
						rgTypes.clearCheck();
						rgTypes.check(R.id.radioButtonPC200TI);

						rbTypePC200.setChecked(true);
						rbTypeDVR48.setChecked(false);
						rbTypeVehicle.setChecked(false);
						rbTypeIPCam.setChecked(false);
						rbTypeNVR.setChecked(false);
						rbTypeDXDVR.setChecked(false);
						rbTypeCloud.setChecked(false);
						rbTypeLEXCard.setChecked(false);
						rbTypeNK100.setChecked(false);
						rbTypeccHDtv.setChecked(false);
						rbTypeWinNVR.setChecked(false);
						rbType1648.setChecked(false);
						gcmbtn.setChecked(false);
						editTextAllChannel.setText(getResources().getString(R.string.default_chlpc200));
						switchType();
					}
				});
			}
		});

		rbTypeCloud.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					public void run() {
						rgTypes.clearCheck();
						rgTypes.check(R.id.radioButtonCloud);

						rbTypeCloud.setChecked(true);
						rbTypeDVR48.setChecked(false);
						rbTypeVehicle.setChecked(false);
						rbTypeIPCam.setChecked(false);
						rbTypeNVR.setChecked(false);
						rbTypePC200.setChecked(false);
						rbTypeDXDVR.setChecked(false);
						rbTypeLEXCard.setChecked(false);
						rbTypeNK100.setChecked(false);
						rbTypeccHDtv.setChecked(false);
						rbTypeWinNVR.setChecked(false);
						rbType1648.setChecked(false);
						gcmbtn.setChecked(false);
						switchType();
					}
				});
			}
		});

		rbTypeDXDVR.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					public void run() {
						rgTypes.clearCheck();
						rgTypes.check(R.id.radioButtonDX_DVR);

						rbTypeDXDVR.setChecked(true);
						rbTypeDVR48.setChecked(false);
						rbTypeVehicle.setChecked(false);
						rbTypeIPCam.setChecked(false);
						rbTypeNVR.setChecked(false);
						rbTypePC200.setChecked(false);
						rbTypeCloud.setChecked(false);
						rbTypeLEXCard.setChecked(false);
						rbTypeNK100.setChecked(false);
						rbTypeccHDtv.setChecked(false);
						rbTypeWinNVR.setChecked(false);
						rbType1648.setChecked(false);
						editTextAllChannel.setText(getResources().getString(R.string.default_chldxdvr));
						switchType();
						
						// DX DVR with IP and port filled asks the cloud at once; the reply
						// relayouts through MsgHandler case 2, keeping the typed fields.
						if (!editTextIP.getText().toString().equals("")
								&& !editTextDisplayPort.getText().toString().equals("")) {
							DXPushFunc = false;
							gcm.setVisibility(View.GONE);
							gcmbtn.setVisibility(View.GONE);
							checkDXPushFunc(editTextIP.getText().toString()
									.trim(), editTextDisplayPort.getText()
									.toString().trim());
						}
					}
				});
			}
		});

		rbTypeLEXCard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					public void run() {
						rgTypes.clearCheck();
						rgTypes.check(R.id.radioButtonLEXCard);

						rbTypeLEXCard.setChecked(true);
						rbTypeDVR48.setChecked(false);
						rbTypeVehicle.setChecked(false);
						rbTypeIPCam.setChecked(false);
						rbTypeNVR.setChecked(false);
						rbTypePC200.setChecked(false);
						rbTypeDXDVR.setChecked(false);
						rbTypeCloud.setChecked(false);
						rbTypeNK100.setChecked(false);
						rbTypeccHDtv.setChecked(false);
						rbTypeWinNVR.setChecked(false);
						rbType1648.setChecked(false);
						gcmbtn.setChecked(false);
						switchType();
					}
				});
			}
		});

		rbTypeNK100.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					public void run() {
						rgTypes.clearCheck();
						rgTypes.check(R.id.radioButtonNK100);

						rbTypeNK100.setChecked(true);
						rbTypeDVR48.setChecked(false);
						rbTypeVehicle.setChecked(false);
						rbTypeIPCam.setChecked(false);
						rbTypeNVR.setChecked(false);
						rbTypePC200.setChecked(false);
						rbTypeDXDVR.setChecked(false);
						rbTypeCloud.setChecked(false);
						rbTypeLEXCard.setChecked(false);
						rbTypeccHDtv.setChecked(false);
						rbTypeWinNVR.setChecked(false);
						rbType1648.setChecked(false);
						gcmbtn.setChecked(false);
						editTextAllChannel.setText(getResources().getString(R.string.default_chlnk100));
						switchType();
					}
				});
			}
		});
		
		rbTypeccHDtv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					public void run() {
						rgTypes.clearCheck();
						rgTypes.check(R.id.radioButtonccHDtv);
						
						rbTypeccHDtv.setChecked(true);
						rbTypeNK100.setChecked(false);
						rbTypeDVR48.setChecked(false);
						rbTypeVehicle.setChecked(false);
						rbTypeIPCam.setChecked(false);
						rbTypeNVR.setChecked(false);
						rbTypePC200.setChecked(false);
						rbTypeDXDVR.setChecked(false);
						rbTypeCloud.setChecked(false);
						rbTypeLEXCard.setChecked(false);
						rbTypeWinNVR.setChecked(false);
						rbType1648.setChecked(false);
						gcmbtn.setChecked(false);
						editTextAllChannel.setText(getResources().getString(R.string.default_chlcchdtv));
						switchType();
					}
				});
			}
		});
		
		rbTypeWinNVR.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					public void run() {
						rgTypes.clearCheck();
						rgTypes.check(R.id.radioButtonWinNVR);
						
						rbTypeWinNVR.setChecked(true);
						rbTypeNK100.setChecked(false);
						rbTypeDVR48.setChecked(false);
						rbTypeVehicle.setChecked(false);
						rbTypeIPCam.setChecked(false);
						rbTypeNVR.setChecked(false);
						rbTypePC200.setChecked(false);
						rbTypeDXDVR.setChecked(false);
						rbTypeCloud.setChecked(false);
						rbTypeLEXCard.setChecked(false);
						rbTypeccHDtv.setChecked(false);
						rbType1648.setChecked(false);
						gcmbtn.setChecked(false);
						editTextAllChannel.setText(getResources().getString(R.string.default_chlwinnvr));
						switchType();
					}
				});
			}
		});

		rbType1648.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					public void run() {
						rgTypes.clearCheck();
						rgTypes.check(R.id.radioButton1648);
					
						rbTypeccHDtv.setChecked(false);
						rbTypeNK100.setChecked(false);
						rbTypeDVR48.setChecked(false);
						rbTypeVehicle.setChecked(false);
						rbTypeIPCam.setChecked(false);
						rbTypeNVR.setChecked(false);
						rbTypePC200.setChecked(false);
						rbTypeDXDVR.setChecked(false);
						rbTypeCloud.setChecked(false);
						rbTypeLEXCard.setChecked(false);
						rbTypeccHDtv.setChecked(false);
						rbType1648.setChecked(true);
						gcmbtn.setChecked(false);
						editTextAllChannel.setText(getResources().getString(R.string.default_chl1648));
						switchType();
					}
				});
			}
		});
		
		// DK DVR uses the NVR channel default and the same push probe as NVR, sharing NVRPushFunc.
		rbTypeDKDVR.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					public void run() {
						rgTypes.clearCheck();
						rgTypes.check(R.id.radioButtondkdvr);

						rbTypeccHDtv.setChecked(false);
						rbTypeNK100.setChecked(false);
						rbTypeDVR48.setChecked(false);
						rbTypeVehicle.setChecked(false);
						rbTypeIPCam.setChecked(false);
						rbTypeNVR.setChecked(false);
						rbTypePC200.setChecked(false);
						rbTypeDXDVR.setChecked(false);
						rbTypeCloud.setChecked(false);
						rbTypeLEXCard.setChecked(false);
						rbTypeccHDtv.setChecked(false);
						rbType1648.setChecked(false);
						rbTypeDKDVR.setChecked(true);
						editTextAllChannel.setText(getResources().getString(R.string.default_chlnvr));
						switchType();
					}
				});

				if (!editTextIP.getText().toString().equals("")
						&& !editTextDisplayPort.getText().toString().equals("")) {
					if (rbTypeDKDVR.isChecked() && !NVRPushFunc) {
						checkNVRPushFunc();
					}
				}
			}
		});
		
		// 4G類型設備選項
		rbTypeVacron4G.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 4G keeps the current channel count here; switchType replaces it with the
						// IP camera default and forces UID mode.
						rgTypes.clearCheck();
						rgTypes.check(R.id.radioButton4G);
						
						rbTypeVacron4G.setChecked(true);

						rbTypeccHDtv.setChecked(false);
						rbTypeNK100.setChecked(false);
						rbTypeDVR48.setChecked(false);
						rbTypeVehicle.setChecked(false);
						rbTypeIPCam.setChecked(false);
						rbTypeNVR.setChecked(false);
						rbTypePC200.setChecked(false);
						rbTypeDXDVR.setChecked(false);
						rbTypeCloud.setChecked(false);
						rbTypeLEXCard.setChecked(false);
						rbTypeccHDtv.setChecked(false);
						rbType1648.setChecked(false);
						rbTypeDKDVR.setChecked(false);

						switchType();
					}
				});
			}
		});
		
		// Push rows are allowed by default; MsgHandler case 99 is the only shown place that
		// changes this later.
		supportGCM = "Y";

	}
	
    /**
     * Finishes a scan request that had to wait for the camera permission (code 2). When granted it
     * starts the scanner exactly as the Scan button does; a denial or an empty result array leaves
     * the button enabled and nothing else happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	switch (requestCode) {
	       case 2: {
            	if (grantResults.length>0 ) {
            		if(grantResults[0]== PackageManager.PERMISSION_GRANTED) {
            			btnScan.setEnabled(false);
 	                	Intent openCameraIntent = new Intent(DeviceInfo.this,CaptureActivity.class);
 	                	startActivityForResult(openCameraIntent, 1);
 	           		
 	           		bIsScanRtn=true;
 	              }
            	}
          
           }
       }
    }
    
	/**
	 * Re-registers the receiver, marks the TUTK live flag and rebuilds the form unless a scan is
	 * returning. For an edited entry it selects the saved type, restores toggles, fields and push
	 * state, and may start probes; a new entry only gets its push toggle checked. switchType runs
	 * last on every path so the layout matches the final selection.
	 */
	@Override
    public void onResume() {
        super.onResume();
        regFileter();
        
        Util.bLiveIsRunningForTUTK=true;	//表示目前在DeviceInfo畫面
        Util.clearALL_alTUTK_Connect_Data();
        // The Scan handler disabled the button before launching the scanner; it comes back here
        // whether or not a code was read.
        btnScan.setEnabled(true);
        
        // A returning scan keeps the form as the user left it; switchType below still runs and
        // applies the scanned code.
        if (!bIsScanRtn){
			  
			  // A screen opened from a device search keeps the type onCreate chose from the
			  // extras.
			  if(!isIPSearchData){
				 
				  	// reset the form to the default device type
				  	editTextAllChannel.setText(this.getResources().getString(R.string.default_chldxdvr)); 
					rgTypes.clearCheck();
		            rgTypes.check(R.id.radioButtonDX_DVR); 
		            rbTypeDXDVR.setChecked(true);
		            rbTypeDVR48.setChecked(false);
					rbTypeVehicle.setChecked(false);
					rbTypeIPCam.setChecked(false);
					rbTypeNVR.setChecked(false);
					rbTypePC200.setChecked(false);
					rbTypeCloud.setChecked(false);
					rbTypeLEXCard.setChecked(false);
					rbTypeNK100.setChecked(false);
					rbTypeWinNVR.setChecked(false);
					rbType1648.setChecked(false);
					rbTypeDKDVR.setChecked(false);
					rbTypeccHDtv.setChecked(false);
					rbTypeVacron4G.setChecked(false);
			  }
			  String sGcm="";
			  // Edit mode only; a new entry skips straight to the push default in the else branch.
			  if(!bAdd)
			  {
		        String typeStr="0";
				try
		        {
					// The saved type code drives everything below; a value Integer.valueOf cannot
					// parse throws into the outer catch, leaving the rest of the form unfilled.
					typeStr=settingsInfo.getType();
					if(typeStr!=null)
		            {   
						// Codes match saveData: 1 DVR48, 2 vehicle, 3 IP camera, 4 NVR, 5 DX DVR,
						// 6 PC200, 7 cloud, 8 LEX card, 9 NK100, 10 ccHDtv, 11 WinNVR, 12 1648, 13
						// DK DVR, 14 4G; any other number selects DX DVR.
						switch(Integer.valueOf(typeStr).intValue())
		                { 
			                case 1:
			                	rgTypes.check(R.id.radioButtonDVR48);	//48
				                // Saved audio "play" turns the toggle on; any other value, or
				                // none, turns it off and records "stop". The same rule repeats for
				                // vehicle, NVR, DX DVR, PC200, ccHDtv and DK DVR.
				                if(settingsInfo.getIsClickAudio()!=null)
				      	              if(settingsInfo.getIsClickAudio().equals("play"))
				      	              {  
				      	            	toggleButtonOpenAudio.setChecked(true);
				      	            	sIsOnClinkOpenAudio="play";
				      	              }
				      	              else
				      	              {
				      	            	toggleButtonOpenAudio.setChecked(false);
				      	            	sIsOnClinkOpenAudio="stop";
				      	              }
				      	          else
				      	          {   
				      	        	toggleButtonOpenAudio.setChecked(false);
				      	        	sIsOnClinkOpenAudio="stop";
				      	          }  
			                break;
			                case 2:
			                	rgTypes.check(R.id.radioButtonVehicle);
			                	// Map choice is restored only for vehicle entries: a saved "Y"
			                	// (any case) selects rbBaiduMap, anything else or nothing selects
			                	// rbGoogleMap.
			                	String sUseBaiduMap = settingsInfo.getUseBaiduMap();
				      			if(sUseBaiduMap!=null){
				      				if(sUseBaiduMap.equalsIgnoreCase("Y")){
				                		rgMapTypes.check(R.id.rbBaiduMap);
				                	}else{
				                		rgMapTypes.check(R.id.rbGoogleMap);
				                	}
				                }else{
				                	rgMapTypes.check(R.id.rbGoogleMap);
				                }
			                	
			                	if(typeStr!=null)
			                	switch(Integer.valueOf(typeStr).intValue())
						        {
						             case 0:
						            	 sIsOnClinkOpenDeviceId="0";
		                          	     toggleButtonOpenDeviceId.setChecked(false);  
		                          	     editTextDeviceId.setEnabled(false);
						             break;
						             case 1:
						            	 sIsOnClinkOpenDeviceId="1";
		                          	     toggleButtonOpenDeviceId.setChecked(true);  
		                          	     editTextDeviceId.setEnabled(true);
		                          	     if(settingsInfo.getVehicleID()!=null)
						            	 editTextDeviceId.setText(settingsInfo.getVehicleID());
						             break;   
						        }
			                	   if(settingsInfo.getIsClickAudio()!=null)
			                        {
			                          if(settingsInfo.getIsClickAudio().equals("play"))
			                          {  
				      	            	toggleButtonOpenAudio.setChecked(true);
				      	            	sIsOnClinkOpenAudio="play";
			                          }
			                          else
			                          {
			                        	  toggleButtonOpenAudio.setChecked(false);
			                              sIsOnClinkOpenAudio="stop";
			                          }
			                        }
			                        else
			                        {   
			                        	toggleButtonOpenAudio.setChecked(false);
			                        	sIsOnClinkOpenAudio="stop";
			                        }  
			                   
			                        // Vehicle push state comes from the shared gcm value: "Y"
			                        // checks the toggle, any other value or null unchecks it.
			                        sGcm=settingsInfo.getGcm();
			                        Log.i("TAG", "gcm:"+sGcm);
			                        if(sGcm!=null)
				                    {
					                    if(sGcm.equals("Y"))
					                    { 
					                    	gcmbtn.setChecked(true); 
					                    }
					                    else 
					                    {
					                    	gcmbtn.setChecked(false);  
					                    }
				                    }
				                    else
				                    {
				                    	gcmbtn.setChecked(false);
				                    }
			                	
			                break;
			                case 3:
			                	rgTypes.check(R.id.radioButtonIPCamTI);
			                break;
			                case 4:
			                	rgTypes.check(R.id.radioButtonNVRTI); 
			                	if(settingsInfo.getIsClickAudio()!=null)
			                    {
			                      if(settingsInfo.getIsClickAudio().equals("play"))
			                      {  
			      	            	toggleButtonOpenAudio.setChecked(true);
			      	            	sIsOnClinkOpenAudio="play";
			                      }
			                      else
			                      {
			                    	  toggleButtonOpenAudio.setChecked(false);
			                          sIsOnClinkOpenAudio="stop";
			                      }
			                    }
			                    else
			                    {   
			                    	toggleButtonOpenAudio.setChecked(false);
			                    	sIsOnClinkOpenAudio="stop";
			                    }  
			                	
			                	break;
			                case 5:   
			                	if(settingsInfo.getIsClickAudio()!=null)
			                    {
			                      if(settingsInfo.getIsClickAudio().equals("play"))
			                      {  
						      	   toggleButtonOpenAudio.setChecked(true);
						      	   sIsOnClinkOpenAudio="play";
			                      }
			                      else
			                      {
			                    	 toggleButtonOpenAudio.setChecked(false);
			                         sIsOnClinkOpenAudio="stop";
			                      }
			                    }
			                    else
			                    {   
			                    	toggleButtonOpenAudio.setChecked(false);
			                    	sIsOnClinkOpenAudio="stop";
			                    }
			                	// DX entries keep push in the separate DXGcm value; "Y" checks the
			                	// toggle, another value unchecks it, and a missing value checks
			                	// it.
			                	sGcm=settingsInfo.getDXGcm();
			                    Log.i("TAG", "gcm:"+sGcm);
			                    if(sGcm!=null)
			                    {
				                    if(sGcm.equals("Y"))
				                    { 
				                    	gcmbtn.setChecked(true); 
				                    	rgTypes.check(R.id.radioButtonDX_DVR); 
				                    }
				                    else 
				                    {
				                    	gcmbtn.setChecked(false); 
				                    	rgTypes.check(R.id.radioButtonDX_DVR); 
				                    }
			                    }
			                    else
			                    {
			                    	gcmbtn.setChecked(true);
			                    	rgTypes.check(R.id.radioButtonDX_DVR); 
			                    }
			                break;
			                case 6:
			                	rgTypes.check(R.id.radioButtonPC200TI);
			                	if(settingsInfo.getIsClickAudio()!=null)
			                    {
			                      if(settingsInfo.getIsClickAudio().equals("play"))
			                      {  
			      	            	toggleButtonOpenAudio.setChecked(true);
			      	            	sIsOnClinkOpenAudio="play";
			                      }
			                      else
			                      {
			                    	  toggleButtonOpenAudio.setChecked(false);
			                          sIsOnClinkOpenAudio="stop";
			                      }
			                    }
			                    else
			                    {   
			                    	toggleButtonOpenAudio.setChecked(false);
			                    	sIsOnClinkOpenAudio="stop";
			                    } 
			                	break;
			                case 7:
			                	rgTypes.check(R.id.radioButtonCloud);
			                	break;
			                case 8:
			                	rgTypes.check(R.id.radioButtonLEXCard);
			                	break;
			                case 9:
			                	rgTypes.check(R.id.radioButtonNK100);
			                	break;
			                case 10:    
			                	rgTypes.check(R.id.radioButtonccHDtv); 
			                	if(settingsInfo.getIsClickAudio()!=null)
			                    {
			                      if(settingsInfo.getIsClickAudio().equals("play"))
			                      {  
			      	            	toggleButtonOpenAudio.setChecked(true);
			      	            	sIsOnClinkOpenAudio="play";
			                      }
			                      else
			                      {
			                    	  toggleButtonOpenAudio.setChecked(false);
			                          sIsOnClinkOpenAudio="stop";
			                      }
			                    }
			                    else
			                    {   
			                    	toggleButtonOpenAudio.setChecked(false);
			                    	sIsOnClinkOpenAudio="stop";
			                    }  
			                	
			                	break;
			                case 11:
			                	rgTypes.check(R.id.radioButtonWinNVR);
			                	break;
			                case 12:
			                	rgTypes.check(R.id.radioButton1648);
			                	break; 
			                case 13:
			                	rgTypes.check(R.id.radioButtondkdvr); 
			                	if(settingsInfo.getIsClickAudio()!=null)
			                    {
			                      if(settingsInfo.getIsClickAudio().equals("play"))
			                      {  
			      	            	toggleButtonOpenAudio.setChecked(true);
			      	            	sIsOnClinkOpenAudio="play";
			                      }
			                      else
			                      {
			                    	  toggleButtonOpenAudio.setChecked(false);
			                          sIsOnClinkOpenAudio="stop";
			                      }
			                    }
			                    else
			                    {   
			                    	toggleButtonOpenAudio.setChecked(false);
			                    	sIsOnClinkOpenAudio="stop";
			                    }  
			                	
			                	break;
			                case 14:
			                	rgTypes.check(R.id.radioButton4G);
			                	break;
			                default:
			                	rgTypes.check(R.id.radioButtonDX_DVR);	//8xx
			                break;
		                }
		            }
		            else
		            {
		               rgTypes.check(R.id.radioButtonDX_DVR);
		            }  
			        // Plain fields are copied only when a value is saved; a missing channel count
			        // gets the saved type's default through nullAllChannel instead.
			        if(settingsInfo.getName()!=null)
			    	editTextName.setText(settingsInfo.getName());
			        
			        String sIP=settingsInfo.getIP();
			        Log.i("IP", sIP);
				    if(sIP!=null)
					editTextIP.setText(sIP);
				    
				    String sPort=settingsInfo.getPort();
				    Log.i("Port", sPort);
				    if(sPort!=null)
					editTextDisplayPort.setText(sPort);
				    
				    String sCmdPort=settingsInfo.getCmdPort();
				    Log.i("CmdPort", sCmdPort);
				    if(sCmdPort!=null)
				    editTextCmdPort.setText(sCmdPort);
			
				    String sUserAccount=settingsInfo.getUserAccount();
				    Log.i("UserAccount", sUserAccount);
				    if(sUserAccount!=null)
					editTextAcc.setText(sUserAccount);
				    
				    String sUserPassword=settingsInfo.getUserPassword();
				    if(sUserPassword!=null)
				    editTextPwd.setText(sUserPassword);
				    
				    String sSelectChannel=settingsInfo.getSelectChannel();
				    Log.i("SelectChannel", sSelectChannel);
				    if(sSelectChannel!=null)
				    editTextAllChannel.setText(sSelectChannel); 
				    else
				    nullAllChannel();

		            // NVR (4), ccHDtv (10) and DK DVR (13) share the push restore. A saved "Y"
		            // trusts the stored state and rebuilds sMACAddress from the "@@"-joined
		            // string, so "a@@b" gives two slots. Any other value clears support, re-probes
		            // over IP when IP and port are filled and the type is NVR or DK, and for an
		            // entry saved in UID mode (NVRUIDSelect "0") switches to UID and probes by the
		            // saved UID.
		            if (Integer.valueOf(typeStr).intValue() == 4 || Integer.valueOf(typeStr).intValue() == 10||Integer.valueOf(typeStr).intValue() == 13)
		            {
		            	sGcm=settingsInfo.getGcm();
	                    if(sGcm!=null)
		                {
			                    if(sGcm.equals("Y")){ 
			                    	gcmbtn.setChecked(true); 
			                    	
			                    	NVRPushFunc=true; 		
			                    	
			                    	// restore the saved NVR MAC addresses for push
			                		if(settingsInfo.getNVRMACAddress()!=null)
	          					    {
	          					     	Log.i("TAG", "Resume settingsInfo.getNVRMACAddress() is not null!!");
	          					     	String[] sNVRMAC=settingsInfo.getNVRMACAddress().split("@@");
	          					        sMACAddress=new String[sNVRMAC.length];
	          					        for (int i = 0; i <sNVRMAC.length ; i++) {
	          					            sMACAddress[i]=sNVRMAC[i];
	          					            Log.i("TAG", "Resume sMACAddress["+i+"]:"+sMACAddress[i]);
	          					        }
	          					     
	          					    }
	          					     else
	          					     {
	          					     	Log.i("TAG", "Resume settingsInfo.getNVRMACAddress() is null!!");
	          					     }
		                    }
		                    else 
		                    {
		                    	gcmbtn.setChecked(false);  
		                    	NVRPushFunc=false; 
		                    	if ((!editTextIP.getText().toString().equals("")) && (!editTextDisplayPort.getText().toString().equals("")) && (rbTypeNVR.isChecked()||rbTypeDKDVR.isChecked()))
		                        {
		                        	checkNVRPushFunc();

		                        }	
		                    	if(settingsInfo.getNVRUIDSelect()!=null)
			            		{ 
			      	            	if(settingsInfo.getNVRUIDSelect().equals("0"))
			      	            	{
			      	            		rbUID.setChecked(true);
			      	            		rbServerIP.setChecked(false);
			      	            		if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals(""))
			      	            		{editTextUID.setText(settingsInfo.getUID());
				                    		checkNVRPushFunc();}
			      	            	}
			      	            }	   
		                    }
	                    }
	                    else
	                    {
	                    	gcmbtn.setChecked(false);  
	                    	NVRPushFunc=false; 
	                    	if ((!editTextIP.getText().toString().equals("")) && (!editTextDisplayPort.getText().toString().equals("")) && (rbTypeNVR.isChecked()||rbTypeDKDVR.isChecked()))
	                        {
	                        	checkNVRPushFunc();

	                        }
	                    	if(settingsInfo.getNVRUIDSelect()!=null)
		            		{ 
		      	            	if(settingsInfo.getNVRUIDSelect().equals("0"))
		      	            	{
		      	            		rbUID.setChecked(true);
		      	            		rbServerIP.setChecked(false);
		      	            		if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals(""))
		      	            		{editTextUID.setText(settingsInfo.getUID());
			                    		checkNVRPushFunc();}
		      	            	}
		      	            }	   
	                    }
		            }
		            else if (Integer.valueOf(typeStr).intValue() == 3)
		            {
		            	if(settingsInfo.getNVRUIDSelect()!=null && settingsInfo.getNVRUIDSelect().equals("0"))
		            	{
		            		rbUID.setChecked(true);
		            		rbServerIP.setChecked(false);
		            		if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals(""))
		            			editTextUID.setText(settingsInfo.getUID());
		            	}
		            	sGcm=settingsInfo.getGcm();
	                    if(sGcm!=null)
		                {
		                    if(sGcm.equals("Y"))
		                    { 
		                    	gcmbtn.setChecked(true); 
		                    	IPCAMPushFunc=true;
		                    }
		                    else 
		                    {
		                    	gcmbtn.setChecked(false); 
		                    	IPCAMPushFunc=false;
		                    	if ((!editTextIP.getText().toString().equals("")) && (!editTextDisplayPort.getText().toString().equals("")))
		                        {
		                        	checkIPCAMPushFunc();
		                        }
		                    }
		                }
		                else
		                {
		                	gcmbtn.setChecked(false);
		                	IPCAMPushFunc=false;
		                	if ((!editTextIP.getText().toString().equals("")) && (!editTextDisplayPort.getText().toString().equals("")))
		                    {
		                    	checkIPCAMPushFunc();
		                    }
		                }
		            }
		            else if (Integer.valueOf(typeStr).intValue() == 14)
		            {
		            	if(settingsInfo.getUID()!=null && !settingsInfo.getUID().equals(""))
		            		editTextUID.setText(settingsInfo.getUID());
		            }
		            else if (Integer.valueOf(typeStr).intValue() == 5)
		            {
		            	// DXGcm "N" is only saved when the push row was visible yet unchecked,
		            	// which happens only after support was confirmed, so no cloud check is
		            	// needed; any other value asks the cloud again.
		            	if(sGcm!=null && sGcm.equals("N"))
		            		DXPushFunc=true;
		            	else
		            		checkDXPushFunc(editTextIP.getText().toString().trim(), editTextDisplayPort.getText().toString().trim());
		            }
		            // Types 2, 3, 4, 5, 9, 10, 11, 13 and 14 restore the main-stream toggle from
		            // the saved value, "Y" checked and anything else or null unchecked. Type 1
		            // does so only when the saved DR flag is "Y"; with another DR value the toggle
		            // keeps its earlier state.
		            String sType = settingsInfo.getType();
			        if ( ((Integer.valueOf(sType).intValue() == 4 || Integer.valueOf(sType).intValue() == 5 || Integer.valueOf(sType).intValue() == 9 || Integer.valueOf(sType).intValue() == 3 )
			        		                   || Integer.valueOf(sType).intValue() == 10 || Integer.valueOf(sType).intValue() == 11 || Integer.valueOf(sType).intValue() == 13 || Integer.valueOf(sType).intValue() == 2||Integer.valueOf(sType).intValue()==14)
			        	   || ( (Integer.valueOf(sType).intValue() == 1)&&(settingsInfo.getIsDR_DVR()!=null) ) )//抓dvr 480 的iSDRDVR
			        {	
			        	try
		                {  
			        	    // a type 1 device flagged as not DR DVR keeps its main stream toggle
			        	    boolean showMainStream;
			        		if(Integer.valueOf(sType).intValue() == 1)
			        		{
			        			showMainStream=(settingsInfo.getIsDR_DVR()!=null)?settingsInfo.getIsDR_DVR().equals("Y"):true;
			        		}else{
			        			showMainStream=true;
			        		} 
			        	    
			        		if(showMainStream)
			        		{
		        		  sGcm=settingsInfo.getMainStream();
		                    if(sGcm!=null)
		                    {
			                    if(sGcm.equals("Y"))
			                    { 
			                    	tbMainStream.setChecked(true);   
			                    }
			                    else 
			                    {
			                    	tbMainStream.setChecked(false); 
			                    }
		                    }
		                    else
		                    {
		                    	tbMainStream.setChecked(false);
		                    }  
			        		}
		                } 
		                catch (Exception e) 
		                {  
		                } 
			        }
		        } 
		        catch (Exception e) 
		        {    
		        	// Any failure while filling the form is logged, and the fields not yet reached
		        	// keep their current values.
		        	e.getStackTrace();
		        	Log.i("Error","DeviceInfo 設定初始值有誤:"+e.getMessage()); 
		        	
		        } 
			  }
			  else
			   { 
			      // New entry: the push toggle starts checked; on the first resume only, a saved
			      // NVRUIDSelect of "0" is replaced with an empty string.
			      gcmbtn.setChecked(true);
			      if(isFristLoad)
			      {  
			    	  if(settingsInfo.getNVRUIDSelect()!=null)
	              		{ 
	        	            	if(settingsInfo.getNVRUIDSelect().equals("0"))
	        	            	{
	        	            	  settingsInfo.setNVRUIDSelect("");
	        	            	}
	        	    }
			         isFristLoad=false;
			      }
			  }
		  } 
		 
		  // Always last, so visibility and defaults follow the final radio state; it also clears
		  // bIsScanRtn.
		  switchType();      
    }
  
	/**
	 * Takes the scanner result for request 1. A non-empty "QRCODE" extra fills the UID field and
	 * starts the NVR push probe in whatever mode is selected at that moment. This runs before
	 * onResume, which keeps the form because bIsScanRtn is still set; switchType then forces UID
	 * mode and applies QRCodeValue once more. A cancelled scan changes nothing here.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) 
		{
		
	       Bundle extras  = data.getExtras();
	            QRCodeValue = extras.getString("QRCODE");
	            if(QRCodeValue !=null && !QRCodeValue.equals("")){
	             editTextUID.setText(QRCodeValue);
	             checkNVRPushFunc();
			}
		}
    }

	/**
	 * Lays out the form for the checked type: which rows and toggles are visible, whether the
	 * channel count is editable, and which default ports, account and password replace empty or
	 * untouched fields. It runs after every type change, at the end of onResume and after push
	 * replies, so each branch sets every row it cares about instead of relying on the previous
	 * layout. With bIsScanRtn set it first re-selects the type and forces UID mode; it always
	 * clears bIsScanRtn on exit.
	 */
	public void switchType() {
		String strDisplayPort = editTextDisplayPort.getText().toString();
		String strCommandPort = editTextCmdPort.getText().toString();
		// Snapshot of the account text taken before any branch rewrites it; the "length() == 0"
		// tests below compare against this snapshot, not the field's current text.
		String strAll = editTextAcc.getText().toString();
		String strPwd = editTextPwd.getText().toString();
		String default_display_port_dvr48 = getResources().getString(
				R.string.default_display_port_dvr48);
		String default_command_port_dvr48 = getResources().getString(
				R.string.default_command_port_dvr48);
		String default_display_port_vehicle = getResources().getString(
				R.string.default_display_port_vehicle);
		String default_command_port_vehicle = getResources().getString(
				R.string.default_command_port_vehicle);
		String default_display_port_ipcam_ti = getResources().getString(
				R.string.default_display_port_ipcam_ti);
		String default_command_port_ipcam_ti = getResources().getString(
				R.string.default_command_port_ipcam_ti);
		String default_display_port_nvr_ti = getResources().getString(
				R.string.default_display_port_nvr_ti);
		String default_command_port_nvr_ti = getResources().getString(
				R.string.default_command_port_nvr_ti);
		String default_display_port_cloud = getResources().getString(
				R.string.default_display_port_cloud);
		String default_command_port_cloud = getResources().getString(
				R.string.default_command_port_cloud);
		String default_display_port_newdvr = getResources().getString(
				R.string.default_display_port_newdvr);
		String default_command_port_newdvr = getResources().getString(
				R.string.default_command_port_newdvr);
		String default_display_port_pc200 = getResources().getString(
				R.string.default_display_port_pc200);
		String default_command_port_pc200 = getResources().getString(
				R.string.default_command_port_pc200);

		// All account defaults come from one resource and all password defaults from another; the
		// separate locals only name their use per type.
		String strAddIPCamAll = getResources().getString(
				R.string.default_Account);
		String strAddIPCamPwd = getResources().getString(
				R.string.default_Password);

		String strAddNVRAll = getResources().getString(
				R.string.default_Account);

		String strAddDXAll = getResources().getString(R.string.default_Account);

		String strAddPC200All = getResources().getString(
				R.string.default_Account);

		String strAddLEXAll = getResources().getString(R.string.default_Account);
		String strAddNK100All = getResources().getString(R.string.default_Account);
		String strAddLEXPwd = getResources().getString(R.string.default_Password);
		String strAddPC200Pwd = getResources().getString(
				R.string.default_Password);
		String strAddNVRPwd = getResources().getString(R.string.default_Password);
		String default_display_port_lexcard = getResources().getString(
				R.string.default_display_port_lexcard);
		String default_command_port_lexcard = getResources().getString(
				R.string.default_command_port_lexcard);

		String strAddWinNVRAll = getResources().getString(
				R.string.default_Account);

		String strAddWinNVRPwd = getResources().getString(
				R.string.default_Password);
		String default_display_port_winnvr = getResources().getString(
				R.string.default_display_port_winnvr);
		String default_command_port_winnvr = getResources().getString(
				R.string.default_command_port_winnvr);

		String strAdd1648All = getResources().getString(R.string.default_Account);
		String strAdd1648Pwd = getResources()
				.getString(R.string.default_Password);

		// 扫描并以二维码信息分析并设置选项
		if (bIsScanRtn) {
			Log.i("TAG",
					"rgTypes.getCheckedRadioButtonId():"
							+ rgTypes.getCheckedRadioButtonId());
			// 按选中的单选按钮得到设备类型编号
			String sChannel = "";
			// Maps the currently checked type to its code; only IP camera, DK DVR, DVR48, 4G, NVR
			// and ccHDtv are listed.
			switch (rgTypes.getCheckedRadioButtonId()) {
			case R.id.radioButtonIPCamTI:
				sChannel = String.valueOf(3);
				break;
			case R.id.radioButtondkdvr:
				sChannel = String.valueOf(13);
				break;
			case R.id.radioButtonDVR48:
				sChannel = String.valueOf(1);
				break;
			case R.id.radioButton4G:
				sChannel = String.valueOf(14);
				break;
			case R.id.radioButtonNVRTI:
				sChannel = String.valueOf(4);
				break;
			case R.id.radioButtonccHDtv:
				sChannel = String.valueOf(10);
				break;

			default:
				break;
			}

			if (sChannel != null) {
				int iType = Integer.valueOf(sChannel);

				// Re-selects the type with its default channel count; code 3 reaches the last
				// branch, which selects the IP camera with the IP camera channel default.
				if (iType == 4) {
					rgTypes.check(R.id.radioButtonNVRTI);
					rbTypeDXDVR.setChecked(false);
					rbTypeDVR48.setChecked(false);
					rbTypeVehicle.setChecked(false);
					rbTypeIPCam.setChecked(false);
					rbTypeNVR.setChecked(true);
					rbTypePC200.setChecked(false);
					rbTypeCloud.setChecked(false);
					rbTypeLEXCard.setChecked(false);
					rbTypeNK100.setChecked(false);
					rbTypeWinNVR.setChecked(false);
					rbType1648.setChecked(false);
					rbTypeccHDtv.setChecked(false);

					rbTypeDKDVR.setChecked(false);
					rbTypeVacron4G.setChecked(false);
					editTextAllChannel.setText(getResources().getString(
							R.string.default_chlnvr));
				}else if (iType == 10) {
					rgTypes.check(R.id.radioButtonccHDtv);
					rbTypeDXDVR.setChecked(false);
					rbTypeDVR48.setChecked(false);
					rbTypeVehicle.setChecked(false);
					rbTypeIPCam.setChecked(false);
					rbTypeNVR.setChecked(false);
					rbTypePC200.setChecked(false);
					rbTypeCloud.setChecked(false);
					rbTypeLEXCard.setChecked(false);
					rbTypeNK100.setChecked(false);
					rbTypeccHDtv.setChecked(true);
					rbTypeWinNVR.setChecked(false);
					rbType1648.setChecked(false);
					rbTypeDKDVR.setChecked(false);
					rbTypeVacron4G.setChecked(false);
					editTextAllChannel.setText(getResources().getString(
							R.string.default_chlcchdtv));
				} else if (iType == 13) {
					rgTypes.check(R.id.radioButtondkdvr);
					rbTypeDXDVR.setChecked(false);
					rbTypeDVR48.setChecked(false);
					rbTypeVehicle.setChecked(false);
					rbTypeIPCam.setChecked(false);
					rbTypeNVR.setChecked(false);
					rbTypePC200.setChecked(false);
					rbTypeCloud.setChecked(false);
					rbTypeLEXCard.setChecked(false);
					rbTypeNK100.setChecked(false);
					rbTypeccHDtv.setChecked(false);
					rbTypeWinNVR.setChecked(false);
					rbType1648.setChecked(false);
					rbTypeDKDVR.setChecked(true);
					rbTypeVacron4G.setChecked(false);
					editTextAllChannel.setText(getResources().getString(
							R.string.default_chlnvr));
				} else if (iType == 14) {
					rgTypes.check(R.id.radioButton4G);
					rbTypeVacron4G.setChecked(true);
					rbTypeDXDVR.setChecked(false);
					rbTypeDVR48.setChecked(false);
					rbTypeVehicle.setChecked(false);
					rbTypeIPCam.setChecked(false);
					rbTypeNVR.setChecked(false);
					rbTypePC200.setChecked(false);
					rbTypeCloud.setChecked(false);
					rbTypeLEXCard.setChecked(false);
					rbTypeNK100.setChecked(false);
					rbTypeWinNVR.setChecked(false);
					rbTypeccHDtv.setChecked(false);
					rbType1648.setChecked(false);
					editTextAllChannel.setText(getResources().getString(
							R.string.default_chlipcame));
				} else if (iType == 1) {
					rgTypes.check(R.id.radioButtonDVR48);
					rbTypeVacron4G.setChecked(false);
					rbTypeDXDVR.setChecked(false);
					rbTypeDVR48.setChecked(true);
					rbTypeVehicle.setChecked(false);
					rbTypeIPCam.setChecked(false);
					rbTypeNVR.setChecked(false);
					rbTypePC200.setChecked(false);
					rbTypeCloud.setChecked(false);
					rbTypeLEXCard.setChecked(false);
					rbTypeNK100.setChecked(false);
					rbTypeWinNVR.setChecked(false);
					rbTypeccHDtv.setChecked(false);
					rbType1648.setChecked(false);
					editTextAllChannel.setText(getResources().getString(
							R.string.default_chldvr));
				} else {
					rgTypes.check(R.id.radioButtonIPCamTI);
					rbTypeDXDVR.setChecked(false);
					rbTypeDVR48.setChecked(false);
					rbTypeVehicle.setChecked(false);
					rbTypeIPCam.setChecked(true);
					rbTypeNVR.setChecked(false);
					rbTypePC200.setChecked(false);
					rbTypeCloud.setChecked(false);
					rbTypeLEXCard.setChecked(false);
					rbTypeNK100.setChecked(false);
					rbTypeWinNVR.setChecked(false);
					rbTypeccHDtv.setChecked(false);
					rbType1648.setChecked(false);
					rbTypeVacron4G.setChecked(false);
					editTextAllChannel.setText(getResources().getString(
							R.string.default_chlipcame));
				}
			}
			// A scan always means UID mode: the UID chooser and input are shown and the address
			// and port rows hidden.
			rbUID.setChecked(true);
			rbServerIP.setChecked(false);
			llUID.setVisibility(View.VISIBLE);
			llUIDInput.setVisibility(View.VISIBLE);
			llAddr.setVisibility(View.GONE);
			llPort.setVisibility(View.GONE);
		}
		switch (rgTypes.getCheckedRadioButtonId()) {
		// 1648: the channel count is fixed to its default and hidden, with no push, map or main
		// stream, and only the address and port rows for connection.
		case R.id.radioButton1648:
			toggleButtonOpenAudio.setVisibility(View.GONE);
			textViewOpenAudio.setVisibility(View.GONE);
			tvDeviceId.setVisibility(View.GONE);
			editTextDeviceId.setVisibility(View.GONE);
			toggleButtonOpenDeviceId.setVisibility(View.GONE);
			textViewOpenDeviceId.setVisibility(View.GONE);
			editTextAllChannel.setVisibility(View.VISIBLE);
			textAllChannel.setVisibility(View.VISIBLE);
		
			
			gcm.setVisibility(View.GONE);
			gcmbtn.setVisibility(View.GONE);
			
			llMap.setVisibility(View.GONE);
			tvMainStream.setVisibility(View.GONE);
			tbMainStream.setVisibility(View.GONE);

			editTextAllChannel.setText(getResources().getString(
					R.string.default_chl1648));
			editTextAllChannel.setEnabled(false);
			editTextAllChannel.setVisibility(View.GONE);
			textAllChannel.setVisibility(View.GONE);
		
			
			
			// For an unnamed entry a port that is empty or equal to "5575" is replaced by this
			// type's default; the other branches use the same rule with their own defaults.
			// Example: "5575" becomes the 1648 default, while a typed "8000" stays.
			if (settingsInfo.getName().equals(null)
					|| settingsInfo.getName().equals("")) {
				strDisplayPort = editTextDisplayPort.getText().toString();
				strCommandPort = editTextCmdPort.getText().toString();
				if ((strDisplayPort == null) || strDisplayPort.equals("")
						|| strDisplayPort.equals("5575")) {
					editTextDisplayPort.setText(getResources().getString(
							R.string.default_display_port_1648));
				}
				if ((strCommandPort == null) || strCommandPort.equals("")
						|| strCommandPort.equals("5575")) {
					editTextCmdPort.setText(getResources().getString(
							R.string.default_command_port_1648));
				}
			}

			// The account default fills only an empty field, judged by the snapshot taken on
			// entry.
			if (strAll.length() == 0) {
				editTextAcc.setText(strAdd1648All);
			}
			// The default password is written only when none is saved and the entry is unnamed or
			// came from a device search.
			if (settingsInfo.getUserPassword() == null
					|| settingsInfo.getUserPassword().equals("")) {
				if (settingsInfo.getName() == null
						|| settingsInfo.getName().equals("") || isIPSearchData) {
					editTextPwd.setText(strAdd1648Pwd);
				}
			}
			llUID.setVisibility(View.GONE);
			llUIDInput.setVisibility(View.GONE);
			llAddr.setVisibility(View.VISIBLE);
			llPort.setVisibility(View.VISIBLE);
			llGKChoice.setVisibility(View.GONE);
			llHttpPort.setVisibility(View.GONE);
			llPBPort.setVisibility(View.GONE);
			break;
		// IP camera: the push row shows when the saved gcm is "Y" or the probe found MACs with
		// supportGCM "Y"; the channel count is fixed to its default and disabled.
		case R.id.radioButtonIPCamTI:
			toggleButtonOpenAudio.setVisibility(View.GONE);
			textViewOpenAudio.setVisibility(View.GONE);
			tvDeviceId.setVisibility(View.GONE);
			editTextDeviceId.setVisibility(View.GONE);
			toggleButtonOpenDeviceId.setVisibility(View.GONE);
			textViewOpenDeviceId.setVisibility(View.GONE);
			editTextAllChannel.setVisibility(View.VISIBLE);
			textAllChannel.setVisibility(View.VISIBLE);
			
			gcm.setVisibility(View.GONE);
			gcmbtn.setVisibility(View.GONE);
			llMap.setVisibility(View.GONE);

			String gcmIPCam = settingsInfo.getGcm();
			if (gcmIPCam != null && gcmIPCam.equals("Y")) {
				gcm.setVisibility(View.VISIBLE);
				gcmbtn.setVisibility(View.VISIBLE);
			} else if (IPCAMPushFunc && supportGCM.equalsIgnoreCase("Y")) {
				gcm.setVisibility(View.VISIBLE);
				gcmbtn.setVisibility(View.VISIBLE);
			} else {
				gcm.setVisibility(View.GONE);
				gcmbtn.setVisibility(View.GONE);
			}

			if (canHWDecode) {
				tvMainStream.setVisibility(View.VISIBLE);
				tbMainStream.setVisibility(View.VISIBLE);
			} else {
				tvMainStream.setVisibility(View.GONE);
				tbMainStream.setVisibility(View.GONE);
			}

			editTextAllChannel.setText(getResources().getString(
					R.string.default_chlipcame));
			editTextAllChannel.setEnabled(false);
		
			
			if (settingsInfo.getName().equals(null)
					|| settingsInfo.getName().equals("")) {
				strDisplayPort = editTextDisplayPort.getText().toString();
				strCommandPort = editTextCmdPort.getText().toString();
				if ((strDisplayPort == null) || strDisplayPort.equals("")
						|| strDisplayPort.equals("5575")) {
					editTextDisplayPort.setText(getResources().getString(
							R.string.default_display_port_ipcam_ti));
				}
				if ((strCommandPort == null) || strCommandPort.equals("")
						|| strCommandPort.equals("5575")) {
					editTextCmdPort.setText(getResources().getString(
							R.string.default_command_port_ipcam_ti));
				}

			}

			if (strAll.length() == 0) {
				editTextAcc.setText(strAddIPCamAll);
			}
			if (settingsInfo.getUserPassword() == null
					|| settingsInfo.getUserPassword().equals("")) {
				if (settingsInfo.getName() == null
						|| settingsInfo.getName().equals("") || isIPSearchData) {
					editTextPwd.setText(strAddIPCamPwd);
				}
			}

			llUID.setVisibility(View.VISIBLE);

			// Editing (and not just back from a scan): the saved NVRUIDSelect decides the mode,
			// "0" for UID and anything else for server IP, and the saved UID is restored. A new
			// entry follows whichever mode radio is checked.
			if (!bAdd) {
				if (!bIsScanRtn) {
					if (settingsInfo.getNVRUIDSelect() != null
							&& settingsInfo.getNVRUIDSelect().equals("0")) {// 当添加UID时，服务器类型单选框默认选择UID
						rbUID.setChecked(true);
						rbServerIP.setChecked(false);
						llUIDInput.setVisibility(View.VISIBLE);
						llAddr.setVisibility(View.GONE);
						llPort.setVisibility(View.GONE);
					} else {// 当添加服务器IP时，服务器类型单选框默认选择服务器IP
						rbUID.setChecked(false);
						rbServerIP.setChecked(true);
						llUIDInput.setVisibility(View.GONE);
						llAddr.setVisibility(View.VISIBLE);
						llPort.setVisibility(View.VISIBLE);
					}
					if (settingsInfo.getUID() != null
							&& !settingsInfo.getUID().equals("")) {
						editTextUID.setText(settingsInfo.getUID());
					}
				}
			} else {
				if (rbUID.isChecked()) {
					llUIDInput.setVisibility(View.VISIBLE);
					llAddr.setVisibility(View.GONE);
					llPort.setVisibility(View.GONE);
				} else {
					llUIDInput.setVisibility(View.GONE);
					llAddr.setVisibility(View.VISIBLE);
					llPort.setVisibility(View.VISIBLE);
				}
			}
			// A pending scanned code overrides the restored UID once and is then consumed.
			if (QRCodeValue != null && !QRCodeValue.equals("")) {
				editTextUID.setText(QRCodeValue);
				QRCodeValue = "";
			}

			llGKChoice.setVisibility(View.GONE);
			llHttpPort.setVisibility(View.GONE);
			llPBPort.setVisibility(View.GONE);
			break;
		// NVR: push row rules as for the IP camera but with NVRPushFunc; the channel count stays
		// editable.
		case R.id.radioButtonNVRTI:
			toggleButtonOpenAudio.setVisibility(View.GONE);
			textViewOpenAudio.setVisibility(View.GONE);
			tvDeviceId.setVisibility(View.GONE);
			editTextDeviceId.setVisibility(View.GONE);
			toggleButtonOpenDeviceId.setVisibility(View.GONE);
			textViewOpenDeviceId.setVisibility(View.GONE);
			editTextAllChannel.setVisibility(View.VISIBLE);
			textAllChannel.setVisibility(View.VISIBLE);

			
			llMap.setVisibility(View.GONE);

			String gcmNVR = settingsInfo.getGcm();

			if (gcmNVR != null && gcmNVR.equals("Y")) {
				gcm.setVisibility(View.VISIBLE);
				gcmbtn.setVisibility(View.VISIBLE);
			} else if (NVRPushFunc && supportGCM.equalsIgnoreCase("Y")) {
				gcm.setVisibility(View.VISIBLE);
				gcmbtn.setVisibility(View.VISIBLE);
			} else {
				gcm.setVisibility(View.GONE);
				gcmbtn.setVisibility(View.GONE);
			}

			if (canHWDecode) {
				tvMainStream.setVisibility(View.VISIBLE);
				tbMainStream.setVisibility(View.VISIBLE);
			} else {
				tvMainStream.setVisibility(View.GONE);
				tbMainStream.setVisibility(View.GONE);
			}

			editTextAllChannel.setEnabled(true);
		
			
			if (settingsInfo.getName().equals(null)
					|| settingsInfo.getName().equals("")) {
				strDisplayPort = editTextDisplayPort.getText().toString();
				strCommandPort = editTextCmdPort.getText().toString();
				if ((strDisplayPort == null) || strDisplayPort.equals("")
						|| strDisplayPort.equals("5575")) {
					editTextDisplayPort.setText(getResources().getString(
							R.string.default_display_port_nvr_ti));
				}
				if ((strCommandPort == null) || strCommandPort.equals("")
						|| strCommandPort.equals("5575")) {
					editTextCmdPort.setText(getResources().getString(
							R.string.default_command_port_nvr_ti));
				}

			}

			if (strAll.length() == 0) {
				editTextAcc.setText(strAddNVRAll);
			}

			// A missing saved password blanks the field; a new entry then gets the default account
			// and password, replacing anything typed.
			if (settingsInfo.getUserPassword() == null
					|| settingsInfo.getUserPassword().equals("")) {
				editTextPwd.setText("");
			}

			if (bAdd) {
				editTextAcc.setText(strAddNVRAll);
				editTextPwd.setText(strAddNVRPwd);
			}

			llUID.setVisibility(View.VISIBLE);

			if (bAdd && !rbUID.isChecked()) {// 添加设备且未选UID时，显示音频开关
				toggleButtonOpenAudio.setVisibility(View.VISIBLE);
				textViewOpenAudio.setVisibility(View.VISIBLE);
			}

			// Editing: UID mode hides main stream and audio and unchecks main stream, matching
			// what saveData stores for UID-mode NVRs; server-IP mode shows both.
			if (!bAdd) {
				if (!bIsScanRtn) {
					if (settingsInfo.getNVRUIDSelect() != null
							&& settingsInfo.getNVRUIDSelect().equals("0")) {// 当添加UID时，服务器类型单选框默认选择UID
						rbUID.setChecked(true);
						rbServerIP.setChecked(false);
						llUIDInput.setVisibility(View.VISIBLE);
						llAddr.setVisibility(View.GONE);
						llPort.setVisibility(View.GONE);
						tvMainStream.setVisibility(View.GONE);
						tbMainStream.setVisibility(View.GONE);
						tbMainStream.setChecked(false);
						toggleButtonOpenAudio.setVisibility(View.GONE);
						textViewOpenAudio.setVisibility(View.GONE);
					} else {// 当添加服务器IP时，服务器类型单选框默认选择服务器IP
						rbUID.setChecked(false);
						rbServerIP.setChecked(true);
						llUIDInput.setVisibility(View.GONE);
						llAddr.setVisibility(View.VISIBLE);
						llPort.setVisibility(View.VISIBLE);
						tvMainStream.setVisibility(View.VISIBLE);
						tbMainStream.setVisibility(View.VISIBLE);
						toggleButtonOpenAudio.setVisibility(View.VISIBLE);
						textViewOpenAudio.setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (rbUID.isChecked()) {
					llUIDInput.setVisibility(View.VISIBLE);
					llAddr.setVisibility(View.GONE);
					llPort.setVisibility(View.GONE);
				} else {
					llUIDInput.setVisibility(View.GONE);
					llAddr.setVisibility(View.VISIBLE);
					llPort.setVisibility(View.VISIBLE);
				}
			}

			// The saved UID is written on every pass, then a scanned code replaces it.
			if (settingsInfo.getUID() != null
					&& !settingsInfo.getUID().equals("")) {
				editTextUID.setText(settingsInfo.getUID());
			}
			if (QRCodeValue != null && !QRCodeValue.equals("")) {
				editTextUID.setText(QRCodeValue);
				QRCodeValue = "";
			}
			llGKChoice.setVisibility(View.GONE);
			llHttpPort.setVisibility(View.GONE);
			llPBPort.setVisibility(View.GONE);
			break;
		// ccHDtv: the same mode handling as NVR but with no push row, and the account is blanked
		// when none is saved.
		case R.id.radioButtonccHDtv:
			toggleButtonOpenAudio.setVisibility(View.GONE);
			textViewOpenAudio.setVisibility(View.GONE);
			tvDeviceId.setVisibility(View.GONE);
			editTextDeviceId.setVisibility(View.GONE);
			toggleButtonOpenDeviceId.setVisibility(View.GONE);
			textViewOpenDeviceId.setVisibility(View.GONE);
			editTextAllChannel.setVisibility(View.VISIBLE);
			textAllChannel.setVisibility(View.VISIBLE);
			editTextAllChannel.setEnabled(true);

			
			llMap.setVisibility(View.GONE);

			gcm.setVisibility(View.GONE);
			gcmbtn.setVisibility(View.GONE);
		
			if (canHWDecode) {
				tvMainStream.setVisibility(View.VISIBLE);
				tbMainStream.setVisibility(View.VISIBLE);
			} else {
				tvMainStream.setVisibility(View.GONE);
				tbMainStream.setVisibility(View.GONE);
			}

			if (settingsInfo.getName() == null
					|| settingsInfo.getName().equals("")) {
				strDisplayPort = editTextDisplayPort.getText().toString();
				strCommandPort = editTextCmdPort.getText().toString();
				if ((strDisplayPort == null) || strDisplayPort.equals("")
						|| strDisplayPort.equals("5575")) {
					editTextDisplayPort.setText(getResources().getString(
							R.string.default_display_port_nvr_ti));
				}
				if ((strCommandPort == null) || strCommandPort.equals("")
						|| strCommandPort.equals("5575")) {
					editTextCmdPort.setText(getResources().getString(
							R.string.default_command_port_nvr_ti));
				}
			}
			if (settingsInfo.getUserAccount() == null
					|| settingsInfo.getUserAccount().equals("")) {
				editTextAcc.setText("");
			}

			if (settingsInfo.getUserPassword() == null
					|| settingsInfo.getUserPassword().equals("")) {
				editTextPwd.setText("");
			}
			if (bAdd) {
				editTextAcc.setText(strAddNVRAll);
				editTextPwd.setText(strAddNVRPwd);
			}
			llUID.setVisibility(View.VISIBLE);

			if (!bAdd) {
				if (!bIsScanRtn) {
					if (settingsInfo.getNVRUIDSelect() != null
							&& settingsInfo.getNVRUIDSelect().equals("0")) {
						rbUID.setChecked(true);
						rbServerIP.setChecked(false);
						llUIDInput.setVisibility(View.VISIBLE);
						llAddr.setVisibility(View.GONE);
						llPort.setVisibility(View.GONE);
						tvMainStream.setVisibility(View.GONE);
						tbMainStream.setVisibility(View.GONE);
						tbMainStream.setChecked(false);
						toggleButtonOpenAudio.setVisibility(View.GONE);
						textViewOpenAudio.setVisibility(View.GONE);
					} else {
						rbUID.setChecked(false);
						rbServerIP.setChecked(true);
						llUIDInput.setVisibility(View.GONE);
						llAddr.setVisibility(View.VISIBLE);
						llPort.setVisibility(View.VISIBLE);
						tvMainStream.setVisibility(View.VISIBLE);
						tbMainStream.setVisibility(View.VISIBLE);
						toggleButtonOpenAudio.setVisibility(View.VISIBLE);
						textViewOpenAudio.setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (rbUID.isChecked()) {
					llUIDInput.setVisibility(View.VISIBLE);
					llAddr.setVisibility(View.GONE);
					llPort.setVisibility(View.GONE);
				} else {
					llUIDInput.setVisibility(View.GONE);
					llAddr.setVisibility(View.VISIBLE);
					llPort.setVisibility(View.VISIBLE);
				}
			}

			if (settingsInfo.getUID() != null
					&& !settingsInfo.getUID().equals("")) {
				editTextUID.setText(settingsInfo.getUID());
			}
			if (QRCodeValue != null && !QRCodeValue.equals("")) {
				editTextUID.setText(QRCodeValue);
				QRCodeValue = "";
			}
			llGKChoice.setVisibility(View.GONE);
			llHttpPort.setVisibility(View.GONE);
			llPBPort.setVisibility(View.GONE);
			break;
		// DK DVR follows the NVR rules, including the shared NVRPushFunc flag and the NVR default
		// ports.
		case R.id.radioButtondkdvr:
			toggleButtonOpenAudio.setVisibility(View.GONE);
			textViewOpenAudio.setVisibility(View.GONE);
			tvDeviceId.setVisibility(View.GONE);
			editTextDeviceId.setVisibility(View.GONE);
			toggleButtonOpenDeviceId.setVisibility(View.GONE);
			textViewOpenDeviceId.setVisibility(View.GONE);
			editTextAllChannel.setVisibility(View.VISIBLE);
			textAllChannel.setVisibility(View.VISIBLE);
			
			
			llMap.setVisibility(View.GONE);

			String gcmDK = settingsInfo.getGcm();

			if (gcmDK != null && gcmDK.equals("Y")) {
				gcm.setVisibility(View.VISIBLE);
				gcmbtn.setVisibility(View.VISIBLE);
			} else if (NVRPushFunc && supportGCM.equalsIgnoreCase("Y")) {
				gcm.setVisibility(View.VISIBLE);
				gcmbtn.setVisibility(View.VISIBLE);
			} else {
				gcm.setVisibility(View.GONE);
				gcmbtn.setVisibility(View.GONE);
			}

			if (canHWDecode) {
				tvMainStream.setVisibility(View.VISIBLE);
				tbMainStream.setVisibility(View.VISIBLE);
			} else {
				tvMainStream.setVisibility(View.GONE);
				tbMainStream.setVisibility(View.GONE);
			}

			editTextAllChannel.setEnabled(true);
		
			
			if (settingsInfo.getName().equals(null)
					|| settingsInfo.getName().equals("")) {
				strDisplayPort = editTextDisplayPort.getText().toString();
				strCommandPort = editTextCmdPort.getText().toString();
				if ((strDisplayPort == null) || strDisplayPort.equals("")
						|| strDisplayPort.equals("5575")) {
					editTextDisplayPort.setText(getResources().getString(
							R.string.default_display_port_nvr_ti));
				}
				if ((strCommandPort == null) || strCommandPort.equals("")
						|| strCommandPort.equals("5575")) {
					editTextCmdPort.setText(getResources().getString(
							R.string.default_command_port_nvr_ti));
				}

			}

			if (strAll.length() == 0) {
				editTextAcc.setText(strAddNVRAll);
			}

			if (settingsInfo.getUserPassword() == null
					|| settingsInfo.getUserPassword().equals("")) {
				editTextPwd.setText("");
			}

			if (bAdd) {
				editTextAcc.setText(strAddNVRAll);
				editTextPwd.setText(strAddNVRPwd);
			}

			llUID.setVisibility(View.VISIBLE);

			if (!bAdd) {
				if (!bIsScanRtn) {
					if (settingsInfo.getNVRUIDSelect() != null
							&& settingsInfo.getNVRUIDSelect().equals("0")) {// 当添加UID时，服务器类型单选框默认选择UID
						rbUID.setChecked(true);
						rbServerIP.setChecked(false);
						llUIDInput.setVisibility(View.VISIBLE);
						llAddr.setVisibility(View.GONE);
						llPort.setVisibility(View.GONE);
						tvMainStream.setVisibility(View.GONE);
						tbMainStream.setVisibility(View.GONE);
						tbMainStream.setChecked(false);
						toggleButtonOpenAudio.setVisibility(View.GONE);
						textViewOpenAudio.setVisibility(View.GONE);
					} else {// 当添加服务器IP时，服务器类型单选框默认选择服务器IP
						rbUID.setChecked(false);
						rbServerIP.setChecked(true);
						llUIDInput.setVisibility(View.GONE);
						llAddr.setVisibility(View.VISIBLE);
						llPort.setVisibility(View.VISIBLE);
						tvMainStream.setVisibility(View.VISIBLE);
						tbMainStream.setVisibility(View.VISIBLE);
						toggleButtonOpenAudio.setVisibility(View.VISIBLE);
						textViewOpenAudio.setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (rbUID.isChecked()) {
					llUIDInput.setVisibility(View.VISIBLE);
					llAddr.setVisibility(View.GONE);
					llPort.setVisibility(View.GONE);
				} else {
					llUIDInput.setVisibility(View.GONE);
					llAddr.setVisibility(View.VISIBLE);
					llPort.setVisibility(View.VISIBLE);
				}
			}

			if (settingsInfo.getUID() != null
					&& !settingsInfo.getUID().equals("")) {
				editTextUID.setText(settingsInfo.getUID());
			}

			if (QRCodeValue != null && !QRCodeValue.equals("")) {
				editTextUID.setText(QRCodeValue);
				QRCodeValue = "";
			}
			llGKChoice.setVisibility(View.GONE);
			llHttpPort.setVisibility(View.GONE);
			llPBPort.setVisibility(View.GONE);
			break;
	

		// 4G is UID only: the UID radio is forced, the mode chooser and address and port rows are
		// hidden and the UID input is shown; the channel count is fixed to the IP camera default.
		case R.id.radioButton4G:
			toggleButtonOpenAudio.setVisibility(View.GONE);
			textViewOpenAudio.setVisibility(View.GONE);
			tvDeviceId.setVisibility(View.GONE);
			editTextDeviceId.setVisibility(View.GONE);
			toggleButtonOpenDeviceId.setVisibility(View.GONE);
			textViewOpenDeviceId.setVisibility(View.GONE);
			editTextAllChannel.setVisibility(View.VISIBLE);
			textAllChannel.setVisibility(View.VISIBLE);
					
			gcm.setVisibility(View.GONE);
			gcmbtn.setVisibility(View.GONE);
			llMap.setVisibility(View.GONE);

			rbUID.setChecked(true);
			rbServerIP.setChecked(false);

			if (canHWDecode) {
				tvMainStream.setVisibility(View.VISIBLE);
				tbMainStream.setVisibility(View.VISIBLE);
			} else {
				tvMainStream.setVisibility(View.GONE);
				tbMainStream.setVisibility(View.GONE);
			}

			editTextAllChannel.setText(getResources().getString(
					R.string.default_chlipcame));
			editTextAllChannel.setEnabled(false);
		
			
			if (settingsInfo.getName().equals(null)
					|| settingsInfo.getName().equals("")) {
				strDisplayPort = editTextDisplayPort.getText().toString();
				strCommandPort = editTextCmdPort.getText().toString();
				if ((strDisplayPort == null) || strDisplayPort.equals("")
						|| strDisplayPort.equals("5575")) {
					editTextDisplayPort.setText(getResources().getString(
							R.string.default_display_port_ipcam_ti));
				}
				if ((strCommandPort == null) || strCommandPort.equals("")
						|| strCommandPort.equals("5575")) {
					editTextCmdPort.setText(getResources().getString(
							R.string.default_command_port_ipcam_ti));
				}

			}

			if (strAll.length() == 0) {
				editTextAcc.setText(strAddIPCamAll);
			}
			if (settingsInfo.getUserPassword() == null
					|| settingsInfo.getUserPassword().equals("")) {
				if (settingsInfo.getName() == null
						|| settingsInfo.getName().equals("")) {
					editTextPwd.setText(strAddIPCamPwd);
				}
			}
			if (QRCodeValue != null && !QRCodeValue.equals("")) {
				editTextUID.setText(QRCodeValue);
				QRCodeValue = "";
			}
			llUID.setVisibility(View.GONE);
			llUIDInput.setVisibility(View.VISIBLE);
			llAddr.setVisibility(View.GONE);
			llPort.setVisibility(View.GONE);
			llGKChoice.setVisibility(View.GONE);
			llHttpPort.setVisibility(View.GONE);
			llPBPort.setVisibility(View.GONE);
			break;


		// DVR48: every DR-specific toggle starts hidden; the saved DR flag, the UID radio or a
		// scan return then reveal main stream and audio and hide the channel count.
		case R.id.radioButtonDVR48:

			tvDeviceId.setVisibility(View.GONE);
			editTextDeviceId.setVisibility(View.GONE);
			toggleButtonOpenAudio.setVisibility(View.GONE);
			textViewOpenAudio.setVisibility(View.GONE);
			toggleButtonOpenDeviceId.setVisibility(View.GONE);
			textViewOpenDeviceId.setVisibility(View.GONE);
			editTextAllChannel.setVisibility(View.VISIBLE);
			textAllChannel.setVisibility(View.VISIBLE);

			gcm.setVisibility(View.GONE);
			gcmbtn.setVisibility(View.GONE);

			tvMainStream.setVisibility(View.GONE);
			tbMainStream.setVisibility(View.GONE);

			llMap.setVisibility(View.GONE);

			editTextAllChannel.setEnabled(true);
		
			
			if (settingsInfo.getName().equals(null)
					|| settingsInfo.getName().equals("")) {
				strDisplayPort = editTextDisplayPort.getText().toString();
				strCommandPort = editTextCmdPort.getText().toString();

				if ((strDisplayPort == null) || strDisplayPort.equals("")
						|| strDisplayPort.equals("5575")) {
					editTextDisplayPort.setText(getResources().getString(
							R.string.default_display_port_dvr48));
				}
				if ((strCommandPort == null) || strCommandPort.equals("")
						|| strCommandPort.equals("5575")) {

					editTextCmdPort.setText(getResources().getString(
							R.string.default_command_port_dvr48));
				}
			}

			if (settingsInfo.getUserAccount() == null
					|| settingsInfo.getUserAccount().equals("")) {
				editTextAcc.setText("");
			}

			if (settingsInfo.getUserPassword() == null
					|| settingsInfo.getUserPassword().equals("")) {
				editTextPwd.setText("");
			}

			llUID.setVisibility(View.VISIBLE);

			if (!bAdd) {
				// Editing right after a scan: the scan branch has already forced UID mode, so only
				// the DR-style toggles need showing here.
				if (bIsScanRtn) {
					if (rbUID.isChecked()) {
						tvMainStream.setVisibility(View.VISIBLE);
						tbMainStream.setVisibility(View.VISIBLE);
						toggleButtonOpenAudio.setVisibility(View.VISIBLE);
						textViewOpenAudio.setVisibility(View.VISIBLE);
						editTextAllChannel.setVisibility(View.GONE);
						textAllChannel.setVisibility(View.GONE);
					}
				} else {
					try{
						if (settingsInfo.getNVRUIDSelect() != null
								&& settingsInfo.getNVRUIDSelect().equals("0")) {
							rbUID.setChecked(true);
							rbServerIP.setChecked(false);
							llUIDInput.setVisibility(View.VISIBLE);
							llAddr.setVisibility(View.GONE);
							llPort.setVisibility(View.GONE);
							editTextAllChannel.setVisibility(View.GONE);
							textAllChannel.setVisibility(View.GONE);

							tvMainStream.setVisibility(View.VISIBLE);
							tbMainStream.setVisibility(View.VISIBLE);
							toggleButtonOpenAudio.setVisibility(View.VISIBLE);
							textViewOpenAudio.setVisibility(View.VISIBLE);
	
						} else {
							rbUID.setChecked(false);
							rbServerIP.setChecked(true);
							llUIDInput.setVisibility(View.GONE);
							llAddr.setVisibility(View.VISIBLE);
							llPort.setVisibility(View.VISIBLE);
								// A saved DR flag "Y" restores isDRDrvice, so saveData keeps
								// writing the "p6s---" UID without running a new test.
								if (settingsInfo.getIsDR_DVR() != null
										&& settingsInfo.getIsDR_DVR().equals("Y")) {
									isDRDrvice = true;
									editTextAllChannel.setVisibility(View.GONE);
									textAllChannel.setVisibility(View.GONE);

									tvMainStream.setVisibility(View.VISIBLE);
									tbMainStream.setVisibility(View.VISIBLE);
									toggleButtonOpenAudio.setVisibility(View.VISIBLE);
									textViewOpenAudio.setVisibility(View.VISIBLE);
								} else {
									editTextAllChannel.setEnabled(true);
									editTextAllChannel.setVisibility(View.VISIBLE);
									textAllChannel.setVisibility(View.VISIBLE);
								}
						}
					}catch(Exception e)
					{
						
					}


					if (settingsInfo.getUID() != null
							&& !settingsInfo.getUID().equals("")) {
						editTextUID.setText(settingsInfo.getUID());
					}
				}

			} else {
				// New entry: the checked mode radio decides; UID mode gets the DR-style layout
				// immediately.
				if (rbUID.isChecked()) {
					llUIDInput.setVisibility(View.VISIBLE);
					llAddr.setVisibility(View.GONE);
					llPort.setVisibility(View.GONE);
					editTextAllChannel.setVisibility(View.GONE);
					textAllChannel.setVisibility(View.GONE);

					tvMainStream.setVisibility(View.VISIBLE);
					tbMainStream.setVisibility(View.VISIBLE);
					toggleButtonOpenAudio.setVisibility(View.VISIBLE);
					textViewOpenAudio.setVisibility(View.VISIBLE);
				} else {
					llUIDInput.setVisibility(View.GONE);
					llAddr.setVisibility(View.VISIBLE);
					llPort.setVisibility(View.VISIBLE);

					toggleButtonOpenAudio.setVisibility(View.GONE);
					textViewOpenAudio.setVisibility(View.GONE);
				}
			}
			if (QRCodeValue != null && !QRCodeValue.equals("")) {
				editTextUID.setText(QRCodeValue);
				QRCodeValue = "";
			}
			llGKChoice.setVisibility(View.GONE);
			llHttpPort.setVisibility(View.GONE);
			llPBPort.setVisibility(View.GONE);
			break;

		// Vehicle shows audio, the map choice and the GK/vehicle chooser. The HTTP-port row and
		// the push row follow rbGKChoice as it stands on entry; after that the radios are set from
		// the saved selection, where "V", empty or null means vehicle.
		case R.id.radioButtonVehicle:
			toggleButtonOpenAudio.setVisibility(View.VISIBLE);
			textViewOpenAudio.setVisibility(View.VISIBLE);
			editTextAllChannel.setVisibility(View.VISIBLE);
			textAllChannel.setVisibility(View.VISIBLE);
			llMap.setVisibility(View.VISIBLE);

			if (canHWDecode) {
				tvMainStream.setVisibility(View.VISIBLE);
				tbMainStream.setVisibility(View.VISIBLE);
			} else {
				tvMainStream.setVisibility(View.GONE);
				tbMainStream.setVisibility(View.GONE);
			}

			editTextAllChannel.setEnabled(true);
		
			
			if (settingsInfo.getName().equals(null)
					|| settingsInfo.getName().equals("")) {
				strDisplayPort = editTextDisplayPort.getText().toString();
				strCommandPort = editTextCmdPort.getText().toString();
				if ((strDisplayPort == null) || strDisplayPort.equals("")
						|| strDisplayPort.equals("5575")) {
					editTextDisplayPort.setText(getResources().getString(
							R.string.default_display_port_vehicle));
				}
				if ((strCommandPort == null) || strCommandPort.equals("")
						|| strCommandPort.equals("5575")) {
					editTextCmdPort.setText(getResources().getString(
							R.string.default_command_port_vehicle));
				}
			}

			if (settingsInfo.getUserAccount() == null
					|| settingsInfo.getUserAccount().equals("")) {
				editTextAcc.setText("");
			}

			if (settingsInfo.getUserPassword() == null
					|| settingsInfo.getUserPassword().equals("")) {
				editTextPwd.setText("");
			}

			llUID.setVisibility(View.GONE);
			llUIDInput.setVisibility(View.GONE);
			llAddr.setVisibility(View.VISIBLE);
			llPort.setVisibility(View.VISIBLE);
			llGKChoice.setVisibility(View.VISIBLE);
			if (rbGKChoice.isChecked()) {
				llHttpPort.setVisibility(View.VISIBLE);
				llPBPort.setVisibility(View.GONE);
				gcm.setVisibility(View.VISIBLE);
				gcmbtn.setVisibility(View.VISIBLE);
			} else {
				llHttpPort.setVisibility(View.GONE);
				llPBPort.setVisibility(View.GONE);
				gcm.setVisibility(View.GONE);
				gcmbtn.setVisibility(View.GONE);
			}
			String GKData = settingsInfo.getVehicleGKSelect();
			if (GKData != null && !GKData.equals("")
					&& !GKData.equalsIgnoreCase("V")) {
				rbGKChoice.setChecked(true);
				rbVehicleChoice.setChecked(false);
			} else {
				rbGKChoice.setChecked(false);
				rbVehicleChoice.setChecked(true);
			}

			// Saved GK ports replace the resource defaults only when non-empty; they are trimmed
			// on the way in.
			String HttpPort = settingsInfo.getVehicleGKHttpPort();
			String PBPort = settingsInfo.getVehicleGKPBPort();

			if (HttpPort != null && !HttpPort.equals("")) {
				etHttpPort.setText(HttpPort.trim());
			}

			if (PBPort != null && !PBPort.equals("")) {
				etPBPort.setText(PBPort.trim());
			}
			break;

		// LEX card: the channel count is fixed and made INVISIBLE, which keeps its space, rather
		// than GONE. Default account and password fill empty fields and always apply to a new
		// entry.
		case R.id.radioButtonLEXCard:
			toggleButtonOpenAudio.setVisibility(View.GONE);
			textViewOpenAudio.setVisibility(View.GONE);
			tvDeviceId.setVisibility(View.GONE);
			editTextDeviceId.setVisibility(View.GONE);
			toggleButtonOpenDeviceId.setVisibility(View.GONE);
			textViewOpenDeviceId.setVisibility(View.GONE);

			editTextAllChannel.setText(getResources().getString(
					R.string.default_chllexcard));
			editTextAllChannel.setEnabled(false);
			editTextAllChannel.setVisibility(View.INVISIBLE);
			textAllChannel.setVisibility(View.INVISIBLE);

			
			gcm.setVisibility(View.GONE);
			gcmbtn.setVisibility(View.GONE);
			tvMainStream.setVisibility(View.GONE);
			tbMainStream.setVisibility(View.GONE);

			llMap.setVisibility(View.GONE);

			if (settingsInfo.getName().equals(null)
					|| settingsInfo.getName().equals("")) {
				strDisplayPort = editTextDisplayPort.getText().toString();
				strCommandPort = editTextCmdPort.getText().toString();
				if ((strDisplayPort == null) || strDisplayPort.equals("")
						|| strDisplayPort.equals("5575")) {
					editTextDisplayPort.setText(getResources().getString(
							R.string.default_display_port_lexcard));
				}
				if ((strCommandPort == null) || strCommandPort.equals("")
						|| strCommandPort.equals("5575")) {
					editTextCmdPort.setText(getResources().getString(
							R.string.default_command_port_lexcard));
				}
			}
			if (strAll.length() == 0) {
				editTextAcc.setText(strAddLEXAll);
			}

			if (strPwd.length() == 0) {
				editTextPwd.setText(strAddLEXPwd);
			}
			if (bAdd) {
				editTextAcc.setText(strAddLEXAll);
				editTextPwd.setText(strAddLEXPwd);
			}
			llUID.setVisibility(View.GONE);
			llUIDInput.setVisibility(View.GONE);
			llAddr.setVisibility(View.VISIBLE);
			llPort.setVisibility(View.VISIBLE);
			llGKChoice.setVisibility(View.GONE);
			break;
		// NK100 resets both ports to the newdvr defaults for any unnamed entry, whatever was
		// typed; a new entry gets the default account and an empty password.
		case R.id.radioButtonNK100:
			toggleButtonOpenAudio.setVisibility(View.GONE);
			textViewOpenAudio.setVisibility(View.GONE);
			tvDeviceId.setVisibility(View.GONE);
			editTextDeviceId.setVisibility(View.GONE);
			toggleButtonOpenDeviceId.setVisibility(View.GONE);
			textViewOpenDeviceId.setVisibility(View.GONE);
			editTextAllChannel.setVisibility(View.VISIBLE);
			textAllChannel.setVisibility(View.VISIBLE);
			editTextAllChannel.setEnabled(true);

			llMap.setVisibility(View.GONE);

			gcm.setVisibility(View.GONE);
			gcmbtn.setVisibility(View.GONE);
		
			if (canHWDecode) {
				tvMainStream.setVisibility(View.VISIBLE);
				tbMainStream.setVisibility(View.VISIBLE);
			} else {
				tvMainStream.setVisibility(View.GONE);
				tbMainStream.setVisibility(View.GONE);
			}
			if (settingsInfo.getName().equals(null)
					|| settingsInfo.getName().equals("")) {
				editTextDisplayPort.setText(getResources().getString(
						R.string.default_display_port_newdvr));
				editTextCmdPort.setText(getResources().getString(
						R.string.default_command_port_newdvr));
			}

			if (settingsInfo.getUserAccount() == null
					|| settingsInfo.getUserAccount().equals("")) {
				editTextAcc.setText("");
			}

			if (settingsInfo.getUserPassword() == null
					|| settingsInfo.getUserPassword().equals("")) {
				editTextPwd.setText("");
			}

			if (bAdd) {
				editTextAcc.setText(strAddNK100All);
				editTextPwd.setText("");
			}
			llUID.setVisibility(View.GONE);
			llUIDInput.setVisibility(View.GONE);
			llAddr.setVisibility(View.VISIBLE);
			llPort.setVisibility(View.VISIBLE);
			llGKChoice.setVisibility(View.GONE);
			llHttpPort.setVisibility(View.GONE);
			llPBPort.setVisibility(View.GONE);
			break;

		// PC200 shows audio and keeps main stream hidden regardless of canHWDecode.
		case R.id.radioButtonPC200TI:
			toggleButtonOpenAudio.setVisibility(View.VISIBLE);
			textViewOpenAudio.setVisibility(View.VISIBLE);
			tvDeviceId.setVisibility(View.GONE);
			editTextDeviceId.setVisibility(View.GONE);
			toggleButtonOpenDeviceId.setVisibility(View.GONE);
			textViewOpenDeviceId.setVisibility(View.GONE);
			editTextAllChannel.setVisibility(View.VISIBLE);
			textAllChannel.setVisibility(View.VISIBLE);

			
			gcm.setVisibility(View.GONE);
			gcmbtn.setVisibility(View.GONE);
			llMap.setVisibility(View.GONE);
			tvMainStream.setVisibility(View.GONE);
			tbMainStream.setVisibility(View.GONE);

			editTextAllChannel.setEnabled(true);
		
			
			if (settingsInfo.getName().equals(null)
					|| settingsInfo.getName().equals("")) {
				strDisplayPort = editTextDisplayPort.getText().toString();
				strCommandPort = editTextCmdPort.getText().toString();
				if ((strDisplayPort == null) || strDisplayPort.equals("")
						|| strDisplayPort.equals("5575")) {
					editTextDisplayPort.setText(getResources().getString(
							R.string.default_display_port_pc200));
				}
				if ((strCommandPort == null) || strCommandPort.equals("")
						|| strCommandPort.equals("5575")) {
					editTextCmdPort.setText(getResources().getString(
							R.string.default_command_port_pc200));
				}
			}

			if (settingsInfo.getUserAccount() == null
					|| settingsInfo.getUserAccount().equals("")) {
				editTextAcc.setText("");
			}

			if (settingsInfo.getUserPassword() == null
					|| settingsInfo.getUserPassword().equals("")) {
				editTextPwd.setText("");
			}

			if (bAdd) {
				editTextAcc.setText(strAddPC200All);
				editTextPwd.setText(strAddPC200Pwd);
			}

			llUID.setVisibility(View.GONE);
			llUIDInput.setVisibility(View.GONE);
			llAddr.setVisibility(View.VISIBLE);
			llPort.setVisibility(View.VISIBLE);
			llGKChoice.setVisibility(View.GONE);
			llHttpPort.setVisibility(View.GONE);
			llPBPort.setVisibility(View.GONE);
			break;

		// Cloud resets the channel count to its default on every pass and leaves account and
		// password untouched.
		case R.id.radioButtonCloud:
			toggleButtonOpenAudio.setVisibility(View.GONE);
			textViewOpenAudio.setVisibility(View.GONE);
			tvDeviceId.setVisibility(View.GONE);
			editTextDeviceId.setVisibility(View.GONE);
			toggleButtonOpenDeviceId.setVisibility(View.GONE);
			textViewOpenDeviceId.setVisibility(View.GONE);
			
			editTextAllChannel.setText(getResources()
					.getString(R.string.default_chlcloud));
			editTextAllChannel.setEnabled(true);
			editTextAllChannel.setVisibility(View.VISIBLE);
			textAllChannel.setVisibility(View.VISIBLE);
		
			gcm.setVisibility(View.GONE);
			gcmbtn.setVisibility(View.GONE);
			llMap.setVisibility(View.GONE);
			tvMainStream.setVisibility(View.GONE);
			tbMainStream.setVisibility(View.GONE);
		
			
			if (settingsInfo.getName().equals(null)
					|| settingsInfo.getName().equals("")) {
				strDisplayPort = editTextDisplayPort.getText().toString();
				strCommandPort = editTextCmdPort.getText().toString();
				if ((strDisplayPort == null) || strDisplayPort.equals("")
						|| strDisplayPort.equals("5575")) {
					editTextDisplayPort.setText(getResources().getString(
							R.string.default_display_port_cloud));
				}
				if ((strCommandPort == null) || strCommandPort.equals("")
						|| strCommandPort.equals("5575")) {
					editTextCmdPort.setText(getResources().getString(
							R.string.default_command_port_cloud));
				}
			}

			llUID.setVisibility(View.GONE);
			llUIDInput.setVisibility(View.GONE);
			llAddr.setVisibility(View.VISIBLE);
			llPort.setVisibility(View.VISIBLE);
			llGKChoice.setVisibility(View.GONE);
			llHttpPort.setVisibility(View.GONE);
			llPBPort.setVisibility(View.GONE);
			break;

		// WinNVR: channel count fixed and hidden; passwords follow the same unnamed-or-search rule
		// as 1648.
		case R.id.radioButtonWinNVR:
			toggleButtonOpenAudio.setVisibility(View.GONE);
			textViewOpenAudio.setVisibility(View.GONE);
			tvDeviceId.setVisibility(View.GONE);
			editTextDeviceId.setVisibility(View.GONE);
			toggleButtonOpenDeviceId.setVisibility(View.GONE);
			textViewOpenDeviceId.setVisibility(View.GONE);
			editTextAllChannel.setVisibility(View.VISIBLE);
			textAllChannel.setVisibility(View.VISIBLE);

			
			gcm.setVisibility(View.GONE);
			gcmbtn.setVisibility(View.GONE);
			llMap.setVisibility(View.GONE);

			if (canHWDecode) {
				tvMainStream.setVisibility(View.VISIBLE);
				tbMainStream.setVisibility(View.VISIBLE);
			} else {
				tvMainStream.setVisibility(View.GONE);
				tbMainStream.setVisibility(View.GONE);
			}

			editTextAllChannel.setText(getResources().getString(
					R.string.default_chlwinnvr));
			editTextAllChannel.setEnabled(false);
			editTextAllChannel.setVisibility(View.GONE);
			textAllChannel.setVisibility(View.GONE);

			
			if (settingsInfo.getName().equals(null)
					|| settingsInfo.getName().equals("")) {
				strDisplayPort = editTextDisplayPort.getText().toString();
				strCommandPort = editTextCmdPort.getText().toString();
				if ((strDisplayPort == null) || strDisplayPort.equals("")
						|| strDisplayPort.equals("5575")) {
					editTextDisplayPort.setText(getResources().getString(
							R.string.default_display_port_winnvr));
				}
				if ((strCommandPort == null) || strCommandPort.equals("")
						|| strCommandPort.equals("5575")) {
					editTextCmdPort.setText(getResources().getString(
							R.string.default_command_port_winnvr));
				}
			}

			if (strAll.length() == 0) {
				editTextAcc.setText(strAddWinNVRAll);
			}
			if (settingsInfo.getUserPassword() == null
					|| settingsInfo.getUserPassword().equals("")) {
				if (settingsInfo.getName() == null
						|| settingsInfo.getName().equals("") || isIPSearchData) {
					editTextPwd.setText(strAddWinNVRPwd);
				}
			}
			llUID.setVisibility(View.GONE);
			llUIDInput.setVisibility(View.GONE);
			llAddr.setVisibility(View.VISIBLE);
			llPort.setVisibility(View.VISIBLE);
			llGKChoice.setVisibility(View.GONE);
			llHttpPort.setVisibility(View.GONE);
			llPBPort.setVisibility(View.GONE);
			break;
		// DX DVR, and any state with no type checked. The push row depends only on DXPushFunc and
		// supportGCM. Ports, account and password reset for an unnamed or new entry only when this
		// pass is not a DX push relayout, and isDXPushIn is then cleared for the next pass.
		default:
			toggleButtonOpenAudio.setVisibility(View.VISIBLE);
			textViewOpenAudio.setVisibility(View.VISIBLE);
			tvDeviceId.setVisibility(View.GONE);
			editTextDeviceId.setVisibility(View.GONE);
			toggleButtonOpenDeviceId.setVisibility(View.GONE);
			textViewOpenDeviceId.setVisibility(View.GONE);
			editTextAllChannel.setVisibility(View.VISIBLE);
			textAllChannel.setVisibility(View.VISIBLE);
			editTextAllChannel.setEnabled(true);
			llMap.setVisibility(View.GONE);
	

			if (DXPushFunc && supportGCM.equalsIgnoreCase("Y")) {
				gcm.setVisibility(View.VISIBLE);
				gcmbtn.setVisibility(View.VISIBLE);
			} else {
				gcm.setVisibility(View.GONE);
				gcmbtn.setVisibility(View.GONE);
			}

			if (canHWDecode) {
				tvMainStream.setVisibility(View.VISIBLE);
				tbMainStream.setVisibility(View.VISIBLE);
			} else {
				tvMainStream.setVisibility(View.GONE);
				tbMainStream.setVisibility(View.GONE);
			}

			if ((settingsInfo.getName().equals(null)
					|| settingsInfo.getName().equals("")) && !isDXPushIn) {
				editTextDisplayPort.setText(getResources().getString(
						R.string.default_display_port_newdvr));
				editTextCmdPort.setText(getResources().getString(
						R.string.default_command_port_newdvr));
			}

			if ((settingsInfo.getUserAccount() == null || settingsInfo
					.getUserAccount().equals("")) && !isDXPushIn) {
				editTextAcc.setText("");
			}

			if ((settingsInfo.getUserPassword() == null || settingsInfo
					.getUserPassword().equals("")) && !isDXPushIn) {
				editTextPwd.setText("");
			}

			if (bAdd && !isDXPushIn) {
				editTextAcc.setText(strAddDXAll);
				editTextPwd.setText("");
			}
			isDXPushIn = false;
			llUID.setVisibility(View.GONE);
			llUIDInput.setVisibility(View.GONE);
			llAddr.setVisibility(View.VISIBLE);
			llPort.setVisibility(View.VISIBLE);
			llGKChoice.setVisibility(View.GONE);
			llHttpPort.setVisibility(View.GONE);
			llPBPort.setVisibility(View.GONE);

			break;
		}

		// Cleared on every exit so only the first layout after a scan takes the scan path.
		bIsScanRtn = false;
	}
	/**
	 * Copies the form into settingsInfo and returns true, or false when any step throws. Type
	 * codes match the switch in onResume; with no type checked, Type keeps 5 (DX DVR). For type 1
	 * in server-IP mode that is not a known DR device it also starts a probe thread, whose flag
	 * writes reach settingsInfo after this method has returned.
	 */
	private boolean saveData() {

		try {

			int Type = 5;
			switch (rgTypes.getCheckedRadioButtonId()) {
			case R.id.radioButtonDVR48:
				Type = 1;
				break;
			case R.id.radioButtonVehicle:
				Type = 2;
				
				// Audio is stored for vehicle, NVR, DX DVR, PC200, ccHDtv and DK DVR here, and for
				// type 1 in the UID and DR paths below; null means the toggle was never touched
				// and is stored as "stop".
				if(sIsOnClinkOpenAudio == null)
				{
					sIsOnClinkOpenAudio = "stop";
				}
				
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				
				// The vehicle ID is written only while its toggle is on, so turning the toggle off
				// keeps the previously stored ID.
				if(toggleButtonOpenDeviceId.isChecked())
					settingsInfo.setVehicleID(editTextDeviceId.getText().toString());
				break;
			case R.id.radioButtonIPCamTI:
				Type = 3;
				break;
			case R.id.radioButtonNVRTI:
				Type = 4;
				
				if(sIsOnClinkOpenAudio == null)
				{
					sIsOnClinkOpenAudio = "stop";
				}
				
				// A UID-mode NVR saves main stream off and audio stopped regardless of the
				// toggles; ccHDtv and DK DVR below do the same.
				if (rbUID.isChecked()) {
					tbMainStream.setChecked(false);
					sIsOnClinkOpenAudio = "stop";
				}
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				break;
			case R.id.radioButtonDX_DVR:
				Type = 5;
				if(sIsOnClinkOpenAudio == null)
				{
					sIsOnClinkOpenAudio = "stop";
				}
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				
				Log.i("TAG", sIsOnClinkOpenAudio);
				Log.i("TAG", settingsInfo.getIsClickAudio());
				break;
			case R.id.radioButtonPC200TI:
				Type = 6;
				
				if(sIsOnClinkOpenAudio == null)
				{
					sIsOnClinkOpenAudio = "stop";
				}
				
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				break;
			case R.id.radioButtonLEXCard:
				Type = 8;
				break;
			case R.id.radioButtonNK100:
				Type = 9;
				break;
			case R.id.radioButtonccHDtv:
				Type = 10;
				
				if(sIsOnClinkOpenAudio == null)
				{
					sIsOnClinkOpenAudio = "stop";
				}

				if (rbUID.isChecked()) {
					tbMainStream.setChecked(false);
					sIsOnClinkOpenAudio = "stop";
				}
				
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				break;

			case R.id.radioButtonWinNVR:
				Type = 11;
				break;
			case R.id.radioButton1648:
				Type = 12;
				break;
			case R.id.radioButtondkdvr:
				Type = 13;
				
				if(sIsOnClinkOpenAudio == null)
				{
					sIsOnClinkOpenAudio = "stop";
				}
				
				if (rbUID.isChecked()) {
					tbMainStream.setChecked(false);
					sIsOnClinkOpenAudio = "stop";
				}
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				break;
			case R.id.radioButton4G:
				Type = 14;
				break;
			case R.id.radioButtonCloud:
				Type  = 7;
				break;
			}
			settingsInfo.setType(String.valueOf(Type));

			//如果有发现是IP命名要换成ip
			if(editTextName.getText().toString().indexOf("IP") >= 0)
			{
				// Every uppercase P in such a name is lowered, so "Cam IP" is stored as "Cam Ip".
				String sNewName = editTextName.getText().toString().replace("P","p");
				settingsInfo.setName(sNewName.trim());
			}else
			{
				settingsInfo.setName(editTextName.getText().toString().trim());
			}
			
			// In UID mode these six types store an empty IP, so the entry is reached only by UID;
			// other types keep the typed IP even while the UID radio is set.
			if (rbUID.isChecked() && 
					(rgTypes.getCheckedRadioButtonId() == R.id.radioButtonNVRTI
					|| rgTypes.getCheckedRadioButtonId() == R.id.radioButtonccHDtv
					|| rgTypes.getCheckedRadioButtonId() == R.id.radioButtondkdvr
					|| rgTypes.getCheckedRadioButtonId() == R.id.radioButton4G
					|| rgTypes.getCheckedRadioButtonId() == R.id.radioButtonDVR48
					|| rgTypes.getCheckedRadioButtonId() == R.id.radioButtonIPCamTI)) {
				settingsInfo.setIP("");
			} else {
				settingsInfo.setIP(editTextIP.getText().toString().trim());
			}
			// Display port is always stored trimmed; the command port is stored exactly as typed.
			settingsInfo.setPort(editTextDisplayPort.getText().toString().trim());
			settingsInfo.setCmdPort(editTextCmdPort.getText().toString());

			// An empty name also stores an empty account and password. Otherwise the account is
			// trimmed and the password kept exactly as typed.
			if (editTextName.getText().toString().equals("")) {
				settingsInfo.setUserAccount("");
				settingsInfo.setUserPassword("");
			} else {
				settingsInfo.setUserAccount(editTextAcc.getText().toString().trim());
				settingsInfo.setUserPassword(editTextPwd.getText().toString());
			}
			// Fills an empty or "0" channel count with the default of the type just set, so an NVR
			// saved with an empty count stores the NVR default.
			nullAllChannel();
			settingsInfo.setSelectChannel(editTextAllChannel.getText().toString()
					.trim());
			
			// DX: "Y" when the toggle is checked or the push row is hidden, "N" only when the row
			// was visible and left unchecked, which onResume reads as support already confirmed.
			if(Type == 5) //DX
			{
				if (gcmbtn.isChecked()) {
					settingsInfo.setDXGcm("Y");
				}
				else
				{
					if(gcmbtn.getVisibility() == View.VISIBLE)
						settingsInfo.setDXGcm("N");
					else 
						settingsInfo.setDXGcm("Y");
					
				}
			}else
			{
				// Other types: "Y" needs the toggle both checked and visible; a checked but hidden
				// toggle, as on new entries, saves "N".
				if (gcmbtn.isChecked()) {
					if(gcmbtn.getVisibility() == View.VISIBLE)
						settingsInfo.setGcm("Y");
					else 
						settingsInfo.setGcm("N");
				} else {
					settingsInfo.setGcm("N");
				}
			}
			
			if(sMACAddress != null)
			{
				// MAC addresses joined with "@@"
				String sTmpMACAddress = "";
				
				// Example: slots {"a", "", "b"} give "a@@b". If every slot is empty nothing is
				// written and the previously saved list stays.
				for(int i = 0 ; i < sMACAddress.length ;i ++)
				{
					if(sTmpMACAddress.equals(""))
					{
						if(!sMACAddress[i].equals(""))
							sTmpMACAddress = sMACAddress[i];
					}else
					{
						if(!sMACAddress[i].equals(""))
							sTmpMACAddress += "@@" + sMACAddress[i];
					}
				}
				
				if(!sTmpMACAddress.equals(""))
				{
					settingsInfo.setNVRMACAddress(sTmpMACAddress);
					Log.i("TAG", "Pause sMACAddress:" + sTmpMACAddress); 
				}
				
			}
			
			// Main stream
			if(tbMainStream.isChecked())
			{
				settingsInfo.setMainStream("Y");
			}else
			{
				settingsInfo.setMainStream("N");
			}	 
			
			// Baidu map or Google map
			if(rgMapTypes.getCheckedRadioButtonId() == R.id.rbBaiduMap)
			{
				settingsInfo.setUseBaiduMap("Y");
			}else
			{
				settingsInfo.setUseBaiduMap("N");
			}	 
			
			
			// NVRUIDSelect "0" marks UID mode and "1" server-IP mode; onResume and switchType read
			// it back. UIDs are stored lowercased except for type 1.
			if (rbUID.isChecked()) {
				settingsInfo.setNVRUIDSelect("0");
									
				if(Type == 1)
				{
					settingsInfo.setUID(editTextUID.getText().toString().trim());
					settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				}else 
					settingsInfo.setUID(editTextUID.getText().toString().trim().toLowerCase());
				
			} else {
				settingsInfo.setNVRUIDSelect("1");
				
				if(Type == 1 && isDRDrvice)  //增加是否为DR DVR设备，有的话，用特殊的方式写 uid
				{
					// The stored UID is the same "p6s---IP:port" key used for the connection test;
					// main stream is switched off for this path.
					testＣonnectionUID = "p6s---" + editTextIP.getText().toString() + ":" + editTextDisplayPort.getText().toString(); 
					settingsInfo.setUID(testＣonnectionUID);
					tbMainStream.setChecked(false);
					settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
					
				}else
					settingsInfo.setUID("");
			}
			
			
			//=======判斷是否為DVR設備=======
			if(Type == 1)
			{
				// UID mode or a confirmed DR device: channel "0", DR flag "Y", RTSP "N" and the
				// device type marked as known.
				if(rbUID.isChecked() || isDRDrvice)  //判斷是 UID  or  DR_DVR 設備
				{
					settingsInfo.setSelectChannel("0");
					settingsInfo.setIsDR_DVR("Y");
					settingsInfo.setIsRtsp("N");
					settingsInfo.setIsClickDeviceType("Y");
					
				}else //===============判斷 AVTECH DVR設備===============
				{	
					settingsInfo.setIsDR_DVR("N");
					
					// Type 1 of unknown kind in server-IP mode: first the raw login probe
					// (isDVR48); if no byte comes back, an HTTP "action=get" request to
					// Capability.cgi on the saved IP and port with the saved account and password.
					// Either success sets RTSP, marks the type known and turns main stream off;
					// failure of both leaves RTSP empty and the type unknown.
					final Thread checkDRDVRDevicethread = new Thread(new Runnable() {
					    @Override
					    public void run() {

							boolean bIsDVR48 = false;
							
							bIsDVR48 = isDVR48();  //Check DVR  
					   
							if(bIsDVR48)  
							{
								Log.i("TAG", " DVR ~~~~" );
								settingsInfo.setIsRtsp("N");
								settingsInfo.setIsClickDeviceType("Y");
								settingsInfo.setMainStream("N");
							}else 
							{
								String sURI ="http://"+settingsInfo.getIP()+":"+settingsInfo.getPort()+"/cgi-bin/nobody/Capability.cgi";
								//Check AVTECH DEVICE
								boolean bExist = ServerUtilities.AVTECHHttpAction(sURI, settingsInfo.getUserAccount(), settingsInfo.getUserPassword(), "action=get");
								if(bExist) 
								{
									Log.i("TAG", " AVTECH ~~~~" );
									settingsInfo.setIsRtsp("Y");
									settingsInfo.setIsClickDeviceType("Y");
									settingsInfo.setMainStream("N");
								}else 
								{
									Log.i("TAG", " No DVR and AVTECH ~~~~" );
									settingsInfo.setIsRtsp("");
									settingsInfo.setIsClickDeviceType("N");
								}
							}
							
					    }
					});
					checkDRDVRDevicethread.start();
				}

			}else
			{
					// Every type other than 1 stores RTSP "N".
					settingsInfo.setIsRtsp("N");
			}

			// The vehicle choice stores "V"; otherwise "G" with the trimmed HTTP and playback
			// ports. This runs for every type, so non-vehicle entries store "V" unless the GK
			// radio was left on.
			if(rbVehicleChoice.isChecked())
			{
				
				settingsInfo.setVehicleGKSelect("V");
			}else
			{
				settingsInfo.setVehicleGKSelect("G");
				settingsInfo.setVehicleGKHttpPort(etHttpPort.getText().toString().trim());
				settingsInfo.setVehicleGKPBPort(etPBPort.getText().toString().trim());
			}
			
		} catch (Exception e) {

			// Any exception aborts the save; values already set on settingsInfo before it stay
			// set.
			e.getStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * 检查是否是DVR
	 * 成功：true 失败：fasle
	 */
	private boolean isDVR48() {
		// Called only from the probe thread in saveData, since it blocks for up to about two
		// seconds: a 1000 ms connect timeout, then a fixed one-second wait for the reply.
		boolean te_result = false;
		byte te_IsDVR48[] = new byte[1];
		Socket te_socket = new Socket();

		try {

			te_socket.connect(new InetSocketAddress(settingsInfo.getIP(), Integer.valueOf(settingsInfo.getPort())), 1000); // 建立连接
			InputStream inputStream = te_socket.getInputStream();
			OutputStream outputStream = te_socket.getOutputStream();

			// Login
			outputStream.write(GetVideoThread.InitRequest(0, settingsInfo.getUserAccount(), settingsInfo.getUserPassword()));

			// wait for the reply
			try {
				// A fixed wait followed by available() avoids a blocking read, so a device that
				// never answers cannot hold the thread.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Only one byte is read and its value is not checked; any reply counts as a DVR and
			// sets RTSP "N".
			if (inputStream.available() > 0) {

				if (inputStream.read(te_IsDVR48, 0, 1) == 1) {
					te_result = true;
					settingsInfo.setIsRtsp("N");
				}
			}

			// Input is shut down only when neither direction was already shut, then the socket is
			// closed if still open.
			if (!te_socket.isOutputShutdown() && !te_socket.isInputShutdown()) {
				te_socket.shutdownInput();// 关闭输入流
			}
			// 如果当前socket没有关闭，则调用close()方法
			if (!te_socket.isClosed()) {
				te_socket.close();
			}

		} catch (IOException e) {
			// Connection or write failures return false after closing the socket.
			e.printStackTrace();
			try {
				if (!te_socket.isClosed())
				{
					te_socket.close();
				}
			} catch (Exception e1)
			{
				e1.printStackTrace();
			}

		}
		return te_result;
	}

	/**
	 * Stops pending TUTK waits, clears the live flag set in onResume and unregisters the receiver
	 * registered there. The two calls must stay paired, because unregistering a receiver that is
	 * not registered throws.
	 */
	@Override
	public void onPause() {
		
		bIsGetTUTKMACData = false;
		Util.bLiveIsRunningForTUTK = false;
		unregisterReceiver(receiver);
		
		
		super.onPause();
	}
	

	/**
	 * Replaces an empty or "0" channel count with the default for the saved type; types without
	 * their own entry (7, 12, 14 or any other) get "1". It reads settingsInfo.getType(), so
	 * saveData calls it after setType, and onResume with the loaded type.
	 */
	void nullAllChannel() {
		String shere = editTextAllChannel.getText().toString();
		if (shere.equals("") || shere.equals("0")) {

			switch (Integer.valueOf(settingsInfo.getType())) {
			case 1:
				editTextAllChannel.setText(getResources().getString(
						R.string.default_chldvr));
				break;
			case 2:
				editTextAllChannel.setText(getResources().getString(
						R.string.default_chlvehicle));
				break;
			case 3:
				editTextAllChannel.setText(getResources().getString(
						R.string.default_chlipcame));
				break;
			case 4:
				editTextAllChannel.setText(getResources().getString(
						R.string.default_chlnvr));
				break;
			case 5:
				editTextAllChannel.setText(getResources().getString(
						R.string.default_chldxdvr));
				break;
			case 6:
				editTextAllChannel.setText(getResources().getString(
						R.string.default_chlpc200));
				break;
			case 8:
				editTextAllChannel.setText(getResources().getString(
						R.string.default_chllexcard));
				break;
			case 9:
				editTextAllChannel.setText(getResources().getString(
						R.string.default_chlnk100));
				break;
			case 10:
				editTextAllChannel.setText(getResources().getString(
						R.string.default_chlcchdtv));
				break;
			case 11:
				editTextAllChannel.setText(getResources().getString(
						R.string.default_chlwinnvr));
				break;
			case 13:
				editTextAllChannel.setText(getResources().getString(
						R.string.default_chlnvr));
				break;
			default:

				editTextAllChannel.setText("1");
				break;
			}

		}
	}
	private void  keyboardChangeListener (Activity activity)
	{
	}
	
	/**
	 * Registers the receiver for the two DevicesManage broadcasts it handles; onResume calls this
	 * on every resume and onPause undoes it.
	 */
	private void regFileter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welteren.gcd10000.GET_DEVICES_STATE");
		filter.addAction("com.welteren.gcd10000.RET_AUTH");
		registerReceiver(receiver, filter);
	}

	/**
	 * Posts to the device and returns the JSON array part of the reply.
	 */
	private String getNVRMACData(String uu, String port) {
		// Opens a socket to uu's host on the given port with a 3-second read timeout and sends a
		// bodiless HTTP/1.0 POST (Content-Length 0, header text encoded as big5). It reads once
		// into 512 bytes and keeps the bytes from the first '[' onward, so only what arrives in
		// that single read can be returned; errors and empty replies give "".
		StringBuffer sbResult = new StringBuffer();
		try {
			URL url = new URL(uu);
			Socket socket = new Socket(url.getHost(), Integer.parseInt(port));
			socket.setSoTimeout(3000);
			InputStream inputStream = socket.getInputStream();
			OutputStream outputStream = socket.getOutputStream();
			outputStream.write(("POST " + url.getPath()
					+ " HTTP/1.0\r\nContent-Type: application/x-www-form-urlencoded\r\nHost: " + url.getHost()
					+ "\r\nContent-Length: " + "".length() + "\r\n\r\n").getBytes("big5"));
			outputStream.flush();
			byte[] readBuf = new byte[512];
			int read = inputStream.read(readBuf);
			if (read > 0) {
				byte[] jsonBuf = new byte[512];
				int jsonLen = 0;
				boolean bFoundStart = false;
				// keep everything from the first '['
				for (int k = 0; k < read; k++) {
					if (readBuf[k] == 91) {
						bFoundStart = true;
					}
					if (bFoundStart) {
						jsonBuf[jsonLen] = readBuf[k];
						jsonLen++;
					}
				}
				// Copies to an exact-length array so the decoded text holds only the JSON part; a
				// reply of headers, a blank line and "[{...}]" becomes "[{...}]".
				byte[] jsonBytes = new byte[jsonLen];
				for (int k = 0; k < jsonLen; k++) {
					jsonBytes[k] = jsonBuf[k];
				}
				sbResult.append(new String(jsonBytes, "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TAG", "Abc:" + e.getMessage());
		}
		return sbResult.toString();
	}
	
	/**
	 * The verification result arrives as a RET_AUTH broadcast, handled in the receiver.
	 */
	private void devVerify(String UID, String User, String Password) {
		DevicesManage.getInstance().verification(UID, User, Password);
	}
	/**
	 * Starts the push probe for NVR-family devices in the current mode; results land in
	 * NVRPushFunc and sMACAddress and, on success, in MsgHandler case 1. bIsGetTUTKMACData is set
	 * before the UID thread starts so its wait loops run.
	 */
	private void checkNVRPushFunc(){
		if (rbUID.isChecked()) {
			bIsGetTUTKMACData = true;
			new checkTUTKUIDNVRPushFuncThread(editTextUID.getText().toString().trim()).start();
		} else {
			// IP mode: the MAC list comes from a bare POST to the NVR's own CGI (vb.cgi, as its PTZ uses)
			String port = editTextDisplayPort.getText().toString().trim();
			new checkNVRPushFuncThread("http://" + editTextIP.getText().toString().trim() + ":" + port + "/vb.cgi", port).start();
		}
	}
	/**
	 * The result comes back through IPCAMPushFunc, sMACAddress and, on success, MsgHandler case 3.
	 */
	private void checkIPCAMPushFunc(){
		// IP mode only (UID mode sends no probe): a bare POST to the camera's vb.htm (as its PTZ/control use)
		if (!rbUID.isChecked()) {
			String port = editTextDisplayPort.getText().toString().trim();
			new checkIPCAMPushFuncThread("http://" + editTextIP.getText().toString().trim() + ":" + port + "/vb.htm", port).start();
		}
	}
	/**
	 * Callers pass the trimmed IP text and display-port text.
	 */
	private void checkDXPushFunc(String uu,String port)
	{
		// asks the cloud whether this DX device is registered for push; the answer comes back as MsgHandler case 2
		new com.garmenix.util.DxPushCheckThread("http://cloud.example/cloudWeb/cloudAPIsAction.do", MsgHandler, uu, port).start();
	}

	/**
	 * Probes an IP camera: runs getNVRMACData against its address and parses the reply as a JSON
	 * array of objects with an "address" key.
	 */
	private class checkIPCAMPushFuncThread extends Thread {
		String uu = "";
		String port = "";

		public checkIPCAMPushFuncThread(String uu, String port) {
			this.uu = uu;
			this.port = port;
		}

		@Override
		public void run() {
			String sResult = DeviceInfo.this.getNVRMACData(uu, port);
			boolean bHasMAC;
			// sMACAddress gets one slot per entry, blank for empty or all-zero addresses, and one
			// real address is enough to report support. Example: two entries, one all-zero and one
			// real, give slots "" and the real address, and message 3 is sent. A reply that does
			// not parse, including the "" returned on error, keeps the previous sMACAddress and
			// clears the flag.
			try {
				JSONArray array = new JSONArray(sResult);
				DeviceInfo.this.sMACAddress = new String[array.length()];
				bHasMAC = false;
				for (int i = 0; i < array.length(); i++) {
					if (!array.getJSONObject(i).getString("address").equals("")
							&& !array.getJSONObject(i).getString("address").equals("00:00:00:00:00:00")) {
						DeviceInfo.this.sMACAddress[i] = array.getJSONObject(i).getString("address");
						bHasMAC = true;
					} else {
						DeviceInfo.this.sMACAddress[i] = "";
					}
				}
			} catch (Exception e) {
				bHasMAC = false;
			}
			// The flag is written from this thread; only the success path posts to the main
			// thread, because only it needs the row shown.
			if (bHasMAC) {
				DeviceInfo.this.IPCAMPushFunc = true;
				Message message = new Message();
				message.what = 3;
				message.obj = "";
				DeviceInfo.this.MsgHandler.sendMessage(message);
			} else {
				DeviceInfo.this.IPCAMPushFunc = false;
			}
		}
	}

	private class checkIsDRDeviceFuncThread extends Thread {
		@Override
		public void run() {
			super.run();
		}
	}

	/**
	 * Same parsing as the IP camera thread; success sets NVRPushFunc and sends message 1, which
	 * only ever shows the push row.
	 */
	private class checkNVRPushFuncThread extends Thread {
		String uu = "";
		String port = "";

		public checkNVRPushFuncThread(String uu, String port) {
			this.uu = uu;
			this.port = port;
		}

		@Override
		public void run() {
			String sResult = DeviceInfo.this.getNVRMACData(uu, port);
			boolean bHasMAC;
			try {
				JSONArray array = new JSONArray(sResult);
				DeviceInfo.this.sMACAddress = new String[array.length()];
				bHasMAC = false;
				for (int i = 0; i < array.length(); i++) {
					if (!array.getJSONObject(i).getString("address").equals("")
							&& !array.getJSONObject(i).getString("address").equals("00:00:00:00:00:00")) {
						DeviceInfo.this.sMACAddress[i] = array.getJSONObject(i).getString("address");
						bHasMAC = true;
					} else {
						DeviceInfo.this.sMACAddress[i] = "";
					}
				}
			} catch (Exception e) {
				bHasMAC = false;
			}
			if (bHasMAC) {
				DeviceInfo.this.NVRPushFunc = true;
				Message message = new Message();
				message.what = 1;
				message.obj = "";
				DeviceInfo.this.MsgHandler.sendMessage(message);
			} else {
				DeviceInfo.this.NVRPushFunc = false;
			}
		}
	}

	/**
	 * Fetches the MAC list through a TUTKClient session by UID: the client is put in state "S",
	 * started, and polled until its video thread runs and the MAC data is ready. The client is
	 * stopped and the shared flag cleared in finally, whatever the outcome.
	 */
	private class checkTUTKUIDNVRPushFuncThread extends Thread {
		String uid = "";

		public checkTUTKUIDNVRPushFuncThread(String uid) {
			this.uid = uid;
		}

		@Override
		public void run() {
			TUTKClient client = new TUTKClient();
			client.setsGetMACData("S");
			client.start(uid, 0, false, "", "", "2", 1, "", false, null, 0, null, "2");
			boolean bHasMAC;
			try {
				// wait until the video thread is running
				while (DeviceInfo.this.bIsGetTUTKMACData && !client.getIsRunVideoThread()) {
					// Polls every 5 ms; clearing bIsGetTUTKMACData, as onPause does, ends the wait
					// and the probe reports no support.
					Thread.sleep(5L);
				}
				if (DeviceInfo.this.bIsGetTUTKMACData) {
					HashMap<String, Object> tutkmacData = getTUTKMACData(client);
					if (tutkmacData != null) {
						byte[] data = (byte[]) tutkmacData.get("DATA");
						// The payload bytes are decoded with the platform default charset and
						// trimmed before parsing; slot rules match the IP probe threads.
						String sData = new String(data);
						JSONArray array = new JSONArray(sData.trim());
						DeviceInfo.this.sMACAddress = new String[array.length()];
						bHasMAC = false;
						for (int i = 0; i < array.length(); i++) {
							if (!array.getJSONObject(i).getString("address").equals("")
									&& !array.getJSONObject(i).getString("address").equals("00:00:00:00:00:00")) {
								DeviceInfo.this.sMACAddress[i] = array.getJSONObject(i).getString("address");
								bHasMAC = true;
							} else {
								DeviceInfo.this.sMACAddress[i] = "";
							}
						}
					} else {
						bHasMAC = false;
					}
				} else {
					Log.i("TAG", "GCM 04");
					bHasMAC = false;
				}
			} catch (Exception e) {
				bHasMAC = false;
			} finally {
				// Runs on every exit path, stopping the client and clearing the flag so a later
				// checkNVRPushFunc starts fresh.
				client.setThreadStop();
				DeviceInfo.this.bIsGetTUTKMACData = false;
			}
			if (bHasMAC) {
				DeviceInfo.this.NVRPushFunc = true;
				Message message = new Message();
				message.what = 1;
				message.obj = "";
				DeviceInfo.this.MsgHandler.sendMessage(message);
			} else {
				DeviceInfo.this.NVRPushFunc = false;
			}
		}

		// waits while the state is "S" (set before start); "F" means the MAC data is ready
		private HashMap<String, Object> getTUTKMACData(TUTKClient client) {
			while (DeviceInfo.this.bIsGetTUTKMACData && client.getsGetMACData().equals("S")) {
				try {
					Thread.sleep(3L);
				} catch (Exception e) {
				}
			}
			// Returns null when the wait was cancelled or the state ended as anything other than
			// "F".
			return client.getsGetMACData().equals("F") ? client.getMACData() : null;
		}
	}
}
