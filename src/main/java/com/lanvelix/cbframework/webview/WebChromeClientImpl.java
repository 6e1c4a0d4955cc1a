package com.lanvelix.cbframework.webview;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * 页面控制台输出交给网页视图的监听器
 */
class WebChromeClientImpl extends WebChromeClient {
	private final CBJSCommonWebView webView;

	WebChromeClientImpl(CBJSCommonWebView webView) {
		this.webView = webView;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		if (webView.listener != null) {
			webView.listener.onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
		}
		return super.onConsoleMessage(consoleMessage);
	}
}
