package com.garmenix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.welteren.gcd10000.core.global.DevicesManage;
import com.garmenix.util.DRP2PDevice;
import com.garmenix.util.Util;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Activity that queries recorded playback segments and animates a status tip. Receiver, handler
 * and picker fields are declared further down in the class.
 */
public class playBackQuery extends Activity{


    // 時間提示框
    private TextView tip;
    private int time;
    private boolean iscloseCalendar = true;
    boolean isExitDRThread = false;
    Spinner spnDeviceChannel = null;
    private ArrayList<byte[]> playBackDataList3GNVR = new ArrayList<>();
    ArrayList<HashMap<String, Object>> ary3GNVRPlayBackDataList = new ArrayList<>();

    /**
     * Cycles currStatus 1 → 2 → 3 → 1. From the initial 0 the first call gives 1, so the tip
     * sequence always starts at case 1.
     */
    private void updateCurrStatus() {
        if(currStatus < 3){
            currStatus++ ;
        }else{
            currStatus = 1;
        }
    }

    /**
     * Runs one leg of the tip animation. Each end callback advances currStatus and starts the next
     * leg, so a single call drives the whole three-step sequence until case 3 stops it.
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
                // Case 1 holds the tip still for 3000 ms. Case 2 slides it 68 px down over 1000
                // ms. Case 3 clears it and starts nothing more, which ends the chain.
                switch (currStatus) {
                    case 1:
                        time = 3000;
                        moveTip(0, 0, 0, 0);
                        break;
                    case 2:
                        time = 1000;
                        // time is set before moveTip reads it in setDuration, so the new duration
                        // applies to the leg being started.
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
                        // Lets the next push message start the animation again.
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
     * Worker thread that fetches playback items. Type 0 goes through VEHICLE_Srv and reports with
     * what = 4. Any other Type runs the socket query and always reports with what = 6 when done.
     */
    public class VehiclePBItem extends Thread {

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
            // Integer.valueOf throws on a non-numeric channel string, and that would end the
            // thread before any message is sent.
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
         * Closes the streams and the socket, ignoring close errors, so the query loop's blocking
         * read can be abandoned from another thread.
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


            byte[] bReplyCode = new byte[4];

            int intSart = 0;
            int intEnd = 0;
            // Preset value sent only if the check reply never overwrites it. A successful
            // checkConnectionWork replaces all four bytes in place.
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

            // Fresh lists on every query, so results from an earlier channel or time range never
            // mix in.
            ary3GNVRPlayBackDataList = new ArrayList<HashMap<String, Object>>();
            playBackDataList3GNVR = new ArrayList<byte[]>();

