/*
 * Read-only view of a phrasebook's state, id, languages, content orders, main locale and extra
 * data.
 */
package com.zenvitor.android.common.entities.phrasebook;

import java.util.List;

public interface IPhraseBook {

    EPhraseBookState getState();

    int getId();

    List<String> getAvailableLanguages();

    List<EPhraseBookContentOrder> getContentOrders();

    String getMainLocale();

    PhrasebookData getData();
}
