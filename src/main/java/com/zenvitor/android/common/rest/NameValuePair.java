package com.zenvitor.android.common.rest;

/**
 * Name and value of a query parameter or a header.
 */
public interface NameValuePair {
	public String getName();
	/**
	 * May be null; encodeParameters then sends "name=" with nothing after it.
	 */
	public String getValue();
}
