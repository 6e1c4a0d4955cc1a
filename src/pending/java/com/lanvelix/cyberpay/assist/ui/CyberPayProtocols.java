/*
 * Shows the payment contract page in an in-app WebView. onCreate inflates the layout and sets up
 * the header, which wires the back footer to finish the activity and sets the title. It then
 * configures the WebView and loads the fixed contract page. The cache mode is chosen once at
 * creation from current connectivity, and onDestroy tears the WebView down.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelix.cbframework.R;

public class CyberPayProtocols extends CyberPayBaseActivity {
	
	private WebView webView;
	private LinearLayout footerBackLayout;
	private TextView titleView;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cyberpay_pay_protocols);
		startHandshake() ;
	}
	
	private void startHandshake() {
		initHeader();
		isMainActivity() ;
	}

	@SuppressLint("NewApi")
	private void isMainActivity() {
		webView = (WebView) findViewById(R.id.web_protocols);
		// 当加载的网页需要重定向的时候就需要重写WebViewClient
		webView.setWebViewClient(new WebViewClient() {
			// Loading each navigated URL in this same view and returning true keeps redirects and
			// links inside the activity instead of handing them to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				view.loadUrl(url);
				return true;
			}
		});
		WebSettings webSettings = webView.getSettings();
		// 进行javeScript脚本的设置
		webSettings.setJavaScriptEnabled(true);
		// 允许JS自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 打开缓存

		webSettings.setAppCacheEnabled(true);
		// Offline, cached copies are served even when stale so the contract can still appear;
		// online, the normal cache rules apply.
		if (isNetworkConnected(getApplicationContext())) {
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
        
		webSettings.setSupportZoom(true);   //支持双指缩放  
        webSettings.setUseWideViewPort(true); //设置加载进来的页面自适应手机屏幕  
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
        webSettings.setDisplayZoomControls(false); //隐藏缩放按钮  
        webSettings.setDefaultFontSize(12);  
        
		webView.loadUrl("https://payment.example/epay/epayContract.html");
	}
	
	private void initHeader() {
		footerBackLayout = (LinearLayout) findViewById(R.id.id_common_footer_img_back_layout);
		titleView = (TextView) findViewById(R.id.txt_header_title);
		footerBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleView.setText(getResources().getString(R.string.protocols_title));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Child views are removed first, because the WebView must not be touched after destroy.
		webView.removeAllViews();
		webView.destroy();

	}

	/**
	 * 判断网络是否连接
	 */
	public static boolean isNetworkConnected(Context context) {
		// Returns false when the service is unavailable, when no network is active, or when the
		// active one is not fully connected.
		ConnectivityManager mConnectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (mConnectivityManager != null) {
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null && mNetworkInfo.isConnected()
					&& mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}
}
