package com.zenvitor.android.common.ui.controls;

/**
 * Keyboard visibility as tracked by ControlKeyboardDetector; it starts as HIDDEN.
 */
public enum ControlKeyboardDetector$EKeyboardState {
        HIDDEN,
        SHOWN
    }
