package com.zenvitor.pb.android.api.request;

import com.zenvitor.android.common.rest.BasicNameValuePair;
import com.zenvitor.android.common.rest.EHttpMethod;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.request.RequestJson;
import com.zenvitor.pb.android.api.response.CategoryListResponse;
import com.zenvitor.pb.android.help_classes.url.AppConfig;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * GET for the category list at a given URL, with cache timeout handling left to the base class.
 */
public class RevisionRequest extends RequestJson<CategoryListResponse> {
	private final String url;
	private int cacheTimeout;

	public RevisionRequest(String url, int cacheTimeout) {
		this.url = url;
		this.cacheTimeout = cacheTimeout;
	}

	protected CategoryListResponse buildResponse(int code, Map<String, List<String>> headers, byte[] body) throws UnsupportedEncodingException, JSONException {
		return CategoryListResponse.parse(code, headers, body);
	}
	
	@Override
	protected Object parseResponse(int code, Map<String, List<String>> headers, byte[] body) throws UnsupportedEncodingException, JSONException {
		return buildResponse(code, headers, body);
	}
	
	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public EHttpMethod getMethod() {
		return EHttpMethod.GET;
	}

	@Override
	protected List<NameValuePair> getParameters() {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		// The rev parameter comes from the default app config, not from the cache timeout passed
		// to the constructor.
		p.add(new BasicNameValuePair("rev", String.valueOf(AppConfig.DEFAULT.getCdnRevPhr())));
		return p;
	}
	
	@Override
	protected boolean hasCacheTimeout() {
		// Zero or negative means no cache timeout, so the base class is told not to use one.
		return this.cacheTimeout > 0;
	}
	
	@Override
	protected int getCacheTimeout() {
		return this.cacheTimeout;
	}
}
