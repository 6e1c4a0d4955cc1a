/*
 * Shows one web page in a WebView, opened through lanch with a title, URL and layout type passed
 * as intent extras. onCreate builds the views and WebView settings in initView, then initData
 * reads the extras, picks which back control is visible and loads the URL. The inner chrome client
 * moves fullscreen video from the page into the videoView frame and requests landscape;
 * hideCustomView or the back key reverses that, and xCustomView marks that mode for every method.
 * The inner page client keeps link navigation inside this WebView and swaps failed loads for a
 * bundled error page.
 */
package com.prirarix.obleto.comm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Method;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.utils.StringUtils;

public class ACT_BaseWebView extends ACT_Base implements View.OnClickListener {

	private WebView mWebView;
	private RelativeLayout topLayou;
	private TextView backLayout;
	private TextView titleView;
	private ImageView backView;
	private String title;
	private String webUrl;
	/**
	 * Layout mode read from WEB_TYPE: TYPE_01 shows only the floating back image, and any other
	 * value, including the default 0 when the extra is absent, shows the top bar instead.
	 */
	private int type;
	public final static String WEB_TITLE = "web_title";
	public final static String WEB_URL = "web_url";
	public final static String WEB_TYPE = "web_type";

	public static final int TYPE_01 = 1;
	private FrameLayout videoView;
	/**
	 * Set when onShowCustomView attaches a fullscreen view and cleared in onHideCustomView;
	 * inCustomView treats non-null as fullscreen mode.
	 */
	private View xCustomView;
	/**
	 * Kept so onHideCustomView can tell the WebView that its fullscreen view is gone.
	 */
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private MyWebChromeClient xwebchromeclient;
	/**
	 * Last orientation reported to onConfigurationChanged: true for portrait, false for landscape.
	 */
	private boolean islandport = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_base_webview);
		// initView must run first, because initData uses backView, topLayou, titleView and
		// mWebView, which initView looks up.
		initView();
		initData();
	}

	/**
	 * Builds an explicit intent whose extras initData reads back under the same keys; a null or
	 * empty title falls back to the default there.
	 */
	public static void lanch(Context mContext, String title, String url, int type) {
		Intent intent = new Intent(mContext, ACT_BaseWebView.class);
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
		videoView = (FrameLayout)findViewById(R.id.webview_video);
		WebSettings ws = mWebView.getSettings();
		ws.setBuiltInZoomControls(true);//关键点，支持双击缩放WebView点击缩放按钮
        ws.setDomStorageEnabled(true);//DOM storage API功能
        ws.setSupportZoom(false);
        ws.setJavaScriptEnabled(true);//关键点，JS和Android的交互
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);//优先级
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);//cache模式
        ws.setDatabaseEnabled(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//自适应显示网页的方式
        ws.setUseWideViewPort(true);//将图片调整到适合webview的大小
        ws.setLoadWithOverviewMode(true);//自适应屏幕
        ws.setSavePassword(true);
        ws.setSaveFormData(false);
        ws.setGeolocationEnabled(true);
        ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		ws.setAppCacheEnabled(true);
		ws.setSupportMultipleWindows(true);
		// Kept in a field so hideCustomView can call its onHideCustomView directly.
		xwebchromeclient = new MyWebChromeClient();
		mWebView.setWebViewClient(new MyWebViewClient());
		mWebView.setWebChromeClient(xwebchromeclient);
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
		// A null or empty title extra is replaced by a fixed default; the page's own title later
		// overwrites it through onReceivedTitle.
		if(StringUtils.isEmpty(title)){
			title = "云集微店";
		}
		titleView.setText(title);
		mWebView.loadUrl(webUrl);
	}

	public boolean inCustomView() {
		return (xCustomView != null);
	}

	/**
	 * Portrait is requested even when no custom view is shown, since the chrome client only
	 * returns early in that case.
	 */
	public void hideCustomView() {
		xwebchromeclient.onHideCustomView();
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves fullscreen video and consumes the key; otherwise the page is blanked
		// and the key passes to ACT_Base, without going back in web history.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inCustomView()) {
				hideCustomView();
				return true;
			}
			mWebView.loadUrl("about:blank");
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches any fullscreen view, then blanks the page, stops loading and unhooks both
		// clients before destroy, and finally drops the reference.
		videoView.removeAllViews();
		mWebView.loadUrl("about:blank");
		mWebView.stopLoading();
		mWebView.setWebChromeClient(null);
		mWebView.setWebViewClient(null);
		mWebView.destroy();
		mWebView = null;
	}

	class MyWebChromeClient extends WebChromeClient {

		private View xprogressvideo;

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			if (islandport) {
			}
			// Landscape is requested and the page hidden on every call, even when the new view is
			// rejected below.
			ACT_BaseWebView.this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			mWebView.setVisibility(View.INVISIBLE);
			// if a view already exists then immediately terminate the new one
			if (xCustomView != null) {
				callback.onCustomViewHidden();
			} else {
				videoView.addView(view);
				xCustomView = view;
				xCustomViewCallback = callback;
				videoView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onHideCustomView() {
			if (xCustomView == null) {
				return;
			}
			// Hide the custom view.
			ACT_BaseWebView.this
					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);
			// Remove the custom view from its container.
			videoView.removeView(xCustomView);
			// xCustomView is cleared before the callback runs, so a nested onHideCustomView call
			// stops at the null check.
			xCustomView = null;
			videoView.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			// Show the content view.
			mWebView.setVisibility(View.VISIBLE);
		}

		@Override
		public View getVideoLoadingProgressView() {
			// Inflated once on first request and reused for later videos.
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater.from(ACT_BaseWebView.this);
				xprogressvideo = inflater.inflate(R.layout.loading_dialog, null);
			}
			return xprogressvideo;
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			// The page title replaces both the window title and the top bar text, including the
			// default set in initData.
			ACT_BaseWebView.this.setTitle(title);
			System.out.println("vvvv" + title);
			titleView.setText(title);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// mWebView.onPause runs directly and then again through reflection; if the reflective
		// lookup or call throws, the trace is printed and pauseTimers runs a second time.
		// pauseTimers applies to every WebView in the process.
		try {
			mWebView.onPause();
			mWebView.pauseTimers();
			Method invoke = mWebView.getClass().getMethod("onPause");
			invoke.invoke(mWebView, (Object[])null);
		} catch (Exception e) {
			e.printStackTrace();
			mWebView.pauseTimers();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Mirrors onPause: a direct onResume, then a reflective one, with resumeTimers repeated if
		// reflection throws.
		try {
			mWebView.onResume();
			mWebView.resumeTimers();
			Method invoke = mWebView.getClass().getMethod("onResume");
			invoke.invoke(mWebView, (Object[])null);
		} catch (Exception e) {
			e.printStackTrace();
			mWebView.resumeTimers();
		}
		// Landscape, as requested for fullscreen video, is kept; any other requested orientation
		// is replaced with portrait.
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Orientation values other than landscape or portrait leave islandport unchanged.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			islandport = false;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			islandport = true;
		}
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			handler.cancel();// 证书校验失败时不继续加载
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// On a load error the current load is stopped and the bundled error page from assets
			// is shown in its place.
			view.stopLoading();
			view.loadUrl("file:///android_asset/error/error.html");
		}

	}

	@Override
	public void onClick(View v) {
		// Both the top-bar back text and the floating back image close the activity at once,
		// without going back in web history.
		switch (v.getId()) {
			case R.id.public_topnav_back:
			case R.id.webview_iv_back:
				finish();
				break;
			default:
				break;
		}
	}

}
