/*
 * Recording panel that shows a hint line and an amplitude gauge, and can swap both for a waiting
 * indicator. The host passes HudInputVoiceArgs to applyArgs, which sends each action code either
 * to the hint or to the gauge. showDelayIndicator and showRecordIndicator switch between the two
 * visible states.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.HudInputVoiceArgs;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;

public class ControlHudVoiceRecord extends RelativeLayout {

    private TextView hintText;
    private ControlRecordProgress progress;
    private View amplitudeRoot;
    private View delayView;

    public ControlHudVoiceRecord(Context context) {
        super(context);
    }

    public ControlHudVoiceRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControlHudVoiceRecord(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation, so the lookups happen here.
        findViews();
        bindListeners();
    }

    private void findViews() {
        this.hintText = (TextView)findViewById(R.id.txt);
        this.progress = (ControlRecordProgress)findViewById(R.id.recordProgress);
        this.amplitudeRoot = findViewById(R.id.rootAmplitude);
        this.delayView = findViewById(R.id.progressDelay);
    }

    private void bindListeners() {

    }

    public void applyArgs(HudInputVoiceArgs args) {
        // Actions 0 and 3 set the hint, and a null hint counts as 0. Action 4 updates the gauge.
        // Any other action is ignored.
        if (args.action == 0 || args.action == 3){
            setHintText((args.hint == null) ? 0 : args.hint);
        }else if (args.action == 4){
            updateProgress(args);
        }
    }

    private void updateProgress(HudInputVoiceArgs args) {
        this.progress.setProgress(args.amplitude, args.maxAmplitude);
        this.progress.invalidate();
    }

    public void resetProgress() {
        // The gauge's rest state is 25 of 100, which its easing curve turns into 62.5% of the
        // gauge height.
        this.progress.setProgress(25, 100);
        this.progress.invalidate();
    }

    private void setHintText(Integer hint) {
        // Hint 0 shows the release-to-finish text and hint 1 the release-to-cancel text. Any other
        // value leaves the current text unchanged.
        if (hint != null) {
            switch(hint) {
                case 0:
                    hintText.setText(AppHelper.getContext().getString(R.string.release_to_finish));
                    break;
                case 1:
                    hintText.setText(AppHelper.getContext().getString(R.string.release_to_cancel));
                    break;
            }
        }
    }

    public void showDelayIndicator() {
        // INVISIBLE rather than GONE keeps each view's space, so the layout does not shift between
        // the two states.
        hintText.setVisibility(INVISIBLE);
        amplitudeRoot.setVisibility(INVISIBLE);
        delayView.setVisibility(VISIBLE);
    }

    public void showRecordIndicator() {
        hintText.setVisibility(VISIBLE);
        amplitudeRoot.setVisibility(VISIBLE);
        delayView.setVisibility(INVISIBLE);
    }
}
