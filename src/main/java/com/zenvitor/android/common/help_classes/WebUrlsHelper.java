/*
 * Classifies a URL by matching it, without regard to case, against host fragments registered per
 * action in a shared instance. A match returns that action; no match returns NONE.
 */
package com.zenvitor.android.common.help_classes;

import java.util.HashMap;
import java.util.Map;

public class WebUrlsHelper {

	public static final WebUrlsHelper instance = new WebUrlsHelper();

	private Map<EWebAction, String> actions;

	private WebUrlsHelper() {
		actions = new HashMap<EWebAction, String>();
		actions.put(EWebAction.OPEN_EXTERNAL, "play.google.com");
	}

	public EWebAction resolveAction(String url) {
		// Lowercasing makes the match case-insensitive; a null url throws here. A fragment can
		// match anywhere in the URL, including its query string.
		String URL = url.toLowerCase();
		// HashMap iteration order is unspecified, so if several fragments match, which action is
		// returned is not defined.
		for(Map.Entry<EWebAction, String> entry : actions.entrySet()) {
			if(URL.contains(entry.getValue()))
				return entry.getKey();
		}
		
		return EWebAction.NONE;
	}

	public enum EWebAction {
		NONE,
		OPEN_EXTERNAL
	}
	
}
