/*
 * Base for JSON requests that attach the device ID to every request and add an Authorization
 * header only while the app session is ready and its status value is non-empty.
 */
package com.zenvitor.pb.android.api.request;

import android.text.TextUtils;

import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.common.log.LogWriter;
import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.request.RequestJson;
import com.zenvitor.android.common.rest.response.ResponseJson;
import com.zenvitor.pb.android.authorize.AppSession;

import java.util.List;

public abstract class AuthorizedRequest<T extends ResponseJson> extends RequestJson<T> {	
	
	@Override
	public List<NameValuePair> getHeaders() {
		List<NameValuePair> list = super.getHeaders();
		list.add(new BasicNameValuePair("DeviceID", My.Device.getDeviceId()));
		
		if (!TextUtils.isEmpty(getAuthorizationToken())) {
			String authorization = AppSession.getStatus().getValue();
			list.add(new BasicNameValuePair("Authorization", authorization));
		}
		
		return list;
	}
	
	/**
	 * Returns the session status value when AppSession is ready; a session that is not ready, or
	 * any exception (which is logged), yields an empty string so the header is skipped.
	 */
	private String getAuthorizationToken() {
		try {
			if (AppSession.isReady())
				return AppSession.getStatus().getValue();
		} catch (Exception e) {
			LogWriter.logException(e);
		}
		return "";
	}
}
