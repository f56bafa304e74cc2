/*
 * Callback reporting progress as a current value out of a maximum.
 */
package com.zenvitor.android.common.media;

public interface IProgressListener {
    void onProgress(int currentValue, int maxValue);
}
