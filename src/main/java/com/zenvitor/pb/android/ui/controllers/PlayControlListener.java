package com.zenvitor.pb.android.ui.controllers;

/**
 * Maps play-control actions to the recording's playback and to the controller's callback.
 */
class PlayControlListener implements ControllerActionListener {
    final HudVoiceController controller;

    PlayControlListener(HudVoiceController controller) {

        this.controller = controller;
    }

    @Override
    public void onStartPlayback() {
        // The recording plays when playback starts and is stopped on stop, pause and refresh.
        controller.getRecorder().play();
    }

    @Override
    public void onStopPlayback() {
        controller.getRecorder().stopPlayback();
    }

    @Override
    public void onPausePlayback()
    {
        controller.getRecorder().stopPlayback();
        controller.hideInput();

        // Reports the recorded file and duration to the listener, if any.
        if (controller.listener != null)
            controller.listener.onSelect(controller.getRecorder().getFilePath(), controller.getRecorder().getDuration());
    }

    @Override
    public void onRefresh()
    {
        controller.getRecorder().stopPlayback();
        controller.hideInput();

        if(controller.listener != null)
            controller.listener.onClose();
    }
}
