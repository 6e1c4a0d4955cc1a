package com.lanvelix.cbframework.webview;

/**
 * 在主线程上执行页面的回调脚本
 */
class JsCallbackRunnable implements Runnable {
	private final CBJSCommonWebView webView;
	private final String call;

	JsCallbackRunnable(CBJSCommonWebView webView, String call) {
		this.webView = webView;
		this.call = call;
	}

	@Override
	public void run() {
		webView.loadUrl(call);
	}
}
