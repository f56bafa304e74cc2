/*
 * Fetches one product by GET from the product path, with type and productId as query parameters. A
 * non-empty reply body becomes a Product built from its JSON. An empty body or the string path
 * gives null, so callers must check for null.
 */
package com.zenvitor.pb.android.api.request;

import com.zenvitor.android.common.entities.products.IProduct;
import com.zenvitor.android.common.rest.response.Response;
import com.zenvitor.pb.android.entities.products.Product;
import com.zenvitor.pb.android.help_classes.url.UrlsConfig;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductRequest extends ParamsGetRequest {
	private final UrlsConfig endpoint;
	
	public ProductRequest(UrlsConfig urlsConfig) {
		this.endpoint = urlsConfig;
		
	}

	@Override
	public String getUrl() {
		return endpoint.getProductPath();
	}

	@Override	
	protected Object parseResponse(int code, Map headers, byte[] response) throws UnsupportedEncodingException, JSONException {
		return parseProduct(code, headers, response);
	}

	/**
	 * An error reply (404: the server has no such product) gives no product either.
	 */
	@Override
	protected Object parseResponse(int code, String content) {
		return null;
	}

	protected IProduct parseProduct(int code, Map<String, List<String>> headers, byte[] response) throws UnsupportedEncodingException, JSONException {
		// The bytes are decoded by Response.bytesToString and then parsed. A null or zero-length
		// body returns null before the parser runs, while malformed JSON throws JSONException.
		return response == null || response.length <= 0 ? null : new Product(new JSONObject(Response.bytesToString(response)));
	}

	public void setType(int value) {
		// Sent as decimal text, so 2 goes as "2"; repeated calls add repeated pairs.
		addParam("type", String.valueOf(value));	
	}
	
	public void setProductId(String value) {
		addParam("productId", value);
	}
}
