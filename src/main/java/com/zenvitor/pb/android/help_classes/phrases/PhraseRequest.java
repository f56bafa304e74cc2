/*
 * Carries the parameters of one phrase request from caller to handler. Each constructor fills a
 * different subset of fields, and the getters only read them back because no setter exists. Fields
 * a constructor does not assign stay null or 0, so a reader has to know which constructor built
 * the request; mode separates the two tagged kinds (1 and 2) from the rest (0).
 */
package com.zenvitor.pb.android.help_classes.phrases;

import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.pb.android.model.AudioTrack;

public class PhraseRequest {
    /**
     * Also holds the phrasebook id when the request is built by the string-int-string constructor.
     */
    private int fromPosition;
    private int toPosition;
    /**
     * In mode 1 this holds that constructor's first argument rather than a source phrase.
     */
    private String sourceText;
    private int groupId;
    private int mode;
    private String translationText;
    /**
     * In mode 1 this holds the profile id.
     */
    private String text;
    private String[] keywords;
    private IPhraseBook phraseBook;
    private AudioTrack group;

    public PhraseRequest(String txt) {
        text = txt;
    }

    /**
     * Only this constructor sets mode to 2, and only the word constructor sets mode 1; all others
     * leave it at 0, so callers can tell source/translation requests apart by mode.
     */
    public PhraseRequest(String srcText, String trText, String txt) {
        sourceText = srcText;
        translationText = trText;
        text = txt;
        mode = 2;
    }

    /**
     * Records request (mode 1) for one word: the word's meaning, its phrasebook id and the owner
     * profile.
     */
    public PhraseRequest(String group, int pbId, String profileId) {
        sourceText = group;
        fromPosition = pbId;
        text = profileId;
        mode = 1;
    }

    /**
     * Range request from start to end against a phrasebook; mode stays 0 and keywords stay null.
     */
    public PhraseRequest(int start, int end, String txt, IPhraseBook book) {
        fromPosition = start;
        toPosition = end;
        text = txt;
        phraseBook = book;
    }

    /**
     * The same range request as above, plus a keyword array stored as given.
     */
    public PhraseRequest(int start, int end, String txt, IPhraseBook book, String[] keyws) {
        fromPosition = start;
        toPosition = end;
        text = txt;
        keywords = keyws;
        phraseBook = book;
    }

    /**
     * Group request: only the group id and the track are set, so text is null and mode is 0.
     */
    public PhraseRequest(int gId, AudioTrack audioGroup) {
        groupId = gId;
        group = audioGroup;
    }

    public int getFromPosition() {
        return fromPosition;
    }

    public int getToPosition() {
        return toPosition;
    }

    public String getSourceText() {
        return sourceText;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getMode() {
        return mode;
    }

    public String getTranslationText() {
        return translationText;
    }

    public AudioTrack getGroup() {
        return group;
    }

    public String getText() {
        return text;
    }

    public String[] getKeywords() {
        return keywords;
    }

    public IPhraseBook getPhraseBook() {
        return phraseBook;
    }
}
