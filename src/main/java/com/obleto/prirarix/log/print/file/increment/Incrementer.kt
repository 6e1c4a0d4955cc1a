/*
 * Extends Condition with naming of the next file; the constants give the separator, the suffix and
 * a date pattern.
 */
package com.obleto.prirarix.log.print.file.increment

import com.obleto.prirarix.log.config.ConfigWrapper

interface Incrementer : Condition {

    fun generateFileName(config: ConfigWrapper?): String?

    companion object {
        const val DATE_FORMAT = "yyyy-MM-dd HH-mm-ss(SSS)"
        const val FILE_SUFFIX_NAME = ".txt"
        const val SEPARATOR = "_"
    }
}
