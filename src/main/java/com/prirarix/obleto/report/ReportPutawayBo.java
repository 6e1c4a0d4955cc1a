/*
 * Report object for events with operation category, content, order and search-keyword values, with
 * business_id preset to "2", the code of ReportBusiId.ItemList. The constructor lets ReportBaseBo
 * fill the shared fields, stores the strings and replaces the default event_type. It declares only
 * getters, so its fields keep their constructed values unless code in this package assigns them
 * directly, while event_type can still change through the inherited setEvent_type.
 */
package com.prirarix.obleto.report;

import android.content.Context;

public class ReportPutawayBo extends ReportBaseBo {
    String business_id = "2";
    String event_id;
    String operation_area_id;
    String operation_category_id;
    String operation_content_id;
    String order_id;
    String present_page_id;
    String search_keywords;
    String skip_page_id;
    String source_page_id;

    /**
     * The String arguments are positional; ReportRequest.requestPutawayReport passes them in this
     * same order after turning its ReportEventType into a code with toString.
     */
    public ReportPutawayBo(String event_type, String event_id, String skip_page_id, String source_page_id, String present_page_id, String operation_area_id, String operation_category_id, String operation_content_id, String order_id, String search_keywords, Context context) {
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
        this.event_type = event_type;
    }

    /**
     * Exposes the base sid, which is "2" for every instance built here.
     */
    public String getSid() {
        return this.sid;
    }

    public String getEvent_id() {
        return this.event_id;
    }

    public String getBusiness_id() {
        return this.business_id;
    }

    public String getSkip_page_id() {
        return this.skip_page_id;
    }

    public String getSource_page_id() {
        return this.source_page_id;
    }

    public String getPresent_page_id() {
        return this.present_page_id;
    }

    public String getOperation_area_id() {
        return this.operation_area_id;
    }

    public String getOperation_category_id() {
        return this.operation_category_id;
    }

    public String getOperation_content_id() {
        return this.operation_content_id;
    }

    public String getSearch_keywords() {
        return this.search_keywords;
    }

    public String getOrder_id() {
        return this.order_id;
    }
}
