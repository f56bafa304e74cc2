/*
 * Infers whether the soft keyboard is open from how this layout's height changes between measure
 * passes, and reports the state and keyboard height to registered listeners. Each onMeasure
 * compares the newly measured height with the current laid-out height. A drop larger than the
 * keyboard_step_visibility dimension marks the keyboard SHOWN, and a matching rise marks it
 * HIDDEN. The tallest height seen is kept so the keyboard height can be derived as the gap below
 * it. showKeyboard, hideKeyboard and the focus callbacks toggle the input method, using the
 * focusLost and showRequested flags to replay a pending show when focus comes back.
 */
package com.zenvitor.android.common.ui.controls;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.zenvitor.android.common.R;

import java.util.ArrayList;

public class ControlKeyboardDetector extends RelativeLayout {
    private EKeyboardState keyboardState = EKeyboardState.HIDDEN;
    private ArrayList<IControlKeyboardDetectorListener> listeners = new ArrayList<IControlKeyboardDetectorListener>();
    /**
     * Starts at the resource default and is replaced only when onMeasure derives a positive
     * height, so it keeps the last learnt value while the keyboard is closed.
     */
    private int keyboardHeight = getContext().getResources().getDimensionPixelSize(R.dimen.keyboard_height_default);
    /**
     * Largest laid-out height seen so far, taken as the height with no keyboard; zero until the
     * first measure after creation or reset.
     */
    private int maxHeight;
    /**
     * Set when showKeyboard toggles the input while focus is lost; cleared on focus loss, on reset
     * and on any state change detected in onMeasure.
     */
    private boolean showRequested;
    boolean focusLost;

    public ControlKeyboardDetector(Context context) {
        this(context, null);
    }
    public ControlKeyboardDetector(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    public ControlKeyboardDetector(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public EKeyboardState getCurrentKeyboardState(){ return keyboardState;}
    public void onFocusGained(){
        focusLost = false;
        // With the keyboard counted as shown, regaining focus toggles it closed; otherwise a show
        // requested while focus was away is replayed after 250 ms, and skipped if focus is lost
        // again before then.
        if (getCurrentKeyboardState() == EKeyboardState.SHOWN)
            hideKeyboard();
        else if (showRequested) new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!focusLost) {
                    InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                }
            }
        }, 250);
    }
    public void onFocusLost() {
        focusLost = true;
        showRequested = false;
    }
    public void addListener(IControlKeyboardDetectorListener listener){
        // Duplicates by equals are ignored, so a listener added twice is told once per event.
        if (!this.listeners.contains(listener))
            this.listeners.add(listener);
    }
    public int getKeyboardHeight() { return keyboardHeight; }

    /**
     * Reports the current state and keyboard height to the listeners again, e.g. when the host
     * resumes.
     */
    public void update() {
        dispatchState();
        dispatchHeight();
    }

    /**
     * Returns to the state of a new detector: heights are learnt again and requests are dropped.
     * Listeners hear onKeyboardHidden if the keyboard was counted as shown.
     */
    public void reset() {
        keyboardHeight = getContext().getResources().getDimensionPixelSize(R.dimen.keyboard_height_default);
        maxHeight = 0;
        showRequested = false;
        focusLost = false;
        if (keyboardState != EKeyboardState.HIDDEN) {
            keyboardState = EKeyboardState.HIDDEN;
            dispatchState();
        }
    }

    public boolean showKeyboard(){
        // Acts only while focus is lost: the request is remembered for onFocusGained and the input
        // is toggled with SHOW_FORCED; in every other case nothing happens and false is returned.
        if (getCurrentKeyboardState() == EKeyboardState.SHOWN) return false;
        if (focusLost) {
            showRequested = true;
            InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            return true;
        }
        return false;
    }
    public boolean hideKeyboard() {
        // Returns false without touching the input method when the keyboard is already counted as
        // hidden; the state itself changes only once onMeasure sees the resize.
        if (getCurrentKeyboardState() == EKeyboardState.HIDDEN) return false;
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
        return true;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int proposedheight = getMeasuredHeight();
        final int actualHeight = getHeight();
        // Example: laid out at 1800 px and newly measured at 1100 px gives maxHeight 1800 and a
        // keyboard height of 700; when it later measures 1800 again the difference is 0, so 700 is
        // kept.
        maxHeight = Math.max(actualHeight, maxHeight);
        int keyboardHeight = maxHeight - proposedheight;
        this.keyboardHeight = keyboardHeight <= 0 ? this.keyboardHeight : keyboardHeight;
        final int heightDiff = Math.abs(proposedheight - actualHeight);
        //prevent onHeightChanged from firing to often
        if (heightDiff != 0) {
            //change in height is big enough
            if (heightDiff > getContext().getResources().getDimensionPixelSize(R.dimen.keyboard_step_visibility)) {
                //keyboard visible?
                if (actualHeight > proposedheight) { //keyboard is visible
                    //have we been hidden and now we are being shown?
                    if (keyboardState != EKeyboardState.SHOWN) {
                        keyboardState = EKeyboardState.SHOWN;
                        dispatchState();
                        showRequested = false;
                    }
                } else if (actualHeight < proposedheight) { //keyboard is hidden
                    //have we been shown and now we are being hidden?
                    if (keyboardState != EKeyboardState.HIDDEN) {
                        keyboardState = EKeyboardState.HIDDEN;
                        dispatchState();
                        showRequested = false;
                    }
                }
            }
            // Height is reported on every nonzero difference, even one below the step threshold
            // that leaves the state unchanged.
            dispatchHeight();
        }
    }
    private void dispatchHeight() {
        // Both dispatch methods hold this object's lock while walking the listener list, and null
        // entries are removed instead of being called.
        synchronized (this) {
            for (int i = 0; i < listeners.size(); i++) {
                IControlKeyboardDetectorListener listener = listeners.get(i);
                if (listener == null){
                    listeners.remove(listener);
                    continue;
                }
                listener.onHeightChanged(keyboardHeight);
            }
        }
    }
    private void dispatchState() {
        synchronized (this) {
            for (int i = 0; i < listeners.size(); i++) {
                IControlKeyboardDetectorListener listener = listeners.get(i);
                if (listener == null){
                    listeners.remove(listener);
                    continue;
                }
                switch (keyboardState) {
                    case SHOWN:
                        listener.onKeyboardShown();
                        break;
                    case HIDDEN:
                        listener.onKeyboardHidden();
                        break;

                }
            }
        }
    }

    public enum EKeyboardState {
        HIDDEN,
        SHOWN
    }

    public interface IControlKeyboardDetectorListener {
        void onKeyboardShown();
        void onKeyboardHidden();
        void onHeightChanged(int height);
    }
}
