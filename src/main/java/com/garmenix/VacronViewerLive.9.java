package com.garmenix;
import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.garmenix.util.DRP2PDevice;
import java.util.Timer;
import java.util.TimerTask;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
	private Monitor mMonitor1;
	private Monitor mMonitor2;
	private Monitor mMonitor5;
	private Monitor mMonitor6;
	
	//for D & R
	boolean isReconnectForDR = true;
	RelativeLayout rl_mMonitor1;
	RelativeLayout rl_mMonitor2;
	RelativeLayout rl_mMonitor5;
	RelativeLayout rl_mMonitor6;
	boolean isShowVideoView1 = true;
	boolean isShowVideoView2 = true;
	boolean isShowVideoView5 = true;
	boolean isShowVideoView6 = true;
	
	private Timer mAutoReconnectTimer;
	private TimerTask mAutoReconnectTask;

	static int currImageViewIdx = 1;
	private GetVideoThread m_videoThread1;
	private GetVideoThread m_videoThread2;
	private GetVideoThread m_videoThread5;
	private GetVideoThread m_videoThread6;
	private GetVideoThread currVideoThread = null;
	private Timer m_videoTimer1;
	private Timer m_videoTimer2;
	private Timer m_videoTimer5;
	private Timer m_videoTimer6;
	boolean iReconnectForThread;
	
	
	private Handler Msg01Handler;
	
	void playVideo4(SettingsInfo _settingsInfo , int _currImageViewIdx) {
		Log.i("TAG", "currImageViewIdx:"+currImageViewIdx+",_currImageViewIdx:"+_currImageViewIdx);
		try {
			// Fields are only checked for completeness when no NVR selection is present or when it
			// equals "1". Any other selection value skips the empty name, IP and port check. A
			// null name, IP or port throws here, and the catch below swallows it, so nothing is
			// shown to the user.
			if((_settingsInfo.getNVRUIDSelect() == null && (_settingsInfo.getName().length() == 0 
					|| _settingsInfo.getIP().length() == 0 
					|| _settingsInfo.getPort().length() == 0) )
					|| (_settingsInfo.getNVRUIDSelect() != null && _settingsInfo.getNVRUIDSelect().equals("1")
					&& (_settingsInfo.getName().length() == 0 
					|| _settingsInfo.getIP().length() == 0 
					|| _settingsInfo.getPort().length() == 0))) {
				Toast.makeText(this,this.getResources().getString(R.string.warning_device_info_not_complete),Toast.LENGTH_SHORT).show();
			} else {
				switch(_currImageViewIdx) {
				// Indices run 1 to 64 and map onto four slots by index modulo 4: remainder 1 goes
				// to slot 1, 2 to slot 2, 3 to slot 5 and 0 to slot 6. For example, index 10 gives
				// 10 % 4 = 2, so it drives slot 2, and index 64 drives slot 6. An index outside 1
				// to 64 starts nothing, but the reconnect timer below is still armed.
				case 1: case 5: case 9: case 13: case 17: case 21: case 25:
				case 29: case 33: case 37: case 41: case 45: case 49: case 53:
				case 57: case 61:
					// A slot is started only while its view is shown and neither its thread nor
					// its timer exists. Without this check a second call for the same slot would
					// create a second thread. A negative channel means the slot stays empty, and a
					// non-numeric channel or type throws into the catch.
					if(isShowVideoView1 && 
							m_videoThread1 == null && m_videoTimer1 == null 
							&& Integer.valueOf(_settingsInfo.getShowChannel()) >= 0) {
						switch(Integer.valueOf(_settingsInfo.getType())) {
							case 1:
								// A type 1 D&R device is not streamed through a thread here. It is
								// registered in the shared map under this slot number instead.
								// During an automatic reconnect, when iReconnectForThread is true,
								// the same device takes the thread path.
								if(_settingsInfo.getIsDR_DVR() != null && _settingsInfo.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
									DRP2PDevice dRP2PDevice = new DRP2PDevice();
									dRP2PDevice.did = _settingsInfo.getUID();
									dRP2PDevice.username = _settingsInfo.getUserAccount();
									dRP2PDevice.password = _settingsInfo.getUserPassword();
									dRP2PDevice.channel = Integer.valueOf(_settingsInfo.getShowChannel());
									dRP2PDevice.deviceName = _settingsInfo.Name;
									dRP2PDevice.status = 0;
									dRP2PDevice.textStatus = getStatusText(1);
									dRP2PDevice.mRLMonitor = rl_mMonitor1;
									dRP2PDevice.mMonitor = mMonitor1;
									
									// A null main-stream value throws here before the device is
									// put in the map.
									if(_settingsInfo.getMainStream().equals("Y"))
										dRP2PDevice.isMainSteam = true;
									// Entries are keyed by slot number 1, 2, 5 or 6, so a later
									// call for the same slot replaces the earlier entry.
									VacronViewerActivity.HP_aryDRDeviceWin.put(1,dRP2PDevice);
								} else {
									// The last argument runs 1 to 4 by slot: slot 1 passes 1, 2
									// passes 2, 5 passes 3 and 6 passes 4. It stays the same on
									// the default path.
									m_videoThread1 = new GetVideoThread(this,1,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 1);										
								}	
							break;
						case 2:case 7:case 11:
							m_videoThread1 = new GetVideoThread(this,1,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,_settingsInfo.getVehicleID(), Msg01Handler);
						break;
						case 8:
							m_videoThread1 = new GetVideoThread(this,1,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo, 8);
						break;
						default:
							m_videoThread1 = new GetVideoThread(this,1,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 1);							
						break;
						}
						m_videoTimer1 = new Timer("VideoTimer1");
						// On the D&R path the timer is still created but nothing is scheduled. Its
						// non-null value then blocks this slot from starting again until something
						// clears it.
						if(_settingsInfo.getIsDR_DVR() == null || !_settingsInfo.getIsDR_DVR().equals("Y")) {
							// Type 8 is re-run every 100 ms starting at once; every other type
							// runs once after a 100 ms delay.
							if(Integer.valueOf(_settingsInfo.getType()) == 8) {
								m_videoTimer1.schedule(m_videoThread1, 0,100);
							}
							else {
								m_videoTimer1.schedule(m_videoThread1, 100);
							}
						} 
						
						// The "creating connection" text is skipped during an automatic reconnect
						// so the status shown at that moment is not overwritten.
						if(!iReconnectForThread) {
							getStatusText(1).setText(this.getResources().getString(R.string.Status_creat_connection));						
						}

						// currVideoThread follows the selected view. It can be null after the D&R
						// branch because no thread was made.
						if(currImageViewIdx==1)
							currVideoThread = m_videoThread1;
						
			        }
				break;
				case 2: case 6: case 10: case 14: case 18: case 22: case 26: 
				case 30: case 34: case 38: case 42: case 46: case 50: case 54: 
				case 58: case 62:
					if(isShowVideoView2 && 
							m_videoThread2 == null && m_videoTimer2 == null 
							&& Integer.valueOf(_settingsInfo.getShowChannel()) >= 0) {
						switch(Integer.valueOf(_settingsInfo.getType())) {
							case 1:
								if(_settingsInfo.getIsDR_DVR() != null && _settingsInfo.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
									DRP2PDevice dRP2PDevice = new DRP2PDevice();
									dRP2PDevice.did = _settingsInfo.getUID();
									dRP2PDevice.username = _settingsInfo.getUserAccount();
									dRP2PDevice.password = _settingsInfo.getUserPassword();
									dRP2PDevice.channel = Integer.valueOf(_settingsInfo.getShowChannel());
									dRP2PDevice.deviceName = _settingsInfo.Name;
									dRP2PDevice.status = 0;
									dRP2PDevice.textStatus = getStatusText(2);
									dRP2PDevice.mRLMonitor = rl_mMonitor2;
									dRP2PDevice.mMonitor = mMonitor2;
									if(_settingsInfo.getMainStream().equals("Y"))
										dRP2PDevice.isMainSteam = true;
									VacronViewerActivity.HP_aryDRDeviceWin.put(2,dRP2PDevice);
								} else {
									m_videoThread2 = new GetVideoThread(this,2,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 2);
								}
							break;
						case 2:case 7:case 11:
							m_videoThread2 = new GetVideoThread(this,2,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,_settingsInfo.getVehicleID(), Msg01Handler);
						break;
						case 8:
							m_videoThread2 = new GetVideoThread(this,2,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo, 8);
						break;
						default:
							m_videoThread2 = new GetVideoThread(this,2,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 2);  							
						break;
						}
						m_videoTimer2 = new Timer("VideoTimer2");
						if(_settingsInfo.getIsDR_DVR() == null || !_settingsInfo.getIsDR_DVR().equals("Y")) {
							if(Integer.valueOf(_settingsInfo.getType()) == 8) {
								m_videoTimer2.schedule(m_videoThread2, 0,100);		
							}
							else {
								m_videoTimer2.schedule(m_videoThread2, 100);
							}
						}
						
						if(!iReconnectForThread) {
							getStatusText(2).setText(this.getResources().getString(R.string.Status_creat_connection));
						}
						
						if(currImageViewIdx==2)
							currVideoThread = m_videoThread2;
						
					}
				break;
				case 3: case 7: case 11: case 15: case 19: case 23: case 27: 
				case 31: case 35: case 39: case 43: case 47: case 51: case 55: 
				case 59: case 63:
					if(isShowVideoView5 && 
							m_videoThread5 == null && m_videoTimer5 == null 
							&& Integer.valueOf(_settingsInfo.getShowChannel()) >= 0) {
						switch(Integer.valueOf(_settingsInfo.getType())) {
							case 1:
								if(_settingsInfo.getIsDR_DVR() != null && _settingsInfo.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
									DRP2PDevice dRP2PDevice = new DRP2PDevice();
									dRP2PDevice.did = _settingsInfo.getUID();
									dRP2PDevice.username = _settingsInfo.getUserAccount();
									dRP2PDevice.password = _settingsInfo.getUserPassword();
									dRP2PDevice.channel = Integer.valueOf(_settingsInfo.getShowChannel());
									dRP2PDevice.deviceName = _settingsInfo.Name;
									dRP2PDevice.status = 0;
									dRP2PDevice.textStatus = getStatusText(5);
									dRP2PDevice.mRLMonitor = rl_mMonitor5;
									dRP2PDevice.mMonitor = mMonitor5;
									if(_settingsInfo.getMainStream().equals("Y"))
										dRP2PDevice.isMainSteam = true;
									VacronViewerActivity.HP_aryDRDeviceWin.put(5,dRP2PDevice);					
								} else {
									m_videoThread5 = new GetVideoThread(this,5,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 3);								
								}
							break;
						case 2:case 7:case 11:
							m_videoThread5 = new GetVideoThread(this,5,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,_settingsInfo.getVehicleID(), Msg01Handler);
						break;
						case 8:
							m_videoThread5 = new GetVideoThread(this,5,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo, 8);
						break;
						default:
							m_videoThread5 = new GetVideoThread(this,5,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 3);
						break;
						}
						m_videoTimer5 = new Timer("m_videoTimer5");
						if(_settingsInfo.getIsDR_DVR() == null || !_settingsInfo.getIsDR_DVR().equals("Y")) {
							if(Integer.valueOf(_settingsInfo.getType()) == 8) {
								
								m_videoTimer5.schedule(m_videoThread5, 0,100);
							}
							else {
								m_videoTimer5.schedule(m_videoThread5, 100);
							}
						}
						
						if(!iReconnectForThread) {
							getStatusText(5).setText(this.getResources().getString(R.string.Status_creat_connection));
						}
						
						if(currImageViewIdx==5)
							currVideoThread = m_videoThread5;
					}
				break;
				case 4: case 8: case 12: case 16: case 20: case 24: case 28:
				case 32: case 36: case 40: case 44: case 48: case 52: case 56: 
				case 60: case 64:
					if(isShowVideoView6 && 
							m_videoThread6 == null && m_videoTimer6 == null 
							&& Integer.valueOf(_settingsInfo.getShowChannel()) >= 0) {
						switch(Integer.valueOf(_settingsInfo.getType())) {
							case 1:
								if(_settingsInfo.getIsDR_DVR() != null && _settingsInfo.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
									DRP2PDevice dRP2PDevice = new DRP2PDevice();
									dRP2PDevice.did = _settingsInfo.getUID();
									dRP2PDevice.username = _settingsInfo.getUserAccount();
									dRP2PDevice.password = _settingsInfo.getUserPassword();
									dRP2PDevice.channel = Integer.valueOf(_settingsInfo.getShowChannel());
									dRP2PDevice.deviceName = _settingsInfo.Name;
									dRP2PDevice.status = 0;
									dRP2PDevice.textStatus = getStatusText(6);
									dRP2PDevice.mRLMonitor = rl_mMonitor6;
									dRP2PDevice.mMonitor = mMonitor6;
									if(_settingsInfo.getMainStream().equals("Y"))
										dRP2PDevice.isMainSteam = true;
									VacronViewerActivity.HP_aryDRDeviceWin.put(6,dRP2PDevice);							
								} else {
									m_videoThread6 = new GetVideoThread(this,6,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 4);								
								}
							break;
						case 2:case 7:case 11:
							m_videoThread6 = new GetVideoThread(this,6,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,_settingsInfo.getVehicleID(), Msg01Handler);
						break;
						case 8:
							m_videoThread6 = new GetVideoThread(this,6,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo, 8);
						break;
						default:
							m_videoThread6 = new GetVideoThread(this,6,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 4);
						break;
						}
						m_videoTimer6 = new Timer("m_videoTimer6");
						if(_settingsInfo.getIsDR_DVR() == null || !_settingsInfo.getIsDR_DVR().equals("Y")) {
							if(Integer.valueOf(_settingsInfo.getType()) == 8) {
								m_videoTimer6.schedule(m_videoThread6, 0,100);
							}
							else {
								m_videoTimer6.schedule(m_videoThread6, 100);
							}
						}
						
						if(!iReconnectForThread)
							getStatusText(6).setText(this.getResources().getString(R.string.Status_creat_connection));
						
						if(currImageViewIdx==6)
							currVideoThread = m_videoThread6;
					}
				break;
				}
				
			}
			// The reconnect timer is created only once, and it fires a single time after 60
			// seconds. It is armed even when the device info was incomplete.
			if(mAutoReconnectTimer == null) {
				mAutoReconnectTask = new TimerTask() {
					@Override
					public void run() {
						// isReconnectForDR is only ever set to false here; no part of this method
						// sets it back to true.
						isReconnectForDR = false;
						// The flag is set before reconnect and cleared after it, so any playVideo4
						// calls made inside reconnect see reconnect mode. It runs on the timer
						// thread, not the UI thread. If reconnect throws, the flag is not cleared.
						iReconnectForThread = true;
						reconnect(false);
						iReconnectForThread = false;

					}
				};
				mAutoReconnectTimer = new Timer("AutoReconnectTimer");
				mAutoReconnectTimer.schedule(mAutoReconnectTask, 60000);
			}

			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

}
