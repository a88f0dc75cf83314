/*
 * Decodes command-channel answer frames from devices and routes each one, by its command code, to
 * the ReceiveSettingListener that DevicesManage gives for the device id. The header supplies the
 * code and the payload length, and the payload is parsed as a JSON object whose result and channel
 * fields go to the matching ret method. Day-record answers also go to a per-device day listener
 * taken from DevicesManage. The singleton only stores a listener, through DevicesManage's static
 * mSettingListener field; receiveCommand is static and uses no instance state.
 */
package com.welteren.gcd10000.core.global;

import com.welteren.core.utils.PublicFunction;
import com.welteren.gcd10000.core.DevRetCallback;
import com.welteren.gcd10000.core.ReceiveSettingListener;
import com.welteren.gcd10000.core.entity.RecordListVO;
import com.welteren.gcd10000.core.global.ConstantsCore.Action;
import com.welteren.gcd10000.core.global.ConstantsCore.Command;
import com.welteren.gcd10000.core.util.AppLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's answers from the command channel and reports them to the listener.
 */
public class DevicesOperate {
	private static final String TAG = "DevicesOperate";
	private static DevicesOperate sInstance = null;

	/**
	 * Lazily creates the one instance; synchronized so two first calls cannot each build one.
	 */
	public static synchronized DevicesOperate getInstance() {
		if (sInstance == null) {
			sInstance = new DevicesOperate();
		}
		return sInstance;
	}

	public void setCallBack(ReceiveSettingListener listener) {
		DevicesManage.mSettingListener = listener;
	}

	/**
	 * frame: 16-byte header ([4..5] code, [12..15] payload length) and the JSON payload. Called by
	 * the command receiver of P2PNewDev through reflection, hence static.
	 */
	public static void receiveCommand(String did, byte[] frame) {
		// The code is the little-endian 16-bit value in bytes 4 and 5, each masked with 0xff so
		// the sign bit does not spread: bytes 0x2A and 0x01 give 0x012A, which is 298.
		int code = (frame[4] & 0xff) | (frame[5] & 0xff) << 8;
		int len = PublicFunction.byteToInt(frame, 12);
		// The payload starts right after the 16-byte header and is decoded with the platform
		// default charset. The frame must hold at least 16 + len bytes, and only JSONException is
		// caught below.
		String text = new String(frame, 16, len);
		AppLog.info(TAG, "receiveCommand did:" + did + " code:" + code + " data:" + text);
		ReceiveSettingListener l = DevicesManage.listenerOf(did);
		try {
			JSONObject o = new JSONObject(text);
			// A missing result reads as "fail", so listeners never get null here; a missing
			// channel reads as an empty string.
			String result = o.optString("result", "fail");
			String channel = o.optString("channel", "");
			switch (code) {
			case Command.LOGIN:
				l.retAuth(did, result);
				break;
			case Command.DEVICE_INFO:
				// Device info passes null, not an empty string, when channel or dev_type is
				// absent.
				l.retDeviceInfo(did, result, o.optString("channel", null), o.optString("dev_type", null));
				break;
			case Command.START_MONITOR:
				l.retChannel(Action.RET_OPENSTREAM, did, result, channel);
				break;
			case Command.STOP_MONITOR:
				l.retChannel(Action.RET_CLOSESTREAM, did, result, channel);
				break;
			case Command.AUDIO_START:
				l.retChannel(Action.RET_AUDIOSTART, did, result, channel);
				break;
			case Command.AUDIO_STOP:
				l.retChannel(Action.RET_AUDIOSTOP, did, result, channel);
				break;
			case Command.RECORD_BY_MONTH:
				l.retRecordInfoByMonth(did, result, o.optString("queryResult", null));
				break;
			case Command.RECORD_BY_DAY:
				receiveDayRecords(did, result, o.optJSONArray("records"), l);
				break;
			case Command.PLAYBACK_START:
				l.retChannel(Action.RET_PLAYBACK_START, did, result, channel);
				break;
			case Command.PLAYBACK_STOP:
				l.retChannel(Action.RET_PLAYBACK_CLOSE, did, result, channel);
				break;
			case Command.PLAYBACK_SEEK:
				l.retChannel(Action.RET_PLAYBACK_SEEK, did, result, channel);
				break;
			// Codes without a case are logged above and otherwise dropped.
			default:
				break;
			}
		} catch (JSONException e) {
			// Text that is not a JSON object ends here, and so does a day record without start or
			// end. In both cases no listener is told.
			AppLog.error(TAG, "bad answer did:" + did + " code:" + code + " " + e.getMessage());
		}
	}

	/**
	 * Any result other than exactly "ok", or a missing records array, counts as failure: the day
	 * listener, if one was registered, gets onFail and the general listener gets an empty list.
	 */
	private static void receiveDayRecords(String did, String result, JSONArray records, ReceiveSettingListener l) throws JSONException {
		DevRetCallback.GetRecordInfoByDayListener dayListener = DevicesManage.getInstance().takeDayListener(did);
		if (!"ok".equals(result) || records == null) {
			if (dayListener != null) {
				dayListener.onFail();
			}
			l.retRecordInfoByDay(did, result, new ArrayList<RecordListVO>());
			return;
		}
		List<RecordListVO> list = new ArrayList<RecordListVO>();
		for (int i = 0; i < records.length(); i++) {
			JSONObject r = records.getJSONObject(i);
			list.add(new RecordListVO(r.getString("start"), r.getString("end")));
		}
		if (dayListener != null) {
			// The day listener gets its own copy, so changes it makes do not reach the list passed
			// to l.
			dayListener.onSuccess(new ArrayList<RecordListVO>(list));
		}
		l.retRecordInfoByDay(did, result, list);
	}
}
