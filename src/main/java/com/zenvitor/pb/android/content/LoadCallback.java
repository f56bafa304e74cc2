/*
 * Receives one result per load: true once content and meta are ready.
 */
package com.zenvitor.pb.android.content;

public interface LoadCallback {
    void onLoadComplete(boolean bSuccess);
}
