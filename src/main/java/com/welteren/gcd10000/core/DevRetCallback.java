package com.welteren.gcd10000.core;

import com.welteren.gcd10000.core.entity.RecordListVO;

import java.util.List;

public class DevRetCallback {
	public interface GetRecordInfoByDayListener {
		void onSuccess(List<RecordListVO> list);

		/**
		 * Also called when the request could not be sent to the device.
		 */
		void onFail();
	}
}
