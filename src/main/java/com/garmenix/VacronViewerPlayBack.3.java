package com.garmenix;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garmenix.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Playback activity. Reads the playback parameters from the intent extras, lays out the
 * single, four or nine window views, and shows the playback total time.
 */
public class VacronViewerPlayBack extends Activity {
	private Bundle bundle;
	private TextView tvProcessStatus;
	private TextView tvTotalTime;

	private SurfaceView mSurfaceView2 = null;
	private SurfaceView mSurfaceView3 = null;
	private SurfaceView mSurfaceView4 = null;
	private SurfaceView mSurfaceView5 = null;
	private SurfaceView mSurfaceView21 = null;
	private SurfaceView mSurfaceView22 = null;
	private SurfaceView mSurfaceView23 = null;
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

	private LinearLayout llWFour01 = null;
	private LinearLayout llWFour02 = null;

	private LinearLayout llW01 = null;
	private LinearLayout llW02 = null;
	private LinearLayout llW03 = null;
	private LinearLayout llW04 = null;
	private LinearLayout llW91 = null;
	private LinearLayout llW92 = null;
	private LinearLayout llW93 = null;
	private LinearLayout llW94 = null;
	private LinearLayout llW81 = null;
	private LinearLayout llW82 = null;

	private LinearLayout llWNine91 = null;
	private LinearLayout llWNine92 = null;
	private LinearLayout llWNine93 = null;
	private LinearLayout llWNine81 = null;
	private LinearLayout llWNine82 = null;

	private ImageView imageView1 = null;
	private ImageView iv01 = null;
	private ImageView iv02 = null;
	private ImageView iv03 = null;
	private ImageView iv04 = null;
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
	private TextView RecordListAlarmMsg = null;
	private PowerManager mPowerManager;
	private PowerManager.WakeLock mWakeLock;
	private String playBack_StartTime = "";
	private String playBack_EndTime = "";
	private String playBack_Channel = "";
	private String playBack_IPAddress = "";
	private String Stream_Port = "";
	private String Account = "";
	private String Password = "";
	private String deviceName = "";

	private String recordType = "";

	private String isPush = "";
	private String isIPCAMPush = "";
	private String deviceType = "";
	private String playType = "Start";
	private String selectVehicleID = "";

	private String btnStatus = "P";

	private boolean canHWDecode = false;

	private String remotePlayBack = "N";

	private String sUID = "";
	private boolean bIsP2P = false;

	private String VehicleType = "";
	private ArrayList<byte[]> OrgplayBackDataList3GNVR = new ArrayList<byte[]>();
	private ArrayList<byte[]> playBackDataList3GNVR = new ArrayList<byte[]>();
	private byte[] start3GNVRData = null;
	private byte[] end3GNVRData = null;

	private String IsFourWindow = "N";
	private String IsNineWindow = "N";

	private String FourWindowStart = "";
	private String FourWindowEnd = "";
	private String FourWindowBaseChannel = "";

	private String NineWindowStart = "";
	private String NineWindowEnd = "";
	private String NineWindowBaseChannel = "";
	private String isAudio ="N";

	private String UTC_Start = "";
	private String UTC_End = "";
	private String TZ = "";
	private String ID = "";

	private ImageView currImageView = null;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The fullscreen flag and the title removal must both come before setContentView, because
		// requesting a window feature after content is set throws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.playback);

		tvProcessStatus = (TextView) findViewById(R.id.tvProcessStatus);
		tvTotalTime = (TextView) findViewById(R.id.tvTotalTime);
		imageView1 = (ImageView) findViewById(R.id.imageView001);
		ibtnAction = (ImageButton) findViewById(R.id.ibtnAction);
		seekbar = (SeekBar) findViewById(R.id.seekBar1);
		probar = (ProgressBar) findViewById(R.id.progressBar1);
		llplayAction = (LinearLayout) findViewById(R.id.llPlayAction);
		llplayBack03 = (LinearLayout) findViewById(R.id.llPlayBack03);
		RecordListAlarmMsg = (TextView) findViewById(R.id.tvRecordListAlarmMsg);

		ll01 = (LinearLayout) findViewById(R.id.ll01);
		ll02 = (LinearLayout) findViewById(R.id.ll02);
		ll03 = (LinearLayout) findViewById(R.id.ll03);
		ll91 = (LinearLayout) findViewById(R.id.ll91);
		ll81 = (LinearLayout) findViewById(R.id.ll81);

