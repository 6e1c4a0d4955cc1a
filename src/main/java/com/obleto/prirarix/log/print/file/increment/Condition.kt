/*
 * Decides, given optional config and the writer, whether a new file is needed.
 */
package com.obleto.prirarix.log.print.file.increment

import com.obleto.prirarix.log.config.ConfigWrapper
import com.obleto.prirarix.log.print.file.writer.Writer

interface Condition {

    fun isCreateNewFile(config: ConfigWrapper?, writer: Writer): Boolean
}
