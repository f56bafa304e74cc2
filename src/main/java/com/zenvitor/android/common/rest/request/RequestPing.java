package com.zenvitor.android.common.rest.request;

import com.zenvitor.android.common.rest.EHttpMethod;
import com.zenvitor.android.common.rest.NameValuePair;
import com.zenvitor.android.common.rest.response.ResponsePing;
import com.zenvitor.android.common.tasks.ping.IPingEndpoint;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Probes an endpoint: a POST sends its params as a form body, a GET as the query string; both
 * connect and read time out after the endpoint's timeout.
 */
public class RequestPing extends RequestJson<ResponsePing> {
	private final IPingEndpoint endpoint;

	/**
	 * secure does not change the request: the scheme of the endpoint URL already chooses http or
	 * https.
	 */
	public RequestPing(IPingEndpoint endpoint, boolean secure) {
		this.endpoint = endpoint;
	}

	@Override
	public String getUrl() {
		return endpoint.getUrl();
	}

	@Override
	public EHttpMethod getMethod() {
		return endpoint.isPostRequest() ? EHttpMethod.POST : EHttpMethod.GET;
	}

	@Override
	protected List<NameValuePair> getParameters() {
		// A POST carries the params in its body, so none go into the query string.
		return endpoint.isPostRequest() ? null : endpoint.getParams();
	}

	@Override
	protected String getBodyText() throws UnsupportedEncodingException {
		// For example appversion=1.0&ostype=32.
		return endpoint.isPostRequest() ? encodeParameters(endpoint.getParams()) : null;
	}

	@Override
	protected void configureConnection(HttpURLConnection connection) {
		// Replaces the JSON setup entirely: no Accept header is sent, and a GET gets no
		// Content-Type.
		if (endpoint.isPostRequest())
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
	}

	@Override
	protected int getConnectTimeout() {
		// The same value bounds connecting and reading separately, so a ping can take longer than
		// one timeout.
		return endpoint.getTimeout();
	}

	@Override
	protected int getReadTimeout() {
		return endpoint.getTimeout();
	}

	@Override
	protected Object parseResponse(int code, Map<String, List<String>> headers, byte[] body) {
		return new ResponsePing(code, headers, body);
	}

	@Override
	protected Object parseResponse(int code, String content) {
		// Error replies are ResponsePing too, so getResponse can be cast to it whatever the code.
		return new ResponsePing(code, content);
	}
}
