/*
 * Describes one phrasebook section: a key, a content order, a label assigned after construction,
 * and a color that every instance takes from a single resource color.
 */
package com.zenvitor.pb.android.phrasebook;

import com.zenvitor.android.common.entities.phrasebook.EPhraseBookContentOrder;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;

public class PhraseBookSection {
    private final String key;
    private int color = highlightColor;
    private final EPhraseBookContentOrder order;
    private String label = "";
    /**
     * Read once when the class is initialized, so AppHelper's context must already be available
     * before the first section is created; color has no setter.
     */
    private static final int highlightColor = AppHelper.getContext().getResources().getColor(R.color.lrp_red2);

    public PhraseBookSection(String key, EPhraseBookContentOrder order) {
        this.key = key;
        this.order = order;
    }

    public String getKey() {
        return key;
    }

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns this so calls can be chained. The label starts empty, and VocabClickSpan then uses
     * the bare text as its key.
     */
    public PhraseBookSection setLabel(String label) {
        this.label = label;
        return this;
    }

    public EPhraseBookContentOrder getOrder() {
        return order;
    }
}
