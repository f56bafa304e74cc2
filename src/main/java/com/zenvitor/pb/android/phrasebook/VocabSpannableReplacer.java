package com.zenvitor.pb.android.phrasebook;

import com.zenvitor.android.common.help_classes.spannable.ISpannableReplacer;
import com.zenvitor.android.common.help_classes.spannable.StyleSpanCreator;
import com.zenvitor.android.common.help_classes.spannable.TextEntry;

import java.util.Map;

/**
 * Turns a marked token into italic clickable vocab text, or into plain text.
 */
public class VocabSpannableReplacer implements ISpannableReplacer {
    private final PhraseBookSection phraseBookItem;
    private final VocabMaskRegistry registry;
    private final Map<String, VocabItemInfo> itemMap;

    public VocabSpannableReplacer(PhraseBookSection phraseBookItem, VocabMaskRegistry registry) {
        this.phraseBookItem = phraseBookItem;
        this.registry = registry;
        this.itemMap = null;
    }

    public VocabSpannableReplacer(PhraseBookSection phraseBookItem, VocabMaskRegistry registry, Map<String, VocabItemInfo> itemMap) {
        this.phraseBookItem = phraseBookItem;
        this.registry = registry;
        this.itemMap = itemMap;
    }

    @Override
    public TextEntry replace(String key) {
        String value;
        TextEntry entry;
        // drop the two marker characters on each side, then split the fields
        String text = key.substring(2, key.length() - 2);
        String[] params = text.split(":");
        // Two or more fields make a vocab span. A single field is shown as plain text.
        if (params.length > 1) {
            VocabClickSpan clickSpan = new VocabClickSpan(params, phraseBookItem);
            VocabItemInfo item = lookupBinding(clickSpan);
            if (clickSpan.isNoReplace()) {
                if (registry != null)
                    registry.register(clickSpan, "———", item);
            } else {
                VocabMaskRegistry.shared.register(clickSpan, "———", item);
            }
            value = clickSpan.getTitle();
            entry = new TextEntry(value, StyleSpanCreator.getItalicStyle());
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
        return 0;
    }

    private VocabItemInfo lookupBinding(VocabClickSpan clickSpan) {
        // Item info is looked up by the span's text. Without a map, only local binding runs.
        return itemMap != null ? itemMap.get(clickSpan.getName()) : null;
    }
}
