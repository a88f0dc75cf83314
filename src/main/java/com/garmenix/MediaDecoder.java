/*
 * Decodes H.264 or H.265 video with MediaCodec and renders the frames onto the surface taken from
 * a SurfaceHolder at construction. A create method must run first to configure and start the
 * codec. After that, each doDecode or doDecode_PB call feeds one encoded chunk and draws any
 * frames that are ready. release stops the codec and nulls it, and from then on the decode calls
 * only log and return false.
 */
package com.garmenix;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;

@SuppressLint({ "NewApi" })
@TargetApi(16)
public class MediaDecoder {
	// Null before a create method runs, after a failed create and after release; both decode
	// methods check it first.
	private MediaCodec mCodec = null;
	private MediaFormat mFormat = null;
	private Surface mSurface = null;
	private SurfaceHolder holder = null;

	private ByteBuffer[] mCodecInputBuffers = null;
	private ByteBuffer[] mCodecOutputBuffers = null;

	private MediaCodec.BufferInfo mInfo = null;

	private byte[] outData = null;

	private int sWidth = 0, sHeight = 0, vWidth = 0, vHeight = 0;

	public MediaDecoder(SurfaceHolder holder, VacronViewerPlayBack playback, int width, int height) {
		this.holder = holder;
		mSurface = this.holder.getSurface();
		this.holder.setSizeFromLayout();
		this.sWidth = width;
		this.sHeight = height;
	}

	public MediaDecoder(SurfaceHolder holder, int width, int height) {
		this.holder = holder;
		mSurface = this.holder.getSurface();
		this.holder.setSizeFromLayout();
		this.sWidth = width;
		this.sHeight = height;
	}

	@SuppressLint("NewApi")
	public void createDecoder(int width, int height) {
		vWidth = width;
		vHeight = height;

		Log.i("TAG", "createDecoder-- sWidth:" + sWidth + ",sHeight:" + sHeight);
		Log.i("TAG", "createDecoder-- vWidth:" + vWidth + ",vHeight:" + vHeight);

		try {
			mCodec = MediaCodec.createDecoderByType("video/avc");
			mFormat = MediaFormat.createVideoFormat("video/avc", width, height);

			mInfo = new MediaCodec.BufferInfo();

			mCodec.configure(mFormat, mSurface, null, 0);
			mCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
			mCodec.start();

		} catch (Exception e) {
			// If any step fails, the half-built codec is released and nulled, so later decode
			// calls fall into their null branch.
			e.printStackTrace();
			if (mCodec != null) {
				mCodec.release();
				mCodec = null;
			}
		}

	}

	// H265
	public void createDecoderH265(int width, int height) {
		vWidth = width;
		vHeight = height;

		try {
			mCodec = MediaCodec.createDecoderByType("video/hevc");
			mFormat = MediaFormat.createVideoFormat("video/hevc", width, height);

			mInfo = new MediaCodec.BufferInfo();

			mCodec.configure(mFormat, mSurface, null, 0);
			mCodec.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
			mCodec.start();

		} catch (Exception e) {
			e.printStackTrace();
			if (mCodec != null) {
				mCodec.release();
				mCodec = null;
			}
		}

	}

	// Queues one chunk whose length is offset and renders every frame that is ready. Returns true
	// only if at least one frame was drawn, and false when no input buffer frees up.
	@SuppressLint("NewApi")
	@TargetApi(16)
	public boolean doDecode(byte[] bytes, int offset) {
		boolean bReturn = false;
		int buffIndex;
		if (mCodec != null) {
			mCodecInputBuffers = mCodec.getInputBuffers();
			int tCount = 0;
			int maxRetry = 3;
			// Up to 3 tries, each with a 10 ms timeout.
			while (true) {
				buffIndex = mCodec.dequeueInputBuffer(10000);
				tCount++;
				if (buffIndex >= 0 || tCount >= maxRetry) {
					break;
				}
			}

			if (buffIndex >= 0) {
				ByteBuffer buffer = mCodecInputBuffers[buffIndex];
				buffer.clear();
				buffer.put(bytes);
				mCodec.queueInputBuffer(buffIndex, 0, offset, System.currentTimeMillis(), 0);
			} else {
				return bReturn;
			}

			// Render output if there is any
			tCount = 0;
			// This loop stops only once tCount exceeds 3, so output gets up to four 10 ms waits;
			// format or buffer change notices come back negative and count as misses.
			do {
				buffIndex = mCodec.dequeueOutputBuffer(mInfo, 10000);
				tCount++;
				if (buffIndex >= 0 || tCount > maxRetry) {
					break;
				}

			} while (true);

			// Each ready buffer is released with render set to true, which draws it on the
			// surface, until a negative index ends the drain.
			while (buffIndex >= 0) {
				mCodec.releaseOutputBuffer(buffIndex, true);

				buffIndex = mCodec.dequeueOutputBuffer(mInfo, 10000);

				bReturn = true;
			}
		} else {
			Log.i("TAG", "mCodec is null");
		}

		return bReturn;
	}

	// Playback variant: one input try and at most two output polls, so at most one frame is drawn
	// per call.
	public boolean doDecode_PB(byte[] bytes, int offset) {
		boolean bReturn = false;
		int outputIdx;
		if (mCodec != null) {
			mCodecInputBuffers = mCodec.getInputBuffers();

			outputIdx = -1;

			int buffIndex = mCodec.dequeueInputBuffer(10000);
			if (buffIndex >= 0) {
				ByteBuffer body = mCodecInputBuffers[buffIndex];
				body.clear();

				body.put(bytes);

				// Only a positive length is queued.
				if (offset > 0) {
					mCodec.queueInputBuffer(buffIndex, 0, offset, System.currentTimeMillis(), 0);
				}
				outputIdx = mCodec.dequeueOutputBuffer(mInfo, 10000);

			}

			if (outputIdx < 0) {
				outputIdx = mCodec.dequeueOutputBuffer(mInfo, 10000);
			}

			if (outputIdx >= 0) {
				mCodec.releaseOutputBuffer(outputIdx, true);

				bReturn = true;
			}

		} else {
			Log.i("TAG", "mCodec is null");
		}
		return bReturn;
	}

	public byte[] captureImage() {

		outData = null;

		return outData;
	}

	// Errors from stop or release are only logged.
	public void release() {
		try {
			if (mCodec != null) {
				mCodec.stop();
				mCodec.release();
				mCodec = null;
			}
		} catch (Exception e) {
			Log.d("TAG", "mCodec release err");
		}
	}
}
