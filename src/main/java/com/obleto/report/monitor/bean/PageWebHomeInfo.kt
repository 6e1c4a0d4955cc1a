/*
 * Data holder that extends BaseNewPageInfo with optional app and H5 performance fields.
 */
package com.obleto.report.monitor.bean

class PageWebHomeInfo : BaseNewPageInfo() {
    var appPerformance: AppPerformance? = null
    var h5Performance: H5Performance? = null
}
