package com.garmenix;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

public class DeviceInfo extends Activity {
	EditText editTextAcc;
	EditText editTextAllChannel;
	EditText editTextCmdPort;
	EditText editTextDeviceId;
	EditText editTextDisplayPort;
	EditText editTextPwd;
	EditText editTextUID;
	TextView gcm;
	ToggleButton gcmbtn;
	RadioButton rbType1648;
	RadioButton rbTypeCloud;
	RadioButton rbTypeDKDVR;
	RadioButton rbTypeDVR48;
	RadioButton rbTypeDXDVR;
	RadioButton rbTypeIPCam;
	RadioButton rbTypeLEXCard;
	RadioButton rbTypeNK100;
	RadioButton rbTypeNVR;
	RadioButton rbTypePC200;
	RadioButton rbTypeVacron4G;
	RadioButton rbTypeVehicle;
	RadioButton rbTypeWinNVR;
	RadioButton rbTypeccHDtv;
	RadioGroup rgTypes;
	SettingsInfo settingsInfo;
	String supportGCM;
	TextView textAllChannel;
	TextView textViewOpenAudio;
	TextView textViewOpenDeviceId;
	ToggleButton toggleButtonOpenAudio;
	ToggleButton toggleButtonOpenDeviceId;
	TextView tvDeviceId;
	boolean isDRDrvice = false;
	boolean isDXPushIn = false;
	boolean bAdd = true;
	boolean NVRPushFunc = false;
	boolean DXPushFunc = false;
	boolean IPCAMPushFunc = false;
	TextView tvMainStream = null;
	ToggleButton tbMainStream = null;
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
	RadioButton rbVehicleChoice = null;
	RadioButton rbGKChoice = null;
	String QRCodeValue;
	boolean bIsScanRtn;
	LinearLayout llMap;

