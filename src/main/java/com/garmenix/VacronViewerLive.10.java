package com.garmenix;

import android.app.Activity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.garmenix.util.Util;

/**
 * The sixteen numbered fields of each kind form parallel sets: index n of the image, surface,
 * monitor, video thread, record label, talk icon and layout all belong to the same on-screen slot.
 */
@SuppressWarnings("deprecation")
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation
{
    //需要多少個連線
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

    //需要多少個SurfaceView
    private SurfaceView mSurfaceView1;
    private SurfaceView mSurfaceView2;
    private SurfaceView mSurfaceView3;
    private SurfaceView mSurfaceView4;
    private SurfaceView mSurfaceView5;
    private SurfaceView mSurfaceView6;
    private SurfaceView mSurfaceView7;
    private SurfaceView mSurfaceView8;
    private SurfaceView mSurfaceView9;
    private SurfaceView mSurfaceView10;
    private SurfaceView mSurfaceView11;
    private SurfaceView mSurfaceView12;
    private SurfaceView mSurfaceView13;
    private SurfaceView mSurfaceView14;
    private SurfaceView mSurfaceView15;
    private SurfaceView mSurfaceView16;

    //本次登入的設備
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

    ImageButton tbRec;			//錄影按鈕
    ImageButton buttonchangchannel;		//切換頻道
    ImageButton buttonplaystop;
    Spinner spinnerChannel;
    private ImageButton ib_Talk;

    /**
     * Static, so the current monitor, slot index, image view, talk icon and layout are shared by
     * every instance of this activity and outlive it.
     */
    static Monitor currMonitor;
    static int currImageViewIdx = 1;
    boolean isSetCurrImageViewTag = false;
    int reSingleVireID = 0;
    /**
     * Kept as a string but always parsed with Integer.valueOf, so it must stay numeric or
     * NumberFormatException is thrown. Values 1..64 go with single-channel views; the 92..99 and
     * 401..416 groups go with multi-slot views.
     */
    String m_strChannelType = "99";
    /**
     * Time of the last click on the highlighted surface, used to detect a double click within 500
     * ms.
     */
    long pressedImageViewTime;
    private GetVideoThread m_videoThread1;
    private GetVideoThread m_videoThread2;
    private GetVideoThread m_videoThread3;
    private GetVideoThread m_videoThread4;
    private GetVideoThread m_videoThread5;
    private GetVideoThread m_videoThread6;
    private GetVideoThread m_videoThread7;
    private GetVideoThread m_videoThread8;
    private GetVideoThread m_videoThread9;
    private GetVideoThread m_videoThread10;
    private GetVideoThread m_videoThread11;
    private GetVideoThread m_videoThread12;
    private GetVideoThread m_videoThread13;
    private GetVideoThread m_videoThread14;
    private GetVideoThread m_videoThread15;
    private GetVideoThread m_videoThread16;
    private GetVideoThread currVideoThread = null;
    static ImageView currImageView;
    private SurfaceView currmSurfaceView;
    private TextView currRecTextView = null;
    static RelativeLayout currrl_mMonitor;
    //TextView
    TextView tvRec1;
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
    //ivTalk
    static ImageView currIVTalk;
    ImageView ivTalk1;
    ImageView ivTalk2;
    ImageView ivTalk3;
    ImageView ivTalk4;
    ImageView ivTalk5;
    ImageView ivTalk6;
    ImageView ivTalk7;
    ImageView ivTalk8;
    ImageView ivTalk9;
    ImageView ivTalk10;
    ImageView ivTalk11;
    ImageView ivTalk12;
    ImageView ivTalk13;
    ImageView ivTalk14;
    ImageView ivTalk15;
    ImageView ivTalk16;
    //RelativeLayout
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
     * Makes slot imageViewID (1..16) the focused one. It ends talk, recording and audio first, so
     * none of them stays bound to the previous slot. Any other id leaves every curr* field
     * pointing at the previous slot.
     */
    void setCurrImageView(int imageViewID) {
        stopDRAudio();
        // Stays true only while this method runs and is reset at the end, so other code can tell a
        // slot change is in progress.
        isSetCurrImageViewTag = true;
        // The record button is shown first so an H.265 hardware-decoded stream can hide it again
        // at the end, whatever the previous slot did.
        showRecodeBtn(true);

        stopTalk_NK();
        if(ib_Talk!=null){
            ib_Talk.setSelected(false);
        }

        stopRecord();
        if(tbRec!=null){
            tbRec.setSelected(false);
        }
        Util.clear_p2pDynamic_UID();
        // Every slot is reset to the plain background before the chosen one is highlighted, so at
        // most one slot looks selected.
        imageView1.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView2.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView3.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView4.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView5.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView6.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView7.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView8.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView9.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView10.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView11.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView12.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView13.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView14.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView15.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView16.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));

        rl_mMonitor1.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor2.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor3.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor4.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor5.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor6.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor7.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor8.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor9.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor10.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor11.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor12.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor13.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor14.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor15.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor16.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));

        Log.i("TAG", "setCurrImageView:" + imageViewID);
        // All threads lose focus before the new one is given it, so only one thread is ever marked
        // as the focus view.
        if(m_videoThread1 != null) m_videoThread1.setIsFocusView(false);
        if(m_videoThread2 != null) m_videoThread2.setIsFocusView(false);
        if(m_videoThread3 != null) m_videoThread3.setIsFocusView(false);
        if(m_videoThread4 != null) m_videoThread4.setIsFocusView(false);
        if(m_videoThread5 != null) m_videoThread5.setIsFocusView(false);
        if(m_videoThread6 != null) m_videoThread6.setIsFocusView(false);
        if(m_videoThread7 != null) m_videoThread7.setIsFocusView(false);
        if(m_videoThread8 != null) m_videoThread8.setIsFocusView(false);
        if(m_videoThread9 != null) m_videoThread9.setIsFocusView(false);
        if(m_videoThread10 != null) m_videoThread10.setIsFocusView(false);
        if(m_videoThread11 != null) m_videoThread11.setIsFocusView(false);
        if(m_videoThread12 != null) m_videoThread12.setIsFocusView(false);
        if(m_videoThread13 != null) m_videoThread13.setIsFocusView(false);
        if(m_videoThread14 != null) m_videoThread14.setIsFocusView(false);
        if(m_videoThread15 != null) m_videoThread15.setIsFocusView(false);
        if(m_videoThread16 != null) m_videoThread16.setIsFocusView(false);

        switch (imageViewID) {
            case 1:
                currImageView = imageView1;
                currmSurfaceView = mSurfaceView1;
                currVideoThread = m_videoThread1;
                currRecTextView = tvRec1;
                currIVTalk = ivTalk1;
                currMonitor = mMonitor1;
                currrl_mMonitor = rl_mMonitor1;
                break;
            case 2:
                currImageView = imageView2;
                currmSurfaceView = mSurfaceView2;
                currVideoThread = m_videoThread2;
                currRecTextView = tvRec2;
                currIVTalk = ivTalk2;
                currMonitor = mMonitor2;
                currrl_mMonitor = rl_mMonitor2;
                break;
            case 3:
                currImageView = imageView3;
                currmSurfaceView = mSurfaceView3;
                currVideoThread = m_videoThread3;
                currRecTextView = tvRec3;
                currIVTalk = ivTalk3;
                currMonitor = mMonitor3;
                currrl_mMonitor = rl_mMonitor3;
                break;
            case 4:
                currImageView = imageView4;
                currmSurfaceView = mSurfaceView4;
                currVideoThread = m_videoThread4;
                currRecTextView = tvRec4;
                currIVTalk = ivTalk4;
                currMonitor = mMonitor4;
                currrl_mMonitor = rl_mMonitor4;
                break;
            case 5:
                currImageView = imageView5;
                currmSurfaceView = mSurfaceView5;
                currVideoThread = m_videoThread5;
                currRecTextView = tvRec5;
                currIVTalk = ivTalk5;
                currMonitor = mMonitor5;
                currrl_mMonitor = rl_mMonitor5;
                break;
            case 6:
                currImageView = imageView6;
                currmSurfaceView = mSurfaceView6;
                currVideoThread = m_videoThread6;
                currRecTextView = tvRec6;
                currIVTalk = ivTalk6;
                currMonitor = mMonitor6;
                currrl_mMonitor = rl_mMonitor6;
                break;
            case 7:
                currImageView = imageView7;
                currmSurfaceView = mSurfaceView7;
                currVideoThread = m_videoThread7;
                currRecTextView = tvRec7;
                currIVTalk = ivTalk7;
                currMonitor = mMonitor7;
                currrl_mMonitor = rl_mMonitor7;
                break;
            case 8:
                currImageView = imageView8;
                currmSurfaceView = mSurfaceView8;
                currVideoThread = m_videoThread8;
                currRecTextView = tvRec8;
                currIVTalk = ivTalk8;
                currMonitor = mMonitor8;
                currrl_mMonitor = rl_mMonitor8;
                break;
            case 9:
                currImageView = imageView9;
                currmSurfaceView = mSurfaceView9;
                currVideoThread = m_videoThread9;
                currRecTextView = tvRec9;
                currIVTalk = ivTalk9;
                currMonitor = mMonitor9;
                currrl_mMonitor = rl_mMonitor9;
                break;
            case 10:
                currImageView = imageView10;
                currmSurfaceView = mSurfaceView10;
                currVideoThread = m_videoThread10;
                currRecTextView = tvRec10;
                currIVTalk = ivTalk10;
                currMonitor = mMonitor10;
                currrl_mMonitor = rl_mMonitor10;
                break;
            case 11:
                currImageView = imageView11;
                currmSurfaceView = mSurfaceView11;
                currVideoThread = m_videoThread11;
                currRecTextView = tvRec11;
                currIVTalk = ivTalk11;
                currMonitor = mMonitor11;
                currrl_mMonitor = rl_mMonitor11;
                break;
            case 12:
                currImageView = imageView12;
                currmSurfaceView = mSurfaceView12;
                currVideoThread = m_videoThread12;
                currRecTextView = tvRec12;
                currIVTalk = ivTalk12;
                currMonitor = mMonitor12;
                currrl_mMonitor = rl_mMonitor12;
                break;
            case 13:
                currImageView = imageView13;
                currmSurfaceView = mSurfaceView13;
                currVideoThread = m_videoThread13;
                currRecTextView = tvRec13;
                currIVTalk = ivTalk13;
                currMonitor = mMonitor13;
                currrl_mMonitor = rl_mMonitor13;
                break;
            case 14:
                currImageView = imageView14;
                currmSurfaceView = mSurfaceView14;
                currVideoThread = m_videoThread14;
                currRecTextView = tvRec14;
                currIVTalk = ivTalk14;
                currMonitor = mMonitor14;
                currrl_mMonitor = rl_mMonitor14;
                break;
            case 15:
                currImageView = imageView15;
                currmSurfaceView = mSurfaceView15;
                currVideoThread = m_videoThread15;
                currRecTextView = tvRec15;
                currIVTalk = ivTalk15;
                currMonitor = mMonitor15;
                currrl_mMonitor = rl_mMonitor15;
                break;
            case 16:
                currImageView = imageView16;
                currmSurfaceView = mSurfaceView16;
                currVideoThread = m_videoThread16;
                currRecTextView = tvRec16;
                currIVTalk = ivTalk16;
                currMonitor = mMonitor16;
                currrl_mMonitor = rl_mMonitor16;
                break;
            default:
                break;
        }
        //控制show播放停止按鈕
        if(Integer.valueOf(m_strChannelType).intValue() > 64){
            if(currVideoThread != null) {
                buttonplaystop.setSelected(true);
                buttonchangchannel.setSelected(true);
            } else {
                // When no thread is running, a visible slot layout still counts as playing for the
                // button state.
                if(currrl_mMonitor.getVisibility() == View.VISIBLE) {
                    buttonplaystop.setSelected(true);
                    buttonchangchannel.setSelected(true);
                } else {
                    buttonplaystop.setSelected(false);
                    buttonchangchannel.setSelected(false);
                }
            }
        } else {
            // In single-channel types this replaces the slot's thread, so focus, the double-click
            // handler and the record-button check below all act on slot 1's thread.
            currVideoThread = m_videoThread1;
            if(m_videoThread1 != null) {
                buttonplaystop.setSelected(true);
                buttonchangchannel.setSelected(true);
            } else {
                if(currrl_mMonitor.getVisibility() == View.VISIBLE) {
                    buttonplaystop.setSelected(true);
                    buttonchangchannel.setSelected(true);
                } else {
                    buttonplaystop.setSelected(false);
                    buttonchangchannel.setSelected(false);
                }
            }
        }

        if (currVideoThread != null) {
            if (currVideoThread.isSingleHighResolution()) {
                currmSurfaceView.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.imageview_background_highlight_surface_black));

                // The listener is only attached when the stream is single high resolution. It
                // replaces any earlier click listener on that surface.
                currmSurfaceView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        long currtime = System.currentTimeMillis();
                        // Two clicks with the second no more than 500 ms after the first count as
                        // a double click. For example, clicks at t=1000 and t=1400 trigger it,
                        // while clicks at t=1000 and t=1600 do not.
                        if(pressedImageViewTime >= currtime - 500){
                            // Leaving the single view only applies to single-channel types
                            // (1..64).
                            if(Integer.valueOf(m_strChannelType).intValue() <= 64){
                                imageOutSingle();
                            }
                        }
                        // Updated on every click, so a triple click fires on both the second and
                        // the third click.
                        pressedImageViewTime = currtime;
                    }
                });
            }
        }
        currrl_mMonitor.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background_highlight));
        currImageView.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background_highlight));
        // The slot index and the re-single id both follow the new slot, so later single-view logic
        // returns to it.
        currImageViewIdx = imageViewID;
        reSingleVireID = imageViewID;

        showChBtn(currImageViewIdx);

        isSetCurrImageViewTag = false;
        // With no stream on the slot there is nothing to play, so audio is stopped.
        if(currVideoThread == null){
            stopAudio();
        } else {
            currVideoThread.setIsFocusView(true);
            //判斷該連線的設備編碼否為H.265或硬體解碼，若是則控制熄滅錄影鈕
            if(currVideoThread.isH265AndHWDecoder()){
                showRecodeBtn(false);
            }
        }
    }


    /**
     * Needs currmSurfaceView to be set by setCurrImageView first. Each call adds one more callback
     * to the same holder.
     */
    public void setSurfaceViewCallBack(){
        currmSurfaceView.getHolder().
                addCallback(new SurfaceHolder.Callback(){
                    public void surfaceChanged(SurfaceHolder holder,int format,int width,int height){
                    }

                    public void surfaceCreated(SurfaceHolder holder){
                    }

                    public void surfaceDestroyed(SurfaceHolder holder){
                    }

                });
    }
    /**
     * Steps back one channel type, then selects the matching spinner entry. Video is stopped
     * before setAllPlay so the old streams end before all slots are reset.
     */
    public void slideToRight(){
        stopVideo(true);
        setAllPlay();

        // Cleared here and set again only by the single-channel 2..64 case, so every other move
        // leaves no single view to return to.
        reSingleVireID = 0;
        // The spinner index is the position within the group. It is type-1 for 1..64, type-92 for
        // 92..99 and type-401 for 401..416.
        int selectChannel = 0;
        int channelType = Integer.valueOf(m_strChannelType).intValue();
        // step back to the previous channel type, wrapping around at the first entry of each group
        switch (channelType) {
            // Type 1 wraps to 64, the last entry of the single-channel group, at index 63.
            case 1:
                m_strChannelType = "64";
                selectChannel = 63;
                break;
            // Type 92 wraps to 99. selectChannel stays 0, although 99 would map to index 7 by the
            // rule above.
            case 92:
                m_strChannelType = "99";
                break;
            case 93:
                m_strChannelType = "92";
                selectChannel = 1;
                break;
            case 94:
                m_strChannelType = "93";
                selectChannel = 2;
                break;
            case 95:
                m_strChannelType = "94";
                selectChannel = 3;
                break;
            case 96:
                m_strChannelType = "95";
                selectChannel = 4;
                break;
            case 97:
                m_strChannelType = "96";
                selectChannel = 5;
                break;
            case 98:
                m_strChannelType = "97";
                selectChannel = 6;
                break;
            case 99:
                m_strChannelType = "98";
                selectChannel = 7;
                break;
            // Type 401 wraps to the last entry, 416, at index 15.
            case 401:
                m_strChannelType = "416";
                selectChannel = 15;
                break;
            // Type 402 steps to 401, the first entry, so the index stays 0.
            case 402:
                m_strChannelType = "401";
                break;
            case 403:
                m_strChannelType = "402";
                selectChannel = 1;
                break;
            case 404:
                m_strChannelType = "403";
                selectChannel = 2;
                break;
            case 405:
                m_strChannelType = "404";
                selectChannel = 3;
                break;
            case 406:
                m_strChannelType = "405";
                selectChannel = 4;
                break;
            case 407:
                m_strChannelType = "406";
                selectChannel = 5;
                break;
            case 408:
                m_strChannelType = "407";
                selectChannel = 6;
                break;
            case 409:
                m_strChannelType = "408";
                selectChannel = 7;
                break;
            case 410:
                m_strChannelType = "409";
                selectChannel = 8;
                break;
            case 411:
                m_strChannelType = "410";
                selectChannel = 9;
                break;
            case 412:
                m_strChannelType = "411";
                selectChannel = 10;
                break;
            case 413:
                m_strChannelType = "412";
                selectChannel = 11;
                break;
            case 414:
                m_strChannelType = "413";
                selectChannel = 12;
                break;
            case 415:
                m_strChannelType = "414";
                selectChannel = 13;
                break;
            case 416:
                m_strChannelType = "415";
                selectChannel = 14;
                break;
            default:
                // For types 2..64 the type drops by one. For example, type 10 becomes "9", with
                // spinner index 8 and reSingleVireID 8. Types not listed anywhere keep their
                // value, and index 0 is selected.
                if(channelType >= 1 && channelType <= 64){
                    m_strChannelType = String.valueOf(channelType - 1);
                    selectChannel = channelType - 2;
                    reSingleVireID = selectChannel;
                }
                break;
        }

        // 向右滑動
        Log.i("向右滑動", "resetChannels");
        // The second argument asks the spinner to animate the change. Any selection listener then
        // acts on the new channel type set above.
        spinnerChannel.setSelection(selectChannel, true);
    }
}
