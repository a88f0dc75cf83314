package com.welteren.gcd10000.core.global;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.welteren.core.FfmpegIF;
import com.welteren.gcd10000.core.DevRetCallback;
import com.welteren.gcd10000.core.ReceiveSettingListener;
import com.welteren.gcd10000.core.SettingListenerByProcotol;
import com.welteren.gcd10000.core.P2PInterface.IAVListener;
import com.welteren.gcd10000.core.device.P2PNewDev;
import com.welteren.gcd10000.core.global.ConstantsCore.Command;
import com.welteren.gcd10000.core.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What the screens ask of a device. Each request becomes a command to the device; its answer
 * comes back as a broadcast (see DevicesOperate). Ids "p6s---ip:port" are devices reached
 * directly by address; their answers go out through the protocol listener.
 */
public class DevicesManage {
	/**
	 * Tag for AppLog output.
	 */
	private static final String TAG = "DevicesManage";
	public static final String PROTOCOL_PREFIX = "p6s---";

	private static DevicesManage sInstance = null;
	/**
	 * A cached pool grows one thread per concurrent status check and reuses idle threads.
	 */
	public ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
	public static ReceiveSettingListener mSettingListener;
	public static SettingListenerByProcotol mSettingListenerByProtocol;

	/**
	 * A concurrent set, because status threads add to it while deinitAll reads and clears it.
	 */
	private Set<String> connected = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	/**
	 * Keyed by did, so each device has at most one waiting day listener.
	 */
	private ConcurrentHashMap<String, DevRetCallback.GetRecordInfoByDayListener> dayListeners = new ConcurrentHashMap<String, DevRetCallback.GetRecordInfoByDayListener>();

	public static synchronized DevicesManage getInstance() {
		if (sInstance == null) {
			sInstance = new DevicesManage();
		}
		return sInstance;
	}

	/** The listener that reports for this device. */
	public static ReceiveSettingListener listenerOf(String did) {
		// Falls back to the P2P listener when no protocol listener is set. The result can be null,
		// so callers check it.
		if (did != null && did.startsWith(PROTOCOL_PREFIX) && mSettingListenerByProtocol != null) {
			return mSettingListenerByProtocol;
		}
		return mSettingListener;
	}

	/** Read buffers: 2 MB on phones that give an app 128 MB or more, else 1 MB. Must run before the device classes load. */
	public void initMaxMemory(Application application) {
		ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
		// getMemoryClass is in MB. 2048000 bytes is 2000 KB.
		long size = am != null && am.getMemoryClass() >= 128 ? 2048000 : 1024000;
		ConstantsCore.lMaxMemory = size;
		ConstantsCore.lMaxVideoBuff = size;
	}

	public void initAll() {
		// Only free slots (-1) are initialized, so calling this again keeps the decoders that
		// exist. The stored return value decides whether the slot counts as taken.
		for (int i = 0; i < ConstantsCore.m_nInitH264DecoderMore.length; i++) {
			if (ConstantsCore.m_nInitH264DecoderMore[i] == -1) {
				ConstantsCore.m_nInitH264DecoderMore[i] = FfmpegIF.DecodeInitWithStringChannel(String.valueOf(i), 640, 360, 28);
			}
		}
		// The receiver starts after the decoders, so answers arrive with the slots ready.
		P2PNewDev.getInstance().startCommandReceiver();
	}

	public void deinitAll() {
		// Devices are closed before the receiver stops, then decoders are released and their slots
		// reset to -1.
		P2PNewDev.getInstance().closeDevices(connected.toArray(new String[0]));
		connected.clear();
		P2PNewDev.getInstance().stopCommandReceiver();
		for (int i = 0; i < ConstantsCore.m_nInitH264DecoderMore.length; i++) {
			if (ConstantsCore.m_nInitH264DecoderMore[i] != -1) {
				FfmpegIF.DecodeReleaseWithStringChannel(String.valueOf(i));
				ConstantsCore.m_nInitH264DecoderMore[i] = -1;
			}
		}
	}

	public void setCallBackByProtocol(SettingListenerByProcotol listener) {
		mSettingListenerByProtocol = listener;
	}

