package com.garmenix.scan.camera;

import java.io.IOException;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

/**
 * Owns the camera while the scanner is open: shows its preview on a surface and hands single
 * preview frames (NV21, the preview default) to a handler for decoding.
 */
public final class CameraManager {

	/**
	 * One instance for the process, made by init; it holds only the application context.
	 */
	private static CameraManager cameraManager;

	private final Context context;
	private Camera camera;
	private boolean previewing;
	private Handler previewHandler;
	private int previewMessage;

	/** Hands one preview frame to the handler waiting for it: obj = data, arg1 = width, arg2 = height. */
	private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			// The handler is read once and cleared before sending, so each request yields at most
			// one frame.
			Handler handler = previewHandler;
			if (handler == null)
				return;
			previewHandler = null;
			// The size is read for each frame because the message carries it as arg1 and arg2.
			Camera.Size size = camera.getParameters().getPreviewSize();
			handler.obtainMessage(previewMessage, size.width, size.height, data).sendToTarget();
		}
	};

	public static void init(Context context) {
		if (cameraManager == null)
			cameraManager = new CameraManager(context.getApplicationContext());
	}

	public static CameraManager get() {
		return cameraManager;
	}

	private CameraManager(Context context) {
		this.context = context;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Skipped while a camera is already open, so repeated calls keep the same camera.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			// Only the on-screen preview is rotated; the frame bytes handed to the decoder keep
			// the camera's orientation.
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				camera.setDisplayOrientation(90);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			// Clearing the callback and the handler keeps a frame that is already due from
			// reaching a decode thread that is being stopped.
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewHandler = null;
			previewing = false;
		}
	}

	/** The next preview frame is sent to handler as a message with the given what. */
	public void requestPreviewFrame(Handler handler, int message) {
		// Ignored while the preview is not running, in which case no frame ever comes.
		if (camera != null && previewing) {
			previewHandler = handler;
			previewMessage = message;
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	/** The whole frame's luminance; QR codes are found anywhere in it. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		// No crop: left and top are 0, and the size is the whole frame.
		return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height);
	}
}
