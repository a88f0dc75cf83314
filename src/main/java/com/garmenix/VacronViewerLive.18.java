package com.garmenix;

import android.app.Activity;
import android.util.Log;

/**
 * Live view screen. The m_strChannelType code picks both the grid layout and which channel indices
 * fill its cells, and resetChannels and resetWH must agree on that choice.
 */
public class VacronViewerLive extends Activity implements
        Orientation.IRequestedOrientation {

    /**
     * Index of the selected image view. It is static, so it outlives this Activity instance and is
     * reapplied by resetChannels when resuming.
     */
    static int currImageViewIdx = 1;

    boolean isSetImageDrawableBlackicon = false;
    String PTZIP, PTZPort, PTZAccount, PTZPassword;
    boolean channelSpinner = false;
    boolean isReseumetShowBtn;
    /**
     * Defaults to "99", the first 3x3 page (channels 1 to 9). Any code not listed in resetChannels
     * must parse as an integer, or resetChannels throws NumberFormatException.
     */
    String m_strChannelType = "99";
    boolean isAutoPanOpened = false;
    SettingsInfo settingsInfo;

    /**
     * Zero-based channel index per view cell, or -1 for an empty cell. Cells are numbered as in a
     * 4-wide grid: 3x3 uses 1,2,3,5,6,7,9,10,11 and 2x2 uses 1,2,5,6.
     */
    int mChOfView1, mChOfView2, mChOfView3, mChOfView4, mChOfView5,
            mChOfView6, mChOfView7, mChOfView8, mChOfView9, mChOfView10,
            mChOfView11, mChOfView12, mChOfView13, mChOfView14, mChOfView15,
            mChOfView16;

    /**
     * Sends the opposite of the current auto-pan state. This method does not flip isAutoPanOpened,
     * so the caller must update it or repeated calls keep sending the same command.
     */
    public void ptzAutoPanForIPCAM() {

        if (isAutoPanOpened) {
            // 오토팬을 멈춤
            PTZControlThreadForIPCAM thc = new PTZControlThreadForIPCAM(this,
                    0,
                    PTZIP, PTZPort, -1, PTZAccount, PTZPassword);
            thc.start();
        } else {
            // 오토팬을 움직임
            PTZControlThreadForIPCAM thc = new PTZControlThreadForIPCAM(this,
                    17, PTZIP, PTZPort, 70, PTZAccount, PTZPassword);
            thc.start();
        }

    }

    /**
     * Each call starts a new thread, so rapid presses can run several commands at once with no
     * ordering guarantee.
     */
    private void upForControl() {
        ControlThread thc = new ControlThread(this, 3,
                PTZIP, PTZPort, -1, PTZAccount, PTZPassword);
        thc.start();
    }

    private void stopForControl() {

        ControlThread thc = new ControlThread(this, 1,
                PTZIP, PTZPort, -1, PTZAccount, PTZPassword);
        thc.start();
    }

    private void downForControl() {
        ControlThread thc = new ControlThread(this, 4,
                PTZIP, PTZPort, -1, PTZAccount, PTZPassword);
        thc.start();
    }



    /**
     * Layout-only counterpart of resetChannels. Its code groups must match the ones there, or the
     * grid and the channel mapping disagree.
     */
    void resetWH() {
        if (m_strChannelType.equals("99") || m_strChannelType.equals("92")
                || m_strChannelType.equals("93")
                || m_strChannelType.equals("94")
                || m_strChannelType.equals("95")
                || m_strChannelType.equals("96")
                || m_strChannelType.equals("97")
                || m_strChannelType.equals("98")) {
            resetLiveViewLayout_3x3();
        } else if (m_strChannelType.equals("401")
                || m_strChannelType.equals("402")
                || m_strChannelType.equals("403")
                || m_strChannelType.equals("404")
                || m_strChannelType.equals("405")
                || m_strChannelType.equals("406")
                || m_strChannelType.equals("407")
                || m_strChannelType.equals("408")
                || m_strChannelType.equals("409")
                || m_strChannelType.equals("410")
                || m_strChannelType.equals("411")
                || m_strChannelType.equals("412")
                || m_strChannelType.equals("413")
                || m_strChannelType.equals("414")
                || m_strChannelType.equals("415")
                || m_strChannelType.equals("416")) {
            resetLiveViewLayout_2x2();
        } else {

            // Integer.valueOf throws if getType() is not numeric. The main-stream flag only
            // matters for the listed types; every other case gets the 1x1 layout with false.
            if (settingsInfo != null && settingsInfo.getType() != null) {

                if (Integer.valueOf(settingsInfo.getType()).intValue() == 4
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 10
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 13
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 9
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 3
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 5
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 11
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 14
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 2) {

                    // Any case of "Y" counts, so "y" also selects the main stream.
                    if (settingsInfo.getMainStream() != null
                            && settingsInfo.getMainStream()
                            .equalsIgnoreCase("Y")) {

                        resetLiveViewLayout_1x1(true);

                    } else {
                        resetLiveViewLayout_1x1(false);
                    }

                } else {
                    resetLiveViewLayout_1x1(false);
                }

            } else {
                resetLiveViewLayout_1x1(false);
            }

        }
    }

    /**
     * Stops video, clears every cell, then maps channels for the current code. The order matters:
     * the bulk reset to -1 is what leaves unused cells empty in the 3x3 and 2x2 pages.
     */
    void resetChannels(boolean isSetImageDrawableBlackicon) {

        // The parameter shadows the field, so the field is written explicitly here for use by
        // other methods.
        VacronViewerLive.this.isSetImageDrawableBlackicon = isSetImageDrawableBlackicon;

        stopVideo(isSetImageDrawableBlackicon);

        Log.i("resetChannels()", "重置");

        Log.i("resetChannels()", "停止");
        // Every cell becomes -1 first, so each branch below assigns only the cells its layout
        // shows.
        mChOfView1 = mChOfView2 = mChOfView3 = mChOfView4 = mChOfView5 = mChOfView6 = mChOfView7 = mChOfView8 = mChOfView9 = mChOfView10 = mChOfView11 = mChOfView12 = mChOfView13 = mChOfView14 = mChOfView15 = mChOfView16 = -1;

        // 16 channels in a 4x4 grid. Cell n holds index n-1, and initShowView takes the matching
        // 1-based range 1..16.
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
            resetLiveViewLayout_4x4();


        } else if (m_strChannelType.equals("99")) {
            resetLiveViewLayout_3x3();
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
            resetLiveViewLayout_3x3();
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
            resetLiveViewLayout_3x3();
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
            resetLiveViewLayout_3x3();
            mChOfView1 = 27;
            mChOfView2 = 28;
            mChOfView3 = 29;
            mChOfView5 = 30;
            mChOfView6 = 31;
            mChOfView7 = 32;
            mChOfView9 = 33;
            mChOfView10 = 34;
            mChOfView11 = 35;
            // 27 + 9 = 36, so this page covers channels 28..36.
            initShowView(28, 27 + 9);

        } else if (m_strChannelType.equals("401")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 0;
            mChOfView2 = 1;
            mChOfView5 = 2;
            mChOfView6 = 3;
            initShowView(1, 4);

        } else if (m_strChannelType.equals("402")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 4;
            mChOfView2 = 5;
            mChOfView5 = 6;
            mChOfView6 = 7;
            initShowView(4 + 1, 4 + 4);


        } else if (m_strChannelType.equals("403")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 8;
            mChOfView2 = 9;
            mChOfView5 = 10;
            mChOfView6 = 11;
            initShowView(8 + 1, 8 + 4);


        } else if (m_strChannelType.equals("404")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 12;
            mChOfView2 = 13;
            mChOfView5 = 14;
            mChOfView6 = 15;
            initShowView(12 + 1, 12 + 4);


        } else if (m_strChannelType.equals("405")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 16;
            mChOfView2 = 17;
            mChOfView5 = 18;
            mChOfView6 = 19;
            initShowView(16 + 1, 16 + 4);

        } else if (m_strChannelType.equals("406")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 20;
            mChOfView2 = 21;
            mChOfView5 = 22;
            mChOfView6 = 23;
            initShowView(20 + 1, 20 + 4);

        } else if (m_strChannelType.equals("407")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 24;
            mChOfView2 = 25;
            mChOfView5 = 26;
            mChOfView6 = 27;
            initShowView(24 + 1, 24 + 4);

        } else if (m_strChannelType.equals("408")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 28;
            mChOfView2 = 29;
            mChOfView5 = 30;
            mChOfView6 = 31;
            initShowView(28 + 1, 28 + 4);

        } else if (m_strChannelType.equals("409")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 32;
            mChOfView2 = 33;
            mChOfView5 = 34;
            mChOfView6 = 35;
            initShowView(32 + 1, 32 + 4);

        } else if (m_strChannelType.equals("95")) {
            resetLiveViewLayout_3x3();
            mChOfView1 = 36;
            mChOfView2 = 37;
            mChOfView3 = 38;
            mChOfView5 = 39;
            mChOfView6 = 40;
            mChOfView7 = 41;
            mChOfView9 = 42;
            mChOfView10 = 43;
            mChOfView11 = 44;
            // 99 - 54 = 45, so this page covers channels 37..45 (indices 36..44).
            initShowView(36 + 1, 99 - 54);

        } else if (m_strChannelType.equals("96")) {
            resetLiveViewLayout_3x3();
            mChOfView1 = 45;
            mChOfView2 = 46;
            mChOfView3 = 47;
            mChOfView5 = 48;
            mChOfView6 = 49;
            mChOfView7 = 50;
            mChOfView9 = 51;
            mChOfView10 = 52;
            mChOfView11 = 53;
            // 99 - 45 = 54, covering channels 46..54.
            initShowView(45 + 1, 99 - 45);

        } else if (m_strChannelType.equals("97")) {
            resetLiveViewLayout_3x3();
            mChOfView1 = 54;
            mChOfView2 = 55;
            mChOfView3 = 56;
            mChOfView5 = 57;
            mChOfView6 = 58;
            mChOfView7 = 59;
            mChOfView9 = 60;
            mChOfView10 = 61;
            mChOfView11 = 62;
            // 99 - 36 = 63, covering channels 55..63.
            initShowView(54 + 1, 99 - 36);

        } else if (m_strChannelType.equals("98")) {
            resetLiveViewLayout_3x3();
            // Only the first cell is used here. The explicit -1s repeat the bulk reset above.
            mChOfView1 = 64;
            mChOfView2 = -1;
            mChOfView3 = -1;
            mChOfView5 = -1;
            mChOfView6 = -1;
            mChOfView7 = -1;
            mChOfView9 = -1;
            mChOfView10 = -1;
            mChOfView11 = -1;

            // Unlike the other pages, the cell index and both initShowView bounds are all 64.
            initShowView(64, 64);

        } else if (m_strChannelType.equals("410")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 36;
            mChOfView2 = 37;
            mChOfView5 = 38;
            mChOfView6 = 39;
            initShowView(36 + 1, 36 + 4);


        } else if (m_strChannelType.equals("411")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 40;
            mChOfView2 = 41;
            mChOfView5 = 42;
            mChOfView6 = 43;
            initShowView(40 + 1, 40 + 4);


        } else if (m_strChannelType.equals("412")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 44;
            mChOfView2 = 45;
            mChOfView5 = 46;
            mChOfView6 = 47;
            initShowView(44 + 1, 44 + 4);


        } else if (m_strChannelType.equals("413")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 48;
            mChOfView2 = 49;
            mChOfView5 = 50;
            mChOfView6 = 51;
            initShowView(48 + 1, 48 + 4);


        } else if (m_strChannelType.equals("414")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 52;
            mChOfView2 = 53;
            mChOfView5 = 54;
            mChOfView6 = 55;
            initShowView(52 + 1, 52 + 4);


        } else if (m_strChannelType.equals("415")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 56;
            mChOfView2 = 57;
            mChOfView5 = 58;
            mChOfView6 = 59;
            initShowView(56 + 1, 56 + 4);


        } else if (m_strChannelType.equals("416")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 60;
            mChOfView2 = 61;
            mChOfView5 = 62;
            mChOfView6 = 63;
            initShowView(60 + 1, 60 + 4);


        } else {

            // A single-channel code "N" maps to index N-1, e.g. "7" gives index 6. A non-numeric
            // code throws here.
            mChOfView1 = Integer.valueOf(m_strChannelType) - 1;

            // Same layout choice as the fallback branch of resetWH. Keep the two type lists
            // identical.
            if (settingsInfo != null && settingsInfo.getType() != null) {

                if (Integer.valueOf(settingsInfo.getType()).intValue() == 4
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 10
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 13
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 9
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 3
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 5
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 11
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 14
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 2) {

                    if (settingsInfo.getMainStream() != null
                            && settingsInfo.getMainStream()
                            .equalsIgnoreCase("Y")) {

                        resetLiveViewLayout_1x1(true);


                    } else {
                        resetLiveViewLayout_1x1(false);
                    }


                } else {
                    resetLiveViewLayout_1x1(false);
                }

            } else {
                resetLiveViewLayout_1x1(false);
            }


            // channelSpinner is true only for the duration of this initShowView call, so code
            // reached from it can tell a single-channel selection apart from the paged layouts.
            channelSpinner = true;
            initShowView(Integer.valueOf(m_strChannelType),
                    Integer.valueOf(m_strChannelType));

            channelSpinner = false;

        }


        // Restores the previously selected cell when resuming or when the black icon is requested.
        // This check uses the parameter, not the field.
        if (isSetImageDrawableBlackicon || isReseumetShowBtn) {
            //reseume 할때


            setCurrImageView(currImageViewIdx);
        }

    }

}
