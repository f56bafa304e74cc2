/*
 * Stand-in for the Facebook SDK's FacebookCallback, which is not served by any registry here:
 * the outcome of a Facebook operation.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
	void onSuccess(RESULT result);

	void onCancel();

	void onError(FacebookException error);
}
