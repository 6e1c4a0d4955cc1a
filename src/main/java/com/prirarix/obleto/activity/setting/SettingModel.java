/*
 * Provides two account helpers. gainWeiXinBindStatus fetches binding status and profile fields
 * from the server and passes them to a WeiXinBindInterface listener, filling a default for each
 * missing field so the listener gets empty strings, 0 or -1 rather than nulls. removeCookie wipes
 * WebView cookies, clears CacheManager's domain and key lists, then loads a page in a new WebView.
 */
package com.prirarix.obleto.activity.setting;

import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.AppUrlConfig;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.prirarix.obleto.comm.URIConstants;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.LogCatUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.tencent.android.tpush.service.cache.CacheManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingModel {

    public void gainWeiXinBindStatus(final Context context, final WeiXinBindInterface bindInterface) {
        HttpHelper httpHelper = new HttpHelper(context);
        httpHelper.getLogin(URIConstants.bindStatusUrl(), new HttpHelper.CallBack() {

            @Override
            public void onSuccess(JSONObject response) {
                String nickname = "";
                // -1 marks an unknown binding state; it stays -1 when the field is absent or
                // parsing stops before reaching it.
                int isBinding = -1;
                int medalCount = 0;
                int newMedalCount = 0;
                String mobile = "";
                String userName = "";
                String medalIcon = "";
                int isPayPassWord = 0;
                try {
                    // getJSONObject throws when the data key is missing or not an object, which
                    // skips all parsing and leaves every default in place.
                    JSONObject dataJSON = response.getJSONObject("data");
                    if (dataJSON != null) {
                        if (dataJSON.has("isBinding")) {
                            isBinding = dataJSON.getInt("isBinding");
                        }
                        // The nickname is read only when the account is bound (isBinding is 1);
                        // otherwise it stays empty even if the server sends one.
                        if (isBinding == 1) {
                            if (dataJSON.has("nickname")) {
                                nickname = dataJSON.getString("nickname");
                            }
                            if (StringUtils.isEmpty(nickname)) {
                                nickname = "";
                            }
                        }
                        if (dataJSON.has("mobile")) {
                            mobile = dataJSON.getString("mobile");
                        }
                        if (dataJSON.has("userName")) {
                            userName = dataJSON.getString("userName");
                        }
                        if (dataJSON.has("isPayPassWord")) {
                            isPayPassWord = dataJSON.getInt("isPayPassWord");
                        }
                        if (StringUtils.isEmpty(mobile)) {
                            mobile = "";
                        }
                        if (StringUtils.isEmpty(userName)) {
                            userName = "";
                        }
                        // Both medal counts default to 0 when their fields are absent.
                        if (dataJSON.has("medalCount")) {
                            medalCount = dataJSON.getInt("medalCount");
                        }
                        if (dataJSON.has("newMedalCount")) {
                            newMedalCount = dataJSON.getInt("newMedalCount");
                        }
                        if (dataJSON.has("medalIcon")) {
                            medalIcon = dataJSON.getString("medalIcon");
                        }
                        if (StringUtils.isEmpty(medalIcon)) {
                            medalIcon = "";
                        }
                    }
                } catch (JSONException e) {
                    // A parse error part-way keeps the values already read and the defaults for
                    // the rest, and the listener below is still called with them.
                    LogCatUtils.setLog(e);
                    e.printStackTrace();
                }

                // The listener is optional; passing null means the parsed values are dropped.
                if (bindInterface != null) {
                    bindInterface.onSuccess(nickname, isBinding, mobile, userName, isPayPassWord,medalCount,newMedalCount,medalIcon);
                }
            }

            // A lost connection is ignored: neither a toast nor a listener call follows.
            @Override
            public void onNotConnected() {
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Server failures only show the error message; the listener is not called, so
                // callers get no result on this path.
                CommonTools.showShortToast(context, errorMsg);
            }
        });
    }

    /**
     * Receives the parsed values in this fixed parameter order, which the call in
     * gainWeiXinBindStatus must match.
     */
    public interface WeiXinBindInterface {
        void onSuccess(String nickname, int isBinding, String mobile, String userName, int isPayPassWord,int medalCount,int newMedalCount,String medalIcon);
    }

    /**
     * 清空Cookie
     */
    public void removeCookie(Context context) {
        // createInstance must run before CookieSyncManager.getInstance is used for the sync below,
        // or getInstance has no instance to return.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieManager.getInstance().removeSessionCookie();
        CookieSyncManager.getInstance().sync();

        //清空域名
        CacheManager.clearDomainServerItem(context);
        //清空key
        CacheManager.clearOptKeyList(context);

        // A new WebView is configured through WebViewUtils and pointed at the apprecart page under
        // AppUrlConfig.BUYERS_URL; the instance is not stored anywhere.
        WebView webView = new WebView(context);
        WebViewUtils.setupWebView(webView, context);
        webView.loadUrl(AppUrlConfig.BUYERS_URL + "apprecart.xhtml");
    }
}
