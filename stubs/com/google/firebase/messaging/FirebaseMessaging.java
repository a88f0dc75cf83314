// Stand-in for com.google.firebase.messaging.FirebaseMessaging (push host, not rebuilt): the host's
// entry for an incoming message or a new token: a test hands one in, and it goes to
// the app's own FirebaseMessagingService subclass.
package com.google.firebase.messaging;

import android.content.Context;

public class FirebaseMessaging {

	private static final FirebaseMessaging instance = new FirebaseMessaging();

	public static FirebaseMessaging getInstance() {
		return instance;
	}

	/** Auto-init starts a host's own token fetch; here tokens are handed in, so there is none to start. */
	public void setAutoInitEnabled(boolean enable) {
	}

	/** Hands an incoming message to the app's messaging service; false if the app declares none. */
	public static boolean deliverMessage(Context context, RemoteMessage message) {
		FirebaseMessagingService service = FirebaseMessagingService.create(context);
		if (service == null)
			return false;
		try {
			// Runs on the caller's thread; the real host uses a background thread.
			service.onMessageReceived(message);
		} finally {
			service.onDestroy();
		}
		return true;
	}

	/** Hands a newly issued token to the app's messaging service; false if the app declares none. */
	public static boolean deliverNewToken(Context context, String token) {
		FirebaseMessagingService service = FirebaseMessagingService.create(context);
		if (service == null)
			return false;
		try {
			service.onNewToken(token);
		} finally {
			service.onDestroy();
		}
		return true;
	}
}
