/*
 * Report object with item and rec ids whose business_id comes from the caller rather than from a
 * field initializer. Neither constructor sets event_type, so it stays at the "2" default from
 * ReportBaseBo unless setEvent_type is called. Every field declared here has a getter and a
 * setter.
 */
package com.prirarix.obleto.report;

import android.content.Context;

public class ReportMyShopBo extends ReportBaseBo {
    String business_id;
    String event_id;
    String item_id;
    String operation_area_id;
    String present_page_id;
    String rec_id;
    String skip_page_id;
    String source_page_id;

    /**
     * Only the base device fields are filled; every field declared in this class stays null until
     * it is set through the setters.
     */
    public ReportMyShopBo(Context context) {
        super(context);
    }

    /**
     * ReportRequest.requestMyshopReport calls this constructor with business_id "3". The arguments
     * are assigned by name, so business_id, which comes first, is stored in its own field even
     * though the field list starts elsewhere.
     */
    public ReportMyShopBo(String business_id, String event_id, String skip_page_id, String source_page_id, String present_page_id, String operation_area_id, String item_id, String rec_id, Context context) {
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

    public String getOperation_area_id() {
        return this.operation_area_id;
    }

    public void setOperation_area_id(String operation_area_id) {
        this.operation_area_id = operation_area_id;
    }

    public String getItem_id() {
        return this.item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getRec_id() {
        return this.rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }
}
