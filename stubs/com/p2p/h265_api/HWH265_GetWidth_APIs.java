/*
 * Stands in for the native SPS reader of the H.265 decoder library
 * (com.p2p.h265_api.HWH265_GetWidth_APIs). It finds the sequence parameter set in an Annex-B
 * access unit and reads the picture size from it: H.264 (codec 78) through jcodec's
 * SeqParameterSet, H.265 (codec 80) with the few fields up to the conformance window.
 *
 * getSpsInfoFromFrame(frame, len, out, codec): out[0] = offset of the SPS start code,
 *   out[1] = offset of the SPS NAL header, out[2] = SPS NAL length; 0 = found, -1 = none.
 * h264/h265ParseSequenceParameterSet(frame, out[1], wh, out[0]): wh = {width, height} after
 *   cropping; 0 = ok, -1 = unreadable. (The callers pass out[1] second and out[0] last.)
 */
package com.p2p.h265_api;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import org.jcodec.codecs.h264.io.model.SeqParameterSet;

public class HWH265_GetWidth_APIs {

	public static int getSpsInfoFromFrame(byte[] frame, int len, int[] out, int codec) {
		len = Math.min(len, frame.length);
		for (int i = 0; i + 3 < len; i++) {
			if (frame[i] != 0 || frame[i + 1] != 0 || frame[i + 2] != 1) {
				continue;
			}
			int nal = i + 3;
			int h = frame[nal] & 0xff;
			boolean sps = codec == 80 ? ((h >> 1) & 0x3f) == 33 : (h & 0x1f) == 7;
			if (!sps) {
				continue;
			}
			out[0] = i > 0 && frame[i - 1] == 0 ? i - 1 : i;
			out[1] = nal;
			out[2] = nalEnd(frame, nal, len) - nal;
			return 0;
		}
		return -1;
	}

	public static int h264ParseSequenceParameterSet(byte[] frame, int spsNal, int[] wh, int spsStart) {
		try {
			SeqParameterSet sps = SeqParameterSet.read(ByteBuffer.wrap(rbsp(frame, spsNal + 1, nalEnd(frame, spsNal, frame.length))));
			int chroma = SeqParameterSet.fromColor(sps.chroma_format_idc);
			int fieldFactor = sps.frame_mbs_only_flag ? 1 : 2;
			int width = (sps.pic_width_in_mbs_minus1 + 1) * 16;
			int height = fieldFactor * (sps.pic_height_in_map_units_minus1 + 1) * 16;
			if (sps.frame_cropping_flag) {
				int cropX = chroma == 1 || chroma == 2 ? 2 : 1;
				int cropY = (chroma == 1 ? 2 : 1) * fieldFactor;
				width -= cropX * (sps.frame_crop_left_offset + sps.frame_crop_right_offset);
				height -= cropY * (sps.frame_crop_top_offset + sps.frame_crop_bottom_offset);
			}
			if (width <= 0 || height <= 0) {
				return -1;
			}
			wh[0] = width;
			wh[1] = height;
			return 0;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	public static int h265ParseSequenceParameterSet(byte[] frame, int spsNal, int[] wh, int spsStart) {
		try {
			Bits b = new Bits(rbsp(frame, spsNal + 2, nalEnd(frame, spsNal, frame.length)));
			b.u(4); // sps_video_parameter_set_id
			int maxSubLayersMinus1 = b.u(3);
			b.u(1); // sps_temporal_id_nesting_flag
			// profile_tier_level: general part is 88 bits of profile + 8 bits of level
			b.skip(88);
			b.u(8);
			boolean[] profilePresent = new boolean[8];
			boolean[] levelPresent = new boolean[8];
			for (int i = 0; i < maxSubLayersMinus1; i++) {
				profilePresent[i] = b.u(1) == 1;
				levelPresent[i] = b.u(1) == 1;
			}
			if (maxSubLayersMinus1 > 0) {
				b.skip(2 * (8 - maxSubLayersMinus1));
			}
			for (int i = 0; i < maxSubLayersMinus1; i++) {
				if (profilePresent[i]) {
					b.skip(88);
				}
				if (levelPresent[i]) {
					b.skip(8);
				}
			}
			b.ue(); // sps_seq_parameter_set_id
			int chroma = b.ue();
			if (chroma == 3) {
				b.u(1); // separate_colour_plane_flag
			}
			int width = b.ue();
			int height = b.ue();
			if (b.u(1) == 1) { // conformance_window_flag
				int subWidth = chroma == 1 || chroma == 2 ? 2 : 1;
				int subHeight = chroma == 1 ? 2 : 1;
				int left = b.ue();
				int right = b.ue();
				int top = b.ue();
				int bottom = b.ue();
				width -= subWidth * (left + right);
				height -= subHeight * (top + bottom);
			}
			if (width <= 0 || height <= 0) {
				return -1;
			}
			wh[0] = width;
			wh[1] = height;
			return 0;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** Offset of the next start code after the NAL at nal (or limit). */
	private static int nalEnd(byte[] frame, int nal, int limit) {
		for (int i = nal + 1; i + 2 < limit; i++) {
			if (frame[i] == 0 && frame[i + 1] == 0 && (frame[i + 2] == 1 || frame[i + 2] == 0)) {
				return i;
			}
		}
		return limit;
	}

	/** NAL payload without the emulation prevention bytes (00 00 03 -> 00 00). */
	private static byte[] rbsp(byte[] frame, int from, int to) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(to - from, 0));
		int zeros = 0;
		for (int i = from; i < to; i++) {
			int v = frame[i] & 0xff;
			if (zeros >= 2 && v == 3) {
				zeros = 0;
				continue;
			}
			out.write(v);
			zeros = v == 0 ? zeros + 1 : 0;
		}
		return out.toByteArray();
	}

	private static final class Bits {
		private final byte[] data;
		private int pos;

		Bits(byte[] data) {
			this.data = data;
		}

		int u(int n) {
			int v = 0;
			for (int i = 0; i < n; i++) {
				if ((pos >> 3) >= data.length) {
					throw new IllegalStateException("SPS too short");
				}
				v = (v << 1) | ((data[pos >> 3] >> (7 - (pos & 7))) & 1);
				pos++;
			}
			return v;
		}

		void skip(int n) {
			pos += n;
		}

		int ue() {
			int zeros = 0;
			while (u(1) == 0) {
				zeros++;
				if (zeros > 31) {
					throw new IllegalStateException("bad exp-Golomb code");
				}
			}
			return zeros == 0 ? 0 : (1 << zeros) - 1 + u(zeros);
		}
	}
}