		llW01 = (LinearLayout) findViewById(R.id.llW01);
		llW02 = (LinearLayout) findViewById(R.id.llW02);
		llW03 = (LinearLayout) findViewById(R.id.llW03);
		llW04 = (LinearLayout) findViewById(R.id.llW04);
		llW91 = (LinearLayout) findViewById(R.id.llW91);
		llW92 = (LinearLayout) findViewById(R.id.llW92);
		llW93 = (LinearLayout) findViewById(R.id.llW93);
		llW94 = (LinearLayout) findViewById(R.id.llW94);
		llW81 = (LinearLayout) findViewById(R.id.llW81);
		llW82 = (LinearLayout) findViewById(R.id.llW82);

		llWNine91 = (LinearLayout) findViewById(R.id.llWNine91);
		llWNine92 = (LinearLayout) findViewById(R.id.llWNine92);
		llWNine93 = (LinearLayout) findViewById(R.id.llWNine93);
		llWNine81 = (LinearLayout) findViewById(R.id.llWNine81);
		llWNine82 = (LinearLayout) findViewById(R.id.llWNine82);

		llFourWindow = (LinearLayout) findViewById(R.id.llFourWindow);
		llNineWindow = (LinearLayout) findViewById(R.id.llNineWindow);

		llWFour01 = (LinearLayout) findViewById(R.id.llWFour01);
		llWFour02 = (LinearLayout) findViewById(R.id.llWFour02);

		iv01 = (ImageView) findViewById(R.id.iv01);
		iv02 = (ImageView) findViewById(R.id.iv02);
		iv03 = (ImageView) findViewById(R.id.iv03);
		iv04 = (ImageView) findViewById(R.id.iv04);

		iv21 = (ImageView) findViewById(R.id.iv21);
		iv22 = (ImageView) findViewById(R.id.iv22);
		iv23 = (ImageView) findViewById(R.id.iv23);
		iv24 = (ImageView) findViewById(R.id.iv24);
		iv25 = (ImageView) findViewById(R.id.iv25);
		iv26 = (ImageView) findViewById(R.id.iv26);
		iv27 = (ImageView) findViewById(R.id.iv27);
		iv28 = (ImageView) findViewById(R.id.iv28);
		iv29 = (ImageView) findViewById(R.id.iv29);

		// A missing extras bundle makes the first unguarded read below throw, since only some
		// reads are wrapped in try.
		this.bundle = this.getIntent().getExtras();
		try {
			this.isPush = (String) this.bundle.getSerializable("ISPUSH");
		} catch (Exception e) {
		}
		try {
			// Anything other than a case-insensitive "Y" is normalised to "N", so later code can
			// compare with equals("Y").
			this.remotePlayBack = (String) this.bundle.getSerializable("remotePlayBack");
			if (this.remotePlayBack == null || !this.remotePlayBack.equalsIgnoreCase("Y"))
				this.remotePlayBack = "N";
		} catch (Exception e) {
			this.remotePlayBack = "N";
		}

		this.playBack_Channel = (String) this.bundle.getSerializable("Channel");
		this.playBack_StartTime = (String) this.bundle.getSerializable("StartDatTime");
		this.playBack_EndTime = (String) this.bundle.getSerializable("EndDatTime");
		this.playBack_IPAddress = (String) this.bundle.getSerializable("IPAddress");
		this.Stream_Port = (String) this.bundle.getSerializable("Stream_Port");
		this.Account = (String) this.bundle.getSerializable("Account");
		this.Password = (String) this.bundle.getSerializable("Password");
		this.deviceName = (String) this.bundle.getSerializable("deviceName");
		this.deviceType = (String) this.bundle.getSerializable("deviceType");
		this.sUID = (String) this.bundle.getSerializable("UID");

		// This is read as a String and later turned into bIsP2P, where only "Y" in any case means
		// true.
		String bdgIsp2p = (String) this.bundle.getSerializable("ISP2P");

