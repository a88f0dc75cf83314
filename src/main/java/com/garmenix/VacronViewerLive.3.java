package com.garmenix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.garmenix.util.DRP2PDevice;
import com.garmenix.util.Util;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Live-view screen for up to sixteen channel tiles. The constructor builds every handler, receiver
 * and runnable, so they exist before any lifecycle callback can post to them.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation
{
    /**
     * One-based index of the selected tile. It is static, so every instance of this screen shares
     * it, and it is the key used with HP_aryDRDeviceWin when audio falls back to the current tile.
     */
    static int currImageViewIdx = 1;

    /**
     * 通道号按钮
     */
    ImageButton channelBtn1;
    ImageButton channelBtn2;
    ImageButton channelBtn3;
    ImageButton channelBtn4;
    ImageButton channelBtn5;
    ImageButton channelBtn6;
    ImageButton channelBtn7;
    ImageButton channelBtn8;
    ImageButton channelBtn9;
    ImageButton channelBtn10;
    ImageButton channelBtn11;
    ImageButton channelBtn12;
    ImageButton channelBtn13;
    ImageButton channelBtn14;
    ImageButton channelBtn15;
    ImageButton channelBtn16;

    private ImageButton ib_Talk;
    private int time;
    private TextView tip;

    /**
     * Keyed by "deviceId_channel". Each value is a map whose "ISOPEN" entry is "Y" or "N". The
     * audio-start handler reads and writes this map.
     */
    HashMap<String, HashMap> HP_aryDROpenAudioStream = new HashMap<>();
    /*  保存是否打开视频的数组  */
    HashMap<String, String> HP_aryDRIsOpenStream = new HashMap<>();
    /**
     * Set to true only when the Home key closes the system dialogs. The value is kept here for the
     * rest of the screen to read.
     */
    boolean isdisconnectDRDevice = false;
    /**
     * Despite its name, the login and auth handlers continue only while this is true. When it is
     * false, reconnect, verification and stream opening are all skipped.
     */
    boolean isExitDRThread=false;
    /**
     * Parsed with Integer.valueOf when a stream opens, so it must always hold a decimal string. A
     * non-numeric value would throw a NumberFormatException inside the receiver.
     */
    String m_strChannelType="99";
    /**
     * 云台控制
     */
    private final int CONTROL_MODE_PLAY = 0;

    /**
     * These three modes select what the on-screen controls do: play, PTZ or control.
     */
    private final int CONTROL_MODE_PTZ = 1;
    private final int CONTROL_MODE_CONTROL = 2;

    /**
     * Numeric PTZ commands, 1 to 17. They are kept separate from the NVR codes below, which use a
     * different numbering; for example, up is 1 here but 3 for NVR.
     */
    private final int PTZCONTROL_UP = 1;
    private final int PTZCONTROL_DOWN = 2;
    private final int PTZCONTROL_LEFT = 3;
    private final int PTZCONTROL_RIGHT = 4;
    private final int PTZCONTROL_IRIS_OPEN = 5;
    private final int PTZCONTROL_IRIS_CLOSE = 6;

    private final int PTZCONTROL_ZOOM_IN = 7;
    private final int PTZCONTROL_ZOOM_OUT = 8;
    private final int PTZCONTROL_FOCUS_NEAR = 9;
    private final int PTZCONTROL_FOCUS_FAR = 10;
    private final int PTZCONTROL_STOP = 11;
    private final int PTZCONTROL_PRESET = 12;
    private final int PTZCONTROL_CLEARPRESET = 13;
    private final int PTZCONTROL_CLEARALLPRESET = 14;

    private final int PTZACTION_CRUISE_START = 15;
    private final int PTZACTION_CRUISE_STOP = 16;
    private final int PTZACTION_GOTO_PRESET = 17;

    /**
     * Command names sent as strings. They are kept as text because the receiving side matches on
     * the exact spelling.
     */
    public final String PTZCONTROL_UP_DX = "DirectionUp";
    public final String PTZCONTROL_DOWN_DX = "DirectionDown";
    public final String PTZCONTROL_LEFT_DX = "DirectionLeft";
    public final String PTZCONTROL_RIGHT_DX = "DirectionRight";
    public final String PTZCONTROL_LEFTUP_DX = "DirectionLeftUp";
    public final String PTZCONTROL_IRIS_LEFTDOWN_DX = "DirectionLeftDown";
    public final String PTZCONTROL_RIGHTUP_DX = "DirectionRightUp";
    public final String PTZCONTROL_RIGHTDOWN_DX = "DirectionRightDown";

    public final String PTZCONTROL_ZOOM_WIDE_DX = "ZoomWide";
    public final String PTZCONTROL_ZOOM_TILE_DX = "ZoomTile";
    public final String PTZCONTROL_FOCUS_NEAR_DX = "FocusNear";
    public final String PTZCONTROL_FOCUS_FAR_DX = "FocusFar";
    public final String PTZCONTROL_IRIS_LARGE_DX = "IRISLarge";
    public final String PTZCONTROL_IRIS_SMALL_DX = "IRISSmall";

    public final String PTZACTION_CRUISE_GOTO_PRESET_DX = "GotoPreset";
    public final String PTZACTION_CRUISE_SET_PRESET_DX = "SetPreset";
    public final String PTZACTION_CRUISE_CLEAR_PRESET_DX = "ClearPreset";

    public final String PTZACTION_CRUISE_START_DX = "StartTour";
    public final String PTZACTION_CRUISE_STOP_DX = "StopTour";
    public final String PTZACTION_CRUISE_CLEAR_DX = "ClearTour";

    public final String PTZCONTROL_ADD_TOUR_DX = "AddTour";
    public final String PTZCONTROL_DELETE_TOUR_DX = "DeleteTour";
    public final String PTZCONTROL_AUTOPAN_ON_DX = "AutoPanOn";
    public final String PTZCONTROL_AUTOPAN_ON_DX_OFF_DX = "AutoPanOff";
    public final String PTZCONTROL_SET_LIMITLEFT_DX = "SetLimitLeft";
    public final String PTZCONTROL_SET_LIMITRIGHT_DX = "SetLimitRight";
    public final String PTZCONTROL_AUTOSCAN_ON_DX = "AutoScanOn";
    public final String PTZCONTROL_AUTOSCAN_OFF_DX = "AutoScanOff";
    public final String PTZCONTROL_POSITION_DX = "Position";
    public final String PTZCONTROL_MENU_DX = "Menu";
    public final String PTZCONTROL_DEFAULT_DX = "Default";

    /* NVR  */
    public final int NVR_PTZCONTROL_STOP = 0;
    /**
     * NVR direction codes are not in compass order. Left is 1, right is 2, up is 3 and down is 4,
     * so they cannot be swapped with the PTZCONTROL_* values.
     */
    public final int NVR_PTZCONTROL_UP = 3;
    public final int NVR_PTZCONTROL_DOWN = 4;
    public final int NVR_PTZCONTROL_LEFT = 1;
    public final int NVR_PTZCONTROL_RIGHT = 2;
    public final int NVR_PTZCONTROL_IRIS_OPEN = 5;
    public final int NVR_PTZCONTROL_IRIS_CLOSE = 6;

    public final int NVR_PTZCONTROL_ZOOM_IN = 7;
    public final int NVR_PTZCONTROL_ZOOM_OUT = 8;
    public final int NVR_PTZCONTROL_FOCUS_NEAR = 9;

    public final int NVR_PTZCONTROL_FOCUS_FAR = 10;

    public final int NVR_PTZCONTROL_LEFT_UP = 21;
    public final int NVR_PTZCONTROL_LEFT_DOWN = 22;

    /**
     * Channel currently bound to each tile. -1 means no channel is shown.
     */
    int mChOfView1 = -1;

    public VacronViewerLive()
    {
        // The remaining NVR codes, the per-tile state and the collections start here, in the
        // constructor. Each tile slot from 2 to 16 starts empty: no channel, no thread, no timer
        // and no surface.
        NVR_PTZCONTROL_RIGHT_UP = 23;
        NVR_PTZCONTROL_RIGHT_DOWN = 24;
        NVR_PTZCONTROL_AUTO_FOCUS = 46;
        NVR_PTZCONTROL_LOCATE_PRESET = 17;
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
        pressedImageViewTime = 0L;
        m_videoThread1 = null;
        m_videoThread2 = null;
        m_videoThread3 = null;
        m_videoThread4 = null;
        m_videoThread5 = null;
        m_videoThread6 = null;
        m_videoThread7 = null;
        m_videoThread8 = null;
        m_videoThread9 = null;
        m_videoThread10 = null;
        m_videoThread11 = null;
        m_videoThread12 = null;
        m_videoThread13 = null;
        m_videoThread14 = null;
        m_videoThread15 = null;
        m_videoThread16 = null;
        m_GetGPSThread = null;
        m_GetGPSTimer = null;
        isOnCreate = false;
        isFullScreen = false;
        m_videoTimer1 = null;
        m_videoTimer2 = null;
        m_videoTimer3 = null;
        m_videoTimer4 = null;
        m_videoTimer5 = null;
        m_videoTimer6 = null;
        m_videoTimer7 = null;
        m_videoTimer8 = null;
        m_videoTimer9 = null;
        m_videoTimer10 = null;
        m_videoTimer11 = null;
        m_videoTimer12 = null;
        m_videoTimer13 = null;
        m_videoTimer14 = null;
        m_videoTimer15 = null;
        m_videoTimer16 = null;
        mAutoReconnectTask = null;
        mAutoReconnectTimer = null;
        mGetGPSReconnectTask = null;
        mGetGPSReconnectTimer = null;
        mShowRecTextTask = null;
        mShowRecTextTimer = null;
        mPtzTask = null;
        mPtzTimer = null;
        mChannelList = new ArrayList<>();
        mPtzGotoList = new ArrayList<>();
        mPtzGotoNVRList = new ArrayList<>();
        mPtzGotoIPCAMList = new ArrayList<>();
        isLandscapeMode = false;
        mOrientationEventListener = null;
        isPort = true;
        // The first onResume is told apart from later ones by this flag.
        firstResume = true;
        currStatus = 0;
        mhandler01 = new Handler();
        alarmDatas = new ArrayList<>();
        // -1 means no alarm has been shown yet. The rotation runnable treats -1 as "start at index
        // 0".
        currDisplayPos = -1;
        pushMsgIsRunning = false;
        iReconnectForThread = false;
        mSurfaceView1 = null;
        mSurfaceView2 = null;
        mSurfaceView3 = null;
        mSurfaceView4 = null;
        mSurfaceView5 = null;
        mSurfaceView6 = null;
        mSurfaceView7 = null;
        mSurfaceView8 = null;
        mSurfaceView9 = null;
        mSurfaceView10 = null;
        mSurfaceView11 = null;
        mSurfaceView12 = null;
        mSurfaceView13 = null;
        mSurfaceView14 = null;
        mSurfaceView15 = null;
        mSurfaceView16 = null;
        currmSurfaceView = null;
        // When this is true, tiles render through SurfaceViews, and the highlight handler
        // recolours currmSurfaceView. That view must be set before a message with what 1 or 2
        // arrives.
        HWDecoder = false;
        isDVR_NVR_Device = false;
        currFilpScreenNum = 1;
        language = "";

        // A message with what 1 ends a talk session. It deselects the talk button first and then
        // stops the talk, so the UI never shows talking after the stop.
        doTalkHandler = new Handler()
        {

            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 1:
                        ib_Talk.setSelected(false);
                        stopTalk_NK();
                    break;
                }
            }
        };

        /*监听设备广播*/
        receiver = new BroadcastReceiver()
        {
            // Handles state and result broadcasts from the P2P device library. A broadcast without
            // a device id is ignored, because every branch builds its keys from that id.
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                String ret = intent.getStringExtra("result");
                String deviceId = intent.getStringExtra("DID");
                if (null == deviceId || deviceId.length() <= 0)
                    return;

                String channelKey = "";
                // This switch on a String throws if the action is null. Only the explicitly sent
                // actions are expected here.
                switch (action)
                {
                    case "com.welteren.gcd10000.GET_DEVICES_STATE":
                        try
                        {
                            Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE");
                            // The default of 2 treats a missing status as a failed login. Only 1
                            // counts as online.
                            int status = intent.getIntExtra("status", 2);
                            // Throws if the device is not registered in HP_aryDRDeviceIsLink. The
                            // surrounding catch turns that into a log line.
                            DRP2PDevice curDevice = (DRP2PDevice) VacronViewerActivity.HP_aryDRDeviceIsLink.get(deviceId).get("DRDATA");
                            if (1 == status)
                            {
                                VacronViewerActivity.HP_aryDRDeviceIsLink.get(deviceId).put("ISLINK", "Y");
                                if (isExitDRThread)
                                    DevicesManage.getInstance().verification(curDevice.did, curDevice.username, curDevice.password);
                            }
                            else
                            {
                                Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE 登入失敗");
                                //重新登入
                                new Thread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        try
                                        {
                                            Thread.sleep(1000);
                                            if (!isExitDRThread) return;
                                            devConn(String.valueOf(deviceId));
                                        }
                                        catch (Exception e)
                                        {
                                        }
                                    }
                                }).start();
                            }
                        }
                        catch (Exception e)
                        {
                            Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE err");
                        }
                        break;
                    case "com.welteren.gcd10000.RET_AUTH":
                        try
                        {
                            DRP2PDevice curDevice = (DRP2PDevice) VacronViewerActivity.HP_aryDRDeviceIsLink.get(deviceId).get("DRDATA");
                            // Only the exact text "ok" counts as success. Any other result, or a
                            // null one, marks the device as failed through showErrStatusDR.
                            if ("ok".equals(ret))
                            {
                                curDevice.status = 1; //1在线
                                if (isExitDRThread)
                                    openStreamDR(deviceId);
                            }
                            else
                            {
                                showErrStatusDR(deviceId);
                            }
                        }
                        catch (Exception e)
                        {
                            Log.d("TAG", "ConstantsCore.Action.RET_AUTH err");
                        }
                        break;
                    case "com.welteren.gcd10000.RET_OPENSTREAM":

                        // This branch and the close branch call ret.equals directly, so a
                        // broadcast without a "result" extra throws here. There is no try block to
                        // catch it.
                        if (ret.equals("ok"))
                        {
                            String channel = (intent.getStringExtra("channel"));
                            channelKey = deviceId + "_" + channel;
                            if (HP_aryDRIsOpenStream != null)
                            {
                                HP_aryDRIsOpenStream.put(channelKey, "Y");
                                // For devices whose id starts with "p6s---", and only when the
                                // channel type is 64 or less, the quality call is made once for
                                // each window whose isMainSteam is set. The deviceId and channel
                                // passed are the ones from the broadcast.
                                if (Integer.valueOf(m_strChannelType) <= 64 && deviceId.startsWith("p6s---")) {
                                    for (Object aryK : VacronViewerActivity.HP_aryDRDeviceWin.keySet()) {
                                        if (VacronViewerActivity.HP_aryDRDeviceWin.get(aryK).isMainSteam)
                                            DevicesManage.getInstance().setDeviceImageQuality(deviceId, Integer.valueOf(channel), "6");
                                    }
                                }
                            }
                        }
                        break;
                    case "com.welteren.gcd10000.RET_CLOSESTREAM":
                        if (ret.equals("ok"))
                        {
                            String channel = (intent.getStringExtra("channel"));
                            channelKey = deviceId + "_" + channel;
                            HP_aryDRIsOpenStream.put(channelKey, "N");
                        }
                        break;

                    // Audio start. On success, the channel is marked open and audio decoding
                    // begins. On failure, the stream request is sent again if the channel is
                    // tracked. Otherwise the request is retried for the selected tile's channel,
                    // but only while that channel's entry is still "N".
                    case "com.welteren.gcd10000.RET_AUDIOSTART":
                        Log.d("TAG", "AUDIO START  " + HP_aryDROpenAudioStream.size() + ret);

                        try
                        {
                            String channel = (intent.getStringExtra("channel"));
                            channelKey = deviceId + "_" + channel;
                            if (ret.equals("ok"))
                            {
                                if (null != HP_aryDROpenAudioStream.get(channelKey))
                                {
                                    HP_aryDROpenAudioStream.get(channelKey).put("ISOPEN", "Y");
                                    DevicesManage.getInstance().openAudioDecode(deviceId);
                                    Log.d("TAG", "AUDIO START openAudioDecode");
                                }
                            }
                            else
                            {
                                if (null != HP_aryDROpenAudioStream.get(channelKey))
                                {
                                    Log.d("TAG", " RE AUDIO START  ");
                                    DevicesManage.getInstance().openAudioStream(deviceId, channel);

                                }
                                else
                                {
                                    DRP2PDevice curDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(currImageViewIdx);
                                    channelKey = deviceId + "_" + curDevice.channel;
                                    // If that key has no entry, this line throws. The empty catch
                                    // below then swallows the exception silently.
                                    if (HP_aryDROpenAudioStream.get(channelKey).get("ISOPEN").equals("N"))
                                    {
                                        DevicesManage.getInstance().openAudioStream(deviceId, String.valueOf(curDevice.channel));
                                        Log.d("TAG", " HP_aryDRIsOpenStream siz  " + HP_aryDRIsOpenStream.size());
                                    }
                                }

                            }
                        }
                        catch (Exception ex)
                        {
                        }
                        break;
                    // The key is built here but not used. A successful stop leaves the "ISOPEN"
                    // value unchanged.
                    case "com.welteren.gcd10000.RET_AUDIOSTOP":
                        Log.d("TAG", "AUDIO STOP");
                        if (ret.equals("ok"))
                        {
                            try
                            {
                                String channel = (intent.getStringExtra("channel"));
                                channelKey = deviceId + "_" + channel;
                            }
                            catch (Exception ex)
                            {
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // 3 秒后隐藏对应的通道号按钮
        DOFindAttributehandler = new Handler()
        {
            // msg.obj must be an Integer from 1 to 16. Any other number selects no button, and a
            // non-Integer throws a ClassCastException.
            public void handleMessage(Message msg)
            {

                super.handleMessage(msg);
                ImageButton imgbutton = null;

                int i = (Integer) msg.obj;
                switch (i)
                {
                    case 1:
                        imgbutton = channelBtn1;
                        break;
                    case 2:
                        imgbutton = channelBtn2;
                        break;
                    case 3:
                        imgbutton = channelBtn3;
                        break;
                    case 4:
                        imgbutton = channelBtn4;
                        break;
                    case 5:
                        imgbutton = channelBtn5;
                        break;
                    case 6:
                        imgbutton = channelBtn6;
                        break;
                    case 7:
                        imgbutton = channelBtn7;
                        break;
                    case 8:
                        imgbutton = channelBtn8;
                        break;
                    case 9:
                        imgbutton = channelBtn9;
                        break;
                    case 10:
                        imgbutton = channelBtn10;
                        break;
                    case 11:
                        imgbutton = channelBtn11;
                        break;
                    case 12:
                        imgbutton = channelBtn12;
                        break;
                    case 13:
                        imgbutton = channelBtn13;
                        break;
                    case 14:
                        imgbutton = channelBtn14;
                        break;
                    case 15:
                        imgbutton = channelBtn15;
                        break;
                    case 16:
                        imgbutton = channelBtn16;
                        break;
                    default:
                        break;
                }
                if (imgbutton != null)
                {
                    try
                    {
                        // This sleep runs on the handler's thread, so that thread is blocked for
                        // the full 3 seconds before the button is hidden.
                        Thread.sleep(3000);
                        imgbutton.setVisibility(View.GONE);
                        imgbutton.setFocusable(true);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        };

        /**
         * home事件接收广播
         */
        receiverHome = new BroadcastReceiver()
        {
            // Extra key and reason values carried by ACTION_CLOSE_SYSTEM_DIALOGS. Only "homekey"
            // is acted on; "recentapps" is declared but never matched.
            final String SYSTEM_DIALOG_REASON_KEY = "reason";
            final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
            final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action))
                {
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    if (reason != null)
                    {
                        if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY))
                        {
                            isdisconnectDRDevice = true;
                        }
                    }
                }
            }
        };

        Msg01Handler = new Handler()
        {

            // Messages 1 and 2 switch the selected surface's border to the black style and back.
            // Message 2 sleeps 300 ms on the handler's thread before restoring the border, which
            // gives a brief flash. Message 10 hides the record button.
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);

                switch (msg.what)
                {
                    case 1:
                        if (HWDecoder)
                            currmSurfaceView.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
                        break;
                    case 2:
                        try
                        {
                            Thread.sleep(300);
                        }
                        catch (Exception e)
                        {
                        }
                        if (HWDecoder)
                            currmSurfaceView.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface));
                        break;
                    case 10:
                        try
                        {
                            showRecodeBtn(false);
                        }
                        catch (Exception e)
                        {
                        }
                        break;
                }
            }
        };

        // 每 2 秒轮流显示一条报警信息
        connServGetMenuCategroyData = new Runnable()
        {

            // Reloads the alarm list into alarmDatas and advances through it one step per run,
            // wrapping at the end. For example, with 3 alarms the index goes 0, 1, 2, 0. It always
            // reposts itself every 2000 ms, so it keeps running until it is removed from
            // mhandler01.
            public void run()
            {
                // While pushMsgIsRunning is true, each tick skips the update and only reposts.
                // This runnable sets the flag but never clears it.
                if (!pushMsgIsRunning)
                {
                    Util.initAlarmListData(VacronViewerLive.this, alarmDatas);
                    if (alarmDatas.size() > 0)
                    {
                        pushMsgIsRunning = true;

                        if (currDisplayPos == -1)
                        {
                            currDisplayPos = 0;
                        }
                        else
                        {
                            // The index is compared with the freshly reloaded size. If the list
                            // shrank, the index resets to 0 instead of going past the end.
                            if (currDisplayPos >= alarmDatas.size() - 1)
                            {
                                currDisplayPos = 0;
                            }
                            else
                            {
                                currDisplayPos = currDisplayPos + 1;
                            }

                        }
                        HashMap item = alarmDatas.get(currDisplayPos);
                        // Device type "16" adds a vehicle/device-id line. For events 191 and 192,
                        // it also appends the location to the reason.
                        if (((String) item.get("DEVICE_TYPE")).equals("16"))
                        {

                            String strTemp = (String) item.get("REASON");
                            if (((String) item.get("EVENTNUM")).equals("191") || ((String) item.get("EVENTNUM")).equals("192"))
                            {
                                strTemp = strTemp + " " + (String) item.get("LOCATION");
                            }

                            tip.setText(getResources().getString(R.string.host) + ": " + (String) item.get("NAME") + ", "
                                    + getResources().getString(R.string.PlayBackAlarmEventTimeTitle)
                                    + " " + (String) item.get("TIME")
                                    + ",CH "
                                    + (Integer.valueOf(((String) item.get("CHANNEL")).equals("") ? "0" : (String) item.get("CHANNEL")) + 1) + " \n"
                                    + getResources().getString(R.string.text_vehicle01) + (String) item.get("DEVICE_ID") + "," + getResources().getString(R.string.PlayBackAlarmReasonTitle)
                                    + " " + strTemp);
                        }
                        else
                        {
                            tip.setText(getResources().getString(R.string.host) + ": " + (String) item.get("NAME") + ", "
                                    + getResources().getString(R.string.PlayBackAlarmEventTimeTitle)
                                    + " " + (String) item.get("TIME")
                                    + ",CH "
                                    + (Integer.valueOf(((String) item.get("CHANNEL")).equals("") ? "0" : (String) item.get("CHANNEL")) + 1) + " \n"
                                    + getResources().getString(R.string.PlayBackAlarmReasonTitle) + " " + (String) item.get("REASON")
                            );
                        }
                        currStatus = 0;
                        time = 1000;
                        // Starts the tip's slide animation from 72 px down, with a duration of
                        // 1000 ms.
                        moveTip(0, 72, 0, 0);
                    }
                }
                mhandler01.postDelayed(connServGetMenuCategroyData, 2000);
                System.gc();
            }

        };

        mHandler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                // msg.obj must be an Object[] of {ImageView, Bitmap}. Only what 0 is drawn, and
                // any other value is ignored.
                Object[] obj = (Object[]) msg.obj;
                if (msg.what == 0)
                    ((ImageView) obj[0]).setImageBitmap((Bitmap) obj[1]);
            }
        };
    }
}
