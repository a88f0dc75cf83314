package com.garmenix;

import android.app.Activity;
import android.view.Display;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welteren.gcd10000.core.P2PInterface.IAVListener;
import com.garmenix.videobar.TimeScaleView;

public class PlayBackDRActivity extends Activity implements
		TimeScaleView.OnScrollListener, IAVListener{
	RelativeLayout layoutRowViews1, layoutRowViews2, layoutRowViews3,
			layoutRowViews4;
	ImageButton ibtnSnapshot;

	int viewLayoutHeight = 0;
	int viewLayoutWidth = 0;

	RelativeLayout layoutImageView1, layoutImageView2, layoutImageView3,
			layoutImageView4, layoutImageView5, layoutImageView6,
			layoutImageView7, layoutImageView8, layoutImageView9,
			layoutImageView10, layoutImageView11, layoutImageView12,
			layoutImageView13, layoutImageView14, layoutImageView15,
			layoutImageView16;
	TextView tvRec1, tvRec2, tvRec3, tvRec4, tvRec5,
	tvRec6, tvRec7, tvRec8,
	tvRec9, tvRec10, tvRec11,
	tvRec12, tvRec13, tvRec14, tvRec15,
	tvRec16;

	android.widget.ScrollView scrollView1, scrollView2, scrollView3,
			scrollView4, scrollView5, scrollView6, scrollView7, scrollView8,
			scrollView9, scrollView10, scrollView11, scrollView12,
			scrollView13, scrollView14, scrollView15, scrollView16;

	Display display;

	private int currFilpScreenNum = 1;

	RelativeLayout rl_mMonitor1, rl_mMonitor2, rl_mMonitor3, rl_mMonitor4, rl_mMonitor5, rl_mMonitor6, rl_mMonitor7, rl_mMonitor8, rl_mMonitor9, rl_mMonitor10, rl_mMonitor11, rl_mMonitor12, rl_mMonitor13, rl_mMonitor14, rl_mMonitor15, rl_mMonitor16;

	ImageView imageView1, imageView2, imageView3, imageView4, imageView5,
			imageView6, imageView7, imageView8, imageView9, imageView10,
			imageView11, imageView12, imageView13, imageView14, imageView15,
			imageView16;

	/**
	 * Rearranges the 16-cell grid into a 3x3 layout and uses cells 1-3, 5-7 and 9-11. The fourth
	 * column (cells 4, 8, 12) and the whole fourth row (cells 13-16) are hidden. The work is
	 * posted with runOnUiThread, so this method may be called from any thread. The changes apply
	 * later on the UI thread, not before this call returns.
	 */
	void resetLiveViewLayout_3x3() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ibtnSnapshot.setVisibility(android.view.View.VISIBLE);

				// Records the current split as 3. Other code can compare it against the layout
				// that is shown, so it must match the grid built below.
				currFilpScreenNum = 3;
				// Each cell takes a third of the display width in integer division. For example, a
				// 1080-pixel width gives 360 per cell, and a 1081-pixel width also gives 360,
				// leaving one pixel unused.
				int monitorWidth = getWidth(display) / 3;
				// The cell height is derived from the cell width alone, so every visible cell has
				// the same size.
				int monitorHeight = getHeigth(monitorWidth);
				// Stores the cell size in fields so that code outside this runnable can use the
				// current cell dimensions.
				viewLayoutHeight = monitorHeight;
				viewLayoutWidth = monitorWidth;
				layoutImageView1.setVisibility(android.view.View.VISIBLE);
				layoutImageView2.setVisibility(android.view.View.VISIBLE);
				layoutImageView3.setVisibility(android.view.View.VISIBLE);
				// Cells in the fourth column are set to GONE in each of the first three rows. This
				// leaves three cells per row.
				layoutImageView4.setVisibility(android.view.View.GONE);
				layoutImageView5.setVisibility(android.view.View.VISIBLE);
				layoutImageView6.setVisibility(android.view.View.VISIBLE);
				layoutImageView7.setVisibility(android.view.View.VISIBLE);
				layoutImageView8.setVisibility(android.view.View.GONE);
				layoutImageView9.setVisibility(android.view.View.VISIBLE);
				layoutImageView10.setVisibility(android.view.View.VISIBLE);
				layoutImageView11.setVisibility(android.view.View.VISIBLE);
				layoutImageView12.setVisibility(android.view.View.GONE);
				layoutImageView13.setVisibility(android.view.View.GONE);
				layoutImageView14.setVisibility(android.view.View.GONE);
				layoutImageView15.setVisibility(android.view.View.GONE);
				layoutImageView16.setVisibility(android.view.View.GONE);

				imageView1.getLayoutParams().width = monitorWidth;
				imageView1.getLayoutParams().height = monitorHeight;

				imageView2.getLayoutParams().width = monitorWidth;
				imageView2.getLayoutParams().height = monitorHeight;

				imageView3.getLayoutParams().width = monitorWidth;
				imageView3.getLayoutParams().height = monitorHeight;

				// Hidden cells also get zero width and height in their layout params. A cell that
				// is made visible again later stays zero-sized until another layout method gives
				// it a real size.
				imageView4.getLayoutParams().width = 0;
				imageView4.getLayoutParams().height = 0;

				imageView5.getLayoutParams().width = monitorWidth;
				imageView5.getLayoutParams().height = monitorHeight;

				imageView6.getLayoutParams().width = monitorWidth;
				imageView6.getLayoutParams().height = monitorHeight;

				imageView7.getLayoutParams().width = monitorWidth;
				imageView7.getLayoutParams().height = monitorHeight;

				imageView8.getLayoutParams().width = 0;
				imageView8.getLayoutParams().height = 0;

				imageView9.getLayoutParams().width = monitorWidth;
				imageView9.getLayoutParams().height = monitorHeight;

				imageView10.getLayoutParams().width = monitorWidth;
				imageView10.getLayoutParams().height = monitorHeight;

				imageView11.getLayoutParams().width = monitorWidth;
				imageView11.getLayoutParams().height = monitorHeight;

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

				// Each cell's scroll view must get the same size as its image view. Otherwise the
				// image would be clipped or padded inside the cell.
				scrollView1.getLayoutParams().width = monitorWidth;
				scrollView1.getLayoutParams().height = monitorHeight;

				scrollView2.getLayoutParams().width = monitorWidth;
				scrollView2.getLayoutParams().height = monitorHeight;

				scrollView3.getLayoutParams().width = monitorWidth;
				scrollView3.getLayoutParams().height = monitorHeight;

				scrollView4.getLayoutParams().width = 0;
				scrollView4.getLayoutParams().height = 0;

				scrollView5.getLayoutParams().width = monitorWidth;
				scrollView5.getLayoutParams().height = monitorHeight;

				scrollView6.getLayoutParams().width = monitorWidth;
				scrollView6.getLayoutParams().height = monitorHeight;

				scrollView7.getLayoutParams().width = monitorWidth;
				scrollView7.getLayoutParams().height = monitorHeight;

				scrollView8.getLayoutParams().width = 0;
				scrollView8.getLayoutParams().height = 0;

				scrollView9.getLayoutParams().width = monitorWidth;
				scrollView9.getLayoutParams().height = monitorHeight;

				scrollView10.getLayoutParams().width = monitorWidth;
				scrollView10.getLayoutParams().height = monitorHeight;

				scrollView11.getLayoutParams().width = monitorWidth;
				scrollView11.getLayoutParams().height = monitorHeight;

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

				// The monitor container of each cell is sized to match as well. A change to one of
				// these three per-cell views should be made to all three.
				rl_mMonitor1.getLayoutParams().width = monitorWidth;
				rl_mMonitor1.getLayoutParams().height = monitorHeight;

				rl_mMonitor2.getLayoutParams().width = monitorWidth;
				rl_mMonitor2.getLayoutParams().height = monitorHeight;

				rl_mMonitor3.getLayoutParams().width = monitorWidth;
				rl_mMonitor3.getLayoutParams().height = monitorHeight;

				rl_mMonitor4.getLayoutParams().width = 0;
				rl_mMonitor4.getLayoutParams().height = 0;

				rl_mMonitor5.getLayoutParams().width = monitorWidth;
				rl_mMonitor5.getLayoutParams().height = monitorHeight;

				rl_mMonitor6.getLayoutParams().width = monitorWidth;
				rl_mMonitor6.getLayoutParams().height = monitorHeight;

				rl_mMonitor7.getLayoutParams().width = monitorWidth;
				rl_mMonitor7.getLayoutParams().height = monitorHeight;

				rl_mMonitor8.getLayoutParams().width = 0;
				rl_mMonitor8.getLayoutParams().height = 0;

				rl_mMonitor9.getLayoutParams().width = monitorWidth;
				rl_mMonitor9.getLayoutParams().height = monitorHeight;

				rl_mMonitor10.getLayoutParams().width = monitorWidth;
				rl_mMonitor10.getLayoutParams().height = monitorHeight;

				rl_mMonitor11.getLayoutParams().width = monitorWidth;
				rl_mMonitor11.getLayoutParams().height = monitorHeight;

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

				// Visible cells are reset to the blackicon drawable only when the flag was set
				// before this call. The flag is cleared right after, so the reset happens at most
				// once for each time the flag is raised.
				if (isSetImageDrawableBlackicon) {

					imageView1.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));

					imageView2.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
					imageView3.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
					imageView5.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
					imageView6.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
					imageView7.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
					imageView9.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
					imageView10.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
					imageView11.setImageDrawable(getResources().getDrawable(
							R.drawable.blackicon));
				}
				isSetImageDrawableBlackicon = false;

				tvRec1.setTextSize(10);
				tvRec2.setTextSize(10);
				tvRec3.setTextSize(10);
				// Cells that are not used get a near-zero text size. Cells that are used get a
				// readable size.
				tvRec4.setTextSize(0.01f);
				tvRec5.setTextSize(10);
				tvRec6.setTextSize(10);
				tvRec7.setTextSize(10);
				tvRec8.setTextSize(0.01f);
				tvRec9.setTextSize(10);
				tvRec10.setTextSize(10.01f);
				tvRec11.setTextSize(10.01f);
				tvRec12.setTextSize(0.01f);
				tvRec13.setTextSize(0.01f);
				tvRec14.setTextSize(0.01f);
				tvRec15.setTextSize(0.01f);
				tvRec16.setTextSize(0.01f);
				// Every recording label is hidden in this layout, whatever text size was just set.
				tvRec1.setVisibility(android.view.View.GONE);
				tvRec2.setVisibility(android.view.View.GONE);
				tvRec3.setVisibility(android.view.View.GONE);
				tvRec4.setVisibility(android.view.View.GONE);
				tvRec5.setVisibility(android.view.View.GONE);
				tvRec6.setVisibility(android.view.View.GONE);
				tvRec7.setVisibility(android.view.View.GONE);
				tvRec8.setVisibility(android.view.View.GONE);
				tvRec9.setVisibility(android.view.View.GONE);
				tvRec10.setVisibility(android.view.View.GONE);
				tvRec11.setVisibility(android.view.View.GONE);
				tvRec12.setVisibility(android.view.View.GONE);
				tvRec13.setVisibility(android.view.View.GONE);
				tvRec14.setVisibility(android.view.View.GONE);
				tvRec15.setVisibility(android.view.View.GONE);
				tvRec16.setVisibility(android.view.View.GONE);
				// The row containers are told to lay out and redraw again. Changes to
				// getLayoutParams() fields are not picked up until a new layout pass runs.
				layoutRowViews1.requestLayout();
				layoutRowViews1.invalidate();
				layoutRowViews2.requestLayout();
				layoutRowViews2.invalidate();
				layoutRowViews3.requestLayout();
				layoutRowViews3.invalidate();

				layoutRowViews1.setVisibility(android.view.View.VISIBLE);
				layoutRowViews2.setVisibility(android.view.View.VISIBLE);
				layoutRowViews3.setVisibility(android.view.View.VISIBLE);
				// The fourth row holds only hidden cells, so it is removed from the layout
				// entirely.
				layoutRowViews4.setVisibility(android.view.View.GONE);
			}
		});

	}

	/**
	 * When set, the next call to the 3x3 layout replaces the images of the visible cells with
	 * blackicon. That layout method always clears this flag.
	 */
	boolean isSetImageDrawableBlackicon = false;
}
