/*
 * Marker type for session commands; adds nothing to IEntry's contract.
 */
package com.zenvitor.android.common.servers.session;

import com.zenvitor.android.common.data_access_layer.providers.IEntry;

public interface ICommand extends IEntry {

}
