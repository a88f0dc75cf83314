package com.garmenix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.garmenix.calendar.MyCalendarBean;
import com.garmenix.calendar.SimpleCalendarView;
import com.garmenix.util.DRP2PDevice;
import com.garmenix.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class playBackQuery extends Activity {

    private boolean iscloseCalendar = true;
    int DRchannel = 0;
    private TextView tip;
    boolean isExitDRThread = false;
    private DRP2PDevice mDRdev = null;
    private DRContactsStateThread dr_ContactsStateThrea;
    private class DRContactsStateThread extends Thread {
        public DRContactsStateThread() {}
        @Override
        public void run() {
            super.run();
            // The flag is raised here and lowered by closeCalendar, onPause, onBackPressed, a date
            // change or the Back key on the progress dialog; lowering it ends the wait loop below
            // early.
            isExitDRThread = true;
            int Count = 0;
            try {
                // wait up to about 5 seconds for the DR SDK to finish initialising
                while (isExitDRThread && !VacronViewerActivity.ISINIT_DRSDK) {
                    Thread.sleep(500);
                    // The counter is checked before it is incremented, so the loop gives up after
                    // twelve 500 ms sleeps, about six seconds, when the SDK never reports ready.
                    if (Count > 10) {isExitDRThread = false;}
                    Count++;
                }
                // The connection is attempted only when the SDK became ready and nobody lowered
                // the flag; a cancel or a timeout falls through to the handler message instead.
                if (isExitDRThread) { devConn(String.valueOf(UID)); }
                else {
                    Message msg = new Message();
                    // Code 20 goes to Msg01Handler for both the timeout case and the cancelled
                    // case; the handler cannot tell them apart.
                    msg.what = 20;
                    Msg01Handler.sendMessage(msg);
                }
            } catch (Exception err) {Log.d("TAG", "DRContactsStateThread err" + err.getLocalizedMessage());}
        }

    }
    // Button//
    Button btnDate = null;
    Button btnTimeStart = null;
    Button btnTimeEnd = null;
    Spinner spnDeviceName = null;
    Spinner spnDeviceChannel = null;
    Spinner spnRecordType = null;
    Spinner spnVehicleName = null;
    Spinner spnWindowsChoice = null;
    Button btnPlay = null;

    // ArrayAdapter//
    ArrayAdapter<String> araDeviceName = null;
    ArrayAdapter<String> araDeviceChannel = null;
    ArrayAdapter<String> araRecordType = null;

    // List<String>//
    List<String> listDeviceName = null;
    /**
     * This list runs parallel to listDeviceName: index i in one describes the same device as index
     * i in the other, so both must always be filled together.
     */
    ArrayList<HashMap<String,String>> DeviceNameDatas = null;
    List<String> listDeviceChannel = null;
    List<String> listRecordType = null;
    /**
     * -1 means no device has been chosen yet; spinnerSetting resets it every time the lists are
     * rebuilt.
     */
    int DeviceNameChoice = -1;

    // 設備連接中畫面//
    ProgressDialog progdialog = null;

    //
    LinearLayout llQuery1 = null;
    LinearLayout llQuery2 = null;
    LinearLayout llVehicle = null;
    LinearLayout llVehicleType = null;
    LinearLayout llWindowsChoice = null;
    LinearLayout llChannel = null;
    RelativeLayout rlQuery3 = null;

    //
    ListView listView = null;
    private ArrayList<HashMap<String, Object>> playBackDataList = new ArrayList<HashMap<String, Object>>();
    ViewAdapter vadapter = null;
    boolean isListPic = false;

    //
    Handler mhandler01 = new Handler();

    QueryNVRVideoDocThread loadNVRDocThread = null;
    QueryDXDVRVideoDocThread loadDVRDocThread = null;
    String UID = "";
    private Runnable connServGetMenuCategroyData;
    boolean isWinNVR_Query;
    private BroadcastReceiver receiver;

    //calendar
    private SimpleCalendarView calendarView;
    private ImageButton ibBack;
    private Button btnSearch;
    private String selectDate;
    private String searchdd;
    private String searchYYYY;
    private String searchmm;
    private String selectTime;
    private TimePicker timePicker;
    LinearLayout ll_Date = null;
    LinearLayout ll_time = null;
    LinearLayout ll_RecordType = null;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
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
                // Month and day are zero-padded to match the "yyyy-MM-dd" default set in onCreate,
                // e.g. month 3, day 7 of year Y gives "Y-03-07".
                selectDate = String.format("%d-%02d-%02d", myCalendarBean.getYear(), myCalendarBean.getMonth(), myCalendarBean.getDay());
            }
        });
        calendarView.setOnChangDateListener(new SimpleCalendarView.OnChangDateListener() {
            @Override
            public void onDateChang(String date) {
                try {
                    // Lowering the flag first stops the wait loop of any thread started by an
                    // earlier month change before a new thread is started.
                    isExitDRThread = false;
                    // date arrives as "month,year"
                    String[] dataArr = date.split(",");
                    // A string without a comma throws here, and the empty catch below swallows it,
                    // so no dialog is shown and no thread is started.
                    searchYYYY = dataArr[1];
                    searchmm = dataArr[0];
                    //region progdialog
                    {
                        // The dialog is built only once and then kept, so later month changes do
                        // not create or show a second one.
                        if (progdialog == null) {
                            progdialog = new ProgressDialog(playBackQuery.this);
                            progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
                            progdialog.setCanceledOnTouchOutside(false);
                            progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        // Returning false still lets the dialog handle Back
                                        // itself; this only tells the waiting thread to stop.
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
                try {
                    Intent intent = new Intent(playBackQuery.this, PlayBackDRActivity.class);
                    if (mDRdev != null) {
                        // The picker is in 24-hour mode, so 9:05 in the evening becomes "21:05:00"
                        // and 9:05 in the morning "09:05:00".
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
                        // A null or non-numeric stored channel throws here; the catch below only
                        // logs, and the playback screen is not opened.
                        int tmpChannel = Integer.valueOf(tmpSettings.getSelectChannel());
                        if (tmpChannel > 0) {
                            mDRdev.channel = tmpChannel;
                        } else {
                            // A stored channel of 0 or less falls back to DRchannel, and that
                            // value is written back to the settings so the next search finds it.
                            if (DRchannel > 0) { mDRdev.channel = DRchannel; tmpSettings.setSelectChannel(String.valueOf(mDRdev.channel)); }
                        }

                        intent.putExtra("ACC", mDRdev.username);intent.putExtra("PWD", mDRdev.password);intent.putExtra("UID", mDRdev.did);
                        intent.putExtra("DEVICE_NAME", mDRdev.deviceName);intent.putExtra("SELECT_DATE", selectDate);
                        intent.putExtra("CHANNEL", mDRdev.channel);intent.putExtra("SELECT_TIME", selectTime);intent.putExtra("ISAUDIO", isCheckAmpl);
                        Log.d("TAG", "UID = " + UID + "   CHANNEL = " + mDRdev.channel);
                    }
                    // This tells onPause that the calendar is being left for playback, so it stays
                    // open and is not collapsed on return.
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
        // The first two characters of "HH:mm" are the hour. At 14:25 the start becomes "11:00". At
        // 03:10 or earlier it becomes "00:00", so the range never wraps back into the previous
        // day.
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

    public void closeCalendar() {
        // This stops any DR wait thread still running while the calendar is closed.
        isExitDRThread = false;
        LinearLayout.LayoutParams params = new LinearLayout
                .LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        llQuery1.setLayoutParams(params);
        rlQuery3.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        // The calendar is collapsed only when the pause was not caused by the search button; in
        // every case the DR wait thread is told to stop.
        if(iscloseCalendar && rlQuery3.getVisibility() == View.VISIBLE){
            closeCalendar();
        }
        else{
            isExitDRThread = false;
        }
        if (loadNVRDocThread != null) {
            try {
                loadNVRDocThread.setIsRunning(false);
                loadNVRDocThread = null;
            } catch (Exception e) {}
        }
        // This cancels the delayed runnable posted in onResume, in case the activity pauses within
        // its 50 ms delay.
        mhandler01.removeCallbacks(connServGetMenuCategroyData);
        ThreadClose();
        Util.bLiveIsRunningForTUTK = false;
        Util.initTUTK_Run_Channel();
        Util.clearALL_alTUTK_Connect_Data();
        Util.clear_p2pDynamic_UID();

        // This undoes the registration made by regFileter in onResume; the two calls must stay
        // paired across every pause and resume.
        unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        regFileter();
        Log.i("TAG", "~~102~~");
        // isWinNVR_Query skips the spinner rebuild for exactly one resume and is then cleared, so
        // the lists are rebuilt on the next resume.
        if (!isWinNVR_Query) {spinnerSetting();}
        isWinNVR_Query = false;
        Util.bLiveIsRunningForTUTK = true;
        Util.initTUTK_Run_Channel();
        Util.clear_p2pDynamic_UID();


        // An empty IP from Util.getMyIp() is treated as having no network; the user is warned but
        // loading still goes ahead.
        if (Util.getMyIp().equals("")) { Toast.makeText(this, getResources().getString(R.string.tab_playback_NetworkError), Toast.LENGTH_LONG).show(); }

        mhandler01.postDelayed(connServGetMenuCategroyData, 50);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Back steps out one level at a time: first the picture list, then the calendar panel, and
        // only then leaves the activity.
        if(isListPic){
            isListPic = false;
            LinearLayout.LayoutParams params = new LinearLayout
                    .LayoutParams(0,0);
            LinearLayout.LayoutParams params1 = new LinearLayout
                    .LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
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
     * Each worker has its connection closed before it is interrupted, and the field is then set to
     * null so a second call does nothing.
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
     * DR-capable devices are listed before vehicle devices, so list positions follow that order
     * and not file order alone.
     */
    private void spinnerSetting() {
        DeviceNameChoice = -1;
        listDeviceName = new ArrayList<String>();

        DeviceNameDatas = new ArrayList<HashMap<String,String>>();

        loadDVRList(listDeviceName, DeviceNameDatas);
        load_GK_Vehicle_List(listDeviceName, DeviceNameDatas);

        araDeviceName = new ArrayAdapter<String>(this,
                R.layout.small_spin_text_size, listDeviceName);
        araDeviceName
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnDeviceName.setAdapter(araDeviceName);
        if (listDeviceName.size() > 0) {spnDeviceName.setSelection(0); }

        listDeviceChannel = new ArrayList<String>();

        // The channel spinner is sized from the first device's stored CHANNEL count; "4" gives "CH
        // 1" to "CH 4". A null count throws here.
        if (listDeviceName.size() > 0) {
            HashMap<String, String> hmData2 = DeviceNameDatas.get(0);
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
            // The selection was just set to 0, so this reads the same first device used for the
            // channel list.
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
     * A count of zero or less leaves the list empty.
     */
    private void loadChannelList(List<String> ChannelList, int channel) {
        for (int i = 0; i < channel; i++)
            ChannelList.add("CH " + (i + 1));
    }

    private void loadDVRList(List<String> listDeviceName, ArrayList<HashMap<String, String>> DeviceNameDatas) {
        SettingsInfo getData = null;
        try {
            File[] tmpFlist = getApplicationContext().getFilesDir().listFiles();
            // listFiles returns null when the directory cannot be read; the outer catch then ends
            // the scan with an empty list.
            for (File filename : tmpFlist) {
                // Each file has its own try, so one broken settings file is skipped and the scan
                // carries on.
                try
                {
                    if (filename.isFile()) {
                        String TmpName = filename.getName();
                        // device settings files are named "Dev_<name>_IP..."
                        if (!TmpName.contains("Dev_") || !TmpName.contains("_IP"))
                            continue;
                        // This drops the four characters of "Dev_" and keeps everything up to
                        // "_IP", e.g. "Dev_Cam1_IP..." gives "Cam1", which is the name
                        // SettingsInfo is opened with.
                        String FileNameDev = TmpName.substring(4, TmpName.indexOf("_IP"));
                        getData = new SettingsInfo(FileNameDev);
                        // An empty or missing type is rejected first so Integer.valueOf never sees
                        // it. Type 1 is accepted only when the device is also marked as a DR DVR.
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
                            // An NVR UID selection of "0" marks the entry as peer-to-peer; any
                            // other value, including null, marks it as not.
                            if (getData.getNVRUIDSelect() != null && getData.getNVRUIDSelect().equals("0"))
                                DataItem.put("ISP2P", "Y");
                            else
                                DataItem.put("ISP2P", "N");

                            listDeviceName.add(FileNameDev);
                            DeviceNameDatas.add(DataItem);
                        }
                    }
                } catch (Exception e) {
                    Log.e("TAG", e.getMessage());
                    e.getStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
            e.getStackTrace();
        }
    }

    /**
     * Only type 2 devices whose GK selection is "G" are added here. These entries also carry
     * HTTPPORT and PBPORT, which DVR entries do not have.
     */
    private void load_GK_Vehicle_List(List<String> listDeviceName,ArrayList<HashMap<String, String>> DeviceNameDatas) {
        SettingsInfo getData = null;
        try {
            File[] tmpFlist = getApplicationContext().getFilesDir().listFiles();
            // Unlike loadDVRList, there is no try for each file here, so one failing settings file
            // ends the rest of the scan.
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
            Log.e("TAG", e.getMessage());
            e.getStackTrace();
        }
    }
}
