/*
 * A read-only report that adds five strings to the shared base fields, with `business_id` fixed at
 * "0". It has getters only and, unlike the other two report types, no getter for `sid`.
 */
package com.prirarix.obleto.bo;

import android.content.Context;

public class MainReportBo extends BaseReportBo {

    //事件ID
    String event_id;
    //所属类型,默认为0
    String business_id = "0";
    //主页入口标识
    String skip_page_id;
    //点击前页面ID
    String source_page_id;
    //点击来源页面ID
    String present_page_id;
    //所属运营区域ID
    String operation_area_id;

    /**
     * The arguments follow the field order, but all are strings, so arguments swapped by position
     * still compile.
     */
    public MainReportBo(String event_id, String skip_page_id, String source_page_id, String present_page_id, String operation_area_id, Context context) {
        super(context);
        this.event_id = event_id;
        this.skip_page_id = skip_page_id;
        this.source_page_id = source_page_id;
        this.present_page_id = present_page_id;
        this.operation_area_id = operation_area_id;
    }


    public String getEvent_id() {
        return event_id;
    }

    /**
     * Always "0" here, since neither the constructor nor any method in this class assigns it.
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
}
