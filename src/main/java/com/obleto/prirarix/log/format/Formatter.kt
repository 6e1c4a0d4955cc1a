/*
 * Contract for turning a non-null value of T into its string form.
 */
package com.obleto.prirarix.log.format

/**
 * 说明：对指定对象数据转换成字符串的接口
 *
 */
interface Formatter<in T : Any>{
    fun format(data:T):String
}
