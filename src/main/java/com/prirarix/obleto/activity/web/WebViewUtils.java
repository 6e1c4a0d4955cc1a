package com.prirarix.obleto.activity.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.YJQrcodeUtils;
import com.obleto.prirarix.personalized.utils.BitmapTools;

/**
 * The web screen's helper: the shared web-view settings of the personalized WebViewUtils, plus the
 * cookie sync, spell-group link and long-image pieces that ACT_WebView asks an instance for.
 */
public class WebViewUtils extends com.obleto.prirarix.personalized.utils.WebViewUtils {

    /** Writes the app's cookies for url before it is loaded. */
    public void synCookies(String url) {
        setCookies(Cxt.get(), url);
    }

    /** The spell-group link with the shop's id, unless the link already names one. */
    public String addShopIdToSpellGroupUrl(String url, int shopId) {
        if (url == null || url.contains("shopId=")) {
            return url;
        }
        return appendQueryParam(url, "shopId=" + shopId);
    }

    /** The whole page drawn into one bitmap, or null when it can't be captured. */
    public Bitmap getBitmapByView(Activity activity, WebView webView) {
        return BitmapTools.captureWebView(activity, webView);
    }

    /** The drawable resId scaled to width, keeping its proportions; null on failure. */
    public Bitmap zoomImg(Activity activity, int resId, int width) {
        return BitmapTools.decodeScaledResource(activity, resId, width,
                activity.getResources().getDisplayMetrics().densityDpi);
    }

    /** top above bottom in one bitmap as wide as the wider of the two; null when either is missing. */
    public Bitmap connectTwoBitmap(Bitmap top, Bitmap bottom) {
        if (top == null || bottom == null) {
            return null;
        }
        return BitmapTools.concatVertical(top, bottom);
    }

    /** A square QR code of content, width pixels wide; null when encoding fails. */
    public Bitmap createQRCode(Activity activity, String content, int width) {
        return YJQrcodeUtils.createQrBitmap(activity, content, width);
    }
}
