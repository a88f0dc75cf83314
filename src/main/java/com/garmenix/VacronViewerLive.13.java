package com.garmenix;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.garmenix.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
	static ImageView currImageView;
	static int currImageViewIdx = 1;
	static Monitor currMonitor;
	static RelativeLayout currrl_mMonitor;
	HashMap<String, String> HP_aryDRIsOpenStream = new HashMap<String, String>();
	boolean isdisconnectDRDevice = false;
	private boolean isCreadAD = false;
	SettingsInfo settingsInfo = null;
	SettingsInfo settingsInfo1 = null;
	SettingsInfo settingsInfo2 = null;
	SettingsInfo settingsInfo3 = null;
	SettingsInfo settingsInfo4 = null;
	SettingsInfo settingsInfo5 = null;
	SettingsInfo settingsInfo6 = null;
	SettingsInfo settingsInfo7 = null;
	SettingsInfo settingsInfo8 = null;
	SettingsInfo settingsInfo9 = null;
	SettingsInfo settingsInfo10 = null;
	SettingsInfo settingsInfo11 = null;
	SettingsInfo settingsInfo12 = null;
	SettingsInfo settingsInfo13 = null;
	SettingsInfo settingsInfo14 = null;
	SettingsInfo settingsInfo15 = null;
	SettingsInfo settingsInfo16 = null;
	SettingsInfo settingsInfo17 = null;
	SettingsInfo settingsInfo18 = null;
	SettingsInfo settingsInfo19 = null;
	SettingsInfo settingsInfo20 = null;
	SettingsInfo settingsInfo21 = null;
	SettingsInfo settingsInfo22 = null;
	SettingsInfo settingsInfo23 = null;
	SettingsInfo settingsInfo24 = null;
	SettingsInfo settingsInfo25 = null;
	SettingsInfo settingsInfo26 = null;
	SettingsInfo settingsInfo27 = null;
	SettingsInfo settingsInfo28 = null;
	SettingsInfo settingsInfo29 = null;
	SettingsInfo settingsInfo30 = null;
	SettingsInfo settingsInfo31 = null;
	SettingsInfo settingsInfo32 = null;
	SettingsInfo settingsInfo33 = null;
	SettingsInfo settingsInfo34 = null;
	SettingsInfo settingsInfo35 = null;
	SettingsInfo settingsInfo36 = null;
	boolean bGoToGPS = false;
	boolean bDestroy = false;
	TextView textViewHost;
	RelativeLayout layoutADRow;
	String m_strChannelType = "99";
	int m_channelAmt = 64;
	String m_strName = "";
	int currChannel = 0;
	private GetVideoThread currVideoThread = null;
	int mScreenWidth;
	Display display;
	boolean isLandscapeMode;
	private int time;
	private TextView tip;
	OrientationEventListener mOrientationEventListener;
	private boolean isPort;
	private int currStatus;
	Handler mhandler01;
	ArrayList<HashMap<String, String>> alarmDatas;
	int currDisplayPos;
	private SurfaceView currmSurfaceView;
	private int currFilpScreenNum;
	public ImageHandler handler;
	boolean pushMsgIsRunning;
	private BroadcastReceiver receiver;
	private BroadcastReceiver receiverHome;
	private Runnable connServGetMenuCategroyData;

	private static boolean oriChanged = false;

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
}
