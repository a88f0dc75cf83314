package com.garmenix;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.welteren.gcd10000.core.global.DevicesManage;
import com.garmenix.calendar.SimpleCalendarView;
import com.garmenix.util.DRP2PDevice;
import com.garmenix.util.Util;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Playback search screen. Query results from several recorder kinds arrive as handler messages and
 * are turned into one list of maps that ViewAdapter shows. Every entry carries DEVICETYPE so later
 * code can tell which kind of recorder it came from.
 */
public class playBackQuery extends Activity {
	int DRchannel=0;
	
	private int time;
	private TextView tip;
	boolean isExitDRThread=false;
	
	private DRP2PDevice mDRdev=null;

	Button btnDate=null;
	Button btnTimeStart=null;
	Button btnTimeEnd=null;
	Spinner spnDeviceName=null;
	Spinner spnDeviceChannel=null;
	Spinner spnRecordType=null;

	Spinner spnVehicleName=null;
	ArrayAdapter<String> araVehicleName = null;  
	
	ArrayList<HashMap<String,String>> DeviceNameDatas=null;//spnDeviceName DataList array
	ArrayList<Map<String, String>> VehicleDatas=null;
	List<String> listVehicleName=null;
	
	ProgressDialog progdialog=null; 
	private SimpleCalendarView calendarView;

	private String searchYYYY;
	private String searchmm;
	LinearLayout llQuery1=null;
	LinearLayout llQuery2=null;
	RelativeLayout rlQuery3=null;
	
	ListView listView=null ;        //定义Listview       
	private ArrayList<HashMap<String,Object>> playBackDataList = new ArrayList<HashMap<String,Object>>();// create  array HashMap      
	ViewAdapter vadapter=null;      //定义适配器 
	boolean isListPic=false;
    
	private int currStatus=0;
	Handler mhandler01 = new Handler();
	ArrayList<HashMap<String, String>> alarmDatas=new ArrayList<HashMap<String, String>>();
	int currDisplayPos=-1;
	boolean pushMsgIsRunning=false;	
	
	ArrayList<HashMap<String,Object>> aryNVRPlayBackDataList = new ArrayList<HashMap<String,Object>>();
	ArrayList<HashMap<String,Object>> ary3GNVRPlayBackDataList = new ArrayList<HashMap<String,Object>>();
	
	QueryNVRVideoDocThread loadNVRDocThread = null;
	QueryDXDVRVideoDocThread loadDVRDocThread = null;
    
	String UID="";
	
	String selectVehicleID="";
	String selectVehicleRecType="";
	
	final String P_19810="19810";
	private int WindowsChoice=-1;
	private String WindowsChoiceStartEnd="";
	private int fourWindowBaseChannel=0;
	private String WinNVR_PlayBack_Port=P_19810;
	
	boolean isWinNVR_Query=false;
	boolean isFristLoad=true;
	
