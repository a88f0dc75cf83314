/*
 * Shows a vehicle's live position on a Google map as a heading-dependent marker, a red start
 * marker and a red track line that grows with each fix. Once the map is ready, a java.util.Timer
 * polls the string array from VacronViewerLive.getGPSXY() every 3.5 seconds on a background
 * thread, parses it into fields, and hands the drawing to the UI thread with runOnUiThread. A
 * one-shot watchdog thread and showToastHandler report failures as toasts or a loading dialog.
 * stopGetGPS tears polling down from either that watchdog or onDestroy. The fields are shared
 * between the timer thread, the watchdog and the UI thread with no other locking.
 */
package com.garmenix.lbs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.garmenix.GetVideoThread;
import com.garmenix.R;
import com.garmenix.VacronViewerLive;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MapRoute extends FragmentActivity implements OnMapReadyCallback {
    /**
     * Created lazily and at most once; it is only ever dismissed, never set back to null, so the
     * later null checks never show a second dialog.
     */
    ProgressDialog pDiagleGetGPS;

    ImageButton ibtn = null;

    /**
     * Latitude and longitude of the latest fix, in the order passed to LatLng; written on the
     * timer thread and read on the UI thread.
     */
    double mX, mY;
    double pX, pY;
    /**
     * Heading in degrees parsed from element 3, used only to choose the marker icon.
     */
    double vAngle;
    String vName;
    /**
     * Parsed from element 4 of the GPS array; 1 means the fix is drawn, any other value keeps or
     * raises the loading dialog, and 0 six seconds after polling starts ends polling.
     */
    int isVehicle;

    GoogleMap gMap;
    LatLng start, mPos;
    MarkerOptions marker;
    MarkerOptions sMarker;

    /**
     * Receives the same positions as points; only its size is read, as the loop count when
     * drawing.
     */
    List<LatLng> path; //경로 경유지(start, stop)

    /**
     * Every fix in arrival order; element 0 becomes the start marker and the whole list becomes
     * the polyline.
     */
    ArrayList<LatLng> points;

    int posX, posY;

    private GetVideoThread m_GetGPSThread = null;
    private Timer m_GetGPSTimer = null;
    private TimerTask mGetGPSReconnectTask = null;
    private Timer mGetGPSReconnectTimer = null;
    String[] lists = null;
    /**
     * Set in onCreate when Play Services reports anything but SUCCESS, so that onResume can prompt
     * the user to install or update it.
     */
    private boolean isPlayServiceNotMatch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.lbs_map);

        points = new ArrayList();
        points.clear();

        path = new ArrayList();
        path.clear();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapView);
        // Map setup and polling both start from onMapReady, so gMap is assigned before any timer
        // tick can use it.
        mapFragment.getMapAsync(this);

        // Only the result is recorded here; the prompt itself is left to onResume, which runs
        // after onCreate.
        int check = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if(check != ConnectionResult.SUCCESS) {
            isPlayServiceNotMatch = true;
        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume while the flag is set, since nothing clears it.
        if(isPlayServiceNotMatch) {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        //맵 생성
        gMap = googleMap;
        if(gMap != null) {
            // The animated zoom to level 16 is applied before any fix arrives, and the first fix
            // then centres the camera at that zoom.
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(16);
            gMap.animateCamera(zoom);
        }
        // The item order here fixes the dialog's which index: 0 is normal, 1 is hybrid, and
        // anything else is satellite.
        lists = new String[3];
        lists[0] = getResources().getString(R.string.map_type01);
        lists[1] = getResources().getString(R.string.map_type02);
        lists[2] = getResources().getString(R.string.map_type03);

        ibtn = (ImageButton)findViewById(R.id.ibtnMap);
        ibtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder ad = new AlertDialog.Builder(MapRoute.this);
                ad.setTitle("");
                ad.setItems(lists, new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which){
                       if(which == 0){
                           gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                       }else if(which == 1){
                           gMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                       }else{
                           gMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                       }
                    }
                });
                ad.show();
            }
        });

        //현재 차량 GPS 정보 가져오기
        getGPS();
    }

    @Override
    protected void onDestroy() {
        // Dismissing first keeps the dialog from outliving the window, and stopGetGPS then cancels
        // the timer so no further ticks are scheduled.
        if (pDiagleGetGPS != null)
            pDiagleGetGPS.dismiss();
        stopGetGPS();
        super.onDestroy();
    }

    private final Runnable timerRun = new Runnable() {
        @Override
        public void run() {
        }
    };

    /**
     * Starts polling only when no timer exists, so repeated calls are ignored until stopGetGPS has
     * cleared mGetGPSReconnectTimer.
     */
    void getGPS() {
        {
            if (mGetGPSReconnectTimer == null) {
                mGetGPSReconnectTask = new TimerTask() {
                    @Override
                    public void run() {
                        try {

                            // Any parse or index failure here, including a non-numeric element 4,
                            // jumps to the outer catch and skips this tick; the next tick runs 3.5
                            // seconds later.
                            isVehicle = Integer.parseInt(VacronViewerLive.getGPSXY()[4]);
                            // Elements 0 and 1 must both be non-empty; otherwise message code 3
                            // asks the handler to show the loading dialog.
                            if (!VacronViewerLive.getGPSXY()[0].equals("") && !VacronViewerLive.getGPSXY()[1].equals("")) {
                                mX = Double.parseDouble(VacronViewerLive.getGPSXY()[0]);
                                mY = Double.parseDouble(VacronViewerLive.getGPSXY()[1]);
                                vName = VacronViewerLive.getGPSXY()[2];
                                vAngle = Double.parseDouble(VacronViewerLive.getGPSXY()[3]);
                                // Map and marker calls must run on the UI thread, so drawing is
                                // posted there while parsing stays on the timer thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if(isVehicle == 1) {
                                                if (pDiagleGetGPS != null)
                                                    pDiagleGetGPS.dismiss();
                                                mPos = new LatLng(mX, mY);
                                                // Both lists grow by one per successful tick and are
                                                // never trimmed, so the redraw work grows with the
                                                // length of the session.
                                                points.add(mPos);
                                                path.add(mPos);

                                                //맵 카메라위치 이동 위한 메소드
                                                gMap.moveCamera(CameraUpdateFactory.newLatLng(mPos));

                                                marker = new MarkerOptions();
                                                marker.position(mPos);
                                                marker.title(vName);
                                                // Anchoring at the icon centre places the middle of
                                                // the image, not its bottom edge, on the position.
                                                marker.anchor(0.5f, 0.5f);
                                                //마커 움직임 여부 설정
                                                marker.draggable(false);
                                                marker.visible(true);

                                                // The 16 icons each cover a 22.5-degree sector
                                                // centred on a multiple of 22.5, and north wraps
                                                // around, so values from 348.78 upward and from 0 to
                                                // below 11.27 both get a1. For example, 90 falls in
                                                // 78.78 to 101.28 and gets a5, and 200 falls in
                                                // 191.28 to 213.78 and gets a10. A negative angle
                                                // matches no branch, so the marker keeps the default
                                                // icon.
                                                if (vAngle >= 348.78) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a1));
                                                } else if (0.00 <= vAngle && vAngle < 11.27) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a1));
                                                } else if (11.27 <= vAngle && vAngle < 33.78) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a2));
                                                } else if (33.78 <= vAngle && vAngle < 56.28) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a3));
                                                } else if (56.28 <= vAngle && vAngle < 78.78) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a4));
                                                } else if (78.78 <= vAngle && vAngle < 101.28) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a5));
                                                } else if (101.28 <= vAngle && vAngle < 123.78) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a6));
                                                } else if (123.78 <= vAngle && vAngle < 146.28) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a7));
                                                } else if (146.28 <= vAngle && vAngle < 168.78) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a8));
                                                } else if (168.78 <= vAngle && vAngle < 191.28) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a9));
                                                } else if (191.28 <= vAngle && vAngle < 213.78) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a10));
                                                } else if (213.78 <= vAngle && vAngle < 236.28) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a11));
                                                } else if (236.28 <= vAngle && vAngle < 258.78) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a12));
                                                } else if (258.78 <= vAngle && vAngle < 281.28) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a13));
                                                } else if (281.28 <= vAngle && vAngle < 303.78) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a14));
                                                } else if (303.78 <= vAngle && vAngle < 326.28) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a15));
                                                } else if (326.28 <= vAngle && vAngle < 348.78) {
                                                    marker.icon(BitmapDescriptorFactory.fromResource(R.drawable.a16));
                                                }
                                                // points was just appended to, so this holds on
                                                // every tick and the map is wiped; each tick then
                                                // redraws everything from the lists.
                                                if (points.size() > 0) {
                                                    //기존 선 클리어
                                                    gMap.clear();
                                                }

                                                //Vehicle marker
                                                gMap.addMarker(marker);

                                                //Start Marker
                                                MarkerOptions sMarker = new MarkerOptions();
                                                // The first recorded fix stays the start point for
                                                // the whole session, since points is never reset.
                                                start = points.get(0);
                                                sMarker.position(start);
                                                sMarker.title("Start Point : " + vName);
                                                sMarker.visible(true);
                                                sMarker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
                                                gMap.addMarker(sMarker);

                                                //선그리기
                                                for (int i = 0; i < path.size(); i++) {
                                                    // Runs once per entry in path, and each pass adds a
                                                    // line through the whole of points; after three
                                                    // fixes, for example, three overlapping lines of
                                                    // three vertices are drawn.
                                                    PolylineOptions line = new PolylineOptions();

                                                    line.addAll(points);
                                                    line.color(Color.RED);

                                                    gMap.addPolyline(line).setWidth(8);
                                                }
                                            }else {
                                                // A reading with valid coordinates but an isVehicle
                                                // other than 1 shows the loading dialog, at most
                                                // once, because the field is never cleared.
                                                if (pDiagleGetGPS == null) {
                                                    pDiagleGetGPS = ProgressDialog.show(MapRoute.this, "", "Loading...", true);
                                                    Log.d("TAG", "pDiagleGetGPS 001");
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Log.d("TAG", "MAP Error 2"+e.getMessage());
                                        }

                                    }
                                });

                            }else{
                                // what is 1 and obj is the code 3, which the handler reads back by
                                // casting obj to Integer.
                                Message msg = showToastHandler.obtainMessage(1, 3);
                                showToastHandler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            // Catching here keeps the Timer alive, because an exception escaping a
                            // TimerTask would end the Timer and every later tick.
                            Log.d("Tag","MAP Error 1"+e.getMessage());
                        }
                    }
                };
                // The first tick runs after 1 second, then again 3.5 seconds after each previous
                // run, since schedule uses fixed delay.
                mGetGPSReconnectTimer = new Timer();
                mGetGPSReconnectTimer.schedule(mGetGPSReconnectTask, 1000L, 3500);
                // Checked right after scheduling, before the first tick can have run, so on a
                // first call isVehicle still holds its default 0 and the watchdog starts.
                if (isVehicle == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The six-second wait lets about two ticks, at 1 and 4.5 seconds,
                                // set isVehicle before it is checked again.
                                Thread.sleep(6000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                Message msg = null;
                                // If the value is still 0 after the wait, polling is stopped and
                                // code 1 shows the gps_try toast.
                                if(isVehicle == 0) {
                                    stopGetGPS();
                                    msg = showToastHandler.obtainMessage(1, 1);
                                    showToastHandler.sendMessage(msg);
                                }else{
                                    // If a vehicle value is present but the coordinates are still
                                    // empty, polling is stopped and code 2 shows the gps_file
                                    // toast; with coordinates present nothing happens and polling
                                    // continues.
                                    if(!VacronViewerLive.getGPSXY()[0].equals("") && !VacronViewerLive.getGPSXY()[1].equals("")) {
                                    }else{
                                        stopGetGPS();
                                        msg = showToastHandler.obtainMessage(1, 2);
                                        showToastHandler.sendMessage(msg);
                                    }
                                }
                            }
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Synchronized because it runs both from onDestroy on the UI thread and from the watchdog
     * thread. Each member is cancelled and nulled, so a second call does nothing and getGPS can
     * start a fresh timer afterward. A tick already running when the timer is cancelled still
     * completes.
     */
    synchronized void stopGetGPS() {
        if (null != mGetGPSReconnectTask) {
            mGetGPSReconnectTask.cancel();
            mGetGPSReconnectTask = null;
        }
        if (null != mGetGPSReconnectTimer) {
            mGetGPSReconnectTimer.cancel();
            mGetGPSReconnectTimer = null;
        }


        // The running flag is cleared and the thread is given 50 ms before cancel is called.
        if (null != m_GetGPSThread) {
            m_GetGPSThread.SetRunning(false);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            m_GetGPSThread.cancel();
            m_GetGPSThread = null;
        }

        if (null != m_GetGPSTimer) {
            m_GetGPSTimer.cancel();
            m_GetGPSTimer = null;
        }
    }

    /*
 * Toast메시지 팝업 기능으로 구성됨
 */
    private Handler showToastHandler = new Handler() {
        // The handler is created with the field initialisers on the UI thread, so handleMessage
        // runs there and may touch dialogs and toasts. msg.obj must be an Integer: codes 1 and 2
        // dismiss the dialog and show a toast, code 3 shows the loading dialog if none exists, and
        // other values do nothing.
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            //Get GPS Error Message
            if (((Integer)msg.obj).intValue() == 1) {

                if (pDiagleGetGPS != null)
                    pDiagleGetGPS.dismiss();
                Toast.makeText(MapRoute.this, R.string.gps_try, Toast.LENGTH_SHORT).show();
            } else if (((Integer)msg.obj).intValue() == 2) {
                if (pDiagleGetGPS != null)
                    pDiagleGetGPS.dismiss();
                Toast.makeText(MapRoute.this, R.string.gps_file, Toast.LENGTH_SHORT).show();
            } else if (((Integer)msg.obj).intValue() == 3) {
                    // This uses the same single lazy dialog as the tick path, so a dialog shown
                    // from either path blocks a second one.
                    if (pDiagleGetGPS == null) {
                        pDiagleGetGPS = ProgressDialog.show(MapRoute.this, "", "Loading...", true);
                        Log.d("TAG", "pDiagleGetGPS 002");
                    }
            Log.d("TAG","GPS Error 0");
            }
        }
    };

}