	/**
	 * Connects when not connected, then reports GET_DEVICES_STATE: 1 online, 2 offline. A lost
	 * connection is closed so the next check connects again.
	 */
	public void checkStatus(final String did) {
		cachedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				int status = 2;
				// Locking the manager serializes connects, so two checks of the same did cannot
				// connect twice at once.
				synchronized (DevicesManage.this) {
					P2PNewDev dev = P2PNewDev.getInstance();
					if (dev.connectDevice(did) >= 0) {
						// The did is recorded as soon as the connect succeeds, even if the status
						// check fails, so deinitAll still closes it.
						connected.add(did);
						if (dev.checkStatus(did) >= 0) {
							status = 1;
						} else {
							dev.disconnectDevice(did);
						}
					}
				}
				// The result is reported outside the lock, so a slow listener does not hold up
				// other checks.
				AppLog.info(TAG, "checkStatus did:" + did + " status:" + status);
				ReceiveSettingListener l = listenerOf(did);
				if (l != null) {
					l.retDevicesState(did, status);
				}
			}
		});
	}

	public void disconnectDevice(String did) {
		P2PNewDev.getInstance().disconnectDevice(did);
	}

	public void verification(String did, String user, String password) {
		// Only a send failure is reported here. The device's answer comes back through the command
		// receiver.
		if (send(did, Command.LOGIN, json("user", user, "password", password)) < 0) {
			ReceiveSettingListener l = listenerOf(did);
			if (l != null) {
				l.retAuth(did, "fail");
			}
		}
	}

	public void getDeviceInfo(String did) {
		send(did, Command.DEVICE_INFO, new JSONObject());
	}

	public void regAVListener(String did, int channel, IAVListener listener) {
		P2PNewDev.getInstance().addAVListener(did, channel, listener);
	}

	public void unregAVListener(String did, int channel, IAVListener listener) {
		P2PNewDev.getInstance().removeAVListener(did, channel, listener);
	}

	/** stream: "6" main, "5" sub */
	public void openVideoStream(String did, String channel, String stream, String level) {
		send(did, Command.START_MONITOR, json("channel", channel, "stream", stream), channel);
	}

	public void closeVideoStream(String did, String channel) {
		send(did, Command.STOP_MONITOR, json("channel", channel), channel);
	}

	public void openAudioStream(String did, String channel) {
		send(did, Command.AUDIO_START, json("channel", channel));
	}

	public void closeAudioStream(String did, String channel) {
		send(did, Command.AUDIO_STOP, json("channel", channel));
	}

	/** Plays the audio the device sends. */
	public void openAudioDecode(String did) {
		// The buffer is cleared before audio is enabled, so stale packets are not played.
		P2PNewDev.getInstance().clearAudioBuffer();
		P2PNewDev.getInstance().setIgnoreAudio(false);
	}

	public void closeAudioDecode(String did) {
		// Audio is ignored first so nothing new is added, then the buffer is emptied.
		P2PNewDev.getInstance().setIgnoreAudio(true);
		P2PNewDev.getInstance().clearAudioBuffer();
	}

	public void setDeviceImageQuality(String did, int channel, String stream) {
		send(did, Command.IMAGE_QUALITY, json("channel", String.valueOf(channel), "stream", stream));
	}

	/** Answer: RET_GET_RECORDINFO_BY_MONTH with queryResult, one '0'/'1' per day. */
	public void getRecordinfoByMonth(String did, String channel, String type, String year, String month) {
		send(did, Command.RECORD_BY_MONTH, json("channel", channel, "type", type, "year", year, "month", month));
	}

	/** channelMask: one '0'/'1' per channel, channel 1 first. The answer goes to listener and out as RET_GET_RECORDINFO_BY_DAY. */
	public void getRecordInfoByDay(String did, String channelMask, String type, String year, String month, String day,
			DevRetCallback.GetRecordInfoByDayListener listener) {
		if (listener != null) {
			// A new request replaces a listener still waiting for this did. With a null listener,
			// an earlier one stays registered.
			dayListeners.put(did, listener);
		}
		// A negative return means the command was not sent.
		if (send(did, Command.RECORD_BY_DAY, json("channel", channelMask, "type", type, "year", year, "month", month, "day", day)) < 0) {
			// Removed before onFail, so a late answer cannot reach the same listener again.
			DevRetCallback.GetRecordInfoByDayListener l = dayListeners.remove(did);
			if (l != null) {
				l.onFail();
			}
		}
	}

	/** The listener waiting for this device's day records, removed as it is handed out. */
	public DevRetCallback.GetRecordInfoByDayListener takeDayListener(String did) {
		return dayListeners.remove(did);
	}

	/** start, end: "yyyyMMdd HH:mm:ss"; stream: "main" or "sub". */
	public void playbackStart(String did, String channelMask, String type, String start, String end, int channel, String stream) {
		JSONObject o = json("channel", channelMask, "type", type, "start", start, "end", end, "stream", stream);
		send(did, Command.PLAYBACK_START, o, "mask" + channelMask);
	}

	public void playbackClose(String did, int channel) {
		send(did, Command.PLAYBACK_STOP, json("channel", String.valueOf(channel)), String.valueOf(channel));
	}

	/** time: "yyyyMMdd HH:mm:ss" */
	public void playbackSeek(String did, String time) {
		send(did, Command.PLAYBACK_SEEK, json("time", time));
	}

	/** pause: "true" or "false"; also used to hold the device while the decode queue is full. */
	public void playbackPause(String did, String pause) {
		send(did, Command.PLAYBACK_PAUSE, json("pause", pause));
	}

	/** Pause asked by the user: decoding stops too. */
	public void myPlaybackPause(String did, boolean pause) {
		// The flag is set before the command goes out and stays set whatever send returns.
		P2PNewDev.getInstance().m_isPlaybackPauseByUser = pause;
		playbackPause(did, String.valueOf(pause));
	}

	/** Audio of the playback on (close false) or off (close true). */
	public void playAudioClose(String did, String channel, boolean close) {
		if (close) {
			// When closing, decoding stops before the stream. When opening, the stream starts
			// before decoding is turned on.
			closeAudioDecode(did);
			closeAudioStream(did, channel);
		} else {
			openAudioStream(did, channel);
			openAudioDecode(did);
		}
	}

	private int send(String did, int code, JSONObject body, String... args) {
		// A negative result from sendCommand means failure. Callers test it with < 0.
		byte[] data = body.toString().getBytes();
		return P2PNewDev.getInstance().sendCommand(did, code, data, data.length, args);
	}

	private static JSONObject json(String... keyValues) {
		JSONObject o = new JSONObject();
		try {
			// Keys and values alternate. An odd trailing key is ignored.
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				o.put(keyValues[i], keyValues[i + 1]);
			}
		} catch (JSONException e) {
			// On error the object built so far is returned, so the command may go out with fields
			// missing.
			AppLog.error(TAG, e.getMessage());
		}
		return o;
	}
}
