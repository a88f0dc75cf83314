package com.garmenix;

import android.app.Activity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welteren.gcd10000.core.P2PInterface.IAVListener;
import com.garmenix.videobar.TimeScaleView;

public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener,IAVListener

{
	/**
	 * Number of cells per row in the current grid; starts at 1 and is set to 2 by the 2x2 layout.
	 */
	private int currFilpScreenNum = 1;
	/**
	 * Size in pixels of one visible cell from the last layout change; both stay 0 until a layout
	 * method has run.
	 */
	int viewLayoutHeight=0;
	int viewLayoutWidth=0;
	/**
	 * When true, the next layout switch clears the visible slots to the black placeholder image.
	 */
	boolean isSetImageDrawableBlackicon = false;
	/** 2x2 布局 */
	void resetLiveViewLayout_2x2()
	 {
		// All view changes are posted to the UI thread, so this method may be called from any
		// thread, but the layout changes take effect later, not on return.
		runOnUiThread(new Runnable() {
			@SuppressWarnings("deprecation")
			public void run()
			{
				ibtnSnapshot.setVisibility(View.VISIBLE);
				// Records that the grid is now 2 cells per row; other code reading
				// currFilpScreenNum sees the new layout only after this runnable has run on the UI
				// thread.
				currFilpScreenNum = 2;
				// Each cell takes half the display width, so two cells fill one row; getHeigth
				// derives the cell height from that width, e.g. a 1080 px wide display gives 540
				// px cells.
				int width = getWidth(display) / 2;
				int height = getHeigth(width);
				viewLayoutHeight = height;
				viewLayoutWidth= width;

				layoutImageView1.setVisibility(View.VISIBLE);
				layoutImageView2.setVisibility(View.VISIBLE);
				layoutImageView3.setVisibility(View.GONE);
				layoutImageView4.setVisibility(View.GONE);
				// The 2x2 grid uses slots 1, 2, 5 and 6, not 1 to 4: slots 1 and 2 sit in the
				// first row and 5 and 6 in the second, so rows hold four slots each.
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

				imageView1.getLayoutParams().width = width;
				imageView1.getLayoutParams().height = height;
				imageView2.getLayoutParams().width = width;
				imageView2.getLayoutParams().height = height;
				// Unused slots are shrunk to zero size as well as hidden, so the layout reserves
				// no space for them and a later switch back to a larger grid must set their sizes
				// again.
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

				rl_mMonitor1.getLayoutParams().width = width;
				rl_mMonitor1.getLayoutParams().height = height;
				rl_mMonitor2.getLayoutParams().width = width;
				rl_mMonitor2.getLayoutParams().height = height;
				rl_mMonitor3.getLayoutParams().width =0;
				rl_mMonitor3.getLayoutParams().height =0;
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
				// The black placeholder is applied only to the four visible slots, and only when
				// the flag was raised before this call; the flag is then cleared, so it affects
				// one layout switch at most.
				if(isSetImageDrawableBlackicon == true)
				{
					Log.i("resetLiveViewLayout_2x2", "isSetImageDrawableBlackicon = true");
					imageView1.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView2.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView5.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
					imageView6.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
				}
				isSetImageDrawableBlackicon = false;
				tvRec1.setTextSize(14);
				tvRec2.setTextSize(14);
				// Hidden slots get a near-zero text size instead of 0, which keeps the text from
				// taking space if a slot is made visible again before its size is reset.
				tvRec3.setTextSize(0.01f);
				tvRec4.setTextSize(0.01f);
				tvRec5.setTextSize(14);
				tvRec6.setTextSize(14);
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

				// Every record label is hidden in this layout, including the four visible slots
				// whose text size was just set to 14; that size only shows once a label is made
				// visible again.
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

				// Layout and redraw are requested after all sizes are changed, so the new width
				// and height values are measured in one pass.
				layoutRowViews1.requestLayout();
				layoutRowViews1.invalidate();
				layoutRowViews2.requestLayout();
				layoutRowViews2.invalidate();
				layoutRowViews3.requestLayout();
				layoutRowViews3.invalidate();
				layoutRowViews4.requestLayout();
				layoutRowViews4.invalidate();

				layoutRowViews1.setVisibility(View.VISIBLE);
				layoutRowViews2.setVisibility(View.VISIBLE);
				// Only the first two rows stay visible; rows 3 and 4 hold no used slot in the 2x2
				// grid.
				layoutRowViews3.setVisibility(View.GONE);
				layoutRowViews4.setVisibility(View.GONE);
			}
		});
	}


	Display display;
	ImageButton ibtnSnapshot;
	RelativeLayout layoutRowViews1,layoutRowViews2,layoutRowViews3,layoutRowViews4;
	RelativeLayout layoutImageView1,layoutImageView2,layoutImageView3,layoutImageView4,layoutImageView5,layoutImageView6,layoutImageView7,layoutImageView8,
	layoutImageView9,layoutImageView10,layoutImageView11,layoutImageView12,layoutImageView13,layoutImageView14,layoutImageView15,layoutImageView16;
	ImageView imageView1,imageView2,imageView3,imageView4,imageView5,imageView6,imageView7,imageView8,
	imageView9,imageView10,imageView11,imageView12,imageView13,imageView14,imageView15,imageView16;
	TextView tvRec1,tvRec2,tvRec3,tvRec4,tvRec5,tvRec6,tvRec7,tvRec8,
	tvRec9,tvRec10,tvRec11,tvRec12,tvRec13,tvRec14,tvRec15,tvRec16;
	RelativeLayout rl_mMonitor1,rl_mMonitor2,rl_mMonitor3,rl_mMonitor4,rl_mMonitor5,rl_mMonitor6,rl_mMonitor7,rl_mMonitor8,
	rl_mMonitor9,rl_mMonitor10,rl_mMonitor11,rl_mMonitor12,rl_mMonitor13,rl_mMonitor14,rl_mMonitor15,rl_mMonitor16;
	android.widget.ScrollView scrollView1,scrollView2,scrollView3,scrollView4,scrollView5,scrollView6,scrollView7,scrollView8,
	scrollView9,scrollView10,scrollView11,scrollView12,scrollView13,scrollView14,scrollView15,scrollView16;


   }
