package com.garmenix.scan.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.garmenix.R;
import com.garmenix.scan.CaptureActivity;
import com.garmenix.scan.camera.CameraManager;

/**
 * Runs the scan on the activity's thread: starts the preview and the decode thread, asks the
 * camera for one frame at a time and gets the decode thread's answer for it.
 */
public final class CaptureActivityHandler extends Handler {

	private final CaptureActivity activity;
	private final DecodeThread decodeThread;

	public CaptureActivityHandler(CaptureActivity activity) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity);
		decodeThread.start();
		// The preview must run first; otherwise requestPreviewFrame is ignored.
		CameraManager.get().startPreview();
		// getHandler blocks until the decode thread's looper is ready.
		CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case R.id.decode_succeeded:
				activity.handleDecode((Result) message.obj);
				break;
			case R.id.decode_failed:
				// Nothing found in that frame: decode the next one.
				CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
				break;
		}
	}

	public void quitSynchronously() {
		CameraManager.get().stopPreview();
		// The preview is stopped first so that no new frame is queued after quit.
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			// Waits at most 500 ms; a decode still running is not waited for beyond that.
			decodeThread.join(500);
		} catch (InterruptedException e) {
			// continue
		}
		// Drops results already posted, so handleDecode does not run after the pause.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}
}
