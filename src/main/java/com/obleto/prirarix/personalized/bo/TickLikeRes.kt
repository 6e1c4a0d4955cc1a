package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 打卡点赞返回实体
 */
data class TickLikeRes(
        var data: TickLikeInfo?
): BaseYJBo()
