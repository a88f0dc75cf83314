package com.garmenix;
import android.app.Activity;
import android.content.res.Resources;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Live view screen built as a fixed grid of 16 cells, four rows of four, numbered 1 to 16 row by
 * row. Each cell has a matching monitor layout, scroll view, image view, surface view and record
 * label, and a layout method must set all of them so that no cell keeps sizes from the previous
 * mode.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
	
	Display display;
	
	boolean isSetImageDrawableBlackicon = false;
	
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
	
	ImageButton buttonSnapshot;	
	
	int viewLayoutHeight = 0;
	int viewLayoutWidth = 0;
	
	private int  currFilpScreenNum;
	
	
	/**
	 * Switches the grid to 3x3. Cells 1-3, 5-7 and 9-11 are shown, while column 4 (cells 4, 8, 12)
	 * and row 4 (cells 13-16) are hidden. All view work runs on the UI thread, so this method may
	 * be called from any thread.
	 */
	void resetLiveViewLayout_3x3()
	{
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	
            	buttonSnapshot.setVisibility(View.VISIBLE);
        		
            	// Records that the grid is now three cells across.
            	currFilpScreenNum = 3;
        		
                // Integer division truncates, so a 1080 px wide display gives 360 px per cell. A
                // 1081 px display also gives 360, leaving 1 px unused at the edge.
                int viewLayoutWidth = (getWidth(display))/3;
                // These locals shadow the fields of the same name. Writing them back lets later
                // code read the current cell size after this runnable has run.
                int viewLayoutHeight = getHeigth(viewLayoutWidth);	            
                VacronViewerLive.this.viewLayoutHeight = viewLayoutHeight;
                VacronViewerLive.this.viewLayoutWidth = viewLayoutWidth;
                
                layoutImageView1.setVisibility(View.VISIBLE);
                layoutImageView2.setVisibility(View.VISIBLE);
                layoutImageView3.setVisibility(View.VISIBLE);
                // Each row keeps its first three cells. The fourth is hidden so the remaining
                // three fill the width.
                layoutImageView4.setVisibility(View.GONE);
                
                layoutImageView5.setVisibility(View.VISIBLE);
                layoutImageView6.setVisibility(View.VISIBLE);
                layoutImageView7.setVisibility(View.VISIBLE);
                layoutImageView8.setVisibility(View.GONE);
                
                layoutImageView9.setVisibility(View.VISIBLE);
                layoutImageView10.setVisibility(View.VISIBLE);
                layoutImageView11.setVisibility(View.VISIBLE);
                layoutImageView12.setVisibility(View.GONE);
                
                // Row 4 is not used in this mode.
                layoutImageView13.setVisibility(View.GONE);
                layoutImageView14.setVisibility(View.GONE);
                layoutImageView15.setVisibility(View.GONE);
                layoutImageView16.setVisibility(View.GONE);
                
                // The layout params are changed in place. This has no effect until requestLayout
                // runs on the row layouts further down.
                imageView1.getLayoutParams().width = viewLayoutWidth;
                imageView1.getLayoutParams().height = viewLayoutHeight;
                
                imageView2.getLayoutParams().width = viewLayoutWidth;
                imageView2.getLayoutParams().height = viewLayoutHeight;
                
                imageView3.getLayoutParams().width = viewLayoutWidth;
                imageView3.getLayoutParams().height = viewLayoutHeight;
                
                // Hidden cells also get zero size, not only GONE, so a later visibility change
                // cannot bring them back at full size before the next layout pass.
                imageView4.getLayoutParams().width = 0;
                imageView4.getLayoutParams().height = 0;
                
                
                imageView5.getLayoutParams().width = viewLayoutWidth;
                imageView5.getLayoutParams().height = viewLayoutHeight;
                
                imageView6.getLayoutParams().width = viewLayoutWidth;
                imageView6.getLayoutParams().height = viewLayoutHeight;
                
                imageView7.getLayoutParams().width = viewLayoutWidth;
                imageView7.getLayoutParams().height = viewLayoutHeight;
                
                imageView8.getLayoutParams().width = 0;
                imageView8.getLayoutParams().height = 0;
                
                
                imageView9.getLayoutParams().width = viewLayoutWidth;
                imageView9.getLayoutParams().height = viewLayoutHeight;
                
                imageView10.getLayoutParams().width = viewLayoutWidth;
                imageView10.getLayoutParams().height = viewLayoutHeight;
                
                imageView11.getLayoutParams().width = viewLayoutWidth;
                imageView11.getLayoutParams().height = viewLayoutHeight;
                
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
                
                
                // scrollView
                scrollView1.getLayoutParams().width = viewLayoutWidth;
                scrollView1.getLayoutParams().height = viewLayoutHeight;
                
                scrollView2.getLayoutParams().width = viewLayoutWidth;
                scrollView2.getLayoutParams().height = viewLayoutHeight;
                
                scrollView3.getLayoutParams().width = viewLayoutWidth;
                scrollView3.getLayoutParams().height = viewLayoutHeight;
                
                scrollView4.getLayoutParams().width = 0;
                scrollView4.getLayoutParams().height = 0;
                
                
                scrollView5.getLayoutParams().width = viewLayoutWidth;
                scrollView5.getLayoutParams().height = viewLayoutHeight;
                
                scrollView6.getLayoutParams().width = viewLayoutWidth;
                scrollView6.getLayoutParams().height = viewLayoutHeight;
                
                scrollView7.getLayoutParams().width = viewLayoutWidth;
                scrollView7.getLayoutParams().height = viewLayoutHeight;
                
                scrollView8.getLayoutParams().width = 0;
                scrollView8.getLayoutParams().height = 0;
                
                
                scrollView9.getLayoutParams().width = viewLayoutWidth;
                scrollView9.getLayoutParams().height = viewLayoutHeight;
                
                scrollView10.getLayoutParams().width = viewLayoutWidth;
                scrollView10.getLayoutParams().height = viewLayoutHeight;
                
                scrollView11.getLayoutParams().width = viewLayoutWidth;
                scrollView11.getLayoutParams().height = viewLayoutHeight;
                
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
                
                
                // mMonitor
                rl_mMonitor1.getLayoutParams().width = viewLayoutWidth;
                rl_mMonitor1.getLayoutParams().height = viewLayoutHeight;
                
                rl_mMonitor2.getLayoutParams().width = viewLayoutWidth;
                rl_mMonitor2.getLayoutParams().height = viewLayoutHeight;
                
                rl_mMonitor3.getLayoutParams().width = viewLayoutWidth;
                rl_mMonitor3.getLayoutParams().height = viewLayoutHeight;
                
                rl_mMonitor4.getLayoutParams().width = 0;
                rl_mMonitor4.getLayoutParams().height = 0;
                
                
                rl_mMonitor5.getLayoutParams().width = viewLayoutWidth;
                rl_mMonitor5.getLayoutParams().height = viewLayoutHeight;
                
                rl_mMonitor6.getLayoutParams().width = viewLayoutWidth;
                rl_mMonitor6.getLayoutParams().height = viewLayoutHeight;
                
                rl_mMonitor7.getLayoutParams().width = viewLayoutWidth;
                rl_mMonitor7.getLayoutParams().height = viewLayoutHeight;
                
                rl_mMonitor8.getLayoutParams().width = 0;
                rl_mMonitor8.getLayoutParams().height = 0;
                
                
                rl_mMonitor9.getLayoutParams().width = viewLayoutWidth;
                rl_mMonitor9.getLayoutParams().height = viewLayoutHeight;
                
                rl_mMonitor10.getLayoutParams().width = viewLayoutWidth;
                rl_mMonitor10.getLayoutParams().height = viewLayoutHeight;
                
                rl_mMonitor11.getLayoutParams().width = viewLayoutWidth;
                rl_mMonitor11.getLayoutParams().height = viewLayoutHeight;
                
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
                
                // The black placeholder is drawn only on the nine visible cells, and only when the
                // flag was set before this call.
                if(isSetImageDrawableBlackicon)
                {
                	// Set image resource as default. (blackicon )imageView1
                    Resources res = VacronViewerLive.this.getResources();
                    imageView1.setImageDrawable(res.getDrawable(R.drawable.blackicon));
                    
                    // imageView2
                    res = VacronViewerLive.this.getResources();
                    imageView2.setImageDrawable(res.getDrawable(R.drawable.blackicon));
                    
                    // imageView3
                    res = VacronViewerLive.this.getResources();
                    imageView3.setImageDrawable(res.getDrawable(R.drawable.blackicon));
                    
                    // imageView5
                    res = VacronViewerLive.this.getResources();
                    imageView5.setImageDrawable(res.getDrawable(R.drawable.blackicon));
                    
                    // imageView6
                    res = VacronViewerLive.this.getResources();
                    imageView6.setImageDrawable(res.getDrawable(R.drawable.blackicon));
                    
                    // imageView7
                    res = VacronViewerLive.this.getResources();
                    imageView7.setImageDrawable(res.getDrawable(R.drawable.blackicon));
                    
                    // imageView9
                    res = VacronViewerLive.this.getResources();
                    imageView9.setImageDrawable(res.getDrawable(R.drawable.blackicon));
                    
                    // imageView10
                    res = VacronViewerLive.this.getResources();
                    imageView10.setImageDrawable(res.getDrawable(R.drawable.blackicon));
                    
                    // imageView11
                    res = VacronViewerLive.this.getResources();
                    imageView11.setImageDrawable(res.getDrawable(R.drawable.blackicon));
                    
                }
                
                // The flag is cleared whether or not it was set, so the placeholder is applied at
                // most once per request.
                isSetImageDrawableBlackicon = false;
                
                // SurfaceView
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
                
                
                // TextView
                tvRec1.setTextSize((float)10.0);
                
                tvRec2.setTextSize((float)10.0);
                
                tvRec3.setTextSize((float)10.0);
                
                tvRec4.setTextSize((float)0.01);
                
                
                tvRec5.setTextSize((float)10.0);
                
                tvRec6.setTextSize((float)10.0);
                
                tvRec7.setTextSize((float)10.0);
                
                tvRec8.setTextSize((float)0.01);
                
                
                tvRec9.setTextSize((float)10.0);
                
                // Cells 10 and 11 use 10.01 rather than 10.0. The difference is too small to
                // change the layout.
                tvRec10.setTextSize((float)10.01);
                
                tvRec11.setTextSize((float)10.01);
                
                tvRec12.setTextSize((float)0.01);
                
                
                tvRec13.setTextSize((float)0.01);
                
                tvRec14.setTextSize((float)0.01);
                
                tvRec15.setTextSize((float)0.01);
                
                tvRec16.setTextSize((float)0.01);
              
            
                // View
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
                
                
                // Because the layout params were changed in place, each used row needs
                // requestLayout to measure again with the new sizes. invalidate then redraws it.
                layoutRowViews1.requestLayout();
                layoutRowViews1.invalidate();
                
                layoutRowViews2.requestLayout();
                layoutRowViews2.invalidate();
                
                layoutRowViews3.requestLayout();
                layoutRowViews3.invalidate();
                
                // Rows 1-3 are shown and row 4 is hidden to match the cell visibility set above.
                layoutRowViews1.setVisibility(View.VISIBLE);
                layoutRowViews2.setVisibility(View.VISIBLE);
                layoutRowViews3.setVisibility(View.VISIBLE);
                layoutRowViews4.setVisibility(View.GONE);
                
                
                // Runs after all cell sizes are set, so it can rely on the 3x3 dimensions stored
                // in the fields.
                restStatusLayout_3x3();
            }
        });
	}    

}
