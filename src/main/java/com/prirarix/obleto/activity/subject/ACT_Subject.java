/*
 * Shows a topic page in a WebView, taking the FoundBo passed under INTNET_KEY and adding floating
 * back and share buttons. init configures the settings, installs a chrome client for fullscreen
 * video and a view client that intercepts every link, then loads the content URL. Fullscreen state
 * lives in xCustomView and xCustomViewCallback, which the chrome client, the back key and
 * hideCustomView all share. Scroll callbacks from BaseWebView hide the buttons when scrolling down
 * and show them when scrolling up or on reaching the bottom. The lifecycle methods pause, resume
 * and tear down the WebView.
 */
package com.prirarix.obleto.activity.subject;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Base;
import com.prirarix.obleto.activity.ACT_ItemDetail;
import com.prirarix.obleto.bo.FoundBo;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.BaseWebView;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;

import java.util.Map;

public class ACT_Subject extends ACT_Base implements View.OnClickListener, BaseWebView.OnScrollListener {

	/**
	 * Intent extra key under which callers put the serialized FoundBo.
	 */
	public static String INTNET_KEY = "intentKey";

	private BaseWebView detailWebView;
	private FoundBo foundBo;

	private FrameLayout videoView;
	private View xCustomView;
	private WebChromeClient.CustomViewCallback xCustomViewCallback;
	private MyWebChromeClient xwebchromeclient;
	private boolean islandport = true;
	private ImageView backImg;
	private ImageView shareImg;
	private boolean show;
	/**
	 * Scroll position at which the buttons were last toggled. onScroll measures distance from here
	 * rather than from the previous event.
	 */
	private int oldScrollY;
	/**
	 * Minimum scroll distance, in the WebView's scroll units, before the buttons change
	 * visibility.
	 */
	private int maxScrollLength = 10;

	/**
	 * Both markers must appear in an intercepted URL before it is treated as an item-detail link.
	 */
	private final String ITEMDETAIL = "itemdetail";
	private final String ITEMID = "itemId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_subject);

