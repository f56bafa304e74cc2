/*
 * Keeps vocab masks (spans) that share a key showing the same chosen vocab. register first binds a
 * mask through this instance's local map, keyed by its subtitle, and, when item info is given,
 * also through a static global map keyed by subtitle plus transcription. Each step either copies
 * the title of a matching live mask or loads a translation from the repository. applyVocab records
 * the chosen meaning in the bindings and calls clear on every live mask under that key. Masks are
 * held through SoftReference, so the maps do not keep them reachable.
 */
package com.zenvitor.pb.android.phrasebook;

import android.text.TextUtils;

import com.zenvitor.android.common.entities.vocabs.IVocab;
import com.zenvitor.android.common.entities.vocabs.IVocabBindings;
import com.zenvitor.android.common.entities.vocabs.IVocabMask;
import com.zenvitor.android.common.models.vocabs.VocabData;
import com.zenvitor.android.common.models.vocabs.VocabTranslation;
import com.zenvitor.pb.android.storage.VocabRepository;
import com.zenvitor.pb.android.logging.AppLogger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VocabMaskRegistry {

    /**
     * Static and shared by every instance; clearCache is the only method that empties it. Keys
     * look like "k1_abc", the subtitle and the transcription joined by an underscore.
     */
    private static volatile Map<String, List<SoftReference<IVocabMask>>> globalMaskCache = new HashMap<String, List<SoftReference<IVocabMask>>>();
    /**
     * Per instance. Keys stay once added; applyVocab only empties a key's list.
     */
    private Map<String, List<SoftReference<IVocabMask>>> localMaskCache = new HashMap<String, List<SoftReference<IVocabMask>>>();
    private final IVocabBindings bindings;
    private static VocabRepository dataStore = new VocabRepository();
    /**
     * Registry for spans without DNR, backed by the session-store bindings.
     */
    public static final VocabMaskRegistry shared = new VocabMaskRegistry(new VocabBindingsImpl());
    public VocabMaskRegistry(IVocabBindings bindings) {
        this.bindings = bindings;
    }

    public static void clearCache() {
        globalMaskCache.clear();
    }

    public synchronized void applyVocab(IVocabMask vocabMask, IVocab vocabItem) {
        // The meaning is stored before the masks are cleared, so a mask registered afterwards
        // picks up the new binding through bindDefault.
        bindings.putBinding(vocabMask.getSubtitle(), vocabItem.getMeaning());
        List<SoftReference<IVocabMask>> maskList = localMaskCache.get(vocabMask.getSubtitle());
        if (maskList != null) {
            // The list is copied and emptied before the callbacks run, so a listener that
            // registers again adds to the emptied list rather than the one being walked. Global
            // cache entries are left as they are.
            List<SoftReference<IVocabMask>> copy = new ArrayList<SoftReference<IVocabMask>>(maskList);
            maskList.clear();
            for (SoftReference<IVocabMask> maskRef : copy) {
                IVocabMask mask = maskRef.get();
                if (mask != null) {
                    mask.clear();
                }
            }
        }
    }

    public synchronized void register(IVocabMask vocabMask, String defaultText, VocabItemInfo vocabItemInfo) {
        // The local step always runs first. When item info is present, the global step runs next,
        // and any title it sets replaces the one the local step set.
        bindLocal(vocabMask, defaultText);
        if (vocabItemInfo != null) {
            bindGlobal(vocabMask, defaultText, vocabItemInfo);
        }
    }

    private void bindLocal(IVocabMask vocabMask, String defaultText) {
        List<SoftReference<IVocabMask>> maskList = localMaskCache.get(vocabMask.getSubtitle());
        boolean bound = false;
        if (maskList != null) {
            for (SoftReference<IVocabMask> maskRef : maskList) {
                IVocabMask mask = maskRef.get();
                // A match needs the same content order and an audio tag that is equal ignoring
                // case. Cleared references are skipped, and the first matching live mask wins.
                if (mask != null && mask.getContentOrder() == vocabMask.getContentOrder() && mask.getAudioTag().equalsIgnoreCase(vocabMask.getAudioTag())) {
                    vocabMask.setName(mask.getTitle());
                    bound = true;
                    break;
                }
            }
        }
        if (!bound) {
            // With no live match, the stored binding for this key selects the translation.
            bindDefault(vocabMask, defaultText);
        }
        if (maskList == null) {
            maskList = new ArrayList<SoftReference<IVocabMask>>();
            localMaskCache.put(vocabMask.getSubtitle(), maskList);
        }
        // The mask is added even when its title came from another mask, so later registrations can
        // match it.
        maskList.add(new SoftReference<IVocabMask>(vocabMask));
    }

    private void bindGlobal(IVocabMask vocabMask, String defaultText, VocabItemInfo vocabItemInfo) {
        // For example, subtitle "k1" with transcription "abc" gives "k1_abc"; a null transcription
        // gives "k1_null".
        String maskKey = String.format("%s_%s", vocabMask.getSubtitle(), vocabItemInfo.getTranscription());
        List<SoftReference<IVocabMask>> maskList = globalMaskCache.get(maskKey);
        boolean bound = false;
        if (maskList != null) {
            for (SoftReference<IVocabMask> maskRef : maskList) {
                IVocabMask mask = maskRef.get();
                if (mask != null && mask.getContentOrder() == vocabMask.getContentOrder() && mask.getAudioTag().equalsIgnoreCase(vocabMask.getAudioTag())) {
                    vocabMask.setName(mask.getTitle());
                    bound = true;
                    break;
                }
            }
        }
        if (!bound) {
            // Unlike the local step, the repository key here is the transcription itself, not a
            // stored binding.
            loadTranslation(vocabMask, defaultText, vocabItemInfo.getTranscription());
        }
        if (maskList == null) {
            maskList = new ArrayList<SoftReference<IVocabMask>>();
            globalMaskCache.put(maskKey, maskList);
        }
        maskList.add(new SoftReference<IVocabMask>(vocabMask));
    }

    private void bindDefault(IVocabMask vocabMask, String defaultText) {
        String key = bindings.getBinding(vocabMask.getSubtitle());
        loadTranslation(vocabMask, defaultText, key);
    }

    private void loadTranslation(IVocabMask mask, String defaultText, String key) {
        // A null key leaves the mask's current title as is.
        if (key != null) {
            // Looked up by the mask's name, which is its original text, together with the key. A
            // null result fails at isPlaceholder inside the try and is only logged.
            IVocab vocabItem = dataStore.getVocab(mask.getName(), key);
            try {
                if (vocabItem.isPlaceholder()) {
                    // For a placeholder vocab the mask shows the default text that the replacer
                    // passes in.
                    mask.setName(defaultText);
                } else {
                    String langCode;
                    VocabTranslation translation;
                    VocabData vocabItemData = new VocabData(vocabItem.getData());
                    // The audio tag, which is the section key, is tried as a language code first.
                    // For example, with translations {en, de} and tag "fr", en is picked; with
                    // only {de}, de is picked; with no translations the title stays unchanged.
                    translation = vocabItemData.getTranslations().get(mask.getAudioTag());
                    if (translation != null) {
                        langCode = mask.getAudioTag();
                    } else {
                        // fall back to English, then to the first available translation
                        langCode = "en";
                        Map<String, VocabTranslation> translations = vocabItemData.getTranslations();
                        translation = translations.get(langCode);
                        if (translation == null) {
                            Iterator<Map.Entry<String, VocabTranslation>> i = translations.entrySet().iterator();
                            // "First" means whichever entry the map's iterator yields first.
                            if (i.hasNext()) {
                                Map.Entry<String, VocabTranslation> e = i.next();
                                translation = e.getValue();
                                langCode = e.getKey();
                            }
                        }
                    }
                    if (translation != null) {
                        mask.setName(pickText(mask, translation, langCode));
                    }
                }
            } catch (Exception ex) {
                AppLogger.logException(ex);
            }
        }
    }

    /**
     * TRANSLATION and TEXT both use the translation's title. COMMENTS uses the comment for
     * langCode and falls back to the title when that is empty. TRANSCRIPTION uses the
     * transcription. Any other order returns an empty string.
     */
    private static String pickText(IVocabMask mask, VocabTranslation translation, String langCode) {
        String text = "";
        switch (mask.getContentOrder()) {
            case TRANSLATION:
            case TEXT:
                text = translation.getTitle();
                break;
            case COMMENTS:
                text = translation.getComment(langCode);
                if (TextUtils.isEmpty(text)) {
                    text = translation.getTitle();
                }
                break;
            case TRANSCRIPTION:
                text = translation.getTranscription();
                break;
        }
        return text;
    }
}
