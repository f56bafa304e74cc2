/*
 * A clickable text span that stands for one vocab slot in a phrasebook section. The constructor
 * derives the span's key from the token fields, and the registries group masks by that key, read
 * through getSubtitle. setVocab sends a chosen vocab either to the shared registry or, for DNR
 * spans, to the registry given through setRegistry; clear calls back the invalidate listener. The
 * section supplies the draw color, the audio tag (its key) and the content order.
 */
package com.zenvitor.pb.android.phrasebook;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zenvitor.android.common.entities.phrasebook.EPhraseBookContentOrder;
import com.zenvitor.android.common.entities.vocabs.IVocab;
import com.zenvitor.android.common.entities.vocabs.IVocabClickListener;
import com.zenvitor.android.common.entities.vocabs.IVocabInvalidateListener;
import com.zenvitor.android.common.entities.vocabs.IVocabMask;

public class VocabClickSpan extends ClickableSpan implements IVocabMask {

    private final String key;
    private final PhraseBookSection phraseBookItem;
    private String text;
    private String translation;
    private IVocabClickListener clickListener;
    private IVocabInvalidateListener invalidateListener;
    private boolean noReplace;
    private VocabMaskRegistry registry;

    /**
     * params needs at least two elements, or indexing throws. Examples: {"hello","hola"} in a
     * section labelled "greet" gives the key "greet_hello"; with an empty label it gives "hello";
     * {"hello","hola","k1"} gives "k1"; {"hello","hola","DNR"} gives "hello" and sets noReplace.
     */
    public VocabClickSpan(String[] params, PhraseBookSection phraseBookItem) {
        this.phraseBookItem = phraseBookItem;
        text = params[0];
        translation = params[1];
        if (params.length > 2) {
            // "DNR" keeps the span out of the shared registry
            if (params[2].equals("DNR")) {
                key = text;
                noReplace = true;
            } else {
                key = params[2];
            }
        } else {
            String context = phraseBookItem.getLabel();
            key = TextUtils.isEmpty(context) ? text : String.format("%s_%s", context, text);
        }
    }

    public VocabClickSpan setClickListener(IVocabClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public VocabClickSpan setInvalidateListener(IVocabInvalidateListener invalidateListener) {
        this.invalidateListener = invalidateListener;
        return this;
    }

    public boolean isNoReplace() {
        return noReplace;
    }

    public void setRegistry(VocabMaskRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onClick(View widget) {
        if (clickListener != null)
            clickListener.onVocabClick(this);
    }

    @Override
    public void clear() {
        if (invalidateListener != null)
            invalidateListener.onVocabInvalidated(this);
    }

    @Override
    public void setVocab(IVocab vocab) {
        if (isNoReplace()) {
            // A DNR span whose registry was never set ignores the vocab.
            if (registry != null)
                registry.applyVocab(this, vocab);
        } else {
            VocabMaskRegistry.shared.applyVocab(this, vocab);
        }
    }

    @Override
    public String getAudioTag() {
        return phraseBookItem.getKey();
    }

    @Override
    public String getName() {
        return text;
    }

    @Override
    public String getTitle() {
        return translation;
    }

    @Override
    public void setName(String value) {
        // Overwrites the translation, not the text: getName keeps returning the original text,
        // while getTitle returns the new value.
        translation = value;
    }

    @Override
    public String getSubtitle() {
        return key;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Must come before the super call, because the superclass applies linkColor when it draws
        // the link.
        textPaint.linkColor = phraseBookItem.getColor();
        super.updateDrawState(textPaint);
    }

    @Override
    public EPhraseBookContentOrder getContentOrder() {
        return phraseBookItem.getOrder();
    }
}
