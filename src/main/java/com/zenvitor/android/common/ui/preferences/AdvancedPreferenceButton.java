/*
 * Checkbox preference shown as a plain row. It uses the same title and summary scaling and removes
 * the checkbox's container from the row.
 */
package com.zenvitor.android.common.ui.preferences;

import android.content.Context;
import android.preference.CheckBoxPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdvancedPreferenceButton extends CheckBoxPreference {
    public AdvancedPreferenceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        final TextView titleView = (TextView) view.findViewById(android.R.id.title);
        // The unscaled title size is cached in the tag on the first bind, so rebinding keeps it at
        // 80%: a 20 px title stays 16 px and the summary 12.8 px.
        if (titleView.getTag() == null)
            titleView.setTag(titleView.getTextSize());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) titleView.getTag() * 0.8f);
        final TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * 0.8f);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);

        final View checkboxView = view.findViewById(android.R.id.checkbox);
        // Removes the checkbox's parent, not just the checkbox, so the empty slot goes too. This
        // cast assumes the bound row is a ViewGroup.
        if (checkboxView != null) {
            ((ViewGroup) view).removeView((View)checkboxView.getParent());
        }
    }
}
