/*
 * Prepares the app's WebViews. It writes login cookies for allowed domains and can wait for the
 * platform cookie store to finish, up to a timeout, before continuing. It also builds the JSON
 * parameter string handed to pages, and switches a WebView's layer type. A domain is allowed when
 * it is the global domain or matches the cookie whitelist in the stored version info. The JSON is
 * joined by hand from fragments that each end in a comma, and the final comma is dropped at the
 * end. In the sync path, the timeout and the completion share one AtomicBoolean, so the caller's
 * Runnable runs on the main thread at most once.
 */
package com.obleto.prirarix.personalized.comm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.prirarix.core.agentweb.WebCookieManager;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.DpUtil;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Auth;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.env.EnvManager;
import com.obleto.prirarix.personalized.utils.WebLoadCookieLogUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.report.user.MUserManagers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class BaseYJWebViewUtils {
    private static final String TAG = "BaseYJWebViewUtils";
    /**
     * In milliseconds. After this long the callback runs even if the cookie store has not
     * answered.
     */
    private static final int COOKIE_SYNC_TIMEOUT = 1000;

    public static void setCookies(Context context, String url) {
        // Only writes the cookies and does not wait for them to sync; the context argument is not
        // read.
        writeCookies(url);
    }

    public static void syncCookiesThen(Context context, String url, Runnable callback) {
        // First writes all cookies through WebCookieManager. The login cookie is then set again
        // through the platform CookieManager so the callback can wait for it.
        writeCookies(url);
        syncCookiesWithTimeout(context, url, callback);
    }

    public static String buildJsParams(Map<String, String> outMap) {
        // A seller uses the shop summary's user id, falling back to the DB id when it is 0 or
        // less. A seller with no summary keeps the empty string, and any other user gets the
        // consumer id.
        String userId = "";
        if (Authentication.getInstance().isSeller()) {
            ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
            if (null != shopSummaryBo) {
                userId = shopSummaryBo.getUserId() + "";
                if (shopSummaryBo.getUserId() <= 0) {
                    userId = BoHelp.getInstance().getUserIdFromDB() + "";
                }
            }
        } else {
            userId = Authentication.getInstance().getConsumerId() + "";
        }
        MUserManagers.setUserId(userId);
        MUserManagers.setShopId(Authentication.getInstance().getShopId() + "");
        String json = MUserManagers.getUserParams();
        // Mobile params are appended only when user params exist.
        if (!TextUtils.isEmpty(json)) {
            json += MUserManagers.getMobileParams();
        }
        // json is spliced between the appOrigin and appClient pairs, so everything added to it
        // here uses the same "key":"value", shape.
        ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
        if (shopSummaryBo != null) {
            // A create time of -1 is left out.
            if (shopSummaryBo.getShopCreateTime() != -1L) {
                json += "\"shopCreatTime\":\"" + shopSummaryBo.getShopCreateTime() + "\",";
            }
            if (!TextUtils.isEmpty(shopSummaryBo.getShopDaysNumber())) {
                json += "\"customDayOnNewShopkeeper\":\"" + shopSummaryBo.getShopDaysNumber() + "\",";
            }
        }
        json += "\"profitSwitch\":\"" + ConfigUtil.getEnabledValue() + "\",";
        // The docker env name is sent only when pendingRequestCount is exactly 1.
        if (1 == AppUrlConfig.pendingRequestCount) {
            String dockeEnv = EnvManager.Companion.getDevEnvName();
            if (!TextUtils.isEmpty(dockeEnv)) {
                json += "\"dockerenv\":\"" + dockeEnv + "\",";
            }
        }

        String appCont = Authentication.getInstance().getVipAppCont() + "";
        String appVersion = PhoneUtils.getAppVersionName(Cxt.get());
        String aliRequestId = YJPersonalizedPreference.getInstance().get("aliyun_requestid", "");
        String networkMCC = NetworkUtils.getPhoneMCC_MNC(Cxt.get());
        // Only an appCont equal to the string form of Auth.VIP gives "vip"; every other value
        // gives "seller".
        String appOrigin = appCont.equals(Auth.VIP + "") ? "vip" : "seller";
        String vesionChage = YJPersonalizedPreference.getVersionChangeStatue()? "1" : "0";

        final StringBuilder sb = new StringBuilder();
        sb.append("{")
                .append(jsonKey("appVersion"))
                .append(jsonValue(appVersion))
                .append(jsonKey("mcc_mnc"))
                .append(jsonValue(networkMCC))
                .append(jsonKey("appCont"))
                .append(jsonValue(appCont))
                .append(jsonKey("appIdForH5"))
                .append(jsonValue(MUserManagers.reportDate))
                .append(jsonKey("appOrigin"))
                .append(jsonValue(appOrigin))
                .append(json)
                .append(jsonKey("appClient"))
                .append(jsonValue("android"))
                .append(jsonKey("CompanyName"))
                .append(jsonValue("EXAMPLECO"))
                .append(jsonKey("aliRequestId"))
                .append(jsonValue(aliRequestId))
                .append(jsonKey("consumerId"))
                .append(jsonValue(String.valueOf(BoHelp.getInstance().getConsumerId())))
                .append(jsonKey("statusBarHeight"))
                .append(jsonValue(String.valueOf(DpUtil.px2dp(SmartStatusBarUtil.getStatusBarHeight(Cxt.get())))))
                .append(jsonKey("xinJiangVersion"))
                .append(jsonValue(vesionChage));

        // Extra entries follow the fixed pairs. A key that repeats a fixed key produces a
        // duplicate key in the output.
        if (CollectionUtils.isMapNotEmpty(outMap)) {
            for (Map.Entry<String, String> entry : outMap.entrySet()) {
                sb.append(jsonKey(entry.getKey())).append(jsonValue(entry.getValue()));
            }
        }

        // Drops the trailing comma left by the last jsonValue. The fixed pairs always come last or
        // before outMap, so that character is always a comma. For example,
        // ..."xinJiangVersion":"0", becomes ..."xinJiangVersion":"0"}.
        sb.deleteCharAt(sb.length() - 1) ;
        sb.append("}") ;
        return sb.toString() ;
    }

    public static void applyHardwareLayer(WebView webView) {
        VersionBo versionBo = YJPersonalizedPreference.getInstance().getVersionInfo();
        // A hardware layer is used only when version info exists and marks hardware acceleration;
        // otherwise the layer is set to none.
        setWebViewLayer(webView, versionBo != null && versionBo.isHardwareAccelerated());
    }

    public static void disableHardwareLayer(WebView webView) {
        setWebViewLayer(webView, false);
    }

    /**
     * For example, jsonKey("a") gives "a": with a colon and no trailing space.
     */
    public static String jsonKey(String key) {
        return "\"" + key + "\":";
    }

    /**
     * For example, jsonValue("b") gives "b", with the trailing comma that buildJsParams strips
     * from the last pair.
     */
    public static String jsonValue(String value) {
        return "\"" + value + "\",";
    }

    public static String buildDefaultParams() {
        Map<String, String> defaultMap = new HashMap<>();
        //1: 取消
        defaultMap.put("isCancelCustomRecommend", YJPersonalizedPreference.getInstance().getCustomRecommendSwitcher()? "0" : "1");
        defaultMap.put("pickupSuccessNative", "1");
        defaultMap.put("switchLoginSettingNative", "1");
        //外部来源
        if (StringUtils.isNotEmptyObject(MUserManagers.channelName))
            defaultMap.put("external_sources", MUserManagers.channelName);
        String routeVersion = YJPersonalizedPreference.getInstance().get("YJ_route_version", "");
        // The route version is sent only when pendingRequestCount is non-zero and a route version
        // is stored. The same condition gates the route cookie in writeCookies.
        if (0 != AppUrlConfig.pendingRequestCount && StringUtils.isNotEmptyObject(routeVersion))
            defaultMap.put("YJ-route-version", routeVersion);
        return BaseYJWebViewUtils.buildJsParams(defaultMap);
    }

    /**
     * 判断url的域名是否在cookie白名单中
     */
    public static boolean isCookieWhiteDomain(String primaryDomain) {
        // The domain must appear in the whitelist string with a boundary on each side: the start
        // or a character other than a letter, digit or hyphen before it, and the end or a
        // character other than a letter, digit, dot or hyphen after it. Pattern.quote makes its
        // dots literal. For example, "a.com" matches "a.com,b.org", but it matches neither
        // "xa.com" (a letter precedes it) nor "a.com.cn" (a dot follows it).
        if (TextUtils.isEmpty(primaryDomain))
            return false;
        String domain = WebViewUtils.extractDomain(primaryDomain);
        VersionBo versionBo = AppPreference.getInstance().getVersionInfo();
        return versionBo != null && !TextUtils.isEmpty(domain)
                && !TextUtils.isEmpty(versionBo.getCookiesWhiteName())
                && Pattern.compile("(^|[^A-Za-z0-9-])" + Pattern.quote(domain) + "($|[^A-Za-z0-9.-])")
                        .matcher(versionBo.getCookiesWhiteName()).find();
    }

    public static void setWebViewLayer(WebView webView, boolean isHardwareAccelerated) {

        if (webView != null) {
            if (isHardwareAccelerated) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                webView.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }

    }

    public static void syncCookiesWithTimeout(final Context context, final String primaryDomain, final Runnable callback) {
        // With no callback there is nothing to wait for, so not even the cookie is set.
        if (callback == null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(primaryDomain)) {
            // Domains that get no cookie let the caller continue at once, inline when already on
            // the main thread.
            runOnMainThread(callback);
            return;
        }
        final String domain = WebViewUtils.extractDomain(primaryDomain);
        final boolean isCookieWhiteDomain = isCookieWhiteDomain(primaryDomain);
        final boolean isGlobalDomain = "appglobal.example".equals(domain);
        if (!isGlobalDomain && !isCookieWhiteDomain) {
            runOnMainThread(callback);
            return;
        }

        final AtomicBoolean completed = new AtomicBoolean(false);
        // This cookie has the same form as the one writeCookies builds, but without the route
        // version part.
        final String cookieString = "cookie=" + BoHelp.getInstance().getTicket() + ";Max-Age=2592000;Domain="
                + domain + ";Path = /";

        // The timer is started before setCookie, so a callback from the cookie store that never
        // arrives still lets the caller go on after COOKIE_SYNC_TIMEOUT.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Whichever of the timeout or the completion first flips the flag runs the
                // callback; the other does nothing.
                if (completed.compareAndSet(false, true)) {
                    YjLog.appInfoLog(TAG, "登录Cookie同步超时, domain=" + domain);
                    callback.run();
                }
            }
        }, COOKIE_SYNC_TIMEOUT);

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    final CookieManager cookieManager = CookieManager.getInstance();
                    cookieManager.setCookie(primaryDomain, cookieString, new ValueCallback<Boolean>() {
                        @Override
                        public void onReceiveValue(Boolean value) {
                            try {
                                if (!Boolean.TRUE.equals(value)) {
                                    YjLog.appInfoLog(TAG, "登录Cookie同步失败, domain=" + domain);
                                }
                                // flush is called even when the set reported failure.
                                cookieManager.flush();
                            } catch (Exception ignore) {
                                YjLog.appInfoLog(TAG, "登录Cookie持久化异常, domain=" + domain);
                            } finally {
                                // The finally block makes sure completion is signalled even if
                                // logging or flush throws.
                                runOnMainOnce(completed, callback);
                            }
                        }
                    });
                } catch (Exception ignore) {
                    YjLog.appInfoLog(TAG, "登录Cookie同步异常, domain=" + domain);
                    // An exception from setCookie itself also completes at once instead of waiting
                    // for the timeout.
                    runOnMainOnce(completed, callback);
                }
            }
        });
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this returns; from other
        // threads it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Runs callback at most once across all callers sharing the same completed flag, always on the
     * main thread.
     */
    public static void runOnMainOnce(final AtomicBoolean completed, final Runnable callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (completed.compareAndSet(false, true)) {
                    callback.run();
                }
            }
        });
    }

    public static void writeCookies(String primaryDomain) {
        if (StringUtils.isNullOrEmpty(primaryDomain)) {
            return;
        }

        // The cookie domain is whatever extractDomain returns for the given URL; every cookie
        // below uses it.
        String domain = WebViewUtils.extractDomain(primaryDomain);
        String routeVersion = YJPersonalizedPreference.getInstance().get("YJ_route_version", "");
        String cookieString = "";
        if (0 != AppUrlConfig.pendingRequestCount && StringUtils.isNotEmptyObject(routeVersion)) {
            //2592000s == 30天
            cookieString = "cookie=" + BoHelp.getInstance().getTicket()
                    + ";YJ-route-version=" + routeVersion
                    + ";Max-Age=2592000;Domain=" + domain + ";Path = /";
        } else {
            //2592000s == 30天
            cookieString = "cookie=" + BoHelp.getInstance().getTicket()
                    + ";Max-Age=2592000;Domain=" + domain + ";Path = /";
        }
        // Logged for every call, including domains that end up getting no cookies.
        YjLog.appInfoLog(TAG, "cookie domain=" + domain);
        boolean isGlobalDomain = "appglobal.example".equals(domain);
        boolean isCookieWhiteDomain = isCookieWhiteDomain(primaryDomain);

        if (isGlobalDomain || isCookieWhiteDomain) {
            // clearCookies runs first, so it must stay ahead of the route and login cookies below,
            // or it would wipe them.
            if (0 != AppUrlConfig.pendingRequestCount && AppPreference.getInstance().isSerIdCookieEnabled()) {
                WebCookieManager.getInstance().clearCookies();
                String serIDCookieString = "serID=1234q5524|s23xx|xxxx;Max-Age=2592000;Domain=" + domain + ";Path = /";
                WebCookieManager.getInstance().setCookie(primaryDomain, serIDCookieString);
            }
            if (0 != AppUrlConfig.pendingRequestCount && StringUtils.isNotEmptyObject(routeVersion)) {
                String cookieRoute = "YJ-route-version=" + routeVersion;
                WebCookieManager.getInstance().setCookie(primaryDomain, cookieRoute);
            }
            WebCookieManager.getInstance().setCookie(primaryDomain, cookieString);
            // The login cookie is recorded after it is written, so the log reflects the string
            // actually set.
            WebLoadCookieLogUtils.getInstance().recordBeforeSync(primaryDomain, cookieString);

        }
    }
}
