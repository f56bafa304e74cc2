/*
 * IAuthorize that only remembers a listener and ignores activity results.
 */
package com.zenvitor.pb.android.authorize;

import android.content.Intent;

import com.zenvitor.android.common.authorize.IAuthorize;
import com.zenvitor.android.common.authorize.IAuthorizeListener;

public class WeiboAuthorize implements IAuthorize {
	private static final String WEIBO_INFO_URL = String.format("http://open.weibo.com/apps/%s/info/advanced", "YOUR_WEIBO_APP_KEY");
	
	private IAuthorizeListener listener;
	
	@Override
	public void setListener(IAuthorizeListener listener) {
		// A null argument is ignored, so it cannot clear a listener set earlier.
		if (listener != null)
			this.listener = listener; 
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
