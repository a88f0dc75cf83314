package com.garmenix;
import android.app.Activity;
import android.util.Log;
import com.welteren.gcd10000.core.global.DevicesManage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class VacronViewerLive extends  Activity implements Orientation.IRequestedOrientation
{
    private GetVideoThread              currAudioThread                 = null;
    private Timer mAudioTimer                     = null;

    HashMap<String, HashMap> HP_aryDROpenAudioStream     = new HashMap<String, HashMap>();


    private TimerTask                   mPtzTask;
    private Timer                       mPtzTimer;

    void stopPTZ()
    {
        // Waits 50 ms before cancelling a pending PTZ task. Both fields are nulled afterwards, so
        // repeated calls do nothing.
        if (mPtzTask != null)
        {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            mPtzTask.cancel();
            mPtzTask = null;
        }

        if (mPtzTimer != null) {
            mPtzTimer.cancel();
            mPtzTimer = null;
        }
    }

    void playDRAudio(String did, String channel) {
        try {
            HashMap hp = new HashMap();
            hp.put("DID",did);
            hp.put("CHANNEL",channel);
            hp.put("ISOPEN","N");
            // The key is did + "_" + channel, so a repeat call for the same pair replaces the
            // earlier entry. The entry starts as "N" and becomes "Y" only when the decoder is
            // opened below.
            HP_aryDROpenAudioStream.put(did + "_" + channel, hp);
            DevicesManage.getInstance().openAudioStream(did, channel);
            // Only ids starting with "p6s---" open an audio decoder here, so only those entries
            // are ever marked "Y".
            if (did.startsWith("p6s---")) {
                DevicesManage.getInstance().openAudioDecode(did);
                HP_aryDROpenAudioStream.get(did + "_" + channel).put("ISOPEN","Y");
            }
            Log.d("TAG","playDRAudio  " + channel );
        } catch (Exception e) {
        }

    }

    void stopDRAudio() {
        try {
            Log.d("TAG","stopDRAudio");
            if (HP_aryDROpenAudioStream.size() > 0) {
                // Iterate over a copy of the keys so entries can be removed along the way
                for (String key : new ArrayList<String>(HP_aryDROpenAudioStream.keySet())) {
                    String did = HP_aryDROpenAudioStream.get(key).get("DID").toString();
                    String channel = HP_aryDROpenAudioStream.get(key).get("CHANNEL").toString();
                    String isOpen = HP_aryDROpenAudioStream.get(key).get("ISOPEN").toString();
                    // Only entries marked "Y" get their decoder and stream closed. Entries still
                    // marked "N" are dropped from the map without any close call.
                    if (isOpen.equals("Y")) {
                        DevicesManage.getInstance().closeAudioDecode(did);
                        DevicesManage.getInstance().closeAudioStream(did, channel);
                    }
                    HP_aryDROpenAudioStream.remove(key);
                }
            }
        } catch (Exception ee) {

        }

    }

    void stopAudio()
    {
        // Stop audio thread + timer
        if (currAudioThread != null)
        {
            currAudioThread.stopAudio();

            // The thread's audio is stopped and its running flag cleared first. It then gets 50 ms
            // before cancel() is called.
            currAudioThread.SetRunning(false);

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            currAudioThread.cancel();
            currAudioThread = null;
        }

        if (mAudioTimer != null)
        {
            mAudioTimer.cancel();
            mAudioTimer = null;
        }


    }

}
