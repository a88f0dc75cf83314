// Stand-in for com.google.android.gcm.GCMBaseIntentService (legacy push host, not rebuilt): the
// IntentService base the app extends. It dispatches the host's intents as the real library does:
// REGISTRATION with registration_id -> stores it, onRegistered; with unregistered -> clears it,
// onUnregistered; with error -> onError; RECEIVE -> onMessage. deliver() is the host side: it
// creates the app's <package>.GCMIntentService on the app context and runs the intent on the
// calling thread.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + (senderIds.length > 0 ? senderIds[0] : ""));
	}

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (ACTION_REGISTRATION.equals(intent.getAction())) {
			String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
			String unregistered = intent.getStringExtra(EXTRA_UNREGISTERED);
			String error = intent.getStringExtra(EXTRA_ERROR);
			if (unregistered != null) {
				String old = GCMRegistrar.getRegistrationId(context);
				GCMRegistrar.setRegistrationId(context, "");
				onUnregistered(context, old);
			} else if (error != null) {
				onError(context, error);
			} else {
				GCMRegistrar.setRegistrationId(context, regId);
				onRegistered(context, regId);
			}
		} else if (ACTION_RECEIVE.equals(intent.getAction())) {
			// The real library routes deleted-messages notices to onDeletedMessages.
			onMessage(context, intent);
		}
	}

	static void deliver(Context context, Intent intent) {
		String name = context.getPackageName() + ".GCMIntentService";
		GCMBaseIntentService service;
		try {
			service = (GCMBaseIntentService) Class.forName(name).newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("cannot create " + name, e);
		}
		service.attachBaseContext(context.getApplicationContext());
		service.onHandleIntent(intent);
	}
}
