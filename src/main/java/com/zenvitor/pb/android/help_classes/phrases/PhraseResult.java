/*
 * Mutable holder for one result: two counts, a label, a hint, a list of audio tracks and the
 * current track.
 */
package com.zenvitor.pb.android.help_classes.phrases;

import com.zenvitor.pb.android.model.AudioTrack;

import java.util.List;

public class PhraseResult {
    public int total;
    public int loaded;
    public String label;
    public String hint;
    public List<AudioTrack> entries;
    public AudioTrack current;
}
