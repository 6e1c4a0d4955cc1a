package com.obleto.prirarix.log.format

/**
 * Formats a throwable as its full stack trace between a head and a tail, each line after an
 * indent.
 */
class ThrowableFormatter(
        private val head: String,
        private val indent: String,
        private val tail: String
) : Formatter<Throwable> {

    override fun format(data: Throwable): String {
        val trace = data.stackTraceToString().trimEnd().lineSequence().joinToString("\n") { indent + it }
        return head + trace + tail
    }
}
