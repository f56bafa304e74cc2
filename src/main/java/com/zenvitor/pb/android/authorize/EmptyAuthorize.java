/*
 * A do-nothing IAuthorize: it keeps no listener and ignores every activity result, so callers
 * never get an authorization callback from it.
 */
package com.zenvitor.pb.android.authorize;

import android.content.Intent;

import com.zenvitor.android.common.authorize.IAuthorize;
import com.zenvitor.android.common.authorize.IAuthorizeListener;

public class EmptyAuthorize implements IAuthorize {

	@Override
	public void setListener(IAuthorizeListener listener) {
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
