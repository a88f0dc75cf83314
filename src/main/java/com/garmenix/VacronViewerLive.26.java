package com.garmenix;

import android.app.Activity;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation{
    ImageButton buttonplaystop, buttonchangchannel;

    boolean bIsClickPlayBtn = false;

    /**
     * Static, so the value is shared by every instance of this activity and survives recreation.
     */
    static int currImageViewIdx = 1;

    boolean isShowVideoView1 = true;
    boolean isShowVideoView2 = true;
    boolean isShowVideoView3 = true;
    boolean isShowVideoView4 = true;
    boolean isShowVideoView5 = true;
    boolean isShowVideoView6 = true;
    boolean isShowVideoView7 = true;
    boolean isShowVideoView8 = true;
    boolean isShowVideoView9 = true;
    boolean isShowVideoView10 = true;
    boolean isShowVideoView11 = true;
    boolean isShowVideoView12 = true;
    boolean isShowVideoView13 = true;
    boolean isShowVideoView14 = true;
    boolean isShowVideoView15 = true;
    boolean isShowVideoView16 = true;

    String m_strChannelType = "99";

    // Maps the tapped view position to the channel shown for the current channel layout.
    void playSingleVideo(int nChangePos) {
        bIsClickPlayBtn = true;

        int nChangePos2 = 0;

        // Throws NumberFormatException if the channel type is not a decimal integer, so this must
        // stay a numeric string; the default "99" selects the plain case below.
        int nMax = Integer.valueOf(m_strChannelType);

        switch(nMax)
        {
            case 401:
            case 402:
            case 403:
            case 404:
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
            case 410:
            case 411:
            case 412:
            case 413:
            case 414:
            case 415:
            case 416:
            {
                switch (nChangePos) {
                    case 1:
                    case 2:
                        // Each 4xx layout steps four channels. For example, layout 403 with
                        // position 2 gives 2 + (2 * 4) = 10.
                        nChangePos2 = nChangePos + (nMax - 401)*4;
                        break;
                    case 5:
                    case 6:
                        // Positions 5 and 6 continue that block of four, so for layout 403,
                        // position 5 gives 5 + 8 - 2 = 11.
                        nChangePos2 = nChangePos + (nMax - 401)*4 - 2;
                        break;
                    default:
                        // Only layout 401 keeps the other positions unchanged. Every other 4xx
                        // layout maps them to 0.
                        nChangePos2 = (nMax == 401) ? nChangePos : 0;
                        break;
                }
            }
            break;
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            {
                switch (nChangePos) {
                    case 1:
                    case 2:
                    case 3:
                        // Layout 92 takes the static currImageViewIdx instead of the tapped
                        // position. Each step from 92 adds nine channels: layout 94 with position
                        // 3 gives 3 + 9 + 18 = 30.
                        nChangePos2 = (nMax == 92 ? currImageViewIdx : nChangePos) + 9 + (nMax - 92) * 9;
                        break;
                    case 5:
                    case 6:
                    case 7:
                        // Rows are offset so the three positions in each row stay consecutive.
                        // Layout 92 with position 5 gives 5 + 8 = 13, which follows position 3 →
                        // 12.
                        nChangePos2 = nChangePos + 8 + (nMax - 92) * 9;
                        break;
                    case 9:
                    case 10:
                    case 11:
                        nChangePos2 = nChangePos + 7 + (nMax - 92) * 9;
                        break;
                    default:
                        nChangePos2 = 0;
                        break;
                }
            }
            break;
            case 99: {
                switch (nChangePos) {
                    case 5:
                    case 6:
                    case 7:
                        // Closes the gaps left by positions 4 and 8, so positions 5 to 7 become 4
                        // to 6 and positions 9 to 11 become 7 to 9.
                        nChangePos2 = nChangePos - 1;
                        break;
                    case 9:
                    case 10:
                    case 11:
                        nChangePos2 = nChangePos - 2;
                        break;
                    default:
                        nChangePos2 = nChangePos;
                        break;
                }
            }
            break;
            default:
                nChangePos2 = nChangePos;
                break;
            }

            // Every layout handled above (92 to 99 and 401 to 416) is greater than 64. Any other
            // value stops video and resets channels instead of showing one.
            if (nMax > 64)
            {
                // The visibility flag uses the tapped position, while initShowView receives the
                // mapped channel.
                showVideoView(nChangePos);

                buttonplaystop.setSelected(true);
                buttonchangchannel.setSelected(true);

                initShowView(nChangePos2, nChangePos2);
            }
            else
            {
                buttonplaystop.setSelected(true);
                buttonchangchannel.setSelected(true);

                stopVideo(true);
                resetChannels(true);
            }
    }
    void showVideoView(int nChangePos)
    {
        // Parsed only so that a malformed channel type fails here.
        Integer.valueOf(m_strChannelType);

        // Positions outside 1 to 16 leave every flag as it is.
        switch(nChangePos)
        {
            case 1:
                isShowVideoView1 = true;
                break;
            case 2:
                isShowVideoView2 = true;
                break;
            case 3:
                isShowVideoView3 = true;
                break;
            case 4:
                isShowVideoView4 = true;
                break;
            case 5:
                isShowVideoView5 = true;
                break;
            case 6:
                isShowVideoView6 = true;
                break;
            case 7:
                isShowVideoView7 = true;
                break;
            case 8:
                isShowVideoView8 = true;
                break;
            case 9:
                isShowVideoView9 = true;
                break;
            case 10:
                isShowVideoView10 = true;
                break;
            case 11:
                isShowVideoView11 = true;
                break;
            case 12:
                isShowVideoView12 = true;
                break;
            case 13:
                isShowVideoView13 = true;
                break;
            case 14:
                isShowVideoView14 = true;
                break;
            case 15:
                isShowVideoView15 = true;
                break;
            case 16:
                isShowVideoView16 = true;
                break;
        }
    }

    private void setBlackIcon(final ImageView imageView, final TextView statusTextView){
        // Waits on a background thread so the UI thread is not blocked, then posts the view
        // changes back, because views may only be touched on the UI thread.
        new Thread() {
            public void run()
            {
                try {
                    sleep(500);
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            statusTextView.setText("");
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
