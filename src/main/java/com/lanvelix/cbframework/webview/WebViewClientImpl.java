package com.lanvelix.cbframework.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完成后记下页面标题
 */
class WebViewClientImpl extends WebViewClient {
	private final CBJSCommonWebView webView;

	WebViewClientImpl(CBJSCommonWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		webView.title = view.getTitle();
		if (webView.listener != null) {
			webView.listener.onSetTitle(webView.title);
		}
	}
}
