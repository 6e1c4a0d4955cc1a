/*
 * Shows an about screen with a navigation bar whose back action finishes the activity, and a
 * WebView set up through WebViewUtils that displays a fixed static page.
 */
package com.prirarix.obleto.activity.setting;

import android.os.Bundle;
import android.webkit.WebView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.view.PublicNavigationView;

/**
 * 设置-关于云集
 * 
 */
public class ACT_About extends ACT_Base {
	
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_about);

		new PublicNavigationView(this, getString(R.string.str_about),
				new PublicNavigationView.BackInterface() {
					@Override
					public void onBack() {
						finish();
					}
				});
		mWebView=(WebView)findViewById(R.id.webview);
		WebViewUtils.setupWebView(mWebView,this);
		// The page address first passes through URIConstants.adjustEnvUrl, so the loaded address
		// can differ from the literal.
		mWebView.loadUrl(URIConstants.adjustEnvUrl("http://static.storefront.example/html/appAbout/about.html"));
	}
}
