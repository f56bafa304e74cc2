/*
 * Callback that receives an authorization result with its sender class and data, and supplies the
 * host Activity.
 */
package com.zenvitor.android.common.authorize;

import android.app.Activity;

public interface IAuthorizeListener {
	public void onResult(Class<?> sender, int result, Object data);
	public Activity getActivity();
}
