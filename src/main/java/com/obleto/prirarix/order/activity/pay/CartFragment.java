package com.obleto.prirarix.order.activity.pay;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;

import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.core.agentweb.WebCookieManager;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.loadprogressbar.LoadProgressBarHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.permission.CalendarPermissionEvent;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.eventbusbo.CartJsScrollEventBo;
import com.obleto.prirarix.personalized.eventbusbo.ShopRemindEventBo;
import com.obleto.prirarix.personalized.listener.CartNumChangeInterface;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.WebLoadCookieLogUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.obleto.prirarix.personalized.web.WebViewReportViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ButterKnife injects the three view fields from the layout named by getLayoutId, and the EventBus
 * handlers run on the main thread, so they touch these views directly.
 */
public class CartFragment extends BaseYJFragment {

    @BindView(R2.id.root_ly)
    RelativeLayout rootLy;
    @BindView(R2.id.yj_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.bwv)
    BaseWebView webView;

    /**
     * Holds the argument URL, which loadCartUrl rewrites in place by appending the suffix and
     * applying adjustEnvUrl, so a retry starts from the already rewritten value.
     */
    private String url;
    private boolean buyNow = false;
    private boolean showBack = false;
    /**
     * Stays -1 until the non-seller path reads getShopId, and a value of -1 there blocks loading.
     */
    private int loginType = -1;
    private int cartNum = 0;
    private int lastCartNum = 0;

    private WebUrlImpl urlFilter;
    private LoadProgressBarHelper progressHelper;
    private CartNumChangeInterface numChangeListener;
    private MyWebViewClient webViewClient;
    private MyWebChromeClient chromeClient;
    /**
     * Set in onPageStarted and subtracted in onPageFinished to log how long the load took.
     */
    private long pageStartTime;
    /**
     * True between onResume and onPause, so the offline toast is shown only while the fragment is
     * in the foreground.
     */
    private boolean resumed = false;
    /**
     * Keeps extraText from being appended twice, and is reset whenever readArguments runs.
     */
    private boolean extraTextAppended = false;

    /**
     * The keys WEBURL, isBuyNow and isShowBack must match the ones readArguments reads back.
     */
    public static CartFragment newInstance(String url, boolean isBuyNow, boolean isShowBack) {
        CartFragment fragment = new CartFragment();
        Bundle args = new Bundle();
        args.putString("WEBURL", url);
        args.putBoolean("isBuyNow", isBuyNow);
        args.putBoolean("isShowBack", isShowBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView2() {
        // Registration happens before any loading and is undone in onDestroy, so events posted
        // during setup are delivered.
        EventBus.getDefault().register(this);
        readArguments();
        initPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_order_fragment_shoppcart;
    }

    /**
     * Asks the page to reload its cart data with cartDate(1), and does nothing before the view is
     * bound.
     */
    public void loadCartDate() {
        if (webView == null) {
            return;
        }
        webView.loadUrl("javascript:cartDate(1)");
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, and after the unregister call the subscriber methods below
        // receive no more events.
        WebViewUtils.deleteWebView(webView);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Any exception from pausing the web view is only printed, so the rest of the pause still
        // completes.
        try {
            if (webView != null) {
                webView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (webView != null) {
            webView.onResume();
            //如果焦点在activity上 就刷新购物车
            webView.loadUrl("javascript:cartDate(1)");
            // Applied again on every resume, after the cart refresh script is queued.
            WebViewUtils.resetUserAgent(webView);
        }
    }

    public BaseWebView getWebView() {
        return webView;
    }

    /**
     * Lets the page switch pull-to-refresh on or off, and the setting holds until onScrolled sets
     * it again on the next scroll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCartControl(CartJsScrollEventBo dataBo) {
        if (dataBo == null) {
            return;
        }
        if (dataBo.canRefresh) {
            mRefreshLayout.setEnableRefresh(true);
        } else {
            mRefreshLayout.setEnableRefresh(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRemindBtnUI(ShopRemindEventBo dataBo) {
        if (dataBo == null) {
            return;
        }
        // Only events flagged isRefresh push the stored reminder state into the page.
        if (dataBo.isRefresh){
            updateRemindState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRemindBtnUI(CalendarPermissionEvent dataBo) {
        if (dataBo == null) {
            return;
        }
        // Picks one of two tracking events depending on whether calendar permission was granted,
        // and changes no UI.
        if (dataBo.isGranted()) {
            YJReportTrack.trackOperation("btn_\u4e0d\u5141\u8bb8\u5f00\u542f\u65e5\u5386");
        }else {
            YJReportTrack.trackOperation("btn_\u7edf\u4e00\u8bbf\u95ee\u65e5\u5386");
        }
    }

    // view 初始化
    @SuppressLint("SetJavaScriptEnabled")
    private void initPage() {
        // Sets a shared static flag in Constants that other code can read.
        Constants.configLoaded = true;
        initRefreshLayout();
        // The web view is configured before WebUrlImpl is built around it, and the progress helper
        // exists before loadCartUrl because showEmptyState and hideLoading do nothing while it is
        // null.
        initWebView();
        urlFilter = new WebUrlImpl(activity, this, webView,null,false);
        progressHelper = new LoadProgressBarHelper(rootLy, true);
        loadCartUrl();
    }

    /**
     * 初始化Refresh
     */
    private void initRefreshLayout() {
        // SmartRefreshLayout limits the drag to the rate times the header height, so the header
        // can be pulled to about 150.
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100.0f);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
        YJRefreshHeader yjRefreshHeader = new YJRefreshHeader(activity);
        yjRefreshHeader.setColorType(0);
        mRefreshLayout.setRefreshHeader(yjRefreshHeader);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (webView != null) {
                    // Pull-to-refresh passes 0 to cartDate, where onResume and loadCartDate pass
                    // 1. finishRefresh(1500) closes the header after 1.5 s whether or not the page
                    // has answered.
                    webView.loadUrl("javascript:cartDate(0)");
                }
                refreshLayout.finishRefresh(1500);
            }
        });
    }

