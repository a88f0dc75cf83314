package com.welteren.gcd10000.core.entity;

/**
 * Bytes received on one channel since the last rate reading.
 */
public class CodeRate {
	private int sumSize;
	private long lastLong;

	public int getSumSize() {
		return sumSize;
	}

	public void setSumSize(int sumSize) {
		this.sumSize = sumSize;
	}

	public void setLastLong(long lastLong) {
		this.lastLong = lastLong;
	}

	/**
	 * Returns the rate in KB/s since the last reading and starts a new reading.
	 */
	public synchronized int getAndSetRate() {
		long now = System.currentTimeMillis();
		long elapsed = now - lastLong;
		// Long math avoids int overflow. For example, 512000 bytes over 2000 ms gives
		// 512000*1000/1024/2000 = 250 KB/s. An elapsed time of 0 or less gives 0.
		int rate = elapsed > 0 ? (int) (sumSize * 1000L / 1024 / elapsed) : 0;
		sumSize = 0;
		lastLong = now;
		return rate;
	}
}
