/*
 * Receives a chosen item, given as a category name and a position, or a close.
 */
package com.zenvitor.pb.android.ui.controllers;

public interface ContentCallback {
    void onSelect(String category, int position);
    void onClose();
}
