package com.garmenix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView.ScaleType;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ZoomControls;
import com.coremedia.iso.boxes.Container;
import com.garmenix.lbs.MapRoute;
import com.garmenix.lbs.baiduMapRoute;
import com.garmenix.util.AdvertisingThread;
import com.garmenix.util.ButtonDownUpUtil;
import com.garmenix.util.DRP2PDevice;
import com.garmenix.util.Util;
import com.garmenix.util.ViewZoom;
import com.garmenix.util.WinNVR_Data;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.H264TrackImpl;
import com.welteren.gcd10000.core.ReceiveSettingListener;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.garmenix.util.SaveSetData;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.welteren.gcd10000.core.global.DevicesOperate;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.bytedeco.javacv.AndroidFrameConverter;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;

/**
 * Live-view activity for up to 16 on-screen tiles, each with its own Monitor, layout, scroll
 * views, status bar, channel, playback, talk and record widgets; the numeric suffix 1–16 is the
 * tile position, and fields sharing a suffix belong to the same tile.
 *
 * Live viewer screen for up to sixteen channel views; each view index has its own show flag,
 * channel number, video thread, timer and SurfaceView, which must stay in step by index.
 *
 * Live-view screen for up to sixteen channel tiles. The constructor builds every handler, receiver
 * and runnable, so they exist before any lifecycle callback can post to them.
 *
 * Live-view screen with up to 16 video tiles. It handles layout switching, tile focus, two-way
 * talk, recording, snapshots, PTZ/lens control and the alarm ticker. Tile index N (1..16) ties
 * together imageViewN, rl_ivN, mMonitorN, scrollViewN and hScrollViewN.
 *
 * Live-view screen. The fields settingsInfo1 to settingsInfo64 hold the settings last restored
 * into view slots 1 to 64, one field per slot number.
 *
 * The sixteen numbered fields of each kind form parallel sets: index n of the image, surface,
 * monitor, video thread, record label, talk icon and layout all belong to the same on-screen slot.
 *
 * Implements Orientation.IRequestedOrientation. Live view with up to sixteen image slots, numbered
 * 1 to 16 through getCrrImageView and refreshImage.
 *
 * Live viewer that drives pan/tilt/zoom on several device families. Each family has its own
 * command class and its own numeric command codes, so a code from one family must never be reused
 * for another.
 *
 * Live view screen. The m_strChannelType code picks both the grid layout and which channel indices
 * fill its cells, and resetChannels and resetWH must agree on that choice.
 *
 * Live-view screen with sixteen numbered tiles. Tile n has mSurfaceViewn, imageViewn, tvRecn,
 * relativeLayoutStatusn, textStatusn_1 and textStatusn_2, and tile numbers run 1 to 16.
 *
 * Live view screen built as a fixed grid of 16 cells, four rows of four, numbered 1 to 16 row by
 * row. Each cell has a matching monitor layout, scroll view, image view, surface view and record
 * label, and a layout method must set all of them so that no cell keeps sizes from the previous
 * mode.
 *
 * Live view screen with sixteen video tiles arranged as four rows of four, switched between grid
 * sizes by resizing and hiding tiles.
 *
 * The live-view screen has up to 16 camera cells arranged in four rows of four. Each cell has a
 * monitor layout, an ImageView, a SurfaceView, a ScrollView and a recording label, so the fields
 * with the same number belong to the same cell.
 *
 * Live view activity that streams up to nine windows at once. Each window keeps its own flag,
 * video task, timer, monitor and layout, and they are numbered 1, 2, 3, 5, 6, 7, 9, 10 and 11;
 * numbers 4 and 8 have no window.
 *
 * Live viewer screen with up to sixteen video views. Each view has its own image, status text,
 * show flag, fetch thread and timer, all matched by the number in their names.
 *
 * Live viewer screen. It keeps one SettingsInfo slot per channel, 1 through 64, plus one extra
 * slot for the single-channel GPS view. It also takes part in orientation handling through
 * Orientation.IRequestedOrientation.
 *
 * Holds up to 64 per-channel settings, which playMapSelect hands out to map slots according to
 * m_strChannelType.
 */
@SuppressWarnings("deprecation")
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

	/**
	 * Allowed channel range; the string forms below must stay equal to these ints, since the two
	 * are used side by side.
	 */
	static final int IMINCHANNEL = 1;
	static final int IMAXCHANNEL = 64;
	static final String SMINCHANNEL = "1";
	static final String SMAXCHANNEL = "64";
	
	TextView textViewHost;
	
	//当前监控view
	/**
	 * Static, so it is shared by every instance of this screen. Its visibility decides whether
	 * stopSingleVideo tears down a device monitor directly.
	 */
	static RelativeLayout currrl_mMonitor;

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
    /**
     * Static, so the current monitor, slot index, image view, talk icon and layout are shared by
     * every instance of this activity and outlive it.
     */
	static Monitor currMonitor;
	
    /////////////////////////////////////////////////////////
	ImageButton btnViewFullScreen;
	ImageButton btnMAP;
	ImageButton GPSBtn1;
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
	ToggleButton tbPtzAutoPan;
	ZoomControls zcZoom;
	Spinner spinnerChannel;
	Spinner spinnerPtzGoto;
	private ArrayAdapter<String> mAdapterChannel;
	// 下拉列表样式   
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
    //ivTalk
	/**
	 * Static talk indicator of the tile currently used for two-way audio.
	 *
	 * The talk indicator of the focused tile. It is static and shared, so it must be set before
	 * the talk button turns it visible.
	 */
	static ImageView currIVTalk;
	
    /* 語音對講 */
	private ToTalk_NK toTalk_NK; 
	
	/**
	 * Keyed by device string; the value maps are raw HashMaps, so their contents are not
	 * type-checked.
	 *
     * Keyed by "deviceId_channel". Each value is a map whose "ISOPEN" entry is "Y" or "N". The
     * audio-start handler reads and writes this map.
	 *
	 * DR设备的同时只能打开一路声音数据
	 */
	HashMap<String, HashMap> HP_aryDROpenAudioStream = new HashMap<String,HashMap>();
	
	/**
	 * Connects every device key in VacronViewerActivity.HP_aryDRDeviceIsLink one by one, but only
	 * after the SDK reports it is initialised; it stops early once isExitDRThread or isRun is
	 * cleared.
	 *
	 * This thread connects each device key in HP_aryDRDeviceIsLink in turn, but first waits for
	 * the DR SDK to be initialised. Stopping it is cooperative: closeThread only clears isRun, and
	 * that flag is read only between devices and while waiting.
	 *
	 * DR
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
	/**
	 * This is the device-connect thread currently running, or null. initShowView stops it and
	 * replaces it whenever it re-registers the devices of the windows.
	 */
	DRContactsStateThread dr_ContactsStateThrea;
	
	private static final String LOG_TAG = "AD";
	
	RelativeLayout layoutADRow;
	
	//切割状态标志
	boolean isSetCurrImageViewTag = false;
	
	/**
	 * Selected image view and its 1-based index; the index starts at 1 (the first tile), never 0.
	 */
	static ImageView currImageView;
    /**
     * One-based index of the selected tile. It is static, so every instance of this screen shares
     * it, and it is the key used with HP_aryDRDeviceWin when audio falls back to the current tile.
     *
	 * Focused tile, 1-based. It is static, so it survives activity recreation. It is overwritten
	 * from the saved view-focus preference in onCreate.
     *
     * Static, so every instance of this activity shares it. Only frames for this slot are passed
     * to the recorder. It starts at 1, the first slot.
     *
	 * This is the tapped cell in the 4-wide numbering: 1-3, 5-7 and 9-11 for the 9-cell layout,
	 * and 1, 2, 5 and 6 for the 4-cell layout. It is static, so the value is shared across
	 * instances.
     *
     * Static, so the selected position is shared by all instances and kept across activity
     * recreation. It is 1-based, matching the case values in setPTSsettingsInfo.
     *
     * Index of the selected image view. It is static, so it outlives this Activity instance and is
     * reapplied by resetChannels when resuming.
     *
	 * This holds the 1-based index (1 to 16) of the selected view. It is static, so all instances
	 * of this activity share it, and it keeps its value after the activity is recreated within the
	 * same process.
     *
	 * Index of the window that currVideoThread should follow. It is static, so every instance of
	 * this activity shares it.
     *
     * Static, so the value is shared by every instance of this activity and survives recreation.
     */
	static int currImageViewIdx = 1;
	
	/**
	 * Static, so an orientation change is remembered across activity re-creation.
	 */
	private static boolean oriChanged = false;
	
	TextView textViewStatus;
	
	SaveSetData saveSetData;
	SettingsInfo settingsInfo64;

	
	SettingsInfo settingsInfo_NKTalk;
	
	//按钮状态
	/**
	 * Holds the settings of the single channel picked through the channel spinner. Clearing an
	 * empty slot sets it back to null.
	 */
	SettingsInfo settingsInfoSpinner;
    /**
     * Slot used only when the layout code is 64 or less. That code is then passed to playGetGPS as
     * the channel number, so this slot must belong to that channel.
     */
	SettingsInfo settingsInfoGPS;
	
	//定时器相关
	private Timer talkTimer;
	private int time;
	private TextView tip;

	Display display;
	// 屏幕宽度
	/**
	 * This is the width used as the full cell width in the 1x1 layout.
	 */
	int mScreenWidth;

	DRAudioThread drAudioThread = null;

	/**
	 * Static, so a long press seen in one handler stays visible to later click handlers, even in
	 * another instance.
	 */
	static boolean bLongClick;

	// 画面控制
	private LinearLayout llayoutControl;

	private ImageButton ib_Control_up, ib_Control_back;

	private ImageButton ib_Talk;

	/**
	 * Whether buttons are shown again on resume.
	 */
	boolean isReseumetShowBtn;
    /*  保存是否打开视频的数组  */
	/**
	 * Map keyed and valued by strings; entries are looked up by key, so putting a duplicate key
	 * replaces the earlier value.
	 *
	 * DR设备只是登录到服务器而已
	 */
	HashMap<String, String> HP_aryDRIsOpenStream = new HashMap<String, String>();

	//for D & R
	/**
	 * Cleared by the auto-reconnect task before it calls reconnect(false), and never set back to
	 * true in this class.
	 */
	boolean isReconnectForDR = true;

    /**
     * Set to true only when the Home key closes the system dialogs. The value is kept here for the
     * rest of the screen to read.
     */
	boolean isdisconnectDRDevice = false;

	private TimerTask mDRRcodeTask = null;
	private Timer mDRRcodeTimer = null;

	FFmpegFrameRecorder recorder_DR = null;

	//DR
    /**
     * Despite its name, the login and auth handlers continue only while this is true. When it is
     * false, reconnect, verification and stream opening are all skipped.
     */
	boolean isExitDRThread = false;
	private byte[] buffer = null;
	boolean isRecording = false;

	private boolean isCreadAD = false;

    /**
     * When true, the next 2x2 reset shows the black placeholder on the visible tiles.
     */
	boolean isSetImageDrawableBlackicon = false;

	boolean m_bFrameMode = false;

	int PTZDeviceType = 0;

	//WIN NVR使用到的变量
	String DeviceID_win = "";
	String DeviceID_VDVR = "";

	/**
	 * True only for the restore that follows a press of the play/stop button. It is cleared after
	 * the first saved channel in the range is handled.
	 */
	boolean bIsClickPlayBtn = false;

	/**
	 * A window only starts streaming while its flag is true. Setting a flag to false makes
	 * playVideo9 skip that window.
	 *
	 * Per-view play switches. playVideo16 starts a stream only for views whose flag is true.
	 * setAllPlay and setAllStop flip all sixteen at once.
	 *
	 * True while a view is meant to show video. stopSingleVideo sets it to false for the view it
	 * stops.
	 */
	boolean isShowVideoView1 = true;
	boolean isShowVideoView2 = true;
	boolean isShowVideoView3 = true;
	boolean isShowVideoView4 = true;
	boolean isShowVideoView5 = true;
	boolean isShowVideoView6 = true;
	boolean isShowVideoView7 = true;
	boolean isShowVideoView8 = true;
	boolean isShowVideoView9 = true;
	boolean isShowVideoView10 = true;
	boolean isShowVideoView11 = true;
	boolean isShowVideoView12 = true;
	boolean isShowVideoView13 = true;
	boolean isShowVideoView14 = true;
	boolean isShowVideoView15 = true;
	boolean isShowVideoView16 = true;
	boolean isSetBitmap = true;

	String isVehicleGPS = "0";

	boolean bGoToGPS = false;

	boolean bDestroy = false;

	/**
	 * -1 means no channel has been chosen yet; real channel numbers should be zero or above.
	 */
	private int chennelId = -1;
	/*
	 * [0]:緯度(南北) [1]:經度(東西) [2]:車機GPS速度 [3]:手機GPS速度 [4]:車機是否有GPS
	 */
	boolean channelSpinner = false;

	int reSingleVireID = 0;

	TextView tvIris = null;
	TextView tvFocus = null;

    /* 音頻 */
	public boolean m_bIsOpenAudio = false;
	private Timer mAudioTimer = null;

    /* Function */
    /**
     * Parsed with Integer.valueOf when a stream opens, so it must always hold a decimal string. A
     * non-numeric value would throw a NumberFormatException inside the receiver.
     *
	 * The grid layout code. 99 and 92 to 98 select the nine-window pages, 160 the sixteen-window
	 * page, and 401 to 416 the four-window pages. It must be numeric, because it is parsed with
	 * Integer.valueOf outside any try block.
     *
     * Kept as a string but always parsed with Integer.valueOf, so it must stay numeric or
     * NumberFormatException is thrown. Values 1..64 go with single-channel views; the 92..99 and
     * 401..416 groups go with multi-slot views.
     *
     * Kept as a string and parsed in slideToLeft, so it must always hold a decimal integer or
     * Integer.valueOf throws NumberFormatException. Starts at "99", which slideToLeft moves to
     * "92".
     *
	 * Layout code as text. It must parse as an int, since onResume reads it with Integer.valueOf.
     *
     * Stored as text and parsed on each use; it must hold a decimal integer. The default of 99
     * takes the grid branch, since it is above 64.
     *
     * Defaults to "99", the first 3x3 page (channels 1 to 9). Any code not listed in resetChannels
     * must parse as an integer, or resetChannels throws NumberFormatException.
     *
     * Kept as a string and only turned into a number by getiChannelType.
     *
	 * 通道数
     *
     * Layout code held as a decimal string and parsed with Integer.valueOf wherever it is read.
     * Any non-numeric value makes playGPS throw NumberFormatException before anything plays. The
     * default "99" selects the nine-tile layout.
     *
	 * Parsed as an integer on every lookup, so it must hold a decimal number. A null or
	 * non-numeric value makes Integer.valueOf throw NumberFormatException. The default 99 passes
	 * the greater-than-64 guard.
     */
	String m_strChannelType = "99";
	/**
	 * Upper bound on channels, separate from the sixteen view slots, so a channel number may
	 * exceed the view count.
	 */
	int m_channelAmt = 64;
	/**
	 * Evaluated during field initialization, after m_strChannelType is set on the line above, so
	 * it starts as 99; moving this declaration above m_strChannelType would make it read null and
	 * throw NumberFormatException.
	 *
     * Starts as 99, the first 9-split page, matching the initial m_strChannelType.
	 *
	 * Starts equal to the default type, so leaving a single view before any switch returns to
	 * nine-way mode.
	 */
	int prevMultiChannelType = Integer.valueOf(m_strChannelType);
    /* Parameter */
	String m_strName = "";
	//搜尋DeviceID
	String m_strDeviceId = "";

	int currChannel = 0;
    //  控制IPCAM角度
	/**
	 * Preset slot and speed sent on the generic PTZControlThread path. They are read when each
	 * command is built, so changing them affects only later commands.
	 */
	int currPtzPoint = 0;
    //  控制IPCAM快慢
	/**
	 * Default speed 5 for both PTZ paths; the _DX fields hold the state of the string-command path
	 * apart from the integer path.
	 */
	int currPtzSpeed = 5;
	//DX DVR使用到的变量
	int currPtzSpees_DX = 5;
	/**
	 * On the DX path, zoom and iris send this value in the slot where the other DX commands send
	 * speed.
	 */
	int currPtzMultiple_DX = 1;
	int currPtzPreset_DX = 0;
	/**
	 * This tour index is zero-based. The DX tour commands send it plus one, so 0 goes out as tour
	 * 1.
	 */
	int currPtzTour_DX = 0;

	private GetVideoThread currVideoThread = null;

	private TextView currRecTextView = null;

	/**
	 * Nothing in this class changes this flag. Callers must flip it after toggling auto pan, or
	 * the next toggle repeats the same command.
	 */
	boolean isAutoPanOpened = false;
	public final int NVR_PTZCONTROL_RIGHT_UP;
	public final int NVR_PTZCONTROL_RIGHT_DOWN;
	public final int NVR_PTZCONTROL_AUTO_FOCUS;
	public final int NVR_PTZCONTROL_LOCATE_PRESET;

	/**
	 * Channel shown in each view slot; ints default to 0 until assigned, so slot 1 and channel 0
	 * must not be confused.
	 */
	int mChOfView2, mChOfView3, mChOfView4, mChOfView5,
			mChOfView6, mChOfView7, mChOfView8, mChOfView9, mChOfView10,
			mChOfView11, mChOfView12, mChOfView13, mChOfView14, mChOfView15,
			mChOfView16;

    /**
     * Time of the last click on the highlighted surface, used to detect a double click within 500
     * ms.
     */
	long pressedImageViewTime;

	//Video threads
	/**
	 * One worker per view slot; null until a stream is opened, so callers should check before
	 * stopping it.
	 *
	 * A non-null task together with a non-null timer of the same number marks that window as busy.
	 * playVideo9 will not start it again until both are null.
	 *
	 * 获取视频的线程
	 */
	private GetVideoThread m_videoThread1;
	private GetVideoThread m_videoThread2;
	private GetVideoThread m_videoThread3;
	private GetVideoThread m_videoThread4;
	private GetVideoThread m_videoThread5;
	private GetVideoThread m_videoThread6;
	private GetVideoThread m_videoThread7;
	private GetVideoThread m_videoThread8;
	private GetVideoThread m_videoThread9;
	private GetVideoThread m_videoThread10;
	private GetVideoThread m_videoThread11;
	private GetVideoThread m_videoThread12;
	private GetVideoThread m_videoThread13;
	private GetVideoThread m_videoThread14;
	private GetVideoThread m_videoThread15;
	private GetVideoThread m_videoThread16;

	private GetVideoThread m_GetGPSThread;
	private Timer m_GetGPSTimer;

    /**
     * While true, the single-channel selection uses m_strChannelType directly and does not convert
     * it from a split layout position.
     */
	boolean isOnCreate;

	/**
	 * Each Timer owns a background thread; a timer that is replaced without being cancelled keeps
	 * its thread alive.
	 *
	 * For a DR device the timer is created but nothing is scheduled on it. The timer alone still
	 * blocks a restart of that window.
	 *
	 * Each thread is paired with the timer of the same number. Both are nulled once stopped, and a
	 * null thread means the view has no fetch in progress.
	 */
	private Timer m_videoTimer1;
	private Timer m_videoTimer2;
	private Timer m_videoTimer3;
	private Timer m_videoTimer4;
	private Timer m_videoTimer5;
	private Timer m_videoTimer6;
	private Timer m_videoTimer7;
	private Timer m_videoTimer8;
	private Timer m_videoTimer9;
	private Timer m_videoTimer10;
	private Timer m_videoTimer11;
	private Timer m_videoTimer12;
	private Timer m_videoTimer13;
	private Timer m_videoTimer14;
	private Timer m_videoTimer15;
	private Timer m_videoTimer16;

	/**
	 * Task and timer pairs; cancel the timer before dropping either reference so an old task
	 * cannot run against a new view.
	 */
	private TimerTask mAutoReconnectTask;
	/**
	 * These two are created once, on the first playVideo9 call that gets past the field check.
	 * Because nothing here sets them back to null, the auto-reconnect runs only once.
	 */
	private Timer mAutoReconnectTimer;

	private TimerTask mGetGPSReconnectTask;
	private Timer mGetGPSReconnectTimer;

	private TimerTask mShowRecTextTask;
	private Timer mShowRecTextTimer;

	private TimerTask mPtzTask;
	/**
	 * These hold only the most recently scheduled timer and task. Each call overwrites them, so
	 * they never refer to earlier commands.
	 */
	private Timer mPtzTimer;

	/**
	 * These final lists must be created in the constructor; the references never change, but their
	 * contents can.
	 */
	private final List<String> mChannelList;
	private final List<String> mPtzGotoList;
    // NVR的選項
	private final List<String> mPtzGotoNVRList;
	private final List<String> mPtzGotoIPCAMList;

	// orientation manager
	boolean isLandscapeMode;
	OrientationEventListener mOrientationEventListener;
	boolean firstResume;

	private int currStatus;

	Handler mhandler01;

	ArrayList<HashMap<String, String>> alarmDatas;

	int currDisplayPos;

	boolean pushMsgIsRunning;

	/**
	 * While this is true, initShowView skips registering window devices and restarting the connect
	 * thread.
	 *
	 * True only while the auto-reconnect task is running reconnect(false). While it is set, slots
	 * 1 to 9 give DR devices a GetVideoThread instead of registering them, and no window's status
	 * text is changed.
	 *
	 * True only while the auto-reconnect task is inside its reconnect(false) call, so reconnect
	 * code can tell a timer-driven reconnect from one the user started.
	 */
	boolean iReconnectForThread;

    //需要多少個SurfaceView
	//SurfaceView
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
	/**
	 * Points at whichever of the sixteen surfaces is current; it may be null before a view is
	 * selected.
	 */
	private SurfaceView currmSurfaceView;

	private boolean HWDecoder;
	private boolean isDVR_NVR_Device;

    /**
     * The number of tiles per side of the current grid, set to 2 by the 2x2 reset.
     *
	 * This records how many views the current layout shows per screen.
     */
	private int currFilpScreenNum;

	String language;

	private Handler doTalkHandler;

	private BroadcastReceiver receiver;

	private Handler DOFindAttributehandler;

	private BroadcastReceiver receiverHome;

	/**
	 * Handler given to every GetVideoThread built with a handler argument. It is used as it stands
	 * and is never assigned in this class.
	 */
	private Handler Msg01Handler;

	private Runnable connServGetMenuCategroyData;

	private Handler mHandler;

    /**
     * 通道号按钮
     */
    ImageButton channelBtn1;
    ImageButton channelBtn2;
    ImageButton channelBtn3;
    ImageButton channelBtn4;
    ImageButton channelBtn5;
    ImageButton channelBtn6;
    ImageButton channelBtn7;
    ImageButton channelBtn8;
    ImageButton channelBtn9;
    ImageButton channelBtn10;
    ImageButton channelBtn11;
    ImageButton channelBtn12;
    ImageButton channelBtn13;
    ImageButton channelBtn14;
    ImageButton channelBtn15;
    ImageButton channelBtn16;
	// Control modes and PTZ command codes; assigned in the constructor
    /**
     * 云台控制
     */
    private final int CONTROL_MODE_PLAY = 0;

    /**
     * These three modes select what the on-screen controls do: play, PTZ or control.
     */
    private final int CONTROL_MODE_PTZ = 1;
    private final int CONTROL_MODE_CONTROL = 2;

    /**
     * Numeric PTZ commands, 1 to 17. They are kept separate from the NVR codes below, which use a
     * different numbering; for example, up is 1 here but 3 for NVR.
     */
    private final int PTZCONTROL_UP = 1;
    private final int PTZCONTROL_DOWN = 2;
    private final int PTZCONTROL_LEFT = 3;
    private final int PTZCONTROL_RIGHT = 4;
    private final int PTZCONTROL_IRIS_OPEN = 5;
    private final int PTZCONTROL_IRIS_CLOSE = 6;

    private final int PTZCONTROL_ZOOM_IN = 7;
    private final int PTZCONTROL_ZOOM_OUT = 8;
    private final int PTZCONTROL_FOCUS_NEAR = 9;
    private final int PTZCONTROL_FOCUS_FAR = 10;
    private final int PTZCONTROL_STOP = 11;
    private final int PTZCONTROL_PRESET = 12;
    private final int PTZCONTROL_CLEARPRESET = 13;
    private final int PTZCONTROL_CLEARALLPRESET = 14;

    private final int PTZACTION_CRUISE_START = 15;
    private final int PTZACTION_CRUISE_STOP = 16;
    private final int PTZACTION_GOTO_PRESET = 17;

    /**
     * Command names sent as strings. They are kept as text because the receiving side matches on
     * the exact spelling.
     *
	 * String forms of the PTZ commands, used alongside the integer codes; kept public final so
	 * other classes can read them but not change them.
     */
    public final String PTZCONTROL_UP_DX = "DirectionUp";
    public final String PTZCONTROL_DOWN_DX = "DirectionDown";
    public final String PTZCONTROL_LEFT_DX = "DirectionLeft";
    public final String PTZCONTROL_RIGHT_DX = "DirectionRight";
    public final String PTZCONTROL_LEFTUP_DX = "DirectionLeftUp";
    public final String PTZCONTROL_IRIS_LEFTDOWN_DX = "DirectionLeftDown";
    public final String PTZCONTROL_RIGHTUP_DX = "DirectionRightUp";
    public final String PTZCONTROL_RIGHTDOWN_DX = "DirectionRightDown";

    public final String PTZCONTROL_ZOOM_WIDE_DX = "ZoomWide";
    public final String PTZCONTROL_ZOOM_TILE_DX = "ZoomTile";
    public final String PTZCONTROL_FOCUS_NEAR_DX = "FocusNear";
    public final String PTZCONTROL_FOCUS_FAR_DX = "FocusFar";
    public final String PTZCONTROL_IRIS_LARGE_DX = "IRISLarge";
    public final String PTZCONTROL_IRIS_SMALL_DX = "IRISSmall";

    public final String PTZACTION_CRUISE_GOTO_PRESET_DX = "GotoPreset";
    public final String PTZACTION_CRUISE_SET_PRESET_DX = "SetPreset";
    public final String PTZACTION_CRUISE_CLEAR_PRESET_DX = "ClearPreset";

    public final String PTZACTION_CRUISE_START_DX = "StartTour";
    public final String PTZACTION_CRUISE_STOP_DX = "StopTour";
    public final String PTZACTION_CRUISE_CLEAR_DX = "ClearTour";

    public final String PTZCONTROL_ADD_TOUR_DX = "AddTour";
    public final String PTZCONTROL_DELETE_TOUR_DX = "DeleteTour";
    public final String PTZCONTROL_AUTOPAN_ON_DX = "AutoPanOn";
    public final String PTZCONTROL_AUTOPAN_ON_DX_OFF_DX = "AutoPanOff";
    public final String PTZCONTROL_SET_LIMITLEFT_DX = "SetLimitLeft";
    public final String PTZCONTROL_SET_LIMITRIGHT_DX = "SetLimitRight";
    public final String PTZCONTROL_AUTOSCAN_ON_DX = "AutoScanOn";
    public final String PTZCONTROL_AUTOSCAN_OFF_DX = "AutoScanOff";
    public final String PTZCONTROL_POSITION_DX = "Position";
    public final String PTZCONTROL_MENU_DX = "Menu";
    public final String PTZCONTROL_DEFAULT_DX = "Default";

    /* NVR  */
	// NVR PTZ command codes
    public final int NVR_PTZCONTROL_STOP = 0;
    /**
     * NVR direction codes are not in compass order. Left is 1, right is 2, up is 3 and down is 4,
     * so they cannot be swapped with the PTZCONTROL_* values.
     */
    public final int NVR_PTZCONTROL_UP = 3;
    public final int NVR_PTZCONTROL_DOWN = 4;
    public final int NVR_PTZCONTROL_LEFT = 1;
    public final int NVR_PTZCONTROL_RIGHT = 2;
    public final int NVR_PTZCONTROL_IRIS_OPEN = 5;
    public final int NVR_PTZCONTROL_IRIS_CLOSE = 6;

    public final int NVR_PTZCONTROL_ZOOM_IN = 7;
    public final int NVR_PTZCONTROL_ZOOM_OUT = 8;
    public final int NVR_PTZCONTROL_FOCUS_NEAR = 9;

    public final int NVR_PTZCONTROL_FOCUS_FAR = 10;

    public final int NVR_PTZCONTROL_LEFT_UP = 21;
    public final int NVR_PTZCONTROL_LEFT_DOWN = 22;

    /**
     * Channel currently bound to each tile. -1 means no channel is shown.
     *
     * Zero-based channel index per view cell, or -1 for an empty cell. Cells are numbered as in a
     * 4-wide grid: 3x3 uses 1,2,3,5,6,7,9,10,11 and 2x2 uses 1,2,5,6.
     */
    int mChOfView1 = -1;

    public VacronViewerLive()
    {
        // The remaining NVR codes, the per-tile state and the collections start here, in the
        // constructor. Each tile slot from 2 to 16 starts empty: no channel, no thread, no timer
        // and no surface.
        NVR_PTZCONTROL_RIGHT_UP = 23;
        NVR_PTZCONTROL_RIGHT_DOWN = 24;
        NVR_PTZCONTROL_AUTO_FOCUS = 46;
        NVR_PTZCONTROL_LOCATE_PRESET = 17;
        mChOfView2 = -1;
        mChOfView3 = -1;
        mChOfView4 = -1;
        mChOfView5 = -1;
        mChOfView6 = -1;
        mChOfView7 = -1;
        mChOfView8 = -1;
        mChOfView9 = -1;
        mChOfView10 = -1;
        mChOfView11 = -1;
        mChOfView12 = -1;
        mChOfView13 = -1;
        mChOfView14 = -1;
        mChOfView15 = -1;
        mChOfView16 = -1;
        pressedImageViewTime = 0L;
        m_videoThread1 = null;
        m_videoThread2 = null;
        m_videoThread3 = null;
        m_videoThread4 = null;
        m_videoThread5 = null;
        m_videoThread6 = null;
        m_videoThread7 = null;
        m_videoThread8 = null;
        m_videoThread9 = null;
        m_videoThread10 = null;
        m_videoThread11 = null;
        m_videoThread12 = null;
        m_videoThread13 = null;
        m_videoThread14 = null;
        m_videoThread15 = null;
        m_videoThread16 = null;
        m_GetGPSThread = null;
        m_GetGPSTimer = null;
        isOnCreate = false;
        isFullScreen = false;
        m_videoTimer1 = null;
        m_videoTimer2 = null;
        m_videoTimer3 = null;
        m_videoTimer4 = null;
        m_videoTimer5 = null;
        m_videoTimer6 = null;
        m_videoTimer7 = null;
        m_videoTimer8 = null;
        m_videoTimer9 = null;
        m_videoTimer10 = null;
        m_videoTimer11 = null;
        m_videoTimer12 = null;
        m_videoTimer13 = null;
        m_videoTimer14 = null;
        m_videoTimer15 = null;
        m_videoTimer16 = null;
        mAutoReconnectTask = null;
        mAutoReconnectTimer = null;
        mGetGPSReconnectTask = null;
        mGetGPSReconnectTimer = null;
        mShowRecTextTask = null;
        mShowRecTextTimer = null;
        mPtzTask = null;
        mPtzTimer = null;
        mChannelList = new ArrayList<>();
        mPtzGotoList = new ArrayList<>();
        mPtzGotoNVRList = new ArrayList<>();
        mPtzGotoIPCAMList = new ArrayList<>();
        isLandscapeMode = false;
        mOrientationEventListener = null;
        isPort = true;
        // The first onResume is told apart from later ones by this flag.
        firstResume = true;
        currStatus = 0;
        mhandler01 = new Handler();
        alarmDatas = new ArrayList<>();
        // -1 means no alarm has been shown yet. The rotation runnable treats -1 as "start at index
        // 0".
        currDisplayPos = -1;
        pushMsgIsRunning = false;
        iReconnectForThread = false;
        mSurfaceView1 = null;
        mSurfaceView2 = null;
        mSurfaceView3 = null;
        mSurfaceView4 = null;
        mSurfaceView5 = null;
        mSurfaceView6 = null;
        mSurfaceView7 = null;
        mSurfaceView8 = null;
        mSurfaceView9 = null;
        mSurfaceView10 = null;
        mSurfaceView11 = null;
        mSurfaceView12 = null;
        mSurfaceView13 = null;
        mSurfaceView14 = null;
        mSurfaceView15 = null;
        mSurfaceView16 = null;
        currmSurfaceView = null;
        // When this is true, tiles render through SurfaceViews, and the highlight handler
        // recolours currmSurfaceView. That view must be set before a message with what 1 or 2
        // arrives.
        HWDecoder = false;
        isDVR_NVR_Device = false;
        currFilpScreenNum = 1;
        language = "";

        // A message with what 1 ends a talk session. It deselects the talk button first and then
        // stops the talk, so the UI never shows talking after the stop.
        doTalkHandler = new Handler()
        {

            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 1:
                        ib_Talk.setSelected(false);
                        stopTalk_NK();
                    break;
                }
            }
        };

        /*监听设备广播*/
        receiver = new BroadcastReceiver()
        {
            // Handles state and result broadcasts from the P2P device library. A broadcast without
            // a device id is ignored, because every branch builds its keys from that id.
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                String ret = intent.getStringExtra("result");
                String deviceId = intent.getStringExtra("DID");
                if (null == deviceId || deviceId.length() <= 0)
                    return;

                String channelKey = "";
                // This switch on a String throws if the action is null. Only the explicitly sent
                // actions are expected here.
                switch (action)
                {
                    case "com.welteren.gcd10000.GET_DEVICES_STATE":
                        try
                        {
                            Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE");
                            // The default of 2 treats a missing status as a failed login. Only 1
                            // counts as online.
                            int status = intent.getIntExtra("status", 2);
                            // Throws if the device is not registered in HP_aryDRDeviceIsLink. The
                            // surrounding catch turns that into a log line.
                            DRP2PDevice curDevice = (DRP2PDevice) VacronViewerActivity.HP_aryDRDeviceIsLink.get(deviceId).get("DRDATA");
                            if (1 == status)
                            {
                                VacronViewerActivity.HP_aryDRDeviceIsLink.get(deviceId).put("ISLINK", "Y");
                                if (isExitDRThread)
                                    DevicesManage.getInstance().verification(curDevice.did, curDevice.username, curDevice.password);
                            }
                            else
                            {
                                Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE 登入失敗");
                                //重新登入
                                new Thread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        try
                                        {
                                            Thread.sleep(1000);
                                            if (!isExitDRThread) return;
                                            devConn(String.valueOf(deviceId));
                                        }
                                        catch (Exception e)
                                        {
                                        }
                                    }
                                }).start();
                            }
                        }
                        catch (Exception e)
                        {
                            Log.d("TAG", "ConstantsCore.Action.GET_DEVICES_STATE err");
                        }
                        break;
                    case "com.welteren.gcd10000.RET_AUTH":
                        try
                        {
                            DRP2PDevice curDevice = (DRP2PDevice) VacronViewerActivity.HP_aryDRDeviceIsLink.get(deviceId).get("DRDATA");
                            // Only the exact text "ok" counts as success. Any other result, or a
                            // null one, marks the device as failed through showErrStatusDR.
                            if ("ok".equals(ret))
                            {
                                curDevice.status = 1; //1在线
                                if (isExitDRThread)
                                    openStreamDR(deviceId);
                            }
                            else
                            {
                                showErrStatusDR(deviceId);
                            }
                        }
                        catch (Exception e)
                        {
                            Log.d("TAG", "ConstantsCore.Action.RET_AUTH err");
                        }
                        break;
                    case "com.welteren.gcd10000.RET_OPENSTREAM":

                        // This branch and the close branch call ret.equals directly, so a
                        // broadcast without a "result" extra throws here. There is no try block to
                        // catch it.
                        if (ret.equals("ok"))
                        {
                            String channel = (intent.getStringExtra("channel"));
                            channelKey = deviceId + "_" + channel;
                            if (HP_aryDRIsOpenStream != null)
                            {
                                HP_aryDRIsOpenStream.put(channelKey, "Y");
                                // For devices whose id starts with "p6s---", and only when the
                                // channel type is 64 or less, the quality call is made once for
                                // each window whose isMainSteam is set. The deviceId and channel
                                // passed are the ones from the broadcast.
                                if (Integer.valueOf(m_strChannelType) <= 64 && deviceId.startsWith("p6s---")) {
                                    for (Object aryK : VacronViewerActivity.HP_aryDRDeviceWin.keySet()) {
                                        if (VacronViewerActivity.HP_aryDRDeviceWin.get(aryK).isMainSteam)
                                            DevicesManage.getInstance().setDeviceImageQuality(deviceId, Integer.valueOf(channel), "6");
                                    }
                                }
                            }
                        }
                        break;
                    case "com.welteren.gcd10000.RET_CLOSESTREAM":
                        if (ret.equals("ok"))
                        {
                            String channel = (intent.getStringExtra("channel"));
                            channelKey = deviceId + "_" + channel;
                            HP_aryDRIsOpenStream.put(channelKey, "N");
                        }
                        break;

                    // Audio start. On success, the channel is marked open and audio decoding
                    // begins. On failure, the stream request is sent again if the channel is
                    // tracked. Otherwise the request is retried for the selected tile's channel,
                    // but only while that channel's entry is still "N".
                    case "com.welteren.gcd10000.RET_AUDIOSTART":
                        Log.d("TAG", "AUDIO START  " + HP_aryDROpenAudioStream.size() + ret);

                        try
                        {
                            String channel = (intent.getStringExtra("channel"));
                            channelKey = deviceId + "_" + channel;
                            if (ret.equals("ok"))
                            {
                                if (null != HP_aryDROpenAudioStream.get(channelKey))
                                {
                                    HP_aryDROpenAudioStream.get(channelKey).put("ISOPEN", "Y");
                                    DevicesManage.getInstance().openAudioDecode(deviceId);
                                    Log.d("TAG", "AUDIO START openAudioDecode");
                                }
                            }
                            else
                            {
                                if (null != HP_aryDROpenAudioStream.get(channelKey))
                                {
                                    Log.d("TAG", " RE AUDIO START  ");
                                    DevicesManage.getInstance().openAudioStream(deviceId, channel);

                                }
                                else
                                {
                                    DRP2PDevice curDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(currImageViewIdx);
                                    channelKey = deviceId + "_" + curDevice.channel;
                                    // If that key has no entry, this line throws. The empty catch
                                    // below then swallows the exception silently.
                                    if (HP_aryDROpenAudioStream.get(channelKey).get("ISOPEN").equals("N"))
                                    {
                                        DevicesManage.getInstance().openAudioStream(deviceId, String.valueOf(curDevice.channel));
                                        Log.d("TAG", " HP_aryDRIsOpenStream siz  " + HP_aryDRIsOpenStream.size());
                                    }
                                }

                            }
                        }
                        catch (Exception ex)
                        {
                        }
                        break;
                    // The key is built here but not used. A successful stop leaves the "ISOPEN"
                    // value unchanged.
                    case "com.welteren.gcd10000.RET_AUDIOSTOP":
                        Log.d("TAG", "AUDIO STOP");
                        if (ret.equals("ok"))
                        {
                            try
                            {
                                String channel = (intent.getStringExtra("channel"));
                                channelKey = deviceId + "_" + channel;
                            }
                            catch (Exception ex)
                            {
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // 3 秒后隐藏对应的通道号按钮
        DOFindAttributehandler = new Handler()
        {
            // msg.obj must be an Integer from 1 to 16. Any other number selects no button, and a
            // non-Integer throws a ClassCastException.
            public void handleMessage(Message msg)
            {

                super.handleMessage(msg);
                ImageButton imgbutton = null;

                int i = (Integer) msg.obj;
                switch (i)
                {
                    case 1:
                        imgbutton = channelBtn1;
                        break;
                    case 2:
                        imgbutton = channelBtn2;
                        break;
                    case 3:
                        imgbutton = channelBtn3;
                        break;
                    case 4:
                        imgbutton = channelBtn4;
                        break;
                    case 5:
                        imgbutton = channelBtn5;
                        break;
                    case 6:
                        imgbutton = channelBtn6;
                        break;
                    case 7:
                        imgbutton = channelBtn7;
                        break;
                    case 8:
                        imgbutton = channelBtn8;
                        break;
                    case 9:
                        imgbutton = channelBtn9;
                        break;
                    case 10:
                        imgbutton = channelBtn10;
                        break;
                    case 11:
                        imgbutton = channelBtn11;
                        break;
                    case 12:
                        imgbutton = channelBtn12;
                        break;
                    case 13:
                        imgbutton = channelBtn13;
                        break;
                    case 14:
                        imgbutton = channelBtn14;
                        break;
                    case 15:
                        imgbutton = channelBtn15;
                        break;
                    case 16:
                        imgbutton = channelBtn16;
                        break;
                    default:
                        break;
                }
                if (imgbutton != null)
                {
                    try
                    {
                        // This sleep runs on the handler's thread, so that thread is blocked for
                        // the full 3 seconds before the button is hidden.
                        Thread.sleep(3000);
                        imgbutton.setVisibility(View.GONE);
                        imgbutton.setFocusable(true);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        };

        /**
         * home事件接收广播
         */
        receiverHome = new BroadcastReceiver()
        {
            // Extra key and reason values carried by ACTION_CLOSE_SYSTEM_DIALOGS. Only "homekey"
            // is acted on; "recentapps" is declared but never matched.
            final String SYSTEM_DIALOG_REASON_KEY = "reason";
            final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
            final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action))
                {
                    String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                    if (reason != null)
                    {
                        if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY))
                        {
                            isdisconnectDRDevice = true;
                        }
                    }
                }
            }
        };

        Msg01Handler = new Handler()
        {

            // Messages 1 and 2 switch the selected surface's border to the black style and back.
            // Message 2 sleeps 300 ms on the handler's thread before restoring the border, which
            // gives a brief flash. Message 10 hides the record button.
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);

                switch (msg.what)
                {
                    case 1:
                        if (HWDecoder)
                            currmSurfaceView.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
                        break;
                    case 2:
                        try
                        {
                            Thread.sleep(300);
                        }
                        catch (Exception e)
                        {
                        }
                        if (HWDecoder)
                            currmSurfaceView.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface));
                        break;
                    case 10:
                        try
                        {
                            showRecodeBtn(false);
                        }
                        catch (Exception e)
                        {
                        }
                        break;
                }
            }
        };

        // 每 2 秒轮流显示一条报警信息
        connServGetMenuCategroyData = new Runnable()
        {

            // Reloads the alarm list into alarmDatas and advances through it one step per run,
            // wrapping at the end. For example, with 3 alarms the index goes 0, 1, 2, 0. It always
            // reposts itself every 2000 ms, so it keeps running until it is removed from
            // mhandler01.
            public void run()
            {
                // While pushMsgIsRunning is true, each tick skips the update and only reposts.
                // This runnable sets the flag but never clears it.
                if (!pushMsgIsRunning)
                {
                    Util.initAlarmListData(VacronViewerLive.this, alarmDatas);
                    if (alarmDatas.size() > 0)
                    {
                        pushMsgIsRunning = true;

                        if (currDisplayPos == -1)
                        {
                            currDisplayPos = 0;
                        }
                        else
                        {
                            // The index is compared with the freshly reloaded size. If the list
                            // shrank, the index resets to 0 instead of going past the end.
                            if (currDisplayPos >= alarmDatas.size() - 1)
                            {
                                currDisplayPos = 0;
                            }
                            else
                            {
                                currDisplayPos = currDisplayPos + 1;
                            }

                        }
                        HashMap item = alarmDatas.get(currDisplayPos);
                        // Device type "16" adds a vehicle/device-id line. For events 191 and 192,
                        // it also appends the location to the reason.
                        if (((String) item.get("DEVICE_TYPE")).equals("16"))
                        {

                            String strTemp = (String) item.get("REASON");
                            if (((String) item.get("EVENTNUM")).equals("191") || ((String) item.get("EVENTNUM")).equals("192"))
                            {
                                strTemp = strTemp + " " + (String) item.get("LOCATION");
                            }

                            tip.setText(getResources().getString(R.string.host) + ": " + (String) item.get("NAME") + ", "
                                    + getResources().getString(R.string.PlayBackAlarmEventTimeTitle)
                                    + " " + (String) item.get("TIME")
                                    + ",CH "
                                    + (Integer.valueOf(((String) item.get("CHANNEL")).equals("") ? "0" : (String) item.get("CHANNEL")) + 1) + " \n"
                                    + getResources().getString(R.string.text_vehicle01) + (String) item.get("DEVICE_ID") + "," + getResources().getString(R.string.PlayBackAlarmReasonTitle)
                                    + " " + strTemp);
                        }
                        else
                        {
                            tip.setText(getResources().getString(R.string.host) + ": " + (String) item.get("NAME") + ", "
                                    + getResources().getString(R.string.PlayBackAlarmEventTimeTitle)
                                    + " " + (String) item.get("TIME")
                                    + ",CH "
                                    + (Integer.valueOf(((String) item.get("CHANNEL")).equals("") ? "0" : (String) item.get("CHANNEL")) + 1) + " \n"
                                    + getResources().getString(R.string.PlayBackAlarmReasonTitle) + " " + (String) item.get("REASON")
                            );
                        }
                        currStatus = 0;
                        time = 1000;
                        // Starts the tip's slide animation from 72 px down, with a duration of
                        // 1000 ms.
                        moveTip(0, 72, 0, 0);
                    }
                }
                mhandler01.postDelayed(connServGetMenuCategroyData, 2000);
                System.gc();
            }

        };

        mHandler = new Handler()
        {
            public void handleMessage(Message msg)
            {
                // msg.obj must be an Object[] of {ImageView, Bitmap}. Only what 0 is drawn, and
                // any other value is ignored.
                Object[] obj = (Object[]) msg.obj;
                if (msg.what == 0)
                    ((ImageView) obj[0]).setImageBitmap((Bitmap) obj[1]);
            }
        };
    }
	private ImageButton ib_Control_stop ,ib_Control_down,ib_Control;
	HorizontalScrollView hScrollView1   ,hScrollView2   ,hScrollView3;// 横向滚动条
	HorizontalScrollView hScrollView4   ,hScrollView5   ,hScrollView6;
	HorizontalScrollView hScrollView7   ,hScrollView8   ,hScrollView9;
	HorizontalScrollView hScrollView10  ,hScrollView11  ,hScrollView12;
	HorizontalScrollView hScrollView13  ,hScrollView14  ,hScrollView15;
	HorizontalScrollView hScrollView16;
	
	ImageButton btnView1        ,btnView4       ,btnView9       ,btnView16;
	RelativeLayout layoutRowViews4; 
	RelativeLayout layoutImageView16;
	ImageView imageView16;
	private Monitor mMonitor16;
	Button  buttonPtzDown   ,buttonPtzLeft  ,buttonPtzRight;
	Button  buttonPtzUp;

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
					Log.d("TAG", String.valueOf(ex.getMessage()));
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
		btnView16.setOnClickListener(new OnClickListener()
		{
			public void onClick(View paramView)
			{
				if(Util.isFastClick() == true){
					m_strChannelType = "160";
					setAllPlay(); //16分屏播放
					initSpinnerSelection16();
					setCurrImageView(1);
					channelSpinner =false;
				}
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
							Util.putPushDeviceType(intent, data.get("DEVICE_TYPE"));
							Util.putPushP2P(intent, data);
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
    private GetVideoThread currAudioThread = null;//音频线程

    /**
     * Asks the device manager to check the connection state of the given did.
     */
    private void devConn(String did) {
        DevicesManage.getInstance().checkStatus(did);
    }

    private void setMonitor(String did, int channel, Monitor videoMonitor) {
        videoMonitor.setDID(did);
        videoMonitor.setMchannel(channel);
    }

    private void regMonitor(String did, int channel, Monitor videoMonitor) {
        DevicesManage.getInstance().regAVListener(did, channel, videoMonitor);
    }

    /**
     * levelType is never used, and the last argument passed to openVideoStream is always null.
     */
    private void openStream(String did, String channel, String streamType, String levelType) {
        DevicesManage.getInstance().openVideoStream(did, channel,
                streamType, null);
    }

    private void unRegMonitor(String did, int channel, Monitor videoMonitor) {
        DevicesManage.getInstance().unregAVListener(did, channel, videoMonitor);
    }

    private void closeStream(String did, String channel) {
        DevicesManage.getInstance().closeVideoStream(did,
                channel);
    }

    /**
     * Clears the monitor's binding: an empty did and channel -1, so it no longer matches any
     * device.
     */
    private void clearMonitor(Monitor videoMonitor) {
        videoMonitor.setDID("");
        videoMonitor.setMchannel(-1);
    }

    /**
     * Registers both receivers. The caller must assign receiver and receiverHome first. Any
     * failure is only logged, so registration can silently be skipped.
     */
    private void regFileter() {

        try {
            isdisconnectDRDevice = false;

            IntentFilter filter = new IntentFilter();

            filter.addAction("com.welteren.gcd10000.RET_OPENSTREAM");//op stream
            filter.addAction("com.welteren.gcd10000.RET_CLOSESTREAM");//close stream
            filter.addAction("com.welteren.gcd10000.GET_DEVICES_STATE");
            filter.addAction("com.welteren.gcd10000.RET_AUTH");
            filter.addAction("com.welteren.gcd10000.RET_DEVICEINFO");
            filter.addAction("com.welteren.gcd10000.RET_AUDIOSTART");//start audio
            filter.addAction("com.welteren.gcd10000.RET_AUDIOSTOP");//stop audio

            registerReceiver(receiver, filter);


            // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the Home or recent-apps key is
            // pressed, which lets the screen react to leaving.
            IntentFilter filterHome = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

            registerReceiver(receiverHome, filterHome);

        } catch (Exception e) {
            Log.d("TAG", "regFileter err");
        }
    }

    /**
     * Starts the video stream for every grid window whose device id equals streamKey. The loop
     * stops as soon as isExitDRThread is false, so that flag has to be true before this runs or
     * nothing opens.
     */
    private void openStreamDR(String streamKey) {
        try {
            for (int winIdx : VacronViewerActivity.HP_aryDRDeviceWin.keySet()) {
                if (!isExitDRThread)
                    return;

                DRP2PDevice currDRDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(winIdx);
                if (streamKey.equals(currDRDevice.did)) {
                    Monitor videoMonitor = currDRDevice.mMonitor;
                    RelativeLayout videoRL = currDRDevice.mRLMonitor;
                    // A window that has no monitor or layout cached is matched to the fixed view
                    // of the same index, 1 to 16. The pair is then stored back on the device so
                    // the next call skips this switch.
                    if (videoMonitor == null || videoRL == null) {
                        switch (winIdx) {
                            case 1:
                                videoMonitor = mMonitor1;
                                videoRL = rl_mMonitor1;
                                break;
                            case 2:
                                videoMonitor = mMonitor2;
                                videoRL = rl_mMonitor2;
                                break;
                            case 3:
                                videoMonitor = mMonitor3;
                                videoRL = rl_mMonitor3;
                                break;
                            case 4:
                                videoMonitor = mMonitor4;
                                videoRL = rl_mMonitor4;
                                break;
                            case 5:
                                videoMonitor = mMonitor5;
                                videoRL = rl_mMonitor5;
                                break;
                            case 6:
                                videoMonitor = mMonitor6;
                                videoRL = rl_mMonitor6;
                                break;
                            case 7:
                                videoMonitor = mMonitor7;
                                videoRL = rl_mMonitor7;
                                break;
                            case 8:
                                videoMonitor = mMonitor8;
                                videoRL = rl_mMonitor8;
                                break;
                            case 9:
                                videoMonitor = mMonitor9;
                                videoRL = rl_mMonitor9;
                                break;
                            case 10:
                                videoMonitor = mMonitor10;
                                videoRL = rl_mMonitor10;
                                break;
                            case 11:
                                videoMonitor = mMonitor11;
                                videoRL = rl_mMonitor11;
                                break;
                            case 12:
                                videoMonitor = mMonitor12;
                                videoRL = rl_mMonitor12;
                                break;
                            case 13:
                                videoMonitor = mMonitor13;
                                videoRL = rl_mMonitor13;
                                break;
                            case 14:
                                videoMonitor = mMonitor14;
                                videoRL = rl_mMonitor14;
                                break;
                            case 15:
                                videoMonitor = mMonitor15;
                                videoRL = rl_mMonitor15;
                                break;
                            case 16:
                                videoMonitor = mMonitor16;
                                videoRL = rl_mMonitor16;
                                break;
                            // An index outside 1..16 leaves both views null. The result is still
                            // written back to the device, and the null check below skips the
                            // window.
                            default:
                                break;
                        }

                        VacronViewerActivity.HP_aryDRDeviceWin.get(winIdx).mMonitor = videoMonitor;
                        VacronViewerActivity.HP_aryDRDeviceWin.get(winIdx).mRLMonitor = videoRL;
                    }

                    if (videoMonitor == null || videoRL == null)
                        continue;

                    int channelNum = currDRDevice.channel;

                    final Monitor fvideoMonitor = videoMonitor;
                    final RelativeLayout fvideoRL = videoRL;

                    // The did and channel are set on the monitor before it is registered as the AV
                    // listener, so the listener already carries its stream identity when frames
                    // arrive.
                    setMonitor(currDRDevice.did, channelNum, fvideoMonitor);
                    regMonitor(currDRDevice.did, channelNum, fvideoMonitor);

                    final TextView mtStatus = currDRDevice.textStatus;

                    // View changes have to run on the UI thread, because this method can be called
                    // from a receiver or a worker thread.
                    runOnUiThread(new Runnable() {
                        public void run() {

                            fvideoMonitor.setVisibility(View.VISIBLE);
                            fvideoRL.setVisibility(View.VISIBLE);

                            mtStatus.setText("");

                            // The play and channel buttons only show as selected when the window
                            // being opened is the one currently in focus.
                            if (fvideoRL == currrl_mMonitor) {
                                buttonplaystop.setSelected(true);
                                buttonchangchannel.setSelected(true);
                            }

                        }

                    });


                    // The key has the form "<did>_<channel>", for example "abc_3". The waiter
                    // thread below splits it on "_" to get the two parts back, so a did that
                    // itself contains "_" would split into the wrong fields.
                    final String sKey = streamKey + "_" + channelNum;
                    final boolean isMainString = currDRDevice.isMainSteam;
                    // Any recorded state for this key other than "N" means a stream is still open.
                    // A reopen then has to wait until the close is confirmed.
                    if (HP_aryDRIsOpenStream.get(sKey) != null &&
                            !HP_aryDRIsOpenStream.get(sKey).equals("N")) {
                        // wait until the previous stream is closed, then reopen it
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    String arySplitKey[] = sKey.split("_");

                                    // Polls every 100 ms until the state for this key reads "N".
                                    // The wait gives up when isExitDRThread turns false. If the
                                    // map entry is removed meanwhile, the get throws and the
                                    // silent catch ends the thread.
                                    do {
                                        if (!isExitDRThread)
                                            return;

                                        Thread.sleep(100);
                                    } while (!HP_aryDRIsOpenStream.get(sKey).equals("N"));

                                    // Stream type "6" is requested only for a main-stream device
                                    // when m_strChannelType is 64 or less. Every other case asks
                                    // for "5". A non-numeric m_strChannelType throws here.
                                    if (isMainString && Integer.valueOf(m_strChannelType) <= 64) {
                                        openStream(arySplitKey[0], arySplitKey[1], "6", "");
                                    } else {
                                        openStream(arySplitKey[0], arySplitKey[1], "5", "");
                                    }
                                } catch (Exception ex) {
                                }
                            }
                        }
                        ).start();
                    } else {
                        // Uses the same rule for choosing between stream type "6" and "5" as the
                        // delayed reopen above.
                        if (currDRDevice.isMainSteam && Integer.valueOf(m_strChannelType) <= 64) {
                            openStream(streamKey, channelNum + "", "6", "");
                        } else {
                            openStream(streamKey, channelNum + "", "5", "");
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.d("TAG", "openStreamDR err");
        }
    }

    /**
     * Marks every window bound to this did with the account/password error text. The work is
     * posted to the UI thread so it can be called from receivers.
     */
    private void showErrStatusDR(final String mDid) {
        try {
            runOnUiThread(new Runnable() {
                public void run() {
                    for (int winIdx : VacronViewerActivity.HP_aryDRDeviceWin.keySet()) {
                        DRP2PDevice currDRDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(winIdx);
                        if (mDid.equals(currDRDevice.did)) {
                            currDRDevice.textStatus.setText(getResources().getString(R.string.Status_acc_pwd_error));
                        }
                    }
                }
            });

        } catch (Exception ex) {
            Log.d("TAG", "showErrStatusDR err");
        }
    }

    /* 停止語音對講MD */
    void stopTalk_NK() {
        isRecording = false;
        if (toTalk_NK != null) {
            toTalk_NK = null;
        }
        if (talkTimer != null) {
            talkTimer.cancel();
            talkTimer = null;
        }
        if (currIVTalk != null)
            currIVTalk.setVisibility(View.GONE);
        ib_Talk.setImageResource(R.drawable.talk_off);
    }

    /**
     * Reads one line from the stream, one byte at a time, into buf. The buffer is zero-filled
     * first. It returns the line length with the '\n' replaced by 0. It returns -1 on end of
     * stream or an I/O error. A line that fills bufsize without a '\n' returns bufsize and leaves
     * no terminator in buf. For example, "AB\r\n" returns 2 with buf = {'A','B',0,...}.
     */
    int SocketRecvLine(InputStream is, byte[] buf, int bufsize) {
        int i;
        int nRead = -1;

        for (i = 0; i < bufsize; i++)
            buf[i] = 0;

        try {
            i = 0;
            while (i < bufsize) {
                nRead = is.read(buf, i, 1);

                if (nRead <= 0)
                    return -1;

                if (buf[i] == 0x0a /*'\n'*/) {
                    buf[i] = 0x00;
                    break;
                }

                // a '\r' is overwritten by the next byte
                if (buf[i] != 0x0d /*'\r'*/)
                    i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return i;
    }

    /**
     * True only when hardware decoding is on and the channel model value is 64 or less. The value
     * is parsed as an int, so a non-numeric m_strChannelType throws.
     */
    public boolean checkSingleVideoAndAndroid41() {
        if (HWDecoder
                && Integer.valueOf(m_strChannelType) <= 64) {
            return true;
        } else
            return false;
    }

    /**
     * Maps window index 1..16 to its surface view, and any other index to null. The result is also
     * cached in currmSurfaceView.
     */
    public SurfaceView initSingleHWMediaDecoder(int winIdx) {
        SurfaceView surfaceView;
        switch (winIdx) {
            case 1:
                surfaceView = mSurfaceView1;
                break;
            case 2:
                surfaceView = mSurfaceView2;
                break;
            case 3:
                surfaceView = mSurfaceView3;
                break;
            case 4:
                surfaceView = mSurfaceView4;
                break;
            case 5:
                surfaceView = mSurfaceView5;
                break;
            case 6:
                surfaceView = mSurfaceView6;
                break;
            case 7:
                surfaceView = mSurfaceView7;
                break;
            case 8:
                surfaceView = mSurfaceView8;
                break;
            case 9:
                surfaceView = mSurfaceView9;
                break;
            case 10:
                surfaceView = mSurfaceView10;
                break;
            case 11:
                surfaceView = mSurfaceView11;
                break;
            case 12:
                surfaceView = mSurfaceView12;
                break;
            case 13:
                surfaceView = mSurfaceView13;
                break;
            case 14:
                surfaceView = mSurfaceView14;
                break;
            case 15:
                surfaceView = mSurfaceView15;
                break;
            case 16:
                surfaceView = mSurfaceView16;
                break;
            default:
                surfaceView = null;
                break;
        }
        currmSurfaceView = surfaceView;
        return surfaceView;
    }

    /**
     * True only for a non-null info whose type parses to 1. A type that does not parse counts as
     * false.
     */
    private boolean showPlayBackVideo(final SettingsInfo cliInfo) {
        if (cliInfo != null) {
            int type = 0;
            try {
                String getType = cliInfo.getType();
                type = Integer.valueOf(getType);
            } catch (Exception e) {
                e.getStackTrace();
                return false;
            }
            if (!(type == 1)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Function:判斷是否顯示回放按鈕
     */
    private boolean showPlayBackBtn(SettingsInfo settingInfo, ImageButton btn) {
        try {
            int type = Integer.valueOf(settingInfo.getType());
            if (type == 1) {
                btn.setVisibility(View.VISIBLE);
                return true;
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return false;
    }

    /* 關閉所有功能按鈕 */
    private void closeSettingBtn() {
        buttonGotoPTZ.setVisibility(View.INVISIBLE);
        btnMAP.setVisibility(View.INVISIBLE);
        ib_Control.setVisibility(View.INVISIBLE);
        ib_Talk.setVisibility(View.INVISIBLE);
    }

    /**
     * Always stops both audio paths first, so switching windows never leaves two audio sources
     * running. A missing or "null" type then leaves audio off.
     */
    private void isOpenAudio(SettingsInfo cliInfo, int idx) {
        try {
            stopAudio();
            stopDRAudio();

            if (cliInfo.getType() == null || cliInfo.getType().equalsIgnoreCase("null")
                    || cliInfo.getType().equalsIgnoreCase("")) return;

            int type = Integer.parseInt(cliInfo.getType());

            // An empty click state is normalised to "stop", so the equals checks below never see
            // null.
            if (cliInfo.getIsClickAudio() == null || cliInfo.getIsClickAudio().equals("")) {
                cliInfo.setIsClickAudio("stop");
            }

            // Type 1 DR/DVR devices use their own audio thread, keyed the same way as the video
            // stream. An empty did falls back to "p6s---<ip>:<port>".
            if (isSetCurrImageViewTag && cliInfo.getIsClickAudio().equals("play") && type == 1
                    && cliInfo.getIsDR_DVR() != null && cliInfo.getIsDR_DVR().equals("Y")) {
                final DRP2PDevice currDRDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(currImageViewIdx);
                String tempDR = currDRDevice.did;
                if (tempDR == null || tempDR.equals("")) {
                    tempDR = "p6s---" + cliInfo.getIP() + ":" + cliInfo.getPort();
                }

                final String key = tempDR + "_" + currDRDevice.channel;

                // Closes any earlier audio thread before starting a new one, so at most one is
                // ever running.
                if (drAudioThread != null) {
                    drAudioThread.closeRun();
                    drAudioThread = null;
                }

                drAudioThread = new DRAudioThread(tempDR, String.valueOf(currDRDevice.channel), key);
                drAudioThread.start();
            } else {
                // The other types only get audio when they are 5, 4, 10, 6, 2 or 13 and the click
                // state is "play".
                if ((cliInfo.getIsClickAudio().equals("play") && type == 5)
                        || (cliInfo.getIsClickAudio().equals("play") && type == 4)
                        || (cliInfo.getIsClickAudio().equals("play") && type == 10)
                        || (cliInfo.getIsClickAudio().equals("play") && type == 6)
                        || (cliInfo.getIsClickAudio().equals("play") && type == 2)
                        || (cliInfo.getIsClickAudio().equals("play") && type == 13)
                        ) {

                    m_bIsOpenAudio = true;//打开声音
                    Log.i("TAG", "audio on");
                } else {
                    m_bIsOpenAudio = false;//close audio
                }

                if (m_bIsOpenAudio) {//open audio
                    // currChannel is 1-based, but the thread takes a 0-based channel, hence the
                    // -1.
                    this.currAudioThread = new GetVideoThread(this.currImageViewIdx, this.currChannel - 1, cliInfo, this.m_bIsOpenAudio);
                    this.mAudioTimer = new Timer("mAudioTimer");
                    // 延迟100毫秒执行
                    this.mAudioTimer.schedule(this.currAudioThread, 100);
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            Log.e("Audio Error", String.valueOf(e.getMessage()));
        }
    }

    /*顯示本機附加按鈕*/
    private boolean showSettingBtn(SettingsInfo cliInfo, int idx) {
        if (iReconnectForThread) return false;
        showRecodeBtn(true);
        closeSettingBtn();
        exitPTZ();
        Log.i("關閉按鈕", "關閉按鈕");
        String devid = null;
        devid = cliInfo.getName();
        if (devid != null) {
            /*設置MD設備對應名稱*/
            m_strName = devid;
        }
        try {
            int type;
            saveSetData.getFile(idx);
            if (saveSetData.getFileName()) {
                // The saved channel is 0-based, while the label and currChannel are 1-based. For
                // example, saved 0 shows "-CH1".
                textViewHost.setText(cliInfo.getName() + "-CH" + (saveSetData.getShowChannel() + 1));
                currChannel = saveSetData.getShowChannel() + 1;
                type = Integer.valueOf(cliInfo.getType());
                switch (type) {
                    case 1:
                        // A type 1 device that uses RTSP or is a DR/DVR gets no PTZ button. A null
                        // flag throws and is caught below, which returns false.
                        if (cliInfo.getIsRtsp().equals("Y") || cliInfo.getIsDR_DVR().equals("Y")) {
                            return true;
                        }
                        // otherwise falls through to case 5
                    case 5:
                        this.showPTZBtn(cliInfo);
                        return true;
                    case 2:
                        saveSetData.getFile(idx);
                        if (saveSetData.getFileName()) {
                            // The device part is used only when the device string is not empty;
                            // a null string still passes the check.
                            if (!"".equals(saveSetData.getDevice())) {
                                m_strName = devid + "_" + saveSetData.getDevice();
                                currChannel = saveSetData.getShowChannel() + 1;
                                textViewHost.setText(cliInfo.getName() + "-" + saveSetData.getDevice() + "-CH" + (saveSetData.getShowChannel() + 1));
                            }
                            String sChannel = String.valueOf(saveSetData.getShowChannel());
                            SettingsInfo.setChannel(sChannel);

                            String carnum = String.valueOf(saveSetData.getVehicle());
                            cliInfo.setVehicleID(carnum);

                            carnum = String.valueOf(saveSetData.getDevice());
                            cliInfo.setDeviceID(carnum);

                            cliInfo.getDeviceID();
                            cliInfo.getVehicleID();


                            this.showMAPbtn(cliInfo); //地图
                            this.showPTZBtn(cliInfo);//云台


                        }
                        return true;
                    case 11:
                        saveSetData.getFile(idx);
                        if (saveSetData.getFileName() && !"".equals(saveSetData.getDevice())) {
                            m_strName = devid + "_" + saveSetData.getDevice();
                            currChannel = saveSetData.getShowChannel() + 1;
                            textViewHost.setText(cliInfo.getName() + "-" + saveSetData.getDevice());
                        }

                        this.showPTZBtn(cliInfo);//云台
                        return true;
                    case 3:
                        this.showPTZBtn(cliInfo);//云台
                        this.showControlBtn(cliInfo); //控制
                        return true;

                    case 4:
                        // NVR devices show PTZ and talk only when the NVR UID select is "1".
                        if (cliInfo.getNVRUIDSelect().equals("1")) {

                            this.showPTZBtn(cliInfo);//云台

                            this.showTalkBtn(cliInfo);//对讲
                        }

                        return true;
                    default:
                        this.closeSettingBtn();
                        Log.i("default", "關閉按鈕");
                        return true;
                }
            }
            return true;
        } catch (Exception e) {
            e.getStackTrace();
            Log.i("Error", "顯示附加按鍵錯誤" + e.getMessage());
            Log.i("Error", "顯示附加按鍵錯誤showSettingBtn()");
            return false;
        }
    }

    private boolean showRecodeBtn(boolean flag) {
        if (flag) {
            tbRec.setVisibility(View.VISIBLE);
        } else {
            tbRec.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * The PTZ, talk, control and map helpers show their button only when the name is non-null and
     * not empty. Otherwise they hide it, and PTZ and control also exit their
     * modes.
     */
    private boolean showPTZBtn(SettingsInfo cliInfo) {
        if (cliInfo.getName() != null && !"".equals(cliInfo.getName())) {
            buttonGotoPTZ.setVisibility(View.VISIBLE);
        } else {
            exitPTZ();
            buttonGotoPTZ.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    private boolean showTalkBtn(SettingsInfo cliInfo) {
        if (cliInfo.getName() != null && !"".equals(cliInfo.getName())) {
            ib_Talk.setVisibility(View.VISIBLE);
        } else {
            ib_Talk.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /* 控制按鈕 */
    private boolean showControlBtn(SettingsInfo cliInfo) {
        if (cliInfo.getName() != null && !"".equals(cliInfo.getName())) {
            ib_Control.setVisibility(View.VISIBLE);
        } else {
            exitControl();
            ib_Control.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    private boolean showMAPbtn(SettingsInfo cliInfo) {
        if (cliInfo != null) {
            if (cliInfo.getName() != null && !"".equals(cliInfo.getName())) {
                btnMAP.setVisibility(View.VISIBLE);
            } else {
                btnMAP.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        return false;
    }
    
    
    // Hides all channel buttons but the given position's, then shows the settings of the camera
    // that the position maps to under the current channel layout.
    void showChBtn(int index){
        channelBtn1.setVisibility(View.GONE);
        channelBtn2.setVisibility(View.GONE);
        channelBtn3.setVisibility(View.GONE);
        channelBtn4.setVisibility(View.GONE);
        channelBtn5.setVisibility(View.GONE);
        channelBtn6.setVisibility(View.GONE);
        channelBtn7.setVisibility(View.GONE);
        channelBtn8.setVisibility(View.GONE);
        channelBtn9.setVisibility(View.GONE);
        channelBtn10.setVisibility(View.GONE);
        channelBtn11.setVisibility(View.GONE);
        channelBtn12.setVisibility(View.GONE);
        channelBtn13.setVisibility(View.GONE);
        channelBtn14.setVisibility(View.GONE);
        channelBtn15.setVisibility(View.GONE);
        channelBtn16.setVisibility(View.GONE);
        findViewById(getResources().getIdentifier("channelBtn" + index, "id", getPackageName())).setVisibility(View.VISIBLE);


        // Every code above 0x40 (64) is a multi-channel layout (92 to 99, 160, 401 to 416), so the
        // host name and setting buttons are cleared first. Codes from 1 to 64 keep them until a
        // case below replaces them. Integer.valueOf throws NumberFormatException if
        // m_strChannelType is not a plain decimal number, and it is parsed again in every switch
        // below.
        if(Integer.valueOf(m_strChannelType) > 0x40)
        {
            textViewHost.setText("");
            closeSettingBtn();
        }
        
        
        // The index is a position on the screen, not a camera number. Each branch turns the
        // position into a camera number for the current layout and shows that camera only if its
        // SettingsInfo field is not null. A null field leaves the buttons hidden and shows
        // nothing.
        switch(index)
        {
            
            case 1:
            {
                // Layouts seen here: 99 is a nine-camera page for cameras 1 to 9. Codes 92 to 98
                // are further nine-camera pages whose first camera is 9*(code-91)+1, so 92 starts
                // at 10 and 98 at 64. Code 160 shows sixteen cameras, one per position. Codes 401
                // to 416 are four-camera pages whose first camera is 4*(code-401)+1, so 403 starts
                // at 9.
                switch(Integer.valueOf(m_strChannelType))
                {
                    // Position 1 is the first camera of the page in every multi-channel layout:
                    // camera 1 for 99, 160 and 401.
                    case 99:
                    case 160:
                    case 401:
                        if (settingsInfo1 != null)
                        {
                            showSettingBtn(settingsInfo1, 1);
                            isOpenAudio(settingsInfo1, 1);
                        }
                        break;
                    // First camera of each nine-camera page: 92 gives 10, 93 gives 19, and so on
                    // in steps of nine.
                    case 92:
                        if (settingsInfo10 != null)
                        {
                            showSettingBtn(settingsInfo10, 10);
                            isOpenAudio(settingsInfo10, 10);
                        }
                        break;
                    case 93:
                        if (settingsInfo19 != null)
                        {
                            showSettingBtn(settingsInfo19, 19);
                            isOpenAudio(settingsInfo19, 19);
                        }
                        break;
                    case 94:
                        if (settingsInfo28 != null)
                        {
                            showSettingBtn(settingsInfo28, 28);
                            isOpenAudio(settingsInfo28, 28);
                        }
                        break;
                    case 95:
                        if (settingsInfo37 != null)
                        {
                            showSettingBtn(settingsInfo37, 37);
                            isOpenAudio(settingsInfo37, 37);
                        }
                        break;
                    case 96:
                        if (settingsInfo46 != null)
                        {
                            showSettingBtn(settingsInfo46, 46);
                            isOpenAudio(settingsInfo46, 46);
                        }
                        break;
                    case 97:
                        if (settingsInfo55 != null)
                        {
                            showSettingBtn(settingsInfo55, 55);
                            isOpenAudio(settingsInfo55, 55);
                        }
                        break;
                    case 98:
                        if (settingsInfo64 != null)
                        {
                            showSettingBtn(settingsInfo64, 64);
                            isOpenAudio(settingsInfo64, 64);
                        }
                        break;
                    // First camera of each four-camera page: 402 gives 5, 403 gives 9, and so on
                    // in steps of four, up to 416 giving 61.
                    case 402:
                        if (settingsInfo5 != null)
                        {
                            showSettingBtn(settingsInfo5, 5);
                            isOpenAudio(settingsInfo5, 5);
                        }
                        break;
                    case 403:
                        if (settingsInfo9 != null)
                        {
                            showSettingBtn(settingsInfo9, 9);
                            isOpenAudio(settingsInfo9, 9);
                        }
                        break;
                    case 404:
                        if (settingsInfo13 != null)
                        {
                            showSettingBtn(settingsInfo13, 13);
                            isOpenAudio(settingsInfo13, 13);
                        }
                        break;
                    case 405:
                        if (settingsInfo17 != null)
                        {
                            showSettingBtn(settingsInfo17, 17);
                            isOpenAudio(settingsInfo17, 17);
                        }
                        break;
                    case 406:
                        if (settingsInfo21 != null)
                        {
                            showSettingBtn(settingsInfo21, 21);
                            isOpenAudio(settingsInfo21, 21);
                        }
                        break;
                    case 407:
                        if (settingsInfo25 != null)
                        {
                            showSettingBtn(settingsInfo25, 25);
                            isOpenAudio(settingsInfo25, 25);
                        }
                        break;
                    case 408:
                        if (settingsInfo29 != null)
                        {
                            showSettingBtn(settingsInfo29, 29);
                            isOpenAudio(settingsInfo29, 29);
                        }
                        break;
                    case 409:
                        if (settingsInfo33 != null)
                        {
                            showSettingBtn(settingsInfo33, 33);
                            isOpenAudio(settingsInfo33, 33);
                        }
                        break;
                    case 410:
                        if (settingsInfo37 != null)
                        {
                            showSettingBtn(settingsInfo37, 37);
                            isOpenAudio(settingsInfo37, 37);
                        }
                        break;
                    case 411:
                        if (settingsInfo41 != null)
                        {
                            showSettingBtn(settingsInfo41, 41);
                            isOpenAudio(settingsInfo41, 41);
                        }
                        break;
                    case 412:
                        if (settingsInfo45 != null)
                        {
                            showSettingBtn(settingsInfo45, 45);
                            isOpenAudio(settingsInfo45, 45);
                        }
                        break;
                    case 413:
                        if (settingsInfo49 != null)
                        {
                            showSettingBtn(settingsInfo49, 49);
                            isOpenAudio(settingsInfo49, 49);
                        }
                        break;
                    case 414:
                        if (settingsInfo53 != null)
                        {
                            showSettingBtn(settingsInfo53, 53);
                            isOpenAudio(settingsInfo53, 53);
                        }
                        break;
                    case 415:
                        if (settingsInfo57 != null)
                        {
                            showSettingBtn(settingsInfo57, 57);
                            isOpenAudio(settingsInfo57, 57);
                        }
                        break;
                    case 416:
                        if (settingsInfo61 != null)
                        {
                            showSettingBtn(settingsInfo61, 61);
                            isOpenAudio(settingsInfo61, 61);
                        }
                        break;
                    // Any other code, such as a single channel chosen from the spinner, is treated
                    // as the camera number itself. The camera is taken from settingsInfoSpinner
                    // and the numeric code is passed on as the channel. If no spinner selection
                    // exists, the host text and setting buttons are cleared, because codes up to
                    // 64 skipped the clearing above.
                    default:
                        if (settingsInfoSpinner != null)
                        {
                            showSettingBtn(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                            isOpenAudio(settingsInfoSpinner, Integer.valueOf(m_strChannelType));
                        }
                        else
                        {
                            textViewHost.setText("");
                            closeSettingBtn();
                        }
                        break;
                }
            }
            break;

            case 2:
            {
                // Position 2 is the second camera of the page. For example, type 94 maps it to 29
                // (first camera 28 plus one), and 403 maps it to 10.
                switch(Integer.valueOf(m_strChannelType))
                {
                    case 99:
                    case 160:
                    case 401:
                        if (settingsInfo2 != null)
                        {
                            showSettingBtn(settingsInfo2, 2);
                            isOpenAudio(settingsInfo2, 2);
                        }
                        break;
                    case 92:
                        if (settingsInfo11 != null)
                        {
                            showSettingBtn(settingsInfo11, 11);
                            isOpenAudio(settingsInfo11, 11);
                        }
                        break;
                    case 93:
                        if (settingsInfo20 != null)
                        {
                            showSettingBtn(settingsInfo20, 20);
                            isOpenAudio(settingsInfo20, 20);
                        }
                        break;
                    case 94:
                        if (settingsInfo29 != null)
                        {
                            showSettingBtn(settingsInfo29, 29);
                            isOpenAudio(settingsInfo29, 29);
                        }
                        break;
                    case 95:
                        if (settingsInfo38 != null)
                        {
                            showSettingBtn(settingsInfo38, 38);
                            isOpenAudio(settingsInfo38, 38);
                        }
                        break;
                    case 96:
                        if (settingsInfo47 != null)
                        {
                            showSettingBtn(settingsInfo47, 47);
                            isOpenAudio(settingsInfo47, 47);
                        }
                        break;
                    case 97:
                        if (settingsInfo56 != null)
                        {
                            showSettingBtn(settingsInfo56, 56);
                            isOpenAudio(settingsInfo56, 56);
                        }
                        break;
                    // In the four-camera layouts, position 2 is camera first+1. For 402 that is 6.
                    case 402:
                        if (settingsInfo6 != null)
                        {
                            showSettingBtn(settingsInfo6, 6);
                            isOpenAudio(settingsInfo6, 6);
                        }
                        break;
                    case 403:
                        if (settingsInfo10 != null)
                        {
                            showSettingBtn(settingsInfo10, 10);
                            isOpenAudio(settingsInfo10, 10);
                        }
                        break;
                    case 404:
                        if (settingsInfo14 != null)
                        {
                            showSettingBtn(settingsInfo14, 14);
                            isOpenAudio(settingsInfo14, 14);
                        }
                        break;
                    case 405:
                        if (settingsInfo18 != null)
                        {
                            showSettingBtn(settingsInfo18, 18);
                            isOpenAudio(settingsInfo18, 18);
                        }
                        break;
                    case 406:
                        if (settingsInfo22 != null)
                        {
                            showSettingBtn(settingsInfo22, 22);
                            isOpenAudio(settingsInfo22, 22);
                        }
                        break;
                    case 407:
                        if (settingsInfo26 != null)
                        {
                            showSettingBtn(settingsInfo26, 26);
                            isOpenAudio(settingsInfo26, 26);
                        }
                        break;
                    case 408:
                        if (settingsInfo30 != null)
                        {
                            showSettingBtn(settingsInfo30, 30);
                            isOpenAudio(settingsInfo30, 30);
                        }
                        break;
                    case 409:
                        if (settingsInfo34 != null)
                        {
                            showSettingBtn(settingsInfo34, 34);
                            isOpenAudio(settingsInfo34, 34);
                        }
                        break;
                    case 410:
                        if (settingsInfo38 != null)
                        {
                            showSettingBtn(settingsInfo38, 38);
                            isOpenAudio(settingsInfo38, 38);
                        }
                        break;
                    case 411:
                        if (settingsInfo42 != null)
                        {
                            showSettingBtn(settingsInfo42, 42);
                            isOpenAudio(settingsInfo42, 42);
                        }
                        break;
                    case 412:
                        if (settingsInfo46 != null)
                        {
                            showSettingBtn(settingsInfo46, 46);
                            isOpenAudio(settingsInfo46, 46);
                        }
                        break;
                    case 413:
                        if (settingsInfo50 != null)
                        {
                            showSettingBtn(settingsInfo50, 50);
                            isOpenAudio(settingsInfo50, 50);
                        }
                        break;
                    case 414:
                        if (settingsInfo54 != null)
                        {
                            showSettingBtn(settingsInfo54, 54);
                            isOpenAudio(settingsInfo54, 54);
                        }
                        break;
                    case 415:
                        if (settingsInfo58 != null)
                        {
                            showSettingBtn(settingsInfo58, 58);
                            isOpenAudio(settingsInfo58, 58);
                        }
                        break;
                    case 416:
                        if (settingsInfo62 != null)
                        {
                            showSettingBtn(settingsInfo62, 62);
                            isOpenAudio(settingsInfo62, 62);
                        }
                        break;
                    // Single-channel codes get nothing at position 2; their camera is handled at
                    // position 1 through the spinner.
                    default:
                        break;
                }
            }
            break;

            case 3:
            {
                // Position 3 is the third camera of a nine-camera page. For example, 92 maps it to
                // 12.
                switch(Integer.valueOf(m_strChannelType))
                {
                    case 99:
                    case 160:
                        if (settingsInfo3 != null)
                        {
                            showSettingBtn(settingsInfo3, 3);
                            isOpenAudio(settingsInfo3, 3);
                        }
                        break;
                    case 92:
                        if (settingsInfo12 != null)
                        {
                            showSettingBtn(settingsInfo12, 12);
                            isOpenAudio(settingsInfo12, 12);
                        }
                        break;
                    case 93:
                        if (settingsInfo21 != null)
                        {
                            showSettingBtn(settingsInfo21, 21);
                            isOpenAudio(settingsInfo21, 21);
                        }
                        break;
                    case 94:
                        if (settingsInfo30 != null)
                        {
                            showSettingBtn(settingsInfo30, 30);
                            isOpenAudio(settingsInfo30, 30);
                        }
                        break;
                    case 95:
                        if (settingsInfo39 != null)
                        {
                            showSettingBtn(settingsInfo39, 39);
                            isOpenAudio(settingsInfo39, 39);
                        }
                        break;
                    case 96:
                        if (settingsInfo48 != null)
                        {
                            showSettingBtn(settingsInfo48, 48);
                            isOpenAudio(settingsInfo48, 48);
                        }
                        break;
                    case 97:
                        if (settingsInfo57 != null)
                        {
                            showSettingBtn(settingsInfo57, 57);
                            isOpenAudio(settingsInfo57, 57);
                        }
                        break;
                    // For codes 410 and above, position 3 maps to the same camera that position 5
                    // maps to for that code.
                    case 410:
                        if (settingsInfo39 != null)
                        {
                            showSettingBtn(settingsInfo39, 39);
                            isOpenAudio(settingsInfo39, 39);
                        }
                        break;
                    case 411:
                        if (settingsInfo43 != null)
                        {
                            showSettingBtn(settingsInfo43, 43);
                            isOpenAudio(settingsInfo43, 43);
                        }
                        break;
                    case 412:
                        if (settingsInfo47 != null)
                        {
                            showSettingBtn(settingsInfo47, 47);
                            isOpenAudio(settingsInfo47, 47);
                        }
                        break;
                    case 413:
                        if (settingsInfo51 != null)
                        {
                            showSettingBtn(settingsInfo51, 51);
                            isOpenAudio(settingsInfo51, 51);
                        }
                        break;
                    case 414:
                        if (settingsInfo55 != null)
                        {
                            showSettingBtn(settingsInfo55, 55);
                            isOpenAudio(settingsInfo55, 55);
                        }
                        break;
                    case 415:
                        if (settingsInfo59 != null)
                        {
                            showSettingBtn(settingsInfo59, 59);
                            isOpenAudio(settingsInfo59, 59);
                        }
                        break;
                    case 416:
                        if (settingsInfo63 != null)
                        {
                            showSettingBtn(settingsInfo63, 63);
                            isOpenAudio(settingsInfo63, 63);
                        }
                        break;
                    default:
                        break;
                }
            }
            break;

            case 4:
            {
            	// Position 4 is used only by the sixteen-camera layout, or when the single-channel
            	// code is 4.
            	if(Integer.valueOf(m_strChannelType) == 160
            			|| Integer.valueOf(m_strChannelType) == 4){
                    if (settingsInfo4 != null)
                    {
                        showSettingBtn(settingsInfo4, 4);
                        isOpenAudio(settingsInfo4, 4);
                    }
            	}
            }
            break;

            case 5:
            {
                // Position 5 is the fourth camera of a nine-camera page (99 maps it to 4) and the
                // third camera of a four-camera page (401 maps it to 3). Only 160 maps it straight
                // through to camera 5.
                switch(Integer.valueOf(m_strChannelType))
                {
                    case 99:
                        if (settingsInfo4 != null)
                        {
                            showSettingBtn(settingsInfo4, 4);
                            isOpenAudio(settingsInfo4, 4);
                        }
                        break;
                    case 160:
                        if (settingsInfo5 != null)
                        {
                            showSettingBtn(settingsInfo5, 5);
                            isOpenAudio(settingsInfo5, 5);
                        }
                        break;
                    case 92:
                        if (settingsInfo13 != null)
                        {
                            showSettingBtn(settingsInfo13, 13);
                            isOpenAudio(settingsInfo13, 13);
                        }
                        break;
                    case 93:
                        if (settingsInfo22 != null)
                        {
                            showSettingBtn(settingsInfo22, 22);
                            isOpenAudio(settingsInfo22, 22);
                        }
                        break;
                    case 94:
                        if (settingsInfo31 != null)
                        {
                            showSettingBtn(settingsInfo31, 31);
                            isOpenAudio(settingsInfo31, 31);
                        }
                        break;
                    case 95:
                        if (settingsInfo40 != null)
                        {
                            showSettingBtn(settingsInfo40, 40);
                            isOpenAudio(settingsInfo40, 40);
                        }
                        break;
                    case 96:
                        if (settingsInfo49 != null)
                        {
                            showSettingBtn(settingsInfo49, 49);
                            isOpenAudio(settingsInfo49, 49);
                        }
                        break;
                    case 97:
                        if (settingsInfo58 != null)
                        {
                            showSettingBtn(settingsInfo58, 58);
                            isOpenAudio(settingsInfo58, 58);
                        }
                        break;
                    case 401:
                        if (settingsInfo3 != null)
                        {
                            showSettingBtn(settingsInfo3, 3);
                            isOpenAudio(settingsInfo3, 3);
                        }
                        break;
                    case 402:
                        if (settingsInfo7 != null)
                        {
                            showSettingBtn(settingsInfo7, 7);
                            isOpenAudio(settingsInfo7, 7);
                        }
                        break;
                    case 403:
                        if (settingsInfo11 != null)
                        {
                            showSettingBtn(settingsInfo11, 11);
                            isOpenAudio(settingsInfo11, 11);
                        }
                        break;
                    case 404:
                        if (settingsInfo15 != null)
                        {
                            showSettingBtn(settingsInfo15, 15);
                            isOpenAudio(settingsInfo15, 15);
                        }
                        break;
                    // Code 405 also writes the camera's name into textViewHost before showing its
                    // settings; the other cases leave that text to showSettingBtn.
                    case 405:
                        if (settingsInfo19 != null)
                        {
                            textViewHost.setText(settingsInfo19.getName());
                            showSettingBtn(settingsInfo19, 19);
                            isOpenAudio(settingsInfo19, 19);
                        }
                        break;
                    case 406:
                        if (settingsInfo23 != null)
                        {
                            showSettingBtn(settingsInfo23, 23);
                            isOpenAudio(settingsInfo23, 23);
                        }
                        break;
                    case 407:
                        if (settingsInfo27 != null)
                        {
                            showSettingBtn(settingsInfo27, 27);
                            isOpenAudio(settingsInfo27, 27);
                        }
                        break;
                    case 408:
                        if (settingsInfo31 != null)
                        {
                            showSettingBtn(settingsInfo31, 31);
                            isOpenAudio(settingsInfo31, 31);
                        }
                        break;
                    case 409:
                        if (settingsInfo35 != null)
                        {
                            showSettingBtn(settingsInfo35, 35);
                            isOpenAudio(settingsInfo35, 35);
                        }
                        break;
                    case 410:
                        if (settingsInfo39 != null)
                        {
                            showSettingBtn(settingsInfo39, 39);
                            isOpenAudio(settingsInfo39, 39);
                        }
                        break;
                    case 411:
                        if (settingsInfo43 != null)
                        {
                            showSettingBtn(settingsInfo43, 43);
                            isOpenAudio(settingsInfo43, 43);
                        }
                        break;
                    case 412:
                        if (settingsInfo47 != null)
                        {
                            showSettingBtn(settingsInfo47, 47);
                            isOpenAudio(settingsInfo47, 47);
                        }
                        break;
                    case 413:
                        if (settingsInfo51 != null)
                        {
                            showSettingBtn(settingsInfo51, 51);
                            isOpenAudio(settingsInfo51, 51);
                        }
                        break;
                    case 414:
                        if (settingsInfo55 != null)
                        {
                            showSettingBtn(settingsInfo55, 55);
                            isOpenAudio(settingsInfo55, 55);
                        }
                        break;
                    case 415:
                        if (settingsInfo59 != null)
                        {
                            showSettingBtn(settingsInfo59, 59);
                            isOpenAudio(settingsInfo59, 59);
                        }
                        break;
                    case 416:
                        if (settingsInfo63 != null)
                        {
                            showSettingBtn(settingsInfo63, 63);
                            isOpenAudio(settingsInfo63, 63);
                        }
                        break;
                    default:
                        break;
                }
            }
            break;

            case 6:
            {
                // Position 6 is the fifth camera of a nine-camera page (99 maps it to 5) and the
                // last camera of a four-camera page (402 maps it to 8). For example, 94 maps it to
                // 32.
                switch(Integer.valueOf(m_strChannelType))
                {
                    case 99:
                        if (settingsInfo5 != null)
                        {
                            showSettingBtn(settingsInfo5, 5);
                            isOpenAudio(settingsInfo5, 5);
                        }
                        break;
                    case 160:
                        if (settingsInfo6 != null)
                        {
                            showSettingBtn(settingsInfo6, 6);
                            isOpenAudio(settingsInfo6, 6);
                        }
                        break;
                    case 92:
                        if (settingsInfo14 != null)
                        {
                            showSettingBtn(settingsInfo14, 14);
                            isOpenAudio(settingsInfo14, 14);
                        }
                        break;
                    case 93:
                        if (settingsInfo23 != null)
                        {
                            showSettingBtn(settingsInfo23, 23);
                            isOpenAudio(settingsInfo23, 23);
                        }
                        break;
                    case 94:
                        if (settingsInfo32 != null)
                        {
                            showSettingBtn(settingsInfo32, 32);
                            isOpenAudio(settingsInfo32, 32);
                        }
                        break;
                    case 95:
                        if (settingsInfo41 != null)
                        {
                            showSettingBtn(settingsInfo41, 41);
                            isOpenAudio(settingsInfo41, 41);
                        }
                        break;
                    case 96:
                        if (settingsInfo50 != null)
                        {
                            showSettingBtn(settingsInfo50, 50);
                            isOpenAudio(settingsInfo50, 50);
                        }
                        break;
                    case 97:
                        if (settingsInfo59 != null)
                        {
                            showSettingBtn(settingsInfo59, 59);
                            isOpenAudio(settingsInfo59, 59);
                        }
                        break;
                    case 401:
                        if (settingsInfo4 != null)
                        {
                            showSettingBtn(settingsInfo4, 4);
                            isOpenAudio(settingsInfo4, 4);
                        }
                        break;
                    case 402:
                        if (settingsInfo8 != null)
                        {
                            showSettingBtn(settingsInfo8, 8);
                            isOpenAudio(settingsInfo8, 8);
                        }
                        break;
                    case 403:
                        if (settingsInfo12 != null)
                        {
                            showSettingBtn(settingsInfo12, 12);
                            isOpenAudio(settingsInfo12, 12);
                        }
                        break;
                    case 404:
                        if (settingsInfo16 != null)
                        {
                            showSettingBtn(settingsInfo16, 16);
                            isOpenAudio(settingsInfo16, 16);
                        }
                        break;
                    case 405:
                        if (settingsInfo20 != null)
                        {
                            showSettingBtn(settingsInfo20, 20);
                            isOpenAudio(settingsInfo20, 20);
                        }
                        break;
                    case 406:
                        if (settingsInfo24 != null)
                        {
                            showSettingBtn(settingsInfo24, 24);
                            isOpenAudio(settingsInfo24, 24);
                        }
                        break;
                    case 407:
                        if (settingsInfo28 != null)
                        {
                            showSettingBtn(settingsInfo28, 28);
                            isOpenAudio(settingsInfo28, 28);
                        }
                        break;
                    case 408:
                        if (settingsInfo32 != null)
                        {
                            showSettingBtn(settingsInfo32, 32);
                            isOpenAudio(settingsInfo32, 32);
                        }
                        break;
                    case 409:
                        if (settingsInfo36 != null)
                        {
                            showSettingBtn(settingsInfo36, 36);
                            isOpenAudio(settingsInfo36, 36);
                        }
                        break;
                    case 410:
                        if (settingsInfo40 != null)
                        {
                            showSettingBtn(settingsInfo40, 40);
                            isOpenAudio(settingsInfo40, 40);
                        }
                        break;
                    case 411:
                        if (settingsInfo44 != null)
                        {
                            showSettingBtn(settingsInfo44, 44);
                            isOpenAudio(settingsInfo44, 44);
                        }
                        break;
                    case 412:
                        if (settingsInfo48 != null)
                        {
                            showSettingBtn(settingsInfo48, 48);
                            isOpenAudio(settingsInfo48, 48);
                        }
                        break;
                    case 413:
                        if (settingsInfo52 != null)
                        {
                            showSettingBtn(settingsInfo52, 52);
                            isOpenAudio(settingsInfo52, 52);
                        }
                        break;
                    case 414:
                        if (settingsInfo56 != null)
                        {
                            showSettingBtn(settingsInfo56, 56);
                            isOpenAudio(settingsInfo56, 56);
                        }
                        break;
                    case 415:
                        if (settingsInfo60 != null)
                        {
                            showSettingBtn(settingsInfo60, 60);
                            isOpenAudio(settingsInfo60, 60);
                        }
                        break;
                    case 416:
                        if (settingsInfo64 != null)
                        {
                            showSettingBtn(settingsInfo64, 64);
                            isOpenAudio(settingsInfo64, 64);
                        }
                        break;
                    default:
                        break;
                }
            }
            break;

            case 7:
            {
                // Positions 7, 9, 10 and 11 exist only in the nine-camera and sixteen-camera
                // layouts, plus the single-channel code equal to the position. Four-camera codes
                // fall to default and show nothing.
                switch(Integer.valueOf(m_strChannelType))
                {
                    case 7:
                    case 160:
                        if (settingsInfo7 != null)
                        {
                            showSettingBtn(settingsInfo7, 7);
                            isOpenAudio(settingsInfo7, 7);
                        }
                        break;
                    // For 99, position 7 is the sixth camera; each page code adds nine, so 92 maps
                    // it to 15.
                    case 99:
                        if (settingsInfo6 != null)
                        {
                            showSettingBtn(settingsInfo6, 6);
                            isOpenAudio(settingsInfo6, 6);
                        }
                        break;
                    case 92:
                        if (settingsInfo15 != null)
                        {
                            showSettingBtn(settingsInfo15, 15);
                            isOpenAudio(settingsInfo15, 15);
                        }
                        break;
                    case 93:
                        if (settingsInfo24 != null)
                        {
                            showSettingBtn(settingsInfo24, 24);
                            isOpenAudio(settingsInfo24, 24);
                        }
                        break;
                    case 94:
                        if (settingsInfo33 != null)
                        {
                            showSettingBtn(settingsInfo33, 33);
                            isOpenAudio(settingsInfo33, 33);
                        }
                        break;
                    case 95:
                        if (settingsInfo42 != null)
                        {
                            showSettingBtn(settingsInfo42, 42);
                            isOpenAudio(settingsInfo42, 42);
                        }
                        break;
                    case 96:
                        if (settingsInfo51 != null)
                        {
                            showSettingBtn(settingsInfo51, 51);
                            isOpenAudio(settingsInfo51, 51);
                        }
                        break;
                    case 97:
                        if (settingsInfo60 != null)
                        {
                            showSettingBtn(settingsInfo60, 60);
                            isOpenAudio(settingsInfo60, 60);
                        }
                        break;
                    default:
                        break;
                }
            }
            break;
                
            // Position 8 sits outside the nine-camera grid, so only 160 or single-channel code 8
            // use it.
            case 8:
            {
            	if (Integer.valueOf(m_strChannelType) == 160
            			|| Integer.valueOf(m_strChannelType) == 8){
                    if (settingsInfo8 != null)
                    {
                        showSettingBtn(settingsInfo8, 8);
                        isOpenAudio(settingsInfo8, 8);
                    }
            	}
            }
            break;

            case 9:
            {
                switch(Integer.valueOf(m_strChannelType))
                {
                    // For 99, position 9 is camera 7, and the page codes follow in steps of nine,
                    // so 97 maps it to 61.
                    case 9:
                    case 160:
                        if (settingsInfo9 != null)
                        {
                            showSettingBtn(settingsInfo9, 9);
                            isOpenAudio(settingsInfo9, 9);
                        }
                        break;
                    case 99:
                        if (settingsInfo7 != null)
                        {
                            showSettingBtn(settingsInfo7, 7);
                            isOpenAudio(settingsInfo7, 7);
                        }
                        break;
                    case 92:
                        if (settingsInfo16 != null)
                        {
                            showSettingBtn(settingsInfo16, 16);
                            isOpenAudio(settingsInfo16, 16);
                        }
                        break;
                    case 93:
                        if (settingsInfo25 != null)
                        {
                            showSettingBtn(settingsInfo25, 25);
                            isOpenAudio(settingsInfo25, 25);
                        }
                        break;
                    case 94:
                        if (settingsInfo34 != null)
                        {
                            showSettingBtn(settingsInfo34, 34);
                            isOpenAudio(settingsInfo34, 34);
                        }
                        break;
                    case 95:
                        if (settingsInfo43 != null)
                        {
                            showSettingBtn(settingsInfo43, 43);
                            isOpenAudio(settingsInfo43, 43);
                        }
                        break;
                    case 96:
                        if (settingsInfo52 != null)
                        {
                            showSettingBtn(settingsInfo52, 52);
                            isOpenAudio(settingsInfo52, 52);
                        }
                        break;
                    case 97:
                        if (settingsInfo61 != null)
                        {
                            showSettingBtn(settingsInfo61, 61);
                            isOpenAudio(settingsInfo61, 61);
                        }
                        break;
                    default:
                        break;
                }
            }
            break;

            case 10:
            {
                switch(Integer.valueOf(m_strChannelType))
                {
                    // For 99, position 10 is camera 8; 92 maps it to 17.
                    case 10:
                    case 160:
                        if (settingsInfo10 != null)
                        {
                            showSettingBtn(settingsInfo10, 10);
                            isOpenAudio(settingsInfo10, 10);
                        }
                        break;
                    case 99:
                        if (settingsInfo8 != null)
                        {
                            showSettingBtn(settingsInfo8, 8);
                            isOpenAudio(settingsInfo8, 8);
                        }
                        break;
                    case 92:
                        if (settingsInfo17 != null)
                        {
                            showSettingBtn(settingsInfo17, 17);
                            isOpenAudio(settingsInfo17, 17);
                        }
                        break;
                    case 93:
                        if (settingsInfo26 != null)
                        {
                            showSettingBtn(settingsInfo26, 26);
                            isOpenAudio(settingsInfo26, 26);
                        }
                        break;
                    case 94:
                        if (settingsInfo35 != null)
                        {
                            showSettingBtn(settingsInfo35, 35);
                            isOpenAudio(settingsInfo35, 35);
                        }
                        break;
                    case 95:
                        if (settingsInfo44 != null)
                        {
                            showSettingBtn(settingsInfo44, 44);
                            isOpenAudio(settingsInfo44, 44);
                        }
                        break;
                    case 96:
                        if (settingsInfo53 != null)
                        {
                            showSettingBtn(settingsInfo53, 53);
                            isOpenAudio(settingsInfo53, 53);
                        }
                        break;
                    case 97:
                        if (settingsInfo62 != null)
                        {
                            showSettingBtn(settingsInfo62, 62);
                            isOpenAudio(settingsInfo62, 62);
                        }
                        break;
                    default:
                        break;
                }
            }
            break;

            case 11:
            {
                switch(Integer.valueOf(m_strChannelType))
                {
                    // For 99, position 11 is camera 9, the last of the page; 97 maps it to 63.
                    case 11:
                    case 160:
                        if (settingsInfo11 != null)
                        {
                            showSettingBtn(settingsInfo11, 11);
                            isOpenAudio(settingsInfo11, 11);
                        }
                        break;
                    case 99:
                        if (settingsInfo9 != null)
                        {
                            showSettingBtn(settingsInfo9, 9);
                            isOpenAudio(settingsInfo9, 9);
                        }
                        break;
                    case 92:
                        if (settingsInfo18 != null)
                        {
                            showSettingBtn(settingsInfo18, 18);
                            isOpenAudio(settingsInfo18, 18);
                        }
                        break;
                    case 93:
                        if (settingsInfo27 != null)
                        {
                            showSettingBtn(settingsInfo27, 27);
                            isOpenAudio(settingsInfo27, 27);
                        }
                        break;
                    case 94:
                        if (settingsInfo36 != null)
                        {
                            showSettingBtn(settingsInfo36, 36);
                            isOpenAudio(settingsInfo36, 36);
                        }
                        break;
                    case 95:
                        if (settingsInfo45 != null)
                        {
                            showSettingBtn(settingsInfo45, 45);
                            isOpenAudio(settingsInfo45, 45);
                        }
                        break;
                    case 96:
                        if (settingsInfo54 != null)
                        {
                            showSettingBtn(settingsInfo54, 54);
                            isOpenAudio(settingsInfo54, 54);
                        }
                        break;
                    case 97:
                        if (settingsInfo63 != null)
                        {
                            showSettingBtn(settingsInfo63, 63);
                            isOpenAudio(settingsInfo63, 63);
                        }
                        break;
                    default:
                        break;
                }
            }
            break;

            case 12:
            {
            	// Positions 12 to 16 appear only in the sixteen-camera layout or in the
            	// single-channel code of the same number.
            	if(Integer.valueOf(m_strChannelType) == 160
            			|| Integer.valueOf(m_strChannelType) == 12){
            		// Only position 12 also posts the index to DOFindAttributehandler. This
            		// happens before the settings are shown, but the message is handled later on
            		// the handler's own thread.
            		showChannelBtn(12);
                    if (settingsInfo12 != null)
                    {
                        showSettingBtn(settingsInfo12, 12);
                        isOpenAudio(settingsInfo12, 12);
                    }
            	}
            }
            break;

            case 13:
            {
            	if(Integer.valueOf(m_strChannelType) == 160
            			|| Integer.valueOf(m_strChannelType) == 13){
                    if (settingsInfo13 != null)
                    {
                        showSettingBtn(settingsInfo13, 13);
                        isOpenAudio(settingsInfo13, 13);
                    }
            	}
            }
            break;

            case 14:
            {
            	if(Integer.valueOf(m_strChannelType) == 160
            			|| Integer.valueOf(m_strChannelType) == 14){
                    if (settingsInfo14 != null)
                    {
                        showSettingBtn(settingsInfo14, 14);
                        isOpenAudio(settingsInfo14, 14);
                    }
            	}
            }
            break;

            case 15:
            {
            	if(Integer.valueOf(m_strChannelType) == 160
            			|| Integer.valueOf(m_strChannelType) == 15){
                    if (settingsInfo15 != null)
                    {
                        showSettingBtn(settingsInfo15, 15);
                        isOpenAudio(settingsInfo15, 15);
                    }
            	}
            }
            break;

            case 16:
            {
            	if(Integer.valueOf(m_strChannelType) == 160
            			|| Integer.valueOf(m_strChannelType) == 16){
                    if (settingsInfo16 != null)
                    {
                        showSettingBtn(settingsInfo16, 16);
                        isOpenAudio(settingsInfo16, 16);
                    }
            	}
            }
            break;

            default:
                break;
       }
    }
    
    
    
    /**
     * Disconnects every device recorded with ISLINK "Y". Its ISLINK entry is left unchanged. Any
     * failure ends the whole loop at the first bad entry, for example a missing ISLINK or DRDATA,
     * or a DRDATA value that is not a DRP2PDevice. That failure is only logged, so devices after
     * it stay connected.
     */
    private void disconnectDRDevice()
    {
    	   try{

        	   for (Object key : VacronViewerActivity.HP_aryDRDeviceIsLink.keySet())
        	   { 
        		   // The comparison is done on the stored value, so a missing ISLINK entry throws
        		   // here and is caught below.
        		   if(VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).get("ISLINK").equals("Y"))
            	   { 
                       DRP2PDevice drP2PDevice = ((DRP2PDevice) VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).get("DRDATA"));
                       DevicesManage.getInstance().disconnectDevice(drP2PDevice.did);
            	   }
        	   }
           }catch(Exception e){
        	   Log.d("TAG", "disconnectDRDevice err");
           }
    }
    
    /**
     * Same walk as disconnectDRDevice, but it only touches devices whose did starts with "p6s---".
     * Those devices are also marked "N", so a later pass skips them.
     */
    private void disconnectDRDeviceP6S()
    {
    	   try{

        	   for (Object key : VacronViewerActivity.HP_aryDRDeviceIsLink.keySet())
        	   { 
        		   if(VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).get("ISLINK").equals("Y"))
            	   {
                       DRP2PDevice drP2PDevice = ((DRP2PDevice) VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).get("DRDATA"));
                       if(drP2PDevice.did.startsWith("p6s---")){
	                		   Log.d("TAG", "disconnectDRDeviceP6S  " + drP2PDevice.did);
	                       DevicesManage.getInstance().disconnectDevice(drP2PDevice.did);
	                       // This overwrites the value of an existing key in the inner entry. It
	                       // adds nothing to the outer map being iterated.
	                       VacronViewerActivity.HP_aryDRDeviceIsLink.get(key).put("ISLINK", "N");
                       }
            	   }
        	   }
           }catch(Exception e){
        	   Log.d("TAG", "disconnectDRDevice err");
           }
    }
    
    /**
     * A plain thread posts the message. obtainMessage and sendMessage may be called from any
     * thread, and the handler runs the message on the thread it belongs to. If
     * DOFindAttributehandler is still null, the exception is thrown on the new thread, not in the
     * caller.
     */
    private void showChannelBtn(final int index) {
		// Start a new thread that passes the channel index to the handler
		new Thread() {
			@Override
			public void run() {
				int tip = index;
				// Send a message
				Message msg = DOFindAttributehandler.obtainMessage(1, Integer.valueOf(tip));
				DOFindAttributehandler.sendMessage(msg);
			}
		}.start();

	}
	//状态保存
	SettingsInfo settingsInfo;
    /**
     * Slots settingsInfo1 to settingsInfo64 are indexed by absolute channel number. playGPS always
     * passes a slot together with its matching number, for example settingsInfo37 with 37. An
     * unconfigured channel is left null, and every use below checks for null first.
     */
	SettingsInfo settingsInfo1;
	SettingsInfo settingsInfo2;
	SettingsInfo settingsInfo3;
	SettingsInfo settingsInfo4;
	SettingsInfo settingsInfo5;
	SettingsInfo settingsInfo6;
	SettingsInfo settingsInfo7;
	SettingsInfo settingsInfo8;
	SettingsInfo settingsInfo9;
	SettingsInfo settingsInfo10;
	SettingsInfo settingsInfo11;
	SettingsInfo settingsInfo12;
	SettingsInfo settingsInfo13;
	SettingsInfo settingsInfo14;
	SettingsInfo settingsInfo15;
	SettingsInfo settingsInfo16;
	SettingsInfo settingsInfo17;
	SettingsInfo settingsInfo18;
	SettingsInfo settingsInfo19;
	SettingsInfo settingsInfo20;
	SettingsInfo settingsInfo21;
	SettingsInfo settingsInfo22;
	SettingsInfo settingsInfo23;
	SettingsInfo settingsInfo24;
	SettingsInfo settingsInfo25;
	SettingsInfo settingsInfo26;
	SettingsInfo settingsInfo27;
	SettingsInfo settingsInfo28;
	SettingsInfo settingsInfo29;
	SettingsInfo settingsInfo30;
	SettingsInfo settingsInfo31;
	SettingsInfo settingsInfo32;
	SettingsInfo settingsInfo33;
	SettingsInfo settingsInfo34;
	SettingsInfo settingsInfo35;
	SettingsInfo settingsInfo36;
	SettingsInfo settingsInfo37;
	SettingsInfo settingsInfo38;
	SettingsInfo settingsInfo39;
	SettingsInfo settingsInfo40;
	SettingsInfo settingsInfo41;
	SettingsInfo settingsInfo42;
	SettingsInfo settingsInfo43;
	SettingsInfo settingsInfo44;
	SettingsInfo settingsInfo45;
	SettingsInfo settingsInfo46;
	SettingsInfo settingsInfo47;
	SettingsInfo settingsInfo48;
	SettingsInfo settingsInfo49;
	SettingsInfo settingsInfo50;
	SettingsInfo settingsInfo51;
	SettingsInfo settingsInfo52;
	SettingsInfo settingsInfo53;
	SettingsInfo settingsInfo54;
	SettingsInfo settingsInfo55;
	SettingsInfo settingsInfo56;
	SettingsInfo settingsInfo57;
	SettingsInfo settingsInfo58;
	SettingsInfo settingsInfo59;
	SettingsInfo settingsInfo60;
	SettingsInfo settingsInfo61;
	SettingsInfo settingsInfo62;
	SettingsInfo settingsInfo63;
	/**
	 * Restores the saved views of the channels from startChannel to drawLayout.
	 * @param startChannel first channel to restore
	 * @param drawLayout last channel to restore
	 */
	void initShowView(int startChannel,int drawLayout){
		for (int intChannelID=startChannel; intChannelID<=drawLayout; intChannelID++){
			saveSetData.getFile(intChannelID);
			// A channel with saved data is shown again. A channel without saved data goes to the
			// else branch, which may clear its view.
			if (saveSetData.getFileName()) {				
				SettingsInfo.setCurrDeviceName(saveSetData.getNameMsg());
				chennelId = saveSetData.getShowChannel();
				// A null or non-numeric type, or a bad saved value, throws inside this block and
				// only prints nothing. The partly filled settingsInfo is still used by every step
				// below.
				try {					
					settingsInfo = new SettingsInfo();					
					settingsInfo.setShowChannel(String.valueOf(saveSetData.getShowChannel()));
					// The NVR window count is copied only for type 11.
					if (Integer.valueOf(settingsInfo.getType())==11)
					{
						settingsInfo.setSelectDeviceChCountWinNVR(String.valueOf(saveSetData.getChCountWinNVR()));	
						
					}
					settingsInfo.setVehicleID(saveSetData.getVehicle());
					String strVehicle = settingsInfo.getVehicleID();
					// A null vehicle ID keeps the previous m_strDeviceId, so the last non-null ID
					// in the range wins.
					if(strVehicle != null)
						m_strDeviceId = strVehicle;
				} catch (Exception e) {
					e.getStackTrace();
				}				

				// Audio is reopened on the current image view only when the play button caused
				// this call and the button is in its selected state.
				if(bIsClickPlayBtn)
				{
					if(buttonplaystop.isSelected()){
						isOpenAudio(settingsInfo,currImageViewIdx);
					}
				}
				bIsClickPlayBtn = false;
				
				// In spinner mode, each saved channel is shown full screen in the single 1x1 view
				// instead of in a grid slot.
				if (channelSpinner)
				{
					settingsInfoGPS = settingsInfo;
					if (settingsInfo!=null && settingsInfo.getType() != null)
					{						
						// The main-stream layout is used only for types 2, 3, 4, 5, 9, 10, 11, 13
						// and 14, and only when the main stream flag is "Y" in any letter case.
						// Every other case, including a null type, uses the other 1x1 layout.
						if ((Integer.valueOf(settingsInfo.getType())==4||Integer.valueOf(settingsInfo.getType())==10||
								Integer.valueOf(settingsInfo.getType())==13||Integer.valueOf(settingsInfo.getType())==9||Integer.valueOf(settingsInfo.getType())==3||
								Integer.valueOf(settingsInfo.getType())==5||Integer.valueOf(settingsInfo.getType())==11||Integer.valueOf(settingsInfo.getType())==14||Integer.valueOf(settingsInfo.getType())==2)
								&&(settingsInfo.getMainStream()!=null)
								&&settingsInfo.getMainStream().equalsIgnoreCase("Y"))
						{									
							resetLiveViewLayout_1x1(true);
						}
						else
						{
						
						resetLiveViewLayout_1x1(false);
						}
					}
					else
					{							
						resetLiveViewLayout_1x1(false);
						
					}					
					
					// The tag flag is raised only while the spinner video is started and then
					// cleared again, so only playVideoSpinner and the calls between run with it
					// set.
					isSetCurrImageViewTag = true;
					playVideoSpinner(settingsInfo,currImageViewIdx);
					// The setting button and audio use startChannel here, while the video uses
					// currImageViewIdx.
					showSettingBtn(settingsInfo,startChannel);
					isOpenAudio(settingsInfo,startChannel);
					isSetCurrImageViewTag = false;
				} 
				else { 
					// The value is parsed once for the switch below. Slots 10 to 16 parse
					// m_strChannelType again instead, but they get the same number.
					int channelCount = Integer.valueOf(m_strChannelType);
					// the saved view position decides which slot is filled; the channel type picks the layout
					int imageMsg = saveSetData.getImageMsg();
					// Each slot plays only on the page that contains it. A four-window page code
					// is 400 plus ceil(slot / 4), so slot 5 uses 402 and slot 64 uses 416. A
					// nine-window page code is 90 plus ceil(slot / 9), except the first page,
					// which is 99. So slot 10 uses 92 and slot 64 uses 98. Code 160 plays slots 1
					// to 36 only. With any other pairing, the slot field is still set, but nothing
					// is played.
					switch (imageMsg) {
					case 1:
						settingsInfo1 = settingsInfo;
						// Slots 1 to 4 are on four-window page 401, and slots 1 to 9 are on
						// nine-window page 99.
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo1,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo1,imageMsg);
							break;
							
						case 401:
							playVideo4(settingsInfo1,imageMsg);
							break;
	
						default:
							break;
						}
						break;
					case 2:
						settingsInfo2 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo2,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo2,imageMsg);
							break;
							
						case 401:
							playVideo4(settingsInfo2,imageMsg);
							break;
	
						default:
							break;
						} 
						break;	
					case 3:
						settingsInfo3 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo3,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo3,imageMsg);
							break;
						case 401:
							playVideo4(settingsInfo3,imageMsg);
							break;	
	
						default:
							break;
						} 
						break;
					case 4:
						settingsInfo4 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo4,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo4,imageMsg);
							break;
						case 401:
							playVideo4(settingsInfo4,imageMsg);
							break;							
	
						default:
							break;
						}
						break;					
					case 5: 
						settingsInfo5 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo5,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo5,imageMsg);
							break;
						// Slots 5 to 8 belong to four-window page 402.
						case 402:
							playVideo4(settingsInfo5,imageMsg);
							break;	
	
						default:
							break;
						} 
						break;
					case 6:
						settingsInfo6 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo6,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo6,imageMsg);
							break;
						case 402:
							playVideo4(settingsInfo6,imageMsg);
							break;	
	
						default:
							break;
						} 
						break;
					case 7:
						settingsInfo7 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo7,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo7,imageMsg);
							break;
						case 402:
							playVideo4(settingsInfo7,imageMsg);
							break;	
	
						default:
							break;
						} 
						break;
					case 8:
						settingsInfo8 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo8,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo8,imageMsg);
							break;
						case 402:
							playVideo4(settingsInfo8,imageMsg);
							break;	
	
						default:
							break;
						} 
						break;
					case 9:
						settingsInfo9 = settingsInfo;
						switch (channelCount) {
						case 99:
							playVideo9(settingsInfo9,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo9,imageMsg);
							break;
						// Slot 9 is the last slot on nine-window page 99 and the first slot on
						// four-window page 403.
						case 403:
							playVideo4(settingsInfo9,imageMsg);
							break;							
	
						default:
							break;
						} 
						break;
					case 10:
						settingsInfo10 = settingsInfo;
						// Slots 10 to 18 are on nine-window page 92.
						if (Integer.valueOf(m_strChannelType)==160) {
							playVideo16(settingsInfo10,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==92) {
							playVideo9(settingsInfo10,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==403) {
							playVideo4(settingsInfo10,imageMsg);
						}
						break;
					case 11:
						settingsInfo11 = settingsInfo;
						if (Integer.valueOf(m_strChannelType)==160) {
							playVideo16(settingsInfo11,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==92) {
							playVideo9(settingsInfo11,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==403) {
							playVideo4(settingsInfo11,imageMsg);
						}
						break;
					case 12:
						settingsInfo12 = settingsInfo;
						if (Integer.valueOf(m_strChannelType)==160) {
							playVideo16(settingsInfo12,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==92) {
							playVideo9(settingsInfo12,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==403) {
							playVideo4(settingsInfo12,imageMsg);
						}
						break;
					case 13:
						settingsInfo13 = settingsInfo;
						if (Integer.valueOf(m_strChannelType)==160) {
							playVideo16(settingsInfo13,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==92) {
							playVideo9(settingsInfo13,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==404) {
							playVideo4(settingsInfo13,imageMsg);
						}
						break;
					case 14:
						settingsInfo14 = settingsInfo;
						if (Integer.valueOf(m_strChannelType)==160) {
							playVideo16(settingsInfo14,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==92) {
							playVideo9(settingsInfo14,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==404) {
							playVideo4(settingsInfo14,imageMsg);
						}
						break;
					case 15:
						settingsInfo15 = settingsInfo;
						if (Integer.valueOf(m_strChannelType)==160) {
							playVideo16(settingsInfo15,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==92) {
							playVideo9(settingsInfo15,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==404) {
							playVideo4(settingsInfo15,imageMsg);
						}
						break;
					case 16:
						settingsInfo16 = settingsInfo;
						if (Integer.valueOf(m_strChannelType)==160) {
							playVideo16(settingsInfo16,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==92) {
							playVideo9(settingsInfo16,imageMsg);
						} else if (Integer.valueOf(m_strChannelType)==404) {
							playVideo4(settingsInfo16,imageMsg);
						}
						break;
					case 17:
						settingsInfo17 = settingsInfo;
						switch (channelCount) {
						case 92:
							playVideo9(settingsInfo17,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo17,imageMsg);
							break;
						// Slots 17 to 20 are on four-window page 405.
						case 405:
							playVideo4(settingsInfo17,imageMsg);
							break;
	
						default:
							break;
						} 
						break;
					case 18:
						settingsInfo18 = settingsInfo;
						switch (channelCount) {
						case 92:
							playVideo9(settingsInfo18,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo18,imageMsg);
							break;
						case 405:
							playVideo4(settingsInfo18,imageMsg);
							break;
	
						default:
							break;
						} 
						break;
					case 19:
						settingsInfo19 = settingsInfo;
						switch (channelCount) {
						// Slots 19 to 27 are on nine-window page 93.
						case 93:
							playVideo9(settingsInfo19,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo19,imageMsg);
							break;
						case 405:
							playVideo4(settingsInfo19,imageMsg);
							break;
	
						default:
							break;
						} 
						break;
					case 20:
						settingsInfo20 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo20,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo20,imageMsg);
							break;
						case 405:
							playVideo4(settingsInfo20,imageMsg);
							break;
	
						default:
							break;
						} 
						break;
					case 21:
						settingsInfo21 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo21,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo21,imageMsg);
							break;
						case 406:
							playVideo4(settingsInfo21,imageMsg);
							break;
							
	
						default:
							break;
						}
						break;
					case 22:
						settingsInfo22 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo22,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo22,imageMsg);
							break;
						case 406:
							playVideo4(settingsInfo22,imageMsg);
							break;
	
						default:
							break;
						}
						break;
					case 23:
						settingsInfo23 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo23,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo23,imageMsg);
							break;
						case 406:
							playVideo4(settingsInfo23,imageMsg);
							break;	
	
						default:
							break;
						} 
						break;
					case 24:
						settingsInfo24 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo24,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo24,imageMsg);
							break;
						case 406:
							playVideo4(settingsInfo24,imageMsg);
							break;							
	
						default:
							break;
						}
						break;					
					case 25: 
						settingsInfo25 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo25,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo25,imageMsg);
							break;
						case 407:
							playVideo4(settingsInfo25,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 26: 
						settingsInfo26 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo26,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo26,imageMsg);
							break;
						case 407:
							playVideo4(settingsInfo26,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 27: 
						settingsInfo27 = settingsInfo;
						switch (channelCount) {
						case 93:
							playVideo9(settingsInfo27,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo27,imageMsg);
							break;
						case 407:
							playVideo4(settingsInfo27,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 28: 
						settingsInfo28 = settingsInfo;
						switch (channelCount) {
						// Slots 28 to 36 are on nine-window page 94.
						case 94:
							playVideo9(settingsInfo28,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo28,imageMsg);
							break;
						case 407:
							playVideo4(settingsInfo28,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 29: 
						settingsInfo29 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo29,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo29,imageMsg);
							break;
						case 408:
							playVideo4(settingsInfo29,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 30: 
						settingsInfo30 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo30,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo30,imageMsg);
							break;
						case 408:
							playVideo4(settingsInfo30,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 31: 
						settingsInfo31 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo31,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo31,imageMsg);
							break;
						case 408:
							playVideo4(settingsInfo31,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 32: 
						settingsInfo32 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo32,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo32,imageMsg);
							break;
						case 408:
							playVideo4(settingsInfo32,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 33: 
						settingsInfo33 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo33,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo33,imageMsg);
							break;
						case 409:
							playVideo4(settingsInfo33,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 34: 
						settingsInfo34 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo34,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo34,imageMsg);
							break;
						case 409:
							playVideo4(settingsInfo34,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 35: 
						settingsInfo35 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo35,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo35,imageMsg);
							break;
						case 409:
							playVideo4(settingsInfo35,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 36: 
						settingsInfo36 = settingsInfo;
						switch (channelCount) {
						case 94:
							playVideo9(settingsInfo36,imageMsg);
							break;
						case 160:
							playVideo16(settingsInfo36,imageMsg);
							break;
						case 409:
							playVideo4(settingsInfo36,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 37: 
						settingsInfo37 = settingsInfo;
						switch (channelCount) {
						// From slot 37 on there is no 160 case, so these slots only play on
						// nine-window and four-window pages.
						case 95:
							playVideo9(settingsInfo37,imageMsg);
							break;
						case 410:
							playVideo4(settingsInfo37,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 38: 
						settingsInfo38 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo38,imageMsg);
							break;
						case 410:
							playVideo4(settingsInfo38,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 39: 
						settingsInfo39 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo39,imageMsg);
							break;
						case 410:
							playVideo4(settingsInfo39,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 40: 
						settingsInfo40 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo40,imageMsg);
							break;
						case 410:
							playVideo4(settingsInfo40,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 41: 
						settingsInfo41 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo41,imageMsg);
							break;
						case 411:
							playVideo4(settingsInfo41,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 42: 
						settingsInfo42 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo42,imageMsg);
							break;
						case 411:
							playVideo4(settingsInfo42,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 43: 
						settingsInfo43 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo43,imageMsg);
							break;
						case 411:
							playVideo4(settingsInfo43,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 44: 
						settingsInfo44 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo44,imageMsg);
							break;
						case 411:
							playVideo4(settingsInfo44,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 45: 
						settingsInfo45 = settingsInfo;
						switch (channelCount) {
						case 95:
							playVideo9(settingsInfo45,imageMsg);
							break;
						case 412:
							playVideo4(settingsInfo45,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 46: 
						settingsInfo46 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo46,imageMsg);
							break;
						case 412:
							playVideo4(settingsInfo46,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 47: 
						settingsInfo47 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo47,imageMsg);
							break;
						case 412:
							playVideo4(settingsInfo47,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 48: 
						settingsInfo48 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo48,imageMsg);
							break;
						case 412:
							playVideo4(settingsInfo48,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 49: 
						settingsInfo49 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo49,imageMsg);
							break;
						case 413:
							playVideo4(settingsInfo49,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 50: 
						settingsInfo50 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo50,imageMsg);
							break;
						case 413:
							playVideo4(settingsInfo50,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 51: 
						settingsInfo51 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo51,imageMsg);
							break;
						case 413:
							playVideo4(settingsInfo51,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 52: 
						settingsInfo52 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo52,imageMsg);
							break;
						case 413:
							playVideo4(settingsInfo52,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 53: 
						settingsInfo53 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo53,imageMsg);
							break;
						case 414:
							playVideo4(settingsInfo53,imageMsg);
							break;
						default:
							break;
						}
						break;
					case 54: 
						settingsInfo54 = settingsInfo;
						switch (channelCount) {
						case 96:
							playVideo9(settingsInfo54,imageMsg);
							break;
						case 414:
							playVideo4(settingsInfo54,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 55: 
						settingsInfo55 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo55,imageMsg);
							break;
						case 414:
							playVideo4(settingsInfo55,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 56: 
						settingsInfo56 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo56,imageMsg);
							break;
						case 414:
							playVideo4(settingsInfo56,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 57: 
						settingsInfo57 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo57,imageMsg);
							break;
						case 415:
							playVideo4(settingsInfo57,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 58: 
						settingsInfo58 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo58,imageMsg);
							break;
						case 415:
							playVideo4(settingsInfo58,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 59: 
						settingsInfo59 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo59,imageMsg);
							break;
						case 415:
							playVideo4(settingsInfo59,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 60: 
						settingsInfo60 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo60,imageMsg);
							break;
						case 415:
							playVideo4(settingsInfo60,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 61: 
						settingsInfo61 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo61,imageMsg);
							break;
						case 416:
							playVideo4(settingsInfo61,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 62: 
						settingsInfo62 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo62,imageMsg);
							break;
						case 416:
							playVideo4(settingsInfo62,imageMsg);
							break;
						default:
							break;
						}
						break; 
					case 63:
						settingsInfo63 = settingsInfo;
						switch (channelCount) {
						case 97:
							playVideo9(settingsInfo63,imageMsg);
							break;
						case 416:
							playVideo4(settingsInfo63,imageMsg);
							break;
						default:
							break;
						}
						break;
					case 64:
						settingsInfo64 = settingsInfo;
						switch (channelCount) {
						// Slot 64 is alone on nine-window page 98.
						case 98:
							playVideo9(settingsInfo64,imageMsg);
							break;
						case 416:
							playVideo4(settingsInfo64,imageMsg);
							break;
						default:
							break;
						}
						break;
					// A slot number outside 1 to 64 plays nothing and does not change any slot
					// field.
					default:
						break;
					}
				} 
				
				
			}
			
			else
			{
				// The view is cleared only when this restore follows a resume that shows the
				// buttons. Otherwise an empty channel keeps whatever the view already showed.
				if(isReseumetShowBtn) 
				{
					Log.i("clearView","clearView("+intChannelID+")");
					clearView(intChannelID);
				}
				
				// All the grid codes listed above are greater than 64, so this reset of the host
				// text, setting button, PTZ and spinner selection runs only for layout codes of 64
				// or less.
				if (Integer.valueOf(m_strChannelType) <= 64) {
					textViewHost.setText("");
					closeSettingBtn();
					exitPTZ(); 
					settingsInfoSpinner = null;	
				}
			}
				
			
		} 
		// register the DR devices of the windows and reconnect them
		if(VacronViewerActivity.HP_aryDRDeviceWin.size()>0&&!iReconnectForThread)
		{
			Iterator<?> iter_Windows = VacronViewerActivity.HP_aryDRDeviceWin.keySet().iterator();
			
			while (iter_Windows.hasNext()) {
				Object oDevice = iter_Windows.next();
				DRP2PDevice drDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(oDevice);
				// Each window's channel is mapped to its device ID. A later window with the same
				// channel overwrites the earlier one.
				VacronViewerActivity.HP_aryDRDeviceCH.put(drDevice.channel, drDevice.did);
				// A device seen for the first time is added with ISLINK set to "N". For a device
				// already known, only DRDATA is refreshed, so its existing ISLINK value is kept.
				if(VacronViewerActivity.HP_aryDRDeviceIsLink.get(drDevice.did)==null)
				{
					HashMap<String, Object> mHashMap = new HashMap<String, Object>();
					mHashMap.put("DRDATA", drDevice);
					mHashMap.put("ISLINK", "N"); 
					VacronViewerActivity.HP_aryDRDeviceIsLink.put(drDevice.did, mHashMap);
				}
				else
				{
					VacronViewerActivity.HP_aryDRDeviceIsLink.get(drDevice.did).put("DRDATA", drDevice);
				}
			}
			// The old thread is asked to stop before the new one starts. The two threads can still
			// overlap while the old one finishes a devConn.
			if(dr_ContactsStateThrea!=null)
			{
				dr_ContactsStateThrea.closeThread();
				dr_ContactsStateThrea=null;
			}
			// The new thread connects every device in HP_aryDRDeviceIsLink, not only those of the
			// current windows.
			dr_ContactsStateThrea = new DRContactsStateThread();
			dr_ContactsStateThrea.start();
		}
		
	}	
	
	// View 画面 ///////////////////////////////////////////////////////////////////////////////////////////////////////
	//各画面ImageView 
    //需要多少個連線
	ImageView imageView1;
	ImageView imageView2;
	ImageView imageView3;
	ImageView imageView5;
    //IMG
	ImageView imageView6;
	ImageView imageView7;
	ImageView imageView9;
	ImageView imageView10;
	ImageView imageView11;
	
	/**
     * 初始化p2p建立
     */
	private void initializePPCS() {

		try {
			DevicesManage.getInstance().initMaxMemory(this.getApplication());

			DevicesManage.getInstance().initAll();

			DevicesOperate.getInstance().setCallBack(
					ReceiveSettingListener.getInstance(this));

		} catch (Exception e) {
			Log.d("TAG", "initializePPCS() err");
		}
	}
	
	private void clearView(int findWinIdx) {
		// m_strChannelType must parse as an int, otherwise a NumberFormatException is thrown
		// before anything is cleared.
		int CH_TYPE = Integer.valueOf(m_strChannelType);
        switch (CH_TYPE)
        { 
        	case 99:
        	case 98:
        	case 97:
        	case 96:
        	case 95:
        	case 94:
        	case 93:
        	case 92:
        		switch (findWinIdx) {
				case 1:
				case 10:
				case 19:
				case 28:
				case 37:
				case 46:
				case 55:
				case 64:
					// Window indices for channel types 92-99 map onto nine views in rows of nine:
					// index 10 lands on the same view as 1, and 11 on the same view as 2. Index 64
					// only appears for imageView1.
					if (((BitmapDrawable)imageView1.getDrawable()).getBitmap() != null)
						((ImageView)imageView1).setImageBitmap(null);
					break;
				case 2:
				case 11:
				case 20:
				case 29:
				case 38:
				case 47:
				case 56:
					if (((BitmapDrawable)imageView2.getDrawable()).getBitmap() != null)
						((ImageView)imageView2).setImageBitmap(null);
					break;
				case 3:
				case 12:
				case 21:
				case 30:
				case 39:
				case 48:
				case 57:
					if (((BitmapDrawable)imageView3.getDrawable()).getBitmap() != null)
						((ImageView)imageView3).setImageBitmap(null);
					break;
				case 4:
				case 13:
				case 22:
				case 31:
				case 40:
				case 49:
				case 58:
					if (((BitmapDrawable)imageView5.getDrawable()).getBitmap() != null)
						((ImageView)imageView5).setImageBitmap(null);
					break;
				case 5:
				case 14:
				case 23:
				case 32:
				case 41:
				case 50:
				case 59:
					if (((BitmapDrawable)imageView6.getDrawable()).getBitmap() != null)
						((ImageView)imageView6).setImageBitmap(null);
					break;
				case 6:
				case 15:
				case 24:
				case 33:
				case 42:
				case 51:
				case 60:
					if (((BitmapDrawable)imageView7.getDrawable()).getBitmap() != null)
						((ImageView)imageView7).setImageBitmap(null);
					break;
				case 7:
				case 16:
				case 25:
				case 34:
				case 43:
				case 52:
				case 61:
					if (((BitmapDrawable)imageView9.getDrawable()).getBitmap() != null)
						((ImageView)imageView9).setImageBitmap(null);
					break;
				case 8:
				case 17:
				case 26:
				case 35:
				case 44:
				case 53:
				case 62:
					if (((BitmapDrawable)imageView10.getDrawable()).getBitmap() != null)
						((ImageView)imageView10).setImageBitmap(null);
					break;
				case 9:
				case 18:
				case 27:
				case 36:
				case 45:
				case 54:
				case 63:
					if (((BitmapDrawable)imageView11.getDrawable()).getBitmap() != null)
						((ImageView)imageView11).setImageBitmap(null);
					break;
					}
        		break;
        	// Channel type 160 clears no view.
        	case 160:
        		break;
        	case 401:
        	case 402:
        	case 403:
        	case 404:
        	case 405:
        	case 406:
        	case 407:
        	case 408:
        	case 409:
        	case 410:
        	case 411:
        	case 412:
        	case 413:
        	case 414:
        	case 415:
        	case 416:
        		switch (findWinIdx) {        			  
				// Window indices for channel types 401-416 map onto four views in rows of four.
				// For example, index 5 and index 9 both clear imageView1, and index 7 clears
				// imageView5.
				case 1:
				case 5:
				case 9:
				case 13:
				case 17:
				case 21:
				case 25:
				case 29:
				case 33:
				case 37:
				case 41:
				case 45:
				case 49:
				case 53:
				case 57:
				case 61:
					// The cast assumes the view holds a BitmapDrawable. If the view has no
					// drawable, getDrawable() returns null and this line throws.
					if (((BitmapDrawable)imageView1.getDrawable()).getBitmap() != null)
						((ImageView)imageView1).setImageBitmap(null);
					break;
				case 2:
				case 6:
				case 10:
				case 14:
				case 18:
				case 22:
				case 26:
				case 30:
				case 34:
				case 38:
				case 42:
				case 46:
				case 50:
				case 54:
				case 58:
				case 62:
					if (((BitmapDrawable)imageView2.getDrawable()).getBitmap() != null)
						((ImageView)imageView2).setImageBitmap(null);
					break;
				case 3:
				case 7:
				case 11:
				case 15:
				case 19:
				case 23:
				case 27:
				case 31:
				case 35:
				case 39:
				case 43:
				case 47:
				case 51:
				case 55:
				case 59:
				case 63:
					if (((BitmapDrawable)imageView5.getDrawable()).getBitmap() != null)
					{
						((ImageView)imageView5).setImageBitmap(null);
						Log.i("clearView", "setImageBitmap(null)   "+findWinIdx);
					}
					break;
				case 4:
				case 8:
				case 12:
				case 16:
				case 20:
				case 24:
				case 28:
				case 32:
				case 36:
				case 40:
				case 44:
				case 48:
				case 52:
				case 56:
				case 60:
				case 64:
					if (((BitmapDrawable)imageView6.getDrawable()).getBitmap() != null)
						((ImageView)imageView6).setImageBitmap(null);
					break;
					}
        		 break;
        	// Any other channel type clears only imageView1, whatever the window index.
        	default:
        		if (((BitmapDrawable)imageView1.getDrawable()).getBitmap() != null)
    				((ImageView)imageView1).setImageBitmap(null);
        		break;
        }       
		
	}
	
	void playVideoSpinner(SettingsInfo settingsInfo, int findWinIdx){
		try {
			
			settingsInfoSpinner = new SettingsInfo();
			
			
			//////////////////////////////////////////////////////////////
			//Check device information is not complete
			if(				
					(settingsInfo.getNVRUIDSelect() == null && 
					(settingsInfo.getName().length() == 0 || settingsInfo.getIP().length() ==0 || settingsInfo.getPort().length() == 0)) 
					|| (settingsInfo.getNVRUIDSelect() != null && settingsInfo.getNVRUIDSelect().equals("1") &&
					(settingsInfo.getName().length() == 0 || settingsInfo.getIP().length() ==0 || settingsInfo.getPort().length() == 0))
					)				
			{			
				Toast.makeText(this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
			}
			else if(m_videoThread1 == null && m_videoTimer1 == null 
					&& Integer.valueOf(settingsInfo.getShowChannel()).intValue() >= 0
					) 
			{
				settingsInfoSpinner = settingsInfo;
				switch (Integer.valueOf(settingsInfoSpinner.getType()))
				{
					case 2:
					case 7:
					case 11:
						int selectedWinIdx = Integer.valueOf(settingsInfoSpinner.getShowChannel());
						String string = settingsInfoSpinner.getVehicleID();
						Handler handler=Msg01Handler;
						m_videoThread1 = new GetVideoThread (this, findWinIdx, selectedWinIdx, settingsInfoSpinner, string,handler);
						break;
					case 8:
					    selectedWinIdx = Integer.valueOf(settingsInfoSpinner.getShowChannel());						  													
						m_videoThread1 = new GetVideoThread (this, findWinIdx, selectedWinIdx, settingsInfoSpinner, 8);
							break;
					case 1:
						// A DR DVR on a first connect is not streamed by a GetVideoThread. It is
						// registered in HP_aryDRDeviceWin under this window index and leaves the
						// switch early, so m_videoThread1 stays null.
						if( settingsInfoSpinner.getIsDR_DVR()!=null &&  settingsInfoSpinner.getIsDR_DVR().equals("Y") && !iReconnectForThread){
							DRP2PDevice drp2PDevice = new DRP2PDevice();
							drp2PDevice.did = settingsInfoSpinner.getUID();
							drp2PDevice.username = settingsInfoSpinner.getUserAccount();
							drp2PDevice.password = settingsInfoSpinner.getUserPassword();
							drp2PDevice.channel = Integer.valueOf(settingsInfoSpinner.getShowChannel());
							drp2PDevice.deviceName = settingsInfoSpinner.Name;
							drp2PDevice.status = 0;
							drp2PDevice.textStatus = getStatusText(findWinIdx);
							drp2PDevice.mRLMonitor = null;
							drp2PDevice.mMonitor =  null;
							if(settingsInfoSpinner.getMainStream().equals("Y"))
								drp2PDevice.isMainSteam = true;
							VacronViewerActivity.HP_aryDRDeviceWin.put(findWinIdx, drp2PDevice);
							break;
							}	
						int  selectedWinIdx_Vacron = Integer.valueOf(settingsInfoSpinner.getShowChannel());	
						Handler handler1=Msg01Handler;
						// The channel type is passed to the thread as an int, so m_strChannelType
						// must parse as one here as well.
						int CH_TYPE = Integer.valueOf(m_strChannelType);;
						m_videoThread1 = new GetVideoThread (VacronViewerLive.this, findWinIdx, selectedWinIdx_Vacron, settingsInfoSpinner, handler1, CH_TYPE);
						m_videoThread1.isNumberChannel(false);
						
						break;
					default:
						selectedWinIdx_Vacron = Integer.valueOf(settingsInfoSpinner.getShowChannel());	
						handler1=Msg01Handler;
						CH_TYPE = Integer.valueOf(m_strChannelType);;
						m_videoThread1 = new GetVideoThread (VacronViewerLive.this, findWinIdx, selectedWinIdx_Vacron, settingsInfoSpinner, handler1, CH_TYPE);
						m_videoThread1.isNumberChannel(false);
						
						
				}

				m_videoTimer1 = new Timer("VideoTimer1");
				Log.i("m_videoTimer1", "啟動");
				// The timer is created even for a DR DVR, but nothing is scheduled on it. That
				// non-null timer is enough to block the next start here.
				if( !(settingsInfoSpinner.getIsDR_DVR()!=null &&  settingsInfoSpinner.getIsDR_DVR().equals("Y"))){
				 // Type 8 repeats its task every 100 ms. All other types run once after 100 ms.
				 if   (Integer.valueOf(settingsInfoSpinner.getType()).intValue() == 8){
					 m_videoTimer1.schedule(m_videoThread1, 0, 100);
				 } else
					 m_videoTimer1.schedule(m_videoThread1, 100);
				}
				// During an automatic reconnect the status text is not reset to the connecting
				// message.
				if(!iReconnectForThread)
					getStatusText(findWinIdx).setText(getResources().getString(R.string.Status_creat_connection));

				 
				 // currVideoThread holds whatever thread was created, which is null for the DR DVR
				 // path.
				 currVideoThread = m_videoThread1;
			}
			else
				 settingsInfoSpinner = null;
			 
			 // The reconnect timer is created only once per activity instance. Later calls do not
			 // reschedule it, so it fires a single time, 60 s after the first call.
			 if (mAutoReconnectTimer == null) {
					mAutoReconnectTask = new TimerTask() {
						@Override
						public void run() {
							///從頭到尾全部reconnect
							isReconnectForDR=false;
							iReconnectForThread =true;
							reconnect(false);
							iReconnectForThread = false;
						}	
					};
					
					mAutoReconnectTimer = new Timer("AutoReconnectTimer");
					// one-shot reconnect after 60 seconds
					mAutoReconnectTimer.schedule(mAutoReconnectTask, 60000);
				}
		} 
		catch (Exception e) { 
			
			 // Every failure, including an unparsable type or channel, is only printed, and the
			 // window is left as it was.
			 e.printStackTrace(); 
		} 
	}
	
	void playGetGPS(SettingsInfo settingsInfoGPS1, int findWinIdx)
	{
		    this.settingsInfoGPS = settingsInfoGPS1;
			// Values saved for this window override the channel, vehicle and device ID before
			// validation, but only when getFileName() reports true.
			saveSetData.getFile(findWinIdx);
			if(saveSetData.getFileName()){
				 this.settingsInfoGPS.setChannel(String.valueOf(saveSetData.getShowChannel()));
				this.settingsInfoGPS.setVehicleID(String.valueOf(saveSetData.getVehicle()));
				this.settingsInfoGPS.setDeviceID(String.valueOf(saveSetData.getDevice()));
			}
		try {
			if(
					(this.settingsInfoGPS.getName().length() == 0 || this.settingsInfoGPS.getIP().length() ==0 || this.settingsInfoGPS.getPort().length() == 0)) {
				
				Toast.makeText(this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
			}
			else {
				// GPS polling starts only once per activity instance. The thread and timer are
				// never cleared in this class.
				if(m_GetGPSThread == null && m_GetGPSTimer == null 
						&& Integer.valueOf(this.settingsInfoGPS.getShowChannel()).intValue() >= 0) {
					
					// The boolean argument selects the GPS-fetch form of GetVideoThread. It runs
					// once after 100 ms.
					m_GetGPSThread = new GetVideoThread (this, findWinIdx, Integer.valueOf(this.settingsInfoGPS.getShowChannel()).intValue(), this.settingsInfoGPS, true);
					 
					 m_GetGPSTimer = new Timer("GetGPSTimer");
					 m_GetGPSTimer.schedule(m_GetGPSThread, 100);
					 
				}
			}
			
			if (mGetGPSReconnectTimer == null) {
				mGetGPSReconnectTask = new TimerTask() {
					@Override
					public void run() {
						// The poll only calls getGPSArray once the GPS thread and timer exist.
						// Until then each 3.5 s tick does nothing.
						if(m_GetGPSThread != null && m_GetGPSTimer != null) {
							getGPSArray(m_GetGPSThread, settingsInfoGPS.getVehicleID(), settingsInfoGPS.getDeviceID());
						}
					}	
				};
				
				mGetGPSReconnectTimer = new Timer("GetGPSReconnectTimer");
				// poll GPS after 1 second, then every 3.5 seconds
				mGetGPSReconnectTimer.schedule(mGetGPSReconnectTask, 1000, 3500);
			}
		} 
		catch (Exception e) { 
			
			 e.printStackTrace(); 
		} 
		
	}
    //本次登入的設備
	//Monitor
	/**
	 * Each DRP2PDevice built for a window takes the monitor of the same number.
	 */
	private Monitor mMonitor1;
	private Monitor mMonitor2;
	private Monitor mMonitor5;
	private Monitor mMonitor6;
    //RelativeLayout
	/**
	 * Layouts handed to DRP2PDevice entries. Numbering matches the window fields.
	 */
	RelativeLayout rl_mMonitor1;
	RelativeLayout rl_mMonitor2;
	RelativeLayout rl_mMonitor5;
	RelativeLayout rl_mMonitor6;
	
	void playVideo4(SettingsInfo _settingsInfo , int _currImageViewIdx) {
		Log.i("TAG", "currImageViewIdx:"+currImageViewIdx+",_currImageViewIdx:"+_currImageViewIdx);
		try {
			// Fields are only checked for completeness when no NVR selection is present or when it
			// equals "1". Any other selection value skips the empty name, IP and port check. A
			// null name, IP or port throws here, and the catch below swallows it, so nothing is
			// shown to the user.
			if((_settingsInfo.getNVRUIDSelect() == null && (_settingsInfo.getName().length() == 0 
					|| _settingsInfo.getIP().length() == 0 
					|| _settingsInfo.getPort().length() == 0) )
					|| (_settingsInfo.getNVRUIDSelect() != null && _settingsInfo.getNVRUIDSelect().equals("1")
					&& (_settingsInfo.getName().length() == 0 
					|| _settingsInfo.getIP().length() == 0 
					|| _settingsInfo.getPort().length() == 0))) {
				Toast.makeText(this,this.getResources().getString(R.string.warning_device_info_not_complete),Toast.LENGTH_SHORT).show();
			} else {
				switch(_currImageViewIdx) {
				// Indices run 1 to 64 and map onto four slots by index modulo 4: remainder 1 goes
				// to slot 1, 2 to slot 2, 3 to slot 5 and 0 to slot 6. For example, index 10 gives
				// 10 % 4 = 2, so it drives slot 2, and index 64 drives slot 6. An index outside 1
				// to 64 starts nothing, but the reconnect timer below is still armed.
				case 1: case 5: case 9: case 13: case 17: case 21: case 25:
				case 29: case 33: case 37: case 41: case 45: case 49: case 53:
				case 57: case 61:
					// A slot is started only while its view is shown and neither its thread nor
					// its timer exists. Without this check a second call for the same slot would
					// create a second thread. A negative channel means the slot stays empty, and a
					// non-numeric channel or type throws into the catch.
					if(isShowVideoView1 && 
							m_videoThread1 == null && m_videoTimer1 == null 
							&& Integer.valueOf(_settingsInfo.getShowChannel()) >= 0) {
						switch(Integer.valueOf(_settingsInfo.getType())) {
							case 1:
								// A type 1 D&R device is not streamed through a thread here. It is
								// registered in the shared map under this slot number instead.
								// During an automatic reconnect, when iReconnectForThread is true,
								// the same device takes the thread path.
								if(_settingsInfo.getIsDR_DVR() != null && _settingsInfo.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
									DRP2PDevice dRP2PDevice = new DRP2PDevice();
									dRP2PDevice.did = _settingsInfo.getUID();
									dRP2PDevice.username = _settingsInfo.getUserAccount();
									dRP2PDevice.password = _settingsInfo.getUserPassword();
									dRP2PDevice.channel = Integer.valueOf(_settingsInfo.getShowChannel());
									dRP2PDevice.deviceName = _settingsInfo.Name;
									dRP2PDevice.status = 0;
									dRP2PDevice.textStatus = getStatusText(1);
									dRP2PDevice.mRLMonitor = rl_mMonitor1;
									dRP2PDevice.mMonitor = mMonitor1;
									
									// A null main-stream value throws here before the device is
									// put in the map.
									if(_settingsInfo.getMainStream().equals("Y"))
										dRP2PDevice.isMainSteam = true;
									// Entries are keyed by slot number 1, 2, 5 or 6, so a later
									// call for the same slot replaces the earlier entry.
									VacronViewerActivity.HP_aryDRDeviceWin.put(1,dRP2PDevice);
								} else {
									// The last argument runs 1 to 4 by slot: slot 1 passes 1, 2
									// passes 2, 5 passes 3 and 6 passes 4. It stays the same on
									// the default path.
									m_videoThread1 = new GetVideoThread(this,1,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 1);										
								}	
							break;
						case 2:case 7:case 11:
							m_videoThread1 = new GetVideoThread(this,1,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,_settingsInfo.getVehicleID(), Msg01Handler);
						break;
						case 8:
							m_videoThread1 = new GetVideoThread(this,1,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo, 8);
						break;
						default:
							m_videoThread1 = new GetVideoThread(this,1,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 1);							
						break;
						}
						m_videoTimer1 = new Timer("VideoTimer1");
						// On the D&R path the timer is still created but nothing is scheduled. Its
						// non-null value then blocks this slot from starting again until something
						// clears it.
						if(_settingsInfo.getIsDR_DVR() == null || !_settingsInfo.getIsDR_DVR().equals("Y")) {
							// Type 8 is re-run every 100 ms starting at once; every other type
							// runs once after a 100 ms delay.
							if(Integer.valueOf(_settingsInfo.getType()) == 8) {
								m_videoTimer1.schedule(m_videoThread1, 0,100);
							}
							else {
								m_videoTimer1.schedule(m_videoThread1, 100);
							}
						} 
						
						// The "creating connection" text is skipped during an automatic reconnect
						// so the status shown at that moment is not overwritten.
						if(!iReconnectForThread) {
							getStatusText(1).setText(this.getResources().getString(R.string.Status_creat_connection));						
						}

						// currVideoThread follows the selected view. It can be null after the D&R
						// branch because no thread was made.
						if(currImageViewIdx==1)
							currVideoThread = m_videoThread1;
						
			        }
				break;
				case 2: case 6: case 10: case 14: case 18: case 22: case 26: 
				case 30: case 34: case 38: case 42: case 46: case 50: case 54: 
				case 58: case 62:
					if(isShowVideoView2 && 
							m_videoThread2 == null && m_videoTimer2 == null 
							&& Integer.valueOf(_settingsInfo.getShowChannel()) >= 0) {
						switch(Integer.valueOf(_settingsInfo.getType())) {
							case 1:
								if(_settingsInfo.getIsDR_DVR() != null && _settingsInfo.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
									DRP2PDevice dRP2PDevice = new DRP2PDevice();
									dRP2PDevice.did = _settingsInfo.getUID();
									dRP2PDevice.username = _settingsInfo.getUserAccount();
									dRP2PDevice.password = _settingsInfo.getUserPassword();
									dRP2PDevice.channel = Integer.valueOf(_settingsInfo.getShowChannel());
									dRP2PDevice.deviceName = _settingsInfo.Name;
									dRP2PDevice.status = 0;
									dRP2PDevice.textStatus = getStatusText(2);
									dRP2PDevice.mRLMonitor = rl_mMonitor2;
									dRP2PDevice.mMonitor = mMonitor2;
									if(_settingsInfo.getMainStream().equals("Y"))
										dRP2PDevice.isMainSteam = true;
									VacronViewerActivity.HP_aryDRDeviceWin.put(2,dRP2PDevice);
								} else {
									m_videoThread2 = new GetVideoThread(this,2,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 2);
								}
							break;
						case 2:case 7:case 11:
							m_videoThread2 = new GetVideoThread(this,2,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,_settingsInfo.getVehicleID(), Msg01Handler);
						break;
						case 8:
							m_videoThread2 = new GetVideoThread(this,2,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo, 8);
						break;
						default:
							m_videoThread2 = new GetVideoThread(this,2,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 2);  							
						break;
						}
						m_videoTimer2 = new Timer("VideoTimer2");
						if(_settingsInfo.getIsDR_DVR() == null || !_settingsInfo.getIsDR_DVR().equals("Y")) {
							if(Integer.valueOf(_settingsInfo.getType()) == 8) {
								m_videoTimer2.schedule(m_videoThread2, 0,100);		
							}
							else {
								m_videoTimer2.schedule(m_videoThread2, 100);
							}
						}
						
						if(!iReconnectForThread) {
							getStatusText(2).setText(this.getResources().getString(R.string.Status_creat_connection));
						}
						
						if(currImageViewIdx==2)
							currVideoThread = m_videoThread2;
						
					}
				break;
				case 3: case 7: case 11: case 15: case 19: case 23: case 27: 
				case 31: case 35: case 39: case 43: case 47: case 51: case 55: 
				case 59: case 63:
					if(isShowVideoView5 && 
							m_videoThread5 == null && m_videoTimer5 == null 
							&& Integer.valueOf(_settingsInfo.getShowChannel()) >= 0) {
						switch(Integer.valueOf(_settingsInfo.getType())) {
							case 1:
								if(_settingsInfo.getIsDR_DVR() != null && _settingsInfo.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
									DRP2PDevice dRP2PDevice = new DRP2PDevice();
									dRP2PDevice.did = _settingsInfo.getUID();
									dRP2PDevice.username = _settingsInfo.getUserAccount();
									dRP2PDevice.password = _settingsInfo.getUserPassword();
									dRP2PDevice.channel = Integer.valueOf(_settingsInfo.getShowChannel());
									dRP2PDevice.deviceName = _settingsInfo.Name;
									dRP2PDevice.status = 0;
									dRP2PDevice.textStatus = getStatusText(5);
									dRP2PDevice.mRLMonitor = rl_mMonitor5;
									dRP2PDevice.mMonitor = mMonitor5;
									if(_settingsInfo.getMainStream().equals("Y"))
										dRP2PDevice.isMainSteam = true;
									VacronViewerActivity.HP_aryDRDeviceWin.put(5,dRP2PDevice);					
								} else {
									m_videoThread5 = new GetVideoThread(this,5,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 3);								
								}
							break;
						case 2:case 7:case 11:
							m_videoThread5 = new GetVideoThread(this,5,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,_settingsInfo.getVehicleID(), Msg01Handler);
						break;
						case 8:
							m_videoThread5 = new GetVideoThread(this,5,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo, 8);
						break;
						default:
							m_videoThread5 = new GetVideoThread(this,5,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 3);
						break;
						}
						m_videoTimer5 = new Timer("m_videoTimer5");
						if(_settingsInfo.getIsDR_DVR() == null || !_settingsInfo.getIsDR_DVR().equals("Y")) {
							if(Integer.valueOf(_settingsInfo.getType()) == 8) {
								
								m_videoTimer5.schedule(m_videoThread5, 0,100);
							}
							else {
								m_videoTimer5.schedule(m_videoThread5, 100);
							}
						}
						
						if(!iReconnectForThread) {
							getStatusText(5).setText(this.getResources().getString(R.string.Status_creat_connection));
						}
						
						if(currImageViewIdx==5)
							currVideoThread = m_videoThread5;
					}
				break;
				case 4: case 8: case 12: case 16: case 20: case 24: case 28:
				case 32: case 36: case 40: case 44: case 48: case 52: case 56: 
				case 60: case 64:
					if(isShowVideoView6 && 
							m_videoThread6 == null && m_videoTimer6 == null 
							&& Integer.valueOf(_settingsInfo.getShowChannel()) >= 0) {
						switch(Integer.valueOf(_settingsInfo.getType())) {
							case 1:
								if(_settingsInfo.getIsDR_DVR() != null && _settingsInfo.getIsDR_DVR().equals("Y") && !iReconnectForThread) {
									DRP2PDevice dRP2PDevice = new DRP2PDevice();
									dRP2PDevice.did = _settingsInfo.getUID();
									dRP2PDevice.username = _settingsInfo.getUserAccount();
									dRP2PDevice.password = _settingsInfo.getUserPassword();
									dRP2PDevice.channel = Integer.valueOf(_settingsInfo.getShowChannel());
									dRP2PDevice.deviceName = _settingsInfo.Name;
									dRP2PDevice.status = 0;
									dRP2PDevice.textStatus = getStatusText(6);
									dRP2PDevice.mRLMonitor = rl_mMonitor6;
									dRP2PDevice.mMonitor = mMonitor6;
									if(_settingsInfo.getMainStream().equals("Y"))
										dRP2PDevice.isMainSteam = true;
									VacronViewerActivity.HP_aryDRDeviceWin.put(6,dRP2PDevice);							
								} else {
									m_videoThread6 = new GetVideoThread(this,6,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 4);								
								}
							break;
						case 2:case 7:case 11:
							m_videoThread6 = new GetVideoThread(this,6,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,_settingsInfo.getVehicleID(), Msg01Handler);
						break;
						case 8:
							m_videoThread6 = new GetVideoThread(this,6,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo, 8);
						break;
						default:
							m_videoThread6 = new GetVideoThread(this,6,Integer.valueOf(_settingsInfo.getShowChannel()),_settingsInfo,Msg01Handler, 4);
						break;
						}
						m_videoTimer6 = new Timer("m_videoTimer6");
						if(_settingsInfo.getIsDR_DVR() == null || !_settingsInfo.getIsDR_DVR().equals("Y")) {
							if(Integer.valueOf(_settingsInfo.getType()) == 8) {
								m_videoTimer6.schedule(m_videoThread6, 0,100);
							}
							else {
								m_videoTimer6.schedule(m_videoThread6, 100);
							}
						}
						
						if(!iReconnectForThread)
							getStatusText(6).setText(this.getResources().getString(R.string.Status_creat_connection));
						
						if(currImageViewIdx==6)
							currVideoThread = m_videoThread6;
					}
				break;
				}
				
			}
			// The reconnect timer is created only once, and it fires a single time after 60
			// seconds. It is armed even when the device info was incomplete.
			if(mAutoReconnectTimer == null) {
				mAutoReconnectTask = new TimerTask() {
					@Override
					public void run() {
						// isReconnectForDR is only ever set to false here; no part of this method
						// sets it back to true.
						isReconnectForDR = false;
						// The flag is set before reconnect and cleared after it, so any playVideo4
						// calls made inside reconnect see reconnect mode. It runs on the timer
						// thread, not the UI thread. If reconnect throws, the flag is not cleared.
						iReconnectForThread = true;
						reconnect(false);
						iReconnectForThread = false;

					}
				};
				mAutoReconnectTimer = new Timer("AutoReconnectTimer");
				mAutoReconnectTimer.schedule(mAutoReconnectTask, 60000);
			}

			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
    ImageView imageView4;
    ImageView imageView8;
    ImageView imageView12;
    ImageView imageView13;
    ImageView imageView14;
    ImageView imageView15;
    private Monitor mMonitor3;
    private Monitor mMonitor4;
    private Monitor mMonitor7;
    private Monitor mMonitor8;
    private Monitor mMonitor9;
    private Monitor mMonitor10;
    private Monitor mMonitor11;
    private Monitor mMonitor12;
    private Monitor mMonitor13;
    private Monitor mMonitor14;
    private Monitor mMonitor15;
    //TextView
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
    ImageView ivTalk1;
    ImageView ivTalk2;
    ImageView ivTalk3;
    ImageView ivTalk4;
    ImageView ivTalk5;
    ImageView ivTalk6;
    ImageView ivTalk7;
    ImageView ivTalk8;
    ImageView ivTalk9;
    ImageView ivTalk10;
    ImageView ivTalk11;
    ImageView ivTalk12;
    ImageView ivTalk13;
    ImageView ivTalk14;
    ImageView ivTalk15;
    ImageView ivTalk16;
    RelativeLayout rl_mMonitor3;
    RelativeLayout rl_mMonitor4;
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

    /**
     * Makes slot imageViewID (1..16) the focused one. It ends talk, recording and audio first, so
     * none of them stays bound to the previous slot. Any other id leaves every curr* field
     * pointing at the previous slot.
     */
    void setCurrImageView(int imageViewID) {
        stopDRAudio();
        // Stays true only while this method runs and is reset at the end, so other code can tell a
        // slot change is in progress.
        isSetCurrImageViewTag = true;
        // The record button is shown first so an H.265 hardware-decoded stream can hide it again
        // at the end, whatever the previous slot did.
        showRecodeBtn(true);

        stopTalk_NK();
        if(ib_Talk!=null){
            ib_Talk.setSelected(false);
        }

        stopRecord();
        if(tbRec!=null){
            tbRec.setSelected(false);
        }
        Util.clear_p2pDynamic_UID();
        // Every slot is reset to the plain background before the chosen one is highlighted, so at
        // most one slot looks selected.
        imageView1.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView2.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView3.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView4.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView5.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView6.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView7.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView8.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView9.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView10.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView11.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView12.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView13.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView14.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView15.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        imageView16.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));

        rl_mMonitor1.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor2.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor3.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor4.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor5.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor6.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor7.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor8.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor9.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor10.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor11.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor12.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor13.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor14.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor15.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));
        rl_mMonitor16.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background));

        Log.i("TAG", "setCurrImageView:" + imageViewID);
        // All threads lose focus before the new one is given it, so only one thread is ever marked
        // as the focus view.
        if(m_videoThread1 != null) m_videoThread1.setIsFocusView(false);
        if(m_videoThread2 != null) m_videoThread2.setIsFocusView(false);
        if(m_videoThread3 != null) m_videoThread3.setIsFocusView(false);
        if(m_videoThread4 != null) m_videoThread4.setIsFocusView(false);
        if(m_videoThread5 != null) m_videoThread5.setIsFocusView(false);
        if(m_videoThread6 != null) m_videoThread6.setIsFocusView(false);
        if(m_videoThread7 != null) m_videoThread7.setIsFocusView(false);
        if(m_videoThread8 != null) m_videoThread8.setIsFocusView(false);
        if(m_videoThread9 != null) m_videoThread9.setIsFocusView(false);
        if(m_videoThread10 != null) m_videoThread10.setIsFocusView(false);
        if(m_videoThread11 != null) m_videoThread11.setIsFocusView(false);
        if(m_videoThread12 != null) m_videoThread12.setIsFocusView(false);
        if(m_videoThread13 != null) m_videoThread13.setIsFocusView(false);
        if(m_videoThread14 != null) m_videoThread14.setIsFocusView(false);
        if(m_videoThread15 != null) m_videoThread15.setIsFocusView(false);
        if(m_videoThread16 != null) m_videoThread16.setIsFocusView(false);

        switch (imageViewID) {
            case 1:
                currImageView = imageView1;
                currmSurfaceView = mSurfaceView1;
                currVideoThread = m_videoThread1;
                currRecTextView = tvRec1;
                currIVTalk = ivTalk1;
                currMonitor = mMonitor1;
                currrl_mMonitor = rl_mMonitor1;
                break;
            case 2:
                currImageView = imageView2;
                currmSurfaceView = mSurfaceView2;
                currVideoThread = m_videoThread2;
                currRecTextView = tvRec2;
                currIVTalk = ivTalk2;
                currMonitor = mMonitor2;
                currrl_mMonitor = rl_mMonitor2;
                break;
            case 3:
                currImageView = imageView3;
                currmSurfaceView = mSurfaceView3;
                currVideoThread = m_videoThread3;
                currRecTextView = tvRec3;
                currIVTalk = ivTalk3;
                currMonitor = mMonitor3;
                currrl_mMonitor = rl_mMonitor3;
                break;
            case 4:
                currImageView = imageView4;
                currmSurfaceView = mSurfaceView4;
                currVideoThread = m_videoThread4;
                currRecTextView = tvRec4;
                currIVTalk = ivTalk4;
                currMonitor = mMonitor4;
                currrl_mMonitor = rl_mMonitor4;
                break;
            case 5:
                currImageView = imageView5;
                currmSurfaceView = mSurfaceView5;
                currVideoThread = m_videoThread5;
                currRecTextView = tvRec5;
                currIVTalk = ivTalk5;
                currMonitor = mMonitor5;
                currrl_mMonitor = rl_mMonitor5;
                break;
            case 6:
                currImageView = imageView6;
                currmSurfaceView = mSurfaceView6;
                currVideoThread = m_videoThread6;
                currRecTextView = tvRec6;
                currIVTalk = ivTalk6;
                currMonitor = mMonitor6;
                currrl_mMonitor = rl_mMonitor6;
                break;
            case 7:
                currImageView = imageView7;
                currmSurfaceView = mSurfaceView7;
                currVideoThread = m_videoThread7;
                currRecTextView = tvRec7;
                currIVTalk = ivTalk7;
                currMonitor = mMonitor7;
                currrl_mMonitor = rl_mMonitor7;
                break;
            case 8:
                currImageView = imageView8;
                currmSurfaceView = mSurfaceView8;
                currVideoThread = m_videoThread8;
                currRecTextView = tvRec8;
                currIVTalk = ivTalk8;
                currMonitor = mMonitor8;
                currrl_mMonitor = rl_mMonitor8;
                break;
            case 9:
                currImageView = imageView9;
                currmSurfaceView = mSurfaceView9;
                currVideoThread = m_videoThread9;
                currRecTextView = tvRec9;
                currIVTalk = ivTalk9;
                currMonitor = mMonitor9;
                currrl_mMonitor = rl_mMonitor9;
                break;
            case 10:
                currImageView = imageView10;
                currmSurfaceView = mSurfaceView10;
                currVideoThread = m_videoThread10;
                currRecTextView = tvRec10;
                currIVTalk = ivTalk10;
                currMonitor = mMonitor10;
                currrl_mMonitor = rl_mMonitor10;
                break;
            case 11:
                currImageView = imageView11;
                currmSurfaceView = mSurfaceView11;
                currVideoThread = m_videoThread11;
                currRecTextView = tvRec11;
                currIVTalk = ivTalk11;
                currMonitor = mMonitor11;
                currrl_mMonitor = rl_mMonitor11;
                break;
            case 12:
                currImageView = imageView12;
                currmSurfaceView = mSurfaceView12;
                currVideoThread = m_videoThread12;
                currRecTextView = tvRec12;
                currIVTalk = ivTalk12;
                currMonitor = mMonitor12;
                currrl_mMonitor = rl_mMonitor12;
                break;
            case 13:
                currImageView = imageView13;
                currmSurfaceView = mSurfaceView13;
                currVideoThread = m_videoThread13;
                currRecTextView = tvRec13;
                currIVTalk = ivTalk13;
                currMonitor = mMonitor13;
                currrl_mMonitor = rl_mMonitor13;
                break;
            case 14:
                currImageView = imageView14;
                currmSurfaceView = mSurfaceView14;
                currVideoThread = m_videoThread14;
                currRecTextView = tvRec14;
                currIVTalk = ivTalk14;
                currMonitor = mMonitor14;
                currrl_mMonitor = rl_mMonitor14;
                break;
            case 15:
                currImageView = imageView15;
                currmSurfaceView = mSurfaceView15;
                currVideoThread = m_videoThread15;
                currRecTextView = tvRec15;
                currIVTalk = ivTalk15;
                currMonitor = mMonitor15;
                currrl_mMonitor = rl_mMonitor15;
                break;
            case 16:
                currImageView = imageView16;
                currmSurfaceView = mSurfaceView16;
                currVideoThread = m_videoThread16;
                currRecTextView = tvRec16;
                currIVTalk = ivTalk16;
                currMonitor = mMonitor16;
                currrl_mMonitor = rl_mMonitor16;
                break;
            default:
                break;
        }
        //控制show播放停止按鈕
        if(Integer.valueOf(m_strChannelType).intValue() > 64){
            if(currVideoThread != null) {
                buttonplaystop.setSelected(true);
                buttonchangchannel.setSelected(true);
            } else {
                // When no thread is running, a visible slot layout still counts as playing for the
                // button state.
                if(currrl_mMonitor.getVisibility() == View.VISIBLE) {
                    buttonplaystop.setSelected(true);
                    buttonchangchannel.setSelected(true);
                } else {
                    buttonplaystop.setSelected(false);
                    buttonchangchannel.setSelected(false);
                }
            }
        } else {
            // In single-channel types this replaces the slot's thread, so focus, the double-click
            // handler and the record-button check below all act on slot 1's thread.
            currVideoThread = m_videoThread1;
            if(m_videoThread1 != null) {
                buttonplaystop.setSelected(true);
                buttonchangchannel.setSelected(true);
            } else {
                if(currrl_mMonitor.getVisibility() == View.VISIBLE) {
                    buttonplaystop.setSelected(true);
                    buttonchangchannel.setSelected(true);
                } else {
                    buttonplaystop.setSelected(false);
                    buttonchangchannel.setSelected(false);
                }
            }
        }

        if (currVideoThread != null) {
            if (currVideoThread.isSingleHighResolution()) {
                currmSurfaceView.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.imageview_background_highlight_surface_black));

                // The listener is only attached when the stream is single high resolution. It
                // replaces any earlier click listener on that surface.
                currmSurfaceView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        long currtime = System.currentTimeMillis();
                        // Two clicks with the second no more than 500 ms after the first count as
                        // a double click. For example, clicks at t=1000 and t=1400 trigger it,
                        // while clicks at t=1000 and t=1600 do not.
                        if(pressedImageViewTime >= currtime - 500){
                            // Leaving the single view only applies to single-channel types
                            // (1..64).
                            if(Integer.valueOf(m_strChannelType).intValue() <= 64){
                                imageOutSingle();
                            }
                        }
                        // Updated on every click, so a triple click fires on both the second and
                        // the third click.
                        pressedImageViewTime = currtime;
                    }
                });
            }
        }
        currrl_mMonitor.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background_highlight));
        currImageView.setBackgroundDrawable(getResources().
                getDrawable(R.drawable.imageview_background_highlight));
        // The slot index and the re-single id both follow the new slot, so later single-view logic
        // returns to it.
        currImageViewIdx = imageViewID;
        reSingleVireID = imageViewID;

        showChBtn(currImageViewIdx);

        isSetCurrImageViewTag = false;
        // With no stream on the slot there is nothing to play, so audio is stopped.
        if(currVideoThread == null){
            stopAudio();
        } else {
            currVideoThread.setIsFocusView(true);
            //判斷該連線的設備編碼否為H.265或硬體解碼，若是則控制熄滅錄影鈕
            if(currVideoThread.isH265AndHWDecoder()){
                showRecodeBtn(false);
            }
        }
    }


    /**
     * Needs currmSurfaceView to be set by setCurrImageView first. Each call adds one more callback
     * to the same holder.
     */
    public void setSurfaceViewCallBack(){
        currmSurfaceView.getHolder().
                addCallback(new SurfaceHolder.Callback(){
                    public void surfaceChanged(SurfaceHolder holder,int format,int width,int height){
                    }

                    public void surfaceCreated(SurfaceHolder holder){
                    }

                    public void surfaceDestroyed(SurfaceHolder holder){
                    }

                });
    }
    /**
     * Steps back one channel type, then selects the matching spinner entry. Video is stopped
     * before setAllPlay so the old streams end before all slots are reset.
     */
    public void slideToRight(){
        stopVideo(true);
        setAllPlay();

        // Cleared here and set again only by the single-channel 2..64 case, so every other move
        // leaves no single view to return to.
        reSingleVireID = 0;
        // The spinner index is the position within the group. It is type-1 for 1..64, type-92 for
        // 92..99 and type-401 for 401..416.
        int selectChannel = 0;
        int channelType = Integer.valueOf(m_strChannelType).intValue();
        // step back to the previous channel type, wrapping around at the first entry of each group
        switch (channelType) {
            // Type 1 wraps to 64, the last entry of the single-channel group, at index 63.
            case 1:
                m_strChannelType = "64";
                selectChannel = 63;
                break;
            // Type 92 wraps to 99. selectChannel stays 0, although 99 would map to index 7 by the
            // rule above.
            case 92:
                m_strChannelType = "99";
                break;
            case 93:
                m_strChannelType = "92";
                selectChannel = 1;
                break;
            case 94:
                m_strChannelType = "93";
                selectChannel = 2;
                break;
            case 95:
                m_strChannelType = "94";
                selectChannel = 3;
                break;
            case 96:
                m_strChannelType = "95";
                selectChannel = 4;
                break;
            case 97:
                m_strChannelType = "96";
                selectChannel = 5;
                break;
            case 98:
                m_strChannelType = "97";
                selectChannel = 6;
                break;
            case 99:
                m_strChannelType = "98";
                selectChannel = 7;
                break;
            // Type 401 wraps to the last entry, 416, at index 15.
            case 401:
                m_strChannelType = "416";
                selectChannel = 15;
                break;
            // Type 402 steps to 401, the first entry, so the index stays 0.
            case 402:
                m_strChannelType = "401";
                break;
            case 403:
                m_strChannelType = "402";
                selectChannel = 1;
                break;
            case 404:
                m_strChannelType = "403";
                selectChannel = 2;
                break;
            case 405:
                m_strChannelType = "404";
                selectChannel = 3;
                break;
            case 406:
                m_strChannelType = "405";
                selectChannel = 4;
                break;
            case 407:
                m_strChannelType = "406";
                selectChannel = 5;
                break;
            case 408:
                m_strChannelType = "407";
                selectChannel = 6;
                break;
            case 409:
                m_strChannelType = "408";
                selectChannel = 7;
                break;
            case 410:
                m_strChannelType = "409";
                selectChannel = 8;
                break;
            case 411:
                m_strChannelType = "410";
                selectChannel = 9;
                break;
            case 412:
                m_strChannelType = "411";
                selectChannel = 10;
                break;
            case 413:
                m_strChannelType = "412";
                selectChannel = 11;
                break;
            case 414:
                m_strChannelType = "413";
                selectChannel = 12;
                break;
            case 415:
                m_strChannelType = "414";
                selectChannel = 13;
                break;
            case 416:
                m_strChannelType = "415";
                selectChannel = 14;
                break;
            default:
                // For types 2..64 the type drops by one. For example, type 10 becomes "9", with
                // spinner index 8 and reSingleVireID 8. Types not listed anywhere keep their
                // value, and index 0 is selected.
                if(channelType >= 1 && channelType <= 64){
                    m_strChannelType = String.valueOf(channelType - 1);
                    selectChannel = channelType - 2;
                    reSingleVireID = selectChannel;
                }
                break;
        }

        // 向右滑動
        Log.i("向右滑動", "resetChannels");
        // The second argument asks the spinner to animate the change. Any selection listener then
        // acts on the new channel type set above.
        spinnerChannel.setSelection(selectChannel, true);
    }

    /**
     * Posted to the UI thread so the bitmap is set on the thread that owns the view.
     *
 * *
	 * 将Bitmap设置到对应的ImageView
     */
    class BitmapDisplayer implements Runnable {
        Bitmap bitmap;
        ImageView imageView;

        public BitmapDisplayer(Bitmap b, ImageView img) {
            this.bitmap = b;
            this.imageView = img;
        }

        @Override
        public void run() {
            // isSetBitmap is read when the runnable runs, not when it was posted, so clearing the
            // flag also drops frames already queued.
            if (this.bitmap != null && this.imageView != null && VacronViewerLive.this.isSetBitmap) {
                try {
                    this.imageView.setImageBitmap(this.bitmap);
                    // Dropping the reference once shown means a second run of this runnable does
                    // nothing.
                    this.bitmap = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    System.gc();
                }
            }
        }
    }

    // Advances to the next channel layout and selects its spinner entry
    public void slideToLeft() {
        stopVideo(true);
        setAllPlay();
        int chanelID = 0;
        this.reSingleVireID = 0;
        // A non-numeric channel type throws here, before any field is changed.
        int strtoint = Integer.valueOf(this.m_strChannelType).intValue();
        // This is checked before the generic 1 to 64 range, so that range only ever sees 1 to 63.
        // 64 wraps to "1" with spinner index 0.
        if (strtoint == 64) {
            this.m_strChannelType = "1";
        } else if (strtoint == 92) {
            this.m_strChannelType = "93";
            chanelID = 2;
        } else if (strtoint != 98) {
            switch (strtoint) {
                case 93:
                    this.m_strChannelType = "94";
                    chanelID = 3;
                    break;
                case 94:
                    this.m_strChannelType = "95";
                    chanelID = 4;
                    break;
                case 95:
                    this.m_strChannelType = "96";
                    chanelID = 5;
                    break;
                case 96:
                    this.m_strChannelType = "97";
                    chanelID = 6;
                    break;
                case 97:
                    this.m_strChannelType = "98";
                    chanelID = 7;
                    break;
                case 99:
                    this.m_strChannelType = "92";
                    chanelID = 1;
                    break;
                default:
                    switch (strtoint) {
                        case 401:
                            this.m_strChannelType = "402";
                            chanelID = 1;
                            break;
                        case 402:
                            this.m_strChannelType = "403";
                            chanelID = 2;
                            break;
                        case 403:
                            this.m_strChannelType = "404";
                            chanelID = 3;
                            break;
                        case 404:
                            this.m_strChannelType = "405";
                            chanelID = 4;
                            break;
                        case 405:
                            this.m_strChannelType = "406";
                            chanelID = 5;
                            break;
                        case 406:
                            this.m_strChannelType = "407";
                            chanelID = 6;
                            break;
                        case 407:
                            this.m_strChannelType = "408";
                            chanelID = 7;
                            break;
                        case 408:
                            this.m_strChannelType = "409";
                            chanelID = 8;
                            break;
                        case 409:
                            this.m_strChannelType = "410";
                            chanelID = 9;
                            break;
                        case 410:
                            this.m_strChannelType = "411";
                            chanelID = 10;
                            break;
                        case 411:
                            this.m_strChannelType = "412";
                            chanelID = 11;
                            break;
                        case 412:
                            this.m_strChannelType = "413";
                            chanelID = 12;
                            break;
                        case 413:
                            this.m_strChannelType = "414";
                            chanelID = 13;
                            break;
                        case 414:
                            this.m_strChannelType = "415";
                            chanelID = 14;
                            break;
                        case 415:
                            this.m_strChannelType = "416";
                            chanelID = 15;
                            break;
                        // Wraps to the start of the 401 group. chanelID stays 0.
                        case 416:
                            this.m_strChannelType = "401";
                            break;
                        default:
                            // For example, "5" becomes "6", and both reSingleVireID and the
                            // spinner index become 5. Any value outside every listed case leaves
                            // the type unchanged and selects index 0.
                            if (strtoint >= 1 && strtoint <= 64) {
                                this.m_strChannelType = String.valueOf(strtoint + 1);
                                this.reSingleVireID = strtoint;
                                chanelID = strtoint;
                            }
                            break;
                    }
            }
        } else {
            this.m_strChannelType = "99";
        }
        Log.i("向左滑動", "resetChannels");
        // The second argument asks the spinner to animate the change of selection.
        this.spinnerChannel.setSelection(chanelID, true);
    }

    /**
     * Shows exactly one of the three control panels. 0 is View.VISIBLE and 4 is View.INVISIBLE, so
     * the hidden panels keep their layout space. 1 shows the PTZ panel, 2 shows llayoutControl,
     * and any other value shows the play panel.
     */
    void setControlMode(int index) {
        switch (index) {
            case 1:
                this.layoutPlayControl.setVisibility(4);
                this.layoutPTZControl.setVisibility(0);
                this.llayoutControl.setVisibility(4);
                return;
            case 2:
                this.layoutPlayControl.setVisibility(4);
                this.layoutPTZControl.setVisibility(4);
                this.llayoutControl.setVisibility(0);
                return;
            default:
                this.layoutPlayControl.setVisibility(0);
                this.layoutPTZControl.setVisibility(4);
                this.llayoutControl.setVisibility(4);
                return;
        }
    }

    /**
     * Index is 1-based. Anything outside 1 to 16 returns null, which callers must handle.
     */
    public ImageView getCrrImageView(int index) {
        switch (index) {
            case 1:
                return this.imageView1;
            case 2:
                return this.imageView2;
            case 3:
                return this.imageView3;
            case 4:
                return this.imageView4;
            case 5:
                return this.imageView5;
            case 6:
                return this.imageView6;
            case 7:
                return this.imageView7;
            case 8:
                return this.imageView8;
            case 9:
                return this.imageView9;
            case 10:
                return this.imageView10;
            case 11:
                return this.imageView11;
            case 12:
                return this.imageView12;
            case 13:
                return this.imageView13;
            case 14:
                return this.imageView14;
            case 15:
                return this.imageView15;
            case 16:
                return this.imageView16;
            default:
                return null;
        }
    }

    /**
     * Synchronized, so concurrent callers on this instance record frames one at a time. The
     * display is posted whatever happens to recording.
     */
    public synchronized void refreshImage(final int ImageViewIdx, final Bitmap bm, ImageView img, Bitmap bmRecord) {
        if (this.isSetBitmap) {
            runOnUiThread(new BitmapDisplayer(bm, img));
        }
        try {
            // Only the slot in currImageViewIdx is recorded, and only while the video thread
            // reports recording.
            if (this.currVideoThread != null && this.currVideoThread.isRecording() && ImageViewIdx == currImageViewIdx) {
                Frame frame = new AndroidFrameConverter().convert(bmRecord);
                this.currVideoThread.getRecorder().record(frame);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other overload, this one is not synchronized. The bitmap is handed to the UI
     * thread and to the recorder. The display is queued before the frame is recorded.
     */
    public void refreshImage(final int index, final Bitmap bitmap) {
        runOnUiThread(new Runnable() {
            ImageView imageView;

            @Override
            public void run() {
                // An index outside 1 to 16 leaves imageView null, so nothing is drawn. That index
                // can still be recorded if it equals currImageViewIdx.
                switch (index) {
                    case 1:
                        this.imageView = VacronViewerLive.this.imageView1;
                        break;
                    case 2:
                        this.imageView = VacronViewerLive.this.imageView2;
                        break;
                    case 3:
                        this.imageView = VacronViewerLive.this.imageView3;
                        break;
                    case 4:
                        this.imageView = VacronViewerLive.this.imageView4;
                        break;
                    case 5:
                        this.imageView = VacronViewerLive.this.imageView5;
                        break;
                    case 6:
                        this.imageView = VacronViewerLive.this.imageView6;
                        break;
                    case 7:
                        this.imageView = VacronViewerLive.this.imageView7;
                        break;
                    case 8:
                        this.imageView = VacronViewerLive.this.imageView8;
                        break;
                    case 9:
                        this.imageView = VacronViewerLive.this.imageView9;
                        break;
                    case 10:
                        this.imageView = VacronViewerLive.this.imageView10;
                        break;
                    case 11:
                        this.imageView = VacronViewerLive.this.imageView11;
                        break;
                    case 12:
                        this.imageView = VacronViewerLive.this.imageView12;
                        break;
                    case 13:
                        this.imageView = VacronViewerLive.this.imageView13;
                        break;
                    case 14:
                        this.imageView = VacronViewerLive.this.imageView14;
                        break;
                    case 15:
                        this.imageView = VacronViewerLive.this.imageView15;
                        break;
                    case 16:
                        this.imageView = VacronViewerLive.this.imageView16;
                        break;
                }
                // isSetBitmap is checked on the UI thread at run time, not when the frame arrives.
                if (this.imageView != null && VacronViewerLive.this.isSetBitmap) {
                    this.imageView.setImageBitmap(bitmap);
                }
            }
        });
        try {
            if (this.currVideoThread != null && this.currVideoThread.isRecording() && index == currImageViewIdx) {
                // A new converter is created for every frame.
                Frame frame = new AndroidFrameConverter().convert(bitmap);
                this.currVideoThread.getRecorder().record(frame);
            }
        } catch (Exception ee2) {
            ee2.printStackTrace();
        }
    }

	@Override
	public void onResume() {
		// The filter is registered before super.onResume, so it is already in place while the TUTK
		// state below is being cleared.
		regFileter();
		isReseumetShowBtn = true;
		super.onResume();
		Log.i("TAG", "onResume");
		// The TUTK run-channel list, connect data and dynamic UIDs are reset on every resume.
		// bLiveIsRunningForTUTK is set while the other connection state is being cleared.
		Util.initTUTK_Run_Channel();
		Util.clearALL_alTUTK_Connect_Data();
		Util.bLiveIsRunningForTUTK = true;
		Util.clear_p2pDynamic_UID();
		// The menu-category request is posted with a 50 ms delay rather than run inline, so it
		// executes after onResume has returned.
		mhandler01.postDelayed(connServGetMenuCategroyData, 50);
		stopGetGPS();
		stopTalk_NK();

		// finish() does not return from onResume. The rest of this method still runs on the
		// finishing activity, including the long-click handling below.
		if (isLandscapeMode && isPort) {
			Intent intent = new Intent();
			intent.setClass(VacronViewerLive.this, VacronViewerActivity.class);
			startActivity(intent);
			finish();
		}
		// bLongClick is static, so it carries over from whichever screen set it. It is cleared
		// only once the update below finishes without an exception.
		if (bLongClick) {
			// returning after a long click: store the chosen channels into the view slots
			showVideoView(VacronViewerLive.currImageViewIdx);
			// A fresh SettingsInfo is created here. Its static getters (user channel, device name)
			// and instance getters supply the values written into saveSetData.
			settingsInfo = new SettingsInfo();
			try {
				String type = SettingsInfo.getUserChannel();
				// A null user channel keeps the previous m_strChannelType, which defaults to "99".
				if (type != null)
					m_strChannelType = type;
				String strMsg = SettingsInfo.getCurrDeviceName();
				if (strMsg != null)
					m_strName = strMsg;
				strMsg = settingsInfo.getName();
				if (strMsg != null)
					saveSetData.setNameMsg(strMsg);
				// iType is the layout code taken from m_strChannelType. Judging by the branches
				// below, 92..99 belong to the 9-cell layout, 401..416 to the 4-cell layout, 160 is
				// handled apart, and other values are used directly as a slot number.
				int iType = Integer.valueOf(m_strChannelType);
				String strShowMseeage = settingsInfo.getShowChannel();
				int Img = 0;
				// The show-channel value picks one of three modes. -2 fills slots 1..n from
				// scratch. -1 fills n consecutive slots starting at the tapped cell. Any other
				// value writes one slot. Every Integer.valueOf on a SettingsInfo string throws on
				// null or non-numeric text, which jumps straight to the catch below.
				switch (Integer.valueOf(strShowMseeage)) {
				case -2:
					// removeFile gets the selected count plus one. For example, 4 selected
					// channels pass 5. After that, slots 1..n are rewritten from the start.
					saveSetData.removeFile(Integer.valueOf(settingsInfo.getSelectChannel()) + 1);
					for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
						saveSetData.setImageMsg(j + 1);
						reShow(j, settingsInfo);
						if (Integer.valueOf(settingsInfo.getType()) == 11) {
							// When isaddALLDevice_winnvr is false, the WinNVR show channel and
							// count already held in settingsInfo are reused for every slot.
							if (WinNVR_Data.isaddALLDevice_winnvr()) {
								String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
								Map Device = (Map) WinNVR_Data.getID_List().get(j);
								String[] temp = (String[]) (Device.get(Vehicle));
								settingsInfo.setDeviceID(Vehicle);
								settingsInfo.setVehicleID(temp[1]);
								settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
								settingsInfo.setShowChannelWinNVR(temp[3]);
								saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
								saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
							} else {
								saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
								saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
							}
						} else {
							saveSetData.setShowChannel(j);
						}
						saveSetData.setVehicle(settingsInfo.getVehicleID());
						saveSetData.setDevice(settingsInfo.getDeviceID());
						saveSetData.saveFile();
					}
					// Once all slots are saved, the layout is reset to the first page of its
					// family. Page codes 92..99 fold back to "99" and 401..416 fold back to "401",
					// both with cell 1 selected. Layout 160 stays "160" with cell 1 selected, and any
					// other code becomes the single view "1" at the current cell.
					setAllPlay();
					switch (iType) {
					case 92:
					case 93:
					case 94:
					case 95:
					case 96:
					case 97:
					case 98:
					case 99:
						m_strChannelType = "99";
						initSpinnerSelection9();
						setCurrImageView(1);
						break;
					case 401:
					case 402:
					case 403:
					case 404:
					case 405:
					case 406:
					case 407:
					case 408:
					case 409:
					case 410:
					case 411:
					case 412:
					case 413:
					case 414:
					case 415:
					case 416:
						m_strChannelType = "401";
						initSpinnerSelection4();
						setCurrImageView(1);
						break;
					case 160:
						initSpinnerSelection16();
						setCurrImageView(1);
						break;
					default:
						m_strChannelType = "1";
						initSpinnerSelection1();
						setCurrImageView(VacronViewerLive.currImageViewIdx);
						break;
					}
					// channelSpinner is cleared after each mode, so a later spinner change is
					// treated as coming from the user.
					channelSpinner = false;
					break;
				case -1:
					if (iType != 160 && iType != 99) {
						switch (iType) {
						case 92:
							Img = 0;
							// In the 9-cell layout the tapped index comes from a 4-wide grid:
							// cells 1-3, 5-7 and 9-11, with 4 and 8 never used. The offsets
							// +9/+8/+7 turn this into slots 10..18. For example, cell 1 gives 10,
							// cell 5 gives 13 and cell 11 gives 18. Any other index leaves Img at
							// 0.
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 9;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 8;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 7;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								// Slot numbers are capped at 64. The first slot above 64 ends the
								// loop, so with n channels selected only 65 - Img of them are
								// stored.
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									// With device type 11, the j-th selected channel reads its
									// vehicle id from index j + 2 of GetVehicleIDArray and its
									// device map from entry j of getID_List. Both must hold at
									// least as many entries as the selected count, or an index
									// exception ends the whole update. In the mapped String[],
									// elements 1, 2 and 3 are read as vehicle id, channel count
									// and show channel.
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									// Both WinNVR values are parsed as integers here, so temp[2]
									// and temp[3] must be numeric strings.
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									// For types other than 11, the stored show channel is just the
									// loop position. The first written slot gets channel 0, the
									// next gets 1, and so on.
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								// saveFile runs once per slot. Each slot is a separate record
								// keyed by the last setImageMsg value.
								saveSetData.saveFile();
							}
							break;
						case 93:
							Img = 0;
							// Here the page base is 18. Cell 1 gives 19, cell 5 gives 22 and cell
							// 9 gives 25, so this page covers slots 19..27.
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 18;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 17;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 16;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 94:
							Img = 0;
							// Here the page base is 27, covering slots 28..36. For example, cell 2
							// gives 29.
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 27;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 26;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 25;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 95:
							Img = 0;
							// Here the page base is 36, covering slots 37..45.
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 36;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 35;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 34;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 96:
							Img = 0;
							// Here the page base is 45, covering slots 46..54.
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 45;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 44;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 43;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 97:
							Img = 0;
							// Here the page base is 54, covering slots 55..63.
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 54;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 53;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 52;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 98:
							Img = 0;
							// Here the page base is 63. Cell 1 gives 64, but cell 5 gives 67 and
							// cell 9 gives 70. Both of those exceed 64, so the loop below stops
							// before writing anything.
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 63;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 62;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 61;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 401:
							// In the 4-cell layout the tapped index is one of 1, 2, 5 or 6, which
							// is a 2x2 grid inside the same 4-wide numbering. On page 401, cells 5
							// and 6 map to slots 3 and 4, and cells 1 and 2 keep their own number.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6) {
								Img = VacronViewerLive.currImageViewIdx - 2;
								for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
									if ((Img + j) > 64)
										break;
									saveSetData.setImageMsg(Img + j);
									reShow(Img + j, settingsInfo);
									if (Integer.valueOf(settingsInfo.getType()) == 11) {
										String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
										Map Device = (Map) WinNVR_Data.getID_List().get(j);
										String[] temp = (String[]) (Device.get(Vehicle));
										settingsInfo.setDeviceID(Vehicle);
										settingsInfo.setVehicleID(temp[1]);
										settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
										settingsInfo.setShowChannelWinNVR(temp[3]);
										saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
										saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
									} else {
										saveSetData.setShowChannel(j);
									}
									saveSetData.setVehicle(settingsInfo.getVehicleID());
									saveSetData.setDevice(settingsInfo.getDeviceID());
									saveSetData.saveFile();
								}
							} else {
								Img = currImageViewIdx;
								for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
									if ((Img + j) > 64)
										break;
									saveSetData.setImageMsg(Img + j);
									reShow(Img + j, settingsInfo);
									if (Integer.valueOf(settingsInfo.getType()) == 11) {
										String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
										Map Device = (Map) WinNVR_Data.getID_List().get(j);
										String[] temp = (String[]) (Device.get(Vehicle));
										settingsInfo.setDeviceID(Vehicle);
										settingsInfo.setVehicleID(temp[1]);
										settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
										settingsInfo.setShowChannelWinNVR(temp[3]);
										saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
										saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
									} else {
										saveSetData.setShowChannel(j);
									}
									saveSetData.setVehicle(settingsInfo.getVehicleID());
									saveSetData.setDevice(settingsInfo.getDeviceID());
									saveSetData.saveFile();
								}
							}
							break;
						case 402:
							// Page base here is 4. Cells 1 and 2 give 5 and 6, and cells 5 and 6
							// give 7 and 8. Any other index leaves this case at once, so nothing
							// is written.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 2;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 4;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 403:
							// Page base here is 8, covering slots 9..12. For example, cell 5 gives
							// 11.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 6;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 8;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 404:
							// Page base here is 12, covering slots 13..16.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 10;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 12;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								// These log lines fire only for the top row, cells 1 and 2. They
								// print the slot number and the loop position.
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 405:
							// Page base here is 16, covering slots 17..20.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 14;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 16;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 406:
							// Page base here is 20, covering slots 21..24.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 18;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 20;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 407:
							// Page base here is 24, covering slots 25..28.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 22;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 24;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 408:
							// Page base here is 28, covering slots 29..32.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 26;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 28;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 409:
							// Page base here is 32, covering slots 33..36.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 30;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 32;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 410:
							// Page base here is 36, covering slots 37..40.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 34;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 36;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 411:
							// Page base here is 40, covering slots 41..44.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 38;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 40;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 412:
							// Page base here is 44, covering slots 45..48.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 42;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 44;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 413:
							// Page base here is 48, covering slots 49..52.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 46;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 48;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 414:
							// Page base here is 52, covering slots 53..56.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 50;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 52;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 415:
							// Page base here is 56, covering slots 57..60.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 54;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 56;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						case 416:
							// Page base here is 60. Cells 1, 2, 5 and 6 give 61, 62, 63 and 64,
							// which is the last page that fits under the 64 cap.
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 58;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 60;
							else
								break;
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((Img + j) > 64)
									break;
								if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2) {
									Log.i("視窗", "" + (Img + j));
									Log.i("視窗", "" + j);
								}
								saveSetData.setImageMsg(Img + j);
								reShow(Img + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						default:
							// Any other layout code is itself the first slot. For example, iType 3
							// with three selected channels writes slots 3, 4 and 5.
							for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
								if ((iType + j) > 64)
									break;
								saveSetData.setImageMsg(iType + j);
								reShow(iType + j, settingsInfo);
								if (Integer.valueOf(settingsInfo.getType()) == 11) {
									String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
									Map Device = (Map) WinNVR_Data.getID_List().get(j);
									String[] temp = (String[]) (Device.get(Vehicle));
									settingsInfo.setDeviceID(Vehicle);
									settingsInfo.setVehicleID(temp[1]);
									settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
									settingsInfo.setShowChannelWinNVR(temp[3]);
									saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
									saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
								} else {
									saveSetData.setShowChannel(j);
								}
								saveSetData.setVehicle(settingsInfo.getVehicleID());
								saveSetData.setDevice(settingsInfo.getDeviceID());
								saveSetData.saveFile();
							}
							break;
						}
					} else {
						// Layout 99 (the first 9-cell page) and 160 both end up here. The 4-wide
						// index is packed into slots 1..9: cells 1-3 stay as they are, cells 5-7
						// give 4-6, and cells 9-11 give 7-9. Cells 4 and 8 fall to the else branch
						// and are used unchanged.
						if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
								|| VacronViewerLive.currImageViewIdx == 7)
							Img = VacronViewerLive.currImageViewIdx - 1;
						else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
								|| VacronViewerLive.currImageViewIdx == 11)
							Img = VacronViewerLive.currImageViewIdx - 2;
						else
							Img = VacronViewerLive.currImageViewIdx;
						for (int j = 0; j < Integer.valueOf(settingsInfo.getSelectChannel()); j++) {
							if ((Img + j) > 64)
								break;
							saveSetData.setImageMsg(Img + j);
							reShow(Img + j, settingsInfo);
							if (Integer.valueOf(settingsInfo.getType()) == 11) {
								String Vehicle = WinNVR_Data.GetVehicleIDArray()[j + 2].toString();
								Map Device = (Map) WinNVR_Data.getID_List().get(j);
								String[] temp = (String[]) (Device.get(Vehicle));
								settingsInfo.setDeviceID(Vehicle);
								settingsInfo.setVehicleID(temp[1]);
								settingsInfo.setSelectDeviceChCountWinNVR(temp[2]);
								settingsInfo.setShowChannelWinNVR(temp[3]);
								saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
								saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
							} else {
								saveSetData.setShowChannel(j);
							}
							saveSetData.setVehicle(settingsInfo.getVehicleID());
							saveSetData.setDevice(settingsInfo.getDeviceID());
							saveSetData.saveFile();
						}
					}
					// setAllPlay comes before resetChannels, the same order as the single-slot
					// path, which also ends with resetChannels.
					setAllPlay();
					resetChannels(true);
					channelSpinner = false;
					break;
				default:
					// In single-slot mode only the slot number depends on the layout. The show
					// channel, vehicle and device are written once below, after the switch.
					if (iType != 160) {
						switch (iType) {
						case 92:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 9;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 8;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 7;
							// For an index outside 1-3, 5-7 and 9-11, Img is still 0 here, so slot
							// 0 is the one written.
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 93:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 18;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 17;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 16;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 94:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 27;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 26;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 25;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 95:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 36;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 35;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 34;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 96:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 45;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 44;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 43;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 97:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 54;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 53;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 52;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 98:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2
									|| VacronViewerLive.currImageViewIdx == 3)
								Img = VacronViewerLive.currImageViewIdx + 63;
							else if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx + 62;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx + 61;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						// Page 99 packs cells the same way as the -1 branch: 5-7 give 4-6, and
						// 9-11 give 7-9.
						case 99:
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6
									|| VacronViewerLive.currImageViewIdx == 7)
								Img = VacronViewerLive.currImageViewIdx - 1;
							else if (VacronViewerLive.currImageViewIdx == 9 || VacronViewerLive.currImageViewIdx == 10
									|| VacronViewerLive.currImageViewIdx == 11)
								Img = VacronViewerLive.currImageViewIdx - 2;
							else
								Img = VacronViewerLive.currImageViewIdx;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 401:
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6) {
								Img = VacronViewerLive.currImageViewIdx - 2;
								saveSetData.setImageMsg(Img);
								reShow(Img, settingsInfo);
								break;
							} else {
								Img = VacronViewerLive.currImageViewIdx;
								saveSetData.setImageMsg(Img);
								reShow(Img, settingsInfo);
								break;
							}
						case 402:
							// Unlike the -1 branch, an index other than 1, 2, 5 or 6 does not skip
							// the write. Img stays 0 and slot 0 is written.
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 2;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 4;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 403:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 6;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 8;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 404:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 10;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 12;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 405:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 14;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 16;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 406:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 18;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 20;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 407:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 22;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 24;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 408:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 26;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 28;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 409:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 30;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 32;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 410:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 34;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 36;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 411:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 38;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 40;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 412:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 42;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 44;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 413:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 46;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 48;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 414:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 50;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 52;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 415:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 54;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 56;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						case 416:
							Img = 0;
							if (VacronViewerLive.currImageViewIdx == 5 || VacronViewerLive.currImageViewIdx == 6)
								Img = VacronViewerLive.currImageViewIdx + 58;
							else if (VacronViewerLive.currImageViewIdx == 1 || VacronViewerLive.currImageViewIdx == 2)
								Img = VacronViewerLive.currImageViewIdx + 60;
							saveSetData.setImageMsg(Img);
							reShow(Img, settingsInfo);
							break;
						default:
							// Any other layout code is used directly as the slot number.
							saveSetData.setImageMsg(iType);
							reShow(iType, settingsInfo);
							break;
						}
					} else {
						// Layout 160 writes the tapped cell index unchanged.
						saveSetData.setImageMsg(VacronViewerLive.currImageViewIdx);
						reShow(VacronViewerLive.currImageViewIdx, settingsInfo);
					}
					// For a single slot, a type other than 11 stores the show channel that
					// SettingsInfo holds, not a loop position.
					if (Integer.valueOf(settingsInfo.getType()) == 11) {
						saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannelWinNVR()));
						saveSetData.setChCountWinNVR(Integer.valueOf(settingsInfo.getSelectDeviceChCountWinNVR()));
					} else {
						saveSetData.setShowChannel(Integer.valueOf(settingsInfo.getShowChannel()));
					}
					saveSetData.setVehicle(settingsInfo.getVehicleID());
					saveSetData.setDevice(settingsInfo.getDeviceID());
					saveSetData.saveFile();
					// resetChannels(true) runs after the save, so the refreshed channels come from
					// the records just written.
					resetChannels(true);
					channelSpinner = false;
					break;
				}
				// These two lines run only when every step above finished without throwing.
				tbRec.setSelected(false);
				bLongClick = false;
			} catch (Exception e) {
				e.getStackTrace();
			}
		} else if (!isOnCreate) {
			Log.i("恢復", "resetChannels");
			tbRec.setSelected(false);
			resetChannels(true);
		}
		// isOnCreate suppresses the plain reload only on the first resume after creation.
		// isReseumetShowBtn stays true only while this method runs.
		isOnCreate = false;
		isReseumetShowBtn = false;
	}

	/**
	 * Index 1 to 36 selects the matching settingsInfo field; any other value is ignored and
	 * nothing is stored.
	 */
	private void reShow(int variable, SettingsInfo info) {
		switch (variable) {
			case 1:
				settingsInfo1 = info;
				break;
			case 2:
				settingsInfo2 = info;
				break;
			case 3:
				settingsInfo3 = info;
				break;
			case 4:
				settingsInfo4 = info;
				break;
			case 5:
				settingsInfo5 = info;
				break;
			case 6:
				settingsInfo6 = info;
				break;
			case 7:
				settingsInfo7 = info;
				break;
			case 8:
				settingsInfo8 = info;
				break;
			case 9:
				settingsInfo9 = info;
				break;
			case 10:
				settingsInfo10 = info;
				break;
			case 11:
				settingsInfo11 = info;
				break;
			case 12:
				settingsInfo12 = info;
				break;
			case 13:
				settingsInfo13 = info;
				break;
			case 14:
				settingsInfo14 = info;
				break;
			case 15:
				settingsInfo15 = info;
				break;
			case 16:
				settingsInfo16 = info;
				break;
			case 17:
				settingsInfo17 = info;
				break;
			case 18:
				settingsInfo18 = info;
				break;
			case 19:
				settingsInfo19 = info;
				break;
			case 20:
				settingsInfo20 = info;
				break;
			case 21:
				settingsInfo21 = info;
				break;
			case 22:
				settingsInfo22 = info;
				break;
			case 23:
				settingsInfo23 = info;
				break;
			case 24:
				settingsInfo24 = info;
				break;
			case 25:
				settingsInfo25 = info;
				break;
			case 26:
				settingsInfo26 = info;
				break;
			case 27:
				settingsInfo27 = info;
				break;
			case 28:
				settingsInfo28 = info;
				break;
			case 29:
				settingsInfo29 = info;
				break;
			case 30:
				settingsInfo30 = info;
				break;
			case 31:
				settingsInfo31 = info;
				break;
			case 32:
				settingsInfo32 = info;
				break;
			case 33:
				settingsInfo33 = info;
				break;
			case 34:
				settingsInfo34 = info;
				break;
			case 35:
				settingsInfo35 = info;
				break;
			case 36:
				settingsInfo36 = info;
				break;
			default:
				break;
		}
	}

	@Override
	public void onPause() {
		// The pending runnable is removed before teardown so it cannot fire while the activity is
		// paused.
		mhandler01.removeCallbacks(connServGetMenuCategroyData);
		Util.bLiveIsRunningForTUTK = false;
		Util.clear_p2pDynamic_UID();
		super.onPause();
		try {
			settingsInfo = null;
			stopVideo(true);
			stopAudio();
			// The focused view, channel count and channel type are saved as strings so they can be
			// restored later.
			SettingsInfo.setViewFocus(Integer.valueOf(currImageViewIdx).toString());
			SettingsInfo.setChannelAmt(Integer.valueOf(m_channelAmt).toString());
			SettingsInfo.setChannel(m_strChannelType);
			if (null != receiver)
				unregisterReceiver(receiver);
			if (receiverHome != null)
				unregisterReceiver(receiverHome);
			if (isdisconnectDRDevice)
				disconnectDRDevice();
		} catch (Exception ex) {
			// Failures during teardown are swallowed so that the state reset below still runs.
			ex.getStackTrace();
		}
		// This runs outside the try, so the stream map and the shared connection data are cleared
		// even if stopping video or unregistering a receiver throws.
		HP_aryDRIsOpenStream.clear();
		Util.initTUTK_Run_Channel();
		Util.clearALL_alTUTK_Connect_Data();
	}

	private void updateCurrStatus() {
		// Cycles through 1, 2, 3 and back to 1. Any value outside that range also restarts at 1.
		if (currStatus < 3) {
			currStatus++;
		} else {
			currStatus = 1;
		}
	}

	private void moveTip(int fromXDelta, int fromYDelta, int toXDelta, int toYDelta) {
		TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				tip.setBackgroundColor(Color.RED);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Each animation end moves the tip to the next step. Step 1 rests for 3000 ms,
				// step 2 slides down 72 px over 1000 ms, and step 3 clears the tip and ends the
				// cycle. time is set before the recursive moveTip call because setDuration reads
				// it there.
				updateCurrStatus();
				switch (currStatus) {
					case 1:
						time = 3000;
						moveTip(0, 0, 0, 0);
						break;
					case 2:
						time = 1000;
						moveTip(0, 0, 0, 72);
						if (alarmDatas.size() > 0) {
							// currDisplayPos must be a valid index into alarmDatas. Only the size
							// is checked, not the position.
							HashMap<String, String> dataMap = alarmDatas.get(currDisplayPos);
							Util.updateIsDisplayField(VacronViewerLive.this, dataMap.get("ADDRESS"), dataMap.get("TIME"), dataMap.get("CHANNEL"), dataMap.get("STREAMPORT"), dataMap.get("DEVICE_ID"));
						}
						break;
					case 3:
						tip.setText("");
						tip.setBackgroundColor(Color.TRANSPARENT);
						pushMsgIsRunning = false;
						break;
					default:
						break;
				}
			}
		});
		animation.setDuration(time);
		tip.startAnimation(animation);
	}

	@Override
	public void onStop() {
		stopDRAudio();
		stopTalk_NK();
		// bGoToGPS keeps GPS running through a single stop and is then cleared, so the next stop
		// ends it.
		if (!bGoToGPS) {
			stopGetGPS();
		}
		bGoToGPS = false;

		// The ad handler is told to stop only if ads were created.
		if (isCreadAD)
			handler.sendEmptyMessage(2);
		layoutADRow.setVisibility(View.INVISIBLE);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// finish() is called after the teardown steps, and bDestroy is left false.
		bDestroy = false;
		stopVideo(true);
		stopAudio();
		stopPTZ();
		stopGetGPS();
		if (mOrientationEventListener != null) {
			mOrientationEventListener.disable();
			oriChanged = false;
		}
		finish();
	}

	/**
	 * The adapter is emptied first, so an empty list leaves it with no items.
	 */
	private void updateAdapter(ArrayAdapter<String> adapter, List<String> data) {
		adapter.clear();
		for (String str : data) {
			adapter.add(str);
		}
	}

	private void setIsPort() {
		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// When width equals height, isPort keeps its previous value.
		if (display.getWidth() > display.getHeight()) {
			isPort = false;
		} else if (display.getWidth() < display.getHeight()) {
			isPort = true;
		}
	}

	public void configurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 螢幕方向：直向

			// Work is done only on a real change of mode, so repeated portrait configurations do
			// nothing.
			if (!isPort) {
				isPort = true;
				oriChanged = true;
				isLandscapeMode = false;
				mScreenWidth = getWidth(display);
				resetWH();
				textViewHost.setVisibility(View.VISIBLE);
				VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.VISIBLE);
				if (isCreadAD)
					handler.sendEmptyMessageDelayed(1, ImageHandler.MSG_DELAY);
			}

		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { // 螢幕方向：橫向
			// The tab bar and host label are hidden in landscape and shown again in portrait.
			if (isPort) {
				isPort = false;
				oriChanged = true;
				isLandscapeMode = true;
				mScreenWidth = getWidth(display);
				resetWH();
				textViewHost.setVisibility(View.GONE);
				VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.GONE);
				if (isCreadAD)
					handler.sendEmptyMessage(2);
			}
		}
		Log.i("!!", "??更改屏幕方向");
	}


	private void initOrientationListener() {
		mOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
			@Override
			public void onOrientationChanged(int rotation) {
				display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				// -1 means the device orientation is unknown. Readings from 0 to 39 or 336 to 359
				// switch to portrait. Landscape is entered only between 61 and 119 or 246 and 294.
				// Angles in the gaps between these bands keep the current mode, so the layout does
				// not flip back and forth near the edges.
				if ((rotation >= 40 && rotation <= 335) || rotation == -1) {
					//設置橫屏
					if (((rotation > 245 && rotation < 295) || (rotation > 60 && rotation < 120)) && rotation != -1) {
						if (isPort) {
							isPort = false;
							oriChanged = true;
							isLandscapeMode = true;
							mScreenWidth = getWidth(display);
							textViewHost.setVisibility(View.GONE);
							resetWH();
						}
					}
				}
				else if (!isPort) {
					//設置豎屏
					isPort = true;
					oriChanged = true;
					isLandscapeMode = false;
					mScreenWidth = getWidth(display);
					resetWH();
					textViewHost.setVisibility(View.VISIBLE);
				}
			}
		};
		// Without an orientation sensor this screen closes itself.
		if (mOrientationEventListener.canDetectOrientation()) {
			mOrientationEventListener.enable();
		} else {
			finish();
		}
	}

	/**
	 * This parameter hides the static oriChanged field; only the value passed in is checked.
	 */
	void reconnect(boolean oriChanged) {
		Log.i("TAG", "resetChannels 重新連線");
		// main-stream single-screen devices of these types are not reconnected unless forced
		if (settingsInfo != null && settingsInfo.getType() != null && (
				Integer.valueOf(settingsInfo.getType()).intValue() == 4 ||
						Integer.valueOf(settingsInfo.getType()).intValue() == 10 ||
						Integer.valueOf(settingsInfo.getType()).intValue() == 13 ||
						Integer.valueOf(settingsInfo.getType()).intValue() == 1 ||
						Integer.valueOf(settingsInfo.getType()).intValue() == 9 ||
						Integer.valueOf(settingsInfo.getType()).intValue() == 3 ||
						Integer.valueOf(settingsInfo.getType()).intValue() == 5 ||
						Integer.valueOf(settingsInfo.getType()).intValue() == 14 ||
						Integer.valueOf(settingsInfo.getType()).intValue() == 2 ||
						Integer.valueOf(settingsInfo.getType()).intValue() == 11) &&
				settingsInfo.getMainStream() != null &&
				settingsInfo.getMainStream().equalsIgnoreCase("Y") && currFilpScreenNum == 1 && !oriChanged) {
			Log.i("TAG", "不重新連線");
		} else {
			Log.i("TAG", "重新連線");
			resetChannels(oriChanged);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// This runs on the UI thread and blocks it for 150 ms after resetChannels
						// before focus is given to the video thread.
						Thread.sleep(150);
						if (currVideoThread != null)
							currVideoThread.setIsFocusView(true);
					} catch (Exception ex) {
					}
				}
			});
		}
	}

	void snapshot() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			FileOutputStream out = null;
			try {
				String path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/garmenix/snapshots";
				File targetDirectory = new File(path);
				if (!targetDirectory.exists()) {
					targetDirectory.mkdirs();
				}
				Calendar cal = Calendar.getInstance();
				// This produces a name like "<name>_yyyy-MM-dd_HH-mm-ss_ch<channel>.png", one file
				// per second and channel.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
				String filename = String.format("%s_%s_ch%d.png",
						m_strName, sdf.format(cal.getTime()), currChannel);
				File targetFile = new File(targetDirectory, filename);
				if (currVideoThread != null || currrl_mMonitor.getVisibility() != View.VISIBLE)
					if (currVideoThread.isSingleHighResolution()) {
						int[] resolution = currVideoThread.getSingleHighResolution();
						// A non-positive resolution is thrown as an exception so that it reaches
						// the failure toast instead of creating an empty bitmap.
						if (resolution[0] <= 0 || resolution[1] <= 0)
							throw new Exception("myself Exception");

						out = new FileOutputStream(targetFile);

						Bitmap b = Bitmap.createBitmap(resolution[0], resolution[1],
								Bitmap.Config.ARGB_8888);
						Canvas c = new Canvas(b);

						currmSurfaceView.draw(c);

						b.compress(Bitmap.CompressFormat.PNG, 100, out);
					} else {
						out = new FileOutputStream(targetFile);
						Bitmap bm = ((BitmapDrawable) currImageView.getDrawable()).getBitmap();
						bm.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
				else {
					// In this branch the frame is built from the monitor's raw YUV buffer and its
					// reported size.
					out = new FileOutputStream(targetFile);
					Monitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height).compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				// The stream is closed again in finally. A second close, or one that fails, is
				// ignored there.
				out.close();
				Toast.makeText(
						VacronViewerLive.this,
						getResources().getString(R.string.snapshot_saved_succeed),
						Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(
						VacronViewerLive.this,
						getResources().getString(R.string.snapshot_saved_failed),
						Toast.LENGTH_LONG).show();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (Exception ex) {
					}
				}
			}
		} else {
			Toast.makeText(VacronViewerLive.this, "Please insert the SD card!", Toast.LENGTH_LONG).show();
		}
	}

	public Bitmap rawByteArray2RGBABitmap2(byte[] data, int width, int height) {
		// Number of luma bytes, which is also the offset where the chroma data begins.
		int frameSize = width * height;

		// 新生成的GBA顏色数組
		int[] rgba = new int[frameSize];
		// 依照圖像的高度及寬度來轉換原始的yuv data
		for (int i = 0; i < height; i++)
			for (int j = 0; j < width; j++) {
				// 分別考慮奇數偶數時y、u、v的對應關係
				int y = (0xff & ((int) data[i * width + j]));
				// Chroma follows the luma plane as interleaved pairs, U then V, with one pair per
				// 2x2 block. Halving the row and clearing the low column bit picks the pair. For
				// width 4, height 2 and pixel (row 1, col 3), frameSize is 8, so U is read at 8 +
				// 0*4 + 2 = 10 and V at 11. data must hold at least frameSize * 3 / 2 bytes.
				int u = (0xff & ((int) data[frameSize + (i >> 1) * width + (j & ~1) + 0]));
				int v = (0xff & ((int) data[frameSize + (i >> 1) * width + (j & ~1) + 1]));

				// yuv=>rgb
				if (y < 16)
					y = 16;
				// These are the BT.601 video-range YUV to RGB coefficients. Y below 16 is clamped
				// first, so (y - 16) is never negative.
				float r = 1.164F * (y - 16) + 1.596F * (v - 128);
				float g = 1.164F * (y - 16) - 0.813F * (v - 128) - 0.391F * (u - 128);
				float b = 1.164F * (y - 16) + 2.018F * (u - 128);

				r = (Math.round(r));
				g = (Math.round(g));
				b = (Math.round(b));
				if (r < 0) r = 0;
				else if (r > 255) r = 255;
				if (g < 0) g = 0;
				else if (g > 255) g = 255;
				if (b < 0) b = 0;
				else if (b > 255) b = 255;

				// Alpha is always 0xff. b goes into bits 16 to 23, g into bits 8 to 15 and r into
				// bits 0 to 7. Each channel was clamped to 0..255, so the shifts cannot spill into
				// a neighbouring byte.
				rgba[i * width + j] = 0xff000000 + ((int) b << 16) + ((int) g << 8) + (int) r;
			}
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bmp.setPixels(rgba, 0 , width, 0, 0, width, height);
		return bmp;
	}
	
	void startRecord()
	{
		// Without mounted external storage nothing is recorded, and the record button is marked
		// selected on the UI thread.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			Toast.makeText(VacronViewerLive.this, getResources().getString(R.string.insert_sd), Toast.LENGTH_LONG).show();
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (tbRec != null)
					{
						tbRec.setSelected(true);
					}
				}
			});
			return;
		}
		// A GetVideoThread that is not already recording takes the recording. Otherwise the
		// visible monitor is recorded here through FFmpeg.
		if (currVideoThread != null && !currVideoThread.isRecording())
		{
			currVideoThread.startRecordingToFile();
		}
		else if (currrl_mMonitor.getVisibility() == View.VISIBLE && currMonitor != null)
		{
			startRecordingToFile();
			if (mDRRcodeTimer == null)
			{
				mDRRcodeTask = new TimerTask() {
					@Override
					public void run()
					{
						if (isRecording)
						{
							try
							{
								Bitmap mBitmap = Monitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);
								// Frames above 640x480 are shrunk to exactly 640x480, the same
								// size startRecordingToFile gave the recorder. Smaller frames pass
								// through at their own size.
								if (mBitmap.getWidth() > 640 || mBitmap.getHeight() > 480)
									mBitmap = zoomImg(mBitmap, 640, 480);
								// Each frame is redrawn into a fresh ARGB_8888 bitmap before
								// AndroidFrameConverter turns it into a Frame.
								Bitmap bm2 = mBitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.ARGB_8888);
								Canvas c = new Canvas(bm2);
								c.drawBitmap(mBitmap, 0, 0, null);
								AndroidFrameConverter aFrameConverter = new AndroidFrameConverter();
								Frame aFrame = aFrameConverter.convert(bm2);
								// isRecording is checked again here, since stopRecordingToFile may
								// clear it while this frame is being built.
								if (recorder_DR!=null && isRecording) recorder_DR.record(aFrame);
							}
							catch (Exception e)
							{
							}
						}
					}
				};
				mDRRcodeTimer = new Timer("DRRecodeTimer");
				// The first frame is taken at once, then one every 150 ms, on the timer's own
				// thread.
				mDRRcodeTimer.schedule(mDRRcodeTask, 0, 150);
	        }
		}
		// This timer makes the recording label blink, toggling its visibility every second.
		if (mShowRecTextTimer == null)
		{
			mShowRecTextTask = new TimerTask() {
				@Override
				public void run()
				{
					if (currRecTextView != null)
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								if (currRecTextView.isShown())
									currRecTextView.setVisibility(View.INVISIBLE);
								else
									currRecTextView.setVisibility(View.VISIBLE);
							}
						});
					}
				}
			};
			mShowRecTextTimer = new Timer("ShowRecTextTimer");
			mShowRecTextTimer.schedule(mShowRecTextTask, 0, 1000);
		}
	}
	
	public Bitmap zoomImg(Bitmap bm, int newWidth ,int newHeight)
	{
		//获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
    	//设置缩放比例
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept. A 1280x720 frame scales
        // by 0.5 and about 0.667 to reach 640x480.
        matrix.postScale((float)newWidth / width, (float)newHeight / height);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
	}
	
	void stopRecord()
	{
		if (currVideoThread != null && currVideoThread.isRecording())
		{
			currVideoThread.stopRecordingToFile();
		}
		else if (currrl_mMonitor != null && currrl_mMonitor.getVisibility() == View.VISIBLE && currMonitor != null)
		{
			stopRecordingToFile();
		}
		
		if (mDRRcodeTimer!=null)
		{
			mDRRcodeTimer.cancel();
			// Nulling the timer lets the next startRecord create a new one, since a cancelled
			// Timer cannot be scheduled again.
			mDRRcodeTimer = null;
		}
		if (mShowRecTextTask!=null)
		{
			mShowRecTextTask.cancel();
			mShowRecTextTask = null;
		}
		if (mShowRecTextTimer!=null)
		{
			mShowRecTextTimer.cancel();
			mShowRecTextTimer = null;
		}
		if (currRecTextView != null)
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The label ends hidden however the blink last left it.
				currRecTextView.setVisibility(View.GONE);
			}
		});
	}
	
	public boolean startRecordingToFile()
	{
		boolean bStarted = false;
		try
		{
			String path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/garmenix/videos";
			File dir = new File(path);
			if (!dir.exists())
			{
				dir.mkdirs();
			}
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
			// This builds "<host>_<yyyy-MM-dd_HH-mm-ss>_ch<n>.mp4". The channel is shown
			// one-based, so mchannel 0 gives ch1.
			String fileName = String.format("%s_%s_ch%d.mp4",
					textViewHost.getText().toString(), format.format(calendar.getTime()),
					currMonitor.mchannel + 1);
			File f = new File(dir, fileName);

			Bitmap mBitmap = Monitor.convertBitmap(currMonitor.m_yuvDatas, currMonitor.m_width, currMonitor.m_height);
			int nHeight = mBitmap.getHeight();
			int nWidth = mBitmap.getWidth();
			// The recorder's size is fixed here from the first frame. A frame over either limit
			// forces 640x480; otherwise the native size is kept, e.g. 352x288 stays 352x288.
			if (nWidth > 640 || nHeight > 480)
			{
				nHeight = 480;
				nWidth = 640;
			}
			recorder_DR = new FFmpegFrameRecorder(f, nWidth, nHeight);
			recorder_DR.setVideoCodec(13);
			recorder_DR.setFormat("mp4");
			recorder_DR.setPixelFormat(0);
			recorder_DR.setFrameRate(6);

			recorder_DR.start();
			bStarted = true;
			isRecording = true;
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
			// On any failure, recorder_DR is cleared and false is returned, so the frame task
			// never writes to a half-built recorder.
			recorder_DR = null;
		}
		return bStarted;
	}

	public void stopRecordingToFile()
	{
		// Clearing the flag first stops the timer task from feeding new frames before the recorder
		// is stopped.
		isRecording = false;
		final FFmpegFrameRecorder stoppingRecorder = recorder_DR;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The one-second wait lets a frame that is already being recorded finish
					// before stop() and release() run.
					Thread.sleep(1000);
					if (stoppingRecorder != null)
					{
						stoppingRecorder.stop();
						stoppingRecorder.release();
					}
				}
				catch (Exception e)
				{
		        	e.printStackTrace();
		        	if (recorder_DR == stoppingRecorder)
		        		recorder_DR = null;
				}
			}
		}).start();
	}
	
	private void saveToMP4(String srcfileName, String resultfileName){  
	      
	    try {  
	    	
	      String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/garmenix/videos";
      	  File dir = new File(path);
	      File filesrc = new File(dir, srcfileName);  
	      File fileresult = new File(dir, resultfileName);  
	        // The source file is deleted only after the MP4 has been written and both files are
	        // closed. An exception leaves the source in place.
	        if (filesrc.exists()) {  
	            // The source is read as a raw H.264 stream and wrapped as the movie's only track.
	            FileDataSourceImpl oFileDataSourceImpl1 = new FileDataSourceImpl(filesrc);  
	            H264TrackImpl oH264TrackImpl = new H264TrackImpl(oFileDataSourceImpl1);  
	              
	            Movie oMovie = new Movie();  
	            oMovie.addTrack(oH264TrackImpl);  
	              
	            Container oContainer = new DefaultMp4Builder().build(oMovie);  
	              
	            FileOutputStream oFileOutputStream = new FileOutputStream(  
	            		fileresult);  
	              
	            oContainer.writeContainer(oFileOutputStream.getChannel());  
	            oFileOutputStream.close();
	              
	            oFileDataSourceImpl1.close();  
	            filesrc.delete(); 
	            Log.i("TAG", "saveToMP4 Success!!");
	        }  
	        else {  
	            Log.i("TAG", "saveToMP4 filename:"+srcfileName +" Not Found!!");
	        }  
	          
	    } catch (Exception e) {  
	        e.printStackTrace();  
	        Log.e("TAG", "saveToMP4:" + e.getMessage());
	    }  
	      
	}  

    // Picks the talk settings for the selected tab according to the current channel type
    private void setTalksettingsInfo(int tabIdx) {
        // With the default "99" this branch is taken. If no case matches the pair of tab and type,
        // or the chosen settings are null, nothing is set and no error is raised.
        if ( Integer.valueOf(m_strChannelType).intValue() > 64 )
        {
            // Each case passes setTalkData the same number as the field it reads, so the second
            // argument always names the slot, never the tab.
            switch(tabIdx)
            {
                case 1:
                    // For 401..409, each type owns four consecutive slots, used by tabs 1, 2, 5
                    // and 6 in that order. The first slot is 4*(type-401)+1; for example, 403
                    // starts at 9, so tab 1 gives 9, tab 2 gives 10, tab 5 gives 11 and tab 6
                    // gives 12. Type 401 in tab 1 shares slot 1 with 99 and 160.
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        case 401:
                        case 99:
                        case 160:
                            if ( this.settingsInfo1 != null )
                                setTalkData(this.settingsInfo1, 1);
                            break;
                        case 402:
                            if ( this.settingsInfo5 != null )
                                setTalkData(this.settingsInfo5, 5);
                            break;
                        case 403:
                            if ( this.settingsInfo9 != null )
                                setTalkData(this.settingsInfo9, 9);
                            break;
                        case 404:
                            if ( this.settingsInfo13 != null )
                                setTalkData(this.settingsInfo13, 13);
                            break;
                        case 405:
                            if ( this.settingsInfo17 != null )
                                setTalkData(this.settingsInfo17, 17);
                            break;
                        case 406:
                            if ( this.settingsInfo21 != null )
                                setTalkData(this.settingsInfo21, 21);
                            break;
                        case 407:
                            if ( this.settingsInfo25 != null )
                                setTalkData(this.settingsInfo25, 25);
                            break;
                        case 408:
                            if ( this.settingsInfo29 != null )
                                setTalkData(this.settingsInfo29, 29);
                            break;
                        case 409:
                            if ( this.settingsInfo33 != null )
                                setTalkData(this.settingsInfo33, 33);
                            break;
                        // For 92, 93 and 94, each type owns nine consecutive slots, used by tabs
                        // 1, 2, 3, 5, 6, 7, 9, 10 and 11. The first slot is 9*(type-92)+10; for
                        // example, 93 starts at 19. These ranges overlap the 40x slots, so 92 in
                        // tab 1 and 403 in tab 2 both read settingsInfo10.
                        case 92:
                            if ( this.settingsInfo10 != null )
                                setTalkData(this.settingsInfo10, 10);
                            break;
                        case 93:
                            if ( this.settingsInfo19 != null )
                                setTalkData(this.settingsInfo19, 19);
                            break;
                        case 94:
                            if ( this.settingsInfo28 != null )
                                setTalkData(this.settingsInfo28, 28);
                            break;
                    }
                    break;
                case 2:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        // Type 160 maps tab n to slot n for every tab from 1 to 16. Type 99 uses
                        // slot n only for tabs 1 to 3.
                        case 401:
                        case 99:
                        case 160:
                            if ( this.settingsInfo2 != null )
                                setTalkData(this.settingsInfo2, 2);
                            break;
                        case 402:
                            if ( this.settingsInfo6 != null )
                                setTalkData(this.settingsInfo6, 6);
                            break;
                        case 403:
                            if ( this.settingsInfo10 != null )
                                setTalkData(this.settingsInfo10, 10);
                            break;
                        case 404:
                            if ( this.settingsInfo14 != null )
                                setTalkData(this.settingsInfo14, 14);
                            break;
                        case 405:
                            if ( this.settingsInfo18 != null )
                                setTalkData(this.settingsInfo18, 18);
                            break;
                        case 406:
                            if ( this.settingsInfo22 != null )
                                setTalkData(this.settingsInfo22, 22);
                            break;
                        case 407:
                            if ( this.settingsInfo26 != null )
                                setTalkData(this.settingsInfo26, 26);
                            break;
                        case 408:
                            if ( this.settingsInfo30 != null )
                                setTalkData(this.settingsInfo30, 30);
                            break;
                        case 409:
                            if ( this.settingsInfo34 != null )
                                setTalkData(this.settingsInfo34, 34);
                            break;
                        case 92:
                            if ( this.settingsInfo11 != null )
                                setTalkData(this.settingsInfo11, 11);
                            break;
                        case 93:
                            if ( this.settingsInfo20 != null )
                                setTalkData(this.settingsInfo20, 20);
                            break;
                        case 94:
                            if ( this.settingsInfo29 != null )
                                setTalkData(this.settingsInfo29, 29);
                            break;
                    }
                    break;
                case 3:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        // Tab 3 has no 40x case, so a 40x type selects nothing here.
                        case 99:
                        case 160:
                            if ( this.settingsInfo3 != null )
                                setTalkData(this.settingsInfo3, 3);
                            break;
                        case 92:
                            if ( this.settingsInfo12 != null )
                                setTalkData(this.settingsInfo12, 12);
                            break;
                        case 93:
                            if ( this.settingsInfo21 != null )
                                setTalkData(this.settingsInfo21, 21);
                            break;
                        case 94:
                            if ( this.settingsInfo30 != null )
                                setTalkData(this.settingsInfo30, 30);
                            break;
                    }
                    break;
                case 4:
                    // Tab 4 uses slot 4 only for type 160 or 4. Every other type leaves the talk
                    // data unchanged.
                    if(Integer.valueOf(m_strChannelType).intValue() != 160)
                        if(Integer.valueOf(m_strChannelType).intValue() != 4)
                            break;
                    if (this.settingsInfo4 != null)
                        setTalkData(this.settingsInfo4, 4);
                    break;
                case 5:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        // From tab 5 on, type 99 is one slot behind the tab number because tab 4
                        // is skipped. Tab 5 gives 4 and tab 11 gives 9, so type 99 covers slots 1
                        // to 9 across tabs 1, 2, 3, 5, 6, 7, 9, 10 and 11.
                        case 99:
                            if ( this.settingsInfo4 != null )
                                setTalkData(this.settingsInfo4, 4);
                            break;
                        case 160:
                            if ( this.settingsInfo5 != null )
                                setTalkData(this.settingsInfo5, 5);
                            break;
                        // Tab 5 is the third tab of each 40x group, so the slot is the group start
                        // plus 2. For example, 401 gives 3 and 409 gives 35.
                        case 401:
                            if ( this.settingsInfo3 != null )
                                setTalkData(this.settingsInfo3, 3);
                            break;
                        case 402:
                            if ( this.settingsInfo7 != null )
                                setTalkData(this.settingsInfo7, 7);
                            break;
                        case 403:
                            if ( this.settingsInfo11 != null )
                                setTalkData(this.settingsInfo11, 11);
                            break;
                        case 404:
                            if ( this.settingsInfo15 != null )
                                setTalkData(this.settingsInfo15, 15);
                            break;
                        case 405:
                            if ( this.settingsInfo19 != null )
                                setTalkData(this.settingsInfo19, 19);
                            break;
                        case 406:
                            if ( this.settingsInfo23 != null )
                                setTalkData(this.settingsInfo23, 23);
                            break;
                        case 407:
                            if ( this.settingsInfo27 != null )
                                setTalkData(this.settingsInfo27, 27);
                            break;
                        case 408:
                            if ( this.settingsInfo31 != null )
                                setTalkData(this.settingsInfo31, 31);
                            break;
                        case 409:
                            if ( this.settingsInfo35 != null )
                                setTalkData(this.settingsInfo35, 35);
                            break;
                        case 92:
                            if ( this.settingsInfo13 != null )
                                setTalkData(this.settingsInfo13, 13);
                            break;
                        case 93:
                            if ( this.settingsInfo22 != null )
                                setTalkData(this.settingsInfo22, 22);
                            break;
                        case 94:
                            if ( this.settingsInfo31 != null )
                                setTalkData(this.settingsInfo31, 31);
                            break;
                    }
                    break;
                case 6:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        case 99:
                            if ( this.settingsInfo5 != null )
                                setTalkData(this.settingsInfo5, 5);
                            break;
                        case 160:
                            if ( this.settingsInfo6 != null )
                                setTalkData(this.settingsInfo6, 6);
                            break;
                        // Tab 6 is the last tab of each 40x group. It reads the group start plus
                        // 3, so 409 gives 36, the highest slot.
                        case 401:
                            if ( this.settingsInfo4 != null )
                                setTalkData(this.settingsInfo4, 4);
                            break;
                        case 402:
                            if ( this.settingsInfo8 != null )
                                setTalkData(this.settingsInfo8, 8);
                            break;
                        case 403:
                            if ( this.settingsInfo12 != null )
                                setTalkData(this.settingsInfo12, 12);
                            break;
                        case 404:
                            if ( this.settingsInfo16 != null )
                                setTalkData(this.settingsInfo16, 16);
                            break;
                        case 405:
                            if ( this.settingsInfo20 != null )
                                setTalkData(this.settingsInfo20, 20);
                            break;
                        case 406:
                            if ( this.settingsInfo24 != null )
                                setTalkData(this.settingsInfo24, 24);
                            break;
                        case 407:
                            if ( this.settingsInfo28 != null )
                                setTalkData(this.settingsInfo28, 28);
                            break;
                        case 408:
                            if ( this.settingsInfo32 != null )
                                setTalkData(this.settingsInfo32, 32);
                            break;
                        case 409:
                            if ( this.settingsInfo36 != null )
                                setTalkData(this.settingsInfo36, 36);
                            break;
                        case 92:
                            if ( this.settingsInfo14 != null )
                                setTalkData(this.settingsInfo14, 14);
                            break;
                        case 93:
                            if ( this.settingsInfo23 != null )
                                setTalkData(this.settingsInfo23, 23);
                            break;
                        // Types 92 and 94 both reach settingsInfo32 through different tabs: 94
                        // from tab 6 and 408 from tab 5 via 31 plus one.
                        case 94:
                            if ( this.settingsInfo32 != null )
                                setTalkData(this.settingsInfo32, 32);
                            break;
                    }
                    break;
                case 7:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        // Tabs 7 to 11 accept type 160 and a type equal to the tab number. Types
                        // 99, 92, 93 and 94 map as described above, and no 40x type has a case
                        // here.
                        case 7:
                        case 160:
                            if ( this.settingsInfo7 != null )
                                setTalkData(this.settingsInfo7, 7);
                            break;
                        case 99:
                            if ( this.settingsInfo6 != null )
                                setTalkData(this.settingsInfo6, 6);
                            break;
                        case 92:
                            if ( this.settingsInfo15 != null )
                                setTalkData(this.settingsInfo15, 15);
                            break;
                        case 93:
                            if ( this.settingsInfo24 != null )
                                setTalkData(this.settingsInfo24, 24);
                            break;
                        case 94:
                            if ( this.settingsInfo33 != null )
                                setTalkData(this.settingsInfo33, 33);
                            break;
                    }
                    break;
                case 8:
                    // As in tab 4, tab 8 reads slot 8 only for type 160 or 8.
                    if(Integer.valueOf(m_strChannelType).intValue() != 160)
                        if(Integer.valueOf(m_strChannelType).intValue() != 8)
                            break;
                    if (this.settingsInfo8 != null)
                        setTalkData(this.settingsInfo8, 8);
                    break;
                case 9:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        case 9:
                        case 160:
                            if ( this.settingsInfo9 != null )
                                setTalkData(this.settingsInfo9, 9);
                            break;
                        case 99:
                            if ( this.settingsInfo7 != null )
                                setTalkData(this.settingsInfo7, 7);
                            break;
                        case 92:
                            if ( this.settingsInfo16 != null )
                                setTalkData(this.settingsInfo16, 16);
                            break;
                        case 93:
                            if ( this.settingsInfo25 != null )
                                setTalkData(this.settingsInfo25, 25);
                            break;
                        case 94:
                            if ( this.settingsInfo34 != null )
                                setTalkData(this.settingsInfo34, 34);
                            break;
                    }
                    break;
                case 10:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        case 10:
                        case 160:
                            if ( this.settingsInfo10 != null )
                                setTalkData(this.settingsInfo10, 10);
                            break;
                        case 99:
                            if ( this.settingsInfo8 != null )
                                setTalkData(this.settingsInfo8, 8);
                            break;
                        case 92:
                            if ( this.settingsInfo17 != null )
                                setTalkData(this.settingsInfo17, 17);
                            break;
                        case 93:
                            if ( this.settingsInfo26 != null )
                                setTalkData(this.settingsInfo26, 26);
                            break;
                        case 94:
                            if ( this.settingsInfo35 != null )
                                setTalkData(this.settingsInfo35, 35);
                            break;
                    }
                    break;
                case 11:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        case 11:
                        case 160:
                            if ( this.settingsInfo11 != null )
                                setTalkData(this.settingsInfo11, 11);
                            break;
                        case 99:
                            if ( this.settingsInfo9 != null )
                                setTalkData(this.settingsInfo9, 9);
                            break;
                        case 92:
                            if ( this.settingsInfo18 != null )
                                setTalkData(this.settingsInfo18, 18);
                            break;
                        case 93:
                            if ( this.settingsInfo27 != null )
                                setTalkData(this.settingsInfo27, 27);
                            break;
                        case 94:
                            if ( this.settingsInfo36 != null )
                                setTalkData(this.settingsInfo36, 36);
                            break;
                    }
                    break;
                case 12:
                    switch ( Integer.valueOf(m_strChannelType).intValue() )
                    {
                        // Tab 12 is the only tab that calls showChannelBtn before setting the talk
                        // data. It does so only for types 12 and 160, and the button is shown even
                        // when settingsInfo12 is null.
                        case 12:
                        case 160:
                            showChannelBtn(12);
                            if ( this.settingsInfo12 != null )
                                setTalkData(this.settingsInfo12, 12);
                            break;
                    }
                    break;
                case 13:
                    // Tabs 13 to 16 follow the rule of tabs 4 and 8: the slot equals the tab, and
                    // only type 160 or a type equal to the tab number selects it.
                    if(Integer.valueOf(m_strChannelType).intValue() != 160)
                        if(Integer.valueOf(m_strChannelType).intValue() != 13)
                            break;
                    if (this.settingsInfo13 != null)
                        setTalkData(this.settingsInfo13, 13);
                    break;
                case 14:
                    if(Integer.valueOf(m_strChannelType).intValue() != 160)
                        if(Integer.valueOf(m_strChannelType).intValue() != 14)
                            break;
                    if (this.settingsInfo14 != null)
                        setTalkData(this.settingsInfo14, 14);
                    break;
                case 15:
                    if(Integer.valueOf(m_strChannelType).intValue() != 160)
                        if(Integer.valueOf(m_strChannelType).intValue() != 15)
                            break;
                    if (this.settingsInfo15 != null)
                        setTalkData(this.settingsInfo15, 15);
                    break;
                case 16:
                    if(Integer.valueOf(m_strChannelType).intValue() != 160)
                        if(Integer.valueOf(m_strChannelType).intValue() != 16)
                            break;
                    if (this.settingsInfo16 != null)
                        setTalkData(this.settingsInfo16, 16);
                    break;
            }
        } else {
            // At 64 or below, the tab index is ignored and the numeric channel type is passed
            // straight through as the second argument.
            if (this.settingsInfo != null)
                setTalkData(this.settingsInfo, Integer.valueOf(m_strChannelType).intValue());
        }
    }
    int TalkChannel = 0;                    //對講的頻道
    String PTZAccount;                      //登入IPCAM的帳號密碼
    String PTZPassword;
    String PTZIP;                           //IPCAM的連接IP
	/**
	 * Connection settings shared by every PTZ path. They must be filled in before any ptz* method
	 * is called, because each call reads them at that moment.
	 */
    String PTZPort;                         //IPCAM的連接Port
	//PTZ control variables
    int PTZChannel;

    ZoomControls zcFocus;
    ZoomControls zcIris;

    /**
     * Copies one slot's connection data into the PTZ fields that later commands read. PTZChannel
     * changes only when getFileName reports success; otherwise it keeps the channel from the
     * previous selection.
     */
    void setPTZData(SettingsInfo si, int channel_from_device_table) {
        DeviceID_win = si.getVehicleID();        // 點選之IPCAM的連線資訊
        PTZAccount = si.getUserAccount();
        PTZPassword = si.getUserPassword();
        // Throws NumberFormatException if the type string is not numeric. The result drives which
        // controls gotoPTZ shows.
        PTZDeviceType = Integer.valueOf(si.getType());
        PTZIP = si.getIP();
        PTZPort = si.getPort();
        // getFile must run before getFileName and getShowChannel so that they refer to this
        // channel's saved data.
        saveSetData.getFile(channel_from_device_table);
        if (saveSetData.getFileName()) {
            PTZChannel = saveSetData.getShowChannel();        // 點選之IPCAM的頻道位置
        }
    }

    /**
     * Sends move-up (command 1) immediately, then stop (command 11) 200 ms later, so each press
     * moves the camera one short step. Each task gets its own Timer, and only the second Timer and
     * task stay referenced in the fields.
     */
    void ptzUp() {
        // 先送出上移指令, 200ms 後送出停止指令(11)
        mPtzTask = new PTZControlThread(VacronViewerLive.this, PTZChannel, 1, currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
        mPtzTimer = new Timer("PtzTimer");
        mPtzTimer.schedule(mPtzTask, 0);

        mPtzTask = new PTZControlThread(VacronViewerLive.this, PTZChannel, 11, currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
        mPtzTimer = new Timer("PtzTimer");
        mPtzTimer.schedule(mPtzTask, 200);
    }

    /**
     * Same pattern as ptzUp with command 2. Removing the delayed command 11 would leave the camera
     * moving.
     */
    void ptzDown() {
        // 先送出下移指令, 200ms 後送出停止指令(11)
        mPtzTask = new PTZControlThread(VacronViewerLive.this, PTZChannel, 2, currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
        mPtzTimer = new Timer("PtzTimer");
        mPtzTimer.schedule(mPtzTask, 0);

        mPtzTask = new PTZControlThread(VacronViewerLive.this, PTZChannel, 11, currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
        mPtzTimer = new Timer("PtzTimer");
        mPtzTimer.schedule(mPtzTask, 200);
    }

    // 依目前選取的畫面位置與頻道類型選出PTZ連線資料
    private void setPTSsettingsInfo(int currIndex) {
        // Values of 64 or below skip the grid lookup and use settingsInfo directly, with
        // m_strChannelType itself as the device-table channel. Integer.valueOf throws
        // NumberFormatException if m_strChannelType is not numeric.
        if (Integer.valueOf(m_strChannelType) > 64) {
            // currIndex is the selected view position and m_strChannelType is the layout code, and
            // each pair maps to one slot. Pairs with no case leave the PTZ fields unchanged from
            // the last selection.
            switch (currIndex) {
                case 1:
                    // Layout codes 402 to 409 shift the slot by 4 per step: position 1 under 403
                    // uses slot 9 (1 + 4*2). Codes 92 to 94 shift by 9 per step, starting at 10:
                    // position 1 under 93 uses slot 19.
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 99:
                        case 160:
                        case 401:
                            if (settingsInfo1 != null) {
                                setPTZData(settingsInfo1, 1);
                            }
                            break;
                        case 402:
                            if (settingsInfo5 != null)
                                setPTZData(settingsInfo5, 5);
                            break;
                        case 403:
                            if (settingsInfo9 != null)
                                setPTZData(settingsInfo9, 9);
                            break;
                        case 404:
                            if (settingsInfo13 != null)
                                setPTZData(settingsInfo13, 13);
                            break;
                        case 405:
                            if (settingsInfo17 != null)
                                setPTZData(settingsInfo17, 17);
                            break;
                        case 406:
                            if (settingsInfo21 != null)
                                setPTZData(settingsInfo21, 21);
                            break;
                        case 407:
                            if (settingsInfo25 != null)
                                setPTZData(settingsInfo25, 25);
                            break;
                        case 408:
                            if (settingsInfo29 != null)
                                setPTZData(settingsInfo29, 29);
                            break;
                        case 409:
                            if (settingsInfo33 != null)
                                setPTZData(settingsInfo33, 33);
                            break;
                        case 92:
                            if (settingsInfo10 != null)
                                setPTZData(settingsInfo10, 10);
                            break;
                        case 93:
                            if (settingsInfo19 != null)
                                setPTZData(settingsInfo19, 19);
                            break;
                        case 94:
                            if (settingsInfo28 != null)
                                setPTZData(settingsInfo28, 28);
                            break;
                    }
                    break;
                case 2:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 99:
                        case 160:
                        case 401:
                            if (settingsInfo2 != null) {
                                setPTZData(settingsInfo2, 2);
                            }
                            break;
                        case 402:
                            if (settingsInfo6 != null)
                                setPTZData(settingsInfo6, 6);
                            break;
                        case 403:
                            if (settingsInfo10 != null)
                                setPTZData(settingsInfo10, 10);
                            break;
                        case 404:
                            if (settingsInfo14 != null)
                                setPTZData(settingsInfo14, 14);
                            break;
                        case 405:
                            if (settingsInfo18 != null)
                                setPTZData(settingsInfo18, 18);
                            break;
                        case 406:
                            if (settingsInfo22 != null)
                                setPTZData(settingsInfo22, 22);
                            break;
                        case 407:
                            if (settingsInfo26 != null)
                                setPTZData(settingsInfo26, 26);
                            break;
                        case 408:
                            if (settingsInfo30 != null)
                                setPTZData(settingsInfo30, 30);
                            break;
                        case 409:
                            if (settingsInfo34 != null)
                                setPTZData(settingsInfo34, 34);
                            break;
                        case 92:
                            if (settingsInfo11 != null)
                                setPTZData(settingsInfo11, 11);
                            break;
                        case 93:
                            if (settingsInfo20 != null)
                                setPTZData(settingsInfo20, 20);
                            break;
                        case 94:
                            if (settingsInfo29 != null)
                                setPTZData(settingsInfo29, 29);
                            break;
                    }
                    break;
                case 3:
                    switch (Integer.valueOf(m_strChannelType)) {
                        // Position 3 has no 401 to 409 entries, so under those layouts it keeps
                        // whatever PTZ data was set before.
                        case 99:
                        case 160:
                            if (settingsInfo3 != null) {
                                setPTZData(settingsInfo3, 3);
                            }
                            break;
                        case 92:
                            if (settingsInfo12 != null)
                                setPTZData(settingsInfo12, 12);
                            break;
                        case 93:
                            if (settingsInfo21 != null)
                                setPTZData(settingsInfo21, 21);
                            break;
                        case 94:
                            if (settingsInfo30 != null)
                                setPTZData(settingsInfo30, 30);
                            break;
                    }
                    break;
                case 4:
                    // Here only 160, or a layout code equal to the position, picks the slot. For
                    // 99 and the 4xx and 9x codes, position 4 keeps the previous PTZ data.
                    if ((Integer.valueOf(m_strChannelType) == 160) || (Integer.valueOf(m_strChannelType) == 4)) {
                        if (settingsInfo4 != null) {
                            setPTZData(settingsInfo4, 4);
                        }
                    }
                    break;
                case 5:
                    switch (Integer.valueOf(m_strChannelType)) {
                        // From position 5 onward, layout 99 maps to the slot one or two lower (5
                        // to 4, 7 to 6). Layout 401 maps to the slot two lower (5 to 3, 6 to 4),
                        // so positions and slots differ under these layouts.
                        case 99:
                            if (settingsInfo4 != null) {
                                setPTZData(settingsInfo4, 4);
                            }
                            break;
                        case 160:
                            if (settingsInfo5 != null) {
                                setPTZData(settingsInfo5, 5);
                            }
                            break;
                        case 401:
                            if (settingsInfo3 != null) {
                                setPTZData(settingsInfo3, 3);
                            }
                            break;
                        case 402:
                            if (settingsInfo7 != null)
                                setPTZData(settingsInfo7, 7);
                            break;
                        case 403:
                            if (settingsInfo11 != null)
                                setPTZData(settingsInfo11, 11);
                            break;
                        case 404:
                            if (settingsInfo15 != null)
                                setPTZData(settingsInfo15, 15);
                            break;
                        case 405:
                            if (settingsInfo19 != null)
                                setPTZData(settingsInfo19, 19);
                            break;
                        case 406:
                            if (settingsInfo23 != null)
                                setPTZData(settingsInfo23, 23);
                            break;
                        case 407:
                            if (settingsInfo27 != null)
                                setPTZData(settingsInfo27, 27);
                            break;
                        case 408:
                            if (settingsInfo31 != null)
                                setPTZData(settingsInfo31, 31);
                            break;
                        case 409:
                            if (settingsInfo35 != null)
                                setPTZData(settingsInfo35, 35);
                            break;
                        case 92:
                            if (settingsInfo13 != null)
                                setPTZData(settingsInfo13, 13);
                            break;
                        case 93:
                            if (settingsInfo22 != null)
                                setPTZData(settingsInfo22, 22);
                            break;
                        case 94:
                            if (settingsInfo31 != null)
                                setPTZData(settingsInfo31, 31);
                            break;
                    }
                    break;
                case 6:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 99:
                            if (settingsInfo5 != null) {
                                setPTZData(settingsInfo5, 5);
                            }
                            break;
                        case 160:
                            if (settingsInfo6 != null) {
                                setPTZData(settingsInfo6, 6);
                            }
                            break;
                        case 401:
                            if (settingsInfo4 != null) {
                                setPTZData(settingsInfo4, 4);
                            }
                            break;
                        case 402:
                            if (settingsInfo8 != null)
                                setPTZData(settingsInfo8, 8);
                            break;
                        case 403:
                            if (settingsInfo12 != null)
                                setPTZData(settingsInfo12, 12);
                            break;
                        case 404:
                            if (settingsInfo16 != null)
                                setPTZData(settingsInfo16, 16);
                            break;
                        case 405:
                            if (settingsInfo20 != null)
                                setPTZData(settingsInfo20, 20);
                            break;
                        case 406:
                            if (settingsInfo24 != null)
                                setPTZData(settingsInfo24, 24);
                            break;
                        case 407:
                            if (settingsInfo28 != null)
                                setPTZData(settingsInfo28, 28);
                            break;
                        case 408:
                            if (settingsInfo32 != null)
                                setPTZData(settingsInfo32, 32);
                            break;
                        case 409:
                            if (settingsInfo36 != null)
                                setPTZData(settingsInfo36, 36);
                            break;
                        case 92:
                            if (settingsInfo14 != null)
                                setPTZData(settingsInfo14, 14);
                            break;
                        case 93:
                            if (settingsInfo23 != null)
                                setPTZData(settingsInfo23, 23);
                            break;
                        case 94:
                            if (settingsInfo32 != null)
                                setPTZData(settingsInfo32, 32);
                            break;
                    }
                    break;
                case 7:
                    switch (Integer.valueOf(m_strChannelType)) {
                        // A layout code equal to the position (7, 9, 10, 11) is treated the same
                        // as 160 and uses the slot of the same number.
                        case 7:
                        case 160:
                            if (settingsInfo7 != null) {
                                setPTZData(settingsInfo7, 7);
                            }
                            break;
                        case 99:
                            if (settingsInfo6 != null) {
                                setPTZData(settingsInfo6, 6);
                            }
                            break;
                        case 92:
                            if (settingsInfo15 != null)
                                setPTZData(settingsInfo15, 15);
                            break;
                        case 93:
                            if (settingsInfo24 != null)
                                setPTZData(settingsInfo24, 24);
                            break;
                        case 94:
                            if (settingsInfo33 != null)
                                setPTZData(settingsInfo33, 33);
                            break;
                    }
                    break;
                case 8:
                    if ((Integer.valueOf(m_strChannelType) == 160) || (Integer.valueOf(m_strChannelType) == 8)) {
                        if (settingsInfo8 != null) {
                            setPTZData(settingsInfo8, 8);
                        }
                    }
                    break;
                case 9:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 9:
                        case 160:
                            if (settingsInfo9 != null) {
                                setPTZData(settingsInfo9, 9);
                            }
                            break;
                        case 99:
                            if (settingsInfo7 != null) {
                                setPTZData(settingsInfo7, 7);
                            }
                            break;
                        case 92:
                            if (settingsInfo16 != null)
                                setPTZData(settingsInfo16, 16);
                            break;
                        case 93:
                            if (settingsInfo25 != null)
                                setPTZData(settingsInfo25, 25);
                            break;
                        case 94:
                            if (settingsInfo34 != null)
                                setPTZData(settingsInfo34, 34);
                            break;
                    }
                    break;
                case 10:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 10:
                        case 160:
                            if (settingsInfo10 != null) {
                                setPTZData(settingsInfo10, 10);
                            }
                            break;
                        case 99:
                            if (settingsInfo8 != null) {
                                setPTZData(settingsInfo8, 8);
                            }
                            break;
                        case 92:
                            if (settingsInfo17 != null)
                                setPTZData(settingsInfo17, 17);
                            break;
                        case 93:
                            if (settingsInfo26 != null)
                                setPTZData(settingsInfo26, 26);
                            break;
                        case 94:
                            if (settingsInfo35 != null)
                                setPTZData(settingsInfo35, 35);
                            break;
                    }
                    break;
                case 11:
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 11:
                        case 160:
                            if (settingsInfo11 != null) {
                                setPTZData(settingsInfo11, 11);
                            }
                            break;
                        case 99:
                            if (settingsInfo9 != null) {
                                setPTZData(settingsInfo9, 9);
                            }
                            break;
                        case 92:
                            if (settingsInfo18 != null)
                                setPTZData(settingsInfo18, 18);
                            break;
                        case 93:
                            if (settingsInfo27 != null)
                                setPTZData(settingsInfo27, 27);
                            break;
                        case 94:
                            if (settingsInfo36 != null)
                                setPTZData(settingsInfo36, 36);
                            break;
                    }
                    break;
                case 12:
                    if ((Integer.valueOf(m_strChannelType) == 160) || (Integer.valueOf(m_strChannelType) == 12)) {
                        // This is the only branch that calls showChannelBtn during selection, and
                        // it runs even when settingsInfo12 is null.
                        showChannelBtn(12);
                        if (settingsInfo12 != null) {
                            setPTZData(settingsInfo12, 12);
                        }
                    }
                    break;
                case 13:
                    if ((Integer.valueOf(m_strChannelType) == 160) || (Integer.valueOf(m_strChannelType) == 13)) {
                        if (settingsInfo13 != null) {
                            setPTZData(settingsInfo13, 13);
                        }
                    }
                    break;
                case 14:
                    if ((Integer.valueOf(m_strChannelType) == 160) || (Integer.valueOf(m_strChannelType) == 14)) {
                        if (settingsInfo14 != null) {
                            setPTZData(settingsInfo14, 14);
                        }
                    }
                    break;
                case 15:
                    if ((Integer.valueOf(m_strChannelType) == 160) || (Integer.valueOf(m_strChannelType) == 15)) {
                        if (settingsInfo15 != null) {
                            setPTZData(settingsInfo15, 15);
                        }
                    }
                    break;
                case 16:
                    if ((Integer.valueOf(m_strChannelType) == 160) || (Integer.valueOf(m_strChannelType) == 16)) {
                        if (settingsInfo16 != null) {
                            setPTZData(settingsInfo16, 16);
                        }
                    }
                    break;
            }
        } else if (settingsInfo != null) {
            setPTZData(settingsInfo, Integer.valueOf(m_strChannelType));
        }
    }

    /**
     * Unlike gotoPTZ, this leaves control visibility alone and always loads the IPCAM preset list.
     */
    void gotoControl() {
        setControlMode(2);
        setPTSsettingsInfo(currImageViewIdx);
        updateAdapter(mAdapterPtzGoto, mPtzGotoIPCAMList);
    }

    /**
     * Resolves the PTZ target for the current view before picking controls, because the visible
     * controls depend on PTZDeviceType set by that lookup.
     */
    void gotoPTZ() {
        setControlMode(1);
        setPTSsettingsInfo(currImageViewIdx);

        // Entering PTZ mode always starts with auto pan off, keeping the toggle and
        // isAutoPanOpened in step.
        tbPtzAutoPan.setChecked(false);
        isAutoPanOpened = false;
        spinnerPtzGoto.setVisibility(Spinner.VISIBLE);

        // Type 4 hides focus, iris and auto pan and uses the NVR preset list. Type 3 shows them
        // with the IPCAM list. Type 2 hides auto pan and the preset spinner. Any other type shows
        // everything with the default list.
        if (PTZDeviceType == 4)
        {
            tbPtzAutoPan.setVisibility(ToggleButton.GONE);
            zcFocus.setVisibility(ZoomControls.GONE);
            zcIris.setVisibility(ZoomControls.GONE);
            tvIris.setVisibility(TextView.GONE);
            tvFocus.setVisibility(TextView.GONE);
            layoutPTZControlTop.setVisibility(RelativeLayout.INVISIBLE);
            updateAdapter(mAdapterPtzGoto, mPtzGotoNVRList);

        } else if (PTZDeviceType == 3)
        {
            tbPtzAutoPan.setVisibility(ToggleButton.VISIBLE);
            zcFocus.setVisibility(ZoomControls.VISIBLE);
            zcIris.setVisibility(ZoomControls.VISIBLE);
            tvIris.setVisibility(TextView.VISIBLE);
            tvFocus.setVisibility(TextView.VISIBLE);
            layoutPTZControlTop.setVisibility(RelativeLayout.GONE);
            updateAdapter(mAdapterPtzGoto, mPtzGotoIPCAMList);
        } else if (PTZDeviceType == 2)
        {
            tbPtzAutoPan.setVisibility(ToggleButton.GONE);
            zcFocus.setVisibility(ZoomControls.VISIBLE);
            zcIris.setVisibility(ZoomControls.VISIBLE);
            tvIris.setVisibility(TextView.VISIBLE);
            tvFocus.setVisibility(TextView.VISIBLE);
            layoutPTZControlTop.setVisibility(RelativeLayout.GONE);
            updateAdapter(mAdapterPtzGoto, mPtzGotoList);
            spinnerPtzGoto.setVisibility(Spinner.GONE);
        } else {
            tbPtzAutoPan.setVisibility(ToggleButton.VISIBLE);
            zcFocus.setVisibility(ZoomControls.VISIBLE);
            zcIris.setVisibility(ZoomControls.VISIBLE);
            tvIris.setVisibility(TextView.VISIBLE);
            tvFocus.setVisibility(TextView.VISIBLE);
            layoutPTZControlTop.setVisibility(RelativeLayout.GONE);
            updateAdapter(mAdapterPtzGoto, mPtzGotoList);
        }
    }

    void exitPTZ() {
        setControlMode(0);
    }

    void exitControl() {
        setControlMode(0);
    }

    /**
     * Talk uses its own settings and channel, so selecting talk does not change the PTZ target.
     * TalkChannel stays unchanged if getFileName fails.
     */
    void setTalkData(SettingsInfo si, int channel_from_device_table) {
        settingsInfo_NKTalk = si;
        saveSetData.getFile(channel_from_device_table);
        if (saveSetData.getFileName()) {
            TalkChannel = saveSetData.getShowChannel();            // 點選之IPCAM的頻道位置
        }
    }


	//PTZ control methods
	void ptzLeft() { 
		mPtzTask = new PTZControlThread(this, PTZChannel, 3, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		// Each command gets its own Timer thread. The two tasks therefore run on different
		// threads, and only the 200 ms delay keeps code 11 after code 3.
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 0L);
	
		mPtzTask = new PTZControlThread(this, PTZChannel, 11, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		// Changing this delay changes how long the camera acts before code 11 follows.
		mPtzTimer.schedule(mPtzTask, 200L);
	}
	
	/**
	 * Same pattern as ptzLeft, using move code 4 followed by code 11.
	 */
	void ptzRight() {
		mPtzTask = new PTZControlThread(this, PTZChannel, 4, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 0L);
	
		mPtzTask = new PTZControlThread(this, PTZChannel, 11, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 200L);
	}
	
	/**
	 * Sends 16 when auto pan is marked open and 15 otherwise. No follow-up command is sent.
	 */
	void ptzAutoPan() {
		if (isAutoPanOpened) {
			mPtzTask = new PTZControlThread(this, PTZChannel, 16, 
									        currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		}
		else {
			mPtzTask = new PTZControlThread(this, PTZChannel, 15, 
											currPtzPoint, currPtzSpeed, PTZIP, PTZPort);			
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 0L);
	}
	
	/**
	 * Code 17 with the current preset slot currPtzPoint.
	 */
	void ptzGoto()
	{
		mPtzTask = new PTZControlThread(this, PTZChannel, 17,
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 0L);
	}
	
	/**
	 * In this generic path zoom in is 7 and zoom out is 8. The NVR and WINNVR paths use the
	 * opposite numbers.
	 */
	void ptzZoom(boolean bZoomIn) {
		if (bZoomIn) {
			mPtzTask = new PTZControlThread(this, PTZChannel, 7, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		}
		else {
			mPtzTask = new PTZControlThread(this, PTZChannel, 8, 
											currPtzPoint, currPtzSpeed, PTZIP, PTZPort);	
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 0L);
	
		mPtzTask = new PTZControlThread(this, PTZChannel, 11, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 200L);		
	}
	
	/**
	 * Here far is 9 and near is 10. The NVR and IPCAM paths map focus far to 10.
	 */
	void ptzFocus(boolean bFarAway) {
		if(bFarAway) {
			mPtzTask = new PTZControlThread(this, PTZChannel, 9, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		}
		else {
			mPtzTask = new PTZControlThread(this, PTZChannel, 10, 
											currPtzPoint, currPtzSpeed, PTZIP, PTZPort);	
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 0L);
	
		mPtzTask = new PTZControlThread(this, PTZChannel, 11, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 200L);		
	}
	
	/**
	 * Iris open is 5 and close is 6, followed by code 11 after 200 ms.
	 */
	void ptzIris(boolean bOpen) {
		if(bOpen) {
			mPtzTask = new PTZControlThread(this, PTZChannel, 5, 
										    currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		}
		else {
			mPtzTask = new PTZControlThread(this, PTZChannel, 6, 
										    currPtzPoint, currPtzSpeed, PTZIP, PTZPort);	
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 0L);
	
		mPtzTask = new PTZControlThread(this, PTZChannel, 11, 
										currPtzPoint, currPtzSpeed, PTZIP, PTZPort);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask, 200L);		
	}
	
	
	
	
	//DX PTZ control method
	void ptzGotoForDX(){
		mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"GotoPreset",false,
											 currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	}
	
	void ptzUpForDX(){
		mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"DirectionUp",true,
											 currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	}
	
	void ptzDownForDX(){
		mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"DirectionDown",true,
											 currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	} 
	
	void ptzLeftForDX(){
		mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"DirectionLeft",true,
											 currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	} 
	
	void ptzRightForDX(){
		mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"DirectionRight",true,
											 currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX);
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	} 
	
	/**
	 * The zoom commands send currPtzMultiple_DX in the speed position instead of the DX speed.
	 */
	void ptzZoomForDX(boolean bZoomIn){
		if(bZoomIn){
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"ZoomTile",true,
		 											 currPtzPreset_DX,currPtzMultiple_DX,currPtzTour_DX);
		}else{
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"ZoomWide",true,
		 											 currPtzPreset_DX,currPtzMultiple_DX,currPtzTour_DX); 
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	} 
	
	/**
	 * When bFarAway is true this sends "FocusNear", and when it is false it sends "FocusFar". The
	 * speed argument is fixed at 0.
	 */
	void ptzFocusForDX(boolean bFarAway){
  		if(bFarAway){
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"FocusNear",true,
		 						 currPtzPreset_DX,0L,currPtzTour_DX);
			mPtzTimer = new Timer("PtzTimer");
			mPtzTimer.schedule(mPtzTask,0L);
		}else{
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"FocusFar",true,
												 currPtzPreset_DX,0L,currPtzTour_DX);
			mPtzTimer = new Timer("PtzTimer");
			mPtzTimer.schedule(mPtzTask,0L);
		}
		
	} 
	
	void ptzIrisForDX(boolean bOpen){
		if(bOpen){
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"IRISLarge",true,
		 						 				currPtzPreset_DX,currPtzMultiple_DX,currPtzTour_DX);
		}else{
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"IRISSmall",true,
		 										currPtzPreset_DX,currPtzMultiple_DX,currPtzTour_DX);	
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	} 
	
	/**
	 * The tour number is currPtzTour_DX + 1, for example 1 when the field is 0. Which command is
	 * sent, stop or start, depends only on isAutoPanOpened.
	 */
	void ptzAutoPanForDX(){
		if(isAutoPanOpened){
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"StopTour",false,
		 						 currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX + 1);	
		}else{
			mPtzTask = new PTZControlThreadForDX(this,PTZIP,PTZPort,PTZAccount,PTZPassword,PTZChannel,"StartTour",false,
		 						 currPtzPreset_DX,currPtzSpees_DX,currPtzTour_DX + 1);				
		}
		mPtzTimer = new Timer("PtzTimer");
		mPtzTimer.schedule(mPtzTask,0L);
	}
	
	/**
	 * NVR commands run on a thread started directly, with no delay and no follow-up. The last
	 * argument is the preset id, which is 0 for non-preset actions. Zoom in is 8 here.
	 */
	private void ptzZoomInForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 8, PTZIP, PTZPort, 0);
		ptzCtrl.start();
	}
	
	private void ptzZoomOutForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 7, PTZIP, PTZPort, 0);
		ptzCtrl.start();
	}
	
	private void ptzIRISOpenForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 5, PTZIP, PTZPort, 0);
		ptzCtrl.start();
	}
	
	private void ptzIRISCloseForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 6, PTZIP, PTZPort, 0);
		ptzCtrl.start();
	}
	
	private void ptzFocusFarForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 10, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzFocusNearForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 9, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzUpForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 3, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzDownForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 4, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	/**
	 * NVR directions: left 1, right 2, up 3, down 4. Diagonals are 21 to 24.
	 */
	private void ptzLeftForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 1, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzRightForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 2, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzLeftUpForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 21, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzLeftDownForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 22, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzRightUpForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 23, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	private void ptzRightDownForNVR() {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 24, PTZIP, PTZPort, 0);
		ptzCtrl.start();			
	}
	
	/**
	 * nId is passed through unchanged as the preset number with code 17.
	 */
	public void ptzLocateToPresetForNVR(int nId) {
		PTZControlThreadForNVR ptzCtrl = new PTZControlThreadForNVR(this, PTZChannel, 17, PTZIP, PTZPort, nId);
		ptzCtrl.start();		
	}
	
	//针对IPCAM的PTZ control
		
	private void ptzZoomInForIPCAM() {		
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 8, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzZoomOutForIPCAM() {		
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 7, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzIRISOpenForIPCAM() {		
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 5, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzIRISCloseForIPCAM() {		
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 6, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzFocusFarForIPCAM() {		
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 10, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzFocusNearForIPCAM() {		
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 9, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	/**
	 * VDVR has its own code table with no activity reference: up 1, down 2, left 3, right 4, zoom
	 * 9/10, focus 11/12, iris 13/14, light 15/16.
	 */
	private void ptzUpForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 1);
		ptzCtrl.start();
	}

	private void ptzDowForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 2);
		ptzCtrl.start();
	}

	private void ptzLeftForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 3);
		ptzCtrl.start();
	}

	private void ptzRightForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 4);
		ptzCtrl.start();
	}

	private void ptzZoomInForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 9);
		ptzCtrl.start();
	}

	private void ptzZoomOutForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 10);
		ptzCtrl.start();
	}

	private void ptzIRISOpenForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 13);
		ptzCtrl.start();
	}

	private void ptzIRISCloseForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 14);
		ptzCtrl.start();
	}

	private void ptzLightOpenForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 15);
		ptzCtrl.start();
	}

	private void ptzLightCloseForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 16);
		ptzCtrl.start();
	}

	private void ptzFocusFarForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 11);
		ptzCtrl.start();
	}

	private void ptzFocusNearForVDVR() {
		PTZControlThreadForVDVR ptzCtrl = new PTZControlThreadForVDVR(PTZChannel, PTZIP, PTZPort, PTZAccount,
				PTZPassword, DeviceID_win, 12);
		ptzCtrl.start();
	}
	
	/**
	 * WINNVR reuses the NVR code numbers, but also sends the account, password and DeviceID_win,
	 * with -1 as the preset for non-preset actions.
	 */
	private void ptzUpForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 3, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzDowForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 4, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzLeftForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 1, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzRightForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 2, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzZoomInForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 8, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzZoomOutForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 7, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzIRISOpenForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 5, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzIRISCloseForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 6, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	private void ptzFocusFarForwinnvr() {		
		// This is the only WINNVR call wrapped in a try block. An exception thrown while building
		// or starting the thread is logged and the command is dropped.
		try {
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 10, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
		} catch (Exception e) {
			Log.d("TAG", "ptzFocusFarForwinnvr err");
		}
	}
	
	private void ptzFocusNearForwinnvr() {		
		PTZControlThreadForWINNVR ptzCtrl = new PTZControlThreadForWINNVR(this, PTZChannel, 9, PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
		ptzCtrl.start();
	}
	
	
	
	
	
	//针对预置位操作
	
	public void ptzLocateToPresetForwinnvr(int nId) {
		PTZControlThreadForWINNVR ctrl = new PTZControlThreadForWINNVR(this, PTZChannel, 17,PTZIP, PTZPort,nId,PTZAccount,PTZPassword,DeviceID_win);
		ctrl.start();
	}
	
	/**
	 * When auto pan is marked open, sends code 0 with preset -1. Otherwise it goes to preset 70
	 * using code 17, so turning auto pan on is a preset jump.
	 */
	public void ptzAutoPanForwinnvr(){
		if (isAutoPanOpened) {
			PTZControlThreadForWINNVR ctrl = new PTZControlThreadForWINNVR(this, PTZChannel, 0,PTZIP, PTZPort,-1,PTZAccount,PTZPassword,DeviceID_win);
			ctrl.start();
		}else{
			//打开时转到预置位70
			PTZControlThreadForWINNVR ctrl = new PTZControlThreadForWINNVR(this, PTZChannel, 17,PTZIP, PTZPort,70,PTZAccount,PTZPassword,DeviceID_win);
			ctrl.start();
		}
	}
	
	/**
	 * IPCAM directions match the NVR numbering: left 1, right 2, up 3, down 4, and diagonals 21 to
	 * 24.
	 */
	private void ptzUpForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 3, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzDownForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 4, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzLeftForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 1, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzRightForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 2, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzLeftUpForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 21, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzLeftDownForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 22, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzRightUpForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 23, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	private void ptzRightDownForIPCAM() {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this, 24, PTZIP, PTZPort,-1,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}
	
	/**
	 * Code 17 with nId as the preset. This is the only IPCAM call that passes something other than
	 * -1.
	 */
	public void ptzLocateToPresetForIPCAM(int nId) {
		PTZControlThreadForIPCAM ptzCtrl = new PTZControlThreadForIPCAM(this,
				17, PTZIP, PTZPort, nId,PTZAccount,PTZPassword);
		ptzCtrl.start();
	}

    /**
     * Sends the opposite of the current auto-pan state. This method does not flip isAutoPanOpened,
     * so the caller must update it or repeated calls keep sending the same command.
     */
    public void ptzAutoPanForIPCAM() {

        if (isAutoPanOpened) {
            // 오토팬을 멈춤
            PTZControlThreadForIPCAM thc = new PTZControlThreadForIPCAM(this,
                    0,
                    PTZIP, PTZPort, -1, PTZAccount, PTZPassword);
            thc.start();
        } else {
            // 오토팬을 움직임
            PTZControlThreadForIPCAM thc = new PTZControlThreadForIPCAM(this,
                    17, PTZIP, PTZPort, 70, PTZAccount, PTZPassword);
            thc.start();
        }

    }

    /**
     * Each call starts a new thread, so rapid presses can run several commands at once with no
     * ordering guarantee.
     */
    private void upForControl() {
        ControlThread thc = new ControlThread(this, 3,
                PTZIP, PTZPort, -1, PTZAccount, PTZPassword);
        thc.start();
    }

    private void stopForControl() {

        ControlThread thc = new ControlThread(this, 1,
                PTZIP, PTZPort, -1, PTZAccount, PTZPassword);
        thc.start();
    }

    private void downForControl() {
        ControlThread thc = new ControlThread(this, 4,
                PTZIP, PTZPort, -1, PTZAccount, PTZPassword);
        thc.start();
    }



    /**
     * Layout-only counterpart of resetChannels. Its code groups must match the ones there, or the
     * grid and the channel mapping disagree.
     */
    void resetWH() {
        if (m_strChannelType.equals("160")) {
            resetLiveViewLayout_4x4();
        } else if (m_strChannelType.equals("99") || m_strChannelType.equals("92")
                || m_strChannelType.equals("93")
                || m_strChannelType.equals("94")
                || m_strChannelType.equals("95")
                || m_strChannelType.equals("96")
                || m_strChannelType.equals("97")
                || m_strChannelType.equals("98")) {
            resetLiveViewLayout_3x3();
        } else if (m_strChannelType.equals("401")
                || m_strChannelType.equals("402")
                || m_strChannelType.equals("403")
                || m_strChannelType.equals("404")
                || m_strChannelType.equals("405")
                || m_strChannelType.equals("406")
                || m_strChannelType.equals("407")
                || m_strChannelType.equals("408")
                || m_strChannelType.equals("409")
                || m_strChannelType.equals("410")
                || m_strChannelType.equals("411")
                || m_strChannelType.equals("412")
                || m_strChannelType.equals("413")
                || m_strChannelType.equals("414")
                || m_strChannelType.equals("415")
                || m_strChannelType.equals("416")) {
            resetLiveViewLayout_2x2();
        } else {

            // Integer.valueOf throws if getType() is not numeric. The main-stream flag only
            // matters for the listed types; every other case gets the 1x1 layout with false.
            if (settingsInfo != null && settingsInfo.getType() != null) {

                if (Integer.valueOf(settingsInfo.getType()).intValue() == 4
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 10
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 13
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 9
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 3
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 5
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 11
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 14
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 2) {

                    // Any case of "Y" counts, so "y" also selects the main stream.
                    if (settingsInfo.getMainStream() != null
                            && settingsInfo.getMainStream()
                            .equalsIgnoreCase("Y")) {

                        resetLiveViewLayout_1x1(true);

                    } else {
                        resetLiveViewLayout_1x1(false);
                    }

                } else {
                    resetLiveViewLayout_1x1(false);
                }

            } else {
                resetLiveViewLayout_1x1(false);
            }

        }
    }

    /**
     * Stops video, clears every cell, then maps channels for the current code. The order matters:
     * the bulk reset to -1 is what leaves unused cells empty in the 3x3 and 2x2 pages.
     */
    void resetChannels(boolean isSetImageDrawableBlackicon) {

        // The parameter shadows the field, so the field is written explicitly here for use by
        // other methods.
        VacronViewerLive.this.isSetImageDrawableBlackicon = isSetImageDrawableBlackicon;

        stopVideo(isSetImageDrawableBlackicon);

        Log.i("resetChannels()", "重置");

        Log.i("resetChannels()", "停止");
        // Every cell becomes -1 first, so each branch below assigns only the cells its layout
        // shows.
        mChOfView1 = mChOfView2 = mChOfView3 = mChOfView4 = mChOfView5 = mChOfView6 = mChOfView7 = mChOfView8 = mChOfView9 = mChOfView10 = mChOfView11 = mChOfView12 = mChOfView13 = mChOfView14 = mChOfView15 = mChOfView16 = -1;

        // 16 channels in a 4x4 grid. Cell n holds index n-1, and initShowView takes the matching
        // 1-based range 1..16.
        if (m_strChannelType.equals("160")) {

            mChOfView1 = 0;
            mChOfView2 = 1;
            mChOfView3 = 2;
            mChOfView4 = 3;
            mChOfView5 = 4;
            mChOfView6 = 5;
            mChOfView7 = 6;
            mChOfView8 = 7;
            mChOfView9 = 8;
            mChOfView10 = 9;
            mChOfView11 = 10;
            mChOfView12 = 11;
            mChOfView13 = 12;
            mChOfView14 = 13;
            mChOfView15 = 14;
            mChOfView16 = 15;
            initShowView(1, 16);
            resetLiveViewLayout_4x4();


        } else if (m_strChannelType.equals("99")) {
            resetLiveViewLayout_3x3();
            mChOfView1 = 0;
            mChOfView2 = 1;
            mChOfView3 = 2;
            mChOfView5 = 3;
            mChOfView6 = 4;
            mChOfView7 = 5;
            mChOfView9 = 6;
            mChOfView10 = 7;
            mChOfView11 = 8;


            initShowView(1, 9);

        } else if (m_strChannelType.equals("92")) {
            resetLiveViewLayout_3x3();
            mChOfView1 = 9;
            mChOfView2 = 10;
            mChOfView3 = 11;
            mChOfView5 = 12;
            mChOfView6 = 13;
            mChOfView7 = 14;
            mChOfView9 = 15;
            mChOfView10 = 16;
            mChOfView11 = 17;

            initShowView(10, 18);

        } else if (m_strChannelType.equals("93")) {
            resetLiveViewLayout_3x3();
            mChOfView1 = 18;
            mChOfView2 = 19;
            mChOfView3 = 20;
            mChOfView5 = 21;
            mChOfView6 = 22;
            mChOfView7 = 23;
            mChOfView9 = 24;
            mChOfView10 = 25;
            mChOfView11 = 26;
            initShowView(19, 27);

        } else if (m_strChannelType.equals("94")) {
            resetLiveViewLayout_3x3();
            mChOfView1 = 27;
            mChOfView2 = 28;
            mChOfView3 = 29;
            mChOfView5 = 30;
            mChOfView6 = 31;
            mChOfView7 = 32;
            mChOfView9 = 33;
            mChOfView10 = 34;
            mChOfView11 = 35;
            // 27 + 9 = 36, so this page covers channels 28..36.
            initShowView(28, 27 + 9);

        } else if (m_strChannelType.equals("401")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 0;
            mChOfView2 = 1;
            mChOfView5 = 2;
            mChOfView6 = 3;
            initShowView(1, 4);

        } else if (m_strChannelType.equals("402")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 4;
            mChOfView2 = 5;
            mChOfView5 = 6;
            mChOfView6 = 7;
            initShowView(4 + 1, 4 + 4);


        } else if (m_strChannelType.equals("403")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 8;
            mChOfView2 = 9;
            mChOfView5 = 10;
            mChOfView6 = 11;
            initShowView(8 + 1, 8 + 4);


        } else if (m_strChannelType.equals("404")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 12;
            mChOfView2 = 13;
            mChOfView5 = 14;
            mChOfView6 = 15;
            initShowView(12 + 1, 12 + 4);


        } else if (m_strChannelType.equals("405")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 16;
            mChOfView2 = 17;
            mChOfView5 = 18;
            mChOfView6 = 19;
            initShowView(16 + 1, 16 + 4);

        } else if (m_strChannelType.equals("406")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 20;
            mChOfView2 = 21;
            mChOfView5 = 22;
            mChOfView6 = 23;
            initShowView(20 + 1, 20 + 4);

        } else if (m_strChannelType.equals("407")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 24;
            mChOfView2 = 25;
            mChOfView5 = 26;
            mChOfView6 = 27;
            initShowView(24 + 1, 24 + 4);

        } else if (m_strChannelType.equals("408")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 28;
            mChOfView2 = 29;
            mChOfView5 = 30;
            mChOfView6 = 31;
            initShowView(28 + 1, 28 + 4);

        } else if (m_strChannelType.equals("409")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 32;
            mChOfView2 = 33;
            mChOfView5 = 34;
            mChOfView6 = 35;
            initShowView(32 + 1, 32 + 4);

        } else if (m_strChannelType.equals("95")) {
            resetLiveViewLayout_3x3();
            mChOfView1 = 36;
            mChOfView2 = 37;
            mChOfView3 = 38;
            mChOfView5 = 39;
            mChOfView6 = 40;
            mChOfView7 = 41;
            mChOfView9 = 42;
            mChOfView10 = 43;
            mChOfView11 = 44;
            // 99 - 54 = 45, so this page covers channels 37..45 (indices 36..44).
            initShowView(36 + 1, 99 - 54);

        } else if (m_strChannelType.equals("96")) {
            resetLiveViewLayout_3x3();
            mChOfView1 = 45;
            mChOfView2 = 46;
            mChOfView3 = 47;
            mChOfView5 = 48;
            mChOfView6 = 49;
            mChOfView7 = 50;
            mChOfView9 = 51;
            mChOfView10 = 52;
            mChOfView11 = 53;
            // 99 - 45 = 54, covering channels 46..54.
            initShowView(45 + 1, 99 - 45);

        } else if (m_strChannelType.equals("97")) {
            resetLiveViewLayout_3x3();
            mChOfView1 = 54;
            mChOfView2 = 55;
            mChOfView3 = 56;
            mChOfView5 = 57;
            mChOfView6 = 58;
            mChOfView7 = 59;
            mChOfView9 = 60;
            mChOfView10 = 61;
            mChOfView11 = 62;
            // 99 - 36 = 63, covering channels 55..63.
            initShowView(54 + 1, 99 - 36);

        } else if (m_strChannelType.equals("98")) {
            resetLiveViewLayout_3x3();
            // Only the first cell is used here. The explicit -1s repeat the bulk reset above.
            mChOfView1 = 64;
            mChOfView2 = -1;
            mChOfView3 = -1;
            mChOfView5 = -1;
            mChOfView6 = -1;
            mChOfView7 = -1;
            mChOfView9 = -1;
            mChOfView10 = -1;
            mChOfView11 = -1;

            // Unlike the other pages, the cell index and both initShowView bounds are all 64.
            initShowView(64, 64);

        } else if (m_strChannelType.equals("410")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 36;
            mChOfView2 = 37;
            mChOfView5 = 38;
            mChOfView6 = 39;
            initShowView(36 + 1, 36 + 4);


        } else if (m_strChannelType.equals("411")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 40;
            mChOfView2 = 41;
            mChOfView5 = 42;
            mChOfView6 = 43;
            initShowView(40 + 1, 40 + 4);


        } else if (m_strChannelType.equals("412")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 44;
            mChOfView2 = 45;
            mChOfView5 = 46;
            mChOfView6 = 47;
            initShowView(44 + 1, 44 + 4);


        } else if (m_strChannelType.equals("413")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 48;
            mChOfView2 = 49;
            mChOfView5 = 50;
            mChOfView6 = 51;
            initShowView(48 + 1, 48 + 4);


        } else if (m_strChannelType.equals("414")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 52;
            mChOfView2 = 53;
            mChOfView5 = 54;
            mChOfView6 = 55;
            initShowView(52 + 1, 52 + 4);


        } else if (m_strChannelType.equals("415")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 56;
            mChOfView2 = 57;
            mChOfView5 = 58;
            mChOfView6 = 59;
            initShowView(56 + 1, 56 + 4);


        } else if (m_strChannelType.equals("416")) {
            resetLiveViewLayout_2x2();
            mChOfView1 = 60;
            mChOfView2 = 61;
            mChOfView5 = 62;
            mChOfView6 = 63;
            initShowView(60 + 1, 60 + 4);


        } else {

            // A single-channel code "N" maps to index N-1, e.g. "7" gives index 6. A non-numeric
            // code throws here.
            mChOfView1 = Integer.valueOf(m_strChannelType) - 1;

            // Same layout choice as the fallback branch of resetWH. Keep the two type lists
            // identical.
            if (settingsInfo != null && settingsInfo.getType() != null) {

                if (Integer.valueOf(settingsInfo.getType()).intValue() == 4
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 10
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 13
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 9
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 3
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 5
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 11
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 14
                        || Integer.valueOf(settingsInfo.getType()).intValue() == 2) {

                    if (settingsInfo.getMainStream() != null
                            && settingsInfo.getMainStream()
                            .equalsIgnoreCase("Y")) {

                        resetLiveViewLayout_1x1(true);


                    } else {
                        resetLiveViewLayout_1x1(false);
                    }


                } else {
                    resetLiveViewLayout_1x1(false);
                }

            } else {
                resetLiveViewLayout_1x1(false);
            }


            // channelSpinner is true only for the duration of this initShowView call, so code
            // reached from it can tell a single-channel selection apart from the paged layouts.
            channelSpinner = true;
            initShowView(Integer.valueOf(m_strChannelType),
                    Integer.valueOf(m_strChannelType));

            channelSpinner = false;

        }


        // Restores the previously selected cell when resuming or when the black icon is requested.
        // This check uses the parameter, not the field.
        if (isSetImageDrawableBlackicon || isReseumetShowBtn) {
            //reseume 할때


            setCurrImageView(currImageViewIdx);
        }

    }

	RelativeLayout layoutRowViews1;
	RelativeLayout layoutRowViews2;
	RelativeLayout layoutRowViews3;

	//功能状态栏1-16
	private RelativeLayout relativeLayoutStatus1 = null;
	private RelativeLayout relativeLayoutStatus2 = null;
	private RelativeLayout relativeLayoutStatus3 = null;
	private RelativeLayout relativeLayoutStatus4 = null;
	private RelativeLayout relativeLayoutStatus5 = null;
	private RelativeLayout relativeLayoutStatus6 = null;
	private RelativeLayout relativeLayoutStatus7 = null;
	private RelativeLayout relativeLayoutStatus8 = null;
	private RelativeLayout relativeLayoutStatus9 = null;
	private RelativeLayout relativeLayoutStatus10 = null;
	private RelativeLayout relativeLayoutStatus11 = null;
	private RelativeLayout relativeLayoutStatus12 = null;
	private RelativeLayout relativeLayoutStatus13 = null;
	private RelativeLayout relativeLayoutStatus14 = null;
	private RelativeLayout relativeLayoutStatus15 = null;
	private RelativeLayout relativeLayoutStatus16 = null;

	private TextView textStatus1_1 = null;
	private TextView textStatus2_1 = null;
	private TextView textStatus3_1 = null;
	private TextView textStatus4_1 = null;
	private TextView textStatus5_1 = null;
	private TextView textStatus6_1 = null;
	private TextView textStatus7_1 = null;
	private TextView textStatus8_1 = null;
	private TextView textStatus9_1 = null;
	private TextView textStatus10_1 = null;
	private TextView textStatus11_1 = null;
	private TextView textStatus12_1 = null;
	private TextView textStatus13_1 = null;
	private TextView textStatus14_1 = null;
	private TextView textStatus15_1 = null;
	private TextView textStatus16_1 = null;

	private TextView textStatus1_2 = null;
	private TextView textStatus2_2 = null;
	private TextView textStatus3_2 = null;
	private TextView textStatus4_2 = null;
	private TextView textStatus5_2 = null;
	private TextView textStatus6_2 = null;
	private TextView textStatus7_2 = null;
	private TextView textStatus8_2 = null;
	private TextView textStatus9_2 = null;
	private TextView textStatus10_2 = null;
	private TextView textStatus11_2 = null;
	private TextView textStatus12_2 = null;
	private TextView textStatus13_2 = null;
	private TextView textStatus14_2 = null;
	private TextView textStatus15_2 = null;
	private TextView textStatus16_2 = null;

	/**
	 * Switches to the sixteen-tile grid. The work is posted through runOnUiThread because it
	 * touches views, so this method may be called from any thread. It does not call the
	 * restStatusLayout methods, so status panels keep whatever visibility they had before.
	 */
	void resetLiveViewLayout_4x4() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				buttonSnapshot.setVisibility(View.VISIBLE);

				// Records that the current grid is 4 tiles per row.
				currFilpScreenNum = 4;
				// Each tile gets a quarter of the display width. For example, a width of 1080
				// gives 270 per tile, and getHeigth derives the tile height from that width. The
				// display field must already be set before this runs.
				int iWidth = getWidth(display) / 4;
				int iHeigth = getHeigth(iWidth);

				// These layout parameter fields are changed in place, so they only take effect
				// after the requestLayout calls on the row containers further down.
				imageView1.getLayoutParams().width = iWidth;
				imageView1.getLayoutParams().height = iHeigth;

				imageView2.getLayoutParams().width = iWidth;
				imageView2.getLayoutParams().height = iHeigth;

				imageView3.getLayoutParams().width = iWidth;
				imageView3.getLayoutParams().height = iHeigth;

				imageView4.getLayoutParams().width = iWidth;
				imageView4.getLayoutParams().height = iHeigth;

				imageView5.getLayoutParams().width = iWidth;
				imageView5.getLayoutParams().height = iHeigth;

				imageView6.getLayoutParams().width = iWidth;
				imageView6.getLayoutParams().height = iHeigth;

				imageView7.getLayoutParams().width = iWidth;
				imageView7.getLayoutParams().height = iHeigth;

				imageView8.getLayoutParams().width = iWidth;
				imageView8.getLayoutParams().height = iHeigth;

				imageView9.getLayoutParams().width = iWidth;
				imageView9.getLayoutParams().height = iHeigth;

				imageView10.getLayoutParams().width = iWidth;
				imageView10.getLayoutParams().height = iHeigth;

				imageView11.getLayoutParams().width = iWidth;
				imageView11.getLayoutParams().height = iHeigth;

				imageView12.getLayoutParams().width = iWidth;
				imageView12.getLayoutParams().height = iHeigth;

				imageView13.getLayoutParams().width = iWidth;
				imageView13.getLayoutParams().height = iHeigth;

				imageView14.getLayoutParams().width = iWidth;
				imageView14.getLayoutParams().height = iHeigth;

				imageView15.getLayoutParams().width = iWidth;
				imageView15.getLayoutParams().height = iHeigth;

				imageView16.getLayoutParams().width = iWidth;
				imageView16.getLayoutParams().height = iHeigth;

				scrollView1.getLayoutParams().width = iWidth;
				scrollView1.getLayoutParams().height = iHeigth;

				scrollView2.getLayoutParams().width = iWidth;
				scrollView2.getLayoutParams().height = iHeigth;

				scrollView3.getLayoutParams().width = iWidth;
				scrollView3.getLayoutParams().height = iHeigth;

				scrollView4.getLayoutParams().width = iWidth;
				scrollView4.getLayoutParams().height = iHeigth;

				scrollView5.getLayoutParams().width = iWidth;
				scrollView5.getLayoutParams().height = iHeigth;

				scrollView6.getLayoutParams().width = iWidth;
				scrollView6.getLayoutParams().height = iHeigth;

				scrollView7.getLayoutParams().width = iWidth;
				scrollView7.getLayoutParams().height = iHeigth;

				scrollView8.getLayoutParams().width = iWidth;
				scrollView8.getLayoutParams().height = iHeigth;

				scrollView9.getLayoutParams().width = iWidth;
				scrollView9.getLayoutParams().height = iHeigth;

				scrollView10.getLayoutParams().width = iWidth;
				scrollView10.getLayoutParams().height = iHeigth;

				scrollView11.getLayoutParams().width = iWidth;
				scrollView11.getLayoutParams().height = iHeigth;

				scrollView12.getLayoutParams().width = iWidth;
				scrollView12.getLayoutParams().height = iHeigth;

				scrollView13.getLayoutParams().width = iWidth;
				scrollView13.getLayoutParams().height = iHeigth;

				scrollView14.getLayoutParams().width = iWidth;
				scrollView14.getLayoutParams().height = iHeigth;

				scrollView15.getLayoutParams().width = iWidth;
				scrollView15.getLayoutParams().height = iHeigth;

				scrollView16.getLayoutParams().width = iWidth;
				scrollView16.getLayoutParams().height = iHeigth;

				// In the sixteen-tile grid every tile is shown through its ImageView, so all
				// surface views are removed from layout with GONE rather than just made invisible.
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

				// The recording labels get a small font to fit a quarter-width tile, and are then
				// hidden. The size is still set here so the label is already small if it is shown
				// later in this layout.
				tvRec1.setTextSize(10);
				tvRec2.setTextSize(10);
				tvRec3.setTextSize(10);
				tvRec4.setTextSize(10);
				tvRec5.setTextSize(10);
				tvRec6.setTextSize(10);
				tvRec7.setTextSize(10);
				tvRec8.setTextSize(10);
				tvRec9.setTextSize(10);
				tvRec10.setTextSize(10);
				tvRec11.setTextSize(10);
				tvRec12.setTextSize(10);
				tvRec13.setTextSize(10);
				tvRec14.setTextSize(10);
				tvRec15.setTextSize(10);
				tvRec16.setTextSize(10);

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

				layoutImageView1.setVisibility(View.VISIBLE);
				layoutImageView2.setVisibility(View.VISIBLE);
				layoutImageView3.setVisibility(View.VISIBLE);
				layoutImageView4.setVisibility(View.VISIBLE);
				layoutImageView5.setVisibility(View.VISIBLE);
				layoutImageView6.setVisibility(View.VISIBLE);
				layoutImageView7.setVisibility(View.VISIBLE);
				layoutImageView8.setVisibility(View.VISIBLE);
				layoutImageView9.setVisibility(View.VISIBLE);
				layoutImageView10.setVisibility(View.VISIBLE);
				layoutImageView11.setVisibility(View.VISIBLE);
				layoutImageView12.setVisibility(View.VISIBLE);
				layoutImageView13.setVisibility(View.VISIBLE);
				layoutImageView14.setVisibility(View.VISIBLE);
				layoutImageView15.setVisibility(View.VISIBLE);
				layoutImageView16.setVisibility(View.VISIBLE);

				// Each row container is re-laid out after the ImageView sizes change, because the
				// new width and height are not applied until layout is requested.
				layoutRowViews1.requestLayout();
				layoutRowViews1.invalidate();

				layoutRowViews2.requestLayout();
				layoutRowViews2.invalidate();

				layoutRowViews3.requestLayout();
				layoutRowViews3.invalidate();

				layoutRowViews4.requestLayout();
				layoutRowViews4.invalidate();

				// The four rows are made visible last, after sizes and child visibility are
				// settled, so they show in the new grid shape.
				layoutRowViews1.setVisibility(View.VISIBLE);
				layoutRowViews2.setVisibility(View.VISIBLE);
				layoutRowViews3.setVisibility(View.VISIBLE);
				layoutRowViews4.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Maps a 1-based tile number to that tile's textStatusn_2 view. Any position outside 1..16,
	 * including 0, returns null, so callers must check the result.
	 */
	public TextView getStatusText(int position) {
		switch (position) {
			case 1:
				return textStatus1_2;
			case 2:
				return textStatus2_2;
			case 3:
				return textStatus3_2;
			case 4:
				return textStatus4_2;
			case 5:
				return textStatus5_2;
			case 6:
				return textStatus6_2;
			case 7:
				return textStatus7_2;
			case 8:
				return textStatus8_2;
			case 9:
				return textStatus9_2;
			case 10:
				return textStatus10_2;
			case 11:
				return textStatus11_2;
			case 12:
				return textStatus12_2;
			case 13:
				return textStatus13_2;
			case 14:
				return textStatus14_2;
			case 15:
				return textStatus15_2;
			case 16:
				return textStatus16_2;
		}
		return null;
	}

	public int getChannelType() {
		// Integer.valueOf throws NumberFormatException if m_strChannelType is not a plain integer
		// string, so any value stored there must parse. With the initial "99" this returns 99.
		return Integer.valueOf(m_strChannelType);
	}

	/**
	 * Applies one font size to all sixteen textStatusn_2 views. The restStatusLayout methods call
	 * it with 10, 18 or 25 depending on how many tiles share the screen.
	 */
	void setStatusFontSize(int fontSize) {
		textStatus1_2.setTextSize(fontSize);
		textStatus2_2.setTextSize(fontSize);
		textStatus3_2.setTextSize(fontSize);
		textStatus4_2.setTextSize(fontSize);
		textStatus5_2.setTextSize(fontSize);
		textStatus6_2.setTextSize(fontSize);
		textStatus7_2.setTextSize(fontSize);
		textStatus8_2.setTextSize(fontSize);
		textStatus9_2.setTextSize(fontSize);
		textStatus10_2.setTextSize(fontSize);
		textStatus11_2.setTextSize(fontSize);
		textStatus12_2.setTextSize(fontSize);
		textStatus13_2.setTextSize(fontSize);
		textStatus14_2.setTextSize(fontSize);
		textStatus15_2.setTextSize(fontSize);
		textStatus16_2.setTextSize(fontSize);
	}

	/**
	 * Despite the name, this only calls setTextSize on the textStatusn_1 views. It changes their
	 * font size, and their height changes only as far as that size changes it.
	 */
	void setStatusHight(int hight) {
		textStatus1_1.setTextSize(hight);
		textStatus2_1.setTextSize(hight);
		textStatus3_1.setTextSize(hight);
		textStatus4_1.setTextSize(hight);
		textStatus5_1.setTextSize(hight);
		textStatus6_1.setTextSize(hight);
		textStatus7_1.setTextSize(hight);
		textStatus8_1.setTextSize(hight);
		textStatus9_1.setTextSize(hight);
		textStatus10_1.setTextSize(hight);
		textStatus11_1.setTextSize(hight);
		textStatus12_1.setTextSize(hight);
		textStatus13_1.setTextSize(hight);
		textStatus14_1.setTextSize(hight);
		textStatus15_1.setTextSize(hight);
		textStatus16_1.setTextSize(hight);
	}

	/**
	 * Shows status panels for columns 1 to 3 of each of the four rows and hides column 4 (tiles 4,
	 * 8, 12, 16). Tiles 13 to 15 stay visible, so this handles columns only. Unlike
	 * resetLiveViewLayout_4x4 it does not post to the UI thread, so it must be called on the UI
	 * thread.
	 */
	void restStatusLayout_3x3() {
		setStatusHight(25);
		setStatusFontSize(10);
		relativeLayoutStatus1.setVisibility(View.VISIBLE);
		relativeLayoutStatus2.setVisibility(View.VISIBLE);
		relativeLayoutStatus3.setVisibility(View.VISIBLE);
		relativeLayoutStatus4.setVisibility(View.GONE);
		relativeLayoutStatus5.setVisibility(View.VISIBLE);
		relativeLayoutStatus6.setVisibility(View.VISIBLE);
		relativeLayoutStatus7.setVisibility(View.VISIBLE);
		relativeLayoutStatus8.setVisibility(View.GONE);
		relativeLayoutStatus9.setVisibility(View.VISIBLE);
		relativeLayoutStatus10.setVisibility(View.VISIBLE);
		relativeLayoutStatus11.setVisibility(View.VISIBLE);
		relativeLayoutStatus12.setVisibility(View.GONE);
		relativeLayoutStatus13.setVisibility(View.VISIBLE);
		relativeLayoutStatus14.setVisibility(View.VISIBLE);
		relativeLayoutStatus15.setVisibility(View.VISIBLE);
		relativeLayoutStatus16.setVisibility(View.GONE);
	}

	/**
	 * Shows status panels only for tiles 1, 2, 5 and 6, the top-left 2x2 block of the 4-wide
	 * numbering. It uses a larger status size (50) and font (18) because each tile is bigger.
	 */
	void restStatusLayout_2x2() {
		setStatusHight(50);
		setStatusFontSize(18);

		relativeLayoutStatus1.setVisibility(View.VISIBLE);
		relativeLayoutStatus2.setVisibility(View.VISIBLE);
		relativeLayoutStatus3.setVisibility(View.GONE);
		relativeLayoutStatus4.setVisibility(View.GONE);
		relativeLayoutStatus5.setVisibility(View.VISIBLE);
		relativeLayoutStatus6.setVisibility(View.VISIBLE);
		relativeLayoutStatus7.setVisibility(View.GONE);
		relativeLayoutStatus8.setVisibility(View.GONE);
		relativeLayoutStatus9.setVisibility(View.GONE);
		relativeLayoutStatus10.setVisibility(View.GONE);
		relativeLayoutStatus11.setVisibility(View.GONE);
		relativeLayoutStatus12.setVisibility(View.GONE);
		relativeLayoutStatus13.setVisibility(View.GONE);
		relativeLayoutStatus14.setVisibility(View.GONE);
		relativeLayoutStatus15.setVisibility(View.GONE);
		relativeLayoutStatus16.setVisibility(View.GONE);
	}

	/**
	 * Hides every status panel and then shows only the one at position. If position is outside
	 * 1..16 no case matches, so all sixteen panels stay hidden.
	 */
	public void restStatusLayout_1x1(int position) {
		setStatusHight(100);
		setStatusFontSize(25);
		// All panels must be hidden before the switch. Otherwise panels left visible by an earlier
		// 2x2 or 3x3 layout would stay on screen next to the selected tile.
		relativeLayoutStatus1.setVisibility(View.GONE);
		relativeLayoutStatus2.setVisibility(View.GONE);
		relativeLayoutStatus3.setVisibility(View.GONE);
		relativeLayoutStatus4.setVisibility(View.GONE);
		relativeLayoutStatus5.setVisibility(View.GONE);
		relativeLayoutStatus6.setVisibility(View.GONE);
		relativeLayoutStatus7.setVisibility(View.GONE);
		relativeLayoutStatus8.setVisibility(View.GONE);
		relativeLayoutStatus9.setVisibility(View.GONE);
		relativeLayoutStatus10.setVisibility(View.GONE);
		relativeLayoutStatus11.setVisibility(View.GONE);
		relativeLayoutStatus12.setVisibility(View.GONE);
		relativeLayoutStatus13.setVisibility(View.GONE);
		relativeLayoutStatus14.setVisibility(View.GONE);
		relativeLayoutStatus15.setVisibility(View.GONE);
		relativeLayoutStatus16.setVisibility(View.GONE);

		switch (position) {
			case 1:
				relativeLayoutStatus1.setVisibility(View.VISIBLE);
				break;
			case 2:
				relativeLayoutStatus2.setVisibility(View.VISIBLE);
				break;
			case 3:
				relativeLayoutStatus3.setVisibility(View.VISIBLE);
				break;
			case 4:
				relativeLayoutStatus4.setVisibility(View.VISIBLE);
				break;
			case 5:
				relativeLayoutStatus5.setVisibility(View.VISIBLE);
				break;
			case 6:
				relativeLayoutStatus6.setVisibility(View.VISIBLE);
				break;
			case 7:
				relativeLayoutStatus7.setVisibility(View.VISIBLE);
				break;
			case 8:
				relativeLayoutStatus8.setVisibility(View.VISIBLE);
				break;
			case 9:
				relativeLayoutStatus9.setVisibility(View.VISIBLE);
				break;
			case 10:
				relativeLayoutStatus10.setVisibility(View.VISIBLE);
				break;
			case 11:
				relativeLayoutStatus11.setVisibility(View.VISIBLE);
				break;
			case 12:
				relativeLayoutStatus12.setVisibility(View.VISIBLE);
				break;
			case 13:
				relativeLayoutStatus13.setVisibility(View.VISIBLE);
				break;
			case 14:
				relativeLayoutStatus14.setVisibility(View.VISIBLE);
				break;
			case 15:
				relativeLayoutStatus15.setVisibility(View.VISIBLE);
				break;
			case 16:
				relativeLayoutStatus16.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	//各画面关联RelativeLayout 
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
	/**
	 * These hold the size most recently applied to the selected cell, and they stay 0 until a
	 * layout has been applied.
	 */
    int viewLayoutHeight=0;
    int viewLayoutWidth=0;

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
	
	/**
	 * Starts the stream for one grid slot. _currImageViewIdx picks the window: slots 1 to 9 map to
	 * windows 1, 2, 3, 5, 6, 7, 9, 10 and 11, and higher slots wrap onto the same windows (for
	 * example 19, 28 and 64 go to window 1, 17 to window 10 and 18 to window 11). Slots 10 to 16
	 * map to windows 1 to 9 again. Any other slot starts nothing but can still arm the
	 * auto-reconnect.
	 */
	void playVideo9(SettingsInfo set, int _currImageViewIdx){
		Log.i("TAG", "currImageViewIdx:"+currImageViewIdx+",_currImageViewIdx:"+_currImageViewIdx);
		// Every exception, including a NumberFormatException from a non-numeric channel or type
		// and a NullPointerException from a null main-stream value, is printed and swallowed. A
		// window may then be left half set up, for example with a task but no timer.
		try{
		// Name, IP and port must be non-empty only when getNVRUIDSelect() is null or "1". Any
		// other value skips this check. An incomplete entry only shows a toast and starts neither
		// a stream nor the auto-reconnect.
		if ((set.getNVRUIDSelect() == null && (set.getName().length() == 0 || set.getIP().length() == 0 || set.getPort().length() == 0)) || (set.getNVRUIDSelect() != null && set.getNVRUIDSelect().equals("1") && (set.getName().length() == 0 || set.getIP().length() == 0 || set.getPort().length() == 0))){
				Toast.makeText(this, getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
		}else{
			switch (_currImageViewIdx){
			case 1:
			case 19:
			case 28:
			case 37:
			case 46:
			case 55:
			case 64:
				// Both the task and the timer must still be null, so a repeated call for a window
				// that is already running does nothing.
				if (isShowVideoView1 && m_videoThread1 == null && m_videoTimer1 == null){
					
					// A negative channel means nothing is shown in this window, so no task or
					// timer is created.
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						// The type selects the GetVideoThread constructor. Types 2, 7 and 11 pass
						// the vehicle ID, type 8 passes 8 and no handler, and every other type
						// uses the handler form.
						switch (Integer.valueOf(set.getType())){
						case 1:
							// A DR device is only registered in the shared map outside a
							// reconnect. During the auto-reconnect the same settings fall through
							// to a GetVideoThread instead.
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								// The device writes its status into the same text view this window
								// uses.
								_deviceDR.textStatus = getStatusText(1);
								_deviceDR.mRLMonitor = rl_mMonitor1;
								_deviceDR.mMonitor = mMonitor1;
								
								// getMainStream() must not be null here, or the outer catch ends
								// the whole call.
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								// Keyed by window number. A new entry for the same window replaces
								// the old one.
								VacronViewerActivity.HP_aryDRDeviceWin.put(1, _deviceDR);
							}else{
								// The final argument is the slot position 1 to 9, not the window
								// number; windows 5 to 11 pass 4 to 9.
								m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 1);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 1);
							break;						
						}
						
						// Created even for a DR device, so that the guard above sees the window as
						// busy.
						m_videoTimer1= new Timer("VideoTimer1");
						// Only a GetVideoThread is scheduled. For a DR device m_videoThread1 is
						// still null, so nothing runs on this timer.
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							// Type 8 repeats every 100 ms starting at once. Every other type runs
							// a single time after 100 ms.
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer1.schedule(m_videoThread1, 0, 100);
							else
								m_videoTimer1.schedule(m_videoThread1, 100);
						}
						
						// Left unchanged during the auto-reconnect, so the user does not see a
						// new-connection message for a silent retry.
						if (!iReconnectForThread){
							getStatusText(1).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						// Only the window the static index points at becomes currVideoThread. For
						// a DR device this sets it to null.
						if(currImageViewIdx == 1)
							currVideoThread = m_videoThread1;
					}
				}
				
				
				break;
			case 2:
			case 20:
			case 29:
			case 38:
			case 47:
			case 56:
				if (isShowVideoView2 && m_videoThread2 == null && m_videoTimer2 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(2);
								_deviceDR.mRLMonitor = rl_mMonitor2;
								_deviceDR.mMonitor = mMonitor2;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(2, _deviceDR);
							}else{
								m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 2);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 2);
							break;						
						}
						
						m_videoTimer2= new Timer("VideoTimer2");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer2.schedule(m_videoThread2, 0, 100);
							else
								m_videoTimer2.schedule(m_videoThread2, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(2).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 2)
							currVideoThread = m_videoThread2;
					}					
				}
				
				
				break;
			case 3:
			case 21:
			case 30:
			case 39:
			case 48:
			case 57:
				if (isShowVideoView3 && m_videoThread3 == null && m_videoTimer3 == null){					
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(3);
								_deviceDR.mRLMonitor = rl_mMonitor3;
								_deviceDR.mMonitor = mMonitor3;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(3, _deviceDR);
							}else{
								m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 3);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 3);
							break;						
						} 						
						m_videoTimer3= new Timer("m_videoTimer3");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer3.schedule(m_videoThread3, 0, 100);
							else
								m_videoTimer3.schedule(m_videoThread3, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(3).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 3)
							currVideoThread = m_videoThread3;
					}
				}
				
				break;
			case 4:
			case 22:
			case 31:
			case 40:
			case 49:
			case 58:
				if (isShowVideoView5 && m_videoThread5 == null && m_videoTimer5 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(5);
								_deviceDR.mRLMonitor = rl_mMonitor5;
								_deviceDR.mMonitor = mMonitor5;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(5, _deviceDR);
							}else{
								// The slot position here is 4, while the window number is 5.
								m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 4);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 4);
							break;						
						} 						
						m_videoTimer5= new Timer("m_videoTimer5");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer5.schedule(m_videoThread5, 0, 100);
							else
								m_videoTimer5.schedule(m_videoThread5, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(5).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 5)
							currVideoThread = m_videoThread5;
					}
				}
				break;
			case 5:
			case 23:
			case 32:
			case 41:
			case 50:
			case 59:
				if (isShowVideoView6 && m_videoThread6 == null && m_videoTimer6 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(6);
								_deviceDR.mRLMonitor = rl_mMonitor6;
								_deviceDR.mMonitor = mMonitor6;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(6, _deviceDR);
							}else{
								m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 5);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 5);
							break;						
						} 						
						m_videoTimer6= new Timer("m_videoTimer6");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer6.schedule(m_videoThread6, 0, 100);
							else
								m_videoTimer6.schedule(m_videoThread6, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(6).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 6)
							currVideoThread = m_videoThread6;
					}
				}
				break;
			case 6:
			case 24:
			case 33:
			case 42:
			case 51:
			case 60:
				
				if (isShowVideoView7 && m_videoThread7 == null && m_videoTimer7 == null){					
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(7);
								_deviceDR.mRLMonitor = rl_mMonitor7;
								_deviceDR.mMonitor = mMonitor7;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(7, _deviceDR);
							}else{
								m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 6);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 6);
							break;						
						} 						
						m_videoTimer7= new Timer("m_videoTimer7");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer7.schedule(m_videoThread7, 0, 100);
							else
								m_videoTimer7.schedule(m_videoThread7, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(7).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 7)
							currVideoThread = m_videoThread7;
					}					
				}
				
				break;
			case 7:
			case 25:
			case 34:
			case 43:
			case 52:
			case 61:
				if (isShowVideoView9 && m_videoThread9 == null && m_videoTimer9 == null){
					
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(9);
								_deviceDR.mRLMonitor = rl_mMonitor9;
								_deviceDR.mMonitor = mMonitor9;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(9, _deviceDR);
							}else{
								m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 7);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 7);
							break;						
						} 						
						m_videoTimer9= new Timer("m_videoTimer9");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer9.schedule(m_videoThread9, 0, 100);
							else
								m_videoTimer9.schedule(m_videoThread9, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(9).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 9)
							currVideoThread = m_videoThread9;
					}					
				}				
				break;
			case 8:
			case 17:
			case 26:
			case 35:
			case 44:
			case 53:
			case 62:
				if (isShowVideoView10 && m_videoThread10 == null && m_videoTimer10 == null){					
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(10);
								_deviceDR.mRLMonitor = rl_mMonitor10;
								_deviceDR.mMonitor = mMonitor10;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(10, _deviceDR);
							}else{
								m_videoThread10= new GetVideoThread(VacronViewerLive.this, 10, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 8);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread10= new GetVideoThread(VacronViewerLive.this, 10, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread10= new GetVideoThread(VacronViewerLive.this, 10, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread10= new GetVideoThread(VacronViewerLive.this, 10, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 8);
							break;						
						} 						
						m_videoTimer10= new Timer("m_videoTimer10");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer10.schedule(m_videoThread10, 0, 100);
							else
								m_videoTimer10.schedule(m_videoThread10, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(10).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 10)
							currVideoThread = m_videoThread10;
					}
				}				
				break;
			case 9:
			case 18:
			case 27:
			case 36:
			case 45:
			case 54:
			case 63:
				if (isShowVideoView11 && m_videoThread11 == null && m_videoTimer11 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y") && !iReconnectForThread){						
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(11);
								_deviceDR.mRLMonitor = rl_mMonitor11;
								_deviceDR.mMonitor = mMonitor11;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(11, _deviceDR);
							}else{
								m_videoThread11= new GetVideoThread(VacronViewerLive.this, 11, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 9);
							}							
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread11= new GetVideoThread(VacronViewerLive.this, 11, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread11= new GetVideoThread(VacronViewerLive.this, 11, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread11= new GetVideoThread(VacronViewerLive.this, 11, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 9);
							break;						
						}
						
						m_videoTimer11= new Timer("m_videoTimer11");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer11.schedule(m_videoThread11, 0, 100);
							else
								m_videoTimer11.schedule(m_videoThread11, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(11).setText(getResources().getString(R.string.Status_creat_connection));
						}						
						if(currImageViewIdx == 11)
							currVideoThread = m_videoThread11;
					}
				}				
				break;
			// slots 10-16: DR devices are registered even while reconnecting
			case 10:
				if (isShowVideoView1 && m_videoThread1 == null && m_videoTimer1 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y")){
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(1);
								_deviceDR.mRLMonitor = rl_mMonitor1;
								_deviceDR.mMonitor = mMonitor1;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(1, _deviceDR);
							}else{
								// Slots 10 to 16 pass the slot number itself as the last argument,
								// so window 1 gets 10 here and 1 from slot 1.
								m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 10);
							}
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread1= new GetVideoThread(VacronViewerLive.this, 1, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 10);
							break;
						}
						
						m_videoTimer1= new Timer("m_videoTimer1");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer1.schedule(m_videoThread1, 0, 100);
							else
								m_videoTimer1.schedule(m_videoThread1, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(1).setText(getResources().getString(R.string.Status_creat_connection));
						}
						if(currImageViewIdx == 1)
							currVideoThread = m_videoThread1;
					}
				}
				break;
			case 11:
				if (isShowVideoView2 && m_videoThread2 == null && m_videoTimer2 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y")){
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(2);
								_deviceDR.mRLMonitor = rl_mMonitor2;
								_deviceDR.mMonitor = mMonitor2;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(2, _deviceDR);
							}else{
								m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 11);
							}
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread2= new GetVideoThread(VacronViewerLive.this, 2, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 11);
							break;
						}
						
						m_videoTimer2= new Timer("m_videoTimer2");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer2.schedule(m_videoThread2, 0, 100);
							else
								m_videoTimer2.schedule(m_videoThread2, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(2).setText(getResources().getString(R.string.Status_creat_connection));
						}
						if(currImageViewIdx == 2)
							currVideoThread = m_videoThread2;
					}
				}
				break;
			case 12:
				if (isShowVideoView3 && m_videoThread3 == null && m_videoTimer3 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y")){
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(3);
								_deviceDR.mRLMonitor = rl_mMonitor3;
								_deviceDR.mMonitor = mMonitor3;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(3, _deviceDR);
							}else{
								m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 12);
							}
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread3= new GetVideoThread(VacronViewerLive.this, 3, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 12);
							break;
						}
						m_videoTimer3= new Timer("m_videoTimer3");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer3.schedule(m_videoThread3, 0, 100);
							else
								m_videoTimer3.schedule(m_videoThread3, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(3).setText(getResources().getString(R.string.Status_creat_connection));
						}
						if(currImageViewIdx == 3)
							currVideoThread = m_videoThread3;
					}
				}
				break;
			case 13:
				if (isShowVideoView5 && m_videoThread5 == null && m_videoTimer5 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y")){
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(5);
								_deviceDR.mRLMonitor = rl_mMonitor5;
								_deviceDR.mMonitor = mMonitor5;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(5, _deviceDR);
							}else{
								m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 13);
							}
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread5= new GetVideoThread(VacronViewerLive.this, 5, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 13);
							break;
						}
						m_videoTimer5= new Timer("m_videoTimer5");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer5.schedule(m_videoThread5, 0, 100);
							else
								m_videoTimer5.schedule(m_videoThread5, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(5).setText(getResources().getString(R.string.Status_creat_connection));
						}
						if(currImageViewIdx == 5)
							currVideoThread = m_videoThread5;
					}
				}
				break;
			case 14:
				if (isShowVideoView6 && m_videoThread6 == null && m_videoTimer6 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y")){
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(6);
								_deviceDR.mRLMonitor = rl_mMonitor6;
								_deviceDR.mMonitor = mMonitor6;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(6, _deviceDR);
							}else{
								m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 14);
							}
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread6= new GetVideoThread(VacronViewerLive.this, 6, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 14);
							break;
						}
						m_videoTimer6= new Timer("m_videoTimer6");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer6.schedule(m_videoThread6, 0, 100);
							else
								m_videoTimer6.schedule(m_videoThread6, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(6).setText(getResources().getString(R.string.Status_creat_connection));
						}
						if(currImageViewIdx == 6)
							currVideoThread = m_videoThread6;
					}
				}
				break;
			case 15:
				if (isShowVideoView7 && m_videoThread7 == null && m_videoTimer7 == null){
					// The repeated null and channel tests add nothing to the outer check. The
					// result is the same as in the other slots.
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0 && m_videoThread7 == null && m_videoTimer7 == null && Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y")){
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(7);
								_deviceDR.mRLMonitor = rl_mMonitor7;
								_deviceDR.mMonitor = mMonitor7;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(7, _deviceDR);
							}else{
								m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 15);
							}
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread7= new GetVideoThread(VacronViewerLive.this, 7, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 15);
							break;
						}
						m_videoTimer7= new Timer("m_videoTimer7");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer7.schedule(m_videoThread7, 0, 100);
							else
								m_videoTimer7.schedule(m_videoThread7, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(7).setText(getResources().getString(R.string.Status_creat_connection));
						}
						if(currImageViewIdx == 7)
							currVideoThread = m_videoThread7;
					}
				}
				break;
			case 16:
				if (isShowVideoView9 && m_videoThread9 == null && m_videoTimer9 == null){
					if(Integer.valueOf(set.getShowChannel()).intValue() >= 0 && m_videoThread9 == null && m_videoTimer9 == null && Integer.valueOf(set.getShowChannel()).intValue() >= 0){
						switch (Integer.valueOf(set.getType())){
						case 1:
							if (set.getIsDR_DVR() != null && set.getIsDR_DVR().equals("Y")){
								DRP2PDevice _deviceDR = new DRP2PDevice();
								_deviceDR.did = set.getUID();
								_deviceDR.username = set.getUserAccount();
								_deviceDR.password = set.getUserPassword();
								_deviceDR.channel = Integer.valueOf(set.getShowChannel());
								_deviceDR.deviceName = set.Name;
								_deviceDR.status = 0;
								_deviceDR.textStatus = getStatusText(9);
								_deviceDR.mRLMonitor = rl_mMonitor9;
								_deviceDR.mMonitor = mMonitor9;
								
								if (set.getMainStream().equals("Y")){
									_deviceDR.isMainSteam = true;
								}
								
								VacronViewerActivity.HP_aryDRDeviceWin.put(9, _deviceDR);
							}else{
								m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 16);
							}
							break;
						case 2:
						case 7:
						case 11:
							m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, set.getVehicleID(), Msg01Handler);
							break;
						case 8:
							m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, 8);
							break;
						default:
							m_videoThread9= new GetVideoThread(VacronViewerLive.this, 9, Integer.valueOf(set.getShowChannel()).intValue(), set, Msg01Handler, 16);
							break;
						}
						m_videoTimer9= new Timer("m_videoTimer9");
						if(set.getIsDR_DVR() == null || !set.getIsDR_DVR().equals("Y"))
						{
							if(Integer.valueOf(set.getType()).intValue() == 8)
								m_videoTimer9.schedule(m_videoThread9, 0, 100);
							else
								m_videoTimer9.schedule(m_videoThread9, 100);
						}
						
						if (!iReconnectForThread){
							getStatusText(9).setText(getResources().getString(R.string.Status_creat_connection));
						}
						if(currImageViewIdx == 9)
							currVideoThread = m_videoThread9;
					}
				}
				break;
				
			}
			
			
			
			// one automatic reconnect, a minute after the first start
			if (mAutoReconnectTimer == null)
			{
				mAutoReconnectTask = new TimerTask()
				{
					@Override
					public void run()
					{
						// Runs on the timer's own thread, not the UI thread. Both flags are plain
						// fields read by playVideo9.
						isReconnectForDR = false;
						// Set around reconnect(false) so that any playVideo9 calls it makes take
						// the reconnect paths. If reconnect throws, the flag stays true.
						iReconnectForThread = true;
						reconnect(false);
						iReconnectForThread = false;
					}
				};
				mAutoReconnectTimer = new Timer("AutoReconnectTimer");
				// 60000 ms is one minute. A one-shot schedule, with no repeat period.
				mAutoReconnectTimer.schedule(mAutoReconnectTask, 60000L);
			}
		}
	}catch (Exception e){
		e.printStackTrace();
	}
	}

	/**
	 * Stops GPS polling. The reconnect task and its timer are cancelled first, so a pending
	 * reconnect cannot start a new GPS thread while this one is being torn down. Each field is
	 * nulled after cancel, so calling this again is harmless.
	 */
	void stopGetGPS() {
		if (mGetGPSReconnectTask != null) {
			mGetGPSReconnectTask.cancel();
			mGetGPSReconnectTask = null;
		}
		if (mGetGPSReconnectTimer != null) {
			mGetGPSReconnectTimer.cancel();
			mGetGPSReconnectTimer = null;
		}

		if (m_GetGPSThread != null) {
			// The running flag is cleared before cancel(). The 50 ms sleep gives the thread's loop
			// a chance to see the flag and leave on its own before the task is cancelled.
			m_GetGPSThread.SetRunning(false);

			try {
				Thread.sleep(50);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			m_GetGPSThread.cancel();
			m_GetGPSThread = null;
		}

		// The timer is cancelled last, after its task, so no further runs of the GPS thread can be
		// scheduled on it.
		if (m_GetGPSTimer != null) {
			m_GetGPSTimer.cancel();
			m_GetGPSTimer = null;
		}
	}

	/**
	 * Starts the stream for one view slot, from 1 to 16, and arms the one-shot auto-reconnect. Any
	 * exception, including a NumberFormatException from parsing channel or type, is caught below
	 * and only printed. In that case no stream starts and the auto-reconnect is not armed either.
	 */
	void playVideo16(SettingsInfo settingsInfo, int ViewIndex) {
		try{
			// Name, IP and port must all be non-empty when no NVR UID is selected, or when the
			// selection is "1". Any other selection value skips this check. For example, with
			// selection "2" and an empty IP, the stream is still attempted.
			if ((settingsInfo.getNVRUIDSelect() == null && (settingsInfo.getName().length() == 0 || settingsInfo.getIP().length() == 0 || settingsInfo.getPort().length() == 0))||
				(settingsInfo.getNVRUIDSelect() != null && settingsInfo.getNVRUIDSelect().equals("1") && (settingsInfo.getName().length() == 0 || settingsInfo.getIP().length() == 0 || settingsInfo.getPort().length() == 0))){
				Toast.makeText(VacronViewerLive.this,getResources().getString(R.string.warning_device_info_not_complete), Toast.LENGTH_SHORT).show();
			} else {
				// A ViewIndex outside 1..16 starts nothing, but execution still falls through and
				// arms the auto-reconnect below.
				switch (ViewIndex) {
					case 1:
						if(isShowVideoView1){
							// A view gets a new stream only when both its task and its timer are
							// null. This stops a second stream from starting on a view that
							// already has one. This method never nulls these fields, so they must
							// be cleared elsewhere before the view can be restarted. A negative
							// show channel skips the view.
							if (m_videoThread1 == null && m_videoTimer1 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								// Types 2, 7 and 11 use the constructor that takes the vehicle ID.
								// Every other type uses the form whose last argument repeats the
								// view index.
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread1 = new GetVideoThread(
											VacronViewerLive.this,
											1,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread1 = new GetVideoThread(
											VacronViewerLive.this,
											1,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											1);
								}

								// Each view gets its own named Timer, and so its own background
								// thread. The task runs once, after 100 ms. A Timer task can be
								// scheduled only once, so a restart needs a fresh task and a fresh
								// timer.
								m_videoTimer1 = new Timer("videoTimer1");
								m_videoTimer1.schedule(m_videoThread1, 100);
							}
						}
						break;
					case 2:
						if(isShowVideoView2) {
							// Same rules as view 1: start only if both fields are null and the
							// channel is non-negative.
							if (m_videoThread2 == null && m_videoTimer2 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread2 = new GetVideoThread(
											VacronViewerLive.this,
											2,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread2 = new GetVideoThread(
											VacronViewerLive.this,
											2,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											2);
								}

								// Runs once after 100 ms on this view's own timer thread.
								m_videoTimer2 = new Timer("videoTimer2");
								m_videoTimer2.schedule(m_videoThread2, 100);
							}
						}
						break;
					case 3:
						if(isShowVideoView3) {
							if (m_videoThread3 == null && m_videoTimer3 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread3 = new GetVideoThread(
											VacronViewerLive.this,
											3,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread3 = new GetVideoThread(
											VacronViewerLive.this,
											3,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											3);
								}

								m_videoTimer3 = new Timer("videoTimer3");
								m_videoTimer3.schedule(m_videoThread3, 100);
							}
						}
						break;
					case 4:
						if(isShowVideoView4) {
							if (m_videoThread4 == null && m_videoTimer4 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread4 = new GetVideoThread(
											VacronViewerLive.this,
											4,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread4 = new GetVideoThread(
											VacronViewerLive.this,
											4,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											4);
								}

								m_videoTimer4 = new Timer("videoTimer4");
								m_videoTimer4.schedule(m_videoThread4, 100);
							}
						}
						break;
					case 5:
						if(isShowVideoView5) {
							if (m_videoThread5 == null && m_videoTimer5 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread5 = new GetVideoThread(
											VacronViewerLive.this,
											5,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread5 = new GetVideoThread(
											VacronViewerLive.this,
											5,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											5);
								}

								m_videoTimer5 = new Timer("videoTimer5");
								m_videoTimer5.schedule(m_videoThread5, 100);
							}
						}
						break;
					case 6:
						if(isShowVideoView6) {
							if (m_videoThread6 == null && m_videoTimer6 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread6 = new GetVideoThread(
											VacronViewerLive.this,
											6,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread6 = new GetVideoThread(
											VacronViewerLive.this,
											6,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											6);
								}

								m_videoTimer6 = new Timer("videoTimer6");
								m_videoTimer6.schedule(m_videoThread6, 100);
							}
						}
						break;
					case 7:
						if(isShowVideoView7) {
							if (m_videoThread7 == null && m_videoTimer7 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread7 = new GetVideoThread(
											VacronViewerLive.this,
											7,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread7 = new GetVideoThread(
											VacronViewerLive.this,
											7,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											7);
								}

								m_videoTimer7 = new Timer("videoTimer7");
								m_videoTimer7.schedule(m_videoThread7, 100);
							}
						}
						break;
					case 8:
						if(isShowVideoView8) {
							if (m_videoThread8 == null && m_videoTimer8 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread8 = new GetVideoThread(
											VacronViewerLive.this,
											8,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread8 = new GetVideoThread(
											VacronViewerLive.this,
											8,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											8);
								}

								m_videoTimer8 = new Timer("videoTimer8");
								m_videoTimer8.schedule(m_videoThread8, 100);
							}
						}
						break;
					case 9:
						if(isShowVideoView9) {
							if (m_videoThread9 == null && m_videoTimer9 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread9 = new GetVideoThread(
											VacronViewerLive.this,
											9,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread9 = new GetVideoThread(
											VacronViewerLive.this,
											9,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											9);
								}

								m_videoTimer9 = new Timer("videoTimer9");
								m_videoTimer9.schedule(m_videoThread9, 100);
							}
						}
						break;
					case 10:
						if(isShowVideoView10) {
							if (m_videoThread10 == null && m_videoTimer10 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread10 = new GetVideoThread(
											VacronViewerLive.this,
											10,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread10 = new GetVideoThread(
											VacronViewerLive.this,
											10,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											10);
								}

								m_videoTimer10 = new Timer("videoTimer10");
								m_videoTimer10.schedule(m_videoThread10, 100);
							}
						}
						break;
					case 11:
						if(isShowVideoView11) {
							if (m_videoThread11 == null && m_videoTimer11 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread11 = new GetVideoThread(
											VacronViewerLive.this,
											11,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread11 = new GetVideoThread(
											VacronViewerLive.this,
											11,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											11);
								}

								m_videoTimer11 = new Timer("videoTimer11");
								m_videoTimer11.schedule(m_videoThread11, 100);
							}
						}
						break;
					case 12:
						if(isShowVideoView12) {
							if (m_videoThread12 == null && m_videoTimer12 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread12 = new GetVideoThread(
											VacronViewerLive.this,
											12,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread12 = new GetVideoThread(
											VacronViewerLive.this,
											12,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											12);
								}

								m_videoTimer12 = new Timer("videoTimer12");
								m_videoTimer12.schedule(m_videoThread12, 100);
							}
						}
						break;
					case 13:
						if(isShowVideoView13) {
							if (m_videoThread13 == null && m_videoTimer13 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread13 = new GetVideoThread(
											VacronViewerLive.this,
											13,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread13 = new GetVideoThread(
											VacronViewerLive.this,
											13,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											13);
								}

								m_videoTimer13 = new Timer("videoTimer13");
								m_videoTimer13.schedule(m_videoThread13, 100);
							}
						}
						break;
					case 14:
						if(isShowVideoView14) {
							if (m_videoThread14 == null && m_videoTimer14 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread14 = new GetVideoThread(
											VacronViewerLive.this,
											14,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread14 = new GetVideoThread(
											VacronViewerLive.this,
											14,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											14);
								}

								m_videoTimer14 = new Timer("videoTimer14");
								m_videoTimer14.schedule(m_videoThread14, 100);
							}
						}
						break;
					case 15:
						if(isShowVideoView15) {
							if (m_videoThread15 == null && m_videoTimer15 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread15 = new GetVideoThread(
											VacronViewerLive.this,
											15,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread15 = new GetVideoThread(
											VacronViewerLive.this,
											15,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											15);
								}

								m_videoTimer15 = new Timer("videoTimer15");
								m_videoTimer15.schedule(m_videoThread15, 100);
							}
						}
						break;
					case 16:
						if(isShowVideoView16) {
							if (m_videoThread16 == null && m_videoTimer16 == null && Integer.valueOf(settingsInfo.getShowChannel()) >= 0) {
								if(Integer.valueOf(settingsInfo.getType()) == 2 ||
										Integer.valueOf(settingsInfo.getType()) == 7 ||
										Integer.valueOf(settingsInfo.getType()) == 11 ){
									m_videoThread16 = new GetVideoThread(
											VacronViewerLive.this,
											16,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											settingsInfo.getVehicleID(),
											Msg01Handler);
								} else {
									m_videoThread16 = new GetVideoThread(
											VacronViewerLive.this,
											16,
											Integer.valueOf(settingsInfo.getShowChannel()),
											settingsInfo,
											Msg01Handler,
											16);
								}

								m_videoTimer16 = new Timer("videoTimer16");
								m_videoTimer16.schedule(m_videoThread16, 100);
							}
						}
						break;
				}

				// The auto-reconnect is armed only while its timer field is null. Because it is
				// not nulled here, repeated playVideo16 calls for different views share a single
				// pending reconnect rather than stacking several.
				if (mAutoReconnectTimer == null) {
					mAutoReconnectTask = new TimerTask() {
						// Runs on the timer's background thread, not the UI thread, 60 s after
						// arming. isReconnectForDR is left false afterwards, while
						// iReconnectForThread is reset once reconnect returns normally.
						public void run() {
							isReconnectForDR = false;
							iReconnectForThread = true;
							reconnect(false);
							iReconnectForThread = false;
						}
					};
					mAutoReconnectTimer = new Timer("AutoReconnectTimer");
					// The delay is in milliseconds: 60000 ms equals 60 s. It fires once and does
					// not repeat.
					mAutoReconnectTimer.schedule(mAutoReconnectTask, 60000);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Only the flags and the button state change here. Views take effect on their next playVideo16
     * call. Streams already running are not stopped by setAllStop, and nothing is started by
     * setAllPlay. buttonReconnect must already be set, or this throws.
     */
    void setAllPlay() {
		isShowVideoView1 = true;
		isShowVideoView2 = true;
		isShowVideoView3 = true;
		isShowVideoView4 = true;
		isShowVideoView5 = true;
		isShowVideoView6 = true;
		isShowVideoView7 = true;
		isShowVideoView8 = true;
		isShowVideoView9 = true;
		isShowVideoView10 = true;
		isShowVideoView11 = true;
		isShowVideoView12 = true;
		isShowVideoView13 = true;
		isShowVideoView14 = true;
		isShowVideoView15 = true;
		isShowVideoView16 = true;
		// An unselected reconnect button marks the state where all views may play.
		buttonReconnect.setSelected(false);
	}
	void setAllStop() {
		isShowVideoView1 = false;
		isShowVideoView2 = false;
		isShowVideoView3 = false;
		isShowVideoView4 = false;
		isShowVideoView5 = false;
		isShowVideoView6 = false;
		isShowVideoView7 = false;
		isShowVideoView8 = false;
		isShowVideoView9 = false;
		isShowVideoView10 = false;
		isShowVideoView11 = false;
		isShowVideoView12 = false;
		isShowVideoView13 = false;
		isShowVideoView14 = false;
		isShowVideoView15 = false;
		isShowVideoView16 = false;
		// A selected reconnect button marks the state where all views are stopped. It is the
		// reverse of setAllPlay.
		buttonReconnect.setSelected(true);
	}

    // Maps the tapped view position to the channel shown for the current channel layout.
    void playSingleVideo(int nChangePos) {
        bIsClickPlayBtn = true;

        int nChangePos2 = 0;

        // Throws NumberFormatException if the channel type is not a decimal integer, so this must
        // stay a numeric string; the default "99" selects the plain case below.
        int nMax = Integer.valueOf(m_strChannelType);

        switch(nMax)
        {
            case 401:
            case 402:
            case 403:
            case 404:
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
            case 410:
            case 411:
            case 412:
            case 413:
            case 414:
            case 415:
            case 416:
            {
                switch (nChangePos) {
                    case 1:
                    case 2:
                        // Each 4xx layout steps four channels. For example, layout 403 with
                        // position 2 gives 2 + (2 * 4) = 10.
                        nChangePos2 = nChangePos + (nMax - 401)*4;
                        break;
                    case 5:
                    case 6:
                        // Positions 5 and 6 continue that block of four, so for layout 403,
                        // position 5 gives 5 + 8 - 2 = 11.
                        nChangePos2 = nChangePos + (nMax - 401)*4 - 2;
                        break;
                    default:
                        // Only layout 401 keeps the other positions unchanged. Every other 4xx
                        // layout maps them to 0.
                        nChangePos2 = (nMax == 401) ? nChangePos : 0;
                        break;
                }
            }
            break;
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            {
                switch (nChangePos) {
                    case 1:
                    case 2:
                    case 3:
                        // Layout 92 takes the static currImageViewIdx instead of the tapped
                        // position. Each step from 92 adds nine channels: layout 94 with position
                        // 3 gives 3 + 9 + 18 = 30.
                        nChangePos2 = (nMax == 92 ? currImageViewIdx : nChangePos) + 9 + (nMax - 92) * 9;
                        break;
                    case 5:
                    case 6:
                    case 7:
                        // Rows are offset so the three positions in each row stay consecutive.
                        // Layout 92 with position 5 gives 5 + 8 = 13, which follows position 3 →
                        // 12.
                        nChangePos2 = nChangePos + 8 + (nMax - 92) * 9;
                        break;
                    case 9:
                    case 10:
                    case 11:
                        nChangePos2 = nChangePos + 7 + (nMax - 92) * 9;
                        break;
                    default:
                        nChangePos2 = 0;
                        break;
                }
            }
            break;
            case 99: {
                switch (nChangePos) {
                    case 5:
                    case 6:
                    case 7:
                        // Closes the gaps left by positions 4 and 8, so positions 5 to 7 become 4
                        // to 6 and positions 9 to 11 become 7 to 9.
                        nChangePos2 = nChangePos - 1;
                        break;
                    case 9:
                    case 10:
                    case 11:
                        nChangePos2 = nChangePos - 2;
                        break;
                    default:
                        nChangePos2 = nChangePos;
                        break;
                }
            }
            break;
            default:
                nChangePos2 = nChangePos;
                break;
            }

            // Every layout handled above (92 to 99 and 401 to 416) is greater than 64. Any other
            // value stops video and resets channels instead of showing one.
            if (nMax > 64)
            {
                // The visibility flag uses the tapped position, while initShowView receives the
                // mapped channel.
                showVideoView(nChangePos);

                buttonplaystop.setSelected(true);
                buttonchangchannel.setSelected(true);

                initShowView(nChangePos2, nChangePos2);
            }
            else
            {
                buttonplaystop.setSelected(true);
                buttonchangchannel.setSelected(true);

                stopVideo(true);
                resetChannels(true);
            }
    }
    void showVideoView(int nChangePos)
    {
        // Parsed only so that a malformed channel type fails here.
        Integer.valueOf(m_strChannelType);

        // Positions outside 1 to 16 leave every flag as it is.
        switch(nChangePos)
        {
            case 1:
                isShowVideoView1 = true;
                break;
            case 2:
                isShowVideoView2 = true;
                break;
            case 3:
                isShowVideoView3 = true;
                break;
            case 4:
                isShowVideoView4 = true;
                break;
            case 5:
                isShowVideoView5 = true;
                break;
            case 6:
                isShowVideoView6 = true;
                break;
            case 7:
                isShowVideoView7 = true;
                break;
            case 8:
                isShowVideoView8 = true;
                break;
            case 9:
                isShowVideoView9 = true;
                break;
            case 10:
                isShowVideoView10 = true;
                break;
            case 11:
                isShowVideoView11 = true;
                break;
            case 12:
                isShowVideoView12 = true;
                break;
            case 13:
                isShowVideoView13 = true;
                break;
            case 14:
                isShowVideoView14 = true;
                break;
            case 15:
                isShowVideoView15 = true;
                break;
            case 16:
                isShowVideoView16 = true;
                break;
        }
    }

    private void setBlackIcon(final ImageView imageView, final TextView statusTextView){
        // Waits on a background thread so the UI thread is not blocked, then posts the view
        // changes back, because views may only be touched on the UI thread.
        new Thread() {
            public void run()
            {
                try {
                    sleep(500);
                    runOnUiThread(new Runnable(){
                        @Override
                        public void run() {
                            statusTextView.setText("");
                            imageView.setImageDrawable(getResources().getDrawable(R.drawable.blackicon));
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

	/**
	 * Stops playback for one view, numbered 1 to 16. Audio is always stopped first. When the
	 * channel type is 64 or below, the index is ignored and all video is stopped. An index outside
	 * 1 to 16 stops nothing, but the audio is still stopped and both buttons are still deselected.
	 */
	void stopSingleVideo(int index) {
		int channelNO = 0;

		// Audio is stopped on every path, before either branch runs, so a single-view stop also
		// ends any audio on the other views.
		stopAudio();
		stopDRAudio();// 停止音频传输

		// Above 64 each view is stopped on its own; otherwise all video is stopped
		int channel = Integer.valueOf(m_strChannelType).intValue();
		if (channel > 64) {
		switch (index) {
		case 1: {
			// The show flag is cleared before any teardown, so it reads false even if the teardown
			// below throws partway.
			isShowVideoView1 = false;
			// Direct teardown runs only when no fetch thread owns this view and the shared monitor
			// layout is visible. If a thread exists, the thread and timer steps below stop it
			// instead.
			if (m_videoThread1 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {

					// The device list is looked up by the view number itself, so entry 1 belongs
					// to view 1. Any exception here, including a missing entry, is swallowed and
					// the method goes on to the thread and timer steps.
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(1);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						// The layouts are hidden first. Then the monitor is unregistered before
						// its stream is closed, so no frames reach a view that is being cleared,
						// and only then are its contents wiped.
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}
			}
			if (m_videoThread1 != null) {
				// The running flag is cleared and the thread gets 50 ms to see it before cancel is
				// called. This lets the fetch loop leave on its own rather than being cut off
				// mid-frame.
				m_videoThread1.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The reference is dropped so a later start creates a new thread. The null test
				// above also relies on this to choose the direct teardown path next time.
				m_videoThread1.cancel();
				m_videoThread1 = null;
			}
			if (m_videoTimer1 != null) {
				// A cancelled java.util.Timer cannot schedule again, so it is nulled, and a new
				// one must be made on restart.
				m_videoTimer1.cancel();
				m_videoTimer1 = null;
			}

			// The black placeholder and its status text are set last, after the stream and threads
			// for this view are gone.
			setBlackIcon(imageView1, textStatus1_2);
			break;
		}
		case 2: {
			// Cases 2 to 16 repeat case 1, each with its own flag, thread, timer, views and device
			// entry. Any change to one case has to be made in all sixteen.
			isShowVideoView2 = false;
			if (m_videoThread2 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {

					// The entry number matches the case number, as in case 1.
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(2);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}
			}
			if (m_videoThread2 != null) {
				m_videoThread2.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread2.cancel();
				m_videoThread2 = null;
			}
			if (m_videoTimer2 != null) {
				m_videoTimer2.cancel();
				m_videoTimer2 = null;
			}
			// As in case 1, the placeholder is drawn only after the thread and timer have been
			// released.
			setBlackIcon(imageView2, textStatus2_2);
			break;
		}
		case 3: {
			isShowVideoView3 = false;
			if (m_videoThread3 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(3);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}
			}
			if (m_videoThread3 != null) {
				m_videoThread3.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread3.cancel();
				m_videoThread3 = null;
			}
			if (m_videoTimer3 != null) {
				m_videoTimer3.cancel();
				m_videoTimer3 = null;
			}
			setBlackIcon(imageView3, textStatus3_2);
			break;
		}
		case 4: {
			isShowVideoView4 = false;
			if (m_videoThread4 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(4);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}
			}
			if (m_videoThread4 != null) {
				m_videoThread4.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread4.cancel();
				m_videoThread4 = null;
			}
			if (m_videoTimer4 != null) {
				m_videoTimer4.cancel();
				m_videoTimer4 = null;
			}
			setBlackIcon(imageView4, textStatus4_2);
			break;
		}
		case 5: {
			isShowVideoView5 = false;
			if (m_videoThread5 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(5);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}
			}
			if (m_videoThread5 != null) {
				m_videoThread5.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread5.cancel();
				m_videoThread5 = null;
			}
			if (m_videoTimer5 != null) {
				m_videoTimer5.cancel();
				m_videoTimer5 = null;
			}
			setBlackIcon(imageView5, textStatus5_2);
			break;
		}
		case 6: {
			isShowVideoView6 = false;
			if (m_videoThread6 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(6);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}
			}

			if (m_videoThread6 != null) {
				m_videoThread6.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread6.cancel();
				m_videoThread6 = null;
			}
			if (m_videoTimer6 != null) {
				m_videoTimer6.cancel();
				m_videoTimer6 = null;
			}
			setBlackIcon(imageView6, textStatus6_2);
			break;
		}
		case 7: {
			isShowVideoView7 = false;
			if (m_videoThread7 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(7);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}
			}
			if (m_videoThread7 != null) {
				m_videoThread7.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread7.cancel();
				m_videoThread7 = null;
			}
			if (m_videoTimer7 != null) {
				m_videoTimer7.cancel();
				m_videoTimer7 = null;
			}
			setBlackIcon(imageView7, textStatus7_2);
			break;
		}
		case 8: {
			isShowVideoView8 = false;
			if (m_videoThread8 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(8);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}

			}
			if (m_videoThread8 != null) {
				m_videoThread8.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread8.cancel();
				m_videoThread8 = null;
			}
			if (m_videoTimer8 != null) {
				m_videoTimer8.cancel();
				m_videoTimer8 = null;
			}
			setBlackIcon(imageView8, textStatus8_2);
			break;
		}

		case 9: {
			isShowVideoView9 = false;
			if (m_videoThread9 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(9);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}

			}
			if (m_videoThread9 != null) {
				m_videoThread9.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread9.cancel();
				m_videoThread9 = null;
			}
			if (m_videoTimer9 != null) {
				m_videoTimer9.cancel();
				m_videoTimer9 = null;
			}
			setBlackIcon(imageView9, textStatus9_2);
			break;
		}
		case 10: {
			isShowVideoView10 = false;
			if (m_videoThread10 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(10);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}

			}
			if (m_videoThread10 != null) {
				m_videoThread10.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread10.cancel();
				m_videoThread10 = null;
			}
			if (m_videoTimer10 != null) {
				m_videoTimer10.cancel();
				m_videoTimer10 = null;
			}
			setBlackIcon(imageView10, textStatus10_2);
			break;
		}
		case 11: {
			isShowVideoView11 = false;
			if (m_videoThread11 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(11);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}

			}
			if (m_videoThread11 != null) {
				m_videoThread11.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread11.cancel();
				m_videoThread11 = null;
			}
			if (m_videoTimer11 != null) {
				m_videoTimer11.cancel();
				m_videoTimer11 = null;
			}
			setBlackIcon(imageView11, textStatus11_2);
			break;
		}
		case 12: {
			isShowVideoView12 = false;
			if (m_videoThread12 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(12);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}

			}
			if (m_videoThread12 != null) {
				m_videoThread12.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread12.cancel();
				m_videoThread12 = null;
			}
			if (m_videoTimer12 != null) {
				m_videoTimer12.cancel();
				m_videoTimer12 = null;
			}
			setBlackIcon(imageView12, textStatus12_2);
			break;
		}
		case 13: {
			isShowVideoView13 = false;
			if (m_videoThread13 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(13);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}

			}
			if (m_videoThread13 != null) {
				m_videoThread13.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread13.cancel();
				m_videoThread13 = null;
			}
			if (m_videoTimer13 != null) {
				m_videoTimer13.cancel();
				m_videoTimer13 = null;
			}
			setBlackIcon(imageView13, textStatus13_2);
			break;
		}
		case 14: {
			isShowVideoView14 = false;
			if (m_videoThread14 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(14);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}

			}
			if (m_videoThread14 != null) {
				m_videoThread14.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread14.cancel();
				m_videoThread14 = null;
			}
			if (m_videoTimer14 != null) {
				m_videoTimer14.cancel();
				m_videoTimer14 = null;
			}
			setBlackIcon(imageView14, textStatus14_2);
			break;
		}
		case 15: {
			isShowVideoView15 = false;
			if (m_videoThread15 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(15);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}
			}

			if (m_videoThread15 != null) {
				m_videoThread15.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread15.cancel();
				m_videoThread15 = null;
			}
			if (m_videoTimer15 != null) {
				m_videoTimer15.cancel();
				m_videoTimer15 = null;
			}
			setBlackIcon(imageView15, textStatus15_2);
			break;
		}
		case 16: {
			isShowVideoView16 = false;
			if (m_videoThread16 == null && currrl_mMonitor.getVisibility() == View.VISIBLE) {
				try {
					DRP2PDevice objDevice = VacronViewerActivity.HP_aryDRDeviceWin.get(16);
					Monitor monitor = objDevice.mMonitor; // 单路
					RelativeLayout mRLMonitor = objDevice.mRLMonitor;// 单路
					if (monitor != null && mRLMonitor != null) {
						channelNO = objDevice.channel;
						mRLMonitor.setVisibility(View.GONE);
						monitor.setVisibility(View.GONE);
						unRegMonitor(objDevice.did, objDevice.channel, monitor);
						closeStream(objDevice.did, "" + objDevice.channel);
						clearMonitor(monitor);
						monitor.clearDraw(true);
					}
				} catch (Exception e) {
				}
			}
			if (m_videoThread16 != null) {
				m_videoThread16.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				m_videoThread16.cancel();
				m_videoThread16 = null;
			}
			if (m_videoTimer16 != null) {
				m_videoTimer16.cancel();
				m_videoTimer16 = null;
			}
			setBlackIcon(imageView16, textStatus16_2);
			break;
		}
		}

		} else {
			// At 64 channels or below there is no per-view stop. Passing true to stopVideo stops
			// every view, whatever index was asked for.
			stopVideo(true);
		}
		// Both buttons are deselected on every path, including an unknown index, so their state
		// shows that nothing is playing.
		buttonplaystop.setSelected(false);
		buttonchangchannel.setSelected(false);
	}

    void stopPTZ()
    {
        // Waits 50 ms before cancelling a pending PTZ task. Both fields are nulled afterwards, so
        // repeated calls do nothing.
        if (mPtzTask != null)
        {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            mPtzTask.cancel();
            mPtzTask = null;
        }

        if (mPtzTimer != null) {
            mPtzTimer.cancel();
            mPtzTimer = null;
        }
    }

    void playDRAudio(String did, String channel) {
        try {
            HashMap hp = new HashMap();
            hp.put("DID",did);
            hp.put("CHANNEL",channel);
            hp.put("ISOPEN","N");
            // The key is did + "_" + channel, so a repeat call for the same pair replaces the
            // earlier entry. The entry starts as "N" and becomes "Y" only when the decoder is
            // opened below.
            HP_aryDROpenAudioStream.put(did + "_" + channel, hp);
            DevicesManage.getInstance().openAudioStream(did, channel);
            // Only ids starting with "p6s---" open an audio decoder here, so only those entries
            // are ever marked "Y".
            if (did.startsWith("p6s---")) {
                DevicesManage.getInstance().openAudioDecode(did);
                HP_aryDROpenAudioStream.get(did + "_" + channel).put("ISOPEN","Y");
            }
            Log.d("TAG","playDRAudio  " + channel );
        } catch (Exception e) {
        }

    }

    void stopDRAudio() {
        try {
            Log.d("TAG","stopDRAudio");
            if (HP_aryDROpenAudioStream.size() > 0) {
                // Iterate over a copy of the keys so entries can be removed along the way
                for (String key : new ArrayList<String>(HP_aryDROpenAudioStream.keySet())) {
                    String did = HP_aryDROpenAudioStream.get(key).get("DID").toString();
                    String channel = HP_aryDROpenAudioStream.get(key).get("CHANNEL").toString();
                    String isOpen = HP_aryDROpenAudioStream.get(key).get("ISOPEN").toString();
                    // Only entries marked "Y" get their decoder and stream closed. Entries still
                    // marked "N" are dropped from the map without any close call.
                    if (isOpen.equals("Y")) {
                        DevicesManage.getInstance().closeAudioDecode(did);
                        DevicesManage.getInstance().closeAudioStream(did, channel);
                    }
                    HP_aryDROpenAudioStream.remove(key);
                }
            }
        } catch (Exception ee) {

        }

    }

    void stopAudio()
    {
        // Stop audio thread + timer
        if (currAudioThread != null)
        {
            currAudioThread.stopAudio();

            // The thread's audio is stopped and its running flag cleared first. It then gets 50 ms
            // before cancel() is called.
            currAudioThread.SetRunning(false);

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            currAudioThread.cancel();
            currAudioThread = null;
        }

        if (mAudioTimer != null)
        {
            mAudioTimer.cancel();
            mAudioTimer = null;
        }


    }
	
	/**
	 * Stops recording and video for the grid. With clear true every window is torn down, its text
	 * and image wiped and the DR device maps emptied; with clear false only the video threads
	 * whose P2P link is down are stopped and the rest keep running. This blocks the caller for at
	 * least 200 ms, plus 50 ms for each thread it stops.
	 */
	public void stopVideo(boolean clear) {
		stopRecord();
	    isExitDRThread = false;  
	    
	    if(clear){
	    	//清掉所有的字
	    	for (int i=1;i<=16;i++){
				getStatusText(i).setText("");
			}
	    	
	    	// One catch covers the whole DR loop, so an exception on one device (for example a
	    	// link map with no "ISLINK" entry) skips every device after it, though the code below
	    	// still runs.
	    	try{
		    	for (Object key : VacronViewerActivity.HP_aryDRDeviceIsLink.keySet()){
		    		Map<String,String> m = (Map) VacronViewerActivity.HP_aryDRDeviceIsLink.get(key);
		    		if(m.get("ISLINK").equals("Y")){
		    			// A device can occupy several windows, so every window entry is scanned
		    			// and each one bound to this did is closed.
		    			for (Object winKey : VacronViewerActivity.HP_aryDRDeviceWin.keySet()){
		    				int no = (Integer) winKey;
		    				DRP2PDevice de = (DRP2PDevice) VacronViewerActivity.HP_aryDRDeviceWin.get(winKey);
		    				if(key.equals(de.did)){
		    					// Windows with no monitor or layout attached are skipped and get
		    					// no unRegMonitor or closeStream call.
		    					if(de.mMonitor!=null && de.mRLMonitor!=null){
		    						final Monitor mMonitor = de.mMonitor;
		    						final RelativeLayout  mRLMonitor = de.mRLMonitor;
				    				int ch = de.channel;    				
				    				
				    				// The hide runs later on the UI thread, while the stream
				    				// teardown below runs now on the calling thread.
				    				runOnUiThread(new Runnable() {	
				    					@Override
				    					public void run() {
				    		        		mRLMonitor.setVisibility(View.GONE);
				    		        		mMonitor.setVisibility(View.GONE);
				    					}            	
				    		        });
				    				//清畫面
				    				unRegMonitor(de.did, de.channel, mMonitor);
				    				closeStream(de.did,String.valueOf(de.channel));
				    				clearMonitor(mMonitor);
		    					}
		    				}
		    			}
		    		}
		    	}
	    	}catch (Exception e) {
	    		Log.d("TAG","DR closeStream err");
			}
	    	
	    	
	    	// The window and channel maps are only emptied after the loop above has used them to
	    	// find the open streams; clearing them first would leave those streams open.
	    	VacronViewerActivity.HP_aryDRDeviceWin.clear();
	    	VacronViewerActivity.HP_aryDRDeviceCH.clear();
	    	
			// All 16 layouts and monitors are hidden and cleared, including those that were never
			// bound to a DR device.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					rl_mMonitor1.setVisibility(View.GONE);
					rl_mMonitor2.setVisibility(View.GONE);
					rl_mMonitor3.setVisibility(View.GONE);
					rl_mMonitor4.setVisibility(View.GONE);
					rl_mMonitor5.setVisibility(View.GONE);
					rl_mMonitor6.setVisibility(View.GONE);
					rl_mMonitor7.setVisibility(View.GONE);
					rl_mMonitor8.setVisibility(View.GONE);
					rl_mMonitor9.setVisibility(View.GONE);
					rl_mMonitor10.setVisibility(View.GONE);
					rl_mMonitor11.setVisibility(View.GONE);
					rl_mMonitor12.setVisibility(View.GONE);
					rl_mMonitor13.setVisibility(View.GONE);
					rl_mMonitor14.setVisibility(View.GONE);
					rl_mMonitor15.setVisibility(View.GONE);
					rl_mMonitor16.setVisibility(View.GONE);
					
					mMonitor1.setVisibility(View.GONE);
					mMonitor2.setVisibility(View.GONE);
					mMonitor3.setVisibility(View.GONE);
					mMonitor4.setVisibility(View.GONE);
					mMonitor5.setVisibility(View.GONE);
					mMonitor6.setVisibility(View.GONE);
					mMonitor7.setVisibility(View.GONE);
					mMonitor8.setVisibility(View.GONE);
					mMonitor9.setVisibility(View.GONE);
					mMonitor10.setVisibility(View.GONE);
					mMonitor11.setVisibility(View.GONE);
					mMonitor12.setVisibility(View.GONE);
					mMonitor13.setVisibility(View.GONE);
					mMonitor14.setVisibility(View.GONE);
					mMonitor15.setVisibility(View.GONE);
					mMonitor16.setVisibility(View.GONE);
					
					mMonitor1.clearDraw(true);
					mMonitor2.clearDraw(true);
					mMonitor3.clearDraw(true);
					mMonitor4.clearDraw(true);
					mMonitor5.clearDraw(true);
					mMonitor6.clearDraw(true);
					mMonitor7.clearDraw(true);
					mMonitor8.clearDraw(true);
					mMonitor9.clearDraw(true);
					mMonitor10.clearDraw(true);
					mMonitor11.clearDraw(true);
					mMonitor12.clearDraw(true);
					mMonitor13.clearDraw(true);
					mMonitor14.clearDraw(true);
					mMonitor15.clearDraw(true);
					mMonitor16.clearDraw(true);
				}
			});
			
			Log.i("clear", "clear image !");
			
			// isSetBitmap is false for about one second after a clear and is set back to true even
			// if the sleep is interrupted, so it never stays false.
			isSetBitmap = false;
			new Thread() {
				public void run() {
					try {
						sleep(1000);
						isSetBitmap = true;
					} catch (InterruptedException e) {
						e.printStackTrace();
						isSetBitmap = true;
					}
					;
				}
			}.start();
	    }
	    
	    
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(VacronViewerLive.this.tbRec != null)
						VacronViewerLive.this.tbRec.setSelected(false);
				}
			});

			// The auto reconnect timer is cancelled and dropped before any video thread is
			// stopped.
			if(mAutoReconnectTimer != null){
				mAutoReconnectTimer.cancel();
				mAutoReconnectTimer = null;
			}
			// A thread is stopped when clear is set or when its P2P link is down; a connected
			// thread survives a non-clearing stop.
			if (m_videoThread1 != null && (clear || !m_videoThread1.isP2PConnect())) {
				// The running flag is dropped first and the thread gets 50 ms to see it before
				// cancel() is called and the field is nulled.
				m_videoThread1.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread1.cancel();
				m_videoThread1 = null;

			}

			// A timer is cancelled only when its thread was stopped or never existed, so a
			// surviving connected thread keeps its timer. The same pair of steps repeats for
			// windows 2 to 16.
			if (m_videoTimer1 != null && m_videoThread1 == null) {
				m_videoTimer1.cancel();
				m_videoTimer1 = null;
			}
			if (m_videoThread2 != null && (clear || !m_videoThread2.isP2PConnect())) {
				m_videoThread2.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread2.cancel();
				m_videoThread2 = null;

			}
			if (m_videoTimer2 != null && m_videoThread2 == null) {
				m_videoTimer2.cancel();
				m_videoTimer2 = null;
			}
			if (m_videoThread3 != null && (clear || !m_videoThread3.isP2PConnect())) {
				m_videoThread3.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread3.cancel();
				m_videoThread3 = null;

			}
			if (m_videoTimer3 != null && m_videoThread3 == null) {
				m_videoTimer3.cancel();
				m_videoTimer3 = null;
			}
			if (m_videoThread4 != null && (clear || !m_videoThread4.isP2PConnect())) {
				m_videoThread4.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread4.cancel();
				m_videoThread4 = null;

			}
			if (m_videoTimer4 != null && m_videoThread4 == null) {
				m_videoTimer4.cancel();
				m_videoTimer4 = null;
			}
			if (m_videoThread5 != null && (clear || !m_videoThread5.isP2PConnect())) {
				m_videoThread5.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread5.cancel();
				m_videoThread5 = null;

			}
			if (m_videoTimer5 != null && m_videoThread5 == null) {
				m_videoTimer5.cancel();
				m_videoTimer5 = null;
			}
			if (m_videoThread6 != null && (clear || !m_videoThread6.isP2PConnect())) {
				m_videoThread6.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread6.cancel();
				m_videoThread6 = null;

			}
			if (m_videoTimer6 != null && m_videoThread6 == null) {
				m_videoTimer6.cancel();
				m_videoTimer6 = null;
			}
			
			
			
			if (m_videoThread7 != null && (clear || !m_videoThread7.isP2PConnect())) {
				m_videoThread7.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
								
				m_videoThread7.cancel();
				m_videoThread7 = null;
			}
			if (m_videoTimer7 != null && m_videoThread7 == null) {
				m_videoTimer7.cancel();
				m_videoTimer7 = null;
			}
			if (m_videoThread8 != null && (clear || !m_videoThread8.isP2PConnect())) {
				m_videoThread8.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
								
				m_videoThread8.cancel();
				m_videoThread8 = null;
			}
			if (m_videoTimer8 != null && m_videoThread8 == null) {
				m_videoTimer8.cancel();
				m_videoTimer8 = null;
			}
			if (m_videoThread9 != null && (clear || !m_videoThread9.isP2PConnect())) {
				m_videoThread9.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
								
				m_videoThread9.cancel();
				m_videoThread9 = null;
			}
			if (m_videoTimer9 != null && m_videoThread9 == null) {
				m_videoTimer9.cancel();
				m_videoTimer9 = null;
			}
			// The reconnect task is cancelled here, between windows 9 and 10, separately from the
			// reconnect timer cancelled above.
			if(mAutoReconnectTask != null){
				mAutoReconnectTask.cancel();
				mAutoReconnectTask = null;
			}
			
			
			if (m_videoThread10 != null && (clear || !m_videoThread10.isP2PConnect())) {
				m_videoThread10.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
								
				m_videoThread10.cancel();
				m_videoThread10 = null;

			}

			if (m_videoTimer10 != null && m_videoThread10 == null) {
				m_videoTimer10.cancel();
				m_videoTimer10 = null;
			}
			if (m_videoThread11 != null && (clear || !m_videoThread11.isP2PConnect())) {
				m_videoThread11.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
								
				m_videoThread11.cancel();
				m_videoThread11 = null;

			}
			if (m_videoTimer11 != null && m_videoThread11 == null) {
				m_videoTimer11.cancel();
				m_videoTimer11 = null;
			}
			if (m_videoThread12 != null && (clear || !m_videoThread12.isP2PConnect())) {
				m_videoThread12.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
								
				m_videoThread12.cancel();
				m_videoThread12 = null;

			}
			if (m_videoTimer12 != null && m_videoThread12 == null) {
				m_videoTimer12.cancel();
				m_videoTimer12 = null;
			}
			if (m_videoThread13 != null && (clear || !m_videoThread13.isP2PConnect())) {
				m_videoThread13.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread13.cancel();
				m_videoThread13 = null;

			}
			if (m_videoTimer13 != null && m_videoThread13 == null) {
				m_videoTimer13.cancel();
				m_videoTimer13 = null;
			}
			if (m_videoThread14 != null && (clear || !m_videoThread14.isP2PConnect())) {
				m_videoThread14.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread14.cancel();
				m_videoThread14 = null;

			}
			if (m_videoTimer14 != null && m_videoThread14 == null) {
				m_videoTimer14.cancel();
				m_videoTimer14 = null;
			}
			if (m_videoThread15 != null && (clear || !m_videoThread15.isP2PConnect())) {
				m_videoThread15.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread15.cancel();
				m_videoThread15 = null;

			}
			if (m_videoTimer15 != null && m_videoThread15 == null) {
				m_videoTimer15.cancel();
				m_videoTimer15 = null;
			}
			if (m_videoThread16 != null && (clear || !m_videoThread16.isP2PConnect())) {
				m_videoThread16.SetRunning(false);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_videoThread16.cancel();
				m_videoThread16 = null;

			}
			if (m_videoTimer16 != null && m_videoThread16 == null) {
				m_videoTimer16.cancel();
				m_videoTimer16 = null;
			}
			
			
			// Images are only wiped on a full clear; after a partial stop the last frames stay on
			// screen.
			if(clear){
				imageView1.setImageBitmap(null);
				imageView2.setImageBitmap(null);
				imageView3.setImageBitmap(null);
				imageView4.setImageBitmap(null);
				imageView5.setImageBitmap(null);
				imageView6.setImageBitmap(null);
				imageView7.setImageBitmap(null);
				imageView8.setImageBitmap(null);
				imageView9.setImageBitmap(null);
				imageView10.setImageBitmap(null);
				imageView11.setImageBitmap(null);
				imageView12.setImageBitmap(null);
				imageView13.setImageBitmap(null);
				imageView14.setImageBitmap(null);
				imageView15.setImageBitmap(null);
				imageView16.setImageBitmap(null);
				// With hardware decoding the frames go to the SurfaceViews, so a black background
				// is set on them in place of clearing a bitmap.
				if(HWDecoder){
					mSurfaceView1.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView2.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView3.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView4.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView5.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView6.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView7.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView8.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView9.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView10.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView11.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView12.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView13.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView14.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView15.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
					mSurfaceView16.setBackgroundDrawable(getResources().getDrawable(R.drawable.imageview_background_highlight_surface_black));
				}
				
			}
			 // A fixed 200 ms pause ends every call, whether or not anything was stopped.
			 try {
					Thread.sleep(200);
					} catch (InterruptedException e) {
					e.printStackTrace();
					} 			
			
			
		} catch (Exception ex) {
			Log.i("stopVideo", "重新連線錯誤" + ex.getMessage());
		}		
				
	}
	
	
	/**
	 * Blocks the calling thread for 10 seconds and then drops the bitmap of all 16 image views. If
	 * the sleep is interrupted no image is cleared.
	 */
	void clearImageBitmap(){
		try {
			Thread.sleep(10*1000);
			
			imageView1.setImageBitmap(null);
			imageView2.setImageBitmap(null);
			imageView3.setImageBitmap(null);
			imageView4.setImageBitmap(null);
			imageView5.setImageBitmap(null);
			imageView6.setImageBitmap(null);
			imageView7.setImageBitmap(null);
			imageView8.setImageBitmap(null);
			imageView9.setImageBitmap(null);
			imageView10.setImageBitmap(null);
			imageView11.setImageBitmap(null);
			imageView12.setImageBitmap(null);
			imageView13.setImageBitmap(null);
			imageView14.setImageBitmap(null);
			imageView15.setImageBitmap(null);
			imageView16.setImageBitmap(null);
			
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	

	}

    /**
     * 重建 16 分割的通道下拉選單，並選中第一項。
     */
    void initSpinnerSelection16() {
        // The adapter and the spinner are view objects, so they are changed on the UI thread. The
        // caller may be on any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                if(m_channelAmt > 0 ) {
                    mChannelList.clear();
                    // The 16-split layout has only one page, so index 0 is always the one
                    // selected.
                    mChannelList.add(getResources().getString(R.string.window)+" 01 ~ 16");



                    updateAdapter(mAdapterChannel, mChannelList);
                    Integer.valueOf(m_strChannelType);

                    int spinnerIdx = 0;
                    Log.i("按下16btn", "resetChannels");
                    // setSelection on the current position fires no item-selected callback, so the
                    // channels are reset directly to keep the windows refreshed.
                    if(spinnerChannel.getSelectedItemPosition() == spinnerIdx) {
                        resetChannels(true);
                    }
                    spinnerChannel.setSelection(spinnerIdx, true);
                }
            }
        });
    }



    /**
     * 關閉所有已連線 DR 設備在各窗口上的串流並隱藏其畫面。
     */
    void closeDR() {
        // Stops every window bound to a device whose ISLINK entry is "Y". Windows of other devices
        // keep streaming.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // Keys of HP_aryDRDeviceIsLink are compared with device.did, and keys of
                    // HP_aryDRDeviceWin are cast to Integer window indices. A key of another type
                    // throws here.
                    for (Object i555 : VacronViewerActivity.HP_aryDRDeviceIsLink.keySet()) {
                        if(VacronViewerActivity.HP_aryDRDeviceIsLink.get(i555).get("ISLINK").equals("Y")){
                            for (Object i333 : VacronViewerActivity.HP_aryDRDeviceWin.keySet()) {
                                int winIdx = (Integer) i333;
                                DRP2PDevice device = VacronViewerActivity.HP_aryDRDeviceWin.get(i333);
                                if (i555.equals(device.did)) {
                                    Monitor mMonitor = device.mMonitor;
                                    RelativeLayout mRLMonitor = device.mRLMonitor;
                                    // A window without a monitor or layout is skipped and keeps
                                    // its visibility unchanged.
                                    if (mMonitor != null && mRLMonitor != null) {
                                        int channel = device.channel;
                                        // The monitor is unregistered before its stream is closed,
                                        // then cleared, and only after that are the views hidden.
                                        unRegMonitor(device.did, device.channel, mMonitor);
                                        closeStream(device.did, String.valueOf(device.channel));
                                        clearMonitor(mMonitor);
                                        mRLMonitor.setVisibility(View.GONE);
                                        mMonitor.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }catch (Exception e){}
            }
        });
    }


    /**
     * 重建 9 分割的通道下拉選單，並依目前版面類型選中對應項目。
     */
    void initSpinnerSelection9() {
        runOnUiThread(new Runnable() {
            public void run() {
                // With no channels the list and the selection are left unchanged.
                if(m_channelAmt > 0 ) {
                    int spinnerIdx =0;
                    mChannelList.clear();
                    mChannelList.add(getResources().getString(R.string.window)+" 01 ~ 09");
                    mChannelList.add(getResources().getString(R.string.window)+" 10 ~ 18");
                    mChannelList.add(getResources().getString(R.string.window)+" 19 ~ 27");
                    mChannelList.add(getResources().getString(R.string.window)+" 28 ~ 36");
                    mChannelList.add(getResources().getString(R.string.window)+" 37 ~ 45");
                    mChannelList.add(getResources().getString(R.string.window)+" 46 ~ 54");
                    mChannelList.add(getResources().getString(R.string.window)+" 55 ~ 63");
                    // 64 channels in groups of nine leave a single channel for the last page.
                    mChannelList.add(getResources().getString(R.string.window)+" 64 ");
                    updateAdapter(mAdapterChannel, mChannelList);
                    // m_strChannelType must be a decimal number. A non-numeric value throws
                    // NumberFormatException inside this runnable, and nothing catches it.
                    int idx = Integer.valueOf(m_strChannelType);

                    // 99 is the first 9-split page, and 92 to 98 are pages two to eight. Any other
                    // value keeps the first page selected.
                    switch(idx) {
                        case 99: spinnerIdx = 0; break;
                        case 92: spinnerIdx = 1; break;
                        case 93: spinnerIdx = 2; break;
                        case 94: spinnerIdx = 3; break;
                        case 95: spinnerIdx = 4; break;
                        case 96: spinnerIdx = 5; break;
                        case 97: spinnerIdx = 6; break;
                        case 98: spinnerIdx = 7; break;
                    }

                    Log.i("按下9btn", "resetChannels");
                    // Same reason as in the other selection methods: reselecting the current item
                    // fires no callback, so the reset is called here.
                    if(spinnerChannel.getSelectedItemPosition() == spinnerIdx) {
                        resetChannels(true);
                    }
                    spinnerChannel.setSelection(spinnerIdx, true);
                }
            }
        });
    }

    /**
     * 重建 4 分割的通道下拉選單，並依目前版面類型選中對應項目。
     */
    void initSpinnerSelection4() {
        runOnUiThread(new Runnable() {
            public void run() {
                if(m_channelAmt > 0 ) {
                    mChannelList.clear();
                    mChannelList.add(getResources().getString(R.string.window)+" 01 ~ 04");
                    mChannelList.add(getResources().getString(R.string.window)+" 05 ~ 08");
                    mChannelList.add(getResources().getString(R.string.window)+" 09 ~ 12");
                    mChannelList.add(getResources().getString(R.string.window)+" 13 ~ 16");
                    mChannelList.add(getResources().getString(R.string.window)+" 17 ~ 20");
                    mChannelList.add(getResources().getString(R.string.window)+" 21 ~ 24");
                    mChannelList.add(getResources().getString(R.string.window)+" 25 ~ 28");
                    mChannelList.add(getResources().getString(R.string.window)+" 29 ~ 32");
                    mChannelList.add(getResources().getString(R.string.window)+" 33 ~ 36");
                    mChannelList.add(getResources().getString(R.string.window)+" 37 ~ 40");
                    mChannelList.add(getResources().getString(R.string.window)+" 41 ~ 44");
                    mChannelList.add(getResources().getString(R.string.window)+" 45 ~ 48");
                    mChannelList.add(getResources().getString(R.string.window)+" 49 ~ 52");
                    mChannelList.add(getResources().getString(R.string.window)+" 53 ~ 56");
                    mChannelList.add(getResources().getString(R.string.window)+" 57 ~ 60");
                    mChannelList.add(getResources().getString(R.string.window)+" 61 ~ 64");

                    updateAdapter(mAdapterChannel, mChannelList);
                    int idx = Integer.valueOf(m_strChannelType);

                    int spinnerIdx = 8;
                    // 401 to 416 are the sixteen 4-split pages in order. Any other code, including
                    // a 9-split or single-channel code, selects the first page, so the initial 8
                    // is never used.
                    switch(idx) {
                        case 401: spinnerIdx = 0;   break;
                        case 402: spinnerIdx = 1;   break;
                        case 403: spinnerIdx = 2;   break;
                        case 404: spinnerIdx = 3;   break;
                        case 405: spinnerIdx = 4;   break;
                        case 406: spinnerIdx = 5;   break;
                        case 407: spinnerIdx = 6;   break;
                        case 408: spinnerIdx = 7;   break;
                        case 409: spinnerIdx = 8;   break;
                        case 410: spinnerIdx = 9;   break;
                        case 411: spinnerIdx = 10;   break;
                        case 412: spinnerIdx = 11;   break;
                        case 413: spinnerIdx = 12;   break;
                        case 414: spinnerIdx = 13;   break;
                        case 415: spinnerIdx = 14;   break;
                        case 416: spinnerIdx = 15;   break;
                        default:  spinnerIdx = 0;
                    }

                    Log.i("按下4btn", "resetChannels");
                    // Reselecting the current page would fire no callback, so the reset is done
                    // explicitly.
                    if(spinnerChannel.getSelectedItemPosition() == spinnerIdx) {
                        resetChannels(true);
                    }
                    spinnerChannel.setSelection(spinnerIdx, true);
                }
            }
        });
    }

    /**
     * 重建單一通道的下拉選單，並依先前的多分割版面換算出要選中的通道。
     */
    void initSpinnerSelection1() {
        runOnUiThread(new Runnable() {
            public void run() {
                if(m_channelAmt > 0 ) {
                    mChannelList.clear();
                    // The list length equals m_channelAmt, so any spinner index computed below is
                    // only valid when it is less than that count.
                    for (Integer i = 1; i <= m_channelAmt; i++) {
                        mChannelList.add(getResources().getString(R.string.window)+" "+i.toString());
                    }
                    updateAdapter(mAdapterChannel, mChannelList);
                    int idx = Integer.valueOf(m_strChannelType);

                    int spinnerIdx = 0;
                    // A value outside 1..64, such as a split layout code like 99 or 401, falls
                    // back to the first channel before any adjustment.
                    if(idx >=1 && idx <=64) spinnerIdx = idx-1;


                    // On first creation no earlier split layout exists to convert from, so the
                    // direct channel index is kept.
                    if(isOnCreate){
                        //不做

                    }else{
                        int nMultiType = prevMultiChannelType;
                        // Cell positions use a grid four wide, so a 3x3 layout uses positions
                        // 1,2,3 / 5,6,7 / 9,10,11 and a 2x2 layout uses 1,2 / 5,6. Each case adds
                        // the page's first window and subtracts the gaps left by the stride of
                        // four. Any other position, or a layout type not listed here, leaves
                        // spinnerIdx at idx-1.
                        switch(nMultiType) {
                            // 9-split page two starts at window 10. Position 1 gives 0+9 = 9
                            // (window 10), position 5 gives 4+8 = 12 (window 13), and position 11
                            // gives 10+7 = 17 (window 18).
                            case 92:
                                switch(idx) {
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx + 7;
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx + 8;
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        spinnerIdx = spinnerIdx + 9;
                                        break;
                                }
                            break;
                            case 93:
                                switch(idx) {
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx + 16;
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx + 17;
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        spinnerIdx = spinnerIdx + 18;
                                        break;
                                }
                            break;
                            case 94:
                                switch(idx) {
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx + 25;
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx + 26;
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        spinnerIdx = spinnerIdx + 27;
                                        break;
                                }
                            break;
                            case 95:
                                switch(idx) {
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx + 34;
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx + 35;
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        spinnerIdx = spinnerIdx + 36;
                                        break;
                                }
                            break;
                            case 96:
                                switch(idx) {
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx + 43;
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx + 44;
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        spinnerIdx = spinnerIdx + 45;
                                        break;
                                }
                            break;
                            case 97:
                                switch(idx) {
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx + 52;
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx + 53;
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        spinnerIdx = spinnerIdx + 54;
                                        break;
                                }
                            break;
                            case 98:
                                switch(idx) {
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx + 61;
                                        break;
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx + 62;
                                        break;
                                    case 1:
                                    case 2:
                                    case 3:
                                        spinnerIdx = spinnerIdx + 63;
                                        break;
                                }
                            break;
                            // First 9-split page. Position 5 gives 4-1 = 3 (window 4), and
                            // position 9 gives 8-2 = 6 (window 7). Row one needs no adjustment.
                            case 99:
                                switch(idx) {
                                    case 5:
                                    case 6:
                                    case 7:
                                        spinnerIdx = spinnerIdx -1;
                                        break;
                                    case 9:
                                    case 10:
                                    case 11:
                                        spinnerIdx = spinnerIdx -2;
                                        break;
                                }
                            break;
                            // First 4-split page. Position 5 gives 4-2 = 2 (window 3), and
                            // positions 1 and 2 already match windows 1 and 2.
                            case 401:
                                switch(idx) {
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx -2;
                                        break;
                                }
                            break;
                            // Each later 4-split page moves four windows further. Here position 1
                            // gives 0+4 = 4 (window 5), and position 6 gives 5+2 = 7 (window 8).
                            case 402:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +4;
                                    break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +2;
                                    break;
                                }
                            break;
                            case 403:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +8;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +6;
                                        break;
                                }
                            break;
                            case 404:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +12;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +10;
                                        break;
                                }
                            break;
                            case 405:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +16;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +14;
                                        break;
                                }
                            break;
                            case 406:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +20;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +18;
                                        break;
                                }
                            break;
                            case 407:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +24;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +22;
                                        break;
                                }
                            break;
                            case 408:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +28;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +26;
                                        break;
                                }
                            break;
                            case 409:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +32;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +30;
                                        break;
                                }
                            break;
                            case 410:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +36;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +34;
                                    break;
                                }
                            break;
                            case 411:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +40;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +38;
                                        break;
                                }
                            break;
                            case 412:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +44;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +42;
                                        break;
                                }
                            break;
                            case 413:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +48;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +46;
                                        break;
                                }
                            break;
                            case 414:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +52;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +50;
                                        break;
                                }
                            break;
                            case 415:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx + 56;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +54;
                                        break;
                                }
                            break;
                            case 416:
                                switch(idx) {
                                    case 1:
                                    case 2:
                                        spinnerIdx = spinnerIdx +60;
                                        break;
                                    case 5:
                                    case 6:
                                        spinnerIdx = spinnerIdx +58;
                                        break;
                                }
                            break;


                        }
                    }

                    Log.i("按下1btn 或 初始下拉選單", "resetChannels");
                    // setSelection with the position already selected does not trigger the
                    // spinner's item-selected callback. The channels are therefore reset here so
                    // the windows still get refreshed.
                    if(spinnerChannel.getSelectedItemPosition() == spinnerIdx) {
                        resetChannels(true);
                    }
                    spinnerChannel.setSelection(spinnerIdx, true);
                }
            }
        });
    }



    /**
     * Starts GPS playback for the tile at screen position channel, counted from 1, under the
     * layout in m_strChannelType. Codes above 64 are grid layouts, and the tile position is turned
     * into an absolute channel through the tables below. A code of 64 or less means one channel is
     * shown by itself, so channel is ignored. If the position has no entry for the current layout,
     * or its slot is null, nothing happens and no error is raised.
     */
    private void playGPS(int channel)
    {
        // layout codes above 64: map the tapped position to the channel shown there
        if(Integer.valueOf(m_strChannelType) > 64) {
            // Each case is one tile position. Inside it, code 160 (sixteen tiles) and code 99
            // (nine tiles) are checked first, then the paged layouts 401-416 (four per page) and
            // 92-98 (nine per page). A layout that a position does not list falls through to the
            // closing break and plays nothing.
            switch (channel) {
                case 1:
                    // In layout 160 the tile position equals the channel number. In layout 99
                    // positions 1 to 3 also equal their channel, but later positions shift because
                    // the grid is three tiles wide across a four-column numbering.
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 99){
                        // A null slot means the channel is not configured. The tap is ignored
                        // rather than passing null on.
                        if (settingsInfo1 != null) {
                            playGetGPS(settingsInfo1, 1);
                        }
                        break;
                    }

                    // Paged layouts. For codes 401 to 416 the page is code minus 400, and the four
                    // tiles at positions 1, 2, 5 and 6 show channels 4*(page-1)+1 to +4. For
                    // example, 403 maps positions 1, 2, 5 and 6 to channels 9, 10, 11 and 12. For
                    // codes 92 to 98 the base is 9*(code-91), and positions 1, 2, 3, 5, 6, 7, 9,
                    // 10 and 11 show base+1 to base+9. For example, 93 maps position 1 to 19 and
                    // position 11 to 27.
                    switch (Integer.valueOf(m_strChannelType)) {
                        // Page 1 of the four-tile layout: position 1 is channel 1.
                        case 401:
                            if (settingsInfo1 != null) {
                                playGetGPS(settingsInfo1, 1);
                            }
                            break;
                        case 402:
                            if (settingsInfo5 != null) {
                                playGetGPS(settingsInfo5, 5);
                            }
                            break;
                        case 403:
                            if (settingsInfo9 != null) {
                                playGetGPS(settingsInfo9, 9);
                            }
                            break;
                        case 404:
                            if (settingsInfo13 != null) {
                                playGetGPS(settingsInfo13, 13);
                            }
                            break;
                        case 405:
                            if (settingsInfo17 != null) {
                                playGetGPS(settingsInfo17, 17);
                            }
                            break;
                        case 406:
                            if (settingsInfo21 != null) {
                                playGetGPS(settingsInfo21, 21);
                            }
                            break;
                        case 407:
                            if (settingsInfo25 != null) {
                                playGetGPS(settingsInfo25, 25);
                            }
                            break;
                        case 408:
                            if (settingsInfo29 != null) {
                                playGetGPS(settingsInfo29, 29);
                            }
                            break;
                        case 409:
                            if (settingsInfo33 != null) {
                                playGetGPS(settingsInfo33, 33);
                            }
                            break;
                        case 410:
                            if (settingsInfo37 != null) {
                                playGetGPS(settingsInfo37, 37);
                            }
                            break;
                        case 411:
                            if (settingsInfo41 != null) {
                                playGetGPS(settingsInfo41, 41);
                            }
                            break;
                        case 412:
                            if (settingsInfo45 != null) {
                                playGetGPS(settingsInfo45, 45);
                            }
                            break;
                        case 413:
                            if (settingsInfo49 != null) {
                                playGetGPS(settingsInfo49, 49);
                            }
                            break;
                        case 414:
                            if (settingsInfo53 != null) {
                                playGetGPS(settingsInfo53, 53);
                            }
                            break;
                        case 415:
                            if (settingsInfo57 != null) {
                                playGetGPS(settingsInfo57, 57);
                            }
                            break;
                        case 416:
                            if (settingsInfo61 != null) {
                                playGetGPS(settingsInfo61, 61);
                            }
                            break;
                        // Nine-tile pages start here: 92 gives base 9, so position 1 is channel
                        // 10. Each later code adds 9.
                        case 92:
                            if (settingsInfo10 != null) {
                                playGetGPS(settingsInfo10, 10);
                            }
                            break;
                        case 93:
                            if (settingsInfo19 != null) {
                                playGetGPS(settingsInfo19, 19);
                            }
                            break;
                        case 94:
                            if (settingsInfo28 != null) {
                                playGetGPS(settingsInfo28, 28);
                            }
                            break;
                        case 95:
                            if (settingsInfo37 != null) {
                                playGetGPS(settingsInfo37, 37);
                            }
                            break;
                        case 96:
                            if (settingsInfo46 != null) {
                                playGetGPS(settingsInfo46, 46);
                            }
                            break;
                        case 97:
                            if (settingsInfo55 != null) {
                                playGetGPS(settingsInfo55, 55);
                            }
                            break;
                        // Only position 1 has an entry for code 98, giving channel 64 (9*7+1).
                        // Every other position on that page would be above 64, so code 98 plays
                        // nothing there.
                        case 98:
                            if (settingsInfo64 != null) {
                                playGetGPS(settingsInfo64, 64);
                            }
                            break;
                    }
                    break;
                // Second tile of each layout. It is always the channel one above position 1's
                // channel under the same code, for example 402 gives 6 and 95 gives 38.
                case 2:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo2 != null) {
                            playGetGPS(settingsInfo2, 2);
                        }
                        break;
                    }


                    switch (Integer.valueOf(m_strChannelType)) {
                        case 401:
                            if (settingsInfo2 != null) {
                                playGetGPS(settingsInfo2, 2);
                            }
                            break;
                        case 402:
                            if (settingsInfo6 != null) {
                                playGetGPS(settingsInfo6, 6);
                            }
                            break;
                        case 403:
                            if (settingsInfo10 != null) {
                                playGetGPS(settingsInfo10, 10);
                            }
                            break;
                        case 404:
                            if (settingsInfo14 != null) {
                                playGetGPS(settingsInfo14, 14);
                            }
                            break;
                        case 405:
                            if (settingsInfo18 != null) {
                                playGetGPS(settingsInfo18, 18);
                            }
                            break;
                        case 406:
                            if (settingsInfo22 != null) {
                                playGetGPS(settingsInfo22, 22);
                            }
                            break;
                        case 407:
                            if (settingsInfo26 != null) {
                                playGetGPS(settingsInfo26, 26);
                            }
                            break;
                        case 408:
                            if (settingsInfo30 != null) {
                                playGetGPS(settingsInfo30, 30);
                            }
                            break;
                        case 409:
                            if (settingsInfo34 != null) {
                                playGetGPS(settingsInfo34, 34);
                            }
                            break;
                        case 410:
                            if (settingsInfo38 != null) {
                                playGetGPS(settingsInfo38, 38);
                            }
                            break;
                        case 411:
                            if (settingsInfo42 != null) {
                                playGetGPS(settingsInfo42, 42);
                            }
                            break;
                        case 412:
                            if (settingsInfo46 != null) {
                                playGetGPS(settingsInfo46, 46);
                            }
                            break;
                        case 413:
                            if (settingsInfo50 != null) {
                                playGetGPS(settingsInfo50, 50);
                            }
                            break;
                        case 414:
                            if (settingsInfo54 != null) {
                                playGetGPS(settingsInfo54, 54);
                            }
                            break;
                        case 415:
                            if (settingsInfo58 != null) {
                                playGetGPS(settingsInfo58, 58);
                            }
                            break;
                        case 416:
                            if (settingsInfo62 != null) {
                                playGetGPS(settingsInfo62, 62);
                            }
                            break;
                        case 92:
                            if (settingsInfo11 != null) {
                                playGetGPS(settingsInfo11, 11);
                            }
                            break;
                        case 93:
                            if (settingsInfo20 != null) {
                                playGetGPS(settingsInfo20, 20);
                            }
                            break;
                        case 94:
                            if (settingsInfo29 != null) {
                                playGetGPS(settingsInfo29, 29);
                            }
                            break;
                        case 95:
                            if (settingsInfo38 != null) {
                                playGetGPS(settingsInfo38, 38);
                            }
                            break;
                        case 96:
                            if (settingsInfo47 != null) {
                                playGetGPS(settingsInfo47, 47);
                            }
                            break;
                        case 97:
                            if (settingsInfo56 != null) {
                                playGetGPS(settingsInfo56, 56);
                            }
                            break;

                    }
                    break;
                // Third tile. The four-tile pages do not use position 3, so only 160, 99 and 92-97
                // are handled here.
                case 3:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo3 != null) {
                            playGetGPS(settingsInfo3, 3);
                        }
                        break;
                    }
                    // Position 3 is base+3 of the nine-tile page. For example, 94 gives 27+3 = 30.
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 92:
                            if (settingsInfo12 != null) {
                                playGetGPS(settingsInfo12, 12);
                            }
                            break;
                        case 93:
                            if (settingsInfo21 != null) {
                                playGetGPS(settingsInfo21, 21);
                            }
                            break;
                        case 94:
                            if (settingsInfo30 != null) {
                                playGetGPS(settingsInfo30, 30);
                            }
                            break;
                        case 95:
                            if (settingsInfo39 != null) {
                                playGetGPS(settingsInfo39, 39);
                            }
                            break;
                        case 96:
                            if (settingsInfo48 != null) {
                                playGetGPS(settingsInfo48, 48);
                            }
                            break;
                        case 97:
                            if (settingsInfo57 != null) {
                                playGetGPS(settingsInfo57, 57);
                            }
                            break;


                    }
                    break;

                // The four-tile pages and the nine-tile pages do not use position 4, and layout 99
                // has no entry for it either. Only 160 plays here, as channel 4.
                case 4:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 4){
                        if (settingsInfo4 != null) {
                            playGetGPS(settingsInfo4, 4);
                        }
                        break;
                    }
                    break;


                // Position 5 is the first tile of the second grid row. In layout 160 it is channel
                // 5. Layout 99 shifts it back one to channel 4, because that grid is three wide.
                // On four-tile pages it is the third channel of the page. On nine-tile pages it is
                // base+4.
                case 5:
                    if(Integer.valueOf(m_strChannelType) == 160){
                        if (settingsInfo5 != null) {
                            playGetGPS(settingsInfo5, 5);
                        }
                        break;
                    }else if(Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo4 != null) {
                            playGetGPS(settingsInfo4, 4);
                        }
                        break;
                    }
                    // Four-tile pages: position 5 is channel 4*(page-1)+3. For example, 401 gives
                    // 3 and 416 gives 63.
                    switch (Integer.valueOf(m_strChannelType)) {
                        case 401:
                            if (settingsInfo3 != null) {
                                playGetGPS(settingsInfo3, 3);
                            }
                            break;
                        case 402:
                            if (settingsInfo7 != null) {
                                playGetGPS(settingsInfo7, 7);
                            }
                            break;
                        case 403:
                            if (settingsInfo11 != null) {
                                playGetGPS(settingsInfo11, 11);
                            }
                            break;
                        case 404:
                            if (settingsInfo15 != null) {
                                playGetGPS(settingsInfo15, 15);
                            }
                            break;
                        case 405:
                            if (settingsInfo19 != null) {
                                playGetGPS(settingsInfo19, 19);
                            }
                            break;
                        case 406:
                            if (settingsInfo23 != null) {
                                playGetGPS(settingsInfo23, 23);
                            }
                            break;
                        case 407:
                            if (settingsInfo27 != null) {
                                playGetGPS(settingsInfo27, 27);
                            }
                            break;
                        case 408:
                            if (settingsInfo31 != null) {
                                playGetGPS(settingsInfo31, 31);
                            }
                            break;
                        case 409:
                            if (settingsInfo35 != null) {
                                playGetGPS(settingsInfo35, 35);
                            }
                            break;
                        case 410:
                            if (settingsInfo39 != null) {
                                playGetGPS(settingsInfo39, 39);
                            }
                            break;
                        case 411:
                            if (settingsInfo43 != null) {
                                playGetGPS(settingsInfo43, 43);
                            }
                            break;
                        case 412:
                            if (settingsInfo47 != null) {
                                playGetGPS(settingsInfo47, 47);
                            }
                            break;
                        case 413:
                            if (settingsInfo51 != null) {
                                playGetGPS(settingsInfo51, 51);
                            }
                            break;
                        case 414:
                            if (settingsInfo55 != null) {
                                playGetGPS(settingsInfo55, 55);
                            }
                            break;
                        case 415:
                            if (settingsInfo59 != null) {
                                playGetGPS(settingsInfo59, 59);
                            }
                            break;
                        case 416:
                            if (settingsInfo63 != null) {
                                playGetGPS(settingsInfo63, 63);
                            }
                            break;

                        // Nine-tile pages: position 5 is base+4. For example, 92 gives 13 and 97
                        // gives 58.
                        case 92:
                            if (settingsInfo13 != null) {
                                playGetGPS(settingsInfo13, 13);
                            }
                            break;
                        case 93:
                            if (settingsInfo22 != null) {
                                playGetGPS(settingsInfo22, 22);
                            }
                            break;
                        case 94:
                            if (settingsInfo31 != null) {
                                playGetGPS(settingsInfo31, 31);
                            }
                            break;
                        case 95:
                            if (settingsInfo40 != null) {
                                playGetGPS(settingsInfo40, 40);
                            }
                            break;
                        case 96:
                            if (settingsInfo49 != null) {
                                playGetGPS(settingsInfo49, 49);
                            }
                            break;
                        case 97:
                            if (settingsInfo58 != null) {
                                playGetGPS(settingsInfo58, 58);
                            }
                            break;
                    }
                    break;

                // Position 6 follows position 5 plus one under every layout code. For layout 99 it
                // is channel 5, on 401 it is 4, and on 92 it is 14.
                case 6:
                    if(Integer.valueOf(m_strChannelType) == 160){
                        if (settingsInfo6 != null) {
                            playGetGPS(settingsInfo6, 6);
                        }
                        break;
                    }else if(Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo5 != null) {
                            playGetGPS(settingsInfo5, 5);
                        }
                        break;
                    }

                    switch (Integer.valueOf(m_strChannelType)) {
                        case 401:
                            if (settingsInfo4 != null) {
                                playGetGPS(settingsInfo4, 4);
                            }
                            break;
                        case 402:
                            if (settingsInfo8 != null) {
                                playGetGPS(settingsInfo8, 8);
                            }
                            break;
                        case 403:
                            if (settingsInfo12 != null) {
                                playGetGPS(settingsInfo12, 12);
                            }
                            break;
                        case 404:
                            if (settingsInfo16 != null) {
                                playGetGPS(settingsInfo16, 16);
                            }
                            break;
                        case 405:
                            if (settingsInfo20 != null) {
                                playGetGPS(settingsInfo20, 20);
                            }
                            break;
                        case 406:
                            if (settingsInfo24 != null) {
                                playGetGPS(settingsInfo24, 24);
                            }
                            break;
                        case 407:
                            if (settingsInfo28 != null) {
                                playGetGPS(settingsInfo28, 28);
                            }
                            break;
                        case 408:
                            if (settingsInfo32 != null) {
                                playGetGPS(settingsInfo32, 32);
                            }
                            break;
                        case 409:
                            if (settingsInfo36 != null) {
                                playGetGPS(settingsInfo36, 36);
                            }
                            break;
                        case 410:
                            if (settingsInfo40 != null) {
                                playGetGPS(settingsInfo40, 40);
                            }
                            break;
                        case 411:
                            if (settingsInfo44 != null) {
                                playGetGPS(settingsInfo44, 44);
                            }
                            break;
                        case 412:
                            if (settingsInfo48 != null) {
                                playGetGPS(settingsInfo48, 48);
                            }
                            break;
                        case 413:
                            if (settingsInfo52 != null) {
                                playGetGPS(settingsInfo52, 52);
                            }
                            break;
                        case 414:
                            if (settingsInfo56 != null) {
                                playGetGPS(settingsInfo56, 56);
                            }
                            break;
                        case 415:
                            if (settingsInfo60 != null) {
                                playGetGPS(settingsInfo60, 60);
                            }
                            break;
                        // Last four-tile page: position 6 reaches channel 64, the highest slot.
                        case 416:
                            if (settingsInfo64 != null) {
                                playGetGPS(settingsInfo64, 64);
                            }
                            break;

                        case 92:
                            if (settingsInfo14 != null) {
                                playGetGPS(settingsInfo14, 14);
                            }
                            break;
                        case 93:
                            if (settingsInfo23 != null) {
                                playGetGPS(settingsInfo23, 23);
                            }
                            break;
                        case 94:
                            if (settingsInfo32 != null) {
                                playGetGPS(settingsInfo32, 32);
                            }
                            break;
                        case 95:
                            if (settingsInfo41 != null) {
                                playGetGPS(settingsInfo41, 41);
                            }
                            break;
                        case 96:
                            if (settingsInfo50 != null) {
                                playGetGPS(settingsInfo50, 50);
                            }
                            break;
                        case 97:
                            if (settingsInfo59 != null) {
                                playGetGPS(settingsInfo59, 59);
                            }
                            break;
                    }
                    break;

                // Position 7 is the third tile of row two. Layout 99 gives channel 6, nine-tile
                // pages give base+6 (for example 95 gives 36+6 = 42), and four-tile pages have no
                // entry for it.
                case 7:
                    if(Integer.valueOf(m_strChannelType) == 7 || Integer.valueOf(m_strChannelType) == 160 ){
                        if (settingsInfo7 != null) {
                            playGetGPS(settingsInfo7, 7);
                        }
                        break;
                    }else if(Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo6 != null) {
                            playGetGPS(settingsInfo6, 6);
                        }
                        break;
                    }


                    switch (Integer.valueOf(m_strChannelType)) {

                        case 92:
                            if (settingsInfo15 != null) {
                                playGetGPS(settingsInfo15, 15);
                            }
                            break;
                        case 93:
                            if (settingsInfo24 != null) {
                                playGetGPS(settingsInfo24, 24);
                            }
                            break;
                        case 94:
                            if (settingsInfo33 != null) {
                                playGetGPS(settingsInfo33, 33);
                            }
                            break;
                        case 95:
                            if (settingsInfo42 != null) {
                                playGetGPS(settingsInfo42, 42);
                            }
                            break;
                        case 96:
                            if (settingsInfo51 != null) {
                                playGetGPS(settingsInfo51, 51);
                            }
                            break;
                        case 97:
                            if (settingsInfo60 != null) {
                                playGetGPS(settingsInfo60, 60);
                            }
                            break;
                    }
                    break;

                // Position 8 is not used by layout 99 or by the paged layouts. Only 160 plays
                // here, as channel 8.
                case 8:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 8){
                        if (settingsInfo8 != null) {
                            playGetGPS(settingsInfo8, 8);
                        }
                        break;
                    }
                    break;

                // Position 9 starts the third row. Layout 99 gives channel 7, and nine-tile pages
                // give base+7 (for example 96 gives 45+7 = 52).
                case 9:
                    if(Integer.valueOf(m_strChannelType) == 9 || Integer.valueOf(m_strChannelType) == 160 ){
                        if (settingsInfo9 != null) {
                            playGetGPS(settingsInfo9, 9);
                        }
                        break;
                    }else if(Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo7 != null) {
                            playGetGPS(settingsInfo7, 7);
                        }
                        break;
                    }

                    switch (Integer.valueOf(m_strChannelType)) {

                        case 92:
                            if (settingsInfo16 != null) {
                                playGetGPS(settingsInfo16, 16);
                            }
                            break;
                        case 93:
                            if (settingsInfo25 != null) {
                                playGetGPS(settingsInfo25, 25);
                            }
                            break;
                        case 94:
                            if (settingsInfo34 != null) {
                                playGetGPS(settingsInfo34, 34);
                            }
                            break;
                        case 95:
                            if (settingsInfo43 != null) {
                                playGetGPS(settingsInfo43, 43);
                            }
                            break;
                        case 96:
                            if (settingsInfo52 != null) {
                                playGetGPS(settingsInfo52, 52);
                            }
                            break;
                        case 97:
                            if (settingsInfo61 != null) {
                                playGetGPS(settingsInfo61, 61);
                            }
                            break;
                    }
                    break;

                // Position 10 is row three, second tile. Layout 99 gives channel 8, and nine-tile
                // pages give base+8.
                case 10:
                    if(Integer.valueOf(m_strChannelType) == 10 || Integer.valueOf(m_strChannelType) == 160 ){
                        if (settingsInfo10 != null) {
                            playGetGPS(settingsInfo10, 10);
                        }
                        break;
                    }else if(Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo8 != null) {
                            playGetGPS(settingsInfo8, 8);
                        }
                        break;
                    }
                    switch (Integer.valueOf(m_strChannelType)) {

                        case 92:
                            if (settingsInfo17 != null) {
                                playGetGPS(settingsInfo17, 17);
                            }
                            break;
                        case 93:
                            if (settingsInfo26 != null) {
                                playGetGPS(settingsInfo26, 26);
                            }
                            break;
                        case 94:
                            if (settingsInfo35 != null) {
                                playGetGPS(settingsInfo35, 35);
                            }
                            break;
                        case 95:
                            if (settingsInfo44 != null) {
                                playGetGPS(settingsInfo44, 44);
                            }
                            break;
                        case 96:
                            if (settingsInfo53 != null) {
                                playGetGPS(settingsInfo53, 53);
                            }
                            break;
                        case 97:
                            if (settingsInfo62 != null) {
                                playGetGPS(settingsInfo62, 62);
                            }
                            break;
                    }
                    break;

                // Position 11 is the last tile of a nine-tile grid. Layout 99 gives channel 9, and
                // nine-tile pages give base+9 (for example 97 gives 54+9 = 63).
                case 11:
                    if(Integer.valueOf(m_strChannelType) == 11 || Integer.valueOf(m_strChannelType) == 160 ){
                        if (settingsInfo11 != null) {
                            playGetGPS(settingsInfo11, 11);
                        }
                        break;
                    }else if(Integer.valueOf(m_strChannelType) == 99){
                        if (settingsInfo9 != null) {
                            playGetGPS(settingsInfo9, 9);
                        }
                        break;
                    }
                    switch (Integer.valueOf(m_strChannelType)) {

                        case 92:
                            if (settingsInfo18 != null) {
                                playGetGPS(settingsInfo18, 18);
                            }
                            break;
                        case 93:
                            if (settingsInfo27 != null) {
                                playGetGPS(settingsInfo27, 27);
                            }
                            break;
                        case 94:
                            if (settingsInfo36 != null) {
                                playGetGPS(settingsInfo36, 36);
                            }
                            break;
                        case 95:
                            if (settingsInfo45 != null) {
                                playGetGPS(settingsInfo45, 45);
                            }
                            break;
                        case 96:
                            if (settingsInfo54 != null) {
                                playGetGPS(settingsInfo54, 54);
                            }
                            break;
                        case 97:
                            if (settingsInfo63 != null) {
                                playGetGPS(settingsInfo63, 63);
                            }
                            break;
                    }
                    break;

                // Positions 12 to 16 exist only in the sixteen-tile layout, where the position
                // equals the channel number. Any other code plays nothing at these positions.
                case 12:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 12){
                        // showChannelBtn(12) is called before playback starts, and only for
                        // position 12. The other high positions skip this call.
                        showChannelBtn(12);

                        if (settingsInfo12 != null) {
                            playGetGPS(settingsInfo12, 12);
                        }
                        break;
                    }

                    break;

                case 13:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 13){

                        if (settingsInfo13 != null) {
                            playGetGPS(settingsInfo13, 13);
                        }
                        break;
                    }

                    break;

                case 14:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 14){

                        if (settingsInfo14 != null) {
                            playGetGPS(settingsInfo14, 14);
                        }
                        break;
                    }

                    break;

                case 15:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 15){

                        if (settingsInfo15 != null) {
                            playGetGPS(settingsInfo15, 15);
                        }
                        break;
                    }

                    break;

                case 16:
                    if(Integer.valueOf(m_strChannelType) == 160 || Integer.valueOf(m_strChannelType) == 16){

                        if (settingsInfo16 != null) {
                            playGetGPS(settingsInfo16, 16);
                        }
                        break;
                    }

                    break;
            }
        }

        else
        {
            // Single-channel view. The layout code itself is the channel number, and
            // settingsInfoGPS is used in place of a per-channel slot. If settingsInfoGPS is null,
            // nothing plays.
            if(settingsInfoGPS != null) {
                // The code passed here lies in 1 to 64 only if m_strChannelType holds a positive
                // value. Zero or a negative number reaches playGetGPS unchanged.
                playGetGPS(settingsInfoGPS, Integer.valueOf(m_strChannelType));

            }
        }
    }

	/* Picks the settings shown in map slot mapNum for the current channel layout type */
	private SettingsInfo playMapSelect(int mapNum) {
		SettingsInfo tSettingsInfo = null;

		// Only types above 64 are resolved. For any smaller type the method returns null without
		// consulting the switches.
		if (Integer.valueOf(m_strChannelType) > 64) {
			// mapNum is a 1-based slot index. Slots outside 1 to 16 match no case and give null.
			switch (mapNum) {
			case 1:
				// Types 401 to 416 map slots 1, 2, 5 and 6 to a block of four fields. For k = type
				// - 400, slot 1 takes field 4k-3. For example, 403 gives settingsInfo9.
				switch (Integer.valueOf(m_strChannelType)) {
				case 401:
					// Each null check leaves tSettingsInfo as it was. Since it is still null here,
					// the result is the same as assigning the field directly.
					if (settingsInfo1 != null) {
						tSettingsInfo = settingsInfo1;
					}
					break;
				case 402:
					if (settingsInfo5 != null) {
						tSettingsInfo = settingsInfo5;
					}
					break;
				case 403:
					if (settingsInfo9 != null) {
						tSettingsInfo = settingsInfo9;
					}
					break;
				case 404:
					if (settingsInfo13 != null) {
						tSettingsInfo = settingsInfo13;
					}
					break;
				case 405:
					if (settingsInfo17 != null) {
						tSettingsInfo = settingsInfo17;
					}
					break;
				case 406:
					if (settingsInfo21 != null) {
						tSettingsInfo = settingsInfo21;
					}
					break;
				case 407:
					if (settingsInfo25 != null) {
						tSettingsInfo = settingsInfo25;
					}
					break;
				case 408:
					if (settingsInfo29 != null) {
						tSettingsInfo = settingsInfo29;
					}
					break;
				case 409:
					if (settingsInfo33 != null) {
						tSettingsInfo = settingsInfo33;
					}
					break;
				case 410:
					if (settingsInfo37 != null) {
						tSettingsInfo = settingsInfo37;
					}
					break;
				case 411:
					if (settingsInfo41 != null) {
						tSettingsInfo = settingsInfo41;
					}
					break;
				case 412:
					if (settingsInfo45 != null) {
						tSettingsInfo = settingsInfo45;
					}
					break;
				case 413:
					if (settingsInfo49 != null) {
						tSettingsInfo = settingsInfo49;
					}
					break;
				case 414:
					if (settingsInfo53 != null) {
						tSettingsInfo = settingsInfo53;
					}
					break;
				case 415:
					if (settingsInfo57 != null) {
						tSettingsInfo = settingsInfo57;
					}
					break;
				case 416:
					if (settingsInfo61 != null) {
						tSettingsInfo = settingsInfo61;
					}
					break;
				}
				// This switch covers a type range that does not overlap the previous one, so at
				// most one of the two assigns and their order does not matter.
				switch (Integer.valueOf(m_strChannelType)) {
				// Types 92 to 97 use blocks of nine fields. For t = type - 91, slot 1 takes field
				// 9t+1. For example, 93 gives settingsInfo19.
				case 92:
					if (settingsInfo10 != null) {
						tSettingsInfo = settingsInfo10;
					}
					break;
				case 93:
					if (settingsInfo19 != null) {
						tSettingsInfo = settingsInfo19;
					}
					break;
				case 94:
					if (settingsInfo28 != null) {
						tSettingsInfo = settingsInfo28;
					}
					break;
				case 95:
					if (settingsInfo37 != null) {
						tSettingsInfo = settingsInfo37;
					}
					break;
				case 96:
					if (settingsInfo46 != null) {
						tSettingsInfo = settingsInfo46;
					}
					break;
				case 97:
					if (settingsInfo55 != null) {
						tSettingsInfo = settingsInfo55;
					}
					break;
				// Type 98 is resolved only for slot 1. All other slots return null for it.
				case 98:
					if (settingsInfo64 != null) {
						tSettingsInfo = settingsInfo64;
					}
					break;
				// For type 99, slots 1, 2 and 3 take settingsInfo1 to 3. Type 160 maps every slot
				// n to settingsInfo n.
				case 99:
				case 160:
					if (settingsInfo1 != null) {
						tSettingsInfo = settingsInfo1;
					}
					break;
				}
				break;
			case 2:
				// For k = type - 400, slot 2 takes field 4k-2, so that 401 takes
				// settingsInfo2. For example, 402 gives settingsInfo6.
				switch (Integer.valueOf(m_strChannelType)) {
				case 401:
					if (settingsInfo2 != null) {
						tSettingsInfo = settingsInfo2;
					}
					break;
				case 402:
					if (settingsInfo6 != null) {
						tSettingsInfo = settingsInfo6;
					}
					break;
				case 403:
					if (settingsInfo10 != null) {
						tSettingsInfo = settingsInfo10;
					}
					break;
				case 404:
					if (settingsInfo14 != null) {
						tSettingsInfo = settingsInfo14;
					}
					break;
				case 405:
					if (settingsInfo18 != null) {
						tSettingsInfo = settingsInfo18;
					}
					break;
				case 406:
					if (settingsInfo22 != null) {
						tSettingsInfo = settingsInfo22;
					}
					break;
				case 407:
					if (settingsInfo26 != null) {
						tSettingsInfo = settingsInfo26;
					}
					break;
				case 408:
					if (settingsInfo30 != null) {
						tSettingsInfo = settingsInfo30;
					}
					break;
				case 409:
					if (settingsInfo34 != null) {
						tSettingsInfo = settingsInfo34;
					}
					break;
				case 410:
					if (settingsInfo38 != null) {
						tSettingsInfo = settingsInfo38;
					}
					break;
				case 411:
					if (settingsInfo42 != null) {
						tSettingsInfo = settingsInfo42;
					}
					break;
				case 412:
					if (settingsInfo46 != null) {
						tSettingsInfo = settingsInfo46;
					}
					break;
				case 413:
					if (settingsInfo50 != null) {
						tSettingsInfo = settingsInfo50;
					}
					break;
				case 414:
					if (settingsInfo54 != null) {
						tSettingsInfo = settingsInfo54;
					}
					break;
				case 415:
					if (settingsInfo58 != null) {
						tSettingsInfo = settingsInfo58;
					}
					break;
				case 416:
					if (settingsInfo62 != null) {
						tSettingsInfo = settingsInfo62;
					}
					break;
				}
				// For t = type - 91, slot 2 takes field 9t+2. For example, 92 gives
				// settingsInfo11.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo11 != null) {
						tSettingsInfo = settingsInfo11;
					}
					break;
				case 93:
					if (settingsInfo20 != null) {
						tSettingsInfo = settingsInfo20;
					}
					break;
				case 94:
					if (settingsInfo29 != null) {
						tSettingsInfo = settingsInfo29;
					}
					break;
				case 95:
					if (settingsInfo38 != null) {
						tSettingsInfo = settingsInfo38;
					}
					break;
				case 96:
					if (settingsInfo47 != null) {
						tSettingsInfo = settingsInfo47;
					}
					break;
				case 97:
					if (settingsInfo56 != null) {
						tSettingsInfo = settingsInfo56;
					}
					break;
				case 99:
				case 160:
					if (settingsInfo2 != null) {
						tSettingsInfo = settingsInfo2;
					}
					break;
				}
				break;
			case 3:
				// Slot 3 has no 401 to 416 entries. For t = type - 91 it takes field 9t+3, so 94
				// gives settingsInfo30.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo12 != null) {
						tSettingsInfo = settingsInfo12;
					}
					break;
				case 93:
					if (settingsInfo21 != null) {
						tSettingsInfo = settingsInfo21;
					}
					break;
				case 94:
					if (settingsInfo30 != null) {
						tSettingsInfo = settingsInfo30;
					}
					break;
				case 95:
					if (settingsInfo39 != null) {
						tSettingsInfo = settingsInfo39;
					}
					break;
				case 96:
					if (settingsInfo48 != null) {
						tSettingsInfo = settingsInfo48;
					}
					break;
				case 97:
					if (settingsInfo57 != null) {
						tSettingsInfo = settingsInfo57;
					}
					break;
				case 99:
				case 160:
					if (settingsInfo3 != null) {
						tSettingsInfo = settingsInfo3;
					}
					break;
				}
				break;
			// Slots 4 and 8 are matched only for type 160 among values above 64, so types 92 to 99
			// return null there.
			case 4:
				switch (Integer.valueOf(m_strChannelType)) {
				case 160:
				case 4:
					if (settingsInfo4 != null) {
						tSettingsInfo = settingsInfo4;
					}
					break;
				}
				break;
			case 5:
				// For k = type - 400, slot 5 takes field 4k-1, except that 401 takes
				// settingsInfo3. For example, 404 gives settingsInfo15.
				switch (Integer.valueOf(m_strChannelType)) {
				case 401:
					if (settingsInfo3 != null) {
						tSettingsInfo = settingsInfo3;
					}
					break;
				case 402:
					if (settingsInfo7 != null) {
						tSettingsInfo = settingsInfo7;
					}
					break;
				case 403:
					if (settingsInfo11 != null) {
						tSettingsInfo = settingsInfo11;
					}
					break;
				case 404:
					if (settingsInfo15 != null) {
						tSettingsInfo = settingsInfo15;
					}
					break;
				case 405:
					if (settingsInfo19 != null) {
						tSettingsInfo = settingsInfo19;
					}
					break;
				case 406:
					if (settingsInfo23 != null) {
						tSettingsInfo = settingsInfo23;
					}
					break;
				case 407:
					if (settingsInfo27 != null) {
						tSettingsInfo = settingsInfo27;
					}
					break;
				case 408:
					if (settingsInfo31 != null) {
						tSettingsInfo = settingsInfo31;
					}
					break;
				case 409:
					if (settingsInfo35 != null) {
						tSettingsInfo = settingsInfo35;
					}
					break;
				case 410:
					if (settingsInfo39 != null) {
						tSettingsInfo = settingsInfo39;
					}
					break;
				case 411:
					if (settingsInfo43 != null) {
						tSettingsInfo = settingsInfo43;
					}
					break;
				case 412:
					if (settingsInfo47 != null) {
						tSettingsInfo = settingsInfo47;
					}
					break;
				case 413:
					if (settingsInfo51 != null) {
						tSettingsInfo = settingsInfo51;
					}
					break;
				case 414:
					if (settingsInfo55 != null) {
						tSettingsInfo = settingsInfo55;
					}
					break;
				case 415:
					if (settingsInfo59 != null) {
						tSettingsInfo = settingsInfo59;
					}
					break;
				case 416:
					if (settingsInfo63 != null) {
						tSettingsInfo = settingsInfo63;
					}
					break;
				}
				// Because slot 4 is skipped, slot 5 takes field 9t+4 for types 92 to 97. For
				// example, 93 gives settingsInfo22.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo13 != null) {
						tSettingsInfo = settingsInfo13;
					}
					break;
				case 93:
					if (settingsInfo22 != null) {
						tSettingsInfo = settingsInfo22;
					}
					break;
				case 94:
					if (settingsInfo31 != null) {
						tSettingsInfo = settingsInfo31;
					}
					break;
				case 95:
					if (settingsInfo40 != null) {
						tSettingsInfo = settingsInfo40;
					}
					break;
				case 96:
					if (settingsInfo49 != null) {
						tSettingsInfo = settingsInfo49;
					}
					break;
				case 97:
					if (settingsInfo58 != null) {
						tSettingsInfo = settingsInfo58;
					}
					break;
				// From slot 5 onward, 160 and 99 diverge. Type 160 takes settingsInfo n, while 99
				// takes the field one lower, so slot 5 gives settingsInfo5 for 160 and
				// settingsInfo4 for 99.
				case 160:
					if (settingsInfo5 != null) {
						tSettingsInfo = settingsInfo5;
					}
					break;
				case 99:
					if (settingsInfo4 != null) {
						tSettingsInfo = settingsInfo4;
					}
					break;
				}
				break;
			case 6:
				// For k = type - 400, slot 6 takes field 4k, with 407 giving settingsInfo28. For
				// example, 402 gives settingsInfo8.
				switch (Integer.valueOf(m_strChannelType)) {
				case 401:
					if (settingsInfo4 != null) {
						tSettingsInfo = settingsInfo4;
					}
					break;
				case 402:
					if (settingsInfo8 != null) {
						tSettingsInfo = settingsInfo8;
					}
					break;
				case 403:
					if (settingsInfo12 != null) {
						tSettingsInfo = settingsInfo12;
					}
					break;
				case 404:
					if (settingsInfo16 != null) {
						tSettingsInfo = settingsInfo16;
					}
					break;
				case 405:
					if (settingsInfo20 != null) {
						tSettingsInfo = settingsInfo20;
					}
					break;
				case 406:
					if (settingsInfo24 != null) {
						tSettingsInfo = settingsInfo24;
					}
					break;
				case 407:
					if (settingsInfo28 != null) {
						tSettingsInfo = settingsInfo28;
					}
					break;
				case 408:
					if (settingsInfo32 != null) {
						tSettingsInfo = settingsInfo32;
					}
					break;
				case 409:
					if (settingsInfo36 != null) {
						tSettingsInfo = settingsInfo36;
					}
					break;
				case 410:
					if (settingsInfo40 != null) {
						tSettingsInfo = settingsInfo40;
					}
					break;
				case 411:
					if (settingsInfo44 != null) {
						tSettingsInfo = settingsInfo44;
					}
					break;
				case 412:
					if (settingsInfo48 != null) {
						tSettingsInfo = settingsInfo48;
					}
					break;
				case 413:
					if (settingsInfo52 != null) {
						tSettingsInfo = settingsInfo52;
					}
					break;
				case 414:
					if (settingsInfo56 != null) {
						tSettingsInfo = settingsInfo56;
					}
					break;
				case 415:
					if (settingsInfo60 != null) {
						tSettingsInfo = settingsInfo60;
					}
					break;
				case 416:
					if (settingsInfo64 != null) {
						tSettingsInfo = settingsInfo64;
					}
					break;
				}
				// For t = type - 91, slot 6 takes field 9t+5. Type 99 takes settingsInfo5.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo14 != null) {
						tSettingsInfo = settingsInfo14;
					}
					break;
				case 93:
					if (settingsInfo23 != null) {
						tSettingsInfo = settingsInfo23;
					}
					break;
				case 94:
					if (settingsInfo32 != null) {
						tSettingsInfo = settingsInfo32;
					}
					break;
				case 95:
					if (settingsInfo41 != null) {
						tSettingsInfo = settingsInfo41;
					}
					break;
				case 96:
					if (settingsInfo50 != null) {
						tSettingsInfo = settingsInfo50;
					}
					break;
				case 97:
					if (settingsInfo59 != null) {
						tSettingsInfo = settingsInfo59;
					}
					break;
				case 160:
					if (settingsInfo6 != null) {
						tSettingsInfo = settingsInfo6;
					}
					break;
				case 99:
					if (settingsInfo5 != null) {
						tSettingsInfo = settingsInfo5;
					}
					break;
				}
				break;
			case 7:
				// Slot 7 has no 401 to 416 entries. It takes field 9t+6 for types 92 to 97, and
				// settingsInfo6 for type 99.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo15 != null) {
						tSettingsInfo = settingsInfo15;
					}
					break;
				case 93:
					if (settingsInfo24 != null) {
						tSettingsInfo = settingsInfo24;
					}
					break;
				case 94:
					if (settingsInfo33 != null) {
						tSettingsInfo = settingsInfo33;
					}
					break;
				case 95:
					if (settingsInfo42 != null) {
						tSettingsInfo = settingsInfo42;
					}
					break;
				case 96:
					if (settingsInfo51 != null) {
						tSettingsInfo = settingsInfo51;
					}
					break;
				case 97:
					if (settingsInfo60 != null) {
						tSettingsInfo = settingsInfo60;
					}
					break;
				case 7:
				case 160:
					if (settingsInfo7 != null) {
						tSettingsInfo = settingsInfo7;
					}
					break;
				case 99:
					if (settingsInfo6 != null) {
						tSettingsInfo = settingsInfo6;
					}
					break;
				}
				break;
			case 8:
				switch (Integer.valueOf(m_strChannelType)) {
				case 160:
				case 8:
					if (settingsInfo8 != null) {
						tSettingsInfo = settingsInfo8;
					}
					break;
				}
				break;
			case 9:
				// Because slot 8 is also skipped, slot 9 takes field 9t+7, and type 99 takes
				// settingsInfo7.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo16 != null) {
						tSettingsInfo = settingsInfo16;
					}
					break;
				case 93:
					if (settingsInfo25 != null) {
						tSettingsInfo = settingsInfo25;
					}
					break;
				case 94:
					if (settingsInfo34 != null) {
						tSettingsInfo = settingsInfo34;
					}
					break;
				case 95:
					if (settingsInfo43 != null) {
						tSettingsInfo = settingsInfo43;
					}
					break;
				case 96:
					if (settingsInfo52 != null) {
						tSettingsInfo = settingsInfo52;
					}
					break;
				case 97:
					if (settingsInfo61 != null) {
						tSettingsInfo = settingsInfo61;
					}
					break;
				case 9:
				case 160:
					if (settingsInfo9 != null) {
						tSettingsInfo = settingsInfo9;
					}
					break;
				case 99:
					if (settingsInfo7 != null) {
						tSettingsInfo = settingsInfo7;
					}
					break;
				}
				break;
			case 10:
				// Slot 10 takes field 9t+8, and type 99 takes settingsInfo8.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo17 != null) {
						tSettingsInfo = settingsInfo17;
					}
					break;
				case 93:
					if (settingsInfo26 != null) {
						tSettingsInfo = settingsInfo26;
					}
					break;
				case 94:
					if (settingsInfo35 != null) {
						tSettingsInfo = settingsInfo35;
					}
					break;
				case 95:
					if (settingsInfo44 != null) {
						tSettingsInfo = settingsInfo44;
					}
					break;
				case 96:
					if (settingsInfo53 != null) {
						tSettingsInfo = settingsInfo53;
					}
					break;
				case 97:
					if (settingsInfo62 != null) {
						tSettingsInfo = settingsInfo62;
					}
					break;
				case 10:
				case 160:
					if (settingsInfo10 != null) {
						tSettingsInfo = settingsInfo10;
					}
					break;
				case 99:
					if (settingsInfo8 != null) {
						tSettingsInfo = settingsInfo8;
					}
					break;
				}
				break;
			case 11:
				// Slot 11 takes field 9t+9, the last field of each nine-field block, and type 99
				// takes settingsInfo9. For example, 97 gives settingsInfo63.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					if (settingsInfo18 != null) {
						tSettingsInfo = settingsInfo18;
					}
					break;
				case 93:
					if (settingsInfo27 != null) {
						tSettingsInfo = settingsInfo27;
					}
					break;
				case 94:
					if (settingsInfo36 != null) {
						tSettingsInfo = settingsInfo36;
					}
					break;
				case 95:
					if (settingsInfo45 != null) {
						tSettingsInfo = settingsInfo45;
					}
					break;
				case 96:
					if (settingsInfo54 != null) {
						tSettingsInfo = settingsInfo54;
					}
					break;
				case 97:
					if (settingsInfo63 != null) {
						tSettingsInfo = settingsInfo63;
					}
					break;
				case 11:
				case 160:
					if (settingsInfo11 != null) {
						tSettingsInfo = settingsInfo11;
					}
					break;
				case 99:
					if (settingsInfo9 != null) {
						tSettingsInfo = settingsInfo9;
					}
					break;
				}
				break;
			case 12:
				// Slots 12 to 16 resolve only for type 160 among values above 64.
				switch (Integer.valueOf(m_strChannelType)) {
				case 12:
				case 160:
					// This is the only lookup with a side effect. The channel button for 12 is
					// shown even when settingsInfo12 is null and null is returned.
					showChannelBtn(12);
					if (settingsInfo12 != null) {
						tSettingsInfo = settingsInfo12;
					}
					break;
				}
				break;
			case 13:
				switch (Integer.valueOf(m_strChannelType)) {
				case 13:
				case 160:
					if (settingsInfo13 != null) {
						tSettingsInfo = settingsInfo13;
					}
					break;
				}
				break;
			case 14:
				switch (Integer.valueOf(m_strChannelType)) {
				case 14:
				case 160:
					if (settingsInfo14 != null) {
						tSettingsInfo = settingsInfo14;
					}
					break;
				}
				break;
			case 15:
				switch (Integer.valueOf(m_strChannelType)) {
				case 15:
				case 160:
					if (settingsInfo15 != null) {
						tSettingsInfo = settingsInfo15;
					}
					break;
				}
				break;
			case 16:
				switch (Integer.valueOf(m_strChannelType)) {
				case 16:
				case 160:
					if (settingsInfo16 != null) {
						tSettingsInfo = settingsInfo16;
					}
					break;
				}
				break;
			}
		}
		return tSettingsInfo;
	}
	// 屏幕高度
	int mScreenHeight;		// screen height
	
	private boolean isPort = true;
	

	
	/**
	 * Reset the spinner selection according to the current channel type
	 */
	private void reSetSelectInitSpinnerChannel() {
		if (m_strChannelType == null || m_strChannelType.equals("")) {
			m_strChannelType = "99";
		}
				
		// Integer.valueOf throws on any non-numeric type, so only empty or null values are reset
		// to the nine-way default above.
		switch (Integer.valueOf(m_strChannelType)) {

		case 92:
		case 93:
		case 94:
		case 95:
		case 96:
		case 97:
		case 98:
		case 99:
			initSpinnerSelection9();
			break;
		case 401:
		case 402:
		case 403:
		case 404:
		case 405:
		case 406:
		case 407:
		case 408:
		case 409:
		case 410:
		case 411:
		case 412:
		case 413:
		case 414:
		case 415:
		case 416:
			initSpinnerSelection4();
			break;

		// The 16-way mode has no selection to reset here.
		case 160:
			break;
		// Any other value is treated as a single-channel index.
		default:
			initSpinnerSelection1();
			break;
		}
	}

	/**
	 * Initial spinner with channel(16)
	 */
	void initSpinnerChannelSelection16() {
		
		// Adapter and spinner changes must run on the UI thread, so the work is posted there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {	
				
				if (m_channelAmt > 0) {		
					
					mChannelList.clear();
					// The order of these seven entries fixes the spinner indexes used by the
					// switch below.
					mChannelList.add(getResources().getString(R.string.window) + " 01 ~ 16");// 0
					mChannelList.add(getResources().getString(R.string.window) + " 01 ~ 09");// 1
					mChannelList.add(getResources().getString(R.string.window) + " 10 ~ 16");// 2
					mChannelList.add(getResources().getString(R.string.window) + " 01 ~ 04");// 3
					mChannelList.add(getResources().getString(R.string.window) + " 05 ~ 08");// 4
					mChannelList.add(getResources().getString(R.string.window) + " 09 ~ 12");// 5
					mChannelList.add(getResources().getString(R.string.window) + " 13 ~ 16");// 6
					
					// Single-channel entries follow from index 7 on, so channel n is at index n+6.
					for (Integer i = 1; i <= m_channelAmt; i++) {
						mChannelList.add(getResources().getString(R.string.window) + " " + i.toString());
					}	
					updateAdapter(mAdapterChannel, mChannelList);
					
					int selectIndex = 0;
					switch (Integer.valueOf(m_strChannelType)) {
					case 160:
						selectIndex = 0;
						break;
					case 99:
					case 91:
						selectIndex = 1;
						break;
					case 92:
						selectIndex = 2;
						break;
					case 401:
						selectIndex = 3;
						break;
					case 402:
						selectIndex = 4;
						break;
					case 403:
						selectIndex = 5;
						break;
					case 404:
						selectIndex = 6;
						break;
					default:
						int type = Integer.valueOf(m_strChannelType);
						// A type outside 1..16 falls back to index 0, the 16-way entry, even if
						// m_channelAmt adds more single entries.
						if (type >= 1 && type <= 16) {
							selectIndex = type+6;
						}
						break;
					}
										
					Log.i("初始化下拉選單16", "resetChannels");
					spinnerChannel.setSelection(selectIndex, true);
				}
			}
		});
	}
	
	
	/**
	 * Initial spinner with PTZ Goto
	 */
	void initSpinnerPtzGotoSelection() {
		
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// These lists are appended to, not cleared, so every call adds another 16, 10 and
				// 16 entries.
				for (Integer i = 1; i <= 16; i++) {
					mPtzGotoList.add(getResources().getString(R.string.ptz_goto) + i.toString());
				}
				updateAdapter(mAdapterPtzGoto, mPtzGotoList);
				
				for (Integer i = 1; i <= 10; i++) {
					mPtzGotoNVRList.add(getResources().getString(R.string.ptz_goto) + i.toString());
				}
				
				for (Integer i = 1; i <= 16; i++) {
					mPtzGotoIPCAMList.add(getResources().getString(R.string.ptz_goto) + i.toString());
				}
			}
		});
	}
	
	/**
	 * Setup Image View heigth for landscape or portrait
	 */
	private int getHeigth(int width){
		int heigth = 0;
		if(isPort){
			// Portrait height keeps a 352:288 frame ratio, e.g. width 704 gives height 576.
			heigth = width*288/352;
		}else{
			// In landscape each view gets the screen height divided by the number of rows: 4 for
			// the 16-way mode, 3 for the nine-way modes, 2 for the four-way modes, and the full
			// height for a single view.
			switch (Integer.valueOf(m_strChannelType)){
				case 160:
					heigth = display.getHeight()/4;
					break;
				case 92:
				case 93:
				case 94:
				case 95:
				case 96:
				case 97:
				case 98:
				case 99:
					heigth = display.getHeight()/3;
					break;
				case 401:
				case 402:
				case 403:
				case 404:

				case 405:
				case 406:
				case 407:
				case 408:

				case 409:
				case 410:
				case 411:
				case 412:

				case 413:
				case 414:
				case 415:
				case 416:
					heigth = display.getHeight()/2;
					break;
				default:
					heigth = display.getHeight();
					break;
			}
		}
		
		return heigth;
	}
	
	
	private int getWidth(Display display){
		int width = 0;
		// The display argument is ignored and the default display's width is read each time.
		width = ((WindowManager)this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		return width;
	}
	
	
	
	
	/**
	 * Click single view and Set all play
	 */
	private void imageIntoSingle() {
			
		setAllPlay();
		// The current multi-view mode is remembered before switching, so imageOutSingle can return
		// to it.
		prevMultiChannelType = Integer.valueOf(m_strChannelType);
		// The single view shows the channel of the view being dragged or clicked, stored in the
		// shared static index.
		m_strChannelType = String.valueOf(currImageViewIdx);						
		initSpinnerSelection1();
	
		Log.i("跳到單一畫面", "resetChannels");
		channelSpinner = false;
		
	}
	
	
	/**
	 * Change single view to multi view and Set all play
	 */
	private void imageOutSingle() {
			
		setAllPlay();
		
		// Restores the remembered split mode; any value not listed, including a single-channel
		// type, falls back to the nine-way mode 99.
		switch (prevMultiChannelType) {
			case 92:
				m_strChannelType = "92";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;
			case 93:
				m_strChannelType = "93";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;
				
			case 94:
				m_strChannelType = "94";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;
				
			case 95:
				m_strChannelType = "95";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;

			case 96:
				m_strChannelType = "96";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;

			case 97:
				m_strChannelType = "97";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;

			case 98:
				m_strChannelType = "98";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;

			case 99:
				m_strChannelType = "99";															
				initSpinnerSelection9();
				channelSpinner = false;
				break;
			

			case 401:
				m_strChannelType = "401";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
				
			case 402:
				m_strChannelType = "402";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
				
			case 403:
				m_strChannelType = "403";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
				
			case 404:
				m_strChannelType = "404";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 405:
				m_strChannelType = "405";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 406:
				m_strChannelType = "406";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 407:
				m_strChannelType = "407";							
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 408:
				m_strChannelType = "408";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 409:
				m_strChannelType = "409";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 410:
				m_strChannelType = "410";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 411:
				m_strChannelType = "411";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 412:
				m_strChannelType = "412";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 413:
				m_strChannelType = "413";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 414:
				m_strChannelType = "414";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 415:
				m_strChannelType = "415";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			case 416:
				m_strChannelType = "416";															
				initSpinnerSelection4();
				channelSpinner = false;
				break;
	
			default:
				m_strChannelType = "99";											
				initSpinnerSelection9();
				channelSpinner = false;
				
		}	

	}

	/**
	 * Start playback of the channel that belongs to the given view index or
	 * playback button id in the current split mode
	 * 
	 * @param idx
	 */
	private void playBackSet(int idx) {

		// Each case accepts either a plain view index or the matching playback button id, so both
		// callers reach the same branch.
		switch (idx) {
		case 1:
		case R.id.playbackBtn1:
			// In split modes that show a later block of channels, view 1 maps to that block's
			// first channel, e.g. 402 shows channels 5 to 8, so view 1 plays channel 5 and view 2
			// plays channel 6.
			switch (Integer.valueOf(m_strChannelType)) {

			case 92:
				initShowView(10, 10);
				showPlayBackVideo(settingsInfo10);
				break;					
			case 402:
				initShowView(5, 5);
				showPlayBackVideo(settingsInfo5);
				break;
			case 403:
				initShowView(9, 9);
				showPlayBackVideo(settingsInfo9);
				break;
			case 404:
				initShowView(13, 13);
				showPlayBackVideo(settingsInfo13);
				break;
			default:
				initShowView(1, 1);						
				showPlayBackVideo(settingsInfo1);
			}
			break;
			
		case 16:
		case R.id.playbackBtn16:
			initShowView(16, 16);
			showPlayBackVideo(settingsInfo16);
			break;

		case 9:
		case R.id.playbackBtn9:
			if (Integer.valueOf(m_strChannelType) == 160) {						
				initShowView(9, 9);
				showPlayBackVideo(settingsInfo9);
				
			} else {
				// Split modes not listed here start no playback for this view.
				switch (Integer.valueOf(m_strChannelType)) {
				case 92:
					initShowView(16, 16);
					showPlayBackVideo(settingsInfo16);
					break;
				case 99:
					initShowView(7, 7);
					showPlayBackVideo(settingsInfo7);
					break;
				case 9:					
					initShowView(9, 9);
					showPlayBackVideo(settingsInfo9);
					break;
				}
			}					
			break;

		case 10:
		case R.id.playbackBtn10:
			if (Integer.valueOf(m_strChannelType) == 160
					|| Integer.valueOf(m_strChannelType) == 10) {
				initShowView(10, 10);
				showPlayBackVideo(settingsInfo10);
			} else {
				switch (Integer.valueOf(m_strChannelType)) {
				case 99:
					initShowView(8, 8);
					showPlayBackVideo(settingsInfo8);
					break;
				}
			}			
			break;

		case 11:
		case R.id.playbackBtn11:
			if (Integer.valueOf(m_strChannelType) == 160
					|| Integer.valueOf(m_strChannelType) == 11) {						
				initShowView(11, 11);
				showPlayBackVideo(settingsInfo11);
			} else {
				switch (Integer.valueOf(m_strChannelType)) {
				case 99:
					initShowView(9, 9);
					showPlayBackVideo(settingsInfo9);
					break;
				}
			}			
			break;

		case 12:
		case R.id.playbackBtn12:
			initShowView(12, 12);
			showPlayBackVideo(settingsInfo12);
			break;

		case 13:
		case R.id.playbackBtn13:
			initShowView(13, 13);
			showPlayBackVideo(settingsInfo13);
			break;

		case 14:
		case R.id.playbackBtn14:
			initShowView(14, 14);
			showPlayBackVideo(settingsInfo14);
			break;

		case 15:
		case R.id.playbackBtn15:
			initShowView(15, 15);
			showPlayBackVideo(settingsInfo15);
			break;

		case 2:
		case R.id.playbackBtn2:
			int channelType = Integer.valueOf(m_strChannelType);
			if (channelType == 92){
				initShowView(11, 11);
				showPlayBackVideo(settingsInfo11);
			} else
				
			switch (channelType) {			
			case 402:
				initShowView(6, 6);
				showPlayBackVideo(settingsInfo6);
				break;
			case 403:
				initShowView(10, 10);
				showPlayBackVideo(settingsInfo10);
				break;
			case 404:
				initShowView(14, 14);
				showPlayBackVideo(settingsInfo14);
				break;
			default:
				initShowView(2, 2);
				showPlayBackVideo(settingsInfo2);
				break;
			}
			break;

		case 3:
		case R.id.playbackBtn3:
			// This local int hides the field of the same name; the field is read through this.
			int m_strChannelType = Integer.valueOf(this.m_strChannelType);
			if (m_strChannelType == 3
					|| m_strChannelType == 99
					|| m_strChannelType == 160) {
				initShowView(3, 3);
				showPlayBackVideo(settingsInfo3);
			} else if (m_strChannelType == 92){
				initShowView(12, 12);
				showPlayBackVideo(settingsInfo12);
			}
			break;

		case 4:
		case R.id.playbackBtn4:
			initShowView(4, 4);
			showPlayBackVideo(settingsInfo4);
			break;

		case 5:
		case R.id.playbackBtn5:
			switch (Integer.valueOf(this.m_strChannelType)) {
			case 91:
				initShowView(4, 4);
				showPlayBackVideo(settingsInfo4);
				break;
			case 92:
				initShowView(13, 13);
				showPlayBackVideo(settingsInfo13);
				break;
			case 401:
				initShowView(3, 3);
				showPlayBackVideo(settingsInfo3);
				break;
			case 402:
				initShowView(7, 7);
				showPlayBackVideo(settingsInfo7);
				break;
			case 403:
				initShowView(11, 11);
				showPlayBackVideo(settingsInfo11);
				break;
			case 404:
				initShowView(15, 15);
				showPlayBackVideo(settingsInfo15);
				break;
			default:
				initShowView(5, 5);
				showPlayBackVideo(settingsInfo5);
				break;
			}
			break;

		case 6:
		case R.id.playbackBtn6:
			if (Integer.valueOf(this.m_strChannelType) == 92) {
				initShowView(14, 14);
				showPlayBackVideo(settingsInfo14);
			} else {
				switch (Integer.valueOf(this.m_strChannelType)) {

				case 91:
					initShowView(5, 5);
					showPlayBackVideo(settingsInfo5);
					break;
				case 401:
					initShowView(4, 4);
					showPlayBackVideo(settingsInfo4);
					break;
				case 402:
					initShowView(8, 8);
					showPlayBackVideo(settingsInfo8);
					break;
				case 403:
					initShowView(12, 12);
					showPlayBackVideo(settingsInfo12);
					break;
				case 404:
					initShowView(16, 16);
					showPlayBackVideo(settingsInfo16);
					break;
				default:
					initShowView(6, 6);
					showPlayBackVideo(settingsInfo6);
				}
			}
			break;

		case 7:
		case R.id.playbackBtn7:
			if (Integer.valueOf(this.m_strChannelType) == 7
					|| Integer.valueOf(this.m_strChannelType) == 160) {
				initShowView(7, 7);
				showPlayBackVideo(settingsInfo7);
			} else if (Integer.valueOf(this.m_strChannelType) == 92) {
				initShowView(15, 15);
				showPlayBackVideo(settingsInfo15);
			} else if (Integer.valueOf(this.m_strChannelType) == 99) {
				initShowView(6, 6);
				showPlayBackVideo(settingsInfo6);
			}
			break;

		case 8:
		case R.id.playbackBtn8:
			initShowView(8, 8);
			showPlayBackVideo(settingsInfo8);
			break;
		}

	}
	

	private void initDvrToDXDvrDeviceData(){
		File dir = getApplicationContext().getFilesDir();//只讀這個app的檔案
		// listFiles() returns null if the directory cannot be read, and the loop below does not
		// guard against that.
		File[] files = dir.listFiles();
		for (File file : files) {
			if(file.isFile()){
				String filename = file.getName();
				
				if(filename.contains("Dev_") && filename.contains("_IP")){
					// The device name is the text between the 4-character "Dev_" prefix and "_IP",
					// so "Dev_Cam1_IP.xml" gives "Cam1"; this assumes "Dev_" starts the name,
					// otherwise the cut is shifted.
					String deviceName = filename.substring(4, filename.indexOf("_IP"));					
					settingsInfo = new SettingsInfo(deviceName);
					String deviceType = settingsInfo.getType();
					// A missing type is treated as 5; a non-numeric type throws
					// NumberFormatException.
					int type = (deviceType!=null) ? Integer.valueOf(deviceType) : 5;
					
					// Type 1 entries whose port is 34567 are rewritten as type 5, and the type is
					// read back so the local value matches what the settings now hold.
					if(type == 1 && settingsInfo.getPort() != null){
						if(Integer.parseInt(settingsInfo.getPort())==34567){
							settingsInfo.setType(String.valueOf(5));
							String newType = settingsInfo.getType();
							type = (newType!=null) ? Integer.valueOf(newType) : 5;
						}
					}			
				}			
			}
		}
	}
	
	
	public int getScreenWidth() {
		return mScreenWidth;
	}

	public int getScreenHeigh() {
		return mScreenHeight;
	}

	
	/**
	 * Fills the shared static XYGPSPosition array from the thread's GPS map entry for preKey, or
	 * resets it to the zero defaults when there is no entry; callers all receive the same array,
	 * so later calls overwrite earlier results.
	 */
	public String[] getGPSArray(GetVideoThread thread, String preKey, String currKey){
		if (thread.getGpsMap().get(preKey)!=null) {
			isVehicleGPS = "1";

			XYGPSPosition[0] = thread.getGpsMap().get(preKey)[0];
			XYGPSPosition[1] = thread.getGpsMap().get(preKey)[1];
			// Slot 2 takes currKey itself, not a value from the map entry.
			XYGPSPosition[2] = currKey;
			// An empty map speed leaves slot 3 holding whatever the previous call stored.
			if (!thread.getGpsMap().get(preKey)[2].equals("")) {
				XYGPSPosition[3] = thread.getGpsMap().get(preKey)[2];
			}
			XYGPSPosition[4] = isVehicleGPS;
		}else {
			isVehicleGPS = "0";
			XYGPSPosition[0] = "0000.0000";
			XYGPSPosition[1] = "0000.0000";
			XYGPSPosition[2] = "";
			XYGPSPosition[3] = "000.0";
			XYGPSPosition[4] = isVehicleGPS;
		}
		return XYGPSPosition;
	}
	private ViewPager viewPager;// 广告图侧滑
	/***
	 * 返回全屏按钮
	 */
	ImageButton restoreScreenBtn1;
	ImageButton restoreScreenBtn2;
	ImageButton restoreScreenBtn3;
	ImageButton restoreScreenBtn4;

	/**
	 * Default GPS fields: two coordinates, an empty field, a value with one decimal, and a
	 * counter, shown until real data arrives.
	 *
	 * Shared by all instances because it is static; getGPSArray rewrites it in place.
	 */
	static String[] XYGPSPosition = { "0000.0000", "0000.0000", "",
			"000.0", "0" };
	public static String[] getGPSXY() {

		return XYGPSPosition;
	}

	

	class GetGPSPosOnClick implements View.OnClickListener {
		public void onClick(View v) {
			isVehicleGPS = "0";
			VacronViewerLive.XYGPSPosition[0] = "0000.0000";// 纬度WGS84
			VacronViewerLive.XYGPSPosition[1] = "0000.0000";// 经度WGS84
			VacronViewerLive.XYGPSPosition[2] = "";// 车辆(中文)名称
			VacronViewerLive.XYGPSPosition[3] = "000.0";// 速度（公里/小时）
			VacronViewerLive.XYGPSPosition[4] = isVehicleGPS;// 是否有车辆定位
			bGoToGPS = true;
			// 获取摄像机地址
			playGPS(currImageViewIdx);
			String sUseBaiduMap = settingsInfo.getUseBaiduMap();
			SettingsInfo settingsInfoA = playMapSelect(currImageViewIdx);
			if (settingsInfoA != null) {
				if (settingsInfoA.getUseBaiduMap() != null){
					sUseBaiduMap = settingsInfoA.getUseBaiduMap();
				}
			}
			Intent intent = new Intent();
			if (sUseBaiduMap != null
					&& sUseBaiduMap.equalsIgnoreCase("Y")) {
				intent.setClass(VacronViewerLive.this, baiduMapRoute.class);
			} else {
				intent.setClass(VacronViewerLive.this, MapRoute.class);
			}
			startActivity(intent);
		}
	}

	class PlayStopOnclick implements View.OnClickListener {
		public void onClick(View v) {
			if (v.isSelected()) {
				try {
					
					stopSingleVideo(currImageViewIdx);
				} catch (Exception err) {
					err.getMessage();
					Log.i("Error","單視窗停止錯誤");
				}
			} else {
				try {					
					playSingleVideo(currImageViewIdx);
				} catch (Exception err) {
					err.getMessage();
					Log.i("Error","單視窗播放錯誤");
				}
			}
		}
	}

	class FullScreenOnClick implements View.OnClickListener {
		public void onClick(View v) {
			// 隐藏宿主
			VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.GONE);
			textViewHost.setVisibility(View.GONE);
			display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			// 当前为全屏状态
			isFullScreen = true;
			int nCType = Integer.valueOf(m_strChannelType);
			switch (nCType) {
			case 160:
				restoreScreenBtn1.setVisibility(View.VISIBLE);
				break;
			case 401:
			case 402:
			case 403:
			case 404:
				restoreScreenBtn1.setVisibility(View.VISIBLE);
				break;
			default:
				switch (currImageViewIdx) {
				case 1:
				case 2:
				case 3:
				case 4:
					restoreScreenBtn1.setVisibility(View.VISIBLE);
					break;
				case 5:
				case 6:
				case 7:
				case 8:
					restoreScreenBtn2.setVisibility(View.VISIBLE);
					break;
				case 9:
				case 10:
				case 11:
				case 12:
					restoreScreenBtn3.setVisibility(View.VISIBLE);
					break;
				case 13:
				case 14:
				case 15:
				case 16:
					restoreScreenBtn4.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				break;
			}
			// 调整布局
			Log.i("全熒幕", "resetChannels");
			resetChannels(true);
		}
	}

	class RestoreScreenOnClick implements View.OnClickListener {
		public void onClick(View v) {
			// 隐藏返回按钮
			restoreScreenBtn1.setVisibility(View.GONE);
			restoreScreenBtn2.setVisibility(View.GONE);
			restoreScreenBtn3.setVisibility(View.GONE);
			restoreScreenBtn4.setVisibility(View.GONE);
			VacronViewerActivity.mTabHost.getTabWidget().setVisibility(View.VISIBLE);
			textViewHost.setVisibility(View.VISIBLE);
			display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			// 当前为非全屏状态
			isFullScreen = false;
			// 调整布局
			Log.i("取消全熒幕", "resetChannels");
			resetChannels(true);
		}
	}

	class ChangChannelBtnOnClick implements View.OnClickListener {
		public void onClick(View v) {
			((VacronViewerActivity)VacronViewerActivity.mainActivity).switchTab(1);
			currImageView = (ImageView)v;
		}
	}

	/***
	 * 广告图拖动监听，播放广告List<>
	 * 
	 * @param scrItems
	 *            广告图List<String[]>:<local path,page link,play
	 *            time,play count>
	 * @param isAdvertising
	 *            true:创建，播放服务器下载的图片
	 * @return true成功，false失败
	 */

	public boolean creatAD(ArrayList<String[]> scrItems,
			final boolean isAdvertising, final int version) {
		handler = new ImageHandler(new WeakReference<VacronViewerLive>(this));

		Log.i("creatAD", "creatAD~~~~~~~~");
		LayoutInflater inflater = LayoutInflater.from(this);

		ArrayList<ImageView> imageViewsList = new ArrayList<ImageView>();
		final String StrLang = Util.getLanguages();
		try {

			final int imgCount = scrItems.size();
			final int imgAutoCount = Integer.valueOf(scrItems.get(0)[3]);
			final int[] iPlayTime = new int[imgCount];
			final int[] iPlayAutoCount = new int[imgCount];
               boolean num=true;
			   int num1=1;
			// 只有两张图片时，图片列表重复一次
               if(imgCount==2){
            	   num1=2;
               }
			for(int j=0;j<num1;j++){
				if(j>=1){
					num=false;
				}
				for (int i = 0; i < imgCount; i++) {

					iPlayTime[i] = Integer.valueOf(scrItems.get(i)[2]);
					iPlayAutoCount[i] = Integer.valueOf(scrItems.get(i)[3]);
					ImageView imageView = new ImageView(this);

					if (isAdvertising) {
						AdvertisingThread adThread = new AdvertisingThread(
								scrItems.get(i), imageView, mHandler, i, StrLang,num);
						adThread.start();
					} else {
						Bitmap bitmap = BitmapFactory
								.decodeFile(scrItems.get(i)[0]);
						if (bitmap == null) {
							continue;
						}
						imageView.setImageBitmap(bitmap);
					}
					final String sPage_Link = scrItems.get(i)[1]; // 得到当前图片对应的Link
					imageView.setTag(i);
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {

								if (sPage_Link != "" && !sPage_Link.equals("")) {
									Intent intent = new Intent(
											"android.intent.action.VIEW",
											Uri.parse(sPage_Link));
									startActivity(intent);
								}
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}
					});
					imageViewsList.add(imageView);
				}
				}

			viewPager.setAdapter(new ImageAdapter(imageViewsList));

			final int showIndex = 0 * imgCount;
			handler.setMaxCurrentItem(showIndex + imgCount * imgAutoCount);
			handler.setMsg_Delay(iPlayTime[0] * 1000);
			handler.setMsgDelayArray(iPlayTime);
			if (scrItems.size() > 1) {
				// 设置一个监听器，当ViewPage中的页面改变时调用
				viewPager
						.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
							boolean isStopAD = false;

							@Override
							public void onPageSelected(int position) {
								handler.sendMessage(Message.obtain(handler,
										ImageHandler.MSG_PAGE_CHANGED,
										position, 0));
								int idx = position % iPlayTime.length;
								// 处理比例，当向前滑动时,position
								// 是负数。取负数的绝对值，再滑动取余。
								idx = idx < 0 ? idx + iPlayTime.length : idx;
								handler.setMsg_Delay(iPlayTime[idx] * 1000);
							}

							@Override
							public void onPageScrolled(int arg0, float arg1,
									int arg2) {
							}

							@Override
							public void onPageScrollStateChanged(int arg0) {
								// 0：滑动停止
								// 1：拖动
								// 2：自动滑动
								switch (arg0) {
								case 0:

									if (imgAutoCount >= 99) {
										handler.sendEmptyMessageDelayed(
												ImageHandler.MSG_UPDATE_IMAGE,
												ImageHandler.MSG_DELAY);
									} else {
										if (!isStopAD) {
											if (handler.getCurrentItem() < (showIndex + (imgAutoCount * imgCount))) {
												handler.sendEmptyMessageDelayed(
														ImageHandler.MSG_UPDATE_IMAGE,
														ImageHandler.MSG_DELAY);
											} else {
												handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
												isStopAD = true;
												handler.setKeepSilent(isStopAD);
												Log.i("AD", " KeepSilent ");
											}
										}
									}
									break;
								case 1:

									handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
									if (imgAutoCount < 99) {
										isStopAD = true;
										handler.setKeepSilent(isStopAD);
									}

									break;
								case 2:

									break;
								}
							}
						});
			}
			viewPager.setCurrentItem(showIndex);
			if (imgCount > 1 && imgAutoCount > 0) {
				handler.sendEmptyMessageDelayed(ImageHandler.MSG_UPDATE_IMAGE,
						ImageHandler.MSG_DELAY);
			} else {
				handler.sendEmptyMessage(ImageHandler.MSG_KEEP_SILENT);
			}
			layoutADRow.setVisibility(View.VISIBLE);
			if (isAdvertising) {
				Util.WriteStringToFile("Advertising_Version",
						String.valueOf(version));
			}
			isCreadAD = true;
			return true;
		} catch (Exception err) {
			
			return false;
		}

	}

	private class ImageAdapter extends PagerAdapter {
		// 界面列表
		private ArrayList<ImageView> viewlist;

		public ImageAdapter(ArrayList<ImageView> list) {
			viewlist = list;
		}

		@Override
		public int getCount() {
			// 多于一张图片时无限循环
			if (viewlist.size() <= 1) {
				return viewlist.size();
			} else {
				return Integer.MAX_VALUE;

			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				int index = position;
				// 对ViewPager页号求模取出View列表中要显示的项
				index %= viewlist.size();
				if (index < 0) {
					index = viewlist.size() + index;
				}
				ImageView view = viewlist.get(index);

				ViewParent vp = view.getParent();
				if (vp != null) {
					((ViewGroup) vp).removeView(view);
				}
				container.addView(view);

				return view;
			} catch (Exception err) {
				
				Log.i("AD_Err_ImageAdapter", String.valueOf(err.getMessage()));
			}

			return null;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		// View仍保留在列表中重复使用，这里不移除
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	};

	// 图片加载手柄
	private static class ImageHandler extends Handler {
		/**
		 * 请求更新显示的View。
		 */
		protected static final int MSG_UPDATE_IMAGE = 1;
		/**
		 * 请求暂停轮播。
		 */
		protected static final int MSG_KEEP_SILENT = 2;
		/**
		 * 请求恢复轮播。
		 */
		protected static final int MSG_BREAK_SILENT = 3;
		/**
		 * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。 例如当前如果在第一页，本来准备播放的是第二页，而这时候用户滑动到了末页，
		 * 则应该播放的是第一页，如果继续按照原来的第二页播放，则逻辑上有问题。
		 */
		protected static final int MSG_PAGE_CHANGED = 4;

		// 轮播间隔时间
		protected static long MSG_DELAY = 10000;// 10秒

		// 使用弱引用避免Handler泄露
		private WeakReference<VacronViewerLive> weakReference;
		private int currentItem = 0;
		int maxcurrentItem = 0;
		boolean isKeepSilent = false;

		protected ImageHandler(WeakReference<VacronViewerLive> wk) {
			weakReference = wk;
		}

		public void setMsg_Delay(int delay) {
			ImageHandler.MSG_DELAY = delay;

		}

		private int[] iDelaTimeArray;

		public void setMsgDelayArray(int[] delayTimeArray) {
			iDelaTimeArray = delayTimeArray;
		}

		public int getCurrentItem() {
			return currentItem;
		}

		public void setCurrentItem(int currentItem) {
			this.currentItem = currentItem;
		}

		public void setMaxCurrentItem(int maxcurrentItem) {
			this.maxcurrentItem = maxcurrentItem;
		}

		public void setKeepSilent(boolean keepSilent) {
			this.isKeepSilent = keepSilent;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			VacronViewerLive ADLive = weakReference.get();
			if (ADLive == null) {
				return;
			}

			if (ADLive.handler.hasMessages(MSG_UPDATE_IMAGE)) {
				ADLive.handler.removeMessages(MSG_UPDATE_IMAGE);
			}
			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				// 当前项目加一页
				currentItem++;
				ADLive.viewPager.setCurrentItem(currentItem);
				ADLive.handler.sendEmptyMessageDelayed(
						ImageHandler.MSG_UPDATE_IMAGE,
						ImageHandler.MSG_DELAY);
				break;
			case MSG_KEEP_SILENT:
				// 只要不发送消息,就暂停轮播
				break;
			case MSG_BREAK_SILENT:
				ADLive.handler.sendEmptyMessageDelayed(
						ImageHandler.MSG_UPDATE_IMAGE,
						ImageHandler.MSG_DELAY);
				break;
			case MSG_PAGE_CHANGED:
				// 记录当前的页号，避免播放的时候页面显示
				currentItem = msg.arg1;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 自定义FixedSpeedScroller继承Scroller，以固定时长滚动ViewPager。
	 *
	 */
	public class FixedSpeedScroller extends Scroller {
		private int mDuration = 1000;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@SuppressLint("NewApi")
		public FixedSpeedScroller(Context context, Interpolator interpolator,
				boolean flywheel) {
			super(context, interpolator, flywheel);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, mDuration);
		}

		public void setFixedDuration(int duration) {
			mDuration = duration;
		}
	}

	private void setViewPagerFixedDuration(ViewPager viewPager, int duration) {
		try {
			Interpolator interpolator = new AccelerateInterpolator();
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedSpeedScroller mScr = new FixedSpeedScroller(
					viewPager.getContext(), interpolator);
			mScr.setFixedDuration(duration);
			mScroller.set(viewPager, mScr);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	boolean isFullScreen;// 当前视图是否为全屏

	public boolean isStopGetBitemap() {

		return this.isSetBitmap;
	}

	/**
	 * 等待DR设备打开流后播放音频
	 */
	private class DRAudioThread extends Thread {
		String did = "";
		String ch = "";
		String key = "";
		boolean isRun = true;

		public DRAudioThread(String dId, String chl, String HashKey) {
			did = dId;
			ch = chl;
			key = HashKey;
		}

		@Override
		public void run() {
			super.run();
			try {
				while (isRun
						&& (HP_aryDROpenAudioStream.get(key) == null || HP_aryDROpenAudioStream
								.get(key).get("ISOPEN")
								.equals("N"))) {					
					if ((HP_aryDRIsOpenStream.get(key) != null && HP_aryDRIsOpenStream
							.get(key).equals("Y"))
							&& HP_aryDROpenAudioStream.get(key) == null) {
						playDRAudio(did, ch);
						isRun = false;
					} else {
						sleep(50);
					}
				}

			} catch (Exception e) {
			}
		}
		public void closeRun(){
			isRun = false;
		}
	}

	@Override
	public void setRequestedOrientation() {

	}

	/**
	 * 对讲功能 账号密码使用的是base64的结果
	 */
	public class ToTalk_NK extends Thread {
		SettingsInfo sInfo;
		int ch = 0;

		public ToTalk_NK(SettingsInfo info, int iCh) {
			this.sInfo = info;
			this.ch = iCh;
		}

		@Override
		public void run() {
			super.run();
			try {


			if (sInfo != null
					&& Util.setIsOpenNKTalk(1, sInfo.getIP(),
							sInfo.getUserAccount(), sInfo.getUserPassword())) {

				isRecording = true;
				mAudioRecord.startRecording();

				byte[] recvdata = new byte[1024];
				Socket socket = null;
				try {
					socket = new Socket();
					InetSocketAddress socketAddress = new InetSocketAddress(
							sInfo.getIP(), Integer.valueOf(sInfo.getPort()));
					socket.connect(socketAddress, 5000);
					InputStream inStr = socket.getInputStream();
					OutputStream outstr = socket.getOutputStream();
					String authorize = sInfo.getUserAccount() + ":"
							+ sInfo.getUserPassword();

					authorize = new String(Base64.encode(authorize.getBytes(),
							Base64.NO_WRAP));
					outstr.write(Util.TalkRequest_NVRTI(ch, sInfo.getIP(),
							authorize));
					int ret = SocketRecvLine(inStr, recvdata, recvdata.length);
					// 接收应答
					String strRtn = new String(recvdata);
					if (strRtn.indexOf("200 OK") >= 0) {
						if (ret > 0) {
							while (isRecording) {
								// 读录音缓存并发送
								int result = mAudioRecord.read(buffer, 0,
										buffer.length);
								if (result > 0) {// 录音成功
									outstr.write(Util
											.ToTalkRequest_NVRTI(buffer));
									Log.d("TAG", "result = " + result + "    CH ="
											+ ch);
								} else {
									isRecording = false;
								}
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					Log.d("TAG","ToTalk_NK err"+e.getLocalizedMessage()+e.getMessage()+e.toString());
				}
				try {

					isRecording = false;
					if (mAudioRecord != null) {
						mAudioRecord.stop();
						mAudioRecord.release();

						mAudioRecord = null;
					}

					if (socket != null) {
						if (!socket.isOutputShutdown() && !socket.isInputShutdown()) {
							socket.shutdownInput();
						}

						if (!socket.isClosed()) {
							socket.close();
						}
					}

				} catch (Exception err) {
					err.printStackTrace();
				}
				if (!Util.setIsOpenNKTalk(0, sInfo.getIP(), sInfo.getUserAccount(),
						sInfo.getUserPassword())) {
					Log.d("TAG", "Close talk err");
				}
			}

			Message msg = new Message();
			msg.what = 1;
			doTalkHandler.sendMessage(msg);
			} catch (Exception err) {
			}
		}
	}
}
