/*
 * Shows vehicle positions on a Baidu map, either for the single device named by the intent's
 * DeviceID extra or for every device when the isAll extra is "Y". onCreate calls getGPS, which
 * schedules a one-shot GetVideoThread to fetch data and a repeating poll that reads that thread's
 * GPS map and device list. Each poll runs on the UI thread, converts positions through
 * CoordinateConversion and redraws arrow markers picked by heading. A six-second watchdog thread
 * stops polling and shows a toast if no position was parsed by then. stopGetGPS tears down both
 * timers and the fetch task, and showToastHandler carries status codes back to the UI thread.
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.garmenix.GetVideoThread;
import com.garmenix.R;
import com.garmenix.SettingsInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Map screen whose state lives in fields shared between the poll runnable, the watchdog thread and
 * the lifecycle methods.
 */
public class baiduMapRouteAll extends Activity {
    ProgressDialog pDiagleGetGPS;
    /**
     * Fetch task, scheduled once on m_GetGPSTimer; the poll reads its getGpsMap and getDeviceList
     * results, and a null value here is what lets getGPS create it again.
     */
    private GetVideoThread m_GetGPSThread = null;
    private Timer m_GetGPSTimer = null;
    /**
     * Repeating poll task and its timer; getGPS only builds a new poll while mGetGPSReconnectTimer
     * is null.
     */
    private TimerTask mGetGPSReconnectTask = null;
    private Timer mGetGPSReconnectTimer = null;

    /**
     * Parsed from entries 0 and 1 of a device's GPS string array and passed in that order to
     * CoordinateConversion.wgs_gcj_encrypts.
     */
    double mX;
    double mY;
    /**
     * Heading in degrees, parsed from entry 2 of the GPS string array; it selects one of sixteen
     * arrow icons.
     */
    double vAngle;
    double pX;
    double pY;
    int posX;
    int posY;
    /**
     * Starts at 0 and is set to 1 on the first parsed position in either mode; the watchdog in
     * getGPS reads it to decide whether to give up.
     */
    int isVehicle;
    /**
     * Marker title; in single mode it starts as the DeviceID and is replaced by a name from the
     * device list.
     */
    String vName;
    /**
     * All-devices markers keyed by device key; entries survive from earlier polls, so a device
     * missing from a later GPS map keeps its last marker.
     */
    Map<String, OverlayOptions> vGpsMAp =null;
    LatLng start;
    LatLng mPos ;
    MarkerOptions sMarker;
    MapView mMapView = null;
    BaiduMap gMap = null;
    Marker mMarkerA = null;
    /**
     * Icon of the latest marker built; it is kept between polls, so a heading that matches no
     * sector reuses the previous icon.
     */
    BitmapDescriptor bdA = null;
    BitmapDescriptor bdB = null;

    ArrayList<LatLng> points;

    /**
     * True until the camera has been moved once in all-devices mode.
     */
    boolean ismoveCamera =true;
    String ismoveCameraKey = "";
    /**
     * Device list from the fetch task, refreshed each poll; each map goes from a device key to a
     * display name, and single mode reads only the first map.
     */
    List<Map<String, String>> IDList =null;

    boolean isAllShow = false;
    String deviceKey="";

