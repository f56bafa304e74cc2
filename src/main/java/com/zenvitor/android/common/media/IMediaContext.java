/*
 * Supplies the media server that ActionRecordVoice uses for playback.
 */
package com.zenvitor.android.common.media;

public interface IMediaContext {
    IMediaServer getMediaServer();
}
