/*
 * Wraps an Intent aimed at ActivityBrowser without setting an action, and reads its extras: the
 * address, the header text and two display switches.
 */
package com.zenvitor.pb.android.intents;

import android.content.Intent;

import com.zenvitor.android.common.intents.BaseIntent;
import com.zenvitor.pb.android.ui.activities.ActivityBrowser;

public class BrowserIntent extends BaseIntent {
	private final String urlKey = "url";
	private final String headerTextKey = "headerText";
	private final String showBackButtonKey = "showBackButton";
	private final String openExternalKey = "openExternal";
	
	public BrowserIntent(Intent intent) {
		super(intent);
	}
	
	@Override
	public String getAction() {
		return null;
	}
	
	@Override
	protected Class getTargetClass() {
		return ActivityBrowser.class;
	}
	
	/**
	 * A link opened with ACTION_VIEW carries its address as the intent's data.
	 */
	public String getUrl() {
		// An explicit "url" extra takes priority over the intent's data; when both are missing the
		// result is null.
		String url = getIntent().getStringExtra(urlKey);
		return url != null ? url : getIntent().getDataString();
	}
	
	public String getHeaderText() {
		return getIntent().getStringExtra(headerTextKey);
	}
	
	public boolean shouldShowBackButton() {
		// Missing extras fall back to showing the back button and to not opening externally.
		return getIntent().getBooleanExtra(showBackButtonKey, true);
	}
	
	public boolean shouldOpenExternal() {
		return getIntent().getBooleanExtra(openExternalKey, false);
	}
}
