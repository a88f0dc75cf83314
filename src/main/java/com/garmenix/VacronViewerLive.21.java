package com.garmenix;
import android.app.Activity;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Live view screen with sixteen video tiles arranged as four rows of four, switched between grid
 * sizes by resizing and hiding tiles.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation
{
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

    RelativeLayout layoutRowViews1;
    RelativeLayout layoutRowViews2;
    RelativeLayout layoutRowViews3;
    RelativeLayout layoutRowViews4;

    RelativeLayout layoutImageView1;
    RelativeLayout layoutImageView2;
    RelativeLayout layoutImageView3;
    RelativeLayout layoutImageView4;
    RelativeLayout layoutImageView5;
    RelativeLayout layoutImageView6;
    RelativeLayout layoutImageView7;
    RelativeLayout layoutImageView8;
    RelativeLayout layoutImageView9;
    RelativeLayout layoutImageView10;
    RelativeLayout layoutImageView11;
    RelativeLayout layoutImageView12;
    RelativeLayout layoutImageView13;
    RelativeLayout layoutImageView14;
    RelativeLayout layoutImageView15;
    RelativeLayout layoutImageView16;

    /**
     * When true, the next 2x2 reset shows the black placeholder on the visible tiles.
     */
    boolean isSetImageDrawableBlackicon=false;
    Display display;
    int viewLayoutHeight=0;
    int viewLayoutWidth=0;


    ImageButton buttonSnapshot;
    /**
     * Kept as a string and only turned into a number by getiChannelType.
     */
    String m_strChannelType = "99";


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

    //更新UI,重置为2x2
    void resetLiveViewLayout_2x2() {

        // Every view change here runs through runOnUiThread, so this method can be called from any
        // thread without touching views off the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                buttonSnapshot.setVisibility(View.VISIBLE);
                // Records that the grid is now 2x2; the tile count is kept in step with the layout
                // applied below.
                currFilpScreenNum = 2;

                // Each tile gets half the display width, and the height is derived from that
                // half-width. For example, a 1080-pixel-wide display gives tiles 540 wide.
                int width = getWidth(display);
                width /= 2;
                int height = getHeigth(width);

                // Cached so getViewLayoutHeight and getViewLayoutWidth report the current tile
                // size to callers.
                viewLayoutHeight = height;
                viewLayoutWidth = width;

                // Tiles are numbered row by row, four per row, so 1 and 2 are the first two of row
                // one and 5 and 6 the first two of row two. Together they form the 2x2 grid; every
                // other tile is hidden.
                layoutImageView1.setVisibility(View.VISIBLE);
                layoutImageView2.setVisibility(View.VISIBLE);
                layoutImageView3.setVisibility(View.GONE);
                layoutImageView4.setVisibility(View.GONE);

                layoutImageView5.setVisibility(View.VISIBLE);
                layoutImageView6.setVisibility(View.VISIBLE);
                layoutImageView7.setVisibility(View.GONE);
                layoutImageView8.setVisibility(View.GONE);

                layoutImageView9.setVisibility(View.GONE);
                layoutImageView10.setVisibility(View.GONE);
                layoutImageView11.setVisibility(View.GONE);
                layoutImageView12.setVisibility(View.GONE);

                layoutImageView13.setVisibility(View.GONE);
                layoutImageView14.setVisibility(View.GONE);
                layoutImageView15.setVisibility(View.GONE);
                layoutImageView16.setVisibility(View.GONE);

                // The layout params are edited in place rather than replaced. The change only
                // shows after the requestLayout calls further down.
                imageView1.getLayoutParams().width = width;
                imageView1.getLayoutParams().height = height;
                imageView2.getLayoutParams().width = width;
                imageView2.getLayoutParams().height = height;
                // Hidden tiles also get zero size, so they take no space even if their visibility
                // is changed elsewhere.
                imageView3.getLayoutParams().width = 0;
                imageView3.getLayoutParams().height = 0;
                imageView4.getLayoutParams().width = 0;
                imageView4.getLayoutParams().height = 0;

                imageView5.getLayoutParams().width = width;
                imageView5.getLayoutParams().height = height;
                imageView6.getLayoutParams().width = width;
                imageView6.getLayoutParams().height = height;
                imageView7.getLayoutParams().width = 0;
                imageView7.getLayoutParams().height = 0;
                imageView8.getLayoutParams().width = 0;
                imageView8.getLayoutParams().height = 0;

                imageView9.getLayoutParams().width = 0;
                imageView9.getLayoutParams().height = 0;
                imageView10.getLayoutParams().width = 0;
                imageView10.getLayoutParams().height = 0;
                imageView11.getLayoutParams().width = 0;
                imageView11.getLayoutParams().height = 0;
                imageView12.getLayoutParams().width = 0;
                imageView12.getLayoutParams().height = 0;

                imageView13.getLayoutParams().width = 0;
                imageView13.getLayoutParams().height = 0;
                imageView14.getLayoutParams().width = 0;
                imageView14.getLayoutParams().height = 0;
                imageView15.getLayoutParams().width = 0;
                imageView15.getLayoutParams().height = 0;
                imageView16.getLayoutParams().width = 0;
                imageView16.getLayoutParams().height = 0;

                // Monitor overlays, scroll views and image views use the same width and height per
                // tile, so they stay stacked exactly over each other.
                rl_mMonitor1.getLayoutParams().width = width;
                rl_mMonitor1.getLayoutParams().height = height;
                rl_mMonitor2.getLayoutParams().width = width;
                rl_mMonitor2.getLayoutParams().height = height;
                rl_mMonitor3.getLayoutParams().width = 0;
                rl_mMonitor3.getLayoutParams().height = 0;
                rl_mMonitor4.getLayoutParams().width = 0;
                rl_mMonitor4.getLayoutParams().height = 0;

                rl_mMonitor5.getLayoutParams().width = width;
                rl_mMonitor5.getLayoutParams().height = height;
                rl_mMonitor6.getLayoutParams().width = width;
                rl_mMonitor6.getLayoutParams().height = height;
                rl_mMonitor7.getLayoutParams().width = 0;
                rl_mMonitor7.getLayoutParams().height = 0;
                rl_mMonitor8.getLayoutParams().width = 0;
                rl_mMonitor8.getLayoutParams().height = 0;

                rl_mMonitor9.getLayoutParams().width = 0;
                rl_mMonitor9.getLayoutParams().height = 0;
                rl_mMonitor10.getLayoutParams().width = 0;
                rl_mMonitor10.getLayoutParams().height = 0;
                rl_mMonitor11.getLayoutParams().width = 0;
                rl_mMonitor11.getLayoutParams().height = 0;
                rl_mMonitor12.getLayoutParams().width = 0;
                rl_mMonitor12.getLayoutParams().height = 0;

                rl_mMonitor13.getLayoutParams().width = 0;
                rl_mMonitor13.getLayoutParams().height = 0;
                rl_mMonitor14.getLayoutParams().width = 0;
                rl_mMonitor14.getLayoutParams().height = 0;
                rl_mMonitor15.getLayoutParams().width = 0;
                rl_mMonitor15.getLayoutParams().height = 0;
                rl_mMonitor16.getLayoutParams().width = 0;
                rl_mMonitor16.getLayoutParams().height = 0;

                scrollView1.getLayoutParams().width = width;
                scrollView1.getLayoutParams().height = height;
                scrollView2.getLayoutParams().width = width;
                scrollView2.getLayoutParams().height = height;
                scrollView3.getLayoutParams().width = 0;
                scrollView3.getLayoutParams().height = 0;
                scrollView4.getLayoutParams().width = 0;
                scrollView4.getLayoutParams().height = 0;

                scrollView5.getLayoutParams().width = width;
                scrollView5.getLayoutParams().height = height;
                scrollView6.getLayoutParams().width = width;
                scrollView6.getLayoutParams().height = height;
                scrollView7.getLayoutParams().width = 0;
                scrollView7.getLayoutParams().height = 0;
                scrollView8.getLayoutParams().width = 0;
                scrollView8.getLayoutParams().height = 0;

                scrollView9.getLayoutParams().width = 0;
                scrollView9.getLayoutParams().height = 0;
                scrollView10.getLayoutParams().width = 0;
                scrollView10.getLayoutParams().height = 0;
                scrollView11.getLayoutParams().width = 0;
                scrollView11.getLayoutParams().height = 0;
                scrollView12.getLayoutParams().width = 0;
                scrollView12.getLayoutParams().height = 0;

                scrollView13.getLayoutParams().width = 0;
                scrollView13.getLayoutParams().height = 0;
                scrollView14.getLayoutParams().width = 0;
                scrollView14.getLayoutParams().height = 0;
                scrollView15.getLayoutParams().width = 0;
                scrollView15.getLayoutParams().height = 0;
                scrollView16.getLayoutParams().width = 0;
                scrollView16.getLayoutParams().height = 0;

                // The black placeholder is only put back on the four visible tiles, and only when
                // the flag asks for it. The flag is cleared either way, so a later reset does not
                // repeat the swap.
                if (isSetImageDrawableBlackicon) {
                    Log.i("resetLiveViewLayout_2x2", "isSetImageDrawableBlackicon = true");
                    imageView1.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView2.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView5.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                    imageView6.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                }
                isSetImageDrawableBlackicon = false;

                // All surface views are hidden in this layout, including those of the visible
                // tiles, so only the image views show.
                mSurfaceView1.setVisibility(View.GONE);
                mSurfaceView2.setVisibility(View.GONE);
                mSurfaceView3.setVisibility(View.GONE);
                mSurfaceView4.setVisibility(View.GONE);
                mSurfaceView5.setVisibility(View.GONE);
                mSurfaceView6.setVisibility(View.GONE);
                mSurfaceView7.setVisibility(View.GONE);
                mSurfaceView8.setVisibility(View.GONE);
                mSurfaceView9.setVisibility(View.GONE);
                mSurfaceView10.setVisibility(View.GONE);
                mSurfaceView11.setVisibility(View.GONE);
                mSurfaceView12.setVisibility(View.GONE);
                mSurfaceView13.setVisibility(View.GONE);
                mSurfaceView14.setVisibility(View.GONE);
                mSurfaceView15.setVisibility(View.GONE);
                mSurfaceView16.setVisibility(View.GONE);

                // Hidden tiles get a near-zero text size so their labels cannot push the layout
                // when shown. The visible tiles keep a readable size of 14.
                tvRec1.setTextSize(14.0f);
                tvRec2.setTextSize(14.0f);
                tvRec3.setTextSize(0.01f);
                tvRec4.setTextSize(0.01f);
                tvRec5.setTextSize(14.0f);
                tvRec6.setTextSize(14.0f);
                tvRec7.setTextSize(0.01f);
                tvRec8.setTextSize(0.01f);
                tvRec9.setTextSize(0.01f);
                tvRec10.setTextSize(0.01f);
                tvRec11.setTextSize(0.01f);
                tvRec12.setTextSize(0.01f);
                tvRec13.setTextSize(0.01f);
                tvRec14.setTextSize(0.01f);
                tvRec15.setTextSize(0.01f);
                tvRec16.setTextSize(0.01f);

                // All record labels start hidden after a reset, whatever size they were just
                // given.
                tvRec1.setVisibility(View.GONE);
                tvRec2.setVisibility(View.GONE);
                tvRec3.setVisibility(View.GONE);
                tvRec4.setVisibility(View.GONE);
                tvRec5.setVisibility(View.GONE);
                tvRec6.setVisibility(View.GONE);
                tvRec7.setVisibility(View.GONE);
                tvRec8.setVisibility(View.GONE);
                tvRec9.setVisibility(View.GONE);
                tvRec10.setVisibility(View.GONE);
                tvRec11.setVisibility(View.GONE);
                tvRec12.setVisibility(View.GONE);
                tvRec13.setVisibility(View.GONE);
                tvRec14.setVisibility(View.GONE);
                tvRec15.setVisibility(View.GONE);
                tvRec16.setVisibility(View.GONE);

                // Needed because only fields of existing layout params were changed above, which
                // does not trigger a new layout or redraw by itself.
                layoutRowViews1.requestLayout();
                layoutRowViews1.invalidate();
                layoutRowViews2.requestLayout();
                layoutRowViews2.invalidate();
                layoutRowViews3.requestLayout();
                layoutRowViews3.invalidate();
                layoutRowViews4.requestLayout();
                layoutRowViews4.invalidate();

                // Only the first two row containers stay visible; rows three and four hold no
                // tiles in 2x2 mode.
                layoutRowViews1.setVisibility(View.VISIBLE);
                layoutRowViews2.setVisibility(View.VISIBLE);
                layoutRowViews3.setVisibility(View.GONE);
                layoutRowViews4.setVisibility(View.GONE);

                // Runs last so the status layout sees the tile sizes and visibility set above.
                restStatusLayout_2x2();
            }
        });
    }

    //监视布局大小跟ImageView一样
    private void setMonitorUI() {
        // Each monitor overlay receives its image view's own LayoutParams object, not a copy. From
        // then on a size change to either view's params affects both.
        rl_mMonitor1.setLayoutParams(imageView1.getLayoutParams());
        rl_mMonitor2.setLayoutParams(imageView2.getLayoutParams());
        rl_mMonitor3.setLayoutParams(imageView3.getLayoutParams());
        rl_mMonitor4.setLayoutParams(imageView4.getLayoutParams());

        rl_mMonitor5.setLayoutParams(imageView5.getLayoutParams());
        rl_mMonitor6.setLayoutParams(imageView6.getLayoutParams());
        rl_mMonitor7.setLayoutParams(imageView7.getLayoutParams());
        rl_mMonitor8.setLayoutParams(imageView8.getLayoutParams());

        rl_mMonitor9.setLayoutParams(imageView9.getLayoutParams());
        rl_mMonitor10.setLayoutParams(imageView10.getLayoutParams());
        rl_mMonitor11.setLayoutParams(imageView11.getLayoutParams());
        rl_mMonitor12.setLayoutParams(imageView12.getLayoutParams());

        rl_mMonitor13.setLayoutParams(imageView13.getLayoutParams());
        rl_mMonitor14.setLayoutParams(imageView14.getLayoutParams());
        rl_mMonitor15.setLayoutParams(imageView15.getLayoutParams());
        rl_mMonitor16.setLayoutParams(imageView16.getLayoutParams());
    }

    public int getViewLayoutHeight() {
        return viewLayoutHeight;
    }
    public int getViewLayoutWidth() {
        return viewLayoutWidth;
    }
    /**
     * Parses the stored channel type string and unboxes it to an int. The default "99" gives 99; a
     * string that is not a whole number throws NumberFormatException.
     */
    public int getiChannelType() {
        return Integer.valueOf(m_strChannelType);
    }

    /**
     * The number of tiles per side of the current grid, set to 2 by the 2x2 reset.
     */
    private int currFilpScreenNum;

}
