package com.garmenix;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.garmenix.util.DRP2PDevice;
import com.garmenix.util.SaveSetData;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Timer;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
    static RelativeLayout currrl_mMonitor;

    private SurfaceView mSurfaceView1, mSurfaceView2, mSurfaceView3, mSurfaceView4, mSurfaceView5, mSurfaceView6, mSurfaceView7, mSurfaceView8,
            mSurfaceView9, mSurfaceView10, mSurfaceView11, mSurfaceView12, mSurfaceView13, mSurfaceView14, mSurfaceView15, mSurfaceView16, currmSurfaceView;

    static ImageView currIVTalk;
    private Monitor mMonitor1, mMonitor2, mMonitor3, mMonitor4, mMonitor5, mMonitor6, mMonitor7, mMonitor8,
            mMonitor9, mMonitor10, mMonitor11, mMonitor12, mMonitor13, mMonitor14, mMonitor15, mMonitor16;
    RelativeLayout rl_mMonitor1, rl_mMonitor2, rl_mMonitor3, rl_mMonitor4, rl_mMonitor5, rl_mMonitor6, rl_mMonitor7,
            rl_mMonitor8, rl_mMonitor9, rl_mMonitor10, rl_mMonitor11, rl_mMonitor12, rl_mMonitor13, rl_mMonitor14,
            rl_mMonitor15, rl_mMonitor16;

    static int currImageViewIdx = 1;

    boolean isSetCurrImageViewTag = false;

    DRAudioThread drAudioThread = null;
    HashMap<String, String> HP_aryDRIsOpenStream = new HashMap<String, String>();
    boolean isdisconnectDRDevice = false;
    boolean isExitDRThread = false;

    private boolean HWDecoder;
    boolean isRecording = false;

    /* 語音對講 */
    private ToTalk_NK toTalk_NK;
    private Timer talkTimer;

    /* 音頻 */
    public boolean m_bIsOpenAudio = false;
    private GetVideoThread currAudioThread = null;//音频线程
    private Timer mAudioTimer = null;

    /* Parameter */
    String m_strName = "";
    int currChannel = 0;
    SaveSetData saveSetData;

    boolean iReconnectForThread;//true 时不执行 showSettingBtn

    private BroadcastReceiver receiver = null;

    private BroadcastReceiver receiverHome;

    /**
     * Asks the device manager to check the connection state of the given did.
     */
    private void devConn(String did) {
        DevicesManage.getInstance().checkStatus(did);
    }

    private void setMonitor(String did, int channel, Monitor videoMonitor) {
        videoMonitor.setDID(did);
        videoMonitor.setMchannel(channel);
    }

    private void regMonitor(String did, int channel, Monitor videoMonitor) {
        DevicesManage.getInstance().regAVListener(did, channel, videoMonitor);
    }

    /**
     * levelType is never used, and the last argument passed to openVideoStream is always null.
     */
    private void openStream(String did, String channel, String streamType, String levelType) {
        DevicesManage.getInstance().openVideoStream(did, channel,
                streamType, null);
    }

    private void unRegMonitor(String did, int channel, Monitor videoMonitor) {
        DevicesManage.getInstance().unregAVListener(did, channel, videoMonitor);
    }

    private void closeStream(String did, String channel) {
        DevicesManage.getInstance().closeVideoStream(did,
                channel);
    }

    /**
     * Clears the monitor's binding: an empty did and channel -1, so it no longer matches any
     * device.
     */
    private void clearMonitor(Monitor videoMonitor) {
        videoMonitor.setDID("");
        videoMonitor.setMchannel(-1);
    }

    /**
     * Registers both receivers. The caller must assign receiver and receiverHome first. Any
     * failure is only logged, so registration can silently be skipped.
     */
    private void regFileter() {

        try {
            isdisconnectDRDevice = false;

            IntentFilter filter = new IntentFilter();

            filter.addAction("com.welteren.gcd10000.RET_OPENSTREAM");//op stream
            filter.addAction("com.welteren.gcd10000.RET_CLOSESTREAM");//close stream
            filter.addAction("com.welteren.gcd10000.GET_DEVICES_STATE");
            filter.addAction("com.welteren.gcd10000.RET_AUTH");
            filter.addAction("com.welteren.gcd10000.RET_DEVICEINFO");
            filter.addAction("com.welteren.gcd10000.RET_AUDIOSTART");//start audio
            filter.addAction("com.welteren.gcd10000.RET_AUDIOSTOP");//stop audio

            registerReceiver(receiver, filter);


            // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the Home or recent-apps key is
            // pressed, which lets the screen react to leaving.
            IntentFilter filterHome = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

            registerReceiver(receiverHome, filterHome);

        } catch (Exception e) {
            Log.d("TAG", "regFileter err");
        }
    }

    /**
     * Starts the video stream for every grid window whose device id equals streamKey. The loop
     * stops as soon as isExitDRThread is false, so that flag has to be true before this runs or
     * nothing opens.
     */
    private void openStreamDR(String streamKey) {
        try {
            for (int winIdx : VacronViewerActivity.HP_aryDRDeviceWin.keySet()) {
                if (!isExitDRThread)
                    return;

                DRP2PDevice currDRDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(winIdx);
                if (streamKey.equals(currDRDevice.did)) {
                    Monitor videoMonitor = currDRDevice.mMonitor;
                    RelativeLayout videoRL = currDRDevice.mRLMonitor;
                    // A window that has no monitor or layout cached is matched to the fixed view
                    // of the same index, 1 to 16. The pair is then stored back on the device so
                    // the next call skips this switch.
                    if (videoMonitor == null || videoRL == null) {
                        switch (winIdx) {
                            case 1:
                                videoMonitor = mMonitor1;
                                videoRL = rl_mMonitor1;
                                break;
                            case 2:
                                videoMonitor = mMonitor2;
                                videoRL = rl_mMonitor2;
                                break;
                            case 3:
                                videoMonitor = mMonitor3;
                                videoRL = rl_mMonitor3;
                                break;
                            case 4:
                                videoMonitor = mMonitor4;
                                videoRL = rl_mMonitor4;
                                break;
                            case 5:
                                videoMonitor = mMonitor5;
                                videoRL = rl_mMonitor5;
                                break;
                            case 6:
                                videoMonitor = mMonitor6;
                                videoRL = rl_mMonitor6;
                                break;
                            case 7:
                                videoMonitor = mMonitor7;
                                videoRL = rl_mMonitor7;
                                break;
                            case 8:
                                videoMonitor = mMonitor8;
                                videoRL = rl_mMonitor8;
                                break;
                            case 9:
                                videoMonitor = mMonitor9;
                                videoRL = rl_mMonitor9;
                                break;
                            case 10:
                                videoMonitor = mMonitor10;
                                videoRL = rl_mMonitor10;
                                break;
                            case 11:
                                videoMonitor = mMonitor11;
                                videoRL = rl_mMonitor11;
                                break;
                            case 12:
                                videoMonitor = mMonitor12;
                                videoRL = rl_mMonitor12;
                                break;
                            case 13:
                                videoMonitor = mMonitor13;
                                videoRL = rl_mMonitor13;
                                break;
                            case 14:
                                videoMonitor = mMonitor14;
                                videoRL = rl_mMonitor14;
                                break;
                            case 15:
                                videoMonitor = mMonitor15;
                                videoRL = rl_mMonitor15;
                                break;
                            case 16:
                                videoMonitor = mMonitor16;
                                videoRL = rl_mMonitor16;
                                break;
                            // An index outside 1..16 leaves both views null. The result is still
                            // written back to the device, and the null check below skips the
                            // window.
                            default:
                                break;
                        }

                        VacronViewerActivity.HP_aryDRDeviceWin.get(winIdx).mMonitor = videoMonitor;
                        VacronViewerActivity.HP_aryDRDeviceWin.get(winIdx).mRLMonitor = videoRL;
                    }

                    if (videoMonitor == null || videoRL == null)
                        continue;

                    int channelNum = currDRDevice.channel;

                    final Monitor fvideoMonitor = videoMonitor;
                    final RelativeLayout fvideoRL = videoRL;

                    // The did and channel are set on the monitor before it is registered as the AV
                    // listener, so the listener already carries its stream identity when frames
                    // arrive.
                    setMonitor(currDRDevice.did, channelNum, fvideoMonitor);
                    regMonitor(currDRDevice.did, channelNum, fvideoMonitor);

                    final TextView mtStatus = currDRDevice.textStatus;

                    // View changes have to run on the UI thread, because this method can be called
                    // from a receiver or a worker thread.
                    runOnUiThread(new Runnable() {
                        public void run() {

                            fvideoMonitor.setVisibility(View.VISIBLE);
                            fvideoRL.setVisibility(View.VISIBLE);

                            mtStatus.setText("");

                            // The play and channel buttons only show as selected when the window
                            // being opened is the one currently in focus.
                            if (fvideoRL == currrl_mMonitor) {
                                buttonplaystop.setSelected(true);
                                buttonchangchannel.setSelected(true);
                            }

                        }

                    });


                    // The key has the form "<did>_<channel>", for example "abc_3". The waiter
                    // thread below splits it on "_" to get the two parts back, so a did that
                    // itself contains "_" would split into the wrong fields.
                    final String sKey = streamKey + "_" + channelNum;
                    final boolean isMainString = currDRDevice.isMainSteam;
                    // Any recorded state for this key other than "N" means a stream is still open.
                    // A reopen then has to wait until the close is confirmed.
                    if (HP_aryDRIsOpenStream.get(sKey) != null &&
                            !HP_aryDRIsOpenStream.get(sKey).equals("N")) {
                        // wait until the previous stream is closed, then reopen it
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    String arySplitKey[] = sKey.split("_");

                                    // Polls every 100 ms until the state for this key reads "N".
                                    // The wait gives up when isExitDRThread turns false. If the
                                    // map entry is removed meanwhile, the get throws and the
                                    // silent catch ends the thread.
                                    do {
                                        if (!isExitDRThread)
                                            return;

                                        Thread.sleep(100);
                                    } while (!HP_aryDRIsOpenStream.get(sKey).equals("N"));

                                    // Stream type "6" is requested only for a main-stream device
                                    // when m_strChannelType is 64 or less. Every other case asks
                                    // for "5". A non-numeric m_strChannelType throws here.
                                    if (isMainString && Integer.valueOf(m_strChannelType) <= 64) {
                                        openStream(arySplitKey[0], arySplitKey[1], "6", "");
                                    } else {
                                        openStream(arySplitKey[0], arySplitKey[1], "5", "");
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        }
                        ).start();
                    } else {
                        // Uses the same rule for choosing between stream type "6" and "5" as the
                        // delayed reopen above.
                        if (currDRDevice.isMainSteam && Integer.valueOf(m_strChannelType) <= 64) {
                            openStream(streamKey, channelNum + "", "6", "");
                        } else {
                            openStream(streamKey, channelNum + "", "5", "");
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.d("TAG", "openStreamDR err");
        }
    }

    /**
     * Marks every window bound to this did with the account/password error text. The work is
     * posted to the UI thread so it can be called from receivers.
     */
    private void showErrStatusDR(final String mDid) {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    for (int winIdx : VacronViewerActivity.HP_aryDRDeviceWin.keySet()) {
                        DRP2PDevice currDRDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(winIdx);
                        if (mDid.equals(currDRDevice.did)) {
                            currDRDevice.textStatus.setText(getResources().getString(R.string.Status_acc_pwd_error));
                        }
                    }
                }
            });

        } catch (Exception ex) {
            Log.d("TAG", "showErrStatusDR err");
        }
    }

    ImageButton tbRec;
    ImageButton buttonGotoPTZ;
    private ImageButton ib_Control, ib_Talk;

    ImageButton btnMAP;
    ImageButton buttonplaystop;
    ImageButton buttonchangchannel;
    TextView textViewHost;

    /* Function */
    String m_strChannelType = "99"; // Channel 機種

    /* 停止語音對講MD */
    void stopTalk_NK() {
        isRecording = false;
        if (toTalk_NK != null) {
            toTalk_NK = null;
        }
        if (talkTimer != null) {
            talkTimer.cancel();
            talkTimer = null;
        }
        if (currIVTalk != null)
            currIVTalk.setVisibility(View.GONE);
        ib_Talk.setImageResource(R.drawable.talk_off);
    }

    /**
     * Reads one line from the stream, one byte at a time, into buf. The buffer is zero-filled
     * first. It returns the line length with the '\n' replaced by 0. It returns -1 on end of
     * stream or an I/O error. A line that fills bufsize without a '\n' returns bufsize and leaves
     * no terminator in buf. For example, "AB\r\n" returns 2 with buf = {'A','B',0,...}.
     */
    int SocketRecvLine(InputStream is, byte[] buf, int bufsize) {
        int i;
        int nRead = -1;

        for (i = 0; i < bufsize; i++)
            buf[i] = 0;

        try {
            i = 0;
            while (i < bufsize) {
                nRead = is.read(buf, i, 1);

                if (nRead <= 0)
                    return -1;

                if (buf[i] == 0x0a /*'\n'*/) {
                    buf[i] = 0x00;
                    break;
                }

                // a '\r' is overwritten by the next byte
                if (buf[i] != 0x0d /*'\r'*/)
                    i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return i;
    }

    /**
     * True only when hardware decoding is on and the channel model value is 64 or less. The value
     * is parsed as an int, so a non-numeric m_strChannelType throws.
     */
    public boolean checkSingleVideoAndAndroid41() {
        if (HWDecoder
                && Integer.valueOf(m_strChannelType) <= 64) {
            return true;
        } else
            return false;
    }

    /**
     * Maps window index 1..16 to its surface view, and any other index to null. The result is also
     * cached in currmSurfaceView.
     */
    public SurfaceView initSingleHWMediaDecoder(int winIdx) {
        SurfaceView surfaceView;
        switch (winIdx) {
            case 1:
                surfaceView = mSurfaceView1;
                break;
            case 2:
                surfaceView = mSurfaceView2;
                break;
            case 3:
                surfaceView = mSurfaceView3;
                break;
            case 4:
                surfaceView = mSurfaceView4;
                break;
            case 5:
                surfaceView = mSurfaceView5;
                break;
            case 6:
                surfaceView = mSurfaceView6;
                break;
            case 7:
                surfaceView = mSurfaceView7;
                break;
            case 8:
                surfaceView = mSurfaceView8;
                break;
            case 9:
                surfaceView = mSurfaceView9;
                break;
            case 10:
                surfaceView = mSurfaceView10;
                break;
            case 11:
                surfaceView = mSurfaceView11;
                break;
            case 12:
                surfaceView = mSurfaceView12;
                break;
            case 13:
                surfaceView = mSurfaceView13;
                break;
            case 14:
                surfaceView = mSurfaceView14;
                break;
            case 15:
                surfaceView = mSurfaceView15;
                break;
            case 16:
                surfaceView = mSurfaceView16;
                break;
            default:
                surfaceView = null;
                break;
        }
        currmSurfaceView = surfaceView;
        return surfaceView;
    }

    /**
     * True only for a non-null info whose type parses to 1. A type that does not parse counts as
     * false.
     */
    private boolean showPlayBackVideo(final SettingsInfo cliInfo) {
        if (cliInfo != null) {
            int type = 0;
            try {
                String getType = cliInfo.getType();
                type = Integer.valueOf(getType);
            } catch (Exception e) {
                e.getStackTrace();
                return false;
            }
            if (!(type == 1)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Function:判斷是否顯示回放按鈕
     */
    private boolean showPlayBackBtn(SettingsInfo settingInfo, ImageButton btn) {
        try {
            int type = Integer.valueOf(settingInfo.getType());
            if (type == 1) {
                btn.setVisibility(View.VISIBLE);
                return true;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return false;
    }

    /* 關閉所有功能按鈕 */
    private void closeSettingBtn() {
        buttonGotoPTZ.setVisibility(View.INVISIBLE);
        btnMAP.setVisibility(View.INVISIBLE);
        ib_Control.setVisibility(View.INVISIBLE);
        ib_Talk.setVisibility(View.INVISIBLE);
    }

    /**
     * Always stops both audio paths first, so switching windows never leaves two audio sources
     * running. A missing or "null" type then leaves audio off.
     */
    private void isOpenAudio(SettingsInfo cliInfo, int idx) {
        try {
            stopAudio();
            stopDRAudio();

            if (cliInfo.getType() == null || cliInfo.getType().equalsIgnoreCase("null")
                    || cliInfo.getType().equalsIgnoreCase("")) return;

            int type = Integer.parseInt(cliInfo.getType());

            // An empty click state is normalised to "stop", so the equals checks below never see
            // null.
            if (cliInfo.getIsClickAudio() == null || cliInfo.getIsClickAudio().equals("")) {
                cliInfo.setIsClickAudio("stop");
            }

            // Type 1 DR/DVR devices use their own audio thread, keyed the same way as the video
            // stream. An empty did falls back to "p6s---<ip>:<port>".
            if (isSetCurrImageViewTag && cliInfo.getIsClickAudio().equals("play") && type == 1
                    && cliInfo.getIsDR_DVR() != null && cliInfo.getIsDR_DVR().equals("Y")) {
                final DRP2PDevice currDRDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(currImageViewIdx);
                String tempDR = currDRDevice.did;
                if (tempDR == null || tempDR.equals("")) {
                    tempDR = "p6s---" + cliInfo.getIP() + ":" + cliInfo.getPort();
                }

                final String key = tempDR + "_" + currDRDevice.channel;

                // Closes any earlier audio thread before starting a new one, so at most one is
                // ever running.
                if (drAudioThread != null) {
                    drAudioThread.closeRun();
                    drAudioThread = null;
                }

                drAudioThread = new DRAudioThread(tempDR, String.valueOf(currDRDevice.channel), key);
                drAudioThread.start();
            } else {
                // The other types only get audio when they are 5, 4, 10, 6, 2 or 13 and the click
                // state is "play".
                if ((cliInfo.getIsClickAudio().equals("play") && type == 5)
                        || (cliInfo.getIsClickAudio().equals("play") && type == 4)
                        || (cliInfo.getIsClickAudio().equals("play") && type == 10)
                        || (cliInfo.getIsClickAudio().equals("play") && type == 6)
                        || (cliInfo.getIsClickAudio().equals("play") && type == 2)
                        || (cliInfo.getIsClickAudio().equals("play") && type == 13)
                        ) {

                    m_bIsOpenAudio = true;//打开声音
                    Log.i("TAG", "audio on");
                } else {
                    m_bIsOpenAudio = false;//close audio
                }

                if (m_bIsOpenAudio) {//open audio
                    // currChannel is 1-based, but the thread takes a 0-based channel, hence the
                    // -1.
                    this.currAudioThread = new GetVideoThread(this.currImageViewIdx, this.currChannel - 1, cliInfo, this.m_bIsOpenAudio);
                    this.mAudioTimer = new Timer("mAudioTimer");
                    // 延迟100毫秒执行
                    this.mAudioTimer.schedule(this.currAudioThread, 100);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            Log.e("Audio Error", e.getMessage());
        }
    }

    /*顯示本機附加按鈕*/
    private boolean showSettingBtn(SettingsInfo cliInfo, int idx) {
        if (iReconnectForThread) return false;
        showRecodeBtn(true);
        closeSettingBtn();
        exitPTZ();
        Log.i("關閉按鈕", "關閉按鈕");
        String devid = null;
        devid = cliInfo.getName();
        if (devid != null) {
            /*設置MD設備對應名稱*/
            m_strName = devid;
        }
        try {
            int type;
            saveSetData.getFile(idx);
            if (saveSetData.getFileName()) {
                // The saved channel is 0-based, while the label and currChannel are 1-based. For
                // example, saved 0 shows "-CH1".
                textViewHost.setText(cliInfo.getName() + "-CH" + (saveSetData.getShowChannel() + 1));
                currChannel = saveSetData.getShowChannel() + 1;
                type = Integer.valueOf(cliInfo.getType());
                switch (type) {
                    case 1:
                        // A type 1 device that uses RTSP or is a DR/DVR gets no PTZ button. A null
                        // flag throws and is caught below, which returns false.
                        if (cliInfo.getIsRtsp().equals("Y") || cliInfo.getIsDR_DVR().equals("Y")) {
                            return true;
                        }
                        // otherwise falls through to case 5
                    case 5:
                        this.showPTZBtn(cliInfo);
                        return true;
                    case 2:
                        saveSetData.getFile(idx);
                        if (saveSetData.getFileName()) {
                            // This compares references, not contents, so a device string that is
                            // empty but a different object still passes the check.
                            if (saveSetData.getDevice() != "") {
                                m_strName = devid + "_" + saveSetData.getDevice();
                                currChannel = saveSetData.getShowChannel() + 1;
                                textViewHost.setText(cliInfo.getName() + "-" + saveSetData.getDevice() + "-CH" + (saveSetData.getShowChannel() + 1));
                            }
                            String sChannel = String.valueOf(saveSetData.getShowChannel());
                            SettingsInfo.setChannel(sChannel);

                            String carnum = String.valueOf(saveSetData.getVehicle());
                            cliInfo.setVehicleID(carnum);

                            carnum = String.valueOf(saveSetData.getDevice());
                            cliInfo.setDeviceID(carnum);

                            cliInfo.getDeviceID();
                            cliInfo.getVehicleID();


                            this.showMAPbtn(cliInfo); //地图
                            this.showPTZBtn(cliInfo);//云台


                        }
                        return true;
                    case 11:
                        saveSetData.getFile(idx);
                        if (saveSetData.getFileName() && saveSetData.getDevice() != "") {
                            m_strName = devid + "_" + saveSetData.getDevice();
                            currChannel = saveSetData.getShowChannel() + 1;
                            textViewHost.setText(cliInfo.getName() + "-" + saveSetData.getDevice());
                        }

                        this.showPTZBtn(cliInfo);//云台
                        return true;
                    case 3:
                        this.showPTZBtn(cliInfo);//云台
                        this.showControlBtn(cliInfo); //控制
                        return true;

                    case 4:
                        // NVR devices show PTZ and talk only when the NVR UID select is "1".
                        if (cliInfo.getNVRUIDSelect().equals("1")) {

                            this.showPTZBtn(cliInfo);//云台

                            this.showTalkBtn(cliInfo);//对讲
                        }

                        return true;
                    default:
                        this.closeSettingBtn();
                        Log.i("default", "關閉按鈕");
                        return true;
                }
            }
            return true;
        } catch (Exception e) {
            e.getStackTrace();
            Log.i("Error", "顯示附加按鍵錯誤" + e.getMessage());
            Log.i("Error", "顯示附加按鍵錯誤showSettingBtn()");
            return false;
        }
    }

    private boolean showRecodeBtn(boolean flag) {
        if (flag) {
            tbRec.setVisibility(View.VISIBLE);
        } else {
            tbRec.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * The PTZ, talk, control and map helpers show their button only when the name is non-null and
     * not the same object as "". Otherwise they hide it, and PTZ and control also exit their
     * modes.
     */
    private boolean showPTZBtn(SettingsInfo cliInfo) {
        if (cliInfo.getName() != null && cliInfo.getName() != "") {
            buttonGotoPTZ.setVisibility(View.VISIBLE);
        } else {
            exitPTZ();
            buttonGotoPTZ.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    private boolean showTalkBtn(SettingsInfo cliInfo) {
        if (cliInfo.getName() != null && cliInfo.getName() != "") {
            ib_Talk.setVisibility(View.VISIBLE);
        } else {
            ib_Talk.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /* 控制按鈕 */
    private boolean showControlBtn(SettingsInfo cliInfo) {
        if (cliInfo.getName() != null && cliInfo.getName() != "") {
            ib_Control.setVisibility(View.VISIBLE);
        } else {
            exitControl();
            ib_Control.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    private boolean showMAPbtn(SettingsInfo cliInfo) {
        if (cliInfo != null) {
            if (cliInfo.getName() != null && cliInfo.getName() != "") {
                btnMAP.setVisibility(View.VISIBLE);
            } else {
                btnMAP.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        return false;
    }
}
