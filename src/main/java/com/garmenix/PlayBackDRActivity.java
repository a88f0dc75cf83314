/*
 * Plays back one recorder's recorded video in a grid of Monitor panes, with a calendar, a time
 * picker and a TimeScaleView timeline for choosing and seeking the moment. onCreate reads the
 * device and start moment from the intent and wires the controls. onResume registers a broadcast
 * receiver and calls resetChannels, which lays out the grid, fills HP_aryDRDevicePlay with one
 * DRP2PDevice per visible pane and starts a DRContactsStateThread that fetches the day's record
 * list. When records exist the thread posts message 2, and Msg01Handler then calls playVideo to
 * open a stream per pane; stopVideo closes them all. Position reports come back as message 3 and
 * move the timeline.
 */
package com.garmenix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.garmenix.calendar.MyCalendarBean;
import com.garmenix.util.ButtonDownUpUtil;
import com.garmenix.util.Util;
import com.garmenix.util.ViewZoomDR;
import com.welteren.gcd10000.core.DevRetCallback;
import com.welteren.gcd10000.core.P2PInterface.IAVListener;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.welteren.gcd10000.core.entity.RecordListVO;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.garmenix.calendar.SimpleCalendarView;
import com.garmenix.util.DRP2PDevice;
import com.garmenix.videobar.TimeScaleView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

/**
 * Playback screen for a DR device: a grid of up to 16 monitor views, a calendar for picking the
 * date, and a time scale showing recorded segments. Device replies arrive as broadcasts and are
 * forwarded to Msg01Handler.
 *
 * Playback screen for one device that holds up to sixteen Monitor tiles, a calendar and time
 * picker to choose a start moment, and a TimeScaleView timeline for seeking within the chosen day.
 * Device identity and start date come from the launching intent's extras.
 *
 * Playback screen for up to sixteen video panes. The selected pane is held in static fields, so it
 * is shared by every instance of this activity and outlives any one of them.
 */
