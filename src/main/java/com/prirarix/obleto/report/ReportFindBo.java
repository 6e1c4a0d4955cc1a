/*
 * Report object for events that carry discovery and item data. Its constructor lets ReportBaseBo
 * fill the shared device fields, then stores the caller's ids and replaces the default event_type.
 * business_id is preset to "1", the same code as ReportBusiId.Find. Every field declared here has
 * a setter, so callers can change values after construction, though event_time keeps the moment
 * the object was built.
 */
package com.prirarix.obleto.report;

import android.content.Context;

public class ReportFindBo extends ReportBaseBo {
    /**
     * Field initializers run after super(context) returns but before the constructor body, so this
     * value is in place without being a constructor argument, and only setBusiness_id changes it.
     */
    String business_id = "1";
    String discover_id;
    String discover_location;
    String event_id;
    String item_id;
    String item_location;
    String operation_area_id;
    String order_id;
    String present_page_id;
    String skip_page_id;
    String source_page_id;

    /**
     * operation_area_id is the sixth argument, ahead of the discover and item values, and every
     * argument but context is a String, so swapped arguments still compile.
     * ReportRequest.requestFindReport receives them in a different order and reorders them for
     * this call.
     */
    public ReportFindBo(String event_type, String event_id, String skip_page_id, String source_page_id, String present_page_id, String operation_area_id, String discover_location, String item_id, String item_location, String discover_id, String order_id, Context context) {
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
        // Assigned after super(context), so the caller's type overwrites the "2" default set
        // there.
        this.event_type = event_type;
    }

    /**
     * sid is declared in ReportBaseBo; this getter and setSid expose it for this type.
     */
    public String getSid() {
        return this.sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getEvent_id() {
        return this.event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getBusiness_id() {
        return this.business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public String getSkip_page_id() {
        return this.skip_page_id;
    }

    public void setSkip_page_id(String skip_page_id) {
        this.skip_page_id = skip_page_id;
    }

    public String getSource_page_id() {
        return this.source_page_id;
    }

    public void setSource_page_id(String source_page_id) {
        this.source_page_id = source_page_id;
    }

    public String getPresent_page_id() {
        return this.present_page_id;
    }

    public void setPresent_page_id(String present_page_id) {
        this.present_page_id = present_page_id;
    }

    public String getDiscover_location() {
        return this.discover_location;
    }

    public void setDiscover_location(String discover_location) {
        this.discover_location = discover_location;
    }

    public String getItem_id() {
        return this.item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_location() {
        return this.item_location;
    }

    public void setItem_location(String item_location) {
        this.item_location = item_location;
    }

    public String getDiscover_id() {
        return this.discover_id;
    }

    public void setDiscover_id(String discover_id) {
        this.discover_id = discover_id;
    }

    public String getOperation_area_id() {
        return this.operation_area_id;
    }

    public void setOperation_area_id(String operation_area_id) {
        this.operation_area_id = operation_area_id;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
