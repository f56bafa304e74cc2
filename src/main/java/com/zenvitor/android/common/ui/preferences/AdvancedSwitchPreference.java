/*
 * Switch preference with the shared row styling: the title at 80% of its themed size, the summary
 * at 80% of the scaled title, and the summary cut with an ellipsis.
 */
package com.zenvitor.android.common.ui.preferences;

import android.content.Context;
import android.preference.SwitchPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class AdvancedSwitchPreference extends SwitchPreference {
    /**
     * These constructors match SwitchPreference's, so the class can be inflated from XML with or
     * without a default style.
     */
    public AdvancedSwitchPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdvancedSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedSwitchPreference(Context context) {
        super(context);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        final TextView titleView = (TextView) view.findViewById(android.R.id.title);
        // The tag keeps the first-seen title size, so repeated binds of the same row don't
        // compound the 0.8 factor; 20 px stays at 16 px.
        if (titleView.getTag() == null)
            titleView.setTag(titleView.getTextSize());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) titleView.getTag() * 0.8f);
        final TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * 0.8f);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
