/*
 * Defines XCrashException, an AndroidException subclass with only a no-argument constructor.
 */
package com.obleto.report.monitor.utils

import android.util.AndroidException

class XCrashException : AndroidException() {
}
