/*
 * Shows an order web page in a WebView created at runtime and links it to native back handling,
 * payment results and analytics events. initView reads the launch object, builds the WebView and
 * title bar, and then loadPage writes cookies and loads the URL; for buy-now launches it also runs
 * extra page scripts. A ConfirmOrderEventBo triggers a switch request, and when that answers
 * version "2" a second request fills a rotating avatar banner in the title bar, which
 * onReceivedTitle swaps with the text title. Back presses go through web history first, then
 * either finish or, for buy-now, ask the page for exit questions and show a feedback dialog.
 * Before every loadUrl the class builds a join point from a static part and passes it to
 * WebViewAspect; destruction runs through RenderAspect with a closure that unregisters EventBus,
 * deletes the WebView and resets the stored seckill id.
 */
package com.obleto.prirarix.order.activity.pay;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.core.agentweb.WebCookieManager;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.utils.YJUniconDeviceID;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.loadprogressbar.LoadProgressBarHelper;
import com.obleto.apm.aop.WebErrorAspect;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.ConfirmOrderHeadBo;
import com.obleto.prirarix.order.entity.ConfirmOrderSwitchReqBo;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.LeaveDialogBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.IDataGetter;
import com.obleto.prirarix.personalized.comm.IDataSetter;
import com.obleto.prirarix.personalized.eventbusbo.ConfirmOrderEventBo;
import com.obleto.prirarix.personalized.eventbusbo.FreePayEventBo;
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo;
import com.obleto.prirarix.personalized.popwin.LeaveDialog;
import com.obleto.prirarix.personalized.urlfilter.FilterUrl;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.UrlUtils;
import com.obleto.prirarix.personalized.utils.WebLoadCookieLogUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.WebViewReportViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;
import com.obleto.prirarix.rn.bo.RNEventBusMsg;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Also serves as a small key/value holder: get(1) returns the seckill id as text, get(2) returns
 * whatever set stored, and any other key returns null.
 */
