/*
 * Forwards each amplitude reading from the recorder to the controller's record control. It wraps
 * the reading in a HudInputVoiceArgs with action 4, the same route handleInput takes for action 4.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.help_classes.HudInputVoiceArgs;
import com.zenvitor.android.common.media.IAmplitudeListener;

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
        args.action = 4;
        args.amplitude = amplitude;
        args.maxAmplitude = maxAmplitude;
        controller.getRecordControl().applyArgs(args);
    }
}
