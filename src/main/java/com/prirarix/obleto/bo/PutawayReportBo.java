/*
 * A read-only report that adds page ids, operation area, category and content ids, search keywords
 * and an order id to the shared base fields. `business_id` is fixed at "2". It has getters only,
 * including one for the inherited `sid`.
 */
package com.prirarix.obleto.bo;

import android.content.Context;

public class PutawayReportBo extends BaseReportBo {

    //事件ID
    String event_id;
    //跳转页面入口
    String skip_page_id;
    //点击前页面ID
    String source_page_id;
    //点击来源页面ID
    String present_page_id;
    //所属类型,默认为2
    String business_id = "2";
    //所属运营区域ID
    String operation_area_id;
    //所属运营分类ID
    String operation_category_id;
    //所属运营内容ID
    String operation_content_id;
    //搜索词
    String search_keywords;
    //订单id
    String order_id;

    /**
     * `order_id` is passed before `search_keywords`, the reverse of their field order. Because all
     * are strings, arguments swapped by position compile without error.
     */
    public PutawayReportBo(String event_id, String skip_page_id, String source_page_id, String present_page_id,
                           String operation_area_id, String operation_category_id, String operation_content_id, String order_id, String search_keywords, Context context) {
        super(context);
        this.event_id = event_id;
        this.skip_page_id = skip_page_id;
        this.source_page_id = source_page_id;
        this.present_page_id = present_page_id;
        this.operation_area_id = operation_area_id;
        this.operation_category_id = operation_category_id;
        this.order_id = order_id;
        this.operation_content_id = operation_content_id;
        this.search_keywords = search_keywords;
    }


    /**
     * Exposes the inherited `sid`, which keeps its default "2" since nothing here sets it.
     */
    public String getSid() {
        return sid;
    }

    public String getEvent_id() {
        return event_id;
    }

    /**
     * Fixed at "2". This is a separate field from `sid` and `event_type`, though both of those
     * also default to "2".
     */
    public String getBusiness_id() {
        return business_id;
    }

    public String getSkip_page_id() {
        return skip_page_id;
    }

    public String getSource_page_id() {
        return source_page_id;
    }

    public String getPresent_page_id() {
        return present_page_id;
    }

    public String getOperation_area_id() {
        return operation_area_id;
    }

    public String getOperation_category_id() {
        return operation_category_id;
    }

    public String getOperation_content_id() {
        return operation_content_id;
    }

    /**
     * Holds the search keywords exactly as passed to the constructor.
     */
    public String getSearch_keywords() {
        return search_keywords;
    }

    public String getOrder_id() {
        return order_id;
    }
}
