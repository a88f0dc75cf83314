package com.garmenix;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.os.Handler;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.bytedeco.javacv.FFmpegFrameRecorder;

/**
 * Live viewer screen for up to sixteen channel views; each view index has its own show flag,
 * channel number, video thread, timer and SurfaceView, which must stay in step by index.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
	/**
	 * Map keyed and valued by strings; entries are looked up by key, so putting a duplicate key
	 * replaces the earlier value.
	 */
	HashMap<String, String> HP_aryDRIsOpenStream = new HashMap<String, String>();

	boolean isReconnectForDR = true;

	boolean isdisconnectDRDevice = false;

	private TimerTask mDRRcodeTask = null;
	private Timer mDRRcodeTimer = null;

	FFmpegFrameRecorder recorder_DR = null;

	boolean isExitDRThread = false;

	int TalkChannel = 0;
	private byte[] buffer = null;
	boolean isRecording = false;

	private boolean isCreadAD = false;

	boolean isSetImageDrawableBlackicon = false;

	int viewLayoutHeight = 0, viewLayoutWidth = 0;

	boolean m_bFrameMode = false;

	int PTZDeviceType = 0;

	String DeviceID_win = "";
	String DeviceID_VDVR = "";

	boolean bIsClickPlayBtn = false;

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
	boolean channelSpinner = false;

	int reSingleVireID = 0;

	TextView tvIris = null;
	TextView tvFocus = null;

	public boolean m_bIsOpenAudio = false;
	private GetVideoThread currAudioThread = null;
	private Timer mAudioTimer = null;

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
	 */
	int prevMultiChannelType = Integer.valueOf(m_strChannelType);
	String m_strName = "";
	String m_strDeviceId = "";

	int currChannel = 0;
	int currPtzPoint = 0;
	/**
	 * Default speed 5 for both PTZ paths; the _DX fields hold the state of the string-command path
	 * apart from the integer path.
	 */
	int currPtzSpeed = 5;
	int currPtzSpees_DX = 5;
	int currPtzMultiple_DX = 1;
	int currPtzPreset_DX = 0;
	int currPtzTour_DX = 0;

	private GetVideoThread currVideoThread = null;

	private TextView currRecTextView = null;

	boolean isAutoPanOpened = false;

	// Control modes and PTZ command codes; assigned in the constructor
	private final int CONTROL_MODE_PLAY;
	private final int CONTROL_MODE_PTZ;
	private final int CONTROL_MODE_CONTROL;

	private final int PTZCONTROL_UP;
	private final int PTZCONTROL_DOWN;
	private final int PTZCONTROL_LEFT;
	private final int PTZCONTROL_RIGHT;
	private final int PTZCONTROL_IRIS_OPEN;
	private final int PTZCONTROL_IRIS_CLOSE;
	private final int PTZCONTROL_ZOOM_IN;
	private final int PTZCONTROL_ZOOM_OUT;
	private final int PTZCONTROL_FOCUS_NEAR;
	private final int PTZCONTROL_FOCUS_FAR;
	private final int PTZCONTROL_STOP;

	private final int PTZCONTROL_PRESET;
	private final int PTZCONTROL_CLEARPRESET;
	private final int PTZCONTROL_CLEARALLPRESET;

	private final int PTZACTION_CRUISE_START;
	private final int PTZACTION_CRUISE_STOP;
	private final int PTZACTION_GOTO_PRESET;

	/**
	 * String forms of the PTZ commands, used alongside the integer codes; kept public final so
	 * other classes can read them but not change them.
	 */
	public final String PTZCONTROL_UP_DX;
	public final String PTZCONTROL_DOWN_DX;
	public final String PTZCONTROL_LEFT_DX;
	public final String PTZCONTROL_RIGHT_DX;
	public final String PTZCONTROL_LEFTUP_DX;
	public final String PTZCONTROL_IRIS_LEFTDOWN_DX;
	public final String PTZCONTROL_RIGHTUP_DX;
	public final String PTZCONTROL_RIGHTDOWN_DX;
	public final String PTZCONTROL_ZOOM_WIDE_DX;
	public final String PTZCONTROL_ZOOM_TILE_DX;
	public final String PTZCONTROL_FOCUS_NEAR_DX;
	public final String PTZCONTROL_FOCUS_FAR_DX;
	public final String PTZCONTROL_IRIS_LARGE_DX;
	public final String PTZCONTROL_IRIS_SMALL_DX;
	public final String PTZACTION_CRUISE_GOTO_PRESET_DX;
	public final String PTZACTION_CRUISE_SET_PRESET_DX;
	public final String PTZACTION_CRUISE_CLEAR_PRESET_DX;
	public final String PTZACTION_CRUISE_START_DX;
	public final String PTZACTION_CRUISE_STOP_DX;
	public final String PTZACTION_CRUISE_CLEAR_DX;
	public final String PTZCONTROL_ADD_TOUR_DX;
	public final String PTZCONTROL_DELETE_TOUR_DX;
	public final String PTZCONTROL_AUTOPAN_ON_DX;
	public final String PTZCONTROL_AUTOPAN_ON_DX_OFF_DX;
	public final String PTZCONTROL_SET_LIMITLEFT_DX;
	public final String PTZCONTROL_SET_LIMITRIGHT_DX;
	public final String PTZCONTROL_AUTOSCAN_ON_DX;
	public final String PTZCONTROL_AUTOSCAN_OFF_DX;
	public final String PTZCONTROL_POSITION_DX;
	public final String PTZCONTROL_MENU_DX;
	public final String PTZCONTROL_DEFAULT_DX;

	// NVR PTZ command codes

	public final int NVR_PTZCONTROL_STOP;
	public final int NVR_PTZCONTROL_UP;
	public final int NVR_PTZCONTROL_DOWN;
	public final int NVR_PTZCONTROL_LEFT;
	public final int NVR_PTZCONTROL_RIGHT;
	public final int NVR_PTZCONTROL_IRIS_OPEN;
	public final int NVR_PTZCONTROL_IRIS_CLOSE;
	public final int NVR_PTZCONTROL_ZOOM_IN;
	public final int NVR_PTZCONTROL_ZOOM_OUT;
	public final int NVR_PTZCONTROL_FOCUS_NEAR;
	public final int NVR_PTZCONTROL_FOCUS_FAR;
	public final int NVR_PTZCONTROL_LEFT_UP;
	public final int NVR_PTZCONTROL_LEFT_DOWN;
	public final int NVR_PTZCONTROL_RIGHT_UP;
	public final int NVR_PTZCONTROL_RIGHT_DOWN;
	public final int NVR_PTZCONTROL_AUTO_FOCUS;
	public final int NVR_PTZCONTROL_LOCATE_PRESET;

	/**
	 * Channel shown in each view slot; ints default to 0 until assigned, so slot 1 and channel 0
	 * must not be confused.
	 */
	int mChOfView1, mChOfView2, mChOfView3, mChOfView4, mChOfView5,
			mChOfView6, mChOfView7, mChOfView8, mChOfView9, mChOfView10,
			mChOfView11, mChOfView12, mChOfView13, mChOfView14, mChOfView15,
			mChOfView16;

	long pressedImageViewTime;

	/**
	 * One worker per view slot; null until a stream is opened, so callers should check before
	 * stopping it.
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

	boolean isOnCreate;
	boolean isFullScreen;

	/**
	 * Each Timer owns a background thread; a timer that is replaced without being cancelled keeps
	 * its thread alive.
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
	private Timer mAutoReconnectTimer;

	private TimerTask mGetGPSReconnectTask;
	private Timer mGetGPSReconnectTimer;

	private TimerTask mShowRecTextTask;
	private Timer mShowRecTextTimer;

	private TimerTask mPtzTask;
	private Timer mPtzTimer;

	/**
	 * These final lists must be created in the constructor; the references never change, but their
	 * contents can.
	 */
	private final List<String> mChannelList;
	private final List<String> mPtzGotoList;
	private final List<String> mPtzGotoNVRList;
	private final List<String> mPtzGotoIPCAMList;

	// orientation manager
	boolean isLandscapeMode;
	OrientationEventListener mOrientationEventListener;
	private boolean isPort;
	boolean firstResume;

	private int currStatus;

	Handler mhandler01;

	ArrayList<HashMap<String, String>> alarmDatas;

	int currDisplayPos;

	boolean pushMsgIsRunning;

	boolean iReconnectForThread;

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

	private int currFilpScreenNum;

	String language;

	private Handler doTalkHandler;

	private BroadcastReceiver receiver;

	private Handler DOFindAttributehandler;

	private BroadcastReceiver receiverHome;

	private Handler Msg01Handler;

	private Runnable connServGetMenuCategroyData;

	private Handler mHandler;


}
