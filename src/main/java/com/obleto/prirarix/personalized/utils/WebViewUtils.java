/*
 * Static helpers for the app's WebView pages. They configure a WebView's settings, user agent and
 * 'yjapp' JavaScript bridge, call page JavaScript functions, tear WebViews down, and build or
 * rewrite page URLs with query parameters such as shopId and appCont. Setup goes through
 * initWebViewSettings, which ends by registering the bridge and appending the default params to
 * the user agent; refreshUserAgent later swaps those params for fresh ones. The URL helpers read
 * the shop id, guest state and VIP appCont from Authentication at call time, so their output
 * follows the current login state. JavaScript calls go through evaluateJsFunction, which runs at
 * once on the main thread and otherwise hands the work to GoHandler.
 */
package com.obleto.prirarix.personalized.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseItemBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.urlfilter.js.AndroidToJs;
import com.obleto.xaop.annotation.CatchException;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewUtils extends BaseYJWebViewUtils {
    public static String cachedText = "";

    /**
     * Calls the page function with one empty-string argument, so for methodName foo the page runs
     * foo('') if foo is a function.
     */
    public static void callJsFunction(WebView webview, String methodName) {
        callJsFunctionWithArgs(webview, methodName, "");
    }

    /**
     * No callback is passed, so the function's return value is dropped.
     */
    public static void callJsFunctionWithArgs(WebView webview, String methodName, Object ...params){
        evaluateJsFunction(webview,methodName,null,params);
    }

    /**
     * Steps back in the page's history, from the error page over the failed entry as well so it is
     * not reloaded. False at the start of the history.
     */
    public static boolean goBackInWeb(WebView webview) {
        int steps = "file:///android_asset/error/error.html".equals(webview.getUrl()) ? -2 : -1;
        if (webview.canGoBackOrForward(steps)) {
            webview.goBackOrForward(steps);
            return true;
        }
        return false;
    }

    /**
     * Inserts str with the separator the URL needs: 'a' gives 'a?str', 'a?x=1' gives 'a?x=1&str',
     * and 'a?' or 'a?x=1&' get str appended directly. Null or empty URLs come back unchanged, and
     * str is added as given, with no encoding or duplicate check.
     */
    public static String appendQueryParam(String url, String str) {
        if (TextUtils.isEmpty(url)) {
            return url;
        } else if (url.endsWith("?") || url.endsWith("&")) {
            return url + str;
        } else if (url.contains("?")) {
            return url + "&" + str;
        } else {
            return url + "?" + str;
        }
    }

    /**
     * Same setup as initWebViewSettings, but with no fragment handed to the JavaScript bridge.
     */
    public static void setupWebView(WebView webview, Context context) {
        initWebViewSettings(webview, context, null);
    }

    /**
     * Initialize Webview Settings
     *
     * @param context
     */
   public static void initWebViewSettings(WebView webview, Context context, Fragment fragment) {
        // A null webview is ignored, but context must be non-null because the app cache path below
        // is built from its cache directory.
        if (webview == null) { return;}
        webview.setBackgroundColor(0);//背景色透明，不加载默认黑色
        Drawable mBackground = webview.getBackground();
        if (mBackground != null) {
            // mutate() gives this view its own drawable state, so the alpha change does not spread
            // to other users of the same background drawable.
            mBackground.mutate().setAlpha(0);
        }
        //设置页面字体缩放百分比，參數值為整数,数值大于0
        WebSettings settings = webview.getSettings();
        settings.setTextZoom(100);

        settings.setBuiltInZoomControls(true);// 设置出现缩放工具
        settings.setSupportZoom(false);// 支持縮放（缩放），預設為真。使用 setBuiltInZoomControls(true) 要把这个设为 true。
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);// 设置渲染的优先级
        settings.setDomStorageEnabled(true);// 启用支持 HTML5 的 "Web Storage" API
        settings.setDatabaseEnabled(true);// 启用支持 HTML5 的 "Web SQL Database" API
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// webkit单列算法（模板布局相关）
        settings.setUseWideViewPort(true);// true if the WebView should use a wide viewport. 页面宽度自适应
        settings.setLoadWithOverviewMode(true);// 控制内容是否能超过普通的屏幕大小 true:能
        settings.setSavePassword(false);// 设置 WebView 是否应该保存密码
        settings.setSaveFormData(false);// 设置 WebView 是否应该保存表单数据
        settings.setGeolocationEnabled(true);// 启用 Geolocation API
        settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");// 为 Geolocation API 设置数据库路径
        settings.setLoadsImagesAutomatically(true);//是否显示图片
        // 设置缓存的存储路径 和 存储大小 和 存储开关
        settings.setAppCachePath(context.getCacheDir() + File.separator + "webCache" + File.separator);// 设置 Application Caches 缓存目录
        settings.setAppCacheMaxSize(1024 * 1024 * 50);// 设置 Application Caches 缓存大小
        settings.setAppCacheEnabled(true);// 设置是否开启 Application Caches 缓存
        // 设置编码
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setSupportMultipleWindows(true);//支持同时打开多个窗口
        settings.setAllowFileAccess(false);// 禁止访问 File域下内容
        settings.setJavaScriptEnabled(true);// 设置和js交互
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持Js打开新的窗口

        // Cache mode is picked in order. The version info's HTML-cache flag wins and lets
        // cache-control headers decide; otherwise a connected device always fetches from the
        // network and an offline one reads only from cache. The choice is made once here, so a
        // WebView set up while offline stays cache-only until settings are applied again.
        if (AppPreference.getInstance().getVersionInfo().isUserHtmlCache()) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);// 根据cache-control决定是否从网络上取数据
        } else if (NetworkUtils.isConnected()) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);// 没网，则从本地获取，即离线加载
        }

        // 允许 https 页面加载 http 资源（如图片）
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (Cxt.isDebug()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Page scripts get the bridge object under the name 'yjapp'; the user agent then gets the
        // default params unless they are already present.
        addJsInterface(webview, context, fragment);
        appendUserAgent(webview);
    }

    /**
     * 添加userAgent
     *
     * @param webview
     */
    public static void appendUserAgent(WebView webview) {
        String userAgent = webview.getSettings().getUserAgentString();
        // The 'appVersion' check keeps repeat setup of the same WebView from appending the params
        // twice, provided the params carry that text; refreshUserAgent replaces them instead.
        if (!userAgent.contains("appVersion")) {
            userAgent += BaseYJWebViewUtils.buildDefaultParams();
            YjLog.appInfoLog("WebViewUtils", userAgent);
            webview.getSettings().setUserAgentString(userAgent);
        }
    }

    /**
     * 打开收藏商品
     * @param webview
     * @param urlParams
     */
    public static void openFavoriteItem(WebView webview, String urlParams) {
        // Nothing opens when the query string yields no pairs.
        Map<String, String> keyValueMap = StringUtils.parseQueryParams(urlParams);
        if (keyValueMap.size() > 0) {
            try {
                String strItemId = keyValueMap.get("itemId");
                // A missing or non-numeric itemId throws here; the catch below only prints the
                // stack trace, so no page opens.
                int itemId = Integer.parseInt(strItemId);
                int spikeActivityId = 0;
                if (keyValueMap.containsKey("spikeActivityId")) {
                    spikeActivityId = StringUtils.parseIntOrZero(keyValueMap.get("spikeActivityId"));
                }
                String source = keyValueMap.containsKey("alertTime") ? keyValueMap.get("alertTime") : null;
                String name = keyValueMap.containsKey("itemName") ? keyValueMap.get("itemName") : null;
                int limitActivityId = 0;
                if (keyValueMap.containsKey("limitActivityId")) {
                    limitActivityId = StringUtils.parseIntOrZero(keyValueMap.get("limitActivityId"));
                }

                if (keyValueMap.containsKey("shopId")) {
                    StringUtils.parseIntOrZero(keyValueMap.get("shopId"));
                }

                String subjectId = keyValueMap.get("subjectId");

                BaseItemBo baseItemBo = new BaseItemBo();
                if (EmptyUtils.isNotEmpty(subjectId)) {
                    baseItemBo.setSubjectId(subjectId);
                }
                baseItemBo.setItemId(itemId);
                baseItemBo.setLimitActivityId(limitActivityId);
                baseItemBo.setSpikeActivityId(spikeActivityId);
                //若为空，则走新库原流程
                if (StringUtils.isNullOrEmpty(source)
                        || StringUtils.isNullOrEmpty(name)
                        || limitActivityId <= 0) {
                    // This path is also taken when limitActivityId is 0 or negative, so alertTime,
                    // itemName and a positive limitActivityId are all needed to reach
                    // openItemDetailRemind.
                    ACTLaunch.getInstance().openItemDetailBo(baseItemBo);
                    return;
                }

                // Guests are sent to login, and the item page is not opened for them.
                if (Authentication.getInstance().isGuest()) {
                    ACTLaunch.getInstance().openLoginPage();
                    return;
                }

                // Rebuilds the deep link from the parsed values: strItemId keeps its original
                // text, while the activity ids are written from the parsed ints rather than the
                // original text.
                String scheme = "obleto://itemDetail/favorite?itemId=" + strItemId
                        + "&spikeActivityId=" + spikeActivityId
                        + "&alertTime=" + source
                        + "&itemName=" + name
                        + "&limitActivityId=" + limitActivityId;
                ACTLaunch.getInstance().openItemDetailRemind(baseItemBo, scheme);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取新专题静态页地址
     * @param id
     * @return
     */
    public static String buildSubjectUrl(String id) {
        return buildSubjectUrlWithPrefix(id,"");
    }

    /**
     * 获取新专题静态页地址
     * @param id 专题id
     * @param urlSuffixParam 地址后缀
     * @return
     */
    public static String buildSubjectUrlWithPrefix(String id,String urlSuffixParam) {
        // Returns '' for an empty id, when the static-id list or base URL is empty, or when id is
        // not in the list. Otherwise it returns the base URL plus urlSuffixParam plus subjectId.
        String url = "";
        if (!TextUtils.isEmpty(id)) {
            //专题静态页面ids
            String ids = IBaseUrl.BASE_NEW_SUBJECT_STATIC_IDS;
            url = IBaseUrl.BASE_NEW_SUBJECT_STATIC + urlSuffixParam;
            if (!TextUtils.isEmpty(ids) && !TextUtils.isEmpty(url)) {
                // List entries are compared with id exactly, with no trimming, so a list '12, 34'
                // matches '12' but not '34'.
                List<String> idList = Arrays.asList(ids.split(","));
                if (idList.indexOf(id) != -1) {
                    String suffix = "";
                    // Separator choice is none when the URL already ends in '?', '?' when it has
                    // none, and '&' otherwise. For example, base 'h/s?a=1' and id '7' give
                    // 'h/s?a=1&subjectId=7'.
                    if (!url.contains("?")) {
                        suffix = "?";
                    } else if (url.contains("?") && !url.endsWith("?")) {
                        suffix = "&";
                    }
                    url += suffix + "subjectId=" + id;
                } else {
                    url = "";
                }
            } else {
                url = "";
            }
        }
        return url;
    }

    public static void resetUserAgent(WebView webview) {
        refreshUserAgent(webview, false);
    }

    public static void refreshUserAgent(WebView webview, boolean hasLabel) {
        if (webview != null) {
            String userAgent = webview.getSettings().getUserAgentString();
            YjLog.appInfoLog("WebViewUtils", userAgent);
            try {
                // Without a '{' nothing is replaced. With one, everything from the last '{' onward
                // is dropped and fresh params are appended, so 'Mozilla/5.0 {old}' becomes
                // 'Mozilla/5.0 ' plus the new params.
                if (userAgent.contains("{")) {
                    String tmpInfo = userAgent.substring(0, userAgent.lastIndexOf("{"));
                    YjLog.appInfoLog("WebViewUtils", "1:" + tmpInfo);
                    String newUserAgent = tmpInfo + BaseYJWebViewUtils.buildDefaultParams();
                    YjLog.appInfoLog("WebViewUtils", "2:" + newUserAgent);
                    webview.getSettings().setUserAgentString(newUserAgent);
                }
            } catch (Exception e) {e.printStackTrace();}
        }
    }

    /**
     * 添加shopId和用户虚拟会员级别到url
     *
     * @param urlString
     * @return
     */
    public static String addShopParams(String urlString) {
        if (urlString == null) {
            urlString = "";
        }
        // Guests always get shop id 968 in place of their stored shop id.
        int shopId = Authentication.getInstance().getShopId();
        if (Authentication.getInstance().isGuest()) {
            shopId = 968;
        }

        // Null input is treated as empty and returned as ''. Any other input only gets text
        // appended or spliced in after this point, so indexes taken on urlString still point at
        // the same text in strUrl.
        StringBuffer strUrl = new StringBuffer(urlString);
        if (!StringUtils.isNullOrEmpty(urlString)) {
            if (urlString.indexOf("?") == -1) {
                strUrl.append("?");
                strUrl.append("shopId=");
                strUrl.append(shopId);
                strUrl.append("&");
                strUrl.append("appCont=" + getAppContValue());
            } else {

                if (urlString.endsWith("?")) {//通过回调传送shopId和appCont参数后面没有"&"
                    strUrl.append("shopId=");
                    strUrl.append(shopId);
                    strUrl.append("&");
                    strUrl.append("appCont=" + getAppContValue());
                } else {
                    if (!urlString.endsWith("&")) {
                        strUrl.append("&");
                    }

                    // An existing shopId value is left untouched. A missing one is added, followed
                    // by '&' so appCont can follow.
                    int lastIndexShopId = urlString.indexOf("shopId=");
                    if (lastIndexShopId == -1) {
                        strUrl.append("shopId=");
                        strUrl.append(shopId);
                    }

                    if (lastIndexShopId == -1) {
                        strUrl.append("&");
                    }

                    // For an existing appCont, its value is read and the whole 'appCont=old' run
                    // is overwritten with the current value. For example, 'h?a=1&appCont=3'
                    // becomes 'h?a=1&appCont=V&shopId=5&' for shop 5 and value V, keeping the
                    // trailing '&'.
                    int lastIndex = urlString.indexOf("appCont=");
                    if (lastIndex == -1) {
                        strUrl.append("appCont=" + getAppContValue());
                    } else {
                        String appCont = "";
                        String[] split = urlString.split("\\?");
                        if (split.length > 1) {
                            // The scheme prefix only lets Uri parse the query part. Only the text
                            // between the first and second '?' is read.
                            Uri uri = Uri.parse("obleto://parseUrl?" + split[1]);
                            appCont = uri.getQueryParameter("appCont");
                        }
                        if (TextUtils.isEmpty(appCont)) {
                            // With an empty value, only the 8 characters of 'appCont=' are
                            // replaced.
                            strUrl.replace(lastIndex, lastIndex + 8, "appCont=" + getAppContValue());//截取url中appCont=原来值，把新值替换上去
                        } else {
                            strUrl.replace(lastIndex, lastIndex + 8 + (StringUtils.isNullOrEmpty(appCont) ? 0 : appCont.length()), "appCont=" + getAppContValue());//截取url中appCont=原来值，把新值替换上去
                        }
                    }
                }
            }
        }
        urlString = strUrl.toString();
        return urlString;
    }

    /**
     * 规范化url，替换shopId，appCont
     *
     * @param urlString
     * @return
     */
    public static String normalizeUrl(String urlString) {
        if (urlString == null) {
            urlString = "";
        }
        // Unlike addShopParams, guests are not mapped to 968 here, and appCont is forced to 0
        // rather than the VIP value.
        int shopId = Authentication.getInstance().getShopId();
        // Every presence check in this method is a plain substring test anywhere in the URL, so a
        // path containing 'CRT' or 'appType' also suppresses that parameter.
        if (!urlString.contains("shopId=")) {
            if (urlString.indexOf("?") != -1) {
                urlString = urlString + "&shopId=" + shopId;
            } else {
                urlString = urlString + "?shopId=" + shopId;
            }
        }

        // When appCont is absent, a '&' is added first unless one is already last, so '' becomes
        // '?shopId=N&appCont=0'.
        if (urlString.indexOf("appCont=") == -1) {
            if (!urlString.endsWith("&")) {
                urlString = urlString + "&";
            }
            urlString = urlString + "appCont=0";
        } else {
            // Uri reads the first appCont value, and replace then rewrites every occurrence of
            // that exact 'appCont=value' text.
            String appCont = Uri.parse(urlString).getQueryParameter("appCont");
            if (TextUtils.isEmpty(appCont)) {
                // An empty value turns each bare 'appCont=' into 'appCont=0'.
                urlString = urlString.replace("appCont=", "appCont=0");//替换掉appCont和后面的值
            } else {
                urlString = urlString.replace("appCont=" + appCont, "appCont=0");
            }
        }

        if (!urlString.contains("CHId")) {
            urlString = urlString + "&CHId=1";
        }
        if (!urlString.contains("appType")) {
            urlString = urlString + "&appType=0";
        }
        if (!urlString.contains("link_consumer_id")) {
            urlString = urlString + "&link_consumer_id=" + BoHelp.getInstance().getConsumerId();
        }

        // CRT gets the current time in milliseconds, so two calls on the same URL give different
        // results.
        if (!urlString.contains("CRT")) {
            urlString = urlString + "&CRT=" + System.currentTimeMillis();
        }

        // Only these exact pairs preceded by '&' are stripped; a leading '?isFirstPage=1' or other
        // values stay.
        urlString = urlString.replace("&isFirstPage=1", "");
        urlString = urlString.replace("&profitSwitch=1", "");
        return BaseYJConstants.toHttpUrl(urlString);
    }

    /**
     * 添加js接口
     *
     * @param webview
     * @param context
     */
    public static void addJsInterface(WebView webview, Context context, Fragment fragment) {
        // Page scripts reach a new AndroidToJs, built from this context, webview and fragment,
        // under the name 'yjapp'.
        webview.addJavascriptInterface(new AndroidToJs(context, webview,fragment), "yjapp");
    }

    /**
     * 清除webview
     * @param webview
     * @param rootWeb
     */
    @CatchException
    public static void clearWebContainerChildren(WebView webview,ViewGroup rootWeb) {
        // Teardown order: stop loading and scripts, detach the clients so no more callbacks reach
        // them, drop child views and empty the container, then destroy. The WebView cannot be used
        // after destroy().
        if (null != webview) {
            webview.stopLoading();
            webview.getSettings().setJavaScriptEnabled(false);
            webview.setWebChromeClient(null);
            webview.setWebViewClient(null);
            webview.removeAllViews();
            if (rootWeb != null) { rootWeb.removeAllViews();}
            webview.destroy();
        }
    }

    @CatchException
    public static void deleteWebView(WebView vo) {
        if (vo != null) {
            vo.stopLoading();
            vo.getSettings().setJavaScriptEnabled(false);//保证脚本执行停止
            vo.setWebChromeClient(null);
            vo.setWebViewClient(null);
            vo.removeAllViews();
            // Removes only this WebView from its ViewGroup before destroy(), leaving its siblings
            // in place, whereas clearWebContainerChildren empties the whole container.
            ViewParent parent = vo.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(vo);
            }
            vo.destroy();//销毁WebView对象，下次再用只能重新创建
        }
    }

    public static String rebuildShopUrl(String lastJumpUrl) {
        if (StringUtils.isNullOrEmpty(lastJumpUrl)) {
            return "";
        }
        // Only http or https URLs, in any letter case, are rebuilt; anything else, including null
        // or empty, gives ''.
        if (!lastJumpUrl.matches("^(?i)(http|https)://.*$")) {
            return "";
        }

        StringBuilder sbUrl = new StringBuilder();
        HashMap<String, String> map = new HashMap<>();
        int index = lastJumpUrl.indexOf("?");
        // Query pairs without '=' are dropped, and a repeated key keeps its last value. 'a=b=c'
        // keeps 'b=c' as the value, since the split stops at the first '='.
        if (index > 0) {
            String[] parts = lastJumpUrl.split("\\?", 2);
            sbUrl.append(parts[0]);
            parts = parts[1].split("&");
            for (String item : parts) {
                String[] param = item.split("=", 2);
                if (param.length == 2) {
                    map.put(param[0], param[1]);
                }
            }
        } else {
            sbUrl.append(lastJumpUrl);
        }

        YjLog.appInfoLog("WebViewUtils", "mapinfo-parse=>> " + map.toString());
        // shopId and appCont are set whatever the URL had: shopId comes from Authentication
        // without the guest mapping, and appCont is fixed at 0.
        map.put("shopId", "" + Authentication.getInstance().getShopId());
        map.put("appCont", "0");
        YjLog.appInfoLog("WebViewUtils", "mapinfo-update=>> " + map.toString());

        boolean isBegin = true;
        // Parameters are written back in HashMap iteration order, so their order need not match
        // the input. The first gets '?' and the rest '&'.
        for (String key : map.keySet()) {
            if (isBegin) {
                isBegin = false;
                sbUrl.append("?");
            } else {
                sbUrl.append("&");
            }
            sbUrl.append(key);
            sbUrl.append("=");
            sbUrl.append(map.get(key));
        }
        return sbUrl.toString();
    }

    /**
     * Adds shopId, 968 for guests, only when the URL has no '?' or has a query without 'shopId='.
     * An existing value is kept, and empty input comes back as ''.
     */
    public static String appendShopId(String url) {
        int shopId = Authentication.getInstance().getShopId();
        if (Authentication.getInstance().isGuest()) {
            shopId = 968;
        }

        StringBuffer strUrl = new StringBuffer(url);
        if (!StringUtils.isNullOrEmpty(url)) {
            int lastIndexShopId = url.indexOf("shopId=");
            if (url.indexOf("?") == -1) {
                strUrl.append("?");
                strUrl.append("shopId=");
                strUrl.append(shopId);
            } else {
                if (lastIndexShopId == -1) {
                    strUrl.append("&");
                    strUrl.append("shopId=");
                    strUrl.append(shopId);
                }
            }
        }

        url = strUrl.toString();
        return url;
    }

    public static String withTitleBarShown(String urlString) {
        return appendTitleBarParam(urlString, 1);
    }

    /**
     * Null or empty gives ''. Otherwise isShowTitleBar is appended every time, even if already
     * present, so 'p' with 1 gives 'p?isShowTitleBar=1'.
     */
    public static String appendTitleBarParam(String srcString, int param) {
        if (StringUtils.isNullOrEmpty(srcString)) {
            return "";
        }

        if (srcString.contains("?")) {
            srcString = srcString + "&isShowTitleBar=" + param;
        } else {
            srcString = srcString + "?isShowTitleBar=" + param;
        }
        return srcString;
    }

    public static boolean isWebLink(String url) {
        // Null, empty and about:blank count as web links, as do http, https and file URLs in any
        // letter case.
        if ("about:blank".equals(url) || TextUtils.isEmpty(url)) {
            return true;
        }

        if (isHttpUrl(url)) {
            return true;
        }

        if(url.toLowerCase().startsWith("file://")){
            return true;
        }
        // Anything else passes if one of these endings follows a dot anywhere in the text, not
        // only in the host, so 'foo.company' matches through '.com'.
        String regex = ".*\\.(com|net|cn|me|tw|fr|org).*$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(url);
        return m.find();
    }

    public static String extractDomain(String url) {

        if (url == null) {
            return "";
        }
        String pTopLevel = "com|cn|net|org|biz|info|cc|tv|ink";

        String host = "";
        try {
            Pattern regex = Pattern.compile("(?<=http://|https://|\\.)[^.]*?\\.(" + pTopLevel + ")", Pattern.CASE_INSENSITIVE);

            Matcher matcher = regex.matcher(url);
            // Every match holds at least a dot and an ending, so the first one found is returned;
            // no match leaves ''.
            while (matcher.find()) {
                host = matcher.group();
                if (!TextUtils.isEmpty(host)) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * 获取appCont
     * @return
     */
    public static String getAppContValue() {
        // The VIP appCont value as text. addShopParams writes it into URLs, while normalizeUrl and
        // rebuildShopUrl write 0 instead.
        return String.valueOf(Authentication.getInstance().getVipAppCont());
    }

    public static boolean isHttpUrl(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return false;
        }
        boolean isHttpUrl = urlString.toLowerCase().startsWith("http://") || urlString.toLowerCase().startsWith("https://");
        return isHttpUrl;
    }

    /**
     * 是否外链
     *
     * @param urlString
     * @return
     */
    public static boolean isExternalUrl(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return false;
        }

        // Null or empty is not external. Otherwise a URL is internal only if its extracted domain
        // exactly equals the hard-coded domain or the domain taken from BASE_NEW_APP or
        // BASE_NEW_SPECIALBUYER; the comparison is case-sensitive.
        String domain = extractDomain(urlString);
        boolean isExternal = true;
        if ("yunjiweidian.com".equals(domain)) {
            isExternal = false;
        }
        if (extractDomain(IBaseUrl.BASE_NEW_APP).equals(domain)) {
            isExternal = false;
        }
        if (extractDomain(IBaseUrl.BASE_NEW_SPECIALBUYER).equals(domain)) {
            isExternal = false;
        }
        return isExternal;
    }

    /**
     * 执行js函数
     * @param webview
     * @param methodName
     * @param callback
     * @param params
     */
    public static void evaluateJsFunction(WebView webview, String methodName, ValueCallback<String> callback, Object...params){
        // Building and evaluating the script are wrapped together, so the same work can run now or
        // be handed to GoHandler.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                final long startTime = System.currentTimeMillis();
                YjLog.appInfoLog("WebViewUtils","本地数据返回开始时间："+startTime + "\n 回调方式名:"+ methodName);

                if(null!=webview){
                    // 使用js写法： javascript:方法名()
                    StringBuilder paramsStrBuilder = new StringBuilder("javascript:");
                    // The typeof guard turns a missing page function into a no-op instead of a
                    // script error. For example, methodName 'cb' with params 'a' and 2 gives
                    // javascript:if(typeof cb == 'function'){cb('a',2);}.
                    paramsStrBuilder.append("if(typeof ")
                            .append(methodName)
                            .append(" == 'function'){")
                            .append(methodName)
                            .append("(");
                    if(null!=params){
                        for (int i = 0; i < params.length; i++) {
                            Object o = params[i];
                            if (o instanceof String) {
                                // Strings are single-quoted, with backslash, quote, newline and
                                // carriage return escaped, so it's becomes 'it\'s' inside the
                                // script.
                                String s = ((String) o).replace("\\", "\\\\").replace("'", "\\'")
                                        .replace("\n", "\\n").replace("\r", "\\r");
                                paramsStrBuilder.append("\'" + s + "\'");
                            } else {
                                // Other values go in through their string form, so numbers and
                                // booleans become JS literals and a null element becomes the
                                // identifier null.
                                paramsStrBuilder.append(o);
                            }
                            if (i != params.length - 1) {
                                paramsStrBuilder.append(",");
                            }
                        }
                    }
                    paramsStrBuilder.append(");}");
                    YjLog.appInfoLog("WebViewUtils",paramsStrBuilder.toString());
                    // The callback, when given, receives the evaluation result;
                    // callJsFunctionWithArgs passes null.
                    webview.evaluateJavascript(paramsStrBuilder.toString(), callback);
                    YjLog.appInfoLog("WebViewUtils","本地数据返回结束时间：" + (System.currentTimeMillis() - startTime));
                }
            }
        };

        // Off the main thread the runnable is posted to GoHandler; on the main thread it runs at
        // once, so the call is synchronous there.
        if (Looper.myLooper() != Looper.getMainLooper()) { //若为非主线程
            GoHandler.getInstance().post(runnable);
        } else {
            runnable.run();
        }
    }
}
