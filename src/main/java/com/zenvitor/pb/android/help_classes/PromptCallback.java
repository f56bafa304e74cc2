/*
 * Receives the prompt outcome: false only after choosing download, otherwise true.
 */
package com.zenvitor.pb.android.help_classes;

public interface PromptCallback {

    void onPromptResult(boolean result);
    
}
