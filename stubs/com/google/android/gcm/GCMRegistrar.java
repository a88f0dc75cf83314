// Stand-in for com.google.android.gcm.GCMRegistrar (legacy push host, not rebuilt): keeps the
// registration state in the app's preferences, as the real library does. The registration id the
// host would issue is given by a test or the start (setIssuedRegistrationId); register() then
// hands it to the app's GCMIntentService (onRegistered), or SERVICE_NOT_AVAILABLE (onError) when
// none was given. deliverMessage() hands an incoming message (its data as intent extras) to it.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Map;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private static volatile String issuedRegistrationId = null;

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8)
			throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + Build.VERSION.SDK_INT + ")");
	}

	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
	}

	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		String regId = issuedRegistrationId;
		if (regId == null)
			intent.putExtra(GCMBaseIntentService.EXTRA_ERROR, "SERVICE_NOT_AVAILABLE");
		else
			intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId);
		GCMBaseIntentService.deliver(context, intent);
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	/** Written by whoever sends the registration id to the app's server; read by isRegisteredOnServer. */
	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	/** The registration id the host issues on the next register(); null makes register() fail. */
	public static void setIssuedRegistrationId(String regId) {
		issuedRegistrationId = regId;
	}

	/** Hands an incoming message to the app's GCMIntentService; each data entry becomes an intent extra. */
	public static void deliverMessage(Context context, Map<String, String> data) {
		Intent intent = new Intent(GCMBaseIntentService.ACTION_RECEIVE);
		for (Map.Entry<String, String> e : data.entrySet())
			intent.putExtra(e.getKey(), e.getValue());
		GCMBaseIntentService.deliver(context, intent);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
