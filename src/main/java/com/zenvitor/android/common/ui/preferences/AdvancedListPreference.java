/*
 * List preference whose row shows the title at 80% of its themed size and the summary at 80% of
 * that. The summary is cut with an ellipsis at the end.
 */
package com.zenvitor.android.common.ui.preferences;

import android.content.Context;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class AdvancedListPreference extends ListPreference {
    public AdvancedListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        final TextView titleView = (TextView) view.findViewById(android.R.id.title);
        // A row can be bound again, so the original title size is cached in the tag once and every
        // bind scales from it instead of shrinking further. A 20 px title becomes 16 px and the
        // summary 12.8 px.
        if (titleView.getTag() == null)
            titleView.setTag(titleView.getTextSize());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) titleView.getTag() * 0.8f);
        final TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * 0.8f);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
