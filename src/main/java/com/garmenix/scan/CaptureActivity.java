package com.garmenix.scan;

import java.io.IOException;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.garmenix.R;
import com.garmenix.scan.camera.CameraManager;
import com.garmenix.scan.decoding.CaptureActivityHandler;

/**
 * The QR code scanner opened from the device form: shows the camera preview and decodes its frames
 * until a code is read, then finishes with RESULT_OK and the code's text in the "QRCODE" extra.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

	private CaptureActivityHandler handler;
	private boolean hasSurface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		// Only the first call creates the manager; later scanner openings reuse it.
		CameraManager.init(getApplication());
		hasSurface = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// After a pause the surface may still exist, and surfaceCreated will not fire again, so
		// the camera is opened here directly.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// The decode loop is stopped before the camera is released, so no frame request
			// reaches a closed camera.
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			// If the camera cannot be opened, no handler is made and no decoding starts.
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard keeps initCamera from running twice for one surface.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so that the next onResume waits for a new surface.
		hasSurface = false;
	}

	/**
	 * Null while paused or when the camera could not be opened.
	 */
	public Handler getHandler() {
		return handler;
	}

	/** A code was read: hand its text back to the form that opened the scanner. */
	public void handleDecode(Result result) {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("QRCODE", result.getText());
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
	}
}
