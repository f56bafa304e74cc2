/*
 * TextView with a transparent selection highlight whose typeface can be chosen in layout XML
 * through the fontType attribute or in code with setFont. Both steps are skipped in the layout
 * editor's edit mode.
 */
package com.zenvitor.android.common.ui.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zenvitor.android.common.R;
import com.zenvitor.android.common.help_classes.FontHelper;
import com.zenvitor.android.common.help_classes.StringHelper;
import com.zenvitor.android.common.log.LogWriter;

public class ControlTextView extends TextView {
    public ControlTextView(Context context) {
        this(context, null);
    }

    public ControlTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(!isInEditMode()) {
            setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            applyFontType(attrs);
        }
    }

    private void applyFontType(AttributeSet attrs) {
        if(attrs != null) {
            try {
                // Reads fontType from the ControlTextView styleable; an empty value keeps the
                // default typeface, a non-empty one goes through FontHelper.parseFont with
                // ROBOTO_MEDIUM as second argument, and any exception is logged rather than
                // thrown.
                TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ControlTextView, 0, 0);
                String fontType = a.getString(R.styleable.ControlTextView_fontType);
                if (!StringHelper.isEmpty((CharSequence) fontType))
                    setFont(FontHelper.parseFont(fontType, FontHelper.EFont.ROBOTO_MEDIUM));
            } catch (Exception ex) {
                LogWriter.logException(ex);
            }
        }
    }

    public void setFont(FontHelper.EFont efont) {
        Typeface font = FontHelper.getTypeface(efont);
        setTypeface(font);
    }
}
