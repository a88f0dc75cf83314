package com.garmenix;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ZoomControls;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.garmenix.util.SaveSetData;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Live-view activity for up to 16 on-screen tiles, each with its own Monitor, layout, scroll
 * views, status bar, channel, playback, talk and record widgets; the numeric suffix 1–16 is the
 * tile position, and fields sharing a suffix belong to the same tile.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation{

	/**
	 * Allowed channel range; the string forms below must stay equal to these ints, since the two
	 * are used side by side.
	 */
	static final int IMINCHANNEL = 1;
	static final int IMAXCHANNEL = 64;
	static final String SMINCHANNEL = "1";
	static final String SMAXCHANNEL = "64";
	
	TextView textViewHost;
	
	RelativeLayout layoutRowViews1, layoutRowViews2,
			layoutRowViews3, layoutRowViews4;

	// View 画面 ///////////////////////////////////////////////////////////////////////////////////////////////////////
	//各画面ImageView 
	ImageView imageView1, imageView2, imageView3, imageView4;
	ImageView imageView5, imageView6, imageView7, imageView8;
	ImageView imageView9, imageView10, imageView11, imageView12;
	ImageView imageView13, imageView14, imageView15, imageView16;
	
	//各画面关联RelativeLayout 
	RelativeLayout layoutImageView1, layoutImageView2, layoutImageView3, layoutImageView4;
	RelativeLayout layoutImageView5, layoutImageView6, layoutImageView7, layoutImageView8;
	RelativeLayout layoutImageView9, layoutImageView10, layoutImageView11, layoutImageView12;
	RelativeLayout layoutImageView13, layoutImageView14, layoutImageView15, layoutImageView16; 
	
	RelativeLayout rl_mMonitor1, rl_mMonitor2, rl_mMonitor3, rl_mMonitor4;
	RelativeLayout rl_mMonitor5, rl_mMonitor6, rl_mMonitor7, rl_mMonitor8;
	RelativeLayout rl_mMonitor9, rl_mMonitor10, rl_mMonitor11, rl_mMonitor12;
	RelativeLayout rl_mMonitor13, rl_mMonitor14, rl_mMonitor15, rl_mMonitor16;
	
	//当前监控view
	static RelativeLayout currrl_mMonitor;
	
	android.widget.ScrollView scrollView1, scrollView2, scrollView3, scrollView4;
	android.widget.ScrollView scrollView5, scrollView6, scrollView7, scrollView8;
	android.widget.ScrollView scrollView9, scrollView10, scrollView11, scrollView12;
	android.widget.ScrollView scrollView13, scrollView14, scrollView15, scrollView16; 
	HorizontalScrollView hScrollView1, hScrollView2, hScrollView3, hScrollView4;
	HorizontalScrollView hScrollView5, hScrollView6, hScrollView7, hScrollView8;
	HorizontalScrollView hScrollView9, hScrollView10, hScrollView11, hScrollView12;
	HorizontalScrollView hScrollView13, hScrollView14, hScrollView15, hScrollView16;

	// 加载动画图片
	ImageView addImage1;
	
	ImageView pressedImageView;
	protected Object _image;
	private Map<Integer, ImageView> mapImageView;

	public ImageHandler handler;
	// PTZ控制命令
	final static int VDVR_PTZCONTROL_STOP = 0; // 停止
	final static int VDVR_PTZCONTROL_TOP = 1; // 上
	final static int VDVR_PTZCONTROL_BUTTOM = 2; // 下
	final static int VDVR_PTZCONTROL_LEFT = 3; // 左
	final static int VDVR_PTZCONTROL_RIGHT = 4; // 右
	final static int VDVR_PTZCONTROL_LEFT_TOP = 5; // 左上
	final static int VDVR_PTZCONTROL_LEFT_BUTTOM = 6; // 左下
	final static int VDVR_PTZCONTROL_RIGHT_TOP = 7; // 右上
	final static int VDVR_PTZCONTROL_RIGHT_BUTTOM = 8; // 右下
	final static int VDVR_PTZCONTROL_ZOOMOUT = 9; // 放大
	final static int VDVR_PTZCONTROL_ZOOMIN = 10; // 缩小
	final static int VDVR_PTZCONTROL_FOCUSFAR = 11; // 远焦
	final static int VDVR_PTZCONTROL_FOCUSNEAR = 12; // 近焦
	final static int VDVR_PTZCONTROL_IRISOPEN = 13; // 光圈打开
	final static int VDVR_PTZCONTROL_IRISCLOSE = 14; // 光圈关闭
	final static int VDVR_PTZCONTROL_LIGHTOPEN = 15; // 亮光
	final static int VDVR_PTZCONTROL_LIGHTCLOSE = 16; // 没光

	/**
	 * Audio capture format: mono, 8000 Hz, 16-bit PCM, i.e. 8000 samples × 2 bytes = 16000 bytes
	 * per second. Buffer sizes for record and playback must be computed for these same values.
	 */
	static final int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
	static final int frequency = 8000;
	static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;	

	/**
	 * Identifiers 1–64 for image views; they overlap the channel range IMINCHANNEL..IMAXCHANNEL,
	 * so one int can stand for a tile and a channel.
	 */
	final static int IMAGEVIEW1 = 1;
	final static int IMAGEVIEW2 = 2;
	final static int IMAGEVIEW3 = 3;
	final static int IMAGEVIEW4 = 4;
	final static int IMAGEVIEW5 = 5;
	final static int IMAGEVIEW6 = 6;
	final static int IMAGEVIEW7 = 7;
	final static int IMAGEVIEW8 = 8;
	final static int IMAGEVIEW9 = 9;
	final static int IMAGEVIEW10 = 10;
	final static int IMAGEVIEW11 = 11;
	final static int IMAGEVIEW12 = 12;
	final static int IMAGEVIEW13 = 13;
	final static int IMAGEVIEW14 = 14;
	final static int IMAGEVIEW15 = 15;
	final static int IMAGEVIEW16 = 16;
	
	final static int IMAGEVIEW17 = 17;
	final static int IMAGEVIEW18 = 18;
	final static int IMAGEVIEW19 = 19;
	final static int IMAGEVIEW20 = 20;
	final static int IMAGEVIEW21 = 21;
	final static int IMAGEVIEW22 = 22;
	final static int IMAGEVIEW23 = 23;
	final static int IMAGEVIEW24 = 24;
	final static int IMAGEVIEW25 = 25;
	final static int IMAGEVIEW26 = 26;
	final static int IMAGEVIEW27 = 27;
	final static int IMAGEVIEW28 = 28;
	final static int IMAGEVIEW29 = 29;
	final static int IMAGEVIEW30 = 30;
	final static int IMAGEVIEW31 = 31;
	final static int IMAGEVIEW32 = 32;
	
	final static int IMAGEVIEW33 = 33;
	final static int IMAGEVIEW34 = 34;
	final static int IMAGEVIEW35 = 35;
	final static int IMAGEVIEW36 = 36;
	final static int IMAGEVIEW37 = 37;
	final static int IMAGEVIEW38 = 38;
	final static int IMAGEVIEW39 = 39;
	final static int IMAGEVIEW40 = 40;
	final static int IMAGEVIEW41 = 41;
	final static int IMAGEVIEW42 = 42;
	final static int IMAGEVIEW43 = 43;
	final static int IMAGEVIEW44 = 44;
	final static int IMAGEVIEW45 = 45;
	final static int IMAGEVIEW46 = 46;
	final static int IMAGEVIEW47 = 47;
	final static int IMAGEVIEW48 = 48;
	
	final static int IMAGEVIEW49 = 49;
	final static int IMAGEVIEW50 = 50;
	final static int IMAGEVIEW51 = 51;
	final static int IMAGEVIEW52 = 52;
	final static int IMAGEVIEW53 = 53;
	final static int IMAGEVIEW54 = 54;
	final static int IMAGEVIEW55 = 55;
	final static int IMAGEVIEW56 = 56;
	final static int IMAGEVIEW57 = 57;
	final static int IMAGEVIEW58 = 58;
	final static int IMAGEVIEW59 = 59;
	final static int IMAGEVIEW60 = 60;
	final static int IMAGEVIEW61 = 61;
	final static int IMAGEVIEW62 = 62;
	final static int IMAGEVIEW63 = 63;
	public final static int IMAGEVIEW64 = 64;
	
	/**
	 * IIMAGE16 is 160, not 16, so it cannot collide with IMAGEVIEW16; keep it outside 1–64 and
	 * apart from the 91–99 and 401–416 groups.
	 */
	final static int IIMAGE16 = 160;
	
	final static int IIMAGE91 = 91;
	final static int IIMAGE92 = 92;
	final static int IIMAGE93 = 93;
	final static int IIMAGE94 = 94;
	final static int IIMAGE95 = 95;
	final static int IIMAGE96 = 96;
	final static int IIMAGE97 = 97;
	final static int IIMAGE98 = 98;
	final static int IIMAGE99 = 99;
	
	final static int IIMAGE401 = 401;
	final static int IIMAGE402 = 402;
	final static int IIMAGE403 = 403;
	final static int IIMAGE404 = 404;
	final static int IIMAGE405 = 405;
	final static int IIMAGE406 = 406;
	final static int IIMAGE407 = 407;
	final static int IIMAGE408 = 408;
	final static int IIMAGE409 = 409;
	
	final static int IIMAGE410 = 410;
	final static int IIMAGE411 = 411;
	final static int IIMAGE412 = 412;
	final static int IIMAGE413 = 413;
	final static int IIMAGE414 = 414;
	final static int IIMAGE415 = 415;
	final static int IIMAGE416 = 416;
	
	/**
	 * String twins of the IIMAGE values; each must match its int exactly, e.g. SIMAGE16 is "160"
	 * because IIMAGE16 is 160.
	 */
	final static String SIMAGE16 = "160";
		
	final static String SIMAGE91 = "91";
	final static String SIMAGE92 = "92";
	final static String SIMAGE93 = "93";
	final static String SIMAGE94 = "94";
	final static String SIMAGE95 = "95";
	final static String SIMAGE96 = "96";
	final static String SIMAGE97 = "97";
	final static String SIMAGE98 = "98";
	final static String SIMAGE99 = "99";
	
	final static String SIMAGE401 = "401";
	final static String SIMAGE402 = "402";
	final static String SIMAGE403 = "403";
	final static String SIMAGE404 = "404";
	final static String SIMAGE405 = "405";
	final static String SIMAGE406 = "406";
	final static String SIMAGE407 = "407";
	final static String SIMAGE408 = "408";
	final static String SIMAGE409 = "409";
	
	final static String SIMAGE410 = "410";
	final static String SIMAGE411 = "411";
	final static String SIMAGE412 = "412";
	final static String SIMAGE413 = "413";
	final static String SIMAGE414 = "414";
	final static String SIMAGE415 = "415";
	final static String SIMAGE416 = "416";
//////////////////////////////////////////////////
	static Monitor currMonitor;
	private Monitor mMonitor1, mMonitor2, mMonitor3, mMonitor4;
	private Monitor mMonitor5, mMonitor6, mMonitor7, mMonitor8;
	private Monitor mMonitor9, mMonitor10, mMonitor11, mMonitor12;
	private Monitor mMonitor13, mMonitor14, mMonitor15, mMonitor16;	
	
	//功能状态栏1-16
	private RelativeLayout relativeLayoutStatus1, relativeLayoutStatus2, relativeLayoutStatus3, relativeLayoutStatus4;
	private RelativeLayout relativeLayoutStatus5, relativeLayoutStatus6, relativeLayoutStatus7, relativeLayoutStatus8;
	private RelativeLayout relativeLayoutStatus9, relativeLayoutStatus10, relativeLayoutStatus11, relativeLayoutStatus12;
	private RelativeLayout relativeLayoutStatus13, relativeLayoutStatus14, relativeLayoutStatus15, relativeLayoutStatus16;
	
    /////////////////////////////////////////////////////////
	ImageButton btnView1, btnView4, btnView9, btnView16, btnViewFullScreen;
	ImageButton btnMAP;
	ImageButton GPSBtn1;
	ImageButton restoreScreenBtn1, restoreScreenBtn2, restoreScreenBtn3, restoreScreenBtn4;
	ImageButton channelBtn1, channelBtn2, channelBtn3 ,channelBtn4;
	ImageButton channelBtn5, channelBtn6, channelBtn7 ,channelBtn8;
	ImageButton channelBtn9, channelBtn10, channelBtn11 ,channelBtn12;
	ImageButton channelBtn13, channelBtn14, channelBtn15 ,channelBtn16;
	ImageButton playbackBtn1, playbackBtn2, playbackBtn3, playbackBtn4;
	ImageButton playbackBtn5, playbackBtn6, playbackBtn7, playbackBtn8;
	ImageButton playbackBtn9, playbackBtn10, playbackBtn11, playbackBtn12;
	ImageButton playbackBtn13, playbackBtn14, playbackBtn15, playbackBtn16;
	ImageButton buttonplaystop;
	ImageButton buttonSnapshot;
	ImageButton buttonGotoPTZ;
	ImageButton buttonReconnect;
	Button buttonStopConnecting;
	ImageButton buttonchangchannel;
	
	//PTZ
	Button buttonExitPTZ;
	Button buttonPtzUp, buttonPtzDown, buttonPtzLeft, buttonPtzRight;
	ToggleButton tbPtzAutoPan;
	ZoomControls zcZoom, zcFocus, zcIris;
	Spinner spinnerChannel;
	Spinner spinnerPtzGoto;
	private ArrayAdapter<String> mAdapterChannel;
	private ArrayAdapter<String> mAdapterPtzGoto;
	RelativeLayout layoutPTZControl;
	RelativeLayout layoutPTZControlTop;
	LinearLayout layoutPlayControl;
	
	ImageButton tbRec;
	
	private int mRecBuffSize, mPlayBufSize;
	private AudioRecord mAudioRecord;
	private AudioTrack mAudioTrack;
	ImageView rl_iv1, rl_iv2, rl_iv3, rl_iv4; 
	ImageView rl_iv5, rl_iv6, rl_iv7, rl_iv8;
	ImageView rl_iv9, rl_iv10, rl_iv11, rl_iv12;
	ImageView rl_iv13, rl_iv14, rl_iv15, rl_iv16;
	ImageView ivTalk1, ivTalk2, ivTalk3, ivTalk4; 
	ImageView ivTalk5, ivTalk6, ivTalk7, ivTalk8;
	ImageView ivTalk9, ivTalk10, ivTalk11, ivTalk12;
	ImageView ivTalk13, ivTalk14, ivTalk15, ivTalk16;
	/**
	 * Static talk indicator of the tile currently used for two-way audio.
	 */
	static ImageView currIVTalk;
	
	private TextView textStatus1_1, textStatus2_1, textStatus3_1, textStatus4_1;
	private TextView textStatus5_1, textStatus6_1, textStatus7_1, textStatus8_1;
	private TextView textStatus9_1, textStatus10_1, textStatus11_1, textStatus12_1;
	private TextView textStatus13_1, textStatus14_1, textStatus15_1, textStatus16_1;
	private TextView textStatus1_2, textStatus2_2, textStatus3_2, textStatus4_2;
	private TextView textStatus5_2, textStatus6_2, textStatus7_2, textStatus8_2;
	private TextView textStatus9_2, textStatus10_2, textStatus11_2, textStatus12_2;
	private TextView textStatus13_2, textStatus14_2, textStatus15_2, textStatus16_2;
	
	TextView tvRec1, tvRec2, tvRec3, tvRec4;
	TextView tvRec5, tvRec6, tvRec7, tvRec8;
	TextView tvRec9, tvRec10, tvRec11, tvRec12;
	TextView tvRec13, tvRec14, tvRec15, tvRec16;
	
	private ToTalk_NK toTalk_NK; 
	
	String PTZIP, PTZPort, PTZAccount, PTZPassword;
	int  PTZChannel;
	
	/**
	 * Keyed by device string; the value maps are raw HashMaps, so their contents are not
	 * type-checked.
	 */
	HashMap<String, HashMap> HP_aryDROpenAudioStream = new HashMap<String,HashMap>();
	
	/**
	 * Connects every device key in VacronViewerActivity.HP_aryDRDeviceIsLink one by one, but only
	 * after the SDK reports it is initialised; it stops early once isExitDRThread or isRun is
	 * cleared.
	 */
	private class DRContactsStateThread extends Thread{
		boolean isRun = true;
		public DRContactsStateThread() {
		}
		@Override
		public void run() {
			super.run();
			// Set here rather than in the constructor, so clearing the flag before start() has no
			// effect; it must be cleared after the thread has started to stop it.
			isExitDRThread = true;
			for (Object o : VacronViewerActivity.HP_aryDRDeviceIsLink.keySet()) {
				try {
					// 等待SDK初始化完毕
					while (isExitDRThread && !VacronViewerActivity.ISINIT_DRSDK && isRun) {
						Thread.sleep(500);
					}
					if (isExitDRThread && isRun) {
						devConn(String.valueOf(o));
					} else {
						// Leaving the loop here skips all remaining devices, not just the current
						// one.
						break;
					}
				} catch (Exception e) {
					Log.d("TAG", "DRContactsStateThread err"+e.getLocalizedMessage());
				}
			}
		}
		/**
		 * Only requests a stop: the thread finishes its current sleep or devConn call first, and
		 * isRun is not volatile, so the running thread may see the change late.
		 */
		public void  closeThread() {
			isRun = false;
		}
	}
	DRContactsStateThread dr_ContactsStateThrea;
	
	private static final String LOG_TAG = "AD";
	
	RelativeLayout layoutADRow;
	
	//切割状态标志
	boolean isSetCurrImageViewTag = false;
	
	/**
	 * Selected image view and its 1-based index; the index starts at 1 (the first tile), never 0.
	 */
	static ImageView currImageView;
	static int currImageViewIdx = 1;
	
	/**
	 * Static, so an orientation change is remembered across activity re-creation.
	 */
	private static boolean oriChanged = false;
	
	/**
	 * Default GPS fields: two coordinates, an empty field, a value with one decimal, and a
	 * counter, shown until real data arrives.
	 */
	static String[] XYGPSPosition = {"0000.0000", "0000.0000", "", "000.0", "0"};
	
	TextView textViewStatus;
	
	SaveSetData saveSetData;
	
	//状态保存
	SettingsInfo settingsInfo, settingsInfo1, settingsInfo2, settingsInfo3;
	SettingsInfo settingsInfo4, settingsInfo5, settingsInfo6, settingsInfo7;
	SettingsInfo settingsInfo8, settingsInfo9, settingsInfo10, settingsInfo11;
	SettingsInfo settingsInfo12, settingsInfo13, settingsInfo14, settingsInfo15;
	SettingsInfo settingsInfo16, settingsInfo17, settingsInfo18, settingsInfo19;
	SettingsInfo settingsInfo20, settingsInfo21, settingsInfo22, settingsInfo23;
	SettingsInfo settingsInfo24, settingsInfo25, settingsInfo26, settingsInfo27;
	SettingsInfo settingsInfo28, settingsInfo29, settingsInfo30, settingsInfo31;
	SettingsInfo settingsInfo32, settingsInfo33, settingsInfo34, settingsInfo35;
	SettingsInfo settingsInfo36, settingsInfo37, settingsInfo38, settingsInfo39;
	
	SettingsInfo settingsInfo40, settingsInfo41, settingsInfo42, settingsInfo43;
	SettingsInfo settingsInfo44, settingsInfo45, settingsInfo46, settingsInfo47;
	SettingsInfo settingsInfo48, settingsInfo49, settingsInfo50, settingsInfo51;
	SettingsInfo settingsInfo52, settingsInfo53, settingsInfo54, settingsInfo55;
	SettingsInfo settingsInfo56, settingsInfo57, settingsInfo58, settingsInfo59;
	SettingsInfo settingsInfo60, settingsInfo61, settingsInfo62, settingsInfo63;
	SettingsInfo settingsInfo64;

	
	SettingsInfo settingsInfo_NKTalk;
	
	//按钮状态
	SettingsInfo settingsInfoSpinner;
	SettingsInfo settingsInfoGPS;
	
	//定时器相关
	private Timer talkTimer;
	private int time;
	private TextView tip;

	Display display;
	// 屏幕高度
	int mScreenHeight;
	// 屏幕宽度
	int mScreenWidth;

	DRAudioThread drAudioThread = null;

	/**
	 * Static, so a long press seen in one handler stays visible to later click handlers, even in
	 * another instance.
	 */
	static boolean bLongClick;

	private ViewPager viewPager;

	// 画面控制
	private LinearLayout llayoutControl;

	private ImageButton ib_Control_up, ib_Control_down, ib_Control_stop, ib_Control_back, ib_Control;

	private ImageButton ib_Talk;

	/**
	 * Whether buttons are shown again on resume.
	 */
	boolean isReseumetShowBtn;
}
