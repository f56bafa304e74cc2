/*
 * Empty interface; the panel controller keeps a host but calls no methods on it.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

public interface VocabPanelHost {
}
