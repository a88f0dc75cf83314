package com.welteren.gcd10000.core;

import android.content.Context;
import android.content.Intent;

import com.welteren.gcd10000.core.entity.RecordListVO;
import com.welteren.gcd10000.core.global.ConstantsCore.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the device replies into the com.welteren.gcd10000.* broadcasts the screens listen to.
 */
public class ReceiveSettingListener {
	/**
	 * This field is separate from the subclass's own instance, so getInstance here never returns
	 * the protocol listener.
	 */
	private static ReceiveSettingListener sInstance = null;
	protected Context context;

	protected ReceiveSettingListener(Context context) {
		// The application context is kept, so holding the singleton does not keep an Activity
		// alive.
		this.context = context.getApplicationContext();
	}

	/**
	 * The context is used only on the first call. Later calls return the existing instance
	 * whatever they pass.
	 */
	public static synchronized ReceiveSettingListener getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ReceiveSettingListener(context);
		}
		return sInstance;
	}

	/**
	 * When result is null the extra is left out, and receivers reading "result" get null.
	 */
	private Intent intent(String action, String did, String result) {
		Intent intent = new Intent(action);
		intent.putExtra("DID", did);
		if (result != null) {
			intent.putExtra("result", result);
		}
		return intent;
	}

	/** status: 1 online, 2 offline */
	public void retDevicesState(String did, int status) {
		Intent intent = intent(Action.GET_DEVICES_STATE, did, null);
		intent.putExtra("status", status);
		context.sendBroadcast(intent);
	}

	public void retAuth(String did, String result) {
		context.sendBroadcast(intent(Action.RET_AUTH, did, result));
	}

	public void retDeviceInfo(String did, String result, String channel, String devType) {
		Intent intent = intent(Action.RET_DEVICEINFO, did, result);
		intent.putExtra("channel", channel);
		intent.putExtra("dev_type", devType);
		context.sendBroadcast(intent);
	}

	/** action: one of the channel results (stream, audio, playback open/close/seek) */
	public void retChannel(String action, String did, String result, String channel) {
		Intent intent = intent(action, did, result);
		intent.putExtra("channel", channel);
		context.sendBroadcast(intent);
	}

	public void retRecordInfoByMonth(String did, String result, String queryResult) {
		Intent intent = intent(Action.RET_GET_RECORDINFO_BY_MONTH, did, result);
		intent.putExtra("queryResult", queryResult);
		context.sendBroadcast(intent);
	}

	public void retRecordInfoByDay(String did, String result, List<RecordListVO> records) {
		Intent intent = intent(Action.RET_GET_RECORDINFO_BY_DAY, did, result);
		// count is sent as text, so receivers parse it. A null records list throws here.
		intent.putExtra("count", String.valueOf(records.size()));
		// Copied into an ArrayList because putExtra needs a Serializable list.
		intent.putExtra("recordList", new ArrayList<RecordListVO>(records));
		context.sendBroadcast(intent);
	}

	public void retRemoteImageDownloadFinish() {
		context.sendBroadcast(new Intent(Action.RET_REMOTE_IMAGE_DOWNLOAD_FINISH));
	}

	public void retLocalPlaybackFinish() {
		context.sendBroadcast(new Intent(Action.RET_LOCAL_PLAYBACK_FINISH));
	}
}
