package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.help_classes.HudInputVoiceArgs;
import com.zenvitor.android.common.media.IAmplitudeListener;

/**
 * Forwards recorder amplitude to the record control as an args type 4 update.
 */
class RecordAmplitudeListener implements IAmplitudeListener
{
    final HudVoiceController controller;

    RecordAmplitudeListener(HudVoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void onAmplitude(int amplitude, int maxAmplitude)
    {
        HudInputVoiceArgs args = new HudInputVoiceArgs();
        args.left = 4;
        args.right = amplitude;
        // right carries the amplitude and bottom its greatest value.
        args.bottom = maxAmplitude;
        controller.getRecordControl().applyArgs(args);
    }
}
