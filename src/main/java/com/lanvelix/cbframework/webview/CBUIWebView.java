/*
 * Plain WebView for http pages whose back action walks the WebView history first and, once none is
 * left, asks its listener to go back instead.
 */
package com.lanvelix.cbframework.webview;

import android.content.Context;

public class CBUIWebView extends CBBaseWebView {

	public CBUIWebView(Context context) {
		super(context);
		setupWebView();
	}

	private void setupWebView() {
		setWebViewClient(new UIWebViewClient(this));
	}

	public void goBack() {
		if (canGoBack()) {
			super.goBack();
		} else {
			if (listener != null) {
				listener.onGoBack();
			}
		}
	}

	public void setTitle(String title) {
		this.title = title;
		listener.onSetTitle(title);;
	}

}
