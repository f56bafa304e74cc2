/*
 * Handles a row tap in the app-language list: it stores the chosen LanguageItem as the button's
 * tag, shows that row's view on the button, closes the dialog and sends event 3 to the fragment's
 * listener.
 */
package com.zenvitor.pb.android.ui.facade;

import android.view.View;
import android.widget.AdapterView;

import com.zenvitor.pb.android.media2.LanguageItem;

class AppLanguageItemClickListener implements AdapterView.OnItemClickListener {
    final SettingsFragment owner;

    AppLanguageItemClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LanguageItem language = owner.getAppLanguageAdapter().getLanguage(position);
        owner.appLanguageButton.setTag(language);
        // A null convertView asks the adapter for a fresh view rather than reusing a row owned by
        // the list.
        owner.appLanguageButton.setValueView(owner.getAppLanguageAdapter().getView(position, null, null));
        if(owner.dialogContainer != null)
            owner.dialogContainer.dismiss();
        if(owner.listener != null)
            owner.listener.onEvent(owner, 3, null);
    }
}
