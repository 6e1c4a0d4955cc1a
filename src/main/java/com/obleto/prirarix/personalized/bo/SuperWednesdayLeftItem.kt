package com.obleto.prirarix.personalized.bo

/**
 * 超级星期三模块专用字段
 */
data class SuperWednesdayLeftItem (

        var  jumpType: Int = 0,

        var  img: String = "",

        var  startTime: Long = 0,

        var appLink: String = "",

        /** 开团提醒 */
        var appRemind: String = "",
        var  jumpValue: String = "",

        var  startTimeTips: String = "",
        /** 组件Title */
        var title: String = ""

)
