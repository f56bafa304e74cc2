/*
 * Turns taps in the category list into loads for the controller. A text entry hides the main
 * progress, shows the phrase page and requests that category's phrases. The favorites and
 * user-recordings image entries switch the details page and start their own loads. Every result
 * arrives through the controller's shared sessionCallback.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.view.View;

import com.zenvitor.android.common.entities.phrasebook.ICategory;
import com.zenvitor.android.common.help_classes.TableListEntry;
import com.zenvitor.android.common.servers.phrasebook.PhrasebookArgs;
import com.zenvitor.android.common.ui.controls.ControlTableList;
import com.zenvitor.pb.android.help_classes.LanguageResolver;
import com.zenvitor.pb.android.servers.session.SessionClient;

import java.util.HashSet;
import java.util.Set;

class CategoryListListener implements ControlTableList.IControlTableListListener {

	final PhrasebookCategoriesController owner;

	CategoryListListener(PhrasebookCategoriesController controller) {
		owner = controller;
	}

	@Override
	public void onEntrySelected(TableListEntry entry) {
		// False hides the full-screen progress panel before the details page is shown.
		owner.onVisibilityChanged(false);

		owner.phrasebookPanels.showPage(0, entry);

		if (null != entry) {
			ICategory category = (ICategory) entry.getValue();

			// The list's own spinner is only needed when the full-screen panel isn't already
			// covering it.
			if (owner.mainProgressPanel.getVisibility() != View.VISIBLE)
				owner.phrasebookPanels.getPhrasesList().setLoading(true);

			// The requested languages are the session's, plus the book's main locale and the
			// resolved session language, kept as a set without repeats.
			Set<String> languages = new HashSet<>(owner.sessionInfo.getLanguages());
			if (null != owner.phraseBook && null != category) {
				// Kept so onPause can save it for this phrasebook.
				owner.selectedCategoryId = category.getId();
				languages.add(owner.phraseBook.getMainLocale());
				languages.add(LanguageResolver.resolve(owner.getSessionLanguage(), owner.phraseBook));

				SessionClient.loadPhrasebookData(new PhrasebookArgs(owner.phraseBook.getId(), category.getId(),
								LanguageResolver.resolve(owner.getSessionLanguage(), owner.phraseBook),
								languages.toArray(new String[languages.size()])),
						owner.sessionCallback);
			}
		}
	}

	@Override
	public void onImageEntrySelected(TableListEntry entry) {
		// -10 is the favorites entry, -11 the user recordings entry
		switch (entry.getId()) {
			case -10:
				// Storing the negative id lets onPause save the choice and showCategories
				// restore it.
				owner.selectedCategoryId = entry.getId();
				owner.phrasebookPanels.showPage(1, null);
				owner.onFavoritesClick();
				break;
			case -11:
				owner.selectedCategoryId = entry.getId();
				owner.phrasebookPanels.showPage(2, null);
				owner.onUserRecordsClick();
				break;
		}
	}
}
