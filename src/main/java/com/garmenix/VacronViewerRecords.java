/*
 * Lists saved snapshot images, saved videos and stored alarm records as the three groups of one
 * expandable list, and runs a sliding alarm banner above it. onResume fills the two file groups
 * from their external-storage folders, rebuilds the alarm group on a worker thread and swaps it in
 * through Msg01Handler, then starts the banner runnable. Row checkboxes fill three delete lists,
 * and the delete button removes the chosen files and alarm_data rows before reloading every group.
 * Tapping a row or the banner opens an image or video viewer, or builds a time window around an
 * alarm and starts VacronViewerPlayBack.
 */
package com.garmenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Video.Thumbnails;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmenix.util.DBService;
import com.garmenix.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VacronViewerRecords extends Activity{
	ExpandableListView elvRecords;
	
	Bundle bundle;
	
	//SD卡
	String dir_path_snapshots;
	String dir_path_videos;
		
	Button bDel;

	//全選、全不選
	Button btnSelectAll,btnUnSelectAll;
	
	private Activity mActivity;
	
	int oriDelButtonHeight =0;
	
	/**
	 * Alarm rows in the same order as child3, so position i of the alarm group means index i here;
	 * handleChildItemClick, getChildView and deleteAlarmListData all look rows up by that
	 * position, so the two lists must always be rebuilt together.
	 */
	ArrayList<HashMap<String, String>> alarmData = new ArrayList<HashMap<String, String>>();
	
	private LinearLayout layout;
	
	//小窗口顯示Alarm用
	private TextView tip;
	/**
	 * Step of the banner animation cycle; connServGetMenuCategroyData resets it to 0 and
	 * updateCurrStatus advances it to 1, 2 and 3.
	 */
	private int currStatus = 0;
	/**
	 * Duration in milliseconds of the next banner animation; it must be set before moveTip is
	 * called, because moveTip reads it.
	 */
	private int time;
	Handler mhandler01 = new Handler();
	/**
	 * Alarms for the banner only, loaded by Util.initAlarmListData and kept apart from alarmData,
	 * which backs the list.
	 */
	ArrayList<HashMap<String, String>> alarmDatas = new ArrayList<HashMap<String, String>>();
	/**
	 * Index into alarmDatas of the alarm now in the banner, or -1 before the first banner has been
	 * shown.
	 */
	int currDisplayPos = -1;
	/**
	 * True from the moment a banner starts until its animation cycle reaches step 3, so the
	 * runnable does not reload alarmDatas or start a new banner in the middle of one.
	 */
	boolean pushMsgIsRunning = false;
	
	//記錄進入播放影像頁面前 Expand的狀態 
	boolean isExpandAlarmList = false;
	
	/**
	 * Snapshot and video selections hold file names; alarm selections hold child positions as
	 * decimal strings.
	 */
	List<String> deleteListSanpshots;
	List<String> deleteListVideos;
	List<String> deleteListAlarms;
	
	//Expandablelist Data
	List<Map<String,String>> groups;   //group名集合
	Map<String,String> group1;         //存放group資料,用HashMap
	Map<String,String> group2;          
	Map<String,String> group3;
	
	/**
	 * Index 0 holds snapshots, 1 videos and 2 alarms, the same order as groups; the adapter and
	 * the click code branch on these fixed positions.
	 */
	List<List<Map<String,String>>> childs;  //childem集合
	List<Map<String,String>> child1;        //存放child數據資料,用HashMap
	List<Map<String,String>> child2; 
	List<Map<String,String>> child3; 
	
	ExpandableAdapter viewAdapter;          //自定義Adapter
	
	/**
	 * When the PUSH extra is "Y", the alarm group is expanded as soon as the list is built.
	 */
	String push = "";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.records);
		
		bundle = this.getIntent().getExtras();        
		
		// With no extras, bundle is null and the exception is caught, so push stays "".
		try{
			push = (String) bundle.getSerializable("PUSH");  
		}catch(Exception e){
			
		}
		
		mActivity = this;
        
        layout = (LinearLayout) findViewById(R.id.layoutRecords);
        
        tip = (TextView) findViewById(R.id.tvRecordListAlarmMsg);
        tip.setTextColor(Color.WHITE);
        
        elvRecords = (ExpandableListView) findViewById(R.id.expandableListView1);
        
        bDel = (Button) findViewById(R.id.buttonDelete);
        
        //全選、全不選
        btnSelectAll = (Button) findViewById(R.id.btnSelectAll);
        btnUnSelectAll = (Button) findViewById(R.id.btnUnselectAll);
        
        try{
			//group data
			groups = new ArrayList<Map<String,String>>();
			group1 = new HashMap<String, String>();
			group1.put("group", getResources().getString(R.string.text_snapshots));
			group2 = new HashMap<String, String>();
			group2.put("group", getResources().getString(R.string.text_videos));
			group3 = new HashMap<String, String>();
			group3.put("group", getResources().getString(R.string.PlayBackrecordsTitle));
			groups.add(group1);
			groups.add(group2);
			groups.add(group3);
			
			//child1 data
			child1 = new ArrayList<Map<String, String>>();
			dir_path_snapshots = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/garmenix/snapshots";
			
			//child2 data
			child2 = new ArrayList<Map<String, String>>();
			dir_path_videos = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/garmenix/videos";
			
			//child3 data
			child3 = new ArrayList<Map<String, String>>(); 
			
			//childrenData
			childs = new ArrayList<List<Map<String,String>>>();
			childs.add(child1);
			childs.add(child2);
			childs.add(child3);
			
			//Adapter
			viewAdapter = new ExpandableAdapter(VacronViewerRecords.this, groups, childs);
			// The adapter holds the same list objects, so later clear and add calls on child1,
			// child2 and child3 show up after notifyDataSetChanged.
			elvRecords.setAdapter(viewAdapter);
			
			if ("Y".equals(push)) {
				elvRecords.expandGroup(2);
			}
			
			deleteListSanpshots = new ArrayList<String>();
			deleteListVideos = new ArrayList<String>();
			deleteListAlarms = new ArrayList<String>();
			
		}catch (Exception e){
			e.getStackTrace();
		}

        //設定ListView, Tip, Button的事件處理
        ButtonSetting();
	}
	
	/**
	 * Acts on a tap at a group and child position: a snapshot opens as image/png and a video as
	 * video/mp4, each through a FileProvider URI with read permission granted to the viewer. An
	 * alarm row is marked read, then either starts playback or shows a toast. Any exception,
	 * including having no app that can view the file, is swallowed.
	 */
	private void handleChildItemClick(int groupPOS,int childPOS){
		try{
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			if (groupPOS == 0){			
				String name = ((Map<String,String>)child1.get(childPOS)).get("child");

				String dir_path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/garmenix/snapshots";
				File dirFile = new File(dir_path);
				// The authority is the package name plus ".fileprovider", so a provider with that
				// authority must be declared or getUriForFile throws.
				Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(dirFile,name));
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.setDataAndType(uri, "image/png");
				
				startActivity(intent); 
			}else if (groupPOS == 1){
				String name = ((Map<String,String>)child2.get(childPOS)).get("child");
				
				String dir_path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/garmenix/videos";
				File dirFile = new File(dir_path);				
				intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(dirFile,name)), "video/mp4");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				
				startActivity(intent);
			}else if (groupPOS == 2){      //影像記錄				
				// Depends on alarmData staying aligned with child3, because childPOS is a position
				// in the alarm group.
				HashMap<String, String> itemData = alarmData.get(childPOS);
				
				String deviceType = itemData.get("DEVICE_TYPE");
				String eventNum = itemData.get("EVENTNUM");
				// The read flag is written before the playback check, so even a row that cannot
				// play back turns black on the next rebuild.
				Util.updateIsReadField(VacronViewerRecords.this, itemData.get("ADDRESS"), itemData.get("TIME"), 
						itemData.get("CHANNEL"), itemData.get("STREAMPORT"), itemData.get("DEVICE_ID"));
				if (Util.checkPushVideoPlayBack(deviceType, eventNum)) {
					
					playBackVideo(itemData);
					
				}else{
					Toast.makeText(VacronViewerRecords.this, getResources().getString(R.string.AlarmMsg01), Toast.LENGTH_LONG).show();
				}
			}
		}catch(Exception e){
			e.getStackTrace();
		}
	}
    
	/**
	 * Replaces the contents of the list with one map per regular file in the folder, storing the
	 * file name under "child", in the order listFiles returns. Subfolders are skipped. If the
	 * folder is missing, listFiles returns null, the loop throws, and the catch leaves the list
	 * empty.
	 */
	private void initChildDataList(List<Map<String, String>> childDataList, String path){
		try{
			childDataList.clear();
			File[] files = new File(path).listFiles();
			for(File file : files){
				if (file.isFile()){
					String file_name = file.getName();
					Map<String,String> mm = new HashMap<String, String>();
					mm.put("child", file_name);
					childDataList.add(mm);
				}
			}
			
		}catch(Exception e){
			e.getStackTrace();
		}
		
	}
	
	 @Override
    public void onResume(){
    	super.onResume();
    	//SDcard snapshots
    	initChildDataList(child1,dir_path_snapshots);
    	//SDcard videos
    	initChildDataList(child2,dir_path_videos);
    	//影像記錄
    	new updateListData().start();
    	
    	//小窗口顯示Alarm
    	mhandler01.postDelayed(connServGetMenuCategroyData, 50);
	}

	@Override
    public void onPause(){
		//小窗口顯示Alarm
		mhandler01.removeCallbacks(connServGetMenuCategroyData);

		//Expand狀態
		if(elvRecords.isGroupExpanded(2)){
			elvRecords.collapseGroup(2);
			isExpandAlarmList = true;
		}else{
			isExpandAlarmList = false;
		}
		
		super.onPause();
	}
	
	 /**
	  * Fills the two lists it is given from every alarm_data row, newest event_time first, adding
	  * one data map to alarmData and one display map to child3 for each row. updateListData calls
	  * it on a worker thread with new lists, while the delete dialog calls it on the UI thread
	  * with the live fields.
	  */
	 private void AlarmListData(ArrayList<HashMap<String, String>> alarmData,
			 List<Map<String,String>> child3) {
		 	alarmData.clear();
			child3.clear();
			
			DBService dbService = new DBService(this);
			Cursor cursor = null;
			
			
			cursor = dbService.executeQuery(" select ip_address, event_time, device_type, channel, event_num, reason, stream_port, account, password, is_read, device_id, location "
										  + "   from alarm_data   order by event_time desc", 
			new String[]{});
			
			// With no rows the loop is skipped and both lists stay empty, but the cursor and
			// service are still closed.
			if (cursor.getCount() > 0){
				cursor.moveToFirst();
				while(!cursor.isAfterLast()){
					String reason = cursor.getString(cursor.getColumnIndex("reason"));
					String channel = cursor.getString(cursor.getColumnIndex("channel"));
					String event_time = cursor.getString(cursor.getColumnIndex("event_time"));
					String ip_address = cursor.getString(cursor.getColumnIndex("ip_address"));
					String device_type = cursor.getString(cursor.getColumnIndex("device_type"));
					String stream_port = cursor.getString(cursor.getColumnIndex("stream_port"));
					String account = cursor.getString(cursor.getColumnIndex("account"));
					String password = cursor.getString(cursor.getColumnIndex("password"));
					String eventnum = cursor.getString(cursor.getColumnIndex("event_num"));
					String isRead = cursor.getString(cursor.getColumnIndex("is_read"));
					String deviceId = cursor.getString(cursor.getColumnIndex("device_id"));
					String location = cursor.getString(cursor.getColumnIndex("location"));
					
					String deviceName = "";
					// If the name lookup fails, the row keeps an empty device name.
					try{
						deviceName = Util.searchDeviceName(this, ip_address, stream_port);
					}catch(Exception e){
						
					}
					
					HashMap<String, String> data = new HashMap<String, String>();
					data.put("ADDRESS", ip_address);
					data.put("REASON", reason);
					data.put("CHANNEL", channel);
					data.put("TIME", event_time);
					data.put("DEVICE_TYPE", device_type);
					data.put("STREAMPORT", stream_port);
					data.put("ACCOUNT", account);
					data.put("PASSWORD", password);
					data.put("NAME", deviceName);
					data.put("EVENTNUM", eventnum);
					data.put("IS_READ", isRead);
					data.put("DEVICE_ID", deviceId);
					data.put("LOCATION", location);
					alarmData.add(data);
					
					Map<String, String> itemAlarmRecord = new HashMap<String, String>(); 
					// Type "16" rows show a vehicle id instead of a channel, and for event numbers
					// "191" and "192" the location is appended to the reason text.
					if (device_type.equals("16")) {
						if (eventnum.equals("191")||eventnum.equals("192")) {
							reason = reason +" "+location;
						}
						itemAlarmRecord.put("child", getResources().getString(R.string.host) + ": " 
							+ data.get("NAME") + ","
							+ getResources().getString(R.string.text_vehicle01) + ":"+ deviceId + "\n"
							+ getResources().getString(R.string.PlayBackAlarmEventTimeTitle) + " " + data.get("TIME") + "\n"
							+ getResources().getString(R.string.PlayBackAlarmReasonTitle) + " " + reason);
					}else{
						// The stored channel is zero-based and shown one-based, so "0" becomes "CH
						// 1". An empty or non-numeric channel makes Integer.valueOf throw out of
						// this method, whereas the banner maps "" to 0.
						itemAlarmRecord.put("child", getResources().getString(R.string.host) + ": " 
							+ data.get("NAME") + ","
							+ getResources().getString(R.string.list_channel)+ " CH " + (Integer.valueOf(data.get("CHANNEL")) + 1) + "\n"
							+ getResources().getString(R.string.PlayBackAlarmEventTimeTitle) + " " + data.get("TIME") + "\n"
							+ getResources().getString(R.string.PlayBackAlarmReasonTitle) + " " + (String) data.get("REASON"));
					}
					
					child3.add(itemAlarmRecord);
					
					cursor.moveToNext();
				}
			}
			
			cursor.close();
			dbService.close();
		}
		 
	/**
	 * Starts VacronViewerPlayBack for the window from 5 seconds before the alarm time to 25
	 * seconds after it, in yyyy-MM-dd HH:mm:ss form, passing along the row's connection fields.
	 * Parse errors and other failures are logged, and then no activity starts.
	 */
	private void playBackVideo(HashMap<String, String> itemData){
		SimpleDateFormat fotmat = new SimpleDateFormat();
		fotmat.applyPattern("yyyy-MM-dd HH:mm:ss");
		
		try{
			String from_time_string;
			String to_time_string;
			// For type "4" the start is also rounded down to the whole minute: 12:00:03 minus 5 s
			// is 11:59:58, which becomes 11:59:00. Other types start at 11:59:58, and every type
			// ends at 12:00:28.
			if (itemData.get("DEVICE_TYPE").equals("4")) {
				java.util.Date start_time = fotmat.parse(itemData.get("TIME"));
				java.util.Calendar cal_from = java.util.Calendar.getInstance();
				cal_from.setTime(start_time);
				cal_from.add(java.util.Calendar.SECOND, -5);
				cal_from.set(java.util.Calendar.SECOND,0);
				start_time = cal_from.getTime();
				from_time_string = new String(fotmat.format(start_time));
			}else{
				java.util.Date start_time = fotmat.parse(itemData.get("TIME"));
				java.util.Calendar cal_from = java.util.Calendar.getInstance();
				cal_from.setTime(start_time);
				cal_from.add(java.util.Calendar.SECOND, -5);
				start_time = cal_from.getTime();
				from_time_string = new String(fotmat.format(start_time));
			}

			java.util.Date end_time = fotmat.parse(itemData.get("TIME"));
			java.util.Calendar cal_end = java.util.Calendar.getInstance();
			cal_end.setTime(end_time);
			cal_end.add(java.util.Calendar.SECOND, 25);
			end_time = cal_end.getTime();
			to_time_string = new String(fotmat.format(end_time));
			
			Intent intent = new Intent();
	 		intent.setClass(VacronViewerRecords.this,VacronViewerPlayBack.class);
	 		intent.putExtra("StartDatTime", from_time_string);
	 		intent.putExtra("EndDatTime", to_time_string);
	 		intent.putExtra("IPAddress", itemData.get("ADDRESS"));
	 		intent.putExtra("Stream_Port", itemData.get("STREAMPORT"));
	 		intent.putExtra("Account", itemData.get("ACCOUNT"));
	 		intent.putExtra("Password", itemData.get("PASSWORD"));
	 		intent.putExtra("Channel", itemData.get("CHANNEL"));    	
	 		intent.putExtra("deviceName", itemData.get("NAME"));
	 		Util.putPushDeviceType(intent, itemData.get("DEVICE_TYPE"));
	 		intent.putExtra("VehicleID",itemData.get("DEVICE_ID"));
	 		// For type "16" the Stream_Port extra is replaced. The app's files folder is searched
	 		// for a file name containing "Dev_" and "_IP", and the device name is the text between
	 		// index 4 and "_IP", so "Dev_Gate_IP" gives "Gate". The first file whose name matches
	 		// the row's NAME supplies the port through SettingsInfo; otherwise "34680" is used.
	 		if (itemData.get("DEVICE_TYPE").equals("16")) {
				//取出server port
				String devPort = "34680";
	        	// If the files folder cannot be listed, the loop throws and the outer catch logs
	        	// it, so playback does not start.
	        	File savefile[]=getApplicationContext().getFilesDir().listFiles();
	    		for(File file:savefile) {
	    			if(file.isFile()) {
	    				String filename=file.getName();
	    				if(filename.contains("Dev_") && filename.contains("_IP")) {
	    					String devname = filename.substring(4, filename.indexOf("_IP"));
	    					if (itemData.get("NAME").equals(devname)) {
	    						SettingsInfo setting = new SettingsInfo(devname);
	    						devPort = setting.getPort();
	    						break;
	    					}
	    				}
	    			}
	    		}
				intent.putExtra("Stream_Port", devPort);
			}
	 		Util.putPushP2P(intent, itemData);
	 		startActivity(intent);
		}catch (Exception e) {
			Log.e("TAG", "playBackVideo:" + e.getMessage());
		}
	}
	
	/**
	 * Each entry of list is a position in alarmData, given as a string. That row's address, time,
	 * stream port and channel select the rows to delete, so every row sharing all four values is
	 * removed. This must run before alarmData is rebuilt, or the positions would point at other
	 * rows.
	 */
	private void deleteAlarmListData(ArrayList<HashMap<String, String>> alarmData,List<String> list){
		DBService dbService = new DBService(this);
		
		for(int i = 0; i < list.size(); i ++){
			HashMap<String,String> item = alarmData.get(Integer.valueOf(list.get(i)));
			String ip_address = item.get("ADDRESS");
			String channel = item.get("CHANNEL");
			
			String event_time = item.get("TIME");
			String stream_port = item.get("STREAMPORT");
			
			dbService.executeUpdate(" delete from alarm_data"
					+ "   where ip_address = ? "
					+ "     and event_time = ? "
					+ "     and stream_port = ? "
					+ "    and channel = ?     ", 
					new String[]{ip_address, event_time, stream_port, channel});
		}
		
		dbService.close();
	}		
	
	/**
	 * Cycles 0→1→2→3→1; because each new banner resets the value to 0, one banner passes through
	 * 1, 2 and 3 once.
	 */
	private void updateCurrStatus() {
		if (currStatus < 3) {
			currStatus++;
		} else {
			currStatus = 1;
		}
	}
	
	/**
	 * Runs on a worker thread, and the UI is changed only through Msg01Handler. New lists are
	 * built off the UI thread and copied into the adapter lists on the UI thread.
	 */
	public class updateListData extends Thread{
		/**
		 * Loading into new lists keeps the live adapter lists untouched while the UI thread may be
		 * drawing them.
		 */
		public void run(){
			ArrayList<HashMap<String, String>> newAlarmData = new ArrayList<HashMap<String, String>>();
			List<Map<String,String>> newChild3 = new ArrayList<Map<String,String>>();
			AlarmListData(newAlarmData,newChild3);
			
			Message message = new Message();
			message.what = 1;
			message.obj = new Object[]{newAlarmData, newChild3};
			Msg01Handler.sendMessage(message);
		}
	}
	
	/**
	 * Created as a field on the UI thread, so handleMessage runs on the main looper and may touch
	 * the adapter lists and views.
	 */
	private Handler Msg01Handler = new Handler(){
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			
			if (msg.what == 1){
				Object[] lists = (Object[]) msg.obj;
				alarmData.clear();
				alarmData.addAll((ArrayList<HashMap<String, String>>) lists[0]);
				child3.clear();
				child3.addAll((List<Map<String,String>>) lists[1]);
				// Alarm selections are row positions, so they are cleared whenever the rows are
				// replaced, because the same positions might now mean other alarms.
				deleteListAlarms.clear();
				viewAdapter.notifyDataSetChanged();
				if (isExpandAlarmList){
					elvRecords.expandGroup(2);
				}
			}
		}
	};
	
	/**
	 * Slides the banner vertically from fromY to toY over time milliseconds, turning it red as it
	 * starts. Each end chains the next step: step 1 holds still for 3000 ms, step 2 slides down 68
	 * px over 1000 ms and marks the alarm as displayed, and step 3 clears the banner and frees it
	 * for the next one. A full banner therefore lasts about 5 seconds, counting the 1 s slide-in
	 * started by the runnable.
	 */
	private void moveTip(int fromX, int fromY, int toX, int toY) {
		TranslateAnimation anim = new TranslateAnimation(fromX, toX, fromY,
				toY);
		
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				tip.setBackgroundColor(Color.RED);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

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
					
					// Guards the lookup, but assumes currDisplayPos is still inside alarmDatas,
					// which the runnable does not reload while a banner is running.
					if (alarmDatas.size() > 0) {
						HashMap<String, String> item = alarmDatas
								.get(currDisplayPos);
						Util.updateIsDisplayField(VacronViewerRecords.this, item.get("ADDRESS"), item
								.get("TIME"), item.get("CHANNEL"), item
								.get("STREAMPORT"), item.get("DEVICE_ID"));
					}
					break;
				case 3:
					tip.setText("");
					tip.setBackgroundColor(Color.TRANSPARENT);
					pushMsgIsRunning = false;
					break;
				}
			}
		});
		anim.setDuration(time);

		tip.startAnimation(anim);
	}
	/**
	 * Every 2 seconds, and only when no banner is running, reloads alarmDatas and picks the next
	 * alarm in a cycle. With 3 alarms the picks are 0, 1, 2, 0, and a list that has shrunk below
	 * the current index also wraps to 0. The banner then slides in from 68 px below.
	 */
	private Runnable connServGetMenuCategroyData = new Runnable() {

		@Override
		public void run() {
			if (!pushMsgIsRunning) {
				Util.initAlarmListData(VacronViewerRecords.this, alarmDatas);
				if (alarmDatas.size() > 0) {
					pushMsgIsRunning = true;
					if (currDisplayPos == -1) {
						currDisplayPos = 0;
					} else {
						if (currDisplayPos >= alarmDatas.size() - 1) {
							currDisplayPos = 0;
						} else {
							currDisplayPos ++;
						}
					}
					
					HashMap<String, String> item = alarmDatas.get(currDisplayPos);
					if (item.get("DEVICE_TYPE").equals("16")) {
						String reason = item.get("REASON");
						if (item.get("EVENTNUM").equals("191")||item.get("EVENTNUM").equals("192")) {
							reason = reason +" "+item.get("LOCATION");
						}
						tip.setText(getResources().getString(R.string.host) + ": " + item.get("NAME") + ", "
								+ getResources().getString(R.string.PlayBackAlarmEventTimeTitle) + " " + item.get("TIME") + ","
								+ "CH " + (Integer.valueOf(item.get("CHANNEL").equals("")? "0":item.get("CHANNEL")) + 1)
								+ " \n" 
								+ getResources().getString(R.string.text_vehicle01) + item.get("DEVICE_ID")+","
								+ getResources().getString(R.string.PlayBackAlarmReasonTitle) + " " + reason);
					}else{
						tip.setText(getResources().getString(R.string.host) + ": " + item.get("NAME") + ", "
							+ getResources().getString(R.string.PlayBackAlarmEventTimeTitle) + " " + item.get("TIME") + ","
							+ "CH " + (Integer.valueOf(item.get("CHANNEL").equals("")? "0":item.get("CHANNEL")) + 1)
							+ " \n" 
							+ getResources().getString(R.string.PlayBackAlarmReasonTitle) + " " + (String) item.get("REASON"));
					}
					
					currStatus = 0;
					time = 1000;
					moveTip(0, 68, 0, 0);
				}
			}
			
			// Reposts itself whether or not a banner started; onPause is what stops the loop.
			mhandler01.postDelayed(connServGetMenuCategroyData, 2000L);
			
			System.gc();
		}
		
	};
	
	/**
	 * Connects the banner tap, row taps, delete, select-all and unselect-all buttons to the shared
	 * lists and helpers.
	 */
	private void ButtonSetting(){
		tip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts on the alarm the banner is showing, using currDisplayPos, and does nothing
				// until some alarm has been loaded.
				if (alarmDatas.size() > 0) {
					HashMap<String, String> item = alarmDatas.get(currDisplayPos);
					Util.updateIsReadField(VacronViewerRecords.this, item.get("ADDRESS"), item
							.get("TIME"), item.get("CHANNEL"), item
							.get("STREAMPORT"), item.get("DEVICE_ID"));
					
					if (Util.checkPushVideoPlayBack(item.get("DEVICE_TYPE"), item.get("EVENTNUM"))) {
						SimpleDateFormat fotmat = new SimpleDateFormat();
						fotmat.applyPattern("yyyy-MM-dd HH:mm:ss");
						
						try{
							java.util.Date start_time = fotmat.parse(item.get("TIME"));
							java.util.Calendar cal_from = java.util.Calendar.getInstance();
							cal_from.setTime(start_time);
							// The banner opens 8 seconds before the event rather than 5, and adds
							// no minute rounding.
							cal_from.add(java.util.Calendar.SECOND, -8);
							start_time = cal_from.getTime();
							String from_time_string = new String(fotmat.format(start_time));
							
							java.util.Date end_time = fotmat.parse(item.get("TIME"));
							java.util.Calendar cal_end = java.util.Calendar.getInstance();
							cal_end.setTime(end_time);
							// With an event at 12:00:03 the window runs from 11:59:55 to 12:00:28.
							cal_end.add(java.util.Calendar.SECOND, 25);
							end_time = cal_end.getTime();
							String to_time_string = new String(fotmat.format(end_time));
							
							Intent intent = new Intent();
					 		intent.setClass(VacronViewerRecords.this,VacronViewerPlayBack.class);
					 		intent.putExtra("StartDatTime", from_time_string);
					 		intent.putExtra("EndDatTime", to_time_string);
					 		intent.putExtra("IPAddress", item.get("ADDRESS"));
					 		intent.putExtra("Stream_Port", item.get("STREAMPORT"));
					 		intent.putExtra("Account", item.get("ACCOUNT"));
					 		intent.putExtra("Password", item.get("PASSWORD"));
					 		intent.putExtra("Channel", item.get("CHANNEL"));
					 		intent.putExtra("deviceName", item.get("NAME"));
					 		Util.putPushDeviceType(intent, item.get("DEVICE_TYPE"));
					 		intent.putExtra("VehicleID", item.get("DEVICE_ID"));
					 		// Looks up the type "16" port the same way playBackVideo does, using
					 		// "34680" when no settings file matches.
					 		if (item.get("DEVICE_TYPE").equals("16")) {
								//取出server port
								String devPort = "34680";
					        	File savefile[]=getApplicationContext().getFilesDir().listFiles();
					    		for(File file:savefile) {
					    			if(file.isFile()) {
					    				String filename=file.getName();
					    				if(filename.contains("Dev_") && filename.contains("_IP")) {
					    					String devname = filename.substring(4, filename.indexOf("_IP"));
					    					if (item.get("NAME").equals(devname)) {
					    						SettingsInfo setting = new SettingsInfo(devname);
					    						devPort = setting.getPort();
					    						break;
					    					}
					    				}
					    			}
					    		}
								intent.putExtra("Stream_Port", devPort);
							}
					 		
					 		Util.putPushP2P(intent, item);
					 		startActivity(intent);
						}catch (Exception e) {
							Log.e("TAG", "playBackVideo:" + e.getMessage());
						}
					}else{
						// When playback is not possible, the banner text is repeated in a toast.
						Toast.makeText(VacronViewerRecords.this, tip.getText(), Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		
		elvRecords.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				handleChildItemClick(groupPosition, childPosition);      //處理item
				
				// Returning false leaves the click marked as not handled.
				return false;
			}
		});
		
		bDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The confirmation dialog appears only when at least one item in any group is
				// selected.
				if ((deleteListSanpshots.size() > 0) || (deleteListVideos.size() > 0) || (deleteListAlarms.size() > 0)){
					new AlertDialog.Builder(VacronViewerRecords.this)
							.setCancelable(false)
							.setTitle(getResources().getString(R.string.Alert_Title_Msg))
							.setMessage(getResources().getString(R.string.Alert_Title_DeleteALL_Msg))
							.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {					
								@Override
								public void onClick(DialogInterface dialog,int which) {
									// Without mounted external storage nothing is deleted and the
									// selections are kept.
									if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
										//刪除SD card snapshots 裡面的檔案
										for(String fName : deleteListSanpshots){
											try{
												String temp_dir_path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/garmenix/snapshots";
												File dirFile = new File(temp_dir_path);
												File tmpFile = new File(dirFile,fName);									
												// The result of delete is ignored, so a file that is
												// already gone is skipped silently.
												tmpFile.delete();
											}catch(Exception e){
												
											}
										}
										deleteListSanpshots.clear();
										
										//刪除SD card videos 裡面的檔案
										for(String fName : deleteListVideos){
											try{
												String temp_dir_path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/garmenix/videos";
												File dirFile = new File(temp_dir_path);
												File tmpFile = new File(dirFile,fName);
												tmpFile.delete();
											}catch(Exception e){
												
											}
										}
										deleteListVideos.clear();
										
										//刪除AlarmList裡面的資料
										deleteAlarmListData(alarmData,deleteListAlarms);
										deleteListAlarms.clear();
										
										//重新獲取child的數據源
										//SDcard snapshots
										initChildDataList(child1, dir_path_snapshots);
							    		//SDcard videos
										initChildDataList(child2, dir_path_videos);
										//影像記錄
										AlarmListData(alarmData,child3);
										
										viewAdapter.notifyDataSetChanged();
									}else{
										Toast.makeText(mActivity, "Please insert the SD card!", Toast.LENGTH_LONG).show();
									}									
								}
							}).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {								
								@Override
								public void onClick(DialogInterface dialog, int which) {										
								}
							}).show();
				}
			}
		});
		
		//全部選取
		btnSelectAll.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				// Only expanded groups are selected, and a collapsed group keeps whatever
				// selection it already had.
				if (elvRecords.isGroupExpanded(0)){
					deleteListSanpshots.clear();
					for (int j = 0; j < child1.size(); j++) {
						deleteListSanpshots.add(child1.get(j).get("child"));
					}
				}
				
				if (elvRecords.isGroupExpanded(1)){
					deleteListVideos.clear();
					for (int j = 0; j < child2.size(); j++) {
						deleteListVideos.add(child2.get(j).get("child"));
					}
				}
				
				if (elvRecords.isGroupExpanded(2)){
					deleteListAlarms.clear();
					for (int j = 0; j < child3.size(); j++) {
						// Alarm rows are selected by position string, the same form getChildView
						// checks and the checkbox handler adds.
						deleteListAlarms.add(String.valueOf(j));
					}
				}
				
				viewAdapter.notifyDataSetChanged();
			}
		});
		
		//全部不選
		btnUnSelectAll.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				deleteListSanpshots.clear();
				deleteListVideos.clear();
				deleteListAlarms.clear();
				
				viewAdapter.notifyDataSetChanged();
			}
		});
	}
	
	//自定義ExpandbleListView Adapter
	class ExpandableAdapter extends BaseExpandableListAdapter{
		
		private Context context;
		List<Map<String,String>> groups;
		List<List<Map<String,String>>> childs;
		
		public ExpandableAdapter(Context context,List<Map<String,String>> groups,List<List<Map<String,String>>> childs){
			this.groups = groups;
			this.childs = childs;
			this.context = context;	
		}
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childs.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions, and hasStableIds reports false to match.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			LayoutInflater layoutInflater = 
				(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);			
			// A row view is inflated only once and then recycled; the checkbox carries the holder
			// as its tag so its click handler can find the row it belongs to now.
			if (convertView==null) {
				convertView = layoutInflater.inflate(R.layout.child, null);
				ViewHolder holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.child_iv);
				holder.title = (TextView) convertView.findViewById(R.id.child_tv);
				holder.chkbox = (CheckBox) convertView.findViewById(R.id.child_cb);

				holder.chkbox.setTag(holder);
				convertView.setTag(holder);
			}
			
			ViewHolder holder = (ViewHolder) convertView.getTag();
			
			if (groupPosition == 0){
				holder.title.setText(child1.get(childPosition).get("child"));
				// The positions are rewritten on every bind, because a recycled view may now show
				// a different row.
				holder.childPOS = String.valueOf(childPosition);
				holder.groupPOS = String.valueOf(groupPosition);
				// Snapshot and video checks are matched by file name, so they follow a file when
				// the list is reordered; alarm checks are matched by position.
				holder.chkbox.setChecked(deleteListSanpshots.contains(holder.title.getText().toString()));
			}else if (groupPosition == 1){
				holder.title.setText(child2.get(childPosition).get("child"));
				holder.childPOS = String.valueOf(childPosition);
				holder.groupPOS = String.valueOf(groupPosition);
				holder.chkbox.setChecked(deleteListVideos.contains(holder.title.getText().toString()));
			}else if (groupPosition == 2){
				holder.title.setText(child3.get(childPosition).get("child"));
				holder.childPOS = String.valueOf(childPosition);
				holder.groupPOS = String.valueOf(groupPosition);
				holder.chkbox.setChecked(deleteListAlarms.contains(String.valueOf(childPosition)));
			}

			// A new listener is set on each bind, and it reads the holder from the tag so it acts
			// on the row the view shows now. For the alarm group, remove gets a String, so it
			// removes the matching position string instead of an item at that index.
			holder.chkbox.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					ViewHolder holder = (ViewHolder) v.getTag();	
					
					if (holder.chkbox.isChecked()){
						if (Integer.valueOf(holder.groupPOS) == 0){
							deleteListSanpshots.add(holder.title.getText().toString());
						}else if (Integer.valueOf(holder.groupPOS) == 1){
							deleteListVideos.add(holder.title.getText().toString());
						}else if (Integer.valueOf(holder.groupPOS) == 2){
							deleteListAlarms.add(holder.childPOS);
						}
					}else{
						if (Integer.valueOf(holder.groupPOS) == 0){
							deleteListSanpshots.remove(holder.title.getText().toString());
						}else if (Integer.valueOf(holder.groupPOS) == 1){
							deleteListVideos.remove(holder.title.getText().toString());
						}else if (Integer.valueOf(holder.groupPOS) == 2){
							deleteListAlarms.remove(holder.childPOS);
						}
					}					
				}
			});
			
			// The group and child positions travel in the tag, so taps on the image or title call
			// handleChildItemClick for the row the view currently shows.
			String[] pos = {String.valueOf(groupPosition), String.valueOf(childPosition)};
			holder.img.setTag(pos);
			holder.title.setTag(pos);
			
			holder.img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String[] pos = (String[]) v.getTag();
					handleChildItemClick(Integer.valueOf(pos[0]), Integer.valueOf(pos[1]));
				}
			});
			
			holder.title.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					String[] pos = (String[]) v.getTag();
					handleChildItemClick(Integer.valueOf(pos[0]), Integer.valueOf(pos[1]));
				}
			});
			
			try{
				if (groupPosition == 0){
					String temp_dir_path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/garmenix/snapshots";
					File dirFile = new File(temp_dir_path);
					File tmpFile = new File(dirFile,holder.title.getText().toString());	
					
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The decoder rounds this down to a power of two, 4, so a 1920-pixel-wide
					// image decodes about 480 pixels wide.
					options.inSampleSize = 5;
					Bitmap image_temp = BitmapFactory.decodeFile(tmpFile.getPath(), options);
					
					holder.img.setImageBitmap(image_temp);
				}else if (groupPosition == 1){
					String temp_dir_path = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/garmenix/videos";
					File dirFile = new File(temp_dir_path);
					File tmpFile = new File(dirFile,holder.title.getText().toString());
					
					// If no frame can be read, the thumbnail is null, recycle throws, and the
					// catch leaves the image view showing whatever it held before.
					Bitmap bimapt = ThumbnailUtils.createVideoThumbnail(tmpFile.getPath(), Thumbnails.MINI_KIND); //調整圖片大小
					// Center-crops to 280×180 into a new bitmap, after which the full-size frame
					// is released.
					Bitmap bitmapScaled = ThumbnailUtils.extractThumbnail(bimapt, 280, 180);
					bimapt.recycle();
					holder.img.setImageBitmap(bitmapScaled);	
				}else if (groupPosition == 2){
					HashMap<String,String> item = alarmData.get(childPosition);
					
					// The play icon is shown for type "5" with events 110, 120, 130 or 150, for
					// type "4" with events 110, 120 or 130, and for any type "16" alarm; all other
					// rows get the other icon.
					if (((item.get("DEVICE_TYPE").equals("5") && (item.get("EVENTNUM").equals("110") 
															   || item.get("EVENTNUM").equals("120")
															   || item.get("EVENTNUM").equals("130")
															   || item.get("EVENTNUM").equals("150")))
						|| (item.get("DEVICE_TYPE").equals("4") && (item.get("EVENTNUM").equals("110") 
								   								 || item.get("EVENTNUM").equals("120")
								   								 || item.get("EVENTNUM").equals("130"))))
						|| item.get("DEVICE_TYPE").equals("16")){
						holder.img.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
					}else{
						holder.img.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher_playback));
					}
					
					// Rows flagged read are drawn in black and unread rows in white.
					if (item.get("IS_READ").equals("Y")) {
						holder.title.setTextColor(getResources().getColor(R.color.black));
					}else{
						holder.title.setTextColor(getResources().getColor(R.color.white));
					}
				}	
			}catch(Exception e){
				e.getStackTrace();
			}			
			
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return childs.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			String group = groups.get(groupPosition).get("group");
			
			LayoutInflater layoutInflater = 
				(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new group view is inflated on every call, and convertView is not reused.
			LinearLayout   layout = (LinearLayout)layoutInflater.inflate(R.layout.group, null);
			TextView  textview = (TextView)layout.findViewById(R.id.group_tv);
			textview.setText(group);
			
			return layout;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int arg0, int arg1) {
			return true;
		}

	}
	
	/**
	 * Holds a row's views and its group and child positions as strings, which the checkbox handler
	 * parses back with Integer.valueOf.
	 */
	static class ViewHolder{
		public ImageView img;
		public TextView title;
		public CheckBox chkbox;
		public String groupPOS;
		public String childPOS;
	}
	
}
