package com.zenvitor.pb.android.help_classes;

import java.util.Map;

/**
 * An analytics event waiting to be sent: its label and its parameters, null when it has none.
 */
public class LabeledParams {
	private final String label;
	private final Map<String, String> params;

	/**
	 * Params may be null for an event without parameters; callers must check before reading them.
	 */
	public LabeledParams(String label, Map<String, String> params) {
		this.label = label;
		this.params = params;
	}

	public String getLabel() {
		return label;
	}

	public Map<String, String> getParams() {
		return params;
	}
}
