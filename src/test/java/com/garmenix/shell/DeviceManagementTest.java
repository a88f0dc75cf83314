/*
 * Tests device management through the real launcher, with tabs handled by the RealTabs shadows.
 * Each test starts CloudStandIn, launches VacronViewerActivity and reaches the DeviceList tab
 * through its TabHost. Devices are either entered in the DeviceInfo form or written directly by
 * store(). The form's start is only recorded, so nextStarted() reads the intent and form() builds
 * the activity. After a change, reload() pauses and resumes the list so it reads the saved devices
 * again. Assertions then read the list rows, files starting with "Dev_NAME_", requests
 * CloudStandIn recorded and the latest AlertDialog. Background work is awaited by polling with
 * short sleeps while idling the main looper.
 */
package com.garmenix.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.test.platform.app.InstrumentationRegistry;

import com.garmenix.DeviceInfo;
import com.garmenix.DeviceList;
import com.garmenix.R;
import com.garmenix.RealTabs;
import com.garmenix.SettingsInfo;
import com.garmenix.VacronViewerActivity;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standin.CloudStandIn;
import standin.LexLiveAnswer;

/** The device list tab, the device form, delete, channel choice to Live, DX push probe. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.Group.class, RealTabs.Lam.class })
public class DeviceManagementTest {

	// Returned by CloudStandIn.start(); tests read its recorded requests with received(method) and
	// seed pushDevices.
	CloudStandIn cloud;
	ActivityController<VacronViewerActivity> main;
	// Uses the account and password store() saves; only started by the tests that need it, but
	// stopped after each one.
	LexLiveAnswer lexCard = new LexLiveAnswer("admin", "pw1", 4);

	@Before
	public void setUp() throws Exception {
		cloud = CloudStandIn.start();
		// false: no startup permissions are granted for these tests.
		main = launch(false);
	}

	/** The launcher as the phone starts it (it follows the accelerometer); grant: the startup permissions. */
	static ActivityController<VacronViewerActivity> launch(boolean grant) {
		Application app = RuntimeEnvironment.getApplication();
		// PushAlarmTest passes true to grant READ_PHONE_STATE and storage access up front.
		if (grant)
			shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return Robolectric.buildActivity(VacronViewerActivity.class).setup();
	}

	@After
	public void tearDown() {
		CloudStandIn.stop();
		lexCard.stop();
	}

	@Test
	public void addedDeviceShowsInListAndIsUploaded() throws Exception {
		DeviceList list = deviceList();
		// Under Robolectric startActivity only records the intent, so the form is built by hand
		// from it.
		list.findViewById(R.id.buttonAdd).performClick();
		DeviceInfo form = form(nextStarted(DeviceInfo.class));
		form.findViewById(R.id.radioButtonIPCamTI).performClick();
		type(form, R.id.editTextName, "Cam1");
		type(form, R.id.editTextIP, "127.0.0.1");
		type(form, R.id.editTextDisplayPort, "8080");
		type(form, R.id.editTextAcc, "admin");
		type(form, R.id.editTextPwd, "pw1");
		// Saving shows the toast and finishes the form, as the next two asserts check.
		form.findViewById(R.id.btnsave).performClick();
		assertEquals("存檔成功", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());

		// reload() is needed because the list reads saved devices when it resumes, not when the
		// form saves.
		Map<String, String> row = row(reload(), "Cam1");
		assertEquals("127.0.0.1", row.get("device_address"));
		assertEquals("8080", row.get("stream_port"));
		// The row stores the drawable's resource id as a decimal string.
		assertEquals(String.valueOf(R.drawable.device_ipcam), row.get("device_image"));
		// A new SettingsInfo for the name reads back what the form saved; the IP camera radio
		// button gives type "3".
		assertEquals("3", new SettingsInfo("Cam1").getType());
		assertEquals("pw1", new SettingsInfo("Cam1").getUserPassword());
		// the saved list goes to the cloud
		for (int i = 0; i < 100 && cloud.received("devices").isEmpty(); i++)
			Thread.sleep(50);
		// Checked after waiting up to 100 x 50 ms = 5 s for a "devices" request.
		assertTrue(cloud.isPushDevice("127.0.0.1", "8080"));
	}

	@Test
	public void editRenamesDeviceAndKeepsItsAccount() throws Exception {
		store("Cam1", "3", "8080");
		DeviceList list = reload();
		// device_image2 opens the form for editing, prefilled from the stored device.
		rowView(list, "Cam1").findViewById(R.id.device_image2).performClick();
		DeviceInfo form = form(nextStarted(DeviceInfo.class));
		assertEquals("Cam1", text(form, R.id.editTextName));
		assertEquals("127.0.0.1", text(form, R.id.editTextIP));
		assertEquals("8080", text(form, R.id.editTextDisplayPort));
		type(form, R.id.editTextName, "Gate");
		type(form, R.id.editTextDisplayPort, "8081");
		form.findViewById(R.id.btnsave).performClick();

		Map<String, String> row = row(reload(), "Gate");
		assertEquals("8081", row.get("stream_port"));
		// A rename replaces the row instead of adding a second one.
		assertEquals(1, rows(deviceList()).size());
		assertEquals("pw1", new SettingsInfo("Gate").getUserPassword());
		// No file under the old name is left after the rename.
		assertEquals(0, files("Dev_Cam1_").length);
	}

	@Test
	public void deleteRemovesCheckedDeviceOnly() throws Exception {
		store("Cam1", "3", "8080");
		store("Cam2", "4", "8081");
		DeviceList list = reload();
		// Checking the box, then idling, so the selection is recorded before delete runs.
		rowView(list, "Cam1").findViewById(R.id.device_cb).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		list.findViewById(R.id.buttonDelete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, rows(list).size());
		assertEquals("Cam2", rows(list).get(0).get("device_name"));
		assertEquals(0, files("Dev_Cam1_").length);
		// The unchecked device keeps its files.
		assertTrue(files("Dev_Cam2_").length > 0);
	}

	@Test
	public void choosingChannelOpensLiveTab() throws Exception {
		store("Lex1", "8", "0");
		// start(0) lets the system pick a free port; the returned port becomes Lex1's command
		// port.
		new SettingsInfo("Lex1").setCmdPort(String.valueOf(lexCard.start(0)));
		store("Cam1", "3", "8080");
		DeviceList list = reload();
		// LEX card, 4 channels from its command port: "one all", "all", channels 1..4
		AlertDialog lex = channelDialog(list, "Lex1", null);
		assertEquals(6, lex.getListView().getAdapter().getCount());
		lex.dismiss();
		// the next pick runs after the LEX one on the same task queue
		AlertDialog dialog = channelDialog(list, "Cam1", lex);
		ListView items = dialog.getListView();
		// IP camera, 1 channel: "one all", "channel 1"
		assertEquals(2, items.getAdapter().getCount());
		// Position 1 is "channel 1", which the next assert expects stored as the 0-based show
		// channel "0".
		items.performItemClick(items.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(VacronViewerActivity.TabIdx.LIVE, main.get().getTabHost().getCurrentTab());
		assertEquals("0", new SettingsInfo("Cam1").getShowChannel());
		// The no-argument SettingsInfo reads the device now selected for Live.
		assertEquals("Cam1", new SettingsInfo().getName());
	}

	/** A LEX card whose command port never answers gives up, and the next device tapped still lists its channels. */
	@Test
	public void silentLexCardDoesNotHoldOtherDevices() throws Exception {
		// The socket never calls accept, so a connection can open but no reply ever comes;
		// try-with-resources closes it at the end.
		try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
			store("Lex1", "8", "0");
			new SettingsInfo("Lex1").setCmdPort(String.valueOf(silent.getLocalPort()));
			store("Cam1", "3", "8080");
			DeviceList list = reload();
			rowView(list, "Lex1").findViewById(R.id.device_name).performClick();
			// Taken right after the tap, so the Cam1 wait below skips this dialog.
			AlertDialog lex = ShadowAlertDialog.getLatestAlertDialog();
			// 10 s leaves time for the LEX attempt to give up first.
			AlertDialog cam = channelDialog(list, "Cam1", lex, 10000);
			assertEquals(2, cam.getListView().getAdapter().getCount());
		}
	}

	/** A DVR that was out of reach when saved is probed on its first tap with its own account and password; an AVTECH one then lists its channels, and a second tap needs no probe. */
	@Test
	public void firstTapProbesDvrWithItsPassword() throws Exception {
		// Answers only for account "admin" and password "pw1", the ones store() writes.
		standin.IpCamLiveAnswer dvr = new standin.IpCamLiveAnswer("admin", "pw1");
		try {
			// start(0) returns the port the answer listens on, saved as the DVR's port.
			store("Dvr1", "1", String.valueOf(dvr.start(0)));
			SettingsInfo s = new SettingsInfo("Dvr1");
			s.setSelectChannel("4");
			// as DeviceInfo.saveData leaves a DVR it could not reach
			s.setIsDR_DVR("N");
			s.setIsRtsp("");
			s.setIsClickDeviceType("N");
			DeviceList list = reload();
			// Up to 15 s, since the first tap must probe the DVR before listing channels.
			AlertDialog first = channelDialog(list, "Dvr1", null, 15000);
			assertEquals(6, first.getListView().getAdapter().getCount());
			// The probe records its finding on the device, so the second tap skips it.
			assertEquals("Y", new SettingsInfo("Dvr1").getIsRtsp());
			first.dismiss();
			channelDialog(list, "Dvr1", first, 15000);
			// Counts the capability request over both taps: exactly one.
			assertEquals(1, java.util.Collections.frequency(dvr.requests, "/cgi-bin/nobody/Capability.cgi"));
		} finally {
			dvr.stop();
		}
	}

	@Test
	public void dxFormShowsPushSwitchOnlyForRegisteredDevice() throws Exception {
		// Entries are "address:port"; only port 34567 is registered for push.
		cloud.pushDevices.add("127.0.0.1:34567");
		assertTrue(dxPushShown("34567"));
		assertFalse(dxPushShown("34568"));
	}

	// Fills a blank form, picks the DX radio button, then waits up to 5 s for a new
	// getDXPushStatus request and up to 1.5 s for the switch to appear. Returns whether it is
	// shown and on.
	private boolean dxPushShown(String port) throws Exception {
		DeviceInfo form = form(new Intent(RuntimeEnvironment.getApplication(), DeviceInfo.class));
		type(form, R.id.editTextIP, "127.0.0.1");
		type(form, R.id.editTextDisplayPort, port);
		// Counted before the click, so a request from an earlier call is not taken for this one.
		int before = cloud.received("getDXPushStatus").size();
		form.findViewById(R.id.radioButtonDX_DVR).performClick();
		for (int i = 0; i < 100 && cloud.received("getDXPushStatus").size() == before; i++)
			Thread.sleep(50);
		ToggleButton push = (ToggleButton) form.findViewById(R.id.gcmbtn);
		for (int i = 0; i < 30 && push.getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return push.getVisibility() == View.VISIBLE && push.isChecked();
	}

	// ---- helpers

	private DeviceList deviceList() {
		// Selected by index, idled so the tab's activity exists, then fetched by its tag.
		main.get().getTabHost().setCurrentTab(VacronViewerActivity.TabIdx.DEVICE_LIST);
		shadowOf(Looper.getMainLooper()).idle();
		return (DeviceList) main.get().getLocalActivityManager().getActivity(VacronViewerActivity.strTabId.DEVICE_LIST);
	}

	/** Back on the launcher after the form closes: the shown tab resumes and reloads. */
	private DeviceList reload() {
		DeviceList list = deviceList();
		Instrumentation in = InstrumentationRegistry.getInstrumentation();
		// Pause then resume, as returning from the form does, so the list reloads its rows.
		in.callActivityOnPause(list);
		in.callActivityOnResume(list);
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	/** Taps a device row and waits for a channel list dialog other than the one shown before. */
	private static AlertDialog channelDialog(DeviceList list, String name, AlertDialog before) throws Exception {
		// The default wait is 5000 ms, i.e. 100 tries of 50 ms.
		return channelDialog(list, name, before, 5000);
	}

	private static AlertDialog channelDialog(DeviceList list, String name, AlertDialog before, int ms) throws Exception {
		rowView(list, name).findViewById(R.id.device_name).performClick();
		AlertDialog dialog = before;
		// Loops while the latest dialog is still before, or has no list view yet; the tries are
		// ms/50, e.g. 10000 ms gives 200.
		for (int i = 0; i < ms / 50 && (dialog == before || dialog.getListView() == null); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			Thread.sleep(50);
		}
		assertTrue(name + " channel dialog", dialog != before && dialog.getListView() != null);
		return dialog;
	}

	/** A device as DeviceInfo.saveData stores it. */
	private void store(String name, String type, String port) {
		// Nothing is saved explicitly; each setter stores its value as it is called.
		SettingsInfo s = new SettingsInfo(name);
		s.setType(type);
		s.setIP("127.0.0.1");
		s.setPort(port);
		s.setUserAccount("admin");
		s.setUserPassword("pw1");
		s.setNVRUIDSelect("1");
	}

	private Intent nextStarted(Class<?> cls) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next start.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(i);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return i;
	}

	private DeviceInfo form(Intent intent) {
		DeviceInfo form = Robolectric.buildActivity(DeviceInfo.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return form;
	}

	private static void type(DeviceInfo form, int id, String text) {
		EditText e = (EditText) form.findViewById(id);
		// Focus goes in and back out around setText, so code that runs when a field loses focus
		// sees the new text.
		e.requestFocus();
		e.setText(text);
		e.clearFocus();
	}

	private static String text(DeviceInfo form, int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, String>> rows(DeviceList list) {
		// The cast through List<?> lets the list's rows be read as string maps whatever element
		// type getaList declares.
		return (List<Map<String, String>>) (List<?>) list.getaList();
	}

	private static Map<String, String> row(DeviceList list, String name) {
		for (Map<String, String> r : rows(list))
			if (name.equals(r.get("device_name")))
				return r;
		throw new AssertionError("no row " + name + " in " + rows(list));
	}

	private static View rowView(DeviceList list, String name) {
		ListView lv = (ListView) list.findViewById(R.id.lvPlayBack);
		// getView with a null convertView builds a fresh row for each position; clicks on it run
		// the listeners the adapter attached.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			if (name.equals(((TextView) v.findViewById(R.id.device_name)).getText().toString()))
				return v;
		}
		throw new AssertionError("no row view " + name);
	}

	private static File[] files(final String prefix) {
		// Names in the app's files directory that start with the prefix.
		return RuntimeEnvironment.getApplication().getFilesDir().listFiles((d, n) -> n.startsWith(prefix));
	}
}