	/**
	 * Reconfigures the form for the currently checked device type. It shows or hides rows, fixes
	 * or frees the channel count, and fills default ports and credentials. The settings object,
	 * its name and the view fields must already be set. Call it after any change to the type, the
	 * UID/server radio or the scan state.
	 */
	public void switchType() {
		String strDisplayPort = editTextDisplayPort.getText().toString();
		String strCommandPort = editTextCmdPort.getText().toString();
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
			// Each case stores its number as a string, and the string is parsed back with
			// Integer.valueOf. A scan of an NVR selection yields 4, for example, and goes through
			// the first branch. An empty string would make Integer.valueOf throw, so a new case
			// added here must always assign a number.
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

				// The buttons are cleared one by one rather than through the group alone. Some
				// type buttons may sit outside rgTypes, and only explicit setChecked calls keep
				// them from staying checked alongside the chosen one.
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
			// A scanned code always switches the connection mode to UID. The address and port rows
			// are hidden here, before the per-type switch below reads rbUID to decide its own
			// layout.
			rbUID.setChecked(true);
			rbServerIP.setChecked(false);
			llUID.setVisibility(View.VISIBLE);
			llUIDInput.setVisibility(View.VISIBLE);
			llAddr.setVisibility(View.GONE);
			llPort.setVisibility(View.GONE);
		}
		// Every case sets the visibility of the audio, device-id, channel, push, main-stream, map,
		// UID, address, port and GK rows itself. Nothing resets them between calls, so a row a
		// case leaves untouched keeps whatever state the previously selected type gave it.
		switch (rgTypes.getCheckedRadioButtonId()) {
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
		
			
			
			// Port defaults are applied only when the settings have no name, which is the
			// new-device path. An existing device keeps its stored ports. Within that path, a
			// field that is empty or still holds 5575 is overwritten with this type's defaults.
			// Any other value the user typed is kept.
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

			// strAll was read before any case ran, so this checks the account text as it was on
			// entry. A blank account gets the default; a typed one is left alone.
			if (strAll.length() == 0) {
				editTextAcc.setText(strAdd1648All);
			}
			// The default password is filled in only when no password is stored and the device is
			// either unnamed or came from an IP search. A saved device with an intentionally empty
			// password stays empty.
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

			// The push-notification row shows when the saved device already has push enabled
			// ("Y"). Failing that, it shows when this family supports push and the app-wide
			// supportGCM flag is "Y", compared case-insensitively.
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

			// The main-stream toggle is offered only when hardware decoding is available.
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

			// When editing a saved device and not returning from a scan, the UID/server radio is
			// restored from the saved selection, where "0" means UID. Anything else, including
			// null, selects the server-IP layout. When adding, the layout instead follows whatever
			// the radio currently shows.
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
			// A pending QR value overrides the UID field once. It is then emptied so that a later
			// refresh does not write it again.
			if (QRCodeValue != null && !QRCodeValue.equals("")) {
				editTextUID.setText(QRCodeValue);
				QRCodeValue = "";
			}

			llGKChoice.setVisibility(View.GONE);
			llHttpPort.setVisibility(View.GONE);
			llPBPort.setVisibility(View.GONE);
			break;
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

			// For NVR-style types the stored empty password blanks the field first. When adding,
			// both account and password are then replaced by the defaults, so those last writes
			// win over the checks above.
			if (settingsInfo.getUserPassword() == null
					|| settingsInfo.getUserPassword().equals("")) {
				editTextPwd.setText("");
			}

			if (bAdd) {
				editTextAcc.setText(strAddNVRAll);
				editTextPwd.setText(strAddNVRPwd);
			}

			llUID.setVisibility(View.VISIBLE);

			// When adding without UID, the audio toggle is shown. The edit branch below may hide
			// it again for a UID device.
			if (bAdd && !rbUID.isChecked()) {// 添加设备且未选UID时，显示音频开关
				toggleButtonOpenAudio.setVisibility(View.VISIBLE);
				textViewOpenAudio.setVisibility(View.VISIBLE);
			}

			if (!bAdd) {
				if (!bIsScanRtn) {
					// For a saved UID device, the main stream is hidden and also unchecked. This
					// means a hidden toggle cannot carry a stale "on" value into the saved
					// settings.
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

			// Unlike the IPCam case, the saved UID is written even when adding or after a scan. A
			// pending QR value still takes precedence because it is applied afterwards.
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

			// This case tests the name with == null, not equals. The port-default rule is
			// otherwise the same as for NVR.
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
			// In this family a stored empty account clears the account field instead of using
			// strAll. When adding, the defaults below then overwrite both fields.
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

			// The 4G type always uses UID. The radio is forced here, and the UID chooser row is
			// hidden while the UID input stays visible, so the user cannot switch to an address.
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
				// Unlike the IPCam case, an IP-search origin does not trigger the default password
				// here. Only an unnamed device gets it.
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

			// On a scan return while editing, only the UID layout is adjusted. The saved
			// UID/server selection is not reapplied, so the scan's forced UID choice stands.
			if (!bAdd) {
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
					// Restoring the saved selection is wrapped so that any exception leaves the
					// layout as already set, and the UID field is still filled below.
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
								// A saved server-IP device flagged as DR ("Y") sets isDRDrvice and
								// hides the channel count, exposing the stream and audio toggles
								// instead. Other server-IP devices keep an editable channel count.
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
				// When adding a DVR48, the UID mode hides the channel count and shows the stream
				// and audio toggles. The server-IP mode hides audio.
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
			// The HTTP-port row and push row depend on the GK radio as it is on entry. The radios
			// are re-set from the saved value only afterwards, so the rows reflect the saved
			// choice on the next refresh. Any saved value other than empty or "V"
			// (case-insensitive) means GK.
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

			String HttpPort = settingsInfo.getVehicleGKHttpPort();
			String PBPort = settingsInfo.getVehicleGKPBPort();

			// The saved GK ports are trimmed before display. Empty or null values leave the fields
			// as they are.
			if (HttpPort != null && !HttpPort.equals("")) {
				etHttpPort.setText(HttpPort.trim());
			}

			if (PBPort != null && !PBPort.equals("")) {
				etPBPort.setText(PBPort.trim());
			}
			break;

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
			// LEX hides the channel row with INVISIBLE, not GONE, so it still keeps its space in
			// the layout. The channel count is fixed and disabled.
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

			// strPwd is the password text as it was on entry. An empty one gets the LEX default,
			// and adding always resets both fields to the defaults.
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
			// This case does not touch the HTTP and PB port rows, so they keep their previous
			// visibility.
			llGKChoice.setVisibility(View.GONE);
			break;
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
			// NK100 and the default case always reset both ports for an unnamed device. They do
			// not apply the empty-or-5575 check, so typed ports are replaced.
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

			// When adding an NK100, the account gets the default and the password is deliberately
			// left blank.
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

		// Cloud leaves the account and password fields as they are. It only fixes the channel
		// count, the ports and the address layout.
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

			// WinNVR uses a fixed channel count that is hidden and disabled. The value is still
			// set so it can be read back from the field.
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
		// Every unmatched selection lands here, with DX-style defaults. isDXPushIn suppresses the
		// port and credential resets, so values already filled in are kept.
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
			// The isDXPushIn guard is consumed by one refresh, so later type switches reset the
			// fields normally.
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

		// The scan flag is cleared on every exit from this method, so a QR scan result affects
		// only the one refresh that follows it. Later refreshes fall back to the saved-settings
		// branches.
		bIsScanRtn = false;
	}

}
