package com.zenvitor.android.common.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.zenvitor.android.common.log.LogWriter;

/**
 * One player shared by everything that plays audio files: starting a file stops the one before.
 * Subclasses keep what the current item is and clear it in reset.
 */
public abstract class MediaServerV2 implements IMediaServer {

	/**
	 * Told when a file starts and when it stops by itself (played to the end or failed), but not
	 * when stopPlayback stops it.
	 */
	public interface IMediaServerListener {
		/**
		 * @param duration length of the file in ms
		 */
		void onPlaybackStarted(int duration);

		/**
		 * Also told when another file is started in its place.
		 * @param duration length of the file in ms, 0 if it never started
		 */
		void onPlaybackStopped(int duration);
	}

	/**
	 * A listener that is told about failures apart: onPlaybackError comes instead of
	 * onPlaybackStopped.
	 */
	public interface IMediaServerListenerDetail extends IMediaServerListener {
		/**
		 * @param error MediaPlayer error code (MEDIA_ERROR_*)
		 */
		void onPlaybackError(int error);
	}

	/**
	 * Milliseconds between two progress reports.
	 */
	private static final int PROGRESS_INTERVAL = 100;

	/**
	 * Bound to the main looper, so progress reports run on the UI thread whatever thread calls
	 * play.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaPlayer player;
	private int duration;
	private IMediaServerListener listener;
	private IProgressListener progressListener;

	private final Runnable progressTask = new Runnable() {
		@Override
		public void run() {
			// Stops rescheduling itself once stopPlayback has cleared player or progressListener.
			if (player != null && progressListener != null) {
				progressListener.onProgress(player.getCurrentPosition(), duration);
				handler.postDelayed(this, PROGRESS_INTERVAL);
			}
		}
	};

	/**
	 * Stops what is playing and plays the file from its start. The progress listener, if any, gets
	 * the position every 100 ms while it plays.
	 */
	@Override
	public void play(String filePath, IMediaServerListener listener, IProgressListener progressListener) {
		// Saved before stopPlayback clears them, so the old listener can still be told with its
		// own duration.
		IMediaServerListener previous = this.listener;
		int previousDuration = duration;
		stopPlayback();
		if (previous != null)
			previous.onPlaybackStopped(previousDuration);

		this.listener = listener;
		this.progressListener = progressListener;
		final MediaPlayer mediaPlayer = new MediaPlayer();
		player = mediaPlayer;
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Callbacks from a player that a later play replaced are ignored.
				if (mp == player)
					finish(0);
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				if (mp == player)
					finish(what);
				// Returning true marks the error as handled, so MediaPlayer does not also call
				// onCompletion.
				return true;
			}
		});
		try {
			mediaPlayer.setDataSource(filePath);
			// prepare is synchronous and blocks until the file is ready.
			mediaPlayer.prepare();
		} catch (Exception e) {
			LogWriter.logException(e);
			// duration is still 0 here, so a listener without error detail hears
			// onPlaybackStopped(0).
			finish(MediaPlayer.MEDIA_ERROR_UNKNOWN);
			return;
		}
		duration = mediaPlayer.getDuration();
		mediaPlayer.start();
		if (listener != null)
			listener.onPlaybackStarted(duration);
		// The first report is sent at once; the task then repeats every PROGRESS_INTERVAL ms.
		handler.post(progressTask);
	}

	/**
	 * Stops and frees the player without telling the listener.
	 */
	@Override
	public void stopPlayback() {
		handler.removeCallbacks(progressTask);
		listener = null;
		progressListener = null;
		duration = 0;
		if (player != null) {
			MediaPlayer mediaPlayer = player;
			// Cleared before release, so late callbacks from this player fail the mp == player
			// check.
			player = null;
			mediaPlayer.release();
		}
	}

	/**
	 * Stops what is playing and tells its listener that it stopped, as when it ends by itself.
	 */
	@Override
	public void endPlayback() {
		finish(0);
	}

	/**
	 * Forgets which item the server is playing for.
	 */
	public abstract void reset();

	/**
	 * Ends the playback by itself; error is 0 when the file played to its end.
	 */
	private void finish(int error) {
		IMediaServerListener ended = listener;
		int endedDuration = duration;
		// Stopping before the callback lets the listener start another file from inside it.
		stopPlayback();
		if (ended == null)
			return;
		if (error != 0 && ended instanceof IMediaServerListenerDetail)
			((IMediaServerListenerDetail) ended).onPlaybackError(error);
		else
			ended.onPlaybackStopped(endedDuration);
	}
}
