package com.zenvitor.android.common.media;

/**
 * Playback control shared by media features.
 */
public interface IMediaServer {
    void stopPlayback();

    void play(String filePath, MediaServerV2.IMediaServerListener mediaServerListener, IProgressListener progressListener);

    void endPlayback();
}
