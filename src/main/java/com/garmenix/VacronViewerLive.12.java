package com.garmenix;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageButton;
import com.garmenix.util.SaveSetData;
import com.garmenix.util.Util;
import com.garmenix.util.WinNVR_Data;
import java.util.Map;

public class VacronViewerLive extends Activity implements
		Orientation.IRequestedOrientation {

	ImageButton tbRec;

	static boolean bLongClick;

	/**
	 * This is the tapped cell in the 4-wide numbering: 1-3, 5-7 and 9-11 for the 9-cell layout,
	 * and 1, 2, 5 and 6 for the 4-cell layout. It is static, so the value is shared across
	 * instances.
	 */
	static int currImageViewIdx = 1;
	boolean isOnCreate;
	boolean isLandscapeMode;

	private boolean isPort;

	SettingsInfo settingsInfo;

	SaveSetData saveSetData;

	boolean channelSpinner = false;
	boolean isReseumetShowBtn;
	/**
	 * Layout code as text. It must parse as an int, since onResume reads it with Integer.valueOf.
	 */
	String m_strChannelType = "99";
	String m_strName = "";

	Handler mhandler01;
	private Runnable connServGetMenuCategroyData;

	@Override
	public void onResume() {
		// The filter is registered before super.onResume, so it is already in place while the TUTK
		// state below is being cleared.
		regFileter();
		isReseumetShowBtn = true;
		super.onResume();
		Log.i("TAG", "onResume");
		// The TUTK run-channel list, connect data and dynamic UIDs are reset on every resume.
		// bLiveIsRunningForTUTK is set while the other connection state is being cleared.
		Util.initTUTK_Run_Channel();
		Util.clearALL_alTUTK_Connect_Data();
		Util.bLiveIsRunningForTUTK = true;
		Util.clear_p2pDynamic_UID();
		// The menu-category request is posted with a 50 ms delay rather than run inline, so it
		// executes after onResume has returned.
		mhandler01.postDelayed(connServGetMenuCategroyData, 50);
		stopGetGPS();
		stopTalk_NK();

		// finish() does not return from onResume. The rest of this method still runs on the
		// finishing activity, including the long-click handling below.
		if (isLandscapeMode && isPort) {
			Intent intent = new Intent();
			intent.setClass(VacronViewerLive.this, VacronViewerActivity.class);
			startActivity(intent);
			finish();
		}
		// bLongClick is static, so it carries over from whichever screen set it. It is cleared
		// only once the update below finishes without an exception.
		if (bLongClick) {
			// returning after a long click: store the chosen channels into the view slots
			showVideoView(VacronViewerLive.currImageViewIdx);
			// A fresh SettingsInfo is created here. Its static getters (user channel, device name)
			// and instance getters supply the values written into saveSetData.
			settingsInfo = new SettingsInfo();
			try {
				String type = SettingsInfo.getUserChannel();
				// A null user channel keeps the previous m_strChannelType, which defaults to "99".
				if (type != null)
					m_strChannelType = type;
				String strMsg = SettingsInfo.getCurrDeviceName();
				if (strMsg != null)
					m_strName = strMsg;
				strMsg = settingsInfo.getName();
				if (strMsg != null)
					saveSetData.setNameMsg(strMsg);
				// iType is the layout code taken from m_strChannelType. Judging by the branches
				// below, 92..99 belong to the 9-cell layout, 401..416 to the 4-cell layout, 160 is
				// handled apart, and other values are used directly as a slot number.
				int iType = Integer.valueOf(m_strChannelType);
				String strShowMseeage = settingsInfo.getShowChannel();
				int Img = 0;
				// The show-channel value picks one of three modes. -2 fills slots 1..n from
				// scratch. -1 fills n consecutive slots starting at the tapped cell. Any other
				// value writes one slot. Every Integer.valueOf on a SettingsInfo string throws on
				// null or non-numeric text, which jumps straight to the catch below.
				switch (Integer.valueOf(strShowMseeage)) {
				case -2:
					// removeFile gets the selected count plus one. For example, 4 selected
					// channels pass 5. After that, slots 1..n are rewritten from the start.
					saveSetData.removeFile(Integer.valueOf(settingsInfo.getSelectChannel()) + 1);
					for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
						saveSetData.setImageMsg(j + 1);
						reShow(j, settingsInfo);
						if (Integer.valueOf(settingsInfo.getType()) == 11) {
							// When isaddALLDevice_winnvr is false, the WinNVR show channel and
							// count already held in settingsInfo are reused for every slot.
							if (WinNVR_Data.isaddALLDevice_winnvr()) {
								String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
								Map Device = (Map) WinNVR_Data.getID_List().get(j);
								String[] temp = (String[]) (Device.get(Vehicle));
								settingsInfo.setDeviceID(Vehicle);
								settingsInfo.setVehicleID(temp[1]);
								settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
								settingsInfo.setShowChannelWinNVR(temp[3]);
								saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
								saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
							} else {
								saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
								saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
							}
						} else {
							saveSetData.setShowChannel(j);
						}
						saveSetData.setVehicle(settingsInfo.getVehicleID());
						saveSetData.setDevice(settingsInfo.getDeviceID());
						saveSetData.saveFile();
					}
					// Once all slots are saved, the layout is reset to the first page of its
					// family. Page codes 92..99 fold back to "99" and 401..416 fold back to "401",
					// both with cell 1 selected. Layout 160 is left untouched, and any other code
					// becomes the single view "1" at the current cell.
					setAllPlay();
					switch (iType) {
					case 92:
					case 93:
					case 94:
					case 95:
					case 96:
					case 97:
					case 98:
					case 99:
						m_strChannelType = "99";
						initSpinnerSelection9();
						setCurrImageView(1);
						break;
					case 401:
					case 402:
					case 403:
					case 404:
					case 405:
					case 406:
					case 407:
					case 408:
					case 409:
					case 410:
					case 411:
					case 412:
					case 413:
					case 414:
					case 415:
					case 416:
						m_strChannelType = "401";
						initSpinnerSelection4();
						setCurrImageView(1);
						break;
					case 160:
						break;
					default:
						m_strChannelType = "1";
						initSpinnerSelection1();
						setCurrImageView(VacronViewerLive.currImageViewIdx);
						break;
					}
					// channelSpinner is cleared after each mode, so a later spinner change is
					// treated as coming from the user.
					channelSpinner = false;
					break;
				case -1:
					if (iType != 160 && iType != 99) {
						switch (iType) {
						case 92:
							Img = 0;
							// In the 9-cell layout the tapped index comes from a 4-wide grid:
							// cells 1-3, 5-7 and 9-11, with 4 and 8 never used. The offsets
							// +9/+8/+7 turn this into slots 10..18. For example, cell 1 gives 10,
							// cell 5 gives 13 and cell 11 gives 18. Any other index leaves Img at
							// 0.
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 9;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 8;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 7;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								// Slot numbers are capped at 64. The first slot above 64 ends the
								// loop, so with n channels selected only 65 - Img of them are
								// stored.
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									// With device type 11, the j-th selected channel reads its
									// vehicle id from index j + 2 of GetVehicleIDArray and its
									// device map from entry j of getID_List. Both must hold at
									// least as many entries as the selected count, or an index
									// exception ends the whole update. In the mapped String[],
									// elements 1, 2 and 3 are read as vehicle id, channel count
									// and show channel.
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									// Both WinNVR values are parsed as integers here, so temp[2]
									// and temp[3] must be numeric strings.
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									// For types other than 11, the stored show channel is just the
									// loop position. The first written slot gets channel 0, the
									// next gets 1, and so on.
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								// saveFile runs once per slot. Each slot is a separate record
								// keyed by the last setImageMsg value.
								saveSetData.saveFile();
							}
							break;
						case 93:
							Img = 0;
							// Here the page base is 18. Cell 1 gives 19, cell 5 gives 22 and cell
							// 9 gives 25, so this page covers slots 19..27.
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 18;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 17;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 16;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 94:
							Img = 0;
							// Here the page base is 27, covering slots 28..36. For example, cell 2
							// gives 29.
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 27;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 26;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 25;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 95:
							Img = 0;
							// Here the page base is 36, covering slots 37..45.
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 36;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 35;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 34;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 96:
							Img = 0;
							// Here the page base is 45, covering slots 46..54.
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 45;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 44;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 43;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 97:
							Img = 0;
							// Here the page base is 54, covering slots 55..63.
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 54;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 53;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 52;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 98:
							Img = 0;
							// Here the page base is 63. Cell 1 gives 64, but cell 5 gives 67 and
							// cell 9 gives 70. Both of those exceed 64, so the loop below stops
							// before writing anything.
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 63;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 62;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 61;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 401:
							// In the 4-cell layout the tapped index is one of 1, 2, 5 or 6, which
							// is a 2x2 grid inside the same 4-wide numbering. On page 401, cells 5
							// and 6 map to slots 3 and 4, and cells 1 and 2 keep their own number.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6) {
								Img = VacronViewerLive.currImageViewIdx - 2;
								for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
									if ((Img + j) > 64)
										break;
									saveSetData.setImageMsg(Img + j);
									reShow(Img + j, settingsInfo);
									if (Integer.valueOf(settingsInfo.getType()) == 11) {
										String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
										Map Device = (Map) WinNVR_Data.getID_List().get(j);
										String[] temp = (String[]) (Device.get(Vehicle));
										settingsInfo.setDeviceID(Vehicle);
										settingsInfo.setVehicleID(temp[1]);
										settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
										settingsInfo.setShowChannelWinNVR(temp[3]);
										saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
										saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
									} else {
										saveSetData.setShowChannel(j);
									}
									saveSetData.setVehicle(settingsInfo.getVehicleID());
									saveSetData.setDevice(settingsInfo.getDeviceID());
									saveSetData.saveFile();
								}
							} else {
								Img = currImageViewIdx;
								for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
									if ((Img + j) > 64)
										break;
									saveSetData.setImageMsg(Img + j);
									reShow(Img + j, settingsInfo);
									if (Integer.valueOf(settingsInfo.getType()) == 11) {
										String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
										Map Device = (Map) WinNVR_Data.getID_List().get(j);
										String[] temp = (String[]) (Device.get(Vehicle));
										settingsInfo.setDeviceID(Vehicle);
										settingsInfo.setVehicleID(temp[1]);
										settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
										settingsInfo.setShowChannelWinNVR(temp[3]);
										saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
										saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
									} else {
										saveSetData.setShowChannel(j);
									}
									saveSetData.setVehicle(settingsInfo.getVehicleID());
									saveSetData.setDevice(settingsInfo.getDeviceID());
									saveSetData.saveFile();
								}
							}
							break;
						case 402:
							// Page base here is 4. Cells 1 and 2 give 5 and 6, and cells 5 and 6
							// give 7 and 8. Any other index leaves this case at once, so nothing
							// is written.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 2;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 4;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 403:
							// Page base here is 8, covering slots 9..12. For example, cell 5 gives
							// 11.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 6;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 8;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 404:
							// Page base here is 12, covering slots 13..16.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 10;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 12;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								// These log lines fire only for the top row, cells 1 and 2. They
								// print the slot number and the loop position.
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 405:
							// Page base here is 16, covering slots 17..20.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 14;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 16;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 406:
							// Page base here is 20, covering slots 21..24.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 18;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 20;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 407:
							// Page base here is 24, covering slots 25..28.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 22;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 24;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 408:
							// Page base here is 28, covering slots 29..32.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 26;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 28;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 409:
							// Page base here is 32, covering slots 33..36.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 30;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 32;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 410:
							// Page base here is 36, covering slots 37..40.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 34;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 36;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 411:
							// Page base here is 40, covering slots 41..44.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 38;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 40;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 412:
							// Page base here is 44, covering slots 45..48.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 42;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 44;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 413:
							// Page base here is 48, covering slots 49..52.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 46;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 48;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 414:
							// Page base here is 52, covering slots 53..56.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 50;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 52;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 415:
							// Page base here is 56, covering slots 57..60.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 54;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 56;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 416:
							// Page base here is 60. Cells 1, 2, 5 and 6 give 61, 62, 63 and 64,
							// which is the last page that fits under the 64 cap.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 58;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 60;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						default:
							// Any other layout code is itself the first slot. For example, iType 3
							// with three selected channels writes slots 3, 4 and 5.
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((iType + j) > 64)
									break;
								saveSetData.setImageMsg(iType + j);
								reShow(iType + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						}
					} else {
						// Layout 99 (the first 9-cell page) and 160 both end up here. The 4-wide
						// index is packed into slots 1..9: cells 1-3 stay as they are, cells 5-7
						// give 4-6, and cells 9-11 give 7-9. Cells 4 and 8 fall to the else branch
						// and are used unchanged.
						if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
								|| VacronViewerLive.currImageViewIdx == 7)
							Img = VacronViewerLive.currImageViewIdx - 1;
						else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
								|| VacronViewerLive.currImageViewIdx == 11)
							Img = VacronViewerLive.currImageViewIdx - 2;
						else
							Img = VacronViewerLive.currImageViewIdx;
						for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
							if ((Img + j) > 64)
								break;
							saveSetData.setImageMsg(Img + j);
							reShow(Img + j, settingsInfo);
							if (Integer.valueOf(settingsInfo.getType()) == 11) {
								String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
								Map Device = (Map) WinNVR_Data.getID_List().get(j);
								String[] temp = (String[]) (Device.get(Vehicle));
								settingsInfo.setDeviceID(Vehicle);
								settingsInfo.setVehicleID(temp[1]);
								settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
								settingsInfo.setShowChannelWinNVR(temp[3]);
								saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
								saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
							} else {
								saveSetData.setShowChannel(j);
							}
							saveSetData.setVehicle(settingsInfo.getVehicleID());
							saveSetData.setDevice(settingsInfo.getDeviceID());
							saveSetData.saveFile();
						}
					}
					// setAllPlay comes before resetChannels, the same order as the single-slot
					// path, which also ends with resetChannels.
					setAllPlay();
					resetChannels(true);
					channelSpinner = false;
					break;
				default:
					// In single-slot mode only the slot number depends on the layout. The show
					// channel, vehicle and device are written once below, after the switch.
					if (iType != 160) {
						switch (iType) {
						case 92:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 9;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 8;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 7;
							// For an index outside 1-3, 5-7 and 9-11, Img is still 0 here, so slot
							// 0 is the one written.
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 93:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 18;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 17;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 16;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 94:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 27;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 26;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 25;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 95:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 36;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 35;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 34;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 96:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 45;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 44;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 43;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 97:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 54;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 53;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 52;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 98:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 63;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 62;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 61;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						// Page 99 packs cells the same way as the -1 branch: 5-7 give 4-6, and
						// 9-11 give 7-9.
						case 99:
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx - 1;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx - 2;
							else
								Img = VacronViewerLive.currImageViewIdx;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 401:
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6) {
								Img = VacronViewerLive.currImageViewIdx - 2;
								saveSetData.setImageMsg(Img);
								reShow(Img, settingsInfo);
								break;
							} else {
								Img = VacronViewerLive.currImageViewIdx;
								saveSetData.setImageMsg(Img);
								reShow(Img, settingsInfo);
								break;
							}
						case 402:
							// Unlike the -1 branch, an index other than 1, 2, 5 or 6 does not skip
							// the write. Img stays 0 and slot 0 is written.
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 2;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 4;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 403:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 6;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 8;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 404:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 10;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 12;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 405:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 14;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 16;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 406:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 18;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 20;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 407:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 22;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 24;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 408:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 26;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 28;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 409:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 30;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 32;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 410:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 34;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 36;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 411:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 38;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 40;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 412:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 42;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 44;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 413:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 46;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 48;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 414:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 50;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 52;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 415:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 54;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 56;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 416:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 58;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 60;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						default:
							// Any other layout code is used directly as the slot number.
							saveSetData.setImageMsg(iType);
							reShow(iType, settingsInfo);
							break;
						}
					} else {
						// Layout 160 writes the tapped cell index unchanged.
						saveSetData.setImageMsg(VacronViewerLive.currImageViewIdx);
						reShow(VacronViewerLive.currImageViewIdx, settingsInfo);
					}
					// For a single slot, a type other than 11 stores the show channel that
					// SettingsInfo holds, not a loop position.
					if (Integer.valueOf(settingsInfo.getType()) == 11) {
						saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
						saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
					} else {
						saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannel()));
					}
					saveSetData.setVehicle(settingsInfo.getVehicleID());
					saveSetData.setDevice(settingsInfo.getDeviceID());
					saveSetData.saveFile();
					// resetChannels(true) runs after the save, so the refreshed channels come from
					// the records just written.
					resetChannels(true);
					channelSpinner = false;
					break;
				}
				// These two lines run only when every step above finished without throwing.
				tbRec.setSelected(false);
				bLongClick = false;
			} catch (Exception e) {
				e.getStackTrace();
			}
		} else if (!isOnCreate) {
			Log.i("恢復", "resetChannels");
			tbRec.setSelected(false);
			resetChannels(true);
		}
		// isOnCreate suppresses the plain reload only on the first resume after creation.
		// isReseumetShowBtn stays true only while this method runs.
		isOnCreate = false;
		isReseumetShowBtn = false;
	}
}
