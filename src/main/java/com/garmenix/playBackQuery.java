/*
 * Searches a recorder's stored recordings for a chosen date and time range, lists the segments it
 * finds, and opens the matching playback screen when one is tapped. The play button picks a
 * background query by the recorder's TYPE; each query thread fills a shared list or builds a
 * result object and posts a numbered message to Msg01Handler, which turns the result into maps in
 * playBackDataList, hands them to ViewAdapter and swaps the form panel for the list panel. Type 1
 * recorders open a calendar panel instead: DRContactsStateThread waits for the SDK and asks
 * DevicesManage for the device state, and the broadcast receiver walks through authentication to a
 * month-of-records reply that marks the calendar. A Runnable re-posted every 2 seconds and a chain
 * of animations show stored alarms in a sliding tip. The receiver is registered in onResume and
 * unregistered in onPause, and the recorder lists are rebuilt on each resume unless isWinNVR_Query
 * was set.
 */
package com.garmenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.garmenix.calendar.MyCalendarBean;
import com.garmenix.calendar.SimpleCalendarView;
import com.garmenix.util.DRP2PDevice;
import com.garmenix.util.Util;
import com.welteren.gcd10000.core.global.DevicesManage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Playback search screen. Query results from several recorder kinds arrive as handler messages and
 * are turned into one list of maps that ViewAdapter shows. Every entry carries DEVICETYPE so later
 * code can tell which kind of recorder it came from.
 *
 * Activity that queries recorded playback segments and animates a status tip. Receiver, handler
 * and picker fields are declared further down in the class.
 */
public class playBackQuery extends Activity {
    	private ImageButton ibBack;//回看 返回
    	private Button btnSearch;//回看 查询
    	/**
    	 * Channel count taken from the RET_DEVICEINFO broadcast. btnSearch falls back to it when
    	 * the stored selected channel is not above zero, and btnPlay resets it to 0 before each
    	 * type 1 connection so a value from another device is not reused.
    	 */
    	int DRchannel=0;
    	/**
    	 * Holds yyyy-MM-dd: today from onCreate, then the day tapped in the calendar. btnSearch
    	 * passes it on as SELECT_DATE.
    	 */
    	private String selectDate;//回看 日期
    	private String selectTime;//回看 时间
    	/**
    	 * btnPlay and each calendar month change start a new DRContactsStateThread. The old one is
    	 * not joined; it ends on its own once isExitDRThread turns false.
    	 */
    	private DRContactsStateThread dr_ContactsStateThrea;
    	/**
    	 * Shared stop flag for the type 1 flow. DRContactsStateThread sets it true when it starts,
    	 * and its wait loop, the RET_AUTH and month-reply branches and the reconnect thread go on
    	 * only while it is true. Back keys, closeCalendar, onPause, a month change and a finished
    	 * month reply set it false, which ends any step still pending.
    	 */
    	boolean isExitDRThread = false;
    	/**
    	 * btnPlay fills this for type 1 recorders, and it is null before that. The receiver and
    	 * btnSearch read and update its did, account, channel and status.
    	 */
    	private DRP2PDevice mDRdev = null;
    	LinearLayout ll_Date = null;
    	LinearLayout ll_time = null;
        LinearLayout ll_RecordType = null;
         
        //三个查询按钮
    // Button//
        Button btnDate = null;
        Button btnTimeStart = null;
        Button btnTimeEnd = null;
        
        //设备选择操作
        Spinner spnDeviceName = null;
        Spinner spnDeviceChannel = null;
        Spinner spnRecordType = null;
        
        Spinner spnVehicleName = null;
        Spinner spnWindowsChoice = null;

        //所有绑定的适配器
    // ArrayAdapter//
        ArrayAdapter<String> araDeviceName = null;
        ArrayAdapter<String> araDeviceChannel = null;
        ArrayAdapter<String> araRecordType = null;
        
        ArrayAdapter<String> araVehicleName = null;
        ArrayAdapter<String> araWindowsChoice = null;
        
    // List<String>//
        List<String> listDeviceName = null;
    	/**
    	 * Vehicle rows from message 3 or message 7. spnVehicleName is built from them in the same
    	 * order, so its position indexes this list.
    	 */
    	ArrayList<Map<String, String>> VehicleDatas = null;
    	
        List<String> listDeviceChannel = null;
        List<String> listRecordType = null;
        
        List<String> listVehicleName = null;
        List<String> listWindowsChoice = null;
    // 設備連接中畫面//
        ProgressDialog progdialog = null;
        LinearLayout llVehicle = null;
        LinearLayout llVehicleType = null;
        LinearLayout llWindowsChoice = null;
        LinearLayout llChannel = null;
        ViewAdapter vadapter = null;
        
        /**
         * True while the result list fills the screen; onBackPressed checks it first to return to
         * the form.
         */
        boolean isListPic = false;
        
        /**
         * Step of the tip animation: 0 slide in, 1 hold, 2 slide out and mark the alarm displayed,
         * 3 clear. moveTip's listener advances it after each step.
         */
        private int currStatus = 0;//当前状态
        
        /**
         * Index into alarmDatas of the alarm shown last. It is -1 before the first one and wraps
         * back to 0 after the last.
         */
        int currDisplayPos = -1;
        /**
         * Set while one alarm's animation cycle runs, so the 2 second poll neither reloads
         * alarmDatas nor starts a second cycle; step 3 clears it.
         */
        boolean pushMsgIsRunning = false;
        
        /**
         * QueryNVRVideoDocThread replaces and fills this list on its worker thread, and message 2
         * reads it after the thread posts.
         */
        ArrayList<HashMap<String, Object>>aryNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();
        /**
         * VehiclePBItem or the WinNVR query replaces and fills this list, and message 6 reads it.
         */
        ArrayList<HashMap<String, Object>>ary3GNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();
        ArrayList<HashMap<String, Object>>aryGKPlayBackDataList = new ArrayList<HashMap<String, Object>>();
        GetIPCamRecordListThread loadIPCamDocThread = null;//查询网络设备查询线程
        private String sCanUsePort = "";//可以使用的端口
        
        /**
         * 等待DR SDK初始化（最多约5秒），成功则连接设备，否则发送消息20
         *
         *
	 * Waits for the DR SDK to finish initialising, then connects to the device in UID. It posts
	 * message 20 to Msg01Handler if it gives up waiting.
         */
        private class DRContactsStateThread extends Thread {
    		public DRContactsStateThread() {
    			super();
    		}

    		@SuppressWarnings("static-access")
			public void run() {
    			super.run();

    			try {

    				isExitDRThread = true;
    				int totalTime=0;
    				// Polls every 500 ms. totalTime is checked before it grows, so the flag is
    				// cleared on the twelfth pass, after about 6 seconds of sleeping, and the loop
    				// ends. Clearing the flag from elsewhere, such as with the back key, ends it
    				// sooner.
    				while (isExitDRThread&&(!VacronViewerActivity.ISINIT_DRSDK)) {
    					Thread.currentThread().sleep(500);
    					if(totalTime>10){
    						isExitDRThread=false;
    					}
    					totalTime++;

    				}
    				
    				// A flag that is still true means the SDK became ready in time, so devConn
    				// starts the status check whose answer returns as a GET_DEVICES_STATE
    				// broadcast. Otherwise message 20 only closes the dialog.
    				if (isExitDRThread) {
    					devConn(String.valueOf(UID));
    				}
    				else{
    					Message msg = new Message();
    					msg.what=20;
    					Msg01Handler.sendMessage(msg);
    				}

    			} catch (Exception e) {
    				Log.d("TAG", "DRContactsStateThread err"
    						+ e.getLocalizedMessage());
    			}
    		}
    	}
        /**
         * Device key for type 1 and P2P queries: the stored UID for P2P recorders, or a prefix
         * joined with address:port for the others. The click handler also sends it as UID, and as
         * IPAddress for entries that have no address.
         */
        String UID = "";
        boolean bIsP2P = false;
        /**
         * DEVICEID of the chosen vehicle. Message 8 drops a reply whose deviceId differs from it,
         * ignoring case, and the click handler passes it on as VehicleID.
         */
        String selectVehicleID = "";
        /**
         * Type 11 queries set this to -1. Message 4 keeps every item while it is -1 and otherwise
         * only items whose rectype equals it.
         */
        String selectVehicleRecType = "";
        /**
         * QueryNVRVideoDocThread.run writes this at its end, on the worker thread, from the
         * channel the search stopped on. The click handler passes it as the base channel for four
         * and nine window playback.
         */
        private int fourWindowBaseChannel;
        /**
         * When true, the next onResume skips spinnerSetting, so the selected recorder, vehicle and
         * list survive; onResume clears it right after the check. onActivityResult, type 11
         * queries and GK list taps set it.
         */
        boolean isWinNVR_Query;
	
	/**
	 * Duration in milliseconds for the next moveTip animation; each step sets it before starting.
	 */
	private int time;
    // 時間提示框
	private TextView tip;
    //calendar
	private SimpleCalendarView calendarView;

	/**
	 * Year and month of the month-of-records request. btnPlay sets them to the current month and
	 * the calendar's month change listener to the shown month; the month is one-based and
	 * unpadded.
	 */
	private String searchYYYY;
	private String searchmm;
    //
	Handler mhandler01 = new Handler();
	
	QueryNVRVideoDocThread loadNVRDocThread = null;
	QueryDXDVRVideoDocThread loadDVRDocThread = null;
	
	/**
	 * Default port, which also serves as the WinNVR playback port until message 3 supplies one.
	 */
	final String P_19810="19810";
	/**
	 * Reset to -1 on each play press. A multi-window NVR query sets it to the windows spinner
	 * position (1 four, 2 nine), and ViewAdapter and the click handler read it to label rows and
	 * set the window extras.
	 */
	private int WindowsChoice=-1;
	/**
	 * Group label such as CH5 ~ CH8 chosen for the multi-window query; the click handler parses it
	 * again.
	 */
	private String WindowsChoiceStartEnd="";
	private String WinNVR_PlayBack_Port=P_19810;
	/**
	 * Lets message 7 select the first vehicle only the first time a GK vehicle list arrives.
	 */
	boolean isFristLoad=true;
	
