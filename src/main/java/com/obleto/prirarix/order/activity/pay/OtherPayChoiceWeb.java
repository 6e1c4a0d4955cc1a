/*
 * Hosts a web page in a WebView, catches the page's pay-request URL and starts the matching
 * payment through PayTools, then opens a pay-done page once success is known. initView registers
 * for EventBus events, sets up the web view's clients and cookies, and loads the web_url extra.
 * shouldInterceptUrl feeds pay URLs to parseParams, which fills orderId, payCode and appCont
 * before startPay reads them. Success can arrive three ways: a stored status checked on each
 * onResume, a UnionPayEventBo or a JdPayEventBo, and each can end by posting AirHomeBackEventBo,
 * opening the done page and finishing. Page loads, errors, catches and destroy are reported to
 * aspects through join points built from static parts set up in the static initializer.
 */
package com.obleto.prirarix.order.activity.pay;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.core.agentweb.WebCookieManager;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.loadprogressbar.LoadProgressBarHelper;
import com.obleto.apm.aop.WebErrorAspect;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.eventbusbo.AirHomeBackEventBo;
import com.obleto.prirarix.personalized.eventbusbo.JdPayEventBo;
import com.obleto.prirarix.personalized.eventbusbo.UnionPayEventBo;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.WebLoadCookieLogUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;
import com.obleto.paylib.PayParam;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.invoke.MethodHandles;
import java.net.URLDecoder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/order/otherpaychoice")
public class OtherPayChoiceWeb extends BaseActivity {
    @BindView(R2.id.partner_webview)
    BaseWebView mWebView;
    @BindView(R2.id.root_view)
    RelativeLayout rootView;

