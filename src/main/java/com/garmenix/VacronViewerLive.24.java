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

/**
 * Live view activity that streams up to nine windows at once. Each window keeps its own flag,
 * video task, timer, monitor and layout, and they are numbered 1, 2, 3, 5, 6, 7, 9, 10 and 11;
 * numbers 4 and 8 have no window.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
	/**
	 * Index of the window that currVideoThread should follow. It is static, so every instance of
	 * this activity shares it.
	 */
	static int currImageViewIdx = 1;
	/**
	 * Cleared by the auto-reconnect task before it calls reconnect(false), and never set back to
	 * true in this class.
	 */
	boolean isReconnectForDR = true;
	/**
	 * A window only starts streaming while its flag is true. Setting a flag to false makes
	 * playVideo9 skip that window.
	 */
	boolean isShowVideoView1 = true, isShowVideoView2 = true, isShowVideoView3 = true, isShowVideoView5 = true, isShowVideoView6 = true, isShowVideoView7 = true, isShowVideoView9 = true, isShowVideoView10 = true, isShowVideoView11 = true;
	/**
	 * A non-null task together with a non-null timer of the same number marks that window as busy.
	 * playVideo9 will not start it again until both are null.
	 */
	private GetVideoThread m_videoThread1 = null, m_videoThread2 = null, m_videoThread3 = null, m_videoThread5 = null, m_videoThread6 = null, m_videoThread7 = null, m_videoThread9 = null, m_videoThread10 = null, m_videoThread11 = null, currVideoThread = null;
	/**
	 * For a DR device the timer is created but nothing is scheduled on it. The timer alone still
	 * blocks a restart of that window.
	 */
	private Timer m_videoTimer1 = null, m_videoTimer2 = null, m_videoTimer3 = null, m_videoTimer5 = null, m_videoTimer6 = null, m_videoTimer7 = null, m_videoTimer9 = null, m_videoTimer10 = null, m_videoTimer11 = null;
	
	/**
	 * These two are created once, on the first playVideo9 call that gets past the field check.
	 * Because nothing here sets them back to null, the auto-reconnect runs only once.
	 */
	private Timer mAutoReconnectTimer = null;
	private TimerTask mAutoReconnectTask = null;

	/**
	 * Each DRP2PDevice built for a window takes the monitor of the same number.
	 */
	private Monitor mMonitor1 = null;
	private Monitor mMonitor2 = null;
	private Monitor mMonitor3 = null;
	private Monitor mMonitor5 = null;
	private Monitor mMonitor6 = null;
	private Monitor mMonitor7 = null;
	private Monitor mMonitor9 = null;
	private Monitor mMonitor10 = null;
	private Monitor mMonitor11 = null;
	
	/**
	 * True only while the auto-reconnect task is running reconnect(false). While it is set, slots
	 * 1 to 9 give DR devices a GetVideoThread instead of registering them, and no window's status
	 * text is changed.
	 */
	boolean iReconnectForThread = false;
	/**
	 * Layouts handed to DRP2PDevice entries. Numbering matches the window fields.
	 */
	RelativeLayout rl_mMonitor1, rl_mMonitor2, rl_mMonitor3, rl_mMonitor5, rl_mMonitor6, rl_mMonitor7, rl_mMonitor9, rl_mMonitor10, rl_mMonitor11;
	
	/**
	 * Starts the stream for one grid slot. _currImageViewIdx picks the window: slots 1 to 9 map to
	 * windows 1, 2, 3, 5, 6, 7, 9, 10 and 11, and higher slots wrap onto the same windows (for
	 * example 19, 28 and 64 go to window 1, 17 to window 10 and 18 to window 11). Slots 10 to 16
	 * map to windows 1 to 9 again. Any other slot starts nothing but can still arm the
	 * auto-reconnect.
	 */
	void playVideo9(SettingsInfo set, int _currImageViewIdx){
		Log.i("TAG", "currImageViewIdx:"+currImageViewIdx+",_currImageViewIdx:"+_currImageViewIdx);
		// Every exception, including a NumberFormatException from a non-numeric channel or type
		// and a NullPointerException from a null main-stream value, is printed and swallowed. A
		// window may then be left half set up, for example with a task but no timer.
		try{
		// Name, IP and port must be non-empty only when getNVRUIDSelect() is null or "1". Any
		// other value skips this check. An incomplete entry only shows a toast and starts neither
		// a stream nor the auto-reconnect.
		if ((set.getNVRUIDSelect() == null && (set.getName().length() == 0 || set.getIP().length() == 0 || set.getPort().length() == 0)) || (set.getNVRUIDSelect() != null && set.getNVRUIDSelect().equals("1") && (set.getName().length() == 0 || set.getIP().length() == 0 || set.getPort().length() == 0))){
				Toast.makeText(this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
		}else{
			switch (_currImageViewIdx){
			case 1:
			case 19:
			case 28:
			case 37:
			case 46:
			case 55:
			case 64:
				// Both the task and the timer must still be null, so a repeated call for a window
				// that is already running does nothing.
				if (isShowVideoView1 && m_videoThread1 == null && m_videoTimer1 == null){
					
					// A negative channel means nothing is shown in this window, so no task or
					// timer is created.
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						// The type selects the GetVideoThread constructor. Types 2, 7 and 11 pass
						// the vehicle ID, type 8 passes 8 and no handler, and every other type
						// uses the handler form.
						switch (Integer.valueOf(set.getType())){
						case 1:
							// A DR device is only registered in the shared map outside a
							// reconnect. During the auto-reconnect the same settings fall through
							// to a GetVideoThread instead.
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								// The device writes its status into the same text view this window
								// uses.
								_deviceDR.textStatus = getStatusText(1);
								_deviceDR.mRLMonitor = rl_mMonitor1;
								_deviceDR.mMonitor = mMonitor1;
								
								// getMainStream() must not be null here, or the outer catch ends
								// the whole call.
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								// Keyed by window number. A new entry for the same window replaces
								// the old one.
								VacronViewerActivity.HP_aryDRDeviceWin.put(1, _deviceDR);
							}else{
								// The final argument is the slot position 1 to 9, not the window
								// number; windows 5 to 11 pass 4 to 9.
								m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 1);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 1);
							break;						
						}
						
						// Created even for a DR device, so that the guard above sees the window as
						// busy.
						m_videoTimer1= new Timer("VideoTimer1");
						// Only a GetVideoThread is scheduled. For a DR device m_videoThread1 is
						// still null, so nothing runs on this timer.
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							// Type 8 repeats every 100 ms starting at once. Every other type runs
							// a single time after 100 ms.
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer1.schedule(m_videoThread1, 0, 100);
							else
								m_videoTimer1.schedule(m_videoThread1, 100);
						}
						
						// Left unchanged during the auto-reconnect, so the user does not see a
						// new-connection message for a silent retry.
						if (!iReconnectForThread){
							getStatusText(1).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						// Only the window the static index points at becomes currVideoThread. For
						// a DR device this sets it to null.
						if(currImageViewIdx == 1)
							currVideoThread = m_videoThread1;
					}
				}
				
				
				break;
			case 2:
			case 20:
			case 29:
			case 38:
			case 47:
			case 56:
				if (isShowVideoView2 && m_videoThread2 == null && m_videoTimer2 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(2);
								_deviceDR.mRLMonitor = rl_mMonitor2;
								_deviceDR.mMonitor = mMonitor2;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(2, _deviceDR);
							}else{
								m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 2);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 2);
							break;						
						}
						
						m_videoTimer2= new Timer("VideoTimer2");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer2.schedule(m_videoThread2, 0, 100);
							else
								m_videoTimer2.schedule(m_videoThread2, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(2).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 2)
							currVideoThread = m_videoThread2;
					}					
				}
				
				
				break;
			case 3:
			case 21:
			case 30:
			case 39:
			case 48:
			case 57:
				if (isShowVideoView3 && m_videoThread3 == null && m_videoTimer3 == null){					
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(3);
								_deviceDR.mRLMonitor = rl_mMonitor3;
								_deviceDR.mMonitor = mMonitor3;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(3, _deviceDR);
							}else{
								m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 3);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 3);
							break;						
						} 						
						m_videoTimer3= new Timer("m_videoTimer3");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer3.schedule(m_videoThread3, 0, 100);
							else
								m_videoTimer3.schedule(m_videoThread3, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(3).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 3)
							currVideoThread = m_videoThread3;
					}
				}
				
				break;
			case 4:
			case 22:
			case 31:
			case 40:
			case 49:
			case 58:
				if (isShowVideoView5 && m_videoThread5 == null && m_videoTimer5 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(5);
								_deviceDR.mRLMonitor = rl_mMonitor5;
								_deviceDR.mMonitor = mMonitor5;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(5, _deviceDR);
							}else{
								// The slot position here is 4, while the window number is 5.
								m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 4);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 4);
							break;						
						} 						
						m_videoTimer5= new Timer("m_videoTimer5");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer5.schedule(m_videoThread5, 0, 100);
							else
								m_videoTimer5.schedule(m_videoThread5, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(5).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 5)
							currVideoThread = m_videoThread5;
					}
				}
				break;
			case 5:
			case 23:
			case 32:
			case 41:
			case 50:
			case 59:
				if (isShowVideoView6 && m_videoThread6 == null && m_videoTimer6 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(6);
								_deviceDR.mRLMonitor = rl_mMonitor6;
								_deviceDR.mMonitor = mMonitor6;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(6, _deviceDR);
							}else{
								m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 5);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 5);
							break;						
						} 						
						m_videoTimer6= new Timer("m_videoTimer6");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer6.schedule(m_videoThread6, 0, 100);
							else
								m_videoTimer6.schedule(m_videoThread6, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(6).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 6)
							currVideoThread = m_videoThread6;
					}
				}
				break;
			case 6:
			case 24:
			case 33:
			case 42:
			case 51:
			case 60:
				
				if (isShowVideoView7 && m_videoThread7 == null && m_videoTimer7 == null){					
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(7);
								_deviceDR.mRLMonitor = rl_mMonitor7;
								_deviceDR.mMonitor = mMonitor7;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(7, _deviceDR);
							}else{
								m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 6);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 6);
							break;						
						} 						
						m_videoTimer7= new Timer("m_videoTimer7");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer7.schedule(m_videoThread7, 0, 100);
							else
								m_videoTimer7.schedule(m_videoThread7, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(7).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 7)
							currVideoThread = m_videoThread7;
					}					
				}
				
				break;
			case 7:
			case 25:
			case 34:
			case 43:
			case 52:
			case 61:
				if (isShowVideoView9 && m_videoThread9 == null && m_videoTimer9 == null){
					
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(9);
								_deviceDR.mRLMonitor = rl_mMonitor9;
								_deviceDR.mMonitor = mMonitor9;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(9, _deviceDR);
							}else{
								m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 7);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 7);
							break;						
						} 						
						m_videoTimer9= new Timer("m_videoTimer9");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer9.schedule(m_videoThread9, 0, 100);
							else
								m_videoTimer9.schedule(m_videoThread9, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(9).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 9)
							currVideoThread = m_videoThread9;
					}					
				}				
				break;
			case 8:
			case 17:
			case 26:
			case 35:
			case 44:
			case 53:
			case 62:
				if (isShowVideoView10 && m_videoThread10 == null && m_videoTimer10 == null){					
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(10);
								_deviceDR.mRLMonitor = rl_mMonitor10;
								_deviceDR.mMonitor = mMonitor10;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(10, _deviceDR);
							}else{
								m_videoThread10= new GetVideoThread(VacronViewerLive.this, 10, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 8);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread10= new GetVideoThread(VacronViewerLive.this, 10, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread10= new GetVideoThread(VacronViewerLive.this, 10, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread10= new GetVideoThread(VacronViewerLive.this, 10, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 8);
							break;						
						} 						
						m_videoTimer10= new Timer("m_videoTimer10");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer10.schedule(m_videoThread10, 0, 100);
							else
								m_videoTimer10.schedule(m_videoThread10, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(10).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 10)
							currVideoThread = m_videoThread10;
					}
				}				
				break;
			case 9:
			case 18:
			case 27:
			case 36:
			case 45:
			case 54:
			case 63:
				if (isShowVideoView11 && m_videoThread11 == null && m_videoTimer11 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(11);
								_deviceDR.mRLMonitor = rl_mMonitor11;
								_deviceDR.mMonitor = mMonitor11;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(11, _deviceDR);
							}else{
								m_videoThread11= new GetVideoThread(VacronViewerLive.this, 11, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 9);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread11= new GetVideoThread(VacronViewerLive.this, 11, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread11= new GetVideoThread(VacronViewerLive.this, 11, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread11= new GetVideoThread(VacronViewerLive.this, 11, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 9);
							break;						
						}
						
						m_videoTimer11= new Timer("m_videoTimer11");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer11.schedule(m_videoThread11, 0, 100);
							else
								m_videoTimer11.schedule(m_videoThread11, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(11).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 11)
							currVideoThread = m_videoThread11;
					}
				}				
				break;
			// slots 10-16: DR devices are registered even while reconnecting
			case 10:
				if (isShowVideoView1 && m_videoThread1 == null && m_videoTimer1 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y")){
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(1);
								_deviceDR.mRLMonitor = rl_mMonitor1;
								_deviceDR.mMonitor = mMonitor1;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(1, _deviceDR);
							}else{
								// Slots 10 to 16 pass the slot number itself as the last argument,
								// so window 1 gets 10 here and 1 from slot 1.
								m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 10);
							}
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 10);
							break;
						}
						
						m_videoTimer1= new Timer("m_videoTimer1");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer1.schedule(m_videoThread1, 0, 100);
							else
								m_videoTimer1.schedule(m_videoThread1, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(1).setText(getResources().getString(R.string.Status_creat_connection));
						}
						if(currImageViewIdx == 1)
							currVideoThread = m_videoThread1;
					}
				}
				break;
			case 11:
				if (isShowVideoView2 && m_videoThread2 == null && m_videoTimer2 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y")){
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(2);
								_deviceDR.mRLMonitor = rl_mMonitor2;
								_deviceDR.mMonitor = mMonitor2;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(2, _deviceDR);
							}else{
								m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 11);
							}
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 11);
							break;
						}
						
						m_videoTimer2= new Timer("m_videoTimer2");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer2.schedule(m_videoThread2, 0, 100);
							else
								m_videoTimer2.schedule(m_videoThread2, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(2).setText(getResources().getString(R.string.Status_creat_connection));
						}
						if(currImageViewIdx == 2)
							currVideoThread = m_videoThread2;
					}
				}
				break;
			case 12:
				if (isShowVideoView3 && m_videoThread3 == null && m_videoTimer3 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y")){
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(3);
								_deviceDR.mRLMonitor = rl_mMonitor3;
								_deviceDR.mMonitor = mMonitor3;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(3, _deviceDR);
							}else{
								m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 12);
							}
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 12);
							break;
						}
						m_videoTimer3= new Timer("m_videoTimer3");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer3.schedule(m_videoThread3, 0, 100);
							else
								m_videoTimer3.schedule(m_videoThread3, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(3).setText(getResources().getString(R.string.Status_creat_connection));
						}
						if(currImageViewIdx == 3)
							currVideoThread = m_videoThread3;
					}
				}
				break;
			case 13:
				if (isShowVideoView5 && m_videoThread5 == null && m_videoTimer5 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y")){
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(5);
								_deviceDR.mRLMonitor = rl_mMonitor5;
								_deviceDR.mMonitor = mMonitor5;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(5, _deviceDR);
							}else{
								m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 13);
							}
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 13);
							break;
						}
						m_videoTimer5= new Timer("m_videoTimer5");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer5.schedule(m_videoThread5, 0, 100);
							else
								m_videoTimer5.schedule(m_videoThread5, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(5).setText(getResources().getString(R.string.Status_creat_connection));
						}
						if(currImageViewIdx == 5)
							currVideoThread = m_videoThread5;
					}
				}
				break;
			case 14:
				if (isShowVideoView6 && m_videoThread6 == null && m_videoTimer6 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y")){
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(6);
								_deviceDR.mRLMonitor = rl_mMonitor6;
								_deviceDR.mMonitor = mMonitor6;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(6, _deviceDR);
							}else{
								m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 14);
							}
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 14);
							break;
						}
						m_videoTimer6= new Timer("m_videoTimer6");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer6.schedule(m_videoThread6, 0, 100);
							else
								m_videoTimer6.schedule(m_videoThread6, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(6).setText(getResources().getString(R.string.Status_creat_connection));
						}
						if(currImageViewIdx == 6)
							currVideoThread = m_videoThread6;
					}
				}
				break;
			case 15:
				if (isShowVideoView7 && m_videoThread7 == null && m_videoTimer7 == null){
					// The repeated null and channel tests add nothing to the outer check. The
					// result is the same as in the other slots.
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0 && m_videoThread7 == null && m_videoTimer7 == null && Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y")){
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(7);
								_deviceDR.mRLMonitor = rl_mMonitor7;
								_deviceDR.mMonitor = mMonitor7;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(7, _deviceDR);
							}else{
								m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 15);
							}
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 15);
							break;
						}
						m_videoTimer7= new Timer("m_videoTimer7");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer7.schedule(m_videoThread7, 0, 100);
							else
								m_videoTimer7.schedule(m_videoThread7, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(7).setText(getResources().getString(R.string.Status_creat_connection));
						}
						if(currImageViewIdx == 7)
							currVideoThread = m_videoThread7;
					}
				}
				break;
			case 16:
				if (isShowVideoView9 && m_videoThread9 == null && m_videoTimer9 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0 && m_videoThread9 == null && m_videoTimer9 == null && Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y")){
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(9);
								_deviceDR.mRLMonitor = rl_mMonitor9;
								_deviceDR.mMonitor = mMonitor9;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(9, _deviceDR);
							}else{
								m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 16);
							}
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 16);
							break;
						}
						m_videoTimer9= new Timer("m_videoTimer9");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer9.schedule(m_videoThread9, 0, 100);
							else
								m_videoTimer9.schedule(m_videoThread9, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(9).setText(getResources().getString(R.string.Status_creat_connection));
						}
						if(currImageViewIdx == 9)
							currVideoThread = m_videoThread9;
					}
				}
				break;
				
			}
			
			
			
			// one automatic reconnect, a minute after the first start
			if (mAutoReconnectTimer == null)
			{
				mAutoReconnectTask = new TimerTask()
				{
					@Override
					public void run()
					{
						// Runs on the timer's own thread, not the UI thread. Both flags are plain
						// fields read by playVideo9.
						isReconnectForDR = false;
						// Set around reconnect(false) so that any playVideo9 calls it makes take
						// the reconnect paths. If reconnect throws, the flag stays true.
						iReconnectForThread = true;
						reconnect(false);
						iReconnectForThread = false;
					}
				};
				mAutoReconnectTimer = new Timer("AutoReconnectTimer");
				// 60000 ms is one minute. A one-shot schedule, with no repeat period.
				mAutoReconnectTimer.schedule(mAutoReconnectTask, 60000L);
			}
		}
	}catch (Exception e){
		e.printStackTrace();
	}
	}
	
	/**
	 * Handler given to every GetVideoThread built with a handler argument. It is used as it stands
	 * and is never assigned in this class.
	 */
	private Handler Msg01Handler;

}
