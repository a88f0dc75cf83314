/*
 * Robolectric tests that drive the fleet-server paths against a FleetLiveAnswer server on a local
 * port. setUp builds a server with two vehicles and sets VacronViewerActivity.mainActivity before
 * anything reads it. Each test prepares a device with addDevice, then opens DeviceList or a live
 * GPS poller. It idles the main looper until the dialog or map reflects the server's answer, then
 * reads markers and polylines back from GoogleMap or BaiduMap and checks their positions and
 * icons. tearDown stops the server.
 */
package com.garmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garmenix.lbs.MapRoute;
import com.garmenix.lbs.MapRouteAll;
import com.garmenix.lbs.baiduMapRoute;
import com.garmenix.lbs.baiduMapRouteAll;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.FleetLiveAnswer;

/** Fleet server jobs: vehicle / WinNVR device lists in DeviceList, the all-devices maps and the live view's route maps. */
@RunWith(RobolectricTestRunner.class)
public class FleetMapTest {
	private FleetLiveAnswer fleet;
	private int port;

	@Before
	public void setUp() throws Exception {
		VacronViewerActivity.mainActivity = Robolectric.buildActivity(Activity.class).get();
		fleet = new FleetLiveAnswer("fleet", "pw");
		// Taipei heading east, Shanghai heading north-east
		fleet.addDevice("DEV-A", "CAR-A", "2502.5000", "N", "12130.0000", "E", "90.0", 4);
		// Positions are degrees followed by minutes. 3113.8000 N is 31 + 13.8/60 = 31.23 and
		// 12128.4000 E is 121 + 28.4/60 = 121.473333. Likewise 2502.5000 gives 25.041667 and
		// 12130.0000 gives 121.5, the values the marker checks expect.
		fleet.addDevice("DEV-B", "CAR-B", "3113.8000", "N", "12128.4000", "E", "45.0", 2);
		// Port 0 lets the server take any free port; the returned port is what addDevice writes
		// into each device.
		port = fleet.start(0);
	}

	@After
	public void tearDown() {
		fleet.stop();
	}

	/**
	 * Points both the data port and the command port at the local server, with the account the
	 * server was built with. type chooses the device kind ("2" vehicle, "11" WinNVR in these
	 * tests) and baidu chooses the map kind.
	 */
	private void addDevice(String name, String type, String baidu) {
		SettingsInfo si = new SettingsInfo(name);
		si.setType(type);
		si.setIP("127.0.0.1");
		si.setPort(String.valueOf(port));
		si.setCmdPort(String.valueOf(port));
		si.setUserAccount("fleet");
		si.setUserPassword("pw");
		si.setUseBaiduMap(baidu);
	}

