package com.garmenix;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welteren.gcd10000.core.P2PInterface.IAVListener;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.garmenix.util.Util;
import com.garmenix.videobar.TimeScaleView;

/**
 * Playback screen for up to sixteen video panes. The selected pane is held in static fields, so it
 * is shared by every instance of this activity and outlives any one of them.
 */
public class PlayBackDRActivity extends Activity implements TimeScaleView.OnScrollListener, IAVListener
{ 

	/**
	 * Highlighted image view of the selected pane. It stays null until setCurrImageView has run
	 * with an index from 1 to 16.
	 */
	static ImageView currImageView;
	/**
	 * Index of the selected pane, from 1 to 16. It starts at 1 even though currImageView is still
	 * null at that point.
	 */
	static int currImageViewIdx = 1;

	/**
	 * Set to true on every real orientation switch in setConfigurationChanged and never reset in
	 * this class.
	 */
	static private boolean oriChanged = false;
	/**
	 * Channel type code kept as a digit string. resetWH compares it as text, while
	 * setCurrImageView parses it as an int, so a value that is not numeric throws
	 * NumberFormatException there.
	 */
	String m_strChannelType = "1"  ;
	

	private boolean isPort = true;
	int mScreenWidth;
	
	static Monitor currMonitor;
	static RelativeLayout currrl_mMonitor;
	
	boolean isLandscapeMode = false;
	/**
	 * While this is true, a portrait configuration still runs the full layout pass, so the first
	 * call sizes the panes even though isPort already starts as true.
	 */
	boolean isInitUI = true;
	
	TextView textViewHost;
	ImageButton ibtnRecorde;
	RelativeLayout rlControl;
	
	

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
	
	TextView tvRec1;//对应imageView1的录像提示字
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
	
	private TextView currRecTextView = null;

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
	
	android.widget.ScrollView scrollView1;
	android.widget.ScrollView scrollView2 ;
	android.widget.ScrollView scrollView3 ;
	android.widget.ScrollView scrollView4 ;

	android.widget.ScrollView scrollView5 ;
	android.widget.ScrollView scrollView6 ;
	android.widget.ScrollView scrollView7 ;
	android.widget.ScrollView scrollView8 ;

	android.widget.ScrollView scrollView9 ;
	android.widget.ScrollView scrollView10 ;
	android.widget.ScrollView scrollView11 ;
	android.widget.ScrollView scrollView12 ;

	android.widget.ScrollView scrollView13 ;
	android.widget.ScrollView scrollView14 ;
	android.widget.ScrollView scrollView15 ;
	android.widget.ScrollView scrollView16 ;
	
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
	/*
	 * 实时视频的 Monitor
	 */
	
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
	
	/**
	 * Set to the same value as currImageViewIdx in setCurrImageView.
	 */
	int reSingleVireID = 0;	//当前选中画面的序号
	
	/**
	 * 隐藏全部画面并将其大小清零
	 */
	void resetLiveViewLayout() {
		// Each pane is hidden and then sized to zero at three levels: the scroll view, the image
		// view and the monitor layout. A pane left out of this reset would keep its old size under
		// the new grid.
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
		
		// A text size of 0.01 keeps the record labels laid out but makes them too small to see.
		// The rows are hidden last, after their children have been collapsed.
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
		
		

		layoutRowViews1.setVisibility(View.GONE);
		layoutRowViews2.setVisibility(View.GONE);
		layoutRowViews3.setVisibility(View.GONE);
		layoutRowViews4.setVisibility(View.GONE);

	}

	/*
	 * 横竖屏切换
	 */
	Display display ;
	
