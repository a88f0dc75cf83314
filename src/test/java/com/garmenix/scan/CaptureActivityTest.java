package com.garmenix.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.garmenix.R;
import com.garmenix.scan.camera.CameraManager;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	/** An NV21 frame whose luminance plane shows the QR code of text in the middle of a white field. */
	private static byte[] nv21WithQrCode(String text, int width, int height) throws Exception {
		// The code fills three quarters of the shorter side: 640x480 gives 360.
		int side = Math.min(width, height) * 3 / 4;
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// NV21 holds a full luminance plane plus half as many interleaved chroma bytes. 640x480
		// needs 460800 bytes.
		byte[] frame = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 128); // neutral chroma
		int left = (width - code.getWidth()) / 2;
		int top = (height - code.getHeight()) / 2;
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++) {
				int cx = x - left;
				int cy = y - top;
				boolean dark = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
				// 16 and 235 are the black and white ends of video-range luminance. Only the first
				// width*height bytes are written, so the chroma stays 128.
				frame[y * width + x] = (byte) (dark ? 16 : 235);
			}
		return frame;
	}

	@Test
	public void previewFrameWithQrCodeEndsWithItsText() throws Exception {
		ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class).setup();
		CaptureActivity activity = controller.get();
		// The preview surface comes up: the camera opens and the first frame is asked for.
		SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
		// The test makes this surface callback itself, which is what opens the camera and asks for
		// the first frame.
		activity.surfaceCreated(preview.getHolder());

		// Read by reflection to reach the camera object that the shadow feeds frames into.
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(nv21WithQrCode("UID-TEST-0001", size.width, size.height));

		// The frame is decoded on the decode thread, its answer comes back on the main looper.
		long deadline = System.currentTimeMillis() + 10000;
		// Each pass sleeps and then runs the main looper, so the decode thread's result is
		// delivered. The loop gives up after 10 s, and the assert below then fails.
		while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals("UID-TEST-0001", shadowOf(activity).getResultIntent().getStringExtra("QRCODE"));
		controller.pause();
	}
}
