package com.obleto.prirarix.log.tools

/**
 * Helpers for the log file writer.
 */
object UnmapTool {

    private val lineSeparator: String = System.getProperty("line.separator") ?: "\n"

    @JvmStatic
    fun getLineSeparator(): String = lineSeparator
}
