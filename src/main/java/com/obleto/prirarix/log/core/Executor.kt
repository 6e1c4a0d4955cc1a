/*
 * Single entry point for handing each log record off for processing.
 */
package com.obleto.prirarix.log.core

import com.obleto.prirarix.log.bo.RecordInfo

interface Executor {
    fun execute(record: RecordInfo)
}
