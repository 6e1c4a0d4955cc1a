/*
 * Mutable record of one H5 page load, with fields mirroring the browser navigation timing stages
 * from navigation start through load end, each defaulting to 0, plus the page URL.
 */
package com.obleto.report.monitor.bean

class H5Performance {
    var h5Url = ""
    var h5NavigationStartTime = 0L
    var h5RedirectStartTime = 0L
    var h5RedirectEndTime = 0L
    var h5FetchStartTime = 0L
    var h5DomainLookUpStartTime = 0L
    var h5DomainLookUpEndTime = 0L
    var h5ConnectStartTime = 0L
    var h5SecureConnectStartTime = 0L
    var h5ConnectEndTime = 0L
    var h5RequestStartTime = 0L
    var h5ResponseStartTime = 0L
    var h5ResponseEndTime = 0L
    var h5DomLoading = 0L
    var h5DomInterActive = 0L
    var h5DomContentLoadedEventStart = 0L
    var h5DomContentLoadedEventEnd = 0L
    var h5DomComplete = 0L
    var h5LoadEventStart = 0L
    var h5LoadEventEnd = 0L
    /**
     * Untyped, so any value may be attached.
     */
    var h5Log: Any? = null
}
