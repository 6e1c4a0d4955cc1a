/*
 * Handles URLs handed over by a WebView as an Action3 callback. accept binds the Activity context
 * and WebView, then handleUrl routes the URL by prefix. A payment link decodes order and brand
 * fields, then starts a PayTools flow or opens a pay-done page, chosen by payCode. A free-order
 * link opens the pay-done and pay-result screens, and any other URL goes to a SubjectRuleImpl.
 * onResume and handlePayResult later read the order fields that handleUrl stored, so they act only
 * after a payment link. Static join-point descriptors go along with each call to the exception and
 * WebView aspects.
 */
package com.obleto.prirarix.market.activity.brand.callback;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.Action3;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.Constants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.urlfilter.SubjectRuleImpl;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class Urlrules implements Action3<String, Context, View> {
    /**
     * Cleared at the start of every handleUrl and set only by the payment branch, so a non-empty
     * orderId means the last URL handled was a payment.
     */
    public String orderId = "";
    public String brandName = "";

    @Deprecated
    public String brandCounterId;

    public Context context;
    public WebView webView;
    public SubjectRuleImpl subjectRule = null;
    /**
     * Holds the last parsed code and is not cleared per URL, but handlePayResult reads it only
     * while orderId is non-empty.
     */
    public int payCode = 0;
    public int type;

    public Urlrules(int type) {
        this.type = type;
    }

    @Override
    public void accept(String url, Context context, View view) {
        // The casts require an Activity context and a WebView view; anything else throws
        // ClassCastException out of accept.
        this.context = context;
        this.webView = (WebView) view;
        // The rule is built on the first call only, so later calls keep the Activity and WebView
        // it received then.
        if(this.subjectRule == null){
            this.subjectRule = new SubjectRuleImpl((Activity) this.context, this.webView, null);
        }

        try {
            handleUrl(url, view);
        }catch (UnsupportedEncodingException e) {
            // The exception is reported to TryCatchAspect, printed and logged, and is not rethrown
            // to the caller.
            TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPointCatch, this, null, e));
            e.printStackTrace();YjLog.appInfoLog("Urlrules", e);

        }
    }

    public boolean canGoBack(){
        if(this.subjectRule == null){
            return false;
        }
        // Returns false before the first accept; after that, it returns whatever the rule answers.
        return this.subjectRule.closeOpenPanel(webView);
    }

    public void release(){
        if(this.subjectRule != null){
            this.subjectRule.onDestroy();
        }
    }

    public void onResume(){

        // Runs only when the last handled URL was a payment with an orderId, and passes along the
        // fields captured there.
        if(!TextUtils.isEmpty(orderId)) {
            PayTools.handleAppPayResult(orderId, brandName, brandCounterId);
        }

        if(webView != null) {
            // Each loadUrl is preceded by a WebViewAspect notification built from its own static
            // descriptor.
            WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(refreshCartPoint, this, webView, "javascript:refreshCart()"));
            webView.loadUrl("javascript:refreshCart()");

            WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(refreshTimePoint, this, webView, "javascript:refreshTime()"));
            webView.loadUrl("javascript:refreshTime()");
        }


        WebViewUtils.resetUserAgent(this.webView);
        if(this.subjectRule != null){
            this.subjectRule.onResume();
        }

    }

    public void handlePayResult(){
        if (!TextUtils.isEmpty(orderId)) {
            String payDoneUrl = "";
            // Only codes 16 and 18 yield a pay-done URL. Any other code leaves it empty, so no
            // screen opens. For example, code 16 with orderId A1 opens the result screen, then a
            // page ending payDoneForApp.xhtml?orderId=A1&appCont=1.
            if (payCode == 16) {
                ACTLaunch.getInstance().openPayResult(-1, 16);
                payDoneUrl = IBaseUrl.OTHER_PAY_DOMAIN + "yunshanfu/payDoneForApp.xhtml?orderId=" + orderId + "&appCont=1";
            } else if (payCode == 18) {
                ACTLaunch.getInstance().openPayResult(-1, 18);
                payDoneUrl = PayTools.buildPayDoneUrl(orderId);
            }
            if (!TextUtils.isEmpty(payDoneUrl)) {
                ACTLaunch.getInstance().openPayDone(payDoneUrl);
            }
        }
    }


    public final void handleUrl(String url, View view) throws UnsupportedEncodingException {
        Uri uri;
        // Clearing first means a failed or non-payment URL leaves no stale order for onResume or
        // handlePayResult.
        this.orderId = "";
        this.brandName = "";
        this.brandCounterId = "";
        //下单
        if (url.startsWith("obleto://establishCounter/establishPay")) {
            try {
                uri = Uri.parse(url);
                String payCodeStr = StringUtils.nullToEmpty(uri.getQueryParameter("payCode"));
                // URLDecoder.decode throws NullPointerException on an absent parameter, so a
                // missing url, name, brandName or brandCounterId ends in the catch with a toast.
                // orderId is assigned after the decodes, so it stays empty in that case.
                String payDoneUrl = URLDecoder.decode(uri.getQueryParameter("url"), "utf-8");
                String name = URLDecoder.decode(uri.getQueryParameter("name"), "utf-8"); //支付方式
                brandName = URLDecoder.decode(uri.getQueryParameter("brandName"), "utf-8"); //品牌名
                brandCounterId = URLDecoder.decode(uri.getQueryParameter("brandCounterId"), "utf-8"); //品牌id
                orderId = uri.getQueryParameter("orderId");

                // A non-numeric code becomes 0, which matches no branch below; for example,
                // payCode=abc ends in the unsupported toast naming the decoded payment name.
                int payCode = StringUtils.isNumeric(payCodeStr) ? Integer.parseInt(payCodeStr) : 0;
                this.payCode = payCode;
                YjLog.appInfoLog("cpcnPayTool", "UrlRules 下单-> payCode=" + payCodeStr + " orderId=" + orderId);
                // Codes 110 and 6 require a non-empty orderId before PayTools starts. Codes 2, 3,
                // 4 and 21 require the decoded url and open it as the pay-done page. Codes 16 and
                // 18 hand orderId directly to PayTools.
                if (payCode == 110) {
                    if (TextUtils.isEmpty(orderId)) {
                        CommonTools.showGlobalToastMessage("服务器数据异常");
                    }else {
                        PayTools.startWxPay(context, orderId);
                    }

                } else if (payCode == 2 || payCode == 3 || payCode == 4) {
                    if (TextUtils.isEmpty(payDoneUrl)) {
                        CommonTools.showGlobalToastMessage("服务器数据异常");
                    } else {
                        ACTLaunch.getInstance().openPayDone(payDoneUrl);
                    }
                } else if (payCode == 21) {
                    if (TextUtils.isEmpty(payDoneUrl)) {
                        CommonTools.showToastNow(context, "服务器数据异常");
                    }else{
                        ACTLaunch.getInstance().openPayDone(payDoneUrl);
                    }
                } else if (payCode == 16) {
                    PayTools.startUnionPayByOrder(context, orderId, payCode);
                } else if (payCode == 18) {
                  PayTools.startCpcnPay(context, orderId);
                } else if (payCode == 6) {
                    if (TextUtils.isEmpty(orderId)) {
                        CommonTools.showGlobalToastMessage("服务器数据异常");
                    } else {
                        PayTools.startWxPayWithParams(context, orderId, "", "", payCode);
                    }
                }else {
                    if (context != null) {
                        CommonTools.showToastNow(context, "此版本不支持" + name);
                    }
                }
            } catch (Exception e) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPointMain, this, null, e));
                e.printStackTrace();
                CommonTools.showToastNow(context, "服务器数据异常");
                YjLog.appInfoLog("Urlrules", e);
            }
        } else if (url.startsWith("obleto://establishCounter/establishfree")) {
            uri = Uri.parse(url);
            try {
                // These locals shadow the fields, so this branch leaves orderId and the brand
                // fields empty, and onResume and handlePayResult do nothing afterwards.
                String brandName = URLDecoder.decode(uri.getQueryParameter("brandName"), "utf-8");
                String brandCounterId = URLDecoder.decode(uri.getQueryParameter("brandCounterId"), "utf-8");
                String payDoneUrl = Constants.getBrandPaySuccessUrl(brandCounterId, brandName, 1, "");
                ACTLaunch.getInstance().openPayDone(payDoneUrl);
                // parseInt runs after openPayDone, so a non-numeric brandCounterId still opens the
                // pay-done page before falling into the catch, which shows no toast.
                ACTLaunch.getInstance().openPayResult(Integer.parseInt(brandCounterId), 0);
            } catch (Exception e) {
                TryCatchAspect.aspectOf().handleException(Factory.makeJP(catchPointFree, this, null, e));
                e.printStackTrace();
            }
        } else {
            // Every other URL goes to the SubjectRuleImpl created in accept, so this branch relies
            // on accept having run first.
            this.subjectRule.shouldInterceptUrl((WebView) view, url);
        }
    }
    /**
     * Static descriptors that go with each aspect call, each naming either a WebView.loadUrl call
     * site or a catch clause. They are filled in by the static initializer below before any
     * instance is used.
     */
    public static JoinPoint.StaticPart refreshCartPoint;
    public static JoinPoint.StaticPart refreshTimePoint;
    public static JoinPoint.StaticPart catchPointOuter;
    public static JoinPoint.StaticPart catchPointInner;
    public static JoinPoint.StaticPart catchPointParse;
    public static JoinPoint.StaticPart catchPointLaunch;
    public static JoinPoint.StaticPart catchPointPay;
    public static JoinPoint.StaticPart catchPointMain;
    public static JoinPoint.StaticPart catchPointFree;
    public static JoinPoint.StaticPart catchPointCatch;

    static {initJoinPoints();}

    /**
     * One Factory builds all ten descriptors: two method-call entries for the loadUrl calls in
     * onResume, and eight exception-handler entries. Each exception-handler entry names the
     * exception type its catch reports.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("Urlrules.java", Urlrules.class);
        catchPointOuter = factory.makeSJP("exception-handler",factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.brand.callback.Urlrules", "java.lang.Exception", "e"), 163);
        catchPointInner = factory.makeSJP("exception-handler",factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.brand.callback.Urlrules", "java.lang.Exception", "e"), 163);
        catchPointParse = factory.makeSJP("exception-handler",factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.brand.callback.Urlrules", "java.lang.Exception", "e"), 163);
        catchPointLaunch = factory.makeSJP("exception-handler",factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.brand.callback.Urlrules", "java.lang.Exception", "e"), 163);
        catchPointPay = factory.makeSJP("exception-handler",factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.brand.callback.Urlrules", "java.lang.Exception", "e"), 163);
        catchPointMain = factory.makeSJP("exception-handler",factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.brand.callback.Urlrules", "java.lang.Exception", "e"), 163);
        catchPointFree = factory.makeSJP("exception-handler",factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.brand.callback.Urlrules", "java.lang.Exception", "e"), 178);
        catchPointCatch = factory.makeSJP("exception-handler",factory.makeCatchClauseSig("com.obleto.prirarix.market.activity.brand.callback.Urlrules", "java.io.UnsupportedEncodingException", "e"), 203);
        refreshCartPoint = factory.makeSJP("method-call",factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 217);
        refreshTimePoint = factory.makeSJP("method-call",factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 218);
    }
}
