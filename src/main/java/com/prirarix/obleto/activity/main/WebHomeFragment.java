package com.prirarix.obleto.activity.main;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.item.bo.AppRedPacketBo;
import com.obleto.prirarix.item.view.main.fab.AddFabViews;
import com.obleto.prirarix.item.view.main.sharepanel.SharePanelView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsManager;
import com.obleto.prirarix.personalized.view.bubble.GiftBagBubbleHelper;
import com.obleto.prirarix.personalized.view.bubble.OrientPwShowTag;
import com.obleto.prirarix.personalized.web.AgentWebFragment;
import com.obleto.prirarix.personalized.web.HomeAndroidJs;
import com.obleto.prirarix.personalized.web.ProgressChangedListener;
import com.obleto.prirarix.personalized.web.WebViewHelper;
import com.obleto.xaop.annotation.CatchException;

import java.net.URLDecoder;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class WebHomeFragment extends AgentWebFragment implements BaseWebView.OnCrashListener, ProgressChangedListener {

	public CommonTools commonTools = null;
	public boolean progressFinished = false;
	public WebProgressChangedListener progressListener;
	public WebUrlImpl urlImpl;
	public AddFabViews fabViews;
	public SharePanelView sharePanel;
	public AudioFloatsManager audioManager;
	private EventBusObserver eventBusObserver;

	@Override
	public boolean shouldShowNavigationTitle() {
		return false;
	}

	@Override
	public void onReceivedLoadError(int errorCode, String description, String failingUrl) {
		super.onReceivedLoadError(errorCode, description, failingUrl);
		// The failing code and URL are reported first, then the general web-home report, and only
		// then is the error view shown.
		WebViewHelper.Companion.getInstance().reportPageError(errorCode, description, failingUrl);
		WebViewHelper.Companion.getInstance().reportWebHome();
		showErrorView();
	}

	@Override
	public String getDefaultUrl() {
		return WebViewHelper.getHomeUrl();
	}

	public void showRedPacket(AppRedPacketBo packetBo) {
		// This needs initView2 to have run, because fabViews is created there.
		fabViews.setRedPacketData(packetBo);
	}

	@Override
	public void onProgressHook(WebView webview, int progress) {
		super.onProgressHook(webview,progress);
		// This follows the same one-shot rule as in VipChannelFragment, stopping after the first
		// progress value of 100.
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
	public boolean shouldInterceptUrlHook(WebView view, String url) {
		if (commonTools == null) {
			this.commonTools = new CommonTools();
		}
		return commonTools.isRapidRepeat();
	}

	@Override
	public boolean shouldManageWebLifecycle() {
		return false;
	}

	@Override
	public boolean shouldOverrideUrl(WebView view, String url) {
		YjLog.appInfoLog("WebHomeFragment", "-url-" + url);
		Uri uri = Uri.parse(url);
		// A sessionSharing URL is always consumed by returning true; parse or decode exceptions
		// are caught and printed, so they never reach the WebView.
		if (url.startsWith("obleto://webhome/sessionSharing")) {
			try {
				String sharePanelTitle = uri.getQueryParameter("sharePanelTitle");
				String activityId = uri.getQueryParameter("activityId");
				String tabId = uri.getQueryParameter("tabId");
				String tabName = URLDecoder.decode(uri.getQueryParameter("tabName"), "utf-8");
				String activityName = URLDecoder.decode(uri.getQueryParameter("activityName"), "utf-8");
				String timesModelStr = uri.getQueryParameter("timesModel");
				try {
					int timesModel = Integer.parseInt(timesModelStr);
				}catch (Exception e){
					e.printStackTrace();
				}

			}catch (Exception e){
				e.printStackTrace();
			}
			return true;
		} else if (url.startsWith("obleto://webhome/homePageLoadData")) {
			fabViews.reload();
		} else {
			if (urlImpl != null) {//如果存在，则对url进行处理
				return urlImpl.handleUrl(mWebView,url);
			}
		}
		return false;
	}

	@Override
	public void initView2() {
		recordXmlEndTime();
		super.initView2();
		// The null check registers the observer only once, even though onCrash calls initView2
		// again.
		if (eventBusObserver == null) {
			eventBusObserver = new EventBusObserver(this);
			addLifecycleObserver(eventBusObserver);
		}
		// A new manager is created on every initView2 call; onCrash destroys the previous one
		// first.
		audioManager = new AudioFloatsManager(activity);
		audioManager.stop();

		fabViews = new AddFabViews(this,getRootLayout());
		sharePanel = new SharePanelView();
		// The cast relies on createWebView returning a BaseWebView, which that method also
		// assumes.
		sharePanel.bind(this,(BaseWebView)mWebView,getRootLayout());

		urlImpl = new WebUrlImpl(activity,mWebView,null);
		if(mWebView instanceof BaseWebView){
			((BaseWebView)mWebView).setCrashListener(this);
		}
		BaseYJWebViewUtils.applyHardwareLayer(mWebView);
		if(fabViews!=null){
			// The floating buttons start visible only if the helper reports the home page as
			// loaded; otherwise they stay hidden until the page enables them through
			// handleFabEnabled.
			if(WebViewHelper.Companion.getInstance().isLoaded()){
				fabViews.setVisible(true);
			}
			else{
				fabViews.setVisible(false);
			}
		}
		if (!CommonTools.isNetworkConnected(getContext())) {//是否没网络
			showErrorView();
		}
	}

	@Override
	public int getLayoutId() {
		// Android requires enableSlowWholeDocumentDraw to be called before any WebView is created,
		// so it runs here while the layout is requested.
		WebView.enableSlowWholeDocumentDraw();
		recordXmlStartTime();
		return super.getLayoutId();
	}

	/**
	 * ================================埋点计算===========================
	 * app：XML渲染开始
	 * app：XML渲染结束
	 * web：页面准备开始（init）
	 * web：页面准备结束（渲染及安全检查）
	 * applicationOnCreate
	 * 页面可见
	 */
	//对应 app：XML渲染结束
	public final void recordXmlEndTime(){
		WebViewHelper.Companion.getInstance().getWebHomePerformance().getAppPerformance().setAppXmlEndTime(System.currentTimeMillis());
	}

	//对应 app：XML渲染开始
	public final void recordXmlStartTime(){
		WebViewHelper.Companion.getInstance().getWebHomePerformance().getAppPerformance().setAppXmlStartTime(System.currentTimeMillis());
	}


	//页面创建时间
	public final void recordPageCreateTime() {
		YjLog.appInfoLog("WebHomeFragment", "pageCreateStart >> " + System.currentTimeMillis());
		WebViewHelper.Companion.getInstance().getWebHomePerformance().getAppPerformance().setAppPageOnCreateStartTime(System.currentTimeMillis());
	}

	//对应 页面可见
	private void onPageVisible(long webRenderTime, long appPageVisibleTime) {
		// Only the app-side visible time is stored before reportAdd sends the report.
		recordVisibleTime(appPageVisibleTime);
		WebViewHelper.Companion.getInstance().reportAdd();
	}

	public final void recordVisibleTime(long appPageVisibleTime){
		WebViewHelper.Companion.getInstance().getWebHomePerformance().getAppPerformance().setAppPageVisibleTime(appPageVisibleTime);
	}

	@Override
	public WebView createWebView() {
		WebView webView = WebViewHelper.Companion.getInstance().obtainWebView(activity);
		// The WebView is shared through the helper and may still be attached to an earlier parent,
		// which Android would reject when it is added again, so it is detached first.
		ViewGroup parent = (ViewGroup) webView.getParent();
		if (parent != null) {
			parent.removeView(webView);
		}
		((BaseWebView) webView).setOnAttachedToWindowListener(this::onPageVisible);

		HomeAndroidJs callback = new HomeAndroidJs();
		callback.setScrollCallback(this::handleFabVisibility);
		callback.setTableIndexCallback(this::handleFabEnabled);
		// Scroll state and tab index reported by the page reach handleFabVisibility and
		// handleFabEnabled through this bridge.
		webView.addJavascriptInterface(callback,"yjhomeapp");
		return webView;
	}

	@Override
	public NewTitleView createTitleView() {
		return null;
	}

	@Override
	public View createContentView() {
		return null;
	}

	@Override
	@CatchException
	public void lazyLoad() {
	}

	@Override
	public void onAgentWebCreated() {
		super.onAgentWebCreated();
		//网页准备结束时间
		WebViewHelper.Companion.getInstance().getWebHomePerformance().getAppPerformance().setAppWebReadyEndTime(System.currentTimeMillis());
	}

	@Override
	@CatchException
	public void onCrash() {
		// The old audio manager and floating buttons are destroyed before initView2 creates
		// replacements, so two sets never run at once.
		WebViewUtils.clearWebContainerChildren(mWebView,contentLayout);
		if(isAdded()){
			if(audioManager!=null){
				audioManager.destroy();
			}
			if(fabViews!=null){
				fabViews.destroy();
			}
			initView2();
			lazyLoad();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		recordPageCreateTime();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Id 1 matches the id used with showWithParams, so this removes the gift-bag bubble this
		// fragment showed.
		GiftBagBubbleHelper.destroy(1,rootLayout);
		if(audioManager!=null){
			audioManager.destroy();
		}
		super.onDestroyView();
	}

	@Override
	public void onFragmentResume() {
		super.onFragmentResume();
		// The bubble shows only for non-guest users with both flags set, and clearing the fourth
		// flag stops it from appearing again on later resumes.
		if (! Authentication.getInstance().isGuest() && OrientPwShowTag.getFirstFlag() && OrientPwShowTag.getFourthFlag()) {
			YjLog.appInfoLog("WebHomeFragment","onFragmentResume showWithNotify");
			GiftBagBubbleHelper.showWithParams(this,1,rootLayout);
			OrientPwShowTag.setFourthFlag(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshDataEvent(RefreshEnentBo event) {
		// Type 104 shows the bubble without checking the fourth flag, and type 105 shows the error
		// view.
		if (event.getRefreshType() == 104) {
			if (! Authentication.getInstance().isGuest() && OrientPwShowTag.getFirstFlag()) {
				YjLog.appInfoLog("WebHomeFragment","onFragmentResume showWithNotify");
				GiftBagBubbleHelper.showWithParams(this,1,rootLayout);
				OrientPwShowTag.setFourthFlag(false);
			}
		} else if (event.getRefreshType() == 105) {
			showErrorView();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		YjLog.appInfoLog("WebHomeFragment","onResume");
		if (mWebView != null) {
			WebViewUtils.resetUserAgent(mWebView);
		}
		// The helper's visible flag is cleared before the error view is shown, so this happens
		// once per time the flag is set.
		if(WebViewHelper.Companion.getInstance().isVisible()){
			WebViewHelper.Companion.getInstance().setVisible(false);
			showErrorView();
		}
	}

	@Override
	public void initExtraViews() {
		super.initExtraViews();
		WebViewHelper.Companion.getInstance().getWebHomePerformance().getAppPerformance().setAppWebReadyStatrTime(System.currentTimeMillis());
	}

	private Unit handleFabVisibility(String data){
		// The match ignores case, so "yes" also maps to state 1; any other value, null included,
		// maps to state 0.
		if ("YES".equalsIgnoreCase(data)) {
			fabViews.onStateChanged(1);
		} else {
			fabViews.onStateChanged(0);
		}
		return null;
	}

	private Unit handleFabEnabled(String data) {
		if (fabViews != null) {
			// Only the exact string "1" shows the buttons; any other value hides them.
			if ("1".equals(data)) {
				fabViews.setVisible(true);
			} else {
				fabViews.setVisible(false);
			}
		}
		return null;
	}
}
