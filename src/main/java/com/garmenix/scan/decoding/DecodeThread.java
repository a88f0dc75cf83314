/*
 * Runs a looper thread that owns a DecodeHandler, so frames sent to that handler are decoded off
 * the calling thread. The hints limit decoding to QR codes read as UTF-8.
 */
package com.garmenix.scan.decoding;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.garmenix.scan.CaptureActivity;

/** The thread that decodes preview frames, through a DecodeHandler on its own looper. */
final class DecodeThread extends Thread {

	private final CaptureActivity activity;
	private final Hashtable<DecodeHintType, Object> hints;
	/**
	 * Counted down once, after run has assigned the handler.
	 */
	private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(CaptureActivity activity) {
		this.activity = activity;
		hints = new Hashtable<DecodeHintType, Object>();
		Vector<BarcodeFormat> formats = new Vector<BarcodeFormat>();
		formats.add(BarcodeFormat.QR_CODE);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
	}

	Handler getHandler() {
		try {
			// Blocks until run has assigned the handler. If the wait is interrupted, the method
			// returns handler as it is, which can still be null.
			handlerInitLatch.await();
		} catch (InterruptedException ie) {
			// continue
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		// Released after the assignment and before loop(), because loop() does not return until
		// the looper quits.
		handlerInitLatch.countDown();
		Looper.loop();
	}
}