	//btnDate
	private DatePickerDialog.OnDateSetListener datePicDlgonDateSelis = new DatePickerDialog.OnDateSetListener(){
		// DatePicker months are zero-based, so one is added. A single-digit month or day gets a
		// leading zero so the offsets used on btnDate's text hold: year Y, month index 0, day 5
		// becomes Y-01-05.
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String mMonth=String.valueOf(monthOfYear+1);
			String mDay=String.valueOf(dayOfMonth);
			
			if(mMonth.length()==1)
				mMonth= "0"+mMonth;
			if(mDay.length()==1)
				mDay= "0"+mDay;
				
			btnDate.setText(year+"-"+mMonth+"-"+mDay);												
		}
	};
	
	//TimeSetListener
	private TimePickerDialog.OnTimeSetListener mTimeSetListenerStart = new TimePickerDialog.OnTimeSetListener() {

		// Pads hour and minute to two digits so the HH:mm text can be cut at 0-2 and 3-5 again; 9
		// and 5 become 09:05.
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay,
				int minute) {
			String sHour =String.valueOf( hourOfDay);
			String sMinute =String.valueOf( minute);
			if(sHour.length()==1)
				sHour="0" + sHour;
			if(sMinute.length()==1)
				sMinute="0" + sMinute;
			btnTimeStart.setText(sHour+":"+sMinute);
		}
	};
	//TimeSetListener
	private TimePickerDialog.OnTimeSetListener mTimeSetListenerEnd = new TimePickerDialog.OnTimeSetListener() {

		// Same padding for the end time button, whose text btnPlay and message 8 parse.
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay,
				int minute) {
			String sHour =String.valueOf( hourOfDay);
			String sMinute =String.valueOf( minute);
			if(sHour.length()==1)
				sHour="0" + sHour;
			if(sMinute.length()==1)
				sMinute="0" + sMinute;
			btnTimeEnd.setText(sHour+":"+sMinute);
		}
	};
	
	// Shows the next stored alarm in the tip and re-posts itself every 2 seconds
	private Runnable connServGetMenuCategroyData =new Runnable() {
		@Override
		public void run() {
			// Reloading happens only between cycles, so alarmDatas and currDisplayPos stay stable
			// while the tip animates and while a tap reads them.
			if(pushMsgIsRunning==false){
				Util.initAlarmListData(playBackQuery.this, alarmDatas);
				if(alarmDatas.size()>0){
					pushMsgIsRunning=true;
					// Cursor advance: the first show uses 0, later ones add one and wrap after the
					// last, so three alarms show 0, 1, 2, 0 and so on.
					if(currDisplayPos==-1){
						currDisplayPos=0;
					}else{
						if(currDisplayPos>=alarmDatas.size()-1){
							currDisplayPos=0;
						}else{
							currDisplayPos++;
						}
					}
					HashMap<String, String> alarmData= alarmDatas.get(currDisplayPos);
					// Device type 16 alarms add a vehicle line, and for their events 191 and 192
					// the LOCATION is appended to the reason.
					if(((String)alarmData.get("DEVICE_TYPE")).equals("16")){
						String tempReason= alarmData.get("REASON");
						if(alarmData.get("EVENTNUM").equals("191")|| alarmData.get("EVENTNUM").equals("192")){
							tempReason= tempReason+ " "+ (String)alarmData.get("LOCATION");
						}        				
						// CHANNEL is zero-based and shown plus one. An empty CHANNEL counts as 0
						// and shows CH 1.
						tip.setText(getResources().getString(R.string.host)+": "+ (String)alarmData.get("NAME")+", "
								+getResources().getString(R.string.PlayBackAlarmEventTimeTitle)+" "+  (String)alarmData.get("TIME")  
								+",CH "+ ((Integer.valueOf(alarmData.get("CHANNEL").equals("") ? "0" : (String)alarmData.get("CHANNEL"))).intValue()+1) 
								+" \n"+ 
								getResources().getString(R.string.text_vehicle01)+ (String)alarmData.get("DEVICE_ID")+","+getResources().getString(R.string.PlayBackAlarmReasonTitle)+" "+ tempReason);
					}else{
						tip.setText(getResources().getString(R.string.host)+": "+ (String)alarmData.get("NAME")+", "
								+getResources().getString(R.string.PlayBackAlarmEventTimeTitle)+" "+  (String)alarmData.get("TIME")  
								+",CH "+ ((Integer.valueOf(alarmData.get("CHANNEL").equals("") ? "0" : (String)alarmData.get("CHANNEL"))).intValue()+1)
								+" \n"+
								getResources().getString(R.string.PlayBackAlarmReasonTitle)+" "+  (String)alarmData.get("REASON") );
					}	        					
					
					// Starts step 0: the tip slides from 68 px below into place in 1 second, and
					// moveTip's listener runs the later steps.
					currStatus=0;
					time=1000;
					moveTip(0,68,0,0);
				}
			}
			// Re-posted on every run, so the poll continues until onPause removes the callback.
			mhandler01.postDelayed(connServGetMenuCategroyData, 2000);
			System.gc();
		}
	};	    
	
	/**
	 * Main-thread receiver for worker results. Codes: 1 DX file list, 2 NVR list, 3 vehicle list
	 * with playback port, 4 vehicle JSON items, 6 3G or WinNVR list, 7 GK vehicle list, 8 GK
	 * per-minute map, 9 ready list in msg.obj, 20 dismiss only. Result branches dismiss the dialog
	 * and rebuild playBackDataList, and when it has entries they collapse the form and expand the
	 * list.
	 */
	private Handler Msg01Handler = new Handler(){ 
		@Override    
		public void handleMessage(android.os.Message msg) { 
			super.handleMessage(msg);
			switch (msg.what) { 		        
				case 1:{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog=null;
					}
					HashMap<String,Object> vitemDataMap01 = (HashMap<String,Object>)msg.obj;
					// LOGINFLAG N means XMLogin failed; Y with an empty DATA list means the
					// recorder found no files.
					if(vitemDataMap01.get("LOGINFLAG").equals("Y")){
						ArrayList<HashMap<String, Object>> datas=(ArrayList<HashMap<String, Object>>)vitemDataMap01.get("DATA");
						if(datas.size()>0){
							playBackDataList.clear();
							
							//Get lvDeviceList (spnDeviceName) Selected Data
							HashMap<String, String> lvDeviceNameMap01= DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
							// Connection details come from the recorder selected when the reply is
							// handled and are copied into every entry, so the click handler needs
							// nothing else from DeviceNameDatas.
							String tempIPAddress=(String)lvDeviceNameMap01.get("IPADDRESS");
							String tempStreamPort=(String)lvDeviceNameMap01.get("STREAMPORT");
							String tempAccount=(String)lvDeviceNameMap01.get("ACCOUNT");
							String tempPassword=(String)lvDeviceNameMap01.get("PASSWORD");
							String tempIsAudio=(String)lvDeviceNameMap01.get("ISAUDIO");
							
							for(int i=0; i<datas.size(); i++){
								HashMap<String, Object> map = new HashMap<String, Object>();
								HashMap<String, Object> map01 = (HashMap<String, Object>) datas.get(i);
								String tempStr=(String) map01.get("FileName");
								// The record type comes from a bracketed tag in the file name. The
								// first of [R], [A], [M], [H] found wins; otherwise the type is
								// empty and the row shows empty brackets.
								if(tempStr.contains("[R]")){
									map.put("TYPE", ("R"));
								}else if(tempStr.contains("[A]")){
									map.put("TYPE", ("A"));
								}else if(tempStr.contains("[M]")){
									map.put("TYPE", ("M"));
								}else if(tempStr.contains("[H]")){
									map.put("TYPE", ("H"));
								}else{
									map.put("TYPE", (""));
								}			
								// DEVICETYPE 5 marks DX entries. ViewAdapter and the click handler
								// read STARTTIME and ENDTIME; the file keys are copied along
								// unchanged.
								map.put("DEVICETYPE", ("5"));
								map.put("STARTTIME", map01.get("BeginTime"));
								map.put("ENDTIME", map01.get("EndTime"));
								// The channel is the spinner position at handling time,
								// zero-based.
								map.put("CHANNEL", (String.valueOf(spnDeviceChannel.getSelectedItemPosition())));
								map.put("BeginTime", map01.get("BeginTime"));
								map.put("EndTime", map01.get("EndTime"));
								map.put("FileLength", map01.get("FileLength"));
								map.put("FileName", map01.get("FileName"));
								//Get lvDeviceList (spnDeviceName) Selected Data
								map.put("IPADDRESS", tempIPAddress);
								map.put("STREAMPORT", tempStreamPort);
								map.put("ACCOUNT", tempAccount);
								map.put("PASSWORD", tempPassword);
								map.put("ISAUDIO", tempIsAudio);
								playBackDataList.add(map);
							}	
							// setTextList keeps the same list object, so a later clear on
							// playBackDataList empties the adapter as well; setAdapter and
							// notifyDataSetChanged redraw it.
							vadapter.setTextList(playBackDataList);
							listView.setAdapter(vadapter);
							vadapter.notifyDataSetChanged();
							
							// Zero size hides the form and MATCH_PARENT gives the list panel the
							// screen; rlQuery3 is the calendar panel, used only by type 1.
							LinearLayout.LayoutParams Params01= new LinearLayout.LayoutParams(0, 0);
							LinearLayout.LayoutParams Params02= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);    		
							llQuery1.setLayoutParams(Params01);
							llQuery2.setLayoutParams(Params02);
							rlQuery3.setVisibility(View.GONE);		    	        
							isListPic=true;
							//Toast msg
							if(playBackDataList.size()==64)
								Toast.makeText(playBackQuery.this, getResources().getString(R.string.tab_playback_RecordMsg), Toast.LENGTH_LONG).show();
						}else{
							//Toast msg
							Toast.makeText(playBackQuery.this, getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
						}
					}else{
						//Toast msg
						Toast.makeText(playBackQuery.this, getResources().getString(R.string.PlayBackPlayProgressMsg01), Toast.LENGTH_LONG).show();
					}
					// Clearing the reference tells ThreadClose there is no DX query left to close.
					loadDVRDocThread=null;
					break;
				}
				case 2:
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog=null;
					}
					// The NVR thread replaces this field with a new list and fills it before
					// posting, so it holds the last search.
					if(aryNVRPlayBackDataList.size()>0){
						playBackDataList.clear();
						
						//Get lvDeviceList (spnDeviceName) Selected Data
						HashMap<String, String> lvDeviceNameMap01= DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
						String tempIPAddress=(String)lvDeviceNameMap01.get("IPADDRESS");
						String tempStreamPort=(String)lvDeviceNameMap01.get("STREAMPORT");
						String tempAccount=(String)lvDeviceNameMap01.get("ACCOUNT");
						String tempPassword=(String)lvDeviceNameMap01.get("PASSWORD");
						String tempIsAudio=(String)lvDeviceNameMap01.get("ISAUDIO");
						
						for(int i=0; i<aryNVRPlayBackDataList.size(); i++){
							HashMap<String, Object> map01= aryNVRPlayBackDataList.get(i);
							HashMap<String,Object> map = new HashMap<String, Object>();
							map.put("DEVICETYPE", ("4"));	
							map.put("TYPE", ((String)map01.get("TYPE")));   
							// date time trim 
							String tempStartTime="";
							String temp01=(String)map01.get("START");//date time
							// NVR times look like yyyy-MM-dd+HH:mm:ss. Characters 0-9 and 11-18
							// are joined with a space, so yyyy-MM-dd+10:05:00 becomes yyyy-MM-dd
							// 10:05:00; a shorter string throws.
							tempStartTime=temp01.substring(0, 10)+" "+ temp01.substring(11, 19);
							
							// date time trim 
							String tempEndTime="";
							String temp02=(String)map01.get("END");//date time
							tempEndTime=temp02.substring(0, 10)+" "+ temp02.substring(11, 19);
							map.put("STARTTIME", (tempStartTime));   
							map.put("ENDTIME", (tempEndTime));   
							map.put("CHANNEL", (String.valueOf(spnDeviceChannel.getSelectedItemPosition())));				        			
							map.put("BeginTime", (tempStartTime));   
							map.put("EndTime", (tempEndTime));   				        			
							map.put("IPADDRESS", tempIPAddress);   
							map.put("STREAMPORT", tempStreamPort);
							map.put("ACCOUNT", tempAccount);
							map.put("PASSWORD", tempPassword);
							map.put("ISAUDIO", tempIsAudio);
							// entries that carry the raw start bytes use DEVICETYPE 11
							try {
								// A source map with a BSTART byte array turns the entry into
								// DEVICETYPE 11. A cast failure is swallowed and the entry stays
								// DEVICETYPE 4.
								map.put("BSTARTTIME", ((byte[])map01.get("BSTART")));   
								map.put("BENDTIME", ((byte[])map01.get("BEND")));
								if(map01.get("BSTART")!=null){
									map.put("DEVICETYPE", ("11"));
								}
							} catch (Exception e) {
							}
							
							playBackDataList.add(map);
						}
						vadapter.setTextList(playBackDataList);
						listView.setAdapter(vadapter);
						vadapter.notifyDataSetChanged();
						
						LinearLayout.LayoutParams Params01= new LinearLayout.LayoutParams(0, 0);
						LinearLayout.LayoutParams Params02= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);    		
						llQuery1.setLayoutParams(Params01);
						llQuery2.setLayoutParams(Params02);
						rlQuery3.setVisibility(View.GONE);		    	        
						isListPic=true;
					}else{
						//Toast msg
						Toast.makeText(playBackQuery.this, getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
					}
					// Lets ThreadClose and the next query see that no NVR thread is running.
					loadNVRDocThread=null;
					break;
				case 3:{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog=null;
					}
					HashMap<String,Object> vehicleResultMap = (HashMap<String,Object>)msg.obj;
					// The PLAYBACK_PORT from VehicleList is stored for type 11 queries and for 3G
					// NVR playback, where it replaces the stream port.
					WinNVR_PlayBack_Port=(String)vehicleResultMap.get("PLAYBACK_PORT");
					VehicleDatas=(ArrayList<Map<String, String>>)vehicleResultMap.get("LIST");
					listVehicleName=new ArrayList<String>();
					if(VehicleDatas!=null){
						for(int i=0; i<VehicleDatas.size(); i++){
							HashMap<String, String> vehicleData=(HashMap<String, String>)VehicleDatas.get(i);
							String tempNo="";
							// Row numbers get a three-digit look: index 0 gives 001 and index 10
							// gives 011. From index 100 on, the prefix is empty.
							if(i<10){
								tempNo="00"+String.valueOf(i+1);
							}else if(i<100 && i>=10){
								tempNo="0"+String.valueOf(i+1);
							}
							// CH_NUMBER is trimmed and padded to two digits, giving labels like
							// 001:[name-03].
							String tempChNumber=vehicleData.get("CH_NUMBER").trim().length()==1
									? "0"+vehicleData.get("CH_NUMBER").trim()
									: vehicleData.get("CH_NUMBER").trim();
							listVehicleName.add(tempNo+":["+vehicleData.get("DEVICENAME")+"-"+tempChNumber+"]");
						}
						araVehicleName = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listVehicleName);
						araVehicleName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spnVehicleName.setAdapter(araVehicleName);
						if(listVehicleName.size()>0){
							spnVehicleName.setSelection(0);
							// selectVehicleID is set from the first row directly, along with the
							// programmatic selection, so a query made at once already has a
							// vehicle.
							HashMap<String, String> firstVehicle=(HashMap<String, String>)VehicleDatas.get(0);
							selectVehicleID=firstVehicle.get("DEVICEID");
							Log.i("TAG", "001 selectVehicleID:"+selectVehicleID+",REC_INDEX:"+firstVehicle.get("REC_INDEX"));
						}
					}
					break;
				}
				case 4:{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog=null;
					}
					// msg.obj is the JSON text from VEHICLE_Srv. It needs a count field and an
					// items array whose members have begintime, endtime and rectype. A missing key
					// throws, the exception is only printed, and the list stays cleared without a
					// toast.
					String aryJsonData = (String)msg.obj;
					if(aryJsonData!=null && !aryJsonData.equals("")){
						try{				        			
							playBackDataList.clear();
							JSONObject jsonObj = new JSONObject(aryJsonData);
							JSONArray items = jsonObj.getJSONArray("items");
							Log.i("TAG","count:"+jsonObj.getString("count"));
							if(items.length()>0){
								//Get lvDeviceList (spnDeviceName) Selected Data
								HashMap<String, String> lvDeviceNameMap01= DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
								String tempIPAddress=(String)lvDeviceNameMap01.get("IPADDRESS");
								String tempStreamPort=(String)lvDeviceNameMap01.get("STREAMPORT");
								String tempAccount=(String)lvDeviceNameMap01.get("ACCOUNT");
								String tempPassword=(String)lvDeviceNameMap01.get("PASSWORD");
								String tempIsAudio=(String)lvDeviceNameMap01.get("ISAUDIO");
							
								for(int i=0; i<items.length(); i++){
									JSONObject obj= (JSONObject) items.get(i);
									String tempStartTime=obj.getString("begintime");
									String tempEndTime=obj.getString("endtime");
									String tempRecType=obj.getString("rectype");
									
									// -1 keeps every record type; any other value keeps only items
									// whose rectype matches it exactly.
									if(selectVehicleRecType.equalsIgnoreCase("-1") || 
											selectVehicleRecType.equals(tempRecType)){
										HashMap<String,Object> map = new HashMap<String, Object>();
										map.put("DEVICETYPE", ("6"));
										map.put("TYPE", (tempRecType));           				
										// VEHICLETYPE 0 marks vehicle items; only VEHICLETYPE 1
										// entries get raw index records in the click handler.
										map.put("VEHICLETYPE", ("0"));           				
										map.put("STARTTIME", (tempStartTime));   
										map.put("ENDTIME", (tempEndTime));   
										map.put("CHANNEL", (String.valueOf(spnDeviceChannel.getSelectedItemPosition())));				        			
										map.put("BeginTime", (tempStartTime));   
										map.put("EndTime", (tempEndTime));   				        			
										map.put("IPADDRESS", tempIPAddress);   
										map.put("STREAMPORT", tempStreamPort);
										map.put("ACCOUNT", tempAccount);
										map.put("PASSWORD", tempPassword);
										map.put("ISAUDIO", tempIsAudio);
										
										playBackDataList.add(map);
									}
								}
								if(playBackDataList.size()>0){
									vadapter.setTextList(playBackDataList);
									listView.setAdapter(vadapter);
									vadapter.notifyDataSetChanged();
									
									LinearLayout.LayoutParams Params01= new LinearLayout.LayoutParams(0, 0);
									LinearLayout.LayoutParams Params02= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);    		
									llQuery1.setLayoutParams(Params01);
									llQuery2.setLayoutParams(Params02);
									rlQuery3.setVisibility(View.GONE);		    	        
									isListPic=true;
								}else{
									//Toast msg
									Toast.makeText(playBackQuery.this, getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
								}
							}else{
								//Toast msg
								Toast.makeText(playBackQuery.this, getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
							}
						}catch(Exception e){
							e.printStackTrace();
						}
					}else{
						//Toast msg
						Toast.makeText(playBackQuery.this, getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
					}
					break;
				}
				case 6:
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog=null;
					}
					if(ary3GNVRPlayBackDataList.size()>0){
						playBackDataList.clear();
						
						//Get lvDeviceList (spnDeviceName) Selected Data
						HashMap<String, String> lvDeviceNameMap01= DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
						String tempIPAddress=(String)lvDeviceNameMap01.get("IPADDRESS");
						// 3G NVR entries use the fixed port 19810 here; the click handler sends
						// WinNVR_PlayBack_Port instead for them.
						String tempStreamPort="19810";
						String tempAccount=(String)lvDeviceNameMap01.get("ACCOUNT");
						String tempPassword=(String)lvDeviceNameMap01.get("PASSWORD");
						String tempIsAudio=(String)lvDeviceNameMap01.get("ISAUDIO");
						
						for(int i=0; i<ary3GNVRPlayBackDataList.size(); i++){
							HashMap<String,Object> map01= ary3GNVRPlayBackDataList.get(i);
							HashMap<String,Object> map = new HashMap<String,Object>();
							map.put("DEVICETYPE", ("6"));	
							map.put("TYPE", ((String)map01.get("TYPE")));
							map.put("VEHICLETYPE", ("1"));	        					
							map.put("STARTTIME", ((String)map01.get("STIME")));   
							map.put("ENDTIME", ((String)map01.get("ETIME")));   
							// The channel is always 0 for these entries, whatever the spinner
							// shows.
							map.put("CHANNEL", ("0"));				        			
							map.put("BeginTime", ((String)map01.get("STIME")));   
							map.put("EndTime", ((String)map01.get("ETIME")));
							// The 56-byte first and last index records of the segment let the
							// click handler cut the matching run out of playBackDataList3GNVR.
							map.put("S_MAIN_INDEX_T", ((byte[])map01.get("S_MAIN_INDEX_T")));
							map.put("E_MAIN_INDEX_T", ((byte[])map01.get("E_MAIN_INDEX_T")));
							// 3GNVR Default Port: 19810
							map.put("IPADDRESS", tempIPAddress);   
							map.put("STREAMPORT", tempStreamPort);
							map.put("ACCOUNT", tempAccount);
							map.put("PASSWORD", tempPassword);
							map.put("ISAUDIO", tempIsAudio);
							
							playBackDataList.add(map);
						}
						Log.i("TAG", "playBackDataList.size():"+playBackDataList.size());
						vadapter.setTextList(playBackDataList);
						listView.setAdapter(vadapter);
						vadapter.notifyDataSetChanged();
						
						LinearLayout.LayoutParams Params01= new LinearLayout.LayoutParams(0, 0);
						LinearLayout.LayoutParams Params02= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);    		
						llQuery1.setLayoutParams(Params01);
						llQuery2.setLayoutParams(Params02);
						rlQuery3.setVisibility(View.GONE);		    	        
						isListPic=true;
					}else{
						//Toast msg
						Toast.makeText(playBackQuery.this, getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
					}
					break;
				case 7:{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog=null;
					}
					
					String aryJsonData7 = (String)msg.obj;
					try{
						// The GK status reply is a JSON array of devices; each needs deviceId and
						// may have vehicleId. A reply that fails to parse leaves VehicleDatas and
						// listVehicleName as they were, and an element failing partway keeps the
						// rows before it.
						JSONArray itemsArray= new JSONArray(aryJsonData7);
						VehicleDatas=new ArrayList<Map<String, String>>();
						listVehicleName=new ArrayList<String>();
					
						Log.i("TAG", "SSS223:"+itemsArray.length());
						for(int i=0; i<itemsArray.length(); i++){
							JSONObject obj= (JSONObject) itemsArray.get(i);
							Map<String, String> temp= new HashMap<String, String>();
							
							temp.put("DEVICEID", obj.getString("deviceId"));
							String tempVehicleID="";
							try {
								// A device without vehicleId uses its deviceId for both the row
								// and the label.
								tempVehicleID=obj.getString("vehicleId");
							} catch (Exception e) {
								tempVehicleID=obj.getString("deviceId");
							}
							temp.put("VEHICLEID", tempVehicleID);
							VehicleDatas.add(temp);
							// The label prefers a non-empty vehicle id and falls back to deviceId.
							// VehicleDatas gets a row either way, so labels and rows stay aligned.
							if(!tempVehicleID.equals("")){
								listVehicleName.add(tempVehicleID);
							}else{
								listVehicleName.add(obj.getString("deviceId"));
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}			        		
					
					if(VehicleDatas!=null && VehicleDatas.size()>0){
						Log.i("TAG", "002 VehicleDatas:"+VehicleDatas.size());
						
						araVehicleName = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listVehicleName);
						araVehicleName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spnVehicleName.setAdapter(araVehicleName);
						// Only the first list gets an explicit selection. Later lists leave the
						// spinner where setAdapter puts it, and its listener updates
						// selectVehicleID.
						if(isFristLoad && listVehicleName.size()>0){
							spnVehicleName.setSelection(0);
							Log.i("TAG", "001 selectVehicleID:"+ listVehicleName.get(0));
							isFristLoad=false;
						}
					}
					break;
				}
				case 8:{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog=null;
					}
					
					String aryJsonData8 = (String)msg.obj;
					try{
						// Reply shape: deviceId, hasData and data, an array of hour objects, each
						// with hourIndex, hourLabel and raw, the per-minute flags.
						JSONObject itemsObj=new JSONObject(aryJsonData8);
						
						String tempVehicleId=itemsObj.getString("deviceId");
						boolean tempHasData=itemsObj.getBoolean("hasData");
						playBackDataList.clear();
						// A reply for another vehicle or without data shows the no-data toast;
						// break leaves the switch with playBackDataList already cleared.
						if(!selectVehicleID.equalsIgnoreCase(tempVehicleId) || !tempHasData){
							//Toast msg
							Toast.makeText(playBackQuery.this, getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
							break;
						}
						//Get lvDeviceList (spnDeviceName) Selected Data
						HashMap<String, String> lvDeviceNameMap01= DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
						String tempIPAddress=(String)lvDeviceNameMap01.get("IPADDRESS");
						// GK entries use PBPORT as the stream port and carry no ISAUDIO.
						String tempPlayBackPort=(String)lvDeviceNameMap01.get("PBPORT");
						String tempAccount=(String)lvDeviceNameMap01.get("ACCOUNT");
						String tempPassword=(String)lvDeviceNameMap01.get("PASSWORD");
						
						String tempChannel = String.valueOf(spnDeviceChannel.getSelectedItemPosition());		        			
						
						String tempDateFormat= btnDate.getText().toString();
						// Rebuilds yyyy-MM-dd from the date button's text by fixed offsets, for
						// the times of each entry.
						String tempFormatDate=tempDateFormat.substring(0, 4)+"-"+ tempDateFormat.substring(5, 7)+"-"+ tempDateFormat.substring(8, 10);        			
						
						JSONArray dataArray = itemsObj.getJSONArray("data");
						// The range bounds come from the HH:mm buttons: hours from characters 0-2,
						// minutes from 3-5.
						int timeStartH=Integer.parseInt(btnTimeStart.getText().toString().substring(0, 2));
						int timeStartK=Integer.parseInt(btnTimeStart.getText().toString().substring(3, 5));
						int timeEndH=Integer.parseInt(btnTimeEnd.getText().toString().substring(0, 2));
						int timeEndK=Integer.parseInt(btnTimeEnd.getText().toString().substring(3, 5));
						
						if(dataArray.length()<=0){
							//Toast msg
							Toast.makeText(playBackQuery.this, getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
							break;
						}
						
						// Each hour's "raw" array holds one record flag per minute (0 = no record).
						// A run of the same non-zero flag inside the selected time range becomes one list entry.
						String resultIndexStr="";//start time of the open entry
						boolean isindexStartRec1=true;//no entry is open
						int minIndext=0;//last minute read
						int currRecFlag=0;//record flag of the open entry
						int hourIndex=0;//last hour read
						
						for(int i=0; i<dataArray.length(); i++){
							JSONObject hourObj = (JSONObject) dataArray.get(i);
							int hourIndex01=hourObj.getInt("hourIndex");
							hourObj.getInt("hourLabel");
							JSONArray hourData=hourObj.getJSONArray("raw");
							
							// Whole hours outside the start hour to end hour are skipped before
							// their minutes are looked at.
							if( (hourIndex01<timeStartH) || (hourIndex01>timeEndH) ){
								continue;
							}
							hourIndex=hourObj.getInt("hourIndex");
							for(int j=0; j<hourData.length(); j++){
								int recFlag=(Integer) hourData.get(j);
								// hour*100+minute compares clock times as numbers. For
								// 09:30-11:15, minute 10:05 is 1005 and inside, while 11:20 is
								// 1120 and outside.
								if( ((hourIndex01*100 + j) < (timeStartH*100 + timeStartK)) || ((hourIndex01*100 + j) > (timeEndH*100 + timeEndK)) ){
									continue;
								}
								// A change of flag while an entry is open ends that entry at the
								// previous minute; at minute 0, that is :59 of the hour before.
								// Flags 1, 1, 2 at 10:03-10:05 give an R entry 10:03:00-10:04:59.
								// A new non-zero flag opens the next entry at once; a zero leaves
								// none open.
								if(!isindexStartRec1 && recFlag!=currRecFlag){
									// the open entry ends one minute before this one
									int endHour;
									int endMinute;
									if(j==0){
										endHour=hourIndex01-1;
										endMinute=59;
									}else{
										endMinute=j-1;
										endHour=hourIndex01;
									}
									String hourStr04=(endHour<10)? "0"+String.valueOf(endHour): String.valueOf(endHour);
									String minuteStr04=(endMinute<10)? "0"+String.valueOf(endMinute): String.valueOf(endMinute);
									
									HashMap<String, Object> dataMap= new HashMap<String, Object>();
									dataMap.put("DEVICETYPE", "16");
									// Flag 1 becomes R; every other non-zero flag becomes A.
									dataMap.put("TYPE", currRecFlag==1 ? "R" : "A");
									dataMap.put("STARTTIME", resultIndexStr);   
									dataMap.put("ENDTIME", tempFormatDate+" "+ hourStr04+":"+ minuteStr04+":59");   
									dataMap.put("CHANNEL", tempChannel);
									dataMap.put("IPADDRESS", tempIPAddress);
									dataMap.put("STREAMPORT", tempPlayBackPort);
									dataMap.put("ACCOUNT", tempAccount);
									dataMap.put("PASSWORD", tempPassword);
									playBackDataList.add(dataMap);	
									
									if(recFlag!=0){
										String hourStr03=(hourIndex01<10)? "0"+String.valueOf(hourIndex01): String.valueOf(hourIndex01);
										String minuteStr03=(j<10)? "0"+String.valueOf(j): String.valueOf(j);
										resultIndexStr=tempFormatDate+" "+ hourStr03+":"+ minuteStr03+":00";
									}else{
										resultIndexStr="";
										isindexStartRec1=true;
									}
									currRecFlag=recFlag;
								}
								// Opens an entry at the first non-zero minute while none is open.
								if(recFlag!=0 && isindexStartRec1){
									String hourStr01=(hourIndex01<10)? "0"+String.valueOf(hourIndex01): String.valueOf(hourIndex01);
									String minuteStr01=(j<10)? "0"+String.valueOf(j): String.valueOf(j);
									resultIndexStr=tempFormatDate+" "+ hourStr01+":"+ minuteStr01+":00";
									currRecFlag=recFlag;
									isindexStartRec1=false;
								}
								// minIndext and hourIndex track the last minute and hour read
								// inside the range, and they give the end of an entry still open
								// after the loop.
								minIndext=j;
							}
						}
						
						// close an entry that is still open at the end of the range
						if(!resultIndexStr.equals("")){
							String hourStr05=(hourIndex<10)? "0"+String.valueOf(hourIndex): String.valueOf(hourIndex);
							String minuteStr05=(minIndext<10)? "0"+String.valueOf(minIndext): String.valueOf(minIndext);
							
							HashMap<String, Object> dataMap= new HashMap<String, Object>();
							dataMap.put("DEVICETYPE", "16");
							dataMap.put("TYPE", currRecFlag==1 ? "R" : "A");
							dataMap.put("STARTTIME", resultIndexStr);
							dataMap.put("ENDTIME", tempFormatDate+" "+ hourStr05+":"+ minuteStr05+":59");  
							dataMap.put("CHANNEL", tempChannel);
							dataMap.put("IPADDRESS", tempIPAddress);
							dataMap.put("STREAMPORT", tempPlayBackPort);
							dataMap.put("ACCOUNT", tempAccount);
							dataMap.put("PASSWORD", tempPassword);
							playBackDataList.add(dataMap);
						}
						
						// The list panel is shown even when no entry was built.
						Log.i("TAG", "GK playBackDataList.size():"+playBackDataList.size());
						vadapter.setTextList(playBackDataList);
						listView.setAdapter(vadapter);
						vadapter.notifyDataSetChanged();
						LinearLayout.LayoutParams Params01= new LinearLayout.LayoutParams(0, 0);
						LinearLayout.LayoutParams Params02= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);    		
						llQuery1.setLayoutParams(Params01);
						llQuery2.setLayoutParams(Params02);
						rlQuery3.setVisibility(View.GONE);		    	        
						isListPic=true;
					}catch(Exception e){
						e.printStackTrace();
					}
					break;
				}
				case 9:{
					if (progdialog != null) {
						progdialog.dismiss();
						progdialog = null;
					}

					// msg.obj is a list of maps with TYPE, START, END, START_UTC, END_UTC, ID and
					// TIMEZONE. DEVICETYPE 9 makes the click handler pass the UTC times, ID and
					// TIMEZONE on.
					ArrayList<HashMap<String, Object>> aryRec9 = (ArrayList<HashMap<String, Object>>) msg.obj;
					if (aryRec9 != null && aryRec9.size() > 0) {
						try {
							playBackDataList.clear();
							if (aryRec9.size() > 0) {
								// Get lvDeviceList (spnDeviceName) Selected
								// Data
								HashMap<String, String> lvDeviceNameMap01 = (HashMap<String, String>) DeviceNameDatas
										.get(spnDeviceName
												.getSelectedItemPosition());
								String tempIPAddress = (String) lvDeviceNameMap01
										.get("IPADDRESS");
								String tempStreamPort = (String) lvDeviceNameMap01
										.get("STREAMPORT");
								String tempAccount = (String) lvDeviceNameMap01
										.get("ACCOUNT");
								String tempPassword = (String) lvDeviceNameMap01
										.get("PASSWORD");
								String tempIsAudio = (String) lvDeviceNameMap01
										.get("ISAUDIO");

								for (int i = 0; i < aryRec9.size(); i++) {
									HashMap<String, Object> gkMap = (HashMap<String, Object>) aryRec9
											.get(i);

									HashMap<String, Object> map = new HashMap<String, Object>();
									map.put("DEVICETYPE", "9");

									map.put("TYPE", gkMap
											.get("TYPE"));
									map.put("STARTTIME", gkMap
											.get("START"));
									map.put("ENDTIME", gkMap
											.get("END"));

									map.put("START_UTC", gkMap
											.get("START_UTC"));
									map.put("END_UTC", gkMap
											.get("END_UTC"));

									map.put("ID", gkMap.get("ID"));
									map.put("TIMEZONE", gkMap
											.get("TIMEZONE"));

									// Get lvDeviceList (spnDeviceName)
									// Selected Data
									map.put("IPADDRESS", tempIPAddress);
									map.put("STREAMPORT", tempStreamPort);
									map.put("ACCOUNT", tempAccount);
									map.put("PASSWORD", tempPassword);
									map.put("ISAUDIO", tempIsAudio);

									// The channel is fixed at 0 for these entries.
									map.put("CHANNEL", "0");

									// record type 0 keeps every entry, 1 keeps only TYPE "1"
									if (spnRecordType
											.getSelectedItemPosition() == 0
											|| (spnRecordType
													.getSelectedItemPosition() == 1 && ((String) gkMap
													.get("TYPE"))
													.equals("1"))) {
										// Record-type positions other than 0 and 1 add nothing, so
										// they end in the no-data toast below.
										playBackDataList.add(map);
									}
								}

								if (playBackDataList.size() > 0) {
									vadapter.setTextList(playBackDataList);

									listView.setAdapter(vadapter);
									vadapter.notifyDataSetChanged();

									LinearLayout.LayoutParams Params01 = new LinearLayout.LayoutParams(
											0, 0);
									LinearLayout.LayoutParams Params02 = new LinearLayout.LayoutParams(
											LinearLayout.LayoutParams.MATCH_PARENT,
											LinearLayout.LayoutParams.MATCH_PARENT);
									llQuery1.setLayoutParams(Params01);
									llQuery2.setLayoutParams(Params02);
									rlQuery3.setVisibility(View.GONE);
									isListPic = true;
								} else {
									// Toast msg
									Toast.makeText(
											playBackQuery.this,
											getResources()
													.getString(
															R.string.PlayBackPlayProgressMsg02),
											Toast.LENGTH_LONG).show();
								}
							} else {
								// Toast msg
								Toast.makeText(
										playBackQuery.this,
										getResources()
												.getString(
														R.string.PlayBackPlayProgressMsg02),
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// Toast msg
						Toast.makeText(
								playBackQuery.this,
								getResources()
										.getString(
												R.string.PlayBackPlayProgressMsg02),
								Toast.LENGTH_LONG).show();
					}
					break;
				}

				// Sent when the type 1 SDK wait gives up or a month reply arrives; it only closes
				// the dialog.
				case 20:
					if (progdialog != null) {
						progdialog.dismiss();
						progdialog = null;
					}
					break;

				default:
					break;
			}
		}
	};
	
	//broadcast receiver
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		/*
		 * GET_DEVICES_STATE: device login status (online devices are authenticated, others reconnect)
		 * RET_AUTH: device login authentication
		 */
		@Override
		public void onReceive(Context context, Intent arg) {
			// Every broadcast carries a result text and a DID. One for another device is ignored,
			// while a missing or empty DID is handled.
			String action = arg.getAction();
			String result = arg.getStringExtra("result");
			final String did = arg.getStringExtra("DID");

			if (null != did && did.length() > 0 && !did.equals(UID)){
				return;
			}
			
			switch (action) {
			case "com.welteren.gcd10000.RET_AUTH":{
				try {
					// Authentication ok while the flow is live: ask for device info if no channel
					// count is known, set status 1 and request the month's record map for
					// searchYYYY and searchmm. Anything else sets status 5.
					if ("ok".equals(result) && isExitDRThread){
						if (mDRdev.channel <= 0)
							DevicesManage.getInstance().getDeviceInfo(mDRdev.did);

						mDRdev.status = 1;
						DevicesManage.getInstance().getRecordinfoByMonth(
								mDRdev.did, "all", "all", searchYYYY, searchmm);
						break;
					}
					mDRdev.status = 5;
				} catch (Exception e) {
					Log.d("TAG", "ConstantsCore.Action.RET_AUTH err");
				}
				break;
			}
			case "com.welteren.gcd10000.GET_DEVICES_STATE":{
				try {
					Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE");
					// Status defaults to 2 when the extra is missing. Only 1 leads to the account
					// check; any other value schedules a new status check.
					int devstatus = arg.getIntExtra("status", 2);
					if (mDRdev != null){
						
						if (1 == devstatus){//Online
							DevicesManage.getInstance().verification(mDRdev.did,
									mDRdev.username, mDRdev.password);
						}else{ //no login
							Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE 登入失敗");
							// The retry runs on its own thread after a 1 second sleep so the
							// receiver returns at once. It is skipped once isExitDRThread is
							// false, which limits the retries to the life of the flow.
							final String mdid=mDRdev.did;
							Thread didThread = new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(1000);
										if(isExitDRThread){
											devConn(String.valueOf(mdid));
										}else{
											return;
										}
									} catch (Exception e) {
									}
								}
							});
							didThread.start();
						}
						
					}
					
				} catch (Exception e) {
					Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE err");
				}
				break;
			}
			case "com.welteren.gcd10000.RET_DEVICEINFO":{
				try {
					String channel = arg.getStringExtra("channel");
					// A missing or non-numeric channel throws, is logged, and leaves DRchannel
					// unchanged.
					DRchannel=Integer.parseInt(channel);
				} catch (Exception e) {
					Log.d("TAG", "ConstantsCore.Action.RET_DEVICEINFO err");
				}
				break;
			}
			case "com.welteren.gcd10000.RET_GET_RECORDINFO_BY_MONTH":{
				try {
					// A string of 32 zero characters is the default when the result is not ok, so
					// the calendar is still redrawn with that default.
					String info = "00000000000000000000000000000000";
					if(result.equals("ok")) {
						info = arg.getStringExtra("queryResult");
					}
					if (result == null || result.length() <= 0) {
						break;
					}
					
					// Only a request that is still live updates the calendar. In every case the
					// flow then ends and message 20 closes the dialog.
					if(isExitDRThread){
						calendarView.reUpdateDate(info);
					}
					isExitDRThread = false;
					Message message = new Message();
					message.what = 20; 
					Msg01Handler.sendMessage(message);
				} catch (Exception e) {
					isExitDRThread = false;
				}
				break;
			}
			}
		}
	};

    /**
     * False while PlayBackDRActivity is open, so onPause leaves the calendar panel as it is;
     * onActivityResult sets it back.
     */
    private boolean iscloseCalendar = true;
    Button btnPlay = null;
    /**
     * One map per recorder with IPADDRESS, STREAMPORT, CHANNEL (the channel count), ACCOUNT,
     * PASSWORD, TYPE, UID, ISAUDIO and ISP2P, plus HTTPPORT and PBPORT for GK entries.
     */
    ArrayList<HashMap<String,String>> DeviceNameDatas = null;
    /**
     * -1 means no device has been chosen yet; spinnerSetting resets it every time the lists are
     * rebuilt.
     *
         * -1 means no device has been selected yet.
     */
    int DeviceNameChoice = -1;

    //
    LinearLayout llQuery1 = null;
    LinearLayout llQuery2 = null;
    /**
     * llQuery1 is the form, llQuery2 the result list and rlQuery3 the type 1 calendar panel. The
     * code switches between them by setting zero or full layout params.
     */
    RelativeLayout rlQuery3 = null;

    //
    ListView listView = null;
    /**
     * The list ViewAdapter shows; only handler code and click handlers on the main thread touch
     * it.
     */
    private ArrayList<HashMap<String, Object>> playBackDataList = new ArrayList<HashMap<String, Object>>();
    /**
     * Unpadded day of the last calendar pick, or today's day set by btnPlay.
     */
    private String searchdd;
    private TimePicker timePicker;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds views, sets listeners and the default date and time texts, and wires the remaining
        // controls in buttonSetting; the recorder lists are loaded in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playbackquery);

        btnDate = (Button) findViewById(R.id.btnDate);
        btnTimeStart = (Button) findViewById(R.id.btnTimeStart);
        btnTimeEnd = (Button) findViewById(R.id.btnTimeEnd);
        btnPlay = (Button) findViewById(R.id.btnPlay);
        spnDeviceName = (Spinner) findViewById(R.id.spinDeviceName);
        spnDeviceChannel = (Spinner) findViewById(R.id.spinChannel);
        spnRecordType = (Spinner) findViewById(R.id.spinRecordType);
        spnVehicleName = (Spinner) findViewById(R.id.spinVehicleID);
        spnWindowsChoice = (Spinner) findViewById(R.id.spinWindowsChoice);
        llQuery1 = (LinearLayout) findViewById(R.id.llPlayBackQuery1);
        llQuery2 = (LinearLayout) findViewById(R.id.llPlayBackQuery2);
        llVehicle = (LinearLayout) findViewById(R.id.llVehicleID);
        llVehicleType = (LinearLayout) findViewById(R.id.llVehicleType);
        llWindowsChoice = (LinearLayout) findViewById(R.id.llWindowsChoice);
        llChannel = (LinearLayout) findViewById(R.id.llChannel);

        listView = (ListView) findViewById(R.id.lvPlayBack);
        rlQuery3 = (RelativeLayout) findViewById(R.id.rlPlayBackQuery3);

        // calendar
        calendarView = (SimpleCalendarView) this.findViewById(R.id.calendarView);
        calendarView.setOnDatePickListener(new SimpleCalendarView.OnDatePickListener() {
            @Override
            public void onDatePick(MyCalendarBean myCalendarBean) {
                searchdd = String.valueOf(myCalendarBean.getDay());
                // A calendar pick sets selectDate with zero-padded month and day, and searchdd
                // with the plain day.
                selectDate = String.format("%d-%02d-%02d", myCalendarBean.getYear(), myCalendarBean.getMonth(), myCalendarBean.getDay());
            }
        });
        calendarView.setOnChangDateListener(new SimpleCalendarView.OnChangDateListener() {
            @Override
            public void onDateChang(String date) {
                try {
                    // A month change ends any running type 1 request, then starts a new
                    // wait-and-connect cycle. The new thread sets the flag again, and RET_AUTH
                    // then asks for the new month.
                    isExitDRThread = false;
                    // date arrives as "month,year"
                    String[] dataArr = date.split(",");
                    searchYYYY = dataArr[1];
                    searchmm = dataArr[0];
                    //region progdialog
                    {
                        if (progdialog == null) {
                            progdialog = new ProgressDialog(playBackQuery.this);
                            progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
                            progdialog.setCanceledOnTouchOutside(false);
                            progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // Back on the dialog ends the flow; returning false lets the
                                    // dialog handle the key as usual.
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        isExitDRThread = false;
                                    }
                                    return false;
                                }
                            });
                            progdialog.show();
                        }
                    }
                    //endregion

                    dr_ContactsStateThrea = new DRContactsStateThread();
                    dr_ContactsStateThrea.start();
                } catch (Exception e) {

                }
            }
        });

        ll_Date = (LinearLayout) findViewById(R.id.ll_Date);
        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        ll_RecordType = (LinearLayout) findViewById(R.id.ll_RecordType);


        timePicker = (TimePicker) findViewById(R.id.timePicker);
        // 24-hour display. The two helpers recolour the picker's dividers through reflection and
        // print any failure.
        timePicker.setIs24HourView(true);
        setTimePickerDividerColor(timePicker);
        getNumberPicker(timePicker);
        btnSearch = (Button) this.findViewById(R.id.btnSearch);
        ibBack = (ImageButton) this.findViewById(R.id.ibtnBack);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCalendar();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads account, password, UID, audio flag and channel from the stored settings
                // of the chosen DR device and opens PlayBackDRActivity. Request code 10001 lets
                // onActivityResult restore the calendar handling.
                try {
                    Intent intent = new Intent(playBackQuery.this, PlayBackDRActivity.class);
                    if (mDRdev != null) {
                        // selectTime is HH:mm:00 from the inline time picker.
                        selectTime = String.format("%02d:%02d:00", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        SettingsInfo tmpSettings = new SettingsInfo(mDRdev.deviceName);
                        mDRdev.username = tmpSettings.getUserAccount();
                        mDRdev.password = tmpSettings.getUserPassword();
                        mDRdev.did = (tmpSettings.getUID() == null) ? "" : tmpSettings.getUID();
                        String isCheckAmpl = "N";
                        if (tmpSettings.getIsClickAudio() != null && tmpSettings.getIsClickAudio().equalsIgnoreCase("play")) {
                            isCheckAmpl = "Y";
                        } else {
                            isCheckAmpl = "N";
                        }
                        // Channel choice: the stored selected channel when it is above zero, else
                        // the count from RET_DEVICEINFO, which is saved back to the settings;
                        // otherwise mDRdev keeps the count btnPlay set. A null or non-numeric
                        // stored channel throws, and the catch only logs.
                        int tmpChannel = Integer.valueOf(tmpSettings.getSelectChannel());
                        if (tmpChannel > 0) {
                            mDRdev.channel = tmpChannel;
                        } else {
                            if (DRchannel > 0) { mDRdev.channel = DRchannel; tmpSettings.setSelectChannel(String.valueOf(mDRdev.channel)); }
                        }

                        intent.putExtra("ACC", mDRdev.username);intent.putExtra("PWD", mDRdev.password);intent.putExtra("UID", mDRdev.did);
                        intent.putExtra("DEVICE_NAME", mDRdev.deviceName);intent.putExtra("SELECT_DATE", selectDate);
                        intent.putExtra("CHANNEL", mDRdev.channel);intent.putExtra("SELECT_TIME", selectTime);intent.putExtra("ISAUDIO", isCheckAmpl);
                        Log.d("TAG", "UID = " + UID + "   CHANNEL = " + mDRdev.channel);
                    }
                    // The activity is started even when mDRdev is null, in which case it has no
                    // extras.
                    iscloseCalendar = false;
                    startActivityForResult(intent, 10001);
                } catch (Exception e) {
                    Log.d("TAG", "btnSearch.setOnClickListener err");
                }
            }
        });

        vadapter = new ViewAdapter(this);
        vadapter.setTextList(playBackDataList);
        listView.setAdapter(vadapter);

        // default date is today, default time range is the last three hours
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern("yyyy-MM-dd");
        btnDate.setText(format.format(new Date()));
        selectDate = format.format(new Date());
        SimpleDateFormat format1 = new SimpleDateFormat();
        format1.applyPattern("HH:mm");
        btnTimeEnd.setText(format1.format(new Date()));
        // From 04:00 on, the start is three hours back, cut to the hour: an end of 14:25 gives
        // 11:00. Up to 03:59 the start is 00:00, which keeps the range within the same day.
        if (Integer.parseInt(btnTimeEnd.getText().toString().substring(0, 2)) > 3) {
            Calendar startTime = Calendar.getInstance();
            startTime.setTime(new Date());
            startTime.add(Calendar.HOUR, -3);
            String start = format1.format(startTime.getTime());
            btnTimeStart.setText(start.substring(0, 2) + ":00");
        } else {
            btnTimeStart.setText("00:00");
        }

        tip = (TextView) findViewById(R.id.tvDeviceListAlarmMsg);
        tip.setTextColor(Color.WHITE);

        buttonSetting();
    }

    /**
     * Ends the type 1 flow and gives the form back the full screen with the calendar hidden.
     */
    public void closeCalendar() {
        isExitDRThread = false;
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        llQuery1.setLayoutParams(params);
        rlQuery3.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        // The calendar panel is closed only when it is showing and no DR screen was opened from
        // it; otherwise only the type 1 flow is stopped.
        if(iscloseCalendar && rlQuery3.getVisibility() == View.VISIBLE){
            closeCalendar();
        }
        else{
            isExitDRThread = false;
        }
        // setIsRunning(false) lets the NVR loops stop at their next check. The reference is
        // cleared here, so ThreadClose below only closes a DX thread.
        if (loadNVRDocThread != null) {
            try {
                loadNVRDocThread.setIsRunning(false);
                loadNVRDocThread = null;
            } catch (Exception e) {}
        }
        // Stops the alarm poll started in onResume.
        mhandler01.removeCallbacks(connServGetMenuCategroyData);
        ThreadClose();
        // Util's live-run and P2P connection state is reset whenever the screen leaves the
        // foreground.
        Util.bLiveIsRunningForTUTK = false;
        Util.initTUTK_Run_Channel();
        Util.clearALL_alTUTK_Connect_Data();
        Util.clear_p2pDynamic_UID();

        // Paired with regFileter in onResume. Unregistering a receiver that is not registered
        // throws, so these calls must stay in step.
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        regFileter();
        Log.i("TAG", "~~102~~");
        // The recorder lists are rebuilt from the settings files on each resume unless
        // isWinNVR_Query is set, which keeps the selection and results after returning from
        // playback. The flag is consumed here.
        if (!isWinNVR_Query) {spinnerSetting();}
        isWinNVR_Query = false;
        Util.bLiveIsRunningForTUTK = true;
        Util.initTUTK_Run_Channel();
        Util.clear_p2pDynamic_UID();


        // An empty local IP is treated as no network, and only a toast warns.
        if (Util.getMyIp().equals("")) { Toast.makeText(this, getResources().getString(R.string.tab_playback_NetworkError), Toast.LENGTH_LONG).show(); }

        // Starts the alarm poll 50 ms after resume.
        mhandler01.postDelayed(connServGetMenuCategroyData, 50);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if(isListPic){
            isListPic = false;
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(0,0);
            LinearLayout.LayoutParams params1 = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            // Weight 1 lets the form take the layout next to the zero-sized list panel.
            params1.weight = 1;
            llQuery1.setLayoutParams(params1);
            llQuery2.setLayoutParams(params);
        }else if(rlQuery3.getVisibility() == View.VISIBLE){
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
            llQuery1.setLayoutParams(params);
            rlQuery3.setVisibility(View.GONE);
        }else{
            ThreadClose();
            super.onBackPressed();
        }
        isExitDRThread = false;
    }

    /**
     * Closes the sockets first so a thread blocked on a read fails out, then interrupts; errors
     * are ignored.
     */
    private void ThreadClose() {
        try {
            if (loadNVRDocThread != null) {
                loadNVRDocThread.closeConnect();
                loadNVRDocThread.interrupt();
                loadNVRDocThread = null;

            }
            if (loadDVRDocThread != null) {
                loadDVRDocThread.closeConnect();
                loadDVRDocThread.interrupt();
                loadDVRDocThread = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the recorder spinner from the settings files, selects the first recorder, and fills
     * the channel and record-type spinners for it. DeviceNameChoice is reset so the device
     * listener treats the next selection as a change.
     */
    private void spinnerSetting() {
        DeviceNameChoice = -1;
        listDeviceName = new ArrayList<String>();

        DeviceNameDatas = new ArrayList<HashMap<String,String>>();

        // DVR-type recorders are added first, then GK ones. Both scan the files directory, so the
        // order follows listFiles and is not sorted.
        loadDVRList(listDeviceName, DeviceNameDatas);
        load_GK_Vehicle_List(listDeviceName, DeviceNameDatas);

        araDeviceName = new ArrayAdapter<String>(this,
                R.layout.small_spin_text_size, listDeviceName);
        araDeviceName
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDeviceName.setAdapter(araDeviceName);
        if (listDeviceName.size() > 0) {spnDeviceName.setSelection(0); }

        listDeviceChannel = new ArrayList<String>();

        if (listDeviceName.size() > 0) {
            HashMap<String, String> hmData2 = DeviceNameDatas.get(0);
            // CHANNEL is the channel count: 4 gives CH 1 to CH 4.
            loadChannelList(listDeviceChannel, Integer.valueOf(hmData2.get("CHANNEL")));
        }

        araDeviceChannel = new ArrayAdapter<String>(this, R.layout.small_spin_text_size, listDeviceChannel);
        araDeviceChannel .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDeviceChannel.setAdapter(araDeviceChannel);
        if (listDeviceChannel.size() > 0) {spnDeviceChannel.setSelection(0);}

        listRecordType = new ArrayList<String>();
        listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
        listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType01));
        listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType02));
        listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType03));
        listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType04));
        // device types 4, 10 and 13 get one more record type option
        if (DeviceNameDatas.size() > 0) {
            HashMap<String, String> hmData3 = DeviceNameDatas.get(spnDeviceName .getSelectedItemPosition());
            if (Integer.valueOf(hmData3.get("TYPE")) == 4 ||
                    Integer.valueOf(hmData3.get("TYPE")) == 10 ||
                    Integer.valueOf(hmData3.get("TYPE")) == 13) {
                listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType05));
            }
        }

        araRecordType = new ArrayAdapter<String>(this, R.layout.small_spin_text_size, listRecordType);
        araRecordType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnRecordType.setAdapter(araRecordType);
        spnRecordType.setSelection(0);
    }

    /**
     * Appends CH 1 to CH n; zero or a negative n adds nothing.
     */
    private void loadChannelList(List<String> ChannelList, int channel) {
        for (int i = 0; i < channel; i++)
            ChannelList.add("CH " + (i + 1));
    }

    /**
     * Scans the app's files directory for settings files named Dev_<name>_IP..., loads each
     * through SettingsInfo, and keeps types 3, 4, 5, 6, 9, 10, 11 and 13, plus type 1 only when it
     * is flagged as a DR DVR. A bad file is logged and skipped; a failed listing ends the scan.
     */
    private void loadDVRList(List<String> listDeviceName, ArrayList<HashMap<String, String>> DeviceNameDatas) {
        SettingsInfo getData = null;
        try {
            File[] tmpFlist = getApplicationContext().getFilesDir().listFiles();
            for (File filename : tmpFlist) {
                try
                {
                    if (filename.isFile()) {
                        String TmpName = filename.getName();
                        // device settings files are named "Dev_<name>_IP..."
                        if (!TmpName.contains("Dev_") || !TmpName.contains("_IP"))
                            continue;
                        // The name is the text between the four-character Dev_ prefix and the
                        // first _IP, so the prefix must start the file name: Dev_Shop_IP.cfg gives
                        // Shop.
                        String FileNameDev = TmpName.substring(4, TmpName.indexOf("_IP"));
                        getData = new SettingsInfo(FileNameDev);
                        if ( (getData.getType() != null && !getData.getType().equals("")) &&
                                ( Integer.valueOf(getData.getType()) == 5 ||
                                        Integer.valueOf(getData.getType()) == 9 ||
                                        Integer.valueOf(getData.getType()) == 4 ||
                                        Integer.valueOf(getData.getType()) == 10 ||
                                        Integer.valueOf(getData.getType()) == 6 ||
                                        Integer.valueOf(getData.getType()) == 11 ||
                                        Integer.valueOf(getData.getType()) == 3 ||
                                        Integer.valueOf(getData.getType()) == 13 ||
                                        (Integer.valueOf(getData.getType()) == 1 && getData.getIsDR_DVR() != null && getData.getIsDR_DVR().equals("Y")))) {
                            HashMap<String, String> DataItem = new HashMap<String,String>();
                            DataItem.put("IPADDRESS", getData.getIP());
                            DataItem.put("STREAMPORT", getData.getPort());
                            DataItem.put("CHANNEL", getData.getSelectChannel());
                            DataItem.put("ACCOUNT", getData.getUserAccount());
                            DataItem.put("PASSWORD", getData.getUserPassword());
                            DataItem.put("TYPE", getData.getType());
                            DataItem.put("UID", (getData.getUID() == null) ? "" : getData.getUID());
                            DataItem.put("ISAUDIO", (getData.getIsClickAudio() != null && getData.getIsClickAudio().equalsIgnoreCase("play")) ? "Y" : "N");
                            // ISP2P is Y only when the stored NVR UID selection is 0.
                            if (getData.getNVRUIDSelect() != null && getData.getNVRUIDSelect().equals("0"))
                                DataItem.put("ISP2P", "Y");
                            else
                                DataItem.put("ISP2P", "N");

                            listDeviceName.add(FileNameDev);
                            DeviceNameDatas.add(DataItem);
                        }
                    }
                } catch (Exception e) {
                    Log.e("TAG", String.valueOf(e.getMessage()));
                    e.getStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("TAG", String.valueOf(e.getMessage()));
            e.getStackTrace();
        }
    }

    /**
     * Same scan as loadDVRList, keeping only type 2 entries whose vehicle GK selection is G and
     * adding HTTPPORT and PBPORT, which is the stored port. There is no per-file catch, so an
     * exception ends the scan at that file.
     */
    private void load_GK_Vehicle_List(List<String> listDeviceName,ArrayList<HashMap<String, String>> DeviceNameDatas) {
        SettingsInfo getData = null;
        try {
            File[] tmpFlist = getApplicationContext().getFilesDir().listFiles();
            for (File filename : tmpFlist) {
                if (filename.isFile()) {
                    String TmpName = filename.getName();
                    if (!TmpName.contains("Dev_") || !TmpName.contains("_IP"))
                        continue;
                    String FileNameDev = TmpName.substring(4, TmpName.indexOf("_IP"));
                    getData = new SettingsInfo(FileNameDev);

                    if ((getData.getType() != null && !getData.getType().equals("")) && Integer.valueOf(getData.getType()) == 2 && getData.getVehicleGKSelect() != null && getData.getVehicleGKSelect().equals("G")) {
                        HashMap<String, String> DataItem = new HashMap<String, String>();
                        DataItem.put("IPADDRESS", getData.getIP());
                        DataItem.put("STREAMPORT", getData.getPort());
                        DataItem.put("CHANNEL", getData.getSelectChannel());
                        DataItem.put("ACCOUNT", getData.getUserAccount());
                        DataItem.put("PASSWORD", getData.getUserPassword());
                        DataItem.put("TYPE", getData.getType());
                        DataItem.put("UID", (getData.getUID() == null) ? "" : getData.getUID());
                        DataItem.put("ISAUDIO", (getData.getIsClickAudio() != null && getData.getIsClickAudio().equalsIgnoreCase("play")) ? "Y" : "N");
                        DataItem.put("ISP2P", "N");
                        DataItem.put("HTTPPORT", getData.getVehicleGKHttpPort());
                        DataItem.put("PBPORT", getData.getPort());

                        listDeviceName.add(FileNameDev);
                        DeviceNameDatas.add(DataItem);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("TAG", String.valueOf(e.getMessage()));
            e.getStackTrace();
        }
    }
	// For 3G NVR
	private ArrayList<byte[]> playBackDataList3GNVR = new ArrayList<byte[]>();
	/**
	 * Alarm rows reloaded by Util.initAlarmListData between tip cycles; currDisplayPos indexes
	 * this list.
	 */
	ArrayList<HashMap<String, String>> alarmDatas = new ArrayList<HashMap<String, String>>();

	@SuppressWarnings("unused")
	private void buttonSetting() {
		listWindowsChoice = new ArrayList<String>();
		listWindowsChoice.add(getResources().getString(R.string.pb_single_windows));
		listWindowsChoice.add(getResources().getString(R.string.pb_four_windows));
		listWindowsChoice.add(getResources().getString(R.string.pb_nine_windows));
        araWindowsChoice = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listWindowsChoice);
        araWindowsChoice.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnWindowsChoice.setAdapter(araWindowsChoice);
        spnWindowsChoice.setSelection(0);		
		
		spnDeviceName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent,View view, int position, long id){
				// A re-selection of the current device is ignored. spinnerSetting resets
				// DeviceNameChoice to -1, so the first selection after a rebuild always counts as
				// new.
				if ( DeviceNameChoice == position ) {
					return;
				} else {
					spnWindowsChoice.setSelection(0);
					DeviceNameChoice = position;
					
					HashMap<String, String> selObject = DeviceNameDatas.get(position);
					listDeviceChannel.clear();
					listDeviceChannel = new ArrayList<String>();
					// The channel spinner gets a fresh list of single channels for the new
					// recorder.
					loadChannelList(listDeviceChannel,Integer.valueOf(selObject.get("CHANNEL")));
					
					araDeviceChannel.clear();
					araDeviceChannel = new ArrayAdapter<String>( playBackQuery.this,R.layout.small_spin_text_size,listDeviceChannel);
					araDeviceChannel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnDeviceChannel.setAdapter(araDeviceChannel);
					if ( listDeviceChannel.size() > 0 ) {
						spnDeviceChannel.setSelection(0);
					}
					
					listRecordType = new ArrayList<String>();
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType01));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType02));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType03));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType04));
					
					if (DeviceNameDatas.size()>0) {
						HashMap<String, String> selObject0 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());			
						// Type 1 hides every row except the device spinner and returns before the
						// record-type spinner is rebuilt; its search runs through the calendar
						// panel opened by btnPlay.
						if ( Integer.valueOf(selObject0.get("TYPE")) == 1 ) { // for DR
							ll_Date.setVisibility(View.GONE);
							ll_time.setVisibility(View.GONE);
							ll_RecordType.setVisibility(View.GONE);
							llChannel.setVisibility(View.GONE);
							llVehicle.setVisibility(View.GONE);
							llWindowsChoice.setVisibility(View.GONE);

                            return;
                            
						} else {
							ll_Date.setVisibility(View.VISIBLE);
							ll_time.setVisibility(View.VISIBLE);
							ll_RecordType.setVisibility(View.VISIBLE);							
							// Record-type lists by type: 4, 10 and 13 add a sixth option, 2 gets
							// its own four options, 11 only the first, and 3 two options. btnPlay
							// maps positions, not texts, to letters, so the order matters.
							if ( Integer.valueOf(selObject0.get("TYPE")) == 4 || Integer.valueOf(selObject0.get("TYPE")) == 10 || Integer.valueOf(selObject0.get("TYPE")) == 13 ) {
								listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType05));
							}	else	if ( Integer.valueOf(selObject0.get("TYPE")) == 2 ) {	// for GK Series
								listRecordType = new ArrayList<String>();
								listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
								listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType06));
								listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType07));
								listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType01));
							}  else	if ( Integer.valueOf(selObject0.get("TYPE")) == 11 ) {	// for vehicle
								listRecordType = new ArrayList<String>();
								listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
							} else	if ( Integer.valueOf(selObject0.get("TYPE")) == 3 ) {	// for IPCam
								listRecordType = new ArrayList<String>();
								listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
								listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType09));
							} 
								
						}
					}
					
                    araRecordType = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listRecordType);
        			araRecordType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        			spnRecordType.setAdapter(araRecordType);
        			spnRecordType.setSelection(0);
					
        			HashMap<String, String> selObject0 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
					
					// GK recorders show the vehicle and channel rows and request the vehicle list
					// over HTTP with VehicleGKList type 1; the reply arrives as message 7.
					if ( Integer.valueOf(selObject0.get("TYPE")) == 2 ) {	// for GK Series
                        llVehicle.setVisibility(View.VISIBLE);
                        llWindowsChoice.setVisibility(View.GONE);
                        llChannel.setVisibility(View.VISIBLE);
						if ( progdialog == null ) {
		    				progdialog = new ProgressDialog(playBackQuery.this);
		    				progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    				progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
		    				progdialog.setCanceledOnTouchOutside(false);
		    				progdialog.show();
	    				}
						String httpPort = selObject0.get("HTTPPORT");
						String pbPort = selObject0.get("PBPORT");
						if ( !httpPort.equals("") && !pbPort.equals("") ) {
							new VehicleGKList(selObject0.get("IPADDRESS"),httpPort,selObject0.get("ACCOUNT"),selObject0.get("PASSWORD"),"","",1,Msg01Handler).start();
						} else {
							Log.i("TAG","http port or pb port is empty");
						}
						spnVehicleName.setVisibility(View.VISIBLE);
					} else	if ( Integer.valueOf(selObject0.get("TYPE")) == 11 ) {	// for vehicle
                        llVehicle.setVisibility(View.VISIBLE);
                        llWindowsChoice.setVisibility(View.GONE);
                        llChannel.setVisibility(View.GONE);						                        
						if ( progdialog == null ) {
		    				progdialog = new ProgressDialog(playBackQuery.this);
		    				progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    				progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
		    				progdialog.setCanceledOnTouchOutside(false);
		    				progdialog.show();
	    				}
						new VehicleList(selObject0.get("IPADDRESS"),selObject0.get("STREAMPORT"),selObject0.get("ACCOUNT"),selObject0.get("PASSWORD"),Msg01Handler,1).start();
						spnVehicleName.setVisibility(View.VISIBLE);
					}  else	if ( Integer.valueOf(selObject0.get("TYPE")) == 13 || Integer.valueOf(selObject0.get("TYPE")) == 10 || Integer.valueOf(selObject0.get("TYPE")) == 4 ) {
		                llVehicle.setVisibility(View.GONE);
		                llChannel.setVisibility(View.VISIBLE);
		                spnWindowsChoice.setSelection(0);
		                if ( selObject0.get("ISP2P").equals("N") )
		                	llWindowsChoice.setVisibility(View.VISIBLE);
		                else
		    				llWindowsChoice.setVisibility(View.GONE);
					} else {
						llVehicle.setVisibility(View.GONE);
						llWindowsChoice.setVisibility(View.GONE);
						llChannel.setVisibility(View.VISIBLE);
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){}			
		});
		spnWindowsChoice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 restores single channels and the six record types. Positions 1 and 2
				// list channel groups of 4 or 9 with one record-type option, and
				// QueryNVRVideoDocThread uses RH for such groups.
				if ( position == 0 ) {
					HashMap<String, String> selObject = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
					listDeviceChannel.clear();
					listDeviceChannel = new ArrayList<String>();
					loadChannelList(listDeviceChannel,Integer.valueOf(selObject.get("CHANNEL")));
					araDeviceChannel.clear();
					araDeviceChannel = new ArrayAdapter<String>( playBackQuery.this,R.layout.small_spin_text_size,listDeviceChannel);
					araDeviceChannel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnDeviceChannel.setAdapter(araDeviceChannel);
					if ( listDeviceChannel.size() > 0 ) {
						spnDeviceChannel.setSelection(0);
					}
					listRecordType = new ArrayList<String>();
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType01));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType02));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType03));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType04));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType05));
                    araRecordType = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listRecordType);
        			araRecordType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        			spnRecordType.setAdapter(araRecordType);
        			spnRecordType.setSelection(0);							
				} else if ( position == 1 ) {
					HashMap<String, String> selObject = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
					listDeviceChannel.clear();
					listDeviceChannel = new ArrayList<String>();
					// Groups of four plus a remainder: 10 channels give CH1 ~ CH4, CH5 ~ CH8 and
					// CH9 ~ CH10. btnPlay and the click handler split these labels on " ~ " and
					// drop the CH prefix, so the format must stay.
					int d = (int)Math.floor(Integer.valueOf(selObject.get("CHANNEL"))/4);
					int r = Integer.valueOf(selObject.get("CHANNEL"))%4;
					if ( d>=1 ) {
						for ( int i = 0; i < d; i++ ) {
							listDeviceChannel.add("CH"+(i*4+1)+" ~ CH"+((i+1)*4));
						}
					}
					if ( r>0 ) {
						listDeviceChannel.add("CH"+(d*4+1)+" ~ CH"+(d*4+r));
					}
					araDeviceChannel.clear();
					araDeviceChannel = new ArrayAdapter<String>( playBackQuery.this,R.layout.small_spin_text_size,listDeviceChannel);
					araDeviceChannel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnDeviceChannel.setAdapter(araDeviceChannel);
					if ( listDeviceChannel.size() > 0 ) {
						spnDeviceChannel.setSelection(0);
					}
					listRecordType = new ArrayList<String>();
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType08));
                    araRecordType = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listRecordType);
        			araRecordType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        			spnRecordType.setAdapter(araRecordType);
        			spnRecordType.setSelection(0);							
				} else if ( position == 2 ) {
					HashMap<String, String> selObject = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
					listDeviceChannel.clear();
					listDeviceChannel = new ArrayList<String>();
					// Groups of nine work the same way: 16 channels give CH1 ~ CH9 and CH10 ~
					// CH16.
					int d = (int)Math.floor(Integer.valueOf(selObject.get("CHANNEL"))/9);
					int r = Integer.valueOf(selObject.get("CHANNEL"))%9;
					if ( d>=1 ) {
						for ( int i = 0; i < d; i++ ) {
							listDeviceChannel.add("CH"+(i*9+1)+" ~ CH"+((i+1)*9));
						}
					}						
					if ( r>0 ) {
						listDeviceChannel.add("CH"+(d*9+1)+" ~ CH"+(d*9+r));
					}
					araDeviceChannel.clear();
					araDeviceChannel = new ArrayAdapter<String>( playBackQuery.this,R.layout.small_spin_text_size,listDeviceChannel);
					araDeviceChannel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spnDeviceChannel.setAdapter(araDeviceChannel);
					if ( listDeviceChannel.size() > 0 ) {
						spnDeviceChannel.setSelection(0);
					}
					listRecordType = new ArrayList<String>();
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType08));
                    araRecordType = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listRecordType);
        			araRecordType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        			spnRecordType.setAdapter(araRecordType);
        			spnRecordType.setSelection(0);										
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
			
		});
		spnVehicleName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent,View view, int position, long id){
				// Rows and labels come from the same list in the same order, so the position
				// indexes the matching row.
				HashMap<String, String> selObject = (HashMap<String, String>) VehicleDatas.get(position);
				selectVehicleID = selObject.get("DEVICEID");
				Log.i("TAG","002 selectVehicleID:"+selectVehicleID);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){}			
		});
		btnDate.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Seeds the date dialog from the button's text; the chosen date comes back through
				// datePicDlgonDateSelis.
				Date dateSrc = null;
		        SimpleDateFormat dateFormat = new SimpleDateFormat();
		        dateFormat.applyPattern("yyyy-MM-dd");
				try {
					dateSrc = dateFormat.parse(btnDate.getText().toString());
				} catch ( Exception e ) {
					
				}
				
		        Calendar date = Calendar.getInstance();   
		        date.setTime(dateSrc);   
		        DatePickerDialog datePickerDialog = new DatePickerDialog(
		        		playBackQuery.this, datePicDlgonDateSelis, date
		                .get(Calendar.YEAR), date.get(Calendar.MONTH), date
		                .get(Calendar.DATE));  
		        datePickerDialog.setTitle(getResources().getString(R.string.PlayBackPlayDatePickerTitle));
		        datePickerDialog.setMessage(null);
		        datePickerDialog.setIcon(android.R.drawable.ic_dialog_info);
		        datePickerDialog.setCancelable(false);
		        datePickerDialog.show();
			}			
		});

		btnTimeStart.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// The HH:mm text seeds the dialog in 24-hour mode, which matches the padded text
				// the listener writes back.
				String startTime = btnTimeStart.getText().toString();
				String str00 = startTime.substring(0,2);
				String str01 = startTime.substring(3,5);
				TimePickerDialog timePickerDialog = new TimePickerDialog(playBackQuery.this, mTimeSetListenerStart, Integer.valueOf(str00), Integer.valueOf(str01), true);
				timePickerDialog.setTitle(getResources().getString(R.string.PlayBackPlayTimePickerStartTitle));
				timePickerDialog.setMessage(null);
				timePickerDialog.setIcon(android.R.drawable.ic_dialog_info);
				timePickerDialog.setCancelable(false);
				timePickerDialog.show();
			}		
		});
		
		btnTimeEnd.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				String endTime = btnTimeEnd.getText().toString();
				String str00 = endTime.substring(0,2);
				String str01 = endTime.substring(3,5);
				TimePickerDialog timePickerDialog = new TimePickerDialog(playBackQuery.this, mTimeSetListenerEnd, Integer.valueOf(str00), Integer.valueOf(str01), true);
				timePickerDialog.setTitle(getResources().getString(R.string.PlayBackPlayTimePickerEndTitle));
				timePickerDialog.setMessage(null);
				timePickerDialog.setIcon(android.R.drawable.ic_dialog_info);
				timePickerDialog.setCancelable(false);
				timePickerDialog.show();
			}		
			
		});		
		
		btnPlay.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Start and end become HHmm numbers: 09:30 gives 930 and 11:15 gives 1115, so a
				// plain comparison orders them.
				int intTimeS = Integer.parseInt(btnTimeStart.getText().toString().substring(0,2)+btnTimeStart.getText().toString().substring(3,5));
				int intTimeE = Integer.parseInt(btnTimeEnd.getText().toString().substring(0,2)+btnTimeEnd.getText().toString().substring(3,5));
				WindowsChoice = -1;
				WindowsChoiceStartEnd = "";
				if ( Util.getMyIp().equals("") ) {
					new AlertDialog.Builder(playBackQuery.this) 
					.setCancelable(false)
					.setTitle(getResources().getString(R.string.PlayBackAlarmMsgTitleMsg))
					.setMessage(getResources().getString(R.string.tab_playback_NetworkError))
					.setPositiveButton(getResources().getString(R.string.ok),
							new DialogInterface.OnClickListener()
							{ public void onClick(DialogInterface dialog, int whichButton) {} }).show();									
				} else if ( (intTimeS >= intTimeE) && ll_time.getVisibility() != 8 ) {
					// Visibility 8 is View.GONE, so the range check is skipped while the time row
					// is hidden for type 1. Equal start and end count as invalid.
					Toast.makeText(playBackQuery.this, getResources().getString(R.string.PlayBackPlayProgressMsg03), 1).show();
				} else if (DeviceNameDatas.size()>0) {	
					
					String startDate = btnDate.getText().toString();
					String timeS = btnTimeStart.getText().toString();
					String timeE = btnTimeEnd.getText().toString();
					
					HashMap<String, String> selObject = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
					String address = selObject.get("IPADDRESS");
					final String port = selObject.get("STREAMPORT");
					String channel = String.valueOf(spnDeviceChannel.getSelectedItemPosition());

					String Account = selObject.get("ACCOUNT");
					String Password = selObject.get("PASSWORD");
					String deviceType = selObject.get("TYPE");
					// ISP2P must be present; both loaders always set it.
					bIsP2P = selObject.get("ISP2P").equals("Y") ? true:false;
					
					// Type 1 opens the calendar for the current month instead of searching. The
					// device goes into mDRdev, DRContactsStateThread starts the SDK wait, and the
					// month's record map arrives through the receiver.
					if ( Integer.parseInt(deviceType) == 1 ) {
						if ( bIsP2P ) {
							UID = selObject.get("UID");
						} else {
							// Non-P2P devices get a UID made of a fixed prefix and address:port.
							UID = "p6s---"+address+":"+port;
						}
						Calendar date = Calendar.getInstance();   
						searchYYYY = String.valueOf(date.get(Calendar.YEAR));
						searchmm = String.valueOf(date.get(Calendar.MONTH)+1);
						searchdd = String.valueOf(date.get(Calendar.DAY_OF_MONTH));
						calendarView.reYYYY_MM(searchYYYY, searchmm);
						initTimePicker();
						// Both panels shrink to zero so only the calendar shows.
						LinearLayout.LayoutParams lps_Query1 = new LinearLayout.LayoutParams(0,0);
                        LinearLayout.LayoutParams lps_Query2 = new LinearLayout.LayoutParams(0,0);
                        
						llQuery1.setLayoutParams(lps_Query1);
						llQuery2.setLayoutParams(lps_Query2);
						rlQuery3.setVisibility(View.VISIBLE);						
						
						if ( progdialog == null ) {
							progdialog = new ProgressDialog(playBackQuery.this);
							progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
							progdialog.setCanceledOnTouchOutside(false);
							progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
								@Override
								public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
									if(keyCode == KeyEvent.KEYCODE_BACK){
				                       isExitDRThread=false;
				                    }
									return false;
								}
							});
							progdialog.show();
						}
						
						mDRdev = new DRP2PDevice();
						mDRdev.did = UID;
						mDRdev.username = Account;
						mDRdev.password = Password;
						mDRdev.channel = Integer.valueOf(selObject.get("CHANNEL"));
						mDRdev.deviceName = String.valueOf(listDeviceName.get(spnDeviceName.getSelectedItemPosition()));
						mDRdev.status = 0;
						
						DRchannel = 0;
						
						dr_ContactsStateThrea =  new DRContactsStateThread();
						dr_ContactsStateThrea.start();  // dr Thread
					
						return;
					}
					// P2P recorders of other types also use their UID; otherwise UID keeps its
					// last value.
					if ( bIsP2P ) {
						UID = selObject.get("UID");
					}
					
					String httpPort = "";
					// HTTPPORT exists only in GK entries. get returns null for the others, and the
					// GK branch checks for null.
					try {
						httpPort = selObject.get("HTTPPORT");
					} catch ( Exception e ) {
						httpPort = "";
					}
					
					String recType = "AMRH";
					// Spinner position to record letters: 0 all (AMRH), 1 H, 2 R, 3 M, 4 A, 5 B;
					// any other position also gives AMRH.
					switch (spnRecordType.getSelectedItemPosition()) {
					case 0:
						recType = "AMRH";
						break;
					case 1:
						recType = "H";
						break;
					case 2:
						recType = "R";
						break;
					case 3:
						recType = "M";
						break;
					case 4:
						recType = "A";
						break;
					case 5:
						recType = "B";
						break;
					default:
						recType = "AMRH";
						break;
					}
					// A search needs a UID or both address and port. The channel text comes from
					// an int, so it is never empty.
					if ( ( UID.equals("") && ( address.equals("") || port.equals("") ) ) || channel.equals("") ) {
						Toast.makeText(
								playBackQuery.this,
								getResources().getString(
										R.string.PlayBackPlayProgressMsg01),
								Toast.LENGTH_LONG).show();
					} else {
						if ( progdialog == null ) {
							progdialog = new ProgressDialog(playBackQuery.this);
							progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
							progdialog.setCanceledOnTouchOutside(false);
							progdialog.show();
						}
						// Types 5 and 9 use the DX search over full timestamps, with seconds :00
						// and :59, and an empty account becomes admin. Message 1 answers.
						if ( Integer.parseInt(deviceType) == 5 || Integer.parseInt(deviceType) == 9 ) {	// for DX
							loadDVRDocThread = new QueryDXDVRVideoDocThread(startDate + " " + timeS + ":00",startDate + " " + timeE + ":59",address,port,channel, recType, 
								Account == null || Account.equals("") ? "admin" : Account, 
								Password == null ? "" : Password, 
									Msg01Handler);
							loadDVRDocThread.start();
							isWinNVR_Query = false;
						}
						if ( Integer.parseInt(deviceType) == 4 || Integer.parseInt(deviceType) == 10 || Integer.parseInt(deviceType) == 6 || Integer.parseInt(deviceType) == 13 ) {
							// A running NVR search is told to stop and given one second before it
							// is replaced; the sleep blocks the main thread for that second.
							if ( loadNVRDocThread != null ) {
								try {
									loadNVRDocThread.setIsRunning(false);
									Thread.sleep(1000);
									loadNVRDocThread = null;
								} catch (Exception e) {
								}
							}
							
							// Re-cuts yyyy-MM-dd from the date text.
							String sSearchDate = startDate.substring(0, 4) + "-" + startDate.substring(5, 7) + "-" + startDate.substring(8, 10);

							boolean isFourWindowSelect = false;
							int iFourWindowsStart = 1;
							int iFourWindowsEnd = 4;
							// four or nine windows: channel range comes from the selected "CHx ~ CHy" entry
							if ( spnWindowsChoice.getSelectedItemPosition() == 1 || spnWindowsChoice.getSelectedItemPosition() == 2 ) {
								isFourWindowSelect = true;
								WindowsChoice = spnWindowsChoice.getSelectedItemPosition();
								WindowsChoiceStartEnd = listDeviceChannel.get(spnDeviceChannel.getSelectedItemPosition());
								String[] sp =  listDeviceChannel.get(spnDeviceChannel.getSelectedItemPosition()).split(" ~ ");
								// The numbers come from labels like CH5 ~ CH8: each side is
								// trimmed and its two-character CH prefix dropped, giving 5 and 8.
								iFourWindowsStart = Integer.valueOf(sp[0].trim().substring(2, sp[0].trim().length()));
								iFourWindowsEnd = Integer.valueOf(sp[1].trim().substring(2, sp[1].trim().length()));
							}
							
							// Message 2 answers this search.
							loadNVRDocThread = new QueryNVRVideoDocThread(sSearchDate,timeS,timeE,address,port,channel, recType, 
									Account == null || Account.equals("") ? "admin" : Account, 
									Password == null ? "" : Password, 
										Msg01Handler,bIsP2P,UID,isFourWindowSelect,iFourWindowsStart,iFourWindowsEnd,false);
							loadNVRDocThread.start();
							isWinNVR_Query = false;
						}
						
						// Type 11 looks up the REC_INDEX of the chosen vehicle and passes it as
						// the channel, with the WinNVR playback port from message 3. isWinNVR true
						// makes the thread run the WinNVR search and answer with message 6.
						if ( Integer.parseInt(deviceType) == 11 ) {
							selectVehicleRecType = "-1";
							String RecIndex = "";
							// If no row matches selectVehicleID, RecIndex stays empty.
							for ( int iV = 0; iV < VehicleDatas.size(); iV++ ) {
								HashMap<String, String> selObject01 = (HashMap<String, String>) VehicleDatas.get(iV);
								if  (selObject01.get("DEVICEID").equals(selectVehicleID)) {	// device id	
									RecIndex = selObject01.get("REC_INDEX");	// rec index
									Log.i("TAG","rec_index:"+RecIndex);
									break;
								}
							}
							if ( loadNVRDocThread != null ) {
								try {
									loadNVRDocThread.setIsRunning(false);
									Thread.sleep(1000);
									loadNVRDocThread = null;
								} catch (Exception e) {
								}
							}
							
							String sSearchDate = startDate.substring(0, 4) + "-" + startDate.substring(5, 7) + "-" + startDate.substring(8, 10);
							loadNVRDocThread = new QueryNVRVideoDocThread(sSearchDate,timeS,timeE,address,WinNVR_PlayBack_Port,RecIndex, recType, 
									Account == null || Account.equals("") ? "admin" : Account, 
									Password == null ? "" : Password, 
										Msg01Handler,false,"",false,1,1,true);
							loadNVRDocThread.start();
							isWinNVR_Query = true;
						}	
						
						// GK searches fetch the whole day's per-minute map for the chosen vehicle
						// through VehicleGKList type 2; message 8 cuts it down to the time range.
						if ( Integer.parseInt(deviceType) == 2 ) {	// GK
							if ( !( httpPort == null || httpPort.equals("") ) ) {
								String sSearchDate = startDate.substring(0, 4) + "-" + startDate.substring(5, 7) + "-" + startDate.substring(8, 10);
								new VehicleGKList(address,httpPort,Account.equals("") ? "admin" : Account,Password == null ? "" : Password, selectVehicleID,sSearchDate,2,Msg01Handler).start();
							} else {
								Log.i("TAG","http port or pb port is empty");
							}
							isWinNVR_Query = false;
						}							
						
						// IP cameras get start and end as date+HH:mm:ss.
						if ( Integer.parseInt(deviceType) == 3 ) {
							Log.i("TAG",startDate + "T" + timeS + ":00," + startDate + "T" + timeE + ":59");
							loadIPCamDocThread = new GetIPCamRecordListThread(address,port,Account == null || Account.equals("") ? "admin" : Account, 
									Password == null ? "" : Password,startDate + "+" + timeS + ":00",startDate + "+" + timeE + ":59",Msg01Handler);
							loadIPCamDocThread.start();
							isWinNVR_Query = false;
						}
					}
				
				} else {
					// No recorder is configured.
					Toast.makeText(
							playBackQuery.this,
							getResources().getString(R.string.PlayBackPlayProgressMsg02),
							Toast.LENGTH_LONG).show();
				}
			}
			
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Builds the playback intent from the tapped entry. Request code 101 makes
				// onActivityResult set isWinNVR_Query, so the list is still there after the
				// return.
				HashMap<String, Object> oItem = (HashMap<String, Object>) playBackDataList.get(position);
				Intent intent = new Intent();
				intent.setClass(playBackQuery.this, VacronViewerPlayBack.class);
				intent.putExtra("StartDatTime",
						(String) oItem.get("STARTTIME"));
				intent.putExtra("EndDatTime", (String) oItem.get("ENDTIME"));
				intent.putExtra("IPAddress", (String) oItem.get("IPADDRESS"));
				intent.putExtra("Stream_Port",
						(String) oItem.get("STREAMPORT"));
				intent.putExtra("Account", (String) oItem.get("ACCOUNT"));
				intent.putExtra("Password", (String) oItem.get("PASSWORD"));
				intent.putExtra("Channel", (String) oItem.get("CHANNEL"));
				intent.putExtra("recordType", (String) oItem.get("TYPE"));
				intent.putExtra("PlayType","DownloadStart");
				intent.putExtra("deviceType",(String) oItem.get("DEVICETYPE"));
				intent.putExtra("remotePlayBack","Y");	// for remote playback
				intent.putExtra("UID",UID);
				intent.putExtra("ISP2P",bIsP2P ? "Y":"N");
				if ( ((String)oItem.get("DEVICETYPE")).equals("9") ) {	// for DX Device
					intent.putExtra("START_UTC", (String) oItem.get("START_UTC"));
					intent.putExtra("END_UTC", (String) oItem.get("END_UTC"));
					intent.putExtra("TIMEZONE", (String) oItem.get("TIMEZONE"));
					intent.putExtra("ID", (String) oItem.get("ID"));
				}
				String sISAudio = "N";	// for audio replay
				try {
					// A missing ISAUDIO gives null; a non-String value fails the cast and falls
					// back to N.
					sISAudio = ((String) oItem.get("ISAUDIO"));
				} catch (Exception e) {
					sISAudio = "N";
				}
				intent.putExtra("ISAUDIO",sISAudio);	
				Log.i("TAG","ISAUDIO:"+sISAudio);
				// The window range goes out zero-based: CH5 ~ CH8 gives FourWindowStart 4 and
				// FourWindowEnd 7, with the base channel taken from the last NVR search.
				if ( WindowsChoice == 1 ) {	// four windows
					intent.putExtra("IsFourWindow","Y");
					intent.putExtra("IsNineWindow","N");
					String[] sp =  WindowsChoiceStartEnd.split(" ~ ");
					int iFourWindowsStart = Integer.valueOf(sp[0].trim().substring(2, sp[0].trim().length()))-1;
					int iFourWindowsEnd = Integer.valueOf(sp[1].trim().substring(2, sp[1].trim().length()))-1;
					intent.putExtra("FourWindowStart",String.valueOf(iFourWindowsStart));
					intent.putExtra("FourWindowEnd",String.valueOf(iFourWindowsEnd));
					intent.putExtra("FourWindowBaseChannel",String.valueOf(fourWindowBaseChannel));
				} else if ( WindowsChoice == 2 ) { // for nine windows
					intent.putExtra("IsFourWindow","N");
					intent.putExtra("IsNineWindow","Y");
					String[] sp =  WindowsChoiceStartEnd.split(" ~ ");
					int iFourWindowsStart = Integer.valueOf(sp[0].trim().substring(2, sp[0].trim().length()))-1;
					int iFourWindowsEnd = Integer.valueOf(sp[1].trim().substring(2, sp[1].trim().length()))-1;
					intent.putExtra("NineWindowStart",String.valueOf(iFourWindowsStart));
					intent.putExtra("NineWindowEnd",String.valueOf(iFourWindowsEnd));
					intent.putExtra("NineWindowBaseChannel",String.valueOf(fourWindowBaseChannel));
				} else {
					intent.putExtra("IsFourWindow","N");
					intent.putExtra("IsNineWindow","N");
				}
				
				String dt = (String) oItem.get("DEVICETYPE");
				Log.i("TAG","dt:"+dt);
				// DEVICETYPE 6 entries carry the vehicle id. Those with VEHICLETYPE 1 also get the
				// raw index records between their first and last record and use the WinNVR
				// playback port.
				if (dt.equals("6")) {
					intent.putExtra("VehicleID",selectVehicleID);
					intent.putExtra("VEHICLETYPE",(String) oItem.get("VEHICLETYPE"));
					String vt = (String) oItem.get("VEHICLETYPE");
					Log.i("TAG","DEVICETYPE:"+dt+","+selectVehicleID+","+vt);
					if (vt.equals("1")) {
						ArrayList<byte[]> sendData = new ArrayList<byte[]>();
						boolean isGetData = false;
						// Collects from the record equal to S_MAIN_INDEX_T through the one equal
						// to E_MAIN_INDEX_T, both included, matching by content. If the start
						// never matches, nothing is sent; if the end never matches, everything
						// after the start is sent.
						for ( int i = 0; i < playBackDataList3GNVR.size(); i++ ) {
							if (Arrays.equals((byte[]) oItem.get("S_MAIN_INDEX_T"),playBackDataList3GNVR.get(i))) {
								Log.i("TAG","isGetData = true");
								isGetData = true;
							}
							if (isGetData)
								sendData.add(playBackDataList3GNVR.get(i));
							if (Arrays.equals((byte[]) oItem.get("E_MAIN_INDEX_T"),playBackDataList3GNVR.get(i))) {
								Log.i("TAG","isGetData = true, break");
								break;
							}
						}
						intent.putExtra("DATALIST", sendData);
						intent.putExtra("Stream_Port",WinNVR_PlayBack_Port);
					} 
				} 
				// GK entries (DEVICETYPE 16) also pass the vehicle id.
				if ( dt.equals("16")) {	// GK Series
					Log.i("TAG","GK DEVICETYPE:"+dt+","+selectVehicleID);
					intent.putExtra("VehicleID",selectVehicleID);
					isWinNVR_Query = true;						
				}
			
				// Entries without an address pass the UID in its place.
				if (oItem.get("IPADDRESS")==null||oItem.get("IPADDRESS").equals(""))
					intent.putExtra("IPAddress",UID);
				startActivityForResult(intent, 101);
			}

			});
		tip.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Marks the shown alarm read. If Util allows playback for its device type and
				// event, a clip from 8 seconds before to 25 seconds after the alarm time opens, so
				// an alarm at 10:00:00 plays 09:59:52 to 10:00:25. Otherwise the tip text is
				// repeated as a toast.
				if ( alarmDatas.size() > 0 ) {
					 HashMap<String, String> selObject = alarmDatas.get(currDisplayPos);
					Util.updateIsReadField(playBackQuery.this, selObject.get("ADDRESS"), selObject.get("TIME"), selObject.get("CHANNEL"),selObject.get("STREAMPORT"),selObject.get("DEVICE_ID"));
					if ( Util.checkPushVideoPlayBack(selObject.get("DEVICE_TYPE"),selObject.get("EVENTNUM")) ) {
						SimpleDateFormat dateFormat = new SimpleDateFormat();
						dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
						try {
							Date dateSrc = dateFormat.parse(selObject.get("TIME"));
							Calendar date = Calendar.getInstance();   
							date.setTime(dateSrc);
							date.add(Calendar.SECOND,-8);
										
							Date newDt = date.getTime();							    
							// endTime holds the earlier time, which is used as the clip start.
							String endTime = new String(dateFormat.format(newDt));
										
							dateSrc = dateFormat.parse(selObject.get("TIME"));
			
							date = Calendar.getInstance();   
							date.setTime(dateSrc);
							date.add(Calendar.SECOND,25);
							newDt = date.getTime();							    
							final String currTime = new String(dateFormat.format(newDt));	
							
							Intent intent = new Intent();
							intent.setClass(playBackQuery.this, VacronViewerPlayBack.class);
							intent.putExtra("StartDatTime",endTime);
							intent.putExtra("EndDatTime",currTime);
							intent.putExtra("IPAddress",selObject.get("ADDRESS"));	//第幾個裝置的串流
							intent.putExtra("Stream_Port",selObject.get("STREAMPORT"));
							intent.putExtra("Account",selObject.get("ACCOUNT"));
							intent.putExtra("Password",selObject.get("PASSWORD"));
							intent.putExtra("Channel",selObject.get("CHANNEL"));
							intent.putExtra("deviceName",selObject.get("NAME"));
							Util.putPushDeviceType(intent, selObject.get("DEVICE_TYPE"));
							
							Util.putPushP2P(intent, selObject);
							startActivity(intent);	
						} catch ( Exception e ) {
							Log.e("TAG", "playBackQuery00:"+e.getMessage());
						}
					} else {
						Toast.makeText(playBackQuery.this, tip.getText(), Toast.LENGTH_LONG).show();	
					}
				}
			}
		});
	}

    /**
     * Cycles 0, 1, 2, 3 and then back to 1. moveTip's listener starts no animation at 3, so the
     * cycle ends there until the poll sets 0 again.
     */
    private void updateCurrStatus() {
        if(currStatus < 3){
            currStatus++ ;
        }else{
            currStatus = 1;
        }
    }

    /**
     * Arguments are start X, start Y, end X, end Y, reordered into TranslateAnimation's from X, to
     * X, from Y, to Y. The end listener runs the next steps: hold for 3 seconds, slide 68 px down
     * in 1 second and mark the alarm displayed, then clear the tip.
     */
    private void moveTip(int stX,int stY,int edX,int edY){
        TranslateAnimation tranAnim = new TranslateAnimation(stX,edX,stY,edY);
        tranAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                tip.setBackgroundColor(Color.RED);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                updateCurrStatus();
                switch (currStatus) {
                    case 1:
                        time = 3000;
                        moveTip(0, 0, 0, 0);
                        break;
                    case 2:
                        time = 1000;
                        moveTip(0, 0, 0, 68);

                        //移動到底更新訊息為已顯示
                        if (alarmDatas.size() > 0) {
                            HashMap<String, String> tmpData = alarmDatas.get(currDisplayPos);

                            Util.updateIsDisplayField(playBackQuery.this, tmpData.get("ADDRESS"),
                                    tmpData.get("TIME"), tmpData.get("CHANNEL"), tmpData.get("STREAMPORT"), tmpData.get("DEVICE_ID"));
                        }
                        break;
                    case 3:
                        tip.setText("");
                        tip.setBackgroundColor(Color.TRANSPARENT);
                        pushMsgIsRunning = false;
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        tranAnim.setDuration(time);
        tip.startAnimation(tranAnim);
    }
    /**
     * Background search for vehicle playback items. Type 0 asks VEHICLE_Srv for JSON and posts it
     * as message 4. Any other type runs the 3G NVR socket search below, fills
     * ary3GNVRPlayBackDataList and playBackDataList3GNVR, and posts message 6.
     */
    public class VehiclePBItem extends Thread {

        /**
         * A request header is the 4-byte tag, the 4-byte version and a 4-byte command number; 3
         * asks for segments, 10 for main index records by time.
         */
        private final String STORAGE_QUERY_PACKET_TAG = "STOR";
        private final String STORAGE_QUERY_PACKET_VERSION = "V100";
        private final int QUERY_PB_GET_SEGMENTS = 3;
        private final int QUERY_PB_GET_MAIN_INDEX_BY_TIME = 10;
        private final int REPLY_CODE_OK = 1;

        private String IP = "";//Socket要連線的IP位址
        private String Port = "";//要用的PORT號
        private String Acc = "";//登入帳號
        private String Pwd = "";//登入密碼
        private String CH = "";
        private String Start = "";
        private String End = "";

        private String vehicleID = "";

        private Socket clientSocket = null;//用來和Server端做Socket連接的物件
        private InputStream is = null;//用來和Server做資料串流傳遞，從Server對Client(手機)
        private OutputStream os = null;//用來和Server做資料串流傳遞，從Client(手機)對Server


        private Handler Hand = null;

        private boolean isRunning = true;
        /**
         * Read timeout in milliseconds for each Util read.
         */
        private int connectTimeOut = 3000;
        int len = 0;
        byte[] cmd = null;
        Message msg = new Message();

        private int Type = -1; //0:3G車機回放 其他:3G NVR回放
        public VehiclePBItem(String IP, String Port, String Acc, String Pwd, Handler Hand, String vdvrSN, String Channel,String DtmStart, String DtmEnd, int Type ){
            this.IP = IP;
            this.Port = Port;
            this.Acc = Acc;
            this.Pwd = Pwd;
            this.Hand = Hand;

            this.vehicleID = vdvrSN;
            this.CH = Channel;
            this.Start = DtmStart;
            this.End = DtmEnd;
            this.Type = Type;
        }

        @Override
        public void run() {
            // The channel must be numeric for any type, because it is parsed before the type is
            // checked.
            VEHICLE_Srv VehicleSrv = new VEHICLE_Srv(IP, Port, Acc, Pwd,Start,End,Integer.valueOf(CH),vehicleID);
            if(Type == 0){
                Log.i("TAG","~~3G車機回放~~");
                String rep = VehicleSrv.runVDVR_GetPlaybackItems();

                Message msg = new Message();
                msg.what = 4;

                msg.obj = (Object) rep;
                Hand.sendMessage(msg);
            }else{
                Log.i("TAG","~~3G NVR 回放~~, CH:"+CH);
                socketConnect();
            }

        }

        public void setIsRunning(boolean bool){
            isRunning = bool;
        }

        /**
         * Closes the streams and the socket, ignoring errors; a read blocked on another thread
         * then fails.
         */
        public void closeConnect(){
            try{
                if(is != null){
                    is.close();
                    is = null;
                }

                if(os != null){
                    os.close();
                    os = null;
                }

                if(clientSocket != null){
                    clientSocket.close();
                    clientSocket = null;
                }
            }catch (Exception e){

            }
        }

        //查詢3G NVR錄影片段(Socket)
        private void socketConnect() {


            // Steps: a checked connection to port 19810 fills the segment id. A second, unchecked
            // connection sends header command 10 and a body with the channel and the start and end
            // seconds, then reads a 32-byte reply, a 32-byte count block and that many 56-byte
            // index records. The records are grouped into segments, and message 6 is posted even
            // after a failure.
            byte[] bReplyCode = new byte[4];

            int intSart = 0;
            int intEnd = 0;
            // Initial segment id. The handshake overwrites it with the first four bytes of the
            // server's second reply, and the query body starts with it.
            byte[] bSegmentNumberCount = new byte[] {
                    (byte)0x00,
                    (byte)0x00,
                    (byte)0x00,
                    (byte)0xff,
            };
            byte[] bMainIndexLength = new byte[4];

            int firstStart = 0;
            byte[] firstStartRecord = null;
            byte[] firstEndRecord = null;

            SimpleDateFormat dateFormat = new SimpleDateFormat();
            dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");

            SimpleDateFormat C_dateFormat = new SimpleDateFormat();
            C_dateFormat.applyPattern("yyyy-MM-dd HH:mm");

            // Fresh lists on each run, written on this worker thread and read by message 6 and the
            // click handler.
            ary3GNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();
            playBackDataList3GNVR = new ArrayList<byte[]>();

            try {


                if(connectNew(IP, bSegmentNumberCount, 19810,STORAGE_QUERY_PACKET_VERSION,true)){
                    Log.i("TAG","bSegmentNumberCount:"+Util.bytesToHexString(bSegmentNumberCount));
                    // Start and End must be yyyy-MM-dd HH:mm:ss. They become epoch seconds in the
                    // device's default time zone, cast to int.
                    intSart = (int)(dateFormat.parse(Start).getTime()/1000);
                    intEnd = (int)(dateFormat.parse(End).getTime()/1000);

                    // The checked connection is replaced by a new one for the search itself.
                    if(connectNew(IP, bSegmentNumberCount, 19810,STORAGE_QUERY_PACKET_VERSION,false) && clientSocket.isConnected()){
                        Log.i("TAG","Start:"+Start+", End:"+End+",Channel:"+CH);
                        Log.i("TAG","intSart:"+intSart+", intEnd:"+intEnd);
                        cmd = PB_GET_SEGMENTS(STORAGE_QUERY_PACKET_VERSION, QUERY_PB_GET_MAIN_INDEX_BY_TIME);


                        os.write(cmd);
                        os.flush();

                        cmd = PB_GET_MAIN_INDEX_BODY(bSegmentNumberCount,Integer.parseInt(CH),intSart,intEnd);
                        os.write(cmd);
                        os.flush();

                        byte[] rtnValue = new byte[32];

                        len = 0;

                        len = Util.readInputDataWithTimeoutPlayBack(is, rtnValue, connectTimeOut);

                        // One retry after an empty read.
                        if(len <= 0){
                            len = Util.readInputDataWithTimeoutPlayBack(is, rtnValue, connectTimeOut);
                        }

                        if (len == rtnValue.length) {
                            // The reply code sits at bytes 12-15 of the 32-byte reply; bytes 28-31
                            // are copied as well.
                            System.arraycopy(rtnValue, 12, bReplyCode, 0, 4);
                            System.arraycopy(rtnValue, 28, bMainIndexLength, 0, 4);


                            if ((int)Util.toInt2(bReplyCode) == REPLY_CODE_OK) {


                                byte[] rtnValue1 = new byte[32];
                                byte[] retValue11 = new byte[56];
                                len = Util.readInputDataWithTimeoutPlayBack(is, rtnValue1, connectTimeOut);

                                // The first four bytes of the count block are the record count,
                                // little-endian.
                                byte[] mainIndexLength1 = new byte[4];
                                for(int f=0;f<4;f++){
                                    mainIndexLength1[f] = rtnValue1[f];
                                }

                                int maiInLen = 0;

                                maiInLen = Util.byteArrayToInt_little_endian(mainIndexLength1);
                                Log.i("TAG","025 IndexCount:"+maiInLen );

                                byte[] retValue3 = new byte[4];
                                byte[] iMainIndexTimeBuffer = new byte[4];
                                byte[] retValue5 = new byte[4];
                                byte[] retValue7 = new byte[4];

                                int lastTime = 0;
                                for (int g = 0; g < maiInLen; g++) {
                                    // A short read stops reading; the records already read are
                                    // still grouped below.
                                    len = Util.readInputDataWithTimeoutPlayBack(is, retValue11, connectTimeOut);
                                    if (len != retValue11.length) {
                                        Log.i("TAG","0251 Len:"+len+", index:"+g);
                                        break;
                                    }

                                    retValue3[0] = retValue11[6];
                                    retValue3[1] = retValue11[7];
                                    retValue3[2] = 0x00;
                                    retValue3[3] = 0x00;

                                    //起
                                    iMainIndexTimeBuffer[0] = retValue11[8];
                                    iMainIndexTimeBuffer[1] = retValue11[9];
                                    iMainIndexTimeBuffer[2] = retValue11[10];
                                    iMainIndexTimeBuffer[3] = retValue11[11];

                                    //迄
                                    retValue5[0] = retValue11[28];
                                    retValue5[1] = retValue11[29];
                                    retValue5[2] = retValue11[30];
                                    retValue5[3] = retValue11[31];

                                    //Type
                                    retValue7[0] = retValue11[43];
                                    retValue7[1] = 0x00;
                                    retValue7[2] = 0x00;
                                    retValue7[3] = 0x00;

                                    // Despite its name, startTime comes from bytes 28-31 of the
                                    // record, and records are grouped by this value.
                                    int startTime = Util.byteArrayToInt_little_endian(retValue5);

                                    // Every record is kept whole and in order for the click
                                    // handler's slice.
                                    playBackDataList3GNVR.add(retValue11.clone());

                                    if(g == 0){
                                        firstStartRecord = retValue11.clone();
                                        firstStart = startTime;
                                    }

                                    if(g != 0){
                                        // 與上一筆間隔超過60秒則結束目前片段
                                        if(startTime - 60 > lastTime){
                                            //放入錄影資訊
                                            HashMap<String, Object> retData = new HashMap<>();
                                            // Example: values 100, 130, 200 give the segments
                                            // 100-130 and 200 onward, since 200 - 60 = 140 is
                                            // greater than 130. The times are epoch seconds
                                            // formatted in the default time zone.
                                            retData.put("STIME", dateFormat.format(new Date(firstStart*1000L)));
                                            retData.put("ETIME", dateFormat.format(new Date(lastTime*1000L)));
                                            retData.put("S_MAIN_INDEX_T", firstStartRecord.clone());
                                            retData.put("E_MAIN_INDEX_T", firstEndRecord.clone());
                                            retData.put("TYPE","R");
                                            retData.put("CHANNEL",String.valueOf(spnDeviceChannel.getSelectedItemPosition()));
                                            ary3GNVRPlayBackDataList.add(retData);

                                            Log.i("TAG","C001:"+C_dateFormat.format(new Date(firstStart*1000L))+" ~ "+ C_dateFormat.format(new Date(lastTime*1000L)));

                                            firstStartRecord = retValue11.clone();
                                            firstStart = startTime;

                                        }
                                    }
                                    // Each record becomes the provisional end of the open segment.
                                    firstEndRecord = retValue11.clone();
                                    lastTime = startTime;
                                }

                                // Closes the last segment; null means no record was read.
                                if(firstStartRecord != null){
                                    //取最後一筆資料
                                    //放入錄影資訊
                                    HashMap<String, Object> retData = new HashMap<>();
                                    retData.put("STIME", dateFormat.format(new Date(firstStart*1000L)));
                                    retData.put("ETIME", dateFormat.format(new Date(lastTime*1000L)));
                                    retData.put("S_MAIN_INDEX_T", firstStartRecord.clone());
                                    retData.put("E_MAIN_INDEX_T", firstEndRecord.clone());
                                    retData.put("TYPE","R");
                                    retData.put("CHANNEL",String.valueOf(spnDeviceChannel.getSelectedItemPosition()));
                                    ary3GNVRPlayBackDataList.add(retData);

                                    Log.i("TAG","C002:"+C_dateFormat.format(new Date(firstStart*1000L))+" ~ "+ C_dateFormat.format(new Date(lastTime*1000L)));

                                }

                            } else {
                                Log.i("TAG","0282");
                            }
                        }else{
                            Log.i("TAG","029 Len:"+len);
                        }

                    }else{
                        Log.i("TAG","0291: connect Fail!");
                    }

                }
            } catch (Exception e) {
                // On an exception the streams close here and again below, which is harmless
                // because each is set to null once closed.
                e.printStackTrace();
                try{
                    if(os != null){
                        os.close();
                        os = null;
                    }

                    if(is != null){
                        is.close();
                        is = null;
                    }

                    if(clientSocket != null){
                        clientSocket.close();
                        clientSocket = null;
                    }
                }catch (Exception E){

                }
            }

            try{
                if(os != null){
                    os.close();
                    os = null;
                }

                if(is != null){
                    is.close();
                    is = null;
                }

                if(clientSocket != null){
                    clientSocket.close();
                    clientSocket = null;
                }
            }catch (Exception e){

            }

            // Message 6 is posted in every case; an empty list then shows the no-data toast.
            msg = new Message();
            msg.what = 6;
            Hand.sendMessage(msg);

        }

        /**
         * 32-byte header: STOR at 0-3, the version at 4-7, the command number from
         * Util.toByteArray2 at 8-11, and zeros after.
         */
        private byte[] PB_GET_SEGMENTS(String sPacketVersion, int nCmd)
        {
            byte[] rtnValue = new byte[32];

            for(int i=0;i<rtnValue.length;i++){
                rtnValue[i] = 0x00;
            }

            System.arraycopy(STORAGE_QUERY_PACKET_TAG.getBytes(), 0, rtnValue, 0, STORAGE_QUERY_PACKET_TAG.getBytes().length);
            System.arraycopy(sPacketVersion.getBytes(), 0, rtnValue, STORAGE_QUERY_PACKET_TAG.getBytes().length, sPacketVersion.getBytes().length);
            System.arraycopy(Util.toByteArray2(nCmd), 0, rtnValue, STORAGE_QUERY_PACKET_TAG.getBytes().length + sPacketVersion.getBytes().length, 4);

            return rtnValue;
        }

        /**
         * 32-byte body: segment id 0-3, channel 4-7, start seconds 8-11, end seconds 12-15, and
         * zeros after.
         */
        private byte[] PB_GET_MAIN_INDEX_BODY(byte[] sSegmentNumberCount, int nChannelID, int nStartTime, int nEndTime)
        {

            byte[] rtnValue = new byte[32];

            for(int i=0;i<rtnValue.length;i++){
                rtnValue[i] = 0x00;
            }

            System.arraycopy(sSegmentNumberCount, 0, rtnValue, 0, 4);
            System.arraycopy(Util.toByteArray2(nChannelID), 0, rtnValue, 4, 4);
            System.arraycopy(Util.toByteArray2(nStartTime), 0, rtnValue, 8, 4);
            System.arraycopy(Util.toByteArray2(nEndTime), 0, rtnValue, 12, 4);

            return rtnValue;
        }

        /**
         * Same layout, with only the segment id and channel.
         */
        private byte[] PB_GET_CHANNEL_START_END_TIME_BODY(byte[] sSegmentNumberCount, int nChannelID)
        {
            byte[] rtnValue = new byte[32];

            for(int i=0;i<rtnValue.length;i++){
                rtnValue[i] = 0x00;
            }

            System.arraycopy(sSegmentNumberCount, 0, rtnValue, 0, 4);
            System.arraycopy(Util.toByteArray2(nChannelID), 0, rtnValue, 4, 4);

            return rtnValue;
        }

        /**
         * Drops any previous connection and opens a new socket with a 3 second connect timeout and
         * a 10 second read timeout. With isCheck set, the handshake must pass. The result is true
         * only for a connected socket that passed the check when one was asked for.
         */
        private boolean connectNew(String sIP, byte[] sSegmentNumberCount, int nPort, String sPacketVersion, boolean isCheck)
        {
            boolean rtnValue = false;

            try{
                if(is != null){
                    is.close();
                    is = null;
                }

                if(os != null){
                    os.close();
                    os = null;
                }

                if(clientSocket != null){
                    clientSocket.close();
                    clientSocket = null;
                }

                clientSocket = new Socket();
                clientSocket.setKeepAlive(true);
                clientSocket.setTcpNoDelay(true);
                clientSocket.setSoTimeout(10000);
                clientSocket.connect(new InetSocketAddress(sIP, nPort), 3000);

                if(clientSocket.isConnected()){
                    is = clientSocket.getInputStream(); // 將Server端送來的資料轉到inputstream
                    os = clientSocket.getOutputStream();

                    if(isCheck){
                        if(!checkConnectionWork(sPacketVersion, sSegmentNumberCount)){
                            return  rtnValue;
                        }
                    }else{
                        rtnValue = true;
                    }

                    rtnValue = true;
                }
            }catch(Exception e){
                e.printStackTrace();
                rtnValue = false;
            }

            return  rtnValue;
        }

        /**
         * Handshake: sends command 3 and expects a 32-byte reply with code 1 at bytes 12-15, then
         * a second 32-byte block whose first four bytes are written into the caller's segment id
         * array in place.
         */
        private boolean checkConnectionWork(String sPacketVersion, byte[] sSegmentNumberCount)
        {
            boolean rtnValue = true;

            byte[] rtnValue11 = new byte[32];
            byte[] bReplyCode = new byte[4];
            byte[] bFloatData = new byte[4];
            byte[] bMainIndexCount = new byte[4];

            try{
                cmd = PB_GET_SEGMENTS(sPacketVersion, QUERY_PB_GET_SEGMENTS);
                os.write(cmd);
                os.flush();

                len = Util.readInputDataWithTimeoutPlayBack(is, rtnValue11, connectTimeOut);

                if(len != rtnValue11.length){
                    Log.i("TAG","9071: len not match rtnValue.length");
                    rtnValue = false;
                    return rtnValue;
                }

                System.arraycopy(rtnValue11, 12, bReplyCode, 0, 4);

                if((int)Util.toInt2(bReplyCode) != REPLY_CODE_OK){
                    Log.i("TAG","0072: bReplyCode <> REPLY_CODE_OK");
                    rtnValue = false;
                    return rtnValue;
                }

                len = Util.readInputDataWithTimeoutPlayBack(is, rtnValue11, connectTimeOut);

                if(len != rtnValue11.length){
                    Log.i("TAG","0071");
                    rtnValue = false;
                    return rtnValue;
                }

                System.arraycopy(rtnValue11, 0, sSegmentNumberCount, 0, 4);
                System.arraycopy(rtnValue11, 4, bFloatData, 0, 4);
                System.arraycopy(rtnValue11, 8, bMainIndexCount, 0, 4);

                Log.i("TAG","REPLY_CODE_OK");
            }catch(Exception e){
                e.printStackTrace();
                rtnValue = false;
            }

            return rtnValue;
        }
    }
    /**
     * Both playback screens set isWinNVR_Query so the onResume that follows keeps the lists.
     * Request 10001, the DR screen, also lets onPause close the calendar again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode)
        {
            case 101:
                Log.i("TAG","~~101~~");
                isWinNVR_Query = true;
                break;
            case 10001:
                iscloseCalendar = true;
                isWinNVR_Query = true;
                break;
        }

    }
    //更改datepicker的divider顏色(分隔線)
    private void setDatePickerDividerColor(DatePicker datePicker) {
        // Expects the DatePicker's first child to hold a row of NumberPickers and sets each one's
        // private mSelectionDivider by reflection; a different layout throws a ClassCastException
        // out of this method.
        LinearLayout llFirst = (LinearLayout) datePicker
                .getChildAt(0);//獲取LinearLayout
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);

            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);

                    try {
                        pf.set(picker, new ColorDrawable(Color.parseColor("#00ffff")));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Walks the TimePicker's internal layout, child 0 and then its child 1, and sets the
     * mSelectionDivider of each NumberPicker found by reflection. Any mismatch is caught and
     * printed.
     */
    public static void setTimePickerDividerColor(TimePicker timePicker) {
        try {
            LinearLayout llFirst = (LinearLayout) timePicker.getChildAt(0);  // hour-minute-Layout
            LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(1); // Minutes-Layout

            for (int i = 0; i < mSpinners.getChildCount(); i++) {
                if (mSpinners.getChildAt(i) instanceof NumberPicker) {
                    Field[] pickerFields = NumberPicker.class
                            .getDeclaredFields();
                    for (Field pf : pickerFields) {
                        if (pf.getName().equals("mSelectionDivider")) {
                            pf.setAccessible(true);

                            try {
                                pf.set(mSpinners.getChildAt(i), new ColorDrawable(Color  .parseColor("#00ffff")));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (Resources.NotFoundException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                            break;
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds the platform's internal divider id by reflection and colours that TextView white; a
     * missing id or view is caught and printed.
     */
    public void getNumberPicker(TimePicker timePicker) {
        try {
            Field displayDivider = Class.forName("com.android.internal.R$id")
                    .getField("divider");
            displayDivider.setAccessible(true);
            TextView divider = (TextView) timePicker.findViewById(displayDivider
                    .getInt(null));
            divider.setTextColor(getResources().getColor(R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers for the four actions handled in receiver; the filter's actions must stay in step
     * with onReceive's cases.
     */
    private void regFileter() {
        try{
            IntentFilter filter = new IntentFilter();

            //設備狀態
            filter.addAction("com.welteren.gcd10000.GET_DEVICES_STATE");
            //帳號登入
            filter.addAction("com.welteren.gcd10000.RET_AUTH");
            //取得月錄影
            filter.addAction("com.welteren.gcd10000.RET_GET_RECORDINFO_BY_MONTH");
            filter.addAction("com.welteren.gcd10000.RET_DEVICEINFO");
            registerReceiver(receiver, filter);
        }catch (Exception err){
            Log.d("TAG","regFileter err");
        }
    }
    /**
     * Runs on the UI thread and sets the account error text on every window in the viewer's
     * HP_aryDRDeviceWin whose device has this did.
     */
    private void showErrStatusDR(final String mDid){
        try{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for(Object keyView: VacronViewerActivity.HP_aryDRDeviceWin.keySet()){
                        DRP2PDevice drP2PDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(keyView);
                        if(mDid.equals(drP2PDevice.did)){
                            drP2PDevice.textStatus.setText(getResources().getString(R.string.Status_acc_pwd_error));
                        }
                    }
                }
            });
        }catch (Exception err){
            Log.d("TAG","showErrStatusDR err");
        }
    }
    /**
     * Asks DevicesManage for the device status; the answer arrives as a GET_DEVICES_STATE
     * broadcast.
     */
    private void devConn(String did){
        DevicesManage.getInstance().checkStatus(did);
    }


    /**
     * Sets the inline time picker to five minutes before now.
     */
    private void initTimePicker() {
        try{
            final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm a");
            // 格式化時會把時間寫入dateFormat的Calendar
            dateFormat.format(new Date(System.currentTimeMillis()-(5*60*1000)));

            // getHours on the formatter's calendar gives 0-23, so the a in the pattern only
            // affects the formatting that fills that calendar.
            timePicker.setCurrentHour(dateFormat.getCalendar().getTime().getHours());
            timePicker.setCurrentMinute(dateFormat.getCalendar().getTime().getMinutes());
        }catch (Exception e){
        }
    }

	/**
	 * 列表使用到的容器
	 */
	static class ViewHolder {
		public TextView Type;
		public TextView Time;
		public TextView Channel;
	}

	/**
	 * Shows one row per map: a bracketed record type, the start and end clock times and a channel
	 * label. setTextList shares the caller's list, so changes need notifyDataSetChanged.
	 */
	private class ViewAdapter extends BaseAdapter {
		private Context context; // 運行上下文
		private ArrayList<HashMap<String, Object>> textList = new ArrayList<HashMap<String, Object>>(); // 時間日期內容

		public ViewAdapter(Context context) {
			this.context = context;
		}

		public void setTextList(ArrayList<HashMap<String, Object>> textList) {
			this.textList = textList;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			// Reuses a given row and its ViewHolder tag; a new row gets its holder set as its tag
			// at the end of the call.
			ViewHolder holder = null;
			LayoutInflater _LayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (contentView == null) {
				contentView = _LayoutInflater.inflate(R.layout.playbackquery_list_detail, null);
				holder = new ViewHolder();
				holder.Type = (TextView) contentView.findViewById(R.id.tvPlayBackQueryListType);
				holder.Time = (TextView) contentView.findViewById(R.id.tvPlayBackQueryListTime);
				holder.Channel = (TextView) contentView.findViewById(R.id.tvPlayBackQueryListChannel);
			} else {
				holder = (ViewHolder) contentView.getTag();
			}
			HashMap<String, Object> mapData = textList.get(position);
			/*依 TYPE 與 DEVICETYPE 顯示錄影類型*/
			if (mapData.get("TYPE") != null &&((String) mapData.get("TYPE")).equals("A")){
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType04) + "]");
			}else if(mapData.get("TYPE") != null &&((String) mapData.get("TYPE")).equals("R")) {                                                              
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType02) + "]");
			}else if(mapData.get("TYPE") != null &&((String) mapData.get("TYPE")).equals("M")) {
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType03) + "]");
			}else if(mapData.get("TYPE") != null &&((String) mapData.get("TYPE")).equals("H")) { 
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType01) + "]");
			}else if(mapData.get("TYPE") != null &&((String) mapData.get("TYPE")).equals("B")) { 
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType05) + "]");
			}else if(mapData.get("DEVICETYPE").equals("6") &&(String) mapData.get("TYPE") != null && ((String) mapData.get("TYPE")).equals("0")) {
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType06) + "]");
			}else if(mapData.get("DEVICETYPE").equals("6") &&(String) mapData.get("TYPE") != null && ((String) mapData.get("TYPE")).equals("1")) {
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType07) + "]");
			}else if(mapData.get("DEVICETYPE").equals("6") &&(String) mapData.get("TYPE") != null && ((String) mapData.get("TYPE")).equals("2")) {
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType01) + "]");
			}else if(mapData.get("TYPE") != null &&((String) mapData.get("TYPE")).equals("0")) {
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType06) + "]");
			}else if(mapData.get("DEVICETYPE").equals("9") &&(String) mapData.get("TYPE") != null && ( ((String) mapData.get("TYPE")).equals("1")||((String) mapData.get("TYPE")).equals("2")) ) {
				holder.Type.setText("[" + getResources().getString(R.string.PlayBackPlayRecordType09) + "]");
			}else {
				holder.Type.setText("[" + "" + "]");
			}
			// The first 11 characters, the date and separator, are dropped: yyyy-MM-dd 10:05:00
			// shows 10:05:00.
			holder.Time.setText(((String) mapData.get("STARTTIME")).substring(11, ((String) mapData.get("STARTTIME")).length()) + " ~ " + ((String) mapData.get("ENDTIME")).substring(11, ((String) mapData.get("ENDTIME")).length())); 
			
			if (WindowsChoice == 1 || WindowsChoice == 2){ //選單切割個數
				// Multi-window rows show the group without CH, so CH5 ~ CH8 becomes 5 ~ 8, the
				// same for every row.
				holder.Channel.setText(WindowsChoiceStartEnd.replaceAll("CH",""));
			}else{
				// Otherwise CHANNEL is zero-based: 0 shows CH 1.
				holder.Channel.setText("CH " + String.valueOf(Integer.valueOf((String) mapData.get("CHANNEL")) + 1) );
			}
			contentView.setTag(holder);
			return contentView;
		}

		@Override
		public int getCount() {
			return textList.size();
		}

		@Override
		public Object getItem(int position) {
			return textList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
	

	/**
	 * Fetches the vehicle list and the WinNVR playback port through VEHICLE_Srv and posts them as
	 * message 3, in a map with PLAYBACK_PORT and LIST.
	 */
	public class VehicleList extends Thread {
		private String IP = "";
		private String Port = "";
		private String Acc = "";
		private String Pwd = "";
		private Handler Hand = null;
		private int Type = -1;

		public VehicleList(String _IP, String _Port, String _Acc, String _Pwd, Handler _Hand, int _Type) {
			IP = _IP;
			Port = _Port;
			Acc = _Acc;
			Pwd = _Pwd;
			Hand = _Hand;
			Type = _Type;
		}

		public void run() {
			VEHICLE_Srv vsrv = new VEHICLE_Srv(IP, Port, Acc, Pwd, "");
			// The info request runs before the main-info query, and the list is read after both.
			vsrv.InitRequest_VDVR_getWinNVRInfoItemEx();
			int PlayBackPort = vsrv.InitRequest_VDVR_APP_Client_QueryServerMainInfo();
			ArrayList<Map<String, String>> Detail = vsrv.getvDvrList();
			HashMap<String, Object> rmap = new HashMap<String, Object>();
			rmap.put("PLAYBACK_PORT", String.valueOf(PlayBackPort));
			rmap.put("LIST", Detail);

			Message msg = new Message();
			msg.what = 3;
			msg.obj = rmap;
			Hand.sendMessage(msg);
		}
	}

	
	/**
	 * HTTP client for GK servers. It logs in with a form POST and keeps the session cookies, then
	 * fetches either the device status list (type 1, message 7) or one device's records for a date
	 * (type 2, message 8).
	 */
	public class VehicleGKList extends Thread {
		private String IP = "";
		private String Port = "";
		private String Acc = "";
		private String Pwd = "";
		private String deviceID = "";
		private String pbDate = "";
		private int Type = 1;
		private Handler Hand = null;
		/**
		 * Values of the session, session.sig and connect.sid cookies from the last successful
		 * POST.
		 */
		String cookie01 = "", cookie02 = "", cookie03 = "";
		private CookieManager cookieManager = null;

		public VehicleGKList(String _IP, String _Port, String _Acc, String _Pwd,String deviceid,String _pbDate,int _Type, Handler _Hand) {
			IP = _IP;
			Port = _Port;
			Acc = _Acc;
			Pwd = _Pwd;
			Hand = _Hand;
			deviceID = deviceid;
			pbDate = _pbDate;
			Type = _Type;
		}

		public void run() {
			String loginURL = "http://" + IP + ":" + Port + "/loginAuth";
			String deviceURL = "http://" + IP + ":" + Port + "/api/device/status";
			String querypbURL = "http://" + IP + ":" + Port + "/api/record/deviceId/" + deviceID + "/date/" + pbDate;
			String pbRt = "";
	
			// The login POST sends the plain password. When it yields any of the three cookies,
			// the next request is a GET carrying them; otherwise it is a POST with the SHA-256 hex
			// password.
			sendPost(loginURL, Acc, Pwd,false);
			
			if( (cookie01!=null && !cookie01.equals("")) || 
				(cookie02!=null && !cookie02.equals("")) ||
				(cookie03!=null && !cookie03.equals(""))){ 
				/*已經第一次連結*/
				if (Type == 1){
					/*取得遠端裝置*/
					pbRt = sendGet(deviceURL);
				}else if (Type == 2){
					/*取得回放影像*/
					pbRt = sendGet(querypbURL);
				}	
			}else{
				if (Type == 1){
					/*取得遠端裝置*/
					pbRt = sendPost(deviceURL, Acc, Pwd,true);
				}else if (Type == 2){
					/*取得回放影像*/
					pbRt = sendPost(querypbURL, Acc, Pwd,true);
				}
			}

			// A type other than 1 or 2 posts what 0, which the handler ignores.
			Message msg = new Message();
			if (Type == 1){
				msg.what = 7;
			}else if (Type == 2){
				msg.what = 8;
			}
			msg.obj = pbRt;
			Hand.sendMessage(msg);
			

		}
		
		/**
		 * Clears the WebView cookie store and posts username and password as a UTF-8 form with
		 * XMLHttpRequest-style headers. On status 200 it returns the body and saves the three
		 * cookies by name, ignoring case; other statuses and errors return an empty string.
		 */
		private String sendPost(String url, String strAccount,String strPassword,boolean bPsdSHA) { 
			CookieSyncManager.createInstance(playBackQuery.this);
			removeAllCookie();
			HttpPost httpPost = new HttpPost(url); 
			DefaultHttpClient httpClient = new DefaultHttpClient(); 
			HttpResponse response = null;
			String result = ""; 
			
			// 建立 List 並加入 BasicNameValuePair 物件
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			/*判斷密碼是否使用sha256*/
			if(bPsdSHA){
				MessageDigest sha256 = null;
				String password_sha = "";
				try {
					// SHA-256 of the password's bytes in the platform default charset, hex-encoded
					// by Util.byte2hex.
					sha256 = MessageDigest.getInstance("SHA-256");
					sha256.update(strPassword.getBytes());
				} catch (Exception e) {
				}
				password_sha = Util.byte2hex(sha256.digest());
				
				params.add(new BasicNameValuePair("username", strAccount));
				params.add(new BasicNameValuePair("password", password_sha));
			}else{
				params.add(new BasicNameValuePair("username", strAccount));
				params.add(new BasicNameValuePair("password", strPassword));
			}
			httpPost.addHeader("Accept", "application/json, text/javascript, */*; q=0.01");
			httpPost.addHeader("Content-Type",	"application/x-www-form-urlencoded; charset=UTF-8");
			httpPost.addHeader("Origin", "http://www.portal.example");
	        httpPost.addHeader("Referer", "http://www.portal.example/login");  
	        httpPost.addHeader("X-Requested-With", "XMLHttpRequest"); 
	        
			try {
				// 建立一個 UrlEncodedFormEntity 物件
				UrlEncodedFormEntity param_entity = null;
				param_entity = new UrlEncodedFormEntity(params, "UTF-8");
				httpPost.setEntity(param_entity);
				// 取得回應的訊息包裝
				response = httpClient.execute(httpPost);
				if (response.getStatusLine().getStatusCode() == 200) {
					// 將網頁內容轉為文字
					result = EntityUtils.toString(response.getEntity());
					List<Cookie> cookies=httpClient.getCookieStore().getCookies(); 
		               if (cookies.isEmpty()) { 
		            	   Log.i("TAG","Cookies is empty");
		               } else { 
		                  for(int i=0;i<cookies.size();i++){ 
		                     Cookie cookie = (Cookie) cookies.get(i);
		                     Log.i("TAG","SSS:"+cookies.get(i).getName());
		                    //保存cookie 
		                     if((cookies.get(i).getName()).equalsIgnoreCase("session")){
			                     cookie01 = cookie.getValue();
			                     Log.i("TAG","cookie01 saved");
		                     }else if((cookies.get(i).getName()).equalsIgnoreCase("session.sig")){ 
			                     cookie02 = cookie.getValue();
			                     Log.i("TAG","cookie02 saved");
		                     }else if((cookies.get(i).getName()).equalsIgnoreCase("connect.sid")){ 
			                     cookie03 = cookie.getValue();
			                     Log.i("TAG","cookie03 saved");
		                     }
		                  } 
		               } 

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * Clears the WebView CookieManager. The Apache client is new for each call, so its own
		 * cookie store starts empty.
		 */
		private void removeAllCookie() { 
			// 移除Cookie 
			cookieManager = CookieManager.getInstance(); 
			cookieManager.removeAllCookie(); 
			CookieSyncManager.getInstance().sync(); 
		} 
		

		/**
		 * Sends the saved cookies as a Cookie header: session and session.sig when either is set,
		 * otherwise connect.sid. Returns the body whatever the status, or an empty string on
		 * error.
		 */
		private String sendGet(String url) 
	    {
			String result = ""; 
	        try 
	        {
	            HttpClient httpClient = new DefaultHttpClient();
	            HttpGet httpGet = new HttpGet(url);

	            Log.i("TAG","RRR: send session cookies");
	             /*傳入類似JS 的Cookie 模式*/
	            if((cookie01!=null && !cookie01.equals("")) || (cookie02!=null && !cookie02.equals(""))){ 
	            	httpGet.setHeader("Cookie", "session="+cookie01+"; session.sig="+cookie02); 
	            }else{
		            httpGet.setHeader("Cookie", "connect.sid="+cookie03); 
	            }

	            Log.d("TAG", "Try to open => " + url);
	            HttpResponse httpResponse = httpClient.execute(httpGet);
	            HttpEntity httpEntity = httpResponse.getEntity();
	            result = EntityUtils.toString(httpEntity);
	            Log.d("TAG","Server response for request:" + result);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        }
	        return result;
	    }
	}

		/**
		 * NVR record search. P2P recorders use the P2P client, others use TCP on the stream port
		 * or 19810, and WinNVR uses its own index query. Results go to aryNVRPlayBackDataList for
		 * message 2 or, for WinNVR, to ary3GNVRPlayBackDataList for message 6. The range is split
		 * into one request per hour.
		 */
		public class QueryNVRVideoDocThread extends Thread {
			private final String STORAGE_QUERY_PACKET_TAG = "STOR"; // 查詢訊包標頭
			private final String STORAGE_QUERY_PACKET_VERSION = "V100"; // 查詢訊包版本
			private final String STORAGE_QUERY_PACKET_VERSION_PC200 = "VP10"; // 查詢訊包版本
			private final String STORAGE_QUERY_PACKET_VERSION_NK700 = "VN10"; // 查詢訊包版本

			private final int QUERY_PB_GET_DISK_SIZE = 1; // 查詢硬碟大小
			private final int QUERY_PB_ERASE_ALL     = 2; // 抹去所有錄像
			private final int QUERY_PB_GET_SEGMENTS  = 3; // 查詢SEGMENT
			private final int QUERY_PB_GET_SEGMENT_START_END  = 4; // 查詢SEGMENT_START_END
			private final int QUERY_PB_GET_TIME2SERIAL_NEXT  = 5; // QUERY_PB_GET_TIME2SERIAL_NEXT
			private final int QUERY_PB_GET_TIME2SERIAL_PREV  = 6; // QUERY_PB_GET_TIME2SERIAL_PREV
			private final int QUERY_PB_GET_MAIN_INDEX  = 7; // 查詢索引
			private final int QUERY_PB_GET_SUBINDEX_DATA  = 8; // 取得索引
			private final int QUERY_PB_GET_RECORD_HOURS  = 9; // 查詢每小時錄影
			private final int QUERY_PB_GET_MAIN_INDEX_BY_TIME  = 10; // QUERY_PB_GET_MAIN_INDEX_BY_TIME
			private final int QUERY_PB_GET_CHANNEL_START_END  = 11; // QUERY_PB_GET_CHANNEL_START_END

			private final int QUERY_PB_A_GET_SEGMENT_START_END  = 12; // QUERY_PB_A_GET_SEGMENT_START_END
			private final int QUERY_PB_A_GET_TIME2SERIAL_NEXT  = 13; // QUERY_PB_A_GET_TIME2SERIAL_NEXT
			private final int QUERY_PB_A_GET_TIME2SERIAL_PREV  = 14; // QUERY_PB_A_GET_TIME2SERIAL_PREV
			private final int QUERY_PB_A_GET_MAIN_INDEX  = 15; // QUERY_PB_A_GET_MAIN_INDEX
			private final int QUERY_PB_A_GET_SUBINDEX_DATA  = 16; // QUERY_PB_A_GET_SUBINDEX_DATA
			private final int QUERY_PB_A_GET_RECORD_HOURS  = 17; // QUERY_PB_A_GET_RECORD_HOURS
			private final int QUERY_PB_A_GET_MAIN_INDEX_BY_TIME  = 18; // QUERY_PB_A_GET_MAIN_INDEX_BY_TIME
			private final int QUERY_PB_A_GET_CHANNEL_START_END  = 19; // QUERY_PB_A_GET_CHANNEL_START_END
			private final int QUERY_PB_CHECK_STORAGE_ON = 20; // QUERY_PB_CHECK_STORAGE_ON
			private final int QUERY_PB_GET_CHANNEL_SEGMENTS = 21; // QUERY_PB_GET_CHANNEL_SEGMENTS
			private final int QUERY_PB_A_GET_CHANNEL_SEGMENTS = 22; // QUERY_PB_A_GET_CHANNEL_SEGMENTS
			private final int QUERY_PB_GET_CHANNEL_SEGMENT_START_END = 23; // QUERY_PB_GET_CHANNEL_SEGMENT_START_END
			private final int QUERY_PB_A_GET_CHANNEL_SEGMENT_START_END = 24; //QUERY_PB_A_GET_CHANNEL_SEGMENT_START_END
			private final int QUERY_PB_GET_CHANNEL_SEGMENTS_DETAIL = 25; // QUERY_PB_GET_CHANNEL_SEGMENTS_DETAIL
			private final int QUERY_PB_A_GET_CHANNEL_SEGMENTS_DETAIL = 26; //QUERY_PB_A_GET_CHANNEL_SEGMENTS_DETAIL
			private final int QUERY_PB_GET_CHANNEL_SEGMENTS_RAW_DETAIL = 27; // QUERY_PB_GET_CHANNEL_SEGMENTS_RAW_DETAIL
			private final int QUERY_PB_A_GET_CHANNEL_SEGMENTS_RAW_DETAIL = 28; //QUERY_PB_A_GET_CHANNEL_SEGMENTS_RAW_DETAIL
			private final int QUERY_PB_GET_RAW_SEGMENTS = 29; // QUERY_PB_GET_RAW_SEGMENTS
			private final int QUERY_PB_GET_RAW_RECORD_HOURS = 30; // QUERY_PB_GET_RAW_RECORD_HOURS
			private final int QUERY_PB_A_GET_RAW_RECORD_HOURS = 31; // QUERY_PB_A_GET_RAW_RECORD_HOURS

			private final int QUERY_SCH_GET_MAX_CONNECTION_LICENSED = 64; // 查詢License最多連線台數
			private final int QUERY_SCH_GET_MAX_CONNECTION_ENABLED  = 65; // 查詢最多可連線台數
			private final int QUERY_SCH_SET_CHANNEL_DEVICE          = 66; // 設定通道設備ID
			private final int QUERY_SCH_GET_CHANNEL_DEVICE          = 67; // 查詢通道設備ID
			private final int QUERY_SCH_SET_CHANNEL_AUDIO_DEVICE    = 68; // 設定音訊設備ID
			private final int QUERY_SCH_GET_CHANNEL_AUDIO_DEVICE    = 69; // 查詢音訊設備ID
			private final int QUERY_SCH_SET_CHANNEL_GPS_DEVICE      = 70; // 設定GPS設備ID
			private final int QUERY_SCH_GET_CHANNEL_GPS_DEVICE      = 71; // 查詢GPS設備ID
			private final int QUERY_SCH_SET_CHANNEL_SCHEDULE        = 72; // 設定錄像排程
			private final int QUERY_SCH_GET_CHANNEL_SCHEDULE        = 73; // 查詢錄像排程
			private final int QUERY_SCH_SET_CHANNEL_EVENT           = 74; // 設定事件設定
			private final int QUERY_GET_LAST_TIME                   = 125; //查詢最後指令錄影時間

			private final int REPLY_CODE_NULL       = 0; // 出錯
			private final int REPLY_CODE_OK         = 1; // 正常
			private final int REPLY_CODE_FAIL       = 2; // 目前連接沒有授權或不正確
			private final int REPLY_CODE_STORAGE_BAD = 3; // 硬碟錄影故障
			private final int REPLY_CODE_SYS_NOT_INIT  = 4; // 系統沒有成功初始化

			private final int cmdPort = 19810;
			private final int cmdPortNew = 80;
			String strDate = "";
			String strStartDateTime = "";
			String strEndDateTime = "";
			String strIPAddress = "";
			String strStreamPort = "";
			String strChannel = "";
			String strRecordType = "";
			String strAccount = "";
			String strPassword = "";

			Handler Hand = null;

			String XM_SessionID = "";
			byte[] cmd = null;
			byte[] playBacktempData = null;
			String data = "";
			ArrayList<HashMap<String, String>> playbackdoc = new ArrayList<HashMap<String, String>>();
			ArrayList<HashMap<String, String>> playbackdoc2 = new ArrayList<HashMap<String, String>>();
			ArrayList<String> sortData = new ArrayList<String>();
			Message msg = new Message();
			boolean bIsP2P = false;
			String sUID = "";
			boolean isRunning = true;
			
			int connectTimeOut = 2000;
			boolean isFourWindws = false;
			int FourWindwsStart = 1;
			int FourWindwsEnd = 4;
			boolean isWinNVR = false;
			
			/**
			 * strStartDateTime and strEndDateTime hold HH:mm clock texts and strDate holds
			 * yyyy-MM-dd; the search methods read the hour from characters 0-1.
			 */
			public QueryNVRVideoDocThread(String strDate, String strStartDateTime, String strEndDateTime, String strIPAddress, String strStreamPort, 
					String strChannel, String strRecordType, String strAccount, String strPassword, Handler Hand,boolean bIsP2P,String sUID,boolean isFourWindws,int FourWindwsStart,int FourWindwsEnd,boolean isWinNVR) {
				this.strDate = strDate;
				this.strStartDateTime = strStartDateTime;
				this.strEndDateTime = strEndDateTime;
				this.strIPAddress = strIPAddress;
				this.strStreamPort = strStreamPort;
				this.strChannel = strChannel;
				this.strRecordType = strRecordType;
				this.strAccount = strAccount;
				this.strPassword = strPassword;
				this.Hand = Hand;
				this.bIsP2P = bIsP2P;
				this.sUID = sUID;
				this.isFourWindws = isFourWindws;
				this.FourWindwsStart = FourWindwsStart;
				this.FourWindwsEnd = FourWindwsEnd;
				this.isWinNVR = isWinNVR;
				//設置參數預設為4訊道模式
				if (this.isFourWindws){
					this.strChannel = String.valueOf(FourWindwsStart-1); //從 0
					this.strRecordType = "RH"; //預設為 RH
				}

				Log.i("TAG", "isFourWindws:"+this.isFourWindws+",Channel:"+this.strChannel+",strRecordType:"+this.strRecordType);	
			}
		/**
		 * Connection shared by connectNew, the handshake and the search methods; closeConnect may
		 * close it from another thread.
		 */
		Socket clientSocket;
		InputStream is;
		OutputStream os;
		int len;
		
		public void setIsRunning(boolean isRunning){
			this.isRunning = isRunning;
		}
		
		public void closeConnect()
		{
			try	{
				if (is != null) { 
           		 is.close(); 
           		  is = null; 
           		  } 
				if (os!=null) { 
           		os.close(); 
           		os=null; 
           		}
           		 
           		if (clientSocket!=null) { 
           		clientSocket.close(); 
           		clientSocket=null; 
           		}
			} catch (Exception e){
			} 
		}		
		
		@Override
		public void run() {			
			// After the main search, a multi-window search with no result tries the other channels
			// of the group one at a time until one has data.
			if (isWinNVR) {
				WinNVR_socketConnect();
				
			} else {
				
				if (bIsP2P) {
					P2PConnect();
				} else {
					socketConnect();
				}
			}			
			if (isFourWindws) {
				if (aryNVRPlayBackDataList.size() == 0) {
					// j starts at the one-based first channel, which as a zero-based channel is
					// the second in the group, and FourWindwsEnd - FourWindwsStart tries follow.
					// For CH5 ~ CH8, channel 4 is searched first, then 5, 6 and 7.
					int j = FourWindwsStart;
					for (int i=0; i<FourWindwsEnd-FourWindwsStart;i++) {
						strChannel = String.valueOf(j);
						if (bIsP2P) {
							P2PConnect();
						} else {
							socketConnect();
						}
						if (aryNVRPlayBackDataList.size() > 0) {
							break;
						}
						j++;
					}
					
				}
				
			}
			// The base channel is the channel the search ended on; the click handler reads it on
			// the main thread.
			fourWindowBaseChannel = Integer.valueOf(strChannel);
			Log.i("TAG","fourWindow Base Channel:"+fourWindowBaseChannel);
			// WinNVR results answer with message 6, the others with message 2.
			if (isWinNVR) {
				msg = new Message();
          	    msg.what = 6;
          	    Hand.sendMessage(msg);
				
			} else {
		    msg = new Message();
        	msg.what = 2;
        	Hand.sendMessage(msg);
			}
		}// run--;
		
		/**
		 * Lower-case hex, two characters per byte. A null array throws inside and the result is
		 * empty.
		 */
		private String getHexString(byte[] b){
			try{
			char[] chars = new char[2 * b.length];
		    int i = 0;
		    for (byte byt : b) {
		        int bi = 0xff & byt;
		        chars[i++] = Character.forDigit(bi >>> 4, 0x10);
		        chars[i++] = Character.forDigit(bi & 0xf, 0x10);
		    }
		
		    return new String(chars);
			} catch (Exception e){
				e.getMessage();
				return "";
			    
			}
		}
				
	    /**
	     * P2P path: get segments (64-byte reply), then the channel start and end (96 bytes), then
	     * for each hour a main index reply of 132 bytes whose bytes 64-123 hold one flag per
	     * minute. Each reply needs code 1 at bytes 12-15, and runs of flags become maps with
	     * START, END and TYPE.
	     */
	    private void P2PConnect() {
	        byte[] bReplyCode = new byte[4];
			byte[] bSegmentNumberCount = new byte[4];
			byte[] bMinSegmentNumber = new byte[4];
			byte[] bMaxSegmentNumber = new byte[4];
			byte[] bTimeInterval = new byte[4];
			
			int iStartMinute;
			int iTimeInterval;
						
			String strTmp01;
			String strStartDataTime1;
			String strEndDataTime1;
			
			aryNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>(); 
			
			if ((sUID != null) && (!sUID.equals(""))) {
							
            	// A labelled block, so a failed step can break straight to the P2P state cleanup.
            	PB_GET_SEGMENTS : {      	
            	
					TUTKClient client = new TUTKClient();
					byte[] bPB_GET_SEGMENTS_Data = client.NVR_PlayBack_PB_GET_SEGMENTS(sUID, Integer.parseInt(strChannel));
 					
					Log.i("TAG","010 bPB_GET_SEGMENTS_Data:"+ getHexString(bPB_GET_SEGMENTS_Data));
					// Responded Data Length --> 64
					if ((bPB_GET_SEGMENTS_Data != null) && (bPB_GET_SEGMENTS_Data.length == 64)) {
						System.arraycopy(bPB_GET_SEGMENTS_Data, 12, bReplyCode, 0, 4);
						Log.i("TAG","011 bReplyCode:"+ Util.toInt2(bReplyCode));
						// REPLY_CODE_OK --> 1
						if (Util.toInt2(bReplyCode) == 0x01) {
							System.arraycopy(bPB_GET_SEGMENTS_Data, 32, bSegmentNumberCount, 0, 4);
							System.arraycopy(bPB_GET_SEGMENTS_Data, 36, bMinSegmentNumber, 0, 4);
							System.arraycopy(bPB_GET_SEGMENTS_Data, 40, bMaxSegmentNumber, 0, 4);
													
							Log.i("TAG","0081 SegmentNumberCount:"+ Util.toInt2(bSegmentNumberCount));
							Log.i("TAG","009 MinSegmentNumber:"+ Util.toInt2(bMinSegmentNumber));
							Log.i("TAG","010 MaxSegmentNumber:"+ Util.toInt2(bMaxSegmentNumber));
						} else {
							Log.i("TAG","B002 client.NVR_PlayBack_PB_GET_SEGMENTS return value is not REPLY_CODE_OK!");
							break PB_GET_SEGMENTS;
						}
					} else {
						Log.i("TAG","B001 bPB_GET_SEGMENTS_Data Error!");
						break PB_GET_SEGMENTS;
					}
					
					byte[] bPB_GET_CHANNEL_START_TIME_END_Time_Data = client.NVR_PlayBack_PB_GET_CHANNEL_START_TIME_END_Time(Integer.parseInt(strChannel), bSegmentNumberCount);
					Log.i("TAG","011 bPB_GET_CHANNEL_START_TIME_END_Time_Data:"+ getHexString(bPB_GET_CHANNEL_START_TIME_END_Time_Data));
					if ((bPB_GET_CHANNEL_START_TIME_END_Time_Data != null) && (bPB_GET_CHANNEL_START_TIME_END_Time_Data.length == 96)) {
						System.arraycopy(bPB_GET_CHANNEL_START_TIME_END_Time_Data, 12, bReplyCode, 0, 4);
						if (Util.toInt2(bReplyCode) == 0x01) {
							System.arraycopy(bPB_GET_CHANNEL_START_TIME_END_Time_Data, 32, bTimeInterval, 0, 4);
							Log.i("TAG","012 bTimeInterval:"+ getHexString(bTimeInterval));

							iTimeInterval = Util.toInt2(bTimeInterval);
							Log.i("TAG","022 iTimeInterval:" + iTimeInterval);
							if (iTimeInterval > 0) {									
								// One query per hour between the start and end hour
								int iLoopCount = (Integer.parseInt(strEndDateTime.substring(0, 2)) - Integer.parseInt(strStartDateTime.substring(0, 2))) + 1;
								for (int k=0; k<iLoopCount; k++) {
									Log.i("TAG","ABC001");
									strTmp01 = String.valueOf(Integer.parseInt(strStartDateTime.substring(0, 2)) + k);
									strTmp01 = strTmp01.length() == 1 ? "0" + strTmp01 : strTmp01;
									strStartDataTime1 = strDate + "+" + strTmp01 + ":00:00"; //Start Date Time
									if ((k+1) == iLoopCount) {
										strEndDataTime1 = strDate + "+" + strEndDateTime + ":59";
									} else {
										strEndDataTime1 = strDate + "+" + strTmp01 + ":59:59";
									}
									Log.i("TAG","strStartDateTime:"+ strStartDataTime1+", strEndDateTime:"+strEndDataTime1);
									byte[] bPB_GET_MAIN_INDEX_Data = client.NVR_PlayBack_PB_GET_MAIN_INDEX(Integer.parseInt(strChannel), bSegmentNumberCount, strStartDataTime1, strEndDataTime1);
									if ((bPB_GET_MAIN_INDEX_Data != null) && (bPB_GET_MAIN_INDEX_Data.length == 132)) {
										System.arraycopy(bPB_GET_MAIN_INDEX_Data, 12, bReplyCode, 0, 4);
										if (Util.toInt2(bReplyCode) == 0x01) {
											iStartMinute = 0;
											boolean bAddMotion = false;
											
											// -------------------------------------------------------------------
								            // Per-minute index table
								            // 31 --> R
								            // 32 --> A
								            // 33 --> M
								            // 34 --> B
								            // 35 --> H
								            // 30 --> none
											// -------------------------------------------------------------------
											strTmp01 = "";
											
											// The 60 minute flags start at byte 64; 68 bytes are
											// copied, but only 60 are read.
											byte[] bData200X =  new byte[68];
											System.arraycopy(bPB_GET_MAIN_INDEX_Data, 64, bData200X, 0, 68);									
											for (int m = 0; m < 60; m++) {
												String strTmp02 = Util.bytesToHexString(bData200X[m]); 
												// For AMRH, RH and HR, any flag other than 30 opens
												// an entry, which closes at the next change of flag
												// and takes its TYPE from the flag that ended. The
												// flags 31, 31, 32, 30 at minutes 0-3 of hour 10
												// give R 10:00:00-10:01:59 and A 10:02:00-10:02:59.
												if (strRecordType.equals("AMRH")
														|| strRecordType.equalsIgnoreCase("RH")
														|| strRecordType.equalsIgnoreCase("HR")) {
													if ((!strTmp01.equals("")) && (!strTmp01.equals(strTmp02)) && (bAddMotion)) {
														HashMap<String, Object> hmAppData = new HashMap<String, Object>();				            				
														hmAppData.put("START", strStartDataTime1.substring(0, 14) + (iStartMinute < 10 ? "0" + iStartMinute : String.valueOf(iStartMinute))+":00");
														hmAppData.put("END", strStartDataTime1.substring(0, 14) + (m - 1 < 10 ? "0" + (m - 1) : String.valueOf(m - 1))+":59");													
														if (strTmp01.equals("31")) {
															hmAppData.put("TYPE", 	"R");
														} else if (strTmp01.equals("32")) {
															hmAppData.put("TYPE", 	"A");
														} else if (strTmp01.equals("33")) {
															hmAppData.put("TYPE", 	"M");
														} else if (strTmp01.equals("34")) {
															hmAppData.put("TYPE", 	"B");
														} else if (strTmp01.equals("35")) {
															hmAppData.put("TYPE", 	"H");
														}				            							            				
														aryNVRPlayBackDataList.add(hmAppData);
														
														bAddMotion = false;
													}									
													// Any recorded minute starts a segment
													if (!strTmp02.equals("30") && !bAddMotion) {
														iStartMinute = m;
														bAddMotion = true;
													}										
												} else if (strRecordType.equals("H")
														|| strRecordType.indexOf("H") >= 0) {
													if ((!strTmp01.equals("")) && (!strTmp01.equals(strTmp02)) && (bAddMotion)) {
														HashMap<String, Object> hmAppData = new HashMap<String, Object>();				            				
														hmAppData.put("START", strStartDataTime1.substring(0, 14) + (iStartMinute < 10 ? "0" + iStartMinute : String.valueOf(iStartMinute))+":00");
														hmAppData.put("END", strStartDataTime1.substring(0, 14) + (m - 1 < 10 ? "0" + (m - 1) : String.valueOf(m - 1))+":59");													
														hmAppData.put("TYPE", "H");
														aryNVRPlayBackDataList.add(hmAppData);
														
														bAddMotion = false;
													}
													// H (35)
													if (strTmp02.equals("35") && !bAddMotion) {
														iStartMinute = m;
														bAddMotion = true;
													}
												} else if (strRecordType.equals("R")
														|| strRecordType.indexOf("R") >= 0) {
													if ((!strTmp01.equals("")) && (!strTmp01.equals(strTmp02)) && (bAddMotion)) {
														HashMap<String, Object> hmAppData = new HashMap<String, Object>();				            				
														hmAppData.put("START", strStartDataTime1.substring(0, 14) + (iStartMinute < 10 ? "0" + iStartMinute : String.valueOf(iStartMinute))+":00");
														hmAppData.put("END", strStartDataTime1.substring(0, 14) + (m - 1 < 10 ? "0" + (m - 1) : String.valueOf(m - 1))+":59");													
														hmAppData.put("TYPE", "R");
														
														aryNVRPlayBackDataList.add(hmAppData);
														
														bAddMotion = false;
													}
													// R --> Rec (31)
													if (strTmp02.equals("31") && !bAddMotion) {
														iStartMinute = m;
														bAddMotion = true;
													}
												} else if (strRecordType.equals("M")) {
													if ((!strTmp01.equals("")) && (!strTmp01.equals(strTmp02))
															&& (bAddMotion)) {
														HashMap<String, Object> hmAppData = new HashMap<String, Object>();
														hmAppData.put("START", strStartDataTime1.substring(0, 14) + (iStartMinute < 10 ? "0" + iStartMinute : String.valueOf(iStartMinute))+":00");
														hmAppData.put("END", strStartDataTime1.substring(0, 14) + (m - 1 < 10 ? "0" + (m - 1) : String.valueOf(m - 1))+ ":59");
														
														hmAppData.put("TYPE", "M");
														
														aryNVRPlayBackDataList.add(hmAppData);
														
														bAddMotion = false;
													}
													// M --> Motion (33)
													if (strTmp02.equals("33") && !bAddMotion) {
														iStartMinute = m;
														bAddMotion = true;
													}
												} else if (strRecordType.equals("B")) {
													if ((!strTmp01.equals("")) && (!strTmp01.equals(strTmp02))
															&& (bAddMotion)) {
														HashMap<String, Object> hmAppData = new HashMap<String, Object>();
														hmAppData.put("START", strStartDataTime1.substring(0, 14) + (iStartMinute < 10 ? "0" + iStartMinute : String.valueOf(iStartMinute))+":00");
														hmAppData.put("END", strStartDataTime1.substring(0, 14) + (m - 1 < 10 ? "0" + (m - 1) : String.valueOf(m - 1))+ ":59");
														
														hmAppData.put("TYPE", "B");
														
														aryNVRPlayBackDataList.add(hmAppData);
														
														bAddMotion = false;
													}
													// B --> Buz (34)
													if (strTmp02.equals("34") && !bAddMotion) {
														iStartMinute = m;
														bAddMotion = true;
													}
												} else if (strRecordType.equals("A")) {
													if ((!strTmp01.equals("")) && (!strTmp01.equals(strTmp02))
															&& (bAddMotion)) {
														HashMap<String, Object> hmAppData = new HashMap<String, Object>();
														hmAppData.put("START", strStartDataTime1.substring(0, 14) + (iStartMinute < 10 ? "0" + iStartMinute : String.valueOf(iStartMinute))+":00");
														hmAppData.put("END", strStartDataTime1.substring(0, 14) + (m - 1 < 10 ? "0" + (m - 1) : String.valueOf(m - 1))+ ":59");
														
														hmAppData.put("TYPE", "A");
														
														aryNVRPlayBackDataList.add(hmAppData);
														
														bAddMotion = false;
													}
													// A --> Alarm (32)
													if (strTmp02.equals("32") && !bAddMotion) {
														iStartMinute = m;
														bAddMotion = true;
													}
												}											
												// The previous minute's flag, kept for the change
												// test.
												strTmp01 = strTmp02;
											}
											// Close a segment still open at the end of the hour
											if (bAddMotion) {
												Log.i("TAG", "ABC811 strRecordType:"+ strRecordType+",strTmp01:"+strTmp01);
												HashMap<String, Object> hmAppData = new HashMap<String, Object>();				            				
												hmAppData.put("START", strStartDataTime1.substring(0, 14) + (iStartMinute < 10 ? "0" + iStartMinute : String.valueOf(iStartMinute))+":00");
												// An entry still open after minute 59 ends at the
												// request's end time and is kept only if its last
												// flag matches a wanted type.
												hmAppData.put("END", strEndDataTime1);
												boolean bAddToList = false;
												if (strRecordType.equals("AMRH")) {
													if (strTmp01.equals("31")) {
														hmAppData.put("TYPE", 	"R");
														bAddToList = true;
													} else if (strTmp01.equals("32")) {
														hmAppData.put("TYPE", 	"A");
														bAddToList = true;
													} else if (strTmp01.equals("33")) {
														hmAppData.put("TYPE", 	"M");
														bAddToList = true;
													} else if (strTmp01.equals("34")) {
														hmAppData.put("TYPE", 	"B");
														bAddToList = true;
													} else if (strTmp01.equals("35")) {
														hmAppData.put("TYPE", 	"H");
														bAddToList = true;
													}
												} 
												else if ((strRecordType.equals("H")
														|| strRecordType.indexOf("H") >= 0) && strTmp01.equals("35")) {
													hmAppData.put("TYPE", 	"H");
													bAddToList = true;
												}
												else if ((strRecordType.equals("R")
														|| strRecordType.indexOf("R") >= 0) && strTmp01.equals("31")) {
													hmAppData.put("TYPE", 	"R");
													bAddToList = true;
												}
												else if (strRecordType.equals("M") && strTmp01.equals("33")) {
													hmAppData.put("TYPE", 	"M");
													bAddToList = true;
												} else if (strRecordType.equals("B") && strTmp01.equals("34")) {
													hmAppData.put("TYPE", 	"B");
													bAddToList = true;
												} else if (strRecordType.equals("A") && strTmp01.equals("32")) {
													hmAppData.put("TYPE", 	"A");
													bAddToList = true;
												}										
												// Just Add When Condition is TRUE! 
												if (bAddToList) {
													aryNVRPlayBackDataList.add(hmAppData);
												}
											}																			
											Log.i("TAG", "ABC002 aryNVRPlayBackDataList.size():"+aryNVRPlayBackDataList.size());
											
										} else {
											Log.i("TAG","ABC801");
										}
									} else {
										Log.i("TAG", "ABC802");
									}
								}
							} else {
								Log.i("TAG","030");
							}
						} else {
							Log.i("TAG","B003 client.NVR_PlayBack_PB_GET_CHANNEL_START_TIME_END_Time return value is not REPLY_CODE_OK!");
						}
					} else {
						Log.i("TAG","B001 bPB_GET_CHANNEL_START_TIME_END_Time_Data Error!");
					}
				}
				
				// The P2P state in Util is cleared after each attempt, whether or not it
				// succeeded.
				Util.clear_p2pDynamic_UID();
			} else {
				Log.i("TAG","B001 UID is Empty!");
			}
			
		} // P2PConnect()
	    
	    /**
	     * Drops any old connection and opens a new socket with a 3 second connect timeout and a 10
	     * second read timeout. With checkCommand set, the handshake must pass, and its reply is
	     * written into the uid array.
	     */
	    private boolean connectNew(String ip, byte[] uid ,int port, String cmd , boolean checkCommand){
	    	boolean rs = false;
	    	try{
	    		if (is!=null) { 
	    			 is.close(); 
	    			  is = null; 
	    			  }
	    		 if (os!=null) { 
	    			os.close(); 
	    			os=null; 
	    			}
	    		 if (clientSocket!=null) { 
	    			 clientSocket.close(); 
	    			 clientSocket=null; 
	    			 }
	    		 clientSocket = new Socket();
				 clientSocket.setKeepAlive(true); 
	    		  clientSocket.setTcpNoDelay(true); 
	    		  clientSocket.setSoTimeout(10000);								   
	    		  clientSocket.connect(new InetSocketAddress(ip, port), 3000);
	    		  Log.i("TAG","port 02:"+ clientSocket.getPort());
									  
				  if (clientSocket.isConnected()) {										  										  
					  is = clientSocket.getInputStream();
					  os = clientSocket.getOutputStream();
					  
					  if (checkCommand) {
						  if (checkConnectionWork(cmd,uid)) {
							  rs = true;
						  } else {
							  rs = false;
						  }
					  } else {
						  rs = true;
					  }
			 }
	    	} catch (Exception e){
				 e.printStackTrace();
		    }
	    	
			 return rs;
	    }
	    
	    /**
	     * Handshake with command 3: the first 32-byte reply must have code 1 at bytes 12-15. The
	     * first four bytes of the second reply then become the segment id in UID, which later
	     * bodies start with.
	     */
	    private boolean checkConnectionWork(String cmd, byte[] UID) {
			byte[] rtnValue = new byte[32];
			byte[] bReplyCode = new byte[4];
			byte[] bStartIndex = new byte[4];
			byte[] bEndIndex = new byte[4];
    	try {
    			this.cmd = PB_GET_SEGMENTS(cmd, 3);
    			os.write(this.cmd);
				os.flush();
				len = Util.readInputDataWithTimeoutPlayBack(is, rtnValue, connectTimeOut);
				if (len != rtnValue.length) {
					Log.i("TAG","9071: len not match rtnValue.length");
					return false;
				}
				System.arraycopy(rtnValue, 12, bReplyCode, 0, 4);
				if (Util.toInt2(bReplyCode) != 0x01) {
					Log.i("TAG","0072: bReplyCode <> REPLY_CODE_OK");
					return false;
				}
				len = Util.readInputDataWithTimeoutPlayBack(is, rtnValue, connectTimeOut);
				if (len != rtnValue.length) {
					Log.i("TAG","0071");
					return false;
				}
				System.arraycopy(rtnValue, 0, UID, 0, 4);
				System.arraycopy(rtnValue, 4, bStartIndex, 0, 4);
            	System.arraycopy(rtnValue, 8, bEndIndex, 0, 4);
				}catch (Exception e){
					e.printStackTrace();
					return false;
				}
    	Log.i("TAG","REPLY_CODE_OK");
    	return true;
    }
		/**
		 * TCP path. It first finds a port that passes the handshake, alternating the stream port
		 * and 19810 up to 10 times 200 ms apart. It then searches each hour with up to 20 attempts
		 * and turns the 60 minute flags into entries. isRunning is checked between hours and
		 * attempts, so setIsRunning(false) ends the search.
		 */
		private void socketConnect()
		{
			int						i, j;
			String					strPBItem;
			byte[]					bSegmentCount = new byte[4];
			// Initial segment id, replaced by the handshake.
			byte[]					bIdentifier = {0, 0, 0, -1};
			byte[]					bSegmentNumberCount = new byte[4];
			String					strHour, strStartDateTemp, strEndDateTemp, strStartMinute;
			boolean					bOpen;
			int 					iRemainHours;
			boolean					bConnected = false;
			int						nRetryCount;
			int	iStreamPort = Integer.valueOf(strStreamPort);
			int iTCPVar = Integer.valueOf("19810");
			int iCurrentPort = -1;
			int iCurrentRetry = 10;
			int iCurrentID = 1;
			aryNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();

			try
			{
				// Try the stream port and port 19810 in turn until one of them answers
				while (iCurrentRetry > 0)
				{
					if (iCurrentID == 1)
					{
						bConnected = connectNew(strIPAddress, bIdentifier, iStreamPort, "V100", true);
						if (bConnected)
						{
							iCurrentPort = iStreamPort;
							break;
						}
						iCurrentID = 2;
					}
					else
					{
						bConnected = connectNew(strIPAddress, bIdentifier, iTCPVar, "V100", true);
						if (bConnected)
						{
							iCurrentPort = iTCPVar;
							break;
						}
						iCurrentID = 1;
					}
					Thread.sleep(200);
					iCurrentRetry--;
				}

				if (bConnected)
				{
					Log.i("TAG", "bSegmentNumberCount:" + Util.bytesToHexString(bIdentifier));

					// Same hour split as the P2P path.
					iRemainHours = (Integer.parseInt(strEndDateTime.substring(0, 2)) - Integer.parseInt(strStartDateTime.substring(0, 2))) + 1;
					i = 0;
					while (i < iRemainHours)
					{
						if (!isRunning){break;}

						strHour = String.valueOf((Integer.parseInt(strStartDateTime.substring(0, 2)) + i));
						if (strHour.length() == 1)
						{
							strHour = "0" + strHour;
						}

						strStartDateTemp = strDate + "+" + strHour + ":00:00";
						i = i + 1;
						if (i == iRemainHours)
						{
							strEndDateTemp = strDate + "+" + strEndDateTime + ":59";
						}
						else
						{
							strEndDateTemp = strDate + "+" + strHour + ":59:59";
						}

						nRetryCount = 0;
						// Each attempt opens a fresh unchecked connection. A parsed reply breaks
						// out; anything else sleeps 600 ms and tries again, up to 20 times.
						while (nRetryCount < 20 && isRunning)
						{
							if (connectNew(strIPAddress, bIdentifier, iCurrentPort, "V100", false))
							{
								try
								{
									if (clientSocket.isConnected())
									{
										// 32 byte request header followed by the 64 byte main index body
										byte[] bRequest = new byte[96];
										// 96-byte request: the 32-byte header for command 10 with
										// byte 12 set to 64, then the 64-byte body. Byte 80 is
										// body byte 48, just past the 20-byte end-time field, and
										// is set to 1.
										cmd = PB_GET_SEGMENTS("V100", 10);

										j=0;
										while( j < 32)
										{
											bRequest[j] = cmd[j];
											j = j + 1;
										}

										bRequest[12] = 64;
										cmd = PB_GET_MAIN_INDEX_BODY(bIdentifier, Integer.parseInt(strChannel), strStartDateTemp, strEndDateTemp);

										j=0;
										while( j < 64)
										{
											bRequest[32 + j] = cmd[j];
											j = j + 1;
										}
										bRequest[80] = 1;
										os.write(bRequest);
										os.flush();

										byte[] bHeader = new byte[32];
										len = 0;
										len = Util.readInputDataWithTimeoutPlayBack(is, bHeader, connectTimeOut);
										// After an empty read, there is exactly one more read. If
										// that second read gets data, it is parsed below like a
										// first read.
										if (len <= 0)
										{
											if (!isRunning)
											{
												break;
											}

											len = Util.readInputDataWithTimeoutPlayBack(is, bHeader, connectTimeOut);
											if (len <= 0)
											{
												if (clientSocket.isClosed())
												{
													Log.i("TAG", "clientSocket closed !!");
													break;
												}

												Log.i("TAG", "Wait..., len:" + String.valueOf(len));
											}
										}

										// A full 32-byte header with 1 at bytes 12-15 is followed
										// by a 32-byte record header and 68 bytes of minute flags.
										if (len == bHeader.length)
										{
											System.arraycopy(bHeader,12,bSegmentCount,0,4);
											System.arraycopy(bHeader,28,bSegmentNumberCount,0,4);
											if (Util.toInt2(bSegmentCount) == 1)
											{
												byte[] bRecordHeader = new byte[32];
												byte[] bRecordData = new byte[68];
												len = Util.readInputDataWithTimeoutPlayBack(is, bRecordHeader, connectTimeOut);
												len = Util.readInputDataWithTimeoutPlayBack(is, bRecordData, connectTimeOut);

												strPBItem = "";
												strStartMinute = "00";
												bOpen = false;
												// One record flag per minute of the hour
												for (int index = 0; index < 60; index++)
												{
													// Each byte becomes two hex characters, so flags are
													// compared as strings such as 30 and 31.
													String strTemp = Util.bytesToHexString(bRecordData[index]);
													if (strRecordType.equals("AMRH"))
													{
														// Example: 31, 31, 32, 30 at minutes 0-3 give R for
														// minutes 0-1 and A for minute 2; the reopen below
														// starts the A entry at the minute that closed the R
														// one.
														if (!strPBItem.equals("") && (!strPBItem.equals(strTemp)) && bOpen)
														{
															HashMap<String, Object> map = new HashMap<String, Object>();
															map.put("START", strStartDateTemp.substring(0, 14) + strStartMinute + ":00");
															if (index - 1 < 10)
															{
																map.put("END", strStartDateTemp.substring(0, 14) + "0" + String.valueOf(index - 1) + ":59");
															}
															else
															{
																map.put("END", strStartDateTemp.substring(0, 14) + String.valueOf(index - 1) + ":59");
															}

															if (strPBItem.equals("31"))
															{
																map.put("TYPE", "R");
															}
															else if (strPBItem.equals("32"))
															{
																map.put("TYPE", "A");
															}
															else if (strPBItem.equals("33"))
															{
																map.put("TYPE", "M");
															}
															else if (strPBItem.equals("34"))
															{
																map.put("TYPE", "B");
															}
															else if (strPBItem.equals("35"))
															{
																map.put("TYPE", "H");
															}

															aryNVRPlayBackDataList.add(map);
															bOpen = false;
														}

														if (!strTemp.equals("30") && !bOpen)
														{
															bOpen = true;
															if (index < 10)
															{
																strStartMinute = "0" + String.valueOf(index);
															}
															else
															{
																strStartMinute = String.valueOf(index);
															}
														}
													}
													else if (strRecordType.equalsIgnoreCase("RH") || strRecordType.equalsIgnoreCase("HR"))
													{
														if (!strPBItem.equals("") && (!strPBItem.equals(strTemp)) && bOpen)
														{
															HashMap<String, Object> map = new HashMap<String, Object>();
															map.put("START", strStartDateTemp.substring(0, 14) + strStartMinute + ":00");
															if (index - 1 < 10)
															{
																map.put("END", strStartDateTemp.substring(0, 14) + "0" + String.valueOf(index - 1) + ":59");
															}
															else
															{
																map.put("END", strStartDateTemp.substring(0, 14) + String.valueOf(index - 1) + ":59");
															}

															if (strPBItem.equals("31"))
															{
																map.put("TYPE", "R");
															}
															else if (strPBItem.equals("35"))
															{
																map.put("TYPE", "H");
															}

															aryNVRPlayBackDataList.add(map);
															bOpen = false;
														}

														if (strTemp.equals("31") || strTemp.equals("35"))
														{
															if (!bOpen)
															{
																bOpen = true;

																if (index < 10)
																{
																	strStartMinute = "0" + String.valueOf(index);
																}
																else
																{
																	strStartMinute = String.valueOf(index);
																}
															}
														}
													}
													else
													{
														// Single record type: its letter and the flag it matches
														String strType = null;
														String strCode = null;
														if (strRecordType.equals("H"))
														{
															strType = "H";
															strCode = "35";
														}
														else if (strRecordType.equals("R"))
														{
															strType = "R";
															strCode = "31";
														}
														else if (strRecordType.equals("M"))
														{
															strType = "M";
															strCode = "33";
														}
														else if (strRecordType.equals("B"))
														{
															strType = "B";
															strCode = "34";
														}
														else if (strRecordType.equals("A"))
														{
															strType = "A";
															strCode = "32";
														}

														if (strType != null)
														{
															if (!strPBItem.equals("") && (!strPBItem.equals(strTemp)) && bOpen)
															{
																HashMap<String, Object> map = new HashMap<String, Object>();
																map.put("START", strStartDateTemp.substring(0, 14) + strStartMinute + ":00");
																if (index - 1 < 10)
																{
																	map.put("END", strStartDateTemp.substring(0, 14) + "0" + String.valueOf(index - 1) + ":59");
																}
																else
																{
																	map.put("END", strStartDateTemp.substring(0, 14) + String.valueOf(index - 1) + ":59");
																}
																map.put("TYPE", strType);

																aryNVRPlayBackDataList.add(map);
																bOpen = false;
															}

															if (strTemp.equals(strCode) && !bOpen)
															{
																bOpen = true;
																if (index < 10)
																{
																	strStartMinute = "0" + String.valueOf(index);
																}
																else
																{
																	strStartMinute = String.valueOf(index);
																}
															}
														}
													}

													strPBItem = strTemp;
												}

												// An entry still open after minute 59 runs to the
												// hour's end time and is kept only if its last flag
												// is one the search wants.
												if (bOpen)
												{
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("START", strStartDateTemp.substring(0, 14) + strStartMinute + ":00");
													map.put("END", strEndDateTemp);

													boolean bExistDoc = false;
													if (strRecordType.equals("AMRH"))
													{
														if (strPBItem.equals("31"))
														{
															map.put("TYPE", "R");
															bExistDoc = true;
														}
														else if (strPBItem.equals("32"))
														{
															map.put("TYPE", "A");
															bExistDoc = true;
														}
														else if (strPBItem.equals("33"))
														{
															map.put("TYPE", "M");
															bExistDoc = true;
														}
														else if (strPBItem.equals("34"))
														{
															map.put("TYPE", "B");
															bExistDoc = true;
														}
														else if (strPBItem.equals("35"))
														{
															map.put("TYPE", "H");
															bExistDoc = true;
														}
													}
													else if (!strRecordType.equalsIgnoreCase("RH") && !strRecordType.equalsIgnoreCase("HR"))
													{
														if (strRecordType.equals("H") && strPBItem.equals("35"))
														{
															map.put("TYPE", "H");
															bExistDoc = true;
														}
														else if (strRecordType.equals("R") && strPBItem.equals("31"))
														{
															map.put("TYPE", "R");
															bExistDoc = true;
														}
														else if (strRecordType.equals("M") && strPBItem.equals("33"))
														{
															map.put("TYPE", "M");
															bExistDoc = true;
														}
														else if (strRecordType.equals("B") && strPBItem.equals("34"))
														{
															map.put("TYPE", "B");
															bExistDoc = true;
														}
														else if (strRecordType.equals("A") && strPBItem.equals("32"))
														{
															map.put("TYPE", "A");
															bExistDoc = true;
														}
													}
													else
													{
														if (strPBItem.equals("31"))
														{
															map.put("TYPE", "R");
															bExistDoc = true;
														}
														else if (strPBItem.equals("35"))
														{
															map.put("TYPE", "H");
															bExistDoc = true;
														}
													}

													if (bExistDoc)
													{
														aryNVRPlayBackDataList.add(map);
													}
												}
												// A parsed hour ends its retry loop; the next hour
												// gets its own attempts.
												break;
											}
											else
											{
												Log.i("TAG", "0282");
											}
										}
										else
										{
											Log.i("TAG", "029 Len:" + len);
										}
									}
									else
									{
										Log.i("TAG", "0291: connect Fail!");
									}
								}
								catch (Exception e)
								{
									Log.e("TAG", "099:" + e.getMessage());
								}
							}
							else
							{
								Log.i("TAG", "0291: connect Fail!");
							}

							Log.i("TAG", "ABC002");
							Thread.sleep(600);
							nRetryCount = nRetryCount + 1;
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			try
			{
				if (os != null)
				{
					os.close();
					os = null;
				}

				if (is != null)
				{
					is.close();
					is = null;
				}

				if (clientSocket != null)
				{
					clientSocket.close();
					clientSocket = null;
				}
			}
			catch (Exception e1)
			{

			}

		}

		/**
		 * WinNVR path: connect as socketConnect does, then for each hour send the header (command
		 * 10, byte 12 set to 64) and a 32-byte body with epoch seconds. It reads a count and that
		 * many 56-byte index records and stores the first and last valid ones as one R entry in
		 * ary3GNVRPlayBackDataList. Every valid record also goes into playBackDataList3GNVR.
		 */
		private void WinNVR_socketConnect() {
			byte[] bSegmentNumberCount = new byte[4]; // recorder record file
			// Count
			byte[] bSegmentNumberList = new byte[] { 0, 0, 0, (byte) 0xff }; // recorder
			// record
			// file
			// list(Segment)
			byte[] bMainIndexCount = new byte[4]; // recorder record file Count
			int streamPort;
			int localPort;
			streamPort = Integer.valueOf(strStreamPort).intValue();
			localPort = Integer.valueOf("19810").intValue();
			SimpleDateFormat formatTime = new SimpleDateFormat();
			formatTime.applyPattern("yyyy-MM-dd HH:mm:ss");

			ary3GNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();
			playBackDataList3GNVR = new ArrayList<byte[]>();

			// Alternate between the stream port and the default port
			int connectFlag = 1;
			boolean connectTag = false;
			int i = 0;
			// Up to 10 tries, alternating the stream port and 19810; localPort ends up as the port
			// that answered.
			while (i < 10) {
				try {
					if (connectFlag == 1) {
						connectTag = connectNew(strIPAddress,
								bSegmentNumberList, streamPort, "V100", true);
						if (connectTag) {
							localPort = streamPort;
							break;
						} else {
							connectFlag = 2;
							Thread.sleep(200);
							i++;
						}
					} else {
						
						connectTag = connectNew(strIPAddress,
								bSegmentNumberList, localPort, "V100", true);
						if (connectTag) {							
							break;
						} else {
							connectFlag = 1;
							Thread.sleep(200);
							i++;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}

			if (connectTag) {
				try {
					Log.i("TAG", "bSegmentNumberCount:"
							+ Util.bytesToHexString(bSegmentNumberList));
					int fromHour = Integer.parseInt(strStartDateTime.substring(
							0, 2));
					int endHour = Integer.parseInt(strEndDateTime
							.substring(0, 2));
					int iTotalCount = endHour - fromHour + 1;
					byte[] readinByte = new byte[32];
					int i1 = 0;
					// Query one hour at a time
					while (i1 < iTotalCount) {
						if (!isRunning) {
							break;
						}
						int hour = fromHour + i1;
						String thour = String.valueOf(hour);
						if (thour.length() == 1) {
							thour = "0" + thour;
						}
						String strStartDateTime1;
						// The first hour starts at the chosen minute, HH:mm:00, and later ones at
						// :00:00. The last hour ends at HH:mm:59 and the others at :59:59.
						if (i1 == 0) {
							strStartDateTime1 = strDate + "+" + strStartDateTime
									+ ":00";
						} else {
							strStartDateTime1 = strDate + "+" + thour
									+ ":00:00";
						}
						++i1;
						String strEndDateTime1;
						if (i1 == iTotalCount) {
							strEndDateTime1 = strDate + "+" + strEndDateTime
									+ ":59";
						} else {
							strEndDateTime1 = strDate + "+" + thour
									+ ":59:59";
						}
						String appEndDateTime = strEndDateTime1;

						int count = 0;
						// Up to 3 attempts per hour; a parsed reply or a closed socket breaks out.
						while (true) {
							if (count < 3 && isRunning) {
								connectTag = connectNew(strIPAddress,
										bSegmentNumberList, localPort,
										"V100", false);
								try {
									if (connectTag && clientSocket.isConnected()) {
										Log.i("TAG", "strStartDateTime:"
												+ strStartDateTime1
												+ ", strEndDateTime:"
												+ appEndDateTime
												+ ",strChannel:"
												+ strChannel);

										cmd = PB_GET_SEGMENTS("V100", 10);
										cmd[12] = 64;
										this.os.write(cmd);
										this.os.flush();

										cmd = PB_GET_MAIN_INDEX_FOR_WINNVR_BODY(
												bSegmentNumberList,
												Integer.parseInt(strChannel),
												strStartDateTime1,
												appEndDateTime);
										this.os.write(cmd);
										this.os.flush();
										len = 0;
										len = Util
												.readInputDataWithTimeoutPlayBack(
														is, readinByte,
														connectTimeOut);
										// A read that returns nothing gets one more read. A
										// positive length on that second read goes on to the
										// parse below.
										if (len <= 0) {
											if (isRunning) {
												len = Util
														.readInputDataWithTimeoutPlayBack(
																is,
																readinByte,
																connectTimeOut);
												if (len > 0) {
													Log.i("TAG", "0232");
												} else if (clientSocket
														.isClosed()) {
													Log.i("TAG",
															"clientSocket closed !!");
													break;
												} else {
													Log.i("TAG",
															"Wait..., len:"
																	+ len);
												}
											} else {
												break;
											}
										}

										if (len == readinByte.length) {
											System.arraycopy(readinByte, 12,
													bSegmentNumberCount, 0,
													4);
											System.arraycopy(readinByte,
													readinByte.length - 4,
													bMainIndexCount, 0, 4);
											int iSegmentNumberCount = (int) Util
													.toInt2(bSegmentNumberCount);

											// Status 1 means records follow: a 32-byte block whose
											// first four bytes are the little-endian count, then
											// that many 56-byte records.
											if (iSegmentNumberCount == 1) {
												byte[] cmdBody = new byte[32];
												byte[] headerByteTemp = new byte[56];
												byte[] iTimeByteTemp = new byte[4];
												byte[] eTimeByteTemp = new byte[4];
												byte[] iLengthByteTemp = new byte[4];
												byte[] eLengthByteTemp = new byte[4];
												byte[] pTimeByteTemp = new byte[4];
												byte[] bMainIndexCount1 = new byte[4];
												int ii = 0;
												boolean chkFir = true;
												byte[] sMainIndexByteTemp = new byte[56];
												byte[] eMainIndexByteTemp = new byte[56];
												String sFristITime = "";
												String sLastITime = "";
												len = Util
														.readInputDataWithTimeoutPlayBack(
																is, cmdBody,
																connectTimeOut);
												System.arraycopy(cmdBody,
														0,
														bMainIndexCount1, 0,
														4);
												int iii = Util
														.byteArrayToInt_little_endian(bMainIndexCount1);
												// Reads until ii reaches the count; a short read
												// skips that record but still advances ii.
												while (iii > 0) {
													if (ii < iii) {
														len = Util
																.readInputDataWithTimeoutPlayBack(
																		is,
																		headerByteTemp,
																		connectTimeOut);
														if (len == headerByteTemp.length) {
															System.arraycopy(
																	headerByteTemp,
																	0,
																	iTimeByteTemp,
																	0, 4);
															System.arraycopy(
																	headerByteTemp,
																	4,
																	iLengthByteTemp,
																	0, 2);
															iLengthByteTemp[2] = 0;
															iLengthByteTemp[3] = 0;

															System.arraycopy(
																	headerByteTemp,
																	6,
																	eLengthByteTemp,
																	0, 2);
															eLengthByteTemp[2] = 0;
															eLengthByteTemp[3] = 0;

															System.arraycopy(
																	headerByteTemp,
																	24,
																	pTimeByteTemp,
																	0, 4);
															System.arraycopy(
																	headerByteTemp,
																	28,
																	eTimeByteTemp,
																	0, 4);

															// A record counts when its end time at bytes 28-31
															// and the two-byte length at 6-7 are both positive;
															// its start time is at bytes 24-27.
															if (Util.byteArrayToInt_little_endian(eTimeByteTemp) > 0
																	&& Util.byteArrayToInt_little_endian(eLengthByteTemp) > 0) {
																// stime is a long, so stime * 1000 cannot overflow.
																long stime = Util
																		.byteArrayToInt_little_endian(pTimeByteTemp);
																Date sTime = new Date(
																		stime * 1000);
																long etime = Util
																		.byteArrayToInt_little_endian(eTimeByteTemp) * 1000L;
																Date eTime = new Date(
																		etime);

																// The first valid record gives the start time and
																// start record; every valid one overwrites the end
																// time and end record.
																if (chkFir) {
																	chkFir = false;
																	sFristITime = formatTime
																			.format(sTime);

																	System.arraycopy(
																			headerByteTemp,
																			0,
																			sMainIndexByteTemp,
																			0,
																			56);
																}
																sLastITime = formatTime
																		.format(eTime);
																System.arraycopy(
																		headerByteTemp,
																		0,
																		eMainIndexByteTemp,
																		0,
																		56);
								
																playBackDataList3GNVR
																		.add(headerByteTemp
																				.clone());															
															}
														}
													} else {
														break;
													}
													ii++;
												}// end of while

												Log.i("TAG",
														"~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
												Log.i("TAG",
														"MAIN_INDEX_T sFristITime:"
																+ sFristITime
																+ ",sLastITime:"
																+ sLastITime);

												// Hours without a valid record add nothing.
												if (!chkFir) {
													HashMap<String, Object> map = new HashMap<String, Object>();
													map.put("STIME",
															sFristITime);
													map.put("ETIME",
															sLastITime);
													map.put("S_MAIN_INDEX_T",
															sMainIndexByteTemp
																	.clone());
													map.put("E_MAIN_INDEX_T",
															eMainIndexByteTemp
																	.clone());
													map.put("TYPE", "R");
													map.put("CHANNEL",
															strChannel);
													ary3GNVRPlayBackDataList
															.add(map);
												}

												break;
											} else {
												Log.i("TAG", "0282");
											}
										} else {
											Log.i("TAG", "029 Len:" + len);
										}
									} else {
										Log.i("TAG", "0291: connect Fail!");
									}
								} catch (Exception e) {
									Log.e("TAG", "099:" + e.getMessage());
								}
							} else {
								break;
							}
							Log.i("TAG", "ABC002");
							count++;
						}// end of while

					}// end of while

				} catch (Exception e) {
					e.printStackTrace();
				}
			}// end of if (connectTag)
			try {
				if (this.os != null) {
					this.os.close();
					this.os = null;
				}
				if (this.is != null) {
					this.is.close();
					this.is = null;
				}
				if (clientSocket != null) {
					clientSocket.close();
					clientSocket = null;
				}
				
			} catch (Exception e) {
			}
		}

		/**
		 * The second parameter is the command number, not a channel: 3 for the handshake, 10 for
		 * index queries. The layout is STOR, then the version, then the command.
		 */
		private byte[] PB_GET_SEGMENTS(String local_id, int channel) {
			byte[] cmd = new byte[32];

			for (int i = 0; i < cmd.length; i++) {
				cmd[i] = 0;
			}
			int cmd_index = 0;
			System.arraycopy("STOR".getBytes(), 0, cmd, cmd_index,
					"STOR".getBytes().length);
			cmd_index += "STOR".getBytes().length;

			System.arraycopy(local_id.getBytes(), 0, cmd, cmd_index,
					local_id.getBytes().length);
			cmd_index += local_id.getBytes().length;

			System.arraycopy(Util.toByteArray2(channel), 0, cmd, cmd_index, 4);
			return cmd;
		}

		/**
		 * 64-byte body: segment id 0-3, channel 4-7, start text from byte 8, end text from byte
		 * 28. The texts are copied by character count, so they must be ASCII and at most 20
		 * characters; yyyy-MM-dd+HH:mm:ss has 19.
		 */
		private byte[] PB_GET_MAIN_INDEX_BODY(byte[] segment_list, int channel,
				String bIndexTimeFrom, String eIndexTimeTo) {
			byte[] cmd = new byte[64];
			for (int i = 0; i < cmd.length; i++) {
				cmd[i] = 0;
			}
			int cmd_index = 0;
			System.arraycopy(segment_list, 0, cmd, cmd_index, 4);
			cmd_index += 4;
			System.arraycopy(Util.toByteArray2(channel), 0, cmd, cmd_index, 4);
			cmd_index += 4;
			System.arraycopy(bIndexTimeFrom.getBytes(), 0, cmd, cmd_index,
					bIndexTimeFrom.length());
			cmd_index += 20;
			System.arraycopy(eIndexTimeTo.getBytes(), 0, cmd, cmd_index,
					eIndexTimeTo.length());
			return cmd;
		}

		// For WinNVR
		private byte[] PB_GET_MAIN_INDEX_FOR_WINNVR_BODY(byte[] segment_list,
				int channel, String bIndexTimeFrom, String eIndexTimeTo) {
			// Parses both times as yyyy-MM-dd+HH:mm:ss and writes them as epoch seconds at bytes
			// 8-11 and 12-15; a parse failure leaves them zero.
			SimpleDateFormat formatTime = new SimpleDateFormat();
			formatTime.applyPattern("yyyy-MM-dd+HH:mm:ss");

			byte[] cmd = new byte[32];
			for (int i = 0; i < cmd.length; i++) {
				cmd[i] = 0;
			}

			int cmd_index = 0;
			System.arraycopy(segment_list, 0, cmd, cmd_index, 4);
			cmd_index += 4;
			System.arraycopy(Util.toByteArray2(channel), 0, cmd, cmd_index, 4);
			cmd_index = 8;
			try {
				Date ss = formatTime.parse(bIndexTimeFrom);
				Date ee = formatTime.parse(eIndexTimeTo);

				// Times are sent as seconds
				int s1 = (int) (ss.getTime() / 1000);
				int e1 = (int) (ee.getTime() / 1000);
				Log.i("TAG", "ss.getTime():" + ss.getTime() + ",s1:" + s1);
				Log.i("TAG", "ee.getTime():" + ee.getTime() + ",e1:" + e1);

				System.arraycopy(Util.toByteArray2(s1), 0, cmd, cmd_index, 4);
				cmd_index += 4;
				System.arraycopy(Util.toByteArray2(e1), 0, cmd, cmd_index, 4);
			} catch (Exception ex) {
			}

			return cmd;
		}

		/**
		 * 32 bytes: segment id, channel, then the value 1.
		 */
		private byte[] SEND_GET_CHANNEL_START_END_T(byte[] segment_list,
				int channel) {
			byte[] cmd = new byte[32];

			for (int i = 0; i < cmd.length; i++) {
				cmd[i] = 0;
			}
			int cmd_index = 0;
			System.arraycopy(segment_list, 0, cmd, cmd_index, 4);
			cmd_index += 4;

			System.arraycopy(Util.toByteArray2(channel), 0, cmd, cmd_index, 4);
			cmd_index += 4;

			System.arraycopy(Util.toByteArray2(1), 0,
					cmd, cmd_index, 4);
			return cmd;
		}
}
	// 查詢影片主要 Thread
	public class QueryDXDVRVideoDocThread extends Thread {
		// Thread Parameter
		String strStartDateTime = "";
		String strEndDateTime = "";
		String strIPAddress = "";
		String strStreamPort = "";
		String strChannel = "";
		String strRecordType = "";
		String strAccount = "";
		String strPassword = "";
		Handler Hand = null;
		String XM_SessionID = "";

		// Socket Client
		Socket clientSocket = null;
		InputStream is = null;
		OutputStream os = null;
		byte[] cmd = null;
		int len = 0;
		byte[] playBacktempData = null;
		String data = "";
		ArrayList<HashMap<String, String>> playbackdoc = new ArrayList<HashMap<String, String>>();
		ArrayList<HashMap<String, String>> playbackdoc2 = new ArrayList<HashMap<String, String>>();
		ArrayList<String> sortData = new ArrayList<String>();
		Message msg = new Message();
		boolean XM_isShowVideo = false;

		public QueryDXDVRVideoDocThread(String strStartDateTime,
				String strEndDateTime, String strIPAddress,
				String strStreamPort, String strChannel, String strRecordType,
				String strAccount, String strPassword, Handler Hand) {
			this.strStartDateTime = strStartDateTime;
			this.strEndDateTime = strEndDateTime;
			this.strIPAddress = strIPAddress;
			this.strStreamPort = strStreamPort;
			this.strChannel = strChannel;
			this.strRecordType = strRecordType;
			this.strAccount = strAccount;
			this.strPassword = strPassword;
			this.Hand = Hand;
		}

		public void closeConnect() {
			try {
				if (is != null) {
					is.close();
					is = null;
				}
				if (os != null) {
					os.close();
					os = null;
				}
				if (clientSocket != null) {
					clientSocket.close();
					clientSocket = null;
				}
			} catch (Exception ex) {
			}
		}

		/**
		 * Logs in with XMLogin, then up to three times sends the file query from
		 * Util.InitRequestXM_GetPlayBackDoc and parses the JSON after a 20-byte header. Files
		 * named .h264 are collected, ordered by begin and end time, and posted as message 1 with
		 * LOGINFLAG and DATA.
		 */
		public void run() {
			// Each attempt reads one reply into this 204800-byte buffer.
			playBacktempData = new byte[204800];
			boolean bResult = false;
			// 建立連線
			bResult = XMLogin(strAccount, strPassword);

			if (bResult) {
				for (int i = 0; i < 3; i++) {
					try {
						// 錄影回放 Record Playback
						cmd = Util.InitRequestXM_GetPlayBackDoc(XM_SessionID,
								strStartDateTime, strEndDateTime, strChannel,
								strRecordType);
						// 回傳 Return
						os.write(cmd);
						len = Util.readInputDataWithTimeout(is,
								playBacktempData, 1000);
						if (len > 0) {
							// The first 20 bytes are a binary header; the rest is the JSON text.
							data = new String(playBacktempData, 20, len - 20);

							JSONObject jsObj1 = new JSONObject(data);
							// Ret 100 means success; the XMLogin reply uses the same code.
							if (jsObj1.getString("Ret").compareTo("100") == 0) {
								JSONArray arraydata1 = jsObj1
										.getJSONArray("OPFileQuery");
								if (arraydata1.length() > 0) {
									for (int j = 0; j < arraydata1.length(); j++) {
										if (!arraydata1.getJSONObject(j)
												.getString("FileName")
												.contains(".h264"))
											continue;
										HashMap<String, String> map = new HashMap<String, String>();

										String getBeginTime = arraydata1
												.getJSONObject(j).getString(
														"BeginTime");
										String getEndTime = arraydata1
												.getJSONObject(j).getString(
														"EndTime");

										map.put("BeginTime", getBeginTime);
										map.put("DiskNo",
												arraydata1.getJSONObject(j)
														.getString("DiskNo"));
										map.put("EndTime", getEndTime);
										map.put("FileLength",
												arraydata1.getJSONObject(j)
														.getString("FileLength"));
										map.put("FileName",
												arraydata1.getJSONObject(j)
														.getString("FileName"));
										// sort key: HHmmss of begin time followed by HHmmss of end time
										map.put("SORTID",
												getBeginTime.substring(11, 13)
														+ getBeginTime
																.substring(14,
																		16)
														+ getBeginTime
																.substring(17,
																		19)
														+ getEndTime.substring(
																11, 13)
														+ getEndTime
																.substring(14,
																		16)
														+ getEndTime
																.substring(17,
																		19));
										// Example key: a begin of 10:05:00 and an end of 10:20:30
										// give 100500102030.
										playbackdoc.add(map);

										// sortData add filed
										sortData.add(getBeginTime.substring(11,
												13)
												+ getBeginTime.substring(14, 16)
												+ getBeginTime
														.substring(17, 19)
												+ getEndTime
														.substring(11, 13)
												+ getEndTime.substring(14, 16)
												+ getEndTime.substring(17, 19));
									}

									if (playbackdoc.size() > 0) {
										// sort and add data to ArrayList
										Collections.sort(sortData);
										// Sorted as numbers. The keys are fixed-width 12 digits,
										// so the order matches the string sort above.
										Collections.sort(sortData,
												new Comparator() {
													public int compare(Object o1,
															Object o2) {
														Double x1 = new Double(
																(String) o1);
														Double x2 = new Double(
																(String) o2);
														return x1.compareTo(x2);
													}
												});

										// For each sorted key, the first map with that SORTID is
										// copied without the key, giving playbackdoc2 in time
										// order.
										for (int j = 0; j < sortData.size(); j++) {
											for (int k = 0; k < playbackdoc.size(); k++) {
												HashMap<String, String> map = playbackdoc
														.get(k);
												if (map.get("SORTID").equals(
														sortData.get(j))) {
													HashMap<String, String> map2 = new HashMap<String, String>();
													map2.put("BeginTime", map
															.get("BeginTime"));
													map2.put("DiskNo",
															map.get("DiskNo"));
													map2.put("EndTime",
															map.get("EndTime"));
													map2.put("FileLength",
															map.get("FileLength"));
													map2.put("FileName",
															map.get("FileName"));
													playbackdoc2.add(map2);
													break;
												}
											}
										}
										// A filled list ends the attempts; otherwise the thread
										// waits 500 ms and tries again.
										break;
									}
								} else {
									// 無資料或需換台
									Log.i("TAG", "No Play Back Video Data!!");
								}
							} else {
								Log.i("TAG", "001");
							}
						} else {
							Log.i("TAG", "002");
						}
						Thread.sleep(500);
					} catch (Exception ex) {
						Log.e("TAG", "QueryDXDVRVideoDocThread:" + ex.getMessage());
						break;
					}
				}
				// After a login the flag stays Y even when no file was found, so message 1 then
				// shows the no-data toast.
				bResult = true;
			}
			HashMap<String, Object> mapAll = new HashMap<String, Object>();
			mapAll.put("LOGINFLAG", (bResult) ? "Y" : "N");
			mapAll.put("DATA", playbackdoc2);
			msg = new Message();
			msg.what = 1;
			msg.obj = mapAll;
			Hand.sendMessage(msg);
		}

		/**
		 * Up to three attempts 1 second apart. Each connects to the stream port (34567 when empty)
		 * and sends the login request. It accepts when the JSON after the 20-byte header has Ret
		 * 100, saving SessionID for the later queries.
		 */
		private boolean XMLogin(String strID, String strPwd) {
			byte buf[] = new byte[1024];
			int len = 0;
			String data = "";
			boolean bResult = false;

			for (int i = 0; i < 3; i++) {
				try {
					if (clientSocket != null) {
						clientSocket.close();
						clientSocket = null;
					}
					if (is != null) {
						is.close();
						is = null;
					}
					if (os != null) {
						os.close();
						os = null;
					}

					clientSocket = new Socket();
					clientSocket.connect(new InetSocketAddress(strIPAddress, Integer
							.valueOf((strStreamPort.equals("") ? "34567"
									: strStreamPort))), 5000);

					is = clientSocket.getInputStream();
					os = clientSocket.getOutputStream();

					byte[] cmd = Util.InitRequestXM_Login(strID, strPwd);
					os.write(cmd);
					len = is.read(buf, 0, buf.length);
					if (len > 0) {
						data = new String(buf, 20, len - 20);
						// Message JSON
						JSONObject jsObj = new JSONObject(data);
						if (jsObj.getString("Ret").compareTo("100") == 0) {
							bResult = true;
							XM_SessionID = jsObj.getString("SessionID");
						} else {
							Thread.sleep(1000);
							continue;
						}
					} else {
						Thread.sleep(1000);
						continue;
					}
					bResult = true;
					break;
				} catch (Exception ex) {
					Log.i("TAG", "AA01");
					Log.e("TAG", String.valueOf(ex.getMessage()));
					try {
						Thread.sleep(1000);
					} catch (Exception ex2) {
					}
				}
			}

			return bResult;
		}

		// 檢查是否需顯示主/子畫面
		private boolean isShowvideo(JSONObject jsObj, String strName, int Channel) {
			// True when the named user, admin when the name is empty, has an authority list
			// containing Replay_ and the two-digit one-based channel; channel 0 looks for
			// Replay_01.
			boolean bResult = false;
			JSONArray arrayData = null;
			try {
				// 帳號為空為admin
				if (strName.equals(""))
					strName = "admin";

				if (jsObj.has("Users") == true) {
					// Users
					arrayData = jsObj.getJSONArray("Users");
					for (int i = 0; i < arrayData.length(); i++) {
						JSONObject obj = arrayData.getJSONObject(i);
						if (obj.getString("Name").equals(strName)) {
							arrayData = obj.getJSONArray("AuthorityList");
							if (arrayData.toString().indexOf(
									"Replay_"
											+ ((Channel + 1) < 10 ? "0"
													+ String.valueOf((Channel + 1))
													: String.valueOf((Channel + 1)))) > 0) {
								bResult = true;
								break;
							}
						}
					}
				}
			} catch (JSONException ex) {
				ex.getLocalizedMessage();
			}
			return bResult;
		}
	}
}
