package com.garmenix;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import com.welteren.gcd10000.core.P2PInterface.IAVListener;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.welteren.gcd10000.core.entity.RecordListVO;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.garmenix.calendar.SimpleCalendarView;
import com.garmenix.util.DRP2PDevice;
import com.garmenix.videobar.TimeScaleView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import org.bytedeco.javacv.FFmpegFrameRecorder;

/**
 * Playback screen for a DR device: a grid of up to 16 monitor views, a calendar for picking the
 * date, and a time scale showing recorded segments. Device replies arrive as broadcasts and are
 * forwarded to Msg01Handler.
 */
public class PlayBackDRActivity extends Activity implements
        TimeScaleView.OnScrollListener, IAVListener{

    private Monitor mMonitor1;
    private Monitor mMonitor2;
    private Monitor mMonitor3;
    private Monitor mMonitor4;
    private Monitor mMonitor5;
    private Monitor mMonitor6;
    private Monitor mMonitor7;
    private Monitor mMonitor8;
    private Monitor mMonitor9;
    private Monitor mMonitor10;
    private Monitor mMonitor11;
    private Monitor mMonitor12;
    private Monitor mMonitor13;
    private Monitor mMonitor14;
    private Monitor mMonitor15;
    private Monitor mMonitor16;


    boolean isHQ = false;
    String cirrResolution = "sub"; // HD   sub

    private static boolean oriChanged;
    private Bundle bundle;
    /**
     * Channels are numbered 1 to 16. SMINCHANNEL and SMAXCHANNEL hold the same bounds as strings.
     */
    static final int IMINCHANNEL = 1;
    static final int IMAXCHANNEL = 16;

    final static int IIMAGE91 = 91;
    final static int IIMAGE92 = 92;
    final static int IIMAGE93 = 93;
    final static int IIMAGE94 = 94;
    final static int IIMAGE95 = 95;
    final static int IIMAGE96 = 96;
    final static int IIMAGE97 = 97;
    final static int IIMAGE98 = 98;
    final static int IIMAGE99 = 99;
    final static int IIMAGE16 = 160;
    final static int IIMAGE401 = 401;
    final static int IIMAGE402 = 402;
    final static int IIMAGE403 = 403;
    final static int IIMAGE404 = 404;
    final static int IIMAGE405 = 405;
    final static int IIMAGE406 = 406;
    final static int IIMAGE407 = 407;
    final static int IIMAGE408 = 408;
    final static int IIMAGE409 = 409;
    final static int IIMAGE410 = 410;
    final static int IIMAGE411 = 411;
    final static int IIMAGE412 = 412;
    final static int IIMAGE413 = 413;
    final static int IIMAGE414 = 414;
    final static int IIMAGE415 = 415;
    final static int IIMAGE416 = 416;

    /**
     * Each string matches the int constant of the same suffix. Note that the 16 variants are 160,
     * not 16.
     */
    final static String SIMAGE91 = "91";
    final static String SIMAGE92 = "92";
    final static String SIMAGE93 = "93";
    final static String SIMAGE94 = "94";
    final static String SIMAGE95 = "95";
    final static String SIMAGE96 = "96";
    final static String SIMAGE97 = "97";
    final static String SIMAGE98 = "98";
    final static String SIMAGE99 = "99";
    final static String SIMAGE16 = "160";
    final static String SIMAGE401 = "401";
    final static String SIMAGE402 = "402";
    final static String SIMAGE403 = "403";
    final static String SIMAGE404 = "404";
    final static String SIMAGE405 = "405";
    final static String SIMAGE406 = "406";
    final static String SIMAGE407 = "407";
    final static String SIMAGE408 = "408";
    final static String SIMAGE409 = "409";
    final static String SIMAGE410 = "410";
    final static String SIMAGE411 = "411";
    final static String SIMAGE412 = "412";
    final static String SIMAGE413 = "413";
    final static String SIMAGE414 = "414";
    final static String SIMAGE415 = "415";
    final static String SIMAGE416 = "416";

    final static String SMINCHANNEL = "1";
    final static String SMAXCHANNEL = "16";

    final static int IMAGEVIEW1 = 1;
    final static int IMAGEVIEW2 = 2;
    final static int IMAGEVIEW3 = 3;
    final static int IMAGEVIEW4 = 4;
    final static int IMAGEVIEW5 = 5;
    final static int IMAGEVIEW6 = 6;
    final static int IMAGEVIEW7 = 7;
    final static int IMAGEVIEW8 = 8;
    final static int IMAGEVIEW9 =9;
    final static int IMAGEVIEW10 = 10;
    final static int IMAGEVIEW11 = 11;
    final static int IMAGEVIEW12 = 12;
    final static int IMAGEVIEW13 = 13;
    final static int IMAGEVIEW14 =14;
    final static int IMAGEVIEW15 = 15;
    final static int IMAGEVIEW16 = 16;
    final static int IMAGEVIEW17 = 17;
    final static int IMAGEVIEW18 = 18;
    final static int IMAGEVIEW19 = 19;
    final static int IMAGEVIEW20 = 20;
    final static int IMAGEVIEW21 = 21;
    final static int IMAGEVIEW22 = 22;
    final static int IMAGEVIEW23 = 23;
    final static int IMAGEVIEW24 =24;
    final static int IMAGEVIEW25 = 25;
    final static int IMAGEVIEW26 = 26;
    final static int IMAGEVIEW27 = 27;
    final static int IMAGEVIEW28 = 28;
    final static int IMAGEVIEW29 =29;
    final static int IMAGEVIEW30 = 30;
    final static int IMAGEVIEW31 = 31;
    final static int IMAGEVIEW32 = 32;
    final static int IMAGEVIEW33 = 33;
    final static int IMAGEVIEW34 =34;
    final static int IMAGEVIEW35 = 35;
    final static int IMAGEVIEW36 = 36;
    final static int IMAGEVIEW37 = 37;
    final static int IMAGEVIEW38 = 38;
    final static int IMAGEVIEW39 =39;
    final static int IMAGEVIEW40 = 40;
    final static int IMAGEVIEW41 = 41;
    final static int IMAGEVIEW42 = 42;
    final static int IMAGEVIEW43 = 43;
    final static int IMAGEVIEW44 =44;
    final static int IMAGEVIEW45 = 45;
    final static int IMAGEVIEW46 = 46;
    final static int IMAGEVIEW47 = 47;
    final static int IMAGEVIEW48 = 48;
    final static int IMAGEVIEW49 =49;
    final static int IMAGEVIEW50 = 50;
    final static int IMAGEVIEW51 = 51;
    final static int IMAGEVIEW52 = 52;
    final static int IMAGEVIEW53 = 53;
    final static int IMAGEVIEW54 =54;
    final static int IMAGEVIEW55 = 55;
    final static int IMAGEVIEW56 = 56;
    final static int IMAGEVIEW57 = 57;
    final static int IMAGEVIEW58 = 58;
    final static int IMAGEVIEW59 =59;
    final static int IMAGEVIEW60 = 60;
    final static int IMAGEVIEW61 = 61;
    final static int IMAGEVIEW62 = 62;
    final static int IMAGEVIEW63 = 63;
    final static int IMAGEVIEW64 =64;

    //View ID
    TextView tvRec1,tvRec2,tvRec3,tvRec4,tvRec5,
            tvRec6,tvRec7,tvRec8,tvRec9,tvRec10,tvRec11,tvRec12,tvRec13,tvRec14,tvRec15,tvRec16;

    android.widget.ScrollView scrollView1, scrollView2, scrollView3, scrollView4, scrollView5, scrollView6, scrollView7,scrollView8
            , scrollView9, scrollView10, scrollView11, scrollView12, scrollView13, scrollView14, scrollView15, scrollView16;

    HorizontalScrollView hScrollView1, hScrollView2, hScrollView3, hScrollView4, hScrollView5, hScrollView6, hScrollView7, hScrollView8
            , hScrollView9, hScrollView10, hScrollView11, hScrollView12, hScrollView13, hScrollView14, hScrollView15, hScrollView16;

    RelativeLayout layoutRowViews1,layoutRowViews2,layoutRowViews3,layoutRowViews4;
    RelativeLayout layoutImageView1,layoutImageView2,layoutImageView3,layoutImageView4,layoutImageView5,layoutImageView6,layoutImageView7,layoutImageView8
            ,layoutImageView9,layoutImageView10,layoutImageView11,layoutImageView12,layoutImageView13,layoutImageView14,layoutImageView15,layoutImageView16;

    ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10,
            imageView11, imageView12, imageView13, imageView14, imageView15, imageView16;

    ImageView rl_iv1, rl_iv2, rl_iv3, rl_iv4, rl_iv5, rl_iv6, rl_iv7, rl_iv8, rl_iv9, rl_iv10, rl_iv11,
            rl_iv12, rl_iv13, rl_iv14, rl_iv15, rl_iv16;

    RelativeLayout rl_mMonitor1, rl_mMonitor2, rl_mMonitor3, rl_mMonitor4, rl_mMonitor5, rl_mMonitor6, rl_mMonitor7, rl_mMonitor8,
            rl_mMonitor9, rl_mMonitor10, rl_mMonitor11, rl_mMonitor12, rl_mMonitor13, rl_mMonitor14, rl_mMonitor15, rl_mMonitor16;

    /**
     * -1 means no channel is assigned to that view yet.
     */
    int mChOfView1 = -1;
    int mChOfView2 = -1;
    int mChOfView3 = -1;
    int mChOfView4 = -1;
    int mChOfView5 = -1;
    int mChOfView6 = -1;
    int mChOfView7 = -1;
    int mChOfView8 = -1;
    int mChOfView9 = -1;
    int mChOfView10 = -1;
    int mChOfView11 = -1;
    int mChOfView12 = -1;
    int mChOfView13 = -1;
    int mChOfView14 = -1;
    int mChOfView15 = -1;
    int mChOfView16 = -1;

    private ImageButton ibBack;
    ImageButton ibtnWind1, ibtnWind4, ibtnWind9, ibtnWind16;
    private SimpleCalendarView calendarView;
    private Button btnSearch;

    private Map<Integer, ImageView> mapImageView;

    ImageView pressedImageView;

    String m_strChannelType = "1";
    private int currFilpScreenNum = 1;

    private boolean isPort = true; //竖屏状态

    int mScreenWidth, mScreenHeight;
    Display display;
    boolean isLandscapeMode = false;
    int viewLayoutHeight = 0;
    int viewLayoutWidth = 0;
    boolean isSetImageDrawableBlackicon = false;
    boolean isInitUI = true;
    boolean isReseumetShowBtn;
    TextView textViewHost;
    /**
     * These current-view fields are static, so they are shared by every instance of this activity
     * and keep their values across re-creation.
     */
    static Monitor currMonitor;
    static RelativeLayout currrl_mMonitor;
    static ImageView currImageView;
    /**
     * Index starts at 1, matching IMAGEVIEW1.
     */
    static int currImageViewIdx = 1;// 当前是第几个ImageView，也就是第几路视频
    private TextView currRecTextView = null;

    int reSingleVireID = 0;
    /**
     * Starts as 1, parsed from SMINCHANNEL.
     */
    int prevMultiChannelType = Integer.valueOf(SMINCHANNEL);

    ProgressDialog pDGetDayDate;
    String[] aryDate;
    private String searchYYYY, searchmm, searchdd;
    private TimePicker timePicker;

    String DName = "DR";
    String DAcc = "";
    String DPwd = "";
    String Ddid = "";
    int DChannel = 0;
    String selectDateTV = "";

    String DAudio = "N";//是否有声音
    boolean isRunDayTask = false;
    ProgressDialog progdialog = null;
    DRContactsStateThread dr_ContactsStateThrea = null;

    int searchCH = 1;
    //View 控制回放数据用
    TimeScaleView timeScaleView;
    TextView tvNewDate;

    List<RecordListVO> recordList = null;

    String selectTime = "";
    String playDateTime = "";
    String selectDate = "";
    boolean isPause = false;//播放暂停

    /**
     * A TreeMap keeps the devices ordered by their integer key.
     */
    TreeMap<Integer, DRP2PDevice> HP_aryDRDevicePlay = new TreeMap<Integer, DRP2PDevice>();  //多窗口
    boolean isRunDRVideo = false;

    boolean isMoveTimeScaleView = false;

    private TimerTask mDRRcodeTask = null;
    private Timer mDRRcodeTimer = null;
    FFmpegFrameRecorder recorder_DR = null;
    boolean isRecording = false;
    private TimerTask mShowRecTextTask = null;
    private Timer mShowRecTextTimer = null;

    int currPlayCH = -1;
    RelativeLayout rlQuery3 = null;
    /**
     * Set before a month query so that the matching reply updates the calendar. The receiver
     * resets it.
     */
    boolean isExitDRThread_MONTH = false;

    ImageButton ibtnPlay, ibtnRecorde, ibtnSnapshot,ibtnL_HQ;

    RelativeLayout rlControl;


    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String result = intent.getStringExtra("result");
            String did = intent.getStringExtra("DID");

            // Broadcasts with no DID or an empty DID are handled like broadcasts for this device.
            // Broadcasts from any other DID are dropped.
            if (did == null || did.length() == 0 || did.equals(Ddid)) {
                if (action.equals("com.welteren.gcd10000.RET_GET_RECORDINFO_BY_DAY")) {
                    Log.d("TAG", "GetRecordInfoByDayListener RET_GET_RECORDINFO_BY_MONTH");
                    // selectTime is split on ':', so "12:30:00" gives ["12", "30", "00"]. The
                    // scale is moved there before the day's records are drawn.
                    moveToTime(selectTime.split(":"));
                    intent.getStringExtra("count");

                    // The previous list is emptied and released before the new extra replaces it.
                    // clear() empties the old list object itself, so anything else still holding
                    // that list sees it empty too.
                    if (recordList != null) {
                        recordList.clear();
                        recordList = null;
                    }

                    try {
                        recordList = (List<RecordListVO>) intent.getSerializableExtra("recordList");

                        List<TimeScaleView.TimePart> timeParts = new ArrayList<TimeScaleView.TimePart>();
                        timeScaleView.clearData();
                        for (int i = 0; i < recordList.size(); i++) {
                            try {
                                // Start and end times are taken as the second space-separated
                                // token, expected in "HH:mm:ss" form. For example, "... 08:15:30"
                                // gives H=8, m=15, s=30.
                                String bt = recordList.get(i).getStart_time().split(" ")[1];
                                String et = recordList.get(i).getEnd_time().split(" ")[1];

                                int H = Integer.valueOf(bt.split(":")[0]);
                                int m = Integer.valueOf(bt.split(":")[1]);
                                int s = Integer.valueOf(bt.split(":")[2]);
                                int ebH = Integer.valueOf(et.split(":")[0]);
                                int ebm = Integer.valueOf(et.split(":")[1]);
                                int ebs = Integer.valueOf(et.split(":")[2]);

                                timeParts.add(new TimeScaleView.TimePart(H, m, s, ebH, ebm, ebs));

                                timeScaleView.addTimePart(timeParts);
                            } catch (Exception ex1) {

                            }
                        }
                    }
                    catch (Exception ex) {
                        Log.d("TAG", "取得一天回放資料 err   ");
                    }


                    // The day-query flag is cleared whether or not parsing succeeded, so a new day
                    // query can start.
                    isRunDayTask = false;
                    Log.d("TAG", "取得一天回放資料");
                }
                else if (action.equals("com.welteren.gcd10000.RET_AUDIOSTART")) {      // AUDIOSTART
                    Log.d("TAG", "AUDIO START");
                } else if (action.equals("com.welteren.gcd10000.RET_AUDIOSTOP")) {     // AUDIOSTOP
                    Log.d("TAG", "AUDIO STOP");
                } else if (action.equals("com.welteren.gcd10000.RET_PLAYBACK_START")) {    // PLAYBACK_START
                    Log.d("TAG", "RET_PLAYBACK_START 开流成功~~~~~~~");
                    // When the device is marked as having audio, playAudioClose is called for
                    // currPlayCH as soon as playback reports started.
                    if (DAudio.equals("Y")) {
                        DevicesManage.getInstance().playAudioClose(Ddid, String.valueOf((currPlayCH)), false);
                    }
                } else if (action.equals("com.welteren.gcd10000.RET_PLAYBACK_CLOSE")) {     // PLAYBACK_CLOSE
                    Log.d("TAG", "RET_PLAYBACK_CLOSE 关流成功");
                }
                else if (action.equals("com.welteren.gcd10000.RET_PLAYBACK_SEEK")) {
                    Log.d("TAG", "RET_PLAYBACK_SEEK");
                } else if (action.equals("com.welteren.gcd10000.RET_GET_RECORDINFO_BY_MONTH")) {

                    try {
                        // When result is not "ok", a 32-character string of zeros is what the
                        // calendar receives.
                        String ResultStr = "00000000000000000000000000000000";
                        if (result.equals("ok")) {
                            ResultStr = intent.getStringExtra("queryResult");
                        }

                        if (result == null && result.length() <= 0) {
                            return;
                        }

                        // The calendar is only redrawn while isExitDRThread_MONTH is set. The flag
                        // is cleared right after, and also on exception, so a later month reply is
                        // ignored until the flag is set again.
                        if (isExitDRThread_MONTH) {
                            calendarView.reUpdateDate(ResultStr);
                        }

                        isExitDRThread_MONTH = false;
                        // Message 1 dismisses the progress dialog. It goes through Msg01Handler so
                        // the dialog is touched on the handler's thread rather than inside the
                        // receiver.
                        Message message = new Message();
                        message.what = 1;
                        Msg01Handler.sendMessage(message);

                    } catch (Exception ex1) {
                        isExitDRThread_MONTH = false;
                    }

                } else if (action.equals("com.welteren.gcd10000.RET_PLAYBACK_SPEED")) {

                }
            }
        }

    };

    //接收Handler
    private Handler Msg01Handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Case 1 only dismisses the progress dialog and forgets it, so it is created anew
                // next time.
                case 1: {
                    if (progdialog != null) {
                        progdialog.dismiss();
                        progdialog = null;
                    }
                }
                break;
                // Case 2 starts playback from whichever thread posts the message.
                case 2: {
                    playVideo();
                }
                break;
                case 3: {   //设置时间
                    try {
                        // Position updates are ignored while the user is dragging the time scale,
                        // so the bar does not jump under the finger.
                        if (!isMoveTimeScaleView) {
                            // msg.obj must be a String holding a second count. Anything unparsable
                            // is swallowed by the catch below.
                            tvNewDate.setText(secToDate(Integer.valueOf((String) msg.obj).intValue()));
                            moveBar(Integer.valueOf((String) msg.obj));
                        }
                    } catch (Exception ex) {

                    }

                }
                break;

            }
        }
    };
    long pressedImageViewTime = 0L;


}
