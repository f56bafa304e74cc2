/*
 * Handles a row tap in the phrasebook-language list: it stores the picked LanguageItem as the
 * button's tag, which onPause later saves, shows a fresh view of that row on the button and closes
 * the dialog. Unlike the app-language handler, it sends no event.
 */
package com.zenvitor.pb.android.ui.facade;

import android.view.View;
import android.widget.AdapterView;

import com.zenvitor.pb.android.media2.LanguageItem;

class PhrasebookItemClickListener implements AdapterView.OnItemClickListener {
    final SettingsFragment owner;

    PhrasebookItemClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LanguageItem language = owner.getPhrasebookAdapter().getLanguage(position);
        owner.phrasebookLanguageButton.setTag(language);
        owner.phrasebookLanguageButton.setValueView(owner.getPhrasebookAdapter().getView(position, null, null));
        if(owner.dialogContainer != null)
            owner.dialogContainer.dismiss();
    }
}
