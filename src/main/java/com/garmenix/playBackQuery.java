package com.garmenix;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import com.garmenix.calendar.SimpleCalendarView;
import com.garmenix.util.DRP2PDevice;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class playBackQuery extends Activity {
    	/**
    	 * True means the calendar is closed.
    	 */
    	private boolean iscloseCalendar = true;//是否关闭日历
    	private ImageButton ibBack;//回看 返回
    	private Button btnSearch;//回看 查询
    	int DRchannel=0;
    	private String selectDate;//回看 日期
    	private String selectTime;//回看 时间
    	private TimePicker timePicker;//回看 时间设置
    	private TextView tip;//回看 提示
    	private int time;//回看 时间
    	private String searchYYYY;//回看 查询年
    	private String searchmm;//回看 查询月
    	private String searchdd;//回看 查询天
    	private SimpleCalendarView calendarView;//回看 日期
    	private DRContactsStateThread dr_ContactsStateThrea;
    	boolean isExitDRThread = false;
    	private DRP2PDevice mDRdev = null;
    	LinearLayout ll_Date = null;
    	LinearLayout ll_time = null;
        LinearLayout ll_RecordType = null;
         
        //三个查询按钮
        Button btnDate = null;
        Button btnTimeStart = null;
        Button btnTimeEnd = null;
        
        //设备选择操作
        Spinner spnDeviceName = null;
        Spinner spnDeviceChannel = null;
        Spinner spnRecordType = null;
        
        Spinner spnVehicleName = null;
        Spinner spnWindowsChoice = null;
        
        Button   btnPlay = null;

        //所有绑定的适配器
        ArrayAdapter<String> araDeviceName = null;
        ArrayAdapter<String> araDeviceChannel = null;
        ArrayAdapter<String> araRecordType = null;
        
        ArrayAdapter<String> araVehicleName = null;
        ArrayAdapter<String> araWindowsChoice = null;
        
        List<String> listDeviceName = null;
    	ArrayList<HashMap<String, String>> DeviceNameDatas = null;
    	ArrayList<Map<String, String>> VehicleDatas = null;
    	
        List<String> listDeviceChannel = null;
        List<String> listRecordType = null;
        
        List<String> listVehicleName = null;
        List<String> listWindowsChoice = null;
        
        /**
         * -1 means no device has been selected yet.
         */
        int DeviceNameChoice = -1;//当前选中的设备
        ProgressDialog progdialog = null;
        
        LinearLayout llQuery1 = null;  //搜索条件行1
        LinearLayout llQuery2 = null;  //搜索条件行2
        LinearLayout llVehicle = null;
        LinearLayout llVehicleType = null;
        LinearLayout llWindowsChoice = null;
        LinearLayout llChannel = null;
        
        RelativeLayout rlQuery3 = null;  //搜索结果列表
        ListView listView = null;//搜索结果控件
        /**
         * Results from ordinary devices are kept as maps, while 3G devices return raw byte records
         * kept separately in playBackDataList3GNVR.
         */
        private ArrayList<HashMap<String, Object>> playBackDataList = new ArrayList<HashMap<String, Object>>();//接收普通设备数据列表
        private ArrayList<byte[]> playBackDataList3GNVR= new ArrayList<byte[]>();//接收3G设备数据列表
        ViewAdapter vadapter = null;
        
        boolean isListPic = false;
        
        private int currStatus = 0;//当前状态
        
        Handler mhandler01 = new Handler();  //Handler代理
        ArrayList<HashMap<String, String>> alarmDatas = new ArrayList<HashMap<String,String>>();//自动推送的报警列表 
        
        /**
         * -1 means nothing is being displayed yet.
         */
        int currDisplayPos = -1;
        boolean pushMsgIsRunning = false;
        
        /**
         * Separate result lists per device kind, so a query for one kind does not mix into
         * another's entries.
         */
        ArrayList<HashMap<String, Object>>aryNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();
        ArrayList<HashMap<String, Object>>ary3GNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();
        ArrayList<HashMap<String, Object>>aryGKPlayBackDataList = new ArrayList<HashMap<String, Object>>();

        QueryNVRVideoDocThread loadNVRDocThread = null;//查询NVR查询线程
        QueryDXDVRVideoDocThread loadDVRDocThread = null;//查询普通硬盘录像机查询线程
        GetIPCamRecordListThread loadIPCamDocThread = null;//查询网络设备查询线程
        private String sCanUsePort = "";//可以使用的端口
        
        /**
         * 等待DR SDK初始化（最多约5秒），成功则连接设备，否则发送消息20
         *
         */
        private class DRContactsStateThread extends Thread {
    		public DRContactsStateThread() {
    			super();
    		}

    		@SuppressWarnings("static-access")
			public void run() {
    			super.run();

    			try {

    				// The same flag is both the loop condition and the success result: it stays
    				// true only if the SDK became ready before the limit, and can be cleared from
    				// outside to stop the wait early.
    				isExitDRThread = true;
    				int totalTime=0;
    				// Polls every 500 ms while the SDK flag is false; once totalTime passes 10 the
    				// loop flag is cleared, so the wait ends after about 12 polls, roughly 6
    				// seconds.
    				while (isExitDRThread&&(!VacronViewerActivity.ISINIT_DRSDK)) {
    					Thread.currentThread().sleep(500);
    					if(totalTime>10){
    						isExitDRThread=false;
    					}
    					totalTime++;

    				}
    				
    				// Connecting is attempted only when the wait ended with the SDK ready; a
    				// timeout or an outside stop instead posts message 20 to Msg01Handler.
    				if (isExitDRThread) {
    					// The connection is made with whatever UID holds when the wait ends, so
    					// UID must be set before this thread starts.
    					devConn(String.valueOf(UID));
    				}
    				else{
    					// Sent from this worker thread, so whatever message 20 triggers runs on
    					// the thread that owns Msg01Handler.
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
        String UID = "";
        boolean bIsP2P = false;
        String selectVehicleID = "";
        String selectVehicleRecType = "";
        final String P_19810;
        private int WindowsChoice;
        private String WindowsChoiceStartEnd;
        private int fourWindowBaseChannel;
        private String WinNVR_PlayBack_Port;
        boolean isWinNVR_Query;
        boolean isFristLoad;
        
        private DatePickerDialog.OnDateSetListener datePicDlgonDateSelis;
    	private TimePickerDialog.OnTimeSetListener mTimeSetListenerStart;
    	private TimePickerDialog.OnTimeSetListener mTimeSetListenerEnd;
    	private Runnable connServGetMenuCategroyData;

		private Handler Msg01Handler;
		private BroadcastReceiver receiver;
		
}
