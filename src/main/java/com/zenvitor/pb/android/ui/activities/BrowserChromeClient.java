/*
 * Handles the WebView's full-screen custom views for ActivityBrowser. The shared state lives in
 * the browser's customView and customViewCallback fields, and a non-null customView means
 * full-screen mode is on. Showing a view unlocks the orientation, hides the status bar, hides both
 * web views and puts the view into customViewContainer. Hiding reverses these steps and notifies
 * the stored callback.
 */
package com.zenvitor.pb.android.ui.activities;

import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;

import com.zenvitor.android.pbapp.es.R;

class BrowserChromeClient extends WebChromeClient {
	/**
	 * Inflated on first request and reused afterwards.
	 */
	private View progressView;
	final ActivityBrowser browser;
	
	BrowserChromeClient(ActivityBrowser b) {
		browser = b;
	}
	
	@Override
	public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback){
		// This overload ignores requestedOrientation and delegates to the two-argument version.
		onShowCustomView(view, (CustomViewCallback) callback);
	}
	
	@Override
	public View getVideoLoadingProgressView() {;
	    if (progressView == null) {
	        LayoutInflater inflater = LayoutInflater.from(browser);
	        progressView = inflater.inflate(R.layout.layout_webprogress, null);
	    }
	    return progressView;
	}    
	
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {        
	    // The orientation and window flags are applied before the duplicate check below.
	    browser.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

	    /**
	     * Hide status bar
	     */
        browser.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        browser.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                
        // If a custom view is already shown, the new one is declined at once through its callback
        // and the current view stays.
        if (browser.customView != null) {
	        callback.onCustomViewHidden();
	        return;
	    }
	 
	    browser.customView = view;
	    browser.webViewPage.setVisibility(View.GONE);
	    browser.webView.setVisibility(View.GONE);
	    browser.customViewContainer.setVisibility(View.VISIBLE);
	    browser.customViewContainer.addView(view);
	    // Kept so that onHideCustomView can tell the WebView the view was dismissed.
	    browser.customViewCallback = callback;
	}
	
	@Override
    public void onHideCustomView() {
	    super.onHideCustomView();  
        
	    // With no custom view shown, there is nothing to restore.
	    if (browser.customView == null)
	        return;
	 
	    browser.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
	    
	    /**
	     * Show status bar
	     */
        browser.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        browser.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        
	    browser.webView.setVisibility(View.VISIBLE);
	    browser.webViewPage.setVisibility(View.VISIBLE);
	    browser.customViewContainer.setVisibility(View.GONE);
	    browser.customView.setVisibility(View.GONE);
	    browser.customViewContainer.removeView(browser.customView);
	    // customView is cleared last, after the container releases it, because null is what marks
	    // normal mode.
	    browser.customViewCallback.onCustomViewHidden();
	    browser.customView = null;
    }
}
