/*
 * Pairs a Monitor with a device did and a channel number, and repeats DRDeviceInfo's status codes
 * and key names with the same values.
 */
package com.garmenix.util;

import com.welteren.gcd10000.core.device.custom.Monitor;

public class DRMonitorInfo {

	/** 顯示 */
	public Monitor monitor;

	/** 設備的did */
	public String did = "";

	public int channel = 0;

	public static class DeviceStatus {
		public static final int DEVICE_CONN = 0;
		public static final int DEVICE_ONLINE = 1;
		public static final int DEVICE_OFFLINE = 2;
		public static final int DEVICE_WRONGPWD = 5;
	}

	public static class DeviceReturn {
		public static final String DEVICE_STATUS = "status";
		public static final String DEVICE_CHANNEL = "channel";
	}
}
