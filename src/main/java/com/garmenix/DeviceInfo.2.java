package com.garmenix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.welteren.gcd10000.core.global.DevicesManage;
import com.garmenix.scan.CaptureActivity;
import com.garmenix.util.KeyboardStateObserver;
import com.garmenix.util.Util;

public class DeviceInfo extends Activity {

	Button btn_Back, btn_Save;
	SettingsInfo settingsInfo;
	EditText editTextName, editTextIP, editTextDisplayPort, editTextCmdPort,
			editTextAcc, editTextPwd, editTextAllChannel, editTextUID,
			editTextDeviceId;
	TextView tvDeviceId;
	RadioGroup rgTypes;
	RadioButton rbTypeDVR48, rbTypeVehicle, rbTypeIPCam, rbTypeNVR, rbTypePC200,
			rbTypeDXDVR, rbTypeCloud, rbTypeLEXCard, rbTypeNK100,rbTypeccHDtv,rbType1648,
			rbTypeDKDVR,rbTypeWinNVR;
	RadioButton rbTypeVacron4G ;
	
	LinearLayout lltType_4G ;
	boolean isDRDrvice = false; // DR型設備標識
	String testＣonnectionUID = "";
	TextView gcm;
	boolean isDXPushIn = false;
	ToggleButton gcmbtn;
	TextView textViewOpenDeviceId;
	ToggleButton toggleButtonOpenDeviceId;
	String sIsOnClinkOpenDeviceId = "0";
	TextView textViewOpenAudio;
	ToggleButton toggleButtonOpenAudio;
	String sIsOnClinkOpenAudio;
	String name = "";
	boolean bAdd = true;
	String supportGCM;
	boolean NVRPushFunc = false;
	boolean DXPushFunc = false;
	boolean IPCAMPushFunc = false;
	TextView tvMainStream = null;
	ToggleButton tbMainStream = null;
	TextView textAllChannel;
	boolean canHWDecode = false;
	boolean isIPSearchData = false;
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
	Button btnScan = null;
	boolean bIsScanRtn;
	private String[] sMACAddress;
	LinearLayout llMap;
	RadioButton rbGoogleMap;
	RadioButton rbBaiduMap;
	RadioGroup rgMapTypes;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 去掉信息栏
		setContentView(R.layout.device_info);
		
