/*
 * Mutable record for one vocab occurrence: its character range, text, translation, comments and
 * transcription. Only text and transcription have getters here, and the registry reads the
 * transcription to build its global key.
 */
package com.zenvitor.pb.android.phrasebook;

public class VocabItemInfo {
    private int startIndex;
    private int endIndex;
    private String text;
    private String translation;
    private String comments;
    private String transcription;

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setTranscription(String transcription) {
        this.transcription = transcription;
    }

    public String getTranscription() {
        return transcription;
    }
}