		try {
			this.IsFourWindow = (String) this.bundle.getSerializable("IsFourWindow");
			// A missing IsFourWindow extra makes this throw a NullPointerException, and the catch
			// then falls back to "N". The same applies to IsNineWindow below.
			if (IsFourWindow.equalsIgnoreCase("Y")) {
				this.FourWindowStart = (String) this.bundle.getSerializable("FourWindowStart");
				this.FourWindowEnd = (String) this.bundle.getSerializable("FourWindowEnd");
				this.FourWindowBaseChannel = (String) this.bundle.getSerializable("FourWindowBaseChannel");
			}
		} catch (Exception e) {
			this.IsFourWindow = "N";

		}
		try {
			this.IsNineWindow = (String) this.bundle.getSerializable("IsNineWindow");
			if (IsNineWindow.equalsIgnoreCase("Y")) {
				this.NineWindowStart = (String) this.bundle.getSerializable("NineWindowStart");
				this.NineWindowEnd = (String) this.bundle.getSerializable("NineWindowEnd");
				this.NineWindowBaseChannel = (String) this.bundle.getSerializable("NineWindowBaseChannel");
			}
		} catch (Exception e) {
			this.IsNineWindow = "N";
		}

		try {
			// Audio defaults to "N" when the extra is absent or cannot be read as a String.
			this.isAudio = (String) this.bundle.getSerializable("ISAUDIO");
			if (isAudio == null)
				isAudio = "N";
		} catch (Exception e) {
			this.isAudio = "N";
		}

		if (deviceType.equals("6")) {
			this.selectVehicleID = (String) this.bundle.getSerializable("VehicleID");
			VehicleType = (String) this.bundle.getSerializable("VEHICLETYPE");

			if (VehicleType.equals("1")) {
				this.OrgplayBackDataList3GNVR = (ArrayList<byte[]>) this.bundle.getSerializable("DATALIST");
				// The working list is a shallow copy, so removing or reordering entries leaves the
				// original list as received. The byte arrays themselves are still shared.
				playBackDataList3GNVR = (ArrayList<byte[]>) OrgplayBackDataList3GNVR.clone();

				// With an empty list, start3GNVRData and end3GNVRData stay null.
				if (playBackDataList3GNVR.size() > 0) {
					start3GNVRData = playBackDataList3GNVR.get(0);
					end3GNVRData = playBackDataList3GNVR.get(playBackDataList3GNVR.size() - 1);
				}
			}
		}

		if (deviceType.equals("16")) {
			this.selectVehicleID = (String) this.bundle.getSerializable("VehicleID");
			Log.i("TAG", "A001 selectVehicleID:" + this.selectVehicleID);
		}

		if (deviceType.equals("9")) {
			try {
				// A missing flag becomes the empty string, so the equals("Y") checks below never
				// see null.
				this.isIPCAMPush = (String) this.bundle.getSerializable("IPCAMPUSH");
				if (isIPCAMPush == null)
					isIPCAMPush = "";
			} catch (Exception e) {
				this.isIPCAMPush = "";
			}

			Log.i("TAG", "deviceType:" + deviceType + ",isIPCAMPush:" + isIPCAMPush);

			if (isIPCAMPush.equals("Y")) {
				tvProcessStatus.setText(getResources().getString(R.string.PlayBackAction1));

				// These are read again, which overwrites any earlier change to the start and end
				// times before they are reformatted.
				this.playBack_StartTime = (String) this.bundle.getSerializable("StartDatTime");
				this.playBack_EndTime = (String) this.bundle.getSerializable("EndDatTime");

				// The push times are reshaped from "yyyy-MM-dd?HH:mm:ss" into
				// "yyyy-MM-dd+HH:mm:ss" before they are handed to the record list thread. A string
				// shorter than 19 characters throws here, and nothing catches it.
				this.playBack_StartTime = this.playBack_StartTime.substring(0, 10) + "+"
						+ this.playBack_StartTime.substring(11, 19);
				this.playBack_EndTime = this.playBack_EndTime.substring(0, 10) + "+"
						+ this.playBack_EndTime.substring(11, 19);

				new GetIPCamRecordListThread(this.playBack_IPAddress, this.Stream_Port, this.Account, this.Password,
						this.playBack_StartTime, this.playBack_EndTime, Msg01Handler).start();
			} else {
				this.UTC_Start = (String) this.bundle.getSerializable("START_UTC");
				this.UTC_End = (String) this.bundle.getSerializable("END_UTC");
				this.TZ = (String) this.bundle.getSerializable("TIMEZONE");
				this.ID = (String) this.bundle.getSerializable("ID");
				// For non-push IP cameras the UTC times replace the Start/End extras, so the
				// time-zone shift further down parses these values.
				this.playBack_StartTime = this.UTC_Start;
				this.playBack_EndTime = this.UTC_End;
			}
		}

		if (bdgIsp2p == null || !bdgIsp2p.equalsIgnoreCase("Y"))
			this.bIsP2P = false;
		else
			this.bIsP2P = true;

