/*
 * View-side contract for a product: receives progress updates through IProgressListener, plus an
 * icon bitmap and product action notifications.
 */
package com.zenvitor.android.common.models;

import android.graphics.drawable.BitmapDrawable;

import com.zenvitor.android.common.installation.EProductAction;
import com.zenvitor.android.common.media.IProgressListener;

public interface IViewProduct extends IProgressListener {
	public void setIcon(BitmapDrawable icon);
	public void onProductAction(EProductAction action);
}
