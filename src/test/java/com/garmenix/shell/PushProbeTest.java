package com.garmenix.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.garmenix.DeviceInfo;
import com.garmenix.R;
import com.garmenix.RealTabs;
import com.garmenix.SettingsInfo;
import com.garmenix.VacronViewerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSensor;

import standin.CloudStandIn;
import standin.IpCamLiveAnswer;
import standin.P2PDeviceStandIn;
import standin.P2PLink;

/** The device form (NVR, IP camera) asks the device for its MAC list and offers push only when it has one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.Group.class, RealTabs.Lam.class })
public class PushProbeTest {
	static final String MAC1 = "00:11:22:33:44:55", MAC2 = "00:11:22:33:44:66";
	IpCamLiveAnswer device;

	/** The launcher runs (the form's settings go through it), as the phone starts it. */
	@Before
	public void setUp() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Robolectric.buildActivity(VacronViewerActivity.class).setup();
	}

	@After
	public void tearDown() {
		if (device != null)
			device.stop();
		P2PDeviceStandIn.stop();
		P2PDeviceStandIn.setHandler(P2PDeviceStandIn.IOTC, null);
		CloudStandIn.stop();
	}

	@Test
	public void nvrByIpShowsPushSwitchAndSavesMacList() throws Exception {
		device = new IpCamLiveAnswer("admin", "pw1");
		device.macs.add(MAC1);
		device.macs.add("00:00:00:00:00:00"); // a channel without a MAC is left out
		device.macs.add(MAC2);
		int port = device.start(0);
		DeviceInfo form = form(R.id.radioButtonNVRTI);
		type(form, R.id.editTextIP, "127.0.0.1");
		type(form, R.id.editTextDisplayPort, String.valueOf(port));
		typeAccount(form);
		assertTrue(pushShown(form, true));
		save(form, "Nvr1");
		assertEquals(MAC1 + "@@" + MAC2, new SettingsInfo("Nvr1").getNVRMACAddress());
	}

	@Test
	public void nvrByUidAsksDeviceThroughP2P() throws Exception {
		CloudStandIn.start().p2pDevices.put(MAC1, new String[] { "NVRUID00000000000001", "001" });
		device = new IpCamLiveAnswer("p2puser", "YOUR_DEVICE_PASSWORD"); // the account TUTKClient's MAC query logs in with
		device.macs.add(MAC1);
		for (String prop : new String[] { P2PLink.P2P_PORT_PROPERTY, P2PLink.IOTC_PORT_PROPERTY })
			System.setProperty(prop, "0");
		P2PDeviceStandIn.setHandler(P2PDeviceStandIn.IOTC, device.iotcHandler("NVRUID00000000000001"));
		P2PDeviceStandIn.start();
		DeviceInfo form = form(R.id.radioButtonNVRTI);
		form.findViewById(R.id.rbUID).performClick();
		type(form, R.id.editTextUID, MAC1);
		typeAccount(form);
		assertTrue(pushShown(form, true));
		save(form, "Nvr2");
		assertEquals(MAC1, new SettingsInfo("Nvr2").getNVRMACAddress());
		assertEquals("0", new SettingsInfo("Nvr2").getNVRUIDSelect());
	}

	@Test
	public void ipCamPushSwitchOnlyWhenCameraReportsMac() throws Exception {
		device = new IpCamLiveAnswer("admin", "pw1");
		int port = device.start(0);
		assertFalse(ipCamPushShown(port));
		device.macs.add(MAC1);
		assertTrue(ipCamPushShown(port));
	}

	private boolean ipCamPushShown(int port) throws Exception {
		int asked = device.requests.size();
		DeviceInfo form = form(R.id.radioButtonIPCamTI);
		type(form, R.id.editTextIP, "127.0.0.1");
		type(form, R.id.editTextDisplayPort, String.valueOf(port));
		for (int i = 0; i < 100 && device.requests.size() == asked; i++)
			Thread.sleep(50);
		assertEquals("/vb.htm", device.requests.get(asked));
		return pushShown(form, !device.macs.isEmpty());
	}

	/** Waits (up to 10 s when expected, else briefly after the device answered) for the push switch. */
	private static boolean pushShown(DeviceInfo form, boolean expected) throws Exception {
		View push = form.findViewById(R.id.gcmbtn);
		for (int i = 0; i < (expected ? 200 : 6) && push.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return push.getVisibility() == View.VISIBLE;
	}

	/** The user types the device's account and password before the device answers the push probe. */
	private static void typeAccount(DeviceInfo form) {
		type(form, R.id.editTextAcc, "user1");
		type(form, R.id.editTextPwd, "pw1");
	}

	/** Saves the form as the user does (the push switch left as shown: on); the typed account and password are kept. */
	private static void save(DeviceInfo form, String name) {
		type(form, R.id.editTextName, name);
		form.findViewById(R.id.btnsave).performClick();
		SettingsInfo saved = new SettingsInfo(name);
		assertEquals("Y", saved.getGcm());
		assertEquals("user1", saved.getUserAccount());
		assertEquals("pw1", saved.getUserPassword());
	}

	/** A new-device form with the given type chosen. */
	private static DeviceInfo form(int typeId) {
		DeviceInfo form = Robolectric.buildActivity(DeviceInfo.class, new Intent(RuntimeEnvironment.getApplication(), DeviceInfo.class))
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(typeId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return form;
	}

	private static void type(DeviceInfo form, int id, String text) {
		EditText e = (EditText) form.findViewById(id);
		e.requestFocus();
		e.setText(text);
		e.clearFocus();
	}
}
