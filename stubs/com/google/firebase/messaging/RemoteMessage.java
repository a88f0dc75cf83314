// Stand-in for com.google.firebase.messaging.RemoteMessage (push host, not rebuilt): one incoming
// push message as the host hands it to the app's FirebaseMessagingService: the sender, the data
// payload, and an optional notification part (title, body).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

	private final String from;
	private final Map<String, String> data;
	private final Notification notification;

	public RemoteMessage(String from, Map<String, String> data) {
		this(from, data, null, null);
	}

	public RemoteMessage(String from, Map<String, String> data, String title, String body) {
		this.from = from;
		this.data = Collections.unmodifiableMap(data == null ? new HashMap<String, String>() : new HashMap<String, String>(data));
		this.notification = (title == null && body == null) ? null : new Notification(title, body);
	}

	public String getFrom() {
		return from;
	}

	public Map<String, String> getData() {
		return data;
	}

	public Notification getNotification() {
		return notification;
	}

	public static class Notification {
		private final String title;
		private final String body;

		Notification(String title, String body) {
			this.title = title;
			this.body = body;
		}

		public String getTitle() {
			return title;
		}

		public String getBody() {
			return body;
		}
	}
}
