/*
 * Stores vocab bindings as key-to-meaning pairs in the shared JsonSessionStore, saving after each
 * put; failures are logged, not thrown.
 */
package com.zenvitor.pb.android.phrasebook;

import com.zenvitor.android.common.authorize.ProfileException;
import com.zenvitor.android.common.entities.vocabs.IVocabBindings;
import com.zenvitor.pb.android.help_classes.JsonSessionStore;
import com.zenvitor.pb.android.logging.AppLogger;

final class VocabBindingsImpl implements IVocabBindings {
    @Override
    public void putBinding(String key, String meaning) {
        try {
            JsonSessionStore.INSTANCE.put(key, meaning);
            // Saving right after each put persists every binding at once, at the cost of one save
            // per call.
            JsonSessionStore.INSTANCE.save();
        } catch (Exception ex) {
            AppLogger.logException(ex);
        }
    }

    @Override
    public String getBinding(String key) {
        // Starts empty so that a ProfileException yields "" rather than null. Only
        // ProfileException is caught here; anything else from get reaches the caller.
        String value = "";
        try {
            value = JsonSessionStore.INSTANCE.get(key);
        } catch (ProfileException e) {
            AppLogger.logException(e);
        }
        return value;
    }
}
