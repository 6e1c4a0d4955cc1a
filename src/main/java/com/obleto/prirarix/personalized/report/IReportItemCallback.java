/*
 * Declares a callback that receives one item's name, integer type and URL.
 */
package com.obleto.prirarix.personalized.report;

public interface IReportItemCallback {

    void onReportItem(String itemName, int itemType, String url);
}
