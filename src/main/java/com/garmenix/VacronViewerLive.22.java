package com.garmenix;
import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * The live-view screen has up to 16 camera cells arranged in four rows of four. Each cell has a
 * monitor layout, an ImageView, a SurfaceView, a ScrollView and a recording label, so the fields
 * with the same number belong to the same cell.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

	/**
	 * This holds the 1-based index (1 to 16) of the selected view. It is static, so all instances
	 * of this activity share it, and it keeps its value after the activity is recreated within the
	 * same process.
	 */
	static int currImageViewIdx = 1;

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

	RelativeLayout layoutRowViews1;
	RelativeLayout layoutImageView1;
	RelativeLayout layoutImageView2;
	RelativeLayout layoutImageView3;
	RelativeLayout layoutImageView4;

	RelativeLayout layoutRowViews2;
	RelativeLayout layoutImageView5;
	RelativeLayout layoutImageView6;
	RelativeLayout layoutImageView7;
	RelativeLayout layoutImageView8;

	RelativeLayout layoutRowViews3;
	RelativeLayout layoutImageView9;
	RelativeLayout layoutImageView10;
	RelativeLayout layoutImageView11;
	RelativeLayout layoutImageView12;

	RelativeLayout layoutRowViews4;
	RelativeLayout layoutImageView13;
	RelativeLayout layoutImageView14;
	RelativeLayout layoutImageView15;
	RelativeLayout layoutImageView16;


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


	ImageButton buttonSnapshot;
	/**
	 * This is the width used as the full cell width in the 1x1 layout.
	 */
	int mScreenWidth;

	/**
	 * These hold the size most recently applied to the selected cell, and they stay 0 until a
	 * layout has been applied.
	 */
	int viewLayoutHeight=0;
	int viewLayoutWidth=0;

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

	private boolean HWDecoder;
	private boolean isDVR_NVR_Device;
	/**
	 * This records how many views the current layout shows per screen.
	 */
	private int currFilpScreenNum;

	/**
	 * Update live view locally for 1x1 layout
	 * isDvrNvrDevice: whether the source is a DVR/NVR device
	 */
	void resetLiveViewLayout_1x1(boolean isDvrNvrDevice)
	{
		isDVR_NVR_Device = isDvrNvrDevice;
		// View sizes and visibility may only change on the UI thread, and this method can be
		// called from any thread, so all work is posted to it. isDVR_NVR_Device is assigned before
		// posting, so the runnable reads whatever value the field holds when it actually runs.
		runOnUiThread(new Runnable() {

			public void run() {
				// A value of 1 records that the current layout shows one view per screen.
				currFilpScreenNum = 1;
				// The shared reset runs before the single selected cell is sized and shown. Any
				// sizes or visibility the reset applies are therefore overridden for that cell by
				// the code below.
				resetLiveViewLayout();
				// In 1x1 the single cell spans the whole screen width.
				int width_1x1 = mScreenWidth;
				// The height comes from getHeigth using the full screen width. The cell keeps that
				// helper's aspect rule instead of filling the whole screen height.
				int height_1x1= getHeigth(width_1x1);

				// The last applied cell size is kept in these fields for code outside this method.
				viewLayoutHeight = height_1x1;
				viewLayoutWidth = width_1x1;

				// Video goes to the SurfaceView only when both the hardware decoder is in use and
				// the source is a DVR/NVR. Every other combination, including a hardware decoder
				// on a non-DVR source, goes to the image-view branch.
				if(HWDecoder && isDVR_NVR_Device) {

					// In the surface branch the snapshot button is hidden, and the image-view
					// branch below shows it again. Every 1x1 switch therefore sets the button one
					// way or the other.
					buttonSnapshot.setVisibility(View.GONE);
					// currImageViewIdx is 1-based and every case handles 1 to 16. Any other value
					// matches no case: no view is resized, and only the snapshot button, the reset
					// and restStatusLayout_1x1 still take effect.
					switch(currImageViewIdx)
					{
						case 1:
							mSurfaceView1.setVisibility(View.VISIBLE);
							mSurfaceView1.getLayoutParams().width = width_1x1;
							mSurfaceView1.getLayoutParams().height = height_1x1;

							// In the surface branch the ImageView is kept at 0x0 rather than
							// hidden, so the SurfaceView alone fills the cell.
							imageView1.getLayoutParams().width = 0;
							imageView1.getLayoutParams().height = 0;
							// setLayoutParams is handed the image view's own LayoutParams object,
							// not a copy, so the monitor layout and the image view now share one
							// object. Setting width or height on either one changes both. Here
							// that means the monitor collapses to 0x0 along with the image view.
							rl_mMonitor1.setLayoutParams(imageView1.getLayoutParams());


							// The scroll container takes the same size as the cell in both
							// branches, so its content is neither clipped nor padded.
							scrollView1.getLayoutParams().width = width_1x1;
							scrollView1.getLayoutParams().height = height_1x1;

							// Text size 18 is the value used for the 1x1 layout in both branches.
							tvRec1.setTextSize(18);

							layoutImageView1.setVisibility(View.VISIBLE);
							// Indices map to rows in groups of four: 1-4 are in layoutRowViews1,
							// 5-8 in layoutRowViews2, 9-12 in layoutRowViews3 and 13-16 in
							// layoutRowViews4. The selected cell and its row must both be visible,
							// or the enlarged view stays hidden inside a hidden parent.
							layoutRowViews1.setVisibility(View.VISIBLE);
							break;
						case 2:
							mSurfaceView2.setVisibility(View.VISIBLE);
							mSurfaceView2.getLayoutParams().width = width_1x1;
							mSurfaceView2.getLayoutParams().height = height_1x1;

							imageView2.getLayoutParams().width = 0;
							imageView2.getLayoutParams().height = 0;
							rl_mMonitor2.setLayoutParams(imageView2.getLayoutParams());

							scrollView2.getLayoutParams().width = width_1x1;
							scrollView2.getLayoutParams().height = height_1x1;
							tvRec2.setTextSize(18);

							layoutImageView2.setVisibility(View.VISIBLE);
							layoutRowViews1.setVisibility(View.VISIBLE);

							break;
						case 3:
							mSurfaceView3.setVisibility(View.VISIBLE);
							mSurfaceView3.getLayoutParams().width = width_1x1;
							mSurfaceView3.getLayoutParams().height = height_1x1;

							imageView3.getLayoutParams().width = 0;
							imageView3.getLayoutParams().height = 0;

							rl_mMonitor3.setLayoutParams(imageView3.getLayoutParams());

							scrollView3.getLayoutParams().width = width_1x1;
							scrollView3.getLayoutParams().height = height_1x1;
							tvRec3.setTextSize(18);

							layoutImageView3.setVisibility(View.VISIBLE);

							layoutRowViews1.setVisibility(View.VISIBLE);
							break;
						case 4:
							mSurfaceView4.setVisibility(View.VISIBLE);
							mSurfaceView4.getLayoutParams().width = width_1x1;
							mSurfaceView4.getLayoutParams().height = height_1x1;
							imageView4.getLayoutParams().width = 0;
							imageView4.getLayoutParams().height = 0;

							rl_mMonitor4.setLayoutParams(imageView4.getLayoutParams());

							scrollView4.getLayoutParams().width = width_1x1;
							scrollView4.getLayoutParams().height = height_1x1;
							tvRec4.setTextSize(18);

							layoutImageView4.setVisibility(View.VISIBLE);
							layoutRowViews1.setVisibility(View.VISIBLE);
							break;
						case 5:
							mSurfaceView5.setVisibility(View.VISIBLE);
							mSurfaceView5.getLayoutParams().width = width_1x1;
							mSurfaceView5.getLayoutParams().height = height_1x1;
							imageView5.getLayoutParams().width = 0;
							imageView5.getLayoutParams().height = 0;

							rl_mMonitor5.setLayoutParams(imageView5.getLayoutParams());

							scrollView5.getLayoutParams().width = width_1x1;
							scrollView5.getLayoutParams().height = height_1x1;
							tvRec5.setTextSize(18);

							layoutImageView5.setVisibility(View.VISIBLE);
							layoutRowViews2.setVisibility(View.VISIBLE);

							break;
						case 6:
							mSurfaceView6.setVisibility(View.VISIBLE);
							mSurfaceView6.getLayoutParams().width = width_1x1;
							mSurfaceView6.getLayoutParams().height = height_1x1;
							imageView6.getLayoutParams().width = 0;
							imageView6.getLayoutParams().height = 0;
							rl_mMonitor6.setLayoutParams(imageView6.getLayoutParams());


							scrollView6.getLayoutParams().width = width_1x1;
							scrollView6.getLayoutParams().height = height_1x1;
							tvRec6.setTextSize(18);

							layoutImageView6.setVisibility(View.VISIBLE);
							layoutRowViews2.setVisibility(View.VISIBLE);
							break;
						case 7:
							mSurfaceView7.setVisibility(View.VISIBLE);
							mSurfaceView7.getLayoutParams().width = width_1x1;
							mSurfaceView7.getLayoutParams().height = height_1x1;
							imageView7.getLayoutParams().width = 0;
							imageView7.getLayoutParams().height = 0;
							rl_mMonitor7.setLayoutParams(imageView7.getLayoutParams());

							scrollView7.getLayoutParams().width = width_1x1;
							scrollView7.getLayoutParams().height = height_1x1;
							tvRec7.setTextSize(18);

							layoutImageView7.setVisibility(View.VISIBLE);
							layoutRowViews2.setVisibility(View.VISIBLE);
							break;
						case 8:
							mSurfaceView8.setVisibility(View.VISIBLE);
							mSurfaceView8.getLayoutParams().width = width_1x1;
							mSurfaceView8.getLayoutParams().height = height_1x1;
							imageView8.getLayoutParams().width = 0;
							imageView8.getLayoutParams().height = 0;
							rl_mMonitor8.setLayoutParams(imageView8.getLayoutParams());

							scrollView8.getLayoutParams().width = width_1x1;
							scrollView8.getLayoutParams().height = height_1x1;
							tvRec8.setTextSize(18);

							layoutImageView8.setVisibility(View.VISIBLE);
							layoutRowViews2.setVisibility(View.VISIBLE);

							break;
						case 9:
							mSurfaceView9.setVisibility(View.VISIBLE);
							mSurfaceView9.getLayoutParams().width = width_1x1;
							mSurfaceView9.getLayoutParams().height = height_1x1;
							imageView9.getLayoutParams().width = 0;
							imageView9.getLayoutParams().height = 0;
							rl_mMonitor9.setLayoutParams(imageView9.getLayoutParams());

							scrollView9.getLayoutParams().width = width_1x1;
							scrollView9.getLayoutParams().height = height_1x1;
							tvRec9.setTextSize(18);

							layoutImageView9.setVisibility(View.VISIBLE);
							layoutRowViews3.setVisibility(View.VISIBLE);
							break;
						case 10:
							mSurfaceView10.setVisibility(View.VISIBLE);
							mSurfaceView10.getLayoutParams().width = width_1x1;
							mSurfaceView10.getLayoutParams().height = height_1x1;
							imageView10.getLayoutParams().width = 0;
							imageView10.getLayoutParams().height = 0;
							rl_mMonitor10.setLayoutParams(imageView10.getLayoutParams());

							scrollView10.getLayoutParams().width = width_1x1;
							scrollView10.getLayoutParams().height = height_1x1;
							tvRec10.setTextSize(18);

							layoutImageView10.setVisibility(View.VISIBLE);
							layoutRowViews3.setVisibility(View.VISIBLE);
							break;
						case 11:
							mSurfaceView11.setVisibility(View.VISIBLE);
							mSurfaceView11.getLayoutParams().width = width_1x1;
							mSurfaceView11.getLayoutParams().height = height_1x1;
							imageView11.getLayoutParams().width = 0;
							imageView11.getLayoutParams().height = 0;
							rl_mMonitor11.setLayoutParams(imageView11.getLayoutParams());

							scrollView11.getLayoutParams().width = width_1x1;
							scrollView11.getLayoutParams().height = height_1x1;
							tvRec11.setTextSize(18);

							layoutImageView11.setVisibility(View.VISIBLE);
							layoutRowViews3.setVisibility(View.VISIBLE);
							break;
						case 12:
							mSurfaceView12.setVisibility(View.VISIBLE);
							mSurfaceView12.getLayoutParams().width = width_1x1;
							mSurfaceView12.getLayoutParams().height = height_1x1;
							imageView12.getLayoutParams().width = 0;
							imageView12.getLayoutParams().height = 0;
							rl_mMonitor12.setLayoutParams(imageView12.getLayoutParams());
							scrollView12.getLayoutParams().width = width_1x1;
							scrollView12.getLayoutParams().height = height_1x1;
							tvRec12.setTextSize(18);
							layoutImageView12.setVisibility(View.VISIBLE);
							layoutRowViews3.setVisibility(View.VISIBLE);
							break;
						case 13:
							mSurfaceView13.setVisibility(View.VISIBLE);
							mSurfaceView13.getLayoutParams().width = width_1x1;
							mSurfaceView13.getLayoutParams().height = height_1x1;
							imageView13.getLayoutParams().width = 0;
							imageView13.getLayoutParams().height = 0;
							rl_mMonitor13.setLayoutParams(imageView13.getLayoutParams());

							scrollView13.getLayoutParams().width = width_1x1;
							scrollView13.getLayoutParams().height = height_1x1;
							tvRec13.setTextSize(18);

							layoutImageView13.setVisibility(View.VISIBLE);
							layoutRowViews4.setVisibility(View.VISIBLE);
							break;
						case 14:
							mSurfaceView14.setVisibility(View.VISIBLE);
							mSurfaceView14.getLayoutParams().width = width_1x1;
							mSurfaceView14.getLayoutParams().height = height_1x1;
							imageView14.getLayoutParams().width = 0;
							imageView14.getLayoutParams().height = 0;
							rl_mMonitor14.setLayoutParams(imageView14.getLayoutParams());

							scrollView14.getLayoutParams().width = width_1x1;
							scrollView14.getLayoutParams().height = height_1x1;
							tvRec14.setTextSize(18);

							layoutImageView14.setVisibility(View.VISIBLE);
							layoutRowViews4.setVisibility(View.VISIBLE);
							break;
						case 15:
							mSurfaceView15.setVisibility(View.VISIBLE);
							mSurfaceView15.getLayoutParams().width = width_1x1;
							mSurfaceView15.getLayoutParams().height = height_1x1;
							imageView15.getLayoutParams().width = 0;
							imageView15.getLayoutParams().height = 0;
							rl_mMonitor15.setLayoutParams(imageView15.getLayoutParams());

							scrollView15.getLayoutParams().width = width_1x1;
							scrollView15.getLayoutParams().height = height_1x1;
							tvRec15.setTextSize(18);

							layoutImageView15.setVisibility(View.VISIBLE);
							layoutRowViews4.setVisibility(View.VISIBLE);
							break;
						case 16:
							mSurfaceView16.setVisibility(View.VISIBLE);
							mSurfaceView16.getLayoutParams().width = width_1x1;
							mSurfaceView16.getLayoutParams().height = height_1x1;
							imageView16.getLayoutParams().width = 0;
							imageView16.getLayoutParams().height = 0;
							rl_mMonitor16.setLayoutParams(imageView16.getLayoutParams());

							scrollView16.getLayoutParams().width = width_1x1;
							scrollView16.getLayoutParams().height = height_1x1;
							tvRec16.setTextSize(18);

							layoutImageView16.setVisibility(View.VISIBLE);
							layoutRowViews4.setVisibility(View.VISIBLE);
							break;
					}
				} else {

					buttonSnapshot.setVisibility(View.VISIBLE);

					switch(currImageViewIdx)
					{
						case 1:
							// In the image-view branch the SurfaceView is set to GONE, so it takes
							// no space and the ImageView alone fills the cell.
							mSurfaceView1.setVisibility(View.GONE);
							imageView1.getLayoutParams().width = width_1x1;
							imageView1.getLayoutParams().height = height_1x1;

							// This passes the same shared LayoutParams object, so the monitor
							// layout takes the full width_1x1 by height_1x1 size of the image
							// view. Any later size change to either view moves both.
							rl_mMonitor1.setLayoutParams(imageView1.getLayoutParams());

							tvRec1.setTextSize(18);

							scrollView1.getLayoutParams().width = width_1x1;
							scrollView1.getLayoutParams().height = height_1x1;

							layoutImageView1.setVisibility(View.VISIBLE);
							layoutRowViews1.setVisibility(View.VISIBLE);
							break;
						case 2:
							mSurfaceView2.setVisibility(View.GONE);
							imageView2.getLayoutParams().width = width_1x1;
							imageView2.getLayoutParams().height = height_1x1;
							rl_mMonitor2.setLayoutParams(imageView2.getLayoutParams());
							tvRec2.setTextSize(18);
							scrollView2.getLayoutParams().width = width_1x1;
							scrollView2.getLayoutParams().height = height_1x1;

							layoutImageView2.setVisibility(View.VISIBLE);
							layoutRowViews1.setVisibility(View.VISIBLE);

							break;
						case 3:
							mSurfaceView3.setVisibility(View.GONE);
							imageView3.getLayoutParams().width = width_1x1;
							imageView3.getLayoutParams().height = height_1x1;

							rl_mMonitor3.setLayoutParams(imageView3.getLayoutParams());

							scrollView3.getLayoutParams().width = width_1x1;
							scrollView3.getLayoutParams().height = height_1x1;
							tvRec3.setTextSize(18);

							layoutImageView3.setVisibility(View.VISIBLE);

							layoutRowViews1.setVisibility(View.VISIBLE);
							break;
						case 4:
							mSurfaceView4.setVisibility(View.GONE);
							imageView4.getLayoutParams().width = width_1x1;
							imageView4.getLayoutParams().height = height_1x1;
							rl_mMonitor4.setLayoutParams(imageView4.getLayoutParams());
							scrollView4.getLayoutParams().width = width_1x1;
							scrollView4.getLayoutParams().height = height_1x1;
							tvRec4.setTextSize(18);

							layoutImageView4.setVisibility(View.VISIBLE);
							layoutRowViews1.setVisibility(View.VISIBLE);
							break;
						case 5:
							mSurfaceView5.setVisibility(View.GONE);
							imageView5.getLayoutParams().width = width_1x1;
							imageView5.getLayoutParams().height = height_1x1;
							rl_mMonitor5.setLayoutParams(imageView5.getLayoutParams());
							scrollView5.getLayoutParams().width = width_1x1;
							scrollView5.getLayoutParams().height = height_1x1;
							tvRec5.setTextSize(18);

							layoutImageView5.setVisibility(View.VISIBLE);
							layoutRowViews2.setVisibility(View.VISIBLE);

							break;
						case 6:
							mSurfaceView6.setVisibility(View.GONE);
							imageView6.getLayoutParams().width = width_1x1;
							imageView6.getLayoutParams().height = height_1x1;
							rl_mMonitor6.setLayoutParams(imageView6.getLayoutParams());

							scrollView6.getLayoutParams().width = width_1x1;
							scrollView6.getLayoutParams().height = height_1x1;
							tvRec6.setTextSize(18);

							layoutImageView6.setVisibility(View.VISIBLE);
							layoutRowViews2.setVisibility(View.VISIBLE);
							break;
						case 7:
							mSurfaceView7.setVisibility(View.GONE);
							imageView7.getLayoutParams().width = width_1x1;
							imageView7.getLayoutParams().height = height_1x1;
							rl_mMonitor7.setLayoutParams(imageView7.getLayoutParams());

							scrollView7.getLayoutParams().width = width_1x1;
							scrollView7.getLayoutParams().height = height_1x1;
							tvRec7.setTextSize(18);

							layoutImageView7.setVisibility(View.VISIBLE);
							layoutRowViews2.setVisibility(View.VISIBLE);
							break;
						case 8:
							mSurfaceView8.setVisibility(View.GONE);
							imageView8.getLayoutParams().width = width_1x1;
							imageView8.getLayoutParams().height = height_1x1;
							rl_mMonitor8.setLayoutParams(imageView8.getLayoutParams());

							scrollView8.getLayoutParams().width = width_1x1;
							scrollView8.getLayoutParams().height = height_1x1;
							tvRec8.setTextSize(18);

							layoutImageView8.setVisibility(View.VISIBLE);
							layoutRowViews2.setVisibility(View.VISIBLE);

							break;
						case 9:
							mSurfaceView9.setVisibility(View.GONE);
							imageView9.getLayoutParams().width = width_1x1;
							imageView9.getLayoutParams().height = height_1x1;
							rl_mMonitor9.setLayoutParams(imageView9.getLayoutParams());

							scrollView9.getLayoutParams().width = width_1x1;
							scrollView9.getLayoutParams().height = height_1x1;
							tvRec9.setTextSize(18);

							layoutImageView9.setVisibility(View.VISIBLE);
							layoutRowViews3.setVisibility(View.VISIBLE);
							break;
						case 10:
							mSurfaceView10.setVisibility(View.GONE);
							imageView10.getLayoutParams().width = width_1x1;
							imageView10.getLayoutParams().height = height_1x1;
							rl_mMonitor10.setLayoutParams(imageView10.getLayoutParams());

							scrollView10.getLayoutParams().width = width_1x1;
							scrollView10.getLayoutParams().height = height_1x1;
							tvRec10.setTextSize(18);

							layoutImageView10.setVisibility(View.VISIBLE);
							layoutRowViews3.setVisibility(View.VISIBLE);
							break;
						case 11:
							mSurfaceView11.setVisibility(View.GONE);
							imageView11.getLayoutParams().width = width_1x1;
							imageView11.getLayoutParams().height = height_1x1;
							rl_mMonitor11.setLayoutParams(imageView11.getLayoutParams());

							scrollView11.getLayoutParams().width = width_1x1;
							scrollView11.getLayoutParams().height = height_1x1;
							tvRec11.setTextSize(18);

							layoutImageView11.setVisibility(View.VISIBLE);
							layoutRowViews3.setVisibility(View.VISIBLE);
							break;
						case 12:
							mSurfaceView12.setVisibility(View.GONE);
							imageView12.getLayoutParams().width = width_1x1;
							imageView12.getLayoutParams().height = height_1x1;
							rl_mMonitor12.setLayoutParams(imageView12.getLayoutParams());

							scrollView12.getLayoutParams().width = width_1x1;
							scrollView12.getLayoutParams().height = height_1x1;
							tvRec12.setTextSize(18);

							layoutImageView12.setVisibility(View.VISIBLE);
							layoutRowViews3.setVisibility(View.VISIBLE);
							break;
						case 13:
							mSurfaceView13.setVisibility(View.GONE);
							imageView13.getLayoutParams().width = width_1x1;
							imageView13.getLayoutParams().height = height_1x1;
							rl_mMonitor13.setLayoutParams(imageView13.getLayoutParams());

							scrollView13.getLayoutParams().width = width_1x1;
							scrollView13.getLayoutParams().height = height_1x1;
							tvRec13.setTextSize(18);
							layoutImageView13.setVisibility(View.VISIBLE);
							layoutRowViews4.setVisibility(View.VISIBLE);
							break;
						case 14:
							mSurfaceView14.setVisibility(View.GONE);
							imageView14.getLayoutParams().width = width_1x1;
							imageView14.getLayoutParams().height = height_1x1;
							rl_mMonitor14.setLayoutParams(imageView14.getLayoutParams());
							scrollView14.getLayoutParams().width = width_1x1;
							scrollView14.getLayoutParams().height = height_1x1;
							tvRec14.setTextSize(18);

							layoutImageView14.setVisibility(View.VISIBLE);
							layoutRowViews4.setVisibility(View.VISIBLE);
							break;
						case 15:
							mSurfaceView15.setVisibility(View.GONE);
							imageView15.getLayoutParams().width = width_1x1;
							imageView15.getLayoutParams().height = height_1x1;
							rl_mMonitor15.setLayoutParams(imageView15.getLayoutParams());

							scrollView15.getLayoutParams().width = width_1x1;
							scrollView15.getLayoutParams().height = height_1x1;
							tvRec15.setTextSize(18);

							layoutImageView15.setVisibility(View.VISIBLE);
							layoutRowViews4.setVisibility(View.VISIBLE);
							break;
						case 16:
							mSurfaceView16.setVisibility(View.GONE);
							imageView16.getLayoutParams().width = width_1x1;
							imageView16.getLayoutParams().height = height_1x1;
							rl_mMonitor16.setLayoutParams(imageView16.getLayoutParams());

							scrollView16.getLayoutParams().width = width_1x1;
							scrollView16.getLayoutParams().height = height_1x1;
							tvRec16.setTextSize(18);

							layoutImageView16.setVisibility(View.VISIBLE);
							layoutRowViews4.setVisibility(View.VISIBLE);
							break;
					}

					// Assigning width and height fields on existing LayoutParams does not schedule
					// a new layout by itself. These calls make all four rows measure again and
					// redraw with the new sizes. They run only in the image-view branch.
					layoutRowViews1.requestLayout();
					layoutRowViews1.invalidate();
					layoutRowViews2.requestLayout();
					layoutRowViews2.invalidate();
					layoutRowViews3.requestLayout();
					layoutRowViews3.invalidate();
					layoutRowViews4.requestLayout();
					layoutRowViews4.invalidate();
				}

				// This runs last, once the selected view has its 1x1 size and visibility, and it
				// uses the same index.
				restStatusLayout_1x1(currImageViewIdx);

			}
		});
	}
}
