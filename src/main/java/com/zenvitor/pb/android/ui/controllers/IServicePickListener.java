/*
 * Receives the service entry resolved by the connection picker.
 */
package com.zenvitor.pb.android.ui.controllers;

import com.zenvitor.android.common.models.ServiceEntry;

public interface IServicePickListener {

	public void onServiceSelected(ServiceEntry entry);
}
