package com.dalrirex.camera;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.googlecode.javacv.FFmpegFrameRecorder;
import com.dalrirex.app.DalrirexApplication;

import java.nio.ShortBuffer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Captures mono 16-bit PCM from the microphone on its own thread. While DalrirexApplication.recording
 * is set, it queues a copy of each read for CameraView.sendAudio. Clearing runAudioThread ends the
 * loop and releases the device.
 */
public class AudioRecordRunnable implements Runnable {

	private volatile FFmpegFrameRecorder recorder;
	private LinkedBlockingQueue<ShortBuffer> audioBuffer = new LinkedBlockingQueue<ShortBuffer>();
	private AudioRecord audioRecord;
	public volatile boolean runAudioThread = true;
	private static final String LOG_TAG = "AudioRecord Thread";

	public AudioRecordRunnable(FFmpegFrameRecorder recorder,LinkedBlockingQueue<ShortBuffer> audioBuffer) {
		super();
		this.recorder = recorder;
		this.audioBuffer = audioBuffer;
	}

	@Override
	public void run() {
		/* 
		 * Initialize audio recorder
		 */
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

		// Audio
		int bufferSize;
		ShortBuffer audioData;
		int bufferReadResult;

		bufferSize = AudioRecord.getMinBufferSize(DalrirexApplication.sampleAudioRateInHz, 
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, DalrirexApplication.sampleAudioRateInHz, 
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,  bufferSize);

		// The array length is a byte count, so each read asks for up to twice the minimum buffer's
		// worth of samples.
		short[] audioBufferArray = new short[bufferSize];

		Log.d(LOG_TAG, "audioRecord.startRecording()");
		audioRecord.startRecording();

		/* read loop: queue the captured samples while recording */
		while(runAudioThread){
			// Negative results are error codes and zero means nothing was read; both are skipped.
			bufferReadResult = audioRecord.read(audioBufferArray, 0, audioBufferArray.length);
			if (bufferReadResult > 0 && DalrirexApplication.recording) {
				try {
					// A fresh buffer per read is needed because audioBufferArray is overwritten by
					// the next read. The rewind lets the consumer start at position 0.
					audioData = ShortBuffer.allocate(bufferReadResult);
					audioData.put(audioBufferArray, 0, bufferReadResult);
					audioData.rewind();
					// offer only fails when the queue is full, so with the default capacity it
					// never blocks this thread.
					audioBuffer.offer(audioData);
				} catch (Exception e) {
					Log.v(LOG_TAG,e.getMessage());
					e.printStackTrace();
				}
			}
		}
		Log.v(LOG_TAG,"AudioThread Finished, release audioRecord");

		/* loop finished, release the audio recorder */
		if (audioRecord != null) {
			audioRecord.stop();
			audioRecord.release();
			audioRecord = null;
			Log.v(LOG_TAG, "audioRecord released");
		}

	}
}
