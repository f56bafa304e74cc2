/*
 * Contract for an authorization flow that reports to a listener and takes activity results
 * forwarded by its host.
 */
package com.zenvitor.android.common.authorize;

import android.content.Intent;

public interface IAuthorize {
	void setListener(IAuthorizeListener listener);
	void handleActivityResult(int requestCode, int resultCode, Intent data);
}
