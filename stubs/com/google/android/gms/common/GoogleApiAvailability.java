// Stand-in for com.google.android.gms.common.GoogleApiAvailability (Play services, not rebuilt):
// the services host here is this stand-in set itself (maps, tasks, push), so it is always
// available.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

public class GoogleApiAvailability {

	private static final GoogleApiAvailability instance = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return instance;
	}

	public int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}

	// Nothing to install or update: the stand-in services are part of the app.
	public void makeGooglePlayServicesAvailable(Activity activity) {
	}
}
