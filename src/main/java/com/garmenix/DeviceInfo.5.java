package com.garmenix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ToggleButton;

import com.welteren.gcd10000.core.global.DevicesManage;
import com.garmenix.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;

public class DeviceInfo extends Activity  
{

	private String[] sMACAddress;	//NVR MAC  address
	private boolean bIsGetTUTKMACData = false;
	
	SettingsInfo settingsInfo;

	ToggleButton gcmbtn,toggleButtonOpenDeviceId;
	EditText editTextName, editTextIP, editTextDisplayPort, editTextCmdPort, editTextAcc, editTextPwd, editTextUID, editTextAllChannel,editTextDeviceId;
	EditText etHttpPort = null, etPBPort = null;
	RadioButton rbUID = null, rbVehicleChoice = null;
	RadioGroup rgTypes;
	
	boolean isDRDrvice = false;
	String testＣonnectionUID = "";
	boolean NVRPushFunc = false , IPCAMPushFunc = false ;

	RadioButton rbBaiduMap;
	RadioGroup rgMapTypes;
	ToggleButton tbMainStream = null;

	private Handler MsgHandler;
	private BroadcastReceiver receiver;
	
	String sIsOnClinkOpenAudio;
	/**
	 * Copies the form into settingsInfo; returns false if any step throws, leaving settingsInfo
	 * partly written. Type starts at 5, so an unchecked or unlisted type radio button saves as
	 * type 5.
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
				
				if(sIsOnClinkOpenAudio == null)
				{
					sIsOnClinkOpenAudio = "stop";
				}
				
				settingsInfo.setIsClickAudio(sIsOnClinkOpenAudio);
				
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
				
				// UID mode turns the main stream off and forces audio to "stop"; the same rule
				// applies to types 10 and 13.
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
				String sNewName = editTextName.getText().toString().replace("P","p");
				settingsInfo.setName(sNewName.trim());
			}else
			{
				settingsInfo.setName(editTextName.getText().toString().trim());
			}
			
			// For these types in UID mode the IP is stored as an empty string, so the connection
			// goes by UID only.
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
			settingsInfo.setPort(editTextDisplayPort.getText().toString().trim());
			settingsInfo.setCmdPort(editTextCmdPort.getText().toString());

			// An empty device name also clears the stored account and password.
			if (editTextName.getText().toString().equals("")) {
				settingsInfo.setUserAccount("");
				settingsInfo.setUserPassword("");
			} else {
				settingsInfo.setUserAccount(editTextAcc.getText().toString().trim());
				settingsInfo.setUserPassword(editTextPwd.getText().toString());
			}
			// Must run after setType, because nullAllChannel reads the type back from settingsInfo
			// to choose the default channel count.
			nullAllChannel();
			settingsInfo.setSelectChannel(editTextAllChannel.getText().toString()
					.trim());
			
			// Type 5 writes the DXGcm flag and all other types write Gcm. A hidden toggle means
			// "Y" for type 5 and "N" for the others.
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
				if (gcmbtn.isChecked()) {
					if(gcmbtn.getVisibility() == View.VISIBLE)
						settingsInfo.setGcm("Y");
					else 
						settingsInfo.setGcm("N");
				} else {
					settingsInfo.setGcm("N");
				}
			}
			
			// Only non-empty entries are joined; if all of them are empty, the previously stored
			// address is kept.
			if(sMACAddress != null)
			{
				// MAC addresses joined with "@@"
				String sTmpMACAddress = "";
				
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
				// UID and DR DVR devices skip the network probe and are saved with channel "0",
				// overwriting the channel set above.
				if(rbUID.isChecked() || isDRDrvice)  //判斷是 UID  or  DR_DVR 設備
				{
					settingsInfo.setSelectChannel("0");
					settingsInfo.setIsDR_DVR("Y");
					settingsInfo.setIsRtsp("N");
					settingsInfo.setIsClickDeviceType("Y");
					
				}else //===============判斷 AVTECH DVR設備===============
				{	
					settingsInfo.setIsDR_DVR("N");
					
					// The probe runs after saveData has returned true, so its results land in
					// settingsInfo later, from a background thread, and may arrive after the
					// caller has already used the object.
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
								boolean bExist = ServerUtilities.AVTECHHttpAction(sURI, settingsInfo.getUserAccount(), settingsInfo.getUserAccount(), "action=get");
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
					settingsInfo.setIsRtsp("N");
			}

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
		boolean te_result = false;
		byte te_IsDVR48[] = new byte[1];
		Socket te_socket = new Socket();

		try {

			// The connect timeout is 1000 ms; a port that is not a number throws
			// NumberFormatException, which the IOException handler does not catch, so it reaches
			// the caller.
			te_socket.connect(new InetSocketAddress(settingsInfo.getIP(), Integer.valueOf(settingsInfo.getPort())), 1000); // 建立连接
			InputStream inputStream = te_socket.getInputStream();
			OutputStream outputStream = te_socket.getOutputStream();

			// Login
			outputStream.write(GetVideoThread.InitRequest(0, settingsInfo.getUserAccount(), settingsInfo.getUserPassword()));

			// wait for the reply
			try {
				// Waits a fixed second rather than blocking on read, so a reply slower than one
				// second counts as "not a DVR".
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Any single byte after the login request is enough to mark the device as a DVR; its
			// value is not checked.
			if (inputStream.available() > 0) {

				if (inputStream.read(te_IsDVR48, 0, 1) == 1) {
					te_result = true;
					settingsInfo.setIsRtsp("N");
				}
			}

			if (!te_socket.isOutputShutdown() && !te_socket.isInputShutdown()) {
				te_socket.shutdownInput();// 关闭输入流
			}
			// 如果当前socket没有关闭，则调用close()方法
			if (!te_socket.isClosed()) {
				te_socket.close();
			}

		} catch (IOException e) {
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

	@Override
	public void onPause() {
		
		// Clearing this flag stops the TUTK polling loops in checkTUTKUIDNVRPushFuncThread.
		bIsGetTUTKMACData = false;
		Util.bLiveIsRunningForTUTK = false;
		// Pairs with regFileter; unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		unregisterReceiver(receiver);
		
		
		super.onPause();
	}
	

	/**
	 * Fills the channel field with a per-type default only when it is empty or "0". Type 13 shares
	 * the NVR default, and unlisted types get "1".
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
		StringBuffer sbResult = new StringBuffer();
		try {
			URL url = new URL(uu);
			// A connect failure and a read that passes the 3000 ms timeout both end in the catch
			// block; the socket is never closed here.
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
					// Byte 91 is the ASCII '[' that starts the JSON array; the HTTP headers before
					// it are dropped.
					if (readBuf[k] == 91) {
						bFoundStart = true;
					}
					if (bFoundStart) {
						jsonBuf[jsonLen] = readBuf[k];
						jsonLen++;
					}
				}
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
	
	private void devVerify(String UID, String User, String Password) {
		DevicesManage.getInstance().verification(UID, User, Password);
	}
	private void checkNVRPushFunc(){
	}
	private void checkIPCAMPushFunc(){
	}
	private void checkDXPushFunc(String uu,String port)
	{
	}

	private class checkIPCAMPushFuncThread extends Thread {
		String uu = "";
		String port = "";

		public checkIPCAMPushFuncThread(String uu, String port) {
			this.uu = uu;
			this.port = port;
		}

		@Override
		public void run() {
			// An empty or unparsable reply leaves bHasMAC false. Zero and all-zero addresses are
			// kept as "" so the indexes still line up with the array.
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
				DeviceInfo.this.IPCAMPushFunc = true;
				Message message = new Message();
				message.what = 3;
				message.obj = "";
				// Message 3 reports IPCAM push support; the NVR threads send message 1.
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
	 * Opens a TUTK session by UID only to fetch the MAC list. Cancelling is done by clearing
	 * bIsGetTUTKMACData.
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
					Thread.sleep(5L);
				}
				// Checked again because onPause may have cleared the flag while the loop was
				// waiting.
				if (DeviceInfo.this.bIsGetTUTKMACData) {
					HashMap<String, Object> tutkmacData = getTUTKMACData(client);
					if (tutkmacData != null) {
						byte[] data = (byte[]) tutkmacData.get("DATA");
						// Decoded with the platform's default charset and trimmed before parsing,
						// so padding around the JSON does not break it.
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
				// Always stops the client and clears the flag, even on success, so a later request
				// has to set the flag again.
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

		// waits while the state is "S"; "F" means the MAC data is ready
		private HashMap<String, Object> getTUTKMACData(TUTKClient client) {
			client.setsGetMACData("S");
			while (DeviceInfo.this.bIsGetTUTKMACData && client.getsGetMACData().equals("S")) {
				try {
					Thread.sleep(3L);
				} catch (Exception e) {
				}
			}
			return client.getsGetMACData().equals("F") ? client.getMACData() : null;
		}
	}

}
