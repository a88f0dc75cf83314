package com.garmenix;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {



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


    ScrollView scrollView1;
    ScrollView scrollView2;
    ScrollView scrollView3;
    ScrollView scrollView4;
    ScrollView scrollView5;
    ScrollView scrollView6;
    ScrollView scrollView7;
    ScrollView scrollView8;
    ScrollView scrollView9;
    ScrollView scrollView10;
    ScrollView scrollView11;
    ScrollView scrollView12;
    ScrollView scrollView13;
    ScrollView scrollView14;
    ScrollView scrollView15;
    ScrollView scrollView16;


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

    


    /**
     * This collapses all sixteen live-view tiles and the four rows that hold them, so a new grid
     * can start from an empty layout. Each tile is cleared the same way: its wrapper is hidden,
     * its scroll view, image view and monitor container are sized to 0x0, and its record label is
     * shrunk. Adding a seventeenth tile means adding a matching line to every block below, or that
     * tile keeps the size it had before.
     */
    void resetLiveViewLayout() {
        // The tile wrappers are hidden first and the rows last. Because every step only hides or
        // shrinks, the order does not change the final state. It does mean a failure partway
        // through leaves the earlier tiles hidden and the later ones untouched.
        layoutImageView1.setVisibility(View.GONE);
        layoutImageView2.setVisibility(View.GONE);
        layoutImageView3.setVisibility(View.GONE);
        layoutImageView4.setVisibility(View.GONE);
        layoutImageView5.setVisibility(View.GONE);
        layoutImageView6.setVisibility(View.GONE);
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


        // Setting fields on getLayoutParams() changes the existing params object in place, but a
        // zero size only takes effect on the next layout pass. Nothing in this method calls
        // requestLayout() or setLayoutParams(). A caller that later gives a tile a real size must
        // trigger that pass itself, or the tile keeps its old on-screen size.
        scrollView1.getLayoutParams().width = 0;
        scrollView1.getLayoutParams().height = 0;
        scrollView2.getLayoutParams().width = 0;
        scrollView2.getLayoutParams().height = 0;
        scrollView3.getLayoutParams().width = 0;
        scrollView3.getLayoutParams().height = 0;
        scrollView4.getLayoutParams().width = 0;
        scrollView4.getLayoutParams().height = 0;
        scrollView5.getLayoutParams().width = 0;
        scrollView5.getLayoutParams().height = 0;
        scrollView6.getLayoutParams().width = 0;
        scrollView6.getLayoutParams().height = 0;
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



        imageView1.getLayoutParams().width = 0;
        imageView1.getLayoutParams().height = 0;
        imageView2.getLayoutParams().width = 0;
        imageView2.getLayoutParams().height = 0;
        imageView3.getLayoutParams().width = 0;
        imageView3.getLayoutParams().height = 0;
        imageView4.getLayoutParams().width = 0;
        imageView4.getLayoutParams().height = 0;
        imageView5.getLayoutParams().width = 0;
        imageView5.getLayoutParams().height = 0;
        imageView6.getLayoutParams().width = 0;
        imageView6.getLayoutParams().height = 0;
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



        rl_mMonitor1.getLayoutParams().width = 0;
        rl_mMonitor1.getLayoutParams().height = 0;
        rl_mMonitor2.getLayoutParams().width = 0;
        rl_mMonitor2.getLayoutParams().height = 0;
        rl_mMonitor3.getLayoutParams().width = 0;
        rl_mMonitor3.getLayoutParams().height = 0;
        rl_mMonitor4.getLayoutParams().width = 0;
        rl_mMonitor4.getLayoutParams().height = 0;
        rl_mMonitor5.getLayoutParams().width = 0;
        rl_mMonitor5.getLayoutParams().height = 0;
        rl_mMonitor6.getLayoutParams().width = 0;
        rl_mMonitor6.getLayoutParams().height = 0;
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




        // The text size is set to 0.01 rather than 0. setTextSize(float) reads the value as scaled
        // pixels, so this shrinks each record label to almost nothing while keeping a positive
        // size. Whatever lays out a tile again has to restore a readable size, because this method
        // never does.
        tvRec1.setTextSize(0.01f);
        tvRec2.setTextSize(0.01f);
        tvRec3.setTextSize(0.01f);
        tvRec4.setTextSize(0.01f);
        tvRec5.setTextSize(0.01f);
        tvRec6.setTextSize(0.01f);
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


        // The four row containers hold the tiles, and hiding them removes the whole grid from
        // layout, not just its contents. A layout that uses fewer rows, for example one row of
        // four tiles, should set only the rows it needs back to visible.
        layoutRowViews1.setVisibility(View.GONE);
        layoutRowViews2.setVisibility(View.GONE);
        layoutRowViews3.setVisibility(View.GONE);
        layoutRowViews4.setVisibility(View.GONE);

    }

}
