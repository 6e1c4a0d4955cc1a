/*
 * Base for URL filter rules. It implements IBaseRule, keeps the Activity and three optional
 * callbacks (parsed parameters, a redirect target, and reports of blocked or passed URLs), and
 * offers a static host check. The constructors only store these values, and any callback not given
 * stays null.
 */
package com.obleto.prirarix.personalized.comm;

import android.app.Activity;
import android.net.Uri;

import com.obleto.prirarix.personalized.bo.FilterParseInfo;
import com.obleto.prirarix.personalized.urlfilter.rule.IBaseRule;

public class BaseYJFilterUrl implements IBaseRule {

    public Activity activity;

    /**
     * No constructor takes this callback, so it is set only by assigning the field directly.
     */
    public FilterParamInterface filterParamCallback;
    public FilterUrlInterface filterUrlCallback;
    public ReportFilterUrlInterface reportCallback;

    public void setReportCallback(ReportFilterUrlInterface callback) {
        this.reportCallback = callback;
    }

    /**
     *  判断是否是应用自身的域名
     * @param url 要判断的url
     * @return 是否是应用自身的域名
     */
    public static boolean isOwnDomainUrl(String url) {
        // Matching is by substring, so any host containing "shopweb" or "appglobal" anywhere
        // qualifies, such as "m.shopweb.example". A URL with no host, such as a relative path,
        // yields null and so false.
        String host = Uri.parse(url).getHost();
        return host != null && (host.contains("shopweb") || host.contains("appglobal"));
    }

    public interface ReportFilterUrlInterface {

        /**
         * 被拦截的域名
         */
        void onUrlBlocked(String url);

        /**
         * 通过的域名
         */
        void onUrlPassed(String url);
    }

    public interface FilterUrlInterface {
        void onUrlFiltered(String redirectToUrl);
    }

    public interface FilterParamInterface {

        void onParamParsed(FilterParseInfo filterParseInfo);
    }

    public BaseYJFilterUrl(Activity activity) {
        // Creates a filter with neither a redirect callback nor a report callback.
        this(activity, null, null);
    }

    public BaseYJFilterUrl(Activity activity, FilterUrlInterface filterUrlCallback, ReportFilterUrlInterface reportCallback) {
        this.activity = activity;
        this.filterUrlCallback = filterUrlCallback;
        this.reportCallback = reportCallback;
    }
}
