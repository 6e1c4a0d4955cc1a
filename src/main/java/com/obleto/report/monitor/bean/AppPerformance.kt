/*
 * Mutable holder of native-side timestamps for app and web-view startup stages, mostly start and
 * end pairs, all defaulting to 0.
 */
package com.obleto.report.monitor.bean

class AppPerformance {
    var appXmlStartTime = 0L
    var appXmlEndTime = 0L
    var appWebReadyStatrTime = 0L
    var appWebReadyEndTime = 0L
    var appWebURLLoadTime = 0L
    var appWebURLLoadedTime = 0L
    var appWebCreateStartTime = 0L
    var appWebCreateEndTime = 0L
    var appPageOnCreateStartTime = 0L
    var appPageVisibleTime = 0L
}
