/*
 * Robolectric tests of DeviceList's channel probe for a DR-DVR reached through P2P. The device
 * answers through P2PDeviceStandIn with DrDeviceAnswers built from admin, 123456 and 4. setUp
 * wires DevicesManage and the listeners once per JVM, then starts the P2P responder on the port
 * named by the garmenix.p2p.port property; tearDown stops it and clears the property. Each test
 * taps a DR device and reads the list dialog that the probe fills.
 */
package com.garmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.ListView;

import com.welteren.gcd10000.core.ReceiveSettingListener;
import com.welteren.gcd10000.core.SettingListenerByProcotol;
import com.welteren.gcd10000.core.global.DevicesManage;
import com.welteren.gcd10000.core.global.DevicesOperate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.DrDeviceAnswers;
import standin.P2PDeviceStandIn;

/** P2P jobs: DeviceList's DR-DVR channel probe through DevicesManage and its broadcasts (DID and p6s--- ids). */
@RunWith(RobolectricTestRunner.class)
public class FleetP2PTest {
	/**
	 * Static, so the one-time wiring survives across tests, since JUnit makes a new instance for
	 * each test; it is never reset.
	 */
	private static boolean started;

	@Before
	public void setUp() throws Exception {
		Activity app = Robolectric.buildActivity(Activity.class).get();
		VacronViewerActivity.mainActivity = app;
		if (!started) {
			// as the launcher's initializePPCS does
			DevicesManage.getInstance().initMaxMemory(app.getApplication());
			DevicesManage.getInstance().initAll();
			// setCallBack stores this listener in DevicesManage.mSettingListener.
			DevicesOperate.getInstance().setCallBack(ReceiveSettingListener.getInstance(app));
			DevicesManage.getInstance().setCallBackByProtocol(SettingListenerByProcotol.getInstance(app.getApplication()));
			started = true;
		}
		// Port 0 lets the responder take any free port; one test sets the property to 1 after
		// start.
		System.setProperty("garmenix.p2p.port", "0");
		P2PDeviceStandIn.setHandler(P2PDeviceStandIn.PPCS, new DrDeviceAnswers("admin", "123456", 4));
		P2PDeviceStandIn.start();
	}

	@After
	public void tearDown() {
		P2PDeviceStandIn.stop();
		System.clearProperty("garmenix.p2p.port");
	}

	/** A DR-DVR with no stored channel count: tapping it probes the device, the dialog lists what it reports. */
	private java.util.List<String> probe(String uid, String port, String password) throws Exception {
		SettingsInfo si = new SettingsInfo("DR1");
		si.setType("1");
		si.setIP("127.0.0.1");
		si.setPort(port);
		si.setUID(uid);
		si.setIsDR_DVR("Y");
		si.setSelectChannel("0");
		si.setUserAccount("admin");
		si.setUserPassword(password);
		DeviceList list = Robolectric.buildActivity(DeviceList.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lvPlayBack);
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.device_name).performClick();
		long end = System.currentTimeMillis() + 15000;
		// Waits up to 15 s, idling in 50 ms steps, for a dialog other than the progress one.
		while ((ShadowAlertDialog.getLatestAlertDialog() == null || ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		java.util.List<String> r = new java.util.ArrayList<String>();
		for (int i = 0; i < d.getListView().getAdapter().getCount(); i++)
			r.add(String.valueOf(d.getListView().getAdapter().getItem(i)));
		return r;
	}

	@Test
	public void drDeviceReportsItsChannels() throws Exception {
		java.util.List<String> shown = probe("DRDID-000001", "80", "123456");
		// The probe dialog has six rows, and its last row ends with the 4 given to
		// DrDeviceAnswers.
		assertEquals(shown.toString(), 6, shown.size());
		assertTrue(shown.get(5).endsWith("4"));
	}

	@Test
	public void wrongPasswordGetsNoChannels() throws Exception {
		// A wrong password still ends in a list dialog, but one with no rows.
		assertEquals(0, probe("DRDID-000001", "80", "bad").size());
	}

	@Test
	public void p6sDeviceIsReachedAtItsTypedPort() throws Exception {
		// no UID: the id is "p6s---127.0.0.1:<port>", the device answers at the port typed, not the P2P server's
		String typed = String.valueOf(P2PDeviceStandIn.port(P2PDeviceStandIn.PPCS));
		// typed is read from the running responder before the property changes to 1, so the
		// settings carry the device's real port.
		System.setProperty("garmenix.p2p.port", "1");
		assertEquals(6, probe("", typed, "123456").size());
	}
}
