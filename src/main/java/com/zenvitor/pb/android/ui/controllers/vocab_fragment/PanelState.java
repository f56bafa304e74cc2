/*
 * Which panel the controller shows: none, the list, or details.
 */
package com.zenvitor.pb.android.ui.controllers.vocab_fragment;

enum PanelState {
    NONE, LIST, DETAILS
}