	/**
	 * The activity handles rotation itself instead of being recreated, so view fields and the
	 * monitor panes survive the switch.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		setConfigurationChanged();
	}
	
	public void setConfigurationChanged()
	{
		// The display is read again on each call because its width changes with orientation.
		// mScreenWidth below depends on it.
		display = ((WindowManager) getSystemService("window")).getDefaultDisplay();
		// In portrait the layout is rebuilt only when coming from landscape or before the first
		// init, so repeated portrait configurations do not re-layout the panes. isInitUI is never
		// cleared in this class, so every portrait call takes the rebuild branch as long as it
		// stays true.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// 竖屏-------------已初始化的竖屏
			if (isPort && (isInitUI == false))
			{
			}else{
				// 竖屏-------------由横屏切换或未初始化的竖屏
				isPort = true;
				oriChanged = true;
				isLandscapeMode = false;
				// mScreenWidth must be updated before resetWH, because the grid layouts size the
				// panes from it.
				mScreenWidth = getWidth(display);
				resetWH(); // 重新设置大小

				textViewHost.setVisibility(View.VISIBLE);
				rlControl.setVisibility(View.VISIBLE);
				// This shows the tab bar of the hosting activity through a static field. It fails
				// if mTabHost is null, for example when this activity runs outside that host.
				VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.VISIBLE);
			}
		}else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// Landscape re-lays out the screen only on the first switch away from portrait and
			// hides the host label, the controls and the tabs to give the video the full screen.
			if (isPort)
			{
				// 横屏
				isPort = false;
				oriChanged = true;
				isLandscapeMode = true;
				mScreenWidth = getWidth(display);
				resetWH(); // 重新设置大小

				textViewHost.setVisibility(View.GONE);
				rlControl.setVisibility(View.GONE);
				VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.GONE);

			}
		}
		
		Log.i("!!", "??更改屏幕方向");
	}

	/**
	 * 设置画面宽高
	 */
	void resetWH()
	{
		
		// The channel type picks the grid. "92" to "99" give a 3x3 grid, "401" to "416" give a 2x2
		// grid, and anything else, including the default "1", shows a single pane. "91" is not in
		// the 3x3 list and falls through to the single pane.
		if(m_strChannelType.equals("99")||m_strChannelType.equals("92")||m_strChannelType.equals("93")
				||m_strChannelType.equals("94")||m_strChannelType.equals("95")||m_strChannelType.equals("96")
				||m_strChannelType.equals("97")||m_strChannelType.equals("98")){
			resetLiveViewLayout_3x3();
		}else if(m_strChannelType.equals("401")||m_strChannelType.equals("402")||
				m_strChannelType.equals("403")||m_strChannelType.equals("404")||m_strChannelType.equals("405")
				||m_strChannelType.equals("406")||m_strChannelType.equals("407")||m_strChannelType.equals("408")
				||m_strChannelType.equals("409")||m_strChannelType.equals("410")||m_strChannelType.equals("411")
				||m_strChannelType.equals("412")||m_strChannelType.equals("413")||m_strChannelType.equals("414")
				||m_strChannelType.equals("415")||m_strChannelType.equals("416")){
			resetLiveViewLayout_2x2();
		}else{
			resetLiveViewLayout_1x1(false);
		}
		
	}
	
