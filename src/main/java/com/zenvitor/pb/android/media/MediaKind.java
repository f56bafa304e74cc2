/*
 * Kinds of media session content, stored in MediaSessionState.mediaType.
 */
package com.zenvitor.pb.android.media;

public enum MediaKind {
    PHRASE,
    PHRASE_DICTION,
    VOCAB
}
