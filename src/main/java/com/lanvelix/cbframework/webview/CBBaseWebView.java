/*
 * Abstract WebView base that fixes text zoom at 100 percent, removes three built-in JavaScript
 * interfaces below API 19, and installs a BaseWebChromeClient backed by a non-cancelable info
 * AlertDialog. Subclass constructors run their own setup after this and may replace that chrome
 * client. The listener, title and close-listener fields are set here and read by subclasses.
 */
package com.lanvelix.cbframework.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONObject;

public abstract class CBBaseWebView extends WebView {

	protected CBWebViewListener listener;

	protected String title;

	protected CBWebViewOnCloseListener closeListener;

	@SuppressWarnings("deprecation")
    public CBBaseWebView(Context context) {
		super(context);
		setupWebView();
	}

	public CBBaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupWebView();
	}

	public CBBaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupWebView();
	}

	@SuppressWarnings("deprecation")
    private void setupWebView() {
		WebSettings settings = getSettings();
		settings.setTextZoom(100); // 不随安卓系统Text size变化

		// 移除系统内置的JS接口
		if (Build.VERSION.SDK_INT < 19) {
			removeJavascriptInterface("searchBoxJavaBridge_");
			removeJavascriptInterface("accessibility");
			removeJavascriptInterface("accessibilityTraversal");
		}

		AlertDialog alertPopup = new AlertDialog.Builder(getContext()).setIcon(android.R.drawable.ic_dialog_info).setCancelable(false).create();
		setWebChromeClient(new BaseWebChromeClient(this, alertPopup));
	}

	/**
	 * Does nothing when no close listener has been set; otherwise it passes the data through
	 * unchanged.
	 */
	public void execClose(JSONObject data) {
		if (closeListener != null) {
			closeListener.onClose(data);
		}
	}

	public void setWebViewOnCloseListener(CBWebViewOnCloseListener closeListener) {
	    this.closeListener = closeListener;
	}

	public void setWebviewListener(CBWebViewListener listener) {
		this.listener = listener;
	}

}
