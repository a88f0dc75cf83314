/*
 * Stands in for the native FFmpeg wrapper (com.welteren.core.FfmpegIF): H.264 decoding to YUV,
 * one decoder per string key (the callers use the display slot "0".."15"). Decoding is done by
 * jcodec 0.1.9's pure-Java H264Decoder, so it runs on Arm and x86 alike.
 *
 * DecodingNewYUVWithStringChannel(key, yuv, yuvSize, in, inLen, info): in = one Annex-B access
 * unit; yuv gets the picture as I420 (Y plane w*h, then U and V planes (w/2)*(h/2)), info[0] = w,
 * info[1] = h (after cropping). Returns 1 for a picture, -1 when nothing could be decoded (no
 * SPS/PPS seen yet for this key, a broken frame, or a yuv buffer smaller than the picture).
 * The decoder of a key is made on first use (H.264); DecodeInit makes a fresh one for its codec id
 * (28 H.264; others, such as 174 H.265, have no decoder here and fail), DecodeRelease drops it.
 */
package com.welteren.core;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.codecs.h264.H264Utils;
import org.jcodec.codecs.h264.io.model.SeqParameterSet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rect;

import com.p2p.h265_api.HWH265_GetWidth_APIs;

public class FfmpegIF {
	private static final ConcurrentHashMap<String, Decoder> decoders = new ConcurrentHashMap<String, Decoder>();

	private static final int CODEC_H264 = 28; // FFmpeg's AV_CODEC_ID_H264

	private static final class Decoder {
		final boolean h264;
		final H264Decoder decoder = new H264Decoder();
		int[][] planes;
		int codedWidth;
		int codedHeight;

		Decoder(boolean h264) {
			this.h264 = h264;
		}
	}

	/** codec: FFmpeg codec id, 28 = H.264; any other (174 = H.265) gets no decoder: -1, and its frames fail. */
	public static int DecodeInitWithStringChannel(String key, int width, int height, int codec) {
		decoders.put(key, new Decoder(codec == CODEC_H264));
		return codec == CODEC_H264 ? 0 : -1;
	}

	public static int DecodeReleaseWithStringChannel(String key) {
		decoders.remove(key);
		return 0;
	}

	public static int DecodingNewYUVWithStringChannel(String key, byte[] yuv, int yuvSize, byte[] in, int inLen, int[] info) {
		Decoder d = decoders.get(key);
		if (d == null) {
			decoders.putIfAbsent(key, new Decoder(true));
			d = decoders.get(key);
		}
		synchronized (d) {
			try {
				if (!d.h264) {
					return -1;
				}
				sizePlanes(d, in, inLen);
				if (d.planes == null) {
					return -1;
				}
				Picture pic = d.decoder.decodeFrame(ByteBuffer.wrap(in, 0, inLen), d.planes);
				if (pic == null) {
					return -1;
				}
				int w = pic.getCroppedWidth();
				int h = pic.getCroppedHeight();
				int cw = (w + 1) / 2;
				int ch = (h + 1) / 2;
				int need = w * h + 2 * cw * ch;
				if (yuvSize < need || yuv.length < need) {
					return -1;
				}
				Rect crop = pic.getCrop();
				int x0 = crop == null ? 0 : crop.getX();
				int y0 = crop == null ? 0 : crop.getY();
				copyPlane(pic.getPlaneData(0), pic.getPlaneWidth(0), x0, y0, w, h, yuv, 0);
				copyPlane(pic.getPlaneData(1), pic.getPlaneWidth(1), x0 / 2, y0 / 2, cw, ch, yuv, w * h);
				copyPlane(pic.getPlaneData(2), pic.getPlaneWidth(2), x0 / 2, y0 / 2, cw, ch, yuv, w * h + cw * ch);
				info[0] = w;
				info[1] = h;
				return 1;
			} catch (Throwable t) {
				// jcodec throws on a frame it cannot use (e.g. a P frame before any SPS/PPS)
				return -1;
			}
		}
	}

	/** Gives the decoder picture planes of the coded size named by an SPS in this access unit. */
	private static void sizePlanes(Decoder d, byte[] in, int inLen) {
		int[] spsInfo = new int[3];
		if (HWH265_GetWidth_APIs.getSpsInfoFromFrame(in, inLen, spsInfo, 78) < 0) {
			return;
		}
		// unescapeNAL works in place, so it gets a copy of the SPS and the frame stays as it is
		ByteBuffer nal = ByteBuffer.wrap(Arrays.copyOfRange(in, spsInfo[1] + 1, spsInfo[1] + spsInfo[2]));
		H264Utils.unescapeNAL(nal);
		SeqParameterSet sps = SeqParameterSet.read(nal);
		int w = (sps.pic_width_in_mbs_minus1 + 1) * 16;
		int h = (sps.frame_mbs_only_flag ? 1 : 2) * (sps.pic_height_in_map_units_minus1 + 1) * 16;
		if (d.planes == null || w != d.codedWidth || h != d.codedHeight) {
			d.planes = new int[][] { new int[w * h], new int[w * h], new int[w * h] };
			d.codedWidth = w;
			d.codedHeight = h;
		}
	}

	private static void copyPlane(int[] src, int stride, int x0, int y0, int w, int h, byte[] dst, int off) {
		for (int y = 0; y < h; y++) {
			int s = (y0 + y) * stride + x0;
			int o = off + y * w;
			for (int x = 0; x < w; x++) {
				dst[o + x] = (byte) src[s + x];
			}
		}
	}
}
