package com.zenvitor.android.common.media;

import android.media.MediaRecorder;

import com.zenvitor.android.common.log.LogWriter;

import java.io.IOException;

/**
 * Records from an audio source into a file that MediaRecorder encodes in the given output format
 * and encoder. Use: constructor, setOutputFile, prepare, start, stop, release.
 */
public class RehearsalAudioRecorder {

	public enum State {
		/** Created; setOutputFile and prepare come next. */
		INITIALIZING,
		/** Prepared; start records. */
		READY,
		RECORDING,
		/** Creating, preparing or recording failed; only release is left. */
		ERROR,
		/** Recording ended and the file is complete. */
		STOPPED
	}

	private MediaRecorder mediaRecorder;
	private String outputFile;
	private State state;

	/**
	 * The state is INITIALIZING if the recorder could be set up and ERROR otherwise, for example
	 * while another app holds the microphone.
	 * @param uncompressed not read: the output is always encoded (VoiceRecorder passes false)
	 * @param audioSource MediaRecorder.AudioSource value
	 * @param outputFormat MediaRecorder.OutputFormat value
	 * @param audioEncoder MediaRecorder.AudioEncoder value
	 * @param bitRate encoded bits per second
	 * @param sampleRate samples per second
	 * @param channels 1 for mono, 2 for stereo
	 */
	public RehearsalAudioRecorder(boolean uncompressed, int audioSource, int outputFormat, int audioEncoder, int bitRate, int sampleRate, int channels) {
		try {
			mediaRecorder = new MediaRecorder();
			// MediaRecorder needs the source before the output format, and the encoder settings
			// after it.
			mediaRecorder.setAudioSource(audioSource);
			mediaRecorder.setOutputFormat(outputFormat);
			mediaRecorder.setAudioEncoder(audioEncoder);
			mediaRecorder.setAudioEncodingBitRate(bitRate);
			mediaRecorder.setAudioSamplingRate(sampleRate);
			mediaRecorder.setAudioChannels(channels);
			state = State.INITIALIZING;
		} catch (Exception e) {
			// Not logged: callers may retry many times while the source is busy.
			releaseRecorder();
			// In ERROR mediaRecorder is null, and the state checks keep every method but release
			// from using it.
			state = State.ERROR;
		}
	}

	public State getState() {
		return state;
	}

	/**
	 * Highest amplitude since the last call; 0 when not recording.
	 */
	public int getMaxAmplitude() {
		// Only asked while RECORDING; in other states the recorder may be released or null.
		return state == State.RECORDING ? mediaRecorder.getMaxAmplitude() : 0;
	}

	/**
	 * Only taken while INITIALIZING.
	 */
	public void setOutputFile(String path) {
		// In any other state the path is ignored; prepare then fails if no file was ever set.
		if (state == State.INITIALIZING) {
			outputFile = path;
			// MediaRecorder requires the output file before prepare.
			mediaRecorder.setOutputFile(path);
		}
	}

	/**
	 * The state becomes READY, or ERROR when this throws.
	 * @throws IllegalStateException if not INITIALIZING or no output file was set
	 */
	public void prepare() throws IOException {
		if (state != State.INITIALIZING || outputFile == null)
			throw new IllegalStateException("Cannot prepare in state " + state + " with output file " + outputFile);
		try {
			mediaRecorder.prepare();
			state = State.READY;
		} catch (IOException e) {
			// Set to ERROR before rethrowing, so a second prepare throws IllegalStateException.
			state = State.ERROR;
			throw e;
		}
	}

	/**
	 * @throws IllegalStateException if not READY
	 */
	public void start() {
		if (state != State.READY)
			throw new IllegalStateException("Cannot start in state " + state);
		mediaRecorder.start();
		state = State.RECORDING;
	}

	/**
	 * Ends the recording and completes the file. Does nothing unless RECORDING.
	 */
	public void stop() {
		if (state != State.RECORDING)
			return;
		try {
			mediaRecorder.stop();
			state = State.STOPPED;
		} catch (RuntimeException e) {
			// MediaRecorder fails this way when it got no audio at all.
			LogWriter.logException(e);
			state = State.ERROR;
		}
	}

	/**
	 * Stops a running recording and frees the recorder; the object cannot be used afterwards.
	 */
	public void release() {
		// Stopping first completes a running recording's file before the recorder is freed.
		stop();
		releaseRecorder();
	}

	private void releaseRecorder() {
		if (mediaRecorder != null) {
			mediaRecorder.release();
			// Nulled so that a second release does nothing.
			mediaRecorder = null;
		}
	}
}
