package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 直播返回数据
 */
data class LivePushRes(
    var lives: ArrayList<LivePushInfo>? = null,
    var moreLink: String = "",
    var showMoreLive: Int = 0, //是否显示更多直播入口 0：不显示 1：显示
    var time:Int = 0,//时间
    var bottomLineType: Int = 0 //底部线状态样式 0:灰线  1:条纹线
    ):BaseYJBo(){

}
