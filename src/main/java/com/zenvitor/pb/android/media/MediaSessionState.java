/*
 * Adds a kind, an index and a title to MediaServerV2; reset sets the kind to null, the index to 0
 * and the title to empty.
 */
package com.zenvitor.pb.android.media;

import com.zenvitor.android.common.media.MediaServerV2;

public class MediaSessionState extends MediaServerV2 {
    public MediaKind mediaType;
    public int index;
    public String title;

    @Override
    public void reset() {
        mediaType = null;
        index = 0;
        title = "";
    }
}
