package com.zenvitor.android.common.rest;

/**
 * HTTP methods the requests use; the name is the method sent.
 */
public enum EHttpMethod {
	/**
	 * name() goes to setRequestMethod, so each constant must be an HTTP method.
	 */
	GET, POST
}
