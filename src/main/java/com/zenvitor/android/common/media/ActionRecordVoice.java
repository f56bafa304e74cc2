/*
 * Runs a voice recording take. start plays a short cue sound while the recorder writes to a new
 * m4a file. A timer posted for the cue's length then calls stop and reports onTimeout, unless the
 * take was stopped or cancelled first. The recording flag is static, so every instance shares it
 * and only one take runs at a time. Afterwards, play sends the file through the media server, and
 * getDuration reports its length.
 */
package com.zenvitor.android.common.media;

import android.media.MediaPlayer;
import android.os.Handler;

import com.zenvitor.android.common.R;
import com.zenvitor.android.common.help_classes.ContextHelper;
import com.zenvitor.android.common.log.LogWriter;

import java.io.File;

public class ActionRecordVoice {

    public static interface IActionRecordVoiceListener {
        void onTimeout();
        void onPlaybackStarted(int duration);
        void onPlaybackStopped(int duration);
    }

    public static interface IRecordVoicePaths {
        File getRecordDir();
        String createFileName(String strExt);
	}

    /**
     * Static and public, so every instance sees the same take state; cancel is the only method
     * here that clears it.
     */
    public static boolean recording = false;
    private MediaPlayer player;
    private String filePath;
    ActionRecordVoice.IActionRecordVoiceListener listener;
    private IMediaContext mediaContext;
    private VoiceRecorder recorder;
    private ActionRecordVoice.IRecordVoicePaths paths;
    int duration;
    boolean stopped;
    /**
     * Acts only if no stop or cancel has happened since start, because stop sets stopped and
     * cancel clears recording.
     */
    private Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (!stopped && ActionRecordVoice.recording) {
                stop(false, false);
                if (listener != null) {
                    listener.onTimeout();
                }
			}
		}
	};

    public ActionRecordVoice(IAmplitudeListener amplitudeListener, IActionRecordVoiceListener listener, IMediaContext mediaContext, IRecordVoicePaths paths) {
        this.listener = listener;
        this.mediaContext = mediaContext;
        this.paths = paths;
        recorder = new VoiceRecorder();
        recorder.setAmplitudeListener(amplitudeListener);
    }

    /**
     * Returns the cue duration in milliseconds, or -1 when a take is already running or the
     * recorder fails to start. The new Handler binds to the calling thread's Looper, so start must
     * run on a Looper thread.
     */
    public int start() {
        int iPlayDuration = -1;
        if (!ActionRecordVoice.recording) {
            ActionRecordVoice.recording = true;
            // a stop of the previous take must not skip this cue
            stopped = false;
            duration = 0;
            IMediaServer server = mediaContext.getMediaServer();
            server.stopPlayback();
            // Clearing filePath first means createFile does not delete the previous recording's
            // file.
            filePath = null;
            createFile();
            try {
                recorder.startRecording(filePath);
            } catch (Exception e) {
                LogWriter.logException(e);
                cancel();
                return iPlayDuration;
            }
            iPlayDuration = getPlayer().getDuration();
            getPlayer().seekTo(0);
            if (!stopped && ActionRecordVoice.recording) {
                getPlayer().start();
            }
            // The delay is the cue's own length, so stopRunnable runs when the cue finishes.
            new Handler().postDelayed(stopRunnable, iPlayDuration);
        }
        return iPlayDuration;
    }

    public boolean isRecording() {
        return ActionRecordVoice.recording;
    }

    /**
     * Resets the cached duration, optionally switches to a fresh file and starts recording into
     * it, then calls resumeRecording and marks the take stopped so the timer does nothing. Any
     * failure cancels the take.
     */
    public void stop(boolean createNewFile, boolean startRecording) {
        duration = 0;
        if (createNewFile) {
            filePath = null;
            createFile();
        }
        try {
            if (startRecording) {
                recorder.startRecording(filePath);
            }
            recorder.resumeRecording();
            stopped = true;
        } catch (Exception e) {
            LogWriter.logException(e);
            cancel();
        }
    }

    /**
     * The shared flag is cleared before the recorder is stopped, so a failing stopRecording still
     * leaves no take marked as running.
     */
    public void cancel() {
        ActionRecordVoice.recording = false;
        stopped = false;
        try {
            recorder.stopRecording();
        } catch (Exception e) {
            LogWriter.logException(e);
        }
    }

    /**
     * Zero means unknown, so the length is probed by preparing a SmartPlayer on the file. A failed
     * probe leaves 0, and the next call tries again.
     */
    public int getDuration() {
        if (duration == 0) {
            try {
                if (filePath != null) {
                    SmartPlayer player = new SmartPlayer();
                    player.prepare(filePath, false);
                    if (player.getState() != EPlayerState.Idle) {
                        duration = player.getDuration(filePath);
                    }
                    player.release();
                }
            } catch (Exception e) {
                LogWriter.logException(e);
            }
        }
        return duration;
    }

    public void play() {
        mediaContext.getMediaServer().play(filePath, new MediaServerV2.IMediaServerListener() {
            @Override
            public void onPlaybackStarted(int playDuration) {
                // Caching the playback duration lets later getDuration calls skip probing the
                // file.
                duration = playDuration;
                if (listener != null) {
                    listener.onPlaybackStarted(playDuration);
                }
            }

            @Override
            public void onPlaybackStopped(int playDuration) {
                if (listener != null) {
                    listener.onPlaybackStopped(playDuration);
                }
            }
        }, null);
    }

    public void stopPlayback() {
        mediaContext.getMediaServer().endPlayback();
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * Created once and reused, so seekTo(0) in start replays the same cue.
     */
    public MediaPlayer getPlayer() {
        if (player == null) {
            player = MediaPlayer.create(ContextHelper.getContext(), R.raw.sound_record_pic);
        }
        return player;
    }

    /**
     * filePath stays null if the name already exists, because createNewFile then returns false, or
     * if creating the file throws.
     */
    private void createFile() {
        if (filePath != null) {
            File f = new File(filePath);
            if (f.exists()) {
                f.delete();
            }
        }
        filePath = null;
        File file;
        try {
            file = new File(paths.getRecordDir(), paths.createFileName("m4a"));
            if (file.createNewFile()) {
                filePath = file.getAbsolutePath();
            }
        } catch (Exception e) {
            LogWriter.logException(e);
        }
    }
}
