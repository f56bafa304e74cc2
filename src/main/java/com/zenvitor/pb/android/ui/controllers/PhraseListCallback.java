/*
 * Receives sync results for a phrasebook screen and pushes them into
 * PhrasebookCategoriesController, reading and writing its fields directly. Phrasebook loading
 * scans the phrasebooks that pass a type-bit and state filter for the one whose id equals
 * controller_.phraseBookId, and hands it to setPhraseBook; when none matches, the retry button is
 * shown. Category results replace the controller's category list, which is shown at once or
 * deferred through pendingCategories until the screen resumes, and failed loads are retried. Item,
 * favorites and user-record results reach the phrases list only when they match the current
 * phrasebook and the selected row.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.entities.phrasebook.EPhraseBookState;
import com.zenvitor.android.common.entities.phrasebook.ICategory;
import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.android.common.help_classes.TableListEntry;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.servers.sync.SyncListener;
import com.zenvitor.pb.android.servers.sync.SyncResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class PhraseListCallback extends SyncListener {
	PhraseListCallback(PhrasebookCategoriesController controller) {
		controller_ = controller;
	}

	final PhrasebookCategoriesController controller_;

	@Override
	public void onPhrasebooksLoaded(String language, Collection<IPhraseBook> phrasebooks) {
		// A null collection is treated like a miss: the retry button gets tag 1 and is shown.
		if (phrasebooks != null) {
			IPhraseBook phraseBook = null;
			boolean isAdmin = AppSession.isMockEnabled();
			List<IPhraseBook> phraseBooks = new ArrayList<IPhraseBook>();
			for (IPhraseBook pb : phrasebooks) {
				// Only phrasebooks whose type has the lowest bit set are kept; for example, type 3
				// passes and type 2 is skipped.
				if ((pb.getData().getType() & 1) != 1)
					continue;
				
				// State must be ON, or ADMIN_ONLY while AppSession reports mock mode.
				if (!((pb.getState() == EPhraseBookState.ON) || (pb.getState() == EPhraseBookState.ADMIN_ONLY && isAdmin)))
					continue;
				
				phraseBooks.add(pb);
				// The scan stops at the first kept phrasebook with the requested id.
				if (pb.getId() == controller_.phraseBookId) {
					phraseBook = pb;
					break;
				}
			}

			if (phraseBook != null) {
				controller_.setPhraseBook(phraseBook);
			} else {
				controller_.retryButton.setTag(1);
				controller_.updateRetryState(false, true);
			}
		} else {
			controller_.retryButton.setTag(1);
			controller_.updateRetryState(false, true);
		}
	}

	@Override
	public void onCategoriesLoaded(SyncResult result) {
		controller_.onVisibilityChanged(false);

		// Success clears the retry UI; categories are applied only if the result belongs to the
		// phrasebook still shown.
		if (result != null && result.hasCategories()) {
			controller_.updateRetryState(false, false);
			controller_.pendingCategories = false;
			if (controller_.phraseBook.getId() == result.phrasebookId) {
				controller_.categories = new ArrayList<>(result.categories);
				if (controller_.resumed) {
					controller_.showCategories(controller_.categories);
				} else {
					controller_.pendingCategories = true;
				}
			}
		} else {
			// Failures retry while loadCount is 0 or 1; from 2 on, the retry button is shown with
			// tag 2.
			if (controller_.loadCount < 2) {
				controller_.updateRetryState(true, false);
				controller_.retryLoad();
			} else {
				controller_.retryButton.setTag(2);
				controller_.updateRetryState(false, true);
			}
		}
	}

	@Override
	public void onCategoryItemsLoaded(SyncResult result) {
		controller_.onVisibilityChanged(false);
		
		if (result != null && result.hasCategoryItems() && controller_.phraseBook != null && controller_.phraseBook.getId() == result.phrasebookId) {
			TableListEntry selectedEntry = controller_.categoryList.getSelectedEntry();
			// Items are shown only if the selected row is a category with the result's category
			// id, so late results for another category are dropped.
			if (selectedEntry != null && selectedEntry.getValue() instanceof ICategory && ((ICategory) selectedEntry.getValue()).getId() == result.categoryId) {
				controller_.phrasebookPanels.getPhrasesList().showPhrases(result, controller_.phraseBook);
			}
		}
	}

	@Override
	public void onSyncResult(SyncResult result) {
		super.onSyncResult(result);
		if (controller_.categories != null && result != null && result.hasCategoryItems()) {
			TableListEntry selectedEntry = controller_.categoryList.getSelectedEntry();
			// An entry with a null value and id -10 stands for the favorites row.
			if (selectedEntry != null && selectedEntry.getValue() == null && selectedEntry.getId() == -10) {
				if (controller_.phraseBook != null && controller_.phraseBook.getId() == result.phrasebookId) {
					controller_.phrasebookPanels.getPhrasesList().showFavorites(result, controller_.phraseBook, controller_.categories);
				}
			}
		}
	}

	@Override
	public void onUserRecordsLoaded(SyncResult result) {
		super.onUserRecordsLoaded(result);
		if (controller_.categories != null && result != null && result.hasCategoryItems()) {
			TableListEntry selectedEntry = controller_.categoryList.getSelectedEntry();
			// An entry with a null value and id -11 stands for the user recordings row.
			if (selectedEntry != null && selectedEntry.getValue() == null && selectedEntry.getId() == -11) {
				if (controller_.phraseBook != null && controller_.phraseBook.getId() == result.phrasebookId) {
					controller_.phrasebookPanels.getPhrasesList().showUserRecords(result, controller_.phraseBook);
				}
			}
		}
	}

}