@Route(path = "/order/yunjibuy")
public class PayBuyActivity extends BaseActivity implements IDataGetter<String, Integer>, IDataSetter<Void, String> {
    /**
     * Built in initWebViews instead of inflated from the layout, so it is null until initView has
     * run.
     */
    private BaseWebView webView;
    /**
     * Set to true only by forceFinish; while it is true, finish skips building the PWDStatus
     * result intent.
     */
    private boolean exiting = false;
    /**
     * Stays 0 unless the launch object supplies a type; 1 and 2 select fixed page ids, and any
     * other value selects none.
     */
    private int orderType = 0;
    private LinearLayout headContainer;
    private TextView headTextView;
    /**
     * Read from the "olBo" intent extra. When it is absent, pageUrl stays null and buyNow and
     * orderType keep their defaults.
     */
    private OrderLaunchBo launchBo;
    /**
     * The first title that is neither empty nor a web link. Later titles are compared against it
     * to decide whether the banner or the text title is shown.
     */
    private String pageTitle;
    /**
     * Becomes true once fetchHeadInfo has installed a banner. After that, onReceivedTitle starts
     * switching between banner and text.
     */
    private boolean headShown;
    private RelativeLayout rootView;
    /**
     * Written only through set and read only through get(2).
     */
    private String extraParam;
    private String pageId;
    private LoadProgressBarHelper progressHelper;
    private String pageUrl;
    private NewTitleView titleView;
    /**
     * When true, back presses that have no web history go to the leave dialog instead of
     * finishing, and loadPage injects the version and balance scripts.
     */
    private boolean buyNow = false;
    /**
     * True while the coupon-help action is shown on the right of the title bar; either back path
     * hides that action and clears the flag.
     */
    private boolean helpShowing;
    /**
     * Cleared after the first qualifying title is captured, so pageTitle is never overwritten by
     * later pages.
     */
    private boolean titleAutoUpdate = true;
    private static String lastFinishUrl;
    /**
     * Parsed from the spikeActivityId query parameter in readSeckillId and mirrored into
     * preferences under "paybuy_seckill_id".
     */
    private int seckillId = 0;
    private WebUrlImpl urlHandler;
    /**
     * Created in finish to read the pay-password status, and dropped in cleanupOnDestroy.
     */
    private FilterUrl filterUrl;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_yunjibuy;
    }

    @Override
    public void initView() {
        // The order matters here: EventBus is registered first, readLaunchExtras must fill pageUrl
        // and buyNow before initWebViews ends in loadPage, and the pay-status check is only made
        // for sellers.
        SmartStatusBarUtil.applyStatusBar(this, Cxt.getColor(R.color.them), 1.0f);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(this, findViewById(R.id.new_topnav_layout));
        EventBus.getDefault().register(this);
        readLaunchExtras();
        initWebViews();
        if (Authentication.getInstance().isSeller()) {
            loadYxhPayStatus();
        }
    }

    /**
     * 本地未缓存时请求优享会支付标记并保存
     */
    public void loadYxhPayStatus() {
        // The key is scoped per shop, for example shop id 42 gives "user_yxh_pay_42". A stored 0
        // counts as "not cached", so the request is repeated until a nonzero value has been saved.
        if (AppPreference.getInstance().getInt("user_yxh_pay_" + Authentication.getInstance().getShopId(), 0) == 0) {
            String canUseUrl = Constants.buildCanUseYjCreditUrl();
            // The request runs on the IO scheduler and the result is delivered on the main thread.
            Observable.create((ObservableOnSubscribe<BaseDataBo>) e -> YJApiNetTools.getInstance().getAsync(canUseUrl, e, BaseDataBo.class)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseYJSubscriber<BaseDataBo>() {

                        // Errors are ignored, so nothing is saved and the next call asks the
                        // server again.
                        @Override
                        public void doNextError(int code, String msg) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void doNext(BaseDataBo bo) {
                            // A null body or empty data leaves the cache untouched.
                            if (bo != null && StringUtils.isNotEmptyObject(bo.getData())) {
                                // parseInt needs the data to be a decimal integer string. If the
                                // server returns "0", the value saved still reads as uncached.
                                AppPreference.getInstance().saveInt("user_yxh_pay_" + Authentication.getInstance().getShopId(), Integer.parseInt(bo.getData()));
                            }
                        }
                    });
        }
    }

    private void readLaunchExtras() {
        // This is the only source of the URL and flags. Without the extra, loadPage works with a
        // null URL.
        launchBo = getIntent().getParcelableExtra("olBo");
        if (launchBo != null) {
            pageUrl = launchBo.getUrl();
            buyNow = launchBo.isBuyNow();
            orderType = launchBo.getType();
        }

        // The ids must stay in step with getPageId, which returns the same numbers with a
        // "page-" prefix.
        switch (orderType) {
            case 1: {
                pageId = "10040";
                break;
            }

            case 2: {
                pageId = "10023";
                break;
            }

            // Any other type leaves pageId null, and getPageId then falls back to BaseActivity.
            default: {
                pageId = null;
                break;
            }
        }
    }

    private void initWebViews() {
        // The WebView is added in code. removeAllViews clears whatever the layout put in
        // root_view, so the WebView becomes its only child before the progress helper attaches to
        // the same root.
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        webView = new BaseWebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.removeAllViews();
        rootView.addView(webView);

        // The title-bar back follows the same path as the hardware back key in onKeyDown. It also
        // sends a tracking event and does not return a consumed flag.
        titleView = new NewTitleView(this, "", new NewTitleView.BackInterface() {

            @Override
            public void onBack() {
                // Tracked only when the page source is "10034", the same page id the leave-dialog
                // events use.
                if ("10034".equals(YJReportTrack.getPageSource())) {
                    YJReportTrack.trackOperation("btn_返回");
                }

                if (helpShowing) {
                    titleView.setRightVisible(false);
                    helpShowing = false;
                }

                // Web history is used up first. Only at the first page does buyNow decide between
                // the leave dialog and finishing.
                if (null != webView && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    if (buyNow) {
                        checkLeaveDialog();
                    } else {
                        finish();
                    }
                }
            }
        });
        titleView.setRightVisible(false);

        headTextView = titleView.getTitleView();
        headContainer = titleView.getCustomGroup();

        // Setup comes before the custom clients are set. urlHandler and progressHelper must exist
        // before loadPage, because the clients read both fields during loading.
        WebViewUtils.setupWebView(webView, activity);
        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        webView.requestFocus();

        // MyWebChromeClient drives the progress bar and title, and MyWebViewClient routes URLs and
        // error pages.
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new MyWebViewClient(webView, this));
        urlHandler = new WebUrlImpl(activity, webView, titleView);
        progressHelper = new LoadProgressBarHelper(rootView, true);
        loadPage(); // 加载URL
    }

    /**
     * Feeds load progress into progressHelper and keeps the title bar in step with document
     * titles.
     */
    private class MyWebChromeClient extends YJWebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Progress for about:blank is ignored, so a blank page never moves the bar.
            if ("about:blank".equals(view.getUrl())) {
                return;
            }

            if (progressHelper != null) {
                progressHelper.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles that look like web links are shown as an empty title instead of the raw URL.
            titleView.setTitle(WebViewUtils.isWebLink(title) ? "" : title);
            // Only the first qualifying title is kept, because titleAutoUpdate is cleared right
            // after it.
            if (titleAutoUpdate && !WebViewUtils.isWebLink(title) && StringUtils.isNotEmptyObject(title)) {
                pageTitle = title;
                titleAutoUpdate = false;
            }

            // Once a banner exists, the first page's title shows the banner and any other title
            // shows the text. For example, with pageTitle "Confirm", a page titled "Coupons" shows
            // text, and going back to "Confirm" shows the banner again.
            if (StringUtils.isNotEmptyObject(pageTitle) && headShown) {
                if (pageTitle.equals(title)) {
                    headTextView.setVisibility(View.GONE);
                    headContainer.setVisibility(View.VISIBLE);
                } else {
                    headTextView.setVisibility(View.VISIBLE);
                    headContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Routes in-page URLs and swaps failed main-page loads for a retry view. Both error overrides
     * report through WebErrorAspect.
     */
    private class MyWebViewClient extends WebViewReportViewClient {

        MyWebViewClient(WebView view, LifecycleOwner owner) {
            super(view, owner);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The join point is built before the try block and logged in finally, so the error is
            // reported even when the body returns early or throws.
            JoinPoint jp = Factory.makeJP(legacyReceivedErrorPoint, this, this,
                    new Object[]{view, Conversions.intObject(errorCode), description, failingUrl});
            try {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // This handling runs only below API 23. From M on, the three-argument overload
                // shows the retry view.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // A failed image request leaves the page as it is, without the error view.
                    if (isImageUrl(failingUrl)) {
                        return;
                    }

                    if (progressHelper != null) {
                        progressHelper.finishProgress();
                    }

                    view.stopLoading();
                    showEmptyRetry();
                }
            } finally {
                WebErrorAspect.aspectOf().logDeprecatedReceivedError(jp);
            }
        }

        @Override
        public boolean shouldInterceptUrl(WebView view, String url) {

            // The coupon-help URL is consumed here by returning true, so the WebView never
            // navigates to it. Instead it adds a right-side action that opens the coupon help page
            // with a timestamp appended.
            if (url.startsWith("obleto://order/couponHelp")) {
                titleView.setRightTextLabel("使用帮助");
                titleView.setActionListener(new NewTitleView.ActionInterface() {
                    @Override
                    public void onAction(View v) {
                        String helpUrl = Constants.appendTimestamp(BaseYJConstants.fullCouponUrl());
                        ACTLaunch.getInstance().openSubWebViewUrl(helpUrl);
                    }
                });
                helpShowing = true;
                return true;
            }

            // All other URLs go to WebUrlImpl. Returning false lets the WebView load the URL
            // itself.
            if (urlHandler != null) {
                return urlHandler.handleUrl(webView, url);
            }
            return false;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            JoinPoint jp = Factory.makeJP(resourceReceivedErrorPoint, this, this, new Object[]{view, request, error});
            try {
                super.onReceivedError(view, request, error);

                // Only a main-frame failure, or a callback with no request, replaces the page.
                // Sub-resource failures are left to the page.
                if (request == null || request.isForMainFrame()) {
                    view.stopLoading();

                    if (progressHelper != null) {
                        progressHelper.finishProgress();
                    }

                    showEmptyRetry();
                }
            } finally {
                WebErrorAspect.aspectOf().logReceivedError(jp);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        private boolean isImageUrl(String originalUrl) {
            if (TextUtils.isEmpty(originalUrl)) {
                return false;
            }
            String url = originalUrl.toLowerCase();


            return url.contains(".jpg") ||
                    url.contains(".jpeg") ||
                    url.contains(".png") ||
                    url.contains(".gif") ||
                    url.contains(".webp") ||
                    url.contains(".svg") ||
                    url.contains(".ico");
        }
    }


    /**
     * Shows the empty-state view with a retry button. Retry restores the content area and runs the
     * whole loadPage sequence again.
     */
    private void showEmptyRetry() {
        if (progressHelper != null) {
            progressHelper.restoreContent();
            progressHelper.showError(activity, null, R.drawable.common_empty_icon, 10, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    progressHelper.restoreContent();
                    loadPage();
                }
            });
        }
    }

    /**
     * Loads the page URL, then for buy-now runs the version and balance scripts. Every loadUrl
     * here is paired with its own static part for WebViewAspect.
     */
    private void loadPage() {
        if (Cxt.isDebug()) {
            YjLog.appInfoLog("PayBuyActivity", "CCWeburl:" + pageUrl);
        }

        // The seckill id is taken from the URL before the environment adjustment below.
        readSeckillId(pageUrl);
        // 判断是否需要添加默认参数
        if (!StringUtils.isNullOrEmpty(pageUrl = BaseYJConstants.adjustEnvUrl(pageUrl))
                && pageUrl.startsWith(IBaseUrl.BASE_NEW_SUREORDER)
                && !pageUrl.contains("deviceId=")) {

            // The id is joined with "&", so the URL is expected to already have a query. On a
            // retry, the "deviceId=" check stops a second copy from being added.
            pageUrl = pageUrl + "&deviceId=" + YJUniconDeviceID.generateUniqueDeviceId();
        }

        // Cookies are written before loadUrl so the first request carries them; the cookie
        // actually stored for the URL is recorded afterwards.
        BaseYJWebViewUtils.writeCookies(pageUrl);
        JoinPoint loadJp = Factory.makeJP(sendPageLoadPoint, this, webView, pageUrl);
        WebViewAspect.aspectOf().onLoadUrl(loadJp);
        webView.loadUrl(pageUrl);
        WebLoadCookieLogUtils.getInstance().recordAfterLoad(pageUrl, WebCookieManager.getInstance().getCookie(pageUrl));

        // 传递版本开启的支持能力版本
        if (buyNow) {
            JoinPoint versionJp = Factory.makeJP(sendAppVersionPoint, this, webView, "javascript:var appversion=1;");
            WebViewAspect.aspectOf().onLoadUrl(versionJp);

            webView.loadUrl("javascript:var appversion=1;");

            // The stored balance switch is passed as a number literal. For example, a switch of 1
            // gives "javascript:checkBalanceState(1)".
            OrderPreference sharedPreferences = OrderPreference.getUserInstance();
            int balanceSwitch = sharedPreferences.getBalanceSwitch();
            String url2 = "javascript:checkBalanceState(" + balanceSwitch + ")";
            JoinPoint balanceJp = Factory.makeJP(checkBalancePoint, this, webView, url2);
            WebViewAspect.aspectOf().onLoadUrl(balanceJp);

            BaseWebView balanceTarget = webView;
            balanceTarget.loadUrl(url2);
        }
    }

    /**
     * Stores the id where other code can read it; cleanupOnDestroy resets it to 0.
     */
    private void readSeckillId(String url) {
        String qParam = UrlUtils.getQueryParameter(url, "spikeActivityId");
        seckillId = StringUtils.parseIntOrZero(qParam);
        YJPersonalizedPreference.getInstance().saveInt("paybuy_seckill_id", seckillId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifCompleteStatus(ConfirmOrderEventBo bo) {
        if (bo != null && StringUtils.isNotEmptyObject(bo.getConfirmReqStr())) {
            checkConfirmSwitch(bo.getConfirmReqStr());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifFreePayStatus(FreePayEventBo bo) {
        // A page reload happens only for a reported success, and only once the WebView exists.
        if (bo != null && webView != null && bo.isFreePaySuccess()) {
            webView.reload();
        }
    }

    /**
     * Asks which confirm-order version is active. Only version "2" goes on to fetchHeadInfo, and
     * any error leaves the title bar unchanged.
     */
    public void checkConfirmSwitch(@NotNull String confirmReq) {
        String url = Constants.buildNewConfirmOrderSwitchUrl();
        Observable.create((ObservableOnSubscribe<ConfirmOrderSwitchReqBo>) e -> YJApiNetTools.getInstance().getAsync(url, e, ConfirmOrderSwitchReqBo.class)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<ConfirmOrderSwitchReqBo>() {

                    @Override
                    public void doNext(ConfirmOrderSwitchReqBo bo) {
                        if (bo != null && bo.getData() != null && StringUtils.isNotEmptyObject(bo.getData().getVersion())) {
                            if ("2".equals(bo.getData().getVersion())) {
                                fetchHeadInfo(confirmReq);
                            }
                        }
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });

    }

    /**
     * Posts the confirm request content and the shop id. The response fills a ViewFlipper that
     * replaces the head container's contents on the main thread.
     */
    public void fetchHeadInfo(@NotNull String content) {
        String url = Constants.buildConfirmOrderHeadUrl();
        Observable.create((ObservableOnSubscribe<ConfirmOrderHeadBo>) e -> {
            Map<String, String> params = new HashMap<>();
            params.put("content", content);
            // The shop id is sent as its decimal string form.
            params.put("shopId", Authentication.getInstance().getShopId() + "");
            YJApiNetTools.getInstance().postMapAsync(url, params, e, ConfirmOrderHeadBo.class);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<ConfirmOrderHeadBo>() {
                    @Override
                    public void doNext(ConfirmOrderHeadBo _bo) {
                        // Nothing is built unless the container exists, at least one entry is
                        // returned and headFlag is 1, 2 or 3.
                        if (headContainer != null && _bo != null && _bo.getData() != null
                                && _bo.getData().getHeadInfo() != null
                                && _bo.getData().getHeadInfo().size() > 0) {
                            int headFlag = _bo.getData().getHeadFlag();
                            if (headFlag == 1 || headFlag == 2 || headFlag == 3) {

                                // Set before the views are built, so the next onReceivedTitle
                                // already switches between banner and text.
                                headShown = true;
                                ViewFlipper viewFlipper = new ViewFlipper(activity);
                                // Each entry stays on screen for 5000 ms before the marquee
                                // animation moves to the next one.
                                viewFlipper.setFlipInterval(5000);
                                viewFlipper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                int padding = PhoneUtils.dpToPx(activity, 4);
                                viewFlipper.setPadding(padding, padding, padding, padding);
                                viewFlipper.setInAnimation(activity, R.anim.anim_marquee_in);
                                viewFlipper.setOutAnimation(activity, R.anim.anim_marquee_out);
                                viewFlipper.setBackgroundResource(R.drawable.round_fill_e6e6e6_40);

                                // Each entry becomes one row: a 24dp circular avatar with a 4dp
                                // right margin, then single-line ellipsized text.
                                for (ConfirmOrderHeadBo.HeadData headData : _bo.getData().getHeadInfo()) {
                                    LinearLayout head = new LinearLayout(activity);
                                    head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    head.setOrientation(LinearLayout.HORIZONTAL);
                                    head.setGravity(Gravity.CENTER_VERTICAL);

                                    ImageView headImage = new ImageView(activity);
                                    ImageLoaderUtils.setImageCircle(headData.getImgUrl(), headImage, R.drawable.icon_new2018cirle);
                                    LinearLayout.LayoutParams lp;
                                    lp = new LinearLayout.LayoutParams(PhoneUtils.dpToPx(activity, 24), PhoneUtils.dpToPx(activity, 24));
                                    lp.setMargins(0, 0, PhoneUtils.dpToPx(activity, 4), 0);
                                    headImage.setLayoutParams(lp);

                                    SpanUtils spanUtils = new SpanUtils();
                                    TextView headTxt = new TextView(activity);
                                    headTxt.setTextColor(Cxt.getColor(R.color.text_333333));
                                    headTxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                                    headTxt.setSingleLine();
                                    headTxt.setEllipsize(TextUtils.TruncateAt.END);
                                    // The nickname is bold and followed by a 4dp space. When it is
                                    // empty, only the roll text appears.
                                    if (StringUtils.isNotEmptyObject(headData.getNickName())) {
                                        spanUtils.append(headData.getNickName())
                                                .setBold()
                                                .appendSpace(PhoneUtils.dpToPx(activity, 4))
                                                .setFontSize(12, true)
                                                .setForegroundColor(UIUtil.getColor(R.color.text_333333));
                                    }
                                    if (StringUtils.isNotEmptyObject(headData.getRollInfo())) {
                                        spanUtils.append(headData.getRollInfo()).setFontSize(12, true).setForegroundColor(UIUtil.getColor(R.color.text_333333));
                                    }
                                    headTxt.setText(spanUtils.create());

                                    head.addView(headImage);
                                    head.addView(headTxt, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    viewFlipper.addView(head);
                                }

                                // With one entry the flipper stays still; it rotates only when
                                // there are two or more.
                                if (_bo.getData().getHeadInfo().size() > 1) {
                                    viewFlipper.startFlipping();
                                } else {
                                    viewFlipper.stopFlipping();
                                }
                                // Clearing first means a second response replaces the earlier
                                // banner instead of stacking a new one beside it.
                                headContainer.removeAllViews();
                                headContainer.addView(viewFlipper);
                                headTextView.setVisibility(View.GONE);
                                headContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                    }
                });
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first one after creation, so the page refreshes its
        // order and address times whenever the screen returns.
        super.onResume();

        try {
            if (webView != null) {
                webView.onResume();

                JoinPoint orderJp = Factory.makeJP(refreshOrderTimePoint, this, webView, "javascript:refreshOrderTime()");
                WebViewAspect.aspectOf().onLoadUrl(orderJp);

                webView.loadUrl("javascript:refreshOrderTime()");

                JoinPoint addJp = Factory.makeJP(refreshAddressTimePoint, this, webView, "javascript:refreshAddressTime()");
                WebViewAspect.aspectOf().onLoadUrl(addJp);
                webView.loadUrl("javascript:refreshAddressTime()");
            }
        } catch (Exception e) {
            // Exceptions go to TryCatchAspect with a null target and are printed, not rethrown, so
            // onResume still completes.
            JoinPoint jp = Factory.makeJP(resumeErrorPoint, this, null, e);
            TryCatchAspect.aspectOf().handleException(jp);
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Static so the destroy closure can call it. EventBus is unregistered first, then the WebView
     * is deleted, the stored seckill id is reset to 0 and filterUrl is dropped;
     * BaseActivity.onDestroy runs last.
     */
    public static final void cleanupOnDestroy(PayBuyActivity payBuyActivity, JoinPoint point) {
        EventBus.getDefault().unregister(payBuyActivity);
        WebViewUtils.deleteWebView(payBuyActivity.webView);

        YJPersonalizedPreference.getInstance().saveInt("paybuy_seckill_id", 0);
        if (payBuyActivity.filterUrl != null) {
            payBuyActivity.filterUrl = null;
        }
        payBuyActivity.callSuperOnDestroy();
    }

    /**
     * Lets the static cleanup reach BaseActivity.onDestroy, which it could not call through super
     * itself.
     */
    private void callSuperOnDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed when web history or the leave dialog handles it. On the plain finish
        // path, the event still passes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (helpShowing) {
                titleView.setRightVisible(false);
                helpShowing = false;
            }

            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                if (buyNow) {
                    checkLeaveDialog();
                    return true;
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unless forceFinish set exiting, returns RESULT_OK with "PWDStatus" from
     * FilterUrl.isPayPwdSet. A buy-now screen opened over "ACT_ItemDetail" also posts
     * "rnOpenSkuDialog" before finishing.
     */
    public void finish() {
        lastFinishUrl = "";
        if (!exiting) {
            boolean hasPwdSet = false;
            exiting = false;
            // filterUrl is assigned here so cleanupOnDestroy can drop it later.
            filterUrl = new FilterUrl(activity);
            hasPwdSet = filterUrl.isPayPwdSet();

            Intent i = new Intent();
            i.putExtra("PWDStatus", hasPwdSet);
            setResult(Activity.RESULT_OK, i);
        }

        Activity _secondTop = ActivityManagers.getInstance().getSecondTopActivity();
        if (buyNow && _secondTop != null && _secondTop.getClass().getSimpleName().equals("ACT_ItemDetail")) {//是否在商品详情过来的
            EventBus.getDefault().post(new RNEventBusMsg("rnOpenSkuDialog", 1));
        }
        super.finish();
    }

    /**
     * Skips the pay-password result and finishes straight away.
     */
    public void forceFinish() {
        exiting = true;
        finish();
    }

    // 转义后再拼入 JS 单引号字符串
    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        PayTools.handlePayActivityResult(activity, requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // These three request codes simply reload the page.
            if (requestCode == 1001
                    || requestCode == 1003
                    || requestCode == 1005) {
                if (null != webView) {
                    webView.reload();
                }
            }

            // Tells the page to reset its pay-password state.
            if (requestCode == 1002) {
                BaseWebView target = webView;
                if (null != target) {
                    String script = "javascript:reSetPayPassWord();";
                    JoinPoint jp = Factory.makeJP(resetPayPasswordPoint, this, target, script);
                    WebViewAspect.aspectOf().onLoadUrl(jp);
                    target.loadUrl("javascript:reSetPayPassWord();");
                }
            }

            // Passes the name and ID number back to the page as escaped single-quoted arguments.
            // For example, O'Neil is sent as 'O\'Neil'.
            if (requestCode == 1006) {
                String name = data.getStringExtra("name");
                String cardNo = data.getStringExtra("idCardNo");
                BaseWebView target = webView;
                if (null != target) {
                    String script = "javascript:authenticationSuccess('" + escapeJs(name) + "','" + escapeJs(cardNo) + "');";
                    JoinPoint jp = Factory.makeJP(authenticationSuccessPoint, this, target, script);
                    WebViewAspect.aspectOf().onLoadUrl(jp);
                    target.loadUrl(script);
                }
            }

            if (requestCode == 2003 && null != webView) {
                BaseBundle mExtras = data.getBundleExtra("data");
                if (mExtras == null) {
                    return;
                }
                String url = mExtras.getString("url");
                if (url != null) {
                    try {
                        String params = url.substring(url.indexOf("?") + 1);
                        BaseWebView target = webView;
                        String script = "javascript:getRecruitAddressForApp('" + escapeJs(params) + "')";
                        JoinPoint jp = Factory.makeJP(recruitAddressPoint, this, target, script);
                        WebViewAspect.aspectOf().onLoadUrl(jp);
                        target.loadUrl(script);
                    } catch (Exception e) {
                        JoinPoint jp = Factory.makeJP(activityResultErrorPoint, this, null, e);
                        TryCatchAspect.aspectOf().handleException(jp);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public String getPageId() {
        // Types other than 1 and 2 defer to BaseActivity.
        switch (this.orderType) {
            case 1: {
                return "page-10040";
            }
            case 2: {
                return "page-10023";
            }
            default: {
                return super.getPageId();
            }
        }
    }

    /**
     * With the cancel switch on, asks the page's getExitPageQuestions for JSON and shows the
     * dialog built from it. With the switch off, it finishes at once.
     */
    private void checkLeaveDialog() {
        if (YJPersonalizedPreference.getInstance().getConfirmOrderCancelSwitch()) {
            WebViewUtils.evaluateJsFunction(webView, "getExitPageQuestions", new ValueCallback<String>() {

                @Override
                public void onReceiveValue(String value) {
                    // An empty answer does nothing, and a parse failure is only reported, so in
                    // both cases the screen stays open.
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            LeaveDialogBo bo = GsonUtils.fromJson(value, LeaveDialogBo.class);
                            showLeaveDialog(bo);
                        } catch (Exception e) {
                            JoinPoint jp = Factory.makeJP(leaveDialogErrorPoint, this, null, e);
                            TryCatchAspect.aspectOf().handleException(jp);
                            e.printStackTrace();
                        }
                    }
                }
            }, "");
        } else {
            finishActivity();
        }
    }

    /**
     * Shows the exit survey and sends its exposure event after the dialog is shown. Only a cancel
     * choice in the dialog finishes the activity.
     */
    private void showLeaveDialog(final LeaveDialogBo bo) {
        new LeaveDialog(this).populate(bo).setListener(new LeaveDialog.LeaveDialogListener() {
            @Override
            public boolean onDialogAction(boolean cancel, @NotNull List<Integer> selectTags, @Nullable String otherSuggestion) {
                // check user input
                if (!selectTags.isEmpty() || !TextUtils.isEmpty(otherSuggestion)) {
                    CommonTools.showGlobalToastMessage("小云鸡已收到你的反馈~");
                }

                if (!selectTags.isEmpty()) {
                    List<String> reasonTags = new ArrayList<>();
                    List<Integer> tagIndexs = new ArrayList<>();
                    // Selected tags are zero-based indexes into the questions but are reported
                    // one-based. For example, tags [0,2] with questions [A,B,C] send content "A,C"
                    // and index "1,3".
                    for (Integer index : selectTags) {
                        tagIndexs.add(index + 1);
                        reasonTags.add(bo.getQuestions().get(index));
                    }
                    String showStr = StringUtils.join(reasonTags, ",");
                    String indexStr = StringUtils.join(tagIndexs, ",");

                    YjReportEvent.clickList()
                            .withPageId("10034")
                            .withPointId("27184")
                            .withContentName(showStr)
                            .withIndex(indexStr)
                            .withSubPageId(bo.getPageId())
                            .send();
                }

                if (!TextUtils.isEmpty(otherSuggestion)) {
                    YjReportEvent.others()
                            .withPageId("10034")
                            .withPointId("27185")
                            .withContentName(otherSuggestion)
                            .withSubPageId(bo.getPageId())
                            .send();
                }

                // Cancel reports the cancel label and finishes; otherwise the submit label is
                // reported and the screen stays open.
                if (cancel) {
                    YjReportEvent.others()
                            .withPageId("10034")
                            .withPointId("27186")
                            .withContentName(bo.getCancel())
                            .withSubPageId(bo.getPageId())
                            .send();

                    finish();
                } else {
                    YjReportEvent.others()
                            .withPageId("10034")
                            .withPointId("27187")
                            .withContentName(bo.getSubmit())
                            .withSubPageId(bo.getPageId())
                            .send();
                }

                // Always returns true for every action, whichever choice was made.
                return true;
            }
        }).showDialog();

        YjReportEvent.exposure()
                .withPageId("10034")
                .withPointId("27183")
                .withSubPageId(bo.getPageId())
                .send();
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public String get(Integer param) {
        // The key is unboxed for comparison, so a null key throws NullPointerException.
        if (1 == param) {
            return Integer.toString(seckillId);
        }

        if (2 == param) {
            return extraParam;
        }
        return null;
    }

    @Override
    public void set(Void params, String param) {
        // The first argument is ignored; only the string is kept for get(2).
        extraParam = param;
    }

    /******************************************************************/
    // AspectJ AOP transform
    /******************************************************************/

    private static final JoinPoint.StaticPart sendPageLoadPoint;            // WebView开始加载
    private static final JoinPoint.StaticPart sendAppVersionPoint;          // WebView开始加载
    private static final JoinPoint.StaticPart checkBalancePoint;            // WebView开始加载
    private static final JoinPoint.StaticPart resetPayPasswordPoint;        // WebView开始加载
    private static final JoinPoint.StaticPart authenticationSuccessPoint;   // WebView开始加载
    private static final JoinPoint.StaticPart recruitAddressPoint;          // WebView开始加载

    private static final JoinPoint.StaticPart refreshOrderTimePoint;        // WebView开始加载
    private static final JoinPoint.StaticPart refreshAddressTimePoint;      // WebView开始加载

    static {
        // Each static part describing a call site or handler is built once when the class loads
        // and later combined with runtime values in Factory.makeJP. Every loadUrl point shares the
        // same BaseWebView.loadUrl signature and differs only in its position value.
        Factory factory = new Factory("PayBuyActivity.java", PayBuyActivity.class);
        refreshOrderTimePoint = factory.makeSJP("method-call", factory
                .makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 327);
        refreshAddressTimePoint = factory.makeSJP("method-call", factory
                .makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 328);
        destroyExecutionPoint = factory.makeSJP("method-execution", factory
                .makeMethodSig("4", "onDestroy", "com.obleto.prirarix.order.activity.pay.PayBuyActivity", "", "", "", "void"), 716);
        resumeErrorPoint = factory.makeSJP("exception-handler", factory
                .makeCatchClauseSig("com.obleto.prirarix.order.activity.pay.PayBuyActivity", "java.lang.Exception", "e"), 330);

        sendPageLoadPoint = factory.makeSJP("method-call", factory
                .makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 363);
        sendAppVersionPoint = factory.makeSJP("method-call", factory
                .makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 369);
        checkBalancePoint = factory.makeSJP("method-call", factory
                .makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 372);
        resetPayPasswordPoint = factory.makeSJP("method-call", factory
                .makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 592);
        authenticationSuccessPoint = factory.makeSJP("method-call", factory
                .makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 600);
        recruitAddressPoint = factory.makeSJP("method-call", factory
                .makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 618);
        activityResultErrorPoint = factory.makeSJP("exception-handler", factory
                .makeCatchClauseSig("com.obleto.prirarix.order.activity.pay.PayBuyActivity", "java.lang.Exception", "e"), 620);

        leaveDialogErrorPoint = factory.makeSJP("exception-handler", factory
                .makeCatchClauseSig("com.obleto.prirarix.order.activity.pay.PayBuyActivity$5", "java.lang.Exception", "e"), 640);

        // A second factory is used for the two error points because they describe methods of
        // MyWebViewClient, not of the activity.
        Factory clientFactory = new Factory("PayBuyActivity.java", MyWebViewClient.class);
        legacyReceivedErrorPoint = clientFactory.makeSJP("method-execution", clientFactory
                .makeMethodSig("1", "onReceivedError", "com.obleto.prirarix.order.activity.pay.PayBuyActivity$MyWebViewClient",
                        "android.webkit.WebView:int:java.lang.String:java.lang.String",
                        "view:errorCode:description:failingUrl", "", "void"), 503);
        resourceReceivedErrorPoint = clientFactory.makeSJP("method-execution", clientFactory
                .makeMethodSig("1", "onReceivedError", "com.obleto.prirarix.order.activity.pay.PayBuyActivity$MyWebViewClient",
                        "android.webkit.WebView:android.webkit.WebResourceRequest:android.webkit.WebResourceError",
                        "view:request:error", "", "void"), 522);
    }

    private static final JoinPoint.StaticPart resumeErrorPoint;             // WebView resume异常
    private static final JoinPoint.StaticPart activityResultErrorPoint;
    private static final JoinPoint.StaticPart destroyExecutionPoint;
    private static final JoinPoint.StaticPart leaveDialogErrorPoint;
    private static final JoinPoint.StaticPart legacyReceivedErrorPoint;
    private static final JoinPoint.StaticPart resourceReceivedErrorPoint;

    /**
     * Cleanup does not run directly here: the closure carrying this activity and the destroy join
     * point is handed to RenderAspect, and cleanupOnDestroy runs when that closure's run is
     * invoked.
     */
    public void onDestroy() {
        // JoinPoint 插面信息
        JoinPoint jp = Factory.makeJP(destroyExecutionPoint, this, this);
        RenderAspect.aspectOf().aspectOnDestroy(new PayBuyActivity$CleanupOnDestroyClosure(new Object[]{this, jp}).linkClosureAndJoinPoint(69648));
    }

}
