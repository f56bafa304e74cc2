/*
 * Single callback for asking that the page named by a PageType be shown.
 */
package com.zenvitor.pb.android.ui.controllers;

public interface PageListener {
    void showPage(PageType page);
}
