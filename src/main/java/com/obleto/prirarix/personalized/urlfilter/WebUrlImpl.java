/*
 * Routes URLs loaded in a WebView to a set of scheme-specific handlers and passes host lifecycle
 * events on to the page's JavaScript. The constructor builds one handler per URL family, plus a
 * UrlLifecycleObserver for itself and for each handler, and registers them on a fragment's or
 * activity's lifecycle. handleUrl and handleBack offer work to the handlers in a fixed order and
 * stop at the first one that claims it. onStop and onResume share the last foreground state
 * through the AppPreference singleton, which lets onResume tell a return to the page apart from
 * the app coming back to the front. An optional LifecycleInterceptor can suppress or take over the
 * JavaScript lifecycle calls.
 */
package com.obleto.prirarix.personalized.urlfilter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.BaseApplication;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJFilterUrl;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.urlfilter.observer.IRuleLlifecycle;
import com.obleto.prirarix.personalized.urlfilter.observer.IWebTitleListener;
import com.obleto.prirarix.personalized.urlfilter.observer.UrlLifecycleObserver;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebUrlImpl implements IRuleLlifecycle, IWebTitleListener {
    public FragmentActivity activity;
    /**
     * True only when a non-null activity was passed in; otherwise all handlers, observers and
     * filterUrl stay null.
     */
    public boolean activityBound  = false;
    public WebView webView;
    public NewTitleView titleView;
    public ItemBo itemBo;
    public FilterUrl filterUrl;
    public LifecycleInterceptor interceptor;
    /**
     * Used only by being passed to SubjectRuleImpl's constructor.
     */
    public boolean subjectRuleFlag;

    public CommonUrlImpl commonUrl;
    public ProMoUrlImpl proMoUrl;
    public HeJiUrlImpl heJiUrl;
    public SubjectRuleImpl subjectRule;
    public OrderUrlImpl orderUrl;
    public VipCommUrlImpl vipCommUrl;
    public RecruitUrlImpl recruitUrl;
    public FoundUrlImpl foundUrl;

    /**
     * webObserver wraps this object, and each other observer wraps the handler of the same name;
     * the constructor creates all of them together.
     */
    public UrlLifecycleObserver webObserver;
    public UrlLifecycleObserver commonObserver;
    public UrlLifecycleObserver proMoObserver;
    public UrlLifecycleObserver heJiObserver;
    public UrlLifecycleObserver subjectObserver;
    public UrlLifecycleObserver orderObserver;
    public UrlLifecycleObserver vipCommObserver;
    public UrlLifecycleObserver recruitObserver;
    public UrlLifecycleObserver foundObserver;

    public WebUrlImpl(Activity activity) {
        this(activity, null, null, null, false);
    }

    /**
     * If the fragment is not attached, getActivity() returns null, and the instance is left
     * without handlers.
     */
    public WebUrlImpl(Fragment fragment) {
        this(fragment.getActivity(), fragment, null, null, false);
    }

    public WebUrlImpl(Activity activity, WebView webView, NewTitleView titleView) {
        this(activity, null, webView, titleView, false);
    }

    /**
     * The activity is cast to FragmentActivity, so any non-null activity of another kind throws
     * ClassCastException here. Every handler receives the same webView and titleView, and both are
     * null when the shorter constructors are used.
     */
    public WebUrlImpl(Activity activity, Fragment fragment, WebView webView, NewTitleView titleView, boolean subjectRuleFlag) {
        this.subjectRuleFlag = subjectRuleFlag;
        if (activity != null) {
            this.activity = (FragmentActivity) activity;
        }
        this.titleView = titleView;
        this.webView = webView;

        if (activity != null) {
            activityBound = true;
            filterUrl = new FilterUrl(this.activity);

            commonUrl = new CommonUrlImpl(activity, webView, titleView);
            proMoUrl = new ProMoUrlImpl(activity, webView, titleView);
            heJiUrl = new HeJiUrlImpl(activity, webView, titleView);
            subjectRule = new SubjectRuleImpl(activity, webView, titleView, subjectRuleFlag);
            orderUrl = new OrderUrlImpl(activity, webView, titleView);
            vipCommUrl = new VipCommUrlImpl(activity, webView, titleView);
            recruitUrl = new RecruitUrlImpl(activity, webView, titleView);
            foundUrl = new FoundUrlImpl(activity, webView, titleView);

            webObserver = new UrlLifecycleObserver(this);
            commonObserver = new UrlLifecycleObserver(commonUrl);
            proMoObserver = new UrlLifecycleObserver(proMoUrl);
            heJiObserver = new UrlLifecycleObserver(heJiUrl);
            subjectObserver = new UrlLifecycleObserver(subjectRule);
            orderObserver = new UrlLifecycleObserver(orderUrl);
            vipCommObserver = new UrlLifecycleObserver(vipCommUrl);
            recruitObserver = new UrlLifecycleObserver(recruitUrl);
            foundObserver = new UrlLifecycleObserver(foundUrl);

            Lifecycle lifecycle;
            // For a main activity with no fragment, handlers and observers are built but none is
            // registered, so lifecycle callbacks never reach them through the observers.
            if (isMainActivity(this.activity) && (fragment == null)) {
                return;
            }
            // When a fragment is given, its lifecycle is used instead of the activity's, so the
            // callbacks follow the fragment rather than the host activity.
            if (fragment == null) {
                lifecycle = this.activity.getLifecycle();
            } else {
                lifecycle = fragment.getLifecycle();
            }
            lifecycle.addObserver(webObserver);
            lifecycle.addObserver(commonObserver);
            lifecycle.addObserver(proMoObserver);
            lifecycle.addObserver(heJiObserver);
            lifecycle.addObserver(subjectObserver);
            lifecycle.addObserver(orderObserver);
            lifecycle.addObserver(vipCommObserver);
            lifecycle.addObserver(recruitObserver);
            lifecycle.addObserver(foundObserver);
        }
    }

    /**
     * Matches when the class name equals the second literal or appears as a substring of the
     * first; a null activity counts as not main.
     */
    public boolean isMainActivity(Activity mActivity) {
        boolean isMain = false;
        if (mActivity != null) {
            String activityName = mActivity.getClass().getName();
            if ("com.prirarix.obleto.activity.main.ACT_Main".contains(activityName) || "com.prirarix.vip.VipACT_Main".equals(activityName)) {
                isMain = true;
            }
        }
        return isMain;
    }

    /**
     * Calls the activity's getTargetFragment by reflection and checks whether that fragment's
     * direct superclass declares an mWebView field. getDeclaredField throws when the field is
     * absent, and a null or non-BaseYJFragment result also throws, so each of those cases ends in
     * the catch and returns false.
     */
    public boolean hasTargetWebView() {
        try {
            // getDeclaredMethod finds only methods declared on the activity's own class, not
            // inherited ones.
            Method method = activity.getClass().getDeclaredMethod("getTargetFragment");
            method.setAccessible(true);
            Object object = method.invoke(activity);
            Class fragmentCls = ((BaseYJFragment) object).getClass().getSuperclass();
            return fragmentCls.getDeclaredField("mWebView") != null;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Offers the back press to six handlers in order: common, promo, HeJi, subject rule, order and
     * VIP. The first that returns true consumes the press, and later handlers are not asked.
     * Returns false when none claims it or when no handlers were built.
     */
    public boolean handleBack(boolean haveBackUrl) {
        if (commonUrl != null) {
            if (commonUrl.handleBack(haveBackUrl)) {
                return true;
            }
        }
        if (proMoUrl != null) {
            if (proMoUrl.goBack(haveBackUrl)) {
                return true;
            }
        }
        if (heJiUrl != null) {
            if (heJiUrl.handleBack(haveBackUrl)) {
                return true;
            }
        }
        if (subjectRule != null) {
            if (subjectRule.handleBack(haveBackUrl)) {
                return true;
            }
        }
        if (orderUrl != null) {
            if (orderUrl.isBackIntercepted(haveBackUrl)) {
                return true;
            }
        }
        if (vipCommUrl != null) {
            if (vipCommUrl.interceptBackPress(haveBackUrl)) {
                return true;
            }
        }

        return false;
    }

    /**
     * filterUrl reads this item when it handles generic obleto URLs, so set it before such URLs
     * load.
     */
    public void setItemBo(ItemBo itemBo) {
        this.itemBo = itemBo;
    }

    /**
     * Hands the current webView to the interceptor right away. Passing null only drops the
     * reference; it does not clear the previous interceptor's WebView.
     */
    public void setLifecycleInterceptor(LifecycleInterceptor interceptor) {
        this.interceptor = interceptor;
        if (this.interceptor != null) {
            this.interceptor.setWebView(webView);
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * Returns true when the URL is consumed here and false to let the WebView load it itself; a
     * null or empty URL returns false.
     */
    public boolean handleUrl(WebView wv, String url) {
        YjLog.appInfoLog("WebUrlImpl", "scheme url = " + url);
        if (StringUtils.isNullOrEmpty(url)) {
            return false;
        }

        // Custom schemes go through a prefix ladder. When the handler for a branch is null, that
        // branch falls through to the final return false.
        if (url.startsWith("obleto://") || url.startsWith("obleto:purchaseForShopKeeper//") || url.startsWith("hejizixun://")) {
            if (url.startsWith("obleto://common/")) {
                if (commonUrl != null) {
                    boolean intercepted = commonUrl.handleCommonUrl(wv, url);
                    if (intercepted) {
                        return intercepted;
                    }
                }
            }
            // doubleTwelve and hejizixun URLs return whatever their handler answers and never
            // reach the generic chain.
            if (url.startsWith("obleto://doubleTwelve")) {
                if (proMoUrl != null) {
                    return proMoUrl.interceptUrl(wv, url);
                }
            } else if (url.startsWith("hejizixun://")) {
                if (heJiUrl != null) {
                    return heJiUrl.handleUrl(wv, url);
                }
            } else if (url.startsWith("obleto://shop/gosearch")) {
                ShopUrlImpl.postSearchEvent(url);
                return true;
            } else if (url.startsWith("obleto://shop/unfollow")) {
                ShopUrlImpl.postItemEventFromUrl(url);
                return true;
            } else if (url.startsWith("obleto://shop/follow")) {
                ShopUrlImpl.postItemEvent();
                return true;
            } else if (url.contains("obleto://itemDetail/goMsgBox")) {
                ACTLaunch.getInstance().openV2Page(activity);
                return true;
            } else if (url.startsWith("obleto://") || url.startsWith("obleto:purchaseForShopKeeper//")) {
                // Generic obleto URLs are offered to subjectRule, orderUrl, filterUrl, vipCommUrl
                // and recruitUrl in that order. The first handler that returns true ends the
                // chain.
                boolean intercepted = false;
                if (!intercepted && subjectRule != null) {
                    intercepted = subjectRule.shouldInterceptUrl(wv, url);
                }
                if (!intercepted && orderUrl != null) {
                    intercepted = orderUrl.handleObletoUrl(wv, url);
                }
                if (!intercepted && filterUrl != null) {
                    intercepted = filterUrl.handleUrlWithItem(url, wv, itemBo);
                }
                if (!intercepted && vipCommUrl != null) {
                    intercepted = vipCommUrl.handleUrl(wv, url);
                }
                if (!intercepted && recruitUrl != null) {
                    intercepted = recruitUrl.handleUrl(wv, url);
                }
                return intercepted;
            }
        } else if (url.startsWith("yunjifound://")) {
            if (foundUrl != null) {
                return foundUrl.handleUrl(wv, url);
            }
        } else if (url.contains("weixin://")) {
            if (activity != null) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    activity.startActivity(intent);
                } catch(Exception e) {
                    new AlertDialog.Builder(activity)
                            .setMessage("未检测到微信客户端，请安装后重试。")
                            .setPositiveButton("知道了", null)
                            .show();
                }
            }
            // Returns true even when there is no activity, so the WebView never tries to load the
            // scheme itself.
            return true;
        } else if (url.contains("wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
            // The payment check page is reloaded with a Referer header set to the WebView's
            // current URL, and returning true cancels the original navigation.
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", wv.getUrl());
            wv.loadUrl(url, extraHeaders);
            return true;
        } else if (url.startsWith("alipay") || url.startsWith("alipays:")) {
            // 跳转支付宝
            if (activity != null) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(intent);
                } catch(Exception e) {
                    new AlertDialog.Builder(activity)
                            .setMessage("未检测到支付宝客户端，请安装后重试。")
                            .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 跳转到支付宝下载界面
                                    android.net.Uri alipayDownloadUrl = android.net.Uri.parse("https://d.alipay.com");
                                    // The install button opens the download page with whatever app
                                    // handles the https link.
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW, alipayDownloadUrl));
                                }
                            }).setNegativeButton("取消", null).show();
                }
            }
            return true;
        } else if (BaseYJFilterUrl.isOwnDomainUrl(url)) {
            if (url.contains("itemdetail") && url.contains("itemId")) {
                WebViewUtils.openFavoriteItem(webView, url);
                return true;
            } else if (WebViewUtils.isHttpUrl(url)) {
                BaseYJWebViewUtils.writeCookies(url);
            }
            return false;
        } else if (WebViewUtils.isHttpUrl(url)) {
            BaseYJWebViewUtils.writeCookies(url);
        }

        return false;
    }

    @Override
    public void onCreate() {

    }

    /**
     * Calls the interceptor's skipDestroy, then detaches its WebView before dropping the
     * reference, so an interceptor cannot count on keeping a WebView after this.
     */
    @Override
    public void onDestroy() {
        if (interceptor != null) {
            interceptor.skipDestroy();
        }
        if (interceptor != null) {
            interceptor.setWebView(null);
        }
        interceptor = null;
    }

    /**
     * Sends onStop to the page each time the host pauses, unless the interceptor reports skipStop.
     */
    @Override
    public void onPause() {
        if (interceptor == null || !interceptor.skipStop()) {
            if (webView != null) {
                WebViewUtils.callJsFunction(webView, "onStop");
                YjLog.appInfoLog("WebUrlImpl","call js onStop");
            }
        }
    }

    /**
     * Compares the foreground state saved by the last onStop with the current one to choose the JS
     * event. For example, saved true and now true means the user came back to this page, so
     * onBackPage is called. Saved false and now true means the app came to the front, so
     * onBecomeActive is called. On a main activity, either call is made only when hasTargetWebView
     * is true.
     */
    @Override
    public void onResume() {
        boolean nowState = BaseApplication.isAppForeground();
        if((AppPreference.getInstance().lastForegroundState == nowState) && webView != null) {
            YjLog.appInfoLog("WebUrlImpl", "返回到当前页面");
            if (isMainActivity(activity)) {
                if (hasTargetWebView()) {
                    WebViewUtils.callJsFunction(webView, "onBackPage");//返回到当前页面
                }
            } else {
                WebViewUtils.callJsFunction(webView, "onBackPage");//返回到当前页面
            }

        } else if ((AppPreference.getInstance().lastForegroundState != nowState) && webView != null) {
            if (isMainActivity(activity)) {
                if (hasTargetWebView()) {
                    WebViewUtils.callJsFunction(webView, "onBecomeActive");// 切到前台
                }
            } else {
                WebViewUtils.callJsFunction(webView, "onBecomeActive");// 切到前台
            }
            YjLog.appInfoLog("WebUrlImpl", "切到前台");
        }

        // onStart goes to the page after the return or foreground event, unless the interceptor
        // skips it.
        if (interceptor == null || !interceptor.skipStart()) {
            if (webView != null) {
                WebViewUtils.callJsFunction(webView, "onStart");
                YjLog.appInfoLog("WebUrlImpl","call js onStart");
            }
        }

        // Storing the state here means the next onResume compares against this resume if no onStop
        // runs in between.
        AppPreference.getInstance().lastForegroundState = nowState;
    }

    /**
     * Runs the interceptor's handleStart at every lifecycle start.
     */
    @Override
    public void onStart() {
        if (interceptor != null) {
            interceptor.handleStart();
        }
    }

    /**
     * Records whether the app was in the foreground when this page stopped. The value sits in a
     * shared AppPreference field, so whichever instance stops or resumes last overwrites it for
     * every other instance.
     */
    @Override
    public void onStop() {
        AppPreference.getInstance().lastForegroundState = BaseApplication.isAppForeground();
    }

    /** URL代理生命周期接口，方便开发人员动态实现自己的生命周期方法  */
    public interface LifecycleInterceptor {
        /**
         * A true result from skipStart blocks the JS onStart call in onResume, and a true result
         * from skipStop blocks the JS onStop call in onPause. onDestroy calls skipDestroy.
         */
        boolean skipStart();
        boolean skipStop();
        boolean skipDestroy();

        // 注入Activity或Fragment的WebView实例
        void setWebView(WebView webView);
        /**
         * 在onStart时触发
         */
        boolean handleStart();
    }

    /**
     * Suppresses both the JS onStart and the JS onStop calls that WebUrlImpl would make, and
     * leaves destroy and start handling alone.
     */
    public static class DefaultLifecycleInterceptor implements LifecycleInterceptor {
        public WebView webView;

        @Override
        public boolean skipStart() {
            return true;//拦截js的onStart调用
        }

        @Override
        public boolean skipStop() {
            return true;//拦截js的onStop调用
        }

        @Override
        public boolean skipDestroy() {
            return false;
        }

        @Override
        public void setWebView(WebView webView) {
            this.webView = webView;
        }

        @Override
        public boolean handleStart() {
            return false;
        }
    }

    /**
     * Skips nothing by default, and adds dispatchLifecycle so callers can push a lifecycle event
     * to the page themselves.
     */
    public static class LifecycleInterceptAdapter implements LifecycleInterceptor {
        public WebView webView;
        @Override
        public boolean skipStart() { return false; }

        @Override
        public boolean skipStop() { return false; }

        @Override
        public boolean skipDestroy() { return false; }

        @Override
        public void setWebView(WebView webView) {
            this.webView = webView;
        }

        @Override
        public boolean handleStart() {
            return false;
        }

        /**
         * Calls the JS function named by event and then the same name with an App suffix, for
         * example onStop then onStopApp. This happens only when one of the two main activities is
         * on top, or, for onStart, when backGround is true. Nothing is called without a WebView.
         */
        public void dispatchLifecycle(final String event) {
            boolean isAppVipMain = false;
            if (ActivityManagers.getInstance().isTopActivityByName("com.prirarix.obleto.activity.main.ACT_Main") || ActivityManagers.getInstance().isTopActivityByName("com.prirarix.vip.VipACT_Main")) {
                isAppVipMain = true;
            }
            boolean backGround = BaseApplication.isAppForeground();
            YjLog.appInfoLog("WebUrlImpl","mWebView is not null: "+(webView != null)+" executeH5Lifecycle: "+event+" isMainTop: "+isAppVipMain + " backGround:" + backGround);

            // For onStart, a true backGround value alone is enough to dispatch, even when no main
            // activity is on top.
            if("onStart".equals(event)) {
                if (backGround) {
                    isAppVipMain = true;
                }
            }
            if (webView != null && isAppVipMain) {
                WebViewUtils.callJsFunction(webView, event);
                WebViewUtils.callJsFunction(webView, event + "App");
            }
        }
    }
}
