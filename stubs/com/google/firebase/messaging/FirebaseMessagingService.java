// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (push host, not rebuilt):
// the Service base class the app extends. The host side (FirebaseMessaging.deliverMessage,
// FirebaseInstanceId.setToken) finds the app's subclass the way the real host does, by the
// MESSAGING_EVENT intent filter in the app's manifest, creates it on the app context and calls
// onNewToken / onMessageReceived on the calling thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.List;

public class FirebaseMessagingService extends Service {

	static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

	public void onNewToken(String token) {
	}

	public void onMessageReceived(RemoteMessage message) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** The app's messaging service, created and attached to the app context; null if the manifest declares none. */
	static FirebaseMessagingService create(Context context) {
		Intent intent = new Intent(ACTION_MESSAGING_EVENT);
		intent.setPackage(context.getPackageName());
		List<ResolveInfo> found = context.getPackageManager().queryIntentServices(intent, 0);
		if (found == null || found.isEmpty())
			return null;
		FirebaseMessagingService service;
		try {
			service = (FirebaseMessagingService) Class.forName(found.get(0).serviceInfo.name).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot create " + found.get(0).serviceInfo.name, e);
		}
		service.attachBaseContext(context.getApplicationContext());
		service.onCreate();
		return service;
	}
}
