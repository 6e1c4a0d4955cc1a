/*
 * Web page that shows the goods found by a photo scan. lazyLoad takes its address from the version
 * info in AppPreference, falling back to a built-in address chosen by debug mode, and then signals
 * the page with the JavaScript "onStart" call. reloadPage2 sends the same signal after each
 * reload.
 */
package com.obleto.prirarix.user.activity.qrcode;

import android.webkit.WebView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.WebFragment;

/**
 * 扫描商品结果页面
 */
public class ScanPhotoResultFrag extends WebFragment {
    @Override
    public void reloadPage2() {
        super.reloadPage2();
        if(mWebView != null){
            WebViewUtils.callJsFunction(mWebView,"onStart");
        }
    }

    @Override
    public void lazyLoad() {
        defaultUrl = AppPreference.getInstance().getVersionInfo().getScanGoodsResultLink();
        // Shop parameters are added only to the fallback address; a configured link is used
        // exactly as it arrives.
        if(EmptyUtils.isEmpty(defaultUrl)) {
            defaultUrl = Cxt.isDebug() ? "https://dev.shop.example/buyer/mapSearch" :"https://m.shop.example/buyer/mapSearch";
            defaultUrl = WebViewUtils.addShopParams(defaultUrl);
        }
        // defaultUrl must be set before the parent's lazyLoad runs, since the parent is what loads
        // the page.
        super.lazyLoad();
        if(mWebView != null){
            WebViewUtils.callJsFunction(mWebView,"onStart");
        }
    }
}
