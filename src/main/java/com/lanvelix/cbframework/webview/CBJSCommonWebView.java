/*
 * WebView variant with DOM storage and JavaScript enabled and a transparent background. Its
 * private setup runs after the base constructor, so its WebChromeClientImpl replaces the base
 * chrome client. Java objects are exposed to pages under one fixed bridge name. doCallback calls a
 * page function with one escaped string argument on a later tick through CBInvokeLater.
 */
package com.lanvelix.cbframework.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.lanvelix.cbframework.common.util.CBInvokeLater;

public class CBJSCommonWebView extends CBBaseWebView {

	public CBJSCommonWebView(Context context) {
		super(context);
		setupWebView();
	}

	public CBJSCommonWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupWebView();
	}

	public CBJSCommonWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupWebView();
	}

	@SuppressLint({"SetJavaScriptEnabled","NewApi"})
	@SuppressWarnings("deprecation")
    private void setupWebView() {
		getSettings().setDomStorageEnabled(true);
		getSettings().setJavaScriptEnabled(true);

		// 设置背景为透明
		setBackgroundColor(0);

		setWebViewClient(new WebViewClientImpl(this));
		setWebChromeClient(new WebChromeClientImpl(this));
	}

    @SuppressLint("JavascriptInterface")
	public void addJavascriptInterface(Object object) {
		addJavascriptInterface(object, "WebViewJavascriptBridge");
	}

	public void doCallback(String func, String data) {
		final String call = String.format("javascript:%s('%s')", func, escapeJsString(data));

		CBInvokeLater.post(new JsCallbackRunnable(this, call));
	}

	/**
	 * Keeps only letters, digits, space and a few punctuation marks. Every other UTF-16 unit
	 * becomes a backslash-u escape with four lowercase hex digits, so a quote cannot end the
	 * literal. For example, the apostrophe in it's (0x27) becomes backslash-u0027, and a null
	 * value becomes the text null.
	 */
	private static String escapeJsString(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ' || c == '_' || c == '-' || c == '.' || c == ',' || c == ':') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}

}