public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener, IAVListener {

	/*
	 * 实时视频的 Monitor
	 */
    private Monitor mMonitor1;
    /**
     * The sixteen Monitor panes are looked up in onCreate by fixed layout ids. The layout methods,
     * initShowView, setDeviceDataWind1 and setDeviceDataWind4 pair each one with the matching
     * rl_mMonitor, scrollView and imageView of the same number.
     */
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


    /**
     * Quality toggle read by setL_HQ: true restarts playback with the "main" resolution string and
     * false with "sub". It starts false, matching the "sub" default of cirrResolution.
     */
    boolean isHQ = false;

    /**
     * Static, so it outlives any one instance; setConfigurationChanged sets it to true whenever it
     * takes the portrait or landscape branch.
     */
    private static boolean oriChanged;
    private Bundle bundle;
    /**
     * Bounds of the single-pane channel types: setWindIcon and setTitle treat channel type values
     * 1 to 16 as one enlarged pane.
     */
    static final int IMINCHANNEL = 1;
    static final int IMAXCHANNEL = 16;

    /**
     * Numeric forms of the channel type codes held in m_strChannelType: 91 to 99 are 3x3 pages,
     * 160 is the 4x4 grid and 401 to 416 are 2x2 pages of four channels each.
     */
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
     * String forms of the same channel type codes; resetChannels, resetWH and imageOutSingle
     * compare m_strChannelType against these literal values.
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

    /**
     * String forms of the single-pane bounds; SMINCHANNEL also seeds prevMultiChannelType with 1,
     * which imageOutSingle turns into the "401" page.
     */
    final static String SMINCHANNEL = "1";
    final static String SMAXCHANNEL = "16";

    /**
     * Pane and channel numbers from 1 to 64, the range that initChannelType can produce when it
     * turns a pane of a multi-channel page into a single channel number.
     */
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

    /**
     * Zero-based device channel shown in each pane, or -1 when the pane shows nothing.
     * resetChannels sets all sixteen back to -1 before it fills the ones its page uses; for
     * example "402" fills panes 1, 2, 5 and 6 with channels 4, 5, 6 and 7.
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

    /**
     * Back button of the query panel: it hides the panel and restarts the current page without
     * changing the chosen date or time.
     */
    private ImageButton ibBack;
    /**
     * Grid buttons for one, four, nine and sixteen panes; setWindIcon gives the button for the
     * current layout its pressed background.
     */
    ImageButton ibtnWind1, ibtnWind4, ibtnWind9, ibtnWind16;
    private SimpleCalendarView calendarView;
    private Button btnSearch;

    /**
     * Image views keyed by pane number 1 to 16, filled in onCreate in the same order as the
     * imageView fields.
     */
    private Map<Integer, ImageView> mapImageView;

    /**
     * The image view last tapped, stored by the click listener together with pressedImageViewTime.
     */
    ImageView pressedImageView;

	// 该Activity的显示类型
    String m_strChannelType = "1";
	/**
	 * Number of image rows currently laid out, set to 4 by the 4x4 layout.
	 *
	 * Number of cells per row in the current grid; starts at 1 and is set to 2 by the 2x2 layout.
	 *
	 * The number of views shown at once. The 1x1 layout sets it back to 1.
	 */
    private int currFilpScreenNum = 1;

    /**
     * Screen height in pixels; the layout code shown here takes heights from getHeigth and never
     * from this field.
     */
    int mScreenHeight;
	/*
	 * 横竖屏切换
	 */
    Display display;
    /**
     * Mirrors the orientation that setConfigurationChanged last handled: true after the landscape
     * branch and false after the portrait branch.
     */
    boolean isLandscapeMode = false;
    /**
     * Pane size of the last 3x3, 2x2 or 1x1 layout, read through getViewLayoutHeight and
     * getViewLayoutWidth. The 4x4 layout does not update these values.
     */
    int viewLayoutHeight = 0;
    int viewLayoutWidth = 0;
	/**
	 * When set, the next call to the 3x3 layout replaces the images of the visible cells with
	 * blackicon. That layout method always clears this flag.
	 *
	 * When true, the next layout switch clears the visible slots to the black placeholder image.
	 */
    boolean isSetImageDrawableBlackicon = false;
    /**
     * True until the first onResume finishes, so setConfigurationChanged still lays out a portrait
     * screen that it has not sized before.
     */
    boolean isInitUI = true;
    /**
     * Read only in resetChannels, where it forces setCurrImageView to run again even when the
     * black placeholder is not requested.
     */
    boolean isReseumetShowBtn;
    TextView textViewHost;
    /**
     * Static selection shared by every instance: the Monitor, its pane and its image view that
     * setCurrImageView chose. Recording and snapshots read frames from currMonitor, so both need a
     * pane to have been selected first.
     */
    static Monitor currMonitor;
    static RelativeLayout currrl_mMonitor;
    static ImageView currImageView;
    private TextView currRecTextView = null;
    /**
     * The multi-pane type to return to from single view. imageIntoSingle stores the current type
     * here, imageOutSingle restores it, and the grid buttons reset it to 1 so a later exit from
     * single view falls back to "401".
     */
    int prevMultiChannelType = Integer.valueOf(SMINCHANNEL);

    ProgressDialog pDGetDayDate;
    /**
     * Year, month and day strings taken from selectDateTV by splitting on "-"; the day thread
     * sends them to getRecordInfoByDay and the date label click sends the first two to the
     * calendar.
     */
    String[] aryDate;
    private String searchmm, searchdd;
    private TimePicker timePicker;

    /**
     * Device identity and login from the launching intent. Ddid also filters broadcasts and
     * selects map entries in playVideo and stopVideo.
     */
    String DName = "DR";
    String DAcc = "";
    String DPwd = "";
    String Ddid = "";
    /**
     * Channel count of the device. getDateByCH uses it as the length of the channel mask, and the
     * slide methods use it as the upper bound of the single-channel types.
     */
    int DChannel = 0;
    String selectDateTV = "";

    /**
     * "Y" makes the stream start, quality switch and stop paths also send playAudioClose for the
     * channel.
     */
    String DAudio = "N";//是否有声音
    /**
     * True while a day query runs: DRContactsStateThread sets it, and the callbacks, the day
     * broadcast and the back key on showPD's dialog clear it. The thread polls it to stop waiting.
     */
    boolean isRunDayTask = false;
    /**
     * One progress dialog shared by showPD, the month query and the date label click. Message 1
     * dismisses it and clears the field, and showPD always replaces it with a new one.
     */
    ProgressDialog progdialog = null;
    DRContactsStateThread dr_ContactsStateThrea = null;

    int searchCH = 1;
    //View 控制回放数据用
    TimeScaleView timeScaleView;
    /**
     * Shows the play moment as "year-month-day HH:mm:ss". playVideo and setL_HQ rebuild
     * playDateTime from this text by dropping the dashes, so its format is what the device
     * receives.
     */
    TextView tvNewDate;

    /**
     * Records of the chosen day. The day thread and the day broadcast replace it, and the thread
     * starts playback only when it holds at least one entry.
     */
    List<RecordListVO> recordList = null;

    /**
     * selectTime is "HH:mm:ss", selectDate is the chosen date with its dashes removed, and
     * playDateTime joins them with a space; playback runs from playDateTime to selectDate plus "
     * 23:59:59".
     */
    String selectTime = "";
    String playDateTime = "";
    String selectDate = "";

    /**
     * Panes to play, keyed by pane number 1 to 16. A TreeMap makes playVideo and stopVideo walk
     * the panes in ascending order, and stopVideo empties it.
     */
    TreeMap<Integer, DRP2PDevice> HP_aryDRDevicePlay = new TreeMap<Integer, DRP2PDevice>();  //多窗口
    /**
     * resetChannels sets it and stopVideo clears it. playVideo checks it before each pane, so a
     * stop that runs first leaves the remaining panes unopened.
     */
    boolean isRunDRVideo = false;

    /**
     * True while the user drags the timeline. While it is set, message 3 leaves the label and the
     * bar alone so reported positions do not move them under the finger.
     */
    boolean isMoveTimeScaleView = false;

    /**
     * The frame timer and its task run only while a recording is in progress. startRecord creates
     * them once and stopRecord cancels the timer and drops it, so the next recording builds new
     * ones.
     */
    private TimerTask mDRRcodeTask = null;
    private Timer mDRRcodeTimer = null;
    /**
     * Open JavaCV recorder of the current recording. startRecordingToFile creates it, the frame
     * timer writes to it, and stopRecordingToFile stops and releases it on a separate thread.
     */
    FFmpegFrameRecorder recorder_DR = null;
    boolean isRecording = false;
    /**
     * Blinks the current pane's recording label once a second while a recording runs.
     */
    private TimerTask mShowRecTextTask = null;
    private Timer mShowRecTextTimer = null;

    /**
     * Zero-based channel of the last stream started by playVideo, or -1 after stopVideo. setL_HQ
     * and the playback-start broadcast use it for the channel they close or restart.
     */
    int currPlayCH = -1;
    RelativeLayout rlQuery3 = null;
    /**
     * True while a month query waits for its answer. The month broadcast updates the calendar only
     * while it is set, and the back key on the query dialog clears it.
     */
    boolean isExitDRThread_MONTH = false;

    /**
     * Control bar that setConfigurationChanged hides in landscape and shows in portrait.
     */
    RelativeLayout rlControl;


    /**
     * Receives the device replies for the actions listed in regFileter. It is registered in
     * onResume and unregistered in onPause, so replies that arrive while the activity is paused
     * are lost.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String result = intent.getStringExtra("result");
            String did = intent.getStringExtra("DID");

            // A reply is handled when it has no DID or its DID equals this screen's device;
            // replies for other devices fall through untouched.
            if (did == null || did.length() == 0 || did.equals(Ddid)) {
                // Day record reply: the same parsing as the day thread's onSuccess, but the
                // records arrive as a serializable extra. It resets the cursor to the searched
                // time and then rebuilds the timeline.
                if (action.equals("com.welteren.gcd10000.RET_GET_RECORDINFO_BY_DAY")) {
                    Log.d("TAG", "GetRecordInfoByDayListener RET_GET_RECORDINFO_BY_MONTH");
                    moveToTime(selectTime.split(":"));
                    intent.getStringExtra("count");

                    // Clears and drops the old list before the cast below replaces it; a failed
                    // cast leaves recordList null.
                    if (recordList != null) {
                        recordList.clear();
                        recordList = null;
                    }

                    try {
                        recordList = (List<RecordListVO>) intent.getSerializableExtra("recordList");

                        // Each record's start and end time are "date time" strings. The part after
                        // the space is split on ":", so "08:15:30" gives hour 8, minute 15 and
                        // second 30 for a TimePart.
                        List<TimeScaleView.TimePart> timeParts = new ArrayList<TimeScaleView.TimePart>();
                        timeScaleView.clearData();
                        for (int i = 0; i < recordList.size(); i++) {
                            try {
                                String bt = recordList.get(i).getStart_time().split(" ")[1];
                                String et = recordList.get(i).getEnd_time().split(" ")[1];

                                int H = Integer.valueOf(bt.split(":")[0]);
                                int m = Integer.valueOf(bt.split(":")[1]);
                                int s = Integer.valueOf(bt.split(":")[2]);
                                int ebH = Integer.valueOf(et.split(":")[0]);
                                int ebm = Integer.valueOf(et.split(":")[1]);
                                int ebs = Integer.valueOf(et.split(":")[2]);

                                timeParts.add(new TimeScaleView.TimePart(H, m, s, ebH, ebm, ebs));

                                // The growing list is handed to the timeline after each add, so
                                // after record n the view has received records 1 to n.
                                timeScaleView.addTimePart(timeParts);
                            } catch (Exception ex1) {

                            }
                        }
                    }
                    catch (Exception ex) {
                        Log.d("TAG", "取得一天回放資料 err   ");
                    }


                    // Clearing the flag lets a day thread that is still waiting leave its poll
                    // loop at its next check.
                    isRunDayTask = false;
                    Log.d("TAG", "取得一天回放資料");
                }
                else if (action.equals("com.welteren.gcd10000.RET_AUDIOSTART")) {      // AUDIOSTART
                    Log.d("TAG", "AUDIO START");
                } else if (action.equals("com.welteren.gcd10000.RET_AUDIOSTOP")) {     // AUDIOSTOP
                    Log.d("TAG", "AUDIO STOP");
                } else if (action.equals("com.welteren.gcd10000.RET_PLAYBACK_START")) {    // PLAYBACK_START
                    Log.d("TAG", "RET_PLAYBACK_START 开流成功~~~~~~~");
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
                        // Fixed fallback string handed to the calendar when the result is not
                        // "ok"; the device's queryResult replaces it otherwise.
                        String ResultStr = "00000000000000000000000000000000";
                        if (result.equals("ok")) {
                            ResultStr = intent.getStringExtra("queryResult");
                        }

                        if (result == null || result.length() <= 0) {
                            return;
                        }

                        // The calendar is updated only while the query is still wanted; a back key
                        // press on the dialog clears the flag, and the reply is then ignored apart
                        // from closing the dialog.
                        if (isExitDRThread_MONTH) {
                            calendarView.reUpdateDate(ResultStr);
                        }

                        isExitDRThread_MONTH = false;
                        // Message 1 dismisses the shared progress dialog on the handler's thread.
                        Message message = new Message();
                        message.what = 1;
                        Msg01Handler.sendMessage(message);

                    } catch (Exception ex1) {
                        // Any failure while handling the reply also clears the flag, so a late
                        // duplicate reply cannot update the calendar.
                        isExitDRThread_MONTH = false;
                    }

                } else if (action.equals("com.welteren.gcd10000.RET_PLAYBACK_SPEED")) {

                }
            }
        }

    };

    //接收Handler
    private Handler Msg01Handler = new Handler() {

        // Runs work posted from other threads on the thread that created the handler, the main
        // thread that builds the activity. 1 dismisses the progress dialog, 2 starts playback of
        // every mapped pane, and 3 carries a position in seconds as a String.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1: {
                    if (progdialog != null) {
                        progdialog.dismiss();
                        progdialog = null;
                    }
                }
                break;
                case 2: {
                    // Sent by DRContactsStateThread only when the day has records, so playback
                    // starts only after the timeline has been filled.
                    playVideo();
                }
                break;
                case 3: {   //设置时间
                    try {
                        if (!isMoveTimeScaleView) {
                            // msg.obj holds seconds as text. secToDate turns it into a full UTC
                            // date and time for the label, and moveBar keeps only the time of day;
                            // a text that is not a number is dropped by the catch.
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
    /**
     * Time in milliseconds of the last pane tap, stored with pressedImageView.
     */
    long pressedImageViewTime = 0L;
    ImageButton ibtnSnapshot;
    ImageButton ibtnRecorde;
    /**
     * Play and pause toggle; setIsPause swaps its background between the play and pause drawables.
     */
    ImageButton ibtnPlay;
    ImageButton ibtnL_HQ;
    
    /**
     * Year of the month shown in the calendar, taken from the month change callback and sent with
     * searchmm in the month query.
     */
    private String searchYYYY;

    /**
     * One horizontal scroll view per pane, passed to that pane's ViewZoomDR touch handler.
     */
    HorizontalScrollView hScrollView1;
    HorizontalScrollView hScrollView2;
    HorizontalScrollView hScrollView3;
    HorizontalScrollView hScrollView4;
    HorizontalScrollView hScrollView5;
    HorizontalScrollView hScrollView6;
    HorizontalScrollView hScrollView7;
    HorizontalScrollView hScrollView8;
    HorizontalScrollView hScrollView9;
    HorizontalScrollView hScrollView10;
    HorizontalScrollView hScrollView11;
    HorizontalScrollView hScrollView12;
    HorizontalScrollView hScrollView13;
    HorizontalScrollView hScrollView14;
    HorizontalScrollView hScrollView15;
    HorizontalScrollView hScrollView16;

    /**
     * Window width in pixels. onCreate and setConfigurationChanged set it, and the 1x1 layout uses
     * it as the pane width.
     */
    int mScreenWidth;

	/**
	 * Builds the screen. The extras must hold SELECT_DATE as year-month-day with dashes and
	 * SELECT_TIME as three colon-separated numbers, because both are split here and an unexpected
	 * format throws before any listener is set.
	 */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag and the no-title feature are applied before setContentView; Android
        // accepts requestWindowFeature only before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.plyback_dr);

        bundle = this.getIntent().getExtras();
        DName = this.bundle.getString("DEVICE_NAME");
        DAcc = this.bundle.getString("ACC");
        DPwd = this.bundle.getString("PWD");
        Ddid = this.bundle.getString("UID");
        DChannel = this.bundle.getInt("CHANNEL");

        selectDateTV = this.bundle.getString("SELECT_DATE");        
        selectTime = this.bundle.getString("SELECT_TIME");
        DAudio = this.bundle.getString("ISAUDIO");
        // Splits the start date into year, month and day, as the day query expects; selectDate
        // below drops the dashes, so "year-MM-dd" becomes "yearMMdd".
        aryDate = selectDateTV.split("-");

        selectDate = selectDateTV.replace("-","");
        // The first play moment; playVideo later rebuilds it from the label text, which is set to
        // the same value at the end of onCreate.
        playDateTime = selectDate + " " + selectTime;

        tvNewDate = (TextView) findViewById(R.id.tvNewDate);
        ibtnSnapshot = (ImageButton) findViewById(R.id.ibtnSnapshot);
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnSnapshot);

        ibtnRecorde = (ImageButton) findViewById(R.id.ibtnReacorder);
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnRecorde);

        ibtnPlay = (ImageButton) findViewById(R.id.ibtnPlay);
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnPlay);

        ibtnL_HQ = (ImageButton) findViewById(R.id.ibtnChangeLQHQ);
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnL_HQ);
        ibtnL_HQ.setVisibility(View.VISIBLE);

        textViewHost = (TextView) findViewById(R.id.textViewHost);

        rlControl = (RelativeLayout) findViewById(R.id.rlControl);
        
        timeScaleView = (TimeScaleView) findViewById(R.id.timeScaleView);
        
        // Row containers 1 to 4; each holds four cells, and the layout methods show or hide whole
        // rows.
        layoutRowViews1 = (RelativeLayout) findViewById(R.id.layoutRowViews1);
        layoutRowViews2 = (RelativeLayout) findViewById(R.id.layoutRowViews2);
        layoutRowViews3 = (RelativeLayout) findViewById(R.id.layoutRowViews3);
        layoutRowViews4 = (RelativeLayout) findViewById(R.id.layoutRowViews4);
        
        layoutImageView1 = (RelativeLayout) findViewById(R.id.layoutImageView1);
        layoutImageView2 = (RelativeLayout) findViewById(R.id.layoutImageView2);
        layoutImageView3 = (RelativeLayout) findViewById(R.id.layoutImageView3);
        layoutImageView4 = (RelativeLayout) findViewById(R.id.layoutImageView4);
        layoutImageView5 = (RelativeLayout) findViewById(R.id.layoutImageView5);
        layoutImageView6 = (RelativeLayout) findViewById(R.id.layoutImageView6);
        layoutImageView7 = (RelativeLayout) findViewById(R.id.layoutImageView7);
        layoutImageView8 = (RelativeLayout) findViewById(R.id.layoutImageView8);
        layoutImageView9 = (RelativeLayout) findViewById(R.id.layoutImageView9);
        layoutImageView10 = (RelativeLayout) findViewById(R.id.layoutImageView10);
        layoutImageView11 = (RelativeLayout) findViewById(R.id.layoutImageView11);
        layoutImageView12 = (RelativeLayout) findViewById(R.id.layoutImageView12);
        layoutImageView13 = (RelativeLayout) findViewById(R.id.layoutImageView13);
        layoutImageView14 = (RelativeLayout) findViewById(R.id.layoutImageView14);
        layoutImageView15 = (RelativeLayout) findViewById(R.id.layoutImageView15);
        layoutImageView16 = (RelativeLayout) findViewById(R.id.layoutImageView16);
        
        scrollView1 = (android.widget.ScrollView) findViewById(R.id.scrollView1);
        scrollView2 = (android.widget.ScrollView) findViewById(R.id.scrollView2);
        scrollView3 = (android.widget.ScrollView) findViewById(R.id.scrollView3);
        scrollView4 = (android.widget.ScrollView) findViewById(R.id.scrollView4);
        scrollView5 = (android.widget.ScrollView) findViewById(R.id.scrollView5);
        scrollView6 = (android.widget.ScrollView) findViewById(R.id.scrollView6);
        scrollView7 = (android.widget.ScrollView) findViewById(R.id.scrollView7);
        scrollView8 = (android.widget.ScrollView) findViewById(R.id.scrollView8);
        scrollView9 = (android.widget.ScrollView) findViewById(R.id.scrollView9);
        scrollView10 = (android.widget.ScrollView) findViewById(R.id.scrollView10);
        scrollView11 = (android.widget.ScrollView) findViewById(R.id.scrollView11);
        scrollView12 = (android.widget.ScrollView) findViewById(R.id.scrollView12);
        scrollView13 = (android.widget.ScrollView) findViewById(R.id.scrollView13);
        scrollView14 = (android.widget.ScrollView) findViewById(R.id.scrollView14);
        scrollView15 = (android.widget.ScrollView) findViewById(R.id.scrollView15);
        scrollView16 = (android.widget.ScrollView) findViewById(R.id.scrollView16);
        
        hScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        hScrollView2 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
        hScrollView3 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView3);
        hScrollView4 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView4);
        hScrollView5 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView5);
        hScrollView6 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView6);
        hScrollView7 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView7);
        hScrollView8 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView8);
        hScrollView9 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9);
        hScrollView10 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView10);
        hScrollView11 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView11);
        hScrollView12 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView12);
        hScrollView13 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView13);
        hScrollView14 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView14);
        hScrollView15 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView15);
        hScrollView16 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView16);
        

        // The Monitor views that draw frames. setMonitor and regMonitor bind each one to a device
        // channel when a page is played.
        mMonitor1 = (Monitor) findViewById(R.id.live_monitor1);
        mMonitor2 = (Monitor) findViewById(R.id.live_monitor2);
        mMonitor3 = (Monitor) findViewById(R.id.live_monitor3);
        mMonitor4 = (Monitor) findViewById(R.id.live_monitor4);
        mMonitor5 = (Monitor) findViewById(R.id.live_monitor5);
        mMonitor6 = (Monitor) findViewById(R.id.live_monitor6);
        mMonitor7 = (Monitor) findViewById(R.id.live_monitor7);
        mMonitor8 = (Monitor) findViewById(R.id.live_monitor8);
        mMonitor9 = (Monitor) findViewById(R.id.live_monitor9);
        mMonitor10 = (Monitor) findViewById(R.id.live_monitor10);
        mMonitor11 = (Monitor) findViewById(R.id.live_monitor11);
        mMonitor12 = (Monitor) findViewById(R.id.live_monitor12);
        mMonitor13 = (Monitor) findViewById(R.id.live_monitor13);
        mMonitor14 = (Monitor) findViewById(R.id.live_monitor14);
        mMonitor15 = (Monitor) findViewById(R.id.live_monitor15);
        mMonitor16 = (Monitor) findViewById(R.id.live_monitor16);


        rl_mMonitor1 = (RelativeLayout) findViewById(R.id.rl_monitor1);
        rl_mMonitor2 = (RelativeLayout) findViewById(R.id.rl_monitor2);
        rl_mMonitor3 = (RelativeLayout) findViewById(R.id.rl_monitor3);
        rl_mMonitor4 = (RelativeLayout) findViewById(R.id.rl_monitor4);
        rl_mMonitor5 = (RelativeLayout) findViewById(R.id.rl_monitor5);
        rl_mMonitor6 = (RelativeLayout) findViewById(R.id.rl_monitor6);
        rl_mMonitor7 = (RelativeLayout) findViewById(R.id.rl_monitor7);
        rl_mMonitor8 = (RelativeLayout) findViewById(R.id.rl_monitor8);
        rl_mMonitor9 = (RelativeLayout) findViewById(R.id.rl_monitor9);
        rl_mMonitor10 = (RelativeLayout) findViewById(R.id.rl_monitor10);
        rl_mMonitor11 = (RelativeLayout) findViewById(R.id.rl_monitor11);
        rl_mMonitor12 = (RelativeLayout) findViewById(R.id.rl_monitor12);
        rl_mMonitor13 = (RelativeLayout) findViewById(R.id.rl_monitor13);
        rl_mMonitor14 = (RelativeLayout) findViewById(R.id.rl_monitor14);
        rl_mMonitor15 = (RelativeLayout) findViewById(R.id.rl_monitor15);
        rl_mMonitor16 = (RelativeLayout) findViewById(R.id.rl_monitor16);

        // Every monitor pane starts visible; the layout methods then give hidden panes zero size
        // instead of hiding them.
        rl_mMonitor1.setVisibility(View.VISIBLE);
        rl_mMonitor2.setVisibility(View.VISIBLE);
        rl_mMonitor3.setVisibility(View.VISIBLE);
        rl_mMonitor4.setVisibility(View.VISIBLE);
        rl_mMonitor5.setVisibility(View.VISIBLE);
        rl_mMonitor6.setVisibility(View.VISIBLE);
        rl_mMonitor7.setVisibility(View.VISIBLE);
        rl_mMonitor8.setVisibility(View.VISIBLE);
        rl_mMonitor9.setVisibility(View.VISIBLE);
        rl_mMonitor10.setVisibility(View.VISIBLE);
        rl_mMonitor11.setVisibility(View.VISIBLE);
        rl_mMonitor12.setVisibility(View.VISIBLE);
        rl_mMonitor13.setVisibility(View.VISIBLE);
        rl_mMonitor14.setVisibility(View.VISIBLE);
        rl_mMonitor15.setVisibility(View.VISIBLE);
        rl_mMonitor16.setVisibility(View.VISIBLE);


        rl_iv1 = (ImageView) findViewById(R.id.rl_iv1);
        rl_iv2 = (ImageView) findViewById(R.id.rl_iv2);
        rl_iv3 = (ImageView) findViewById(R.id.rl_iv3);
        rl_iv4 = (ImageView) findViewById(R.id.rl_iv4);
        rl_iv5 = (ImageView) findViewById(R.id.rl_iv5);
        rl_iv6 = (ImageView) findViewById(R.id.rl_iv6);
        rl_iv7 = (ImageView) findViewById(R.id.rl_iv7);
        rl_iv8 = (ImageView) findViewById(R.id.rl_iv8);
        rl_iv9 = (ImageView) findViewById(R.id.rl_iv9);
        rl_iv10 = (ImageView) findViewById(R.id.rl_iv10);
        rl_iv11 = (ImageView) findViewById(R.id.rl_iv11);
        rl_iv12 = (ImageView) findViewById(R.id.rl_iv12);
        rl_iv13 = (ImageView) findViewById(R.id.rl_iv13);
        rl_iv14 = (ImageView) findViewById(R.id.rl_iv14);
        rl_iv15 = (ImageView) findViewById(R.id.rl_iv15);
        rl_iv16 = (ImageView) findViewById(R.id.rl_iv16);

        // Each pane's image gets a tap listener that carries its 1-based pane number, which
        // setCurrImageView turns into the current selection.
        setIVWindClickClickListener(rl_iv1,  1);
        setIVWindClickClickListener(rl_iv2,  2);
        setIVWindClickClickListener(rl_iv3,  3);
        setIVWindClickClickListener(rl_iv4,  4);
        setIVWindClickClickListener(rl_iv5,  5);
        setIVWindClickClickListener(rl_iv6,  6);
        setIVWindClickClickListener(rl_iv7,  7);
        setIVWindClickClickListener(rl_iv8,  8);
        setIVWindClickClickListener(rl_iv9,  9);
        setIVWindClickClickListener(rl_iv10, 10);
        setIVWindClickClickListener(rl_iv11, 11);
        setIVWindClickClickListener(rl_iv12, 12);
        setIVWindClickClickListener(rl_iv13, 13);
        setIVWindClickClickListener(rl_iv14, 14);
        setIVWindClickClickListener(rl_iv15, 15);
        setIVWindClickClickListener(rl_iv16, 16);

        // Each pane's image also gets a ViewZoomDR touch handler, built from that pane's own
        // scroll views, layout and Monitor.
        setIVWindTouchClickListener();

        tvRec1 = (TextView) findViewById(R.id.textRec1);
        tvRec2 = (TextView) findViewById(R.id.textRec2);
        tvRec3 = (TextView) findViewById(R.id.textRec3);
        tvRec4 = (TextView) findViewById(R.id.textRec4);
        tvRec5 = (TextView) findViewById(R.id.textRec5);
        tvRec6 = (TextView) findViewById(R.id.textRec6);
        tvRec7 = (TextView) findViewById(R.id.textRec7);
        tvRec8 = (TextView) findViewById(R.id.textRec8);
        tvRec9 = (TextView) findViewById(R.id.textRec9);
        tvRec10 = (TextView) findViewById(R.id.textRec10);
        tvRec11 = (TextView) findViewById(R.id.textRec11);
        tvRec12 = (TextView) findViewById(R.id.textRec12);
        tvRec13 = (TextView) findViewById(R.id.textRec13);
        tvRec14 = (TextView) findViewById(R.id.textRec14);
        tvRec15 = (TextView) findViewById(R.id.textRec15);
        tvRec16 = (TextView) findViewById(R.id.textRec16);
        
        
        
        rlQuery3 = (RelativeLayout) findViewById(R.id.rlPlayBackQuery3);
        
        calendarView = (SimpleCalendarView) findViewById(R.id.calendarView);
        // Picking a day only records it in searchdd and selectDateTV. The "%d-%02d-%02d" format
        // pads month and day, so month 3 and day 7 become "03" and "07"; nothing is queried until
        // the search button is pressed.
        calendarView.setOnDatePickListener(new SimpleCalendarView.OnDatePickListener() {
			
			@Override
			public void onDatePick(MyCalendarBean bean) {				
				searchdd = String.valueOf(bean.getDay());
				selectDateTV = String.format("%d-%02d-%02d",bean.getYear(),bean.getMonth(),bean.getDay());
			}
		});
        // A month change in the calendar starts a month record query for all channels. The
        // progress dialog stays up until the reply posts message 1.
        calendarView.setOnChangDateListener(new SimpleCalendarView.OnChangDateListener() {
			
			@Override
			public void onDateChang(String date) {				
				try {
	                isExitDRThread_MONTH = false;
	                
	                // date arrives as "month,year"
	                String[] ary = date.split(",");
	                searchYYYY = ary[1];
	                searchmm = ary[0];
	                
	                // A dialog is created only when none is showing, so repeated month changes
	                // reuse the one that is already up.
	                if (progdialog == null) {
	                    progdialog = new ProgressDialog(PlayBackDRActivity.this);
	                    progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	                    progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
	                    progdialog.setCanceledOnTouchOutside(false);
	                    // Back clears the pending flag, so a reply that arrives later does not
	                    // update the calendar; returning false still lets the dialog close as
	                    // usual.
	                    progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	
	                        @Override
	                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	                            if (keyCode == KeyEvent.KEYCODE_BACK) {
	                                isExitDRThread_MONTH = false;
	                            }
	                            return false;
	                        }
	                    });
	                    progdialog.show();
	                }
	                // Set just before the request, so the reply is accepted only for the request
	                // made last.
	                isExitDRThread_MONTH = true;
	                DevicesManage.getInstance().getRecordinfoByMonth(Ddid,"all",
	                        "all", searchYYYY ,searchmm);
	            } catch (Exception e) {
	            }
			}
		});
        
        
        timePicker = (TimePicker) findViewById(R.id.timePicker);
        timePicker.setIs24HourView(true);

        // Both calls restyle internal views of the time picker through reflection; failures are
        // only printed, so the picker still works with its default look.
        setTimePickerDividerColor(timePicker);

        getNumberPicker(timePicker);   
        
        btnSearch = (Button) findViewById(R.id.btnSearch);
        
        ibBack = (ImageButton) findViewById(R.id.ibtnBack);
        ibBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isExitDRThread_MONTH = false;
                rlQuery3.setVisibility(View.GONE);
				resetChannels(true); 
                
			}
		}); 
        
        // Search: builds the play moment from the picker and the picked date, then restarts the
        // current page. resetChannels fetches the new day's records, and playback starts once they
        // arrive.
        btnSearch.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				try {
	                // Seconds are always "00": hour 9 and minute 5 give "09:05:00".
	                selectTime = String.format("%02d:%02d:00", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
	                aryDate = selectDateTV.split("-");
	                selectDate = selectDateTV.replace("-","");
	                playDateTime = selectDate + " " + selectTime;
	                tvNewDate.setText(selectDateTV + " " + selectTime);
	                
	                rlQuery3.setVisibility(View.GONE);
	                resetChannels(true);  
	                // Clearing the drag flag lets position reports move the label and the bar
	                // again.
	                isMoveTimeScaleView = false;
	                
	            } catch (Exception e) {
	            }
			}
		});
        
        
        
        ibtnRecorde = (ImageButton) findViewById(R.id.ibtnReacorder);
        ibtnWind1 = (ImageButton) findViewById(R.id.ibtnWind1);

        ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind1);
        ibtnWind4 = (ImageButton) findViewById(R.id.ibtnWind4);
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind4);

        ibtnWind9 = (ImageButton) findViewById(R.id.ibtnWind9);
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind9);
        ibtnWind16 = (ImageButton) findViewById(R.id.ibtnWind16);
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnWind16);

        // Wires the grid buttons only after all four have been looked up above.
        setBtnWindClickListener();

        // Width comes from the window manager; the display field is still null here and is not
        // read by getWidth.
        mScreenWidth = getWidth(display);
        
        
        
        // Pane 1's image uses the view with id ivRight, the next three use iv02 to iv04, and the
        // rest use imageView5 to imageView16.
        mapImageView = new HashMap<Integer, ImageView>();
        imageView1 = (ImageView) findViewById(R.id.ivRight);
        imageView1.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(1, imageView1);
        
        
        imageView2 = (ImageView) findViewById(R.id.iv02);
        imageView2.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(2, imageView2);
        
        imageView3 = (ImageView) findViewById(R.id.iv03);
        imageView3.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(3, imageView3);
        
        imageView4 = (ImageView) findViewById(R.id.iv04);
        imageView4.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(4, imageView4);
        
        imageView5 = (ImageView) findViewById(R.id.imageView5);
        imageView5.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(5, imageView5);
        
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        imageView6.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(6, imageView6);
        
        imageView7 = (ImageView) findViewById(R.id.imageView7);
        imageView7.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(7, imageView7);
        
        imageView8 = (ImageView) findViewById(R.id.imageView8);
        imageView8.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(8, imageView8);
        
        imageView9 = (ImageView) findViewById(R.id.imageView9);
        imageView9.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(9, imageView9);
        
        imageView10 = (ImageView) findViewById(R.id.imageView10);
        imageView10.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(10, imageView10);
        
        imageView11 = (ImageView) findViewById(R.id.imageView11);
        imageView11.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(11, imageView11);
        
        imageView12 = (ImageView) findViewById(R.id.imageView12);
        imageView12.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(12, imageView12);
        
        imageView13 = (ImageView) findViewById(R.id.imageView13);
        imageView13.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(13, imageView13);
        
        imageView14 = (ImageView) findViewById(R.id.imageView14);
        imageView14.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(14, imageView14);
        
        imageView15 = (ImageView) findViewById(R.id.imageView15);
        imageView15.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(15, imageView15);
        
        imageView16 = (ImageView) findViewById(R.id.imageView16);
        imageView16.setScaleType(ScaleType.FIT_XY);
        mapImageView.put(16, imageView16);

        // Tapping the date label opens the query panel, stops every stream and asks the calendar
        // to show the current year and month. The dialog shown here stays up until message 1 or
        // showPD closes it.
        tvNewDate.setOnClickListener(new View.OnClickListener() {

			
			@SuppressLint("DefaultLocale")
			@Override
			public void onClick(View v) {
				try {
	                rlQuery3.setVisibility(View.VISIBLE);
	        		stopVideo();
	                
	                
	                if (progdialog == null) {
	                    progdialog = new ProgressDialog(PlayBackDRActivity.this);
	                    progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	                    progdialog.setMessage(getResources().getText(R.string.PlayBackPlayProgressMsg).toString());
	                    progdialog.setCanceledOnTouchOutside(false);
	                    progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
	
	                        @Override
	                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
	                            if (keyCode == KeyEvent.KEYCODE_BACK) {
	                                isExitDRThread_MONTH = false;
	                            }
	                            return false;
	                        }
	                    });
	                    progdialog.show();
	                }
	                calendarView.reYYYY_MM(aryDate[0],aryDate[1]);
	                
	            } catch (Exception e) {
	            }
			}
		});
        		
        // Toggles pause of the device's playback; setIsPause flips isPause and swaps the button
        // image.
        ibtnPlay.setOnClickListener(new View.OnClickListener() {
           

			@Override
            public void onClick(View v) {
                setIsPause(Ddid,isPause);
            }
        });

        // Switches the current channel between main and sub resolution by closing and reopening
        // its stream at the moment shown in the label.
        ibtnL_HQ.setOnClickListener(new View.OnClickListener() {
           

			@Override
            public void onClick(View v) {
                setL_HQ(Ddid,isHQ);
            }
        });
                
        timeScaleView.setScrollListener(this);
        
        
        // While the timeline is dragged, the label follows the drag. The flag stops position
        // reports from moving the label or the bar until the drag is released.
        timeScaleView.setOnChangDateListener(new TimeScaleView.OnChangDateListener() {
			
			@Override
			public void setDateChang(String date) {		
				if(!isMoveTimeScaleView)
					isMoveTimeScaleView = true;
				
				String test = selectDateTV + " " + date;
	            tvNewDate.setText(test);
			}
		});
        
        
        // On release it seeks the device to selectDate plus the dropped time, shows the new
        // moment, and clears the drag flag about 500 ms later on a new thread, so position reports
        // stay ignored in that window.
        timeScaleView.setOnChangUPDateListener(new TimeScaleView.OnChangDateUPListener() {			
			
			@Override
			public void setDateChangUP(String date) {
				String test = selectDate + " " + date;
				DevicesManage.getInstance().playbackSeek(Ddid,test);
	            tvNewDate.setText(selectDateTV + " " + date);
	            
	            new Thread(new Runnable() {
		           	@Override
					public void run() {
		   				try {
		   					Thread.sleep(500);
		   					isMoveTimeScaleView = false;
		   				} catch (Exception ex) {}
		   			}
		           }).start();
			}		
		});
        
        ButtonDownUpUtil.setButtonStateChangeListener(ibtnSnapshot);
        ibtnSnapshot.setOnClickListener(new View.OnClickListener() {
           

			@Override
            public void onClick(View v) {
                snapshot();
            }
        });

        // Recording is offered only on Android 5.0 (API 21) and later; older versions get a dialog
        // instead. The button's selected state tells whether a recording is running.
        ibtnRecorde.setOnClickListener(new View.OnClickListener() {
           

			@Override
            public void onClick(View v) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (!v.isSelected()) {
                        startRecord();
                        ibtnRecorde.setSelected(true);
                    } else {
                        stopRecord();
                        ibtnRecorde.setSelected(false);
                    }
                }else{
                    new AlertDialog.Builder(PlayBackDRActivity.this).setCancelable(false).setTitle(getResources().getString(R.string.PlayBackAlarmMsgTitleMsg))
                            .setMessage(getResources().getString(R.string.rec_not_support))
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                               

								@Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }
            }
        });
        
        
        // Places the timeline cursor at the start time before any records are loaded.
        tvNewDate.setText(selectDateTV + " " + selectTime);
        String[] pos = selectTime.split(":");
        moveInitToTime(pos);

    }

    android.widget.ScrollView scrollView1;
    android.widget.ScrollView scrollView2;
    android.widget.ScrollView scrollView3;
    android.widget.ScrollView scrollView4;
    android.widget.ScrollView scrollView5;
    android.widget.ScrollView scrollView6;
    android.widget.ScrollView scrollView7;
    android.widget.ScrollView scrollView8;
    android.widget.ScrollView scrollView9;
    android.widget.ScrollView scrollView10;
    android.widget.ScrollView scrollView11;
    android.widget.ScrollView scrollView12;
    android.widget.ScrollView scrollView13;
    android.widget.ScrollView scrollView14;
    android.widget.ScrollView scrollView15;
    android.widget.ScrollView scrollView16;

    ImageView rl_iv1;
    ImageView rl_iv2;
    ImageView rl_iv3;
    ImageView rl_iv4;
    ImageView rl_iv5;
    ImageView rl_iv6;
    ImageView rl_iv7;
    ImageView rl_iv8;
    ImageView rl_iv9;
    ImageView rl_iv10;
    ImageView rl_iv11;
    ImageView rl_iv12;
    ImageView rl_iv13;
    ImageView rl_iv14;
    ImageView rl_iv15;
    ImageView rl_iv16;

    RelativeLayout rl_mMonitor1;
    RelativeLayout rl_mMonitor2;
    RelativeLayout rl_mMonitor3;
    RelativeLayout rl_mMonitor4;
    RelativeLayout rl_mMonitor5;
    RelativeLayout rl_mMonitor6;
    RelativeLayout rl_mMonitor7;
    RelativeLayout rl_mMonitor8;
    RelativeLayout rl_mMonitor9;
    RelativeLayout rl_mMonitor10;
    RelativeLayout rl_mMonitor11;
    RelativeLayout rl_mMonitor12;
    RelativeLayout rl_mMonitor13;
    RelativeLayout rl_mMonitor14;
    RelativeLayout rl_mMonitor15;
    RelativeLayout rl_mMonitor16;
    /**
     * Pause state sent to the device by setIsPause; stopVideo sends false with every stream it
     * closes.
     */
    boolean isPause = false;
    /**
     * Resolution string handed to playbackStart by playVideo and updated by setL_HQ, so the
     * quality choice carries over to the next page.
     */
    String cirrResolution = "sub";

    /**
     * Starts a recording of the selected pane. It needs mounted external storage and a selected
     * pane. It then runs a 150 ms frame timer and a 1 s timer that blinks the pane's recording
     * label.
     */
    void startRecord() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, getResources().getString(R.string.insert_sd),
                    1).show();

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != ibtnRecorde) {
                        ibtnRecorde.setSelected(true);
                    }
                }
            });

            return;
        }
        // The file and encoder exist only when a pane is selected; without one the timers still
        // start, and isRecording stays false so the frame task writes nothing.
        if (currMonitor != null)
            startRecordingToFile();

        if (null == mDRRcodeTimer) {
            mDRRcodeTask = new TimerTask() {
                @Override
                public void run() {
                    // The frame task returns at once while isRecording is false, which is how
                    // stopRecordingToFile stops it from writing.
                    if (!isRecording)
                        return;

                    try {
                        // Frames larger than 640x480 are scaled to exactly that size to match the
                        // encoder. A 1280x720 frame is scaled by 0.5 across and about 0.667 down,
                        // so the aspect ratio is not kept.
                        Bitmap tmpBitmap = Monitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);
                        if (tmpBitmap.getWidth() > 640 || tmpBitmap.getHeight() > 480) {
                            tmpBitmap = zoomImg(tmpBitmap, 640, 480);
                        }

                        // The frame is drawn into a new ARGB_8888 bitmap before
                        // AndroidFrameConverter turns it into a JavaCV Frame.
                        Bitmap convertBitmap = Bitmap.createBitmap(tmpBitmap.getWidth(), tmpBitmap.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(convertBitmap);
                        canvas.drawBitmap(tmpBitmap, 0, 0, null);

                        AndroidFrameConverter converterToMat = new AndroidFrameConverter();
                        Frame frame = converterToMat.convert(convertBitmap);

                        // Checked again because stopRecordingToFile can clear isRecording on
                        // another thread while this frame was being converted.
                        if (null != recorder_DR && isRecording)
                            recorder_DR.record(frame);
                    } catch (Exception e) {

                    }
                }
            };

            mDRRcodeTimer = new Timer("DRRecodeTimer");
            mDRRcodeTimer.schedule(mDRRcodeTask, 0, 150);
        }

        // The label timer toggles visibility on the main thread once a second, so the REC label
        // blinks.
        if (null == mShowRecTextTimer) {
            mShowRecTextTask = new TimerTask() {
                @Override
                public void run() {
                    if (null != currRecTextView) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (currRecTextView.isShown()) {
                                    currRecTextView.setVisibility(View.INVISIBLE);
                                } else {
                                    currRecTextView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
            };

            mShowRecTextTimer = new Timer("ShowRecTextTimer");
            mShowRecTextTimer.schedule(mShowRecTextTask, 0, 1000);
        }
    }

    /**
     * Scales a bitmap to the given size with independent horizontal and vertical factors; for
     * example 1920x1080 to 640x480 uses 640/1920 and 480/1080. createBitmap with filter true
     * smooths the result.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
        return newbm;
    }

    /**
     * Stops recording and its timers. It runs on every pane change and every stopVideo, and each
     * step checks for null first, so calling it with no recording running changes nothing.
     */
    void stopRecord() {
        if (currrl_mMonitor != null && currMonitor != null) {
            stopRecordingToFile();
        }

        // Cancelling the timer ends both its scheduled frame task and any later runs; the field is
        // cleared so startRecord builds a new timer next time.
        if (null != mDRRcodeTimer) {
            mDRRcodeTimer.cancel();
            mDRRcodeTimer = null;
        }

        if (null != mShowRecTextTask) {
            mShowRecTextTask.cancel();
            mShowRecTextTask = null;
        }

        if (null != mShowRecTextTimer) {
            mShowRecTextTimer.cancel();
            mShowRecTextTimer = null;
        }

        // The label is hidden on the main thread because stopRecord can be called from any thread.
        if (null != currRecTextView) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currRecTextView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Opens the MP4 encoder for the selected pane under the videos folder of external storage. The
     * name is PB_, the device name, the local time and the 1-based channel, for example
     * "PB_name_time_ch3.mp4" for channel 2.
     */
    public boolean startRecordingToFile() {
        boolean bStart = false;
        try {
            String strVideoFilePathDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/garmenix/videos";
            File savePath = new File(strVideoFilePathDir);
            if (!savePath.exists()) {
                savePath.mkdirs();
            }

            Calendar now = Calendar.getInstance();
            SimpleDateFormat dfDateTime = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String strFileName = String.format("PB_%s_%s_ch%d.mp4",
                    DName,
                    dfDateTime.format(now.getTime()),
                    (currMonitor.mchannel + 1));
            File file = new File(savePath, strFileName);

            int nWidth = 0;
            int nHeight = 0;
            Bitmap bitmap = null;
            bitmap = Monitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);
            nHeight = bitmap.getHeight();
            nWidth = bitmap.getWidth();
            // The encoder size follows the first frame, but is capped at 640x480 just as the frame
            // task scales each frame.
            if (nWidth > 640 || nHeight > 480) {
                nWidth = 640;
                nHeight = 480;
            }

            recorder_DR = new FFmpegFrameRecorder(file, nWidth, nHeight);
            recorder_DR.setVideoCodec(13);
            recorder_DR.setFormat("mp4");
            recorder_DR.setPixelFormat(0);
            // Six frames a second, set before start so the recorder's stream uses it.
            recorder_DR.setFrameRate(6d);
            recorder_DR.start();

            isRecording = true;
            bStart = true;
        } catch (Exception e) {
            e.printStackTrace();
            recorder_DR = null;
        }

        return bStart;
    }

    /**
     * Stops the encoder without blocking the caller. isRecording is cleared first so the frame
     * task stops writing, and the recorder is captured before a new recording can replace the
     * field.
     */
    public void stopRecordingToFile() {
        isRecording = false;
        final FFmpegFrameRecorder stoppingRecorder = recorder_DR;

        // give the recording timer time to finish its last frame before stopping
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits one second before stop and release, leaving time for a frame that the
                    // timer may still be writing.
                    Thread.sleep(1000);
                    if (null != stoppingRecorder) {
                        stoppingRecorder.stop();
                        stoppingRecorder.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the field is cleared only if no newer recording has replaced it
                    // in the meantime.
                    if (recorder_DR == stoppingRecorder)
                        recorder_DR = null;
                }
            }
        }).start();
    }

    /**
     * Saves the selected pane's current frame as a PNG under the snapshots folder of external
     * storage, named like the recordings. Without a selected pane the exception path shows the
     * failure toast.
     */
    void snapshot() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Please insert the SD card!", 1).show();
            return;
        }

        FileOutputStream outStream = null;
        try {
            String strSnapshotsIPDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/garmenix/snapshots";
            File savePath = new File(strSnapshotsIPDir);
            if (!savePath.exists()) {
                savePath.mkdirs();
            }

            Calendar now = Calendar.getInstance();
            SimpleDateFormat dfDateTime = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            String strFileName = String.format("PB_%s_%s_ch%d.png",
                    DName,
                    dfDateTime.format(now.getTime()),
                    (currMonitor.mchannel + 1));
            File file = new File(savePath, strFileName);

            outStream = new FileOutputStream(file);
            Bitmap tmpBitmap = Monitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            tmpBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.close();
            Toast toast = Toast.makeText(
                    this,
                    getResources().getString(R.string.snapshot_saved_succeed),
                    Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(R.string.snapshot_saved_failed), 1).show();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Starts fetching the day's records for a 1-based channel. A running thread is only flagged to
     * stop, so its last dialog-dismiss message can still arrive. The timeline is cleared and a new
     * dialog is shown before the new thread starts.
     */
    void startSearchDay(int index) {
        if (null != dr_ContactsStateThrea) {
            dr_ContactsStateThrea.closeThread();
            dr_ContactsStateThrea = null;
        }

        timeScaleView.clearData();
        showPD(getResources().getText(R.string.PlayBackPlayProgressMsg)
                .toString());
        dr_ContactsStateThrea = new DRContactsStateThread(index);
        dr_ContactsStateThrea.start();
    }

    /**
     * Each resume restores the grid icons, registers the receiver that onPause removes, and
     * restarts the current page from scratch.
     */
    @Override
    protected void onResume() {
        super.onResume();

        setWindIcon(m_strChannelType);
        regFileter();
        resetChannels(true);

        isInitUI = false;
    }

    /**
     * Streams stop before the receiver is removed. Every pause pairs with the registration made in
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        stopVideo();
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Blocks message 3 from touching the label and the timeline once the activity is gone.
        isMoveTimeScaleView = true;
    }

    /**
     * Flips pause and tells the device. The first argument is not read; Ddid is used. With pause
     * false, isPause becomes true, myPlaybackPause gets true and the play icon is shown.
     */
    private void setIsPause(String Resolution, boolean pause) {
        try {
            isPause = !pause;
            DevicesManage.getInstance().myPlaybackPause(Ddid, isPause);
            if (isPause)
                ibtnPlay.setBackgroundResource(R.drawable.play_pb);
            else
                ibtnPlay.setBackgroundResource(R.drawable.pause_pb);
        } catch (Exception e) {
            Log.d("TAG", "setIsPause err");
        }
    }

    /**
     * Restarts the current channel at the other resolution. It closes the stream, then reopens it
     * from the label's moment to the end of the day with "main" or "sub". The first argument is
     * not read.
     */
    private void setL_HQ(String Resolution, boolean is_hq) {
        try {
            isHQ = !is_hq;
            if (DAudio.equals("Y"))
                DevicesManage.getInstance().playAudioClose(Ddid, String.valueOf(currPlayCH), true);
            DevicesManage.getInstance().playbackClose(Ddid, currPlayCH);
            // The restart point is the moment in the label, which follows both position reports
            // and timeline drags.
            playDateTime = tvNewDate.getText().toString().replace("-", "");
            // Channel mask for the current channel: with DChannel 4 and currPlayCH 1 it is "0100".
            String ddate = getDateByCH(DChannel, currPlayCH + 1);
            if (isHQ) {
                cirrResolution = "main";
                DevicesManage.getInstance().playbackStart(Ddid, ddate, "all", playDateTime, selectDate + " 23:59:59", currPlayCH, "main");
                ibtnL_HQ.setBackgroundResource(R.drawable.hq_pb);
            } else {
                cirrResolution = "sub";
                DevicesManage.getInstance().playbackStart(Ddid, ddate, "all", playDateTime, selectDate + " 23:59:59", currPlayCH, "sub");
                ibtnL_HQ.setBackgroundResource(R.drawable.lq_pb);
            }
        } catch (Exception e) {
            Log.d("TAG", "setIsPause err");
        }
    }

    /**
     * Converts "H:m:s" parts to seconds of the day for the timeline: "13", "05", "20" give 13*3600
     * + 5*60 + 20 = 47120. Fewer than three parts or a non-number throws.
     */
    private void moveToTime(String[] times) {
        int hour = Integer.valueOf(times[0]);
        int minus = Integer.valueOf(times[1]);
        int second = Integer.valueOf(times[2]);
        int currTimes = hour * 60 * 60 + minus * 60 + second;
        timeScaleView.reSetMoveDate(currTimes);
    }

    /**
     * Same seconds-of-day sum as moveToTime, but it sets the cursor through setInitMoveDate, the
     * call onCreate uses before any records exist.
     */
    private void moveInitToTime(String[] times) {
        int hour = Integer.valueOf(times[0]);
        int minus = Integer.valueOf(times[1]);
        int second = Integer.valueOf(times[2]);
        int currTimes = hour * 60 * 60 + minus * 60 + second;
        timeScaleView.setInitMoveDate(currTimes);
    }

    /**
     * A tap selects the pane: setCurrImageView stops any recording and highlights it, and the
     * tapped view and the time are kept for later reads.
     */
    private void setIVWindClickClickListener(final ImageView iv, final int wind) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long nowTime = System.currentTimeMillis();
                setCurrImageView(wind);
                pressedImageView = (ImageView) v;
                pressedImageViewTime = nowTime;
            }
        });
    }

    /**
     * One ViewZoomDR per pane, each given that pane's own views.
     */
    private void setIVWindTouchClickListener() {
        rl_iv1.setOnTouchListener(new ViewZoomDR(this, rl_iv1, scrollView1, hScrollView1, rl_mMonitor1, mMonitor1));
        rl_iv2.setOnTouchListener(new ViewZoomDR(this, rl_iv2, scrollView2, hScrollView2, rl_mMonitor2, mMonitor2));
        rl_iv3.setOnTouchListener(new ViewZoomDR(this, rl_iv3, scrollView3, hScrollView3, rl_mMonitor3, mMonitor3));
        rl_iv4.setOnTouchListener(new ViewZoomDR(this, rl_iv4, scrollView4, hScrollView4, rl_mMonitor4, mMonitor4));
        rl_iv5.setOnTouchListener(new ViewZoomDR(this, rl_iv5, scrollView5, hScrollView5, rl_mMonitor5, mMonitor5));
        rl_iv6.setOnTouchListener(new ViewZoomDR(this, rl_iv6, scrollView6, hScrollView6, rl_mMonitor6, mMonitor6));
        rl_iv7.setOnTouchListener(new ViewZoomDR(this, rl_iv7, scrollView7, hScrollView7, rl_mMonitor7, mMonitor7));
        rl_iv8.setOnTouchListener(new ViewZoomDR(this, rl_iv8, scrollView8, hScrollView8, rl_mMonitor8, mMonitor8));
        rl_iv9.setOnTouchListener(new ViewZoomDR(this, rl_iv9, scrollView9, hScrollView9, rl_mMonitor9, mMonitor9));
        rl_iv10.setOnTouchListener(new ViewZoomDR(this, rl_iv10, scrollView10, hScrollView10, rl_mMonitor10, mMonitor10));
        rl_iv11.setOnTouchListener(new ViewZoomDR(this, rl_iv11, scrollView11, hScrollView11, rl_mMonitor11, mMonitor11));
        rl_iv12.setOnTouchListener(new ViewZoomDR(this, rl_iv12, scrollView12, hScrollView12, rl_mMonitor12, mMonitor12));
        rl_iv13.setOnTouchListener(new ViewZoomDR(this, rl_iv13, scrollView13, hScrollView13, rl_mMonitor13, mMonitor13));
        rl_iv14.setOnTouchListener(new ViewZoomDR(this, rl_iv14, scrollView14, hScrollView14, rl_mMonitor14, mMonitor14));
        rl_iv15.setOnTouchListener(new ViewZoomDR(this, rl_iv15, scrollView15, hScrollView15, rl_mMonitor15, mMonitor15));
        rl_iv16.setOnTouchListener(new ViewZoomDR(this, rl_iv16, scrollView16, hScrollView16, rl_mMonitor16, mMonitor16));
    }
	/**
	 * Portrait flag used by getHeigth and setConfigurationChanged; it starts true, as the screen
	 * is assumed to open in portrait.
	 */
	private boolean isPort = true;
	/**
	 * Static, so every instance of this activity shares the same selected image index.
	 *
     * Index starts at 1, matching IMAGEVIEW1.
	 *
	 * This field is static, so every instance of this activity shares it and it keeps its value
	 * when the activity is recreated. It is 1-based and selects the single view that is enlarged
	 * in the 1x1 layout.
	 *
	 * Index of the selected pane, from 1 to 16. It starts at 1 even though currImageView is still
	 * null at that point.
	 */
	static int currImageViewIdx = 1;
	
	// Maps the selected image index within the previous multi-view layout to its single channel number
	void initChannelType(){
		
		// Called from imageIntoSingle with the pane number in m_strChannelType and the multi-pane
		// type in prevMultiChannelType. It turns the pane into the 1-based channel it showed,
		// which becomes the single-view type; a value outside 1 to 16 becomes 0.
		int sDefaultShow = Integer.valueOf(m_strChannelType);
		if(sDefaultShow>=1&&sDefaultShow<=16){
			//正常图像
		}else{
			sDefaultShow = 0;
		}
		
		// The 3x3 pages show three channels in each of rows 1, 2 and 3, in panes 1-3, 5-7 and
		// 9-11; page 92 starts at channel 10 and each later page adds 9.
		switch (prevMultiChannelType) {
        // Page 99 shows channels 1 to 9: pane 6 is the second of row two, so it becomes 6 - 1 = 5.
        case 99:
            if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += -1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += -1-1;
            break;
        // Page 92 shows channels 10 to 18: pane 1 becomes 10, pane 6 becomes 6 + 8 = 14, and pane
        // 11 becomes 11 + 7 = 18.
        case 92:
            if(sDefaultShow==1||sDefaultShow==2||sDefaultShow==3)
                sDefaultShow += 9;
            else if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += 9-1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += 9-2;
            break;
        case 93:
            if(sDefaultShow==1||sDefaultShow==2||sDefaultShow==3)
                sDefaultShow += 18;
            else if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += 18-1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += 18-2;
            break;
        case 94:
            if(sDefaultShow==1||sDefaultShow==2||sDefaultShow==3)
                sDefaultShow += 27;
            else if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += 27-1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += 27-2;
            break;
        case 95:
            if(sDefaultShow==1||sDefaultShow==2||sDefaultShow==3)
                sDefaultShow += 36;
            else if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += 36-1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += 36-2;
            break;
        case 96:
            if(sDefaultShow==1||sDefaultShow==2||sDefaultShow==3)
                sDefaultShow += 45;
            else if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += 45-1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += 45-2;
            break;
        case 97:
            if(sDefaultShow==1||sDefaultShow==2||sDefaultShow==3)
                sDefaultShow += 54;
            else if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += 54-1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += 54-2;
            break;
        case 98:
            if(sDefaultShow==1||sDefaultShow==2||sDefaultShow==3)
                sDefaultShow += 63;
            else if(sDefaultShow==5||sDefaultShow==6||sDefaultShow==7)
                sDefaultShow += 63-1;
            else if(sDefaultShow==9||sDefaultShow==10||sDefaultShow==11)
                sDefaultShow += 63-2;
            break;
        // Page 401 shows channels 1 to 4 in panes 1, 2, 5 and 6, so panes 5 and 6 become channels
        // 3 and 4.
        case 401:
            if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += -1-1;
            break;
        // Page 402 shows channels 5 to 8: pane 1 becomes 5 and pane 5 becomes 5 + 2 = 7, which
        // matches mChOfView5 = 6 counted from zero.
        case 402:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow +=3+1;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow +=1+1;
            break;
        case 403:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow +=6+2;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 6;
            break;
        case 404:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 9+3;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 10;
            break;
        case 405:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 12+4;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 14;
            break;
        case 406:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 15+5;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 18;
            break;
        case 407:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 18+6;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 22;
            break;
        case 408:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 21+7;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 26;
            break;
        case 409:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 24+8;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 30;
            break;
        case 410:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 27+9;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 34;
            break;
        case 411:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 30+10;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 38;
            break;
        case 412:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 33+11;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 42;
            break;
        case 413:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 36+12;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 46;
            break;
        case 414:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 39+13;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 50;
            break;
        case 415:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 42+14;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 54;
            break;
        case 416:
            if(sDefaultShow==1||sDefaultShow==2)
                sDefaultShow += 45+15;
            else if(sDefaultShow==5||sDefaultShow==6)
                sDefaultShow += 58;
            break;
    // Any other previous type, such as 1 after a grid button or 160 for the 4x4 grid, keeps the
    // pane number as the channel.
    default:
        break;
		}
		
			
		// The result becomes the single-view channel type; resetChannels later plays channel
		// number minus one.
		m_strChannelType = String.valueOf(sDefaultShow);
	}

	/**
	 * Each grid button stops all streams, sets a new channel type, resets prevMultiChannelType to
	 * 1, updates the icons and restarts the page.
	 */
	private void setBtnWindClickListener() {
		ibtnWind1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The body runs only when Util.isFastClick returns true. A paused stream is
				// unpaused first: setIsPause with isPause true flips it to false.
				if(Util.isFastClick()){
					if (isPause) {
						setIsPause(Ddid, isPause);
					}
					stopVideo();
					// Single view of the pane type "1", which plays channel 0 in the selected
					// pane.
					m_strChannelType = String.valueOf(1);
					prevMultiChannelType = 1;
					setWindIcon(m_strChannelType);
					resetChannels(true);
				}
			}
		});

		ibtnWind4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Util.isFastClick()){
					if (isPause) {
						setIsPause(Ddid, isPause);
					}
					stopVideo();
					m_strChannelType = "401";
					prevMultiChannelType = 1;
					setWindIcon(m_strChannelType);
					resetChannels(true);
				}
			}
		});

		ibtnWind9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(Util.isFastClick()){
					if (isPause) {
						setIsPause(Ddid, isPause);
					}
					stopVideo();
					m_strChannelType = "99";
					prevMultiChannelType = 1;
					setWindIcon(m_strChannelType);
					resetChannels(true);
				}
			}
		});

		// The 16-pane button skips the isFastClick check and the unpause step that the other three
		// buttons perform.
		ibtnWind16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopVideo();
				m_strChannelType = "160";
				prevMultiChannelType = 1;
				setWindIcon(m_strChannelType);
				resetChannels(true);
			}
		});
	}

	// leave single view and restore the previous multi-view layout
	private void imageOutSingle() {
		// Leaves single view by restoring the type stored in prevMultiChannelType; any other
		// stored value, including the 1 left by a grid button, gives the "401" page.
		stopVideo();
		
		switch (prevMultiChannelType) {
        case 99:
        	 m_strChannelType = "99";
        	 break;
        case 92:
        	m_strChannelType = "92";
        	break;
        case 93:
        	m_strChannelType = "93";
        	break;
        case 94:
        	m_strChannelType = "94";
        	break;
        case 95:
        	m_strChannelType = "95";
        	break;
        case 96:
        	m_strChannelType = "96";
        	break;
        case 97:
        	m_strChannelType = "97";
        	break;
        case 98:
        	m_strChannelType = "98";
        	break;
        case 401:
        	m_strChannelType = "401";
        	break;
        case 402:
        	m_strChannelType = "402";
        	break;
        case 403:
        	m_strChannelType = "403";
        	break;
        case 404:
        	m_strChannelType = "404";
        	break;
        case 405:
        	m_strChannelType = "405";
        	break;
        case 406:
        	m_strChannelType = "406";
        	break;
        case 407:
        	m_strChannelType = "407";
        	break;
        case 408:
        	m_strChannelType = "408";
        	break;
        case 409:
        	m_strChannelType = "409";
        	break;
        case 410:
        	m_strChannelType = "410";
        	break;
        case 411:
        	m_strChannelType = "411";
        	break;
        case 412:
        	m_strChannelType = "412";
        	break;
        case 413:
        	m_strChannelType = "413";
        	break;
        case 414:
        	m_strChannelType = "414";
        	break;
        case 415:
        	m_strChannelType = "415";
        	break;
        case 416:
        	m_strChannelType = "416";
        	break;
        default:
        	m_strChannelType = "401";
        	break;
		}
		
		setWindIcon(m_strChannelType);
		resetChannels(true);
	}

	// switch to single view for the selected image
	private void imageIntoSingle() {
		// Enters single view for the selected pane: the current type is saved first, because
		// initChannelType reads prevMultiChannelType to work out which channel the pane showed.
		stopVideo();
		
		prevMultiChannelType = Integer.valueOf(m_strChannelType);
		m_strChannelType = String.valueOf(currImageViewIdx);
		
		initChannelType();// 重新设置选择一个图像后的图片显示位置

		setWindIcon(m_strChannelType);
		resetChannels(true);
	}

	//设置窗口图标
	private void setWindIcon(String channelType) {
		// Marks the grid button of the current layout as pressed: 1 to 16 press the single button,
		// 91 to 99 the nine button, 401 to 416 the four button and 160 the sixteen button. Zero,
		// negatives and any other values leave the buttons unchanged.
		int nowChannelType = Integer.valueOf(channelType);
		if (nowChannelType <= 16 && nowChannelType >= 1) {
			ibtnWind1.setBackgroundResource(R.drawable.down_pb_1win);
			ibtnWind4.setBackgroundResource(R.drawable.up_pb_4win);
			ibtnWind9.setBackgroundResource(R.drawable.up_pb_9win);
			ibtnWind16.setBackgroundResource(R.drawable.up_pb_16win);
		} else if (nowChannelType > 0) {
			switch (nowChannelType) {
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:
			case 99:
				ibtnWind1.setBackgroundResource(R.drawable.up_pb_1win);
				ibtnWind4.setBackgroundResource(R.drawable.up_pb_4win);
				ibtnWind9.setBackgroundResource(R.drawable.down_pb_9win);
				ibtnWind16.setBackgroundResource(R.drawable.up_pb_16win);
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
				ibtnWind1.setBackgroundResource(R.drawable.up_pb_1win);
				ibtnWind4.setBackgroundResource(R.drawable.down_pb_4win);
				ibtnWind9.setBackgroundResource(R.drawable.up_pb_9win);
				ibtnWind16.setBackgroundResource(R.drawable.up_pb_16win);
				break;
			case 160:
				ibtnWind1.setBackgroundResource(R.drawable.up_pb_1win);
				ibtnWind4.setBackgroundResource(R.drawable.up_pb_4win);
				ibtnWind9.setBackgroundResource(R.drawable.up_pb_9win);
				ibtnWind16.setBackgroundResource(R.drawable.down_pb_16win);
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Returns the current window width in pixels from the window manager's default display; the
	 * argument is not read.
	 */
	private int getWidth(Display disp) {
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		return width;
	}

	/**
	 * Pane height for a given width. Portrait keeps a 352:288 shape, so width 360 gives
	 * 360*288/352 = 294 after integer division. Landscape splits the display height by the number
	 * of rows: half for 2x2, a third for 3x3, a quarter for 160, the whole height otherwise.
	 */
	private int getHeigth(int widthNow) {
		int height = 0;
		if (isPort) {
			height = (int) (widthNow * 288 / 352);
		} else {
			switch (Integer.valueOf(m_strChannelType)) {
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
				// The landscape branch reads the display field, which setConfigurationChanged sets
				// before it calls any layout.
				height = display.getHeight() / 2;
				break;

			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:
			case 99:
				height = display.getHeight() / 3;
				break;

			case 160:
				height = display.getHeight() / 4;
				break;
			default:
				height = display.getHeight();
				break;
			}

		}
		return height;
	}

	/**
	 * Lays out all sixteen panes in four rows on the main thread. On a 1080-pixel-wide portrait
	 * screen each pane is 270 wide and 270*288/352 = 220 high.
	 */
	void resetLiveViewLayout_4x4() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ibtnSnapshot.setVisibility(View.VISIBLE);
				currFilpScreenNum = 4;
				int widthNow = getWidth(display) / 4;
				int heightNow = getHeigth(widthNow);

				imageView1.getLayoutParams().width = widthNow;
				imageView1.getLayoutParams().height = heightNow;
				imageView2.getLayoutParams().width = widthNow;
				imageView2.getLayoutParams().height = heightNow;
				imageView3.getLayoutParams().width = widthNow;
				imageView3.getLayoutParams().height = heightNow;
				imageView4.getLayoutParams().width = widthNow;
				imageView4.getLayoutParams().height = heightNow;

				imageView5.getLayoutParams().width = widthNow;
				imageView5.getLayoutParams().height = heightNow;
				imageView6.getLayoutParams().width = widthNow;
				imageView6.getLayoutParams().height = heightNow;
				imageView7.getLayoutParams().width = widthNow;
				imageView7.getLayoutParams().height = heightNow;
				imageView8.getLayoutParams().width = widthNow;
				imageView8.getLayoutParams().height = heightNow;

				imageView9.getLayoutParams().width = widthNow;
				imageView9.getLayoutParams().height = heightNow;
				imageView10.getLayoutParams().width = widthNow;
				imageView10.getLayoutParams().height = heightNow;
				imageView11.getLayoutParams().width = widthNow;
				imageView11.getLayoutParams().height = heightNow;
				imageView12.getLayoutParams().width = widthNow;
				imageView12.getLayoutParams().height = heightNow;

				imageView13.getLayoutParams().width = widthNow;
				imageView13.getLayoutParams().height = heightNow;
				imageView14.getLayoutParams().width = widthNow;
				imageView14.getLayoutParams().height = heightNow;
				imageView15.getLayoutParams().width = widthNow;
				imageView15.getLayoutParams().height = heightNow;
				imageView16.getLayoutParams().width = widthNow;
				imageView16.getLayoutParams().height = heightNow;

				// Every cell is shown, and its scroll view and monitor pane take the cell size too.
				// setLayoutParams makes a cell that stays visible measure again.
				RelativeLayout[] cells = { layoutImageView1, layoutImageView2, layoutImageView3, layoutImageView4, layoutImageView5,
						layoutImageView6, layoutImageView7, layoutImageView8, layoutImageView9, layoutImageView10, layoutImageView11,
						layoutImageView12, layoutImageView13, layoutImageView14, layoutImageView15, layoutImageView16 };
				View[] scrolls = { scrollView1, scrollView2, scrollView3, scrollView4, scrollView5, scrollView6, scrollView7, scrollView8,
						scrollView9, scrollView10, scrollView11, scrollView12, scrollView13, scrollView14, scrollView15, scrollView16 };
				RelativeLayout[] panes = { rl_mMonitor1, rl_mMonitor2, rl_mMonitor3, rl_mMonitor4, rl_mMonitor5, rl_mMonitor6, rl_mMonitor7,
						rl_mMonitor8, rl_mMonitor9, rl_mMonitor10, rl_mMonitor11, rl_mMonitor12, rl_mMonitor13, rl_mMonitor14, rl_mMonitor15,
						rl_mMonitor16 };
				// Fresh LayoutParams of the cell size replace the scroll view's and pane's params,
				// dropping any earlier rules or margins they had.
				for (int i = 0; i < cells.length; i++) {
					cells[i].setVisibility(View.VISIBLE);
					scrolls[i].setLayoutParams(new RelativeLayout.LayoutParams(widthNow, heightNow));
					panes[i].setLayoutParams(new RelativeLayout.LayoutParams(widthNow, heightNow));
				}

				// Every recording label gets the same small size, and all are hidden until a
				// recording shows the current one.
				tvRec1.setTextSize(10);
				tvRec2.setTextSize(10);
				tvRec3.setTextSize(10);
				tvRec4.setTextSize(10);

				tvRec5.setTextSize(10);
				tvRec6.setTextSize(10);
				tvRec7.setTextSize(10);
				tvRec8.setTextSize(10);

				tvRec9.setTextSize(10);
				tvRec10.setTextSize(10);
				tvRec11.setTextSize(10);
				tvRec12.setTextSize(10);

				tvRec13.setTextSize(10);
				tvRec14.setTextSize(10);
				tvRec15.setTextSize(10);
				tvRec16.setTextSize(10);

				tvRec1.setVisibility(View.GONE);
				tvRec2.setVisibility(View.GONE);
				tvRec3.setVisibility(View.GONE);
				tvRec4.setVisibility(View.GONE);
				tvRec5.setVisibility(View.GONE);
				tvRec6.setVisibility(View.GONE);
				tvRec7.setVisibility(View.GONE);
				tvRec8.setVisibility(View.GONE);

				tvRec9.setVisibility(View.GONE);
				tvRec10.setVisibility(View.GONE);
				tvRec11.setVisibility(View.GONE);
				tvRec12.setVisibility(View.GONE);

				tvRec13.setVisibility(View.GONE);
				tvRec14.setVisibility(View.GONE);
				tvRec15.setVisibility(View.GONE);
				tvRec16.setVisibility(View.GONE);

				layoutRowViews1.requestLayout();
				layoutRowViews1.invalidate();
				layoutRowViews2.requestLayout();
				layoutRowViews2.invalidate();
				layoutRowViews3.requestLayout();
				layoutRowViews3.invalidate();
				layoutRowViews4.requestLayout();
				layoutRowViews4.invalidate();

				layoutRowViews1.setVisibility(View.VISIBLE);
				layoutRowViews2.setVisibility(View.VISIBLE);
				layoutRowViews3.setVisibility(View.VISIBLE);
				layoutRowViews4.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * The layouts below change the panes' sizes in place: each pane, and the scroll view and cell
	 * around it, must lay out again to take them.
	 */
	void requestPanesLayout() {
		// Each pane's size was changed in place on its existing params, which does not trigger a
		// new layout by itself; requestLayout makes the pane measure again.
		for (View pane : new View[] { rl_mMonitor1, rl_mMonitor2, rl_mMonitor3, rl_mMonitor4, rl_mMonitor5, rl_mMonitor6, rl_mMonitor7,
				rl_mMonitor8, rl_mMonitor9, rl_mMonitor10, rl_mMonitor11, rl_mMonitor12, rl_mMonitor13, rl_mMonitor14, rl_mMonitor15,
				rl_mMonitor16 })
			pane.requestLayout();
	}

	/**
	 * Lays out nine panes, three a row in slots 1-3, 5-7 and 9-11, each a third of the width.
	 * Slots 4, 8 and 12 to 16 get zero size and are hidden, matching the channel slots that
	 * resetChannels fills for 3x3 pages.
	 */
	void resetLiveViewLayout_3x3() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ibtnSnapshot.setVisibility(android.view.View.VISIBLE);

				currFilpScreenNum = 3;
				int monitorWidth = getWidth(display) / 3;
				int monitorHeight = getHeigth(monitorWidth);
				viewLayoutHeight = monitorHeight;
				viewLayoutWidth = monitorWidth;
				layoutImageView1.setVisibility(android.view.View.VISIBLE);
				layoutImageView2.setVisibility(android.view.View.VISIBLE);
				layoutImageView3.setVisibility(android.view.View.VISIBLE);
				layoutImageView4.setVisibility(android.view.View.GONE);
				layoutImageView5.setVisibility(android.view.View.VISIBLE);
				layoutImageView6.setVisibility(android.view.View.VISIBLE);
				layoutImageView7.setVisibility(android.view.View.VISIBLE);
				layoutImageView8.setVisibility(android.view.View.GONE);
				layoutImageView9.setVisibility(android.view.View.VISIBLE);
				layoutImageView10.setVisibility(android.view.View.VISIBLE);
				layoutImageView11.setVisibility(android.view.View.VISIBLE);
				layoutImageView12.setVisibility(android.view.View.GONE);
				layoutImageView13.setVisibility(android.view.View.GONE);
				layoutImageView14.setVisibility(android.view.View.GONE);
				layoutImageView15.setVisibility(android.view.View.GONE);
				layoutImageView16.setVisibility(android.view.View.GONE);

				imageView1.getLayoutParams().width = monitorWidth;
				imageView1.getLayoutParams().height = monitorHeight;

				imageView2.getLayoutParams().width = monitorWidth;
				imageView2.getLayoutParams().height = monitorHeight;

				imageView3.getLayoutParams().width = monitorWidth;
				imageView3.getLayoutParams().height = monitorHeight;

				imageView4.getLayoutParams().width = 0;
				imageView4.getLayoutParams().height = 0;

				imageView5.getLayoutParams().width = monitorWidth;
				imageView5.getLayoutParams().height = monitorHeight;

				imageView6.getLayoutParams().width = monitorWidth;
				imageView6.getLayoutParams().height = monitorHeight;

				imageView7.getLayoutParams().width = monitorWidth;
				imageView7.getLayoutParams().height = monitorHeight;

				imageView8.getLayoutParams().width = 0;
				imageView8.getLayoutParams().height = 0;

				imageView9.getLayoutParams().width = monitorWidth;
				imageView9.getLayoutParams().height = monitorHeight;

				imageView10.getLayoutParams().width = monitorWidth;
				imageView10.getLayoutParams().height = monitorHeight;

				imageView11.getLayoutParams().width = monitorWidth;
				imageView11.getLayoutParams().height = monitorHeight;

				imageView12.getLayoutParams().width = 0;
				imageView12.getLayoutParams().height = 0;

				imageView13.getLayoutParams().width = 0;
				imageView13.getLayoutParams().height = 0;

				imageView14.getLayoutParams().width = 0;
				imageView14.getLayoutParams().height = 0;

				imageView15.getLayoutParams().width = 0;
				imageView15.getLayoutParams().height = 0;

				imageView16.getLayoutParams().width = 0;
				imageView16.getLayoutParams().height = 0;

				scrollView1.getLayoutParams().width = monitorWidth;
				scrollView1.getLayoutParams().height = monitorHeight;

				scrollView2.getLayoutParams().width = monitorWidth;
				scrollView2.getLayoutParams().height = monitorHeight;

				scrollView3.getLayoutParams().width = monitorWidth;
				scrollView3.getLayoutParams().height = monitorHeight;

				scrollView4.getLayoutParams().width = 0;
				scrollView4.getLayoutParams().height = 0;

				scrollView5.getLayoutParams().width = monitorWidth;
				scrollView5.getLayoutParams().height = monitorHeight;

				scrollView6.getLayoutParams().width = monitorWidth;
				scrollView6.getLayoutParams().height = monitorHeight;

				scrollView7.getLayoutParams().width = monitorWidth;
				scrollView7.getLayoutParams().height = monitorHeight;

				scrollView8.getLayoutParams().width = 0;
				scrollView8.getLayoutParams().height = 0;

				scrollView9.getLayoutParams().width = monitorWidth;
				scrollView9.getLayoutParams().height = monitorHeight;

				scrollView10.getLayoutParams().width = monitorWidth;
				scrollView10.getLayoutParams().height = monitorHeight;

				scrollView11.getLayoutParams().width = monitorWidth;
				scrollView11.getLayoutParams().height = monitorHeight;

				scrollView12.getLayoutParams().width = 0;
				scrollView12.getLayoutParams().height = 0;

				scrollView13.getLayoutParams().width = 0;
				scrollView13.getLayoutParams().height = 0;

				scrollView14.getLayoutParams().width = 0;
				scrollView14.getLayoutParams().height = 0;

				scrollView15.getLayoutParams().width = 0;
				scrollView15.getLayoutParams().height = 0;

				scrollView16.getLayoutParams().width = 0;
				scrollView16.getLayoutParams().height = 0;

				rl_mMonitor1.getLayoutParams().width = monitorWidth;
				rl_mMonitor1.getLayoutParams().height = monitorHeight;

				rl_mMonitor2.getLayoutParams().width = monitorWidth;
				rl_mMonitor2.getLayoutParams().height = monitorHeight;

				rl_mMonitor3.getLayoutParams().width = monitorWidth;
				rl_mMonitor3.getLayoutParams().height = monitorHeight;

				rl_mMonitor4.getLayoutParams().width = 0;
				rl_mMonitor4.getLayoutParams().height = 0;

				rl_mMonitor5.getLayoutParams().width = monitorWidth;
				rl_mMonitor5.getLayoutParams().height = monitorHeight;

				rl_mMonitor6.getLayoutParams().width = monitorWidth;
				rl_mMonitor6.getLayoutParams().height = monitorHeight;

				rl_mMonitor7.getLayoutParams().width = monitorWidth;
				rl_mMonitor7.getLayoutParams().height = monitorHeight;

				rl_mMonitor8.getLayoutParams().width = 0;
				rl_mMonitor8.getLayoutParams().height = 0;

				rl_mMonitor9.getLayoutParams().width = monitorWidth;
				rl_mMonitor9.getLayoutParams().height = monitorHeight;

				rl_mMonitor10.getLayoutParams().width = monitorWidth;
				rl_mMonitor10.getLayoutParams().height = monitorHeight;

				rl_mMonitor11.getLayoutParams().width = monitorWidth;
				rl_mMonitor11.getLayoutParams().height = monitorHeight;

				rl_mMonitor12.getLayoutParams().width = 0;
				rl_mMonitor12.getLayoutParams().height = 0;

				rl_mMonitor13.getLayoutParams().width = 0;
				rl_mMonitor13.getLayoutParams().height = 0;

				rl_mMonitor14.getLayoutParams().width = 0;
				rl_mMonitor14.getLayoutParams().height = 0;

				rl_mMonitor15.getLayoutParams().width = 0;
				rl_mMonitor15.getLayoutParams().height = 0;

				rl_mMonitor16.getLayoutParams().width = 0;
				rl_mMonitor16.getLayoutParams().height = 0;

				// The placeholder replaces the visible images only once per resetChannels call,
				// because the flag is cleared right after.
				if (isSetImageDrawableBlackicon) {

					imageView1.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));

					imageView2.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
					imageView3.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
					imageView5.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
					imageView6.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
					imageView7.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
					imageView9.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
					imageView10.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
					imageView11.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
				}
				isSetImageDrawableBlackicon = false;

				tvRec1.setTextSize(10);
				tvRec2.setTextSize(10);
				tvRec3.setTextSize(10);
				// Hidden panes get a near-zero text size so their labels take no space.
				tvRec4.setTextSize(0.01f);
				tvRec5.setTextSize(10);
				tvRec6.setTextSize(10);
				tvRec7.setTextSize(10);
				tvRec8.setTextSize(0.01f);
				tvRec9.setTextSize(10);
				tvRec10.setTextSize(10.01f);
				tvRec11.setTextSize(10.01f);
				tvRec12.setTextSize(0.01f);
				tvRec13.setTextSize(0.01f);
				tvRec14.setTextSize(0.01f);
				tvRec15.setTextSize(0.01f);
				tvRec16.setTextSize(0.01f);
				tvRec1.setVisibility(android.view.View.GONE);
				tvRec2.setVisibility(android.view.View.GONE);
				tvRec3.setVisibility(android.view.View.GONE);
				tvRec4.setVisibility(android.view.View.GONE);
				tvRec5.setVisibility(android.view.View.GONE);
				tvRec6.setVisibility(android.view.View.GONE);
				tvRec7.setVisibility(android.view.View.GONE);
				tvRec8.setVisibility(android.view.View.GONE);
				tvRec9.setVisibility(android.view.View.GONE);
				tvRec10.setVisibility(android.view.View.GONE);
				tvRec11.setVisibility(android.view.View.GONE);
				tvRec12.setVisibility(android.view.View.GONE);
				tvRec13.setVisibility(android.view.View.GONE);
				tvRec14.setVisibility(android.view.View.GONE);
				tvRec15.setVisibility(android.view.View.GONE);
				tvRec16.setVisibility(android.view.View.GONE);
				requestPanesLayout();
				layoutRowViews1.requestLayout();
				layoutRowViews1.invalidate();
				layoutRowViews2.requestLayout();
				layoutRowViews2.invalidate();
				layoutRowViews3.requestLayout();
				layoutRowViews3.invalidate();

				layoutRowViews1.setVisibility(android.view.View.VISIBLE);
				layoutRowViews2.setVisibility(android.view.View.VISIBLE);
				layoutRowViews3.setVisibility(android.view.View.VISIBLE);
				// Row four holds only panes 13 to 16, none of which this layout uses.
				layoutRowViews4.setVisibility(android.view.View.GONE);
			}
		});

	}
	/** 2x2 布局 */
	void resetLiveViewLayout_2x2()
	 {
		// Lays out four panes, two a row in slots 1, 2, 5 and 6, each half the width. The other
		// twelve get zero size, matching the slots that setDeviceDataWind4 fills.
		runOnUiThread(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run()
			{
				ibtnSnapshot.setVisibility(View.VISIBLE);
				currFilpScreenNum = 2;
				int width = getWidth(display) / 2;
				int height = getHeigth(width);
				viewLayoutHeight = height;
				viewLayoutWidth= width;

				layoutImageView1.setVisibility(View.VISIBLE);
				layoutImageView2.setVisibility(View.VISIBLE);
				layoutImageView3.setVisibility(View.GONE);
				layoutImageView4.setVisibility(View.GONE);
				layoutImageView5.setVisibility(View.VISIBLE);
				layoutImageView6.setVisibility(View.VISIBLE);
				layoutImageView7.setVisibility(View.GONE);
				layoutImageView8.setVisibility(View.GONE);
				layoutImageView9.setVisibility(View.GONE);
				layoutImageView10.setVisibility(View.GONE);
				layoutImageView11.setVisibility(View.GONE);
				layoutImageView12.setVisibility(View.GONE);
				layoutImageView13.setVisibility(View.GONE);
				layoutImageView14.setVisibility(View.GONE);
				layoutImageView15.setVisibility(View.GONE);
				layoutImageView16.setVisibility(View.GONE);

				imageView1.getLayoutParams().width = width;
				imageView1.getLayoutParams().height = height;
				imageView2.getLayoutParams().width = width;
				imageView2.getLayoutParams().height = height;
				imageView3.getLayoutParams().width = 0;
				imageView3.getLayoutParams().height = 0;
				imageView4.getLayoutParams().width = 0;
				imageView4.getLayoutParams().height = 0;
				imageView5.getLayoutParams().width = width;
				imageView5.getLayoutParams().height = height;
				imageView6.getLayoutParams().width = width;
				imageView6.getLayoutParams().height = height;
				imageView7.getLayoutParams().width = 0;
				imageView7.getLayoutParams().height = 0;
				imageView8.getLayoutParams().width = 0;
				imageView8.getLayoutParams().height = 0;
				imageView9.getLayoutParams().width = 0;
				imageView9.getLayoutParams().height = 0;
				imageView10.getLayoutParams().width = 0;
				imageView10.getLayoutParams().height = 0;
				imageView11.getLayoutParams().width = 0;
				imageView11.getLayoutParams().height = 0;
				imageView12.getLayoutParams().width = 0;
				imageView12.getLayoutParams().height = 0;
				imageView13.getLayoutParams().width = 0;
				imageView13.getLayoutParams().height = 0;
				imageView14.getLayoutParams().width = 0;
				imageView14.getLayoutParams().height = 0;
				imageView15.getLayoutParams().width = 0;
				imageView15.getLayoutParams().height = 0;
				imageView16.getLayoutParams().width = 0;
				imageView16.getLayoutParams().height = 0;

				rl_mMonitor1.getLayoutParams().width = width;
				rl_mMonitor1.getLayoutParams().height = height;
				rl_mMonitor2.getLayoutParams().width = width;
				rl_mMonitor2.getLayoutParams().height = height;
				rl_mMonitor3.getLayoutParams().width =0;
				rl_mMonitor3.getLayoutParams().height =0;
				rl_mMonitor4.getLayoutParams().width = 0;
				rl_mMonitor4.getLayoutParams().height = 0;
				rl_mMonitor5.getLayoutParams().width = width;
				rl_mMonitor5.getLayoutParams().height = height;
				rl_mMonitor6.getLayoutParams().width = width;
				rl_mMonitor6.getLayoutParams().height = height;
				rl_mMonitor7.getLayoutParams().width = 0;
				rl_mMonitor7.getLayoutParams().height = 0;
				rl_mMonitor8.getLayoutParams().width = 0;
				rl_mMonitor8.getLayoutParams().height = 0;
				rl_mMonitor9.getLayoutParams().width = 0;
				rl_mMonitor9.getLayoutParams().height = 0;
				rl_mMonitor10.getLayoutParams().width = 0;
				rl_mMonitor10.getLayoutParams().height = 0;
				rl_mMonitor11.getLayoutParams().width = 0;
				rl_mMonitor11.getLayoutParams().height = 0;
				rl_mMonitor12.getLayoutParams().width = 0;
				rl_mMonitor12.getLayoutParams().height = 0;
				rl_mMonitor13.getLayoutParams().width = 0;
				rl_mMonitor13.getLayoutParams().height = 0;
				rl_mMonitor14.getLayoutParams().width = 0;
				rl_mMonitor14.getLayoutParams().height = 0;
				rl_mMonitor15.getLayoutParams().width = 0;
				rl_mMonitor15.getLayoutParams().height = 0;
				rl_mMonitor16.getLayoutParams().width = 0;
				rl_mMonitor16.getLayoutParams().height = 0;

				scrollView1.getLayoutParams().width = width;
				scrollView1.getLayoutParams().height = height;
				scrollView2.getLayoutParams().width = width;
				scrollView2.getLayoutParams().height = height;
				scrollView3.getLayoutParams().width = 0;
				scrollView3.getLayoutParams().height = 0;
				scrollView4.getLayoutParams().width = 0;
				scrollView4.getLayoutParams().height = 0;
				scrollView5.getLayoutParams().width = width;
				scrollView5.getLayoutParams().height = height;
				scrollView6.getLayoutParams().width = width;
				scrollView6.getLayoutParams().height = height;
				scrollView7.getLayoutParams().width = 0;
				scrollView7.getLayoutParams().height = 0;
				scrollView8.getLayoutParams().width = 0;
				scrollView8.getLayoutParams().height = 0;
				scrollView9.getLayoutParams().width = 0;
				scrollView9.getLayoutParams().height = 0;
				scrollView10.getLayoutParams().width = 0;
				scrollView10.getLayoutParams().height = 0;
				scrollView11.getLayoutParams().width = 0;
				scrollView11.getLayoutParams().height = 0;
				scrollView12.getLayoutParams().width = 0;
				scrollView12.getLayoutParams().height = 0;
				scrollView13.getLayoutParams().width = 0;
				scrollView13.getLayoutParams().height = 0;
				scrollView14.getLayoutParams().width = 0;
				scrollView14.getLayoutParams().height = 0;
				scrollView15.getLayoutParams().width = 0;
				scrollView15.getLayoutParams().height = 0;
				scrollView16.getLayoutParams().width = 0;
				scrollView16.getLayoutParams().height = 0;
				// As in the 3x3 layout, the placeholder is applied once and the flag is cleared
				// right after.
				if(isSetImageDrawableBlackicon == true)
				{
					Log.i("resetLiveViewLayout_2x2", "isSetImageDrawableBlackicon = true");
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView2.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView5.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView6.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
				}
				isSetImageDrawableBlackicon = false;
				tvRec1.setTextSize(14);
				tvRec2.setTextSize(14);
				tvRec3.setTextSize(0.01f);
				tvRec4.setTextSize(0.01f);
				tvRec5.setTextSize(14);
				tvRec6.setTextSize(14);
				tvRec7.setTextSize(0.01f);
				tvRec8.setTextSize(0.01f);
				tvRec9.setTextSize(0.01f);
				tvRec10.setTextSize(0.01f);
				tvRec11.setTextSize(0.01f);
				tvRec12.setTextSize(0.01f);
				tvRec13.setTextSize(0.01f);
				tvRec14.setTextSize(0.01f);
				tvRec15.setTextSize(0.01f);
				tvRec16.setTextSize(0.01f);

				tvRec1.setVisibility(View.GONE);
				tvRec2.setVisibility(View.GONE);
				tvRec3.setVisibility(View.GONE);
				tvRec4.setVisibility(View.GONE);
				tvRec5.setVisibility(View.GONE);
				tvRec6.setVisibility(View.GONE);
				tvRec7.setVisibility(View.GONE);
				tvRec8.setVisibility(View.GONE);
				tvRec9.setVisibility(View.GONE);
				tvRec10.setVisibility(View.GONE);
				tvRec11.setVisibility(View.GONE);
				tvRec12.setVisibility(View.GONE);
				tvRec13.setVisibility(View.GONE);
				tvRec14.setVisibility(View.GONE);
				tvRec15.setVisibility(View.GONE);
				tvRec16.setVisibility(View.GONE);

				// Panes are asked to lay out again after their size changed in place, then rows
				// three and four are hidden.
				requestPanesLayout();
				layoutRowViews1.requestLayout();
				layoutRowViews1.invalidate();
				layoutRowViews2.requestLayout();
				layoutRowViews2.invalidate();
				layoutRowViews3.requestLayout();
				layoutRowViews3.invalidate();
				layoutRowViews4.requestLayout();
				layoutRowViews4.invalidate();

				layoutRowViews1.setVisibility(View.VISIBLE);
				layoutRowViews2.setVisibility(View.VISIBLE);
				layoutRowViews3.setVisibility(View.GONE);
				layoutRowViews4.setVisibility(View.GONE);
			}
		});
	}
	RelativeLayout layoutImageView1;
	RelativeLayout layoutImageView2;
	RelativeLayout layoutImageView3;
	RelativeLayout layoutImageView4;
	RelativeLayout layoutImageView5;
	RelativeLayout layoutImageView6;
	RelativeLayout layoutImageView7;
	RelativeLayout layoutImageView8;
	RelativeLayout layoutImageView9;
	RelativeLayout layoutImageView10;
	RelativeLayout layoutImageView11;
	RelativeLayout layoutImageView12;
	RelativeLayout layoutImageView13;
	RelativeLayout layoutImageView14;
	RelativeLayout layoutImageView15;
	RelativeLayout layoutImageView16;
	RelativeLayout layoutRowViews1;
	RelativeLayout layoutRowViews2;
	RelativeLayout layoutRowViews3;
	RelativeLayout layoutRowViews4;
	
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	ImageView imageView4;
	ImageView imageView5;
	ImageView imageView6;
	ImageView imageView7;
	ImageView imageView8;
	ImageView imageView9;
	ImageView imageView10;
	ImageView imageView11;
	ImageView imageView12;
	ImageView imageView13;
	ImageView imageView14;
	ImageView imageView15;
	ImageView imageView16;
	TextView tvRec2;
	TextView tvRec3;
	TextView tvRec4;
	TextView tvRec5;
	TextView tvRec6;
	TextView tvRec7;
	TextView tvRec8;
	TextView tvRec9;
	TextView tvRec10;
	TextView tvRec11;
	TextView tvRec12;
	TextView tvRec13;
	TextView tvRec14;
	TextView tvRec15;
	TextView tvRec16;

	/**
	 * Shows only the pane numbered currImageViewIdx at full window width. resetLiveViewLayout
	 * first hides and zeroes every pane, then the switch sizes and shows the chosen one;
	 * bl_PlayAll is not read.
	 */
	void resetLiveViewLayout_1x1(boolean bl_PlayAll) 
	{
		runOnUiThread(new Runnable() {
			public void run() 
			{
				currFilpScreenNum = 1;
				resetLiveViewLayout();
				int width = mScreenWidth;
				int height = getHeigth(width);
				viewLayoutHeight = height;
				viewLayoutWidth = width;
				ibtnSnapshot.setVisibility(View.VISIBLE);
				switch(currImageViewIdx)
				{
					case 1: 
						imageView1.getLayoutParams().width = width;
						imageView1.getLayoutParams().height = height;
						// The monitor pane is given the very same LayoutParams object as its
						// image, so later in-place size changes to either one apply to both.
						rl_mMonitor1.setLayoutParams(imageView1.getLayoutParams());
						
						tvRec1.setTextSize(18);
						scrollView1.getLayoutParams().width = width;
						scrollView1.getLayoutParams().height = height;
						layoutImageView1.setVisibility(View.VISIBLE);
						layoutRowViews1.setVisibility(View.VISIBLE);
						break;
					case 2:
						imageView2.getLayoutParams().width = width;
						imageView2.getLayoutParams().height = height;	
						rl_mMonitor2.setLayoutParams(imageView2.getLayoutParams());
						
						tvRec2.setTextSize(18);
						scrollView2.getLayoutParams().width = width;
						scrollView2.getLayoutParams().height = height;
						layoutImageView2.setVisibility(View.VISIBLE);
						layoutRowViews1.setVisibility(View.VISIBLE);
						break;
					case 3:
						imageView3.getLayoutParams().width = width;
						imageView3.getLayoutParams().height = height;
						rl_mMonitor3.setLayoutParams(imageView3.getLayoutParams());
						
						scrollView3.getLayoutParams().width = width;
						scrollView3.getLayoutParams().height = height;		
						tvRec3.setTextSize(18);
						layoutImageView3.setVisibility(View.VISIBLE);
						layoutRowViews1.setVisibility(View.VISIBLE);
						break;
					case 4:
						imageView4.getLayoutParams().width = width;
						imageView4.getLayoutParams().height = height;	
						rl_mMonitor4.setLayoutParams(imageView4.getLayoutParams());
						
						scrollView4.getLayoutParams().width = width;
						scrollView4.getLayoutParams().height = height;		
						tvRec4.setTextSize(18);
						layoutImageView4.setVisibility(View.VISIBLE);
						layoutRowViews1.setVisibility(View.VISIBLE);
						break;
					case 5:
						imageView5.getLayoutParams().width = width;
						imageView5.getLayoutParams().height = height;	
						rl_mMonitor5.setLayoutParams(imageView5.getLayoutParams());
						
						scrollView5.getLayoutParams().width = width;
						scrollView5.getLayoutParams().height = height;		
						tvRec5.setTextSize(18);
						layoutImageView5.setVisibility(View.VISIBLE);
						layoutRowViews2.setVisibility(View.VISIBLE);
						break;
					case 6:
						imageView6.getLayoutParams().width = width;
						imageView6.getLayoutParams().height = height;	
						rl_mMonitor6.setLayoutParams(imageView6.getLayoutParams());
						
						scrollView6.getLayoutParams().width = width;
						scrollView6.getLayoutParams().height = height;	
						tvRec6.setTextSize(18);
						layoutImageView6.setVisibility(View.VISIBLE);
						layoutRowViews2.setVisibility(View.VISIBLE);
						break;
					case 7:
						imageView7.getLayoutParams().width = width;
						imageView7.getLayoutParams().height = height;	
						rl_mMonitor7.setLayoutParams(imageView7.getLayoutParams());
						
						scrollView7.getLayoutParams().width = width;
						scrollView7.getLayoutParams().height = height;	
						tvRec7.setTextSize(18);
						layoutImageView7.setVisibility(View.VISIBLE);
						layoutRowViews2.setVisibility(View.VISIBLE);
						break;
					case 8:
						imageView8.getLayoutParams().width = width;
						imageView8.getLayoutParams().height = height;	
						rl_mMonitor8.setLayoutParams(imageView8.getLayoutParams());
						
						scrollView8.getLayoutParams().width = width;
						scrollView8.getLayoutParams().height = height;		
						tvRec8.setTextSize(18);
						layoutImageView8.setVisibility(View.VISIBLE);
						layoutRowViews2.setVisibility(View.VISIBLE);
						break;
					case 9:
						imageView9.getLayoutParams().width = width;
						imageView9.getLayoutParams().height = height;	
						rl_mMonitor9.setLayoutParams(imageView9.getLayoutParams());
						
						scrollView9.getLayoutParams().width = width;
						scrollView9.getLayoutParams().height = height;		
						tvRec9.setTextSize(18);
						layoutImageView9.setVisibility(View.VISIBLE);
						layoutRowViews3.setVisibility(View.VISIBLE);
						break;
					case 10:
						imageView10.getLayoutParams().width = width;
						imageView10.getLayoutParams().height = height;
						rl_mMonitor10.setLayoutParams(imageView10.getLayoutParams());
						
						scrollView10.getLayoutParams().width = width;
						scrollView10.getLayoutParams().height = height;	
						tvRec10.setTextSize(18);
						layoutImageView10.setVisibility(View.VISIBLE);
						layoutRowViews3.setVisibility(View.VISIBLE);
						break;
					case 11:
						imageView11.getLayoutParams().width = width;
						imageView11.getLayoutParams().height = height;
						rl_mMonitor11.setLayoutParams(imageView11.getLayoutParams());
						
						scrollView11.getLayoutParams().width = width;
						scrollView11.getLayoutParams().height = height;			
						tvRec11.setTextSize(18);
						layoutImageView11.setVisibility(View.VISIBLE);
						layoutRowViews3.setVisibility(View.VISIBLE);
						break;
					case 12:
						imageView12.getLayoutParams().width = width;
						imageView12.getLayoutParams().height = height;	
						rl_mMonitor12.setLayoutParams(imageView12.getLayoutParams());
						
						scrollView12.getLayoutParams().width = width;
						scrollView12.getLayoutParams().height = height;	
						tvRec12.setTextSize(18);
						layoutImageView12.setVisibility(View.VISIBLE);
						layoutRowViews3.setVisibility(View.VISIBLE);
						break;
					case 13:
						imageView13.getLayoutParams().width = width;
						imageView13.getLayoutParams().height = height;	
						rl_mMonitor13.setLayoutParams(imageView13.getLayoutParams());
						
						scrollView13.getLayoutParams().width = width;
						scrollView13.getLayoutParams().height = height;		
						tvRec13.setTextSize(18);
						layoutImageView13.setVisibility(View.VISIBLE);
						layoutRowViews4.setVisibility(View.VISIBLE);
						break;
					case 14:
						imageView14.getLayoutParams().width = width;
						imageView14.getLayoutParams().height = height;	
						rl_mMonitor14.setLayoutParams(imageView14.getLayoutParams());
						
						scrollView14.getLayoutParams().width = width;
						scrollView14.getLayoutParams().height = height;		
						tvRec14.setTextSize(18);
						layoutImageView14.setVisibility(View.VISIBLE);
						layoutRowViews4.setVisibility(View.VISIBLE);
						break;
					case 15:
						imageView15.getLayoutParams().width = width;
						imageView15.getLayoutParams().height = height;		
						rl_mMonitor15.setLayoutParams(imageView15.getLayoutParams());
						
						scrollView15.getLayoutParams().width = width;
						scrollView15.getLayoutParams().height = height;			
						tvRec15.setTextSize(18);
						layoutImageView15.setVisibility(View.VISIBLE);
						layoutRowViews4.setVisibility(View.VISIBLE);
						break;
					case 16:
						imageView16.getLayoutParams().width = width;
						imageView16.getLayoutParams().height = height;	
						rl_mMonitor16.setLayoutParams(imageView16.getLayoutParams());
						
						scrollView16.getLayoutParams().width = width;
						scrollView16.getLayoutParams().height = height;	
						tvRec16.setTextSize(18);
						layoutImageView16.setVisibility(View.VISIBLE);
						layoutRowViews4.setVisibility(View.VISIBLE);
						break;
				}
				// All four rows are asked to lay out because the chosen pane can sit in any of
				// them.
				layoutRowViews1.requestLayout();
				layoutRowViews1.invalidate();
				layoutRowViews2.requestLayout();
				layoutRowViews2.invalidate();
				
				layoutRowViews3.requestLayout();
				layoutRowViews3.invalidate();
				layoutRowViews4.requestLayout();
				layoutRowViews4.invalidate();
			}
		});
	}
	
    //View ID
	TextView tvRec1;//对应imageView1的录像提示字
	
	/**
	 * Number of the selected pane, set together with currImageViewIdx in setCurrImageView.
	 */
	int reSingleVireID = 0;	//当前选中画面的序号
	
	/**
	 * 隐藏全部画面并将其大小清零
	 */
	void resetLiveViewLayout() {
		// Hides every cell and row and sets every image, scroll view and pane size to zero.
		// Callers then enlarge only what they show; it runs inside the 1x1 layout's main-thread
		// task.
		layoutImageView1.setVisibility(View.GONE);
		layoutImageView2.setVisibility(View.GONE);
		layoutImageView3.setVisibility(View.GONE);
		layoutImageView4.setVisibility(View.GONE);

		layoutImageView5.setVisibility(View.GONE);
		layoutImageView6.setVisibility(View.GONE);
		layoutImageView7.setVisibility(View.GONE);
		layoutImageView8.setVisibility(View.GONE);

		layoutImageView9.setVisibility(View.GONE);
		layoutImageView10.setVisibility(View.GONE);
		layoutImageView11.setVisibility(View.GONE);
		layoutImageView12.setVisibility(View.GONE);

		layoutImageView13.setVisibility(View.GONE);
		layoutImageView14.setVisibility(View.GONE);
		layoutImageView15.setVisibility(View.GONE);
		layoutImageView16.setVisibility(View.GONE);

		scrollView1.getLayoutParams().width = 0;
		scrollView1.getLayoutParams().height = 0;

		scrollView2.getLayoutParams().width = 0;
		scrollView2.getLayoutParams().height = 0;

		scrollView3.getLayoutParams().width = 0;
		scrollView3.getLayoutParams().height = 0;

		scrollView4.getLayoutParams().width = 0;
		scrollView4.getLayoutParams().height = 0;

		scrollView5.getLayoutParams().width = 0;
		scrollView5.getLayoutParams().height = 0;

		scrollView6.getLayoutParams().width = 0;
		scrollView6.getLayoutParams().height = 0;

		scrollView7.getLayoutParams().width = 0;
		scrollView7.getLayoutParams().height = 0;

		scrollView8.getLayoutParams().width = 0;
		scrollView8.getLayoutParams().height = 0;

		scrollView9.getLayoutParams().width = 0;
		scrollView9.getLayoutParams().height = 0;

		scrollView10.getLayoutParams().width = 0;
		scrollView10.getLayoutParams().height = 0;

		scrollView11.getLayoutParams().width = 0;
		scrollView11.getLayoutParams().height = 0;

		scrollView12.getLayoutParams().width = 0;
		scrollView12.getLayoutParams().height = 0;

		scrollView13.getLayoutParams().width = 0;
		scrollView13.getLayoutParams().height = 0;

		scrollView14.getLayoutParams().width = 0;
		scrollView14.getLayoutParams().height = 0;

		scrollView15.getLayoutParams().width = 0;
		scrollView15.getLayoutParams().height = 0;

		scrollView16.getLayoutParams().width = 0;
		scrollView16.getLayoutParams().height = 0;

		imageView1.getLayoutParams().width = 0;
		imageView1.getLayoutParams().height = 0;

		imageView2.getLayoutParams().width = 0;
		imageView2.getLayoutParams().height = 0;

		imageView3.getLayoutParams().width = 0;
		imageView3.getLayoutParams().height = 0;

		imageView4.getLayoutParams().width = 0;
		imageView4.getLayoutParams().height = 0;

		imageView5.getLayoutParams().width = 0;
		imageView5.getLayoutParams().height = 0;

		imageView6.getLayoutParams().width = 0;
		imageView6.getLayoutParams().height = 0;

		imageView7.getLayoutParams().width = 0;
		imageView7.getLayoutParams().height = 0;

		imageView8.getLayoutParams().width = 0;
		imageView8.getLayoutParams().height = 0;

		imageView9.getLayoutParams().width = 0;
		imageView9.getLayoutParams().height = 0;

		imageView10.getLayoutParams().width = 0;
		imageView10.getLayoutParams().height = 0;

		imageView11.getLayoutParams().width = 0;
		imageView11.getLayoutParams().height = 0;

		imageView12.getLayoutParams().width = 0;
		imageView12.getLayoutParams().height = 0;

		imageView13.getLayoutParams().width = 0;
		imageView13.getLayoutParams().height = 0;

		imageView14.getLayoutParams().width = 0;
		imageView14.getLayoutParams().height = 0;

		imageView15.getLayoutParams().width = 0;
		imageView15.getLayoutParams().height = 0;

		imageView16.getLayoutParams().width = 0;
		imageView16.getLayoutParams().height = 0;


		rl_mMonitor1.getLayoutParams().width = 0;
		rl_mMonitor1.getLayoutParams().height = 0;

		rl_mMonitor2.getLayoutParams().width = 0;
		rl_mMonitor2.getLayoutParams().height = 0;

		rl_mMonitor3.getLayoutParams().width = 0;
		rl_mMonitor3.getLayoutParams().height = 0;

		rl_mMonitor4.getLayoutParams().width = 0;
		rl_mMonitor4.getLayoutParams().height = 0;

		rl_mMonitor5.getLayoutParams().width = 0;
		rl_mMonitor5.getLayoutParams().height = 0;

		rl_mMonitor6.getLayoutParams().width = 0;
		rl_mMonitor6.getLayoutParams().height = 0;

		rl_mMonitor7.getLayoutParams().width = 0;
		rl_mMonitor7.getLayoutParams().height = 0;

		rl_mMonitor8.getLayoutParams().width = 0;
		rl_mMonitor8.getLayoutParams().height = 0;

		rl_mMonitor9.getLayoutParams().width = 0;
		rl_mMonitor9.getLayoutParams().height = 0;

		rl_mMonitor10.getLayoutParams().width = 0;
		rl_mMonitor10.getLayoutParams().height = 0;

		rl_mMonitor11.getLayoutParams().width = 0;
		rl_mMonitor11.getLayoutParams().height = 0;

		rl_mMonitor12.getLayoutParams().width = 0;
		rl_mMonitor12.getLayoutParams().height = 0;

		rl_mMonitor13.getLayoutParams().width = 0;
		rl_mMonitor13.getLayoutParams().height = 0;

		rl_mMonitor14.getLayoutParams().width = 0;
		rl_mMonitor14.getLayoutParams().height = 0;

		rl_mMonitor15.getLayoutParams().width = 0;
		rl_mMonitor15.getLayoutParams().height = 0;

		rl_mMonitor16.getLayoutParams().width = 0;
		rl_mMonitor16.getLayoutParams().height = 0;
		
		tvRec1.setTextSize(0.01f);
		tvRec2.setTextSize(0.01f);
		tvRec3.setTextSize(0.01f);
		tvRec4.setTextSize(0.01f);
		tvRec5.setTextSize(0.01f);
		tvRec6.setTextSize(0.01f);
		tvRec7.setTextSize(0.01f);
		tvRec8.setTextSize(0.01f);
		tvRec9.setTextSize(0.01f);
		tvRec10.setTextSize(0.01f);
		tvRec11.setTextSize(0.01f);
		tvRec12.setTextSize(0.01f);
		tvRec13.setTextSize(0.01f);
		tvRec14.setTextSize(0.01f);
		tvRec15.setTextSize(0.01f);
		tvRec16.setTextSize(0.01f);
		
		

		layoutRowViews1.setVisibility(View.GONE);
		layoutRowViews2.setVisibility(View.GONE);
		layoutRowViews3.setVisibility(View.GONE);
		layoutRowViews4.setVisibility(View.GONE);

	}
	
	/**
	 * Android calls this only for the changes the manifest lets the activity handle itself; the
	 * activity is then not recreated, so the layout is redone here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		setConfigurationChanged();
	}
	
	public void setConfigurationChanged()
	{
		// "window" is the service name for the window manager; the display fetched here is the one
		// getHeigth reads in landscape.
		display = ((WindowManager) getSystemService("window")).getDefaultDisplay();
		// Portrait is laid out only when coming from landscape or before the first resume has
		// finished; an already shown portrait screen is left as it is.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// 竖屏-------------已初始化的竖屏
			if (isPort && (isInitUI == false))
			{
			}else{
				// 竖屏-------------由横屏切换或未初始化的竖屏
				isPort = true;
				oriChanged = true;
				isLandscapeMode = false;
				mScreenWidth = getWidth(display);
				resetWH(); // 重新设置大小

				textViewHost.setVisibility(View.VISIBLE);
				rlControl.setVisibility(View.VISIBLE);
				// The tab bar belongs to the hosting viewer activity's static tab host and is
				// shown again in portrait.
				VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.VISIBLE);
			}
		}else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// Landscape is laid out only when the screen was portrait before, so repeated
			// landscape changes do nothing. It hides the host title, the control bar and the tab
			// bar.
			if (isPort)
			{
				// 横屏
				isPort = false;
				oriChanged = true;
				isLandscapeMode = true;
				mScreenWidth = getWidth(display);
				resetWH(); // 重新设置大小

				textViewHost.setVisibility(View.GONE);
				rlControl.setVisibility(View.GONE);
				VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.GONE);

			}
		}
		
		Log.i("!!", "??更改屏幕方向");
	}

	/**
	 * 设置画面宽高
	 */
	void resetWH()
	{
		
		// The channel type picks the grid. "160" gives a 4x4 grid, "92" to "99" give a 3x3 grid,
		// "401" to "416" give a 2x2 grid, and anything else, including the default "1", shows a
		// single pane. "91" is not in the 3x3 list and falls through to the single pane.
		if(m_strChannelType.equals("160")){
			// Recomputes pane sizes for the current channel type after a turn, without touching
			// streams or the map of panes.
			resetLiveViewLayout_4x4();
		}else if(m_strChannelType.equals("99")||m_strChannelType.equals("92")||m_strChannelType.equals("93")
				||m_strChannelType.equals("94")||m_strChannelType.equals("95")||m_strChannelType.equals("96")
				||m_strChannelType.equals("97")||m_strChannelType.equals("98")){
			resetLiveViewLayout_3x3();
		}else if(m_strChannelType.equals("401")||m_strChannelType.equals("402")||
				m_strChannelType.equals("403")||m_strChannelType.equals("404")||m_strChannelType.equals("405")
				||m_strChannelType.equals("406")||m_strChannelType.equals("407")||m_strChannelType.equals("408")
				||m_strChannelType.equals("409")||m_strChannelType.equals("410")||m_strChannelType.equals("411")
				||m_strChannelType.equals("412")||m_strChannelType.equals("413")||m_strChannelType.equals("414")
				||m_strChannelType.equals("415")||m_strChannelType.equals("416")){
			resetLiveViewLayout_2x2();
		}else{
			resetLiveViewLayout_1x1(false);
		}
		
	}
	
	/**
	 * 显示或隐藏录像按钮
	 */
	private boolean showRecodeBtn(boolean isShow){
		// Always returns true; the result is not used by setCurrImageView.
		if(isShow){
			ibtnRecorde.setVisibility(View.VISIBLE);
		}else{
			ibtnRecorde.setVisibility(View.GONE);
		}
		return true;
	}
	/**
	 * 设置当前选中的视频画面，仅设置相关属性，具体不进行处理。
	 * @param currIndex 画面序号（1-16）
	 */
	void setCurrImageView(final int currIndex) {
		// Selects pane currIndex. It stops any recording and unselects the record button first, so
		// a recording never carries over to another pane. Then it resets every background,
		// highlights the chosen pane, stores the static selection and updates the title.
		showRecodeBtn(true);
		stopRecord();
		if(ibtnRecorde != null) ibtnRecorde.setSelected(false);
		Util.clear_p2pDynamic_UID();
		// Every image and pane gets the plain background, so only the pane chosen below ends up
		// highlighted.
		imageView1.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView2.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView3.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView4.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		imageView5.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView6.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView7.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView8.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		imageView9.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView10.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView11.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView12.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		imageView13.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView14.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView15.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView16.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		rl_mMonitor1.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor2.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor3.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor4.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		rl_mMonitor5.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor6.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor7.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor8.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		rl_mMonitor9.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor10.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor11.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor12.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		rl_mMonitor13.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor14.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor15.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor16.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		// Maps the pane number to its image, label, Monitor and layout. A number outside 1 to 16
		// keeps the previous selection, and with no earlier selection the highlight below throws.
		switch (currIndex) {
		case 1:
			currImageView = imageView1;

			currRecTextView = tvRec1;
			currMonitor = mMonitor1;
			currrl_mMonitor = rl_mMonitor1;
			
			break;
		case 2:
			currImageView = imageView2;

			currRecTextView = tvRec2;
			currMonitor = mMonitor2;
			currrl_mMonitor = rl_mMonitor2;
			
			break;
		case 3:
			currImageView = imageView3;

			currRecTextView = tvRec3;
			currMonitor = mMonitor3;
			currrl_mMonitor = rl_mMonitor3;
			
			break;
		case 4:
			currImageView = imageView4;

			currRecTextView = tvRec4;
			currMonitor = mMonitor4;
			currrl_mMonitor = rl_mMonitor4;
			
			break;
		case 5:
			currImageView = imageView5;

			currRecTextView = tvRec5;
			currMonitor = mMonitor5;
			currrl_mMonitor = rl_mMonitor5;
			
			break;
		case 6:
			currImageView = imageView6;

			currRecTextView = tvRec6;
			currMonitor = mMonitor6;
			currrl_mMonitor = rl_mMonitor6;
			
			break;
		case 7:
			currImageView = imageView7;

			currRecTextView = tvRec7;
			currMonitor = mMonitor7;
			currrl_mMonitor = rl_mMonitor7;

			break;
		case 8:
			currImageView = imageView8;

			currRecTextView = tvRec8;
			currMonitor = mMonitor8;
			currrl_mMonitor = rl_mMonitor8;

			break;
		case 9:
			currImageView = imageView9;

			currRecTextView = tvRec9;
			currMonitor = mMonitor9;
			currrl_mMonitor = rl_mMonitor9;

			break;
		case 10:
			currImageView = imageView10;

			currRecTextView = tvRec10;
			currMonitor = mMonitor10;
			currrl_mMonitor = rl_mMonitor10;

			break;
		case 11:
			currImageView = imageView11;

			currRecTextView = tvRec11;
			currMonitor = mMonitor11;
			currrl_mMonitor = rl_mMonitor11;

			break;
		case 12:
			currImageView = imageView12;

			currRecTextView = tvRec12;
			currMonitor = mMonitor12;
			currrl_mMonitor = rl_mMonitor12;

			break;
		case 13:
			currImageView = imageView13;

			currRecTextView = tvRec13;
			currMonitor = mMonitor13;
			currrl_mMonitor = rl_mMonitor13;

			break;
		case 14:
			currImageView = imageView14;

			currRecTextView = tvRec14;
			currMonitor = mMonitor14;
			currrl_mMonitor = rl_mMonitor14;

			break;
		case 15:
			currImageView = imageView15;

			currRecTextView = tvRec15;
			currMonitor = mMonitor15;
			currrl_mMonitor = rl_mMonitor15;

			break;
		case 16:
			currImageView = imageView16;

			currRecTextView = tvRec16;
			currMonitor = mMonitor16;
			currrl_mMonitor = rl_mMonitor16;

			break;
		default:
			break;
		}

		Integer.valueOf(m_strChannelType).intValue();

		currrl_mMonitor.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background_highlight));
		currImageView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background_highlight));
		// Stored in the static field, so this selection also picks the pane for the next 1x1
		// layout and for initChannelType.
		currImageViewIdx = currIndex;
		
		reSingleVireID = currIndex;
		// 修改titlebar上的显示内容
		setTitle();
	}
	
	/**
	 * Rebuilds the current page. It allows playback, resets the channel of every pane, lays out
	 * the grid for m_strChannelType, fills HP_aryDRDevicePlay and starts the day search. Streams
	 * open later, when that search posts message 2.
	 */
	void resetChannels(boolean IsblackView) {
		isRunDRVideo = true;
		isSetImageDrawableBlackicon = IsblackView;
		Log.i("resetChannels()", "重置");
		Log.i("resetChannels()", "停止");

		mChOfView1 = -1;
		mChOfView2 = -1;
		mChOfView3 = -1;
		mChOfView4 = -1;
		mChOfView5 = -1;
		mChOfView6 = -1;
		mChOfView7 = -1;
		mChOfView8 = -1;
		mChOfView9 = -1;
		mChOfView10 = -1;
		mChOfView11 = -1;
		mChOfView12 = -1;
		mChOfView13 = -1;
		mChOfView14 = -1;
		mChOfView15 = -1;
		mChOfView16 = -1;

		// The 4x4 grid shows channels 0 to 15 in panes 1 to 16; initShowView gets the 1-based
		// range 1 to 16 and fills the map before the layout runs.
		if (m_strChannelType.equals("160")) {
			mChOfView1 = 0;
			mChOfView2 = 1;
			mChOfView3 = 2;
			mChOfView4 = 3;
			mChOfView5 = 4;
			mChOfView6 = 5;
			mChOfView7 = 6;
			mChOfView8 = 7;
			mChOfView9 = 8;
			mChOfView10 = 9;
			mChOfView11 = 10;
			mChOfView12 = 11;
			mChOfView13 = 12;
			mChOfView14 = 13;
			mChOfView15 = 14;
			mChOfView16 = 15;
			initShowView(1, 16);
			resetLiveViewLayout_4x4();// 重置4*4分割
		} else if (m_strChannelType.equals("99")) {
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 0;
			mChOfView2 = 1;
			mChOfView3 = 2;

			mChOfView5 = 3;
			mChOfView6 = 4;
			mChOfView7 = 5;

			mChOfView9 = 6;
			mChOfView10 = 7;
			mChOfView11 = 8;
			initShowView(1, 9);
		} else if (m_strChannelType.equals("92")) {
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 9;
			mChOfView2 = 10;
			mChOfView3 = 11;

			mChOfView5 = 12;
			mChOfView6 = 13;
			mChOfView7 = 14;

			mChOfView9 = 15;
			mChOfView10 = 16;
			mChOfView11 = 17;
			initShowView(10, 18);
		} else if (m_strChannelType.equals("93")) {
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 18;
			mChOfView2 = 19;
			mChOfView3 = 20;

			mChOfView5 = 21;
			mChOfView6 = 22;
			mChOfView7 = 23;

			mChOfView9 = 24;
			mChOfView10 = 25;
			mChOfView11 = 26;
			initShowView(19, 27);
		} else if (m_strChannelType.equals("94")) {
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 27;
			mChOfView2 = 28;
			mChOfView3 = 29;

			mChOfView5 = 30;
			mChOfView6 = 31;
			mChOfView7 = 32;

			mChOfView9 = 33;
			mChOfView10 = 34;
			mChOfView11 = 35;
			initShowView(28, 36);
		} else if (m_strChannelType.equals("401")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 0;
			mChOfView2 = 1;
			mChOfView5 = 2;
			mChOfView6 = 3;
			setDeviceDataWind4(1, 4);
		} else if (m_strChannelType.equals("402")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 4;
			mChOfView2 = 5;
			mChOfView5 = 6;
			mChOfView6 = 7;
			setDeviceDataWind4(5, 8);
		} else if (m_strChannelType.equals("403")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 8;
			mChOfView2 = 9;
			mChOfView5 = 10;
			mChOfView6 = 11;
			setDeviceDataWind4(9, 12);
		} else if (m_strChannelType.equals("404")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 12;
			mChOfView2 = 13;
			mChOfView5 = 14;
			mChOfView6 = 15;
			setDeviceDataWind4(13, 16);
		} else if (m_strChannelType.equals("405")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 16;
			mChOfView2 = 17;
			mChOfView5 = 18;
			mChOfView6 = 19;
			setDeviceDataWind4(17, 20);
		} else if (m_strChannelType.equals("406")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 20;
			mChOfView2 = 21;
			mChOfView5 = 22;
			mChOfView6 = 23;
			setDeviceDataWind4(21, 24);
		} else if (m_strChannelType.equals("407")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 24;
			mChOfView2 = 25;
			mChOfView5 = 26;
			mChOfView6 = 27;
			setDeviceDataWind4(25, 28);
		} else if (m_strChannelType.equals("408")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 28;
			mChOfView2 = 29;
			mChOfView5 = 30;
			mChOfView6 = 31;
			setDeviceDataWind4(29, 32);
		} else if (m_strChannelType.equals("409")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 32;
			mChOfView2 = 33;
			mChOfView5 = 34;
			mChOfView6 = 35;
			setDeviceDataWind4(33, 36);
		} else if (m_strChannelType.equals("95")) {
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 36;
			mChOfView2 = 37;
			mChOfView3 = 38;

			mChOfView5 = 39;
			mChOfView6 = 40;
			mChOfView7 = 41;

			mChOfView9 = 42;
			mChOfView10 = 43;
			mChOfView11 = 44;
			initShowView(37, 45);
		} else if (m_strChannelType.equals("96")) {
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 45;
			mChOfView2 = 46;
			mChOfView3 = 47;

			mChOfView5 = 48;
			mChOfView6 = 49;
			mChOfView7 = 50;

			mChOfView9 = 51;
			mChOfView10 = 52;
			mChOfView11 = 53;
			initShowView(46, 54);
		} else if (m_strChannelType.equals("97")) {
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 54;
			mChOfView2 = 55;
			mChOfView3 = 56;

			mChOfView5 = 57;
			mChOfView6 = 58;
			mChOfView7 = 59;

			mChOfView9 = 60;
			mChOfView10 = 61;
			mChOfView11 = 62;
			initShowView(55, 63);
		} else if (m_strChannelType.equals("98")) {
			resetLiveViewLayout_3x3();// 重置3*3分割
			mChOfView1 = 64;
			mChOfView2 = -1;
			mChOfView3 = -1;

			mChOfView5 = -1;
			mChOfView6 = -1;
			mChOfView7 = -1;

			mChOfView9 = -1;
			mChOfView10 = -1;
			mChOfView11 = -1;
			initShowView(64, 64);
		} else if (m_strChannelType.equals("410")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 36;
			mChOfView2 = 37;
			mChOfView5 = 38;
			mChOfView6 = 39;
			setDeviceDataWind4(37, 40);
		} else if (m_strChannelType.equals("411")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 40;
			mChOfView2 = 41;
			mChOfView5 = 42;
			mChOfView6 = 43;
			setDeviceDataWind4(41, 44);
		} else if (m_strChannelType.equals("412")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 44;
			mChOfView2 = 45;
			mChOfView5 = 46;
			mChOfView6 = 47;
			setDeviceDataWind4(45, 48);
		} else if (m_strChannelType.equals("413")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 48;
			mChOfView2 = 49;
			mChOfView5 = 50;
			mChOfView6 = 51;
			setDeviceDataWind4(49, 52);
		} else if (m_strChannelType.equals("414")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 52;
			mChOfView2 = 53;
			mChOfView5 = 54;
			mChOfView6 = 55;
			setDeviceDataWind4(53, 56);
		} else if (m_strChannelType.equals("415")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 56;
			mChOfView2 = 57;
			mChOfView5 = 58;
			mChOfView6 = 59;
			setDeviceDataWind4(57, 60);
		} else if (m_strChannelType.equals("416")) {
			resetLiveViewLayout_2x2();// 重置2*2分割
			mChOfView1 = 60;
			mChOfView2 = 61;
			mChOfView5 = 62;
			mChOfView6 = 63;
			setDeviceDataWind4(61, 64);
		} else {
			// 非四分屏
			mChOfView1 = Integer.valueOf(m_strChannelType) - 1;
			resetLiveViewLayout_1x1(false);// 重置1*1分割
			setDeviceDataWind1(Integer.valueOf(m_strChannelType), Integer.valueOf(m_strChannelType));
		}
		// Re-selecting the pane refreshes its highlight and title after the layout change, and
		// also stops any recording.
		if (isSetImageDrawableBlackicon || isReseumetShowBtn) {
			setCurrImageView(currImageViewIdx);
		}

	}

	/**
	 * Fills HP_aryDRDevicePlay for a 3x3 or 4x4 page with the 1-based channels start..to and starts
	 * the day search of the first. A 3x3 page puts three a row in slots 1-3, 5-7 and 9-11, a 4x4
	 * page one a slot; the map key is the slot number, as in setDeviceDataWind4.
	 */
	void initShowView(int start, int to) {
		// Pane order 1 to 16, indexed by the slot computed below.
		Monitor[] monitors = { mMonitor1, mMonitor2, mMonitor3, mMonitor4, mMonitor5, mMonitor6, mMonitor7, mMonitor8,
				mMonitor9, mMonitor10, mMonitor11, mMonitor12, mMonitor13, mMonitor14, mMonitor15, mMonitor16 };
		// The channel values are read now, so callers set the mChOfView fields before calling.
		int[] channels = { mChOfView1, mChOfView2, mChOfView3, mChOfView4, mChOfView5, mChOfView6, mChOfView7, mChOfView8,
				mChOfView9, mChOfView10, mChOfView11, mChOfView12, mChOfView13, mChOfView14, mChOfView15, mChOfView16 };
		for (int i = start; i <= to; i++) {
			// The 4x4 grid maps channel i to slot i - start. A 3x3 page fills three slots of each
			// four-slot row. With start 10 and i 14 the offset 4 gives 4/3*4 + 4%3 = 5, the sixth
			// pane.
			int slot = m_strChannelType.equals("160") ? i - start : (i - start) / 3 * 4 + (i - start) % 3;
			DRP2PDevice dev1 = new DRP2PDevice();
			dev1.did = Ddid;
			dev1.username = DAcc;
			dev1.password = DPwd;
			dev1.channel = channels[slot];
			dev1.deviceName = DName;
			dev1.status = 0;
			// The pane layout is the Monitor's parent, which stopVideo requires to be non-null
			// before it closes that pane's stream.
			dev1.mRLMonitor = (RelativeLayout) monitors[slot].getParent();
			dev1.mMonitor = monitors[slot];
			// The map key is slot plus one, so keys match the pane numbers used by
			// setDeviceDataWind4 and setDeviceDataWind1.
			HP_aryDRDevicePlay.put(Integer.valueOf(slot + 1), dev1);
		}
		// The day search uses the first channel of the page, and its records fill the timeline
		// shared by all panes.
		startSearchDay(start);
	}

	/**
	 * Opens a playback stream for every mapped pane of this device. Each stream runs from the
	 * label's moment to the end of the chosen day at the current resolution. currPlayCH ends as
	 * the channel of the last pane opened.
	 */
	void playVideo() {
		playDateTime = tvNewDate.getText().toString().replace("-", "");

		Iterator<Integer> HP_keySetDRVideo = HP_aryDRDevicePlay.keySet().iterator();
		while ((HP_keySetDRVideo.hasNext()) && (isRunDRVideo)) {
			int keyCurrDRVideo = ((Integer) HP_keySetDRVideo.next()).intValue();
			DRP2PDevice DRVideoObj = (DRP2PDevice) HP_aryDRDevicePlay.get(Integer.valueOf(keyCurrDRVideo));
			if (!Ddid.equals(DRVideoObj.did)) {
				continue;
			}
			Monitor monitor = DRVideoObj.mMonitor;
			RelativeLayout mRLMonitor = DRVideoObj.mRLMonitor;
			// The Monitor is bound to the device and channel before it is registered, so it is
			// already bound when data for that channel arrives.
			setMonitor(DRVideoObj.did, DRVideoObj.channel, DRVideoObj.mMonitor);
			regMonitor(DRVideoObj.did, DRVideoObj.channel, DRVideoObj.mMonitor);

			String monitorKey = DRVideoObj.did + "_" + DRVideoObj.channel;
			// One-hot channel mask of length DChannel for the pane's 1-based channel;
			// playbackStart also gets the zero-based channel.
			String ch = getDateByCH(DChannel, DRVideoObj.channel + 1);
			currPlayCH = DRVideoObj.channel;
			DevicesManage.getInstance().playbackStart(Ddid, ch, "all", playDateTime, selectDate + " 23:59:59",
					DRVideoObj.channel, cirrResolution);
		}
	}

	/**
	 * Closes every stream of this device and empties the map. For each pane it closes audio when
	 * enabled, unregisters the Monitor, unpauses, closes playback and clears the Monitor, then
	 * removes the activity's own listener. Errors are only logged.
	 */
	void stopVideo() {
		try {
			currPlayCH = -1;
			stopRecord();
			isRunDRVideo = false;

			Iterator<Integer> HP_keySetDRVideo = HP_aryDRDevicePlay.keySet().iterator();
			while (HP_keySetDRVideo.hasNext()) {
				int keyCurrDRVideo = ((Integer) HP_keySetDRVideo.next()).intValue();
				DRP2PDevice DRVideoObj = (DRP2PDevice) HP_aryDRDevicePlay.get(Integer.valueOf(keyCurrDRVideo));
				if (Ddid.equals(DRVideoObj.did)) {
					Monitor monitor = DRVideoObj.mMonitor;
					RelativeLayout mRLMonitor = DRVideoObj.mRLMonitor;
					if ((monitor != null) && (mRLMonitor != null)) {
						int channelnumber = DRVideoObj.channel;
						if (DAudio.equals("Y")) {
							DevicesManage.getInstance().playAudioClose(DRVideoObj.did,
									String.valueOf(channelnumber), true);
						}
						unRegMonitor(DRVideoObj.did, DRVideoObj.channel, monitor);
						// Each stream is unpaused before it closes; isPause itself is not reset
						// here, which is why the grid buttons call setIsPause first.
						DevicesManage.getInstance().myPlaybackPause(DRVideoObj.did, false);
						DevicesManage.getInstance().playbackClose(DRVideoObj.did, DRVideoObj.channel);

						clearMonitor(monitor);
						monitor.clearDraw(true);
						Log.d("TAG", "关流:    " + DRVideoObj.channel + "  DID= " + DRVideoObj.did);
					}
				}
			}
			// Removes the activity's listener under the same channel value 10000 that regMonitor
			// registers it with.
			DevicesManage.getInstance().unregAVListener(Ddid, 10000, this);

			// The map is emptied so the next resetChannels starts from nothing and old panes are
			// not replayed.
			HP_aryDRDevicePlay.clear();
		} catch (Exception e) {
			Log.d("TAG", "stopVideo err");
		}
	}

	/**
	 * Closes one channel's stream and clears its Monitor. It does the same steps as one pane of
	 * stopVideo, without audio, pause or the map.
	 */
	void closeStream(int channel, Monitor monitor) {
		unRegMonitor(Ddid, channel, monitor);
		DevicesManage.getInstance().playbackClose(Ddid, channel);
		clearMonitor(monitor);
		monitor.clearDraw(true);
	}

	/**
	 * Single view: the selected slot plays channel mChOfView1 under map key 1. The day search uses
	 * the 1-based channel.
	 */
	void setDeviceDataWind1(int fromChannel, int toChannel) {
		// Only the selected pane is mapped, under key 1 whatever its pane number. An index outside
		// 1 to 16 throws in the array lookup, which is only logged.
		try {
			if (Ddid != null) {
				DRP2PDevice dev1 = new DRP2PDevice();
				dev1.did = Ddid;
				dev1.username = DAcc;
				dev1.password = DPwd;
				Monitor[] monitors = { mMonitor1, mMonitor2, mMonitor3, mMonitor4, mMonitor5, mMonitor6, mMonitor7, mMonitor8,
						mMonitor9, mMonitor10, mMonitor11, mMonitor12, mMonitor13, mMonitor14, mMonitor15, mMonitor16 };
				RelativeLayout[] panes = { rl_mMonitor1, rl_mMonitor2, rl_mMonitor3, rl_mMonitor4, rl_mMonitor5, rl_mMonitor6,
						rl_mMonitor7, rl_mMonitor8, rl_mMonitor9, rl_mMonitor10, rl_mMonitor11, rl_mMonitor12, rl_mMonitor13,
						rl_mMonitor14, rl_mMonitor15, rl_mMonitor16 };
				dev1.channel = mChOfView1;
				dev1.deviceName = DName;
				dev1.status = 0;
				dev1.mRLMonitor = panes[currImageViewIdx - 1];
				dev1.mMonitor = monitors[currImageViewIdx - 1];
				// The Monitor is bound and registered here; playVideo binds and registers it again
				// when the day search posts message 2.
				setMonitor(dev1.did, dev1.channel, dev1.mMonitor);
				regMonitor(dev1.did, dev1.channel, dev1.mMonitor);
				HP_aryDRDevicePlay.put(Integer.valueOf(1), dev1);
			}
			// The day search uses the 1-based channel: type "7" gives mChOfView1 6 and searches
			// channel 7.
			startSearchDay(mChOfView1 + 1);
		} catch (Exception e) {
			Log.d("TAG", "playVideo1 err");
		}
	}

	/**
	 * Fills HP_aryDRDevicePlay for a 2x2 page. Each 1-based channel b goes to a slot by its place
	 * in its group of four: b%4==1 goes to slot 1, 2 to slot 2, 3 to slot 5 and 0 to slot 6. The
	 * map key is the slot number, so an entry from an earlier page with the same key is replaced.
	 * The day search of the page's first channel then starts the page's playback.
	 */
	void setDeviceDataWind4(int fromChannel, int toChannel) {
		// With page 402 the range 5 to 8 maps 5 to slot 1 with mChOfView1, 6 to slot 2, 7 to slot
		// 5 and 8 to slot 6, each holding the channel already set by resetChannels.
		try {
			if (Ddid != null) {
				for (int b = fromChannel; b <= toChannel; b++) {
					DRP2PDevice dev1 = new DRP2PDevice();

					// Only numbers 1 to 64 have a case; others add nothing, and startSearchDay
					// still runs for fromChannel.
					switch (b) {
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
						dev1.did = Ddid;
						dev1.username = DAcc;
						dev1.password = DPwd;
						dev1.channel = mChOfView1;
						dev1.deviceName = DName;
						dev1.status = 0;
						dev1.mRLMonitor = rl_mMonitor1;
						dev1.mMonitor = mMonitor1;
						HP_aryDRDevicePlay.put(Integer.valueOf(1), dev1);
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
						dev1.did = Ddid;
						dev1.username = DAcc;
						dev1.password = DPwd;
						dev1.channel = mChOfView2;
						dev1.deviceName = DName;
						dev1.status = 0;
						dev1.mRLMonitor = rl_mMonitor2;
						dev1.mMonitor = mMonitor2;
						HP_aryDRDevicePlay.put(Integer.valueOf(2), dev1);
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
						dev1.did = Ddid;
						dev1.username = DAcc;
						dev1.password = DPwd;
						dev1.channel = mChOfView5;
						dev1.deviceName = DName;
						dev1.status = 0;
						dev1.mRLMonitor = rl_mMonitor5;
						dev1.mMonitor = mMonitor5;
						HP_aryDRDevicePlay.put(Integer.valueOf(5), dev1);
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
						dev1.did = Ddid;
						dev1.username = DAcc;
						dev1.password = DPwd;
						dev1.channel = mChOfView6;
						dev1.deviceName = DName;
						dev1.status = 0;
						dev1.mRLMonitor = rl_mMonitor6;
						dev1.mMonitor = mMonitor6;
						HP_aryDRDevicePlay.put(Integer.valueOf(6), dev1);
						break;
					}
				}
			}
			startSearchDay(fromChannel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves one page back: the 2x2 pages 401 to 404 cycle downward with 401 wrapping to 404. A
	 * single channel steps down, with 1 wrapping to DChannel, so with DChannel 8 type 1 becomes
	 * "8". Other types stay the same but the page is still stopped and restarted.
	 */
	public void slideToRight() {
		stopVideo();
		int type = Integer.valueOf(m_strChannelType).intValue();
		switch (type) {
		case 401:
			m_strChannelType = "404";
			break;
		case 402:
			m_strChannelType = "401";
			break;
		case 403:
			m_strChannelType = "402";
			break;
		case 404:
			m_strChannelType = "403";
			break;

		default:
			if (type == 1) {
				m_strChannelType = String.valueOf(DChannel);
			} else if ((type >= 1) && (type <= DChannel)) {
				m_strChannelType = String.valueOf(type - 1);
			}
			break;
		}
		resetChannels(true);
	}

	/**
	 * Moves one page forward: 401 to 404 cycle upward with 404 wrapping to 401, and a single
	 * channel steps up, with DChannel wrapping to 1. Other types are replayed unchanged.
	 */
	public void slideToLeft() {
		stopVideo();
		int type = Integer.valueOf(m_strChannelType).intValue();
		switch (type) {
		case 401:
			m_strChannelType = "402";
			break;
		case 402:
			m_strChannelType = "403";
			break;
		case 403:
			m_strChannelType = "404";
			break;
		case 404:
			m_strChannelType = "401";
			break;

		default:
			if (type == DChannel) {
				m_strChannelType = "1";
			} else if ((type >= 1) && (type <= DChannel)) {
				m_strChannelType = String.valueOf(type + 1);
			}
			break;
		}
		resetChannels(true);
	}

	/**
	 * Pane size and screen width of the last layout, exposed for callers outside this class.
	 */
	public int getViewLayoutHeight() {
		return viewLayoutHeight;
	}

	public int getViewLayoutWidth() {
		return viewLayoutWidth;
	}

	public int getScreenWidth() {
		return mScreenWidth;
	}

	/**
	 * The channel type as a number; a non-numeric type throws NumberFormatException.
	 */
	public int getiChannelType() {
		return Integer.valueOf(m_strChannelType).intValue();
	}

	/**
	 * Builds the host title from the channel type and the selected pane. On page 402, pane 5 gives
	 * "4 - 2 CH7" and pane 1 gives "4 - 2 CH5". Single types 1 to 16 give "1 - n CHn", and any
	 * other type keeps "4 - 1 CH".
	 */
	public void setTitle() {
		try {
			String hostName = "4 - 1 CH";
			switch (m_strChannelType) {
			case "401":
				hostName = "4 - 1";
				if ((currImageViewIdx == 5) || (currImageViewIdx == 6)) {
					hostName = hostName + " CH" + (currImageViewIdx - 2);
				} else {
					hostName = hostName + " CH" + currImageViewIdx;
				}
				break;
			case "402":
				hostName = "4 - 2";
				if ((currImageViewIdx == 5) || (currImageViewIdx == 6)) {
					hostName = hostName + " CH" + (currImageViewIdx + 2);
				} else {
					hostName = hostName + " CH" + (currImageViewIdx + 4);
				}
				break;
			case "403":
				hostName = "4 - 3";
				if ((currImageViewIdx == 5) || (currImageViewIdx == 6)) {
					hostName = hostName + " CH" + (currImageViewIdx + 6);
				} else {
					hostName = hostName + " CH" + (currImageViewIdx + 8);
				}
				break;
			case "404":
				hostName = "4 - 4";
				if ((currImageViewIdx == 5) || (currImageViewIdx == 6)) {
					hostName = hostName + " CH" + (currImageViewIdx + 10);
				} else {
					hostName = hostName + " CH" + (currImageViewIdx + 12);
				}
				break;
			default:
				if ((Integer.valueOf(m_strChannelType).intValue() >= 1)
						&& (Integer.valueOf(m_strChannelType).intValue() <= 16)) {
					hostName = "1 - " + m_strChannelType;
					hostName = hostName + " CH" + m_strChannelType;
				}
				break;
			}
			textViewHost.setText(DName + " : " + hostName);
		} catch (Exception localException) {
		}
	}

	/**
	 * Builds a mask of maxCH characters with "1" at position ch and "0" elsewhere. maxCH 4 and ch
	 * 3 give "0010". A ch outside 1 to maxCH gives all zeros, and maxCH 0 gives an empty string.
	 */
	private String getDateByCH(int maxCH, int ch) {
		String getDate = "";

		for (int i = 1; i <= maxCH; i++) {
			if (i == ch) {
				getDate = getDate + "1";
			} else {
				getDate = getDate + "0";
			}
		}

		return getDate;
	}

	/**
	 * Subscribes the receiver to every device reply it handles. onResume calls it once for each
	 * registration that onPause removes.
	 */
	private void regFileter() {
		IntentFilter i = new IntentFilter();
		i.addAction("com.welteren.gcd10000.RET_PLAYBACK_START");
		i.addAction("com.welteren.gcd10000.RET_PLAYBACK_CLOSE");
		i.addAction("com.welteren.gcd10000.RET_GET_RECORDINFO_BY_DAY");
		i.addAction("com.welteren.gcd10000.RET_PLAYBACK_SPEED");
		i.addAction("com.welteren.gcd10000.RET_AUDIOSTART");
		i.addAction("com.welteren.gcd10000.RET_AUDIOSTOP");
		i.addAction("com.welteren.gcd10000.RET_PLAYBACK_SEEK");
		i.addAction("com.welteren.gcd10000.RET_GET_RECORDINFO_BY_MONTH");
		registerReceiver(receiver, i);
	}

	/**
	 * Binds the Monitor to a device id and channel; clearMonitor undoes this with an empty id and
	 * -1.
	 */
	private void setMonitor(String devId, int ch, Monitor monitor) {
		monitor.setDID(devId);
		Log.e("dev_", "" + ch);
		monitor.setMchannel(ch);
	}

	/**
	 * Registers the Monitor for its channel and the activity itself under the channel value 10000.
	 * stopVideo undoes both.
	 */
	private void regMonitor(String devId, int ch, Monitor monitor) {
		DevicesManage.getInstance().regAVListener(devId, ch, monitor);
		DevicesManage.getInstance().regAVListener(devId, 10000, this);
	}
	
    /**
     * Replaces any showing dialog with a new one. The back key clears isRunDayTask, so a waiting
     * day thread stops polling at its next check.
     */
    private void showPD(String reason) {
  		if (PlayBackDRActivity.this.progdialog != null) {
  			progdialog.dismiss();
  			progdialog = null;
  		}
  		progdialog = new ProgressDialog(PlayBackDRActivity.this);
  		progdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
  		progdialog.setMessage(reason);
  		progdialog.setCanceledOnTouchOutside(false);
  	    progdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
  			
  			@Override
  			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
  				if(keyCode==KeyEvent.KEYCODE_BACK){
  					isRunDayTask=false;
  				}
  				return false;
  			}
  	    });
  		progdialog.show();
  	}
    
    
	/**
	 * Unbinds the Monitor so it no longer carries the stream's device or channel.
	 */
	private void clearMonitor(Monitor m) {
		m.setDID("");
		m.setMchannel(-1);
	}
	
	private void unRegMonitor(String did, int channel, Monitor m) {
		DevicesManage.getInstance().unregAVListener(did, channel, m);
	}
	
	public void stopVideo(boolean is_logout){
	}
	
	/**
	 * Fetches the day's records for one channel on its own thread and fills the timeline. It waits
	 * up to 15 seconds for the answer, posts message 2 to start playback if records exist, and
	 * always posts message 1 to close the dialog.
	 */
	private class DRContactsStateThread extends Thread{
		/**
		 * 1-based channel whose records are requested; getDateByCH turns it into the channel mask.
		 */
		int mCH=-1;
		public DRContactsStateThread(int CH) {
			mCH=CH;
		}
		/**
		 * Cleared by closeThread when a newer search replaces this one; it is checked only in the
		 * wait loop and before playback is posted.
		 */
		boolean isRunThread=true;
		@Override
		public void run() {
			super.run();
			// Set before the request so the wait loop below does not end before the callback has
			// run.
			isRunDayTask=true;
			try {
				if (recordList != null){
					recordList.clear();
					recordList = null;
				}
				String DT=getDateByCH(DChannel, mCH);

				// The date sent is the one in aryDate, from the last search or the start extras,
				// not a day only picked in the calendar.
				DevicesManage.getInstance().getRecordInfoByDay(Ddid, DT, "all", aryDate[0], aryDate[1], aryDate[2], new DevRetCallback.GetRecordInfoByDayListener() {
					// The callback puts the cursor back at the searched time and then rebuilds the
					// timeline from the returned records, in the same way as the day broadcast.
					public void onSuccess(List<RecordListVO> vos) {
							Log.d("TAG", "GetRecordInfoByDayListener onSuccess");
						moveToTime(selectTime.split(":"));

						if (recordList != null){
							recordList.clear();
							recordList = null;
						}
						try{
							recordList = vos;
							String str1="";
							String str2="";
							int sh=0;
							int sm=0;
							int ss=0;
							int eh=0;
							int em=0;
							int es=0;
							List<TimeScaleView.TimePart> timePartList = new ArrayList<TimeScaleView.TimePart>();//开始时间，结束时间
							timeScaleView.clearData();
							// Each record's times are "date time" strings; the time part gives
							// hour, minute and second, and a record that cannot be parsed is
							// skipped.
							for(int i=0;i<recordList.size();i++){
								try{
									str1=recordList.get(i).getStart_time().split(" ")[1];
									str2=recordList.get(i).getEnd_time().split(" ")[1];
									sh=Integer.valueOf(str1.split(":")[0]);
									sm=Integer.valueOf(str1.split(":")[1]);
									ss=Integer.valueOf(str1.split(":")[2]);
									eh=Integer.valueOf(str2.split(":")[0]);
									em=Integer.valueOf(str2.split(":")[1]);
									es=Integer.valueOf(str2.split(":")[2]);
									
									TimeScaleView.TimePart tPart = new TimeScaleView.TimePart(sh,sm,ss,eh,em,es);
									timePartList.add(tPart);
									timeScaleView.addTimePart(timePartList);
								}catch (Exception e) {
								}
							}
						}catch (Exception e) {
							Log.d("TAG", "取得一天回放資料 err   onSuccess");
						}
						isRunDayTask=false;
						Log.d("TAG", "取得一天回放資料 onSuccess");
					}
							
					@Override
					public void onFail() {
						isRunDayTask=false;
						Log.d("TAG", "取得一天回放資料 onFail");
					}
				});

				// wait at most 15 seconds for the day's record list
				int Rwaitc=0;
				// Polls once a second, for 15 polls at most, ending early when a callback or the
				// back key clears isRunDayTask or a newer search closes this thread.
				while (isRunDayTask && Rwaitc < 15 && isRunThread) {
					Rwaitc++;
					Thread.sleep(1000);
				}
				Log.d("TAG", "playVideo");
				// Playback is posted only for a thread still current whose day has records, so a
				// day with no recordings leaves the panes idle.
				if (isRunThread && recordList!=null && recordList.size()>0) {
					Message playMsg = new Message();
					playMsg.what = 2;
					Msg01Handler.sendMessage(playMsg);
				}

				// The dismiss message is sent whether or not playback was posted.
				Message msg = new Message();
				msg.what = 1;
				Msg01Handler.sendMessage(msg);
			} catch (Exception e) {
			}
		}
		
		/**
		 * Marks this search as replaced; the thread notices at its next poll and then skips
		 * starting playback.
		 */
		public void closeThread(){
			isRunThread = false;
		}
		
	}
	
	
	/**
	 * The listener callbacks other than updateMoreDataAVInfoDate do nothing in this activity.
	 */
	@Override
	public void updateAVInfo(String arg0, int arg1, int arg2, int arg3,
			String arg4) {
	}
	@Override
	public void updateMoreDataAVInfo(String arg0, int arg1, byte[] arg2,
			int arg3, int arg4, int arg5, int arg6, int arg7, int arg8) {
	}
	/**
	 * Forwards the reported position in seconds as text to message 3, which updates the label and
	 * the timeline on the handler's thread. 03 is an octal literal equal to 3.
	 */
	@Override
	public void updateMoreDataAVInfoDate(String arg0, int arg1, int arg2,
			byte arg3) {
		try{
			Message msg1 = new Message();
			msg1.what=03;
			msg1.obj=""+arg2;
			Msg01Handler.sendMessage(msg1);
		}catch (Exception e) {
		}
	}
	@Override
	public void updateMoreVFrame(String arg0, int arg1, Bitmap arg2) {
	}
	@Override
	public void updateMoreYUVFrame(String arg0, int arg1, byte[] arg2,
			int arg3, int arg4, int arg5, String arg6) {
	}
	

	/**
	 * Formats seconds as "yyyy-MM-dd HH:mm:ss" in UTC, so no local offset is added. The cast to
	 * long before multiplying by 1000 keeps large values from overflowing int.
	 */
	private String secToDate(int sec){
		String aaa="";
		String utc = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern(utc);
		// 时间戳转换成时间
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		// 创建一个日历
		Calendar calendar = Calendar.getInstance();
		// 秒转毫秒
		calendar.setTimeInMillis((long) sec * 1000);
		// 把时间戳转换成时间
		aaa = sdf.format(calendar.getTime());
		return aaa;
	}
	/**
	 * Keeps only the UTC time of day of the seconds value and moves the cursor there, so 90061
	 * seconds gives "01:01:01", the same as 3661.
	 */
	private void moveBar(int sec) {
		String aaa = "";
		String utcTime = "HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat();
		sdf.applyPattern(utcTime);
		// 时间戳转换成时间
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		// 创建一个日历
		Calendar calendar = Calendar.getInstance();
		// 秒转毫秒
		calendar.setTimeInMillis((long) sec * 1000);
		// 把时间戳转换成时间
		aaa = sdf.format(calendar.getTime());
		String strDT[]=aaa.split(":");
		moveToTime(strDT);
	}
	
	/**
	 * Scrolling the timeline itself needs no handling here; seeking is driven by the release
	 * listener set in onCreate.
	 */
	@Override
	public void onScroll(int h, int m, int s) {
	}
	@Override
	public void onScrollFinish(int h, int m, int s) {
		Log.d("--onScrollFinish--", "hour "+h+" min "+m+" sec "+s);
	}
	
	/**
	 * Recolors the selection divider of each NumberPicker in the time picker. It reaches them
	 * through the picker's child views and the private mSelectionDivider field. If the view tree
	 * does not have that shape, the exception is printed and the picker keeps its default look.
	 */
	public static void setTimePickerDividerColor(TimePicker timePicker) {
	    try {
	        // Get the system numberpicker selection divider
	        LinearLayout mSpinners = (LinearLayout) ((LinearLayout) timePicker.getChildAt(0)).getChildAt(1);
	        for (int i =0;i<mSpinners.getChildCount();i++){
	            Object ob = mSpinners.getChildAt(i);
	            if (ob instanceof NumberPicker) {
	                for (Field pf : NumberPicker.class.getDeclaredFields()) {
	                    // Find the highlight element
	                    if (pf.getName().equals("mSelectionDivider")) {
	                        pf.setAccessible(true);
	                        try {
	                            pf.set(mSpinners.getChildAt(i), 
	                            		new ColorDrawable(Color.parseColor("#00ffff")));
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
	    }catch (Exception e){
	        e.printStackTrace();
	    }
	}
	
	/**
	 * Finds the picker's view with the platform-internal id "divider" and makes its text white.
	 * Any failure, such as the id missing on a platform version, is printed and ignored.
	 */
	public void getNumberPicker(TimePicker mTimePicker) {
	    try {
	        Class<?> tpClass = Class.forName("com.android.internal.R$id");
	        Field timePicker = tpClass.getField("divider");
	        timePicker.setAccessible(true);
	        TextView mH = (TextView)mTimePicker.findViewById(timePicker.getInt(null));
	        mH.setTextColor(getResources().getColor(R.color.white));

	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
}