    // view 初始化
    private void initWebView() {
        webView.setListener(new BaseWebView.OnScrollListener() {
            @Override
            public void onScrolled(int dx, int dy) {
                //解决web滑动冲突 //能够下拉不被触发条件
                if (mRefreshLayout != null) {
                    // Refresh stays on only while scrollY is 0, so a downward drag inside a
                    // scrolled page scrolls the content and does not start a refresh.
                    mRefreshLayout.setEnableRefresh(isWebViewAtTop());
                }
            }

            @Override
            public void onScrollStateChanged(int newState) {

            }
        });
        // Starts with no layer, and loadCartUrl switches to a hardware layer just before each
        // load.
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        WebViewUtils.initWebViewSettings(webView, activity, this);
        webView.requestFocus();
        chromeClient = new MyWebChromeClient();
        webView.setWebChromeClient(chromeClient);
        webViewClient = new MyWebViewClient(webView, this);
        webView.setWebViewClient(webViewClient);
        webView.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_F2F2F2));
    }

    public class MyWebChromeClient extends YJWebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            String url = view.getUrl();
            // A full load also ends any running refresh animation, with the same 1500 ms delay
            // used in onRefresh.
            if (newProgress == 100) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh(1500);
                }
            }
            // 解决JS白屏 about:blank
            if ("about:blank".equals(view.getUrl())){
                // Returning here skips both the progress bar update and the superclass handling
                // for blank pages.
                return;
            }
            if (progressHelper != null) {
                progressHelper.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private boolean isWebViewAtTop() {
        return webView != null && webView.getScrollY() == 0;
    }

    public class MyWebViewClient extends WebViewReportViewClient {

        public MyWebViewClient(WebView view, LifecycleOwner owner) {
            super(view,owner);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageStartTime = System.currentTimeMillis();
            YjLog.appInfoLog("CartFragment", "onPageStarted: " + pageStartTime);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            long endTime = System.currentTimeMillis();
            YjLog.appInfoLog("CartFragment", "onPageFinished: " + endTime);
            // Logs elapsed milliseconds, so a start of 1000 and a finish of 3500 log 2500.
            YjLog.appInfoLog("CartFragment", "onPageLoad\u8017\u65f6\uff08s\uff09\uff1a " + (endTime - pageStartTime));
            if (webView != null) {
                //延迟1秒后同步提醒状态
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            updateRemindState();
                        }
                    }
                }, 1000);
            }
            hideLoading();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            YjLog.appInfoLog("CartFragment", "onLoadResource: " + System.currentTimeMillis() + ",url=" + url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // This older callback acts only below API 23, and the request-based overload handles
            // newer versions, so an error is never processed twice.
            if (Build.VERSION.SDK_INT < 23) {
                hideLoading();
                // A failing URL containing ".jpg?" or ".png?" only hides the loading bar, and any
                // other failure also shows the empty state.
                if (!failingUrl.contains(".jpg?") && !failingUrl.contains(".png?")) {
                    showEmptyState();
                }
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            hideLoading();
            // Only main-frame failures that are not those image URLs replace the page with the
            // empty state, and other failures just hide loading.
            if (request.isForMainFrame() && !request.getUrl().toString().contains(".jpg?") && !request.getUrl().toString().contains(".png?")) {
                showEmptyState();
            }
        }

        @Override
        public boolean shouldInterceptUrl(WebView view, String url) {
            try {
                // Once the fragment is detached, every URL is reported as handled.
                if (!isAdded()) {
                    return true;
                }
                String str = url.substring(url.indexOf("?") + 1);
                if (url.contains("obleto://cart?num=")) {
                    String num = str.substring(str.indexOf("=") + 1);
                    try {
                        cartNum = Integer.parseInt(num);
                        if (lastCartNum != cartNum) {
                            lastCartNum = cartNum;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (numChangeListener != null) {
                        numChangeListener.onNumChanged(cartNum);
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            try {
                // The empty-cart URL is consumed with no further action.
                if (url.startsWith("obleto://shopCart/emptyShoppingCart")) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            try {
                // Every remaining URL goes to WebUrlImpl, and if it throws, the method falls
                // through to false.
                if (urlFilter != null) {
                    return urlFilter.handleUrl(view, url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }


    private void readArguments() {
        // Without a bundle the flags keep their defaults and url stays null.
        Bundle args = getArguments();
        if (args != null) {
            buyNow = args.getBoolean("isBuyNow", false);
            showBack = args.getBoolean("isShowBack", false);
            url = args.getString("WEBURL");
            extraTextAppended = false;
        }
    }

    private void loadCartUrl() {
        if (!extraTextAppended && StringUtils.isNotEmptyObject(BaseYJConstants.extraText)) {
            // The cached suffix is appended once; retries from the empty state reuse the
            // stored URL.
            url = url + BaseYJConstants.extraText;
            extraTextAppended = true;
        }
        // Sellers always reload, with cookies written first and a cookie snapshot logged. When
        // buyNow is set, a script then defines appversion=1 in the page.
        if (Authentication.getInstance().isSeller()) {
            url = BaseYJConstants.adjustEnvUrl(url);
            BaseYJWebViewUtils.writeCookies(url);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            webView.loadUrl(url);
            WebLoadCookieLogUtils.getInstance().recordAfterLoad(url, WebCookieManager.getInstance().getCookie(url));
            if (buyNow) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                webView.loadUrl("javascript:var appversion=1;");
            }
        } else {
            // Non-sellers need a network connection and a shop id other than -1. Offline, the
            // empty state is shown, with a toast only while resumed.
            loginType = Authentication.getInstance().getShopId();
            if (!CommonTools.isNetworkConnected(getContext())) {
                if (resumed) {
                    CommonTools.showToastFromResource(activity, R.string.network_failure);
                }
                showEmptyState();
                return;
            }

            // The assignment inside the condition replaces url with the adjustEnvUrl result before
            // the emptiness check. When loginType is -1, short-circuiting leaves url unchanged.
            if (loginType != -1 && !TextUtils.isEmpty(url = BaseYJConstants.adjustEnvUrl(url)) && webView != null) {
                BaseYJWebViewUtils.writeCookies(url);
                // Cookies are already written at this point, even when the reload is skipped.
                if (webView.getUrl() != null && webView.getUrl().startsWith(IBaseUrl.BASE_NEW_CART)) {
                    // 已在新版购物车页面时不重新加载
                    return;
                }
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                webView.loadUrl(url);
            }
        }
    }

    /**
     * 显示空白页面
     */
    private void showEmptyState() {
        // The retry callback restores the content and runs loadCartUrl again, and
        // extraTextAppended keeps the suffix from being appended a second time.
        if (progressHelper != null) {
            progressHelper.restoreContent();
            progressHelper.showError(activity, null, R.drawable.common_empty_icon, 10, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    progressHelper.restoreContent();
                    loadCartUrl();
                }
            });
        }
    }

    private void hideLoading() {
        if (progressHelper != null) {
            progressHelper.finishProgress();
        }
    }

    private void updateRemindState(){
        if (webView == null){
            return;
        }
        // With no stored value the default is false, so the page receives isHasOpenRemind(0).
        boolean status = AppPreference.getInstance().getBoolean("shopcart_remind_state", false);
        if (status) {
            webView.loadUrl("javascript:isHasOpenRemind(1)");
        }else {
            webView.loadUrl("javascript:isHasOpenRemind(0)");
        }
    }
}
