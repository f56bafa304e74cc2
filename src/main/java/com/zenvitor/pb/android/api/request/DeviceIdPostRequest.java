/*
 * Base for POST requests that carry a DeviceID header with this device's id.
 */
package com.zenvitor.pb.android.api.request;

import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.request.RequestPost;
import com.zenvitor.android.common.rest.response.ResponseJson;

import java.util.List;

public abstract class DeviceIdPostRequest<T extends ResponseJson> extends RequestPost<T> {

	@Override
	public List<NameValuePair> getHeaders() {
		// Appends to the list from super, so the parent's headers stay and DeviceID follows them.
		List<NameValuePair> lst = super.getHeaders();
		lst.add(new BasicNameValuePair("DeviceID", My.Device.getDeviceId()));
		return lst;
	}

}
