/*
 * Shows one web page in a WebView, opened through lanch with a title, URL and layout type passed
 * as intent extras. initView enables JavaScript and installs the two inner clients, then initData
 * picks the visible back control and loads the URL. A back press, from the key or from either back
 * control, first asks WebViewUtils.goBackInWeb; only when that returns false does the activity
 * blank the page and pass the key on, or finish. Page titles replace the top bar text, and load
 * errors show a bundled error page.
 */
package com.prirarix.obleto.comm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.utils.StringUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

public class ACT_NewBaseWebView extends ACT_Base implements View.OnClickListener {

	private WebView mWebView;
	private RelativeLayout topLayou;
	private TextView backLayout;
	private TextView titleView;
	private ImageView backView;
	private String title;
	private String webUrl;
	/**
	 * Layout mode read from WEB_TYPE: TYPE_01 shows only the floating back image, and any other
	 * value, including the default 0, shows the top bar.
	 */
	private int type;
	public final static String WEB_TITLE = "web_title";
	public final static String WEB_URL = "web_url";
	public final static String WEB_TYPE = "web_type";

	public static final int TYPE_01 = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_base_webview);
		initView();
		initData();
	}

	/**
	 * Builds an explicit intent whose extras initData reads back under the same keys.
	 */
	public static void lanch(Context mContext, String title, String url, int type) {
		Intent intent = new Intent(mContext, ACT_NewBaseWebView.class);
		intent.putExtra(WEB_TITLE, title);
		intent.putExtra(WEB_TYPE, type);
		intent.putExtra(WEB_URL, url);
		mContext.startActivity(intent);
	}


	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		topLayou = (RelativeLayout)findViewById(R.id.public_topnav_layout);
		backLayout = (TextView)findViewById(R.id.public_topnav_back);
		titleView = (TextView)findViewById(R.id.public_topnav_title);
		backLayout.setOnClickListener(this);
		backView = (ImageView)findViewById(R.id.webview_iv_back);
		backView.setOnClickListener(this);
		mWebView = (WebView)findViewById(R.id.webview_comm);
		mWebView.requestFocus();
		// Only JavaScript is enabled here; every other WebSettings value stays at the WebView
		// default.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(new MyWebChromeClient());
	}

	private void initData() {
		title = getIntent().getStringExtra(WEB_TITLE);
		webUrl = getIntent().getStringExtra(WEB_URL);
		type = getIntent().getIntExtra(WEB_TYPE, 0);
		if(type == TYPE_01){
			backView.setVisibility(View.VISIBLE);
			topLayou.setVisibility(View.GONE);
		}else{
			backView.setVisibility(View.GONE);
			topLayou.setVisibility(View.VISIBLE);
		}
		// A null or empty title extra is replaced by a fixed default until the page reports its
		// own title.
		if(StringUtils.isEmpty(title)){
			title = "云集微店";
		}
		titleView.setText(title);
		mWebView.loadUrl(webUrl);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When goBackInWeb returns true the key is consumed and the activity stays open;
			// otherwise the page is blanked and the key goes on to ACT_Base.
			if (WebViewUtils.goBackInWeb(mWebView)) {
				return true;
			} 
			mWebView.loadUrl("about:blank");
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Blanks the page, stops loading and unhooks both clients before destroy, then drops the
		// reference.
		mWebView.loadUrl("about:blank");
		mWebView.stopLoading();
		mWebView.setWebChromeClient(null);
		mWebView.setWebViewClient(null);
		mWebView.destroy();
		mWebView = null;
	}


	class MyWebChromeClient extends WebChromeClient {


		@Override
		public void onReceivedTitle(WebView view, String title) {
			// Replaces the title from the extra, or the fixed default, with the page's own title.
			titleView.setText(title);
		}

	}


	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Each link the page follows loads in this same WebView; returning true marks the load
			// as handled here.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

			handler.cancel();// 证书校验失败时不继续加载
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			view.stopLoading();
			// On a load error the current load is stopped and the bundled error page from assets
			// is shown.
			view.loadUrl("file:///android_asset/error/error.html");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_topnav_back:
		case R.id.webview_iv_back:
			// Both back controls follow the back key's rule: the activity finishes only when
			// goBackInWeb returns false.
			if (!WebViewUtils.goBackInWeb(mWebView)) {
				finish();
			}
			break;
		default:
			break;
		}
	}

}
