/*
 * Describes one audio file, keyed by word, language and tag, for the remote-file base class.
 * Presence is decided first by the getter's local lookup, then by the base check plus a cache
 * test. The remote name is derived lazily from the same keys and the CDN revision.
 */
package com.zenvitor.pb.android.help_classes.audio;

import com.zenvitor.android.common.entities.phrasebook.AudioTag;
import com.zenvitor.android.common.servers.central.remote_files.RemoteFileArgs;
import com.zenvitor.pb.android.remote.files.AudioFiles;
import com.zenvitor.pb.android.help_classes.url.AppConfig;

public class AudioFileArgs extends RemoteFileArgs {
    public AudioFileArgs(String word, String lang, AudioTag tag) {
        this.word = word;
        this.lang = lang;
        this.tag = tag;
        setGetter(new AudioFileGetter(lang, word, tag));
        // The revision is the CDN revision used when building the audio url.
        setRevision(AppConfig.DEFAULT.getCdnRevPhrF());
    }

    private String word;

    public String getWord() {
        return word;
    }

    private String lang;

    public String getLang() {
        return lang;
    }

    private AudioTag tag;

    public AudioTag getTag() {
        return tag;
    }

    @Override
    public String getName() {
        // Built once from the keys and stored through setName, so later calls reuse the stored
        // url.
        if (super.getName() == null)
            setName(AudioFiles.getAudioUrl(getLang(), getWord(), getTag(), getRevision()));
        return super.getName();
    }

    private boolean isFileResolved() {
        // Relies on the getter set in the constructor being an AudioFileGetter; the call runs the
        // getter's lookup if it has not run yet.
        return ((AudioFileGetter) getGetter()).resolveFile();
    }

    @Override
    public boolean hasFile() {
        // && binds tighter than ||, so a resolved lookup wins outright; otherwise the base file
        // must exist and also pass the cache check.
        return isFileResolved() || super.hasFile() && AudioFiles.isCacheValid(getFile());
    }
}
