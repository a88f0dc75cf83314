package com.welteren.gcd10000.core.P2PInterface;

public interface IFileDownloadListener {
	void updateFileDownProgress(String did, int bytes);
}
