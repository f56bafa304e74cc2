/*
 * Turns a phrase's per-language translations into styled display text and plays its audio, either
 * the normal recording or the dictation one. Playback starts in playAudio, which records the
 * phrase id and media kind in the shared media session state. It then either checks storage and
 * plays the tag's local file, or pings the service when a login is needed, or otherwise requests
 * the audio from the context; callback classes in this package resume that flow through playFile,
 * fetchAudio and updateState. Display text is built lazily by buildText from the phrasebook's
 * content order, and style, brace and vocabulary markup becomes spans that report clicks and
 * invalidations back to this object.
 */
package com.zenvitor.pb.android.entities.phrases;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.zenvitor.android.common.entities.phrasebook.AudioTag;
import com.zenvitor.android.common.entities.phrasebook.EPhraseBookContentOrder;
import com.zenvitor.android.common.entities.phrasebook.IPhraseContext;
import com.zenvitor.android.common.entities.phrasebook.IPhraseId;
import com.zenvitor.android.common.entities.phrasebook.IViewPhrase;
import com.zenvitor.android.common.entities.phrasebook.Phrase;
import com.zenvitor.android.common.entities.phrasebook.PhraseTranslation;
import com.zenvitor.android.common.entities.vocabs.IVocabClickListener;
import com.zenvitor.android.common.entities.vocabs.IVocabInvalidateListener;
import com.zenvitor.android.common.entities.vocabs.IVocabMask;
import com.zenvitor.android.common.entities.vocabs.LocalVocabBinding;
import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.common.help_classes.StringHelper;
import com.zenvitor.android.common.help_classes.spannable.BracesSpanCreator;
import com.zenvitor.android.common.help_classes.spannable.IBracesSpanListener;
import com.zenvitor.android.common.help_classes.spannable.StyleSpanCreator;
import com.zenvitor.android.common.help_classes.spannable.TextFormatter;
import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.media.EAudioState;
import com.zenvitor.android.common.media.EPlayPosition;
import com.zenvitor.android.common.media.MediaServerV2;
import com.zenvitor.pb.android.phrasebook.PhraseBookSection;
import com.zenvitor.pb.android.phrasebook.VocabMaskRegistry;
import com.zenvitor.pb.android.help_classes.LanguageResolver;
import com.zenvitor.pb.android.help_classes.PhrasebookSource;
import com.zenvitor.pb.android.help_classes.ServicePinger;
import com.zenvitor.pb.android.phrasebook.VocabSpannableReplacer;
import com.zenvitor.pb.android.media.MediaKind;
import com.zenvitor.pb.android.media.MediaSessionState;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

