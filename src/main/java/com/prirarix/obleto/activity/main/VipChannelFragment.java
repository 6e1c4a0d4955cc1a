/*
 * Shows the membership channel page in an embedded WebView with no navigation title. The page URL
 * comes from setUrl or, when none was set, from buildVipUrl, and lazy2Load loads it. onResume
 * calls lazy2Load only once, guarded by needsLoad, and onCrash rebuilds the views through
 * initView2 and loads again. URL clicks go to a WebUrlImpl created in initView2, so
 * shouldOverrideUrl returns false until initView2 has run. On each resume, two stored preference
 * flags decide whether the page's pageRefresh JavaScript function is called.
 */
package com.prirarix.obleto.activity.main;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.AgentWebFragment;
import com.obleto.prirarix.personalized.web.ProgressChangedListener;
import com.obleto.xaop.annotation.CatchException;

public class VipChannelFragment extends AgentWebFragment implements BaseWebView.OnCrashListener, ProgressChangedListener {

	public CommonTools commonTools = null;
	/**
	 * Becomes true once progress reaches 100, and nothing resets it, so later page loads send no
	 * progress to progressListener.
	 */
	public boolean progressFinished = false;
	public WebProgressChangedListener progressListener;
	public String url = "";
	public boolean needsLoad = true;
	public NewTitleView titleView;
	public WebUrlImpl urlImpl;

	@Override
	public boolean shouldShowNavigationTitle() {
		return false;
	}

	@Override
	public String getDefaultUrl() {
		return null;
	}

	@Override
	public void onProgressHook(WebView webview, int progress) {
		super.onProgressHook(webview,progress);
		// For example, progress values 30, 80 and 100 are all forwarded, and any value after the
		// 100 is dropped.
		if (progressListener != null && !progressFinished) {
			progressListener.onProgress(progress);
			if (progress == 100) {
				progressFinished = true;
			}
		}
	}

	@Override
	public void onReceivedTitleHook(WebView webView, String s) {
		super.onReceivedTitleHook(webView, s);
	}

	@Override
	public boolean shouldOverrideUrl(WebView webview, String url) {
		// When urlImpl has not been built yet this returns false, so the WebView handles the URL
		// itself.
		return urlImpl != null && urlImpl.handleUrl(webview,url);
	}

	@Override
	public boolean shouldInterceptUrlHook(WebView view, String url) {
		if (commonTools == null) {
			this.commonTools = new CommonTools();
		}
		// CommonTools is created on the first call and then reused, so isRapidRepeat keeps its
		// state across intercepted URLs.
		return commonTools.isRapidRepeat();
	}

	public String getUrl() {
		return url;
	}

	@Override
	public View createContentView() {
		return null;
	}

	@Override
	public NewTitleView createTitleView() {
		if(titleView==null){
			titleView = new NewTitleView(activity, rootView, "", null);
		}
		return titleView;
	}

	@Override
	public void initView2() {
		super.initView2();
		if(titleView==null){
			titleView = new NewTitleView(activity, rootView, "", null);
		}
		// onCrash calls initView2 again, which replaces this handler with a new one bound to the
		// current WebView and title view.
		urlImpl = new WebUrlImpl(activity,this,mWebView,titleView,true);
		if(mWebView instanceof BaseWebView){
			((BaseWebView)mWebView).setCrashListener(this);
		}
	}

	public void setUrl(String url) {
		// An empty or null URL is stored unchanged, so lazy2Load later falls back to buildVipUrl.
		if(!TextUtils.isEmpty(url)){
			url = WebViewUtils.addShopParams(url);
			// The contains check keeps hideGoBackBtn from being appended twice when the URL
			// already carries it.
			if(!url.contains("&hideGoBackBtn=true")){
				url += "&hideGoBackBtn=true";
			}
		}
		this.url = url;
	}

	@CatchException
	public void lazy2Load() {
		if (mWebView == null) {
			return;
		}
		// The built URL is written back to the field, so reloads after a crash reuse the same
		// timestamped URL unless setUrl replaces it.
		if (TextUtils.isEmpty(url)) {
			url = buildVipUrl();
		}
		loadUrl2(url);
	}

	@Override
	@CatchException
	public void onCrash() {
		WebViewUtils.clearWebContainerChildren(mWebView,contentLayout);
		// The views are only rebuilt while the fragment is still added; otherwise the container is
		// just cleared.
		if(isAdded()){
			initView2();
			lazy2Load();
		}
	}

	@Override
	public void onDestroyView() {
		if (titleView != null) {
			titleView.releaseViews();
		}
		// Cleared so that the next createTitleView or initView2 creates a fresh title view.
		titleView = null;
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// needsLoad is cleared before loading, so only the first resume loads the page and later
		// resumes rely on pageRefresh.
		if (needsLoad) {
			needsLoad = false;
			lazy2Load();
		}
		if (mWebView != null) {
			WebViewUtils.resetUserAgent(mWebView);
			int i = AppPreference.getInstance().getInt("slide_task");
			int refreshVipChannel = AppPreference.getInstance().getInt("refresh_vip_channel");
			// Either flag equal to 1 triggers a refresh, but only refresh_vip_channel is reset to
			// 0, so slide_task at 1 keeps refreshing on every resume.
			if (i == 1 || refreshVipChannel == 1) {
				// 调用H5的方法，刷新H5页面
				WebViewUtils.callJsFunction(mWebView,"pageRefresh");
				if (refreshVipChannel == 1) {
					AppPreference.getInstance().saveInt("refresh_vip_channel", 0);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public String buildVipUrl() {
		// 会员频道页
		String url = AppUrlConfig.BUYER_SERVER_URL + "membercenter/index?hideNavBar=true";
		String url2 = WebViewUtils.addShopParams(url);
		url2 = BaseYJConstants.appendTimestamp(url2);
		if (!url2.contains("&isFirstPage=1")) {
			url2 += "&isFirstPage=1";
		}
		// Environment adjustment runs last, after the shop parameters, the timestamp and
		// isFirstPage are already in the URL.
		url2 = BaseYJConstants.adjustEnvUrl(url2);
		YjLog.appInfoLog("VipChannelFragment", "getVipUrl===" + url2);

		YjLog.appInfoLog("VipChannelFragment", "会员频道url==" + url2);
		return url2;
	}
}
