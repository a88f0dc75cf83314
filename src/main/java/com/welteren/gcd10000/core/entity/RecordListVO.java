package com.welteren.gcd10000.core.entity;

import java.io.Serializable;

/**
 * One recording segment; times are "yyyy-MM-dd HH:mm:ss".
 */
public class RecordListVO implements Serializable {
	/**
	 * Kept fixed so instances passed as intent extras deserialize across builds.
	 */
	private static final long serialVersionUID = 1L;

	private String start_time;
	private String end_time;

	public RecordListVO(String start_time, String end_time) {
		this.start_time = start_time;
		this.end_time = end_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}
}
