package com.obleto.prirarix.log.print

import androidx.annotation.Keep

import com.obleto.prirarix.log.bo.RecordInfo

/**
 * <pre>
 *   desc   : 日志打印接口
 * </pre>
 */
@Keep
interface Printer {

    /**
     * Default name shared by printers that don't override it.
     */
    fun name(): String {
        return "logPrinter"
    }

    /**
     * Default returns false for every record.
     */
    fun isFilter(recordInfo: RecordInfo): Boolean {
        return false
    }

    /**
     * 打印的内容 已经配置化了 configs param tag message等的封装
     */
    fun print(recordInfo: RecordInfo)
}
