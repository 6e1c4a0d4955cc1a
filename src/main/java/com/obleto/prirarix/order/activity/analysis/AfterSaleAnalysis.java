/*
 * Sends after-sale analytics events: each method turns an event or page code string into a
 * readable point name and a page id, then passes them to the reporting library. Click events go
 * through trackEvent or trackEventWithParams, which both take their page from getPageId. Page
 * loads go through trackPageLoad with a page id and a parameter map. The lookup tables must agree:
 * every code a track method reports also needs a getPageId case, or it is filed under the default
 * page. Codes that no switch knows are dropped without error.
 */
package com.obleto.prirarix.order.activity.analysis;

import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.tools.ReportNewUtils;

import java.util.Map;

/**
 * @description 售后埋点工具类
 */
public class AfterSaleAnalysis {

    /**
     * Reports a plain event with no extra fields. event_code must not be null, since both this
     * switch and the one in getPageId throw NullPointerException on null. For example "20470" gets
     * its point name here and "page-80005" from getPageId.
     */
    public static void trackEvent(String event_code) {
        String page_name = getPageId(event_code);
        String point_name = null;
        switch (event_code) {
            case "20470":
                point_name = "退款售后页面返回";
                break;
            case "20471":
                point_name = "售后中状态筛选";
                break;
            case "20472":
                point_name = "售后完成状态筛选";
                break;
            case "20473":
                point_name = "搜索点击";
                break;
            case "20475":
                point_name = "申请售后点击";
                break;
            case "20476":
                point_name = "评价按钮点击";
                break;
            case "20478":
                point_name = "售后申请列表返回";
                break;
            case "20479":
                point_name = "售后申请列表搜索";
                break;
            case "20480":
                point_name = "售后申请列表点击";
                break;
            case "20484":
                point_name = "选择售后类型页面返回";
                break;
            case "20485":
                point_name = "仅退款点击";
                break;
            case "20486":
                point_name = "退货退款点击";
                break;
            case "20488":
                point_name = "售后申请提交页返回";
                break;
            case "20489":
                point_name = "货物状态点击";
                break;
            case "20490":
                point_name = "退款原因选择";
                break;
            case "20491":
                point_name = "退款数量提示";
                break;
            case "20492":
                point_name = "退款数量减少";
                break;
            case "20493":
                point_name = "退款数量增加";
                break;
            case "20495":
                point_name = "退款金额提示";
                break;
            case "20496":
                point_name = "修改金额";
                break;
            case "20497":
                point_name = "详情说明填写点击";
                break;
            case "20498":
                point_name = "图片上传点击";
                break;
            case "20500":
                point_name = "售后详情页面返回";
                break;
            case "20501":
                point_name = "售后进度详情点击";
                break;
            case "20502":
                point_name = "取消申请按钮点击";
                break;
            case "20503":
                point_name = "修改申请按钮点击";
                break;
            case "20504":
                point_name = "退款金额提示点击";
                break;
            case "20505":
                point_name = "售后单号复制";
                break;
            case "20506":
                point_name = "复制退货地址点击";
                break;
            case "20507":
                point_name = "拒收商品按钮点击";
                break;
            case "20508":
                point_name = "寄回商品按钮点击";
                break;
            case "20509":
                point_name = "发票提示点击";
                break;
            case "20510":
                point_name = "重新申请按钮点击";
                break;
            case "20511":
                point_name = "联系蓝鲸客服点击";
                break;
            case "20512":
                point_name = "退货物流查询点击";
                break;
            case "20513":
                point_name = "维权申请按钮点击";
                break;
            case "20514":
                point_name = "联系商家客服点击";
                break;
            case "20516":
                point_name = "维权申请页面返回";
                break;
            case "20517":
                point_name = "维权原因选择";
                break;
            case "20518":
                point_name = "问题描述填写";
                break;
            case "20519":
                point_name = "上传凭证点击";
                break;
            case "20520":
                point_name = "提交维权按钮点击";
                break;
            case "20522":
                point_name = "售后进度详情返回";
                break;
            case "21290":
                point_name = "换货售后类型";
                break;
            case "21291":
                point_name = "补发售后类型";
                break;
            case "21292":
                point_name = "商品规格选择";
                break;
            case "21293":
                point_name = "收货地址选择";
                break;
            case "21294":
                point_name = "查看换货订单详情";
                break;
            case "21295":
                point_name = "查看补发订单详情";
                break;
            case "22302":
                point_name = "示例凭证点击";
                break;
            case "22304":
                point_name = "维权示例凭证";
                break;
        }
        // An unlisted code leaves point_name null, so nothing is sent.
        if (point_name != null) {
            // The four trailing nulls fill the positions where trackEventWithParams passes
            // sub_page_id, business_state, tab_name and content_name.
            YJReportTrack.trackEventChain(page_name,point_name, event_code, null, null, null, null);
        }
    }

