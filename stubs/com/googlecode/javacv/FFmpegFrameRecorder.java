// Stand-in for JavaCV 0.x com.googlecode.javacv.FFmpegFrameRecorder, the FFmpeg encoder that sends
// the camera to the media server; the encoder and the server are not rebuilt here. Written from
// the app's callers. It takes the settings, and between start and stop the frames and samples:
// for a file name it writes them to that file as received, raw and unencoded (each image's bytes,
// each sample as 16-bit little-endian), in the order they come; for a stream address
// (rtmp://...) it only counts them. stop and release log the counts.
package com.googlecode.javacv;

import android.util.Log;

import com.googlecode.javacv.cpp.opencv_core.IplImage;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

public class FFmpegFrameRecorder extends FrameRecorder {
	private static final String TAG = "FFmpegFrameRecorder";

	private final String filename;
	private final int imageWidth, imageHeight, audioChannels;
	private String format;
	private int videoCodec, audioCodec, sampleRate, videoBitrate, pixelFormat;
	private double frameRate;
	private final Map<String, String> videoOptions = new LinkedHashMap<String, String>();
	private long timestamp, frames, samples;
	private boolean started;
	private OutputStream out;

	public FFmpegFrameRecorder(String filename, int imageWidth, int imageHeight, int audioChannels) {
		this.filename = filename;
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.audioChannels = audioChannels;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setVideoCodec(int videoCodec) {
		this.videoCodec = videoCodec;
	}

	public void setAudioCodec(int audioCodec) {
		this.audioCodec = audioCodec;
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public void setFrameRate(double frameRate) {
		this.frameRate = frameRate;
	}

	public void setVideoBitrate(int videoBitrate) {
		this.videoBitrate = videoBitrate;
	}

	public void setPixelFormat(int pixelFormat) {
		this.pixelFormat = pixelFormat;
	}

	public void setVideoOption(String key, String value) {
		videoOptions.put(key, value);
	}

	/** The time of the next frame, in microseconds. */
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public synchronized void start() throws Exception {
		if (started)
			throw new Exception("Recorder already started: " + filename);
		if (!filename.contains("://")) {
			try {
				out = new BufferedOutputStream(new FileOutputStream(filename));
			} catch (IOException e) {
				throw new Exception("Could not open '" + filename + "'", e);
			}
		}
		frames = samples = 0;
		started = true;
		Log.i(TAG, "start " + filename + ": " + format + ", " + imageWidth + "x" + imageHeight + " at " + frameRate + " fps, "
				+ videoBitrate + " b/s, pixel format " + pixelFormat + ", video codec " + videoCodec + " " + videoOptions
				+ ", audio codec " + audioCodec + ", " + audioChannels + " channel(s) at " + sampleRate + " Hz");
	}

	public synchronized void record(IplImage image) throws Exception {
		if (!started)
			throw new Exception("No video output stream: start() has not been called");
		if (out != null)
			write(image.getByteBuffer());
		frames++;
	}

	/** Reads the samples without moving their buffers' positions. */
	public synchronized void record(Buffer... buffers) throws Exception {
		if (!started)
			throw new Exception("No audio output stream: start() has not been called");
		for (Buffer buffer : buffers) {
			if (!(buffer instanceof ShortBuffer))
				throw new Exception("Unsupported sample buffer: " + buffer.getClass().getName());
			ShortBuffer shorts = ((ShortBuffer) buffer).duplicate();
			samples += shorts.remaining();
			if (out != null) {
				ByteBuffer bytes = ByteBuffer.allocate(2 * shorts.remaining()).order(ByteOrder.LITTLE_ENDIAN);
				bytes.asShortBuffer().put(shorts);
				write(bytes);
			}
		}
	}

	public synchronized void stop() throws Exception {
		if (!started)
			return;
		started = false;
		Log.i(TAG, "stop " + filename + ": " + frames + " frames, " + samples + " samples, last timestamp " + timestamp + " us");
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				throw new Exception("Could not close '" + filename + "'", e);
			} finally {
				out = null;
			}
		}
	}

	public void release() throws Exception {
		stop();
	}

	private void write(ByteBuffer bytes) throws Exception {
		byte[] data = new byte[bytes.remaining()];
		bytes.get(data);
		try {
			out.write(data);
		} catch (IOException e) {
			throw new Exception("Could not write to '" + filename + "'", e);
		}
	}
}
