/*
 * Declares SwApmHHelper as a singleton object with no members.
 */
package com.obleto.report.monitor.utils

object SwApmHHelper {
}
