// Stand-in for JavaCV 0.x com.googlecode.javacv.cpp.opencv_core (OpenCV's native image type, not
// rebuilt here): an IplImage is a plain byte buffer of width x height x channels pixels.
package com.googlecode.javacv.cpp;

import java.nio.ByteBuffer;

public class opencv_core {
	public static final int IPL_DEPTH_8U = 8;

	public static class IplImage {
		private final ByteBuffer data;

		private IplImage(int size) {
			data = ByteBuffer.allocateDirect(size);
		}

		/** depth is in bits per channel (IPL_DEPTH_8U). */
		public static IplImage create(int width, int height, int depth, int channels) {
			return new IplImage(width * height * channels * depth / 8);
		}

		/** A view of the image's bytes from its start, so each call reads or fills it afresh. */
		public ByteBuffer getByteBuffer() {
			return data.duplicate();
		}
	}
}
