/*
 * Error code and stack text for one page error, both defaulting empty.
 */
package com.obleto.report.monitor.bean

data class H5ErrorByApp(var errorCode: String = "", var stackMessage: String = "")
