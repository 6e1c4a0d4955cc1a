/*
 * Counters of total page accesses and how many were hits.
 */
package com.obleto.report.monitor.bean

data class H5AccessByApp(var totalAccess: Int, var hitAccess: Int)
