/*
 * Maps business names to the business_id codes "0", "1" and "2"; NULL's toString returns null.
 */
package com.prirarix.obleto.report;

public enum ReportBusiId {
    Home("0"),
    Find("1"),
    ItemList("2"),
    NULL(null);

    String busiId;

    ReportBusiId(String busiId) {
        this.busiId = busiId;
    }

    @Override
    public String toString() {
        return this.busiId;
    }
}
