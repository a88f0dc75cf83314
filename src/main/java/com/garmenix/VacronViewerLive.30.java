package com.garmenix;
import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.garmenix.util.DRP2PDevice;
import java.util.List;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
    private final List<String> mChannelList;
    private ArrayAdapter<String> mAdapterChannel;
    Spinner spinnerChannel;
    String m_strChannelType = "99";
    int m_channelAmt = 64;
    /**
     * Starts as 99, the first 9-split page, matching the initial m_strChannelType.
     */
    int prevMultiChannelType = Integer.valueOf(m_strChannelType);
    /**
     * While true, the single-channel selection uses m_strChannelType directly and does not convert
     * it from a split layout position.
     */
    boolean isOnCreate = false;

    /**
     * 重建 16 分割的通道下拉選單，並選中第一項。
     */
    void initSpinnerSelection16() {
        // The adapter and the spinner are view objects, so they are changed on the UI thread. The
        // caller may be on any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                if(m_channelAmt > 0 ) {
                    mChannelList.clear();
                    // The 16-split layout has only one page, so index 0 is always the one
                    // selected.
                    mChannelList.add(getResources().getString(R.string.window)+" 01 ~ 16");



                    updateAdapter(mAdapterChannel, mChannelList);
                    Integer.valueOf(m_strChannelType);

                    int spinnerIdx = 0;
                    Log.i("按下16btn", "resetChannels");
                    // setSelection on the current position fires no item-selected callback, so the
                    // channels are reset directly to keep the windows refreshed.
                    if(spinnerChannel.getSelectedItemPosition() == spinnerIdx) {
                        resetChannels(true);
                    }
                    spinnerChannel.setSelection(spinnerIdx, true);
                }
            }
        });
    }



    /**
     * 關閉所有已連線 DR 設備在各窗口上的串流並隱藏其畫面。
     */
    void closeDR() {
        // Stops every window bound to a device whose ISLINK entry is "Y". Windows of other devices
        // keep streaming.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Keys of HP_aryDRDeviceIsLink are compared with device.did, and keys of
                    // HP_aryDRDeviceWin are cast to Integer window indices. A key of another type
                    // throws here.
                    for (Object i555 : VacronViewerActivity.HP_aryDRDeviceIsLink.keySet()) {
                        if(VacronViewerActivity.HP_aryDRDeviceIsLink.get(i555).get("ISLINK").equals("Y")){
                            for (Object i333 : VacronViewerActivity.HP_aryDRDeviceWin.keySet()) {
                                int winIdx = (Integer) i333;
                                DRP2PDevice device = VacronViewerActivity.HP_aryDRDeviceWin.get(i333);
                                if (i555.equals(device.did)) {
                                    Monitor mMonitor = device.mMonitor;
                                    RelativeLayout mRLMonitor = device.mRLMonitor;
                                    // A window without a monitor or layout is skipped and keeps
                                    // its visibility unchanged.
                                    if (mMonitor != null && mRLMonitor != null) {
                                        int channel = device.channel;
                                        // The monitor is unregistered before its stream is closed,
                                        // then cleared, and only after that are the views hidden.
                                        unRegMonitor(device.did, device.channel, mMonitor);
                                        closeStream(device.did, String.valueOf(device.channel));
                                        clearMonitor(mMonitor);
                                        mRLMonitor.setVisibility(View.GONE);
                                        mMonitor.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }catch (Exception e){}
            }
        });
    }


    /**
     * 重建 9 分割的通道下拉選單，並依目前版面類型選中對應項目。
     */
    void initSpinnerSelection9() {
        runOnUiThread(new Runnable() {
            public void run() {
                // With no channels the list and the selection are left unchanged.
                if(m_channelAmt > 0 ) {
                    int spinnerIdx =0;
                    mChannelList.clear();
                    mChannelList.add(getResources().getString(R.string.window)+" 01 ~ 09");
                    mChannelList.add(getResources().getString(R.string.window)+" 10 ~ 18");
                    mChannelList.add(getResources().getString(R.string.window)+" 19 ~ 27");
                    mChannelList.add(getResources().getString(R.string.window)+" 28 ~ 36");
                    mChannelList.add(getResources().getString(R.string.window)+" 37 ~ 45");
                    mChannelList.add(getResources().getString(R.string.window)+" 46 ~ 54");
                    mChannelList.add(getResources().getString(R.string.window)+" 55 ~ 63");
                    // 64 channels in groups of nine leave a single channel for the last page.
                    mChannelList.add(getResources().getString(R.string.window)+" 64 ");
                    updateAdapter(mAdapterChannel, mChannelList);
                    // m_strChannelType must be a decimal number. A non-numeric value throws
                    // NumberFormatException inside this runnable, and nothing catches it.
                    int idx = Integer.valueOf(m_strChannelType);

                    // 99 is the first 9-split page, and 92 to 98 are pages two to eight. Any other
                    // value keeps the first page selected.
                    switch(idx) {
                        case 99: spinnerIdx = 0; break;
                        case 92: spinnerIdx = 1; break;
                        case 93: spinnerIdx = 2; break;
                        case 94: spinnerIdx = 3; break;
                        case 95: spinnerIdx = 4; break;
                        case 96: spinnerIdx = 5; break;
                        case 97: spinnerIdx = 6; break;
                        case 98: spinnerIdx = 7; break;
                    }

                    Log.i("按下9btn", "resetChannels");
                    // Same reason as in the other selection methods: reselecting the current item
                    // fires no callback, so the reset is called here.
                    if(spinnerChannel.getSelectedItemPosition() == spinnerIdx) {
                        resetChannels(true);
                    }
                    spinnerChannel.setSelection(spinnerIdx, true);
                }
            }
        });
    }

    /**
     * 重建 4 分割的通道下拉選單，並依目前版面類型選中對應項目。
     */
    void initSpinnerSelection4() {
        runOnUiThread(new Runnable() {
            public void run() {
                if(m_channelAmt > 0 ) {
                    mChannelList.clear();
                    mChannelList.add(getResources().getString(R.string.window)+" 01 ~ 04");
                    mChannelList.add(getResources().getString(R.string.window)+" 05 ~ 08");
                    mChannelList.add(getResources().getString(R.string.window)+" 09 ~ 12");
                    mChannelList.add(getResources().getString(R.string.window)+" 13 ~ 16");
                    mChannelList.add(getResources().getString(R.string.window)+" 17 ~ 20");
                    mChannelList.add(getResources().getString(R.string.window)+" 21 ~ 24");
                    mChannelList.add(getResources().getString(R.string.window)+" 25 ~ 28");
                    mChannelList.add(getResources().getString(R.string.window)+" 29 ~ 32");
                    mChannelList.add(getResources().getString(R.string.window)+" 33 ~ 36");
                    mChannelList.add(getResources().getString(R.string.window)+" 37 ~ 40");
                    mChannelList.add(getResources().getString(R.string.window)+" 41 ~ 44");
                    mChannelList.add(getResources().getString(R.string.window)+" 45 ~ 48");
                    mChannelList.add(getResources().getString(R.string.window)+" 49 ~ 52");
                    mChannelList.add(getResources().getString(R.string.window)+" 53 ~ 56");
                    mChannelList.add(getResources().getString(R.string.window)+" 57 ~ 60");
                    mChannelList.add(getResources().getString(R.string.window)+" 61 ~ 64");

                    updateAdapter(mAdapterChannel, mChannelList);
                    int idx = Integer.valueOf(m_strChannelType);

                    int spinnerIdx = 8;
                    // 401 to 416 are the sixteen 4-split pages in order. Any other code, including
                    // a 9-split or single-channel code, selects the first page, so the initial 8
                    // is never used.
                    switch(idx) {
                        case 401: spinnerIdx = 0;   break;
                        case 402: spinnerIdx = 1;   break;
                        case 403: spinnerIdx = 2;   break;
                        case 404: spinnerIdx = 3;   break;
                        case 405: spinnerIdx = 4;   break;
                        case 406: spinnerIdx = 5;   break;
                        case 407: spinnerIdx = 6;   break;
                        case 408: spinnerIdx = 7;   break;
                        case 409: spinnerIdx = 8;   break;
                        case 410: spinnerIdx = 9;   break;
                        case 411: spinnerIdx = 10;   break;
                        case 412: spinnerIdx = 11;   break;
                        case 413: spinnerIdx = 12;   break;
                        case 414: spinnerIdx = 13;   break;
                        case 415: spinnerIdx = 14;   break;
                        case 416: spinnerIdx = 15;   break;
                        default:  spinnerIdx = 0;
                    }

                    Log.i("按下4btn", "resetChannels");
                    // Reselecting the current page would fire no callback, so the reset is done
                    // explicitly.
                    if(spinnerChannel.getSelectedItemPosition() == spinnerIdx) {
                        resetChannels(true);
                    }
                    spinnerChannel.setSelection(spinnerIdx, true);
                }
            }
        });
    }

    /**
     * 重建單一通道的下拉選單，並依先前的多分割版面換算出要選中的通道。
     */
    void initSpinnerSelection1() {
        runOnUiThread(new Runnable() {
            public void run() {
                if(m_channelAmt > 0 ) {
                    mChannelList.clear();
                    // The list length equals m_channelAmt, so any spinner index computed below is
                    // only valid when it is less than that count.
                    for (Integer i = 1; i <= m_channelAmt; i++) {
                        mChannelList.add(getResources().getString(R.string.window)+" "+i.toString());
                    }
                    updateAdapter(mAdapterChannel, mChannelList);
                    int idx = Integer.valueOf(m_strChannelType);

                    int spinnerIdx = 0;
                    // A value outside 1..64, such as a split layout code like 99 or 401, falls
                    // back to the first channel before any adjustment.
                    if(idx >=1 && idx <=64) spinnerIdx = idx-1;


                    // On first creation no earlier split layout exists to convert from, so the
                    // direct channel index is kept.
                    if(isOnCreate){
                        //不做

                    }else{
                        int nMultiType = prevMultiChannelType;
                        // Cell positions use a grid four wide, so a 3x3 layout uses positions
                        // 1,2,3 / 5,6,7 / 9,10,11 and a 2x2 layout uses 1,2 / 5,6. Each case adds
                        // the page's first window and subtracts the gaps left by the stride of
                        // four. Any other position, or a layout type not listed here, leaves
                        // spinnerIdx at idx-1.
                        switch(nMultiType) {
                            // 9-split page two starts at window 10. Position 1 gives 0+9 = 9
                            // (window 10), position 5 gives 4+8 = 12 (window 13), and position 11
                            // gives 10+7 = 17 (window 18).
                            case 92:
                                switch(idx) {
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx + 7;
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx + 8;
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        spinnerIdx = spinnerIdx + 9;
                                        break;
                                }
                            break;
                            case 93:
                                switch(idx) {
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx + 16;
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx + 17;
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        spinnerIdx = spinnerIdx + 18;
                                        break;
                                }
                            break;
                            case 94:
                                switch(idx) {
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx + 25;
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx + 26;
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        spinnerIdx = spinnerIdx + 27;
                                        break;
                                }
                            break;
                            case 95:
                                switch(idx) {
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx + 34;
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx + 35;
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        spinnerIdx = spinnerIdx + 36;
                                        break;
                                }
                            break;
                            case 96:
                                switch(idx) {
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx + 43;
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx + 44;
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        spinnerIdx = spinnerIdx + 45;
                                        break;
                                }
                            break;
                            case 97:
                                switch(idx) {
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx + 52;
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx + 53;
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        spinnerIdx = spinnerIdx + 54;
                                        break;
                                }
                            break;
                            case 98:
                                switch(idx) {
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx + 61;
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx + 62;
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        spinnerIdx = spinnerIdx + 63;
                                        break;
                                }
                            break;
                            // First 9-split page. Position 5 gives 4-1 = 3 (window 4), and
                            // position 9 gives 8-2 = 6 (window 7). Row one needs no adjustment.
                            case 99:
                                switch(idx) {
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx -1;
                                        break;
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx -2;
                                        break;
                                }
                            break;
                            // First 4-split page. Position 5 gives 4-2 = 2 (window 3), and
                            // positions 1 and 2 already match windows 1 and 2.
                            case 401:
                                switch(idx) {
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx -2;
                                        break;
                                }
                            break;
                            // Each later 4-split page moves four windows further. Here position 1
                            // gives 0+4 = 4 (window 5), and position 6 gives 5+2 = 7 (window 8).
                            case 402:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +4;
                                    break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +2;
                                    break;
                                }
                            break;
                            case 403:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +8;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +6;
                                        break;
                                }
                            break;
                            case 404:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +12;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +10;
                                        break;
                                }
                            break;
                            case 405:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +16;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +14;
                                        break;
                                }
                            break;
                            case 406:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +20;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +18;
                                        break;
                                }
                            break;
                            case 407:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +24;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +22;
                                        break;
                                }
                            break;
                            case 408:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +28;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +26;
                                        break;
                                }
                            break;
                            case 409:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +32;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +30;
                                        break;
                                }
                            break;
                            case 410:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +36;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +34;
                                    break;
                                }
                            break;
                            case 411:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +40;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +38;
                                        break;
                                }
                            break;
                            case 412:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +44;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +42;
                                        break;
                                }
                            break;
                            case 413:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +48;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +46;
                                        break;
                                }
                            break;
                            case 414:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +52;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +50;
                                        break;
                                }
                            break;
                            case 415:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx + 56;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +54;
                                        break;
                                }
                            break;
                            case 416:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +60;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +58;
                                        break;
                                }
                            break;


                        }
                    }

                    Log.i("按下1btn 或 初始下拉選單", "resetChannels");
                    // setSelection with the position already selected does not trigger the
                    // spinner's item-selected callback. The channels are therefore reset here so
                    // the windows still get refreshed.
                    if(spinnerChannel.getSelectedItemPosition() == spinnerIdx) {
                        resetChannels(true);
                    }
                    spinnerChannel.setSelection(spinnerIdx, true);
                }
            }
        });
    }

}
