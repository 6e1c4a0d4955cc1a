/*
 * Holds one calendar entry; every field is non-null, with an empty or zero default.
 */
package com.obleto.prirarix.personalized.bo

/**
 * 充电日历_日历实体类
 */
class CalenderBizInfo {
    var isClickRemind: Boolean = false
    var startTime: Long = 0
    var bizId: String = ""
    /**
     * 标题
     */
    var calenderTitle: String = ""
    var calenderUrl: String = ""

}