public class AudioPhrase extends Phrase 
implements IPhraseId, 
IVocabClickListener, 
IVocabInvalidateListener,
IBracesSpanListener,
MediaServerV2.IMediaServerListener {

	public boolean highlighted;
	/**
	 * Null until buildText runs, and cleared again by onVocabInvalidated; because buildText always
	 * leaves it non-null, null is the signal that both display texts must be rebuilt.
	 */
	protected SpannableStringBuilder primaryText;
	/**
	 * May stay null after a build when no segment goes below the primary text.
	 */
	protected CharSequence secondaryText;

	protected AudioPhrase() {
		super();
	}
	
	public AudioPhrase(JSONObject json) {
		super(json);
	}
	
	/**
	 * Mode of the latest playAudio call; a pending download compares its own mode with this to
	 * tell whether it is still current.
	 */
	boolean dictionMode;
	
	public boolean isDictionMode() {
		return dictionMode;
	}
	
	/**
	 * Audio is always in the phrasebook's main locale, whatever language the interface shows.
	 */
	public String getAudioLanguage() {
		return phraseBook.getMainLocale();
	}
	
	private String getAudioText() {
		// TextUtils.isEmpty is true for both null and "", so the plain meaning is used whenever no
		// over-meaning is set.
		String text = getOverMeaning();
		if (TextUtils.isEmpty(text))
			text = getMeaning();
		return text;
	}
	
	public void playPhrase() {
		playAudio(false);
	}
	
	public void playDictionary() {
		playAudio(true);
	}
	
	private void playAudio(boolean dictMode) {
		this.dictionMode = dictMode;
		// The media kind and phrase id written here let RemoteAudioListener drop a download that
		// finishes after another phrase or mode has been started.
		MediaSessionState mss = (MediaSessionState) getContext().getMediaServer();
		mss.mediaType = dictMode ? MediaKind.PHRASE_DICTION : MediaKind.PHRASE;
		mss.index = getId();
		AudioTag audioTag = dictMode ? getDictationAudioTag() : getAudioTag();
		// State is reset to NONE before any loading, so the view leaves its previous playing or
		// stopped look.
		audioState = EAudioState.NONE;
		updateState(audioState);
		// A local file is played only after the storage check reports success through
		// AudioPlayCallback.
		if (audioTag.hasFile()) {
			PhrasebookSource.INSTANCE.checkStorage(new AudioPlayCallback(this, audioTag));
		} else {
			// Exceptions from the ping or the audio request are logged and not rethrown, so the
			// state stays NONE.
			try {
				if (ensureNetwork(dictMode, audioTag))
					fetchAudio(dictMode, audioTag);
			} catch(Exception e) {
				LogWriter.logException(e);
			}
		}
	}

	// true when the audio can be fetched right away, false when a service check was started instead
	private boolean ensureNetwork(boolean dictMode, AudioTag audioTag) {
		boolean canPlayAudio = true;
		// When a login is needed, AudioStartCallback calls fetchAudio after a successful ping
		// instead.
		if (ServicePinger.needsLogin()) {
			ServicePinger.ping(new AudioStartCallback(this, dictMode, audioTag));
			canPlayAudio = false;
		}
		return canPlayAudio;
	}

	void fetchAudio(boolean dictMode, AudioTag audioTag) {
		IPhraseContext context = getContext();
		String text = getAudioText();
		String language = getAudioLanguage();
		// RemoteAudioListener receives the downloaded file and keeps the mode and tag this request
		// was made with.
		context.loadAudio(text, language, audioTag, new RemoteAudioListener(this, dictMode, audioTag));
	}
	
	void playFile(File file) {
		// A missing file is ignored: nothing plays and the state is left unchanged.
		if (file.exists()) {
			getContext().getMediaServer().play(file.getAbsolutePath(), this, null);
			audioState = EAudioState.PLAYING;
			updateState(audioState);
		}
	}
	
	void updateState(EAudioState audioState) {
		// When no view is attached, the state is only kept in audioState.
		IViewPhrase vp = getViewPhrase();
		if (vp != null)
			vp.onStateChanged(audioState);
	}
	
	@Override
	public void onPlaybackStarted(int id) {
		audioState = EAudioState.PLAYING;
		updateState(audioState);
	}

	@Override
	public void onPlaybackStopped(int id) {
		audioState = EAudioState.STOPPED;
		updateState(audioState);
	}
	

	@Override
	public String getTitle() {
		return getPrimaryText().toString();
	}
	
	/**
	 * TOP by default; buildText switches it to BOTTOM when the main-language text lands in the
	 * secondary text.
	 */
	private EPlayPosition playPosition = EPlayPosition.NONE;
	protected void buildText() {
		playPosition = EPlayPosition.TOP;
		IPhraseContext context = getContext();
		String mainLangCode = phraseBook.getMainLocale();
		String currLangCode = LanguageResolver.resolve(context.getLanguage(), phraseBook);

		Map<String, PhraseTranslation> translations = getTranslations();
		PhraseTranslation mainLang = translations.get(mainLangCode);
		PhraseTranslation currLang = translations.get(currLangCode);
		
		// Example: main locale "es" and resolved language "en" give true, so the English text
		// becomes primary and the Spanish text, transcription and comments go below it; with both
		// "es", only one TEXT segment is added and the other three parts are skipped.
		boolean showTranslation = !mainLangCode.equalsIgnoreCase(currLangCode);
		
		primaryText = null;
		secondaryText = null;
		boolean addNews = false;
		// Segments follow the phrasebook's content order; the first TEXT or TRANSLATION segment
		// found becomes primary, and each later one is appended to the secondary text on its own
		// line.
		for(EPhraseBookContentOrder part : phraseBook.getContentOrders()) {
			switch(part) {
				case TEXT:
					// Without a translation view, addNews blocks any further TEXT segment once the
					// first one is shown.
					if ((!addNews || showTranslation) && currLang != null && !TextUtils.isEmpty(currLang.getText()))
						if (primaryText == null) {
							primaryText = toSpannable(currLang.getText(), currLangCode, part);
							addNews = true;
						} else {
							secondaryText = appendSegment(secondaryText, currLang.getText(), currLangCode, part);
							addNews = true;
						}
					break;
				case TRANSLATION:
					if (showTranslation && (!addNews || showTranslation) && mainLang != null && !TextUtils.isEmpty(mainLang.getText()))
						if (primaryText == null) {
							primaryText = toSpannable(mainLang.getText(), currLangCode, part);
							addNews = true;
						} else {
							playPosition = EPlayPosition.BOTTOM;
							secondaryText = appendSegment(secondaryText, mainLang.getText(), mainLangCode, part);
							addNews = true;
						}
					break;
				case TRANSCRIPTION:
					// Transcription and comments only appear when the interface language differs
					// from the main locale.
					if (showTranslation && mainLang != null && !StringHelper.isEmpty((CharSequence) mainLang.getTranscription()))
						secondaryText = appendSegment(secondaryText, mainLang.getTranscription(), mainLangCode, part);
					break;
				case COMMENTS:
					// Comments come from the main-language entry but in the interface language,
					// and are formatted with that language code.
					if (showTranslation && mainLang != null && !TextUtils.isEmpty(mainLang.getComments(currLangCode)))
						secondaryText = appendSegment(secondaryText, mainLang.getComments(currLangCode), currLangCode, part);
					break;
			}
		}		
		// An empty builder marks the text as built even when no segment matched, so the getters
		// don't rebuild on every call.
		if (primaryText == null)
			primaryText = new SpannableStringBuilder();
	}
	
	
	/**
	 * Both getters build on first access; they test primaryText because secondaryText can remain
	 * null after a build.
	 */
	public CharSequence getPrimaryText() {
		if (primaryText == null)
			buildText();
		return primaryText;
	}

	public CharSequence getSecondaryText() {
		if (primaryText == null)
			buildText();
		return secondaryText;
	}

	/**
	 * Formats one segment with its colour or bold span and its markup replacements, then joins it
	 * to the earlier secondary text with a line separator; the first segment is returned alone.
	 */
	private CharSequence appendSegment(CharSequence secondaryText, String text, String languageCode,EPhraseBookContentOrder part) {
		SpannableStringBuilder data = new SpannableStringBuilder();
		data.append(text);
		CharSequence result = null;
		if (part != EPhraseBookContentOrder.TRANSCRIPTION && part != EPhraseBookContentOrder.COMMENTS) {
			applySpan(data, part);
			result = formatText(data, languageCode, part);			
		} else {
			applySpan(data, part);
			result = formatText(data, languageCode, part);
		}
		if (secondaryText != null)
			return TextUtils.concat(secondaryText, My.Environment.getLineSeparator(), result);
		return result;
	}
	
	/**
	 * TEXT segments get no span. SPAN_EXCLUSIVE_INCLUSIVE makes the style cover the whole segment,
	 * and it also covers text later inserted at the segment's end.
	 */
	static private void applySpan(SpannableStringBuilder data, EPhraseBookContentOrder part) {
		Object span = null;
		switch(part) {
			case TEXT:
				;
				break;
			case TRANSLATION:
				span = StyleSpanCreator.getBlueStyle();
				break;
			case TRANSCRIPTION:
				span = StyleSpanCreator.getPinkStyle();				
				break;
			case COMMENTS:
				span = StyleSpanCreator.getBoldStyle();
				break;
		}
		if (span != null)
			data.setSpan(span, 0, data.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
	}
	
	private SpannableStringBuilder toSpannable(String text, String languageCode, EPhraseBookContentOrder part) {
		return formatText(new SpannableStringBuilder(text), languageCode, part);
	}
	
	/**
	 * Replaces markup in three passes: style markup first, then brace markup that reports clicks
	 * to onSpanClicked, then vocabulary markup labelled with the phrase id.
	 */
	protected SpannableStringBuilder formatText(SpannableStringBuilder text, String languageCode, EPhraseBookContentOrder part) {
		SpannableStringBuilder builder = TextFormatter.replaceSpans(text, StyleSpanCreator.styledPattern, new StyleSpanCreator());
		builder = TextFormatter.replaceSpans(builder, BracesSpanCreator.bracesPattern, new BracesSpanCreator(this));
		// Vocabulary in transcription and comments only gets the registry. Other parts also get
		// this object as click listener, and as invalidate listener only while primaryText is
		// null; during buildText that means only the primary segment reports invalidations.
		return part == EPhraseBookContentOrder.COMMENTS || part == EPhraseBookContentOrder.TRANSCRIPTION ?
				TextFormatter.replaceSpans(builder, VocabSpannableReplacer.vocabPattern,
						new VocabSpannableReplacer(new PhraseBookSection(languageCode, part).setLabel(String.valueOf(getId())), getVocabHelper())) :
							TextFormatter.replaceSpans(builder, VocabSpannableReplacer.vocabPattern,
									new VocabSpannableReplacer(new PhraseBookSection(languageCode, part).setLabel(String.valueOf(getId())))
									.setClickListener(this)
									.setInvalidateListener(primaryText == null ? this : null)
									.setVocabHelper(getVocabHelper()));
	}


	@Override
	public void onVocabClick(IVocabMask item) {
		IViewPhrase vp = getViewPhrase();
		if (vp != null)
			vp.setVocabMask(item);		
	}

	@Override
	public void onVocabInvalidated(IVocabMask item) {
		// Clearing both texts makes the next getter call rebuild them from scratch.
		primaryText = null;
		secondaryText = null;
		IViewPhrase vp = getViewPhrase();
		if (vp != null)
			vp.onPlayStart();
	}
	
	@Override
	public void onSpanClicked() {
		IViewPhrase vp = getViewPhrase();
		if (vp != null)
			vp.onPlayStop();
	}
	
	private VocabMaskRegistry vocabHelper;
	/**
	 * Created on first use and reused by every later formatting pass, so all segments of this
	 * phrase share one registry.
	 */
	public VocabMaskRegistry getVocabHelper() {
		if (vocabHelper == null)
			vocabHelper = new VocabMaskRegistry(new LocalVocabBinding());
		return vocabHelper;
	}
}
