package com.garmenix;

import android.app.Activity;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;
import com.garmenix.util.DRP2PDevice;
import com.garmenix.util.SaveSetData;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Live-view screen. The fields settingsInfo1 to settingsInfo64 hold the settings last restored
 * into view slots 1 to 64, one field per slot number.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
	SettingsInfo settingsInfoGPS;
	SettingsInfo settingsInfo;
	SettingsInfo settingsInfo1;
	SettingsInfo settingsInfo2;
	SettingsInfo settingsInfo3;
	SettingsInfo settingsInfo4;
	SettingsInfo settingsInfo5;
	SettingsInfo settingsInfo6;
	SettingsInfo settingsInfo7;
	SettingsInfo settingsInfo8;
	SettingsInfo settingsInfo9;
	SettingsInfo settingsInfo10;
	SettingsInfo settingsInfo11;
	SettingsInfo settingsInfo12;
	SettingsInfo settingsInfo13;
	SettingsInfo settingsInfo14;
	SettingsInfo settingsInfo15;
	SettingsInfo settingsInfo16;
	SettingsInfo settingsInfo17;
	SettingsInfo settingsInfo18;
	SettingsInfo settingsInfo19;
	SettingsInfo settingsInfo20;
	SettingsInfo settingsInfo21;
	SettingsInfo settingsInfo22;
	SettingsInfo settingsInfo23;
	SettingsInfo settingsInfo24;
	SettingsInfo settingsInfo25;
	SettingsInfo settingsInfo26;
	SettingsInfo settingsInfo27;
	SettingsInfo settingsInfo28;
	SettingsInfo settingsInfo29;
	SettingsInfo settingsInfo30;
	SettingsInfo settingsInfo31;
	SettingsInfo settingsInfo32;
	SettingsInfo settingsInfo33;
	SettingsInfo settingsInfo34;
	SettingsInfo settingsInfo35;
	SettingsInfo settingsInfo36;
	SettingsInfo settingsInfo37;
	SettingsInfo settingsInfo38;
	SettingsInfo settingsInfo39;
	SettingsInfo settingsInfo40;
	SettingsInfo settingsInfo41;
	SettingsInfo settingsInfo42;
	SettingsInfo settingsInfo43;
	SettingsInfo settingsInfo44;
	SettingsInfo settingsInfo45;
	SettingsInfo settingsInfo46;
	SettingsInfo settingsInfo47;
	SettingsInfo settingsInfo48;
	SettingsInfo settingsInfo49;
	SettingsInfo settingsInfo50;
	SettingsInfo settingsInfo51;
	SettingsInfo settingsInfo52;
	SettingsInfo settingsInfo53;
	SettingsInfo settingsInfo54;
	SettingsInfo settingsInfo55;
	SettingsInfo settingsInfo56;
	SettingsInfo settingsInfo57;
	SettingsInfo settingsInfo58;
	SettingsInfo settingsInfo59;
	SettingsInfo settingsInfo60;
	SettingsInfo settingsInfo61;
	SettingsInfo settingsInfo62;
	SettingsInfo settingsInfo63;
	SettingsInfo settingsInfo64;
	/**
	 * Holds the settings of the single channel picked through the channel spinner. Clearing an
	 * empty slot sets it back to null.
	 */
	SettingsInfo settingsInfoSpinner;
	/**
	 * This is the device-connect thread currently running, or null. initShowView stops it and
	 * replaces it whenever it re-registers the devices of the windows.
	 */
	DRContactsStateThread dr_ContactsStateThrea;
	//搜尋DeviceID
	String m_strDeviceId = "";
	/**
	 * While this is true, initShowView skips registering window devices and restarting the connect
	 * thread.
	 */
	boolean iReconnectForThread = false;
	
	SaveSetData saveSetData;

	/**
	 * This thread connects each device key in HP_aryDRDeviceIsLink in turn, but first waits for
	 * the DR SDK to be initialised. Stopping it is cooperative: closeThread only clears isRun, and
	 * that flag is read only between devices and while waiting.
	 */
	private class DRContactsStateThread extends Thread
	{
		boolean isRun=true;
		public DRContactsStateThread()
		{  
			
		}
		@Override
		public void run() {
			super.run();

			// Set to true before any device is touched, so only a later outside change to this
			// flag, or closeThread, can end the wait early.
			isExitDRThread = true;
			Iterator<?> iter_DeviceIsLink = VacronViewerActivity.HP_aryDRDeviceIsLink.keySet().iterator();
			while (iter_DeviceIsLink.hasNext()) {
				Object oDevice = iter_DeviceIsLink.next();    
				try {
					// wait until the DR SDK is initialised
					while (isExitDRThread && !VacronViewerActivity.ISINIT_DRSDK && isRun) {   
						sleep(500);	
					} 
					// The flags are checked again after the wait, so a stop request during the
					// wait ends the whole thread here. Devices not yet reached in the map are then
					// never connected.
					if(isExitDRThread&&isRun)
						devConn(String.valueOf(oDevice));
					else {
					return;
					}
				} catch (Exception e) { 
					Log.d("TAG", "DRContactsStateThread err"+e.getLocalizedMessage());
				} 
				
			}
			
		}
		/**
		 * This does not wait for the thread. A devConn call already under way still finishes, and
		 * the old thread may still be running when a new one starts.
		 */
		public void closeThread()
		{
			isRun=false;
		}
	}
	
	private int chennelId = -1;
	static int currImageViewIdx = 1;
	ImageButton buttonplaystop;		
	TextView textViewHost;
	boolean isSetCurrImageViewTag = false;
	/**
	 * True only for the restore that follows a press of the play/stop button. It is cleared after
	 * the first saved channel in the range is handled.
	 */
	boolean bIsClickPlayBtn = false; //flag for press playstopbutton and means  Channel is not change
	boolean isReseumetShowBtn;
	boolean channelSpinner = false;
	/**
	 * The grid layout code. 99 and 92 to 98 select the nine-window pages, 160 the sixteen-window
	 * page, and 401 to 416 the four-window pages. It must be numeric, because it is parsed with
	 * Integer.valueOf outside any try block.
	 */
	String m_strChannelType = "99";
	/**
	 * Restores the saved views of the channels from startChannel to drawLayout.
	 * @param startChannel first channel to restore
	 * @param drawLayout last channel to restore
	 */
	void initShowView(int startChannel,int drawLayout){
		for (int intChannelID=startChannel; intChannelID<=drawLayout; intChannelID++){
			saveSetData.getFile(intChannelID);
			// A channel with saved data is shown again. A channel without saved data goes to the
			// else branch, which may clear its view.
			if (saveSetData.getFileName()) {				
				SettingsInfo.setCurrDeviceName(saveSetData.getNameMsg());
				chennelId = saveSetData.getShowChannel();
				// A null or non-numeric type, or a bad saved value, throws inside this block and
				// only prints nothing. The partly filled settingsInfo is still used by every step
				// below.
				try {					
					settingsInfo = new SettingsInfo();					
					settingsInfo.setShowChannel(String.valueOf(saveSetData.getShowChannel()));
					// The NVR window count is copied only for type 11.
					if (Integer.valueOf(settingsInfo.getType())==11)
					{
						settingsInfo.setSelectDeviceChCountWinNVR(String.valueOf(saveSetData.getChCountWinNVR()));	
						
					}
					settingsInfo.setVehicleID(saveSetData.getVehicle());
					String strVehicle = settingsInfo.getVehicleID();
					// A null vehicle ID keeps the previous m_strDeviceId, so the last non-null ID
					// in the range wins.
					if(strVehicle != null)
						m_strDeviceId = strVehicle;
				} catch (Exception e) {
					e.getStackTrace();
				}				

				// Audio is reopened on the current image view only when the play button caused
				// this call and the button is in its selected state.
				if(bIsClickPlayBtn)
				{
					if(buttonplaystop.isSelected()){
						isOpenAudio(settingsInfo,currImageViewIdx);
					}
				}
				bIsClickPlayBtn = false;
				
				// In spinner mode, each saved channel is shown full screen in the single 1x1 view
				// instead of in a grid slot.
				if (channelSpinner)
				{
					settingsInfoGPS = settingsInfo;
					if (settingsInfo!=null && settingsInfo.getType() != null)
					{						
						// The main-stream layout is used only for types 2, 3, 4, 5, 9, 10, 11, 13
						// and 14, and only when the main stream flag is "Y" in any letter case.
						// Every other case, including a null type, uses the other 1x1 layout.
						if ((Integer.valueOf(settingsInfo.getType())==4||Integer.valueOf(settingsInfo.getType())==10||
								Integer.valueOf(settingsInfo.getType())==13||Integer.valueOf(settingsInfo.getType())==9||Integer.valueOf(settingsInfo.getType())==3||
								Integer.valueOf(settingsInfo.getType())==5||Integer.valueOf(settingsInfo.getType())==11||Integer.valueOf(settingsInfo.getType())==14||Integer.valueOf(settingsInfo.getType())==2)
								&&(settingsInfo.getMainStream()!=null)
								&&settingsInfo.getMainStream().equalsIgnoreCase("Y"))
						{									
							resetLiveViewLayout_1x1(true);
						}
						else
						{
						
						resetLiveViewLayout_1x1(false);
						}
					}
					else
					{							
						resetLiveViewLayout_1x1(false);
						
					}					
					
					// The tag flag is raised only while the spinner video is started and then
					// cleared again, so only playVideoSpinner and the calls between run with it
					// set.
					isSetCurrImageViewTag = true;
					playVideoSpinner(settingsInfo,currImageViewIdx);
					// The setting button and audio use startChannel here, while the video uses
					// currImageViewIdx.
					showSettingBtn(settingsInfo,startChannel);
					isOpenAudio(settingsInfo,startChannel);
					isSetCurrImageViewTag = false;
				} 
				else { 
					// The value is parsed once for the switch below. Slots 10 to 16 parse
					// m_strChannelType again instead, but they get the same number.
					int channelCount = Integer.valueOf(m_strChannelType);
					// the saved view position decides which slot is filled; the channel type picks the layout
					int imageMsg = saveSetData.getImageMsg();
					// Each slot plays only on the page that contains it. A four-window page code
					// is 400 plus ceil(slot / 4), so slot 5 uses 402 and slot 64 uses 416. A
					// nine-window page code is 90 plus ceil(slot / 9), except the first page,
					// which is 99. So slot 10 uses 92 and slot 64 uses 98. Code 160 plays slots 1
					// to 36 only. With any other pairing, the slot field is still set, but nothing
					// is played.
					switch (imageMsg) {
					case 1:
						settingsInfo1 = settingsInfo;
						// Slots 1 to 4 are on four-window page 401, and slots 1 to 9 are on
						// nine-window page 99.
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo1,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo1,imageMsg);
							break;
							
						case 401:
							playVideo4(settingsInfo1,imageMsg);
							break;
	
						default:
							break;
						}
						break;
					case 2:
						settingsInfo2 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo2,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo2,imageMsg);
							break;
							
						case 401:
							playVideo4(settingsInfo2,imageMsg);
							break;
	
						default:
							break;
						} 
						break;	
					case 3:
						settingsInfo3 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo3,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo3,imageMsg);
							break;
						case 401:
							playVideo4(settingsInfo3,imageMsg);
							break;	
	
						default:
							break;
						} 
						break;
					case 4:
						settingsInfo4 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo4,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo4,imageMsg);
							break;
						case 401:
							playVideo4(settingsInfo4,imageMsg);
							break;							
	
						default:
							break;
						}
						break;					
					case 5: 
						settingsInfo5 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo5,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo5,imageMsg);
							break;
						// Slots 5 to 8 belong to four-window page 402.
						case 402:
							playVideo4(settingsInfo5,imageMsg);
							break;	
	
						default:
							break;
						} 
						break;
					case 6:
						settingsInfo6 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo6,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo6,imageMsg);
							break;
						case 402:
							playVideo4(settingsInfo6,imageMsg);
							break;	
	
						default:
							break;
						} 
						break;
					case 7:
						settingsInfo7 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo7,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo7,imageMsg);
							break;
						case 402:
							playVideo4(settingsInfo7,imageMsg);
							break;	
	
						default:
							break;
						} 
						break;
					case 8:
						settingsInfo8 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo8,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo8,imageMsg);
							break;
						case 402:
							playVideo4(settingsInfo8,imageMsg);
							break;	
	
						default:
							break;
						} 
						break;
					case 9:
						settingsInfo9 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo9,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo9,imageMsg);
							break;
						// Slot 9 is the last slot on nine-window page 99 and the first slot on
						// four-window page 403.
						case 403:
							playVideo4(settingsInfo9,imageMsg);
							break;							
	
						default:
							break;
						} 
						break;
					case 10:
						settingsInfo10 = settingsInfo;
						// Slots 10 to 18 are on nine-window page 92.
						if (Integer.valueOf(m_strChannelType)==160) {
							playVideo16(settingsInfo10,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==92) {
							playVideo9(settingsInfo10,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==403) {
							playVideo4(settingsInfo10,imageMsg);
						}
						break;
					case 11:
						settingsInfo11 = settingsInfo;
						if (Integer.valueOf(m_strChannelType)==160) {
							playVideo16(settingsInfo11,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==92) {
							playVideo9(settingsInfo11,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==403) {
							playVideo4(settingsInfo11,imageMsg);
						}
						break;
					case 12:
						settingsInfo12 = settingsInfo;
						if (Integer.valueOf(m_strChannelType)==160) {
							playVideo16(settingsInfo12,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==92) {
							playVideo9(settingsInfo12,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==403) {
							playVideo4(settingsInfo12,imageMsg);
						}
						break;
					case 13:
						settingsInfo13 = settingsInfo;
						if (Integer.valueOf(m_strChannelType)==160) {
							playVideo16(settingsInfo13,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==92) {
							playVideo9(settingsInfo13,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==404) {
							playVideo4(settingsInfo13,imageMsg);
						}
						break;
					case 14:
						settingsInfo14 = settingsInfo;
						if (Integer.valueOf(m_strChannelType)==160) {
							playVideo16(settingsInfo14,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==92) {
							playVideo9(settingsInfo14,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==404) {
							playVideo4(settingsInfo14,imageMsg);
						}
						break;
					case 15:
						settingsInfo15 = settingsInfo;
						if (Integer.valueOf(m_strChannelType)==160) {
							playVideo16(settingsInfo15,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==92) {
							playVideo9(settingsInfo15,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==404) {
							playVideo4(settingsInfo15,imageMsg);
						}
						break;
					case 16:
						settingsInfo16 = settingsInfo;
						if (Integer.valueOf(m_strChannelType)==160) {
							playVideo16(settingsInfo16,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==92) {
							playVideo9(settingsInfo16,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==404) {
							playVideo4(settingsInfo16,imageMsg);
						}
						break;
					case 17:
						settingsInfo17 = settingsInfo;
						switch (channelCount) {
						case 92:
							playVideo9(settingsInfo17,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo17,imageMsg);
							break;
						// Slots 17 to 20 are on four-window page 405.
						case 405:
							playVideo4(settingsInfo17,imageMsg);
							break;
	
						default:
							break;
						} 
						break;
					case 18:
						settingsInfo18 = settingsInfo;
						switch (channelCount) {
						case 92:
							playVideo9(settingsInfo18,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo18,imageMsg);
							break;
						case 405:
							playVideo4(settingsInfo18,imageMsg);
							break;
	
						default:
							break;
						} 
						break;
					case 19:
						settingsInfo19 = settingsInfo;
						switch (channelCount) {
						// Slots 19 to 27 are on nine-window page 93.
						case 93:
							playVideo9(settingsInfo19,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo19,imageMsg);
							break;
						case 405:
							playVideo4(settingsInfo19,imageMsg);
							break;
	
						default:
							break;
						} 
						break;
					case 20:
						settingsInfo20 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo20,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo20,imageMsg);
							break;
						case 405:
							playVideo4(settingsInfo20,imageMsg);
							break;
	
						default:
							break;
						} 
						break;
					case 21:
						settingsInfo21 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo21,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo21,imageMsg);
							break;
						case 406:
							playVideo4(settingsInfo21,imageMsg);
							break;
							
	
						default:
							break;
						}
						break;
					case 22:
						settingsInfo22 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo22,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo22,imageMsg);
							break;
						case 406:
							playVideo4(settingsInfo22,imageMsg);
							break;
	
						default:
							break;
						}
						break;
					case 23:
						settingsInfo23 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo23,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo23,imageMsg);
							break;
						case 406:
							playVideo4(settingsInfo23,imageMsg);
							break;	
	
						default:
							break;
						} 
						break;
					case 24:
						settingsInfo24 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo24,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo24,imageMsg);
							break;
						case 406:
							playVideo4(settingsInfo24,imageMsg);
							break;							
	
						default:
							break;
						}
						break;					
					case 25: 
						settingsInfo25 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo25,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo25,imageMsg);
							break;
						case 407:
							playVideo4(settingsInfo25,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 26: 
						settingsInfo26 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo26,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo26,imageMsg);
							break;
						case 407:
							playVideo4(settingsInfo26,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 27: 
						settingsInfo27 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo27,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo27,imageMsg);
							break;
						case 407:
							playVideo4(settingsInfo27,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 28: 
						settingsInfo28 = settingsInfo;
						switch (channelCount) {
						// Slots 28 to 36 are on nine-window page 94.
						case 94:
							playVideo9(settingsInfo28,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo28,imageMsg);
							break;
						case 407:
							playVideo4(settingsInfo28,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 29: 
						settingsInfo29 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo29,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo29,imageMsg);
							break;
						case 408:
							playVideo4(settingsInfo29,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 30: 
						settingsInfo30 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo30,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo30,imageMsg);
							break;
						case 408:
							playVideo4(settingsInfo30,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 31: 
						settingsInfo31 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo31,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo31,imageMsg);
							break;
						case 408:
							playVideo4(settingsInfo31,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 32: 
						settingsInfo32 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo32,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo32,imageMsg);
							break;
						case 408:
							playVideo4(settingsInfo32,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 33: 
						settingsInfo33 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo33,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo33,imageMsg);
							break;
						case 409:
							playVideo4(settingsInfo33,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 34: 
						settingsInfo34 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo34,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo34,imageMsg);
							break;
						case 409:
							playVideo4(settingsInfo34,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 35: 
						settingsInfo35 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo35,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo35,imageMsg);
							break;
						case 409:
							playVideo4(settingsInfo35,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 36: 
						settingsInfo36 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo36,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo36,imageMsg);
							break;
						case 409:
							playVideo4(settingsInfo36,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 37: 
						settingsInfo37 = settingsInfo;
						switch (channelCount) {
						// From slot 37 on there is no 160 case, so these slots only play on
						// nine-window and four-window pages.
						case 95:
							playVideo9(settingsInfo37,imageMsg);
							break;
						case 410:
							playVideo4(settingsInfo37,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 38: 
						settingsInfo38 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo38,imageMsg);
							break;
						case 410:
							playVideo4(settingsInfo38,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 39: 
						settingsInfo39 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo39,imageMsg);
							break;
						case 410:
							playVideo4(settingsInfo39,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 40: 
						settingsInfo40 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo40,imageMsg);
							break;
						case 410:
							playVideo4(settingsInfo40,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 41: 
						settingsInfo41 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo41,imageMsg);
							break;
						case 411:
							playVideo4(settingsInfo41,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 42: 
						settingsInfo42 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo42,imageMsg);
							break;
						case 411:
							playVideo4(settingsInfo42,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 43: 
						settingsInfo43 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo43,imageMsg);
							break;
						case 411:
							playVideo4(settingsInfo43,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 44: 
						settingsInfo44 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo44,imageMsg);
							break;
						case 411:
							playVideo4(settingsInfo44,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 45: 
						settingsInfo45 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo45,imageMsg);
							break;
						case 412:
							playVideo4(settingsInfo45,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 46: 
						settingsInfo46 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo46,imageMsg);
							break;
						case 412:
							playVideo4(settingsInfo46,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 47: 
						settingsInfo47 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo47,imageMsg);
							break;
						case 412:
							playVideo4(settingsInfo47,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 48: 
						settingsInfo48 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo48,imageMsg);
							break;
						case 412:
							playVideo4(settingsInfo48,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 49: 
						settingsInfo49 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo49,imageMsg);
							break;
						case 413:
							playVideo4(settingsInfo49,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 50: 
						settingsInfo50 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo50,imageMsg);
							break;
						case 413:
							playVideo4(settingsInfo50,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 51: 
						settingsInfo51 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo51,imageMsg);
							break;
						case 413:
							playVideo4(settingsInfo51,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 52: 
						settingsInfo52 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo52,imageMsg);
							break;
						case 413:
							playVideo4(settingsInfo52,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 53: 
						settingsInfo53 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo53,imageMsg);
							break;
						case 414:
							playVideo4(settingsInfo53,imageMsg);
							break;
						default:
							break;
						}
						break;
					case 54: 
						settingsInfo54 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo54,imageMsg);
							break;
						case 414:
							playVideo4(settingsInfo54,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 55: 
						settingsInfo55 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo55,imageMsg);
							break;
						case 414:
							playVideo4(settingsInfo55,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 56: 
						settingsInfo56 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo56,imageMsg);
							break;
						case 414:
							playVideo4(settingsInfo56,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 57: 
						settingsInfo57 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo57,imageMsg);
							break;
						case 415:
							playVideo4(settingsInfo57,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 58: 
						settingsInfo58 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo58,imageMsg);
							break;
						case 415:
							playVideo4(settingsInfo58,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 59: 
						settingsInfo59 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo59,imageMsg);
							break;
						case 415:
							playVideo4(settingsInfo59,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 60: 
						settingsInfo60 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo60,imageMsg);
							break;
						case 415:
							playVideo4(settingsInfo60,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 61: 
						settingsInfo61 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo61,imageMsg);
							break;
						case 416:
							playVideo4(settingsInfo61,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 62: 
						settingsInfo62 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo62,imageMsg);
							break;
						case 416:
							playVideo4(settingsInfo62,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 63:
						settingsInfo63 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo63,imageMsg);
							break;
						case 416:
							playVideo4(settingsInfo63,imageMsg);
							break;
						default:
							break;
						}
						break;
					case 64:
						settingsInfo64 = settingsInfo;
						switch (channelCount) {
						// Slot 64 is alone on nine-window page 98.
						case 98:
							playVideo9(settingsInfo64,imageMsg);
							break;
						case 416:
							playVideo4(settingsInfo64,imageMsg);
							break;
						default:
							break;
						}
						break;
					// A slot number outside 1 to 64 plays nothing and does not change any slot
					// field.
					default:
						break;
					}
				} 
				
				
			}
			
			else
			{
				// The view is cleared only when this restore follows a resume that shows the
				// buttons. Otherwise an empty channel keeps whatever the view already showed.
				if(isReseumetShowBtn) 
				{
					Log.i("clearView","clearView("+intChannelID+")");
					clearView(intChannelID);
				}
				
				// All the grid codes listed above are greater than 64, so this reset of the host
				// text, setting button, PTZ and spinner selection runs only for layout codes of 64
				// or less.
				if (Integer.valueOf(m_strChannelType) <= 64) {
					textViewHost.setText("");
					closeSettingBtn();
					exitPTZ(); 
					settingsInfoSpinner = null;	
				}
			}
				
			
		} 
		// register the DR devices of the windows and reconnect them
		if(VacronViewerActivity.HP_aryDRDeviceWin.size()>0&&!iReconnectForThread)
		{
			Iterator<?> iter_Windows = VacronViewerActivity.HP_aryDRDeviceWin.keySet().iterator();
			
			while (iter_Windows.hasNext()) {
				Object oDevice = iter_Windows.next();
				DRP2PDevice drDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(oDevice);
				// Each window's channel is mapped to its device ID. A later window with the same
				// channel overwrites the earlier one.
				VacronViewerActivity.HP_aryDRDeviceCH.put(drDevice.channel, drDevice.did);
				// A device seen for the first time is added with ISLINK set to "N". For a device
				// already known, only DRDATA is refreshed, so its existing ISLINK value is kept.
				if(VacronViewerActivity.HP_aryDRDeviceIsLink.get(drDevice.did)==null)
				{
					HashMap<String, Object> mHashMap = new HashMap<String, Object>();
					mHashMap.put("DRDATA", drDevice);
					mHashMap.put("ISLINK", "N"); 
					VacronViewerActivity.HP_aryDRDeviceIsLink.put(drDevice.did, mHashMap);
				}
				else
				{
					VacronViewerActivity.HP_aryDRDeviceIsLink.get(drDevice.did).put("DRDATA", drDevice);
				}
			}
			// The old thread is asked to stop before the new one starts. The two threads can still
			// overlap while the old one finishes a devConn.
			if(dr_ContactsStateThrea!=null)
			{
				dr_ContactsStateThrea.closeThread();
				dr_ContactsStateThrea=null;
			}
			// The new thread connects every device in HP_aryDRDeviceIsLink, not only those of the
			// current windows.
			dr_ContactsStateThrea = new DRContactsStateThread();
			dr_ContactsStateThrea.start();
		}
		
	}	
	
}
