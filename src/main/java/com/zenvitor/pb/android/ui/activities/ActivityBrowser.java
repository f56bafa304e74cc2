/*
 * Shows one web page inside the app, set up from the launching intent through BrowserIntent:
 * header text, back-button visibility and the URL. The view lookups must run before the WebView is
 * configured, because configuration uses those views. BrowserWebViewClient and BrowserChromeClient
 * both receive this activity. A non-null customView counts as a custom view being shown, and it is
 * hidden through the chrome client's onHideCustomView. The back key first closes a custom view,
 * then steps back in the web history, and otherwise falls through to the default handling.
 */
package com.zenvitor.pb.android.ui.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.intents.BrowserIntent;

public class ActivityBrowser extends ActivityBase implements View.OnClickListener {
	
	//------------------------------------------------Fields---------------------------------------------------
	String url;
	/**
	 * These fields have package access, so other classes in this package can reach them.
	 */
	WebView webView;
	FrameLayout customViewContainer;
	WebChromeClient.CustomViewCallback customViewCallback;
	View customView;
	LinearLayout webViewPage;
	private BrowserWebViewClient webViewClient;	
	/**
	 * Holds BrowserIntent.shouldOpenExternal() for the launching intent.
	 */
	boolean flagFromIntent;
	private View backButton;
	private TextView headerText;
	private ViewStub progressStub;	
	private BrowserChromeClient chromeClient;
	//------------------------------------------------Initialization-------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_browser);
	    bindViews();
	    setupWebView();
	}
	
	//------------------------------------------------Methods--------------------------------------------------
	private void bindViews() {
		progressStub = (ViewStub)findViewById(R.id.viewStubProgressInProcess);
		customViewContainer = (FrameLayout) findViewById(R.id.customViewContainer);
		webViewPage = (LinearLayout) findViewById(R.id.webViewPage);
		backButton = findViewById(R.id.btnBack);
		webView = (WebView)findViewById(R.id.webView);
		headerText = (TextView)findViewById(R.id.txtHeader);
	}
	
	private void setupWebView() {
		backButton.setOnClickListener(this);
		webViewClient = new BrowserWebViewClient(this);
		webView.setWebViewClient(webViewClient);		
		chromeClient = new BrowserChromeClient(this);
		webView.setWebChromeClient(chromeClient);
        // JavaScript, the app cache, built-in zoom and saved form data are all switched on before
        // the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
    	webView.getSettings().setBuiltInZoomControls(true);
    	webView.getSettings().setSaveFormData(true);
    	BrowserIntent miBI = new BrowserIntent(getIntent());
    	flagFromIntent = miBI.shouldOpenExternal();
    	// INVISIBLE rather than GONE keeps the button's space in the header, so the header layout
    	// does not shift.
    	backButton.setVisibility(miBI.shouldShowBackButton() ? View.VISIBLE : View.INVISIBLE);
    	headerText.setText(miBI.getHeaderText());
    	url = miBI.getUrl();
    	// The URL is kept in a field as well as loaded into the WebView.
    	webView.loadUrl(url);
	}
	
	public boolean isCustomViewShown() {
        return this.customView != null;
    }	
	
	public void hideCustomView(){
		this.chromeClient.onHideCustomView();
	}	
	
	@Override
    protected void onPause() {
        super.onPause();
        // Any custom view is hidden through the chrome client before the WebView itself is paused.
        if (isCustomViewShown()) {
        	hideCustomView();
        }
        // Pauses the WebView's extra processing, such as JavaScript and plugins, while the
        // activity is in the background. onResume undoes this.
        webView.onPause();              
    }
	
	@Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	if (isCustomViewShown()) {
        		hideCustomView();
        		return true;
        	}
        	// Back with web history navigates within the page history and consumes the key instead
        	// of leaving the activity.
        	if (this.customView == null && webView.canGoBack()) {
        		webView.goBack();
        		return true;
        	}
        }
        // Without a custom view or web history, the default handling runs, which finishes the
        // activity.
        return super.onKeyDown(keyCode, event);
	} 
	
	// ------------------------------------------------Handlers------------------------------------------------
	@Override
	public void onClick(View v) {
		if (v.getId() == backButton.getId()) {
			finish();
		}
	}
}