	/**
	 * 显示或隐藏录像按钮
	 */
	private boolean showRecodeBtn(boolean isShow){
		if(isShow){
			ibtnRecorde.setVisibility(View.VISIBLE);
		}else{
			ibtnRecorde.setVisibility(View.GONE);
		}
		return true;
	}
	/**
	 * 设置当前选中的视频画面，仅设置相关属性，具体不进行处理。
	 * @param currIndex 画面序号（1-16）
	 */
	void setCurrImageView(final int currIndex) {
		// Recording is stopped and its button reset before the selection changes, so a recording
		// cannot carry over from the old pane to the new one.
		showRecodeBtn(true);
		stopRecord();
		if(ibtnRecorde != null) ibtnRecorde.setSelected(false);
		// The dynamic P2P UID is cleared on every selection, even when the same pane is selected
		// again.
		Util.clear_p2pDynamic_UID();
		// All sixteen panes are drawn with the normal background first, so only the pane chosen
		// below keeps the highlight.
		imageView1.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView2.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView3.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView4.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		imageView5.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView6.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView7.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView8.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		imageView9.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView10.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView11.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView12.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		imageView13.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView14.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView15.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		imageView16.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		rl_mMonitor1.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor2.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor3.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor4.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		rl_mMonitor5.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor6.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor7.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor8.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		rl_mMonitor9.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor10.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor11.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor12.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		rl_mMonitor13.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor14.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor15.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));
		rl_mMonitor16.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background));

		// For an index outside 1 to 16 the current fields keep their old values. If no pane was
		// ever selected they are still null, and the highlight calls below then throw a
		// NullPointerException.
		switch (currIndex) {
		case 1:
			currImageView = imageView1;

			// The record label, monitor and monitor layout are switched together with the image
			// view. Other code that reads these fields expects them to refer to the same pane.
			currRecTextView = tvRec1;
			currMonitor = mMonitor1;
			currrl_mMonitor = rl_mMonitor1;
			
			break;
		case 2:
			currImageView = imageView2;

			currRecTextView = tvRec2;
			currMonitor = mMonitor2;
			currrl_mMonitor = rl_mMonitor2;
			
			break;
		case 3:
			currImageView = imageView3;

			currRecTextView = tvRec3;
			currMonitor = mMonitor3;
			currrl_mMonitor = rl_mMonitor3;
			
			break;
		case 4:
			currImageView = imageView4;

			currRecTextView = tvRec4;
			currMonitor = mMonitor4;
			currrl_mMonitor = rl_mMonitor4;
			
			break;
		case 5:
			currImageView = imageView5;

			currRecTextView = tvRec5;
			currMonitor = mMonitor5;
			currrl_mMonitor = rl_mMonitor5;
			
			break;
		case 6:
			currImageView = imageView6;

			currRecTextView = tvRec6;
			currMonitor = mMonitor6;
			currrl_mMonitor = rl_mMonitor6;
			
			break;
		case 7:
			currImageView = imageView7;

			currRecTextView = tvRec7;
			currMonitor = mMonitor7;
			currrl_mMonitor = rl_mMonitor7;

			break;
		case 8:
			currImageView = imageView8;

			currRecTextView = tvRec8;
			currMonitor = mMonitor8;
			currrl_mMonitor = rl_mMonitor8;

			break;
		case 9:
			currImageView = imageView9;

			currRecTextView = tvRec9;
			currMonitor = mMonitor9;
			currrl_mMonitor = rl_mMonitor9;

			break;
		case 10:
			currImageView = imageView10;

			currRecTextView = tvRec10;
			currMonitor = mMonitor10;
			currrl_mMonitor = rl_mMonitor10;

			break;
		case 11:
			currImageView = imageView11;

			currRecTextView = tvRec11;
			currMonitor = mMonitor11;
			currrl_mMonitor = rl_mMonitor11;

			break;
		case 12:
			currImageView = imageView12;

			currRecTextView = tvRec12;
			currMonitor = mMonitor12;
			currrl_mMonitor = rl_mMonitor12;

			break;
		case 13:
			currImageView = imageView13;

			currRecTextView = tvRec13;
			currMonitor = mMonitor13;
			currrl_mMonitor = rl_mMonitor13;

			break;
		case 14:
			currImageView = imageView14;

			currRecTextView = tvRec14;
			currMonitor = mMonitor14;
			currrl_mMonitor = rl_mMonitor14;

			break;
		case 15:
			currImageView = imageView15;

			currRecTextView = tvRec15;
			currMonitor = mMonitor15;
			currrl_mMonitor = rl_mMonitor15;

			break;
		case 16:
			currImageView = imageView16;

			currRecTextView = tvRec16;
			currMonitor = mMonitor16;
			currrl_mMonitor = rl_mMonitor16;

			break;
		default:
			break;
		}

		// The parsed value is thrown away, so this line only throws when m_strChannelType is not
		// an integer.
		Integer.valueOf(m_strChannelType).intValue();

		currrl_mMonitor.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background_highlight));
		currImageView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.imageview_background_highlight));
		// The index is stored only after the views are updated, so it can never point at a pane
		// that has not been highlighted.
		currImageViewIdx = currIndex;
		
		reSingleVireID = currIndex;
		// 修改titlebar上的显示内容
		setTitle();
	}

	
}
