/*
 * Receives "ProductInstallation" broadcasts and calls onProductInstalled with the "Id" extra.
 * createFilter supplies the filter to register for that action.
 */
package com.zenvitor.pb.android.servers.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class ReceiverProduct extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String productId = bundle.getString("Id");
		// Broadcasts whose "Id" is missing or empty never reach the subclass.
		if (!TextUtils.isEmpty(productId))
			onProductInstalled(productId);
	}

	public abstract void onProductInstalled(String idProduct);
	
	public static IntentFilter createFilter() {
		IntentFilter filter = new IntentFilter("ProductInstallation");
		return filter;
	}
}
