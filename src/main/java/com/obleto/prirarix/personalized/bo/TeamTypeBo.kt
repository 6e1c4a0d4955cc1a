package com.obleto.prirarix.personalized.bo

/**
 * 团队的奖励类型
 */
class TeamTypeBo(
        val rewardType: Int? = 0,
        val rewardValue: String? = ""
)
