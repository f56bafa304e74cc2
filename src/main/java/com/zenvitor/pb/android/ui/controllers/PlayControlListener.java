package com.zenvitor.pb.android.ui.controllers;

/**
 * Maps play-control actions to upload and to the controller's callback.
 */
class PlayControlListener implements ControllerActionListener {
    final HudVoiceController controller;

    PlayControlListener(HudVoiceController controller) {

        this.controller = controller;
    }

    @Override
    public void onStartPlayback() {
        // Upload starts when playback starts and is cancelled on stop, pause and refresh.
        controller.getRecorder().upload();
    }

    @Override
    public void onStopPlayback() {
        controller.getRecorder().cancelUpload();
    }

    @Override
    public void onPausePlayback()
    {
        controller.getRecorder().cancelUpload();
        controller.hideInput();

        // Reports the recorded file and duration to the listener, if any.
        if (controller.listener != null)
            controller.listener.onSelect(controller.getRecorder().getFilePath(), controller.getRecorder().getDuration());
    }

    @Override
    public void onRefresh()
    {
        controller.getRecorder().cancelUpload();
        controller.hideInput();

        if(controller.listener != null)
            controller.listener.onClose();
    }
}