            try {


                if(connectNew(IP, bSegmentNumberCount, 19810,STORAGE_QUERY_PACKET_VERSION,true)){
                    Log.i("TAG","bSegmentNumberCount:"+Util.bytesToHexString(bSegmentNumberCount));
                    // Epoch seconds truncated to int, the width the request body carries. parse
                    // throws on any text not matching yyyy-MM-dd HH:mm:ss, which jumps to the
                    // cleanup below.
                    intSart = (int)(dateFormat.parse(Start).getTime()/1000);
                    intEnd = (int)(dateFormat.parse(End).getTime()/1000);

                    if(connectNew(IP, bSegmentNumberCount, 19810,STORAGE_QUERY_PACKET_VERSION,false) && clientSocket.isConnected()){
                        Log.i("TAG","Start:"+Start+", End:"+End+",Channel:"+CH);
                        Log.i("TAG","intSart:"+intSart+", intEnd:"+intEnd);
                        // Header (tag, version, command) and body go out as two separate 32-byte
                        // writes, in that order.
                        cmd = PB_GET_SEGMENTS(STORAGE_QUERY_PACKET_VERSION, QUERY_PB_GET_MAIN_INDEX_BY_TIME);


                        os.write(cmd);
                        os.flush();

                        cmd = PB_GET_MAIN_INDEX_BODY(bSegmentNumberCount,Integer.parseInt(CH),intSart,intEnd);
                        os.write(cmd);
                        os.flush();

                        byte[] rtnValue = new byte[32];

                        len = 0;

                        // A read that returns nothing is retried once before the reply is judged
                        // by its length.
                        len = Util.readInputDataWithTimeoutPlayBack(is, rtnValue, connectTimeOut);

                        if(len <= 0){
                            len = Util.readInputDataWithTimeoutPlayBack(is, rtnValue, connectTimeOut);
                        }

                        // The reply header must be exactly 32 bytes. The reply code sits at offset
                        // 12 and is compared against REPLY_CODE_OK = 1.
                        if (len == rtnValue.length) {
                            System.arraycopy(rtnValue, 12, bReplyCode, 0, 4);
                            System.arraycopy(rtnValue, 28, bMainIndexLength, 0, 4);


                            if ((int)Util.toInt2(bReplyCode) == REPLY_CODE_OK) {


                                byte[] rtnValue1 = new byte[32];
                                byte[] retValue11 = new byte[56];
                                // Second 32-byte block. Its first four bytes, little-endian, give
                                // the number of 56-byte index records that follow.
                                len = Util.readInputDataWithTimeoutPlayBack(is, rtnValue1, connectTimeOut);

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
                                // Reads one 56-byte record per index. A short read stops the loop
                                // early and keeps whatever records were already grouped.
                                for (int g = 0; g < maiInLen; g++) {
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

                                    // The time used for grouping comes from record bytes 28-31,
                                    // little-endian seconds. Bytes 6-7, 8-11 and 43 are copied out
                                    // but not used below.
                                    int startTime = Util.byteArrayToInt_little_endian(retValue5);

                                    // clone is needed because retValue11 is reused as the read
                                    // buffer for every record.
                                    playBackDataList3GNVR.add(retValue11.clone());

                                    if(g == 0){
                                        firstStartRecord = retValue11.clone();
                                        firstStart = startTime;
                                    }

                                    // Records are merged into one segment while each time is
                                    // within 60 s of the previous one. For example, times 1000,
                                    // 1030 and 1200 give the segments 1000-1030 and 1200-1200.
                                    if(g != 0){
                                        // 與上一筆間隔超過60秒則結束目前片段
                                        if(startTime - 60 > lastTime){
                                            //放入錄影資訊
                                            HashMap<String, Object> retData = new HashMap<>();
                                            retData.put("STIME", dateFormat.format(new Date(firstStart*1000L)));
                                            retData.put("ETIME", dateFormat.format(new Date(lastTime*1000L)));
                                            retData.put("S_MAIN_INDEX_T", firstStartRecord.clone());
                                            retData.put("E_MAIN_INDEX_T", firstEndRecord.clone());
                                            retData.put("TYPE","R");
                                            // CHANNEL stores the spinner position read on this
                                            // worker thread, not the CH value sent in the request.
                                            retData.put("CHANNEL",String.valueOf(spnDeviceChannel.getSelectedItemPosition()));
                                            ary3GNVRPlayBackDataList.add(retData);

                                            Log.i("TAG","C001:"+C_dateFormat.format(new Date(firstStart*1000L))+" ~ "+ C_dateFormat.format(new Date(lastTime*1000L)));

                                            firstStartRecord = retValue11.clone();
                                            firstStart = startTime;

                                        }
                                    }
                                    firstEndRecord = retValue11.clone();
                                    lastTime = startTime;
                                }

                                // Flushes the last open segment. It stays null when no record was
                                // read, so an empty index adds nothing.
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

            // Runs on every path, including after the catch above, so both sockets are closed
            // before the completion message.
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

            // Sent whether the query succeeded or failed. The receiver has to inspect
            // ary3GNVRPlayBackDataList to tell which.
            msg = new Message();
            msg.what = 6;
            Hand.sendMessage(msg);

        }

        /**
         * 32-byte packet: "STOR" at 0-3, the version at 4-7, and the command from
         * Util.toByteArray2 at 8-11. The rest is zero. A version longer than four bytes would
         * shift the command offset.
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
         * 32-byte body: segment count at 0, channel at 4, start at 8 and end at 12, each four
         * bytes. Bytes 16-31 are zero.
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
         * Always drops any previous socket first, so each call begins a new connection. Uses a 3 s
         * connect timeout and a 10 s read timeout. Returns true only once connected and, when
         * isCheck is set, after checkConnectionWork succeeds.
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
         * Sends a QUERY_PB_GET_SEGMENTS request and expects two 32-byte replies. The first must
         * carry REPLY_CODE_OK at offset 12. Bytes 0-3 of the second are written into the caller's
         * sSegmentNumberCount array.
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

                // Writing into the caller's array is how the segment count reaches the next
                // request.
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
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes re-enable isWinNVR_Query. Only 10001 also marks the calendar as
        // closed. The result code and data are ignored.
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
    int currDisplayPos = -1;
    String UID = "";
    //更改datepicker的divider顏色(分隔線)
    private void setDatePickerDividerColor(DatePicker datePicker) {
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
     * Same divider recolouring for TimePicker, taking the pickers from the second child of the
     * first layout. All failures are caught and only printed.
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
     * Looks up the internal "divider" id by reflection to recolour the hour-minute separator. Any
     * lookup failure is swallowed.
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
     * Broadcast actions from the gcd10000 SDK that this screen listens for. Registration errors
     * are only logged.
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
            // receiver is declared null, so it must be assigned before this runs.
            registerReceiver(receiver, filter);
        }catch (Exception err){
            Log.d("TAG","regFileter err");
        }
    }

    private BroadcastReceiver receiver = null;
    private Handler Msg01Handler;

    private int currStatus = 0;
    ArrayList<HashMap<String, String>> alarmDatas = new ArrayList<HashMap<String, String>>();
    boolean pushMsgIsRunning = false;
    private TimePicker timePicker;
    /**
     * Posts to the UI thread because textStatus is a view. Marks every window whose did matches
     * with the account/password error text.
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
    private void devConn(String did){
        DevicesManage.getInstance().checkStatus(did);
    }

    private class DRContactsStateThread extends Thread {

        public DRContactsStateThread(){

        }

        /**
         * Waits for the DR SDK. It polls every 500 ms and gives up once iCount passes 10, so after
         * about 12 polls, roughly 6 s. It then either checks device status or sends what = 20.
         */
        @Override
        public void run() {
            super.run();
            // Clearing isExitDRThread from outside also ends the wait early, which takes the what
            // = 20 path.
            isExitDRThread = true;
            int iCount = 0;
            try {
                // 等待DR SDK初始化，逾時則放棄
                while (isExitDRThread && !VacronViewerActivity.ISINIT_DRSDK) {
                    Thread.sleep(500);
                    if(iCount > 10){
                        isExitDRThread = false;
                    }
                    iCount ++;
                }

                if(isExitDRThread){
                    devConn(String.valueOf(UID));
                }else{
                    Message msg = new Message();
                    msg.what = 20;
                    Msg01Handler.sendMessage(msg);
                }

            } catch (Exception e) {
                Log.d("TAG", "DRContactsStateThread err"+e.getLocalizedMessage());
            }

        }
    }


    private void initTimePicker() {
        try{
            // The calendar set by format is read back, so the picker shows the time from five
            // minutes ago. The "a" in the pattern does not affect the hour read back, which comes
            // from the Date in 24-hour form.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm a");
            // 格式化時會把時間寫入dateFormat的Calendar
            dateFormat.format(new Date(System.currentTimeMillis()-(5*60*1000)));

            timePicker.setCurrentHour(dateFormat.getCalendar().getTime().getHours());
            timePicker.setCurrentMinute(dateFormat.getCalendar().getTime().getMinutes());
        }catch (Exception e){
        }
    }
    boolean isWinNVR_Query = false;
}
