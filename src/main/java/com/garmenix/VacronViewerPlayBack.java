package com.garmenix;

import android.app.Activity;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import java.util.ArrayList;

/**
 * Playback screen state. Each device family has its own playback thread field, and the four- and
 * nine-window modes keep one thread per pane.
 */
public class VacronViewerPlayBack extends Activity {

	private GetDXDVRPlayBackThread m_videoThread = null;
	private GetNVRPlayBackThread m_NVRvideoThread = null;
	private GetGKPlayBackThread m_GKvideoThread = null;
	private GetIPCamPlayBackThread m_IPCamvideoThread = null;
	/**
	 * Length 4, one thread per pane. Index i pairs with the i-th four-window view, so keep the
	 * array length and the view count equal.
	 */
	private GetNVRPlayBackThread[] m_NVRvideoThreadFourWindow = new GetNVRPlayBackThread[4];
	/**
	 * Length 9, one thread per pane of the nine-window grid. The same index pairing applies as for
	 * the four-window array.
	 */
	private GetNVRPlayBackThread[] m_NVRvideoThreadNineWindow = new GetNVRPlayBackThread[9];
	private Get3GPlayBackThread m_3GvideoThread = null;
	private GetWINNVRPlayBackThread mWINNVRvideoThread = null;

// 4分割圖片顯示的View
	private SurfaceView mSurfaceView = null;
	private SurfaceView mSurfaceView2 = null;
	private SurfaceView mSurfaceView3 = null;
	private SurfaceView mSurfaceView4 = null;
	private SurfaceView mSurfaceView5 = null;
// 9分割圖片顯示的View
	private SurfaceView mSurfaceView21 = null;
	private SurfaceView mSurfaceView22 = null;
	private SurfaceView mSurfaceView23 = null;
	private SurfaceView mSurfaceView24 = null;
	private SurfaceView mSurfaceView25 = null;
	private SurfaceView mSurfaceView26 = null;
	private SurfaceView mSurfaceView27 = null;
	private SurfaceView mSurfaceView28 = null;
	private SurfaceView mSurfaceView29 = null;

	private LinearLayout ll01 = null;
	private LinearLayout ll02 = null;
	private LinearLayout ll03 = null;
	private LinearLayout llFourWindow = null;
	private LinearLayout llNineWindow = null;
	private LinearLayout ll91 = null;
	private LinearLayout ll81 = null;
	//四分割Layout
	private LinearLayout llWFour01 = null;
	private LinearLayout llWFour02 = null;	
	private LinearLayout llW01 = null;
	private LinearLayout llW02 = null;
	private LinearLayout llW03 = null;	
	private LinearLayout llW04 = null;
	//九分割Layout	
	private LinearLayout llW91 = null;
	private LinearLayout llW92 = null;
	private LinearLayout llW93 = null;	
	private LinearLayout llW94 = null;
	//八分割Layout
	private LinearLayout llW81 = null;
	private LinearLayout llW82 = null;
	//--九分割線性layout
	private LinearLayout llWNine91 = null;
	private LinearLayout llWNine92 = null;
	private LinearLayout llWNine93 = null;
	private LinearLayout llWNine81 = null;
	private LinearLayout llWNine82 = null;

	private ImageView imageView1 = null;
	// 四分割下方的縮圖
	private ImageView iv01 = null;
	private ImageView iv02 = null;
	private ImageView iv03 = null;
	private ImageView iv04 = null;
	// 九分割下方的縮圖
	private ImageView iv21 = null;
	private ImageView iv22 = null;
	private ImageView iv23 = null;
	private ImageView iv24 = null;
	private ImageView iv25 = null;
	private ImageView iv26 = null;
	private ImageView iv27 = null;
	private ImageView iv28 = null;
	private ImageView iv29 = null;
	
	private ImageButton ibtnAction = null;

	private SeekBar seekbar = null;

	private ProgressBar probar = null;

	private LinearLayout llplayAction = null;
	private LinearLayout llplayBack03 = null;

	private TextView tvProcessStatus = null;
	private TextView RecordListAlarmMsg = null;
	private TextView tvTotalTime = null;

	/**
	 * String fields start as "" rather than null, so they can be compared or concatenated before
	 * the bundle values are read.
	 */
	private String deviceName = "";
	private Bundle bundle;

	private String playBack_StartTime = "";
	private String playBack_EndTime = "";
	private String playBack_Channel = "";
	private String playBack_IPAddress = "";
	private String Stream_Port = "";
	private String Account = "";
	private String Password = "";

	private String recordType = "";

	private String isPush = "";
	private String isIPCAMPush = "";

	private String deviceType = "";
	/**
	 * Playback starts in the "Start" state, with "P" as the initial button state.
	 */
	private String playType = "Start";
	private String selectVehicleID = "";
	private String btnStatus = "P";
	private String currPlayTime = "";
	private boolean canHWDecode = false;

	/**
	 * There are ten decoder slots: the single view plus the nine-window grid. The four-window mode
	 * uses a subset of them.
	 */
	private MediaDecoder mDecoder = null;
	private MediaDecoder mDecoder1 = null;
	private MediaDecoder mDecoder2 = null;
	private MediaDecoder mDecoder3 = null;
	private MediaDecoder mDecoder4 = null;
	private MediaDecoder mDecoder5 = null;
	private MediaDecoder mDecoder6 = null;
	private MediaDecoder mDecoder7 = null;
	private MediaDecoder mDecoder8 = null;
	private MediaDecoder mDecoder9 = null;

	/**
	 * Yes/no options are kept as "Y"/"N" strings and default to "N". Compare them by string value,
	 * not by reference.
	 */
	private String remotePlayBack = "N";

	private String sUID = "";

	private boolean bIsP2P = false;

	private boolean is3GPlayBack = false;

	private String VehicleType = "";

	/**
	 * The original list and the working list are kept separately, so the working list can be
	 * trimmed or reordered without losing the full set.
	 */
	private ArrayList<byte[]> OrgplayBackDataList3GNVR = new ArrayList<byte[]>();
	private ArrayList<byte[]> playBackDataList3GNVR = new ArrayList<byte[]>();
	private byte[] start3GNVRData = null;
	private byte[] end3GNVRData = null;

	private boolean isTouchSeekBar = false;

	/**
	 * Four-window and nine-window are independent flags, both "N" by default, which gives
	 * single-window playback unless one is set.
	 */
	private String IsFourWindow = "N";
	private String IsNineWindow = "N";
	private String FourWindowStart = "";
	private String FourWindowEnd = "";
	private String FourWindowBaseChannel = "";

	private String NineWindowStart = "";
	private String NineWindowEnd = "";
	private String NineWindowBaseChannel = "";

	private String isAudio = "N";
	
	private String UTC_Start = ""; 
	private String UTC_End = "";
	private String TZ = "";
	private String ID = "";
	
	/**
	 * This holds the pane currently selected in a multi-window layout. Index 0 is the first pane.
	 */
	private ImageView currImageView = null;
	private long pressedImageViewTime = 0;
	private int currImageViewIdx = 0;
	private boolean isSingle = false;
	private String singleIV = "";
	
	private PowerManager.WakeLock mWakeLock;
	private PowerManager mPowerManager;
	
	/**
	 * Start and end times in byte form sit beside the string forms above, so keep both pairs in
	 * step when either changes.
	 */
	private byte[] bStartTime = null;
	private byte[] bEndTime = null;
	
	
}
