package com.zenvitor.android.common;

public final class BuildConfig {
}
