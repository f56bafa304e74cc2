/*
 * Stores a user's saved phrase: the Phrase, its book, category and phrase ids, a creation
 * timestamp, a rank and a note. It serializes the user and the three ids to JSON. The two-argument
 * constructor copies the ids from the phrase and stamps the current time. The no-argument
 * constructor leaves every field at its default for the setters to fill.
 */
package com.zenvitor.pb.android.model.entries;

import com.zenvitor.android.common.data_access_layer.providers.IEntry;
import com.zenvitor.android.common.entities.phrasebook.IPhraseId;
import com.zenvitor.android.common.entities.phrasebook.Phrase;
import com.zenvitor.android.common.help_classes.TimeConverter;
import com.zenvitor.android.common.log.LogWriter;

import java.util.Date;

import org.json.JSONObject;

public class PhraseEntry implements IEntry, IPhraseId {
    private Phrase phrase;
    /**
     * Set only through setId; neither constructor derives it from the phrase.
     */
    private int id;
    private String userId;
    private int phraseBookId;
    private int phraseId;
    private int categoryId;
    private String createdAt;
    private int rank;
    private String note;

    public PhraseEntry() { }

    /**
     * Reads ids from phrase at once, so phrase must not be null. Later changes to phrase do not
     * update these fields.
     */
    public PhraseEntry(Phrase phrase, String userId) {
        this.phrase = phrase;
        this.userId = userId;
        this.phraseBookId = phrase.getPhraseBookId();
        this.phraseId = phrase.getPhraseId();
        this.categoryId = phrase.getCategoryId();
        // Stored as text in TimeConverter's default format, not as a Date; setCreatedAt can
        // replace it with any string.
        this.createdAt = TimeConverter.createDefaultFormat().format(new Date());
        // The note starts empty here, but stays null after the no-argument constructor.
        this.note = "";
    }

    public Phrase getPhrase() {
        return phrase;
    }

    public void setPhrase(Phrase phrase) {
        this.phrase = phrase;
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhraseBookId(int phraseBookId) {
        this.phraseBookId = phraseBookId;
    }

    public int getPhraseBookId() {
        return phraseBookId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setPhraseId(int phraseId) {
        this.phraseId = phraseId;
    }

    public int getPhraseId() {
        return phraseId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public JSONObject toJson() {
        // Only userId and the book, category and phrase ids are written; id, rank, note, createdAt
        // and the phrase object are left out.
        JSONObject jbody = new JSONObject();
        try {
            jbody.put("userId", getUserId());
            jbody.put("phraseBookId", getPhraseBookId());
            jbody.put("categoryId", getCategoryId());
            jbody.put("phraseId", getPhraseId());
        }catch (Exception e){
            LogWriter.logException(e);
        }
        return jbody;
    }
}
