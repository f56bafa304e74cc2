/*
 * A single shared context for media, phrase and vocabulary loading and for the product download
 * prompt. The media state, phrase module and prompt are each created on first request and then
 * reused. Vocabulary lists are turned into nested models by a VocabDecorator bound to this source,
 * and audio for a phrase is requested from AudioFiles as a remote file built from text, language
 * and tag.
 */
package com.zenvitor.pb.android.help_classes;

import com.zenvitor.android.common.entities.phrasebook.AudioTag;
import com.zenvitor.android.common.entities.phrasebook.IPhrasesModule;
import com.zenvitor.android.common.media.IMediaServer;
import com.zenvitor.android.common.serialization.models.IVocabLoadListener;
import com.zenvitor.android.common.servers.central.FileListener;
import com.zenvitor.android.common.servers.central.remote_files.RemoteFileArgs;
import com.zenvitor.pb.android.remote.files.AudioFiles;
import com.zenvitor.pb.android.entities.phrases.PhraseCacheModule;
import com.zenvitor.pb.android.help_classes.audio.AudioFileArgs;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.media.MediaSessionState;
import com.zenvitor.pb.android.servers.session.SessionClient;

import com.zenvitor.pb.android.authorize.AppSession;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhrasebookSource implements AudioPhraseContext {

	public static final PhrasebookSource INSTANCE = new PhrasebookSource();
	private MediaSessionState mediaState;
	private PhraseCacheModule phrasesModule;
	private ProductDownloadPrompt downloadPrompt;
	
	
	@Override
	public IMediaServer getMediaServer() {
		if (mediaState == null)
			mediaState = new MediaSessionState();
		return mediaState;
	}
	
    public ProductDownloadPrompt getDownloadPrompt() {
        if (downloadPrompt == null)
            downloadPrompt = new ProductDownloadPrompt();
        return downloadPrompt;
    }
    
    /**
     * Reports whether the folder that keeps downloaded audio can be used, creating it if needed.
     */
    public void checkStorage(BooleanCallback callback) {
        File audioDir = AppSession.getAudioDir();
        callback.onResult(audioDir.isDirectory() || audioDir.mkdirs());
    }

    public void resetDownloadPrompt() {
        // Dropping the old prompt and building a new one at once re-reads the product code and
        // prompt counter and starts a fresh product load.
        downloadPrompt = null;
        getDownloadPrompt();
    }

	@Override
	public void loadVocab(String vocabName, IVocabLoadListener vocabListener) {
		// The decorator sets this source as the audio host of each vocab model it builds.
		SessionClient.loadVocabList(vocabName, new VocabDecorator(this), vocabListener);
	}

    @Override
    public void loadAudio(String text, String language, AudioTag audioTag,
            FileListener listener) {
        RemoteFileArgs file = new AudioFileArgs(text, language, audioTag);
        AudioFiles.requestFile(file, listener);
    }

	@Override
	public IPhrasesModule getPhrasesModule() {
		if (phrasesModule == null)
			phrasesModule = new PhraseCacheModule();
		return phrasesModule;
	}

    @Override
    public String getLanguage() {
        return AppConfig.DEFAULT.getPbLanguage();
    }

    @Override
    public List<String> getLanguages()
    {
        // Always a one-item list holding the value of getLanguage.
        List<String> list = new ArrayList<String>();
        list.add(getLanguage());
        return list;
    }

}
