/*
 * Converts a 100 dp swipe threshold to pixels, rounding to the nearest pixel, and keeps the result
 * in a static cache.
 */
package com.zenvitor.android.common.help_classes;

import android.content.res.Resources;

public class SwipeHelper {
    private static int cachedSize = -1;

    public static int getThresholdPx(Resources resources) {
        // -1 means not yet computed. Once it is set, later calls ignore the resources passed in:
        // density 2.75 gives 100 × 2.75 + 0.5 = 275.5, cast to 275 for the life of the process.
        if (cachedSize == -1) {
            final float scale = resources.getDisplayMetrics().density;
            cachedSize = (int) (100 * scale + 0.5f);
        }
        return cachedSize;
    }
}
