/*
 * Receives the words loaded for a vocabulary mask on the phrase controller. It keeps only words
 * that are valid for both the phrase book's main locale and the resolved UI language and that have
 * no nested items. Each kept word is tagged with the phrase book, and the list goes to the
 * controller's showVocabDialog, even when it is empty.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.entities.vocabs.IVocabMask;
import com.zenvitor.android.common.models.vocabs.IModelVocab;
import com.zenvitor.android.common.serialization.models.IVocabLoadListener;
import com.zenvitor.pb.android.help_classes.LanguageResolver;
import com.zenvitor.pb.android.help_classes.PhrasebookSource;
import com.zenvitor.pb.android.media2.VocabModel;

import java.util.ArrayList;
import java.util.List;

class VocabFilterLoadListener implements IVocabLoadListener {
	final PhraseViewController owner;
	final IVocabMask mask;

	VocabFilterLoadListener(PhraseViewController owner, IVocabMask mask) {
		this.owner = owner;
		this.mask = mask;
	}

	@Override
	public void onLoaded(List<IModelVocab> items) {
		List<VocabModel> vocabs = new ArrayList<VocabModel>();
		String validPB = owner.phrase.getPhraseBook().getMainLocale();
		String validUI = LanguageResolver.resolve(PhrasebookSource.INSTANCE.getLanguage(),
				owner.phrase.getPhraseBook());
		for (IModelVocab item : items) {
			// Each loaded item must be a VocabModel, or the cast throws.
			VocabModel vm = (VocabModel) item;
			// Both checks must pass; a word valid for the main locale but not for the UI language
			// is skipped.
			if (!item.isValidWord(validPB) || !item.isValidWord(validUI))
				continue;
			if (vm.hasNestedItems())
				continue;
			vm.setPhraseBook(owner.phrase.getPhraseBook());
			vocabs.add(vm);
		}
		owner.showVocabDialog(vocabs, mask);
	}
}
