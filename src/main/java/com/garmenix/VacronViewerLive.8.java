package com.garmenix;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;
import com.welteren.gcd10000.core.ReceiveSettingListener;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.welteren.gcd10000.core.global.DevicesOperate;
import com.garmenix.util.DRP2PDevice;
import com.garmenix.util.SaveSetData;
import java.util.Timer;
import java.util.TimerTask;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
	
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	ImageView imageView5;
	ImageView imageView6;
	ImageView imageView7;
	ImageView imageView9;
	ImageView imageView10;
	ImageView imageView11;
	private GetVideoThread currVideoThread = null;
	private GetVideoThread m_videoThread1, m_GetGPSThread;
	private Timer m_videoTimer1, m_GetGPSTimer;
	private Timer mAutoReconnectTimer, mGetGPSReconnectTimer;
	private TimerTask mAutoReconnectTask, mGetGPSReconnectTask;
	SettingsInfo settingsInfoSpinner, settingsInfoGPS;
	public ImageHandler handler;
	boolean isReconnectForDR=true;
	private Handler Msg01Handler;
	String m_strChannelType="99";
	
	boolean iReconnectForThread=false;
	SaveSetData saveSetData;
	
	/**
     * 初始化p2p建立
     */
	private void initializePPCS() {

		try {
			DevicesManage.getInstance().initMaxMemory(this.getApplication());

			DevicesManage.getInstance().initAll();

			DevicesOperate.getInstance().setCallBack(
					ReceiveSettingListener.getInstance(this));

		} catch (Exception e) {
			Log.d("TAG", "initializePPCS() err");
		}
	}
	
	private void clearView(int findWinIdx) {
		// m_strChannelType must parse as an int, otherwise a NumberFormatException is thrown
		// before anything is cleared.
		int CH_TYPE = Integer.valueOf(m_strChannelType);
        switch (CH_TYPE)
        { 
        	case 99:
        	case 98:
        	case 97:
        	case 96:
        	case 95:
        	case 94:
        	case 93:
        	case 92:
        		switch (findWinIdx) {
				case 1:
				case 10:
				case 19:
				case 28:
				case 37:
				case 46:
				case 55:
				case 64:
					// Window indices for channel types 92-99 map onto nine views in rows of nine:
					// index 10 lands on the same view as 1, and 11 on the same view as 2. Index 64
					// only appears for imageView1.
					if (((BitmapDrawable)imageView1.getDrawable()).getBitmap() != null)
						((ImageView)imageView1).setImageBitmap(null);
					break;
				case 2:
				case 11:
				case 20:
				case 29:
				case 38:
				case 47:
				case 56:
					if (((BitmapDrawable)imageView2.getDrawable()).getBitmap() != null)
						((ImageView)imageView2).setImageBitmap(null);
					break;
				case 3:
				case 12:
				case 21:
				case 30:
				case 39:
				case 48:
				case 57:
					if (((BitmapDrawable)imageView3.getDrawable()).getBitmap() != null)
						((ImageView)imageView3).setImageBitmap(null);
					break;
				case 4:
				case 13:
				case 22:
				case 31:
				case 40:
				case 49:
				case 58:
					if (((BitmapDrawable)imageView5.getDrawable()).getBitmap() != null)
						((ImageView)imageView5).setImageBitmap(null);
					break;
				case 5:
				case 14:
				case 23:
				case 32:
				case 41:
				case 50:
				case 59:
					if (((BitmapDrawable)imageView6.getDrawable()).getBitmap() != null)
						((ImageView)imageView6).setImageBitmap(null);
					break;
				case 6:
				case 15:
				case 24:
				case 33:
				case 42:
				case 51:
				case 60:
					if (((BitmapDrawable)imageView7.getDrawable()).getBitmap() != null)
						((ImageView)imageView7).setImageBitmap(null);
					break;
				case 7:
				case 16:
				case 25:
				case 34:
				case 43:
				case 52:
				case 61:
					if (((BitmapDrawable)imageView9.getDrawable()).getBitmap() != null)
						((ImageView)imageView9).setImageBitmap(null);
					break;
				case 8:
				case 17:
				case 26:
				case 35:
				case 44:
				case 53:
				case 62:
					if (((BitmapDrawable)imageView10.getDrawable()).getBitmap() != null)
						((ImageView)imageView10).setImageBitmap(null);
					break;
				case 9:
				case 18:
				case 27:
				case 36:
				case 45:
				case 54:
				case 63:
					if (((BitmapDrawable)imageView11.getDrawable()).getBitmap() != null)
						((ImageView)imageView11).setImageBitmap(null);
					break;
					}
        		break;
        	// Channel type 160 clears no view.
        	case 160:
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
        		switch (findWinIdx) {        			  
				// Window indices for channel types 401-416 map onto four views in rows of four.
				// For example, index 5 and index 9 both clear imageView1, and index 7 clears
				// imageView5.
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
					// The cast assumes the view holds a BitmapDrawable. If the view has no
					// drawable, getDrawable() returns null and this line throws.
					if (((BitmapDrawable)imageView1.getDrawable()).getBitmap() != null)
						((ImageView)imageView1).setImageBitmap(null);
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
					if (((BitmapDrawable)imageView2.getDrawable()).getBitmap() != null)
						((ImageView)imageView2).setImageBitmap(null);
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
					if (((BitmapDrawable)imageView5.getDrawable()).getBitmap() != null)
					{
						((ImageView)imageView5).setImageBitmap(null);
						Log.i("clearView", "setImageBitmap(null)   "+findWinIdx);
					}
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
					if (((BitmapDrawable)imageView6.getDrawable()).getBitmap() != null)
						((ImageView)imageView6).setImageBitmap(null);
					break;
					}
        		 break;
        	// Any other channel type clears only imageView1, whatever the window index.
        	default:
        		if (((BitmapDrawable)imageView1.getDrawable()).getBitmap() != null)
    				((ImageView)imageView1).setImageBitmap(null);
        		break;
        }       
		
	}
	
	void playVideoSpinner(SettingsInfo settingsInfo, int findWinIdx){
		try {
			
			settingsInfoSpinner = new SettingsInfo();
			
			
			//////////////////////////////////////////////////////////////
			//Check device information is not complete
			if(				
					(settingsInfo.getNVRUIDSelect() == null && 
					(settingsInfo.getName().length() == 0 || settingsInfo.getIP().length() ==0 || settingsInfo.getPort().length() == 0)) 
					|| (settingsInfo.getNVRUIDSelect() != null && settingsInfo.getNVRUIDSelect().equals("1") &&
					(settingsInfo.getName().length() == 0 || settingsInfo.getIP().length() ==0 || settingsInfo.getPort().length() == 0))
					)				
			{			
				Toast.makeText(this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
			}
			else if(m_videoThread1 == null && m_videoTimer1 == null 
					&& Integer.valueOf(settingsInfo.getShowChannel()).intValue() >= 0
					) 
			{
				settingsInfoSpinner = settingsInfo;
				switch (Integer.valueOf(settingsInfoSpinner.getType()))
				{
					case 2:
					case 7:
					case 11:
						int selectedWinIdx = Integer.valueOf(settingsInfoSpinner.getShowChannel());
						String string = settingsInfoSpinner.getVehicleID();
						Handler handler=Msg01Handler;
						m_videoThread1 = new GetVideoThread (this, findWinIdx, selectedWinIdx, settingsInfoSpinner, string,handler);
						break;
					case 8:
					    selectedWinIdx = Integer.valueOf(settingsInfoSpinner.getShowChannel());						  													
						m_videoThread1 = new GetVideoThread (this, findWinIdx, selectedWinIdx, settingsInfoSpinner, 8);
							break;
					case 1:
						// A DR DVR on a first connect is not streamed by a GetVideoThread. It is
						// registered in HP_aryDRDeviceWin under this window index and leaves the
						// switch early, so m_videoThread1 stays null.
						if( settingsInfoSpinner.getIsDR_DVR()!=null &&  settingsInfoSpinner.getIsDR_DVR().equals("Y") && !iReconnectForThread){
							DRP2PDevice drp2PDevice = new DRP2PDevice();
							drp2PDevice.did = settingsInfoSpinner.getUID();
							drp2PDevice.username = settingsInfoSpinner.getUserAccount();
							drp2PDevice.password = settingsInfoSpinner.getUserPassword();
							drp2PDevice.channel = Integer.valueOf(settingsInfoSpinner.getShowChannel());
							drp2PDevice.deviceName = settingsInfoSpinner.Name;
							drp2PDevice.status = 0;
							drp2PDevice.textStatus = getStatusText(findWinIdx);
							drp2PDevice.mRLMonitor = null;
							drp2PDevice.mMonitor =  null;
							if(settingsInfoSpinner.getMainStream().equals("Y"))
								drp2PDevice.isMainSteam = true;
							VacronViewerActivity.HP_aryDRDeviceWin.put(findWinIdx, drp2PDevice);
							break;
							}	
						int  selectedWinIdx_Vacron = Integer.valueOf(settingsInfoSpinner.getShowChannel());	
						Handler handler1=Msg01Handler;
						// The channel type is passed to the thread as an int, so m_strChannelType
						// must parse as one here as well.
						int CH_TYPE = Integer.valueOf(m_strChannelType);;
						m_videoThread1 = new GetVideoThread (VacronViewerLive.this, findWinIdx, selectedWinIdx_Vacron, settingsInfoSpinner, handler1, CH_TYPE);
						m_videoThread1.isNumberChannel(false);
						
						break;
					default:
						selectedWinIdx_Vacron = Integer.valueOf(settingsInfoSpinner.getShowChannel());	
						handler1=Msg01Handler;
						CH_TYPE = Integer.valueOf(m_strChannelType);;
						m_videoThread1 = new GetVideoThread (VacronViewerLive.this, findWinIdx, selectedWinIdx_Vacron, settingsInfoSpinner, handler1, CH_TYPE);
						m_videoThread1.isNumberChannel(false);
						
						
				}

				m_videoTimer1 = new Timer("VideoTimer1");
				Log.i("m_videoTimer1", "啟動");
				// The timer is created even for a DR DVR, but nothing is scheduled on it. That
				// non-null timer is enough to block the next start here.
				if( !(settingsInfoSpinner.getIsDR_DVR()!=null &&  settingsInfoSpinner.getIsDR_DVR().equals("Y"))){
				 // Type 8 repeats its task every 100 ms. All other types run once after 100 ms.
				 if   (Integer.valueOf(settingsInfoSpinner.getType()).intValue() == 8){
					 m_videoTimer1.schedule(m_videoThread1, 0, 100);
				 } else
					 m_videoTimer1.schedule(m_videoThread1, 100);
				}
				// During an automatic reconnect the status text is not reset to the connecting
				// message.
				if(!iReconnectForThread)
					getStatusText(findWinIdx).setText(getResources().getString(R.string.Status_creat_connection));

				 
				 // currVideoThread holds whatever thread was created, which is null for the DR DVR
				 // path.
				 currVideoThread = m_videoThread1;
			}
			else
				 settingsInfoSpinner = null;
			 
			 // The reconnect timer is created only once per activity instance. Later calls do not
			 // reschedule it, so it fires a single time, 60 s after the first call.
			 if (mAutoReconnectTimer == null) {
					mAutoReconnectTask = new TimerTask() {
						@Override
						public void run() {
							///從頭到尾全部reconnect
							isReconnectForDR=false;
							iReconnectForThread =true;
							reconnect(false);
							iReconnectForThread = false;
						}	
					};
					
					mAutoReconnectTimer = new Timer("AutoReconnectTimer");
					// one-shot reconnect after 60 seconds
					mAutoReconnectTimer.schedule(mAutoReconnectTask, 60000);
				}
		} 
		catch (Exception e) { 
			
			 // Every failure, including an unparsable type or channel, is only printed, and the
			 // window is left as it was.
			 e.printStackTrace(); 
		} 
	}
	
	void playGetGPS(SettingsInfo settingsInfoGPS1, int findWinIdx)
	{
		    this.settingsInfoGPS = settingsInfoGPS1;
			// Values saved for this window override the channel, vehicle and device ID before
			// validation, but only when getFileName() reports true.
			saveSetData.getFile(findWinIdx);
			if(saveSetData.getFileName()){
				 this.settingsInfoGPS.setChannel(String.valueOf(saveSetData.getShowChannel()));
				this.settingsInfoGPS.setVehicleID(String.valueOf(saveSetData.getVehicle()));
				this.settingsInfoGPS.setDeviceID(String.valueOf(saveSetData.getDevice()));
			}
		try {
			if(
					(this.settingsInfoGPS.getName().length() == 0 || this.settingsInfoGPS.getIP().length() ==0 || this.settingsInfoGPS.getPort().length() == 0)) {
				
				Toast.makeText(this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
			}
			else {
				// GPS polling starts only once per activity instance. The thread and timer are
				// never cleared in this class.
				if(m_GetGPSThread == null && m_GetGPSTimer == null 
						&& Integer.valueOf(this.settingsInfoGPS.getShowChannel()).intValue() >= 0) {
					
					// The boolean argument selects the GPS-fetch form of GetVideoThread. It runs
					// once after 100 ms.
					m_GetGPSThread = new GetVideoThread (this, findWinIdx, Integer.valueOf(this.settingsInfoGPS.getShowChannel()).intValue(), this.settingsInfoGPS, true);
					 
					 m_GetGPSTimer = new Timer("GetGPSTimer");
					 m_GetGPSTimer.schedule(m_GetGPSThread, 100);
					 
				}
			}
			
			if (mGetGPSReconnectTimer == null) {
				mGetGPSReconnectTask = new TimerTask() {
					@Override
					public void run() {
						// The poll only calls getGPSArray once the GPS thread and timer exist.
						// Until then each 3.5 s tick does nothing.
						if(m_GetGPSThread != null && m_GetGPSTimer != null) {
							getGPSArray(m_GetGPSThread, settingsInfoGPS.getVehicleID(), settingsInfoGPS.getDeviceID());
						}
					}	
				};
				
				mGetGPSReconnectTimer = new Timer("GetGPSReconnectTimer");
				// poll GPS after 1 second, then every 3.5 seconds
				mGetGPSReconnectTimer.schedule(mGetGPSReconnectTask, 1000, 3500);
			}
		} 
		catch (Exception e) { 
			
			 e.printStackTrace(); 
		} 
		
	}
}
