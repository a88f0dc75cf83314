package com.garmenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.garmenix.calendar.SimpleCalendarView;
import com.garmenix.util.DRP2PDevice;
import com.garmenix.util.Util;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class playBackQuery extends Activity {

	private TextView tip; // message 
	private SimpleCalendarView calendarView; // calendar control
	private DRContactsStateThread dr_ContactsStateThrea;
	private String searchYYYY; // year
	private String searchmm; // month
	private String searchdd;
	private int time;
	
	int DRchannel = 0; // dr channel
	boolean isExitDRThread = false;
	private DRP2PDevice mDRdev = null;
	
	LinearLayout ll_Date = null;   // date field
	LinearLayout ll_time = null;   // time field
	LinearLayout ll_RecordType = null;   // record type field
	Button btnDate = null;
	Button btnTimeStart = null;
	Button btnTimeEnd = null;
	Spinner spnDeviceName = null;
	Spinner spnDeviceChannel = null;
	Spinner spnRecordType = null;
	Spinner spnVehicleName = null;
	Spinner spnWindowsChoice = null;
	Button btnPlay = null;
	ArrayAdapter<String>  araDeviceChannel = null;
	ArrayAdapter<String>  araRecordType = null;
	ArrayAdapter<String>  araWindowsChoice = null;
	List<String> listDeviceName = null;
	ArrayList<HashMap<String,String>> DeviceNameDatas = null;
	ArrayList<Map<String,String>> VehicleDatas = null;
	List<String> listDeviceChannel = null;
	List<String> listRecordType = null;
	List<String> listWindowsChoice = null;
	int DeviceNameChoice = -1;
	ProgressDialog progdialog = null;
	
	LinearLayout llQuery1 = null;
	LinearLayout llQuery2 = null;
	LinearLayout llVehicle = null;
	LinearLayout llWindowsChoice = null;
	LinearLayout llChannel = null;
	RelativeLayout rlQuery3 = null;

	ListView listView = null;
	private ArrayList<HashMap<String, Object>> playBackDataList = new ArrayList<HashMap<String, Object>>();
	private ArrayList<byte[]> playBackDataList3GNVR = new ArrayList<byte[]>();
	ArrayList<HashMap<String, String>> alarmDatas = new ArrayList<HashMap<String, String>>();
	
	int currDisplayPos = -1;
	
	QueryNVRVideoDocThread loadNVRDocThread = null;
	QueryDXDVRVideoDocThread loadDVRDocThread = null;
	GetIPCamRecordListThread loadIPCamDocThread = null;
	
	String UID = "";
	boolean bIsP2P = false;
	String selectVehicleID = "";
	String selectVehicleRecType = "";
	private int WindowsChoice;
	private String WindowsChoiceStartEnd;
	private int fourWindowBaseChannel;
	
	private String WinNVR_PlayBack_Port;
	boolean isWinNVR_Query;

	private DatePickerDialog.OnDateSetListener datePicDlgonDateSelis;
	private TimePickerDialog.OnTimeSetListener mTimeSetListenerStart;
	private TimePickerDialog.OnTimeSetListener mTimeSetListenerEnd;
	private Handler Msg01Handler;

	/**
	 * Waits for the DR SDK to finish initialising, then connects to the device in UID. It posts
	 * message 20 to Msg01Handler if it gives up waiting.
	 */
	private class DRContactsStateThread extends Thread {
		public DRContactsStateThread() {}

		@Override
		public void run() {
			super.run();
			// Set before polling so that both the wait limit and the back key on the progress
			// dialog can stop the loop by clearing it.
			isExitDRThread = true;
			int waitCount = 0;
			try {
				// wait for the DR SDK to be initialised, giving up after a few tries
				while (isExitDRThread && !VacronViewerActivity.ISINIT_DRSDK) {
					Thread.sleep(500);
					// With one check every 500 ms, the flag is cleared once waitCount passes 10.
					// That gives up after roughly six seconds.
					if (waitCount > 10) {
						isExitDRThread = false;
					}
					waitCount++;
				}
				if (isExitDRThread) {
					devConn(String.valueOf(UID));
				} else {
					Message message = new Message();
					message.what = 20;
					Msg01Handler.sendMessage(message);
				}
			} catch (Exception e) {
				Log.d("TAG", "DRContactsStateThread err" + e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Fills the window-choice spinner and wires every listener of the query screen. The spinners,
	 * buttons and lists it touches must already be assigned.
	 */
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
				// DeviceNameChoice starts at -1, so the first selection always runs. Reselecting
				// the same device leaves the channel and record-type lists as they are.
				if ( DeviceNameChoice == position ) {
					return;
				} else {
					spnWindowsChoice.setSelection(0);
					DeviceNameChoice = position;
					
					// The spinner position indexes straight into DeviceNameDatas, so both must
					// list devices in the same order.
					HashMap<String, String> selObject = DeviceNameDatas.get(position);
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
					
					// This is the default record-type list. The device type below may extend or
					// replace it before it is bound to the spinner.
					listRecordType = new ArrayList<String>();
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType00));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType01));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType02));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType03));
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType04));
					
					if (DeviceNameDatas.size()>0) {
						HashMap<String, String> selObject0 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());			
						// For type 1 the date, time, type, channel, vehicle and window fields are
						// hidden. The query goes through the DR connection instead.
						if ( Integer.valueOf(selObject0.get("TYPE")) == 1 ) { // for DR
							ll_Date.setVisibility(View.GONE);
							ll_time.setVisibility(View.GONE);
							ll_RecordType.setVisibility(View.GONE);
							llChannel.setVisibility(View.GONE);
							llVehicle.setVisibility(View.GONE);
							llWindowsChoice.setVisibility(View.GONE);

                            // Returning here leaves the record-type spinner bound to whatever list
                            // it had before.
                            return;
                            
						} else {
							ll_Date.setVisibility(View.VISIBLE);
							ll_time.setVisibility(View.VISIBLE);
							ll_RecordType.setVisibility(View.VISIBLE);							
							// Types 4, 10 and 13 get one extra record type. It lines up with
							// position 5, which btnPlay maps to "B".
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
					
        			// This re-reads the selected device because the block above may have returned
        			// early for type 1.
        			HashMap<String, String> selObject0 = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
					
					if ( Integer.valueOf(selObject0.get("TYPE")) == 2 ) {	// for GK Series
                        llVehicle.setVisibility(View.VISIBLE);
                        llWindowsChoice.setVisibility(View.GONE);
                        llChannel.setVisibility(View.VISIBLE);
						// A dialog is only created while none exists, so repeated selections never
						// stack spinners.
						if ( progdialog == null ) {
		    				progdialog = new ProgressDialog(playBackQuery.this);
		    				progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    				progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
		    				progdialog.setCanceledOnTouchOutside(false);
		    				progdialog.show();
	    				}
						String httpPort = selObject0.get("HTTPPORT");
						String pbPort = selObject0.get("PBPORT");
						// The vehicle list is only requested when both the HTTP and playback ports
						// are filled in. Otherwise this just logs.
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
		                // Multi-window playback is offered only for non-P2P devices of these
		                // types.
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
				// Position 0 is single-window playback: one entry per channel plus the full
				// record-type list, including type 05.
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
					// Integer division already drops the remainder. For example, CHANNEL 10 gives
					// d=2 and r=2, so the list is "CH1 ~ CH4", "CH5 ~ CH8", "CH9 ~ CH10".
					int d = (int)Math.floor(Integer.valueOf(selObject.get("CHANNEL"))/4);
					int r = Integer.valueOf(selObject.get("CHANNEL"))%4;
					if ( d>=1 ) {
						for ( int i = 0; i < d; i++ ) {
							listDeviceChannel.add("CH"+(i*4+1)+" ~ CH"+((i+1)*4));
						}
					}
					// A partial last group covers the leftover channels. With no remainder, no
					// extra entry is added.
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
					// Multi-window queries offer a single record type. btnPlay maps position 0 to
					// "AMRH".
					listRecordType.add(getResources().getString(R.string.PlayBackPlayRecordType08));
                    araRecordType = new ArrayAdapter<String>(playBackQuery.this, R.layout.small_spin_text_size, listRecordType);
        			araRecordType.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        			spnRecordType.setAdapter(araRecordType);
        			spnRecordType.setSelection(0);							
				} else if ( position == 2 ) {
					HashMap<String, String> selObject = DeviceNameDatas.get(spnDeviceName.getSelectedItemPosition());
					listDeviceChannel.clear();
					listDeviceChannel = new ArrayList<String>();
					// Same grouping in blocks of nine. For example, CHANNEL 20 gives "CH1 ~ CH9",
					// "CH10 ~ CH18", "CH19 ~ CH20".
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
				// The position indexes VehicleDatas, so the vehicle spinner must have been filled
				// from that same list.
				HashMap<String, String> selObject = (HashMap<String, String>) VehicleDatas.get(position);
				selectVehicleID = selObject.get("DEVICEID");
				Log.i("TAG","002 selectVehicleID:"+selectVehicleID);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){}			
		});
		btnDate.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Date dateSrc = null;
		        SimpleDateFormat dateFormat = new SimpleDateFormat();
		        dateFormat.applyPattern("yyyy-MM-dd");
				try {
					// The button text is expected in yyyy-MM-dd form, matching the pattern above.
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
				String startTime = btnTimeStart.getText().toString();
				// The time buttons hold "HH:mm". Characters 0-1 are the hour and 3-4 the minutes,
				// so any other format breaks this parse.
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
				// Hour and minute are joined into one number for ordering. For example, "08:30"
				// becomes 830 and "17:05" becomes 1705. This works because both parts are always
				// two digits.
				int intTimeS = Integer.parseInt(btnTimeStart.getText().toString().substring(0,2)+btnTimeStart.getText().toString().substring(3,5));
				int intTimeE = Integer.parseInt(btnTimeEnd.getText().toString().substring(0,2)+btnTimeEnd.getText().toString().substring(3,5));
				// The window state is reset on each query. The list click later reads it to decide
				// whether to start single, four or nine-window playback.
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
					// Any value other than "Y" counts as non-P2P.
					bIsP2P = selObject.get("ISP2P").equals("Y") ? true:false;
					
					if ( Integer.parseInt(deviceType) == 1 ) {
						if ( bIsP2P ) {
							UID = selObject.get("UID");
						} else {
							UID = "p6s---"+address+":"+port;
						}
						Calendar date = Calendar.getInstance();   
						searchYYYY = String.valueOf(date.get(Calendar.YEAR));
						searchmm = String.valueOf(date.get(Calendar.MONTH)+1);
						searchdd = String.valueOf(date.get(Calendar.HOUR_OF_DAY));
						calendarView.reYYYY_MM(searchYYYY, searchmm);
						initTimePicker();
						// Zero-size params collapse both query panels so that only the calendar
						// panel rlQuery3 shows.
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
							// The back key clears the flag, which ends the DR wait loop. Returning
							// false lets the dialog still handle the key itself.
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
					
						// The DR path never reaches the record-type and time-range query below.
						return;
					}
					
					String httpPort = "";
					try {
						httpPort = selObject.get("HTTPPORT");
					} catch ( Exception e ) {
						httpPort = "";
					}
					
					String recType = "AMRH";
					// The record-type code is chosen by spinner position, not by the label text.
					// Positions past 5 fall back to "AMRH".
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
					// Input is valid when there is either a UID, or both an address and a port,
					// and a channel is selected.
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
						if ( Integer.parseInt(deviceType) == 5 || Integer.parseInt(deviceType) == 9 ) {	// for DX
							// The end time gets ":59" so the last selected minute is included,
							// e.g. 10:00:00 to 10:30:59.
							loadDVRDocThread = new QueryDXDVRVideoDocThread(startDate + " " + timeS + ":00",startDate + " " + timeE + ":59",address,port,channel, recType, 
								Account == null || Account.equals("") ? "admin" : Account, 
								Password == null ? "" : Password, 
									Msg01Handler);
							loadDVRDocThread.start();
							isWinNVR_Query = false;
						}
						if ( Integer.parseInt(deviceType) == 4 || Integer.parseInt(deviceType) == 10 || Integer.parseInt(deviceType) == 6 || Integer.parseInt(deviceType) == 13 ) {
							// A previous NVR query is told to stop and given one second before its
							// reference is dropped. This sleep blocks the UI thread.
							if ( loadNVRDocThread != null ) {
								try {
									loadNVRDocThread.setIsRunning(false);
									Thread.sleep(1000);
									loadNVRDocThread = null;
								} catch (Exception e) {
								}
							}
							
							// The date is rebuilt from fixed offsets. It assumes btnDate holds
							// yyyy-MM-dd.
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
								// substring(2) strips "CH", so "CH5 ~ CH8" yields 5 and 8. The
								// values here are 1-based.
								iFourWindowsStart = Integer.valueOf(sp[0].trim().substring(2, sp[0].trim().length()));
								iFourWindowsEnd = Integer.valueOf(sp[1].trim().substring(2, sp[1].trim().length()));
							}
							
							loadNVRDocThread = new QueryNVRVideoDocThread(sSearchDate,timeS,timeE,address,port,channel, recType, 
									Account == null || Account.equals("") ? "admin" : Account, 
									Password == null ? "" : Password, 
										Msg01Handler,bIsP2P,UID,isFourWindowSelect,iFourWindowsStart,iFourWindowsEnd,false);
							loadNVRDocThread.start();
							isWinNVR_Query = false;
						}
						
						if ( Integer.parseInt(deviceType) == 11 ) {
							selectVehicleRecType = "-1";
							String RecIndex = "";
							// If no vehicle matches selectVehicleID, RecIndex stays empty and is
							// still sent as the channel.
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
							// The vehicle query passes WinNVR_PlayBack_Port as the port and the
							// recording index as the channel.
							loadNVRDocThread = new QueryNVRVideoDocThread(sSearchDate,timeS,timeE,address,WinNVR_PlayBack_Port,RecIndex, recType, 
									Account == null || Account.equals("") ? "admin" : Account, 
									Password == null ? "" : Password, 
										Msg01Handler,false,"",false,1,1,true);
							loadNVRDocThread.start();
							isWinNVR_Query = true;
						}	
						
						if ( Integer.parseInt(deviceType) == 2 ) {	// GK
							// GK queries need an HTTP port. Without one, nothing is requested.
							if ( !( httpPort == null || httpPort.equals("") ) ) {
								String sSearchDate = startDate.substring(0, 4) + "-" + startDate.substring(5, 7) + "-" + startDate.substring(8, 10);
								new VehicleGKList(address,httpPort,Account.equals("") ? "admin" : Account,Password == null ? "" : Password, selectVehicleID,sSearchDate,2,Msg01Handler).start();
							} else {
								Log.i("TAG","http port or pb port is empty");
							}
							isWinNVR_Query = false;
						}							
						
						if ( Integer.parseInt(deviceType) == 3 ) {
							Log.i("TAG",startDate + "T" + timeS + ":00," + startDate + "T" + timeE + ":59");
							// For IP cams, date and time are joined with "+" rather than a space.
							loadIPCamDocThread = new GetIPCamRecordListThread(address,port,Account == null || Account.equals("") ? "admin" : Account, 
									Password == null ? "" : Password,startDate + "+" + timeS + ":00",startDate + "+" + timeE + ":59",Msg01Handler);
							loadIPCamDocThread.start();
							isWinNVR_Query = false;
						}
					}
				
				} else {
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
				// The row position indexes playBackDataList, so the list view adapter must be
				// built from it in the same order.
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
				// Device type "9" also carries UTC bounds, a time zone and a record ID to the
				// player.
				if ( ((String)oItem.get("DEVICETYPE")).equals("9") ) {	// for DX Device
					intent.putExtra("START_UTC", (String) oItem.get("START_UTC"));
					intent.putExtra("END_UTC", (String) oItem.get("END_UTC"));
					intent.putExtra("TIMEZONE", (String) oItem.get("TIMEZONE"));
					intent.putExtra("ID", (String) oItem.get("ID"));
				}
				String sISAudio = "N";	// for audio replay
				try {
					// A missing key returns null here rather than throwing, so "ISAUDIO" may be
					// sent as null.
					sISAudio = ((String) oItem.get("ISAUDIO"));
				} catch (Exception e) {
					sISAudio = "N";
				}
				intent.putExtra("ISAUDIO",sISAudio);	
				Log.i("TAG","ISAUDIO:"+sISAudio);
				if ( WindowsChoice == 1 ) {	// four windows
					intent.putExtra("IsFourWindow","Y");
					intent.putExtra("IsNineWindow","N");
					String[] sp =  WindowsChoiceStartEnd.split(" ~ ");
					// Subtracting 1 makes the range 0-based, so "CH5 ~ CH8" is sent as 4 and 7.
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
				if (dt.equals("6")) {
					intent.putExtra("VehicleID",selectVehicleID);
					intent.putExtra("VEHICLETYPE",(String) oItem.get("VEHICLETYPE"));
					String vt = (String) oItem.get("VEHICLETYPE");
					Log.i("TAG","DEVICETYPE:"+dt+","+selectVehicleID+","+vt);
					// For vehicle type "1", the index entries from the row's start index to its
					// end index are copied, inclusive and compared by content. If the start is
					// never found, nothing is copied.
					if (vt.equals("1")) {
						ArrayList<byte[]> sendData = new ArrayList<byte[]>();
						boolean isGetData = false;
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
						// This replaces the stream port put earlier with the WinNVR playback port.
						intent.putExtra("Stream_Port",WinNVR_PlayBack_Port);
					} 
				} 
				if ( dt.equals("16")) {	// GK Series
					Log.i("TAG","GK DEVICETYPE:"+dt+","+selectVehicleID);
					intent.putExtra("VehicleID",selectVehicleID);
					isWinNVR_Query = true;						
				}
			
				// Rows without an IP address, such as P2P results, pass the UID in its place.
				if (oItem.get("IPADDRESS")==null||oItem.get("IPADDRESS").equals(""))
					intent.putExtra("IPAddress",UID);
				// Request code 101 identifies this playback launch in onActivityResult.
				startActivityForResult(intent, 101);
			}

			});
		tip.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if ( alarmDatas.size() > 0 ) {
					 // currDisplayPos must be a valid index into alarmDatas whenever the list is
					 // non-empty.
					 HashMap<String, String> selObject = alarmDatas.get(currDisplayPos);
					Util.updateIsReadField(playBackQuery.this, selObject.get("ADDRESS"), selObject.get("TIME"), selObject.get("CHANNEL"),selObject.get("STREAMPORT"),selObject.get("DEVICE_ID"));
					if ( Util.checkPushVideoPlayBack(selObject.get("DEVICE_TYPE"),selObject.get("EVENTNUM")) ) {
						SimpleDateFormat dateFormat = new SimpleDateFormat();
						dateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
						try {
							Date dateSrc = dateFormat.parse(selObject.get("TIME"));
							Calendar date = Calendar.getInstance();   
							date.setTime(dateSrc);
							// The clip runs from 8 seconds before the alarm to 25 seconds after.
							// For example, 12:00:00 plays 11:59:52 to 12:00:25.
							date.add(Calendar.SECOND,-8);
										
							Date newDt = date.getTime();							    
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
							intent.putExtra("deviceType",selObject.get("DEVICE_TYPE"));
							
							startActivity(intent);	
						} catch ( Exception e ) {
							Log.e("TAG", "playBackQuery00:"+e.getMessage());
						}
					} else {
						// For events without video playback, only the alarm text is shown.
						Toast.makeText(playBackQuery.this, tip.getText(), Toast.LENGTH_LONG).show();	
					}
				}
			}
		});
	}
	
}
