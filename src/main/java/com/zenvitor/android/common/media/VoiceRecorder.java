/*
 * Records microphone audio into a file through a RehearsalAudioRecorder and, while recording,
 * polls its peak amplitude every 50 ms on a Handler for an optional listener. Calls go in order:
 * startRecording creates and prepares the recorder, resumeRecording starts it and the polling, and
 * stopRecording stops and releases it and cancels the polling. The recording state is a static
 * field, so every instance reads and writes the same value.
 */
package com.zenvitor.android.common.media;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;

import java.io.IOException;

public class VoiceRecorder {
	
	public enum EState {
		IDLE,
		RECORDING
	}
	
	/**
	 * new Handler() binds to the Looper of the constructing thread, so the amplitude callbacks run
	 * on that thread and the object must be built on a thread that has a Looper.
	 */
	Handler handler = new Handler();
	private static EState state = EState.IDLE;
	IAmplitudeListener amplitudeListener;
	RehearsalAudioRecorder recorder;
	Runnable amplitudeRunnable = new Runnable() {
		@Override
		public void run() {
			// The poll re-posts itself only while both listener and recorder exist, so releasing
			// the recorder also ends the chain.
			if (amplitudeListener != null && recorder != null) {
				// Short.MAX_VALUE (32767) is passed as the ceiling so the listener can scale the
				// peak, e.g. 16384 is about half.
				amplitudeListener.onAmplitude(recorder.getMaxAmplitude(), Short.MAX_VALUE);
				handler.postDelayed(amplitudeRunnable, 50);
			}
		}};

	public void setAmplitudeListener(IAmplitudeListener val) {
		amplitudeListener = val;
	}
	
	/** Initializes recorder for specified destination file **/
	public void startRecording(String fileName) throws IOException {
		// Any prior recorder is stopped and released first, and the state drops to IDLE.
		releaseRecorder();
		
		int attempts = 0;
		// recreate the recorder until it reports the initializing state, with a bounded number of attempts
		do {
			recorder = new RehearsalAudioRecorder(false, MediaRecorder.AudioSource.MIC, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.AudioEncoder.AAC, 32000, 44100, 1);
			
			attempts++;
		} while(attempts < 44100 & (recorder.getState() != RehearsalAudioRecorder.State.INITIALIZING));

		// This local String shadows the static state field, which is not touched here; an
		// unmounted card throws before any output file is set.
		String state = android.os.Environment.getExternalStorageState();
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED))  {
	        throw new IOException("SD Card is not mounted. It is " + state + ".");
		}
		recorder.setOutputFile(fileName);
		recorder.prepare();
	}

	public void resumeRecording(){
		try{
			recorder.start();
			startPolling();
		}
		finally{
			// Placed in finally, so the state becomes RECORDING even if start or startPolling
			// throws.
			state = EState.RECORDING;
		}
	}
	
	private void releaseRecorder() {
		try{
			if (recorder != null) {
				recorder.stop();
				recorder.release();
				recorder = null;
			}
		}catch(Exception ex){
			
		} finally{
			// Exceptions from stop or release are discarded, and the state still returns to IDLE.
			state = EState.IDLE;
		}
	}
	
	public void stopRecording(){
		releaseRecorder();
		stopPolling();
	}

	private void startPolling() {
		// A listener set after this check is not polled until the next resumeRecording.
		if (this.amplitudeListener!= null)
			handler.post(amplitudeRunnable);
	}
	private void stopPolling() {
		handler.removeCallbacks(amplitudeRunnable);
	}


}
