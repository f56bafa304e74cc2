package com.zenvitor.android.common.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.zenvitor.android.common.log.LogWriter;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records from an audio source into a file. Uncompressed, the samples are read with AudioRecord
 * and written as a 16-bit PCM WAV file; otherwise MediaRecorder encodes them in the given output
 * format and encoder. Use: constructor, setOutputFile, prepare, start, stop, release.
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

	/**
	 * Size of the WAV header in front of the samples.
	 */
	private static final int WAV_HEADER_SIZE = 44;

	private final boolean uncompressed;
	private final int sampleRate;
	private final int channelCount;
	private AudioRecord audioRecord;
	private MediaRecorder mediaRecorder;
	/**
	 * Samples read from AudioRecord at a time.
	 */
	private int bufferSamples;
	private String outputFile;
	private RandomAccessFile wavFile;
	private Thread readThread;
	private volatile boolean reading;
	private volatile boolean writeFailed;
	private volatile int maxAmplitude;
	/**
	 * Bytes of samples written to the WAV file.
	 */
	private int dataLength;
	private volatile State state;

	/**
	 * The state is INITIALIZING if the recorder could be set up and ERROR otherwise, for example
	 * while another app holds the microphone.
	 * @param uncompressed true writes a WAV file; the next three arguments are then unused
	 * @param audioSource MediaRecorder.AudioSource value
	 * @param outputFormat MediaRecorder.OutputFormat value
	 * @param audioEncoder MediaRecorder.AudioEncoder value
	 * @param bitRate encoded bits per second
	 * @param sampleRate samples per second
	 * @param channels 1 for mono, 2 for stereo
	 */
	public RehearsalAudioRecorder(boolean uncompressed, int audioSource, int outputFormat, int audioEncoder, int bitRate, int sampleRate, int channels) {
		this.uncompressed = uncompressed;
		this.sampleRate = sampleRate;
		this.channelCount = channels == 1 ? 1 : 2;
		try {
			if (uncompressed) {
				int channelConfig = channelCount == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
				int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
				// Twice the minimum, so samples are not lost while the last ones are written.
				audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
				if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED)
					throw new IllegalStateException("AudioRecord is not initialized");
				bufferSamples = bufferSize / 2;
			} else {
				mediaRecorder = new MediaRecorder();
				mediaRecorder.setAudioSource(audioSource);
				mediaRecorder.setOutputFormat(outputFormat);
				mediaRecorder.setAudioEncoder(audioEncoder);
				mediaRecorder.setAudioEncodingBitRate(bitRate);
				mediaRecorder.setAudioSamplingRate(sampleRate);
				mediaRecorder.setAudioChannels(channelCount);
			}
			state = State.INITIALIZING;
		} catch (Exception e) {
			// Not logged: callers may retry many times while the source is busy.
			releaseRecorders();
			state = State.ERROR;
		}
	}

	public State getState() {
		return state;
	}

	/**
	 * Highest absolute sample value (up to 32767) since the last call; 0 when not recording.
	 */
	public int getMaxAmplitude() {
		if (state != State.RECORDING)
			return 0;
		if (!uncompressed)
			return mediaRecorder.getMaxAmplitude();
		int amplitude = maxAmplitude;
		maxAmplitude = 0;
		return amplitude;
	}

	/**
	 * Only taken while INITIALIZING.
	 */
	public void setOutputFile(String path) {
		if (state == State.INITIALIZING) {
			outputFile = path;
			if (!uncompressed)
				mediaRecorder.setOutputFile(path);
		}
	}

	/**
	 * Opens the output file; the state becomes READY, or ERROR when this throws.
	 * @throws IllegalStateException if not INITIALIZING or no output file was set
	 */
	public void prepare() throws IOException {
		if (state != State.INITIALIZING || outputFile == null)
			throw new IllegalStateException("Cannot prepare in state " + state + " with output file " + outputFile);
		try {
			if (uncompressed) {
				wavFile = new RandomAccessFile(outputFile, "rw");
				wavFile.setLength(0);
				dataLength = 0;
				// Sizes stay 0 until stop writes the header again.
				writeWavHeader();
			} else
				mediaRecorder.prepare();
			state = State.READY;
		} catch (IOException e) {
			state = State.ERROR;
			closeWavFile();
			throw e;
		}
	}

	/**
	 * @throws IllegalStateException if not READY
	 */
	public void start() {
		if (state != State.READY)
			throw new IllegalStateException("Cannot start in state " + state);
		if (uncompressed) {
			maxAmplitude = 0;
			writeFailed = false;
			reading = true;
			audioRecord.startRecording();
			readThread = new Thread(new Runnable() {
				@Override
				public void run() {
					readSamples();
				}
			}, "RehearsalAudioRecorder");
			readThread.start();
		} else
			mediaRecorder.start();
		state = State.RECORDING;
	}

	/**
	 * Ends the recording and completes the file. Does nothing unless RECORDING.
	 */
	public void stop() {
		if (state != State.RECORDING)
			return;
		if (uncompressed) {
			reading = false;
			audioRecord.stop();
			try {
				readThread.join();
				writeWavHeader();
			} catch (Exception e) {
				LogWriter.logException(e);
				writeFailed = true;
			}
			readThread = null;
			closeWavFile();
			state = writeFailed ? State.ERROR : State.STOPPED;
		} else {
			try {
				mediaRecorder.stop();
				state = State.STOPPED;
			} catch (RuntimeException e) {
				// MediaRecorder fails this way when it got no audio at all.
				LogWriter.logException(e);
				state = State.ERROR;
			}
		}
	}

	/**
	 * Stops a running recording and frees the recorder; the object cannot be used afterwards.
	 */
	public void release() {
		stop();
		closeWavFile();
		releaseRecorders();
	}

	/**
	 * Runs on readThread until stop: copies the samples to the file as little-endian 16-bit
	 * values and keeps the peak for getMaxAmplitude.
	 */
	private void readSamples() {
		short[] samples = new short[bufferSamples];
		byte[] bytes = new byte[bufferSamples * 2];
		while (reading) {
			int count = audioRecord.read(samples, 0, samples.length);
			if (count < 0)
				break;
			int peak = 0;
			for (int i = 0; i < count; i++) {
				short sample = samples[i];
				peak = Math.max(peak, Math.abs((int) sample));
				bytes[i * 2] = (byte) sample;
				bytes[i * 2 + 1] = (byte) (sample >> 8);
			}
			if (peak > maxAmplitude)
				maxAmplitude = peak;
			try {
				wavFile.write(bytes, 0, count * 2);
				dataLength += count * 2;
			} catch (IOException e) {
				LogWriter.logException(e);
				writeFailed = true;
				break;
			}
		}
	}

	/**
	 * Writes the RIFF/WAVE header for the samples written so far at the start of the file.
	 */
	private void writeWavHeader() throws IOException {
		int blockAlign = channelCount * 2;
		ByteBuffer header = ByteBuffer.allocate(WAV_HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
		header.put(new byte[] { 'R', 'I', 'F', 'F' });
		header.putInt(WAV_HEADER_SIZE - 8 + dataLength);
		header.put(new byte[] { 'W', 'A', 'V', 'E', 'f', 'm', 't', ' ' });
		// Size of the fmt chunk, then format 1 (PCM).
		header.putInt(16);
		header.putShort((short) 1);
		header.putShort((short) channelCount);
		header.putInt(sampleRate);
		header.putInt(sampleRate * blockAlign);
		header.putShort((short) blockAlign);
		header.putShort((short) 16);
		header.put(new byte[] { 'd', 'a', 't', 'a' });
		header.putInt(dataLength);
		wavFile.seek(0);
		wavFile.write(header.array());
		wavFile.seek(WAV_HEADER_SIZE + dataLength);
	}

	private void closeWavFile() {
		if (wavFile != null) {
			try {
				wavFile.close();
			} catch (IOException e) {
				LogWriter.logException(e);
			}
			wavFile = null;
		}
	}

	private void releaseRecorders() {
		if (audioRecord != null) {
			audioRecord.release();
			audioRecord = null;
		}
		if (mediaRecorder != null) {
			mediaRecorder.release();
			mediaRecorder = null;
		}
	}
}
