package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 截图分享参数
 * */
class ScreenshotShareBo(
    val avatar: String? = "",
    val rewardList: List<TeamTypeBo>? = null
) : BaseYJBo() {

}
