// Stand-in for com.google.firebase.iid.InstanceIdResult (push host, not rebuilt): the result of
// FirebaseInstanceId.getInstanceId(), carrying the push token.
package com.google.firebase.iid;

public class InstanceIdResult {

	private final String token;

	InstanceIdResult(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
