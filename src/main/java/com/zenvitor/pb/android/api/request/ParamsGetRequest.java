/*
 * Base for GET requests whose query parameters are kept in one list per instance. Pairs are added
 * through addParam and the setters, and getParameters returns that same list.
 */
package com.zenvitor.pb.android.api.request;

import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.EHttpMethod;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.request.RequestJson;

import java.util.ArrayList;
import java.util.List;

public abstract class ParamsGetRequest<T> extends RequestJson<T> {
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	
	@Override
	protected List<NameValuePair> getParameters() {
		return params;
	}
	
	@Override
	public EHttpMethod getMethod() {
		return EHttpMethod.GET;
	}
	
	/**
	 * Pairs are never merged, so calling a setter twice sends two pairs with the same name.
	 */
	protected void addParam(String name, String val) {
		params.add(new BasicNameValuePair(name, val));
	}
	
	public void setLanguage(String language) {
		addParam("language", language);
	}

	public void setDevice(int deviceType) {
		// The device type goes as decimal text, so 3 becomes "3".
		addParam("device", String.valueOf(deviceType));
	}
}