		KeyboardStateObserver.getKeyboardStateObserver(DeviceInfo.this).
        setKeyboardVisibilityListener(new KeyboardStateObserver. OnKeyboardVisibilityListener() {
            
            @Override
            public void onKeyboardShow() {
            }
            
            @Override
            public void onKeyboardHide() {
					// When the soft keyboard closes, whichever field still has focus is compared
					// with the saved value. A DVR48 device in server-IP mode with both IP and port
					// filled is probed again only if that value differs or was never saved. Any
					// exception here is swallowed, so a failed probe leaves the form as it was.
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
										isDRDrvice = false;
										testＣonnectionUID = "p6s---" +
												editTextIP.getText().toString() + ":" +
												editTextDisplayPort.getText().toString();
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
		if (bundle != null) {
			// A non-empty "Name" extra means an existing device is being edited. A missing or
			// empty name leaves bAdd true, and SettingsInfo is then built with "".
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
		// The 4G option row starts hidden, and nothing in onCreate shows it again.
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
		// Hardware decoding is allowed only from API 16 and only when both display sides exceed
		// 485 pixels. For example, 480x800 fails and 720x1280 passes.
		if (Build.VERSION.SDK_INT >= 16 && (display.getWidth() > 485) && (display.getHeight() > 485)) {
			canHWDecode = true;
		}

		
		// Form defaults: server-IP mode rather than UID, the vehicle choice rather than GK, and
		// preset HTTP and playback port texts. The search-result branch below may override them.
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
			
			// Data from an IP search always opens as a new device, even if a "Name" extra was also
			// given. Name, IP and stream port are copied in. Type codes "3" to "7" select IPCam,
			// NVR, DX DVR, PC200 and NK100. Any other code fills only the text fields.
			if(deviceType != null && !deviceType.equals("")){
				bAdd = true;
				isIPSearchData = true;
				editTextName.setText(deviceName);
				editTextIP.setText(deviceIp);
				editTextDisplayPort.setText(streamPort);
				
				if(deviceType.equals("3")){
					
					// The group check is reset and every type button is also set explicitly, so
					// exactly one type reads as checked whatever the layout grouping is.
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
					
					// A searched NVR gets the NVR default channel count. Its push support is
					// checked at once, because IP and port are already known and no focus change
					// will trigger the check.
					editTextAllChannel.setText(getResources().getString(R.string.default_chlnvr));
					
					rbUID.setChecked(false);
					rbServerIP.setChecked(true);
					llUID.setVisibility(View.VISIBLE);
					llUIDInput.setVisibility(View.GONE);
					llAddr.setVisibility(View.VISIBLE);
					llPort.setVisibility(View.VISIBLE);
					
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

			btn_Save.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					// Device ID refresh and the upload to the server run only after saveData
					// succeeds. The screen closes only on success, so a failed save keeps the
					// user's input.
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
		
		btnScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// From Android M the camera permission is requested first, with request code 2,
				// and the scanner does not open on that tap. When it does open (request code 1),
				// the button stays disabled and bIsScanRtn is set so the returning result can be
				// recognised.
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
			// Runs only on focus loss with both IP and port filled, and only if the IP differs
			// from the saved one. The cached push result and its toggle are cleared before the
			// type-specific check, so a stale answer for the old address is never shown.
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					if(!editTextIP.getText().toString().equals("")&&!editTextDisplayPort.getText().toString().equals("")){
		
						if (settingsInfo.getIP() == null
								|| (settingsInfo.getIP() != null && !settingsInfo.getIP().equals(editTextIP.getText().toString()))
								) {
							if(rbTypeNVR.isChecked() || rbTypeDKDVR.isChecked()){
								NVRPushFunc = false;
								// The MAC list belongs to the previous address and is dropped
								// before the NVR push check runs again.
								sMACAddress = null;
								gcm.setVisibility(View.GONE);
								gcmbtn.setVisibility(View.GONE);
								checkNVRPushFunc();
							}else if (rbTypeDXDVR.isChecked()) {
								// isDXPushIn is set only on this IP path, not on the port path or
								// the type click.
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
								 // A change of IP only matters once both IP and port hold text. A
								 // null stored value (a device not saved yet) counts as a change,
								 // so a new device is always probed.
								 DevicesManage.getInstance().checkStatus(testＣonnectionUID);
							}
						}
					}
					
				}
				
			}
		});

		editTextDisplayPort.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					if(!editTextIP.getText().toString().equals("")&&!editTextDisplayPort.getText().toString().equals("")){
		
						// Same rule as the IP field, keyed on the saved port.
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

		editTextAcc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					// Account changes affect only the DVR48 server-IP probe. This listener does
					// not test whether IP or port are empty.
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

		editTextPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					// Password changes follow the same rule as the account field.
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

		editTextUID.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					// In UID mode, a changed or first-time UID on an NVR or DKDVR device re-runs
					// the push check. An empty UID is ignored.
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

		// gcm and gcmbtn are looked up after the listeners that use them are registered. This
		// works because those listeners fire only after onCreate returns.
		gcm = (TextView) findViewById(R.id.gcm);
		gcmbtn = (ToggleButton) findViewById(R.id.gcmbtn);
		gcmbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});

		tvMainStream = (TextView) findViewById(R.id.tvMainStream);
		tbMainStream = (ToggleButton) findViewById(R.id.btnMainStream);
		tbMainStream.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

		textViewOpenAudio = (TextView) findViewById(R.id.textViewAudio);
		toggleButtonOpenAudio = (ToggleButton) findViewById(R.id.toggleButtonOpenAudio);
		toggleButtonOpenAudio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The audio flag is the string "play" or "stop". It stays null until the toggle is
				// tapped.
				if (toggleButtonOpenAudio.isChecked()) {
					sIsOnClinkOpenAudio = "play";

				} else {
					sIsOnClinkOpenAudio = "stop";
				}
			}
		});

		textViewOpenDeviceId = (TextView) findViewById(R.id.textViewOpenDeviceId);

		toggleButtonOpenDeviceId = (ToggleButton) findViewById(R.id.toggleButtonOpenDeviceId);
		toggleButtonOpenDeviceId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The device ID field can be edited only while the toggle is on. The flag mirrors
				// it as "1" or "0".
				if (toggleButtonOpenDeviceId.isChecked()) {
					editTextDeviceId.setEnabled(true);
					sIsOnClinkOpenDeviceId = "1";
				} else {
					editTextDeviceId.setEnabled(false);
					sIsOnClinkOpenDeviceId = "0";
				}
			}
		});
		
		rbUID.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				runOnUiThread(new Runnable() {
					public void run() {
						rbUID.setChecked(true);
						rbServerIP.setChecked(false);
						llUIDInput.setVisibility(View.VISIBLE);
						llAddr.setVisibility(View.GONE);
						llPort.setVisibility(View.GONE);
					     // DVR48 in UID mode hides the channel count and shows main stream, forced
					     // on, plus audio. When editing a device whose stored NVRUIDSelect is "0",
					     // the UID field is cleared.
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
							 // For other types in UID mode, only IPCam keeps the main stream
							 // toggle. Main stream is reset to off, the channel count is shown and
							 // audio is hidden.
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
						// DVR48 in server-IP mode hides main stream and audio. The channel count
						// shows while isDRDrvice is false. Once it is true, and only when editing,
						// audio and main stream are shown instead.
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
							 // Non-DVR48 types show main stream in server-IP mode. Audio is shown
							 // for all of them except IPCam.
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
						// GK shows the HTTP port row. Neither choice shows the playback port row.
						llHttpPort.setVisibility(View.VISIBLE);
						llPBPort.setVisibility(View.GONE);
					}
				});
			}
		});
		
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
						// Each type click loads that type's default channel count from resources
						// and clears the push toggle before switchType redraws the form.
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

				// runOnUiThread runs its Runnable immediately when called on the UI thread, as a
				// click is. So NVR is already checked here. The push check is skipped once
				// NVRPushFunc is true or while IP or port is empty.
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
						
						// The DX push check runs on every DX click that has an address, after the
						// cached result and toggle are cleared.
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
						// Unlike most type clicks, this handler does not clear the push toggle.
						editTextAllChannel.setText(getResources().getString(R.string.default_chlnvr));
						switchType();
					}
				});

				// Same immediate-run reasoning as the NVR click. DKDVR uses the NVR push check and
				// the NVR default channel count.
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
		
		// supportGCM is set to "Y" only after every view and listener is in place.
		supportGCM = "Y";

	}
	
}
