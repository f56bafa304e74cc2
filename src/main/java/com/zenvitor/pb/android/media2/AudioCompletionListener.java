package com.zenvitor.pb.android.media2;

import com.zenvitor.android.common.entities.phrasebook.AudioTag;
import com.zenvitor.pb.android.help_classes.BooleanCallback;

class AudioCompletionListener implements BooleanCallback
{
	final VocabModel owner;
	final AudioTag tag;

	AudioCompletionListener(VocabModel vocabmodel, AudioTag audiotag) {
		owner = vocabmodel;
		tag = audiotag;
	}

	@Override
	public void onResult(boolean flag)
	{
        // Plays only when the storage check reports success; otherwise the loading state play()
        // set ends as stopped.
        if(flag)
            owner.playFile(tag.getFile());
        else
            owner.onPlaybackStopped(0);
	}
}
