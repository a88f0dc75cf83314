package com.garmenix;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ZoomControls;
import com.garmenix.util.SaveSetData;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
    int TalkChannel = 0;                    //對講的頻道
    int PTZDeviceType = 0;

    /**
     * Static, so the selected position is shared by all instances and kept across activity
     * recreation. It is 1-based, matching the case values in setPTSsettingsInfo.
     */
    static int currImageViewIdx = 1;        //設定目前是選到第幾頻道
    String PTZAccount;                      //登入IPCAM的帳號密碼
    String PTZPassword;
    String PTZIP;                           //IPCAM的連接IP
    String PTZPort;                         //IPCAM的連接Port

    SettingsInfo settingsInfo1, settingsInfo2, settingsInfo3, settingsInfo4, settingsInfo5, settingsInfo6, settingsInfo7, settingsInfo8, settingsInfo9;
    SettingsInfo settingsInfo10, settingsInfo11, settingsInfo12, settingsInfo13, settingsInfo14, settingsInfo15, settingsInfo16, settingsInfo17, settingsInfo18;
    SettingsInfo settingsInfo19, settingsInfo20, settingsInfo21, settingsInfo22, settingsInfo23, settingsInfo24, settingsInfo25, settingsInfo26, settingsInfo27;
    SettingsInfo settingsInfo28, settingsInfo29, settingsInfo30, settingsInfo31, settingsInfo32, settingsInfo33, settingsInfo34, settingsInfo35, settingsInfo36;
    SettingsInfo settingsInfo_NKTalk;
    SettingsInfo settingsInfo;
    SaveSetData saveSetData;
    int PTZChannel;
    String DeviceID_win = "";
    TextView tvIris = null;
    TextView tvFocus = null;


    /**
     * Stored as text and parsed on each use; it must hold a decimal integer. The default of 99
     * takes the grid branch, since it is above 64.
     */
    String m_strChannelType = "99";

    ToggleButton tbPtzAutoPan;
    RelativeLayout layoutPTZControlTop = null;
    //  控制IPCAM角度
    int currPtzPoint = 0;
    //  控制IPCAM快慢
    int currPtzSpeed = 5;

    ZoomControls zcFocus;
    ZoomControls zcIris;

    private final List<String> mPtzGotoList;
    private final List<String> mPtzGotoIPCAMList;
    // NVR的選項
    private final List<String> mPtzGotoNVRList;
    Spinner spinnerPtzGoto;

    private ArrayAdapter<String> mAdapterPtzGoto;

    private Timer mPtzTimer;
    private TimerTask mPtzTask;
    boolean isAutoPanOpened = false;

    /**
     * Copies one slot's connection data into the PTZ fields that later commands read. PTZChannel
     * changes only when getFileName reports success; otherwise it keeps the channel from the
     * previous selection.
     */
    void setPTZData(SettingsInfo si, int channel_from_device_table) {
        DeviceID_win = si.getVehicleID();        // 點選之IPCAM的連線資訊
        PTZAccount = si.getUserAccount();
        PTZPassword = si.getUserPassword();
        // Throws NumberFormatException if the type string is not numeric. The result drives which
        // controls gotoPTZ shows.
        PTZDeviceType = Integer.valueOf(si.getType());
        PTZIP = si.getIP();
        PTZPort = si.getPort();
        // getFile must run before getFileName and getShowChannel so that they refer to this
        // channel's saved data.
        saveSetData.getFile(channel_from_device_table);
        if (saveSetData.getFileName()) {
            PTZChannel = saveSetData.getShowChannel();        // 點選之IPCAM的頻道位置
        }
    }

    /**
     * Sends move-up (command 1) immediately, then stop (command 11) 200 ms later, so each press
     * moves the camera one short step. Each task gets its own Timer, and only the second Timer and
     * task stay referenced in the fields.
     */
    void ptzUp() {
        // 先送出上移指令, 200ms 後送出停止指令(11)
        mPtzTask = new PTZControlThread(VacronViewerLive.this, PTZChannel, 1, currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
        mPtzTimer = new Timer("PtzTimer");
        mPtzTimer.schedule(mPtzTask, 0);

        mPtzTask = new PTZControlThread(VacronViewerLive.this, PTZChannel, 11, currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
        mPtzTimer = new Timer("PtzTimer");
        mPtzTimer.schedule(mPtzTask, 200);
    }

    /**
     * Same pattern as ptzUp with command 2. Removing the delayed command 11 would leave the camera
     * moving.
     */
    void ptzDown() {
        // 先送出下移指令, 200ms 後送出停止指令(11)
        mPtzTask = new PTZControlThread(VacronViewerLive.this, PTZChannel, 2, currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
        mPtzTimer = new Timer("PtzTimer");
        mPtzTimer.schedule(mPtzTask, 0);

        mPtzTask = new PTZControlThread(VacronViewerLive.this, PTZChannel, 11, currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
        mPtzTimer = new Timer("PtzTimer");
        mPtzTimer.schedule(mPtzTask, 200);
    }

    // 依目前選取的畫面位置與頻道類型選出PTZ連線資料
    private void setPTSsettingsInfo(int currIndex) {
        // Values of 64 or below skip the grid lookup and use settingsInfo directly, with
        // m_strChannelType itself as the device-table channel. Integer.valueOf throws
        // NumberFormatException if m_strChannelType is not numeric.
        if (Integer.valueOf(m_strChannelType) > 64) {
            // currIndex is the selected view position and m_strChannelType is the layout code, and
            // each pair maps to one slot. Pairs with no case leave the PTZ fields unchanged from
            // the last selection.
            switch (currIndex) {
                case 1:
                    // Layout codes 402 to 409 shift the slot by 4 per step: position 1 under 403
                    // uses slot 9 (1 + 4*2). Codes 92 to 94 shift by 9 per step, starting at 10:
                    // position 1 under 93 uses slot 19.
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 99:
                        case 160:
                        case 401:
                            if (settingsInfo1 != null) {
                                setPTZData(settingsInfo1, 1);
                            }
                            break;
                        case 402:
                            if (settingsInfo5 != null)
                                setPTZData(settingsInfo5, 5);
                            break;
                        case 403:
                            if (settingsInfo9 != null)
                                setPTZData(settingsInfo9, 9);
                            break;
                        case 404:
                            if (settingsInfo13 != null)
                                setPTZData(settingsInfo13, 13);
                            break;
                        case 405:
                            if (settingsInfo17 != null)
                                setPTZData(settingsInfo17, 17);
                            break;
                        case 406:
                            if (settingsInfo21 != null)
                                setPTZData(settingsInfo21, 21);
                            break;
                        case 407:
                            if (settingsInfo25 != null)
                                setPTZData(settingsInfo25, 25);
                            break;
                        case 408:
                            if (settingsInfo29 != null)
                                setPTZData(settingsInfo29, 29);
                            break;
                        case 409:
                            if (settingsInfo33 != null)
                                setPTZData(settingsInfo33, 33);
                            break;
                        case 92:
                            if (settingsInfo10 != null)
                                setPTZData(settingsInfo10, 10);
                            break;
                        case 93:
                            if (settingsInfo19 != null)
                                setPTZData(settingsInfo19, 19);
                            break;
                        case 94:
                            if (settingsInfo28 != null)
                                setPTZData(settingsInfo28, 28);
                            break;
                    }
                    break;
                case 2:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 99:
                        case 160:
                        case 401:
                            if (settingsInfo2 != null) {
                                setPTZData(settingsInfo2, 2);
                            }
                            break;
                        case 402:
                            if (settingsInfo6 != null)
                                setPTZData(settingsInfo6, 6);
                            break;
                        case 403:
                            if (settingsInfo10 != null)
                                setPTZData(settingsInfo10, 10);
                            break;
                        case 404:
                            if (settingsInfo14 != null)
                                setPTZData(settingsInfo14, 14);
                            break;
                        case 405:
                            if (settingsInfo18 != null)
                                setPTZData(settingsInfo18, 18);
                            break;
                        case 406:
                            if (settingsInfo22 != null)
                                setPTZData(settingsInfo22, 22);
                            break;
                        case 407:
                            if (settingsInfo26 != null)
                                setPTZData(settingsInfo26, 26);
                            break;
                        case 408:
                            if (settingsInfo30 != null)
                                setPTZData(settingsInfo30, 30);
                            break;
                        case 409:
                            if (settingsInfo34 != null)
                                setPTZData(settingsInfo34, 34);
                            break;
                        case 92:
                            if (settingsInfo11 != null)
                                setPTZData(settingsInfo11, 11);
                            break;
                        case 93:
                            if (settingsInfo20 != null)
                                setPTZData(settingsInfo20, 20);
                            break;
                        case 94:
                            if (settingsInfo29 != null)
                                setPTZData(settingsInfo29, 29);
                            break;
                    }
                    break;
                case 3:
                    switch (Integer.valueOf(m_strChannelType)) {
                        // Position 3 has no 401 to 409 entries, so under those layouts it keeps
                        // whatever PTZ data was set before.
                        case 99:
                        case 160:
                            if (settingsInfo3 != null) {
                                setPTZData(settingsInfo3, 3);
                            }
                            break;
                        case 92:
                            if (settingsInfo12 != null)
                                setPTZData(settingsInfo12, 12);
                            break;
                        case 93:
                            if (settingsInfo21 != null)
                                setPTZData(settingsInfo21, 21);
                            break;
                        case 94:
                            if (settingsInfo30 != null)
                                setPTZData(settingsInfo30, 30);
                            break;
                    }
                    break;
                case 4:
                    // Here only 160, or a layout code equal to the position, picks the slot. For
                    // 99 and the 4xx and 9x codes, position 4 keeps the previous PTZ data.
                    if ((Integer.valueOf(m_strChannelType) == 160) || (Integer.valueOf(m_strChannelType) == 4)) {
                        if (settingsInfo4 != null) {
                            setPTZData(settingsInfo4, 4);
                        }
                    }
                    break;
                case 5:
                    switch (Integer.valueOf(m_strChannelType)) {
                        // From position 5 onward, layout 99 maps to the slot one or two lower (5
                        // to 4, 7 to 6). Layout 401 maps to the slot two lower (5 to 3, 6 to 4),
                        // so positions and slots differ under these layouts.
                        case 99:
                            if (settingsInfo4 != null) {
                                setPTZData(settingsInfo4, 4);
                            }
                            break;
                        case 160:
                            if (settingsInfo5 != null) {
                                setPTZData(settingsInfo5, 5);
                            }
                            break;
                        case 401:
                            if (settingsInfo3 != null) {
                                setPTZData(settingsInfo3, 3);
                            }
                            break;
                        case 402:
                            if (settingsInfo7 != null)
                                setPTZData(settingsInfo7, 7);
                            break;
                        case 403:
                            if (settingsInfo11 != null)
                                setPTZData(settingsInfo11, 11);
                            break;
                        case 404:
                            if (settingsInfo15 != null)
                                setPTZData(settingsInfo15, 15);
                            break;
                        case 405:
                            if (settingsInfo19 != null)
                                setPTZData(settingsInfo19, 19);
                            break;
                        case 406:
                            if (settingsInfo23 != null)
                                setPTZData(settingsInfo23, 23);
                            break;
                        case 407:
                            if (settingsInfo27 != null)
                                setPTZData(settingsInfo27, 27);
                            break;
                        case 408:
                            if (settingsInfo31 != null)
                                setPTZData(settingsInfo31, 31);
                            break;
                        case 409:
                            if (settingsInfo35 != null)
                                setPTZData(settingsInfo35, 35);
                            break;
                        case 92:
                            if (settingsInfo13 != null)
                                setPTZData(settingsInfo13, 13);
                            break;
                        case 93:
                            if (settingsInfo22 != null)
                                setPTZData(settingsInfo22, 22);
                            break;
                        case 94:
                            if (settingsInfo31 != null)
                                setPTZData(settingsInfo31, 31);
                            break;
                    }
                    break;
                case 6:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 99:
                            if (settingsInfo5 != null) {
                                setPTZData(settingsInfo5, 5);
                            }
                            break;
                        case 160:
                            if (settingsInfo6 != null) {
                                setPTZData(settingsInfo6, 6);
                            }
                            break;
                        case 401:
                            if (settingsInfo4 != null) {
                                setPTZData(settingsInfo4, 4);
                            }
                            break;
                        case 402:
                            if (settingsInfo8 != null)
                                setPTZData(settingsInfo8, 8);
                            break;
                        case 403:
                            if (settingsInfo12 != null)
                                setPTZData(settingsInfo12, 12);
                            break;
                        case 404:
                            if (settingsInfo16 != null)
                                setPTZData(settingsInfo16, 16);
                            break;
                        case 405:
                            if (settingsInfo20 != null)
                                setPTZData(settingsInfo20, 20);
                            break;
                        case 406:
                            if (settingsInfo24 != null)
                                setPTZData(settingsInfo24, 24);
                            break;
                        case 407:
                            if (settingsInfo28 != null)
                                setPTZData(settingsInfo28, 28);
                            break;
                        case 408:
                            if (settingsInfo32 != null)
                                setPTZData(settingsInfo32, 32);
                            break;
                        case 409:
                            if (settingsInfo36 != null)
                                setPTZData(settingsInfo36, 36);
                            break;
                        case 92:
                            if (settingsInfo14 != null)
                                setPTZData(settingsInfo14, 14);
                            break;
                        case 93:
                            if (settingsInfo23 != null)
                                setPTZData(settingsInfo23, 23);
                            break;
                        case 94:
                            if (settingsInfo32 != null)
                                setPTZData(settingsInfo32, 32);
                            break;
                    }
                    break;
                case 7:
                    switch (Integer.valueOf(m_strChannelType)) {
                        // A layout code equal to the position (7, 9, 10, 11) is treated the same
                        // as 160 and uses the slot of the same number.
                        case 7:
                        case 160:
                            if (settingsInfo7 != null) {
                                setPTZData(settingsInfo7, 7);
                            }
                            break;
                        case 99:
                            if (settingsInfo6 != null) {
                                setPTZData(settingsInfo6, 6);
                            }
                            break;
                        case 92:
                            if (settingsInfo15 != null)
                                setPTZData(settingsInfo15, 15);
                            break;
                        case 93:
                            if (settingsInfo24 != null)
                                setPTZData(settingsInfo24, 24);
                            break;
                        case 94:
                            if (settingsInfo33 != null)
                                setPTZData(settingsInfo33, 33);
                            break;
                    }
                    break;
                case 8:
                    if ((Integer.valueOf(m_strChannelType) == 160) || (Integer.valueOf(m_strChannelType) == 8)) {
                        if (settingsInfo8 != null) {
                            setPTZData(settingsInfo8, 8);
                        }
                    }
                    break;
                case 9:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 9:
                        case 160:
                            if (settingsInfo9 != null) {
                                setPTZData(settingsInfo9, 9);
                            }
                            break;
                        case 99:
                            if (settingsInfo7 != null) {
                                setPTZData(settingsInfo7, 7);
                            }
                            break;
                        case 92:
                            if (settingsInfo16 != null)
                                setPTZData(settingsInfo16, 16);
                            break;
                        case 93:
                            if (settingsInfo25 != null)
                                setPTZData(settingsInfo25, 25);
                            break;
                        case 94:
                            if (settingsInfo34 != null)
                                setPTZData(settingsInfo34, 34);
                            break;
                    }
                    break;
                case 10:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 10:
                        case 160:
                            if (settingsInfo10 != null) {
                                setPTZData(settingsInfo10, 10);
                            }
                            break;
                        case 99:
                            if (settingsInfo8 != null) {
                                setPTZData(settingsInfo8, 8);
                            }
                            break;
                        case 92:
                            if (settingsInfo17 != null)
                                setPTZData(settingsInfo17, 17);
                            break;
                        case 93:
                            if (settingsInfo26 != null)
                                setPTZData(settingsInfo26, 26);
                            break;
                        case 94:
                            if (settingsInfo35 != null)
                                setPTZData(settingsInfo35, 35);
                            break;
                    }
                    break;
                case 11:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 11:
                        case 160:
                            if (settingsInfo11 != null) {
                                setPTZData(settingsInfo11, 11);
                            }
                            break;
                        case 99:
                            if (settingsInfo9 != null) {
                                setPTZData(settingsInfo9, 9);
                            }
                            break;
                        case 92:
                            if (settingsInfo18 != null)
                                setPTZData(settingsInfo18, 18);
                            break;
                        case 93:
                            if (settingsInfo27 != null)
                                setPTZData(settingsInfo27, 27);
                            break;
                        case 94:
                            if (settingsInfo36 != null)
                                setPTZData(settingsInfo36, 36);
                            break;
                    }
                    break;
                case 12:
                    if ((Integer.valueOf(m_strChannelType) == 160) || (Integer.valueOf(m_strChannelType) == 12)) {
                        // This is the only branch that calls showChannelBtn during selection, and
                        // it runs even when settingsInfo12 is null.
                        showChannelBtn(12);
                        if (settingsInfo12 != null) {
                            setPTZData(settingsInfo12, 12);
                        }
                    }
                    break;
                case 13:
                    if ((Integer.valueOf(m_strChannelType) == 160) || (Integer.valueOf(m_strChannelType) == 13)) {
                        if (settingsInfo13 != null) {
                            setPTZData(settingsInfo13, 13);
                        }
                    }
                    break;
                case 14:
                    if ((Integer.valueOf(m_strChannelType) == 160) || (Integer.valueOf(m_strChannelType) == 14)) {
                        if (settingsInfo14 != null) {
                            setPTZData(settingsInfo14, 14);
                        }
                    }
                    break;
                case 15:
                    if ((Integer.valueOf(m_strChannelType) == 160) || (Integer.valueOf(m_strChannelType) == 15)) {
                        if (settingsInfo15 != null) {
                            setPTZData(settingsInfo15, 15);
                        }
                    }
                    break;
                case 16:
                    if ((Integer.valueOf(m_strChannelType) == 160) || (Integer.valueOf(m_strChannelType) == 16)) {
                        if (settingsInfo16 != null) {
                            setPTZData(settingsInfo16, 16);
                        }
                    }
                    break;
            }
        } else if (settingsInfo != null) {
            setPTZData(settingsInfo, Integer.valueOf(m_strChannelType));
        }
    }

    /**
     * Unlike gotoPTZ, this leaves control visibility alone and always loads the IPCAM preset list.
     */
    void gotoControl() {
        setControlMode(2);
        setPTSsettingsInfo(currImageViewIdx);
        updateAdapter(mAdapterPtzGoto, mPtzGotoIPCAMList);
    }

    /**
     * Resolves the PTZ target for the current view before picking controls, because the visible
     * controls depend on PTZDeviceType set by that lookup.
     */
    void gotoPTZ() {
        setControlMode(1);
        setPTSsettingsInfo(currImageViewIdx);

        // Entering PTZ mode always starts with auto pan off, keeping the toggle and
        // isAutoPanOpened in step.
        tbPtzAutoPan.setChecked(false);
        isAutoPanOpened = false;
        spinnerPtzGoto.setVisibility(Spinner.VISIBLE);

        // Type 4 hides focus, iris and auto pan and uses the NVR preset list. Type 3 shows them
        // with the IPCAM list. Type 2 hides auto pan and the preset spinner. Any other type shows
        // everything with the default list.
        if (PTZDeviceType == 4)
        {
            tbPtzAutoPan.setVisibility(ToggleButton.GONE);
            zcFocus.setVisibility(ZoomControls.GONE);
            zcIris.setVisibility(ZoomControls.GONE);
            tvIris.setVisibility(TextView.GONE);
            tvFocus.setVisibility(TextView.GONE);
            layoutPTZControlTop.setVisibility(RelativeLayout.INVISIBLE);
            updateAdapter(mAdapterPtzGoto, mPtzGotoNVRList);

        } else if (PTZDeviceType == 3)
        {
            tbPtzAutoPan.setVisibility(ToggleButton.VISIBLE);
            zcFocus.setVisibility(ZoomControls.VISIBLE);
            zcIris.setVisibility(ZoomControls.VISIBLE);
            tvIris.setVisibility(TextView.VISIBLE);
            tvFocus.setVisibility(TextView.VISIBLE);
            layoutPTZControlTop.setVisibility(RelativeLayout.GONE);
            updateAdapter(mAdapterPtzGoto, mPtzGotoIPCAMList);
        } else if (PTZDeviceType == 2)
        {
            tbPtzAutoPan.setVisibility(ToggleButton.GONE);
            zcFocus.setVisibility(ZoomControls.VISIBLE);
            zcIris.setVisibility(ZoomControls.VISIBLE);
            tvIris.setVisibility(TextView.VISIBLE);
            tvFocus.setVisibility(TextView.VISIBLE);
            layoutPTZControlTop.setVisibility(RelativeLayout.GONE);
            updateAdapter(mAdapterPtzGoto, mPtzGotoList);
            spinnerPtzGoto.setVisibility(Spinner.GONE);
        } else {
            tbPtzAutoPan.setVisibility(ToggleButton.VISIBLE);
            zcFocus.setVisibility(ZoomControls.VISIBLE);
            zcIris.setVisibility(ZoomControls.VISIBLE);
            tvIris.setVisibility(TextView.VISIBLE);
            tvFocus.setVisibility(TextView.VISIBLE);
            layoutPTZControlTop.setVisibility(RelativeLayout.GONE);
            updateAdapter(mAdapterPtzGoto, mPtzGotoList);
        }
    }

    void exitPTZ() {
        setControlMode(0);
    }

    void exitControl() {
        setControlMode(0);
    }

    /**
     * Talk uses its own settings and channel, so selecting talk does not change the PTZ target.
     * TalkChannel stays unchanged if getFileName fails.
     */
    void setTalkData(SettingsInfo si, int channel_from_device_table) {
        settingsInfo_NKTalk = si;
        saveSetData.getFile(channel_from_device_table);
        if (saveSetData.getFileName()) {
            TalkChannel = saveSetData.getShowChannel();            // 點選之IPCAM的頻道位置
        }
    }
}
