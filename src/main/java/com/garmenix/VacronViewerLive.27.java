package com.garmenix;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welteren.gcd10000.core.device.custom.Monitor;
import com.garmenix.util.DRP2PDevice;
import java.util.Timer;

/**
 * Live viewer screen with up to sixteen video views. Each view has its own image, status text,
 * show flag, fetch thread and timer, all matched by the number in their names.
 */
public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {
	/**
	 * 通道数
	 */
	String m_strChannelType = "99";
	ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8,
			imageView9, imageView10, imageView11, imageView12, imageView13, imageView14, imageView15, imageView16;
	/**
	 * Static, so it is shared by every instance of this screen. Its visibility decides whether
	 * stopSingleVideo tears down a device monitor directly.
	 */
	static RelativeLayout currrl_mMonitor;
	private TextView textStatus1_2;
	private TextView textStatus2_2;
	private TextView textStatus3_2;
	private TextView textStatus4_2;
	private TextView textStatus5_2;
	private TextView textStatus6_2;
	private TextView textStatus7_2;
	private TextView textStatus8_2;
	private TextView textStatus9_2;
	private TextView textStatus10_2;
	private TextView textStatus11_2;
	private TextView textStatus12_2;
	private TextView textStatus13_2;
	private TextView textStatus14_2;
	private TextView textStatus15_2;
	private TextView textStatus16_2;
	ImageButton buttonplaystop;// 播放关闭按钮
	ImageButton buttonchangchannel;// 切换通道按钮
	/**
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
	/**
	 * 获取视频的线程
	 */
	private GetVideoThread m_videoThread1;
	/**
	 * Each thread is paired with the timer of the same number. Both are nulled once stopped, and a
	 * null thread means the view has no fetch in progress.
	 */
	private Timer m_videoTimer1;
	private GetVideoThread m_videoThread2;
	private Timer m_videoTimer2;
	private GetVideoThread m_videoThread3;
	private Timer m_videoTimer3;
	private GetVideoThread m_videoThread4;
	private Timer m_videoTimer4;
	private GetVideoThread m_videoThread5;
	private Timer m_videoTimer5;
	private GetVideoThread m_videoThread6;
	private Timer m_videoTimer6;
	private GetVideoThread m_videoThread7;
	private Timer m_videoTimer7;
	private GetVideoThread m_videoThread8;
	private Timer m_videoTimer8;
	private GetVideoThread m_videoThread9;
	private Timer m_videoTimer9;
	private GetVideoThread m_videoThread10;
	private Timer m_videoTimer10;
	private GetVideoThread m_videoThread11;
	private Timer m_videoTimer11;
	private GetVideoThread m_videoThread12;
	private Timer m_videoTimer12;
	private GetVideoThread m_videoThread13;
	private Timer m_videoTimer13;
	private GetVideoThread m_videoThread14;
	private Timer m_videoTimer14;
	private GetVideoThread m_videoThread15;
	private Timer m_videoTimer15;
	private GetVideoThread m_videoThread16;
	private Timer m_videoTimer16;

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
}
