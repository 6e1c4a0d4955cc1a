/*
 * Reports customer-service analytics for one fixed page, "page-80360": two methods forward a click
 * or event code to different reporting calls, and a third reports that page's load.
 */
package com.obleto.prirarix.order.activity.analysis;

import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.tools.ReportNewUtils;

import java.util.Map;

/**
 * @description 客服事件上报
 */
public class CustomerServiceAnalysis {

    public static void reportClick(String clickCode) {
        // Null or empty codes are skipped rather than sent.
        if (StringUtils.isNullOrEmpty(clickCode)) return;
        YJReportTrack.trackCustomEvent("page-80360", clickCode);
    }

    public static void reportCustomEvent(String eventCode) {
        if (StringUtils.isNullOrEmpty(eventCode)) return;
        YJReportTrack.trackEventSimple("page-80360", eventCode);
    }

    /**
     * 页面加载上报
     */
    public static void reportPageLoad(String page_name,  Map<String, Object> params) {
        String point_name = null;
        String page_code = null;
        // Only "page-80360" is known, with load code "23188"; a null page_name fails the equals
        // check and sends nothing.
        if ("page-80360".equals(page_name)) {
            point_name = "店主版客服中心页面";
            page_code = "23188";
        }
        if (page_name != null && point_name != null && page_code != null) {
            // Adds point_name to the caller's map, so params must be non-null and writable.
            params.put("point_name", point_name);
            ReportNewUtils.trackWithParams(page_name, page_code, params);
        }
    }
}
