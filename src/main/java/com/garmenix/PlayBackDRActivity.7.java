package com.garmenix;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.welteren.gcd10000.core.P2PInterface.IAVListener;
import com.garmenix.videobar.TimeScaleView;

public class PlayBackDRActivity extends Activity
		implements TimeScaleView.OnScrollListener, IAVListener {

	int mScreenWidth					////屏幕宽度
			;				
	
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
	RelativeLayout layoutRowViews1;
	RelativeLayout layoutRowViews2;
	RelativeLayout layoutRowViews3;
	RelativeLayout layoutRowViews4;
	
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
	
	ImageButton ibtnSnapshot;
	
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
	
	/**
	 * The number of views shown at once. The 1x1 layout sets it back to 1.
	 */
	private int currFilpScreenNum = 1;//默认翻屏形式为1 default screen split count is 1
	/**
	 * This field is static, so every instance of this activity shares it and it keeps its value
	 * when the activity is recreated. It is 1-based and selects the single view that is enlarged
	 * in the 1x1 layout.
	 */
	static int currImageViewIdx = 1;//当前画面序号 current image view index
	int viewLayoutHeight = 0;//监视器的高度 monitor height
	int viewLayoutWidth = 0;//监视器的宽度 monitor width

	/**
	 * Switches the display to one large view showing the view at currImageViewIdx. Its scroll
	 * view, image, overlay and row are sized to the screen width and made visible.
	 */
	void resetLiveViewLayout_1x1(boolean bl_PlayAll) 
	{
		// All view changes are posted to the UI thread, so this method may be called from any
		// thread, such as a stream callback. The work runs later, not before this method returns.
		runOnUiThread(new Runnable() {
			public void run() 
			{
				// The split count is set before resetLiveViewLayout runs, so that call works with
				// a count of 1.
				currFilpScreenNum = 1;
				resetLiveViewLayout();
				// The single view takes the full screen width. The height comes from getHeigth,
				// based on that width.
				int width = mScreenWidth;
				int height = getHeigth(width);
				// The size of the single full-width view is kept here. It is recorded after the
				// height is computed, so both fields always describe the same layout.
				viewLayoutHeight = height;
				viewLayoutWidth = width;
				ibtnSnapshot.setVisibility(View.VISIBLE);
				// currImageViewIdx is expected to be 1 to 16. Any other value matches no case, so
				// nothing is enlarged or shown, and only the four row relayouts below still run.
				switch(currImageViewIdx)
				{
					// The row for a view follows from its index: views 1 to 4 sit in
					// layoutRowViews1, 5 to 8 in layoutRowViews2, 9 to 12 in layoutRowViews3 and
					// 13 to 16 in layoutRowViews4. For example, index 7 gives (7 - 1) / 4 + 1 =
					// row 2. Every case must keep this mapping, or the enlarged view stays inside
					// a hidden row.
					case 1: 
						imageView1.getLayoutParams().width = width;
						imageView1.getLayoutParams().height = height;
						// The monitor overlay is given the image view's own LayoutParams object
						// rather than a copy. Any later edit to one view's params also changes the
						// other's.
						rl_mMonitor1.setLayoutParams(imageView1.getLayoutParams());
						
						// setTextSize(float) uses scaled pixels, so this value is 18sp. It is the
						// text size used when one view fills the screen.
						tvRec1.setTextSize(18);
						scrollView1.getLayoutParams().width = width;
						scrollView1.getLayoutParams().height = height;
						layoutImageView1.setVisibility(View.VISIBLE);
						layoutRowViews1.setVisibility(View.VISIBLE);
						break;
					case 2:
						imageView2.getLayoutParams().width = width;
						imageView2.getLayoutParams().height = height;	
						rl_mMonitor2.setLayoutParams(imageView2.getLayoutParams());
						
						tvRec2.setTextSize(18);
						scrollView2.getLayoutParams().width = width;
						scrollView2.getLayoutParams().height = height;
						layoutImageView2.setVisibility(View.VISIBLE);
						layoutRowViews1.setVisibility(View.VISIBLE);
						break;
					case 3:
						imageView3.getLayoutParams().width = width;
						imageView3.getLayoutParams().height = height;
						rl_mMonitor3.setLayoutParams(imageView3.getLayoutParams());
						
						scrollView3.getLayoutParams().width = width;
						scrollView3.getLayoutParams().height = height;		
						tvRec3.setTextSize(18);
						layoutImageView3.setVisibility(View.VISIBLE);
						layoutRowViews1.setVisibility(View.VISIBLE);
						break;
					case 4:
						imageView4.getLayoutParams().width = width;
						imageView4.getLayoutParams().height = height;	
						rl_mMonitor4.setLayoutParams(imageView4.getLayoutParams());
						
						scrollView4.getLayoutParams().width = width;
						scrollView4.getLayoutParams().height = height;		
						tvRec4.setTextSize(18);
						layoutImageView4.setVisibility(View.VISIBLE);
						layoutRowViews1.setVisibility(View.VISIBLE);
						break;
					case 5:
						imageView5.getLayoutParams().width = width;
						imageView5.getLayoutParams().height = height;	
						rl_mMonitor5.setLayoutParams(imageView5.getLayoutParams());
						
						scrollView5.getLayoutParams().width = width;
						scrollView5.getLayoutParams().height = height;		
						tvRec5.setTextSize(18);
						layoutImageView5.setVisibility(View.VISIBLE);
						layoutRowViews2.setVisibility(View.VISIBLE);
						break;
					case 6:
						imageView6.getLayoutParams().width = width;
						imageView6.getLayoutParams().height = height;	
						rl_mMonitor6.setLayoutParams(imageView6.getLayoutParams());
						
						scrollView6.getLayoutParams().width = width;
						scrollView6.getLayoutParams().height = height;	
						tvRec6.setTextSize(18);
						layoutImageView6.setVisibility(View.VISIBLE);
						layoutRowViews2.setVisibility(View.VISIBLE);
						break;
					case 7:
						imageView7.getLayoutParams().width = width;
						imageView7.getLayoutParams().height = height;	
						rl_mMonitor7.setLayoutParams(imageView7.getLayoutParams());
						
						scrollView7.getLayoutParams().width = width;
						scrollView7.getLayoutParams().height = height;	
						tvRec7.setTextSize(18);
						layoutImageView7.setVisibility(View.VISIBLE);
						layoutRowViews2.setVisibility(View.VISIBLE);
						break;
					case 8:
						imageView8.getLayoutParams().width = width;
						imageView8.getLayoutParams().height = height;	
						rl_mMonitor8.setLayoutParams(imageView8.getLayoutParams());
						
						scrollView8.getLayoutParams().width = width;
						scrollView8.getLayoutParams().height = height;		
						tvRec8.setTextSize(18);
						layoutImageView8.setVisibility(View.VISIBLE);
						layoutRowViews2.setVisibility(View.VISIBLE);
						break;
					case 9:
						imageView9.getLayoutParams().width = width;
						imageView9.getLayoutParams().height = height;	
						rl_mMonitor9.setLayoutParams(imageView9.getLayoutParams());
						
						scrollView9.getLayoutParams().width = width;
						scrollView9.getLayoutParams().height = height;		
						tvRec9.setTextSize(18);
						layoutImageView9.setVisibility(View.VISIBLE);
						layoutRowViews3.setVisibility(View.VISIBLE);
						break;
					case 10:
						imageView10.getLayoutParams().width = width;
						imageView10.getLayoutParams().height = height;
						rl_mMonitor10.setLayoutParams(imageView10.getLayoutParams());
						
						scrollView10.getLayoutParams().width = width;
						scrollView10.getLayoutParams().height = height;	
						tvRec10.setTextSize(18);
						layoutImageView10.setVisibility(View.VISIBLE);
						layoutRowViews3.setVisibility(View.VISIBLE);
						break;
					case 11:
						imageView11.getLayoutParams().width = width;
						imageView11.getLayoutParams().height = height;
						rl_mMonitor11.setLayoutParams(imageView11.getLayoutParams());
						
						scrollView11.getLayoutParams().width = width;
						scrollView11.getLayoutParams().height = height;			
						tvRec11.setTextSize(18);
						layoutImageView11.setVisibility(View.VISIBLE);
						layoutRowViews3.setVisibility(View.VISIBLE);
						break;
					case 12:
						imageView12.getLayoutParams().width = width;
						imageView12.getLayoutParams().height = height;	
						rl_mMonitor12.setLayoutParams(imageView12.getLayoutParams());
						
						scrollView12.getLayoutParams().width = width;
						scrollView12.getLayoutParams().height = height;	
						tvRec12.setTextSize(18);
						layoutImageView12.setVisibility(View.VISIBLE);
						layoutRowViews3.setVisibility(View.VISIBLE);
						break;
					case 13:
						imageView13.getLayoutParams().width = width;
						imageView13.getLayoutParams().height = height;	
						rl_mMonitor13.setLayoutParams(imageView13.getLayoutParams());
						
						scrollView13.getLayoutParams().width = width;
						scrollView13.getLayoutParams().height = height;		
						tvRec13.setTextSize(18);
						layoutImageView13.setVisibility(View.VISIBLE);
						layoutRowViews4.setVisibility(View.VISIBLE);
						break;
					case 14:
						imageView14.getLayoutParams().width = width;
						imageView14.getLayoutParams().height = height;	
						rl_mMonitor14.setLayoutParams(imageView14.getLayoutParams());
						
						scrollView14.getLayoutParams().width = width;
						scrollView14.getLayoutParams().height = height;		
						tvRec14.setTextSize(18);
						layoutImageView14.setVisibility(View.VISIBLE);
						layoutRowViews4.setVisibility(View.VISIBLE);
						break;
					case 15:
						imageView15.getLayoutParams().width = width;
						imageView15.getLayoutParams().height = height;		
						rl_mMonitor15.setLayoutParams(imageView15.getLayoutParams());
						
						scrollView15.getLayoutParams().width = width;
						scrollView15.getLayoutParams().height = height;			
						tvRec15.setTextSize(18);
						layoutImageView15.setVisibility(View.VISIBLE);
						layoutRowViews4.setVisibility(View.VISIBLE);
						break;
					case 16:
						imageView16.getLayoutParams().width = width;
						imageView16.getLayoutParams().height = height;	
						rl_mMonitor16.setLayoutParams(imageView16.getLayoutParams());
						
						scrollView16.getLayoutParams().width = width;
						scrollView16.getLayoutParams().height = height;	
						tvRec16.setTextSize(18);
						layoutImageView16.setVisibility(View.VISIBLE);
						layoutRowViews4.setVisibility(View.VISIBLE);
						break;
				}
				// The sizes above were written straight into the existing LayoutParams objects,
				// and views are not told about such edits. All four rows are relaid out and
				// redrawn so that the new sizes take effect, whichever row holds the current view.
				layoutRowViews1.requestLayout();
				layoutRowViews1.invalidate();
				layoutRowViews2.requestLayout();
				layoutRowViews2.invalidate();
				
				layoutRowViews3.requestLayout();
				layoutRowViews3.invalidate();
				layoutRowViews4.requestLayout();
				layoutRowViews4.invalidate();
			}
		});
	}

}
