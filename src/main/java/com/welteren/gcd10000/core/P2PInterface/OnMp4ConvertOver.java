package com.welteren.gcd10000.core.P2PInterface;

public interface OnMp4ConvertOver {
	void callback(String mp4Path);
}
