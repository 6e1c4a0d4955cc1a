/*
 * Page report that adds optional access and hit counters to the shared fields.
 */
package com.obleto.report.monitor.bean

class PageHitRateInfo : BaseNewPageInfo() {
    var h5AccessByApp: H5AccessByApp? = null
}
