/*
 * Page report that adds an optional error payload to the shared fields.
 */
package com.obleto.report.monitor.bean

class PageErrorInfo : BaseNewPageInfo() {
    var h5ErrorByApp: H5ErrorByApp? = null
}
