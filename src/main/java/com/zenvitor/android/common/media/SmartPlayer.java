package com.zenvitor.android.common.media;

import android.media.MediaPlayer;

import com.zenvitor.android.common.log.LogWriter;

/**
 * A MediaPlayer for one file at a time that keeps track of its own state.
 */
public class SmartPlayer {
	private MediaPlayer player;
	private String filePath;
	private EPlayerState state = EPlayerState.Idle;

	/**
	 * Loads the file, replacing any file loaded before, and plays it if start is set. A file that
	 * cannot be loaded leaves the player Idle.
	 */
	public void prepare(String filePath, boolean start) {
		// Releasing first frees the previous player and resets the state, so a load that fails
		// below leaves nothing loaded and the state Idle.
		release();
		MediaPlayer mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(filePath);
			mediaPlayer.prepare();
		} catch (Exception e) {
			LogWriter.logException(e);
			// This player was never stored in the field, so release() could not reach it later.
			mediaPlayer.release();
			return;
		}
		player = mediaPlayer;
		this.filePath = filePath;
		state = EPlayerState.Prepared;
		if (start) {
			player.start();
			state = EPlayerState.Started;
		}
	}

	public EPlayerState getState() {
		return state;
	}

	/**
	 * Length in ms of the file, which is loaded first unless it is the loaded one; 0 if it cannot
	 * be loaded.
	 */
	public int getDuration(String filePath) {
		// A different file, or none loaded, is prepared without starting.
		if (state == EPlayerState.Idle || !filePath.equals(this.filePath))
			prepare(filePath, false);
		return state != EPlayerState.Idle ? player.getDuration() : 0;
	}

	/**
	 * Frees the player; the state goes back to Idle.
	 */
	public void release() {
		if (player != null) {
			player.release();
			player = null;
		}
		filePath = null;
		state = EPlayerState.Idle;
	}
}
