/*
 * Declares the empty IXCrashSP interface, which has no members.
 */
package com.obleto.report.monitor.utils

interface IXCrashSP {

}
