/*
 * Supplies the recorder with its output directory and file names, both from AppSession: the
 * recording directory and a name that AppSession.randomName builds from the one passed in.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.media.ActionRecordVoice;
import com.zenvitor.pb.android.authorize.AppSession;

import java.io.File;

class RecordPathsProvider implements ActionRecordVoice.IRecordVoicePaths {
    final HudVoiceController controller;

    RecordPathsProvider(HudVoiceController controller) {
        this.controller = controller;
    }

    @Override
    public File getRecordDir() {
        return AppSession.getRecDir();
    }

    @Override
    public String createFileName(String filename) {
        return AppSession.randomName(filename);
    }
}
