package com.zenvitor.pb.android.help_classes;

/**
 * Receives the yes/no answer of a check that may complete later.
 */
public interface BooleanCallback {
	/**
	 * The answer may come after the call that started the check has returned.
	 */
	void onResult(boolean result);
}
