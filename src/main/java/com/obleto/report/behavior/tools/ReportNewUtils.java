package com.obleto.report.behavior.tools;

import com.obleto.report.behavior.news.YJReportTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * 新版点位上报
 */
public class ReportNewUtils {

    /**
     * 新版点位上报
     *
     * @param pageId  页面名称
     * @param eventId 事件ID
     */
    public static void trackWithDefaultChannel(String pageId, String eventId) {
        // Every call builds a fresh map holding only channel_name set to "云集app"; callers needing
        // more keys use trackWithParams.
        Map<String, Object> map = new HashMap<>();
        map.put("channel_name", "云集app");
        YJReportTrack.trackOthersBySource(pageId, eventId, map);
    }

    /**
     * 新版点位上报
     *
     * @param pageId  页面名称
     * @param eventId 事件ID
     * @param map     其他参数集合
     */
    public static void trackWithParams(String pageId, String eventId, Map<String, Object> map) {
        // The map is passed on as given and no channel_name is added here, so callers include it
        // themselves when needed.
        YJReportTrack.trackOthersBySource(pageId, eventId, map);
    }

    /**
     * 旧版数据上报
     *
     * @param pageName 页面名称
     */
    @Deprecated
    public static void trackLegacy(String pageName) {
        YJReportTrack.trackSourcePageLoad(pageName);
    }


}
