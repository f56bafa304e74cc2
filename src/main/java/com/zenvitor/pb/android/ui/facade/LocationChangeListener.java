/*
 * Refreshes the server row after a server choice: it rebuilds the current location's display name,
 * colours the whole string fuchsia and sets it as the row's value, with the same formatting that
 * populateSettings uses.
 */
package com.zenvitor.pb.android.ui.facade;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.LocationHelper;

class LocationChangeListener implements Refreshable {
    final SettingsFragment owner;

    LocationChangeListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void refresh() {
        Spannable serverName = new SpannableString(LocationHelper.getLocationName(LocationHelper.getLocation()));
        serverName.setSpan(new ForegroundColorSpan(owner.getResources().getColor(R.color.fuchsia)), 0, serverName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        owner.serverButton.setValueText(serverName);
    }
}
