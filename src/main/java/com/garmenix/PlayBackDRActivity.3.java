package com.garmenix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.welteren.gcd10000.core.P2PInterface.IAVListener;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.garmenix.util.ViewZoomDR;
import com.garmenix.videobar.TimeScaleView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener, IAVListener {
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

    String m_strChannelType = "1";

    static Monitor currMonitor;
    static RelativeLayout currrl_mMonitor;
    TimeScaleView timeScaleView;
    boolean isInitUI = true;
    TextView tvNewDate;

    ImageButton ibtnPlay;
    ImageButton ibtnRecorde;
    ImageButton ibtnL_HQ;
    private TextView currRecTextView = null;

    ImageView pressedImageView;
    long pressedImageViewTime = 0l;
    String DName = "DR", Ddid = "", DAudio = "N";
    int DChannel = 0;
    DRContactsStateThread dr_ContactsStateThrea = null;
    String playDateTime = "";
    String selectDate = "";
    boolean isPause = false;
    boolean isMoveTimeScaleView = false;

    private TimerTask mDRRcodeTask = null;
    private Timer mDRRcodeTimer = null;
    FFmpegFrameRecorder recorder_DR = null;
    boolean isRecording = false;
    private TimerTask mShowRecTextTask = null;
    private Timer mShowRecTextTimer = null;

    boolean isHQ = false;
    String cirrResolution = "sub";
    int currPlayCH = -1;

    void startRecord() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The recorder button is left selected when storage is missing.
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
        // With no current window no file is opened and isRecording stays false, yet the timers
        // below still start; each frame tick then returns at once.
        if (currMonitor != null)
            startRecordingToFile();

        // The timers are only created when absent, so a second start while recording reuses the
        // running tasks instead of stacking duplicates.
        if (null == mDRRcodeTimer) {
            mDRRcodeTask = new TimerTask() {
                @Override
                public void run() {
                    if (!isRecording)
                        return;

                    try {
                        // Runs on the timer thread, not the UI thread; currMonitor is read fresh
                        // each tick, so switching windows mid-recording feeds the new window's
                        // frames into the same file. Any exception, including a null monitor or a
                        // frame size change, silently drops that tick's frame.
                        Bitmap tmpBitmap = Monitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);
                        // Caps each frame at the 640x480 size the recorder was opened with in
                        // startRecordingToFile; a frame of 1280x720 is stretched to 640x480
                        // without keeping aspect ratio.
                        if (tmpBitmap.getWidth() > 640 || tmpBitmap.getHeight() > 480) {
                            tmpBitmap = zoomImg(tmpBitmap, 640, 480);
                        }

                        // The frame is redrawn into a fresh ARGB_8888 bitmap so the converter
                        // always receives that one pixel layout, whatever config the scaled or
                        // converted bitmap has.
                        Bitmap convertBitmap = Bitmap.createBitmap(tmpBitmap.getWidth(), tmpBitmap.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(convertBitmap);
                        canvas.drawBitmap(tmpBitmap, 0, 0, null);

                        AndroidFrameConverter converterToMat = new AndroidFrameConverter();
                        Frame frame = converterToMat.convert(convertBitmap);

                        // isRecording is checked again because stopRecordingToFile may clear it
                        // while this tick is still converting the frame.
                        if (null != recorder_DR && isRecording)
                            recorder_DR.record(frame);
                    } catch (Exception e) {

                    }
                }
            };

            mDRRcodeTimer = new Timer("DRRecodeTimer");
            // A 150 ms period gives about 6.7 frames per second, close to the 6 fps the recorder
            // is set to, so recorded time runs roughly at real speed.
            mDRRcodeTimer.schedule(mDRRcodeTask, 0, 150);
        }

        // Toggles the recording indicator's visibility once a second to make it blink while
        // recording runs.
        if (null == mShowRecTextTimer) {
            mShowRecTextTask = new TimerTask() {
                @Override
                public void run() {
                    if (null != currRecTextView) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread; visibility flips based on isShown, so a
                                // view hidden by a parent counts as not shown and is set visible.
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
     * Scales with separate x and y factors, so aspect ratio is not kept; e.g. 1920x1080 to 640x480
     * uses 0.333 and 0.444.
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

    void stopRecord() {
        // The file recorder is only stopped when both a window and a monitor are current.
        if (currrl_mMonitor != null && currMonitor != null) {
            stopRecordingToFile();
        }

        if (null != mDRRcodeTimer) {
            mDRRcodeTimer.cancel();
            mDRRcodeTimer = null;
        }

        // The task is cancelled on its own as well as through its timer so a run already queued
        // does nothing further.
        if (null != mShowRecTextTask) {
            mShowRecTextTask.cancel();
            mShowRecTextTask = null;
        }

        if (null != mShowRecTextTimer) {
            mShowRecTextTimer.cancel();
            mShowRecTextTimer = null;
        }

        if (null != currRecTextView) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // GONE, not INVISIBLE, so the indicator takes no layout space after recording
                    // ends.
                    currRecTextView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Opens an mp4 recorder sized from the current frame, capped at 640x480; returns false and
     * leaves recorder_DR null on any failure, including a monitor with no frame yet.
     */
    public boolean startRecordingToFile() {
        boolean bStart = false;
        try {
            String strVideoFilePathDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    "/VacronViewer/videos";
            File savePath = new File(strVideoFilePathDir);
            if (!savePath.exists()) {
                savePath.mkdirs();
            }

            Calendar now = Calendar.getInstance();
            SimpleDateFormat dfDateTime = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            // The channel in the file name is one-based, so mchannel 0 gives "ch1".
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
            // Both sides are forced to 640x480 together, matching the scaling done per frame in
            // startRecord.
            if (nWidth > 640 || nHeight > 480) {
                nWidth = 640;
                nHeight = 480;
            }

            recorder_DR = new FFmpegFrameRecorder(file, nWidth, nHeight);
            recorder_DR.setVideoCodec(13);
            recorder_DR.setFormat("mp4");
            recorder_DR.setPixelFormat(0);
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

    public void stopRecordingToFile() {
        // Cleared first so the frame timer stops feeding frames before the recorder is closed.
        isRecording = false;

        // give the recording timer time to finish its last frame before stopping
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The one second wait lets a frame conversion already under way finish before stop
                // and release close the file.
                try {
                    Thread.sleep(1000);
                    if (null != recorder_DR) {
                        recorder_DR.stop();
                        recorder_DR.release();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    recorder_DR = null;
                }
            }
        }).start();
    }

    void snapshot() {
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(this, "Please insert the SD card!", 1).show();
            return;
        }

        FileOutputStream outStream = null;
        try {
            String strSnapshotsIPDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/VacronViewer/snapshots";
            File savePath = new File(strSnapshotsIPDir);
            if (!savePath.exists()) {
                savePath.mkdirs();
            }

            Calendar now = Calendar.getInstance();
            SimpleDateFormat dfDateTime = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            // Same naming as recordings but with a PNG extension; two snapshots within one second
            // of each other share a name and the second overwrites the first.
            String strFileName = String.format("PB_%s_%s_ch%d.png",
                    DName,
                    dfDateTime.format(now.getTime()),
                    (currMonitor.mchannel + 1));
            File file = new File(savePath, strFileName);

            outStream = new FileOutputStream(file);
            Bitmap tmpBitmap = Monitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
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

    void startSearchDay(int index) {
        // Any earlier search thread is closed first so only one day search feeds the time scale at
        // a time.
        if (null != dr_ContactsStateThrea) {
            dr_ContactsStateThrea.closeThread();
            dr_ContactsStateThrea = null;
        }

        // The time scale is cleared before the new search starts so results from the old day are
        // not shown with the new ones.
        timeScaleView.clearData();
        showPD(getResources().getText(R.string.PlayBackPlayProgressMsg)
                .toString());
        dr_ContactsStateThrea = new DRContactsStateThread(index);
        dr_ContactsStateThrea.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        setWindIcon(m_strChannelType);
        regFileter();
        resetChannels(true);

        isInitUI = false;
    }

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
        // Set during destroy so the time scale is treated as moving and playback logic driven by
        // it holds off while the activity is torn down.
        isMoveTimeScaleView = true;
    }

    private void setIsPause(String Resolution, boolean pause) {
        try {
            // The button state is inverted here: passing true resumes playback, passing false
            // pauses it.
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

    private void setL_HQ(String Resolution, boolean is_hq) {
        try {
            // Same inversion as setIsPause: passing the current quality switches to the other one.
            isHQ = !is_hq;
            if (DAudio.equals("Y"))
                DevicesManage.getInstance().playAudioClose(Ddid, String.valueOf(currPlayCH), true);
            // Playback must be closed before it is restarted at the new resolution; the restart
            // time is the date shown, with dashes removed, and playback runs to the end of the
            // selected day.
            DevicesManage.getInstance().playbackClose(Ddid, currPlayCH);
            playDateTime = tvNewDate.getText().toString().replace("-", "");
            // getDateByCH takes a one-based channel, hence currPlayCH + 1.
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

    private void moveToTime(String[] times) {
        int hour = Integer.valueOf(times[0]);
        int minus = Integer.valueOf(times[1]);
        int second = Integer.valueOf(times[2]);
        // Converts hh:mm:ss to seconds since midnight; e.g. "01:02:03" gives 3723. Throws if fewer
        // than three parts or a part is not a number.
        int currTimes = hour * 60 * 60 + minus * 60 + second;
        timeScaleView.reSetMoveDate(currTimes);
    }

    private void moveInitToTime(String[] times) {
        int hour = Integer.valueOf(times[0]);
        int minus = Integer.valueOf(times[1]);
        int second = Integer.valueOf(times[2]);
        // Same seconds conversion as moveToTime, but sets the starting position instead of moving
        // there.
        int currTimes = hour * 60 * 60 + minus * 60 + second;
        timeScaleView.setInitMoveDate(currTimes);
    }

    private void setIVWindClickClickListener(final ImageView iv, final int wind) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long nowTime = System.currentTimeMillis();
                setCurrImageView(wind);
                pressedImageView = (ImageView) v;
                // Records which window was tapped and when.
                pressedImageViewTime = nowTime;
            }
        });
    }

    private void setIVWindTouchClickListener() {
        // Each window gets its own zoom handler bound to its scroll views, layout and monitor; the
        // monitor fields must already be set here, since the handler keeps the value passed in.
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
}
