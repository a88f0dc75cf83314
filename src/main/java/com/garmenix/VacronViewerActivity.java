/*
 * Hosts the app's main tabbed screen and drives process-wide startup and teardown around it.
 * onCreate starts native device-library setup on a background thread, turns push extras into a
 * local notification, and builds the Live, DeviceList, Records and Playback tabs, jumping to
 * Records for a push launch. onStart, once runtime permissions are granted, starts the alarm
 * upload, FCM and version-check work; the version reply arrives in Msg01Handler, which either
 * blocks with an update alert or loads advertising banners into the Live tab. An orientation
 * listener updates isPort and the requested orientation, and onDestroy disconnects linked devices
 * and shuts the native libraries down.
 */
package com.garmenix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;

import com.welteren.gcd10000.core.ReceiveSettingListener;
import com.welteren.gcd10000.core.SettingListenerByProcotol;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.welteren.gcd10000.core.global.DevicesOperate;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.p2p.protocol.Protocol_APIs;
import com.garmenix.service.alarmCheckService;
import com.garmenix.util.DRP2PDevice;
import com.garmenix.util.FCMTask;
import com.garmenix.util.Util;
import com.garmenix.util.uploadAlarmDataThread;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VacronViewerActivity extends TabActivity implements Orientation.IRequestedOrientation{
	
	/**
	 * Tab tags passed to newTabSpec; LIVE is also the key used with getLocalActivityManager to
	 * reach the Live child activity.
	 */
	public static final class strTabId {
        public final static String LIVE = "live";
        public final static String DEVICE_LIST = "device_list";
        public final static String RECORDS = "records";
        public final static String PLAYBACK = "playback";
        public final static String SETTINGS = "settings";
    }
	
	/**
	 * Indices follow the order in which onCreate adds tabs in its four-tab branch; the one-tab
	 * branch adds only LIVE.
	 */
	public static final class TabIdx {
        public final static int LIVE 		= 0;
        public final static int DEVICE_LIST = 1;
        public final static int RECORDS 	= 2;
        public final static int PLAYBACK 	= 3;
    }
	
	/**
	 * Keyed by device, each inner map holds "ISLINK" ("Y" while linked) and "DRDATA" (the
	 * DRP2PDevice); disconnectDRDevice walks it during onDestroy.
	 */
	static HashMap<String ,HashMap<String ,Object>> HP_aryDRDeviceIsLink = new HashMap<String ,HashMap<String ,Object>>();
	static TreeMap<Integer, DRP2PDevice> HP_aryDRDeviceWin = new TreeMap<Integer, DRP2PDevice>();
	static HashMap<Integer, String> HP_aryDRDeviceCH = new HashMap<Integer, String>();
	static HashMap<String ,DRP2PDevice>HP_aryDRDevice = new HashMap<String ,DRP2PDevice>();
	/**
	 * Set true by onCreate's background thread once initializePPCS returns, and reset to false in
	 * onDestroy.
	 */
	static  boolean ISINIT_DRSDK = false;
	/**
	 * Passed in the extras to VacronViewerLive when onResume hands off in landscape; the
	 * orientation listener sets it.
	 */
	private boolean isLandscapeMode = true;
	/**
	 * Starts true, and setIsPort first runs in onResume, so onCreate always sees true here.
	 */
	private boolean isPort = true;
	OrientationEventListener mOrientationEventListener;
	static TabHost mTabHost;
	Dialog dialog_About, dialog_Exit;
	/**
	 * Static reference to the latest created instance, assigned at the start of onCreate.
	 */
	public static Activity mainActivity = null;
	
	Bundle bundle;
	/**
	 * "Y" when the launch comes from a push, either through the ISPUSH extra or a complete FCM
	 * payload; it selects the Records tab, adds the PUSH extra and triggers keyguard re-enabling
	 * in onStop.
	 */
	String isPush = "";
	private static boolean oriChanged = false;

	Display display;
	
	private Intent serviceIntent;
	String supportGCM;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait is locked from the start; only the orientation listener later requests USER
		// orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mainActivity = this;

		// Native setup runs off the main thread so onCreate does not wait for it; ISINIT_DRSDK
		// turns true only after it returns.
		new Thread(new Runnable(){
			@Override
			public void run(){
				initializePPCS();
				ISINIT_DRSDK = true;
				Log.d("TAG", "initializePPCS OK");
			}
		}).start();


		bundle = this.getIntent().getExtras();
		// With no extras the bundle is null, so getSerializable throws and the empty catch leaves
		// isPush as "" rather than "N".
		try{
			isPush = (String) bundle.getSerializable("ISPUSH");
			if( isPush == null )
				isPush = "N";
		}
		catch(Exception e){}
		
		//for FCM
		try {
			// Each absent extra becomes "" so the checks below can call equals and toUpperCase
			// without null tests.
			String strEvent=(bundle.getSerializable("EVENT")==null)?"":(String)bundle.getSerializable("EVENT");
			String strReason=(bundle.getSerializable("REASON")==null)?"":(String)bundle.getSerializable("REASON");
			String strChannel=(bundle.getSerializable("CHANNEL")==null)?"":(String)bundle.getSerializable("CHANNEL");
			String strTime=(bundle.getSerializable("TIME")==null)?"":(String)bundle.getSerializable("TIME");
			String strAddress=(bundle.getSerializable("ADDRESS")==null)?"":(String)bundle.getSerializable("ADDRESS");
			String strDeviceType=(bundle.getSerializable("DEVICE_TYPE")==null)?"":(String)bundle.getSerializable("DEVICE_TYPE");
			String strStreamport=(bundle.getSerializable("STREAMPORT")==null)?"":(String)bundle.getSerializable("STREAMPORT");
			String strAccount=(bundle.getSerializable("ACCOUNT")==null)?"":(String)bundle.getSerializable("ACCOUNT");
			String strPassword=(bundle.getSerializable("PASSWORD")==null)?"":(String)bundle.getSerializable("PASSWORD");
			String strDeviceId=(bundle.getSerializable("DEVICE_ID")==null)?"":(String)bundle.getSerializable("DEVICE_ID");
			String strAlarm_Account=(bundle.getSerializable("ALARM_ACCOUNT")==null)?"":(String)bundle.getSerializable("ALARM_ACCOUNT");
			String strLocation=(bundle.getSerializable("LOCATION")==null)?"":(String)bundle.getSerializable("LOCATION");
			
			//filter alarm data of device type 16 by account
			boolean isToNotify = true;
			// For device type "16" the notification is dropped only when both accounts are
			// non-empty and the upper-cased alarm account does not contain the account; e.g.
			// ALARM_ACCOUNT "ab,cd" with ACCOUNT "cd" gives "AB,CD" containing "CD", so it still
			// notifies.
			if( strDeviceType.equals("16") ) {
				String strAlarmAccountUpper = strAlarm_Account.toUpperCase();
				String strAccountUpper = strAccount.toUpperCase();
				if( !strAlarmAccountUpper.equals("") && !strAccountUpper.equals("") && strAlarmAccountUpper.indexOf(strAccountUpper)<0 )
					isToNotify = false;
			}
			
			if( isToNotify != false ) {
				// A payload counts as a push only with non-empty event, time and address; only
				// then is isPush forced to "Y" and a notification built.
				if( !strEvent.equals("") && !strTime.equals("") && !strAddress.equals("") ) {//防呆
		    		isPush = "Y";
		    		
			    	Log.i("FCM", "VacronViewerActivity Message data payload: DEVICE_TYPE:"+strDeviceType+",EVENT:"+strEvent+",REASON:"+strReason+",CHANNEL:"+strChannel+",TIME:"+strTime+",ADDRESS:"+strAddress+",STREAMPORT:"+strStreamport+",ACCOUNT:"+strAccount+",Device_ID:"+strDeviceId);
					Util.generateNotification(this, strEvent, strReason, strChannel, strTime, strAddress, strDeviceType, strStreamport, strAccount, strPassword, strDeviceId, strAlarm_Account, strLocation, strReason, true);
		    	}
			}
			

		}catch(Exception e){}
		
		mTabHost = getTabHost();
		TabHost.TabSpec spec;
		// Tabs are added in TabIdx order: Live 0, DeviceList 1, Records 2, Playback 3.
		if (isPort) {
			// Tab for Live 
			Resources res = getResources();
			Intent intent = new Intent(this, VacronViewerLive.class);
			spec = mTabHost.newTabSpec(strTabId.LIVE).
					setIndicator(res.getString(R.string.tab_live),
									res.getDrawable(R.drawable.tab_live)).
					setContent(intent);
			mTabHost.addTab(spec);
			
			// Tab for DeviceList 
			res = getResources();
			intent = new Intent(this, DeviceList.class);
			spec = mTabHost.newTabSpec(strTabId.DEVICE_LIST).
					setIndicator(res.getString(R.string.tab_device_list),
									res.getDrawable(R.drawable.tab_devicelist)).
					setContent(intent);
			mTabHost.addTab(spec);
			
			// Tab for Records 
			res = getResources();
			intent = new Intent(this, VacronViewerRecords.class);
			// Records receives the PUSH extra only on a push launch.
			if( isPush.equals("Y") )
				intent.putExtra("PUSH", isPush);
			spec = mTabHost.newTabSpec(strTabId.RECORDS).
					setIndicator(res.getString(R.string.tab_records),
									res.getDrawable(R.drawable.tab_records)).
					setContent(intent);
			mTabHost.addTab(spec);

			//Tab for Playback
			res = getResources();
			intent = new Intent(this, playBackQuery.class);
			spec = mTabHost.newTabSpec(strTabId.PLAYBACK).
					setIndicator(res.getString(R.string.tab_playback_list01),
									res.getDrawable(R.drawable.playback)).
					setContent(intent);
			mTabHost.addTab(spec);
		}
		else {
			// Tab for Live 
			Resources res = getResources();
			Intent intent = new Intent(this, VacronViewerLive.class);
	        spec = mTabHost.newTabSpec(strTabId.LIVE).
	        		setIndicator(res.getString(R.string.tab_live),
	        						res.getDrawable(R.drawable.tab_live)).
	        		setContent(intent);
	        mTabHost.addTab(spec);
		}
	       
		supportGCM = new String("N");
		
		// Runs after all tabs exist, so TabIdx.RECORDS points at an added tab.
		if( isPush.equals("Y") )
			mTabHost.setCurrentTab(TabIdx.RECORDS);
		
		//for FCM
		FirebaseMessaging.getInstance().setAutoInitEnabled(true);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// From API 23 all three permissions must already be granted before the startup work runs;
		// otherwise they are requested with code 1 and the answer arrives in
		// onRequestPermissionsResult.
		if( android.os.Build.VERSION.SDK_INT >= 23 ) {
			int permissionCheck1 = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
			int permissionCheck2 = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int permissionCheck3 = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
			if( permissionCheck1 == PackageManager.PERMISSION_GRANTED && permissionCheck2 == PackageManager.PERMISSION_GRANTED && permissionCheck3 == PackageManager.PERMISSION_GRANTED ) {
				String device_id = Util.getDeviceID_New(this);
				// Alarm data is uploaded only with a stored device id and a local IP that is
				// neither empty nor loopback; without an id, Util.getDeviceID is called instead.
				if( device_id != null && !device_id.equals("") ) {
					String strInLocalIpAddress = Util.getMyIp();
					if( !strInLocalIpAddress.equals("") && !strInLocalIpAddress.equals("127.0.0.1") )
						new uploadAlarmDataThread(device_id,"http://cloud.example/cloudWeb/cloudAPIsAction.do",this).start();
				}
				else {
					Util.getDeviceID(this);
				}
				
				new FCMTask(this).start();
				
				//version check to server
				Util.versionCheckToServer(this,Msg01Handler);

				// Compares the current FCM token with the stored one once the asynchronous lookup
				// finishes.
				getCurrTokenId();
			}
			else{ //要求使用者允許
				Log.d("Dev","ActivityCompat.requestPermissions~~~" );
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
			}
		}
		else {
			
			// Below API 23 permissions come with installation, so the same startup sequence runs
			// without a check.
			String device_id = Util.getDeviceID_New(this);
			if( device_id != null && !device_id.equals("") ) {
				String strInLocalIpAddress = Util.getMyIp();
				if( !strInLocalIpAddress.equals("") && !strInLocalIpAddress.equals("127.0.0.1") )
					new uploadAlarmDataThread(device_id,"http://cloud.example/cloudWeb/cloudAPIsAction.do",this).start();
			}
			else {
				Util.getDeviceID(this);
			}
			
			new FCMTask(this).start();
			
			//version check to server
			Util.versionCheckToServer(this,Msg01Handler);

			getCurrTokenId();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Code 1 matches the request made in onStart; other codes are ignored.
		if( requestCode == 1) 
		{
			try{
				// Any refusal finishes the activity. On success this path also starts
				// alarmCheckService, but unlike onStart it neither uploads alarm data nor checks
				// the token; exceptions are swallowed.
				if( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED ) {
					Util.getDeviceID(this);
					// The service is started only when CheckServiceExit does not find it running
					// under that class name, so repeated grants do not start it again.
					if( !Util.CheckServiceExit(this, "activity", "com.garmenix.service.alarmCheckService") ) {
						serviceIntent=new Intent(this,alarmCheckService.class);
   						startService(serviceIntent);
					}
					
					new FCMTask(VacronViewerActivity.this).start();
			
					//version check to server
					Util.versionCheckToServer(VacronViewerActivity.this,Msg01Handler);
					
				}
				else {//已點選取消
    				finish();
				}
			}
			catch(Exception e){}
        }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The display is measured again on every resume because the orientation listener is
		// disabled while paused.
		setIsPort();
		// A new listener is built on each resume, replacing the one onPause disabled.
		initOrientationListener();
		mTabHost.getTabWidget().setVisibility(View.VISIBLE);
		
		//in landscape, finish this page and open VacronViewerLive
		if (!isPort) {
			Intent intent = new Intent();
			intent.setClass(VacronViewerActivity.this, VacronViewerLive.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isLandscapeMode", isLandscapeMode);
			intent.putExtras(bundle);
			startActivity(intent);
			this.finish();
		}
		
		//delete alarm data
		runOnUiThread(new Runnable(){
        	@Override
        	public void run() {       		
        		Util.deleteAlarmData(VacronViewerActivity.this);
        	}
        });
		
		//initialize TUTK SDK
		runOnUiThread(new Runnable(){
        	@Override
        	public void run() {       		
        		// The getTUTK_Initialize guard keeps the SDK from being initialized again on later
        		// resumes.
        		if( Util.getTUTK_Initialize() == false )
            		Util.TUTK_Initialize();
        	}
        });
	}
	
	@Override
	public void onPause() {
		// Stops sensor callbacks while the activity is not in front.
		if( mOrientationEventListener != null )
			mOrientationEventListener.disable();
		super.onPause();
	}
	
	@Override
	public void onStop() {
		// The keyguard held in Util is re-enabled only for push launches.
		if( isPush.equals("Y") && Util.keyguardLock != null )
			Util.keyguardLock.reenableKeyguard();
			
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		// Linked devices are disconnected before deinitAll, then the video client stops, and after
		// a 100 ms pause the connection data is cleared and the SDK deinitialized; any exception
		// ends the sequence silently.
		runOnUiThread(new Runnable(){
        	@Override
        	public void run() {
        		try {
        			disconnectDRDevice();
        			DevicesManage.getInstance().deinitAll();
                    ISINIT_DRSDK =false;
    				Protocol_APIs.videoNetClientStop();
					Thread.sleep(100);
            		//DeInitialize TUTK SDK
					if( Util.getTUTK_Initialize() == true ) {
						Util.clearALL_alTUTK_Connect_Data();
						Util.TUTK_DeInitialize();
					}
        		}
        		catch(Exception e){}
        	}
		});
		
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		
		// Item ids 1 and 2 are the ones onOptionsItemSelected switches on.
		menu.add(0, 1, 1, getResources().getString(R.string.about));	
		menu.add(0, 2, 2, getResources().getString(R.string.exit));
		
		menu.findItem(1).setIcon(android.R.drawable.ic_menu_info_details);
		menu.findItem(2).setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		
		// Other ids do nothing; the method returns true in every case.
		switch(item.getItemId()) {
			case 1:
				showAboutDialog();	
				break;
			case 2:
				showExitDialog();	
				break;
			default:
				break;
		}

		return true;
	}
	
	/**
	 * Expects an index from TabIdx.
	 */
	public void switchTab(int tabIdx) {
		mTabHost.setCurrentTab(tabIdx);
	}
	
	private void showAboutDialog(){
    	try{
    		// The message places versionName and versionCode between three string resources, e.g.
    		// "<version01> 1.2 <version02> 12 <version03>".
    		String mVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
    		int num = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
    		
    		String mMessage = 	getResources().getString(R.string.version01) + " " +
    							mVersionName + " "+
    							getResources().getString(R.string.version02) + " " +
    							num + " " +
    							getResources().getString(R.string.version03);
    		
    		dialog_Exit = new AlertDialog.Builder(VacronViewerActivity.this).
    							setTitle(getResources().getString(R.string.about)).
    							setMessage(mMessage + "\n").
    							setPositiveButton(R.string.ok,
    								    new DialogInterface.OnClickListener(){
    										@Override
											public void onClick(DialogInterface dialog, int which) {
    										}
    								    }).
    								    show();
    	}
    	catch(Exception e){e.getStackTrace();}
    }
	
	private void showExitDialog(){
    	try{
    		// OK finishes the activity; Cancel only closes the dialog.
    		dialog_Exit = new AlertDialog.Builder(VacronViewerActivity.this).
    							setTitle(getResources().getString(R.string.confirm)).
    							setMessage(getResources().getString(R.string.exit) + " " + 
    										getResources().getString(R.string.app_name) + "?\n").
    							setPositiveButton(R.string.ok, new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int which) {
    										finish();
    								}
    							}).
    							setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){											 
									@Override
									public void onClick(DialogInterface dialog, int which) {
    								}
    							}).show();
    	}
    	catch(Exception e){e.getStackTrace();}
    }
	
	private void setIsPort(){
		display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		
		// Equal width and height leave isPort unchanged.
		if (display.getWidth() > display.getHeight()) {
            this.isPort = false;
		}
        else if (display.getWidth() < display.getHeight()){
        	this.isPort = true;
        }
	}
	
	/**
	 * The interface method from Orientation.IRequestedOrientation is left empty.
	 */
	@Override
	public void setRequestedOrientation() { }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        //use orientation change for VacronViewerLive.java
		try{
			// Configuration changes are forwarded only while the Live tab (index 0) is current; a
			// missing or non-Live activity is caught and logged.
			if( mTabHost.getCurrentTab() == 0 )
        		((VacronViewerLive) getLocalActivityManager().getActivity(strTabId.LIVE)).configurationChanged(newConfig);
        }catch(Exception e){
        	Log.d("TAG", "轉向失敗");
        }
	}

	private void initOrientationListener(){
    	mOrientationEventListener = new OrientationEventListener(VacronViewerActivity.this, SensorManager.SENSOR_DELAY_NORMAL) {
    		@Override
        	public void onOrientationChanged(int orientation) {
    			// Degrees 0–359 or ORIENTATION_UNKNOWN. From 40 to 335 (or unknown) only the
    			// 61–119 and 246–294 bands switch to landscape, e.g. 90 switches, 200 changes
    			// nothing; 0–39 and 336–359 switch back to portrait, e.g. 10. Unknown passes the
    			// outer test but fails the inner one, so it changes nothing.
    			if ( ((orientation >= 40) && (orientation <= 335)) || (orientation == OrientationEventListener.ORIENTATION_UNKNOWN)) {
    				if ((((orientation > 245) && (orientation < 295)) || ((orientation > 60) && (orientation < 120))) && (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) ) {
    					if ( VacronViewerActivity.this.isPort == true ) {//screen is portrait
    						VacronViewerActivity.this.isLandscapeMode = true;
    						VacronViewerActivity.this.isPort = false;
    						VacronViewerActivity.oriChanged = true;
    						// Only the Live tab gets USER orientation; on other tabs just the
    						// flags change and the screen stays portrait.
    						if(VacronViewerActivity.mTabHost.getCurrentTab() == 0) {
        						VacronViewerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        	        			Log.d("MobileView", "PORT -> LAND");
    						}
    						Log.i("MobileView", "PORT -> LAND"+orientation);
    					}
    				}
    			} else {
    				if (VacronViewerActivity.this.isPort == false) {
    					VacronViewerActivity.this.isLandscapeMode = false;
    					VacronViewerActivity.this.isPort = true;
    					VacronViewerActivity.oriChanged = true;
    					// Returning to portrait is requested whatever tab is current.
    					VacronViewerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    					Log.d("MobileView", "LAND -> PORT");
    					Log.i("MobileView", "LAND -> PORT"+orientation);
    				}
    			}
    		}
    	};
    	
    	// Without an orientation sensor the activity finishes.
    	if (mOrientationEventListener.canDetectOrientation()) {
    		mOrientationEventListener.enable();
        } else {
        	finish();
        	Log.i("finish","finish~~~~~~~~~~~~~");
        }
    }
	
	@SuppressLint("HandlerLeak")
	private Handler Msg01Handler = new Handler() {
		@Override
        public void handleMessage(Message msg) {
			//validate the server return, then show the version alert or update the advertising banners
        	super.handleMessage(msg);
        	
        	if( msg.what == 1 ) {
        		
        		String strLang = Util.getLanguages();
                boolean bShowAlert = false;
                String sNowVersionName="";
        		
                try {
        	    	sNowVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName ;
	        	} catch (Exception localException) { 
	        		localException.printStackTrace();
	        	}
        	    
        		Object [] objAry = (Object[]) msg.obj;
        		
        		if( objAry != null && objAry.length == 7 ) {
        			String strServerReturn = (String) objAry[0];
        			if( !strServerReturn.equals("N") ) {
        				String strAppP = (String) objAry[2];
        				// The alert is shown when versionCompare of the installed version against
        				// the stored ServerVersionNum returns "N".
        				if( strAppP.equals("N") && sNowVersionName != null && !sNowVersionName.equals("") ) {
        	        		String serverVersionNum = Util.ReadStringFromFile("ServerVersionNum");
        					if( serverVersionNum != null && !serverVersionNum.equals("") && Util.versionCompare(sNowVersionName,serverVersionNum).equals("N") )
        						bShowAlert = true;
        				}
        			}
        			else
        				bShowAlert = true;

	        		if( !bShowAlert ) {
			        	// Stays -1 when no version is stored, so any server version of 0 or more
			        	// counts as newer; an unparsable [4] becomes 0.
			        	int Advertising_Version = -1;
			        	int Advertising_Version2 = 0;
			        	
			        	//讀取廣告版本號
			        	String strReadAdv_Version = Util.ReadStringFromFile("Advertising_Version");
			        	try{ Advertising_Version2 = Integer.valueOf((String) objAry[4]); }catch(Exception e){ Advertising_Version2 = 0; }
			        	
			        	//讀取廣告實體
			        	Util.ReadAdvertising_Flag_FromFile();
			        	
			        	// The first run stores "-1" so later reads find a value.
			        	if( strReadAdv_Version == null )
			        		Util.WriteStringToFile("Advertising_Version",Integer.toString(-1));
			        	else
			        		Advertising_Version = Integer.valueOf(strReadAdv_Version);
			        	
			        	String sAppP = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/advertising/" + strLang;
			        	File fAppP = new File(sAppP);
			        	File fTxt= new File(sAppP + "/AD_Data.txt");				        	

			        	String strAd3 = (String) objAry[3];
			        	if( strAd3.equals("Y") ) { 
				        	//新增advertising
				        	VacronViewerLive vl = ((VacronViewerLive) getLocalActivityManager().getActivity(strTabId.LIVE) );
				    		if( vl == null )
				    			vl = ((VacronViewerLive) getLocalActivityManager().getActivity(strTabId.LIVE) );
			        		
			            	// Banners come from the server list when it exists and either its
			            	// version is newer or the language folder or AD_Data.txt is missing;
			            	// e.g. stored 3 and server 4 rebuild, stored 4 and server 4 with both
			            	// files present read locally.
			            	if( objAry[5] != null && ( Advertising_Version < Advertising_Version2 || !fAppP.exists() || !fTxt.exists() ) ) {
			            		ArrayList<String []> lsArry = new ArrayList<String []>();
			            		try{
									JSONArray jArray = (JSONArray) objAry[5];
				            		if( jArray.length()>0 ) {
				    		            for (int j = 0; j < jArray.length(); j++) {
				    		            	JSONObject jLogic = (JSONObject) jArray.get(j);
				    		            	String strAdAry = jLogic.toString();
				    		            	String [] sBanUrlAry = new String[4];
				    		            	sBanUrlAry[0] = jLogic.getString("BANNER_URL");
				    		            	sBanUrlAry[1] = jLogic.getString("PAGE_LINK");
				    		            	// A JSONObject string begins with "{", so any
				    		            	// PLAY_TIME key gives an index above 0; without it the
				    		            	// defaults are 10 seconds and 99 plays.
				    		            	if( strAdAry.indexOf("PLAY_TIME") > 0 ) {
				    		            		sBanUrlAry[2] = jLogic.getString("PLAY_TIME");
				    		            		sBanUrlAry[3] = jLogic.getString("PLAY_COUNT");
				    		            	}
				    		            	else {
				    		            		sBanUrlAry[2] = "10"; //預設顯示時間10秒
				    		            		sBanUrlAry[3] = "99"; //預設播放次數99
				    		            	}
				    		            	lsArry.add(sBanUrlAry);
				    		            }
				    		            
				    		            //广告版本号不相同
				    		            if ( Advertising_Version < Advertising_Version2 ) {
				    		            	// The whole advertising folder is deleted only on a
				    		            	// version bump, before creatAD receives the new list,
				    		            	// true and the new version.
				    		            	Util.deleteFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath()	+ "/VacronViewer/advertising"));
				    		            }
				    		            
				    		            //取得 new advertising
				    		            try{
						    		        if( lsArry.size() > 0 )
							        			vl.creatAD(lsArry, true, Advertising_Version2);
				    		            } catch(Exception e){}
				                	}
			            		}
			            		catch(JSONException e) { e.printStackTrace(); }
			            		catch(Exception e){ e.printStackTrace(); }
			            	}
			            	else { //已存在,檔案已夾帶全部
			            		//read advertising on local
			            		
			            		ArrayList<String []> lsArryRead = new ArrayList<String []>();
			            		try{
			            			lsArryRead.clear();
			            			// Local banners are read from the language folder and passed
			            			// to creatAD with false and version 0.
			            			lsArryRead = Util.ReadToFile_AD(sAppP);
	                			}catch(Exception e){ e.getStackTrace(); }
			    		        try{
			    		        	if( lsArryRead !=null && lsArryRead.size() > 0)
			            				vl.creatAD(lsArryRead, false, 0);
	                	        } catch(Exception e){ e.getStackTrace(); }
			            	}
			        	}
			        	else { //getStrAd3 ==N 
			        		Log.i("Advertising", "no run or no net");
			        		// With advertising off and [6] "Y", a newer server version wipes the
			        		// folder and stores that version, so the next compare finds them
			        		// equal; any other force flag falls back to local banners.
			        		String strForceUpdateFlag = (String) objAry[6];
			        		if( strForceUpdateFlag.equals("Y") ) {
		        				//delete all old data
		        				if( Advertising_Version < Advertising_Version2 ) {
		        					String advertising_folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/advertising";
                					Util.deleteFile(new File(advertising_folder));
                					Util.WriteStringToFile("Advertising_Version", String.valueOf(Advertising_Version2));
		        				}
		        			}
		        			else {
		        				setADforFile(strLang);
		        			}
			        	}
	                }
        		}
        		else {//防呆
        			// For a missing or malformed reply only the stored version is compared;
        			// without an alert, local banners are shown.
        			String serverVersionNum = Util.ReadStringFromFile("ServerVersionNum");
        			if( serverVersionNum != null && !serverVersionNum.equals("") && sNowVersionName != null && !sNowVersionName.equals("") && Util.versionCompare(sNowVersionName,serverVersionNum).equals("N") )
						bShowAlert = true;

	        		if( !bShowAlert ) {
			        	Log.i("Advertising", "no net2");
        				setADforFile(strLang);
	        		}
        		}

        		// The alert cannot be cancelled, and confirming it finishes the activity.
        		if( bShowAlert )
        			new AlertDialog.Builder(VacronViewerActivity.this).setCancelable(false).setTitle(getResources().getString(R.string.Alert_Title_Msg)).setMessage(getResources().getString(R.string.VersionCheckMsg)).setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
        				@Override
						public void onClick(DialogInterface arg0, int arg1) {
                            finish();
        				} 
        			}).show();
        	}
		}
	};
	
	/**
	 * Clears the four lock-screen related window flags and applies the changed attributes.
	 */
	private void setLocked() {
	    Window window = this.getWindow();
	    WindowManager.LayoutParams params = window.getAttributes();
	    params.flags &= ~(	WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
	                    	| WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                    		| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
	                    	| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
	                    	);
	    window.setAttributes(params);
	}
	
	/**
	 * Shows banners from the language folder only when the advertising flag file reads "Y" and the
	 * read list is non-empty; read and display errors are swallowed.
	 */
	public void setADforFile(String sLanguagesFileName) {
        
    	Log.i("Advertising", "sLanguagesFileName = "+sLanguagesFileName);
    	
		VacronViewerLive vl = ((VacronViewerLive) getLocalActivityManager().getActivity(strTabId.LIVE));
		
		//新增advertising
    	String sAppP = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/advertising/"+sLanguagesFileName;
    	File fAppP = new File(sAppP);    
    	        	
    	String Advertising_Flag = Util.ReadAdvertising_Flag_FromFile();
		if( Advertising_Flag != null && !Advertising_Flag.equals("") ) {
	    	if( Advertising_Flag.equals("Y") ) {
	    		ArrayList<String []> lsArryRead = new ArrayList<String []>();
				try {
	    			lsArryRead.clear();
	    			lsArryRead = Util.ReadToFile_AD(sAppP);
	    		} catch(Exception e){ e.getStackTrace(); }
		        
	    		try{
		        	if( lsArryRead !=null && lsArryRead.size() > 0) {
		        		if( vl == null )
		        			vl = ((VacronViewerLive) getLocalActivityManager().getActivity(strTabId.LIVE));
	    				vl.creatAD(lsArryRead, false, 0);
		        	}
	    		} catch(Exception e){ e.getStackTrace(); }
	    	}
		}
	}
		
	private void initializePPCS() {
		try{
			// Order: memory limit, initAll, settings callback, video client start, protocol
			// callback. Exceptions are only logged, so the caller still sets ISINIT_DRSDK.
			DevicesManage.getInstance().initMaxMemory(getApplication());
			DevicesManage.getInstance().initAll();

			DevicesOperate.getInstance().setCallBack(ReceiveSettingListener.getInstance(this));
			Protocol_APIs.videoNetClientStart();
			DevicesManage.getInstance().setCallBackByProtocol(SettingListenerByProcotol.getInstance(getApplication()));
		}
		catch(Exception e){
			Log.d("TAG", "initializePPCS() err");
		}
	}	
	
	private void disconnectDRDevice() {
		try{
			// Each entry whose ISLINK is "Y" is disconnected by its did; the first exception ends
			// the loop and is logged.
			Iterator it = HP_aryDRDeviceIsLink.keySet().iterator();
			while (it.hasNext()) {
				Object key = it.next();
				if(HP_aryDRDeviceIsLink.get(key).get("ISLINK").equals("Y") ){
					DRP2PDevice mThisLinkDR = (DRP2PDevice) HP_aryDRDeviceIsLink.get(key).get("DRDATA");
					DevicesManage.getInstance().disconnectDevice(mThisLinkDR.did);
				}
			}
		}
		catch(Exception e){
			Log.d("TAG", "disconnectDRDevice err");
		}
	}
	
	private void getCurrTokenId(){
		// The lookup is asynchronous; onComplete runs later, after getCurrTokenId has returned.
		FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
			@Override
			public void onComplete(@NonNull Task<InstanceIdResult> task) {
				if (!task.isSuccessful()) {
					Log.w("FCM", "getInstanceId failed", task.getException());
					return;
				}
				
				//Get new Instance ID token
				String strCurrTokenID = task.getResult().getToken();
			
				Log.d("FCM","FirebaseInstanceId tokenid:"+strCurrTokenID);
				
				if( strCurrTokenID != null && !strCurrTokenID.equals("") ) {
				
					SettingsInfo mSettingsInfo = new SettingsInfo("");
					
					String strTokenID = mSettingsInfo.getFCMTokenID();
					
					// When the stored token is empty or differs, the new token is saved and its
					// send flag reset to "N"; an identical token is only logged.
					if( strTokenID != null && !strTokenID.equals("") && strTokenID.equals(strCurrTokenID) ) {
						if( strTokenID.equals(strCurrTokenID))
							Log.d("FCM","FirebaseInstanceId tokenid same~~");
					}
					else {
						mSettingsInfo.setFCMTokenID(strCurrTokenID);
						mSettingsInfo.setFCMTokenIDSendFlag("N");
						Log.d("FCM","FirebaseInstanceId tokenid not same01:"+strCurrTokenID);
						Log.d("FCM","FirebaseInstanceId tokenid not same02:"+strTokenID);
					}
				}
				
			}

		});
	}
	
	
}
