/*
 * Receives a record's track when it is deleted or cannot be played.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.pb.android.model.AudioTrack;

public interface UserRecordSelectListener {

	public void onRecordSelected(AudioTrack audio);
}
