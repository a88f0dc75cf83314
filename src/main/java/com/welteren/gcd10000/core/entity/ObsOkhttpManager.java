package com.welteren.gcd10000.core.entity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ObsOkhttpManager {
	/**
	 * One shared client, so every user shares its connection pool and threads.
	 */
	public static OkHttpClient okHttpClient = new OkHttpClient.Builder()
			.connectTimeout(10, TimeUnit.SECONDS)
			.readTimeout(20, TimeUnit.SECONDS)
			.build();
}
