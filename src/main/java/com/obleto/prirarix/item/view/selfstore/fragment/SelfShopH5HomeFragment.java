/*
 * Wraps a WebFragment that shows a store's home page as a web page; the class is not itself a
 * fragment. The constructor creates the web fragment from commUrl with back navigation turned off,
 * then sets its current URL from buildUrl.
 */
package com.obleto.prirarix.item.view.selfstore.fragment;

import android.text.TextUtils;

import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.utils.TouchpointUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.WebFragment;

public class SelfShopH5HomeFragment {
    public String baseUrl;
    public WebFragment webFragment;
    public String storeCode;
    public String touchpoint;

    public static SelfShopH5HomeFragment create(String shopCode, String url, String commUrl, String touchpoint) {
        return new SelfShopH5HomeFragment(shopCode, url, commUrl, touchpoint);
    }

    public SelfShopH5HomeFragment(String shopCode, String url, String commUrl, String touchpoint) {
        this.storeCode = shopCode;
        this.touchpoint = touchpoint;
        this.baseUrl = url;
        webFragment = WebFragment.newInstance(commUrl);
        webFragment.setBackEnabled(false);
        // buildUrl reads storeCode, touchpoint and baseUrl, so it must run after they are assigned
        // above.
        String currentUrl = buildUrl();
        webFragment.setCurrentUrl(currentUrl);
    }

    public WebFragment getWebFragment() {
        return webFragment;
    }

    /**
     * The subject URL built with the "/shop" prefix is used unless it is empty, in which case
     * subjectShopUrl(baseUrl) is used. Shop params, the environment adjustment and title-bar flag
     * 0 are then applied. Finally the store code, showShopTitle=0 and isFirstPage=0 are appended
     * with "&", and the touchpoint's consumer id is added last.
     */
    public final String buildUrl() {
        String defaultUrl = BaseYJConstants.subjectShopUrl(baseUrl);
        String commUrl = WebViewUtils.buildSubjectUrlWithPrefix(baseUrl, "/shop");
        commUrl = TextUtils.isEmpty(commUrl) ? defaultUrl : commUrl;
        commUrl = WebViewUtils.appendTitleBarParam(BaseYJConstants.adjustEnvUrl(WebViewUtils.addShopParams(commUrl)), 0);
        String fixedUrl = TouchpointUtils.appendConsumerId(commUrl + "&storeCode=" + storeCode + "&showShopTitle=0&isFirstPage=0", touchpoint);
        return fixedUrl;
    }
}
