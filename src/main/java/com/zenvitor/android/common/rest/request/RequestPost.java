package com.zenvitor.android.common.rest.request;

import com.zenvitor.android.common.rest.EHttpMethod;

import org.json.JSONObject;

/**
 * POST whose body is the text of jsonBody; getParameters still goes into the query.
 */
public abstract class RequestPost<T> extends RequestJson<T> {
	/**
	 * Starts empty; subclasses fill it or replace it.
	 */
	protected JSONObject jsonBody = new JSONObject();

	@Override
	public EHttpMethod getMethod() {
		return EHttpMethod.POST;
	}

	@Override
	protected String getBodyText() {
		// Read when the connection opens, so changes made before execute are sent; an untouched
		// body sends {}.
		return jsonBody.toString();
	}
}
