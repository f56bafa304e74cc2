/*
 * Empty marker type for players, passed to IPlayerListener callbacks.
 */
package com.zenvitor.android.common.media;

public interface IPlayer {
}
