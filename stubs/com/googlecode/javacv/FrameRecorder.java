// Stand-in for JavaCV 0.x com.googlecode.javacv.FrameRecorder (a camera-to-media-server encoder,
// not rebuilt here): the base of the stand-in FFmpegFrameRecorder and the checked exception its
// calls throw.
package com.googlecode.javacv;

public abstract class FrameRecorder {

	public static class Exception extends java.lang.Exception {

		public Exception(String message) {
			super(message);
		}

		public Exception(String message, Throwable cause) {
			super(message, cause);
		}
	}
}
