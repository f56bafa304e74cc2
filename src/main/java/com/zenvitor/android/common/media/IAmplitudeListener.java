package com.zenvitor.android.common.media;

public interface IAmplitudeListener {
    void onAmplitude(int progress, int maxProgress);
}
