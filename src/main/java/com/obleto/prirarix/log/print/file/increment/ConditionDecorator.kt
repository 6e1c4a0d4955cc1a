/*
 * Base incrementer that delegates the new-file decision to an optional wrapped Condition, which
 * subclasses can extend.
 */
package com.obleto.prirarix.log.print.file.increment

import com.obleto.prirarix.log.config.ConfigWrapper
import com.obleto.prirarix.log.print.file.writer.Writer

abstract class ConditionDecorator(
        private val condition: Condition?
) : Incrementer {

    override fun isCreateNewFile(config: ConfigWrapper?, writer: Writer): Boolean {
        // Without a wrapped condition the answer is false.
        return condition?.isCreateNewFile(config, writer) ?: false
    }
}
