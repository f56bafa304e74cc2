/*
 * Decides whether a link loads inside ActivityBrowser's WebView or opens in another app. When the
 * browser was opened with flagFromIntent, every URL that differs from browser.url goes to an
 * external app. Otherwise WebUrlsHelper classifies the URL: OPEN_EXTERNAL links are handed off,
 * and any other URL is remembered as lastUrl.
 */
package com.zenvitor.pb.android.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvitor.android.common.help_classes.IntentHelper;
import com.zenvitor.android.common.help_classes.WebUrlsHelper;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.logging.AppLogger;

class BrowserWebViewClient extends WebViewClient {
	/**
	 * The most recent URL that was allowed to load in the WebView.
	 */
	private String lastUrl;
	final ActivityBrowser browser;
	
	BrowserWebViewClient(ActivityBrowser b) {
		browser = b;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = false;
		if (browser.flagFromIntent) {
			// An empty browser.url lets every link load in place; a link equal to it also loads in
			// place.
			if (!TextUtils.isEmpty(browser.url)) {
				if (!browser.url.equals(url)) {
					openExternal(url);
					result = true;
				}
			}
		} else {
			WebUrlsHelper.EWebAction urlAction = WebUrlsHelper.instance.resolveAction(url);
			switch (urlAction) {
				case OPEN_EXTERNAL:
					// The link is consumed even when no app can open it.
					result = true;
					if (openExternal(url)) {
						// After a successful handoff, the current load is stopped and lastUrl is
						// loaded again, if one is known.
						if (!TextUtils.isEmpty(lastUrl)) {
							view.stopLoading();
							view.loadUrl(lastUrl);
						}
					}
					break;
				default:
					lastUrl = url;
			}
		}
		
		// Links this client did not handle are left to the default WebViewClient behaviour.
		if (!result)
			result = super.shouldOverrideUrlLoading(view, url);
		return result;
	}
	
	/**
	 * Returns true only when some activity can handle the VIEW intent and it was started; any
	 * exception is logged and gives false.
	 */
	private boolean openExternal(String url) {
		try {
			Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			browseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (IntentHelper.canHandle(AppHelper.getCurrentActivity(), browseIntent)){
				AppHelper.getCurrentActivity().startActivity(browseIntent);
				return true;
			}
		} catch (Exception e) {
			AppLogger.logException(e);
		}
		return false;
	}
}
