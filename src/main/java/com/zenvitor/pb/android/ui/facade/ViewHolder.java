/*
 * Holds a recycled row's label so PhraseListAdapter can reuse it without another lookup.
 */
package com.zenvitor.pb.android.ui.facade;

import android.widget.TextView;

class ViewHolder {
    public TextView label;

}
