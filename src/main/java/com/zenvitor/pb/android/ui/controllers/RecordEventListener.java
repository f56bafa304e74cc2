/*
 * Relays recorder events to the controller. Playback start and stop are mirrored onto the play
 * control. A timeout while still recording marks the recording as started and shows the record
 * indicator with its progress reset.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.media.ActionRecordVoice;

class RecordEventListener implements ActionRecordVoice.IActionRecordVoiceListener
{
    final HudVoiceController controller;

    RecordEventListener(HudVoiceController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlaybackStarted(int time)
    {
        controller.getPlayControl().startPlaying();
    }

    @Override
    public void onPlaybackStopped(int time)
    {
        controller.getPlayControl().stopPlayback();
    }

    @Override
    public void onTimeout()
    {
        // A timeout that arrives after recording has ended changes nothing.
        if (controller.getRecorder().isRecording()) {
            controller.recordStarted = true;
            controller.getRecordControl().resetProgress();
            controller.getRecordControl().showRecordIndicator();
        }
    }
}
