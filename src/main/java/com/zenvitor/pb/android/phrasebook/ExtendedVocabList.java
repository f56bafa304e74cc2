/*
 * Extends VocabList with a language code and an AvailableLangs built from it on demand.
 */
package com.zenvitor.pb.android.phrasebook;

import com.zenvitor.android.common.entities.vocabs.VocabList;
import com.zenvitor.android.common.log.LogWriter;

public class ExtendedVocabList extends VocabList {
    private AvailableLangs langSet;
    private String langCode;

    /**
     * Only takes effect before the first getLangSet call, because the set is cached after that.
     */
    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public AvailableLangs getLangSet() {
        if (langSet == null) {
            try {
                // The stored langCode is passed as the raw JSON text. If parsing throws, the error
                // is logged and an empty AvailableLangs is used instead, so the result is never
                // null and every language then counts as available.
                langSet = new AvailableLangs(this, langCode);
            } catch (Exception e) {
                LogWriter.logException(e);
            }
            if (langSet == null)
                langSet = new AvailableLangs(this);
        }
        return langSet;
    }
}
