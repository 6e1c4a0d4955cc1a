/*
 * Installs a default handler that logs any uncaught throwable and calls YjLog.checkWorkTask for
 * the file printer with a 10000 ms delay. It then passes the throwable to whichever default
 * handler existed when the wrapper was built.
 */
package com.obleto.prirarix.log.exception

import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.log.print.file.FilePrinter

/**
 * @des Uncaught Exception Handler.
 */
class UncaughtExceptionHandlerWrapper(
        private var delayCollapseTime: Long = APP_DELAY_COLLAPSE,
        private var handler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler())
    : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        YjLog.e(APP_UNCAUGHT_EX, throwable)
        YjLog.checkWorkTask(FilePrinter::class.java, delayCollapseTime)
        // A null previous handler is skipped.
        handler?.uncaughtException(thread, throwable)
    }

    companion object {
        private const val APP_DELAY_COLLAPSE = 10000L
        private const val APP_UNCAUGHT_EX = "uncaughtException"

        /**
         * Each call wraps the current default, so calling it twice logs each crash twice.
         */
        fun wrap() {
            Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionHandlerWrapper())
        }
    }
}
