/*
 * Handles sync callbacks for the phrasebook search screen. When phrasebooks load, it finds the one
 * whose id matches the fragment's dataId and makes it the fragment's current phrasebook, then
 * refreshes the language header. When phrases load, it passes matching search results to the
 * phrase list. Both callbacks read and write the fragment's fields directly, so phraseBook must be
 * set by the first callback before the second can act. searchText is cleared once a result has
 * been shown.
 */
package com.zenvitor.pb.android.ui.facade;

import com.zenvitor.android.common.entities.phrasebook.EPhraseBookState;
import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.android.common.help_classes.StringHelper;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.servers.sync.SyncResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class PhraseBookSelectListener extends SyncListener {
    final PhrasebookSearchFragment controller;

	PhraseBookSelectListener(PhrasebookSearchFragment controller) {
		this.controller = controller;
	}

	@Override
	public void onPhrasebooksLoaded(String dataId, Collection<IPhraseBook> phraseBooks) {
        // Nothing happens until the fragment has a target id, and an absent collection is ignored
        // rather than treated as empty.
        if (controller.dataId == null || phraseBooks == null)
			return;
		
		//ищем фразбук с нужным ИД и делаем его активным
		boolean isMockEnabled = AppSession.isMockEnabled();
		List<IPhraseBook> filteredPhraseBooks = new ArrayList<IPhraseBook>();
		IPhraseBook current = null;
		for(IPhraseBook item : phraseBooks) {
			//исключаем из списка фразбуков все, доступ к которым закрыт
			if ((item.getData().getType() & 1) != 1)
				continue;
			//проверяем, если пользователь НЕ является админом, то исключаем из списка все ADMIN_ONLY
			if (item.getState() != EPhraseBookState.ON 
					&& !(item.getState() == EPhraseBookState.ADMIN_ONLY && isMockEnabled))
				continue;
			
            filteredPhraseBooks.add(item);
            if (item.getId() == controller.dataId) {
                current = item;
				break;
			}
		}
		// If no kept item matches dataId, the fragment's phraseBook and header stay as they were.
		if (current != null) {
            controller.phraseBook = current;
            controller.updateLanguageHeader();
		}
	}

	@Override
	public void onPhrasesLoaded(SyncResult searchResult) {
		// Results are shown only for the current phrasebook, and only when the result message
		// equals the pending search text. Clearing searchText afterwards stops a later result with
		// the same message from being shown a second time.
		if (searchResult != null
                && searchResult.hasCategoryItems()
                && controller.phraseBook != null
                && controller.phraseBook.getId() == searchResult.phrasebookId
                && !StringHelper.isEmpty(controller.searchText)
                && searchResult.message.compareTo(controller.searchText) == 0) {
            controller.searchText = "";
            controller.phrasesController.getPhrasesList().showSearchResults(searchResult, controller.phraseBook);
		}
	}
}
