/*
 * Operations for storing, updating, removing, saving and checking phrases, plus a switch that
 * enables or disables the module.
 */
package com.zenvitor.android.common.entities.phrasebook;

public interface IPhrasesModule {

    void setEnabled(boolean enabled);

    boolean isStored(Phrase phrase);

    void addPhrase(Phrase phrase);

    void updatePhrase(Phrase phrase);

    void removePhrase(Phrase phrase);

    void savePhrase(Phrase phrase);

}
