package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 直播返回数据
 */
data class LivePushResData(
    var data: LivePushRes? = null
     ):BaseYJBo()
