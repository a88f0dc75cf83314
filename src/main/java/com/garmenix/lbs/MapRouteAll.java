/*
 * Shows the GPS position and heading of one device, or of every device the fetch task reports, as
 * arrow markers on a Google map refreshed every 3.5 seconds. onCreate reads the mode from the
 * intent and requests the map asynchronously, and onMapReady sets the zoom, wires the map-type
 * button and calls getGPS. getGPS starts a GetVideoThread task that gathers positions, plus a
 * timer whose task reads that task's GPS map and device list on the UI thread, rebuilds the
 * markers and dismisses the loading dialog once a fix is drawn. A background watchdog and
 * showToastHandler report missing fixes, and stopGetGPS, called from the watchdog and from
 * onDestroy, cancels both timers and the fetch task.
 */
package com.garmenix.lbs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import com.garmenix.GetVideoThread;
import com.garmenix.R;
import com.garmenix.SettingsInfo;
import com.garmenix.VacronViewerLive;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnMapReadyCallback so the map fragment hands its GoogleMap to onMapReady, and polling
 * is started only from there, after gMap is assigned.
 */
public class MapRouteAll extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Set once in onMapReady; the poll task and the map-type dialog both draw on it.
     */
    GoogleMap gMap;
    /**
     * Builder for the marker being assembled in a poll; in all-devices mode each new instance is
     * stored in vGpsMAp.
     */
    MarkerOptions marker, sMarker;
    double pX, pY;
    LatLng mPos;
    double mX, mY;
    /**
     * Scratch values for the fix being processed, overwritten for each device key and shared
     * across poll runs.
     */
    String vName;
    double vAngle;
    int isVehicle;
    /**
     * Latest marker per device key in all-devices mode. Entries are replaced on each new fix but
     * never removed, so a device missing from a later poll is still redrawn at its last position
     * after gMap.clear().
     */
    Map<String, MarkerOptions> vGpsMAp = null;
    ProgressDialog pDiagleGetGPS;
    int posX, posY;
    /**
     * While true, the next all-devices redraw centres the camera on the marker for ismoveCameraKey
     * and then clears this flag, so centring happens once.
     */
    boolean ismoveCamera = true;
    String ismoveCameraKey = "";
    /**
     * Device list copied from the fetch task on each poll; each map links a device key to its
     * display name and the maps are searched in order.
     */
    List<Map<String, String>> IDList = null;
    /**
     * True when the intent extra isAll is Y; selects the all-devices branch and zoom 5 instead of
     * the single-device branch and zoom 16.
     */
    boolean isAllShow = false;
    /**
     * Key of the single device to follow; it is looked up in gpsMap on every poll.
     */
    String deviceKey = "";
    LatLng start;
    ImageButton ibtn = null;
    SettingsInfo settingsInfoGPS;
    /**
     * Fetch task run on m_GetGPSTimer; each poll reads its getGpsMap and getDeviceList results.
     * getGPS creates the pair only when both are null.
     */
    private GetVideoThread m_GetGPSThread = null;
    private Timer m_GetGPSTimer = null;
    /**
     * Repeating poll task and its timer; stopGetGPS cancels and nulls both.
     */
    private TimerTask mGetGPSReconnectTask = null;
    private Timer mGetGPSReconnectTimer = null;
    String[] lists = null;
    /**
     * Set in onCreate when Google Play services do not report SUCCESS; onResume then prompts the
     * user each time the activity resumes.
     */
    private boolean isPlayServiceNotMatch = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window features requested after
        // the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lbs_map);

        Bundle extras = getIntent().getExtras();

        // Passed unchanged to GetVideoThread in getGPS.
        settingsInfoGPS = (SettingsInfo) getIntent().getSerializableExtra("settingsInfo");

        if (extras.getString("isAll").equals("Y")) {
            isAllShow = true;
        } else {
            isAllShow = false;
            // The device key is the marker title until a name is found in the device list.
            deviceKey = extras.getString("DeviceID");
            vName = deviceKey;
        }
        // Indeterminate loading dialog; the poll dismisses it when it draws a marker, as do
        // showToastHandler cases 1 and 2.
        pDiagleGetGPS = ProgressDialog.show(MapRouteAll.this, "", "Loading....", true);

        vGpsMAp = new HashMap<String, MarkerOptions>();
        vGpsMAp.clear();

        // Getting reference to the SupportMapFragment of lbs_map.xml
        SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);

        // The GoogleMap object arrives in onMapReady
        fm.getMapAsync(this);

        // Availability is only recorded here; the prompt is left to onResume, which runs after
        // onCreate.
        int googleMapResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (googleMapResult != ConnectionResult.SUCCESS) {
            isPlayServiceNotMatch = true;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPlayServiceNotMatch) {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this);
        }
    }


    @Override
    public void onMapReady(GoogleMap map) {
        gMap = map;

        if (gMap != null) {
            int gMapZoom = 16;

            // Zoom 5 shows a wide area for many devices, while 16 is close in for a single device.
            if (isAllShow == true)
                gMapZoom = 5;

            Log.i("TAG", "BBB001");
            // zoomTo keeps the current centre; the poll task moves the centre later.
            CameraUpdate update = CameraUpdateFactory.zoomTo(gMapZoom);
            gMap.animateCamera(update);
            Log.i("TAG", "BBB002");
        }

        // Picker labels in the order the click handler maps them: index 0 normal, 1 hybrid, any
        // other satellite.
        lists = new String[3];
        lists[0] = getResources().getString(R.string.map_type01);
        lists[1] = getResources().getString(R.string.map_type02);
        lists[2] = getResources().getString(R.string.map_type03);
        ibtn = (ImageButton) findViewById(R.id.ibtnMap);

        // The button opens the map-type picker; gMap is already set because this listener is
        // attached inside onMapReady.
        ibtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(MapRouteAll.this);
                dialog.setTitle("");
                dialog.setItems(lists, new DialogInterface.OnClickListener() {


                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the position of the tapped label in lists.
                        if (which == 0)
                            gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                        else if (which == 1)
                            gMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                        else
                            gMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);


                    }
                });
                dialog.show();


            }

        });

        getGPS();
    }


    // Starts the GPS fetch thread and the periodic marker refresh
    void getGPS() {
        if (m_GetGPSThread == null && m_GetGPSTimer == null) {
            m_GetGPSThread = new GetVideoThread(MapRouteAll.this, 0, 0, settingsInfoGPS, true);
            m_GetGPSTimer = new Timer("GetGPSTimer");
            // Schedule with only a delay runs the fetch task a single time, 100 ms from now.
            m_GetGPSTimer.schedule(m_GetGPSThread, 100);
        }
        if (mGetGPSReconnectTimer == null) {
            mGetGPSReconnectTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Timer threads must not touch the map, dialogs or views, so the whole
                        // redraw is posted to the UI thread.
                        MapRouteAll.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Map<String, String[]> gpsMap = m_GetGPSThread.getGpsMap();
                                    IDList = m_GetGPSThread.getDeviceList();

                                    // An empty map means no data yet: nothing is redrawn and the
                                    // loading dialog stays up.
                                    if (gpsMap.size() > 0) {

                                        if (isAllShow == true) {
                                            Set str = gpsMap.keySet();


                                            for (Iterator it = str.iterator(); it.hasNext(); ) {
                                                try {
                                                    String key = (String) it.next();

                                                    // Each value holds latitude, longitude and heading
                                                    // as strings at indexes 0, 1 and 2; a device with an
                                                    // empty latitude or longitude gets no new marker and
                                                    // keeps any earlier one.
                                                    if (!gpsMap.get(key)[0].equals("") && !gpsMap.get(key)[1].equals("")) {
                                                        mX = Double.parseDouble(gpsMap.get(key)[0]);
                                                        mY = Double.parseDouble(gpsMap.get(key)[1]);

                                                        // Takes the name from the first device-list map that
                                                        // has this key. The camera key is set only when that
                                                        // is the first map and centring is still pending;
                                                        // for example, with two maps and the key found in
                                                        // the second, i is 1 and ismoveCameraKey is left
                                                        // alone.
                                                        if (IDList != null) {
                                                            int i = 0;
                                                            for (; i < IDList.size(); i++) {
                                                                vName = IDList.get(i).get(key);

                                                                if (vName != null) {
                                                                    if (ismoveCamera == true && i == 0)
                                                                        ismoveCameraKey = key;
                                                                    break;
                                                                }
                                                            }
                                                            // No map names this key, so the raw key becomes the
                                                            // title.
                                                            if (vName == null) {
                                                                vName = key;
                                                                if (ismoveCamera == true && i == 0)
                                                                    ismoveCameraKey = key;
                                                            }
                                                        } else {
                                                            vName = key;
                                                        }
                                                        // Heading in degrees used to pick the arrow icon; a
                                                        // non-numeric value throws, the per-key catch
                                                        // swallows it, and that device is skipped for this
                                                        // poll.
                                                        vAngle = Double.parseDouble(gpsMap.get(key)[2]);
                                                        isVehicle = 1;

                                                        // isVehicle becomes 1 once any fix is parsed, which
                                                        // the 6-second watchdog reads.
                                                        if (isVehicle == 1) {
                                                            if (pDiagleGetGPS != null)
                                                                pDiagleGetGPS.dismiss();

                                                        mPos = new LatLng(mX, mY);
                                                        marker = new MarkerOptions();
                                                        marker.position(mPos);
                                                        marker.title(vName);
                                                        // Centre anchoring puts the middle of the arrow, not
                                                        // the bottom edge of the default anchor, on the
                                                        // position.
                                                        marker.anchor(0.5f, 0.5f);
                                                        marker.draggable(false);
                                                        marker.visible(true);

                                                        // Sixteen bands about 22.5 degrees wide pick arrows
                                                        // a1 to a16 clockwise; for example, 90 falls in
                                                        // 78.78 to 101.28 and gets a5. A negative heading
                                                        // matches no band and keeps the MarkerOptions
                                                        // default icon.
                                                        if (vAngle >= 348.78 || (0 <= vAngle && vAngle < 11.27)) {   //북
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
                                                        } else if (168.78 <= vAngle && vAngle < 191.28) {   //남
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

                                                        // Replaces this device's previous marker.
                                                        vGpsMAp.put(key, marker);
                                                    } else {
                                                        if (pDiagleGetGPS == null) {
                                                            pDiagleGetGPS = ProgressDialog.show(MapRouteAll.this, "", "Loading...", true);
                                                            Log.d("TAG", "pDiagleGetGPS 102");
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                            }

                                            }
                                            // Removes every marker from the map so the full set in
                                            // vGpsMAp can be redrawn without duplicates.
                                            gMap.clear();

                                            for (String key : vGpsMAp.keySet()) {
                                                gMap.addMarker(vGpsMAp.get(key));
                                                if (ismoveCamera == true) {
                                                    // If the chosen key has no stored marker, the
                                                    // current key is used instead, so moveCamera always
                                                    // reads an existing entry.
                                                    if (!vGpsMAp.containsKey(ismoveCameraKey))
                                                        ismoveCameraKey = key;
                                                    Log.i("TAG", "BBB005");
                                                    // The camera is centred only once, on the marker
                                                    // chosen by ismoveCameraKey, or on the first drawn
                                                    // marker when that key has none. The flag is then
                                                    // cleared so later polls leave the user's pan and
                                                    // zoom alone.
                                                    gMap.moveCamera(CameraUpdateFactory.newLatLng(vGpsMAp.get(ismoveCameraKey).getPosition()));
                                                    Log.i("TAG", "BBB006");
                                                    ismoveCamera = false;
                                                }
                                            }

                                        } else {
                                            // Single-device branch following deviceKey only; a key
                                            // absent from gpsMap throws inside this try and the
                                            // poll draws nothing.
                                            try {
                                                if (!gpsMap.get(deviceKey)[0].equals("") && !gpsMap.get(deviceKey)[1].equals("")) {
                                                    mX = Double.parseDouble(gpsMap.get(deviceKey)[0]);
                                                    mY = Double.parseDouble(gpsMap.get(deviceKey)[1]);
                                                    vAngle = Double.parseDouble(gpsMap.get(deviceKey)[2]);

                                                    // Only the first device-list map is consulted; with
                                                    // an empty list vName keeps its previous value,
                                                    // initially deviceKey.
                                                    if (IDList.size() > 0) {
                                                        vName = IDList.get(0).get(deviceKey);
                                                    }

                                                    isVehicle = 1;

                                                    if (isVehicle == 1) {
                                                        if (pDiagleGetGPS != null)
                                                            pDiagleGetGPS.dismiss();

                                                        mPos = new LatLng(mX, mY);
                                                        Log.i("TAG", "BBB003");
                                                        // The camera recentres on the device every poll,
                                                        // unlike the all-devices branch, which centres once.
                                                        gMap.moveCamera(CameraUpdateFactory.newLatLng(mPos));
                                                        Log.i("TAG", "BBB004");
                                                        // Only one marker is shown, so the map is cleared
                                                        // before the fresh one is added.
                                                        gMap.clear();

                                                        marker = new MarkerOptions();
                                                        marker.position(mPos);
                                                        marker.title(vName);
                                                        marker.anchor(0.5f, 0.5f);

                                                        marker.draggable(false);
                                                        marker.visible(true);

                                                        // Same sixteen-band heading table as in the
                                                        // all-devices branch; a change to the bands must be
                                                        // made in both places.
                                                        if (vAngle >= 348.78 || (0 <= vAngle && vAngle < 11.27)) {   //북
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
                                                        } else if (168.78 <= vAngle && vAngle < 191.28) {   //남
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

                                                        gMap.addMarker(marker);
                                                    } else {
                                                        if (pDiagleGetGPS == null) {
                                                            pDiagleGetGPS = ProgressDialog.show(MapRouteAll.this, "", "Loading...", true);
                                                            Log.d("TAG", "pDiagleGetGPS 101");
                                                        }
                                                    }
                                                } else {
                                                    // An empty latitude or longitude sends case 3 to
                                                    // showToastHandler, which shows the loading dialog
                                                    // only when none exists.
                                                    Message message = showToastHandler.obtainMessage(1, 3);
                                                    showToastHandler.sendMessage(message);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.d("Tag", "MAP Error 2" + e.getMessage());
                                }

                            }
                        });
                    } catch (Exception e) {
                        Log.d("Tag", "MAP Error 1" + e.getMessage());
                    }
                }
            };


            // Polls every 3500 ms after a 1000 ms start delay.
            mGetGPSReconnectTimer = new Timer();
            mGetGPSReconnectTimer.schedule(mGetGPSReconnectTask, 1000, 3500);

            // Watchdog: when no fix has been drawn as polling starts, a separate thread checks
            // again after 6 seconds.
            if (isVehicle == 0) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(6000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Still no drawn fix, so polling stops and case 1 shows the gps_try
                            // toast.
                            if (isVehicle == 0) {
                                stopGetGPS();
                                Message message = showToastHandler.obtainMessage(1, 1);
                                showToastHandler.sendMessage(message);
                            } else {
                                // A fix was drawn, but if VacronViewerLive reports an empty
                                // coordinate, polling stops and case 2 shows the gps_file toast.
                                if (VacronViewerLive.getGPSXY()[0].equals("") || VacronViewerLive.getGPSXY()[1].equals("")) {
                                    stopGetGPS();
                                    Message message = showToastHandler.obtainMessage(1, 2);
                                    showToastHandler.sendMessage(message);

                                }
                            }
                        }
                    }
                }).start();

            }
        }
    }

    private final Runnable timerRun = new Runnable() {

        @Override
        public void run() {
        }


    };

    /**
     * Created with the activity on the UI thread, so messages sent from the watchdog thread are
     * handled where dialogs and toasts may be shown. The case is chosen by msg.obj, an Integer,
     * not by msg.what, which every sender here sets to 1.
     */
    private Handler showToastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (((Integer) msg.obj).intValue() == 1) {
                if (pDiagleGetGPS != null)
                    pDiagleGetGPS.dismiss();
                Toast.makeText(MapRouteAll.this, R.string.gps_try, Toast.LENGTH_SHORT).show();
            } else if (((Integer) msg.obj).intValue() == 2) {
                if (pDiagleGetGPS != null)
                    pDiagleGetGPS.dismiss();
                Toast.makeText(MapRouteAll.this, R.string.gps_file, Toast.LENGTH_SHORT).show();

            } else if (((Integer) msg.obj).intValue() == 3) {
                if (pDiagleGetGPS == null) {
                    pDiagleGetGPS = ProgressDialog.show(MapRouteAll.this, "", "Loading...", true);
                    Log.d("TAG", "pDiagleGetGPS 103");
                }
                Log.d("Tag", "GPS Error 0");
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (pDiagleGetGPS != null)
            pDiagleGetGPS.dismiss();
        stopGetGPS();
        Log.i("TAG", "\u95dc\u9589 GPS Thread");
        super.onDestroy();


    }

    /**
     * Synchronized because the watchdog thread and onDestroy on the UI thread can both call it;
     * each reference is nulled after cancelling, so a second call does nothing. The poll task and
     * its timer go first, then the fetch task is stopped and its timer cancelled.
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
            // The 50 ms sleep between SetRunning(false) and cancel blocks the calling thread,
            // which is the UI thread when called from onDestroy.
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
}
