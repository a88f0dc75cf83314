package com.welteren.gcd10000.core.device.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.welteren.gcd10000.core.P2PInterface.IAVListener;

/**
 * Shows the pictures of one device channel, scaled to the view. It keeps the last decoded
 * frame (I420) for snapshots and recording.
 */
public class Monitor extends View implements IAVListener {
	public byte[] m_yuvDatas;
	public int m_width;
	public int m_height;
	public int mchannel = -1;
	private String did = "";
	/**
	 * volatile so onDraw on the UI thread sees frames set by the decoder thread.
	 */
	private volatile Bitmap bitmap;
	private final Rect dst = new Rect();

	public Monitor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDID(String did) {
		this.did = did;
	}

	public void setMchannel(int channel) {
		this.mchannel = channel;
	}

	/** Drops the picture shown; with redraw the view is drawn again at once. */
	public void clearDraw(boolean redraw) {
		// Locked so a concurrent updateMoreYUVFrame cannot leave the buffer and its size out of
		// step.
		synchronized (this) {
			bitmap = null;
			m_yuvDatas = null;
			m_width = 0;
			m_height = 0;
		}
		if (redraw) {
			postInvalidate();
		}
	}

	private boolean isMine(String did, int channel) {
		return did != null && did.equals(this.did) && channel == mchannel;
	}

	@Override
	public void updateAVInfo(String did, int channel, int type, int value, String info) {
	}

	@Override
	public void updateMoreDataAVInfo(String did, int channel, byte[] data, int len, int frameType, int width, int height, int frameSeq, int codecId) {
	}

	@Override
	public void updateMoreDataAVInfoDate(String did, int channel, int tvSec, byte reserved0) {
	}

	@Override
	public void updateMoreVFrame(String did, int channel, Bitmap frame) {
		if (!isMine(did, channel)) {
			return;
		}
		bitmap = frame;
		postInvalidate();
	}

	@Override
	public void updateMoreYUVFrame(String did, int channel, byte[] yuv, int width, int height, int bitrate, String key) {
		// Zero or negative sizes would make the buffer size meaningless, so those frames are
		// skipped.
		if (!isMine(did, channel) || width <= 0 || height <= 0) {
			return;
		}
		// This is the I420 size: for 640x360 it is 230400 luma bytes plus 115200 chroma bytes,
		// 345600 in all. yuv must hold at least that many bytes.
		int size = width * height * 3 / 2;
		// The conversion runs before taking the lock, so the lock is held only for the copy.
		Bitmap frame = convertBitmap(yuv, width, height);
		synchronized (this) {
			// The buffer is reused while the frame size stays the same.
			if (m_yuvDatas == null || m_yuvDatas.length != size) {
				m_yuvDatas = new byte[size];
			}
			System.arraycopy(yuv, 0, m_yuvDatas, 0, size);
			m_width = width;
			m_height = height;
			bitmap = frame;
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A local copy, so clearDraw nulling the field cannot hit between the check and the draw.
		Bitmap b = bitmap;
		if (b != null) {
			dst.set(0, 0, getWidth(), getHeight());
			// A null source rect takes the whole bitmap, stretched to the view without keeping the
			// aspect ratio.
			canvas.drawBitmap(b, null, dst, null);
		}
	}

	/** I420 (Y plane, then U and V at quarter size) to an ARGB bitmap. */
	public static Bitmap convertBitmap(byte[] yuv, int width, int height) {
		int[] argb = new int[width * height];
		int uBase = width * height;
		int vBase = uBase + uBase / 4;
		int halfWidth = width / 2;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Fixed point: the coefficients are scaled by 1024 and shifted back by 10 bits
				// (1192/1024 ≈ 1.164).
				int Y = (yuv[y * width + x] & 0xff) - 16;
				// Each chroma sample covers a 2x2 block, so pixel (5,3) reads chroma index
				// 1*halfWidth+2.
				int c = (y / 2) * halfWidth + x / 2;
				int U = (yuv[uBase + c] & 0xff) - 128;
				int V = (yuv[vBase + c] & 0xff) - 128;
				if (Y < 0) {
					Y = 0;
				}
				int r = (1192 * Y + 1634 * V) >> 10;
				int g = (1192 * Y - 833 * V - 400 * U) >> 10;
				int b = (1192 * Y + 2066 * U) >> 10;
				r = r < 0 ? 0 : (r > 255 ? 255 : r);
				g = g < 0 ? 0 : (g > 255 ? 255 : g);
				b = b < 0 ? 0 : (b > 255 ? 255 : b);
				argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
	}
}
