package com.garmenix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.Frame;

/**
 * Implements Orientation.IRequestedOrientation. Live view with up to sixteen image slots, numbered
 * 1 to 16 through getCrrImageView and refreshImage.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
    /**
     * Static, so every instance of this activity shares it. Only frames for this slot are passed
     * to the recorder. It starts at 1, the first slot.
     */
    static int currImageViewIdx = 1;
    ImageView imageView1;
    ImageView imageView10;
    ImageView imageView11;
    ImageView imageView12;
    ImageView imageView13;
    ImageView imageView14;
    ImageView imageView15;
    ImageView imageView16;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    ImageView imageView5;
    ImageView imageView6;
    ImageView imageView7;
    ImageView imageView8;
    ImageView imageView9;
    RelativeLayout layoutPTZControl;
    LinearLayout layoutPlayControl;
    private LinearLayout llayoutControl;
    Spinner spinnerChannel;
    boolean isRecording = false;
    boolean isSetBitmap = true;
    int reSingleVireID = 0;
    /**
     * Kept as a string and parsed in slideToLeft, so it must always hold a decimal integer or
     * Integer.valueOf throws NumberFormatException. Starts at "99", which slideToLeft moves to
     * "92".
     */
    String m_strChannelType = "99";
    private GetVideoThread currVideoThread = null;

    /**
     * Posted to the UI thread so the bitmap is set on the thread that owns the view.
     */
    class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        ImageView imageView;

        public BitmapDisplayer(Bitmap b, ImageView img) {
            this.bitmap = b;
            this.imageView = img;
        }

        @Override
        public void run() {
            // isSetBitmap is read when the runnable runs, not when it was posted, so clearing the
            // flag also drops frames already queued.
            if (this.bitmap != null && this.imageView != null && VacronViewerLive.this.isSetBitmap) {
                try {
                    this.imageView.setImageBitmap(this.bitmap);
                    // Dropping the reference once shown means a second run of this runnable does
                    // nothing.
                    this.bitmap = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    System.gc();
                }
            }
        }
    }

    // Advances to the next channel layout and selects its spinner entry
    public void slideToLeft() {
        stopVideo(true);
        setAllPlay();
        int chanelID = 0;
        this.reSingleVireID = 0;
        // A non-numeric channel type throws here, before any field is changed.
        int strtoint = Integer.valueOf(this.m_strChannelType).intValue();
        // This is checked before the generic 1 to 64 range, so that range only ever sees 1 to 63.
        // 64 wraps to "1" with spinner index 0.
        if (strtoint == 64) {
            this.m_strChannelType = "1";
        } else if (strtoint == 92) {
            this.m_strChannelType = "93";
            chanelID = 2;
        } else if (strtoint != 98) {
            switch (strtoint) {
                case 93:
                    this.m_strChannelType = "94";
                    chanelID = 3;
                    break;
                case 94:
                    this.m_strChannelType = "95";
                    chanelID = 4;
                    break;
                case 95:
                    this.m_strChannelType = "96";
                    chanelID = 5;
                    break;
                case 96:
                    this.m_strChannelType = "97";
                    chanelID = 6;
                    break;
                case 97:
                    this.m_strChannelType = "98";
                    chanelID = 7;
                    break;
                case 99:
                    this.m_strChannelType = "92";
                    chanelID = 1;
                    break;
                default:
                    switch (strtoint) {
                        case 401:
                            this.m_strChannelType = "402";
                            chanelID = 1;
                            break;
                        case 402:
                            this.m_strChannelType = "403";
                            chanelID = 2;
                            break;
                        case 403:
                            this.m_strChannelType = "404";
                            chanelID = 3;
                            break;
                        case 404:
                            this.m_strChannelType = "405";
                            chanelID = 4;
                            break;
                        case 405:
                            this.m_strChannelType = "406";
                            chanelID = 5;
                            break;
                        case 406:
                            this.m_strChannelType = "407";
                            chanelID = 6;
                            break;
                        case 407:
                            this.m_strChannelType = "408";
                            chanelID = 7;
                            break;
                        case 408:
                            this.m_strChannelType = "409";
                            chanelID = 8;
                            break;
                        case 409:
                            this.m_strChannelType = "410";
                            chanelID = 9;
                            break;
                        case 410:
                            this.m_strChannelType = "411";
                            chanelID = 10;
                            break;
                        case 411:
                            this.m_strChannelType = "412";
                            chanelID = 11;
                            break;
                        case 412:
                            this.m_strChannelType = "413";
                            chanelID = 12;
                            break;
                        case 413:
                            this.m_strChannelType = "414";
                            chanelID = 13;
                            break;
                        case 414:
                            this.m_strChannelType = "415";
                            chanelID = 14;
                            break;
                        case 415:
                            this.m_strChannelType = "416";
                            chanelID = 15;
                            break;
                        // Wraps to the start of the 401 group. chanelID stays 0.
                        case 416:
                            this.m_strChannelType = "401";
                            break;
                        default:
                            // For example, "5" becomes "6", and both reSingleVireID and the
                            // spinner index become 5. Any value outside every listed case leaves
                            // the type unchanged and selects index 0.
                            if (strtoint >= 1 && strtoint <= 64) {
                                this.m_strChannelType = String.valueOf(strtoint + 1);
                                this.reSingleVireID = strtoint;
                                chanelID = strtoint;
                            }
                            break;
                    }
            }
        } else {
            this.m_strChannelType = "99";
        }
        Log.i("向左滑動", "resetChannels");
        // The second argument asks the spinner to animate the change of selection.
        this.spinnerChannel.setSelection(chanelID, true);
    }

    /**
     * Shows exactly one of the three control panels. 0 is View.VISIBLE and 4 is View.INVISIBLE, so
     * the hidden panels keep their layout space. 1 shows the PTZ panel, 2 shows llayoutControl,
     * and any other value shows the play panel.
     */
    void setControlMode(int index) {
        switch (index) {
            case 1:
                this.layoutPlayControl.setVisibility(4);
                this.layoutPTZControl.setVisibility(0);
                this.llayoutControl.setVisibility(4);
                return;
            case 2:
                this.layoutPlayControl.setVisibility(4);
                this.layoutPTZControl.setVisibility(4);
                this.llayoutControl.setVisibility(0);
                return;
            default:
                this.layoutPlayControl.setVisibility(0);
                this.layoutPTZControl.setVisibility(4);
                this.llayoutControl.setVisibility(4);
                return;
        }
    }

    /**
     * Index is 1-based. Anything outside 1 to 16 returns null, which callers must handle.
     */
    public ImageView getCrrImageView(int index) {
        switch (index) {
            case 1:
                return this.imageView1;
            case 2:
                return this.imageView2;
            case 3:
                return this.imageView3;
            case 4:
                return this.imageView4;
            case 5:
                return this.imageView5;
            case 6:
                return this.imageView6;
            case 7:
                return this.imageView7;
            case 8:
                return this.imageView8;
            case 9:
                return this.imageView9;
            case 10:
                return this.imageView10;
            case 11:
                return this.imageView11;
            case 12:
                return this.imageView12;
            case 13:
                return this.imageView13;
            case 14:
                return this.imageView14;
            case 15:
                return this.imageView15;
            case 16:
                return this.imageView16;
            default:
                return null;
        }
    }

    /**
     * Synchronized, so concurrent callers on this instance record frames one at a time. The
     * display is posted whatever happens to recording.
     */
    public synchronized void refreshImage(final int ImageViewIdx, final Bitmap bm, ImageView img, Bitmap bmRecord) {
        if (this.isSetBitmap) {
            runOnUiThread(new BitmapDisplayer(bm, img));
        }
        try {
            // Only the slot in currImageViewIdx is recorded, and only while the video thread
            // reports recording.
            if (this.currVideoThread != null && this.currVideoThread.isRecording() && ImageViewIdx == currImageViewIdx) {
                Frame frame = new AndroidFrameConverter().convert((Bitmap) null);
                this.currVideoThread.getRecorder().record(frame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other overload, this one is not synchronized. The bitmap is handed to the UI
     * thread and to the recorder. The display is queued before the frame is recorded.
     */
    public void refreshImage(final int index, final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            ImageView imageView;

            @Override
            public void run() {
                // An index outside 1 to 16 leaves imageView null, so nothing is drawn. That index
                // can still be recorded if it equals currImageViewIdx.
                switch (index) {
                    case 1:
                        this.imageView = VacronViewerLive.this.imageView1;
                        break;
                    case 2:
                        this.imageView = VacronViewerLive.this.imageView2;
                        break;
                    case 3:
                        this.imageView = VacronViewerLive.this.imageView3;
                        break;
                    case 4:
                        this.imageView = VacronViewerLive.this.imageView4;
                        break;
                    case 5:
                        this.imageView = VacronViewerLive.this.imageView5;
                        break;
                    case 6:
                        this.imageView = VacronViewerLive.this.imageView6;
                        break;
                    case 7:
                        this.imageView = VacronViewerLive.this.imageView7;
                        break;
                    case 8:
                        this.imageView = VacronViewerLive.this.imageView8;
                        break;
                    case 9:
                        this.imageView = VacronViewerLive.this.imageView9;
                        break;
                    case 10:
                        this.imageView = VacronViewerLive.this.imageView10;
                        break;
                    case 11:
                        this.imageView = VacronViewerLive.this.imageView11;
                        break;
                    case 12:
                        this.imageView = VacronViewerLive.this.imageView12;
                        break;
                    case 13:
                        this.imageView = VacronViewerLive.this.imageView13;
                        break;
                    case 14:
                        this.imageView = VacronViewerLive.this.imageView14;
                        break;
                    case 15:
                        this.imageView = VacronViewerLive.this.imageView15;
                        break;
                    case 16:
                        this.imageView = VacronViewerLive.this.imageView16;
                        break;
                }
                // isSetBitmap is checked on the UI thread at run time, not when the frame arrives.
                if (this.imageView != null && VacronViewerLive.this.isSetBitmap) {
                    this.imageView.setImageBitmap(bitmap);
                }
            }
        });
        try {
            if (this.currVideoThread != null && this.currVideoThread.isRecording() && index == currImageViewIdx) {
                // A new converter is created for every frame.
                Frame frame = new AndroidFrameConverter().convert(bitmap);
                this.currVideoThread.getRecorder().record(frame);
            }
        } catch (Exception ee2) {
            ee2.printStackTrace();
        }
    }

}
