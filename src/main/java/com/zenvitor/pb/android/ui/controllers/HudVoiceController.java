/*
 * Drives an in-window voice-recording HUD: it inflates a layout into a supplied HudRootView,
 * starts an ActionRecordVoice recorder, and switches the layout between a record control and a
 * play control as input actions arrive. Input reaches handleInput as HudInputVoiceArgs. The
 * recorder reports back through RecordAmplitudeListener, RecordEventListener and
 * RecordPathsProvider, while PlayControlListener turns play-control actions into recorder calls
 * and ContentCallback calls. Views and the recorder are created lazily and then reused, so
 * setupLayout must inflate hudLayout before the control getters or the height methods touch it.
 * Show and hide steps run 100 ms fades and keep the showing flag and the root's touch and click
 * listeners in step with visibility.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvitor.android.common.help_classes.HudInputVoiceArgs;
import com.zenvitor.android.common.help_classes.animation.AnimationHelper;
import com.zenvitor.android.common.media.ActionRecordVoice;
import com.zenvitor.android.common.media.IMediaContext;
import com.zenvitor.android.common.ui.controls.HudRootView;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;

public class HudVoiceController implements View.OnClickListener, View.OnTouchListener {

    /**
     * Set true by showInput when it makes the root visible; hideInput clears it directly only on
     * its path where the root is not visible.
     */
    boolean showing = false;
    final Context context;
    final HudRootView rootView;

    /**
     * Chooses centring or top alignment in setupLayout, and when false lets the header height add
     * to the top margin.
     */
    private boolean centered;
    /**
     * When false and the HUD is not centered, the fragment header height is added to the top
     * margin, pushing the HUD down by that height.
     */
    private final boolean headerOverlap;
    private final boolean indented;

    private ControlHudVoiceRecord recordControl;
    private ControlHudVoicePlay playControl;
    /**
     * Wall-clock milliseconds taken once a newly started recorder reports isRecording; read only
     * by isReadyToRecord.
     */
    private long recordStartTime;
    /**
     * Reset to false at each accepted start (action 0) and set true by
     * RecordEventListener.onTimeout while the recorder is still recording.
     */
    boolean recordStarted = false;

    private ActionRecordVoice recorder;
    private View hudLayout;
    /**
     * Panel inside hudLayout whose height is set by resetInputHeight and showPlayControl.
     */
    View inputRoot;
    /**
     * Receives onSelect and onClose from PlayControlListener, which checks it for null first.
     */
    ContentCallback listener;

    private final IMediaContext mediaContext;

    public HudVoiceController(HudRootView hudRootView,
                              Context context,
                              ContentCallback listener,
                              boolean centered,
                              boolean headerOverlap,
                              boolean indented,
                              IMediaContext mediaContext)
    {
        this.context = context;
        this.rootView = hudRootView;
        this.listener = listener;
        this.mediaContext = mediaContext;
        this.centered = centered;
        this.headerOverlap = headerOverlap;
        this.indented = indented;
    }

    /**
     * Delegates with headerOverlap false and indented true, so unless centered the top margin also
     * includes the header height.
     */
    public HudVoiceController(HudRootView hudRootView,
                              Context context,
                              ContentCallback listener,
                              boolean centered,
                              IMediaContext mediaContext)
    {
        this(hudRootView, context, listener, centered, false, true, mediaContext);
    }

    public boolean isRecordStarted() {
        return recordStarted;
    }

    /**
     * Clears the root and makes this its touch listener, so touches on the root are consumed, then
     * attaches hudLayout with margins. Inflation happens only once; later calls reattach the same
     * layout with both controls hidden.
     */
    private void setupLayout(Context context)
    {
        rootView.removeAllViews();
        rootView.setOnTouchListener(this);
        rootView.setOnClickListener(null);

        if (hudLayout == null)
        {
            // Inflated without a parent, so its placement comes only from the params built below
            // when it is added to the root.
            hudLayout = LayoutInflater.from(context).inflate(R.layout.layout_hud_voiceroot, null);
            inputRoot = hudLayout.findViewById(R.id.pnlInputRoot);
            inputRoot.setFocusable(true);
            inputRoot.setClickable(true);
            inputRoot.setFocusableInTouchMode(true);
        }

        getRecordControl().setVisibility(View.INVISIBLE);
        getPlayControl().setVisibility(View.INVISIBLE);

        // Example: indented, with an indent of 16 px and a header of 48 px, not centered and no
        // overlap, gives margins left 16, top 64, right 16, bottom 16.
        int indent = 0;
        if(indented) {
            indent = this.context.getResources().getDimensionPixelSize(R.dimen.chat_input_audio_hud_indent);
        }
        int headerHeight = 0;
        int indentTop = indent;
        if(!headerOverlap && !centered) {
            headerHeight = this.context.getResources().getDimensionPixelSize(R.dimen.fragment_header_height);
            indentTop += headerHeight;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(indent, indentTop, indent, indent);

        // Centered HUDs sit in the middle of the root; all others are pinned to its top edge.
        params.addRule(centered ? RelativeLayout.CENTER_IN_PARENT : RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
        rootView.addView(hudLayout, params);
    }

    /**
     * Looked up once from hudLayout and cached, so setupLayout must already have inflated
     * hudLayout.
     */
    public ControlHudVoiceRecord getRecordControl() {
        if(recordControl == null)
            recordControl = (ControlHudVoiceRecord)hudLayout.findViewById(R.id.rootVoiceRecord);
        return recordControl;
    }

    /**
     * Cached like the record control; the PlayControlListener is attached only on the first
     * lookup, so one listener is installed.
     */
    public ControlHudVoicePlay getPlayControl() {
        if (playControl == null)
        {
            playControl = (ControlHudVoicePlay)hudLayout.findViewById(R.id.rootVoicePlay);
            playControl.setListener(new PlayControlListener(this));
        }
        return playControl;
    }

    /**
     * Created on first use with this controller's amplitude, event and path adapters, then reused
     * for every later recording.
     */
    public ActionRecordVoice getRecorder()
    {
        if(recorder == null)
            recorder = new ActionRecordVoice(new RecordAmplitudeListener(this), new RecordEventListener(this), mediaContext, new RecordPathsProvider(this));
        return recorder;
    }

    public boolean isRecordLongEnough() {
        // Threshold is 100 in the units getDuration returns.
        return getRecorder().getDuration() >= 100;
    }

    /**
     * True while the recording's duration is still below 100, or once more than 100 ms have passed
     * since recordStartTime. Example: a duration of 250 with the start 50 ms ago gives false; the
     * same duration 150 ms after the start gives true.
     */
    public boolean isReadyToRecord()
    {
        return getRecorder().getDuration() < 100 || System.currentTimeMillis() - recordStartTime > 100;
    }

    public void stopRecording()
    {
        getRecorder().cancel();
    }

    /**
     * Dispatches on args.action: 0 starts recording, 3 and 4 pass args to the record control, 2
     * stops and shows playback, 1 cancels and hides, 5 only hides. Other values are ignored.
     */
    public void handleInput(HudInputVoiceArgs args)
    {
        if (args.action.intValue() == 0)
        {
            // A start is accepted only when the root is empty and not visible, so a repeated start
            // while a HUD is up is ignored.
            if (rootView.getChildCount() == 0 && rootView.getVisibility() != View.VISIBLE)
            {
                recordStarted = false;
                setupLayout(rootView.getContext());

                // Recorder or vibrator failures are printed and swallowed; the layout added by
                // setupLayout stays attached in that case.
                try
                {
                    getRecorder().start();
                    Vibrator vibrator = (Vibrator) AppHelper.getAppContext().getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrates for 100 ms as feedback that recording has started.
                    vibrator.vibrate(100);

                    // The start time and the delayed runnable are set only if the recorder
                    // actually entered recording.
                    if(getRecorder().isRecording())
                    {
                        recordStartTime = System.currentTimeMillis();
                        hudLayout.postDelayed(new PendingHideRunnable(this), 1);
                    }
                }
                catch (Exception exept)
                {
                    exept.printStackTrace();
                }
            }
        }
        else if (args.action.intValue() == 3)
        {
            getRecordControl().applyArgs(args);
        }
        else if (args.action.intValue() == 4)
        {
            getRecordControl().applyArgs(args);
        }
        else if (args.action.intValue() == 2)
        {
            // Cancels the recording, then fades the record control out while the play control
            // fades in.
            getRecorder().cancel();
            hideRecordControl();
            showPlayControl();
        }
        else if (args.action.intValue() == 1)
        {
            getRecorder().cancel();
            hideInput();
        }
        else if (args.action.intValue() == 5)
        {
            hideInput();
        }
    }

    /**
     * With the root visible, the removal is left to RemoveViewsListener after a 100 ms fade.
     * Otherwise the views are removed and the flag is cleared at once. Either way the root stops
     * taking touches and clicks straight away.
     */
    final void hideInput()
    {
        if (rootView.getVisibility() == View.VISIBLE)
        {
            AnimatorSet anim = AnimationHelper.fadeOut(rootView, new RemoveViewsListener(this));
            anim.setDuration(100);
            anim.start();
        }
        else
        {
            rootView.removeAllViews();
            rootView.setVisibility(View.GONE);
            showing = false;
        }
        rootView.setOnTouchListener(null);
        rootView.setOnClickListener(null);
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * If the root is already visible, this only swaps play back to record when play is showing.
     * Otherwise it resets both controls and fades the transparent root in over 100 ms, with
     * touches consumed.
     */
    final void showInput()
    {
        resetInputHeight();

        if (rootView.getVisibility() == View.VISIBLE)
        {
            if (getPlayControl().getVisibility() == View.VISIBLE)
            {
                hidePlayControl();
                showRecordControl();
            }
        }
        else
        {
            getRecordControl().setAlpha(1);
            getRecordControl().setVisibility(View.VISIBLE);
            getPlayControl().setVisibility(View.INVISIBLE);

            rootView.setBackgroundColor(AppHelper.getAppContext().getResources().getColor(android.R.color.transparent));
            rootView.setVisibility(View.VISIBLE);
            showing = true;
            rootView.setOnTouchListener(this);
            rootView.setOnClickListener(null);
            AnimatorSet anim = AnimationHelper.fadeIn(rootView, null);
            anim.setDuration(100);
            anim.start();
        }
    }

    private void showRecordControl()
    {
        getRecordControl().setAlpha(1);
        getRecordControl().setVisibility(View.VISIBLE);
        AnimatorSet anim = AnimationHelper.fadeIn(getRecordControl(), null);
        anim.setDuration(100);
        anim.start();
    }

    /**
     * Moves the root from consuming touches to sending clicks to this controller, resets any
     * earlier playback and fades the play control in. The panel height is set now, and
     * HeightAnimationRunnable is posted with the same params 150 ms later, after the 100 ms fade
     * has ended.
     */
    private void showPlayControl()
    {
        rootView.setOnTouchListener(null);
        rootView.setOnClickListener(this);

        getPlayControl().cancelPlayback();
        getPlayControl().setAlpha(1);
        getPlayControl().setVisibility(View.VISIBLE);

        AnimatorSet anim = AnimationHelper.fadeIn(getPlayControl(), null);
        anim.setDuration(100);
        anim.start();

        RelativeLayout.LayoutParams pnlParams = (RelativeLayout.LayoutParams) inputRoot.getLayoutParams();
        pnlParams.height = context.getResources().getDimensionPixelSize(R.dimen.input_audio_height_record);
        inputRoot.requestLayout();

        Runnable runHeight = new HeightAnimationRunnable(this, pnlParams);
        inputRoot.postDelayed(runHeight, 150);
    }

    private void hideRecordControl()
    {
        // HideRecordControlListener runs when the fade finishes.
        AnimatorSet anim = AnimationHelper.fadeOut(getRecordControl(), new HideRecordControlListener(this));
        anim.setDuration(100);
        anim.start();
    }

    private void hidePlayControl()
    {
        AnimatorSet anim = AnimationHelper.fadeOut(getPlayControl(), new HidePlayControlListener(this));
        anim.setDuration(100);
        anim.start();
    }

    /**
     * Stops recording and any playback of it, then restores height and hides the HUD.
     */
    public void cancel()
    {
        getRecorder().cancel();
        getRecorder().stopPlayback();
        resetInputHeight();
        hideInput();
    }

    /**
     * Sets the panel to the record-mode height. showInput and cancel call it, so a panel left at
     * another height returns to it.
     */
    private void resetInputHeight() {
        RelativeLayout.LayoutParams pnlParams = (RelativeLayout.LayoutParams) inputRoot.getLayoutParams();
        pnlParams.height = context.getResources().getDimensionPixelSize(R.dimen.input_audio_height_record);
        inputRoot.requestLayout();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == rootView.getId()) {
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes touches that land on the root itself, so they are not passed on
        // to the views behind the HUD.
        return v.getId() == rootView.getId();
    }
}
