/*
 * Turns a share-panel click type into a fixed item name and passes it to the H5 page by running
 * `clientDataReportForH5` in the given WebView. The single instance is created lazily and has no
 * state.
 */
package com.obleto.prirarix.personalized.report;

import android.text.TextUtils;
import android.webkit.WebView;

public class Subject2H5Report {

    public static volatile Subject2H5Report instance;

    private Subject2H5Report() {

    }

    /**
     * Double-checked locking: the unsynchronized null check skips the lock once the instance
     * exists. The volatile field makes sure other threads see a fully constructed object.
     */
    public static Subject2H5Report getInstance() {
        if (instance == null) {
            synchronized (Subject2H5Report.class) {
                if (instance == null) {
                    instance = new Subject2H5Report();
                }
            }
        }
        return instance;
    }

    /**
     * 把分享面板的点击通知给 H5 页面
     */
    public void reportClickItem(WebView webView, int type) {

        // Type 2, types 5 to 8 and any other unlisted value leave this empty, so nothing is sent
        // to the page.
        String clickItem = "";

        switch (type) {
            case 0 ://点击 取消
                clickItem = "clickItemCancel";
                break;
            case 1://点击 微信
                clickItem = "clickItemWechat";
                break;
            case 3://复制链接
                clickItem = "clickItemUrl";
                break;
            case 4://复制口令
                clickItem = "clickItemCode";
                break;
            case 9://QQ
                clickItem = "clickItemQQ";
                break;
            case 10://微博
                clickItem = "clickItemWeibo";
                break;
            case 11://token
                clickItem = "clickItemToken";
                break;
            case 12://微信小程序
                clickItem = "clickItemMiniPrograms";
                break;
            // A negative code is matched here like the others. It maps to the share-button click.
            case -22:
                clickItem = "clickItemShareBtn";
                break;
            default:
                break;
        }
        // A null WebView is ignored instead of throwing.
        if (webView != null && !TextUtils.isEmpty(clickItem)) {
            // The item name goes between single quotes inside the JavaScript URL. Every name
            // assigned above is a plain ASCII identifier, so no escaping is needed.
            webView.loadUrl("javascript:clientDataReportForH5('" + clickItem + "')");
        }
    }
}
