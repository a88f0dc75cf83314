package com.welteren.gcd10000.core;

import android.app.Application;

/**
 * The broadcasts for devices reached directly by address (ids "p6s---ip:port"). They carry the
 * same actions and extras as the P2P ones.
 */
public class SettingListenerByProcotol extends ReceiveSettingListener {
	private static SettingListenerByProcotol sInstance = null;

	/**
	 * The constructor is private, so getInstance below is the only way to get the protocol
	 * listener.
	 */
	private SettingListenerByProcotol(Application application) {
		super(application);
	}

	/**
	 * This keeps an instance of its own, apart from the one in ReceiveSettingListener.getInstance.
	 */
	public static synchronized SettingListenerByProcotol getInstance(Application application) {
		if (sInstance == null) {
			sInstance = new SettingListenerByProcotol(application);
		}
		return sInstance;
	}
}
