package com.zenvitor.android.common.ui.controls;

/**
 * Callbacks run on the measuring thread, from within onMeasure.
 */
public interface ControlKeyboardDetector$IControlKeyboardDetectorListener {
        void onKeyboardShown();
        void onKeyboardHidden();
        void onHeightChanged(int height);
    }
