/*
 * Report object whose constructor takes every id as a string, business_id included. It lets
 * ReportBaseBo fill the shared fields, stores the ids and replaces the default event_type. It
 * declares no accessors, so its values are read by reflection, as in the Gson call in
 * ReportRequest, or by code in this package.
 */
package com.prirarix.obleto.report;

import android.content.Context;

public class ReportItemDetailBo extends ReportBaseBo {
    String business_id;
    String discover_id;
    String discover_location;
    String event_id;
    String item_id;
    String item_location;
    String operation_area_id;
    String operation_category_id;
    String operation_content_id;
    String order_id;
    String present_page_id;
    String skip_page_id;
    String source_page_id;

    /**
     * Context is the first argument here, whereas the other report constructors take it last; all
     * the other arguments are Strings, so a shifted argument still compiles.
     */
    public ReportItemDetailBo(Context context, String event_type, String business_id, String operation_area_id, String event_id, String skip_page_id, String source_page_id, String present_page_id, String item_id, String item_location, String discover_id, String discover_location, String operation_category_id, String operation_content_id, String order_id) {
        super(context);
        this.business_id = business_id;
        this.operation_area_id = operation_area_id;
        this.event_id = event_id;
        this.skip_page_id = skip_page_id;
        this.source_page_id = source_page_id;
        this.present_page_id = present_page_id;
        this.item_id = item_id;
        this.item_location = item_location;
        this.discover_id = discover_id;
        this.discover_location = discover_location;
        this.operation_category_id = operation_category_id;
        this.operation_content_id = operation_content_id;
        this.order_id = order_id;
        // Assigned last so the caller's type replaces the "2" default from ReportBaseBo.
        this.event_type = event_type;
    }
}
