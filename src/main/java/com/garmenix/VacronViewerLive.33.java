package com.garmenix;
import android.app.Activity;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
	static int currImageViewIdx = 1;// 目前拖曳動作中的imageViewId
	int m_channelAmt = 64;//頻道數
	String isVehicleGPS = "0"; // GPS 
	/**
	 * Shared by all instances because it is static; getGPSArray rewrites it in place.
	 */
	static String[] XYGPSPosition = {"0000.0000","0000.0000","","000.0","0"};
	/*
	 * [0]:緯度(南北) [1]:經度(東西) [2]:車機GPS速度 [3]:手機GPS速度 [4]:車機是否有GPS
	 */
	boolean channelSpinner = false;//從九分割模式切到別的分割模式的開關
	String m_strChannelType = "99";//預設為九分割
	/**
	 * Starts equal to the default type, so leaving a single view before any switch returns to
	 * nine-way mode.
	 */
	int prevMultiChannelType = Integer.valueOf(m_strChannelType);//記錄底下要用到的上一個分割模式
	
	Display display;		// for display resolution
	
	
	int mScreenWidth;		// screen width
	int mScreenHeight;		// screen height

	Spinner spinnerChannel;
	
	SettingsInfo settingsInfo;

	SettingsInfo settingsInfo1, settingsInfo2, settingsInfo3, settingsInfo4,
			settingsInfo5, settingsInfo6, settingsInfo7, settingsInfo8,
			settingsInfo9, settingsInfo10, settingsInfo11, settingsInfo12,
			settingsInfo13, settingsInfo14, settingsInfo15, settingsInfo16;//將16個通道通通存起來
	
	private ArrayAdapter<String> mAdapterChannel;
	private final List<String> mChannelList = new ArrayList<String>();
	private ArrayAdapter<String> mAdapterPtzGoto;
	private final List<String> mPtzGotoList = new ArrayList<String>();
	private final List<String> mPtzGotoNVRList = new ArrayList<String>();
	private final List<String> mPtzGotoIPCAMList = new ArrayList<String>();
	
	private boolean isPort = true;
	

	
	/**
	 * Reset the spinner selection according to the current channel type
	 */
	private void reSetSelectInitSpinnerChannel() {
		if (m_strChannelType == null || m_strChannelType.equals("")) {
			m_strChannelType = "99";
		}
				
		// Integer.valueOf throws on any non-numeric type, so only empty or null values are reset
		// to the nine-way default above.
		switch (Integer.valueOf(m_strChannelType)) {

		case 92:
		case 93:
		case 94:
		case 95:
		case 96:
		case 97:
		case 98:
		case 99:
			initSpinnerSelection9();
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
			initSpinnerSelection4();
			break;

		// The 16-way mode has no selection to reset here.
		case 160:
			break;
		// Any other value is treated as a single-channel index.
		default:
			initSpinnerSelection1();
			break;
		}
	}

	/**
	 * Initial spinner with channel(16)
	 */
	void initSpinnerChannelSelection16() {
		
		// Adapter and spinner changes must run on the UI thread, so the work is posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {	
				
				if (m_channelAmt > 0) {		
					
					mChannelList.clear();
					// The order of these seven entries fixes the spinner indexes used by the
					// switch below.
					mChannelList.add(getResources().getString(R.string.window) + " 01 ~ 16");// 0
					mChannelList.add(getResources().getString(R.string.window) + " 01 ~ 09");// 1
					mChannelList.add(getResources().getString(R.string.window) + " 10 ~ 16");// 2
					mChannelList.add(getResources().getString(R.string.window) + " 01 ~ 04");// 3
					mChannelList.add(getResources().getString(R.string.window) + " 05 ~ 08");// 4
					mChannelList.add(getResources().getString(R.string.window) + " 09 ~ 12");// 5
					mChannelList.add(getResources().getString(R.string.window) + " 13 ~ 16");// 6
					
					// Single-channel entries follow from index 7 on, so channel n is at index n+6.
					for (Integer i = 1; i <= m_channelAmt; i++) {
						mChannelList.add(getResources().getString(R.string.window) + " " + i.toString());
					}	
					updateAdapter(mAdapterChannel, mChannelList);
					
					int selectIndex = 0;
					switch (Integer.valueOf(m_strChannelType)) {
					case 160:
						selectIndex = 0;
						break;
					case 99:
					case 91:
						selectIndex = 1;
						break;
					case 92:
						selectIndex = 2;
						break;
					case 401:
						selectIndex = 3;
						break;
					case 402:
						selectIndex = 4;
						break;
					case 403:
						selectIndex = 5;
						break;
					case 404:
						selectIndex = 6;
						break;
					default:
						int type = Integer.valueOf(m_strChannelType);
						// A type outside 1..16 falls back to index 0, the 16-way entry, even if
						// m_channelAmt adds more single entries.
						if (type >= 1 && type <= 16) {
							selectIndex = type+6;
						}
						break;
					}
										
					Log.i("初始化下拉選單16", "resetChannels");
					spinnerChannel.setSelection(selectIndex, true);
				}
			}
		});
	}
	
	
	/**
	 * Initial spinner with PTZ Goto
	 */
	void initSpinnerPtzGotoSelection() {
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// These lists are appended to, not cleared, so every call adds another 16, 10 and
				// 16 entries.
				for (Integer i = 1; i <= 16; i++) {
					mPtzGotoList.add(getResources().getString(R.string.ptz_goto) + i.toString());
				}
				updateAdapter(mAdapterPtzGoto, mPtzGotoList);
				
				for (Integer i = 1; i <= 10; i++) {
					mPtzGotoNVRList.add(getResources().getString(R.string.ptz_goto) + i.toString());
				}
				
				for (Integer i = 1; i <= 16; i++) {
					mPtzGotoIPCAMList.add(getResources().getString(R.string.ptz_goto) + i.toString());
				}
			}
		});
	}
	
	/**
	 * Setup Image View heigth for landscape or portrait
	 */
	private int getHeigth(int width){
		int heigth = 0;
		if(isPort){
			// Portrait height keeps a 352:288 frame ratio, e.g. width 704 gives height 576.
			heigth = width*288/352;
		}else{
			// In landscape each view gets the screen height divided by the number of rows: 4 for
			// the 16-way mode, 3 for the nine-way modes, 2 for the four-way modes, and the full
			// height for a single view.
			switch (Integer.valueOf(m_strChannelType)){
				case 160:
					heigth = display.getHeight()/4;
					break;
				case 92:
				case 93:
				case 94:
				case 95:
				case 96:
				case 97:
				case 98:
				case 99:
					heigth = display.getHeight()/3;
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
					heigth = display.getHeight()/2;
					break;
				default:
					heigth = display.getHeight();
					break;
			}
		}
		
		return heigth;
	}
	
	
	private int getWidth(Display display){
		int width = 0;
		// The display argument is ignored and the default display's width is read each time.
		width = ((WindowManager)this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		return width;
	}
	
	
	
	
	/**
	 * Click single view and Set all play
	 */
	private void imageIntoSingle() {
			
		setAllPlay();
		// The current multi-view mode is remembered before switching, so imageOutSingle can return
		// to it.
		prevMultiChannelType = Integer.valueOf(m_strChannelType);
		// The single view shows the channel of the view being dragged or clicked, stored in the
		// shared static index.
		m_strChannelType = String.valueOf(currImageViewIdx);						
		initSpinnerSelection1();
	
		Log.i("跳到單一畫面", "resetChannels");
		channelSpinner = false;
		
	}
	
	
	/**
	 * Change single view to multi view and Set all play
	 */
	private void imageOutSingle() {
			
		setAllPlay();
		
		// Restores the remembered split mode; any value not listed, including a single-channel
		// type, falls back to the nine-way mode 99.
		switch (prevMultiChannelType) {
			case 92:
				m_strChannelType = "92";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;
			case 93:
				m_strChannelType = "93";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;
				
			case 94:
				m_strChannelType = "94";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;
				
			case 95:
				m_strChannelType = "95";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;

			case 96:
				m_strChannelType = "96";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;

			case 97:
				m_strChannelType = "97";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;

			case 98:
				m_strChannelType = "98";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;

			case 99:
				m_strChannelType = "99";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;
			

			case 401:
				m_strChannelType = "401";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
				
			case 402:
				m_strChannelType = "402";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
				
			case 403:
				m_strChannelType = "403";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
				
			case 404:
				m_strChannelType = "404";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 405:
				m_strChannelType = "405";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 406:
				m_strChannelType = "406";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 407:
				m_strChannelType = "407";							
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 408:
				m_strChannelType = "408";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 409:
				m_strChannelType = "409";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 410:
				m_strChannelType = "410";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 411:
				m_strChannelType = "411";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 412:
				m_strChannelType = "412";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 413:
				m_strChannelType = "413";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 414:
				m_strChannelType = "414";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 415:
				m_strChannelType = "415";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 416:
				m_strChannelType = "416";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			default:
				m_strChannelType = "99";											
				initSpinnerSelection9();
				channelSpinner = false;
				
		}	

	}

	/**
	 * Start playback of the channel that belongs to the given view index or
	 * playback button id in the current split mode
	 * 
	 * @param idx
	 */
	private void playBackSet(int idx) {

		// Each case accepts either a plain view index or the matching playback button id, so both
		// callers reach the same branch.
		switch (idx) {
		case 1:
		case R.id.playbackBtn1:
			// In split modes that show a later block of channels, view 1 maps to that block's
			// first channel, e.g. 402 shows channels 5 to 8, so view 1 plays channel 5 and view 2
			// plays channel 6.
			switch (Integer.valueOf(m_strChannelType)) {

			case 92:
				initShowView(10, 10);
				showPlayBackVideo(settingsInfo10);
				break;					
			case 402:
				initShowView(5, 5);
				showPlayBackVideo(settingsInfo5);
				break;
			case 403:
				initShowView(9, 9);
				showPlayBackVideo(settingsInfo9);
				break;
			case 404:
				initShowView(13, 13);
				showPlayBackVideo(settingsInfo13);
				break;
			default:
				initShowView(1, 1);						
				showPlayBackVideo(settingsInfo1);
			}
			break;
			
		case 16:
		case R.id.playbackBtn16:
			initShowView(16, 16);
			showPlayBackVideo(settingsInfo16);
			break;

		case 9:
		case R.id.playbackBtn9:
			if (Integer.valueOf(m_strChannelType) == 160) {						
				initShowView(9, 9);
				showPlayBackVideo(settingsInfo9);
				
			} else {
				// Split modes not listed here start no playback for this view.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					initShowView(16, 16);
					showPlayBackVideo(settingsInfo16);
					break;
				case 99:
					initShowView(7, 7);
					showPlayBackVideo(settingsInfo7);
					break;
				case 9:					
					initShowView(9, 9);
					showPlayBackVideo(settingsInfo9);
					break;
				}
			}					
			break;

		case 10:
		case R.id.playbackBtn10:
			if (Integer.valueOf(m_strChannelType) == 160
					|| Integer.valueOf(m_strChannelType) == 10) {
				initShowView(10, 10);
				showPlayBackVideo(settingsInfo10);
			} else {
				switch (Integer.valueOf(m_strChannelType)) {
				case 99:
					initShowView(8, 8);
					showPlayBackVideo(settingsInfo8);
					break;
				}
			}			
			break;

		case 11:
		case R.id.playbackBtn11:
			if (Integer.valueOf(m_strChannelType) == 160
					|| Integer.valueOf(m_strChannelType) == 11) {						
				initShowView(11, 11);
				showPlayBackVideo(settingsInfo11);
			} else {
				switch (Integer.valueOf(m_strChannelType)) {
				case 99:
					initShowView(9, 9);
					showPlayBackVideo(settingsInfo9);
					break;
				}
			}			
			break;

		case 12:
		case R.id.playbackBtn12:
			initShowView(12, 12);
			showPlayBackVideo(settingsInfo12);
			break;

		case 13:
		case R.id.playbackBtn13:
			initShowView(13, 13);
			showPlayBackVideo(settingsInfo13);
			break;

		case 14:
		case R.id.playbackBtn14:
			initShowView(14, 14);
			showPlayBackVideo(settingsInfo14);
			break;

		case 15:
		case R.id.playbackBtn15:
			initShowView(15, 15);
			showPlayBackVideo(settingsInfo15);
			break;

		case 2:
		case R.id.playbackBtn2:
			int channelType = Integer.valueOf(m_strChannelType);
			if (channelType == 92){
				initShowView(11, 11);
				showPlayBackVideo(settingsInfo11);
			} else
				
			switch (channelType) {			
			case 402:
				initShowView(6, 6);
				showPlayBackVideo(settingsInfo6);
				break;
			case 403:
				initShowView(10, 10);
				showPlayBackVideo(settingsInfo10);
				break;
			case 404:
				initShowView(14, 14);
				showPlayBackVideo(settingsInfo14);
				break;
			default:
				initShowView(2, 2);
				showPlayBackVideo(settingsInfo2);
				break;
			}
			break;

		case 3:
		case R.id.playbackBtn3:
			// This local int hides the field of the same name; the field is read through this.
			int m_strChannelType = Integer.valueOf(this.m_strChannelType);
			if (m_strChannelType == 3
					|| m_strChannelType == 99
					|| m_strChannelType == 160) {
				initShowView(3, 3);
				showPlayBackVideo(settingsInfo3);
			} else if (m_strChannelType == 92){
				initShowView(12, 12);
				showPlayBackVideo(settingsInfo12);
			}
			break;

		case 4:
		case R.id.playbackBtn4:
			initShowView(4, 4);
			showPlayBackVideo(settingsInfo4);
			break;

		case 5:
		case R.id.playbackBtn5:
			switch (Integer.valueOf(this.m_strChannelType)) {
			case 91:
				initShowView(4, 4);
				showPlayBackVideo(settingsInfo4);
				break;
			case 92:
				initShowView(13, 13);
				showPlayBackVideo(settingsInfo13);
				break;
			case 401:
				initShowView(3, 3);
				showPlayBackVideo(settingsInfo3);
				break;
			case 402:
				initShowView(7, 7);
				showPlayBackVideo(settingsInfo7);
				break;
			case 403:
				initShowView(11, 11);
				showPlayBackVideo(settingsInfo11);
				break;
			case 404:
				initShowView(15, 15);
				showPlayBackVideo(settingsInfo15);
				break;
			default:
				initShowView(5, 5);
				showPlayBackVideo(settingsInfo5);
				break;
			}
			break;

		case 6:
		case R.id.playbackBtn6:
			if (Integer.valueOf(this.m_strChannelType) == 92) {
				initShowView(14, 14);
				showPlayBackVideo(settingsInfo14);
			} else {
				switch (Integer.valueOf(this.m_strChannelType)) {

				case 91:
					initShowView(5, 5);
					showPlayBackVideo(settingsInfo5);
					break;
				case 401:
					initShowView(4, 4);
					showPlayBackVideo(settingsInfo4);
					break;
				case 402:
					initShowView(8, 8);
					showPlayBackVideo(settingsInfo8);
					break;
				case 403:
					initShowView(12, 12);
					showPlayBackVideo(settingsInfo12);
					break;
				case 404:
					initShowView(16, 16);
					showPlayBackVideo(settingsInfo16);
					break;
				default:
					initShowView(6, 6);
					showPlayBackVideo(settingsInfo6);
				}
			}
			break;

		case 7:
		case R.id.playbackBtn7:
			if (Integer.valueOf(this.m_strChannelType) == 7
					|| Integer.valueOf(this.m_strChannelType) == 160) {
				initShowView(7, 7);
				showPlayBackVideo(settingsInfo7);
			} else if (Integer.valueOf(this.m_strChannelType) == 92) {
				initShowView(15, 15);
				showPlayBackVideo(settingsInfo15);
			} else if (Integer.valueOf(this.m_strChannelType) == 99) {
				initShowView(6, 6);
				showPlayBackVideo(settingsInfo6);
			}
			break;

		case 8:
		case R.id.playbackBtn8:
			initShowView(8, 8);
			showPlayBackVideo(settingsInfo8);
			break;
		}

	}
	

	private void initDvrToDXDvrDeviceData(){
		File dir = getApplicationContext().getFilesDir();//只讀這個app的檔案
		// listFiles() returns null if the directory cannot be read, and the loop below does not
		// guard against that.
		File[] files = dir.listFiles();
		for (File file : files) {
			if(file.isFile()){
				String filename = file.getName();
				
				if(filename.contains("Dev_") && filename.contains("_IP")){
					// The device name is the text between the 4-character "Dev_" prefix and "_IP",
					// so "Dev_Cam1_IP.xml" gives "Cam1"; this assumes "Dev_" starts the name,
					// otherwise the cut is shifted.
					String deviceName = filename.substring(4, filename.indexOf("_IP"));					
					settingsInfo = new SettingsInfo(deviceName);
					String deviceType = settingsInfo.getType();
					// A missing type is treated as 5; a non-numeric type throws
					// NumberFormatException.
					int type = (deviceType!=null) ? Integer.valueOf(deviceType) : 5;
					
					// Type 1 entries whose port is 34567 are rewritten as type 5, and the type is
					// read back so the local value matches what the settings now hold.
					if(type == 1 && settingsInfo.getPort() != null){
						if(Integer.parseInt(settingsInfo.getPort())==34567){
							settingsInfo.setType(String.valueOf(5));
							String newType = settingsInfo.getType();
							type = (newType!=null) ? Integer.valueOf(newType) : 5;
						}
					}			
				}			
			}
		}
	}
	
	
	public int getScreenWidth() {
		return mScreenWidth;
	}

	public int getScreenHeigh() {
		return mScreenHeight;
	}

	
	/**
	 * Fills the shared static XYGPSPosition array from the thread's GPS map entry for preKey, or
	 * resets it to the zero defaults when there is no entry; callers all receive the same array,
	 * so later calls overwrite earlier results.
	 */
	public String[] getGPSArray(GetVideoThread thread, String preKey, String currKey){
		if (thread.getGpsMap().get(preKey)!=null) {
			isVehicleGPS = "1";

			XYGPSPosition[0] = thread.getGpsMap().get(preKey)[0];
			XYGPSPosition[1] = thread.getGpsMap().get(preKey)[1];
			// Slot 2 takes currKey itself, not a value from the map entry.
			XYGPSPosition[2] = currKey;
			// An empty map speed leaves slot 3 holding whatever the previous call stored.
			if (!thread.getGpsMap().get(preKey)[2].equals("")) {
				XYGPSPosition[3] = thread.getGpsMap().get(preKey)[2];
			}
			XYGPSPosition[4] = isVehicleGPS;
		}else {
			isVehicleGPS = "0";
			XYGPSPosition[0] = "0000.0000";
			XYGPSPosition[1] = "0000.0000";
			XYGPSPosition[2] = "";
			XYGPSPosition[3] = "000.0";
			XYGPSPosition[4] = isVehicleGPS;
		}
		return XYGPSPosition;
	}
}
