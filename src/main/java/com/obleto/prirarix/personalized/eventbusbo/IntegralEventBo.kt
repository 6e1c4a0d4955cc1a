package com.obleto.prirarix.personalized.eventbusbo

import com.obleto.prirarix.personalized.bo.IntegralBo

/**
 * 积分任务计数通知
 */
data class IntegralEventBo(val integralBo: IntegralBo?)
