package com.garmenix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmenix.util.Util;

public class VacronViewerPlayBack extends Activity {
    private PowerManager.WakeLock mWakeLock;
    private TextView tvProcessStatus;
    private TextView tvTotalTime;
    private GetDXDVRPlayBackThread m_videoThread = null;
    private GetNVRPlayBackThread m_NVRvideoThread = null;
    private GetGKPlayBackThread m_GKvideoThread = null;
    private GetIPCamPlayBackThread m_IPCamvideoThread = null;
    private GetNVRPlayBackThread[] m_NVRvideoThreadFourWindow = new GetNVRPlayBackThread[4];
    private GetNVRPlayBackThread[] m_NVRvideoThreadNineWindow = new GetNVRPlayBackThread[9];
    private Get3GPlayBackThread m_3GvideoThread = null;
    private GetWINNVRPlayBackThread mWINNVRvideoThread = null;
    private ImageView imageView1 = null;
    private ImageView iv01 = null;
    private ImageView iv02 = null;
    private ImageView iv03 = null;
    private ImageView iv04 = null;
    private ImageView iv21 = null;
    private ImageView iv22 = null;
    private ImageView iv23 = null;
    private ImageView iv24 = null;
    private ImageView iv25 = null;
    private ImageView iv26 = null;
    private ImageView iv27 = null;
    private ImageView iv28 = null;
    private ImageView iv29 = null;
    private ImageButton ibtnAction = null;
    private String playBack_StartTime = "";
    private String playBack_IPAddress = "";
    private String isIPCAMPush = "";
    private String deviceType = "";
    private String btnStatus = "P";
    private String currPlayTime = "";
    private boolean canHWDecode = false;
    private MediaDecoder mDecoder = null;
    private MediaDecoder mDecoder1 = null;
    private MediaDecoder mDecoder2 = null;
    private MediaDecoder mDecoder3 = null;
    private MediaDecoder mDecoder4 = null;
    private MediaDecoder mDecoder5 = null;
    private MediaDecoder mDecoder6 = null;
    private MediaDecoder mDecoder7 = null;
    private MediaDecoder mDecoder8 = null;
    private MediaDecoder mDecoder9 = null;
    private boolean is3GPlayBack = false;
    private String IsFourWindow = "N";
    private String IsNineWindow = "N";

