/*
 * Carries a single nullable AwardPop, nested inside TaskRewardHomeBo, as data on top of BaseYJBo.
 */
package com.obleto.prirarix.market.entitys

import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.personalized.bo.TaskRewardHomeResponseBo

/**
 * @desc 任务中心 - 领取任务奖励 弹框bo
 */
class TaskCenterAwardPopBo : BaseYJBo() {

    var data: TaskRewardHomeResponseBo.TaskRewardHomeBo.AwardPop? = null

}
