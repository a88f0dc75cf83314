/*
 * Runs ZXing barcode decoding on camera preview frames, on whichever thread's Looper this Handler
 * is bound to. A decode message carries a YUV frame. CameraManager crops it into a luminance
 * source, which is binarized and passed to one reused MultiFormatReader. The outcome goes back to
 * the CaptureActivity's handler as decode_succeeded with the Result, or as decode_failed.
 */
package com.garmenix.scan.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.garmenix.R;
import com.garmenix.scan.CaptureActivity;
import com.garmenix.scan.camera.CameraManager;
import com.garmenix.scan.camera.PlanarYUVLuminanceSource;

import java.util.Hashtable;

final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final CaptureActivity activity;
    private final MultiFormatReader multiFormatReader;

    /**
     * The reader and its hints are set up once here and reused for every frame, so the hints stay
     * fixed for this handler's lifetime.
     */
    DecodeHandler(CaptureActivity activity, Hashtable<DecodeHintType, Object> hints) {
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode:
                // The frame width travels in arg1 and the height in arg2; messages with any other
                // what value are ignored.
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case R.id.quit:
                // Quits the Looper of the current thread, which is the one this handler runs on,
                // so no later frames are handled.
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * Decode the data within the viewfinder rectangle, and time how long it took. For efficiency, reuse the same reader
     * objects from one decode to the next.
     *
     * @param data   The YUV preview frame.
     * @param width  The width of the preview frame.
     * @param height The height of the preview frame.
     */
    private void decode(byte[] data, int width, int height) {
        final long start = System.currentTimeMillis();
        Result rawResult = null;

        // 獲取原始資料
        PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        // 在這裡你獲取到的原始資料被轉換成了二進位制點陣圖
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        // A ReaderException means no barcode was found in this frame; rawResult then stays null
        // and decode_failed is sent.
        try {
            rawResult = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // continue
        } finally {
            // Reset runs whether decoding succeeded or not, so state from this frame does not
            // carry into the next decode.
            multiFormatReader.reset();
        }

        if (rawResult != null) {
            final long end = System.currentTimeMillis();
            Log.d(TAG, "Found barcode (" + (end - start) + " ms):\n" + rawResult.toString());
            Message message = Message.obtain(activity.getHandler(), R.id.decode_succeeded, rawResult);
            Bundle bundle = new Bundle();
            // The cropped greyscale image travels in the Bundle under barcode_bitmap, while the
            // Result itself goes in the message's obj.
            bundle.putParcelable("barcode_bitmap", source.renderCroppedGreyscaleBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message message = Message.obtain(activity.getHandler(), R.id.decode_failed);
            message.sendToTarget();
        }
    }
}
