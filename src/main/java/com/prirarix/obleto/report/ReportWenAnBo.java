/*
 * Holds one report record of eight string identifiers (event, business, skip, source and present
 * page, operation area, item and rec) on top of ReportBaseBo, which receives the Context. Values
 * are only stored and returned, with nothing checked, trimmed or combined, so whatever a caller
 * sets, null or empty included, is exactly what a reader of the record gets back.
 */
package com.prirarix.obleto.report;

import android.content.Context;

public class ReportWenAnBo extends ReportBaseBo {
    /**
     * All fields are package-private, so code in the same package can read or write them without
     * the accessors, and each starts as null.
     */
    String event_id;
    String business_id;
    String skip_page_id;
    String source_page_id;
    String present_page_id;
    String operation_area_id;
    String item_id;
    String rec_id;

    /**
     * Leaves every identifier null until the setters fill it in.
     */
    public ReportWenAnBo(Context context) {
        super(context);
    }

    /**
     * Takes business_id before event_id, the reverse of the field order, so positional String
     * arguments must follow this parameter list; each value is assigned as given, null included.
     */
    public ReportWenAnBo(String business_id, String event_id, String skip_page_id, String source_page_id, String present_page_id, String operation_area_id, String item_id, String rec_id , Context context) {
        super(context);
        this.event_id = event_id;
        this.business_id = business_id;
        this.skip_page_id = skip_page_id;
        this.source_page_id = source_page_id;
        this.present_page_id = present_page_id;
        this.operation_area_id = operation_area_id;
        this.item_id = item_id;
        this.rec_id = rec_id;
    }




    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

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

    public String getOperation_area_id() {
        return operation_area_id;
    }

    public void setOperation_area_id(String operation_area_id) {
        this.operation_area_id = operation_area_id;
    }

    public String getItem_id() {
        return item_id;
    }
    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
}
