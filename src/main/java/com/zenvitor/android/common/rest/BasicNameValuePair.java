/*
 * Holds one name and value for a header or query parameter; both are fixed at construction and
 * handed back unchanged by the getters.
 */
package com.zenvitor.android.common.rest;

/**
 * Immutable pair; the value may be null.
 */
public class BasicNameValuePair implements NameValuePair {
	private final String name;
	private final String value;

	public BasicNameValuePair(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}
}
