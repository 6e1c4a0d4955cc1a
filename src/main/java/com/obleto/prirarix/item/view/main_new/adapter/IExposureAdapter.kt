/*
 * Declares hooks to report exposure on leave, reset it, and check completion.
 */
package com.obleto.prirarix.item.view.main_new.adapter

interface IExposureAdapter {
    fun onLeaveExposureReport()
    fun onResetExposure()

    fun isFinishExposure(): Boolean
}
