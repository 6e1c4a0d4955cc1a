/*
 * Immutable record holding a title, an integer type, and reward and target text.
 */
package com.prirarix.obleto.bo

data class ProcessTargetRos(
        val title : String,
        val targetType : Int,
        //奖励内容(格式看标志符号)
        val done : String,
        //完成目标
        val target : String)