		// The result is null if the extra is missing. setData then loads nothing.
		foundBo = (FoundBo) getIntent().getSerializableExtra(INTNET_KEY);
		init();

	}

	private void init() {
		backImg = (ImageView) findViewById(R.id.subject_back);
		backImg.setOnClickListener(this);

		shareImg = (ImageView) findViewById(R.id.subject_share_img);
		shareImg.setOnClickListener(this);


		detailWebView = (BaseWebView) findViewById(R.id.subject_webview);

		videoView = (FrameLayout) findViewById(R.id.subject_video_view);
		// Registers this activity to receive onScroll from BaseWebView.
		detailWebView.setListener(this);
		WebSettings ws = detailWebView.getSettings();
		ws.setBuiltInZoomControls(true);
		ws.setSupportZoom(false);
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
		ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
		ws.setDomStorageEnabled(true);

		ws.setDatabaseEnabled(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setSavePassword(true);
		ws.setSaveFormData(false);

		ws.setJavaScriptEnabled(true);// 本地html启用JavaScrip

		ws.setGeolocationEnabled(true);
		ws.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");// 设置定位的数据库路径
		ws.setAppCacheEnabled(true);// 启用缓存

		// Kept in a field so hideCustomView can call its onHideCustomView directly.
		xwebchromeclient = new MyWebChromeClient();
		detailWebView.setWebChromeClient(xwebchromeclient);

		detailWebView.setWebViewClient(new MyWebViewClient());
		setData();
	}

	private void setData() {
		if (foundBo != null) {

			Log.e("subject_web", foundBo.getContentUrl());
			detailWebView.loadUrl(foundBo.getContentUrl());

		}

	}

	class MyWebChromeClient extends WebChromeClient {
		private Bitmap xdefaltvideo;
		private View xprogressvideo;

		@Override
		// 播放网络视频时全屏会被调用的方法
		public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
			if (islandport) {
			}

			// 横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			detailWebView.setVisibility(View.GONE);

			// 如果一个视图已经存在，那么立刻终止
			if (xCustomView != null) {
				// Only one fullscreen view is held at a time. A second request is declined at once
				// through its own callback.
				callback.onCustomViewHidden();
				return;
			}

			// The view and its callback are stored so onHideCustomView can later remove the view
			// and notify the page.
			videoView.addView(view);
			xCustomView = view;
			xCustomViewCallback = callback;
			videoView.setVisibility(View.VISIBLE);
		}

		@Override
		// 视频播放退出全屏会被调用的
		public void onHideCustomView() {
			if (xCustomView == null)// 不是全屏播放状态
				return;

			// Hide the custom view.
			// 设置竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			xCustomView.setVisibility(View.GONE);

			// Remove the custom view from its container.
			videoView.removeView(xCustomView);
			// Cleared before the callback runs, so inCustomView already reports false by then.
			xCustomView = null;
			videoView.setVisibility(View.GONE);
			xCustomViewCallback.onCustomViewHidden();
			// Show the content view.
			detailWebView.setVisibility(View.VISIBLE);
		}

		@Override
		// 视频默认封面
		public Bitmap getDefaultVideoPoster() {
			if (xdefaltvideo == null) {
			}
			return xdefaltvideo;
		}

		@Override
		// 视频加载时进程loading
		public View getVideoLoadingProgressView() {
			if (xprogressvideo == null) {
				// Inflated once and reused for every video load.
				xprogressvideo = LayoutInflater.from(ACT_Subject.this).inflate(R.layout.loading_dialog, null);
			}
			return xprogressvideo;

		}

		@Override
		// 网页标题
		public void onReceivedTitle(WebView view, String title) {
			ACT_Subject.this.setTitle(title);
		}
	}

	// 监听返回键，全屏时按返回键执行退出全屏方法
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves fullscreen video if it is showing. Otherwise it blanks the page to
		// stop media, then falls through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 如果全屏播放视频，则退出全屏
			if (inCustomView()) {
				hideCustomView();
				return true;
			}

			// 停止播放视频
			detailWebView.loadUrl("about:blank");
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Teardown order: clear the video container, blank and stop the page, detach both clients,
		// remove the view from its RelativeLayout parent, then destroy it. Any exception is logged
		// so onDestroy always finishes.
		try {
			videoView.removeAllViews();
			detailWebView.loadUrl("about:blank");
			detailWebView.stopLoading();
			detailWebView.setWebChromeClient(null);
			detailWebView.setWebViewClient(null);
			((RelativeLayout) detailWebView.getParent()).removeView(detailWebView);
			detailWebView.destroy();
			detailWebView = null;
		} catch (Exception e) {
			LogCatUtils.setLog(e);
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
		try {
			// pauseTimers is process-wide for WebView, so it is retried in the catch path.
			detailWebView.onPause();
			detailWebView.pauseTimers();
		} catch (Exception e) {
			e.printStackTrace();
			detailWebView.pauseTimers();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			detailWebView.onResume();
			detailWebView.resumeTimers();

		} catch (Exception e) {
			e.printStackTrace();
			detailWebView.resumeTimers();
		}

		// Forces portrait unless landscape was requested, as onShowCustomView does for fullscreen
		// video.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			// 竖屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	// 记录当前横竖屏状态
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			islandport = false;
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			islandport = true;
		}
	}

	// 全屏状态
	public boolean inCustomView() {
		if (xCustomView != null)
			return true;
		else
			return false;
	}

	// 关闭全屏视频播放
	public void hideCustomView() {
		// Delegates the view removal to the chrome client, then requests portrait again.
		xwebchromeclient.onHideCustomView();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e("subject_web", "url==" + url);
			// Only URLs that contain the buyer-page prefix and both markers are handled. The query
			// is parsed with StringUtils.urlRequest and the itemId value opens the item-detail
			// screen.
			if (url.contains("http://m.shop.example/buyer/") && url.contains(ITEMDETAIL) && url.contains(ITEMID)) {
				Map<String, String> map = StringUtils.urlRequest(url);
				if (map.size() > 0) {
					try {
						String itemId = map.get(ITEMID);
						// A missing or non-numeric itemId makes parseInt throw, which is caught,
						// so no screen opens.
						int id = Integer.parseInt(itemId);
						ACT_ItemDetail.launch(ACT_Subject.this, id, 0, false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Returning true for every URL means the WebView never navigates by itself. Only the
			// item-detail case above leads anywhere.
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			view.stopLoading();
			// Replaces a failed page with an error page bundled in the app's assets.
			view.loadUrl("file:///android_asset/error/error.html");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.subject_back:
				finish();
				break;

			case R.id.subject_share_img:
				showPopuWindow();
				break;
		}
	}

	private void showPopuWindow() {
		if (this != null) {
			if (!show) {
				final WeChatPopuWindow popuWindow = new WeChatPopuWindow(this);
				popuWindow.shartSubItem(foundBo);
				popuWindow.showCopyLinkBtn();
				popuWindow.show(shareImg);
				show = !show;
				popuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						popuWindow.popuwindowDismiss();
						show = !show;
					}
				});
			}
		}
	}

	@Override
	public void onScroll(int oldY, int newY) {
		try {
			// Example with maxScrollLength 10 and oldScrollY 0: newY 6 changes nothing. newY 12
			// gives length 12, sets oldScrollY to 12, and because oldY < newY (scrolling down)
			// hides both buttons.
			int length = Math.abs(oldScrollY - newY);
			if (length >= maxScrollLength) {
				oldScrollY = newY;
				if (oldY > newY) {
					backImg.setVisibility(View.VISIBLE);
					shareImg.setVisibility(View.VISIBLE);
				} else if (oldY < newY) {
					backImg.setVisibility(View.INVISIBLE);
					shareImg.setVisibility(View.INVISIBLE);
				}
			}

			// Content height times scale gives the rendered height in pixels. When it equals the
			// visible height plus scrollY, the page is at its bottom and both buttons are shown
			// again.
			float webViewContentHeight = detailWebView.getContentHeight() * detailWebView.getScale();// webview的高度
			float webViewCurrentHeight = (detailWebView.getHeight() + detailWebView.getScrollY());
			if ((webViewContentHeight - webViewCurrentHeight) == 0) {
				backImg.setVisibility(View.VISIBLE);
				shareImg.setVisibility(View.VISIBLE);

			}
		} catch (Exception e) {
			LogCatUtils.setLog(e);
			e.printStackTrace();
		}

	}
}
