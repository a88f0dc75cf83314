/*
 * Turns the index server's JSON answers into OBS_AUTH objects, OBS_FILE lists and day strings, and
 * formats file times as record-list entries. Each public parser first unwraps the envelope through
 * data() and checks that the data value has the expected shape, object or array. It then copies
 * fields across. A wrong shape returns null, and so does a missing required field, which is also
 * logged. toRecordVoList works on files that are already parsed and does no JSON work.
 */
package com.welteren.gcd10000.core.util;

import com.welteren.gcd10000.core.entity.OBS_AUTH;
import com.welteren.gcd10000.core.entity.OBS_FILE;
import com.welteren.gcd10000.core.entity.RecordListVO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads the index server's answers. Every answer is {"code":0,"data":...}; a non-zero code or
 * unreadable text gives null.
 */
public class ObsJsonParser {
	private static final String TAG = "ObsJsonParser";

	/**
	 * Returns null both for a failed code and for a code of 0 with no data key; callers see either
	 * one as a wrong-shaped answer.
	 */
	private static Object data(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		// A missing code counts as -1, so only an explicit 0 passes.
		if (root.optInt("code", -1) != 0) {
			return null;
		}
		return root.opt("data");
	}

	/** data: {"accesskey","secretkey","endpoint","bucket"} */
	public static OBS_AUTH parseAuth(String json) {
		try {
			Object d = data(json);
			if (!(d instanceof JSONObject)) {
				return null;
			}
			JSONObject o = (JSONObject) d;
			OBS_AUTH auth = new OBS_AUTH();
			auth.accesskey = o.getString("accesskey");
			auth.secretkey = o.getString("secretkey");
			auth.endpoint = o.getString("endpoint");
			auth.bucket = o.getString("bucket");
			return auth;
		} catch (JSONException e) {
			AppLog.error(TAG, "parseAuth " + e.getMessage());
			return null;
		}
	}

	/** data: [{"beginTime":ms,"endTime":ms,"pos":n,"size":n,"fileUrl":"key"}, ...] */
	public static List<OBS_FILE> parseRecordList(String json) {
		try {
			Object d = data(json);
			if (!(d instanceof JSONArray)) {
				return null;
			}
			JSONArray a = (JSONArray) d;
			List<OBS_FILE> list = new ArrayList<OBS_FILE>();
			for (int i = 0; i < a.length(); i++) {
				// One bad element fails the whole list: the JSONException from toFile makes the
				// method return null, not a partial list.
				list.add(toFile(a.getJSONObject(i)));
			}
			return list;
		} catch (JSONException e) {
			AppLog.error(TAG, "parseRecordList " + e.getMessage());
			return null;
		}
	}

	/** data: one file object as in parseRecordList; pos is where its I-frame for the asked time starts */
	public static OBS_FILE parseFile(String json) {
		try {
			Object d = data(json);
			if (!(d instanceof JSONObject)) {
				return null;
			}
			return toFile((JSONObject) d);
		} catch (JSONException e) {
			AppLog.error(TAG, "parseFile " + e.getMessage());
			return null;
		}
	}

	/** data: ["yyyy-MM-dd", ...], the days of the month that have records */
	public static List<String> parseCalendarDays(String json) {
		try {
			Object d = data(json);
			if (!(d instanceof JSONArray)) {
				return null;
			}
			JSONArray a = (JSONArray) d;
			List<String> days = new ArrayList<String>();
			for (int i = 0; i < a.length(); i++) {
				days.add(a.getString(i));
			}
			return days;
		} catch (JSONException e) {
			AppLog.error(TAG, "parseCalendarDays " + e.getMessage());
			return null;
		}
	}

	public static List<RecordListVO> toRecordVoList(List<OBS_FILE> files) {
		// A new SimpleDateFormat is made per call because the class is not thread-safe. It uses
		// the default time zone, so 0 ms in a UTC+8 zone prints as 1970-01-01 08:00:00.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		List<RecordListVO> list = new ArrayList<RecordListVO>();
		// A null list throws NullPointerException; an empty one gives an empty result.
		for (OBS_FILE f : files) {
			list.add(new RecordListVO(format.format(new Date(f.beginTime)), format.format(new Date(f.endTime))));
		}
		return list;
	}

	private static OBS_FILE toFile(JSONObject o) throws JSONException {
		OBS_FILE f = new OBS_FILE();
		f.beginTime = o.getLong("beginTime");
		f.endTime = o.getLong("endTime");
		// pos is the only optional field and defaults to 0; any other missing field throws.
		f.pos = o.optLong("pos", 0);
		f.size = o.getLong("size");
		f.fileUrl = o.getString("fileUrl");
		return f;
	}
}
