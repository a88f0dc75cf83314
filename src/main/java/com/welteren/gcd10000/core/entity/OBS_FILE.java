package com.welteren.gcd10000.core.entity;

/**
 * One cloud record file: begin/end in ms, the byte position to start at, its size and object key.
 */
public class OBS_FILE {
	public long beginTime;
	public long endTime;
	/**
	 * A byte offset, unlike beginTime and endTime, which are milliseconds.
	 */
	public long pos;
	public long size;
	public String fileUrl;
}