    /**
     * Called when the activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The TUTK flag and channel state are reset on every resume; onPause clears them again, so
        // they track whether this screen is in the foreground.
        Util.bLiveIsRunningForTUTK	= true;
        Util.initTUTK_Run_Channel();
        Util.clear_p2pDynamic_UID();

        // The wake lock is acquired only when not already held, so repeated resumes do not stack
        // acquisitions that the single release in onPause could not undo.
        if(!mWakeLock.isHeld()){
            mWakeLock.acquire();
        }
        setConfigurationChanged();
        // Playback starts only when both the address and start time are non-empty; otherwise any
        // leftover workers are stopped and the button shows play.
        if(playBack_IPAddress != null && !playBack_IPAddress.equals("") && playBack_StartTime != null && !playBack_StartTime.equals("")){
            // Device type "9" with isIPCAMPush "Y" skips starting playback here, but the button
            // still shows the stop icon as if playing.
            if( !(deviceType.equals("9") && isIPCAMPush.equals("Y")) ){
                playBack();
            }
            ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_stop));
        }else{
            stopVideo("");
            ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
        }
    }

    /**
     * Maps status codes "1" to "5" onto their text; null or any other code leaves the current text
     * unchanged.
     */
    public void setProcessStatus(String m_status){
        if(m_status != null){
            if(m_status.equals("1"))
                tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction1));
            else if(m_status.equals("2"))
                tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction2));
            else if(m_status.equals("3"))
                tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction3));
            else if(m_status.equals("4"))
                tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction4));
            else if(m_status.equals("5")){
                tvProcessStatus.setText(getResources().getString(R.string.Status_authorityInadequate));
            }
        }
    }

    public void setcurrPlayTime(String m_currPlayTime){
        currPlayTime = m_currPlayTime;
    }

    public void setTotalTime(String m_fromTime, String m_toTime){
        try{
            // Drops the first 11 characters of each time and shows the rest as "from/to"; for
            // example "2020-01-01 10:00:00" becomes "10:00:00". A null or shorter string throws,
            // which is caught and logged, and the label keeps its old text.
            String showTime = m_fromTime.substring(11, m_fromTime.length())+"/"+m_toTime.substring(11, m_toTime.length());
            tvTotalTime.setText(showTime);
        }catch (Exception e){
            Log.e("TAG", "VacronViewerPlayBack B01:"+e.getMessage());
        }
    }

    /**
     * Called when the activity pauses.
     */
    @Override
    protected void onPause() {
        // Workers are stopped before the TUTK connection data is cleared and the wake lock
        // released, so no worker is still using them when they go away.
        stopVideo("");

        ibtnAction.setImageDrawable(getResources().getDrawable(R.drawable.playback_play));
        // "S" marks the stopped state so the action button matches the play icon set just above.
        btnStatus = "S";
        Util.bLiveIsRunningForTUTK	= false;
        Util.initTUTK_Run_Channel();
        Util.clearALL_alTUTK_Connect_Data();
        Util.clear_p2pDynamic_UID();
    	// wake off.
        if( mWakeLock.isHeld() ) {
            mWakeLock.release();
        }

        super.onPause();
    }

    /**
     * Stops every playback worker that is set, whatever device type started it, so calling this
     * with nothing running does nothing. Any exception is swallowed, so a failure partway through
     * leaves the later workers and decoders untouched.
     */
    private void stopVideo(String mttt) {
        try{
            if (m_videoThread != null) {
                m_videoThread.setRunning(false, mttt);

                // The short sleep after setRunning(false) gives the worker a chance to see the
                // stop flag and leave its loop on its own before interrupt() breaks any blocking
                // wait; each thread reference is then cleared so a later playBack() starts fresh.
                Thread.sleep(20, 0);
                m_videoThread.interrupt();
                m_videoThread = null;
            }

            if (m_NVRvideoThread != null) {
                m_NVRvideoThread.setRunning(false);

                Thread.sleep(20, 0);
                m_NVRvideoThread.interrupt();
                m_NVRvideoThread = null;
            }

            if (m_3GvideoThread != null) {
                m_3GvideoThread.setRunning(false);
                is3GPlayBack = false;
                Thread.sleep(20, 0);
                m_3GvideoThread.interrupt();
                m_3GvideoThread = null;
            }

            if (mWINNVRvideoThread != null) {
                mWINNVRvideoThread.setRunning(false);
                is3GPlayBack = false;
                Thread.sleep(20, 0);
                mWINNVRvideoThread.interrupt();
                mWINNVRvideoThread = null;
            }

            if (m_GKvideoThread != null) {
                m_GKvideoThread.setRunning(false);

                Thread.sleep(20, 0);
                m_GKvideoThread.interrupt();
                m_GKvideoThread = null;
            }
            if (m_IPCamvideoThread != null) {
                m_IPCamvideoThread.setRunning(false);

                Thread.sleep(20, 0);
                m_IPCamvideoThread.interrupt();
                m_IPCamvideoThread = null;
            }
            // The multi-window workers are only flagged to stop, never slept on or interrupted,
            // and each slot has its own try so one failing slot does not leave the rest running.
            for (int i = 0; i < 4; i++) {
                if (m_NVRvideoThreadFourWindow[i] != null) {
                    try {
                        m_NVRvideoThreadFourWindow[i].setRunning(false);
                        m_NVRvideoThreadFourWindow[i] = null;
                    } catch (Exception e) {}
                }
            }
            for (int i = 0; i < 9; i++) {
                if (m_NVRvideoThreadNineWindow[i] != null) {
                    try {
                        m_NVRvideoThreadNineWindow[i].setRunning(false);
                        m_NVRvideoThreadNineWindow[i] = null;
                    } catch (Exception e) {}
                }
            }

            // Decoders are released only when canHWDecode is set; otherwise any decoder references
            // stay as they are.
            if(canHWDecode)
            {
                if(mDecoder != null)
                {
                    mDecoder.release();
                    mDecoder = null;
                }
                if(mDecoder1 != null)
                {
                    mDecoder1.release();
                    mDecoder1 = null;
                }
                if(mDecoder2 != null)
                {
                    mDecoder2.release();
                    mDecoder2 = null;
                }
                if(mDecoder3 != null)
                {
                    mDecoder3.release();
                    mDecoder3 = null;
                }
                if(mDecoder4 != null)
                {
                    mDecoder4.release();
                    mDecoder4 = null;
                }
                if(mDecoder5 != null)
                {
                    mDecoder5.release();
                    mDecoder5 = null;
                }
                if(mDecoder6 != null)
                {
                    mDecoder6.release();
                    mDecoder6 = null;
                }
                if(mDecoder7 != null)
                {
                    mDecoder7.release();
                    mDecoder7 = null;
                }
                if(mDecoder8 != null)
                {
                    mDecoder8.release();
                    mDecoder8 = null;
                }
                if(mDecoder9 != null)
                {
                    mDecoder9.release();
                    mDecoder9 = null;
                }
            }
        }catch(Exception ee){}

    }

    /**
     * Called from worker threads, so every ImageView update is posted to the UI thread.
     * Four-window mode takes Num 0 to 3 and nine-window mode takes 0 to 8; out-of-range values are
     * ignored. In single-window mode Num is not used, and is16X9 is never read.
     */
    public void refreshImage(final Bitmap mBitmap, boolean is16X9, final int Num) {
        // Four-window mode is checked first, so if both flags are "Y" the four-window views are
        // the ones updated.
        if(IsFourWindow.equals("Y")) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (Num == 0)
                        iv01.setImageBitmap(mBitmap);
                    else if (Num == 1)
                        iv02.setImageBitmap(mBitmap);
                    else if (Num == 2)
                        iv03.setImageBitmap(mBitmap);
                    else if (Num == 3)
                        iv04.setImageBitmap(mBitmap);
                }
            });
        }else{
            if(IsNineWindow.equals("Y")){
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (Num == 0)
                            iv21.setImageBitmap(mBitmap);
                        else if (Num == 1)
                            iv22.setImageBitmap(mBitmap);
                        else if (Num == 2)
                            iv23.setImageBitmap(mBitmap);
                        else if (Num == 3)
                            iv24.setImageBitmap(mBitmap);
                        else if (Num == 4)
                            iv25.setImageBitmap(mBitmap);
                        else if (Num == 5)
                            iv26.setImageBitmap(mBitmap);
                        else if (Num == 6)
                            iv27.setImageBitmap(mBitmap);
                        else if (Num == 7)
                            iv28.setImageBitmap(mBitmap);
                        else if (Num == 8)
                            iv29.setImageBitmap(mBitmap);
                    }
                });
            }else{
                runOnUiThread(new Runnable() {
                    public void run() {
                        imageView1.setImageBitmap(mBitmap);
                    }
                });
            }
        }
    }
}
