package com.prirarix.obleto.bo

/**
 * Only targetRos may be absent. The other fields are required, non-null values.
 */
data class MemberProcess(
        val upText:String,               //	"持续费用给力 1000 次"
        val bossStatus:Int,              //	"BOSS状态  1-完成，2-未完成"
        val newRemindText:String,        //	"震动小提示文字"
        val popupText:String,            //	"弹窗文案1"
        val countdown:String,            //  倒计时
        val targetRos:List<ProcessTargetRos>? = null//	"targetRos":[] 实体文字内容
)