		// The UID is normalised to empty because it is passed on as the device key when P2P is
		// used.
		if (this.sUID == null)
			this.sUID = "";

		try {
			this.recordType = (String) this.bundle.getSerializable("recordType");
		} catch (Exception e) {
		}

		// An absent or empty record type defaults to "AMRH".
		if (this.recordType == null || this.recordType.equals(""))
			recordType = "AMRH";

		try {
			this.playType = (String) this.bundle.getSerializable("PlayType");
		} catch (Exception e) {
		}

		// An absent or empty play type defaults to "Start"; a failed read keeps the field's
		// initial "Start" as well.
		if (this.playType == null || this.playType.equals(""))
			playType = "Start";

		// Both flags are non-null at this point, because every failure path above sets them to
		// "N". Only the single-window mode checks for hardware decoding; the multi-window modes
		// always force software decoding.
		if (this.IsFourWindow.equalsIgnoreCase("N")
				&& this.IsNineWindow.equalsIgnoreCase("N")) {
			this.checkOSCanHWDecode();
		} else {
			canHWDecode = false;

			// FLLP gives the chosen container all of the space, while ZLLP collapses the other
			// containers to zero size with no weight. Exactly one container receives FLLP for each
			// mode.
			LinearLayout.LayoutParams FLLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			LinearLayout.LayoutParams ZLLP = new LinearLayout.LayoutParams(0, 0);

			FLLP.weight = 1.2f;
			ZLLP.weight = 0f;

			if (this.canHWDecode == true) {
				if (this.IsFourWindow.equalsIgnoreCase("Y")) {
					this.mSurfaceView2 = (SurfaceView) findViewById(R.id.surfaceView2);

					this.mSurfaceView2.getHolder().addCallback(new SurfaceHolder.Callback() {
						@Override
						public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
						}

						@Override
						public void surfaceCreated(SurfaceHolder holder) {
						}

						@Override
						public void surfaceDestroyed(SurfaceHolder holder) {
						}
					});

					this.mSurfaceView3 = (SurfaceView) findViewById(R.id.surfaceView3);
					this.mSurfaceView4 = (SurfaceView) findViewById(R.id.surfaceView4);
					this.mSurfaceView5 = (SurfaceView) findViewById(R.id.surfaceView5);

					this.llNineWindow.setLayoutParams(ZLLP);
					this.llFourWindow.setLayoutParams(ZLLP);
					this.imageView1.setLayoutParams(ZLLP);
					this.ll81.setLayoutParams(ZLLP);
					this.ll91.setLayoutParams(FLLP);
				}

				if (this.IsNineWindow.equalsIgnoreCase("Y")) {
					this.mSurfaceView21 = (SurfaceView) findViewById(R.id.surfaceView21);

					this.mSurfaceView21.getHolder().addCallback(new SurfaceHolder.Callback() {
						@Override
						public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
						}

						@Override
						public void surfaceCreated(SurfaceHolder holder) {
						}

						@Override
						public void surfaceDestroyed(SurfaceHolder holder) {
						}
					});

					this.mSurfaceView22 = (SurfaceView) findViewById(R.id.surfaceView22);
					this.mSurfaceView23 = (SurfaceView) findViewById(R.id.surfaceView23);
					this.mSurfaceView25 = (SurfaceView) findViewById(R.id.surfaceView25);
					this.mSurfaceView26 = (SurfaceView) findViewById(R.id.surfaceView26);
					this.mSurfaceView27 = (SurfaceView) findViewById(R.id.surfaceView27);
					this.mSurfaceView28 = (SurfaceView) findViewById(R.id.surfaceView28);
					this.mSurfaceView29 = (SurfaceView) findViewById(R.id.surfaceView29);

					this.llNineWindow.setLayoutParams(ZLLP);
					this.llFourWindow.setLayoutParams(ZLLP);
					this.imageView1.setLayoutParams(ZLLP);
					this.ll91.setLayoutParams(ZLLP);
					this.ll81.setLayoutParams(FLLP);
				}
			} else {
				if (this.IsFourWindow.equalsIgnoreCase("Y")) {
					this.llFourWindow.setLayoutParams(FLLP);
					this.llNineWindow.setLayoutParams(ZLLP);
					this.imageView1.setLayoutParams(ZLLP);
					this.ll91.setLayoutParams(ZLLP);
					this.ll81.setLayoutParams(ZLLP);
				}

				if (this.IsNineWindow.equalsIgnoreCase("Y")) {
					this.llFourWindow.setLayoutParams(ZLLP);
					this.llNineWindow.setLayoutParams(FLLP);
					this.imageView1.setLayoutParams(ZLLP);
					this.ll91.setLayoutParams(ZLLP);
					this.ll81.setLayoutParams(ZLLP);
				}
			}

			// If both flags are "Y", the nine-window setup runs last and its current view and
			// selection win.
			if (this.IsFourWindow.equalsIgnoreCase("Y")) {
				this.singleTofourWindowNormal();
				this.currImageView = this.iv01;
				this.setCurrImageView(1);
			}

			if (this.IsNineWindow.equalsIgnoreCase("Y")) {
				this.singleTonineWindowNormal();
				this.currImageView = this.iv21;
				this.setCurrImageView(21);
			}

			// Both click handlers are installed whichever mode is active, because the views exist
			// in the layout for either mode.
			this.setFourImageViewOnClick();
			this.setNineImageViewOnClick();
		}

		// P2P devices are keyed by UID with port "-1", and the others by IP address and stream
		// port. Any failure, such as a missing TIME extra, is ignored, so the read flag is just
		// not updated.
		try {
			String delTime = (String) this.bundle.getSerializable("TIME");

			if (this.bIsP2P) {
				Util.updateIsReadField(this, this.sUID, delTime, this.playBack_Channel, "-1",
						this.selectVehicleID);
			} else {
				Util.updateIsReadField(this, this.playBack_IPAddress, delTime, this.playBack_Channel,
						this.Stream_Port, this.selectVehicleID);
			}
		} catch (Exception e) {
		}

		// For IP cameras the total time is set only on the non-push path, after the UTC shift. The
		// push path leaves the total time to the record list thread.
		if (deviceType.equals("9")) {
			if (!this.isIPCAMPush.equals("Y")) {
				// Times arrive in UTC; shift them by the device time zone offset in minutes
				SimpleDateFormat sdf = new SimpleDateFormat();
				sdf.applyPattern("yyyy-MM-dd HH:mm:ss");
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

				try {
					Calendar calTemp = Calendar.getInstance();
					// The start string must hold at least 19 characters, a date in 0-9 and a time
					// in 11-18; the separator at 10 is dropped and replaced by a space. A shorter
					// string, a bad date or a non-numeric TZ throws, the catch swallows it, and
					// the total time is simply left unset.
					calTemp.setTimeInMillis(sdf.parse(this.playBack_StartTime.substring(0, 10) + " "
							+ this.playBack_StartTime.substring(11, 19)).getTime());
					// TZ is an offset in minutes added to the UTC time, so "480" moves the time
					// forward 8 hours and "-300" moves it back 5 hours; a day or month rollover is
					// handled by Calendar.
					calTemp.add(Calendar.MINUTE, Integer.valueOf(this.TZ));
					String StartTime = sdf.format(calTemp.getTime());

					calTemp = Calendar.getInstance();
					calTemp.setTimeInMillis(sdf.parse(this.playBack_EndTime.substring(0, 10) + " "
							+ this.playBack_EndTime.substring(11, 19)).getTime());
					calTemp.add(Calendar.MINUTE, Integer.valueOf(this.TZ));
					String EndTime = sdf.format(calTemp.getTime());

					this.setTotalTime(StartTime, EndTime);
				} catch (Exception e) {
				}
			}
		} else {
			this.setTotalTime(this.playBack_StartTime, this.playBack_EndTime);
		}

		// Playback starts in the "P" state, so the action button shows the stop image.
		this.btnStatus = "P";
		this.ibtnAction.setImageDrawable(this.getResources().getDrawable(R.drawable.playback_stop));
		this.buttonSetting();

		this.mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The wake lock is only created here. It keeps the screen bright only while it is acquired
		// elsewhere.
		this.mWakeLock = this.mPowerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "BackLight");

		// Only remote playback shows the seek bar and the total time. Local playback shows an
		// indeterminate progress bar instead and hides the time and alarm message.
		if (this.remotePlayBack.equals("Y")) {
			this.seekbar.setVisibility(View.VISIBLE);
			this.probar.setVisibility(View.GONE);
		} else {
			this.seekbar.setVisibility(View.GONE);
			this.probar.setVisibility(View.VISIBLE);
			this.tvTotalTime.setVisibility(View.GONE);
			this.RecordListAlarmMsg.setVisibility(View.GONE);
		}
	}

}
