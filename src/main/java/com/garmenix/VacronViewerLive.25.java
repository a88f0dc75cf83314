package com.garmenix;
import android.app.Activity;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.Toast;
import java.util.Timer;
import java.util.TimerTask;

public class VacronViewerLive extends Activity implements Orientation.IRequestedOrientation {

	private Timer m_GetGPSTimer = null;
	private GetVideoThread m_GetGPSThread = null;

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
	 * True only while the auto-reconnect task is inside its reconnect(false) call, so reconnect
	 * code can tell a timer-driven reconnect from one the user started.
	 */
	boolean iReconnectForThread;
	private TimerTask mAutoReconnectTask;
	private Timer mAutoReconnectTimer;
	boolean isReconnectForDR = true;

	ImageButton buttonReconnect;
	/**
	 * Per-view play switches. playVideo16 starts a stream only for views whose flag is true.
	 * setAllPlay and setAllStop flip all sixteen at once.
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

	private TimerTask mGetGPSReconnectTask;
	private Timer mGetGPSReconnectTimer;

	private Handler Msg01Handler;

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

}
