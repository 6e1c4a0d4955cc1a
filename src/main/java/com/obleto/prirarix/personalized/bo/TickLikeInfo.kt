package com.obleto.prirarix.personalized.bo

/**
 * 打卡点赞信息
 */
data class TickLikeInfo(
        var clicks: String,
        var isPraise: Int  // 0:未点赞; 1:点赞
)
