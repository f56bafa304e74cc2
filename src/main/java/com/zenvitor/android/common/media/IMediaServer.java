package com.zenvitor.android.common.media;

/**
 * Playback and upload control shared by media features.
 */
public interface IMediaServer {
    void stopPlayback();

    void upload(String filePath, MediaServerV2.IMediaServerListener mediaServerListener, IProgressListener progressListener);

    void cancelUpload();
}
