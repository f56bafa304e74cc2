/*
 * Plain preference that adds a value text to the row's widget frame, besides the shared title and
 * summary scaling. The value is sized from the scaled title, takes the title's color, and is
 * capped at two ellipsized lines.
 */
package com.zenvitor.android.common.ui.preferences;

import android.content.Context;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdvancedTextPreference extends Preference {

    public AdvancedTextPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdvancedTextPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvancedTextPreference(Context context) {
        super(context);
    }

    /**
     * Text put into the value view; when null or empty the view is still added but stays blank.
     */
    private String value;
    /**
     * These hold the views from the latest bind and are reassigned on each onBindView.
     */
    private LinearLayout frameLayout;
    private TextView valueView;

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);

        final TextView titleView = (TextView) view.findViewById(android.R.id.title);
        if (titleView.getTag() == null)
            titleView.setTag(titleView.getTextSize());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Float) titleView.getTag() * 0.8f);
        final TextView summaryView = (TextView) view.findViewById(android.R.id.summary);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * 0.8f);
        summaryView.setEllipsize(TextUtils.TruncateAt.END);

        frameLayout = (LinearLayout)view.findViewById(android.R.id.widget_frame);

        valueView = new TextView(getContext());
        // The size derives from the already scaled title: a 20 px title is 16 px, so the value
        // text is 14.4 px.
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleView.getTextSize() * 0.9f);
        valueView.setTextColor(titleView.getCurrentTextColor());
        valueView.setTypeface(valueView.getTypeface());
        valueView.setGravity(Gravity.CENTER_VERTICAL);
        valueView.setMaxLines(2);
        valueView.setEllipsize(TextUtils.TruncateAt.END);

        // MATCH_PARENT height lets CENTER_VERTICAL center the text within the frame's full height.
        frameLayout.addView(valueView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The base binding can leave the widget frame hidden when no widget layout is set, so it
        // is made visible here.
        frameLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(value))
            valueView.setText(value);
    }
}
