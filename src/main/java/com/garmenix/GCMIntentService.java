/*
 * Receives push messages through the GCM base service, parses each message's JSON payload on a
 * private background looper, and raises a notification through Util unless the message is a
 * device-type-16 alarm for another account. The constructor starts the worker HandlerThread,
 * onMessage posts each parse to it, and onDestroy queues the looper's quit behind any pending
 * work. On registration the device ID is read and, when non-empty, sent with the registration ID
 * through ServerUtilities.
 */
package com.garmenix;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.garmenix.util.Util;

import java.util.Map;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {
	
	static final String DISPLAY_MESSAGE_ACTION = "DISPLAY_MESSAGE";
	static final String EXTRA_MESSAGE = "message";
	JSONObject receive;
	Map< String, String > params;
	String IMEI;
	public Context cont;
	public Intent intent;
	private Looper mServiceLooper;
	
	public GCMIntentService()
	{
		super("YOUR_GCM_SENDER_ID");
		// The thread lives as long as the service, and every onMessage posts to its looper.
		HandlerThread thread = new HandlerThread( "UmanoGCMIntentService:WorkerThread", Process.THREAD_PRIORITY_BACKGROUND );
		thread.start();
		mServiceLooper = thread.getLooper();
	}
	
	/**
	 * Receivers must filter on DISPLAY_MESSAGE_ACTION and read the text from the EXTRA_MESSAGE
	 * extra.
	 */
	static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
	
	@Override
	protected void onError(Context context, String errorId) {
	}
	
	@Override
	protected void onMessage(final Context context, final Intent intent) {
		Log.d("GCM", "Receive a Message");
		
		// These fields are overwritten on each message, so they hold only the latest one; the
		// runnable reads the final parameters instead.
		this.intent = intent;
		this.cont = context;
		Handler handler = new Handler(mServiceLooper);
		handler.post(new Runnable() {
			public void run() {
				try {
					// A missing key makes getString throw, and the empty catch then drops the
					// whole message with no notification.
					JSONObject msg = new JSONObject( intent.getStringExtra( "message" ) );
					String EVENT = msg.getString("EVENT");
					String REASON = msg.getString("REASON");
					String CHANNEL = msg.getString("CHANNEL");
					String TIME = msg.getString("TIME");
					String ADDRESS = msg.getString("ADDRESS");
					String DEVICE_TYPE = msg.getString("DEVICE_TYPE");
					String STREAMPORT = msg.getString("STREAMPORT");
					String ACCOUNT = msg.getString("ACCOUNT");
					String PASSWORD = msg.getString("PASSWORD");
					String DEVICE_ID = msg.getString("DEVICE_ID");
					String ALARM_ACCOUNT = msg.getString("ALARM_ACCOUNT");
					String LOCATION = msg.getString("LOCATION");
					boolean bShowNotification = true;
					// device type 16: only notify when the alarm account contains the user account
					if( DEVICE_TYPE.equals("16") ) {
						String alarmAccount = ALARM_ACCOUNT.toUpperCase();
						String account = ACCOUNT.toUpperCase();
						bShowNotification = false;
						// The match ignores case and accepts a substring: alarm "ADMIN,USER1" with
						// account "user1" finds "USER1" at index 6, so it is shown. An empty value
						// on either side also shows it.
						if ( alarmAccount.equals("") || account.equals("") ) {
							bShowNotification = true;
						} else if ( alarmAccount.indexOf(account) >= 0 ) {
							bShowNotification = true;
						}
					}
					if(bShowNotification)
						Util.generateNotification(context, EVENT, REASON, CHANNEL, TIME, ADDRESS, DEVICE_TYPE, STREAMPORT, ACCOUNT, PASSWORD, DEVICE_ID, ALARM_ACCOUNT, LOCATION, REASON, true);
				}catch(Exception e) {
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Posting the quit instead of calling it directly lets runnables already queued finish
		// first.
		new Handler(mServiceLooper).post(new Runnable() {
			public void run() {
				mServiceLooper.quit();
			}
		});
	}

	/**
	 * Method called on device registered
	 **/
	@Override
	protected void onRegistered(Context context, String registrationId) {
		IMEI = Util.getDeviceID_New(context);
		// The server is told of the registration only when a non-empty device ID is available.
		if ( IMEI!=null&&!IMEI.equals("") ) {
            ServerUtilities.register( context, registrationId, IMEI );
        }
	}

	/**
	 * Method called on device unregistered
	 * */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		GCMRegistrar.isRegisteredOnServer(context);
	}

}