	//btnDate
	private DatePickerDialog.OnDateSetListener datePicDlgonDateSelis = new DatePickerDialog.OnDateSetListener(){
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// DatePicker months are zero-based, so 1 is added. Month and day are padded to two
			// digits so the later fixed-position substrings line up.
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

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay,
				int minute) {
			String sHour =String.valueOf( hourOfDay);
			String sMinute =String.valueOf( minute);
			// Padding to two digits keeps the "HH:mm" layout that the per-minute query reads by
			// position.
			if(sHour.length()==1)
				sHour="0" + sHour;
			if(sMinute.length()==1)
				sMinute="0" + sMinute;
			btnTimeStart.setText(sHour+":"+sMinute);
		}
	};
	//TimeSetListener
	private TimePickerDialog.OnTimeSetListener mTimeSetListenerEnd = new TimePickerDialog.OnTimeSetListener() {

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
			// Once an alarm has been shown, pushMsgIsRunning stays true. The alarm list is not
			// reread or advanced until that flag is cleared again.
			if(pushMsgIsRunning==false){
				Util.initAlarmListData(playBackQuery.this, alarmDatas);
				if(alarmDatas.size()>0){
					pushMsgIsRunning=true;
					// The position cycles through the list. With 3 alarms it goes -1, 0, 1, 2, 0,
					// and it wraps to 0 if the list has shrunk below the old position.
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
					if(((String)alarmData.get("DEVICE_TYPE")).equals("16")){
						String tempReason= alarmData.get("REASON");
						// For device type 16, events 191 and 192 also show the location after the
						// reason.
						if(alarmData.get("EVENTNUM").equals("191")|| alarmData.get("EVENTNUM").equals("192")){
							tempReason= tempReason+ " "+ (String)alarmData.get("LOCATION");
						}        				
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
					
					currStatus=0;
					time=1000;
					moveTip(0,68,0,0);
				}
			}
			// The runnable re-posts itself every time it runs, whether or not an alarm was shown.
			mhandler01.postDelayed(connServGetMenuCategroyData, 2000);
			System.gc();
		}
	};	    
	
	/**
	 * Main-thread handler for query results. Each what value is one recorder kind or the vehicle
	 * list: 1 DVR files, 2 NVR, 3 and 7 vehicle lists, 4 and 6 vehicle records, 8 per-minute
	 * flags, 9 records from a map list, 20 close the dialog. Each case first dismisses any open
	 * progress dialog.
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
					if(vitemDataMap01.get("LOGINFLAG").equals("Y")){
						ArrayList<HashMap<String, Object>> datas=(ArrayList<HashMap<String, Object>>)vitemDataMap01.get("DATA");
						if(datas.size()>0){
							playBackDataList.clear();
							
							//Get lvDeviceList (spnDeviceName) Selected Data
							HashMap<String, String> lvDeviceNameMap01= DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
							String tempIPAddress=(String)lvDeviceNameMap01.get("IPADDRESS");
							String tempStreamPort=(String)lvDeviceNameMap01.get("STREAMPORT");
							String tempAccount=(String)lvDeviceNameMap01.get("ACCOUNT");
							String tempPassword=(String)lvDeviceNameMap01.get("PASSWORD");
							String tempIsAudio=(String)lvDeviceNameMap01.get("ISAUDIO");
							
							for(int i=0; i<datas.size(); i++){
								HashMap<String, Object> map = new HashMap<String, Object>();
								HashMap<String, Object> map01 = (HashMap<String, Object>) datas.get(i);
								String tempStr=(String) map01.get("FileName");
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
								map.put("DEVICETYPE", ("5"));
								map.put("STARTTIME", map01.get("BeginTime"));
								map.put("ENDTIME", map01.get("EndTime"));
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
							vadapter.setTextList(playBackDataList);
							listView.setAdapter(vadapter);
							vadapter.notifyDataSetChanged();
							
							// This swaps the panels: the query form is shrunk to zero size, the
							// list fills the screen, and rlQuery3 is hidden. isListPic records
							// that the list is now showing.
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
					// The DVR query thread reference is cleared after every reply, whether it
					// succeeded or failed.
					loadDVRDocThread=null;
					break;
				}
				case 2:
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog=null;
					}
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
							// START and END must be at least 19 characters long. The first 10
							// characters (the date) and characters 11-18 (the time) are kept, and
							// the separator at index 10 becomes a space.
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
					// The NVR query thread reference is cleared after every reply, whether it held
					// records or not.
					loadNVRDocThread=null;
					break;
				case 3:{
					if(progdialog!=null){
						progdialog.dismiss();
						progdialog=null;
					}
					HashMap<String,Object> vehicleResultMap = (HashMap<String,Object>)msg.obj;
					// The playback port given in this reply replaces WinNVR_PlayBack_Port, which
					// starts at P_19810.
					WinNVR_PlayBack_Port=(String)vehicleResultMap.get("PLAYBACK_PORT");
					VehicleDatas=(ArrayList<Map<String, String>>)vehicleResultMap.get("LIST");
					listVehicleName=new ArrayList<String>();
					if(VehicleDatas!=null){
						for(int i=0; i<VehicleDatas.size(); i++){
							HashMap<String, String> vehicleData=(HashMap<String, String>)VehicleDatas.get(i);
							String tempNo="";
							// The list number is three digits and one-based. i=0 gives "001", i=9
							// gives "010", and i=10 gives "011". At 100 vehicles or more, no
							// number prefix is added.
							if(i<10){
								tempNo="00"+String.valueOf(i+1);
							}else if(i<100 && i>=10){
								tempNo="0"+String.valueOf(i+1);
							}
							// A one-digit channel number is padded to two digits, so "3" becomes
							// "03". Longer values are kept as they are after trimming.
							String tempChNumber=vehicleData.get("CH_NUMBER").trim().length()==1
									? "0"+vehicleData.get("CH_NUMBER").trim()
									: vehicleData.get("CH_NUMBER").trim();
							listVehicleName.add(tempNo+":["+vehicleData.get("DEVICENAME")+"-"+tempChNumber+"]");
						}
						araVehicleName = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listVehicleName);
						araVehicleName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spnVehicleName.setAdapter(araVehicleName);
						// Picking the first vehicle also sets selectVehicleID, so a query sent
						// before the user touches the spinner still targets a vehicle.
						if(listVehicleName.size()>0){
							spnVehicleName.setSelection(0);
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
									
									// A selectVehicleRecType of "-1" keeps every record type. Any
									// other value keeps only items whose rectype matches exactly.
									if(selectVehicleRecType.equalsIgnoreCase("-1") || 
											selectVehicleRecType.equals(tempRecType)){
										HashMap<String,Object> map = new HashMap<String, Object>();
										map.put("DEVICETYPE", ("6"));
										map.put("TYPE", (tempRecType));           				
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
						// 3GNVR entries always use this fixed stream port, not the port stored for
						// the selected device.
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
							// 3GNVR entries always use channel 0, whatever channel spinner
							// position is selected.
							map.put("CHANNEL", ("0"));				        			
							map.put("BeginTime", ((String)map01.get("STIME")));   
							map.put("EndTime", ((String)map01.get("ETIME")));
							// The main index byte arrays are passed through unchanged for playback
							// of 3GNVR entries.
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
						JSONArray itemsArray= new JSONArray(aryJsonData7);
						VehicleDatas=new ArrayList<Map<String, String>>();
						listVehicleName=new ArrayList<String>();
					
						Log.i("TAG", "SSS223:"+itemsArray.length());
						for(int i=0; i<itemsArray.length(); i++){
							JSONObject obj= (JSONObject) itemsArray.get(i);
							Map<String, String> temp= new HashMap<String, String>();
							
							temp.put("DEVICEID", obj.getString("deviceId"));
							String tempVehicleID="";
							// Items without vehicleId fall back to deviceId, so every item has
							// both keys.
							try {
								tempVehicleID=obj.getString("vehicleId");
							} catch (Exception e) {
								tempVehicleID=obj.getString("deviceId");
							}
							temp.put("VEHICLEID", tempVehicleID);
							VehicleDatas.add(temp);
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
						// The spinner is reset to the first vehicle only on the first load. Later
						// vehicle lists keep the position the spinner already has.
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
						JSONObject itemsObj=new JSONObject(aryJsonData8);
						
						String tempVehicleId=itemsObj.getString("deviceId");
						boolean tempHasData=itemsObj.getBoolean("hasData");
						playBackDataList.clear();
						// A reply for a vehicle other than the one selected, or a reply without
						// data, only shows the no-record toast. The break leaves the whole switch
						// after the list has already been cleared.
						if(!selectVehicleID.equalsIgnoreCase(tempVehicleId) || !tempHasData){
							//Toast msg
							Toast.makeText(playBackQuery.this, getResources().getString(R.string.PlayBackPlayProgressMsg02), Toast.LENGTH_LONG).show();
							break;
						}
						//Get lvDeviceList (spnDeviceName) Selected Data
						HashMap<String, String> lvDeviceNameMap01= DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
						String tempIPAddress=(String)lvDeviceNameMap01.get("IPADDRESS");
						String tempPlayBackPort=(String)lvDeviceNameMap01.get("PBPORT");
						String tempAccount=(String)lvDeviceNameMap01.get("ACCOUNT");
						String tempPassword=(String)lvDeviceNameMap01.get("PASSWORD");
						
						String tempChannel = String.valueOf(spnDeviceChannel.getSelectedItemPosition());		        			
						
						String tempDateFormat= btnDate.getText().toString();
						// btnDate holds "yyyy-MM-dd" as set in onDateSet. The date is rebuilt from
						// its fixed positions, so the text must keep that exact layout.
						String tempFormatDate=tempDateFormat.substring(0, 4)+"-"+ tempDateFormat.substring(5, 7)+"-"+ tempDateFormat.substring(8, 10);        			
						
						JSONArray dataArray = itemsObj.getJSONArray("data");
						// The time buttons hold "HH:mm" with zero padding from the time listeners.
						// Hours are read from positions 0-1 and minutes from 3-4.
						int timeStartH=Integer.parseInt(btnTimeStart.getText().toString().substring(0, 2));
						int timeStartK=Integer.parseInt(btnTimeStart.getText().toString().substring(3, 5));
						int timeEndH=Integer.parseInt(btnTimeEnd.getText().toString().substring(0, 2));
						int timeEndK=Integer.parseInt(btnTimeEnd.getText().toString().substring(3, 5));
						
						// An empty data array also leaves the list cleared and only shows the
						// no-record toast.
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
							
							// Whole hours outside the selected hours are skipped before any minute
							// is read, so hourIndex and minIndext only ever hold positions inside
							// the window.
							if( (hourIndex01<timeStartH) || (hourIndex01>timeEndH) ){
								continue;
							}
							hourIndex=hourObj.getInt("hourIndex");
							for(int j=0; j<hourData.length(); j++){
								int recFlag=(Integer) hourData.get(j);
								// Hour and minute are packed as hour*100+minute so one integer
								// compare tests the range. With a 09:30 to 10:15 window, 09:29
								// gives 929 and is skipped, and 10:15 gives 1015 and is kept, so
								// both ends are inclusive.
								if( ((hourIndex01*100 + j) < (timeStartH*100 + timeStartK)) || ((hourIndex01*100 + j) > (timeEndH*100 + timeEndK)) ){
									continue;
								}
								// A change of flag closes the open entry. This covers a change to
								// another non-zero flag as well as a change to 0.
								if(!isindexStartRec1 && recFlag!=currRecFlag){
									// the open entry ends one minute before this one
									int endHour;
									int endMinute;
									// A change at minute 0 closes the entry in the previous hour.
									// A change at 14:00 gives an end time of 13:59:59, and a
									// change at 14:07 gives 14:06:59.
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
									// Flag 1 is listed as "R". Every other non-zero flag is listed
									// as "A".
									dataMap.put("TYPE", currRecFlag==1 ? "R" : "A");
									dataMap.put("STARTTIME", resultIndexStr);   
									dataMap.put("ENDTIME", tempFormatDate+" "+ hourStr04+":"+ minuteStr04+":59");   
									dataMap.put("CHANNEL", tempChannel);
									dataMap.put("IPADDRESS", tempIPAddress);
									dataMap.put("STREAMPORT", tempPlayBackPort);
									dataMap.put("ACCOUNT", tempAccount);
									dataMap.put("PASSWORD", tempPassword);
									playBackDataList.add(dataMap);	
									
									// A change straight to another non-zero flag opens the next
									// entry at this same minute, so runs that touch do not leave a
									// gap. A change to 0 leaves no entry open.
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
								// This is reached only when no entry is open. A minute that was
								// just used to reopen an entry above already cleared
								// isindexStartRec1, so it is not opened a second time.
								if(recFlag!=0 && isindexStartRec1){
									String hourStr01=(hourIndex01<10)? "0"+String.valueOf(hourIndex01): String.valueOf(hourIndex01);
									String minuteStr01=(j<10)? "0"+String.valueOf(j): String.valueOf(j);
									resultIndexStr=tempFormatDate+" "+ hourStr01+":"+ minuteStr01+":00";
									currRecFlag=recFlag;
									isindexStartRec1=false;
								}
								minIndext=j;
							}
						}
						
						// close an entry that is still open at the end of the range
						if(!resultIndexStr.equals("")){
							// hourIndex and minIndext are the last position read, not the window
							// end. A run that stops being reported at 10:05 ends at 10:05:59.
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

									map.put("CHANNEL", "0");

									// record type 0 keeps every entry, 1 keeps only TYPE "1"
									if (spnRecordType
											.getSelectedItemPosition() == 0
											|| (spnRecordType
													.getSelectedItemPosition() == 1 && ((String) gkMap
													.get("TYPE"))
													.equals("1"))) {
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
			String action = arg.getAction();
			String result = arg.getStringExtra("result");
			final String did = arg.getStringExtra("DID");

			// Broadcasts for another device are ignored. A broadcast with no DID, or an empty one,
			// is still handled.
			if (null != did && did.length() > 0 && !did.equals(UID)){
				return;
			}
			
			switch (action) {
			case "com.welteren.gcd10000.RET_AUTH":{
				try {
					// A successful login is acted on only while isExitDRThread is set. If the
					// channel count is not yet known it is requested first, then the month record
					// query is sent. Any other result marks the device with status 5.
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
					int devstatus = arg.getIntExtra("status", 2);
					if (mDRdev != null){
						
						// Status 1 means the device is online, so login is verified with the
						// stored account. Any other status, including a missing extra (which
						// defaults to 2), schedules a reconnect.
						if (1 == devstatus){//Online
							DevicesManage.getInstance().verification(mDRdev.did,
									mDRdev.username, mDRdev.password);
						}else{ //no login
							Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE 登入失敗");
							final String mdid=mDRdev.did;
							// The reconnect waits one second on its own thread and runs only if
							// isExitDRThread is still set, so leaving the query stops the retry
							// loop.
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
					// A missing or non-numeric channel value is logged and leaves DRchannel
					// unchanged.
					DRchannel=Integer.parseInt(channel);
				} catch (Exception e) {
					Log.d("TAG", "ConstantsCore.Action.RET_DEVICEINFO err");
				}
				break;
			}
			case "com.welteren.gcd10000.RET_GET_RECORDINFO_BY_MONTH":{
				try {
					String info = "00000000000000000000000000000000";
					if(result.equals("ok")) {
						info = arg.getStringExtra("queryResult");
					}
					if (result == null && result.length() <= 0) {
						break;
					}
					
					// The calendar is updated only while the query is still active. The flag is
					// then cleared, and message 20 closes the progress dialog.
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
}
