/*
 * Holds one ChaseMoneyListRspBo and the list's tip text, both nullable.
 */
package com.obleto.prirarix.order.entity

data class ChaseMoneyDataBo(
        var chaseMoneyListRspDTOList: ChaseMoneyListRspBo? = null,//追款列表
        var listTips: String? = null//列表提示文字
)
