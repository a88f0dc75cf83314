/*
 * Stands in for the TUTK IOTC library's session-info structure (com.tutk.IOTC.St_SInfo).
 * The app reads only UID (NUL-padded, filled by IOTCAPIs.IOTC_Session_Check).
 */
package com.tutk.IOTC;

public class St_SInfo {
	public byte[] UID = new byte[21];
}
