package com.lanvelix.cbframework.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 页面的 alert 用给定的提示框显示，控制台输出交给网页视图的监听器
 */
class BaseWebChromeClient extends WebChromeClient {
	private final CBBaseWebView webView;
	private final AlertDialog alertPopup;

	BaseWebChromeClient(CBBaseWebView webView, AlertDialog alertPopup) {
		this.webView = webView;
		this.alertPopup = alertPopup;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		alertPopup.setMessage(message);
		alertPopup.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
		});
		alertPopup.show();
		return true;
	}

	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		if (webView.listener != null) {
			webView.listener.onConsoleMessage(consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
		}
		return super.onConsoleMessage(consoleMessage);
	}
}
