package com.prirarix.obleto.activity.web;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.obleto.apm.aop.WebViewAspect;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebLocalStorage {

    public interface Callback<T> {
        void onResult(T v);
    }

    public static void fetchCartCount(final Context context, final Callback<String> resultCallback) {
        final String _cartUrl = BaseYJConstants.adjustEnvUrl(BaseYJConstants.cartNumberUrl());

        final WebView webView = new WebView(context);
        WebViewUtils.setupWebView(webView, context);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                String script = "javascript:getCartCount();";

                WebViewAspect.aspectOf().onEvaluateJavascript(Factory.makeJP(evaluateJsPoint76, this, view, script, null));
                // The evaluation callback is null, so the script's return value is dropped. A
                // count reaches resultCallback only through a URL handled in
                // shouldOverrideUrlLoading.
                view.evaluateJavascript(script, null);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //obleto://cart?num=2
                WebViewAspect.aspectOf().onShouldOverrideUrlLoading(Factory.makeJP(shouldOverridePoint54,
                  this, this, view, url));
                if (url.contains("obleto://cart?num=")) {
                    try {
                        //解析返回的购物车数量
                        Uri uri = Uri.parse(url);
                        String num = uri.getQueryParameter("num");
                        YjLog.appInfoLog("WebLocalStorage", "javascript:getCartCount();" + num);

                        if (resultCallback != null) {
                            resultCallback.onResult(com.prirarix.yunjicore.utils.StringUtils.isNullOrEmpty(num) ? "0" : num);
                        }
                    } catch (Exception e) {
                        TryCatchAspect.aspectOf().handleException(Factory.makeJP(shouldOverrideCatchPoint62, this, null, e));
                        e.printStackTrace();
                    } finally {
                        // The WebView is deleted in finally even if parsing or the callback threw.
                        // Returning true stops the view from loading the custom-scheme URL, while
                        // other URLs get the default handling.
                        WebViewUtils.deleteWebView(webView);
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            public JoinPoint.StaticPart shouldOverrideCatchPoint62;

            public JoinPoint.StaticPart shouldOverridePoint54;

            public JoinPoint.StaticPart evaluateJsPoint76;

            {
                // The instance initializer fills the descriptors when the anonymous client is
                // constructed, before the WebView can call any of its methods.
                initJoinPoints();
            }

            public void initJoinPoints() {
                Factory fac = new Factory("WebLocalStorage.java", this.getClass());

                shouldOverrideCatchPoint62 = fac.makeSJP("exception-handler",
                  fac.makeCatchClauseSig("com.prirarix.obleto.activity.web.WebLocalStorage$1",
                    "java.lang.Exception", "e"), 62);

                shouldOverridePoint54 = fac.makeSJP("method-execution", fac.makeMethodSig("1", "shouldOverrideUrlLoading", "com.prirarix.obleto.activity.web.WebLocalStorage$1", "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"),
                  54);

                evaluateJsPoint76 = fac.makeSJP("method-call", fac.makeMethodSig("1", "evaluateJavascript", "android.webkit.WebView", "java.lang.String:android.webkit.ValueCallback", "script:resultCallback", "", "void"), 76);
            }
        });

        // Cookies are written for the same URL before it is loaded.
        BaseYJWebViewUtils.writeCookies(_cartUrl);
        WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlPoint81, null, webView, _cartUrl));
        webView.loadUrl(_cartUrl);
    }

    public static boolean isDigits(String source) {
        // Accepts an optional leading "+" followed by any number of digits, including none. "12",
        // "+3", "007", "" and "+" match, while "-1" and "1.5" do not. The pattern is compiled on
        // every call.
        Pattern p = Pattern.compile("^[\\+]?[\\d]*$");
        return p.matcher(source).matches();
    }

    /**
     *
     * @param num must be digit
     */
    public static void setCartNumber2(Context context, String num, String skuId) {
        if (isDigits(num)) {
            String _cartUrl = BaseYJConstants.adjustEnvUrl(BaseYJConstants.cartNumberUrl());
            // num and skuId are concatenated as they are, so num "3" with skuId "88" gives
            // "javascript:setCartNumber(3,88)". The null callback means the result is only logged.
            String script = "javascript:setCartNumber(" + num + "," + skuId + ")";
            WebLocalStorage.runScriptInWebView(context, _cartUrl, script, null);
        }else{
            YjLog.appInfoLog("WebLocalStorage", "num不是正整数" + num);
        }
    }

    /**
     * Each call makes its own WebView, which ScriptWebViewClient's result callback deletes. cb may
     * be null.
     */
    public static void runScriptInWebView(final Context context, final String loadUrl, final String script, Callback<String> cb) {

        final WebView webView = new WebView(context);
        WebViewUtils.setupWebView(webView, context);
        webView.setWebViewClient(new ScriptWebViewClient(script, cb, webView));

        BaseYJWebViewUtils.writeCookies(loadUrl);
        WebViewAspect.aspectOf().onLoadUrl(Factory.makeJP(loadUrlPoint136, null,  webView, loadUrl));
        webView.loadUrl(loadUrl);
    }

    public static JoinPoint.StaticPart loadUrlPoint81;

    public static JoinPoint.StaticPart loadUrlPoint136;

    static {
        initJoinPoints();
    }

    public static void initJoinPoints() {
        Factory fac = new Factory("WebLocalStorage.java", WebLocalStorage.class);
        // Both descriptors share the loadUrl(String) call signature. fetchCartCount uses
        // loadUrlPoint81 and runScriptInWebView uses loadUrlPoint136.
        loadUrlPoint81 = fac.makeSJP("method-call", fac.makeMethodSig("1", "loadUrl", WebView.class.getName(), "java.lang.String", "url", "", "void"), 81);
        loadUrlPoint136 = fac.makeSJP("method-call", fac.makeMethodSig("1", "loadUrl", WebView.class.getName(), "java.lang.String", "url", "", "void"), 136);
    }
}
