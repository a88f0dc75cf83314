package com.garmenix;

import android.app.Activity;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welteren.gcd10000.core.P2PInterface.IAVListener;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.garmenix.util.DRP2PDevice;
import com.garmenix.videobar.TimeScaleView;
import java.util.Iterator;
import java.util.TreeMap;

public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener, IAVListener {

	TextView textViewHost;
	TextView tvNewDate;

	private Monitor mMonitor1;
	private Monitor mMonitor2;
	private Monitor mMonitor5;
	private Monitor mMonitor6;

	RelativeLayout rl_mMonitor1;
	RelativeLayout rl_mMonitor2;
	RelativeLayout rl_mMonitor5;
	RelativeLayout rl_mMonitor6;

	int mScreenWidth;
	int mChOfView1 = -1;
	int mChOfView2 = -1;
	int mChOfView3 = -1;
	int mChOfView4 = -1;
	int mChOfView5 = -1;
	int mChOfView6 = -1;
	int mChOfView7 = -1;
	int mChOfView8 = -1;
	int mChOfView9 = -1;
	int mChOfView10 = -1;
	int mChOfView11 = -1;
	int mChOfView12 = -1;
	int mChOfView13 = -1;
	int mChOfView14 = -1;
	int mChOfView15 = -1;
	int mChOfView16 = -1;

	String m_strChannelType = "1";
	int viewLayoutHeight = 0;// 中间视频区域宽高度
	int viewLayoutWidth = 0;
	boolean isSetImageDrawableBlackicon = false;
	boolean isReseumetShowBtn;
	String DName = "DR";
	String DAcc = "";
	String DPwd = "";
	String Ddid = "";
	int DChannel = 0;
	String DAudio = "N";
	String playDateTime = "";
	String selectDate = "";
	static int currImageViewIdx = 1;
	TreeMap<Integer, DRP2PDevice> HP_aryDRDevicePlay = new TreeMap<Integer, DRP2PDevice>();
	boolean isRunDRVideo = false;
	String cirrResolution = "sub";
	int currPlayCH = -1;
	
	/**
	 * Rebuilds the slot-to-channel map for the current m_strChannelType and picks the grid. Every
	 * slot is first set to -1, meaning no channel, so slots left out by a smaller grid stay empty.
	 * Channels are 0-based here. isRunDRVideo is set back to true so that playVideo can run again
	 * after stopVideo cleared it.
	 */
	void resetChannels(boolean IsblackView) {
		isRunDRVideo = true;
		isSetImageDrawableBlackicon = IsblackView;
		Log.i("resetChannels()", "重置");
		Log.i("resetChannels()", "停止");

		mChOfView1 = -1;
		mChOfView2 = -1;
		mChOfView3 = -1;
		mChOfView4 = -1;
		mChOfView5 = -1;
		mChOfView6 = -1;
		mChOfView7 = -1;
		mChOfView8 = -1;
		mChOfView9 = -1;
		mChOfView10 = -1;
		mChOfView11 = -1;
		mChOfView12 = -1;
		mChOfView13 = -1;
		mChOfView14 = -1;
		mChOfView15 = -1;
		mChOfView16 = -1;

		// "160" shows channels 0..15 in a 4x4 grid, one per slot.
		if (m_strChannelType.equals("160")) {
			mChOfView1 = 0;
			mChOfView2 = 1;
			mChOfView3 = 2;
			mChOfView4 = 3;
			mChOfView5 = 4;
			mChOfView6 = 5;
			mChOfView7 = 6;
			mChOfView8 = 7;
			mChOfView9 = 8;
			mChOfView10 = 9;
			mChOfView11 = 10;
			mChOfView12 = 11;
			mChOfView13 = 12;
			mChOfView14 = 13;
			mChOfView15 = 14;
			mChOfView16 = 15;
			initShowView(1, 16);
			resetLiveViewLayout_4x4();// 重置4*4分割
		} else if (m_strChannelType.equals("99")) {
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 0;
			mChOfView2 = 1;
			mChOfView3 = 2;

			mChOfView5 = 3;
			mChOfView6 = 4;
			mChOfView7 = 5;

			mChOfView9 = 6;
			mChOfView10 = 7;
			mChOfView11 = 8;
			initShowView(1, 9);
		} else if (m_strChannelType.equals("92")) {
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 9;
			mChOfView2 = 10;
			mChOfView3 = 11;

			mChOfView5 = 12;
			mChOfView6 = 13;
			mChOfView7 = 14;

			mChOfView9 = 15;
			mChOfView10 = 16;
			mChOfView11 = 17;
			initShowView(10, 18);
		} else if (m_strChannelType.equals("93")) {
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 18;
			mChOfView2 = 19;
			mChOfView3 = 20;

			mChOfView5 = 21;
			mChOfView6 = 22;
			mChOfView7 = 23;

			mChOfView9 = 24;
			mChOfView10 = 25;
			mChOfView11 = 26;
			initShowView(19, 27);
		} else if (m_strChannelType.equals("94")) {
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 27;
			mChOfView2 = 28;
			mChOfView3 = 29;

			mChOfView5 = 30;
			mChOfView6 = 31;
			mChOfView7 = 32;

			mChOfView9 = 33;
			mChOfView10 = 34;
			mChOfView11 = 35;
			initShowView(28, 36);
		} else if (m_strChannelType.equals("401")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 0;
			mChOfView2 = 1;
			mChOfView5 = 2;
			mChOfView6 = 3;
			setDeviceDataWind4(1, 4);
		} else if (m_strChannelType.equals("402")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 4;
			mChOfView2 = 5;
			mChOfView5 = 6;
			mChOfView6 = 7;
			setDeviceDataWind4(5, 8);
		} else if (m_strChannelType.equals("403")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 8;
			mChOfView2 = 9;
			mChOfView5 = 10;
			mChOfView6 = 11;
			setDeviceDataWind4(9, 12);
		} else if (m_strChannelType.equals("404")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 12;
			mChOfView2 = 13;
			mChOfView5 = 14;
			mChOfView6 = 15;
			setDeviceDataWind4(13, 16);
		} else if (m_strChannelType.equals("405")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 16;
			mChOfView2 = 17;
			mChOfView5 = 18;
			mChOfView6 = 19;
			setDeviceDataWind4(17, 20);
		} else if (m_strChannelType.equals("406")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 20;
			mChOfView2 = 21;
			mChOfView5 = 22;
			mChOfView6 = 23;
			setDeviceDataWind4(21, 24);
		} else if (m_strChannelType.equals("407")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 24;
			mChOfView2 = 25;
			mChOfView5 = 26;
			mChOfView6 = 27;
			setDeviceDataWind4(25, 28);
		} else if (m_strChannelType.equals("408")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 28;
			mChOfView2 = 29;
			mChOfView5 = 30;
			mChOfView6 = 31;
			setDeviceDataWind4(29, 32);
		} else if (m_strChannelType.equals("409")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 32;
			mChOfView2 = 33;
			mChOfView5 = 34;
			mChOfView6 = 35;
			setDeviceDataWind4(33, 36);
		} else if (m_strChannelType.equals("95")) {
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 36;
			mChOfView2 = 37;
			mChOfView3 = 38;

			mChOfView5 = 39;
			mChOfView6 = 40;
			mChOfView7 = 41;

			mChOfView9 = 42;
			mChOfView10 = 43;
			mChOfView11 = 44;
			initShowView(37, 45);
		} else if (m_strChannelType.equals("96")) {
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 45;
			mChOfView2 = 46;
			mChOfView3 = 47;

			mChOfView5 = 48;
			mChOfView6 = 49;
			mChOfView7 = 50;

			mChOfView9 = 51;
			mChOfView10 = 52;
			mChOfView11 = 53;
			initShowView(46, 54);
		} else if (m_strChannelType.equals("97")) {
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 54;
			mChOfView2 = 55;
			mChOfView3 = 56;

			mChOfView5 = 57;
			mChOfView6 = 58;
			mChOfView7 = 59;

			mChOfView9 = 60;
			mChOfView10 = 61;
			mChOfView11 = 62;
			initShowView(55, 63);
		} else if (m_strChannelType.equals("98")) {
			// "98" fills only slot 1, with channel 64.
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 64;
			mChOfView2 = -1;
			mChOfView3 = -1;

			mChOfView5 = -1;
			mChOfView6 = -1;
			mChOfView7 = -1;

			mChOfView9 = -1;
			mChOfView10 = -1;
			mChOfView11 = -1;
			initShowView(64, 64);
		} else if (m_strChannelType.equals("410")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 36;
			mChOfView2 = 37;
			mChOfView5 = 38;
			mChOfView6 = 39;
			setDeviceDataWind4(37, 40);
		} else if (m_strChannelType.equals("411")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 40;
			mChOfView2 = 41;
			mChOfView5 = 42;
			mChOfView6 = 43;
			setDeviceDataWind4(41, 44);
		} else if (m_strChannelType.equals("412")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 44;
			mChOfView2 = 45;
			mChOfView5 = 46;
			mChOfView6 = 47;
			setDeviceDataWind4(45, 48);
		} else if (m_strChannelType.equals("413")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 48;
			mChOfView2 = 49;
			mChOfView5 = 50;
			mChOfView6 = 51;
			setDeviceDataWind4(49, 52);
		} else if (m_strChannelType.equals("414")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 52;
			mChOfView2 = 53;
			mChOfView5 = 54;
			mChOfView6 = 55;
			setDeviceDataWind4(53, 56);
		} else if (m_strChannelType.equals("415")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 56;
			mChOfView2 = 57;
			mChOfView5 = 58;
			mChOfView6 = 59;
			setDeviceDataWind4(57, 60);
		} else if (m_strChannelType.equals("416")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 60;
			mChOfView2 = 61;
			mChOfView5 = 62;
			mChOfView6 = 63;
			setDeviceDataWind4(61, 64);
		} else {
			// 非四分屏
			mChOfView1 = Integer.valueOf(m_strChannelType) - 1;
			resetLiveViewLayout_1x1(false);// 重置1*1分割
			setDeviceDataWind1(Integer.valueOf(m_strChannelType), Integer.valueOf(m_strChannelType));
		}
		if (isSetImageDrawableBlackicon || isReseumetShowBtn) {
			setCurrImageView(currImageViewIdx);
		}

	}

	void initShowView(int start, int to) {
		for (int i = start; i <= to; i++) {
			Integer.valueOf(m_strChannelType);
		}

	}

	/**
	 * Starts playback for each mapped view of the current device, in slot-key order. The loop ends
	 * early once stopVideo clears isRunDRVideo.
	 */
	void playVideo() {
		// The date is sent with its dashes removed, so "2020-01-02" is sent as "20200102".
		playDateTime = tvNewDate.getText().toString().replace("-", "");

		Iterator<Integer> HP_keySetDRVideo = HP_aryDRDevicePlay.keySet().iterator();
		while ((HP_keySetDRVideo.hasNext()) && (isRunDRVideo)) {
			int keyCurrDRVideo = ((Integer) HP_keySetDRVideo.next()).intValue();
			DRP2PDevice DRVideoObj = (DRP2PDevice) HP_aryDRDevicePlay.get(Integer.valueOf(keyCurrDRVideo));
			// Entries that belong to another device id are skipped.
			if (!Ddid.equals(DRVideoObj.did)) {
				continue;
			}
			Monitor monitor = DRVideoObj.mMonitor;
			RelativeLayout mRLMonitor = DRVideoObj.mRLMonitor;
			setMonitor(DRVideoObj.did, DRVideoObj.channel, DRVideoObj.mMonitor);
			regMonitor(DRVideoObj.did, DRVideoObj.channel, DRVideoObj.mMonitor);

			String monitorKey = DRVideoObj.did + "_" + DRVideoObj.channel;
			// DRVideoObj.channel is 0-based and the mask position is 1-based, hence the +1.
			String ch = getDateByCH(DChannel, DRVideoObj.channel + 1);
			currPlayCH = DRVideoObj.channel;
			// The playback window runs from playDateTime to the end of selectDate.
			DevicesManage.getInstance().playbackStart(Ddid, ch, "all", playDateTime, selectDate + " 23:59:59",
					DRVideoObj.channel, cirrResolution);
		}
	}

	/**
	 * Stops every stream of the current device and then empties the map. currPlayCH = -1 marks
	 * that no channel is playing.
	 */
	void stopVideo() {
		try {
			currPlayCH = -1;
			stopRecord();
			isRunDRVideo = false;

			Iterator<Integer> HP_keySetDRVideo = HP_aryDRDevicePlay.keySet().iterator();
			while (HP_keySetDRVideo.hasNext()) {
				int keyCurrDRVideo = ((Integer) HP_keySetDRVideo.next()).intValue();
				DRP2PDevice DRVideoObj = (DRP2PDevice) HP_aryDRDevicePlay.get(Integer.valueOf(keyCurrDRVideo));
				if (Ddid.equals(DRVideoObj.did)) {
					Monitor monitor = DRVideoObj.mMonitor;
					RelativeLayout mRLMonitor = DRVideoObj.mRLMonitor;
					if ((monitor != null) && (mRLMonitor != null)) {
						int channelnumber = DRVideoObj.channel;
						if (DAudio.equals("Y")) {
							DevicesManage.getInstance().playAudioClose(DRVideoObj.did,
									String.valueOf(channelnumber), true);
						}
						// The monitor is unregistered before the stream is closed, and the drawing
						// is cleared only after that. Any exception is logged and swallowed.
						unRegMonitor(DRVideoObj.did, DRVideoObj.channel, monitor);
						DevicesManage.getInstance().myPlaybackPause(DRVideoObj.did, false);
						DevicesManage.getInstance().playbackClose(DRVideoObj.did, DRVideoObj.channel);

						clearMonitor(monitor);
						monitor.clearDraw(true);
						Log.d("TAG", "关流:    " + DRVideoObj.channel + "  DID= " + DRVideoObj.did);
					}
				}
				Thread.sleep(1000L);
			}

			HP_aryDRDevicePlay.clear();
		} catch (Exception e) {
			Log.d("TAG", "stopVideo err");
		}
	}

	/**
	 * Closes one channel of Ddid in the same order stopVideo uses: unregister, close, then clear.
	 */
	void closeStream(int channel, Monitor monitor) {
		unRegMonitor(Ddid, channel, monitor);
		DevicesManage.getInstance().playbackClose(Ddid, channel);
		clearMonitor(monitor);
		monitor.clearDraw(true);
	}

	/**
	 * Single view: slot 1 plays channel mChOfView1 under map key 1. The day search uses the
	 * 1-based channel.
	 */
	void setDeviceDataWind1(int fromChannel, int toChannel) {
		try {
			if (Ddid != null) {
				DRP2PDevice dev1 = new DRP2PDevice();
				dev1.did = Ddid;
				dev1.username = DAcc;
				dev1.password = DPwd;
				dev1.channel = mChOfView1;
				dev1.deviceName = DName;
				dev1.status = 0;
				dev1.mRLMonitor = rl_mMonitor1;
				dev1.mMonitor = mMonitor1;
				setMonitor(dev1.did, dev1.channel, dev1.mMonitor);
				regMonitor(dev1.did, dev1.channel, dev1.mMonitor);
				HP_aryDRDevicePlay.put(Integer.valueOf(1), dev1);
			}
			startSearchDay(mChOfView1 + 1);
		} catch (Exception e) {
			Log.d("TAG", "playVideo1 err");
		}
	}

	/**
	 * Fills HP_aryDRDevicePlay for a 2x2 page. Each 1-based channel b goes to a slot by its place
	 * in its group of four: b%4==1 goes to slot 1, 2 to slot 2, 3 to slot 5 and 0 to slot 6. The
	 * map key is the slot number, so an entry from an earlier page with the same key is replaced.
	 */
	void setDeviceDataWind4(int fromChannel, int toChannel) {
		try {
			if (Ddid != null) {
				for (int b = fromChannel; b <= toChannel; b++) {
					DRP2PDevice dev1 = new DRP2PDevice();

					switch (b) {
					case 1:
					case 5:
					case 9:
					case 13:
					case 17:
					case 21:
					case 25:
					case 29:
					case 33:
					case 37:
					case 41:
					case 45:
					case 49:
					case 53:
					case 57:
					case 61:
						dev1.did = Ddid;
						dev1.username = DAcc;
						dev1.password = DPwd;
						dev1.channel = mChOfView1;
						dev1.deviceName = DName;
						dev1.status = 0;
						dev1.mRLMonitor = rl_mMonitor1;
						dev1.mMonitor = mMonitor1;
						HP_aryDRDevicePlay.put(Integer.valueOf(1), dev1);
						break;
					case 2:
					case 6:
					case 10:
					case 14:
					case 18:
					case 22:
					case 26:
					case 30:
					case 34:
					case 38:
					case 42:
					case 46:
					case 50:
					case 54:
					case 58:
					case 62:
						dev1.did = Ddid;
						dev1.username = DAcc;
						dev1.password = DPwd;
						dev1.channel = mChOfView2;
						dev1.deviceName = DName;
						dev1.status = 0;
						dev1.mRLMonitor = rl_mMonitor2;
						dev1.mMonitor = mMonitor2;
						HP_aryDRDevicePlay.put(Integer.valueOf(2), dev1);
						break;
					case 3:
					case 7:
					case 11:
					case 15:
					case 19:
					case 23:
					case 27:
					case 31:
					case 35:
					case 39:
					case 43:
					case 47:
					case 51:
					case 55:
					case 59:
					case 63:
						dev1.did = Ddid;
						dev1.username = DAcc;
						dev1.password = DPwd;
						dev1.channel = mChOfView5;
						dev1.deviceName = DName;
						dev1.status = 0;
						dev1.mRLMonitor = rl_mMonitor5;
						dev1.mMonitor = mMonitor5;
						HP_aryDRDevicePlay.put(Integer.valueOf(5), dev1);
						break;
					case 4:
					case 8:
					case 12:
					case 16:
					case 20:
					case 24:
					case 28:
					case 32:
					case 36:
					case 40:
					case 44:
					case 48:
					case 52:
					case 56:
					case 60:
					case 64:
						dev1.did = Ddid;
						dev1.username = DAcc;
						dev1.password = DPwd;
						dev1.channel = mChOfView6;
						dev1.deviceName = DName;
						dev1.status = 0;
						dev1.mRLMonitor = rl_mMonitor6;
						dev1.mMonitor = mMonitor6;
						HP_aryDRDevicePlay.put(Integer.valueOf(6), dev1);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Steps back one page: 401→404→403→402→401, and single channels go down from 1 and wrap to
	 * DChannel. Any other code is kept as it is. stopVideo runs first because resetChannels
	 * rebuilds the map from scratch.
	 */
	public void slideToRight() {
		stopVideo();
		int type = Integer.valueOf(m_strChannelType).intValue();
		switch (type) {
		case 401:
			m_strChannelType = "404";
			break;
		case 402:
			m_strChannelType = "401";
			break;
		case 403:
			m_strChannelType = "402";
			break;
		case 404:
			m_strChannelType = "403";
			break;

		default:
			if (type == 1) {
				m_strChannelType = String.valueOf(DChannel);
			} else if ((type >= 1) && (type <= DChannel)) {
				m_strChannelType = String.valueOf(type - 1);
			}
			break;
		}
		resetChannels(true);
	}

	/**
	 * Mirror of slideToRight. Pages go 401→402→403→404→401, and single channels go up from
	 * DChannel and wrap to 1.
	 */
	public void slideToLeft() {
		stopVideo();
		int type = Integer.valueOf(m_strChannelType).intValue();
		switch (type) {
		case 401:
			m_strChannelType = "402";
			break;
		case 402:
			m_strChannelType = "403";
			break;
		case 403:
			m_strChannelType = "404";
			break;
		case 404:
			m_strChannelType = "401";
			break;

		default:
			if (type == DChannel) {
				m_strChannelType = "1";
			} else if ((type >= 1) && (type <= DChannel)) {
				m_strChannelType = String.valueOf(type + 1);
			}
			break;
		}
		resetChannels(true);
	}

	public int getViewLayoutHeight() {
		return viewLayoutHeight;
	}

	public int getViewLayoutWidth() {
		return viewLayoutWidth;
	}

	public int getScreenWidth() {
		return mScreenWidth;
	}

	public int getiChannelType() {
		return Integer.valueOf(m_strChannelType).intValue();
	}

	/**
	 * Writes a 1-based channel number into the title. Slots 5 and 6 are the lower row of the 2x2
	 * grid. On page "401", slot 5 shows "CH3" and slot 2 shows "CH2". On page "402", slot 1 shows
	 * "CH5" and slot 5 shows "CH7". Any exception, such as a code that is not numeric, leaves the
	 * title unchanged.
	 */
	public void setTitle() {
		try {
			String hostName = "4 - 1 CH";
			switch (m_strChannelType) {
			case "401":
				hostName = "4 - 1";
				if ((currImageViewIdx == 5) || (currImageViewIdx == 6)) {
					hostName = hostName + " CH" + (currImageViewIdx - 2);
				} else {
					hostName = hostName + " CH" + currImageViewIdx;
				}
				break;
			case "402":
				hostName = "4 - 2";
				if ((currImageViewIdx == 5) || (currImageViewIdx == 6)) {
					hostName = hostName + " CH" + (currImageViewIdx + 2);
				} else {
					hostName = hostName + " CH" + (currImageViewIdx + 4);
				}
				break;
			case "403":
				hostName = "4 - 3";
				if ((currImageViewIdx == 5) || (currImageViewIdx == 6)) {
					hostName = hostName + " CH" + (currImageViewIdx + 6);
				} else {
					hostName = hostName + " CH" + (currImageViewIdx + 8);
				}
				break;
			case "404":
				hostName = "4 - 4";
				if ((currImageViewIdx == 5) || (currImageViewIdx == 6)) {
					hostName = hostName + " CH" + (currImageViewIdx + 10);
				} else {
					hostName = hostName + " CH" + (currImageViewIdx + 12);
				}
				break;
			default:
				// Single-channel titles are written only for channels 1..16. Any other code keeps
				// the "4 - 1 CH" default.
				if ((Integer.valueOf(m_strChannelType).intValue() >= 1)
						&& (Integer.valueOf(m_strChannelType).intValue() <= 16)) {
					hostName = "1 - " + m_strChannelType;
					hostName = hostName + " CH" + m_strChannelType;
				}
				break;
			}
			textViewHost.setText(DName + " : " + hostName);
		} catch (Exception localException) {
		}
	}

	/**
	 * Builds a one-hot channel mask maxCH characters long with '1' at the 1-based position ch. For
	 * example maxCH=4 and ch=2 give "0100". When ch is outside 1..maxCH every character is '0',
	 * and when maxCH <= 0 the result is "".
	 */
	private String getDateByCH(int maxCH, int ch) {
		String getDate = "";

		for (int i = 1; i <= maxCH; i++) {
			if (i == ch) {
				getDate = getDate + "1";
			} else {
				getDate = getDate + "0";
			}
		}

		return getDate;
	}

	private void regFileter() {
		IntentFilter i = new IntentFilter();
		i.addAction("com.welteren.gcd10000.RET_PLAYBACK_START");
		i.addAction("com.welteren.gcd10000.RET_PLAYBACK_CLOSE");
		i.addAction("com.welteren.gcd10000.RET_GET_RECORDINFO_BY_DAY");
		i.addAction("com.welteren.gcd10000.RET_PLAYBACK_SPEED");
		i.addAction("com.welteren.gcd10000.RET_AUDIOSTART");
		i.addAction("com.welteren.gcd10000.RET_AUDIOSTOP");
		i.addAction("com.welteren.gcd10000.RET_PLAYBACK_SEEK");
		i.addAction("com.welteren.gcd10000.RET_GET_RECORDINFO_BY_MONTH");
		registerReceiver(receiver, i);
	}

	private void setMonitor(String devId, int ch, Monitor monitor) {
		monitor.setDID(devId);
		Log.e("dev_", "" + ch);
		monitor.setMchannel(ch);
	}

	/**
	 * Besides registering the monitor for its channel, the activity itself is registered on
	 * channel 10000.
	 */
	private void regMonitor(String devId, int ch, Monitor monitor) {
		DevicesManage.getInstance().regAVListener(devId, ch, monitor);
		DevicesManage.getInstance().regAVListener(devId, 10000, this);
	}

}
