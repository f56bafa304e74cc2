/*
 * Package-private contract with a single no-argument refresh method.
 */
package com.zenvitor.pb.android.ui.facade;

interface Refreshable {
    void refresh();
}
