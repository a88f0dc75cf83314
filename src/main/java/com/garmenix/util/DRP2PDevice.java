package com.garmenix.util;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welteren.gcd10000.core.device.custom.Monitor;

/**
 * Per-device state for a P2P camera, its view container and its status label.
 */
public class DRP2PDevice {

	/** p2p device did */
	public String did = "";

	/** 設備的名字 **/
	public String deviceName = "";
	
	/** p2p device mMonitor */
	public Monitor mMonitor;

	/** p2p device username */
	public String username = "";

	/** p2p device password */
	public String password = "";

	/** p2p device status */
	public int status = DRDeviceInfo.DeviceStatus.DEVICE_CONN;

	/** DVR取得哪一個Channel */
	public int channel = 0;
	/** Device Get Channel OK*/
	private boolean isGetChannelOK = false;
	/** 是否為主碼流 */
	public boolean isMainSteam = false;
	/** 容器 */
	public RelativeLayout mRLMonitor;
	/** 顯示設備狀態 **/
	public TextView textStatus;

	/**
	 * One-way flag; nothing here resets it to false.
	 */
	public void setGetChannelOK(){
		isGetChannelOK = true;
	}
	
	public boolean getIsGetChannelOK(){
		return isGetChannelOK;
	}
}