    /**
     * Settings passed through the intent to GetVideoThread.
     */
    SettingsInfo settingsInfoGPS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The Baidu SDK has to be initialised before setContentView inflates the layout holding
        // the MapView.
        SDKInitializer.initialize(getApplicationContext());

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lbs_baidu_map);

        Bundle bundleGet = this.getIntent().getExtras();
        settingsInfoGPS = (SettingsInfo)this.getIntent().getSerializableExtra("settingsInfo");

        // The extras must hold isAll; "Y" selects all devices and any other value selects single
        // mode keyed by DeviceID.
        if(bundleGet.getString("isAll").equals("Y")){
            isAllShow = true;
        }else{
            isAllShow = false;
            deviceKey = bundleGet.getString("DeviceID");
            vName = deviceKey;
        }
        // Stays up until the first position is parsed or until the watchdog gives up.
        pDiagleGetGPS = ProgressDialog.show(baiduMapRouteAll.this, "", "Loading....", true);
        points = new ArrayList<LatLng>();
        points.clear();
        bdB = BitmapDescriptorFactory.fromResource(R.drawable.position);

        vGpsMAp = new HashMap<String, OverlayOptions>();
        vGpsMAp.clear();

        // getGPS runs before gMap is assigned, which works because the poll first fires after 1000
        // ms and posts its work to the UI thread, and that thread is still running onCreate.
        getGPS();

        mMapView = (MapView) findViewById(R.id.mapView);
        gMap = mMapView.getMap();

        gMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        if (gMap != null) {
            // Zoom 5 shows a wide area for many devices, while 16 is close enough to follow one
            // vehicle.
            gMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(isAllShow? 5f : 16f));
        }

        gMap.setMyLocationEnabled(true);

    }

    @Override
    protected void onDestroy() {
        if(pDiagleGetGPS !=null){
            pDiagleGetGPS.dismiss();
        }
        // After stopGetGPS nulls m_GetGPSThread, a poll runnable already posted to the UI thread
        // returns at its null check instead of drawing on the destroyed map.
        stopGetGPS();
        Log.i("TAG","關閉 GPS Thread");
        gMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView has to be told of the activity's resume and pause.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Starts the fetch task and the poll; the guards make a second call while both are running do
     * nothing.
     */
    void getGPS(){
        if (m_GetGPSThread == null && m_GetGPSTimer == null){
            m_GetGPSThread = new GetVideoThread(this,0,0,settingsInfoGPS,true);
            m_GetGPSTimer = new Timer("GetGPSTimer");
            // Runs once after 100 ms; the poll only sees data once this task has filled its GPS
            // map.
            m_GetGPSTimer.schedule(m_GetGPSThread,100);
        }
        if(mGetGPSReconnectTimer ==null){
            // Poll task run by mGetGPSReconnectTimer on its own thread; it does nothing itself
            // except post the real work to the UI thread.
            mGetGPSReconnectTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        runOnUiThread(new Runnable() {
                            public void run() {

                                // Copied into a local so that a stopGetGPS from the watchdog
                                // thread nulling the field cannot strike between the check and the
                                // reads.
                                GetVideoThread gpsThread = m_GetGPSThread;
                                if (gpsThread == null) {
                                    return;
                                }
                                Map<String, String[]> gpsMap = gpsThread.getGpsMap();
                                IDList  = gpsThread.getDeviceList();

                                // An empty GPS map draws nothing and leaves the loading dialog up.
                                if(gpsMap.size()>0){
                                    if(!isAllShow){
                                        // Any exception here, such as no entry for deviceKey or a
                                        // number that won't parse, is swallowed and that poll
                                        // changes nothing.
                                        try {
                                            // Both coordinates must be non-empty strings;
                                            // otherwise status code 3 goes to showToastHandler.
                                            if(!gpsMap.get(deviceKey)[0].equals("") && !gpsMap.get(deviceKey)[1].equals("")){

                                                mX = Double.parseDouble(gpsMap.get(deviceKey)[0]);
                                                mY = Double.parseDouble(gpsMap.get(deviceKey)[1]);
                                                vAngle = Double.parseDouble(gpsMap.get(deviceKey)[2]);
                                                if(IDList.size() > 0){
                                                    // Single mode takes the name only from the first map
                                                    // in the device list.
                                                    vName = IDList.get(0).get(deviceKey);
                                                }

                                                isVehicle = 1;
                                                if(isVehicle ==1){
                                                    if (pDiagleGetGPS != null) {
                                                        pDiagleGetGPS.dismiss();
                                                    }
                                                    // Two conversions in sequence; the marker and camera
                                                    // use the output of the second.
                                                    Point point = CoordinateConversion.wgs_gcj_encrypts(mX, mY);
                                                    Point p = CoordinateConversion.google_bd_encrypt(point.getLat(), point.getLng());
                                                    mPos = new LatLng(p.getLat(), p.getLng());
                                                    // Bounds built from one point have that point as
                                                    // their centre, so in single mode the camera
                                                    // recentres on the vehicle at every poll.
                                                    LatLngBounds latLngBounds = new LatLngBounds.Builder().include(mPos).build();
                                                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLngBounds.getCenter());
                                                    gMap.animateMapStatus(mapStatusUpdate);

                                                    // Pick the arrow icon for the heading, one per 22.5 degree sector
                                                    if ((vAngle >= 348.78) || ((0 <= vAngle) && (vAngle < 11.27))) {
                                                        // Sixteen sectors of 22.5 degrees, with a1 wrapping
                                                        // across north. For example, 90 lies in 78.78 to
                                                        // 101.28 and picks a5, while 355 and 5 both pick a1.
                                                        // Any angle of 360 or more also lands in a1, and a
                                                        // negative angle matches no branch, so bdA keeps its
                                                        // previous icon.
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a1);
                                                    } else if ((11.27 <= vAngle) && (vAngle < 33.78)) {
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a2);
                                                    } else if ((33.78 <= vAngle) && (vAngle < 56.28)) {
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a3);
                                                    } else if ((56.28 <= vAngle) && (vAngle < 78.78)) {
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a4);
                                                    } else if ((78.78 <= vAngle) && (vAngle < 101.28)) {
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a5);
                                                    } else if ((101.28 <= vAngle) && (vAngle < 123.78)) {
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a6);
                                                    } else if ((123.78 <= vAngle) && (vAngle < 146.28)) {
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a7);
                                                    } else if ((146.28 <= vAngle) && (vAngle < 168.78)) {
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a8);
                                                    } else if ((168.78 <= vAngle) && (vAngle < 191.28)) {
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a9);
                                                    } else if ((191.28 <= vAngle) && (vAngle < 213.78)) {
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a10);
                                                    } else if ((213.78 <= vAngle) && (vAngle < 236.28)) {
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a11);
                                                    } else if ((236.28 <= vAngle) && (vAngle < 258.78)) {
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a12);
                                                    } else if ((258.78 <= vAngle) && (vAngle < 281.28)) {
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a13);
                                                    } else if ((281.28 <= vAngle) && (vAngle < 303.78)) {
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a14);
                                                    } else if ((303.78 <= vAngle) && (vAngle < 326.28)) {
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a15);
                                                    } else if ((326.28 <= vAngle) && (vAngle < 348.78)) {
                                                        bdA = BitmapDescriptorFactory.fromResource(R.drawable.a16);
                                                    }
                                                    // Clearing first leaves exactly one marker for the
                                                    // tracked device.
                                                    gMap.clear();

                                                    // An anchor of 0.5, 0.5 centres the arrow image on
                                                    // the position instead of hanging it from its bottom
                                                    // edge.
                                                    OverlayOptions markerOptions = new MarkerOptions().position(mPos)
                                                            .icon(bdA)
                                                            .anchor((float)0.5,(float)0.5)
                                                            .title(vName);
                                                    gMap.addOverlay(markerOptions);
                                                }
                                            }else{
                                                // Code 3 asks the handler to show a loading dialog.
                                                Message msg = showToastHandler.obtainMessage(1,3);
                                                showToastHandler.sendMessage(msg);
                                            }
                                        }catch (Exception e){

                                        }
                                    }else{
                                        // All-devices mode builds or refreshes one stored marker
                                        // per key with usable coordinates, then redraws every
                                        // stored marker.
                                        for (String key : gpsMap.keySet()) {
                                            // Each key has its own try, so a bad entry skips only
                                            // that device.
                                            try {
                                                if(!gpsMap.get(key)[0].equals("") && !gpsMap.get(key)[1].equals("")) {

                                                    mX = Double.parseDouble(gpsMap.get(key)[0]);
                                                    mY = Double.parseDouble(gpsMap.get(key)[1]);

                                                    // Searches the device-list maps in order and takes
                                                    // the first name found for this key.
                                                    if (IDList != null) {
                                                        int i = 0;
                                                        for (; i < IDList.size(); i++) {
                                                            vName = (String) IDList.get(i).get(key);
                                                            if (vName != null) {
                                                                // Only keys named in the first map set the camera
                                                                // key, and each such key overwrites the last, so it
                                                                // ends on the last one in gpsMap's iteration order.
                                                                if (ismoveCamera && i==0) {
                                                                    ismoveCameraKey = key;
                                                                }
                                                                break;
                                                            }
                                                        }
                                                        // A search that ends without a name falls back to
                                                        // the raw key.
                                                        if (vName == null) {
                                                            vName = key;
                                                            // The loop ended without a break here, so i equals
                                                            // the list size, and i is 0 only when IDList is
                                                            // empty.
                                                            if (ismoveCamera && i==0) {
                                                                ismoveCameraKey = key;
                                                            }
                                                        }
                                                    } else {
                                                        // With no device list at all, the raw key becomes
                                                        // the title.
                                                        vName = key;
                                                    }
                                                    vAngle = Double.parseDouble(gpsMap.get(key)[2]);

                                                    isVehicle = 1;
                                                    if (isVehicle == 1) {
                                                        // Dismissing on every parsed position does no harm
                                                        // because later dismiss calls on the same dialog
                                                        // change nothing.
                                                        if (pDiagleGetGPS != null) {
                                                            pDiagleGetGPS.dismiss();
                                                        }

                                                        Point point = CoordinateConversion.wgs_gcj_encrypts(mX, mY);
                                                        Point p = CoordinateConversion.google_bd_encrypt(point.getLat(), point.getLng());
                                                        mPos = new LatLng(p.getLat(), p.getLng());
                                                        // Pick the arrow icon for the heading, one per 22.5 degree sector
                                                        if ((vAngle >= 348.78) || ((0 <= vAngle) && (vAngle < 11.27))) {
                                                            // Same sector table as single mode, with the icon
                                                            // now chosen per device.
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a1);
                                                        } else if ((11.27 <= vAngle) && (vAngle < 33.78)) {
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a2);
                                                        } else if ((33.78 <= vAngle) && (vAngle < 56.28)) {
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a3);
                                                        } else if ((56.28 <= vAngle) && (vAngle < 78.78)) {
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a4);
                                                        } else if ((78.78 <= vAngle) && (vAngle < 101.28)) {
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a5);
                                                        } else if ((101.28 <= vAngle) && (vAngle < 123.78)) {
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a6);
                                                        } else if ((123.78 <= vAngle) && (vAngle < 146.28)) {
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a7);
                                                        } else if ((146.28 <= vAngle) && (vAngle < 168.78)) {
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a8);
                                                        } else if ((168.78 <= vAngle) && (vAngle < 191.28)) {
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a9);
                                                        } else if ((191.28 <= vAngle) && (vAngle < 213.78)) {
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a10);
                                                        } else if ((213.78 <= vAngle) && (vAngle < 236.28)) {
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a11);
                                                        } else if ((236.28 <= vAngle) && (vAngle < 258.78)) {
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a12);
                                                        } else if ((258.78 <= vAngle) && (vAngle < 281.28)) {
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a13);
                                                        } else if ((281.28 <= vAngle) && (vAngle < 303.78)) {
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a14);
                                                        } else if ((303.78 <= vAngle) && (vAngle < 326.28)) {
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a15);
                                                        } else if ((326.28 <= vAngle) && (vAngle < 348.78)) {
                                                            bdA = BitmapDescriptorFactory.fromResource(R.drawable.a16);
                                                        }

                                                        OverlayOptions markerOptions = new MarkerOptions().position(mPos)
                                                                .icon(bdA)
                                                                .anchor((float) 0.5, (float) 0.5)
                                                                .title(vName);
                                                        // put replaces this key's marker from the previous
                                                        // poll.
                                                        vGpsMAp.put(key, markerOptions);


                                                    } else {
                                                        if (pDiagleGetGPS == null) {
                                                            pDiagleGetGPS = ProgressDialog.show(baiduMapRouteAll.this, "", "Loading...", true);
                                                            Log.d("TAG", "pDiagleGetGPS B101");

                                                        }
                                                    }
                                                }
                                            }catch (Exception e){
                                            }
                                        }
                                        // Clearing and re-adding every stored marker makes the map
                                        // match vGpsMAp after each poll.
                                        gMap.clear();
                                        for (String key : vGpsMAp.keySet()) {
                                            gMap.addOverlay(vGpsMAp.get(key));
                                            // The camera moves only once per activity, to
                                            // ismoveCameraKey, on the first redraw that holds a
                                            // marker for that key. The flag is
                                            // then cleared so later polls don't pull the view back
                                            // while the user pans.
                                            if (ismoveCamera && vGpsMAp.get(ismoveCameraKey) != null) {
                                                // A bounds built around the one stored position has
                                                // that position as its centre.
                                                LatLngBounds latLngBounds = new LatLngBounds.Builder().include(((MarkerOptions) vGpsMAp.get(ismoveCameraKey)).getPosition()).build();
                                                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLngBounds.getCenter());
                                                gMap.animateMapStatus(mapStatusUpdate);
                                                ismoveCamera = false;
                                            }
                                        }
                                    }
                                }
                            }
                        });

                    } catch (Exception e) {
                        // Only failures in posting the runnable land here; errors inside it are
                        // caught by the inner tries.
                        e.printStackTrace();
                        Log.d("Tag", "MAP Error 1" + e.getMessage());
                    }
                }
            };
            // First poll after 1000 ms, then again 3500 ms after each run starts, since
            // Timer.schedule with a period is fixed-delay.
            mGetGPSReconnectTimer = new Timer();
            mGetGPSReconnectTimer.schedule(mGetGPSReconnectTask, 1000, 3500);


            // isVehicle is still 0 on the call from onCreate, so the watchdog starts then.
            if (isVehicle == 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Position data has six seconds to arrive before the watchdog checks.
                            Thread.sleep(6000);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Only a position parsed in either mode sets isVehicle to 1 and keeps
                            // the polling alive.
                            if (isVehicle == 0) {
                                if (pDiagleGetGPS != null) {
                                    pDiagleGetGPS.dismiss();
                                }
                                // Called from this background thread as well as from onDestroy,
                                // which is why stopGetGPS is synchronized.
                                stopGetGPS();
                                // Code 1 makes the handler show the gps_try toast on the UI
                                // thread.
                                Message msg = showToastHandler.obtainMessage(1, 1);
                                showToastHandler.sendMessage(msg);
                            }
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Stops the poll first, then the fetch task, then its timer; nulling each field lets getGPS
     * start over and makes posted polls return early.
     */
    synchronized void stopGetGPS(){
        if(mGetGPSReconnectTask != null){
            mGetGPSReconnectTask.cancel();
            mGetGPSReconnectTask = null;
        }
        if(mGetGPSReconnectTimer != null){
            mGetGPSReconnectTimer.cancel();
            mGetGPSReconnectTimer = null;
        }
        if(m_GetGPSThread != null){
            // The task is told to stop running, given 50 ms, then cancelled as a TimerTask.
            m_GetGPSThread.SetRunning(false);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            m_GetGPSThread.cancel();
            m_GetGPSThread = null;
        }
        if(m_GetGPSTimer!=null) {
            m_GetGPSTimer.cancel();
            m_GetGPSTimer = null;
        }
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there; msg.obj
     * must be an Integer status code of 1, 2 or 3.
     */
    private Handler showToastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Code 1 is sent by the watchdog when no position arrived in six seconds.
            if((Integer)(msg.obj) == 1){
                if(pDiagleGetGPS !=null){
                    pDiagleGetGPS.dismiss();
                }
                Toast.makeText(baiduMapRouteAll.this, R.string.gps_try,Toast.LENGTH_SHORT).show();
            }else if((Integer)(msg.obj) == 2){
                if(pDiagleGetGPS !=null){
                    pDiagleGetGPS.dismiss();
                }
                Toast.makeText(baiduMapRouteAll.this, R.string.gps_file,Toast.LENGTH_SHORT).show();
            }else if((Integer)(msg.obj) == 3){
                // Code 3 comes from single mode when the coordinates are empty; a new dialog
                // appears only when the field is null, and dismiss elsewhere never nulls it.
                if (pDiagleGetGPS == null) {
                    pDiagleGetGPS = ProgressDialog.show(baiduMapRouteAll.this, "", "Loading...", true);
                    Log.d("TAG", "pDiagleGetGPS B102");
                }
                Log.d("Tag","GPS Error 0");

            }
        }
    };



}
