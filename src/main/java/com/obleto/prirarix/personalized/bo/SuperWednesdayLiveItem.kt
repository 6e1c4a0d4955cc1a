package com.obleto.prirarix.personalized.bo

/**
 * 超级星期三模块专用字段
 */
data class SuperWednesdayLiveItem (
        var  backImg: String = "",

        var  homeCoverImg: String = "",

        /** 直播间标题 */
        var liveTitle: String = "",

        var  liveRoomImg: String = "",

        var  liveRoomName: String = "",

        var  startTimeTips: String = "",

        var  liveUrl: String = "",

        var  startTime: Long = 0,

        var  serverTime: Long = 0,

        var  sessionId: Int = 0,

        var  status: Int = 0
)
