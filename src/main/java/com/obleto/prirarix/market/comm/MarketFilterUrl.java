/*
 * Routes URLs intercepted from a WebView for the market module. handleUrl first reports some URLs
 * through the inherited reportCallback. It then either dispatches shop-keeper purchase URLs or
 * hands every other URL to the pluggable urlHandler. Purchase URLs pass from dispatchPurchaseUrl
 * to parseResultUrl, which splits the remaining path into a FilterParseInfo and passes it to the
 * inherited filterParamCallback. A parse failure is sent to TryCatchAspect through a join point
 * built once when the class loads.
 */
package com.obleto.prirarix.market.comm;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.yunjicore.utils.Action3;
import com.obleto.prirarix.personalized.bo.FilterParseInfo;
import com.obleto.prirarix.personalized.comm.BaseYJFilterUrl;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MarketFilterUrl extends BaseYJFilterUrl {
    /**
     * Receives every URL that is not a shop-keeper purchase URL; while it is null, such URLs are
     * dropped.
     */
    public Action3<String, Context, View> urlHandler = null;

    public MarketFilterUrl(Activity activity) {
        super(activity);
    }

    public void handleUrl(String url, WebView webView) {

        //上报逻辑
        if (url.startsWith("PURCHASE")) {
            String temp = url.substring(29, url.length());
            if (reportCallback != null) {
                reportCallback.onUrlPassed(temp);
            }
        } else if (url.startsWith("obleto://")) {
            if (reportCallback != null) {
                reportCallback.onUrlPassed(url);
            }
        }

        // A purchase URL whose remainder starts with neither "appSKU" nor "cart" is ignored and
        // does not reach urlHandler.
        if (url.startsWith("obleto:purchaseForShopKeeper//")) {
            // The offset 30 is the length of the "obleto:purchaseForShopKeeper//" prefix, so temp
            // is the text after it.
            String temp = url.substring(30, url.length());
            if (temp.startsWith("appSKU")) {
                dispatchPurchaseUrl(url, "appSKU");
            } else if (temp.startsWith("cart")) {
                dispatchPurchaseUrl(url, "cart");
            }
        } else {
            if (urlHandler != null) {
                urlHandler.accept(url, activity, webView);
            }
        }
    }

    /**
     * Describes the catch clause in parseResultUrl and is reused for each exception that clause
     * reports.
     */
    public static JoinPoint.StaticPart exceptionStaticPart;

    static {
        initAspectPoints();
    }

    public static void initAspectPoints() {
        Factory factory = new Factory("MarketFilterUrl.java", MarketFilterUrl.class);
        exceptionStaticPart = factory.makeSJP("exception-handler", factory.makeCatchClauseSig("com.obleto.prirarix.market.comm.MarketFilterUrl", "java.lang.Exception", "e"), 134);
    }

    /**
     * The url must start with host; the text after host and one separator is split on "/". For
     * example, "appSKU_AddRusult/0/ok" gives params ["0","ok"], so errorCode is 0 and resultValue
     * is "ok".
     */
    public final void parseResultUrl(String url, String host) {
        String hostUrl = url.substring(url.indexOf(host) + host.length() + 1, url.length());
        String[] params = hostUrl.split("/");
        FilterParseInfo parseInfo = new FilterParseInfo();
        try {
            if (url.startsWith("appSKU_AddRusult")) {
                parseInfo.setErrorCode(Integer.parseInt(params[0]));
                parseInfo.setResultValue(Uri.decode(params[1]));
            } else if (url.startsWith("cart_GoodPinkage")) {
                parseInfo.setResultValue(Uri.decode(params[0]));
            }

        }catch (Exception e){
            JoinPoint point = Factory.makeJP(exceptionStaticPart,this,null,e);
            TryCatchAspect.aspectOf().handleException(point);
            e.printStackTrace();
        }
        //回调解析好的参数；
        if (filterParamCallback != null) {
            filterParamCallback.onParamParsed(parseInfo);
        }
    }

    /**
     * Cuts the URL after the first occurrence of host plus one separator. For example,
     * "obleto:purchaseForShopKeeper//appSKU/appSKU_AddRusult/0/ok" yields "appSKU_AddRusult/0/ok".
     */
    public void dispatchPurchaseUrl(String url, String host) {
        String hostUrl = url.substring(url.indexOf(host) + host.length() + 1, url.length());
        // Any host other than "appSKU" is treated as the cart case.
        if (host.equalsIgnoreCase("appSKU")) {
            if (hostUrl.startsWith("appSKU_AddRusult")) {
                parseResultUrl(hostUrl, "appSKU_AddRusult");
            }
        } else {
            if (hostUrl.startsWith("cart_GoodPinkage")) {
                parseResultUrl(hostUrl, "cart_GoodPinkage");
            }
        }

    }


    public void setUrlHandler(Action3<String, Context, View> handler) {
        urlHandler = handler;
    }
}
