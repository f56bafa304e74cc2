/*
 * Callback for a player switching between playing and not playing.
 */
package com.zenvitor.android.common.media;

public interface IPlayerListener {
	void onPlayerStateChanged(IPlayer player, boolean playing);
}
