/*
 * Shows a vehicle's live route on a Baidu map by polling the string array from
 * VacronViewerLive.getGPSXY() on a Timer: index 0 and 1 hold coordinates, 2 a name, 3 a heading
 * and 4 a flag. Each tick parses these values off the UI thread, then posts drawing to the UI
 * thread. Drawing converts the fix into map coordinates, appends it to the route and redraws a
 * start marker, a heading arrow and a red line. A watchdog thread stops polling after 6 seconds if
 * no valid fix has come. showToastHandler turns codes 1 to 3 into toasts or a loading dialog.
 */
package com.garmenix.lbs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.garmenix.GetVideoThread;
import com.garmenix.R;
import com.garmenix.VacronViewerLive;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class baiduMapRoute extends Activity {
	private GetVideoThread m_GetGPSThread = null;
	private Timer m_GetGPSTimer = null;

	/**
	 * The polling task, kept so stopGetGPS can cancel it; the timer below stays non-null while
	 * polling runs.
	 */
	private TimerTask mGetGPSReconnectTask = null;
	// set delay time before trying to get GPS data
	private Timer mGetGPSReconnectTimer = null;
	/**
	 * Flag parsed from index 4; the timer thread writes it, and the UI runnable and the watchdog
	 * read it. Only 1 draws a fix, and the default 0 makes the watchdog stop polling.
	 */
	int isVehicle;
	/**
	 * mX and mY are the raw values from indexes 0 and 1, passed in that order to wgs_gcj_encrypts;
	 * vAngle is the heading from index 3.
	 */
	double mX, mY, pX, pY, vAngle;
	String vName;

	/**
	 * Loading dialog, created only while null, so repeated empty fixes never stack dialogs.
	 */
	ProgressDialog pDiagleGetGPS;
	MapView mMapView = null;
	BaiduMap gMap = null;
	Marker mMarkerA = null;
	/**
	 * bdA is the arrow chosen from the heading on every fix; bdB is the start icon, loaded once in
	 * onCreate.
	 */
	BitmapDescriptor bdA = null, bdB = null;
	MarkerOptions sMarker;

	/**
	 * Route in converted coordinates; element 0 is always where the start marker is drawn.
	 */
	ArrayList<LatLng> points;
	LatLng start;
	int posX, posY;
	/**
	 * Latest converted position, which is also the last element of points.
	 */
	LatLng mPos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so the SDK is ready when the layout with the MapView is
		// inflated.
		SDKInitializer.initialize(getApplicationContext());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lbs_baidu_map);
		points = new ArrayList<LatLng>();
		points.clear();
		bdB = BitmapDescriptorFactory.fromResource(R.drawable.position);

		// The task first fires after 1000 ms and draws only through runOnUiThread, which runs
		// after onCreate returns, so gMap is assigned before any drawing uses it.
		getGPS();

		mMapView = (MapView) findViewById(R.id.mapView);
		gMap = mMapView.getMap();
		gMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		if (gMap != null) {
			MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(16);
			gMap.animateMapStatus(u);
		}
		gMap.setMyLocationEnabled(true);
	}

	@Override
	protected void onDestroy() {
		if (pDiagleGetGPS != null) {
			pDiagleGetGPS.dismiss();
		}
		// Polling stops before the map is destroyed, so no new fixes get queued for it.
		stopGetGPS();
		gMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView needs the activity's resume and pause forwarded to it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	void getGPS() {
		// Guards against starting a second polling timer if getGPS is called again.
		if (mGetGPSReconnectTimer == null) {
			mGetGPSReconnectTask = new TimerTask() {
				@Override
				public void run() {
					try {
						// A non-numeric flag throws here; the outer catch logs it, this tick is
						// skipped and the next one retries.
						isVehicle = Integer.parseInt(VacronViewerLive
								.getGPSXY()[4]);
						// An empty coordinate sends code 3, which shows the loading dialog instead
						// of drawing.
						if (VacronViewerLive.getGPSXY()[0].equals("")
								|| VacronViewerLive.getGPSXY()[1].equals("")) {
							Message msg = showToastHandler.obtainMessage(1, 3);
							showToastHandler.sendMessage(msg);

						} else {
							mX = Double
									.parseDouble(VacronViewerLive.getGPSXY()[0]);
							mY = Double
									.parseDouble(VacronViewerLive.getGPSXY()[1]);
							vName = VacronViewerLive.getGPSXY()[2];
							vAngle = Double
									.parseDouble(VacronViewerLive.getGPSXY()[3]);
							// The Timer runs on its own thread, but the map and dialog must be
							// touched on the UI thread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									try {
										if (isVehicle == 1) {
											if (pDiagleGetGPS != null) {
												pDiagleGetGPS.dismiss();
											}

											Point GP = CoordinateConversion
													.wgs_gcj_encrypts(mX, mY);
											Point BD = CoordinateConversion
													.google_bd_encrypt(
															GP.getLat(),
															GP.getLng());
											mPos = new LatLng(BD.getLat(),
													BD.getLng());
											// On the first fix the list would hold one point, so
											// it is added twice and the line always gets at least
											// two points.
											points.add(mPos);
											if (points.size() <= 1) {
												points.add(mPos);
											}
											// Bounds around a single point have that point as
											// their centre, so each tick recentres the camera on
											// the newest fix.
											LatLngBounds center = new LatLngBounds.Builder()
													.include(mPos).build();
											MapStatusUpdate u = MapStatusUpdateFactory
													.newLatLng(center
															.getCenter());
											gMap.animateMapStatus(u);
											// Sixteen sectors of about 22.5 degrees pick arrows a1
											// to a16, with a1 wrapping through 0. For example, 90
											// lies in 78.78 to 101.28 and gives a5. A negative
											// heading matches no branch, so bdA keeps its previous
											// icon.
											if (vAngle >= 348.78
													|| (0 <= vAngle && vAngle < 11.27)) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a1);
											} else if (11.27 <= vAngle
													&& vAngle < 33.78) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a2);
											} else if (33.78 <= vAngle
													&& vAngle < 56.28) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a3);
											} else if (56.28 <= vAngle
													&& vAngle < 78.78) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a4);
											} else if (78.78 <= vAngle
													&& vAngle < 101.28) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a5);
											} else if (101.28 <= vAngle
													&& vAngle < 123.78) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a6);
											} else if (123.78 <= vAngle
													&& vAngle < 146.28) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a7);
											} else if (146.28 <= vAngle
													&& vAngle < 168.78) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a8);
											} else if (168.78 <= vAngle
													&& vAngle < 191.28) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a9);
											} else if (191.28 <= vAngle
													&& vAngle < 213.78) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a10);
											} else if (213.78 <= vAngle
													&& vAngle < 236.28) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a11);
											} else if (236.28 <= vAngle
													&& vAngle < 258.78) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a12);
											} else if (258.78 <= vAngle
													&& vAngle < 281.28) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a13);
											} else if (281.28 <= vAngle
													&& vAngle < 303.78) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a14);
											} else if (303.78 <= vAngle
													&& vAngle < 326.28) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a15);
											} else if (326.28 <= vAngle
													&& vAngle < 348.78) {
												bdA = BitmapDescriptorFactory
														.fromResource(R.drawable.a16);
											}
											// points is never empty here, so the map is cleared on
											// every tick and all three overlays are redrawn from
											// scratch.
											if (points.size() > 0) {
												gMap.clear();
											}
											OverlayOptions oo = new MarkerOptions()
													.position(
															points.get(0))
													.icon(bdB)
													.title(vName);
											gMap.addOverlay(oo);
											// Anchoring at the centre puts the middle of the arrow
											// on the vehicle's position.
											oo = new MarkerOptions()
													.position(
															mPos)
													.icon(bdA)
													.anchor(0.5f, 0.5f)
													.title(vName);
											gMap.addOverlay(oo);
											oo = new PolylineOptions()
													.width(8).color(0xffff0000)
													.points(points);
											gMap.addOverlay(oo);
										} else {
											if (pDiagleGetGPS == null) {
												pDiagleGetGPS = ProgressDialog
														.show(baiduMapRoute.this,
																"", "Loading...",
																true);
												Log.d("TAG", "pDiagleGetGPS B001");
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
										Log.d("TAG", "MAP Error 2:" + e.getMessage());
									}
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
						Log.d("Tag", "MAP Error 1" + e.getMessage());
					}

				}
			};
			// 啟動任務
			mGetGPSReconnectTimer = new Timer();
			// The first run comes after 1000 ms, then one every 3500 ms.
			mGetGPSReconnectTimer.schedule(mGetGPSReconnectTask, 1000, 3500);
			// On the first call the task has not run yet, so isVehicle still holds its default 0
			// and the watchdog starts.
			if (isVehicle == 0) {
				Thread fthread = (new Thread(new Runnable() {
					public void run() {
						try {
							// 延時後檢查是否已取得GPS資料
							Thread.sleep(6000);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// After the 6-second wait, a flag still at 0 stops polling and sends
							// code 1. Otherwise, still-empty coordinates stop it with code 2.
							if (isVehicle == 0) {
								if (pDiagleGetGPS != null) {
									pDiagleGetGPS.dismiss();
									stopGetGPS();
									Message msg = showToastHandler.obtainMessage(
											1, 1);
									showToastHandler.sendMessage(msg);
								} else {
									stopGetGPS();
									Message msg = showToastHandler.obtainMessage(
											1, 1);
									showToastHandler.sendMessage(msg);
								}
							} else if (VacronViewerLive.getGPSXY()[0].equals("")
									|| VacronViewerLive.getGPSXY()[1].equals("")) {
								stopGetGPS();
								Message msg = showToastHandler.obtainMessage(1, 2);
								showToastHandler.sendMessage(msg);
							}
						}
					}
				}));
				fthread.start();
			}
		}
	}

	/**
	 * Synchronized because both the UI thread and the watchdog thread call it. Fields are nulled
	 * after cancelling, so a second call does nothing.
	 */
	synchronized void stopGetGPS() {
		if (mGetGPSReconnectTask != null) {
			mGetGPSReconnectTask.cancel();
			mGetGPSReconnectTask = null;
		}
		if (mGetGPSReconnectTimer != null) {
			mGetGPSReconnectTimer.cancel();
			mGetGPSReconnectTimer = null;
		}

		if (m_GetGPSThread != null) {
			// The flag is cleared first, and the short sleep gives the thread time to see it
			// before cancel is called.
			m_GetGPSThread.SetRunning(false);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			m_GetGPSThread.cancel();
			m_GetGPSThread = null;
		}
		if (m_GetGPSTimer != null) {
			m_GetGPSTimer.cancel();
			m_GetGPSTimer = null;
		}
	}

	/**
	 * Built in a field initializer on the UI thread, so its messages are handled there even when
	 * sent from the timer or watchdog threads.
	 */
	private Handler showToastHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The code travels in msg.obj, not msg.what, and must be an Integer for this unboxing
			// cast. Codes 1 and 2 dismiss the dialog and show a toast, and 3 opens the loading
			// dialog.
			if (((Integer) msg.obj) == 1) {
				if (pDiagleGetGPS != null) {
					pDiagleGetGPS.dismiss();
				}
				Toast.makeText(baiduMapRoute.this, R.string.gps_try,
						Toast.LENGTH_SHORT).show();
			} else if (((Integer) msg.obj) == 2) {
				if (pDiagleGetGPS != null) {
					pDiagleGetGPS.dismiss();
				}
				Toast.makeText(baiduMapRoute.this, R.string.gps_file,
						Toast.LENGTH_SHORT).show();
			} else if (((Integer) msg.obj) == 3) {
				if (pDiagleGetGPS == null) {
					pDiagleGetGPS = ProgressDialog.show(baiduMapRoute.this, "",
							"Loading...", true);
					Log.d("TAG", "pDiagleGetGPS B002");
				}
				Log.d("TAG", "GPS Error 0");

			}

		}
	};
}