	/**
	 * Idles in 50 ms steps until done is true or ms runs out, then idles once more so work posted
	 * in the last step also runs. It never fails by itself; callers assert afterwards.
	 */
	private static void idleUntil(long ms, java.util.concurrent.Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the device's name in DeviceList and returns the list dialog the fleet server's answer fills. */
	private AlertDialog openDeviceDialog(DeviceList list) throws Exception {
		ListView lv = (ListView) list.findViewById(R.id.lvPlayBack);
		// Row 0's view is built from the adapter and its name clicked, so the device just added
		// must be the list's first row.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.device_name).performClick();
		// A ProgressDialog is also an AlertDialog and shows while the server is asked, so the wait
		// ends only on a dialog of another kind.
		idleUntil(15000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d != null && !(d instanceof ProgressDialog));
		return d;
	}

	private static List<String> items(AlertDialog d) {
		List<String> r = new ArrayList<String>();
		for (int i = 0; i < d.getListView().getAdapter().getCount(); i++)
			r.add(String.valueOf(d.getListView().getAdapter().getItem(i)));
		return r;
	}

	/** Vehicle device: the list dialog names each vehicle; "all on map", or a vehicle and then its "map", opens the map of the chosen kind. */
	private Intent chooseMap(String baidu, String vehicle) throws Exception {
		addDevice("Fleet1", "2", baidu);
		DeviceList list = Robolectric.buildActivity(DeviceList.class).setup().get();
		AlertDialog d = openDeviceDialog(list);
		List<String> shown = items(d);
		// Row 0 is the all-on-map entry and the vehicles follow it, so indexOf on the shown items
		// gives the row to click.
		assertEquals(list.getString(R.string.map_all), shown.get(0));
		assertTrue(shown.toString(), shown.contains("CAR-A") && shown.contains("CAR-B"));
		if (vehicle != null) {
			click(d, shown.indexOf(vehicle));
			shadowOf(Looper.getMainLooper()).idle();
			d = ShadowAlertDialog.getLatestAlertDialog();
			// Choosing a vehicle opens a second dialog whose row 0 is the single-vehicle map
			// entry, which the click below picks.
			assertEquals(list.getString(R.string.map_single), items(d).get(0));
		}
		click(d, 0);
		// The map activity is not launched here; its intent is returned so each test builds it
		// with Robolectric.
		Intent next = shadowOf(list).getNextStartedActivity();
		assertNotNull(next);
		return next;
	}

	private static void click(AlertDialog d, int row) {
		ListView dl = d.getListView();
		// performItemClick needs a row view, so a view built from the adapter for the same row is
		// passed.
		dl.performItemClick(dl.getAdapter().getView(row, null, dl), row, row);
	}

	private static GoogleMap googleMap(android.support.v4.app.FragmentActivity a) throws Exception {
		// A one-element array lets the anonymous callback hand the map out, since a captured local
		// must be effectively final.
		final GoogleMap[] g = new GoogleMap[1];
		((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.mapView)).getMapAsync(new OnMapReadyCallback() {
			public void onMapReady(GoogleMap m) {
				g[0] = m;
			}
		});
		// Returns null if the map is not ready within a second.
		idleUntil(1000, () -> g[0] != null);
		return g[0];
	}

	@Test
	public void vehicleListMapAllShowsMarkerPerDevice() throws Exception {
		Intent next = chooseMap("N", null);
		assertEquals(MapRouteAll.class.getName(), next.getComponent().getClassName());
		org.robolectric.android.controller.ActivityController<MapRouteAll> c = Robolectric.buildActivity(MapRouteAll.class, next).setup();
		MapRouteAll map = c.get();
		final GoogleMap g = googleMap(map);
		// Markers come from the server's positions, which arrive after setup, so the test waits
		// for both.
		idleUntil(8000, () -> g.getMarkers().size() == 2);
		assertEquals(2, g.getMarkers().size());
		for (MarkerOptions m : g.getMarkers()) {
			if (m.getTitle().equals("CAR-A")) {
				assertEquals(25.041667, m.getPosition().latitude, 1e-5);
				assertEquals(121.5, m.getPosition().longitude, 1e-5);
				assertEquals(R.drawable.a5, m.getIcon().getResourceId());
			} else {
				assertEquals("CAR-B", m.getTitle());
				assertEquals(31.23, m.getPosition().latitude, 1e-5);
				assertEquals(121.473333, m.getPosition().longitude, 1e-5);
				assertEquals(R.drawable.a3, m.getIcon().getResourceId());
			}
		}
		c.pause().stop().destroy(); // stops the map's GPS timers
	}

	@Test
	public void oneVehicleMapFollowsOnlyThatVehicle() throws Exception {
		Intent next = chooseMap("N", "CAR-B");
		// "N" in isAll marks the single-vehicle mode of the same MapRouteAll activity.
		assertEquals("N", next.getStringExtra("isAll"));
		org.robolectric.android.controller.ActivityController<MapRouteAll> c = Robolectric.buildActivity(MapRouteAll.class, next).setup();
		final GoogleMap g = googleMap(c.get());
		idleUntil(8000, () -> g.getMarkers().size() > 0);
		assertEquals(1, g.getMarkers().size());
		assertEquals("CAR-B", g.getMarkers().get(0).getTitle());
		// The camera centres on the chosen vehicle at zoom 16.
		assertEquals(31.23, g.getCameraTarget().latitude, 1e-5);
		assertEquals(16f, g.getZoom(), 0f);
		c.pause().stop().destroy();
	}

	@Test
	public void vehicleListBaiduMapAllShowsBd09Markers() throws Exception {
		Intent next = chooseMap("Y", null);
		assertEquals(baiduMapRouteAll.class.getName(), next.getComponent().getClassName());
		org.robolectric.android.controller.ActivityController<baiduMapRouteAll> c = Robolectric.buildActivity(baiduMapRouteAll.class, next).setup();
		baiduMapRouteAll map = c.get();
		final BaiduMap b = ((MapView) map.findViewById(R.id.mapView)).getMap();
		idleUntil(8000, () -> markers(b).size() == 2);
		List<com.baidu.mapapi.map.MarkerOptions> ms = markers(b);
		assertEquals(2, ms.size());
		for (com.baidu.mapapi.map.MarkerOptions m : ms) {
			// Markers are told apart by latitude alone, since the conversion shift is far smaller
			// than the gap between the two cities.
			boolean a = Math.abs(m.getPosition().latitude - 25.04) < 0.05;
			// WGS-84 -> BD-09 moves points in China by a few hundred metres north-east
			double dLat = m.getPosition().latitude - (a ? 25.041667 : 31.23);
			double dLng = m.getPosition().longitude - (a ? 121.5 : 121.473333);
			// The shift must fall inside a window: latitude up by 0.002 to 0.01 degrees and
			// longitude up by 0.008 to 0.016. An unconverted point fails, and so does a point
			// moved the wrong way or too far.
			assertTrue(dLat + "," + dLng, dLat > 0.002 && dLat < 0.01 && dLng > 0.008 && dLng < 0.016);
		}
		c.pause().stop().destroy(); // stops the map's GPS timers
	}

	/** A vehicle that reports no course gets no marker; the other vehicles keep theirs. */
	@Test
	public void vehicleWithoutCourseLeavesOtherMarkers() throws Exception {
		// An empty course is the case under test. The server then has three vehicles, so exactly
		// two markers means CAR-Z was skipped and the others were still drawn.
		fleet.addDevice("DEV-Z", "CAR-Z", "2400.0000", "N", "12100.0000", "E", "", 1);
		org.robolectric.android.controller.ActivityController<MapRouteAll> c = Robolectric.buildActivity(MapRouteAll.class, chooseMap("N", null)).setup();
		final GoogleMap g = googleMap(c.get());
		idleUntil(8000, () -> g.getMarkers().size() == 2);
		assertEquals(2, g.getMarkers().size());
		c.pause().stop().destroy();
	}

	/** The same on the Baidu map. */
	@Test
	public void vehicleWithoutCourseLeavesOtherBaiduMarkers() throws Exception {
		fleet.addDevice("DEV-Z", "CAR-Z", "2400.0000", "N", "12100.0000", "E", "", 1);
		org.robolectric.android.controller.ActivityController<baiduMapRouteAll> c = Robolectric.buildActivity(baiduMapRouteAll.class, chooseMap("Y", null)).setup();
		final BaiduMap b = ((MapView) c.get().findViewById(R.id.mapView)).getMap();
		idleUntil(8000, () -> markers(b).size() == 2);
		assertEquals(2, markers(b).size());
		c.pause().stop().destroy();
	}

	private static List<com.baidu.mapapi.map.MarkerOptions> markers(BaiduMap b) {
		List<com.baidu.mapapi.map.MarkerOptions> r = new ArrayList<com.baidu.mapapi.map.MarkerOptions>();
		// A copy of the overlays is walked, so the map's timers can change the live list meanwhile
		// without breaking the loop.
		for (OverlayOptions o : new ArrayList<OverlayOptions>(b.getOverlays()))
			if (o instanceof com.baidu.mapapi.map.MarkerOptions)
				r.add((com.baidu.mapapi.map.MarkerOptions) o);
		return r;
	}

	@Test
	public void winNvrListNamesEachDevice() throws Exception {
		addDevice("WinNvr1", "11", "N");
		DeviceList list = Robolectric.buildActivity(DeviceList.class).setup().get();
		List<String> shown = items(openDeviceDialog(list));
		// The WinNVR dialog must have exactly four rows, two of them the server's vehicles.
		assertEquals(4, shown.size());
		assertTrue(shown.toString(), shown.contains("CAR-A") && shown.contains("CAR-B"));
	}

	/** Live view's GPS button: the GPS poller feeds getGPSXY, the route map draws the track and the heading arrow. */
	private GetVideoThread livePosition() throws Exception {
		addDevice("Fleet1", "2", "N");
		final SettingsInfo si = new SettingsInfo("Fleet1");
		final VacronViewerLive live = Robolectric.buildActivity(VacronViewerLive.class).get();
		// GetVideoThread is a TimerTask here and runs on the Timer's own thread 10 ms later, off
		// the main looper.
		final GetVideoThread gps = new GetVideoThread(live, 1, 0, si, true);
		new Timer().schedule(gps, 10);
		// The loop waits until index 4 of DEV-A's GPS array reads "1". The static getGPSXY must
		// then agree, because the route maps below are built with no extras.
		idleUntil(8000, () -> "1".equals(live.getGPSArray(gps, "DEV-A", "CAR-A")[4]));
		assertEquals("1", VacronViewerLive.getGPSXY()[4]);
		return gps;
	}

	@Test
	public void liveGpsRouteDrawsTrackAndHeading() throws Exception {
		GetVideoThread gps = livePosition();
		try {
			org.robolectric.android.controller.ActivityController<MapRoute> c = Robolectric.buildActivity(MapRoute.class).setup();
			MapRoute map = c.get();
			final GoogleMap g = googleMap(map);
			idleUntil(6000, () -> g.getPolylines().size() > 0);
			assertTrue(g.getPolylines().size() > 0);
			// The first track point has CAR-A's longitude 121.5, so the route is drawn from the
			// live GPS values.
			assertEquals(121.5, g.getPolylines().get(0).getPoints().get(0).longitude, 1e-5);
			assertEquals(R.drawable.a5, g.getMarkers().get(0).getIcon().getResourceId());
			assertEquals("CAR-A", g.getMarkers().get(0).getTitle());
			c.pause().stop().destroy(); // stops the map's GPS timers
		} finally {
			// SetRunning(false) is called even when an assertion fails, so the poller is told to
			// stop before the next test.
			gps.SetRunning(false);
		}
	}

	@Test
	public void liveGpsBaiduRouteDrawsConvertedTrack() throws Exception {
		GetVideoThread gps = livePosition();
		try {
			org.robolectric.android.controller.ActivityController<baiduMapRoute> c = Robolectric.buildActivity(baiduMapRoute.class).setup();
			baiduMapRoute map = c.get();
			final BaiduMap b = ((MapView) map.findViewById(R.id.mapView)).getMap();
			idleUntil(6000, () -> line(b) != null);
			com.baidu.mapapi.model.LatLng p = line(b).getPoints().get(0);
			// Baidu points are converted, so only the north-east shift is checked, not exact
			// values.
			assertTrue(p.latitude - 25.041667 > 0.002 && p.longitude - 121.5 > 0.008);
			boolean arrow = false;
			for (com.baidu.mapapi.map.MarkerOptions m : markers(b))
				arrow |= m.getIcon() != null && m.getIcon().getResourceId() == R.drawable.a5;
			assertTrue(arrow);
			c.pause().stop().destroy(); // stops the map's GPS timers
		} finally {
			gps.SetRunning(false);
		}
	}

	private static com.baidu.mapapi.map.PolylineOptions line(BaiduMap b) {
		// Returns the first polyline overlay, or null while none has been drawn; the wait polls on
		// this.
		for (OverlayOptions o : new ArrayList<OverlayOptions>(b.getOverlays()))
			if (o instanceof com.baidu.mapapi.map.PolylineOptions)
				return (com.baidu.mapapi.map.PolylineOptions) o;
		return null;
	}
}
