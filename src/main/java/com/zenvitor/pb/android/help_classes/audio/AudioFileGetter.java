/*
 * Finds the local audio file for a word in a language with an optional tag, and keeps the result.
 * If the word is in local entries, its normal audio elements are filtered by tag, one path is
 * picked at random, and the file is marked resolved. Otherwise a path is formed in the session
 * audio directory and resolved stays false. resolveFile runs this lookup and reports which branch
 * was taken.
 */
package com.zenvitor.pb.android.help_classes.audio;

import com.zenvitor.android.common.entities.phrasebook.AudioTag;
import com.zenvitor.android.common.help_classes.RandomHelper;
import com.zenvitor.android.common.servers.central.remote_files.IFileGetter;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.storage.ElementsProvider;
import com.zenvitor.pb.android.storage.LookupType;
import com.zenvitor.pb.android.storage.WordLookup;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.model.ItemKind;
import com.zenvitor.pb.android.model.Reader;
import com.zenvitor.pb.android.entries.EntryRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioFileGetter implements IFileGetter {
    /**
     * True only after getFile found the word locally, even when no element matched and the "EMPTY"
     * placeholder was used.
     */
    private boolean resolved;
    private String word;
    private String languageCode;
    private AudioTag audioTag;
    private File file;

    public AudioFileGetter(String languageCode, String word, AudioTag audioTag){
        this.word = word;
        this.languageCode = languageCode;
        this.audioTag = audioTag;
    }

    @Override
    public File getFile() {
        // Any non-null file, the "EMPTY" placeholder included, ends the lookup for good, since
        // nothing here resets it.
        if (file == null) {
            EntryRecord erRecord = new WordLookup().findWord(LookupType.WORD, word, languageCode);
            if (erRecord != null) {
                List<Reader> vInfo = new ElementsProvider().findByParentAndType(erRecord.getGroupId(), erRecord.getRank(), ItemKind.AUDIO_NORMAL);
                List<String> lPaths = new ArrayList<String>();
                // An empty default tag adds no paths, so the "EMPTY" placeholder follows. An empty
                // non-default tag keeps every element whose tag does not start with "d".
                if (audioTag.isEmpty()) {
                    if (!audioTag.isDefault()) {
                        for (Reader w : vInfo) {
                            if (excludesPrefix(w, "d"))
                                lPaths.add(w.getFile().getFullPath());
                        }
                    }
                } else {
                    for (Reader w : vInfo) {
                        // Element tags are lowercased, but the tag text is compared as given.
                        if (matchesPrefix(w, audioTag.getText()))
                            lPaths.add(w.getFile().getFullPath());
                    }
                }

                if (lPaths.size() > 0) {
                    // Uniform pick among the matches: with three paths, nextInt(3) yields index 0,
                    // 1 or 2.
                    file = new File(lPaths.get(new RandomHelper().getRandom().nextInt(lPaths.size())));
                } else {
                    file = new File("EMPTY");
                }
                resolved = true;
            } else {
                try {
                    if (!audioTag.isEmpty()) {
                        // The word was not found locally. For example, language "en" and word
                        // "hello" with an empty tag give "en-hello.mp3"; a non-empty tag is
                        // inserted in its string form.
                        file = new File(AppSession.getAudioDir(), String.format("%s-%s-%s.mp3", languageCode, audioTag, word));
                    } else {
                        file = new File(AppSession.getAudioDir(), String.format("%s-%s.mp3", languageCode, word));
                    }
                } catch (Exception ex) {
                    // A failure while getting the audio directory falls back to the placeholder,
                    // which also stops later retries.
                    AppLogger.logException(ex);
                    file = new File("EMPTY");
                }
            }
        }
        return file;
    }

    private boolean matchesPrefix(Reader info, String prefix) {
        // The dummy audio entry is rejected by both filters.
        if (info.getFile().getFileName().equalsIgnoreCase("[Dummy audio].mp3"))
            return false;
        return info.getFile().getTag().toLowerCase().startsWith(prefix);
    }

    private boolean excludesPrefix(Reader info, String prefix) {
        if (info.getFile().getFileName().equalsIgnoreCase("[Dummy audio].mp3"))
            return false;
        return !info.getFile().getTag().toLowerCase().startsWith(prefix);
    }

    public boolean resolveFile(){
        getFile();
        return resolved;
    }
}
