/*
 * Turns a vocabulary list into a two-level model tree and ties each model to the phrase book
 * source for audio.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.entities.vocabs.IVocab;
import com.zenvitor.android.common.entities.vocabs.IVocabList;
import com.zenvitor.android.common.models.IModelDecorator;
import com.zenvitor.android.common.models.vocabs.IModelVocab;
import com.zenvitor.pb.android.media2.VocabModel;

import java.util.ArrayList;
import java.util.List;

class VocabDecorator implements IModelDecorator<IVocabList, List<IModelVocab>> {

	final PhrasebookSource source;
	VocabDecorator(PhrasebookSource source){
		this.source = source;
	}
	
	@Override
	public List<IModelVocab> decorate(IVocabList vocabList) {
		// A null list, or one with no vocabs, gives a new empty list rather than null.
		if (vocabList == null)
			return new ArrayList<IModelVocab>();
		List<IVocab> vocabs = vocabList.getVocabs();
		if (vocabs == null || vocabs.size() == 0)
			return new ArrayList<IModelVocab>();
		
		List<IModelVocab> models = new ArrayList<IModelVocab>(vocabs.size());
		// items without nested items are attached to the last item that has them
		VocabModel topVocab = null;
		for(IVocab item : vocabs){
			VocabModel vocab = new VocabModel(item).setAudioHost(source).setVocabList(vocabList);
			if (vocab.hasNestedItems()){
				models.add(vocab);
				topVocab = vocab;
			}else{
				if (topVocab == null)
					models.add(vocab); 
				else
					topVocab.addChild(vocab);
			}
		}		
		return models;
	}
	
}
