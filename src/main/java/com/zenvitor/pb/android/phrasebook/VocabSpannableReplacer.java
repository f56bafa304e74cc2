/*
 * Converts each token found by vocabPattern into a TextEntry. A token with two or more fields
 * becomes a VocabClickSpan, registered with the shared registry or, for DNR tokens, with this
 * replacer's registry. The text shown is whatever title the span holds after registration. The
 * optional item map, keyed by the token's first field, supplies the transcription that turns on
 * the registry's global lookup. Listeners, registry and map are read when replace runs, so set
 * them beforehand.
 */
package com.zenvitor.pb.android.phrasebook;

import com.zenvitor.android.common.entities.vocabs.IVocabClickListener;
import com.zenvitor.android.common.entities.vocabs.IVocabInvalidateListener;
import com.zenvitor.android.common.help_classes.spannable.ISpannableReplacer;
import com.zenvitor.android.common.help_classes.spannable.StyleSpanCreator;
import com.zenvitor.android.common.help_classes.spannable.TextEntry;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Turns a marked token into vocab text: italic when no click listener is set, or a clickable
 * vocab span when one is. A token with one field becomes plain text.
 */
public class VocabSpannableReplacer implements ISpannableReplacer {
    /**
     * A vocab token: "[[list:default]]" or "[[list:default:key]]", where the key may be "DNR".
     */
    public static final Pattern vocabPattern = Pattern.compile("\\[\\[(.+?)\\]\\]");

    private final PhraseBookSection phraseBookItem;
    private VocabMaskRegistry registry;
    private Map<String, VocabItemInfo> itemMap;
    private IVocabClickListener clickListener;
    private IVocabInvalidateListener invalidateListener;

    /**
     * Clickable form; set the listeners, the registry and the map through the setters.
     */
    public VocabSpannableReplacer(PhraseBookSection phraseBookItem) {
        this.phraseBookItem = phraseBookItem;
    }

    public VocabSpannableReplacer(PhraseBookSection phraseBookItem, VocabMaskRegistry registry) {
        this.phraseBookItem = phraseBookItem;
        this.registry = registry;
        // With no map, spans register without the global lookup.
        this.itemMap = null;
    }

    public VocabSpannableReplacer(PhraseBookSection phraseBookItem, VocabMaskRegistry registry, Map<String, VocabItemInfo> itemMap) {
        this.phraseBookItem = phraseBookItem;
        this.registry = registry;
        this.itemMap = itemMap;
    }

    public VocabSpannableReplacer setClickListener(IVocabClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public VocabSpannableReplacer setInvalidateListener(IVocabInvalidateListener invalidateListener) {
        this.invalidateListener = invalidateListener;
        return this;
    }

    public VocabSpannableReplacer setVocabHelper(VocabMaskRegistry registry) {
        // Replaces the registry used for DNR tokens; spans already created keep the one they were
        // given.
        this.registry = registry;
        return this;
    }

    public VocabSpannableReplacer setVocabMap(Map<String, VocabItemInfo> itemMap) {
        this.itemMap = itemMap;
        return this;
    }

    @Override
    public TextEntry replace(String key) {
        String value;
        TextEntry entry;
        // drop the two marker characters on each side, then split the fields
        String text = key.substring(2, key.length() - 2);
        // split drops trailing empty strings: "[[a:b:]]" yields two fields, and "[[:]]" yields
        // none, so it ends up as an empty entry. A token shorter than four characters makes
        // substring throw.
        String[] params = text.split(":");
        if (params.length > 1) {
            VocabClickSpan clickSpan = new VocabClickSpan(params, phraseBookItem);
            // Set before registration so that a DNR span later sends setVocab to this same
            // registry.
            clickSpan.setRegistry(registry);
            VocabItemInfo item = lookupBinding(clickSpan);
            if (clickSpan.isNoReplace()) {
                if (registry != null)
                    registry.register(clickSpan, "———", item);
            } else {
                VocabMaskRegistry.shared.register(clickSpan, "———", item);
            }
            // Read after registration, because register may replace the second field with a stored
            // or looked-up translation.
            value = clickSpan.getTitle();
            if (clickListener != null) {
                // The invalidate listener may be null; clear then does nothing.
                clickSpan.setClickListener(clickListener).setInvalidateListener(invalidateListener);
                entry = new TextEntry(value, clickSpan);
            } else {
                // The span is still registered here, but the entry carries only italic styling, so
                // clicks do nothing.
                entry = new TextEntry(value, StyleSpanCreator.getItalicStyle());
            }
        } else if (params.length == 1) {
            value = params[0];
            entry = new TextEntry(value, null);
        } else {
            value = "";
            entry = new TextEntry(value);
        }
        return entry;
    }

    @Override
    public int getGroupIndex() {
        // Group 0 of vocabPattern is the whole token, brackets included, which matches replace
        // stripping two characters from each side.
        return 0;
    }

    private VocabItemInfo lookupBinding(VocabClickSpan clickSpan) {
        // Keyed by the span's name, which is the token's first field; with no map the result is
        // null and only the local binding runs.
        return itemMap != null ? itemMap.get(clickSpan.getName()) : null;
    }
}
