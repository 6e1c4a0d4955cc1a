package com.lanvelix.cbframework.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 普通网页加载完成后以页面标题作为视图标题
 */
class UIWebViewClient extends WebViewClient {
	private final CBUIWebView webView;

	UIWebViewClient(CBUIWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (webView.listener != null) {
			webView.setTitle(view.getTitle());
		}
	}
}
