/*
 * Progress listener extended with one extra callback for product action notifications.
 */
package com.zenvitor.android.common.models;

import com.zenvitor.android.common.installation.EProductAction;
import com.zenvitor.android.common.media.IProgressListener;

public interface IProductProgressListener extends IProgressListener {
	void onProductAction(EProductAction action);
}