    /**
     * Reports one of four events that carry extra fields, read from params under the keys
     * sub_page_id, business_state, tab_name and content_name; a missing key just passes null for
     * that field.
     */
    public static void trackEventWithParams(String event_code, Map<String, String> params) {
        String point_name = null;
        switch (event_code) {
            case "20474":
                point_name = "售后列表点击";
                break;
            case "20481":
                point_name = "售后申请列表按钮点击";
                break;
            case "20482":
                point_name = "售后申请";
                break;
            case "22303":
                point_name = "售后操作按钮点击";
                break;
        }
        // Any other case falls back to trackEvent, which drops the map.
        // trackEventWithParams("20470", map) is sent without extras. One of the four codes here
        // with null params reaches trackEvent, which has no case for it, so nothing is sent.
        if (point_name != null && params != null) {
            // The page is looked up only for the four listed codes: 20474 and 22303 land on
            // "page-80005", 20481 on "page-80006" and 20482 on "page-10039".
            String page_name = getPageId(event_code);
            String sub_page_id = params.get("sub_page_id");
            String business_state = params.get("business_state");
            String tab_name = params.get("tab_name");
            String content_name = params.get("content_name");
            YJReportTrack.trackEventChain(page_name,point_name, event_code, sub_page_id, business_state, tab_name, content_name);
        } else {
            trackEvent(event_code);
        }
    }

    /**
     * Maps an event code to the page it belongs to, returning "page-10000" for codes not listed.
     * It also covers the page-load codes used by trackPageLoad, such as "20469" on "page-80005",
     * so each load code and its page map both ways.
     */
    public static String getPageId(String event_code) {
        String pageId = "page-10000";
        switch (event_code) {
            case "20469":
            case "20470":
            case "20471":
            case "20472":
            case "20473":
            case "20474":
            case "20475":
            case "20476":
            case "22303":
                // Page "page-80005" also takes 20474 and 22303, which only trackEventWithParams
                // reports.
                pageId = "page-80005";
                break;
            case "20477":
            case "20478":
            case "20479":
            case "20480":
            case "20481":
                pageId = "page-80006";
                break;
            // "20482" alone goes to "page-10039", apart from the other after-sale pages.
            case "20482":
                pageId = "page-10039";
                break;
            case "20483":
            case "20484":
            case "20485":
            case "20486":
            case "21290":
            case "21291":
                pageId = "page-80007";
                break;
            case "20487":
            case "20488":
            case "20489":
            case "20490":
            case "20491":
            case "20492":
            case "20493":
            case "20495":
            case "20496":
            case "20497":
            case "20498":
            case "21292":
            case "21293":
            case "22302":
                pageId = "page-80008";
                break;
            case "20499":
            case "20500":
            case "20501":
            case "20502":
            case "20503":
            case "20504":
            case "20505":
            case "20506":
            case "20507":
            case "20508":
            case "20509":
            case "20510":
            case "20511":
            case "20512":
            case "20513":
            case "20514":
            case "21294":
            case "21295":
                pageId = "page-80009";
                break;
            case "20515":
            case "20516":
            case "20517":
            case "20518":
            case "20519":
            case "20520":
            case "22304":
                pageId = "page-80040";
                break;
            case "20521":
            case "20522":
                pageId = "page-80010";
                break;
        }
        return pageId;
    }

    /**
     * Reports a page load for one of seven after-sale pages, choosing the load code from the page
     * id; this is the reverse of the getPageId mapping for those codes. An unknown page sends
     * nothing. page_name must not be null, since the string switch would throw.
     */
    public static void trackPageLoad(String page_name,  Map<String, Object> params) {
        String point_name = null;
        String page_code = null;
        switch (page_name) {
            case "page-80005":
                point_name = "退款售后页面加载";
                page_code = "20469";
                break;
            case "page-80006":
                point_name = "售后申请列表加载";
                page_code = "20477";
                break;
            case "page-80007":
                point_name = "选择售后类型页面加载";
                page_code = "20483";
                break;
            case "page-80008":
                point_name = "售后申请提交页加载";
                page_code = "20487";
                break;
            case "page-80009":
                point_name = "售后详情页面加载";
                page_code = "20499";
                break;
            case "page-80010":
                point_name = "售后进度详情加载";
                page_code = "20521";
                break;
            case "page-80040":
                point_name = "维权申请页面加载";
                page_code = "20515";
                break;
        }
        // page_code is only set together with point_name, so both checks pass or fail as one.
        if (point_name != null && page_code != null) {
            // Writes point_name into the caller's map, so the map is changed and must be non-null
            // and writable whenever the page is known; an existing point_name entry is
            // overwritten.
            params.put("point_name", point_name);
            ReportNewUtils.trackWithParams(page_name, page_code, params);
        }
    }
}
