package com.garmenix.scan.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * The luminance (Y) plane of a camera preview frame in a YUV planar format such as NV21, cropped to
 * a rectangle. The first dataWidth * dataHeight bytes of the frame are the greyscale picture.
 */
public final class PlanarYUVLuminanceSource extends LuminanceSource {

	private final byte[] yuvData;
	private final int dataWidth;
	private final int left;
	private final int top;

	/**
	 * dataWidth is the frame's row stride. The crop rectangle must lie inside the frame; nothing
	 * checks this.
	 */
	public PlanarYUVLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top,
			int width, int height) {
		super(width, height);
		this.yuvData = yuvData;
		this.dataWidth = dataWidth;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		int width = getWidth();
		// The caller's row buffer is reused when it is long enough.
		if (row == null || row.length < width)
			row = new byte[width];
		// Row y of the crop starts at (y + top) * dataWidth + left. For example, y=0, top=10,
		// dataWidth=640 and left=0 give 6400.
		System.arraycopy(yuvData, (y + top) * dataWidth + left, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		byte[] matrix = new byte[width * height];
		for (int y = 0; y < height; y++)
			System.arraycopy(yuvData, (y + top) * dataWidth + left, matrix, y * width, width);
		return matrix;
	}

	/** The cropped luminance as a greyscale bitmap (the picture the code was read from). */
	public Bitmap renderCroppedGreyscaleBitmap() {
		int width = getWidth();
		int height = getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int in = (y + top) * dataWidth + left;
			for (int x = 0; x < width; x++) {
				int grey = yuvData[in + x] & 0xff;
				// grey * 0x010101 puts the byte into R, G and B, and 0xFF000000 makes the pixel
				// opaque.
				pixels[y * width + x] = 0xFF000000 | (grey * 0x00010101);
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}
}
