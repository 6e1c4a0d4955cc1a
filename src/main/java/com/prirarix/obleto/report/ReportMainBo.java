/*
 * Report object built from typed enums. Each enum argument is turned into its code with toString
 * and stored as a string, while business_id is preset to "0", the code of ReportBusiId.Home.
 */
package com.prirarix.obleto.report;

import android.content.Context;

public class ReportMainBo extends ReportBaseBo {
    String business_id = "0";
    String event_id;
    String operation_area_id;
    String present_page_id;
    String skip_page_id;
    String source_page_id;

    /**
     * A NULL enum constant stores a null code. A Java null argument throws NullPointerException at
     * its toString call, after the base constructor has already run.
     */
    public ReportMainBo(ReportEventType event_type, ReportEventId.MainEventId event_id, ReportPageId skip_page_id, ReportPageId source_page_id, ReportPageId present_page_id, ReportAreaID operation_area_id, Context context) {
        super(context);
        this.event_id = event_id.toString();
        this.skip_page_id = skip_page_id.toString();
        this.source_page_id = source_page_id.toString();
        this.present_page_id = present_page_id.toString();
        this.operation_area_id = operation_area_id.toString();
        this.event_type = event_type.toString();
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
}
