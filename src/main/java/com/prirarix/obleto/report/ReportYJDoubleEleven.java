/*
 * Holds a report record of nine string identifiers on ReportBaseBo: the event, business, page,
 * operation-area and item fields that ReportWenAnBo also has, plus subject_id and zone_id, and
 * without rec_id. It only stores and returns values with no checks, so nulls and empty strings
 * pass through unchanged from constructor or setter to getter.
 */
package com.prirarix.obleto.report;

import android.content.Context;

public class ReportYJDoubleEleven extends ReportBaseBo {
    /**
     * Fields are package-private and start as null; code in the same package may read them
     * directly instead of through the getters.
     */
    String event_id;
    String business_id;
    String skip_page_id;
    String source_page_id;
    String present_page_id;
    String operation_area_id;
    String item_id;
    String subject_id;

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    /**
     * Although declared after the subject accessors, this is an ordinary package-private field
     * like the rest, set by the full constructor or by setZone_id.
     */
    String zone_id;

    /**
     * Leaves all nine identifiers null; the setters must be used to populate the record.
     */
    public ReportYJDoubleEleven(Context context) {
        super(context);
    }

    /**
     * Parameter order is business, event, skip, source, present, operation area, item, subject,
     * zone, then Context; business and event are swapped relative to the field order, so callers
     * must match this list, not the declarations.
     */
    public ReportYJDoubleEleven(String business_id, String event_id, String skip_page_id, String source_page_id, String present_page_id, String operation_area_id, String item_id, String subject_id, String zone_id, Context context) {
        super(context);
        this.event_id = event_id;
        this.business_id = business_id;
        this.skip_page_id = skip_page_id;
        this.source_page_id = source_page_id;
        this.present_page_id = present_page_id;
        this.operation_area_id = operation_area_id;
        this.item_id = item_id;
        this.subject_id = subject_id;
        this.zone_id = zone_id;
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

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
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

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
}