    /**
     * Filled by parseParams from the intercepted pay URL and read by startPay, checkPayResult and
     * the UnionPay handler; while orderId is empty the UnionPay success path does nothing.
     */
    public String alipayUrl, orderId, appCont;
    /**
     * Keeps its previous value (0 at first) when the pay URL has no payCode, and 0 matches no case
     * in startPay.
     */
    public int payCode;
    /**
     * Taken from the web_url extra; loaded first in initView and loaded again by the error view's
     * retry.
     */
    public String webUrl;
    /**
     * Taken from the productType extra; it picks the success page in checkPayResult and is passed
     * as the pay description and inside result URLs.
     */
    public String productType;
    public NewTitleView titleView;
    public LoadProgressBarHelper progressBarHelper;
    /**
     * The one window the page has opened through onCreateWindow; it is replaced on each new window
     * and deleted on destroy.
     */
    private WebView popupWebView;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_partner_webview;
    }

    public int getBarType() {
        return 0;
    }


    /**
     * 初始化必传参数
     */
    @Override
    public void initView() {
        // This registration is undone in unregisterOnDestroy; the two @Subscribe handlers receive
        // events only while it holds.
        EventBus.getDefault().register(this);
        webUrl = getIntent().getStringExtra("web_url");
        productType = getIntent().getStringExtra("productType");

        titleView = new NewTitleView(this, "", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                OtherPayChoiceWeb.this.finish();
            }
        });

        // Created before the clients are attached, because their progress and error callbacks use
        // it; they still null-check it.
        progressBarHelper = new LoadProgressBarHelper(rootView, true);

        WebViewUtils.setupWebView(mWebView, activity);
        mWebView.setLayerType(View.LAYER_TYPE_NONE, null);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        // Cookies for the URL are written before loadUrl so the first request can carry them, and
        // the cookie read after the load call is recorded through WebLoadCookieLogUtils.
        BaseYJWebViewUtils.writeCookies(webUrl);
        BaseWebView webView = mWebView;
        String url = webUrl;
        // The join point is handed to WebViewAspect just before the real loadUrl call, the same
        // pattern used at every load in this class.
        JoinPoint point = Factory.makeJP(loadUrlJ, this, webView, url);
        WebViewAspect.aspectOf().onLoadUrl(point);
        webView.loadUrl(url);
        WebLoadCookieLogUtils.getInstance().recordAfterLoad(webUrl, WebCookieManager.getInstance().getCookie(webUrl));
    }

    /**
     * Handles navigation and load errors for mWebView; its static join point parts are built once,
     * when the class initializes.
     */
    public class MyWebViewClient extends CacheWebViewClient {
        public static JoinPoint.StaticPart receivedErrorJ;
        public static JoinPoint.StaticPart receivedResourceErrorJ;

        static {
            initJoinPoints();
        }

        public MyWebViewClient(WebView webView) {
            super(webView, OtherPayChoiceWeb.this);
        }

        public static void initJoinPoints() {
            Factory factory = new Factory("OtherPayChoiceWeb.java", MyWebViewClient.class);
            receivedErrorJ = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onReceivedError",
                    "com.obleto.prirarix.order.activity.pay.OtherPayChoiceWeb$MyWebViewClient",
                    "android.webkit.WebView:int:java.lang.String:java.lang.String",
                    "view:errorCode:description:failingUrl", "", "void"), 239);
            receivedResourceErrorJ = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onReceivedError",
                    "com.obleto.prirarix.order.activity.pay.OtherPayChoiceWeb$MyWebViewClient",
                    "android.webkit.WebView:android.webkit.WebResourceRequest:android.webkit.WebResourceError",
                    "view:request:error", "", "void"), 255);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public boolean shouldInterceptUrl(WebView view, String url) {
            // A URL with this prefix and a query such as orderId=A1&payCode=16 is consumed here:
            // parseParams sets payCode to 16, startPay calls requestCpcnPay, and returning true
            // keeps the web view from navigating to it.
            if (url.startsWith("appscheme://establishCounter/establishPay")) {
                parseParams(url);//解析参数并发起支付
                return true;
            } else {
                // Any other URL goes to a new WebUrlImpl built on each call, and its result
                // decides whether the load is taken over.
                return new WebUrlImpl(OtherPayChoiceWeb.this.activity, view, titleView).handleUrl(mWebView, url);
            }
        }


        /**
         * On API 23 and up this overload does the error work: sub-resource failures are ignored,
         * and only a main-frame failure stops the load and shows the retry view.
         */
        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            JoinPoint point = Factory.makeJP(receivedResourceErrorJ, this, this, new Object[]{view, request, error});
            try {
                super.onReceivedError(view, request, error);
                if (!request.isForMainFrame()) {
                    return;
                }
                if (progressBarHelper != null) {
                    progressBarHelper.finishProgress();
                }
                view.stopLoading();
                showEmptyAndReload();
            } finally {
                WebErrorAspect.aspectOf().logReceivedError(point);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            JoinPoint point = Factory.makeJP(receivedErrorJ, this, this,
                    new Object[]{view, Conversions.intObject(errorCode), description, failingUrl});
            try {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Below API 23 this older overload does the stop-and-retry work; from 23 on it
                // only logs, and the other overload handles the page.
                if (Build.VERSION.SDK_INT < 23) {
                    if (progressBarHelper != null) {
                        progressBarHelper.finishProgress();
                    }
                    view.stopLoading();
                    showEmptyAndReload();
                }
            } finally {
                WebErrorAspect.aspectOf().logDeprecatedReceivedError(point);
            }
        }
    }

    /**
     * 解析链接中的支付参数并发起支付
     */
    public final void parseParams(String webUrl) {
        // Any failure, such as a non-numeric payCode throwing NumberFormatException, is caught
        // below before startPay runs, so no payment starts.
        try {
            Uri uri = Uri.parse(webUrl);
            orderId = uri.getQueryParameter("orderId");
            String strPayCode = uri.getQueryParameter("payCode");
            appCont = uri.getQueryParameter("appCont");
            if (!StringUtils.isNullOrEmpty(strPayCode))
                payCode = Integer.valueOf(strPayCode);
            String rawAlipayUrl = uri.getQueryParameter("alipayUrl");
            // getQueryParameter has already decoded the value once, and it is decoded again as
            // UTF-8 here; a missing parameter stays null instead of reaching decode.
            alipayUrl = rawAlipayUrl == null ? null : URLDecoder.decode(rawAlipayUrl, "utf-8");
            startPay();
        } catch (Exception e) {
            // The exception goes to TryCatchAspect with the exceptionCatchC static part and is
            // then printed.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(exceptionCatchC, this, null, e));
            e.printStackTrace();
        }
    }


    /**
     * 调用支付
     */
    public final void startPay() {
        com.obleto.prirarix.order.utils.OrderPreference.getUserInstance().saveBeforePayMethod(payCode);

        // merchantId is the pay-done page for orderId with appCont appended by BaseYJConstants. It
        // and the rest of payParam are used only by the code 2 branch, while the other branches
        // pass orderId, productType and appCont directly.
        String merchantId = IBaseUrl.OTHER_PAY_DOMAIN + "wxpay/payDone.xhtml?orderId=" + orderId;
        merchantId = BaseYJConstants.appendAppCont(merchantId);
        PayParam payParam = new PayParam().setTradeNo(orderId)
                .setMerchantId(merchantId)
                .setPayDescription(productType)
                .setReturnUrl(appCont);
        YjLog.appInfoLog("cpcnPayTool", "otherPayChoiceWeb payCode=" + payCode);

        // Codes not listed here, including the 0 left when no payCode was ever given, start
        // nothing.
        switch (payCode) {
            case 6:
            case 8:
                PayTools.startWxPayWithParams(activity, orderId, productType, appCont, payCode);
                break;
            case 16:
                PayTools.requestCpcnPay(activity, orderId, productType, appCont, payCode);
                break;
            case 46:
                PayTools.requestMiniProgramPayWithType(orderId, appCont, payCode);
                break;
            case 82:
                PayTools.requestMiniProgramPayById(orderId, appCont);
                break;
            case 110:
                PayTools.requestUnionPayTn(activity, orderId, productType, appCont, payCode);
                break;
            case 2:
                PayTools.payByProductType(activity, payParam, payCode);
                break;
            default:
                break;
        }
    }


    /**
     * 显示空布局 点击空布局重新加载数据
     */
    public final void showEmptyAndReload() {
        // Nothing is shown while progressBarHelper is null. Otherwise the content is restored
        // first, and then the error view with the empty icon is shown, with the Consumer below as
        // its retry callback.
        if (progressBarHelper != null) {
            progressBarHelper.restoreContent();
            progressBarHelper.showError(activity, null, R.drawable.common_empty_icon, 10,
                    new Consumer() {
                        public static JoinPoint.StaticPart reloadUrlJ;

                        static {
                            initJoinPoints();
                        }

                        public static void initJoinPoints() {
                            // lookupClass gives this anonymous class, so its reload static part is
                            // built for it rather than for the activity.
                            Factory factory = new Factory("OtherPayChoiceWeb.java", MethodHandles.lookup().lookupClass());
                            reloadUrlJ = factory.makeSJP("method-call",
                                    factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView",
                                    "java.lang.String", "url", "", "void"), 208);
                        }

                        @Override
                        public void accept(Object obj) throws Exception {
                            // Retry clears the error view and loads webUrl again, skipping the
                            // load if the web view has been released or webUrl is empty.
                            progressBarHelper.restoreContent();
                            if (mWebView != null) {
                                if (StringUtils.isNotEmptyObject(webUrl)) {
                                    BaseWebView webView = mWebView;
                                    String url = webUrl;
                                    JoinPoint point = Factory.makeJP(reloadUrlJ, this, webView, url);
                                    WebViewAspect.aspectOf().onLoadUrl(point);
                                    webView.loadUrl(url);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 检测需要支付的订单的状态
     */
    public final void checkPayResult() {
        String payResultStatus = com.obleto.prirarix.order.utils.OrderPreference.getUserInstance().getPayResultStatus();
        if (!StringUtils.isNullOrEmpty(payResultStatus)) {
            try {
                // Only a saved status of "0" acts. It is cleared to "" first, so a later onResume
                // does not open the result page again, and then a page is chosen by productType.
                if (Integer.parseInt(payResultStatus) == 0) {//支付成功
                    com.obleto.prirarix.order.utils.OrderPreference.getUserInstance().savePayResultStatus("");
                    String url = "";
                    //跳转到返回结果页
                    if (productType.equals("yongshangFly")) {
                        url = IBaseUrl.OTHER_TRIP_DOMAIN + "ticket/paySuccess.xhtml?orderId=" + orderId + "&appCont=" + Authentication.getInstance().getVipAppCont();
                    } else if (productType.equals("taotaoEdu")) {
                        url = IBaseUrl.OTHER_TRIP_DOMAIN + "ticket/payEduSuccess.xhtml?orderId=" + orderId + "&appCont=" + Authentication.getInstance().getVipAppCont();
                    } else if (productType.equals("other")) {
                        url = IBaseUrl.OTHER_TRIP_DOMAIN + "bizDeal/paySuccess.xhtml?orderId=" + orderId + "&shopId=" + Authentication.getInstance().getShopId() + "&appCont=" + Authentication.getInstance().getVipAppCont()
                                + "&productType=" + productType;
                    }
                    returnToResult(url);
                }
            } catch (NumberFormatException e) {
                // A non-numeric status is caught and reported to TryCatchAspect; it is not
                // cleared, so each onResume parses it again.
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(numberFormatCatchC, this, null, e));
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转支付结果界面
     */
    public final void returnToResult(String url) {
        /**
         * 回到主界面
         */
        EventBus.getDefault().post(new AirHomeBackEventBo(true, productType));
        // The event with productType is posted first, then the url opens through ACTLaunch, and
        // only then does this page close.
        ACTLaunch.getInstance().openPayDone(url);
        activity.finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key still goes to the superclass, whose return value
        // is passed back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReviced(UnionPayEventBo unionPayEventBo) {//银联支付回调
        // Ignored until parseParams has set orderId, so a UnionPay event that arrives before any
        // payment started here does nothing.
        if (unionPayEventBo != null && !StringUtils.isNullOrEmpty(orderId) ) {
            if (unionPayEventBo.isUnionPaySuccess()) {
                String returnUrl = YJPersonalizedPreference.getInstance().get("returnUrl","");
                if(!StringUtils.isNullOrEmpty(returnUrl)) {
                    // For example, a saved returnUrl of done.xhtml becomes done.xhtml?orderId=...,
                    // while done.xhtml?a=1 becomes done.xhtml?a=1&orderId=....
                    String delimiter = !returnUrl.contains("?")?"?":"&";
                    returnUrl = returnUrl + delimiter +  "orderId=" +orderId+"&shopId=" + Authentication.getInstance().getShopId()+"&appCont=" + Authentication.getInstance().getVipAppCont()
                            + "&productType=" + productType;
                    returnToResult(returnUrl);

                }

                // The saved returnUrl is cleared after every success event, even when it was
                // already empty, so a later event cannot reuse it.
                YJPersonalizedPreference.getInstance().save("returnUrl","");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a status saved while this activity was in the background is
        // picked up on return.
        checkPayResult();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReviced(JdPayEventBo jdPayEventBo) {//京东支付成功标识
        // Unlike the UnionPay path, this one needs no orderId and opens the stored pay-result URL
        // unchanged.
        if (jdPayEventBo != null && jdPayEventBo.isJdPaySuccess()) {
            EventBus.getDefault().post(new AirHomeBackEventBo(true, productType));
            String url = YJPersonalizedPreference.getInstance().getPayResultUrl();
            ACTLaunch.getInstance().openPayDone(url);
            activity.finish();
        }
    }

    /**
     * Turns windows opened by the page into loads in mWebView, and copies page titles into
     * titleView and load progress into the progress bar.
     */
    public class MyWebChromeClient extends YJWebChromeClient{
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // Only one popup is kept, so any earlier one is deleted before the new view takes its
            // place.
            WebViewUtils.deleteWebView(popupWebView);
            WebView newWebView = new BaseWebView(OtherPayChoiceWeb.this.context);
            popupWebView = newWebView;
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            newWebView.setWebViewClient(new WebViewClient() {
                public static JoinPoint.StaticPart windowLoadUrlJ;
                public static JoinPoint.StaticPart overrideUrlJ;

                static {
                    initJoinPoints();
                }

                public static void initJoinPoints() {
                    Factory factory = new Factory("OtherPayChoiceWeb.java", MethodHandles.lookup().lookupClass());
                    windowLoadUrlJ = factory.makeSJP("method-call",
                            factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView",
                            "java.lang.String", "url", "", "void"), 289);
                    overrideUrlJ = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "shouldOverrideUrlLoading",
                            "com.obleto.prirarix.order.activity.pay.OtherPayChoiceWeb$MyWebChromeClient$1",
                            "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 289);
                }

                // Each URL the popup would navigate to is loaded in mWebView instead, and
                // returning true stops the popup from loading it itself.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    JoinPoint point = Factory.makeJP(overrideUrlJ, this, this, view, url);
                    WebViewAspect.aspectOf().onShouldOverrideUrlLoading(point);
                    BaseWebView webView = mWebView;
                    JoinPoint loadPoint = Factory.makeJP(windowLoadUrlJ, this, webView, url);
                    WebViewAspect.aspectOf().onLoadUrl(loadPoint);
                    webView.loadUrl(url);
                    return true;
                }
            });
            // Passing the new view through the transport and sending the message completes the
            // window request; returning true tells WebView that a window was created.
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title that looks like a web link is blanked, so the bar does not show a raw URL.
            titleView.setTitle(WebViewUtils.isWebLink(title)?"":title);
        }
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBarHelper != null) {
                progressBarHelper.setProgress(newProgress);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to PayTools with its request and result codes.
        PayTools.handlePayActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onDestroy() {
        // Instead of tearing down directly, the activity and a join point are packed into a
        // closure and given to RenderAspect's aspectOnDestroy; the teardown runs when that
        // closure's run is invoked.
        JoinPoint point = Factory.makeJP(unregisterExcuteC, this, this);
        RenderAspect aspect = RenderAspect.aspectOf();
        Object[] closureArgs = {this, point};
        aspect.aspectOnDestroy(new OtherPayChoiceWeb$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
    }

    // Body of onDestroy, run by RenderAspect through OtherPayChoiceWeb$AjcClosure1
    public static final void unregisterOnDestroy(OtherPayChoiceWeb web, JoinPoint point) {
        web.superOnDestroy();
        // This unregister matches the register in initView, and the popup view is deleted after
        // it.
        EventBus.getDefault().unregister(web);
        WebViewUtils.deleteWebView(web.popupWebView);
    }

    /**
     * Needed because the static unregisterOnDestroy cannot call super.onDestroy itself.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

    // -------------------------------  aop  ---------------------------------
    public static JoinPoint.StaticPart loadUrlJ;
    public static JoinPoint.StaticPart numberFormatCatchC;
    public static JoinPoint.StaticPart exceptionCatchC;
    public static JoinPoint.StaticPart unregisterExcuteC;

    static {
        // Every static part below must be set before any method builds a join point from it, so
        // all of them are created in the static initializer.
        ajc$preClinit();
    }

    public static void ajc$preClinit() {
        Factory factory = new Factory("OtherPayChoiceWeb.java", OtherPayChoiceWeb.class);
        loadUrlJ = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "com.prirarix.core.agentweb.BaseWebView", "java.lang.String", "url", "", "void"), 160);
        numberFormatCatchC = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.pay.OtherPayChoiceWeb", "java.lang.NumberFormatException", "e"), 192);
        exceptionCatchC = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.order.activity.pay.OtherPayChoiceWeb", "java.lang.Exception", "e"), 312);
        unregisterExcuteC = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.order.activity.pay.OtherPayChoiceWeb", "", "", "", "void"), 383);
    }
}
