/*
 * A report that extends the shared base fields with an event id, page ids, a location, item and
 * discover ids, an operation area and an order id. `business_id` is fixed at "1" unless changed
 * later. Unlike the other report types, it has a setter for each of its own fields and also for
 * the inherited `sid`.
 */
package com.prirarix.obleto.bo;

import android.content.Context;

public class FindReportBo extends BaseReportBo {

    //事件类型ID
    String event_id;
    //所属类型,默认为1
    String business_id = "1";
    //发现页面入口
    String skip_page_id;
    //点击前页面ID
    String source_page_id;
    //点击来源页面ID
    String present_page_id;
    //发现点击楼层标识
    String discover_location;
    //点击商品ID
    String item_id;
    //点击商品的位置
    String item_location;
    //发现点击动态ID
    String discover_id;
    //运营区域ID
    String operation_area_id;
    //来源id
    String order_id;

    /**
     * The argument order differs from the field order: `operation_area_id` comes fifth, before
     * `discover_location`, and `order_id` is tenth. Every argument is a `String`, so arguments
     * swapped by position still compile and land in the wrong fields.
     */
    public FindReportBo(String event_id, String skip_page_id, String source_page_id,
                        String present_page_id, String operation_area_id, String discover_location,
                        String item_id, String item_location, String discover_id, String order_id, Context context) {
        // Must come first; it fills the base fields before this class assigns its own.
        super(context);
        this.event_id = event_id;
        this.skip_page_id = skip_page_id;
        this.source_page_id = source_page_id;
        this.present_page_id = present_page_id;
        this.discover_location = discover_location;
        this.item_id = item_id;
        this.item_location = item_location;
        this.discover_id = discover_id;
        this.operation_area_id = operation_area_id;
        this.order_id = order_id;
    }

    /**
     * Returns the inherited `sid`, which stays "2" unless `setSid` is called.
     */
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    /**
     * The constructor never sets this, so it reads "1" until `setBusiness_id` changes it.
     */
    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getSkip_page_id() {
        return skip_page_id;
    }

    public void setSkip_page_id(String skip_page_id) {
        this.skip_page_id = skip_page_id;
    }

    public String getSource_page_id() {
        return source_page_id;
    }

    public void setSource_page_id(String source_page_id) {
        this.source_page_id = source_page_id;
    }

    public String getPresent_page_id() {
        return present_page_id;
    }

    public void setPresent_page_id(String present_page_id) {
        this.present_page_id = present_page_id;
    }

    public String getDiscover_location() {
        return discover_location;
    }

    public void setDiscover_location(String discover_location) {
        this.discover_location = discover_location;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_location() {
        return item_location;
    }

    public void setItem_location(String item_location) {
        this.item_location = item_location;
    }

    public String getDiscover_id() {
        return discover_id;
    }

    public void setDiscover_id(String discover_id) {
        this.discover_id = discover_id;
    }

    public String getOperation_area_id() {
        return operation_area_id;
    }

    public void setOperation_area_id(String operation_area_id) {
        this.operation_area_id = operation_area_id;
    }

    /**
     * Passed as the last string argument, just before the context.
     */
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
