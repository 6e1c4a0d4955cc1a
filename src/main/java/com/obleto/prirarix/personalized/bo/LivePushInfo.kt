/*
 * Holds one live-stream push entry as a mutable data class whose custom equality ignores
 * visibleView and headUrls. Two entries that differ only in visibility or avatar list therefore
 * compare equal and share a hash code.
 */
package com.obleto.prirarix.personalized.bo

/**
 * 直播数据
 */
data class LivePushInfo(
    var visibleView:Boolean = true,//视图是否可见
    var viewType:Int = 0,//显示标识 0：品牌直播  1：达人直播
    var commission:String = "",//佣金数 format：${count}
    var commissionText:String = "",//佣金文案
    var headUrls:ArrayList<String>? = null,//头像数组
    var id:Int = 0,
    var status:Int = 0,
    var liveId:String = "",//直播id
    var liveTime:String = "",//直播时间 format：01-16 20:00开播
    var theme:String = "",//直直播主体 format：${theme}生日爆款专场
    var uvText:String = "",//uv文案
    var videoImg:String = "",//直播封面图
    var buttonText:String = "",//button文案
    var link:String = "",//跳转地址
    var videoName:String = ""//直播名称
    ){

    // 比较时不考虑 visibleView 和 headUrls
    override fun equals(other: Any?): Boolean {
        // Only another LivePushInfo can match; null or any other type falls through to false.
        if (other is LivePushInfo) {
            // All thirteen remaining properties must match. hashCode hashes the same thirteen in a
            // list, so equal objects always get equal hashes.
            return viewType == other.viewType && commissionText == other.commissionText && id == other.id
                    && status == other.status && liveId == other.liveId
                    && liveTime == other.liveTime && theme == other.theme
                    && uvText == other.uvText && videoImg == other.videoImg
                    && buttonText == other.buttonText && link == other.link
                    && videoName == other.videoName
                    && commission == other.commission
        }
        return false
    }

    // 哈希值与 equals 使用相同的字段
    override fun hashCode(): Int = listOf(viewType, commissionText, id, status, liveId, liveTime, theme,
            uvText, videoImg, buttonText, link, videoName, commission).hashCode()
}
