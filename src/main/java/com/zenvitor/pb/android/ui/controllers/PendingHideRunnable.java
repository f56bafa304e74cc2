/*
 * Delayed check: if the owner's recorder is still recording when this runs, the record panel
 * switches to its waiting indicator and the input is shown.
 */
package com.zenvitor.pb.android.ui.controllers;

class PendingHideRunnable implements Runnable {
    final HudVoiceController owner;

    PendingHideRunnable(HudVoiceController owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        if(owner.getRecorder().isRecording()){
            owner.getRecordControl().showDelayIndicator();
            owner.showInput();
        }
    }
}
