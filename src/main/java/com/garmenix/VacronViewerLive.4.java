package com.garmenix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ZoomControls;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.garmenix.util.ButtonDownUpUtil;
import com.garmenix.util.SaveSetData;
import com.garmenix.util.Util;
import com.garmenix.util.ViewZoom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Live-view screen with up to 16 video tiles. It handles layout switching, tile focus, two-way
 * talk, recording, snapshots, PTZ/lens control and the alarm ticker. Tile index N (1..16) ties
 * together imageViewN, rl_ivN, mMonitorN, scrollViewN and hScrollViewN.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation
{
	/**
	 * The talk indicator of the focused tile. It is static and shared, so it must be set before
	 * the talk button turns it visible.
	 */
	static ImageView currIVTalk;
	/**
	 * Focused tile, 1-based. It is static, so it survives activity recreation. It is overwritten
	 * from the saved view-focus preference in onCreate.
	 */
	static int currImageViewIdx = 1;
	ImageView ivTalk1       ,ivTalk2        ,ivTalk3        ,ivTalk4;
	ImageView ivTalk5       ,ivTalk6        ,ivTalk7        ,ivTalk8;
	ImageView ivTalk9       ,ivTalk10       ,ivTalk11       ,ivTalk12;
	ImageView ivTalk13       ,ivTalk14       ,ivTalk15       ,ivTalk16;
	private ImageButton ib_Talk,ib_Control_back ,ib_Control_up;
	private ImageButton ib_Control_stop ,ib_Control_down,ib_Control;
	private ArrayAdapter<String> mAdapterChannel;/** 适配器 **/
	private AudioRecord mAudioRecord;

	RelativeLayout layoutADRow;
	HorizontalScrollView hScrollView1   ,hScrollView2   ,hScrollView3;// 横向滚动条
	HorizontalScrollView hScrollView4   ,hScrollView5   ,hScrollView6;
	HorizontalScrollView hScrollView7   ,hScrollView8   ,hScrollView9;
	HorizontalScrollView hScrollView10  ,hScrollView11  ,hScrollView12;
	HorizontalScrollView hScrollView13  ,hScrollView14  ,hScrollView15;
	HorizontalScrollView hScrollView16;
	
	ImageButton btnView1        ,btnView4       ,btnView9       ,btnView16;
	ImageButton	btnMAP			,GPSBtn1;
	ImageButton buttonReconnect ,buttonSnapshot;
	ImageButton buttonchangchannel;
	ImageButton buttonGotoPTZ;
	ImageButton buttonplaystop  ,btnViewFullScreen;
	ImageButton channelBtn1     ,channelBtn2    ,channelBtn3    ,channelBtn4;
	ImageButton channelBtn5     ,channelBtn6    ,channelBtn7    ,channelBtn8;
	ImageButton channelBtn9     ,channelBtn10   ,channelBtn11   ,channelBtn12;
	ImageButton channelBtn13    ,channelBtn14   ,channelBtn15   ,channelBtn16;
	Display display;
	RelativeLayout layoutRowViews1  ,layoutRowViews2    ,layoutRowViews3;// 显示view的layout
	RelativeLayout layoutRowViews4; 
	RelativeLayout layoutImageView1     ,layoutImageView2   ,layoutImageView3;// 显示view的Image布局
	RelativeLayout layoutImageView4     ,layoutImageView5   ,layoutImageView6;
	RelativeLayout layoutImageView7     ,layoutImageView8   ,layoutImageView9;
	RelativeLayout layoutImageView10    ,layoutImageView11  ,layoutImageView12;
	RelativeLayout layoutImageView13    ,layoutImageView14  ,layoutImageView15;
	RelativeLayout layoutImageView16;
	LinearLayout layoutPlayControl; // 播放控制按钮layout
	private LinearLayout llayoutControl;
	RelativeLayout layoutPTZControl; // PTZ控制按钮layout
	RelativeLayout layoutPTZControlTop;
	
	ImageView imageView1        ,imageView2         ,imageView3;// 显示窗体
	ImageView imageView4        ,imageView5         ,imageView6;
	ImageView imageView7        ,imageView8         ,imageView9;
	ImageView imageView10       ,imageView11        ,imageView12;
	ImageView imageView13       ,imageView14        ,imageView15;
	ImageView imageView16;

	private Monitor mMonitor1   ,mMonitor2     ,mMonitor3;
	private Monitor mMonitor4   ,mMonitor5     ,mMonitor6;
	private Monitor mMonitor7   ,mMonitor8     ,mMonitor9;
	private Monitor mMonitor10  ,mMonitor11    ,mMonitor12;
	private Monitor mMonitor13  ,mMonitor14    ,mMonitor15;
	private Monitor mMonitor16;
	
	private int time;

	Button  buttonExitPTZ;
	Button  buttonPtzDown   ,buttonPtzLeft  ,buttonPtzRight;
	Button  buttonPtzUp;

	// 下拉列表样式   
	private ArrayAdapter<String> mAdapterPtzGoto;		/** 适配器 **/

	/**
	 * Builds the whole screen in a fixed order. Saved settings are read first, then
	 * setContentView, then the views are looked up. Every findViewById must come after
	 * setContentView, or it returns null.
	 */
	@Override
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras(); //如果是横向全屏模式
		// Portrait is requested before any extras are read. Landscape use is carried only by the
		// isLandscapeMode flag, not by the activity orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		isOnCreate = true; //新建播放
		if(extras != null) {
			// A missing key means not landscape.
			isLandscapeMode = extras.getBoolean("isLandscapeMode", false);
			Log.i("!!bundle", "bundle != null");
		}
		Log.i("!!", "VacronViewerLive onCreate");

		saveSetData = new SaveSetData(getApplicationContext());
		String isInitializeData = SettingsInfo.getIsInitChangData();
		// One-time data migration. The "OK" marker is written only if the migration does not
		// throw. A failed run is retried on the next launch.
		if(isInitializeData == null){// 修改更换DVR初始化数据
			try {
				initDvrToDXDvrDeviceData();
				SettingsInfo.IsInitData("OK");
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		// 实例化变量值
		try {
			String sharedpreferenceType = SettingsInfo.getUserChannel();
			if(sharedpreferenceType != null) {
				m_strChannelType = sharedpreferenceType;
				sharedpreferenceType = SettingsInfo.getIsUpdate();
				// One-time upgrade of the stored layout code. The old two-digit codes 41..49
				// become 401..409, for example 43 -> "403". Any other value is kept as is, but it
				// is still written back and marked "Y", so the remap never runs twice.
				if(sharedpreferenceType == null) { //更新channel
					// A non-numeric stored channel throws here. The outer catch then skips the
					// view-focus and device-name reads as well.
					switch (Integer.valueOf(m_strChannelType)) {
						case 41:
							m_strChannelType = "401";
							break;
						case 42:
							m_strChannelType = "402";
							break;
						case 43:
							m_strChannelType = "403";
							break;
						case 44:
							m_strChannelType = "404";
							break;
						case 45:
							m_strChannelType = "405";
							break;
						case 46:
							m_strChannelType = "406";
							break;
						case 47:
							m_strChannelType = "407";
							break;
						case 48:
							m_strChannelType = "408";
							break;
						case 49:
							m_strChannelType = "409";
							break;
						default:
							break;
					}
					SettingsInfo.setChannel(m_strChannelType); //更新内容
					SettingsInfo.setIsUpdate("Y");
				}
			}
			sharedpreferenceType = SettingsInfo.getViewFocus();
			if(sharedpreferenceType != null) {
				// The saved focus is taken as stored and is not range-checked against 1..16.
				currImageViewIdx = Integer.parseInt(sharedpreferenceType);
			}
			sharedpreferenceType = SettingsInfo.getCurrDeviceName();
			if(sharedpreferenceType != null) {
				m_strName = sharedpreferenceType;
			}
		} catch (Exception e) {
			e.getStackTrace();
		}

		// Must run before the views are bound. isPort is read later to hide textViewHost.
		setIsPort();
		setContentView(R.layout.main);

		// 生成monitor实例
		mMonitor1 = (Monitor) findViewById(R.id.live_monitor1);
		mMonitor2 = (Monitor) findViewById(R.id.live_monitor2);
		mMonitor3 = (Monitor) findViewById(R.id.live_monitor3);
		mMonitor4 = (Monitor) findViewById(R.id.live_monitor4);
		mMonitor5 = (Monitor) findViewById(R.id.live_monitor5);
		mMonitor6 = (Monitor) findViewById(R.id.live_monitor6);
		mMonitor7 = (Monitor) findViewById(R.id.live_monitor7);
		mMonitor8 = (Monitor) findViewById(R.id.live_monitor8);
		mMonitor9 = (Monitor) findViewById(R.id.live_monitor9);
		mMonitor10 = (Monitor) findViewById(R.id.live_monitor10);
		mMonitor11 = (Monitor) findViewById(R.id.live_monitor11);
		mMonitor12 = (Monitor) findViewById(R.id.live_monitor12);
		mMonitor13 = (Monitor) findViewById(R.id.live_monitor13);
		mMonitor14 = (Monitor) findViewById(R.id.live_monitor14);
		mMonitor15 = (Monitor) findViewById(R.id.live_monitor15);
		mMonitor16 = (Monitor) findViewById(R.id.live_monitor16);

		rl_mMonitor1 = (RelativeLayout) findViewById(R.id.rl_monitor1);
		rl_mMonitor2 = (RelativeLayout) findViewById(R.id.rl_monitor2);
		rl_mMonitor3 = (RelativeLayout) findViewById(R.id.rl_monitor3);
		rl_mMonitor4 = (RelativeLayout) findViewById(R.id.rl_monitor4);
		rl_mMonitor5 = (RelativeLayout) findViewById(R.id.rl_monitor5);
		rl_mMonitor6 = (RelativeLayout) findViewById(R.id.rl_monitor6);
		rl_mMonitor7 = (RelativeLayout) findViewById(R.id.rl_monitor7);
		rl_mMonitor8 = (RelativeLayout) findViewById(R.id.rl_monitor8);
		rl_mMonitor9 = (RelativeLayout) findViewById(R.id.rl_monitor9);
		rl_mMonitor10 = (RelativeLayout) findViewById(R.id.rl_monitor10);
		rl_mMonitor11 = (RelativeLayout) findViewById(R.id.rl_monitor11);
		rl_mMonitor12 = (RelativeLayout) findViewById(R.id.rl_monitor12);
		rl_mMonitor13 = (RelativeLayout) findViewById(R.id.rl_monitor13);
		rl_mMonitor14 = (RelativeLayout) findViewById(R.id.rl_monitor14);
		rl_mMonitor15 = (RelativeLayout) findViewById(R.id.rl_monitor15);
		rl_mMonitor16 = (RelativeLayout) findViewById(R.id.rl_monitor16);

		rl_iv1 = (ImageView) findViewById(R.id.rl_iv1);
		rl_iv2 = (ImageView) findViewById(R.id.rl_iv2);
		rl_iv3 = (ImageView) findViewById(R.id.rl_iv3);
		rl_iv4 = (ImageView) findViewById(R.id.rl_iv4);
		rl_iv5 = (ImageView) findViewById(R.id.rl_iv5);
		rl_iv6 = (ImageView) findViewById(R.id.rl_iv6);
		rl_iv7 = (ImageView) findViewById(R.id.rl_iv7);
		rl_iv8 = (ImageView) findViewById(R.id.rl_iv8);
		rl_iv9 = (ImageView) findViewById(R.id.rl_iv9);
		rl_iv10 = (ImageView) findViewById(R.id.rl_iv10);
		rl_iv11 = (ImageView) findViewById(R.id.rl_iv11);
		rl_iv12 = (ImageView) findViewById(R.id.rl_iv12);
		rl_iv13 = (ImageView) findViewById(R.id.rl_iv13);
		rl_iv14 = (ImageView) findViewById(R.id.rl_iv14);
		rl_iv15 = (ImageView) findViewById(R.id.rl_iv15);
		rl_iv16 = (ImageView) findViewById(R.id.rl_iv16);

		ivTalk1 = (ImageView) findViewById(R.id.ivtalk1);
		ivTalk2 = (ImageView) findViewById(R.id.ivtalk2);
		ivTalk3 = (ImageView) findViewById(R.id.ivtalk3);
		ivTalk4 = (ImageView) findViewById(R.id.ivtalk4);
		ivTalk5 = (ImageView) findViewById(R.id.ivtalk5);
		ivTalk6 = (ImageView) findViewById(R.id.ivtalk6);
		ivTalk7 = (ImageView) findViewById(R.id.ivtalk7);
		ivTalk8 = (ImageView) findViewById(R.id.ivtalk8);
		ivTalk9 = (ImageView) findViewById(R.id.ivtalk9);
		ivTalk10 = (ImageView) findViewById(R.id.ivtalk10);
		ivTalk11 = (ImageView) findViewById(R.id.ivtalk11);
		ivTalk12 = (ImageView) findViewById(R.id.ivtalk12);
		ivTalk13 = (ImageView) findViewById(R.id.ivtalk13);
		ivTalk14 = (ImageView) findViewById(R.id.ivtalk14);
		ivTalk15 = (ImageView) findViewById(R.id.ivtalk15);
		ivTalk16 = (ImageView) findViewById(R.id.ivtalk16);
		ib_Talk = (ImageButton) findViewById(R.id.buttonTalk);
		ib_Talk.setSelected(false);
		ib_Talk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// On API 23+ the microphone permission is requested at runtime, with request
					// code 3. The click returns without toggling, so the user must tap again after
					// granting.
					if (Build.VERSION.SDK_INT >= 23) {
						int check = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
						if (check != PackageManager.PERMISSION_GRANTED) {
							// 如果沒有権限，先請求権限
							ActivityCompat.requestPermissions( VacronViewerActivity.mainActivity, new String[] {Manifest.permission.RECORD_AUDIO}, 3);
							return;
						}
					}

					// Any running talk session is stopped first. Both branches of the toggle
					// therefore start from a clean state, and a second tap simply ends talking.
					stopTalk_NK();
					setTalksettingsInfo(currImageViewIdx);
					if(ib_Talk.isSelected()) { //如果处于选择状态，停止对讲
						ib_Talk.setSelected(false);
					} else {
						ib_Talk.setSelected(true);
						// 8000 Hz, mono, 16-bit PCM. Each second is 16000 bytes, so the 640-byte
						// buffer below holds 320 samples, or 40 ms.
						int min = AudioRecord.getMinBufferSize(8000,
								AudioFormat.CHANNEL_IN_MONO,
								AudioFormat.ENCODING_PCM_16BIT);
						// A bad-value result is only logged, and execution continues.
						if (min == AudioRecord.ERROR_BAD_VALUE) {
							Log.d("TAG", "\u7372\u53d6\u97f3\u8a0a\u5e40\u5927\u5c0f\u5931\u6557!");
						}
						// Any previous recorder is released before a new one is made, so only one
						// AudioRecord holds the microphone at a time.
						if (mAudioRecord != null) {
							mAudioRecord.stop();
							mAudioRecord.release();
							mAudioRecord = null;
						}
						mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000,
								AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, min);
						buffer = new byte[640];
						ib_Talk.setImageResource(R.drawable.talk_on);
						// currIVTalk must already point at the focused tile's indicator.
						// setTalksettingsInfo above runs first for currImageViewIdx.
						currIVTalk.setVisibility(View.VISIBLE);

						toTalk_NK = new ToTalk_NK(settingsInfo_NKTalk, TalkChannel);
						toTalk_NK.start();
						talkTimer = new Timer();
						// One-shot timer that fires 60 s (1000 * 60 ms) after talk starts. It
						// posts message 1 to doTalkHandler only if isRecording is still true at
						// that moment.
						talkTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								if (isRecording) {
									Message message = new Message();
									message.what = 1;
									doTalkHandler.sendMessage(message);
								}
							}
						}, 1000 * 60);
					}
				}catch (Exception ex) {
					// Any failure during talk setup is only logged. ib_Talk may already be marked
					// selected at that point.
					Log.d("TAG", ex.getMessage());
				}
			}
		});
		// Press feedback only. Returning false lets the click listener above still receive the
		// tap.
		ib_Talk.setOnTouchListener( new View.OnTouchListener(){
			@SuppressLint("NewApi")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionType = event.getAction();
				switch (actionType) {
					case MotionEvent.ACTION_DOWN:
						ib_Talk.setAlpha(0.8f);
						break;
					case MotionEvent.ACTION_UP:
						ib_Talk.setAlpha(1.0f);
						break;
					default:
						break;
				}
				return false;
			}

		});

		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		scrollView2 = (ScrollView) findViewById(R.id.scrollView2);
		scrollView3 = (ScrollView) findViewById(R.id.scrollView3);
		scrollView4 = (ScrollView) findViewById(R.id.scrollView4);
		scrollView5 = (ScrollView) findViewById(R.id.scrollView5);
		scrollView6 = (ScrollView) findViewById(R.id.scrollView6);
		scrollView7 = (ScrollView) findViewById(R.id.scrollView7);
		scrollView8 = (ScrollView) findViewById(R.id.scrollView8);
		scrollView9 = (ScrollView) findViewById(R.id.scrollView9);
		scrollView10 = (ScrollView) findViewById(R.id.scrollView10);
		scrollView11 = (ScrollView) findViewById(R.id.scrollView11);
		scrollView12 = (ScrollView) findViewById(R.id.scrollView12);
		scrollView13 = (ScrollView) findViewById(R.id.scrollView13);
		scrollView14 = (ScrollView) findViewById(R.id.scrollView14);
		scrollView15 = (ScrollView) findViewById(R.id.scrollView15);
		scrollView16 = (ScrollView) findViewById(R.id.scrollView16);

		hScrollView1 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
		hScrollView2 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView2);
		hScrollView3 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView3);
		hScrollView4 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView4);
		hScrollView5 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView5);
		hScrollView6 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView6);
		hScrollView7 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView7);
		hScrollView8 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView8);
		hScrollView9 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView9);
		hScrollView10 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView10);
		hScrollView11 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView11);
		hScrollView12 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView12);
		hScrollView13 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView13);
		hScrollView14 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView14);
		hScrollView15 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView15);
		hScrollView16 = (HorizontalScrollView) findViewById(R.id.horizontalScrollView16);

		// Examine if this device can decode that much largeresolution.
		WindowManager manage = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display d = manage.getDefaultDisplay();
		// Hardware decoding is enabled only on API 16+ when both display sides exceed 485 px. For
		// example, a 480x800 screen stays on software decoding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
				&& d.getWidth() > 485 && d.getHeight() > 485) {
			HWDecoder = true;
		}

		llayoutControl = (LinearLayout) findViewById(R.id.llayoutControl);

		layoutADRow = (RelativeLayout) findViewById(R.id.layoutADRow);

		viewPager = (ViewPager)findViewById(R.id.viewpager);
		//custom animation for viewpager
		setViewPagerFixedDuration(viewPager,500);//0.5s
		mSurfaceView1 = (SurfaceView)findViewById(R.id.surfaceView1);
		mSurfaceView2 = (SurfaceView)findViewById(R.id.surfaceView2);
		mSurfaceView3 = (SurfaceView)findViewById(R.id.surfaceView3);
		mSurfaceView4 = (SurfaceView)findViewById(R.id.surfaceView4);
		mSurfaceView5 = (SurfaceView)findViewById(R.id.surfaceView5);
		mSurfaceView6 =(SurfaceView)findViewById(R.id.surfaceView6);
		// Slot 7 is bound to layout id surfaceView22, and slot 11 to surfaceView21. The slot
		// numbers used everywhere else do not match these ids.
		mSurfaceView7 = (SurfaceView)findViewById(R.id.surfaceView22);
		mSurfaceView8 = (SurfaceView)findViewById(R.id.surfaceView8);
		mSurfaceView9 = (SurfaceView)findViewById(R.id.surfaceView9);
		mSurfaceView10 = (SurfaceView)findViewById(R.id.surfaceView10);
		mSurfaceView11 = (SurfaceView)findViewById(R.id.surfaceView21);
		mSurfaceView12 = (SurfaceView)findViewById(R.id.surfaceView12);
		mSurfaceView13 = (SurfaceView)findViewById(R.id.surfaceView13);
		mSurfaceView14 = (SurfaceView)findViewById(R.id.surfaceView14);
		mSurfaceView15 = (SurfaceView)findViewById(R.id.surfaceView15);
		mSurfaceView16 = (SurfaceView)findViewById(R.id.surfaceView16);

		relativeLayoutStatus1 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus1);
		textStatus1_1 = (TextView) findViewById(R.id.textStatus1_1);
		textStatus1_2 = (TextView) findViewById(R.id.textStatus1_2);
		relativeLayoutStatus2 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus2);
		textStatus2_1 = (TextView) findViewById(R.id.textStatus2_1);
		textStatus2_2 = (TextView) findViewById(R.id.textStatus2_2);
		relativeLayoutStatus3 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus3);
		textStatus3_1 = (TextView) findViewById(R.id.textStatus3_1);
		textStatus3_2 = (TextView) findViewById(R.id.textStatus3_2);
		relativeLayoutStatus4 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus4);
		textStatus4_1 = (TextView) findViewById(R.id.textStatus4_1);
		textStatus4_2 = (TextView) findViewById(R.id.textStatus4_2);
		relativeLayoutStatus5 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus5);
		textStatus5_1 = (TextView) findViewById(R.id.textStatus5_1);
		textStatus5_2 = (TextView) findViewById(R.id.textStatus5_2);
		relativeLayoutStatus6 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus6);
		textStatus6_1 = (TextView) findViewById(R.id.textStatus6_1);
		textStatus6_2 = (TextView) findViewById(R.id.textStatus6_2);
		relativeLayoutStatus7 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus7);
		textStatus7_1 = (TextView) findViewById(R.id.textStatus7_1);
		textStatus7_2 = (TextView) findViewById(R.id.textStatus7_2);
		relativeLayoutStatus8 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus8);
		textStatus8_1 = (TextView) findViewById(R.id.textStatus8_1);
		textStatus8_2 = (TextView) findViewById(R.id.textStatus8_2);
		relativeLayoutStatus9 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus9);
		textStatus9_1 = (TextView) findViewById(R.id.textStatus9_1);
		textStatus9_2 = (TextView) findViewById(R.id.textStatus9_2);
		relativeLayoutStatus10 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus10);
		textStatus10_1 = (TextView) findViewById(R.id.textStatus10_1);
		textStatus10_2 = (TextView) findViewById(R.id.textStatus10_2);
		relativeLayoutStatus11 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus11);
		textStatus11_1 = (TextView) findViewById(R.id.textStatus11_1);
		textStatus11_2 = (TextView) findViewById(R.id.textStatus11_2);
		relativeLayoutStatus12 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus12);
		textStatus12_1 = (TextView) findViewById(R.id.textStatus12_1);
		textStatus12_2 = (TextView) findViewById(R.id.textStatus12_2);
		relativeLayoutStatus13 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus13);
		textStatus13_1 = (TextView) findViewById(R.id.textStatus13_1);
		textStatus13_2 = (TextView) findViewById(R.id.textStatus13_2);
		relativeLayoutStatus14 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus14);
		textStatus14_1 = (TextView) findViewById(R.id.textStatus14_1);
		textStatus14_2 = (TextView) findViewById(R.id.textStatus14_2);
		relativeLayoutStatus15 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus15);
		textStatus15_1 = (TextView) findViewById(R.id.textStatus15_1);
		textStatus15_2 = (TextView) findViewById(R.id.textStatus15_2);
		relativeLayoutStatus16 = (RelativeLayout) findViewById(R.id.relativeLayoutStatus16);
		textStatus16_1 = (TextView) findViewById(R.id.textStatus16_1);
		textStatus16_2 = (TextView) findViewById(R.id.textStatus16_2);
		// display has no assignment in this method, so getWidth receives the field as it stands
		// here.
		mScreenWidth = getWidth(display);

		// Keyed by tile index 1..16 and filled as each tile view is bound below.
		mapImageView = new HashMap<Integer, ImageView>();

		textViewHost = (TextView) findViewById(R.id.textViewHost);
		if(!isPort) {
			textViewHost.setVisibility(View.GONE);
		}
		textViewStatus = (TextView) findViewById(R.id.textViewStatus);

		layoutRowViews1 = (RelativeLayout) findViewById(R.id.layoutRowViews1);
		layoutRowViews2 = (RelativeLayout) findViewById(R.id.layoutRowViews2);
		layoutRowViews3 = (RelativeLayout) findViewById(R.id.layoutRowViews3);
		layoutRowViews4 = (RelativeLayout) findViewById(R.id.layoutRowViews4);

		layoutPlayControl = (LinearLayout) findViewById(R.id.layoutPlayControl);
		layoutPTZControl = (RelativeLayout) findViewById(R.id.layoutPTZControl);

		buttonchangchannel = (ImageButton) findViewById(R.id.buttonchangchannel);
		buttonchangchannel.setOnClickListener(new ChangChannelBtnOnClick());
		// Must follow the buttonchangchannel lookup, since control mode 0 is applied to views that
		// are bound by now.
		setControlMode(0);

		//Channel button
		channelBtn1 = (ImageButton) findViewById(R.id.channelBtn1);
		// Each channel button gets its own listener instance bound to this activity.
		channelBtn1.setOnClickListener(new MyChannelOnClick(this));

		channelBtn2 = (ImageButton) findViewById(R.id.channelBtn2);
		channelBtn2.setOnClickListener(new MyChannelOnClick(this));

		channelBtn3 = (ImageButton) findViewById(R.id.channelBtn3);
		channelBtn3.setOnClickListener(new MyChannelOnClick(this));

		channelBtn4 = (ImageButton) findViewById(R.id.channelBtn4);
		channelBtn4.setOnClickListener(new MyChannelOnClick(this));

		channelBtn5 = (ImageButton) findViewById(R.id.channelBtn5);
		channelBtn5.setOnClickListener(new MyChannelOnClick(this));

		channelBtn6 = (ImageButton) findViewById(R.id.channelBtn6);
		channelBtn6.setOnClickListener(new MyChannelOnClick(this));

		channelBtn7 = (ImageButton) findViewById(R.id.channelBtn7);
		channelBtn7.setOnClickListener(new MyChannelOnClick(this));

		channelBtn8 = (ImageButton) findViewById(R.id.channelBtn8);
		channelBtn8.setOnClickListener(new MyChannelOnClick(this));

		channelBtn9 = (ImageButton) findViewById(R.id.channelBtn9);
		channelBtn9.setOnClickListener(new MyChannelOnClick(this));

		channelBtn10 = (ImageButton) findViewById(R.id.channelBtn10);
		channelBtn10.setOnClickListener(new MyChannelOnClick(this));

		channelBtn11 = (ImageButton) findViewById(R.id.channelBtn11);
		channelBtn11.setOnClickListener(new MyChannelOnClick(this));

		channelBtn12 = (ImageButton) findViewById(R.id.channelBtn12);
		channelBtn12.setOnClickListener(new MyChannelOnClick(this));

		channelBtn13 = (ImageButton) findViewById(R.id.channelBtn13);
		channelBtn13.setOnClickListener(new MyChannelOnClick(this));

		channelBtn14 = (ImageButton) findViewById(R.id.channelBtn14);
		channelBtn14.setOnClickListener(new MyChannelOnClick(this));

		channelBtn15 = (ImageButton) findViewById(R.id.channelBtn15);
		channelBtn15.setOnClickListener(new MyChannelOnClick(this));

		channelBtn16 = (ImageButton) findViewById(R.id.channelBtn16);
		channelBtn16.setOnClickListener(new MyChannelOnClick(this));

		btnMAP = (ImageButton) findViewById(R.id.buttonMAP);
		ButtonDownUpUtil.setButtonStateChangeListener(btnMAP);
		btnMAP.setOnClickListener(new GetGPSPosOnClick());

		ib_Control = (ImageButton) findViewById(R.id.buttonControl);
		ib_Control.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				gotoControl();
			}
		});

		ib_Control.setOnTouchListener( new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionType = event.getAction();
				switch (actionType) {
					case MotionEvent.ACTION_DOWN:
						ib_Control.setImageResource(R.drawable.control_down);
						break;
					case MotionEvent.ACTION_UP:
						ib_Control.setImageResource(R.drawable.control_up);
						break;
					default:
						break;
				}
				return false;
			}

		});

		ib_Control_back = (ImageButton)findViewById(R.id.ib_control_back);
		ib_Control_back.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				exitControl();
			}
		});

		ib_Control_back.setOnTouchListener( new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionType = event.getAction();
				switch (actionType) {
					case MotionEvent.ACTION_DOWN:
						ib_Control_back.setImageResource(R.drawable.control_back_down);
						break;
					case MotionEvent.ACTION_UP:
						ib_Control_back.setImageResource(R.drawable.control_back_up);
						break;
					default:
						break;
				}
				return false;
			}

		});

		ib_Control_up = (ImageButton)findViewById(R.id.ib_control_up);
		ib_Control_up.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				upForControl();
			}
		});

		ib_Control_up.setOnTouchListener( new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionType = event.getAction();
				switch (actionType) {
					case MotionEvent.ACTION_DOWN:
						ib_Control_up.setImageResource(R.drawable.control_u_down);
						break;
					case MotionEvent.ACTION_UP:
						ib_Control_up.setImageResource(R.drawable.control_u_ip);
						break;
					default:
						break;
				}
				return false;
			}

		});

		ib_Control_stop = (ImageButton)findViewById(R.id.ib_control_stop);
		ib_Control_stop.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				stopForControl();
			}
		});

		ib_Control_stop.setOnTouchListener( new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionType = event.getAction();
				switch (actionType) {
					case MotionEvent.ACTION_DOWN:
						ib_Control_stop.setImageResource(R.drawable.control_s_down);
						break;
					case MotionEvent.ACTION_UP:
						ib_Control_stop.setImageResource(R.drawable.control_s_up);
						break;
					default:
						break;
				}
				return false;
			}

		});

		ib_Control_down = (ImageButton)findViewById(R.id.ib_control_down);
		ib_Control_down.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				downForControl();
			}
		});

		ib_Control_down.setOnTouchListener( new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionType = event.getAction();
				switch (actionType) {
					case MotionEvent.ACTION_DOWN:
						ib_Control_down.setImageResource(R.drawable.control_d_down);
						break;
					case MotionEvent.ACTION_UP:
						ib_Control_down.setImageResource(R.drawable.control_d_up);
						break;
					default:
						break;
				}
				return false;
			}

		});


		btnViewFullScreen = (ImageButton)findViewById(R.id.btnViewFullScreen);
		ButtonDownUpUtil.setButtonStateChangeListener(btnViewFullScreen);
		btnViewFullScreen.setOnClickListener(new FullScreenOnClick());

		GPSBtn1 = (ImageButton) findViewById(R.id.gpsBtn1);
		GPSBtn1.setOnClickListener(new GetGPSPosOnClick());

		GPSBtn1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionType = event.getAction();
				switch (actionType) {
					case MotionEvent.ACTION_DOWN:
						GPSBtn1.setImageResource(R.drawable.addlbsdow);
						break;
					case MotionEvent.ACTION_UP:
						GPSBtn1.setImageResource(R.drawable.addlbs);
						break;
					default:
						break;
				}
				return false;
			}
		});

		restoreScreenBtn1 = (ImageButton) findViewById(R.id.restoreScreenBtn1);
		restoreScreenBtn1.setOnClickListener(new RestoreScreenOnClick());
		restoreScreenBtn2 = (ImageButton) findViewById(R.id.restoreScreenBtn2);
		restoreScreenBtn2.setOnClickListener(new RestoreScreenOnClick());
		restoreScreenBtn3 = (ImageButton) findViewById(R.id.restoreScreenBtn3);
		restoreScreenBtn3.setOnClickListener(new RestoreScreenOnClick());
		restoreScreenBtn4 = (ImageButton) findViewById(R.id.restoreScreenBtn4);
		restoreScreenBtn4.setOnClickListener(new RestoreScreenOnClick());

		// 设置当前Play模式下单屏播放
		btnView1 = (ImageButton) findViewById(R.id.btnView1);
		ButtonDownUpUtil.setButtonStateChangeListener(btnView1);
		btnView1.setOnClickListener(new OnClickListener()
		{
			public void onClick(View paramView)
			{
				// Util.isFastClick gates the layout switch, so quick repeated taps cannot restart
				// playback over and over.
				if(Util.isFastClick() == true){
					//Single channel
					m_strChannelType ="1";
					setAllPlay();     //单屏播放
					// The single-tile mode is remembered, so later multi/single switching knows
					// where it came from.
					prevMultiChannelType = 1;
					initSpinnerSelection1();
					//Set single screen
					setCurrImageView(currImageViewIdx);
					channelSpinner =false;
				}
			}
		});

		btnView1.setOnTouchListener( new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionType = event.getAction();
				switch (actionType) {
					case MotionEvent.ACTION_DOWN:
						btnView1.setImageResource(R.drawable.image1dow);
						break;
					case MotionEvent.ACTION_UP:
						btnView1.setImageResource(R.drawable.image1);
						break;
					default:
						break;
				}
				return false;
			}

		});

		btnView4 = (ImageButton) findViewById(R.id.btnView4);
		ButtonDownUpUtil.setButtonStateChangeListener(btnView4);
		btnView4.setOnClickListener(new OnClickListener() {
			public void onClick(View paramView) {
				if(Util.isFastClick() == true){
					// "401" is the 4-tile layout code, the same form the upgrade above produces.
					m_strChannelType = "401";
					setAllPlay(); //4分屏播放
					initSpinnerSelection4();
					setCurrImageView(1);
					channelSpinner =false;
				}
			}
		});


		btnView4.setOnTouchListener( new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionType = event.getAction();
				switch (actionType) {
					case MotionEvent.ACTION_DOWN:
						btnView4.setImageResource(R.drawable.image4dow);
						break;
					case MotionEvent.ACTION_UP:
						btnView4.setImageResource(R.drawable.image4);
						break;
					default:
						break;
				}
				return false;
			}

		});

		btnView9 = (ImageButton) findViewById(R.id.btnView9);
		ButtonDownUpUtil.setButtonStateChangeListener(btnView9);
		btnView9.setOnClickListener(new OnClickListener() {
			public void onClick(View paramView) {
				if(Util.isFastClick() == true){
					// "99" is the 9-tile layout code. It is above 64, so a double tap on a tile
					// goes into single view.
					m_strChannelType = "99";
					setAllPlay(); //9分屏播放
					initSpinnerSelection9();
					setCurrImageView(1);
					channelSpinner =false;
				}
			}
		});

		btnView9.setOnTouchListener( new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionType = event.getAction();
				switch (actionType) {
					case MotionEvent.ACTION_DOWN:
						btnView9.setImageResource(R.drawable.image9dow);
						break;
					case MotionEvent.ACTION_UP:
						btnView9.setImageResource(R.drawable.image9);
						break;
					default:
						break;
				}
				return false;
			}

		});

		btnView16 = (ImageButton) findViewById(R.id.btnView16);
		ButtonDownUpUtil.setButtonStateChangeListener(btnView16);
		// The 16-tile button has press feedback from ButtonDownUpUtil but does nothing on click.
		btnView16.setOnClickListener(new OnClickListener()
		{
			public void onClick(View paramView)
			{

			}
		});

		buttonGotoPTZ = (ImageButton) findViewById(R.id.buttonPTZ);
		buttonGotoPTZ.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				gotoPTZ();
			}
		});

		buttonGotoPTZ.setOnTouchListener( new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionType = event.getAction();
				switch (actionType) {
					case MotionEvent.ACTION_DOWN:
						buttonGotoPTZ.setImageResource(R.drawable.btnptzdow);
						break;
					case MotionEvent.ACTION_UP:
						buttonGotoPTZ.setImageResource(R.drawable.btnptz);
						break;
					default:
						break;
				}
				return false;
			}

		});

		buttonplaystop = (ImageButton) findViewById(R.id.buttonplaystop);
		buttonplaystop.setOnClickListener(new PlayStopOnclick());


		imageView1 = (ImageView) findViewById(R.id.ivRight);
		imageView1.setScaleType(ScaleType.FIT_XY);
		// Tile 1 uses the layout id ivRight; tiles 2..4 use iv02..iv04.
		mapImageView.put(1, imageView1);
		imageView1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				long now = System.currentTimeMillis();
				// Double-tap detection: a second tap on the same view within 500 ms toggles the
				// layout. Layout codes <= 64 (for example "1") leave single view; larger codes
				// (for example "401", "99") enter single view on this tile. Any other tap just
				// moves focus. Tile 1 has no "98" check, so it reacts in every layout.
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(1);
				}

				// The press view and time are shared by all tiles. A tap on tile A followed by a
				// tap on tile B within 500 ms counts as two single taps.
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});
		// The rl_iv overlay mirrors the tile's click behaviour. It is a different View from
		// imageView1, so taps alternating between the two never pair into a double tap.
		rl_iv1.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}

				} else {
					setCurrImageView(1);
				}

				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		imageView2 = (ImageView) findViewById(R.id.iv02);
		imageView2.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(2, imageView2);
		imageView2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// In layout "98", tiles 2..16 ignore taps entirely, both for focus and for double
				// tap.
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}

				} else {
					setCurrImageView(2);
				}

				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});
		rl_iv2.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}

				} else {
					setCurrImageView(2);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		imageView3 = (ImageView) findViewById(R.id.iv03);
		imageView3.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(3, imageView3);
		imageView3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}

				} else {
					setCurrImageView(3);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});
		rl_iv3.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}

				} else {
					setCurrImageView(3);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		imageView4 = (ImageView) findViewById(R.id.iv04);
		imageView4.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(4, imageView4);
		imageView4.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(4);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});
		rl_iv4.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(4);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		imageView5 = (ImageView) findViewById(R.id.imageView5);
		imageView5.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(5, imageView5);
		imageView5.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(5);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		rl_iv5.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(5);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		imageView6 = (ImageView) findViewById(R.id.imageView6);
		imageView6.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(6, imageView6);
		imageView6.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(6);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;

			}
		});

		rl_iv6.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(6);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		imageView7 = (ImageView) findViewById(R.id.imageView7);
		imageView7.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(7, imageView7);
		imageView7.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(7);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;

			}
		});
		rl_iv7.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(7);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;

			}
		});

		imageView8 = (ImageView) findViewById(R.id.imageView8);
		imageView8.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(8, imageView8);
		imageView8.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(8);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});
		rl_iv8.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(8);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		imageView9 = (ImageView) findViewById(R.id.imageView9);
		imageView9.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(9, imageView9);
		imageView9.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(9);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});
		rl_iv9.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(9);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		imageView10 = (ImageView) findViewById(R.id.imageView10);
		imageView10.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(10, imageView10);
		imageView10.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(10);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});
		rl_iv10.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(10);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		imageView11 = (ImageView) findViewById(R.id.imageView11);
		imageView11.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(11, imageView11);
		imageView11.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(11);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});
		rl_iv11.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(11);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		imageView12 = (ImageView) findViewById(R.id.imageView12);
		imageView12.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(12, imageView12);
		imageView12.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(12);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});
		rl_iv12.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(12);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		imageView13 = (ImageView) findViewById(R.id.imageView13);
		imageView13.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(13, imageView13);
		imageView13.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(13);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});
		rl_iv13.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(13);
				}

				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		imageView14 = (ImageView) findViewById(R.id.imageView14);
		imageView14.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(14, imageView14);
		imageView14.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(14);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});
		rl_iv14.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(14);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		imageView15 = (ImageView) findViewById(R.id.imageView15);
		imageView15.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(15, imageView15);
		imageView15.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(15);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});
		rl_iv15.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(15);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		imageView16 = (ImageView) findViewById(R.id.imageView16);
		imageView16.setScaleType(ScaleType.FIT_XY);
		mapImageView.put(16, imageView16);
		imageView16.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(16);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});
		rl_iv16.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (m_strChannelType.equals("98"))
					return;
				long now = System.currentTimeMillis();
				if ((pressedImageViewTime >= now - 500) && pressedImageView == (ImageView) v) {
					if (Integer.valueOf(m_strChannelType) <= 64) {
						imageOutSingle();
					} else {
						imageIntoSingle();
					}
				} else {
					setCurrImageView(16);
				}
				pressedImageView = (ImageView) v;
				pressedImageViewTime = now;
			}
		});

		// Image 的双击，缩放
		imageView1.setOnTouchListener(new ViewZoom(this, imageView1, scrollView1,
				hScrollView1));
		imageView2.setOnTouchListener(new ViewZoom(this, imageView2, scrollView2,
				hScrollView2));
		imageView3.setOnTouchListener(new ViewZoom(this, imageView3, scrollView3,
				hScrollView3));
		imageView4.setOnTouchListener(new ViewZoom(this, imageView4, scrollView4,
				hScrollView4));
		imageView5.setOnTouchListener(new ViewZoom(this, imageView5, scrollView5,
				hScrollView5));
		imageView6.setOnTouchListener(new ViewZoom(this, imageView6, scrollView6,
				hScrollView6));
		imageView7.setOnTouchListener(new ViewZoom(this, imageView7, scrollView7,
				hScrollView7));
		imageView8.setOnTouchListener(new ViewZoom(this, imageView8, scrollView8,
				hScrollView8));
		imageView9.setOnTouchListener(new ViewZoom(this, imageView9, scrollView9,
				hScrollView9));
		imageView10.setOnTouchListener(new ViewZoom(this, imageView10, scrollView10,
				hScrollView10));
		imageView11.setOnTouchListener(new ViewZoom(this, imageView11, scrollView11,
				hScrollView11));
		imageView12.setOnTouchListener(new ViewZoom(this, imageView12, scrollView12,
				hScrollView12));
		imageView13.setOnTouchListener(new ViewZoom(this, imageView13, scrollView13,
				hScrollView13));
		imageView14.setOnTouchListener(new ViewZoom(this, imageView14, scrollView14,
				hScrollView14));
		imageView15.setOnTouchListener(new ViewZoom(this, imageView15, scrollView15,
				hScrollView15));
		imageView16.setOnTouchListener(new ViewZoom(this, imageView16, scrollView16,
				hScrollView16));

		//SurfaceView listener
		mSurfaceView1.setOnTouchListener(
				new ViewZoom(this,mSurfaceView1,scrollView1,hScrollView1));
		mSurfaceView2.setOnTouchListener(
				new ViewZoom(this,mSurfaceView2,scrollView2,hScrollView2));
		mSurfaceView3.setOnTouchListener(
				new ViewZoom(this,mSurfaceView3,scrollView3,hScrollView3));
		mSurfaceView4.setOnTouchListener(
				new ViewZoom(this,mSurfaceView4,scrollView4,hScrollView4));
		mSurfaceView5.setOnTouchListener(
				new ViewZoom(this,mSurfaceView5,scrollView5,hScrollView5));
		mSurfaceView6.setOnTouchListener(
				new ViewZoom(this,mSurfaceView6,scrollView6,hScrollView6));
		mSurfaceView7.setOnTouchListener(
				new ViewZoom(this,mSurfaceView7,scrollView7,hScrollView7));
		mSurfaceView8.setOnTouchListener(
				new ViewZoom(this,mSurfaceView8,scrollView8,hScrollView8));
		mSurfaceView9.setOnTouchListener(
				new ViewZoom(this,mSurfaceView9,scrollView9,hScrollView9));
		mSurfaceView10.setOnTouchListener(
				new ViewZoom(this,mSurfaceView10,scrollView10,hScrollView10));
		mSurfaceView11.setOnTouchListener(
				new ViewZoom(this,mSurfaceView11,scrollView11,hScrollView11));
		mSurfaceView12.setOnTouchListener(
				new ViewZoom(this,mSurfaceView12,scrollView12,hScrollView12));
		mSurfaceView13.setOnTouchListener(
				new ViewZoom(this,mSurfaceView13,scrollView13,hScrollView13));
		mSurfaceView14.setOnTouchListener(
				new ViewZoom(this,mSurfaceView14,scrollView14,hScrollView14));
		mSurfaceView15.setOnTouchListener(
				new ViewZoom(this,mSurfaceView15,scrollView15,hScrollView15));
		mSurfaceView16.setOnTouchListener(
				new ViewZoom(this,mSurfaceView16,scrollView16,hScrollView16));

		//Relativelayout listener

		rl_iv1.setOnTouchListener(
				new ViewZoom(this, rl_iv1, scrollView1, hScrollView1,rl_mMonitor1,mMonitor1));
		rl_iv2.setOnTouchListener(
				new ViewZoom(this, rl_iv2, scrollView2, hScrollView2,rl_mMonitor2,mMonitor2));
		rl_iv3.setOnTouchListener(
				new ViewZoom(this, rl_iv3, scrollView3, hScrollView3,rl_mMonitor3,mMonitor3));
		rl_iv4.setOnTouchListener(
				new ViewZoom(this, rl_iv4, scrollView4, hScrollView4,rl_mMonitor4,mMonitor4));
		rl_iv5.setOnTouchListener(
				new ViewZoom(this, rl_iv5, scrollView5, hScrollView5,rl_mMonitor5,mMonitor5));
		rl_iv6.setOnTouchListener(
				new ViewZoom(this, rl_iv6, scrollView6, hScrollView6,rl_mMonitor6,mMonitor6));
		rl_iv7.setOnTouchListener(
				new ViewZoom(this, rl_iv7, scrollView7, hScrollView7,rl_mMonitor7,mMonitor7));
		rl_iv8.setOnTouchListener(
				new ViewZoom(this, rl_iv8, scrollView8, hScrollView8,rl_mMonitor8,mMonitor8));
		rl_iv9.setOnTouchListener(
				new ViewZoom(this, rl_iv9, scrollView9, hScrollView9,rl_mMonitor9,mMonitor9));
		rl_iv10.setOnTouchListener(
				new ViewZoom(this, rl_iv10, scrollView10, hScrollView10,rl_mMonitor10,mMonitor10));
		rl_iv11.setOnTouchListener(
				new ViewZoom(this,rl_iv11,scrollView11,hScrollView11,rl_mMonitor11,mMonitor11));
		rl_iv12.setOnTouchListener(
				new ViewZoom(this,rl_iv12,scrollView12,hScrollView12,rl_mMonitor12,mMonitor12));
		rl_iv13.setOnTouchListener(
				new ViewZoom(this,rl_iv13,scrollView13,hScrollView13,rl_mMonitor13,mMonitor13));
		rl_iv14.setOnTouchListener(
				new ViewZoom(this,rl_iv14,scrollView14,hScrollView14,rl_mMonitor14,mMonitor14));
		rl_iv15.setOnTouchListener(
				new ViewZoom(this,rl_iv15,scrollView15,hScrollView15,rl_mMonitor15,mMonitor15));
		rl_iv16.setOnTouchListener(
				new ViewZoom(this,rl_iv16,scrollView16,hScrollView16,rl_mMonitor16,mMonitor16));

		tvRec1 = (TextView) findViewById(R.id.textRec1);
		tvRec2 = (TextView) findViewById(R.id.textRec2);
		tvRec3 = (TextView) findViewById(R.id.textRec3);
		tvRec4 = (TextView) findViewById(R.id.textRec4);
		tvRec5 = (TextView) findViewById(R.id.textRec5);
		tvRec6 = (TextView) findViewById(R.id.textRec6);
		tvRec7 = (TextView) findViewById(R.id.textRec7);
		tvRec8 = (TextView) findViewById(R.id.textRec8);
		tvRec9 = (TextView) findViewById(R.id.textRec9);
		tvRec10 = (TextView) findViewById(R.id.textRec10);
		tvRec11 = (TextView) findViewById(R.id.textRec11);
		tvRec12 = (TextView) findViewById(R.id.textRec12);
		tvRec13 = (TextView) findViewById(R.id.textRec13);
		tvRec14 = (TextView) findViewById(R.id.textRec14);
		tvRec15 = (TextView) findViewById(R.id.textRec15);
		tvRec16 = (TextView) findViewById(R.id.textRec16);

		layoutImageView1 = (RelativeLayout) findViewById(R.id.layoutImageView1);
		layoutImageView2 = (RelativeLayout) findViewById(R.id.layoutImageView2);
		layoutImageView3 = (RelativeLayout) findViewById(R.id.layoutImageView3);
		layoutImageView4 = (RelativeLayout) findViewById(R.id.layoutImageView4);
		layoutImageView5 = (RelativeLayout) findViewById(R.id.layoutImageView5);
		layoutImageView6 = (RelativeLayout) findViewById(R.id.layoutImageView6);
		layoutImageView7 = (RelativeLayout) findViewById(R.id.layoutImageView7);
		layoutImageView8 = (RelativeLayout) findViewById(R.id.layoutImageView8);
		layoutImageView9 = (RelativeLayout) findViewById(R.id.layoutImageView9);
		layoutImageView10 = (RelativeLayout) findViewById(R.id.layoutImageView10);
		layoutImageView11 = (RelativeLayout) findViewById(R.id.layoutImageView11);
		layoutImageView12 = (RelativeLayout) findViewById(R.id.layoutImageView12);
		layoutImageView13 = (RelativeLayout) findViewById(R.id.layoutImageView13);
		layoutImageView14 = (RelativeLayout) findViewById(R.id.layoutImageView14);
		layoutImageView15 = (RelativeLayout) findViewById(R.id.layoutImageView15);
		layoutImageView16 = (RelativeLayout) findViewById(R.id.layoutImageView16);
		// The language code picks the spinner item layout. Japanese uses a custom layout.
		language = getResources().getConfiguration().locale.getLanguage();// 获取当前语言
		//ChannelList spinner
		spinnerChannel = (Spinner) findViewById(R.id.spinnerChannel);
		// 扩展当前对象构造新的适配器
		if("ja".equals(language)) {
			mAdapterChannel = new ArrayAdapter<String>(this,R.layout.myspinner);
		}else{
			mAdapterChannel = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		}
		mAdapterChannel.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinnerChannel.setAdapter(mAdapterChannel);

		// A View holds only one touch listener, so this one is replaced by the listener set at
		// 1707 and never takes effect.
		spinnerChannel.setOnTouchListener(new Spinner.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						System.gc();
						return true;
					}
				}
		);

		// Register a selected callback of Spinner.
		spinnerChannel.setOnItemSelectedListener(new MyChannelOnItemSelectedListener(this));
		spinnerChannel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, MotionEvent event) {
				// Frame updates are paused while the channel spinner is touched. They resume after
				// 1 s, and also if the sleep is interrupted, so the flag cannot stay false.
				isSetBitmap = false;
				new Thread(){
					@Override
					public void run()
					{
						try {
							Thread.sleep(1000);
							isSetBitmap = true;
						} catch (InterruptedException e) {
							e.printStackTrace();
							isSetBitmap = true;
						}
					}
				}.start();


				// Returning false lets the spinner still open its drop-down.
				return false;
			}
		});

		tbRec = (ImageButton) findViewById(R.id.buttonRecord);
		tbRec.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Recording runs only on API 21+. Older devices get an informational dialog
				// instead, and the button state does not change.
				if(Build.VERSION.SDK_INT >= 21){
					if (!v.isSelected()) {
						startRecord();      //開始錄影
						tbRec.setSelected(true) ;//開始錄影圖示轉換
					} else{
						stopRecord();       //結束錄影
						tbRec.setSelected(false) ;//圖示轉換
					}
				}else {
					// not support
					new AlertDialog.Builder(VacronViewerLive.this)
							.setCancelable(false)
							.setTitle(VacronViewerLive.this.getResources().getString(R.string.PlayBackAlarmMsgTitleMsg))
							.setMessage(VacronViewerLive.this.getResources().getString(R.string.rec_not_support))
							.setPositiveButton(VacronViewerLive.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {

								}
							}).show();
				}

			}

		});

		buttonReconnect = (ImageButton) findViewById(R.id.buttonReconnect);
		buttonReconnect.setOnClickListener(new ImageButton.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The selected state of the reconnect button decides the action. When selected, it
				// restarts playback and restores focus. When not selected, it stops all streams,
				// audio and video and clears the play and channel buttons.
				if (view.isSelected()) {
					setAllPlay();
					reconnect(true);
					setCurrImageView(currImageViewIdx);
				} else {
					setAllStop();//停止所有
					stopAudio();//停止音频播放
					stopVideo(true);
					buttonplaystop.setSelected(false);
					buttonchangchannel.setSelected(false) ;
				}
			}
		});

		buttonSnapshot = (ImageButton) findViewById(R.id.buttonSnapshot);
		ButtonDownUpUtil.setButtonStateChangeListener(buttonSnapshot);
		buttonSnapshot.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				snapshot();
			}

		});

		buttonSnapshot.setOnTouchListener( new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int actionType = event.getAction();
				switch (actionType) {
					case MotionEvent.ACTION_DOWN:
						buttonSnapshot.setImageResource(R.drawable.snapshotdow);
						break;
					case MotionEvent.ACTION_UP:
						buttonSnapshot.setImageResource(R.drawable.snapshot);
						break;
					default:
						break;
				}
				return false;
			}

		});

		tvIris = (TextView) findViewById(R.id.textViewIris);
		tvFocus = (TextView) findViewById(R.id.textViewFocus);
		layoutPTZControlTop = (RelativeLayout) findViewById(R.id.layoutPTZControlZFIRow0);

		// PTZ control
		buttonExitPTZ = (Button) findViewById(R.id.buttonPtzBack);
		buttonExitPTZ.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				exitPTZ();
			}
		});

		// Up
		buttonPtzUp = (Button) findViewById(R.id.buttonPtzUp);
		buttonPtzUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// PTZ commands are sent according to PTZDeviceType: 1, 2, 3, 4, 5 or 11. Any other
				// value makes the button a no-op. The direction, zoom, focus and iris handlers
				// below all follow this mapping.
				switch(PTZDeviceType) {

					case 1:
						ptzUp();
						break;
					case 2:
						ptzUpForVDVR();
						break;
					case 3:
						ptzUpForIPCAM();
						break;
					case 4:
						ptzUpForNVR(); //for nvr
						break;
					case 5:
						ptzUpForDX();
						break;
					//for winnvr, winipcam
					case 11:
						ptzUpForwinnvr();
						break;
				}
			}
		});

		// Down
		buttonPtzDown = (Button) findViewById(R.id.buttonPtzDown);
		buttonPtzDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(PTZDeviceType) {
					case 1:
						ptzDown();
						break;
					case 2:
						ptzDowForVDVR();
						break;
					case 3:
						ptzDownForIPCAM();
						break;
					case 4:
						ptzDownForNVR(); //for nvr
						break;
					case 5:
						ptzDownForDX();
						break;
					case 11: //for winnvr
						ptzDowForwinnvr();
						break;
				}
			}
		});

		// Left
		buttonPtzLeft = (Button) findViewById(R.id.buttonPtzLeft);
		buttonPtzLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(PTZDeviceType) {
					case 1:
						ptzLeft();
						break;
					case 2:
						ptzLeftForVDVR();
						break;
					case 3:
						ptzLeftForIPCAM();
						break;
					case 4:
						ptzLeftForNVR(); //for nvr
						break;
					case 5:
						ptzLeftForDX();
						break;
					case 11: //for winnvr
						ptzLeftForwinnvr();
						break;
				}
			}
		});

		// Right
		buttonPtzRight = (Button) findViewById(R.id.buttonPtzRight);
		buttonPtzRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(PTZDeviceType) {
					case 1:
						ptzRight();
						break;
					case 2:
						ptzRightForVDVR();
						break;
					case 3:
						ptzRightForIPCAM();
						break;
					case 4:
						ptzRightForNVR(); //for nvr
						break;
					case 5:
						ptzRightForDX();
						break;
					case 11: //for winnvr
						ptzRightForwinnvr();
						break;
				}
			}
		});

		// Auto Pan
		tbPtzAutoPan = (ToggleButton) findViewById(R.id.toggleButtonPtzAutoPan);
		tbPtzAutoPan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Auto-pan has no case for types 2 and 4. For those types the toggle only changes
				// the local flag.
				switch(PTZDeviceType) {
					case 1:
						ptzAutoPan();
						break;
					case 3: //IPCAM control
						ptzAutoPanForIPCAM();
						break;
					case 5:
						ptzAutoPanForDX();
						break;
					case 11: //for winnvr
						ptzAutoPanForwinnvr();
						break;
				}
				// The stored flag mirrors the toggle even when no command was sent.
				isAutoPanOpened = tbPtzAutoPan.isChecked();
			}
		});

		// load saved preset to spinner
		spinnerPtzGoto = (Spinner) findViewById(R.id.spinnerPtzGotoPreset);
		mAdapterPtzGoto = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item);
		mAdapterPtzGoto.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerPtzGoto.setAdapter(mAdapterPtzGoto);
		spinnerPtzGoto.setOnItemSelectedListener(
				new MyPtzGotoOnItemSelectedListener(this));
		// Saved presets are loaded after the selection listener is attached, so the listener is
		// already in place for the initial selection.
		initSpinnerPtzGotoSelection();
		// zoom focus, iris control
		zcZoom = (ZoomControls) findViewById(R.id.zoomControlsZoom);
		zcZoom.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(PTZDeviceType) {

                    case 1:
                        ptzZoom(true);
                        break;
                    case 2:
                        ptzZoomInForVDVR();
                        break;
                    case 3:
                        ptzZoomInForIPCAM();
                        break;
                    case 4:
                        ptzZoomInForNVR(); //for nvr
                        break;
                    case 5:
                        ptzZoomForDX(true);
                        break;
                    case 11: //for winnvr
                        ptzZoomInForwinnvr();
                        break;
                }
            }
		});
		zcZoom.setOnZoomOutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(PTZDeviceType) {
					case 1:
						ptzZoom(false);
						break;
					case 2:
						ptzZoomOutForVDVR();
						break;
					case 3:
						ptzZoomOutForIPCAM();
						break;
					case 4:
						ptzZoomOutForNVR(); //for nvr
						break;
					case 5:
						ptzZoomForDX(false);
						break;
					case 11: //for winnvr
						ptzZoomOutForwinnvr();
						break;
				}
			}
		});

		zcFocus = (ZoomControls) findViewById(R.id.zoomControlsFocus);
		zcFocus.setOnZoomInClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(PTZDeviceType) {
					case 1:
						ptzFocus(true);
						break;
					case 2:
						ptzFocusNearForVDVR();
						break;
					case 3:
						ptzFocusNearForIPCAM();
						break;
					case 4:
						ptzFocusNearForNVR(); //for nvr
						break;
					case 5:
						ptzFocusForDX(true);
						break;
					case 11: //for winnvr
						ptzFocusNearForwinnvr();
						break;
				}
			}
		});
		zcFocus.setOnZoomOutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(PTZDeviceType) {
				case 1:
					ptzFocus(false);
					break;
				case 2:
					ptzFocusFarForVDVR();
					break;
				case 3:
					ptzFocusFarForIPCAM();
					break;
				case 4:
					ptzFocusFarForNVR(); //for nvr
					break;
				case 5:
					ptzFocusForDX(false);
					break;
				case 11: //for winnvr
					ptzFocusFarForwinnvr();
					break;
				}
			}
		});

		zcIris = (ZoomControls) findViewById(R.id.zoomControlsIris);
		zcIris.setOnZoomInClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(PTZDeviceType) {
					case 1:
						ptzIris(true);
						break;
					case 2:
						ptzIRISOpenForVDVR();
						break;
					case 3:
						ptzIRISOpenForIPCAM();
						break;
					case 4:
						ptzIRISOpenForNVR(); //for nvr
						break;
					case 5:
						ptzIrisForDX(true);
						break;
					case 11:
						ptzIRISOpenForwinnvr();
						break;
				}
			}
		});
		zcIris.setOnZoomOutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(PTZDeviceType) {
					case 1:
						ptzIris(false);
						break;
					case 2:
						ptzIRISCloseForVDVR();
						break;
					case 3:
						ptzIRISCloseForIPCAM();
						break;
					case 4:
						ptzIRISCloseForNVR(); //for nvr
						break;
					case 5:
						ptzIrisForDX(false);
						break;
					case 11:
						ptzIRISCloseForwinnvr();
						break;
				}
			}
		});

		// Called last, after every view the spinner selection may touch has been bound.
		reSetSelectInitSpinnerChannel();

		tip = (TextView)findViewById(R.id.tvLiveAlarmMsg);
		tip.setTextColor(Color.WHITE);
		tip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty alarm list makes the tap do nothing. Otherwise the shown entry is
				// alarmDatas[currDisplayPos].
				if (alarmDatas.size() > 0) {
					String time = "";
					String ipAddr = "";
					String account = "";
					String password = "";
					String channel = "";
					String sPort = "";
					String event_id = "";
					String devName = "";
					HashMap<String, String> data = alarmDatas.get(currDisplayPos);
					// The alarm is marked read before the playback check, so it counts as read
					// even when only the toast is shown.
					Util.updateIsReadField(VacronViewerLive.this, data.get("ADDRESS"), data.get("TIME"), data.get("CHANNEL"), data.get("STREAMPORT"), data.get("DEVICE_ID"));
					String deviceType = data.get("DEVICE_TYPE");
					event_id = data.get("EVENTNUM");

					// Playback opens only for device and event types that
					// Util.checkPushVideoPlayBack accepts. Otherwise the alarm text is shown as a
					// toast.
					if (Util.checkPushVideoPlayBack(deviceType, event_id)) {
						SimpleDateFormat simpleSDF = new SimpleDateFormat();
						simpleSDF.applyPattern("yyyy-MM-dd HH:mm:ss");
						try {
							time = data.get("TIME");
							Date date = simpleSDF.parse(time); //use alarm time for start time
							Calendar calendar = Calendar.getInstance();
							calendar.setTime(date);
							// The playback window runs from 8 s before to 25 s after the alarm.
							// For example, an alarm at 12:00:00 gives 11:59:52 to 12:00:25, 33 s
							// in all.
							calendar.add(Calendar.SECOND, -8); //add second to start time
							Date start_datetime = calendar.getTime();
							String start_time = new String(simpleSDF.format(start_datetime));
							date = simpleSDF.parse(data.get("TIME")); //use alarm time for end time
							calendar = Calendar.getInstance();
							calendar.setTime(date);
							calendar.add(Calendar.SECOND, 25); //add second to end time
							Date end_datetime = calendar.getTime();
							String end_time = new String(simpleSDF.format(end_datetime));
							ipAddr = data.get("ADDRESS");
							account = data.get("ACCOUNT");
							password = data.get("PASSWORD");
							channel = data.get("CHANNEL");
							sPort = data.get("STREAMPORT");
							devName = data.get("NAME");

							Intent intent = new Intent(VacronViewerLive.this, VacronViewerPlayBack.class);
							intent.putExtra("StartDatTime", start_time);
							intent.putExtra("EndDatTime", end_time);
							intent.putExtra("IPAddress", ipAddr);
							intent.putExtra("Stream_Port", sPort);
							intent.putExtra("Account", account);
							intent.putExtra("Password", password);
							intent.putExtra("Channel", channel);
							intent.putExtra("deviceName", devName);
							intent.putExtra("deviceType", data.get("DEVICE_TYPE"));
							startActivity(intent);
						} catch (Exception ex) {
							Log.e("TAG", "playBackVideo:" + ex.getMessage());
						}
					} else {
						Toast.makeText(VacronViewerLive.this, tip.getText(), Toast.LENGTH_LONG).show();

					}
				}
			}
		});


	}


}
