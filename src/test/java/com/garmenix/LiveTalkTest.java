package com.garmenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.garmenix.util.SaveSetData;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSensor;

import standin.NvrTalkAnswer;

/** Live view's talk button on an NVR in IP mode: audio-out switched on, microphone PCM sent, switched off. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.Group.class, RealTabs.Lam.class })
public class LiveTalkTest {
	NvrTalkAnswer nvr = new NvrTalkAnswer("127.0.0.2", "admin", "1234");
	VacronViewerLive live;

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
		SensorManager sensors = (SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// the microphone gives 40 ms of (silent) 8 kHz PCM per read, at its own pace
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			// Returning size reports a full read every time, leaving the buffer's bytes as they
			// are, and the 40 ms sleep paces the reads like a real microphone.
			public int readInByteArray(byte[] b, int off, int size, boolean blocking) {
				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {
				}
				return size;
			}
		});
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		VacronViewerActivity main = Robolectric.buildActivity(VacronViewerActivity.class, launch).setup().get();
		// This works only because the RealTabs.Lam shadow keeps each started tab activity by its
		// tag; getActivity gives null for a tab never started.
		live = (VacronViewerLive) main.getLocalActivityManager().getActivity(VacronViewerActivity.strTabId.LIVE);
		// the NVR as DeviceInfo.saveData stores it, put in tile 1 as DeviceList does
		SettingsInfo si = new SettingsInfo("nvr");
		si.setType("4");
		si.setIP("127.0.0.2");
		si.setPort(String.valueOf(nvr.start()));
		si.setUserAccount("admin");
		si.setUserPassword("1234");
		si.setNVRUIDSelect("1");
		si.setMainStream("N");
		// Writes the slot that points image 1, channel 0, at the "nvr" settings just saved.
		SaveSetData slot = new SaveSetData(live);
		slot.setNameMsg("nvr");
		slot.setImageMsg(1);
		slot.setShowChannel(0);
		slot.saveFile();
	}

	@After
	public void tearDown() {
		live.stopVideo(true);
		ShadowAudioRecord.clearSource();
		nvr.stop();
	}

	void press(int id) throws Exception {
		Thread.sleep(550); // Util.isFastClick lets one click through per 500 ms
		live.findViewById(id).performClick();
		// Runs the main-thread work the click posted, so its follow-ups finish before the next
		// step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Fails with the given label after 10 s; each round drains the main looper first, then sleeps
	// 50 ms, and the condition is checked before the deadline, so a condition already true returns
	// at once.
	static void waitFor(String what, Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!cond.call()) {
			assertTrue("timed out: " + what, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void talkButtonSendsMicrophoneToNvrUntilPressedAgain() throws Exception {
		press(R.id.btnView4);
		press(R.id.ivRight);
		press(R.id.buttonTalk);
		// 640 * 5 = 3200 bytes, five 640-byte chunks; 640 is 40 ms of 8 kHz audio at two bytes per
		// sample.
		waitFor("talk on and PCM at the NVR", () -> nvr.switches.size() == 1 && nvr.pcmBytes.get() >= 640 * 5);
		assertEquals("talk=1", nvr.switches.get(0));
		press(R.id.buttonTalk);
		waitFor("talk off", () -> nvr.switches.size() == 2);
		assertEquals("talk=0", nvr.switches.get(1));
		// If the byte count stays the same over 200 ms, no PCM is sent after talk is off.
		long sent = nvr.pcmBytes.get();
		Thread.sleep(200);
		assertEquals(sent, nvr.pcmBytes.get());
	}
}
