// Stand-in for com.google.android.gms.common.ConnectionResult (Play services, not rebuilt):
// the status codes of GoogleApiAvailability that the app compares against.
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
