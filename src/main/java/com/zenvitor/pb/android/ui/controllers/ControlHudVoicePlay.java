/*
 * Playback panel for a voice clip with a play toggle, two more buttons and a mic indicator that
 * pulses while playback runs; each click is passed to a ControllerActionListener. A play click
 * flips the playing flag and reports start or stop. The host then calls startPlaying to begin the
 * pulse, and stopPlayback or cancelPlayback to end it. The pulse is a chain of 400 ms fades: each
 * finished fade starts the opposite one through its listener, until the playing flag is cleared.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.pbapp.es.R;

public class ControlHudVoicePlay extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout playButton;
    private ImageButton okButton;
    private ImageButton cancelButton;
    /**
     * Package-visible so the fade listeners can post work to the indicator.
     */
    ImageView micProgress;
    private AnimatorSet animatorSet;
    /**
     * The fade listeners read this to decide whether the pulse continues. The play button toggles
     * it, and stopPlayback and cancelPlayback clear it.
     */
    boolean playing;
    private ControllerActionListener listener;

    public ControlHudVoicePlay(Context context) {
        this(context, null);
    }

    public ControlHudVoicePlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlHudVoicePlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Child views exist only after inflation, so the lookups and listener binding wait until
        // here.
        super.onFinishInflate();
        findViews();
        bindListeners();
    }

    private void findViews() {
        micProgress = (ImageView)findViewById(R.id.imgMicProgress);
        this.playButton = (RelativeLayout)findViewById(R.id.btnPlay);
        this.okButton = (ImageButton)findViewById(R.id.btnOk);
        this.cancelButton = (ImageButton)findViewById(R.id.btnCancel);
    }

    private void bindListeners() {
        playButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, and a click from any other view is ignored.
        if (v.getId() == playButton.getId()) {
            // The flag flips before the listener runs, so a listener that calls startPlaying
            // already sees playing as true and the pulse starts.
            if (playing) {
                playing = !playing;
                if (listener != null)
                    listener.onStopPlayback();
            } else {
                playing = !playing;
                if (listener != null)
                    listener.onStartPlayback();
            }
        } else if(v.getId() == okButton.getId()) {
            if (listener != null)
                listener.onPausePlayback();
        } else if(v.getId() == cancelButton.getId()) {
            if (listener != null)
                listener.onRefresh();
        }
    }

    public void startPlaying(){
        // Any running set is cancelled first so two fade chains never overlap. The pulse starts
        // only if playing is already true, as it is after a play click.
        cancelAnimation();
        animatePlayback(true);
    }

    public void stopPlayback(){
        playing = false;
        cancelAnimation();
    }

    // Alternates the two animations on the mic indicator while playback is running
    final void animatePlayback(final boolean forward) {
        // Once playing is false this does nothing, and that is how the chain of fades ends.
        if (playing) {
            if (forward)
                animatorSet = AnimationHelper.fadeOut(micProgress, new VoicePlayAnimationListener(this, forward));
            else
                animatorSet = AnimationHelper.fadeIn(micProgress, new VoicePlayAnimationListener2(this, forward));

            // Each half of the pulse lasts 400 ms, so a full fade-out and fade-in cycle takes 800
            // ms.
            animatorSet.setDuration(400L);
            animatorSet.start();
        }
    }

    private void cancelAnimation() {
        if (this.animatorSet != null) {
            this.animatorSet.cancel();
            this.animatorSet = null;
        }
        // A cancel can stop the indicator mid-fade, partly transparent, so full opacity is
        // restored.
        this.micProgress.setAlpha(1f);
    }

    public void setListener(ControllerActionListener listener) {
        this.listener = listener;
    }

    public void cancelPlayback() {
        playing = false;
        cancelAnimation();
    }
}
