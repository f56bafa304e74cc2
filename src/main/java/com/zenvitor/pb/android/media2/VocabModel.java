/*
 * Model for one vocabulary word in a list: it holds the word, its lazily parsed data, the
 * phrasebook and an audio host. It builds the primary and secondary display texts on first request
 * from the phrasebook's layer order, and it drives audio playback, reporting state changes to a
 * view held by a soft reference. A word whose data has bit 0 set also owns child models that share
 * its phrasebook.
 */
package com.zenvitor.pb.android.media2;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zenvitor.android.common.entities.phrasebook.AudioTag;
import com.zenvitor.android.common.entities.phrasebook.EPhraseBookContentOrder;
import com.zenvitor.android.common.entities.phrasebook.IPhraseBook;
import com.zenvitor.android.common.entities.vocabs.IVocab;
import com.zenvitor.android.common.entities.vocabs.IVocabList;
import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.common.help_classes.StringHelper;
import com.zenvitor.android.common.help_classes.spannable.BracesSpanCreator;
import com.zenvitor.android.common.help_classes.spannable.StyleSpanCreator;
import com.zenvitor.android.common.help_classes.spannable.TextFormatter;
import com.zenvitor.android.common.media.EAudioState;
import com.zenvitor.android.common.media.EPlayPosition;
import com.zenvitor.android.common.media.MediaServerV2;
import com.zenvitor.android.common.models.vocabs.EVocabTranslationState;
import com.zenvitor.android.common.models.vocabs.IModelVocab;
import com.zenvitor.android.common.models.vocabs.IViewVocab;
import com.zenvitor.android.common.models.vocabs.VocabData;
import com.zenvitor.android.common.models.vocabs.VocabTranslation;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AudioPhraseContext;
import com.zenvitor.pb.android.help_classes.LanguageResolver;
import com.zenvitor.pb.android.help_classes.PhrasebookSource;
import com.zenvitor.pb.android.help_classes.ServicePinger;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.media.MediaKind;
import com.zenvitor.pb.android.media.MediaSessionState;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class VocabModel implements MediaServerV2.IMediaServerListener, IModelVocab
{
	private final IVocab vocab;
	/**
	 * Must be set before play, text building or isEmpty, which all read it.
	 */
	private AudioPhraseContext audioHost;
	private SoftReference<IViewVocab> viewRef = new SoftReference<IViewVocab>(null);
	private IPhraseBook phraseBook;
	private VocabData vocabData;
	private CharSequence primaryText;
	private CharSequence secondaryText;
	/**
	 * NONE while audio is being prepared, PLAYING once a file is started, STOPPED after stop or a
	 * stop callback.
	 */
	EAudioState audioState = EAudioState.STOPPED;
	private IVocabList vocabList;
	public boolean selected;
	private AudioTag audioTag;
	private EPlayPosition playPosition = EPlayPosition.NONE;
	/**
	 * Only created when the word has nested items; otherwise it stays null, so addChild and
	 * filterChildren need nested items.
	 */
	private List<VocabModel> children;
	
	public VocabModel(IVocab voc)
	{ 
		vocab = voc;
		// This parses the vocab data at construction, so vocabData is cached from then on.
		if(hasNestedItems())
			children = new ArrayList<VocabModel>();
	}
	
	public IPhraseBook getPhraseBook() {
		return phraseBook;
	}
	
	public void addChild(VocabModel voc) { 
		children.add(voc); 
	}
	
	public List<VocabModel> getChildren() {
		return children;
	}
	
	// Keeps only the children that have an enabled translation for every given locale
	public void filterChildren(String...locales)
	{
		List<VocabModel> filtered = new ArrayList<VocabModel>();
		// With no locales every child is kept, and placeholder children always pass because
		// isValidWord returns true for them.
		for(VocabModel child : children)
		{
			boolean matched = true;
			for (String l : locales)
			{
				if (!child.isValidWord(l))
				{
					matched = false;
					break;
				}
			}
			if (matched)
				filtered.add(child);
		}
		children = filtered;
	}
	
	public void setSelected(boolean flag) 
	{
		// The view hears only real changes; setting the same value twice does nothing.
		if(flag != selected)
		{
			selected = flag;
			IViewVocab view = getView();
			if(view != null)
				view.setTranslationEnabled(selected);
		}
	}
	
	public boolean isSelected() {
		return selected;
	}
				
	public IVocab getVocab()
	{
		return vocab;
	}
						
	public VocabModel setAudioHost(AudioPhraseContext acontext)
	{
		audioHost = acontext;
		return this;
	}
	
	public VocabModel setVocabList(IVocabList ivocablist)
	{
		vocabList = ivocablist;
		return this;
	}

	public void attachView(IViewVocab iviewvocab)
	{
		viewRef = new SoftReference<IViewVocab>(iviewvocab);
	}

	public void detachView(IViewVocab iviewvocab)
	{
		if (iviewvocab.equals(viewRef.get()))
			viewRef = new SoftReference<IViewVocab>(null);
	}

	protected IViewVocab getView() {
		return viewRef.get();
	}

	public EAudioState getAudioState()
	{
		return audioState;
	}

	private String getPhraseText()
	{
		// Requires a phrasebook; the value is passed to loadAudio as its second argument.
		return phraseBook.getMainLocale();
	}

	public void play()
	{
		// The view is first told NONE so it can show a loading state while audio is found.
		audioState = EAudioState.NONE;
		updateAudioState(audioState);
		// The media server must actually be a MediaSessionState, or this cast throws.
		MediaSessionState mediasessionstate = (MediaSessionState) audioHost.getMediaServer();
        mediasessionstate.mediaType  = MediaKind.VOCAB;
        mediasessionstate.index  = getVocab().getId();
        AudioTag audiotag = getAudioTag();
		// A tag with a file goes through the storage check and its listener plays or stops;
		// otherwise audio is requested only if no login is needed.
		if(audiotag.hasFile())
			PhrasebookSource.INSTANCE.checkStorage(new AudioCompletionListener(this, audiotag));
		else
		if(isReadyToPlay(mediasessionstate, audiotag))
			requestAudio(mediasessionstate, audiotag);
	}

	void requestAudio(MediaSessionState mediasessionstate, AudioTag audiotag)
	{
		audioHost.loadAudio(vocab.getMeaning(), getPhraseText(), audiotag, new AudioFileListener(this, mediasessionstate, audiotag));
	}

	private boolean isReadyToPlay(MediaSessionState mediasessionstate, AudioTag audiotag)
	{
        // When login is needed the ping is started with a callback holding the session and tag,
        // and false stops play from requesting audio itself.
        if(ServicePinger.needsLogin())
		{
            ServicePinger.ping(new AudioCloudCallback(this, mediasessionstate, audiotag));
			return false;
        } else
		{
			return true;
		}
	}

	void playFile(File _fPlayFile)
	{
		// Passing this as listener routes the start and stop callbacks back to this model.
		audioHost.getMediaServer().play(_fPlayFile.getAbsolutePath(), this, null);
		audioState = EAudioState.PLAYING;
		updateAudioState(audioState);
	}

	private AudioTag getAudioTag()
	{
		if(audioTag == null)
		{
			// The first tag is linked to itself; every later call moves to whatever getNext
			// returns.
			audioTag = new AudioTag(vocab.getAudioTag(), 0);
			audioTag.setNext(audioTag);
		} else
		{
			audioTag = audioTag.getNext();
		}
		return audioTag;
	}

	void updateAudioState(EAudioState eaudiostate)
	{
		IViewVocab iviewvocab = getView();
		if(iviewvocab != null)
		    iviewvocab.onStateChanged(eaudiostate);
	}

	public void stop()
	{
		// Does not notify the view; that happens when onPlaybackStopped is called.
		audioState = EAudioState.STOPPED;
		audioHost.getMediaServer().stopPlayback();
	}

	@Override
	public void onPlaybackStarted(int i)
	{
		// The index argument is ignored; the view just gets the current state again.
		updateAudioState(audioState);
	}

	@Override
	public void onPlaybackStopped(int i)
	{
		audioState = EAudioState.STOPPED;
		updateAudioState(audioState);
	}

	public void setPhraseBook(IPhraseBook phrasebook) {
		phraseBook = phrasebook;
		// Propagates down the whole child tree, so set it after the children have been added.
		if (children != null)
			for (VocabModel child : children)
				child.setPhraseBook(phrasebook);
	}

	private void buildTexts()
	{
		// A placeholder shows the not-in-list text and gets no play position; it has no secondary
		// text.
		if (vocab.isPlaceholder()) {
			primaryText = AppHelper.getString(R.string.not_in_list);
			playPosition = EPlayPosition.NONE;
		}
		else {
			playPosition = EPlayPosition.TOP;
			String mainLocale = phraseBook.getMainLocale();
			String prefLocale = LanguageResolver.resolve(audioHost.getLanguage(), phraseBook);
			VocabData vd = getVocabData();
			VocabTranslation trMain = vd.getTranslations().get(mainLocale);
			VocabTranslation trPref = vd.getTranslations().get(prefLocale);
			
			// When both locales match, TRANSLATION and TRANSCRIPTION are skipped, and textAdded
			// lets only the first TEXT layer through.
			boolean sameLang = mainLocale.equalsIgnoreCase(prefLocale);
			boolean needSwipe = !sameLang;
			boolean textAdded = false;
			// Example: order TEXT, TRANSLATION, TRANSCRIPTION with main "es" and pref "en" gives
			// primary = en title, secondary = es title, line separator, es transcription, and play
			// position BOTTOM.
			for (EPhraseBookContentOrder layer : phraseBook.getContentOrders())
			{
				switch (layer) {
					case TEXT : {
						if ((!textAdded || needSwipe) && trPref != null && !TextUtils.isEmpty(trPref.getTitle()))
						{
							textAdded = true;
							// The first title added becomes the primary text; any later title is
							// appended to the secondary text.
							if (primaryText == null)
								primaryText = toStyledText(trPref.getTitle());
							else
								secondaryText = appendText(secondaryText, trPref.getTitle(), layer);
						}
						break;
					}
					case TRANSLATION : {
						if (!sameLang && (!textAdded || needSwipe) && trMain != null && !TextUtils.isEmpty(trMain.getTitle()))
						{
							textAdded = true;
							if (primaryText == null)
								primaryText = toStyledText(trMain.getTitle());
							else
							{
								// The main-language title sits in the secondary line here, so the
								// play control moves to the bottom.
								playPosition = EPlayPosition.BOTTOM;
								secondaryText = appendText(secondaryText, trMain.getTitle(), layer);
							}
						}
						break;
					}
					case COMMENTS : {
						break;
					}
					case TRANSCRIPTION : {
						if (!sameLang && trMain != null && !StringHelper.isEmpty(trMain.getTranscription()))
							secondaryText = appendText(secondaryText, trMain.getTranscription(), layer);
						break;
					}
				}
			}
			// Without any text layer the primary text stays empty, so it is not built again.
			if (primaryText == null)
				primaryText = "";
		}
	}
	
	public CharSequence getPrimaryText()
	{
		// Texts are built lazily once.
		if (primaryText == null)
			buildTexts();
		return primaryText;
	}
	
	public CharSequence getSecondaryText()
	{
		if (primaryText == null)
			buildTexts();
		// Can be null when no layer added secondary text, so callers must handle null.
		return secondaryText;
	}
	
	private CharSequence appendText(CharSequence data, String text, EPhraseBookContentOrder layer)
	{
		SpannableStringBuilder newData = new SpannableStringBuilder(text);
		CharSequence result;
		switch (layer)
		{
			case TEXT : {
				applySpan(newData, layer);
				result = formatText(newData);
				break;
			}
			case TRANSCRIPTION : {
				applySpan(newData, layer);
				result = formatText(newData);
				break;
			}
			case TRANSLATION : {
				applySpan(newData, layer);
				result = formatText(newData);
				break;
			}
			case COMMENTS :
				applySpan(newData, layer);
				result = formatText(newData);
				break;
			default : {
				applySpan(newData, layer);
				result = formatText(newData);
				break;
			}
		}
		
		// Each part is joined to the earlier text with the platform line separator; the first part
		// is returned alone.
		return data != null ? TextUtils.concat(data, My.Environment.getLineSeparator(), result) : result;
	}
	
	private static void applySpan(SpannableStringBuilder newData, EPhraseBookContentOrder layer)
	{
		Object span = null;
		switch (layer)
		{
			case TEXT : {
				break;
			}
			case TRANSCRIPTION : {
				span = StyleSpanCreator.getPinkStyle();
				break;
			}
			case TRANSLATION : {
				span = StyleSpanCreator.getBlueStyle();
				break;
			}
			case COMMENTS : {
				span = StyleSpanCreator.getBoldStyle();
				break;
			}
		}
		// TEXT gets no span; the other layers are styled over the whole string.
		if (span != null)
			newData.setSpan(span, 0, newData.length(), 34);
	}
	
	private SpannableStringBuilder toStyledText(String text)
	{
		SpannableStringBuilder newData = new SpannableStringBuilder(text);
		newData = formatText(newData);
		return newData;
	}
	
	private SpannableStringBuilder formatText(SpannableStringBuilder newData)
	{
		// Style tags are replaced first, then braces, and each pass returns the builder that the
		// next one uses.
		newData = TextFormatter.replaceSpans(newData, StyleSpanCreator.styledPattern, new StyleSpanCreator());
		newData = TextFormatter.replaceSpans(newData, BracesSpanCreator.bracesPattern, new BracesSpanCreator(null));
		
		return newData;
	}
	
	public EPlayPosition getPlayPosition() {
		return playPosition;
	}
	
	private VocabData getVocabData()
	{
		if ( vocabData == null)
		{
			// Any parse failure is logged and an empty VocabData is cached, so later calls do not
			// retry the parse.
			try	{ 
				vocabData = new VocabData(vocab.getData());
			}
			catch(Exception e) { 
				AppLogger.logException(e);
				vocabData = new VocabData();
			}
		}		
		return vocabData;
	}

	@Override
	public boolean isValidWord(String locale)
	{
		// Placeholders count as valid; other words need a translation for the locale whose state
		// is ENABLE.
		if (!getVocab().isPlaceholder())
		{
			VocabTranslation trans = getVocabData().getTranslations().get(locale);
			return trans != null && trans.getState() == EVocabTranslationState.ENABLE; 
		} else {
			return true;
		}
	}
	
	/**
	 * True when the word has no enabled translation in the language of its audio host, so there
	 * is nothing to show for it.
	 */
	public boolean isEmpty()
	{
		return !isValidWord(audioHost.getLanguage());
	}
	
	public boolean hasNestedItems()
	{ 
		// Only bit 0 is tested: state 3 gives true and state 2 gives false.
		return (getVocabData().getState() & 0x1) != 0; 
	}
}
