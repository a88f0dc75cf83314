// Stand-in for com.google.firebase.iid.FirebaseInstanceId (push host, not rebuilt): keeps the push
// token that the host issued. A test issues one with setToken(context, token); the
// token then goes to the app's messaging service (onNewToken), and getInstanceId() completes with
// it. Until a token is issued, getInstanceId() returns a task that is still pending.
package com.google.firebase.iid;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseInstanceId {

	private static final FirebaseInstanceId instance = new FirebaseInstanceId();

	private Task<InstanceIdResult> current = new Task<InstanceIdResult>();

	public static FirebaseInstanceId getInstance() {
		return instance;
	}

	public synchronized Task<InstanceIdResult> getInstanceId() {
		return current;
	}

	/** Issues a new token: pending getInstanceId() tasks complete with it and the app's service gets onNewToken. */
	public static void setToken(Context context, String token) {
		Task<InstanceIdResult> pending = null;
		synchronized (instance) {
			if (instance.current.isComplete())
				instance.current = new Task<InstanceIdResult>();
			pending = instance.current;
		}
		pending.setResult(new InstanceIdResult(token));
		if (context != null)
			FirebaseMessaging.deliverNewToken(context, token);
	}
}
